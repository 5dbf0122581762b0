/*
 * Full-screen activity that plays the video URL passed as "video" with IJKNewMPlayer inside
 * video_show_fram, titled with the "title" extra. initView sets the window flags, reads the extras
 * and binds the title bar; initContent then measures the display, and addDefaultImg creates the
 * player and attaches its listener. The player follows the activity's pause, resume and destroy
 * callbacks. The activity closes when the player reports state 2, reaches 100 percent or fires its
 * back callback, and also when either title-bar icon is tapped.
 */
package cn.obvato.manman.microclass;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.IBinder;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.airysgj.R;
import cn.obvato.video.IJKNewMPlayer;
import com.hyphenate.chatuidemo.widget.ShowProgress;

public class Video_Activity extends BaseActivity implements View.OnClickListener {
	private LinearLayout back_image_left; // 左上角返回图标
	private LinearLayout liner_goodstype;
	private LinearLayout menu_image_right;
	private Intent intent; // 可能需要的数据获取
	private ShowProgress showProgress; // 缓冲进度条
	private TextView p_textView; // 播放进度文本框
	private TextView restart_textView2; // 重新播放文本框

	public FrameLayout video_show_fram;
	private ProgressBar progressBar;
	public IJKNewMPlayer player; // 播放控制
	private RelativeLayout initLayout; // 初始化布局
	private String video = "";
	public int width;
	public int height;
	private String title = "";

	@Override
	public void initView() {
		Window myWindow = this.getWindow();
		// requestWindowFeature has to come before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题
		myWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_video);
		intent = this.getIntent();
		if (intent.hasExtra("video"))
			video = intent.getStringExtra("video"); // 数据传入值
		if (intent.hasExtra("title"))
			title = intent.getStringExtra("title"); // 数据传入值
		setTitle();
		initContent();
	}

	private void setTitle() {

		ImageView item1 = (ImageView) findViewById(R.id.item1); // 右上角图标
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		TextView textview_title = (TextView) findViewById(R.id.item2);
		textview_title.setText(getResources().getString(
				R.string.microclass_weiketitle_title));
		textview_title.setVisibility(View.VISIBLE);

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left); // 左上角返回图标
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right); // 菜单图标
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
	}

	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		video_show_fram = (FrameLayout) findViewById(R.id.video_show_fram);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) video_show_fram
				.getLayoutParams();

		// The display size in pixels is stored in width and height; width sets the player height
		// in addDefaultImg.
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		width = size.x;
		height = size.y;

		addDefaultImg();
	}

	@Override
	protected void onPause() { // 界面对用户不可见
		// The player is paused after super.onPause. onResume resumes it before super.onResume.
		super.onPause();
		if (player != null) {
			player.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		// The player is released and removed before super.onDestroy tears down the activity.
		if (player != null) {
			player.releasePlayer();
			player.remove();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		if (player != null) {
			player.onResume();
		}
		super.onResume();
	}

	// 点击返回图标或右上角图标时退出当前页面
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage(); // 退出Activity
			finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage(); // 退出Activity
			finish();
			break;
		default:
			break;
		}
	}

	public void addDefaultImg() {
		// The height argument is width*3/6 in integer arithmetic, so half the screen width. For
		// example, 1080 gives 540, and 1081 gives 3243/6 = 540.
		player = IJKNewMPlayer.createWithUrl(Video_Activity.this,
				Video_Activity.this, video_show_fram, 1, video, 0, 0,
				LinearLayout.LayoutParams.MATCH_PARENT, width*3/6);
		player.setup(true, "", true, false, true,
				title,0);
		// The player enters full screen first, and then its full-screen toggle is hidden.
		player.enterFullScreen(0, true);
		player.setFullScreenBtnVisible(false);
		addPlayerListener();
	}

	public void addPlayerListener() {
		player.setIJKMPlayerListener(new IJKNewMPlayer.IJKMPlayerListener() {
			@Override
			public void onIJKMPlayerNormalImage(ImageView view) {

			}

			@Override
			public void onIJKMPlayerPayMoney(int time) {

			}

			@Override
			public void onIJKMPlayerStateChanged(int index, int state) {
				System.out.print("");
				// State 2 closes the activity. Each report of state 1 calls
				// seekWithCurrentTime(5000).
				if (state == 2) {
					ScreenManager.getScreenManager().goBlackPage(); // 退出Activity
					finish();
				} else if (state == 1) {
					player.seekWithCurrentTime(5000);
				}
			}

			@Override
			public void onIJKMPlayerTimeChanged(int index, int currentTime,
					float percent) {
				// percent is a float compared for exact equality, so only a report of exactly 100
				// closes the activity.
				if (percent == 100) {
					System.out.print("");
					ScreenManager.getScreenManager().goBlackPage(); // 退出Activity
					finish();
				}
			}

			@Override
			public void onIJKMPlayerBack(int sizeType) {
				ScreenManager.getScreenManager().goBlackPage(); // 退出Activity
				finish();
			}

			@Override
			public void onIJKMPlayerStartDoc() {

			}
		});
	}

	@Override
	public void showSuggestMsg() {
		if (showProgress != null) {
			showProgress = null;
		}
		// A fresh ShowProgress replaces any earlier one. The post shows it only if the activity is
		// not finishing, so no dialog is attached to a closing window.
		showProgress = ShowProgress.getInstance(this, getResources().getString(
				R.string.loading));
		handler.post(new Runnable() {
			public void run() {
				if (!isFinishing()) {
					showProgress.showProgress(Video_Activity.this);
				}
			}

		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/***
	 * Shrink keyboard
	 */
	private void hideKeyboard(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void isSucceed(boolean isSucceed) {

	}

	@Override
	public void hideSuggestMsg() {

	}

	@Override
	public void doQuery() {

	}

	@Override
	public void showResult(int loadID, Object obj) {

	}

}
