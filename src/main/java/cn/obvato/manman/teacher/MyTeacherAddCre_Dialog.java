/*
 * Bottom-styled dialog that inflates alert_myteacher_add_dialog and lets a caller wire up its
 * controls: one setter for the close image and one for each credit level layout, five with ids
 * credit_level_1 to _5 and five with credit_level__1 to __5. The caller builds it, registers
 * listeners, then calls ShopExchangeDialogShow, which just shows it.
 */
package cn.obvato.manman.teacher;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.obvato.manman.airysgj.R;

public class MyTeacherAddCre_Dialog extends Dialog{
	public Context mContext;

	/**
	 * The layout is set here, before any setter can run, so the setters' findViewById lookups find
	 * their views; the style resource decides how the dialog window looks.
	 */
	public MyTeacherAddCre_Dialog(Context context) {
		super(context, R.style.myteacher_bottom_full);
		mContext = context;
		setContentView(R.layout.alert_myteacher_add_dialog);
	}

	/**
	 * Each setter looks its view up again and replaces any listener already on it. One listener
	 * can be passed to several setters and tell the views apart by id in its callback.
	 */
	public void setCloseButton(View.OnClickListener buttonOnClickListener) {
		ImageView btn = (ImageView) this.findViewById(R.id.myteacher_dialog_close);
		btn.setOnClickListener(buttonOnClickListener);
	}

	public void setButton1(View.OnClickListener buttonOnClickListener) {
		LinearLayout btn = (LinearLayout) this.findViewById(R.id.credit_level_1);
		btn.setOnClickListener(buttonOnClickListener);
	}

	public void setButton2(View.OnClickListener buttonOnClickListener) {
		LinearLayout btn = (LinearLayout) this.findViewById(R.id.credit_level_2);
		btn.setOnClickListener(buttonOnClickListener);
	}

	public void setButton3(View.OnClickListener buttonOnClickListener) {
		LinearLayout btn = (LinearLayout) this.findViewById(R.id.credit_level_3);
		btn.setOnClickListener(buttonOnClickListener);
	}
	
	public void setButton4(View.OnClickListener buttonOnClickListener) {
		LinearLayout btn = (LinearLayout) this.findViewById(R.id.credit_level_4);
		btn.setOnClickListener(buttonOnClickListener);
	}
	
	public void setButton5(View.OnClickListener buttonOnClickListener) {
		LinearLayout btn = (LinearLayout) this.findViewById(R.id.credit_level_5);
		btn.setOnClickListener(buttonOnClickListener);
	}
	
	public void setButton_1(View.OnClickListener buttonOnClickListener) {
		LinearLayout btn = (LinearLayout) this.findViewById(R.id.credit_level__1);
		btn.setOnClickListener(buttonOnClickListener);
	}

	public void setButton_2(View.OnClickListener buttonOnClickListener) {
		LinearLayout btn = (LinearLayout) this.findViewById(R.id.credit_level__2);
		btn.setOnClickListener(buttonOnClickListener);
	}

	public void setButton_3(View.OnClickListener buttonOnClickListener) {
		LinearLayout btn = (LinearLayout) this.findViewById(R.id.credit_level__3);
		btn.setOnClickListener(buttonOnClickListener);
	}
	
	public void setButton_4(View.OnClickListener buttonOnClickListener) {
		LinearLayout btn = (LinearLayout) this.findViewById(R.id.credit_level__4);
		btn.setOnClickListener(buttonOnClickListener);
	}
	
	public void setButton_5(View.OnClickListener buttonOnClickListener) {
		LinearLayout btn = (LinearLayout) this.findViewById(R.id.credit_level__5);
		btn.setOnClickListener(buttonOnClickListener);
	}
	
	

	public void ShopExchangeDialogShow() {
		show();
	}

	/**
	 * Returns a fixed value without reading any dialog state.
	 */
	public String getOrderNum() {
		return "";
	}

}
