/*
 * Abstract base activity that sets up shared, process-wide state before calling a subclass's
 * initView. It keeps a context, a main-thread Handler and the preferences helper in static fields.
 * It configures the Universal Image Loader singleton with a 2 MB frequency-limited memory cache
 * and an unlimited disk cache, records screen metrics into Static once, and installs a crash
 * logger. While the activity is visible, a Timer runs every 30 seconds; onStop cancels it and
 * onResume recreates it. dsqOpt sends a heartbeat whose reply comes back through showResult, and
 * the back key either leaves a page through ScreenManager or runs a double-press exit.
 */
package cn.obvato.manman;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.obvato.interfaces.Qry;
import cn.obvato.interfaces.video.AudioUI;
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
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseUIActivity extends Activity implements Qry,AudioUI {
    private static final float TARGET_HEAP_UTILIZATION=0.75F;
    private static final int CWJ_HEAP_SIZE=6291456;
    /**
     * These static fields are shared by every subclass and are overwritten by whichever activity
     * was created most recently.
     */
    public static Context context;
    public static Handler handler;
    public static String shortClassName;
    private File cacheDir;
    public static SharedPreferencesUtil preferencesUtil;
    public InputMethodManager manager;
    /**
     * Non-null only from onResume until onStop or a heartbeat reply; null means no poll is
     * scheduled and lets onResume start a new one.
     */
    private Timer timer;
    private static boolean exHandlerSet;
    private CustomizeToast customizeToast;

    @Override
    protected void onStop() {
        // A cancelled Timer cannot be scheduled again, so it is dropped here and onResume builds a
        // fresh one when the activity returns.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The preferences helper is assigned before super.onCreate and before every other step, so
        // code that reads the static field during creation sees this activity's instance.
        preferencesUtil=new SharedPreferencesUtil(this);
        super.onCreate(savedInstanceState);
        customizeToast=new CustomizeToast(this);
        // This holds the base context of the most recently created activity, not the application
        // context.
        context=getBaseContext();
        cacheDir = StorageUtils.getOwnCacheDirectory(context, "liul/imgCache");
        handler=new Handler();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(480, 800)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .discCache(new UnlimitedDiscCache(cacheDir))
                .discCacheFileCount(1000)
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(new AuthImageDownloader(getApplicationContext()))
                .writeDebugLogs()
                .build();
        // mImagerLoader holds the process-wide singleton, so every activity that is created passes
        // its configuration to the same loader.
        mImagerLoader.init(config);
        getScreen();
        manager = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
        // The previous default handler is kept and called last, so the usual crash handling still
        // follows. The current handler is wrapped only once per process.
        if (!exHandlerSet) {
            exHandlerSet = true;
            Thread.setDefaultUncaughtExceptionHandler(new ExHandler(Thread.getDefaultUncaughtExceptionHandler()));
        }
        // Runs last so that subclass setup can rely on context, handler, manager, the image loader
        // and the screen values in Static.
        initView();
    }
    /******************异常处理     开始*************************************/
    private static class ExHandler implements Thread.UncaughtExceptionHandler {
        private Thread.UncaughtExceptionHandler internal;
        private ExHandler(Thread.UncaughtExceptionHandler ueh) {
            this.internal = ueh;
        }
        public void uncaughtException(Thread t, Throwable e) {
            File p = new File("/sdcard/liul/ex");
            p.mkdir();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String fn = sdf.format(new Date()) + ".ex";
            try {
                new File("/sdcard/liul/ex/" + fn).createNewFile();
                PrintStream ps = new PrintStream("/sdcard/liul/ex/" + fn);
                e.printStackTrace(ps);
                ps.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            this.internal.uncaughtException(t, e);
        }
    }
    /******************异常处理     结束*************************************/
    protected ImageLoader mImagerLoader = ImageLoader.getInstance();
    @Override
    protected void onResume() {
        // The null check keeps at most one timer per activity across repeated onResume calls.
        if(timer==null){
            timer = new Timer();
            TimerTask task = new TimerTask( ) {
                @Override
                public void run ( ) {
                    // Runs on the Timer's own background thread, not the main thread.
                    preferencesUtil.getIsLog();
                }
            };
            // The first run is after 1,000 ms, then every 30,000 ms.
            timer.schedule(task, 1*1000, 30 * 1000);//启动定时
        }

        super.onResume();
    }

    @Override
    public void showResult(int id, Object o) {
        // This is the reply to the heartbeat sent by dsqOpt. A non-null reply stops the poll timer
        // until the next onResume. Nothing is shown when the code is 1 or the login status is "2";
        // any other result shows the server's desc text.
        if (id == Static.checkHeat) {//心跳
            Commonality commonality = (Commonality) o;
            if(commonality!=null){
                if (timer != null) {
                    timer.cancel();
                }
                timer=null;
                //判断是否过期
                if (commonality.getCode() == 1) {
                } else {
                    if(commonality.getLogin_status().equals("2")){
                        //过期
                    }else{
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }

        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This is reached only for touches that no child view consumed, so a press on an empty
        // area hides the keyboard of the focused view's window. HIDE_NOT_ALWAYS leaves a keyboard
        // that was shown explicitly in place.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            if (this.getCurrentFocus() != null)
                if (this.getCurrentFocus().getWindowToken() != null)
                    manager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        return super.onTouchEvent(event);
    }

    public abstract void initView();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. When goBlackPage returns true, this activity finishes;
        // otherwise the double-press exit runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 更改返回键的功能。
            if (ScreenManager.getScreenManager().goBlackPage()) {
                finish();
            } else {
                OnEventExit();// 返回控制
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 调用退出提示
     */
    public void OnEventExit() {
        // The exit flag in UserHelper makes a two-press exit. The first press sets the flag and
        // shows the back hint, and a Runnable on the shared handler clears it 2,000 ms later. A
        // second press inside that window calls clearAllActivity, finishes this activity and ends
        // the process.
        if (!UserHelper.getIsExit()) {
            UserHelper.setIsExit(true);
            Toast.makeText(context, getResources().getString(R.string.back), Toast.LENGTH_SHORT).show();
            // 利用handler延迟发送更改状态信息
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UserHelper.setIsExit(false);
                }
            }, 2000);
        } else {
            UserHelper.setIsExit(false);
            ScreenManager.getScreenManager().clearAllActivity();
            finish();
            // Killing the process also discards every static field here, so the next launch
            // measures the screen and configures the image loader again.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }


    @SuppressWarnings("deprecation")
    public String getImieStatus() {
        // The device ID from TelephonyManager is written to the error log before it is returned.
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        Log.e("DEVICE_ID ", deviceId + " ");
        return deviceId;
    }

    /**
     * windos_With_ equal to 0 means the metrics have not been measured yet, so the first activity
     * in the process computes them and later ones reuse them. The content height is the screen
     * height minus the status bar and title bar heights, for example 1920 − 63 − 144 = 1713 px.
     */
    private void getScreen() {
        // Static.windos_With_ 屏幕的宽 、 Static.windos_Height_ 屏幕的高 、
        // Static.view_Height_ 材质高 、 Static.titleBarHeight_ 导航栏高
        // statusBarHeight_ 系统状态栏高
        if (Static.windos_With_ == 0) {
            // 系统状态栏的高
            Static.statusBarHeight_ = GetStatusBarHeight();
            // 屏幕的宽
            Static.windos_With_ = GetWidth();
            // 屏幕的高度
            Static.windos_Height_ = GetHeight();
            // 导航栏的高
            Static.titleBarHeight_ = GetTitleBarHeight_();
            // 内容区域的高
            Static.view_Height_ = Static.windos_Height_ - Static.statusBarHeight_
                    - Static.titleBarHeight_;
        }
    }

    public int GetTitleBarHeight_() {
        // The title bar height is taken as the pixel height of the decoded t_bar drawable, after
        // BitmapFactory's density scaling for resources.
        Bitmap qqBitmap = BitmapFactory.decodeResource(context.getResources(), cn.obvato.manman.airysgj.R.drawable.t_bar);
        return qqBitmap.getHeight();
    }

    public int GetWidth() {

        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int mScreenWidth = metrics.widthPixels;

        return mScreenWidth;
    }

    public int GetHeight() {

        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int mScreenHeight = metrics.heightPixels;

        return mScreenHeight;
    }

    /**
     * Reads the ID of the platform-internal status_bar_height dimension by reflection and converts
     * it to pixels. If any step throws, the exception is printed and 0 is returned, so
     * view_Height_ then subtracts nothing for the status bar.
     */
    public int GetStatusBarHeight() {
        int sbar = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            sbar = this.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sbar;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // System.gc only requests a collection after the superclass teardown; the runtime may
        // ignore it.
        System.gc();
    }

    public void dsqOpt() {
        // Sends a GET with an empty parameter map to Static.urlCheckHeat under the id
        // Static.checkHeat. This activity is passed as the callback, so the reply is handled in
        // showResult.
        Map<String, String> listParams = new HashMap<String, String>();
       LLAsyPostHeartTask  asyPostHeartTask = new LLAsyPostHeartTask("1",true,this,this,false,true);

        asyPostHeartTask.execute(new HttpQry("GET", Static.checkHeat, Static.urlCheckHeat, listParams, null));

    }
}
