package com.ixtaren.variables;

import java.util.List;

/**
 * One set of an article: its name and, per match, the YouTube link and the other link.
 */
public class Set {
	private String name;
	private List<String> youtubelink;
	private List<String> memelink;
	private boolean selected;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<String> getYoutubelink() {
		return youtubelink;
	}

	public void setYoutubelink(List<String> youtubelink) {
		this.youtubelink = youtubelink;
	}

	public void setMemelink(List<String> memelink) {
		this.memelink = memelink;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
