/*
 * Shows a document-type micro lesson as pages of images, one ImageDetailFragment per URL from the
 * launching intent, with a page indicator. Each page selection runs updateBtn, which flags the
 * last page and, unless the lesson arrived already finished ("2"), sends a GET completion request
 * whose reply comes back through showResult. A reply with code 1 sets isFinish to "3", and
 * returnPage later turns that state into the result extras the caller reads. The back key, the
 * back area and the right-hand icon all leave through returnPage.
 */
package cn.obvato.manman.microclass;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.example.imagedemo.HackyViewPager;
import cn.com.example.imagedemo.ImageDetailFragment;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MicroclassCurriculumBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.SharedPreferencesUtil;
import cn.obvato.util.Static;
import cn.obvato.util.StatusBarUtil;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 文档类微课
 *
 */
public class MicroclassDoc_Activity extends FragmentActivity implements Qry, View.OnClickListener {

    /**
     * Intent extra keys read in onCreate: the image URL list for the adapter and the starting page
     * index.
     */
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    /**
     * Bundle key under which onSaveInstanceState stores the current page so that onCreate can
     * restore it.
     */
    private static final String STATE_POSITION = "STATE_POSITION";

    /**
     * Static field, so it is replaced by each new instance in onCreate.
     */
    public static SharedPreferencesUtil preferencesUtil;
    private ShowProgress showProgress;
    private CustomizeToast customizeToast;
    private HackyViewPager mPager;
    private LinearLayout liner_goodstype;
    private int pagerPosition;
    private TextView indicator;
    private LinearLayout back_image_left;
    private LinearLayout search_image_left;
    private LinearLayout menu_image_right;
    public Intent intent;
    /**
     * Captured once when the activity object is built, as epoch milliseconds in string form.
     */
    public String startTime = System.currentTimeMillis() + "";
    public String resultJson = "";

    public String wkkcid = "";
    public String courseId = "";
    public String title = "";
    /**
     * Completion state: "2" on entry means already finished, so no request is sent; showResult
     * sets "3" after the server confirms; returnPage reports "2" for "3" and "1" for anything
     * else.
     */
    public String isFinish = "0";
    public String isEnd = "";
    public String typeType;
    public String resultType;
    public String score = "";
    public boolean isPassed;
    /**
     * True while the last page is showing; only updateBtn sets it.
     */
    public boolean isLast = false;
    private ArrayList<MicroclassCurriculumBean> totalArrayList = new ArrayList<>();
    /**
     * Row index of this lesson in the caller's list, passed back unchanged as positioninfo;
     * defaults to 1 when the extra is absent.
     */
    public int positioninfo;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_microclass_doc);
        preferencesUtil = new SharedPreferencesUtil(MicroclassDoc_Activity.this);
        customizeToast = new CustomizeToast(MicroclassDoc_Activity.this);

        intent = getIntent();
        // Defaults to page 0; a saved instance state overrides it further down.
        pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        ArrayList<String> imageUrls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);

        if (intent.hasExtra("wkkcid")) {
            wkkcid = getIntent().getStringExtra("wkkcid");
        }
        if (intent.hasExtra("courseId")) {
            courseId = getIntent().getStringExtra("courseId");
        }
        if (intent.hasExtra("title")) {
            title = getIntent().getStringExtra("title");
        }
        if (intent.hasExtra("isFinish")) {
            isFinish = getIntent().getStringExtra("isFinish");
        }
        if (intent.hasExtra("isEnd")){
            isEnd = getIntent().getStringExtra("isEnd");
        }
        // Replaces the empty list from the field initializer, and is null when the extra is
        // absent.
        totalArrayList = (ArrayList<MicroclassCurriculumBean>) getIntent().getSerializableExtra("totalArrayList");

        positioninfo = getIntent().getIntExtra("position",1);

        // 右边
        ImageView item1 = (ImageView) findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);
        // 顶部标题
        TextView item2 = (TextView) findViewById(R.id.item2);
        item2.setText(title);
        item2.setVisibility(View.VISIBLE);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);

        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);

        // 设置高度
        LinearLayout liner_changdu = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.liner_changdu);
        Static.setTitleBarHeight_(this, liner_changdu);
        StatusBarUtil.initAfterSetContentView(this, findViewById(com.hyphenate.easeui.R.id.liner_changdu));

        mPager = (HackyViewPager) findViewById(R.id.pager);
        // A null URL list gives the adapter a count of 0, so the pager has no pages.
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), imageUrls);
        mPager.setAdapter(mAdapter);
        mPager.setBackgroundColor(getResources().getColor(R.color.white));

        indicator = (TextView) findViewById(R.id.indicator);

        // The indicator takes a 1-based page number and the adapter's page count, for example 1
        // and 5 for the first of five pages.
        CharSequence text = getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount());
        indicator.setText(text);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Checks for the last page before the indicator is refreshed; with 5 pages,
                // selecting position 4 gives 4 + 1 == 5 and triggers the completion request.
                updateBtn(position);
                CharSequence text = getString(R.string.viewpager_indicator, position + 1, mPager.getAdapter().getCount());
                indicator.setText(text);
            }
        });

        // Evaluates the first page at once, so a one-page document sends the completion request as
        // soon as it opens (0 + 1 == 1).
        updateBtn(0);

        // After a recreation the saved page takes precedence over the intent's index.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }
        mPager.setCurrentItem(pagerPosition);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }});
    }


    /**
     * Creates one ImageDetailFragment per URL on demand; FragmentStatePagerAdapter lets pages that
     * scroll away give up their fragments and keep only saved state.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ArrayList<String> fileList;

        public ImagePagerAdapter(FragmentManager fm, ArrayList<String> fileList) {
            super(fm);
            this.fileList = fileList;
        }

        @Override
        public int getCount() {
            // A null list counts as empty instead of throwing.
            return fileList == null ? 0 : fileList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // ViewPager asks for items only below getCount, so a null list is never indexed here.
            String url = fileList.get(position);
            return ImageDetailFragment.newInstance(url, 1, 1, "");
        }

    }

    @Override
    public void onClick(View v) {
        // The back area and the right-hand icon both leave the screen the same way, through
        // returnPage.
        switch (v.getId()) {
            case R.id.back_image_left:
                returnPage();
                break;
            case R.id.item1:
                returnPage();
                break;
            default:
                break;
        }
    }

    /**
     * Hands the lesson's row position and a completion flag back to the caller with result code
     * 1002, then closes the activity.
     */
    public void returnPage(){
        Intent intent2 = new Intent();
        intent2.putExtra("positioninfo",positioninfo);
        // Only a completion confirmed during this visit ("3") is reported as "2"; every other
        // value, including an entry value of "2", is reported as "1".
        if (isFinish.equals("3")){
            intent2.putExtra("isFinish","2");
        }else {
            intent2.putExtra("isFinish","1");
        }
        setResult(1002,intent2);
        ScreenManager.getScreenManager().goBlackPage();
        finish();
    }

    private void updateBtn(int position) {
        // Positions are 0-based, so the last page is count - 1; an empty adapter never matches,
        // because position + 1 is at least 1.
        if (position + 1 == mPager.getAdapter().getCount()) {
            isLast = true;
            // Each arrival on the last page sends the request again while isFinish is anything but
            // "2", including after it has become "3".
            if (!isFinish.equals("2")){
                doQuery();
            }
        } else {
            isLast = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnPage();
            // Returning false after returnPage stops the default back handling, since returnPage
            // already finishes the activity.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the page index is kept; onCreate reads it back under STATE_POSITION.
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    @Override
    public void doQuery() {
        Map<String, String> params = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, MicroclassDoc_Activity.this, this, false, true);
        // Tagged with Static.affirmPeriod so that showResult can recognise the reply; the URL is
        // filled with the lesson id and the course id, and the parameter map stays empty.
        task.execute(new HttpQry("GET", Static.affirmPeriod, String.format(Static.urlaffirmPeriod, wkkcid, courseId), params, (File[]) null));
    }


    @Override
    public void showSuggestMsg() {
        // Any earlier progress reference is dropped before a new one is fetched.
        if (showProgress != null) {
            showProgress = null;
        }
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        // Posting defers showing the dialog to the main thread's queue, and the isFinishing check
        // skips it if the activity is closing by then.
        new Handler().post(new Runnable(){
            @Override
            public void run() {
                if (!MicroclassDoc_Activity.this.isFinishing()){
                    showProgress.showProgress(MicroclassDoc_Activity.this);
                }
            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }

    @Override
    public void isSucceed(boolean succeed) {

    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog shown by showSuggestMsg so that it is not left attached to a
        // destroyed activity.
        if (showProgress != null) {
            showProgress.dismissProgress(MicroclassDoc_Activity.this);
        }
        super.onDestroy();
    }

    @Override
    public void showResult(int requesType, Object result) {
        // 完成微课
        if (requesType == Static.affirmPeriod) {
            Commonality commons = (Commonality) result;
            if (commons != null) {
                // Code 1 marks the lesson finished for this visit, and returnPage reports it to
                // the caller.
                if (commons.getCode() == 1) {
                    isFinish = "3";
                }else if ("-1".equals(commons.getCode())) {

                }
            }
        }
    }

    private void updateWkTime(String time) {
    }
}
