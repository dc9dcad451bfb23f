/*
 * Holds the item view's child with id text, found once when the holder is built.
 */
package com.hk.solmebex.colorptrn.ptrn;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hk.solmebex.R;

public class PatternItemViewHolder extends RecyclerView.ViewHolder {
    public final View textView;

    public PatternItemViewHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.text);

    }
}
