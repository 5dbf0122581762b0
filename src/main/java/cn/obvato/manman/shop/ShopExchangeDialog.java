/*
 * A bottom dialog for exchanging a shop item that shows stock, three currency counts, the delivery
 * contact and an image, with a quantity field bounded by stock. setBabyContent must run first,
 * because only it binds the quantity field and stores the stock that addNum, the watcher and
 * getOrderNum rely on. The button setters only attach caller listeners, so the count changes only
 * when those listeners call addNum or minusNum.
 */
package cn.obvato.manman.shop;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.manman.airysgj.R;
import cn.obvato.util.Static;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ShopExchangeDialog extends Dialog {
	
	private DisplayImageOptions options;
	/**
	 * The last count computed by addNum or minusNum. Typed edits do not update it.
	 */
	public int orderNum=1;
	public String kucuns;
	public ImageView shop_exchange_addbtn,shop_exchange_minusbtn;
	public EditText shop_exchange_textnum;
	/**
	 *图片缓存
	 */
	protected ImageLoader mImagerLoader = ImageLoader.getInstance();
	
	
	public ShopExchangeDialog(Context context) {
		super(context, R.style.shop_dialog_bottom_full);
		mContext = context;
		setContentView(R.layout.alert_shop_exchange_dialog);
	}
	
	public Context mContext;
	/**
	 * kucun is only label text, while stock is the number used for every cap.
	 */
	public void setBabyContent(String kucun,String goldNum,String diamondNum,String crystalNum,String namePhone,String address,String url,String stock){

		kucuns = stock;
		TextView shop_exchange_kucuntext = (TextView)findViewById(R.id.shop_exchange_kucun);
		TextView shop_exchange_goldnumtext = (TextView)findViewById(R.id.shop_exchange_goldnum);
		TextView shop_exchange_diamondnumtext = (TextView)findViewById(R.id.shop_exchange_diamondnum);
		TextView shop_exchange_crystalnumtext = (TextView)findViewById(R.id.shop_exchange_crystalnum);
		TextView shop_exchange_namephonetext = (TextView)findViewById(R.id.shop_exchange_namephone);
		TextView shop_exchange_addresstext = (TextView)findViewById(R.id.shop_exchange_address);
		ImageView shop_exchange_imgtext = (ImageView)findViewById(R.id.shop_exchange_img);
		shop_exchange_textnum = (EditText)findViewById(R.id.shop_exchange_textnum);
		
		shop_exchange_kucuntext.setText(kucun);
		// A count that is null, empty or the literal text "null" is shown as 0.
		if(goldNum==null||goldNum.equals("")||goldNum.equals("null")){
			shop_exchange_goldnumtext.setText("0");
		}else{
			shop_exchange_goldnumtext.setText(goldNum);
		}
		if(diamondNum==null||diamondNum.equals("")||diamondNum.equals("null")){
			shop_exchange_diamondnumtext.setText("0");
		}else{
			shop_exchange_diamondnumtext.setText(diamondNum);
		}
		if(crystalNum==null||crystalNum.equals("")||crystalNum.equals("null")){
			shop_exchange_crystalnumtext.setText("0");
		}else{
			shop_exchange_crystalnumtext.setText(crystalNum);
		}
		
		// An empty contact hides its row but still sets the address. namePhone must not be null,
		// since equals is called on it.
		if(namePhone.equals("")){
			shop_exchange_namephonetext.setText(namePhone);
			shop_exchange_addresstext.setText(address);
			shop_exchange_namephonetext.setVisibility(View.GONE);
		}else{
			shop_exchange_namephonetext.setVisibility(View.VISIBLE);
			shop_exchange_namephonetext.setText(namePhone);
			shop_exchange_addresstext.setText(address);
		}
		
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher)
				.displayer(new RoundedBitmapDisplayer(10)).build();
		FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) shop_exchange_imgtext
				.getLayoutParams(); // 取图片控件当前的布局参数
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		Point outSize = new Point();
		int screenWidth = wm.getDefaultDisplay().getWidth();
		int screenHeight = wm.getDefaultDisplay().getHeight();

		// The image is a square 7/32 of the screen width, using integer division: a width of 1080
		// gives 7560/32 = 236 pixels.
		linearParams.height = 7 * screenWidth / 32;
		linearParams.width = 7 * screenWidth / 32;
		
		// An empty url leaves the placeholder; otherwise the image loads with corners rounded at
		// radius 10.
		if (!url.equals("")) {
			mImagerLoader.displayImage(Static.getShopImageURL(url), shop_exchange_imgtext, options);
		}
		
		shop_exchange_textnum.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String text = shop_exchange_textnum.getText().toString();
				// Typing 15 with stock "10" replaces the text with 10. That fires the watcher
				// again, but it stops because 10 is not above 10.
				if(!text.equals("")&&Integer.parseInt(text)>Integer.parseInt(stock)){
					shop_exchange_textnum.setText(""+stock);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	
	/**
	 * Only the label changes; the caps keep the stock given to setBabyContent.
	 */
	public void updateKucun(String kucun){
		TextView shop_exchange_kucuntext = (TextView)findViewById(R.id.shop_exchange_kucun);
		shop_exchange_kucuntext.setText(kucun);
	}
	
	/**
	 * Unlike setBabyContent, this always shows the contact row, even for an empty string.
	 */
	public void setAddressContent(String namePhone,String address){
		TextView shop_exchange_namephonetext = (TextView)findViewById(R.id.shop_exchange_namephone);
		TextView shop_exchange_addresstext = (TextView)findViewById(R.id.shop_exchange_address);
		
		shop_exchange_namephonetext.setVisibility(View.VISIBLE);
		shop_exchange_namephonetext.setText(namePhone);
		shop_exchange_addresstext.setText(address);
	}
	/**
	 * 减1法
	 * @param clickLis
	 */
	public void setMinusButton(android.view.View.OnClickListener clickLis){
		ImageView shop_exchange_minusbtn = (ImageView)findViewById(R.id.shop_exchange_minusbtn);
		shop_exchange_minusbtn.setOnClickListener(clickLis);
	}
	
	public void minusNum(){
		if(shop_exchange_textnum.getText().toString().equals("")){
			orderNum=0;
		}else{
			orderNum=Integer.parseInt(shop_exchange_textnum.getText().toString());
		}
		// The lower bound is 1. An empty field counts as 0 and 1 stays 1, so only values of 2 or
		// more drop, for example 3 becomes 2.
		if(orderNum>=2){
			shop_exchange_textnum.setText(""+(orderNum-1));
			orderNum=orderNum-1;
		}
	}
	/**
	 * 加1法
	 * @param clickLis
	 */
	public void setAddButton(android.view.View.OnClickListener clickLis){
		ImageView shop_exchange_addbtn = (ImageView)findViewById(R.id.shop_exchange_addbtn);
		shop_exchange_addbtn.setOnClickListener(clickLis);
	}
	
	public void addNum(){
		if(shop_exchange_textnum.getText().toString().equals("")){
			orderNum=0;
		}else{
			orderNum=Integer.parseInt(shop_exchange_textnum.getText().toString());
		}
		// The upper bound is stock. An empty field becomes 1 if stock is positive, and with stock
		// 5 a value of 5 stays.
		if(orderNum<Integer.parseInt(kucuns)){
			shop_exchange_textnum.setText(""+(orderNum+1));
			orderNum=orderNum+1;
		}
	}
	/**
	 * The quantity shown in the field: the initial 1, a typed value (capped at stock by the
	 * watcher) or the last value set by addNum or minusNum. An empty field counts as 0.
	 */
	public String getOrderNum(){
		String text=shop_exchange_textnum.getText().toString();
		// Parsing and reprinting drops leading zeros, so "007" is returned as "7".
		return text.equals("")?"0":""+Integer.parseInt(text);
	}
	
	
	
	/**
	 * 设置关闭按钮
	 * @param clickLis
	 */
	public void setCloseButton(android.view.View.OnClickListener clickLis){
		ImageView shop_exchange_close = (ImageView)findViewById(R.id.shop_exchange_close);
		shop_exchange_close.setOnClickListener(clickLis);
	}
	/**
	 * 设置地址选择按钮
	 * @param clickLis
	 */
	public void setChooseButton(android.view.View.OnClickListener clickLis){
		LinearLayout shop_exchange_choosebtn = (LinearLayout)findViewById(R.id.shop_exchange_choosebtn);
		shop_exchange_choosebtn.setOnClickListener(clickLis);
	}
	/**
	 * 设置确定按钮
	 * @param clickLis
	 */
	public void setConfirmButton(android.view.View.OnClickListener clickLis){
		Button shop_exchange_confirm = (Button)findViewById(R.id.shop_exchange_confirm);
		shop_exchange_confirm.setOnClickListener(clickLis);
	}
	
	
	/**
	 * Only shows the dialog; its contents come from earlier setBabyContent and setter calls.
	 */
	public void ShopExchangeDialogShow(){
		show();
	}
	
}
