/*
 * Fetches song file tokens from the REST API in the background and returns them to a delegate as a
 * FileToken. Unlike the artist tasks, the request is not scoped to an artist: it goes to a fixed
 * "songs/file_tokens.json" resource on the base URL chosen by the key parameter. The delegate is
 * told of the start, the result or cancellation through the usual AsyncTask callbacks, and any
 * failure reaches it as null.
 */
package com.norbetro.artistapp.i15958.api.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.norbetro.artistapp.i15958.api.NorbeTroApi;
import com.norbetro.artistapp.i15958.models.FileToken;
import com.roobit.restkit.RestClient;
import com.roobit.restkit.Result;

import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

public class GetFileTokensApiTask extends AsyncTask<Object, Void, FileToken> {
	
	/**
	 * All callbacks run on the UI thread; no null check is made.
	 */
	private GetFileTokensApiDelegate delegate;
	
	public GetFileTokensApiTask(GetFileTokensApiDelegate delegate) {
		super();
		this.delegate = delegate;
	}

	@Override
	protected FileToken doInBackground(Object... params) {
		FileToken token = null;
		
		// Unlike the artist tasks, params are only the key for NorbeTroApi.getBaseUrl followed
		// by a Context.
		String baseUrl = NorbeTroApi.getBaseUrl((String) params[0]);
		Context context = (Context) params[1];
		
		NorbeTroApi api = NorbeTroApi.getInstance();
		RestClient client = RestClient.getClientWithBaseUrl(baseUrl);
		// Blocks this worker thread until the server replies.
		Result result = client.get(api.getRequiredHeaderParameters(context))
						.setResource("songs/file_tokens.json")
						.synchronousExecute();
		
		// Check success of the API call
		if (result.isSuccess()) {
			// Convert JSON into models
			ObjectMapper om = RestClient.getObjectMapper();
			try {
				// Every parse failure leaves token null; only the first two kinds print a stack
				// trace.
				token = om.readValue(result.getResponse(), FileToken.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {}
		}
		
		return token;
	}
	
	protected void onCancelled() {
		this.delegate.getFileTokensCancelled();
	}
	
	protected void onPostExecute(FileToken result) {
		// result is null after a failed request or failed mapping alike.
		this.delegate.getFileTokensFinished(result);
	}
	
	protected void onPreExecute() {
		this.delegate.getFileTokensStarted();
	}
	
	public interface GetFileTokensApiDelegate {
		public void getFileTokensStarted();
		
		public void getFileTokensCancelled();
		
		public void getFileTokensFinished(FileToken result);
	}

}
