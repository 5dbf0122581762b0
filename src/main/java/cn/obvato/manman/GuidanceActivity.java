/*
 * Shows a four-page guide in a ViewPager. The pages are inflated once and kept in vessel, and the
 * adapter adds and removes those same views as the user swipes. The last page's image and skip
 * text both store the launch flag and open MainActivity.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.airysgj.R;
import cn.obvato.util.MyImageView;

import io.vov.vitamio.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**引导页面设计
 */
public class GuidanceActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Holds the pages in display order; an adapter position is an index into this list.
	 */
	private List<View> vessel = new ArrayList<View>();
	private ViewPager vp;
	private View view1,view2,view3,view4;
	private SharedPreferences sp = null;

	private MyImageView imageView;
	private TextView tiaoguo_text;

	@Override
	public void initView() {
		setContentView(R.layout.activit_guidance);
	    setContent();
	}

	private void setContent() {
		 // Inflated without a parent so the ViewPager can attach them itself.
		 view1 = getLayoutInflater().inflate(R.layout.guidance_view1, null);
		 view2 = getLayoutInflater().inflate(R.layout.guidance_view2, null);
		 view3 = getLayoutInflater().inflate(R.layout.guidance_view3, null);
		 view4 = getLayoutInflater().inflate(R.layout.guidance_view4, null);
		 
		 vessel.add(view1);
		 vessel.add(view2);
		 vessel.add(view3);
		 vessel.add(view4);
		 
		 vp = (ViewPager) findViewById(R.id.jianjie_viewpager);
	     MyPagerAdapter adapter = new MyPagerAdapter();
	     vp.setAdapter(adapter);
	     vp.setCurrentItem(0);
	     
	    // Looked up in view4 rather than in the activity, because the page is not in the
	    // activity's hierarchy until the pager adds it.
	    imageView = (MyImageView) view4.findViewById(R.id.img_guidance);
	    imageView.setOnClickListener(this);
	    tiaoguo_text = (TextView) view4.findViewById(R.id.tiaoguo_text);
	    tiaoguo_text.setOnClickListener(this);
	}

	class MyPagerAdapter extends PagerAdapter{
		
		@Override
		public void destroyItem(View container, int position, Object object) {
			Log.d("k", "destroyItem");
			((ViewPager) container).removeView(vessel.get(position));
		}

		@Override
		public void finishUpdate(View container) {
			Log.d("k", "finishUpdate");
		}

		@Override
		public int getCount() {
			Log.d("k", "getCount");
			return vessel.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			Log.d("k", "instantiateItem");
			((ViewPager) container).addView(vessel.get(position), 0);
			return vessel.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			Log.d("k", "isViewFromObject");
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state , ClassLoader loader) {
			Log.d("k", "restoreState");
		}

		@Override
		public Parcelable saveState() {
			Log.d("k", "saveState");
			// Returning null keeps no pager state across restores.
			return null;
		}

		@Override
		public void startUpdate(View container) {
			Log.d("k", "startUpdate");
		}
		
	}

	@Override
	public void onClick(View view) {
        switch (view.getId()) {
		case R.id.img_guidance: //首次启动点击 跳转到主页面
			
			// Both the image click and the skip text record the launch flag before opening
			// MainActivity.
			preferencesUtil.setLunch("lunch");
			
			Intent intent = new Intent(GuidanceActivity.this,MainActivity.class);
		    ScreenManager.getScreenManager().StartPage(GuidanceActivity.this, intent, false);
			break;
		case R.id.tiaoguo_text: //跳转到首页
			
			// Same launch flag and MainActivity start as the image click above.
			preferencesUtil.setLunch("lunch");
			
			Intent intent2 = new Intent(GuidanceActivity.this,MainActivity.class);
		    ScreenManager.getScreenManager().StartPage(GuidanceActivity.this, intent2, false);
			break;
		}
	}

	@Override
	public void showSuggestMsg() {
		
	}

	@Override
	public void hideSuggestMsg() {
	}


	@Override
	public void isSucceed(boolean isSuccess) {
	}

	@Override
	public void doQuery() {
	}
}
