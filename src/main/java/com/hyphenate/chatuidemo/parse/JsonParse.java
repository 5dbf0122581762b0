/*
 * Turns a server reply held in Jresp.message into a Commonality, picking how to read it from the
 * integer status that identifies the request. The "r" header always supplies code and desc, then a
 * branch chosen by status fills a bean list from the "d" array, either by fastjson or key by key
 * into MyFindBean. Callers reach it through the lazily created shared instance from getInstance.
 * The result is a Commonality for known statuses, or null when the status is unknown or the
 * message or header fails to parse.
 */
package com.hyphenate.chatuidemo.parse;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chatuidemo.model.Commonality;
import cn.obvato.mvc.model.GiftListBean;
import com.hyphenate.chatuidemo.model.LoginReturn;
import com.hyphenate.chatuidemo.model.MyFindBean;
import com.hyphenate.chatuidemo.tcpip.Jresp;
import com.hyphenate.chatuidemo.utils.Static;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no per-call state, so one instance can serve every call to toJsonParse.
 */
public class JsonParse {
	/**
	 * Shared instance, created on the first getInstance call and returned from then on.
	 */
	private static JsonParse jsonParse;

	/**
	 * Being synchronized stops two threads on first use from each building an instance.
	 */
	public static synchronized JsonParse getInstance() {
		if (jsonParse == null) {
			jsonParse = new JsonParse();
		}
		return jsonParse;
	}

	/**
	 * @param status 接口标识符
	 */
	public Object toJsonParse(Jresp jresp, int status) {
		// A JSONException here, such as invalid text, a missing "r" object, or a missing code or
		// desc, goes to the outer catch and ends in null, not in a partial Commonality.
		try {
			Commonality common = new Commonality();
			JSONObject json = new JSONObject(jresp.message);
			JSONObject R = json.getJSONObject("r");
			common.setCode(R.getInt("code"));
			common.setDesc(R.getString("desc"));
			// This checks the header for the "login_status" key itself, so the same text
			// appearing only inside a value does not match.
			if (R.has("login_status")) {
				common.setLogin_status(R.getString("login_status"));
			}
			if (status == Static.playerinfo) {
				// Concatenating with "" turns a null message into the text "null", which the
				// equals test catches. Each early return leaves common with header fields only.
				String msg = "" + jresp.message;
				if (msg == "" || "null".equals(msg)) {
					return common;
				}
				// Any failure while reading "d" is caught and common is returned without a list.
				// To a caller, a missing "d" and a bad element look the same.
				try {
					JSONArray D = json.getJSONArray("d");
					// fastjson maps each element of "d" onto LoginReturn by field name, rather
					// than by the key-by-key copying used in later branches.
					common.setLoginReturnList(JSON.parseArray(D.toString(), LoginReturn.class));
				} catch (Exception e) {
					return common;
				}
			} else if (status == Static.mainFind) {
				String msg = "" + jresp.message;
				if (msg == "" || "null".equals(msg)) {
					return common;
				}
				try {
					JSONArray D = json.getJSONArray("d");
					List<MyFindBean> bean = new ArrayList<MyFindBean>();
					// getString throws on a missing key and the cast throws on a non-object
					// element, and either one drops the whole list. For example, with three
					// entries where the second lacks "type", the result carries no list at all.
					for (int i = 0; i < D.length(); i++) {
						JSONObject jsonObject1 = (JSONObject) D.get(i);
						MyFindBean bl = new MyFindBean();
						bl.setId(jsonObject1.getString("id"));
						bl.setGroupId(jsonObject1.getString("groupId"));
						bl.setThumbnail(jsonObject1.getString("thumbnail"));
						bl.setNewsId(jsonObject1.getString("newsId"));
						bl.setClassId(jsonObject1.getString("classId"));
						bl.setSceneId(jsonObject1.getString("sceneId"));
						bl.setStatus(jsonObject1.getString("status"));
						bl.setAlert(jsonObject1.getString("alert"));
						bl.setChargeGold(jsonObject1.getString("chargeGold"));
						bl.setPushType(jsonObject1.getString("pushType"));
						bl.setCreateDate(jsonObject1.getString("createDate"));
						bl.setType(jsonObject1.getString("type"));
						bean.add(bl);
					}
					// The list is set only after every element succeeds. An empty "d" array gives
					// an empty list rather than none.
					common.setMyFindBean(bean);
				} catch (Exception e) {
					return common;
				}

			}
			else if (status == Static.listChatGroups) {
				String msg = "" + jresp.message;
				if (msg == "" || "null".equals(msg)) {
					return common;
				}
				try {
					JSONArray D = json.getJSONArray("d");
					List<MyFindBean> bean = new ArrayList<MyFindBean>();
					for (int i = 0; i < D.length(); i++) {
						JSONObject jsonObject1 = (JSONObject) D.get(i);
						MyFindBean bl = new MyFindBean();
						// Reuses MyFindBean with a group-oriented set of keys. Setters not called
						// here are left as the bean has them.
						bl.setJoinHuanxinGroupStatus(jsonObject1.getString("joinHuanxinGroupStatus"));
						bl.setIcon(jsonObject1.getString("icon"));
						bl.setGroupId(jsonObject1.getString("groupId"));
						bl.setGroupName(jsonObject1.getString("groupName"));
						bl.setSceneId(jsonObject1.getString("sceneId"));
						bl.setCustomIcon(jsonObject1.getString("customIcon"));
						bl.setIsAdmin(jsonObject1.getString("isAdmin"));

						bean.add(bl);
					}
					common.setMyFindBean(bean);
				} catch (Exception e) {
					return common;
				}
			}
			else if (status == Static.readingCircleGroups) {
				String msg = "" + jresp.message;
				if (msg == "" || "null".equals(msg)) {
					return common;
				}
				try {
					JSONArray D = json.getJSONArray("d");
					List<MyFindBean> bean = new ArrayList<MyFindBean>();
					for (int i = 0; i < D.length(); i++) {
						JSONObject jsonObject1 = (JSONObject) D.get(i);
						MyFindBean bl = new MyFindBean();
						bl.setJoinHuanxinGroupStatus(jsonObject1.getString("joinHuanxinGroupStatus"));
						bl.setGroupId(jsonObject1.getString("groupId"));
						bl.setGroupName(jsonObject1.getString("groupName"));
						bl.setPlanId(jsonObject1.getString("planId"));
						bl.setPlanDate(jsonObject1.getString("planDate"));
						bl.setCircleId(jsonObject1.getString("circleId"));
						bl.setId(jsonObject1.getString("id"));
						bean.add(bl);
					}
					common.setMyFindBean(bean);
				} catch (Exception e) {
					return common;
				}
			}
			else if (status == Static.listContactsUsers) {
				String msg = "" + jresp.message;
				if (msg == "" || "null".equals(msg)) {
					return common;
				}
				try {
					JSONArray D = json.getJSONArray("d");
					List<MyFindBean> bean = new ArrayList<MyFindBean>();
					for (int i = 0; i < D.length(); i++) {
						JSONObject jsonObject1 = (JSONObject) D.get(i);
						MyFindBean bl = new MyFindBean();
						// optString yields "" for an absent key, so sex, deptName, phone and job
						// may be missing without losing the list. playerName, nickName, playerId,
						// huanxinId, namePrefix and name are required.
						bl.setSex(jsonObject1.optString("sex"));
						bl.setPlayerName(jsonObject1.getString("playerName"));
						bl.setNickName(jsonObject1.getString("nickName"));
						bl.setPlayerId(jsonObject1.getString("playerId"));
						bl.setHuanxinId(jsonObject1.getString("huanxinId"));
						bl.setNamePrefix(jsonObject1.getString("namePrefix"));
						bl.setDeptName(jsonObject1.optString("deptName"));
						bl.setPhone(jsonObject1.optString("phone"));
						bl.setJob(jsonObject1.optString("job"));
						bl.setSex(jsonObject1.optString("sex"));
						bl.setName(jsonObject1.getString("name"));
						bean.add(bl);
					}
					common.setMyFindBean(bean);
				} catch (Exception e) {
					return common;
				}
			}
			else if (status == Static.searchPlayer) {// 搜索
				String msg = "" + jresp.message;
				if (msg == "" || "null".equals(msg)) {
					return common;
				}
				try {
					JSONArray D = json.getJSONArray("d");
					List<MyFindBean> bean = new ArrayList<MyFindBean>();
					for (int i = 0; i < D.length(); i++) {
						JSONObject jsonObject1 = (JSONObject) D.get(i);
						MyFindBean bl = new MyFindBean();
						// Unlike the contacts branch, sex is read with getString here, so an entry
						// without it discards the search results.
						bl.setSex(jsonObject1.getString("sex"));
						bl.setPlayerName(jsonObject1.getString("playerName"));
						bl.setNickName(jsonObject1.getString("nickName"));
						bl.setPlayerId(jsonObject1.getString("playerId"));
						bl.setHuanxinId(jsonObject1.getString("huanxinId"));
						bean.add(bl);
					}
					common.setMyFindBean(bean);
				} catch (Exception e) {
					return common;
				}
			} else if (status == com.hyphenate.chatuidemo.utils.Static.getMapByHuanxinIds) {// 根据环信id获取用户对象的map
				String msg = "" + jresp.message;
				if (msg == "" || "null".equals(msg)) {
					return common;
				}
				try {
					JSONArray D = json.getJSONArray("d");
					List<MyFindBean> bean = new ArrayList<MyFindBean>();
					for (int i = 0; i < D.length(); i++) {
						JSONObject jsonObject1 = (JSONObject) D.get(i);
						MyFindBean bl = new MyFindBean();
						bl.setPlayerName(jsonObject1.getString("playerName"));
						bl.setNickName(jsonObject1.getString("nickName"));
						bl.setPlayerId(jsonObject1.getString("playerId"));
						bl.setHuanxinId(jsonObject1.getString("huanxinId"));
						bean.add(bl);
					}
					common.setMyFindBean(bean);
				} catch (Exception e) {
					return common;
				}
			}
			else if (status == Static.listChatGroupsMembers) {
				String msg = "" + jresp.message;
				if (msg == "" || "null".equals(msg)) {
					return common;
				}
				try {
					JSONArray D = json.getJSONArray("d");
					List<MyFindBean> bean = new ArrayList<MyFindBean>();
					for (int i = 0; i < D.length(); i++) {
						JSONObject jsonObject1 = (JSONObject) D.get(i);
						MyFindBean bl = new MyFindBean();

						// Uses the same required and optional split as listContactsUsers, without
						// namePrefix and name.
						bl.setSex(jsonObject1.optString("sex"));
						bl.setPlayerName(jsonObject1.getString("playerName"));
						bl.setNickName(jsonObject1.getString("nickName"));
						bl.setPlayerId(jsonObject1.getString("playerId"));
						bl.setHuanxinId(jsonObject1.getString("huanxinId"));
						bl.setDeptName(jsonObject1.optString("deptName"));
						bl.setPhone(jsonObject1.optString("phone"));
						bl.setJob(jsonObject1.optString("job"));
						bl.setSex(jsonObject1.optString("sex"));

						bean.add(bl);
					}
					common.setMyFindBean(bean);
				} catch (Exception e) {
					return common;
				}
			}
			else if (status == Static.getMapByIds) {
				String msg = "" + jresp.message;
				if (msg == "" || "null".equals(msg)) {
					return common;
				}
				try {
					JSONArray D = json.getJSONArray("d");
					List<MyFindBean> bean = new ArrayList<MyFindBean>();
					for (int i = 0; i < D.length(); i++) {
						JSONObject jsonObject1 = (JSONObject) D.get(i);
						MyFindBean bl = new MyFindBean();
						// All three keys are required per entry, and no other bean fields are
						// filled.
						bl.setGroupId(jsonObject1.getString("groupId"));
						bl.setGroupName(jsonObject1.getString("groupName"));
						bl.setDescription(jsonObject1.getString("description"));
						bean.add(bl);
					}
					common.setMyFindBean(bean);
				} catch (Exception e) {
					return common;
				}
			}
			else if (status == Static.virtualGiftList) {
				String msg = "" + jresp.message;
				if (msg == "" || "null".equals(msg)) {
					return common;
				}
				try {
					JSONArray D = json.getJSONArray("d");
					List<MyFindBean> bean = new ArrayList<MyFindBean>();
					for (int i = 0; i < D.length(); i++) {
						JSONObject jsonObject1 = (JSONObject) D.get(i);
						MyFindBean bl = new MyFindBean();
						// All six gift keys are required, so one incomplete gift empties the
						// result.
						bl.setId(jsonObject1.getString("id"));
						bl.setThumbnail(jsonObject1.getString("thumbnail"));
						bl.setGlamour(jsonObject1.getString("glamour"));
						bl.setCurrencyAmount(jsonObject1.getString("currencyAmount"));
						bl.setGiftName(jsonObject1.getString("giftName"));
						bl.setCurrencyType(jsonObject1.getString("currencyType"));
						bean.add(bl);
					}
					common.setMyFindBean(bean);
				} catch (Exception e) {
					return common;
				}
			}
			else if (status == Static.virtualGiftRecordList) {	//RecordList
				String msg = "" + jresp.message;
				if (msg == "" || "null".equals(msg)) {
					return common;
				}
				try {
					// These four values come from the "r" header, not "d". Because they sit inside
					// the inner try, a missing one also skips the gift list even when "d" is
					// valid.
					common.setGlamourLevel(R.getString("glamourLevel"));// 当前等级
					common.setNeedGlamour(R.getString("needGlamour"));// 距离下一等级需获得的魅力值
					common.setCurrentGlamour(R.getString("currentGlamour"));// 目前获得的魅力值
					common.setTotalGlamour(R.getString("totalGlamour"));// 当前等级需总魅力值
					JSONArray D = json.getJSONArray("d");
					// fastjson maps each record onto GiftListBean by field name.
					common.setGiftListBean(JSON.parseArray(D.toString(), GiftListBean.class));
				} catch (Exception e) {
					return common;
				}
			}
			else if (status == Static.giveAwayGift) {
				String msg = "" + jresp.message;
				if (msg != "" && "null".equals(msg)) {

				}
			} else if (status == Static.addFriendship) {
				String msg = "" + jresp.message;
				if (msg != "" && "null".equals(msg)) {

				}
			} else if (status == Static.addChatGroupsMember) {
				String msg = "" + jresp.message;
				if (msg != "" && "null".equals(msg)) {

				}
			} else if (status == Static.addReadingCircleMember) {
				String msg = "" + jresp.message;
				if (msg != "" && "null".equals(msg)) {

				}
			} else if (status == Static.removeFriendship) {
				String msg = "" + jresp.message;
				if (msg != "" && "null".equals(msg)) {

				}
			} else if (status == Static.setFriendName) {
				String msg = "" + jresp.message;
				if (msg != "" && "null".equals(msg)) {

				}
			}
			 else if (status == Static.removeChatGroupsMember) {
				 String msg = "" + jresp.message;
				 if (msg != "" && "null".equals(msg)) {
					 
				 }
			 } else {
				// An unrecognised status returns null even when the header parsed fine. So null
				// does not mean only malformed JSON.
				return null;
			}
			return common;
		} catch (JSONException e) {
			// Logs the stack trace and falls through to the null return below.
			e.printStackTrace();
		}
		// Reached only after a JSONException from the outer parsing.
		return null;
	}
}
