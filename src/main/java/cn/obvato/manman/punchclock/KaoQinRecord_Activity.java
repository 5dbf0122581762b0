/*
 * Shows a punch-clock record screen for the `id` passed in the intent. `initView` reads the intent
 * extras, then `setTitle` wires up the views and the `KCalendar`, and then `punchClockRecord`
 * posts a request for the records. Server responses come back through `showResult`, keyed by
 * request code: records are stored in `totalArrayList` and marked on the calendar, and a
 * successful remark update fetches the records again. Tapping a day looks up its record and shows
 * its sign-in, sign-out and remark, and stores the day in `date`. `addRemark` later uses `date` to
 * find which record id to update.
 */
package cn.obvato.manman.punchclock;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import cn.obvato.wight.KCalendar;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class KaoQinRecord_Activity extends BaseActivity implements Qry, View.OnClickListener{
	private Intent intent;
	public ImageView item1;
	private LinearLayout back_image_left;
	private LinearLayout liner_goodstype;
	private LinearLayout search_image_left;
	private LinearLayout menu_image_right;
	
	private ShowProgress showProgress;
	private CustomizeToast customizeToast;
	
	public EditText punchremark_edit;
	public TextView dakatime_text,signin_text,signout_text;
	
	public ImageView signout_image,signin_image;
	private DisplayImageOptions options;
	private TextView popupwindow_calendar_month;
	/**
	 * Each of these is replaced in `initView` only when the matching intent extra is present, so a
	 * missing extra stays an empty string, and `setTitle` shows an empty string as "not signed".
	 */
	public String id="",signin="",signout="",timepoint="";
	
	private KCalendar calendar;
	/**
	 * Holds the records from the latest `punchClockRecord` response. Calendar taps and `addRemark`
	 * both search it by sign date.
	 */
	private ArrayList<PunchClockBean> totalArrayList = new ArrayList<PunchClockBean>();
	private ArrayList<PunchClockBean> totalArrayList2 = new ArrayList<PunchClockBean>();
	/**
	 * The day selected on the calendar, stored as the `dateFormat` string that `KCalendar` passes
	 * in. It stays null until the first tap, and `addRemark` cannot find a record while it is
	 * null.
	 */
	private String date=null;
	@Override
	public void initView() {
		// Resizes the window when the keyboard opens, so the remark field can stay in view while
		// typing.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_kaoqinrecord);
		options = new DisplayImageOptions.Builder()
				// 设置下载的图片是否缓存在内存中
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在SD卡中
				.cacheOnDisc(true)
				// 设置图片以如何的编码方式显示
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				// 设置图片的解码类型
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.photo_default)
				.showImageForEmptyUri(R.drawable.photo_default)
				.showImageOnFail(R.drawable.photo_default)
				.displayer(new RoundedBitmapDisplayer(10))
				.build();
		intent=getIntent();
		if(intent.hasExtra("id")){
			id=intent.getStringExtra("id");
		}
		if(intent.hasExtra("signin")){
			signin=intent.getStringExtra("signin");
		}
		if(intent.hasExtra("signout")){
			signout=intent.getStringExtra("signout");
		}
		if(intent.hasExtra("timepoint")){
			timepoint=intent.getStringExtra("timepoint");
		}
		// `setTitle` must run before the request is sent, because `showResult` uses the calendar
		// and `customizeToast`, and both are created there.
		setTitle();
		punchClockRecord(true);
	}
	private void setTitle(){
		customizeToast=new CustomizeToast(this);
		TextView item2=(TextView)findViewById(R.id.item2);
		item2.setText(getResources().getString(R.string.punchclock_kqjl_title));
		item2.setVisibility(View.VISIBLE);
		
		item1=(ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		
		back_image_left=(LinearLayout)findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		
		liner_goodstype= (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left= (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right= (LinearLayout) findViewById(R.id.menu_image_right);
		
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		punchremark_edit=(EditText)findViewById(R.id.punchremark_edit);
		dakatime_text=(TextView) findViewById(R.id.dakatime_text);
		signin_text=(TextView) findViewById(R.id.signin_text);
		signout_text=(TextView) findViewById(R.id.signout_text);
		signout_image=(ImageView) findViewById(R.id.signout_image);
		signin_image=(ImageView) findViewById(R.id.signin_image);
		
		dakatime_text.setText(timepoint);
		// There are three display states. With no sign-in, both marks are disabled and both times
		// show dashes. With a sign-in but no sign-out, only the sign-in mark is set. With both,
		// both marks are set and both times are shown.
		if(signin.equals("")){
			signin_image.setImageResource(R.drawable.icon_selectedmark_disabled);
			signout_image.setImageResource(R.drawable.icon_selectedmark_disabled);
			signin_text.setText("- -:- -");
			signout_text.setText("- -:- -");
		}else if(signout.equals("")){
			signin_image.setImageResource(R.drawable.icon_selectedmark);
			signout_image.setImageResource(R.drawable.icon_selectedmark_disabled);
			signin_text.setText(signin);
			signout_text.setText("- -:- -");
		}else{
			signin_image.setImageResource(R.drawable.icon_selectedmark);
			signout_image.setImageResource(R.drawable.icon_selectedmark);
			signin_text.setText(signin);
			signout_text.setText(signout);
		}
		
		punchremark_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The Done key hides the keyboard first. A blank or whitespace-only remark only
				// shows a hint and returns false, so the editor's default Done handling still
				// runs. Any other remark is sent through `addRemark`.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					View view = getCurrentFocus();
					hideKeyboard(view.getWindowToken());
					if(punchremark_edit.getText().toString().trim().equals("")){
						customizeToast.SetToastShow(getResources().getString(R.string.punchclock_remarkinfo_title));
						return false;
					}else{
						addRemark();
					}
					return true;
				}
				return false;
			}
		});
		popupwindow_calendar_month = (TextView) findViewById(R.id.popupwindow_calendar_month);
		calendar = (KCalendar) findViewById(R.id.popupwindow_calendar);
		// The header starts at the year and month the calendar is currently showing.
		popupwindow_calendar_month.setText(calendar.getCalendarYear() + "年"
				+ calendar.getCalendarMonth() + "月");
		if (date != null) {
			// The text before the first hyphen is the year, and the text between the first and
			// last hyphen is the month. The view then jumps to that month, and the day's highlight
			// is cleared by passing 0.
			int year = Integer.parseInt(date.substring(0,
					date.indexOf("-")));
			int month = Integer.parseInt(date.substring(
					date.indexOf("-") + 1, date.lastIndexOf("-")));
			popupwindow_calendar_month.setText(year + "年" + month + "月");
			calendar.showCalendar(year, month);
			calendar.setCalendarDayBgColor(
					date,
					0);
		}

		calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
			public void onCalendarClick(int row, int col, String dateFormat) {
				// The grid also shows cells from the months on either side of the current one. A
				// gap of 1, or of -11 where December and January meet, means the tapped cell is in
				// the previous or next month. For example, if month 1 is shown and a month-12 cell
				// is tapped, 1 - 12 = -11, so `lastMonth` is called. Only a cell in the shown
				// month selects a day.
				int month = Integer.parseInt(dateFormat.substring(
						dateFormat.indexOf("-") + 1,
						dateFormat.lastIndexOf("-")));
				if (calendar.getCalendarMonth() - month == 1
						|| calendar.getCalendarMonth() - month == -11) {
					calendar.lastMonth();

				} else if (month - calendar.getCalendarMonth() == 1
						|| month - calendar.getCalendarMonth() == -11) {
					calendar.nextMonth();
				} else {
					calendar.removeAllBgColor();
					// If no record matches the tapped day, all three values stay empty, so the
					// remark field is cleared and both marks are disabled. If several records
					// match, the last one wins.
					String remark="",signin="",signout="";
					for(int i=0;i<totalArrayList.size();i++){
						if(totalArrayList.get(i).getSignDate().equals(dateFormat)){
							remark=totalArrayList.get(i).getRemark();
							signin=totalArrayList.get(i).getSignInDate();
							signout=totalArrayList.get(i).getSignOutDate();
						}
					}
					punchremark_edit.setText(remark);
					if(signin.equals("")){
						signin_image.setImageResource(R.drawable.icon_selectedmark_disabled);
						signout_image.setImageResource(R.drawable.icon_selectedmark_disabled);
						signin_text.setText("- -:- -");
						signout_text.setText("- -:- -");
					}else if(signout.equals("")){
						signin_image.setImageResource(R.drawable.icon_selectedmark);
						signout_image.setImageResource(R.drawable.icon_selectedmark_disabled);
						signin_text.setText(signin);
						signout_text.setText("- -:- -");
					}else{
						signin_image.setImageResource(R.drawable.icon_selectedmark);
						signout_image.setImageResource(R.drawable.icon_selectedmark);
						signin_text.setText(signin);
						signout_text.setText(signout);
					}
					// All record marks are put back first, so the mark on the day selected before
					// is restored. Then the mark on the tapped day is removed and its background
					// is highlighted instead.
					calendar.addMarks(totalArrayList, 1);
					calendar.removeMark(dateFormat);
					calendar.removeAllBgColor();
					calendar.setCalendarDayBgColor(
							dateFormat,
							R.drawable.img_calendar_today_remark);
					// Stored so that `addRemark` knows which day's record to update.
					date=dateFormat;
				}
				
				
				
			}

		});
		calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
			public void onCalendarDateChanged(int year, int month) {
				popupwindow_calendar_month.setText(year + "年" + month + "月");
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// The back arrow and `item1` both leave the screen in the same way: `ScreenManager` first,
		// then `finish`.
		switch (v.getId()) {
		case  R.id.back_image_left:
			// 返回
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		}
	}
	
	/* 获取考勤日历 */
	private void punchClockRecord(boolean isShowProgress) {
		// The body is empty; the employee `id` is formatted into the URL. The response reaches
		// `showResult` under the code `Static.punchClockRecord`.
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, this, this, true, true).execute(
				new HttpQry("POST",
						Static.punchClockRecord, String.format(Static.urlpunchClockRecord,
								id), params, (File[]) null));
	}
	/* 加备注 */
	private void addRemark() {
		// This local variable hides the field `id`: here it is the id of the selected day's
		// record, not the id from the intent. While `date` is null or has no record, it stays
		// empty, and the user is asked to pick a date.
		String id="";
		for(int i=0;i<totalArrayList.size();i++){
			if(totalArrayList.get(i).getSignDate().equals(date)){
				id=totalArrayList.get(i).getId();
			}
		}
		if(id!=null&&!id.equals("")){
			Map<String, String> params = new HashMap<String, String>();
			// The remark is sent untrimmed; trimming was used only for the blank check before this
			// method is called.
			params.put("remark", punchremark_edit.getText().toString());
			new LLAsyPostImageTask("1", true, this, this, true, true).execute(
					new HttpQry("POST",
							Static.dkupdate, String.format(Static.urldkupdate,
									id), params, (File[]) null));
		}else{
			customizeToast.SetToastShow(getResources().getString(R.string.punchclock_selectdate_title));
		}
	
	}
	@Override
	public void doQuery() {
		
	}

	@Override
	public void showSuggestMsg() {
		if (showProgress != null) {
			showProgress = null;
		}
		// A new progress instance is taken on each call. Showing it is posted to `handler` and
		// skipped if the activity is already finishing.
		showProgress = ShowProgress
				.getInstance(this,getResources().getString(R.string.loading));
			handler.post(new Runnable() {
				public void run() {
					if(!isFinishing()){
					showProgress.showProgress(KaoQinRecord_Activity.this);
					}
				}
			});
	}

	@Override
	public void hideSuggestMsg() {
		
	}

	@Override
	public void isSucceed(boolean issucceed) {
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null) {
			return;
		}
		if (resultCode == 1) {
			Bundle bundle = data.getExtras();
			String sex = bundle.getString("sex");
		}
	}
	@Override
	public void showResult(int requestCode, Object object) {
		// Each response type is checked in its own `if` by request code. A `return` inside one
		// branch skips the branches after it.
		if (requestCode == Static.punchClockRecord) {
			Commonality result = (Commonality) object;
			if (result != null) {
				// The list is cleared whenever a response object arrives, even on a failure code,
				// so lookups never use records from an earlier response.
				totalArrayList.clear();
				if (result.getCode()==1) {
					int dataSize = result.getPunchClockBean().size();
					for (int i = 0; i < dataSize; i++) {
							totalArrayList.add(result.getPunchClockBean()
									.get(i));
					}
					if(totalArrayList.size()>0){
						calendar.addMarks(totalArrayList, 1);
					}
				} else {
					// A login status of "2" sends the user back to login and skips the error
					// toast.
					if(result.getLogin_status().equals("2")){
						returnLogin();
						return;
					}
					customizeToast.SetToastShow(result.getDesc());
				}
			}
		}
		if (requestCode == Static.dkupdate) {
			Commonality result = (Commonality) object;
			if (result != null) {
				if (result.getCode()==1) {
					customizeToast.SetToastShow(getResources().getString(R.string.punchclock_kqremark_title));
					// Fetching again updates `totalArrayList` with the new remark, so later taps
					// on that day show it.
					punchClockRecord(false);
				} else {
					if(result.getLogin_status().equals("2")){
						returnLogin();
						return;
					}
					customizeToast.SetToastShow(result.getDesc());
				}
			}
		}
		// On success the logged-in flag is saved both in preferences and in `Static`. A failure
		// code and a null result both send the user back to login.
		if (requestCode == Static.loginByToken) {
			Commonality result = (Commonality) object;
			if (result != null) {
				if (result.getCode()==1) {
					preferencesUtil.setIsLog(true);
					Static.isLog = true;
				} else {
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
	 * 点击空白处收起软键盘
	 **/
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only touch-down events are checked. Every event still reaches super.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideKeyboard(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Compares the touch point with the focused view's bounds in window coordinates. The
	 * comparisons are strict, so a touch exactly on an edge counts as outside. For example, a view
	 * at left 100 with width 200 has right 300, so a touch at x = 350 hides the keyboard.
	 */
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		if (v != null) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0];
			int top = l[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击在焦点视图内，忽略它。

				return false;
			} else {

				return true;
			}

		}
		// 没有焦点视图时忽略
		return false;
	}

	

	/**
	 * 获取InputMethodManager，隐藏软键盘
	 **/

	private void hideKeyboard(IBinder token) {
		// A null token means there is no window to hide the keyboard from, so nothing is done.
		// `HIDE_NOT_ALWAYS` leaves the keyboard open if it was shown with `SHOW_FORCED`.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
