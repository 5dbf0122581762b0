/*
 * Holds one article-type search result as plain mutable state: every value is a String except
 * content, which is a list of strings. Each setter assigns its field and returns this, so a caller
 * can fill an instance in one chained expression. Nothing is computed or checked, and a field that
 * is never set reads back as null.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no declared serialVersionUID, so the JVM derives one from the class shape;
 * adding, removing or retyping a field changes that value and stops bytes written with the earlier
 * shape from being read back.
 */
public class MainSearchArticleBean implements Serializable{

	
	/**
	 * Because the name is in capitals, standard bean introspection keeps the property name
	 * DEFAULTSEARCH as written. Renaming the field and its accessors changes the property name
	 * that any name-based mapper matches on.
	 */
	private String DEFAULTSEARCH;
	private String thumbnailPath;
	private String areaId;
	private String label;
	private String title;
	private String id;
	/**
	 * commentNumber, collectNum, praiseNumber and spotNum are held as Strings, so any arithmetic
	 * or numeric ordering needs a parse first, and a null or non-numeric value only fails at that
	 * parse.
	 */
	private String commentNumber;
	private String playerName;
	private String collectNum;
	private String praiseNumber;
	private String _version_;
	private String sourcePath;
	private String playerId;
	private String spotNum;
	private List<String> content;
	private String createDate;
	
	public String getPraiseNumber() {
		return praiseNumber;
	}
	public MainSearchArticleBean setPraiseNumber(String praiseNumber) {
		this.praiseNumber = praiseNumber;
		return this;
	}
	public String getLabel() {
		return label;
	}
	public MainSearchArticleBean setLabel(String label) {
		this.label = label;
		return this;
	}
	public String getAreaId() {
		return areaId;
	}
	public MainSearchArticleBean setAreaId(String areaId) {
		this.areaId = areaId;
		return this;
	}
	public String getSourcePath() {
		return sourcePath;
	}
	public MainSearchArticleBean setSourcePath(String sourcePath) {
		this.sourcePath = sourcePath;
		return this;
	}
	public String getCommentNumber() {
		return commentNumber;
	}
	public MainSearchArticleBean setCommentNumber(String commentNumber) {
		this.commentNumber = commentNumber;
		return this;
	}
	public String getSpotNum() {
		return spotNum;
	}
	public MainSearchArticleBean setSpotNum(String spotNum) {
		this.spotNum = spotNum;
		return this;
	}
	public String getCollectNum() {
		return collectNum;
	}
	public MainSearchArticleBean setCollectNum(String collectNum) {
		this.collectNum = collectNum;
		return this;
	}
	
	public List<String> getContent() {
		return content;
	}
	/**
	 * Stores the caller's list reference itself, not a copy, so later changes to that list show
	 * through getContent.
	 */
	public MainSearchArticleBean setContent(List<String> content) {
		this.content = content;
		return this;
	}
	public String getPlayerName() {
		return playerName;
	}
	public MainSearchArticleBean setPlayerName(String playerName) {
		this.playerName = playerName;
		return this;
	}
	public String getId() {
		return id;
	}
	public MainSearchArticleBean setId(String id) {
		this.id = id;
		return this;
	}
	public String getThumbnailPath() {
		return thumbnailPath;
	}
	public MainSearchArticleBean setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
		return this;
	}
	public String getPlayerId() {
		return playerId;
	}
	public MainSearchArticleBean setPlayerId(String playerId) {
		this.playerId = playerId;
		return this;
	}
	public String getCreateDate() {
		return createDate;
	}
	public MainSearchArticleBean setCreateDate(String createDate) {
		this.createDate = createDate;
		return this;
	}
	public String getTitle() {
		return title;
	}
	public MainSearchArticleBean setTitle(String title) {
		this.title = title;
		return this;
	}
	public String getDEFAULTSEARCH() {
		return DEFAULTSEARCH;
	}
	public MainSearchArticleBean setDEFAULTSEARCH(String dEFAULTSEARCH) {
		DEFAULTSEARCH = dEFAULTSEARCH;
		return this;
	}
	public String get_version_() {
		return _version_;
	}
	public MainSearchArticleBean set_version_(String _version_) {
		this._version_ = _version_;
		return this;
	}
	
}
