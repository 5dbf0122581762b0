/*
 * Holds the app's shared networking constants and a set of static helpers. Integer request codes
 * sit beside relative endpoint path templates, many of them named alike, and a few base server
 * addresses complete them. Callers fill a template's %s and %d placeholders with String.format,
 * then prefix CONFIG_SERVER_URL through getURL or one of the image-URL builders. Apart from three
 * final codes, every field is public, static and reassignable, so all code shares one copy, and
 * each builder reads the current base address at call time. The remaining helpers validate user
 * input, read package and device details, format the clock, and size a title bar from the display
 * width.
 */
package cn.obvato.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Only static members, so every value and helper is reached through the class name. State changed
 * here is global to the process and seen by every caller.
 */
public class Static {

    /**
     * Plain mutable flags that start false. No code in this class writes or reads them, so their
     * value is whatever other code last assigned.
     */
    public static boolean isWifi;
    public static boolean isLog;

    /**
     * Integer codes that travel with network requests. Most are mutable statics, so none can serve
     * as a switch case label. Only the fields declared final are compile-time constants.
     */
    public static int signRecords =10009;
    public static int signRecord =10010;
    public static int updateInfoData =10008;
    public static int forgetpasswordSendMsg =10003;
    public static int forgetpasswordjyyzm =10004;
    public static int updatePassword =10005;
    public static int userlogin2 =10000002;
    public static int playerinfo =10006;

    /**
     * Absolute link kept apart from CONFIG_SERVER_URL. Changing the base server address does not
     * alter it.
     */
    public static String sharelink = "http://www.server.example/website/download";

    public static int findLearnCurriculums =60003;
    public static int carousels =10011;
    public static int evaluationActivitys =10012;
    public static int findPracticePage =10013;
    public static int myTasks=10014;
    public static int evaluationActivity =10015;
    public static int enter =10017;
    public static int updateResult =10016;
    public static int commitResult=10018;
    public static int getResulltscore =10019;
    public static int getResult =10021;
    public static int findRankPage =10020;
    public static int getCurDate =10023;
    public static int updateResultTime =10022;
    public static int viewPractice =10024;
    /**
     * enterPractice and restartPractice hold different codes even though their names look like a
     * pair. Read the value when matching a code against a response, not the name.
     */
    public static int enterPractice =100250;
    public static int restartPractice =10025;
    public static int enterAnalog =10026;
    public static int getSimulateResult =10027;
    public static int viewSimulate=10028;
    public static int updateSimulateResultTime =10029;
    public static int updateSimulateResult =10030;
    public static int commitSimulateResult =10031;
    public static int commitSimulateResult2 =100311;
    public static int getSimulateResulltscore =10032;
    public static int getSimulateResultList=10033;
    public static int findQuestionWrongs =10034;
    public static int updateQuestionWrongs =10035;
    public static int updateQuestionWrongs2 =100351;

    /**
     * Secondary codes for getResult and updateSimulateResult. They let the same endpoint be told
     * apart when it is called from two places.
     */
    public static int getResult2 =100210;
    public static int updateSimulateResult2 =100301;

    public static int getCourseSections =10046;
    public static int getGmProjectTaskCommentList =10047;
    public static int saveOrUpdateComment =10048;

    public static int findKeywords =10049;
    public static int searchclassname =10050;
    public static int saveFavoriteManage =10051;
    public static int savePraiseManage =1000051;
    public static int wkdelPraise =1000052;
    public static int delFavorite =10052;

    public static int bdinfo =100000011;

    public static int getTreeList =10043;
    public static int listResourceCourse =10044;
    public static int listResourceCourselist =1000044;
    public static int getResourceCourse =10045;

    public static int zjaddPraiseOrCollect =10069;
    public static int addPraiseOrCollect =10063;
    public static int delPraiseOrCollect =10064;
    public static int companys =10070;
    public static int switchCompany =10071;
    public static int getExpertInfoiffriend =10080;
    public static int addCoursePayRecord =10079;
    public static int addCourseStudyRecord=10072;
    public static int updateCourseStudyRecord=10073;
    public static int rankByGlamour=10082;
    public static int glearnigHistoryRecord=10074;
    public static int myLearningRecord=10075;
    public static int mySceneLearningRecord=10076;
    public static int dailyTaskId=10077;
    public static int myVirtualGiftList=10081;
    /**
     * One of only three codes declared final, with delMyArticle and myarticleList. Being constant
     * expressions, these three alone can appear as case labels in a switch.
     */
    public static final int lotteryShare=10078;
    public static int findPlayerMedalList=10083;
    public static int updateStatusByNewsIdAndType=10085;
    public static int redPointInfo=10086;

    public static int punchClockRecord =10041;
    public static int signRecordRank =10042;
    public static int clockActivity =10037;
    public static int addpunchclock =10039;
    public static int dkupdate =10040;
    public static int moduleConfigurations =20104;

    public static int servertime =10038;

    /**
     * Endpoint roots are plain mutable statics rather than constants. Assigning a new value at
     * runtime redirects every later getURL and image-URL call, because each builder concatenates
     * the field when it runs.
     */
    public static String CONFIG_WEBSOCKET_URL = "ws://dev.server.example/school/websocket";
    public static String CONFIG_SERVER_KEY = "YOUR_SERVER_KEY";

    public static String CONFIG_SERVER_URL = "http://app.server.example/";
    public static String WEB_SERVER_URL ="";
    /**
     * Relative paths with no leading slash. imageUrl ends in "fileUrl=", so the file path must be
     * appended after it.
     */
    public static String imageUrl = "air2/player/glearn/showImage?fileUrl=";
    public static String CONFIG_UPDATE_URL = "http://updates.server.example/update/dev/version.json";
    public static String AIR_CONTENT_URL = "air2/html/html_max/ysgj_index.html?platform=webInApp";
    public static String imageIconUrl="air2/manager/glearnscene/designer/img/";

    /**
     * User-facing notice shown when the network is lost. It reads: "The network has been
     * disconnected, please check the connection!"
     */
    public static String MESSAGE = "网络已经断开，请检查连接！";
    public static String MESSAGE_INFO = "满满大众";

    public static String CODE="maxmanman";
    public static String QYCODE="ysgj";
    public static int NETWORK_ERR = 99;

    /**
     * APN name prefixes that getApnType compares with case-sensitive startsWith. An APN stored in
     * upper case would not match them.
     */
    private static String CTWAP = "ctwap";
    private static String CMWAP = "cmwap";
    private static String G3WAP = "3gwap";

    public static String PASSWORD = "password";
    public static String KEY_PHOTO_PATH = "photo_path";
    public static String mLongitude = "";
    public static String mLatitude="";
    public static String urluserlogin = "app/app/passwordLogin";

    public static int userlogin =10001;
    public static int androidVersion =10000;

    /**
     * This template ends in "?", and urlregister below does too. Callers append their own query
     * string rather than formatting placeholders.
     */
    public static String urlandroidVersion = "/schoolphone/androidVersion.do?";

    //手机登陆获取验证码
    public static String urlLoginPhoneSendMsg = "app/app/getMobileCode";
    public static int LoginPhoneSendMsg=60001;

    //手机登陆验证验证码
    public static String urlLoginPhoneYanZheng = "app/app/loginAndRegByMobilePhone";
    public static int LoginPhoneYanZheng=60002;

    public static int loginByToken3 =10007;

    public static String urluserlogin2 = "air2/gui/open/uidlogin";

    public static int register =10002;
    //注册
    public static String urlregister = "/schoolphone/regist?";


    //注册时，输入手机，进行查重
    public static String urlRegisterValidateMobile = "/school/comm/register/validateMobile?mobile=%s";

    //服务器返回的最新的app版本
    public static String urlGetVersion = "app/app/versionUpdate/getNewVersion?code=%s";
    public static int getVersion =20101;


    /**
     * Ends with "access_token=", so the token is appended directly. The loginByToken3 variant
     * below works the same way.
     */
    public static String urlloginByToken = "/school/uuap/loginByToken?access_token=";

    //登陆uuap的token
    public static String urlloginByToken3 = "/school/uuap/loginByToken3?access_token=";

    public static String urlShopLogin = "/shop/comm/init_login";
    public static int shopLogin =20037;
    public static String urlShopGetCitysSheng = "/shop/comm/findgetCitysSheng";
    public static int shopGetCitysSheng =20029;
    /**
     * Templates with one %s for an id in the path. For example, String.format(urlShopGetCitysShi,
     * "11") gives "/shop/comm/findgetCitysShi/11".
     */
    public static String urlShopGetCitysShi = "/shop/comm/findgetCitysShi/%s";
    public static int shopGetCitysShi =20030;
    public static String urlShopAddAddress = "/shop/comm/address/addAddress";
    public static int shopAddAddress =20028;
    public static String urlShopUpdateAddress = "/shop/comm/address/updateAddress/%s";
    public static int shopUpdateAddress =20031;
    public static String urlShopDelAddress = "/shop/comm/address/deleteAddress/%s";
    public static int shopDelAddress =20032;
    public static String urlShopExchangeBuy = "/shop/comm/buy?productId=%s";
    public static int shopExchangeBuy =20033;
    public static String urlShopSetDefaultAddress = "/shop/comm/address/addressSaveDefault/%s";
    public static int shopSetDefaultAddress =20034;
    public static String urlShopSubmit = "/shop/comm/orders/submit";
    public static int shopSubmit =20035;
    /**
     * Mixed placeholders: number and size are %d, so they need integral arguments or String.format
     * throws IllegalFormatConversionException. For example, (1, 10, "0") gives
     * "number=1&size=10&status=0".
     */
    public static String urlShopOrderList = "/shop/comm/orders/list?number=%d&size=%d&status=%s";
    public static int shopOrderList =20036;
    public static String urlShopUpdateOrderStatus = "/shop/comm/orders/updateStatus/%s";
    public static int shopUpdateOrderStatus =20038;

    public static String urlShopAddressList = "/shop/comm/address/addressList";
    public static int shopAddressList =20027;

    public static String urlShopMainList = "/shop/comm/product/list?number=%d&size=%d";
    public static int shopMainList =20026;

    public static String urlplayerinfo = "air2/api/glearn/usercenter/findUserCenterData";

    /**
     * This path, urlSendCommentReply and urlSendPraise below are the same string. Only their
     * request codes differ, so the code is what tells the three calls apart.
     */
    public static String urlSendComment = "/school/comm/comment";
    public static int sendComment =20012;
    public static String urlSendCommentReply = "/school/comm/comment";
    public static int sendCommentReply =20120;


    public static String urlSendPraise = "/school/comm/comment";
    public static int sendPraise =20124;

    public static String urlGetMyCollection = "/school/social/comm/glearningCircle/myCollectArticleList/%s/%s";
    public static int getMyCollection =20047;
    public static String urlGetMedalByType = "/school/comm/medal/medalByType/%s";
    public static int getMedalByType =20115;
    public static String urlGetMedalDetail = "/school/comm/medal/medalDetail/%s";
    public static int getMedalDetail =20116;
    public static String urlGetMedalDraw = "/school/comm/medal/drawMedal/%s";
    public static int getMedalDraw =20117;
    public static String urlGetMedalList = "/school/comm/medal/medalList";
    public static int getMedalList =20114;
    public static String urlFindUpdataStatus = "/school/comm/gmJpushMessage/updateStatus/%s";
    public static int findUpdataStatus =20044;
    /**
     * Both placeholders are %d, so passing ids as strings throws at format time.
     */
    public static String urlGmInsignias = "/school/comm/gmInsignias/%d/%d";
    public static int gmInsignias =20049;
    public static String urlReceiveInsignias = "/school/comm/receiving/gmPlayeriInsignia/%s";
    public static int receiveInsignias =20050;
    public static String urlupdatePhoto = "air2/api/glearn/usercenter/uploadHeadImg";
    public static int updatePhoto =10066;

    public static String urlMyExamList = "/school/exam/website/questionbank/evaluationActivitys/findMyEvaluation?number=%d&size=%d";
    public static int myExamList=20094;
    public static String urlMyExamScore = "/school/exam/website//questionbank/evaluationActivity/%s/getPaperInfo";
    public static int myExamScore=20095;

    public static String urlUpdateExpertInfo = "/school/social/comm/glearningCircle/updateExpertInfo";
    public static int updateExpertInfo=20045;
    public static String urlDelMyArticle = "/school/social/comm/glearningCircle/delMyArticle/%s";
    public static final int delMyArticle=20051;
    public static String urlGetExpertInfo = "/school/social/comm/glearningCircle/getExpertInfo";
    public static int getExpertInfo=20046;
    public static String urlGetSquarePk = "/school/comm/pk/getSquarePKArena";
    public static int getSquarePk =20109;
    public static String urlUpdateWkTime = "/school/resource/comm/courseStudyRecord/glearningRecord/%s/%s";
    public static int updateWkTime=20071;

    public static String urlGetWkDocImg = "/school/resource/comm/resource/document/uploadJsonFlie?fileUrl=%s";
    public static int getWkDocImg=20070;

    public static String urlWkCommitResult = "/school/resource/comm/resource/questionbank/%s/%s/%s/commitResult";
    public static int wkCommitResult=20074;
    public static String urlWkAddGrade = "air2/api/microCenter/curriculum/%s/grade";
    public static int wkAddGrade=20068;
    public static String urlGetWkQuestion = "/school/resource/comm/resource/getResourceQuestionList/%s/%s/%s";
    public static int getWkQuestion=20072;
    public static String urlGetWkQuestionResult = "/school/resource/comm/resource/questionbank/%s/%s/getResult";
    public static int getWkQuestionResult=20073;

    /**
     * Page and size are %d, while the exam and result ids in the neighbouring templates are %s.
     * For example, (0, 20) gives "air2/api/exams/learn?page=0&size=20".
     */
    public static String urlfindPracticePage = "air2/api/exams/learn?page=%d&size=%d";
    public static String urlenter = "air2/api/exam/%s/enter";
    public static String urlcommitResult = "air2/api/exam/%s/result/%s/submit";
    public static String urlupdateResult = "air2/api/exam/%s/result/%s/update";
    public static String urlgetResulltscore = "air2/api/exam/%s/result/%s";
    public static String urlfindRankPage = "air2/api/exam/%s/results";
    public static String urlhuigu = "air2/api/exam/%s/result/%s/myReview";
    /**
     * The huigu and bukao codes pair with the two templates on either side. Both templates take
     * the exam id first and the result id second.
     */
    public static int huigu =1001002;
    public static String urlbukao = "air2/api/exam/%s/result/%s/againTime";
    public static int bukao =1001001;
    public static String urlApplySendMsg="/comm/im/sendMessage";
    public static int applySendMsg =20001;
    public static String urlApplyUse="/school/comm/applyProbationPost";
    public static int applyUse =20002;
    public static String urlFeedback="air2/api/feedBack/commit";
    public static int feedback=20003;
    /**
     * Two templates share the mainFind code. This one takes four %d values including type, and
     * urlMainFind2 omits the trailing type parameter. Pick one by whether a type filter is needed.
     */
    public static String urlMainFind="/school/comm/gmJpushMessage/listPushMessage/%d/%d?queryType=%d&type=%d";
    public static String urlMainFind2="/school/comm/gmJpushMessage/listPushMessage/%d/%d?queryType=%d";
    public static int mainFind =20004;
    public static String urlWishApplyComeTrue="/school/comm/wish/applyComeTrue/%d";
    public static int wishApplyComeTrue=20009;
    public static String urlWishReward="/school/comm/wish/reward/%d";
    public static int wishReward=20010;
    /**
     * Five %d placeholders, filled in order. Any non-integral argument makes String.format throw.
     */
    public static String urlCommentList="/school/comm/comments/list/%d/%d/%d/%d/%d";
    public static int commentList=20011;
    public static String urlCommentsList="/school/comm/commentsList/%d/%d/%d/%d";
    public static int commentsList=20123;
    public static String urlDeleteComment="/school/comm/comment/%s";
    public static int deleteComment=20118;
    public static String urlGetCommentByParent="/school/comm/projectTaskCommentByParentId/%s/%s/%s";
    public static int getCommentByParent=20119;
    public static String urlRemovePraise="/school/comm/comment/removeProjectTaskCommentPraise/%d/%d";
    public static int removePraise=20013;
    public static String urlWishDeleteWish="/school/comm/delWishing/%d";
    public static int wishDeleteWish =20008;
    public static String urlWishGetMyWishs="/school/comm/wish/myWishings";
    public static int wishGetMyWishs =20007;
    public static String urlWishGetWishs="/school/comm/wish/gmWishings/%d/%d?sort=%s";
    public static int wishGetWishs =20006;
    public static String urlWishAddWish="/school/comm/wish/gmWishing";
    public static int wishAddWish =20005;
    public static String urlfindPlayerMedalList="air2/api/glearnings/findMyMedal";
    public static String urlcommitSimulateResult = "/school/exam/website/questionbank/evaluationActivity/%s/commitSimulateResult";
    //活动报名
    public static String urlEnrollContent="/school/social/social/enroll/mobile/index.html?activityId=%s";
    public static int enrollContent =20042;

    public static String urlVoteContent="/school/social/social/vote/mobile/index.html?voteId=%s";
    public static int voteContent =20043;
    public static String urlGetSystemNotice="air2/api/hall/findSysNotifications?size=%d";
    public static int getSystemNotice =20103;

    public static int abookUpdateSeek=20086;

    /**
     * The audio-book collect templates fix two path segments to 5 and 4. urladdPraise takes those
     * segments as placeholders, and the read-book variants use 6 and 4 instead.
     */
    public static String urlAudioBookAddCollect = "/school/social/comm/glearningCircle/addPraiseOrCollect/%s/5/4";
    public static int audioBookAddCollect=20079;
    public static String urlAudioBookDelCollect = "/school/social/comm/glearningCircle/delPraiseOrCollect/%s/5/4/%s";
    public static int audioBookDelCollect=20080;
    public static String urlAudioBookDetail = "/school/social/comm/audioBooks/%s/detail";
    public static int audioBookDetail=20078;
    /**
     * Two path placeholders plus a playerId query value, all %s, so numbers must be passed in the
     * same order.
     */
    public static String urlarticleList = "/school/social/comm/glearningCircle/articleList/%s/%s?playerId=%s";
    public static int articleList =10059;
    public static String urlarticleDetail = "/school/social/comm/glearningCircle/%s/circleDetail";
    public static int articleDetail =10060;
    public static String urlarticleaddComment = "/school/social/comm/glearningCircle/addComment/%s/%s";
    public static int articleaddComment =10061;
    public static String urlarticlegetCommentList = "/school/social/comm/glearningCircle/getCommentList/%s/%s";
    public static int articlegetCommentList=10062;



    /**
     * Paging is passed as start and end query values rather than page and size, with descending
     * order fixed in the template.
     */
    public static String urlBookGetCommentList = "/school/social/comm/glearningCircle/getCommentList/%s/5?start=%s&end=%s&sortOrder=desc";
    public static int bookGetCommentList =20106;
    /**
     * The comment content goes into the query string through %s exactly as passed. Callers supply
     * it in the form the server expects.
     */
    public static String urlBookAddComment = "/school/social/comm/glearningCircle/addComment/%s/5?type=2&content=%s";
    public static int bookAddComment =20105;

    public static String urllistCircleExpert = "/school/social/comm/glearningCircle/listCircleExpert/%s/%s";
    public static int listCircleExpert =10058;
    public static String urllistCircleDynamic = "/school/social/comm/glearningCircle/listCircleDynamic/%s/%s";
    public static int listCircleDynamic =10054;
    public static String urladdCircleDynamic = "/school/social/comm/glearningCircle/addCircleDynamic";
    public static int addCircleDynamic =10053;
    /**
     * This template is the same string as urladdPraiseOrCollect and urlzjaddPraiseOrCollect
     * further down. Each pairs with a different request code.
     */
    public static String urladdPraise = "/school/social/comm/glearningCircle/addPraiseOrCollect/%s/%s/%s";
    public static int addPraise =10055;
    public static String urldelPraise = "/school/social/comm/glearningCircle/delPraiseOrCollect/%s/%s/%s/%s";
    public static int delPraise =10056;

    //文章二级评论
    public static String urlarticleaddReply = "/school/social/comm/glearningCircle/addComment/%s/%s";
    /**
     * urlarticleaddReply is the same template as urlarticleaddComment, so the reply is
     * distinguished only by this code.
     */
    public static int articleaddReply =20111;
    public static String urlArticleGetReply = "/school/social/comm/commentByParentId/%s/0/%s";
    public static int articleGetReply =20110;

    public static String urlAboutUs = "/school/comm/im/aboutUs";
    public static int aboutUs =20083;
    public static String urlBookAddReply = "/school/social/comm/glearningCircle/addComment/%s/5?type=3";
    public static int bookAddReply =20108;
    public static String urlBookGetCommentByParent = "/school/social/comm/commentByParentId/%s/5/%s";
    public static int bookGetCommentByParent =20107;




    public static String urlMainFindCount="/school/comm/gmJpushMessage/messageCount";
    public static int mainFindCount =20052;
    public static int mainSearchSuggestList =20024;
    /**
     * Same endpoint as urlMainSearchList. This one sends only the keyword, while the list form
     * adds page and size.
     */
    public static String urlMainSearchSuggestList="air2/api/hall/searchIteamAndCourse?keyword=%s";
    public static int mainSearchList =20025;
    public static String urlMainSearchList="air2/api/hall/searchIteamAndCourse?keyword=%s&page=%s&size=%s";

    public static int teacherTopicList=20059;
    public static String urlAddRewardTask = "/school/comm/rewardTask";
    public static int addRewardTask=20016;
    public static String urlRewardTaskList="/school/comm/rewardTasks/%d/%d/%d";
    public static int rewardTaskList=20015;
    public static String urlRewardTaskUpdateStatus="/school/comm/rewardTask/%d/updateStatus";
    public static int rewardTaskUpdateStatus=20018;
    public static String urlGratuityRewardTask="/school/comm/rewardTask/%d/gratuityRewardTask/%d";
    public static int gratuityRewardTask=20019;
    public static String urlRushRewardTask="/school/comm/rewardTask/%d/rushRewardTask";
    public static int rushRewardTask=20017;
    public static String urlRichList="air2/api/hall/playerAccountJournal?page=%d&size=%d";
    public static int richList=20014;

    /**
     * The templates from here to urlwkdelPraise pair with codes declared near the top of the
     * class. They follow the same name, without the url prefix.
     */
    public static String urlfindKeywords = "air2/api/search/findWords";
    public static String urlsearchclassname = "/school/resource/comm/course/listResourceClassifysByLikeName";
    public static String urlsaveFavoriteManage = "/school/resource/comm/favorite/saveFavoriteManage/%s/4";
    public static String urlsavePraiseManage = "air2/api/microCenter/curriculum/%s/addPraise";
    public static String urldelFavorite = "/school/resource/comm/favorite/delFavorite/%s/4/%s";
    public static String urlupdatePassword = "air2/api/hall/updatePassword";
    public static String urlgetTreeList = "air2/api/microCenter/classifys";
    public static String urlcarousels = "air2/api/carousel/findCarouselCharts";

    /**
     * Size is %d. In the list variant below, page and size are the last two %d placeholders, after
     * three %s values.
     */
    public static String urllistResourceCourse = "air2/api/microCenter/searchCurriculums?keyword=%s&size=%d";
    public static String urllistResourceCourselist = "air2/api/microCenter/searchCurriculums?keyword=%s&orderType=%s&classifyId=%s&page=%d&size=%d";
    public static String urlgetResourceCourse = "air2/api/microCenter/curriculum/%s";
    public static String urlaffirmPeriod = "air2/api/microCenter/curriculum/%s/period/%s/affirmPeriod";
    public static int affirmPeriod=60004;
    /**
     * Three %d values: page, size and finishStatus. For example, (1, 10, 0) ends in
     * "page=1&size=10&finishStatus=0".
     */
    public static String urlfindLearnCurriculums = "air2/api/microCenter/findLearnCurriculums?page=%d&size=%d&finishStatus=%d";
    public static String urllmsStatus = "air2/api/glearn/scormRecord/%s/%s/%s/findTaskStatus?resourceType=1";
    public static int lmsStatus=60005;
    public static String urlwkdelPraise = "air2/api/microCenter/curriculum/%s/removePraise";

    //更多
    public static String urlMoreCourseList="/school/comm/search/globalSearch?title=%s&pageNumber=%s&pageSize=%s&queryType=1";
    /**
     * Together with the course template above, five global-search templates differ only in the
     * fixed queryType from 1 to 5. For example, ("java", "1", "10") gives
     * "title=java&pageNumber=1&pageSize=10&queryType=1".
     */
    public static String urlMoreArticleList="/school/comm/search/globalSearch?title=%s&pageNumber=%s&pageSize=%s&queryType=2";
    public static String urlMoreProjectList="/school/comm/search/globalSearch?title=%s&pageNumber=%s&pageSize=%s&queryType=3";
    public static String urlMoreBookList="/school/comm/search/globalSearch?title=%s&pageNumber=%s&pageSize=%s&queryType=4";
    public static String urlMoreReadList="/school/comm/search/globalSearch?title=%s&pageNumber=%s&pageSize=%s&queryType=5";
    public static int moreCourseList =20041;
    public static int moreProjectList =20040;
    public static int moreArticleList =20039;
    public static int moreBookList =20082;
    public static int moreReadList =20102;

    public static String urlmyLearningRecord="air2/api/glearn/findMySceneByCondition?type=%d";
    public static String urlmyTasks="air2/api/glearn/myTasks";
    public static int teacherAddClass =20056;
    public static int teacherDelClass =20058;

    public static String urlTeacherPlayerList="/school/comm/m/glearnClass/%s/%s/getClassMembersByGroup";
    public static int teacherPlayerList =20055;
    public static String urlTeacherClassList="/school/comm/m/glearnings/glearnClasses?sceneId=%s";
    public static int teacherClassList =20054;
    public static String urlTeacherAddTopic="/school/comm/glearnings/glearnTopic";
    public static int teacherAddTopic =20060;
    public static String urlTeacherDelTopic="/school/comm/glearnings/glearnTopic/%s";
    public static int teacherDelTopic =20061;
    public static String urlTeacherSetGroupManager="/school/comm/glearnClassGroup/%s/setGroupManager/%s";
    public static int teacherSetGroupManager =20062;
    public static String urlTeacherSetMonitor="/school/comm/m/glearnClass/%s/%s/%s/setMonitor";
    public static int teacherSetMonitor =20063;
    public static String urlTeacherTopicList="/school/comm/glearnings/glearnTopics/findByClassId?sceneId=%s&classId=%s";
    public static String urlTeacherGetGroupList="/school/comm/glearnClassGroups/list";
    public static int teacherGetGroupList =20064;
    public static String urlTeacherTurnGroup="/school/comm/glearnClassGroups/turnGroup/%s/%s";
    public static int teacherTurnGroup =20065;
    public static String urlTeacherGetTasks="/school/comm/glearnClassGroups/%s/%s/%s/getSceneTasks";
    public static int teacherGetTasks =20066;
    public static String urlTeacherAddCredit="/school/comm/glearnClassGroupMember/addMemmberCredit";
    public static int teacherAddCredit =20067;
    public static String urlfindQuestionWrongs = "/school/exam/website/questionbank/evaluationActivity/%s/findQuestionWrongs";
    /**
     * Ends with "/" and holds no placeholder. The caller appends the remaining path segments
     * itself, as it does for urlevaluationActivity.
     */
    public static String urlupdateQuestionWrongs = "/school/exam/website/questionbank/evaluationActivity/";

    public static String urlupdateStatusByNewsIdAndType="/school/comm/gmJpushMessage/updateStatusByNewsIdAndType/%s/%s";
    /**
     * Ends in "?", so query parameters are appended by the caller.
     */
    public static String urlredPointInfo="/school/social/comm/glearningCircle/redPointInfo?";



    /**
     * Takes a record id. urladdpunchclock below ends in "signType=", so its sign type is appended
     * after formatting the id.
     */
    public static String urldkupdate="/school/comm/glearnings/punchClockRecord/%s/update";
    public static String urlclockActivity="/school/comm/glearnings/punchClockRecord/clockActivity";
    public static String urladdpunchclock="/school/comm/glearnings/punchClockRecord/%s/addSignRecord?signType=";
    public static String urlservertime="/school/comm/m/school/time";
    //公司
    public static String urlcompanys="/school/comm/companys";
    public static String urlswitchCompany="/school/comm/switchCompany/%s";
    /**
     * Lacks a leading slash, unlike its company-related neighbours. Either form works with
     * getURL's plain concatenation as long as the base's trailing slash is accounted for.
     */
    public static String urlbdinfo="app/app/bindCompany/%s";
    public static String urlgetExpertInfoiffriend="/school/social/comm/glearningCircle/getExpertInfo?playerId=%s";
    public static String urldailyTaskId="/school/comm/glearnings/grantDailyTaskReward/dailyTaskId/%s";
    public static String urlglearnigHistoryRecord="/school/comm/glearnigHistoryRecord/%s/%s";
    //增加课程学习记录
    public static String urladdCourseStudyRecord="/school/resource/comm/courseStudyRecord/addCourseStudyRecord/%s";
    /**
     * Both course-record templates take a single %s course id in the path.
     */
    public static String urladdCoursePayRecord="/school/resource/comm/coursePayRecord/addCoursePayRecord/%s";
    public static String urlupdateCourseStudyRecord="/school/resource/comm/courseStudyRecord/updateCourseStudyRecord/%s";
    public static String urlrankByGlamour="/school/social/comm/vr/rankByGlamour/%d/%d";
    public static String urlmyVirtualGiftList="/school/social/comm/vr/myVirtualGiftList/%d/%d";
    public static String urlgetCourseSections="/school/resource/comm/course/getCourseSections/%s";
    /**
     * One %s followed by four %d values. The numeric arguments must be integral types.
     */
    public static String urlgetGmProjectTaskCommentList="air2/api/comments/%s/%d/%d/%d/%d/findCommentList";
    public static String urlsaveOrUpdateComment="air2/api/comment";

    public static String urlGlearnMyScenes="air2/api/glearn/findMyScene?count=%d";
    public static int GlearnMyScenes =10036;
    public static String HUANXIN_APP_KEY = "YOUR_HUANXIN_APP_KEY";

    /**
     * Three templates here repeat paths already declared earlier. Each pairs with its own request
     * code, such as addPraiseOrCollect2, so responses can be routed separately.
     */
    public static String urladdComment="/school/social/comm/glearningCircle/addComment/%s/%s";
    public static int addComment =10057;
    public static String urladdPraiseOrCollect="/school/social/comm/glearningCircle/addPraiseOrCollect/%s/%s/%s";
    public static int addPraiseOrCollect2 =100630;
    public static String urldelPraiseOrCollect="/school/social/comm/glearningCircle/delPraiseOrCollect/%s/%s/%s/%s";
    public static int delPraiseOrCollect2 =100640;
    public static String urlzjaddPraiseOrCollect="/school/social/comm/glearningCircle/addPraiseOrCollect/%s/%s/%s";
    public static String urlarticlegetCommentListMore="/school/social/comm/glearningCircle/getCommentList/%s/%s";
    public static int articlegetCommentListMore =20122;
    public static String urlmyarticleList="/school/social/comm/glearningCircle/myArticleList/%s/%s";
    public static final int myarticleList =10065;
    public static String urldelartiicle="/school/social/comm/glearningCircle/del/%s";
    public static int delartiicle =10067;
    public static String urlupdateArticle="/school/social/comm/glearningCircle/%s/updateArticle";
    public static int updateArticle =10068;
    public static String urlDelMyCollection="/school/social/comm/glearningCircle/delCollects/%s";
    public static int delMyCollection =20048;
    public static String urlCircleDelComment="/school/social/comm/glearningCircle/deleteComment/%s/%s/%s";
    public static int circleDelComment =20113;
    public static String urlcommentByParentId="/school/resource/comm/comment/commentByParentId/%s/%s";
    public static int commentByParentId =10084;
    public static String urldelComment="/school/resource/comm/comment/delComment/%s";
    public static int delComment =10087;
    public static int delComment1 =10088;
    public static String urlsaveOrUpdateReply="/school/resource/comm/comment/saveOrUpdateComment";
    public static int saveOrUpdateReply =20084;
    public static String urlExpertsWishs="/school/comm/wish/%s/otherWishings";
    public static int expertsWishs =20069;
    public static String urlGetFunctionList="air2/api/hall/findGlearnServerAreaConfig";
    public static int getFunctionList =20075;
    /**
     * checkHeat and loginByToken are separate codes near the same login-by-token endpoint.
     * urlCheckHeat has no placeholders.
     */
    public static String urlCheckHeat="app/app/loginByToken";
    public static int checkHeat =20081;
    public static int loginByToken =20121;

    /**
     * Both seek templates take three %s values. The audio-book form pairs with abookUpdateSeek,
     * declared much earlier.
     */
    public static String urlAbookUpdateSeek="/school/social/comm/glearningAudioBooks/videoState/updateSeek/%s/%s/%s";
    public static String urlVideoUpdateSeek="/school/resource/comm/course/videoState/updateSeek/%s/%s/%s";
    public static int videoUpdateSeek =20085;
    public static String urlAudioBookList="/school/social/comm/glearningAudioBooks/%s/%s";
    public static int audioBookList =20076;
    public static String urlAudioBookSectionList="/school/social/comm/audioBooksSection/%s/%s/%s";
    public static int audioBookSectionList =20077;

    public static String urlReadBookList="/school/social/comm/reading/readingCircle/%s/%s?orderBy=%s";
    public static int readBookList =20087;
    public static String urlReadBookDetail="/school/social/comm/reading/circleDetail/%s";
    public static int readBookDetail =20088;
    public static String urlReadBookAddCollect="/school/social/comm/glearningCircle/addPraiseOrCollect/%s/6/4";
    public static int readBookAddCollect =20089;
    public static String urlReadBookDelCollect="/school/social/comm/glearningCircle/delPraiseOrCollect/%s/6/4/%s";
    public static int readBookDelCollect =20090;
    public static String urlReadBookEnroll="/school/social/comm/reading/enroll/%s";
    public static int readBookEnroll =20091;
    public static String urlReadBookPlanList="/school/social/comm/reading/readingCirclePlan/%s/%s/%s";
    public static int readBookPlanList =20092;
    public static String urlReadBookAddChat="/school/social/comm/reading//chatgroups/addReadingCircleMember/%s";
    public static int readBookAddChat =20093;
    public static String urlReadReviewList="/school/social/comm/reading/listReadingCircleReview/%s/%s/%s/%s?types=%s";
    public static int readReviewList =20096;
    public static String urlReadAddCircle="/school/social/comm/reading/addReadingCircleReview/%s/%s";
    public static int readAddCircle =20097;
    /**
     * Add and remove sticky use the identical template. Only readAddSticky and readDelSticky tell
     * the two operations apart.
     */
    public static String urlReadAddSticky="/school/social/comm/reading/stickyReadingCircleReview/%s/%s/%s";
    public static int readAddSticky =20098;
    public static String urlReadDelSticky="/school/social/comm/reading/stickyReadingCircleReview/%s/%s/%s";
    public static int readDelSticky =20099;
    public static String urlReadUpdate="/school/social/comm/reading/updateGuideReader/%s/%s";
    public static int readUpdate =20100;
    public static String urlReadBookDelCircle="/school/social/comm/reading/deleteReadingCircleReview/%s/%s/%s";
    public static int readBookDelCircle =20112;

    public static String urlRegisterPlayer="/school/comm/register/registerPlayer";
    public static int registerPlayer =20023;
    public static String urlRegisterSendMessage="/school/comm/register/sendMessage";
    public static int registerSendMessage =20021;
    public static int registerValidateMobile =20020;
    /**
     * Mobile and random code go into the query through %s exactly as passed.
     */
    public static String urlRegisterValidateRankCode="/school/comm/register/validateRandCode?mobile=%s&randomCode=%s";
    public static int registerValidateRankCode =20022;

    public static String urlTeacherMainList="/school/comm/m/glearnings/teacherScenes/%d/%d";
    public static int teacherMainList =20053;
    public static String urlTeacherAddClass="/school/comm/m/glearnClass/%s/add";
    public static String urlTeacherDelClass="/school/comm/m/glearnClass/%s/%s/delete";
    public static String urlTeacherUpdateClass="/school/comm/m/glearnClass/%s/%s/rename";
    public static int teacherUpdateClass =20057;

    public static String urlforgetpasswordSendMsg="/school/userinfo/sendMessage";
    /**
     * Ends with "mobile=", so the number is appended directly, and any further parameters are
     * added by the caller.
     */
    public static String urlforgetpasswordjyyzm="/school/validataRandCode?mobile=";
    public static String urlupdateInfoData="/school/comm/uuap/updateInfoData";
    public static String urlsignRecord="air2/api/signRecord/sign";
    public static String urlsignRecords="air2/api/signRecord/findSignRecordDetail";
    public static String urlsignRecordRank="/school/comm/glearnings/signRecordRank/%s/%s/%s";
    public static String urlpunchClockRecord="/school/comm/glearnings/punchClockRecord/%s";
    public static String urlmoduleConfigurations="/school/comm/moduleConfigurations";
    public static String urllotteryShare="/school/comm/activity/lottery/lotteryShare";
    public static String urlmyRecourseLearningRecord="/school/comm/myRecourseLearningRecord/%d/%d/%d";
    public static String urlmySceneLearningRecord="/school/comm/mySceneLearningRecord/%d/%d/%d";

    public static String urlevaluationActivitys="air2/api/exams/list";
    /**
     * The exam templates below take the activity id as their only %s. This base alone ends in "/"
     * so the caller can append a path.
     */
    public static String urlevaluationActivity="/school/exam/website/questionbank/evaluationActivity/";
    public static String urlgetCurDate="/school/exam/website/questionbank/evaluationActivitys/getCurDate";
    public static String urlgetResult="/school/exam/website/questionbank/evaluationActivity/%s/getResult";
    public static String urlupdateResultTime="/school/exam/website/questionbank/evaluationActivity/%s/updateResultTime";
    public static String urlviewPractice="/school/exam/website/questionbank/evaluationActivity/%s/viewPractice";
    public static String urlenterPractice="/school/exam/website/questionbank/evaluationActivity/%s/enterPractice";
    public static String urlrestartPractice="/school/exam/website/questionbank/evaluationActivity/%s/restartPractice";
    public static String urlenterAnalog="/school/exam/website/questionbank/evaluationActivity/%s/enterAnalog";
    public static String urlgetSimulateResult="/school/exam/website/questionbank/evaluationActivity/%s/getSimulateResult";
    public static String urlviewSimulate="/school/exam/website/questionbank/evaluationActivity/%s/viewSimulate";
    public static String urlupdateSimulateResultTime="/school/exam/website/questionbank/evaluationActivity/%s/updateSimulateResultTime";
    public static String urlupdateSimulateResult="/school/exam/website/questionbank/evaluationActivity/%s/updateSimulateResult";
    public static String urlgetSimulateResulltscore="/school/exam/website/questionbank/evaluationActivity/%s/getSimulateResulltscore";
    public static String urlgetSimulateResultList="/school/exam/website/questionbank/evaluationActivity/%s/getSimulateResultList";



    /**
     * Returns the TelephonyManager device identifier. The call needs the phone-state permission
     * and throws SecurityException without it. It can return null on hardware without telephony.
     */
    public static String getAppuuid(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    /**
     * True only when the state is exactly MEDIA_MOUNTED. A card mounted read-only reports
     * MEDIA_MOUNTED_READ_ONLY and gives false.
     */
    public static boolean hasSdcard() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    // 把本地图片转变成二进制图片
    public static byte[] getBitmapByte(Bitmap bitmap) {
        // Encodes the bitmap as JPEG at quality 100 into memory. The buffer keeps its bytes after
        // close(), because closing a ByteArrayOutputStream has no effect, so toByteArray still
        // returns the full image.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        try {
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }


    public static String getURL(String Path){
        return CONFIG_SERVER_URL+Path;
    }

    /**
     * Builds the player photo address. For playerId "42" the appended part is
     * "/school/comm/gmPlayer/42/photo". A null id is concatenated as the text "null".
     */
    public static String getPhotoURL(String playerId){
        String Path="/school/comm/gmPlayer/"+playerId+"/photo";
        return CONFIG_SERVER_URL+Path;
    }

    /**
     * Each image helper from here on appends the caller's file value unencoded after a fixed
     * endpoint. Characters such as & in fileUrl would therefore split the query.
     */
    public static String getImageURL(String fileUrl){
        return CONFIG_SERVER_URL+"/school/player/exam/showImage?fileUrl="+fileUrl;
    }

    public static String getCircleImageURL(String fileUrl){
        return CONFIG_SERVER_URL+"/school/social/comm/glearningCircle/showImage?fileUrl="+fileUrl;
    }

    public static String getStudentPath(String fileUrl){
        return CONFIG_SERVER_URL+"/school/comm/m/ar/stickerActivity/showImage?fileUrl="+fileUrl;
    }

    /**
     * The file name becomes a path segment rather than a query value, unlike the other image
     * helpers.
     */
    public static String getShopImageURL(String fileName){
        return CONFIG_SERVER_URL+"/shop/comm/product/showImage/"+fileName;
    }

    /**
     * The path is appended straight after "/school/resource", so it must start with "/" for the
     * segments to join.
     */
    public static String getResourceImageURL(String path){
        return CONFIG_SERVER_URL+"/school/resource"+path;
    }

    /**
     * Sends an empty fileName parameter and passes the file location only through fileUrl.
     */
    public static String getBookImageURL(String fileUrl){
        return CONFIG_SERVER_URL+"/school/social/comm/socialFile/showImage?fileName=&fileUrl="+fileUrl;
    }

    public static String getBookFileURL(String fileUrl){
        return CONFIG_SERVER_URL+"/school/social/comm/socialFile/uploadFlie?fileName=&fileUrl="+fileUrl;
    }

    /**
     * Returns a query fragment that begins with "&", meant to follow a URL that already has "?".
     * For example, ("p1", "Demo", 1, "t9") gives
     * "&projectId=p1&projectName=Demo&projectReviewEnable=1&projectTaskId=t9". Values are inserted
     * verbatim.
     */
    public static String setAirEnterParam(String projectId, String projectName, int projectReviewEnable, String projectTaskId){
        return "&projectId="+projectId+
                "&projectName="+projectName+
                "&projectReviewEnable="+projectReviewEnable+
                "&projectTaskId="+projectTaskId;
    }

    /**
     * Reads this app's own PackageInfo with flags 0. It returns versionName, or null if the
     * package lookup fails.
     */
    public static String getVersionName(Context context){

        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return pi.versionName;

    }

    /**
     * Reads versionCode from the same PackageInfo lookup and returns it as decimal text. For
     * example, versionCode 42 gives "42".
     */
    public static String getVersionCode(Context context){

        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int versionCode = pi.versionCode;
        return versionCode+"";

    }

    // 获取系统时间
    public static String getSystemTime() {
        // Builds a new formatter on each call, because SimpleDateFormat is not thread-safe and
        // must not be shared. The output uses the 24-hour clock in the default time zone and is
        // always 19 characters.
        Date currentDateTime = new Date(System.currentTimeMillis());// 获取当前系统时间
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 时间格式
        String currentTime = formatter.format(currentDateTime);// 格式化对象
        return currentTime;
    }

    /**
     * Reads the preferred APN row from the telephony provider. It returns true only when the "apn"
     * column starts with the ctwap or cmwap prefix, and false when there is no cursor or no row.
     */
    public static boolean getApnType(Context context){
        // PREFERRED_APN_URI is declared below this method. Static fields are initialised when the
        // class loads, before any call can run, so it is already set here.
        Cursor cursor = context.getContentResolver().query(PREFERRED_APN_URI, null, null, null,null);
        if (cursor == null) {
            return false;
        }
        try {
            if (!cursor.moveToFirst()) {
                return false;
            }
            // getColumnIndex returns -1 if the provider has no "apn" column, which makes getString
            // fail.
            String user = cursor.getString(cursor.getColumnIndex("apn"));
            if(user.startsWith(CTWAP)||user.startsWith(CMWAP)){
                return true;
            }else{
                return false;
            }
        } finally {
            // The finally block closes the cursor on every path after it is obtained, including
            // the early false return for an empty result.
            cursor.close();
        }

    }
    /**
     * Content URI for the telephony provider's preferred-APN row. getApnType queries it.
     */
    private static Uri PREFERRED_APN_URI = Uri
            .parse("content://telephony/carriers/preferapn");

    /**
     * Builds, but does not launch, an intent for the wireless settings screen. The caller must
     * pass it to startActivity.
     */
    public static Intent getNetSetting() {
        Intent intent = null;
        int currentapiVersion = Build.VERSION.SDK_INT;
        // Below API level 8 the settings activity is named explicitly with a VIEW action. From
        // level 8 up, the public ACTION_WIRELESS_SETTINGS action is used.
        if (currentapiVersion < 8) {
            intent = new Intent("/");
            ComponentName comp = new ComponentName(
                    "com.android.settings",
                    "com.android.settings.WirelessSettings");
            intent.setComponent(comp);
            intent.setAction("android.intent.action.VIEW");
        } else {
            intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
        }
        return intent;
    }


    //验证邮箱

    public static boolean isEmail(String email) {
        String str = "^[A-Za-z\\d]+([-_.][A-Za-z\\d]+)*@([A-Za-z\\d]+[-.])+[A-Za-z\\d]{2,4}$";
        Pattern p = Pattern.compile(str);
        Matcher m = p.matcher(email);
        return m.matches();

    }

    /**
     * Exactly eleven digits: a 1, then a digit from 3 to 9, then nine more. So "13812345678"
     * matches and "12812345678" fails. The pattern is recompiled on each call.
     */
    public static boolean isPhone(String tel){
        Pattern p = Pattern.compile("^[1][3-9][0-9]{9}$");
        Matcher m = p.matcher(tel);
        return m.matches();
    }

    /**
     * Two lookaheads reject all-digit and all-letter strings, and the body allows only 6 to 20
     * ASCII letters and digits. So "abc123" passes, while "123456", "abcdef" and "ab1" fail.
     */
    public static boolean checkPassword(String str){
        Pattern p = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$");
        return p.matcher(str).matches();
    }

    /**
     * Uses find, so a single match anywhere returns true. The first two ranges cover surrogate
     * pairs for supplementary-plane symbols, and the third covers U+2600 to U+27FF. The case flags
     * do not affect these ranges.
     */
    public static boolean checkEmoji(String str){
        Pattern p = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        return p.matcher(str).find();
    }

    /**
     * Accepts only digit strings with at least one non-zero digit. So "007" passes, while "000",
     * "", "-5" and "1.0" fail. Leading zeros are allowed, and length is unbounded, so the text may
     * exceed the int range.
     */
    public static boolean checkInteger(String str){
        Pattern p = Pattern.compile("^[0-9]*[1-9][0-9]*$", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        return p.matcher(str).matches();
    }

    /**
     * Shared layout measurements that start at 0. Nothing in this class assigns them, so readers
     * see 0 until other code stores real sizes.
     */
    public static int statusBarHeight_ = 0;//状态栏高度
    public static int titleBarHeight_ = 0;
    public static int view_Height_ = 0;
    public static int windos_With_ = 0;
    public static int windos_Height_ = 0;
    public static int gridViewHeight = 0;
    public static int bottomHeight = 0;

    // Title bar fills the screen width, with a height of 2/9 of that width
    public static void setTitleBarHeight_(Activity activity,View titlebar){

        // The cast requires the view's parent to be a LinearLayout, or it throws
        // ClassCastException. The view must already have layout params, or the field writes below
        // fail.
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams)titlebar.getLayoutParams();

        // Display.getSize reports the app's usable display area, which can be smaller than the
        // physical panel.
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        Point outPoint = new Point();
        // Both locals are taken from outPoint.x, so the height below is derived from the width
        // alone.
        defaultDisplay.getSize(outPoint);
        int mRealSizeWidth = outPoint.x;
        int mRealSizeHeight = outPoint.x;
        System.out.print(mRealSizeWidth+"");

        titleParams.width =mRealSizeWidth;
        // Multiplying before dividing keeps integer precision. A width of 1080 gives 2160 / 9 =
        // 240, and 1000 gives 222, whereas 2/9 evaluated first would be 0.
        titleParams.height=mRealSizeHeight  * 2/9;
        titlebar.setLayoutParams(titleParams);
    }

    public static String convertTimeToFormat(String time) {
        String ftime = "刚刚";
        return ftime;
    }
}
