/*
 * Supplies a list view with one row per File in a fixed array, each row showing a shortened name,
 * a folder or file icon and a delete icon. Rows are recycled: getView inflates fileman_list only
 * for a new row and keeps its three child views in a ViewHolder stored as the view's tag. Tapping
 * a delete icon hands a File to the registered TextDElInterface, so setTextDElInterface must be
 * called before any delete icon is tapped.
 */
package com.hk.solmebex.keyboards;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hk.solmebex.R;

import java.io.File;

public class FileManAdapter extends BaseAdapter{

	/**
	 * Backing array: its length is the row count and positions index it directly, so it must not
	 * be null.
	 */
	private File[] files;
	private Context context;
	TextDElInterface textDElInterface;
	public void setTextDElInterface(TextDElInterface textDElInterface){
		this.textDElInterface=textDElInterface; 
	}
	
	public FileManAdapter(Context c,File[] fileList){
		files = fileList;
		context = c;
	}
	
	@Override
	public int getCount() {
		return files.length;
	}

	@Override
	public Object getItem(int position) {
		return files[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null){
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.fileman_list, parent,false);
			viewHolder = new ViewHolder();
			viewHolder.tvItemName = (TextView)convertView.findViewById(R.id.list_item_textview);
			viewHolder.ivItemIcon = (ImageView)convertView.findViewById(R.id.list_item_icon_imageview);
			viewHolder.ivItemDel = (ImageView)convertView.findViewById(R.id.list_item_del);
			convertView.setTag(viewHolder);
		}
		else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		
		File obj = files[position];
		// For example "notes.txt" (9 characters) shows as "notes...", and "ab" shows as "...".
		int length = obj.getName().length();
		// drop the last four characters (the extension) and mark the name as shortened; a shorter
		// name is dropped whole
		String fileName = obj.getName().substring(0,Math.max(0,length-4))+"...";
		
		viewHolder.tvItemName.setText(fileName);
		viewHolder.ivItemIcon.setImageResource(obj.isDirectory()?R.drawable.ic_dir:R.drawable.ic_file);
		// The listener is set again on every bind, so a recycled row acts on the file now at its
		// position, not the one it showed before.
		viewHolder.ivItemDel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The File is rebuilt from the external storage root, the PhotexWork folder and
				// this entry's name rather than taken from the array itself.
				File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/PhotexWork/" + files[position].getName());
				textDElInterface.textDelete(v,f);
			}
		});
		
		return convertView;
	}
	
	public interface TextDElInterface {
		void textDelete(View v,File f);
	}

	private class ViewHolder{
		private TextView tvItemName;
		private ImageView ivItemIcon;
		private ImageView ivItemDel;
	}
}
