/*
 * Tracks the device's active network through a BroadcastReceiver and answers static queries about
 * it, plus Wi-Fi switching and local and DNS address lookups. onReceive compares each new active
 * NetworkInfo with the cached one, shows a toast on loss or on a change of type, then replaces the
 * cache. isWifi, isMobile and isNetworkUnavailable read that cache, loading it once from the
 * application context if no broadcast has arrived yet; after that first load only onReceive
 * refreshes it.
 */
package com.wellabex.android.manage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.widget.Toast;

import com.wellabex.android.KpieApplication;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetManage extends BroadcastReceiver {

    /**
     * Static, so it is shared by every receiver instance and by the static queries.
     */
    private static NetworkInfo currentNetworkInfo;
    /**
     * Separates "never loaded" from "loaded and no network", since currentNetworkInfo is null in
     * both cases.
     */
    private static boolean networkInfoLoaded;

    @Override
    public void onReceive(Context context, Intent intent) {
        //获取网络状态
        ConnectivityManager connectivityManager= (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which the first branch
        // treats as a disconnect.
        NetworkInfo networkInfo=connectivityManager.getActiveNetworkInfo();

        if(networkInfo == null){ // 判断是否网络断开
            Toast.makeText(context, "网络断开,请检查您的网络设置",Toast.LENGTH_LONG).show();
        }else if(currentNetworkInfo == null
                ||networkInfo.getType() != currentNetworkInfo.getType()){ //是否切换了网络
            // Reached on the first broadcast after startup (no cached info) or when the type
            // changes, e.g. Wi-Fi to mobile; reconnecting to the same type shows no toast, and any
            // type other than mobile or Wi-Fi gets the generic label.
            String tip = "当前网络为:"+(networkInfo.getType() == ConnectivityManager.TYPE_MOBILE ? "移动网络"
                    : networkInfo.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI网络" : "其他网络");
            Toast.makeText(context,tip, Toast.LENGTH_LONG).show();

        }

        // The cache is replaced on every broadcast, even with null, so the next comparison is
        // against the latest state.
        currentNetworkInfo = networkInfo;
        // Setting the flag keeps ensureNetworkInfo from overwriting a broadcast-supplied value,
        // including a null one.
        networkInfoLoaded = true;
    }

    /**
     * 当前网络是否为 WiFi
     */
    public static boolean isWifi(){
        ensureNetworkInfo();
        // False both when disconnected and on any non-Wi-Fi type.
        return currentNetworkInfo != null && currentNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 获取是否是手机网络
     */
    public static boolean isMobile(){
        ensureNetworkInfo();
        return currentNetworkInfo != null && currentNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * 网络是否断开
     * false 为连接  true 为断开
     */
    public static boolean isNetworkUnavailable(){
        ensureNetworkInfo();
        // Null covers no active network; a non-null network that reports itself unavailable also
        // counts as down.
        return currentNetworkInfo == null || !currentNetworkInfo.isAvailable();
    }


    /**
     * 获取网络状态信息
     */
    private static void ensureNetworkInfo() {
        // Loads at most once until a broadcast sets the flag; uses the application singleton so
        // callers need not pass a Context.
        if(!networkInfoLoaded){
            ConnectivityManager manager= (ConnectivityManager) KpieApplication.getInstance()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            currentNetworkInfo = manager.getActiveNetworkInfo();
            networkInfoLoaded = true;
        }
    }


    /**
     * Wifi是否启用
     */
    public static boolean isWifiEnabled2(final Context context) {
        // Reports whether the Wi-Fi radio is switched on, regardless of whether it is connected or
        // is the active network.
        return ((WifiManager) context
                .getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
    }

    /**
     * 设置WiFi可用状态
     */
    public static void setWifiEnabled(final Context context, final boolean enabled) {
        final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Asks WifiManager to change state only when the current state differs from the requested
        // one.
        if (enabled) {
            if (!wifiManager.isWifiEnabled()) {
                wifiManager.setWifiEnabled(true);
            }
        } else {
            if (wifiManager.isWifiEnabled()) {
                wifiManager.setWifiEnabled(false);
            }
        }
    }

    /**
     * 获取IP
     */
    public static String getLocalIpAddress(boolean useIPv4) {
        try {
            // Returns the first non-loopback address of the requested family on any interface that
            // is up, in enumeration order; null if none matches or a SocketException from listing
            // or isUp occurs.
            Enumeration<NetworkInterface> networkIterator = NetworkInterface.getNetworkInterfaces();
            while (networkIterator.hasMoreElements()) {
                NetworkInterface networkInterface = networkIterator.nextElement();
                if (networkInterface.isUp()) {
                    Enumeration<InetAddress> addrsIterator = networkInterface.getInetAddresses();
                    while (addrsIterator.hasMoreElements()) {
                        InetAddress inetAddress = addrsIterator.nextElement();

                        if (!inetAddress.isLoopbackAddress()) {
                            String hostAddress = inetAddress.getHostAddress();
                            // Family is judged from text: IPv6 literals contain ':' and IPv4
                            // dotted quads never do.
                            boolean isIPv4 = hostAddress.indexOf(':') < 0;
                            if (useIPv4) {
                                if (isIPv4) {
                                    return hostAddress;
                                }
                            } else {
                                if (!isIPv4) {
                                    // Drops the scope suffix and upper-cases, e.g. fe80::1%wlan0
                                    // becomes FE80::1.
                                    int delim = hostAddress.indexOf('%');
                                    return delim < 0 ? hostAddress.toUpperCase() :
                                            hostAddress.substring(0, delim).toUpperCase();
                                }
                            }
                        }
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Resolves a host name to its textual address on a worker thread from a new cached pool, but
     * get() blocks the caller until the lookup ends, so the call stays synchronous.
     */
    public static String resolveHostAddress(final String host)     {
        String result = null;
        final ExecutorService threadPool = Executors.newCachedThreadPool();

        final Callable<String> callable = new Callable<String>()        {
            @Override
            public String call() throws Exception  {
                String ip;
                try   {
                    ip = InetAddress.getByName(host).getHostAddress();
                }    catch (UnknownHostException uhe)    {
                    // An unknown host yields null instead of propagating the exception.
                    ip = null;
                    uhe.printStackTrace();
                }

                return ip;
            }
        };


        try     {
            // An interrupt or any other failure thrown inside the task leaves result null.
            result = threadPool.submit(callable).get();
        }   catch (InterruptedException e)    {
            e.printStackTrace();
        }   catch (ExecutionException e)    {
            e.printStackTrace();
        }


        return result;

    }

}
