/*
 * Splash screen that picks the next page. initView switches to fullscreen and, when the network is
 * up, schedules message 2 on MyHandler one second later and reloads the login flag from
 * preferences; with no network it shows a dialog that either opens network settings or ends the
 * process. It then registers with JPush, using the account as alias for a logged-in user or the
 * tag "jpush" otherwise, and calls downloadFile. downloadFile fetches a settings file on a new
 * thread and stores its text in version, which MyHandler passes to LoginActivity as an extra.
 */
package cn.obvato.manman;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;
import cn.obvato.downloadfile.HttpDownloader;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.airysgj.R;
import cn.obvato.util.NetWorkConnected;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

public class FirstActivity extends BaseActivity implements Qry {

    /**
     * Written by the downloadFile thread and read by MyHandler as the "version" extra for
     * LoginActivity.
     */
    public String version;

    private static final int VPN_PORT = 443;

    private ImageView mSplashItem_iv = null;

    private SharedPreferences sp = null;

    private CustomizeToast customizeToast;

    private Timer timer;

    private InetAddress m_iAddr = null;

    private ImageView luncher_page;

    private DisplayImageOptions options2;

    /**
     * 初始化
     */
    @Override
    public void initView() {

        setContentView(R.layout.activity_firsr);
        customizeToast = new CustomizeToast(this);

        //---全屏显示窗体BEGIN
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //---全屏显示窗体END

        if (NetWorkConnected.isNetworkConnected(FirstActivity.this)) {
            // The Handler is built with the no-arg constructor, so it is bound to the current
            // thread's looper; 2 is the only message value handleMessage acts on.
            new MyHandler().sendEmptyMessageDelayed(2, 1000);// 1秒后转向下一页面
            Static.isLog = preferencesUtil.getIsLog();//读取本地登录状态
        } else {
            // In this branch no navigation is scheduled, so the dialog's two buttons are the only
            // way forward.
            NetworkException(this.getResources().getString(R.string.network_message)); //显示网络连接失败
        }

        // Static.isLog is refreshed from preferences only in the connected branch; otherwise its
        // earlier static value decides which JPush call runs.
        if(Static.isLog){//本身登录状态既是登录账号
            Map<String, Object> nickname = new HashMap<String, Object>();
            LoginActivity.TagAliasBean tagBean = new LoginActivity.TagAliasBean();
            tagBean.setAlias(preferencesUtil.getAccount());
            // A logged-in user gets the stored account as push alias, with sequence 1.
            JPushInterface.setAlias(FirstActivity.this, 1, preferencesUtil.getAccount());
        }else{//游客模式：就是未登录前
            Set<String> sets = new HashSet<String>();// HashSet
            sets.add("jpush");//设置你的tag名，自己定义名字
            // A guest gets the single tag "jpush" instead, with the same sequence 1.
            JPushInterface.setTags(getApplicationContext(), 1, sets);

        }
        //=====下载服务器配置文件（取版本号）==========
        downloadFile();
    }

    /**

     * 当子activity关闭时调用 可以根据其requestCode判断是哪个activity，从而进行相应处理

     */

    @Override

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void doQuery() {

    }

    @Override
    public void isSucceed(boolean isSucceed) {
    }

    @Override
    public void showResult(int method, Object result) {
    }

    @Override
    public void showSuggestMsg() {

    }

    @Override
    public void hideSuggestMsg() {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /*  延时跳转处理 */
    class MyHandler extends Handler {
        public MyHandler() {
        }

        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                ScreenManager.getScreenManager().clearAllActivity();
                // The next page depends on the stored access token, not on Static.isLog: a
                // non-empty token opens MainActivity, an empty one opens LoginActivity with the
                // version text.
                if (!preferencesUtil.getaccess_token().equals("")) {//本地用户是否已经登录
                    Intent intent = new Intent(FirstActivity.this, MainActivity.class);
                    ScreenManager.getScreenManager().StartPage(FirstActivity.this, intent, false);
                } else {           //未登录，进入登录页面
                    Intent intent = new Intent(FirstActivity.this, LoginActivity.class);
                    intent.putExtra("version", version);
                    ScreenManager.getScreenManager().StartPage(FirstActivity.this, intent, false);
                }

            }

            super.handleMessage(msg);
        }
    }


    /*   网络连接错误 */
    @SuppressWarnings("static-access")
    private void NetworkException(
            String Message) {
        // Confirm opens the network settings intent with request code 500 (onActivityResult only
        // forwards to super); cancel finishes the activity and kills the process.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(this.getResources().getString(R.string.network_hint));
        builder.setMessage(Message);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                startActivityForResult(Static.getNetSetting(), 500);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                FirstActivity.this.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        builder.create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // JPush's pause hook is paired with onResume below so its counts follow the activity
        // lifecycle.
        JPushInterface.onPause(FirstActivity.this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        JPushInterface.onResume(FirstActivity.this);
        doQuery();
        super.onResume();

    }

    //下载服务器json文件（为了取版本号数据）
    public void downloadFile() {
        // The download runs on its own thread rather than the main thread; the returned text is
        // printed to stdout and stored unparsed in version.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpDownloader httpDownloader = new HttpDownloader();
                String line = httpDownloader.download("http://update.example/app/setting.json");
                System.out.println(line);
                version=line;

            }
        }).start();
    }
}
