/*
 * Shows the energy statistics home screen. It has a server-backed list of collected custom
 * statistics on top, a list of locally stored survey records below, and four tiles that open the
 * detailed screens. onCreate fills the local list from NoteRepository, then requests the custom
 * statistic list and the collection list. Those callbacks, the row taps and onActivityResult all
 * pick one of four apply*Layout methods based on which lists have content. collectionList and
 * surveyRecords are shared with their adapters, so each change is followed by
 * notifyDataSetChanged, and child screens report back through request codes 17 and 18 with an
 * isRefresh extra.
 */
package com.quarevel.bxt.ui.statistics.energystatistic;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.EnergyCustomStatisticAdapter;
import com.quarevel.bxt.adapter.EnergyGeneralAdapter;
import com.quarevel.bxt.db.NoteRepository;
import com.quarevel.bxt.db.collect.Collect;
import com.quarevel.bxt.entity.EnergyCustomStatisticEntity;
import com.quarevel.bxt.entity.EnergyMyCollectionEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.widgets.IndexListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view fields are not private so that the generated binding, called in onCreate, can assign
 * them directly.
 */
public class EnergyStatisticActivity extends BaseActivity {

    LinearLayout mRlCustomStatistic;
    IndexListView mLvCollectCustom;
    LinearLayout mLlTextLine;
    ImageView mIvCostStatistic;
    TextView mTvCostStatistic;
    LinearLayout mRlCostStatistic;
    ImageView mIvTierStatistic;
    TextView mTvTierStatistic;
    LinearLayout mRlTierStatistic;
    ImageView mIvTrendStatistic;
    TextView mTvTrendStatistic;
    LinearLayout mRlTrendStatistic;
    IndexListView mLvCollectSurvey;
    View mViewLine;
    LinearLayout mLlTextLineBottom;
    /**
     * Survey records loaded from NoteRepository; the same list instance is handed to
     * generalAdapter, so it is edited in place with clear, addAll and remove rather than replaced.
     */
    private List<Collect> surveyRecords = new ArrayList<>();
    private int mode;
    private EnergyGeneralAdapter generalAdapter;
    private EnergyCustomStatisticAdapter customAdapter;
    /**
     * Collected custom statistics from the server; shared in place with customAdapter the same
     * way, and indexed by clickedPosition when a cancel response returns.
     */
    private List<EnergyMyCollectionEntity.DataEntity> collectionList = new ArrayList<>();
    /**
     * Row position of the last collect-button tap, read back in cancelCollectCallback; it assumes
     * collectionList has not changed between the tap and the response.
     */
    private int clickedPosition;
    /**
     * Set true when the custom statistic request returns no data or a non-zero return code;
     * nothing here sets it back to false, and while it is true the layout choice depends only on
     * surveyRecords.
     */
    private boolean customEmpty;

    /**
     * 加载我的收藏列表
     */
    private void loadCollectList() {
        // The activity itself is passed as the callback, so the response arrives in its onComplete
        // override, which dismisses this dialog.
        createLoadingDialog(EnergyStatisticActivity.this, getString(R.string.load_ing));
        ShopApi.getInstatnce().getMyCollectList(EnergyStatisticActivity.this, fendianUserId, this);
    }

    /**
     * Chooses between the two layouts that keep the custom section visible: compact when both
     * lists are empty (0 collections and 0 surveys), full when either has at least one row.
     * Callers handle the customEmpty case themselves before reaching this.
     */
    private void updateEmptyState() {
        if (collectionList.size() <= 0 && surveyRecords.size() <= 0) {
            applyCompactLayout();
        } else {
            applyFullLayout();
        }
    }

    private void bindListeners() {
        // Opening a collection's detail uses request code 17, so a returned isRefresh flag reloads
        // the collection list from the server.
        mLvCollectCustom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(EnergyStatisticActivity.this, EnergyCustomDetailActivity.class);
                intent.putExtra("id", collectionList.get(position).getId());
                startActivityForResult(intent, 17);
            }
        });

        mLvCollectSurvey.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getTo() == 2 opens the trend screen and any other value opens the distribution
                // screen; both use request code 18, so a returned isRefresh reloads surveyRecords
                // from NoteRepository.
                Collect collect = surveyRecords.get(position);
                Intent intent;
                if (collect.getTo() == 2) {
                    intent = new Intent(EnergyStatisticActivity.this, EnergyBuildingTrendActivity.class);
                } else {
                    intent = new Intent(EnergyStatisticActivity.this, EnergyBuildingDistributionActivity.class);
                }
                // The target screen receives from = 2 and the row position along with the record's
                // energyOrCost and type values.
                intent.putExtra("from", 2);
                intent.putExtra("energyOrCost", collect.getEnergyOrCost());
                intent.putExtra("type", collect.getType());
                intent.putExtra("position", position);
                startActivityForResult(intent, 18);
            }
        });
    }

    private void initViews() {
        ((TextView) findViewById(R.id.tv_topview_title)).setText(getString(R.string.energy_statistic));
        mode = 2;
        customAdapter = new EnergyCustomStatisticAdapter(EnergyStatisticActivity.this, collectionList);
        mLvCollectCustom.setAdapter(customAdapter);

        NoteRepository noteRepository = new NoteRepository(getApplicationContext());
        // Loaded before the network requests start in onCreate, so the statistic callback's
        // surveyRecords.size() checks see the stored records.
        surveyRecords.addAll(noteRepository.listAll());

        generalAdapter = new EnergyGeneralAdapter(this, surveyRecords);
        mLvCollectSurvey.setAdapter(generalAdapter);

        // Deleting a survey row removes it from storage first, then from the shared list at the
        // same position, then re-picks the layout with the same customEmpty branching as
        // onActivityResult.
        generalAdapter.setOnRefreshListener(new EnergyGeneralAdapter.OnRefreshListener() {
            @Override
            public void refresh(Collect collect, int position) {
                NoteRepository noteRepository1 = new NoteRepository(getApplicationContext());
                noteRepository1.deleteNote(surveyRecords.get(position));
                surveyRecords.remove(surveyRecords.get(position));
                generalAdapter.notifyDataSetChanged();
                // Example: with customEmpty true, deleting the only record leaves size 0 and
                // applies the hidden layout; deleting one of two leaves 1 and applies the
                // bottom-only layout.
                if (customEmpty) {
                    if (surveyRecords.size() == 0) {
                        applyHiddenLayout();
                    } else {
                        applyBottomOnlyLayout();
                    }
                } else {
                    updateEmptyState();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_energy_statistic);
        // Binding must run after setContentView and before initViews, because it assigns the view
        // fields that initViews and bindListeners use.
        ButterKnife.bind(this);

        initViews();
        // Both requests are started here and their callbacks may complete in either order; each
        // one re-picks the layout when it finishes.
        ShopApi.getInstatnce().getCustomStatisticList(this, fendianUserId, 1, customStatisticCallback);
        loadCollectList();
        bindListeners();
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    /**
     * Used when there are no custom statistics and no survey records: hides the custom tile, both
     * text lines and the divider, and gives the three remaining tiles their big backgrounds.
     */
    private void applyHiddenLayout() {
        mRlCustomStatistic.setVisibility(View.GONE);
        mLlTextLine.setVisibility(View.GONE);
        mViewLine.setVisibility(View.GONE);
        mLlTextLineBottom.setVisibility(View.GONE);
        mRlCustomStatistic.setBackgroundResource(R.mipmap.energy_statistic_custom_big);
        mRlCostStatistic.setBackgroundResource(R.mipmap.energy_statistic_cost_big);
        mRlTierStatistic.setBackgroundResource(R.mipmap.energy_statistic_tier_big);
        mRlTrendStatistic.setBackgroundResource(R.mipmap.energy_statistic_trend_big);
        mIvCostStatistic.setBackgroundResource(R.mipmap.energy_statistic_cost_icon_big);
        mIvTierStatistic.setBackgroundResource(R.mipmap.energy_statistic_tier_icon_big);
        mIvTrendStatistic.setBackgroundResource(R.mipmap.energy_statistic_trend_icon_big);
    }

    /**
     * Custom section shown with the top text line and divider, bottom text line hidden, tiles at
     * middle size; chosen by updateEmptyState when both lists are empty.
     */
    private void applyCompactLayout() {
        mRlCustomStatistic.setVisibility(View.VISIBLE);
        mLlTextLine.setVisibility(View.VISIBLE);
        mViewLine.setVisibility(View.VISIBLE);
        mLlTextLineBottom.setVisibility(View.GONE);
        mRlCustomStatistic.setBackgroundResource(R.mipmap.energy_statistic_custom_big);
        mRlCostStatistic.setBackgroundResource(R.mipmap.energy_statistic_cost_middle);
        mRlTierStatistic.setBackgroundResource(R.mipmap.energy_statistic_tier_middle);
        mRlTrendStatistic.setBackgroundResource(R.mipmap.energy_statistic_trend_middle);
        mIvCostStatistic.setBackgroundResource(R.mipmap.energy_statistic_cost_icon_middle);
        mIvTierStatistic.setBackgroundResource(R.mipmap.energy_statistic_tier_icon_middle);
        mIvTrendStatistic.setBackgroundResource(R.mipmap.energy_statistic_trend_icon_middle);
    }

    /**
     * Custom section, top line and divider hidden but the bottom text line kept, tiles at middle
     * size; used when customEmpty is set and at least one survey record exists.
     */
    private void applyBottomOnlyLayout() {
        mRlCustomStatistic.setVisibility(View.GONE);
        mLlTextLine.setVisibility(View.GONE);
        mViewLine.setVisibility(View.GONE);
        mLlTextLineBottom.setVisibility(View.VISIBLE);
        mRlCustomStatistic.setBackgroundResource(R.mipmap.energy_statistic_custom_big);
        mRlCostStatistic.setBackgroundResource(R.mipmap.energy_statistic_cost_middle);
        mRlTierStatistic.setBackgroundResource(R.mipmap.energy_statistic_tier_middle);
        mRlTrendStatistic.setBackgroundResource(R.mipmap.energy_statistic_trend_middle);
        mIvCostStatistic.setBackgroundResource(R.mipmap.energy_statistic_cost_icon_middle);
        mIvTierStatistic.setBackgroundResource(R.mipmap.energy_statistic_tier_icon_middle);
        mIvTrendStatistic.setBackgroundResource(R.mipmap.energy_statistic_trend_icon_middle);
    }

    /**
     * Every section visible and all tiles at their small size; chosen by updateEmptyState when at
     * least one list has rows.
     */
    private void applyFullLayout() {
        mRlCustomStatistic.setVisibility(View.VISIBLE);
        mLlTextLine.setVisibility(View.VISIBLE);
        mViewLine.setVisibility(View.VISIBLE);
        mLlTextLineBottom.setVisibility(View.VISIBLE);
        mRlCustomStatistic.setBackgroundResource(R.mipmap.energy_statistic_custom_small);
        mRlCostStatistic.setBackgroundResource(R.mipmap.energy_statistic_cost_small);
        mRlTierStatistic.setBackgroundResource(R.mipmap.energy_statistic_tier_small);
        mRlTrendStatistic.setBackgroundResource(R.mipmap.energy_statistic_trend_small);
        mIvCostStatistic.setBackgroundResource(R.mipmap.energy_statistic_cost_icon_small);
        mIvTierStatistic.setBackgroundResource(R.mipmap.energy_statistic_tier_icon_small);
        mIvTrendStatistic.setBackgroundResource(R.mipmap.energy_statistic_trend_icon_small);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 17) {
            if (resultCode == 1) {
                boolean isRefresh = data.getBooleanExtra("isRefresh", false);
                if (isRefresh) {
                    loadCollectList();
                }
            }
        } else if (requestCode == 18) {
            if (resultCode == 1) {
                boolean isCollect = data.getBooleanExtra("isRefresh", false);
                if (isCollect) {
                    // The survey list is rebuilt from storage as a whole, so the shown rows match
                    // whatever the repository now holds.
                    NoteRepository noteRepository1 = new NoteRepository(getApplicationContext());
                    surveyRecords.clear();
                    surveyRecords.addAll(noteRepository1.listAll());
                    generalAdapter.notifyDataSetChanged();
                    if (customEmpty) {
                        if (surveyRecords.size() == 0) {
                            applyHiddenLayout();
                        } else {
                            applyBottomOnlyLayout();
                        }
                    } else {
                        updateEmptyState();
                    }
                }
            }
        }
    }

    /**
     * Called through the click listeners set in the view binding. The custom tile uses request
     * code 17 and the tier and trend tiles use 18, so their results go through onActivityResult.
     * The cost tile is started without a result and returns early, as does any unknown id, so
     * startActivityForResult is only reached with intent assigned.
     */
    public void onClick(View view) {
        Intent intent;
        int requestCode = 0;
        switch (view.getId()) {
            case R.id.rl_custom_statistic:
                intent = new Intent(EnergyStatisticActivity.this, EnergyCustomActivity.class);
                requestCode = 17;
                break;
            case R.id.rl_cost_statistic:
                startActivity(new Intent(EnergyStatisticActivity.this, EnergyBuildingGeneralActivity.class));
                return;
            case R.id.rl_tier_statistic:
                intent = new Intent(EnergyStatisticActivity.this, EnergyBuildingDistributionActivity.class);
                requestCode = 18;
                break;
            case R.id.rl_trend_statistic:
                intent = new Intent(EnergyStatisticActivity.this, EnergyBuildingTrendActivity.class);
                requestCode = 18;
                break;
            default:
                return;
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 取消收藏回调
     */
    ResponseCallback cancelCollectCallback = new ResponseCallback() {
        // Every outcome dismisses the loading dialog opened by the collect listener.
        @Override
        public void onFailure(String url) {
            finishDialog();
        }

        @Override
        public void onComplete(String result) {
            finishDialog();
            try {
                if (!TextUtils.isEmpty(result)) {
                    JSONObject jsonObject = new JSONObject(result);
                    // Return code "0" removes the row at clickedPosition and re-picks the layout;
                    // one other specific code shows its own message and any other code shows a
                    // generic failure toast.
                    String returncode = jsonObject.optString("returncode");
                    if (returncode.equals("0")) {
                        //取消收藏成功
                        EnergyMyCollectionEntity.DataEntity dataEntity = collectionList.get(clickedPosition);
                        // Removal is by object, not index; updateEmptyState then picks full or
                        // compact, so cancelling the last collection with no surveys switches to
                        // compact.
                        collectionList.remove(dataEntity);
                        customAdapter.notifyDataSetChanged();
                        updateEmptyState();
                        showShortToast(getString(R.string.energy_cancel_collect_success));
                    } else if (returncode.equals("014")) {
                        showShortToast(getString(R.string.energy_can_not_collect));
                    } else {
                        showShortToast(getString(R.string.energy_statistic_collect_failed));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(NetResultEntity error) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }
    };

    /**
     * 自定义统计列表回调
     */
    ResponseCallback customStatisticCallback = new ResponseCallback() {
        // Failure paths only dismiss the dialog, leaving the layout as the XML or an earlier
        // callback set it.
        @Override
        public void onFailure(String url) {
            finishDialog();
        }

        @Override
        public void onComplete(String result) {
            finishDialog();
            if (!TextUtils.isEmpty(result)) {
                // A non-empty result is parsed with Gson; return code "0" with at least one data
                // entry keeps the custom section and defers to updateEmptyState.
                EnergyCustomStatisticEntity entity = new Gson().fromJson(result, EnergyCustomStatisticEntity.class);
                if (entity.getReturncode().equals("0")) {
                    if (entity.getData() != null && entity.getData().size() > 0) {
                        updateEmptyState();
                        return;
                    } else {
                        // Empty data or a non-zero return code both set customEmpty. With no
                        // survey records the hidden layout is applied; otherwise control falls
                        // through to the bottom-only layout below. Example: code "0", empty data
                        // and 3 stored surveys gives bottom-only.
                        customEmpty = true;
                        if (surveyRecords.size() == 0) {
                            applyHiddenLayout();
                            return;
                        }
                    }
                } else {
                    customEmpty = true;
                    if (surveyRecords.size() == 0) {
                        applyHiddenLayout();
                        return;
                    }
                }
                applyBottomOnlyLayout();
            }
        }

        @Override
        public void onError(NetResultEntity error) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }
    };

    /**
     * Receives the collection-list response requested in loadCollectList, both on first load and
     * on reloads after request code 17.
     */
    @Override
    public void onComplete(String result) {
        super.onComplete(result);
        finishDialog();
        if (!TextUtils.isEmpty(result)) {
            EnergyMyCollectionEntity myCollectionEntity = new Gson().fromJson(result, EnergyMyCollectionEntity.class);
            if (myCollectionEntity.getReturncode().equals("0")) {
                //请求成功
                collectionList.clear();
                // The shared list is cleared and refilled in place so customAdapter keeps the same
                // backing list.
                collectionList.addAll(myCollectionEntity.getData());
                customAdapter.notifyDataSetChanged();
                updateEmptyState();

                // The collect listener is registered again on every successful load. Each tap
                // stores the row position and sends setApiGetCollection for that entry's id, whose
                // answer goes to cancelCollectCallback.
                customAdapter.setOnCollectListener(new EnergyCustomStatisticAdapter.OnCollectListener() {
                    @Override
                    public void collect(EnergyMyCollectionEntity.DataEntity dataEntity, int position) {
                        createLoadingDialog(EnergyStatisticActivity.this, getString(R.string.load_ing));
                        clickedPosition = position;
                        ShopApi.getInstatnce().setApiGetCollection(getApplicationContext(),
                                fendianUserId, dataEntity.getId(), "", cancelCollectCallback);
                    }
                });
            } else {
                // On a non-zero code the list is emptied and the adapter refreshed, without
                // re-picking the layout.
                collectionList.clear();
                customAdapter.notifyDataSetChanged();
            }
        }
    }
}
