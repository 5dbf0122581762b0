/*
 * Lets the user pick a reward type of 1, 2 or 3. It reads the current type from the "type" string
 * extra and marks it with a check image. The submit button returns the chosen type as the
 * activity's result code with an empty Intent. Both back buttons close the screen without setting
 * a result. chooseType is the only place that changes type and the check images together, so both
 * stay in step.
 */
package cn.obvato.manman.reward;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.airysgj.R;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

/**
 * 发布径悬赏: 悬赏类型
 *
 */
public class RewardChooseType_Activity extends BaseActivity implements View.OnClickListener {
	private LinearLayout back_image_left,liner_goodstype;
	private LinearLayout menu_image_right;
	private LinearLayout reward_addtype1,reward_addtype2,reward_addtype3;
	private ImageView reward_addtypeimg1,reward_addtypeimg2,reward_addtypeimg3;
	private CustomizeToast customizeToast;
	private ShowProgress showProgress;
	private Intent intent;
	private TextView reward_addedit_typetext;
	public ImageView item1,item_imageView;
	/**
	 * Stays 2 when the starting Intent has no "type" extra; otherwise it is replaced by the parsed
	 * extra.
	 */
	private int type=2;
	public void initView() {
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		setContentView(R.layout.activity_reward_addtype);
		CookieSyncManager.createInstance(context);
		intent = getIntent();
		setTitle();
	}

	private void setTitle() {
		customizeToast = new CustomizeToast(this);//提示语
		TextView item2 = (TextView) findViewById(R.id.item2);
		item2.setText(getResources().getString(R.string.reward_addreward_title));
		item2.setVisibility(View.VISIBLE);
		item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		item_imageView = (ImageView) findViewById(R.id.item_imageView);
		item_imageView.setVisibility(View.VISIBLE);
		item_imageView.setOnClickListener(this);
		item_imageView.setImageResource(R.drawable.green_btn_sumbit);//完成
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);//返回
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		menu_image_right.setVisibility(View.VISIBLE);
		reward_addtype1=(LinearLayout)findViewById(R.id.reward_addtype1);
		reward_addtype1.setOnClickListener(this);
		reward_addtype2=(LinearLayout)findViewById(R.id.reward_addtype2);
		reward_addtype2.setOnClickListener(this);
		reward_addtype3=(LinearLayout)findViewById(R.id.reward_addtype3);
		reward_addtype3.setOnClickListener(this);
		
		reward_addtypeimg1=(ImageView)findViewById(R.id.reward_addtypeimg1);
		reward_addtypeimg2=(ImageView)findViewById(R.id.reward_addtypeimg2);
		reward_addtypeimg3=(ImageView)findViewById(R.id.reward_addtypeimg3);
		intent = getIntent();
		// The extra must be a numeric string, since it goes through Integer.parseInt. The caller
		// sends type + "", for example "3", which marks the third option.
		if(intent.hasExtra("type")) {
			type=Integer.parseInt(intent.getStringExtra("type"));
			chooseType(type);//选择悬赏类型
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_image_left:
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item_imageView://完成，回传类型
			Intent intent=new Intent();
			// The type itself serves as the result code instead of RESULT_OK.
			// AddReward_Activity.onActivityResult accepts codes 1 to 3 and copies them into its
			// own type.
			setResult(type,intent);
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.reward_addtype1://悬赏类型
			chooseType(1);
			break;
		case R.id.reward_addtype2://悬赏类型
			chooseType(2);
			break;
		case R.id.reward_addtype3://悬赏类型
			chooseType(3);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Hides all three check images, then shows only the chosen one. A value outside 1 to 3 leaves
	 * every image hidden and type unchanged.
	 */
	private void chooseType(int mtype) {
		
		reward_addtypeimg1.setVisibility(View.INVISIBLE);
		reward_addtypeimg2.setVisibility(View.INVISIBLE);
		reward_addtypeimg3.setVisibility(View.INVISIBLE);
		
		if (mtype==1) {
			type=1;
			reward_addtypeimg1.setVisibility(View.VISIBLE);
		}else if(mtype==2) {
			type=2;
			reward_addtypeimg2.setVisibility(View.VISIBLE);
		}else if(mtype==3) {
			type=3;
			reward_addtypeimg3.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showSuggestMsg() {
		// Drops any earlier dialog reference before fetching a new one. The posted task skips
		// showing the dialog if the screen is already finishing, so no dialog opens on a closing
		// activity.
		if(showProgress!=null){
			showProgress = null;
		}
		showProgress = ShowProgress.getInstance(this, this.getResources()
				.getString(R.string.loading));//加载中
		handler.post(new Runnable() {
			public void run() {
				if (showProgress != null && !RewardChooseType_Activity.this.isFinishing()) {
					showProgress.showProgress(RewardChooseType_Activity.this);
				}
			}
		});
	}

	@Override
	public void hideSuggestMsg() {

	}

	@Override
	public void isSucceed(boolean succeed) {

	}
	@Override
	public void doQuery() {

	}
	
}
