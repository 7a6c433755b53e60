/*
 * Reacts to broadcasts by checking the mobile and Wi-Fi networks, and shows a toast when both are
 * down. Three flags remember the last state this instance saw, so the toast fires once per move to
 * offline rather than on every broadcast.
 */
package com.wellabex.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.wellabex.android.util.ToastUtil;

public class NetReceiver extends BroadcastReceiver {
	private  boolean offline=false;
	private  boolean mobileConnected=false;
	private  boolean wifiConnected=false;
	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager manager=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobInfo=manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo=manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// If the device reports no network of either type, nothing is updated.
		if(mobInfo==null||wifiInfo==null){
			return;
		}
		if (!offline&&!mobInfo.isConnected()&&!wifiInfo.isConnected()) {
			offline=true;
			mobileConnected=false;
			wifiConnected=false;
			ToastUtil.postText("网络不可用");
		}
		if (!mobileConnected&&mobInfo.isConnected()&&!wifiInfo.isConnected()) {
			mobileConnected=true;
			wifiConnected=false;
			offline=false;
		}
		if (!wifiConnected&&wifiInfo.isConnected()) {
			wifiConnected=true;
			mobileConnected=false;
			offline=false;
		}	
	}

}
