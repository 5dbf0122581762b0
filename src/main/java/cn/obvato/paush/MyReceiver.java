/*
 * Turns push broadcasts identified by JPush action strings into app navigation. onReceive matches
 * the intent's action against each known string, and only a tapped notification opens a screen.
 * That screen is chosen from the "type" field of the notification's EXTRA JSON, or is the login
 * screen when Static.isLog is false. printBundle renders a bundle's extras as readable text,
 * expanding the EXTRA JSON key by key.
 */
package cn.obvato.paush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.obvato.manman.LoginActivity;
import cn.obvato.manman.MainPageLuncherDetailActivity;
import cn.obvato.manman.microclass.MicroclassDetail_Activity;
import cn.obvato.util.Static;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JIGUANG-Example";

	@Override
	public void onReceive(Context context, Intent intent) {
		// All handling sits in one try, so any runtime exception, such as a null bundle when the
		// intent carries no extras, ends the broadcast silently with no screen opened.
		try {
			Bundle bundle = intent.getExtras();

			// The action string picks exactly one branch, and only MESSAGE_RECEIVED and
			// NOTIFICATION_OPENED go on to call anything.
			if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
				String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");

			} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
				processCustomMessage(context, bundle);

			} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
				int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");

			} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
				String notifactionTitle = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
				String contentNotifaction = bundle.getString("cn.jpush.android.ALERT");
				String extra = bundle.getString("cn.jpush.android.EXTRA");
				// With no extra payload, tapping the notification opens nothing at all.
				if (!ExampleUtil.isEmpty(extra)) {
					try {
						// Static.isLog gates parsing: when false the payload is never read and the
						// tap always opens LoginActivity.
						if (Static.isLog) {
							JSONObject e = new JSONObject(extra);
							// getString throws JSONException when a key is absent, so a payload
							// missing "type", "newsId", "title" or "chargeGold" opens nothing;
							// type values other than "19", "20" and "16" also open nothing.
							String exceptionType = e.getString("type");
							if (exceptionType.equals("19")) {

								String newsId = e.getString("newsId");
								String detailTitle = e.getString("title");
								Intent mainStaff_intent = new Intent(context, MainPageLuncherDetailActivity.class);
								// newsId is substituted into the enroll URL template returned by
								// Static.getURL, so the template must hold one string placeholder.
								mainStaff_intent.putExtra("accessUrl", String.format(Static.getURL(Static.urlEnrollContent), newsId));
								mainStaff_intent.putExtra("titleName", detailTitle); // 标题
								mainStaff_intent.putExtra("types", "1"); // 用来区分
																			// 通知
																			// 投票
								mainStaff_intent.putExtra("typenew", exceptionType);
								mainStaff_intent.putExtra("newsId", newsId);
								mainStaff_intent.putExtra("push", "push");
								// Required because startActivity is called from a receiver's
								// context rather than an activity.
								mainStaff_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(mainStaff_intent);
							} else if (exceptionType.equals("20")) {
								String newsId = e.getString("newsId");
								String detailTitle = e.getString("title");
								Intent mainStaff_intent = new Intent(context, MainPageLuncherDetailActivity.class);
								// Same extras as type "19", but built from the vote URL template
								// and tagged with types "2".
								mainStaff_intent.putExtra("accessUrl", String.format(Static.getURL(Static.urlVoteContent), newsId));
								mainStaff_intent.putExtra("titleName", detailTitle); // 标题
								mainStaff_intent.putExtra("types", "2"); // 用来区分
																			// 通知
																			// 投票
								mainStaff_intent.putExtra("typenew", exceptionType);
								mainStaff_intent.putExtra("newsId", newsId);
								mainStaff_intent.putExtra("push", "push");
								mainStaff_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(mainStaff_intent);
							}else if(exceptionType.equals("16")){
								String detailTitle = e.getString("title");
								String newsId = e.getString("newsId");
								String freeValue = e.getString("chargeGold");
								Intent microclass_Detail = new Intent(context, MicroclassDetail_Activity.class);
								microclass_Detail.putExtra("entertype", "new");// 区分进入普通的详情页
								microclass_Detail.putExtra("wkkcid", newsId);
								microclass_Detail.putExtra("wkkcname", detailTitle);
								microclass_Detail.putExtra("freeValue", freeValue);
								// freenum becomes "0" only when chargeGold is exactly "0"; for
								// example "5" gives "1".
								if (freeValue != null) {
									
									if(freeValue.equals("0")){
										microclass_Detail.putExtra("freenum", "0");
									}else {
										microclass_Detail.putExtra("freenum", "1");
									}
								}
								microclass_Detail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(microclass_Detail);
							}
						} else {
							Intent main_item = new Intent(context, LoginActivity.class);
							main_item.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(main_item);
						}

					} catch (JSONException e) {
						// extras is not valid JSON; ignore
					}
				}

			} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
				// rich push callbacks are not handled

			} else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
				boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
			}
		} catch (Exception e) {

		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		// Each bundle key becomes one or more "\nkey:..., value:..." lines; keys are read with the
		// getter that matches their expected type.
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals("cn.jpush.android.EXTRA")) {
				// An empty or absent EXTRA string adds no line for that key.
				if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
					continue;
				}

				try {
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it = json.keys();

					while (it.hasNext()) {
						String myKey = it.next();
						// One line per JSON key, e.g. EXTRA {"type":"19"} gives
						// "\nkey:cn.jpush.android.EXTRA, value: [type - 19]".
						sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					// malformed extra JSON is skipped
				}
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	private void processCustomMessage(Context context, Bundle bundle) {

	}

}
