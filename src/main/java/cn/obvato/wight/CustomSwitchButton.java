package cn.obvato.wight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.obvato.manman.airysgj.R;

/**
 * 滑动解锁按钮
 * <p>
 * A rounded bar with a text and a round slider at its left end. The owner forwards its touches
 * (touchDown, touchMove, touchUp, then refreshView). Releasing the slider at the right end sets
 * {@link #switchState}; released anywhere else it springs back. oldX puts it back at the start.
 */
public class CustomSwitchButton extends View {
	/** 是否已滑到最右端（解锁） */
	public boolean switchState = false;

	private String text = "";
	/** 滑块左边缘的x坐标（0 到 maxX） */
	private float sliderX = 0;
	/** 按下点与滑块左边缘的距离 */
	private float touchOffset = 0;
	private boolean isDragging = false;

	private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint sliderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private final float density;

	public CustomSwitchButton(Context context) {
		this(context, null);
	}

	public CustomSwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		bgPaint.setColor(context.getResources().getColor(R.color.wight_switch_bg));
		sliderPaint.setColor(context.getResources().getColor(R.color.white));
		textPaint.setColor(context.getResources().getColor(R.color.white));
		textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	/** 滑块直径：控件高度减去上下各2dp */
	private float sliderSize() {
		return Math.max(getHeight() - 4 * density, 0);
	}

	private float maxX() {
		return Math.max(getWidth() - 4 * density - sliderSize(), 0);
	}

	/**
	 * 手指按下：只有按在滑块上才开始拖动
	 */
	public void touchDown(float x) {
		float left = 2 * density + sliderX;
		// A slider already at the end stays there until oldX.
		if (!switchState && x >= left && x <= left + sliderSize()) {
			isDragging = true;
			touchOffset = x - sliderX;
		} else {
			isDragging = false;
		}
	}

	/**
	 * 手指移动：滑块跟随手指
	 */
	public void touchMove(float x) {
		if (isDragging) {
			sliderX = Math.max(0, Math.min(x - touchOffset, maxX()));
		}
	}

	/**
	 * 手指抬起：到达最右端则解锁，否则回到起点
	 */
	public void touchUp(float x) {
		if (isDragging) {
			touchMove(x);
			isDragging = false;
			// Within 2 dp of the end counts as reaching it.
			if (maxX() > 0 && sliderX >= maxX() - 2 * density) {
				sliderX = maxX();
				switchState = true;
			} else {
				sliderX = 0;
				switchState = false;
			}
		}
	}

	/**
	 * 刷新视图
	 */
	public void refreshView() {
		invalidate();
	}

	/**
	 * 滑块回到起点，恢复未解锁状态
	 */
	public void oldX() {
		sliderX = 0;
		switchState = false;
		isDragging = false;
		invalidate();
	}

	/**
	 * 设置按钮上的文字
	 */
	public void drawText(String text) {
		this.text = text == null ? "" : text;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = (int) (240 * density + 0.5f);
		int height = (int) (44 * density + 0.5f);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		sliderX = switchState ? maxX() : Math.min(sliderX, maxX());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float h = getHeight();
		rect.set(0, 0, getWidth(), h);
		canvas.drawRoundRect(rect, h / 2, h / 2, bgPaint);

		Paint.FontMetrics fm = textPaint.getFontMetrics();
		float baseline = h / 2 - (fm.ascent + fm.descent) / 2;
		canvas.drawText(text, getWidth() / 2f, baseline, textPaint);

		float size = sliderSize();
		float left = 2 * density + sliderX;
		canvas.drawCircle(left + size / 2, h / 2, size / 2, sliderPaint);
	}
}
