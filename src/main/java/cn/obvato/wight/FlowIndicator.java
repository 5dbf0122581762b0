/*
 * Draws a row of dots centred in the view, one per page, with the selected dot in its own color.
 * setCount changes the number of dots and setSeletion moves the highlight, ignoring any index
 * outside 0 to count - 1. onMeasure asks for just enough room for the dots, gaps and padding,
 * while onDraw works from the width the view actually got, so the row stays centred when the
 * parent makes it wider.
 */
package cn.obvato.wight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.obvato.manman.airysgj.R;

/**
 * 轮播图下方的圆点指示器
 */
public class FlowIndicator extends View {
	private int count = 0;
	/**
	 * Index of the highlighted dot. setCount resets it to 0 when it is not below the new count.
	 */
	private int seleted = 0;
	/** 圆点半径（像素） */
	private float radius;
	/** 圆点之间的间距（像素） */
	private float space;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int normalColor;
	private int selectedColor;

	public FlowIndicator(Context context) {
		super(context);
		init(context);
	}

	public FlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		radius = 3 * density;
		space = 8 * density;
		normalColor = context.getResources().getColor(R.color.wight_indicator_normal);
		selectedColor = context.getResources().getColor(R.color.wight_indicator_selected);
		mPaint.setStyle(Paint.Style.FILL);
	}

	/**
	 * 设置圆点个数
	 */
	public void setCount(int count) {
		this.count = count;
		if (seleted >= count) {
			seleted = 0;
		}
		// requestLayout is needed because the measured width depends on count; invalidate alone
		// would redraw within the old size.
		requestLayout();
		invalidate();
	}

	/**
	 * 设置选中的圆点，从0开始
	 */
	public void setSeletion(int index) {
		if (index < 0 || index >= count) {
			return;
		}
		this.seleted = index;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Example: at density 2 (radius 6, space 16), four dots with no padding measure 4 * 12 + 3
		// * 16 = 96 pixels wide and 24 high.
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius
				+ Math.max(count - 1, 0) * space + 0.5f);
		// A little taller than a dot so it does not touch the views above and below.
		int height = (int) (getPaddingTop() + getPaddingBottom() + 4 * radius + 0.5f);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (count <= 0) {
			return;
		}
		// The row of dots is centred in the view.
		float rowWidth = count * 2 * radius + (count - 1) * space;
		float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		// startX is the centre of the first dot: the row's left edge plus one radius.
		float startX = getPaddingLeft() + (contentWidth - rowWidth) / 2 + radius;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			mPaint.setColor(i == seleted ? selectedColor : normalColor);
			canvas.drawCircle(startX + i * (2 * radius + space), cy, radius, mPaint);
		}
	}
}
