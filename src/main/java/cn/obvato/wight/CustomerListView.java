package cn.obvato.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.obvato.manman.airysgj.R;

/**
 * 下拉刷新、上拉加载更多的ListView
 * <p>
 * Scrolling to the last row shows the footer with a spinner and calls {@link Callback#loadData()}
 * once; no further load starts until the page calls hideFootView or showFootView. Dragging the list
 * down while it already shows its first row calls {@link Callback#downData()} on release. Inside a
 * SwipeRefreshLayout the parent takes that drag first, so only its own refresh fires.
 */
public class CustomerListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * 刷新和加载更多的回调
	 */
	public interface Callback {
		/** 下拉刷新 */
		void downData();

		/** 加载更多 */
		void loadData();
	}

	private Callback mCallback;
	private View mFootView;
	private View mFootContent;
	private ProgressBar mFootProgress;
	private TextView mFootText;
	/** True from the load-more call until the page hides or shows the footer again. */
	private boolean isLoading = false;

	private float mDownY = -1;
	/** Set when the current touch started with the first row fully shown. */
	private boolean isAtTopOnDown = false;
	private int mPullDistance;

	public CustomerListView(Context context) {
		super(context);
		init(context);
	}

	public CustomerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CustomerListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// The footer is added before any adapter, which older platforms require. Hiding its content
		// rather than removing the footer keeps the header and footer counts stable for callers
		// that use positions.
		mFootView = LayoutInflater.from(context).inflate(R.layout.customer_listview_footer, null, false);
		mFootContent = mFootView.findViewById(R.id.customer_listview_foot_content);
		mFootProgress = (ProgressBar) mFootView.findViewById(R.id.customer_listview_foot_progress);
		mFootText = (TextView) mFootView.findViewById(R.id.customer_listview_foot_text);
		mFootContent.setVisibility(View.GONE);
		addFooterView(mFootView, null, false);
		setOnScrollListener(this);
		// A pull must travel about 60 dp, and at least several touch slops, to count as a refresh.
		float density = context.getResources().getDisplayMetrics().density;
		mPullDistance = Math.max((int) (60 * density + 0.5f),
				ViewConfiguration.get(context).getScaledTouchSlop() * 4);
	}

	public void setCallback(Callback callback) {
		this.mCallback = callback;
	}

	/**
	 * 隐藏底部布局，结束加载
	 */
	public void hideFootView() {
		isLoading = false;
		mFootContent.setVisibility(View.GONE);
	}

	/**
	 * 显示底部布局（没有更多数据），结束加载
	 */
	public void showFootView() {
		isLoading = false;
		mFootProgress.setVisibility(View.GONE);
		mFootText.setText(R.string.customer_listview_nomore);
		mFootContent.setVisibility(View.VISIBLE);
	}

	private void startLoadMore() {
		if (isLoading || mCallback == null) {
			return;
		}
		isLoading = true;
		mFootProgress.setVisibility(View.VISIBLE);
		mFootText.setText(R.string.customer_listview_loading);
		mFootContent.setVisibility(View.VISIBLE);
		mCallback.loadData();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only a scroll the user made can start a load. Layout passes also report onScroll, and a
		// short list that fits the screen would otherwise load again after every refresh. The last
		// row counts as the end: the hidden footer has no height and may not be laid out at all.
		int lastRow = getCount() - 1 - getFooterViewsCount();
		if (scrollState == SCROLL_STATE_IDLE && getAdapter() != null && lastRow >= 0
				&& getLastVisiblePosition() >= lastRow) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	private boolean isShowingTop() {
		if (getChildCount() == 0) {
			return true;
		}
		return getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Tracked here rather than in onTouchEvent: a row with clickable children takes the down
		// event, and the list itself only sees the gesture once it intercepts the move.
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownY = ev.getY();
				isAtTopOnDown = isShowingTop();
				break;
			case MotionEvent.ACTION_UP:
				if (isAtTopOnDown && mDownY >= 0 && ev.getY() - mDownY > mPullDistance
						&& isShowingTop() && mCallback != null) {
					mCallback.downData();
				}
				mDownY = -1;
				isAtTopOnDown = false;
				break;
			case MotionEvent.ACTION_CANCEL:
				// A parent such as SwipeRefreshLayout took the gesture; it handles the refresh.
				mDownY = -1;
				isAtTopOnDown = false;
				break;
			default:
				break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
