/*
 * Requests an artist's videos from the REST API without blocking the UI and hands a Videoset to a
 * delegate. Calls reach the delegate in AsyncTask order: started in onPreExecute, then either
 * finished from onPostExecute or cancelled from onCancelled. The background step makes one
 * blocking GET with the required header parameters and deserialises the body with the shared
 * ObjectMapper. Any failure, whether in the request or the mapping, is turned into a null result
 * instead of an exception.
 */
package com.norbetro.artistapp.i15958.api.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.norbetro.artistapp.i15958.api.NorbeTroApi;
import com.norbetro.artistapp.i15958.models.Videoset;
import com.roobit.restkit.RestClient;
import com.roobit.restkit.Result;

import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

public class GetArtistVideosApiTask extends AsyncTask<Object, Void, Videoset> {
	
	/**
	 * Fixed at construction; all three callbacks run on the UI thread.
	 */
	private GetArtistVideosApiDelegate delegate;
	
	public GetArtistVideosApiTask(GetArtistVideosApiDelegate delegate) {
		super();
		this.delegate = delegate;
	}

	@Override
	protected Videoset doInBackground(Object... params) {
		Videoset videos = null;
		
		// params must be the artist id, then the key passed to NorbeTroApi.getBaseUrl, then a
		// Context. Any other order or type throws ClassCastException.
		String artistId = (String) params[0];
		String baseUrl = NorbeTroApi.getBaseUrl((String) params[1]);
		Context context = (Context) params[2];
		
		NorbeTroApi api = NorbeTroApi.getInstance();
		RestClient client = RestClient.getClientWithBaseUrl(baseUrl);
		// Waits on this worker thread for the reply; artist id "7" maps to
		// "artists/7/videos.json".
		Result result = client.get(api.getRequiredHeaderParameters(context))
						.setResource("artists/"+artistId+"/videos.json")
						.synchronousExecute();
		
		// Check success of the API call
		if (result.isSuccess()) {
			// Convert JSON into models
			ObjectMapper om = RestClient.getObjectMapper();
			try {
				// Mapping exceptions are printed and leave videos null, matching the
				// unsuccessful-request case.
				videos = om.readValue(result.getResponse(), Videoset.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return videos;
	}
	
	protected void onCancelled() {
		this.delegate.getArtistVideosCancelled();
	}
	
	protected void onPostExecute(Videoset result) {
		// result may be null, so callers must check it before use.
		this.delegate.getArtistVideosFinished(result);
	}
	
	protected void onPreExecute() {
		this.delegate.getArtistVideosStarted();
	}
	
	public interface GetArtistVideosApiDelegate {
		public void getArtistVideosStarted();
		
		public void getArtistVideosCancelled();
		
		public void getArtistVideosFinished(Videoset result);
	}
}
