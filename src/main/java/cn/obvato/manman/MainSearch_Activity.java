/*
 * Runs a search screen with two views. The start view shows hot keywords fetched from the server
 * and a search history stored locally. The results view lists matching courses and projects.
 * Typing a query, tapping a hot keyword, a history row or a suggestion all end in startSearch,
 * which records the query in SharedPreferences and sends an HTTP request. Replies arrive
 * asynchronously at showResult, which routes them by tag; the searchType field records which view
 * is showing, so back either leaves the screen or returns to the start view.
 */
package cn.obvato.manman;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.StateListDrawable;
import android.os.IBinder;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.airysgj.R;
import cn.obvato.manman.microclass.MicroclassDetail_Activity;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MainSearchCourseBean;
import cn.obvato.mvc.model.MicroClassSearchBean;
import cn.obvato.mvc.model.RewardListItemBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.DisplayUtils;
import cn.obvato.util.DrawableUtils;
import cn.obvato.util.Static;
import cn.obvato.util.StatusBarUtil;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.FlowLayout;
import cn.obvato.wight.NoScrollListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves as its own Qry callback, click listener and CustomerListView callback, so each request
 * started here delivers its reply to this instance's showResult and isSucceed.
 */
public class MainSearch_Activity extends BaseActivity implements Qry, View.OnClickListener, CustomerListView.Callback {
    private Intent intent;
    private LinearLayout back_image_left;
    private LinearLayout liner_goodstype;
    public ImageView item1;
    private EditText main_search_edit;
    private String type = "";
    private ArrayList<RewardListItemBean> totalArrayList = new ArrayList<RewardListItemBean>();
    private ListAdapter listAdapter;
    private ListAdapter3 listAdapter3;
    private ListAdapter5 listAdapter5;
    private ListAdapter2 listAdapter2;
    private CustomizeToast customizeToast;
    private NoScrollListView mainsearch_historylist;
    private ListView mainsearch_suggestlist;
    private NoScrollListView mainsearch_courselist;
    private NoScrollListView mainsearch_projectlist;
    private LinearLayout mainsearch_course;
    private LinearLayout mainsearch_project;
    private TextView mainsearch_coursemore;
    private TextView mainsearch_projectmore;
    private ImageView main_search_btn;
    private ImageView mainsearch_cleanbtn;
    /**
     * Holds the newest query first, as getHistory returns it. ListAdapter2 reads this field
     * directly, so it must be assigned before that adapter is attached.
     */
    private List<String> historyListData;
    /**
     * Filled by the suggestion reply in showResult and read by ListAdapter3 on every call.
     */
    private List<String> suggestListData;
    private DisplayImageOptions options;
    private DisplayImageOptions options2;
    private TextView restartTextView;
    private RelativeLayout initLayout;
    private ProgressBar progressBar;
    private TextView p_textView;
    private FlowLayout mainsearch_flowlayout;
    private TextView restart_textView2;
    private ScrollView mainsearch_toplayout;
    private LinearLayout mainsearchlist_layout;
    private ScrollView mainsearch_searchlist;
    /**
     * Both lists are rebuilt from one reply list in showResult. Entries with a null scriptName go
     * to courses, and entries with a non-empty scriptName go to projects.
     */
    private List<MainSearchCourseBean> mainSearchCourseBean = new ArrayList<MainSearchCourseBean>();
    private List<MainSearchCourseBean> mainSearchProjectBean = new ArrayList<MainSearchCourseBean>();
    public int courselistHeight;
    private LinearLayout main_search_layout;
    /**
     * Is 1 while the start view (hot keywords and history) is shown, and 2 after a successful
     * search has switched to the results view. onExit reads it to choose between leaving the page
     * and going back to the start view.
     */
    public int searchType = 1;
    public int articlelist;
    public int projectlist = 0;

    /**
     * Builds two image option sets that differ only in the placeholder shown while loading, for an
     * empty URI or on failure. Both cache in memory and on disc, decode as RGB_565 and round
     * corners by 10, and then hand off to initContent, which needs the layout set first.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_main_search);

        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.img_default).showImageForEmptyUri(R.drawable.img_default)
                .showImageOnFail(R.drawable.img_default)
                .displayer(new RoundedBitmapDisplayer(10)).build();
        options2 = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.audiobook_default).showImageForEmptyUri(R.drawable.audiobook_default)
                .showImageOnFail(R.drawable.audiobook_default)
                .displayer(new RoundedBitmapDisplayer(10)).build();
        customizeToast = new CustomizeToast(this);
        intent = getIntent();

        initContent();
    }

    /**
     * Binds views, wires listeners, loads the stored history into its list and finally requests
     * hot keywords. The order matters: the keyword reply fills mainsearch_flowlayout, which is
     * looked up just before that request goes out.
     */
    public void initContent() {
        (( TextView ) findViewById(R.id.item2)).setText(getResources().getString(R.string.microclass_searchinfo_title));
        (( TextView ) findViewById(R.id.item2)).setVisibility(View.VISIBLE);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        back_image_left.setVisibility(View.VISIBLE);
        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        liner_goodstype.setVisibility(View.VISIBLE);
        item1 = (ImageView) findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        initLayout.setVisibility(View.GONE);
        mainsearch_toplayout = (ScrollView) findViewById(R.id.mainsearch_toplayout);
        Static.setTitleBarHeight_(this, (LinearLayout) findViewById(com.hyphenate.easeui.R.id.liner_changdu));
        StatusBarUtil.initAfterSetContentView(this, findViewById(com.hyphenate.easeui.R.id.liner_changdu));
        mainsearch_cleanbtn = (ImageView) findViewById(R.id.mainsearch_cleanbtn);
        mainsearch_cleanbtn.setOnClickListener(this);
        main_search_btn = (ImageView) findViewById(R.id.main_search_btn);
        main_search_btn.setOnClickListener(this);
        main_search_edit = (EditText) findViewById(R.id.main_search_edit);
        main_search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
                // Hides the keyboard on any editor action, before the action code is checked.
                View view = MainSearch_Activity.this.getCurrentFocus();
                hideKeyboard(view.getWindowToken());

                // The search and unspecified IME actions both trigger a search. An empty field
                // only produces the hint toast, because startSearch returns without doing anything
                // on an empty trimmed query.
                if (arg1 == EditorInfo.IME_ACTION_SEARCH || arg1 == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    if (arg0.getText().toString().trim().equals("")) {
                        customizeToast.SetToastShow(getResources().getString(R.string.main_searchputinfo_hottext));
                    }
                    startSearch();
                    return true;
                } else {
                    System.out.print("");
                }

                return false;
            }
        });
        main_search_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {


            }
        });
        main_search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mainsearch_searchlist = (ScrollView) findViewById(R.id.mainsearch_searchlist);
        mainsearch_historylist = (NoScrollListView) findViewById(R.id.mainsearch_historylist);
        mainsearch_suggestlist = (ListView) findViewById(R.id.mainsearch_suggestlist);
        mainsearch_courselist = (NoScrollListView) findViewById(R.id.mainsearch_courselist);
        mainsearch_projectlist = (NoScrollListView) findViewById(R.id.mainsearch_projectlist);
        mainsearch_course = (LinearLayout) findViewById(R.id.mainsearch_course);
        mainsearch_project = (LinearLayout) findViewById(R.id.mainsearch_project);
        mainsearch_coursemore = (TextView) findViewById(R.id.mainsearch_coursemore);
        mainsearch_coursemore.setOnClickListener(this);
        mainsearch_projectmore = (TextView) findViewById(R.id.mainsearch_projectmore);
        mainsearch_projectmore.setOnClickListener(this);

        // The history must be loaded before ListAdapter2 is attached, because its getCount reads
        // historyListData. The clear button is hidden when nothing is stored.
        historyListData = getHistory();
        if (historyListData.size() == 0) {
            mainsearch_cleanbtn.setVisibility(View.INVISIBLE);
        }

        listAdapter2 = new ListAdapter2();
        mainsearch_historylist.setAdapter(listAdapter2);
        mainsearch_flowlayout = (FlowLayout) findViewById(R.id.mainsearch_flowlayout);
        mainsearch_flowlayout.setSpace(DisplayUtils.dp2Px(this, 10), DisplayUtils.dp2Px(this, 7));
        // Sent last, so the flow layout is already bound when the reply reaches displayUI.
        getKeyWords();
    }

    /**
     * Appends one rounded, padded tag per hot keyword to the flow layout. Tapping a tag puts its
     * name in the search field and searches it. Tags are only added here, never removed, so each
     * keyword reply adds to whatever tags are already present.
     */
    private void displayUI(List<MicroClassSearchBean> microClassSearchBean) {
        for (int i = 0; i < microClassSearchBean.size(); i++) {
            String data = microClassSearchBean.get(i).getName();
            TextView tv = new TextView(this);
            tv.setText(data);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setGravity(Gravity.CENTER);
            int itemHeight = DisplayUtils.dp2Px(this, 7);
            int itemPadding = DisplayUtils.dp2Px(this, 6);
            tv.setPadding(itemPadding, itemHeight, itemPadding, itemHeight);
            tv.setClickable(false);
            int radios = DisplayUtils.dp2Px(this, 4);
            int strokeWidth = DisplayUtils.dp2Px(this, 1);

            int selected = this.getResources().getColor(R.color.yellovalue);
            int press = this.getResources().getColor(R.color.white);
            int strokeSelect = this.getResources().getColor(R.color.yellovalue);
            // The tag colour cycles through four colours by index: 0 yellovalue, 1
            // examinationliner, 2 studentcircle, 3 purple2. For example, the fifth keyword (i = 4)
            // gives 4 % 4 = 0 and reuses the first colour.
            int posision = i % 4;

            if (posision == 0) {
                selected = this.getResources().getColor(R.color.yellovalue);
                strokeSelect = this.getResources().getColor(
                        R.color.yellovalue);
            }
            else if (posision == 1) {
                selected = this.getResources().getColor(R.color.examinationliner);
                strokeSelect = this.getResources().getColor(
                        R.color.examinationliner);
            }
            else if (posision == 2) {
                selected = this.getResources().getColor(R.color.studentcircle);
                strokeSelect = this.getResources().getColor(
                        R.color.studentcircle);
            }
            else if (posision == 3) {
                selected = this.getResources().getColor(R.color.purple2);
                strokeSelect = this.getResources().getColor(R.color.purple2);
            }

            // The selector is built from two shapes. One is filled and stroked with the cycle
            // colour; the other is filled white with the cycle colour as its stroke. The text
            // colour is white.
            StateListDrawable stateListDrawable = DrawableUtils.getSelector(DrawableUtils.getShape(0, radios, strokeWidth, selected, selected),
                    DrawableUtils.getShape(0, radios, strokeWidth, press, strokeSelect));
            tv.setBackgroundDrawable(stateListDrawable);
            tv.setTextColor(press);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // data is this iteration's keyword, captured per tag, so each tag searches its
                    // own text.
                    main_search_edit.setText(data);
                    startSearch();
                }
            });
            mainsearch_flowlayout.addView(tv);
        }
    }

    /**
     * Every search path ends here. An empty trimmed text returns before anything is saved or sent.
     * Otherwise the query is recorded, the request starts, and the loading overlay with its
     * progress bar appears while both retry texts are hidden until showResult decides what to
     * show.
     */
    public void startSearch() {
        String search = main_search_edit.getText().toString().trim();
        if (search.equals("")) {
            return;
        }
        historyList(search);
        getSearch(search);
        progressBar.setVisibility(View.VISIBLE);
        p_textView.setVisibility(View.VISIBLE);
        initLayout.setVisibility(View.VISIBLE);
        restartTextView.setVisibility(View.GONE);
        restart_textView2.setVisibility(View.GONE);
    }

    /**
     * Moves value to the newest slot of the stored history without keeping a duplicate. Example:
     * stored history0 = "a" and history1 = "b" read back as ["b", "a"]. Searching "a" reverses
     * that to ["a", "b"], drops "a" and appends it to give ["b", "a"], then saves history0 = "b"
     * and history1 = "a", which now read back as ["a", "b"].
     */
    public void historyList(String value) {
        List<String> cache = getHistory();
        // getHistory returns the newest query first, while saveHistory stores index 0 as the
        // oldest. The list is therefore flipped before the new query is appended at the end.
        Collections.reverse(cache);
        for (int i = 0; i < cache.size(); i++) {
            String history = cache.get(i);
            if (history.equals(value)) {
                cache.remove(i);
            }
        }
        cache.add(value);
        // historyListData is not reloaded here. The visible history picks up the change when
        // onExit returns to the start view.
        saveHistory(cache);
    }

    /**
     * Clears every key in the "historyList" preferences, including historyListSize, so getHistory
     * then returns an empty list. The adapter is replaced so the history list redraws empty, and
     * the clear button is hidden.
     */
    public void cleanHistory() {
        getSharedPreferences("historyList", Context.MODE_PRIVATE).edit().clear().commit();
        historyListData = getHistory();
        if (historyListData.size() == 0) {
            mainsearch_cleanbtn.setVisibility(View.INVISIBLE);
        }
        listAdapter2 = new ListAdapter2();
        mainsearch_historylist.setAdapter(listAdapter2);
    }

    /**
     * Writes the list oldest first as keys history0 up to history(size - 1), plus historyListSize.
     * It commits synchronously and returns commit's success flag.
     */
    public boolean saveHistory(List<String> cache) {
        boolean result = false;
        SharedPreferences sp = getSharedPreferences("historyList", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("historyListSize", cache.size());
        for (int i = 0; i < cache.size(); i++) {
            editor.remove("history" + i);
            editor.putString("history" + i, cache.get(i));
        }
        result = editor.commit();
        return result;
    }

    /**
     * Reads historyListSize entries from the highest index down, so the most recently saved query
     * comes first. A missing size gives 0 and an empty list; a missing entry reads as "".
     */
    public List<String> getHistory() {
        SharedPreferences sp = getSharedPreferences("historyList", Context.MODE_PRIVATE);
        Integer listSize = sp.getInt("historyListSize", 0);
        List<String> list = new ArrayList<String>();
        for (int i = listSize - 1; i >= 0; i--) {
            list.add(sp.getString("history" + i, ""));
        }
        Log.v("listSize2==", "" + list.size());
        return list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image_left:
                onExit();
                break;
            case R.id.mainsearch_cleanbtn:
                cleanDialog();
                break;
            // Opens the full course list with types "1". title is the last query sent by
            // getSearch, not the field's current text.
            case R.id.mainsearch_coursemore: {
                Intent intent = new Intent(this, MainSearch_MoreList.class);
                intent.putExtra("types", "1");
                intent.putExtra("title", title);
                ScreenManager.getScreenManager().StartPage(this, intent, true);
            }
                break;
            // Does the same for the project section, with types "3".
            case R.id.mainsearch_projectmore: {
                Intent intent = new Intent(this, MainSearch_MoreList.class);
                intent.putExtra("types", "3");
                intent.putExtra("title", title);
                ScreenManager.getScreenManager().StartPage(this, intent, true);
            }
                break;
            default:
                break;
        }
    }

    /**
     * From the start view (searchType 1), back leaves the page through ScreenManager and finishes.
     * From the results view, it resets to the start view: it empties and unfocuses the field and
     * hides the overlay. It also reloads the history so searches made meanwhile appear, and shows
     * the clear button only if any history exists.
     */
    public void onExit() {
        if (searchType == 1) {
            ScreenManager.getScreenManager().goBlackPage();
            finish();
        } else {
            searchType = 1;
            mainsearch_suggestlist.setVisibility(View.GONE);
            mainsearch_toplayout.setVisibility(View.VISIBLE);
            mainsearch_searchlist.setVisibility(View.GONE);
            main_search_edit.setText("");
            main_search_edit.clearFocus();
            initLayout.setVisibility(View.GONE);
            historyListData = getHistory();
            if (historyListData.size() == 0) {
                mainsearch_cleanbtn.setVisibility(View.INVISIBLE);
            } else {
                mainsearch_cleanbtn.setVisibility(View.VISIBLE);
            }
            listAdapter2 = new ListAdapter2();
            mainsearch_historylist.setAdapter(listAdapter2);
            // Focus may be null after clearFocus, hence the check before hiding the keyboard.
            View view = MainSearch_Activity.this.getCurrentFocus();
            if (view != null) {
                hideKeyboard(view.getWindowToken());
            }
        }
    }

    /**
     * Requests hot keywords with no headers and no files. The Static.findKeywords constant given
     * to HttpQry is the tag showResult matches to pass the reply to displayUI.
     */
    public void getKeyWords() {
        Map<String, String> headers = new HashMap<String, String>();
        HttpQry httpQry = new HttpQry("GET", Static.findKeywords, Static.urlfindKeywords, headers, (File[]) null);
        new LLAsyPostImageTask("1", true, MainSearch_Activity.this, MainSearch_Activity.this, true, true).execute(httpQry);

    }

    /**
     * Requests suggestions for the current trimmed field text, formatted into
     * Static.urlMainSearchSuggestList. The reply replaces suggestListData and attaches a fresh
     * ListAdapter3.
     */
    public void getSuggest() {
        Map<String, String> headers = new HashMap<String, String>();
        HttpQry httpQry = new HttpQry("GET", Static.mainSearchSuggestList, String.format(Static.urlMainSearchSuggestList, main_search_edit.getText().toString().trim()),
                headers, (File[]) null);
        new LLAsyPostImageTask("1", true, MainSearch_Activity.this, MainSearch_Activity.this, false, true).execute(httpQry);
    }

    /**
     * Holds the last query passed to getSearch; both "more" buttons forward it as the "title"
     * extra.
     */
    private String title;

    /**
     * The query is encoded with Uri.encode and then formatted into the URL together with the fixed
     * strings "0" and "100".
     */
    public void getSearch(String editTextString) {
        title = editTextString;
        // The back button stays disabled from here until a reply to the search arrives; showResult
        // re-enables it whatever the reply carries, and isSucceed when a request fails.
        back_image_left.setEnabled(false);
        Map<String, String> headers = new HashMap<String, String>();
        HttpQry httpQry = new HttpQry("GET", Static.mainSearchList, String.format(Static.urlMainSearchList, android.net.Uri.encode(editTextString), "0", "100"),
                headers, (File[]) null);
        new LLAsyPostImageTask("1", true, MainSearch_Activity.this, MainSearch_Activity.this, true, true).execute(httpQry);
    }

    @Override
    public void showResult(int tag, Object obj) {
        Commonality com = null;

        /**
         * 联想搜索
         */
        if (tag == Static.mainSearchSuggestList) {
            com = (Commonality) obj;
            if (com != null) {
                if (com.getCode() == 1) {
                    if (com.getMainSearchSuggest().size() >= 0) {
                        suggestListData = com.getMainSearchSuggest();

                        // Builds a new adapter on each reply, so the list redraws from the freshly
                        // assigned suggestListData.
                        listAdapter3 = new ListAdapter3();
                        mainsearch_suggestlist.setAdapter(listAdapter3);

                    }
                } else {
                    if (com.getLogin_status().equals("2")) {
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(com.getDesc());
                    }

                }
            }
        }
        /**
         *  关键字搜索
         */
        if (tag == Static.mainSearchList) {
            // Re-enables back as soon as the search reply arrives, before the reply is checked, so
            // a failed or null reply cannot leave the screen without a way back.
            back_image_left.setEnabled(true);
            com = (Commonality) obj;
            if (com != null) {
                if (com.getCode() == 1) {
                    // Switches to the results view, so onExit will step back instead of leaving.
                    // Both lists are cleared first, so a new search never keeps rows from the
                    // previous one.
                    searchType = 2;
                    main_search_edit.clearFocus();
                    mainsearch_suggestlist.setVisibility(View.GONE);
                    mainsearch_toplayout.setVisibility(View.GONE);
                    mainsearch_searchlist.setVisibility(View.VISIBLE);
                    mainSearchCourseBean.clear();
                    mainSearchProjectBean.clear();
                    if (com.getMainSearchCourseBean() != null) {
                        // An empty result list keeps the overlay up but swaps the progress bar and
                        // text for the two retry texts. A non-empty list hides the overlay.
                        if (com.getMainSearchCourseBean().size() == 0) {
                            restartTextView.setVisibility(View.VISIBLE);
                            restart_textView2.setVisibility(View.VISIBLE);
                            p_textView.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                        } else {
                            initLayout.setVisibility(View.GONE);
                        }
                        if (com.getMainSearchCourseBean().size() != 0) {
                            // Splits the single reply list by scriptName. Example: entries with
                            // scriptName null, "" and "x" put the first in courses and the third
                            // in projects; the one with "" goes to neither.
                            for (int k = 0; k < com.getMainSearchCourseBean().size(); k++) {
                                if (com.getMainSearchCourseBean().get(k).getScriptName() == null)
                                    mainSearchCourseBean.add(com.getMainSearchCourseBean().get(k));
                            }

                            listAdapter = new ListAdapter();
                            mainsearch_courselist.setAdapter(listAdapter);
                            // Each section is shown only if its split list has entries, even when
                            // the reply as a whole is non-empty.
                            if (mainSearchCourseBean.size() > 0) {
                                mainsearch_course.setVisibility(View.VISIBLE);
                            } else {
                                mainsearch_course.setVisibility(View.GONE);
                            }
                        } else {
                            mainsearch_course.setVisibility(View.GONE);
                        }

                        if (com.getMainSearchCourseBean().size() != 0) {
                            for (int k = 0; k < com.getMainSearchCourseBean().size(); k++) {
                                if (com.getMainSearchCourseBean().get(k).getScriptName() != null && !com.getMainSearchCourseBean().get(k).getScriptName().equals(""))
                                    mainSearchProjectBean.add(com.getMainSearchCourseBean().get(k));
                            }

                            listAdapter5 = new ListAdapter5();
                            mainsearch_projectlist.setAdapter(listAdapter5);
                            mainsearch_project.setVisibility(View.VISIBLE);
                            if (mainSearchProjectBean.size() > 0) {
                                mainsearch_project.setVisibility(View.VISIBLE);
                            } else {
                                mainsearch_project.setVisibility(View.GONE);
                            }
                        } else {
                            mainsearch_project.setVisibility(View.GONE);
                        }
                        back_image_left.setEnabled(true);
                    }
                } else {
                    if (com.getLogin_status().equals("2")) {
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(com.getDesc());
                    }

                }
                // Runs whenever a reply object arrived, successful or not, and is skipped when
                // nothing has focus.
                View view = MainSearch_Activity.this.getCurrentFocus();
                if (view != null) {
                    hideKeyboard(view.getWindowToken());
                }
            }
        }
        /**
         * 关键字热单显示
         */
        if (tag == Static.findKeywords) {
            com = (Commonality) obj;
            if (com != null) {
                if (com.getCode() == 1) {
                    // Hot keywords are drawn only when the reply holds at least one.
                    if (com.getMicroClassSearchBean().size() != 0)
                        displayUI(com.getMicroClassSearchBean());
                } else {
                    if (com.getLogin_status().equals("2")) {
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(com.getDesc());
                    }

                }
            }
        }
    }

    private void onLoad() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void isSucceed(boolean succeed) {
        // Called by the request task; the back button is re-enabled regardless of the succeed
        // flag.
        back_image_left.setEnabled(true);
    }

    @Override
    public void downData() {

    }

    @Override
    public void doQuery() {

    }

    @Override
    public void showSuggestMsg() {

    }

    @Override
    public void hideSuggestMsg() {

    }

    /**
     * Caches one row's child views in the row's tag, so recycled rows skip findViewById.
     * ListAdapter and ListAdapter5 share it because both inflate adapter_mainsearch_projectitem.
     */
    public class ViewHolder {
        private TextView mainsearch_projectitem_title;
        private ImageView mystudent_jinbi_text;
        private TextView mystudent_jinbinum_text;
        private TextView mainsearch_projectitem_content;
        private ImageView mainsearch_projectitem_image;
        private TextView mystudent_mianfei_text;
    }

    /**
     * Holds the single text view of adapter_mainsearch_historyitem, used by both the history and
     * the suggestion adapters.
     */
    public class ViewHolder2 {
        private TextView search_history_item;
    }

    /**
     * Renders course results from mainSearchCourseBean. It reads the field on each call, so it
     * reflects the list's current contents.
     */
    class ListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mainSearchCourseBean.size();
        }

        @Override
        public Object getItem(int arg0) {
            return mainSearchCourseBean.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(MainSearch_Activity.this).inflate(R.layout.adapter_mainsearch_projectitem, null);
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
            holder.mainsearch_projectitem_title.setText(mainSearchCourseBean.get(position).getName());
            // The coin, coin count and free labels in the shared layout are hidden for every
            // course row.
            holder.mystudent_jinbi_text.setVisibility(View.GONE);
            holder.mystudent_jinbinum_text.setVisibility(View.GONE);
            holder.mainsearch_projectitem_content.setText(mainSearchCourseBean.get(position).getKeyword());
            holder.mystudent_mianfei_text.setVisibility(View.GONE);
            FrameLayout.LayoutParams para1;

            para1 = (FrameLayout.LayoutParams) holder.mainsearch_projectitem_image.getLayoutParams();
            Display display = getWindowManager().getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            // Sizes the image box from half the screen width. On a display 1080 px wide, the half
            // is 540, giving width 540 * 9 / 16 = 303 and height 540 * 2 / 5 = 216 after integer
            // division. The values are written into the existing layout params on every bind.
            int winxmimage = point.x / 2;
            int winximage = point.x / 2;

            para1.width = winxmimage * 9 / 16;
            para1.height = winximage * 2 / 5;

            // Course images load from Static.imageUrl plus the item's img, using the img_default
            // placeholder options.
            mImagerLoader.displayImage(Static.getURL(Static.imageUrl + mainSearchCourseBean.get(position).getImg()), holder.mainsearch_projectitem_image, options);

            // The listener is set again on every bind, so a recycled row always opens the item at
            // its current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the course's id, name and image path under the keys wkkcid, wkkcname
                    // and image.
                    Intent intent = new Intent(MainSearch_Activity.this, MicroclassDetail_Activity.class);
                    intent.putExtra("wkkcid", mainSearchCourseBean.get(position).getId());
                    intent.putExtra("wkkcname", mainSearchCourseBean.get(position).getName());
                    intent.putExtra("image", mainSearchCourseBean.get(position).getImg());
                    ScreenManager.getScreenManager().StartPage(MainSearch_Activity.this, intent, true);
                }
            });
            return convertView;
        }
    }

    /**
     * Lists the stored history, newest first. Tapping a row fills the field and searches it, which
     * also moves that query to the newest slot of the stored history.
     */
    class ListAdapter2 extends BaseAdapter {
        @Override
        public int getCount() {
            return historyListData.size();
        }

        @Override
        public Object getItem(int arg0) {
            return historyListData.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
            ViewHolder2 holder;
            if (convertView == null) {
                holder = new ViewHolder2();
                convertView = LayoutInflater.from(MainSearch_Activity.this).inflate(R.layout.adapter_mainsearch_historyitem, null);
                holder.search_history_item = (TextView) convertView.findViewById(R.id.search_history_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }
            holder.search_history_item.setText(historyListData.get(position));
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    main_search_edit.setText(historyListData.get(position));
                    startSearch();
                }
            });
            return convertView;
        }
    }

    /**
     * Lists server suggestions and colours the parts that match the typed text.
     */
    class ListAdapter3 extends BaseAdapter {
        @Override
        public int getCount() {
            return suggestListData.size();
        }

        @Override
        public Object getItem(int arg0) {
            return suggestListData.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
            Log.v("size==", "" + suggestListData.size());
            ViewHolder2 holder;
            if (convertView == null) {
                holder = new ViewHolder2();
                convertView = LayoutInflater.from(MainSearch_Activity.this).inflate(R.layout.adapter_mainsearch_historyitem, null);
                holder.search_history_item = (TextView) convertView.findViewById(R.id.search_history_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }
            String text = suggestListData.get(position);

            // Pattern.quote makes the typed text match literally, so characters such as "+" or "."
            // are not read as regex. Example: typing "ab" colours the ranges [0, 2) and [3, 5) of
            // the suggestion "abcab" in 0xFFFFB200.
            if (!main_search_edit.getText().toString().equals("")) {
                // Highlight every literal occurrence of the typed text
                Pattern p = Pattern.compile(Pattern.quote("" + main_search_edit.getText().toString()));
                Matcher m = p.matcher("" + text);
                SpannableString s = new SpannableString(text);
                while (m.find()) {
                    if (text.contains(m.group())) {
                        s.setSpan(new ForegroundColorSpan(0xFFFFB200), m.start(), m.end(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                holder.search_history_item.setText(s);
            } else {
                SpannableString s = new SpannableString(text);
                s.setSpan(new ForegroundColorSpan(Color.BLACK), 0, text.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.search_history_item.setText(suggestListData.get(position));
            }
            // The padding is in raw pixels rather than dp, so its visual size depends on screen
            // density.
            holder.search_history_item.setPadding(50, 30, 0, 0);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a suggestion searches it as the full query and records it in
                    // history.
                    main_search_edit.setText(suggestListData.get(position));
                    startSearch();
                }
            });
            return convertView;
        }
    }

    /**
     * Keeps the confirmation dialog so its own button listeners can dismiss it.
     */
    protected CustomizeBgDialog m_updateDlg = null;

    /**
     * Asks for confirmation before clearing history: the right button clears and closes, the left
     * button only closes.
     */
    public void cleanDialog() {
        m_updateDlg = new CustomizeBgDialog(this);
        m_updateDlg.setTitle(R.string.network_hint);
        m_updateDlg.setMessage(getResources().getString(R.string.main_search_cleantips1));
        m_updateDlg.setLeftButton(R.string.common_cancel, new View.OnClickListener() {
            public void onClick(View v) {
                m_updateDlg.dismiss();
            }
        });
        m_updateDlg.setRightButton(R.string.dilog_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanHistory();
                m_updateDlg.dismiss();
            }
        });
        m_updateDlg.FullWithCostomizeShow();
    }


    /**
     * Renders project results from mainSearchProjectBean with the same row layout and image sizing
     * as ListAdapter. It shows remark as the content text and builds the image URL from
     * Static.imageIconUrl, the icon and "_s.png".
     */
    class ListAdapter5 extends BaseAdapter {
        @Override
        public int getCount() {
            return mainSearchProjectBean.size();
        }

        @Override
        public Object getItem(int arg0) {
            return mainSearchProjectBean.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(MainSearch_Activity.this).inflate(R.layout.adapter_mainsearch_projectitem, null);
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
            holder.mainsearch_projectitem_title.setText(mainSearchProjectBean.get(position).getName());
            holder.mainsearch_projectitem_content.setText(mainSearchProjectBean.get(position).getRemark());
            holder.mystudent_jinbi_text.setVisibility(View.GONE);
            holder.mystudent_jinbinum_text.setVisibility(View.GONE);
            holder.mystudent_mianfei_text.setVisibility(View.GONE);

            FrameLayout.LayoutParams para1;

            para1 = (FrameLayout.LayoutParams) holder.mainsearch_projectitem_image.getLayoutParams();
            Display display = getWindowManager().getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            int winxmimage = point.x / 2;
            int winximage = point.x / 2;

            para1.width = winxmimage * 9 / 16;
            para1.height = winximage * 2 / 5;
            mImagerLoader.displayImage(Static.getURL(Static.imageIconUrl + mainSearchProjectBean.get(position).getIcon() + "_s" + ".png"), holder.mainsearch_projectitem_image, options);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Project pages require a logged-in user. With one, the entry URL built by
                    // Static.setAirEnterParam from id, name and reviewEnable opens in
                    // DZAirActivity as type "project"; without one, the login page opens instead.
                    if (preferencesUtil.getIsLog()) {
                        String url = Static.setAirEnterParam(mainSearchProjectBean.get(position).getId(), mainSearchProjectBean.get(position).getName(), mainSearchProjectBean.get(position).getReviewEnable(), "");
                        Intent intent =  new Intent(MainSearch_Activity.this, DZAirActivity.class);
                        intent.putExtra("type", "project");
                        intent.putExtra("url",url);
                        ScreenManager.getScreenManager().StartPage(MainSearch_Activity.this, intent, true);
                    }else{
                        Intent intent = new Intent(MainSearch_Activity.this, LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(MainSearch_Activity.this, intent, true);
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * A null token, when nothing is focused, is skipped. HIDE_NOT_ALWAYS leaves a keyboard open if
     * it was shown with SHOW_FORCED.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns an HTML string with str coloured #FFB200, followed in #ffffff by the text after its
     * first occurrence. split treats str as a regex. Example: str "ab" and source "xabyz" split
     * into ["x", "yz"], giving "ab" in the first font tag and "yz" in the second; the text before
     * the match is dropped.
     */
    private String richText(String str, String source) {
        String string = "";
        String[] strings = source.split(str);
        String s = "<font color='#FFB200'>" + str + "</font>";
        string = s + "<font color='#ffffff'>" + strings[1] + "</font>";
        return string;
    }
}
