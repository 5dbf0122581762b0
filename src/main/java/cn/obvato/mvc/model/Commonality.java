/*
 * Gathers the results of many unrelated requests in one serializable object that has no logic of
 * its own. Every method is a plain getter or setter for exactly one field, so no call reads or
 * changes another field, and calls may come in any order. Reference fields start null, and the int
 * fields kstime, countNum and code start at 0 until set. Nothing is validated, trimmed or
 * converted on the way in. Setters keep the object they are given, not a copy. Setters from
 * setRewardGoldsCount1 onward return this so they can be chained, while the earlier ones return
 * void.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without declaring serialVersionUID, so the JVM computes one from the
 * class's shape. Adding, removing or retyping a field changes that number, and bytes written by
 * the earlier shape are then rejected with InvalidClassException when read back. Serializing an
 * instance also walks every non-null field, so each nested bean and list implementation it holds
 * must itself be Serializable, or the write fails with NotSerializableException.
 */
public class Commonality implements Serializable {
    /**
     * Held as text like the other scores here, so a caller that needs a number must parse it, for
     * example "87" to 87. A field that was never set reads back as null.
     */
    private String wkScore;

    public String getWkScore() {
        return wkScore;
    }

    public void setWkScore(String wkScore) {
        this.wkScore = wkScore;
    }

    /**
     * These three are read and written only through the chaining accessors at the end of the
     * class. For example, new Commonality().setSceneId(id).setSceneName(name).setSceneType(type)
     * fills all three in one expression.
     */
    private String sceneName;
    private String sceneId;
    private String sceneType;

    /**
     * Three separate String counts with no array or shared total behind them. Nothing here checks
     * that they are numeric or relates one to another, so "3", "" and null are all stored as
     * given.
     */
    private String rewardGoldsCount1;
    private String rewardGoldsCount2;
    private String rewardGoldsCount3;

    /**
     * A count kept as a String rather than a number, set through a chaining setter further down.
     * The class never parses it or compares it with the length of any list it holds.
     */
    private String totalElements;

    /**
     * A single nested object stored by reference. When it is non-null, serializing this instance
     * serializes it too, so its class must also be Serializable.
     */
    private QYwxBean qywxBean;
    private String t;

    /**
     * An int rather than a String, unlike most values here, so an instance where it was never set
     * reads back 0. That cannot be told apart from an explicit 0.
     */
    private int kstime;

    public int getKstime() {
        return kstime;
    }

    public void setKstime(int kstime) {
        this.kstime = kstime;
    }

    public QYwxBean getQywxBean() {
        return qywxBean;
    }

    public void setQywxBean(QYwxBean qywxBean) {
        this.qywxBean = qywxBean;
    }


    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * One of two List<ExaminationBean> fields; the other is examinationBean, further down. The
     * setter keeps the caller's list itself, so adding to that list afterwards changes what this
     * getter returns. Passing null simply stores null.
     */
    private List<ExaminationBean> examinationRankBean;

    public List<ExaminationBean> getExaminationRankBean() {
        return examinationRankBean;
    }

    public void setExaminationRankBean(List<ExaminationBean> examinationRankBean) {
        this.examinationRankBean = examinationRankBean;
    }

    /**
     * countNum is a primitive int and defaults to 0, while login_status and receiptId are Strings
     * that default to null. Mixing the two kinds means "unset" looks different from field to
     * field.
     */
    private int countNum;
    private String login_status;
    private String receiptId;

    /**
     * This lower-case score is a separate field from ExaminationScore below. Setting one leaves
     * the other untouched.
     */
    private String score;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * One of three single ExaminationBean slots, with examinationSJBean and examinationDetailBean.
     * They are independent, so filling one leaves the others null.
     */
    private ExaminationBean examinationResultBean;

    public String getExaminationScore() {
        return ExaminationScore;
    }

    /**
     * No "this." is needed because the parameter examinationScore differs in case from the field
     * ExaminationScore, and Java names are case-sensitive. If the parameter were renamed to match
     * the field exactly, this line would assign the parameter to itself and the field would never
     * change.
     */
    public void setExaminationScore(String examinationScore) {
        ExaminationScore = examinationScore;
    }

    /**
     * Declared after the accessors that use it. Java lets instance methods refer to a field
     * regardless of where it is declared in the class body, so the position has no effect.
     */
    private String ExaminationScore;

    public ExaminationBean getExaminationResultBean() {
        return examinationResultBean;
    }

    public void setExaminationResultBean(ExaminationBean examinationResultBean) {
        this.examinationResultBean = examinationResultBean;
    }


    /**
     * Another ExaminationBean holder, stored and returned by reference with no link to the list
     * fields of the same element type.
     */
    private ExaminationBean examinationSJBean;

    public ExaminationBean getExaminationSJBean() {
        return examinationSJBean;
    }

    public void setExaminationSJBean(ExaminationBean examinationSJBean) {
        this.examinationSJBean = examinationSJBean;
    }


    private ExaminationBean examinationDetailBean;

    public ExaminationBean getExaminationDetailBean() {
        return examinationDetailBean;
    }

    public void setExaminationDetailBean(ExaminationBean examinationDetailBean) {
        this.examinationDetailBean = examinationDetailBean;
    }


    /**
     * Two single MicroclassCurriculumBean slots that are kept apart from the
     * List<MicroclassCurriculumBean> field further down. Setting either single item does not add
     * it to that list.
     */
    private MicroclassCurriculumBean microclassCurriculumchange;
    private MicroclassCurriculumBean microclassCurriculuminfo;

    public MicroclassCurriculumBean getMicroclassCurriculumchange() {
        return microclassCurriculumchange;
    }

    public void setMicroclassCurriculumchange(MicroclassCurriculumBean microclassCurriculumchange) {
        this.microclassCurriculumchange = microclassCurriculumchange;
    }

    public MicroclassCurriculumBean getMicroclassCurriculuminfo() {
        return microclassCurriculuminfo;
    }

    public void setMicroclassCurriculuminfo(MicroclassCurriculumBean microclassCurriculuminfo) {
        this.microclassCurriculuminfo = microclassCurriculuminfo;
    }


    /**
     * A list field with plain void accessors. The getter hands back the stored reference, so
     * callers that change the returned list change this object's content.
     */
    private List<ApplicationPzBean> applicationPzBean;

    public List<ApplicationPzBean> getApplicationPzBean() {
        return applicationPzBean;
    }

    public void setApplicationPzBean(List<ApplicationPzBean> applicationPzBean) {
        this.applicationPzBean = applicationPzBean;
    }

    /**
     * Four fields share the type LoginReturn (these three plus loginReturn further down), and two
     * fields hold List<LoginReturn>. Only the accessor a caller uses tells them apart, so reading
     * loginPlayer after only setLoginAppUser was called returns null.
     */
    private LoginReturn loginAppUser;
    private LoginReturn loginPlayer;
    private LoginReturn loginToken;
    private List<LoginReturn> loginServerAreas;
    private LoginReturnModel loginReturnModel;

    public LoginReturn getLoginAppUser() {
        return loginAppUser;
    }

    public void setLoginAppUser(LoginReturn loginAppUser) {
        this.loginAppUser = loginAppUser;
    }

    public LoginReturn getLoginPlayer() {
        return loginPlayer;
    }

    public void setLoginPlayer(LoginReturn loginPlayer) {
        this.loginPlayer = loginPlayer;
    }

    public LoginReturn getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(LoginReturn loginToken) {
        this.loginToken = loginToken;
    }

    public List<LoginReturn> getLoginServerAreas() {
        return loginServerAreas;
    }

    /**
     * Stores the given list as is. An empty list and null are both accepted and are kept distinct,
     * since the getter returns exactly what was stored.
     */
    public void setLoginServerAreas(List<LoginReturn> loginServerAreas) {
        this.loginServerAreas = loginServerAreas;
    }

    public LoginReturnModel getLoginReturnModel() {
        return loginReturnModel;
    }

    public void setLoginReturnModel(LoginReturnModel loginReturnModel) {
        this.loginReturnModel = loginReturnModel;
    }

    public int getCountNum() {
        return countNum;
    }

    /**
     * Accepts any int, negatives included, because no range is enforced here.
     */
    public void setCountNum(int countNum) {
        this.countNum = countNum;
    }

    /**
     * The accessor names keep the field's underscore, unlike the camel-case names used by most of
     * the class.
     */
    public String getLogin_status() {
        return login_status;
    }

    public void setLogin_status(String login_status) {
        this.login_status = login_status;
    }

    public String getReceiptId() {
        return receiptId;
    }

    public void setReceiptId(String receiptId) {
        this.receiptId = receiptId;
    }

    /**
     * myFindBeanInfo and the later myFindBean are both List<MyFindBean> yet are separate fields.
     * Filling one leaves the other null.
     */
    private List<MyFindBean> myFindBeanInfo;
    /**
     * commentId sits among void-setter fields, but its setter, at the end of the class, returns
     * this and can be chained.
     */
    private String commentId;


    /**
     * Both lists are stored by reference with no copying, size check or null check.
     */
    private List<CircleDynamicCommentBean> circleDynamicCommentBean;
    private List<MainModelBean> mainModelBean;

    public List<MyFindBean> getMyFindBeanInfo() {
        return myFindBeanInfo;
    }

    public void setMyFindBeanInfo(List<MyFindBean> myFindBeanInfo) {
        this.myFindBeanInfo = myFindBeanInfo;
    }

    public List<CircleDynamicCommentBean> getCircleDynamicCommentBean() {
        return circleDynamicCommentBean;
    }

    public void setCircleDynamicCommentBean(List<CircleDynamicCommentBean> circleDynamicCommentBean) {
        this.circleDynamicCommentBean = circleDynamicCommentBean;
    }

    public List<MainModelBean> getMainModelBean() {
        return mainModelBean;
    }

    public void setMainModelBean(List<MainModelBean> mainModelBean) {
        this.mainModelBean = mainModelBean;
    }

    //排行
    private List<GiftListBean> giftListBean;
    /**
     * Rank and glamour values are all Strings. Any arithmetic between them, such as needGlamour
     * minus currentGlamour, would have to be done by the caller after parsing, since the class
     * derives none of them from another.
     */
    private String rankNo;
    private String glamourLevel;
    private String needGlamour;
    private String currentGlamour;
    private String totalGlamour;

    /**
     * The matching setter for giftListBean sits after the glamour accessors, yet the pair still
     * reads and writes the same field.
     */
    public List<GiftListBean> getGiftListBean() {
        return giftListBean;
    }

    public String getRankNo() {
        return rankNo;
    }

    public void setRankNo(String rankNo) {
        this.rankNo = rankNo;
    }

    public String getGlamourLevel() {
        return glamourLevel;
    }

    public void setGlamourLevel(String glamourLevel) {
        this.glamourLevel = glamourLevel;
    }

    public String getNeedGlamour() {
        return needGlamour;
    }

    public void setNeedGlamour(String needGlamour) {
        this.needGlamour = needGlamour;
    }

    public String getCurrentGlamour() {
        return currentGlamour;
    }

    public void setCurrentGlamour(String currentGlamour) {
        this.currentGlamour = currentGlamour;
    }

    public String getTotalGlamour() {
        return totalGlamour;
    }

    public void setTotalGlamour(String totalGlamour) {
        this.totalGlamour = totalGlamour;
    }

    public void setGiftListBean(List<GiftListBean> giftListBean) {
        this.giftListBean = giftListBean;
    }

    /**
     * One single bean followed by several list fields. Each is independent, and none is filled
     * from another.
     */
    private ExportDetailBean exportDetailBean;
    private List<MyStudentRecordBean> myStudentRecordBean;
    private List<MyStudentRecordAllBean> myStudentRecordAllBean;
    private List<StudentHistoryBean> studentHistoryBean;
    /**
     * The type name is spelled SwitchAcountBean, and the field and accessors use that same
     * spelling.
     */
    private List<SwitchAcountBean> switchAcountBean;
    private List<CircleExpertiBean> circleExpertiBean;
    private List<CircleDynamicBean> circleDynamicBean;
    /**
     * favoriteId is plain text and is not linked to the collection list further down.
     */
    private String favoriteId;

    public ExportDetailBean getExportDetailBean() {
        return exportDetailBean;
    }

    public void setExportDetailBean(ExportDetailBean exportDetailBean) {
        this.exportDetailBean = exportDetailBean;
    }

    public List<MyStudentRecordBean> getMyStudentRecordBean() {
        return myStudentRecordBean;
    }

    public void setMyStudentRecordBean(List<MyStudentRecordBean> myStudentRecordBean) {
        this.myStudentRecordBean = myStudentRecordBean;
    }

    public List<MyStudentRecordAllBean> getMyStudentRecordAllBean() {
        return myStudentRecordAllBean;
    }

    public void setMyStudentRecordAllBean(List<MyStudentRecordAllBean> myStudentRecordAllBean) {
        this.myStudentRecordAllBean = myStudentRecordAllBean;
    }

    public List<StudentHistoryBean> getStudentHistoryBean() {
        return studentHistoryBean;
    }

    public void setStudentHistoryBean(List<StudentHistoryBean> studentHistoryBean) {
        this.studentHistoryBean = studentHistoryBean;
    }

    public List<SwitchAcountBean> getSwitchAcountBean() {
        return switchAcountBean;
    }

    public void setSwitchAcountBean(List<SwitchAcountBean> switchAcountBean) {
        this.switchAcountBean = switchAcountBean;
    }

    public List<CircleExpertiBean> getCircleExpertiBean() {
        return circleExpertiBean;
    }

    public void setCircleExpertiBean(List<CircleExpertiBean> circleExpertiBean) {
        this.circleExpertiBean = circleExpertiBean;
    }

    public List<CircleDynamicBean> getCircleDynamicBean() {
        return circleDynamicBean;
    }

    public void setCircleDynamicBean(List<CircleDynamicBean> circleDynamicBean) {
        this.circleDynamicBean = circleDynamicBean;
    }

    public String getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(String favoriteId) {
        this.favoriteId = favoriteId;
    }

    /**
     * Separate lists for the type search and the class search results. Setting one does not clear
     * the other, so an instance can carry stale results from an earlier assignment.
     */
    private List<MicroClassTypeSearchBean> microClassTypeSearchBean;

    public List<MicroClassTypeSearchBean> getMicroClassTypeSearchBean() {
        return microClassTypeSearchBean;
    }

    public void setMicroClassTypeSearchBean(List<MicroClassTypeSearchBean> microClassTypeSearchBean) {
        this.microClassTypeSearchBean = microClassTypeSearchBean;
    }

    private List<MicroClassSearchBean> microClassSearchBean;

    public List<MicroClassSearchBean> getMicroClassSearchBean() {
        return microClassSearchBean;
    }

    public void setMicroClassSearchBean(List<MicroClassSearchBean> microClassSearchBean) {
        this.microClassSearchBean = microClassSearchBean;
    }

    /**
     * The field and its accessors are spelled micorclass, which differs from the microclass
     * spelling of nearby fields. Callers must use the names exactly as written.
     */
    private List<MicorclassPLBean> micorclassPLBean;

    public List<MicorclassPLBean> getMicorclassPLBean() {
        return micorclassPLBean;
    }

    public void setMicorclassPLBean(List<MicorclassPLBean> micorclassPLBean) {
        this.micorclassPLBean = micorclassPLBean;
    }

    /**
     * A list of curriculum beans, held apart from the two single curriculum fields above.
     */
    private List<MicroclassCurriculumBean> microclassCurriculumBean;
    private List<MicroclassTypeOneBean> microclassTypeOneBean;

    public List<MicroclassCurriculumBean> getMicroclassCurriculumBean() {
        return microclassCurriculumBean;
    }

    public void setMicroclassCurriculumBean(List<MicroclassCurriculumBean> microclassCurriculumBean) {
        this.microclassCurriculumBean = microclassCurriculumBean;
    }

    public List<MicroclassTypeOneBean> getMicroclassTypeOneBean() {
        return microclassTypeOneBean;
    }

    public void setMicroclassTypeOneBean(List<MicroclassTypeOneBean> microclassTypeOneBean) {
        this.microclassTypeOneBean = microclassTypeOneBean;
    }

    /**
     * A list and a single item of the same type sit side by side. Setting the item does not add it
     * to the list, and nothing requires the list to contain it.
     */
    private List<PunchClockRankBean> punchClockRankBean;
    private PunchClockRankBean punchClockRankItem;

    public List<PunchClockRankBean> getPunchClockRankBean() {
        return punchClockRankBean;
    }

    public void setPunchClockRankBean(List<PunchClockRankBean> punchClockRankBean) {
        this.punchClockRankBean = punchClockRankBean;
    }

    public PunchClockRankBean getPunchClockRankItem() {
        return punchClockRankItem;
    }

    public void setPunchClockRankItem(PunchClockRankBean punchClockRankItem) {
        this.punchClockRankItem = punchClockRankItem;
    }


    /**
     * Stored by reference like the other list fields, with null used when nothing was set.
     */
    private List<PunchClockBean> punchClockBean;

    public List<PunchClockBean> getPunchClockBean() {
        return punchClockBean;
    }

    public void setPunchClockBean(List<PunchClockBean> punchClockBean) {
        this.punchClockBean = punchClockBean;
    }

    //首页培训研修专区
    private List<MainPageProjectBean> mainPageProjectBean;
    /**
     * The field and type names are used exactly as spelled here, including Examinationa and
     * Examinatin.
     */
    private List<ExaminationaQueryAllCTBean> examinationaQueryAllCTBean;
    private ExaminatinMyChengJiBean examinatinMyChengJiBean;

    public List<MainPageProjectBean> getMainPageProjectBean() {
        return mainPageProjectBean;
    }

    public void setMainPageProjectBean(List<MainPageProjectBean> mainPageProjectBean) {
        this.mainPageProjectBean = mainPageProjectBean;
    }

    public List<ExaminationaQueryAllCTBean> getExaminationaQueryAllCTBean() {
        return examinationaQueryAllCTBean;
    }

    public void setExaminationaQueryAllCTBean(List<ExaminationaQueryAllCTBean> examinationaQueryAllCTBean) {
        this.examinationaQueryAllCTBean = examinationaQueryAllCTBean;
    }

    public ExaminatinMyChengJiBean getExaminatinMyChengJiBean() {
        return examinatinMyChengJiBean;
    }

    public void setExaminatinMyChengJiBean(ExaminatinMyChengJiBean examinatinMyChengJiBean) {
        this.examinatinMyChengJiBean = examinatinMyChengJiBean;
    }


    /**
     * Four single beans and two lists. Each is stored through its own setter, and nothing keeps
     * them consistent with one another.
     */
    private MyExamChengJiBean myExamChengJiBean;
    private MicroClassCePingResource microClassCePingResource;
    private MicroClassZuoyeList microClassZuoyeList;
    private List<MicroClassCePingList> microClassCePingList;
    private List<MicroClassCePingResult> microClassCePingResult;


    public MyExamChengJiBean getMyExamChengJiBean() {
        return myExamChengJiBean;
    }

    public void setMyExamChengJiBean(MyExamChengJiBean myExamChengJiBean) {
        this.myExamChengJiBean = myExamChengJiBean;
    }

    public MicroClassCePingResource getMicroClassCePingResource() {
        return microClassCePingResource;
    }

    public void setMicroClassCePingResource(MicroClassCePingResource microClassCePingResource) {
        this.microClassCePingResource = microClassCePingResource;
    }

    public MicroClassZuoyeList getMicroClassZuoyeList() {
        return microClassZuoyeList;
    }

    public void setMicroClassZuoyeList(MicroClassZuoyeList microClassZuoyeList) {
        this.microClassZuoyeList = microClassZuoyeList;
    }

    public List<MicroClassCePingList> getMicroClassCePingList() {
        return microClassCePingList;
    }

    public void setMicroClassCePingList(List<MicroClassCePingList> microClassCePingList) {
        this.microClassCePingList = microClassCePingList;
    }

    public List<MicroClassCePingResult> getMicroClassCePingResult() {
        return microClassCePingResult;
    }

    public void setMicroClassCePingResult(List<MicroClassCePingResult> microClassCePingResult) {
        this.microClassCePingResult = microClassCePingResult;
    }

    /**
     * Four single-object slots. A caller that needs several of them must set each one separately.
     */
    private ExaminatinNowTimeBean examinatinNowTimeBean;
    private ExaminatinUpdateTimeBean examinatinUpdateTimeBean;
    private ExaminationaRankListBean examinationaRankListBean;
    private ExaminationResultScoreBean examinationResultScoreBean;

    public ExaminatinNowTimeBean getExaminatinNowTimeBean() {
        return examinatinNowTimeBean;
    }

    public void setExaminatinNowTimeBean(ExaminatinNowTimeBean examinatinNowTimeBean) {
        this.examinatinNowTimeBean = examinatinNowTimeBean;
    }

    public ExaminatinUpdateTimeBean getExaminatinUpdateTimeBean() {
        return examinatinUpdateTimeBean;
    }

    public void setExaminatinUpdateTimeBean(ExaminatinUpdateTimeBean examinatinUpdateTimeBean) {
        this.examinatinUpdateTimeBean = examinatinUpdateTimeBean;
    }

    public ExaminationaRankListBean getExaminationaRankListBean() {
        return examinationaRankListBean;
    }

    public void setExaminationaRankListBean(ExaminationaRankListBean examinationaRankListBean) {
        this.examinationaRankListBean = examinationaRankListBean;
    }

    public ExaminationResultScoreBean getExaminationResultScoreBean() {
        return examinationResultScoreBean;
    }

    public void setExaminationResultScoreBean(ExaminationResultScoreBean examinationResultScoreBean) {
        this.examinationResultScoreBean = examinationResultScoreBean;
    }

    /**
     * A text status field that is independent of the int code and the String flag declared further
     * down. Nothing here keeps the three in agreement.
     */
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * myCZTaskBean and the following myTaskBean hold the same element type in two separate lists,
     * so filling one leaves the other null.
     */
    private List<MyTaskBean> myCZTaskBean;

    public List<MyTaskBean> getMyCZTaskBean() {
        return myCZTaskBean;
    }

    public void setMyCZTaskBean(List<MyTaskBean> myCZTaskBean) {
        this.myCZTaskBean = myCZTaskBean;
    }

    //研修首页项目中的任务
    private List<MyTaskBean> myTaskBean;

    public List<MyTaskBean> getMyTaskBean() {
        return myTaskBean;
    }

    public void setMyTaskBean(List<MyTaskBean> myTaskBean) {
        this.myTaskBean = myTaskBean;
    }

    //我的
    private List<MyFindBean> myFindBean;

    public List<MyFindBean> getMyFindBean() {
        return myFindBean;
    }

    public void setMyFindBean(List<MyFindBean> myFindBean) {
        this.myFindBean = myFindBean;
    }

    /**
     * The second List<ExaminationBean>, unrelated to examinationRankBean above apart from the
     * shared element type.
     */
    private List<ExaminationBean> examinationBean;

    public List<ExaminationBean> getExaminationBean() {
        return examinationBean;
    }

    public void setExaminationBean(List<ExaminationBean> examinationBean) {
        this.examinationBean = examinationBean;
    }

    //app启动图
    private List<LunchImageBean> lunchImageBean;

    public List<LunchImageBean> getLunchImageBean() {
        return lunchImageBean;
    }

    public void setLunchImageBean(List<LunchImageBean> lunchImageBean) {
        this.lunchImageBean = lunchImageBean;
    }

    //用户签到
    private List<SignBean> signBean;

    public List<SignBean> getSignBean() {
        return signBean;
    }

    public void setSignBean(List<SignBean> signBean) {
        this.signBean = signBean;
    }

    /**
     * A list of LoginReturn kept apart from loginServerAreas, although both have the same type.
     */
    private List<LoginReturn> loginReturnList;

    public List<LoginReturn> getLoginReturnList() {
        return loginReturnList;
    }

    public void setLoginReturnList(List<LoginReturn> loginReturnList) {
        this.loginReturnList = loginReturnList;
    }

    /**
     * A plain String id stored as given.
     */
    private String huanXinGroupId;

    public String getHuanXinGroupId() {
        return huanXinGroupId;
    }

    public void setHuanXinGroupId(String huanXinGroupId) {
        this.huanXinGroupId = huanXinGroupId;
    }

    /**
     * Uses an underscore name like login_status and error_description, and the accessors keep it.
     */
    private String s_code;

    public String getS_code() {
        return s_code;
    }

    public void setS_code(String s_code) {
        this.s_code = s_code;
    }

    /**
     * error and error_description are set independently of each other and of code and message
     * below, so any combination of null and non-null values can occur.
     */
    private String error;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    private String error_description;

    public String getError_description() {
        return error_description;
    }

    public void setError_description(String error_description) {
        this.error_description = error_description;
    }

    /**
     * A free-text field with no length or format rule.
     */
    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * versionModel, versionBean and the versions list further down are three differently typed
     * slots. Setting one has no effect on the other two.
     */
    private VersionModel versionModel;

    public VersionModel getVersionModel() {
        return versionModel;
    }

    public void setVersionModel(VersionModel versionModel) {
        this.versionModel = versionModel;
    }

    private VersionBean versionBean;

    public VersionBean getVersionBean() {
        return versionBean;
    }

    public void setVersionBean(VersionBean versionBean) {
        this.versionBean = versionBean;
    }

    /**
     * A fourth single LoginReturn holder, separate from loginAppUser, loginPlayer and loginToken.
     */
    private LoginReturn loginReturn;

    public LoginReturn getLoginReturn() {
        return loginReturn;
    }

    public void setLoginReturn(LoginReturn loginReturn) {
        this.loginReturn = loginReturn;
    }


    /**
     * code is the only int in this group and defaults to 0, so a code of 0 also appears when it
     * was never set. message, updateTime, versions and flag default to null.
     */
    private int code;
    private String message;
    private String updateTime;
    private List<Versions> versions;
    private String flag;

    public int getCode() {
        return code;
    }

    /**
     * Stores any int without checking it.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public List<Versions> getVersions() {
        return versions;
    }

    public void setVersions(List<Versions> versions) {
        this.versions = versions;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * Both are Strings; nothing here parses progress or checks its range.
     */
    private String quarterCounts;
    private String progress;

    public String getQuarterCounts() {
        return quarterCounts;
    }

    public void setQuarterCounts(String quarterCounts) {
        this.quarterCounts = quarterCounts;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    //心愿信息
    private List<MyWishListBean> myWishListBean;

    public List<MyWishListBean> getMyWishListBean() {
        return myWishListBean;
    }

    public void setMyWishListBean(List<MyWishListBean> myWishListBean) {
        this.myWishListBean = myWishListBean;
    }

    /**
     * Four list fields and one single bean. Each getter returns the stored reference itself.
     */
    private List<RewardListItemBean> rewardListItemBean;

    public List<RewardListItemBean> getRewardListItemBean() {
        return rewardListItemBean;
    }

    public void setRewardListItemBean(List<RewardListItemBean> rewardListItemBean) {
        this.rewardListItemBean = rewardListItemBean;
    }

    private List<CommentAndPraiseBean> commentAndPraiseBean;

    public List<CommentAndPraiseBean> getCommentAndPraiseBean() {
        return commentAndPraiseBean;
    }

    public void setCommentAndPraiseBean(List<CommentAndPraiseBean> commentAndPraiseBean) {
        this.commentAndPraiseBean = commentAndPraiseBean;
    }

    private List<MyRichListBean> myRichListBean;

    public List<MyRichListBean> getMyRichListBean() {
        return myRichListBean;
    }

    public void setMyRichListBean(List<MyRichListBean> myRichListBean) {
        this.myRichListBean = myRichListBean;
    }

    private MyRichesBean myRichesBean;

    public MyRichesBean getMyRichesBean() {
        return myRichesBean;
    }

    public void setMyRichesBean(MyRichesBean myRichesBean) {
        this.myRichesBean = myRichesBean;
    }

    /**
     * One List<String> of suggestions plus five typed result lists. They are filled through
     * separate setters, so an instance may carry some of them and leave the rest null.
     */
    private List<String> mainSearchSuggest;
    private List<MainSearchCourseBean> mainSearchCourseBean;
    private List<MainSearchArticleBean> mainSearchArticleBean;
    private List<MainSearchProjectBean> mainSearchProjectBean;
    private List<MainSearchBookBean> mainSearchBookBean;
    private List<MainSearchReadBean> mainSearchReadBean;

    public List<String> getMainSearchSuggest() {
        return mainSearchSuggest;
    }

    /**
     * Keeps the given list of strings as is, including any duplicate or null entries it contains.
     */
    public void setMainSearchSuggest(List<String> mainSearchSuggest) {
        this.mainSearchSuggest = mainSearchSuggest;
    }

    public List<MainSearchCourseBean> getMainSearchCourseBean() {
        return mainSearchCourseBean;
    }

    public void setMainSearchCourseBean(List<MainSearchCourseBean> mainSearchCourseBean) {
        this.mainSearchCourseBean = mainSearchCourseBean;
    }

    public List<MainSearchArticleBean> getMainSearchArticleBean() {
        return mainSearchArticleBean;
    }

    public void setMainSearchArticleBean(List<MainSearchArticleBean> mainSearchArticleBean) {
        this.mainSearchArticleBean = mainSearchArticleBean;
    }

    public List<MainSearchProjectBean> getMainSearchProjectBean() {
        return mainSearchProjectBean;
    }

    public void setMainSearchProjectBean(List<MainSearchProjectBean> mainSearchProjectBean) {
        this.mainSearchProjectBean = mainSearchProjectBean;
    }

    public List<MainSearchBookBean> getMainSearchBookBean() {
        return mainSearchBookBean;
    }

    public void setMainSearchBookBean(List<MainSearchBookBean> mainSearchBookBean) {
        this.mainSearchBookBean = mainSearchBookBean;
    }

    public List<MainSearchReadBean> getMainSearchReadBean() {
        return mainSearchReadBean;
    }

    public void setMainSearchReadBean(List<MainSearchReadBean> mainSearchReadBean) {
        this.mainSearchReadBean = mainSearchReadBean;
    }

    //我的收藏
    private List<MyCollectionItemBean> myCollectionItemBean;

    public List<MyCollectionItemBean> getMyCollectionItemBean() {
        return myCollectionItemBean;
    }

    public void setMyCollectionItemBean(List<MyCollectionItemBean> myCollectionItemBean) {
        this.myCollectionItemBean = myCollectionItemBean;
    }

    //我的成就
    private List<MyAchieveItemBean> myAchieveItemBean;

    public List<MyAchieveItemBean> getMyAchieveItemBean() {
        return myAchieveItemBean;
    }

    public void setMyAchieveItemBean(List<MyAchieveItemBean> myAchieveItemBean) {
        this.myAchieveItemBean = myAchieveItemBean;
    }

    //新的
    private List<MyAchieveNewListBean> myAchieveNewListBean;


    public List<MyAchieveNewListBean> getMyAchieveNewListBean() {
        return myAchieveNewListBean;
    }

    public void setMyAchieveNewListBean(List<MyAchieveNewListBean> myAchieveNewListBean) {
        this.myAchieveNewListBean = myAchieveNewListBean;
    }

    //我的班级
    private List<MyTeacherClassBean> myTeacherClassBean;

    public List<MyTeacherClassBean> getMyTeacherClassBean() {
        return myTeacherClassBean;
    }

    public void setMyTeacherClassBean(List<MyTeacherClassBean> myTeacherClassBean) {
        this.myTeacherClassBean = myTeacherClassBean;
    }

    //教师首页问题列表
    private List<MyTeacherTopicBean> myTeacherTopicBean;

    public List<MyTeacherTopicBean> getMyTeacherTopicBean() {
        return myTeacherTopicBean;
    }

    public void setMyTeacherTopicBean(List<MyTeacherTopicBean> myTeacherTopicBean) {
        this.myTeacherTopicBean = myTeacherTopicBean;
    }

    //教师的组
    private List<MyTeacherGroupBean> myTeacherGroupBean;

    public List<MyTeacherGroupBean> getMyTeacherGroupBean() {
        return myTeacherGroupBean;
    }

    public void setMyTeacherGroupBean(List<MyTeacherGroupBean> myTeacherGroupBean) {
        this.myTeacherGroupBean = myTeacherGroupBean;
    }

    //我报名的小组列表
    private List<MyTeacherGroupListBean> myTeacherGroupListBean;

    public List<MyTeacherGroupListBean> getMyTeacherGroupListBean() {
        return myTeacherGroupListBean;
    }

    public void setMyTeacherGroupListBean(List<MyTeacherGroupListBean> myTeacherGroupListBean) {
        this.myTeacherGroupListBean = myTeacherGroupListBean;
    }

    //教师首页任务列表
    private List<MyTeacherTaskBean> myTeacherTaskBean;

    public List<MyTeacherTaskBean> getMyTeacherTaskBean() {
        return myTeacherTaskBean;
    }

    public void setMyTeacherTaskBean(List<MyTeacherTaskBean> myTeacherTaskBean) {
        this.myTeacherTaskBean = myTeacherTaskBean;
    }

    //商城商家主页
    private List<ShopMainListBean> shopMainListBean;

    public List<ShopMainListBean> getShopMainListBean() {
        return shopMainListBean;
    }

    public void setShopMainListBean(List<ShopMainListBean> shopMainListBean) {
        this.shopMainListBean = shopMainListBean;
    }

    //阅读
    private List<ReadBookListBean> readBookListBean;

    public List<ReadBookListBean> getReadBookListBean() {
        return readBookListBean;
    }

    public void setReadBookListBean(List<ReadBookListBean> readBookListBean) {
        this.readBookListBean = readBookListBean;
    }

    //阅读首页读书计划
    private List<ReadBookPlanBean> readBookPlanBean;

    public List<ReadBookPlanBean> getReadBookPlanBean() {
        return readBookPlanBean;
    }

    public void setReadBookPlanBean(List<ReadBookPlanBean> readBookPlanBean) {
        this.readBookPlanBean = readBookPlanBean;
    }

    //系统公告
    private List<SystemNoticeBean> systemNoticeBean;

    public List<SystemNoticeBean> getSystemNoticeBean() {
        return systemNoticeBean;
    }

    public void setSystemNoticeBean(List<SystemNoticeBean> systemNoticeBean) {
        this.systemNoticeBean = systemNoticeBean;
    }

    //阅读详情
    private ReadBookDetailBean readBookDetailBean;

    public ReadBookDetailBean getReadBookDetailBean() {
        return readBookDetailBean;
    }

    public void setReadBookDetailBean(ReadBookDetailBean readBookDetailBean) {
        this.readBookDetailBean = readBookDetailBean;
    }

    //书城
    private List<BookListBean> bookListBean;

    public List<BookListBean> getBookListBean() {
        return bookListBean;
    }

    public void setBookListBean(List<BookListBean> bookListBean) {
        this.bookListBean = bookListBean;
    }

    //书籍详情章节列表
    private List<BookSectionListBean> bookSectionListBean;

    public List<BookSectionListBean> getBookSectionListBean() {
        return bookSectionListBean;
    }

    public void setBookSectionListBean(List<BookSectionListBean> bookSectionListBean) {
        this.bookSectionListBean = bookSectionListBean;
    }

    //书籍评论
    private List<BookCommentBean> bookCommentBean;

    public List<BookCommentBean> getBookCommentBean() {
        return bookCommentBean;
    }

    public void setBookCommentBean(List<BookCommentBean> bookCommentBean) {
        this.bookCommentBean = bookCommentBean;
    }

    //书籍详情
    private BookDetailBean bookDetailBean;

    public BookDetailBean getBookDetailBean() {
        return bookDetailBean;
    }

    public void setBookDetailBean(BookDetailBean bookDetailBean) {
        this.bookDetailBean = bookDetailBean;
    }

    //商城订单列表
    private List<ShopOrderItemBean> shopOrderItemBean;

    public List<ShopOrderItemBean> getShopOrderItemBean() {
        return shopOrderItemBean;
    }

    public void setShopOrderItemBean(List<ShopOrderItemBean> shopOrderItemBean) {
        this.shopOrderItemBean = shopOrderItemBean;
    }

    //商城地址列表
    private List<ShopCitysBean> shopCitysBean;
    /**
     * A list of address items and a single address item of the same type. The single one is not
     * drawn from the list, and setting it does not add it there.
     */
    private List<ShopAddressItemBean> shopAddressItemBean;
    private ShopAddressItemBean shopAddressBean;

    public List<ShopCitysBean> getShopCitysBean() {
        return shopCitysBean;
    }

    public void setShopCitysBean(List<ShopCitysBean> shopCitysBean) {
        this.shopCitysBean = shopCitysBean;
    }

    public List<ShopAddressItemBean> getShopAddressItemBean() {
        return shopAddressItemBean;
    }

    public void setShopAddressItemBean(List<ShopAddressItemBean> shopAddressItemBean) {
        this.shopAddressItemBean = shopAddressItemBean;
    }

    public ShopAddressItemBean getShopAddressBean() {
        return shopAddressBean;
    }

    public void setShopAddressBean(ShopAddressItemBean shopAddressBean) {
        this.shopAddressBean = shopAddressBean;
    }

    /**
     * A single nested bean stored by reference, with no copy taken on set or get.
     */
    private MyExpertInfoBean myExpertInfoBean;

    public MyExpertInfoBean getMyExpertInfoBean() {
        return myExpertInfoBean;
    }

    public void setMyExpertInfoBean(MyExpertInfoBean myExpertInfoBean) {
        this.myExpertInfoBean = myExpertInfoBean;
    }

    //关于我们
    private AboutmeBean aboutmeBean;

    public AboutmeBean getAboutmeBean() {
        return aboutmeBean;
    }

    public void setAboutmeBean(AboutmeBean aboutmeBean) {
        this.aboutmeBean = aboutmeBean;
    }


    public String getRewardGoldsCount1() {
        return rewardGoldsCount1;
    }

    /**
     * Returns this after storing the value, so calls can be chained. A chain stops at the first
     * void setter: c.setRewardGoldsCount1("5").setCount("2") compiles, but
     * c.setScore("9").setCount("2") does not, because setScore returns void.
     */
    public Commonality setRewardGoldsCount1(String rewardGoldsCount1) {
        this.rewardGoldsCount1 = rewardGoldsCount1;
        return this;
    }

    public String getRewardGoldsCount2() {
        return rewardGoldsCount2;
    }

    public Commonality setRewardGoldsCount2(String rewardGoldsCount2) {
        this.rewardGoldsCount2 = rewardGoldsCount2;
        return this;
    }

    public String getRewardGoldsCount3() {
        return rewardGoldsCount3;
    }

    public Commonality setRewardGoldsCount3(String rewardGoldsCount3) {
        this.rewardGoldsCount3 = rewardGoldsCount3;
        return this;
    }

    public String getTotalElements() {
        return totalElements;
    }

    /**
     * Chaining setter for the count declared near the top of the class, stored as given without
     * parsing.
     */
    public Commonality setTotalElements(String totalElements) {
        this.totalElements = totalElements;
        return this;
    }

    /**
     * enrollCount, voteCount and resourceCount are counts kept as Strings. They are never summed,
     * compared or parsed here.
     */
    private String enrollCount;

    public String getEnrollCount() {
        return enrollCount;
    }

    public Commonality setEnrollCount(String enrollCount) {
        this.enrollCount = enrollCount;
        return this;
    }

    private String voteCount;

    public String getVoteCount() {
        return voteCount;
    }

    public Commonality setVoteCount(String voteCount) {
        this.voteCount = voteCount;
        return this;
    }

    private String resourceCount;

    public String getResourceCount() {
        return resourceCount;
    }

    public Commonality setResourceCount(String resourceCount) {
        this.resourceCount = resourceCount;
        return this;
    }

    /**
     * The player name, nick name and player id for the same prefix are three separate fields.
     * Setting one does not fill the others.
     */
    private String myteacherManagerPlayerName;

    public String getMyteacherManagerPlayerName() {
        return myteacherManagerPlayerName;
    }

    public Commonality setMyteacherManagerPlayerName(String myteacherManagerPlayerName) {
        this.myteacherManagerPlayerName = myteacherManagerPlayerName;
        return this;
    }

    private String myteacherManagerNickName;

    public String getMyteacherManagerNickName() {
        return myteacherManagerNickName;
    }

    public Commonality setMyteacherManagerNickName(String myteacherManagerNickName) {
        this.myteacherManagerNickName = myteacherManagerNickName;
        return this;
    }

    private String myteacherManagerPlayerId;

    public String getMyteacherManagerPlayerId() {
        return myteacherManagerPlayerId;
    }

    public Commonality setMyteacherManagerPlayerId(String myteacherManagerPlayerId) {
        this.myteacherManagerPlayerId = myteacherManagerPlayerId;
        return this;
    }

    /**
     * A generic count with no link to countNum, which is an int defaulting to 0 while this one is
     * a String defaulting to null.
     */
    private String count;

    public String getCount() {
        return count;
    }

    public Commonality setCount(String count) {
        this.count = count;
        return this;
    }

    /**
     * Held as a String rather than a boolean, so any text or null can be stored. Nothing ties it
     * to the separate guideReader field.
     */
    private String isGuideReader;

    public String getIsGuideReader() {
        return isGuideReader;
    }

    public Commonality setIsGuideReader(String isGuideReader) {
        this.isGuideReader = isGuideReader;
        return this;
    }

    /**
     * Set independently of isGuideReader, so the two can disagree.
     */
    private String guideReader;

    public String getGuideReader() {
        return guideReader;
    }

    public Commonality setGuideReader(String guideReader) {
        this.guideReader = guideReader;
        return this;
    }

    public String getSceneName() {
        return sceneName;
    }

    /**
     * Chaining setter that writes the field declared near the top of the class. Its void-setter
     * neighbours there cannot be used in the same chain after it.
     */
    public Commonality setSceneName(String sceneName) {
        this.sceneName = sceneName;
        return this;
    }

    public String getSceneId() {
        return sceneId;
    }

    public Commonality setSceneId(String sceneId) {
        this.sceneId = sceneId;
        return this;
    }

    public String getSceneType() {
        return sceneType;
    }

    public Commonality setSceneType(String sceneType) {
        this.sceneType = sceneType;
        return this;
    }

    public String getCommentId() {
        return commentId;
    }

    /**
     * Writes the commentId field declared in the middle of the class and returns this, so it can
     * be the last call of a chain or the start of one.
     */
    public Commonality setCommentId(String commentId) {
        this.commentId = commentId;
        return this;
    }
}
