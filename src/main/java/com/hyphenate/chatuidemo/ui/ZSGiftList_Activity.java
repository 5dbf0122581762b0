/*
 * Loads a list of virtual gifts from the server into a grid, lets the user pick one gift and a
 * count, checks the stored balance of that gift's currency, and posts the gift to the player named
 * in the launching intent. onCreate builds the views and calls doQuery, and the async task reports
 * back through showResult, which fills the shared totalArrayList that ListAdapter draws. Tapping a
 * cell records the choice in positionid, giftid, valueinfo and currencytype. The title's right
 * button opens the count dialog, whose confirm button runs the balance check and then sendGift. A
 * successful send clears the choice and subtracts price times count from the stored and shown
 * balance.
 */
package com.hyphenate.chatuidemo.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.interfac.Qry;
import cn.obvato.manager.ScreenManager;
import com.hyphenate.chatuidemo.model.Commonality;
import com.hyphenate.chatuidemo.model.MyFindBean;
import cn.obvato.tcpip.HttpQry;
import com.hyphenate.chatuidemo.tcpip.LLAsyPostImageTask;
import com.hyphenate.chatuidemo.tcpip.LLAsyPostImageTask2;
import com.hyphenate.chatuidemo.utils.SharedPreferencesUtil;
import com.hyphenate.chatuidemo.utils.Static;
import cn.obvato.wight.APPDialog;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;
import com.hyphenate.easeui.utils.GlideRoundTransform;
import com.hyphenate.easeui.widget.CustomizeBgDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the callback target for both network tasks through Qry (doQuery, showResult,
 * showSuggestMsg, hideSuggestMsg, isSucceed) and handles the title bar clicks itself.
 */
public class ZSGiftList_Activity extends BaseActivity implements Qry, View.OnClickListener{
    private LinearLayout rewardmylist_back;
    private ImageView rewardmylist_right_btn;
    private LinearLayout rewardmylist_bg;
    private TextView rewardmylist_title;
    private RelativeLayout initLayout;
    private ProgressBar progressBar;
    private TextView p_textView;
    private TextView restart_textView2;
    private TextView restartTextView;
    //礼物列表
    private GridView xgridView;
    //礼物列表
    private ListAdapter listAdapter;
    //系统缓存
    public static SharedPreferencesUtil preferencesUtil;
    /**
     * The launching intent, kept so onCreate can read the optional "playerid" extra.
     */
    private Intent intent;
    private CustomizeToast customizeToast;
    /**
     * Created in onCreate on the UI thread, so runnables posted to it from showSuggestMsg run on
     * that thread.
     */
    public static Handler handler;
    private ShowProgress showProgress;
    /**
     * start, end and count form the paging window: MHandler sets them before a query, and
     * showResult steps them back by count when a page comes back empty or broken. The request
     * itself carries none of them.
     */
    private int start = 0;
    private int end = 10;
    private int count = 10;
    private Handler RefreshHandler;
    private ArrayList<MyFindBean> totalArrayList = new ArrayList<>();
    /**
     * True while the next successful list result should replace the list rather than append to it;
     * showResult sets it to false after the first non-empty page.
     */
    private boolean isRefresh = true;
    /**
     * Set by showResult when a list result arrives. MHandler starts a refresh or a page load only
     * while it is true, so only one list query is in flight at a time.
     */
    private boolean isSucceed = false;
    private boolean isLoadMore = false;
    private String type = "";
    private Commonality commonality;
    //接收的赠送对象用户id
    private String playerid = "1";
    private String itemId = "";
    private int queryType = 1;
    private Long nowTime = System.currentTimeMillis();
    //礼物选择后的确认
    private APPDialog sharedialog2;
    public EditText sendliwu_number_edit;
    public LinearLayout parentPanel;
    public Button giftbzs_left;
    public Button giftzs_right;
    public ImageView jianshao_image;
    public ImageView tianjia_image;
    //popwindow框控件
    private PopupWindow mPopupWindow;
    private ImageView imageView_pop;
    //金币礼物数
    private TextView jinbi_lw_text;
    //钻石礼物数
    private TextView zhuanshi_lw_text;
    //水晶礼物数
    private TextView shuijing_lw_text;
    //选中的礼物位置
    public int positionid = -1;
    //礼物id
    public String giftid = "";
    //礼物货币类型
    public String currencytype = "";
    //礼物单价
    public int valueinfo = 0;
    /**
     * The "not enough currency" dialog built by setCaifu; its right button dismisses it and sets
     * the field back to null.
     */
    protected CustomizeBgDialog m_updateDlg2 = null;
    /**
     * Caches one grid cell's child views in the cell's tag, so a recycled convertView skips the
     * findViewById calls.
     */
    public class ViewHolder {
        private TextView my_community_point;
        private ImageView imageview;
        private ImageView free_type_image;
        private TextView textView;
        private TextView jinbi_info_text;
        private TextView mlvalue_info_text;
        private LinearLayout liwu_bg_liner;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: preferences, handlers and toast must exist before initContent reads
        // balances and doQuery starts the task that calls back into this activity.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zsgift_list);
        preferencesUtil = new SharedPreferencesUtil(this);
        RefreshHandler = new MHandler(this);
        handler = new Handler();
        customizeToast = new CustomizeToast(this);
        intent = getIntent();
        if (intent.hasExtra("playerid")) {
            playerid = intent.getStringExtra("playerid");
        }
        //标题
        setTitle();
        initContent();
        //查询礼物列表
        doQuery();
    }
    //标题
    private void setTitle() {
        rewardmylist_bg = findViewById(R.id.rewardmylist_bg);
        rewardmylist_right_btn = findViewById(R.id.rewardmylist_right_btn);
        // The right button is the "send" action. It opens the count dialog only once a gift is
        // chosen.
        rewardmylist_right_btn.setBackgroundResource(R.drawable.btn_green_submit);
        rewardmylist_right_btn.setOnClickListener(this);
        rewardmylist_back = findViewById(R.id.rewardmylist_back);
        rewardmylist_back.setOnClickListener(this);
        rewardmylist_title = findViewById(R.id.rewardmylist_title);
        rewardmylist_title.setText("赠送礼物");
    }

    private void initContent() {
        progressBar = findViewById(R.id.progress);
        p_textView = findViewById(R.id.p_textView);
        restart_textView2 = findViewById(R.id.restart_textView2);
        restartTextView = findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout = findViewById(R.id.initView_layout);
        /**
         * 初始化礼物列表
         */
        xgridView = findViewById(R.id.xgridView);
        // The adapter reads totalArrayList directly, so the grid stays empty until showResult
        // appends items.
        listAdapter = new ListAdapter();
        xgridView.setAdapter(listAdapter);
        //金币礼物数
        jinbi_lw_text = (TextView) findViewById(R.id.jinbi_lw_text);
        //钻石礼物数
        zhuanshi_lw_text = (TextView) findViewById(R.id.zhuanshi_lw_text);
        //水晶礼物数
        shuijing_lw_text = (TextView) findViewById(R.id.shuijing_lw_text);
        // The three balances shown are whatever the preferences hold when the screen opens. Later
        // they change only after a successful send.
        jinbi_lw_text.setText(preferencesUtil.getGlodNum());
        shuijing_lw_text.setText(preferencesUtil.getCrystalNum());
        zhuanshi_lw_text.setText(preferencesUtil.getDiamondNum());
    }

    /**
     * Called only after a non-empty page has been appended. On a refresh, a fresh adapter is
     * attached so the grid redraws from the first item; otherwise the current adapter is just told
     * its data grew.
     */
    private void setContent() {
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        if (isRefresh) {
            listAdapter = new ListAdapter();
            xgridView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rewardmylist_back) {
            // The screen manager is asked to move back before the activity finishes itself.
            ScreenManager.getScreenManager().goBlackPage();
            ZSGiftList_Activity.this.finish();
        } else if (id == R.id.rewardmylist_right_btn) {
            // An empty giftid means no cell has been tapped yet, so a toast is shown instead of
            // the count dialog.
            if (giftid.equals("")){
                customizeToast.SetToastShow(getResources().getString(com.hyphenate.easeui.R.string.info_selectlw_string));
            }else{
                showGuideSlide();
            }
        }
    }
    /**
     * kind 1, 2 and 3 name gold, diamond and crystal in the message; any other kind leaves the
     * message unset. The left button is set to cancel and the right one closes the dialog.
     */
    public void setCaifu(int kind){
        m_updateDlg2 = new CustomizeBgDialog(ZSGiftList_Activity.this, false);
        m_updateDlg2.setTitle("");
        if (kind == 1){
            m_updateDlg2.setMessage(getResources().getString(com.hyphenate.easeui.R.string.info_jinbi_string)+"不足，先努力赚取"+getResources().getString(com.hyphenate.easeui.R.string.info_jinbi_string)+"吧");
        }else if (kind == 2){
            m_updateDlg2.setMessage(getResources().getString(com.hyphenate.easeui.R.string.info_zhuanshi_string)+"不足，先努力赚取"+getResources().getString(com.hyphenate.easeui.R.string.info_zhuanshi_string)+"吧");
        }else if (kind == 3){
            m_updateDlg2.setMessage(getResources().getString(com.hyphenate.easeui.R.string.info_shuijing_string)+"不足，先努力赚取"+getResources().getString(com.hyphenate.easeui.R.string.info_shuijing_string)+"吧");
        }
        m_updateDlg2.setRightButton(com.hyphenate.easeui.R.string.common_jixu, new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                m_updateDlg2.dismiss();
                m_updateDlg2 = null;
            }
        });
        m_updateDlg2.setLeftButtonCancel();
        m_updateDlg2.FullWithCostomizeShow();
    }
//进入查看相关礼物数字
    private void showGuideSlide() {
        // A new dialog and new listeners are built on every open. The widget fields are reassigned
        // to this dialog's views, and sendGift later reads the count from them.
        sharedialog2 = new APPDialog(ZSGiftList_Activity.this, R.style.DialogStyle);
        sharedialog2.setContentView(R.layout.alert_giftselectnumber);
        sharedialog2.setCanceledOnTouchOutside(true); // 设置点击屏幕Dialog消失
        sharedialog2.show();
        parentPanel = (LinearLayout) sharedialog2.findViewById(R.id.parentPanel);
        //减少按钮
        jianshao_image = (ImageView) sharedialog2.findViewById(R.id.jianshao_image);
        //增加按钮
        tianjia_image = (ImageView) sharedialog2.findViewById(R.id.tianjia_image);
        //礼物数量
        sendliwu_number_edit = (EditText) sharedialog2.findViewById(R.id.sendliwu_number_edit);
        //取消按钮
        giftbzs_left = (Button) sharedialog2.findViewById(R.id.giftbzs_left);
        //确认赠送按钮
        giftzs_right = (Button) sharedialog2.findViewById(R.id.giftzs_right);
        // 对话框铺满屏幕
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = sharedialog2.getWindow().getAttributes();
        // Sizing the window to the display's full height and width makes the dialog cover the
        // whole screen.
        layoutParams.height = d.getHeight();
        layoutParams.width = d.getWidth();
        sharedialog2.getWindow().setAttributes(layoutParams);
        jianshao_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer number = typedCount();
                if (number == null) {
                    return;
                }
                // A count of 0 is not lowered, so the buttons never produce a negative number.
                // Text that is not a whole number is left unchanged.
                if (number >= 1) {
                    sendliwu_number_edit.setText("" + (number - 1));
                }
            }
        });
        tianjia_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer number = typedCount();
                if (number == null) {
                    return;
                }
                // There is no upper limit; each tap adds one to the parsed value.
                number = number + 1;
                sendliwu_number_edit.setText("" + number);
            }
        });
        giftbzs_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedialog2.dismiss();
            }
        });

        giftzs_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedialog2.dismiss();
                // A field without a whole number sends nothing. sendGift posts the same text as "amount".
                Integer number = typedCount();
                if (number == null) {
                    return;
                }
                // The cost is valueinfo times the count. For example, with price 20 and count 3
                // the cost is 60, so a stored gold balance of "50" opens the gold shortage dialog
                // and nothing is sent. An empty stored balance skips the check entirely.
                if (currencytype.equals("1")){
                    if (!preferencesUtil.getGlodNum().equals("")
                            && Integer.valueOf(preferencesUtil.getGlodNum()) < valueinfo*number){
                        //对话框
                        setCaifu(1);
                        return;
                    }
                }else if (currencytype.equals("2")){
                    if (!preferencesUtil.getDiamondNum().equals("")
                            && Integer.valueOf(preferencesUtil.getDiamondNum()) < valueinfo*number){
                        //对话框
                        setCaifu(2);
                        return;
                    }
                }else{
                    if (!preferencesUtil.getCrystalNum().equals("")
                            && Integer.valueOf(preferencesUtil.getCrystalNum()) < valueinfo*number){
                        //对话框
                        setCaifu(3);
                        return;
                    }
                }
                //礼物赠送网络请求
                sendGift();
            }
        });
    }

    /** The gift count typed in the count dialog, or null when the field holds no whole number. */
    private Integer typedCount() {
        try {
            // Integer.valueOf rejects an empty field, letters or a value outside int range by
            // throwing NumberFormatException, which becomes null here.
            return Integer.valueOf(sendliwu_number_edit.getText().toString());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * 进入页面的数据查询
     */
    @Override
    public void doQuery() {
        // The GET request has an empty parameter map and a URL formatted with no arguments, so
        // every query asks for the same list. The result comes back to showResult tagged
        // Static.virtualGiftList.
        Map<String, String> stringMap = new HashMap<>();
        HttpQry httpQry = new HttpQry("GET", Static.virtualGiftList, String
                .format(Static.urlvirtualGiftList), stringMap, (File[]) null);
        new LLAsyPostImageTask("1", true,
                this, this, true, true)
                .execute(httpQry);
    }

    //礼物赠送网络请求
    public void sendGift() {
        Map<String, String> stringMap = new HashMap<>();
        // The amount is read again from the dialog's text field, which still holds the text that
        // passed typedCount in the confirm handler.
        stringMap.put("amount", sendliwu_number_edit.getText().toString());
        HttpQry httpQry2 = new HttpQry("POST", Static.giveAwayGift, String
                .format(Static.urlgiveAwayGift, giftid, playerid), stringMap, (File[]) null);
        new LLAsyPostImageTask2("1", true,
                this, this, true, true)
                .execute(httpQry2);
    }

    @Override
    public void showResult(int type, Object object) {
        //获取虚拟礼物列表
        if (type == Static.virtualGiftList) {
            onLoad();
            // This is set before the result is checked, so a null or failed response still lets
            // MHandler start the next query.
            isSucceed = true;
            Commonality commonality = (Commonality) object;
            if (null != commonality) {
                if (commonality.getCode() == 1) {
                    // A refresh discards the old items before appending. A load-more keeps them
                    // and appends after them.
                    if (isRefresh) {
                        totalArrayList.clear();
                    }
                    if (commonality.getMyFindBean().size() != 0) {
                        int listSize = commonality.getMyFindBean().size();
                        for (int i = 0; i < listSize; i++) {
                            totalArrayList.add((commonality.getMyFindBean().get(i)));
                        }
                        // setContent runs while isRefresh is still true on the first page, so that
                        // page gets a fresh adapter. Later pages only notify.
                        setContent();
                        isRefresh = false;
                    } else {
                        // 显示数据为空
                        dataIsEmpty();
                        // An empty page moves the window back so the next load-more asks for the
                        // same range. For example, with count 10, end goes from 20 back to 10, and
                        // start goes from 10 back to 0 only if this was a load-more.
                        end -= count;
                        if (isLoadMore) {
                            start -= count;
                        }
                    }
                } else if (commonality.getCode() == 2) {
                    // Code 2 with login status "2" sends the user to log in. Any other code-2
                    // result just shows the server's description.
                    if (commonality.getLogin_status().equals("2")) {
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                } else {
                    // 返回数据异常
                    end -= count;
                    if (isLoadMore) {
                        start -= count;
                    }
                    linkDead();
                }
                // The load-more flag lasts for exactly one non-null list result.
                isLoadMore = false;
            }
        }
        //礼物赠送
        if (type == Static.giveAwayGift){
            Commonality commonality = (Commonality) object;
            if (null != commonality) {
                if (commonality.getCode() == 1) {
                    // On success the highlight and gift id are cleared first, so the right button
                    // needs a new pick before the next send.
                    customizeToast.SetToastShow(getResources().getString(R.string.zslwinfo_zsonged));
                    //取消选中状态
                    positionid = -1;
                    giftid = "";
                    listAdapter.notifyDataSetChanged();
                    // The count is parsed from the same dialog field that sendGift posted.
                    int number = Integer.valueOf(sendliwu_number_edit.getText().toString());
                    if (currencytype.equals("1")){
                        if (!preferencesUtil.getGlodNum().equals("")) {
                            int moneynumber = Integer.valueOf(preferencesUtil.getGlodNum());
                            // The stored balance string is lowered by price times count. For
                            // example, a balance of 100 with price 20 and count 3 becomes 40, and
                            // is written back to preferences and to the matching label.
                            moneynumber = moneynumber - valueinfo * number;
                            preferencesUtil.setGlodNum("" + moneynumber);
                            jinbi_lw_text.setText("" + moneynumber);
                        }
                    }else if (currencytype.equals("2")){
                        if (!preferencesUtil.getDiamondNum().equals("")) {
                            int moneynumber = Integer.valueOf(preferencesUtil.getDiamondNum());
                            moneynumber = moneynumber - valueinfo * number;
                            preferencesUtil.setDiamondNum("" + moneynumber);
                            zhuanshi_lw_text.setText("" + moneynumber);
                        }
                    }else{
                        if (!preferencesUtil.getCrystalNum().equals("")) {
                            int moneynumber = Integer.valueOf(preferencesUtil.getCrystalNum());
                            moneynumber = moneynumber - valueinfo * number;
                            preferencesUtil.setCrystalNum("" + moneynumber);
                            shuijing_lw_text.setText("" + moneynumber);
                        }
                    }
                }else if (commonality.getLogin_status().equals("2")) {
                    returnLogin();
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            }
        }
    }

    @Override
    public void showSuggestMsg() {
        // The progress instance is fetched right away, but showing it is posted to handler, so it
        // runs on the thread that created handler in onCreate.
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgress.showProgress(ZSGiftList_Activity.this);
            }
        });
    }

    @Override
    public void hideSuggestMsg() {
    }

    //    获取数据失败
    @Override
    public void isSucceed(boolean Succeed) {
        // Whatever the flag, this shows the connection-error views. isSucceed is not reset here.
        linkDead();
        onLoad();
    }

    class MHandler extends Handler {
        /**
         * Holding the activity weakly lets a queued message find that the activity is gone and do
         * nothing.
         */
        final WeakReference<ZSGiftList_Activity> activityWeakReference;

        MHandler(ZSGiftList_Activity activity) {
            this.activityWeakReference = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message message) {
            ZSGiftList_Activity activity = activityWeakReference.get();
            if (activity == null) {
                return;
            }
            switch (message.what) {
                // 下拉刷新
                case 0:
                    // The refresh resets the window to start 0 and end 9 and clears isSucceed, so
                    // repeated messages cannot start a second query before showResult answers.
                    if (isSucceed) {
                        isRefresh = true;
                        start = 0;
                        end = 9;
                        doQuery();
                        isSucceed = false;
                    }
                    break;
                // 上拉加载
                case 1:
                    if (isSucceed) {
                        isRefresh = false;
                        // The next page starts after the items already shown. For example, 10
                        // items give start 10 and end 20. isLoadMore tells showResult to roll
                        // start back if the page fails.
                        start = listAdapter.getCount();
                        end = start + count;
                        doQuery();
                        isSucceed = false;
                        isLoadMore = true;
                    }
                    break;
            }
        }
    }

    /**
     * 没有数据
     */
    private void dataIsEmpty() {
        // Only the restart text and progress bar change here. The grid keeps any items already
        // loaded.
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * 连接异常
     */
    private void linkDead() {
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        // The adapter is created only if it does not exist yet, so the grid always has something
        // bound even when the first load fails.
        if (listAdapter == null) {
            listAdapter = new ListAdapter();
            xgridView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
        // The full-screen initial layout shows only when no gifts are held at all. A failed later
        // page leaves the loaded grid visible.
        if (totalArrayList.size() > 0) {
            initLayout.setVisibility(View.GONE);
        } else {
            initLayout.setVisibility(View.VISIBLE);
        }
    }

    private void onLoad() {
    }

    /**
     * Reads totalArrayList live, so the count and items always reflect the latest appends and
     * clears made in showResult.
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

        @Override
        public long getItemId(int position) {
            // Every row reports id 0. Selection is tracked by position in positionid instead.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(ZSGiftList_Activity.this).inflate(R.layout.wuye_item, null);
                viewHolder.my_community_point = convertView.findViewById(R.id.my_community_point);
                viewHolder.imageview = convertView.findViewById(R.id.imageview);
                viewHolder.free_type_image = convertView.findViewById(R.id.free_type_image);
                viewHolder.textView = convertView.findViewById(R.id.textview);
                viewHolder.jinbi_info_text = convertView.findViewById(R.id.jinbi_info_text);
                viewHolder.mlvalue_info_text = convertView.findViewById(R.id.mlvalue_info_text);
                viewHolder.liwu_bg_liner = convertView.findViewById(R.id.liwu_bg_liner);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Colors, texts and icons are set on every bind because a recycled cell still holds
            // the values of the gift it showed last.
            viewHolder.textView.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.jinbi_info_text.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.mlvalue_info_text.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.textView.setText(totalArrayList.get(position).getGiftName());
            viewHolder.jinbi_info_text.setText(totalArrayList.get(position).getCurrencyAmount());
            viewHolder.mlvalue_info_text.setText("+"+totalArrayList.get(position).getGlamour());
            //加载礼物缩略图
            Glide.with(ZSGiftList_Activity.this).load(com.hyphenate.chatuidemo.utils.Static.getCircleImageURL(totalArrayList.get(position).getThumbnail()))
                    .transform(new GlideRoundTransform(ZSGiftList_Activity.this, 5))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.photo_default)
                    .into(viewHolder.imageview);

            viewHolder.liwu_bg_liner.setBackgroundResource(R.drawable.allclick_selector);
            // Only the cell whose position equals positionid gets the translucent white
            // background. The others are reset to the click selector, which clears a highlight
            // left on a reused view.
            if(positionid==position){
                viewHolder.liwu_bg_liner.setBackgroundColor(Color.parseColor("#66ffffff"));
            }else {
                viewHolder.liwu_bg_liner.setBackgroundResource(R.drawable.allclick_selector);
            }
            // The currency icon follows the same mapping as the balance check: "1" is coin, "2" is
            // diamond, and anything else is crystal.
            if (totalArrayList.get(position).getCurrencyType().equals("1")){
                viewHolder.free_type_image.setImageResource(R.drawable.icon_coin_small);
            }else if (totalArrayList.get(position).getCurrencyType().equals("2")){
                viewHolder.free_type_image.setImageResource(R.drawable.icon_diamond_small);
            }else{
                viewHolder.free_type_image.setImageResource(R.drawable.icon_crystal_small);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping records the position and gift id, then redraws the grid so the
                    // highlight moves. The price and currency type are stored for the confirm
                    // handler in the count dialog.
                    positionid = position;
                    giftid = totalArrayList.get(position).getId();
                    ListAdapter.this.notifyDataSetChanged();
                    // The price comes from the same currency amount string shown in the cell's
                    // price label.
                    valueinfo =Integer.valueOf(totalArrayList.get(position).getCurrencyAmount());
                    currencytype = totalArrayList.get(position).getCurrencyType();
                }
            });
            return convertView;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
