/*
 * Holds one list item as the content service describes it. A post, a live channel and a schedule
 * row all use these string fields, and screens pass the opened item through TempData.articletemp
 * or TempData.livetemp. Values are stored as given, with no checks. A post with sets also carries
 * listSet, whose entries hold the links for each match.
 */
package com.ixtaren.variables;

import java.util.List;

/**
 * A post, a live channel or a schedule row, with the link being played.
 */
public class Article {
	private String id;
	private String title;
	private String avatar;
	/**
	 * View count kept as text and shown as is: ScreensTest finds getView() among the article
	 * screen's texts.
	 */
	private String view;
	private String typeview;
	private String summary;
	private String weblink;
	private String date;
	private String type;
	private String liveid;
	private String time;
	private String currentLinkYoutube;
	/**
	 * Sets in display order. ScreensTest reads them by index: after set 1 is tapped its selected
	 * flag is true, and set 0 still holds its three YouTube links.
	 */
	private List<Set> listSet;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getView() {
		return view;
	}

	public void setView(String view) {
		this.view = view;
	}

	public String getTypeview() {
		return typeview;
	}

	public void setTypeview(String typeview) {
		this.typeview = typeview;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setWeblink(String weblink) {
		this.weblink = weblink;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLiveid() {
		return liveid;
	}

	public void setLiveid(String liveid) {
		this.liveid = liveid;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getCurrentLinkYoutube() {
		return currentLinkYoutube;
	}

	public void setCurrentLinkYoutube(String currentLinkYoutube) {
		this.currentLinkYoutube = currentLinkYoutube;
	}

	public List<Set> getListSet() {
		return listSet;
	}

	public void setListSet(List<Set> listSet) {
		this.listSet = listSet;
	}
}
