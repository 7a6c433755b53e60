/*
 * Lets a caller read the results of an asynchronous request synchronously. The header, finish and
 * event callbacks store values and release latches, and the getters block on those latches until
 * the values are set. headerLatch guards the status code, message and headers, and responseLatch
 * guards the result object. onFinished releases both latches, so no getter waits past completion.
 * Wait time comes from the request config, and a timeout cancels the request through the stored
 * handle.
 */
package anetwork.channel.aidl.callback;

import android.os.Build;
import android.os.RemoteException;

import anet.channel.util.ErrorConstant;

import anetwork.channel.ChannelListeners;
import anetwork.channel.ResponseParts;
import anetwork.channel.aidl.CancelHandle;
import anetwork.channel.aidl.RemoteContracts;
import anetwork.channel.aidl.RemoteResult;
import anetwork.channel.entity.RequestConfig;
import anetwork.channel.statist.StatisticData;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class BlockingCallback extends RemoteContracts.Stub implements ChannelListeners.ServiceListener,
        ChannelListeners.HeadersListener, ChannelListeners.FinishListener {
    private RequestConfig config;

    /**
     * Each latch opens once, and a later countDown on an open latch has no effect, so finishing
     * after headers is harmless.
     */
    private CountDownLatch headerLatch = new CountDownLatch(1);
    private CountDownLatch responseLatch = new CountDownLatch(1);

    private int httpCode;
    private String errorMessage;
    private Map<String, List<String>> headers;
    private StatisticData statisticData;
    private RemoteResultImpl response;
    private CancelHandle cancelHandle;

    /**
     * Builds a callback that has already failed: config stays null, so awaitLatch returns at once,
     * the getters report this code immediately and getResult returns null.
     */
    public BlockingCallback(int errorCode) {
        this.httpCode = errorCode;
        this.errorMessage = ErrorConstant.getErrMsg(errorCode);
    }

    public BlockingCallback(RequestConfig config) {
        this.config = config;
    }

    @Override
    public String getDesc() throws RemoteException {
        awaitLatch(headerLatch);
        return errorMessage;
    }

    public StatisticData getStatisticData() {
        return statisticData;
    }

    @Override
    public RemoteResult getResult() throws RemoteException {
        awaitLatch(responseLatch);
        return response;
    }

    @Override
    public int getHttpCode() throws RemoteException {
        awaitLatch(headerLatch);
        return httpCode;
    }

    @Override
    public Map<String, List<String>> getHeaders() throws RemoteException {
        awaitLatch(headerLatch);
        return headers;
    }

    @Override
    public void cancel() throws RemoteException {
        if (cancelHandle != null) {
            cancelHandle.cancel(true);
        }
    }

    public void setCancelHandle(CancelHandle cancelHandle) {
        this.cancelHandle = cancelHandle;
    }

    @Override
    public void onFinished(ResponseParts.FinishResult result, Object context) {
        // A result delivered earlier through onEvent is cancelled once the request finishes.
        if (response != null) {
            response.cancel();
        }
        this.httpCode = result.getHttpCode();
        // A finish result without a description falls back to the standard message for its code.
        this.errorMessage = result.getDesc() != null ? result.getDesc() : ErrorConstant.getErrMsg(httpCode);
        this.statisticData = result.getStatisticData();
        // Fields are written before the latches open, so a thread returning from await sees them;
        // opening headerLatch here also wakes header getters when no headers arrived.
        responseLatch.countDown();
        headerLatch.countDown();
    }

    // Waits up to the configured timeout; on timeout the pending request is cancelled.
    private void awaitLatch(CountDownLatch latch) throws RemoteException {
        if (config == null) {
            return;
        }
        try {
            // For example, a timeout of 20000 lets a getter block for at most 20 seconds.
            if (!latch.await(config.getTimeout(), TimeUnit.MILLISECONDS)) {
                if (cancelHandle != null) {
                    cancelHandle.cancel(true);
                }
                throw newRemoteException("wait time out");
            }
        } catch (InterruptedException e) {
            throw newRemoteException("thread interrupt");
        }
    }

    private RemoteException newRemoteException(String msg) {
        // RemoteException only has a message constructor from API level 15, so older devices get
        // an exception without a message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            return new RemoteException(msg);
        }
        return new RemoteException();
    }

    @Override
    public boolean onHeadersReceived(int httpCode, Map<String, List<String>> headers, Object context) {
        this.httpCode = httpCode;
        this.errorMessage = ErrorConstant.getErrMsg(httpCode);

        this.headers = headers;
        headerLatch.countDown();
        return false;
    }

    @Override
    public void onEvent(RemoteResult response, Object context) {
        // The cast means only RemoteResultImpl instances may be passed here; any other type throws
        // ClassCastException.
        this.response = (RemoteResultImpl) response;
        responseLatch.countDown();
    }
}
