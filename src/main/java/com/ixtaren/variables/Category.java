/*
 * Describes one sidebar row, either a server category or a fixed help row. The sidebar list lives
 * in TempData.sidebar and the tapped row in TempData.sidebarclick, which InfoActivity reads for
 * its title and text.
 */
package com.ixtaren.variables;

import java.util.List;

/**
 * A sidebar row. type says what a tap opens, bindtype how the row is drawn.
 */
public class Category {
	private String id;
	private String name;
	private String avatar;
	private String type;
	private String bindtype;
	/**
	 * Child tabs shown above a category's list. ScreensTest expects the tab strip to be hidden for
	 * a category without children.
	 */
	private List<CategoryChild> listchild;

	public Category() {
	}

	/**
	 * Sets the five scalar fields and leaves listchild null until setListchild is called. The
	 * empty constructor leaves every field null.
	 */
	public Category(String id, String name, String avatar, String type,
			String bindtype) {
		this.id = id;
		this.name = name;
		this.avatar = avatar;
		this.type = type;
		this.bindtype = bindtype;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getBindtype() {
		return bindtype;
	}

	public void setBindtype(String bindtype) {
		this.bindtype = bindtype;
	}

	public List<CategoryChild> getListchild() {
		return listchild;
	}

	public void setListchild(List<CategoryChild> listchild) {
		this.listchild = listchild;
	}
}
