/*
 * Retrieves an artist's photos from the REST API on a worker thread and delivers them to a
 * delegate as a Photoset. The AsyncTask callbacks frame the request: onPreExecute reports the
 * start, doInBackground performs a blocking GET with the required header parameters and maps the
 * JSON, and onPostExecute or onCancelled ends it. Errors are not thrown to the caller; a
 * non-successful response or a mapping failure simply leaves the result null.
 */
package com.norbetro.artistapp.i15958.api.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.norbetro.artistapp.i15958.api.NorbeTroApi;
import com.norbetro.artistapp.i15958.models.Photoset;
import com.roobit.restkit.RestClient;
import com.roobit.restkit.Result;

import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

public class GetArtistPhotosApiTask extends AsyncTask<Object, Void, Photoset> {
	
	/**
	 * Invoked only from the AsyncTask callbacks, which run on the UI thread.
	 */
	private GetArtistPhotosApiDelegate delegate;

	public GetArtistPhotosApiTask(GetArtistPhotosApiDelegate delegate) {
		super();
		this.delegate = delegate;
	}

	@Override
	protected Photoset doInBackground(Object... params) {
		Photoset photos = null;
		
		// params must be the artist id, then the key passed to NorbeTroApi.getBaseUrl, then a
		// Context. Any other order or type throws ClassCastException.
		String artistId = (String) params[0];
		String baseUrl = NorbeTroApi.getBaseUrl((String) params[1]);
		Context context = (Context) params[2];
		
		NorbeTroApi api = NorbeTroApi.getInstance();
		RestClient client = RestClient.getClientWithBaseUrl(baseUrl);
		// Blocks until the server answers; artist id "7" yields the resource
		// "artists/7/photos.json".
		Result result = client.get(api.getRequiredHeaderParameters(context))
						.setResource("artists/"+artistId+"/photos.json")
						.synchronousExecute();
		
		// Check success of the API call
		if (result.isSuccess()) {
			// Convert JSON into models
			ObjectMapper om = RestClient.getObjectMapper();
			try {
				// Any parse exception below is printed and photos stays null.
				photos = om.readValue(result.getResponse(), Photoset.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return photos;
	}
	
	protected void onCancelled() {
		this.delegate.getArtistPhotosCancelled();
	}
	
	protected void onPostExecute(Photoset result) {
		// The delegate receives null after any failure, so it needs its own empty-state handling.
		this.delegate.getArtistPhotosFinished(result);
	}
	
	protected void onPreExecute() {
		this.delegate.getArtistPhotosStarted();
	}
	
	public interface GetArtistPhotosApiDelegate {
		public void getArtistPhotosStarted();
		
		public void getArtistPhotosCancelled();
		
		public void getArtistPhotosFinished(Photoset result);
	}
}
