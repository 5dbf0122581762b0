package cn.obvato.downloadfile;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import cn.obvato.manman.airysgj.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 功能说明：下载新版本安装包
 * <p>
 * Started by SetingActivity.download(url) with the String extra "url", the downloadUrl of the
 * newer version the version check found. It downloads that file into the app's download folder
 * on a worker thread and then opens the system installer on it. While one download runs, further
 * starts are ignored. The service stops itself when the download ends.
 */
public class DownloadService2 extends Service {

	/** Authority of the app's FileProvider, the same one the photo screens use. */
	private static final String FILE_PROVIDER = "cn.obvato.manman.airysgj.fileprovider";
	private static final String APK_TYPE = "application/vnd.android.package-archive";

	private Handler mainHandler;
	private volatile boolean downloading = false;

	@Override
	public void onCreate() {
		super.onCreate();
		mainHandler = new Handler(Looper.getMainLooper());
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		String url = intent != null ? intent.getStringExtra("url") : null;
		if (url == null || url.trim().length() == 0) {
			stopSelfIfIdle(startId);
			return START_NOT_STICKY;
		}
		if (downloading) {
			// The first request keeps running; this one is dropped.
			return START_NOT_STICKY;
		}
		downloading = true;
		showToast(R.string.download_apk_start);
		final String apkUrl = url.trim();
		new Thread(new Runnable() {
			@Override
			public void run() {
				File apk = downloadFile(apkUrl, targetFile(apkUrl));
				downloading = false;
				if (apk != null) {
					installApk(apk);
				} else {
					showToast(R.string.download_apk_failed);
				}
				// Starts dropped while this one ran are covered too, so the service stops outright.
				stopSelf();
			}
		}).start();
		return START_NOT_STICKY;
	}

	private void stopSelfIfIdle(int startId) {
		if (!downloading) {
			stopSelf(startId);
		}
	}

	/**
	 * The file the package is saved to: the last path segment of the URL (query removed), or
	 * "update.apk" when that is empty, in the app's external download folder, or in its private
	 * files folder when there is no external storage.
	 */
	private File targetFile(String url) {
		File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		if (dir == null) {
			dir = new File(getFilesDir(), "download");
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		String name = url;
		int query = name.indexOf('?');
		if (query >= 0) {
			name = name.substring(0, query);
		}
		name = name.substring(name.lastIndexOf('/') + 1);
		if (name.length() == 0) {
			name = "update.apk";
		} else if (!name.toLowerCase().endsWith(".apk")) {
			name = name + ".apk";
		}
		return new File(dir, name);
	}

	/**
	 * Downloads url into file through HttpURLConnection.
	 *
	 * @return file when the server answered 2xx and the whole body was written, null otherwise (a
	 *         partial file is deleted)
	 */
	private File downloadFile(String url, File file) {
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		boolean ok = false;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				return null;
			}
			in = conn.getInputStream();
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.flush();
			ok = true;
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			closeQuietly(in);
			closeQuietly(out);
			if (conn != null) {
				conn.disconnect();
			}
			if (!ok && file.exists()) {
				file.delete();
			}
		}
	}

	private void closeQuietly(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Opens the system installer on the downloaded package. From Android 7 the file is handed
	 * over through the FileProvider, earlier as a file: URI.
	 */
	private void installApk(final File apk) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					Intent install = new Intent(Intent.ACTION_VIEW);
					install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Uri uri;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						uri = FileProvider.getUriForFile(getApplicationContext(), FILE_PROVIDER, apk);
						install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					} else {
						uri = Uri.fromFile(apk);
					}
					install.setDataAndType(uri, APK_TYPE);
					startActivity(install);
				} catch (Exception e) {
					// No provider for the folder or no installer to handle the package.
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), R.string.download_apk_failed, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void showToast(final int resId) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				Context context = getApplicationContext();
				Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
