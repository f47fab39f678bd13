/*
 * Routes the current article to playback without showing a screen of its own. It takes the first
 * video link of the first set in TempData.articletemp and opens ArticleActivity when the link's
 * domain starts with youtu. Otherwise it shows an unsupported-video toast, and any exception while
 * reading the link shows the same toast. The activity finishes on every path.
 */
package com.ixtaren.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.ixtaren.variables.Helper;
import com.ixtaren.variables.TempData;

public class SwitchActivity extends Activity{

	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String ylink = "";
		try {
			if (TempData.articletemp.getListSet() != null
					&& TempData.articletemp.getListSet().size() > 0) {
				ylink = TempData.articletemp.getListSet().get(0)
						.getYoutubelink().get(0);
			}
			String domainName = Helper.getDomainName(ylink);
			if (domainName.equals("youtube.com")
					|| domainName.equals("youtu.be")
					|| domainName.startsWith("youtu")
					) {
				TempData.articletemp.setCurrentLinkYoutube(ylink);
				intent = new Intent(this, ArticleActivity.class);
				startActivity(intent);
				finish();
			} else
			{
				Toast.makeText(this, "Video này chưa được hỗ trợ play",
						Toast.LENGTH_SHORT).show();
			}

		} catch (Exception e) {
			Toast.makeText(this, "Video này chưa được hỗ trợ play",
					Toast.LENGTH_SHORT).show();
		}
		finish();
	}

}
