/*
 * Fetches an artist's songs from the REST API on a worker thread and passes them to a delegate as
 * a SongList. The sequence follows AsyncTask: onPreExecute announces the start, and doInBackground
 * issues a blocking GET with the required header parameters and maps the body. After that,
 * onPostExecute delivers the list, or onCancelled reports the cancellation. Neither an
 * unsuccessful response nor a mapping error throws; each produces a null result.
 */
package com.norbetro.artistapp.i15958.api.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.norbetro.artistapp.i15958.api.NorbeTroApi;
import com.norbetro.artistapp.i15958.models.SongList;
import com.roobit.restkit.RestClient;
import com.roobit.restkit.Result;

import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

public class GetSongsApiTask extends AsyncTask<Object, Void, SongList> {
	
	/**
	 * It is called only from the UI-thread callbacks.
	 */
	private GetSongsApiDelegate delegate;
	
	public GetSongsApiTask(GetSongsApiDelegate delegate) {
		super();
		this.delegate = delegate;
	}

	@Override
	protected SongList doInBackground(Object... params) {
		SongList songs = null;
		
		// params must be the artist id, then the key passed to NorbeTroApi.getBaseUrl, then a
		// Context. Any other order or type throws ClassCastException.
		String artistID = (String) params[0];
		String baseUrl = NorbeTroApi.getBaseUrl((String) params[1]);
		Context context = (Context) params[2];
		
		NorbeTroApi api = NorbeTroApi.getInstance();
		RestClient client = RestClient.getClientWithBaseUrl(baseUrl);
		// Blocks until the reply arrives; artist id "7" requests "artists/7/songs.json".
		Result result = client.get(api.getRequiredHeaderParameters(context))
						.setResource("artists/"+artistID+"/songs.json")
						.synchronousExecute();
		
		// Check success of the API call
		if (result.isSuccess()) {
			// Convert JSON into models
			ObjectMapper om = RestClient.getObjectMapper();
			try {
				// Each parse exception is printed and songs stays null.
				songs = om.readValue(result.getResponse(), SongList.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return songs;
	}
	
	protected void onCancelled() {
		this.delegate.getSongsCancelled();
	}
	
	protected void onPostExecute(SongList result) {
		// The delegate gets null on failure and must check before using the list.
		this.delegate.getSongsFinished(result);
	}
	
	protected void onPreExecute() {
		this.delegate.getSongsStarted();
	}
	
	public interface GetSongsApiDelegate {
		public void getSongsStarted();

		public void getSongsCancelled();

		public void getSongsFinished(SongList result);
	}
}
