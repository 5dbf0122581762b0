/*
 * Builds a two-level category browser. initView reads an optional "type" extra, sets up the title
 * bar and views, then calls doQuery, which sends a GET request for the whole category list.
 * showResult takes the flat response, keeps the entries with no parent as top-level rows, and
 * gives each of them a list of its direct children. The top-level rows go into a ListView and the
 * chosen row's children into a GridView. Tapping a row stores its index in positionid and redraws
 * the list, and tapping a child opens MicroclassList_Activity with that child's id.
 */
package cn.obvato.manman.microclass;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MicroclassTreeListBean;
import cn.obvato.mvc.model.MicroclassTypeOneBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.util.StatusBarUtil;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements Qry so it can be handed to the request task as the receiver of results, and
 * OnClickListener for the two back targets and the retry link.
 */
public class MicroclassMain_Activity extends BaseActivity implements Qry, OnClickListener {

	/**********************************
	 ***基本参数***
	 **********************************/
	// Handler
	private Handler mHandler;

	// Image
	private DisplayImageOptions options;

	// Intent
	private Intent intent;

	// CustomizeToast
	private CustomizeToast customizeToast;

	// Progress
	private ProgressBar progressBar;

	// 重新加载
	private TextView restartTextView;

	// 文本
	private TextView p_textView;

	// 文本
	private TextView restart_textView2;

	// 组件
	public ListView microclass_type1_list;
	public GridView microclass_type2_grid;
	private RelativeLayout initLayout;

	// 等待
	private ShowProgress showProgress;
	
	// 顶部组件
	private LinearLayout liner_goodstype; // 栏目
	private LinearLayout back_image_left; // 返回
	private LinearLayout search_image_left; // 搜索
	private LinearLayout menu_image_right; // 选项

	/**********************************
	 ***网络数据***
	 **********************************/
	// 网络返回
	private Commonality commonality;

	// 网络参数
	private int start = 0;
	private int end = 20;
	private boolean isRefresh = true;
	/**
	 * Holds the intent's "type" extra, and stays empty when the extra is absent.
	 */
	public String type = "";

	/**
	 * Holds the flat response copy, rebuilt on each successful reply.
	 */
	private ArrayList<MicroclassTypeOneBean> totalArrayList = new ArrayList<MicroclassTypeOneBean>();
	/**
	 * Holds the top-level entries with their child lists attached, and backs both ListAdapter and
	 * the first grid shown.
	 */
	private ArrayList<MicroclassTypeOneBean> totalArrayListOne = new ArrayList<MicroclassTypeOneBean>();
	private ArrayList<MicroclassTypeOneBean> totalArrayListTwo = new ArrayList<MicroclassTypeOneBean>();

	/**********************************
	 ***适配***
	 **********************************/
	// 一级分类
	private ListAdapter listAdapter;
	// 二级分类
	private ListAdapter2 listAdapter2;
	
	// 一级位置
	public int positionid = -1;

	/*
	 * <初始化内容>
	 */
	@Override
	public void initView() {
		// The layout must be set first, because setTitle and initContent look up their views in
		// it.
		setContentView(R.layout.activity_microclassmain);
		// 设置图片缓存
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.img_default)
				.showImageForEmptyUri(R.drawable.img_default)
				.showImageOnFail(R.drawable.img_default)
				.displayer(new RoundedBitmapDisplayer(10)).build();
		customizeToast = new CustomizeToast(this);
		// 网络数据
		intent = getIntent();
		// Only overwrites the default empty string when the extra exists.
		if (intent.hasExtra("type")) {
			type = intent.getStringExtra("type");
		}
		// 设置标题栏
		setTitle();
		// 初始化内容
		initContent();
		// 请求数据
		doQuery();
	}

	/*
	 * <设置标题栏>
	 */
	private void setTitle() {
		// item1 acts as a second back button, and onClick handles it exactly like back_image_left.
		ImageView imageView = (ImageView) findViewById(R.id.item1);
		imageView.setVisibility(View.VISIBLE);
		imageView.setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setVisibility(View.VISIBLE);
		textView.setText(getResources().getString(
				R.string.microclass_weiketitle_title));

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);

		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		// The search button is hidden while the category and menu areas are shown.
		search_image_left.setVisibility(View.GONE);
		menu_image_right.setVisibility(View.VISIBLE);
		// 设置标题栏高度
		Static.setTitleBarHeight_(MicroclassMain_Activity.this,
				(LinearLayout) MicroclassMain_Activity.this
						.findViewById(com.hyphenate.easeui.R.id.liner_changdu));
		// 沉浸式消息栏
		StatusBarUtil.initAfterSetContentView(MicroclassMain_Activity.this,
				MicroclassMain_Activity.this.findViewById(com.hyphenate.easeui.R.id.liner_changdu));
	}

	/*
	 * <初始化内容>
	 */
	private void initContent() {
		// progress
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		// Registers the retry link with onClick, which hides the retry texts, shows the progress
		// views and calls doQuery again.
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		// 初始化列表
		microclass_type1_list = (ListView) findViewById(R.id.microclass_type1_list);
		microclass_type2_grid = (GridView) findViewById(R.id.microclass_type2_grid);
		mHandler = new Handler();
	}

	/*
	 * <内容填充>
	 */
	private void setContent() {
		// Runs only after showResult has confirmed totalArrayListOne is non-empty. Index 0 is
		// therefore valid, and its tree list was set in that same pass, so the grid first shows
		// the first entry's children.
		listAdapter = new ListAdapter();
		microclass_type1_list.setAdapter(listAdapter);
		listAdapter2 = new ListAdapter2(totalArrayListOne.get(0).getTreeList());
		microclass_type2_grid.setAdapter(listAdapter2);
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id. Both back targets call goBlackPage and then finish, and the retry
		// link restarts the request.
		switch (v.getId()) {
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;

		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;

		case R.id.restart_textView:
			// 重新加载
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			p_textView.setVisibility(View.VISIBLE);
			doQuery();
			break;
		default:
			break;
		}
	}

	/*
	 * <UI线程>
	 */
	@Override
	public void showResult(int type, Object result) {
		// 获得微课类型
		if (type == Static.getTreeList) {
			// Here type is the request id passed in, which shadows the field holding the intent
			// extra.
			Commonality commonality = (Commonality) result;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					// Clearing first stops a repeated reply from doubling the flat list.
					totalArrayList.clear();
					if (commonality.getMicroclassTypeOneBean().size() != 0) {
						// 添加数据
						int count = commonality.getMicroclassTypeOneBean()
								.size();
						for (int i = 0; i < count; i++) {
							totalArrayList.add(commonality
									.getMicroclassTypeOneBean().get(i));
						}
						// 筛选出没有上级的一级分类
						for (int i = 0; i < totalArrayList.size(); i++) {
							// An entry with a null parent id counts as top level. For example,
							// with A (parent null), B (parent A) and C (parent A), only A is added
							// here.
							if (totalArrayList.get(i).getParentObjId() == null) {
								totalArrayListOne.add(totalArrayList.get(i));
							}
						}
						// 为每个一级分类收集其下级分类
						for (int i = 0; i < totalArrayListOne.size(); i++) {
							// Builds a fresh child list for each top-level entry by scanning the
							// whole flat list once per entry.
							ArrayList<MicroclassTreeListBean> arrayList = new ArrayList<MicroclassTreeListBean>();
							for (int j = 0; j < totalArrayList.size(); j++) {
								// Only direct children match. An entry whose parent is itself a
								// child is attached to no top-level entry. The top-level id must
								// be non-null for equals to be called, and because top-level
								// entries have a null parent, an entry never matches itself. In
								// the A, B, C example, A ends up with the list [B, C].
								if (totalArrayListOne.get(i).getId()
										.equals(totalArrayList.get(j)
												.getParentObjId())) {
									// Each matching entry is copied field by field into a
									// MicroclassTreeListBean, the type the grid adapter works
									// with.
									MicroclassTreeListBean microclassTreeListBean = new MicroclassTreeListBean();

									microclassTreeListBean
											.setId(totalArrayList.get(j).getId());
									microclassTreeListBean
											.setName(totalArrayList.get(j)
													.getName());
									microclassTreeListBean
											.setRemark(totalArrayList.get(j)
													.getRemark());
									microclassTreeListBean
											.setSeqSort(totalArrayList.get(j)
													.getSeqSort());
									microclassTreeListBean
											.setParentObjId(totalArrayList
													.get(j).getParentObjId());
									microclassTreeListBean
											.setLevel(totalArrayList.get(j)
													.getLevel());
									microclassTreeListBean
											.setCreateDate(totalArrayList
													.get(j).getCreateDate());
									microclassTreeListBean
											.setCreateId(totalArrayList.get(j)
													.getCreateId());
									microclassTreeListBean
											.setCreateName(totalArrayList
													.get(j).getCreateName());
									microclassTreeListBean
											.setServerAreaId(totalArrayList
													.get(j).getServerAreaId());
									microclassTreeListBean
											.setLastModifydate(totalArrayList
													.get(j)
													.getLastModifydate());

									arrayList.add(microclassTreeListBean);
								}
							}
							// Every top-level entry gets a non-null list here, possibly an empty
							// one, so ListAdapter2.getCount can rely on it.
							totalArrayListOne.get(i).setTreeList(arrayList);
						}
						// With at least one top-level entry, all loading and retry views are
						// hidden and the adapters are built. Otherwise the retry state is shown.
						if (totalArrayListOne.size() > 0) {
							restartTextView.setVisibility(View.GONE);
							restart_textView2.setVisibility(View.GONE);
							progressBar.setVisibility(View.GONE);
							p_textView.setVisibility(View.GONE);
							initLayout.setVisibility(View.GONE);
							setContent();
						} else {
							restartTextView.setVisibility(View.VISIBLE);
							restart_textView2.setVisibility(View.VISIBLE);
							initLayout.setVisibility(View.VISIBLE);
							progressBar.setVisibility(View.GONE);
							p_textView.setVisibility(View.GONE);
						}
					} else {
						// An empty response shows the same retry state as a response with no
						// top-level entries.
						restartTextView.setVisibility(View.VISIBLE);
						restart_textView2.setVisibility(View.VISIBLE);
						initLayout.setVisibility(View.VISIBLE);
						progressBar.setVisibility(View.GONE);
						p_textView.setVisibility(View.GONE);
					}
				} else if (commonality.getLogin_status().equals("2")) {
					returnLogin();
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}

		}
		// Handles the token login reply. Code 1 marks the user as logged in, in both the
		// preferences and Static.isLog, and a failure or a null reply leads to returnLogin and a
		// toast.
		if (type == Static.loginByToken) {
			Commonality commonality = (Commonality) result;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					preferencesUtil.setIsLog(true);
					Static.isLog = true;
				} else {
					returnLogin();
					customizeToast.SetToastShow("登录失效！");
				}
			} else {
				returnLogin();
				customizeToast.SetToastShow("登录失效！");
			}
		}
	}

	/*
	 * <网络请求>
	 */
	@Override
	public void doQuery() {
		// 获得所有类型
		Map<String, String> map = new HashMap<String, String>();
		// Sends a GET with an empty parameter map to Static.urlgetTreeList, tagged with
		// Static.getTreeList, which is the id showResult checks.
		new LLAsyPostImageTask("1", true, this, MicroclassMain_Activity.this,isRefresh, true).execute(new HttpQry("GET",
				Static.getTreeList, Static.urlgetTreeList, map, null));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void isSucceed(boolean succeed) {

	}

	/*
	 * <显示等待>
	 */
	@Override
	public void showSuggestMsg() {
		// Drops any earlier dialog reference before getting a new ShowProgress instance.
		if (showProgress != null) {
			showProgress = null;
		}
		showProgress = ShowProgress.getInstance(this, getResources()
				.getString(R.string.loading));
		handler.post(new Runnable() {

			@Override
			public void run() {
				// Showing the dialog is posted, then skipped if the activity is already finishing
				// by the time it runs.
				if (!isFinishing()) {
					showProgress.showProgress(MicroclassMain_Activity.this);
				}
			}
		});
	}

	/*
	 * <隐藏等待>
	 */
	@Override
	public void hideSuggestMsg() {
	}

	/*
	 * <界面状态>
	 */
	private void linkDead() {
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		// Creates the list adapter if none exists yet, otherwise redraws the existing one.
		if (listAdapter == null) {
			listAdapter = new ListAdapter();
			microclass_type1_list.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
		// The full-screen layout stays hidden whenever some data is already loaded, so only the
		// retry texts appear over it.
		if (totalArrayList.size() > 0) {
			initLayout.setVisibility(View.GONE);
		} else {
			initLayout.setVisibility(View.VISIBLE);
		}
	}

	/**********************************
	 ***自定义类***
	 **********************************/
	public class ViewHolder {
		/**
		 * Caches a row's views in the row's tag, so recycled rows skip findViewById.
		 */
		private LinearLayout typeone_liner; 
		private TextView cicroclass_type1_text;
	}

	/**
	 * Adapter for the top-level rows, backed directly by totalArrayListOne. Every item id is 0.
	 */
	class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return totalArrayListOne.size();
		}

		@Override
		public Object getItem(int position) {
			return totalArrayListOne.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup arg2) {
			ViewHolder viewHolder = null;
			// A null view means a new row, so it is inflated and its holder is stored. Otherwise
			// the holder is read back from the tag.
			if (view == null) {
				viewHolder = new ViewHolder();

				view = LayoutInflater.from(MicroclassMain_Activity.this)
						.inflate(R.layout.adapter_microclasstype1_item, null);
				
				viewHolder.cicroclass_type1_text = (TextView) view
						.findViewById(R.id.cicroclass_type1_text);
				viewHolder.typeone_liner = (LinearLayout) view.findViewById(R.id.typeone_liner);
				
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			
			viewHolder.cicroclass_type1_text.setText(totalArrayListOne
					.get(position).getName());
			// Drawing the selected row also swaps the grid adapter to that entry's children, so
			// the grid changes as a side effect of the list redrawing.
			if (positionid==position) {
				// 选中背景
				viewHolder.typeone_liner.setBackgroundColor(getResources()
						.getColor(R.color.wkejfl));
				
				// 列表
				if(totalArrayListOne.get(position).getTreeList()!=null){
					listAdapter2 = new ListAdapter2(totalArrayListOne.get(position).getTreeList());
					microclass_type2_grid.setAdapter(listAdapter2);
				}else{
					// Reached only if the entry's tree list is null, which the build loop in
					// showResult never leaves.
					listAdapter2.notifyDataSetChanged();
				}
				
			} else {
				// Before any tap, row 0 is drawn as selected, which matches setContent showing
				// entry 0's children first.
				if(positionid == -1){
					if(position == 0){
						viewHolder.typeone_liner.setBackgroundColor(getResources()
								.getColor(R.color.wkejfl));
					}else{
						viewHolder.typeone_liner.setBackgroundColor(getResources()
								.getColor(R.color.wkyjfl));
					}
				}else {
					viewHolder.typeone_liner.setBackgroundColor(getResources()
						.getColor(R.color.wkyjfl));
				}
			}
			
			// A tap records the row index and redraws all rows, and that redraw is what rebinds
			// the grid through the branch above.
			view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					positionid = position;
					notifyDataSetChanged();	
				}
			});
			
			return view;
		}
	}
	
	
	/**
	 * Caches the name view of a grid cell in the cell's tag.
	 */
	public class ViewHolder2 {
		private TextView cicroclass_name_text;
	}

	/**
	 * Adapter over one top-level entry's child list, keeping the reference it was given.
	 */
	class ListAdapter2 extends BaseAdapter {
		
		public List<MicroclassTreeListBean> treeList;
		public ListAdapter2(List<MicroclassTreeListBean> treeList) {
			this.treeList = treeList;
		}

		@Override
		public int getCount() {
			// The list must be non-null. showResult sets a list for every top-level entry.
			return treeList.size();
		}

		@Override
		public Object getItem(int position) {
			return treeList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup arg2) {
			ViewHolder2 viewHolder = null;
			if (view == null) {
				viewHolder = new ViewHolder2();

				view = LayoutInflater.from(MicroclassMain_Activity.this)
						.inflate(R.layout.adapter_microclasstype2_item, null);
				
				viewHolder.cicroclass_name_text = (TextView) view
						.findViewById(R.id.cicroclass_name_text);

				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder2) view.getTag();
			}
		
			viewHolder.cicroclass_name_text.setText(treeList
					.get(position).getName());
			
			view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Opens the list screen and passes the tapped child's id as "wkid".
					Intent intent = new Intent(MicroclassMain_Activity.this, MicroclassList_Activity.class);
					intent.putExtra("wkid", treeList.get(position).getId());
					
					ScreenManager.getScreenManager().StartPage(
							MicroclassMain_Activity.this, intent, true);
				}
			});
			
			return view;
		}
	}
	
}
