/*
 * Turns the JSON text of a server response into a Commonality: the "r" object supplies code, desc
 * and an optional login_status, then the type constant picks how the "d" array is read, mostly
 * into a list of MyFindBean rows. A JSONException outside the per-branch guards, or a type that no
 * branch matches, yields null. Callers get the shared instance from getInstance.
 */
package com.hyphenate.easeui.parse;

import com.hyphenate.easeui.model.Commonality;
import com.hyphenate.chatuidemo.model.MyFindBean;
import com.hyphenate.easeui.tcpip.Jresp;
import com.hyphenate.chatuidemo.utils.Static;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParse {
	private static JsonParse jsonParse;

	public static synchronized JsonParse getInstance() {

		if (jsonParse == null) {
			jsonParse = new JsonParse();
		}
		return jsonParse;
	}
	public  Object toJsonParse(Jresp js,int type) {
		try {
			Commonality commonality=new Commonality();
			// js.message must be JSON object text; a missing "r", "code" or "desc" throws
			// JSONException, which is caught at the end, so the method returns null.
			JSONObject all = new JSONObject(js.message);
			JSONObject jo_rs = all.getJSONObject("r");
			commonality.setCode(jo_rs.getInt("code"));
			commonality.setDesc(jo_rs.getString("desc"));	
			// login_status is read only when "r" has that key, not when the text is only in a value.
			if (jo_rs.has("login_status")) {
				commonality.setLogin_status(jo_rs.getString("login_status"));
			}
			if(type==Static.getMapByHuanxinIds){
				String result=""+js.message;
				  if(result==""||"null".equals(result)){
				  }else{
					// Any failure while reading a row, such as a missing required key, drops the
					// whole list: the catch returns the Commonality with only the "r" fields set.
					try {
						JSONArray arr = all.getJSONArray("d");
						List<MyFindBean> my = new ArrayList<MyFindBean>();
						for (int i = 0; i < arr.length(); i++) {
							JSONObject jo = (JSONObject) arr.get(i);
							MyFindBean list = new MyFindBean();
							list.setPlayerName(jo.getString("playerName"));
							list.setNickName(jo.getString("nickName"));
							list.setPlayerId(jo.getString("playerId"));
							list.setHuanxinId(jo.getString("huanxinId"));
							list.setName(jo.getString("name"));
							my.add(list);
						}
						commonality.setMyFindBean(my);
					} catch (Exception e) {
						return commonality;
					}
				  }
			 return commonality;
			}else if(type==Static.listChatGroupsMembers){
				String result=""+js.message;
				  if(result==""||"null".equals(result)){
				  }else{
					try {
						JSONArray arr = all.getJSONArray("d");
						List<MyFindBean> my = new ArrayList<MyFindBean>();
						for (int i = 0; i < arr.length(); i++) {
							JSONObject jo = (JSONObject) arr.get(i);
							MyFindBean list = new MyFindBean();
							// sex, deptName, phone and job use optString, so a missing key gives
							// an empty string and does not abort the list; the other fields use
							// getString and are required.
							list.setSex(jo.optString("sex"));
							list.setPlayerName(jo.getString("playerName"));
							list.setNickName(jo.getString("nickName"));
							list.setPlayerId(jo.getString("playerId"));
							list.setHuanxinId(jo.getString("huanxinId"));
							list.setDeptName(jo.optString("deptName"));
							list.setPhone(jo.optString("phone"));
							list.setName(jo.getString("name"));
							list.setJob(jo.optString("job"));
							list.setSex(jo.optString("sex"));
							my.add(list);
						}
						commonality.setMyFindBean(my);
					} catch (Exception e) {
						return commonality;
					}
				  }
			 return commonality;
			}else if(type==Static.virtualGiftList){
				String result=""+js.message;
				  if(result==""||"null".equals(result)){
				  }else{
					try {
						JSONArray arr = all.getJSONArray("d");
						List<MyFindBean> my = new ArrayList<MyFindBean>();
						for (int i = 0; i < arr.length(); i++) {
							JSONObject jo = (JSONObject) arr.get(i);
							MyFindBean list = new MyFindBean();
							list.setId(jo.getString("id"));
							list.setThumbnail(jo.getString("thumbnail"));
							list.setGlamour(jo.getString("glamour"));
							list.setCurrencyAmount(jo.getString("currencyAmount"));
							list.setGiftName(jo.getString("giftName"));
							list.setCurrencyType(jo.getString("currencyType"));
							my.add(list);
						}
						commonality.setMyFindBean(my);
					} catch (Exception e) {
						return commonality;
					}
				  }
			 return commonality;
			}else if(type==Static.giveAwayGift){
				// For this type only the "r" fields are returned; "d" is not read.
				String result=""+js.message;
				  if(result==""||"null".equals(result)){
					 
				  }
			 return commonality;
			}else if(type==Static.differFunction){
				String result=""+js.message;
				  if(result==""||"null".equals(result)){
				  }else{
					  // This branch has no inner catch, so a missing "d" array or "isGuideReader"
					  // key reaches the outer catch and the method returns null.
					  JSONArray arr = all.getJSONArray("d");
						// Each element overwrites functionType, so with elements A then B the
						// result holds B's value; an empty array leaves it unset.
						for (int i = 0; i < arr.length(); i++) {
							JSONObject jo = (JSONObject) arr.get(i);
							commonality.setFunctionType(jo.getString("isGuideReader"));
						}
				  }
			 return commonality;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached on JSONException or when type matches none of the five handled constants.
		return null;
	}

}
