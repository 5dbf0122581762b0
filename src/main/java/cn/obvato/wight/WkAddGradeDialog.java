/*
 * Builds the grading dialog from its layout; the constructor looks up the views, makes both
 * buttons close the dialog and, for a type other than 0, hides the right button. setLevel paints
 * the stars, the star and button setters replace listeners, and WishRewardShow sizes and shows the
 * window. A tap on a star does nothing by itself: the caller sets listeners with setStar1Button to
 * setStar5Button and calls setLevel from them to show the picked grade.
 */
package cn.obvato.wight;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obvato.manman.airysgj.R;
import cn.obvato.util.Static;

/**
 * 微课评分弹框
 * <p>
 * Type 0 lets the user pick one to five stars and submit with the right button. Any other type
 * only shows a grade already given: the stars take no taps and only the left button remains.
 */
public class WkAddGradeDialog extends Dialog {
	public Context mContext;
	/**
	 * Index i holds star i + 1, so a grade of n lights indices 0 to n - 1.
	 */
	private final ImageView[] stars = new ImageView[5];
	private final Button leftButton;
	private final Button rightButton;

	/**
	 * @param type    0 评分，其它 查看评分
	 * @param context 上下文
	 */
	public WkAddGradeDialog(int type, Context context) {
		super(context, R.style.AlertDialogStyle);
		this.mContext = context;
		setContentView(R.layout.wk_add_grade_dialog);
		setCanceledOnTouchOutside(true);
		TextView titleText = (TextView) findViewById(R.id.wk_grade_title);
		stars[0] = (ImageView) findViewById(R.id.wk_grade_star1);
		stars[1] = (ImageView) findViewById(R.id.wk_grade_star2);
		stars[2] = (ImageView) findViewById(R.id.wk_grade_star3);
		stars[3] = (ImageView) findViewById(R.id.wk_grade_star4);
		stars[4] = (ImageView) findViewById(R.id.wk_grade_star5);
		leftButton = (Button) findViewById(R.id.wk_grade_left);
		rightButton = (Button) findViewById(R.id.wk_grade_right);

		// Both buttons close the dialog until setLeftButton or setRightButton replaces this
		// listener; a replacing listener has to dismiss the dialog itself if it should close.
		View.OnClickListener dismissListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		};
		leftButton.setOnClickListener(dismissListener);
		rightButton.setOnClickListener(dismissListener);

		if (type == 0) {
			titleText.setText(R.string.wight_wk_grade_title);
		} else {
			titleText.setText(R.string.wight_wk_grade_mine_title);
			// Only the left button remains, relabelled to close.
			rightButton.setVisibility(View.GONE);
			leftButton.setText(R.string.wight_dialog_close);
		}
	}

	/**
	 * 点亮前 level 颗星（0 到 5），其余为灰色
	 */
	public void setLevel(Context context, int level) {
		// For example level 3 lights stars 0 to 2 and greys 3 and 4; a level of 0 or less greys
		// all five, and 5 or more lights all five.
		for (int i = 0; i < stars.length; i++) {
			stars[i].setImageResource(i < level ? R.drawable.score_selected : R.drawable.score_default);
		}
	}

	public void setStar1Button(View.OnClickListener clickListener) {
		stars[0].setOnClickListener(clickListener);
	}

	public void setStar2Button(View.OnClickListener clickListener) {
		stars[1].setOnClickListener(clickListener);
	}

	public void setStar3Button(View.OnClickListener clickListener) {
		stars[2].setOnClickListener(clickListener);
	}

	public void setStar4Button(View.OnClickListener clickListener) {
		stars[3].setOnClickListener(clickListener);
	}

	public void setStar5Button(View.OnClickListener clickListener) {
		stars[4].setOnClickListener(clickListener);
	}

	public void setLeftButton(View.OnClickListener clickListener) {
		leftButton.setOnClickListener(clickListener);
	}

	public void setRightButton(View.OnClickListener clickListener) {
		rightButton.setOnClickListener(clickListener);
	}

	/**
	 * 显示弹框，宽度为屏幕的7/8
	 */
	public void WishRewardShow() {
		// For example a screen 720 px wide gives 720 * 7 / 8 = 630 px; while the width is still 0
		// the theme width is kept.
		if (Static.windos_With_ > 0) {
			getWindow().setLayout(Static.windos_With_ * 7 / 8, WindowManager.LayoutParams.WRAP_CONTENT);
		}
		show();
	}
}
