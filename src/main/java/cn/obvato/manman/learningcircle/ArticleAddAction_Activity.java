/*
 * Lets a user write an article (title, tag, content and a cover image) and either create it or,
 * when started with extra "type" equal to "1", edit an existing one whose fields arrive as intent
 * extras. Photos come from the camera or the TestPicActivity picker, and their paths go into the
 * shared static lists of Bimp. loading() decodes each pending path on a background thread and
 * posts to handlerphoto, which copies the paths into strings and rebinds the grid. Publishing
 * checks the fields and the login, then a dialog picks status "0" or "1". The form and files are
 * posted through LLAsyImageTask, and showResult handles each reply by the request code given to
 * HttpQry.
 */
package cn.obvato.manman.learningcircle;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.obvato.app.TzbApplication;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manman.MyArticleList_Activity;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyImageTask;
import cn.obvato.util.PhotoBitmapUtils;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;
import cn.photoview.Bimp;
import cn.photoview.FileUtils;
import cn.photoview.TestPicActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Passes itself twice to each LLAsyImageTask it starts, and takes the replies in showResult, which
 * branches on the same codes that were handed to HttpQry.
 */
public class ArticleAddAction_Activity extends BaseActivity  implements Qry,
        OnClickListener {
    public ImageView item_grida_image,item_delete_image,item_imageView;
    private GridAdapter adapter;// 自定义的适配器
    private PopupWindow popupWindowcheck;
    private Intent intentUp;
    private CustomizeToast customizeToast;
    /**
     * Each starts empty and is set from the extra of the same name in initView. urlimage is
     * cleared again when the current cover is removed, and in edit mode publishing needs either
     * urlimage or at least one new path.
     */
    public  String id="",title="",tag="",content="",urlimage="";
    private EditText artical_title_post,artical_tag_post,artical_content_post;
    private int typesb=-1;
    /**
     * Set to 0 by the dialog's left button and 1 by its right one. After a successful create,
     * showResult reads it to choose between returning result 7 and opening the article list.
     */
    public int  puttype=0;
    /**
     * 不滚动的GirdView
     */
    private GridView noScrollgridview;
    /**
     * layout is a LinearLayout built in setTitle and never attached to the window. onClick opens
     * the picker for img_add_post only while it has no children.
     */
    private LinearLayout layout,back_image_left,search_image_left,menu_image_right,poste_layout,liner_goodstype,update_liner;
    public FrameLayout video_add_post_fram;
    private HorizontalScrollView scrollView;
    private ShowProgress showProgress;
    private int viewId = 0;

    // 启动相机
    private static final int TAKE_PICTURE = 0;
    /***
     * 选择一张图片
     */
    private static final int CHOOSE_PICTURE = 1;
    private static final int PHOTO_PICKED_WITH_DATA = 1881;
    private static final int CAMERA_WITH_DATA = 1882;
    /**
     * The request code used by startPhotoZoom. onActivityResult acts only on TAKE_PICTURE.
     */
    private static final int PHOTO_CROP_RESOULT = 1883;
    /***
     * 图片缩放的倍数
     */
    private static final int SCALE = 3;
    /***
     * 头像的大小
     */
    private static final int ICON_SIZE = 600;
    private File mCurrentPhotoFile;// 照相机拍照得到的图片
    private Uri mAvatarUri;
    //文件路径
    private static final String IMAGE_FILE = Environment.getExternalStorageDirectory() + "/Yun/Images";
    //压缩前源文件文件名
    private static final String IMAGE_FILE_PHOTO = Environment.getExternalStorageDirectory() + "/Yun/Images/avatar_test";
    //压缩后新文件名
    private static final String IMAGE_FILE_LOCATION = Environment.getExternalStorageDirectory()+ "/Yun/Images/avatar_crop";

    /**
     * Static, so it is shared by every instance. It is 0 after doTakePhoto and 1 after
     * doPickPhotoFromGallery.
     */
    private static int phototype=-1;
    private Uri imageUri;
    private Bitmap imageBitmap;
    private File fileNew;
    private ImageView img_add_post,img_show_lable;
    /**
     * Image paths to upload, in grid order. handlerphoto rebuilds it from Bimp.drr whenever
     * bitmaps exist, and the grid's delete button empties it. pushImage and updateArticle turn
     * each entry into a File.
     */
    private List<String> strings = new ArrayList<String>();
    /**
     * "1" means editing: the fields are prefilled, the cover rule allows an existing urlimage, and
     * submission goes to updateArticle. Any other value creates a new article.
     */
    private String type="";
    private PopupWindow mPopupWindow,mSetPhotoPop;
    /**
     * Evaluated while the activity object is built, giving a timestamped name in the root of
     * external storage.
     */
    private File tempFile = new File(Environment.getExternalStorageDirectory(),
            getPhotoFileName());
    private int crop = 300;
    private DisplayImageOptions options2;
    private int number=0;
    protected CustomizeBgDialog m_updateDlg = null;
    private LinearLayout mMainView;
    private Bitmap photo;
    private Bitmap bitmap;
    private Commonality commonality;
    private StringBuffer strbuf;
    private String imgID;


	/* ------------------override ------------------ */

    @Override
    public void isSucceed(boolean success) {

    }

    @Override
    public void doQuery() {

    }

    /**
     * The extras must be read before setTitle and findByID, because findByID branches on type and
     * copies title, tag, content and urlimage into the views. setContentView must run before any
     * findViewById.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void initView() {
        customizeToast = new CustomizeToast(this);
        intentUp = getIntent();
        setContentView(R.layout.activity_addartical);

        // Keeps the keyboard closed on entry and resizes the layout when it opens, so the form
        // fields stay visible.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Used only to show the existing cover urlimage in findByID. Loading, an empty URI and a
        // failed load all show photo_default.
        options2 = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.photo_default)
                .showImageForEmptyUri(R.drawable.photo_default)
                .showImageOnFail(R.drawable.photo_default)
                .displayer(new RoundedBitmapDisplayer(0)).build();

        if(intentUp.hasExtra("type")){
            type= intentUp.getStringExtra("type");
        }
        if(intentUp.hasExtra("title")){
            title= intentUp.getStringExtra("title");
        }
        if(intentUp.hasExtra("tag")){
            tag= intentUp.getStringExtra("tag");
        }
        if(intentUp.hasExtra("content")){
            content= intentUp.getStringExtra("content");
        }
        if(intentUp.hasExtra("urlimage")){
            urlimage= intentUp.getStringExtra("urlimage");
        }
        if(intentUp.hasExtra("id")){
            id= intentUp.getStringExtra("id");
        }

        setTitle();
        findByID();
        strbuf = new StringBuffer();
    }

    /**
     * Wires the title bar: item1 and back_image_left both leave the screen, and item_imageView is
     * the submit button. It also sets up the photo grid and its click handling.
     */
    private void setTitle() {
        ImageView item1= (ImageView) findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);
        item_imageView = (ImageView) findViewById(R.id.item_imageView);
        item_imageView.setImageResource(R.drawable.btn_green_submit);
        item_imageView.setOnClickListener(this);
        item_imageView.setVisibility(View.VISIBLE);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);

        // 搜索
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        // 订单
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);

        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);
        poste_layout = (LinearLayout) findViewById(R.id.poste_layout);
        update_liner= (LinearLayout) findViewById(R.id.update_liner);
        TextView item2= (TextView) findViewById(R.id.item2);
        item2.setText(getResources().getString(R.string.wenzhang_title_string));
        item2.setVisibility(View.VISIBLE);


        // 生成网格图片空间，可以自适应多张图片
        noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new GridAdapter(this);
        // Bimp.bmp is static and can still hold bitmaps at start-up, so the grid gets an adapter
        // here only in that case. Otherwise handlerphoto attaches one once loading has produced a
        // bitmap. The column count equals the bitmap count, so one bitmap gives one column.
        if (Bimp.bmp.size() > 0) {
            noScrollgridview.setNumColumns(Bimp.bmp.size());
            noScrollgridview.setAdapter(adapter);
        }
        noScrollgridview.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long itemId) {
                // Only a tap at index Bimp.bmp.size(), just past the last bitmap, asks for
                // permissions. Taps on existing bitmaps do nothing.
                if (position == Bimp.bmp.size()) {
                    requestPermission();
                }
            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layout = new LinearLayout(ArticleAddAction_Activity.this);
        layout.setLayoutParams(params);
        video_add_post_fram = (FrameLayout) findViewById(R.id.video_add_post_fram);

    }

    /**
     * In edit mode the three EditTexts get the passed values. A non-empty urlimage is loaded into
     * item_grida_image and shows update_liner in place of the add button. item_grida_image and
     * item_delete_image are looked up in the activity layout here, apart from the grid cells built
     * from item_published_grida2.
     */
    private void findByID() {

        img_add_post = (ImageView) this.findViewById(R.id.img_add_post);
        item_grida_image = (ImageView) this.findViewById(R.id.item_grida_image);
        item_delete_image = (ImageView) this.findViewById(R.id.item_delete_image);
        item_delete_image.setOnClickListener(this);
        img_add_post.setOnClickListener(this);
        scrollView = (HorizontalScrollView) this.findViewById(R.id.h_scrollview_add);
        artical_title_post= (EditText) this.findViewById(R.id.artical_title_post);
        artical_tag_post= (EditText) this.findViewById(R.id.artical_tag_post);
        artical_content_post= (EditText) this.findViewById(R.id.artical_content_post);
        if(type.equals("1")){
            artical_title_post.setText(title);
            artical_tag_post.setText(tag);
            artical_content_post.setText(content);
            if(urlimage!=null&&!urlimage.equals("")){
                mImagerLoader.displayImage(urlimage, item_grida_image, options2);
                update_liner.setVisibility(View.VISIBLE);
                img_add_post.setVisibility(View.GONE);
            }else{
                update_liner.setVisibility(View.GONE);
                img_add_post.setVisibility(View.VISIBLE);
            }

            noScrollgridview.setVisibility(View.VISIBLE);
        }else{
            noScrollgridview.setVisibility(View.VISIBLE);
            update_liner.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {
            // Three ids share one exit: ScreenManager's goBlackPage, then finish.
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.item1:
                // 返回 - backImageview
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.cancel_topbut:// 取消
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            // Removes the current cover. It hides the preview, shows the add button again and
            // clears urlimage, so in edit mode publishing will then need a new photo.
            case R.id.item_delete_image:// 取消
                    noScrollgridview.setVisibility(View.VISIBLE);
                update_liner.setVisibility(View.GONE);
                img_add_post.setVisibility(View.VISIBLE);
                urlimage="";
                break;
            // Checks run in order: title, then content, then the image. Edit mode accepts the old
            // urlimage or a new path, and create needs at least one path. Example: editing with
            // urlimage "" and strings empty shows the addtitleimage toast and returns. Only after
            // all checks pass does the login test choose between LoginActivity and the submit
            // dialog.
            case R.id.item_imageView:// 发布
                if (artical_title_post.getText().toString().trim().equals("")) {
                    customizeToast.SetToastShow(getResources().getString(R.string.artical_titleinfo_string));
                    return;
                } else if (artical_content_post.getText().toString().trim().equals("")) {
                    customizeToast.SetToastShow(getResources().getString(R.string.artical_contentinfo_string));
                    return;
                }else if (type.equals("1")) {
                    if(urlimage.equals("")&&strings.size()<=0){
                        customizeToast.SetToastShow(getResources().getString(R.string.artical_addtitleimage_string));
                        return;
                    }
                } else if (strings.size() <= 0) {
                    customizeToast.SetToastShow(getResources().getString(R.string.artical_addtitleimage_string));
                    return;
                }
                if (!preferencesUtil.getIsLog()) {
                    intent = new Intent(this, LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(this,intent, true);
                    return;
                } else {

                    submitArticle();
                }

                break;
            case R.id.img_add_post:// 添加图片
                // The picker opens only while layout has no children. Otherwise a toast about the
                // image limit is shown.
                if (layout.getChildCount() < 1) {
                    requestPermission();
                } else {
                    customizeToast.SetToastShow(getResources().getString(R.string.add_zhanglizpnum_string));
                }
                break;

        }
    }

    /**
     * Shows a dialog with two outcomes. The left button sends status "0" and the right one status
     * "1", and each sets puttype to match. Both rebuild strbuf, then call updateArticle in edit
     * mode or pushImage otherwise. Only the right button also drops the m_updateDlg reference
     * after dismissing.
     */
    public void submitArticle(){
        m_updateDlg = new CustomizeBgDialog(this);
        m_updateDlg.setTitle(R.string.article_submittitle_string);
        m_updateDlg.setMessageLift(getResources().getString(R.string.article_submitcontent_string));

        // 本地按钮监听
        m_updateDlg.setLeftButton(R.string.article_submitsave_string, new OnClickListener() {
            @Override
            public void onClick(View v) {
                m_updateDlg.dismiss();
                strbuf = null;
                strbuf = new StringBuffer();

                if (type.equals("1")) {
                    puttype = 0;
                    updateArticle("0");
                } else {
                    puttype = 0;
                    pushImage("0");
                }
            }
        });
        m_updateDlg.setRightButton(R.string.article_submitput_string, new OnClickListener() {
            @Override
            public void onClick(View v) {
                m_updateDlg.dismiss();
                m_updateDlg = null;
                strbuf = null;
                strbuf = new StringBuffer();

                if (type.equals("1")) {
                    puttype = 1;
                    updateArticle("1");
                } else {
                    puttype = 1;
                    pushImage("1");
                }
            }
        });
        m_updateDlg.FullWithCostomizeShow();
    }

    /**
     * Only CAMERA is tested. When it is missing, both branches of the rationale check make the
     * same request for read storage, camera and write storage under code 1. When CAMERA is already
     * granted, the photo menu opens at once, without checking the storage permissions.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // 申请权限，参数一 ：context实例，二：权限数据， 三：请求码
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 1);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 1);                }
        } else {
            System.out.print("11111111");
            showPopupWindow(poste_layout);

        }
    }

    /**
     * Handles only code 1. It needs at least two results, and both the first two,
     * READ_EXTERNAL_STORAGE and CAMERA in the order requested, must be granted. If the system will
     * no longer show a CAMERA rationale, as after the user chose not to be asked again, a toast is
     * shown; any other denial passes without notice.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //申请权限回调,与startActivityForResult相似
        if (requestCode == 1) {
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                showPopupWindow(poste_layout);

            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.CAMERA)) {
                    customizeToast.SetToastShow(getResources().getString(R.string.photo_jzpress_string));
                }
            }
        }
    }
    // ---------------- 图片上传 ----------------------------------------------
    public void pushImage(String flag) {
        // Any progress dialog left from an earlier call is dismissed before the new upload starts.
        if(showProgress!=null){
            showProgress.dismissProgress(ArticleAddAction_Activity.this);
            showProgress=null;
        }

        // One File per path, in the same order as strings. The println logs each file's length in
        // bytes (0 if the file is missing).
        File[] pic = new File[strings.size()];
        for (int i = 0; i < strings.size(); i++) {
            pic[i] = new File(strings.get(i));
            System.out.println(pic[i].length()+"");
        }

        Map<String, String> param = new HashMap<String, String>();
        param.put("title", artical_title_post.getText().toString());
        param.put("label", artical_tag_post.getText().toString());
        // type is always "2". canSee "1" is sent only when creating, and status carries the
        // dialog's choice.
        param.put("type", "2");
        param.put("content", artical_content_post.getText().toString());
        param.put("status", flag);
        param.put("canSee", "1");
        // With no paths, the null is cast to File[] so the call matches the file-array parameter.
        // The reply comes back to showResult as Static.addCircleDynamic.
        if(strings.size()>0){
            new LLAsyImageTask(this, this, true, true)
                    .execute(new HttpQry("POST", Static.addCircleDynamic,Static.urladdCircleDynamic, param, pic));
        }else{
            new LLAsyImageTask(this, this, true, true)
                    .execute(new HttpQry("POST", Static.addCircleDynamic,Static.urladdCircleDynamic, param, (File[]) null));
        }


    }
    // ---------------- 文章更新 ----------------------------------------------
    public void updateArticle(String flag) {

        File[] pic = new File[strings.size()];
        for (int i = 0; i < strings.size(); i++) {
            pic[i] = new File(strings.get(i));
            System.out.println(pic[i].length() + "");
        }

        Map<String, String> param = new HashMap<String, String>();
        param.put("title", artical_title_post.getText().toString());
        param.put("label", artical_tag_post.getText().toString());
        param.put("type", "2");
        param.put("content", artical_content_post.getText().toString());
        param.put("status", flag);

        if (strings.size() > 0) {

            new LLAsyImageTask(this, this, true, true).execute(new HttpQry("POST", Static.updateArticle,
                    String.format(Static.urlupdateArticle, id), param, pic));
        } else {
            new LLAsyImageTask(this, this, true, true).execute(new HttpQry("POST", Static.updateArticle,
                    String.format(Static.urlupdateArticle, id), param, (File[]) null));
        }
    }


    /**
     * Dims the activity window to half opacity while the menu is open. The dismiss listener sets
     * it back to 1, so every way of closing the popup restores the screen. The menu is always
     * centered on poste_layout.
     */
    private void showPopupWindow(View parent) {

        // 利用layoutInflater获得View
        LayoutInflater inflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.alert_setphoto_menu_layout, null);
        //获取屏幕尺寸
        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);

        popupWindowcheck = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow是否能响应外部点击事件
        popupWindowcheck.setFocusable(true);
        popupWindowcheck.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        popupWindowcheck.setBackgroundDrawable(dw);
        popupWindowcheck.setBackgroundDrawable(new BitmapDrawable());
        WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        //背景颜色透明度
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        //设置透明度
        getWindow().setAttributes(params);
        //PopupWindow隐藏监听
        popupWindowcheck.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                //恢复背景透明度
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        popupWindowcheck.showAtLocation(poste_layout, Gravity.CENTER, 0, 0);
        view.measure(0, 0);

        // Both buttons dismiss the popup first, which restores the window opacity before the
        // camera or picker starts.
        Button btn1 = (Button) view.findViewById(R.id.btn_take_photo);
        btn1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowcheck.dismiss();
                doTakePhoto();

            }
        });
        Button btn2 = (Button) view.findViewById(R.id.btn_check_from_gallery);
        btn2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowcheck.dismiss();
                doPickPhotoFromGallery();
            }
        });
    }


    @Override
    public void hideSuggestMsg() {

    }

    /**
     * Creates a fresh ShowProgress and posts the showing step to handler. If the activity has
     * begun finishing by the time that runs, it dismisses instead of showing, so no dialog is
     * shown on a closing window.
     */
    @Override
    public void showSuggestMsg() {
        if(showProgress!=null){
            showProgress=null;
        }
        showProgress= ShowProgress.getInstance(ArticleAddAction_Activity.this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(!isFinishing()){
                    showProgress.showProgress(ArticleAddAction_Activity.this);
                }else{
                    showProgress.dismissProgress(ArticleAddAction_Activity.this);
                }
            }
        });
    }

    /**
     * Three independent checks on what. For creates and updates a null reply is ignored, and a
     * failure with login_status "2" goes to returnLogin, while any other failure toasts getDesc. A
     * successful update returns result 6 and finishes. A successful create with puttype 1 returns
     * 7 and finishes, and with puttype 0 it opens MyArticleList_Activity without calling finish
     * here.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void showResult(int what, Object obj) {
        if(what==Static.addCircleDynamic){
            Commonality commonality= (Commonality) obj;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    if(puttype==1){
                        Intent intent=new Intent();
                        setResult(7,intent);
                        finish();
                    }else if(puttype==0){
                        Intent intent = new Intent(this,
                                MyArticleList_Activity.class);
                        ScreenManager.getScreenManager()
                                .StartPage(this, intent, false);
                    }
                } else {
                    if (commonality.getLogin_status().equals("2")) {
                        returnLogin();
                    }else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }

        if(what==Static.updateArticle){
            Commonality commonality= (Commonality) obj;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    Intent intent=new Intent();
                    setResult(6,intent);
                    finish();
                } else {
                    if (commonality.getLogin_status().equals("2")) {
                        returnLogin();
                    }else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }

        // A token login success sets both the stored preference and Static.isLog. A failure or a
        // null reply sends the user back to log in with a toast.
        if(what==Static.loginByToken){
            Commonality commonality= (Commonality) obj;
            if(commonality!=null){
                if(commonality.getCode()==1){
                    preferencesUtil.setIsLog(true);
                    Static.isLog = true;
                }else{
                    returnLogin();
                    customizeToast.SetToastShow("登录失效！");
                }
            }else{
                returnLogin();
                customizeToast.SetToastShow("登录失效！");
            }
        }
    }

    /**
     * Shows the static Bimp.bmp list, and getItemId is 0 for every row. Rows are reused through
     * ViewHolder, so the delete listener is set again on every bind.
     */
    @SuppressLint("HandlerLeak")
    public  class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater; // 视图容器

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return Bimp.bmp.size();
        }

        public Object getItem(int position) {
            return Bimp.bmp.get(position);
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_published_grida2,
                        parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_grida_image);
                holder.item_delete_image = (ImageView) convertView
                        .findViewById(R.id.item_delete_image);
                convertView.setTag(holder);



            } else {
                holder = (ViewHolder) convertView.getTag();

            }

            holder.image.setImageBitmap(Bimp.bmp.get(position));
            holder.item_delete_image.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Any cell's delete button removes every image, not only its own. It clears
                    // the bitmaps, the paths, the saved copies through FileUtils.deleteDir,
                    // strings and urlimage. Bimp.max must be reset along with drr, because loading
                    // loops until max equals drr.size(). With max left at 1 and drr empty, neither
                    // of its branches would ever end the loop.
                    Bimp.bmp.clear();
                    Bimp.drr.clear();
                    Bimp.max = 0;

                    FileUtils.deleteDir();
                    strings.clear();
                    urlimage="";
                    adapter.notifyDataSetChanged();
                    img_add_post.setVisibility(View.VISIBLE);
                }
            });
            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
            public ImageView item_delete_image;
        }

    }

    /**
     * Bimp's lists and counter are static and would outlive this activity, so they are emptied
     * here and the next instance starts with no images.
     */
    protected void onDestroy() {
        super.onDestroy();

        if (photo != null) {
            photo.recycle();
            photo = null;
        }
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }

        if (Bimp.bmp != null && Bimp.drr != null) {
            Bimp.bmp.clear();
            Bimp.drr.clear();
            Bimp.max = 0;
        }

    };

    public static final int TO_SELECT_PHOTO = 3;
    /**
     * The camera output path. doTakePhoto sets it and onActivityResult reads it.
     */
    String fileName = "";
    /**
     * Receives message 1 from loading's thread. With bitmaps present, it copies every path of
     * Bimp.drr into strings in order and attaches a new GridAdapter. A new adapter is needed
     * because setTitle may have left the grid with none. It then hides the add button. With no
     * bitmaps it refreshes the adapter and shows the add button again.
     */
    Handler handlerphoto=new Handler() {

        @SuppressLint("NewApi")
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 1:
                    if(Bimp.bmp.size()>0) {
                        strings.clear();
                        for (int i = 0; i < Bimp.drr.size(); i++) {
                            String Str = Bimp.drr.get(i);
                            strings.add(Str);
                        }

                        adapter = new GridAdapter(
                                ArticleAddAction_Activity.this);
                        noScrollgridview.setAdapter(adapter);

                        img_add_post.setVisibility(View.GONE);
                    }else{
                        adapter.notifyDataSetChanged();
                        img_add_post.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private final int CAMERA_REQUEST_CODE = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case TAKE_PICTURE:
                // A photo is taken only while fewer than nine paths are held. The path comes from
                // fileName, which doTakePhoto set before the camera started, because the camera
                // writes to EXTRA_OUTPUT and returns no path. loading() runs again here, because
                // the one onRestart started came before the path was added.
                if (Bimp.drr.size() < 9 && resultCode == RESULT_OK) {

                    // The returned path is the one stored and decoded later, not fileName itself.
                    String filename =PhotoBitmapUtils.amendRotatePhoto(fileName,TzbApplication.getContext());
                    BitmapFactory.Options xOptions = new BitmapFactory.Options();
                    xOptions.inJustDecodeBounds = true;
                    Bitmap xBitmap=BitmapFactory.decodeFile(filename, xOptions);
                    if (xBitmap != null) {
                        xBitmap.recycle();
                    }
                    // The new path lies past Bimp.max, so loading will decode it. Example: drr
                    // empty and max 0, after the add size 1; loading decodes index 0, max becomes
                    // 1, and the matched counts post the final message.
                    Bimp.drr.add(filename);
                    adapter.notifyDataSetChanged();
                    loading();
                }
                break;
            default:
        }
    }

    /**
     * 拍照获取图片
     *
     */
    protected void doTakePhoto() {
        phototype=0;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // An empty file is created if it is absent. An IOException is only printed, and the camera
        // is still launched with that file's URI.
        fileName = PhotoBitmapUtils.getPhotoFileName(TzbApplication.getContext());
        File file = new File(fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Uri uri = getUriForFile(ArticleAddAction_Activity.this, file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, TAKE_PICTURE);
    }

    /**
     * Throws NullPointerException if either argument is null. From Android N on, it builds a
     * content URI through FileProvider with a fixed authority, since file URIs handed to another
     * app are refused there. Older versions get a plain file URI.
     */
    public static Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), "cn.obvato.manmanapp.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * 从相册获取图片
     *
     */
    protected void doPickPhotoFromGallery() {
        // Started through ScreenManager, not for a result, so nothing returns to onActivityResult.
        // When this activity restarts, onRestart runs loading, which decodes whatever paths then
        // sit in Bimp.drr past Bimp.max.
        phototype=1;
        Intent intent = new Intent(ArticleAddAction_Activity.this, TestPicActivity.class);
        intent.putExtra("type", CHOOSE_PICTURE);
        ScreenManager.getScreenManager().StartPage(this,intent, true);
    }

    /**
     * 从系统图库选取图片的Intent
     *
     */
    public static Intent getPhotoPickIntent() {
        // A system ACTION_PICK intent over the external images collection.
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        return intent;
    }

    /**
     * Creates IMAGE_FILE if needed and asks the system crop activity for a square 600 by 600 JPEG.
     * The crop goes to IMAGE_FILE_LOCATION, and return-data is false, so the result is read from
     * that file, not from the intent.
     */
    public void startPhotoZoom(Uri uri) {
        File file = new File(IMAGE_FILE);
        if(!file.exists()){
            file.mkdirs();
        }
        imageUri = Uri.fromFile(new File(IMAGE_FILE_LOCATION));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("circleCrop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", false);
        startActivityForResult(intent, PHOTO_CROP_RESOULT);
    }



    /**
     * Returns null when the URI cannot be opened. BitmapFactory also returns null for data it
     * cannot decode.
     */
    private Bitmap getBitmapFromUri(Uri uri, Context context) {
        try {
            // 读取uri所在的图片
            Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver()
                    .openInputStream(uri));
            return bitmap;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds names of the form IMG_yyyyMMdd_HHmmss.jpg, where 'IMG' is quoted as a literal. Two
     * calls in the same second give the same name.
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        String path = dateFormat.format(date);
        path += ".jpg";
        return path;
    }

    /**
     * A file with the same timestamped name is deleted first, then the bitmap is written as PNG,
     * where the quality value has no effect. The path is returned even if writing failed, because
     * exceptions are only printed.
     */
    public String saveBitmap(Bitmap bitmap) {
        fileNew = new File(Environment.getExternalStorageDirectory(),
                getPhotoFileName());
        if (fileNew.exists()) {
            fileNew.delete();

        }
        try {
            fileNew.createNewFile();
            FileOutputStream fos = new FileOutputStream(fileNew);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileNew.getAbsolutePath();
    }
    // 隐藏输入键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // 根据焦点控件所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，
    // 因为当用户点击焦点控件时则不能隐藏
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null) {
            int[] l = { 0, 0 };
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击焦点控件内部的事件，忽略它
                return false;
            } else {
                return true;
            }
        }
        // 没有焦点控件则忽略
        return false;
    }

    /**
     * A null token is ignored. HIDE_NOT_ALWAYS leaves a keyboard the user opened explicitly on
     * screen.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public String getString(String s){
        if(s==null){
            return "";
        }

        for(int i=s.length()-1;i>0;i--){
            char c= s.charAt(i);

        }
        return null;
    }

    /**
     * Returning from the picker or login runs loading before super.onRestart, so any paths added
     * meanwhile are decoded.
     */
    @Override
    protected void onRestart() {
        update();
        super.onRestart();
    }

    public void update() {
        loading();
    }

    /**
     * Decodes pending paths on a new thread. Each path from index Bimp.max up to the end of
     * Bimp.drr is decoded, added to Bimp.bmp, saved through FileUtils and followed by message 1.
     * Once max equals the size, one more message is sent and the loop ends. Example: two new paths
     * from max 0 send three messages.
     */
    public void loading() {
        new Thread(new Runnable() {
            public void run() {
                // onRestart and onActivityResult can both start a thread. Locking on the class
                // makes them run one after another, so two threads never take the same index.
                synchronized (ArticleAddAction_Activity.class) {
                while (true) {
                    if (Bimp.max == Bimp.drr.size()) {
                        Message message = new Message();
                        message.what = 1;
                        handlerphoto.sendMessage(message);

                        break;
                    } else {
                        try {
                            if (Bimp.max < Bimp.drr.size()) {
                                String path = Bimp.drr.get(Bimp.max);
                                System.out.println("Bimp.drr="+Bimp.drr+"=Bimp.max="+Bimp.max);
                                System.out.println(path);
                                // Bimp.max is advanced before decoding, so a path whose decode
                                // throws IOException is dropped rather than retried on the next
                                // pass.
                                Bimp.max += 1;
                                Bitmap bm = Bimp.revitionImageSize(path);
                                Bimp.bmp.add(bm);
                                // The file name without directory or extension: "/a/b/IMG_x.jpg"
                                // gives "IMG_x".
                                String newStr = path.substring(
                                        path.lastIndexOf("/") + 1,
                                        path.lastIndexOf("."));
                                FileUtils.saveBitmap(bm, "" + newStr);
                                Message message = new Message();
                                message.what = 1;
                                handlerphoto.sendMessage(message);
                            }
                        } catch (IOException e) {

                            e.printStackTrace();
                            // max was already advanced. If no bitmap was added for this index, max
                            // is stepped back and that path removed, keeping bmp and drr in step.
                            // Example: drr 3, max 2, bmp 1 ends as max 1 and drr 2, and the next
                            // pass decodes the path that moved into index 1.
                            if (Bimp.bmp.size() < Bimp.max) {
                                Bimp.max -= 1;
                                Bimp.drr.remove(Bimp.max);
                            }
                        }
                    }
                }
                }
            }
        }).start();
    }

}
