/*
 * Backs a GridView with a list of drawable resource ids, one cell per id. getView inflates
 * pattern_image_item only when no recycled view is offered, and it always sets the cell's
 * imgPattern image. A reused cell therefore shows the drawable for its new position.
 */
package com.hk.solmebex.colorptrn.img;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.hk.solmebex.R;

import java.util.ArrayList;

/**
 * GridView cells of texture thumbnails, one drawable id each.
 */
public class GridViewAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept as the caller's list, not copied, so getCount and getItem read its current contents on
     * each call.
     */
    private ArrayList<Integer> drawableIds;

    public GridViewAdapter(Context context, ArrayList<Integer> drawableIds) {
        this.context = context;
        this.drawableIds = drawableIds;
    }

    @Override
    public int getCount() {
        return drawableIds.size();
    }

    @Override
    public Object getItem(int position) {
        return drawableIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.pattern_image_item, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.imgPattern)).setImageResource(drawableIds.get(position));
        return convertView;
    }
}
