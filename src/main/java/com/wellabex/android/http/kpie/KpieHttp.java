/*
 * Builds request parameters for the app's API: a relative path is prefixed with the API host, and
 * when a user is present the user id and token are added as headers.
 */
package com.wellabex.android.http.kpie;

import com.wellabex.android.http.ApiEndpoints;
import com.wellabex.android.http.framework.RequestParams;
import com.wellabex.android.utils.UserUtils;

public class KpieHttp {

	public static RequestParams.Builder buildRequest(String ware) {
		if (!ware.startsWith("http")) {
			ware = "http://" + ApiEndpoints.apiHost + ware;
		}
		return UserUtils.hasUser() ? new RequestParams.Builder(ware).addHeader("sessionKey", UserUtils.getUser().getUserid())
				.addHeader("checkTokenKey", UserUtils.getUser().getToken()) : new RequestParams.Builder(ware);
	}

	// sessionKey //用户code
	// checkTokenKey //token

}
