/*
 * Feeds a two-dimensional table widget with device run readings. Row 0 holds column titles, column
 * 0 holds row labels, cell (0,0) is a clickable title, and every other cell shows a reading.
 * getItemViewType picks the cell kind from the coordinates, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder sends each cell to one bind method per kind. Data arrives
 * through setters as parallel lists: row labels and content rows are indexed by row - 1, while
 * column titles, max strings and each content row's entries are indexed by column - 1. The clicked
 * flag is shared by the title cell's click handler and its arrow icon.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.CellBean;
import com.quarevel.bxt.entity.DeviceRunSubEntity;
import com.quarevel.bxt.widgets.excel.TableAdapter;

import java.util.ArrayList;
import java.util.List;

public class DeviceRunTableAdapter extends TableAdapter {
    /**
     * Row labels: entry row - 1 fills table row row, so the table has one more row than this list.
     */
    private List<CellBean> leftInfoList;
    /**
     * One string per data column, indexed like topInfoList and shown in the maxText of header and
     * content cells.
     */
    private List<String> maxStrList;
    private List<String> topInfoList;
    /**
     * The outer list holds one entry per data row and the inner list one entry per column, so cell
     * (row, column) reads contentList.get(row - 1).get(column - 1).
     */
    private List<List<DeviceRunSubEntity>> contentList;
    /**
     * true draws the device_order arrow and false the device_reverse arrow. It flips on each
     * title-cell click and can also be set with setClicked.
     */
    private boolean clicked;

    private View.OnClickListener leftTopClickListener;
    private Context context;

    /**
     * Starts with empty lists so the counts and bind guards work before any setter runs. At that
     * point getRowCount is 1 and getColumnCount is 0.
     */
    public DeviceRunTableAdapter(Context context) {
        leftInfoList = new ArrayList<>();
        topInfoList = new ArrayList<>();
        contentList = new ArrayList<>();
        maxStrList = new ArrayList<>();
        clicked = false;
        this.context = context;
    }

    /**
     * 绘制最左边栏数据
     *
     * @param row        行
     * @param viewHolder item的ViewHolder
     */
    private void bindLeftCell(int row, LeftViewHolder viewHolder) {
        if (leftInfoList != null && leftInfoList.size() > 0) {
            // row is at least 1 here, because getItemViewType sends only column 0 cells with row
            // above 0 to this method.
            CellBean info = leftInfoList.get(row - 1);
            if (info != null && row > 0) {
                viewHolder.roomTypeText.setText(info.getTitle());
                viewHolder.roomNameText.setText(info.getDes());
                viewHolder.nameText.setText(info.getName());

                // Odd rows get device_params and even rows get white, so row 1 is tinted and row 2
                // is white. bindContentCell uses the same rule, so a whole row shares one stripe.
                if (row % 2 != 0) {
                    viewHolder.itemView.setBackgroundResource(R.color.device_params);
                } else {
                    viewHolder.itemView.setBackgroundResource(R.color.white);
                }

            }
        }
    }

    /**
     * 绘制最上层数据
     *
     * @param column     列
     * @param viewHolder item的ViewHolder
     */
    private void bindTopCell(int column, TopViewHolder viewHolder) {
        if (topInfoList != null && topInfoList.size() > 0) {
            // column is at least 1 here, and both topInfoList and maxStrList need an entry at
            // column - 1.
            String title = topInfoList.get(column - 1);
            // Nothing is bound until maxStrList has entries, so the header waits for setMaxStr as
            // well as setTopInfoList.
            if (title != null && column > 0&&maxStrList.size()>0) {
                viewHolder.maxText.setText(maxStrList.get(column-1));
                viewHolder.titleText.setText(title);
            }
        }
    }

    /**
     * 设置内容部分数据
     *
     * @param row        行
     * @param column     列
     * @param viewHolder 内容的ViewHolder
     */
    private void bindContentCell(int row, int column, ContentViewHolder viewHolder) {
        if (contentList != null && contentList.size() > 0) {
            DeviceRunSubEntity subEntity = null;
            // contentList needs an entry for every label row. An empty inner list leaves subEntity
            // null, and the cell keeps whatever it showed before.
            List<DeviceRunSubEntity> list = contentList.get(row - 1);
            if (list.size() > 0) {
                subEntity = list.get(column - 1);
            }

            if (subEntity != null) {
                String max = "";
                if (maxStrList.size() > 0) {
                    // With no max strings set, max stays "" and the title is chosen below.
                    max = maxStrList.get(column - 1);
                }
                String top = topInfoList.get(column - 1);
                // Shows the longer of the two strings. For max "123.45" (6 chars) and title "Temp"
                // (4 chars), maxText gets "123.45"; on a tie the title is used.
                viewHolder.maxText.setText(max.length() > top.length() ? max : top);
                viewHolder.contentText.setText(subEntity.getValue());

                // is_warning must not be null. A value of "1" turns the reading red.
                if (subEntity.getIs_warning().equals("1")) {
                    viewHolder.contentText.setTextColor(ContextCompat.getColor(context, R.color.custom_red));
                } else {
                    // Restores the colors captured when the holder was created, because a recycled
                    // holder may still be red from a warning cell.
                    viewHolder.contentText.setTextColor(viewHolder.defaultTextColors);
                }
                viewHolder.contentText.requestLayout();
                // Same stripe rule as the left column, so content cells line up with their row
                // label.
                if (row % 2 != 0) {
                    viewHolder.itemView.setBackgroundResource(R.color.device_params);
                } else {
                    viewHolder.itemView.setBackgroundResource(R.color.white);
                }

                viewHolder.itemView.setClickable(true);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
            }


        }
    }

    /**
     * 设置标题列
     *
     * @param viewHolder 标题列的ViewHolder
     */
    private void bindTitleCell(TitleViewHolder viewHolder) {
        // The arrow icon and the click handling appear only once a listener is set. clicked is
        // flipped on each click, so the next bind after a click draws the other of device_order
        // and device_reverse.
        if (leftTopClickListener != null) {
            final View.OnClickListener listener = leftTopClickListener;
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clicked = !clicked;
                    listener.onClick(view);
                }
            });
            viewHolder.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, clicked ? R.mipmap.device_order : R.mipmap.device_reverse, 0);
        }

    }


    @Override
    public int getColumnCount() {
        // The column count is the size of topInfoList as given, while getRowCount adds one header
        // row to its list.
        return topInfoList.size();
    }

    // 0: 左侧栏, 1: 顶部栏, 2: 内容, 4: 左上角标题
    @Override
    public int getItemViewType(int row, int column) {
        // Arguments are row then column: (0,0) gives 4, (3,0) gives 0, (0,2) gives 1 and (3,2)
        // gives 2.
        if (column == 0 && row == 0) {
            return 4;
        } else if (column == 0) {
            return 0;
        } else if (row == 0) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public int getRowCount() {
        // One header row plus one row per label. A null list from setLeftInfoList makes this
        // throw.
        return leftInfoList.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int row, int column) {
        final int itemType = getItemViewType(row, column);
        // getItemViewType returns only 0, 1, 2 or 4, so the default branch is not reached from
        // these coordinates. Each cast relies on onCreateViewHolder having built the holder class
        // for the same type.
        switch (itemType) {
            case 0:
                bindLeftCell(row, (LeftViewHolder) viewHolder);
                break;//左侧数据
            case 1:
                bindTopCell(column, (TopViewHolder) viewHolder);
                break;//顶部数据
            case 2:
                bindContentCell(row, column, (ContentViewHolder) viewHolder);
                break;
            case 4:
                bindTitleCell((TitleViewHolder) viewHolder);
                break;//标题栏
            default:
                bindContentCell(row, column, (ContentViewHolder) viewHolder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Each type maps to its own layout and holder class. These pairs must stay in step with
        // the casts in onBindViewHolder.
        switch (viewType) {
            case 0:
                viewHolder = new LeftViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.device_listitem_left, parent, false));
                break;
            case 1:
                viewHolder = new TopViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.device_listitem_top, parent, false));
                break;
            case 2:
                viewHolder = new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.device_listitem_content, parent, false));
                break;
            case 4:
                viewHolder = new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.device_listitem_title, parent, false));
                break;
            default:
                viewHolder = new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.device_listitem_content, parent, false));
        }
        return viewHolder;
    }


    /**
     * 设置左侧栏基础数据
     *
     * @param leftInfo List<CellBean>
     */
    public void setLeftInfoList(List<CellBean> leftInfo) {
        // These setters only replace references and do not trigger a redraw. The lists must be
        // non-null and kept the same length as the lists they pair with, as described for the
        // fields.
        this.leftInfoList = leftInfo;
    }

    /**
     * 顶部栏
     *
     * @param topInfo List<String>
     */
    public void setTopInfoList(List<String> topInfo) {

        this.topInfoList = topInfo;
    }

    public void setContentList(List<List<DeviceRunSubEntity>> contentList) {
        this.contentList = contentList;
    }

    public void setOnLeftTopClickListener(View.OnClickListener l) {
        this.leftTopClickListener = l;
    }

    /**
     * Sets the arrow state used the next time the title cell is bound.
     */
    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public void setMaxStr(List<String> strs) {
        // maxStrList must match topInfoList in length, since both are read at column - 1.
        this.maxStrList = strs;
    }


    /**
     * Holds the title cell's views. Its itemView field repeats the base class's reference to the
     * same view.
     */
    private static class TitleViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView titleText;
        public TextView maxText;
        public TextView nameText;

        public TitleViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleText = (TextView) itemView.findViewById(R.id.title);
            maxText = (TextView) itemView.findViewById(R.id.tv_max);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    private static class LeftViewHolder extends RecyclerView.ViewHolder {
        public TextView roomTypeText;
        public TextView roomNameText;
        public TextView nameText;
        public TextView maxText;

        public LeftViewHolder(View itemView) {
            super(itemView);
            roomTypeText = (TextView) itemView.findViewById(R.id.room_type);
            roomNameText = (TextView) itemView.findViewById(R.id.room_name);
            maxText = (TextView) itemView.findViewById(R.id.tv_max);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }


    private static class TopViewHolder extends RecyclerView.ViewHolder {
        public TextView maxText;
        public TextView titleText;

        public TopViewHolder(View itemView) {
            super(itemView);
            maxText = (TextView) itemView.findViewById(R.id.tv_max);
            titleText = (TextView) itemView.findViewById(R.id.title);
        }
    }

    private static class ContentViewHolder extends RecyclerView.ViewHolder {
        public TextView contentText;
        public TextView maxText;
        public View itemView;
        public ColorStateList defaultTextColors;

        public ContentViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            contentText = (TextView) itemView.findViewById(R.id.content);
            maxText = (TextView) itemView.findViewById(R.id.tv_max);
            // Read once at creation, before any warning color is applied, so it keeps the layout's
            // own text colors.
            defaultTextColors = contentText.getTextColors();

        }
    }

}
