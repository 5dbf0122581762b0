/*
 * Shows one article, chosen by the "id" intent extra, as a list header holding the author,
 * counters, tag and content, with a paged list of comments below it. Each user action builds an
 * HttpQry and runs it through LLAsyPostImageTask with this activity as the Qry callback: liking,
 * collecting, commenting, replying, deleting, expanding replies, pulling to refresh and loading
 * more. showResult then branches on the request-type constant, updates the in-memory lists
 * totalArrayListdetail and totalArrayListwk, and updates the visible counters to match. Successful
 * changes set refreshtype to "1", and the back button passes the changed state to the caller
 * through setResult. Refresh and load-more requests go through MHandler, which ignores them until
 * an earlier detail or comment response has set isSucceed again.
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
import android.text.method.LinkMovementMethod;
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
import cn.obvato.util.NewTextView;
import cn.obvato.util.Static;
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
 * Qry supplies the showResult, showSuggestMsg, hideSuggestMsg, isSucceed and doQuery callbacks
 * used by the request tasks. CustomerListView.Callback supplies downData for refresh and loadData
 * for paging.
 */
public class ArticleDetail_Activity extends BaseActivity implements Qry, OnClickListener, CustomerListView.Callback ,OnLayoutChangeListener{

    /**上下文实体类Cache*/
    private Commonality commonality;
    /**
     * Adapter for the top-level comment rows over totalArrayListwk. setContent2 replaces it while
     * isRefresh is true and only notifies it otherwise; showResult notifies it after every local
     * list change.
     */
    private ListAdapter2 listAdapter2;
    /**
     * Nested-reply adapter whose notifyDataSetChanged is called when the reply delete popup from
     * popWindow is dismissed.
     */
    public ListAdapter3 list2;
    /**刷新控件*/
    private SwipeRefreshLayout refreshLayout;
    /**列表控件*/
    private CustomerListView mListView;
    /**分页*/
    private int start = 0, end = 10, count = 10;

    /**重新加载控件*/
    private TextView restartTextView, restart_textView2, p_textView;
    /**加载数据*/
    private RelativeLayout initLayout;
    /**加载时圈圈*/
    private ProgressBar progressBar;
    /**上下文返回实体类根据协议组装属性*/
    private ArrayList<CircleDynamicBean> totalArrayListdetail = new ArrayList<CircleDynamicBean>();
    /**
     * Comment rows in display order, backing ListAdapter2. Comments and replies sent from this
     * screen are put at index 0, so the newest local entry is always first.
     */
    private ArrayList<MicorclassPLBean> totalArrayListwk = new ArrayList<MicorclassPLBean>();
    /**返回列表时判断是否需要刷新列表*/
    private boolean isRefresh = true;
    /**上下文数据是否从服务器成功返回*/
    private boolean isSucceed = false;
    /**是否加载数据成功，未加载成功上下文应该在减一页*/
    private boolean isLoadMore = false;

    private Intent intent;

    /**
     * Article id from the intent, formatted into every request URL; it stays empty when the extra
     * is missing.
     */
    private String id = "";
    private String type = "";
    /**
     * Viewer id from the intent, appended as the playerId query parameter of the detail request.
     */
    private String playerid = "";
    /**
     * Row index the caller opened this screen from, returned in both result intents so the caller
     * can update that row.
     */
    private int positionOnClick=0;

    public TextView wkdetail_title_text,wkjianjie_jiesao_text,wkpingfen_text;

    public String typeinfo="1";

    public float ratbarnum=0f;
    private ImageView imageView_pop;
    private Button but_comment_send;
    private EditText mCommentEdittext;

    private Handler mHandler;

    private int pisition_id=-1;

    public ImageView mysend_photo_image;
    public EditText weikecontent_edit;
    public TextView wkplcontent_send;
    /**
     * "0" until a comment, reply, like, collect or delete succeeds and sets it to "1". On back, a
     * "1" makes callers outside the "mywenzhang"/"myshoucang" path receive result code 6.
     */
    public String refreshtype="0";
    private View view;
    private PopupWindow mPopupWindow,popupWindow1;

    public ImageView articledetail_photo_image,  create_user_id,  item_imageView,item_imageView2;
    public TextView user_lavelname_text,articledetail_name_text,articledetail_gz_text,articledetail_title1_text,articledetail_time_text,articledetail_tagname_text,
            articledetail_pl_text,articledetail_dz_text;
    public NewTextView articledetail_content_text;
    private LinearLayout back_image_left;
    private LinearLayout menu_image_right;
    public LinearLayout edit_vg_lyt;

    public TextView user_lavel_text;
    private ShowProgress showProgress;

    private LinearLayout liner_goodstype;
    private DisplayImageOptions options;

    /**
     * MHandler instance; message 0 means a full refresh and message 1 means the next comment page.
     */
    private Handler RefreshHandler;

    /**
     * Praise entries passed in by the caller, or null when the extra is absent. That is why the
     * like and unlike branches check for null before changing it. It is returned to the caller
     * with result code 6.
     */
    private List<CircleDynamicPraiseBean> praiseList;
    /**
     * One third of the screen height in pixels; a 1920-pixel screen gives 640.
     */
    private int keyHeight = 0;

    private CustomizeToast          customizeToast;
    /**
     * pisitionid2 records the row last tapped to reply to. pisitionid6 records the row whose
     * nested replies are being loaded; the articleGetReply branch writes into that row.
     */
    public int pisitionid2=-1;
    public int pisitionid6=-1;
    /**
     * Reply target set when a comment row is tapped: parentId is that comment's id, and replyId
     * and replyName are its author. sendReply sends all three, and the reply success branch clears
     * them.
     */
    public String parentId="",replyId="",replyName="";

    /**
     * Marker from the caller; "mywenzhang" and "myshoucang" make the back button use the
     * result-code-7 path.
     */
    public String enter="";

    /**
     * Comes from the intent, then set to "1" after a successful like and "0" after an unlike. It
     * is returned with result code 7.
     */
    public String priseid="";

    /**
     * pisitionid7 is the top-level row picked for deletion. pisitionid8 is the index inside that
     * row's commentList used when a nested reply is deleted.
     */
    public int pisitionid7=-1;
    public int pisitionid8=-1;

    /**
     * Selects the branch in the circleDelComment result: 1 removes a whole top-level row (set by
     * deleteDialog), 2 removes a nested reply (set by the popup in popWindow).
     */
    public int delReply=-1;

    private int screenHeight = 0;//屏幕高度
    protected CustomizeBgDialog m_updateDlg1=null;

    private View activityRootView;
    /**
     * True while the reply delete popup is showing; its dismiss listener sets it back to false.
     */
    public boolean iflong=false;

    @Override
    public void initView() {
        // The order here matters. RefreshHandler and options must exist before any request or
        // image load. initContent must run before articleDetail, because articleDetail reads
        // weikecontent_edit, which initContent inflates.
        setContentView(R.layout.activity_articledetail);
        RefreshHandler=new MHandler(this);
        // Images are cached in memory and on disk and decoded as RGB_565 with in-sample scaling.
        // One placeholder covers loading, empty URI and failure, and the displayer rounds corners
        // by 10.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.photo_default)
                .showImageForEmptyUri(R.drawable.photo_default)
                .showImageOnFail(R.drawable.photo_default).displayer(new RoundedBitmapDisplayer(10)).build();
        customizeToast=new CustomizeToast(this);
        intent = getIntent();
        // Each extra is read only when present, so missing extras leave the defaults: empty
        // strings, position 0 and a null praiseList.
        if (intent.hasExtra("id")) {
            id = intent.getStringExtra("id");
        }
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
        }
        if (intent.hasExtra("playerid")) {
            playerid = intent.getStringExtra("playerid");
        }

        if (intent.hasExtra("enter")) {
            enter = intent.getStringExtra("enter");
        }

        if (intent.hasExtra("priseid")) {
            priseid = intent.getStringExtra("priseid");
        }
        if (intent.hasExtra("position")) {
            positionOnClick = intent.getIntExtra("position",0);
        }
        if (intent.hasExtra("praiseList")) {
            // Unchecked cast of the serializable extra. The list is changed in place by the like
            // and unlike results and later returned to the caller.
            praiseList = (List<CircleDynamicPraiseBean>) intent.getSerializableExtra("praiseList");
        }

        LinearLayout bg_liner=(LinearLayout)findViewById(R.id.bg_liner);
        if(type.equals("1")) {
            bg_liner.setBackgroundResource(R.drawable.transparent_bg_image);
        }else{
            bg_liner.setBackgroundResource(R.drawable.transparent_bg_image);
        }
        // keyHeight is derived from the full display height at creation time; later size changes
        // do not update it.
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        keyHeight = screenHeight/3;
        setTitle();
        initContent();
        // Detail and first comment page are requested back to back, and their responses can reach
        // showResult in either order. Each branch handles only its own request type.
        articleDetail();
        getComment();
    }
    /**
     * 标题
     */
    private void setTitle() {
        // Sets up the header bar: back, like, favorite and the reply overlay. The like and
        // favorite icons start unpressed and change only after the detail response reports
        // hasPraise or hasCollect.
        ImageView headImg = (ImageView) findViewById(R.id.item1);
        headImg.setVisibility(View.VISIBLE);

        TextView head2Text = (TextView) findViewById(R.id.item2);
        head2Text.setText("");
        head2Text.setVisibility(View.VISIBLE);

        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype= (LinearLayout) findViewById(R.id.liner_goodstype);
        menu_image_right=(LinearLayout)findViewById(R.id.menu_image_right);

        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);

        item_imageView= (ImageView) findViewById(R.id.item_imageView);
        item_imageView.setVisibility(View.VISIBLE);
        item_imageView.setOnClickListener(this);
        item_imageView.setImageResource(R.drawable.btn_like);

        item_imageView2= (ImageView) findViewById(R.id.item_imageView2);
        item_imageView2.setVisibility(View.VISIBLE);
        item_imageView2.setOnClickListener(this);
        item_imageView2.setImageResource(R.drawable.btn_favorite);

        edit_vg_lyt=(LinearLayout)findViewById(R.id.edit_vg_lyt);
        edit_vg_lyt.setOnClickListener(this);

        // setOnClickListener keeps only the last listener. Taps on the reply overlay therefore
        // reach this anonymous listener, which closes the overlay and hides the keyboard, and
        // never reach onClick.
        edit_vg_lyt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                edit_vg_lyt.setVisibility(View.GONE);
                //隐藏键盘
                onFocusChange(false);

            }
        });

        // mCommentEdittext is the reply input inside edit_vg_lyt. Its send button runs sendReply
        // through onClick.
        mCommentEdittext=(EditText)findViewById(R.id.edit_comment);
        but_comment_send=(Button)findViewById(R.id.but_comment_send);
        but_comment_send.setOnClickListener(this);
    }
    private void initContent() {
        // These loading and retry views are switched by linkDead, dataIsEmpty, setContent2 and the
        // restart click.
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
        refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1, R.color.loading_color2, R.color.loading_color3);
        // A pull-to-refresh calls downData, which queues a full refresh through MHandler.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                downData();
            }
        });
        mListView = (CustomerListView)findViewById(R.id.xListView);
        mListView.setCallback(this);

        // The article fields and the top-level comment box sit in a list header. Adapter positions
        // in ListAdapter2 therefore count comments only, not this header.
        View headview =View.inflate(this, R.layout.view_articledetail, null);

        mysend_photo_image = (ImageView) headview.findViewById(R.id.mysend_photo_image);
        weikecontent_edit= (EditText) headview.findViewById(R.id.weikecontent_edit);
        wkplcontent_send= (TextView) headview.findViewById(R.id.wkplcontent_send);
        wkplcontent_send.setOnClickListener(this);

        articledetail_title1_text= (TextView) headview.findViewById(R.id.articledetail_title1_text);

        articledetail_photo_image = (ImageView) headview.findViewById(R.id.articledetail_photo_image);

        articledetail_name_text= (TextView) headview.findViewById(R.id.articledetail_name_text);
        articledetail_gz_text= (TextView) headview.findViewById(R.id.articledetail_gz_text);
        articledetail_time_text= (TextView) headview.findViewById(R.id.articledetail_time_text);

        articledetail_content_text= (NewTextView) headview.findViewById(R.id.articledetail_content_text);
        articledetail_content_text.setMovementMethod(LinkMovementMethod.getInstance());
        // A long press copies the displayed article text through the legacy
        // ClipboardManager.setText and shows a toast. Returning false leaves the long click
        // unconsumed.
        articledetail_content_text.setOnLongClickListener(new OnLongClickListener(){
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cm = (ClipboardManager) TzbApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);  //获取剪贴板管理器：
                // 将文章内容放到系统剪贴板里。
                cm.setText(articledetail_content_text.getText().toString());
                customizeToast.SetToastShow("文章信息已复制");
                return false;
            }
        });

        articledetail_tagname_text= (TextView) headview.findViewById(R.id.articledetail_tagname_text);
        articledetail_pl_text= (TextView) headview.findViewById(R.id.articledetail_pl_text);
        articledetail_dz_text= (TextView) headview.findViewById(R.id.articledetail_dz_text);

        mListView.addHeaderView(headview);

        mHandler = new Handler();

        // Shows the signed-in user's avatar next to the comment box, built from the stored uid.
        mImagerLoader.displayImage(Static.getPhotoURL(preferencesUtil.getUid()), mysend_photo_image, options);

        weikecontent_edit.addTextChangedListener(new TextWatcher(){

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Once the box holds non-blank text, the edit icon is replaced by a transparent
                // background and the publish label. The comment success branch in showResult
                // restores the icon and clears the label.
                if (s.toString().trim().length() >=1) {
                    /*
                     * 字符串长度大于等于1，显示发布按钮
                     */
                    wkplcontent_send.setBackgroundResource(0);
                    wkplcontent_send.setBackgroundColor(getResources().getColor(R.color.transparent));
                    wkplcontent_send.setText(getResources().getText(R.string.pinglun_fabu_title));
                }
            }
        });

        // With isRefresh still true, setContent2 installs a fresh ListAdapter2 over the empty
        // comment list, so the list has an adapter before any response arrives.
        setContent2();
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
        // The refresh runs as message 0 on MHandler after 10 ms, not directly; MHandler drops it
        // while isSucceed is false.
        RefreshHandler.sendEmptyMessageDelayed(0, 10);
    }

    @Override
    public void loadData() {
        // Load-more goes through MHandler as message 1 and has the same isSucceed gate.
        RefreshHandler.sendEmptyMessageDelayed(1, 10);
    }

    /**
     * Stops the pull-to-refresh spinner and hides the list footer. It runs at the start of the
     * detail and comment result branches and after a failed request.
     */
    private void onLoad() {
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image_left:
                // The keyboard is hidden before leaving so it does not stay open over the previous
                // screen; the window token comes from whichever view has focus.
                View backFocus = getCurrentFocus();
                if (backFocus != null) {
                    hideKeyboard(backFocus.getWindowToken());
                }
                // Callers entered from "mywenzhang" or "myshoucang" with type other than "1" get
                // result code 7 with the view, comment and praise state. Other callers get code 6
                // only when refreshtype is "1", meaning something changed on this screen. Both
                // paths read the first detail entry; before it has loaded, a "mywenzhang" or
                // "myshoucang" caller simply goes back.
                if(enter.equals("mywenzhang")||enter.equals("myshoucang")){
                    if(type.equals("1") || totalArrayListdetail.isEmpty()){
                        ScreenManager.getScreenManager().goBlackPage();
                        finish();
                    }else{
                        Intent intent = new Intent();
                        //把返回数据存入Intent
                        intent.putExtra("positionOnClick", positionOnClick);
                        intent.putExtra("number",totalArrayListdetail.get(0).getSpotNum());
                        intent.putExtra("commentnumber",totalArrayListdetail.get(0).getCommentNumber());
                        intent.putExtra("praisenumber",totalArrayListdetail.get(0).getHasPraise());
                        intent.putExtra("enter",enter);
                        intent.putExtra("priseid",priseid);
                        //设置返回数据
                        this.setResult(7, intent);
                        finish();
                    }
                    break;
                }else {
                    if (refreshtype.equals("1")) {
                        Intent intent = new Intent();
                        //把返回数据存入Intent
                        intent.putExtra("positionOnClick", positionOnClick);
                        intent.putExtra("hasPraise", totalArrayListdetail.get(0).getHasPraise());
                        intent.putExtra("praiseId", totalArrayListdetail.get(0).getPraiseId());
                        // The full comment list is returned so the caller can show comments added
                        // or removed here.
                        intent.putExtra("commentlist", totalArrayListwk);
                        intent.putExtra("praiseList", (Serializable) praiseList);
                        //设置返回数据
                        this.setResult(6, intent);
                        finish();
                    } else {
                        ScreenManager.getScreenManager().goBlackPage();
                        finish();
                    }
                    break;
                }
            case R.id.but_comment_send:

                // The reply overlay is hidden before sending. sendReply itself handles a blank
                // reply by showing a prompt.
                edit_vg_lyt.setVisibility(View.GONE);
                sendReply();

                break;
            case R.id.item_imageView:
                // Liking needs a signed-in user and a loaded detail, since both actions read entry
                // 0. A hasPraise of "1" sends an unlike; null, empty or any other value sends a
                // like.
                if (preferencesUtil.getIsLog()) {
                    if(totalArrayListdetail.size()>0) {
                        if (totalArrayListdetail.get(0).getHasPraise() != null && !totalArrayListdetail.get(0).getHasPraise().equals("")) {
                            if (totalArrayListdetail.get(0).getHasPraise().equals("1")) {
                                sendCanceldianzan();
                            } else {
                                senddianzan();
                            }
                        } else {
                            senddianzan();
                        }
                    }
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(ArticleDetail_Activity.this,
                            intent, true);
                }
                break;
            case R.id.item_imageView2:
                // Collecting follows the same rules as liking, keyed on hasCollect: "1" removes
                // the collection, anything else adds it.
                if (preferencesUtil.getIsLog()) {
                    if(totalArrayListdetail.size()>0) {
                        if (totalArrayListdetail.get(0).getHasCollect() != null && !totalArrayListdetail.get(0).getHasCollect().equals("")) {
                            if (totalArrayListdetail.get(0).getHasCollect().equals("1")) {
                                getIfCancelSave();
                            } else {
                                getIfSave();
                            }
                        } else {
                            getIfSave();
                        }
                    }
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(ArticleDetail_Activity.this,
                            intent, true);
                }
                break;
            case R.id.restart_textView:
                // The retry tap only switches the overlay to its loading look; it sends no
                // request.
                restartTextView.setVisibility(View.GONE);
                restart_textView2.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                p_textView.setVisibility(View.VISIBLE);
                break;
            case R.id.wkplcontent_send:
                // A blank top-level comment is not sent. The comment box is focused and the
                // keyboard raised instead, after a 100 ms delay.
                View sendFocus = getCurrentFocus();
                if (sendFocus != null) {
                    hideKeyboard(sendFocus.getWindowToken());
                }
                if (preferencesUtil.getIsLog()) {
                    if(weikecontent_edit.getText().toString().trim().equals("")) {
                        onFocusClick(true);
                    }else{
                        sendComment();
                    }
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(ArticleDetail_Activity.this,
                            intent, true);
                }
                break;
        }
    }

    /**
     * Collect and like share the URL template; this call passes "4" as the third argument where a
     * like passes "1". The separate request type addPraiseOrCollect2 is what lets showResult tell
     * the two responses apart.
     */
    private void getIfSave() {
        Map<String, String> params = new HashMap<>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true,
                this, this, true, true);
        String url = String.format(Static.urladdPraiseOrCollect, id, "0","4");
        task.execute(new HttpQry("POST", Static.addPraiseOrCollect2,url, params, null));
    }
    /**
     * Needs the collectId from the loaded detail entry; onClick calls this only when
     * totalArrayListdetail is not empty.
     */
    private void getIfCancelSave() {
        Map<String, String> params = new HashMap<>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true,
                this, this, true, true);
        String url = String.format(Static.urldelPraiseOrCollect, id, "0","4",totalArrayListdetail.get(0).getCollectId());
        task.execute(new HttpQry("POST", Static.delPraiseOrCollect2,url, params, null));
    }
    //文章详情
    private void articleDetail() {
        // GET for the article detail, with the viewer's playerid appended as the playerId query
        // parameter; the params map carries the current comment box text.
        Map<String, String> params = new HashMap<>();
        params.put("content", weikecontent_edit.getText().toString());
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true,
                this, this, true, true);
        String url = String.format(Static.urlarticleDetail, id);
        task.execute(new HttpQry("GET", Static.articleDetail, url+"?playerId="+playerid, params, null));
    }


    //评论
    private void sendComment() {
        // Sends a top-level comment as type "2". The success branch in showResult builds the local
        // row by reading weikecontent_edit again, so the box must keep its text until the response
        // arrives.
        Map<String, String> params = new HashMap<>();
        params.put("content", weikecontent_edit.getText().toString().trim());
        params.put("type", "2");
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true,
                this, this, true, true);
        String url = String.format(Static.urlarticleaddComment, id, "0");
        task.execute(new HttpQry("POST", Static.articleaddComment, url, params, null));
    }
    //回复
    private void sendReply() {

        // A blank reply sends no request; it hides the keyboard of the top-level comment box and
        // shows the reply prompt as a toast.
        if(mCommentEdittext.getText().toString().trim().equals("")) {
            onFocusClick(false);
            customizeToast.SetToastShow(getResources().getString(R.string.studentcircle_huifu_string));

        }else {
            Map<String, String> params = new HashMap<>();
            params.put("content", mCommentEdittext.getText().toString().trim());
            // Type "3" marks a reply. Target player, target name and parentId come from the row
            // tapped last, which set them in ListAdapter2's row click listener.
            params.put("type", "3");
            params.put("targetPlayerId", replyId);
            params.put("targetPlayerName", replyName);
            params.put("parentId", parentId);
            LLAsyPostImageTask task = new LLAsyPostImageTask("1", true,
                    this, this, true, true);
            String url = String.format(Static.urlarticleaddReply, id, "0");
            task.execute(new HttpQry("POST", Static.articleaddReply, url, params, null));
        }
    }
    //点赞
    private void senddianzan(){

        Map<String, String> params = new HashMap<>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true,
                this, this, true, true);
        // Like request; the third URL argument "1" distinguishes it from the collect request,
        // which uses "4" on the same template.
        String url = String.format(Static.urladdPraiseOrCollect, id, "0","1");
        task.execute(new HttpQry("POST", Static.addPraiseOrCollect,url, params, null));

    }
    //取消点赞
    private void sendCanceldianzan(){

        Map<String, String> params = new HashMap<>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true,
                this, this, true, true);
        // Unlike needs the praiseId from entry 0. The like success branch stores that id from the
        // server's desc field.
        String url = String.format(Static.urldelPraiseOrCollect, id, "0","1",totalArrayListdetail.get(0).getPraiseId());
        task.execute(new HttpQry("POST", Static.delPraiseOrCollect,url, params, null));

    }
    //获取文章所有评论
    private void getComment(){
        // Unlike the other requests, this task is built with false as its fifth argument.
        Map<String, String> params = new HashMap<>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true,
                this, this, false, true);
        String url = String.format(Static.urlarticlegetCommentList, id,"0");
        // Asks for comments in descending order, limited to types 2 and 3 (comments and replies),
        // over the current start-to-end range. The first page sends start=0&end=10.
        task.execute(new HttpQry("GET", Static.articlegetCommentList, url+"?start="+start+"&end="+end+"&sortOrder=desc&types=2,3", params, null));
    }
    @Override
    public void showResult(int requestType, Object result) {
        //获取所有评论
        if (requestType == Static.articlegetCommentList) {
            onLoad();
            isSucceed = true;
            Commonality commonality = (Commonality) result;

            if (commonality != null) {
                if (commonality.getMicorclassPLBean() != null) {
                    // On a refresh the page replaces the list; on load-more it is appended to the
                    // rows already held.
                    if (isRefresh) {
                        totalArrayListwk.clear();
                    }
                    if (commonality.getMicorclassPLBean().size() != 0) {
                        int size = commonality.getMicorclassPLBean().size();
                        for (int i = 0; i < size; i++) {
                            totalArrayListwk.add(commonality.getMicorclassPLBean().get(i));
                        }
                        setContent2();
                        // After the first non-empty page, isRefresh is false, so later setContent2
                        // calls notify the existing adapter instead of replacing it.
                        isRefresh = false;
                    } else {
                        setContent2();
                        dataIsEmpty();
                        // An empty page during load-more lowers start by one, for example from 23
                        // to 22, before isLoadMore is cleared.
                        if (isLoadMore) {
                            start--;
                        }
                    }
                } else if (commonality.getCode() == 2) {
                    if(commonality.getLogin_status().equals("2")){
                        returnLogin();
                    }else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                } else {
                    // Any other code is treated as a link failure: load-more rolls start back by
                    // one, and linkDead updates the overlay.
                    if (isLoadMore) {
                        start--;
                    }
                    linkDead();
                }
                // Cleared after every non-null response, so the rollback applies only to the
                // request that set it.
                isLoadMore = false;
            }
        }
        //文章详情
        if (requestType == Static.articleDetail) {
            onLoad();
            isSucceed = true;
            Commonality commonality = (Commonality) result;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    if (commonality.getCircleDynamicBean().size() != 0) {
                        totalArrayListdetail.clear();
                        int size = commonality.getCircleDynamicBean().size();
                        for (int i = 0; i < size; i++) {
                            totalArrayListdetail.add(commonality.getCircleDynamicBean().get(i));
                        }

                        articledetail_title1_text.setText(totalArrayListdetail.get(0).getTitle());

                        mImagerLoader.displayImage(Static.getPhotoURL(totalArrayListdetail.get(0).getPlayerId()),articledetail_photo_image,options);

                        // Tapping the author's avatar opens their personal page when signed in, or
                        // the login screen otherwise.
                        articledetail_photo_image.setOnClickListener(new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(preferencesUtil.getIsLog()) {
                                    //点击别人圈子进入个人空间
                                    Intent intent = new Intent(ArticleDetail_Activity.this, ExportiPeopleActivity.class);
                                    intent.putExtra("id", totalArrayListdetail.get(0).getId());
                                    intent.putExtra("name", totalArrayListdetail.get(0).getNickName());
                                    intent.putExtra("playerid", totalArrayListdetail.get(0).getPlayerId());
                                    ScreenManager.getScreenManager().StartPage(ArticleDetail_Activity.this,
                                            intent, true);
                                }else{
                                    Intent intent = new Intent(ArticleDetail_Activity.this, LoginActivity.class);
                                    ScreenManager.getScreenManager().StartPage(ArticleDetail_Activity.this,
                                            intent, true);
                                }
                            }
                        });
                        // An author without a nickname is shown as the default user label followed
                        // by the player id.
                        if(totalArrayListdetail.get(0).getNickName()==null||totalArrayListdetail.get(0).getNickName().equals("")) {
                            articledetail_name_text.setText(getResources().getString(R.string.userinfo_normal_string)+totalArrayListdetail.get(0).getPlayerId());
                        }else{
                            articledetail_name_text.setText(totalArrayListdetail.get(0).getNickName());
                        }
                        articledetail_gz_text.setText(totalArrayListdetail.get(0).getSpotNum());
                        articledetail_pl_text.setText(totalArrayListdetail.get(0).getCommentNumber());
                        articledetail_dz_text.setText(totalArrayListdetail.get(0).getPraiseNumber());
                        articledetail_time_text.setText(DateUtil.getTimeDelsfm(totalArrayListdetail.get(0).getCreateDate()));
                        String contentinfo=totalArrayListdetail.get(0).getContent();
                        // Normalizes line breaks in the content: a literal backslash-n becomes a
                        // newline, "\r\r" becomes a blank line and any other "\r" becomes a
                        // newline. "a\r\rb" is shown as "a", an empty line and "b".
                        contentinfo=contentinfo.replace("\\n", "\n").replace("\r\r", "\n\n").replace("\r", "\n");
                        articledetail_content_text.setText(contentinfo);
                        articledetail_tagname_text.setText(totalArrayListdetail.get(0).getLabel());

                        // Calling "1".equals with the field as argument treats a null hasPraise or
                        // hasCollect as not set.
                        if("1".equals(totalArrayListdetail.get(0).getHasPraise())){
                            item_imageView.setImageResource(R.drawable.btn_like_preeesd);
                        }else{
                            item_imageView.setImageResource(R.drawable.btn_like);
                        }

                        if("1".equals(totalArrayListdetail.get(0).getHasCollect())){
                            item_imageView2.setImageResource(R.drawable.btn_favorite_alr);
                        }else{
                            item_imageView2.setImageResource(R.drawable.btn_favorite);
                        }
                    }
                } else if (commonality.getCode() == 2) {
                    if(commonality.getLogin_status().equals("2")){
                        returnLogin();
                    }else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                } else {
                    if (isLoadMore) {
                        start--;
                    }
                    linkDead();
                }
                isLoadMore = false;
            }
        }

        //评论
        if (requestType == Static.articleaddComment) {
            Commonality commonality = (Commonality) result;
            if (commonality != null) {
                if (commonality.getCode() == 1) {

                    MicorclassPLBean bean = new MicorclassPLBean();
                    bean.setContent(weikecontent_edit.getText().toString().trim());
                    bean.setPlayerName(preferencesUtil.getUsername());
                    bean.setNickName(preferencesUtil.getNickname());
                    bean.setPlayerId(preferencesUtil.getUid());
                    bean.setCreateDate(DateUtil.getSystemDateAll());
                    // The server's commentId becomes the row id; the delete and expand actions
                    // send this id.
                    bean.setId(commonality.getCommentId());
                    bean.setCommentList(new ArrayList<CircleDynamicCommentBean>());
                    bean.setType("2");

                    List<MicorclassPLBean> arr = new ArrayList<MicorclassPLBean>();
                    arr.add(bean);
                    arr.addAll(totalArrayListwk);

                    totalArrayListwk.clear();
                    totalArrayListwk.addAll(arr);

                    // textCount treats a blank counter as 0, so an empty counter becomes 1 after
                    // the first comment.
                    articledetail_pl_text.setText((textCount(articledetail_pl_text) + 1)+"");
                    listAdapter2.notifyDataSetChanged();
                    refreshtype="1";
                    customizeToast.SetToastShow(getResources().getString(R.string.microclass_wkpl_title));

                    // Resets the comment box and restores the edit icon, which the TextWatcher
                    // replaced with the publish label.
                    weikecontent_edit.setText("");
                    wkplcontent_send.setText("");
                    wkplcontent_send.setBackgroundResource(R.drawable.icon_edit);
                    weikecontent_edit.setHint(this.getResources().getString(R.string.wish_content_tips));

                    // Keeps entry 0's commentNumber in step with the counter for the code-7
                    // result; a null or empty count is taken as 0, so it becomes 1.
                    int commentNumber=0;
                    if(totalArrayListdetail.get(0).getCommentNumber()!=null && !totalArrayListdetail.get(0).getCommentNumber().equals("")) {
                        commentNumber = Integer.parseInt(totalArrayListdetail.get(0).getCommentNumber());
                    }
                    commentNumber=commentNumber+1;
                    totalArrayListdetail.get(0).setCommentNumber(commentNumber + "");
                } else if (commonality.getCode() == 2) {
                    if(commonality.getLogin_status().equals("2")){
                        returnLogin();
                    }else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }
        //回复
        if (requestType == Static.articleaddReply) {
            Commonality commonality = (Commonality) result;
            if (commonality != null) {
                if (commonality.getCode() == 1) {

                    edit_vg_lyt.setVisibility(View.GONE);

                    MicorclassPLBean bean = new MicorclassPLBean();
                    bean.setContent(mCommentEdittext.getText().toString().trim());
                    bean.setPlayerName(preferencesUtil.getUsername());
                    bean.setNickName(preferencesUtil.getNickname());
                    bean.setPlayerId(preferencesUtil.getUid());
                    bean.setCreateDate(DateUtil.getSystemDateAll());
                    bean.setId(commonality.getCommentId());
                    bean.setCommentList(new ArrayList<CircleDynamicCommentBean>());
                    bean.setType("3");
                    bean.setTargetPlayerName(replyName);
                    bean.setTargetPlayerId(replyId);

                    List<MicorclassPLBean> arr = new ArrayList<MicorclassPLBean>();
                    arr.add(bean);
                    arr.addAll(totalArrayListwk);

                    totalArrayListwk.clear();
                    totalArrayListwk.addAll(arr);
                    refreshtype="1";
                    listAdapter2.notifyDataSetChanged();
                    customizeToast.SetToastShow(getResources().getString(R.string.microclass_wkpl_title));

                    mCommentEdittext.setText("");
                    mCommentEdittext.setHint(this.getResources().getString(R.string.studentcircle_huifu_string));
                    // Clears the reply target so the next reply must pick a row again.
                    parentId="";
                    replyId="";
                    replyName="";

                } else if (commonality.getCode() == 2) {
                    if(commonality.getLogin_status().equals("2")){
                        returnLogin();
                    }else{
                        customizeToast.SetToastShow(commonality.getDesc());
                    }

                }
            }
        }
        //点赞
        if (requestType == Static.addPraiseOrCollect) {
            Commonality commonality = (Commonality) result;
            if (commonality != null) {
                if(commonality.getCode()==1){
                    refreshtype="1";
                    priseid="1";
                    totalArrayListdetail.get(0).setPraiseId(commonality.getDesc());
                    item_imageView.setImageResource(R.drawable.btn_like_preeesd);
                    totalArrayListdetail.get(0).setHasPraise("1");

                    CircleDynamicPraiseBean circleDynamicPraiseBean=new CircleDynamicPraiseBean();
                    circleDynamicPraiseBean.setId(commonality.getDesc());
                    circleDynamicPraiseBean.setNickName(preferencesUtil.getNickname());
                    circleDynamicPraiseBean.setPlayerId(preferencesUtil.getUid());
                    circleDynamicPraiseBean.setPlayerName(preferencesUtil.getUsername());
                    if(praiseList!=null)
                        praiseList.add(circleDynamicPraiseBean);
                    // Increments the header like counter by parsing its current text; "5" becomes
                    // "6".
                    articledetail_dz_text.setText((Integer.parseInt(articledetail_dz_text.getText().toString()) + 1)+"");

                }else if(commonality.getLogin_status().equals("2")){
                    returnLogin();
                }else{
                    customizeToast.SetToastShow(commonality.getDesc());
                }

            }
        }

        // Unlike result. The first praise entry whose playerId matches the current uid is removed;
        // the break stops after that one, so duplicates past the first stay.
        if (requestType == Static.delPraiseOrCollect) {
            Commonality commonality = (Commonality) result;
            if (commonality != null) {
                if(commonality.getCode()==1){
                    refreshtype="1";
                    priseid="0";
                    totalArrayListdetail.get(0).setPraiseId("");
                    item_imageView.setImageResource(R.drawable.btn_like);
                    totalArrayListdetail.get(0).setHasPraise("0");
                    if(praiseList!=null) {
                        for (int i = 0; i < praiseList.size(); i++) {
                            if (praiseList.get(i).getPlayerId().equals(preferencesUtil.getUid())) {
                                praiseList.remove(i);
                                break;
                            }
                        }
                    }
                    articledetail_dz_text.setText((Integer.parseInt(articledetail_dz_text.getText().toString()) - 1)+"");

                }else if(commonality.getLogin_status().equals("2")){
                    returnLogin();
                }else{
                    customizeToast.SetToastShow(commonality.getDesc());
                }

            }
        }
        //收藏
        if (requestType == Static.addPraiseOrCollect2) {
            Commonality commonality = (Commonality) result;
            if (commonality != null) {
                if(commonality.getCode()==1){
                    refreshtype="1";
                    totalArrayListdetail.get(0).setCollectId(commonality.getDesc());
                    item_imageView2.setImageResource(R.drawable.btn_favorite_alr);
                    totalArrayListdetail.get(0).setHasCollect("1");
                }else if(commonality.getLogin_status().equals("2")){
                    returnLogin();
                }else{
                    customizeToast.SetToastShow(commonality.getDesc());
                }

            }
        }

        // Cancel-collect result. It clears collectId and sets hasCollect to "0", so the next tap
        // sends a collect again.
        if (requestType == Static.delPraiseOrCollect2) {
            Commonality commonality = (Commonality) result;
            if (commonality != null) {
                if(commonality.getCode()==1) {
                    refreshtype = "1";
                    totalArrayListdetail.get(0).setCollectId("");
                    item_imageView2.setImageResource(R.drawable.btn_favorite);
                    totalArrayListdetail.get(0).setHasCollect("0");
                }else if(commonality.getLogin_status().equals("2")){
                    returnLogin();
                }else{
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            }
        }

        // Nested replies for the row at pisitionid6, set by its "more" click. The previous
        // commentList is kept through setCache before the server list replaces it, and ifopen is
        // set to "1".
        if (requestType == Static.articleGetReply) {
            Commonality commonality = (Commonality) result;
            if (commonality != null) {

                if(commonality.getCode()==1) {

                    List<CircleDynamicCommentBean> arr = new ArrayList<CircleDynamicCommentBean>();
                    int size = commonality.getCircleDynamicCommentBean().size();
                    for (int i = 0; i < size; i++) {
                        arr.add(commonality.getCircleDynamicCommentBean().get(i));
                    }

                    totalArrayListwk.get(pisitionid6).setCache(totalArrayListwk.get(pisitionid6).getCommentList());

                    totalArrayListwk.get(pisitionid6).setCommentList(arr);

                    totalArrayListwk.get(pisitionid6).setIfopen("1");
                    listAdapter2.notifyDataSetChanged();

                }else if(commonality.getCode()==2){
                    if(commonality.getLogin_status().equals("2")){
                        returnLogin();
                    }else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }

            }
        }
        //点击删除评论
        if (requestType == Static.circleDelComment) {
            Commonality commonality = (Commonality) result;
            if (commonality != null) {
                if(commonality.getCode()==1) {
                    //删除评论走这里
                    if(delReply==1){
                        totalArrayListwk.remove(pisitionid7);
                        articledetail_pl_text.setText((Integer.parseInt(articledetail_pl_text.getText().toString()) - 1) + "");
                    }else if(delReply==2){
                        totalArrayListwk.get(pisitionid7).getCommentList().remove(pisitionid8);
                    }
                    listAdapter2.notifyDataSetChanged();

                    // Entry 0's commentNumber is lowered by one in both delete cases; a null or
                    // empty count is taken as 0, so it becomes -1.
                    int commentNumber=0;
                    if(totalArrayListdetail.get(0).getCommentNumber()!=null && !totalArrayListdetail.get(0).getCommentNumber().equals("")) {
                        commentNumber = Integer.parseInt(totalArrayListdetail.get(0).getCommentNumber());
                    }
                    commentNumber=commentNumber-1;
                    totalArrayListdetail.get(0).setCommentNumber(commentNumber + "");
                    refreshtype = "1";
                }else if(commonality.getCode()==2){
                    if(commonality.getLogin_status().equals("2")){
                        returnLogin();
                    }else{
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }

        // Token login result. Code 1 marks the user signed in, both in preferences and in
        // Static.isLog; any other code or a null result goes to returnLogin with an expiry toast.
        if (requestType == Static.loginByToken) {
            Commonality commonality = (Commonality) result;
            if (commonality != null) {

                if(commonality.getCode()==1) {
                    preferencesUtil.setIsLog(true);
                    Static.isLog=true;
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
    private void setContent2() {
        // Hides the loading views. While isRefresh is true a new adapter is installed, which
        // rebinds the list from totalArrayListwk; otherwise the existing adapter is notified.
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
        if (showProgress != null)
            showProgress = null;
        // A new ShowProgress is made on each call. Showing it is posted to the inherited handler
        // and skipped when the activity is finishing, so no dialog is attached to a closing
        // window.
        showProgress = ShowProgress.getInstance(this, getResources()
                .getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!ArticleDetail_Activity.this.isFinishing()) {
                    showProgress.showProgress(ArticleDetail_Activity.this);
                }
            }
        });
    }


    @Override
    public void isSucceed(boolean isSucceed) {
        linkDead();
        onLoad();
    }

    @Override
    public void doQuery() {

    }
    private int textCount(TextView tv) {
        // Returns 0 for a blank counter and the parsed number otherwise; "12" gives 12.
        String s = tv.getText().toString().trim();
        return s.equals("") ? 0 : Integer.parseInt(s);
    }
    private void dataIsEmpty() {
        restartTextView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }
    /**
     * Hides every loading and retry view and makes sure an adapter is set. The full-screen overlay
     * stays visible only while no article detail has loaded.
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

        if(totalArrayListdetail.size()>0){
            initLayout.setVisibility(View.GONE);
        }else{
            initLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Adapter for a nested reply list. The type argument controls truncation; the index argument
     * is stored but not read in its methods.
     */
    class ListAdapter3 extends BaseAdapter{
        private List<CircleDynamicCommentBean> commentList;
        private String type;
        private  int index;
        public ListAdapter3(List<CircleDynamicCommentBean> commentList,String type,int index){
            this.commentList=commentList;
            this.type=type;
            this.index=index;
        }
        @Override
        public int getCount() {
            // With five or more replies, the count is capped at 5 unless type is non-null and not
            // "0". With 8 replies: type null gives 5, "0" gives 5, "1" gives 8; with 3 replies it
            // gives 3.
            if(commentList.size()>=5){
                if(type!=null){
                    if(type.equals("0")){
                        return 5;
                    }else{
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
            // Every row reports id 0; nothing here depends on stable ids.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder3 mHolder=null;

            // Inflates a row only when there is no recycled view, and caches its children in a
            // ViewHolder3 tag so recycled rows skip findViewById.
            if(convertView==null){
                mHolder=new  ViewHolder3();
                convertView=LayoutInflater.from(ArticleDetail_Activity.this).inflate(R.layout.adapter_circleactionitem, null);

                mHolder.xxpl_massage_name=(TextView)convertView.findViewById(R.id.xxpl_massage_name);
                mHolder.xxpl_massage_content=(TextView)convertView.findViewById(R.id.xxpl_massage_content);
                mHolder.click_bg_liner=(LinearLayout)convertView.findViewById(R.id.click_bg_liner);

                convertView.setTag(mHolder);
            }else{
                mHolder=(ViewHolder3)convertView.getTag();
            }


            // The author name, or the default label plus the player id, is wrapped in a grey font
            // tag and followed by a colon and the reply text. The combined string goes through
            // Html.fromHtml into one TextView.
            if(commentList.get(position).getNickName()==null || commentList.get(position).getNickName().equals("")) {
                String pl_name="<font color=\""+"#D4D5D7"+"\">"+getResources().getString(R.string.userinfo_normal_string)+commentList.get(position).getPlayerId()+"</font>"+":";
                mHolder.xxpl_massage_name.setText(Html.fromHtml(pl_name+commentList.get(position).getContent()));
            }else{
                String pl_name="<font color=\""+"#D4D5D7"+"\">"+commentList.get(position).getNickName()+"</font>"+":";
                mHolder.xxpl_massage_name.setText(Html.fromHtml(pl_name+commentList.get(position).getContent()));
            }
            // The second text view is always cleared, since name and content share the first one.
            mHolder.xxpl_massage_content.setText("");

            return convertView;
        }

    }

    /**
     * Cached child views of a nested reply row, stored as the row's tag.
     */
    public class ViewHolder3 {

        private TextView xxpl_massage_name,xxpl_massage_content;
        private LinearLayout click_bg_liner;
    }
    /**
     * Cached child views of a top-level comment row, stored as the row's tag.
     */
    public class ViewHolder2 {

        private TextView wish_comment_username,wish_comment_content,wish_comment_date;
        public TextView pl_comment_more;
        private ImageView wish_comment_userhead;
        private LinearLayout praise_pl_liner;
        private ImageView pinglun_delete_image,pinglun_huifu_image;
        private NoScrollListView pinglun_date_list;

    }
    /**
     * Binds totalArrayListwk to comment rows. Each row's listeners capture its position and, when
     * tapped, read the list at that index.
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
            ViewHolder2 mHolder=null;

            if(convertView==null){
                mHolder=new  ViewHolder2();
                convertView=LayoutInflater.from(ArticleDetail_Activity.this).inflate(R.layout.adapter_microclass_comment_item, null);
                mHolder.wish_comment_username=(TextView)convertView.findViewById(R.id.wish_comment_username);
                mHolder.wish_comment_date=(TextView)convertView.findViewById(R.id.wish_comment_date);
                mHolder.pl_comment_more=(TextView)convertView.findViewById(R.id.pl_comment_more);
                mHolder.wish_comment_content=(TextView)convertView.findViewById(R.id.wish_comment_content);

                mHolder.wish_comment_userhead=(ImageView)convertView.findViewById(R.id.wish_comment_userhead);
                mHolder.pinglun_huifu_image=(ImageView)convertView.findViewById(R.id.pinglun_huifu_image);
                mHolder.pinglun_delete_image=(ImageView)convertView.findViewById(R.id.pinglun_delete_image);
                mHolder.pinglun_date_list=(NoScrollListView)convertView.findViewById(R.id.pinglun_date_list);
                mHolder.praise_pl_liner = (LinearLayout) convertView.findViewById(R.id.praise_pl_liner);
                convertView.setTag(mHolder);
            }else{
                mHolder=(ViewHolder2)convertView.getTag();
            }

            // The delete icon shows only on rows written by the signed-in user, matched by player
            // id.
            if(totalArrayListwk.get(position).getPlayerId().equals(preferencesUtil.getUid())){
                mHolder.pinglun_delete_image.setVisibility(View.VISIBLE);
            }else{
                mHolder.pinglun_delete_image.setVisibility(View.GONE);
            }

            mHolder.pinglun_huifu_image.setVisibility(View.VISIBLE);


            if(totalArrayListwk.get(position).getNickName()==null || totalArrayListwk.get(position).getNickName().equals("")) {
                mHolder.wish_comment_username.setText(getResources().getString(R.string.userinfo_normal_string) + totalArrayListwk.get(position).getPlayerId());
            }else {
                mHolder.wish_comment_username.setText(totalArrayListwk.get(position).getNickName());
            }
            // Avatar URL comes from the row author's player id; a tap opens their personal page
            // when signed in, or the login screen otherwise.
            mImagerLoader.displayImage(Static.getPhotoURL(totalArrayListwk.get(position).getPlayerId()),mHolder.wish_comment_userhead,options);

            mHolder.wish_comment_userhead.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(preferencesUtil.getIsLog()) {
                        Intent intent = new Intent(ArticleDetail_Activity.this, ExportiPeopleActivity.class);
                        intent.putExtra("id", totalArrayListwk.get(position).getId());
                        intent.putExtra("name", totalArrayListwk.get(position).getNickName());
                        intent.putExtra("playerid", totalArrayListwk.get(position).getPlayerId());
                        ScreenManager.getScreenManager().StartPage(ArticleDetail_Activity.this,
                                intent, true);

                    }else{
                        Intent intent = new Intent(ArticleDetail_Activity.this, LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(ArticleDetail_Activity.this,
                                intent, true);
                    }
                }
            });
            // Shows characters 5 to 9 of createDate; for a date that starts "yyyy-MM-dd", this is
            // the month and day.
            mHolder.wish_comment_date.setText(totalArrayListwk.get(position).getCreateDate().substring(5,10));
            // Type "3" rows are replies and get the formatted reply-to prefix with the target's
            // name before the text.
            if(totalArrayListwk.get(position).getType().equals("3")){
                mHolder.wish_comment_content.setText(String.format(getResources().getString(R.string.wish_content_tips2),totalArrayListwk.get(position).getTargetPlayerName())+totalArrayListwk.get(position).getContent());
            }else{
                mHolder.wish_comment_content.setText(totalArrayListwk.get(position).getContent());
            }
            // The reply icon made VISIBLE above ends INVISIBLE here; replying starts from a tap
            // anywhere on the row.
            mHolder.pinglun_huifu_image.setVisibility(View.INVISIBLE);

            convertView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a row sets parentId, replyId, replyName and the hint before the
                    // login check, so the target is recorded even when the user is sent to log in.
                    // The reply overlay opens only for a signed-in user.
                    mCommentEdittext.setText("");
                    if(totalArrayListwk.get(position).getNickName()==null || totalArrayListwk.get(position).getNickName().equals("")) {
                        mCommentEdittext.setHint(String.format(getResources().getString(R.string.wish_content_tips2),getResources().getString(R.string.userinfo_normal_string)+totalArrayListwk.get(position).getPlayerId()));
                        replyName=getResources().getString(R.string.userinfo_normal_string)+totalArrayListwk.get(position).getPlayerId();
                    }else {
                        mCommentEdittext.setHint(String.format(getResources().getString(R.string.wish_content_tips2),totalArrayListwk.get(position).getNickName()));
                        replyName=totalArrayListwk.get(position).getNickName();
                    }
                    replyId=totalArrayListwk.get(position).getPlayerId();
                    parentId=totalArrayListwk.get(position).getId();

                    if (preferencesUtil.getIsLog()) {
                        pisitionid2=position;
                        edit_vg_lyt.setVisibility(View.VISIBLE);
                        onFocusChange(true);
                    } else {
                        Intent intent = new Intent(ArticleDetail_Activity.this, LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(ArticleDetail_Activity.this,
                                intent, true);
                    }
                }
            });

            mHolder.pl_comment_more.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the row's nested replies. Null, empty or "0" in ifopen count as
                    // closed: opening sets "1" and requests the replies through openPLhf. Closing
                    // only sets "0" and fetches nothing.
                    pisitionid6=position;
                    parentId=totalArrayListwk.get(position).getId();
                    if(totalArrayListwk.get(position).getIfopen()!=null){
                        String ifopen=totalArrayListwk.get(position).getIfopen();
                        if(ifopen.equals("")||ifopen.equals("0")){
                            totalArrayListwk.get(position).setIfopen("1");
                            openPLhf();
                        }else{
                            totalArrayListwk.get(position).setIfopen("0");
                        }
                    }else{
                        totalArrayListwk.get(position).setIfopen("1");
                        openPLhf();
                    }
                    notifyDataSetChanged();
                }
            });
            // Records the row index for the delete result, then asks for confirmation before
            // anything is sent.
            mHolder.pinglun_delete_image.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pisitionid7=position;
                    deleteDialog(totalArrayListwk.get(position).getId());

                }
            });

            return convertView;
        }

    }
    /**
     * Requests replies under parentId for this article. The result is written to the row at
     * pisitionid6, so that index must be set before this call.
     */
    public void openPLhf(){
        Map<String, String> params = new HashMap<>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true,
                this, this, true, true);
        String url = String.format(Static.urlArticleGetReply, id,parentId);
        task.execute(new HttpQry("GET", Static.articleGetReply, url, params, null));
    }

    /**
     * The parameter id is the comment id and hides the article id field. deletePinglun still puts
     * the field into the URL, because it reads the field and not this parameter.
     */
    public void deleteDialog(final String id){

        m_updateDlg1 = new CustomizeBgDialog(this);
        m_updateDlg1.setTitle(R.string.warm_prompt);
        m_updateDlg1.setMessage(getResources().getString(R.string.delete_pinglun_title));
        m_updateDlg1.setCanceledOnTouchOutside(false);
        m_updateDlg1.setLeftButton(R.string.common_cancel, new OnClickListener() {
            @Override
            public void onClick(View v) {

                m_updateDlg1.dismiss();
            }
        });
        m_updateDlg1.setRightButton(R.string.dilog_ok, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // delReply is set to 1 before the request, so the delete result removes the whole
                // top-level row at pisitionid7.
                m_updateDlg1.dismiss();
                m_updateDlg1 = null;
                delReply=1;
                deletePinglun(id);
            }
        });
        m_updateDlg1.FullWithCostomizeShow();
    }

    /**
     * Sends the delete for comment replyid within this article. delReply and pisitionid7 or
     * pisitionid8 must already be set, because the result branch reads them.
     */
    public void deletePinglun(String replyid){
        Map<String, String> params = new HashMap<>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true,
                this, this, true, true);
        String url = String.format(Static.urlCircleDelComment, id,"0",replyid);
        task.execute(new HttpQry("POST",Static.circleDelComment, url, params, null));
    }

    /**
     * Shows a small delete popup under parent for a nested reply. Pressing delete sets delReply to
     * 2, sends the delete and closes the popup. Closing it resets window alpha and iflong and
     * notifies list2.
     */
    private void popWindow( View parent,final String id){
        iflong=true;
        view = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_window, null);
        popupWindow1 = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a background set, so a tap outside closes the popup
        // and triggers the dismiss listener.
        popupWindow1.setFocusable(true);
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.setBackgroundDrawable(new BitmapDrawable());
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha=1f;
        getWindow().setAttributes(lp);
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener(){
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha=1f;
                getWindow().setAttributes(lp);
                iflong=false;
                list2.notifyDataSetChanged();
            }
        });
        popupWindow1.showAsDropDown(parent, 0, -13);
        TextView pop_delete=(TextView)view.findViewById(R.id.delete_pop_but);
        pop_delete.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delReply=2;
                deletePinglun(id);
                popupWindow1.dismiss();
            }
        });

    }
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Reads the visible part of the window; the check is skipped until both the new and the
        // old bottom are non-zero, that is, after the first layout pass.
        Rect rect = new Rect();
        ArticleDetail_Activity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        if (bottom != 0 && oldBottom != 0) {
            int visibleBottom = rect.bottom;
        }
    }
    /**
     * Runs refresh and load-more requests on the main thread. It holds the activity through a
     * WeakReference and returns early once that reference is cleared.
     */
    class MHandler extends Handler {
        final WeakReference<ArticleDetail_Activity> activityWeakReference;

        MHandler(ArticleDetail_Activity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ArticleDetail_Activity activity = activityWeakReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // A full refresh requests detail and first page together. It then closes the
                    // gate until a detail or comment response sets isSucceed again, which blocks
                    // repeated pulls.
                    if (isSucceed) {
                        isRefresh = true;
                        start = 0;
                        // A full refresh asks for the first page again; with count 10 this gives
                        // start 0 and end 10.
                        end = start + count;
                        articleDetail();
                        getComment();
                        isSucceed = false;
                    }
                    break;
                case 1:
                    if (isSucceed) {
                        isRefresh = false;
                        // The next page starts at the current row count; with 23 rows this sends
                        // start 23 and end 33. isLoadMore lets an empty or failed page roll start
                        // back by one.
                        start = listAdapter2.getCount();
                        end = start + count;
                        getComment();
                        isSucceed = false;
                        isLoadMore = true;
                    }
                    break;
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
    /**
     * The 100 ms delay lets the current click finish first, so the reply overlay just made visible
     * can take focus. toggleSoftInput flips the keyboard, and the hide path also closes the
     * overlay.
     */
    private void onFocusChange(final boolean isFocus) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mCommentEdittext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (isFocus) {
                    mCommentEdittext.requestFocus();
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    inputManager.hideSoftInputFromWindow(mCommentEdittext.getWindowToken(), 0);
                    edit_vg_lyt.setVisibility(View.GONE);
                }
            }
        }, 100);
    }
    /**
     * Same delayed focus handling for the top-level comment box, except that hiding leaves the
     * reply overlay as it is.
     */
    private void onFocusClick(final boolean isFocus) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) weikecontent_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (isFocus) {
                    weikecontent_edit.requestFocus();
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    inputManager.hideSoftInputFromWindow(weikecontent_edit.getWindowToken(), 0);
                }
            }
        }, 100);
    }
    private void hideKeyboard(IBinder binder) {
        // A null token, from a view without a window, is skipped, since there is no window to hide
        // the keyboard from.
        if (binder != null) {
            InputMethodManager inputMgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMgr.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
