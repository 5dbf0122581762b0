/*
 * Builds the reward dialog from its layout and sets it up once, in the constructor, according to
 * the fixed mode; the setters then fill in the texts and replace listeners, and WishRewardShow
 * sizes the window and shows it. The mode also decides which name text setRewardName writes.
 * Picking a level is only visual: changeLevelButton updates the three level views, and a tap on a
 * level does nothing until the caller sets a listener with setLevel1Button to setLevel3Button and
 * calls changeLevelButton from it.
 */
package cn.obvato.wight;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.obvato.manman.airysgj.R;
import cn.obvato.util.Static;

/**
 * 打赏心愿弹框
 * <p>
 * Mode 1 lets the user pick one of three gold amounts (the first is picked at the start) and
 * confirm; mode 2 reports a finished reward and its amount. Both buttons close the dialog until a
 * caller sets its own listener.
 */
public class WishRewardDialog extends Dialog {
	public Context mContext;
	/**
	 * Read by the constructor and setRewardName; any value other than 1 is handled as the result
	 * mode.
	 */
	private final int mode;
	private final TextView titleText;
	private final TextView nameText;
	private final TextView numText;
	/**
	 * Index i holds level i + 1, so the 1-based level in changeLevelButton maps to
	 * levelButtons[level - 1].
	 */
	private final TextView[] levelButtons = new TextView[3];
	private final Button leftButton;
	private final Button rightButton;

	/**
	 * @param context 上下文
	 * @param mode    1 选择打赏金额，2 打赏成功
	 */
	public WishRewardDialog(Context context, int mode) {
		super(context, R.style.AlertDialogStyle);
		this.mContext = context;
		this.mode = mode;
		setContentView(R.layout.wish_reward_dialog);
		setCanceledOnTouchOutside(true);
		titleText = (TextView) findViewById(R.id.wish_reward_title);
		nameText = (TextView) findViewById(R.id.wish_reward_name);
		numText = (TextView) findViewById(R.id.wish_reward_num);
		levelButtons[0] = (TextView) findViewById(R.id.wish_reward_level1);
		levelButtons[1] = (TextView) findViewById(R.id.wish_reward_level2);
		levelButtons[2] = (TextView) findViewById(R.id.wish_reward_level3);
		leftButton = (Button) findViewById(R.id.wish_reward_left);
		rightButton = (Button) findViewById(R.id.wish_reward_right);

		// A single listener closes the dialog from either button; setLeftButton and setRightButton
		// replace it, so a caller's listener has to call dismiss itself if the dialog should
		// close.
		View.OnClickListener dismissListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		};
		leftButton.setOnClickListener(dismissListener);
		rightButton.setOnClickListener(dismissListener);

		if (mode == 1) {
			titleText.setText(R.string.wight_wish_reward_title);
			numText.setVisibility(View.GONE);
			// Highlights level 1 before the caller does anything, so the dialog never opens with
			// no level shown as picked.
			changeLevelButton(1);
		} else {
			// The result has a single button that closes it.
			titleText.setText(R.string.wight_wish_reward_success_title);
			findViewById(R.id.wish_reward_level_layout).setVisibility(View.GONE);
			leftButton.setVisibility(View.GONE);
			rightButton.setText(R.string.wight_dialog_close);
		}
	}

	/**
	 * 设置三个档位的金币数
	 */
	public void setLevel(String level1, String level2, String level3) {
		String[] levels = {level1, level2, level3};
		for (int i = 0; i < 3; i++) {
			// A null amount becomes an empty string, so the formatted text shows an empty amount
			// instead of the word null.
			String value = levels[i] == null ? "" : levels[i];
			levelButtons[i].setText(mContext.getString(R.string.wight_wish_reward_level, value));
		}
	}

	/**
	 * 设置被打赏人的名字
	 */
	public void setRewardName(String name) {
		String value = name == null ? "" : name;
		// The name is formatted with a different string per mode, so call this after construction;
		// the mode cannot change later.
		if (mode == 1) {
			nameText.setText(mContext.getString(R.string.wight_wish_reward_name, value));
		} else {
			nameText.setText(mContext.getString(R.string.wight_wish_reward_success_name, value));
		}
	}

	/**
	 * 设置打赏的金币数（打赏成功时显示）
	 */
	public void setRewardNum(String num) {
		// numText is gone in mode 1, so this text only shows in the result mode.
		numText.setText(mContext.getString(R.string.wight_wish_reward_num, num == null ? "" : num));
	}

	public void setLevel1Button(View.OnClickListener clickListener) {
		levelButtons[0].setOnClickListener(clickListener);
	}

	public void setLevel2Button(View.OnClickListener clickListener) {
		levelButtons[1].setOnClickListener(clickListener);
	}

	public void setLevel3Button(View.OnClickListener clickListener) {
		levelButtons[2].setOnClickListener(clickListener);
	}

	/**
	 * 选中第 level 档（1 到 3），其余档恢复未选中
	 */
	public void changeLevelButton(int level) {
		int selectedBg = mContext.getResources().getColor(R.color.wight_level_selected);
		int normalBg = mContext.getResources().getColor(R.color.wight_level_normal);
		int selectedText = mContext.getResources().getColor(R.color.white);
		int normalText = mContext.getResources().getColor(R.color.wight_text_dark);
		for (int i = 0; i < 3; i++) {
			// Only the index equal to level - 1 is selected; for example level 2 selects index 1,
			// and a level outside 1 to 3 leaves all three unselected.
			boolean selected = (i == level - 1);
			levelButtons[i].setSelected(selected);
			levelButtons[i].setBackgroundColor(selected ? selectedBg : normalBg);
			levelButtons[i].setTextColor(selected ? selectedText : normalText);
		}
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
		// Same width as CustomizeBgDialog.FullWithCostomizeShow. Before the screen width is known
		// (windos_With_ still 0) the dialog keeps its theme width.
		if (Static.windos_With_ > 0) {
			// For example a screen 1080 px wide gives 1080 * 7 / 8 = 945 px.
			getWindow().setLayout(Static.windos_With_ * 7 / 8, WindowManager.LayoutParams.WRAP_CONTENT);
		}
		show();
	}
}
