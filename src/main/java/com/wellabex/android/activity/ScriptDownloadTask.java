package com.wellabex.android.activity;

import android.widget.Toast;

import com.wellabex.android.adapter.ScriptListAdapter;
import com.wellabex.android.http.ApiEndpoints;
import com.wellabex.android.utils.PathUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads the script game's categories from the game's URL (a path on the API host), shows them in
 * the title row with the first one selected, and makes the game ready for a shake.
 */
class ScriptDownloadTask implements Runnable {
	private final ScriptGameActivity activity;
	private final String url;

	ScriptDownloadTask(ScriptGameActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	/** The game's URL resolved against the API host when it is a path. */
	static String absolute(String url) {
		return url.startsWith("http") ? url : "http://" + ApiEndpoints.apiHost + "/" + url;
	}

	/** The body of a GET request, as text. */
	static String read(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(absolute(url)).openConnection();
		// Each of connecting and reading gives up after 15 s, raising an IOException to the
		// caller.
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		try {
			// Any status but 200 is a failure, even when a body came back.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1; ) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	@Override
	public void run() {
		boolean loaded;
		try {
			// the downloads of the game are written under the app's root folder
			PathUtil.init();
			activity.parseScriptList(read(url));
			// An empty category list counts as a failure, so scripts.get(0) below always has an
			// element.
			loaded = !activity.scripts.isEmpty();
		} catch (Exception e) {
			e.printStackTrace();
			loaded = false;
		}
		final boolean ok = loaded;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The activity may have closed during the download; its views must not be touched
				// then.
				if (activity.isDestroyed) {
					return;
				}
				activity.loadingDialog.dismiss();
				if (!ok) {
					Toast.makeText(activity, "游戏环境加载失败,请检查网络", Toast.LENGTH_SHORT).show();
					return;
				}
				activity.scriptAdapter = new ScriptListAdapter(activity, activity.scripts);
				activity.titleList.setAdapter(activity.scriptAdapter);
				activity.selectedScriptName = activity.scripts.get(0).getCateid();
				// isReady is set only after a successful load, so a shake before that, or after a
				// failure, draws nothing.
				activity.isReady = true;
			}
		});
	}
}
