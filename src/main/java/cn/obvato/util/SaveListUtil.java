package cn.obvato.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 功能说明：以 JSON 文本保存列表
 * <p>
 * Keeps lists as JSON text in a preferences file of their own. The reader parses the text back
 * with JSON.parseArray and its element class.
 */
public class SaveListUtil {

	private SharedPreferences preferences;

	/**
	 * @param context
	 *            any context
	 * @param preferenceName
	 *            name of the preferences file that holds the lists
	 */
	public SaveListUtil(Context context, String preferenceName) {
		preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
	}

	/**
	 * 保存列表，null 删除该项
	 */
	public <T> void setDataList(String tag, List<T> dataList) {
		SharedPreferences.Editor editor = preferences.edit();
		if (dataList == null) {
			editor.remove(tag);
		} else {
			editor.putString(tag, JSON.toJSONString(dataList));
		}
		editor.commit();
	}

	/**
	 * 取出列表的 JSON 文本
	 *
	 * @return the JSON array text saved under tag, or null when nothing is saved
	 */
	public String getDataList(String tag) {
		return preferences.getString(tag, null);
	}
}
