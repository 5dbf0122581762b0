/*
 * Lists the current user's downloaded videos and audio books in two lists and lets the user delete
 * them. initView loads the saved book records into blist. It then scans the internal HSCache
 * folder for finished mp4 videos, taking their titles from MyDownloadFileInfo.txt, into dlist, and
 * scans the per-user external folder for audio files into dlist2. Each scan sets its own adapter
 * and also the shared delete button, list area and empty tip. The delete button toggles
 * isStartDelete, which both adapters read to show a delete marker on each row. Tapping a marker
 * opens deleteDialog, which removes the file and rescans both lists.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.airysgj.R;
import cn.obvato.manman.microclass.Video_Activity;
import cn.obvato.mvc.model.BookSectionListBean;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MyDownloadListBean;
import cn.obvato.util.SaveListUtil;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MyDownload_Activity extends BaseActivity implements Qry, OnClickListener {

	private Intent intent;

	private Commonality commonality;// 公共类

	private ListView mydownload_list;
	private ListView mydownload_list2;
	private LinearLayout mydownload_layout;
	private LinearLayout mydownload_layout2;
	private LinearLayout mydownload_notips;
	/**
	 * Edit mode flag: while true, both adapters show the delete marker on every row; onClick flips
	 * it when the delete button is tapped.
	 */
	private boolean isStartDelete = false;

	private DisplayImageOptions options;
	private ListAdapter listAdapter;
	private ListAdapter2 listAdapter2;

	private SwipeRefreshLayout refreshLayout;
	private Handler RefreshHandler;
	private boolean isSucceed = false;
	private boolean isLoadMore = false;

	private LinearLayout back_image_left;
	private LinearLayout liner_goodstype;
	private LinearLayout search_image_left;
	private LinearLayout menu_image_right;
	private PopupWindow mPopupWindow;
	private CustomizeToast customizeToast;
	private String type = "";
	// 借口数据字符串常量
	private static final String PASSWORD_STRING = "fei_encode";

	// 进度条
	private ShowProgress showProgress;
	private ImageView imageView_pop;
	// 微课、有声书标题
	public TextView xuexixiangm_text, youshengshu_text;

	protected CustomizeBgDialog m_updateDlg = null;

	// 删除按钮
	private ImageView deleteBtn;

	@Override
	public void initView() {
		setContentView(R.layout.activity_mydownload);

		customizeToast = new CustomizeToast(this);
		// Image loader options cache in memory and on disc, decode as RGB_565 and show the
		// launcher icon while loading, for empty URIs and on failure.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).build();
		// Binds the title bar and list views first, because both scans below set the visibility of
		// these views and would fail on unbound fields.
		setTitle();
		// Saved book records come from the "saveBook" store under "bookDownList". They must be
		// loaded before getAllFiles runs, since that scan deletes every audio file when blist is
		// empty.
		saveListUtil = new SaveListUtil(getApplicationContext(), "saveBook");
		String jsonStr =
				saveListUtil.getDataList("bookDownList");
		if (null != jsonStr) {
			blist = JSON.parseArray(jsonStr, BookSectionListBean.class);
			// Sorts the saved records newest first with FileComparator2, matching the order of the
			// audio list.
			Collections.sort(blist, new FileComparator2());
		}
		// 微课
		getAllVideoFiles(getFilesDir() + "");
		// 有声书
		getAllFiles(getExternalFilesDir(null).getPath()
				+ "/manmanvideo/"
				+ preferencesUtil.getUid() + "/");
	}

	private void setTitle() {
		ImageView titleImage = (ImageView) findViewById(R.id.item1);
		titleImage.setVisibility(View.VISIBLE);
		titleImage.setOnClickListener(this);

		deleteBtn = (ImageView) findViewById(com.hyphenate.easeui.R.id.item_imageView2);
		deleteBtn.setVisibility(View.VISIBLE);
		deleteBtn.setBackgroundResource(R.drawable.btn_del);
		deleteBtn.setOnClickListener(this);

		TextView titleTextView = (TextView) findViewById(R.id.item2);
		titleTextView.setVisibility(View.VISIBLE);
		titleTextView.setText(getResources().getString(R.string.my_myxiazai_title));

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);

		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		mydownload_layout2 = (LinearLayout) findViewById(R.id.mydownload_layout2);
		mydownload_layout = (LinearLayout) findViewById(R.id.mydownload_layout);
		mydownload_notips = (LinearLayout) findViewById(R.id.mydownload_notips);
		mydownload_list = (ListView) findViewById(R.id.mydownload_list);
		mydownload_list2 = (ListView) findViewById(R.id.mydownload_list2);
		xuexixiangm_text = (TextView) findViewById(R.id.xuexixiangm_text);
		youshengshu_text = (TextView) findViewById(R.id.youshengshu_text);
	}

	/**
	 * Builds dlist from files in path/HSCache/ whose exact names have a finished title in map. It
	 * then shows or hides the video section.
	 */
	public void getAllVideoFiles(String path) {
		final File parentFile = new File(path + "/HSCache/");
		if (!parentFile.exists()) {
		}
		File f = new File(path);
		try {
			// readFileSdcardFile returns an empty string when the info file is missing. new
			// JSONObject then throws JSONException, which is caught below and leaves map
			// unchanged.
			String ac = readFileSdcardFile(path + "/MyDownloadFileInfo.txt");
			System.out.print(ac);
			JSONObject jsonobj = null;
			try {
				jsonobj = new JSONObject(ac);
				String jsonkey = "";
				Iterator keys = jsonobj.keys();
				JSONObject json2 = null;
				while (keys.hasNext()) {
					jsonkey = (String) keys.next();
					// 排除.mp4以外
					if (!jsonkey.contains(".mp4")) {
						continue;
					}
					// Each value is itself a JSON object. Only entries whose finished field is the
					// string "true" go into map, keyed by file name with the title as value.
					Object key = jsonobj.get(jsonkey);
					json2 = new JSONObject(key.toString());
					String title = json2.getString("title");
					String finished = json2.getString("finished");
					if (finished.equals("true")) {
						map.put(jsonkey, title);
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// 获取微课列表
		File[] files = parentFile.listFiles();
		// Without any finished entry in map no file could match, so the folder is not walked at
		// all.
		if (map.size() > 0 && files != null) {
			for (File file : files) {
				if (file.isFile()) {
					file.getAbsolutePath();
					file.getPath();
					file.toURI();
					file.getAbsoluteFile();
					// 文件名
					String fileName = file.getName();
					// Assumes each name ends in a four-character extension: "lesson.mp4" gives
					// destRemoveFn "lesson" and suffix "mp4". A name shorter than four characters
					// makes substring throw StringIndexOutOfBoundsException.
					String allName = file.getAbsolutePath();
					String destRemoveFn = fileName.substring(0,
							fileName.length() - 4);
					// 后缀
					String suffix = fileName.substring(fileName.length() - 3,
							fileName.length());

					MyDownloadListBean bean = new MyDownloadListBean();
					bean.setPath(allName);
					bean.setFile(file);
					bean.setType(suffix);
					String name = fileName;
					if (suffix.equals("mp4")) {
						// A video is listed only if map holds a non-empty title for its file name,
						// and that title, not the file name, becomes the row text.
						if (map.get(name) != null && !map.get(name).equals("")) {
							bean.setName(map.get(name).toString());
							dlist.add(bean);
						} else {
							continue;
						}
					}

				} else if (file.isDirectory()) {
				} else {

				}
			}
		}

		Collections.sort(dlist, new FileComparator());

		// On the first call from initView dlist2 is still empty, so the else branch can only hide
		// the shared views. The audio scan that follows decides their final state.
		if (dlist.size() > 0) {

			listAdapter2 = new ListAdapter2();
			mydownload_list.setAdapter(listAdapter2);

			deleteBtn.setVisibility(View.VISIBLE);
			mydownload_layout2.setVisibility(View.VISIBLE);
			xuexixiangm_text.setVisibility(View.VISIBLE);
			mydownload_notips.setVisibility(View.INVISIBLE);

		} else {

				if (dlist2.size() > 0 || dlist.size() > 0) {
					deleteBtn.setVisibility(View.VISIBLE);
					mydownload_layout2.setVisibility(View.VISIBLE);
					mydownload_notips.setVisibility(View.INVISIBLE);
				} else {
					deleteBtn.setVisibility(View.INVISIBLE);
					mydownload_layout2.setVisibility(View.GONE);
					mydownload_notips.setVisibility(View.VISIBLE);
				}

			xuexixiangm_text.setVisibility(View.GONE);
		}
	}

	/**
	 * Reads the whole file in one read sized by available() and decodes it as UTF-8. Every
	 * exception, including a missing file, is caught and printed and "" is returned, so this
	 * method does not actually throw IOException.
	 */
	public String readFileSdcardFile(String fileName) throws IOException {
		String res = "";
		try {
			FileInputStream fin = new FileInputStream(fileName);

			int length = fin.available();

			byte[] buffer = new byte[length];
			fin.read(buffer);

			res = EncodingUtils.getString(buffer, "UTF-8");

			fin.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * 查询有声书下载列表
	 */
	public void getAllFiles(String path) {
		// Collects audio files under path into dlist2 and recurses into subfolders, so nested
		// files join the same list. Each recursion level also runs the sort, cleanup and
		// visibility steps below.
		File file = new File(path);
		if (!file.exists()) {
		}
		File[] files = file.listFiles();
		if (files != null) {
			for (File fileItem : files) {
				if (fileItem.isFile()) {
					fileItem.getAbsolutePath();
					fileItem.getPath();
					fileItem.toURI();
					fileItem.getAbsoluteFile();
					// 文件名
					String fileName = fileItem.getName();
					// 跳过未下载完成的临时文件
					if (fileName.contains("temp")) {
						continue;
					}
					String allName = fileItem.getAbsolutePath();

					// 去后缀，文件名格式为 名称#时间
					String destRemoveFn = fileName.substring(0,
							fileName.length() - 4);
					// Names must follow name#number.ext. For example, "Lesson#12345.mp3" gives
					// destRemoveFn "Lesson#12345", parent ["Lesson","12345"], suffix "mp3" and
					// lastModified 12345.0. A name without "#" leaves parent with one element, so
					// parent[1] throws ArrayIndexOutOfBoundsException.
					String[] parent = destRemoveFn.split("#");
					String suffix = fileName.substring(fileName.length() - 3,
							fileName.length());

					MyDownloadListBean bean = new MyDownloadListBean();
					// 名称
					String name = parent[0];
					bean.setName("" + parent[0]);
					bean.setLastModified(Double.valueOf("" + parent[1]));
					bean.setPath(allName);
					bean.setFile(fileItem);
					bean.setType(suffix);
					dlist2.add(bean);

				} else if (fileItem.isDirectory()) { // 查看目录
					getAllFiles(fileItem.getAbsolutePath());
				} else {

				}
			}

			// Sorted newest first by the number parsed from the file name.
			Collections.sort(dlist2, new FileComparator());
		}
		// With no saved book records, each audio file found is deleted from storage and dropped
		// from dlist2, so the audio list ends up empty.
		if (blist.size() <= 0) {
			// 倒序遍历，删除时不会跳过元素
			for (int i = dlist2.size() - 1; i >= 0; i--) {
				dlist2.get(i).getFile().delete();
				dlist2.remove(i);
			}
		}
		// This scan runs after the video scan, so this check sees both lists. It fixes the final
		// state of the delete button, list area and empty tip.
		if (dlist2.size() > 0) {
			listAdapter = new ListAdapter();
			mydownload_list2.setAdapter(listAdapter);

			deleteBtn.setVisibility(View.VISIBLE);
			mydownload_layout2.setVisibility(View.VISIBLE);
			youshengshu_text.setVisibility(View.VISIBLE);
			mydownload_notips.setVisibility(View.INVISIBLE);

		} else {
			if (dlist.size() > 0 || dlist2.size() > 0) {
				deleteBtn.setVisibility(View.VISIBLE);
				mydownload_layout2.setVisibility(View.VISIBLE);
				mydownload_notips.setVisibility(View.INVISIBLE);
			} else {
				deleteBtn.setVisibility(View.INVISIBLE);
				mydownload_layout2.setVisibility(View.GONE);
				mydownload_notips.setVisibility(View.VISIBLE);
			}

			youshengshu_text.setVisibility(View.GONE);
		}
	}
	// 找到某一目录下所有以".mp3"结尾的文件

	public static Vector<String> GetVideoFileName(String fileAbsolutePath) {
		// Returns bare names of non-directory entries ending in ".mp3", ignoring case and
		// surrounding spaces. If the path is not a readable directory, listFiles returns null and
		// subFile.length throws NullPointerException.
		Vector<String> vecFile = new Vector<String>();
		File file = new File(fileAbsolutePath);
		File[] subFile = file.listFiles();

		for (int iFileLength = 0; iFileLength < subFile.length; iFileLength++) {
			if (!subFile[iFileLength].isDirectory()) {
				String filename = subFile[iFileLength].getName();
				if (filename.trim().toLowerCase().endsWith(".mp3")) {
					vecFile.add(filename);
				}
			}
		}

		return vecFile;
	}

	@Override
	public void onClick(View v) {
		// The delete button toggles edit mode and its icon. Both adapters are refreshed so getView
		// shows or hides each row's marker.
		switch (v.getId()) {
		case com.hyphenate.easeui.R.id.item_imageView2:
			// 编辑
			if (isStartDelete) {
				isStartDelete = false;
				deleteBtn.setBackgroundResource(R.drawable.btn_del);
			} else {
				isStartDelete = true;
				deleteBtn.setBackgroundResource(R.drawable.btn_green_submit);
			}
			if (listAdapter != null) {
				listAdapter.notifyDataSetChanged();
			}
			if (listAdapter2 != null) {
				listAdapter2.notifyDataSetChanged();
			}
			break;
		// The done button and the back arrow both leave through ScreenManager and then finish this
		// activity.
		case R.id.item1: // 完成
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		}
	};

	/**
	 * Confirms deletion of row positionid: type 1 means a video in dlist, any other value an audio
	 * file in dlist2. The position is fixed when the row is bound, so the lists must stay
	 * unchanged until the user confirms.
	 */
	public void deleteDialog(final int positionid, final int type) {
		// Dialog
		m_updateDlg = new CustomizeBgDialog(MyDownload_Activity.this);
		m_updateDlg.setTitle(R.string.network_hint);
		m_updateDlg.setMessage(getResources().getString(
				R.string.mydownload_tips1));

		m_updateDlg.setLeftButton(R.string.common_cancel, new OnClickListener() {
			@Override
			public void onClick(View v) {
				m_updateDlg.dismiss();
			}
		});
		m_updateDlg.setRightButton(R.string.dilog_ok, new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 微课删除
				if (type == 1) {
					// For a video only the file is removed. Its entry stays in map and in the info
					// file, but the rescan skips it because the file no longer exists in HSCache.
					dlist.get(positionid).getFile().delete();
				} else {
					blist.size();
					MyDownloadListBean delBean = dlist2.get(positionid);
					delBean.getFile().delete();
					// The saved entry is found in blist by its lastModified time, since blist and
					// dlist2 may differ in size or order.
					for (int i = 0; i < blist.size(); i++) {
						if (Double.compare(blist.get(i).getLastModified(),
								delBean.getLastModified()) == 0) {
							blist.remove(i);
							break;
						}
					}
					// The shortened record list is written back under the same key that initView
					// reads.
					saveListUtil.setDataList("bookDownList",
							blist);
				}
				// Both lists are emptied and rebuilt from disk, so row positions again match the
				// files that remain.
				dlist.clear();
				dlist2.clear();
				getAllVideoFiles(getFilesDir() + "");
				getAllFiles(getExternalFilesDir(null).getPath() + "/manmanvideo/"
						+ preferencesUtil.getUid() + "/");

				// If a rescan found nothing, its adapter field still holds the earlier adapter.
				// That adapter reads the now empty list, so it shows no rows.
				mydownload_list.setAdapter(listAdapter2);
				mydownload_list2.setAdapter(listAdapter);

				m_updateDlg.dismiss();
				customizeToast.SetToastShow(getResources().getString(
						R.string.wish_delete_tips3));
			}
		});
		m_updateDlg.FullWithCostomizeShow();
	}

	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void isSucceed(boolean issucceed) {

	}

	@Override
	public void showSuggestMsg() {
		if (showProgress != null) {
			showProgress = null;
		}
		// A fresh ShowProgress is fetched on every call. Showing it is posted to handler and
		// skipped once the activity is finishing.
		showProgress = ShowProgress.getInstance(MyDownload_Activity.this,
				getResources().getString(R.string.loading));

		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!MyDownload_Activity.this.isFinishing()) {
					showProgress.showProgress(MyDownload_Activity.this);
				}
			}
		});
	}

	@Override
	public void hideSuggestMsg() {

	}

	@Override
	public void showResult(int requestCode, Object obj) {

	}

	@Override
	public void doQuery() {

	}

	private void dataIsEmpty() {

	}

	/**
	 * Video rows for ListAdapter2 in mydownload_list, rebuilt by getAllVideoFiles and indexed by
	 * deleteDialog with type 1.
	 */
	public ArrayList<MyDownloadListBean> dlist = new ArrayList<MyDownloadListBean>();
	/**
	 * Audio rows for ListAdapter in mydownload_list2, rebuilt by getAllFiles and indexed by
	 * deleteDialog with other types.
	 */
	public ArrayList<MyDownloadListBean> dlist2 = new ArrayList<MyDownloadListBean>();
	private List<String> delString = new ArrayList<String>();

	/**
	 * Saved book records. getAllFiles deletes all audio files when this list is empty, and
	 * deleteDialog removes the record whose lastModified equals a deleted file's.
	 */
	List<BookSectionListBean> blist = new ArrayList<BookSectionListBean>();
	List<BookSectionListBean> blist2 = new ArrayList<BookSectionListBean>();

	public SaveListUtil saveListUtil;

	/**
	 * Maps an mp4 file name to its title for finished downloads. It is filled from
	 * MyDownloadFileInfo.txt and is not cleared between scans.
	 */
	Map<String, Object> map = new HashMap<String, Object>();

	// 有声书列表
	class ListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return dlist2.size();
		}

		@Override
		public Object getItem(int position) {

			return dlist2.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; rows are addressed by position only.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewHolder;
			// A recycled row reuses the views cached in its ViewHolder tag instead of looking them
			// up again.
			if (convertView == null) {

				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(MyDownload_Activity.this)
						.inflate(R.layout.adapter_mydownload_item, null);

				viewHolder.mydownload_item_icon = (ImageView) convertView
						.findViewById(R.id.mydownload_item_icon);
				viewHolder.mydownload_item_title = (TextView) convertView
						.findViewById(R.id.mydownload_item_title);
				viewHolder.mydownload_item_content = (TextView) convertView
						.findViewById(R.id.mydownload_item_content);
				viewHolder.mydownload_item_ischoose = (ImageView) convertView
						.findViewById(R.id.mydownload_item_ischoose);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Only mp3 rows set the icon. Rows of other types keep whatever icon the inflated or
			// recycled view already shows.
			if (dlist2.get(position).getType().equals("mp3")) {
				viewHolder.mydownload_item_icon
						.setImageResource(R.drawable.transparent_bg_image);
			}
			viewHolder.mydownload_item_title.setText(dlist2.get(position)
					.getName());
			if (isStartDelete) {
				viewHolder.mydownload_item_ischoose.setVisibility(View.VISIBLE);
			} else {
				viewHolder.mydownload_item_ischoose
						.setVisibility(View.INVISIBLE);
			}

			// The listener captures this row's position, so the delete dialog acts on index
			// position of dlist2 as it was when the row was bound.
			viewHolder.mydownload_item_ischoose
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							deleteDialog(position, 2);

						}

					});

			// Tapping an audio row itself does nothing; only the marker reacts.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			return convertView;
		}

	}

	/**
	 * Caches the views of one adapter_mydownload_item row for ListAdapter. mydownload_item_content
	 * is looked up, but neither adapter sets it.
	 */
	public class ViewHolder {
		// 有声书
		private ImageView mydownload_item_icon;
		private TextView mydownload_item_title;
		private TextView mydownload_item_content;
		private ImageView mydownload_item_ischoose;
	}
	// 微课

	public class ViewHolder2 {
		/**
		 * Holds the same row views for ListAdapter2. Each ListView recycles only its own rows, so
		 * a view tagged with one holder type never reaches the other adapter.
		 */
		private ImageView mydownload_item_icon;
		private TextView mydownload_item_title;
		private TextView mydownload_item_content;
		private ImageView mydownload_item_ischoose;
	}

	class ListAdapter2 extends BaseAdapter {
		@Override
		public int getCount() {
			return dlist.size();
		}

		@Override
		public Object getItem(int position) {

			return dlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			ViewHolder2 viewHolder2;
			if (convertView == null) {
				viewHolder2 = new ViewHolder2();
				convertView = LayoutInflater.from(MyDownload_Activity.this)
						.inflate(R.layout.adapter_mydownload_item, null);

				viewHolder2.mydownload_item_icon = (ImageView) convertView
						.findViewById(R.id.mydownload_item_icon);
				viewHolder2.mydownload_item_title = (TextView) convertView
						.findViewById(R.id.mydownload_item_title);
				viewHolder2.mydownload_item_content = (TextView) convertView
						.findViewById(R.id.mydownload_item_content);
				viewHolder2.mydownload_item_ischoose = (ImageView) convertView
						.findViewById(R.id.mydownload_item_ischoose);
				convertView.setTag(viewHolder2);
			} else {
				viewHolder2 = (ViewHolder2) convertView.getTag();
			}

			// Every video row sets the transparent icon, so a recycled row never keeps an earlier
			// icon.
			viewHolder2.mydownload_item_icon
					.setImageResource(R.drawable.transparent_bg_image);
			viewHolder2.mydownload_item_title.setText(dlist.get(position)
					.getName());
			if (isStartDelete) {
				viewHolder2.mydownload_item_ischoose.setVisibility(View.VISIBLE);
			} else {
				viewHolder2.mydownload_item_ischoose
						.setVisibility(View.INVISIBLE);
			}

			viewHolder2.mydownload_item_ischoose
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View view) {
							deleteDialog(position, 1);

						}

					});

			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					// Opens Video_Activity with the file path as "video" and the displayed title
					// as "title".
					Intent intent = new Intent(MyDownload_Activity.this,
							Video_Activity.class);
					intent.putExtra("video", dlist.get(position).getPath());
					intent.putExtra("title", dlist.get(position).getName());
					ScreenManager.getScreenManager().StartPage(
							MyDownload_Activity.this, intent, true);
				}
			});
			return convertView;
		}
	}

	// 根据创建时间降序排列
	public class FileComparator2 implements Comparator<BookSectionListBean> {

		@Override
		public int compare(BookSectionListBean file1, BookSectionListBean file2) {
			// Newer records sort first: lastModified 20 against 10 returns -1, placing 20 ahead.
			// Equal values return 1, never 0.
			if (file1.getLastModified() > file2.getLastModified()) {// 最后修改时间
				return -1;
			} else {
				return 1;
			}
		}
	}

	// 根据创建时间降序排列
	public class FileComparator implements Comparator<MyDownloadListBean> {

		@Override
		public int compare(MyDownloadListBean file1, MyDownloadListBean file2) {
			// Same descending order for list beans: 20 against 10 returns -1. Ties return 1
			// whichever bean comes first.
			if (file1.getLastModified() > file2.getLastModified()) {// 最后修改时间
				return -1;
			} else {
				return 1;
			}
		}
	}

}
