/*
 * Turns web addresses in its text into links that open inside the app instead of through the
 * system handler. The auto-link mask is set in every constructor so that the framework links URLs
 * whenever text is set or appended. After each change, replace() swaps every plain URLSpan for an
 * ExtendUrlSpan holding the same address. It does this through reflection on the internal span
 * array for SpannableString, and through the public span API for other Spannable text.
 */
package cn.obvato.weburl;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.widget.TextView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

public class AutoLinkTextView extends TextView {
	public AutoLinkTextView(Context context) {
		super(context);
		// 设置文本自动转换为超链接
		this.setAutoLinkMask(Linkify.WEB_URLS);
	}

	/**
	 * 构造时可设置自动转换超链接属性
	 * 
	 * @param context
	 * @param attrs
	 */
	public AutoLinkTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 设置文本自动转换为超链接
		this.setAutoLinkMask(Linkify.WEB_URLS);
		// Text from the XML attributes was set inside the super constructor before the mask
		// existed, so setting it again lets it be linked and swapped.
		setText(getText());
	}

	/**
	 * 构造时可设置自动转换超链接属性与样式
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyleAttr
	 */
	public AutoLinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// 设置文本自动转换为超链接
		this.setAutoLinkMask(Linkify.WEB_URLS);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		// Runs after super.setText so the links made by the auto-link mask already exist when they
		// are swapped.
		replace();
	}

	/**
	 * 追加文本方法
	 *
	 * @param text
	 * @param start
	 * @param end
	 */
	@Override
	public void append(CharSequence text, int start, int end) {
		super.append(text, start, end);

		// As in setText, the appended text is linked first and then the links are swapped.
		replace();
	}

	/**
	 * 替换为自定义的超链接处理类
	 */
	private void replace() {
		// Any reflection failure below is caught and printed, and the text then keeps whatever
		// spans it had.
		try {
			CharSequence text = getText();
			if (text instanceof SpannableString) {
				SpannableString ss = (SpannableString) text;
				Class spannableStringClass = ss.getClass();
				// The span array is declared in SpannableString's superclass, so the field is
				// looked up there rather than on the class itself.
				Field mSpans = spannableStringClass.getSuperclass().getDeclaredField("mSpans");
				mSpans.setAccessible(true);
				Object spans = mSpans.get(ss);
				// Each URLSpan found is replaced by overwriting its slot in this array, without
				// removing the span and setting it again.
				if (spans.getClass().isArray()) {
					Object[] trueSpans = (Object[]) spans;
					// Every slot is examined; empty slots are skipped.
					for (int i = 0; i < trueSpans.length; i++) {
						Object urlSpan = trueSpans[i];
						// The exact class check skips ExtendUrlSpan, a subclass of URLSpan, so
						// calling replace() again on text that was already swapped changes
						// nothing.
						if (urlSpan != null && urlSpan.getClass().equals(URLSpan.class)) {
							Field mURL = urlSpan.getClass().getDeclaredField("mURL");
							mURL.setAccessible(true);
							Object url = mURL.get(urlSpan);
							Constructor constructor = ExtendUrlSpan.class.getConstructor(String.class);
							constructor.setAccessible(true);
							trueSpans[i] = constructor.newInstance(url.toString());
						}
					}
				}
			} else if (text instanceof Spannable) {
				Spannable sp = (Spannable) text;
				URLSpan[] urlSpans = sp.getSpans(0, sp.length(), URLSpan.class);
				for (URLSpan urlSpan : urlSpans) {
					if (urlSpan.getClass().equals(URLSpan.class)) {
						// The start, end and flags are read before removal so that the new span
						// covers exactly the same range.
						int start = sp.getSpanStart(urlSpan);
						int end = sp.getSpanEnd(urlSpan);
						int flags = sp.getSpanFlags(urlSpan);
						Object extendSpan = ExtendUrlSpan.class.getConstructor(String.class).newInstance(urlSpan.getURL());
						sp.removeSpan(urlSpan);
						sp.setSpan(extendSpan, start, end, flags);
					}
				}
			}
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}
}
