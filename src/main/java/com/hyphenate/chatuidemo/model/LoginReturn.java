/*
 * Holds the data returned for a logged-in user as plain String properties, plus a nested player
 * object that repeats most of the profile properties. Values enter only through the setters and
 * leave through the getters; nothing here parses, checks or converts them, so a field stays null
 * until its setter runs. The outer object and its player keep separate copies of same-named values
 * such as level, id or nickname, and no code here copies one into the other, so callers must read
 * from whichever one was filled. Both classes are Serializable, so the whole object, player
 * included, can be written with Java object serialization.
 */
package com.hyphenate.chatuidemo.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * renaming a field makes copies serialized before the change unreadable after it.
 */
public class LoginReturn implements Serializable{
    /**
     * Most fields below are Strings even where they read like numbers or flags, so callers do
     * their own parsing and must expect null for any value never set.
     */
    private String yourselfDescribe;
    private String access_token;
    private String huanxinId;
    private String loginName;
    private String currentGold;
    private String currentCrystal;
    private String currentExperience;
    private String nextExperience;
    private String code;
    private String name;
    private String dataPrivilege;//数据访问权限
    /**
     * Kept as text, so comparing two levels as strings orders "10" before "9"; parse to a number
     * before comparing or doing arithmetic.
     */
    private String level;//等级数值
    private String mobileNumber; //电话号码
    private String id;  //用户id
    private String sex;  //用户性别
    private String email;  //用户email
    private String departmentName; //用户单位
    private String gmServiceAreaId;
    private String levelName; //等级
    private String nextLevelName;
    private String idCardNo;
    private String networkUrl;
    private String coord;
    private String currentDiamond;
    private String expirationTime;
    private String nickname;
    private String job ;   //用户职位
    private String reorde;
    private String gmManagerOrganizationId;
    private String huanXinAppName ;
    private String huanXinGroupId;
    private String departmentNumber;
    private String title;
    private String gmManagerOrganizationName;
    /**
     * isTeacher and isExpert are text, not boolean, and their setters at the end of the class
     * return this instead of void.
     */
    private String isTeacher;
    private String isExpert;


    /**
     * Its accessors keep the exact spelling, getJSESSIONID_M and setJSESSIONID_M, so code that
     * matches properties by name must use that same spelling.
     */
    private String JSESSIONID_M;

    /**
     * The field and its type share the name player; Java tells them apart by context, which is why
     * the accessors spell the type as LoginReturn.player. It stays null until setPlayer is called.
     */
    private player player;

    /**
     * These names keep their underscores in the accessors too, such as getToken_type, so a rename
     * has to change the field and both its methods together.
     */
    private String token_type ;
    private String refresh_token ;
    private String expires_in ;
    private String scope ;
    private String user_name ;
    private String domain ;
    private String square;
    private String client_id ;
    /**
     * Stored as given; nothing here derives it from currentExperience and nextExperience, so it
     * can disagree with them if only some of those are set.
     */
    private String expScale;//经验值占比



    /**
     * The outer yourselfDescribe is a different field from the one inside player; setting either
     * leaves the other unchanged.
     */
    public String getYourselfDescribe() {
        return yourselfDescribe;
    }

    public void setYourselfDescribe(String yourselfDescribe) {
        this.yourselfDescribe = yourselfDescribe;
    }

    /**
     * Declared without static, so each player belongs to an enclosing LoginReturn: it must be
     * created as outer.new player(), and serializing a player also writes out that enclosing
     * object.
     */
    public class player implements Serializable{

        /**
         * Repeats the profile fields of the outer class but not its token, session, group, flag or
         * expScale fields; values set here are never copied to or from the outer fields.
         */
        private String yourselfDescribe;
        private String loginName;
        private String currentGold;
        private String currentCrystal;
        private String currentExperience;
        private String nextExperience;
        private String sex;
        private String name;
        private String dataPrivilege;
        private String level;
        private String mobileNumber;
        private String id;
        private String email;
        private String huanxinId;
        private String departmentName;
        private String gmServiceAreaId;
        private String levelName;
        private String nextLevelName;
        private String idCardNo;
        private String coord;
        private String currentDiamond;
        private String expirationTime;
        private String nickname;
        private String job;
        private String reorde;
        private String gmManagerOrganizationId;
        private String departmentNumber;
        private String title;
        private String gmManagerOrganizationName;

        /**
         * Every player accessor reads or writes only its own field with no checks, so null and
         * empty strings pass through unchanged.
         */
        public String getIdCardNo() {
            return idCardNo;
        }

        public void setIdCardNo(String idCardNo) {
            this.idCardNo = idCardNo;
        }

        public String getCurrentGold() {
            return currentGold;
        }

        public void setCurrentGold(String currentGold) {
            this.currentGold = currentGold;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getCurrentCrystal() {
            return currentCrystal;
        }

        public void setCurrentCrystal(String currentCrystal) {
            this.currentCrystal = currentCrystal;
        }

        public String getNextLevelName() {
            return nextLevelName;
        }

        public void setNextLevelName(String nextLevelName) {
            this.nextLevelName = nextLevelName;
        }

        public String getGmManagerOrganizationName() {
            return gmManagerOrganizationName;
        }

        public void setGmManagerOrganizationName(String gmManagerOrganizationName) {
            this.gmManagerOrganizationName = gmManagerOrganizationName;
        }

        public String getNextExperience() {
            return nextExperience;
        }

        public void setNextExperience(String nextExperience) {
            this.nextExperience = nextExperience;
        }

        public String getReorde() {
            return reorde;
        }

        public void setReorde(String reorde) {
            this.reorde = reorde;
        }

        /**
         * This id is independent of the outer id; a caller that needs one user id must decide
         * which of the two it reads.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCoord() {
            return coord;
        }

        public void setCoord(String coord) {
            this.coord = coord;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getGmServiceAreaId() {
            return gmServiceAreaId;
        }

        public void setGmServiceAreaId(String gmServiceAreaId) {
            this.gmServiceAreaId = gmServiceAreaId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        /**
         * Separate from the outer huanxinId; filling one does not fill the other.
         */
        public String getHuanxinId() {
            return huanxinId;
        }

        public void setHuanxinId(String huanxinId) {
            this.huanxinId = huanxinId;
        }

        public String getGmManagerOrganizationId() {
            return gmManagerOrganizationId;
        }

        public void setGmManagerOrganizationId(String gmManagerOrganizationId) {
            this.gmManagerOrganizationId = gmManagerOrganizationId;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public String getCurrentDiamond() {
            return currentDiamond;
        }

        public void setCurrentDiamond(String currentDiamond) {
            this.currentDiamond = currentDiamond;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public String getDataPrivilege() {
            return dataPrivilege;
        }

        public void setDataPrivilege(String dataPrivilege) {
            this.dataPrivilege = dataPrivilege;
        }

        public String getYourselfDescribe() {
            return yourselfDescribe;
        }

        public void setYourselfDescribe(String yourselfDescribe) {
            this.yourselfDescribe = yourselfDescribe;
        }

        public String getExpirationTime() {
            return expirationTime;
        }

        public void setExpirationTime(String expirationTime) {
            this.expirationTime = expirationTime;
        }

        public String getDepartmentNumber() {
            return departmentNumber;
        }

        public void setDepartmentNumber(String departmentNumber) {
            this.departmentNumber = departmentNumber;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getCurrentExperience() {
            return currentExperience;
        }

        public void setCurrentExperience(String currentExperience) {
            this.currentExperience = currentExperience;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }
    }





    /**
     * Outer accessors from here on follow the same pattern: getters return the stored reference,
     * setters replace it, and none validate their input.
     */
    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    /**
     * Returns the raw text, so a value such as "60" must be parsed before it can be added to a
     * time value; null comes back if it was never set.
     */
    public String getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getHuanXinAppName() {
        return huanXinAppName;
    }

    public void setHuanXinAppName(String huanXinAppName) {
        this.huanXinAppName = huanXinAppName;
    }
    /**
     * Returned as stored; any meaning of particular code values is decided by the caller, not
     * checked here.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
    public String getSquare() {
        return square;
    }

    public void setSquare(String square) {
        this.square = square;
    }
    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }
    /**
     * The URL text is stored as given, with no format check.
     */
    public String getNetworkUrl() {
        return networkUrl;
    }

    public void setNetworkUrl(String networkUrl) {
        this.networkUrl = networkUrl;
    }
    /**
     * Same name as player's idCardNo but a different field; this reads only the outer copy.
     */
    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }
    public String getCurrentGold() {
        return currentGold;
    }

    public void setCurrentGold(String currentGold) {
        this.currentGold = currentGold;
    }
    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
    public String getCurrentCrystal() {
        return currentCrystal;
    }

    public void setCurrentCrystal(String currentCrystal) {
        this.currentCrystal = currentCrystal;
    }
    public String getNextLevelName() {
        return nextLevelName;
    }

    public void setNextLevelName(String nextLevelName) {
        this.nextLevelName = nextLevelName;
    }
    public String getGmManagerOrganizationName() {
        return gmManagerOrganizationName;
    }

    public void setGmManagerOrganizationName(String gmManagerOrganizationName) {
        this.gmManagerOrganizationName = gmManagerOrganizationName;
    }
    public String getNextExperience() {
        return nextExperience;
    }

    public void setNextExperience(String nextExperience) {
        this.nextExperience = nextExperience;
    }
    public String getReorde() {
        return reorde;
    }

    public void setReorde(String reorde) {
        this.reorde = reorde;
    }
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    public String getCoord() {
        return coord;
    }

    public void setCoord(String coord) {
        this.coord = coord;
    }
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    /**
     * Returns the outer level only; the player object may hold a different level string.
     */
    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
    public String getGmServiceAreaId() {
        return gmServiceAreaId;
    }

    public void setGmServiceAreaId(String gmServiceAreaId) {
        this.gmServiceAreaId = gmServiceAreaId;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }
    public String getHuanxinId() {
        return huanxinId;
    }

    public void setHuanxinId(String huanxinId) {
        this.huanxinId = huanxinId;
    }
    public String getGmManagerOrganizationId() {
        return gmManagerOrganizationId;
    }

    public void setGmManagerOrganizationId(String gmManagerOrganizationId) {
        this.gmManagerOrganizationId = gmManagerOrganizationId;
    }
    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }
    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }
    public String getCurrentDiamond() {
        return currentDiamond;
    }

    public void setCurrentDiamond(String currentDiamond) {
        this.currentDiamond = currentDiamond;
    }
    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    /**
     * Returns the stored text unchanged; no ratio is computed here from the experience fields.
     */
    public String getExpScale() {
        return expScale;
    }

    public void setExpScale(String expScale) {
        this.expScale = expScale;
    }
    public String getDataPrivilege() {
        return dataPrivilege;
    }

    public void setDataPrivilege(String dataPrivilege) {
        this.dataPrivilege = dataPrivilege;
    }
    public String getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
    }
    public String getDepartmentNumber() {
        return departmentNumber;
    }

    public void setDepartmentNumber(String departmentNumber) {
        this.departmentNumber = departmentNumber;
    }
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
    public String getCurrentExperience() {
        return currentExperience;
    }

    public void setCurrentExperience(String currentExperience) {
        this.currentExperience = currentExperience;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }




    /**
     * Returns the value exactly as last set through setJSESSIONID_M, or null if it never was.
     */
    public String getJSESSIONID_M() {
        return JSESSIONID_M;
    }

    public void setJSESSIONID_M(String JSESSIONID_M) {
        this.JSESSIONID_M = JSESSIONID_M;
    }

    /**
     * Returns null until setPlayer has run, so callers must check for null before reading nested
     * values.
     */
    public LoginReturn.player getPlayer() {
        return player;
    }

    /**
     * Stores the reference as passed, so later changes made through that player object show up
     * when read back through this LoginReturn.
     */
    public void setPlayer(LoginReturn.player player) {
        this.player = player;
    }

    /**
     * 获取环信群组Id
     */
    public String getHuanXinGroupId() {
        return huanXinGroupId;
    }

    /**
     * Stores the group id as given, with no check; getHuanXinGroupId above returns it unchanged.
     */
    public void setHuanXinGroupId(String huanXinGroupId) {
        this.huanXinGroupId = huanXinGroupId;
    }

    /**
     * Returns the stored text unchanged; no expiry check against expires_in or expirationTime
     * happens here.
     */
    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    /**
     * Returns the flag as text; callers decide which values count as true.
     */
    public String getIsTeacher() {
        return isTeacher;
    }

    /**
     * Returns this so calls can be chained, as in r.setIsTeacher(a).setIsExpert(b); because the
     * return type is not void, standard JavaBeans introspection does not treat it as a setter.
     */
    public LoginReturn setIsTeacher(String isTeacher) {
        this.isTeacher = isTeacher;
        return this;
    }

    public String getIsExpert() {
        return isExpert;
    }

    /**
     * Same chaining pattern as setIsTeacher, with the same effect on JavaBeans introspection.
     */
    public LoginReturn setIsExpert(String isExpert) {
        this.isExpert = isExpert;
        return this;
    }
}
