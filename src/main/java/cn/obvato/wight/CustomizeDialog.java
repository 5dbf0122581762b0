/*
 * Builds a styled prompt dialog from the alert_dialog layout and fills its title, message, custom
 * view and up to three buttons through setters that find each panel by id and make it visible.
 * Every constructor sets the layout before touching any view, since all setters rely on
 * findViewById against that content. The String constructor also shows a message, and the int
 * constructor passes its theme to Dialog. Showing goes through CustomizeShow, which sets the
 * window width and height before show; the two presets derive the width from Static.windos_With_.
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

public class CustomizeDialog extends Dialog {

	/**
	 * Null when built through the int or boolean constructor.
	 */
	public Context mContext;
	
	public CustomizeDialog(Context context) {
		super(context, R.style.AlertDialogStyle);
		mContext=context;
		setContentView(R.layout.alert_dialog);
		this.setTitle(R.string.warm_prompt);
	}

	public CustomizeDialog(Context context, String text) {
		super(context, R.style.AlertDialogStyle);
		mContext=context;
		setContentView(R.layout.alert_dialog);
		this.setTitle(R.string.warm_prompt);
		// Runs after setTitle and fills and shows the content panel with the given text.
		this.setMessage(text);
	}

	public CustomizeDialog(Context context, int theme) {
		// Only this constructor applies the caller's theme; the others use AlertDialogStyle.
		super(context, theme);
		setContentView(R.layout.alert_dialog);
		this.setTitle(R.string.warm_prompt);
	}

	public CustomizeDialog(Context context,boolean hasTitle) {
		super(context, R.style.AlertDialogStyle);
		setContentView(R.layout.alert_dialog);
		// Without a title the title panel is left as the layout defines it.
		if(hasTitle)
			this.setTitle(R.string.warm_prompt);
		
	}

	/**
	 * Show the contentPanel View
	 */
	public void setContentPanelVisible() {
		LinearLayout contentPanel = (LinearLayout) this
				.findViewById(android.support.design.R.id.contentPanel);
		contentPanel.setVisibility(View.VISIBLE);

	}
	
	public void setMessageVisible(){
		TextView text=(TextView)this.findViewById(android.support.design.R.id.message);
		// Sets the message view to GONE; showing the panel later through setMessage does not undo
		// this.
		text.setVisibility(View.GONE);
	}
	
    /**
     * The caller supplies both the title text and the icon resource.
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
		// Called from the constructors, so it replaces Dialog's own title handling with the
		// layout's title panel and always resets the icon to dialog_image.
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
		// The panel is shown first so the text is visible even if the panel started hidden.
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
		// Each call adds another child; call ClearContent first to replace the content.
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

		// Left maps to positiveButton, center to neutralButton and right to negativeButton.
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

		// Shares negativeButton with setCancel and setRightButtonCancel; the last call decides its
		// text, listener and visibility.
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
		// The panel stays visible so the left and center buttons remain shown.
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
		// Padding is used as the width, either in pixels or a LayoutParams constant.
		this.getWindow().setLayout(Padding,height);
		this.show();
	}
	public void  FullWithCostomizeShow(){
		// With windos_With_ at 800 the width is 800*7/8 = 700.
		this.CustomizeShow(Static.windos_With_*7/8,LayoutParams.WRAP_CONTENT);
	}
	public void  HalfWithCostomizeShow(){
		// With windos_With_ at 800 the width is 400.
		this.CustomizeShow(Static.windos_With_/2,LayoutParams.WRAP_CONTENT);
	}

}
