/*
 * Holds one course-type search result in thirty-eight fields, all Strings except the int
 * reviewEnable. The class mixes two setter styles. The nineteen fields from img through createName
 * have void setters, while the nineteen from chargeGold onward return this. A chain of calls
 * therefore breaks as soon as it reaches a void setter. Nothing is validated or derived, and unset
 * Strings read back as null.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so changing any field's name or type changes
 * the value the JVM derives.
 */
public class MainSearchCourseBean implements Serializable {

	
	/**
	 * img and keyword are declared first and have void setters, so a build that uses chaining must
	 * set them in separate statements.
	 */
	private String img;
	
	private String keyword;
	
	public String getImg() {
		return img;
	}
	/**
	 * This setter returns void, so a call such as setImg(x).setKeyword(y) does not compile; each
	 * of these setters must be called as its own statement.
	 */
	public void setImg(String img) {
		this.img = img;
	}
	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	
	
	private String code;
	private String flag;
	private String kind;
	private String serverOrganizationNames;
	private String remark;
	private String modifyDate;
	/**
	 * This is the only primitive field. It starts at 0 rather than null, so an unset value cannot
	 * be told apart from an explicit 0.
	 */
	private int reviewEnable;
	
	private String serverAreaId;
	
	private String icon;
	
	private String createId;
	private String name;
	private String scriptName;
	/**
	 * orderIndex and credit are kept as text, so comparing them as strings puts "10" before "9"
	 * unless the caller parses them first.
	 */
	private String orderIndex;
	private String serverJobGradNames;
	private String credit;
	private String customIcon;
	private String createName;
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	
	public int getReviewEnable() {
		return reviewEnable;
	}
	/**
	 * Accepts any int and stores it as given, with no range check.
	 */
	public void setReviewEnable(int reviewEnable) {
		this.reviewEnable = reviewEnable;
	}
	public String getModifyDate() {
		return modifyDate;
	}
	public void setModifyDate(String modifyDate) {
		this.modifyDate = modifyDate;
	}
	
	public String getKind() {
		return kind;
	}
	public void setKind(String kind) {
		this.kind = kind;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getServerOrganizationNames() {
		return serverOrganizationNames;
	}
	public void setServerOrganizationNames(String serverOrganizationNames) {
		this.serverOrganizationNames = serverOrganizationNames;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getServerAreaId() {
		return serverAreaId;
	}
	public void setServerAreaId(String serverAreaId) {
		this.serverAreaId = serverAreaId;
	}
	public String getCreateId() {
		return createId;
	}
	public void setCreateId(String createId) {
		this.createId = createId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getScriptName() {
		return scriptName;
	}
	public void setScriptName(String scriptName) {
		this.scriptName = scriptName;
	}
	public String getOrderIndex() {
		return orderIndex;
	}
	public void setOrderIndex(String orderIndex) {
		this.orderIndex = orderIndex;
	}
	public String getServerJobGradNames() {
		return serverJobGradNames;
	}
	public void setServerJobGradNames(String serverJobGradNames) {
		this.serverJobGradNames = serverJobGradNames;
	}
	public String getCredit() {
		return credit;
	}
	public void setCredit(String credit) {
		this.credit = credit;
	}
	public String getCustomIcon() {
		return customIcon;
	}
	public void setCustomIcon(String customIcon) {
		this.customIcon = customIcon;
	}
	public String getCreateName() {
		return createName;
	}
	public void setCreateName(String createName) {
		this.createName = createName;
	}
	
	/**
	 * From here on every setter returns this, so these nineteen fields can be set in one
	 * expression, for example new MainSearchCourseBean().setId(a).setTitle(b).
	 */
	private String chargeGold;
	private String classCode;
	/**
	 * score, likeNumber and badNumber are text, so arithmetic on them needs a parse first. A null
	 * or non-numeric value fails at that parse, not when it is stored here.
	 */
	private String score;
	private String classifyName;
	private String learningGoal;
	/**
	 * The name is spelled createPLayerId with a capital L, and the accessors follow that spelling,
	 * so the bean property is createPLayerId. A mapper that matches by name needs that exact
	 * spelling, and the property is distinct from createId above.
	 */
	private String createPLayerId;
	/**
	 * This field is separate from serverAreaId above; the two are set independently and nothing
	 * keeps them equal.
	 */
	private String areaId;
	private String thumbnail;
	private String badNumber;
	private String courseSummary;
	private String likeNumber;
	private String id;
	private String createPLayerName;
	private String type;
	private String createDate;
	private String classifyId;
	private String title;
	private String DEFAULTSEARCH;
	private String _version_;
	
	public String getChargeGold() {
		return chargeGold;
	}
	public MainSearchCourseBean setChargeGold(String chargeGold) {
		this.chargeGold = chargeGold;
		return this;
	}
	public String getClassCode() {
		return classCode;
	}
	public MainSearchCourseBean setClassCode(String classCode) {
		this.classCode = classCode;
		return this;
	}
	public String getScore() {
		return score;
	}
	public MainSearchCourseBean setScore(String score) {
		this.score = score;
		return this;
	}
	public String getClassifyName() {
		return classifyName;
	}
	public MainSearchCourseBean setClassifyName(String classifyName) {
		this.classifyName = classifyName;
		return this;
	}
	public String getLearningGoal() {
		return learningGoal;
	}
	public MainSearchCourseBean setLearningGoal(String learningGoal) {
		this.learningGoal = learningGoal;
		return this;
	}
	public String getCreatePLayerId() {
		return createPLayerId;
	}
	public MainSearchCourseBean setCreatePLayerId(String createPLayerId) {
		this.createPLayerId = createPLayerId;
		return this;
	}
	public String getAreaId() {
		return areaId;
	}
	public MainSearchCourseBean setAreaId(String areaId) {
		this.areaId = areaId;
		return this;
	}
	public String getThumbnail() {
		return thumbnail;
	}
	public MainSearchCourseBean setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
		return this;
	}
	public String getBadNumber() {
		return badNumber;
	}
	public MainSearchCourseBean setBadNumber(String badNumber) {
		this.badNumber = badNumber;
		return this;
	}
	public String getCourseSummary() {
		return courseSummary;
	}
	public MainSearchCourseBean setCourseSummary(String courseSummary) {
		this.courseSummary = courseSummary;
		return this;
	}
	public String getLikeNumber() {
		return likeNumber;
	}
	public MainSearchCourseBean setLikeNumber(String likeNumber) {
		this.likeNumber = likeNumber;
		return this;
	}
	public String getId() {
		return id;
	}
	public MainSearchCourseBean setId(String id) {
		this.id = id;
		return this;
	}
	public String getCreatePLayerName() {
		return createPLayerName;
	}
	public MainSearchCourseBean setCreatePLayerName(String createPLayerName) {
		this.createPLayerName = createPLayerName;
		return this;
	}
	public String getType() {
		return type;
	}
	public MainSearchCourseBean setType(String type) {
		this.type = type;
		return this;
	}
	public String getCreateDate() {
		return createDate;
	}
	public MainSearchCourseBean setCreateDate(String createDate) {
		this.createDate = createDate;
		return this;
	}
	public String getClassifyId() {
		return classifyId;
	}
	public MainSearchCourseBean setClassifyId(String classifyId) {
		this.classifyId = classifyId;
		return this;
	}
	public String getTitle() {
		return title;
	}
	public MainSearchCourseBean setTitle(String title) {
		this.title = title;
		return this;
	}
	public String getDEFAULTSEARCH() {
		return DEFAULTSEARCH;
	}
	/**
	 * Returns this like the other later setters; because the parameter name differs from the
	 * field's, the bare assignment writes the field.
	 */
	public MainSearchCourseBean setDEFAULTSEARCH(String dEFAULTSEARCH) {
		DEFAULTSEARCH = dEFAULTSEARCH;
		return this;
	}
	public String get_version_() {
		return _version_;
	}
	public MainSearchCourseBean set_version_(String _version_) {
		this._version_ = _version_;
		return this;
	}
}
