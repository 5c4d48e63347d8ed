/*
 * Runs the join request as an AsyncTask. onPreExecute tells the delegate the request has started.
 * doInBackground posts the email to the artist's mailing_list resource and waits for the answer.
 * onPostExecute then hands the delegate the email, or null.
 */
package com.norbetro.artistapp.i15958.api.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.norbetro.artistapp.i15958.api.NorbeTroApi;
import com.roobit.restkit.RestClient;
import com.roobit.restkit.Result;

import java.util.Properties;

/**
 * Puts an email on an artist's mailing list and reports to the delegate. The callbacks run on
 * the UI thread.
 */
public class JoinMailingListApiTask extends AsyncTask<Object, Void, String> {

	/**
	 * The task holds this reference for its whole life, so the delegate gets its callbacks even if
	 * its screen closes in the meantime.
	 */
	private JoinMailingListApiDelegate delegate;

	public JoinMailingListApiTask(JoinMailingListApiDelegate delegate) {
		super();
		this.delegate = delegate;
	}

	@Override
	protected String doInBackground(Object... params) {
		// params are the artist id, the key for NorbeTroApi.getBaseUrl, a Context, then the email.
		String artistId = (String) params[0];
		// The params are cast in a fixed order, so a caller that passes them in another order gets
		// a ClassCastException on this background thread.
		String baseUrl = NorbeTroApi.getBaseUrl((String) params[1]);
		Context context = (Context) params[2];
		String email = (String) params[3];

		Properties postProperties = new Properties();
		postProperties.put("email", email);

		NorbeTroApi api = NorbeTroApi.getInstance();
		RestClient client = RestClient.getClientWithBaseUrl(baseUrl);
		// synchronousExecute blocks until the server answers, which is why this runs in
		// doInBackground and not on the UI thread.
		Result result = client.post(postProperties, api.getRequiredHeaderParameters(context))
				.setResource("artists/"+artistId+"/mailing_list.json")
				.synchronousExecute();

		// The joined email, or null when the server refused it or could not be reached.
		return result.isSuccess() ? email : null;
	}

	/**
	 * On cancel this runs instead of onPostExecute, so the delegate never gets a finished call.
	 */
	protected void onCancelled() {
		this.delegate.joinMailingListCancelled();
	}

	protected void onPostExecute(String result) {
		this.delegate.joinMailingListFinished(result);
	}

	protected void onPreExecute() {
		this.delegate.joinMailingListStarted();
	}

	public interface JoinMailingListApiDelegate {
		public void joinMailingListStarted();

		public void joinMailingListCancelled();

		public void joinMailingListFinished(String result);
	}
}
