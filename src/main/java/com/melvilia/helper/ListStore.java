package com.melvilia.helper;

import android.content.Context;

import com.melvilia.common.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从 list0.json 读取的list
 */
public class ListStore {
    private static ListStore instance = null;
    public JSONArray list;
    public static JSONObject json0;

    private ListStore() {
    }

    public static ListStore getInstance() {
        if (instance == null)
            instance = new ListStore();
        return instance;
    }

    public void loadList(Context context) {
        String content = AppUtils.readFileContent(context, "list0.json");
        try {
            JSONObject json = new JSONObject(content);
            list = json.optJSONArray("list");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
