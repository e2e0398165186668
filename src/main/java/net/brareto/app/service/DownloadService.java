/*
 * Downloads one file over HTTP into app storage on a worker thread and reports the result on the
 * main thread. The URL and title arrive as intent extras through onStartCommand or onBind. A
 * client binds, registers callbacks through DownloadBinder.addCallback, then calls start. When the
 * download ends, the service toasts, passes the File (or null on failure) to each registered
 * callback in the order added, and stops itself.
 */
package net.brareto.app.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.brareto.app.AppContext;
import net.brareto.app.interf.ICallbackResult;

/**
 * 下载 download_url 到应用文件目录，完成后把文件（失败时为 null）回调给 ICallbackResult
 */
public class DownloadService extends Service {
	private String downloadUrl;
	private String title;
	private final List<ICallbackResult> callbacks = new ArrayList<ICallbackResult>();
	private final DownloadBinder binder = new DownloadBinder();

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		readExtras(intent);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		readExtras(intent);
		return binder;
	}

	private void readExtras(Intent intent) {
		// Extras are taken only when download_url is present, so an intent without it keeps the
		// URL and title from an earlier intent.
		if (intent != null && intent.getStringExtra("download_url") != null) {
			downloadUrl = intent.getStringExtra("download_url");
			title = intent.getStringExtra("title");
		}
	}

	public class DownloadBinder extends Binder {
		public void addCallback(ICallbackResult callback) {
			callbacks.add(callback);
		}

		public void start() {
			new Thread(new Runnable() {
				@Override
				public void run() {
					final File file = download();
					// Posting to the main looper lets the toast and the callbacks run on the UI
					// thread rather than the download thread.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							AppContext.showToastShort((title == null ? "" : title) + (file != null ? "下载完成" : "下载失败"));
							for (ICallbackResult callback : callbacks) {
								callback.OnBackResult(file);
							}
							stopSelf();
						}
					});
				}
			}).start();
		}
	}

	private File download() {
		// getExternalFilesDir returns null when external storage is unavailable, hence the
		// fallback to the internal files directory.
		File dir = getExternalFilesDir(null);
		if (dir == null) {
			dir = getFilesDir();
		}
		String name = downloadUrl == null ? "" : Uri.parse(downloadUrl).getLastPathSegment();
		File file = new File(dir, name == null || name.length() == 0 ? "download" : name);
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			// A non-200 reply returns before the output stream is opened, so an existing file of
			// that name is left untouched.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				out.close();
				in.close();
			}
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a null URL rejected by the URL constructor, deletes the file
			// so that a truncated download is not left behind.
			file.delete();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
