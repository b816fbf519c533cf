/*
 * Searches warehouse parts by keyword, pages the results into a load-more list, and lets the user
 * pick quantities into the selection list held in the static ChooseRoomActivity.selectedParts.
 * Quantity changes arrive from the result adapter, the cart adapter and EventBus events, and each
 * of these paths ends by notifying both adapters and calling setPrise to recompute the bottom-bar
 * totals. After each search page loads, selected entries replace the matching result entries, so
 * both lists hold the same objects and show the same number. The settlement button turns the
 * selection into a JSON array and posts it with the work order id. On a returncode of "0" it sets
 * result 1 and finishes.
 */
package com.quarevel.bxt.ui.warehouse;

import android.animation.ObjectAnimator;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.MaterialSearchMaxNumPopEventBus;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.PartListEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.warehouse.shopcar.DoubleUtil;
import com.quarevel.bxt.ui.warehouse.shopcar.adapter.PartListAdapter;
import com.quarevel.bxt.ui.warehouse.shopcar.adapter.ProductAdapter;
import com.quarevel.bxt.ui.warehouse.shopcar.callback.ProductUpdateListener;
import com.quarevel.bxt.ui.warehouse.shopcar.callback.ShopToDetailListener;
import com.quarevel.bxt.utils.JsonUtil;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class PartsListSearchActivity extends BaseActivity implements View.OnClickListener,
        XListView.XListViewListener, ProductUpdateListener, ShopToDetailListener {

    /**
     * Anchor view for every popup, which is shown centred over it.
     */
    private RelativeLayout rootLayout;

    private LinearLayout searchLayout;
    private TextView cancelSearchView;
    private TextView searchView;

    private RelativeLayout topLayout;
    private TextView defaultTextView;
    /*** 加入的动画列 **/
    private FrameLayout animationLayout;
    /*** 当前加入购物车动画数目 **/
    private int animCount = 0;
    /**
     * Marks a fly-to-cart animation as running; the Handler below resets it once the overlay has
     * been cleared.
     */
    private boolean animating = false;
    // 动画结束后清空动画层
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 is sent from onAnimationEnd only after the last overlapping animation
            // ends; it drops every fly image from the overlay, ignores any failure, and then
            // releases the running flag.
            if (msg.what == 0) {
                try {
                    animationLayout.removeAllViews();
                } catch (Exception e) {
                }
                animating = false;
            }
        }
    };
    /*** 全部商品列表,滚动的条目 **/
    private XListView xListView;
    /**
     * Cart panel container; View.GONE means closed, and onClick toggles it together with
     * cardShopLayout and bgLayout.
     */
    private FrameLayout cardLayout;
    private LinearLayout cardShopLayout;
    private ListView shopListView;
    /*** 黑色半透明图层,弹出购物车时候弹出* */
    private View bgLayout;
    /*** 底部布局控件，显示价格 **/
    private TextView priceView;
    /*** 底部布局控件，显示数量 **/
    private TextView numView;
    /*** 底部布局控件，去结算 **/
    private TextView settlementView;
    /*** 底部布局.去购物车购物 **/
    private TextView shoppingCartView;
    /*** 底部布局，清除已选 **/
    private TextView clearCacheView;
    /*** 搜索编辑框 **/
    private EditText searchEdit;
    /*** 搜索结果列表的adapter **/
    private ProductAdapter productAdapter;
    /*** 购物车列表填充的adapter **/
    private PartListAdapter partListAdapter;
    // 新增物料pop============
    private PopupWindow popupWindow;
    /**
     * Popup title icons; initView gives them bounds, which setCompoundDrawables needs to draw
     * them.
     */
    private Drawable inputIcon, warnIcon, askIcon, titleIcon;
    /**
     * Read from the intent in onCreate, defaulting to 1, and sent as a string with every submit.
     */
    private int itemType;

    /**
     * Next page to request. It is reset to 1 for a new search or a clear, and it advances only
     * after a successful page whose data is non-null.
     */
    private int pageNum = 1;
    private int pageSize = 5;
    /**
     * Backing list of productAdapter; it is cleared and refilled in place, so the adapter keeps
     * seeing this same list object.
     */
    private List<PartListEntity.DataEntity> searchResults = new ArrayList<>();

    /**
     * Overwritten in initData from intent extras; getStringExtra gives null when an extra is
     * absent.
     */
    private String roomId = "";
    private String roomName = "";
    private String workOrderId = "";

    /**
     * Adds the view to vg first, then gives it FrameLayout params whose margins place its top-left
     * at the given offsets inside vg; here vg is the full-window overlay.
     */
    private View addViewWithPosition(ViewGroup vg, View view, int[] leftAndTop) {
        int left = leftAndTop[0], top = leftAndTop[1];
        vg.addView(view);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = left;
        lp.topMargin = top;
        view.setPadding(5, 5, 5, 5);
        view.setLayoutParams(lp);
        return view;
    }

    // 新增物料 pop
    private void showInputPopup(final int type, final PartListEntity.DataEntity entity) {
        // Builds a new popup on each call and does not show it; callers show it and darken the
        // window, and dismissing it lightens the window again. Type 1 asks for a quantity and
        // needs a non-null entity, type 2 warns about the stock limit, and type 3 confirms an
        // empty submit.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_input, null);
        // 下面参数分别是宽度和高度
        popupWindow = new PopupWindow(view, screenWidth * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);// 取得焦点  于布局无关
        popupWindow.setOutsideTouchable(true);// 点击空白处 同事关闭popupWindow
        // 注意  要是点击外部空白处弹框消息  那么必须给弹框布局设置一个背景色
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        LinearLayout llButton = (LinearLayout) view.findViewById(R.id.ll_btn);
        RelativeLayout btnOk = (RelativeLayout) view.findViewById(R.id.btn_ok);
        RelativeLayout btnCanel = (RelativeLayout) view.findViewById(R.id.btn_cancel);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_pop_title);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_pop_content);

        final EditText etInput = (EditText) view.findViewById(R.id.et_input);
        // Numeric keypad with a decimal point; the watcher below further restricts the text.
        etInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Keeps at most two decimal places. For example, with "12.345" the dot is at index
                // 2 and 6-1-2=3 exceeds 2, so the text is cut to "12.34". The setText call
                // re-enters this watcher, which then passes.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        etInput.setText(s);
                        etInput.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." and the cursor is placed after both characters.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etInput.setText(s);
                    etInput.setSelection(2);
                }

                // A leading zero may only be followed by a dot. For example, "05" is cut back to
                // "0", while "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etInput.setText(s.subSequence(0, 1));
                        etInput.setSelection(1);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        TextView tvKnow = (TextView) view.findViewById(R.id.tv_know);

        // Each type switches which of the input, message, "know" link and OK/cancel row are
        // visible.
        if (type == 1) {
            tvTitle.setText("输入物料数量");
            tvTitle.setCompoundDrawables(inputIcon, null, null, null);
            etInput.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.GONE);
            tvKnow.setVisibility(View.GONE);
            llButton.setVisibility(View.VISIBLE);

            // Prefills the entity's current quantity with the cursor at the end.
            etInput.setText(String.valueOf(entity.getNumber()));
            etInput.setSelection(String.valueOf(entity.getNumber()).length());
            showSoftInput();
        } else if (type == 2) {
            tvTitle.setText("提示");
            tvTitle.setCompoundDrawables(warnIcon, null, null, null);
            etInput.setVisibility(View.GONE);
            tvContent.setVisibility(View.VISIBLE);
            tvKnow.setVisibility(View.VISIBLE);
            llButton.setVisibility(View.GONE);
            tvContent.setText("填写数量不能超过当前库存");

        } else if (type == 3) {
            tvTitle.setText("提示");
            tvTitle.setCompoundDrawables(askIcon, null, null, null);
            etInput.setVisibility(View.GONE);
            tvContent.setVisibility(View.VISIBLE);
            tvKnow.setVisibility(View.GONE);
            llButton.setVisibility(View.VISIBLE);
            tvContent.setText("已选择物料为空是否确认提交");

        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                makeWindowLight();
            }
        });

        tvKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a type 1 popup, OK puts the entity into the selection if it is absent. It
                // then writes the typed quantity into each search result whose getId() is == to
                // the entity's; "0" or empty text removes the entity from the selection and sets
                // that result's quantity to 0.0.
                if (type == 1) {
                    if (!ChooseRoomActivity.selectedParts.contains(entity)) {
                        ChooseRoomActivity.selectedParts.add(entity);

                        for (PartListEntity.DataEntity search : searchResults) {
                            if (entity.getId() == search.getId()) {
                                if (!etInput.getText().toString().equals("0") && !etInput.getText().toString().equals("")) {
                                    search.setNumber(Double.parseDouble(etInput.getText().toString()));

                                } else {
                                    ChooseRoomActivity.selectedParts.remove(entity);
                                    search.setNumber(0.0);

                                }
                            }

                        }

                    } else {

                        for (PartListEntity.DataEntity search : searchResults) {
                            if (entity.getId() == search.getId()) {
                                if (!etInput.getText().toString().equals("0") && !etInput.getText().toString().equals("")) {
                                    search.setNumber(Double.parseDouble(etInput.getText().toString()));

                                } else {
                                    ChooseRoomActivity.selectedParts.remove(entity);
                                    search.setNumber(0.0);

                                }

                            }

                        }
                    }

                    // Both lists can hold the same entity objects, so both adapters are refreshed
                    // and the totals are recomputed.
                    productAdapter.notifyDataSetChanged();
                    partListAdapter.notifyDataSetChanged();

                    setPrise();
                } else if (type == 3) {
                    submitParts("");
                }
                popupWindow.dismiss();
            }
        });

        btnCanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * When an animation is already running, the overlay is emptied and a new flight starts at
     * once. The finally block leaves the flag set, so it is cleared only by the Handler after the
     * last animation ends.
     */
    private void handleHolderClick(Drawable imgDrawable, int[] startLocation) {
        if (!animating) {
            startFlyAnimation(imgDrawable, startLocation);// 处理动画 开始执行的地方
        } else {// 快速点击 导致动画生硬的解决方案
            // 快速点击的时候 先把之前加入到animLayout   的动画移除
            try {
                animationLayout.removeAllViews();
                animating = false;
                startFlyAnimation(imgDrawable, startLocation);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                animating = true;
            }
        }


    }

    /**
     * Flies a translucent copy of the tapped image from its start location on the overlay toward
     * the bottom bar. The combined set runs for 500 ms: a rotation, a shrink from 1.2 to 0.6, a
     * linear horizontal move and an accelerating vertical move, which together trace a curve.
     */
    private void startFlyAnimation(Drawable mDrawable, int[] mStartLocation) {

        Animation scaleAnimation = new ScaleAnimation(
                1.2f, 0.6f,
                1.2f, 0.6f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setFillAfter(true);

        ImageView imgView = new ImageView(this);
        imgView.setImageDrawable(mDrawable);
        // 这里使用 addviewWithposition(只是addview的基础上  传一个位置参数)
        View view = addViewWithPosition(animationLayout, imgView, mStartLocation);
        view.setAlpha(0.6f);
        // 动画效果 位移效果
        int[] mEndLocation = new int[2];
        settlementView.getLocationInWindow(mEndLocation);

        // Both values are offsets from the start point. For example, starting at x=600 gives
        // endX=-560, so the image ends at x=40; starting at y=500 with the settlement view at
        // y=1800 gives endY=1300, which is that view's row.
        int endX = 0 - mStartLocation[0] + 40;// 动画位移的X坐标
        int endY = mEndLocation[1] - mStartLocation[1];// 动画位移的y坐标

        TranslateAnimation translateAnimationX = new TranslateAnimation(
                0,
                endX,
                0,
                0);    //设置动画平移
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);
        TranslateAnimation translateAnimationY = new TranslateAnimation(

                0,
                0,
                0,
                endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

// 旋转
        Animation rotate = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.3f, Animation.RELATIVE_TO_SELF, 0.3f);

        rotate.setFillAfter(true);
        // With false, each child keeps its own interpolator, which the curved path depends on;
        // setDuration on the set applies 500 ms to all four children.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(rotate);
        set.addAnimation(scaleAnimation);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(500);// 动画的执行时间
        view.startAnimation(set);
// 动画监听事件
        set.setAnimationListener(new Animation.AnimationListener() {
            // 动画的开始
            @Override
            public void onAnimationStart(Animation animation) {
                // 开始时加1  动画结束时减1
                animCount++;
            }

            // 动画的结束
            @Override
            public void onAnimationEnd(Animation animation) {

                // animCount tracks overlapping flights, so the overlay is cleared only when the
                // last one ends.
                animCount--;
                if (animCount == 0) {
                    animating = true;
                    handler.sendEmptyMessage(0);
                }

                // Each bar view bounces by 4 px down, then 2 px up, then back to rest over 400 ms,
                // marking the arrival.
                ObjectAnimator.ofFloat(shoppingCartView, "translationY", 0, 4, -2, 0).setDuration(400).start(); // shopping_cart 的抖动效果

                ObjectAnimator.ofFloat(numView, "translationY", 0, 4, -2, 0).setDuration(400).start(); // shoppingNum 的抖动效果

            }

            // 动画的重复
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Registers for EventBus before anything can post to it, creates the fly overlay, and binds
     * the views. It gives the popup icons their bounds and wires the click and list listeners,
     * then ends with initData, which needs the views bound here.
     */
    private void initView() {
        EventBus.getDefault().register(this); //订阅

        titleIcon = ContextCompat.getDrawable(this, R.mipmap.title_side_icon);
        titleIcon.setBounds(0, 0, titleIcon.getMinimumWidth(), titleIcon.getMinimumHeight());

        rootLayout = findViewById(R.id.rl_all);
        xListView = findViewById(R.id.lv_search_parts);

        topLayout = findViewById(R.id.top);
        searchLayout = findViewById(R.id.ll_search);
        cancelSearchView = findViewById(R.id.tv_cancle_search);
        searchView = findViewById(R.id.tv_search);
        searchEdit = findViewById(R.id.et_search_material);

        // Must exist before any fly animation, because startFlyAnimation adds its images to this
        // layout.
        animationLayout = createOverlayLayout(); //动画View
        priceView = (TextView) findViewById(R.id.shoppingPrise); //底部布局，显示价格
        numView = (TextView) findViewById(R.id.shoppingNum); // 底部布局，显示数量
        settlementView = (TextView) findViewById(R.id.settlement); //底部布局，去结算
        shoppingCartView = (TextView) findViewById(R.id.shopping_cart); //底部布局 去购物车购物
        defaultTextView = (TextView) findViewById(R.id.defaultText);
        shopListView = (ListView) findViewById(R.id.shopproductListView);//购物车已选物品列表
        cardLayout = (FrameLayout) findViewById(R.id.cardLayout);
        cardShopLayout = (LinearLayout) findViewById(R.id.cardShopLayout);
        bgLayout = findViewById(R.id.bg_layout);
        clearCacheView = (TextView) findViewById(R.id.tv_clearCache); //底部布局，清除已选

        inputIcon = ContextCompat.getDrawable(this, R.mipmap.input_material_num);
        warnIcon = ContextCompat.getDrawable(this, R.mipmap.wonder_icon);
        askIcon = ContextCompat.getDrawable(this, R.mipmap.ask_icon);

        inputIcon.setBounds(0, 0, inputIcon.getMinimumWidth(), inputIcon.getMinimumHeight());
        warnIcon.setBounds(0, 0, warnIcon.getMinimumWidth(), warnIcon.getMinimumHeight());
        askIcon.setBounds(0, 0, askIcon.getMinimumWidth(), askIcon.getMinimumHeight());

        bgLayout.setOnClickListener(this);
        settlementView.setOnClickListener(this);
        shoppingCartView.setOnClickListener(this);
        clearCacheView.setOnClickListener(this);
        cancelSearchView.setOnClickListener(this);
        searchView.setOnClickListener(this);
        // Only load-more is enabled; pulling up calls onLoadMore, which fetches pageNum, the page
        // after the last one loaded.
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(false);
        xListView.setXListViewListener(this);
        initData();
    }

    /**
     * Reads the work order id, room id and room name from the intent, then wires both adapters.
     * The result adapter wraps searchResults, and the cart adapter wraps the shared static
     * selection together with this room's id and name.
     */
    private void initData() {
        workOrderId = getIntent().getStringExtra("mWorkOrderId");
        roomId = getIntent().getStringExtra("room_id");
        roomName = getIntent().getStringExtra("room_name");
        // Needs only priceView and shoppingCartView, which initView has already bound.
        setPrise(); //对前页获取的底部文字初始化

        productAdapter = new ProductAdapter(this, searchResults);
        productAdapter.SetOnSetHolderClickListener(new ProductAdapter.OnHolderClickListener() {
            @Override
            public void onHolderClick(Drawable bp, int[] mStartLocation) {
                handleHolderClick(bp, mStartLocation);
            }
        });
        //获取全部商品列表
        xListView.setAdapter(productAdapter);
        productAdapter.setCallBackListener(this); //暴露一个接口给外界，是adapter自定义接口
        partListAdapter = new PartListAdapter(this, ChooseRoomActivity.selectedParts, roomId, roomName, 0);
        //获取购物列表
        shopListView.setAdapter(partListAdapter);
        partListAdapter.setShopToDetailListener(this); // 暴露一个接口付给外界该购物列表adapter自定义接口
    }

    /**
     * mListStr is either a JSON array of depot_parts_id, num and depot_room_id maps or an empty
     * string from the empty-selection confirmation; addCallback handles the reply.
     */
    private void submitParts(String mListStr) {
        // The loading dialog is closed by finishDialog in each of addCallback's methods.
        createLoadingDialog(this, getString(R.string.loading));
        ShopApi.getInstatnce().addOrderParts(this, workOrderId, fendianUserId,
                mListStr, String.valueOf(itemType), addCallback);
    }

    /**
     * Requests page pageNum of size pageSize in roomId for the current keyword; every other
     * positional argument is fixed. searchCallback merges the reply and advances pageNum.
     */
    private void searchParts() {
        ShopApi.getInstatnce().getPartsList(this, pageNum, pageSize, roomId,
                1, 1, "", searchEdit.getText().toString(),
                "", "", "", "", "", "", "",
                "", "", "", "", "", "", "",  "0", searchCallback);

    }

    /**
     * Ends both list indicators and stamps the list with the current time as HH:mm.
     */
    private void stopListLoading() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        xListView.setRefreshTime(format.format(new Date()));
    }

    /**
     * Adds a transparent full-size FrameLayout on top of the window's decor view, so fly images
     * can be placed anywhere in the window above the content.
     */
    private FrameLayout createOverlayLayout() {
        ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
        FrameLayout animLayout = new FrameLayout(this);
// anim动画层布局的宽高都是MATCH_PARENT
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        // 好处是背景透明  因为抛物线动画特效  就需要动态add 各种layout
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);

        return animLayout;
    }


    /**
     * 第一次事件接受方法
     */
    @Subscribe
    public void main(PartListEntity.DataEntity entity) {
        // 此方法是events中获取的entity    // 当前entity 没有选中 输入默认数量的dialog
        if (entity.getChooseNumType() == 2) {
            // Only entities with chooseNumType 2 open the quantity popup; other types are ignored
            // here. The popup has to be built before showAtLocation, because showInputPopup only
            // creates it.
            showInputPopup(1, entity);
            popupWindow.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
            makeWindowDark();
        }
    }

    /***
     *  最大物料数 dialog（统一提示 最大可以填写的库存）
     */
    @Subscribe
    public void materialMaxNumAlert(MaterialSearchMaxNumPopEventBus eventbus) {
        // A null entity is acceptable because the type 2 popup hides the OK row, the only path
        // that reads the entity.
        showInputPopup(2, null);
        popupWindow.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
        makeWindowDark();
    }

    @Override
    public void onBackPressed() {
        // Result code 2 tells the caller that parts were picked; with an empty selection no result
        // is set before closing.
        if (ChooseRoomActivity.selectedParts.size() > 0) {
            setResult(2);
        }
        super.onBackPressed();
    }

    /***
     * 点击之后的处理
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_clearCache:
                // Clears the shared selection and the loaded results, and restarts paging from
                // page 1.
                ChooseRoomActivity.selectedParts.clear();
                searchResults.clear();
                pageNum = 1;
                productAdapter.notifyDataSetChanged();
                partListAdapter.notifyDataSetChanged();
                setPrise();
                break;
            case R.id.shopping_cart:
                if (ChooseRoomActivity.selectedParts.isEmpty() || ChooseRoomActivity.selectedParts == null) {
                    defaultTextView.setVisibility(View.VISIBLE);
                } else {
                    defaultTextView.setVisibility(View.GONE);
                }
                // A closed cart opens with a slide-in and the dimming layer. An open cart skips
                // the break and falls through to the bg_layout case, which closes it.
                if (cardLayout.getVisibility() == View.GONE) {
                    cardLayout.setVisibility(View.VISIBLE);
                    Animation anim;
                    anim = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
                    cardShopLayout.setVisibility(View.VISIBLE);
                    cardShopLayout.startAnimation(anim);
                    bgLayout.setVisibility(View.VISIBLE);
                    break;
                }
                // 购物车已展开时再次点击，继续执行下面的收起逻辑
            case R.id.bg_layout:
                cardLayout.setVisibility(View.GONE);
                bgLayout.setVisibility(View.GONE);
                cardShopLayout.setVisibility(View.GONE);

                break;
            case R.id.settlement:
                // Each selected part becomes one map of part id, quantity and room id. The list is
                // serialised by JsonUtil and submitted.
                if (ChooseRoomActivity.selectedParts.size() > 0) {
                    List<Map<String, Object>> data = new ArrayList<>();
                    for (int i = 0; i < ChooseRoomActivity.selectedParts.size(); i++) {
                        LogUtils.i("PartsListSearchActivity下标顺序" + i, "---->>物品Id：" + ChooseRoomActivity.selectedParts.get(i).getId() + "---物品数量：" + ChooseRoomActivity.selectedParts.get(i).getNumber() + "---对应仓库ID：" + ChooseRoomActivity.selectedParts.get(i).getRoomId());
                        Map<String, Object> map = new HashMap<>();
                        map.put("depot_parts_id", ChooseRoomActivity.selectedParts.get(i).getId());
                        map.put("num", ChooseRoomActivity.selectedParts.get(i).getNumber());
                        map.put("depot_room_id", ChooseRoomActivity.selectedParts.get(i).getRoomId());
                        data.add(map);
                    }
                    String dataJson = JsonUtil.list2json(data);
                    submitParts(dataJson);

                } else {
                    // With nothing selected, the user is asked to confirm; OK then submits an
                    // empty string.
                    showInputPopup(3, null);
                    popupWindow.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
                    makeWindowDark();
                }
                break;
            // Cancelling the search goes through onBackPressed, so the result code logic there
            // still applies.
            case R.id.tv_cancle_search:
                onBackPressed();
                break;
            // A new search starts from page 1, and searchCallback clears the old results because
            // pageNum is 1.
            case R.id.tv_search:
                pageNum = 1;
                searchParts();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_parts_search_list);
        // Read before initView, so itemType is already set by the time a submit can happen.
        itemType = getIntent().getIntExtra("itemType", 1);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration at the start of initView.
        EventBus.getDefault().unregister(this);//注销
    }

    @Override
    public void onLoadMore() {
        searchParts();
    }

    @Override
    public void onLowMemory() {
        // Frees the fly images still on the overlay and releases the running flag.
        animating = true;
        try {
            animationLayout.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        animating = false;
        super.onLowMemory();
    }

    @Override
    public void onRefresh() {
    }

    /***
     *  购物车列表页  删除数据之后  同步搜索列表
     */
    // ShopToDetailListener接口实现的方法
    @Override
    public void onRemovePriduct(PartListEntity.DataEntity dataEntity) {
        // When the removed entity is not among the results, selection entries with quantity 0 are
        // swept out. After each removal the index steps back so the shifted entry is not skipped.
        // For example, [a(0), b(0), c(2)] becomes [c].
        if (!searchResults.contains(dataEntity)) {
            for (int i = 0; i < ChooseRoomActivity.selectedParts.size(); i++) {
                if (ChooseRoomActivity.selectedParts.get(i).getNumber() == 0.0) {
                    ChooseRoomActivity.selectedParts.remove(i);
                    i--;
                }
            }
        }
        // Removes the entity from the selection when a loaded result matches it by id with ==.
        for (PartListEntity.DataEntity entity : searchResults) {
            if (dataEntity.getId() == entity.getId()) {
                ChooseRoomActivity.selectedParts.remove(dataEntity);
                partListAdapter.notifyDataSetChanged();
                entity.setNumber(entity.getNumber());
            }
        }
        productAdapter.notifyDataSetChanged();
        partListAdapter.notifyDataSetChanged();

        setPrise();
    }

    /*
 * 购物车列表 点击+ - 之后 更新数量
 * */
    @Override
    public void onUpdateDetailList(PartListEntity.DataEntity entity, String numType) {

        // Both "1" and "2" copy the entity's quantity onto selection entries whose getId() is ==
        // to it; then both lists and the totals are refreshed.
        if (numType.equals("1")) {
            for (PartListEntity.DataEntity e : ChooseRoomActivity.selectedParts) {
                if (entity.getId() == e.getId()) {
                    e.setNumber(entity.getNumber());
                }
            }
        } else if (numType.equals("2")) {
            for (PartListEntity.DataEntity e : ChooseRoomActivity.selectedParts) {
                if (entity.getId() == e.getId()) {
                    e.setNumber(entity.getNumber());
                }
            }
        }
        productAdapter.notifyDataSetChanged();
        partListAdapter.notifyDataSetChanged();
        setPrise();
    }

    // 重新设置价格
    public void setPrise() {
        // Sums quantity × parsed sale price with DoubleUtil, plus the total quantity. For example,
        // 2 × "3.50" and 1 × "10" give "¥ 17.00" and a count of "3.0" above "已选择". Each
        // getSale_price must parse as a double.
        double tprice = 0.0;
        double tnum = 0.0;
        for (PartListEntity.DataEntity partListEntity : ChooseRoomActivity.selectedParts) {
            tprice = DoubleUtil.sum(tprice, DoubleUtil.mul(partListEntity.getNumber(), Double.parseDouble(partListEntity.getSale_price())));
            tnum = tnum + partListEntity.getNumber();
        }
        // A zero total count switches the cart icon back to its unselected image and empties its
        // text.
        if (tnum > 0) {
            shoppingCartView.setBackgroundResource(R.mipmap.material_select_content_icon);//已选中图标
            shoppingCartView.setText(tnum + "\n" + "已选择");
        } else {
            shoppingCartView.setBackgroundResource(R.mipmap.material_select_icon);// 未选中图标
            shoppingCartView.setText(String.format(""));
        }
        // DecimalFormat "0.00" keeps exactly two decimals.
        if (tprice > 0) {
            DecimalFormat df = new DecimalFormat("0.00");
            priceView.setText("¥" + ' ' + df.format(tprice));
        } else {
            priceView.setText(String.format("点“+”添加物料"));
        }
    }

    // 全部商品列表点击图片之后
    @Override
    public void updateProduct(PartListEntity.DataEntity entity, String numType) {

        // "1" adds the entity to the selection when it is absent. "2" removes it once its quantity
        // is 0, and only if it is in the selection.
        if (numType.equals("1")) {
            if (!ChooseRoomActivity.selectedParts.contains(entity)) {
                ChooseRoomActivity.selectedParts.add(entity);
            } else {
                for (PartListEntity.DataEntity e : ChooseRoomActivity.selectedParts) {
                    if (entity.getId() == e.getId()) {
                        e.setNumber(e.getNumber());
                    }
                }
            }
        } else if (numType.equals("2")) {

            if (ChooseRoomActivity.selectedParts.contains(entity)) {
                // 更新selectedParts  所有物品当中重复的物品
                if (entity.getNumber() == 0) {
                    ChooseRoomActivity.selectedParts.remove(entity);
                } else {
                    for (PartListEntity.DataEntity e : ChooseRoomActivity.selectedParts) {
                        if (entity.getId() == e.getId()) {
                            e.setNumber(e.getNumber());
                        }
                    }
                }
            }
        }
        // As in every quantity path, both adapters and the totals are refreshed together.
        productAdapter.notifyDataSetChanged();
        partListAdapter.notifyDataSetChanged();
        setPrise();
    }

    // 提交物料的回调
    private ResponseCallback addCallback = new ResponseCallback() {
        @Override
        public void onComplete(String response) {
            if (TextUtils.isEmpty(response)) {
                return;
            }
            JSONObject jb = null;
            try {
                jb = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Returncode "0" means the submit succeeded: a toast is shown, result 1 is set and the
            // screen finishes.
            if (jb.optString("returncode").equals("0")) {
                showBlackBgWhiteTextWithIconToast(1, "提交成功");
                setResult(1);
                finish();
            }
            finishDialog();
        }

        @Override
        public void onFailure(String error) {
            // Failures only log and close the dialog; the selection stays, so the user can submit
            // again.
            LogUtils.d("PartsListSearchActivity", "onFailure");
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity error) {
            LogUtils.d("PartsListSearchActivity", "onError");
            finishDialog();
        }

        @Override
        public void onException() {
            LogUtils.d("PartsListSearchActivity", "onException");
            finishDialog();
        }
    };

    /*** 网络请求回调状态的判断 **/
    private ResponseCallback searchCallback = new ResponseCallback() {
        @Override
        public void onComplete(String response) {

            LogUtils.d("PartsListSearchActivity", "searchListener" + response);
            if (TextUtils.isEmpty(response)) {
                return;
            }

            Gson gson = new Gson();
            PartListEntity dataListEntity = gson.fromJson(response, PartListEntity.class);
            // Returncode "0" with non-null data appends the page; page 1 first clears the old
            // results.
            if (dataListEntity.getReturncode().equals("0")) {
                if (dataListEntity.getData() != null) {
                    xListView.setVisibility(View.VISIBLE);
                    List<PartListEntity.DataEntity> list = dataListEntity.getData();
                    if (pageNum == 1) {
                        searchResults.clear();
                    }

                    searchResults.addAll(list);
                    // Each result is stamped with this screen's room so that the comparison below
                    // can match on room as well as id.
                    for (PartListEntity.DataEntity entity : searchResults) {
                        entity.setRoomId(roomId);
                        entity.setRoomName(roomName);
                    }

                    // A selected entry with the same id and room takes the fresh stock figure,
                    // then replaces the result at the same index. From then on both lists share
                    // one object, so a quantity edit in either list shows in both.
                    for (int i = 0; i < ChooseRoomActivity.selectedParts.size(); i++) {
                        for (int j = 0; j < searchResults.size(); j++) {
                            if (ChooseRoomActivity.selectedParts.get(i).getId().equals(searchResults.get(j).getId()) &&
                                    ChooseRoomActivity.selectedParts.get(i).getRoomId().equals(searchResults.get(j).getRoomId())) {
                                ChooseRoomActivity.selectedParts.get(i).setOn_stock_num(searchResults.get(j).getOn_stock_num());
                                // 用已选物品替换搜索结果中的同一物品，保持数量一致
                                searchResults.remove(j);
                                searchResults.add(j, ChooseRoomActivity.selectedParts.get(i));
                            }

                        }
                    }
                    productAdapter.notifyDataSetChanged();
                    // Advanced only after a page with data, so the next load-more requests the
                    // following page.
                    pageNum++;


                }
            } else if (dataListEntity.getReturncode().equals("002")) {//当前库存没有搜索的物品
                showBlackBgWhiteTextWithIconToast(2, getString(R.string.search_material_no_have));
                searchResults.clear();
                productAdapter.notifyDataSetChanged();
            } else {
                // Any other code is shown as "no more data", and pageNum is left unchanged.
                showShortToast(getString(R.string.no_more_data));
            }
            stopListLoading();
            finishDialog();
        }

        @Override
        public void onFailure(String error) {
            // Search failures only log and stop the list indicators; no dialog is opened for
            // searches.
            LogUtils.d("PartsListSearchActivity", "onFailure");
            stopListLoading();
        }

        @Override
        public void onError(NetResultEntity error) {
            LogUtils.d("PartsListSearchActivity", "onError");
            stopListLoading();
        }

        @Override
        public void onException() {
            LogUtils.d("PartsListSearchActivity", "onException");
            stopListLoading();
        }
    };
}
