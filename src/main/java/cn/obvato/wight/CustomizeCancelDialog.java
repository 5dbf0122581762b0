/*
 * Builds a styled prompt dialog from the alert_cancel_dialog layout, whose title, message,
 * custom-content and button panels are found by id and made visible when a setter fills them. Each
 * constructor sets the layout first and then fills the title, so later findViewById calls have a
 * view tree to search. Callers fill panels with the setters, then display the dialog through
 * CustomizeShow or a width preset, which sizes the window before showing it. The right, cancel and
 * hide-right setters all act on the same negativeButton view.
 */
package cn.obvato.wight;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.manman.airysgj.R;
import cn.obvato.util.Static;

public class CustomizeCancelDialog extends Dialog {

	/**
	 * Set only by the first two constructors; the int and boolean constructors leave it null.
	 */
	public Context mContext;

	public CustomizeCancelDialog(Context context) {
		super(context, R.style.AlertDialogStyle);
		mContext=context;
		// The layout must be set before setTitle, because the overridden setTitle looks its views
		// up in this content.
		setContentView(R.layout.alert_cancel_dialog);
		this.setTitle(R.string.warm_prompt);
	}

	/**
	 * The text argument is not used; the dialog gets only the default title.
	 */
	public CustomizeCancelDialog(Context context, String text) {
		super(context, R.style.AlertDialogStyle);
		mContext=context;
		setContentView(R.layout.alert_cancel_dialog);
		this.setTitle(R.string.warm_prompt);
	}

	public CustomizeCancelDialog(Context context, int theme) {
		super(context, R.style.AlertDialogStyle);
		setContentView(R.layout.alert_cancel_dialog);
		this.setTitle(R.string.warm_prompt);
	}

	public CustomizeCancelDialog(Context context,boolean hasTitle) {
		super(context, R.style.AlertDialogStyle);
		setContentView(R.layout.alert_cancel_dialog);
		// With hasTitle false the title panel keeps the visibility the layout gives it.
		if(hasTitle)
			this.setTitle(R.string.warm_prompt);
		
	}

	/**
	 * Show the contentPanel View
	 */
	public void setContentPanelVisible() {
		// The cast fails if the view with the contentPanel id is not a LinearLayout.
		LinearLayout contentPanel = (LinearLayout) this
				.findViewById(android.support.design.R.id.contentPanel);
		contentPanel.setVisibility(View.VISIBLE);

	}
	
	public void setMessageVisible(){
		TextView text=(TextView)this.findViewById(android.support.design.R.id.message);
		// Hides the message view with GONE so it takes no space; setMessage only shows the parent
		// panel and does not make this view visible again.
		text.setVisibility(View.GONE);
	}
	
    /**
     * Works like setTitle but takes the title string and icon resource from the caller instead of
     * a string resource and dialog_image.
     */
    public void setTitleImage(String message,int img){
    	View titlePanel = this
				.findViewById(R.id.title_panel);
		titlePanel.setVisibility(View.VISIBLE);

		TextView text = (TextView) titlePanel
				.findViewById(R.id.dialog_title_text);
		text.setText(message);
		ImageView image = (ImageView) titlePanel
				.findViewById(R.id.dialog_icon);
		image.setImageResource(img);
    }
	/**
	 * Set the Dialog title from resource
	 * 
	 * @param title
	 */
	@Override
	public void setTitle(int title) {
		// Overrides Dialog.setTitle(int) so the title goes into the layout's own title panel with
		// the default dialog_image icon, not the window title.
		View titlePanel = this
				.findViewById(R.id.title_panel);
		titlePanel.setVisibility(View.VISIBLE);

		TextView text = (TextView) titlePanel
				.findViewById(R.id.dialog_title_text);
		text.setText(title);
		ImageView image = (ImageView) titlePanel
				.findViewById(R.id.dialog_icon);
		image.setImageResource(R.drawable.dialog_image);

	}

	/**
	 * Set the Dialog message
	 * 
	 * @param message
	 */
	public void setMessage(CharSequence message) {
		View customPanel = this
				.findViewById(android.support.design.R.id.contentPanel);
		customPanel.setVisibility(View.VISIBLE);
		TextView text = (TextView) customPanel.findViewById(android.support.design.R.id.message);
		text.setText(message);
	}

	/**
	 * Set a custom view in the Dialog body
	 * 
	 * @param view
	 */
	public void setCustomView(View view) {
		View customPanel = this
				.findViewById(android.support.design.R.id.customPanel);
		customPanel.setVisibility(View.VISIBLE);

		FrameLayout custom = (FrameLayout) customPanel
				.findViewById(android.support.design.R.id.custom);
		// addView appends, so repeated calls stack views until ClearContent empties the frame.
		custom.addView(view);
	}

	/**
	 * remove the custom views in the Dialog body
	 */
	public void ClearContent() {
		View customPanel = this
				.findViewById(android.support.design.R.id.customPanel);
		FrameLayout custom = (FrameLayout) customPanel
				.findViewById(android.support.design.R.id.custom);
		// Leaves customPanel visible and only empties the frame.
		custom.removeAllViews();
	}

	/**
	 * Set the left button resource and listener
	 * 
	 * @param btnText
	 * @param listener
	 */
	public void setLeftButton(int btnText,
			android.view.View.OnClickListener listener) {

		View btnPanel = this
				.findViewById(android.support.design.R.id.buttonPanel);
		btnPanel.setVisibility(View.VISIBLE);

		// The left button is the positiveButton view.
		Button btn = (Button) btnPanel.findViewById(R.id.positiveButton);
		btn.setVisibility(View.VISIBLE);
		btn.setText(btnText);
		btn.setOnClickListener(listener);

	}

	/**
	 * Set the center button resource and listener
	 * 
	 * @param btnText
	 * @param listener
	 */
	public void setCenterButton(int btnText,
			android.view.View.OnClickListener listener) {

		View btnPanel = this
				.findViewById(android.support.design.R.id.buttonPanel);
		btnPanel.setVisibility(View.VISIBLE);

		Button btn = (Button) btnPanel.findViewById(R.id.neutralButton);
		btn.setVisibility(View.VISIBLE);
		btn.setText(btnText);
		btn.setOnClickListener(listener);

	}

	/**
	 * Set the right button resource and listener
	 * 
	 * @param btnText
	 * @param listener
	 */
	public void setRightButton(int btnText,
			android.view.View.OnClickListener listener) {

		View btnPanel = this
				.findViewById(android.support.design.R.id.buttonPanel);
		btnPanel.setVisibility(View.VISIBLE);

		// setRightButton and setCancel fill this same view, so the later call's text and listener
		// win.
		Button btn = (Button) btnPanel.findViewById(R.id.negativeButton);
		btn.setVisibility(View.VISIBLE);
		btn.setText(btnText);
		btn.setOnClickListener(listener);

	}
	
	/**
	 * Hide the right (cancel) button
	 */
	public void setRightButtonCancel() {
		View btnPanel = this
				.findViewById(android.support.design.R.id.buttonPanel);
		// The panel is still made visible, so buttons set earlier stay shown.
		btnPanel.setVisibility(View.VISIBLE);
		Button btn = (Button) btnPanel.findViewById(R.id.negativeButton);
		btn.setVisibility(View.GONE);
	}

	/**
	 * Set the cancel button resource and listener
	 * 
	 * @param btnText
	 * @param listener
	 */
	public void setCancel(int btnText,
			android.view.View.OnClickListener listener) {
		View btnPanel = this
				.findViewById(android.support.design.R.id.buttonPanel);
		btnPanel.setVisibility(View.VISIBLE);
		Button btn = (Button) btnPanel.findViewById(R.id.negativeButton);
		btn.setVisibility(View.VISIBLE);
		btn.setText(btnText);
		btn.setOnClickListener(listener);
	}
	
	public void  CustomizeShow(int Padding,int height){
		// The first argument is the window width; sizing before show opens the dialog at that
		// size.
		this.getWindow().setLayout(Padding,height);
		this.show();
	}
	public void  FullWithCostomizeShow(){
		// Integer arithmetic multiplies before dividing: a windos_With_ of 1080 gives 7560/8 =
		// 945, with height fitted to content.
		this.CustomizeShow(Static.windos_With_*7/8,LayoutParams.WRAP_CONTENT);
	}
	public void  HalfWithCostomizeShow(){
		this.CustomizeShow(Static.windos_With_/2,LayoutParams.WRAP_CONTENT);
	}

}
