/*
 * Shows a paged list of shop items under the user's gold, diamond and crystal balances, and opens
 * search, the user's own shop page or an item's detail page. Every onResume asks for the player
 * info, and a successful reply stores and shows the balances, then resets paging and requests the
 * first list page, so the list reloads each time the screen comes back. List replies arrive in
 * showResult, which appends them to totalArrayList, counts loaded items against the server's total
 * and adds a marker item once all are in; ListAdapter renders that list. Pull-to-refresh and
 * scroll-to-end go through MHandler after a 500 ms delay and only send a request once the previous
 * list reply has set isSucceed.
 */
package cn.obvato.manman.shop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.ShopMainListBean;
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
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Qry and CustomerListView.Callback supply the callbacks below (showSuggestMsg, showResult,
 * isSucceed, downData, loadData and the rest) through which request tasks and the list view report
 * back.
 */
public class ShopMainList_Activity extends BaseActivity implements Qry, View.OnClickListener, CustomerListView.Callback{

    private LinearLayout back_image_left;
    private LinearLayout shopmain_right;

    private ImageView shopmain_right_btn1;
    private ImageView shopmain_right_btn2;

    public TextView myriches_goldnum;
    public TextView myriches_diamondnum;
    public TextView myriches_crystalnum;

    private  EditText  shop_search_edit;
    private  ProgressBar progressBar;
    private  TextView  p_textView;
    private  TextView  restart_textView2;
    private  RelativeLayout  initLayout;
    private  TextView  restartTextView;

    /**
     * Paging values sent in the list URL: start goes up by one per load-more page and is reset to
     * 0 on every full reload, while end is reset to 10 and is not changed anywhere else.
     */
    private int start=0;
    private int end=10;
    private int count=10;
    /**
     * Set by each list reply and cleared right after each getList dispatch; MHandler only sends a
     * new list request while it is true, so a pull or scroll while a list request is pending is
     * dropped.
     */
    private boolean isSucceed=false;
    /**
     * True only while a load-more page is pending; showResult uses it to undo the start increment
     * when that page comes back empty or without a list.
     */
    private boolean isLoadMore=false;
    /**
     * Every item shown, in reply order, plus a marker item with id -1 appended when the loaded
     * count reaches the server's total.
     */
    private ArrayList<ShopMainListBean> totalArrayList=new ArrayList<ShopMainListBean>();
    /**
     * True when the next list reply should replace the list and set a new adapter; cleared after
     * the first non-empty reply so later pages are appended.
     */
    private boolean isRefresh=true;
    /**
     * The latest list request. getList cancels it, so a reply for an earlier load never reaches
     * showResult.
     */
    private LLAsyPostImageTask listTask;
    private CustomerListView mListView;
    private Intent intent;
    private String type="";
    private Commonality commonality;
    /**
     * Default address data taken from each list reply and passed to the detail page, with the id
     * also passed to the own-shop page; a reply with no address sets them to empty, the address
     * tip string and empty.
     */
    private String  defaultNamePhone;
    private String  defaultAddress;
    private String  defaultAddressId="";
    /**
     * Items received since the last reset; compared with the reply's total to set isFull, which
     * stops further load-more requests.
     */
    private int  loadNum=0;
    private boolean  isFull=false;
    /**
     * MHandler that runs the delayed refresh (what 0) and load-more (what 1) requests.
     */
    private Handler RefreshHandler;
    /**
     * Logo image options: memory and disk cache, RGB_565 bitmaps, the default photo while loading,
     * for an empty URI or on failure, and corners rounded with radius 10.
     */
    private DisplayImageOptions options;
    private ShowProgress showProgress;
    private CustomizeToast customizeToast;
    private ListAdapter listAdapter;
    private SwipeRefreshLayout refreshLayout;


    /**
     * Builds the handler, image options and toast helper, reads the optional type extra, then
     * wires the header and list views; no data is requested here, since onResume starts the first
     * load.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_shop_mainlist);
        RefreshHandler = new MHandler(this);
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.photo_default)
                .showImageForEmptyUri(R.drawable.photo_default)
                .showImageOnFail(R.drawable.photo_default)
                .displayer(new RoundedBitmapDisplayer(10))
                .build();
        customizeToast=new CustomizeToast(ShopMainList_Activity.this);
        intent=getIntent();
        if(intent.hasExtra("type")) {
            type=intent.getStringExtra("type");
        }
        setTitle();
        initContent();
    }


    @Override
    protected void onResume() {
        // Runs on every resume, and its successful reply reloads the list from the first page, so
        // coming back from another screen refreshes both balances and items.
        refreshUserInfo();
        super.onResume();
    }

    private  void setTitle(){
        back_image_left=(LinearLayout)findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        back_image_left.setVisibility(View.VISIBLE);

        shopmain_right=(LinearLayout)findViewById(R.id.shopmain_right);
        shopmain_right.setVisibility(View.VISIBLE);

        shopmain_right_btn1=(ImageView)findViewById(R.id.shopmain_right_btn1);
        shopmain_right_btn1.setOnClickListener(this);

        shopmain_right_btn2=(ImageView)findViewById(R.id.shopmain_right_btn2);
        shopmain_right_btn2.setOnClickListener(this);

        myriches_goldnum=(TextView)findViewById(R.id.myriches_goldnum);
        myriches_diamondnum=(TextView)findViewById(R.id.myriches_diamondnum);
        myriches_crystalnum=(TextView)findViewById(R.id.myriches_crystalnum);

        shop_search_edit=(EditText)findViewById(R.id.shop_search_edit);
        shop_search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                getCurrentFocus();
                // The search key, or a null action such as Enter on a hardware keyboard, resets
                // paging and the item count and reloads the list from the first page.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_NULL) {
                    String keyword = shop_search_edit.getText().toString().trim();
                    isRefresh=true;
                    loadNum=0;
                    isFull=false;
                    start=0;
                    end=10;
                    getList();
                    isSucceed=false;
                    return true;
                }
                return false;
            }

        });
    }

    private  void  initContent(){

        progressBar=(ProgressBar)findViewById(R.id.progress);
        p_textView=(TextView)findViewById(R.id.p_textView);
        restart_textView2=(TextView)findViewById(R.id.restart_textView2);
        restartTextView=(TextView)findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout=(RelativeLayout)findViewById(R.id.initView_layout);

        mListView=(CustomerListView)findViewById(R.id.xListView);
        mListView.setCallback(this);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
        refreshLayout.setColorSchemeResources(R.color.loading_color1,
                R.color.loading_color1,
                R.color.loading_color2,
                R.color.loading_color3);
        // A pull only queues a delayed refresh through downData; the spinner is stopped later by
        // onLoad.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                downData();
            }
        });


    }

    /**
     * Hides the loading views; on a refresh a new adapter is set over the freshly cleared list,
     * otherwise the existing adapter is told the list grew.
     */
    private  void setContent(){
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        if(isRefresh){
            listAdapter=new ListAdapter();
            mListView.setAdapter(listAdapter);
        }else{
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.shopmain_right_btn1:
                Intent intent =new Intent(ShopMainList_Activity.this,ShopSearchList_Activity.class);
                ScreenManager.getScreenManager().StartPage(ShopMainList_Activity.this, intent, true);
                break;
            case R.id.shopmain_right_btn2:
                Intent intent2 =new Intent(ShopMainList_Activity.this,ShopMine_Activity.class);
                // Passes the address id from the latest list reply, which is empty until one
                // arrives.
                intent2.putExtra("defaultAddressId",defaultAddressId);
                ScreenManager.getScreenManager().StartPage(ShopMainList_Activity.this, intent2, true);
                break;
        }
    }

    /**
     * Requests one page of the shop list with the current start and end, after cancelling the list
     * request in flight. The response comes back through showResult under Static.shopMainList.
     */
    public void getList() {
        Map<String, String> bodyParams = new HashMap<>();
        if (listTask != null) {
            listTask.cancel(false);
        }
        // getList clears the flag; MHandler's load-more path sets it back to true after calling
        // getList, so only that path leaves it set while the reply is pending.
        isLoadMore = false;
                (listTask = new LLAsyPostImageTask("1", true, this,
                        this, false, true))
                        .execute(new HttpQry("POST", Static.shopMainList,
                                String.format(Static.urlShopMainList, start, end, 1), bodyParams, (File[]) null));
    }

    /**
     * Asks for the player's balances; the reply is handled in the playerinfo branch of showResult,
     * which then starts the list load. Unlike getList, an earlier request of this kind is not
     * cancelled.
     */
    public void refreshUserInfo(){
        Map<String, String> bodyParams = new HashMap<>();
        new LLAsyPostImageTask("1", true, this,
                this, false, true)
                .execute(new HttpQry("GET", Static.playerinfo,
                        Static.urlplayerinfo, bodyParams, (File[]) null));
    }


    @Override
    public void showResult(int taskId, Object response) {
        // List reply: a code-1 reply with a list fills the address and items, a code-1 reply
        // without one ends in the retry views, and any other code sends the user to login when
        // login_status is 2 or shows the reply's message.
        if (taskId == Static.shopMainList) {
            // Set before any check, so even an error or empty reply lets the next pull or scroll
            // send a request.
            isSucceed=true;
            Commonality commonality=(Commonality)response;
            if(commonality!=null){
                if(commonality.getCode()==1){
                    if(commonality.getShopMainListBean()!=null){

                        if(commonality.getShopAddressBean()!=null){
                            // Receiver and phone are joined by a run of spaces; the address is the
                            // getSheng, getShi and getQu names and the detail text concatenated
                            // with no separator.
                            defaultNamePhone=commonality.getShopAddressBean().getReceiver()+"          "+commonality.getShopAddressBean().getPhone();
                            defaultAddress=commonality.getShopAddressBean().getSheng().getName()
                                    +commonality.getShopAddressBean().getShi().getName()
                                    +commonality.getShopAddressBean().getQu().getName()
                                    +commonality.getShopAddressBean().getDetailed();
                            defaultAddressId=commonality.getShopAddressBean().getId();

                        }else{
                            defaultNamePhone="";
                            defaultAddress=getResources().getString(R.string.shop_address_tips);
                            defaultAddressId="";
                        }

                        // Only a refresh reply clears the items, so load-more pages are appended
                        // after the ones already shown.
                        if(isRefresh){
                            totalArrayList.clear();
                        }
                        if(commonality.getShopMainListBean().size()!=0){

                            int itemCount=commonality.getShopMainListBean().size();
                            for(int i=0;i<itemCount;i++){
                                totalArrayList.add(commonality.getShopMainListBean().get(i));
                            }
                            // Example: with totalElements "23" and pages of 10, 10 and 3 items,
                            // loadNum goes 10, 20, 23; at 23 isFull is set and the marker is
                            // added. parseInt throws if totalElements is not a number.
                            loadNum=loadNum+itemCount;
                            if(loadNum>=Integer.parseInt(commonality.getTotalElements())){
                                isFull=true;
                                // marker item that shows the end-of-list tip
                                ShopMainListBean shopAddressListBean=new ShopMainListBean();
                                // The adapter keys on id -1 to inflate the tip row, so a real item
                                // with that id would render as the tip.
                                shopAddressListBean.setId("-1");
                                totalArrayList.add(shopAddressListBean);
                            }

                            // isRefresh is cleared only after setContent, so the first page builds
                            // the adapter and later pages just notify it.
                            setContent();
                            isRefresh=false;
                        }else{
                            // An empty page shows the retry text; on a load-more, start is stepped
                            // back so the next scroll asks for the same page again, and isFull
                            // stays false so scrolling keeps retrying. After an empty refresh the
                            // list is already cleared and isRefresh stays true.
                            dataIsEmpty();
                            if(listAdapter!=null){
                                listAdapter.notifyDataSetChanged();
                            }
                            if(isLoadMore){
                                start--;
                            }
                        }
                    }else{
                        if("-1".equals(commonality.getCode())){

                            Intent intent =new Intent(ShopMainList_Activity.this,LoginActivity.class);
                            ScreenManager.getScreenManager().StartPage(ShopMainList_Activity.this, intent, false);
                            customizeToast.SetToastShow("请您先登录！");

                        }else{
                            // A reply without a list steps start back on a load-more and shows the
                            // retry views, keeping the items already loaded.
                            if(isLoadMore){
                                start--;
                            }
                            linkDead();
                        }
                    }
                    // Cleared for every code-1 reply, so a later refresh reply is not treated as a
                    // load-more.
                    isLoadMore=false;
                }else{
                    if(commonality.getLogin_status().equals("2")){
                        returnLogin();
                    }else{
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }
        // Player info reply: the balances are read from the first entry of the login return list.
        if (taskId == Static.playerinfo){
            Commonality commonality=(Commonality)response;
            if(commonality!=null){
                if(commonality.getCode()==1){
                    // The reply's balances are stored first, as the me page stores them.
                    preferencesUtil.setGlodNum(commonality.getLoginReturnList().get(0).getGold());
                    preferencesUtil.setCrystalNum(commonality.getLoginReturnList().get(0).getCrystal());
                    preferencesUtil.setDiamondNum(commonality.getLoginReturnList().get(0).getDiamond());
                    // Each balance shows 0 when the stored value is null, empty or the text
                    // "null".
                    if(preferencesUtil.getGlodNum()!=null&&!preferencesUtil.getGlodNum().equals("")&&!preferencesUtil.getGlodNum().equals("null")){
                        myriches_goldnum.setText(preferencesUtil.getGlodNum());
                    }else{
                        myriches_goldnum.setText("0");
                    }
                    if(preferencesUtil.getCrystalNum()!=null&&!preferencesUtil.getCrystalNum().equals("")&&!preferencesUtil.getCrystalNum().equals("null")){
                        myriches_crystalnum.setText(preferencesUtil.getCrystalNum());
                    }else{
                        myriches_crystalnum.setText("0");
                    }
                    if(preferencesUtil.getDiamondNum()!=null&&!preferencesUtil.getDiamondNum().equals("")&&!preferencesUtil.getDiamondNum().equals("null")){
                        myriches_diamondnum.setText(preferencesUtil.getDiamondNum());
                    }else{
                        myriches_diamondnum.setText("0");
                    }
                    // The list reloads from the first page only after the balances are shown; a
                    // failed player info reply leaves the list as it was.
                    isRefresh=true;
                    loadNum=0;
                    isFull=false;
                    start=0;
                    end=10;
                    getList();
                    isSucceed=false;
                }else{
                    if(commonality.getLogin_status().equals("2")){
                        returnLogin();
                    }else{
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }


        // Token login reply: success marks the user logged in both in preferences and in
        // Static.isLog, while a null or failed reply returns to login with a toast.
        if (taskId == Static.loginByToken) {
            Commonality commonality=(Commonality)response;
            if(commonality!=null){
                if(commonality.getCode()==1){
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

    /**
     * Drops any earlier progress object, gets one for the loading text and shows it through the
     * base class handler, skipping the show if the activity is finishing.
     */
    @Override
    public void showSuggestMsg() {
        if(showProgress!=null){
            showProgress=null;
        }
        showProgress= ShowProgress.getInstance(ShopMainList_Activity.this,
                getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    showProgress
                            .showProgress(ShopMainList_Activity.this);
                }
            }
        });
    }

    /**
     * The flag is ignored: every call shows the retry views through linkDead and stops the refresh
     * spinner and footer through onLoad.
     */
    @Override
    public void isSucceed(boolean isSucceed) {
        linkDead();
        onLoad();
    }

    /**
     * Queues what 0 after 500 ms; MHandler drops it unless the last list reply has arrived.
     */
    @Override
    public void downData(){
        RefreshHandler.sendEmptyMessageDelayed(0, 500);
    }
    /**
     * Once all items are loaded the footer is hidden instead of asking for more.
     */
    @Override
    public void loadData() {
        if (!isFull){
            RefreshHandler.sendEmptyMessageDelayed(1, 500);
        }else{
            mListView.hideFootView();
        }
    }

    private void onLoad() {
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }

    /**
     * Runs the delayed refresh and load-more requests on the thread that created it in initView.
     * The weak reference is only used to skip messages once the activity is gone; the work itself
     * uses the enclosing activity's fields.
     */
    class MHandler extends Handler {

        final WeakReference<ShopMainList_Activity> activityWeakReference;

        MHandler(ShopMainList_Activity activity) {
            this.activityWeakReference = new WeakReference<ShopMainList_Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final ShopMainList_Activity activity = activityWeakReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // Full reload: resets paging and the item count, then requests the page with start
                // 0.
                case 0:
                    if (isSucceed){
                        isRefresh=true;
                        loadNum=0;
                        isFull=false;
                        start=0;
                        end=10;
                        getList();
                        isSucceed=false;
                    }

                    break;
                case 1:
                    if (!isFull) {
                        if (isSucceed) {
                            isRefresh = false;
                            // Next page: start goes 0, 1, 2 with each scroll; isLoadMore is set
                            // after getList because getList clears it.
                            start++;
                            getList();
                            isSucceed = false;
                            isLoadMore = true;
                        }
                    } else {
                        mListView.hideFootView();
                    }
                    break;
            }
        }
    }



    /**
     * Shows the retry text and hides the spinner, but leaves the list and the init layout as they
     * are.
     */
    private  void  dataIsEmpty(){
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Shows both retry texts and makes sure the list has an adapter; the init layout is shown only
     * when there are no items, so a failed load-more keeps the loaded items on screen.
     */
    private void linkDead() {
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        if(listAdapter==null){
            listAdapter = new ListAdapter();
            mListView.setAdapter(listAdapter);
        }else{
            listAdapter.notifyDataSetChanged();
        }
        if(totalArrayList.size()>0){
            initLayout.setVisibility(View.GONE);
        }else{
            initLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads totalArrayList directly, so each change to it must be followed by notifyDataSetChanged
     * or a new adapter before the list view next draws.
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
            // Every item reports id 0; rows are looked up by position.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call instead of reusing convertView, and the holder
            // is filled before the marker check.
            ViewHolder mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(ShopMainList_Activity.this).inflate(
                    R.layout.adapter_shop_mainlist_item, null);
            mViewHolder.shop_mainitem_title = (TextView) convertView.findViewById(R.id.shop_mainitem_title);
            mViewHolder.shop_mainitem_kucun = (TextView) convertView.findViewById(R.id.shop_mainitem_kucun);
            mViewHolder.shop_mainitem_level = (TextView) convertView.findViewById(R.id.shop_mainitem_level);
            mViewHolder.shop_mainitem_goldnum = (TextView) convertView.findViewById(R.id.shop_mainitem_goldnum);
            mViewHolder.shop_mainitem_diamondnum = (TextView) convertView.findViewById(R.id.shop_mainitem_diamondnum);
            mViewHolder.shop_mainitem_crystalnum = (TextView) convertView.findViewById(R.id.shop_mainitem_crystalnum);
            mViewHolder.shop_mainitem_img = (ImageView) convertView.findViewById(R.id.shop_mainitem_img);


            convertView.setTag(mViewHolder);
            String stes=totalArrayList.get(position).getId();
            System.out.print("info="+stes);
            // The marker item is swapped for the tips layout and gets no click listener.
            if(totalArrayList.get(position).getId().equals("-1")){
                convertView = LayoutInflater.from(ShopMainList_Activity.this).inflate(
                        R.layout.adapter_shop_tips_item, null);
            }else{

                // A row whose name is null stays as the inflated layout with its default texts and
                // no click action.
                if(totalArrayList.get(position).getName()!=null){

                    mViewHolder.shop_mainitem_title.setText(totalArrayList.get(position).getName());
                    mViewHolder.shop_mainitem_kucun.setText(getResources().getString(R.string.shop_mainlist_kucun)+
                            totalArrayList.get(position).getStoreNum());
                    // A null buy level shows as 0; gold, diamond and crystal show 0 when null or
                    // empty.
                    if(totalArrayList.get(position).getBuyLevel()==null){
                        mViewHolder.shop_mainitem_level.setText(getResources().getString(R.string.shop_mainlist_level)+"0");
                    }else{
                        mViewHolder.shop_mainitem_level.setText(getResources().getString(R.string.shop_mainlist_level)+
                                totalArrayList.get(position).getBuyLevel());
                    }
                    if(totalArrayList.get(position).getGold()!=null&&!totalArrayList.get(position).getGold().equals("")){
                        mViewHolder.shop_mainitem_goldnum.setText(totalArrayList.get(position).getGold());
                    }else{
                        mViewHolder.shop_mainitem_goldnum.setText("0");
                    }
                    if(totalArrayList.get(position).getDiamond()!=null&&!totalArrayList.get(position).getDiamond().equals("")){
                        mViewHolder.shop_mainitem_diamondnum.setText(totalArrayList.get(position).getDiamond());
                    }else{
                        mViewHolder.shop_mainitem_diamondnum.setText("0");
                    }
                    if(totalArrayList.get(position).getCrystal()!=null&&!totalArrayList.get(position).getCrystal().equals("")){
                        mViewHolder.shop_mainitem_crystalnum.setText(totalArrayList.get(position).getCrystal());
                    }else{
                        mViewHolder.shop_mainitem_crystalnum.setText("0");
                    }

                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mViewHolder.shop_mainitem_img.getLayoutParams();
                    Display display = getWindowManager().getDefaultDisplay();
                    Point point = new Point();
                    display.getSize(point);
                    // The image is 11/16 of half the screen width on both sides; for a width of
                    // 1080, 540 * 11 / 16 gives 371 px after integer division.
                    int imageW = point.x / 2;
                    int imageH = point.x / 2;
                    layoutParams.width = (imageW * 11) / 16;
                    layoutParams.height = (imageH * 11) / 16;
                    // An empty logo skips the loader, so the image view keeps what the layout
                    // gives it.
                    if(!totalArrayList.get(position).getLogo().equals("")){
                        mImagerLoader.displayImage(Static.getShopImageURL(totalArrayList.get(position).getLogo()),
                                mViewHolder.shop_mainitem_img, options);
                    }

                    // The click hands the item's fields and the latest default address to the
                    // detail page; listPic is cast to Serializable, so its list type must
                    // implement it or the cast throws.
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent =new Intent(ShopMainList_Activity.this,ShopBabyContent_Activity.class);
                            intent.putExtra("logo",totalArrayList.get(position).getLogo());
                            intent.putExtra("babyId",totalArrayList.get(position).getId());
                            intent.putExtra("title",totalArrayList.get(position).getName());
                            intent.putExtra("kucun",totalArrayList.get(position).getStoreNum());
                            intent.putExtra("level",totalArrayList.get(position).getBuyLevel());
                            intent.putExtra("gold",totalArrayList.get(position).getGold());
                            intent.putExtra("diamond",totalArrayList.get(position).getDiamond());
                            intent.putExtra("crystal",totalArrayList.get(position).getCrystal());
                            intent.putExtra("description",totalArrayList.get(position).getDescription());
                            intent.putExtra("listPic", (Serializable)totalArrayList.get(position).getListPic());

                            intent.putExtra("defaultNamePhone",defaultNamePhone);
                            intent.putExtra("defaultAddress",defaultAddress);
                            intent.putExtra("defaultAddressId",defaultAddressId);

                            ScreenManager.getScreenManager().StartPage(ShopMainList_Activity.this, intent, true);
                        }
                    });
                }

            }
            return convertView;
        }

    }



    /**
     * Row views found once per getView call and stored as the row's tag.
     */
    public class ViewHolder {
        private TextView shop_mainitem_title;
        private TextView shop_mainitem_kucun;
        private TextView shop_mainitem_level;
        private TextView shop_mainitem_goldnum;
        private TextView shop_mainitem_diamondnum;
        private TextView shop_mainitem_crystalnum;
        private ImageView shop_mainitem_img;
    }



    /**
     * A RESULT_OK with data resets paging and refreshes the balances, whose reply then reloads the
     * list; onResume runs after this and sends another player info request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (resultCode) {
                case RESULT_OK:
                    isRefresh=true;
                    loadNum=0;
                    isFull=false;
                    start=0;
                    end=10;
                    refreshUserInfo();
                    isSucceed=false;
                    break;
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void hideSuggestMsg() {

    }

    @Override
    public void doQuery() {

    }
}
