package com.ixtaren.variables;

import android.text.TextUtils;
import android.util.Patterns;

import com.ixtaren.app.R;

import java.net.URI;
import java.net.URISyntaxException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;

public class Helper {
	/**
	 * Each entry of a set's "list" holds one match's links; returns the link at index of every
	 * entry (0 the YouTube link, 1 the other one).
	 */
	public static List<String> ParseListSet(JSONArray list, int index) {
		List<String> links = new ArrayList<String>();
		if (list != null) {
			for (int i = 0; i < list.length(); i++) {
				JSONArray entry = list.optJSONArray(i);
				if (entry != null)
					links.add(entry.optString(index));
			}
		}
		return links;
	}

	/**
	 * The sidebar icon for a row's id: the fixed help rows have their own, server categories share
	 * one.
	 */
	public static int getImageResourceByKey(String key) {
		if ("ungdung".equals(key))
			return R.drawable.icon_sidebar_ungdung;
		if ("thongtin".equals(key))
			return R.drawable.icon_sidebar_thongtin;
		if ("thoat".equals(key))
			return R.drawable.icon_sidebar_thoat;
		return R.drawable.icon_sidebar_category;
	}

	public static boolean isValidEmail(CharSequence target) {
		return !TextUtils.isEmpty(target)
				&& Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}

	/**
	 * Lower-case hex MD5 of the UTF-8 bytes, as the account service expects.
	 */
	public static String MD5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest)
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * A new value for the "rand" parameter, so a reload is not served from a cache.
	 */
	public static String RandomKey() {
		return String.valueOf(new Random().nextInt(Integer.MAX_VALUE));
	}

	/**
	 * The host without a leading "www."; "" for a URL with no host.
	 */
	public static String getDomainName(String url) throws URISyntaxException {
		String host = new URI(url).getHost();
		if (host == null)
			return "";
		return host.startsWith("www.") ? host.substring(4) : host;
	}
}
