/*
 * Callbacks for a draggable view reaching maximized, minimized, or dismissed to either side.
 */
package com.raltadex.widget;

public interface DraggableListener {
	void onMaximized();
	void onMinimized();
	void onClosedToLeft();
	void onClosedToRight();
}
