/*
 * Shows one cell per int in itemColors and uses each value as that cell's background colour. The
 * array is kept as given and must be non-null, since getItemCount reads its length. Taps on a cell
 * go to the listener set through setOnItemClickListener, with the holder and its position, and are
 * ignored when no listener is set.
 */
package com.hk.solmebex.colorptrn.ptrn;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hk.solmebex.R;

import java.util.ArrayList;

public class RecyclerViewChildAdapter extends RecyclerView.Adapter<RecyclerViewChildAdapter.ItemHolder>{
    private LayoutInflater layoutInflater;
    private int [] itemColors ;
    private ArrayList<Integer> colors;
    public RecyclerViewChildAdapter(Context context,int [] itemColors)
    {
        layoutInflater = LayoutInflater.from(context);
        this.itemColors = itemColors;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.pattren_layout_item,parent,false);
        return new ItemHolder(view,this);
    }
    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // The int is used as an ARGB colour, the form setBackgroundColor takes.
        holder.textItemName.setBackgroundColor(itemColors[position]);
    }
    @Override
    public int getItemCount() {
        // The item count follows the array length, so an empty array shows no cells.
        return itemColors.length;
    }

    public interface OnItemClickListener{
        void onItemClick(ItemHolder item, int position);
    }
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemClickListener getOnItemClickListener(){
        return onItemClickListener;
    }

    public static class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView textItemName;
        private RecyclerViewChildAdapter parent;
        public ItemHolder(View itemView,RecyclerViewChildAdapter parent){
            super(itemView);
            // The whole cell view takes the click and forwards it through the adapter.
            itemView.setOnClickListener(this);
            this.parent = parent;
            textItemName= (TextView)itemView.findViewById(R.id.item_name);
        }

        @Override
        public void onClick(View view) {
            OnItemClickListener listener = parent.getOnItemClickListener();
            if (listener != null){
                // The position is read when clicked, so it matches the cell's current place.
                listener.onItemClick(this, getPosition());

            }

        }
    }
}
