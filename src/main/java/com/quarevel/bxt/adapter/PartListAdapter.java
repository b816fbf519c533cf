/*
 * Lists spare parts. Each row shows the name, a thumbnail of the first photo when one exists, the
 * code, the model number, the sale price in yuan and the stock on hand with its unit. Rows are
 * recycled through a holder kept in the view tag. Tapping the thumbnail gathers the full-size
 * photo file of every photo of that part into a string array. It then opens PicBrowseActivity from
 * the adapter's context, passing the array under the "images" extra.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.PartListEntity;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.ui.PicBrowseActivity;

import java.util.List;

public class PartListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<PartListEntity.DataEntity> parts;
    private Context context;

    public PartListAdapter(Context context, List<PartListEntity.DataEntity> parts) {
        this.context = context;
        this.parts = parts;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Count follows the parts list, which must be non-null.
        return parts.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        PartViewHolder viewHolder;

        if (view==null){
            view = inflater.inflate(R.layout.item_my_parts,null);

            viewHolder = new PartViewHolder();
            viewHolder.nameView = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.picView = (ImageView) view.findViewById(R.id.iv_part_pic);
            viewHolder.houseView = (TextView) view.findViewById(R.id.tv_house);
            viewHolder.serialView = (TextView) view.findViewById(R.id.tv_serial_number);
            viewHolder.modelView = (TextView) view.findViewById(R.id.tv_model);
            viewHolder.priceView = (TextView) view.findViewById(R.id.tv_price);
            viewHolder.remainView = (TextView) view.findViewById(R.id.tv_remain);

            view.setTag(viewHolder);
        }else {
            viewHolder = (PartViewHolder) view.getTag();
        }

        final PartListEntity.DataEntity part = parts.get(i);
        viewHolder.nameView.setText(part.getName());

        // A null or empty photo list hides the thumbnail. Otherwise only the first photo's
        // thumbnail file is loaded; with three photos, only index 0's thumbnail shows.
        if (part.getPic_arr()!=null && (part.getPic_arr().size() > 0)){
            viewHolder.picView.setVisibility(View.VISIBLE);
            BXTImageLoader.setImageView(part.getPic_arr().get(0).getPhoto_thumb_file(), viewHolder.picView);
        }else {
            viewHolder.picView.setVisibility(View.GONE);
        }

        // The listener is replaced on each bind. Because part is final and captured here, the
        // click uses the part bound at this position.
        viewHolder.picView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The array is sized to the photo list at click time and filled in order, so the
                // browser gets every full-size photo, not just the one whose thumbnail is shown.
                String[] str = new String[part.getPic_arr().size()];
                for (int i=0;i<part.getPic_arr().size();i++){
                    str[i] = part.getPic_arr().get(i).getPhoto_file();
                }
                Intent intent = new Intent(context,PicBrowseActivity.class);
                // The receiving activity reads the array under this "images" key.
                intent.putExtra("images", str);
                context.startActivity(intent);
            }
        });

        viewHolder.serialView.setText(part.getCode());
        viewHolder.modelView.setText(part.getModel_number());
        // The price is shown with a 元 suffix; a price of 12 becomes "12元".
        viewHolder.priceView.setText(part.getSale_price() + "元");
        // Stock and unit are joined with a space; 4 and "pcs" give "4 pcs".
        viewHolder.remainView.setText(part.getOn_stock_num() + " " + part.getUnit_name());

        return view;
    }

    public class PartViewHolder{
        public ImageView picView;
        public TextView nameView;
        public TextView serialView;
        public TextView modelView;
        public TextView priceView;
        public TextView remainView;
        public TextView houseView;
    }
}
