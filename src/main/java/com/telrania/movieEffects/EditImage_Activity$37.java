/*
 * Turns a category-list JSON response into Category objects and appends them to the activity's
 * layerItems. The frame grid's click handler later reads layerItems by adapter position to pick a
 * category id. Each entry's image path is prefixed with the response-level imageUrl.
 */
package com.telrania.movieEffects;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class EditImage_Activity$37 implements Response.Listener<JSONObject> {
    final EditImage_Activity activity;

    EditImage_Activity$37(EditImage_Activity editImage_Activity) {
        this.activity = editImage_Activity;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            String imageurl = response.getString("imageUrl");
            String appurl = response.getString("categories");
            System.out.println("ICONURLLLL" + String.valueOf(imageurl));
            System.out.println("APPURLLLL" + String.valueOf(appurl));
            JSONArray categories = response.getJSONArray("categories");
            for (int i = 0; i < categories.length(); i++) {
                Category category = new Category();
                JSONObject jsonCategory = categories.getJSONObject(i);
                // Each field is set only when its key exists, so a missing key leaves that
                // Category field at its default.
                if (jsonCategory.has("name")) {
                    category.name = jsonCategory.getString("name");
                }
                if (jsonCategory.has("version")) {
                    category.version = jsonCategory.getString("version");
                }
                if (jsonCategory.has("image")) {
                    // Plain concatenation with no separator added: imageUrl "base/" and image
                    // "a.png" give "base/a.png".
                    category.image = imageurl + jsonCategory.getString("image");
                }
                if (jsonCategory.has("packageId")) {
                    category.packageId = jsonCategory.getString("packageId");
                }
                if (jsonCategory.has("id")) {
                    category.id = jsonCategory.getString("id");
                }
                this.activity.layerItems.add(category);
            }
        } catch (JSONException e) {
            // A missing top-level key or wrong type ends parsing here, and any categories appended
            // before the failure stay in layerItems.
            e.printStackTrace();
        }
    }
}
