/*
 * Holds one search result of the read kind, with each field declared directly above its getter and
 * a setter that returns this, so an instance can be filled in one chained expression. Every value
 * is a String except DEFAULTSEARCH, which is a list as in the project bean. content here is a
 * single String, while the article bean keeps content as a list.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

public class MainSearchReadBean implements Serializable{
	
	private String thumbnail;
	public String getThumbnail() {
		return thumbnail;
	}
	public MainSearchReadBean setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
		return this;
	}
	/**
	 * startDate and endDate are independent text values; nothing checks that endDate comes after
	 * startDate or that either one parses as a date.
	 */
	private String startDate;
	public String getStartDate() {
		return startDate;
	}
	public MainSearchReadBean setStartDate(String startDate) {
		this.startDate = startDate;
		return this;
	}
	private String collectNum;
	public String getCollectNum() {
		return collectNum;
	}
	public MainSearchReadBean setCollectNum(String collectNum) {
		this.collectNum = collectNum;
		return this;
	}
	private String content;
	public String getContent() {
		return content;
	}
	public MainSearchReadBean setContent(String content) {
		this.content = content;
		return this;
	}
	
	private String endDate;
	public String getEndDate() {
		return endDate;
	}
	public MainSearchReadBean setEndDate(String endDate) {
		this.endDate = endDate;
		return this;
	}
	private String id;
	public String getId() {
		return id;
	}
	public MainSearchReadBean setId(String id) {
		this.id = id;
		return this;
	}
	
	private String areaId;
	public String getAreaId() {
		return areaId;
	}
	public MainSearchReadBean setAreaId(String areaId) {
		this.areaId = areaId;
		return this;
	}
	
	private String createDate;
	public String getCreateDate() {
		return createDate;
	}
	public MainSearchReadBean setCreateDate(String createDate) {
		this.createDate = createDate;
		return this;
	}

	/**
	 * enrollCount, like collectNum, is text, so a count of 5 arrives as "5" and must be parsed
	 * before any arithmetic.
	 */
	private String enrollCount;
	public String getEnrollCount() {
		return enrollCount;
	}
	public MainSearchReadBean setEnrollCount(String enrollCount) {
		this.enrollCount = enrollCount;
		return this;
	}
	
	private String title;
	public String getTitle() {
		return title;
	}
	public MainSearchReadBean setTitle(String title) {
		this.title = title;
		return this;
	}
	private List<String> DEFAULTSEARCH;
	public List<String> getDEFAULTSEARCH() {
		return DEFAULTSEARCH;
	}
	public MainSearchReadBean setDEFAULTSEARCH(List<String> dEFAULTSEARCH) {
		DEFAULTSEARCH = dEFAULTSEARCH;
		return this;
	}
	
	private String _version_;
	public String get_version_() {
		return _version_;
	}
	public MainSearchReadBean set_version_(String _version_) {
		this._version_ = _version_;
		return this;
	}
}
