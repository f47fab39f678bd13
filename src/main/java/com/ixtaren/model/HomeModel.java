/*
 * Parses JSON responses into Article lists, a single detailed Article and the sidebar Category
 * list. Every parser reads the top-level data key and fills plain objects with optString values,
 * which are empty when a key is absent. Each method catches any exception, so callers get a
 * non-null result that may be partial. The sidebar builder wraps the parsed categories with fixed
 * header and footer entries.
 */
package com.ixtaren.model;

import com.ixtaren.variables.Article;
import com.ixtaren.variables.Category;
import com.ixtaren.variables.CategoryChild;
import com.ixtaren.variables.Helper;
import com.ixtaren.variables.Set;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeModel {
	public static List<Article> HomeParse(JSONObject objdata) {
		List<Article> listdata = new ArrayList<Article>();
		try {
			JSONArray _data = objdata.optJSONArray("data");

			// Unlike LiveParse and PlanParse there is no null check, so a missing data array
			// throws here and the catch returns an empty list.
			for (int i = 0; i < _data.length(); i++) {
				JSONObject obj = _data.optJSONObject(i);
				Article a = new Article();
				a.setId(obj.optString("id"));
				a.setAvatar(obj.optString("avatar"));
				a.setTitle(obj.optString("title"));
				a.setView(obj.optString("views"));
				a.setTypeview(obj.optString("typeview"));
				listdata.add(a);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return listdata;
	}

	public static Article ArticleParse(JSONObject objdata) {
		Article article = new Article();
		try {
			// If data is missing, o is null and the first setter call throws, returning a blank
			// Article with no set list.
			JSONObject o = objdata.optJSONObject("data");

			article.setAvatar(o.optString("avatar"));
			article.setId(o.optString("id"));
			article.setTitle(o.optString("title"));
			article.setTypeview(o.optString("typeview"));
			article.setView(o.optString("views"));
			article.setAvatar(o.optString("avatar"));
			article.setSummary(o.optString("summary"));
			article.setWeblink(o.optString("weblink"));
			article.setDate(o.optString("date"));

			List<Set> lset = new ArrayList<Set>();
			JSONArray _listset = o.optJSONArray("set");

			// Each entry's list array is passed to Helper.ParseListSet twice, with 0 feeding
			// setYoutubelink and 1 feeding setMemelink.
			if (_listset != null && _listset.length() > 0) {
				for (int i = 0; i < _listset.length(); i++) {
					JSONObject oSet = _listset.optJSONObject(i);
					Set s = new Set();
					s.setName(oSet.optString("set"));
					s.setYoutubelink(Helper.ParseListSet(oSet.optJSONArray("list"),0));
					s.setMemelink(Helper.ParseListSet(oSet.optJSONArray("list"), 1));
					lset.add(s);
				}
			}
			// Reached only if no exception occurred, so a failure midway leaves the set list
			// unassigned.
			article.setListSet(lset);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return article;
	}

	public static List<Article> LiveParse(JSONObject objdata) {
		List<Article> listdata = new ArrayList<Article>();
		try {
			JSONArray _data = objdata.optJSONArray("data");

			if (_data != null) {
				for (int i = 0; i < _data.length(); i++) {
					JSONObject obj = _data.optJSONObject(i);
					Article a = new Article();
					a.setId(obj.optString("id"));
					a.setAvatar(obj.optString("avatar"));
					a.setTitle(obj.optString("title"));
					// The view field here holds play_time, with "0" when it is absent; type,
					// live_id and link also fall back to fixed defaults.
					a.setView(obj.optString("play_time", "0"));
					a.setType(obj.optString("type", "F5"));
					a.setLiveid(obj.optString("live_id", "0"));
					a.setWeblink(obj.optString("link", "0"));
					listdata.add(a);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return listdata;
	}

	public static List<Article> PlanParse(JSONObject objdata) {
		List<Article> listdata = new ArrayList<Article>();
		try {
			JSONArray _data = objdata.optJSONArray("data");

			if (_data != null && _data.length() > 0) {
				for (int i = 0; i < _data.length(); i++) {
					JSONObject obj = _data.optJSONObject(i);
					Article a = new Article();
					a.setId(obj.optString("id"));
					a.setAvatar(obj.optString("avatar"));
					a.setTitle(obj.optString("title"));
					a.setView(obj.optString("views"));
					// Plan items additionally carry a time string.
					a.setTime(obj.optString("time"));
					listdata.add(a);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return listdata;
	}

	public static List<Category> GetSidebarCategory(JSONObject objdata) {
		List<Category> listdata = new ArrayList<Category>();
		// The first two fixed entries precede the parsed categories, and the trailing four are
		// added after the try, so they appear even when parsing fails.
		listdata.add(new Category("0", "", "", "user", "user"));
		listdata.add(new Category("0", "Danh mục", "", "", "title"));
		try {
			JSONArray _data = objdata.optJSONArray("data");
			// A missing data array throws here, leaving only the fixed entries.
			for (int i = 0; i < _data.length(); i++) {
				JSONObject obj = _data.optJSONObject(i);
				Category a = new Category();
				a.setId(obj.optString("id"));
				a.setAvatar(obj.optString("avatar"));
				a.setName(obj.optString("name"));
				a.setBindtype("category");
				a.setType("category");

				// Each category gets its own empty child list first, so getListchild() is non-null
				// even without a chirld array.
				a.setListchild(new ArrayList<CategoryChild>());

				JSONArray _childdata = obj.optJSONArray("chirld");
				if (_childdata != null) {
					for (int j = 0; j < _childdata.length(); j++) {
						JSONObject childobj = _childdata.optJSONObject(j);
						CategoryChild child = new CategoryChild();
						child.setId(childobj.optString("id"));
						child.setName(childobj.optString("title"));
						// Children start unselected.
						child.setSelected(false);
						a.getListchild().add(child);
					}
				}

				listdata.add(a);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		listdata.add(new Category("0", "Trợ giúp", "", "", "title"));
		listdata.add(new Category("ungdung", "Ứng dụng liên quan", "",
				"ungdung", "category"));
		listdata.add(new Category("thongtin", "Thông tin liên hệ", "",
				"thongtin", "category"));
		listdata.add(new Category("thoat", "Thoát", "", "logout", "category"));
		return listdata;
	}
}
