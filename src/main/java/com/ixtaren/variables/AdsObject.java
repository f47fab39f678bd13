/*
 * Plain holder for one ad kept in TempData.listAds: image, link and type strings, set and read
 * through accessors with no checks.
 */
package com.ixtaren.variables;

public class AdsObject {
	private String image;
	private String link;
	private String type;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
