/*
 * Sets up the app process: the push, image-loading, crash-reporting and web-kernel libraries, plus
 * the user's saved interface language. It also offers static access to the application object and
 * to one private preferences file holding the night-mode switch, the first-start flag and
 * arbitrary int values. The static accessors only work once onCreate has stored the context.
 */
package cn.obvato.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.multidex.MultiDex;
import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.hyphenate.chatuidemo.DemoApplication;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;

import java.util.Locale;

public class TzbApplication extends DemoApplication {

    /**
     * Name of the preferences file behind getPreferences; the language choice lives in a separate
     * file, "language_choice".
     */
    private static final String SharePref = "share.pref";

    public static Context applicationContext;
    public static final String BASE_URL = "http://192.168.155.1:8080/zhbj/";
    private static Context mContext;
    private static TzbApplication instance;
    private boolean isLogin;
    private int loginUid;
    public static final int PAGE_SIZE = 7;
    public static final String FONTS = "fontSize";
    private static TzbApplication myApplication;
    private static final String NIGHT_SWITCH = "night_switch";
    private static final String FIRST_START = "first_start";
    private static Resources resources;
    //存储多语言id
    public int language_id = -1;
    //存储多语言的数据
    public SharedPreferences sharedPreferences;
    public String languageToLoad = "";

    /**
     * The parent's onCreate runs last, so its setup happens after every library here is
     * initialised. getContext, getPreferences and getApp return null or fail until this method
     * assigns the static fields.
     */
    @Override
    public void onCreate() {
        MultiDex.install(this);

        JPushInterface.setDebugMode(true); 	//设置开启日志
        JPushInterface.init(getApplicationContext()); 	//初始化JPush

        // Fresco 图片加载控件
        Fresco.initialize(this);
        //多语言
        setLanguage();
        mContext = getApplicationContext();
        applicationContext = this;
        instance = this;
        myApplication = this;

        //腾讯bugly 错误帮助收集APP崩溃信息提交到后台
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        //腾讯 x5内核
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
        super.onCreate();

    }

    /**
     * Reads the saved id from "language_choice", defaulting to 0, and forces the matching locale
     * onto the resources. It writes into the configuration object returned by getConfiguration and
     * then pushes it back with updateConfiguration.
     */
    private void setLanguage() {
        Resources resources = getResources();
        //获取存储语言id的sharedPreferences
        sharedPreferences = getSharedPreferences("language_choice", Context.MODE_PRIVATE);
        //获取语言的id
        language_id = sharedPreferences.getInt("id", 0);
        System.out.println("id==" + language_id);

        //根据id对语言进行配置
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // 0 follows the device locale, 1 forces simplified Chinese and 2 forces English. For
        // example, a stored id of 2 makes string lookups resolve to English resources. Any other
        // id leaves the current locale untouched.
        switch (language_id) {
            case 0:
                configuration.locale = Locale.getDefault();
                break;
            case 1:
                configuration.locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case 2:
                configuration.locale = Locale.ENGLISH;
                break;
            default:
                break;
        }
        System.out.println("configuration==" + configuration.locale);
        //修改语言配置
        getResources().updateConfiguration(configuration, displayMetrics);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //配置改变时从sharedPreferences取出语言信息重新配置语言
        setLanguage();
    }

    public static TzbApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public static Context getApp() {
        return myApplication;
    }

    /**
     * 获得包信息
     */
    public PackageInfo getPackageInfo() {
        PackageInfo pi = null;
        try {
            PackageManager pm = getPackageManager();
            pi = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pi == null) {
            pi = new PackageInfo();
        }
        return pi;
    }

    public static TzbApplication getContext() {
        // The cast relies on the stored application context being this application object.
        return (TzbApplication) mContext;
    }
    public static boolean getNigithSwitch() {
        // Returns false when the switch has never been saved.
        return getPreferences().getBoolean(NIGHT_SWITCH, false);
    }

    public static SharedPreferences getPreferences() {
        return getContext().getSharedPreferences(SharePref, Context.MODE_PRIVATE);
    }

    public static void setNightSwitch(boolean on) {
        // commit writes synchronously, so the caller blocks until the value is stored.
        getPreferences().edit().putBoolean(NIGHT_SWITCH, on).commit();
    }

    public boolean isFirstOpenApp() {
        // Returns false on a fresh install until setFirstStart stores a value.
        return getPreferences().getBoolean(FIRST_START, false);
    }

    public void setFirstStart(boolean v) {
        getPreferences().edit().putBoolean(FIRST_START, v).commit();
    }

    public static int getInt(String k, int v) {
        // Returns v when k is absent. Keys share the file with "night_switch" and "first_start",
        // and reusing those names with ints would break the boolean reads.
        return getPreferences().getInt(k, v);
    }

    public static void setInt(String k, int v) {
        getPreferences().edit().putInt(k, v).commit();
    }

}
