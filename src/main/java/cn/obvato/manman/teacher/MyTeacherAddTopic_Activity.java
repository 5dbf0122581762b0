/*
 * Lets a teacher either add a homework item or view and delete an existing one, depending on the
 * extras the screen is started with. initView copies the intent extras into fields and then calls
 * setTitle, which wires the header and form and, when types is "2", switches to a read-only view
 * with a delete button. The header button either validates the form and posts a new homework
 * (doQuery) or asks for confirmation and sends a DELETE (delDialog, then delete). Both requests
 * are handed to async tasks with this activity, and showResult, the Qry callback, handles each
 * reply by its request code. Because the fields are filled in initView and read later by setTitle,
 * onClick, doQuery and delete, initView must run before any click.
 */
package cn.obvato.manman.teacher;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieSyncManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.tcpip.LLAsyPostPutTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 
 * 功能描述：我的老师添加作业
 * 
 */
public class MyTeacherAddTopic_Activity extends BaseActivity implements Qry, OnClickListener {
	/** 头部 */
	private LinearLayout back_image_left, menu_image_right;
	/** 公用图片 */
	public ImageView item_imageView, item1;
	/** 作业名称 */
	private EditText teacher_addtopic_name;
	/** 作业内容 */
	private EditText teacher_addtopic_content;
	/** 时间 */
	private TextView teacher_addtopic_date;
	/** 进度框 */
	private ShowProgress showProgress;
	/** 创建确认对话框 */
	protected CustomizeBgDialog m_updateDlg = null;
	/** 提示框 */
	private CustomizeToast customizeToast;
	private LinearLayout liner_goodstype;
	private Intent intent;
	/**
	 * Filled only from intent extras, so any missing extra stays null; types must be supplied,
	 * since setTitle and onClick call equals on it.
	 */
	private String types, sceneId, classId, name, content, date, id;

	@Override
	public void initView() {
		setContentView(R.layout.activity_teacher_addtopic);
		// Creates the process-wide CookieSyncManager instance, which has to exist before
		// CookieSyncManager.getInstance can be used.
		CookieSyncManager.createInstance(context);
		intent = getIntent();
		if (intent.hasExtra("sceneId")) {
			sceneId = intent.getStringExtra("sceneId");
		}
		if (intent.hasExtra("classId")) {
			classId = intent.getStringExtra("classId");
		}

		if (intent.hasExtra("types")) {
			types = intent.getStringExtra("types");
		}

		if (intent.hasExtra("name")) {
			name = intent.getStringExtra("name");
		}

		if (intent.hasExtra("content")) {
			content = intent.getStringExtra("content");
		}

		if (intent.hasExtra("date")) {
			date = intent.getStringExtra("date");
		}

		if (intent.hasExtra("id")) {
			id = intent.getStringExtra("id");
		}
		// Called only after every extra is read, because setTitle uses types, name, content and
		// date.
		setTitle();
	}

	/** 标题设置 */
	private void setTitle() {
		customizeToast = new CustomizeToast(this);
		TextView item2 = (TextView) findViewById(R.id.item2);
		item2.setText(getResources().getString(R.string.myteacher_addtopic_title));
		item2.setVisibility(View.VISIBLE);

		item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);

		item_imageView = (ImageView) findViewById(R.id.item_imageView);
		item_imageView.setVisibility(View.VISIBLE);
		item_imageView.setOnClickListener(this);
		item_imageView.setImageResource(R.drawable.green_btn_sumbit);
		/* 返回按钮 */
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);

		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		liner_goodstype.setVisibility(View.VISIBLE);

		/* 显示返回按钮 */
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		menu_image_right.setVisibility(View.VISIBLE);

		teacher_addtopic_name = (EditText) findViewById(R.id.teacher_addtopic_name);
		teacher_addtopic_content = (EditText) findViewById(R.id.teacher_addtopic_content);
		teacher_addtopic_date = (TextView) findViewById(R.id.teacher_addtopic_date);
		// Mode "2" shows an existing homework: the title and button change to delete, and both
		// fields are made non-focusable so they cannot be edited.
		if (types.equals("2")) {
			item2.setText(getResources().getString(R.string.myteacher_addtopic_title2));
			item_imageView.setImageResource(R.drawable.btn_del);
			teacher_addtopic_name.setFocusable(false);
			teacher_addtopic_content.setFocusable(false);
			teacher_addtopic_name.setText(name);
			teacher_addtopic_content.setText(content);
			// Keeps the first 16 characters, so a "yyyy-MM-dd HH:mm:ss" value is shown to the
			// minute; date must be at least 16 characters long, or substring throws.
			teacher_addtopic_date.setText(date.substring(0, 16));
			teacher_addtopic_date.setVisibility(View.VISIBLE);
		}

	}

	/** 监听 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {

			// item1 and back_image_left do the same thing: pop the screen from ScreenManager's
			// stack and finish.
			case R.id.item1: // item1
				ScreenManager.getScreenManager().goBlackPage();
				finish();
				break;
			// In read-only mode the same button deletes, but only after the confirmation dialog;
			// otherwise it submits the form.
			case R.id.item_imageView:// 新增或删除
				if (types.equals("2")) {
					delDialog();
				} else {
					doQuery();
				}

				break;
			case R.id.back_image_left: // 返回按钮
				ScreenManager.getScreenManager().goBlackPage();
				finish();
				break;

		}
	};

	/** 返回 */
	@Override
	public void showResult(int what, Object result) {
		// Both request codes are handled alike and differ only in the success message shown.
		if (what == Static.teacherAddTopic) {
			Commonality commonality = (Commonality) result;
			if (commonality != null) {

				// Code 1 means success; RESULT_OK is set before finishing so the calling screen
				// can tell that something changed.
				if (commonality.getCode() == 1) {
					customizeToast.SetToastShow(getResources().getString(R.string.wish_addwishok));
					setResult(RESULT_OK, new Intent());
					ScreenManager.getScreenManager().goBlackPage();
					finish();
				} else {
					// On failure, a login_status of "2" sends the user to log in; any other
					// failure shows the server's desc text.
					if (commonality.getLogin_status().equals("2")) {
						returnLogin();
					} else {
						customizeToast.SetToastShow(commonality.getDesc());
					}
				}
			}
		}
		if (what == Static.teacherDelTopic) {
			Commonality commonality = (Commonality) result;
			if (commonality != null) {

				if (commonality.getCode() == 1) {
					customizeToast.SetToastShow(getResources().getString(R.string.myteacher_addtopic_tips5));
					setResult(RESULT_OK, new Intent());
					ScreenManager.getScreenManager().goBlackPage();
					finish();
				} else {
					if (commonality.getLogin_status().equals("2")) {
						returnLogin();
					} else {
						customizeToast.SetToastShow(commonality.getDesc());
					}
				}
			}
		}
	}

	@Override
	public void showSuggestMsg() {
		// Replaces any earlier progress reference with a new instance; showing it is posted
		// through handler instead of being called directly.
		if(showProgress != null){
			showProgress = null;
		}
		showProgress = ShowProgress.getInstance(MyTeacherAddTopic_Activity.this, getResources().getString(R.string.loading));
		handler.post(new Runnable(){

			@Override
			public void run() {
				showProgress.showProgress(MyTeacherAddTopic_Activity.this);
			}
			
		});
		
	}

	@Override
	public void hideSuggestMsg() {
		
	}

	@Override
	public void doQuery() {
		// Hides the soft keyboard before validating, so the toast is not covered.
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputMethodManager != null) {
			inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		}
		// Input made only of spaces counts as empty, but the values that are sent at 242 and 243
		// are the untrimmed text.
		if (teacher_addtopic_name.getText().toString().trim().length() <= 0) {
		    customizeToast .SetToastShow(getResources().getString(R.string.myteacher_addtopic_tips3));
			return;
		}
		if (teacher_addtopic_content.getText().toString().trim().length() <= 0) {
			customizeToast .SetToastShow(getResources().getString(R.string.myteacher_addtopic_tips4));
			return;
		}
	
		
		// 请求参数
		Map<String, String> param = new HashMap<String, String>();
		param.put("name", teacher_addtopic_name.getText().toString());
		param.put("content", teacher_addtopic_content.getText().toString());
		param.put("sceneId", sceneId);
		param.put("classId", classId);
		// type is always "1" for an add; sceneId and classId may be null if those extras were
		// absent.
		param.put("type", "1");
		LLAsyPostImageTask task = new LLAsyPostImageTask("6", true, this, this, true, true);
		// Static.teacherAddTopic is the request code that routes the reply to the first branch of
		// showResult; no files are attached.
		task.execute(new HttpQry("POST", Static.teacherAddTopic, Static.urlTeacherAddTopic, param, (File[]) null));

	}

	@Override
	public void isSucceed(boolean result) {
		

	}

	// 删除作业
	private void delete() {
		// 请求参数
		HashMap<String, String> ddata = new HashMap<String, String>();

		// Sends an empty body; the homework id from the extras is formatted into the delete URL,
		// and the reply comes back under Static.teacherDelTopic.
		LLAsyPostPutTask task = new LLAsyPostPutTask("", true, this, this, true, true);
		task.execute(new HttpQry("DELETE", Static.teacherDelTopic, String.format(Static.urlTeacherDelTopic, id), ddata,
				(File[]) null));
	}

	// 删除作业提示框
	public void delDialog() {
		m_updateDlg = new CustomizeBgDialog(MyTeacherAddTopic_Activity.this);
		m_updateDlg.setTitle(R.string.article_submittitle_string);
		m_updateDlg.setMessage(getResources().getString(R.string.myteacher_addtopic_tips6));
		m_updateDlg.setLeftButton(R.string.common_cancel, new OnClickListener() {
			@Override
			public void onClick(View v) {
				m_updateDlg.dismiss();
			}
		});
		m_updateDlg.setRightButton(R.string.dilog_ok, new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The dialog is dismissed before the request starts, so the progress display is
				// not stacked on top of it.
				m_updateDlg.dismiss();
				delete();
			}
		});

		m_updateDlg.FullWithCostomizeShow();
	}

}
