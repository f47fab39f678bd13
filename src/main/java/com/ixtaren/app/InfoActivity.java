/*
 * Shows the help page for the sidebar entry stored in TempData.sidebarclick, so that field must be
 * set before this screen starts. onCreate builds the sidebar, puts the entry's name in the title
 * view and passes the entry's type to getInfoText, which picks the body text resource.
 */
package com.ixtaren.app;

import android.os.Bundle;
import android.widget.TextView;

import com.ixtaren.variables.TempData;

/**
 * Help screen opened from the sidebar: the chosen entry's name as title and that entry's text.
 */
public class InfoActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContext(this);
		setContentView(R.layout.activity_info);
		InitSidebar("child", false);
		TextView title = (TextView) findViewById(R.id.text_view_info_title);
		title.setText(TempData.sidebarclick.getName());
		TextView content = (TextView) findViewById(R.id.text_view_info_content);
		content.setText(getInfoText(TempData.sidebarclick.getType()));
	}

	/**
	 * Compares type with three keys in turn, and anything else, such as "thoat", falls through to
	 * info_gopy. type must not be null, because equals is called on it.
	 */
	private int getInfoText(String type) {
		if (type.equals("ungdung"))
			return R.string.info_ungdung;
		if (type.equals("thongtin"))
			return R.string.info_thongtin;
		if (type.equals("danhgia"))
			return R.string.info_danhgia;
		return R.string.info_gopy;
	}
}
