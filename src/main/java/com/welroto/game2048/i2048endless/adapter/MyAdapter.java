package com.welroto.game2048.i2048endless.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Spinner adapter showing each string of the list as one row, with the platform's spinner item
 * layouts (used for the row and column pickers of DialogNormalTips_seting).
 */
public class MyAdapter extends BaseAdapter {

    private final List<String> mList;
    private final Context mContext;

    public MyAdapter(List<String> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow the row position rather than the string it
        // holds.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindText(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindText(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    // Both platform layouts are a single TextView.
    private View bindText(int position, View convertView, ViewGroup parent, int layoutId) {
        // convertView is reused when one is given, and a new view is inflated only otherwise.
        // Passing attachToRoot false leaves adding the view to the parent to the caller.
        TextView textView = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(layoutId, parent, false));
        textView.setText(mList.get(position));
        return textView;
    }
}
