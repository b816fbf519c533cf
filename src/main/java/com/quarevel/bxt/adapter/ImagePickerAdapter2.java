/*
 * Lists picked images in a RecyclerView followed by a trailing add-picture cell, with at most six
 * images. Each image cell loads its picture from the remote URL or, when that is null, from the
 * local file path. In mode 2 each image cell also shows a delete mark, which removes the image
 * from the shared list and reports the position to a DeleteListener. Taps on any cell, including
 * the add cell, go to the ItemClickListener with the holder's adapter position.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.ui.approve.DeleteListener;
import com.quarevel.bxt.ui.approve.ItemClickListener;
import com.lzy.imagepicker.bean.ImageItem;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePickerAdapter2 extends RecyclerView.Adapter<ImagePickerAdapter2.ImageViewHolder> {

    private List<ImageItem> items = new ArrayList<>();
    private LayoutInflater inflater;
    private int position;
    private Context context;

    //最后一个添加图片的item的点击监听
    private ItemClickListener itemClickListener;
    private DeleteListener deleteListener;
    private int mode;

    //绑定数据
    public ImagePickerAdapter2(Context context, List<ImageItem> data, int mode) {
        inflater = LayoutInflater.from(context);
        // The list is kept by reference, so removals made here change the caller's list, and
        // getImages returns that same list.
        this.items = data;
        this.context = context;
        this.mode = mode;
    }

    //根据postion判断是否是最后一个
    private boolean isAddPosition(int position) {
        // The add cell sits at index size. With 3 images, positions 0–2 are pictures and position
        // 3 is the add cell. A null list makes position 0 the add cell.
        int size = items == null ? 0 : items.size();
        return position == size;
    }

    public List<ImageItem> getImages() {
        return items;
    }

    @Override
    public int getItemCount() {
        // A null list shows only the add cell. At six images the add cell is dropped, so positions
        // 0–5 are all pictures and isAddPosition never matches. Otherwise one extra cell is added
        // for it, for example 4 images give 5 cells.
        if (items == null) {
            return 1;
        } else if (items.size() == 6) {  //最多6张
            return 6;
        } else {
            return items.size() + 1;
        }
    }

    public int getPosition() {
        return position;
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView image;
        private ImageView deleteMark;

        public ImageViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.approval_add_pic_item, parent, false);
        ImageViewHolder holder = new ImageViewHolder(view);
        holder.image = (RoundedImageView) view.findViewById(R.id.item_grid_image);
        holder.deleteMark = (ImageView) view.findViewById(R.id.delete_markView);
        return holder;
    }


    @Override
    public void onBindViewHolder(final ImageViewHolder holder, int position) {
        // The adapter position is used instead of the position parameter, so the add-cell test and
        // the item lookup both reflect the holder's current place in the list.
        if (isAddPosition(holder.getAdapterPosition())) {
            //添加图片的按钮的图标
            holder.image.setImageResource(R.drawable.add_photo_selector1);
            // The add cell never shows a delete mark, even when its holder was previously bound to
            // an image in mode 2.
            holder.deleteMark.setVisibility(View.GONE);
        } else {
            ImageItem item = items.get(holder.getAdapterPosition());
            // urlPath takes priority. Only when it is null is the local path turned into a file
            // URI string for the loader.
            BXTImageLoader.setImageView(item.urlPath == null ? Uri.fromFile(new File(item.path)).toString() : item.urlPath, holder.image);
            if (mode == 2) {
                holder.deleteMark.setVisibility(View.VISIBLE);
                holder.deleteMark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ignores clicks on a holder that is no longer bound to an adapter
                        // position, for example during a removal animation.
                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        items.remove(holder.getAdapterPosition());
                        if (deleteListener != null) {
                            deleteListener.delete(holder.getAdapterPosition());
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        }
        // This listener is attached to every cell, and the clicked position is read when the click
        // happens rather than when the cell is bound.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //回调activity的照片处理的展示页面
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    //删除附件
    public void setOnDeleteListener(DeleteListener listener) {
        this.deleteListener = listener;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
