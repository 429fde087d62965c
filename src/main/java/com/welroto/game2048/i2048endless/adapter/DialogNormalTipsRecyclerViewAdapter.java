/*
 * Feeds a RecyclerView from a list of Ad_Bean: onCreateViewHolder builds each row in code as a
 * bare centred TextView, the ViewHolder keeps that same view as tv_content, and onBindViewHolder
 * fills it for one position. The list is held by reference, so changes to it show only after the
 * caller notifies the adapter.
 */
package com.welroto.game2048.i2048endless.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welroto.game2048.i2048endless.util.comm.PUtils;
import com.welroto.game2048.i2048endless.util.entity.Ad_Bean;

import java.util.List;

/**
 * The text links of the tips dialogs: each item shows the Ad_Bean's adcontent in its
 * adcontentColor, and a click opens its adlink (Intent.ACTION_VIEW).
 */
public class DialogNormalTipsRecyclerViewAdapter extends RecyclerView.Adapter<DialogNormalTipsRecyclerViewAdapter.ViewHolder> {

    private final List<Ad_Bean> mList;

    public DialogNormalTipsRecyclerViewAdapter(List<Ad_Bean> list) {
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        // 8 dp turned into pixels, with the fraction cut off by the cast: density 2.0 gives 16 px,
        // and density 2.625 gives 21 px.
        int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // bean is final so the click listener below can capture it; rebinding a recycled holder
        // replaces the listener with one for the new position.
        final Ad_Bean bean = mList.get(position);
        holder.tv_content.setText(bean.getAdcontent());
        // A missing or malformed colour ("-1" by default) keeps the TextView's own colour.
        try {
            holder.tv_content.setTextColor(Color.parseColor(bean.getAdcontentColor()));
        } catch (Exception e) {
            // not a colour: ignored
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PUtils.openInBrowser(v.getContext(), bean.getAdlink());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_content;

        public ViewHolder(View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder makes the item view itself a TextView.
            tv_content = (TextView) itemView;
        }
    }
}
