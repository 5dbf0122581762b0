/*
 * Shows one micro-course: a player area on top and three tabs for its description, its ordered
 * section list and its comment thread. initView reads the course id from the Intent and requests
 * the detail. showResult then dispatches each response by request code: it fills totalArrayList,
 * marks sections finished from the returned period records and moves positioninfo to the first
 * unfinished one. clickCourse2 is the common path for opening a section: videos play in the
 * embedded IJKNewMPlayer, documents fetch a page-image list and open a viewer, and other types
 * start their own screens, whose results return through onActivityResult. Completing a section
 * advances positioninfo and, after the last one, offers a one-to-five star grading dialog;
 * comments are paged through a delayed-message handler, and the header toggles favorite and praise
 * state through paired save and cancel requests.
 */
package cn.obvato.manman.microclass;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLayoutChangeListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.example.imagedemo.ItemEntity;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MicorclassPLBean;
import cn.obvato.mvc.model.MicroclassCurriculumBean;
import cn.obvato.mvc.model.PeriodRecordsBean;
import cn.obvato.mvc.model.replys;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.NumberFormatUtil;
import cn.obvato.util.Static;
import cn.obvato.video.IJKNewMPlayer;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.NoScrollListView;
import cn.obvato.wight.ShowProgressHide;
import cn.obvato.wight.WkAddGradeDialog;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 微课详情
 */

public class MicroclassDetail_Activity extends BaseActivity implements
        Qry, OnClickListener, CustomerListView.Callback, OnLayoutChangeListener {
    /**
     * The one list view shared by the section list and the comment list: setContent installs
     * ListAdapter, while setContent2 or linkDead install ListAdapter2, so whichever ran last
     * decides what the list shows.
     */
    private CustomerListView mListView;
    /**
     * Image options for the course cover: the course default drawable covers loading, empty URIs
     * and failures, and RGB_565 uses half the memory per pixel of ARGB_8888.
     */
    private DisplayImageOptions options;
    /**
     * Same decoding settings as options but falling back to the default avatar; used for commenter
     * heads and the signed-in user's photo.
     */
    private DisplayImageOptions options1;
    /**
     * Overlay holding the progress bar and retry texts; it is hidden once a list has content and
     * shown again by linkDead when no sections have loaded.
     */
    private RelativeLayout initLayout;
    private TextView p_textView, restartTextView, restart_textView2;
    public TextView text_line1, text_line2, text_line3;
    private View view;
    public FrameLayout video_show_fram;
    public TextView text_info1, text_info2, text_info3, user_lavel_text,
            user_lavelname_text, wkjianjie_jiesao_text, yuedunumber_text,
            wkdetail_title_text, dianzannumber_text, wkplcontent_send, wkplcontent_sendText,
            weike_normal_text, wkpingfen_text;
    public EditText weikecontent_edit;
    private ProgressBar progressBar;
    public ImageView wkshouchang_text, wkfenxiang_text,
            rewardcontentmy_photo_image, create_user_id;
    private ImageView imageView_pop;
    public LinearLayout liner_info1, liner_info2, liner_info3,
            wkdetail_add_grade;
    /**
     * weike_detail_liner is visible only on tab 1, weike_mulu_liner on tabs 2 and 3, and
     * pingjia_info_liner only on tab 3.
     */
    private LinearLayout weike_detail_liner, weike_mulu_liner, pingjia_info_liner;
    public RatingBar e_ratingbar;
    private ListAdapter listAdapter;
    private ListAdapter2 listAdapter2;
    private SwipeRefreshLayout refreshLayout;
    private Handler mHandler;
    private LinearLayout back_image_left, menu_image_right,
            liner_goodstype;
    private Intent intent;
    /**
     * Response of the course-detail request, kept after showResult. Its favoriteId decides whether
     * the favorite icon saves or cancels, and the save and cancel results write the new id back
     * into it.
     */
    private Commonality commonality;
    /**
     * start is the page index sent with end to the comment query. It is reset to 0 on refresh,
     * raised by one for each load-more and lowered again when that page comes back empty or
     * failed, so the next attempt asks for the same page; end stays 10.
     */
    private int start = 0, end = 10;
    /**
     * Handles the two delayed messages posted by downData (what 0, refresh) and loadData (what 1,
     * load more), and returns early once the activity in activityWeakReference is gone. Both cases
     * read and write the paging flags that showResult also uses.
     */
    @SuppressLint("HandlerLeak")
    class MHandler extends Handler {
        final WeakReference<MicroclassDetail_Activity> activityWeakReference;

        MHandler(MicroclassDetail_Activity activity) {
            activityWeakReference = new WeakReference<MicroclassDetail_Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MicroclassDetail_Activity activity = activityWeakReference.get();
            if (activity == null)
                return;
            switch (msg.what) {
                // A refresh restarts at page 0, and through isRefresh the next result replaces the
                // comment list. On the section tab (typeinfo "2") there is nothing to fetch, so
                // only the spinners stop. isSucceed is cleared so that a load-more cannot start
                // until showResult sets it again.
                case 0://下拉刷新
                    isRefresh = true;
                    start = 0;
                    if (!typeinfo.equals("2")) {
                        // Clears the row index recorded by the last tap on a comment's "more"
                        // link.
                        pisitionid6 = -1;
                        getComment();
                    } else {
                        onLoad();
                    }
                    isSucceed = false;
                    break;
                case 1://加载更多
                    // A load-more is dropped unless the previous request has answered (isSucceed),
                    // so overlapping swipes cannot advance start twice. For example, with start 0
                    // the first accepted load-more asks for page 1, and isLoadMore lets showResult
                    // step back to 0 if that page is empty.
                    if (!typeinfo.equals("2")) {
                        if (isSucceed) {
                            isRefresh = false;
                            start++;
                            getComment();
                            isSucceed = false;
                            isLoadMore = true;
                        }
                    } else {
                        onLoad();
                    }
                    break;
            }
        }
    }

    /**
     * The MHandler instance that downData and loadData post to.
     */
    private Handler RefreshHandler;
    /**
     * Sections of the course in server order: getIfFinish "2" marks a finished section and "1" an
     * unfinished one, and positioninfo indexes into this list. It is only ever appended to, never
     * cleared, so the restart button re-requests the detail only while it is empty.
     */
    private ArrayList<MicroclassCurriculumBean> totalArrayList = new ArrayList<MicroclassCurriculumBean>();
    /**
     * Course-level detail (name, remark, creator, counts, grade) that showResult copies into the
     * header views.
     */
    private MicroclassCurriculumBean microclassCurriculumBean = new MicroclassCurriculumBean();
    /**
     * Per-learner state from the same response: its period records mark finished sections, its
     * praise flag sets the like icon, and its grade decides whether the grade button shows a
     * read-only dialog. It may be null; a successful grade creates one.
     */
    private MicroclassCurriculumBean microclassCurriculumChange = new MicroclassCurriculumBean();
    /**
     * Comments shown on tab 3; cleared on refresh or tab change and extended page by page.
     */
    private ArrayList<MicorclassPLBean> totalArrayListwk = new ArrayList<MicorclassPLBean>();
    /**
     * isRefresh makes the next list result replace the data and rebuild the adapter. isSucceed
     * keeps load-more closed until the last comment or detail request has answered. isLoadMore
     * tells showResult to undo the start increment on an empty or failed page.
     */
    private boolean isRefresh = true, isSucceed = false,
            isLoadMore = false;
    /**
     * Values from the launching Intent, each left "" when its extra is missing: entertype "new"
     * changes how the back arrow leaves, and imagecontent is the cover path. courseId is rewritten
     * by clickCourse2 with the id of the section being opened.
     */
    private String wkkcid = "", courseId = "", wkkcname = "", imagecontent = "",
            entertype = "";
    private int pisition_id = -1;
    private CustomizeToast customizeToast;
    private ShowProgressHide showProgress;
    /**
     * Current tab: "1" detail, "2" section list, "3" comments. MHandler fetches comments on any
     * tab but "2", and the restart button fetches them only on "3".
     */
    public String typeinfo = "1";
    public float ratbarnum = 0;
    /**
     * Index last passed to getVideo.
     */
    public int pisitionVideo = 0;
    /**
     * positioninfo is the index of the section being shown or played. positioninfotype starts at
     * -1, is set by the detail response to the first unfinished index, and returns to -1 after the
     * last section completes; that value is what the grade button checks before offering a new
     * grade.
     */
    public int positioninfo = 0, positioninfotype = -1;
    /**
     * Current player: addDefaultImg and getVideo replace it, and releaseCurrentPlayer frees it.
     */
    public IJKNewMPlayer player;
    /**
     * paushvideo makes onPause pause the player only once, until onResume clears the flag.
     */
    public boolean paushvideo = false, ifpaymoney = false;
    public SharedPreferences sharedPreferences;
    /**
     * startTime holds the epoch milliseconds of the last video start as a string, "" until a video
     * starts; onPause checks it.
     */
    public boolean isStartTime = false;
    public String startTime = "";
    public String resultJson = "";
    public boolean isPassed;
    public String resultType, typeType;
    /**
     * Static flag read by the player's back callback: when it is true, back first asks the player
     * to return from full screen.
     */
    public static boolean iffull = false;
    /**
     * Reply target filled when a comment's reply button is tapped: replyId and replyName are the
     * comment author's player id and name, and parentId is the comment id that sendReply posts
     * under.
     */
    public String score = "", replyId = "", parentId = "",
            replyName = "";
    public int isCommentOrReply = 0;// 0 用户未点回复 1 回复点击状态 2 回复聚焦状态
    private int screenHeight = 0;// 屏幕高度
    private int keyHeight = 0; // 软件盘弹起后所占高度阀值
    private View activityRootView;
    /**
     * pisitionid2 is the comment row being replied to, used to insert the new reply; pisitionid7
     * is the row whose delete was confirmed; pisitionid72 is the nested item removed by the
     * delComment1 result.
     */
    public int pisitionid2 = -1, pisitionid6 = -1, pisitionid7 = -1,
            pisitionid72 = -1;
    /**
     * Screen size in pixels from Display.getSize, set in initContent; width sizes the player area.
     */
    public int height, width;
    private PopupWindow mPopupWindow;
    /**
     * 1 when the course is not praised (plain like icon, a tap sends praise); 2 when it is praised
     * (pressed icon, a tap cancels).
     */
    public int praise = 1;
    /**
     * 1 sends the editor text as a new comment and 2 as a reply to row pisitionid2; row taps,
     * touches outside the views and unfocusing the editor reset it to 1.
     */
    public int plreplay = 1;
    public int language_id = -1;
    /**
     * Times of the last accepted section-row tap and of the last accepted document-start callback,
     * each compared against its 1000 ms delay to drop repeated taps.
     */
    private long lastClickTime = 0;
    private long lastClickTime2 = 0;
    public boolean iflong = false;
    public int positionreplay = 0;
    private PopupWindow popupWindow1;
    /**
     * isGrade is the grade string from the course detail, set to "1" after a successful grade.
     * gradeScore is the star count chosen in the dialog, "1" to "5", which addGrade sends.
     */
    private String isGrade = "0";
    private String gradeScore = "1";
    /**
     * The current grading and delete-confirmation dialogs, recreated on each open.
     */
    protected WkAddGradeDialog addDlg = null;
    protected CustomizeBgDialog m_updateDlg1 = null;

    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔
    private static final int FAST_CLICK_DELAY_TIME2 = 1000;  // 快速点击间隔


    /** 加载主界面UI */
    @SuppressWarnings("deprecation")
    @Override
    public void initView() {
        // requestWindowFeature has to come before setContentView, because Android rejects window
        // features once content has been added; the full-screen flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_microclassdetail);
        // ADJUST_RESIZE makes the window shrink when the keyboard opens, which fires
        // onLayoutChange on the root view; STATE_HIDDEN keeps the keyboard closed on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        RefreshHandler = new MHandler(this);
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.img_course_default)
                .showImageForEmptyUri(R.drawable.img_course_default)
                .showImageOnFail(R.drawable.img_course_default)
                .displayer(new RoundedBitmapDisplayer(0)).build();
        options1 = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.photo_default)
                .showImageForEmptyUri(R.drawable.photo_default)
                .showImageOnFail(R.drawable.photo_default)
                .displayer(new RoundedBitmapDisplayer(0)).build();
        customizeToast = new CustomizeToast(this);
        // Each extra is read only if present, so absent keys leave the "" defaults in place.
        intent = getIntent();
        if (intent.hasExtra("wkkcid"))
            wkkcid = intent.getStringExtra("wkkcid");
        if (intent.hasExtra("wkkcname"))
            wkkcname = intent.getStringExtra("wkkcname");
        if (intent.hasExtra("entertype"))
            entertype = intent.getStringExtra("entertype");
        if (intent.hasExtra("image"))
            imagecontent = intent.getStringExtra("image").toString();
        // setTitle must run first: initContent uses weike_detail_liner, weikecontent_edit and the
        // send views that setTitle looks up, and would hit null fields otherwise.
        setTitle();
        initContent();
        activityRootView = findViewById(R.id.activityRootView);
        // Display.getHeight gives the height in pixels; keyHeight is a third of it, e.g. 1920
        // gives 640.
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        keyHeight = screenHeight / 3;
        activityRootView.addOnLayoutChangeListener(this);
        // Shows the cover player before any data arrives; with totalArrayList still empty, the
        // title is the literal default.
        addDefaultImg();
    }

    /**
     * Looks up the header, the three tabs, the favorite and like icons and the comment editor, and
     * registers this activity as click listener for most of them. The screen starts on tab 1 with
     * only the first underline coloured.
     */
    private void setTitle() {
        ImageView backto_return = (ImageView) findViewById(R.id.item1);
        backto_return.setVisibility(View.VISIBLE);
        backto_return.setOnClickListener(this);
        TextView title_textView = (TextView) findViewById(R.id.item2);
        title_textView.setText(getResources().getString(R.string.microclass_weiketitle_title));
        title_textView.setVisibility(View.VISIBLE);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        liner_info1 = (LinearLayout) findViewById(R.id.liner_info1);
        liner_info1.setOnClickListener(this);
        liner_info2 = (LinearLayout) findViewById(R.id.liner_info2);
        liner_info2.setOnClickListener(this);
        liner_info3 = (LinearLayout) findViewById(R.id.liner_info3);
        liner_info3.setOnClickListener(this);
        wkshouchang_text = (ImageView) findViewById(R.id.wkshouchang_text);
        wkshouchang_text.setOnClickListener(this);
        wkfenxiang_text = (ImageView) findViewById(R.id.wkfenxiang_text);
        wkfenxiang_text.setOnClickListener(this);
        weike_detail_liner = (LinearLayout) findViewById(R.id.weike_detail_liner);
        weike_mulu_liner = (LinearLayout) findViewById(R.id.weike_mulu_liner);
        pingjia_info_liner = (LinearLayout) findViewById(R.id.pingjia_info_liner);
        text_info1 = (TextView) findViewById(R.id.text_info1);
        text_info2 = (TextView) findViewById(R.id.text_info2);
        text_info3 = (TextView) findViewById(R.id.text_info3);
        text_line1 = (TextView) findViewById(R.id.text_line1);
        text_line2 = (TextView) findViewById(R.id.text_line2);
        text_line3 = (TextView) findViewById(R.id.text_line3);
        text_line1.setBackgroundColor(getResources().getColor(R.color.examinationliner));
        text_line1.setHeight(4);
        text_line2.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
        text_line2.setHeight(4);
        text_line3.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
        text_line3.setHeight(4);
        text_line1.setVisibility(View.VISIBLE);
        text_line2.setVisibility(View.INVISIBLE);
        text_line3.setVisibility(View.INVISIBLE);
        weikecontent_edit = (EditText) findViewById(R.id.weikecontent_edit);
        wkdetail_title_text = (TextView) findViewById(R.id.wkdetail_title_text);
        wkjianjie_jiesao_text = (TextView) findViewById(R.id.wkjianjie_jiesao_text);
        user_lavelname_text = (TextView) findViewById(R.id.user_lavelname_text);
        create_user_id = (ImageView) findViewById(R.id.create_user_id);
        user_lavel_text = (TextView) findViewById(R.id.user_lavel_text);
        wkplcontent_send = (TextView) findViewById(R.id.wkplcontent_send);
        wkplcontent_send.setOnClickListener(this);
        wkplcontent_sendText = (TextView) findViewById(R.id.wkplcontent_sendText);
        wkplcontent_sendText.setOnClickListener(this);
        rewardcontentmy_photo_image = (ImageView) findViewById(R.id.rewardcontentmy_photo_image);
        weike_normal_text = (TextView) findViewById(R.id.weike_normal_text);
        yuedunumber_text = (TextView) findViewById(R.id.yuedunumber_text);
        dianzannumber_text = (TextView) findViewById(R.id.dianzannumber_text);
        e_ratingbar = (RatingBar) findViewById(R.id.e_ratingbar);
        wkdetail_add_grade = (LinearLayout) findViewById(R.id.wkdetail_add_grade);
        wkdetail_add_grade.setOnClickListener(this);
        // Grading stays disabled until showResult has read the course detail.
        wkdetail_add_grade.setEnabled(false);
        wkpingfen_text = (TextView) findViewById(R.id.wkpingfen_text);
        // Replaces the activity listener set on wkplcontent_send above, since a view keeps only
        // one click listener; tapping it therefore only focuses the editor and opens the keyboard.
        wkplcontent_send.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                onFocusClick(true);
            }
        });
    }

    /**
     * Fires on every layout of the root view; i3 is the new bottom and i7 the old one. When the
     * root's bottom is not below the bottom of the visible window frame, the keyboard is taken as
     * closed and any non-zero state becomes 1; state 0 is left alone. For example, bottom 1800
     * with frame bottom 1800 gives 0, which counts as closed, while frame bottom 1100 gives 700,
     * so the state is kept. Zero bottoms are skipped.
     */
    @Override
    public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
        Rect rect = new Rect();
        //判断当前窗口最底部的坐标
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        //布局最底部的坐标减去当前窗口最底部的坐标，不大于0表示输入法已收起
        if (i3 != 0 && i7 != 0 && i3 - rect.bottom <= 0 && isCommentOrReply != 0) {
            // 键盘收回
            isCommentOrReply = 1;
        }
    }

    /**
     * Wires the loading views, pull-to-refresh and the list callbacks, measures the screen and
     * starts the detail request; it expects setTitle to have run already.
     */
    private void initContent() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
        refreshLayout.setColorSchemeResources(R.color.loading_color1,
                R.color.loading_color1, R.color.loading_color2,
                R.color.loading_color3);

        // Pull-to-refresh reuses downData, the same delayed path as the list's own refresh
        // callback.
        refreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        downData();
                    }
                });
        // The custom list calls back into downData and loadData through the Callback interface
        // this activity implements.
        mListView = (CustomerListView) findViewById(R.id.xListView);
        mListView.setCallback(this);
        mHandler = new Handler();
        weike_detail_liner.setVisibility(View.VISIBLE);
        weike_mulu_liner.setVisibility(View.GONE);
        pingjia_info_liner.setVisibility(View.GONE);
        video_show_fram = (FrameLayout) findViewById(R.id.video_show_fram);
        LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) video_show_fram
                .getLayoutParams();
        // The measured width in pixels later sizes the player in addDefaultImg and getVideo.
        Display display = getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        width = outSize.x;
        height = outSize.y;
        // Starts the one request the page needs first; everything else waits for its response in
        // showResult.
        wkDetail();
        // Swaps the icon-style send button for the text one as soon as the editor holds non-blank
        // text; because of trim, whitespace-only input counts as empty.
        weikecontent_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2,
                                      int arg3) {
                if (weikecontent_edit.getText().toString().trim().equals("")) {
                    wkplcontent_send.setVisibility(View.VISIBLE);
                    wkplcontent_sendText.setVisibility(View.GONE);
                } else {
                    wkplcontent_send.setVisibility(View.GONE);
                    wkplcontent_sendText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }



    /**
     * Records the start of a video as epoch milliseconds in string form; onPause treats a
     * non-empty value as an open session.
     */
    private void startRecordTime() {
        startTime = System.currentTimeMillis() + "";
    }

    /**
     * The section URL is passed as the request path itself; the response arrives in showResult
     * under getWkDocImg with the names of the page images.
     */
    private void getWkDocImg(String url) {
        HashMap<String, String> map = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("url", true, this,
                this, true, true);
        task.execute(new HttpQry[]{new HttpQry("GET", Static.getWkDocImg,
                url, map, null)});
    }

    private void updateSeek(int vedioCurrentTime) {
        HashMap<String, String> map = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this,
                this, false, true);
        task.execute(new HttpQry[]{new HttpQry("POST",
                Static.videoUpdateSeek, String.format(Static.urlVideoUpdateSeek,
                wkkcid, courseId, vedioCurrentTime + ""), map, null)});
    }

    /**
     * Pauses playback once per pause cycle, guarded by paushvideo, and marks an open timing
     * session before the activity pauses.
     */
    @Override
    protected void onPause() {
        if (!paushvideo) {
            if (player != null) {
                player.onPause();
            }
            paushvideo = true;
        }
        if (!startTime.equals("")) {
            isStartTime = true;
            updateWkTime("1");
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Frees the player before the activity is torn down.
        releaseCurrentPlayer();
        super.onDestroy();
    }

    /**
     * Releases and detaches the current player, if any, and dismisses a visible progress dialog.
     * The player field is not cleared here; addDefaultImg or getVideo assign a new one.
     */
    private void releaseCurrentPlayer() {
        if (player != null) {
            player.releasePlayer();
            player.remove();
        }
        if (showProgress != null) {
            showProgress.dismissProgressHide(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the next onPause pause the player again.
        paushvideo = false;
    }

    @Override
    public void hideSuggestMsg() {

    }

    /**
     * Refresh request from the list or pull-to-refresh; MHandler runs it as message 0 after 500
     * ms.
     */
    @Override
    public void downData() {
        RefreshHandler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * Load-more request; MHandler runs it as message 1 after 500 ms.
     */
    @Override
    public void loadData() {
        RefreshHandler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * View cache for one section row, stored as the row's tag.
     */
    public class ViewHolder {
        private ImageView examination_logo_image, examination_logotype_image;
        private TextView examination_name_text, examination_cjmember_text,
                examination_kstime_text;
        private LinearLayout bg_info_liner;
    }

    /**
     * Renders the sections as numbered chapter rows: the row at positioninfo is highlighted,
     * examination_logo_image shows only on finished rows, and a tap opens the row through
     * clickCourse2 when allowed.
     */
    class ListAdapter extends BaseAdapter {
        List<MicroclassCurriculumBean> list;

        public ListAdapter(List<MicroclassCurriculumBean> list) {
            this.list = list;
        }

        public int getCount() {
            return list.size();
        }

        public Object getItem(int position) {
            return list.get(position);
        }

        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Standard holder reuse: a new row is inflated only when the list offers no recycled
            // view.
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(MicroclassDetail_Activity.this)
                        .inflate(R.layout.adapter_microclassmulu_item, null);
                holder.examination_logo_image = (ImageView) convertView
                        .findViewById(R.id.examination_logo_image);
                holder.examination_logotype_image = (ImageView) convertView
                        .findViewById(R.id.examination_logotype_image);
                holder.examination_name_text = (TextView) convertView
                        .findViewById(R.id.examination_name_text);
                holder.examination_cjmember_text = (TextView) convertView
                        .findViewById(R.id.examination_cjmember_text);
                holder.examination_kstime_text = (TextView) convertView
                        .findViewById(R.id.examination_kstime_text);
                holder.bg_info_liner = (LinearLayout) convertView
                        .findViewById(R.id.bg_info_liner);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Chapter numbers are 1-based, so position 0 is chapter 1.
            int Number = position + 1;
            // Reads the saved language choice on every row bind. Id 0 follows the system locale,
            // and only en_US gets plain digits; id 2 always gets plain digits; any other id gets
            // the text from NumberFormatUtil.formatDecimal with ".零" removed. For example,
            // position 4 prints the prefix, 5 and the suffix under en_US or id 2.
            sharedPreferences = getSharedPreferences("language_choice",
                    Context.MODE_PRIVATE);
            language_id = sharedPreferences.getInt("id", 0);
            if (language_id == 0) {
                String myLanguage = Locale.getDefault().toString();
                System.out.print("" + myLanguage);
                if (myLanguage.equals("en_US")) {
                    holder.examination_name_text.setText(getResources().getString(R.string.weike_di_title) + Number
                            + getResources().getString(R.string.weike_zhang_title) + "：");
                    holder.examination_kstime_text.setText(list.get(position).getName());
                } else {
                    String number = NumberFormatUtil.formatDecimal(Number);
                    holder.examination_name_text.setText(getResources().getString(R.string.weike_di_title) + number.replace(".零", "")
                            + getResources().getString(R.string.weike_zhang_title) + "：");
                    holder.examination_kstime_text.setText(list.get(position).getName());
                }
            } else if (language_id == 2) {
                holder.examination_name_text.setText(getResources().getString(R.string.weike_di_title) + Number
                        + getResources().getString(R.string.weike_zhang_title) + "：");
                holder.examination_kstime_text.setText(list.get(position).getName());
            } else {
                String number = NumberFormatUtil.formatDecimal(Number);
                holder.examination_name_text.setText(getResources().getString(R.string.weike_di_title) + number.replace(".零", "")
                        + getResources().getString(R.string.weike_zhang_title) + "：");
                holder.examination_kstime_text.setText(list.get(position).getName());
            }
            // The current section gets black text and the normal icon for its type; the others get
            // grey (#657488) text and the "_h" icon. Types other than 10, 13, 2 and 12 keep
            // whatever icon the recycled view already had.
            if (positioninfo == position) {
                holder.examination_logo_image.setVisibility(View.VISIBLE);
                holder.examination_name_text.setTextColor(Color
                        .parseColor("#000000"));
                holder.examination_kstime_text.setTextColor(Color
                        .parseColor("#000000"));
                if (list.get(position).getType().equals("10")) {
                    holder.examination_logotype_image
                            .setImageResource(R.drawable.lujing_logo_image);
                } else if (list.get(position).getType().equals("13")) {
                    holder.examination_logotype_image
                            .setImageResource(R.drawable.wendang_logo_image);
                } else if (list.get(position).getType().equals("2")) {
                    holder.examination_logotype_image
                            .setImageResource(R.drawable.shipin_logo_image);
                } else if (list.get(position).getType().equals("12")) {
                    holder.examination_logotype_image
                            .setImageResource(R.drawable.lms_logo_image);
                }
            } else {
                holder.examination_logo_image.setVisibility(View.VISIBLE);
                holder.examination_name_text.setTextColor(Color
                        .parseColor("#657488"));
                holder.examination_kstime_text.setTextColor(Color
                        .parseColor("#657488"));
                if (list.get(position).getType().equals("10")) {
                    holder.examination_logotype_image
                            .setImageResource(R.drawable.lujing_logo_image_h);
                } else if (list.get(position).getType().equals("13")) {
                    holder.examination_logotype_image
                            .setImageResource(R.drawable.wendang_logo_image_h);
                } else if (list.get(position).getType().equals("2")) {
                    holder.examination_logotype_image
                            .setImageResource(R.drawable.shipin_logo_image_h);
                } else if (list.get(position).getType().equals("12")) {
                    holder.examination_logotype_image
                            .setImageResource(R.drawable.lms_logo_image_h);
                }
            }
            // Has the final say on the logo image: it is visible only for finished sections ("2"),
            // overriding the VISIBLE set above.
            if (list.get(position).getIfFinish().equals("2")) {
                holder.examination_logo_image.setVisibility(View.VISIBLE);
            } else {
                holder.examination_logo_image.setVisibility(View.INVISIBLE);
            }
            // Only finished sections and the first unfinished one can be opened, so sections are
            // taken in order; e.g. with states 2,2,1,1, rows 0 to 2 respond and row 3 does not. A
            // tap within 1000 ms of the last accepted tap is ignored. position2 stays -1 when
            // every section is finished.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position2 = -1;
                    for (int i = 0; i < totalArrayList.size(); i++) {
                        if (totalArrayList.get(i).getIfFinish().equals("1")) {
                            position2 = i;
                            break;
                        }
                    }
                    if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                        return;
                    }
                    lastClickTime = System.currentTimeMillis();
                    // A finished row can always be reopened; an unfinished row opens only if it is
                    // the first unfinished one.
                    if (list.get(position).getIfFinish().equals("2")) {
                        clickCourse2(position, list.get(position).getType(), list.get(position)
                                .getUrl(), list.get(position).getIfFinish(), list.get(position).getName(), list.get(position).getId());

                    } else {
                        if (position == position2) {
                            clickCourse2(position, list.get(position).getType(),
                                    list.get(position).getUrl(), list.get(position).getIfFinish(), list.get(position).getName(), list.get(position).getId());
                        }
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * View cache for one comment row.
     */
    public class ViewHolder2 {
        private TextView wish_comment_username;
        public TextView pl_comment_more;
        private ImageView wish_comment_userhead, pinglun_delete_image,
                pinglun_huifu_image;
        private NoScrollListView pinglun_date_list;
        private TextView wish_comment_content, wish_comment_date;
        private LinearLayout praise_pl_liner;
    }

    /**
     * Renders totalArrayListwk: author, date, text and avatar, plus a nested list of replies whose
     * length depends on the row's ifopen flag.
     */
    class ListAdapter2 extends BaseAdapter {

        public int getCount() {
            return totalArrayListwk.size();
        }

        public Object getItem(int position) {
            return totalArrayListwk.get(position);
        }

        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder2 holder;
            if (convertView == null) {
                holder = new ViewHolder2();
                convertView = LayoutInflater.from(MicroclassDetail_Activity.this)
                        .inflate(R.layout.adapter_microclass_comment_item, null);
                holder.wish_comment_username = (TextView) convertView
                        .findViewById(R.id.wish_comment_username);
                holder.wish_comment_date = (TextView) convertView.findViewById(R.id.wish_comment_date);
                holder.pl_comment_more = (TextView) convertView.findViewById(R.id.pl_comment_more);
                holder.wish_comment_content = (TextView) convertView
                        .findViewById(R.id.wish_comment_content);
                holder.wish_comment_userhead = (ImageView) convertView
                        .findViewById(R.id.wish_comment_userhead);
                holder.pinglun_huifu_image = (ImageView) convertView
                        .findViewById(R.id.pinglun_huifu_image);
                holder.pinglun_delete_image = (ImageView) convertView
                        .findViewById(R.id.pinglun_delete_image);
                holder.pinglun_date_list = (NoScrollListView) convertView
                        .findViewById(R.id.pinglun_date_list);
                holder.praise_pl_liner = (LinearLayout) convertView
                        .findViewById(R.id.praise_pl_liner);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }
            holder.pinglun_huifu_image.setVisibility(View.VISIBLE);
            holder.wish_comment_username.setText(totalArrayListwk.get(position)
                    .getUsername());
            holder.wish_comment_date.setText(totalArrayListwk.get(position)
                    .getFormatterDate());
            holder.wish_comment_content.setText(totalArrayListwk.get(position)
                    .getContent());
            mImagerLoader.displayImage(totalArrayListwk.get(position)
                    .getHeadImgUrl(), holder.wish_comment_userhead, options1);
            if (totalArrayListwk.get(position).getPlayerId()
                    .equals(preferencesUtil.getUid())) {
                holder.pinglun_delete_image.setVisibility(View.GONE);
            } else {
                holder.pinglun_delete_image.setVisibility(View.GONE);
            }
            // The reply block appears only when the comment has at least one reply; a new
            // ListAdapter3 is built on each bind with the row's ifopen flag.
            if (totalArrayListwk.get(position).getReplys() != null
                    && totalArrayListwk.get(position).getReplys().size() > 0) {
                holder.pinglun_date_list.setVisibility(View.VISIBLE);
                holder.praise_pl_liner.setVisibility(View.VISIBLE);
                ListAdapter3 listAdapter3 = new ListAdapter3(
                        totalArrayListwk.get(position).getReplys(),
                        totalArrayListwk.get(position).getIfopen(), position);
                holder.pinglun_date_list.setAdapter(listAdapter3);
                // The more/collapse link appears only above three replies, since a collapsed
                // ListAdapter3 shows at most three. An ifopen of null, "" or "0" shows the expand
                // text; any other value shows the collapse text.
                if (totalArrayListwk.get(position).getReplys().size() > 3) {
                    holder.pl_comment_more.setVisibility(View.VISIBLE);
                    holder.pinglun_huifu_image.setVisibility(View.VISIBLE);
                    if (totalArrayListwk.get(position).getIfopen() != null) {
                        if (totalArrayListwk.get(position).getIfopen().equals("")||totalArrayListwk.get(position).getIfopen().equals("0")) {
                            holder.pl_comment_more.setText(getResources()
                                    .getText(R.string.queryall_pl));
                        } else {
                            holder.pl_comment_more.setText(getResources()
                                    .getText(R.string.queryall_plshouhui));
                        }
                    } else {
                        holder.pl_comment_more.setText(getResources()
                                .getText(R.string.queryall_pl));
                    }
                } else {
                    holder.pl_comment_more.setVisibility(View.GONE);
                }
            } else {
                holder.pinglun_date_list.setVisibility(View.GONE);
                holder.praise_pl_liner.setVisibility(View.GONE);
                holder.pl_comment_more.setVisibility(View.GONE);

            }
            // Puts the editor into reply mode for this comment: clears it, shows the author in the
            // hint, stores the reply target and sets plreplay to 2. Signed-in users get focus and
            // the list scrolls to the row; other users are sent to the login screen, with the
            // reply state left set.
            holder.pinglun_huifu_image.setOnClickListener(new OnClickListener() {
                public void onClick(View arg0) {
                    weikecontent_edit.setText("");
                    weikecontent_edit.setHint(String.format(getResources().getString(R.string.wish_content_tips2),
                            totalArrayListwk.get(position).getUsername()));
                    replyName = totalArrayListwk.get(position).getPlayerName();
                    replyId = totalArrayListwk.get(position).getPlayerId();
                    parentId = totalArrayListwk.get(position).getId();
                    pisitionid2 = position;
                    plreplay = 2;
                    if (preferencesUtil.getIsLog()) {
                        onFocusChange(true);
                        mListView.setSelection(position);
                        mListView.smoothScrollToPosition(position);
                    } else {
                        Intent intent = new Intent(
                                MicroclassDetail_Activity.this,
                                LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(
                                MicroclassDetail_Activity.this, intent, true);
                    }
                }

            });
            // Toggles the row's ifopen between "1" (expanded) and "0"; null and "" count as
            // collapsed and become "1". notifyDataSetChanged rebinds the row, which builds a new
            // ListAdapter3 with the new flag.
            holder.pl_comment_more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    pisitionid6 = position;
                    parentId = totalArrayListwk.get(position).getId();
                    if(totalArrayListwk.get(position).getIfopen()!= null){
                        if(totalArrayListwk.get(position).getIfopen().equals("")||totalArrayListwk.get(position).getIfopen().equals("0")){
                            totalArrayListwk.get(position).setIfopen("1");
                        }else{
                            totalArrayListwk.get(position).setIfopen("0");
                        }
                    }else{
                        totalArrayListwk.get(position).setIfopen("1");
                    }
                    notifyDataSetChanged();
                }
            });
            // Remembers the row before asking for confirmation, so that the delComment result can
            // remove it from totalArrayListwk.
            holder.pinglun_delete_image.setOnClickListener(new OnClickListener() {
                public void onClick(View arg0) {
                    pisitionid7 = position;
                    deleteDialog(totalArrayListwk.get(position).getId());
                }

            });
            // Tapping a comment row cancels reply mode: it hides the keyboard, clears the editor
            // and restores the plain hint.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    View item = getCurrentFocus();
                    if (item != null) {
                        hideKeyboard(item.getWindowToken());
                    }
                    plreplay = 1;
                    weikecontent_edit.setText("");
                    weikecontent_edit.setHint(getResources().getString(R.string.wish_content_tips));
                }
            });
            return convertView;
        }
    }

    /**
     * View cache for one reply line.
     */
    public class ViewHolder3 {
        private TextView xxpl_massage_name;
        private TextView xxpl_massage_content;
        private LinearLayout click_bg_liner;
    }

    /**
     * Lists one comment's replies; type is the parent row's ifopen flag and posid the parent row's
     * index.
     */
    class ListAdapter3 extends BaseAdapter {
        private List<replys> commentList;
        private String type;
        private int posid;

        public ListAdapter3(List<replys> commentList, String type, int posid) {
            this.commentList = commentList;
            this.type = type;
            this.posid = posid;
        }

        /**
         * Caps the list at three when there are three or more replies and the flag is null or "0";
         * any other flag, "" included, shows all of them. For example, five replies give 3 with
         * "0" and 5 with "1", and two replies always give 2.
         */
        public int getCount() {
            if (commentList.size() >= 3) {
                if (type != null) {
                    if (type.equals("0")) {
                        return 3;
                    } else {
                        return commentList.size();
                    }
                } else {
                    return 3;
                }

            } else {
                return commentList.size();
            }
        }

        public Object getItem(int position) {
            return commentList.get(position);
        }

        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder3 holder;
            if (convertView == null) {
                holder = new ViewHolder3();
                convertView = LayoutInflater.from(MicroclassDetail_Activity.this)
                        .inflate(R.layout.adapter_circleactionitem, null);
                holder.xxpl_massage_name = (TextView) convertView
                        .findViewById(R.id.xxpl_massage_name);
                holder.xxpl_massage_content = (TextView) convertView
                        .findViewById(R.id.xxpl_massage_content);
                holder.click_bg_liner = (LinearLayout) convertView.findViewById(R.id.click_bg_liner);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder3) convertView.getTag();
            }
            // Name and content go through TextUtils.htmlEncode before Html.fromHtml, so angle
            // brackets and ampersands typed by users appear as text rather than becoming markup,
            // and only the name is coloured. String.valueOf renders a null field as "null".
            String text = "<font color=\"#616A76\">" + TextUtils.htmlEncode(String.valueOf(commentList.get(position).getUsername())) + "</font>: ";
            holder.xxpl_massage_name.setText(Html.fromHtml(text + " "
                    + TextUtils.htmlEncode(String.valueOf(commentList.get(position).getContent()))));
            // The second text view is emptied because name and content are both shown in the first
            // one.
            holder.xxpl_massage_content.setText("");
            return convertView;
        }

    }

    /**
     * Saves the course as a favorite; the new favorite id comes back in the saveFavoriteManage
     * result.
     */
    private void getIfSave() {
        HashMap<String, String> map = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this, this,
                true, true);
        task.execute(new HttpQry[]{new HttpQry("POST",
                Static.saveFavoriteManage, String.format(
                Static.urlsaveFavoriteManage, wkkcid), map, null)});
    }

    /**
     * Needs commonality from the detail response; onClick calls this only when commonality is set
     * and already holds a favorite id.
     */
    private void getIfCancelSave() {
        String delFavoriteId = commonality.getFavoriteId();
        HashMap<String, String> map = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this, this,
                true, true);
        task.execute(new HttpQry[]{new HttpQry("POST", Static.delFavorite,
                String.format(Static.urldelFavorite, wkkcid, delFavoriteId), map,
                null)});
    }

    /**
     * Praise and its cancel are both GET requests keyed only by wkkcid; their results update the
     * icon and the counter.
     */
    private void getIfpraise() {
        HashMap<String, String> map = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this, this,
                true, true);
        task.execute(new HttpQry[]{new HttpQry("GET", Static.savePraiseManage,
                String.format(Static.urlsavePraiseManage, wkkcid), map, null)});
    }

    private void getIfCancelPraise() {
        HashMap<String, String> map = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this, this,
                true, true);
        task.execute(new HttpQry[]{new HttpQry("GET", Static.wkdelPraise,
                String.format(Static.urlwkdelPraise, wkkcid), map, null)});
    }

    /**
     * Fetches the course, its sections and the learner's progress; the response fills most of the
     * screen.
     */
    private void wkDetail() {
        HashMap<String, String> map = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this, this,
                false, true);
        task.execute(new HttpQry[]{new HttpQry("GET",
                Static.getResourceCourse, String.format(
                Static.urlgetResourceCourse, wkkcid), map, null)});
    }

    /**
     * Posts the editor's trimmed text as a top-level comment on this course; a successful result
     * reloads the first comment page.
     */
    private void sendComment() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("sourceName", "" + wkkcname);
        map.put("sourceId", "" + wkkcid);
        map.put("sourceType", "4");
        map.put("type", "1");
        map.put("content", weikecontent_edit.getText().toString().trim());
        LLAsyPostImageTask task = new LLAsyPostImageTask("6", true, this, this,
                true, true);
        task.execute(new HttpQry[]{new HttpQry("POST",
                Static.saveOrUpdateComment, Static.urlsaveOrUpdateComment, map,
                null)});

    }

    /**
     * Posts the editor text as a reply under parentId, addressed to replyId. It uses the comment
     * URL but the saveOrUpdateReply request code, so the result goes to the reply branch, which
     * inserts the reply locally without reloading.
     */
    private void sendReply() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("sourceId", "" + parentId);
        map.put("sourceType", "2");
        map.put("type", "3");
        map.put("content", weikecontent_edit.getText().toString().trim());
        map.put("targetPlayerId", replyId);
        LLAsyPostImageTask task = new LLAsyPostImageTask("6", true, this, this,
                true, true);
        task.execute(new HttpQry[]{new HttpQry("POST",
                Static.saveOrUpdateReply, Static.urlsaveOrUpdateComment, map,
                null)});

    }

    /**
     * Requests one comment page: wkkcid, the fixed values 4 and 1, start and end are formatted
     * into the URL.
     */
    private void getComment() {
        HashMap<String, String> map = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this, this,
                false, true);
        task.execute(new HttpQry[]{new HttpQry("GET",
                Static.getGmProjectTaskCommentList, String.format(
                Static.urlgetGmProjectTaskCommentList, wkkcid, 4, 1,
                start, end), map, null)});
    }

    /**
     * Receives the responses to the requests started here, one branch per request code. Several
     * branches use a local named commonality; only the course-detail branch writes the field.
     */
    @Override
    public void showResult(int requestCode, Object object) {
        // Comment page result: onLoad stops the spinners, and isSucceed reopens load-more whatever
        // the outcome.
        if (requestCode == Static.getGmProjectTaskCommentList) {
            onLoad();
            isSucceed = true;
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getMicorclassPLBean() != null) {
                    // A refresh replaces the list; a load-more appends to it.
                    if (isRefresh) {
                        totalArrayListwk.clear();
                    }
                    if (commonality.getMicorclassPLBean().size() != 0) {
                        int arrySize = commonality.getMicorclassPLBean().size();
                        for (int i = 0; i < arrySize; i++) {
                            totalArrayListwk.add(commonality
                                    .getMicorclassPLBean().get(i));
                        }
                        // isRefresh becomes false, so later pages only notify the existing
                        // adapter.
                        setContent2();
                        isRefresh = false;
                    } else {
                        setContent2();
                        dataIsEmpty();
                        if (isLoadMore)
                            start--;
                    }
                } else {
                    // Code 2 with login_status "2" sends the user to log in, and any other code-2
                    // response shows the server's message; other failures roll back start and show
                    // the retry views.
                    if (commonality.getCode() == 2) {
                        if (commonality.getLogin_status().equals("2")) {
                            returnLogin();
                        } else {
                            customizeToast.SetToastShow(commonality.getDesc());
                        }
                    } else {
                        if (isLoadMore)
                            start--;
                        linkDead();
                    }
                }
                // Cleared after any non-null result.
                isLoadMore = false;
            }
        }

        // Course-detail result: sections are appended, the header texts filled, the grade shown
        // and the grade button enabled.
        if (requestCode == Static.getResourceCourse) {
            onLoad();
            isSucceed = true;
            commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    if (commonality.getMicroclassCurriculumBean().size() != 0) {
                        int arrySize = commonality.getMicroclassCurriculumBean().size();
                        for (int i = 0; i < arrySize; i++) {
                            totalArrayList.add(commonality.getMicroclassCurriculumBean().get(i));
                        }
                        microclassCurriculumBean = commonality.getMicroclassCurriculuminfo();
                        microclassCurriculumChange = commonality.getMicroclassCurriculumchange();
                        wkdetail_title_text.setText(microclassCurriculumBean.getName());
                        user_lavel_text.setText(microclassCurriculumBean.getRemark());
                        // The photo shown is the signed-in user's, read from preferencesUtil.
                        mImagerLoader.displayImage(preferencesUtil.getHeadImgUrl(), rewardcontentmy_photo_image, options1);
                        // A null or empty remark falls back to the default introduction text.
                        if (microclassCurriculumBean.getRemark() != null && !microclassCurriculumBean.getRemark().equals("")) {
                            wkjianjie_jiesao_text.setText(microclassCurriculumBean.getRemark());
                        } else {
                            wkjianjie_jiesao_text.setText(getResources().getString(R.string.weike_content_title));
                        }
                        user_lavelname_text.setText(microclassCurriculumBean.getCreateName());
                        yuedunumber_text.setText(microclassCurriculumBean.getLearnNum());
                        dianzannumber_text.setText(microclassCurriculumBean.getPraiseNum());
                        isGrade = microclassCurriculumBean.getGrade();
                        wkdetail_add_grade.setEnabled(true);
                        // The grade string is rounded to one decimal for the label and truncated
                        // to whole stars: "3.76" formats as "3.8", which shows 3.8 and three
                        // stars. DecimalFormatSymbols(Locale.US) keeps the decimal separator a
                        // dot, so Float.valueOf can parse the text on locales that use commas. A
                        // null, empty or "null" grade shows 0.0 and no stars.
                        if (isGrade != null && !isGrade.equals("") && !isGrade.equals("null")) {
                            double lixingfenshu = Double.valueOf(isGrade);
                            DecimalFormat df = new DecimalFormat("#.0", new DecimalFormatSymbols(Locale.US));
                            float keepTwoDecimal2 = Float.valueOf(df.format(lixingfenshu));
                            e_ratingbar.setRating((int) keepTwoDecimal2);
                            wkpingfen_text.setText(keepTwoDecimal2 + getResources().getString(R.string.microclass_barfen_title));
                        } else {
                            wkpingfen_text.setText(0.0 + getResources().getString(R.string.microclass_barfen_title));
                            e_ratingbar.setRating(0);
                        }
                        // With period records, each section whose id matches a record's periodId
                        // becomes "2", and the others keep the ifFinish value the server sent.
                        // With no records, or with no progress object at all, every section is set
                        // to "1".
                        if (microclassCurriculumChange != null) {
                            if (microclassCurriculumChange.getPeriodRecords().size() > 0) {
                                for (int i = 0; i < microclassCurriculumChange.getPeriodRecords().size(); i++) {
                                    for (int j = 0; j < totalArrayList.size(); j++) {
                                        if (totalArrayList.get(j).getId().equals(microclassCurriculumChange.getPeriodRecords().get(i).getPeriodId())) {
                                            totalArrayList.get(j).setIfFinish("2");
                                        }
                                    }

                                }
                            } else {
                                for (int j = 0; j < totalArrayList.size(); j++) {
                                    totalArrayList.get(j).setIfFinish("1");
                                }
                            }
                            // A praise of "2" selects the pressed icon and state 2; "1", empty or
                            // missing selects state 1; any other value leaves praise and the icon
                            // as they were.
                            if (microclassCurriculumChange.getPraise() != null
                                    && !microclassCurriculumChange.getPraise().equals("")) {
                                if (microclassCurriculumChange.getPraise().equals("1")) {
                                    praise = 1;
                                    wkfenxiang_text.setImageResource(R.drawable.btn_like);
                                } else if (microclassCurriculumChange.getPraise().equals("2")) {
                                    praise = 2;
                                    wkfenxiang_text
                                            .setImageResource(R.drawable.btn_like_preeesd);
                                }
                            } else {
                                praise = 1;
                                wkfenxiang_text.setImageResource(R.drawable.btn_like);
                            }
                        } else {
                            praise = 1;
                            wkfenxiang_text.setImageResource(R.drawable.btn_like);
                            for (int j = 0; j < totalArrayList.size(); j++) {
                                totalArrayList.get(j).setIfFinish("1");
                            }

                        }
                        //获取第一个未完成的项
                        for (int i = 0; i < totalArrayList.size(); i++) {
                            //遍历所有
                            if (totalArrayList.get(i).getIfFinish().equals("1")) {
                                // If no section is unfinished, the loop never assigns, so
                                // positioninfo keeps its earlier value and positioninfotype stays
                                // -1, which is what later lets the grade button offer a grade.
                                positioninfo = i;
                                positioninfotype = i;
                                break;
                            }
                        }

                        // setContent has to run before clickCourse2 below, because clickCourse2
                        // ends with listAdapter.notifyDataSetChanged and listAdapter is first
                        // created here.
                        if (totalArrayList.size() > 0) {
                            setContent(totalArrayList);
                        }
                        // A video section opens and plays at once; any other type only shows the
                        // cover until the learner taps it.
                        if (totalArrayList.size() > 0) {
                            weike_normal_text.setVisibility(View.VISIBLE);
                            //转到未完成的项
                            String type = totalArrayList.get(positioninfo).getType();
                            if (!type.equals("2")) {
                                //加载默认图片
                                addDefaultImg();
                            } else {
                                String accessUrl = totalArrayList.get(positioninfo).getUrl();
                                String name = totalArrayList.get(positioninfo).getName();
                                String courseId = totalArrayList.get(positioninfo).getId();
                                String isFinish = totalArrayList.get(positioninfo).getIfFinish();
                                clickCourse2(positioninfo, type, accessUrl, isFinish, name, courseId);
                            }

                        } else {
                            weike_normal_text.setVisibility(View.VISIBLE);
                        }
                        if (totalArrayList != null && totalArrayList.size() > 1) {
                            pisitionVideo++;
                        }
                    }
                } else {
                    // Same login and error handling as the comment branch.
                    if (commonality.getCode() == 2) {
                        if (commonality.getLogin_status().equals("2")) {
                            returnLogin();
                        } else {
                            customizeToast.SetToastShow(commonality.getDesc());
                        }
                    } else {
                        if (isLoadMore)
                            start--;
                        linkDead();
                    }
                }
                isLoadMore = false;
            }
        }

        // Section-list result: only the spinners stop.
        if (requestCode == Static.getCourseSections) {
            onLoad();
            Commonality commonality = (Commonality) object;
        }
        // New comment accepted: the editor is cleared and, unless tab 2 is showing, page 0 is
        // reloaded so the new comment comes back from the server.
        if (requestCode == Static.saveOrUpdateComment) {
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    customizeToast.SetToastShow(getResources().getString(R.string.microclass_wkpl_title));
                    weikecontent_edit.setText("");
                    weikecontent_edit.setHint(getResources().getString(R.string.wish_content_tips));
                    isRefresh = true;
                    start = 0;
                    if (!typeinfo.equals("2")) {
                        getComment();
                    }
                } else {
                    if (commonality.getLogin_status().equals("2")) {
                        returnLogin();

                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }

            }
        }
        // Reply accepted: a local replys item is built from the signed-in user and the stored
        // target and placed first in the parent's reply list. The editor text is read here, before
        // it is cleared below, and pisitionid2 must still point at the replied-to row.
        if (requestCode == Static.saveOrUpdateReply) {
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    replys replys = new replys();
                    replys.setId(commonality.getReceiptId());
                    replys.setPlayerId(preferencesUtil.getUid());
                    replys.setTargetPlayerId(replyId);
                    replys.setUsername(preferencesUtil.getUsername());
                    replys.setTargetUsername(replyName);
                    replys.setContent(weikecontent_edit.getText().toString().trim());
                    // A new list holds the reply first, then the old replies copied in; the old
                    // list is then emptied and replaced, so replies A,B become new,A,B.
                    ArrayList<replys> list = new ArrayList<replys>();
                    list.add(replys);
                    if (totalArrayListwk.get(pisitionid2).getReplys() != null) {
                        list.addAll(totalArrayListwk.get(pisitionid2).getReplys());
                        totalArrayListwk.get(pisitionid2).getReplys().clear();
                    }
                    totalArrayListwk.get(pisitionid2).setReplys(list);
                    listAdapter2.notifyDataSetChanged();
                    customizeToast.SetToastShow(getResources().getString(R.string.microclass_wkpl_title));
                    weikecontent_edit.setText("");
                    weikecontent_edit.setHint(getResources().getString(R.string.wish_content_tips));
                    parentId = "";
                    // Leaves reply mode, so the next send is a plain comment.
                    plreplay = 1;
                } else {
                    if (commonality.getLogin_status().equals("2")) {
                        returnLogin();

                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }

            }
        }
        if (requestCode == Static.commentByParentId) {
            Commonality commonality = (Commonality) object;

        }

        // Favorite saved: the icon becomes the filled one, and the returned id is stored on the
        // detail object (this.commonality, because the local name hides the field), so the next
        // tap cancels.
        if (requestCode == Static.saveFavoriteManage) {
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    customizeToast.SetToastShow(getResources().getString(R.string.microclass_wksavekc_title));
                    wkshouchang_text
                            .setImageResource(R.drawable.btn_favorite_alr);
                    this.commonality.setFavoriteId(commonality.getFavoriteId());
                } else {
                    if (commonality.getLogin_status().equals("2")) {
                        returnLogin();

                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }

        }
        // Praise accepted: pressed icon, state 2, and the shown count goes up by one, e.g. "12"
        // becomes "13"; an empty count shows "0".
        if (requestCode == Static.savePraiseManage) {
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    customizeToast.SetToastShow(getResources().getString(R.string.microclass_wkpraisekc_title));
                    wkfenxiang_text
                            .setImageResource(R.drawable.btn_like_preeesd);
                    praise = 2;
                    String praisenumber = dianzannumber_text.getText()
                            .toString();
                    if (!praisenumber.equals("")) {
                        int praisenumber2 = Integer.parseInt(praisenumber) + 1;
                        dianzannumber_text.setText(praisenumber2 + "");
                    } else {
                        dianzannumber_text.setText("0");
                    }
                } else {
                    if (commonality.getLogin_status().equals("2")) {
                        returnLogin();

                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }

        // Favorite removed: the null favorite id makes the next tap save again.
        if (requestCode == Static.delFavorite) {
            Commonality commonality = (Commonality) object;

            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    customizeToast.SetToastShow(getResources().getString(R.string.microclass_wkcancelsavekc_title));
                    wkshouchang_text.setImageResource(R.drawable.btn_favorite);
                    this.commonality.setFavoriteId(null);
                } else {
                    if (commonality.getLogin_status().equals("2")) {
                        returnLogin();

                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }

        // Praise cancelled: plain icon, state 1, and the count goes down by one, e.g. "13" becomes
        // "12".
        if (requestCode == Static.wkdelPraise) {
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    customizeToast.SetToastShow(getResources().getString(R.string.microclass_wkcancelprisekc_title));
                    wkfenxiang_text.setImageResource(R.drawable.btn_like);
                    praise = 1;
                    String praisenumber = dianzannumber_text.getText()
                            .toString();
                    if (!praisenumber.equals("")) {
                        int praisenumber2 = Integer.parseInt(praisenumber) - 1;
                        dianzannumber_text.setText(praisenumber2 + "");
                    } else {
                        dianzannumber_text.setText("0");
                    }
                } else {
                    if (commonality.getLogin_status().equals("2")) {
                        returnLogin();

                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }

        // Document pages received: the player is released and the cover restored, then the viewer
        // starts with full image URLs built from the directory of the section URL.
        if (requestCode == Static.getWkDocImg) {
            final Commonality commonality = (Commonality) object;
            if (commonality != null) {
                releaseCurrentPlayer();
                updateWkTime("3");
                addDefaultImg();
                List<String> mainSearchSuggest = commonality.getMainSearchSuggest();
                Intent intent = new Intent(MicroclassDetail_Activity.this, MicroclassDoc_Activity.class);
                List<ItemEntity> mItemList = new ArrayList<ItemEntity>();
                List<String> mImgUrl = new ArrayList<String>();
                // Everything after the last "/" of the section URL is the file name; removing it
                // leaves the directory, to which each returned page name is appended. For example,
                // ".../docs/a.pdf" with pages p1.png and p2.png gives ".../docs/p1.png" and
                // ".../docs/p2.png".
                String realUrl = totalArrayList.get(positioninfo).getUrl();
                String fileName = realUrl.substring(realUrl.lastIndexOf("/") + 1);
                String docUrl = totalArrayList.get(positioninfo).getUrl().replace(fileName, "");
                for (int i = 0; i < mainSearchSuggest.size(); i++) {
                    mImgUrl.add(docUrl + mainSearchSuggest.get(i));
                }
                mItemList.add(new ItemEntity("", "", "", mImgUrl));
                // The viewer gets the URLs, starting index 0, both ids, the section's title and
                // state, the whole section list and the current index; it reports back through
                // onActivityResult under request code 1002.
                intent.putExtra("image_urls", mItemList.get(0).getImageUrls());
                intent.putExtra("image_index", 0);
                intent.putExtra("wkkcid", wkkcid);
                intent.putExtra("courseId", courseId);
                intent.putExtra("title", totalArrayList.get(positioninfo).getName());
                intent.putExtra("isFinish", totalArrayList.get(positioninfo).getIfFinish());
                intent.putExtra("totalArrayList", totalArrayList);
                intent.putExtra("position", positioninfo);
                startActivityForResult(intent, 1002);
                hideShowDialog();
            }
        }

        // Comment deleted: the row recorded in pisitionid7 is removed locally.
        if (requestCode == Static.delComment) {
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    totalArrayListwk.remove(pisitionid7);
                    listAdapter2.notifyDataSetChanged();
                } else {
                    if (commonality.getLogin_status().equals("2")) {
                        returnLogin();

                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }
        // Nested item deleted: it is removed at index pisitionid72 from getCommentList of row
        // pisitionid7.
        if (requestCode == Static.delComment1) {
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    totalArrayListwk.get(pisitionid7).getCommentList()
                            .remove(pisitionid72);
                    listAdapter2.notifyDataSetChanged();
                } else {
                    if (commonality.getLogin_status().equals("2")) {
                        returnLogin();

                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }
        // Section confirmed finished: it is marked "2" and the next section opens; after the last
        // one, positioninfotype returns to -1 and the grading dialog appears. With 4 sections,
        // finishing index 2 opens 3, and finishing 3 opens the dialog. Other codes are ignored
        // here.
        if (requestCode == Static.affirmPeriod) {
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    //设置已完成
                    totalArrayList.get(positioninfo).setIfFinish("2");
                    if (listAdapter != null) {
                        listAdapter.notifyDataSetChanged();
                    }
                    //播放下一个或者显示课程达标
                    if (positioninfo < totalArrayList.size() - 1) {
                        positioninfo++;
                        onclickOpt();
                    } else {
                        //弹出课程达标
                        positioninfotype = -1;
                        addGradeDialog(0, 0);
                    }
                }
            }
        }
        // Grade saved: the returned score is shown with the same one-decimal label and whole-star
        // rating as the detail. The chosen gradeScore is stored on microclassCurriculumChange,
        // which is created if needed, so the next tap on the grade button opens the read-only
        // dialog at that level.
        if (requestCode == Static.wkAddGrade) {
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    float lixingfenshu = Float.valueOf(commonality.getWkScore());
                    DecimalFormat df = new DecimalFormat("#.0", new DecimalFormatSymbols(Locale.US));
                    float keepTwoDecimal5 = Float.valueOf(df.format(lixingfenshu));
                    e_ratingbar.setRating((int) keepTwoDecimal5);
                    wkpingfen_text.setText(keepTwoDecimal5 + getResources().getString(R.string.microclass_barfen_title));
                    customizeToast.SetToastShow(getResources().getString(R.string.myteacher_addcredit_tip4));
                    isGrade = "1";
                    if (microclassCurriculumChange != null) {
                        microclassCurriculumChange.setGrade(gradeScore);
                    } else {
                        microclassCurriculumChange = new MicroclassCurriculumBean();
                        microclassCurriculumChange.setGrade(gradeScore);
                    }
                } else {
                    if (commonality.getLogin_status().equals("2")) {
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }
    }

    /**
     * 设置默认封面
     */
    public void addDefaultImg() {
        // Builds a new player in video_show_fram with no video URL, showing the cover from
        // imagecontent and the current section's name, or the literal default before sections
        // load. width * 3 / 6 is half the screen width, e.g. 1080 gives 540. Setup and listeners
        // run only when there is a title.
        String title = "微课";
        if (totalArrayList.size() > 0) {
            title = totalArrayList.get(positioninfo).getName();
        }
        player = IJKNewMPlayer.createWithUrl(this, this,
                video_show_fram, 1, "", 0, 0, -1, width * 3 / 6);
        if (title != null && !title.equals("")) {
            //doc文档为true
            player.setup(true, "1", true, true,
                    true, title, 1);
            player.unlockOpt(0, "0");
            player.setIjkm_doc_start(true, mImagerLoader, Static.getURL(Static.imageUrl + imagecontent), options);
            addPlayerListener();
        }
    }

    public void getVideo(int position) {
        // Releases the old player, records the start time and creates a player for the section
        // URL; no new player is created when the URL is empty.
        releaseCurrentPlayer();
        startRecordTime();
        pisitionVideo = position;
        String url = totalArrayList.get(position).getUrl();
        if (url != null && !url.equals("")) {
            player = IJKNewMPlayer.createWithUrl(
                    this, this, video_show_fram, 1, url,
                    0, 0, -1, width * 3 / 6);
        }
        // The title comes from positioninfo, which clickCourse2 has already set to the same index
        // as position.
        String title = totalArrayList.get(positioninfo).getName();
        double seek = Double.parseDouble("0");
        if (title != null && !title.equals("")) {
            player.setup(true, "", true, true,
                    true, title, 0);
            player.unlockOpt(0, "0");
            if (seek > 0) {
                player.showLastDisplayView((int) seek);
            }
        }
        addPlayerListener();
    }

    // 设置播放器回调
    public void addPlayerListener() {
        // Routes player events back into section progress; it is attached after each new player is
        // created.
        player.setIJKMPlayerListener(new IJKNewMPlayer.IJKMPlayerListener() {
            @Override
            public void onIJKMPlayerStateChanged(int state, int playerState) {
                System.out.print("");
                // Playback finished: the player is paused and brought back and the cover restored.
                // An already finished section then moves straight to the next one; an unfinished
                // one is reported through setFinish, whose affirmPeriod result does the advancing.
                if (playerState == 2) {//完成
                    System.out.print("");
                    if (player != null) {
                        player.onPause();
                        player.returnBack();
                    }
                    weike_normal_text.setVisibility(View.VISIBLE);
                    //加载默认图片
                    addDefaultImg();
                    if (totalArrayList.get(positioninfo).getIfFinish().equals("2")) {
                        if (positioninfo < totalArrayList.size() - 1) {
                            //播放下一个
                            positioninfo++;
                            onclickOpt();
                        }
                    } else {
                        setFinish();
                    }
                } else if (playerState == 1) {
                    System.out.print("");
                }
            }

            @Override
            public void onIJKMPlayerTimeChanged(int state, int totalTime,
                                                float bufferProgress) {
                if (bufferProgress == 100) {//完成

                    System.out.print("");
                }
            }

            @Override
            public void onIJKMPlayerStartDoc() {// 设置开始

                // A start tap on the cover jumps to the first unfinished section, or keeps
                // positioninfo when all are finished, and opens it. Repeats within 1000 ms are
                // ignored, but positioninfo is updated even for an ignored repeat.
                for (int i = 0; i < totalArrayList.size(); i++) {
                    //遍历所有
                    if (totalArrayList.get(i).getIfFinish().equals("1")) {
                        positioninfo = i;
                        break;
                    }
                }
                if (System.currentTimeMillis() - lastClickTime2 < FAST_CLICK_DELAY_TIME2) {
                    return;
                }
                lastClickTime2 = System.currentTimeMillis();
                onclickOpt();
            }

            @Override
            public void onIJKMPlayerBack(int playerState) {
                // With iffull set, back first calls returnBack and finishes with result 1 only
                // when it returns false; otherwise it closes the screen through ScreenManager.
                if (iffull) {
                    boolean booleanb = player.returnBack();
                    if (!booleanb) {
                        Intent intent = new Intent();
                        setResult(1, intent);
                        finish();
                    }
                } else {
                    updateWkTime("1");
                    ScreenManager.getScreenManager().goBlackPage();
                    finish();
                }
            }

            @Override
            public void onIJKMPlayerNormalImage(ImageView imgView) {
                // Supplies the cover image the player shows, from the imagecontent path.
                mImagerLoader.displayImage(Static.getURL(Static.imageUrl + imagecontent), imgView, options);
            }

            @Override
            public void onIJKMPlayerPayMoney(int playerState) {

            }

        });
    }


    /**
     * Opens the section at positioninfo with its own fields; does nothing when no sections have
     * loaded.
     */
    public void onclickOpt() {
        //转到未完成的项
        if (totalArrayList.size() > 0) {
            String type = totalArrayList.get(positioninfo).getType();
            String url = totalArrayList.get(positioninfo).getUrl();
            String name = totalArrayList.get(positioninfo).getName();
            String id = totalArrayList.get(positioninfo).getId();
            String ifFinish = totalArrayList.get(positioninfo).getIfFinish();
            clickCourse2(positioninfo, type, url, ifFinish, name, id);
        }
    }

    /**
     * isRefresh decides between installing a new ListAdapter on the shared list and only notifying
     * the current one.
     */
    private void setContent(List<MicroclassCurriculumBean> list) {

        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        if (isRefresh) {
            listAdapter = new ListAdapter(list);
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same choice for the comment adapter; ListAdapter2 reads totalArrayListwk directly, so no
     * list is passed in.
     */
    private void setContent2() {
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        if (isRefresh) {
            listAdapter2 = new ListAdapter2();
            mListView.setAdapter(listAdapter2);
        } else {
            listAdapter2.notifyDataSetChanged();
        }
    }

    /**
     * 课程完成操作
     */
    public void setFinish() {
        // Confirms the current section (wkkcid plus the courseId set by clickCourse2) as complete;
        // the affirmPeriod branch of showResult marks it and moves on.
        HashMap<String, String> map = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this, this,
                false, true);
        task.execute(new HttpQry[]{new HttpQry("GET",
                Static.affirmPeriod, String.format(Static.urlaffirmPeriod,
                wkkcid, courseId), map, null)});
    }

    @Override
    public void doQuery() {

    }

    @Override
    public void showSuggestMsg() {
        if (showProgress != null)
            showProgress = null;
        // A new progress instance is created for each request and shown from a posted runnable
        // only while the activity is not finishing; exceptions raised while showing are swallowed.
        showProgress = ShowProgressHide.getInstance(MicroclassDetail_Activity.this,
                getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!isFinishing())
                        showProgress
                                .showProgressHide(MicroclassDetail_Activity.this);
                } catch (Exception ex) {
                }

            }
        });
    }

    /**
     * 点击对应的课程
     *
     * @param position  位置
     * @param type      类型
     * @param url       路径
     * @param isFinish  是否完成
     * @param name      名称
     * @param courseId_ 课程ID
     */
    public void clickCourse2(int position, String type, String url, String isFinish, String name, String courseId_) {
        // Common entry for opening a section: it records position as current, pauses any player
        // and resets the cover, then branches by type. Types 10 and 12 start their screens with an
        // accessUrl carrying the access token, 13 loads document pages, 2 plays a video, and 3 or
        // 4 open the evaluation screen; other types only reset the cover. The final notify moves
        // the highlight in the section list and needs listAdapter to exist.
        positioninfo = position;
        courseId = courseId_;
        if (player != null) {
            player.onPause();
        }
        weike_normal_text.setVisibility(View.VISIBLE);
        addDefaultImg();
        if (type.equals("10")) {
            Intent intent = new Intent(
                    MicroclassDetail_Activity.this,
                    MicroclassPageActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("accessUrl",
                    url + "&authorization=" + preferencesUtil.getaccess_token()+ "&csstype=min");
            intent.putExtra("wkkcid", wkkcid);
            intent.putExtra("period", courseId);
            intent.putExtra("position", positioninfo);
            intent.putExtra("isFinish", isFinish);
            ScreenManager.getScreenManager().StartPage(this, intent, true);
        } else if (type.equals("13")) {//Doc
            // 播放图片
            getWkDocImg(url);
        } else if (type.equals("2")) {//02视频
            // 播放视频
            getVideo(positioninfo);
        } else if (type.equals("12")) {
            hideShowDialog();
            Intent intent = new Intent(
                    MicroclassDetail_Activity.this,
                    MicroclassLMSActivity.class);
            intent.putExtra("name", name);
            // Here the query starts with "?", followed by the token, the user id as entryId, the
            // course id as taskId and the section id as checkId.
            intent.putExtra("accessUrl",
                    url + "?access_token=" + preferencesUtil.getaccess_token() + "&entryId=" + preferencesUtil.getUid() + "&taskId=" + wkkcid + "&checkId=" + courseId + "&suuid=123&resourceType=1");
            intent.putExtra("wkkcid", wkkcid);
            intent.putExtra("period", courseId);
            intent.putExtra("position", positioninfo);
            intent.putExtra("isFinish", isFinish);
            ScreenManager.getScreenManager().StartPage(this, intent, true);
        } else if (type.equals("3") || type.equals("4")) {
            // Evaluation (3) or homework (4): the evaluation screen loads the paper and any earlier
            // result, then opens the screen that answers it.
            Intent intent = new Intent(this, MicroclassCePingOption_Activity.class);
            intent.putExtra("wkkcid", wkkcid);
            intent.putExtra("courseId", courseId);
            intent.putExtra("typeType", type);
            ScreenManager.getScreenManager().StartPage(this, intent, true);
        }
        hideShowDialog();
        listAdapter.notifyDataSetChanged();

    }

    //隐藏加载框
    public void hideShowDialog() {
        // Dismisses the progress dialog if one was created.
        if (showProgress != null) {
            showProgress.dismissProgressHide(this);
        }
    }

    @Override
    public void isSucceed(boolean isSucceed) {
        // Qry callback: shows the retry views and stops the spinners whatever the flag says.
        linkDead();
        onLoad();
    }

    private void onLoad() {
        // Stops the pull-to-refresh spinner and hides the list footer.
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }

    public void deleteDialog(final String id) {
        // Asks before deleting comment id: confirming dismisses and drops the dialog, then sends
        // deletePinglun; cancelling only dismisses.
        m_updateDlg1 = new CustomizeBgDialog(this);
        m_updateDlg1.setTitle(R.string.warm_prompt);
        m_updateDlg1.setMessage(getResources().getString(R.string.delete_pinglun_title));
        m_updateDlg1.setCanceledOnTouchOutside(false);
        m_updateDlg1.setLeftButton(R.string.common_cancel,
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        m_updateDlg1.dismiss();
                    }
                });
        m_updateDlg1.setRightButton(R.string.dilog_ok, new OnClickListener() {
            @Override
            public void onClick(View v) {
                m_updateDlg1.dismiss();
                m_updateDlg1 = null;
                deletePinglun(id);
            }
        });
        m_updateDlg1.FullWithCostomizeShow();
    }

    public void deletePinglun(String id) {
        // The result is handled under delComment, which removes row pisitionid7.
        HashMap<String, String> map = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this, this,
                true, true);
        task.execute(new HttpQry[]{new HttpQry("POST", Static.delComment,
                String.format(Static.urldelComment, id), map, null)});
    }

    public void deletePinglunHF(String id) {
        // Same URL as deletePinglun but the delComment1 request code, so the result removes a
        // nested item instead of a whole row.
        HashMap<String, String> map = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this, this,
                true, true);
        task.execute(new HttpQry[]{new HttpQry("POST", Static.delComment1,
                String.format(Static.urldelComment, id), map, null)});
    }


    public void openPLhf() {
        HashMap<String, String> map = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this, this,
                true, true);
        task.execute(new HttpQry[]{new HttpQry("GET",
                Static.commentByParentId, String.format(
                Static.urlcommentByParentId, wkkcid, parentId),
                map, null)});

    }

    private void dataIsEmpty() {
        // Shows the retry text and hides the progress bar, leaving the overlay as it was.
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    private void linkDead() {
        // Failure view: retry texts shown and progress hidden, and the comment adapter is
        // installed or refreshed so the list is not left without one. The overlay stays up only
        // while no sections have loaded.
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        if (listAdapter2 == null) {
            listAdapter2 = new ListAdapter2();
            mListView.setAdapter(listAdapter2);
        } else {
            listAdapter2.notifyDataSetChanged();
        }
        if (totalArrayList.size() > 0) {

            initLayout.setVisibility(View.GONE);
        } else {
            initLayout.setVisibility(View.VISIBLE);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Section screens report back with result codes 1001, 1002 and 1003, all handled alike;
        // the returned Intent must carry "isFinish", and "positioninfo" defaults to 0.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            hideShowDialog();
            switch (resultCode) {
                // A returned "2" marks that section finished, then positioninfo (the activity's
                // own index, not the returned one) moves on by one and the next section opens;
                // past the end, positioninfotype becomes -1 and the grading dialog opens. With 3
                // sections, positioninfo 1 becomes 2 and section 2 opens, while positioninfo 2
                // becomes 3 and the dialog shows. Any other isFinish only redraws the list.
                case 1003:
                    int positioninfo2 = data.getIntExtra("positioninfo", 0);
                    if (data.getStringExtra("isFinish").equals("2")) {
                        //结束课程
                        totalArrayList.get(positioninfo2).setIfFinish("2");
                        if (listAdapter != null) {
                            listAdapter.notifyDataSetChanged();
                        }
                        //跳转到下一项
                        if (positioninfo <= totalArrayList.size() - 1) {
                            positioninfo = positioninfo + 1;
                        }
                        if (positioninfo <= totalArrayList.size() - 1) {
                            //跳转到下一项
                            if (totalArrayList.size() > 1) {
                                String type = totalArrayList.get(positioninfo).getType();
                                String url = totalArrayList.get(positioninfo).getUrl();
                                String name = totalArrayList.get(positioninfo).getName();
                                String id = totalArrayList.get(positioninfo).getId();
                                String ifFinish = totalArrayList.get(positioninfo).getIfFinish();
                                clickCourse2(positioninfo, type, url, ifFinish, name, id);
                            } else {
                                //证明已经完成全部  课程达标
                                positioninfotype = -1;
                                addGradeDialog(0, 0);
                            }
                        } else {
                            //证明已经完成全部  课程达标
                            positioninfotype = -1;
                            addGradeDialog(0, 0);
                        }
                    } else {
                        if (listAdapter != null) {
                            listAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                // Same steps as for result code 1003.
                case 1001:
                    int positioninfo2_1 = data.getIntExtra("positioninfo", 0);
                    if (data.getStringExtra("isFinish").equals("2")) {
                        //结束课程
                        totalArrayList.get(positioninfo2_1).setIfFinish("2");
                        if (listAdapter != null) {
                            listAdapter.notifyDataSetChanged();
                        }
                        //跳转到下一项
                        if (positioninfo <= totalArrayList.size() - 1) {
                            positioninfo = positioninfo + 1;
                        }
                        if (positioninfo <= totalArrayList.size() - 1) {
                            //跳转到下一项
                            if (totalArrayList.size() > 1) {
                                String type = totalArrayList.get(positioninfo).getType();
                                String url = totalArrayList.get(positioninfo).getUrl();
                                String name = totalArrayList.get(positioninfo).getName();
                                String id = totalArrayList.get(positioninfo).getId();
                                String ifFinish = totalArrayList.get(positioninfo).getIfFinish();
                                clickCourse2(positioninfo, type, url, ifFinish, name, id);
                            } else {
                                //证明已经完成全部  课程达标
                                positioninfotype = -1;
                                addGradeDialog(0, 0);
                            }

                        } else {
                            //证明已经完成全部  课程达标
                            positioninfotype = -1;
                            addGradeDialog(0, 0);
                        }
                    } else {
                        if (listAdapter != null) {
                            listAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                // Same steps again, here for the document viewer's result.
                case 1002:
                    int positioninfo2_2 = data.getIntExtra("positioninfo", 0);
                    if (data.getStringExtra("isFinish").equals("2")) {
                        //结束课程
                        totalArrayList.get(positioninfo2_2).setIfFinish("2");
                        if (listAdapter != null) {
                            listAdapter.notifyDataSetChanged();
                        }
                        //跳转到下一项
                        if (positioninfo <= totalArrayList.size() - 1) {
                            positioninfo = positioninfo + 1;
                        }
                        if (positioninfo <= totalArrayList.size() - 1) {
                            //跳转到下一项
                            if (totalArrayList.size() > 1) {
                                String type = totalArrayList.get(positioninfo).getType();
                                String url = totalArrayList.get(positioninfo).getUrl();
                                String name = totalArrayList.get(positioninfo).getName();
                                String id = totalArrayList.get(positioninfo).getId();
                                String ifFinish = totalArrayList.get(positioninfo).getIfFinish();
                                clickCourse2(positioninfo, type, url, ifFinish, name, id);
                            } else {
                                //证明已经完成全部  课程达标
                                positioninfotype = -1;
                                addGradeDialog(0, 0);
                            }

                        } else {
                            //证明已经完成全部  课程达标
                            positioninfotype = -1;
                            addGradeDialog(0, 0);
                        }
                    } else {
                        if (listAdapter != null) {
                            listAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns result 1 with hasFinish and closes through ScreenManager; returning
        // false reports the key as not consumed even though the screen finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("hasFinish", checkFinish());
            setResult(1, intent);
            ScreenManager.getScreenManager().goBlackPage();
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    private String checkFinish() {
        return "1";
    }

    @Override
    public void onClick(View v) {
        // One dispatcher for the header and tab views; the view id selects the branch.
        int i = v.getId();//点击事件
        // Back arrow: both paths return result 1 with hasFinish; entertype "new" finishes directly
        // instead of going through ScreenManager.goBlackPage.
        if (i == R.id.item1 || i == R.id.back_image_left) {
            if (!entertype.equals("new")) {
                Intent intent = new Intent();
                intent.putExtra("hasFinish", checkFinish());
                setResult(1, intent);
                ScreenManager.getScreenManager().goBlackPage();
                finish();
            } else {
                Intent intent = new Intent();
                intent.putExtra("hasFinish", checkFinish());
                setResult(1, intent);
                finish();
            }
        } else if (i == R.id.but_comment_send) {
            sendReply();
        } else if (i == R.id.liner_info1) {
            // Tab 1 shows the detail pane, resets comment paging, empties the comment list,
            // disables its own tab and resets the input state to 0.
            View item = getCurrentFocus();
            if (item != null) {
                hideKeyboard(item.getWindowToken());
            }
            progressBar.setVisibility(View.VISIBLE);
            p_textView.setVisibility(View.VISIBLE);
            initLayout.setVisibility(View.VISIBLE);
            restartTextView.setVisibility(View.GONE);
            restart_textView2.setVisibility(View.GONE);
            text_line1.setBackgroundColor(getResources().getColor(
                    R.color.examinationliner));
            text_line1.setHeight(4);
            text_line2.setBackgroundColor(getResources().getColor(
                    io.vov.vitamio.R.color.transparent));
            text_line2.setHeight(4);
            text_line3.setBackgroundColor(getResources().getColor(
                    io.vov.vitamio.R.color.transparent));
            text_line3.setHeight(4);
            text_line1.setVisibility(View.VISIBLE);
            text_line2.setVisibility(View.INVISIBLE);
            text_line3.setVisibility(View.INVISIBLE);
            typeinfo = "1";
            isRefresh = true;
            start = 0;
            totalArrayListwk.clear();
            weike_detail_liner.setVisibility(View.VISIBLE);
            weike_mulu_liner.setVisibility(View.GONE);
            pingjia_info_liner.setVisibility(View.GONE);
            liner_info1.setEnabled(false);
            liner_info2.setEnabled(true);
            liner_info3.setEnabled(true);
            isCommentOrReply = 0;
        } else if (i == R.id.liner_info2) {
            // Tab 2 shows the section list and reinstalls ListAdapter through setContent, since
            // the shared list may be showing comments; isRefresh is set first so that setContent
            // builds a new adapter.
            View item = getCurrentFocus();
            if (item != null) {
                hideKeyboard(item.getWindowToken());
            }
            progressBar.setVisibility(View.GONE);
            p_textView.setVisibility(View.GONE);
            initLayout.setVisibility(View.GONE);
            restartTextView.setVisibility(View.GONE);
            restart_textView2.setVisibility(View.GONE);
            text_line1.setBackgroundColor(getResources().getColor(
                    io.vov.vitamio.R.color.transparent));
            text_line1.setHeight(4);
            text_line2.setBackgroundColor(getResources().getColor(
                    R.color.examinationliner));
            text_line2.setHeight(4);
            text_line3.setBackgroundColor(getResources().getColor(
                    io.vov.vitamio.R.color.transparent));
            text_line3.setHeight(4);
            text_line1.setVisibility(View.INVISIBLE);
            text_line2.setVisibility(View.VISIBLE);
            text_line3.setVisibility(View.INVISIBLE);
            typeinfo = "2";
            isRefresh = true;
            start = 0;
            totalArrayListwk.clear();
            weike_detail_liner.setVisibility(View.GONE);
            weike_mulu_liner.setVisibility(View.VISIBLE);
            pingjia_info_liner.setVisibility(View.GONE);
            liner_info1.setEnabled(true);
            liner_info2.setEnabled(false);
            liner_info3.setEnabled(true);
            isCommentOrReply = 0;
            if (totalArrayList.size() > 0) {
                initLayout.setVisibility(View.GONE);
                setContent(totalArrayList);
            } else {
                initLayout.setVisibility(View.VISIBLE);
            }
        } else if (i == R.id.liner_info3) {
            // Tab 3 switches only while isCommentOrReply is 0, that is, after tab 1 or 2; it loads
            // the first comment page and sets state 1, so tapping it again does nothing. In state
            // 2 with an empty editor, the tap drops the reply target and returns to state 1.
            View item = getCurrentFocus();
            if (item != null) {
                hideKeyboard(item.getWindowToken());
            }
            if (isCommentOrReply == 0) {
                progressBar.setVisibility(View.VISIBLE);
                p_textView.setVisibility(View.VISIBLE);
                initLayout.setVisibility(View.VISIBLE);
                restartTextView.setVisibility(View.GONE);
                restart_textView2.setVisibility(View.GONE);
                text_line1.setBackgroundColor(getResources().getColor(
                        io.vov.vitamio.R.color.transparent));
                text_line1.setHeight(4);
                text_line2.setBackgroundColor(getResources().getColor(
                        io.vov.vitamio.R.color.transparent));
                text_line2.setHeight(4);
                text_line3.setBackgroundColor(getResources().getColor(
                        R.color.examinationliner));
                text_line3.setHeight(4);
                text_line1.setVisibility(View.INVISIBLE);
                text_line2.setVisibility(View.INVISIBLE);
                text_line3.setVisibility(View.VISIBLE);
                typeinfo = "3";
                isRefresh = true;
                start = 0;
                totalArrayListwk.clear();
                weike_detail_liner.setVisibility(View.GONE);
                weike_mulu_liner.setVisibility(View.VISIBLE);
                pingjia_info_liner.setVisibility(View.VISIBLE);
                liner_info1.setEnabled(true);
                liner_info2.setEnabled(true);
                getComment();
                replyId = "";
                replyName = "";
                isCommentOrReply = 1;
                weikecontent_edit.setHint(getResources().getString(R.string.wish_content_tips));
            } else if (isCommentOrReply == 2) {
                if (weikecontent_edit.getText().toString().equals("")) {
                    replyId = "";
                    replyName = "";
                    isCommentOrReply = 1;
                    weikecontent_edit.setHint(getResources().getString(R.string.wish_content_tips));
                }
            }
        } else if (i == R.id.wkshouchang_text && commonality != null) {
            // A null favorite id means not yet saved, so the tap saves; otherwise it cancels.
            if (commonality.getFavoriteId() == null) {
                getIfSave();
            } else {
                getIfCancelSave();
            }
        } else if (i == R.id.wkfenxiang_text) {
            // praise 1 sends a praise, and any other value cancels it.
            if (praise == 1) {
                getIfpraise();
            } else {
                getIfCancelPraise();
            }
        } else if (i == R.id.wkplcontent_sendText) {
            // Only exactly empty text is rejected here, while the text button itself is shown only
            // for non-blank text; plreplay then picks a comment or a reply.
            View item = getCurrentFocus();
            if (item != null) {
                hideKeyboard(item.getWindowToken());
            }
            if (weikecontent_edit.getText().toString().equals("")) {
                customizeToast.SetToastShow(getResources().getString(R.string.microclass_plinfo_title));
                weikecontent_edit.setFocusable(true);
            } else {
                if (plreplay == 1) {
                    sendComment();
                } else {
                    sendReply();
                }
            }
        } else if (i == R.id.restart_textView) {
            // Retry reloads the course detail only when no sections exist, and reloads the first
            // comment page only on tab 3.
            restartTextView.setVisibility(View.GONE);
            restart_textView2.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            p_textView.setVisibility(View.VISIBLE);
            if (totalArrayList.size() == 0) {
                wkDetail();
            }
            if (typeinfo.equals("3")) {
                isRefresh = true;
                start = 0;
                getComment();
            }

        } else if (i == R.id.wkdetail_add_grade) {//点击了评分
            // An existing grade opens a read-only dialog at that level; Integer.valueOf needs a
            // whole-number string there. Otherwise a new grade is offered only when
            // positioninfotype is -1, i.e. no unfinished section was found or the last one was
            // just completed.
            if (microclassCurriculumChange != null) {
                String grade = microclassCurriculumChange.getGrade();
                if (grade != null && !grade.equals("") && !grade.equals("null")) {
                    addGradeDialog(1, Integer.valueOf(grade));
                } else {
                    if (positioninfotype == -1) {
                        addGradeDialog(0, 0);
                    }
                }
            } else {
                if (positioninfotype == -1) {
                    addGradeDialog(0, 0);
                }
            }
        }
    }

    public void addGradeDialog(final int type, int grade) {
        // Type 0 is an editable dialog that starts at one star: its star buttons set gradeScore
        // and the level shown, and its right button submits. Any other type only displays grade.
        // Both get a cancel button.
        addDlg = new WkAddGradeDialog(type,this);
        if (type == 0) {
            addDlg.setLevel(this, 1);
            addDlg.setStar1Button(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    gradeScore = "1";
                    addDlg.setLevel(MicroclassDetail_Activity.this, 1);
                }
            });
            addDlg.setStar2Button(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    gradeScore = "2";
                    addDlg.setLevel(MicroclassDetail_Activity.this, 2);
                }
            });
            addDlg.setStar3Button(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    gradeScore = "3";
                    addDlg.setLevel(MicroclassDetail_Activity.this, 3);
                }
            });
            addDlg.setStar4Button(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    gradeScore = "4";
                    addDlg.setLevel(MicroclassDetail_Activity.this, 4);
                }
            });
            addDlg.setStar5Button(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    gradeScore = "5";
                    addDlg.setLevel(MicroclassDetail_Activity.this, 5);
                }
            });
            addDlg.setRightButton(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Submits before dismissing; the result arrives under wkAddGrade.
                    addGrade();
                    addDlg.dismiss();
                }
            });
        } else {
            addDlg.setLevel(this, grade);
        }
        addDlg.setLeftButton(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addDlg.dismiss();
            }
        });
        addDlg.WishRewardShow();
    }

    private void addGrade() {
        // Posts gradeScore as the form field "grade" for this course.
        Map<String, String> map = new HashMap<String, String>();
        map.put("grade", gradeScore);
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this, this,
                true, true);
        task.execute(new HttpQry[]{new HttpQry("POST", Static.wkAddGrade,
                String.format(Static.urlWkAddGrade, wkkcid), map, null)});
    }

    private void hideKeyboard(IBinder token) {
        // Hides the keyboard for the given window; a null token does nothing.
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            System.out.print("");
        }
    }

    private void onFocusChange(final boolean hasFocus) {
        final boolean isFocus = hasFocus;
        (new Handler()).postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) weikecontent_edit
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                if (isFocus) {
                    weikecontent_edit.requestFocus();
                    // toggleSoftInput flips the keyboard, so calling this while it is already open
                    // closes it.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    imm.hideSoftInputFromWindow(weikecontent_edit
                            .getWindowToken(), 0);
                    plreplay = 1;
                    weikecontent_edit.setText("");
                    weikecontent_edit.setHint(getResources().getString(R.string.wish_content_tips));
                }
            }
        }, 100);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // 点击空白位置 隐藏软键盘
        int action = event.getAction();
        // A touch that reaches the activity itself, not consumed by a child view, hides the
        // keyboard on ACTION_DOWN and abandons reply mode, clearing the editor.
        if (action == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (null != v && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                plreplay = 1;
                weikecontent_edit.setText("");
                weikecontent_edit.setHint(getResources().getString(R.string.wish_content_tips));
            }
        }
        return super.onTouchEvent(event);
    }


    private void onFocusClick(final boolean hasFocus) {
        final boolean isFocus = hasFocus;
        (new Handler()).postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) weikecontent_edit
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                if (isFocus) {
                    weikecontent_edit.requestFocus();
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    imm.hideSoftInputFromWindow(weikecontent_edit
                            .getWindowToken(), 0);
                }
            }
        }, 100);

    }

    private void updateWkTime(String wkType) {
    }

    private void popWindow(View iView,
                           final String hftypeid) {
        iflong = true;
        LayoutInflater layoutInflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        view = layoutInflater.inflate(R.layout.pop_window, null);
        popupWindow1 = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow1.setFocusable(true);
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.setBackgroundDrawable(new BitmapDrawable());
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp_time_one = getWindow().getAttributes();
        lp_time_one.alpha = 1.0f;
        getWindow().setAttributes(lp_time_one);
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
                iflong = false;
                listAdapter2.notifyDataSetChanged();
            }
        });
        popupWindow1.showAsDropDown(iView, 0, -13); // 在这里设置出现的位置
        // 删除评论
        TextView tv_pop1 = (TextView) view.findViewById(R.id.delete_pop_but);
        tv_pop1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
                deletePinglunHF(hftypeid);
            }
        });

    }

}
