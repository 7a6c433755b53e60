/*
 * Holds process-wide network setup: init runs session, monitor and config initialization once, and
 * the deprecated setters forward SSL, proxy and dispatcher settings to global helpers.
 */
package anetwork.channel.http;

import android.content.Context;

import anet.channel.GlobalAppRuntimeInfo;
import anet.channel.strategy.dispatch.HttpDispatcher;
import anet.channel.util.ALog;
import anet.channel.util.HttpSslUtil;
import anet.channel.util.ProxySetting;

import anetwork.channel.config.AwcnConfig;
import anetwork.channel.monitor.Monitor;
import anetwork.channel.session.SessionManager;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public class NetworkSdkSetting {
    private static final String TAG = "ANet.NetworkSdkSetting";

    public static Context context;

    /**
     * compareAndSet lets only the first successful init call do the setup, even with concurrent
     * callers, and later calls are ignored even with a different context.
     */
    static AtomicBoolean initialized = new AtomicBoolean(false);

    public static void init(Context context) {
        try {
            // A null context returns before the flag is set, so a later call with a real context
            // can still initialize.
            if (context == null) {
                return;
            }
            if (initialized.compareAndSet(false, true)) {
                NetworkSdkSetting.context = context;
                SessionManager.init(context);
                Monitor.init();
                AwcnConfig.init();
            }
        } catch (Throwable e) {
            ALog.w(TAG, "[init]", null, e);
        }

    }

    @Deprecated
    public static void setSSLSocketFactory(SSLSocketFactory sslSocketFactory) {
        HttpSslUtil.setSslSocketFactory(sslSocketFactory);
    }

    @Deprecated
    public static void setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        HttpSslUtil.setHostnameVerifier(hostnameVerifier);

    }

    @Deprecated
    public static void setProxy(String host, int port, String userName, String password) {
        GlobalAppRuntimeInfo.setProxySetting(ProxySetting.get(host, port, userName, password));
    }

    @Deprecated
    public static void clearProxy(){
        // Setting null clears any proxy that setProxy installed.
        GlobalAppRuntimeInfo.setProxySetting(null);
    }


    @Deprecated
    public static void setDispatcherEnable(boolean enabled) {
        HttpDispatcher.getInstance().setEnable(enabled);
    }
}
