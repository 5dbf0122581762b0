/*
 * Shows one learning-circle post with its comment thread, and lets the user like it, comment,
 * reply and delete their own comments. initView reads the post id, author id, list position and
 * praise list from the Intent, builds the header view, and starts the detail request and the first
 * comment-page request. Every network call runs as an LLAsyPostImageTask whose response reaches
 * showResult, which branches on the constant passed to HttpQry and updates the shared lists
 * totalArrayListdetail (the post, read at index 0) and totalArrayListwk (the comments).
 * Pull-to-refresh and load-more go through MHandler and are gated by isSucceed. When refreshtype
 * is 1, back returns the changed state with result code 6.
 */
package cn.obvato.manman.learningcircle;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLayoutChangeListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.app.TzbApplication;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.CircleDynamicBean;
import cn.obvato.mvc.model.CircleDynamicCommentBean;
import cn.obvato.mvc.model.CircleDynamicPraiseBean;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MicorclassPLBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import com.hyphenate.chatuidemo.utils.DateUtil;
import cn.obvato.util.Static;
import cn.obvato.weburl.AutoLinkTextView;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.NoScrollListView;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the Qry receiver for its own requests, as the click listener for the title and header
 * views, and as the CustomerListView callback for list paging.
 */
public class CircleDetail_Activity extends BaseActivity implements Qry, OnClickListener,
        CustomerListView.Callback,OnLayoutChangeListener {
    private CustomerListView mListView;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout back_image_left, menu_image_right;
    private LinearLayout liner_goodstype;
    public EditText weikecontent_edit;// 评论信息
    private Handler mHandler;
    /**
     * Paging window for the comment list: start and end go into the query string, and count is the
     * page size. A refresh resets them to 0 and 10. A load-more sets start to the number of rows
     * already shown, e.g. 10 rows gives start 10 and end 20.
     */
    private int start = 0, end = 10, count = 10;
    private ListAdapter2 listAdapter2;
    public ListAdapter3 list2;
    private Intent intent;
    private View activityRootView;

    public AutoLinkTextView articledetail_title1_text;
    public TextView articledetail_name_text, articledetail_gz_text,
            articledetail_time_text, articledetail_content_text, articledetail_tagname_text,
            articledetail_pl_text, articledetail_dz_text;

    private ProgressBar progressBar;
    /**
     * Holds the post returned by the detail request. All display and like logic reads only index
     * 0, so any code that touches it assumes the detail response has already arrived.
     */
    private ArrayList<CircleDynamicBean> totalArrayListdetail = new ArrayList<>();
    /**
     * Comment rows backing ListAdapter2, newest first. Comments and replies posted locally are
     * inserted at index 0 so they appear at the top without a refetch. The list is also handed
     * back to the caller as commentlist.
     */
    private ArrayList<MicorclassPLBean> totalArrayListwk = new ArrayList<>();
    private ImageView imageView_pop;
    private RelativeLayout initLayout;
    /**
     * isRefresh decides whether the next comment response clears the list or appends to it.
     * isSucceed lets MHandler issue a new request only after the previous detail or comment
     * response. isLoadMore marks a page fetch, so an empty or failed page can step start back by
     * one.
     */
    private boolean isRefresh = true, isSucceed = false, isLoadMore = false;
    private TextView restartTextView, p_textView, restart_textView2;
    private DisplayImageOptions options;// 图像加载
    public TextView wkdetail_title_text, wkjianjie_jiesao_text, wkpingfen_text, wkplcontent_send;
    private String id = "", playerid = "";// 文章id

    /**
     * Reply editor inside the edit_vg_lyt overlay. It is separate from weikecontent_edit in the
     * list header, which posts top-level comments.
     */
    private EditText mCommentEdittext;
    private Button but_comment_send;
    private PopupWindow mPopupWindow;
    public LinearLayout edit_vg_lyt;
    private ShowProgress showProgress;
    private Commonality commonality;
    private View view;
    private CustomizeToast customizeToast;
    private int pisition_id = -1;
    /**
     * Likers of this post, as passed in by the caller. It is updated locally on like and unlike
     * and returned in the result Intent. It is null when the extra is absent; in that case the
     * first like creates it.
     */
    private List<CircleDynamicPraiseBean> praiseList;
    public ImageView item_imageView, item_imageView2, articledetail_photo_image,create_user_id,mysend_photo_image;
    public TextView user_lavel_text, user_lavelname_text;
    /**
     * List position of the post in the calling screen, echoed back unchanged in the result.
     */
    private int positionOnClick = 0;
    public String typeinfo = "1";
    public float ratbarnum = 0f;
    /**
     * Set to 1 by each successful like, unlike, comment, reply or delete; back then returns result
     * code 6 with the updated state instead of just closing.
     */
    public String refreshtype = "0";// 文章详情刷新变量，1需要刷新，0不需要刷新
    private Handler RefreshHandler;
    private int screenHeight = 0;//屏幕高度
    private int keyHeight = 0;//软件盘弹起后所占高度阀值
    /**
     * pisitionid2 is the row tapped for a reply, and pisitionid6 is the row whose nested replies
     * were last requested. The articleGetReply response writes into row pisitionid6, so that index
     * must still point at the same row when the response arrives.
     */
    public int pisitionid2=-1,pisitionid6=-1;
    /**
     * Reply target. These are filled when a comment row is tapped and sent by sendReply as
     * parentId, targetPlayerId and targetPlayerName. They are cleared after a successful reply.
     */
    public String parentId="",replyId="",replyName="";
    /**
     * Delete target: pisitionid7 is the top-level row and pisitionid8 is the nested comment inside
     * it. delReply, below, picks what a successful circleDelComment removes: 1 removes the row, 2
     * removes the nested entry.
     */
    public int pisitionid7=-1,pisitionid8=-1;
    public int delReply=-1;
    protected CustomizeBgDialog m_updateDlg1 = null;
    /**
     * True while the delete popup from popWindow is showing; its dismiss listener sets it back to
     * false.
     */
    public boolean iflong = false;

    @Override
    public void initView() {
        // Order matters here: setTitle and initContent must bind the views before articleDetail
        // reads weikecontent_edit, and before any response reaches showResult.
        setContentView(R.layout.activity_circledetail);
        // Holds the activity weakly. downData and loadData post messages to it rather than calling
        // getComment directly.
        RefreshHandler = new MHandler(this);
        // Shared avatar options: memory and disc cache, RGB_565 bitmaps, and the default photo
        // while loading, for empty URIs and on failure. Corners are rounded with radius 10.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.photo_default)
                .showImageForEmptyUri(R.drawable.photo_default)
                .showImageOnFail(R.drawable.photo_default)
                .displayer(new RoundedBitmapDisplayer(10)).build();
        customizeToast = new CustomizeToast(this);
        intent = getIntent();
        // Each extra is optional. When one is missing, id and playerid stay empty strings and
        // positionOnClick stays 0.
        if (intent.hasExtra("id")){
            id=intent.getStringExtra("id");
        }
        if (intent.hasExtra("playerid")){
            playerid=intent.getStringExtra("playerid");
        }
        if (intent.hasExtra("position")){
            positionOnClick=intent.getIntExtra("position",0);
        }
        if (intent.hasExtra("praiseList")){
            // The Serializable extra is cast without a check, so the caller must put a List of
            // CircleDynamicPraiseBean under this key.
            praiseList = (List<CircleDynamicPraiseBean>) intent.getSerializableExtra("praiseList");
        }
        LinearLayout bg_liner = (LinearLayout) findViewById(R.id.bg_liner);
        bg_liner.setBackgroundResource(R.drawable.transparent_bg_image);
        screenHeight=this.getWindowManager().getDefaultDisplay().getHeight();
        // Threshold derived from the display height, e.g. a height of 1920 px gives 640 px.
        keyHeight=screenHeight/3;
        setTitle();
        initContent();
        // Both requests start at once, and each response reaches showResult independently; either
        // one sets isSucceed when it arrives.
        articleDetail();
        getComment();
    }

    private void setTitle() {
        ImageView item1 = (ImageView) findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        TextView item2 = (TextView) findViewById(R.id.item2);
        item2.setText("");
        item2.setVisibility(View.VISIBLE);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        item_imageView = (ImageView) findViewById(R.id.item_imageView);
        item_imageView.setVisibility(View.VISIBLE);
        item_imageView.setOnClickListener(this);
        // Starts as the unliked icon; the detail response switches it to the pressed icon when
        // hasPraise is 1.
        item_imageView.setImageResource(R.drawable.btn_like);
        // 发布评论
        edit_vg_lyt = (LinearLayout) findViewById(R.id.edit_vg_lyt);
        edit_vg_lyt.setOnClickListener(this);
        // Replaces the listener set just above, because a view keeps only one click listener.
        // Tapping the reply overlay therefore hides it and drops the keyboard, and never reaches
        // onClick.
        edit_vg_lyt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                edit_vg_lyt.setVisibility(View.GONE);
                onFocusChange(false);
            }

        });
        mCommentEdittext = (EditText) findViewById(R.id.edit_comment);
        but_comment_send = (Button) findViewById(R.id.but_comment_send);
        // The reply button goes through onClick, which hides the overlay before calling sendReply.
        but_comment_send.setOnClickListener(this);
    }

    private void initContent() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
        refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1,
                R.color.loading_color2, R.color.loading_color3);
        // A swipe does not fetch directly: downData posts message 0 to MHandler, which refetches
        // only if the previous response has arrived.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                downData();
            }
        });
        mListView = (CustomerListView) findViewById(R.id.xListView);
        mListView.setCallback(this);
        // The post body, the author row and the top-level comment editor live in a header inflated
        // into the list, so they scroll together with the comments.
        View inflate = View.inflate(this, R.layout.view_articledetail, null);
        mysend_photo_image = (ImageView) inflate.findViewById(R.id.mysend_photo_image);
        weikecontent_edit = (EditText) inflate.findViewById(R.id.weikecontent_edit);
        wkplcontent_send = (TextView) inflate.findViewById(R.id.wkplcontent_send);
        wkplcontent_send.setOnClickListener(this);
        articledetail_title1_text = (AutoLinkTextView) inflate.findViewById(R.id.articledetail_title1_text);
        articledetail_photo_image = (ImageView) inflate.findViewById(R.id.articledetail_photo_image);
        articledetail_name_text = (TextView) inflate.findViewById(R.id.articledetail_name_text);
        articledetail_gz_text = (TextView) inflate.findViewById(R.id.articledetail_gz_text);
        articledetail_time_text = (TextView) inflate.findViewById(R.id.articledetail_time_text);
        articledetail_content_text = (TextView) inflate.findViewById(R.id.articledetail_content_text);
        // Long press copies the post text to the clipboard and shows a toast. Returning false
        // leaves the long click unconsumed.
        articledetail_title1_text.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ClipboardManager cm = (ClipboardManager)TzbApplication.getContext().getSystemService(CLIPBOARD_SERVICE);
                cm.setText(articledetail_title1_text.getText().toString());
                customizeToast.SetToastShow("文章信息已复制");
                return false;
            }
        });
        articledetail_tagname_text = (TextView) inflate.findViewById(R.id.articledetail_tagname_text);
        articledetail_pl_text = (TextView) inflate.findViewById(R.id.articledetail_pl_text);
        articledetail_dz_text = (TextView) inflate.findViewById(R.id.articledetail_dz_text);

        mListView.addHeaderView(inflate);
        mHandler = new Handler();
        // Shows the current user's avatar next to the comment editor, with the URL built from the
        // stored uid.
        mImagerLoader.displayImage(Static.getPhotoURL(preferencesUtil.getUid()), mysend_photo_image,
                options);
        weikecontent_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Once the text has a non-blank character, the send control drops its icon
                // background and shows the publish label. It is switched back to the icon only
                // after a successful post in showResult.
                if (s.toString().trim().length() >= 1) {
                    wkplcontent_send.setBackgroundResource(0);
                    wkplcontent_send.setBackgroundColor(
                            getResources().getColor(io.vov.vitamio.R.color.transparent));
                    wkplcontent_send.setText(getResources().getText(R.string.pinglun_fabu_title));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void downData() {
        // Refresh request from the swipe layout; queues message 0 on MHandler after 10 ms.
        RefreshHandler.sendEmptyMessageDelayed(0, 10);
    }

    @Override
    public void loadData() {
        // Load-more request from the list callback; queues message 1, which pages from the current
        // row count.
        RefreshHandler.sendEmptyMessageDelayed(1, 10);

    }

    private void onLoad() {
        // Stops both the swipe spinner and the list footer. Called at the start of the comment and
        // detail responses, and from isSucceed.
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }

    @Override
    public void doQuery() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image_left:
                hideKeyboard(CircleDetail_Activity.this.getWindow().getDecorView()
                        .getWindowToken());
                // With changes pending, this returns result code 6 carrying the list position, the
                // like state and praise id of the post at index 0, the current comments and the
                // likers. Otherwise it goes back without a result.
                if (refreshtype.equals("1")){
                    Intent intent=new Intent();
                    intent.putExtra("positionOnClick",positionOnClick);
                    intent.putExtra("hasPraise",totalArrayListdetail.get(0).getHasPraise());
                    intent.putExtra("praiseId",totalArrayListdetail.get(0).getPraiseId());
                    intent.putExtra("commentlist",totalArrayListwk);
                    intent.putExtra("praiseList", (Serializable) praiseList);
                    // 设置结果，并进行传送
                    CircleDetail_Activity.this.setResult(6,intent);
                    this.finish();
                }else{
                    ScreenManager.getScreenManager().goBlackPage();
                    finish();
                }
                break;
            case R.id.item_imageView://点赞
                if (preferencesUtil.getIsLog()) {
                    if (totalArrayListdetail.size()>0) {
                        // Toggle rule: null, empty or any value other than 1 sends a like, and 1
                        // sends an unlike using the stored praiseId. Nothing happens until the
                        // post detail has loaded.
                        if (totalArrayListdetail.get(0).getHasPraise() == null || totalArrayListdetail.get(0).getHasPraise().equals("")){
                            senddianzan();
                        }else{
                            if (totalArrayListdetail.get(0).getHasPraise().equals("1")) {
                                sendCanceldianzan();
                            } else {
                                senddianzan();
                            }
                        }
                    }
                } else {
                    // Logged-out users are sent to the login page instead.
                    Intent intent = new Intent(this, LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(CircleDetail_Activity.this, intent,
                            true);
                }
                break;
            case R.id.but_comment_send:
                // Hides the overlay before sending. If the reply text is blank, sendReply shows a
                // toast and does not post.
                edit_vg_lyt.setVisibility(View.GONE);
                sendReply();
                break;// 发送回复
            case R.id.restart_textView:
                restartTextView.setVisibility(View.GONE);
                restart_textView2.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                p_textView.setVisibility(View.VISIBLE);
                // Retry: the post is refetched only if it never arrived, which avoids a second
                // copy in totalArrayListdetail. Comments always restart from the first page.
                if (totalArrayListdetail.size() == 0) {
                    articleDetail();
                }
                isRefresh = true;
                start = 0;
                end = count;
                getComment();
                break;
            case R.id.wkplcontent_send:
                hideKeyboard(CircleDetail_Activity.this.getCurrentFocus()
                        .getWindowToken());
                if (preferencesUtil.getIsLog()) {
                    // A blank comment focuses the editor and raises the keyboard instead of
                    // posting.
                    if (weikecontent_edit.getText().toString().trim().equals("")) {
                        onFocusClick(true);
                    } else {
                        sendComment();
                    }
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(CircleDetail_Activity.this, intent,
                            true);
                }

                break;

        }
    }

    private void getIfSave() {
        Map<String, String> map = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true,
                CircleDetail_Activity.this, this, true,
                true);
        String urlString = String.format(Static.urladdPraiseOrCollect, id, "0", "4");
        HttpQry[] qrys = new HttpQry[1];
        HttpQry qry2 = new HttpQry("POST", Static.addPraiseOrCollect2, urlString,
                map, null);
        qrys[0] = qry2;
        task.execute(qrys);

    }
    private void getIfCancelSave() {
        Map<String, String> map = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true,
                CircleDetail_Activity.this, this, true,
                true);
        String urlString = String.format(Static.urldelPraiseOrCollect, id, "0", "4",
                totalArrayListdetail.get(0).getCollectId());
        HttpQry[] qrys = new HttpQry[1];
        HttpQry qry2 = new HttpQry("POST", Static.delPraiseOrCollect2, urlString,
                map, null);
        qrys[0] = qry2;
        task.execute(qrys);

    }

    /**
     * Requests the post, appending the playerId query parameter after formatting. The response is
     * handled in showResult under Static.articleDetail.
     */
    private void articleDetail() {
        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("content", weikecontent_edit.getText().toString());
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true,
                CircleDetail_Activity.this, this, true, true);
        String urlString = String.format(Static.urlarticleDetail, id)+"?playerId="+playerid;
        HttpQry[] qrys = new HttpQry[1];
        HttpQry qry2 = new HttpQry("GET", Static.articleDetail, urlString, map2, null);
        qrys[0] = qry2;
        task.execute(qrys);
    }

    /**
     * Posts a top-level comment with type 2, the same type the comment query asks for and the
     * adapter shows as a plain comment. When the response arrives, the editor text is read again
     * to build the local item, so the editor must not be cleared in between.
     */
    private void sendComment() {
        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("content", weikecontent_edit.getText().toString().trim());
        map2.put("type","2");
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true,
                CircleDetail_Activity.this, this, true, true);
        String urlString = String.format(Static.urlarticleaddComment, id,"0");
        HttpQry[] qrys = new HttpQry[1];
        HttpQry qry2 = new HttpQry("POST", Static.articleaddComment,
                urlString, map2, null);
        qrys[0] = qry2;
        task.execute(qrys);
    }

    /**
     * Posts a reply with type 3 to the comment chosen by tapping a row; parentId, replyId and
     * replyName must already have been set by that tap. Blank input hides the keyboard through
     * onFocusClick(false) and shows a hint toast instead.
     */
    private void sendReply() {
        if (mCommentEdittext.getText().toString().trim().equals("")){
            onFocusClick(false);
            customizeToast.SetToastShow(getResources().getString(R.string.studentcircle_huifu_string));
        }else{
            Map<String, String> map2 = new HashMap<String, String>();
            map2.put("content", mCommentEdittext.getText().toString().trim());
            map2.put("type","3");
            map2.put("targetPlayerId",replyId);
            map2.put("targetPlayerName",replyName);
            map2.put("parentId",parentId);

            LLAsyPostImageTask task = new LLAsyPostImageTask("1", true,
                    CircleDetail_Activity.this, this, true, true);
            String urlString = String.format(Static.urlarticleaddReply,id,"0");
            HttpQry[] qrys = new HttpQry[1];
            HttpQry qry2 = new HttpQry("POST", Static.articleaddReply,
                    urlString, map2, null);
            qrys[0] = qry2;
            task.execute(qrys);
        }

    }

    /**
     * Likes the post, using the post id, 0 and 1 as format arguments. The new praise id comes back
     * in the response's desc.
     */
    private void senddianzan() {
        Map<String, String> map = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true,
                CircleDetail_Activity.this, this, true,
                true);
        String urlString = String.format(Static.urladdPraiseOrCollect, id, "0", "1");
        HttpQry[] qrys = new HttpQry[1];
        HttpQry qry2 = new HttpQry("POST", Static.addPraiseOrCollect, urlString,
                map, null);
        qrys[0] = qry2;
        task.execute(qrys);

    }
    /**
     * Unlikes using the praiseId of the post at index 0. That id is set either by the detail
     * response or by a successful like.
     */
    private void sendCanceldianzan() {
        Map<String, String> map = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true,
                CircleDetail_Activity.this, this, true,
                true);
        String urlString = String.format(Static.urldelPraiseOrCollect, id, "0", "1",totalArrayListdetail.get(0).getPraiseId());
        HttpQry[] qrys = new HttpQry[1];
        HttpQry qry2 = new HttpQry("POST", Static.delPraiseOrCollect, urlString,
                map, null);
        qrys[0] = qry2;
        task.execute(qrys);

    }

    /**
     * Fetches one page from start to end, newest first, asking for both comment types 2 and 3.
     * Unlike the other requests, it passes false as the fifth task argument.
     */
    private void getComment() {
        Map<String, String> map = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true,
                CircleDetail_Activity.this, this, false, true);
        String urlString = String.format(Static.urlarticlegetCommentList, id,"0") + "?start=" +
                start + "&end=" + end + "&sortOrder=desc&types=2,3";
        HttpQry[] qrys = new HttpQry[1];
        HttpQry qry2 = new HttpQry("GET", Static.articlegetCommentList,
                urlString, map, null);
        qrys[0] = qry2;
        task.execute(qrys);
    }

    @Override
    public void showResult(int method, Object result) {
        if (method == Static.articlegetCommentList) {
            onLoad();
            // Marks the previous request as done, so MHandler will accept the next refresh or
            // load-more.
            isSucceed = true;
            Commonality commonality = (Commonality) result;
            if (commonality != null) {
                if (commonality.getMicorclassPLBean() != null) {
                    // A refresh replaces the list; a load-more appends to it.
                    if (isRefresh) {
                        totalArrayListwk.clear();
                    }
                    // Empty page: the adapter is still bound or notified, so a refresh that
                    // returned nothing shows an empty list. On a load-more, start is stepped back
                    // by one, e.g. 10 becomes 9.
                    if (commonality.getMicorclassPLBean().size() == 0) {// 没有数据
                        setContent2();
                        dataIsEmpty();
                        if (isLoadMore) {
                            start--;
                        }
                    } else {
                        int size = commonality.getMicorclassPLBean().size();
                        for (int i = 0; i < size; i++) {
                            totalArrayListwk.add(commonality.getMicorclassPLBean().get(i));
                        }
                        setContent2();
                        // After the first non-empty page, later responses notify the existing
                        // adapter instead of creating a new one, until a refresh sets isRefresh
                        // again.
                        isRefresh = false;
                    }

                } else {
                    // Code -1 from the server sends the user to login with a toast; any other
                    // failure falls back to linkDead.
                    if (commonality.getCode() == -1){
                        Intent intent=new Intent(this,LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(this,intent,false);
                        customizeToast.SetToastShow("请您先登录！");
                    }else{
                        if (isLoadMore) {
                            start--;
                        }
                        linkDead();
                    }
                }
                // Cleared on every non-null comment response, whether it succeeded or not.
                isLoadMore = false;
            }
        }
        if (method == Static.articleDetail) {
            onLoad();
            isSucceed = true;
            Commonality commonality = (Commonality) result;
            if (commonality != null) {
                if (commonality.getCode()==1) {
                    if (commonality.getCircleDynamicBean().size() == 0) {// 没有数据

                    } else {
                        int size = commonality.getCircleDynamicBean().size();
                        for (int i = 0; i < size; i++) {
                            // Beans are appended, not replaced. Only index 0 is displayed, which
                            // is why a retry refetches the detail only while the list is empty.
                            totalArrayListdetail.add(commonality.getCircleDynamicBean().get(i));
                        }
                        // Turns literal backslash-n sequences from the server into newlines, and
                        // each pair of carriage returns into one newline. For example, the text
                        // a\nb becomes two lines.
                        String content=totalArrayListdetail.get(0).getContent().replace("\\n","\n");
                        content=content.replace("\r\r","\n");
                        articledetail_title1_text.setText(content);
                        mImagerLoader.displayImage(
                                Static.getPhotoURL(totalArrayListdetail.get(0).getPlayerId()),
                                articledetail_photo_image, options);

                        // Tapping the author's avatar opens their profile page with the post id,
                        // nickname and player id, or the login page when logged out.
                        articledetail_photo_image.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v){
                                if (BaseActivity.preferencesUtil.getIsLog()) {
                                    Intent intent = new Intent(CircleDetail_Activity.this, ExportiPeopleActivity.class);
                                    intent.putExtra("id", totalArrayListdetail.get(0).getId());
                                    intent.putExtra("name",totalArrayListdetail.get(0).getNickName());
                                    intent.putExtra("playerid",totalArrayListdetail.get(0).getPlayerId());
                                    ScreenManager.getScreenManager().StartPage(CircleDetail_Activity.this, intent,
                                            true);
                                } else {
                                    Intent intent = new Intent(CircleDetail_Activity.this, LoginActivity.class);
                                    ScreenManager.getScreenManager().StartPage(CircleDetail_Activity.this, intent,
                                            true);
                                }
                            }
                        });

                        // An author with no nickname is shown as a fixed resource string followed
                        // by their player id.
                        if (totalArrayListdetail.get(0).getNickName()!=null&&!totalArrayListdetail.get(0).getNickName().equals("")){
                            articledetail_name_text.setText(totalArrayListdetail.get(0).getNickName());
                        }else{
                            articledetail_name_text.setText(getResources().getString(R.string.userinfo_normal_string)+totalArrayListdetail.get(0).getPlayerId());
                        }
                        // The counters are shown as the raw strings from the server. Later
                        // handlers parse these TextViews as integers, so they must hold numeric
                        // text.
                        articledetail_gz_text.setText(totalArrayListdetail.get(0).getSpotNum());
                        articledetail_pl_text.setText(totalArrayListdetail.get(0).getCommentNumber());
                        articledetail_dz_text.setText(totalArrayListdetail.get(0).getPraiseNumber());
                        articledetail_time_text.setText(DateUtil.getTimeDelsfm(totalArrayListdetail.get(0).getCreateDate()));
                        articledetail_tagname_text.setText(totalArrayListdetail.get(0).getLabel());
                        // The constant is compared first, so a null hasPraise shows the unliked
                        // icon.
                        if ("1".equals(totalArrayListdetail.get(0).getHasPraise())){
                            item_imageView.setImageResource(R.drawable.btn_like_preeesd);
                        }else{
                            item_imageView.setImageResource(R.drawable.btn_like);
                        }
                    }
                } else {
                    if (commonality.getCode() == -1){
                        Intent intent=new Intent(this,LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(this,intent,false);
                        customizeToast.SetToastShow("请您先登录！");
                    }else {
                        if (isLoadMore) {
                            start--;
                        }
                        linkDead();
                    }
                }
                isLoadMore = false;
            }
        }
        if (method == Static.articleaddComment) {
            Commonality commonality = (Commonality) result;
            if (commonality != null) {
                if (commonality.getCode()==1) {
                    // On success, the new comment is built locally from the stored user profile
                    // and the commentId returned by the server, rather than by refetching the
                    // page.
                    MicorclassPLBean info=new MicorclassPLBean();
                    info.setContent(weikecontent_edit.getText().toString().trim());
                    info.setPlayerName(preferencesUtil.getUsername());
                    info.setNickName(preferencesUtil.getNickname());
                    info.setPlayerId(preferencesUtil.getUid());
                    info.setCreateDate(DateUtil.getSystemDateAll());
                    info.setId(commonality.getCommentId());
                    info.setCommentList(new ArrayList<CircleDynamicCommentBean>());
                    info.setType("2");
                    // Prepends by copying: the new item first, then the old rows, which are then
                    // written back into the same list object so the adapter keeps its reference.
                    List<MicorclassPLBean> picture_array =new ArrayList<>();
                    picture_array.add(info);
                    picture_array.addAll(totalArrayListwk);
                    totalArrayListwk.clear();
                    totalArrayListwk.addAll(picture_array);
                    // Raises the shown count by one, treating blank as 0: blank gives 1, and 7
                    // gives 8.
                    int i=(articledetail_pl_text.getText().toString().trim().equals("") ? 0 : Integer.parseInt(articledetail_pl_text.getText().toString().trim()))+1;
                    articledetail_pl_text.setText(""+i);
                    listAdapter2.notifyDataSetChanged();
                    refreshtype="1";
                    customizeToast.SetToastShow(getResources().getString(R.string.microclass_wkpl_title));
                    weikecontent_edit.setText("");
                    wkplcontent_send.setText("");
                    wkplcontent_send.setBackgroundResource(R.drawable.icon_edit);
                    weikecontent_edit.setHint(getResources().getString(R.string.wish_content_tips));
                    // The post bean's own count is raised too, so the value returned to the caller
                    // matches; null or blank counts as 0.
                    int num = totalArrayListdetail.get(0).getCommentNumber() != null&&!totalArrayListdetail.get(0).getCommentNumber().equals("") ? Integer.parseInt(totalArrayListdetail.get(0).getCommentNumber()) : 0;
                    totalArrayListdetail.get(0).setCommentNumber(num + 1 + "");
                } else {
                    if (commonality.getCode() == -1){
                        Intent intent=new Intent(this,LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(this,intent,false);
                        customizeToast.SetToastShow("请您先登录！");
                    }
                }
            }
        }
        if (method == Static.articleaddReply) {
            Commonality commonality = (Commonality) result;
            if (commonality != null) {
                if (commonality.getCode()==1) {
                    // The reply becomes a top-level row of type 3 that carries its target; the
                    // adapter renders it with the reply-to prefix.
                    edit_vg_lyt.setVisibility(View.GONE);
                    MicorclassPLBean info=new MicorclassPLBean();
                    info.setContent(mCommentEdittext.getText().toString().trim());
                    info.setPlayerName(preferencesUtil.getUsername());
                    info.setNickName(preferencesUtil.getNickname());
                    info.setPlayerId(preferencesUtil.getUid());
                    info.setCreateDate(DateUtil.getSystemDateAll());
                    info.setId(commonality.getCommentId());
                    info.setCommentList(new ArrayList<CircleDynamicCommentBean>());
                    info.setType("3");
                    info.setTargetPlayerName(replyName);
                    info.setTargetPlayerId(replyId);
                    refreshtype="1";
                    List<MicorclassPLBean> picture_array =new ArrayList<>();
                    picture_array.add(info);
                    picture_array.addAll(totalArrayListwk);
                    totalArrayListwk.clear();
                    totalArrayListwk.addAll(picture_array);
                    listAdapter2.notifyDataSetChanged();
                    customizeToast.SetToastShow(getResources().getString(R.string.microclass_wkpl_title));
                    mCommentEdittext.setText("");
                    mCommentEdittext.setHint(getResources().getString(R.string.studentcircle_huifu_string));
                    // Clears the reply target, so the next reply needs a new row tap.
                    parentId = "";
                    replyId = "";
                    replyName = "";
                } else {
                    if (commonality.getCode() == -1){
                        Intent intent=new Intent(this,LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(this,intent,false);
                        customizeToast.SetToastShow("请您先登录！");
                    }
                }
            }
        }
        if (method == Static.addPraiseOrCollect) {
            Commonality commonality = (Commonality) result;
            if (commonality != null) {
                if (commonality.getCode()==1) {
                    refreshtype="1";
                    // The server's desc holds the new praise id. It is stored on the post for a
                    // later unlike, and used as the id of the local praise entry.
                    totalArrayListdetail.get(0).setPraiseId(commonality.getDesc());
                    item_imageView.setImageResource(R.drawable.btn_like_preeesd);
                    totalArrayListdetail.get(0).setHasPraise("1");
                    CircleDynamicPraiseBean circleDynamicPraiseBean=new CircleDynamicPraiseBean();
                    circleDynamicPraiseBean.setId(commonality.getDesc());
                    circleDynamicPraiseBean.setNickName(preferencesUtil.getNickname());
                    circleDynamicPraiseBean.setPlayerId(preferencesUtil.getUid());
                    circleDynamicPraiseBean.setPlayerName(preferencesUtil.getUsername());
                    if (praiseList == null) {
                        praiseList = new ArrayList<>();
                    }
                    praiseList.add(circleDynamicPraiseBean);
                    // Parses the shown like count, e.g. 3 becomes 4; the text must be numeric.
                    int a=Integer.parseInt(articledetail_dz_text.getText().toString())+1;
                    articledetail_dz_text.setText(""+a);
                } else {
                    // On failure, desc is shown as the error text.
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            }
        }
        if (method == Static.delPraiseOrCollect) {
            Commonality commonality = (Commonality) result;
            if (commonality != null) {
                if (commonality.getCode()==1) {
                    refreshtype="1";
                    totalArrayListdetail.get(0).setPraiseId("");
                    item_imageView.setImageResource(R.drawable.btn_like);
                    totalArrayListdetail.get(0).setHasPraise("0");
                    // Removes only the first liker whose player id matches the current uid, then
                    // stops.
                    for (int i=0;praiseList!=null&&i<praiseList.size();i++){
                        if (praiseList.get(i).getPlayerId().equals(preferencesUtil.getUid())){
                            praiseList.remove(i);
                            break;
                        }
                    }
                    // Lowers the shown like count, e.g. 4 becomes 3.
                    int a=Integer.parseInt(articledetail_dz_text.getText().toString())-1;
                    articledetail_dz_text.setText(""+a);
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            }
        }
        if (method == Static.articleGetReply) {
            Commonality commonality = (Commonality) result;
            if (commonality != null) {
                if (commonality.getCode()==1) {
                    List<CircleDynamicCommentBean> picture_array = new ArrayList<CircleDynamicCommentBean>();
                    // Replaces the row's nested comments with the fetched ones, keeps the previous
                    // list in cache, and marks the row open. The row is pisitionid6, recorded by
                    // the tap that called openPLhf.
                    int size = commonality.getCircleDynamicCommentBean().size();
                    for (int i = 0; i < size; i++) {
                        picture_array.add(commonality.getCircleDynamicCommentBean().get(i));
                    }
                    totalArrayListwk.get(pisitionid6).setCache(totalArrayListwk.get(pisitionid6).getCommentList());
                    totalArrayListwk.get(pisitionid6).setCommentList(picture_array);
                    totalArrayListwk.get(pisitionid6).setIfopen("1");
                    listAdapter2.notifyDataSetChanged();
                }else{
                    if (commonality.getCode() == -1){
                        Intent intent=new Intent(this,LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(this,intent,false);
                        customizeToast.SetToastShow("请您先登录！");
                    }
                }
            }
        }
        if (method == Static.circleDelComment) {
            Commonality commonality = (Commonality) result;
            if (commonality != null) {
                if (commonality.getCode()==1) {
                    // delReply 1 removes the whole row at pisitionid7 and lowers the shown count.
                    // delReply 2 removes entry pisitionid8 from that row's nested list.
                    if (delReply == 1){
                        totalArrayListwk.remove(pisitionid7);
                        int num = Integer.parseInt(articledetail_pl_text.getText().toString()) - 1;
                        articledetail_pl_text.setText("" + num);
                    }else if (delReply == 2){
                        totalArrayListwk.get(pisitionid7).getCommentList().remove(pisitionid8);
                    }
                    listAdapter2.notifyDataSetChanged();
                    // Both kinds of delete lower the post's own count by one, e.g. 5 becomes 4;
                    // null or blank is treated as 0.
                    int num = totalArrayListdetail.get(0).getCommentNumber() != null&&!totalArrayListdetail.get(0).getCommentNumber().equals("") ? Integer.parseInt(totalArrayListdetail.get(0).getCommentNumber()) : 0;
                    totalArrayListdetail.get(0).setCommentNumber((num - 1) + "");
                    refreshtype="1";
                }
            }
        }
        // Token login result. Success marks the user as logged in, both in preferences and in
        // Static.isLog. Failure or a null result calls returnLogin and shows a toast.
        if (method == Static.loginByToken) {
            Commonality commonality = (Commonality) result;
            if (commonality != null) {
                if (commonality.getCode()==1) {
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
     * Hides the loading views. On a refresh it binds a fresh ListAdapter2; otherwise it notifies
     * the existing one. ListAdapter2 reads totalArrayListwk directly, so the list must be updated
     * before this call.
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

    @Override
    public void hideSuggestMsg() {

    }

    @Override
    public void showSuggestMsg() {
        // Drops any earlier progress reference before asking ShowProgress for one. The show itself
        // is posted, and it is skipped if the activity is finishing by then.
        if (showProgress != null) {
            showProgress = null;
        }
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!CircleDetail_Activity.this.isFinishing()) {
                    showProgress.showProgress(CircleDetail_Activity.this);
                }
            }
        });
    }

    /**
     * Caches a row's views in the convertView tag, so recycled rows skip findViewById.
     */
    public class ViewHolder2 {
        private TextView wish_comment_username, wish_comment_content,
                wish_comment_date;
        public TextView pl_comment_more;
        private ImageView wish_comment_userhead,pinglun_huifu_image,pinglun_delete_image;
        private LinearLayout praise_pl_liner;
        private NoScrollListView pinglun_date_list ;
    }

    /**
     * Renders totalArrayListwk as the comment rows. Listeners are rebuilt on each getView, so a
     * recycled row always acts on its current position.
     */
    class ListAdapter2 extends BaseAdapter {
        @Override
        public int getCount() {
            return totalArrayListwk.size();
        }
        @Override
        public Object getItem(int position) {
            return totalArrayListwk.get(position);
        }
        @Override
        public long getItemId(int position) {
            return 0;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder2 viewholder;
            if (convertView == null) {
                viewholder = new ViewHolder2();
                convertView = LayoutInflater.from(CircleDetail_Activity.this).inflate(
                        R.layout.adapter_microclass_comment_item, null);
                viewholder.wish_comment_username =
                        (TextView) convertView.findViewById(R.id.wish_comment_username);
                viewholder.wish_comment_date =
                        (TextView) convertView.findViewById(R.id.wish_comment_date);
                viewholder.pl_comment_more =
                        (TextView) convertView.findViewById(R.id.pl_comment_more);
                viewholder.wish_comment_content =
                        (TextView) convertView.findViewById(R.id.wish_comment_content);
                viewholder.wish_comment_userhead =
                        (ImageView) convertView.findViewById(R.id.wish_comment_userhead);
                viewholder.pinglun_huifu_image =
                        (ImageView) convertView.findViewById(R.id.pinglun_huifu_image);
                viewholder.pinglun_delete_image =
                        (ImageView) convertView.findViewById(R.id.pinglun_delete_image);
                viewholder.pinglun_date_list = (NoScrollListView) convertView.findViewById(R.id.pinglun_date_list);
                viewholder.praise_pl_liner = (LinearLayout) convertView.findViewById(R.id.praise_pl_liner);
                convertView.setTag(viewholder);
            } else {
                viewholder = (ViewHolder2) convertView.getTag();
            }
            // The delete icon is shown only on the current user's own comments.
            if (totalArrayListwk.get(position).getPlayerId().equals(preferencesUtil.getUid())) {
                viewholder.pinglun_delete_image.setVisibility(View.VISIBLE);
            } else {
                viewholder.pinglun_delete_image.setVisibility(View.GONE);
            }
            viewholder.pinglun_huifu_image.setVisibility(View.VISIBLE);

            if (totalArrayListwk.get(position).getNickName()!=null&&!totalArrayListwk.get(position).getNickName().equals("")){
                viewholder.wish_comment_username.setText(totalArrayListwk.get(position).getNickName());
            }else{
                viewholder.wish_comment_username.
                        setText(getResources().getString(R.string.userinfo_normal_string)+
                                totalArrayListwk.get(position).getPlayerId());
            }
            mImagerLoader.displayImage(
                    Static.getPhotoURL(totalArrayListwk.get(position).getPlayerId()), viewholder.wish_comment_userhead,
                    options);
            viewholder.wish_comment_userhead.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BaseActivity.preferencesUtil.getIsLog()) {
                        Intent intent = new Intent(CircleDetail_Activity.this, ExportiPeopleActivity.class);
                        intent.putExtra("id", totalArrayListwk.get(position).getId());
                        intent.putExtra("name",totalArrayListwk.get(position).getNickName());
                        intent.putExtra("playerid",totalArrayListwk.get(position).getPlayerId());
                        ScreenManager.getScreenManager().StartPage(CircleDetail_Activity.this, intent,
                                true);
                    } else {
                        Intent intent = new Intent(CircleDetail_Activity.this, LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(CircleDetail_Activity.this, intent,
                                true);
                    }
                }
            });
            // Keeps characters 5 to 9 of createDate, e.g. the MM-dd part of a value laid out as
            // yyyy-MM-dd HH:mm:ss. Values shorter than 10 characters make substring throw.
            viewholder.wish_comment_date
                    .setText(totalArrayListwk.get(position).getCreateDate().substring(5, 10));

            // Replies (type 3) get a formatted reply-to prefix naming the target. type is compared
            // directly, so it must not be null.
            if (totalArrayListwk.get(position).getType().equals("3")){
                viewholder.wish_comment_content.setText(String.format(getResources().getString(R.string.wish_content_tips2),totalArrayListwk.get(position).getTargetPlayerName())+totalArrayListwk.get(position).getContent());
            }else{
                viewholder.wish_comment_content.setText(totalArrayListwk.get(position).getContent());
            }
            // This call wins over the VISIBLE set above, so the reply icon keeps its space but is
            // not shown.
            viewholder.pinglun_huifu_image.setVisibility(View.INVISIBLE);
            // Tapping a row prepares a reply: it clears the reply editor and sets its hint and the
            // reply target from that row. If the user is logged in, it also shows the overlay,
            // raises the keyboard and scrolls to the row.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCommentEdittext.setText("");
                    if (totalArrayListwk.get(position).getNickName()!=null&&
                            !totalArrayListwk.get(position).getNickName().equals("")){
                        mCommentEdittext.setHint(String.format(getResources().getString(R.string.wish_content_tips2),totalArrayListwk.get(position).getNickName()));
                        replyName=totalArrayListwk.get(position).getNickName();
                    }else {
                        mCommentEdittext.setHint(String.format(getResources().getString(R.string.wish_content_tips2),getResources().getString(R.string.userinfo_normal_string)+totalArrayListwk.get(position).getPlayerId()));
                        replyName=getResources().getString(R.string.userinfo_normal_string)+totalArrayListwk.get(position).getPlayerId();
                    }
                    replyId=totalArrayListwk.get(position).getPlayerId();
                    parentId=totalArrayListwk.get(position).getId();
                    if (BaseActivity.preferencesUtil.getIsLog()) {
                        pisitionid2 = position;
                        edit_vg_lyt.setVisibility(View.VISIBLE);
                        onFocusChange(true);
                        mListView.setSelection(position);
                        mListView.smoothScrollToPosition(position);
                    }else {
                        Intent intent = new Intent(CircleDetail_Activity.this, LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(CircleDetail_Activity.this, intent,
                                true);
                    }
                }
            });

            viewholder.pl_comment_more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles nested replies. An ifopen of null, empty or 0 opens the row and
                    // fetches its replies through openPLhf, with this row's id as parentId; any
                    // other value closes it locally without a request.
                    pisitionid6 = position;
                    parentId = totalArrayListwk.get(position).getId();
                    if (totalArrayListwk.get(position).getIfopen() != null) {
                        String isOpen = totalArrayListwk.get(position).getIfopen();
                        if (!isOpen.equals("") && !isOpen.equals("0")) {
                            totalArrayListwk.get(position).setIfopen("0");
                        } else {
                            totalArrayListwk.get(position).setIfopen("1");
                            openPLhf();
                        }
                    } else {
                        totalArrayListwk.get(position).setIfopen("1");
                        openPLhf();
                    }
                    notifyDataSetChanged();
                }
            });
            viewholder.pinglun_delete_image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Remembers the row for the circleDelComment response before asking for
                    // confirmation.
                    pisitionid7 = position;
                    deleteDialog(totalArrayListwk.get(position).getId());

                }
            });
            return convertView;
        }
    }

    /**
     * Fetches the replies to the comment in parentId for this post. The result lands in the
     * articleGetReply branch, which writes into row pisitionid6.
     */
    public void openPLhf() {
        Map<String, String> map = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true,
                CircleDetail_Activity.this, this, true,
                true);
        String urlString = String.format(Static.urlArticleGetReply, id,parentId);
        HttpQry[] qrys = new HttpQry[1];
        HttpQry qry2 = new HttpQry("GET", Static.articleGetReply, urlString,
                map, null);
        qrys[0] = qry2;
        task.execute(qrys);
    }
    /**
     * Confirmation dialog for deleting a top-level comment. Cancel only dismisses it; confirm sets
     * delReply to 1 and posts the delete. The dialog stays in m_updateDlg1 until it is confirmed.
     */
    public void deleteDialog(final String id){
        m_updateDlg1 = new CustomizeBgDialog(this);
        m_updateDlg1.setTitle(R.string.warm_prompt);
        m_updateDlg1.setMessage(getResources().getString(R.string.delete_pinglun_title));
        m_updateDlg1.setCanceledOnTouchOutside(false);
        m_updateDlg1.setLeftButton(
                R.string.common_cancel,
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        m_updateDlg1.dismiss();
                    }
                });
        m_updateDlg1.setRightButton(
                R.string.dilog_ok,
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        m_updateDlg1.dismiss();
                        m_updateDlg1 = null;
                        delReply = 1;
                        deletePinglun(id);
                    }
                });
        m_updateDlg1.FullWithCostomizeShow();
    }

    /**
     * The parameter id is the comment id; this.id is the post id, used as the first format
     * argument.
     */
    public void deletePinglun(String id) {
        Map<String, String> map = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true,
                CircleDetail_Activity.this, this, true,
                true);
        String urlString = String.format(Static.urlCircleDelComment, this.id,"0", id);
        HttpQry[] qrys = new HttpQry[1];
        HttpQry qry2 = new HttpQry("POST", Static.circleDelComment, urlString,
                map, null);
        qrys[0] = qry2;
        task.execute(qrys);
    }

    /**
     * Delete popup, created anew on each popWindow call.
     */
    private PopupWindow popupWindow1;

    /**
     * 弹出删除回复菜单
     */
    private void popWindow(View anchor, final String id) {
        // Popup for deleting a nested comment. Confirming sets delReply to 2, posts the delete
        // with the given id, then dismisses the popup. Dismissing resets iflong and restores full
        // window alpha.
        iflong = true;
        view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_window, null);
        popupWindow1 = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow1.setFocusable(true);
        popupWindow1.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the popup can dismiss it.
        popupWindow1.setBackgroundDrawable(new BitmapDrawable());
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1F;
        getWindow().setAttributes(params);
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = CircleDetail_Activity.this
                        .getWindow().getAttributes();
                params.alpha = 1F;
                CircleDetail_Activity.this.getWindow().setAttributes(params);
                iflong = false;
                list2.notifyDataSetChanged();
            }
        });
        // Drops down below the anchor, shifted 13 px up.
        popupWindow1.showAsDropDown(anchor, 0, -13);
        TextView delete_pop_but = (TextView) view.findViewById(R.id.delete_pop_but);
        delete_pop_but.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                delReply = 2;
                deletePinglun(id);
                popupWindow1.dismiss();
            }
        });
    }

    public class ViewHolder3 {
        private TextView xxpl_massage_name, xxpl_massage_content;
        private LinearLayout click_bg_liner;
    }
    /**
     * Adapter for a row's nested comments; each item shows a grey name and a colon, then the
     * content, rendered as HTML.
     */
    class ListAdapter3 extends BaseAdapter{
        private List<CircleDynamicCommentBean> commentList;
        private String type;
        private int index;
        /**
         * type and index are stored as given; only type affects getCount.
         */
        public ListAdapter3(List<CircleDynamicCommentBean> commentList,String type,int index){
            this.commentList=commentList;
            this.type=type;
            this.index=index;
        }
        @Override
        public int getCount() {
            // Caps the shown count at 5 when the list has 5 or more items and type is null or 0.
            // For example, 8 items with type 0 show 5, 8 items with type 1 show 8, and 3 items
            // always show 3.
            if (commentList.size()>=5){
                if (type!=null) {
                    if (type.equals("0")) {
                        return 5;
                    } else {
                        return commentList.size();
                    }
                }else{
                    return 5;
                }
            }else{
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
        public View getView(final int position, View convertView, final ViewGroup parent) {
            final ViewHolder3 viewholder;
            if (convertView == null) {
                viewholder = new ViewHolder3();
                convertView = LayoutInflater.from(CircleDetail_Activity.this).inflate(
                        R.layout.adapter_circleactionitem,null);
                viewholder.xxpl_massage_name =
                        (TextView) convertView.findViewById(R.id.xxpl_massage_name);
                viewholder.xxpl_massage_content =
                        (TextView) convertView.findViewById(R.id.xxpl_massage_content);
                viewholder.click_bg_liner=(LinearLayout) convertView.findViewById(R.id.click_bg_liner);
                convertView.setTag(viewholder);
            } else {
                viewholder = (ViewHolder3) convertView.getTag();
            }
            if (commentList.get(position).getNickName()!=null&&!commentList.get(position).getNickName().equals("")){
                // The name is wrapped in a font tag and passed through Html.fromHtml together with
                // the content, so any markup in either one is interpreted.
                String huise="<font color=\"#D4D5D7\">" +commentList.get(position).getNickName()+"</font>:";
                viewholder.xxpl_massage_name.setText(Html.fromHtml(huise+ commentList.get(position).getContent()));
            }else{
                String huise="<font color=\"#D4D5D7\">" +getResources().getString(R.string.userinfo_normal_string)+commentList.get(position).getPlayerId()+"</font>:";
                viewholder.xxpl_massage_name.setText(Html.fromHtml(huise+commentList.get(position).getContent()));
            }
            viewholder.xxpl_massage_content.setText("");
            return convertView;
        }
    }

    /**
     * Runs the queued refresh and load-more requests. It holds the activity weakly and does
     * nothing once the activity is gone.
     */
    class MHandler extends Handler {
        final WeakReference<CircleDetail_Activity> activityWeakReference;

        MHandler(CircleDetail_Activity activity) {
            activityWeakReference = new WeakReference<CircleDetail_Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CircleDetail_Activity activity = activityWeakReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // Message 0 refreshes from the first page, but only when the previous response
                    // has arrived; it then closes the gate until the next response.
                    if (isSucceed) {
                        isRefresh = true;
                        start = 0;
                        end = count;
                        getComment();
                        isSucceed = false;
                    }
                    break;
                case 1:
                    if (isSucceed) {
                        isRefresh = false;
                        // Message 1 pages from the current row count, e.g. 10 rows requests start
                        // 10 and end 20. It sets isLoadMore so that an empty reply steps start
                        // back.
                        start = listAdapter2.getCount();
                        end = start + count;
                        getComment();
                        isSucceed = false;
                        isLoadMore = true;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void isSucceed(boolean succeed) {
        // Runs for any value of succeed: it stops the spinners and falls back to the failure layout.
        linkDead();
        onLoad();
    }

    /**
     * Used for an empty comment page: hides the retry text and the spinner, and leaves the overlay
     * as it is.
     */
    private void dataIsEmpty() {
        restartTextView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Failure fallback: hides the retry and progress views and makes sure an adapter is bound so
     * the list can render. The overlay stays visible only while the post detail is missing.
     */
    private void linkDead() {
        restartTextView.setVisibility(View.GONE);
        restart_textView2.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        if (listAdapter2 == null) {
            listAdapter2 = new ListAdapter2();
            mListView.setAdapter(listAdapter2);
        } else {
            listAdapter2.notifyDataSetChanged();
        }
        if (totalArrayListdetail.size()>0){
            initLayout.setVisibility(View.GONE);
        }else{
            initLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Rect r = new Rect();
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        if (oldBottom != 0 && bottom != 0) {
            int visibleBottom = r.bottom;
        }
    }

    /**
     * Shows or hides the keyboard for the reply editor 100 ms later, on a new Handler; hiding also
     * hides the reply overlay. toggleSoftInput flips the keyboard, so calling this with true while
     * the keyboard is up hides it.
     */
    private void onFocusChange(final boolean isFocus) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager)
                        mCommentEdittext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (isFocus) {
                    mCommentEdittext.requestFocus();
                    // 调用系统输入法
                    imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                }else{
                    imm.hideSoftInputFromWindow(mCommentEdittext.getWindowToken(), 0);
                    edit_vg_lyt.setVisibility(View.GONE);
                }
            }
        }, 100);
    }

    /**
     * Same as onFocusChange, but for the top-level comment editor, and it leaves the overlay
     * alone.
     */
    private void onFocusClick(final boolean isFocus) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager)
                        weikecontent_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (isFocus) {
                    weikecontent_edit.requestFocus();
                    // 调用系统输入法
                    imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                }else{
                    imm.hideSoftInputFromWindow(weikecontent_edit.getWindowToken(), 0);
                }
            }
        }, 100);
    }
    /**
     * 隐藏软键盘
     */
    private void hideKeyboard(IBinder token) {
        // A null token is ignored.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
