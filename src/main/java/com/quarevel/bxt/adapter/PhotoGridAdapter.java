/*
 * Shows a photo grid in two modes. Mode 1 lists picked local images followed by an add tile, with
 * at most six tiles. Other modes show existing photos, loaded either from the photo_file of each
 * entity (sourceType 1) or from the supplied bitmaps. Taps on any tile, the add tile included, go
 * to the listener with the tile's current adapter position.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.PatrolPointRecordEntity;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.lzy.imagepicker.bean.ImageItem;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传图片Adapter
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoViewHolder> {

    private Context context;
    private List<ImageItem> images = new ArrayList<>();
    private LayoutInflater inflater;
    private int mode;//添加or查看
    /**
     * 1 uses the photo_file strings of photoEntities; any other value uses the bitmaps list.
     */
    private int sourceType;//图片来源 1接口 其他本地
    private List<PatrolPointRecordEntity.DataEntity.PatrolCheckJsonEntity.PicArrEntity> photoEntities;
    private List<Bitmap> bitmaps;
    private int position;

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView imageView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
        }
    }

    public PhotoGridAdapter(Context context, List<ImageItem> images, int mode, int sourceType, List<PatrolPointRecordEntity.DataEntity.PatrolCheckJsonEntity.PicArrEntity> photoEntities, List<Bitmap> bitmaps) {
        this.inflater = LayoutInflater.from(context);
        this.images = images;
        this.context = context;
        this.bitmaps = bitmaps;
        this.photoEntities = photoEntities;
        this.sourceType = sourceType;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        if (mode == 1) {
            // Null images gives 1 (only the add tile), 3 images give 4, and 6 images give 6, so
            // the add tile disappears at the cap.
            return images == null ? 1 : images.size() == 6 ? 6 : images.size() + 1;
        } else {
            // Counts photoEntities when non-null, else bitmaps, else 0.
            return photoEntities != null ? photoEntities.size() : bitmaps != null ? bitmaps.size() : 0;
        }
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, int position) {
        if (mode == 1) {
            if (isAddButton(holder.getAdapterPosition())) {
                holder.imageView.setImageResource(R.drawable.add_photo_selector1);
            } else {
                ImageItem item = images.get(holder.getAdapterPosition());
                // A local file path is turned into a file URI string for the image loader.
                String imagePath = Uri.fromFile(new File(item.path)).toString();
                BXTImageLoader.setImageView(imagePath, holder.imageView);
            }
        } else {
            if (sourceType == 1) {
                if (photoEntities != null && photoEntities.size() > 0) {
                    String imagePath = photoEntities.get(holder.getAdapterPosition()).getPhoto_file();
                    BXTImageLoader.setImageView(imagePath, holder.imageView);
                }
            } else {
                if (bitmaps != null && bitmaps.size() > 0) {
                    holder.imageView.setImageBitmap(bitmaps.get(holder.getAdapterPosition()));
                }
            }
        }
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Reads the adapter position at tap time, so it matches the current layout
                    // even after items shift.
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_publish, parent, false);
        PhotoViewHolder viewHolder = new PhotoViewHolder(view);
        viewHolder.imageView = (RoundedImageView) view.findViewById(R.id.item_grid_image);
        return viewHolder;
    }

    private boolean isAddButton(int position) {
        // The add tile sits just after the last image. With six images no position reaches 6, so
        // no tile is treated as the add tile.
        return position == (images == null ? 0 : images.size());
    }

    /**
     * Reuses PatrolPointAdapter's listener interface for tile taps.
     */
    private PatrolPointAdapter.OnItemClickListener itemClickListener;

    public void setOnItemClickListener(PatrolPointAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Stored for callers only; binding does not read it.
     */
    public void setPosition(int position) {
        this.position = position;
    }
}
