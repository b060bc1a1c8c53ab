// Stand-in for the sticker library's FontsAdapter: a list of font names, each shown in its own
// typeface.
package com.TextSticker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class FontsAdapter extends ArrayAdapter<String> {
    private final FontProvider fonts;

    public FontsAdapter(Context context, List<String> names, FontProvider fonts) {
        super(context, android.R.layout.simple_list_item_1, names);
        this.fonts = fonts;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setTypeface(fonts.typeface(getItem(position)));
        return row;
    }
}
