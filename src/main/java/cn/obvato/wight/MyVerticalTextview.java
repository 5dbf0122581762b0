/*
 * Shows the strings of its list one at a time and, once startAutoScroll has run, steps through
 * them on a timer. The timer is a self-repeating message on a main-looper Handler: each handled
 * message shows the next string and posts the next message. Detaching removes the pending message,
 * and reattaching posts a new one if scrolling had been started. A tap on the text reports the
 * index of the string in view to the item-click listener, and setTextList restarts the list at its
 * first string without touching the timer.
 */
package cn.obvato.wight;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

import cn.obvato.manman.airysgj.R;

/**
 * 垂直滚动的文字（如系统通知）
 * <p>
 * Shows one line of the text list at a time and, once started, moves up to the next line every
 * still time, back to the first after the last.
 */
public class MyVerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {
	/**
	 * The only message code the handler acts on; removing and checking messages by this code
	 * controls the whole scroll loop.
	 */
	private static final int FLAG_START_AUTO_SCROLL = 0;

	private final Context mContext;
	private final ArrayList<String> textList = new ArrayList<String>();
	/** 当前显示的条目 */
	private int currentId = -1;
	/** 每条文字停留的时间（毫秒） */
	private long textStillTime = 3000;
	private boolean isAutoScroll = false;
	private OnItemClickListener itemClickListener;
	private final Handler handler;

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	public MyVerticalTextview(Context context) {
		this(context, null);
	}

	public MyVerticalTextview(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// Bound to the main looper, so the steps and their setText calls run on the UI thread.
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == FLAG_START_AUTO_SCROLL) {
					showNextText();
					// The next step is posted only after this one has run, which keeps a single
					// pending message, and a new textStillTime takes effect from the step after.
					sendEmptyMessageDelayed(FLAG_START_AUTO_SCROLL, textStillTime);
				}
			}
		};
		// setFactory calls makeView to build the switcher's TextViews, so mContext must already be
		// set.
		setFactory(this);
		// Animations start at 300 ms; a later setAnimTime call replaces them.
		setAnimTime(300);
	}

	@Override
	public View makeView() {
		TextView t = new TextView(mContext);
		t.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		t.setMaxLines(1);
		t.setEllipsize(TextUtils.TruncateAt.END);
		t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		t.setTextColor(getResources().getColor(R.color.wight_text_dark));
		t.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		t.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// currentId is -1 while the list is empty, so a tap then reports nothing; the
				// modulo keeps the reported index inside the list.
				if (itemClickListener != null && textList.size() > 0 && currentId >= 0) {
					itemClickListener.onItemClick(currentId % textList.size());
				}
			}
		});
		return t;
	}

	/**
	 * 设置文字切换动画的时间
	 */
	public void setAnimTime(long animDuration) {
		// The new line comes in from below while the old one leaves upwards.
		Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		in.setDuration(animDuration);
		Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
		out.setDuration(animDuration);
		setInAnimation(in);
		setOutAnimation(out);
	}

	/**
	 * 设置每条文字停留的时间
	 */
	public void setTextStillTime(long time) {
		this.textStillTime = time;
	}

	/**
	 * 设置文字列表，从第一条开始显示
	 */
	public void setTextList(ArrayList<String> titles) {
		textList.clear();
		if (titles != null) {
			textList.addAll(titles);
		}
		currentId = -1;
		if (textList.size() > 0) {
			currentId = 0;
			setCurrentText(textList.get(0));
		} else {
			// An empty list shows blank text and leaves currentId at -1; showNextText does nothing
			// until a list of two or more strings is set.
			setCurrentText("");
		}
	}

	/**
	 * 开始自动滚动
	 */
	public void startAutoScroll() {
		// A second call while scrolling would queue another message and double the pace, so it
		// returns early.
		if (isAutoScroll) {
			return;
		}
		isAutoScroll = true;
		handler.sendEmptyMessageDelayed(FLAG_START_AUTO_SCROLL, textStillTime);
	}

	private void showNextText() {
		// A single line has nothing to switch to.
		if (textList.size() > 1) {
			// Example: with three strings, currentId goes 0, 1, 2, 0.
			currentId = (currentId + 1) % textList.size();
			setText(textList.get(currentId));
		}
	}

	/**
	 * 设置条目点击监听
	 */
	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	protected void onDetachedFromWindow() {
		// No more steps once the view has left the window; reattaching resumes them.
		handler.removeMessages(FLAG_START_AUTO_SCROLL);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// hasMessages prevents a second pending step when a step is still queued at attach time.
		if (isAutoScroll && !handler.hasMessages(FLAG_START_AUTO_SCROLL)) {
			handler.sendEmptyMessageDelayed(FLAG_START_AUTO_SCROLL, textStillTime);
		}
	}
}
