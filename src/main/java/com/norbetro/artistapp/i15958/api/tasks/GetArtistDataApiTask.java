/*
 * Fetches one artist's record, with the include=bio query, from the REST API off the UI thread and
 * reports each stage to a delegate. onPreExecute signals the start. doInBackground makes a
 * blocking GET and maps the JSON onto ArtistData. onPostExecute hands over the result, and
 * onCancelled runs in its place if the task is cancelled. A failed request or an unreadable body
 * produces null rather than an exception, so the delegate must accept a null result.
 */
package com.norbetro.artistapp.i15958.api.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.norbetro.artistapp.i15958.api.NorbeTroApi;
import com.norbetro.artistapp.i15958.models.ArtistData;
import com.roobit.restkit.RestClient;
import com.roobit.restkit.Result;

import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

public class GetArtistDataApiTask extends AsyncTask<Object, Void, ArtistData> {

	/**
	 * Set once by the constructor; AsyncTask invokes its callbacks on the UI thread.
	 */
	GetArtistDataApiDelegate delegate;
	
	public GetArtistDataApiTask(GetArtistDataApiDelegate delegate) {
		this.delegate = delegate;
	}
	protected ArtistData doInBackground(Object... params) {
		ArtistData data = null;
		
		// params must be the artist id, then the key passed to NorbeTroApi.getBaseUrl, then a
		// Context. Any other order or type throws ClassCastException.
		String artist_id = (String) params[0];		
		String baseUrl = NorbeTroApi.getBaseUrl((String) params[1]);
		Context context = (Context) params[2];
		
		NorbeTroApi api = NorbeTroApi.getInstance();
		RestClient client = RestClient.getClientWithBaseUrl(baseUrl);
		// synchronousExecute blocks this worker thread until the response arrives; artist id "42"
		// requests "artists/42.json?include=bio".
		Result result = client.get(api.getRequiredHeaderParameters(context))
		                      .setResource("artists/"+artist_id+".json?include=bio")
		                      .synchronousExecute();
		
		if (result.isSuccess()) {
			ObjectMapper om = RestClient.getObjectMapper();
			try {
				// Each parse failure is printed and leaves data null, the same outcome as an
				// unsuccessful request.
				data = om.readValue(result.getResponse(), ArtistData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return data;
	}
	
	protected void onCancelled() {
		this.delegate.getArtistDataCancelled();
	}
	
	protected void onPostExecute(ArtistData result) {
		// Runs on the UI thread, and result may be null, as described above.
		this.delegate.getArtistDataFinished(result);
	}
	
	protected void onPreExecute() {
		this.delegate.getArtistDataStarted();
	}
	
	public interface GetArtistDataApiDelegate {
		public void getArtistDataStarted();
		
		public void getArtistDataCancelled();
		
		public void getArtistDataFinished(ArtistData result);
	}
}
