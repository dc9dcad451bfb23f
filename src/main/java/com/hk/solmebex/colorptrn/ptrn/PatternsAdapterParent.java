/*
 * Lists rows of colour patterns, each row a horizontal RecyclerView of colour cells. For each row,
 * onBindViewHolder builds a RecyclerViewChildAdapter from the first int array in that row's list
 * and attaches click support to the inner list. Tapping any cell records the row in the static
 * positionClickedParent and tells the ParentItemClickedListener which row was picked. Tapping the
 * row's own view goes to the OnItemClickListener instead.
 */
package com.hk.solmebex.colorptrn.ptrn;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hk.solmebex.R;
import com.hk.solmebex.colorptrn.bg.GradientItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class PatternsAdapterParent extends RecyclerView.Adapter<PatternsAdapterParent.ItemHolder>{
    private LayoutInflater layoutInflater;
    /**
     * One List per row; only its element 0 is shown, so each list needs at least one array.
     */
    private ArrayList<List<int[] >> list ;
    private Context context;
   /**
    * Static, so every instance shares it; it holds the row of the last cell tapped and is 0 before
    * any tap.
    */
   public static int positionClickedParent = 0;
    public PatternsAdapterParent(Context context,ArrayList<List<int[]>> list)
    {
        layoutInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }
    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.pattern_item_recy,parent,false);
        return new ItemHolder(view,this);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        holder.recyclerViewItem.setHasFixedSize(true);
        // A new layout manager and child adapter are made on every bind, so a recycled row shows
        // only the colours of its new position.
        holder.recyclerViewItem.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        final RecyclerViewChildAdapter adapter=new RecyclerViewChildAdapter(context,list.get(position).get(0));
        holder.recyclerViewItem.setAdapter(adapter);
        GradientItemClickSupport.addTo(holder.recyclerViewItem).setOnItemClickListener(new GradientItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int childPosition, View v) {
                // position is the row index captured at bind time; the tapped cell's childPosition
                // is not passed on.
                positionClickedParent = position;
                if (parentItemClickedListener != null) {
                    parentItemClickedListener.onParentItemClicked(position);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener{
        void onItemClick(ItemHolder item, int position);
    }
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Null until set, in which case cell taps only update positionClickedParent.
     */
    private ParentItemClickedListener parentItemClickedListener;

    public void setParentItemClickedListener(ParentItemClickedListener parentItemClickedListener) {
        this.parentItemClickedListener = parentItemClickedListener;
    }

    public OnItemClickListener getOnItemClickListener(){
        return onItemClickListener;
    }

    public interface ParentItemClickedListener{
        public void onParentItemClicked(int position);
    }

    public static class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
       RecyclerView recyclerViewItem;
        private PatternsAdapterParent parent;
        public ItemHolder(View itemView,PatternsAdapterParent parent){
            super(itemView);
            itemView.setOnClickListener(this);
            this.parent = parent;
            recyclerViewItem = (RecyclerView)itemView.findViewById(R.id.recyclerViewChild);
        }
        @Override
        public void onClick(View view) {
            OnItemClickListener listener = parent.getOnItemClickListener();
            if (listener != null){
                // getPosition is read at click time, giving the row's current index.
                listener.onItemClick(this, getPosition());

            }

        }
    }
}
