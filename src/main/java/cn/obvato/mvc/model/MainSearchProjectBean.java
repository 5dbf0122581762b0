/*
 * Holds one project-type search result. Unlike the article, book and course beans, its
 * DEFAULTSEARCH is a list of strings rather than a single string. Every setter returns this for
 * chaining, and every other field is a String that stays null until set. Several fields are
 * declared next to their accessors further down rather than in the top block.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

public class MainSearchProjectBean implements Serializable {
	
	private String id;
	private String icon;
	private String sceneType;
	/**
	 * Stored as a single String, not as a list like DEFAULTSEARCH.
	 */
	private String glearnTagNames;
	private String flag;
	private String remark;
	private String customIcon;
	private String scriptName;
	private String name;
	/**
	 * Because this is a List<String>, code that copies DEFAULTSEARCH between this bean and the
	 * article, book or course beans cannot assign it directly. The setter also keeps the caller's
	 * list reference rather than a copy.
	 */
	private List<String> DEFAULTSEARCH;
	
	public String getIcon() {
		return icon;
	}
	
	public MainSearchProjectBean setIcon(String icon) {
		this.icon = icon;
		return this;
	}

	public String getSceneType() {
		return sceneType;
	}
	public MainSearchProjectBean setSceneType(String sceneType) {
		this.sceneType = sceneType;
		return this;
	}
	public String getId() {
		return id;
	}
	public MainSearchProjectBean setId(String id) {
		this.id = id;
		return this;
	}
	public String getGlearnTagNames() {
		return glearnTagNames;
	}
	public MainSearchProjectBean setGlearnTagNames(String glearnTagNames) {
		this.glearnTagNames = glearnTagNames;
		return this;
	}
	public String getFlag() {
		return flag;
	}
	public MainSearchProjectBean setFlag(String flag) {
		this.flag = flag;
		return this;
	}
	public String getRemark() {
		return remark;
	}
	public MainSearchProjectBean setRemark(String remark) {
		this.remark = remark;
		return this;
	}
	public String getName() {
		return name;
	}
	public MainSearchProjectBean setName(String name) {
		this.name = name;
		return this;
	}
	public List<String> getDEFAULTSEARCH() {
		return DEFAULTSEARCH;
	}
	public MainSearchProjectBean setDEFAULTSEARCH(List<String> dEFAULTSEARCH) {
		DEFAULTSEARCH = dEFAULTSEARCH;
		return this;
	}
	
	/**
	 * A String here, as in the other search beans; its underscores carry over into the accessor
	 * names get_version_ and set_version_.
	 */
	private String _version_;
	public String get_version_() {
		return _version_;
	}
	public MainSearchProjectBean set_version_(String _version_) {
		this._version_ = _version_;
		return this;
	}
	public String getScriptName() {
		return scriptName;
	}
	public MainSearchProjectBean setScriptName(String scriptName) {
		this.scriptName = scriptName;
		return this;
	}
	
	private String areaId;
	public String getAreaId() {
		return areaId;
	}
	public MainSearchProjectBean setAreaId(String areaId) {
		this.areaId = areaId;
		return this;
	}
	
	public String getCustomIcon() {
		return customIcon;
	}
	public MainSearchProjectBean setCustomIcon(String customIcon) {
		this.customIcon = customIcon;
		return this;
	}
	
	private String type;
	public String getType() {
		return type;
	}
	public MainSearchProjectBean setType(String type) {
		this.type = type;
		return this;
	}
	
	private String createDate;
	public String getCreateDate() {
		return createDate;
	}
	public MainSearchProjectBean setCreateDate(String createDate) {
		this.createDate = createDate;
		return this;
	}
}
