/*
 * Abstract base for screens that sets up process-wide shared state on each creation and handles
 * session expiry, back-key exit and screen metrics. onCreate stores the preferences, base context
 * and Handler in static fields, so they always refer to the most recently created screen. It then
 * configures the singleton image loader, measures the screen once into Static, installs the
 * crash-file writer once per process, and finally calls the subclass's initView. Replies from
 * heartbeat and token-login requests come back through showResult, which sends the user to
 * LoginActivity when the reply code is not 1.
 */
package cn.obvato.manman;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostHeartTask;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.SharedPreferencesUtil;
import cn.obvato.util.Static;
import cn.obvato.util.UserHelper;
import cn.obvato.wight.AuthImageDownloader;
import cn.obvato.wight.CustomizeToast;

import com.hyphenate.easeui.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;

/**
 * 类名称: BaseActivity 类描述: 基类
 *
 */
public abstract class BaseActivity extends Activity implements Qry {
	private static final float TARGET_HEAP_UTILIZATION = 0.75f;
	// heap堆大小
	private static final int CWJ_HEAP_SIZE = 6 * 1024 * 1024;
	/**
	 * Static and shared by every subclass; each onCreate overwrites it, so static users such as
	 * OnEventExit and returnLogin work with the newest screen's context.
	 */
	public static Context context;
	public static Handler handler;
	public static SharedPreferencesUtil preferencesUtil;
	public static String shortClassName;

	protected ImageLoader mImagerLoader;
	public InputMethodManager manager;
	private File cacheDir;
	/**
	 * Cache for getEmuiLeval. A value of 0 means no level has been read yet, so the build.prop
	 * lookup repeats on each call until a positive value is stored.
	 */
	public static int HUAWEI_EMUI_LEVEL = 0;
	private Timer timer;
	/**
	 * Per-process flag. Without it, each new screen would wrap the previous ExHandler again, and
	 * every extra layer would write another crash file.
	 */
	private static boolean exHandlerSet;
	private CustomizeToast customizeToast;

	public BaseActivity() {
		// getInstance returns the library singleton, so all screens share one loader and whichever
		// configuration is passed to it.
		mImagerLoader = ImageLoader.getInstance();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		preferencesUtil = new SharedPreferencesUtil(this);
		super.onCreate(savedInstanceState);

		customizeToast = new CustomizeToast(this);
		context = getBaseContext();
		// Downloaded images are cached under this directory in the app's own cache storage,
		// through the unlimited disc cache configured below.
		cacheDir = StorageUtils.getOwnCacheDirectory(context, "liul/imgCache");

		handler = new Handler();
		// Uses three download threads below normal priority, a 2 MB frequency-limited memory
		// cache, in-memory decoding bounded to 480x800, and AuthImageDownloader for every fetch.
		ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(
				context)
				.memoryCacheExtraOptions(480, 800)
				// 线程池内线程的数量
				.threadPoolSize(3)
				// 设置线程的优先级
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				// 设置内存缓存
				.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
				// 设置内存缓存的大小
				.memoryCacheSize(2 * 1024 * 1024)
				// 设置硬盘缓存目录
				.discCache(new UnlimitedDiscCache(cacheDir))
				.discCacheFileCount(1000)
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(
						new AuthImageDownloader(getApplicationContext()))
				.writeDebugLogs() // Remove for release app
				.build();
		// 将配置文件交给ImageLoader
		mImagerLoader.init(imageLoaderConfiguration);
		// Runs after context is set, because GetTitleBarHeight_ reads it. It also runs before
		// initView, so subclasses can use the Static sizes while building views.
		getScreen();
		manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The first creation wraps whatever default handler is current. The crash file is written
		// first, then the previous handler runs.
		if (!exHandlerSet) {
			exHandlerSet = true;
			Thread.setDefaultUncaughtExceptionHandler(new ExHandler(Thread
					.getDefaultUncaughtExceptionHandler()));
		}
		// Called last, so subclass setup can rely on preferencesUtil, handler, manager,
		// mImagerLoader and the crash handler all being ready.
		initView();
		// The boolean result is discarded; the call only fills the HUAWEI_EMUI_LEVEL cache for
		// later callers.
		isEMNUI();
	}

	@Override
	protected void onResume() {
		// Called on every resume, before the framework's onResume, so subclasses can reload data
		// each time the screen comes back.
		setRefresh();
		super.onResume();
	}

	public abstract void initView();

	/**
	 * Empty default hook that subclasses override.
	 */
	public void setRefresh() {

	}

	@Override
	public void showResult(int id, Object result) {

		// Heartbeat reply. A null result is ignored. Any code other than 1 opens LoginActivity but
		// leaves stored credentials in place, unlike returnLogin.
		if (id == Static.checkHeat) {
			Commonality commonality = (Commonality) result;
			if (commonality != null) {
				if (timer != null) {
					timer.cancel();
					timer = null;
				}

				if (commonality.getCode() != 1) {
					Intent intent = new Intent(this, LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(this, intent,
							true);
					customizeToast.SetToastShow("登录失效！");
				}
			}

		}

		// Token-login reply. Code 1 sets the logged-in flag both in preferences and in
		// Static.isLog. A null result or any other code clears the session through returnLogin.
		if (id == Static.loginByToken) {
			Commonality commonality = (Commonality) result;

			if (commonality != null) {
				if (commonality.getCode() == 1) {
					preferencesUtil.setIsLog(true);
					Static.isLog = true;
				} else {
					returnLogin();
					customizeToast.SetToastShow("登录失效！");
				}
			} else {
				returnLogin();
				customizeToast.SetToastShow("登录失效！");
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Runs only for touches no view consumed. The focus and token checks skip hiding when
		// nothing has focus, since getCurrentFocus can return null.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 按键响应，在activity中相应键盘事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key is always consumed here. This screen finishes if goBlackPage returns true;
		// otherwise the double-press exit logic runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (ScreenManager.getScreenManager().goBlackPage()) {
					finish();
				} else {
					OnEventExit();
				}
			}

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 双击退出函数
	 */
	public void OnEventExit() {
		// The first press sets the shared exit flag and shows the prompt. The posted runnable
		// clears the flag after 2000 ms, so only a second press within that window reaches the
		// else branch.
		if (UserHelper.getIsExit() == false) {
			UserHelper.setIsExit(true);
			Toast.makeText(context, getResources().getString(R.string.back), Toast.LENGTH_SHORT)
					.show();

			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					UserHelper.setIsExit(false);
				}
			}, 2000);
		} else {
			// On the second press, the flag is reset first, then every tracked activity is cleared
			// before the process ends.
			UserHelper.setIsExit(false);
			ScreenManager.getScreenManager().clearAllActivity();
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	/**
	 * 方法名称: loginByToken 方法描述: token获取用户信息 参数: 返回值:
	 */
	private void loginByToken() {
		Map<String, String> postParams = new HashMap<String, String>();
		LLAsyPostImageTask task = new LLAsyPostImageTask("1",
				false, BaseActivity.this, this, false, true);
		// 执行请求
		task.execute(new HttpQry("GET", Static.loginByToken,
				Static.urlloginByToken + preferencesUtil.getaccess_token(),
				postParams, null));
	}

	/**
	 * Logs out when the minutes part of the gap since the stored time exceeds 10. Days and hours
	 * are subtracted first. For example, a 75-minute gap gives hours 1 and minutes 15 and logs
	 * out, while a 65-minute gap gives minutes 5 and does not.
	 */
	public void getTime() {
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss", Locale.getDefault());

			// Formatting the current time and parsing it back drops the milliseconds, so both
			// dates compared have whole-second precision.
			Date curDate = simpleDateFormat.parse(simpleDateFormat2
					.format(new Date()));
			// A missing or differently formatted stored time throws here; the empty catch swallows
			// it and no logout happens.
			Date rstartTime = simpleDateFormat.parse(preferencesUtil.getTime());

			long diff = curDate.getTime() - rstartTime.getTime();
			long days = diff / (1000 * 60 * 60 * 24);
			long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
			long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60))
					/ (1000 * 60);
			if (minutes > 10) {
				returnLogin();
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Clears the login flag, cookie, access token, account-switch data, saved account and
	 * password, and resets the push alias. It then opens LoginActivity.
	 */
	public void returnLogin() {
		preferencesUtil.setIsLog(false);
		Static.isLog = false;
		preferencesUtil.setCookie("");
		preferencesUtil.setaccess_token("");
		preferencesUtil.setswitchAccount("");
		preferencesUtil.setswitchswitchname("");
		preferencesUtil.setifswitch("0");
		preferencesUtil.setTaskrefresh("0");
		preferencesUtil.setloginaccount("");
		preferencesUtil.setpassword("");
		LoginActivity.TagAliasBean tagAliasBean = new LoginActivity.TagAliasBean();
		tagAliasBean.setAlias("");
		JPushInterface.setAlias(context, 1, "");
		Intent intent = new Intent(this, LoginActivity.class);
		ScreenManager.getScreenManager().StartPage(this, intent, true);
	}


	/**
	 * 获取手机的IMEI
	 *
	 * @return
	 */

	public String getImieStatus() {
		String deviceId = "";
		TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE); // 取出IMEI
		deviceId = TelephonyMgr.getDeviceId();
		Log.e("DEVICE_ID ", deviceId + " ");
		return deviceId;
	}

	/**
	 * 初始化状态栏,手機屏幕信息高宽，状态栏，标题栏
	 */
	private void getScreen() {
		// A width of 0 means not yet measured, so only the first screen created in the process
		// measures. For example, height 1920, status bar 63 and title bar 96 give view_Height_
		// 1761.
		if (Static.windos_With_ == 0) {

			Static.statusBarHeight_ = GetStatusBarHeight();
			Static.windos_With_ = GetWidth();
			Static.windos_Height_ = GetHeight();
			Static.titleBarHeight_ = GetTitleBarHeight_();
			Static.view_Height_ = Static.windos_Height_ - Static.statusBarHeight_
					- Static.titleBarHeight_;
		}

	}

	/**
	 * 获取标题栏高度
	 *
	 * @return 标题栏高度
	 */
	public int GetTitleBarHeight_() {
		// The title bar height is taken as the pixel height of the decoded t_bar drawable, so it
		// follows that image's scaled size for the device density.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				cn.obvato.manman.airysgj.R.drawable.t_bar);
		int bitmapheight = bitmap.getHeight();
		return bitmapheight;
	}

	/**
	 * 功能描述:获取屏幕宽度
	 *
	 * @return
	 */
	public int GetWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;

		return width;
	}

	/**
	 * 获取屏幕高度
	 *
	 * @return
	 */
	public int GetHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int height = dm.heightPixels;

		return height;
	}

	/**
	 * 获取手机状态栏高度
	 *
	 * @return 状态栏高度
	 */
	public int GetStatusBarHeight() {
		int statusBarHeight = 0;
		try {
			// Reads the platform's internal status_bar_height dimension id by reflection. On any
			// failure the height stays 0, and view_Height_ grows by that amount.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	// 心跳包
	public void dsqOpt() {
		// Sends a GET heartbeat to Static.urlCheckHeat under id Static.checkHeat, which is the id
		// the first branch of showResult checks.
		Map<String, String> postParams = new HashMap<String, String>();
		LLAsyPostHeartTask task = new LLAsyPostHeartTask("1", true,
				BaseActivity.this, this, false, true);
		// 执行请求
		task.execute(new HttpQry("GET",
				Static.checkHeat, Static.urlCheckHeat, postParams, null));
	}

	public static boolean isEMNUI() {
		int emuiLeval = getEmuiLeval();

		// Returns true only on API 23 or later with a positive EMUI level.
		if (Build.VERSION.SDK_INT >= 23 && emuiLeval > 0) {
			return true;
		}
		return false;
	}

	public static int getEmuiLeval() {
		// Only a positive cached level short-circuits the file read.
		if (HUAWEI_EMUI_LEVEL > 0) {
			return HUAWEI_EMUI_LEVEL;
		}

		Properties properties = new Properties();

		// Load or close failures are printed and leave the properties empty or partly filled, so
		// the key check below simply finds nothing.
		File file = new File(Environment.getRootDirectory(), "build.prop");
		if (file.exists()) {
			FileInputStream inputStream = null;
			try {
				inputStream = new FileInputStream(file);
				properties.load(inputStream);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		// A missing key or a non-numeric value leaves the level at 0, so the next call reads
		// build.prop again.
		if (properties.containsKey("ro.build.hw_emui_api_level")) {
			String property = properties.getProperty("ro.build.hw_emui_api_level");
			try {
				HUAWEI_EMUI_LEVEL = Integer.parseInt(property);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return HUAWEI_EMUI_LEVEL;
	}
	/**
	 * Writes each uncaught exception's stack trace to a timestamped .ex file. It then hands the
	 * exception to the handler that was default when this one was installed.
	 */
	private static class ExHandler implements Thread.UncaughtExceptionHandler {

		private Thread.UncaughtExceptionHandler internal;

		private ExHandler(
				Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
			internal = uncaughtExceptionHandler;
		}

		@Override
		public void uncaughtException(Thread thread, Throwable ex) {

			// mkdir creates only the last directory level. If creating or opening the file fails,
			// the IOException is printed and the chain below still runs.
			File path = new File("/sdcard/liul/ex");
			path.mkdir();
			String file_name = new SimpleDateFormat("yyyyMMdd_HHmmss")
					.format(new Date())
					+ ".ex";

			try {
				new File("/sdcard/liul/ex/" + file_name).createNewFile();
				PrintStream px = new PrintStream("/sdcard/liul/ex/" + file_name);

				ex.printStackTrace(px);

				px.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Forwarding after the file is written keeps the previous handler's behaviour, such as
			// the platform's crash handling.
			internal.uncaughtException(thread, ex);
		}
	}
}
