/*
 * Shows a pageable list of search results for one category: courses, articles, projects, books or
 * reading. The results match a keyword passed in the launching intent. initView reads the category
 * and keyword, builds the views and fires the first query. doQuery posts a request whose URL
 * carries the encoded keyword and a start/end range, and the reply comes back through showResult,
 * which appends rows to that category's list and binds or refreshes the matching adapter.
 * Pull-to-refresh and load-more go through downData and loadData, which post delayed messages to
 * MHandler; it resets or advances the range and calls doQuery only when the isSucceed flag allows.
 * The five adapters each read one of the five lists, highlight keyword matches, and some route
 * taps to a detail page or to login.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.airysgj.R;
import cn.obvato.manman.learningcircle.ArticleDetail_Activity;
import cn.obvato.manman.microclass.MicroclassDetail_Activity;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MainSearchArticleBean;
import cn.obvato.mvc.model.MainSearchBookBean;
import cn.obvato.mvc.model.MainSearchCourseBean;
import cn.obvato.mvc.model.MainSearchProjectBean;
import cn.obvato.mvc.model.MainSearchReadBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements Qry so the request task can report back through showResult, isSucceed and the
 * progress hooks, and CustomerListView.Callback so the list's refresh and load-more gestures
 * arrive as downData and loadData. One instance serves a single category, fixed by types in
 * initView. All five list/adapter pairs are declared, but setContent and linkDead only bind the
 * pair that matches types.
 */
public class MainSearch_MoreList extends BaseActivity implements Qry, View.OnClickListener, CustomerListView.Callback {
    /**
     * Row image options for the course, article and project adapters: memory and disk caching,
     * with img_default shown while loading, for an empty URI and on failure.
     */
    private DisplayImageOptions options;
    /**
     * Options for book and reading rows: the same caching and decoding, but with audiobook_default
     * placeholders and corners rounded with radius 10 by RoundedBitmapDisplayer.
     */
    private DisplayImageOptions options2;
    /**
     * Message codes for MHandler. downData posts REFRESH_WHAT and loadData posts LOAD_WHAT, both
     * after a 500 ms delay.
     */
    private static final int REFRESH_WHAT = 0;
    private static final int LOAD_WHAT = 1;
    /**
     * Range values that doQuery formats into the request URL. A refresh resets them to 0 and 99,
     * and a load-more raises start by one and leaves end alone.
     */
    private int start = 0;
    private int end = 99;
    /**
     * Amount taken off end when a page comes back empty, and also off start if that page was a
     * load-more. With the defaults, one empty reply moves end from 99 to 89.
     */
    private int count = 10;
    /**
     * Each adapter field stays null until setContent or linkDead first binds it, which is why
     * dataIsEmpty checks for null before notifying.
     */
    private ListAdapter1 listAdapter1;
    private ListAdapter2 listAdapter2;
    private ListAdapter3 listAdapter3;
    private ListAdapter4 listAdapter4;
    private ListAdapter5 listAdapter5;
    private ImageView imageView_pop;
    /**
     * Row data per category, read directly by the adapters. showResult clears the matching list on
     * a successful refresh reply and appends each non-empty page to it.
     */
    private List<MainSearchCourseBean> mainSearchCourseBean = new ArrayList<MainSearchCourseBean>();
    private List<MainSearchArticleBean> mainSearchArticleBean = new ArrayList<MainSearchArticleBean>();
    private List<MainSearchProjectBean> mainSearchProjectBean = new ArrayList<MainSearchProjectBean>();
    private List<MainSearchBookBean> mainSearchBookBean = new ArrayList<MainSearchBookBean>();
    private List<MainSearchReadBean> mainSearchReadBean = new ArrayList<MainSearchReadBean>();
    private CustomerListView mListView;
    private SwipeRefreshLayout refreshLayout;
    private PopupWindow mPopupWindow;
    private RelativeLayout initLayout;
    private LinearLayout rewardmylist_back;
    private LinearLayout rewardmylist_bg;
    private LinearLayout rewardmylist_layout;
    private TextView rewardmylist_title;
    private TextView p_textView;
    private TextView restartTextView;
    private TextView restart_textView2;
    private ProgressBar progressBar;
    /**
     * True means the next successful page replaces the list and makes setContent bind a new
     * adapter. showResult clears it after the first non-empty page, so later pages are appended
     * and only notified.
     */
    private boolean isRefresh = true;
    /**
     * Stays false until the first reply or failure arrives, so refresh and load-more requests
     * made before then are ignored.
     */
    private boolean isSucceed = false;
    /**
     * Marks the open query as a load-more, so an empty reply also rolls start back. showResult
     * clears it after every non-null reply, whether it succeeded or not.
     */
    private boolean isLoadMore = false;
    private Intent intent;
    private Commonality commonality;
    /**
     * Runs the delayed refresh and load-more messages. It is created first in initView so that
     * downData and loadData always have a handler to post to.
     */
    private Handler RefreshHandler;
    /**
     * Loading dialog built by showSuggestMsg. It is replaced by a fresh instance on each call.
     */
    private ShowProgress showProgress;
    private CustomizeToast customizeToast;
    private String types = "1";//1: courses, 2: articles, 3: projects, 4: books, 5: reading
    /**
     * Search keyword from the intent. It is URL-encoded into every query and highlighted in every
     * row, and an empty value turns highlighting off.
     */
    private String title = "";

    /**
     * Order matters here. The handler and image options exist before any row or gesture can use
     * them, the extras set types and title before setTitle and doQuery read them, and the views
     * are looked up before the first reply can reach showResult or linkDead.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_reward_mylist);
        RefreshHandler = new MHandler(this);
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.img_default)
                .showImageForEmptyUri(R.drawable.img_default)
                .showImageOnFail(R.drawable.img_default).build();
        options2 = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.audiobook_default)
                .showImageForEmptyUri(R.drawable.audiobook_default)
                .showImageOnFail(R.drawable.audiobook_default)
                .displayer(new RoundedBitmapDisplayer(10))
                .build();
        customizeToast = new CustomizeToast(this);
        intent = getIntent();
        // Without a types extra the defaults stay: the course list with an empty keyword, so rows
        // show plain text. The title extra is read only when types is present.
        if (intent.hasExtra("types")) {
            types = intent.getStringExtra("types");
            title = intent.getStringExtra("title");
        }
        setTitle();
        initContent();
        doQuery();
    }

    /**
     * Shows the header bar, puts the shared background behind it, wires the back button to onClick
     * and picks the header text from types. A types value outside 1 to 5 keeps the layout's own
     * text.
     */
    private void setTitle() {
        rewardmylist_layout = (LinearLayout) findViewById(R.id.rewardmylist_layout);
        rewardmylist_layout.setVisibility(View.VISIBLE);
        rewardmylist_bg = (LinearLayout) findViewById(R.id.rewardmylist_bg);
        rewardmylist_bg.setBackgroundResource(com.hyphenate.easeui.R.drawable.mainpage_bg_image);
        rewardmylist_back = (LinearLayout) findViewById(R.id.rewardmylist_back);
        rewardmylist_back.setOnClickListener(this);
        rewardmylist_title = (TextView) findViewById(R.id.rewardmylist_title);
        if (types.equals("1")) {
            rewardmylist_title.setText(getResources().getString(R.string.main_search_coursemore));
        } else if (types.equals("2")) {
            rewardmylist_title.setText(getResources().getString(R.string.main_search_articlemore));
        } else if (types.equals("3")) {
            rewardmylist_title.setText(getResources().getString(R.string.main_search_projectmore));
        } else if (types.equals("4")) {
            rewardmylist_title.setText(getResources().getString(R.string.main_search_bookmore));
        } else if (types.equals("5")) {
            rewardmylist_title.setText(getResources().getString(R.string.main_search_readmore));
        }
    }

    /**
     * Looks up the loading, retry and list views. Both gestures end in downData or loadData: the
     * list view reports through this activity's Callback methods, and a swipe on refreshLayout
     * also calls downData. Every refresh path therefore shares the 500 ms delay and the isSucceed
     * gate.
     */
    private void initContent() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        mListView = (CustomerListView) findViewById(R.id.xListView);
        mListView.setCallback(this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
        refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1, R.color.loading_color2, R.color.loading_color3);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                downData();
            }
        });
    }

    /**
     * Called by showResult only after rows were added. It hides the loading views, then on a
     * refresh binds a new adapter for the current types. Otherwise types 1 to 3 are notified in
     * place, while types 4 and 5 get a new adapter in both branches.
     */
    private void setContent() {
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        // isRefresh is still true here for the first page after a refresh, because showResult
        // clears it only after this call. That order ensures an adapter exists before the
        // notifyDataSetChanged calls in the else branch.
        if (isRefresh) {
            if (types.equals("1")) {
                listAdapter1 = new ListAdapter1();
                mListView.setAdapter(listAdapter1);
            } else if (types.equals("2")) {
                listAdapter2 = new ListAdapter2();
                mListView.setAdapter(listAdapter2);
            } else if (types.equals("3")) {
                listAdapter3 = new ListAdapter3();
                mListView.setAdapter(listAdapter3);
            } else if (types.equals("4")) {
                listAdapter4 = new ListAdapter4();
                mListView.setAdapter(listAdapter4);
            } else if (types.equals("5")) {
                listAdapter5 = new ListAdapter5();
                mListView.setAdapter(listAdapter5);
            }
        } else {
            if (types.equals("1")) {
                listAdapter1.notifyDataSetChanged();
            } else if (types.equals("2")) {
                listAdapter2.notifyDataSetChanged();
            } else if (types.equals("3")) {
                listAdapter3.notifyDataSetChanged();
            } else if (types.equals("4")) {
                listAdapter4 = new ListAdapter4();
                mListView.setAdapter(listAdapter4);
            } else if (types.equals("5")) {
                listAdapter5 = new ListAdapter5();
                mListView.setAdapter(listAdapter5);
            }
        }
    }

    /**
     * Only queues the message. MHandler does the reset and the query, and drops the message while
     * the gate is shut.
     */
    @Override
    public void downData() {
        RefreshHandler.sendEmptyMessageDelayed(REFRESH_WHAT, 500);
    }

    /**
     * Same as downData, but MHandler advances start instead of resetting the range.
     */
    @Override
    public void loadData() {
        RefreshHandler.sendEmptyMessageDelayed(LOAD_WHAT, 500);
    }

    /**
     * Ends both indicators: the swipe spinner and the list footer. showResult and isSucceed call
     * it on each reply they handle, so neither indicator stays up once a request has answered.
     */
    private void onLoad() {
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }

    /**
     * The back button leaves through ScreenManager and then finishes the activity. The retry text
     * runs the same delayed refresh as a pull.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rewardmylist_back) {
            ScreenManager.getScreenManager().goBlackPage();
            finish();
        } else if (v.getId() == R.id.restart_textView) {
            downData();
        }
    }

    /**
     * Handles the five list replies, one independent block per task key. A code of 1 means
     * success: a refresh first clears the list, then a non-empty page is appended and bound, while
     * an empty page shows the retry text and shrinks the range. Otherwise a login_status of "2"
     * sends the user to log in, and any other failure shows desc in a toast. isSucceed is set true
     * before any of this, so a new request can go out whatever the outcome, even for a null reply.
     */
    @Override
    public void showResult(int taskkey, Object obj) {
        if (taskkey == Static.moreCourseList) {
            onLoad();
            isSucceed = true;
            Commonality commonality = (Commonality) obj;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    if (isRefresh) {
                        // The list is cleared only once a successful reply arrives, so a failed
                        // refresh keeps the old rows on screen.
                        mainSearchCourseBean.clear();
                    }
                    // An empty page leaves isRefresh as it was, so after an empty refresh the next
                    // non-empty page still binds a fresh adapter.
                    if (commonality.getMainSearchCourseBean().size() != 0) {
                        int size = commonality.getMainSearchCourseBean().size();
                        for (int j = 0; j < size; j++) {
                            mainSearchCourseBean.add(commonality.getMainSearchCourseBean().get(j));
                        }
                        setContent();
                        // Set after setContent so that call still sees the refresh and creates the
                        // adapter. Clearing it earlier would make setContent notify an adapter
                        // that may still be null.
                        isRefresh = false;
                    } else {
                        dataIsEmpty();
                        // Shrinks the range so the next request is narrower. Example: after a
                        // refresh end is 99, and one empty reply makes it 89.
                        end = end - count;
                        if (isLoadMore) {
                            start = start - count;
                        }
                    }
                } else if (commonality.getLogin_status().equals("2")) {
                    returnLogin();
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
                // Only a query sent by the LOAD_WHAT branch sets this again, so a later refresh
                // reply is never treated as a load-more.
                isLoadMore = false;
            }
        }
        // Same flow as the course block, for articles, using mainSearchArticleBean and the
        // moreArticleList key.
        if (taskkey == Static.moreArticleList) {
            onLoad();
            isSucceed = true;
            Commonality commonality = (Commonality) obj;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    if (isRefresh) {
                        mainSearchArticleBean.clear();
                    }
                    if (commonality.getMainSearchArticleBean().size() != 0) {
                        int size = commonality.getMainSearchArticleBean().size();
                        for (int j = 0; j < size; j++) {
                            mainSearchArticleBean.add(commonality.getMainSearchArticleBean().get(j));
                        }
                        setContent();
                        isRefresh = false;
                    } else {
                        dataIsEmpty();
                        end = end - count;
                        if (isLoadMore) {
                            start = start - count;
                        }
                    }
                } else if (commonality.getLogin_status().equals("2")) {
                    returnLogin();
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
                isLoadMore = false;
            }
        }
        // Same flow for projects, using mainSearchProjectBean.
        if (taskkey == Static.moreProjectList) {
            onLoad();
            isSucceed = true;
            Commonality commonality = (Commonality) obj;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    if (isRefresh) {
                        mainSearchProjectBean.clear();
                    }
                    if (commonality.getMainSearchProjectBean().size() != 0) {
                        int size = commonality.getMainSearchProjectBean().size();
                        for (int j = 0; j < size; j++) {
                            mainSearchProjectBean.add(commonality.getMainSearchProjectBean().get(j));
                        }
                        setContent();
                        isRefresh = false;
                    } else {
                        dataIsEmpty();
                        end = end - count;
                        if (isLoadMore) {
                            start = start - count;
                        }
                    }
                } else if (commonality.getLogin_status().equals("2")) {
                    returnLogin();
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
                isLoadMore = false;
            }
        }
        // Same flow for books, using mainSearchBookBean.
        if (taskkey == Static.moreBookList) {
            onLoad();
            isSucceed = true;
            Commonality commonality = (Commonality) obj;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    if (isRefresh) {
                        mainSearchBookBean.clear();
                    }
                    if (commonality.getMainSearchBookBean().size() != 0) {
                        int size = commonality.getMainSearchBookBean().size();
                        for (int j = 0; j < size; j++) {
                            mainSearchBookBean.add(commonality.getMainSearchBookBean().get(j));
                        }
                        setContent();
                        isRefresh = false;
                    } else {
                        dataIsEmpty();
                        end = end - count;
                        if (isLoadMore) {
                            start = start - count;
                        }
                    }
                } else if (commonality.getLogin_status().equals("2")) {
                    returnLogin();
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
                isLoadMore = false;
            }
        }
        // Same flow for reading items, using mainSearchReadBean.
        if (taskkey == Static.moreReadList) {
            onLoad();
            isSucceed = true;
            Commonality commonality = (Commonality) obj;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    if (isRefresh) {
                        mainSearchReadBean.clear();
                    }
                    if (commonality.getMainSearchReadBean().size() != 0) {
                        int size = commonality.getMainSearchReadBean().size();
                        for (int j = 0; j < size; j++) {
                            mainSearchReadBean.add(commonality.getMainSearchReadBean().get(j));
                        }
                        setContent();
                        isRefresh = false;
                    } else {
                        dataIsEmpty();
                        end = end - count;
                        if (isLoadMore) {
                            start = start - count;
                        }
                    }
                } else if (commonality.getLogin_status().equals("2")) {
                    returnLogin();
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
                isLoadMore = false;
            }
        }
    }

    /**
     * Sends one POST for the current types with an empty parameter map and no files. The keyword
     * and range travel in the URL: String.format fills the category's template with the encoded
     * keyword, start and end, in that order. A types value outside 1 to 5 sends nothing, so no
     * reply then reopens isSucceed.
     */
    @Override
    public void doQuery() {
        if (types.equals("1")) {
            HashMap<String, String> myparam = new HashMap<String, String>();
            LLAsyPostImageTask lLAsyPostImageTask = new LLAsyPostImageTask("1", true,
                    this, this, false, true);
            // Uri.encode percent-escapes the keyword so spaces or non-ASCII text fit in the URL.
            // The task key given to HttpQry is the value showResult compares, so each key must
            // match its block there.
            lLAsyPostImageTask.execute(new HttpQry("POST",
                    Static.moreCourseList, String.format(
                    Static.urlMoreCourseList, android.net.Uri.encode(title), start, end),
                    myparam, (File[]) null));
        } else if (types.equals("2")) {
            HashMap<String, String> myparam = new HashMap<String, String>();
            LLAsyPostImageTask lLAsyPostImageTask = new LLAsyPostImageTask("1", true,
                    this, this, false, true);
            lLAsyPostImageTask.execute(new HttpQry("POST",
                    Static.moreArticleList, String.format(
                    Static.urlMoreArticleList, android.net.Uri.encode(title), start, end),
                    myparam, (File[]) null));
        } else if (types.equals("3")) {
            HashMap<String, String> myparam = new HashMap<String, String>();
            LLAsyPostImageTask lLAsyPostImageTask = new LLAsyPostImageTask("1", true,
                    this, this, false, true);
            lLAsyPostImageTask.execute(new HttpQry("POST",
                    Static.moreProjectList, String.format(
                    Static.urlMoreProjectList, android.net.Uri.encode(title), start, end),
                    myparam, (File[]) null));
        } else if (types.equals("4")) {
            HashMap<String, String> myparam = new HashMap<String, String>();
            LLAsyPostImageTask lLAsyPostImageTask = new LLAsyPostImageTask("1", true,
                    this, this, false, true);
            lLAsyPostImageTask.execute(new HttpQry("POST",
                    Static.moreBookList, String.format(
                    Static.urlMoreBookList, android.net.Uri.encode(title), start, end),
                    myparam, (File[]) null));
        } else if (types.equals("5")) {
            HashMap<String, String> myparam = new HashMap<String, String>();
            LLAsyPostImageTask lLAsyPostImageTask = new LLAsyPostImageTask("1", true,
                    this, this, false, true);
            lLAsyPostImageTask.execute(new HttpQry("POST",
                    Static.moreReadList, String.format(
                    Static.urlMoreReadList, android.net.Uri.encode(title), start, end),
                    myparam, (File[]) null));
        }
    }

    /**
     * Course rows from mainSearchCourseBean, in the project item layout. Each row highlights the
     * keyword in its title and classify name, sizes the thumbnail from the screen width, sets the
     * price views, and on a tap opens the course page or the login page.
     */
    class ListAdapter1 extends BaseAdapter {
        @Override
        public int getCount() {
            return mainSearchCourseBean.size();
        }

        @Override
        public Object getItem(int position) {
            return mainSearchCourseBean.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, and nothing shown here reads item ids.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Views are inflated and looked up only for a new row. A recycled convertView already
            // carries its ViewHolder in the tag, which saves findViewById calls while scrolling.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(MainSearch_MoreList.this).inflate(R.layout.adapter_mainsearch_projectitem, null);
                holder.mainsearch_projectitem_title = (TextView) convertView.findViewById(R.id.mainsearch_projectitem_title);
                holder.mainsearch_projectitem_content = (TextView) convertView.findViewById(R.id.mainsearch_projectitem_content);
                holder.mainsearch_projectitem_image = (ImageView) convertView.findViewById(R.id.mainsearch_projectitem_image);
                holder.mystudent_jinbi_text = (ImageView) convertView.findViewById(R.id.mystudent_jinbi_text);
                holder.mystudent_jinbinum_text = (TextView) convertView.findViewById(R.id.mystudent_jinbinum_text);
                holder.mystudent_mianfei_text = (TextView) convertView.findViewById(R.id.mystudent_mianfei_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String info0 = mainSearchCourseBean.get(position).getTitle();
            // Pattern.quote makes the keyword match literally, so characters such as "." or "+"
            // are not read as regex. Matching is case-sensitive, and every non-overlapping
            // occurrence gets the 0xffffb200 color. Example: keyword "ab" in "abcab" colors
            // characters 0 to 2 and 3 to 5.
            if (!title.equals("")) {
                String record = title;
                Pattern p = Pattern.compile(Pattern.quote(record));
                Matcher m = p.matcher(info0);
                SpannableString spanText = new SpannableString(info0);
                while (m.find()) {
                    if (info0.contains(m.group())) {
                        spanText.setSpan(new ForegroundColorSpan(0xffffb200), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                holder.mainsearch_projectitem_title.setText(spanText);
            } else {
                SpannableString spanText = new SpannableString(info0);
                spanText.setSpan(new ForegroundColorSpan(Color.BLACK), 0, info0.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mainsearch_projectitem_title.setText(mainSearchCourseBean.get(position).getTitle());
            }
            // The second line is the classify name, highlighted the same way as the title.
            String info1 = mainSearchCourseBean.get(position).getClassifyName();
            if (!title.equals("")) {
                String record1 = title;
                Pattern p1 = Pattern.compile(Pattern.quote(record1));
                Matcher m1 = p1.matcher(info1);
                SpannableString spanText1 = new SpannableString(info1);
                while (m1.find()) {
                    if (info1.contains(m1.group())) {
                        spanText1.setSpan(new ForegroundColorSpan(0xffffb200), m1.start(), m1.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                holder.mainsearch_projectitem_content.setText(spanText1);
            } else {
                SpannableString spanText1 = new SpannableString(info1);
                spanText1.setSpan(new ForegroundColorSpan(Color.BLACK), 0, info1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mainsearch_projectitem_content.setText(mainSearchCourseBean.get(position).getClassifyName());
            }
            // The cast requires the image's parent in this item layout to be a FrameLayout. Both
            // sides are fractions of half the screen width: on a 1080-pixel screen half is 540, so
            // width is 540*9/16 = 303 after integer division and height is 540*2/5 = 216.
            FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) holder.mainsearch_projectitem_image.getLayoutParams();
            Display display = MainSearch_MoreList.this.getWindowManager().getDefaultDisplay();
            Point outSize = new Point();
            display.getSize(outSize);
            int i = outSize.x / 2;
            int j = outSize.x / 2;
            linearParams.width = i * 9 / 16;
            linearParams.height = j * 2 / 5;
            // A non-empty thumbnail URL is loaded as given, with the square-cornered options.
            if (!mainSearchCourseBean.get(position).getThumbnail().equals("")) {
                mImagerLoader.displayImage(mainSearchCourseBean.get(position).getThumbnail(), holder.mainsearch_projectitem_image, options);
            }
            // With a null, empty or "0" chargeGold, only mystudent_mianfei_text is shown. Any
            // other value shows mystudent_jinbi_text and mystudent_jinbinum_text, with "x " before
            // the value, so "25" reads "x 25".
            if (types.equals("1")) {
                if (mainSearchCourseBean.get(position).getChargeGold() != null && !mainSearchCourseBean.get(position).getChargeGold().equals("")) {
                    if (mainSearchCourseBean.get(position).getChargeGold().equals("0")) {
                        holder.mystudent_jinbi_text.setVisibility(View.GONE);
                        holder.mystudent_jinbinum_text.setVisibility(View.GONE);
                        holder.mystudent_mianfei_text.setVisibility(View.VISIBLE);
                    } else {
                        holder.mystudent_jinbinum_text.setText("x " + mainSearchCourseBean.get(position).getChargeGold());
                        holder.mystudent_jinbi_text.setVisibility(View.VISIBLE);
                        holder.mystudent_jinbinum_text.setVisibility(View.VISIBLE);
                        holder.mystudent_mianfei_text.setVisibility(View.GONE);
                    }
                } else {
                    holder.mystudent_jinbi_text.setVisibility(View.GONE);
                    holder.mystudent_jinbinum_text.setVisibility(View.GONE);
                    holder.mystudent_mianfei_text.setVisibility(View.VISIBLE);
                }
            } else {
                holder.mystudent_jinbi_text.setVisibility(View.GONE);
                holder.mystudent_jinbinum_text.setVisibility(View.GONE);
                holder.mystudent_mianfei_text.setVisibility(View.GONE);
            }
            // The listener is set again on every bind, with position captured as final, so a
            // recycled row opens the item it now shows. Logged-out users are sent to LoginActivity
            // instead.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (preferencesUtil.getIsLog()) {
                        Intent intent0 = new Intent(MainSearch_MoreList.this, MicroclassDetail_Activity.class);
                        intent0.putExtra("wkkcid", mainSearchCourseBean.get(position).getId());
                        intent0.putExtra("wkkcname", mainSearchCourseBean.get(position).getTitle());
                        intent0.putExtra("freeValue", mainSearchCourseBean.get(position).getChargeGold());
                        // freenum is "0" only when chargeGold is exactly "0". "0".equals is
                        // null-safe, so a null price sends "1".
                        if ("0".equals(mainSearchCourseBean.get(position).getChargeGold())) {
                            intent0.putExtra("freenum", "0");
                        } else {
                            intent0.putExtra("freenum", "1");
                        }
                        ScreenManager.getScreenManager().StartPage(MainSearch_MoreList.this, intent0, true);
                    } else {
                        Intent intent1 = new Intent(MainSearch_MoreList.this, LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(MainSearch_MoreList.this, intent1, true);
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Cached row views for the project item layout that adapters 1 to 3 share. Only ListAdapter1
     * fills the three price fields, so they stay null in rows made by adapters 2 and 3.
     */
    public class ViewHolder {
        private TextView mainsearch_projectitem_title;
        private TextView mainsearch_projectitem_content;
        private ImageView mainsearch_projectitem_image;
        private ImageView mystudent_jinbi_text;
        private TextView mystudent_jinbinum_text;
        private TextView mystudent_mianfei_text;
    }

    /**
     * Article rows. They use the same layout and highlight rules as courses, with the label as the
     * second line and the thumbnail path resolved through Static.getCircleImageURL. The price
     * views are left as the layout inflates them.
     */
    class ListAdapter2 extends BaseAdapter {
        @Override
        public int getCount() {
            return mainSearchArticleBean.size();
        }

        @Override
        public Object getItem(int position) {
            return mainSearchArticleBean.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(MainSearch_MoreList.this).inflate(R.layout.adapter_mainsearch_projectitem, null);
                holder.mainsearch_projectitem_title = (TextView) convertView.findViewById(R.id.mainsearch_projectitem_title);
                holder.mainsearch_projectitem_content = (TextView) convertView.findViewById(R.id.mainsearch_projectitem_content);
                holder.mainsearch_projectitem_image = (ImageView) convertView.findViewById(R.id.mainsearch_projectitem_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String info0 = mainSearchArticleBean.get(position).getTitle();
            if (!title.equals("")) {
                String record = title;
                Pattern p = Pattern.compile(Pattern.quote(record));
                Matcher m = p.matcher(info0);
                SpannableString spanText = new SpannableString(info0);
                while (m.find()) {
                    if (info0.contains(m.group())) {
                        spanText.setSpan(new ForegroundColorSpan(0xffffb200), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                holder.mainsearch_projectitem_title.setText(spanText);
            } else {
                SpannableString spanText = new SpannableString(info0);
                spanText.setSpan(new ForegroundColorSpan(Color.BLACK), 0, info0.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mainsearch_projectitem_title.setText(mainSearchArticleBean.get(position).getTitle());
            }
            // The label gets the same literal, case-sensitive highlighting as the title.
            String info1 = mainSearchArticleBean.get(position).getLabel();
            if (!title.equals("")) {
                String record1 = title;
                Pattern p1 = Pattern.compile(Pattern.quote(record1));
                Matcher m1 = p1.matcher(info1);
                SpannableString spanText1 = new SpannableString(info1);
                while (m1.find()) {
                    if (info1.contains(m1.group())) {
                        spanText1.setSpan(new ForegroundColorSpan(0xffffb200), m1.start(), m1.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                holder.mainsearch_projectitem_content.setText(spanText1);
            } else {
                SpannableString spanText1 = new SpannableString(info1);
                spanText1.setSpan(new ForegroundColorSpan(Color.BLACK), 0, info1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mainsearch_projectitem_content.setText(mainSearchArticleBean.get(position).getLabel());
            }

            FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) holder.mainsearch_projectitem_image.getLayoutParams();
            Display display = MainSearch_MoreList.this.getWindowManager().getDefaultDisplay();
            Point outSize = new Point();
            display.getSize(outSize);
            int i = outSize.x / 2;
            int j = outSize.x / 2;
            // Same sizing as course rows: half the screen width, scaled by 9/16 for width and by
            // 2/5 for height.
            linearParams.width = i * 9 / 16;
            linearParams.height = j * 2 / 5;

            if (!mainSearchArticleBean.get(position).getThumbnailPath().equals("")) {
                mImagerLoader.displayImage(Static.getCircleImageURL(mainSearchArticleBean.get(position).getThumbnailPath()), holder.mainsearch_projectitem_image, options);
            }
            // A tap opens the article with its id and the current user's uid as playerid, or the
            // login page when logged out.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (preferencesUtil.getIsLog()) {
                        Intent intent0 = new Intent(MainSearch_MoreList.this, ArticleDetail_Activity.class);
                        intent0.putExtra("id", mainSearchArticleBean.get(position).getId());
                        intent0.putExtra("playerid", preferencesUtil.getUid());
                        ScreenManager.getScreenManager().StartPage(MainSearch_MoreList.this, intent0, true);
                    } else {
                        Intent intent1 = new Intent(MainSearch_MoreList.this, LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(MainSearch_MoreList.this, intent1, true);
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Project rows: the name and GlearnTagNames are highlighted, and customIcon is resolved
     * through Static.getCircleImageURL. A tap acts only for a logged-out user, sending them to
     * LoginActivity; for a logged-in user it does nothing.
     */
    class ListAdapter3 extends BaseAdapter {
        @Override
        public int getCount() {
            return mainSearchProjectBean.size();
        }

        @Override
        public Object getItem(int position) {
            return mainSearchProjectBean.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(MainSearch_MoreList.this).inflate(R.layout.adapter_mainsearch_projectitem, null);
                holder.mainsearch_projectitem_title = (TextView) convertView.findViewById(R.id.mainsearch_projectitem_title);
                holder.mainsearch_projectitem_content = (TextView) convertView.findViewById(R.id.mainsearch_projectitem_content);
                holder.mainsearch_projectitem_image = (ImageView) convertView.findViewById(R.id.mainsearch_projectitem_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String info0 = mainSearchProjectBean.get(position).getName();
            if (!title.equals("")) {
                String record = title;
                Pattern p = Pattern.compile(Pattern.quote(record));
                Matcher m = p.matcher(info0);
                SpannableString spanText = new SpannableString(info0);
                while (m.find()) {
                    if (info0.contains(m.group())) {
                        spanText.setSpan(new ForegroundColorSpan(0xffffb200), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                holder.mainsearch_projectitem_title.setText(spanText);
            } else {
                SpannableString spanText = new SpannableString(info0);
                spanText.setSpan(new ForegroundColorSpan(Color.BLACK), 0, info0.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mainsearch_projectitem_title.setText(mainSearchProjectBean.get(position).getName());
            }

            // Tag names form the second line and are highlighted like the name.
            String info1 = mainSearchProjectBean.get(position).getGlearnTagNames();
            if (!title.equals("")) {
                String record1 = title;
                Pattern p1 = Pattern.compile(Pattern.quote(record1));
                Matcher m1 = p1.matcher(info1);
                SpannableString spanText1 = new SpannableString(info1);
                while (m1.find()) {
                    if (info1.contains(m1.group())) {
                        spanText1.setSpan(new ForegroundColorSpan(0xffffb200), m1.start(), m1.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                holder.mainsearch_projectitem_content.setText(spanText1);
            } else {
                SpannableString spanText1 = new SpannableString(info1);
                spanText1.setSpan(new ForegroundColorSpan(Color.BLACK), 0, info1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mainsearch_projectitem_content.setText(mainSearchProjectBean.get(position).getGlearnTagNames());
            }
            FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) holder.mainsearch_projectitem_image.getLayoutParams();
            Display display = MainSearch_MoreList.this.getWindowManager().getDefaultDisplay();
            Point outSize = new Point();
            display.getSize(outSize);
            int i = outSize.x / 2;
            int j = outSize.x / 2;
            linearParams.width = i * 9 / 16;
            linearParams.height = j * 2 / 5;
            // Loads the icon only when customIcon is non-empty, with the same options as course
            // rows.
            if (!mainSearchProjectBean.get(position).getCustomIcon().equals("")) {
                mImagerLoader.displayImage(Static.getCircleImageURL(mainSearchProjectBean.get(position).getCustomIcon()), holder.mainsearch_projectitem_image, options);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!preferencesUtil.getIsLog()) {
                        Intent intent1 = new Intent(MainSearch_MoreList.this, LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(MainSearch_MoreList.this, intent1, true);
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Book rows in the book list layout, using ViewHolder6. The title and description get keyword
     * highlighting, and the cover comes from Static.getBookImageURL(fileUrl) with the rounded
     * options2. Taps reach an empty listener.
     */
    class ListAdapter4 extends BaseAdapter {
        @Override
        public int getCount() {
            return mainSearchBookBean.size();
        }

        @Override
        public Object getItem(int position) {
            return mainSearchBookBean.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder6 holder = null;
            if (convertView == null) {
                holder = new ViewHolder6();
                convertView = LayoutInflater.from(MainSearch_MoreList.this).inflate(R.layout.adapter_booklist_item, null);
                holder.book_item_img = (ImageView) convertView.findViewById(R.id.book_item_img);
                holder.book_item_title = (TextView) convertView.findViewById(R.id.book_item_title);
                holder.book_item_desc = (TextView) convertView.findViewById(R.id.book_item_desc);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder6) convertView.getTag();
            }
            // These plain texts are set again just below, with highlighting when a keyword exists.
            holder.book_item_title.setText(mainSearchBookBean.get(position).getTitle());
            holder.book_item_desc.setText(mainSearchBookBean.get(position).getDescription());
            String info0 = mainSearchBookBean.get(position).getTitle();
            if (!title.equals("")) {
                String record = title;
                Pattern p = Pattern.compile(Pattern.quote(record));
                Matcher m = p.matcher(info0);
                SpannableString spanText = new SpannableString(info0);
                while (m.find()) {
                    if (info0.contains(m.group())) {
                        spanText.setSpan(new ForegroundColorSpan(0xffffb200), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                holder.book_item_title.setText(spanText);
            } else {
                SpannableString spanText = new SpannableString(info0);
                spanText.setSpan(new ForegroundColorSpan(Color.BLACK), 0, info0.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.book_item_title.setText(mainSearchBookBean.get(position).getTitle());
            }

            String info1 = mainSearchBookBean.get(position).getDescription();
            if (!title.equals("")) {
                String record1 = title;
                Pattern p1 = Pattern.compile(Pattern.quote(record1));
                Matcher m1 = p1.matcher(info1);
                SpannableString spanText1 = new SpannableString(info1);
                while (m1.find()) {
                    if (info1.contains(m1.group())) {
                        spanText1.setSpan(new ForegroundColorSpan(0xffffb200), m1.start(), m1.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                holder.book_item_desc.setText(spanText1);
            } else {
                SpannableString spanText1 = new SpannableString(info1);
                spanText1.setSpan(new ForegroundColorSpan(Color.BLACK), 0, info1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.book_item_desc.setText(mainSearchBookBean.get(position).getDescription());
            }
            // The cover is requested without an empty-path check. It uses options2, whose
            // placeholders are audiobook_default.
            mImagerLoader.displayImage(Static.getBookImageURL(mainSearchBookBean.get(position).getFileUrl()), holder.book_item_img, options2);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return convertView;
        }
    }

    /**
     * Cached views for the book list layout. readbook_item_date is looked up only by ListAdapter5,
     * so it stays null in book rows.
     */
    public class ViewHolder6 {
        private ImageView book_item_img;
        private TextView book_item_title;
        private TextView book_item_desc;
        private TextView readbook_item_date;
    }

    /**
     * Reading rows: the same as book rows, but the content is the second line and the thumbnail is
     * the cover. A date line is also made visible, built from a resource prefix plus part of
     * endDate.
     */
    class ListAdapter5 extends BaseAdapter {
        @Override
        public int getCount() {
            return mainSearchReadBean.size();
        }

        @Override
        public Object getItem(int position) {
            return mainSearchReadBean.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder6 holder = null;
            if (convertView == null) {
                holder = new ViewHolder6();
                convertView = LayoutInflater.from(MainSearch_MoreList.this).inflate(R.layout.adapter_booklist_item, null);
                holder.book_item_img = (ImageView) convertView.findViewById(R.id.book_item_img);
                holder.book_item_title = (TextView) convertView.findViewById(R.id.book_item_title);
                holder.book_item_desc = (TextView) convertView.findViewById(R.id.book_item_desc);
                holder.readbook_item_date = (TextView) convertView.findViewById(R.id.readbook_item_date);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder6) convertView.getTag();
            }
            holder.book_item_title.setText(mainSearchReadBean.get(position).getTitle());
            holder.book_item_desc.setText(mainSearchReadBean.get(position).getContent());
            holder.readbook_item_date.setVisibility(View.VISIBLE);
            // substring(0, 10) keeps the first ten characters of endDate. The value must be at
            // least ten characters long, or StringIndexOutOfBoundsException is thrown while the
            // row binds.
            holder.readbook_item_date.setText(getResources().getString(R.string.readbooklist_item_tips1) + mainSearchReadBean.get(position).getEndDate().substring(0, 10));
            String info0 = mainSearchReadBean.get(position).getTitle();
            if (!title.equals("")) {
                String record = title;
                Pattern p = Pattern.compile(Pattern.quote(record));
                Matcher m = p.matcher(info0);
                SpannableString spanText = new SpannableString(info0);
                while (m.find()) {
                    if (info0.contains(m.group())) {
                        spanText.setSpan(new ForegroundColorSpan(0xffffb200), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                holder.book_item_title.setText(spanText);
            } else {
                SpannableString spanText = new SpannableString(info0);
                spanText.setSpan(new ForegroundColorSpan(Color.BLACK), 0, info0.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.book_item_title.setText(mainSearchReadBean.get(position).getTitle());
            }

            // The content line is highlighted with the same literal, case-sensitive matching as
            // the title.
            String info1 = mainSearchReadBean.get(position).getContent();
            if (!title.equals("")) {
                String record1 = title;
                Pattern p1 = Pattern.compile(Pattern.quote(record1));
                Matcher m1 = p1.matcher(info1);
                SpannableString spanText1 = new SpannableString(info1);
                while (m1.find()) {
                    if (info1.contains(m1.group())) {
                        spanText1.setSpan(new ForegroundColorSpan(0xffffb200), m1.start(), m1.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                holder.book_item_desc.setText(spanText1);
            } else {
                SpannableString spanText1 = new SpannableString(info1);
                spanText1.setSpan(new ForegroundColorSpan(Color.BLACK), 0, info1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.book_item_desc.setText(mainSearchReadBean.get(position).getContent());
            }

            // Same cover handling as book rows: no empty check, rounded options2.
            mImagerLoader.displayImage(Static.getBookImageURL(mainSearchReadBean.get(position).getThumbnail()), holder.book_item_img, options2);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return convertView;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds the loading dialog from ShowProgress with the loading text and posts its display to
     * handler. The isFinishing check runs when the post executes, so no dialog is shown over an
     * activity that is already closing.
     */
    @Override
    public void showSuggestMsg() {
        if (showProgress != null) {
            showProgress = null;
        }
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            public void run() {
                if (!isFinishing()) {
                    showProgress.showProgress(MainSearch_MoreList.this);
                }
            }
        });
    }

    /**
     * Ignores the succeed argument. Whatever value is passed, it reopens the request gate,
     * switches to the retry state through linkDead and stops both indicators.
     */
    @Override
    public void isSucceed(boolean succeed) {
        isSucceed = true;
        linkDead();
        onLoad();
    }

    /**
     * Shows the retry text when a page comes back empty. Rows kept from earlier pages stay
     * visible, and the adapter is told of any rows a refresh cleared.
     */
    private void dataIsEmpty() {
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // The null checks cover an empty first page: then showResult never reached setContent, so
        // no adapter exists yet.
        if (types.equals("1") && listAdapter1 != null) {
            listAdapter1.notifyDataSetChanged();
        } else if (types.equals("2") && listAdapter2 != null) {
            listAdapter2.notifyDataSetChanged();
        } else if (types.equals("3") && listAdapter3 != null) {
            listAdapter3.notifyDataSetChanged();
        } else if (types.equals("4") && listAdapter4 != null) {
            listAdapter4.notifyDataSetChanged();
        } else if (types.equals("5") && listAdapter5 != null) {
            listAdapter5.notifyDataSetChanged();
        }
    }

    /**
     * Switches to the retry state: shows both retry texts and hides the progress bar and
     * p_textView. For types 1 to 3 it binds an adapter if none exists, or else notifies the
     * existing one. It then shows initLayout only when that category has no rows, so rows already
     * on screen stay visible after a failure. Types 4 and 5 get only the view changes.
     */
    private void linkDead() {
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        if (types.equals("1")) {
            if (listAdapter1 == null) {
                listAdapter1 = new ListAdapter1();
                mListView.setAdapter(listAdapter1);
            } else {
                listAdapter1.notifyDataSetChanged();
            }
            if (mainSearchCourseBean.size() > 0) {
                initLayout.setVisibility(View.GONE);
            } else {
                initLayout.setVisibility(View.VISIBLE);
            }
        } else if (types.equals("2")) {
            if (listAdapter2 == null) {
                listAdapter2 = new ListAdapter2();
                mListView.setAdapter(listAdapter2);
            } else {
                listAdapter2.notifyDataSetChanged();
            }
            if (mainSearchArticleBean.size() > 0) {
                initLayout.setVisibility(View.GONE);
            } else {
                initLayout.setVisibility(View.VISIBLE);
            }
        } else if (types.equals("3")) {
            if (listAdapter3 == null) {
                listAdapter3 = new ListAdapter3();
                mListView.setAdapter(listAdapter3);
            } else {
                listAdapter3.notifyDataSetChanged();
            }
            if (mainSearchProjectBean.size() > 0) {
                initLayout.setVisibility(View.GONE);
            } else {
                initLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void hideSuggestMsg() {
    }

    /**
     * Created with the default constructor on the UI thread in initView, so the delayed messages
     * run on that thread and may touch views and the row lists. It holds the activity in a
     * WeakReference and returns early once that is cleared; it reads and writes the outer fields
     * directly.
     */
    class MHandler extends Handler {
        final WeakReference<MainSearch_MoreList> activityWeakReference;

        MHandler(MainSearch_MoreList activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainSearch_MoreList activity = activityWeakReference.get();
            if (activity == null) {
                return;
            }
            // Unknown message codes fall through the switch and do nothing.
            switch (msg.what) {
                case REFRESH_WHAT:
                    // Requests are gated by isSucceed. Only showResult and isSucceed set it to true, and this
                    // handler clears it after sending a query. A pull or scroll that comes before
                    // the first reply, or while a query is still open, is dropped rather than
                    // queued, so at most one request is outstanding.
                    if (isSucceed) {
                        isRefresh = true;
                        // Resets to the first range. Setting isRefresh makes showResult clear the
                        // list before appending and makes setContent bind a fresh adapter.
                        start = 0;
                        end = 99;
                        doQuery();
                        isSucceed = false;
                    }
                    break;
                case LOAD_WHAT:
                    if (isSucceed) {
                        isRefresh = false;
                        // start moves up by one per load-more while end stays. After a refresh,
                        // the next load asks for start 1 with end 99, or a lower end after empty
                        // pages.
                        start = start + 1;
                        doQuery();
                        isSucceed = false;
                        // Set after the query so that showResult knows this reply came from a
                        // load-more and rolls start back if the page is empty.
                        isLoadMore = true;
                    }
                    break;
            }
        }
    }
}
