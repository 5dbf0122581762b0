/*
 * Shows the signed-in user's own articles in a paged list with swipe-to-refresh and load-more, and
 * lets the user select several articles and delete them together. getExaminationRank sends a GET
 * for rows start..end. The reply comes back through the Qry callback showResult, which refills or
 * extends totalArrayList, and ListAdapter draws rows straight from that list. Refresh and
 * load-more requests pass through MHandler after a 500 ms delay and are dropped while isSucceed is
 * false. Delete mode is driven by ifdel and delString, and a confirmed delete posts the joined ids
 * and then reloads the first page.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.example.imagedemo.ImagePagerActivity;
import cn.com.example.imagedemo.ItemEntity;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.airysgj.R;
import cn.obvato.manman.learningcircle.ArticleAddAction_Activity;
import cn.obvato.manman.learningcircle.ArticleDetail_Activity;
import cn.obvato.mvc.model.CircleDynamicBean;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import com.hyphenate.chatuidemo.utils.DateUtil;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomerListView.Callback;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself with the list through setCallback and receives every network reply through the
 * Qry methods showResult, isSucceed and showSuggestMsg.
 */
public class MyArticleList_Activity extends BaseActivity implements Qry,
		OnClickListener, Callback {
	private CustomizeToast customizeToast;
	public Commonality commonality;
	/**
	 * Holds the "id" extra of the launching intent when there is one; otherwise it stays "".
	 */
	public String idinfo = "";

	private TextView restartTextView;// 重新加载
	private TextView restart_textView2;// 重新加载
	private ProgressBar progressBar;// 加载进度框
	private TextView p_textView;

	private RelativeLayout initLayout;// 加载时或无数据 可点击进行操作的容器
	private LinearLayout liner_goodstype;

	private Intent intent;
	// 获取数据 start end
	private int start = 0;
	/**
	 * start and end are the row bounds formatted into the list URL; count is the page size that
	 * load-more adds and that an empty or failed page subtracts again.
	 */
	private int end = 10;
	private int count = 10;

	// handler 提示信息
	private Handler RefreshHandler;

	private ShowProgress showProgress;
	// 判断是否刷新数据
	private boolean isSucceed = false;

	// 是否为加载更多
	private boolean isLoadMore = false;
	// 是否需要刷新
	private boolean isRefresh = true;
	// 列表
	private CustomerListView xListView;
	
	/**
	 * Null until the first reply reaches setContent or linkDead, so nothing may call getCount or
	 * notifyDataSetChanged on it before then.
	 */
	private ListAdapter listAdapter;

	private LinearLayout back_image_left;// 返回按钮
	private LinearLayout search_image_left;
	private LinearLayout menu_image_right;
	public ImageView item_imageView;
	public ImageView item1;

	/**
	 * The only data behind the adapter: a refresh clears it before adding the new page, and a
	 * load-more appends to it.
	 */
	private ArrayList<CircleDynamicBean> totalArrayList = new ArrayList<CircleDynamicBean>();

	private SwipeRefreshLayout refreshLayout;// 刷新

	public String str[] = { "文章标题", "文章标题", "文章标题" };

	private DisplayImageOptions options;// 图片的属性值

	/**
	 * True while the list is in selection mode; getView then shows a check mark on every row, and
	 * a row tap toggles selection instead of opening the article.
	 */
	public boolean ifdel = false;// 判断是否可以删除
	public int delarticleid = -1;
	/**
	 * Ids of the selected articles, in tap order; it is cleared on refresh, after a successful
	 * delete and on any activity result that carries data.
	 */
	private List<String> delString = new ArrayList<String>();// 要删除的信息
	private String delStr = "";


	@Override
	public void initView() {
		// setTitle must run before refreshLayout.setRefreshing because refreshLayout is only
		// assigned inside setTitle.
		setContentView(R.layout.activity_myarticlelist);

		RefreshHandler = new MHandler(this);

		// RGB_565 stores two bytes per pixel instead of four for ARGB_8888; the same placeholder
		// drawable covers loading, an empty URI and a failed load.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.img_learningcircle_essay)
				.showImageForEmptyUri(R.drawable.img_learningcircle_essay)
				.showImageOnFail(R.drawable.img_learningcircle_essay)
				.displayer(new RoundedBitmapDisplayer(0)).build();

		
		// 页面跳转数据获取
		intent = getIntent();
		if (intent.hasExtra("id")) {
			idinfo = intent.getStringExtra("id");
		}
		setTitle();

		// Starts the swipe spinner for the first request; onLoad stops it when showResult or
		// isSucceed runs.
		refreshLayout.setRefreshing(true);
		// 从服务器获取文章列表
		getExaminationRank();// 初始化

	}

	/**
	 * Binds the title bar, the retry views and the list, and wires their click and refresh
	 * listeners.
	 */
	private void setTitle() {
		customizeToast = new CustomizeToast(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(getResources().getString(R.string.myarticle_title_string));
		textView.setVisibility(View.VISIBLE);
		item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);

		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);


		item_imageView = (ImageView) findViewById(R.id.item_imageView);
		item_imageView.setImageResource(R.drawable.btn_del);
		item_imageView.setOnClickListener(this);
		// The edit button stays hidden until a non-empty page arrives, so selection mode can't
		// start on an empty list; INVISIBLE keeps its layout space.
		item_imageView.setVisibility(View.INVISIBLE);

		progressBar = (ProgressBar) findViewById(R.id.progress);// 进度条
		p_textView = (TextView) findViewById(R.id.p_textView);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		restartTextView = (TextView) findViewById(R.id.restart_textView);//重新加载
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
		refreshLayout.setColorSchemeResources(R.color.loading_color1,
				R.color.loading_color1, R.color.loading_color2,
				R.color.loading_color3);
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A swipe goes through the same delayed handler path as an explicit refresh.
				downData();
			}
		});

		xListView = (CustomerListView) findViewById(R.id.xListView);
		xListView.setCallback(MyArticleList_Activity.this);
	}

	@Override
	public void downData() {
		// Message 0 means refresh; the 500 ms delay lets the swipe animation show before the
		// request starts.
		RefreshHandler.sendEmptyMessageDelayed(0, 500);
	}

	@Override
	public void loadData() {
		RefreshHandler.sendEmptyMessageDelayed(1, 500);
	}

	/**
	 * Reads the activity through a weak reference and ignores messages once get() returns null.
	 */
	class MHandler extends Handler {
		final WeakReference<MyArticleList_Activity> activityWeakReference;

		MHandler(MyArticleList_Activity activity) {
			activityWeakReference = new WeakReference<MyArticleList_Activity>(
					activity);
		}

		@Override
		public void handleMessage(Message msg) {
			MyArticleList_Activity activity = activityWeakReference.get();
			if (activity == null) {
				return;
			}
			switch (msg.what) {
			case 0:
				// isSucceed is set only when a list result or a failure arrives, so a swipe or scroll
				// during a pending request does nothing. It is cleared again once a new request is sent.
				if (isSucceed) {
					// 刷新
					isRefresh = true;
					delString.clear();
					start = 0;
					// Reloads from row 0 to 9, whereas the first load in initView and the reload
					// after a delete use 0 to 10.
					end = 9;
					getExaminationRank();
					isSucceed = false;
				}
				break;
			case 1:
				if (isSucceed) {
					isRefresh = false;
					// 加载更多
					start = listAdapter.getCount();
					end = start + count;
					getExaminationRank();
					isSucceed = false;
					// isLoadMore tells showResult that start must be rolled back too if this page
					// comes back empty.
					isLoadMore = true;
				}
				break;
			}
		}
	}

	/**
	 * Stops both loading indicators, the swipe spinner and the list footer, whatever the outcome.
	 */
	private void onLoad() {
		refreshLayout.setRefreshing(false);
		xListView.hideFootView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both the back area and item1 pop the screen stack and close the activity.
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item_imageView://编辑

			// The first tap enters selection mode and turns the button into a submit icon; the
			// second tap deletes the selection, or just leaves the mode when nothing is selected.
			if (ifdel == false) {
				ifdel = true;
				item_imageView.setImageResource(R.drawable.btn_green_submit);
				listAdapter.notifyDataSetChanged();
			} else {
				delStr = "";
				// Joins the selected ids with a trailing comma, e.g. "12" and "15" give "12,15,".
				for (int i = 0; i < delString.size(); i++) {
					delStr = delStr + delString.get(i) + ",";
				}
				if (delStr.equals("")) {
					ifdel = false;
					item_imageView.setImageResource(R.drawable.btn_del);
					listAdapter.notifyDataSetChanged();
				}else{
					deleteDialog();
				}
			}
			break;
		}
	}

	protected CustomizeBgDialog m_updateDlg = null;

	/**
	 * Asks for confirmation; only the right button sends the delete, and both buttons close the
	 * dialog.
	 */
	public void deleteDialog() {

		m_updateDlg = new CustomizeBgDialog(this);
		m_updateDlg.setTitle(R.string.network_hint);
		m_updateDlg.setMessage(getResources().getString(
				R.string.mydownload_tips1));
		m_updateDlg.setLeftButton(R.string.common_cancel,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						m_updateDlg.dismiss();
					}
				});
		m_updateDlg.setRightButton(R.string.dilog_ok, new OnClickListener() {
			@Override
			public void onClick(View v) {
				delArticleOpt();
				m_updateDlg.dismiss();
			}
		});
		m_updateDlg.FullWithCostomizeShow();
	}

	public void delArticleOpt() {

		// Formats the comma-joined ids into the delete URL and posts with an empty parameter map;
		// the reply arrives in showResult under Static.delMyArticle.
		String qryURL = String.format(Static.urlDelMyArticle, delStr);
		Map<String, String> stringMap = new HashMap<String, String>();
		HttpQry qryDelArticle = new HttpQry("POST", Static.delMyArticle,
				qryURL, stringMap, null);
		new LLAsyPostImageTask("", true, this, MyArticleList_Activity.this, true,
				true).execute(qryDelArticle);
	}
	
	private void getExaminationRank() {
		// E.g. start 0 and end 10 are formatted into the URL, then "?orderBy=1" is appended.
		String qryURL = String.format(Static.urlmyarticleList, start, end);
		Map<String, String> stringMap = new HashMap<String, String>();
		qryURL = qryURL + "?orderBy=1";
		HttpQry qryExamRank = new HttpQry("GET", Static.myarticleList, qryURL,
				stringMap, null);
		// The reply is delivered to showResult under Static.myarticleList.
		new LLAsyPostImageTask("1", true, this, this, false, true).execute(qryExamRank);
	}

	@Override
	public void showResult(int stype, Object result) {
		switch (stype) {

		case Static.myarticleList:
			onLoad();
			// Re-opens the refresh and load-more gate for every list reply, including an empty one
			// or a null result.
			isSucceed = true;
			Commonality commonality = (Commonality) result;
			if (commonality != null) {
				// A refresh replaces the list, but only once a non-null reply has arrived, so the
				// old rows stay visible if the request fails.
				if (isRefresh)
					totalArrayList.clear();
				if (commonality.getCircleDynamicBean() != null) {
					if (commonality.getCircleDynamicBean().size() != 0) {
						totalArrayList.addAll(commonality
								.getCircleDynamicBean());
						setContent();
						item_imageView.setVisibility(View.VISIBLE);
						// Cleared after setContent has used it, so later pages are appended with
						// notifyDataSetChanged instead of a new adapter.
						isRefresh = false;
					} else {
						item_imageView.setVisibility(View.INVISIBLE);
						linkDead();
						// An empty page undoes the page bounds, e.g. a load-more of 10..20 leaves
						// end 10 and start 0.
						end = end - count;
						if (isLoadMore)
							start = start - count;
					}
					
				} else {
					// Code 2 with login_status "2" sends the user to login, and any other code 2
					// shows the server's message; this branch does not call linkDead.
					if (commonality.getCode() == 2) {
						if (commonality.getLogin_status().equals("2")) {
							returnLogin();
						} else {
							customizeToast.SetToastShow(commonality.getDesc());
						}
					}else{
						end = end - count;
						if (isLoadMore)
							start = start - count;
						linkDead();
					}
				}
				// Reset here so the next page is treated as a plain request unless MHandler sets
				// it again.
				isLoadMore = false;
			}
			break;
		case Static.delMyArticle:
			Commonality dCommonality = (Commonality) result;
			if (dCommonality != null) {
				// Code 1 means the delete succeeded: the screen leaves selection mode, clears the
				// selection and reloads rows 0 to 10.
				if (dCommonality.getCode() == 1) {
					item_imageView.setImageResource(R.drawable.btn_del);
					ifdel = false;
					isRefresh = true;
					delString.clear();
					start = 0;
					end = 10;
					getExaminationRank();
					isSucceed = false;
					customizeToast.SetToastShow(getResources().getString(
							R.string.wish_delete_tips3));
				} else {
					// A failed delete either sends the user to login when login_status is "2" or
					// shows the server's description.
					if (dCommonality.getLogin_status().equals("2")) {
						returnLogin();
					} else {
						customizeToast.SetToastShow(dCommonality.getDesc());
					}
				}
			} else {
				customizeToast.SetToastShow(getResources().getString(R.string.network_message));
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void showSuggestMsg() {
		// A new ShowProgress instance is made for every request; showing it is posted to the
		// inherited handler and skipped if the activity is finishing.
		if (showProgress != null) {
			showProgress = null;
		}
		showProgress = ShowProgress.getInstance(MyArticleList_Activity.this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!isFinishing())
					showProgress.showProgress(MyArticleList_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {

	}

	@Override
	public void isSucceed(boolean isSucceed) {
		this.isSucceed = true;
		linkDead();
		onLoad();
	}

	/*
	 * 网络出现问题
	 */
	private void linkDead() {
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);

		if (listAdapter == null) {
			listAdapter = new ListAdapter();
			xListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
		if (totalArrayList.size() > 0) {
			initLayout.setVisibility(View.GONE);
			item_imageView.setVisibility(View.VISIBLE);
		} else{
			item_imageView.setVisibility(View.GONE);
			initLayout.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Holds the views of one row; a new instance is made for each getView call.
	 */
	public class ViewHolder {
		private TextView myarticle_title_text;// 标题
		private TextView myarticle_content_text;// 时间
		private TextView myarticle_gz_text;// 关注
		private TextView myarticle_pl_text;
		private TextView myarticle_dz_text;
		private ImageView myarticle_image;// 图片
		private ImageView myarticle_del_image;
		private TextView myarticle_weipush_text;//定义未发布
		private LinearLayout dz_sc_pl_liner;//定义点赞评论的显示
	}

	class ListAdapter extends BaseAdapter {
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new row is inflated on every call and convertView is ignored; the click listeners
			// capture this holder, so a tap updates its own row's check mark directly.
			final ViewHolder viewHolder = new ViewHolder();
			View loadView = LayoutInflater.from(MyArticleList_Activity.this).inflate(R.layout.adapter_myarticle_item, null);
			viewHolder.myarticle_image = (ImageView) loadView.findViewById(R.id.myarticle_image);
			viewHolder.myarticle_del_image = (ImageView) loadView.findViewById(R.id.myarticle_del_image);
			viewHolder.myarticle_title_text = (TextView) loadView.findViewById(R.id.myarticle_title_text);
			viewHolder.myarticle_content_text = (TextView) loadView.findViewById(R.id.myarticle_content_text);
			viewHolder.myarticle_gz_text = (TextView) loadView.findViewById(R.id.myarticle_gz_text);
			viewHolder.myarticle_dz_text = (TextView) loadView.findViewById(R.id.myarticle_dz_text);
			viewHolder.myarticle_pl_text = (TextView) loadView.findViewById(R.id.myarticle_pl_text);
			viewHolder.myarticle_weipush_text = (TextView) loadView.findViewById(R.id.myarticle_weipush_text);
			viewHolder.dz_sc_pl_liner = (LinearLayout) loadView.findViewById(R.id.dz_sc_pl_liner);
			loadView.setTag(viewHolder);

			viewHolder.myarticle_title_text.setText(totalArrayList.get(position).getTitle());
			viewHolder.myarticle_content_text.setText((DateUtil.getTimeDelsfm(totalArrayList.get(position).getCreateDate())));
			viewHolder.myarticle_gz_text.setText(totalArrayList.get(position).getSpotNum());
			viewHolder.myarticle_dz_text.setText(totalArrayList.get(position).getPraiseNumber());
			viewHolder.myarticle_pl_text.setText(totalArrayList.get(position).getCommentNumber());
			String imageurl = "";
			// sourceList is read as a bracketed, quoted list: e.g. [\"a.jpg\",\"b.jpg\"] loses its
			// brackets, is split on commas, and its first entry loses its quotes, giving a.jpg.
			if(totalArrayList.get(position).getSourceList() != null&&!totalArrayList.get(position).getSourceList().equals("")){
				String urlString=totalArrayList.get(position).getSourceList().toString().replace("[", "").replace("]", "").trim();
				if(!urlString.equals("")){
					String[] strImage = urlString.split(",");
					urlString = strImage[0].toString().replace("\"","");
					// Only the first image is shown, requested at 110x80; an empty URL makes the
					// loader show the placeholder from options.
					imageurl = Static.getCircleImageURL(urlString)+"&width=110&height=80";
					mImagerLoader.displayImage(imageurl, viewHolder.myarticle_image,options);
				}else{
					mImagerLoader.displayImage("", viewHolder.myarticle_image,options);
				}
			}else{
				mImagerLoader.displayImage("", viewHolder.myarticle_image,options);
			}
			
			// Only status "1" counts as published and shows the counters; null or any other value
			// shows the unpublished label.
			if(totalArrayList.get(position).getStatus()!= null){
				if(totalArrayList.get(position).getStatus().equals("1")){//已经发布的显示点赞评论
					viewHolder.dz_sc_pl_liner.setVisibility(View.VISIBLE);//点赞、分享等
					viewHolder.myarticle_weipush_text.setVisibility(View.GONE);//未发布
				}else{//未发布
					viewHolder.dz_sc_pl_liner.setVisibility(View.GONE);//点赞、分享等
					viewHolder.myarticle_weipush_text.setVisibility(View.VISIBLE);//未发布
				}
			}else{
				viewHolder.dz_sc_pl_liner.setVisibility(View.GONE);//点赞、分享等
				viewHolder.myarticle_weipush_text.setVisibility(View.VISIBLE);//未发布
			}
			if (ifdel) {
				viewHolder.myarticle_del_image.setVisibility(View.VISIBLE);
				// getIsdel 0 means unselected; any other value shows the selected mark.
				if (totalArrayList.get(position).getIsdel() == 0) {
					viewHolder.myarticle_del_image.setImageResource(R.drawable.icon_selectedmark_default);
				} else {
					viewHolder.myarticle_del_image.setImageResource(R.drawable.task_serchselect_image);//选中
				}
			} else {
				viewHolder.myarticle_del_image.setVisibility(View.INVISIBLE);
			}
			
			loadView.setOnClickListener(new OnClickListener() {//框
				@Override
				public void onClick(View v) {
					if (ifdel) {
						if (totalArrayList.get(position).getIsdel() == 0) {
							viewHolder.myarticle_del_image.setImageResource(R.drawable.task_serchselect_image);
							// The mark on the bean and the id in delString change together, so the
							// bean mark and delString stay in step when the row is redrawn.
							totalArrayList.get(position).setIsdel(1);
							delString.add(totalArrayList.get(position).getId());
						} else {
							viewHolder.myarticle_del_image.setImageResource(R.drawable.icon_selectedmark_default);
							totalArrayList.get(position).setIsdel(0);
							for (int i = 0; i < delString.size(); i++) {
								if (delString.get(i).equals(totalArrayList.get(position).getId())) {
									delString.remove(i);
								}
							}
						}
					} else {
						// A published article opens its detail screen with "priseid" "-1"; any
						// other status opens the editor pre-filled with title, tag, content and
						// first image, with "type" "1".
						if ("1".equals(totalArrayList.get(position).getStatus())) {
							Intent intent = new Intent(MyArticleList_Activity.this, ArticleDetail_Activity.class);
							intent.putExtra("id", totalArrayList.get(position).getId());
							intent.putExtra("playerid", preferencesUtil.getUid());
							intent.putExtra("position", position);
							intent.putExtra("enter", "mywenzhang");
							intent.putExtra("priseid", "-1");
							ScreenManager.getScreenManager().StartPage(MyArticleList_Activity.this, intent, true);
						} else {
							Intent intent = new Intent(MyArticleList_Activity.this, ArticleAddAction_Activity.class);
							intent.putExtra("id", totalArrayList.get(position).getId());
							intent.putExtra("title", totalArrayList.get(position).getTitle());
							intent.putExtra("tag", totalArrayList.get(position).getLabel());
							intent.putExtra("content", totalArrayList.get(position).getContent());
							String urlString="";
							if(totalArrayList.get(position).getSourceList()!=null&&!totalArrayList.get(position).getSourceList().equals("")){
								urlString=totalArrayList.get(position).getSourceList().toString()
										.replace("[", "").replace("]", "").trim();
								if(!urlString.equals("")){
									String[] strImage = urlString.split(",");
									urlString = strImage[0].toString().replace("\"","");
									urlString = Static.getCircleImageURL(urlString);
								}
							}
							intent.putExtra("urlimage",urlString);
							intent.putExtra("type", "1");// 发表行为
							ScreenManager.getScreenManager().StartPage(MyArticleList_Activity.this, intent, true);
						}
					}
				}
			});

			viewHolder.myarticle_image.setOnClickListener(new OnClickListener() {//框
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MyArticleList_Activity.this, ImagePagerActivity.class);
					// Returns without opening anything when there is no source list; otherwise
					// only the first image is passed to the pager, at index 0.
					if (totalArrayList.get(position).getSourceList() == null) {
						return;
					}
					String SourceList = totalArrayList.get(position).getSourceList().toString().replace("[", "").replace("]", "").trim();
					String[] strImage = SourceList.split(",");
					String urlString = strImage[0].toString().replace("\"","");
					ArrayList<String> list = null;
					ArrayList<ItemEntity> items = new ArrayList<ItemEntity>();
					list = new ArrayList<String>();
					list.add(Static.getCircleImageURL(urlString));
					items.add(new ItemEntity("", "", "", list));
					intent.putExtra("image_urls", items.get(0).getImageUrls());
					intent.putExtra("image_index", 0);
					startActivity(intent);
					overridePendingTransition(R.anim.zoomin, R.anim.zoomin);
				}
			});

			return loadView;
		}
	}

	// 改变界面内容，将服务器请求到的数据显示在用户的界面上
	private void setContent() {
		// A refresh installs a new adapter, which puts the list back at its first row; a load-more
		// only notifies the existing one.
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		if (isRefresh) {
			listAdapter = new ListAdapter();
			xListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void doQuery() {

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result that carries data clears delString, but it leaves ifdel and the rows'
		// selection marks as they are.
		int position = 0;
		if (data != null) {
			delString.clear();
			switch (resultCode) {
			case 1:
				data.getExtras().getString("look");
				break;
			case 7:
				// Code 7 copies the view and comment counts back into the row at "positionOnClick"
				// and adjusts the praise count locally.
				position = data.getExtras().getInt("positionOnClick");
				String number = data.getExtras().getString("number");
				String commentnumber = data.getExtras().getString(
						"commentnumber");
				String attennumber = data.getExtras().getString("praisenumber");
				String priseid = data.getExtras().getString("priseid");

				totalArrayList.get(position).setSpotNum(number + "");
				totalArrayList.get(position).setCommentNumber(commentnumber+"");//评论
				if (priseid.equals("1")) {
					if (!(totalArrayList.get(position).getPraiseNumber()==null||totalArrayList.get(position).getPraiseNumber().equals(""))) {
						// priseid "1" adds one praise and "0" removes one, e.g. "5" becomes "6" or
						// "4"; an empty or null count is left unchanged.
						attennumber = Integer.parseInt(totalArrayList.get(position).getPraiseNumber()) + 1+"";
						totalArrayList.get(position).setPraiseNumber(attennumber);
					}
				} else if (priseid.equals("0")) {
					if (!(totalArrayList.get(position).getPraiseNumber()==null||totalArrayList.get(position).getPraiseNumber().equals(""))) {
						attennumber = Integer.parseInt(totalArrayList.get(position).getPraiseNumber()) - 1+"";
						totalArrayList.get(position).setPraiseNumber(attennumber);
					}
				}
				listAdapter.notifyDataSetChanged();
				break;
			case 6:// 保存发送状态
				// Code 6 reloads rows 0 to 9 from the server with the swipe spinner shown.
				refreshLayout.setRefreshing(true);
				isRefresh = true;
				start = 0;
				end = 9;
				getExaminationRank();
				break;
			}
		}
	}
}
