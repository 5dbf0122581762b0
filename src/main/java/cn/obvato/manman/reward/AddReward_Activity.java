/*
 * Builds and submits a reward-task form. initView inflates the layout, sets the date picker's
 * starting date to today, and calls setTitle to bind every view and click listener. onClick
 * handles the back, submit, deadline and type buttons, plus the plus/minus steppers for the gold,
 * crystal and diamond amount fields. addReward validates the fields in order, builds a JSON-ready
 * map and posts it through LLAsyPostJsonTask; the reply comes back in showResult under the tag
 * Static.addRewardTask. The type field is shared state: the two type buttons and onActivityResult
 * change it, and it is sent both to the type chooser and in the request.
 */
package cn.obvato.manman.reward;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieSyncManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostJsonTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布径悬赏
 *
 */
public class AddReward_Activity extends BaseActivity implements Qry, View.OnClickListener {
	private LinearLayout back_image_left, liner_goodstype,reward_addedit_remark;
	private LinearLayout menu_image_right;
	private CustomizeToast customizeToast;
	private ShowProgress showProgress;
	private Intent intent;
	public ImageView item1,item_imageView;
	private EditText reward_addedit_title,reward_addedit_content,reward_addedit_crystalnum,reward_addedit_diamondnum,reward_addedit_goldnum;
	private TextView reward_addedit_typetext,reward_addedit_remarkDate;
	private LinearLayout reward_choosetype;
	private ImageView reward_addbtn_gold,reward_addbtn_crystal,reward_addbtn_diamon,reward_minusbtn_gold,reward_minusbtn_crystal,reward_minusbtn_diamon;
	private ImageView addreward_typebg1,addreward_typebg2;
	private RelativeLayout addreward_typebtn1,addreward_typebtn2;
	/**
	 * Starts at 2, which matches addreward_typebtn1. The two buttons set it to 2 or 3, and
	 * onActivityResult can set it to 1, 2 or 3.
	 */
	private int type=2;
	/**
	 * mYear, mMonth and mDay hold the date the picker opens on; onDateSet overwrites them, so
	 * reopening the picker shows the last choice. mMonth is zero-based like Calendar.MONTH, so it
	 * is displayed as mMonth + 1.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	/**
	 * setContentView must run before setTitle, because every findViewById there needs the inflated
	 * layout. With the resize input mode, the layout shrinks when the keyboard opens.
	 */
	public void initView() {
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		setContentView(R.layout.activity_reward_addreward);
		CookieSyncManager.createInstance(context);
		intent = getIntent();
		// Seeds the picker with today's year, month and day, so the first dialog opens on the
		// current date.
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		setTitle();
	}

	/**
	 * Binds the views and listeners. item1 and back_image_left both lead back, and item_imageView
	 * acts as the submit button.
	 */
	private void setTitle() {
		customizeToast = new CustomizeToast(this);//提示语
		TextView item2 = (TextView) findViewById(R.id.item2);
		item2.setText(getResources().getString(R.string.reward_addreward_title));//添加
		item2.setVisibility(View.VISIBLE);
		item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		item_imageView = (ImageView) findViewById(R.id.item_imageView);
		item_imageView.setVisibility(View.VISIBLE);
		item_imageView.setOnClickListener(this);
		item_imageView.setImageResource(R.drawable.green_btn_sumbit);//提交

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);//返回
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		menu_image_right.setVisibility(View.VISIBLE);
		//制作截至日期
		reward_addedit_remark=(LinearLayout)findViewById(R.id.reward_addedit_remark);
		reward_addedit_remark.setOnClickListener(this);
		reward_addedit_remarkDate = (TextView) findViewById(R.id.reward_addedit_remarkDate);
		reward_addedit_title=(EditText)findViewById(R.id.reward_addedit_title);
		reward_addedit_content=(EditText)findViewById(R.id.reward_addedit_content);
		reward_addedit_goldnum=(EditText)findViewById(R.id.reward_addedit_goldnum);//金币悬赏
		reward_addedit_crystalnum=(EditText)findViewById(R.id.reward_addedit_crystalnum);
		reward_addedit_diamondnum=(EditText)findViewById(R.id.reward_addedit_diamondnum);
		
		reward_minusbtn_gold=(ImageView)findViewById(R.id.reward_minusbtn_gold);
		reward_minusbtn_gold.setOnClickListener(this);
		reward_addbtn_gold=(ImageView)findViewById(R.id.reward_addbtn_gold);
		reward_addbtn_gold.setOnClickListener(this);
		reward_minusbtn_crystal=(ImageView)findViewById(R.id.reward_minusbtn_crystal);
		reward_minusbtn_crystal.setOnClickListener(this);
		reward_addbtn_crystal=(ImageView)findViewById(R.id.reward_addbtn_crystal);
		reward_addbtn_crystal.setOnClickListener(this);
		reward_minusbtn_diamon=(ImageView)findViewById(R.id.reward_minusbtn_diamon);
		reward_minusbtn_diamon.setOnClickListener(this);
		reward_addbtn_diamon=(ImageView)findViewById(R.id.reward_addbtn_diamon);
		reward_addbtn_diamon.setOnClickListener(this);
		reward_choosetype=(LinearLayout)findViewById(R.id.reward_choosetype);
		reward_choosetype.setOnClickListener(this);
		
		addreward_typebtn1=(RelativeLayout)findViewById(R.id.addreward_typebtn1);
		addreward_typebtn2=(RelativeLayout)findViewById(R.id.addreward_typebtn2);
		
		addreward_typebtn1.setOnClickListener(this);
		addreward_typebtn2.setOnClickListener(this);
		addreward_typebg1=(ImageView)findViewById(R.id.addreward_typebg1);
		addreward_typebg2=(ImageView)findViewById(R.id.addreward_typebg2);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_image_left:
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item_imageView://提交
			addReward();
			break;
		case R.id.reward_addedit_remark://截止时间
			// The int after the context is DatePickerDialog's theme parameter; the dialog opens on
			// the stored date and reports the pick to onDateSetListener.
			DatePickerDialog datePicker= new DatePickerDialog(this,3,onDateSetListener,mYear, mMonth, mDay);
			datePicker.show();
			break;
		case R.id.reward_choosetype://悬赏类型
			Intent intent=new Intent( AddReward_Activity.this, RewardChooseType_Activity.class);
			// Sent as a string because RewardChooseType_Activity reads it with getStringExtra and
			// Integer.parseInt.
			intent.putExtra("type", type+"");
			ScreenManager.getScreenManager().StartPage(AddReward_Activity.this, intent, true);
			break;
		case R.id.addreward_typebtn1:
			// The two buttons form a pair: each sets type and shows only its own background image.
			type=2;
			addreward_typebg1.setVisibility(View.VISIBLE);
			addreward_typebg2.setVisibility(View.INVISIBLE);
			break;
		case R.id.addreward_typebtn2:
			type=3;
			addreward_typebg1.setVisibility(View.INVISIBLE);
			addreward_typebg2.setVisibility(View.VISIBLE);
			break;
		case R.id.reward_minusbtn_gold://金币悬赏减
			// An empty field counts as 0; any other text goes to Integer.parseInt, so it must be
			// digits only.
			int goldnum=0;
			if (!reward_addedit_goldnum.getText().toString().equals("")) {
				goldnum = Integer.parseInt(reward_addedit_goldnum.getText().toString());
			}
			// Keeps the amount at 0 or more: 1 becomes 0, while 0 stays 0.
			if(goldnum>=1) { //能大于1的时候才减
			reward_addedit_goldnum.setText(""+(goldnum-1));
			}
			break;
		case R.id.reward_addbtn_gold://金币悬赏加
			int goldnum2=0;
			if (!reward_addedit_goldnum.getText().toString().equals("")) {
				goldnum2 = Integer.parseInt(reward_addedit_goldnum.getText().toString());
			}
			// No upper limit is set here; the amount is checked against the stored balance only
			// when addReward runs.
			reward_addedit_goldnum.setText(""+(goldnum2+1));
			break;
		case R.id.reward_minusbtn_crystal://晶体悬赏减
			int crystalnum=0;
			if (!reward_addedit_crystalnum.getText().toString().equals("")) {
				crystalnum = Integer.parseInt(reward_addedit_crystalnum.getText().toString());
			}
			if(crystalnum>=1) { //能大于1的时候才减
			reward_addedit_crystalnum.setText(""+(crystalnum-1));
			}
			break;
		case R.id.reward_addbtn_crystal://晶体悬赏加
			int crystalnum2=0;
			if (!reward_addedit_crystalnum.getText().toString().equals("")) {
				crystalnum2 = Integer.parseInt(reward_addedit_crystalnum.getText().toString());
			}
			reward_addedit_crystalnum.setText(""+(crystalnum2+1));
			break;
		case R.id.reward_minusbtn_diamon://钻石悬赏减
			int diamonnum=0;
			if (!reward_addedit_diamondnum.getText().toString().equals("")) {
				diamonnum = Integer.parseInt(reward_addedit_diamondnum.getText().toString());
			}
			if(diamonnum>=1) { //能大于1的时候才减
				reward_addedit_diamondnum.setText(""+(diamonnum-1));
			}
			break;
		case R.id.reward_addbtn_diamon://钻石悬赏加
			int diamonnum2=0;
			if (!reward_addedit_diamondnum.getText().toString().equals("")) {
				diamonnum2 = Integer.parseInt(reward_addedit_diamondnum.getText().toString());
			}
			reward_addedit_diamondnum.setText(""+(diamonnum2+1));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a non-null Intent with a result code from 1 to 3 changes type.
		// RewardChooseType_Activity returns its type as the result code with an empty Intent, so,
		// for example, code 3 sets type to 3. Closing that screen without setting a result leaves
		// type unchanged.
		if (data != null && resultCode >= 1 && resultCode <= 3) type = resultCode;
	}
	
	/**
	 * Hides the keyboard, then checks title, content, deadline, amount format and balance in that
	 * order. Each failed check shows one toast and returns, so only the first problem is reported
	 * and nothing is sent.
	 */
	private void addReward() {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(getWindow().getDecorView()
					.getWindowToken(), 0);
		}
		if(reward_addedit_title.getText().toString().length()<=0) {
			customizeToast.SetToastShow(getResources().getString(R.string.reward_addedit_title));//输入主题
			return;
		}
		if(reward_addedit_content.getText().toString().length()<=0) {
			customizeToast.SetToastShow(getResources().getString(R.string.reward_addedit_content));//输入目的要求
			return;
		}
		// The deadline label still holds the reward_addedit_tps3 placeholder until onDateSet
		// writes a formatted date, so a match means no date was chosen.
		if(reward_addedit_remarkDate.getText().toString().equals(getResources().getString(R.string.reward_addedit_tps3))) {
			customizeToast.SetToastShow(getResources().getString(R.string.reward_addedit_tps1));//输入截止时间
			return;
		}
		
		
		// The three amount texts are joined into one string before Static.checkInteger is called.
		// For example, gold "5", diamond "" and crystal "2" are checked as "52".
		if(!Static.checkInteger(reward_addedit_goldnum.getText().toString()+reward_addedit_diamondnum.getText().toString()+reward_addedit_crystalnum.getText().toString())) {
			customizeToast.SetToastShow(getResources().getString(R.string.reward_addreward_tips1));//输入懸賞數量
			return;
		}
		int goldnum=0;
		if (!reward_addedit_goldnum.getText().toString().equals("")) {
			goldnum = Integer.parseInt(reward_addedit_goldnum.getText().toString());
		}
		
		int crystalnum=0;
		if (!reward_addedit_crystalnum.getText().toString().equals("")) {
			crystalnum = Integer.parseInt(reward_addedit_crystalnum.getText().toString());
		}
		
		int diamondnum=0;
		if (!reward_addedit_diamondnum.getText().toString().equals("")) {
			diamondnum = Integer.parseInt(reward_addedit_diamondnum.getText().toString());
		}
		
		// Each amount must not exceed the matching balance stored in preferencesUtil as a string.
		// For example, gold 5 against a stored "3" rejects the whole submission, even if the other
		// two fit.
		if( !(goldnum<=Integer.parseInt(preferencesUtil.getGlodNum())
				&& crystalnum<=Integer.parseInt(preferencesUtil.getCrystalNum())
				&& diamondnum<=Integer.parseInt(preferencesUtil.getDiamondNum()))){
			customizeToast.SetToastShow(getResources().getString(R.string.reward_addreward_tips2));//懸賞數量超出……
			return;
		}
		
		// One entry is added per currency, each with its amountType code: gold "1", crystal "3",
		// diamond "2". The list order differs from the code order, and zero amounts are still
		// sent.
		List<Map<String,Object>> rewardList = new ArrayList<>();
	    Map<String,Object> rewardList1 = new HashMap<String,Object>();
	    rewardList1.put("amount",goldnum);
	    rewardList1.put("amountType","1");
	    rewardList.add(rewardList1);
	    
	    Map<String,Object> rewardList2 = new HashMap<String,Object>();
	    rewardList2.put("amount",crystalnum);
	    rewardList2.put("amountType","3");
	    rewardList.add(rewardList2);
	    
	    Map<String,Object> rewardList3 = new HashMap<String,Object>();
	    rewardList3.put("amount",diamondnum);
	    rewardList3.put("amountType","2");
	    rewardList.add(rewardList3);
	    
		Map<String, Object> map = null;
		map = new HashMap<String, Object>();
		map.put("name", reward_addedit_title.getText().toString());
		map.put("remark", reward_addedit_content.getText().toString());
		// "require" carries the formatted deadline text from the date label, while "remark"
		// carries the content field.
		map.put("require", reward_addedit_remarkDate.getText().toString());
		map.put("type", type);
		// The guarantee amount is sent as the constant "10" on every request.
		map.put("guaranteeGold", "10");//固定值
		map.put("rewardList", rewardList);
		
		// Static.addRewardTask tags the request so that showResult can recognise its reply; this
		// activity is passed as both the context and the Qry callback.
		new LLAsyPostJsonTask("", true, this,this, true, true)
		.execute(new HttpQry("POST", Static.addRewardTask,
				Static.urlAddRewardTask, map, null));
	}

	@Override
	public void doQuery() {
		
	}
	
	@Override
	public void showResult(int tag, Object result) {
		// Replies with other tags, and null results, are ignored with no message.
		if (tag == Static.addRewardTask) {
			Commonality data = (Commonality) result;
			if (data != null) {
				// Code 1 means the task was published: the screen sets RESULT_OK for the activity
				// that started it, then closes. Otherwise, a login_status of "2" sends the user to
				// log in, and any other reply shows the server's desc text.
				if (data.getCode() == 1) {
					customizeToast.SetToastShow(getResources().getString(R.string.wish_addwishok));//发布成功
					Intent intent = new Intent();
					setResult(RESULT_OK, intent);
					ScreenManager.getScreenManager().goBlackPage();
					finish();
				} else if (data.getLogin_status().equals("2")) {
					returnLogin();
				} else {
					customizeToast.SetToastShow(data.getDesc());
				}
			}
		}
	}

	@Override
	public void showSuggestMsg() {
		// The progress dialog is shown through handler.post rather than directly. hideSuggestMsg
		// is empty, so this class never hides the dialog itself.
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			public void run() {
				showProgress.showProgress(AddReward_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {

	}

	@Override
	public void isSucceed(boolean succeed) {

	}
	//如下是时间选择控件
	private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
			mYear = year;
			mMonth = month;
			mDay = dayOfMonth;
			String mDateTypeText;
			// Pads the month and day to two digits, using mMonth + 1 because the picker's month is
			// zero-based. For example, month index 2 and day 5 give "03月05日", while month index 10
			// and day 15 give "11月15日".
			if( (mMonth+1 )<10 ) {
				if(mDay<10){
				mDateTypeText = new StringBuffer().append(mYear).append("年")
						.append("0")
						.append(mMonth + 1).append("月")
						.append("0")
						.append(mDay).append("日")
						.toString();
				}else {
					mDateTypeText = new StringBuffer().append(mYear).append("年")
							.append("0")
							.append(mMonth + 1).append("月")
							.append(mDay).append("日")
							.toString();
				}
			}else {
				 if(mDay<10){
					mDateTypeText = new StringBuffer().append(mYear).append("年")
							.append(mMonth + 1).append("月").append("0")
							.append(mDay).append("日").toString();
					}else {
						mDateTypeText = new StringBuffer().append(mYear).append("年")
								.append(mMonth + 1).append("月").append(mDay)
								.append("日").toString();
					}
			}
			// addReward compares this label with the placeholder, and sends its text as the
			// request's "require" value.
			reward_addedit_remarkDate.setText(mDateTypeText);
		}
	};
	
}
