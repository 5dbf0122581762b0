/*
 * Turns the current time, an epoch-millisecond string or an existing date string into text with
 * SimpleDateFormat patterns in the default time zone. The getSystemDate methods stamp
 * System.currentTimeMillis at minute, second or day precision. getTimeDelSs and getTimeDelsfm
 * parse a string and format it again with the same pattern, which cuts it to minutes or to the
 * bare date. They return null when the input cannot be read.
 */
package com.hyphenate.chatuidemo.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 此类描述的是：日期时间部分的辅助类 SimpleDateFormat 类允许我们选择任何用户定义的
 * 日期-时间格式的模式。但仍然应该学会各种格式模式的含义。
 * 
 */
@SuppressLint("SimpleDateFormat")
public class DateUtil
{

	/**
	 * Shared by every getTimeDelSs call, while the other methods build a fresh formatter on each
	 * call.
	 */
	private static SimpleDateFormat formatter = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");
	  
	
	
	// 系统时间（精确到分钟）
	@SuppressLint("SimpleDateFormat")
	public static String getSystemDateJson()
	{
		String date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(
				System.currentTimeMillis()));

		if (date != null)
		{
			return date;
		}
		else
		{
			return null;
		}
	}
	
	// 系统时间
		@SuppressLint("SimpleDateFormat")
		public static String getSystemDateAll()
		{
			String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(
					System.currentTimeMillis()));

			if (date != null)
			{
				return date;
			}
			else
			{
				return null;
			}
		}
	/**
	 * time must be a decimal count of milliseconds since the epoch. Non-numeric text or null
	 * throws NumberFormatException, which is not caught here.
	 */
	public static String timeConver(String time){
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(time)));
	}
	// 系统时间
	@SuppressLint("SimpleDateFormat")
	public static String getSystemDate()
	{
		String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(
				System.currentTimeMillis()));

		if (date != null)
		{
			return date;
		}
		else
		{
			return null;
		}
	}

	// 解析时间
	public static String getTimeDelSs(String str)
	{

		String strDate = "";

		if ((str != null) && (!str.equals("")) && (!str.equals("null")))
		{
			try
			{
				// parse reads only the leading pattern and ignores trailing text, so input that
				// carries seconds comes back without them. The literal text "null" is turned away
				// above, just like a real null.
				Date t = formatter.parse(str);
				strDate = formatter.format(t);
			}
			catch (ParseException e)
			{
				str = null;
			}
		}
		else
		{
			str = null;
		}

		if (str != null)
		{
			return strDate;
		}
		else
		{
			return null;
		}
	}

	// 解析时间
	public static String getTimeDelsfm(String str)
	{

		String strDate = "";
		SimpleDateFormat formatters = new SimpleDateFormat("yyyy-MM-dd");
		if ((str != null) && (!str.equals("")) && (!str.equals("null")))
		{
			try
			{
				Date t = formatters.parse(str);
				strDate = formatters.format(t);
			}
			catch (ParseException e)
			{
				str = null;
			}
		}
		else
		{
			str = null;
		}

		if (str != null)
		{
			return strDate;
		}
		else
		{
			return null;
		}
	}
}
