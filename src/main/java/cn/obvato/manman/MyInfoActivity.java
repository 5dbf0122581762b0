/*
 * Shows the signed-in user's profile from stored preferences, lets the user edit the display name
 * and sex and save them to the server, and lets them replace the avatar. Saving goes from the save
 * button's onClick through getUpdateUserInfo to an asynchronous POST, whose reply arrives in
 * showResult under Static.updateInfoData. The avatar path runs requestPermission, then the chooser
 * popup, then camera or album, then startPhotoZoom, then compressAndUploadAvatar and updatePhoto,
 * with the reply also handled in showResult. The camera output, the crop output and the uploaded
 * file are all the single cache file held in the file and uri fields, and sexselect carries the
 * chosen sex between the picker result and the save request.
 */
package cn.obvato.manman;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.obvato.app.TzbApplication;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyImageTask;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.util.StatusBarUtil;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgressHide;
import cn.photoview.utils.CropUtils;
import cn.photoview.utils.FileUtil;
import cn.photoview.utils.PermissionUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人信息
 */

public class MyInfoActivity extends BaseActivity implements Qry,View.OnClickListener{

    public  TextView  myinfo_xxsc_text; //学习时长
    public  TextView  myinfo_xxrws_text; //学习任务数
    public  TextView  myinfo_syjb_text; //剩余金币
    public  TextView myinfo_ljjb_text; //累计金币
    public  EditText myinfo_username_text; //用户名称
    public  TextView myinfo_sex_text; //性别
    public  EditText myinfo_syjbgh_text; //手机号
    /**
     * Sex code to send on save: "1" shows the boy label and "2" the girl label. It is written to
     * preferences only after the server accepts the update.
     */
    public String sexselect="";
    private LinearLayout liner_goodstype;
    private LinearLayout back_image_left,menu_image_right,search_image_left;
    private CustomizeToast customizeToast;
    private ShowProgressHide showProgress;
    public ImageView myinfo_photo_image;
    private LinearLayout select_sex_liner;
    /**
     * Local paths that updatePhoto turns into upload files; compressAndUploadAvatar resets it to
     * exactly one path before each upload.
     */
    private List<String> strings = new ArrayList<>();
    private PopupWindow mPopupWindow;
    private ImageView imageView_pop;
    private Intent intent;
    private LinearLayout show_onclick_liner;
    /**
     * Stays empty unless the launching intent carries a "position" extra; the back handlers use it
     * to decide whether to return a result.
     */
    private String position="";
    /**
     * Only the value "1", together with a non-empty position, makes the back handlers return
     * position with result code 1001; otherwise they go back through ScreenManager.
     */
    private String positiontype="0";
    public ImageView item1;
    public ImageView item_imageView;

    //修改头像
    private static final int REQUEST_CODE_TAKE_PHOTO = 1;
    private static final int REQUEST_CODE_ALBUM = 2;
    private static final int REQUEST_CODE_CROUP_PHOTO = 3;
    /**
     * Cache file "user-avatar.jpg" created in initView; it is the camera output, the crop output
     * and the upload source in turn.
     */
    private File file;
    private Uri uri;
    /**
     * Shares the value 1 with REQUEST_CODE_TAKE_PHOTO without conflict, because one is matched in
     * onRequestPermissionsResult and the other in onActivityResult.
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    /**去剪裁的IntentCode*/
    private static final int PHOTO_CROP_RESOULT = 1883;
    /**相机*/
    private static final int CAMERA_WITH_DATA = 1882;
    /**本地选相片*/
    private static final int PHOTO_PICKED_WITH_DATA = 1881;


    //以下是处理头像剪裁等工作的图片 sd卡路径
    private static final String IMAGE_FILE = android.os.Environment.getExternalStorageDirectory()
            +"/Yun/Images";

    //拍照后的原始图片 sd卡路径
    private static final String IMAGE_FILE_PHOTO = android.os.Environment.getExternalStorageDirectory()
            +"/Yun/Images/avatar_test";

    //剪切后的图片 sd卡路径
    private static final String IMAGE_FILE_LOCATION = android.os.Environment.getExternalStorageDirectory()
            +"/Yun/Images/avatar_crop";

    //剪切成多大尺寸的图片？
    private static final int ICON_SIZE = 200;

    private String mFilePath,mFileName;
    private File mCurrentPhotoFile;
    // 生成uri
    private Uri imageUri;
    //获取原图
    private Uri mAvatarUri;
    //上传服务器的bitmap
    private Bitmap imageBitmap;
    private PopupWindow popupWindowcheck;//弹出框,裁剪方式
    private DisplayImageOptions options;

    /**
     * Runs the screen setup: window mode, image options, launch extras, the avatar file and its
     * URI, then setTitle, which needs the content view set first because it relies on
     * findViewById.
     */
    @Override
    public void initView() {
        // With adjustResize the layout shrinks when the soft keyboard opens, so the name and phone
        // edit fields stay visible above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_myinfo);
        // Avatars are decoded as RGB_565 with corner radius 10, and photo_default is shown while
        // loading, for an empty URL and on failure.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.photo_default)
                .showImageForEmptyUri(R.drawable.photo_default)
                .showImageOnFail(R.drawable.photo_default)
                .displayer(new RoundedBitmapDisplayer(10))
                .build();
        intent=getIntent();
        if(intent.hasExtra("position")){
            position=intent.getStringExtra("position");

        }
        // Example: with external storage mounted this is the external storage path followed by
        // "/honjane/".
        mFilePath = getRootPath() + "/honjane" + File.separator;

        file = new File(FileUtil.getCachePath(this),
                "user-avatar.jpg");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(file);
        }else{
            uri= FileProvider.getUriForFile(TzbApplication.getApp(), "cn.obvato.manman.airysgj.fileprovider", file);
        }

        setTitle();
     }


    //获取存储根目录，SD卡未挂载时使用数据目录
    public static String getRootPath() {
        // Falls back to the data directory plus "/data" when external storage is not mounted, so
        // callers always receive a path string, though not always a writable one.
        String state = Environment.getExternalStorageState();
        String rootDir;
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            rootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            rootDir = Environment.getDataDirectory().getAbsolutePath() + "/data";
        }
        return rootDir;
    }

    /**
     * Binds every view, wires click listeners and fills the fields from preferencesUtil, so it
     * must run after setContentView.
     */
    private void setTitle() {
        customizeToast=new CustomizeToast(this);
        TextView  Text = (TextView) findViewById(R.id.item2);
        Text.setText(getResources().getString(R.string.peopleinfo_info_title));
        Text.setVisibility(View.VISIBLE);
        item1=(ImageView)findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);
        back_image_left=(LinearLayout)findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype=(LinearLayout)findViewById(R.id.liner_goodstype);
        search_image_left=(LinearLayout)findViewById(R.id.search_image_left);
        menu_image_right=(LinearLayout)findViewById(R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);
        select_sex_liner=(LinearLayout)findViewById(R.id.select_sex_liner);
        select_sex_liner.setOnClickListener(this);
        show_onclick_liner=(LinearLayout)findViewById(R.id.show_onclick_liner);
        show_onclick_liner.setOnClickListener(this);
        item_imageView=(ImageView)findViewById(R.id.item_imageView);
        item_imageView.setVisibility(View.VISIBLE);
        item_imageView.setOnClickListener(this);
        item_imageView.setImageResource(R.drawable.useredit_bg_click);
        //设置标题栏的高度
        LinearLayout lineart=(LinearLayout)findViewById(com.hyphenate.easeui.R.id.liner_changdu);
        Static.setTitleBarHeight_(this,lineart);
       //使状态栏透明
        StatusBarUtil.initAfterSetContentView(this, findViewById(com.hyphenate.easeui.R.id.liner_changdu));
        myinfo_photo_image=(ImageView)findViewById(R.id.myinfo_photo_image);
        myinfo_photo_image.setOnClickListener(this);
        myinfo_username_text=(EditText)findViewById(R.id.myinfo_username_text);
        myinfo_syjbgh_text=(EditText)findViewById(R.id.myinfo_syjbgh_text);
        myinfo_sex_text=(TextView)findViewById(R.id.myinfo_sex_text);
        myinfo_syjb_text=(TextView)findViewById(R.id.myinfo_syjb_text);
        myinfo_ljjb_text=(TextView) findViewById(R.id.myinfo_ljjb_text);
        myinfo_xxsc_text=(TextView)findViewById(R.id.myinfo_xxsc_text);
        myinfo_xxrws_text=(TextView) findViewById(R.id.myinfo_xxrws_text);
        // Seeding sexselect from preferences means a save without visiting the sex picker resends
        // the stored value.
        sexselect=preferencesUtil.getSex();
        myinfo_username_text.setText(preferencesUtil.getTruename());
        // Only "1" and "2" change the label; any other stored value leaves the layout's default
        // text.
        if(preferencesUtil.getSex().equals("1")){
            myinfo_sex_text.setText(getResources().getString(R.string.peopleinfo_boy_title));
        }else if(preferencesUtil.getSex().equals("2")){
            myinfo_sex_text.setText(getResources().getString(R.string.peopleinfo_girl_title));
        }
        myinfo_syjb_text.setText(preferencesUtil.getGlodNum());
        myinfo_ljjb_text.setText(preferencesUtil.getAccumulateGold());
        // Study time is shown followed by a localized unit string.
        myinfo_xxsc_text.setText(preferencesUtil.getStudyTimes()+getResources().getString(R.string.info_conetnt_title));
        myinfo_xxrws_text.setText(preferencesUtil.getStudyTaskCount());
        myinfo_syjbgh_text.setText(preferencesUtil.getsMobileNumbers());
        // The stored head image URL is loaded through the same rounded-corner options as the rest
        // of the screen.
        mImagerLoader.displayImage(preferencesUtil.getHeadImgUrl(), myinfo_photo_image, options);
    }


    @Override
    public void doQuery() {

    }

    @Override
    public void isSucceed(boolean succeed) {

    }

    /**
     * Dispatches on the request id that was passed into HttpQry, so each reply reaches the branch
     * for the request that produced it.
     */
    @Override
    public void showResult(int where, Object result) {
        if (where == Static.updateInfoData) {
            Commonality commonality=(Commonality)result;
            if(commonality!=null){
                  if(commonality.getCode()==1){
                      // Preferences change only when code is 1, so a rejected save leaves the
                      // stored name and sex as they were while the screen keeps the user's edits.
                      preferencesUtil.setSex(sexselect);
                      preferencesUtil.setTruename(myinfo_username_text.getText().toString());
                      // Here "1" shows the boy label and "2" the girl label. As in initView, the
                      // label is left untouched for other values.
                      if(preferencesUtil.getSex().equals("1")){
                          myinfo_sex_text.setText(getResources().getString(R.string.peopleinfo_boy_title));
                      }else if(preferencesUtil.getSex().equals("2")){
                          myinfo_sex_text.setText(getResources().getString(R.string.peopleinfo_girl_title));
                      }
                      customizeToast.SetToastShow(getResources().getString(R.string.updateuserinfo_czsuccess_title));
                  }else{
                      // A login_status of "2" on failure sends the user back to login through
                      // returnLogin instead of showing the server message.
                      if(commonality.getLogin_status().equals("2")){
                          returnLogin();
                      }else{
                          customizeToast.SetToastShow(commonality.getDesc());
                      }

                  }
            }else{
                // No parsed result, so there is no server message to show.
            }

        }
        if (where == Static.updatePhoto) {

            Commonality commonality=(Commonality)result;
            if(commonality!=null){
                if(commonality.getCode()==1){
                //清空资源地址
                    ImageLoader.getInstance().clearMemoryCache(); // 清除内存缓存
                    ImageLoader.getInstance().clearDiskCache(); //清除磁盘资源
                    // The new URL is saved so that setTitle loads the new avatar the next time
                    // this screen opens.
                    preferencesUtil.setHeadImgUrl(commonality.getImageUrl());
                    mImagerLoader.displayImage(commonality.getImageUrl(), myinfo_photo_image, options);

                }else{
                    if(commonality.getLogin_status().equals("2")){
                        returnLogin();
                    }else{
                        customizeToast.SetToastShow(commonality.getDesc());
                    }

                }
            }else{
                // No parsed result, so there is no server message to show.
            }

        }
    }

    @Override
    public void showSuggestMsg() {
        if (showProgress != null) {
            showProgress = null;
        }
        // A new progress instance is fetched on every call; any earlier reference is simply
        // dropped.
        showProgress = ShowProgressHide.getInstance(this, getResources().getString(R.string.loading));
        // Showing is posted to the handler and guarded by isFinishing so the dialog is not
        // attached to an activity that is already closing.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (showProgress != null && !isFinishing()) {
                    showProgress.showProgressHide(MyInfoActivity.this);
                }
            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }

    /**
     * Routes the title-bar back controls, the save button, the sex row and the avatar image; other
     * ids fall through with no action.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_image_left:
                 // With a non-empty position and positiontype "1", the activity finishes with
                 // result 1001 and the position extra; in every other case it navigates back
                 // through ScreenManager and finishes.
                 if(!position.equals("")){

                     if(positiontype.equals("1")){
                         Intent intent=new Intent();
                         intent.putExtra("position",position);
                         setResult(1001,intent);
                         finish();

                     }else{
                         ScreenManager.getScreenManager().goBlackPage();
                         finish();
                     }


                 }else{
                     ScreenManager.getScreenManager().goBlackPage();
                     finish();
                 }
                break;
            // Same back logic as back_image_left, so both title-bar controls behave alike.
            case R.id.item1:
                if(!position.equals("")){
                    if(positiontype.equals("1")){
                        Intent intent=new Intent();
                        intent.putExtra("position",position);
                        setResult(1001,intent);
                        finish();

                    }else{
                        ScreenManager.getScreenManager().goBlackPage();
                        finish();
                    }


                }else{
                    ScreenManager.getScreenManager().goBlackPage();
                    finish();
                }
                break;
            case R.id.item_imageView:
                // The untrimmed text is checked here, while getUpdateUserInfo sends the trimmed
                // value.
                if(myinfo_username_text.getText().toString().equals("")){
                    customizeToast.SetToastShow(getResources().getString(R.string.updateuserinfo_username_title));
                    return;
                }
                // The keyboard is closed before the request starts so the loading dialog is not
                // covered by it.
                if (getCurrentFocus() != null) {
                    hideKeyboard(getCurrentFocus().getWindowToken());
                }
                getUpdateUserInfo();

                break;
            case R.id.select_sex_liner:
                // The current code is passed to the picker; its choice comes back in
                // onActivityResult with result code 1011 and a "sex" extra.
                Intent intent=new Intent(this, Myinfo_SexActivity.class);
                intent.putExtra("sex",sexselect);
                ScreenManager.getScreenManager().StartPage(this, intent, true);
                break;
            case R.id.myinfo_photo_image:
                // Tapping the avatar starts the permission check, which leads to the camera and
                // album chooser.
                requestPermission();
                break;
            }
     }


    /**
     * Builds a full-screen image popup once and reuses it; each call reloads the picture for the
     * current uid and shows it centred.
     */
    private void initPopuptWindow() {
        if(mPopupWindow==null){
            View popupWindowView= LayoutInflater.from(MyInfoActivity.this).inflate(R.layout.imageview_pop, null);
            imageView_pop=(ImageView) popupWindowView.findViewById(R.id.img_pop);
            // The final true makes the popup focusable, so it receives taps and the back key while
            // it is showing.
            mPopupWindow=new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setOutsideTouchable(true);

            mPopupWindow.update();
            // Tapping the picture closes the popup when it is showing, so the picture itself acts
            // as the close control.
            imageView_pop.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    if (mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    } else {
                        mPopupWindow.showAsDropDown(view);
                    }
                }

            });
        }

       // Without clearing, the previously loaded bitmap would stay visible until the loader
       // delivers the new one.
       imageView_pop.setImageDrawable(null); //很重要。加上此句话后，清除ImageView的Drawable
       String picurl= Static.getPhotoURL(preferencesUtil.getUid());
        mImagerLoader.displayImage(picurl,  imageView_pop, options);

        mPopupWindow.showAtLocation((View) findViewById(R.id.show_onclick_liner), Gravity.CENTER, 0, 0);
    }

    /**
     * 权限申请
     *
     */
    @TargetApi(23)
    private void requestPermission() {

        // If the camera permission is already held, the chooser opens at once; otherwise the
        // system dialog is requested and the chooser opens from onRequestPermissionsResult after a
        // grant.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Both branches make the same request, and no explanation screen is shown before it.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {
                // 用户已拒绝过一次，再次弹出权限申请对话框需要给用户一个解释
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
            }
        } else {
            showPopupWindow(myinfo_photo_image);
        }

    }

    //用户授权或者拒绝后的回调，在这个回调中做下一步操作
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,int[] grantResults) {
        // grantResults can be empty when the request is interrupted, which the length check treats
        // as a denial.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERA_REQUEST_CODE: // Camera
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showPopupWindow(myinfo_photo_image);
                } else {
                    // Permission Denied
                    if(!ActivityCompat.shouldShowRequestPermissionRationale(this,  Manifest.permission.CAMERA)){
                       // Reached only when the rationale flag is false after a denial, which is
                       // the case once the user has chosen not to be asked again, so the toast
                       // replaces a dialog that will no longer appear.
                       customizeToast.SetToastShow(getResources().getString(R.string.photo_jzpress_string));
                    }
                }
                break;
        }
    }


    /**
     * Inflates the take-photo and album menu, dims the activity window to alpha 0.5 and shows the
     * menu centred over the avatar; popupDismissListener restores full brightness on any
     * dismissal.
     */
    private void showPopupWindow(View view) {

        // 加载popupWindow的布局文件
        final View contentView = LayoutInflater.from(this).inflate(R.layout.alert_setphoto_menu_layout, null);

        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int width = point.x;
        int height = point.y;
        popupWindowcheck = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置好参数之后再show
        popupWindowcheck.setFocusable(true);
        //设置点击窗口外边窗口消失
        popupWindowcheck.setOutsideTouchable(true);
       // 设置背景
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置背景色
        popupWindowcheck.setBackgroundDrawable(dw);
        //不设置背景回车键无法起作用
        popupWindowcheck.setBackgroundDrawable(new BitmapDrawable());
       WindowManager windowManager = (WindowManager) MyInfoActivity.this.getSystemService(MyInfoActivity.this.WINDOW_SERVICE);
        //设置遮盖背景
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = 0.5f;
        this.getWindow().setAttributes(lp);
        //添加pop窗口关闭事件
        popupWindowcheck.setOnDismissListener(new popupDismissListener());

        // The dismiss listener is attached before the popup is shown, so even an immediate outside
        // tap restores the window alpha.
        popupWindowcheck.showAtLocation(myinfo_photo_image, Gravity.CENTER, 0, 0);

        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        TextView takePhoto = (TextView) contentView
                .findViewById(R.id.btn_take_photo);
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismissing first restores the window alpha before the camera activity covers the
                // screen.
                popupWindowcheck.dismiss();
                Log.e("TAG",".....");
                // If PermissionUtil reports no camera permission, the tap only closes the menu.
                if (PermissionUtil.hasCameraPermission(MyInfoActivity.this)) {
                    uploadAvatarFromPhotoRequest();
                }
            }

        });

        TextView checkFromGallery = (TextView) contentView
                .findViewById(R.id.btn_check_from_gallery);
        checkFromGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupWindowcheck.dismiss();
                // The album path skips the camera permission check because it only launches a
                // picker.
                uploadAvatarFromAlbumRequest();
            }
        });

    }

    /**   * 检测Emoji表情   */
    public static boolean containsEmoji(String source) {
        // Returns true on the first char outside the ranges accepted by isEmojiCharacter, and
        // false for an empty string. Example: U+1F600 is stored as the surrogates 0xD83D 0xDE00;
        // 0xD83D lies between 0xD7FF and 0xE000, so the result is true. A null source throws.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) {
                return true;
            }
        }
        return false;
    }
    /**   * 判断是否为非Emoji字符   */
    private static boolean isEmojiCharacter(char codePoint) {
        // True when the char is one of the listed control codes or lies in 0x20-0xD7FF or
        // 0xE000-0xFFFD, so every surrogate half returns false.
        return (codePoint == 0x0)
                || (codePoint == 0x9)
                || (codePoint == 0xA)
                || (codePoint == 0xD)
                || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
                || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

    private void getUpdateUserInfo(){
        Map<String, String> map = new HashMap<String, String>();
        // The request sends four fields: sex code, login name, trimmed display name and the stored
        // phone number.
        map.put("sex", sexselect); //性别
        map.put("loginname", preferencesUtil.getUsername());  //登陆用户名
        map.put("trueName", myinfo_username_text.getText().toString().trim()); //用户名
        map.put("phone", preferencesUtil.getsMobileNumbers());  //手机
        LLAsyPostImageTask lLAsyPostImageTask = new LLAsyPostImageTask("6", true, this, this, true, true);
        // The id Static.updateInfoData travels with the request and comes back as showResult's
        // where argument.
        HttpQry httpQry = new HttpQry("POST", Static.updateInfoData, Static.urlupdateInfoData, map, (File[]) null);
        lLAsyPostImageTask.execute(httpQry);
    }


    private class popupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            //设置菜单隐藏后背景恢复
            WindowManager.LayoutParams lp = MyInfoActivity.this.getWindow().getAttributes();
            // Undoes the 0.5 dim applied in showPopupWindow, whether the menu closed from a button
            // or an outside tap.
            lp.alpha = 1f;
            MyInfoActivity.this.getWindow().setAttributes(lp);
        }
    }



    //打开相机拍照
    private void uploadAvatarFromPhotoRequest() {
        // 启动拍照,并保存到临时文件
        Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera writes the full image to the cache file's URI, so
        // onActivityResult does not read the returned data for this request.
        mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mIntent.putExtra("orientation", 0);

        mIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(mIntent, REQUEST_CODE_TAKE_PHOTO);
    }

    /**
     * 打开相册获取图片
     */
    private void uploadAvatarFromAlbumRequest() {
        // The picked image comes back as data.getData() under REQUEST_CODE_ALBUM and is sent to
        // cropping.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");// 相片类型
        startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    /**
     * 拍照获取图片
     */
    private void uploadAvatarFromPhoto() {

        // After cropping, the cropped image has overwritten the cache file, so its path is what
        // gets compressed and uploaded.
        compressAndUploadAvatar(file.getPath());
    }

    private void compressAndUploadAvatar(String imagePath) {
        Bitmap bm = FileUtil.getSmallBitmap(this, imagePath);
        // Clearing first guarantees the upload carries this one image and no path left from an
        // earlier attempt.
        strings.clear();
        strings.add(imagePath);
        // 只读取图片尺寸
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first decode reads only the dimensions, so no pixel memory is allocated before the
        // sample size is chosen.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, opts);
        // 缩放图片
        opts.inSampleSize = FileUtil.calculateInSampleSize(opts, 480, 800);
        // A sample size of N decodes about 1/N of each dimension; for example, 4 turns a 1920x2560
        // photo into 480x640.
        Log.i("ContentValues", "options.inSampleSize-->" + opts.inSampleSize);
        opts.inJustDecodeBounds = false;
        // The downscaled bitmap is used only for the on-screen preview; updatePhoto uploads the
        // file at imagePath.
        bm = BitmapFactory.decodeFile(imagePath, opts);
        myinfo_photo_image.setImageBitmap(bm);
        updatePhoto();
    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        // Requests a square crop of the given image, written back into the cache file, with the
        // result arriving under REQUEST_CODE_CROUP_PHOTO.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // The output is always the cache file, so the crop replaces the photo that was taken or
        // the earlier crop.
        intent.putExtra("output", Uri.fromFile(file));

        intent.putExtra("outputFormat", "JPEG"); //输出图片格式
        startActivityForResult(intent, REQUEST_CODE_CROUP_PHOTO);
    }
    /**
     * Handles two independent cases: a 1011 result carrying the sex choice, and RESULT_OK steps of
     * the avatar flow, where album and camera lead to cropping and cropping leads to upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data!=null){

            if(resultCode==1011){
                Bundle resultdata=data.getExtras();
                // The returned code replaces sexselect, which the next save sends; it is stored in
                // preferences only after the server accepts it.
                sexselect=resultdata.getString("sex");
                if(sexselect.equals("1")){
                    myinfo_sex_text.setText(getResources().getString(R.string.peopleinfo_boy_title));
                }else if(sexselect.equals("2")){
                    myinfo_sex_text.setText(getResources().getString(R.string.peopleinfo_girl_title));
                }

            }
        }

         if(resultCode==Activity.RESULT_OK){
            if (requestCode ==REQUEST_CODE_ALBUM && data != null) {
                // This local uri shadows the field, so the album branch never alters the
                // cache-file URI that the camera branch uses.
                Uri uri = null;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    uri = Uri.parse("file:///" + CropUtils.getPath(this, data.getData()));
                }else{
                    uri =data.getData();
                }
                if (uri != null) {
                    startPhotoZoom(uri);
                } else {
                    Toast.makeText(this, "没有得到相册图片",
                            Toast.LENGTH_LONG).show();
                }
            } else if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
                // The camera wrote to the cache file, so the field uri pointing at it is cropped
                // instead of any returned data.
                startPhotoZoom(uri);
            } else if (requestCode == REQUEST_CODE_CROUP_PHOTO) {
                // Runs only on RESULT_OK, so a cancelled crop uploads nothing.
                uploadAvatarFromPhoto();
            }


        }
    }


    private void updatePhoto(){
        // One File per collected path; after compressAndUploadAvatar that is exactly one file.
        File[] files = new File[strings.size()];
        for (int i =0;i<strings.size();i++){
            files[i]=new File(strings.get(i));
            System.out.println(files[i].length()+"");
        }

        HashMap<String, String> map = new HashMap<String, String>();
        LLAsyImageTask lLAsyImageTask = new LLAsyImageTask(this, this, true, true);
        // The id Static.updatePhoto makes the reply reach the avatar branch of showResult, which
        // stores and shows the new URL.
        HttpQry httpQry = new HttpQry("IMAGE", Static.updatePhoto, Static.urlupdatePhoto, map, files);
        lLAsyImageTask.execute(httpQry);


    }

    /**
     * 点击焦点控件以外的位置 隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN events are checked. Every event is still passed on to super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Checking on ACTION_DOWN alone hides the keyboard once per gesture instead of on
            // every move event.
            View view = getCurrentFocus();
            if (isShouldHideKeyboard(view, ev)) {
                hideKeyboard(view.getWindowToken());
            }
        }
        // Returning super's result keeps normal delivery, so a tap that hides the keyboard still
        // reaches the view beneath it.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据焦点控件所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击焦点控件时则不能隐藏
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Example: a focused view at left 100, top 200, 300 wide and 50 tall; a tap at (150, 220)
        // is inside and returns false, while (50, 220) returns true. The comparisons are strict,
        // so a tap exactly on x = 100 counts as outside.
        if (v != null) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击焦点控件的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 没有焦点控件则忽略
        return false;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     */
    private void hideKeyboard(IBinder token) {
        // A null token, such as one from a view with no window, is ignored instead of being passed
        // to the input method manager.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
