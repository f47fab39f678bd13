package com.ixtaren.variables;

import java.util.List;

/**
 * Values shared across screens: service addresses and keys, the device, the signed-in user, the
 * sidebar, the ads and the article or live channel being opened.
 */
public class TempData {
	public static String UrlService = "http://127.0.0.1/api.php?";
	public static String UrlAccount = "http://live.vietid.org/app.php";
	public static String YouTubeKey = "";
	public static int f5_app_id = 1;
	public static String f5_app_apikey = "ixtaren";
	public static String deviceid;
	public static String CacheKey = "";
	public static boolean IsConnectedInternet = false;
	public static String MessageData = "";
	public static boolean isAdmob = false;
	public static List<AdsObject> listAds;
	public static int adsIndex = 0;
	public static User user;
	public static List<Category> sidebar;
	public static Category sidebarclick;
	public static Article articletemp;
	public static Article livetemp;
}
