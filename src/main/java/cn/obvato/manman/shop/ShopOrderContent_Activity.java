/*
 * Shows the details of one exchange order and lets the user confirm it. Every displayed value
 * comes from string extras on the launching intent, and setTitle maps the status code to labels,
 * the delivery line and the exchange button's visibility. Pressing the button opens a confirmation
 * dialog. Confirming calls updateStatus, which posts a request with the order id through
 * LLAsyPostImageTask. showResult receives the reply by task id, and a success code switches both
 * status labels and hides the button. Back controls set result 1 before finishing so the opener
 * can react.
 */
package cn.obvato.manman.shop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import com.hyphenate.chatuidemo.widget.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 兑换订单详情
 * 
 * 
 */
public class ShopOrderContent_Activity extends BaseActivity implements Qry,
		View.OnClickListener {

	private LinearLayout back_image_left;
	private LinearLayout liner_goodstype;
	private ShowProgress showProgress;
	private Commonality commonality;
	private TextView shop_ordercontent_title;
	private TextView shop_ordercontent_num;
	private TextView shop_orderlist_goldnum;
	private TextView shop_orderlist_diamondnum;
	private TextView shop_orderlist_crystalnum;
	private TextView shop_ordercontent_status;
	private TextView shop_ordercontent_status2;
	private TextView shop_ordercontent_express;
	private TextView shop_ordercontent_namephone;
	private TextView shop_ordercontent_address;
	private TextView shop_ordercontent_fahuodate;
	private TextView shop_ordercontent_createdate;
	private TextView shop_ordercontent_ordernumber;
	private Button shop_ordercontent_exchange;
	private ImageView shop_ordercontent_img;
	private String logo;
	private CustomizeToast customizeToast;
	private Intent intent;
	protected CustomizeBgDialog m_updateDlg = null;
	/**
	 * Replaced in setTitle by the intent's "id" extra and formatted into the update-status URL by
	 * updateStatus.
	 */
	private String orderId="";
	private DisplayImageOptions options;

	public void initView() {
		setContentView(R.layout.activity_shop_ordercontent);
		// Images are cached in memory and on disc and drawn with 10-pixel rounded corners. RGB_565
		// uses 2 bytes per pixel instead of 4 for ARGB_8888. The launcher icon is shown while
		// loading, for an empty URI and on failure.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher)
				.displayer(new RoundedBitmapDisplayer(10)).build();
		customizeToast = new CustomizeToast(this);
		intent = getIntent();
		setTitle();
	}

	private void setTitle() {
		ImageView item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		TextView item2 = (TextView) findViewById(R.id.item2);
		item2.setVisibility(View.VISIBLE);
		item2.setText(getResources().getString(R.string.shop_ordercontent_title));
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		back_image_left.setVisibility(View.VISIBLE);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		liner_goodstype.setVisibility(View.VISIBLE);
		shop_ordercontent_status = (TextView) findViewById(R.id.shop_ordercontent_status);
		shop_ordercontent_express = (TextView) findViewById(R.id.shop_ordercontent_express);
		shop_ordercontent_namephone = (TextView) findViewById(R.id.shop_ordercontent_namephone);
		shop_ordercontent_address = (TextView) findViewById(R.id.shop_ordercontent_address);
		shop_ordercontent_fahuodate = (TextView) findViewById(R.id.shop_ordercontent_fahuodate);
		shop_ordercontent_status2 = (TextView) findViewById(R.id.shop_ordercontent_status2);

		shop_ordercontent_title = (TextView) findViewById(R.id.shop_ordercontent_title);
		shop_ordercontent_num = (TextView) findViewById(R.id.shop_ordercontent_num);
		shop_orderlist_goldnum = (TextView) findViewById(R.id.shop_orderlist_goldnum);
		shop_orderlist_diamondnum = (TextView) findViewById(R.id.shop_orderlist_diamondnum);
		shop_orderlist_crystalnum = (TextView) findViewById(R.id.shop_orderlist_crystalnum);
		shop_ordercontent_createdate = (TextView) findViewById(R.id.shop_ordercontent_createdate);
		shop_ordercontent_ordernumber = (TextView) findViewById(R.id.shop_ordercontent_ordernumber);
		shop_ordercontent_exchange = (Button) findViewById(R.id.shop_ordercontent_exchange);
		shop_ordercontent_exchange.setOnClickListener(this);
		shop_ordercontent_img = (ImageView) findViewById(R.id.shop_ordercontent_img);
		// The intent must carry non-null "logo" and "status" extras, because both are dereferenced
		// below without a null check.
		logo = intent.getStringExtra("logo");
		// The cast requires the image's parent in activity_shop_ordercontent to be a FrameLayout;
		// any other parent throws ClassCastException.
		FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) shop_ordercontent_img
				.getLayoutParams();
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		// Both sides derive from the screen width, so the image is square. For example, a
		// 1080-pixel-wide screen gives 540, and 540 * 7 / 16 = 236 after integer division.
		int width = size.x / 2;
		int height = size.x / 2;
		linearParams.width = width * 7 / 16;
		linearParams.height = height * 7 / 16;
		// With an empty logo no load is started, and the image keeps what the layout defines.
		if (!logo.equals("")) {
			mImagerLoader.displayImage(Static.getShopImageURL(logo),
					shop_ordercontent_img, options);
		}
		orderId=intent.getStringExtra("id");
		// Statuses "0" and "1" share the top4 label. Status "2" shows top5 and top2 and is the
		// only branch that leaves the exchange button as the layout sets it. Status "3" also hides
		// the delivery line. Any other value changes nothing here.
		if (intent.getStringExtra("status").equals("0")||intent.getStringExtra("status").equals("1")) {
			shop_ordercontent_status.setText(getResources().getString(
					R.string.shop_orderlist_top4));
			shop_ordercontent_status2.setText(getResources().getString(
					R.string.shop_orderlist_top4));
			shop_ordercontent_exchange.setVisibility(View.GONE);
		}else if (intent.getStringExtra("status").equals("2")) {
			shop_ordercontent_status.setText(getResources().getString(
					R.string.shop_orderlist_top5));
			shop_ordercontent_status2.setText(getResources().getString(
					R.string.shop_orderlist_top2));
		}else if (intent.getStringExtra("status").equals("3")) {
			shop_ordercontent_status.setText(getResources().getString(
					R.string.shop_orderlist_top7));
			shop_ordercontent_status2.setText(getResources().getString(
					R.string.shop_orderlist_top7));
			shop_ordercontent_express.setVisibility(View.INVISIBLE);
			shop_ordercontent_exchange.setVisibility(View.GONE);
			
		}else if (intent.getStringExtra("status").equals("4")) {
			shop_ordercontent_status.setText(getResources().getString(
					R.string.shop_orderlist_top6));
			shop_ordercontent_status2.setText(getResources().getString(
					R.string.shop_orderlist_top6));
			shop_ordercontent_exchange.setVisibility(View.GONE);
			
		}
		// When a courier name is present, the line reads courier name, courier label, spaces,
		// number label, then deliveryNo. Otherwise statuses "2" and "4" get tips2 and every other
		// status gets tips1.
		if (intent.getStringExtra("expressDelivery") != null
				&& !intent.getStringExtra("expressDelivery").equals("")) {
			shop_ordercontent_express.setText(intent
					.getStringExtra("expressDelivery")
					+ getResources().getString(R.string.shop_ordercontent_kuaidi)
					+ "         "
					+ getResources().getString(
							R.string.shop_ordercontent_danhao)
					+ intent.getStringExtra("deliveryNo"));
		} else {
			if (intent.getStringExtra("status").equals("2")|| intent.getStringExtra("status").equals("4")) {
				shop_ordercontent_express.setText(getResources().getString(
						R.string.shop_ordercontent_tips2));
			} else {
				shop_ordercontent_express.setText(getResources().getString(
						R.string.shop_ordercontent_tips1));
			}

		}

		shop_ordercontent_namephone.setText(intent.getStringExtra("namePhone"));
		shop_ordercontent_address.setText(intent.getStringExtra("address"));
		shop_ordercontent_fahuodate.setText(intent.getStringExtra("fahuodate"));
		shop_ordercontent_title.setText(intent.getStringExtra("title"));
		shop_ordercontent_num.setText(intent.getStringExtra("orderNum"));
		String gold = intent.getStringExtra("gold");
		// Same rule as for diamond and crystal below: null, "", or the text "null" displays "0".
		if (gold != null && !gold.equals("") && !gold.equals("null")) {
			shop_orderlist_goldnum.setText(gold);
		} else {
			shop_orderlist_goldnum.setText("0");
		}

		String diamond = intent.getStringExtra("diamond");
		if (diamond != null && !diamond.equals("") && !diamond.equals("null")) {
			shop_orderlist_diamondnum.setText(diamond);
		} else {
			shop_orderlist_diamondnum.setText("0");
		}
		String crystal = intent.getStringExtra("crystal");
		if (crystal != null && !crystal.equals("") && !crystal.equals("null")) {
			shop_orderlist_crystalnum.setText(crystal);
		} else {
			shop_orderlist_crystalnum.setText("0");
		}
		shop_ordercontent_createdate.setText(intent.getStringExtra("createDate"));
		shop_ordercontent_ordernumber.setText(intent.getStringExtra("orderNumber"));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	public void doQuery() {

	}

	public void isSucceed(boolean succeed) {

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item1:
			// The result must be set before finish(), because the opener's onActivityResult
			// receives resultCode 1 only when this activity closes.
			setResult(1, new Intent());
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.back_image_left:
			setResult(1, new Intent());
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.shop_ordercontent_exchange:
			openUpdateDialog();
			break;
		default:
			break;

		}
	}
	
	public void updateStatus() {
		// The body map stays empty, and the order id travels only in the URL.
		// Static.shopUpdateOrderStatus is the task id that showResult matches to recognise this
		// reply.
		Map<String, String> map = new HashMap<String, String>();
		LLAsyPostImageTask task = new LLAsyPostImageTask("1",true, this,
				this, true, true);
		HttpQry qry = new HttpQry("POST",Static.shopUpdateOrderStatus,
				String.format(Static.urlShopUpdateOrderStatus,orderId), map, (File[]) null);
		task.execute(qry);

	}

	public void showSuggestMsg() {
		if (showProgress != null) {
			showProgress = null;
		}
		showProgress = ShowProgress.getInstance(this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			public void run() {
				if (!isFinishing()) {
					showProgress.showProgress(ShopOrderContent_Activity.this);
				}
			}
		});
	}

	public void showResult(int taskId, Object data) {
		// data is expected to be a Commonality. Code 1 means success; otherwise login_status "2"
		// sends the user to log in, and any other failure toasts the server's desc. A null reply
		// shows a fixed failure toast.
		if (taskId == Static.shopUpdateOrderStatus) {
			Commonality commonality = (Commonality) data;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					shop_ordercontent_status.setText(getResources().getString(
							R.string.shop_orderlist_top6));
					shop_ordercontent_status2.setText(getResources().getString(
							R.string.shop_orderlist_top6));
					shop_ordercontent_exchange.setVisibility(View.GONE);
					customizeToast.SetToastShow(getResources().getString(
							R.string.shop_updateorder_tips3));
				} else {
					if (commonality.getLogin_status().equals("2")) {
						returnLogin();
					} else {
						customizeToast.SetToastShow(commonality.getDesc());
					}
				}
			} else {
				customizeToast.SetToastShow("操作失败！");
			}
		}
		// A successful token login marks the user logged in both in preferences and in
		// Static.isLog. A failure or a null reply returns to the login page.
		if (taskId == Static.loginByToken) {
			Commonality commonality = (Commonality) data;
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


	/**
	 * 打开确认兑换
	 */
	public void openUpdateDialog() {
		// A new dialog is built on every press and stored in the field. The button listeners read
		// m_updateDlg when clicked, so they dismiss whichever dialog the field holds at that
		// moment.
		m_updateDlg = new CustomizeBgDialog(this);
		m_updateDlg.setTitle(R.string.article_submittitle_string);
		m_updateDlg.setMessage(getResources().getString(R.string.shop_updateorder_tips2));
		m_updateDlg.setLeftButton(R.string.common_cancel,
				new View.OnClickListener() {

					public void onClick(View arg0) {
						m_updateDlg.dismiss();
					}

				});
		m_updateDlg.setRightButton(R.string.dilog_ok,
				new View.OnClickListener() {

					public void onClick(View arg0) {
						// The dialog is dismissed before the request starts, so the loading
						// indicator from showSuggestMsg is not drawn behind it.
						m_updateDlg.dismiss();
						updateStatus();
					    
					}

				});

		m_updateDlg.FullWithCostomizeShow();
	}

	public void hideSuggestMsg() {

	}

	private static class ViewHolderFocus {
		ImageView imageView;
	}
	
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
