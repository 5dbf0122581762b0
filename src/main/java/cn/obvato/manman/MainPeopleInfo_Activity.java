/*
 * Shows the user's profile screen: name, organisation, level with a progress bar, gold, crystal
 * and diamond balances, a four-row menu and a popup for switching company accounts. On every
 * resume it rebuilds the menu and paints the profile from stored preferences. When the user is
 * logged in it also requests fresh player info. Network replies arrive in showResult, matched by a
 * request flag; the handler writes the data back to preferences and repaints through refreshInfo.
 * Picking another account in the popup sends a switch request; on success the stored account
 * changes, the profile is fetched again and the chat client logs out and back in with the stored
 * chat id. The account list is a static field shared by the popup adapter and the reply handler,
 * and accountid carries the chosen row from the tap to the switch reply.
 */
package cn.obvato.manman;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.LoginReturn;
import cn.obvato.mvc.model.SwitchAcountBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.util.StatusBarUtil;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoApplication;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen activity. As the Qry implementation it receives progress and result callbacks from the
 * LLAsyPostImageTask requests it starts, and as the click listener it routes taps on the title bar
 * and the profile header views.
 */
public class MainPeopleInfo_Activity extends BaseActivity implements Qry,View.OnClickListener {
    public ListAdapter listAdapter;
    private LinearLayout back_image_left ;
    public ListAdapter2 listAdapter2;

    private LinearLayout menu_image_right;
    private PopupWindow popupWindow;
    private PopupWindow popupWindowcheck;
    /**
     * Accounts from the last companys reply. The field is static, so the list lives beyond a
     * single instance of this activity, and ListAdapter2 reads it directly by position.
     */
    private static List<SwitchAcountBean> accontlist =new ArrayList<SwitchAcountBean>();
    public ImageView item1;
    private ImageView item3;
    public TextView item2;
    private ShowProgress showProgress;

    private boolean flag =false;
    private List<LoginReturn> loginReturnList =new ArrayList<LoginReturn>();
    private LinearLayout liner_goodstype;
    public TextView user_dengji_text;
    public TextView user_lavelname_text;
    public TextView user_lavelname_text2;
    public TextView jifenjindu_info_text;
    public ImageView user_photo_image;
    public TextView user_lavel_text;
    private TextView  myriches_goldnum,myriches_crystalnum,myriches_diamondnum;
    private LinearLayout jindu_liner,dengji_jifen_liner2,mycaifu_info_liner;
    private  LinearLayout zhuanshi_liner;
    private  LinearLayout shuijing_liner;
    private LinearLayout liner_changdu;
    private LinearLayout dengji_jifen_liner;
    private LinearLayout progressBar2_layout;

    private ProgressBar progressBar2;
    public View header;

    /**
     * Menu entries rebuilt by setStatic. The same list object is handed to ListAdapter, so
     * clearing it here also empties the adapter's data until it is refilled.
     */
    private List<OptInfo> title =new ArrayList<OptInfo>();
    public ListView myinfo_listview;
    public ListView myswitch_listview;

    private CustomizeToast customizeToast;
    /**
     * Row index picked in the account popup. It is set before switchAcount sends its request and
     * is read back as an index into accontlist when the switchCompany reply arrives, so that list
     * must not change in between.
     */
    public int accountid = -1;
    /**
     * Set to 0 when the profile query comes from onResume and to 1 when it follows a successful
     * account switch.
     */
    public int inittype= -1;
    public ImageView item_imageView5;
    /**
     * Rounded-corner options for the head photo, built in initView; the loading, empty and failed
     * cases all show the default photo drawable.
     */
    private DisplayImageOptions options;
    public static final int TO_SELECT_PHOTO =3;
    private Intent intent;

    /**
     * Sets up the title bar: the back button is hidden and the right menu and settings icon are
     * shown. The goods-type row starts invisible until refreshInfo shows it for a logged-in user.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_centerinfo);
        customizeToast =new CustomizeToast(MainPeopleInfo_Activity.this);
        intent =getIntent();
        item2 = (TextView) findViewById(R.id.item2);
        item3 = (ImageView) findViewById(R.id.item3);
        item3.setVisibility(View.VISIBLE);
        item3.setOnClickListener(this);
        item1 = (ImageView) findViewById(R.id.item1);
        item1.setVisibility(View.GONE);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
        liner_goodstype= (LinearLayout) findViewById(R.id.liner_goodstype);
        liner_changdu= (LinearLayout) findViewById(R.id.liner_changdu);

        liner_goodstype.setOnClickListener(this);

        menu_image_right.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.INVISIBLE);
        item_imageView5 = (ImageView) findViewById(R.id.item_imageView5);
        item_imageView5.setVisibility(View.VISIBLE);
        item_imageView5.setOnClickListener(this);
        item_imageView5.setImageResource(R.drawable.my_seting_image);
        jindu_liner= (LinearLayout) findViewById(R.id.jindu_liner);
        dengji_jifen_liner= (LinearLayout) findViewById(R.id.dengji_jifen_liner);
        dengji_jifen_liner2= (LinearLayout) findViewById(R.id.dengji_jifen_liner2);
        // The title bar height is adjusted here and the status bar is set up on the same bar.
        // showPopupWindow later uses this bar's height to place the popup below it.
        Static.setTitleBarHeight_(MainPeopleInfo_Activity.this,liner_changdu);
        StatusBarUtil.initAfterSetContentView(MainPeopleInfo_Activity.this, findViewById(R.id.liner_changdu));
        liner_goodstype.setVisibility(View.INVISIBLE);

        boolean ishx = intent.hasExtra("type");
        flag=false;
        // RoundedBitmapDisplayer rounds the corners with radius 10, and RGB_565 stores two bytes
        // per pixel instead of four, which halves the memory used by the decoded photo.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.photo_default)
                .showImageForEmptyUri(R.drawable.photo_default)
                .showImageOnFail(R.drawable.photo_default)
                .displayer(new RoundedBitmapDisplayer(10))
                .build();
        // setTitle has to run before header and refreshInfo, because they add to and fill the
        // views it looks up.
        setTitle();
        findByID();
        // Both image caches are emptied each time the screen is created, so the head photo is
        // downloaded again instead of being served from a copy cached under the same URL.
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
    }

    /**
     * Looks up the profile header views and the menu list. item3 gets the down-arrow icon here and
     * is then hidden.
     */
    private void setTitle(){
        myinfo_listview= (ListView) findViewById(R.id.myinfo_listview);
        user_lavelname_text=(TextView) findViewById(R.id.user_lavelname_text);
        user_lavelname_text2=(TextView) findViewById(R.id.user_lavelname_text2);
        user_lavel_text=(TextView) findViewById(R.id.user_lavel_text);
        user_lavel_text.setOnClickListener(this);
        user_dengji_text=(TextView) findViewById(R.id.user_dengji_text);
        jifenjindu_info_text=(TextView) findViewById(R.id.jifenjindu_info_text);
        progressBar2=(ProgressBar) findViewById(R.id.progressBar2);
        user_photo_image=(ImageView) findViewById(R.id.user_photo_image);
        user_photo_image.setOnClickListener(this);
        item3.setImageResource(R.drawable.icon_arrowdown);
        item3.setVisibility(View.GONE);
        progressBar2_layout=(LinearLayout) findViewById(R.id.progressBar2_layout);
        // A measure spec of 0 means UNSPECIFIED with size 0, so the progress row is measured at
        // its natural size before the first layout pass.
        progressBar2_layout.measure(0, 0);

    }
    /**
     * Inflates the wealth header once and adds it to the menu list. refreshInfo calls this on
     * every resume, and the null check keeps the header from being added a second time. It must
     * run before the balance views are written, because those views are only looked up here.
     */
    public void header(){
        if(header==null){
            header = View.inflate(this, R.layout.view_mycaifu, null);
            myriches_goldnum=(TextView)header.findViewById(R.id.myriches_goldnum);
            myriches_crystalnum=(TextView)header.findViewById(R.id.myriches_crystalnum);
            myriches_diamondnum=(TextView)header.findViewById(R.id.myriches_diamondnum);
            mycaifu_info_liner=(LinearLayout) header.findViewById(R.id.mycaifu_info_liner);
            zhuanshi_liner=(LinearLayout) header.findViewById(R.id.zhuanshi_liner);
            shuijing_liner=(LinearLayout) header.findViewById(R.id.shuijing_liner);

            mycaifu_info_liner.setOnClickListener(this);
            myinfo_listview.addHeaderView(header);
        }

    }

    private void  findByID(){
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.ic_launcher)
                .showImageForEmptyUri(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher)
                .build();
    }

    /**
     * Rebuilds the four menu rows with ids 0 to 3, each visible (ifshow 1) and with its own icon,
     * then installs a new ListAdapter over them. The ids, not the positions, decide which screen a
     * row opens in ListAdapter's click handler.
     */
    public void setStatic() {
        title.clear();
        OptInfo optInfo=new OptInfo();
        optInfo.setName(getResources().getString(R.string.my_myxuexi_title));

        optInfo.setId(0);
        optInfo.setIfshow(1);
        optInfo.setIamgeid(R.drawable.icon_mylearning_image);

        OptInfo optInfo1=new OptInfo();
        optInfo1.setName(getResources().getString(R.string.myinfo_mystudentwk_title));
        optInfo1.setId(1);
        optInfo1.setIfshow(1);
        optInfo1.setIamgeid(R.drawable.icon_myweike_image);

        OptInfo optInfo2=new OptInfo();
        optInfo2.setName(getResources().getString(R.string.examinationnycj_title_title));
        optInfo2.setId(2);
        optInfo2.setIfshow(1);
        optInfo2.setIamgeid(R.drawable.icon_myexam_image);

        OptInfo optInfo3=new OptInfo();
        optInfo3.setName(getResources().getString(R.string.my_mychengjiu_title));
        optInfo3.setId(3);
        optInfo3.setIfshow(1);
        optInfo3.setIamgeid(R.drawable.icon_mymedal_image);

        // The order of the add calls sets the display order; here it matches the ids.
        title.add(optInfo);
        title.add(optInfo1);
        title.add(optInfo2);
        title.add(optInfo3);

        // showResult calls notifyDataSetChanged on listAdapter, and onResume makes sure it exists
        // by calling this method before any query is sent.
        listAdapter=new ListAdapter(title);
        myinfo_listview.setAdapter(listAdapter);
    }

    @Override
    public void onClick(View view) {
        // Chooses the action from the id of the tapped view.
        switch (view.getId()) {
            case R.id.back_image_left:{
                ScreenManager.getScreenManager().goBlackPage();
                MainPeopleInfo_Activity.this.finish();

            }break;
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                this.finish();
                break;
            case R.id.item_imageView5:{
                Intent intent =new Intent(MainPeopleInfo_Activity.this,SetingActivity.class);
                ScreenManager.getScreenManager().StartPage(MainPeopleInfo_Activity.this, intent, true);
            }break;
            // Opens the wealth list, passing the three balances stored in preferences as the
            // extras glodNum, crystalNum and diamondNum.
            case R.id.mycaifu_info_liner:{
                Intent intent =new Intent(MainPeopleInfo_Activity.this,MyRichList_Activity.class);
                intent.putExtra("glodNum",preferencesUtil.getGlodNum());
                intent.putExtra("crystalNum",preferencesUtil.getCrystalNum());
                intent.putExtra("diamondNum",preferencesUtil.getDiamondNum());
                ScreenManager.getScreenManager().StartPage(MainPeopleInfo_Activity.this, intent, true);
            }break;
            // A tap on the head photo opens MyInfoActivity when the user is logged in and the
            // login screen otherwise.
            case R.id.user_photo_image:{
                if(preferencesUtil.getIsLog()){
                    Intent intent =new Intent(MainPeopleInfo_Activity.this,MyInfoActivity.class);
                    ScreenManager.getScreenManager().StartPage(MainPeopleInfo_Activity.this, intent, true);
                }else{
                    Intent intent =new Intent(MainPeopleInfo_Activity.this,LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(MainPeopleInfo_Activity.this, intent, true);
                }
            }break;
            // The level text doubles as the login prompt. refreshInfo hides it when the user is
            // logged in, so a tap only acts in the logged-out state.
            case R.id.user_lavel_text:{
                if(!preferencesUtil.getIsLog()){
                    Intent intent =new Intent(MainPeopleInfo_Activity.this,LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(MainPeopleInfo_Activity.this, intent, true);
                }
            }break;

            default:
                break;
        }
    }

    /**
     * Shows the account chooser as a focusable popup 700 pixels wide, filled by ListAdapter2 from
     * accontlist. showResult opens it once the companys reply has filled that list.
     */
    private void showPopupWindow(View view) {
        // 一个自定义的布局，作为显示的内容
        View contentView = ((LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.popupswitch_info, null);

        myswitch_listview= (ListView) contentView.findViewById(R.id.myswitch_listview);

        listAdapter2=new ListAdapter2();

        myswitch_listview.setAdapter(listAdapter2);
        popupWindow = new PopupWindow(contentView,
                700, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // An empty background drawable lets the platform dismiss the popup on outside touches and
        // the back key; without one, setOutsideTouchable has no effect on older Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        Rect frame = new Rect();

        // frame.top is the height taken by the status bar, in pixels.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

        // The popup hangs from the top centre. Its y offset is the status bar height plus the
        // title bar height minus 30, e.g. 60 + 120 - 30 = 150, so it overlaps the bottom of the
        // title bar by 30 pixels.
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, frame.top+liner_changdu.getHeight()-30);

        // However the popup is closed, the window's alpha goes back to fully opaque and the arrow
        // points down again.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams wl = getWindow().getAttributes();
                wl.alpha = 1f;
                getWindow().setAttributes(wl);
                item3.setImageResource(R.drawable.icon_arrowdown);

            }
        });

    }

    /**
     * 获取屏幕的宽度px
     *
     * @param context 上下文
     * @return 屏幕宽px
     */
    public static int getScreenWidth(Context context) {
        // Reads the default display's metrics. widthPixels is the width in physical pixels for the
        // current orientation.
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Asks the server to switch to the given account. The id is put into the urlswitchCompany
     * pattern with String.format, and the reply comes back through showResult under the flag
     * Static.switchCompany. The param map stays empty.
     */
    public void switchAcount(String id){
        Map<String,String> param = new HashMap<String, String>();
        String path =Static.urlswitchCompany;
        new LLAsyPostImageTask("8", true, MainPeopleInfo_Activity.this,MainPeopleInfo_Activity.this, true, true).execute(new HttpQry("GET",Static.switchCompany,String.format(path,
                id),param, null));

    }

    /**
     * The order matters here. setStatic creates listAdapter, which the player-info reply later
     * notifies. refreshInfo then draws from stored preferences, so the screen is filled before the
     * network answers. The query is only sent for a logged-in user.
     */
    @Override
    protected void onResume() {
        setStatic();

        refreshInfo();
        if(preferencesUtil.getIsLog()){
            doQueryInit(0);
        }
        super.onResume();
    }

    /**
     * Paints the header from preferences alone, so it shows the last stored values until a reply
     * updates them. The logged-in branch shows the name, organisation, level, progress, balances
     * and photo. The logged-out branch hides the wealth, progress and level rows and turns the
     * level text into a login prompt.
     */
    public void refreshInfo(){
        header();
        if(preferencesUtil.getIsLog()){
            // A missing or empty switched-account name clears the title text.
            if(preferencesUtil.getswitchswitchname() !=null && !preferencesUtil.getswitchswitchname().equals("")){
                item2.setText(preferencesUtil.getswitchswitchname());
            }else{
                item2.setText("");
            }
            // The literal text "null" counts as a missing organisation; in that case the name is
            // followed by "/默认组织".
            if(preferencesUtil.getOrgName() !=null && !preferencesUtil.getOrgName().equals("null") && !preferencesUtil.getOrgName().equals("")){
                user_lavelname_text.setText(preferencesUtil.getTruename());
                user_lavelname_text2.setText("/"+preferencesUtil.getOrgName());
            }else{
                user_lavelname_text.setText(preferencesUtil.getTruename());
                user_lavelname_text2.setText("/默认组织");
            }
            user_dengji_text.setText("LV:  "+ preferencesUtil.getsLevel()+" ");
            user_lavel_text.setText("");
            user_lavel_text.setVisibility(View.GONE);
            myriches_goldnum.setText(preferencesUtil.getGlodNum());
            myriches_crystalnum.setText(preferencesUtil.getCrystalNum());
            myriches_diamondnum.setText(preferencesUtil.getDiamondNum());
            // The "%" is removed from the stored percentage before parsing. For example, "45%"
            // gives 45, which sets the bar to 45 and the label to "45%"; an empty value gives 0.
            // Integer.parseInt needs a whole number here.
            String jindu =preferencesUtil.getLvlPercent().replace("%","");
            if(!jindu.equals("")){
                int jindu1 =Integer.parseInt(jindu);
                progressBar2.setProgress(jindu1);
                jifenjindu_info_text.setText(jindu1+"%");
            }else{
                progressBar2.setProgress(0);
                jifenjindu_info_text.setText("0%");
            }

            user_lavel_text.setFocusable(false);
            mImagerLoader.displayImage(preferencesUtil.getHeadImgUrl(), user_photo_image, options);
            liner_goodstype.setVisibility(View.VISIBLE);
            jindu_liner.setVisibility(View.VISIBLE);
            dengji_jifen_liner.setVisibility(View.VISIBLE);
            dengji_jifen_liner2.setVisibility(View.VISIBLE);
            mycaifu_info_liner.setVisibility(View.VISIBLE);

            // The crystal-change flag controls zhuanshi_liner: "1" shows it, "0" hides it but
            // keeps its space, and any other value leaves it as it was.
            if(preferencesUtil.getCrystalNumChange().equals("1")){
                zhuanshi_liner.setVisibility(View.VISIBLE);
            }else if(preferencesUtil.getCrystalNumChange().equals("0")){
                zhuanshi_liner.setVisibility(View.INVISIBLE);
            }


            // The diamond-change flag controls shuijing_liner by the same rules.
            if(preferencesUtil.getDiamondNumChange().equals("1")){
                shuijing_liner.setVisibility(View.VISIBLE);
            }else if(preferencesUtil.getDiamondNumChange().equals("0")){
                shuijing_liner.setVisibility(View.INVISIBLE);
            }

        }else{
            liner_goodstype.setVisibility(View.GONE);
            mycaifu_info_liner.setVisibility(View.GONE);
            jindu_liner.setVisibility(View.GONE);
            // These two level rows keep their space (INVISIBLE), while the other three rows
            // collapse (GONE).
            dengji_jifen_liner.setVisibility(View.INVISIBLE);
            dengji_jifen_liner2.setVisibility(View.INVISIBLE);
            user_lavelname_text.setText(getResources().getString(R.string.login_notlogin_string));
            user_lavel_text.setText(getResources().getString(R.string.login_clicklogin_string));
            user_lavel_text.setFocusable(true);
            user_lavel_text.setVisibility(View.VISIBLE);
            // An empty URI makes the image loader show its empty-URI image, which is the default
            // photo.
            mImagerLoader.displayImage("",user_photo_image,options);
            setStatic();
        }


    }

    /**
     * Requests the player's profile; the reply reaches showResult under Static.playerinfo. The
     * type argument is only recorded in inittype.
     */
    public void doQueryInit(int type){

        inittype=type;
        Map<String,String> param = new HashMap<String, String>();
        String path =Static.urlplayerinfo;
        new LLAsyPostImageTask("1", true, MainPeopleInfo_Activity.this,MainPeopleInfo_Activity.this, false, true).execute(new HttpQry("GET",Static.playerinfo,path, param, null));

    }

    @Override
    public void isSucceed(boolean success) {

    }

    @Override
    public void doQuery() {

    }

    /**
     * Replaces any earlier progress indicator with one from ShowProgress.getInstance and shows it
     * through the handler. The isFinishing check keeps it from appearing over a closing activity,
     * and any exception while showing it is swallowed.
     */
    @Override
    public void showSuggestMsg() {
        if(showProgress!=null){
            showProgress =null;
        }
        showProgress =ShowProgress.getInstance(MainPeopleInfo_Activity.this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if(showProgress!=null && !isFinishing()){
                        showProgress.showProgress(MainPeopleInfo_Activity.this);
                    }
                } catch (Exception e) {
                }
            }
        });
    }
    @Override
    public void hideSuggestMsg() {

    }
    /**
     * Handles every reply by comparing flag with the request flags for player info, company list,
     * account switch, shop login and token login. Each branch ignores a null reply. When code is
     * not 1, a login_status of "2" sends the user back to log in, and any other status shows the
     * server's desc in a toast. The token-login branch does nothing on failure.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void showResult(int flag, Object objectdata) {

        if(flag==Static.playerinfo){
            Commonality commonality=(Commonality) objectdata;
            if (commonality != null) {
                if(commonality.getCode()==1){
                    // Only the first LoginReturn of the reply is kept and used.
                    loginReturnList.clear();
                    loginReturnList.add(commonality.getLoginReturnList().get(0));
                    preferencesUtil.setLevel(commonality.getLoginReturnList().get(0).getLvl());
                    preferencesUtil.setLvlPercent(commonality.getLoginReturnList().get(0).getLvlPercent());
                    preferencesUtil.setUsername(commonality.getLoginReturnList().get(0).getUsername());
                    // The true name is filled from the username field, so the profile line shows
                    // the username.
                    preferencesUtil.setTruename(commonality.getLoginReturnList().get(0).getUsername());

                    preferencesUtil.setUid(commonality.getLoginReturnList().get(0).getPlayerId());
                    preferencesUtil.setHeadImgUrl(commonality.getLoginReturnList().get(0).getHeadImgUrl());
                    preferencesUtil.setGlodNum(commonality.getLoginReturnList().get(0).getGold());
                    // A missing crystal or diamond count is stored as "0", so the balance views
                    // never get null. A missing sex keeps the value stored before.
                    if(commonality.getLoginReturnList().get(0).getCrystal() !=null){
                        preferencesUtil.setCrystalNum(commonality.getLoginReturnList().get(0).getCrystal());
                    }else{
                        preferencesUtil.setCrystalNum("0");
                    }

                    if(commonality.getLoginReturnList().get(0).getDiamond() !=null){
                        preferencesUtil.setDiamondNum(commonality.getLoginReturnList().get(0).getDiamond());
                    }else{
                        preferencesUtil.setDiamondNum("0");
                    }
                    if(commonality.getLoginReturnList().get(0).getSex() !=null){
                        preferencesUtil.setSex(commonality.getLoginReturnList().get(0).getSex());
                    }
                    preferencesUtil.setStudyTaskCount(commonality.getLoginReturnList().get(0).getStudyTaskCount());
                    preferencesUtil.setStudyTimes(commonality.getLoginReturnList().get(0).getStudyTimes());
                    preferencesUtil.setAccumulateGold(commonality.getLoginReturnList().get(0).getAccumulateGold());
                    preferencesUtil.setOrgName(commonality.getLoginReturnList().get(0).getOrgName());
                    listAdapter.notifyDataSetChanged();
                    user_lavelname_text.setText(commonality.getLoginReturnList().get(0).getUsername());
                    user_dengji_text.setText("LVL: "+commonality.getLoginReturnList().get(0).getLvl()+" ");
                    String jindu =commonality.getLoginReturnList().get(0).getLvlPercent().replace("%","");
                    if(!jindu.equals("")){
                        int jindu1 =Integer.parseInt(jindu);
                        progressBar2.setProgress(jindu1);
                        jifenjindu_info_text.setText(jindu1+"%");
                    }else{
                        progressBar2.setProgress(0);
                        jifenjindu_info_text.setText("0%");
                    }

                    myriches_goldnum.setText(preferencesUtil.getGlodNum());
                    myriches_crystalnum.setText(preferencesUtil.getCrystalNum());
                    myriches_diamondnum.setText(preferencesUtil.getDiamondNum());
                    mImagerLoader.displayImage(Static.getPhotoURL(preferencesUtil.getUid()),user_photo_image,options);
                    // refreshInfo then repaints the same views from the values just stored, so its
                    // formats are the ones that stay. The level reads "LV:  " rather than "LVL: ",
                    // and the head image is requested again from HeadImgUrl after the getPhotoURL
                    // address above; the image loader shows the last request made for an
                    // ImageView.
                    refreshInfo();
                    if(preferencesUtil.getCrystalNumChange().equals("1")){
                        zhuanshi_liner.setVisibility(View.VISIBLE);
                    }else if(preferencesUtil.getCrystalNumChange().equals("0")){
                        zhuanshi_liner.setVisibility(View.INVISIBLE);
                    }

                    if(preferencesUtil.getDiamondNumChange().equals("1")){
                        shuijing_liner.setVisibility(View.VISIBLE);
                    }else if(preferencesUtil.getDiamondNumChange().equals("0")){
                        shuijing_liner.setVisibility(View.INVISIBLE);
                    }
                }else{
                    if(commonality.getLogin_status().equals("2")){
                        returnLogin();
                    }else{
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }

            }
        }
        if(flag ==Static.companys){
            Commonality commonality=(Commonality) objectdata;
            if (commonality != null) {
                if(commonality.getCode()==1){
                    // The shared static list is replaced by the reply's accounts, in order. An
                    // empty reply leaves the list empty, and the popup is still shown.
                    accontlist.clear();

                    if(commonality.getSwitchAcountBean().size() != 0){
                        for(int i=0;i< commonality.getSwitchAcountBean().size();i++){
                            accontlist.add(commonality.getSwitchAcountBean().get(i));
                        }
                    }
                    // The popup is anchored on the title bar, whose height also sets the popup's
                    // vertical offset.
                    showPopupWindow(liner_changdu);
                }else{
                    if(commonality.getLogin_status().equals("2")){
                        returnLogin();
                    }else{
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }
        if(flag ==Static.switchCompany){
            Commonality commonality=(Commonality) objectdata;
            if (commonality != null) {
                if(commonality.getCode()==1){
                    // accountid, set by the popup row tap before the request, picks the account
                    // that becomes the stored one. Row 0 is saved under the localized account
                    // title instead of its server name, which matches how ListAdapter2 labels that
                    // row.
                    preferencesUtil.setswitchAccount(accontlist.get(accountid).getId());
                    preferencesUtil.setifswitch("0");
                    if(accountid ==0){
                        item2.setText(getResources().getString(R.string.myinfo_account_title));
                        preferencesUtil.setswitchswitchname(getResources().getString(R.string.myinfo_account_title));
                    }else{
                        preferencesUtil.setswitchswitchname(accontlist.get(accountid).getName());
                        item2.setText(accontlist.get(accountid).getName());
                    }
                    // After a switch, the stored Stupeople value is cleared, the menu is rebuilt,
                    // the profile is fetched again with type 1, and the chat session restarts
                    // through logout.
                    preferencesUtil.setStupeople("");
                    setStatic();
                    doQueryInit(1);
                    logout();

                }else{
                    if(commonality.getLogin_status().equals("2")){
                        returnLogin();
                    }else{
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }
        if(flag ==Static.shopLogin){
            Commonality commonality=(Commonality) objectdata;
            if (commonality != null) {
                if(commonality.getCode()==1){
                 // Success marks the user as logged in, both in preferences and in Static.isLog.
                 preferencesUtil.setIsLog(true);
                 Static.isLog =true;
                }else{
                 if(commonality.getLogin_status().equals("2")){
                     returnLogin();
                 }else{
                     customizeToast.SetToastShow(commonality.getDesc());
                 }
                }
            }
        }
        if(flag ==Static.loginByToken){
            Commonality commonality=(Commonality) objectdata;
            if (commonality != null) {
                if(commonality.getCode()==1){
                   preferencesUtil.setIsLog(true);
                   Static.isLog =true;
                }
            }

        }

    }

    /**
     * Sends the shop login request; a successful reply in showResult marks the user as logged in.
     */
    private void loginShop(){
        Map<String,String> param = new HashMap<String, String>();
        String path =Static.urlShopLogin;
        new LLAsyPostImageTask("8", true, MainPeopleInfo_Activity.this,MainPeopleInfo_Activity.this, false, true).execute(new HttpQry("GET",Static.shopLogin,path, param, null));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * One menu row. ifshow 0 collapses the row and any other value shows it. iamgeid is the
     * drawable resource id of the icon, and id selects the screen opened on tap.
     */
    public class OptInfo implements Serializable {

        int ifshow ;
        String name ;
        int iamgeid ;
        int id ;

        public int getIfshow() {
            return ifshow;
        }

        public void setIfshow(int ifshow) {
            this.ifshow = ifshow;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIamgeid() {
            return iamgeid;
        }

        public void setIamgeid(int iamgeid) {
            this.iamgeid = iamgeid;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * Row views cached on each recycled account row through setTag.
     */
    public class ViewHolder2 {
        private ImageView switch_logo_image ;
        private TextView switch_title_text;

    }

    /**
     * Adapter for the account popup. It reads the static accontlist directly, so
     * notifyDataSetChanged is needed whenever that list changes while the popup is open.
     */
    class ListAdapter2 extends BaseAdapter {

        @Override
        public int getCount() {
            return accontlist.size();
        }

        @Override
        public Object getItem(int position) {
            return accontlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item id is 0; rows are told apart only by position.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder2 viewHolder = null;
            // A new row inflates the layout and tags it with a fresh holder, and a recycled row
            // reuses its tagged holder, so getTag returns a ViewHolder2 in the else branch.
            if (convertView == null) {
                viewHolder = new ViewHolder2();
                view = LayoutInflater.from(
                        MainPeopleInfo_Activity.this).inflate(
                        R.layout.adapter_switch_item, null);
                viewHolder.switch_logo_image = (ImageView) view
                        .findViewById(R.id.switch_logo_image);
                viewHolder.switch_title_text = (TextView) view
                        .findViewById(R.id.switch_title_text);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder2) convertView.getTag();
            }
            // The check mark shows on the row whose id equals the stored account.
            if(preferencesUtil.getswitchAccount().equals(accontlist.get(position).getId())){
                viewHolder.switch_logo_image.setVisibility(View.VISIBLE);
            }else{
                // no account chosen yet: the first entry counts as selected
                if(preferencesUtil.getswitchAccount().equals("")){
                    if(position==0){
                        viewHolder.switch_logo_image.setVisibility(View.VISIBLE);
                    }else{
                        viewHolder.switch_logo_image.setVisibility(View.INVISIBLE);
                    }

                }else{
                    viewHolder.switch_logo_image.setVisibility(View.INVISIBLE);
                }

            }

            // Row 0 always shows the localized account title instead of its name from the server.
            if(position==0){
                viewHolder.switch_title_text.setText(getResources().getString(R.string.myinfo_account_title));
            }else {
                viewHolder.switch_title_text.setText(accontlist.get(position).getName());
            }

            // A tap records the row in accountid, redraws the check marks and closes the popup. It
            // requests the switch only when the row's id differs from the stored account. With no
            // stored account (""), every row with a non-empty id differs, so any such tap sends a
            // request.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    accountid= position;
                    notifyDataSetChanged();
                    popupWindow.dismiss();

                    if(!preferencesUtil.getswitchAccount().equals(accontlist.get(position).getId())){
                        switchAcount(accontlist.get(position).getId());
                        // ifrefresh is set to "0" right after the request is sent, not when its
                        // reply arrives.
                        preferencesUtil.setifrefresh("0");
                    }
                }
            });
            return view;
        }
    }

    /**
     * Row views cached on each recycled menu row through setTag.
     */
    public class ViewHolder {
        private LinearLayout main_bg_liner;
        private ImageView myinfo_logo_image;
        private TextView myinfo_title_text;

    }

    /**
     * Adapter for the menu list. It keeps a reference to the list it was given, so when setStatic
     * clears and refills that list, the adapter's data changes too.
     */
    class ListAdapter extends BaseAdapter{
        public List<OptInfo> title;

        public ListAdapter(List<OptInfo> title) {
            this.title = title;

        }

        @Override
        public int getCount() {
            return title.size();
        }

        @Override
        public Object getItem(int i) {
            return title.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            View view = null;
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(
                        MainPeopleInfo_Activity.this).inflate(
                        R.layout.adapter_mainmyinfo_item, null);
                viewHolder.main_bg_liner = (LinearLayout) view
                        .findViewById(R.id.main_bg_liner);
                viewHolder.myinfo_logo_image = (ImageView) view
                        .findViewById(R.id.myinfo_logo_image);
                viewHolder.myinfo_title_text = (TextView) view
                        .findViewById(R.id.myinfo_title_text);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Every bound field is set on each call, so a recycled row never keeps the icon, text
            // or visibility of the row it showed before.
            viewHolder.myinfo_logo_image.setImageResource(title.get(position).getIamgeid());
            viewHolder.myinfo_title_text.setText(""+title.get(position).getName());
            if(title.get(position).getIfshow()==0){
                viewHolder.main_bg_liner.setVisibility(View.GONE);
            }else {
                viewHolder.main_bg_liner.setVisibility(View.VISIBLE);
            }
            // A tap opens a screen chosen by the row's id, not its position: 0 opens
            // MyStudent_Activity, 1 MyMicroclass_Activity, 2 Examination_Activity with type
            // "wdcj", and 3 MyAchieve_Activity. Any other id does nothing. A logged-out user is
            // sent to the login screen instead.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(preferencesUtil.getIsLog()){
                        if(title.get(position).getId()==0){
                            Intent intent =new Intent(MainPeopleInfo_Activity.this,MyStudent_Activity.class);
                            ScreenManager.getScreenManager().StartPage(MainPeopleInfo_Activity.this, intent, true);
                        }else if(title.get(position).getId()==1){
                            Intent intent =new Intent(MainPeopleInfo_Activity.this,MyMicroclass_Activity.class);
                            ScreenManager.getScreenManager().StartPage(MainPeopleInfo_Activity.this, intent, true);
                        }else if(title.get(position).getId()==2){
                            Intent intent =new Intent(MainPeopleInfo_Activity.this,Examination_Activity.class);
                            intent.putExtra("type", "wdcj");
                            ScreenManager.getScreenManager().StartPage(MainPeopleInfo_Activity.this, intent, true);
                        }else if(title.get(position).getId()==3){
                            Intent intent =new Intent(MainPeopleInfo_Activity.this,MyAchieve_Activity.class);
                            ScreenManager.getScreenManager().StartPage(MainPeopleInfo_Activity.this, intent, true);
                        }
                    }else {
                        Intent intent =new Intent(MainPeopleInfo_Activity.this,LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(MainPeopleInfo_Activity.this, intent, true);
                    }
                }
            });
            return view;

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Logs out of the chat service through DemoHelper. Once that succeeds, it logs back in on the
     * UI thread with the stored chat id, if there is one. If the logout fails, nothing further
     * happens.
     */
    void logout() {
        final String st = getResources().getString(R.string.Are_logged_out);
        DemoHelper.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        String hxac= preferencesUtil.gethuanxinId();
                        if(hxac !=null && !hxac.equals("")){
                            login(hxac,"<PASSWORD>");
                        }
                    }
                });
            }
            @Override
            public void onError(int code, String message) {
                runOnUiThread(new Runnable() {
                    public void run() {
                    }
                });
            }
            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * Logs into the chat service asynchronously with trimmed credentials. Before the call, the
     * helper's handler is bound to the main looper, the chat database is closed and the current
     * user name is set. On success the groups and conversations are loaded into memory, the push
     * nickname is updated from DemoApplication.currentUserNick (a failure there is only logged)
     * and the user profile is fetched in the background. Errors are only logged.
     */
    public void login(String account,String password) {
        String currentUsername = account.trim();
        String currentPassword = password.trim();
        DemoHelper.getInstance().initHandler(getMainLooper());
        DemoDBManager.getInstance().closeDB();
        DemoHelper.getInstance().setCurrentUserName(currentUsername);
        long start = System.currentTimeMillis();
        EMClient.getInstance().login(currentUsername, currentPassword, new EMCallBack() {

            @Override
            public void onSuccess() {
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                boolean updatenick = EMClient.getInstance().pushManager().updatePushNickname(
                        DemoApplication.currentUserNick.trim());
                if (!updatenick) {
                    Log.e("LoginActivity", "update current user nick fail");
                }
                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();

            }

            @Override
            public void onProgress(int progress, String status) {
                Log.d("ContentValues", "login: onProgress");
            }

            @Override
            public void onError(final int code, final String message) {
                Log.d("ContentValues", "login: onError: " + code);
                runOnUiThread(new Runnable() {
                    public void run() {
                    }
                });
            }
        });
        // Runs as soon as the login is started, before any of its callbacks fire.
        preferencesUtil.setifrefresh("0");
    }

}
