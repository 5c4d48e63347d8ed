/*
 * Fetches a mobile application's record from the REST API off the UI thread and delivers it to a
 * delegate as a MobileApplication. Unlike the artist tasks, it takes its base URL from the
 * no-argument NorbeTroApi.getBaseUrl, so no key is passed in. args must be the application id
 * followed by a Context. The delegate is told of the start, the result or cancellation, and a
 * failed request or mapping yields null.
 */
package com.norbetro.artistapp.i15958.api.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.norbetro.artistapp.i15958.api.NorbeTroApi;
import com.norbetro.artistapp.i15958.models.MobileApplication;
import com.roobit.restkit.RestClient;
import com.roobit.restkit.Result;

import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

public class GetMobileApplicationApiTask extends AsyncTask<Object, Void, MobileApplication> {

	/**
	 * Its callbacks run on the UI thread.
	 */
	private GetMobileApplicationApiDelegate delegate;

	public GetMobileApplicationApiTask(GetMobileApplicationApiDelegate delegate) {
		super();
		this.delegate = delegate;
	}

	protected MobileApplication doInBackground(Object... args) {
		MobileApplication app = null;

		String baseUrl = NorbeTroApi.getBaseUrl();
		// A non-String here throws ClassCastException on the worker thread.
		String application_id = (String) args[0];
		Context context = (Context) args[1];

		NorbeTroApi api = NorbeTroApi.getInstance();
		RestClient client = RestClient.getClientWithBaseUrl(baseUrl);
		// Blocks until the response arrives; application id "5" gives
		// "mobile_application_platform/5.json".
		Result result = client
				.get(api.getRequiredHeaderParameters(context))
				.setResource("mobile_application_platform/"+application_id+".json")
				.synchronousExecute();

		if (result.isSuccess()) {
			ObjectMapper om = RestClient.getObjectMapper();
			try {
				// Parse failures are printed and app stays null.
				app = om.readValue(result.getResponse(),
						MobileApplication.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return app;
	}

	protected void onPreExecute() {
		this.delegate.getMobileApplicationStarted();
	}
	
	protected void onCancelled() {
		this.delegate.getMobileApplicationCancelled();
	}
	
	protected void onPostExecute(MobileApplication result) {
		// The delegate must handle a null result.
		this.delegate.getMobileApplicationFinished(result);
	}

	public interface GetMobileApplicationApiDelegate {
		public void getMobileApplicationStarted();

		public void getMobileApplicationCancelled();

		public void getMobileApplicationFinished(MobileApplication result);
	}
}
