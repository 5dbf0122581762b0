/*
 * Shows a month calendar that flips between two identical 6-by-7 grids of day cells, filling the
 * hidden grid with the next or previous month and sliding it in after a horizontal fling. init
 * builds both frames with drawFrame, and setCalendarDate then fills whichever frame
 * currentCalendar points to, working from calendarday. Each filled cell's yyyy-MM-dd key is stored
 * in dates, so clicks and getDate can report it. Two maps keyed by those strings, marksMap and
 * dayBgColorMap, decorate the cells, and most of their mutators redraw the current frame at once.
 * calendarYear and calendarMonth hold a 0-based month, while listeners receive 1-based months.
 */
package cn.obvato.wight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.PunchClockBean;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own gesture listener. Only onFling does any work, and each callback returns false,
 * so touches still reach the cells' click listeners.
 */
public class KCalendar extends ViewFlipper implements GestureDetector.OnGestureListener {
	private GestureDetector gd;

	/**
	 * These are the slide animations, each set to 400 ms in init. The left pair is used by
	 * nextMonth and the right pair by lastMonth.
	 */
	private Animation push_left_in;
	private Animation push_left_out;
	private Animation push_right_in;
	private Animation push_right_out;

	/**
	 * This is the frame that setCalendarDate fills and getDateView walks. It toggles between
	 * firstCalendar and secondCalendar on each month change.
	 */
	private LinearLayout currentCalendar;
	private LinearLayout firstCalendar;
	private LinearLayout secondCalendar;


	/**
	 * Holds the displayed year in four-digit form and the month as 0-11, kept in step with
	 * calendarday.
	 */
	private int calendarYear;
	private int calendarMonth;

	private OnCalendarClickListener onCalendarClickListener;
	private OnCalendarDateChangedListener onCalendarDateChangedListener;

	public static final int COLOR_BG_WEEK_TITLE = Color.parseColor("#00000000");

	public static final int COLOR_TX_WEEK_TITLE = Color.parseColor("#ffffff");

	public static final int COLOR_TX_THIS_MONTH_DAY = Color.parseColor("#ffffff");

	public static final int COLOR_TX_OTHER_MONTH_DAY = Color.parseColor("#ffffff");

	public static final int COLOR_TX_THIS_DAY = Color.parseColor("#000000");

	public static final int COLOR_BG_THIS_DAY = Color.parseColor("#ffffff");

	public static final int COLOR_BG_CALENDAR = Color.parseColor("#00000000");

	/**
	 * Six rows of seven cover any month: a 31-day month whose day 1 lands in the last column needs
	 * 6 + 31 = 37 cells, fewer than 42.
	 */
	private int ROWS_TOTAL = 6;
	private int COLS_TOTAL = 7;

	/**
	 * Holds the yyyy-MM-dd key of each cell in the current frame. Each setCalendarDate call
	 * rewrites it, and the click handler and getDate read it.
	 */
	private String[][] dates = new String[ROWS_TOTAL][COLS_TOTAL];
	private String[] weekday = new String[]{"日", "一", "二", "三", "四", "五", "六"};
	/**
	 * Marks the date whose cell gets the today highlight; setCalendarDate compares its day, month
	 * and year.
	 */
	private Date thisday = new Date();
	/**
	 * Holds the first day of the displayed month; its getDay gives the column of day 1.
	 */
	private Date calendarday;
	/**
	 * Maps a date key to a mark value. setMarker shows 1 and 2 with their own images and any other
	 * value with the remark image.
	 */
	private Map<String, Integer> marksMap = new HashMap<>();
	/**
	 * Maps a date key to a drawable resource id, used as the background of current-month cells.
	 */
	private Map<String, Integer> dayBgColorMap = new HashMap<>();

	public KCalendar(Context context) {
		super(context);
		init();
	}

	public KCalendar(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		init();
	}

	/**
	 * Order matters here: both frames must be added and built by drawFrame before setCalendarDate
	 * runs, since getDateView finds cells by child index inside currentCalendar.
	 */
	private void init() {
		setBackgroundColor(COLOR_BG_CALENDAR);

		gd = new GestureDetector(this);

		push_left_in = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_in);
		push_left_out = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_out);
		push_right_in = AnimationUtils.loadAnimation(getContext(), R.anim.push_right_in);
		push_right_out = AnimationUtils.loadAnimation(getContext(), R.anim.push_right_out);
		push_left_in.setDuration(400);
		push_left_out.setDuration(400);
		push_right_in.setDuration(400);
		push_right_out.setDuration(400);

		firstCalendar = new LinearLayout(getContext());
		firstCalendar.setOrientation(LinearLayout.VERTICAL);
		firstCalendar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		secondCalendar = new LinearLayout(getContext());
		secondCalendar.setOrientation(LinearLayout.VERTICAL);
		secondCalendar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		currentCalendar = firstCalendar;
		// currentCalendar is added first, so the flipper starts on it. With exactly two children,
		// showNext and showPrevious toggle between the frames.
		addView(currentCalendar);
		addView(secondCalendar);

		drawFrame(firstCalendar);
		drawFrame(secondCalendar);

		// Date.getYear counts from 1900, hence the +1900 here and the -1900 when building
		// calendarday.
		calendarYear = thisday.getYear() + 1900;
		calendarMonth = thisday.getMonth();
		calendarday = new Date(calendarYear - 1900, calendarMonth, 1);
		setCalendarDate(0);
	}


	// 画日历主页框架
	private  float tb;
	/**
	 * Builds one frame: child 0 is the week-title strip, and child 1 is a vertical box of six row
	 * strips, each holding seven RelativeLayout cells. getDateView and the click handler depend on
	 * this nesting. The title weight of 0.5 against the body weight of 7 gives the title 0.5/7.5
	 * of the height, about 7%.
	 */
	private void drawFrame(LinearLayout layout) {
		LinearLayout weekTitle = new LinearLayout(getContext());
		weekTitle.setBackgroundColor(COLOR_BG_WEEK_TITLE);
		weekTitle.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0,0.5f);
		tb = getResources().getDimension(R.dimen.historyscore_tb);
		titleLayoutParams.setMargins(0, 0, 0, (int)(1*tb));
		weekTitle.setLayoutParams(titleLayoutParams);
		layout.addView(weekTitle);
		for (int i = 0; i < COLS_TOTAL; i++) {
			TextView weeks = new TextView(getContext());
			weeks.setGravity(Gravity.CENTER);
			weeks.setText(weekday[i]);

			// Columns 0 and 6 are the Sunday and Saturday columns, because Date.getDay numbers
			// Sunday as 0; both take the zired_color3 colour.
			if (i == 0 | i == 6) {
				weeks.setTextColor(getResources().getColor(com.hyphenate.easeui.R.color.zired_color3));
			} else {
				weeks.setTextColor(COLOR_TX_WEEK_TITLE);
			}
			weeks.getPaint().setFakeBoldText(true);

			weeks.setLayoutParams(new LinearLayout.LayoutParams(
					0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
			weekTitle.addView(weeks);

		}
		LinearLayout layshow = new LinearLayout(getContext());
		layshow.setOrientation(LinearLayout.VERTICAL);
		layshow.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 7));
		layout.addView(layshow);
		for (int i = 0; i < ROWS_TOTAL; i++) {
			LinearLayout layshow2 = new LinearLayout(getContext());
			layshow2.setOrientation(LinearLayout.HORIZONTAL);
			layshow2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
			layshow.addView(layshow2);
			for (int j = 0; j < COLS_TOTAL; j++) {

				final RelativeLayout r = new RelativeLayout(getContext());

				r.setLayoutParams(new LinearLayout.LayoutParams(
						0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
				r.setBackgroundResource(0);
				layshow2.addView(r);
				// Finds the cell's position by searching its parents rather than capturing the
				// loop indices. rowIndex ends up as the index within the row strip, which is the
				// column, and positionIndex as the strip's index, which is the row.
				r.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						// 得到所在列
						ViewGroup vg = (ViewGroup) view.getParent();
						int rowIndex = 0;
						for (int i = 0; i < vg.getChildCount(); i++) {
							if (view.equals(vg.getChildAt(i))) {
								rowIndex = i;
								break;
							}
						}
						// 得到所在行
						vg = (ViewGroup) vg.getParent();
						int positionIndex = 0;
						for (int i = 0; i < vg.getChildCount(); i++) {
							if (view.getParent().equals(vg.getChildAt(i))) {
								positionIndex = i;
								break;
							}
						}
						if (onCalendarClickListener != null) {
							// Reports the row, the column and the key from dates, which holds the
							// last fill of currentCalendar. Without a listener the click does
							// nothing.
							onCalendarClickListener.onCalendarClick(positionIndex, rowIndex, dates[positionIndex][rowIndex]);
						}
					}
				});
			}
		}
	}

	/**
	 * Fills the 42 cells of currentCalendar from calendarday. The leading cells of row 0 take the
	 * previous month's last days, then come days 1 to total, then the next month's days from 1
	 * until the grid ends. A cell reuses its TextView when it already has one. status is passed
	 * through to setMarker.
	 */
	@SuppressWarnings("deprecation")
	private void setCalendarDate(int status) {
		int firstDay = calendarday.getDay();   //本月1号对应的星期
		// total is the length of the shown month; count walks its days and count2 the following
		// month's days.
		int total = getDateNum(calendarday.getYear(), calendarday.getMonth());
		int count = 1;
		int count2 = 1;
		for (int row = 0; row < ROWS_TOTAL; row++) {
			for (int column = 0; column < COLS_TOTAL; column++) {
				// This branch runs once, at row 0, column 0, and only when day 1 is not in column
				// 0; it fills columns 0 to firstDay-1 itself.
				if ((row == 0) && (column == 0) && (firstDay != 0)) {
					// 第一行1号之前的格子显示上个月的日期
					int caDay;
					int caYear;
					int caMonth;
					// The month before January is December of the prior year, which has 31 days.
					if (calendarday.getMonth() == 0) {
						caDay = 31;
						caYear = calendarday.getYear() - 1;
						caMonth = 11;
					} else {
						caDay = getDateNum(calendarday.getYear(), calendarday.getMonth() - 1);

						caYear = calendarday.getYear();
						caMonth = calendarday.getMonth() - 1;
					}
					// Example: day 1 falls in column 3 and the previous month has 30 days, so
					// lastDay is 28 and the three cells show 28, 29 and 30.
					int lastDay = caDay - firstDay + 1;
					for (int k = 0; k < firstDay; k++) {
						int day_k = lastDay + k;
						RelativeLayout dl = getDateView(0, k);
						dl.setGravity(Gravity.CENTER);
						TextView dateTv;
						if (dl.getChildCount() > 0) {
							dateTv = (TextView) dl.getChildAt(0);
						} else {
							LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
							dateTv = new TextView(getContext());
							dateTv.setLayoutParams(textParams);
							dateTv.setGravity(Gravity.CENTER);
							dl.addView(dateTv);
						}
						dateTv.setText(Integer.toString(day_k));
						dateTv.setTextColor(COLOR_TX_OTHER_MONTH_DAY);
						dateTv.getPaint().setFakeBoldText(true);
						dates[0][k] = format(new Date(caYear, caMonth, day_k));
						if (dayBgColorMap.get(dates[0][k]) != null) {
							System.out.print("");
						} else {
							dateTv.setBackgroundColor(Color.TRANSPARENT);
						}

						if (k == 0) {
							dateTv.setTextColor(getResources().getColor(com.hyphenate.easeui.R.color.zired_color3));
						}

						// Out-of-month cells are drawn at half opacity. Current-month cells reset
						// alpha to 1, since the TextViews are reused from month to month.
						dateTv.setAlpha(0.5f);
						setMarker(dl, 0, k,status);
					}


					// The loop's column++ then moves on to column firstDay, where day 1 goes.
					column = firstDay - 1;
				} else {
					RelativeLayout dl = getDateView(row, column);
					dl.setGravity(Gravity.CENTER);
					TextView dateTv;
					if (dl.getChildCount() > 0) {
						dateTv = (TextView) dl.getChildAt(0);
					} else {
						LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
						dateTv = new TextView(getContext());
						dateTv.setLayoutParams(textParams);
						dateTv.setGravity(Gravity.CENTER);
						dateTv.getPaint().setFakeBoldText(true);
						dl.addView(dateTv);
					}


					// Once count passes total, the remaining cells belong to the next month.
					if (count <= total) {
						dateTv.setAlpha(1f);

						dates[row][column] = format(new Date(calendarday.getYear(), calendarday.getMonth(), count));

						dateTv.setText(Integer.toString(count));

						// Today's cell gets the today drawable and a square side of one twelfth of
						// the display width, for example 90 px on a 1080 px wide screen.
						if (thisday.getDate() == count
								&& thisday.getMonth() == calendarday.getMonth()
								&& thisday.getYear() == calendarday.getYear()) {
							dateTv.setTextColor(Color.parseColor("#000000"));
							dateTv.setBackgroundResource(R.drawable.img_calendar_today);

							// The cast holds because RelativeLayout.addView converted the
							// LinearLayout params given at creation into RelativeLayout params.
							RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dateTv.getLayoutParams();
							params.addRule(RelativeLayout.CENTER_HORIZONTAL);
							params.addRule(RelativeLayout.CENTER_VERTICAL);
							params.setMargins(1,1,1,1);   //设置间隔

							WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
							int width = wm.getDefaultDisplay().getWidth();
							int height = wm.getDefaultDisplay().getHeight();

							params.height=params.width=width/12 ;

							dateTv.setLayoutParams(params);

						} else {
							// Other current-month cells get the same size and centring but no
							// drawable, which clears an earlier today highlight from a reused
							// TextView.
							dateTv.setBackgroundResource(0);

							RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dateTv.getLayoutParams();
							params.addRule(RelativeLayout.CENTER_HORIZONTAL);
							params.addRule(RelativeLayout.CENTER_VERTICAL);
							params.setMargins(1,1,1,1);   //设置间隔

							WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
							int width = wm.getDefaultDisplay().getWidth();
							int height = wm.getDefaultDisplay().getHeight();

							params.height=params.width=width/12;

							dateTv.setLayoutParams(params);
							dateTv.setTextColor(COLOR_TX_THIS_MONTH_DAY);
							dateTv.getPaint().setFakeBoldText(true);
							dateTv.setBackgroundColor(Color.TRANSPARENT);

						}
						// A background entry overrides both cases above, including the today
						// drawable, and switches the text to black.
						if (dayBgColorMap.get(dates[row][column]) != null) {
							dateTv.setTextColor(Color.BLACK);
							dateTv.setBackgroundResource(dayBgColorMap.get(dates[row][column]));
						}
						// dates[row][column] must be set before this call, because setMarker looks
						// that key up in marksMap.
						setMarker(dl, row, column,status);
						count += 1;

						// The weekend colour is applied last, so it overrides the text colours set
						// above.
						if(row>=0&&row<=6){
							if( column == 0| column==6){
									dateTv.setTextColor(getResources().getColor(com.hyphenate.easeui.R.color.zired_color3));
							}
						}else
							if ( column == 0| column==6) {
							dateTv.setTextColor(getResources().getColor(com.hyphenate.easeui.R.color.zired_color3));
						}
					} else {
						// December rolls over into January of the next year.
						if (calendarday.getMonth() == 11) {
							dates[row][column] = format(new Date(calendarday.getYear() + 1, 0, count2));

						} else {
							dates[row][column] = format(new Date(calendarday.getYear(), calendarday.getMonth()+1, count2));

						}
						dateTv.setText(Integer.toString(count2));
						dateTv.setTextColor(COLOR_TX_OTHER_MONTH_DAY);
						// On next-month cells, an existing background entry leaves the background
						// untouched instead of applying the resource.
						if (dayBgColorMap.get(dates[row][column]) != null) {

						} else {
							dateTv.setBackgroundColor(Color.TRANSPARENT);
						}
						if(row>=0&&row<=6){
							if( column == 0| column==6){
									dateTv.setTextColor(getResources().getColor(com.hyphenate.easeui.R.color.zired_color3));
							}
						}else
							if ( column == 0| column==6) {
							dateTv.setTextColor(getResources().getColor(com.hyphenate.easeui.R.color.zired_color3));
						}
						dateTv.setAlpha(0.5f);
						setMarker(dl, row, column,status);
						count2 += 1;
					}
				}
			}
		}
	}

	/**
	 * Takes a 1-based month, so month 12 becomes calendarMonth 11. It redraws currentCalendar in
	 * place, with no animation and no date-changed callback.
	 */
	public void showCalendar(int year, int month) {
		calendarYear = year;
		calendarMonth = month - 1;
		calendarday = new Date(calendarYear - 1900, calendarMonth, 1);
		setCalendarDate(0);
	}

	/**
	 * Jumps to the month of the current system time, which can differ from thisday after
	 * setThisday.
	 */
	public void showCalendar() {
		Date showTempDate = new Date();
		calendarYear = showTempDate.getYear() + 1900;
		calendarMonth = showTempDate.getMonth();
		calendarday = new Date(calendarYear - 1900, calendarMonth, 1);
		setCalendarDate(0);
	}

	/**
	 * Switches currentCalendar to the hidden frame and fills it with the following month before
	 * showNext, so the frame already shows that month as it slides in. Month 11 wraps to 0 with
	 * the year increased by one, and the listener gets the new month 1-based.
	 */
	public synchronized void nextMonth() {
		if (currentCalendar == firstCalendar) {
			currentCalendar = secondCalendar;
		} else {
			currentCalendar = firstCalendar;
		}
		setInAnimation(push_left_in);
		setOutAnimation(push_left_out);
		if (calendarMonth == 11) {
			calendarYear += 1;
			calendarMonth = 0;
		} else {
			calendarMonth += 1;
		}
		calendarday = new Date(calendarYear - 1900, calendarMonth, 1);

		setCalendarDate(-1);
		showNext();
		if (onCalendarDateChangedListener != null) {
			onCalendarDateChangedListener.onCalendarDateChanged(calendarYear, (calendarMonth + 1));
		}
	}

	/**
	 * Works like nextMonth in reverse: month 0 wraps to 11 of the previous year, and showPrevious
	 * plays the right-hand animations.
	 */
	public synchronized void lastMonth() {
		if (currentCalendar == firstCalendar) {
			currentCalendar = secondCalendar;
		} else {
			currentCalendar = firstCalendar;
		}
		setInAnimation(push_right_in);
		setOutAnimation(push_right_out);
		if (calendarMonth == 0) {
			calendarYear -= 1;
			calendarMonth = 11;
		} else {
			calendarMonth -= 1;
		}
		calendarday = new Date(calendarYear - 1900, calendarMonth, 1);

		setCalendarDate(-1);
		showPrevious();
		if (onCalendarDateChangedListener != null) {
			onCalendarDateChangedListener.onCalendarDateChanged(calendarYear, (calendarMonth + 1));
		}
	}

	/**
	 * Derived from calendarday, so it matches calendarYear; the month getter below is 1-based.
	 */
	public int getCalendarYear() {
		return (calendarday.getYear() + 1900);
	}

	public int getCalendarMonth() {
		return (calendarday.getMonth() + 1);
	}

	public void addMark(Date date, int credit) {
		addMark(format(date), credit);
	}

	/**
	 * The key must be in yyyy-MM-dd form to match a cell, and a later mark for the same key
	 * replaces the earlier one.
	 */
	void addMark(String date, int credit) {
		marksMap.put(date, credit);
		setCalendarDate(0);
	}

	/**
	 * Gives every date the same value and redraws once after the loop rather than once per date.
	 */
	public void addMarks(Date[] date, int credit) {
		for (int i = 0; i < date.length; i++) {
			marksMap.put(format(date[i]), credit);
		}
		setCalendarDate(0);
	}
	/**
	 * With status 1, each bean's status string is parsed as the mark value, where 1 and 2 pick the
	 * normal and unnormal images. Any other status stores 0, which shows the remark image.
	 * getSignDate must give a yyyy-MM-dd key to land on a cell, and a non-numeric status makes
	 * parseInt throw NumberFormatException.
	 */
	public void addMarks(List<PunchClockBean> beans, int status) {

		for (int i = 0; i < beans.size(); i++) {
			if(status==1){
				marksMap.put((beans.get(i).getSignDate()),Integer.parseInt(beans.get(i).getStatus()));
			}else {
				marksMap.put((beans.get(i).getSignDate()),0);
			}
		}
		setCalendarDate(status);
	}
	public void removeMark(Date date) {
		removeMark(format(date));
	}

	public void removeMark(String date) {
		marksMap.remove(date);
		setCalendarDate(0);
	}

	public void removeAllMarks() {
		marksMap.clear();
		setCalendarDate(0);
	}

	/**
	 * resID is a drawable resource id passed to setBackgroundResource, not a colour value.
	 */
	public void setCalendarDayBgColor(Date date, int resID) {
		setCalendarDayBgColor(format(date), resID);
	}

	public void setCalendarDayBgColor(String date, int resID) {
		dayBgColorMap.put(date, resID);
		setCalendarDate(0);
	}

	/**
	 * The strings must already be yyyy-MM-dd keys; the grid is redrawn once, at the end.
	 */
	public void setCalendarDaysBgColor(List<String> date, int resID) {

		for (int i = 0; i < date.size(); i++) {
			dayBgColorMap.put((date.get(i)), resID);
		}
		setCalendarDate(0);
	}

	public void setCalendarDayBgColor(String[] date, int resID) {
		for (int i = 0; i < date.length; i++) {
			dayBgColorMap.put((date[i]), resID);
		}
		setCalendarDate(0);
	}

	public void removeCalendarDayBgColor(Date date) {
		removeCalendarDayBgColor(format(date));
	}

	public void removeCalendarDayBgColor(String date) {
		dayBgColorMap.remove(date);
		setCalendarDate(0);
	}

	public void removeAllBgColor() {
		dayBgColorMap.clear();
		setCalendarDate(0);
	}

	/**
	 * Returns the key from the last fill of currentCalendar. Indices outside 0-5 and 0-6 throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public String getDate(int rowIndex, int ColIndex) {
		return dates[rowIndex][ColIndex];
	}

	/**
	 * True for any key that is present, whatever its value, including 0.
	 */
	public boolean hasMarked(String date) {
		return marksMap.get(date) != null;
	}

	/**
	 * Unlike removeAllMarks and removeAllBgColor, this does not redraw, so cells keep their
	 * decorations until the next setCalendarDate.
	 */
	public void clearAll() {
		marksMap.clear();
		dayBgColorMap.clear();
	}

	/**
	 * Child 0 of a cell is the date text and child 1 the mark image. A cell gets at most one mark
	 * image. An existing one is replaced, and it is removed when the date has no mark.
	 */
	private void setMarker(RelativeLayout layout, int row, int column,int status) {
		// idx counts the cell's children: 1 means text only, and 2 means text plus a mark image.
		int idx = layout.getChildCount();
		String positio=dates[row][column];
		System.out.print("positio="+positio);
		if (marksMap.get(dates[row][column]) != null) {
			if (idx > 1) {
				layout.removeView(layout.getChildAt(1));
				idx = 1;
			}
			if (idx < 2) {
				RelativeLayout.LayoutParams markParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				markParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				markParams.addRule(RelativeLayout.CENTER_VERTICAL);
				markParams.setMargins(1,1,1,1);

				ImageView markView = new ImageView(getContext());
				markView.setLayoutParams(markParams);
				int s=marksMap.get(dates[row][column]);
				System.out.print("value="+s);
				// 1 and 2 pick their own images, while 0 from addMarks and any other value fall
				// through to the remark image.
				if(s==1){
					markView.setBackgroundResource(R.drawable.img_calendar_normal);
				}else if(s==2){
					markView.setBackgroundResource(R.drawable.img_calendar_unnormal);
				}else {
					markView.setBackgroundResource(R.drawable.img_calendar_today_remark);
				}
				layout.addView(markView);
			}
		} else {
			if (idx > 1) {
				layout.removeView(layout.getChildAt(1));
			}
		}
	}

	/**
	 * y is a year offset from 1900, as Date uses, and m is 0-based. clear resets the other fields
	 * so the day defaults to 1, and getActualMaximum then gives the month length: m = 1 yields 29
	 * in a leap year and 28 otherwise.
	 */
	@SuppressWarnings("deprecation")
	private int getDateNum(int y, int m) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(Calendar.YEAR, y + 1900);
		calendar.set(Calendar.MONTH, m);
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Child 1 of a frame is the body box built by drawFrame (child 0 is the week title); below it
	 * come the row strip and then the cell.
	 */
	private RelativeLayout getDateView(int rowIndex, int columnIndex) {

		return (RelativeLayout) ((LinearLayout) ((LinearLayout) currentCalendar.getChildAt(1)).getChildAt(rowIndex)).getChildAt(columnIndex);
	}

	/**
	 * Builds the yyyy-MM-dd key shared by dates, marksMap and dayBgColorMap; for example, month
	 * index 0 and day 5 end the key in -01-05.
	 */
	private String format(Date day) {
		return (addZero(day.getYear() + 1900, 4) + "-" + addZero(
				day.getMonth() + 1, 2) + "-" + addZero(day.getDate(), 2));
	}

	/**
	 * Code 2 pads one-digit values to two digits. Code 4 adds zeros by magnitude, so 5 becomes
	 * 0005 and 123 becomes 0123. Any other code returns the number unchanged.
	 */
	private static String addZero(int day, int code) {
		if (code == 2) {
			return (day < 10) ? ("0" + day) : ("" + day);
		}
		if (code == 4) {
			return (day < 10) ? ("000" + day) : ((day < 100 && day > 10) ? ("00" + day) : ((day < 1000 && day > 100) ? ("0" + day) : ("" + day)));
		}
		return day + "";
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	/**
	 * Compares only the start and end x and ignores velocity. A drag of more than 20 px leftwards,
	 * for example from x 300 to 250, shows the next month, and more than 20 px rightwards shows
	 * the previous one. Returning false leaves the event unconsumed.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (e1.getX() - e2.getX() > 20) {
			nextMonth();
		} else if (e1.getX() - e2.getX() < -20) {
			lastMonth();
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * Feeds every event to the detector before normal dispatch, so flings are seen even when a
	 * cell handles the touch. With these callbacks returning false, the detector returns false and
	 * super still dispatches.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		if ((gd != null) && gd.onTouchEvent(ev))
			return true;
		return super.dispatchTouchEvent(ev);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gd.onTouchEvent(event);
	}

	/**
	 * row and col are grid indices (0-5 and 0-6), and dateFormat is the cell's yyyy-MM-dd key,
	 * which may fall in a neighbouring month.
	 */
	public interface OnCalendarClickListener {
		void onCalendarClick(int row, int col, String dateFormat);
	}

	/**
	 * month is 1-based; only nextMonth and lastMonth fire this.
	 */
	public interface OnCalendarDateChangedListener {
		void onCalendarDateChanged(int year, int month);
	}

	public OnCalendarClickListener getOnCalendarClickListener() {
		return onCalendarClickListener;
	}

	public void setOnCalendarClickListener(OnCalendarClickListener onCalendarClickListener) {
		this.onCalendarClickListener = onCalendarClickListener;
	}

	public OnCalendarDateChangedListener getOnCalendarDateChangedListener() {
		return onCalendarDateChangedListener;
	}

	public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener onCalendarDateChangedListener) {
		this.onCalendarDateChangedListener = onCalendarDateChangedListener;
	}

	public Date getThisday() {
		return thisday;
	}

	/**
	 * Takes effect at the next redraw, since the current frame is not refreshed here.
	 */
	public void setThisday(Date thisday) {
		this.thisday = thisday;
	}

	/**
	 * Returns the field itself rather than a copy, so edits to it show at the next redraw.
	 */
	public Map<String, Integer> getDayBgColorMap() {
		return dayBgColorMap;
	}

	/**
	 * Replaces the map that setCalendarDate reads; no redraw follows.
	 */
	public void setDayBgColorMap(Map<String, Integer> dayBgColorMap) {
		this.dayBgColorMap = dayBgColorMap;
	}


}
