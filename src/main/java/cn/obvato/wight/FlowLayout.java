/*
 * Places its visible children in rows from left to right, starting a new row when the next child
 * would pass the right edge, with gaps set by setSpace. onMeasure and onLayout walk the children
 * in the same order and skip GONE ones, so rows break at the same children when the laid-out width
 * equals the measured one. onLayout reads the sizes that onMeasure left on each child, so it
 * depends on a measure pass having run first.
 */
package cn.obvato.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子View从左到右排列，一行放不下时换行
 */
public class FlowLayout extends ViewGroup {
	/** 同一行子View之间的水平间距（像素） */
	private int mHorizontalSpace = 0;
	/** 行与行之间的垂直间距（像素） */
	private int mVerticalSpace = 0;

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置间距
	 *
	 * @param hSpacePx 水平间距（像素）
	 * @param vSpacePx 垂直间距（像素）
	 */
	public void setSpace(int hSpacePx, int vSpacePx) {
		this.mHorizontalSpace = hSpacePx;
		this.mVerticalSpace = vSpacePx;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		// Without a width limit everything goes on one line.
		int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: widthSize - getPaddingLeft() - getPaddingRight();

		int lineWidth = 0;
		int lineHeight = 0;
		int usedHeight = 0;
		int widestLine = 0;
		// firstLine keeps the vertical gap out of the first row, so n rows add n - 1 gaps.
		boolean firstLine = true;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			// A child goes on a new line when it no longer fits after the gap. A child wider than
			// the whole line still gets a line of its own.
			if (lineWidth > 0 && lineWidth + mHorizontalSpace + childWidth > maxLineWidth) {
				// Example: rows 40 and 30 high with a vertical gap of 10 add 40, then 30 + 10, for
				// a used height of 80.
				usedHeight += lineHeight + (firstLine ? 0 : mVerticalSpace);
				firstLine = false;
				widestLine = Math.max(widestLine, lineWidth);
				lineWidth = childWidth;
				lineHeight = childHeight;
			} else {
				lineWidth += (lineWidth > 0 ? mHorizontalSpace : 0) + childWidth;
				lineHeight = Math.max(lineHeight, childHeight);
			}
		}
		// The last row is still open after the loop and is added here; when lineWidth is 0, as
		// with no visible children, the height is only the padding.
		if (lineWidth > 0) {
			usedHeight += lineHeight + (firstLine ? 0 : mVerticalSpace);
			widestLine = Math.max(widestLine, lineWidth);
		}

		// EXACTLY keeps the given width; otherwise the widest row plus padding is used, capped at
		// the limit under AT_MOST.
		int width = widthMode == MeasureSpec.EXACTLY ? widthSize
				: widestLine + getPaddingLeft() + getPaddingRight();
		if (widthMode == MeasureSpec.AT_MOST) {
			width = Math.min(width, widthSize);
		}
		int height = usedHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// maxRight is the right edge of the content area in the view's own coordinates, taken from
		// the size given in this layout pass.
		int maxRight = r - l - getPaddingRight();
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int lineHeight = 0;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			// Same wrapping rule as onMeasure.
			if (left > getPaddingLeft() && left + childWidth > maxRight) {
				left = getPaddingLeft();
				// The next row starts below the tallest child of the row just finished, so a tall
				// child is never overlapped by the row under it.
				top += lineHeight + mVerticalSpace;
				lineHeight = 0;
			}
			child.layout(left, top, left + childWidth, top + childHeight);
			left += childWidth + mHorizontalSpace;
			lineHeight = Math.max(lineHeight, childHeight);
		}
	}
}
