/*
 * Parses a sticker-list JSON response into Sticker objects appended to the activity's remoteItems,
 * then calls showFrameDialog(6) once all entries are in. The frame grid's click handler clears
 * remoteItems before calling fetchRemoteConfig.
 */
package com.telrania.movieEffects;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class EditImage_Activity$39 implements Response.Listener<JSONObject> {
    final EditImage_Activity activity;

    EditImage_Activity$39(EditImage_Activity editImage_Activity) {
        this.activity = editImage_Activity;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            String imageurl = response.getString("imageUrl");
            String appurl = response.getString("stickers");
            System.out.println("ICONURLLLL" + String.valueOf(imageurl));
            System.out.println("APPURLLLL" + String.valueOf(appurl));
            JSONArray stickers = response.getJSONArray("stickers");
            for (int i = 0; i < stickers.length(); i++) {
                Sticker sticker = new Sticker();
                JSONObject jsonSticker = stickers.getJSONObject(i);
                if (jsonSticker.has("name")) {
                    sticker.name = jsonSticker.getString("name");
                }
                // Optional keys are copied only when present, so absent ones leave the Sticker
                // field at its default.
                if (jsonSticker.has("changeTag")) {
                    sticker.changeTag = jsonSticker.getString("changeTag");
                }
                if (jsonSticker.has("image")) {
                    // Concatenated without a separator, so imageUrl must end where the relative
                    // image path begins, e.g. "base/" + "s.png".
                    sticker.image = imageurl + jsonSticker.getString("image");
                }
                if (jsonSticker.has("productId")) {
                    sticker.productId = jsonSticker.getString("productId");
                }
                this.activity.remoteItems.add(sticker);
            }
            // Reached only when every entry parsed; a JSONException skips the dialog but keeps the
            // stickers already added.
            this.activity.showFrameDialog(6);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
