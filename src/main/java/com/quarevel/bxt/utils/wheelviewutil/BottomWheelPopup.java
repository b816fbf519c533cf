/*
 * Shows a full-screen popup holding one non-looping wheel of items, with confirm and cancel
 * buttons, over the activity's content view. Confirm closes the popup, then passes the wheel's
 * current index to the listener. Cancel, or a tap above the content container, only closes it. The
 * context must be an Activity, since it is cast to find the content view.
 */
package com.quarevel.bxt.utils.wheelviewutil;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quarevel.bxt.R;

import java.util.ArrayList;

public class BottomWheelPopup{


    /**
     * 底部的wheel
     *
     * @param context
     * @param itemsList 一组wheel的数据
     * @param selected  选中的第几个
     * @param ol        监听器
     */
    @SuppressWarnings("deprecation")
    public static void alertBottomWheelOption(Context context, ArrayList<?> itemsList, int selected,
                                              final OptionClickListener ol) {

        // Created before the listeners so that each of them can capture it as a final local and
        // close the same window.
        final PopupWindow popupWindow = new PopupWindow();

        LayoutInflater from = LayoutInflater.from(context);
        View popWindowLayout = from.inflate(R.layout.layout_bottom_wheel_option, null);
        final TextView btnSubmit = (TextView) popWindowLayout.findViewById(R.id.btnSubmit);

        final WheelView wheelView = (WheelView) popWindowLayout.findViewById(R.id.wv_option);
        wheelView.setAdapter(new ArrayWheelAdapter<>(itemsList));// 设置显示数据
        wheelView.setCyclic(false); // 不可循环滚动
        // Sets the starting position from the caller's index, so the wheel opens on the item
        // chosen last time.
        wheelView.setCurrentItem(selected);// 初始化时显示的数据
        wheelView.setTextSize(16f);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The index is read when confirm is tapped, so it reflects wherever the user left
                // the wheel, not the starting index.
                ol.onClick(v, wheelView.getCurrentItem());
            }
        });

        popWindowLayout.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // 点击内容区域上方的空白处时关闭
        popWindowLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                // The container's top is measured from the root, which fills the screen, so any y
                // above it falls in the transparent strip over the options.
                int height = v.findViewById(R.id.ll_container).getTop();
                int y = (int) e.getY();
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        popupWindow.dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the root, so taps on the blank
                // area do not fall through to views beneath the popup.
                return true;
            }
        });

        /*设置popupWindow*/
        popupWindow.setContentView(popWindowLayout);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        // A non-null background lets a PopupWindow close on an outside touch or the back key on
        // older Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Filling the screen is what makes the blank strip above the container exist as a
        // tap-to-close area.
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);


        // A context that is not an Activity throws ClassCastException here.
        Activity act = (Activity) (context);
        ViewGroup parent = (ViewGroup) act.findViewById(android.R.id.content);
        // Any view in the window can serve as the anchor, because the popup is centred with zero
        // offsets and only the anchor's window token is used.
        popupWindow.showAtLocation(parent.getChildAt(0), Gravity.CENTER,
                0, 0);
    }

    /**
     * 点击键和item
     */
    public interface OptionClickListener {
        /**
         * @param v     view
         * @param index 选取item的序号
         */
        void onClick(View v, int index);
    }

}
