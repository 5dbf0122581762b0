/*
 * Lets a logged-in user write a text post with up to nine pictures and send it either as a circle
 * update or, when opened with isRead set to "isRead", as a reading-plan entry. Picture paths come
 * from the camera or the picker screen and collect in the static Bimp.drr. A background loader
 * decodes each pending path into Bimp.bmp and advances the Bimp.max cursor. After each step
 * handlerphoto copies the paths into strings and rebuilds the grid. Submitting turns strings into
 * files for an LLAsyImageTask upload, and showResult handles the reply; onDestroy empties the
 * shared Bimp state.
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
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import cn.obvato.app.TzbApplication;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyImageTask;
import cn.obvato.util.PhotoBitmapUtils;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;
import cn.photoview.Bimp;
import cn.photoview.FileUtils;
import cn.photoview.TestPicActivity;
import cn.photoview.utils.PermissionUtil;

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
 * Serves as the click listener for the title bar and the add button, and as the Qry callback
 * passed as this to each LLAsyImageTask; showResult tells replies apart by the request tag given
 * to HttpQry.
 */
public class PostedAction_Activity extends BaseActivity implements Qry, OnClickListener {
    private int viewId = 0;
    private LinearLayout back_image_left, menu_image_right,
            search_image_left, liner_goodstype, layout;
    private HorizontalScrollView scrollView;
    private LinearLayout mMainView;
    private ImageView img_show_lable, img_add_post;
    private PopupWindow mPopupWindow, mSetPhotoPop;
    private LinearLayout poste_layout, setdentcricle_select_cyliner;
    private TextView stucircle_select_look;
    /**
     * Paths to upload. handlerphoto rebuilds this list from Bimp.drr whenever pictures exist, and
     * the delete button trims it at the same index, so its order matches the grid.
     */
    private List<String> strings = new ArrayList<String>();
    private GridAdapter adapter;
    private GridView noScrollgridview;
    public ImageView item_imageView;
    private File mCurrentPhotoFile;

	/*
     * TO_SELECT_PHOTO 表示选中某个照片的操作
	 */
    public static final int TO_SELECT_PHOTO = 3;

    private String picUrl = "";
    private EditText studentcircle_content_post;
    /**
     * Read from the intent; only the value 2 makes initView also read picUrl.
     */
    private int type = 0;

    public FrameLayout video_add_post_fram;
    private static final int TAKE_PICTURE = 0;//打开相机的标志
    private static final int CHOOSE_PICTURE = 1;//打开相册的标志
    private static final int SCALE = 2;
    /**
     * The file name is taken from the clock once, when the activity instance is constructed, not
     * when a photo is taken.
     */
    private File tempFile = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());
    private int crop = 300;
    private static final int ICON_SIZE = 300;//头像的大小
    private Bitmap bitmap;
    private static final int PHOTO_PICKED_WITH_DATA = 1881;
    private static final int CAMERA_WITH_DATA = 1882;
    private static final int PHOTO_CROP_RESOULT = 1883;//剪切返回
    private static final String IMAGE_FILE = Environment.getExternalStorageDirectory() + "/Yun/Images";
    private static final String IMAGE_FILE_PHOTO = Environment.getExternalStorageDirectory() + "/Yun/Images/avatar_test";
    private static final String IMAGE_FILE_LOCATION = Environment.getExternalStorageDirectory() + "/Yun/Images/avatar_crop";
    private Uri imageUri;//裁剪的照片路径
    private Bitmap imageBitmap;
    /**
     * Static, so the value is shared by every instance: doTakePhoto sets 0 and
     * doPickPhotoFromGallery sets 1.
     */
    private static int phototype = -1;//0照相回来  1为相册
    /**
     * Sent as canSee on upload; it is handed to the visibility screen and replaced by the "look"
     * value that screen returns.
     */
    public String setdentcirclelook = "1";//1所有人能看
    private ShowProgress showProgress;
    private CustomizeToast customizeToast;//Toast信息
    private PopupWindow popupWindowcheck;//弹窗
    private Uri mAvatarUri;
    private Commonality commonality;
    private File fileNew;
    private Intent intentUp;
    private int number = 0;
    private Bitmap photo;
    private StringBuffer strbuf;
    public String strRes = "";
    public String strRestime = "";
    public String circletype = "";
    public String circle = "";
    private int typesb = -1;
    /**
     * Only the exact string "isRead" changes the title and background, hides the visibility row
     * and sends the post through pushReadBook.
     */
    public String isRead = "";  //是悦读计划 跳转的动态
    public String readbookId = "";  //是悦读计划id
    public String planId = "";  //是悦读计划子id
    public List<Bitmap> bmp = new ArrayList<Bitmap>();
    /**
     * Equals the request code 1 that requestPermission passes, so onRequestPermissionsResult
     * handles those answers under this case.
     */
    private final int CAMERA_REQUEST_CODE = 1;


    /**
     * setContentView must run before any findViewById, and the extras must be read before
     * setTitle, because setTitle checks isRead. Missing extras keep the defaults: empty strings,
     * and 0 for type.
     */
    @Override
    public void initView() {

        customizeToast = new CustomizeToast(PostedAction_Activity.this);
        intentUp = getIntent();
        setContentView(R.layout.activity_posted);
        if (intentUp.hasExtra("type")) {
            type = intentUp.getIntExtra("type", 0);
            if (type == 2) {
                if (intentUp.hasExtra("picUrl")) {
                    picUrl = intentUp.getStringExtra("picUrl");
                }
            }
        }
        if (intentUp.hasExtra("circletype")) {
            circletype = intentUp.getStringExtra("circletype");
        }
        if (intentUp.hasExtra("circle")) {
            circle = intentUp.getStringExtra("circle");
        }
        if (intentUp.hasExtra("isRead")) {
            isRead = intentUp.getStringExtra("isRead");
        }
        if (intentUp.hasExtra("readbookId")) {
            readbookId = intentUp.getStringExtra("readbookId");
        }
        if (intentUp.hasExtra("planId")) {
            planId = intentUp.getStringExtra("planId");
        }

        setTitle();
        findByID();
        strbuf = new StringBuffer();
    }

    private void setTitle() {
        ImageView cancel = (ImageView) findViewById(R.id.item1);
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(this);
        item_imageView = (ImageView) findViewById(R.id.item_imageView);
        item_imageView.setImageResource(R.drawable.btn_green_submit);
        item_imageView.setOnClickListener(this);
        item_imageView.setVisibility(View.VISIBLE);

        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);

        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);
        poste_layout = (LinearLayout) findViewById(R.id.poste_layout);
        setdentcricle_select_cyliner = (LinearLayout) findViewById(R.id.setdentcricle_select_cyliner);
        setdentcricle_select_cyliner.setOnClickListener(this);

        TextView title = (TextView) findViewById(R.id.item2);
        title.setText(getResources().getString(R.string.xinqing_title_string));
        title.setVisibility(View.VISIBLE);
        // Reading-plan mode: there is no visibility choice, because pushReadBook sends no canSee
        // value.
        if (isRead.equals("isRead")) {
            setdentcricle_select_cyliner.setVisibility(View.GONE);
            title.setText(getResources().getString(R.string.xinde_title_string));
            poste_layout.setBackground(getResources().getDrawable(com.hyphenate.easeui.R.drawable.mainpage_bg_image));
        }

        noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // Starts loading any paths already in the static Bimp.drr. The loader reports through
        // handlerphoto, which replaces this adapter as soon as pictures exist.
        adapter = new GridAdapter(this);
        update();

        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // Only the trailing cell, whose index equals the bitmap count, acts. With two
                // pictures, tapping index 2 opens the permission check and the chooser, and
                // tapping 0 or 1 does nothing.
                if (position == Bimp.bmp.size()) {
                    requestPermission();
                }
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layout = new LinearLayout(this);
        layout.setLayoutParams(params);

        video_add_post_fram = (FrameLayout) findViewById(R.id.video_add_post_fram);

        stucircle_select_look = (TextView) findViewById(R.id.stucircle_select_look);

    }

    private void findByID() {
        img_add_post = (ImageView) findViewById(R.id.img_add_post);
        img_add_post.setOnClickListener(this);
        scrollView = (HorizontalScrollView) findViewById(R.id.h_scrollview_add);
        studentcircle_content_post = (EditText) findViewById(R.id.studentcircle_content_post);
        studentcircle_content_post.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * All three close targets pop the page from ScreenManager before finishing.
     */
    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.item1: {
                ScreenManager.getScreenManager().goBlackPage();
                finish();
            }
            break;
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case com.hyphenate.easeui.R.id.cancel_topbut:

                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.img_add_post: //添加
                // Counts paths, not decoded bitmaps, so a path still waiting for the loader
                // already counts toward the limit. With nine paths the user gets a toast.
                if (Bimp.drr.size() < 9) {
                    requestPermission();
                } else {
                    customizeToast.SetToastShow(getResources().getString(R.string.add_zhanglizpnum_string));
                }
                break;
            case R.id.item_imageView: //提交
                // Needs a login. Text that is empty after trimming is rejected, but the untrimmed
                // text is what gets sent.
                if (preferencesUtil.getIsLog()) {
                    strbuf = null;
                    strbuf = new StringBuffer();
                    if (studentcircle_content_post.getText().toString().trim().equals("")) {
                        customizeToast.SetToastShow(getResources().getString(R.string.circlexinqing_send_string));
                    } else if (isRead.equals("isRead")) {
                        pushReadBook();
                    } else {
                        pushImage();
                    }

                } else {
                    Intent intent2 = new Intent(PostedAction_Activity.this, LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(PostedAction_Activity.this, intent2, true);
                }

                break;
            case R.id.setdentcricle_select_cyliner://设置朋友圈可见

                // The visibility screen receives the current value; its answer comes back in
                // onActivityResult with result code 1.
                Intent intent = new Intent(PostedAction_Activity.this, LearningCricle_LookActivity.class);
                intent.putExtra("look", setdentcirclelook);
                ScreenManager.getScreenManager().StartPage(PostedAction_Activity.this, intent, true);
                break;
            default:

                break;
        }
    }

    // 必须授予权限 否则无法正常运行
    @TargetApi(23)
    private void requestPermission() {
        // Only READ_EXTERNAL_STORAGE is checked here. If it is granted the chooser opens at once.
        // Otherwise both branches make the same request for all three permissions with code 1, and
        // the chooser opens from onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                //判断是否需要 向用户解释，为什么要申请该权限
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);


            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        } else {
            System.out.print("11111111");
            showPopupWindow(poste_layout);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:

                // Only the first result decides, which is READ_EXTERNAL_STORAGE because it is
                // first in the requested array. The camera permission is checked again by the
                // popup buttons through PermissionUtil.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {

                    showPopupWindow(poste_layout);

                } else {
                    // A false rationale after a refusal means the system will no longer ask, so
                    // only then does the user get the hint toast.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(PostedAction_Activity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        customizeToast.SetToastShow(getResources().getString(R.string.photo_jzpress_string));
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * 圈子动态推送  多张图
     */
    public void pushImage() {
        // Builds one File per entry in strings, in grid order. The request is tagged
        // Static.addCircleDynamic, which showResult matches, and sends fixed type and status
        // values of "1" with canSee taken from setdentcirclelook. With no pictures, null is passed
        // in place of an empty file array.
        File[] file = new File[strings.size()];
        for (int i = 0; i < strings.size(); i++) {
            file[i] = new File(strings.get(i));
            System.out.println("" + file[i].length());
        }
        Map<String, String> qryparam = new HashMap<String, String>();
        qryparam.put("type", "1");
        qryparam.put("content", studentcircle_content_post.getText().toString());
        qryparam.put("canSee", setdentcirclelook);
        qryparam.put("status", "1");
        if (strings.size() > 0) {
            new LLAsyImageTask(PostedAction_Activity.this, this, true, true).execute(new HttpQry("POST", Static.addCircleDynamic, Static.urladdCircleDynamic, qryparam, file));
        } else {
            new LLAsyImageTask(PostedAction_Activity.this, this, true, true).execute(new HttpQry("POST", Static.addCircleDynamic, Static.urladdCircleDynamic, qryparam, null));
        }
    }

    /**
     * 悦读计划  多张图
     */
    public void pushReadBook() {
        // The target URL is formatted with readbookId and planId; only the content is sent as a
        // parameter, and the request is tagged Static.readAddCircle.
        File[] file = new File[strings.size()];
        for (int i = 0; i < strings.size(); i++) {
            file[i] = new File(strings.get(i));
            System.out.println("" + file[i].length());
        }
        Map<String, String> qryparam = new HashMap<String, String>();
        qryparam.put("content", studentcircle_content_post.getText().toString());

        if (strings.size() > 0) {
            new LLAsyImageTask(PostedAction_Activity.this, this, true, true).execute(new HttpQry("POST", Static.readAddCircle, String.format(Static.urlReadAddCircle, readbookId, planId), qryparam, file));
        } else {
            new LLAsyImageTask(PostedAction_Activity.this, this, true, true).execute(new HttpQry("POST", Static.readAddCircle, String.format(Static.urlReadAddCircle, readbookId, planId), qryparam, null));
        }
    }


    /**
     * 拍照,相册后的弹出方式
     */
    private void showPopupWindow(View mParent) {
        //调用系统摄像头、进入相册的窗口 在这里提供 xml给用户选择
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View ppwindow = mLayoutInflater.inflate(R.layout.alert_setphoto_menu_layout, null);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int mScreenWidth = size.x;
        int mScreenHeight = size.y;
        // Being focusable and touchable outside, with a background set, lets a tap outside the
        // popup dismiss it.
        popupWindowcheck = new PopupWindow(ppwindow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowcheck.setFocusable(true); // 设置弹出窗体可点击
        popupWindowcheck.setOutsideTouchable(true);

        final ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindowcheck.setBackgroundDrawable(dw);
        // 设置允许在外点击消失
        popupWindowcheck.setBackgroundDrawable(new BitmapDrawable());// 要为popWindow设置一个背景才有效 //设置弹出窗体的背景
        WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        //窗口背景半透明
        WindowManager.LayoutParams params = getWindow()
                .getAttributes();
        // Dims the whole activity window to half opacity. The dismiss listener sets it back to
        // 1.0, and every way out of the popup, button or outside tap, goes through dismiss.
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        popupWindowcheck.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                //恢复窗口背景
                WindowManager.LayoutParams params = getWindow()
                        .getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });

        // The popup is centred over poste_layout.
        popupWindowcheck.showAtLocation(poste_layout, Gravity.CENTER, 0, 0);
        ppwindow.measure(0, 0);

        Button bt_take_photo = (Button) ppwindow.findViewById(R.id.btn_take_photo);
        Button bt_check_from_gallery = (Button) ppwindow.findViewById(R.id.btn_check_from_gallery);
        bt_take_photo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popupWindowcheck.dismiss();
                // The camera needs both storage read and camera permission; if either is missing,
                // the tap only closes the popup.
                if (PermissionUtil.hasReadExternalStoragePermission(PostedAction_Activity.this)
                        && PermissionUtil.hasCameraPermission(PostedAction_Activity.this)) {
                    doTakePhoto();
                }

            }


        });
        bt_check_from_gallery.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popupWindowcheck.dismiss();
                // The picker needs only read permission.
                if (PermissionUtil.hasReadExternalStoragePermission(PostedAction_Activity.this)) {
                    doPickPhotoFromGallery();// 从相册中去获取
                }

            }
        });

    }

    @Override
    public void doQuery() {

    }

    @Override
    public void isSucceed(boolean succeed) {

    }

    /**
     * Takes a new ShowProgress each time and posts the show step, so isFinishing is checked when
     * the runnable runs; if the activity is already finishing, the dialog is dismissed instead of
     * shown.
     */
    @Override
    public void showSuggestMsg() {
        if (showProgress != null) {
            showProgress = null;
        }

        showProgress = ShowProgress.getInstance(PostedAction_Activity.this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!PostedAction_Activity.this.isFinishing()) {
                    showProgress.showProgress(PostedAction_Activity.this);
                } else {
                    showProgress.dismissProgress(PostedAction_Activity.this);
                }
            }
        });
    }

    @Override
    public void hideSuggestMsg() {
    }

    /**
     * The type parameter is the request tag from HttpQry and shadows the field of the same name.
     * For both post tags, code 1 returns result code 7 and finishes, login_status "2" goes to
     * returnLogin, and any other failure shows desc. A null result is ignored.
     */
    @Override
    public void showResult(int type, Object result) {
        if (type == Static.addCircleDynamic) {

            Commonality commonality = (Commonality) result;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    setResult(7, new Intent());
                    finish();
                } else {
                    if (commonality.getLogin_status().equals("2")) {
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }
        if (type == Static.readAddCircle) {
            Commonality commonality = (Commonality) result;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    setResult(7, new Intent());
                    finish();
                } else {
                    if (commonality.getLogin_status().equals("2")) {
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }
        // A token login success sets both the stored flag and the static Static.isLog. A failure
        // or a null result sends the user to login with a toast.
        if (type == Static.loginByToken) {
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

    @SuppressLint("HandlerLeak")
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }


        @Override
        public int getCount() {
            // With three decoded pictures the count is 4: positions 0 to 2 are pictures and 3 is
            // the add tile.
            int count = Bimp.bmp.size() + 1;
            return count;
        }

        @Override
        public Object getItem(int arg0) {

            return Bimp.bmp.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {

            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
                holder.item_delete_image = (ImageView) convertView.findViewById(R.id.item_delete_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The add tile never has a delete icon. When nine pictures are loaded the add tile
            // sits at position 9 and its image is hidden, which caps the grid at nine.
            if (position == Bimp.bmp.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.btn_add_photo));
                holder.item_delete_image.setVisibility(View.GONE);
                if (position == 9) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                holder.image.setImageBitmap(Bimp.bmp.get(position));
                holder.item_delete_image.setVisibility(View.VISIBLE);
            }

            // Removes the same index from Bimp.bmp, Bimp.drr and strings so all three stay
            // aligned. Setting Bimp.max to the new count leaves the loader with nothing pending,
            // and the adapter is rebuilt so every cell's captured position is renumbered.
            holder.item_delete_image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bimp.bmp.remove(position);
                    Bimp.drr.remove(position);
                    Bimp.max = Bimp.bmp.size();
                    strings.remove(position);
                    adapter = new GridAdapter(PostedAction_Activity.this);
                    noScrollgridview.setAdapter(adapter);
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
     * The Bimp lists are static and outlive this activity. Clearing them and resetting max to 0
     * lets the next post screen start with an empty grid and a loader cursor that matches.
     */
    @Override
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
            //如果有就清空
            Bimp.bmp.clear();
            Bimp.drr.clear();
            Bimp.max = 0;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // TAKE_PICTURE is 0. The photo is kept only while fewer than nine
        // paths are held. The rotation-corrected path joins Bimp.drr, and loading() compresses it.
        if (requestCode == TAKE_PICTURE && Bimp.drr.size() < 9 && resultCode == RESULT_OK) {
            // The rotation-corrected path is kept only if it decodes. The test bitmap is recycled
            // at once because loading() decodes the path again.
            String path = PhotoBitmapUtils.amendRotatePhoto(fileName,TzbApplication.getContext());
            Bitmap cashBit = BitmapFactory.decodeFile(path);
            if (cashBit != null) {
                cashBit.recycle();
                Bimp.drr.add(path);
                update();
            }
        }

        String returnedData = "";
        // The visibility screen answers with result code 1 and a "look" extra. The value "1" shows
        // the studentcircle_gk_string label and any other value the studentcircle_sm_string label;
        // either way the value is kept for canSee.
        if (data != null && resultCode == 1) {
            returnedData = data.getExtras().getString("look");
            if (returnedData.equals("1")) {
                stucircle_select_look.setText(getResources().getText(R.string.studentcircle_gk_string));
            } else {
                stucircle_select_look.setText(getResources().getText(R.string.studentcircle_sm_string));
            }
            setdentcirclelook = returnedData;
        }
    }

    /**
     * Camera target path. doTakePhoto writes it and onActivityResult reads it, so it must survive
     * until the camera returns; it is empty before the first camera launch.
     */
    String fileName = "";

    /*******************************************************************************
     * 启用至相机
     ********************************************************************************/
    protected void doTakePhoto() {
        phototype = 0;
        Intent it = new Intent("android.media.action.IMAGE_CAPTURE");

        fileName = PhotoBitmapUtils.getPhotoFileName(TzbApplication.getContext());
        File file = new File(this.fileName);

        if(!file.exists()){
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Uri uri = getUriForFile(this, file);
        it.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(it, TAKE_PICTURE);
    }

    public static Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), "cn.obvato.manmanapp.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * 选择系统图片
     **/
    protected void doPickPhotoFromGallery() {
        // Opens the picker screen with type 9. When this screen comes back, onRestart calls
        // update, so paths the picker added to Bimp.drr are decoded then.
        phototype = 1;
        Intent intent = new Intent(PostedAction_Activity.this, TestPicActivity.class);
        intent.putExtra("type", 9);
        ScreenManager.getScreenManager().StartPage(PostedAction_Activity.this, intent, true);

    }

    /**
     * Builds an ACTION_PICK intent over the external image store.
     */
    public static Intent getPhotoPickIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        return intent;
    }

    /*******************************************************************************
     * 对图片进行裁剪
     ********************************************************************************/
    public void startPhotoZoom(Uri uri) {


        // Makes sure the image folder exists, then asks the crop activity for a 1:1 crop of
        // ICON_SIZE by ICON_SIZE pixels written to IMAGE_FILE_LOCATION. With return-data false the
        // result is read from imageUri rather than from the intent extras, and the answer arrives
        // under PHOTO_CROP_RESOULT.
        File file = new File(IMAGE_FILE);
        if (!file.exists()) {
            file.mkdirs();
        }
        imageUri = Uri.fromFile(new File(IMAGE_FILE_LOCATION));

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");      //设置可裁剪
        intent.putExtra("circleCrop", "true");   //设置圆形裁剪区域
        intent.putExtra("aspectX", 1);        //X方向上的比例
        intent.putExtra("aspectY", 1);      //Y方向上的比例
        intent.putExtra("outputX", ICON_SIZE);    //切图大小
        intent.putExtra("outputY", ICON_SIZE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);	//MediaStore.EXTRA_OUTPUT 裁剪后图片存储
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); //关闭人脸识别
        intent.putExtra("return-data", false); //不需要返回值
       startActivityForResult(intent, PHOTO_CROP_RESOULT);

    }

    /*******************************************************************************
     * 将Uri转化为bitmap(拍照后 返回值解析生成bitmap)
     ********************************************************************************/
    private Bitmap getBitmapFromUri(Uri uri, Context context) {
        // Returns null when the URI cannot be opened.
        try {
            // 读取uri所在的图片
            Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
            return bitmap;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 使用系统当前日期加以调整作为照片的名称
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted IMG stays literal, giving IMG_ followed by date and time digits and .jpg. Two
        // calls in the same second return the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /*******************************************************************************
     * 以PNG格式保存到外部存储根目录
     * <p>
     * return String 本地文件路径
     ********************************************************************************/

    public String saveBitmap(Bitmap bitmap) {

        // Deletes any file with the same name first, then writes a PNG; the quality value 100 has
        // no effect for PNG. The path is returned even when writing failed, and fileNew is
        // replaced on each call.
        fileNew = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());
        if (fileNew.exists()) {
            fileNew.delete();
        }
        FileOutputStream out;
        try {
            fileNew.createNewFile();
            out = new FileOutputStream(fileNew);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileNew.getAbsolutePath();
    }

    /**
     * 点击输入框以外的区域时隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Acts only on ACTION_DOWN and always passes the event on, so the keyboard hides without
        // taking the touch away from its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     *
     * @param v
     * @param event
     * @return
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Example: a focused view at window position (20,100) that is 300 by 50 has left 20, right
        // 320, top 100 and bottom 150. A touch at (50,120) is inside and returns false; a touch at
        // (50,200) returns true. The comparisons are strict, so a touch exactly on an edge counts
        // as outside.
        if (v != null) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditText上，和用户用轨迹球选择其他的焦点
        return false;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     *
     * @param token
     */
    private void hideKeyboard(IBinder token) {
        // A null token, as for a view that is not attached, is skipped.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public String getString(String s) {
        if (s == null) {
            return "";
        }

        for (int i = s.length() - 1; i > 0; i--) {
            s.charAt(i);
        }

        return null;
    }

    @Override
    protected void onRestart() {
        // Loads any paths added while the screen was stopped, for example by the picker.
        update();
        super.onRestart();
    }

    public void update() {
        loading();
    }

    // 后台线程逐张压缩已选图片，完成后通知刷新列表
    public void loading() {
        // Each call starts a new thread. Locking on the class object makes concurrent loaders run
        // one after another, so only one of them advances Bimp.max at a time. The loop ends when
        // the cursor reaches the path count, and message 1 is sent after each picture and again at
        // the end.
        new Thread(new Runnable() {
            public void run() {
                synchronized (PostedAction_Activity.class) {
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
                                System.out.println("Bimp.drr=" + Bimp.drr + "=Bimp.max=" + Bimp.max);
                                System.out.println(path);
                                // Advance the cursor before decoding, so a path that throws
                                // IOException is dropped instead of being retried forever.
                                Bimp.max += 1;
                                Bitmap bm = Bimp.revitionImageSize(path);
                                Bimp.bmp.add(bm);
                                // Takes the text between the last slash and the last dot, so a
                                // path such as /sdcard/DCIM/IMG_1.jpg is saved under IMG_1.
                                String newStr = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
                                FileUtils.saveBitmap(bm, "" + newStr);

                                Message message = new Message();
                                message.what = 1;
                                handlerphoto.sendMessage(message);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // The cursor was already advanced but no bitmap was added, so bmp is
                            // one short. Moving the cursor back and removing that path keeps bmp
                            // and drr aligned by index.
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

    /**
     * The no-argument Handler binds to the looper of the thread that creates it, here the thread
     * that constructs the activity, so handleMessage can touch views that the loader thread must
     * not.
     */
    Handler handlerphoto = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Once pictures exist, strings is refilled from Bimp.drr so the upload list
                    // matches the paths, and a new adapter renumbers every cell. With no pictures
                    // the current adapter is only refreshed, which still shows the add tile.
                    if (Bimp.bmp.size() > 0) {

                        strings.clear();
                        for (int i = 0; i < Bimp.drr.size(); i++) {
                            String newStr = Bimp.drr.get(i);
                            strings.add(newStr);
                        }
                        adapter = new GridAdapter(PostedAction_Activity.this);
                        noScrollgridview.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }

                    break;
            }
            super.handleMessage(msg);
        }
    };

}
