/*
 * Shows a grid of project items loaded from the server. initView reads the optional "type" extra,
 * sets up the title bar, binds views to an empty ListAdapter, and starts the GET request in
 * doQuery. showResult reacts only to the Static.GlearnMyScenes code. On success it fills
 * totalArrayList, the list ListAdapter reads from, and linkDead then refreshes the grid and shows
 * the empty/retry layout only when that list is empty. isSucceed also ends in linkDead. Tapping a
 * cell opens DZAirActivity for a logged-in user, or LoginActivity otherwise.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MainPageProjectBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.util.StatusBarUtil;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Projectlearning_Activity extends BaseActivity implements Qry, View.OnClickListener {

    private Intent                      intent;
    private RelativeLayout              initLayout;
    /** 自定义Toast **/
    private CustomizeToast              customizeToast;
    private ShowProgress                showProgress;
    /** 返回操作 **/
    private LinearLayout                back_image_left;
    private LinearLayout                liner_goodstype;
    private LinearLayout                search_image_left;
    private LinearLayout                menu_image_right;
    private Handler                     mHandler;
    private int                         start               = 0;
    private int                         end                 = 20;                                                // 请求服务器返回行号
    /**
     * Nothing in this class changes isRefresh, so each successful response replaces the list
     * contents rather than appending to them.
     */
    private boolean                     isRefresh           = true;                                              // 是否是刷新操作
    private TextView                    restartTextView;
    private TextView                    p_textView;
    private TextView                    restart_textView2;
    private ProgressBar                 progressBar;
    public String                       type                = "";

    private GridView                    application_gridview;
    /**
     * Stays null until setContent runs; linkDead checks for null before refreshing it.
     */
    private ListAdapter                 listAdapter         = null;

    /**
     * The single backing list shared by showResult, which writes it, and ListAdapter, which reads
     * it by position.
     */
    private ArrayList<MainPageProjectBean> totalArrayList       = new ArrayList<MainPageProjectBean>();
    private Commonality                 commonality;
    private DisplayImageOptions         options;


    @Override
    public void initView() {
        setContentView(R.layout.activity_projectlearning);

        // Grid icons are downsampled by an integer factor, decoded as RGB_565 and drawn with
        // rounded corners of radius 15. img_default stands in while loading, for an empty URI and
        // on failure.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.img_default)
                .showImageForEmptyUri(R.drawable.img_default)
                .showImageOnFail(R.drawable.img_default)
                .displayer(new RoundedBitmapDisplayer(15)).build();

        // 自定义吐司
        customizeToast = new CustomizeToast(this);
        intent = this.getIntent();
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
        }

        // Order matters here. setTitle reads type, which was just set. initContent must bind the
        // grid and progress views before doQuery, because the result callbacks touch those views.
        setTitle();
        initContent();
        doQuery();

    }

    /** 设置标题内容 **/
    private void setTitle() {

        ImageView item1 = (ImageView) this.findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);

        /** 设置标题 **/
        TextView textView = (TextView) this.findViewById(R.id.item2);

        textView.setVisibility(View.VISIBLE);

        // Types "1" and "2" set the same title string. Any other value leaves whatever text the
        // layout defines.
        if (type.equals("1")) {

            textView.setText(this.getResources().getString(R.string.learning_projecttitle_title));
        } else if (type.equals("2")) {
            textView.setText(this.getResources().getString(R.string.learning_projecttitle_title));
        }
        /** 返回操作 **/
        back_image_left = (LinearLayout) this.findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) this.findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) this.findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) this.findViewById(R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);
        // Sets the title bar's height and adjusts it for the status bar, both on the easeui
        // liner_changdu view.
        Static.setTitleBarHeight_(this, (LinearLayout) findViewById(com.hyphenate.easeui.R.id.liner_changdu));
        StatusBarUtil.initAfterSetContentView(this, findViewById(com.hyphenate.easeui.R.id.liner_changdu));

    }

    private void initContent() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        application_gridview = (GridView) findViewById(R.id.application_gridview);

        mHandler = new Handler();
        setContent();
    }


    /**
     * Builds a new adapter over totalArrayList and attaches it, so the grid rebinds from scratch.
     * It is called once during setup and again after each non-empty successful result.
     */
    private void setContent() {
        listAdapter = new ListAdapter();
        application_gridview.setAdapter(listAdapter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showResult(int MsgWhat, Object res) {

            // A null result, or any other message code, leaves the UI untouched, so the progress
            // indicator stays visible.
            if (MsgWhat == Static.GlearnMyScenes) {
                Commonality commonality = (Commonality) res;
                if (commonality != null) {
                    // Code 1 means success. Example: a response with 3 beans clears the list,
                    // appends all 3 and rebuilds the adapter, and linkDead then hides initLayout.
                    // An empty bean list still clears the old items, and the existing adapter is
                    // refreshed.
                    if (commonality.getCode() == 1) {
                        if (isRefresh)
                            totalArrayList.clear();
                        if (commonality.getMainPageProjectBean().size() != 0) {

                            for (int i = 0; i < commonality.getMainPageProjectBean().size(); i++) {
                                totalArrayList.add(commonality.getMainPageProjectBean().get(i));
                            }

                            setContent();
                        }
                    } else {
                        // On failure, login status "2" sends the user back to login, and any other
                        // failure shows the server's desc text in the custom toast.
                        if (commonality.getLogin_status().equals("2")) {
                            returnLogin();
                        } else {
                            customizeToast.SetToastShow(commonality.getDesc());
                        }
                    }
                    // Runs after both success and failure, so the progress state always gives way
                    // to the final grid or empty/retry state.
                    linkDead();
                }
            }

    }

    @Override
    public void isSucceed(boolean succeed) {
        linkDead();

    }

    /**
     * Hides the progress bar and its text and shows both retry labels. It then refreshes or
     * creates the adapter and shows initLayout only when there are no items.
     */
    private void linkDead() {
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        if (listAdapter == null) {
            listAdapter = new ListAdapter();
            application_gridview.setAdapter(listAdapter);

        } else {
            listAdapter.notifyDataSetChanged();
        }

        if (totalArrayList.size() > 0) {
            initLayout.setVisibility(View.GONE);
        } else {
            initLayout.setVisibility(View.VISIBLE);
        }
    }



    class ListAdapter extends BaseAdapter {

        public ListAdapter() {
        }

        /**
         * How many items are in the data set represented by this Adapter.
         *
         * @return Count of items.
         */
        @Override
        public int getCount() {

            return totalArrayList.size();

        }

        /**
         * Get the data item associated with the specified position in the data
         * set.
         *
         * @param position Position of the item whose data we want within the
         *                 adapter's data set.
         * @return The data at the specified position.
         */
        @Override
        public Object getItem(int position) {

            return totalArrayList.get(position);

        }

        /**
         * Get the row id associated with the specified position in the list.
         *
         * @param position The position of the item within the adapter's data
         *                 set whose row id we want.
         * @return The id of the item at the specified position.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Get a View that displays the data at the specified position in the
         * data set. You can either create a View manually or inflate it from an
         * XML layout file.
         *
         * @param position    The position of the item within the adapter's data
         *                    set of the item whose view we want.
         * @param convertView The old view to reuse, if possible.
         * @param parent      The parent that this view will eventually be attached
         *                    to
         * @return A View corresponding to the data at the specified position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row view gets inflated only when no recycled view is offered. The holder
            // stored as the tag lets recycled rows skip the findViewById lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(Projectlearning_Activity.this).inflate(R.layout.adapter_projectlearning_item, null);

                holder.learning_info_logo_image = (ImageView) convertView.findViewById(R.id.learning_info_logo_image);
                holder.learning_info_name_image = (TextView) convertView.findViewById(R.id.learning_info_name_image);
                holder.bottom_bg_liner = (LinearLayout) convertView.findViewById(R.id.bottom_bg_liner);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();

            }

            holder.learning_info_name_image.setText(totalArrayList.get(position).getName());

            // The bottom bar's width comes from half the screen width scaled by 9/11 with integer
            // division. For example, a 1080 px wide screen gives 540, and 540*9/11 = 441. The cast
            // assumes the bar's parent is a FrameLayout.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.bottom_bg_liner
                    .getLayoutParams();
            Display disp = Projectlearning_Activity.this.getWindowManager().getDefaultDisplay();
            Point outP = new Point();
            disp.getSize(outP);
            int finalHeight = outP.x / 2;
            int finalWidth = outP.x / 2;
            System.out.print("" + finalHeight);
            // finalHeight and finalWidth are both half the screen width, so only the 9/11 and 6/11
            // factors differ.
            layoutParams.width = (finalHeight * 9) / 11;
            holder.bottom_bg_liner.setLayoutParams(layoutParams);

            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) holder.learning_info_logo_image
                    .getLayoutParams();
            Display disp2 = Projectlearning_Activity.this.getWindowManager().getDefaultDisplay();
            Point outP2 = new Point();
            disp2.getSize(outP2);
            int finalHeight2 = outP2.x / 2;
            int finalWidth2 = outP2.x / 2;
            System.out.print("" + finalHeight2);
            // For the same 1080 px screen the icon becomes 441 wide and 540*6/11 = 294 tall, which
            // keeps the bar and the icon the same width.
            layoutParams2.width = (finalHeight2 * 9) / 11;
            layoutParams2.height = (finalWidth2 * 6) / 11;
            holder.learning_info_logo_image.setLayoutParams(layoutParams2);
            // The image URL joins Static.imageIconUrl, the item's icon value and the "_s.png"
            // suffix, then passes it through Static.getURL.
            mImagerLoader.displayImage(Static.getURL(Static.imageIconUrl + totalArrayList.get(position).getIcon()+"_s.png"),
                    holder.learning_info_logo_image, options);
            // The listener is reset on every bind and captures the final position, so a recycled
            // row opens the item it currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Logged-in users get an entry string built from the item's id, name and
                    // review flag, passed as "url" with type "project". Everyone else is sent to
                    // the login screen instead.
                    if (preferencesUtil.getIsLog()) {
                        String str = Static.setAirEnterParam(totalArrayList.get(position).getId(), totalArrayList.get(position).getName(),
                                totalArrayList.get(position).getReviewEnable(), "");
                        Intent intent = new Intent(Projectlearning_Activity.this, DZAirActivity.class);
                        intent.putExtra("type", "project");
                        intent.putExtra("url", str);
                        ScreenManager.getScreenManager().StartPage(Projectlearning_Activity.this, intent, true);
                    } else {
                        Intent intent = new Intent(Projectlearning_Activity.this, LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(Projectlearning_Activity.this, intent, true);
                    }
                }
            });
            return convertView;
        }

    }

    public class ViewHolder {
        private ImageView                     learning_info_logo_image;
        private TextView                      learning_info_name_image;
        private LinearLayout                  bottom_bg_liner;

    }



    @Override
    public void doQuery() {
        Map<String, String> params = new HashMap<String, String>();
        // Sends a GET with an empty parameter map to Static.urlGlearnMyScenes formatted with 100.
        // The request carries the Static.GlearnMyScenes code, the only one showResult handles, and
        // this activity as both context and callback target.
        new LLAsyPostImageTask("1", true, Projectlearning_Activity.this, Projectlearning_Activity.this, false, true)
                .execute(new HttpQry("GET", Static.GlearnMyScenes, String.format(Static.urlGlearnMyScenes, 100), params, (File[]) null));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();// 回收当前页面
                Projectlearning_Activity.this.finish();
                break;

            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();// 回收当前页面
                Projectlearning_Activity.this.finish();
                break;

            // The retry label simply repeats the same query; the list contents are only replaced
            // once a successful result arrives.
            case R.id.restart_textView:
                doQuery();
                break;

        }

    }

    @Override
    public void showSuggestMsg() {
        if (showProgress != null) {
            showProgress = null;
        }
        showProgress = ShowProgress.getInstance(this, this.getResources().getString(R.string.loading));
        // Posting defers showing the dialog, and the isFinishing check skips it if the activity is
        // closing by the time the runnable runs.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!Projectlearning_Activity.this.isFinishing())
                    showProgress.showProgress(Projectlearning_Activity.this);
            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }
}
