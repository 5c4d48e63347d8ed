/*
 * Loads an artist's shows from the REST API in the background, filtered by a mode value sent as a
 * GET parameter, and delivers a ShowList to a delegate. Its params order differs from the other
 * artist tasks. The background step builds the query properties, makes a blocking GET with the
 * required header parameters, and maps the JSON. The delegate sees the start, then either the
 * result or the cancellation, and failures arrive as null.
 */
package com.norbetro.artistapp.i15958.api.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.norbetro.artistapp.i15958.api.NorbeTroApi;
import com.norbetro.artistapp.i15958.models.ShowList;
import com.roobit.restkit.RestClient;
import com.roobit.restkit.Result;

import java.io.IOException;
import java.util.Properties;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

public class GetShowsApiTask extends AsyncTask<Object, Void, ShowList> {
	
	/**
	 * It receives all three callbacks on the UI thread.
	 */
	private GetShowsApiDelegate delegate;
	
	public GetShowsApiTask(GetShowsApiDelegate delegate) {
		super();
		this.delegate = delegate;
	}

	@Override
	protected ShowList doInBackground(Object... params) {
		ShowList shows = null;
		
		// The order differs from the other tasks: Context, artist id, the key for
		// NorbeTroApi.getBaseUrl, then mode.
		Context context = (Context) params[0];
		String artistId = (String) params[1];
		String baseUrl = NorbeTroApi.getBaseUrl((String) params[2]);
		String mode = (String) params[3];
		
		// Build GET parameters
		Properties getProperties = new Properties();
		// Properties is a Hashtable, so a null mode throws NullPointerException here before any
		// request is made.
		getProperties.put("mode", mode);
		
		NorbeTroApi api = NorbeTroApi.getInstance();
		RestClient client = RestClient.getClientWithBaseUrl(baseUrl);
		// The mode property becomes a query parameter; artist "7" with mode "past" requests
		// "artists/7/shows.json" with mode=past.
		Result result = client.get(getProperties, api.getRequiredHeaderParameters(context))
				.setResource("artists/"+artistId+"/shows.json")
				.synchronousExecute();
		
		// Check success of the API call
		if (result.isSuccess()) {
			// Convert JSON into models
			ObjectMapper om = RestClient.getObjectMapper();
			try {
				// Parse failures are printed and shows stays null.
				shows = om.readValue(result.getResponse(), ShowList.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return shows;
	}

	protected void onCancelled() {
		this.delegate.getShowsCancelled();
	}
	
	protected void onPostExecute(ShowList result) {
		// result is null after any failure.
		this.delegate.getShowsFinished(result);
	}
	
	protected void onPreExecute() {
		this.delegate.getShowsStarted();
	}
	
	public interface GetShowsApiDelegate {
		public void getShowsStarted();
		
		public void getShowsCancelled();
		
		public void getShowsFinished(ShowList result);
	}
}
