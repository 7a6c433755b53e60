/*
 * Singleton HTTP helper that wraps one OkHttpClient with in-memory cookies and fixed timeouts, and
 * offers blocking and callback-based GET and POST. When needToken is true, the public methods read
 * the stored userid and token from shared preferences. GET adds them to the query string and POST
 * adds them as form fields, then the private build, execute, fetch and enqueue helpers do the
 * work. Blocking calls return the body string for a successful status and null otherwise. Async
 * calls report through ObjectDataCallBack. getInstance must be called first, since it sets the
 * context and client that every request uses.
 */
package com.wellabex.android.common.net;

import android.content.Context;

import com.wellabex.android.interfaces.ObjectDataCallBack;
import com.wellabex.android.interfaces.OkHttpRequest;
import com.wellabex.android.utils.SharedPreferencesUtils;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;

/**
 *	network request by okhttp.jar {@link OkHttpClient}
 */
public class BaseOkHttpRequest implements OkHttpRequest{

	/**
	 * One client is shared by every request, so cookies set by one response are sent on later
	 * calls to the same server.
	 */
	private OkHttpClient client;
	private Context context;

	/**
	 * Reloaded by loadCredentials just before each token-bearing request, so they always reflect
	 * the current preferences and are "" when nothing is stored.
	 */
	private String userId,token;
	private static Object lock = new Object();
	private static volatile BaseOkHttpRequest instance;

	private BaseOkHttpRequest(){}

	/**
	 *	return singleton.
	 */
	public static BaseOkHttpRequest getInstance(Context context){
		if(instance == null){
			synchronized (lock){
				if(instance == null){
					instance = new BaseOkHttpRequest();
				}
				// Runs only while the outer null check still fails, so later calls with another
				// context keep the first context and client.
				instance.initClient(context);
			}
		}
		return instance;
	}

	/**
	 *	init okhttpclient
	 */
	private void initClient(Context context){
		this.context = context;
		client = new OkHttpClient();
		// A null store makes CookieManager use its default in-memory store, so cookies are lost
		// when the process ends.
		client.setCookieHandler(new CookieManager(null, CookiePolicy.ACCEPT_ORIGINAL_SERVER));
		client.setConnectTimeout(10, TimeUnit.SECONDS);
		client.setWriteTimeout(10, TimeUnit.SECONDS);
		client.setReadTimeout(30, TimeUnit.SECONDS);
	}

	private Response executeGet(String url) throws IOException {
		Request request = new Request.Builder()
				.url(url)
				.build();
		Response response = client.newCall(request).execute();
		return response;
	}

	private String fetchBody(String url) throws IOException{
		Response response = executeGet(url);
		// Success means a 2xx status; any other status yields null, so callers cannot tell an HTTP
		// error from an empty result.
		return response.isSuccessful() ? response.body().string() : null;
	}

	public Response getResponse(String url) throws IOException {
		Response response = executeGet(url);
		return response.isSuccessful() ? response : null;
	}

	private void enqueueGet(String url,ObjectDataCallBack callBack){
		Request request = new Request.Builder().url(url).build();
		enqueueRequest(callBack, request);
	}

	private void enqueueRequest(final ObjectDataCallBack back,Request request){
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				// Code 1 marks both network failures and non-success statuses; only the message
				// differs.
				back.onResult(1, e.getMessage());
			}

			@Override
			public void onResponse(Response response) throws IOException {
				if(response.isSuccessful()){
					back.onResults(response.body().string());
				}else{
					// Closing the unread body releases the connection before the error is
					// reported.
					response.body().close();
					back.onResult(1, response.message());
				}
			}
		});
	}

	private Response executePost(String url,List<NameValuePair> params,boolean needToken) throws IOException{
		Request request = buildPostRequest(url, params, needToken);
		Response response = client.newCall(request).execute();
		return response;
	}

	private String  fetchPostBody(String url,List<NameValuePair> params,boolean needToken) throws IOException{
		Response response = executePost(url, params, needToken);
		return response.isSuccessful() ? response.body().string() : null;
	}

	private void enqueuePost(String url,List<NameValuePair> params,boolean needToken,ObjectDataCallBack callBack){
		Request request = buildPostRequest(url, params, needToken);
		enqueueRequest(callBack, request);
	}

	private Request buildPostRequest(String url,List<NameValuePair> params,boolean needToken){
		// A null list becomes empty, so the form then holds only the credential fields, or nothing
		// at all.
		if(params == null){
			params = new ArrayList<NameValuePair>();
		}
		FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
		if(params != null){
			for(NameValuePair p : params){
				formEncodingBuilder.add(p.getName(), p.getValue());
			}
		}
		if(needToken){
			loadCredentials();
			// Credentials are appended after the caller's pairs, so a caller-supplied userid is
			// sent twice.
			formEncodingBuilder.add("userid", this.userId);
			formEncodingBuilder.add("token", this.token);
		}
		RequestBody body = formEncodingBuilder.build();
		Request request = new Request.Builder().url(url).post(body).build();
		return request;
	}

	private void loadCredentials(){
		this.userId = (String) SharedPreferencesUtils.getValue(context, "userid", "");
		this.token = (String) SharedPreferencesUtils.getValue(context, "token", "");
	}

	/**
	 *  ---------------------------------------------------------------------------------------<p></p>
	 *	@param needToken	true 需要添加id、token
	 *	@return json String result;
	 */
	@Override
	public String getString(String url,boolean needToken) throws IOException{
		if(needToken) {
			loadCredentials();
			if (!url.contains("?")) {
				url = url + "?userid=" + userId + "&token=" + token;
			} else {
				url = url + "&userid=" + userId + "&token=" + token;
			}
		}
		return fetchBody(url);
	}

	/**
	 *  GET 请求不接收返回数据，用callback
	 *  ---------------------------------------------------------------------------------------<p></p>
	 *
	 * 	@param needToken	true 需要添加id、token
	 * 	@param callBack
	 */
	@Override
	public void getAsync(String url,boolean needToken,ObjectDataCallBack callBack){
		if(needToken){
			loadCredentials();
			if(!url.contains("?")){
				url = url + "?userid="+userId+"&token="+ token;
			}else{
				url = url + "&userid="+userId+"&token="+token;
			}
		}
		enqueueGet(url, callBack);
	}

	/**
	 *  ---------------------------------------------------------------------------------------<p></p>
	 *	@param needToken	true 需要添加id、token
	 */
	@Override
	public String postString(String url,List<NameValuePair> params,boolean needToken) throws IOException{
		// Credentials are added inside buildPostRequest rather than here, as form fields and not
		// in the URL.
		return fetchPostBody(url, params, needToken);
	}

	/**
	 * ---------------------------------------------------------------------------------------<p></p>
	 *  POST 请求不接收返回数据，用callback
	 *	@param needToken	true 需要添加id、token
	 *	@param callBack
	 */
	@Override
	public void postAsync(String url,List<NameValuePair> params,boolean needToken,ObjectDataCallBack callBack){
		// Returns at once; OkHttp calls the callback later on its own worker thread, not the
		// caller's thread.
		enqueuePost(url, params, needToken, callBack);
	}
}
