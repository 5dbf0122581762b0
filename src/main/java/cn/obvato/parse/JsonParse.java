/*
 * Turns the JSON text of a server reply into a Commonality result object, choosing how to read it
 * by a numeric command code. Callers take the one shared JsonParse from getInstance and hand
 * toJsonParse the reply holder and the command. That method parses the whole message and, for most
 * commands, copies code, desc, login_status and count from the "r" envelope. One branch per
 * command then reads its payload from "d", "s", "r" or the whole message into typed beans with
 * fastjson. Most branches wrap that payload work in their own try, so a bad payload leaves fields
 * unset while the envelope is still returned; an unknown command or an org.json failure outside
 * those blocks returns null.
 */
package cn.obvato.parse;

import cn.obvato.mvc.model.AboutmeBean;
import cn.obvato.mvc.model.ApplicationPzBean;
import cn.obvato.mvc.model.BookDetailBean;
import cn.obvato.mvc.model.BookListBean;
import cn.obvato.mvc.model.BookSectionListBean;
import cn.obvato.mvc.model.CircleDynamicBean;
import cn.obvato.mvc.model.CircleDynamicCommentBean;
import cn.obvato.mvc.model.CircleExpertiBean;
import cn.obvato.mvc.model.CommentAndPraiseBean;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.ExaminatinMyChengJiBean;
import cn.obvato.mvc.model.ExaminatinNowTimeBean;
import cn.obvato.mvc.model.ExaminatinUpdateTimeBean;
import cn.obvato.mvc.model.ExaminationBean;
import cn.obvato.mvc.model.ExaminationResultScoreBean;
import cn.obvato.mvc.model.ExaminationaQueryAllCTBean;
import cn.obvato.mvc.model.ExportDetailBean;
import cn.obvato.mvc.model.GiftListBean;
import cn.obvato.mvc.model.LoginReturn;
import cn.obvato.mvc.model.LoginReturnModel;
import cn.obvato.mvc.model.LunchImageBean;
import cn.obvato.mvc.model.MainModelBean;
import cn.obvato.mvc.model.MainPageProjectBean;
import cn.obvato.mvc.model.MainSearchArticleBean;
import cn.obvato.mvc.model.MainSearchBookBean;
import cn.obvato.mvc.model.MainSearchCourseBean;
import cn.obvato.mvc.model.MainSearchProjectBean;
import cn.obvato.mvc.model.MainSearchReadBean;
import cn.obvato.mvc.model.MicorclassPLBean;
import cn.obvato.mvc.model.MicroClassCePingList;
import cn.obvato.mvc.model.MicroClassCePingResource;
import cn.obvato.mvc.model.MicroClassCePingResult;
import cn.obvato.mvc.model.MicroClassSearchBean;
import cn.obvato.mvc.model.MicroClassTypeSearchBean;
import cn.obvato.mvc.model.MicroClassZuoyeList;
import cn.obvato.mvc.model.MicroclassCurriculumBean;
import cn.obvato.mvc.model.MicroclassTypeOneBean;
import cn.obvato.mvc.model.MyAchieveItemBean;
import cn.obvato.mvc.model.MyAchieveNewListBean;
import cn.obvato.mvc.model.MyCollectionItemBean;
import cn.obvato.mvc.model.MyExamChengJiBean;
import cn.obvato.mvc.model.MyExpertInfoBean;
import cn.obvato.mvc.model.MyFindBean;
import cn.obvato.mvc.model.MyRichListBean;
import cn.obvato.mvc.model.MyStudentRecordAllBean;
import cn.obvato.mvc.model.MyStudentRecordBean;
import cn.obvato.mvc.model.MyTaskBean;
import cn.obvato.mvc.model.MyTeacherClassBean;
import cn.obvato.mvc.model.MyTeacherGroupBean;
import cn.obvato.mvc.model.MyTeacherGroupListBean;
import cn.obvato.mvc.model.MyTeacherMemberBean;
import cn.obvato.mvc.model.MyTeacherTaskBean;
import cn.obvato.mvc.model.MyTeacherTopicBean;
import cn.obvato.mvc.model.MyWishListBean;
import cn.obvato.mvc.model.PunchClockBean;
import cn.obvato.mvc.model.PunchClockRankBean;
import cn.obvato.mvc.model.QYwxBean;
import cn.obvato.mvc.model.ReadBookDetailBean;
import cn.obvato.mvc.model.ReadBookListBean;
import cn.obvato.mvc.model.ReadBookPlanBean;
import cn.obvato.mvc.model.RewardListItemBean;
import cn.obvato.mvc.model.ShopAddressItemBean;
import cn.obvato.mvc.model.ShopCitysBean;
import cn.obvato.mvc.model.ShopMainListBean;
import cn.obvato.mvc.model.ShopOrderItemBean;
import cn.obvato.mvc.model.SignBean;
import cn.obvato.mvc.model.StudentHistoryBean;
import cn.obvato.mvc.model.SwitchAcountBean;
import cn.obvato.mvc.model.SystemNoticeBean;
import cn.obvato.mvc.model.VersionBean;
import cn.obvato.tcpip.Jresp;
import cn.obvato.util.Static;

import com.alibaba.fastjson.JSON;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParse {
	/**
	 * Lazily created instance handed out by getInstance. It is the only field, so each toJsonParse
	 * call works purely on its own local variables.
	 */
	private static JsonParse jsonParse;

	/**
	 * Synchronized on the class, so two threads calling at once cannot both see null and build
	 * separate objects; after the first call every caller gets the same instance.
	 */
	public synchronized static JsonParse getInstance() {
		if (jsonParse == null)
			jsonParse = new JsonParse();
		return jsonParse;
	}

	/**
	 * Returns a filled Commonality for a known command, or null when the command matches no branch
	 * or when org.json throws outside a branch's own try block. jResp itself must not be null: its
	 * message field is read before any guard, and the NullPointerException that follows is not
	 * caught here. Other exceptions raised outside the inner try blocks, such as those from
	 * fastjson calls in branches without a try, also pass straight to the caller.
	 */
	public Object toJsonParse(Jresp jResp, int command) {
		// This try names only org.json's JSONException. It covers the whole-message parse, the
		// envelope reads and the unguarded reads some branches make, such as getJSONObject("s").
		try {
			/**
			 * 返回赋值参数
			 */
			Commonality commonality = new Commonality();

			/**
			 * 转换全体json
			 */
			JSONObject josnobject = null;
			// Holds the "r" envelope. It stays null for every command in the exclusion list below,
			// so branches for those commands must read only josnobject or the raw message.
			JSONObject josnobject_n = null;
			// findQuestionWrongs and getWkDocImg reply with a bare JSON array, not an object, so
			// new JSONObject would throw for them. For these two commands josnobject stays null,
			// and their branches below read jResp.message directly. A null message becomes the text
			// "null", which is no object or array, so the parse fails with JSONException and the
			// call returns null.
			if (command != Static.findQuestionWrongs&& command!=Static.getWkDocImg)
				josnobject = new JSONObject("" + jResp.message);

			/**
			 * 转换响应值json
			 */
			if (command != Static.myExamScore && command != Static.myExamList
					&& command != Static.evaluationActivitys
					&& command != Static.findPracticePage
					&& command != Static.evaluationActivity
					&& command != Static.updateQuestionWrongs
					&& command != Static.updateResultTime
					&& command != Static.getCurDate
					&& command != Static.getResult
					&& command != Static.viewPractice
					&& command != Static.restartPractice
					&& command != Static.enterAnalog
					&& command != Static.viewSimulate
					&& command != Static.getSimulateResult
					&& command != Static.updateSimulateResultTime
					&& command != Static.updateSimulateResult
					&& command != Static.updateSimulateResult2
					&& command != Static.commitSimulateResult
					&& command != Static.commitSimulateResult2
					&& command != Static.getSimulateResulltscore
					&& command != Static.getSimulateResultList
					&& command != Static.findQuestionWrongs
					&& command != Static.updateQuestionWrongs2
					&& command != Static.enterPractice
					&& command != Static.getResult2
					&& command != Static.getWkDocImg
					&& command != Static.userlogin2
					) {
				// Commands in the list above skip this step because their replies are read whole
				// or have no r object. For every other command a missing r, or an r without code
				// or desc, throws JSONException and the call returns null, so these keys are
				// required.
				josnobject_n = josnobject.getJSONObject("r");
				commonality.setCode(josnobject_n.getInt("code"));
				// Several branches below replace this desc with a payload value, such as the
				// server time, a praise id or a total duration, so desc is not always the server's
				// message text.
				commonality.setDesc(josnobject_n.getString("desc"));
				// The test runs on r's key set, so login_status only inside a value does not count.
				// When the test fails, login_status becomes "" rather than staying unset.
				if(josnobject_n.has("login_status")){
					commonality.setLogin_status(josnobject_n.getString("login_status"));
				}else{
					commonality.setLogin_status("");
				}
				// shopMainList keeps countNum unset because its totals come from
				// page.totalElements in its own branch.
				if (command != Static.shopMainList&&command != Static.getWkDocImg) {
					// The test searches the serialized text of r, so a longer key such as countX,
					// or a value containing the word, also passes; if r then has no count readable
					// as an int, getInt throws and the whole call returns null. Example: r =
					// {code:1,desc:"ok",count:12} sets countNum to 12, while an r without the word
					// sets 0.
					if (josnobject_n.toString().contains("count")) { // 查看返回数目
						commonality.setCountNum(josnobject_n.getInt("count"));
					}else{
						commonality.setCountNum(0);
					}
				}
			}

			// Maps the s object of the reply onto LoginReturn. A missing s or a mapping failure is
			// swallowed, so the caller still gets the envelope but with no login data.
			if (command == Static.userlogin) {// 登录返回参数s
				// Prefixing "" turns a null message into the text "null", which the equals check on
				// the next line stops (a null message has already failed the envelope above).
				String stringTemp = "" + jResp.message;
				// The != "" part compares references rather than text, so the "null" comparison
				// does the filtering; the same guard is repeated in most branches below.
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						commonality.setLoginReturn(JSON.parseObject(josnobject
								.getJSONObject("s").toString(),
								LoginReturn.class)); // 对象
					} catch (Exception e) {
					}
				}

			} else if (command == Static.servertime) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != "" && !"null".equals(stringTemp)) {
					// The server time travels in r.t and is put into desc only when code is 1; any
					// other code leaves desc holding the envelope text.
					if(josnobject_n.getInt("code")==1){
						commonality.setDesc(josnobject_n.getString("t"));
					}
				}
			} else if (command == Static.playerinfo) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// d holds a list of player records, each mapped to LoginReturn and stored
						// as a list.
						commonality.setLoginReturnList(JSON.parseArray(
								josnobject.getJSONArray("d").toString(),
								LoginReturn.class));
					} catch (Exception e) {
					}
				}
			} else if (command == Static.carousels) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// The images in d become the launch image list; a missing d leaves the
						// list unset.
						commonality.setLunchImageBean(JSON.parseArray(
								josnobject.getJSONArray("d").toString(),
								LunchImageBean.class));
					} catch (Exception e) {
					}
				}
			} else if (command == Static.getTreeList) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// d wraps the tree in one more array, so only d[0] is mapped. Example: d =
						// [[{..},{..}]] yields two MicroclassTypeOneBean entries; an empty d
						// throws and nothing is set.
						commonality.setMicroclassTypeOneBean(JSON.parseArray(
								josnobject.getJSONArray("d").getJSONArray(0)
										.toString(), MicroclassTypeOneBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.listResourceCourse) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// d[0] is a page object whose content array holds the courses; any other
						// layout is swallowed and the course list stays unset.
						commonality.setMicroclassCurriculumBean(JSON.parseArray(
								josnobject.getJSONArray("d").getJSONObject(0).getJSONArray("content").toString(), MicroclassCurriculumBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.getResourceCourse) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// d is positional here: d[0] is the course info object, d[1] the resource
						// array and, when present, d[2] the node progress object.
						JSONArray   jsonArray = josnobject.getJSONArray("d");
						String strings1_curriculumInfo = jsonArray.getJSONObject(0).toString();
						String strings2_resource = jsonArray.getJSONArray(1).toString();
						String strings3_nodeInfo="";
						// The check searches the text of the whole d array, so periodRecords
						// anywhere in it counts. d[2] must then be an object; otherwise the
						// exception jumps to the catch before any of the three values below are
						// stored.
						if(jsonArray.toString().contains("periodRecords")){
							strings3_nodeInfo = jsonArray.getJSONObject(2).toString();
						}
						// The resource list is stored before the info object, so a failed info
						// parse still leaves the list set.
						commonality.setMicroclassCurriculumBean(JSON.parseArray(strings2_resource, MicroclassCurriculumBean.class));
						commonality.setMicroclassCurriculuminfo(JSON.parseObject(strings1_curriculumInfo, MicroclassCurriculumBean.class));
						// Uses the same text test as above; the two checks must stay identical or
						// the node info is read without having been extracted.
						if(jsonArray.toString().contains("periodRecords")){
						commonality.setMicroclassCurriculumchange(JSON.parseObject(strings3_nodeInfo, MicroclassCurriculumBean.class));
						}
					} catch (Exception e) {
					}
				}
			}else if (command == Static.getCourseSections) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// Sections arrive as a flat list in d and share the curriculum list field
						// with the two course commands above.
						commonality.setMicroclassCurriculumBean(JSON.parseArray(
								josnobject.getJSONArray("d").toString(), MicroclassCurriculumBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.findPlayerMedalList) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// Medals in d fill myAchieveItemBean, the same field gmInsignias fills
						// further down.
						commonality.setMyAchieveItemBean(JSON.parseArray(
								josnobject.getJSONArray("d").toString(), MyAchieveItemBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.moduleConfigurations) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// Module configurations come as a flat list in d.
						commonality.setMainModelBean(JSON.parseArray(
								josnobject.getJSONArray("d").toString(), MainModelBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.getWkDocImg) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// The message itself is the array of strings, since josnobject is null for
						// this command. The strings go into the mainSearchSuggest field, so
						// callers read the images from there.
						JSONArray arry1 = new JSONArray(jResp.message);
						commonality.setMainSearchSuggest(JSON.parseArray(
								arry1.toString(), String.class));
					} catch (Exception e) {

					}
				}
			}else if (command == Static.redPointInfo) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// Fills myFindBeanInfo, a separate field from the myFindBean that mainFind
						// fills, so both results can be held apart.
						commonality.setMyFindBeanInfo(JSON.parseArray(
								josnobject.getJSONArray("d").toString(), MyFindBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.getWkQuestion) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// isNull is true both when r has no resource key and when it holds JSON
						// null. Then the reply is treated as homework whose paper arrives as a
						// JSON string in d[0].paperData and is parsed a second time into
						// MicroClassZuoyeList.
						if(josnobject_n.isNull("resource")){
							commonality.setMicroClassZuoyeList(JSON.parseObject(
									josnobject.getJSONArray("d").getJSONObject(0).getString("paperData").toString(), MicroClassZuoyeList.class));
						}else{
							// Otherwise the reply is an evaluation: r.resource describes the
							// resource and d is the question list. If the resource mapping throws,
							// the question list is not set either.
							commonality.setMicroClassCePingResource(JSON.parseObject(
									josnobject_n.getJSONObject("resource").toString(), MicroClassCePingResource.class));//资源
							commonality.setMicroClassCePingList(JSON.parseArray(
									josnobject.getJSONArray("d").toString(), MicroClassCePingList.class));//题列表
						}
					} catch (Exception e) {
					}
				}
			}else if (command == Static.wkCommitResult) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != "" && !"null".equals(stringTemp)) {
					try {
						// r.totalScore is kept as text in voteCount, the same field mainFindCount
						// uses for its vote total.
						commonality.setVoteCount(josnobject_n.getString("totalScore"));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.getWkQuestionResult) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// Evaluation results come as a flat list in d.
						commonality.setMicroClassCePingResult(JSON.parseArray(
								josnobject.getJSONArray("d").toString(), MicroClassCePingResult.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.getGmProjectTaskCommentList) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// Comments sit nested at d[0].commentList; a reply whose d is empty or
						// whose first element lacks commentList leaves the list unset.
						commonality.setMicorclassPLBean(JSON.parseArray(
								josnobject.getJSONArray("d").getJSONObject(0).getJSONArray("commentList").toString(), MicorclassPLBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.commentByParentId) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// Child comments of one parent come as a flat list in d.
						commonality.setCircleDynamicCommentBean(JSON.parseArray(
								josnobject.getJSONArray("d").toString(), CircleDynamicCommentBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.findKeywords) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// Search keyword matches come as a flat list in d.
						commonality.setMicroClassSearchBean(JSON.parseArray(
								josnobject.getJSONArray("d").toString(), MicroClassSearchBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.searchclassname) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// Class search results come as a flat list in d.
						commonality.setMicroClassTypeSearchBean(JSON.parseArray(
								josnobject.getJSONArray("d").toString(), MicroClassTypeSearchBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.listCircleDynamic) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// This branch and the next three all fill circleDynamicBean from d, so the
						// caller must know which command it sent to interpret the list.
						commonality.setCircleDynamicBean(JSON.parseArray(
								josnobject.getJSONArray("d").toString(), CircleDynamicBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.articleDetail) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						commonality.setCircleDynamicBean(JSON.parseArray(
								josnobject.getJSONArray("d").toString(), CircleDynamicBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.myarticleList) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						commonality.setCircleDynamicBean(JSON.parseArray(
								josnobject.getJSONArray("d").toString(), CircleDynamicBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.articleList) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						commonality.setCircleDynamicBean(JSON.parseArray(
								josnobject.getJSONArray("d").toString(), CircleDynamicBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.articlegetCommentList) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// Article comments fill micorclassPLBean, the field the task comment and
						// book comment commands also use.
						commonality.setMicorclassPLBean(JSON.parseArray(
								josnobject.getJSONArray("d").toString(), MicorclassPLBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.articlegetCommentListMore) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// Further comments for paging come as a flat list of
						// CircleDynamicCommentBean.
						commonality.setCircleDynamicCommentBean(JSON.parseArray(
								josnobject.getJSONArray("d").toString(), CircleDynamicCommentBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.listCircleExpert) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// Expert entries come as a flat list in d.
						commonality.setCircleExpertiBean(JSON.parseArray(
								josnobject.getJSONArray("d").toString(), CircleExpertiBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.companys) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// Company entries the user can switch to come as a flat list in d.
						commonality.setSwitchAcountBean(JSON.parseArray(
								josnobject.getJSONArray("d").toString(), SwitchAcountBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.myLearningRecord) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != "" && !"null".equals(stringTemp)) {
					try {
						// Learning records come as a flat list in d.
						commonality.setMyStudentRecordBean(JSON.parseArray(
								josnobject.getJSONArray("d").toString(), MyStudentRecordBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.findLearnCurriculums) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != "" && !"null".equals(stringTemp)) {
					try {
						// Same field as myLearningRecord, but here the records sit in the page at
						// d[0].content.
						commonality.setMyStudentRecordBean(JSON.parseArray(
								josnobject.getJSONArray("d").getJSONObject(0).getJSONArray("content").toString(), MyStudentRecordBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.mySceneLearningRecord) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// Scene learning records fill their own list field from d.
						commonality.setMyStudentRecordAllBean(JSON.parseArray(
								josnobject.getJSONArray("d").toString(), MyStudentRecordAllBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.glearnigHistoryRecord) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// The history list is stored first; then desc is replaced by
						// r.totalDuration. If totalDuration is missing the list stays set and desc
						// keeps the envelope text.
						commonality.setStudentHistoryBean(JSON.parseArray(
								josnobject.getJSONArray("d").toString(), StudentHistoryBean.class));
						commonality.setDesc(josnobject_n.getString("totalDuration"));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.zjaddPraiseOrCollect) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != "" && !"null".equals(stringTemp)) {
					try {
						// The new praise id is passed back through desc rather than a field of its
						// own.
						commonality
								.setDesc(josnobject_n.getString("praiseId"));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.dailyTaskId) {
				String stringTemp = "" + jResp.message;
				// Only the envelope is used for this command; the if has no body, so nothing more
				// is read from the reply.
				if (stringTemp != ""  && "null".equals(stringTemp)) {
				}
			}else if (command == Static.addCoursePayRecord) {
				String stringTemp = "" + jResp.message;
				// Like dailyTaskId, the result is the envelope alone.
				if (stringTemp != ""  && "null".equals(stringTemp)) {
				}
			}else if (command == Static.lotteryShare) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && "null".equals(stringTemp)) {
				}
			}else if (command == Static.switchCompany) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					// Unlike userlogin there is no inner try: a missing s throws JSONException and
					// the call returns null, while a fastjson mapping error leaves the method.
					commonality.setLoginReturn(JSON.parseObject(josnobject
							.getJSONObject("s").toString(), LoginReturn.class)); // 对象
						}
			}else if (command == Static.shopLogin) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && "null".equals(stringTemp)) {
				}
			}else if (command == Static.updateArticle) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && "null".equals(stringTemp)) {
				}
			}else if (command == Static.saveOrUpdateComment) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					// The ids in d become plain text by dropping the brackets. Example: d = [57]
					// gives receiptId "57" and d = [3,4] gives "3,4"; string elements keep their
					// quotes, and brackets inside elements are removed too.
					commonality.setReceiptId(
							josnobject.getJSONArray("d")
									.toString().replace("[", "").replace("]", "")
					);
				}
			}else if (command == Static.saveOrUpdateReply) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					// Same conversion as saveOrUpdateComment: d = [88] gives receiptId "88".
					commonality.setReceiptId(
							josnobject.getJSONArray("d")
									.toString().replace("[", "").replace("]", "")
					);
				}
			}else if (command == Static.updatePhoto) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					// The new photo address comes from s.url; a missing s or url throws
					// JSONException and the call returns null.
					commonality.setImageUrl(josnobject.getJSONObject("s").getString("url"));
				}
			}else if (command == Static.enterPractice) {
				String stringTemp = "" + jResp.message;
				// enterPractice is in the envelope exclusion list, so the Commonality returned
				// carries neither code nor desc, only its defaults.
				if (stringTemp != ""  && "null".equals(stringTemp)) {
				}
			}else if (command == Static.articleaddComment) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					// The new comment id is read as an int and turned into text: r.id = 42 gives
					// "42". A non-numeric id throws JSONException and the call returns null.
					commonality.setCommentId(josnobject_n.getInt("id")+"");
				}
			}else if (command == Static.articleaddReply) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					commonality.setCommentId(josnobject_n.getInt("id")+"");
				}
			}else if (command == Static.sendCommentReply) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					// Same id handling as articleaddComment, shared with articleaddReply above.
					commonality.setCommentId(josnobject_n.getInt("id")+"");
				}
			}else if (command == Static.articleGetReply) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// Replies come as a flat list in d, mapped to CircleDynamicCommentBean.
						commonality.setCircleDynamicCommentBean(JSON.parseArray(
								josnobject.getJSONArray("d").toString(), CircleDynamicCommentBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.getCommentByParent) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// Same mapping as articleGetReply for replies fetched by parent.
						commonality.setCircleDynamicCommentBean(JSON.parseArray(
								josnobject.getJSONArray("d").toString(), CircleDynamicCommentBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.addCircleDynamic) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && "null".equals(stringTemp)) {
				}
			}else if (command == Static.delartiicle) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && "null".equals(stringTemp)) {
				}
			}else if (command == Static.addPraise) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					// No try here: a reply without r.praiseId throws JSONException and the call
					// returns null.
					commonality
							.setDesc(josnobject_n.getString("praiseId"));
				}
			}else if (command == Static.addPraiseOrCollect) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					commonality
							.setDesc(josnobject_n.getString("praiseId"));
				}
			}else if (command == Static.delPraise) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && "null".equals(stringTemp)) {
				}
			}else if (command == Static.addPraiseOrCollect2) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					commonality
							.setDesc(josnobject_n.getString("praiseId"));
				}
			}else if (command == Static.delPraiseOrCollect2) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && "null".equals(stringTemp)) {
				}
			}else if (command == Static.delPraiseOrCollect) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && "null".equals(stringTemp)) {
				}
			}else if (command == Static.addComment) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					// Here id is read with getString rather than getInt, so a non-numeric id is
					// kept as text instead of failing.
					commonality.setCommentId(josnobject_n.getString("id"));
				}
			}else if (command == Static.saveFavoriteManage) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					// The stored favorite id comes from r.favoriteId; a missing key throws and the
					// call returns null.
					commonality.setFavoriteId(josnobject_n.getString("favoriteId"));
				}
			}else if (command == Static.savePraiseManage) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && "null".equals(stringTemp)) {
				}
			}else if (command == Static.delFavorite) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && "null".equals(stringTemp)) {
				}
			}else if (command == Static.wkdelPraise) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && "null".equals(stringTemp)) {
				}
			}else if (command == Static.affirmPeriod) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && "null".equals(stringTemp)) {
				}
			}else if (command == Static.lmsStatus) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					// Status "0" only when d serializes as exactly [null], a single JSON null; d =
					// [] or any real element gives "1". A reply without d throws and the call
					// returns null.
					if (josnobject.getJSONArray("d").toString().equals("[null]")) {
						commonality.setStatus("0");
					} else {
						commonality.setStatus("1");
					}
				}
			}else if (command == Static.GlearnMyScenes) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// Scene projects fill mainPageProjectBean, the field teacherMainList also
						// fills.
						commonality.setMainPageProjectBean(JSON.parseArray(
								josnobject.getJSONArray("d").toString(), MainPageProjectBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.evaluationActivitys) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// Excluded from the envelope, so code and desc stay unset; d[0] is itself
						// the array of activities.
						commonality.setExaminationBean(JSON
								.parseArray(josnobject.getJSONArray("d")
										                    .getJSONArray(0).toString(),
								            ExaminationBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.findPracticePage) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// Also excluded from the envelope; the practice entries come from the page
						// at d[0].content.
						commonality.setExaminationBean(JSON
								.parseArray(josnobject.getJSONArray("d").getJSONObject(0).getJSONArray("content").toString(),
								            ExaminationBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.clockActivity) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// Punch-clock activities fill punchClockBean, the field punchClockRecord
						// below also uses.
						commonality.setPunchClockBean(JSON
								.parseArray(josnobject.getJSONArray("d").toString(),
										PunchClockBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.punchClockRecord) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// Records share punchClockBean with clockActivity, so the command tells
						// the caller which list it holds.
						commonality.setPunchClockBean(JSON
								.parseArray(josnobject.getJSONArray("d").toString(),
										PunchClockBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.signRecordRank) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// The ranking list from d is stored first; then r, which also carries code
						// and desc, is mapped again into one PunchClockRankBean as a separate rank
						// entry.
						commonality.setPunchClockRankBean(JSON
								.parseArray(josnobject.getJSONArray("d").toString(),
										PunchClockRankBean.class));
						commonality.setPunchClockRankItem(JSON.parseObject(
								josnobject.getJSONObject("r").toString(), PunchClockRankBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.updateResultTime) {// 考试时间
				String stringTemp = "" + jResp.message;
				if (stringTemp != "" && !"null".equals(stringTemp)) {
					try {
						// This command skips the envelope, so the whole message is mapped as the
						// bean and commonality has no code or desc.
						commonality.setExaminatinUpdateTimeBean(JSON.parseObject(stringTemp,ExaminatinUpdateTimeBean.class)); // 对象
					} catch (Exception e) {
					}
				}
			}else if (command == Static.updateSimulateResultTime) {// 考试时间
				String stringTemp = "" + jResp.message;
				if (stringTemp != "" && !"null".equals(stringTemp)) {
					try {
						// Same bean and same whole-message mapping as updateResultTime.
						commonality.setExaminatinUpdateTimeBean(JSON.parseObject(stringTemp,ExaminatinUpdateTimeBean.class)); // 对象
					} catch (Exception e) {
					}
				}
			}else if (command == Static.restartPractice) {// 单科重置模拟
				String stringTemp = "" + jResp.message;
				if (stringTemp != "" && !"null".equals(stringTemp)) {
					try {
						// Reset results reuse the update-time bean, read from the whole message.
						commonality.setExaminatinUpdateTimeBean(JSON.parseObject(stringTemp,ExaminatinUpdateTimeBean.class)); // 对象
					} catch (Exception e) {
					}
				}
			}else if (command == Static.getCurDate) {// 当前时间
				String stringTemp = "" + jResp.message;
				if (stringTemp != "" && !"null".equals(stringTemp)) {
					try {
						// The whole message is the current-time bean; the envelope is skipped for
						// this command.
						commonality.setExaminatinNowTimeBean(JSON.parseObject(stringTemp, ExaminatinNowTimeBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.addpunchclock) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != "" && "null".equals(stringTemp)) {
				}
			}else if (command == Static.findRankPage) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != "" && !"null".equals(stringTemp)) {
					try {
						JSONArray d = josnobject.getJSONArray("d");
						// d is positional: d[0] is the rank, d[1] the score, d[2] the ranked list.
						// Both arms of the ternary give the same value, and a JSON null element
						// becomes the text "null". Example: d = [3, 95.5, [...]] gives rankNo "3"
						// and score "95.5".
						commonality.setRankNo(String.valueOf(d.get(0) != null? d.get(0) : null));
						commonality.setScore(String.valueOf(d.get(1) != null? d.get(1) : null));
						// If d has fewer than three entries the read throws into the catch, and
						// the rank and score already set are kept.
						commonality.setExaminationRankBean(JSON.parseArray(d.getJSONArray(2)
								.toString(), ExaminationBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.rankByGlamour) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != "" && !"null".equals(stringTemp)) {
					try {
						// myRank is read from r as text and parsed again into its own JSONObject,
						// from which rankNo and currentGlamour are taken.
						String rank = josnobject_n.getString("myRank");
						JSONObject myRank = new JSONObject(rank);
						commonality.setRankNo(myRank.getString("rankNo"));
						commonality.setCurrentGlamour(myRank.getString("currentGlamour"));
						// The gift list is set only after both rank fields have been read without
						// error.
						commonality.setGiftListBean(JSON
								.parseArray(josnobject.getJSONArray("d").toString(),
										GiftListBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.getResulltscore) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != "" && !"null".equals(stringTemp)) {
					try {
						// The score detail is the first object in d.
						commonality.setExaminationDetailBean(JSON.parseObject(josnobject
								.getJSONArray("d").getJSONObject(0).toString(),
								ExaminationBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.getSimulateResulltscore) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// Excluded from the envelope; the whole message maps to the score bean.
						commonality.setExaminationResultScoreBean(JSON.parseObject(stringTemp, ExaminationResultScoreBean.class)); // 对象
					} catch (Exception e) {
					}
				}
			}else if (command == Static.getSimulateResultList) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != "" && !"null".equals(stringTemp)) {
					try {
						// The whole message is mapped to the results bean, with no envelope
						// fields.
						commonality.setExaminatinMyChengJiBean(JSON.parseObject(stringTemp, ExaminatinMyChengJiBean.class)); // 对象
					} catch (Exception e) {
					}
				}
			}else if (command == Static.findQuestionWrongs) {
				// The message is parsed as an array and serialized again before mapping. This
				// parse sits outside the inner try, so a message that is not an array throws
				// JSONException and the call returns null.
				String stringTemp = ""+new JSONArray("" + jResp.message).toString();
				if (stringTemp != "" && !"null".equals(stringTemp)) {
					try {
						commonality.setExaminationaQueryAllCTBean(JSON.parseArray(stringTemp, ExaminationaQueryAllCTBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.myTasks) {
				String stringTemp = ""+jResp.message;
				if (stringTemp != "" && !"null".equals(stringTemp)) {
					try {
						// Tasks are nested one level deep, at d[0].
						commonality.setMyTaskBean(JSON.parseArray(
								josnobject.getJSONArray("d").getJSONArray(0).toString(),
								MyTaskBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.forgetpasswordSendMsg) {
				// s is required, or the call returns null; the JSESSIONID_M value is copied into
				// s_code only when s has that key.
				JSONObject josntemp = josnobject.getJSONObject("s");
				if (josntemp.has("JSESSIONID_M")) {
					commonality.setS_code(josntemp.getString("JSESSIONID_M")); // 对象
						}
					}else if (command == Static.loginByToken3) {
				JSONObject josntemp = josnobject.getJSONObject("s");
				// Neither key is checked first, so a reply lacking JSESSIONID_M or huanXinGroupId
				// returns null from the whole call.
				commonality.setS_code(josntemp.getString("JSESSIONID_M")); // Cookies
				commonality.setHuanXinGroupId(josntemp.getString("huanXinGroupId"));
			}else if (command == Static.signRecords) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// Sign-in records come as a flat list in d.
						commonality.setSignBean(JSON.parseArray(
								josnobject.getJSONArray("d").toString(),
								SignBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.forgetpasswordSendMsg) {
				JSONObject josntemp = josnobject.getJSONObject("s");
				if (josntemp.has("JSESSIONID_M")) {
					commonality.setS_code(josntemp.getString("JSESSIONID_M")); // 对象
				}
			}else if (command == Static.loginByToken) {
				// Only asserts that s exists: without it the call returns null, otherwise just the
				// envelope comes back.
				josnobject.getJSONObject("s");
			}else if (command == Static.addCourseStudyRecord) {
			}else if (command == Static.updateCourseStudyRecord) {
			}else if (command == Static.forgetpasswordjyyzm) {

			}else if (command == Static.dkupdate) {
			}else if (command == Static.updateResult) {
			}else if (command == Static.updateQuestionWrongs) {
			}else if (command == Static.updateQuestionWrongs2) {
			}else if (command == Static.updateSimulateResult) {
			}else if (command == Static.updateSimulateResult2) {
			}else if (command == Static.enter) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != "" && !"null".equals(stringTemp)) {
					try {
						// d is positional: d[0] exam detail, d[1] paper, d[2] earlier result, d[3]
						// the time value. The setters run in that order, so a failure at d[2]
						// leaves the first two set.
						JSONArray d = josnobject.getJSONArray("d");
						commonality.setExaminationDetailBean(JSON.parseObject(d.getJSONObject(0).toString(),ExaminationBean.class));
						commonality.setExaminationSJBean(JSON.parseObject(d.getJSONObject(1).toString(), ExaminationBean.class));
				 		commonality.setExaminationResultBean(JSON.parseObject(d.getJSONObject(2).toString(),ExaminationBean.class));
				 		// The cast needs d[3] to come back as an Integer; any other type, JSON
				 		// null included, raises ClassCastException, caught below, and kstime stays
				 		// unset. Both ternary arms give the same number, so d[3] = 1800 sets
				 		// kstime to 1800.
				 		commonality.setKstime((Integer)d.get(3) != 0 ? (Integer)d.get(3) : 0);
				  	} catch (Exception e) {
				 	}
				}
			}else if (command == Static.huigu) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != "" && !"null".equals(stringTemp)) {
					try {
						// Same layout as enter without the time value at d[3].
						JSONArray d = josnobject.getJSONArray("d");
						commonality.setExaminationDetailBean(JSON.parseObject(d.getJSONObject(0).toString(),ExaminationBean.class));
						commonality.setExaminationSJBean(JSON.parseObject(d.getJSONObject(1).toString(), ExaminationBean.class));
				 		commonality.setExaminationResultBean(JSON.parseObject(d.getJSONObject(2).toString(),ExaminationBean.class));
				  	} catch (Exception e) {
				 	}
				}
			}else if (command == Static.enterAnalog) {
			}else if (command == Static.bukao) {
			}else if (command == Static.commitResult) {
			}else if (command == Static.commitSimulateResult) {
			}else if (command == Static.commitSimulateResult2) {
			}else if (command == Static.updateInfoData) {
			}else if (command == Static.signRecord) {
			}else if (command == Static.applyUse) {
			}else if (command == Static.applySendMsg) {
				// Same session cookie handling as forgetpasswordSendMsg: s is required,
				// JSESSIONID_M is optional.
				JSONObject jsontemp = josnobject.getJSONObject("s");
				if (jsontemp.has("JSESSIONID_M")) {
					commonality.setS_code(jsontemp.getString("JSESSIONID_M")); // 对象
				}
			}else if (command == Static.updatePassword) {
			}else if (command == Static.feedback) {
				// No inner try: a missing d throws JSONException and returns null, and a mapping
				// error leaves the method.
				commonality.setLoginReturnList(JSON.parseArray(josnobject.getJSONArray("d").toString(), LoginReturn.class));
			}else if (command == Static.mainFind) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != "" && !"null".equals(stringTemp)) {
					try {
						// Discovery entries from d fill myFindBean, apart from the red point data
						// in myFindBeanInfo.
						commonality.setMyFindBean(JSON.parseArray(josnobject.getJSONArray("d").toString(), MyFindBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.mainFindCount) {
				// r is read again here; the three counters are copied only when enrollCount
				// exists, and then voteCount and resourceCount must also exist or the call returns
				// null.
				JSONObject josntemp = josnobject.getJSONObject("r");
				if (josntemp.has("enrollCount")) {
					commonality.setEnrollCount(josntemp.getString("enrollCount"));
					commonality.setVoteCount(josntemp.getString("voteCount"));
					commonality.setResourceCount(josntemp.getString("resourceCount"));
				}
			}else if (command == Static.findUpdataStatus) {
			}else if (command == Static.wishAddWish) {
			}else if (command == Static.wishGetMyWishs) {                    //我的心愿
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						JSONObject josntemp = josnobject.getJSONObject("r");
						if (josntemp.has("progress")) {
							// progress is optional, but count and quarterCounts below are
							// required; if either is missing the exception skips the list mapping
							// and myWishListBean stays unset.
							commonality.setProgress(""+josntemp.getString("progress"));
						}
						commonality.setCount(josntemp.getString("count"));
						commonality.setQuarterCounts(josntemp.getString("quarterCounts"));
						commonality.setMyWishListBean(JSON.parseArray(josnobject.getJSONArray("d").toString(), MyWishListBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.wishGetWishs) {                      //全部心愿
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						JSONObject josntemp = josnobject.getJSONObject("r");
						// The three reward totals must all be present before the wish list is
						// mapped; a missing one leaves the list unset.
						commonality.setRewardGoldsCount1(josntemp.getString("rewardGoldsCount1"));
						commonality.setRewardGoldsCount2(josntemp.getString("rewardGoldsCount2"));
						commonality.setRewardGoldsCount3(josntemp.getString("rewardGoldsCount3"));
						commonality.setMyWishListBean(JSON.parseArray(josnobject.getJSONArray("d").toString(), MyWishListBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.expertsWishs) {                      //专家心愿
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						JSONObject josntemp = josnobject.getJSONObject("r");
						// Expert wishes use the same layout as wishGetWishs: three reward totals
						// from r, then the list from d.
						commonality.setRewardGoldsCount1(josntemp.getString("rewardGoldsCount1"));
						commonality.setRewardGoldsCount2(josntemp.getString("rewardGoldsCount2"));
						commonality.setRewardGoldsCount3(josntemp.getString("rewardGoldsCount3"));
						commonality.setMyWishListBean(JSON.parseArray(josnobject.getJSONArray("d").toString(), MyWishListBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.wishApplyComeTrue) {
			}else if (command == Static.wishDeleteWish) {
			}else if (command == Static.commentList) {                    //获取评论列表 详情
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						JSONObject josntemp = josnobject.getJSONObject("r");
						// The total comes from r.count as text, separate from countNum set from
						// the same key in the envelope step.
						commonality.setCount(josntemp.getString("count"));
						commonality.setCommentAndPraiseBean(JSON.parseArray(josnobject.getJSONArray("d").toString(), CommentAndPraiseBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.commentsList) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						JSONObject josntemp = josnobject.getJSONObject("r");
						// Same layout as commentList: r.count as text, then the list from d.
						commonality.setCount(josntemp.getString("count"));
						commonality.setCommentAndPraiseBean(JSON.parseArray(josnobject.getJSONArray("d").toString(), CommentAndPraiseBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.sendComment) {
			}else if (command == Static.sendPraise) {
			}else if (command == Static.removePraise) {
			}else if (command == Static.wishReward) {
			}else if (command == Static.richList) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// The rich list is nested one level, at d[0].
						commonality.setMyRichListBean(JSON.parseArray(josnobject.getJSONArray("d").get(0).toString(), MyRichListBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.addRewardTask) {
			}else if (command == Static.rushRewardTask) {
			}else if (command == Static.rewardTaskUpdateStatus) {
			}else if (command == Static.rewardTaskList) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// Reward tasks come as a flat list in d.
						commonality.setRewardListItemBean(JSON.parseArray(josnobject.getJSONArray("d").toString(), RewardListItemBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.registerValidateMobile) {
			}else if (command == Static.registerSendMessage) {
				JSONObject josntemp = josnobject.getJSONObject("s");
				if (josntemp.has("JSESSIONID_M")) {
					// Session cookie from s, kept in s_code only when present.
					commonality.setS_code(josntemp.getString("JSESSIONID_M")); // 对象
				}
			}else if (command == Static.registerValidateRankCode) {
			}else if (command == Static.registerPlayer) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// The new player's data in s maps to LoginReturn, like a login reply.
						commonality.setLoginReturn(JSON.parseObject(
								josnobject.getJSONObject("s").toString(),
								LoginReturn.class)); // 对象
					} catch (Exception e) {
					}
				}
			}else if (command == Static.mainSearchSuggestList) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// Suggestions are plain strings in d.
						commonality.setMainSearchSuggest(JSON.parseArray(
								josnobject.getJSONArray("d").toString(), String.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.mainSearchList) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// Course hits sit in the page at d[0].content, while moreCourseList below
						// takes d[0] itself as the array.
						commonality.setMainSearchCourseBean(JSON.parseArray(
								josnobject.getJSONArray("d").getJSONObject(0).getJSONArray("content").toString(), MainSearchCourseBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.moreCourseList) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// d[0] is the course array itself, with no page wrapper.
						commonality.setMainSearchCourseBean(JSON.parseArray(
								josnobject.getJSONArray("d").get(0).toString(), MainSearchCourseBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.moreArticleList) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// This and the next three more-list branches take d[0] as the array
						// itself.
						commonality.setMainSearchArticleBean(JSON.parseArray(
								josnobject.getJSONArray("d").get(0).toString(), MainSearchArticleBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.moreProjectList) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						commonality.setMainSearchProjectBean(JSON.parseArray(
								josnobject.getJSONArray("d").get(0).toString(), MainSearchProjectBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.moreBookList) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						commonality.setMainSearchBookBean(JSON.parseArray(
								josnobject.getJSONArray("d").get(0).toString(), MainSearchBookBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.moreReadList) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						commonality.setMainSearchReadBean(JSON.parseArray(
								josnobject.getJSONArray("d").get(0).toString(), MainSearchReadBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.shopMainList) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// The product page lives in r.page: content becomes the list and
						// totalElements the total as text; r.address is then parsed as the address
						// bean. A failure on the address leaves the first two set.
						commonality.setShopMainListBean(JSON.parseArray(
								josnobject_n.getJSONObject("page").getJSONArray("content").toString(), ShopMainListBean.class));
						commonality.setTotalElements(josnobject_n.getJSONObject("page").getString("totalElements"));
						commonality.setShopAddressBean(JSON.parseObject( josnobject_n.getString("address"),ShopAddressItemBean.class)); // 对象
					} catch (Exception e) {
					}
				}
			}else if (command == Static.shopOrderList) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// Orders come from r.page.content, like the product list, without a total.
						commonality.setShopOrderItemBean(JSON.parseArray(
								josnobject_n.getJSONObject("page").getJSONArray("content").toString(), ShopOrderItemBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.shopAddAddress) {
			}else if (command == Static.shopUpdateOrderStatus) {
			}else if (command == Static.shopGetCitysSheng) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// Provinces sit in d[0] and fill shopCitysBean, which the city lookup
						// below also fills.
						commonality.setShopCitysBean(JSON.parseArray(josnobject.getJSONArray("d").get(0).toString(), ShopCitysBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.shopGetCitysShi) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// Cities reuse shopCitysBean, so the caller tells provinces from cities by
						// the command it sent.
						commonality.setShopCitysBean(JSON.parseArray(josnobject.getJSONArray("d").get(0).toString(), ShopCitysBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.shopAddressList) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// Addresses come from r.addressList instead of d.
						commonality.setShopAddressItemBean(JSON.parseArray(
								josnobject_n.getJSONArray("addressList").toString(), ShopAddressItemBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.shopUpdateAddress) {
			}else if (command == Static.shopDelAddress) {
			}else if (command == Static.shopExchangeBuy) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// The address used for the exchange is read from r.address as text and
						// mapped to one address bean.
						commonality.setShopAddressBean(JSON.parseObject( josnobject_n.getString("address"),
								ShopAddressItemBean.class)); // 对象
					} catch (Exception e) {
					}
				}
			}else if (command == Static.shopSetDefaultAddress) {
			}else if (command == Static.shopSubmit) {
			}else if (command == Static.getExpertInfo) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// The expert profile is read as text from r.expert and mapped to one bean.
						commonality.setMyExpertInfoBean(JSON.parseObject( josnobject_n.getString("expert"),
								MyExpertInfoBean.class)); // 对象
					} catch (Exception e) {
					}
				}
			}else if (command == Static.updateExpertInfo) {
			}else if (command == Static.delMyCollection) {
			}else if (command == Static.delComment) {
			}else if (command == Static.delComment1) {
			}else if (command == Static.delMyArticle) {
			}else if (command == Static.getMyCollection) {                    //我的收藏
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// Collections come as a flat list in d.
						commonality.setMyCollectionItemBean(JSON.parseArray(josnobject.getJSONArray("d").toString(), MyCollectionItemBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.gmInsignias) {                    //勋章列表
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// Medals again fill myAchieveItemBean, shared with findPlayerMedalList.
						commonality.setMyAchieveItemBean(JSON.parseArray(josnobject.getJSONArray("d").toString(), MyAchieveItemBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.receiveInsignias) {                    //领取勋章
			}else if (command == Static.getMedalDraw) {                    //开启宝箱
			}else if (command == Static.getMedalList) {                    //用户的勋章列表
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// This branch and the next two all fill myAchieveNewListBean from d, so
						// the command says which medal view the list holds.
						commonality.setMyAchieveNewListBean(JSON.parseArray(josnobject.getJSONArray("d").toString(), MyAchieveNewListBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.getMedalByType) {                    //获取类型下的勋章列表
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						commonality.setMyAchieveNewListBean(JSON.parseArray(josnobject.getJSONArray("d").toString(), MyAchieveNewListBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.getMedalDetail) {                    //获取勋章的详情信息
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						commonality.setMyAchieveNewListBean(JSON.parseArray(josnobject.getJSONArray("d").toString(), MyAchieveNewListBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.teacherMainList) { //首页
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// Fills mainPageProjectBean, as GlearnMyScenes does.
						commonality.setMainPageProjectBean(JSON.parseArray(josnobject.getJSONArray("d").toString(), MainPageProjectBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.teacherClassList) { //班级列表
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// Classes come as a flat list in d.
						commonality.setMyTeacherClassBean(JSON.parseArray(josnobject.getJSONArray("d").toString(),MyTeacherClassBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.getExpertInfoiffriend) { //信息
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// The whole r object, code and desc included, is mapped to
						// ExportDetailBean.
						commonality.setExportDetailBean(JSON.parseObject(josnobject.getJSONObject("r").toString(),ExportDetailBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.teacherAddClass) {

			}else if (command == Static.teacherUpdateClass) {

			}else if (command == Static.teacherDelClass) { //删除班级
			}else if (command == Static.teacherAddTopic) {

			}else if (command == Static.teacherDelTopic) {//删除群
			}else if (command == Static.teacherSetGroupManager) {
			}else if (command == Static.teacherSetMonitor) {
			}else if (command == Static.teacherTopicList) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// Topics come as a flat list in d.
						commonality.setMyTeacherTopicBean(JSON.parseArray(josnobject.getJSONArray("d").toString(),MyTeacherTopicBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.teacherPlayerList) { //群组成员
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// The member list is set first, so it stays set even if the manager data
						// below fails.
						commonality.setMyTeacherGroupBean(JSON.parseArray(
								josnobject.getJSONArray("d").toString(), MyTeacherGroupBean.class));
					// r.manager is read as text and mapped into a member bean, and its name,
					// nickname and id are then copied into three fields of their own.
					MyTeacherMemberBean myTeacherManagerBean=JSON.parseObject(josnobject_n.getString("manager"), MyTeacherMemberBean.class); //管理员
					commonality.setMyteacherManagerPlayerName(myTeacherManagerBean.getPlayerName());
					commonality.setMyteacherManagerNickName(myTeacherManagerBean.getNickName());
					commonality.setMyteacherManagerPlayerId(myTeacherManagerBean.getPlayerId());
					} catch (Exception e) {
					}
				}
			}else if (command == Static.teacherGetGroupList) { //我的群组
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// Groups come as a flat list in d.
						commonality.setMyTeacherGroupListBean(JSON.parseArray(
								josnobject.getJSONArray("d").toString(), MyTeacherGroupListBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.teacherTurnGroup) { //移动到其他组
			}else if (command == Static.teacherAddCredit) { //加分
			}else if (command == Static.teacherGetTasks) { //群组任务
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// Group tasks come as a flat list in d.
						commonality.setMyTeacherTaskBean(JSON.parseArray(
								josnobject.getJSONArray("d").toString(), MyTeacherTaskBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.wkAddGrade) { //提交作业
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// The grade for the submitted work is s.curriculumGrade, kept as text.
						commonality.setWkScore(josnobject.getJSONObject("s").getString("curriculumGrade"));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.getFunctionList) { //功能配置列表
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// Function configuration entries come as a flat list in d.
						commonality.setApplicationPzBean(JSON.parseArray(
								josnobject.getJSONArray("d").toString(),
								ApplicationPzBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.readBookList) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// Books come as a flat list in d.
						commonality.setReadBookListBean(JSON.parseArray(
								josnobject.getJSONArray("d").toString(),
								ReadBookListBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.readBookDetail) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// The book detail is the first object in d.
						commonality.setReadBookDetailBean(JSON.parseObject(
								josnobject.getJSONArray("d").getJSONObject(0).toString(),
								ReadBookDetailBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.readBookPlanList) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// Reading plans come as a flat list in d.
						commonality.setReadBookPlanBean(JSON.parseArray(
								josnobject.getJSONArray("d").toString(),
								ReadBookPlanBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.readBookAddCollect) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// The collect id arrives as r.praiseId and is stored as favoriteId, as in
						// audioBookAddCollect.
						commonality.setFavoriteId(josnobject_n.getString("praiseId"));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.readBookDelCollect) {
			}else if (command == Static.readBookEnroll) {
			}else if (command == Static.getSystemNotice) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// Notices come as a flat list in d.
						commonality.setSystemNoticeBean(JSON.parseArray(
								josnobject.getJSONArray("d").toString(),
								SystemNoticeBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.readBookAddChat) {
			}else if (command == Static.readReviewList) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// isGuideReader is required; if it is missing the exception skips the
						// review list too.
						commonality.setIsGuideReader(josnobject_n.getString("isGuideReader"));
						// guideReader is optional and found by searching the text of r; the
						// lowercase key does not occur inside isGuideReader, so the two do not
						// match each other.
						if(josnobject_n.toString().contains("guideReader")){
							commonality.setGuideReader(josnobject_n.getString("guideReader"));
						}
						commonality.setCircleDynamicBean(JSON.parseArray(josnobject.getJSONArray("d").toString(), CircleDynamicBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.readAddCircle) {
				String stringTemp = "" + jResp.message;
				// Only the envelope matters for this command and the ones that follow up to
				// getVersion; these if blocks are empty.
				if (stringTemp != ""  && "null".equals(stringTemp)) {

				}
			}else if (command == Static.readAddSticky) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && "null".equals(stringTemp)) {

				}
			}else if (command == Static.readBookDelCircle) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && "null".equals(stringTemp)) {

				}
			}else if (command == Static.circleDelComment) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && "null".equals(stringTemp)) {

				}
			}else if (command == Static.deleteComment) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && "null".equals(stringTemp)) {

				}
			}else if (command == Static.readDelSticky) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && "null".equals(stringTemp)) {

				}
			}else if (command == Static.readUpdate) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && "null".equals(stringTemp)) {

				}
			}else if (command == Static.getVersion) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					// Version data sits at s.version. There is no try, so a missing s or version
					// returns null and a mapping error leaves the method.
					commonality.setVersionBean(JSON.parseObject(josnobject.getJSONObject("s").getJSONObject("version").toString(),
							VersionBean.class));
				}
			}else if (command == Static.audioBookList) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// Audio books come from r.list rather than d.
						commonality.setBookListBean(JSON.parseArray(
								josnobject_n.getJSONArray("list").toString(),
								BookListBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.audioBookSectionList) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// Sections also come from r.list.
						commonality.setBookSectionListBean(JSON.parseArray(
								josnobject_n.getJSONArray("list").toString(),
								BookSectionListBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.audioBookDetail) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// The book is mapped from r.audioBooks; a failure here skips the collect
						// fields and the sections as well.
						BookDetailBean bdb=JSON.parseObject(josnobject_n.getJSONObject("audioBooks").toString(),
								BookDetailBean.class);
						// collectId and isCollect lie in r next to audioBooks and are added onto
						// the parsed bean before it is stored.
						bdb.setCollectId(josnobject_n.getString("collectId"));
						bdb.setIsCollect(josnobject_n.getString("isCollect"));
						commonality.setBookDetailBean(bdb);
						// The section list is read from r.sections after the book bean has been
						// stored.
						commonality.setBookSectionListBean(JSON.parseArray(
								josnobject_n.getJSONArray("sections").toString(),
								BookSectionListBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.audioBookAddCollect) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// Same praiseId-to-favoriteId mapping as readBookAddCollect.
						commonality.setFavoriteId(josnobject_n.getString("praiseId"));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.audioBookDelCollect) {

			}else if (command == Static.bookAddComment) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					// Book comment ids follow the same int-to-text rule as articleaddComment.
					commonality.setCommentId(josnobject_n.getInt("id")+"");
				}
			}else if (command == Static.bookAddReply) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					commonality.setCommentId(josnobject_n.getInt("id")+"");
				}
			}else if (command == Static.getSquarePk) {//广场pk
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// The three scene values come from s as text; a missing one stops the
						// rest, leaving later fields unset.
						JSONObject josntemp = josnobject.getJSONObject("s");
						commonality.setSceneId(josntemp.getString("sceneId"));
						commonality.setSceneName(josntemp.getString("sceneName"));
						commonality.setSceneType(josntemp.getString("sceneType"));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.bookGetCommentList) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// Book comments fill micorclassPLBean, as the article comment list does.
						commonality.setMicorclassPLBean(JSON.parseArray(
								josnobject.getJSONArray("d").toString(), MicorclassPLBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.bookGetCommentByParent) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// Child comments of a book comment fill circleDynamicCommentBean.
						commonality.setCircleDynamicCommentBean(JSON.parseArray(
								josnobject.getJSONArray("d").toString(), CircleDynamicCommentBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.checkHeat) {
				String stringTemp = "" + jResp.message;
				// Only the envelope is returned for this command.
				if (stringTemp != ""  && "null".equals(stringTemp)) {
				}
			}else if (command == Static.aboutUs) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// The about text is read from r.aboutUs as text and mapped to AboutmeBean.
						commonality.setAboutmeBean(JSON.parseObject(
								josnobject_n.getString("aboutUs"),
								AboutmeBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.myExamList) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// Excluded from the envelope; the exams come from the top-level
						// list.content, not from d.
						commonality.setExaminationBean(JSON.parseArray(
								josnobject.getJSONObject("list").getJSONArray("content").toString(),
								ExaminationBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.myExamScore) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != "" && !"null".equals(stringTemp)) {
					try {
						// Excluded from the envelope; the whole message is the score bean.
						commonality.setMyExamChengJiBean(JSON.parseObject(stringTemp, MyExamChengJiBean.class)); // 对象
					} catch (Exception e) {
					}
				}
			}else if (command == Static.myVirtualGiftList) {
				String stringTemp = "" + jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						// Four glamour values are copied from r as text before the gift list; a
						// missing one skips the rest.
						commonality.setGlamourLevel(josnobject_n.getString("glamourLevel"));
						commonality.setNeedGlamour(josnobject_n.getString("needGlamour"));
						commonality.setCurrentGlamour(josnobject_n.getString("currentGlamour"));
						commonality.setTotalGlamour(josnobject_n.getString("totalGlamour"));
						commonality.setGiftListBean(JSON.parseArray(
								josnobject.getJSONArray("d").toString(), GiftListBean.class));
					} catch (Exception e) {
					}
				}
			}else if (command == Static.androidVersion) {
				String stringTemp = ""+jResp.message;
				// The test runs on the raw message text. opt returns null for a missing items key,
				// which the concatenation turns into "null", and the next check rejects it.
				if(stringTemp.contains("items")){
				    stringTemp = "" + josnobject.opt("items");
				    if (stringTemp != ""  && !"null".equals(stringTemp)) {
				    	try {
				    		LoginReturn loginReturn = JSON.parseObject(jResp.message,LoginReturn.class); // 对象
				    	} catch (Exception e) {
				    	}
				    }
				}

			}else if (command == Static.register) {

			}else if (command == Static.LoginPhoneSendMsg) {
			}else if (command == Static.LoginPhoneYanZheng) {
				// The guard and try mirror the other branches; the reply shape is decided by the
				// length of d.
				String stringTemp =  ""+jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
				    	JSONArray d = josnobject.getJSONArray("d");
				    	int length=d.length();
				    	// Writes the array length to standard output each time this branch runs.
				    	System.out.print("length="+length);
				    	LoginReturnModel loginReturnModel=new LoginReturnModel();
				    	// One element carries only the app user. Four are, in order, app user,
				    	// player, token and a list of server areas. Any other length stores an
				    	// empty model.
				    	if(length==1) {
				    		commonality.setLoginAppUser(JSON.parseObject(d.get(0).toString(),
				    				LoginReturn.class)); // 对象
				    		// Each part is set on commonality first and then read back into
				    		// loginReturnModel, so the model depends on those getters.
				    		loginReturnModel.setAppUser(commonality.getLoginAppUser());
				    	}else if (length==4) {
				    		commonality.setLoginAppUser(JSON.parseObject(d.get(0).toString(),
				    				LoginReturn.class)); // 对象
				    		loginReturnModel.setAppUser(commonality.getLoginAppUser());

				    		commonality.setLoginPlayer(JSON.parseObject(d.get(1).toString(),
				    				LoginReturn.class)); // 对象
				    		loginReturnModel.setPlayer(commonality.getLoginPlayer());

				    		commonality.setLoginToken(JSON.parseObject(d.get(2).toString(), LoginReturn.class)); // 对象
				    		loginReturnModel.setToken(commonality.getLoginToken());

				    		// d[3] is a list, so it goes through parseArray while the first three
				    		// use parseObject.
				    		commonality.setLoginServerAreas(JSON.parseArray(d.get(3).toString(), LoginReturn.class));//集合
				    		loginReturnModel.setServerAreas(commonality.getLoginServerAreas());

					}
				    	// The model is stored even when nothing was parsed into it, unless an
				    	// exception has already been thrown.
				    	commonality.setLoginReturnModel(loginReturnModel); //对象
					} catch (Exception e) {
				}
				}
			}else if (command == Static.bdinfo) {
				// Same reply layout and handling as LoginPhoneYanZheng; the two branches must be
				// changed together.
				String stringTemp =  ""+jResp.message;
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
				    	JSONArray d = josnobject.getJSONArray("d");
				    	int length=d.length();
				    	System.out.print("length="+length);
				    	LoginReturnModel loginReturnModel=new LoginReturnModel();
				    	if(length==1) {
				    		commonality.setLoginAppUser(JSON.parseObject(d.get(0).toString(),
				    				LoginReturn.class)); // 对象
				    		loginReturnModel.setAppUser(commonality.getLoginAppUser());
				    	}else if (length==4) {
				    		commonality.setLoginAppUser(JSON.parseObject(d.get(0).toString(),
				    				LoginReturn.class)); // 对象
				    		loginReturnModel.setAppUser(commonality.getLoginAppUser());

				    		commonality.setLoginPlayer(JSON.parseObject(d.get(1).toString(),
				    				LoginReturn.class)); // 对象
				    		loginReturnModel.setPlayer(commonality.getLoginPlayer());

				    		commonality.setLoginToken(JSON.parseObject(d.get(2).toString(), LoginReturn.class)); // 对象
				    		loginReturnModel.setToken(commonality.getLoginToken());

				    		commonality.setLoginServerAreas(JSON.parseArray(d.get(3).toString(), LoginReturn.class));//集合
				    		loginReturnModel.setServerAreas(commonality.getLoginServerAreas());

					}
				    	commonality.setLoginReturnModel(loginReturnModel); //对象
					} catch (Exception e) {
				}
				}
			} else if (command == Static.userlogin2) {
				// 企业微信id返回
				String stringTemp = "" + jResp.message;
				// Excluded from the envelope; the whole message maps to QYwxBean.
				if (stringTemp != ""  && !"null".equals(stringTemp)) {
					try {
						commonality.setQywxBean(JSON.parseObject(stringTemp, QYwxBean.class));
					} catch (Exception e) {
					}
				}
			} else {
				// 未知命令
				return null;
			}
			/**
			 * 返回 Commonality
			 */
			return commonality;
		} catch (JSONException e) {
			// Prints the trace and returns null, the same result as an unknown command, so a
			// caller cannot tell the two apart from the return value.
			e.printStackTrace();
			/**
			 * 返回 null
			 */
			return null;
	}
  }
}
