/*
 * Runs the attendance punch-clock screen: it loads the user's current punch record and the server
 * time over HTTP, follows the device position through AMap location updates, and sends a sign-in
 * or sign-out request when the user taps the punch button inside the allowed radius. initView
 * wires the views, asks for location permission (location starts only once it is granted), fires
 * the two first requests and starts a 50-second timer that re-fetches the server time. Every
 * response comes back to showResult, keyed by interface type. The first element of totalArrayList
 * is the shared state that the click handlers, the punch action and the screen's icons all read.
 */
package cn.obvato.manman.punchclock;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.PunchClockBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Passes itself as the Qry object to every request task; showSuggestMsg and showResult carry the
 * work, while hideSuggestMsg, doQuery and isSucceed are left empty.
 */
public class PunchClock_Activity extends BaseActivity implements Qry,
		View.OnClickListener {
	// 第一次输入的性别
	public String sexselect = "";
	private LinearLayout back_image_left;
	private LinearLayout search_image_left;
	private LinearLayout menu_image_right;
	private LinearLayout liner_goodstype;
	private CustomizeToast customizeToast;
	private Intent intent;
	private ShowProgress showProgress;
	public LinearLayout kaoqinrecord_liner;
	public LinearLayout kaoqinpaihanglist_liner;
	public TextView lunchcolcktime_text;
	public TextView addres_text;
	public ImageView signin_image;
	public ImageView signout_image;
	public ImageView lunchclock_logo_image;
	public TextView signintime_text;
	public TextView signouttime_text;
	public ImageView item1;
	private DisplayImageOptions options;
	public TextView newtime_yue_text;
	public TextView newtime_sfm_text;

	// 声明client对象 声明监听对象
	public AMapLocationClient mlocationClient;
	/**
	 * Built in getGaodeLocation together with mlocationClient, so both stay null until location
	 * permission is granted.
	 */
	public AMapLocationClientOption mLocationOption = null;
	// 当前定位的经纬度
	public double lng = 0;
	/**
	 * Written only by locationListener on a fix with error code 0; until then both stay 0, so
	 * punchClockOpt measures distance from latitude 0, longitude 0.
	 */
	public double lat = 0;
	@Override
	public void initView() {
		getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_punchclock);
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.photo_default)
				.showImageForEmptyUri(R.drawable.photo_default)
				.showImageOnFail(R.drawable.photo_default)
				.displayer(new RoundedBitmapDisplayer(10)).build();

		intent = getIntent();
		setTitle();
		// Location must start before any punch is allowed, because punchClockOpt reads lat and
		// lng; if permission is still pending, location starts from onRequestPermissionsResult
		// instead.
		requestPermission();
		getPunchClock();
		getServerTime();
		// The first tick comes 50 s after start and then every 50 s; the getServerTime call just
		// above fills the time fields for that first gap.
		timer.schedule(task, 50000, 50000);
	}

	/**
	 * 设置标题
	 */
	private void setTitle() {

		// Created here because onRequestPermissionsResult, punchClockOpt and showResult all show
		// toasts through it, so setTitle must run before any of them.
		customizeToast = new CustomizeToast(this);

		TextView item2 = (TextView) findViewById(R.id.item2);
		item2.setText(getResources().getString(
				R.string.punchclock_punchclock_title));
		item2.setVisibility(View.VISIBLE);
		item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		kaoqinrecord_liner = (LinearLayout) findViewById(R.id.kaoqinrecord_liner);
		kaoqinrecord_liner.setOnClickListener(this);

		kaoqinpaihanglist_liner = (LinearLayout) findViewById(R.id.kaoqinpaihanglist_liner);
		kaoqinpaihanglist_liner.setOnClickListener(this);
		lunchcolcktime_text = (TextView) findViewById(R.id.lunchcolcktime_text);
		signin_image = (ImageView) findViewById(R.id.signin_image);
		signout_image = (ImageView) findViewById(R.id.signout_image);
		signintime_text = (TextView) findViewById(R.id.signintime_text);
		signouttime_text = (TextView) findViewById(R.id.signouttime_text);
		lunchclock_logo_image = (ImageView) findViewById(R.id.lunchclock_logo_image);
		// The logo image is the punch button; onClick sends its taps to punchClockOpt.
		lunchclock_logo_image.setOnClickListener(this);
		// 线上时间：日期
		newtime_yue_text = (TextView) findViewById(R.id.newtime_yue_text);
		// 线上时间：时分
		newtime_sfm_text = (TextView) findViewById(R.id.newtime_sfm_text);
		// 打卡地址
		addres_text = (TextView) findViewById(R.id.addres_text);
	}

	// 页面中控件的点击事件

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		// 返回上一级按钮
		case R.id.back_image_left:
			// Stops location updates before leaving the page.
			if (mlocationClient != null) {
				mlocationClient.stopLocation();
			}
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;

		case R.id.kaoqinpaihanglist_liner:
			// The list is empty until a clockActivity response with code 1 arrives, so taps before
			// that, or after a failed refresh, do nothing.
			if (totalArrayList.size() > 0) {
				intent = new Intent(PunchClock_Activity.this,
						KaoQinAttendanceList_Activity.class);
				intent.putExtra("id", totalArrayList.get(0).getId());// 考勤id
				ScreenManager.getScreenManager().StartPage(
						PunchClock_Activity.this, intent, true);
			}
			break;
		// 考勤记录
		case R.id.kaoqinrecord_liner:
			if (totalArrayList.size() > 0) {
				intent = new Intent(PunchClock_Activity.this,
						KaoQinRecord_Activity.class);
				intent.putExtra("id", totalArrayList.get(0).getId());// 考勤id
				String signin = totalArrayList.get(0).getSignInDate();
				String signout = totalArrayList.get(0).getSignOutDate();
				intent.putExtra("signin", signin);// 签到
				intent.putExtra("signout", signout);// 签离
				// Sends the attendance period as the begin and end sign times joined with a
				// hyphen.
				intent.putExtra("timepoint", totalArrayList.get(0)
						.getBeginSignDate()
						+ "-"
						+ totalArrayList.get(0).getEndSignDate());// 考勤时段
				ScreenManager.getScreenManager().StartPage(
						PunchClock_Activity.this, intent, true);
			}
			break;
		// 打卡事件
		case R.id.lunchclock_logo_image:
			punchClockOpt();
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mlocationClient != null) {
				mlocationClient.stopLocation();
			}
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			// The activity is already finishing here, yet the back key is reported to the system
			// as not handled.
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer stops new ticks, and clearing handlerrefresh drops any tick already
		// queued, so getServerTime is not called after destroy.
		timer.cancel();
		handlerrefresh.removeCallbacksAndMessages(null);
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
			mlocationClient = null;
		}
		super.onDestroy();
	}

	@Override
	public void hideSuggestMsg() {

	}

	@Override
	public void doQuery() {

	}

	@Override
	public void isSucceed(boolean succeed) {
	}
	/**
	 * 获取定位
	 */
	private void getGaodeLocation() {
		//初始化client
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        // The listener is attached before startLocation, so no fix is missed; with the interval
        // below, a fix is requested every 10000 ms (10 s) in high-accuracy mode.
        mlocationClient.setLocationListener(locationListener);
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(10000);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
	}

	/** 
	 * 高德定位监听类 
	 * 
	 */  
	AMapLocationListener locationListener = new AMapLocationListener() {
	    @Override
	    public void onLocationChanged(AMapLocation loc) {
	        // A failed fix only logs and leaves lat and lng unchanged, so the last good position
	        // stays in use.
	        if (null != loc) {
	            //解析定位结果
	            if (loc.getErrorCode() == 0) {
	            	// 定位成功，记录当前经纬度
                    loc.getLocationType();
                    lat = loc.getLatitude();
                    lng = loc.getLongitude();

	            } else {
	                //显示错误信息
					Log.e("AmapError","location Error, ErrCode:" + loc.getErrorCode() + ", errInfo:" + loc.getErrorInfo());
	            }
	        }
	    }
	};
	/**
	 * Request code shared by requestPermission and onRequestPermissionsResult to match the answer
	 * to this request.
	 */
	private final int CAMERA_REQUEST_CODE = 1;
	@TargetApi(23)
	private void requestPermission() {
		// 判断是否已经赋予权限
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)== PackageManager.PERMISSION_GRANTED) {
			System.out.print("11111111");
			getGaodeLocation();
		}
		// 未授权则请求定位权限
		else {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.READ_EXTERNAL_STORAGE)) {
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, CAMERA_REQUEST_CODE);
			}
			// 直接请求权限
			else {
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, CAMERA_REQUEST_CODE);
			}
		}
	}


	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case CAMERA_REQUEST_CODE:
				// grantResults can be empty when the permission dialog is cancelled, so its length
				// is checked before index 0 is read.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) { //用户同意权限,执行我们的操作
					getGaodeLocation();
				} else {
					//用户拒绝且选择不再提示
					if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
							Manifest.permission.ACCESS_COARSE_LOCATION)) {
						customizeToast.SetToastShow(getResources().getString(R.string.location_jzpress_string));
					}
				}
				break;
			default:
				break;
		}
	}
	@Override
	public void showSuggestMsg() {
		// Each call drops the old reference and takes a new instance; the show step is posted and
		// skipped if the activity is finishing by the time it runs.
		if (null != showProgress) {
			showProgress = null;
		}
		showProgress = ShowProgress.getInstance(this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (!PunchClock_Activity.this.isFinishing()) {
					showProgress.showProgress(PunchClock_Activity.this);
				}
			}
		});
	}

	/**
	 * Refilled only by the clockActivity response, and cleared at every such response whether or
	 * not it succeeds.
	 */
	private ArrayList<PunchClockBean> totalArrayList = new ArrayList<PunchClockBean>();
	/**
	 * 每隔50秒刷新一次线上时间
	 */
	private Timer timer = new Timer(true);
	/**
	 * TimerTask runs on the Timer's background thread, so it only posts a message with arg1 = 1
	 * instead of touching views itself.
	 */
	private TimerTask task = new TimerTask() {
		public void run() {
			Message message = new Message();
			message.arg1 = 1;
			handlerrefresh.sendMessage(message);
		}
	};
	/**
	 * Created while the activity is being built, so it is bound to the main thread's looper, and
	 * getServerTime and its view updates run there.
	 */
	private Handler handlerrefresh = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.arg1 == 1) {
				getServerTime();
			}

		}
	};


	/**
	 * 获取当前的打卡信息
	 */
	private void getPunchClock() {
		HashMap<String, String> map = new HashMap<String, String>();
		// Sends an empty parameter map; the reply arrives in showResult under
		// Static.clockActivity.
		new LLAsyPostImageTask("1", true, this, this, true, true)
				.execute(new HttpQry("POST", Static.clockActivity,
						Static.urlclockActivity, map, null));
	}
	/**
	 * 获取线上时间
	 */
	private void getServerTime() {
		HashMap<String, String> map = new HashMap<String, String>();
		// Sends a GET with an empty map and false as the fifth flag, unlike the record request;
		// the reply arrives under Static.servertime.
		new LLAsyPostImageTask("1", true, this, this, false, true)
				.execute(new HttpQry("GET", Static.servertime,
						Static.urlservertime, map, null));
	}

	/**
	 * 执行打卡方法
	 */
	private void punchClockOpt(){
		// Checks distance first, then picks the action from the record: an empty sign-in time
		// sends the formatted URL with "1" appended, else an empty sign-out time sends "2", and
		// when both are set nothing is sent. Example: with scope radius "200" and a measured
		// distance of 350.5, the out-of-range toast shows and the method returns.
		if(totalArrayList.size()>0) {
			// 两个点之间的距离大于范围半径则超出打卡范围
			double radius = getDistance(Double.parseDouble(totalArrayList.get(0).getLongitude()),Double.parseDouble(totalArrayList.get(0).getLatitude()),lng, lat);
			if(radius > Double.parseDouble(totalArrayList.get(0).getScopeRadius())){
				customizeToast.SetToastShow(getResources().getString(R.string.microclass_dkhdadd_title2));
				return;
			}
			String signin = totalArrayList.get(0).getSignInDate();
			String signout = totalArrayList.get(0).getSignOutDate();
			//签到
			if(signin.equals("")){
				HashMap<String,String > map = new HashMap<String, String>();
				new LLAsyPostImageTask("1", true, this, this, true, true)
						.execute(new HttpQry("POST", Static.addpunchclock,
								 String.format(Static.urladdpunchclock, totalArrayList.get(0).getId())+"1", map, null));
			}else if(signout.equals("")){
				//签离
				HashMap<String,String > map = new HashMap<String, String>();
				new LLAsyPostImageTask("1", true, this, this, true, true)
						.execute(new HttpQry("POST", Static.addpunchclock,
								 String.format(Static.urladdpunchclock, totalArrayList.get(0).getId())+"2", map, null));
			}
		}else{
			customizeToast.SetToastShow(getResources().getString(R.string.microclass_dkhdadd_title));
		}
	}



	@Override
	public void showResult(int interfaceTpye, Object object) {
		// 获取最新打卡明细
		if (interfaceTpye == Static.clockActivity) {
			// A null object means no response and shows the network-failure toast; code 1 copies
			// the records in; Login_status "2" goes back to login; any other result resets the
			// icons and times and shows the server's desc.
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				// Clearing before the code check means a failed refresh leaves no record, which
				// also turns the record, ranking and punch taps into no-ops.
				totalArrayList.clear();
				if (commonality.getCode() == 1) {
					int size = commonality.getPunchClockBean().size();
					for (int i = 0; i < size; i++) {
						totalArrayList.add(commonality.getPunchClockBean().get(
								i));
					}
					if (totalArrayList.size() > 0) {
						lunchcolcktime_text.setText(getResources().
								getString(R.string.punchclock_dksj_title)+
								totalArrayList.get(0).getBeginSignDate()+"-"+
								totalArrayList.get(0).getEndSignDate());
						String signin = totalArrayList.get(0).getSignInDate();
						String signout = totalArrayList.get(0).getSignOutDate();
						// Three states drive the icons: no sign-in yet, signed in only, or both
						// done. Only the last sets the punch button unfocusable and disabled.
						if(signin.equals("")){
							signin_image
									.setImageResource(R.drawable.icon_selectedmark_disabled);
							signout_image
									.setImageResource(R.drawable.icon_selectedmark_disabled);
							signintime_text.setText("- -:- -");
							signouttime_text.setText("- -:- -");
							lunchclock_logo_image.setImageResource(R.drawable.btn_clockin);
							lunchclock_logo_image.setFocusable(true);

						}else if(signout.equals("")){
							signin_image.setImageResource(R.drawable.icon_selectedmark);
							signout_image.setImageResource(R.drawable.icon_selectedmark_disabled);
							signintime_text.setText(totalArrayList.get(0).getSignInDate());
							signouttime_text.setText("- -:- -");
							lunchclock_logo_image.setImageResource(R.drawable.btn_clockin);
							lunchclock_logo_image.setFocusable(true);
						}else {
							signin_image.setImageResource(R.drawable.icon_selectedmark);
							signout_image.setImageResource(R.drawable.icon_selectedmark);
							signintime_text.setText(totalArrayList.get(0).getSignInDate());
							signouttime_text.setText(totalArrayList.get(0).getSignOutDate());
							lunchclock_logo_image.setImageResource(R.drawable.btn_clockin_nofouse);
							lunchclock_logo_image.setFocusable(false);
							lunchclock_logo_image.setEnabled(false);
						}
						addres_text.setText(totalArrayList.get(0).getAddress());
					}

				} else if (commonality.getLogin_status().equals("2")) {
					returnLogin();
				} else {
					signin_image.setImageResource(R.drawable.icon_selectedmark_disabled);
					signout_image.setImageResource(R.drawable.icon_selectedmark_disabled);
					signintime_text.setText("- -:- -");
					signouttime_text.setText("- -:- -");
					addres_text.setText(getResources().getString(
							R.string.punchclock_addtext));
					customizeToast.SetToastShow(commonality.getDesc());

				}
			} else {
				customizeToast.SetToastShow("网络连接失败！");
			}
		}
		// 获取线上时间
		if (interfaceTpye == Static.servertime) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					//解析线上传过来的时间
					String desc = commonality.getDesc();
					// desc is read as epoch milliseconds, so a non-numeric desc throws. It is
					// formatted as "yyyy-MM-dd HH:mm" in the device's default time zone, and the
					// single space splits it into the date part (split[0]) and the hour:minute
					// part (split[1]).
					long times = Long.parseLong(desc);
					Date date = new Date(times);
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					String dateString = sdf.format(date);
					String[] split = dateString.split(" ");

					System.out.println(dateString);
					newtime_yue_text.setText(""+split[0]);
					newtime_sfm_text.setText(""+split[1]);
				} else if (commonality.getLogin_status().equals("2")) {
					returnLogin();
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			} else {
				customizeToast.SetToastShow("网络连接失败！");
			}
		}

		//打卡方法
		if (interfaceTpye == Static.addpunchclock) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					//重新刷新页面打卡信息
					getPunchClock();
					getServerTime();

				} else if (commonality.getLogin_status().equals("2")) {
					returnLogin();
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			} else {
				customizeToast.SetToastShow("网络连接失败！");
			}
		}

		// 判断登录状态
		if (interfaceTpye == Static.loginByToken) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					// A code-1 token check marks the user as logged in both in preferences and in
					// Static.isLog; any other result, or no response, sends the user back to
					// login.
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
	 * 选择器返回值
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			Bundle extras;
			if (resultCode == 1) {// 选择器
				extras = data.getExtras();
				extras.getString("sex");
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Only ACTION_DOWN is checked, and the event is always passed on to super afterwards, so
		// hiding the keyboard never consumes the touch.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();

			if (isShouldHideKeyboard(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}

		return super.dispatchTouchEvent(ev);

	}

	// 判断触摸点是否落在当前焦点控件之外
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {

		if (v != null) {
			// getLocationInWindow fills l with the view's left and top in window coordinates; the
			// strict comparisons below treat a touch exactly on an edge as outside the view.
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();

			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {

				return false;

			} else {

				return true;

			}

		}

		// With no focused view there is nothing to hide the keyboard from, so the answer is false.
		return false;

	}

	private void hideKeyboard(IBinder token) {

		if (token != null) {

			InputMethodManager im = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);

			// HIDE_NOT_ALWAYS leaves the keyboard open if the user opened it explicitly.
			im.hideSoftInputFromWindow(token,

					InputMethodManager.HIDE_NOT_ALWAYS);

		}

	}

	// 按球面公式计算两点间距离，单位为米
	public static double getDistance(double longt1, double lat1, double longt2,
									 double lat2) {
		// Haversine formula on a sphere of radius 6378137 m: s = 2R·asin(sqrt(sin²(Δlat/2) + cos
		// lat1·cos lat2·sin²(Δlon/2))). Example: two points on the same longitude, 0.001° apart in
		// latitude, give a = 1.7453e-5 rad and s ≈ 1.7453e-5 × 6378137 ≈ 111.3195 m.
		double radLat1 = rad(lat1);
		double radLat2 = rad(lat2);
		double a = radLat1 - radLat2;
		double b = rad(longt1) - rad(longt2);
		double s = Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2)
				* Math.pow(Math.sin(b / 2), 2))) * 2 * 6378137.0;
		// Rounds to four decimals: s·10000 is rounded to a long and divided back, so 111.31951
		// becomes 111.3195.
		s = Math.round(s * 10000) / 10000.0;// 距离单位为米

		return s;
	}
	/**
	 * Converts degrees to radians; for example, 180 becomes π.
	 */
	private static double rad(double d) {
		return d * Math.PI / 180.0;
	}
}
