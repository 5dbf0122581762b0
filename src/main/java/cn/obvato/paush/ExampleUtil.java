package cn.obvato.paush;

/**
 * Helpers for the push payloads MyReceiver reads.
 */
public class ExampleUtil {

	/** True when the text is null or holds only white space. */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
