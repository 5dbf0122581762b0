/*
 * Lets the user pick the app language from three rows, then restarts the app in that language.
 * initView binds the title bar, and initContent fills the list and reads the saved choice, an int
 * under key "id" in the "language_choice" preferences (0 when unset). Tapping a row saves its
 * index. setLanguage then reads that index back, maps 0 to the default locale, 1 to simplified
 * Chinese and 2 to English, and applies it to the resources. Finally it has ScreenManager clear
 * its activities, starts MainActivity in a fresh task and ends the process.
 */
package cn.obvato.manman;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.CircleRoleBean;
import cn.obvato.util.Static;
import cn.obvato.util.StatusBarUtil;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MessageSelect_Activity extends BaseActivity implements Qry, View.OnClickListener {

	private LinearLayout back_image_left, liner_goodstype, search_image_left,
			menu_image_right;
	private Button item3;
	private RelativeLayout initLayout;
	private ProgressBar progressBar;
	private TextView restartTextView;
	/**
	 * Set from the optional "language" intent extra; it stays 0 when the extra is absent.
	 */
	public int language;
	// 数据
	private ArrayList<CircleRoleBean> totalArrayList = new ArrayList<CircleRoleBean>();
	private ListView mListView;
	private ListAdapter listAdapter;
	private Handler mHandler;
	public SharedPreferences sharedPreferences;
	private ShowProgress showProgress;
	private Intent intent;
	public String message = "";
	/**
	 * language_id is the choice written on a tap, and id is the saved choice, read once in
	 * initContent and used to place the check mark.
	 */
	public int language_id = -1, id;
	private CustomizeToast customizeToast;
	@Override
	public void initView() {
		setContentView(R.layout.activity_messageselect);
		customizeToast = new CustomizeToast(this);
		setTitle();
		initContent();
	}

	private void setTitle() {
		ImageView item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);

		TextView item2 = (TextView) findViewById(R.id.item2);
		item2.setVisibility(View.VISIBLE);
		item2.setText(getResources().getString(R.string.sz_dyy_string));

		item3 = (Button) findViewById(com.hyphenate.easeui.R.id.item3);
		item3.setVisibility(View.GONE);

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);

		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);

		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);

		intent = getIntent();
		if (intent.hasExtra("language")) {
			language = intent.getIntExtra("language", 0);
		}

		Static.setTitleBarHeight_(this, (LinearLayout) findViewById(com.hyphenate.easeui.R.id.liner_changdu));
		StatusBarUtil.initAfterSetContentView(this,
				findViewById(com.hyphenate.easeui.R.id.liner_changdu));
	}

	private void initContent() {

		progressBar = (ProgressBar) findViewById(R.id.progress);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);

		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		mListView = (ListView) findViewById(R.id.xListView);
		mHandler = new Handler();
		String[] lanaguages;
		// Row order matters: indexes 0, 1 and 2 are the values stored and mapped to locales in
		// setLanguage, so reordering these strings changes which locale each row selects.
		lanaguages = new String[]{getResources().getString(R.string.sz_gsxt_string),getResources().getString(R.string
		.yy_jtzw_string),getResources().getString(R.string.yy_yw_string)};
		listAdapter = new ListAdapter(lanaguages);
		mListView.setAdapter(listAdapter);
		getResources().getStringArray(R.array.language_choice);
		sharedPreferences = getSharedPreferences("language_choice",
				Context.MODE_PRIVATE);
		// Read only once; a tap does not refresh it, because setLanguage restarts the app right
		// afterwards.
		id = sharedPreferences.getInt("id", 0);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item1:
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			this.finish();
			break;
		// This text is shown by linkDead after a failed request, and tapping it runs doQuery
		// again.
		case R.id.restart_textView:
			doQuery();
			break;
		}
	}

	@Override
	public void doQuery() {

	}

	@Override
	public void showResult(int id, Object obj) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));

		// Showing the dialog is posted to the inherited handler rather than done inline.
		// showProgress is reassigned on every call, so a second call replaces the reference to the
		// first dialog.
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(MessageSelect_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {

	}

	@Override
	public void isSucceed(boolean succeed) {
		linkDead();
	}

	/**
	 * Swaps the spinner for the retry text, which onClick routes back to doQuery.
	 */
	private void linkDead() {
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/*------------------listAdapter适配器-------------------*/
	class ListAdapter extends BaseAdapter {
		String[] messagestr;
		private List<CircleRoleBean> mObjects;
		int positionid = -1;

		public ListAdapter(String[] messagestr) {
			this.messagestr = messagestr;
		}

		@Override
		public int getCount() {
			// The row count is fixed by the array passed in, which holds three strings in
			// initContent.
			return messagestr.length;
		}

		@Override
		public Object getItem(int position) {
			return messagestr[position];
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so rows are told apart by position instead.
			return 0;

		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			// Each row is inflated once and then reused; the ViewHolder stored as its tag avoids
			// repeating findViewById on recycled rows.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(MessageSelect_Activity.this)
						.inflate(R.layout.adapter_messageselect, null);
				holder.circle_role_name = (TextView) convertView
						.findViewById(R.id.circle_role_name);
				holder.select_image = (ImageView) convertView
						.findViewById(R.id.select_image);
				holder.select_item_bg = (LinearLayout) convertView
						.findViewById(R.id.select_item_bg);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.circle_role_name.setText(""+messagestr[position]);
			if(language==0){
				holder.select_image.setVisibility(View.VISIBLE);
			}else if(language==1){
				holder.select_image.setVisibility(View.VISIBLE);
			}else if(language==2){
				holder.select_image.setVisibility(View.VISIBLE);
			}else{
				holder.select_image.setVisibility(View.GONE);
			}
			// The final visibility is set here: the mark shows on the row tapped in this adapter
			// (positionid) or on the row matching the saved id.
			if (positionid == position) {
				holder.select_image.setVisibility(View.VISIBLE);
			} else {
				if (id==position) {
					holder.select_image.setVisibility(View.VISIBLE);
				} else {
					holder.select_image.setVisibility(View.GONE);
				}
			}

			// The listener is set again on every bind, so it captures the current position of a
			// recycled row.
			convertView.setOnClickListener(new android.view.View.OnClickListener() {
						@Override
						public void onClick(View v) {
							message = ""+messagestr[position];
							// positionid moves the check mark to the tapped row on the redraw that
							// notifyDataSetChanged triggers.
							positionid = position;
							notifyDataSetChanged();
							if (position==0) {
								language_id = 0;
							}else if(position==1){
								language_id = 1;
							}else if(position==2){
								language_id = 2;
							}
							// commit() writes synchronously, which matters because setLanguage
							// reads the value back and then ends the process. Example: tapping row
							// 2 stores 2, which setLanguage maps to Locale.ENGLISH.
							sharedPreferences.edit().putInt("id",language_id).commit();
							//----------------设置语言---------------
							setLanguage();
						}

					});  
			return convertView;
		}

	}

	public class ViewHolder {
		private TextView circle_role_name;
		private ImageView select_image;
		private LinearLayout select_item_bg;
	}
	
	  /**
	   * Reads the stored id back instead of taking an argument, so it applies whatever was last
	   * committed. Example: after a tap on row 1 the value is 1, conf.locale becomes
	   * Locale.SIMPLIFIED_CHINESE, and the resources are updated with the current display metrics.
	   * An id outside 0 to 2 leaves the locale unchanged.
	   */
	  private void setLanguage() { 
		  Resources reSource = getResources();  
	      sharedPreferences = getSharedPreferences("language_choice",  
	                Context.MODE_PRIVATE);  
		  language_id = sharedPreferences.getInt("id", 0);  
	  	  System.out.println("id=="+language_id);
	        Configuration conf = reSource.getConfiguration();  
	        DisplayMetrics dm = reSource.getDisplayMetrics();  
	  
	        if (language_id == 0) {//默认语言
	            conf.locale = Locale.getDefault();  
	        } else if (language_id == 1) {
	            conf.locale = Locale.SIMPLIFIED_CHINESE;  
	        } else if (language_id == 2) {  
	            conf.locale = Locale.ENGLISH;  
	        }  
	        System.out.println("configuration=="+conf.locale);
	        getResources().updateConfiguration(conf, dm);  

	        // ScreenManager's activities are cleared, and MainActivity is started with typeid "1"
	        // in a new task that replaces the old one; System.exit(0) then ends this process.
	        ScreenManager.getScreenManager().clearAllActivity();
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("typeid", "1");  
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			ScreenManager.getScreenManager().StartPage(this,intent,false);
			System.exit(0);
    } 
}
