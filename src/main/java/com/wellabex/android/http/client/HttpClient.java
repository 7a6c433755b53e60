package com.wellabex.android.http.client;

import com.wellabex.android.util.UserStore;
import com.wellabex.android.http.framework.HttpRequest;

public class HttpClient {
	public static HttpRequest.Builder buildRequest(String url) {
		String server = url;
		// Any url not starting with "http" (which also covers "https") is treated as a path on
		// ApiEndpoints.apiHost, reached over plain http.
		if (!server.startsWith("http")) {
			server = "http://" + com.wellabex.android.http.ApiEndpoints.apiHost + url;
		}
		// Session headers are sent only when a user is stored.
		if (UserStore.hasUser()) {
			return new HttpRequest.Builder(server).addHeader("sessionKey",
					UserStore.getUser().getUserid()).addHeader("checkTokenKey",
							UserStore.getUser().getToken());
		}
		return new HttpRequest.Builder(server);
	}

}
