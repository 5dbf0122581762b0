/*
 * Lets the user choose who can see a learning-circle post, either public or private, and returns
 * that choice to the caller. initView reads the current setting from the "look" extra, and
 * setTitle ticks the matching option and seeds lookselect from it. Tapping an option moves the
 * tick and sets lookselect to "1" or "2". The submit button returns the choice as the "look" extra
 * with result code 1. No network query is made, so the Qry callbacks stay empty.
 */
package cn.obvato.manman.learningcircle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.airysgj.R;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class LearningCricle_LookActivity extends BaseActivity implements Qry,OnClickListener{
	private LinearLayout back_image_left,liner_goodstype;
	private LinearLayout search_image_left,menu_image_right;
	private Intent intent;
	public String look="";
	/**
	 * Holds the current choice, "1" for public, "2" for private, or empty when nothing is chosen;
	 * it is what the submit button returns.
	 */
	public String lookselect="";
	public LinearLayout myinfo_gongkai_liner;
	public LinearLayout myinfo_shimi_liner;
	public ImageView myinfo_gongkai_text;
	public ImageView myinfo_shimi_text;
	public ImageView item1,item_imageView;
	private ShowProgress showProgress;
	private DisplayImageOptions options;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item1:
			//返回
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.back_image_left:
			//返回
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.myinfo_gongkai_liner:
			//公开
			myinfo_gongkai_text.setVisibility(View.VISIBLE);
			myinfo_shimi_text.setVisibility(View.GONE);
			lookselect="1";
			break;
		case R.id.myinfo_shimi_liner:
			//私密
			myinfo_gongkai_text.setVisibility(View.GONE);
			myinfo_shimi_text.setVisibility(View.VISIBLE);
			lookselect="2";
			break;
		case R.id.item_imageView:
			//完成
			if(lookselect.equals("")){
				customizeToast.SetToastShow(getResources().getString(R.string.studentcircle_selectfs_string));
				return;
			}
			intent = new Intent();
			intent.putExtra("look", lookselect);
			// The result code is 1 rather than RESULT_OK, so the caller must test for 1 before
			// reading the "look" extra.
			setResult(1, intent);
			finish();
			break;
		
		}
	}
	
	
	/**
	 * Drops any earlier progress instance, then shows a new one through BaseActivity's handler
	 * unless the page is finishing by the time the post runs.
	 */
	public void showSuggestMsg() {
		if(showProgress!=null) showProgress=null;
		showProgress=ShowProgress.getInstance(LearningCricle_LookActivity.this,getResources().getString(R.string.loading));
		handler.post(new Runnable(){
			public void run() {
				if(!isFinishing()){
					showProgress.showProgress(LearningCricle_LookActivity.this);
				}
			}
		});
	}
	
	private CustomizeToast customizeToast;
	@Override
	public void initView() {
		setContentView(R.layout.activity_studentcirclelook);
		// 加载图片
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.infotop_image)
				.showImageForEmptyUri(R.drawable.infotop_image)
				.showImageOnFail(R.drawable.infotop_image)
				.build();
		
		intent=getIntent();
		if(intent.hasExtra("look")){
			look=intent.getStringExtra("look");
		}
		
		setTitle();
	}

	private void setTitle() {
		customizeToast=new CustomizeToast(LearningCricle_LookActivity.this);
		TextView item2=(TextView)findViewById(R.id.item2);
		item2.setText(getResources().getString(R.string.studentcircle_wholook_string));
		item2.setVisibility(View.VISIBLE);
		
		item1=(ImageView)findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		
		back_image_left=(LinearLayout)findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype=(LinearLayout)findViewById(R.id.liner_goodstype);
		search_image_left=(LinearLayout)findViewById(R.id.search_image_left);
		menu_image_right=(LinearLayout)findViewById(R.id.menu_image_right);
		
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		
		item_imageView=(ImageView)findViewById(R.id.item_imageView);
		item_imageView.setVisibility(View.VISIBLE);
		item_imageView.setOnClickListener(this);
		item_imageView.setImageResource(R.drawable.btn_green_submit);
		
		myinfo_gongkai_liner=(LinearLayout)findViewById(R.id.myinfo_gongkai_liner);
		myinfo_shimi_liner=(LinearLayout)findViewById(R.id.myinfo_shimi_liner);
		myinfo_gongkai_liner.setOnClickListener(this);
		myinfo_shimi_liner.setOnClickListener(this);
		
		myinfo_gongkai_text=(ImageView)findViewById(R.id.myinfo_gongkai_text);
		myinfo_shimi_text=(ImageView)findViewById(R.id.myinfo_shimi_text);
		
		// Because lookselect starts from the incoming value, submitting without a tap returns the
		// setting unchanged.
		lookselect=look;
		// Both ticks are hidden first, so a value other than "1" or "2" shows neither tick, yet
		// that value stays in lookselect and submit accepts it.
		myinfo_gongkai_text.setVisibility(View.GONE);
		myinfo_shimi_text.setVisibility(View.GONE);
		if(look.equals("1")){
			myinfo_gongkai_text.setVisibility(View.VISIBLE);
			myinfo_shimi_text.setVisibility(View.GONE);
		}else if(look.equals("2")){
			myinfo_gongkai_text.setVisibility(View.GONE);
			myinfo_shimi_text.setVisibility(View.VISIBLE);
		}
	}


	@Override
	public void showResult(int type, Object data) {
	}
	
	@Override
	public void isSucceed(boolean succeed) {
		
	}

	@Override
	public void doQuery() {
		
	}

	@Override
	public void hideSuggestMsg() {
		
	}

	
}
