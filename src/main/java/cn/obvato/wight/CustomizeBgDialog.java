/*
 * A dialog built from the alert_bg_dialog layout whose title, message, custom-view and button
 * areas are filled through setters. Every constructor sets the content view first, and each setter
 * depends on it because it finds its panel by id. Most setters make their panel visible and then
 * fill its view. The panel ids come from the support design R class, while the title and button
 * ids come from the app's own R. The show helpers size the window and then show it, with widths
 * taken from Static.windos_With_.
 */
package cn.obvato.wight;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.manman.airysgj.R;
import cn.obvato.util.Static;

public class CustomizeBgDialog extends Dialog {
	public Context mContext;
	
	public CustomizeBgDialog(Context context) {
		 super(context, R.style.AlertDialogStyle);  
		 this.mContext = context;
		 	setContentView(R.layout.alert_bg_dialog);
		 
			setTitle(R.string.warm_prompt);
	 
	}
	/**
	 * Uses the given string as the title text and R.drawable.dialog_image as the icon, instead of
	 * the default warm_prompt title.
	 */
	public CustomizeBgDialog(Context context,String title) {
		 super(context, R.style.AlertDialogStyle);  
		 this.mContext = context;
		 	setContentView(R.layout.alert_bg_dialog);
		 
			setTitleImage(title, R.drawable.dialog_image);
	 
	}
	

	public CustomizeBgDialog(Context context, int theme) {
		super(context, theme);  
		setContentView(R.layout.alert_bg_dialog);
	 

		setTitle(R.string.warm_prompt);
	}

	/**
	 * The warm_prompt title is filled in only when cancelable is true; otherwise the title panel
	 * is left as the layout defines it.
	 */
	public CustomizeBgDialog(Context context, boolean cancelable) {
		super(context, R.style.AlertDialogStyle);  
		setContentView(R.layout.alert_bg_dialog);
     
		if (cancelable) {
			setTitle(R.string.warm_prompt);
		}
	}

	public void setContentPanelVisible() {
		LinearLayout LinearLayoutcustomPanel = ((LinearLayout) findViewById(android.support.design.R.id.contentPanel));
		LinearLayoutcustomPanel.setVisibility(View.VISIBLE);
	}

	/**
	 * Despite its name, this method hides the message view by setting it to GONE.
	 */
	public void setMessageVisible() {
		((TextView) findViewById(android.support.design.R.id.message))
				.setVisibility(View.GONE);
	}

	public void setTitleImage(String title, int id) {
		View paView = findViewById(R.id.title_panel);
		paView.setVisibility(View.VISIBLE);
		TextView textView = (TextView) paView
				.findViewById(R.id.dialog_title_text);
		textView.setText(title);
		ImageView imageView = (ImageView) paView.findViewById(R.id.dialog_icon);
		imageView.setImageResource(id);
	}

	/**
	 * This override writes to the layout's own title panel instead of the window title, and it
	 * always resets the icon to dialog_image.
	 */
	@Override
	public void setTitle(int id) {
		View paView = findViewById(R.id.title_panel);
		paView.setVisibility(View.VISIBLE);
		TextView textView = (TextView) paView
				.findViewById(R.id.dialog_title_text);
		textView.setText(id);
		ImageView imageView = (ImageView) paView.findViewById(R.id.dialog_icon);
		imageView.setImageResource(R.drawable.dialog_image);
	}

	/**
	 * Changes only the title text and leaves the icon as it was set before.
	 */
	public void setTitleString(String message) {
		View paView = findViewById(R.id.title_panel);
		paView.setVisibility(View.VISIBLE);
		TextView textView = (TextView) paView
				.findViewById(R.id.dialog_title_text);
		textView.setText(message);
	}

	public void setMessage(CharSequence message) {
		View paView = findViewById(android.support.design.R.id.contentPanel);
		paView.setVisibility(View.VISIBLE);
		TextView textView = (TextView) paView
				.findViewById(android.support.design.R.id.message);
		textView.setText(message);
	}
	//左对齐
	public void setMessageLift(CharSequence message) {
		View paView = findViewById(android.support.design.R.id.contentPanel);
		paView.setVisibility(View.VISIBLE);
		TextView textView = (TextView) paView
				.findViewById(android.support.design.R.id.message);
		textView.setText(message);
		// Sets a fixed gravity value for the message; the padding below is in pixels, 60 on the
		// left and 20 on the right.
		textView.setGravity(0x800003);  

		textView.setPadding(60,0,20,0);  
	
	}

	public void setCustomView(View customContView) {
		View paView = findViewById(android.support.design.R.id.customPanel);
		paView.setVisibility(View.VISIBLE);
		FrameLayout frameCustom = (FrameLayout) paView
				.findViewById(android.support.design.R.id.custom);
		// Views are added without clearing the frame, so repeated calls stack them; ClearContent
		// removes them all.
		frameCustom.addView(customContView);
	}

	public void ClearContent() {
		View paView = findViewById(android.support.design.R.id.customPanel);
		FrameLayout frameCustom = (FrameLayout) paView
				.findViewById(android.support.design.R.id.custom);
		frameCustom.removeAllViews();
	}

	/**
	 * The left button is the positiveButton view in the layout.
	 */
	public void setLeftButton(int textId, View.OnClickListener clickListener) {
		View paView = findViewById(android.support.design.R.id.buttonPanel);
		paView.setVisibility(View.VISIBLE);
		Button npButton = (Button) paView.findViewById(R.id.positiveButton);
		npButton.setVisibility(View.VISIBLE);
		npButton.setText(textId);
		npButton.setOnClickListener(clickListener);
	}

	public void setCenterButton(int textId, View.OnClickListener clickListener) {
		View paView = findViewById(android.support.design.R.id.buttonPanel);
		paView.setVisibility(View.VISIBLE);
		Button neuButton = (Button) paView.findViewById(R.id.neutralButton);
		neuButton.setVisibility(View.VISIBLE);
		neuButton.setText(textId);
		neuButton.setOnClickListener(clickListener);
	}

	/**
	 * setRightButton and setCancel both configure negativeButton, so whichever is called last
	 * decides its text and listener.
	 */
	public void setRightButton(int textId, View.OnClickListener clickListener) {
		View paView = findViewById(android.support.design.R.id.buttonPanel);
		paView.setVisibility(View.VISIBLE);
		Button nvButton = (Button) paView.findViewById(R.id.negativeButton);
		nvButton.setVisibility(View.VISIBLE);
		nvButton.setText(textId);
		nvButton.setOnClickListener(clickListener);
	}

	/**
	 * Hides only the negative button, while the button panel itself is made visible.
	 */
	public void setRightButtonCancel() {
		View paView = findViewById(android.support.design.R.id.buttonPanel);
		paView.setVisibility(View.VISIBLE);
		Button nvButton = (Button) paView.findViewById(R.id.negativeButton);
		nvButton.setVisibility(View.GONE);

	}

	public void setCancel(int textId, View.OnClickListener clickListener) {
		View paView = findViewById(android.support.design.R.id.buttonPanel);
		paView.setVisibility(View.VISIBLE);
		Button nvButton = (Button) paView.findViewById(R.id.negativeButton);
		nvButton.setVisibility(View.VISIBLE);
		nvButton.setText(textId);
		nvButton.setOnClickListener(clickListener);
	}

	/**
	 * 自定义宽高
	 */
	public void CustomizeShow(int width, int height) {
		// The layout is set before show(), so the dialog opens at this size.
		getWindow().setLayout(width, height);
		show();
	}

	public void FullWithCostomizeShow() {
		// Integer arithmetic, so a value of 1080 gives 1080 * 7 / 8 = 945 pixels; the height wraps
		// the content.
		CustomizeShow(Static.windos_With_ * 7 / 8, WindowManager.LayoutParams.WRAP_CONTENT);
	}

	public void HalfWithCostomizeShow() {
		// For example, 1080 / 2 = 540 pixels wide, with the height wrapping the content.
		CustomizeShow(Static.windos_With_ / 2, WindowManager.LayoutParams.WRAP_CONTENT);
	}

	
}
