/*
 * Loads an artist's blog entries from the REST API on a background thread and gives them to a
 * delegate as a NewsItem. onPreExecute announces the start. doInBackground sends a blocking GET
 * with the required header parameters and maps the JSON body. onPostExecute then passes the model
 * on, or onCancelled reports cancellation instead. Neither a non-successful response nor a mapping
 * failure throws; both end with a null result.
 */
package com.norbetro.artistapp.i15958.api.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.norbetro.artistapp.i15958.api.NorbeTroApi;
import com.norbetro.artistapp.i15958.models.NewsItem;
import com.roobit.restkit.RestClient;
import com.roobit.restkit.Result;

import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

public class GetBlogEntriesApiTask extends AsyncTask<Object, Void, NewsItem> {
	
	/**
	 * The target of every callback; it is not checked for null.
	 */
	private GetBlogEntriesApiDelegate delegate;
	
	public GetBlogEntriesApiTask(GetBlogEntriesApiDelegate delegate) {
		super();
		this.delegate = delegate;
	}

	@Override
	protected NewsItem doInBackground(Object... params) {
		NewsItem entries = null;
		
		// params must be the artist id, then the key passed to NorbeTroApi.getBaseUrl, then a
		// Context. Any other order or type throws ClassCastException.
		String artistId = (String) params[0];
		String baseUrl = NorbeTroApi.getBaseUrl((String) params[1]);
		Context context = (Context) params[2];
		
		NorbeTroApi api = NorbeTroApi.getInstance();
		RestClient client = RestClient.getClientWithBaseUrl(baseUrl);
		// Blocks this thread until the reply arrives; artist id "7" requests
		// "artists/7/blogs.json".
		Result result = client.get(api.getRequiredHeaderParameters(context))
						.setResource("artists/"+artistId+"/blogs.json")
						.synchronousExecute();
		
		// Check success of the API call
		if (result.isSuccess()) {
			// Convert JSON into models
			ObjectMapper om = RestClient.getObjectMapper();
			try {
				// Each parse failure is printed and entries stays null.
				entries = om.readValue(result.getResponse(), NewsItem.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return entries;
	}
	
	protected void onCancelled() {
		this.delegate.getEntriesCancelled();
	}
	
	protected void onPostExecute(NewsItem result) {
		// The delegate gets null on any failure and should show an empty state rather than
		// dereference it.
		this.delegate.getEntriesFinished(result);
	}
	
	protected void onPreExecute() {
		this.delegate.getEntriesStarted();
	}
	
	public interface GetBlogEntriesApiDelegate {
		public void getEntriesStarted();
		
		public void getEntriesCancelled();
		
		public void getEntriesFinished(NewsItem result);
	}
}
