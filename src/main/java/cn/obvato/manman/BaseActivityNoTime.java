/*
 * Abstract base for screens that sets up shared static state on each creation, handles back-key
 * exit, and reacts to heartbeat replies. onCreate stores preferences, context and a Handler
 * statically, configures the singleton image loader, measures the screen once into Static,
 * installs a crash-file writer once per process, and then calls initView. showResult here handles
 * only the heartbeat id; a code other than 1 opens LoginActivity. returnLogin clears stored
 * session data but keeps the access token.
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
import java.util.Map;
import java.util.Properties;
import java.util.Timer;

/**
 * 类名称: BaseActivityNoTime 类描述: 基类
 *
 */
public abstract class BaseActivityNoTime extends Activity implements Qry {
	private static final float TARGET_HEAP_UTILIZATION = 0.75f;
	// heap堆大小
	private static final int CWJ_HEAP_SIZE = 6 * 1024 * 1024;
	/**
	 * Overwritten by every onCreate, so static users always see the latest created screen's base
	 * context.
	 */
	public static Context context;
	public static Handler handler;
	public static SharedPreferencesUtil preferencesUtil;
	public static String shortClassName;

	protected ImageLoader mImagerLoader;
	public InputMethodManager manager;
	private File cacheDir;
	/**
	 * Level cache; it stays 0 until build.prop yields a positive number, so lookups repeat until
	 * then.
	 */
	public static int HUAWEI_EMUI_LEVEL = 0;
	private Timer timer;
	/**
	 * Ensures the crash handler wraps the default only once per process, instead of stacking one
	 * ExHandler per screen.
	 */
	private static boolean exHandlerSet;
	private CustomizeToast customizeToast;

	public BaseActivityNoTime() {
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
		// Image cache directory inside the app's own cache storage, passed to the unlimited disc
		// cache below.
		cacheDir = StorageUtils.getOwnCacheDirectory(context, "liul/imgCache");

		handler = new Handler();
		// Configures three low-priority download threads, a 2 MB frequency-limited memory cache,
		// 480x800 in-memory decode bounds, and AuthImageDownloader for fetching.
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
		// Needs context from above for the title bar bitmap. It runs before initView so subclasses
		// can read the measured sizes.
		getScreen();
		manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The first creation wraps the current default handler; the crash file is written before that
		// handler runs.
		if (!exHandlerSet) {
			exHandlerSet = true;
			Thread.setDefaultUncaughtExceptionHandler(new ExHandler(Thread
					.getDefaultUncaughtExceptionHandler()));
		}
		// The subclass hook runs after all shared fields and the crash handler exist.
		initView();
		// Called only to fill HUAWEI_EMUI_LEVEL; the returned boolean is unused.
		isEMNUI();
	}

	@Override
	protected void onResume() {
		// The refresh hook runs on each resume, ahead of the framework's onResume.
		setRefresh();
		super.onResume();
	}

	public abstract void initView();

	public void setRefresh() {

	}

	@Override
	public void showResult(int id, Object result) {

		// A null reply is ignored. A non-1 code opens LoginActivity and shows the expiry toast
		// without clearing any stored preferences.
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

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches left unconsumed by views reach here. The null checks skip hiding the
		// keyboard when no view is focused.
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

		// Back is always consumed: either this screen finishes, when goBlackPage returns true, or
		// the double-press exit logic decides.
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
	 * Resets the login flag, cookie, account-switch data and saved account and password, then
	 * clears the push alias and opens LoginActivity. The access token is left as stored.
	 */
	public void returnLogin() {
		preferencesUtil.setIsLog(false);
		Static.isLog = false;
		preferencesUtil.setCookie("");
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
	 * 双击退出函数
	 */
	public void OnEventExit() {
		// The first press arms the shared exit flag and prompts. The delayed runnable disarms it
		// after 2000 ms, so only a press within that window exits.
		if (UserHelper.getIsExit() == false) {
			UserHelper.setIsExit(true);
			Toast.makeText(context, getResources().getString(R.string.back), Toast.LENGTH_SHORT).show();

			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					UserHelper.setIsExit(false);
				}
			}, 2000);
		} else {
			// The second press resets the flag, clears tracked activities, finishes, and then ends
			// the process.
			UserHelper.setIsExit(false);
			ScreenManager.getScreenManager().clearAllActivity();
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
	/**
	 * 获取手机的IMEI
	 *
	 * @return
	 */

	public String getImieStatus() {
		String deviceId = "";
		TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE); // 取出IMEI
		// The returned ID may be null on some devices, so callers get whatever TelephonyManager
		// reports, logged with a trailing space.
		deviceId = TelephonyMgr.getDeviceId();
		Log.e("DEVICE_ID ", deviceId + " ");
		return deviceId;
	}

	/**
	 * 初始化状态栏,手機屏幕信息高宽，状态栏，标题栏
	 */
	private void getScreen() {
		// Measured only while the width is still 0. Later screens reuse the Static values; for
		// example, height 1280 minus status 50 and title 90 gives view_Height_ 1140.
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
		// The title bar height comes from the t_bar drawable's decoded pixel height, not from any
		// laid-out view.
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
			// The status bar dimension id is looked up by reflection on internal resources. If
			// anything fails, 0 is returned and the stack trace is printed.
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
		Map<String, String> postParams = new HashMap<String, String>();
		// The heartbeat reply is tagged with Static.checkHeat, the only id this class's showResult
		// acts on.
		LLAsyPostHeartTask postCheckoutAsyncTask = new LLAsyPostHeartTask("1", true,
				this, this, false, true);
		// 执行请求
		postCheckoutAsyncTask.execute(new HttpQry("GET",
				Static.checkHeat, Static.urlCheckHeat, postParams, null));
	}

	public static boolean isEMNUI() {
		int emuiLeval = getEmuiLeval();

		// Requires API 23 or later and a positive level read from build.prop.
		if (Build.VERSION.SDK_INT >= 23 && emuiLeval > 0) {
			return true;
		}
		return false;
	}

	public static int getEmuiLeval() {
		if (HUAWEI_EMUI_LEVEL > 0) {
			return HUAWEI_EMUI_LEVEL;
		}

		Properties properties = new Properties();

		// A read failure leaves the properties without the level key, so the result stays 0.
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

		// A non-numeric value is printed and ignored, so the cache stays at 0.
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
	 * Saves the uncaught exception's stack trace to a .ex file named by the second of the crash,
	 * then delegates to the previous default handler.
	 */
	private static class ExHandler implements Thread.UncaughtExceptionHandler {

		private Thread.UncaughtExceptionHandler internal;

		private ExHandler(
				Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
			internal = uncaughtExceptionHandler;
		}

		@Override
		public void uncaughtException(Thread thread, Throwable ex) {

			File path = new File("/sdcard/liul/ex");
			// Only the final directory is created here. Any IOException while creating or writing
			// the file is printed, and delegation still happens.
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

			// Delegation runs after the file attempt, so the earlier handler's crash behaviour is
			// kept.
			internal.uncaughtException(thread, ex);
		}
	}
}
