package cn.obvato.util;

import java.math.BigDecimal;

/**
 * 功能说明：数字转中文数字
 * <p>
 * formatDecimal(12) gives "十二.零", formatDecimal(105.5) gives "一百零五.五": the integer part is
 * read out with units (十、百、千、万、亿), the decimals digit by digit. A whole number keeps its
 * ".零"; callers that want only the integer drop it.
 */
public class NumberFormatUtil {

	private static final String[] DIGITS = { "零", "一", "二", "三", "四", "五", "六", "七", "八", "九" };
	private static final String[] SECTION_UNITS = { "", "十", "百", "千" };
	private static final String[] GROUP_UNITS = { "", "万", "亿", "万亿" };

	/**
	 * 数字转中文（含小数部分）
	 */
	public static String formatDecimal(double number) {
		if (Double.isNaN(number) || Double.isInfinite(number)) {
			return String.valueOf(number);
		}
		String plain = BigDecimal.valueOf(number).toPlainString();
		StringBuilder result = new StringBuilder();
		if (plain.startsWith("-")) {
			result.append("负");
			plain = plain.substring(1);
		}
		int dot = plain.indexOf('.');
		String integerPart = dot < 0 ? plain : plain.substring(0, dot);
		// Large values print without a decimal point; they are whole numbers too.
		String decimalPart = dot < 0 ? "0" : plain.substring(dot + 1);

		if (integerPart.length() > 16) {
			// Past the largest unit, read the integer out digit by digit.
			result.append(readDigits(integerPart));
		} else {
			result.append(readInteger(Long.parseLong(integerPart)));
		}
		result.append('.').append(readDigits(decimalPart));
		return result.toString();
	}

	private static String readDigits(String digits) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < digits.length(); i++) {
			builder.append(DIGITS[digits.charAt(i) - '0']);
		}
		return builder.toString();
	}

	// 整数部分：按四位一节读，节内和节间的连续零只读一个"零"
	private static String readInteger(long number) {
		if (number == 0) {
			return DIGITS[0];
		}
		String result = "";
		int group = 0;
		boolean needZero = false;
		while (number > 0) {
			int section = (int) (number % 10000);
			if (needZero) {
				result = DIGITS[0] + result;
			}
			String sectionText = readSection(section);
			if (section != 0) {
				sectionText += GROUP_UNITS[group];
			}
			result = sectionText + result;
			// A lower group under 1000, or an all-zero group above a read lower part, needs a "零" when a higher group follows.
			needZero = (section > 0 && section < 1000)
					|| (section == 0 && !result.isEmpty() && !result.startsWith(DIGITS[0]));
			number /= 10000;
			group++;
		}
		// 10 to 19 at the head are read "十…", not "一十…".
		if (result.startsWith("一十")) {
			result = result.substring(1);
		}
		return result;
	}

	private static String readSection(int section) {
		String result = "";
		boolean zero = true;
		int unit = 0;
		while (section > 0) {
			int digit = section % 10;
			if (digit == 0) {
				if (!zero) {
					zero = true;
					result = DIGITS[0] + result;
				}
			} else {
				zero = false;
				result = DIGITS[digit] + SECTION_UNITS[unit] + result;
			}
			unit++;
			section /= 10;
		}
		return result;
	}
}
