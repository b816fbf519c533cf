/*
 * Generic RecyclerView adapter that shows a list of data items followed by one footer row, leaving
 * subclasses to fill item rows through convert. Item rows use view type 0 and the footer uses -3.
 * updateShowDialog shows or hides the footer, and the last footer view created is kept in a field
 * for that. Under a StaggeredGridLayoutManager, item heights are chosen at random and the shown
 * footer is stretched across all columns.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarevel.bxt.R;
import com.quarevel.bxt.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFooterAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    /**item的布局文件**/
    protected int layoutRes;
    /**数据存储**/
    protected List<T> items;
    protected Context context;
    /**加载提示状态 0:隐藏提示语**/
    private int loadState = 0;
    private View footerView;
    protected LayoutInflater inflater;

    /**
     * Candidate item heights in pixels, used only under a staggered grid.
     */
    private List<Integer> sizes;

    private ItemClickListener itemClickListener;

    private RecyclerView recyclerView;

    public BaseFooterAdapter(Context context, int layoutRes, List<T> items, RecyclerView recyclerView) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutRes = layoutRes;
        this.items = items;
        this.recyclerView = recyclerView;

        initSizes(3);
    }

    /**
     * Fills the list with exactly three heights: 400, 600 and 800.
     */
    private void initSizes(int count) {
        sizes = new ArrayList<>();
        sizes.add(400);
        sizes.add(600);
        sizes.add(800);
    }

    /**
     * 获取holder对应的position
     */
    protected int getHolderPosition(RecyclerView.ViewHolder holder) {
        // Can return RecyclerView.NO_POSITION while a layout update is pending; the click handlers
        // below check for it.
        return holder.getAdapterPosition();
    }

    /**
     * 监听对应的viewholder
     */
    protected void setClickListeners(final ViewGroup parent, final CommonViewHolder holder, int viewType) {
        // Subclasses can override isClickable to skip listeners for some view types; the base
        // version accepts all of them.
        if (!isClickable(viewType)) return;

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so a listener set after the rows were
                // created still works.
                if (itemClickListener != null) {
                    int holderPosition = getHolderPosition(holder);
                    if (holderPosition == RecyclerView.NO_POSITION) return;
                    // The position is resolved when clicked rather than when bound, so it follows
                    // items that have moved.
                    itemClickListener.onItemClick(parent, v, items.get(holderPosition), holderPosition);
                }
            }
        });
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) {
                    int holderPosition = getHolderPosition(holder);
                    if (holderPosition == RecyclerView.NO_POSITION) return false;
                    // Returning the listener's result tells the view whether the long click was
                    // consumed.
                    return itemClickListener.onItemLongClick(parent, v, items.get(holderPosition), holderPosition);
                }
                return false;
            }
        });
    }

    protected boolean isClickable(int viewType) { return true; }

    public abstract void convert(CommonViewHolder helper, T item);

    @Override
    public int getItemCount() {
        // The extra row is the footer, so an empty list still has one row.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position from items.size() onward is treated as the footer.
        if (position >= items.size()) {
            return -3;
        }

        return 0;
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {

        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            final ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // Under a staggered grid, each bind gives the item a height picked from 400, 600 or
            // 800 px. The footer position keeps its own height. Heights change when an item is rebound.
            if (position < items.size()) {
                layoutParams.height = sizes.get((int) (Math.random() * 3));
            }
            holder.itemView.setLayoutParams(layoutParams);

            // The holder's position is updated only under a staggered grid.
            holder.updatePosition(position);
        }

        // The footer row is never passed to convert.
        if (items.size() > 0 && position < items.size()) {
            convert(holder, items.get(position));
        }
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 0) {
            final CommonViewHolder holder = CommonViewHolder.get(context, null, parent, layoutRes, -1);
            setClickListeners(parent, holder, viewType);
            return holder;

        } else {
            // Each footer creation replaces footerView, so updateShowDialog affects only the most
            // recently created one.
            footerView = LayoutInflater.from(context).inflate(R.layout.listview_footer, parent, false);

            CommonViewHolder holder = new CommonViewHolder(context, footerView, parent, -1);

            // A new footer starts hidden while loadState is 0, matching the last state passed in.
            if (loadState == 0) footerView.setVisibility(View.GONE);
            return holder;
        }
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    /**
     * 更新加载状态
     */
    public void updateShowDialog(int loadState) {
        // Stored so that a footer created later starts with the right visibility.
        this.loadState = loadState;

        if (loadState == 0) {
            if (footerView != null) {
                footerView.setVisibility(View.GONE);
            }
        } else if (footerView != null) {
            footerView.setVisibility(View.VISIBLE);

            // Under a staggered grid, the visible footer gets a fixed 50dp height and full span so
            // it sits below all columns.
            if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                final ViewGroup.LayoutParams layoutParams = footerView.getLayoutParams();
                layoutParams.height = DensityUtils.dip2px(context, 50.0F);
                footerView.setLayoutParams(layoutParams);

                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }
        }
    }
}
