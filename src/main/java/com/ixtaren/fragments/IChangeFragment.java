/*
 * Host activity callbacks for swapping the shown fragment, or reacting after a new link.
 */
package com.ixtaren.fragments;

import android.support.v4.app.Fragment;

public interface IChangeFragment {
	public void ChangeFragment(Fragment f);
	public void ChangeYoutubeLinkArticle();
}
