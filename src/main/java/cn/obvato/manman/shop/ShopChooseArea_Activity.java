/*
 * Lets the user drill down from province to city to district, then hands the three picks back to
 * the caller. Each level is fetched with an asynchronous GET, and its response arrives in
 * showResult, which replaces the list and rebuilds the adapter. The shared type counter records
 * which level is on screen. Only a successful response moves it forward, while exits moves it
 * back. A list click stores the id and name for the current level and requests the next level; the
 * third click sets the result and finishes.
 */
package cn.obvato.manman.shop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.ShopCitysBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ShopChooseArea_Activity extends BaseActivity implements Qry,View.OnClickListener {
	
	private LinearLayout back_image_left;
	
	private LinearLayout liner_goodstype;
	
	private CustomizeToast customizeToast;
	
	private boolean isStartDelete = false;
	private boolean isSucceed = false;
	private boolean isLoadMore = false;
	
	//获取省市县
	private int type=1;//1获取省，2获取市，3获取区
	/**
	 * The province id is kept after moving on so that going back from districts can reload its
	 * cities. Province and city values stay null until picked, while district values start empty.
	 */
	private String shengId,shiId,quId="",shengName,shiName,quName="";
	
	private SwipeRefreshLayout refreshLayout;
	private Intent intent;
	private ListAdapter listAdapter;
	private ListView mydownload_list;
	private DisplayImageOptions options;
	
	private Commonality commonality;
	/**
	 * Each successful response replaces this list instead of appending to it, and the adapter
	 * reads it directly by position.
	 */
	private ArrayList<ShopCitysBean> totalArrayList =new ArrayList<ShopCitysBean>(); 
	
	protected CustomizeBgDialog m_updateDlg =null;
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_chooseaddress); 
		customizeToast = new CustomizeToast(ShopChooseArea_Activity.this);
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).build();
		setTitle();
		doQuery();
	}
	
	
	private void setTitle() {
		RelativeLayout public_list=(RelativeLayout)findViewById(R.id.public_list);
		public_list.setBackgroundResource(R.drawable.transparent_bg_image);
		ImageView item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		TextView item2_text = (TextView) findViewById(R.id.item2);
		item2_text.setVisibility(View.VISIBLE);
		item2_text.setText(ShopChooseArea_Activity.this.getResources().getString(R.string.shop_choose_area_title));
		back_image_left=(LinearLayout)this.findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		
		liner_goodstype=(LinearLayout)this.findViewById(R.id.liner_goodstype);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		mydownload_list = (ListView)this.findViewById(R.id.mydownload_list);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image_left:
			exits();
			break;
		case R.id.item1:
			exits();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Steps back one level. At provinces it leaves the screen. At cities it reloads provinces, and
	 * that response resets type to 1. At districts it sets type to 1 before asking again for the
	 * saved province's cities, so the response moves it to 2, just as a forward pick would.
	 */
	public void exits(){
		if(type==1){
			ScreenManager.getScreenManager().goBlackPage();
			ShopChooseArea_Activity.this.finish();
		}else if(type==2){
			doQuery();
		}else if(type==3){
			type=1;
			getShiqu(shengId);
		}
	}
	
	@Override
	public void showResult(int id, Object object) {
		if(id==Static.shopGetCitysSheng){
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					if(commonality.getShopCitysBean()!=null){
						totalArrayList = (ArrayList<ShopCitysBean>) commonality.getShopCitysBean();
						listAdapter = new ListAdapter();
						mydownload_list.setAdapter(listAdapter);
					}
					type=1;
				} else if (commonality.getLogin_status().equals("2")) {
					returnLogin();
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			} else {
				customizeToast.SetToastShow("请求失败");
			}
		}
		// Cities and districts return under the same id, so only type tells them apart. Picking a
		// province at 1 makes the reply set 2, and picking a city then makes the reply set 3.
		if(id==Static.shopGetCitysShi){
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					if(commonality.getShopCitysBean()!=null){
						totalArrayList = (ArrayList<ShopCitysBean>) commonality.getShopCitysBean();
						listAdapter = new ListAdapter();
						mydownload_list.setAdapter(listAdapter);
					}
					if(type==1){
						type=2;
					}else if(type==2){
						type=3;
					}
				} else if (commonality.getLogin_status().equals("2")) {
					returnLogin();
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			} else {
				customizeToast.SetToastShow("请求失败");
			}
		}
	}


	@Override
	public void doQuery() {
		HashMap<String, String> paramsFly = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, ShopChooseArea_Activity.this, this,true, true)
				.execute(new HttpQry[] { new HttpQry("GET",
						Static.shopGetCitysSheng, Static.urlShopGetCitysSheng, paramsFly,
						(File[]) null) });
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	public class ViewHolder{
		private TextView citysName;
	}
	
	
	/**
	 * getItemId is not used for selection; clicks act on the position captured in getView.
	 */
	class ListAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return totalArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return totalArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A row is inflated and its text view cached in the tag only once; recycled rows reuse
			// that holder.
			if (convertView == null) {
				holder=new ViewHolder();
				convertView = LayoutInflater.from(ShopChooseArea_Activity.this).inflate(R.layout.adapter_shop_citysitem, null);
				holder.citysName=(TextView)convertView.findViewById(R.id.shop_citys_content);
				convertView.setTag(holder);
			}else {  
				holder = (ViewHolder) convertView.getTag();
			}
			holder.citysName.setText(totalArrayList.get(position).getName());
			// A new listener is set on every bind, so a recycled row acts on its current position
			// and on the level in effect when tapped.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(type==1){
						shengId = totalArrayList.get(position).getId();
						shengName = totalArrayList.get(position).getName();
						getShiqu(shengId);
					}else if(type==2){
						shiId = totalArrayList.get(position).getId();
						shiName = totalArrayList.get(position).getName();
						getShiqu(shiId);
					}else if(type==3){
						quId = totalArrayList.get(position).getId();
						quName = totalArrayList.get(position).getName();
						
						Log.v("shengId==", shengId+"--"+shiId+"--"+quId);
						Log.v("shengId==", shengName+"--"+shiName+"--"+quName);
						
						// Result code 1 carries all six picks under the keys shown.
						Intent intent =new Intent();
						intent.putExtra("shengId", shengId);
						intent.putExtra("shiId", shiId);
						intent.putExtra("quId", quId);
						intent.putExtra("shengName", shengName);
						intent.putExtra("shiName", shiName);
						intent.putExtra("quName", quName);
						setResult(1, intent);
						ScreenManager.getScreenManager().goBlackPage();
						ShopChooseArea_Activity.this.finish();
					}
				}
			});
			return convertView;
		}
	}
	
	/**
	 * Fills the given id into the city URL template and serves both province-to-city and
	 * city-to-district, whichever id is passed.
	 */
	public void getShiqu(String shengId){
		HashMap<String, String> paramsFly = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, ShopChooseArea_Activity.this, this,true, true)
				.execute(new HttpQry[] { new HttpQry("GET",
						Static.shopGetCitysShi, String.format(Static.urlShopGetCitysShi,shengId), paramsFly,
						(File[]) null) });
	}

	@Override
	public void isSucceed(boolean succeed) {}
	
	private ShowProgress showProgress;
	@Override
	public void showSuggestMsg() {
		if(showProgress!=null){
			showProgress=null;
		}
		// Showing is posted to the handler and skipped if the activity is already finishing.
		showProgress = ShowProgress.getInstance(ShopChooseArea_Activity.this, ShopChooseArea_Activity.this.getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if(!ShopChooseArea_Activity.this.isFinishing()){
					showProgress.showProgress(ShopChooseArea_Activity.this);
				}
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
	}
	

	
	
}
