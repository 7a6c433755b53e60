package com.wellabex.android.helper;

import com.wellabex.android.http.framework.impl.HttpClientImpl;

public class NetworkHelper {
	/**
	 * Sends postBody to url; returns postBody on success, null on failure.
	 */
	public static String postData(String url,String postBody){
		// Returns the request body, not the server response, so a non-null result means only that
		// no exception was thrown.
		String resp = postBody;
		try {
			final HttpClientImpl client = HttpClientImpl.getInstance();
			client.download(url, null, postBody, null);
		} catch (Exception e) {
			e.printStackTrace();
			resp = null;
		}
		
		return resp;
	}
}
