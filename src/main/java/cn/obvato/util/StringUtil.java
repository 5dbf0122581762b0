/*
 * Static helpers that normalise text received as strings. They trim strings and treat null, "" and
 * "null" as empty, parse a float with 0 as the fallback, strip characters with regular
 * expressions, test a one-character pattern, and cut a time string after its first colon.
 */
package cn.obvato.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 * 
 */
public class StringUtil {
    /**
     * 处理空字符串
     * 
     * @param stringValue
     * @return 返回空字符串或去空格之后的字符串
     */
    public static String handlingEmptyString(String stringValue) {
        if (stringValue != null && !stringValue.equals("") && !stringValue.equals("null")) {
            stringValue = stringValue.trim();
            return stringValue;
        }
        return "";
    }

    /**
     * 
     * @param floatValue
     * @return 返回0 或去空格之后解析出的数值
     */
    public static float handlingEmpty(String floatValue) {
        // The empty check trims first, but the "null" check does not, so " null " reaches
        // parseFloat. That input, or any other non-numeric text, makes parseFloat throw
        // NumberFormatException.
        if (floatValue != null && !floatValue.trim().equals("") && !floatValue.equals("null")) {
            floatValue = floatValue.trim();
            float value = Float.parseFloat(floatValue);
            return value;
        }
        return 0f;
    }

    /**
     * 过滤除汉字以及字母以外的其它字符
     * 
     * @param filterValue
     * @return 返回字符串
     */
    public static String filter(String filterValue) {
        String regEx = "[^a-zA-Z\\u4e00-\\u9fa5]";
        return filterValue.replaceAll(regEx, "");
    }

    public static String filternumber(String number) {
        String regEx = "[^0-9]";
        return number.replaceAll(regEx, "");
    }

    /**
     * 检测整个字符串是否为单个汉字、字母或括号
     * 
     * @param value
     * @return true 是 ， false 否
     */
    public static boolean checkNumber(String value) {
        Pattern pattern = Pattern.compile("[(a-zA-Z\\u4e00-\\u9fa5)]");
        Matcher matcher = pattern.matcher(value);
        return matcher.matches();
    }
    /**
     * 截取到第一个冒号之后两位，没有冒号时返回空字符串
     * 
     * @param time
     * @return 截取后的字符串
     */
    public static String SubTime(String time){
    	if (time != null && !time.equals("") && !time.equals("null")) {
    		int firstIndexOf=time.indexOf(':');
    		if(firstIndexOf>=0){
    			// For "12:34:56" the colon is at index 2, so the result is the substring up to
    			// min(5, 8), which is "12:34". For "9:5" it is min(4, 3), which returns "9:5"
    			// whole.
    			return time.substring(0, Math.min(firstIndexOf+3, time.length()));
    		}
    	}
    	return "";
    }
}
