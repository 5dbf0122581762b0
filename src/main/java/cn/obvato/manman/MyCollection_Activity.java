/*
 * Shows a paged list of items fetched from the server, with pull-to-refresh, load-more, and a
 * multi-select delete mode. Requests go out through LLAsyPostImageTask, and replies come back to
 * showResult, or to isSucceed on failure. totalArrayList holds the rows, and ListAdapter reads it
 * directly. Paging uses the start/end window, isRefresh decides whether a reply replaces or
 * extends the list, and isSucceed blocks a new request until the previous one has answered. Swipe
 * and scroll events reach the query code only through MHandler's delayed messages.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.airysgj.R;
import cn.obvato.manman.microclass.MicroclassDetail_Activity;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MyCollectionItemBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.util.StatusBarUtil;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyCollection_Activity extends BaseActivity implements
		Qry, View.OnClickListener, CustomerListView.Callback {
	private LinearLayout back_image_left, search_image_left,
			menu_image_right, liner_goodstype;
	private ShowProgress showProgress;
	private Intent intent;
	private CustomerListView mListView;
	private ImageView deleteBtn, imageView_pop;
	private ListAdapter listAdapter;
	/**
	 * isStartDelete switches rows into selection mode. isSucceed becomes true once the last
	 * request has answered, either way. isLoadMore marks the pending query as a next-page fetch.
	 */
	private boolean isStartDelete =false, isSucceed=false, isLoadMore=false;
	private String type = "";
	private TextView p_textView,restartTextView,restart_textView2;
	private RelativeLayout initLayout;
	private ProgressBar progressBar;
	private Handler RefreshHandler;
	private SwipeRefreshLayout refreshLayout;
	private Commonality commonality;
	private PopupWindow mPopupWindow;
	protected CustomizeBgDialog m_updateDlg = null;
	/**
	 * start and end are formatted into the list URL. count is the page size used by load-more, so
	 * with 10 rows shown the next request uses start 10 and end 20.
	 */
	private int start = 0, end = 10, count = 10;
	private ArrayList<MyCollectionItemBean> totalArrayList = new ArrayList<MyCollectionItemBean>();
	/**
	 * When true, the next list reply clears totalArrayList and attaches a fresh adapter. When
	 * false, rows are appended and the adapter is notified.
	 */
	private boolean isRefresh = true;
	/**
	 * Ids of the rows marked for deletion, kept in step with each row's isdel flag.
	 */
	private List<String> delString = new ArrayList<String>();
	/**
	 * Comma-joined form of delString, rebuilt on each confirm tap and sent by delete().
	 */
	private String delStr = "";
	private DisplayImageOptions options;
	private CustomizeToast customizeToast;

	@Override
	public void initView() {

		setContentView(R.layout.activity_mycollectioin_list);
		RefreshHandler = new MHandler(this);
		customizeToast = new CustomizeToast(this);
		// Rows show a placeholder while loading, for a missing URL and on failure. Images are
		// drawn with corners rounded by 10 and decoded as RGB_565.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.photo_default)
				.showImageForEmptyUri(R.drawable.photo_default)
				.showImageOnFail(R.drawable.photo_default)
				.displayer(new RoundedBitmapDisplayer(10)).build();
		setTitle();
		doQuery();
	}
	
	private void setTitle(){
		ImageView back;
		back = (ImageView) findViewById(R.id.item1);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		deleteBtn = (ImageView) findViewById(com.hyphenate.easeui.R.id.item_imageView2);
		// Stays hidden until a non-empty page arrives.
		deleteBtn.setVisibility(View.INVISIBLE);
		deleteBtn.setBackgroundResource(R.drawable.btn_del);
		deleteBtn.setOnClickListener(this);
		TextView title;
		title = (TextView) findViewById(R.id.item2);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.my_myshoucang_title));
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		Static.setTitleBarHeight_(MyCollection_Activity.this, (LinearLayout) findViewById(com.hyphenate.easeui.R.id.liner_changdu));
        StatusBarUtil.initAfterSetContentView(this, findViewById(com.hyphenate.easeui.R.id.liner_changdu));
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		mListView = (CustomerListView) findViewById(R.id.xListView);
		mListView.setCallback(this);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
		refreshLayout.setColorSchemeResources(R.color.loading_color1,
				R.color.loading_color1, R.color.loading_color2,
				R.color.loading_color3);
		// A swipe only schedules a refresh message. MHandler then ignores it if a request is still
		// pending.
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				downData();
			}
		});
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.back_image_left || id == R.id.item1) {
			ScreenManager.getScreenManager().goBlackPage();
			finish();
		} else if (id == com.hyphenate.easeui.R.id.item_imageView2) {
			deleteStart();
		} else if (id == R.id.restart_textView && isSucceed) {
			reloadFirstPage();
		}
	}
	
	// 删除等待方法
		public void deleteStart() {
			// The first tap enters selection mode. The second tap either leaves it, when nothing
			// is marked, or asks for confirmation.
			if (!isStartDelete) {
				isStartDelete = true;
				deleteBtn.setBackgroundResource(R.drawable.btn_green_submit);
				listAdapter.notifyDataSetChanged();
			} else {
				delStr = "";
				// Builds a trailing-comma list, so ids "a" and "b" give "a,b,".
				for (int i = 0; i < delString.size(); i++) {
					delStr = delStr + delString.get(i) + ",";
				}
				if (delStr.equals("")) {
					isStartDelete = false;
					deleteBtn.setBackgroundResource(R.drawable.btn_del);
					listAdapter.notifyDataSetChanged();
				} else {
					deleteDialog();
				}
			}
		}

		/**
		 * Cancel only closes the dialog, so selection mode and the marks stay as they were. OK
		 * sends the delete request before dismissing.
		 */
		public void deleteDialog() {
			m_updateDlg = new CustomizeBgDialog(MyCollection_Activity.this);
			m_updateDlg.setTitle(R.string.network_hint);
			m_updateDlg.setMessage(getResources().getString(R.string.mydownload_tips1));
			m_updateDlg.setLeftButton(R.string.common_cancel,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							m_updateDlg.dismiss();
						}
					});
			m_updateDlg.setRightButton(R.string.dilog_ok, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					delete();
					m_updateDlg.dismiss();
				}
			});
			m_updateDlg.FullWithCostomizeShow();
		}

	/** Clears the delete marks and reloads from the first page; isSucceed stays false until the reply. */
	private void reloadFirstPage() {
		isRefresh = true;
		delString.clear();
		// The window is reset to the first ten rows regardless of count.
		start = 0;
		end = 10;
		doQuery();
		isSucceed = false;
	}

	// 刷新停止方法
	private void onLoad() {
		// Stops both the swipe spinner and the list footer. Called on every reply, so neither
		// stays spinning.
		refreshLayout.setRefreshing(false);
		mListView.hideFootView();
	}

	/**
	 * Hides the loading and empty views. A refresh swaps in a new adapter, and a page append only
	 * notifies the existing one.
	 */
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		if (isRefresh) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 7 carries updated counters for the row at positionOnClick. They are applied
		// only when "enter" is "myshoucang".
		if (resultCode == 7) {
			int positionOnClick = data.getExtras().getInt("positionOnClick");
			String comimgnumber = data.getExtras().getString("number");
			String commentnumber = data.getExtras().getString("commentnumber");
			data.getExtras().getString("praisenumber");
			String enternum = data.getExtras().getString("enter");
			String priseid = data.getExtras().getString("priseid");
			if (enternum.equals("myshoucang")) {
				totalArrayList.get(positionOnClick).setSpotNum(
						"" + comimgnumber);
				totalArrayList.get(positionOnClick).setCommentNum(
						"" + commentnumber);
				// priseid "1" adds one to the praise count and "0" subtracts one. For example, "5"
				// becomes "6" or "4". A null or empty count is left unchanged.
				if (priseid.equals("1")) {
						if (totalArrayList.get(positionOnClick).getPraiseNum() != null&&!totalArrayList.get(positionOnClick).getPraiseNum().equals("")) {
								int since = Integer.parseInt(totalArrayList.get(positionOnClick).getPraiseNum()) + 1;
								totalArrayList.get(positionOnClick).setPraiseNum("" + since);
							}
				} else if (priseid.equals("0")) {
						if (totalArrayList.get(positionOnClick).getPraiseNum() != null&&!totalArrayList.get(positionOnClick).getPraiseNum().equals("")) {
							int since = Integer.parseInt(totalArrayList
									.get(positionOnClick).getPraiseNum()) - 1;
							totalArrayList.get(positionOnClick).setPraiseNum(
									"" + since);
						}
				} 
			}
			// The adapter is notified for any result code 7, even when no row was changed.
			listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void showResult(int nRequestCode, Object obj) {
			if (nRequestCode == Static.getMyCollection) {
				onLoad();
				// Any list reply allows the next refresh or load-more, whatever its content.
				isSucceed = true;
				Commonality commonality = (Commonality) obj;
			if (commonality != null) {
				if (commonality.getMyCollectionItemBean() != null) {
					deleteBtn.setEnabled(true);
					if (isRefresh) {
						totalArrayList.clear();
					}
					// A non-empty page is appended, and isRefresh is then cleared so later pages
					// extend the list instead of replacing it.
					if (commonality.getMyCollectionItemBean().size() != 0) {
						int row_num = commonality.getMyCollectionItemBean().size();
						for (int i = 0; i < row_num; i++) {
							totalArrayList
									.add(commonality.getMyCollectionItemBean().get(i));
						}
						deleteBtn.setVisibility(View.VISIBLE);
						setContent();
						isRefresh = false;
					} else {
						deleteBtn.setVisibility(View.INVISIBLE);
						dataIsEmpty();
						if (isLoadMore) {
							// An empty load-more reply moves start back by one.
							start--;
						}
					}
				}else if (commonality.getCode() == 2) {
					// Login status "2" sends the user to login. Other failures show the server's
					// description.
					if (commonality.getLogin_status().equals("2")) {
						returnLogin();
					} else {
						customizeToast.SetToastShow(commonality.getDesc());
					}
				} else {
					dataIsEmpty();
					if (isLoadMore) {
						start--;
					}
				}
				// Reset after any non-null list reply, so the next empty reply is not treated as
				// load-more.
				isLoadMore = false;
			}
		}
		if (nRequestCode == Static.delMyCollection) {
				Commonality commonality = (Commonality) obj;
				if (commonality != null) {
					// Code 1 means the delete succeeded. Selection mode is then left, the marks
					// are cleared by reloadFirstPage, and the list reloads from the top.
					if (commonality.getCode() == 1) {
						deleteBtn.setBackgroundResource(R.drawable.btn_del);
						isStartDelete = false;
						reloadFirstPage();
						customizeToast.SetToastShow(getResources().getString(
								R.string.wish_delete_tips3));
					} else {
						if (commonality.getLogin_status().equals("2")) {
							returnLogin();
						} else {
							customizeToast.SetToastShow(commonality.getDesc());
						}
					}
				}else{customizeToast.SetToastShow(getResources().getString(R.string.network_message));}
			}
		}

	/**
	 * Caches the views of one inflated row, stored as the row's tag. getView fills only the
	 * mycollection_class fields.
	 */
	public class ViewHolder {
		private TextView mycollection_class_title, mycollection_class_name;

		private ImageView mycollection_class_img, mycollection_delbtn;

		private TextView mycollection_article_title, mycollection_article_uname,
				mycollection_article_gz, mycollection_article_dz,
				mycollection_article_pl, mycollection_article_date;

		private ImageView mycollection_article_img, mycollection_article_uimg;
	}

	/**
	 * Reads totalArrayList directly, so any change to that list must be followed by
	 * notifyDataSetChanged or a new adapter.
	 */
	class ListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return totalArrayList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return totalArrayList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			// A recycled row reuses its holder from the tag, and only a new row is inflated and
			// looked up.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(MyCollection_Activity.this).inflate(
						R.layout.adapter_mycollection_class, null);
				holder.mycollection_class_title = (TextView) convertView.findViewById(R.id.mycollection_class_title);
				holder.mycollection_class_name = (TextView) convertView.findViewById(R.id.mycollection_class_name);
				holder.mycollection_class_img = (ImageView) convertView.findViewById(R.id.mycollection_class_img);
				holder.mycollection_delbtn = (ImageView) convertView.findViewById(R.id.mycollection_delbtn);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.mycollection_class_title.setText(totalArrayList.get(position)
					.getTitle());
			holder.mycollection_class_name.setText(totalArrayList.get(position)
					.getPlayerName());
			FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) holder.mycollection_class_img.getLayoutParams();
			Display mdisp = getWindowManager().getDefaultDisplay();
			Point mdispSize = new Point();
			mdisp.getSize(mdispSize);
			// The thumbnail size comes from the screen width. On a 1080 px wide screen, w = h =
			// 540, giving a width of 540*9/16 = 303 and a height of 540*13/32 = 219.
			int w = mdispSize.x/2;
			int h = mdispSize.x/2;
			linearParams.width = w * 9 / 16;
			linearParams.height = h * 13 / 32;
			// An image is loaded only when the row has a thumbnail URL.
			if (totalArrayList.get(position).getThumbnail() != null) {
				String imageurl = totalArrayList.get(position).getThumbnail();
				mImagerLoader.displayImage(imageurl, holder.mycollection_class_img,
						options);
			}
			// In selection mode the marker shows the row's isdel flag: 0 shows the unselected
			// image, and anything else shows the selected one.
			if (isStartDelete) {
				holder.mycollection_delbtn.setVisibility(View.VISIBLE);
				if (totalArrayList.get(position).getIsdel() == 0) {
					holder.mycollection_delbtn
							.setImageResource(R.drawable.icon_selectedmark_default);
				} else {
					holder.mycollection_delbtn
							.setImageResource(R.drawable.task_serchselect_image);
				}
			} else {
				holder.mycollection_delbtn.setVisibility(View.INVISIBLE);
			}
			final ImageView delbtn = holder.mycollection_delbtn;
			// The same row tap either toggles the delete mark or opens the detail screen,
			// depending on isStartDelete.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isStartDelete) {
						if (totalArrayList.get(position).getIsdel() == 0) {
							delbtn.setImageResource(R.drawable.task_serchselect_image);
							totalArrayList.get(position).setIsdel(1);
							delString.add(totalArrayList.get(position).getId());
						} else {
							delbtn.setImageResource(R.drawable.icon_selectedmark_default);
							totalArrayList.get(position).setIsdel(0);
							// Unmarking removes matching id entries from delString, so a confirm
							// without remaining marks exits selection mode.
							for (int i = 0; i < delString.size(); i++) {
								if (delString.get(i).equals(totalArrayList.get(position).getId())) {
									delString.remove(i);
								}
							}
						}
					} else {
					Intent wxocIntent = new Intent(MyCollection_Activity.this,MicroclassDetail_Activity.class);
					wxocIntent.putExtra("wkkcid", totalArrayList.get(position).getCourseId());
					wxocIntent.putExtra("wkkcname", totalArrayList.get(position).getTitle());
					wxocIntent.putExtra("freeValue", totalArrayList.get(position).getChargeGold());
					// freenum is "0" when chargeGold is "0" and "1" for any other value.
					if (totalArrayList.get(position).getChargeGold().equals("0")) {
						wxocIntent.putExtra("freenum", "0");
					}else{wxocIntent.putExtra("freenum", "1");}
					ScreenManager.getScreenManager().StartPage(MyCollection_Activity.this,
							wxocIntent, true);
					}
				}
			});
			return convertView;
		}
	}
	

	@Override
	public void doQuery() {
		// Disabled while the request is pending. showResult enables it again when a reply contains
		// a list.
		deleteBtn.setEnabled(false);
		// Sends an empty form body. The paging window travels only in the URL built from start and
		// end.
		HashMap<String, String> hashMap = new HashMap<>();
		LLAsyPostImageTask task = new LLAsyPostImageTask("1", true,
				MyCollection_Activity.this, MyCollection_Activity.this, false, true);
		task.execute(new HttpQry("POST", Static.getMyCollection,
				String.format(Static.urlGetMyCollection,start,end), hashMap,
				(File[]) null));
	}

	/**
	 * Posts delStr inside the delete URL. The reply is handled in the delMyCollection branch of
	 * showResult.
	 */
	public void delete() {
		HashMap<String, String> hashMap = new HashMap<>();
		LLAsyPostImageTask task = new LLAsyPostImageTask("1", true,
				MyCollection_Activity.this, MyCollection_Activity.this, true, true);
		task.execute(new HttpQry("POST", Static.delMyCollection,
				String.format(Static.urlDelMyCollection,delStr), hashMap,
				(File[]) null));
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void showSuggestMsg() {
		// A new progress instance is created on each call. Showing it is posted to the handler and
		// skipped once the activity is finishing.
		if (showProgress != null) {
			showProgress = null;
		}
		showProgress = ShowProgress.getInstance(MyCollection_Activity.this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			public void run() {
				if (!isFinishing()) {
					showProgress.showProgress(MyCollection_Activity.this);
				}
			}
		});
	}

	@Override
	public void downData() {
		// Message 0 reaches MHandler after 500 ms and triggers a first-page reload if no request
		// is pending.
		RefreshHandler.sendEmptyMessageDelayed(0, 500);
	}

	/**
	 * Holds the activity weakly and drops messages once it is gone. Message 0 reloads from the
	 * top, and message 1 fetches the next page.
	 */
	class MHandler extends Handler {
		final WeakReference<MyCollection_Activity> activityWeakReference;

		MHandler(MyCollection_Activity activity) {
			activityWeakReference = new WeakReference<MyCollection_Activity>(
					activity);
		}

		public void handleMessage(Message msg) {
			if (activityWeakReference.get() == null) {
				return;
			}
			switch (msg.what) {
			case 0:
				if (isSucceed) {
					reloadFirstPage();
				}
				break;
			case 1:
				if (isSucceed) {
					isRefresh = false;
					// The next page starts at the current row count. isSucceed is cleared so
					// further scroll events are ignored until this page answers.
					start = listAdapter.getCount();
					end = start + count;
					doQuery();
					isSucceed = false;
					isLoadMore = true;
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void loadData() {
		// Message 1 asks MHandler for the next page after 500 ms.
		RefreshHandler.sendEmptyMessageDelayed(1, 500);
	}

	@Override
	public void hideSuggestMsg() {
	}

	@Override
	public void isSucceed(boolean isSucceed) {
		onLoad();
		this.isSucceed = true;
		linkDead();
	}

	private void linkDead() {
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		// Attaches an adapter if none exists yet, so rows already loaded stay visible after a
		// failed request.
		if (listAdapter == null) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
	}

	private void dataIsEmpty() {
		// With rows present, the delete button stays and the empty layout hides. With no rows, the
		// empty layout shows. The retry text is shown either way.
		if (totalArrayList.size() > 0) {
			initLayout.setVisibility(View.GONE);
			deleteBtn.setVisibility(View.VISIBLE);
		} else {
			deleteBtn.setVisibility(View.GONE);
			initLayout.setVisibility(View.VISIBLE);
		}
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
}
