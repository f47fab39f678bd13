/*
 * Turns a JSON response's data array into Article items carrying id, avatar, title and views.
 */
package com.ixtaren.model;

import com.ixtaren.variables.Article;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryModel {
	public static List<Article> CategoryDetailParse(JSONObject objdata) {
		List<Article> listdata = new ArrayList<Article>();
		try {
			// A missing data array leaves the list empty, and a non-object element throws so the
			// catch returns the items parsed so far.
			JSONArray _data = objdata.optJSONArray("data");

			if (_data != null) {
				for (int i = 0; i < _data.length(); i++) {
					JSONObject obj = _data.optJSONObject(i);
					Article a = new Article();
					a.setId(obj.optString("id"));
					a.setAvatar(obj.optString("avatar"));
					a.setTitle(obj.optString("title"));
					a.setView(obj.optString("views"));

					listdata.add(a);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listdata;
	}

}
