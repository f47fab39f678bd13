/*
 * Builds a User from a JSON object and an AdsObject list from a JSON array; building the list also
 * sets the shared TempData.isAdmob flag.
 */
package com.ixtaren.model;

import com.ixtaren.variables.AdsObject;
import com.ixtaren.variables.TempData;
import com.ixtaren.variables.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserModel {
	public static User ParseUser(JSONObject data) {
		User u = new User();
		try {
			u.setEmail(data.optString("email"));
			// fcoin defaults to "0" and pin to false when absent.
			u.setFcoin(data.optString("fcoin","0"));
			u.setId(data.optString("id"));
			u.setJoin_date(data.optString("join_date"));
			u.setMember_key(data.optString("member_key"));
			u.setMember_name(data.optString("member_name"));
			u.setPin(data.optBoolean("pin"));
			u.setTelephone(data.optString("telephone"));
			u.setIpaddress(data.optString("ip_address"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return u;
	}

	public static List<AdsObject> ParseAdsObject(JSONArray data) {
		List<AdsObject> listAds = new ArrayList<AdsObject>();

		// Without a try, a null array or element throws to the caller. Types image, admob, image
		// yield two items and isAdmob true, while an empty array leaves the flag unchanged.
		for (int i = 0; i < data.length(); i++) {
			JSONObject obj = data.optJSONObject(i);
			AdsObject a = new AdsObject();
			a.setImage(obj.optString("image"));
			a.setLink(obj.optString("link"));
			a.setType(obj.optString("type"));
			listAds.add(a);
			// An admob entry switches to AdMob and ends the list
			if (a.getType().equals("admob")) {
				TempData.isAdmob = true;
				break;
			} else {
				TempData.isAdmob = false;
			}
		}

		return listAds;
	}
}
