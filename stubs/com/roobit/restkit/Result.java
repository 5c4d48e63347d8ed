// Stand-in for the restkit library (not served): the outcome of one request.
package com.roobit.restkit;

/**
 * Counts only statuses 200 through 299 as success.
 */
public class Result {

	private final int status;
	private final String response;

	Result(int status, String response) {
		this.status = status;
		this.response = response;
	}

	public boolean isSuccess() {
		return status >= 200 && status < 300;
	}

	public String getResponse() {
		return response;
	}
}
