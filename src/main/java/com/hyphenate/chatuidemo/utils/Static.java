/*
 * Holds app-wide mutable statics and small helpers. These include a server base address, an error
 * code and message, screen-size numbers, boolean flags, and relative REST path templates, with int
 * codes from 60001 to 60019 listed among them. getURL and the get*URL helpers build full addresses
 * by plain concatenation onto CONFIG_SERVER_URL, so reassigning that one field redirects every
 * address they build. getApnType reads the preferred APN through the telephony content provider.
 * The remaining checks match strings against regular expressions for email, phone, password, emoji
 * and positive-integer input.
 */
package com.hyphenate.chatuidemo.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 静态变量类
 * 
 */
public class Static
{

    /**
     * Prefixes compared against the preferred APN name in getApnType, where the match is
     * case-sensitive.
     */
    private static String CMWAP = "cmwap";

    private static String G3WAP = "3gwap";

    private static String CTWAP = "ctwap";

    /**
     * Content URI of the telephony provider's preferred-APN row, which getApnType queries.
     */
    private static Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

    /**
     * 正式
     */
    public static String CONFIG_SERVER_URL = "http://server.example";

    // 出错
    public static int NETWORK_ERR = 99;
    public static String MESSAGE = "网络已经断开，请检查连接！";
    public static String PASSWORD = "password";
    /**
     * These size values start at 0, and nothing in this class assigns them, so readers see 0 until
     * other code sets them.
     */
    public static int statusBarHeight_;
    public static int titleBarHeight_;
    public static int bottomHeight;
    public static int view_Height_;
    public static int windos_With_;
    public static int windos_Height_;
    public static int gridViewHeight;
    // 是否登录
    public static boolean isLog;

    public static boolean isWifi;

    /**
     * 发现
     */
    public static int mainFind = 60001;
    /**
     * Each url field is a relative path with printf-style slots, so String.format(urlMainFind2, 1,
     * 20, 0) gives "/school/comm/gmJpushMessage/listPushMessage/1/20?queryType=0". Passing a
     * String for a %d slot throws IllegalFormatConversionException.
     */
    public static String urlMainFind2 = "/school/comm/gmJpushMessage/listPushMessage/%d/%d?queryType=%d";
    
    /**
     * 好友通录
     */
    public static int listContactsUsers = 60002;
    public static String urllistContactsUsers ="/school/comm/chatusers/listContactsUsers/%d/%d";
    
    /**
     * 好友申请
     */
    public static int addFriendship = 60003;
    public static String urladdFriendship ="/school/comm/chatusers/addFriendship/%s";
    
    /**
     * 查询玩家
     */
    public static int searchPlayer = 60004;
    public static String urlsearchPlayer ="/school/comm/chatusers/searchPlayer?playerName=%s";
    
    /**
     * 获取聊天组资料列表
     */
    public static int listChatGroups = 60005;
    public static String urllistChatGroups ="/school/comm/chatgroups/listChatGroups/%d/%d";
    
    /**
     * 增加聊天组成员
     */
    public static int addChatGroupsMember = 60006;
    public static String urladdChatGroupsMember ="/school/comm/chatgroups/addChatGroupsMember/%s";
    
    
    /**
     * 删除好友
     */
    public static int removeFriendship = 60007;
    public static String urlremoveFriendship ="/school/comm/chatusers/removeFriendship/%s";
    
    /**
     * 设置好友appname
     */
    public static int setFriendName = 60008;
    public static String urlsetFriendName ="/school/comm/chatusers/setFriendName/%s";
    
    /**
     * 群成员列表
     */
    public static int listChatGroupsMembers = 60009;
    public static String urllistChatGroupsMembers ="/school/comm/chatgroups/listChatGroupsMembers/%s/%d/%d";
    
    /**
     * 聊天组资料（按IDs）
     */
    public static int getMapByIds = 60010;
    public static String urlgetMapByIds ="/school/comm/chatgroups/getMapByIds/%s";
    
    /**
     * 成员删除聊天组信息
     */
    public static int removeChatGroupsMember = 60011;
    public static String urlremoveChatGroupsMember ="/school/comm/chatgroups/removeChatGroupsMember/%s";
    
    /**
     * 虚拟物品赠送记录
     */
    public static int virtualGiftRecordList = 60012;
    /**
     * Two %d values fill the path, then the %s value becomes the targetPlayerId query parameter.
     */
    public static String urlvirtualGiftRecordList ="/school/social/comm/vr/virtualGiftRecordList/%d/%d?targetPlayerId=%s";
    
    /**
     * 虚拟物品列表
     */
    public static int virtualGiftList = 60013;
    /**
     * Has no placeholders, since both path numbers are fixed in the text, so it can be used
     * without String.format.
     */
    public static String urlvirtualGiftList ="/school/social/comm/vr/virtualGiftList/0/100";
    
    /**
     * 赠送虚拟物品
     */
    public static int giveAwayGift = 60014;
    public static String urlgiveAwayGift ="/school/social/comm/vr/giveAwayGift/%s/%s";
    
    /**
     * 读书圈列表
     */
    public static int readingCircleGroups = 60015;
    public static String urlreadingCircleGroups ="/school/social/comm/reading/chatgroups/readingCircleGroups/%d/%d";
    
    /**
     * 读书圈详情
     */
    public static String urlreadingCircleGroupDetail ="/school/social/comm/reading/chatgroups/readingCircleGroupDetail/%s";
    
    /**
     * 读书圈成员列表
     */
    public static String urllistReadingCircleMember ="/school/social/comm/reading/chatgroups/listReadingCircleMember/%s/%d/%d";
    
    /**
     * 邀请新成员加入读书圈为普通成员
     */
    public static int addReadingCircleMember = 60016;
    public static String urladdReadingCircleMember ="/school/social/comm/reading//chatgroups/addReadingCircleMember/%s";
    
    /**
     * 移除读书圈成员
     */
    public static String urlremoveReadingCircleMember ="/school/social/comm/reading/chatgroups/removeReadingCircleMember/%s";
    
    /**
     * 玩家信息
     */
    public static int playerinfo = 60017;
    public static String urlplayerinfo ="/school/comm/my/player";
    /**
     * 获取URL
     * 
     * @param path
     */
    public static String getURL(String path)
    {
        // Plain concatenation, so path must begin with "/" because the base has no trailing slash.
        // A null path yields the text "null".
        return CONFIG_SERVER_URL + path;
    }

    /**
     * 头像
     * 
     * @param playerId
     * @return
     */
    public static String getPhotoURL(String playerId)
    {
        // playerId is inserted as a path segment without encoding, so a null id produces
        // ".../gmPlayer/null/photo".
        String path_photo = "/school/comm/gmPlayer/" + playerId + "/photo";
        return CONFIG_SERVER_URL + path_photo;
    }
    
    /**
     * 群头像
     * 
     * @param groupId
     * @return
     */
    public static String getQunPhotoURL(String groupId)
    {
        String path_photo = "/school/comm/chatgroups/photo/" + groupId;
        return CONFIG_SERVER_URL + path_photo;
    }
    
    
    
    
    /**
     * 图片获取
     * 
     * @param fileUrl
     * @return
     */
    public static String getImageURL(String fileUrl)
    {
        // fileUrl is appended to the query string unencoded, so characters such as & or spaces
        // must already be percent-encoded by the caller.
        return CONFIG_SERVER_URL + "/school/player/exam/showImage?fileUrl=" + fileUrl;
    }

    /**
     * 圈子图片获取
     * 
     * @param fileUrl
     * @return
     */
    public static String getCircleImageURL(String fileUrl)
    {
        return CONFIG_SERVER_URL + "/school/social/comm/glearningCircle/showImage?fileUrl=" + fileUrl;
    }

    /**
     * 学习路径图片获取
     * 
     * @param fileUrl
     * @return
     */
    public static String getStudentPath(String fileUrl)
    {
        return CONFIG_SERVER_URL + "/school/comm/m/ar/stickerActivity/showImage?fileUrl=" + fileUrl;
    }

    /**
     * 商品图片获取
     * 
     * @param productId
     * @return
     */
    public static String getShopImageURL(String productId)
    {
        return CONFIG_SERVER_URL + "/shop/comm/product/showImage/" + productId;
    }

    /**
     * 检测当前网络接入方式
     */
    public static boolean getApnType(Context mContext)
    {
        boolean isCmwap = false;
        Cursor c = mContext.getContentResolver().query(PREFERRED_APN_URI, null, null, null,
            null);
        // query returns null when the provider is unavailable. That case and an empty result both
        // count as not a wap connection.
        if (c == null)
        {
            return false;
        }
        try
        {
            if (!c.moveToFirst())
            {
                return false;
            }
            // Only the first row's apn column is checked. For example, "cmwap" or "ctwap.x" give
            // true, while "3gwap" or uppercase "CMWAP" give false.
            String user = c.getString(c.getColumnIndex("apn"));
            if (user.startsWith(CTWAP) || user.startsWith(CMWAP))
            {
                isCmwap = true;
            }
            else
            {
                isCmwap = false;
            }
        }
        finally
        {
            // Runs on every exit from the try, including the early return for an empty cursor, so
            // the cursor is always closed.
            c.close();
        }
        return isCmwap;
    }

    /**
     * 给定的字符串是否是电子邮箱格式
     * 
     * @param str
     * @return boolean Ture为是 否则为否
     */
    public static boolean isEmail(String str)
    {
        // The local part is runs of letters or digits joined by single -, _ or . characters. The
        // domain needs one or more labels, each ending in - or ., followed by a final label of 2
        // to 4 characters, so a five-letter ending fails. A null str throws NullPointerException.
        Pattern pattern = Pattern.compile("^[A-Za-z\\d]+([-_.][A-Za-z\\d]+)*@([A-Za-z\\d]+[-.])+[A-Za-z\\d]{2,4}$");
        Matcher matcher = pattern.matcher(str);
        if (matcher.matches())
            return true;
        return false;
    }

    /**
     * 验证是否是有效手机号码
     * 
     * @param str
     */
    public static boolean isPhone(String str)
    {
        // Requires exactly 11 digits, starting with 1 and then one of 3, 4, 5, 7 or 8, so a number
        // whose second digit is 6 or 9 is rejected.
        Pattern pattern = Pattern.compile("^[1][34578][0-9]{9}$"); // 验证手机号
        Matcher matcher = pattern.matcher(str);
        if (matcher.matches())
            return true;
        return false;
    }

    /**
     * 密码6-20位数字与字母的组合
     */
    public static boolean checkPassword(String password)
    {
        // The lookaheads reject input that is all digits or all letters. "abc123" passes, while
        // "123456" and "abcdef" fail, and any symbol such as "!" fails the body, which allows only
        // 6 to 20 ASCII letters and digits.
        Pattern pattern = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$");
        Matcher matcher = pattern.matcher(password);
        if (matcher.matches())
            return true;
        return false;
    }

    public static boolean checkEmoji(String str)
    {
        // find succeeds if any single code point lies in U+1F000-U+1F7FF or U+2600-U+27FF. The
        // case flags have no effect on these symbols.
        Pattern pattern = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
            Pattern.UNICODE_CASE
                | Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(str);
        if (matcher.find())
            return true;
        return false;
    }

    public static boolean checkInteger(String str)
    {
        // Accepts digits only, with at least one nonzero, so "007" passes while "0", "" and "-5"
        // fail. There is no length limit, so a value that passes may still overflow int or long
        // parsing.
        Pattern pattern = Pattern.compile("^[0-9]*[1-9][0-9]*$",
            Pattern.UNICODE_CASE
                | Pattern.CASE_INSENSITIVE);// 非零正整数
        Matcher matcher = pattern.matcher(str);
        if (matcher.matches())
            return true;
        return false;
    }

    /**
     * 根据环信id获取用户对象（d: playerName, nickName, playerId, huanxinId, name）: the easeui screens' command,
     * after the chat side's 60001-60017.
     */
    public static int getMapByHuanxinIds = 60018;
    /**
     * A relative template with one %s slot, filled and prefixed the same way as the earlier url
     * fields.
     */
    public static String urlgetMapByHuanxinIds ="/school/comm/chatusers/getMapByHuanxinIds/%s";

    /**
     * 功能区分（d: isGuideReader）
     */
    public static int differFunction = 60019;

    /**
     * A chat user's photo, by chat id.
     */
    public static String getUserPhotoURL(String huanxinId)
    {
        // huanxinId is joined as a path segment without encoding, in the same /photo/ followed by
        // id form as getQunPhotoURL.
        return CONFIG_SERVER_URL + "/school/comm/chatusers/photo/" + huanxinId;
    }
}
