/*
 * Shows a paged feed of posts for the player id passed in the launching intent, and lets the
 * signed-in user like posts, comment or reply, delete their own posts and open detail or
 * image-viewer screens. Every server call goes through doQuery or one of the small request
 * helpers, each of which runs an LLAsyPostImageTask with this activity as the Qry callback. The
 * responses come back into showResult, which uses the tag to pick a branch, updates totalArrayList
 * and refreshes ListAdapter. Click listeners first store the target row (and, for replies, the
 * comment) in shared fields such as pisition_del, positionnewid and pisitionid7, and the matching
 * showResult branch reads those fields later to find what to change.
 */
package cn.obvato.manman.learningcircle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.example.imagedemo.ImagePagerActivity;
import cn.com.example.imagedemo.ItemEntity;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.CircleDynamicBean;
import cn.obvato.mvc.model.CircleDynamicPraiseBean;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MicorclassPLBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import com.hyphenate.chatuidemo.utils.DateUtil;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.NoScrollListView;
import cn.obvato.wight.NoTouchLinearLayout;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PeopleLearningCircle_Activity extends BaseActivity implements Qry, OnClickListener, CustomerListView.Callback {

    /**
     * Avatar image options: cached, RGB_565 and drawn with 10-pixel rounded corners. getView uses
     * them for the poster's photo.
     */
    private DisplayImageOptions options;
    /**
     * Same as options but with no corner rounding. GridAdapter uses them for the thumbnails of
     * photo posts.
     */
    private DisplayImageOptions options2;
    /**
     * Cover image options for article rows. EXACTLY_STRETCHED scales the image to fill the view,
     * and an essay placeholder shows while it loads, when the URI is empty and when loading fails.
     */
    private DisplayImageOptions options3;
    private ProgressBar progressBar;
    private TextView p_textView;
    private TextView restartTextView;
    private TextView restart_textView2;
    private RelativeLayout initLayout;
    private CustomerListView mListView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Index of the first row to request. doQuery formats start and end into the list URL, and
     * MHandler recomputes both for each refresh or load-more.
     */
    private int start = 0;
    /**
     * Index just past the last row to request. It is 10 for the first page and start + count after
     * a load-more. showResult lowers it by count again when a page comes back empty or fails.
     */
    private int end = 10;
    /**
     * Page size used both to widen the window on load-more and to roll it back.
     */
    private int count = 10;
    /**
     * Every post shown so far, in display order. ListAdapter reads from it directly, so any change
     * here needs a notifyDataSetChanged or a new adapter before it appears on screen.
     */
    private ArrayList<CircleDynamicBean> totalArrayList = new ArrayList<CircleDynamicBean>();
    private ListAdapter listAdapter;
    /**
     * True while the next list response should replace the feed rather than append to it.
     * showResult sets it back to false once a non-empty page has been displayed.
     */
    private boolean isRefresh = true;
    private Handler RefreshHandler;
    /**
     * Gate for pull-to-refresh and load-more. MHandler only starts a query while this is true and
     * clears it when it does, so repeated gestures are ignored until showResult receives the next
     * list response. It starts false, so the gestures have no effect until the first response
     * arrives.
     */
    private boolean isSucceed = false;
    /**
     * Marks a pending load-more request, so that an empty or failed reply also moves start back,
     * not just end.
     */
    private boolean isLoadMore = false;

    private LinearLayout back_image_left, menu_image_right, search_image_left;
    private LinearLayout liner_goodstype;
    private CustomizeToast customizeToast;
    public Button but_comment_send;
    public NoTouchLinearLayout mLytEdittextVG;
    private EditText mCommentEdittext;
    private Handler mHandler;
    /**
     * Id of the post that the comment box targets. The comment and reply click listeners set it;
     * pinglunMsg and deletePinglun put it into the request URL.
     */
    private String dymId = "";

    private boolean falg = true;
    private Intent intent;
    /**
     * Row whose like state is being toggled. It is set before praiseOpt or cancelPraiseOpt and
     * read by the addPraise and delPraise branches of showResult.
     */
    private int pisition_del = -1;
    /**
     * Row that receives a newly sent comment in the addComment branch of showResult.
     */
    private int positionnewid = -1;
    public String enterpeo = "0";
    public String playerid = "0";
    public String tastucircle = "";
    /**
     * Row whose full comment list is applied by the articlegetCommentListMore branch. It must be a
     * valid index into totalArrayList before openPLhf's response arrives.
     */
    public int pisitionid6 = -1;
    /**
     * Row used by the post-delete and comment-delete branches of showResult. It is set by the
     * delete icon and by a click on a comment.
     */
    private int pisitionid7 = -1;
    /**
     * Index, inside the comment list of row pisitionid7, of the comment clicked last. The
     * circleDelComment branch removes this entry.
     */
    private int pisitionid72 = -1;
    /**
     * Player id and display name of the comment author being answered. They are sent as the target
     * when isreply is 2 and are copied onto the locally inserted reply.
     */
    public String replyId = "";
    public String replyName = "";
    /**
     * Id of the clicked comment. It is sent as parentId with a reply, and openPLhf uses it in its
     * URL.
     */
    public String parentId = "";
    public int isreply = 2;// 1 回复动态 2 评论回复
    public ImageView item_imageView;
    private PopupWindow popupWindowcheck;
    private PopupWindow mPopupWindow;
    public LinearLayout studentcircle_xq_liner, studentcircle_wz_liner;
    private ImageView imageView_pop;
    protected CustomizeBgDialog m_updateDlg1 = null;
    private PopupWindow popupWindow1;
    /**
     * True while the comment-delete popup from popWindow is showing; that popup's dismiss listener
     * resets it.
     */
    public boolean iflong = false;

    private View view;
    /**
     * Adapter of the photo grid bound most recently. getView makes a new one for each photo row,
     * so this field only keeps the latest.
     */
    private GridAdapter gridAdapter;

    /**
     * Builds the screen, reads the intent extras and starts the first page request. setTitle and
     * initContent must run before setRefreshing and doQuery, because refreshLayout and the list
     * view are only looked up there. The window adjusts its size for the keyboard and keeps it
     * hidden at start.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_peoplestucircle);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        RefreshHandler = new MHandler(this);
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.photo_default).showImageForEmptyUri(R.drawable.photo_default)
                .showImageOnFail(R.drawable.photo_default).displayer(new RoundedBitmapDisplayer(10))
                .considerExifParams(true)
                .build();

        options2 = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.photo_default).showImageForEmptyUri(R.drawable.photo_default)
                .showImageOnFail(R.drawable.photo_default).displayer(new RoundedBitmapDisplayer(0))
                .considerExifParams(true)
                .build();
        options3 = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.img_learningcircle_essay).showImageForEmptyUri(R.drawable.img_learningcircle_essay)
                .showImageOnFail(R.drawable.img_learningcircle_essay).displayer(new RoundedBitmapDisplayer(0))
                .considerExifParams(true)
                .build();
        customizeToast = new CustomizeToast(this);
        intent = getIntent();
        // Without the extra, playerid stays "0", and that value goes into the query string.
        if (intent.hasExtra("playerid")) {
            playerid = intent.getStringExtra("playerid");
        }
        if (intent.hasExtra("tastucircle")) {
            tastucircle = intent.getStringExtra("tastucircle");
        }
        // The tastucircle extra must be read before setTitle, which picks the title text from it.
        setTitle();
        initContent();
        enterpeo = "1";
        refreshLayout.setRefreshing(true);
        isRefresh = true;
        start = 0;

        // First load: start is 0 and end still has its initial 10, so the first page covers rows 0
        // to 10. isSucceed is still false here, so pull gestures do nothing until this reply is
        // handled.
        doQuery();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Carries out the delayed refresh (what 0) and load-more (what 1) messages sent by downData
     * and loadData. It holds the activity through a WeakReference and stops if the activity has
     * been collected.
     */
    class MHandler extends Handler {

        final WeakReference<PeopleLearningCircle_Activity> activityWeakReference;

        MHandler(PeopleLearningCircle_Activity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PeopleLearningCircle_Activity activity = activityWeakReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // Refresh: resets the window to the first page and marks the reply as a
                // replacement, so showResult clears totalArrayList first.
                case 0:
                    if (isSucceed) {
                        isRefresh = true;
                        start = 0;
                        end = 10;
                        doQuery();
                        isSucceed = false;
                    }
                    break;
                // Load-more: the next window starts at the current row count. For example, with 10
                // rows it asks for start 10 and end 20, and showResult appends the result.
                case 1:
                    if (isSucceed) {
                        isRefresh = false;
                        // getCount of listAdapter is used here, so this needs an adapter to exist.
                        // setContent or linkDead creates one before isSucceed can become true.
                        start = listAdapter.getCount();
                        end = start + count;
                        doQuery();
                        isSucceed = false;
                        isLoadMore = true;
                    }
                    break;
                default:
                    break;
            }
        }

    }


    /**
     * Finds the title bar views, sets the title and click handlers, and shows the back control. It
     * hides item3 and the add button item_imageView. It also looks up the comment input views,
     * which initContent looks up again.
     */
    private void setTitle() {

        ImageView item = (ImageView) findViewById(R.id.item1);
        item.setVisibility(View.VISIBLE);
        item.setOnClickListener(this);

        TextView item2 = (TextView) findViewById(R.id.item2);
        // The title text switches to the second string only when the tastucircle extra is exactly
        // "tastucircle".
        if (tastucircle.equals("tastucircle")) {
            item2.setText(getResources().getString(R.string.learningcircleta_title_title));
        } else {
            item2.setText(getResources().getString(R.string.learningcircle_title_title));
        }

        item2.setVisibility(View.VISIBLE);
        Button item3 = (Button) findViewById(com.hyphenate.easeui.R.id.item3);
        item3.setVisibility(View.GONE);
        item3.setOnClickListener(this);

        item_imageView = (ImageView) findViewById(R.id.item_imageView);
        item_imageView.setImageResource(R.drawable.btn_add);
        item_imageView.setOnClickListener(this);
        item_imageView.setVisibility(View.GONE);

        but_comment_send = (Button) findViewById(R.id.but_comment_send);
        but_comment_send.setOnClickListener(this);


        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);

        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);
        mCommentEdittext = (EditText) findViewById(R.id.edit_comment);
        mLytEdittextVG = (NoTouchLinearLayout) findViewById(R.id.edit_vg_lyt);
    }

    /**
     * Looks up the progress, retry and empty-state views, and connects the swipe-to-refresh layout
     * and the list view to this activity's refresh and load-more callbacks.
     */
    private void initContent() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
        refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1, R.color.loading_color2, R.color.loading_color3);
        // A pull goes through downData, so it is delayed 500 ms and subject to the isSucceed gate
        // in MHandler.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                downData();
            }
        });
        // This activity is registered as the list's callback, so the list view's downData and
        // loadData calls land on the methods below.
        mListView = (CustomerListView) findViewById(R.id.xListView);
        mListView.setCallback(this);
        but_comment_send = (Button) findViewById(R.id.but_comment_send);
        but_comment_send.setOnClickListener(this);
        mCommentEdittext = (EditText) findViewById(R.id.edit_comment);
        mLytEdittextVG = (NoTouchLinearLayout) findViewById(R.id.edit_vg_lyt);
        mHandler = new Handler();

    }

    /**
     * Hides the loading and empty-state views and shows the feed. A refresh installs a new
     * ListAdapter, so the list is rebuilt from totalArrayList; an append only notifies the
     * existing one.
     */
    private void setContent() {
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        if (isRefresh) {
            listAdapter = new ListAdapter();
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends message 0 to MHandler after 500 ms, which becomes a first-page reload if isSucceed
     * allows it.
     */
    @Override
    public void downData() {
        RefreshHandler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * Sends message 1 to MHandler after 500 ms, which becomes a next-page request if isSucceed
     * allows it.
     */
    @Override
    public void loadData() {
        RefreshHandler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * Stops the swipe spinner and hides the list footer. showResult calls it first for every list
     * response, success or failure.
     */
    private void onLoad() {
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The item1 image and back_image_left both close the screen after going back through
            // ScreenManager.
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            // Opens the menu for creating a post. The popup's rows get their own listeners in
            // showPopupWindow.
            case R.id.item_imageView:
                enterpeo = "1";
                showPopupWindow(item_imageView);
                break;
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;

            // Sending a comment needs a login; signed-out users are sent to LoginActivity and the
            // text stays in the box.
            case R.id.but_comment_send:
                if (preferencesUtil.getIsLog()) {
                    pinglunMsg();
                } else {
                    Intent intent1 = new Intent(this, LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(this, intent1, true);
                }

                break;
            // Retry repeats the last query with the current start and end. It does not touch
            // isSucceed or isRefresh.
            case R.id.restart_textView:
                restartTextView.setVisibility(View.GONE);
                restart_textView2.setVisibility(View.GONE);
                p_textView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                doQuery();
                break;

            default:
                break;
        }

    }

    /**
     * Single callback for every request started here. The tag selects the branch, and each branch
     * treats code 1 as success. On failure, login_status "2" calls returnLogin; any other status
     * shows desc as a toast. Branches that change a row read the position fields saved by the
     * click that sent the request, so those fields must still point at the same rows when the
     * reply comes back.
     */
    @Override
    public void showResult(int tag, Object object) {
        if (tag == Static.listCircleDynamic) {
            // Spinner and footer are stopped and the refresh gate reopened first, so a failed
            // reply still allows another pull.
            onLoad();
            isSucceed = true;
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    // A refresh empties the feed only after a successful reply, so an error keeps
                    // the old rows on screen.
                    if (isRefresh) {
                        totalArrayList.clear();
                    }
                    if (commonality.getCircleDynamicBean().size() != 0) {
                        int size = commonality.getCircleDynamicBean().size();
                        for (int i = 0; i < size; i++) {
                            totalArrayList.add(commonality.getCircleDynamicBean().get(i));
                        }
                        setContent();
                        isRefresh = false;
                    } else {
                        linkDead();
                        dataIsEmpty();
                        end -= count;
                        if (isLoadMore) {
                            start -= count;
                        }
                    }
                    isLoadMore = false;
                } else {
                    // Code 2 reports a login or server message without changing the paging window.
                    // Any other code rolls back the window like an empty page and shows the retry
                    // view.
                    if (commonality.getCode() == 2) {
                        if (commonality.getLogin_status().equals("2")) {
                            returnLogin();
                        } else {
                            customizeToast.SetToastShow(commonality.getDesc());
                        }
                    } else {
                        end -= count;
                        if (isLoadMore) {
                            start -= count;
                        }
                        linkDead();
                    }
                    isLoadMore = false;
                }
            }
        }

        // Like succeeded: a praise entry for the current user is added to row pisition_del. The
        // nickname falls back to the default name plus the user id when empty. hasPraise becomes
        // "1" and the desc of the response is kept as praiseId, which cancelPraiseOpt later sends.
        if (tag == Static.addPraise) {
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    CircleDynamicPraiseBean circleDynamicPraiseBean = new CircleDynamicPraiseBean();
                    circleDynamicPraiseBean.setPlayerId(preferencesUtil.getUid());
                    circleDynamicPraiseBean.setPlayerName(preferencesUtil.getUsername());
                    if (preferencesUtil.getNickname() != null && !preferencesUtil.getNickname().equals("")) {
                        circleDynamicPraiseBean.setNickName(preferencesUtil.getNickname());
                    } else {
                        circleDynamicPraiseBean.setNickName(getResources().getString(R.string.userinfo_normal_string) + "" + preferencesUtil.getUid());
                    }
                    totalArrayList.get(pisition_del).getPraiseList().add(circleDynamicPraiseBean);
                    totalArrayList.get(pisition_del).setHasPraise("1");
                    totalArrayList.get(pisition_del).setPraiseId(commonality.getDesc());
                    listAdapter.notifyDataSetChanged();
                    if (totalArrayList.size() <= 0) {
                        linkDead();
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

        // Like removed: hasPraise goes back to "0", and praise entries whose player id equals the
        // current user's id are taken out of row pisition_del.
        if (tag == Static.delPraise) {
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    totalArrayList.get(pisition_del).setHasPraise("0");
                    if (totalArrayList.get(pisition_del).getPraiseList().size() > 0) {
                        for (int i = 0; i < totalArrayList.get(pisition_del).getPraiseList().size(); i++) {
                            // Matches the current user's praise by player id.
                            if (totalArrayList.get(pisition_del).getPraiseList().get(i).getPlayerId().equals(preferencesUtil.getUid())) {
                                totalArrayList.get(pisition_del).getPraiseList().remove(i);
                            }
                        }
                    }
                    listAdapter.notifyDataSetChanged();
                    if (totalArrayList.size() <= 0) {
                        linkDead();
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


        // Comment or reply accepted: a local copy is built from the box text and the id returned
        // by the server. Type "2" is a comment on a post (isreply 1); type "3" is a reply and also
        // carries the target player (isreply 2).
        if (tag == Static.addComment) {
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    MicorclassPLBean applicaitionPLBean = new MicorclassPLBean();
                    applicaitionPLBean.setContent(mCommentEdittext.getText().toString());
                    applicaitionPLBean.setPlayerName(preferencesUtil.getUsername());
                    applicaitionPLBean.setPlayerId(preferencesUtil.getUid());
                    applicaitionPLBean.setId(commonality.getCommentId());
                    if (preferencesUtil.getNickname() != null && !preferencesUtil.getNickname().equals("")) {
                        applicaitionPLBean.setNickName(preferencesUtil.getNickname());
                    } else {
                        applicaitionPLBean.setNickName(getResources().getString(R.string.userinfo_normal_string) + "" + preferencesUtil.getUid());
                    }
                    if (isreply == 1) {
                        applicaitionPLBean.setType("2");
                    } else if (isreply == 2) {
                        applicaitionPLBean.setType("3");
                        applicaitionPLBean.setTargetPlayerId(replyId);
                        applicaitionPLBean.setTargetPlayerName(replyName);
                    }
                    // Puts the new comment first: the old list is copied, the row's list is
                    // cleared, the new entry is added, then the old entries follow. Because
                    // ListAdapter3 shows at most five comments, the new one is always among those
                    // shown.
                    List<MicorclassPLBean> microclassPLBeanNew = new ArrayList<MicorclassPLBean>();
                    microclassPLBeanNew.addAll(totalArrayList.get(positionnewid).getCommentList());
                    totalArrayList.get(positionnewid).getCommentList().clear();
                    totalArrayList.get(positionnewid).getCommentList().add(applicaitionPLBean);
                    totalArrayList.get(positionnewid).getCommentList().addAll(microclassPLBeanNew);
                    listAdapter.notifyDataSetChanged();
                    if (totalArrayList.size() <= 0) {
                        linkDead();
                    }
                    // The box is cleared and gets its default hint back only after success, so a
                    // failed send keeps what was typed.
                    mCommentEdittext.setText("");
                    mCommentEdittext.setHint(getResources().getString(R.string.studentcircle_plmsg_string));
                } else {
                    if (commonality.getLogin_status().equals("2")) {
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }

                }
            }
        }

        // Comment deleted: removes entry pisitionid72 from the comment list of row pisitionid7,
        // the pair saved by the last comment click.
        if (tag == Static.circleDelComment) {
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    totalArrayList.get(pisitionid7).getCommentList().remove(pisitionid72);
                    listAdapter.notifyDataSetChanged();
                } else {
                    if (commonality.getLogin_status().equals("2")) {
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }

        // Post deleted: removes row pisitionid7, which the delete icon set before deleteDialog.
        if (tag == Static.delMyArticle) {
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    totalArrayList.remove(pisitionid7);
                    listAdapter.notifyDataSetChanged();
                } else {
                    if (commonality.getLogin_status().equals("2")) {
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }

        // Full comment list loaded: replaces the comments of row pisitionid6 with the returned
        // list and sets ifopen to "1", so getView shows the collapse label instead of the show-all
        // label.
        if (tag == Static.articlegetCommentListMore) {
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    List<MicorclassPLBean> microclassPLBean = new ArrayList<MicorclassPLBean>();
                    int size = commonality.getMicorclassPLBean().size();
                    for (int i = 0; i < size; i++) {
                        microclassPLBean.add(commonality.getMicorclassPLBean().get(i));
                    }
                    totalArrayList.get(pisitionid6).setCommentList(microclassPLBean);
                    totalArrayList.get(pisitionid6).setIfopen("1");
                    listAdapter.notifyDataSetChanged();
                } else {
                    if (commonality.getLogin_status().equals("2")) {
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }

        // Token login result: on success both the stored flag and Static.isLog are set. A failure
        // code or a null result sends the user to login with a toast.
        if (tag == Static.loginByToken) {
            Commonality commonality = (Commonality) object;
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


    /**
     * Requests the window [start, end) of the player's posts with a GET. The reply arrives in
     * showResult under the listCircleDynamic tag, and isRefresh decides there whether it replaces
     * or extends totalArrayList.
     */
    @Override
    public void doQuery() {
        Map<String, String> param = new HashMap<String, String>();
        LLAsyPostImageTask llasytask = new LLAsyPostImageTask("", true, this, PeopleLearningCircle_Activity.this, false, true);
        llasytask.execute(new HttpQry[]{new HttpQry("GET", Static.listCircleDynamic,
                String.format(Static.urllistCircleDynamic, start, end) + "?playerId=" + playerid + "&canSee=1", param, (File[]) null)});

    }

    /**
     * Sends the text in the comment box. isreply selects a comment on post dymId (type "2") or a
     * reply to comment parentId aimed at replyId and replyName (type "3"). With any other isreply
     * value nothing is sent.
     */
    public void pinglunMsg() {

        // Text that is empty after trimming is refused with a prompt toast. The request body gets
        // the trimmed text.
        if (mCommentEdittext.getText().toString().trim().equals("")) {
            customizeToast.SetToastShow(getResources().getString(R.string.studentcircle_plmsg_string));
            return;
        }
        if (isreply == 1) {
            Map<String, String> param = new HashMap<String, String>();
            param.put("content", mCommentEdittext.getText().toString().trim());
            param.put("type", "2");

            LLAsyPostImageTask llasytask = new LLAsyPostImageTask("", true, this, PeopleLearningCircle_Activity.this, true, true);
            llasytask.execute(new HttpQry[]{new HttpQry("POST", Static.addComment,
                    String.format(Static.urladdComment, dymId, "0"), param, (File[]) null)});
        } else if (isreply == 2) {
            Map<String, String> param = new HashMap<String, String>();
            param.put("content", mCommentEdittext.getText().toString().trim());
            param.put("targetPlayerId", replyId);
            param.put("targetPlayerName", replyName);
            param.put("parentId", parentId);
            param.put("type", "3");

            LLAsyPostImageTask llasytask = new LLAsyPostImageTask("", true, this, PeopleLearningCircle_Activity.this, true, true);
            llasytask.execute(new HttpQry[]{new HttpQry("POST", Static.addComment,
                    String.format(Static.urladdComment, dymId, "0"), param, (File[]) null)});
        }
    }

    public void huifu() {

    }

    /**
     * Fetches the comments under parentId with start 0, end 10000 and descending order. The
     * articlegetCommentListMore branch of showResult stores them on row pisitionid6.
     */
    public void openPLhf() {
        Map<String, String> param = new HashMap<String, String>();
        LLAsyPostImageTask llasytask = new LLAsyPostImageTask("1", true, this, PeopleLearningCircle_Activity.this, false, true);
        llasytask.execute(new HttpQry[]{new HttpQry("GET", Static.articlegetCommentListMore,
                String.format(Static.urlarticlegetCommentListMore, parentId, "0") + "?start=0&end=10000&sortOrder=desc", param, (File[]) null)});
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Binds one row of totalArrayList to the adapter_learningcircle layout. Every listener
     * captures the row's position and reads totalArrayList again when it runs, so the row stays in
     * sync with that list.
     */
    class ListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return totalArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return totalArrayList.get(position);
        }

        /**
         * Item ids are always 0, so the list does not use stable ids.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View view;
            // Recycles convertView and reuses its ViewHolder. Every field below is set again on
            // each call, so a recycled row shows nothing left over from its previous post.
            if (convertView == null) {
                view = LayoutInflater.from(PeopleLearningCircle_Activity.this).inflate(
                        R.layout.adapter_learningcircle, null);
                viewHolder = new ViewHolder();
                viewHolder.mysend_message_liner = (LinearLayout) view
                        .findViewById(R.id.mysend_message_liner);
                viewHolder.praise_pl_liner = (LinearLayout) view
                        .findViewById(R.id.praise_pl_liner);
                viewHolder.praise_info_liner = (LinearLayout) view
                        .findViewById(R.id.praise_info_liner);

                viewHolder.article_title_liner = (LinearLayout) view
                        .findViewById(R.id.article_title_liner);
                viewHolder.circle_massage_image = (ImageView) view
                        .findViewById(R.id.circle_massage_image);
                viewHolder.circle_peoname_text = (TextView) view
                        .findViewById(R.id.circle_peoname_text);
                viewHolder.pl_info_text = (TextView) view
                        .findViewById(R.id.pl_info_text);
                viewHolder.article_title_text = (TextView) view
                        .findViewById(R.id.article_title_text);
                viewHolder.pl_comment_more = (TextView) view
                        .findViewById(R.id.pl_comment_more);

                viewHolder.circle_msgtime_text = (TextView) view
                        .findViewById(R.id.circle_msgtime_text);
                viewHolder.circle_content_text = (TextView) view
                        .findViewById(R.id.circle_content_text);
                viewHolder.circle_parsename_text = (TextView) view
                        .findViewById(R.id.circle_parsename_text);
                viewHolder.photo_message_imagesource = (GridView) view
                        .findViewById(R.id.photo_message_imagesource);
                viewHolder.pinglun_date_list = (NoScrollListView) view
                        .findViewById(R.id.pinglun_date_list);
                viewHolder.praise_opt_image = (ImageView) view
                        .findViewById(R.id.praise_opt_image);
                viewHolder.pinglun_opt_image = (ImageView) view
                        .findViewById(R.id.pinglun_opt_image);
                viewHolder.article_title_iamge = (ImageView) view
                        .findViewById(R.id.article_title_iamge);

                viewHolder.dsqdel_opt_image = (ImageView) view
                        .findViewById(R.id.dsqdel_opt_image);

                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }

            if (totalArrayList.get(position).getNickName() != null
                    && !totalArrayList.get(position).getNickName().equals("")) {
                viewHolder.circle_peoname_text.setText(totalArrayList.get(position).getNickName());
            } else {
                viewHolder.circle_peoname_text.setText(getResources().getString(R.string.userinfo_normal_string) + "" + totalArrayList.get(position).getPlayerId());
            }


            // The delete icon appears only on posts whose playerId equals the signed-in user's id.
            if (totalArrayList.get(position).getPlayerId().equals(preferencesUtil.getUid())) {
                viewHolder.dsqdel_opt_image.setVisibility(View.VISIBLE);
            } else {
                viewHolder.dsqdel_opt_image.setVisibility(View.GONE);
            }

            // The first five characters of the formatted date are removed before display.
            String dateString = DateUtil.getTimeDelSs(totalArrayList.get(position).getCreateDate());
            viewHolder.circle_msgtime_text.setText(dateString.substring(5, dateString.length()));
            viewHolder.circle_content_text.setText(totalArrayList.get(position).getContent());
            // The avatar URL comes from the poster's player id. A tap opens that player's profile
            // when signed in, otherwise it opens the login screen.
            mImagerLoader.displayImage(Static.getPhotoURL(totalArrayList.get(position).getPlayerId()), viewHolder.circle_massage_image, options);
            viewHolder.circle_massage_image.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (preferencesUtil.getIsLog()) {
                        // 个人信息
                        Intent intent = new Intent(PeopleLearningCircle_Activity.this, ExportiPeopleActivity.class);
                        intent.putExtra("id", totalArrayList.get(position).getId());
                        intent.putExtra("name", totalArrayList.get(position).getNickName());
                        intent.putExtra("playerid", totalArrayList.get(position).getPlayerId());
                        ScreenManager.getScreenManager().StartPage(PeopleLearningCircle_Activity.this, intent, true);
                    } else {
                        Intent intent = new Intent(PeopleLearningCircle_Activity.this, LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(PeopleLearningCircle_Activity.this, intent, true);
                    }
                }
            });

            // hasPraise "0" picks btn_like_preeesd; any other value picks btn_like. The like
            // listener below uses the same test to choose between adding and removing a like.
            if (totalArrayList.get(position).getHasPraise().equals("0")) {
                viewHolder.praise_opt_image.setImageResource(R.drawable.btn_like_preeesd);
            } else {
                viewHolder.praise_opt_image.setImageResource(R.drawable.btn_like);
            }

            // Liker names are joined with commas and the trailing comma is cut: likers A and B
            // give "A,B," and then "A,B". A liker with no nickname shows as the default name plus
            // player id.
            if (totalArrayList.get(position).getPraiseList().size() > 0) {
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < totalArrayList.get(position).getPraiseList().size(); i++) {
                    if (totalArrayList.get(position).getPraiseList().get(i).getNickName() != null
                            && !totalArrayList.get(position).getPraiseList().get(i).getNickName().equals("")) {
                        buffer.append(totalArrayList.get(position).getPraiseList().get(i).getNickName() + ",");
                    } else {
                        buffer.append(getResources().getString(R.string.userinfo_normal_string) + "" + totalArrayList.get(position).getPraiseList().get(i).getPlayerId() + ",");
                    }
                }

                String name = null;
                if (!buffer.toString().equals("")) {
                    name = buffer.toString().substring(0, buffer.toString().length() - 1);
                }
                viewHolder.circle_parsename_text.setText(name);
            } else {
                viewHolder.circle_parsename_text.setText("");
            }

            // The comment icon prepares a top-level comment: it records the row and post id, sets
            // isreply to 1, shows the input bar, focuses it and scrolls the list to this row.
            viewHolder.pinglun_opt_image.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (preferencesUtil.getIsLog()) {
                        positionnewid = position;
                        isreply = 1;
                        dymId = totalArrayList.get(position).getId();
                        mLytEdittextVG.setVisibility(View.VISIBLE);
                        onFocusChange(true);
                        mListView.setSelection(position);
                        mListView.smoothScrollToPosition(position);
                    } else {
                        Intent intent = new Intent(PeopleLearningCircle_Activity.this, LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(PeopleLearningCircle_Activity.this, intent, true);
                    }
                }
            });
            // Records the row in pisition_del before the request so that the addPraise or
            // delPraise branch can update it. Signed-out users go to the login screen instead.
            viewHolder.praise_opt_image.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (preferencesUtil.getIsLog()) {
                        pisition_del = position;
                        if (totalArrayList.get(position).getHasPraise().equals("0")) {
                            praiseOpt(totalArrayList.get(position).getId());
                        } else {
                            cancelPraiseOpt(totalArrayList.get(position).getId(), totalArrayList.get(position).getPraiseId());
                        }
                    } else {
                        Intent intent = new Intent(PeopleLearningCircle_Activity.this, LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(PeopleLearningCircle_Activity.this, intent, true);
                    }
                }
            });


            // Type "1" rows are photo posts with text and an image grid; every other type is shown
            // as an article with a title and a cover image.
            if (totalArrayList.get(position).getType().equals("1")) {
                viewHolder.article_title_liner.setVisibility(View.GONE);
                viewHolder.photo_message_imagesource.setVisibility(View.VISIBLE);
                viewHolder.circle_content_text.setVisibility(View.VISIBLE);
                if (totalArrayList.get(position).getSourceList() != null
                        && !totalArrayList.get(position).getSourceList().equals("")) {
                    // The source list is turned into text, its brackets are removed and it is
                    // split on commas. For example, a list that prints as ["a","b"] gives two
                    // entries, "a" and "b" still in quotes; the quotes are removed when the URL is
                    // built. An empty result hides the grid.
                    String allclaissimages = totalArrayList.get(position).getSourceList()
                            .toString().replace("[", "").replace("]", "").trim();
                    if (!allclaissimages.equals("")) {
                        viewHolder.photo_message_imagesource.setVisibility(View.VISIBLE);
                        String[] allclaissimagelists = allclaissimages.split(",");

                        gridAdapter = new GridAdapter(allclaissimagelists);
                        viewHolder.photo_message_imagesource.setAdapter(gridAdapter);
                    } else {
                        viewHolder.photo_message_imagesource.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.photo_message_imagesource.setVisibility(View.GONE);
                }
            } else {
                // Article rows hide the body text and the grid and show the title with the first
                // source entry as cover. The default image is shown when there is no source.
                viewHolder.article_title_liner.setVisibility(View.VISIBLE);
                viewHolder.photo_message_imagesource.setVisibility(View.GONE);
                viewHolder.circle_content_text.setVisibility(View.GONE);
                viewHolder.article_title_text.setText(totalArrayList.get(position).getTitle());

                if (totalArrayList.get(position).getSourceList() != null
                        && !totalArrayList.get(position).getSourceList().equals("")) {
                    String allclaissimages = totalArrayList.get(position).getSourceList()
                            .toString().replace("[", "").replace("]", "").trim();
                    if (!allclaissimages.equals("")) {
                        String[] allclaissimagelists = allclaissimages.split(",");
                        String path = Static.getCircleImageURL(allclaissimagelists[0].toString().replace("\"", ""));
                        mImagerLoader.displayImage(path, viewHolder.article_title_iamge, options3);
                    } else {
                        viewHolder.article_title_iamge.setImageResource(R.drawable.img_default);
                    }
                } else {
                    viewHolder.article_title_iamge.setImageResource(R.drawable.img_default);
                }
            }


            // Comments go into a nested non-scrolling list whose adapter shows at most five.
            if (totalArrayList.get(position).getCommentList() != null && totalArrayList.get(position).getCommentList().size() > 0) {
                viewHolder.pinglun_date_list.setVisibility(View.VISIBLE);
                ListAdapter3 applicationMeidaListAdapter = new ListAdapter3(totalArrayList.get(position).getCommentList(), position);
                viewHolder.pinglun_date_list.setAdapter(applicationMeidaListAdapter);
                // With five or more comments the "more" label appears. ifopen null, "" or "0"
                // gives the show-all text; any other value, such as the "1" set after openPLhf,
                // gives the collapse text.
                if (totalArrayList.get(position).getCommentList().size() >= 5) {
                    viewHolder.pl_comment_more.setVisibility(View.VISIBLE);
                    if (totalArrayList.get(position).getIfopen() != null) {
                        String isopen = totalArrayList.get(position).getIfopen();
                        if (isopen.equals("") || isopen.equals("0")) {
                            viewHolder.pl_comment_more.setText(getResources().getText(R.string.queryall_pl));
                        } else {
                            viewHolder.pl_comment_more.setText(getResources().getText(R.string.queryall_plshouhui));
                        }
                    } else {
                        viewHolder.pl_comment_more.setText(getResources().getText(R.string.queryall_pl));
                    }
                } else {
                    viewHolder.pl_comment_more.setVisibility(View.GONE);
                }

            } else {
                viewHolder.pinglun_date_list.setVisibility(View.GONE);
                viewHolder.pl_comment_more.setVisibility(View.GONE);
            }

            // The whole like and comment block is hidden when both lists are empty. The liker row
            // is shown only with likes, and pl_info_text only when the row has both likes and
            // comments.
            if (totalArrayList.get(position).getPraiseList().size() <= 0 && totalArrayList.get(position).getCommentList().size() <= 0) {
                viewHolder.praise_pl_liner.setVisibility(View.GONE);
            } else {
                viewHolder.praise_pl_liner.setVisibility(View.VISIBLE);
                if (totalArrayList.get(position).getPraiseList().size() <= 0) {
                    viewHolder.praise_info_liner.setVisibility(View.GONE);
                    viewHolder.pl_info_text.setVisibility(View.GONE);
                } else {
                    viewHolder.praise_info_liner.setVisibility(View.VISIBLE);
                    viewHolder.pl_info_text.setVisibility(View.VISIBLE);
                    if (totalArrayList.get(position).getCommentList().size() <= 0) {
                        viewHolder.pl_info_text.setVisibility(View.GONE);
                    } else {
                        viewHolder.pl_info_text.setVisibility(View.VISIBLE);
                    }
                }
            }


            // A tap on the row opens ArticleDetail_Activity for type "2" and CircleDetail_Activity
            // otherwise. Either way it passes the post id, the row position, the likes and the
            // user id, or "-1" when signed out.
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (totalArrayList.get(position).getType().equals("2")) {
                        Intent intent = new Intent(PeopleLearningCircle_Activity.this, ArticleDetail_Activity.class);
                        intent.putExtra("id", totalArrayList.get(position).getId());
                        intent.putExtra("type", "1");
                        if (preferencesUtil.getIsLog()) {
                            intent.putExtra("playerid", preferencesUtil.getUid());
                        } else {
                            intent.putExtra("playerid", "-1");
                        }
                        intent.putExtra("position", position);
                        intent.putExtra("praiseList", (Serializable) totalArrayList.get(position).getPraiseList());
                        ScreenManager.getScreenManager().StartPage(PeopleLearningCircle_Activity.this, intent, true);
                    } else {
                        Intent intent = new Intent(PeopleLearningCircle_Activity.this, CircleDetail_Activity.class);
                        intent.putExtra("id", totalArrayList.get(position).getId());
                        if (preferencesUtil.getIsLog()) {
                            intent.putExtra("playerid", preferencesUtil.getUid());
                        } else {
                            intent.putExtra("playerid", "-1");
                        }
                        intent.putExtra("position", position);
                        intent.putExtra("praiseList", (Serializable) totalArrayList.get(position).getPraiseList());
                        ScreenManager.getScreenManager().StartPage(PeopleLearningCircle_Activity.this, intent, true);
                    }

                }
            });

            // A tap on the cover opens the image viewer with a one-item list built from the first
            // source entry, quotes removed, starting at index 0.
            viewHolder.article_title_iamge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PeopleLearningCircle_Activity.this, ImagePagerActivity.class);
                    String imageurl = totalArrayList.get(position).getSourceList().toString().replace("[", "").replace("]", "").trim().split(",")[0].toString().replace("\"", "");
                    List<ItemEntity> imageList = new ArrayList<ItemEntity>();
                    ArrayList<String> imageUrls = new ArrayList<String>();
                    imageUrls.add(Static.getCircleImageURL(imageurl));
                    ItemEntity itemEntity = new ItemEntity("", "", "", imageUrls);
                    imageList.add(itemEntity);
                    intent.putExtra("image_urls", imageList.get(0).getImageUrls());
                    intent.putExtra("image_index", 0);
                    startActivity(intent);
                    overridePendingTransition(R.anim.zoomin, R.anim.zoomin);
                }
            });

            // Records the row in pisitionid7 first; the delMyArticle branch of showResult removes
            // that row once the server confirms.
            viewHolder.dsqdel_opt_image.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    pisitionid7 = position;
                    deleteDialog(totalArrayList.get(position).getId());
                }
            });
            return view;
        }
    }

    /**
     * Asks for confirmation before deleting post dymId. Cancel only closes the dialog; OK closes
     * it, drops the reference and sends the delete request. The dialog cannot be dismissed by
     * touching outside it.
     */
    public void deleteDialog(final String dymId) {
        m_updateDlg1 = new CustomizeBgDialog(this);
        m_updateDlg1.setTitle(R.string.warm_prompt);
        m_updateDlg1.setMessage(getResources().getString(R.string.delete_dongtai_title));
        m_updateDlg1.setCanceledOnTouchOutside(false);
        m_updateDlg1.setLeftButton(R.string.common_cancel, new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                m_updateDlg1.dismiss();
            }
        });
        m_updateDlg1.setRightButton(R.string.dilog_ok, new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                m_updateDlg1.dismiss();
                m_updateDlg1 = null;
                delArticleOpt(dymId);
            }
        });

        m_updateDlg1.FullWithCostomizeShow();

    }

    /**
     * POSTs the delete for a post; the reply is handled under the delMyArticle tag, which removes
     * row pisitionid7.
     */
    public void delArticleOpt(String dymId) {
        Map<String, String> map = new HashMap<String, String>();
        LLAsyPostImageTask llasytask = new LLAsyPostImageTask("", true, this, PeopleLearningCircle_Activity.this, true, true);
        llasytask.execute(new HttpQry[]{new HttpQry("POST", Static.delMyArticle,
                String.format(Static.urlDelMyArticle, dymId), map, (File[]) null)});
    }


    /**
     * The post id in the URL comes from the dymId field, while the parameter, which hides that
     * field, is the comment id. The field must still hold the post set by the last comment click.
     */
    public void deletePinglun(final String dymId) {
        Map<String, String> map = new HashMap<String, String>();
        LLAsyPostImageTask llasytask = new LLAsyPostImageTask("1", true, this, PeopleLearningCircle_Activity.this, true, true);
        llasytask.execute(new HttpQry[]{new HttpQry("POST", Static.circleDelComment,
                String.format(Static.urlCircleDelComment, this.dymId, "0", dymId), map, (File[]) null)});
    }

    /**
     * Shows a small popup with a delete action under the anchor view and sets iflong while it is
     * open. The window alpha is set to 1 both when it opens and when it closes, and the dismiss
     * listener also clears iflong and redraws the feed.
     */
    private void popWindow(View v, final String id) {
        iflong = true;
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_window, null);
        popupWindow1 = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow1.setFocusable(true);
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.setBackgroundDrawable(new BitmapDrawable());

        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        WindowManager.LayoutParams lp = PeopleLearningCircle_Activity.this.getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
        popupWindow1.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = PeopleLearningCircle_Activity.this.getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                iflong = false;
                listAdapter.notifyDataSetChanged();
            }
        });
        // Drops down 13 pixels higher than the anchor's bottom edge.
        popupWindow1.showAsDropDown(v, 0, -13);
        TextView textView = (TextView) view.findViewById(R.id.delete_pop_but);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
                deletePinglun(id);
            }
        });
    }


    /**
     * Nested adapter for one post's comments. posid is the post's index in totalArrayList, which
     * the click listener needs to set the reply state.
     */
    class ListAdapter3 extends BaseAdapter {
        private int posid;
        private List<MicorclassPLBean> commentList;

        public ListAdapter3(List<MicorclassPLBean> commentList, int posid) {
            this.commentList = commentList;
            this.posid = posid;
        }

        /**
         * Shows at most five comments: a list of 8 shows 5, a list of 3 shows 3.
         */
        @Override
        public int getCount() {
            if (commentList.size() >= 5) {
                return 5;
            } else {
                return commentList.size();
            }

        }

        @Override
        public Object getItem(int position) {
            return commentList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder3 viewHolder3;
            View view;
            if (convertView == null) {
                view = LayoutInflater.from(PeopleLearningCircle_Activity.this).inflate(
                        R.layout.adapter_circleactionitem, null);
                viewHolder3 = new ViewHolder3();
                viewHolder3.xxpl_massage_name = (TextView) view.findViewById(R.id.xxpl_massage_name);
                viewHolder3.xxpl_massage_content = (TextView) view.findViewById(R.id.xxpl_massage_content);
                viewHolder3.click_bg_liner = (LinearLayout) view.findViewById(R.id.click_bg_liner);
                view.setTag(viewHolder3);
            } else {
                view = convertView;
                viewHolder3 = (ViewHolder3) view.getTag();
            }
            // Type "2" is drawn as "name:content" and type "3" as "name reply target:content",
            // with the names coloured through HTML font tags. Names and content go through
            // htmlEncode before Html.fromHtml, so characters such as < appear as text and are not
            // read as markup.
            if (commentList.get(position).getType().equals("2")) {
                if (commentList.get(position).getNickName() != null && !commentList.get(position).getNickName().equals("")) {
                    String nickname = "<font color=\"#D4D5D7\" size='44'>" + TextUtils.htmlEncode(commentList.get(position).getNickName()) + "</font>" + ":";
                    viewHolder3.xxpl_massage_name.setText(Html.fromHtml(nickname + TextUtils.htmlEncode(String.valueOf(commentList.get(position).getContent()))));
                } else {
                    String nickname = "<font color=\"#D4D5D7\">" + TextUtils.htmlEncode(getResources().getString(R.string.userinfo_normal_string) + "" + commentList.get(position).getPlayerId()) + "</font>" + ":";
                    viewHolder3.xxpl_massage_name.setText(Html.fromHtml(nickname + TextUtils.htmlEncode(String.valueOf(commentList.get(position).getContent()))));
                }
            } else {
                if (commentList.get(position).getType().equals("3")) {
                    if (commentList.get(position).getNickName() != null && !commentList.get(position).getNickName().equals("")) {
                        String nickname = "<font color=\"#D4D5D7\">" + TextUtils.htmlEncode(commentList.get(position).getNickName()) + "</font>" + " 回复 " + "<font color=\"#D4D5D7\">" + TextUtils.htmlEncode(String.valueOf(commentList.get(position).getTargetPlayerName())) + "</font>" + ":";
                        viewHolder3.xxpl_massage_name.setText(Html.fromHtml(nickname + TextUtils.htmlEncode(String.valueOf(commentList.get(position).getContent()))));
                    } else {
                        String nickname = "<font color=\"#D4D5D7\">" + TextUtils.htmlEncode(getResources().getString(R.string.userinfo_normal_string) + "" + commentList.get(position).getPlayerId()) + "</font>" + "回复" + "<font color=\"#D4D5D7\">" + TextUtils.htmlEncode(String.valueOf(commentList.get(position).getTargetPlayerName())) + "</font>" + ":";
                        viewHolder3.xxpl_massage_name.setText(Html.fromHtml(nickname + TextUtils.htmlEncode(String.valueOf(commentList.get(position).getContent()))));
                    }
                }
            }
            // Everything is drawn into the name view, so the content view is always emptied.
            viewHolder3.xxpl_massage_content.setText("");


            // A tap on a comment sets up a reply: it stores the post row, the comment index, the
            // post id, the author as target and the comment id as parentId, sets isreply to 2 and
            // opens the input bar with a hint naming the target.
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (preferencesUtil.getIsLog()) {
                        pisitionid7 = posid;
                        pisitionid72 = position;
                        positionnewid = posid;
                        isreply = 2;
                        dymId = totalArrayList.get(posid).getId();
                        replyId = commentList.get(position).getPlayerId();
                        parentId = commentList.get(position).getId();
                        if (commentList.get(position).getNickName() != null && !commentList.get(position).getNickName().equals("")) {
                            replyName = commentList.get(position).getNickName();
                        } else {
                            replyName = getResources().getString(R.string.userinfo_normal_string) + "" + commentList.get(position).getPlayerId();
                        }
                        mCommentEdittext.setHint("回复" + replyName + ":");
                        mLytEdittextVG.setVisibility(View.VISIBLE);
                        onFocusChange(true);
                    } else {
                        Intent intent = new Intent(PeopleLearningCircle_Activity.this, LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(PeopleLearningCircle_Activity.this, intent, true);
                    }
                }
            });


            return view;
        }


    }

    /**
     * Photo grid for one post. Each entry is a source string that may still carry quotes, and it
     * only becomes a URL when bound or tapped.
     */
    class GridAdapter extends BaseAdapter {
        public String[] image;


        public GridAdapter(String[] image) {
            this.image = image;
        }


        @Override
        public int getCount() {
            return image.length;
        }

        @Override
        public Object getItem(int position) {

            return image[position];
        }

        @Override
        public long getItemId(int position) {

            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // 如果convertView不为空则直接使用，否则创建新View
            ViewHolder1 holderView;
            View view;
            if (convertView == null) {
                holderView = new ViewHolder1();
                view = LayoutInflater.from(PeopleLearningCircle_Activity.this).inflate(R.layout.adapter_anquanimageshow, null);
                //获得控件
                holderView.image_item = (ImageView) view.findViewById(R.id.image_item);
                view.setTag(holderView);
            } else {
                view = convertView;
                holderView = (ViewHolder1) view.getTag();
            }
            // Quotes left over from the split in ListAdapter are stripped before the URL is built;
            // the image loads unrounded with options2.
            String imageurl = image[position].toString();
            String imagetest = imageurl.replace("\"", "");
            String path = Static.getCircleImageURL(imagetest);
            mImagerLoader.displayImage(path, holderView.image_item, options2);
            holderView.image_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    falg = false;
                    Intent intent = new Intent(PeopleLearningCircle_Activity.this, ImagePagerActivity.class);
                    String imageurl = image[position].toString();
                    String path = Static.getCircleImageURL(imageurl.replace("\"", ""));
                    System.out.println("urlimage=" + path);
                    List<ItemEntity> imageList = new ArrayList<ItemEntity>();
                    ArrayList<String> imageUrls = new ArrayList<String>();
                    // The viewer receives every image of the post in order, and position sets the
                    // one it opens on.
                    for (int i = 0; i < image.length; i++) {
                        String assurl = Static.getCircleImageURL(image[i].toString().replace("\"", ""));
                        imageUrls.add(assurl);
                    }
                    ItemEntity itemEntity = new ItemEntity("", "", "", imageUrls);
                    imageList.add(itemEntity);
                    intent.putExtra("image_urls", imageList.get(0).getImageUrls());
                    intent.putExtra("image_index", position);
                    startActivity(intent);
                    overridePendingTransition(R.anim.zoomin, R.anim.zoomin);
                }
            });

            return view;
        }
    }

    /**
     * POSTs a like for post dymId; the reply goes to the addPraise branch, which updates row
     * pisition_del.
     */
    public void praiseOpt(String dymId) {


        Map<String, String> param = new HashMap<String, String>();
        LLAsyPostImageTask llasytask = new LLAsyPostImageTask("", true, this, PeopleLearningCircle_Activity.this, true, true);
        llasytask.execute(new HttpQry[]{new HttpQry("POST", Static.addPraise,
                String.format(Static.urladdPraise, dymId, "0", "1"), param, (File[]) null)});
    }

    /**
     * POSTs the removal of like praiseId from post dymId; the reply goes to the delPraise branch.
     */
    public void cancelPraiseOpt(String dymId, String praiseId) {
        Map<String, String> param = new HashMap<String, String>();
        LLAsyPostImageTask llasytask = new LLAsyPostImageTask("", true, this, PeopleLearningCircle_Activity.this, true, true);
        llasytask.execute(new HttpQry[]{new HttpQry("POST", Static.delPraise,
                String.format(Static.urldelPraise, dymId, "0", "1", praiseId), param, (File[]) null)});
    }

    /**
     * Whatever the flag, this always shows the retry view through linkDead.
     */
    @Override
    public void isSucceed(boolean issucceed) {
        linkDead();
    }

    public class ViewHolder {
        private LinearLayout mysend_message_liner, praise_pl_liner, praise_info_liner;
        private LinearLayout article_title_liner;

        private ImageView circle_massage_image;
        private TextView circle_peoname_text;
        private TextView pl_info_text;
        private TextView article_title_text;
        private TextView pl_comment_more;
        private TextView circle_msgtime_text;
        private TextView circle_content_text;
        private TextView circle_parsename_text;
        private GridView photo_message_imagesource;
        private NoScrollListView pinglun_date_list;
        private ImageView praise_opt_image;
        private ImageView pinglun_opt_image;
        private ImageView article_title_iamge;

        private ImageView dsqdel_opt_image;


    }

    public class ViewHolder1 {
        private ImageView image_item;
    }

    public class ViewHolder3 {
        private TextView xxpl_massage_name;
        private TextView xxpl_massage_content;
        private LinearLayout click_bg_liner;

    }


    /**
     * Shows both retry texts and hides the progress bar, leaving the list and initLayout as they
     * are.
     */
    private void dataIsEmpty() {
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Shows the retry texts, makes sure an adapter is attached and redraws the list. initLayout is
     * shown only when there are no posts, so earlier rows stay visible after a failed load-more.
     */
    private void linkDead() {
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        if (listAdapter == null) {
            listAdapter = new ListAdapter();
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
        if (totalArrayList.size() > 0) {
            initLayout.setVisibility(View.GONE);
        } else {
            initLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideSuggestMsg() {

    }

    private ShowProgress showProgress;

    /**
     * Creates a new progress indicator from ShowProgress.getInstance each time and shows it
     * through the handler only if the activity is not finishing, since a dialog shown over a
     * finishing activity has no valid window.
     */
    @Override
    public void showSuggestMsg() {

        if (null != showProgress) {
            showProgress = null;
        }
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    showProgress.showProgress(PeopleLearningCircle_Activity.this);
                }
            }
        });


    }

    /**
     * Opens or closes the keyboard 100 ms later on the main thread. true focuses the comment box
     * and toggles the keyboard; false hides the keyboard and also hides the input bar.
     */
    private void onFocusChange(final boolean hasFocus) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mCommentEdittext.getContext().getSystemService(INPUT_METHOD_SERVICE);
                if (hasFocus) {
                    mCommentEdittext.requestFocus();
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    imm.hideSoftInputFromWindow(mCommentEdittext.getWindowToken(), 0);
                    mLytEdittextVG.setVisibility(View.GONE);
                }
            }
        }, 100);
    }

    /**
     * On each press it checks whether the touch falls outside the focused text field and, if so,
     * closes the keyboard and the input bar; the event is then still delivered as usual. Other
     * actions go to the window first and then to onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();

            if (isShouldHideInput(v, ev)) {
                onFocusChange(false);
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside a box
     * around it that is enlarged by 50 pixels to the left and top and by 250 to the bottom and 70
     * to the right.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            // Example: a 600×80 field at (100, 1500) gives left 50, top 1450, right 770, bottom
            // 1830, so a touch at (400, 1600) keeps the keyboard open and one at (400, 1900)
            // closes it.
            int left = leftTop[0] - 50;
            int top = leftTop[1] - 50;
            int bottom = top + v.getHeight() + 300;
            int right = left + v.getWidth() + 120;
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 显示popup Window
     *
     * @param view
     */
    private void showPopupWindow(View view) {
        // Inflates the create-post menu. The listeners set to this here are replaced further down
        // by ones that dismiss the popup and check the login.
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popView = layoutInflater.inflate(R.layout.popupfriendoption_searchinfo, null);
        studentcircle_xq_liner = (LinearLayout) popView.findViewById(R.id.studentcircle_xq_liner);
        studentcircle_wz_liner = (LinearLayout) popView.findViewById(R.id.studentcircle_wz_liner);
        studentcircle_xq_liner.setOnClickListener(this);
        studentcircle_wz_liner.setOnClickListener(this);


        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenWidth = size.x;

        // Width is half the screen plus 70 pixels: 610 on a 1080-pixel-wide screen.
        popupWindowcheck = new PopupWindow(popView, screenWidth / 2 + 70, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindowcheck.setFocusable(true);
        popupWindowcheck.setOutsideTouchable(true);
        popupWindowcheck.setBackgroundDrawable(new BitmapDrawable());
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
        popupWindowcheck.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });


        // Horizontal offset that centres the popup on the screen: (1080 / 2) − (610 / 2) = 235 on
        // that screen. The popup is also raised 60 pixels.
        int xpos = wm.getDefaultDisplay().getWidth() / 2 - popupWindowcheck.getWidth() / 2;
        popupWindowcheck.showAsDropDown(view, xpos, -60);// 设置popuWindow的位置
        popView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The first row opens PostedAction_Activity and the second opens
        // ArticleAddAction_Activity. Both go to the login screen when signed out.
        studentcircle_xq_liner.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowcheck.dismiss();
                if (preferencesUtil.getIsLog()) {
                    Intent intent = new Intent(PeopleLearningCircle_Activity.this, PostedAction_Activity.class);
                    ScreenManager.getScreenManager().StartPage(PeopleLearningCircle_Activity.this, intent, true);

                } else {
                    Intent intent = new Intent(PeopleLearningCircle_Activity.this, LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(PeopleLearningCircle_Activity.this, intent, true);

                }

            }
        });
        studentcircle_wz_liner.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowcheck.dismiss();
                if (preferencesUtil.getIsLog()) {
                    Intent intent = new Intent(PeopleLearningCircle_Activity.this, ArticleAddAction_Activity.class);
                    ScreenManager.getScreenManager().StartPage(PeopleLearningCircle_Activity.this, intent, true);

                } else {
                    Intent intent = new Intent(PeopleLearningCircle_Activity.this, LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(PeopleLearningCircle_Activity.this, intent, true);

                }
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Does nothing when data is null. Result 6 updates one row from the extras, result 7
            // reloads the first page, and other codes change nothing.
            switch (resultCode) {
                case 1:
                    data.getExtras().getString("look");
                    break;
                case 6:
                    String hasPraise = data.getExtras().getString("hasPraise");
                    String praiseId = data.getExtras().getString("praiseId");
                    int positionOnClick = data.getExtras().getInt("positionOnClick");
                    List<MicorclassPLBean> applicaitionPLBeanList = (List<MicorclassPLBean>) data
                            .getSerializableExtra("commentlist");
                    List<CircleDynamicPraiseBean> circleDynamicPraiseBeans = (List<CircleDynamicPraiseBean>) data
                            .getSerializableExtra("praiseList");
                    // The row at positionOnClick gets the like flag, praise id, comments and likes
                    // from the extras, but only when hasPraise is non-empty.
                    if (hasPraise != null && !hasPraise.equals("")) {
                        totalArrayList.get(positionOnClick).setHasPraise(hasPraise);
                        totalArrayList.get(positionOnClick).setPraiseId(praiseId);
                        totalArrayList.get(positionOnClick).setCommentList(applicaitionPLBeanList);
                        totalArrayList.get(positionOnClick).setPraiseList(circleDynamicPraiseBeans);
                        listAdapter.notifyDataSetChanged();
                    }

                    break;

                // Same reset as a pull-to-refresh, except that doQuery is called at once and does
                // not wait on the isSucceed gate.
                case 7:
                    refreshLayout.setRefreshing(true);
                    isRefresh = true;
                    start = 0;
                    end = 10;
                    doQuery();
                    break;
                default:
                    break;
            }
        }
    }
}
