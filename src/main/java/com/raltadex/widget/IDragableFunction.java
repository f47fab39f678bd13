/*
 * Lets a caller build or reuse the draggable video panel and switch the video it plays.
 */
package com.raltadex.widget;

public interface IDragableFunction {
	public void bindNewDragable();
	public void rebindYoutubeLink(String link);
}
