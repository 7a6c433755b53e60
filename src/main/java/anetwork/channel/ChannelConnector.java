/*
 * Contract for sending an HttpRequest in one of three ways: blocking for a Response,
 * asynchronously through a Future with a Handler and Callback, or as a session returning
 * RemoteContracts.
 */
package anetwork.channel;

import android.os.Handler;

import anetwork.channel.aidl.RemoteContracts;

import java.util.concurrent.Future;

public interface ChannelConnector {

    Response sendRequest(HttpRequest httpRequest, Object channelContext);

    Future<Response> sendRequest(HttpRequest httpRequest, Object channelContext, Handler hander, Callback callback);

    RemoteContracts sendSession(HttpRequest httpRequest, Object channelContext);
}
