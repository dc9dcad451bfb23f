/*
 * Binds an int array of colours to a RecyclerView as a row of swatches and reports taps through an
 * optional listener. Each holder keeps a reference back to this adapter and asks it for the
 * current listener at tap time, so setOnItemClickListener can be called before or after items are
 * shown.
 */
package com.hk.solmebex.colorptrn;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hk.solmebex.R;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ItemHolder>
{
	private LayoutInflater layoutInflater;
	private int []itemColors;
	private OnItemClickListener onItemClickListener;
	public RecyclerViewAdapter(Context context,int[] itemColors)
	{
		layoutInflater=LayoutInflater.from(context);
		this.itemColors=itemColors;
	}

	@Override
	public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view=layoutInflater.inflate(R.layout.pattren_layout_item,parent,false);
		ItemHolder itemHolder= new ItemHolder(view,this);

		return itemHolder;
	}

	@Override
	public void onBindViewHolder(ItemHolder holder, int position) {

		GradientDrawable itemDrawable =new GradientDrawable();

		// The swatch whose position equals ColorActivity.clicked_position gets a 4-pixel grey
		// border. A fresh GradientDrawable is built on every bind, so a recycled view never keeps
		// the border from an earlier item.
		if(position==ColorActivity.clicked_position)
		{
			itemDrawable.setColor(itemColors[position]);
			itemDrawable.setStroke(4, Color.GRAY);
			holder.textItemName.setBackgroundDrawable(itemDrawable);

		}
		else
		{
			itemDrawable.setColor(itemColors[position]);
			holder.textItemName.setBackgroundDrawable(itemDrawable);
		}

	}

	@Override
	public int getItemCount() {
		// There is one swatch per array entry, so an empty array shows nothing.
		return itemColors.length;
	}


	public static interface OnItemClickListener
	{
		public void onItemClick(ItemHolder itemHolder,int position);
	}
	public  static  class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

		TextView textItemName;
		private RecyclerViewAdapter parent;

		public ItemHolder(View itemView,final RecyclerViewAdapter parent) {
			super(itemView);
			itemView.setOnClickListener(this);
			this.parent=parent;
			textItemName=(TextView)itemView.findViewById(R.id.item_name);
		}

		@Override
		public void onClick(View v) {
			// The listener is looked up on each click, not at construction; with no listener set,
			// the tap is ignored.
			final OnItemClickListener onItemClickListener=parent.getOnItemClickListener();
			if(onItemClickListener!=null)
			{
				onItemClickListener.onItemClick(this,getPosition());
			}
		}
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener){
		this.onItemClickListener=onItemClickListener;
	}

	public OnItemClickListener getOnItemClickListener() {
		return onItemClickListener;
	}
}
