/*
 * Requests a data set through the shared HTTP task using the REQUEST_CHOICE_DATA parsing action
 * and posts the parsed data to the Handler under the generic success id. Only success is ever
 * reported: both error callbacks are empty, so the caller receives no message on failure.
 */
package com.wellabex.android.common.async;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wellabex.android.R;
import com.wellabex.android.common.json.RequestChoiceDataParser;
import com.wellabex.android.common.net.ActionOfRequst;
import com.wellabex.android.common.net.BaseAsyncTask;

public class RequestChoiceDataAsync extends BaseAsyncTask {

	RequestChoiceDataParser.RequestChoiceDataResult result;

	public RequestChoiceDataAsync(Handler handler, Context context) {
		super(handler, context);
	}

	@Override
	protected void onPrepare() {

	}

	@Override
	protected String requestInBackground(String... params) throws Exception {
		result = (RequestChoiceDataParser.RequestChoiceDataResult) httpTask.request(
				ActionOfRequst.JsonAction.REQUEST_CHOICE_DATA, params[0], false);
		// "0" for a parsed result, "1" when none came back.
		return result != null ? "0" : "1";
	}

	@Override
	protected void onSuccess() {
		Message message = Message.obtain();
		message.what = R.id.async_request_success;
		// Uses result without a null or success-flag check, so the data is posted whatever the
		// server's own flag says.
		message.obj = result.getData();
		handler.sendMessage(message);
	}

	@Override
	protected void onServerError() {

	}

	@Override
	protected void onNetworkError() {

	}

}
