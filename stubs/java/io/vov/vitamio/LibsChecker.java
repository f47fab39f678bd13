/* Stand-in for the Vitamio library's LibsChecker: the decoder libraries are always reported present (not the real library). */
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {
	public static boolean checkVitamioLibs(Activity activity) {
		return true;
	}
}
