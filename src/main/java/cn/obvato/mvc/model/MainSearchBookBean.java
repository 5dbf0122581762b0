/*
 * Holds one book-type search result in twelve String fields, each with a getter and a setter that
 * returns this, so an instance can be built with chained calls. The field declarations are
 * scattered between the accessors, and where they sit has no effect on behaviour. No value is
 * validated or converted, and unset fields stay null.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class MainSearchBookBean implements Serializable {
	
	private String DEFAULTSEARCH;
	private String _version_;
	private String id;
	private String spotNum;
	private String title;
	private String playerName;
	private String description;
	
	public String getSpotNum() {
		return spotNum;
	}
	public MainSearchBookBean setSpotNum(String spotNum) {
		this.spotNum = spotNum;
		return this;
	}
	public String getDescription() {
		return description;
	}
	public MainSearchBookBean setDescription(String description) {
		this.description = description;
		return this;
	}
	public String getPlayerName() {
		return playerName;
	}
	public MainSearchBookBean setPlayerName(String playerName) {
		this.playerName = playerName;
		return this;
	}
	
	public String getId() {
		return id;
	}
	public MainSearchBookBean setId(String id) {
		this.id = id;
		return this;
	}
	private String playerId;
	private String fileUrl;
	/**
	 * createDate here and publishDate below are separate text values; nothing in this class parses
	 * them or keeps them in any order relative to each other.
	 */
	private String createDate;
	public String getPlayerId() {
		return playerId;
	}
	public MainSearchBookBean setPlayerId(String playerId) {
		this.playerId = playerId;
		return this;
	}
	private String publishDate;
	private String areaId;
	public String getFileUrl() {
		return fileUrl;
	}
	public MainSearchBookBean setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
		return this;
	}
	public String getCreateDate() {
		return createDate;
	}
	public MainSearchBookBean setCreateDate(String createDate) {
		this.createDate = createDate;
		return this;
	}
	public String getPublishDate() {
		return publishDate;
	}
	public MainSearchBookBean setPublishDate(String publishDate) {
		this.publishDate = publishDate;
		return this;
	}
	public String getAreaId() {
		return areaId;
	}
	public MainSearchBookBean setAreaId(String areaId) {
		this.areaId = areaId;
		return this;
	}
	public String getTitle() {
		return title;
	}
	public MainSearchBookBean setTitle(String title) {
		this.title = title;
		return this;
	}
	public String getDEFAULTSEARCH() {
		return DEFAULTSEARCH;
	}
	/**
	 * The parameter is named dEFAULTSEARCH, so the bare assignment reaches the field. If the
	 * parameter reused the field's exact name, the line would need this. or it would assign the
	 * parameter to itself.
	 */
	public MainSearchBookBean setDEFAULTSEARCH(String dEFAULTSEARCH) {
		DEFAULTSEARCH = dEFAULTSEARCH;
		return this;
	}
	public String get_version_() {
		return _version_;
	}
	public MainSearchBookBean set_version_(String _version_) {
		this._version_ = _version_;
		return this;
	}

}
