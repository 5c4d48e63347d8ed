/*
 * Loads an artist's links from the REST API in the background and passes them to a delegate as a
 * Links model. The delegate hears of the start from onPreExecute, of the result from
 * onPostExecute, or of cancellation from onCancelled. doInBackground does a blocking GET with the
 * API's required headers and maps the JSON body with the shared ObjectMapper. Either a failed
 * request or JSON that cannot be mapped reaches the delegate as null.
 */
package com.norbetro.artistapp.i15958.api.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.norbetro.artistapp.i15958.api.NorbeTroApi;
import com.norbetro.artistapp.i15958.models.Links;
import com.roobit.restkit.RestClient;
import com.roobit.restkit.Result;

import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

public class GetArtistLinksApiTask extends AsyncTask<Object, Void, Links> {

	/**
	 * Receives every callback on the UI thread; it is never null-checked, so a null delegate fails
	 * at onPreExecute.
	 */
	private GetArtistLinksApiDelegate delegate;
	
	public GetArtistLinksApiTask(GetArtistLinksApiDelegate delegate) {
		this.delegate = delegate;
	}
	
	@Override
	protected Links doInBackground(Object... params) {
		Links link = null;
		
		// params must be the artist id, then the key passed to NorbeTroApi.getBaseUrl, then a
		// Context. Any other order or type throws ClassCastException.
		String artistId = (String) params[0];
		String baseUrl = NorbeTroApi.getBaseUrl((String) params[1]);
		Context context = (Context) params[2];
		
		NorbeTroApi api = NorbeTroApi.getInstance();
		RestClient client = RestClient.getClientWithBaseUrl(baseUrl);
		// For artist id "42" the resource is "artists/42/links.json", resolved against the chosen
		// base URL.
		Result result = client.get(api.getRequiredHeaderParameters(context))
				              .setResource("artists/"+artistId+"/links.json")
				              .synchronousExecute();
		
		if (result.isSuccess()) {
			ObjectMapper om = RestClient.getObjectMapper();
			try {
				// Any parse exception is printed and link stays null.
				link = om.readValue(result.getResponse(), Links.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return link;
	}
	
	protected void onCancelled() {
		this.delegate.getArtistLinksCancelled();
	}
	
	protected void onPostExecute(Links result) {
		// result is null after either kind of failure, so the delegate cannot tell them apart.
		this.delegate.getArtistLinksFinished(result);
	}
	
	protected void onPreExecute() {
		this.delegate.getArtistLinksStarted();
	}
	
	public interface GetArtistLinksApiDelegate {
		public void getArtistLinksStarted();
		
		public void getArtistLinksCancelled();
		
		public void getArtistLinksFinished(Links result);
	}
}
