/*
 * Runs the settings screen: it shows the user id, image cache size, app version and chosen
 * language, and routes each row tap to another screen, a confirmation dialog or a version check. A
 * version check sends a GET request whose result comes back to showResult. That method compares
 * the installed and server versions with compareVersion and, when the server's is newer, offers an
 * update, which downloads only once storage write permission is granted. The update, logout and
 * cache-clearing dialogs all share the single field m_updateDlg, so each new dialog replaces the
 * previous reference. Logout clears stored session values, the push alias and tags, and the chat
 * login before returning to the login screen.
 */
package cn.obvato.manman;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.obvato.downloadfile.DownloadService2;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.VersionBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.DataCleanManager;
import cn.obvato.util.Static;
import cn.obvato.util.StatusBarUtil;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import com.hyphenate.EMCallBack;
import com.hyphenate.chatuidemo.DemoHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class SetingActivity extends BaseActivity implements Qry,
        View.OnClickListener {

    private LinearLayout back_image_left;
    private LinearLayout menu_image_right;
    public ImageView item1;
    public TextView seting_changepwd, seting_aboutme, seting_feedback,
            useroid_info_text, return_outlogin, getcacheinfo_text,
            getversion_code_text, lugense_selsect;
    private Intent intent;
    public SharedPreferences sharedPreferences;
    private LinearLayout search_image_left;
    private LinearLayout liner_goodstype;
    /**
     * Set by showResult from a successful version response; requestPermission and
     * onRequestPermissionsResult read its download URL, and both are reached only through the
     * update dialog that showResult opens after this assignment.
     */
    public VersionBean versionBean;
    private LinearLayout seting_clearcache_liner, seting_version;
    private LinearLayout message_select_liner;// 新消息是否提示
    private CustomizeToast customizeToast;
    /**
     * sex keeps "" unless the starting intent carries a "sex" extra.
     */
    public String sex = "", sexselect = "";
    /**
     * Values 0, 1 and 2 pick the language label in setTitle, and any other value leaves the label
     * as laid out; the id is also passed to MessageSelect_Activity as the "language" extra.
     */
    public int language_id = 0;
    private ShowProgress showProgress;
    private DisplayImageOptions options; // 图片显示与缓存选项
    /**
     * Filled by getVersionName during setTitle and used as the installed side of compareVersion;
     * if the lookup fails it stays null, compareVersion then returns 0, and the user sees the
     * up-to-date toast instead of an update offer.
     */
    public String oldversion;// 本地版本号

    @Override
    public void initView() {
        setContentView(R.layout.activity_seting);
        // RGB_565 stores two bytes per pixel instead of four for ARGB_8888, and the same
        // placeholder drawable is shown while loading, for an empty URI and on failure.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.infotop_image)// 加载的背景图片
                .showImageForEmptyUri(R.drawable.infotop_image)
                .showImageOnFail(R.drawable.infotop_image).build();// 构建完成
        intent = getIntent();
        if (intent.hasExtra("sex")) {
            sex = intent.getStringExtra("sex");
        }
        setTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setTitle() {
        customizeToast = new CustomizeToast(SetingActivity.this);
        TextView item2 = (TextView) findViewById(R.id.item2);
        item2.setText(getResources().getString(R.string.seting_setinginfo_title));
        item2.setVisibility(View.VISIBLE);
        item1 = (ImageView) findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);
        seting_clearcache_liner = (LinearLayout) findViewById(R.id.seting_clearcache_liner);
        seting_clearcache_liner.setOnClickListener(this);
        seting_changepwd = (TextView) findViewById(R.id.seting_changepwd);
        seting_changepwd.setOnClickListener(this);
        seting_aboutme = (TextView) findViewById(R.id.seting_aboutme);
        seting_aboutme.setOnClickListener(this);
        seting_feedback = (TextView) findViewById(R.id.seting_feedback);
        seting_feedback.setOnClickListener(this);
        seting_version = (LinearLayout) findViewById(R.id.seting_version);
        seting_version.setOnClickListener(this);
        useroid_info_text = (TextView) findViewById(R.id.useroid_info_text);
        message_select_liner = (LinearLayout) findViewById(R.id.message_select_liner);
        message_select_liner.setOnClickListener(this);
        // Both calls size the title bar and adjust for the status bar around the liner_changdu
        // view, which has to exist in the layout set above.
        Static.setTitleBarHeight_(this,(LinearLayout) findViewById(com.hyphenate.easeui.R.id.liner_changdu));
        StatusBarUtil.initAfterSetContentView(SetingActivity.this,findViewById(com.hyphenate.easeui.R.id.liner_changdu));
        lugense_selsect = (TextView) findViewById(R.id.lugense_selsect);
        getcacheinfo_text = (TextView) findViewById(R.id.getcacheinfo_text);
        getversion_code_text = (TextView) findViewById(R.id.getversion_code_text);
        return_outlogin = (TextView) findViewById(R.id.return_outlogin);
        return_outlogin.setOnClickListener(this);
        // The shown size is that of the image cache folder "liul/imgCache"; if measuring throws,
        // the label keeps its layout text.
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, "liul/imgCache");
        try {
            String cachesize = DataCleanManager.getCacheSize(cacheDir);
            getcacheinfo_text.setText(cachesize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The logout row is visible only while the stored login flag is true.
        if (preferencesUtil.getIsLog()) {
            return_outlogin.setVisibility(View.VISIBLE);
        } else {
            return_outlogin.setVisibility(View.GONE);
        }
        try {
            oldversion = getVersionName();
            getversion_code_text.setText("V" + oldversion);
        } catch (Exception e) {
            e.printStackTrace();
        }
        useroid_info_text.setText(preferencesUtil.getUid());
        // The choice is read from the private "language_choice" preferences under key "id",
        // defaulting to 0 when nothing was saved.
        sharedPreferences = getSharedPreferences("language_choice",
                MODE_PRIVATE);
        language_id = sharedPreferences.getInt("id", 0);
        if (language_id == 0) {
            lugense_selsect.setText(getResources().getString(
                    R.string.sz_gsxt_string));
        } else if (language_id == 1) {
            lugense_selsect.setText(getResources().getString(
                    R.string.yy_jtzw_string));
        } else if (language_id == 2) {
            lugense_selsect.setText(getResources().getString(
                    R.string.yy_yw_string));
        }

    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    private String getVersionName() throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是当前应用的包名
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
                0);
        // Stores the name in the field as well as returning it, so callers get the same value both
        // ways.
        oldversion = packInfo.versionName;
        return oldversion;
    }

    @Override
    public void doQuery() {
    }

    @Override
    public void hideSuggestMsg() {
    }

    @Override
    public void showResult(int qryId, Object obj) {
        // Only version results are handled, and a null payload is ignored. On code 1 the server
        // version is compared with the installed one; a negative difference means the installed
        // one is older. For example, installed "1.9" against server "V1.10" gives -1, so the
        // update dialog opens. Any other code shows the server's desc text.
        if (qryId == Static.getVersion) {
            Commonality commonality = (Commonality) obj;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    versionBean = commonality.getVersionBean();
                    int difference=0;
                    String newVersion = versionBean.getVersionNum();
                    // Strips the "V" so the server string has the same bare form as versionName;
                    // for example, "V1.2.3" becomes "1.2.3". replace removes every V, not only a
                    // leading one.
                    newVersion = newVersion.replace("V","");
                    difference  = compareVersion(oldversion, newVersion);
                    if (difference < 0) {
                        // Even when the server is newer, no dialog opens if the server version
                        // equals the version string saved in preferencesUtil.
                        if(!newVersion.equals(preferencesUtil.getVersion())){
                            updateDialog();
                        }
                    } else {
                        customizeToast.SetToastShow(getResources().getString(
                                R.string.version_tips1));
                    }
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.item1:
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.seting_changepwd:
                // Changing the password needs a login, so a logged-out user is sent to
                // LoginActivity instead.
                if (preferencesUtil.getIsLog()) {
                    intent = new Intent(SetingActivity.this,
                            ChangePassword_Activity.class);
                    ScreenManager.getScreenManager().StartPage(SetingActivity.this, intent, true);
                } else {
                    intent = new Intent(SetingActivity.this,
                            LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(
                            SetingActivity.this, intent, true);
                }

                break;
            case R.id.seting_feedback:
                intent = new Intent(SetingActivity.this,
                        Feedback_Activity.class);
                ScreenManager.getScreenManager().StartPage(SetingActivity.this, intent, true);
                break;
            case R.id.return_outlogin:
                MakesureCancel();
                break;
            case R.id.seting_clearcache_liner:
                clearCache();
                break;
            case R.id.message_select_liner:
                intent = new Intent(SetingActivity.this,
                        MessageSelect_Activity.class);
                intent.putExtra("language", language_id);
                ScreenManager.getScreenManager().StartPage(SetingActivity.this, intent, true);
                break;
            case R.id.seting_version:
                getVersion();
                break;
            case R.id.seting_aboutme:
                intent = new Intent(SetingActivity.this, Aboutme_Activity.class);
                ScreenManager.getScreenManager().StartPage(SetingActivity.this, intent, true);
                break;

            default:
                break;
        }

    }

    // 获取版本
    public void getVersion() {
        // The request carries no parameters; the URL is built from Static.urlGetVersion with
        // Static.QYCODE, and the query id Static.getVersion is the one showResult checks.
        HashMap<String, String> params = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("", true,
                SetingActivity.this, this, true, true);
        task.execute(new HttpQry("GET", Static.getVersion, String.format(
                Static.urlGetVersion, Static.QYCODE), params, null));
    }

    // 提示更新
    protected CustomizeBgDialog m_updateDlg = null;
    /**
     * The request code for the storage write permission, matched again in
     * onRequestPermissionsResult.
     */
    private final int CAMERA_REQUEST_CODE = 1;

    /**
     * The left button only closes the dialog. The right button goes through the permission check,
     * and the dialog stays open until a download actually starts.
     */
    public void updateDialog() {
        m_updateDlg = new CustomizeBgDialog(SetingActivity.this);
        m_updateDlg.setTitleString("版本检测");
        m_updateDlg.setMessage("有新的版本,是否更新？");
        m_updateDlg.setLeftButton(R.string.version_tips2,
                new View.OnClickListener() {
                    public void onClick(View paramAnonymousView) {
                        m_updateDlg.dismiss();
                    }
                });
        m_updateDlg.setRightButton(R.string.version_tips3, new View.OnClickListener() {
            @TargetApi(23)
            public void onClick(View paramAnonymousView) {
                requestPermission();
            }
        });
        m_updateDlg.FullWithCostomizeShow();
    }

    @TargetApi(23)
    private void requestPermission() {
        // If write access is already held, the download starts at once and the dialog closes.
        // Otherwise a permission request is made, and the answer arrives in
        // onRequestPermissionsResult under CAMERA_REQUEST_CODE.
        int hasCameraPermission = ContextCompat.checkSelfPermission(SetingActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
            //没有授权，编写申请权限代码
            if (ActivityCompat.shouldShowRequestPermissionRationale(SetingActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(SetingActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        CAMERA_REQUEST_CODE);
            } else {
                //不需要解释为何需要该权限，直接请求授权
                ActivityCompat.requestPermissions(SetingActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        CAMERA_REQUEST_CODE);
            }
        } else {
            //有权限，开始下载
            System.out.print("11111111");
            download(versionBean.getDownloadUrl());
            m_updateDlg.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_REQUEST_CODE) {
            // Android delivers empty result arrays when the request is cancelled, so the length
            // check comes before reading the first grant. On a grant the download starts and the
            // dialog closes.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //用户同意权限
                download(versionBean.getDownloadUrl());
                m_updateDlg.dismiss();
            } else {
                //用户拒绝了权限
                boolean shouldRequest = ActivityCompat.shouldShowRequestPermissionRationale(SetingActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // After a denial, a false rationale answer means the user chose not to be asked
                // again, so a toast explains; otherwise nothing is shown and the dialog stays
                // open.
                if (!shouldRequest) {
                    //用户勾选了"以后不要再问"
                    customizeToast.SetToastShow(getResources().getString(
                            R.string.photo_jzpress2_string));
                }
            }
        }
    }

    /**
     * Asks for confirmation before logging out; only the right button clears the session.
     */
    public void MakesureCancel() {
        m_updateDlg = new CustomizeBgDialog(SetingActivity.this);
        m_updateDlg.setTitle(R.string.warm_prompt);
        m_updateDlg.setMessage(getResources().getString(
                com.hyphenate.easeui.R.string.return_outlogin_title));
        m_updateDlg.setLeftButton(R.string.common_cancel, new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                m_updateDlg.dismiss();
            }
        });
        m_updateDlg.setRightButton(R.string.dilog_ok, new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                // The dialog is closed and the field cleared first; then the login flag, cookie,
                // access token and account-switch values are reset, with ifswitch and Taskrefresh
                // set back to "0".
                m_updateDlg.dismiss();
                m_updateDlg = null;
                preferencesUtil.setIsLog(false);
                Static.isLog = false;
                preferencesUtil.setCookie("");
                preferencesUtil.setaccess_token("");
                preferencesUtil.setswitchAccount("");
                preferencesUtil.setswitchswitchname("");
                preferencesUtil.setifswitch("0");
                preferencesUtil.setTaskrefresh("0");
                // 调用JPush API删除Alias
                JPushInterface.deleteAlias(SetingActivity.this, 1);
                // 调用JPush API设置Tag 推送JPush 消息
                Set<String> tagSet = new HashSet<String>();
                tagSet.add("jpush");
                JPushInterface.setTags(getApplicationContext(), 1, tagSet);
                logout();
                // ScreenManager clears its activities before LoginActivity is started through it.
                ScreenManager.getScreenManager().clearAllActivity();
                Intent intent = new Intent(SetingActivity.this, LoginActivity.class);
                ScreenManager.getScreenManager().StartPage(SetingActivity.this, intent, false);
            }
        });
        m_updateDlg.FullWithCostomizeShow();
    }

    /**
     * Logs out of the chat service; both callbacks post empty runnables to the UI thread, so
     * neither outcome changes the screen, and MakesureCancel does not wait for either before
     * moving to the login page.
     */
    void logout() {
        getResources()
                .getString(com.hyphenate.easeui.R.string.Are_logged_out);
        DemoHelper.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    public void run() {
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                runOnUiThread(new Runnable() {
                    public void run() {
                    }
                });
            }
        });
    }

    // 清除缓存
    public void clearCache() {
        // On confirmation this clears ImageLoader's memory and disk caches and the app cache
        // directory, then sets the size label to "0.0Byte" without measuring again.
        m_updateDlg = new CustomizeBgDialog(SetingActivity.this);
        m_updateDlg.setTitle(R.string.clearcache_type_title);
        m_updateDlg.setMessage(getResources().getString(
                R.string.clearcache_info_title));
        m_updateDlg.setLeftButton(R.string.common_cancel, new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                m_updateDlg.dismiss();
            }
        });
        m_updateDlg.setRightButton(R.string.dilog_ok, new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                ImageLoader.getInstance().clearMemoryCache();
                ImageLoader.getInstance().clearDiskCache();
                DataCleanManager.cleanApplicationData(SetingActivity.this,
                        context.getCacheDir().getPath());
                try {
                    StorageUtils.getOwnCacheDirectory(
                            context, "liul/imgCache");
                    getcacheinfo_text.setText("0.0Byte");
                    customizeToast.SetToastShow(getResources().getString(
                            R.string.clear_info_title));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                m_updateDlg.dismiss();
            }
        });
        m_updateDlg.FullWithCostomizeShow();
    }

    @Override
    public void isSucceed(boolean succeed) {
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a still-showing progress dialog from outliving its activity's
        // window.
        if (showProgress != null){
            showProgress.dismissProgress(this);
        }
        super.onDestroy();
    }

    @Override
    public void showSuggestMsg() {
        // Showing is deferred through the handler, skipped when the activity is finishing, and any
        // exception it throws is swallowed.
        showProgress = ShowProgress.getInstance(
                SetingActivity.this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            public void run() {
                try {
                    if (!isFinishing()) {
                        showProgress.showProgress(SetingActivity.this);
                    }
                }catch (Exception e){
                }
            }
        });
    }

    /***
     * 下载安装包
     *
     * @param url
     */
    public void download(String url) {
        // Downloading runs in DownloadService2, which receives the package address in the "url"
        // extra.
        Intent intent = new Intent(SetingActivity.this,
                DownloadService2.class);
        intent.putExtra("url", url);
        startService(intent);
    }

    /***
     * 对比版本号
     *
     * @param v1
     * @param v2
     */

    public static int compareVersion(String v1, String v2) {
        // A null on either side counts as equal, so no update is offered.
        if (v1 == null || v2 == null) {
            return 0;
        }
        // 注意此处为正则匹配，不能用.
        String[] v1s = v1.split("\\.");
        String[] v2s = v2.split("\\.");
        int diff = 0;
        int minLen = Math.min(v1s.length, v2s.length);
        for (int i = 0; i < minLen; ++i) {
            // A longer segment counts as larger before any character comparison, so "10" beats
            // "9": comparing "1.10" with "1.9" gives 2 - 1 = 1. Equal-length segments then fall
            // back to compareTo.
            diff = v1s[i].length() - v2s[i].length();
            if (diff != 0) {
                break;
            }
            diff = v1s[i].compareTo(v2s[i]);
            if (diff != 0) {
                break;
            }
        }
        // When all shared segments match, the version with more segments is newer. For example,
        // "1.2" against "1.2.1" gives 2 - 3 = -1.
        return diff == 0 ? v1s.length - v2s.length : diff;
    }

}
