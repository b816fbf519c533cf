/*
 * Edits one part taken from PartsListActivity.partsList and posts the edited entry on the EventBus
 * before closing. The intent's "type" picks one of two screens. Type 1 links quantity, unit price,
 * amount, taxed unit price, taxed amount and a percent tax rate. Type 3 derives the difference
 * between the entered quantity and the part's on_stock_num, and links a unit price and an amount
 * to a positive difference. Each EditText has a TextWatcher that parses its text into a double
 * field and then writes derived values into the other fields, while touch listeners set the focus
 * flags that decide which field is the source. onCreate binds the views, then initData installs
 * the watchers, then fillInputs pushes the stored prices through them.
 */
package com.quarevel.bxt.ui.warehouse;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.PartListEntity;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.warehouse.shopcar.DoubleUtil;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class AddPartsActivity extends BaseActivity {
    @BindView(R.id.tv_topview_title)
    TextView mTvTopviewTitle;
    @BindView(R.id.shopping_num)
    EditText mShoppingNum;
    @BindView(R.id.et_unit_price)
    EditText mEtUnitPrice;
    @BindView(R.id.et_money)
    EditText mEtMoney;
    @BindView(R.id.et_tax_price)
    EditText mEtTaxPrice;
    @BindView(R.id.et_tax_sum)
    EditText mEtTaxSum;
    @BindView(R.id.et_inUnitPrice)
    EditText mEtInUnitPrice;
    @BindView(R.id.et_inMoney)
    EditText mEtInMoney;
    @BindView(R.id.et_taxRate)
    EditText mEtTaxRate;
    @BindView(R.id.tv_parts_name)
    TextView mTvPartsName;
    @BindView(R.id.tv_parts_count)
    TextView mTvPartsCount;
    @BindView(R.id.ll_taxRate)
    LinearLayout mLlTaxRate;
    @BindView(R.id.ll_inWarehouse)
    LinearLayout mLlInWarehouse;
    @BindView(R.id.rl_profitLoss)
    RelativeLayout mRlProfitLoss;
    @BindView(R.id.ll_checkWarehouse)
    LinearLayout mLlCheckWarehouse;

    /**
     * For a type other than 1 or 3, no watchers are installed, both mode rows keep their layout
     * visibility, and submit stores profit as the count.
     */
    private int operationType = 1;                    //操作类型（1入库 3盘点）
    /**
     * Quantity being entered; starts at 1 and is replaced from the part in initData. In type 3 it
     * is the counted figure compared against onStockNum.
     */
    private double count = 1;
    /**
     * Working values shared by all watchers: taxPrice is derived as unitPrice times (1 + taxRate)
     * and taxSum as taxPrice times count, and taxRate is a fraction, so a displayed 13 is held as
     * 0.13.
     */
    private double unitPrice = 0.0;
    private double totalMoney = 0.0;
    private double taxPrice = 0.0;
    private double taxSum = 0.0;
    private double taxRate = 0.0;
    private int numberDecimal = 2;                         //数量小数点位数  默认2
    private int unitPriceDecimal = 2;                      //单价小数点位数  默认2
    private int totalPriceDecimal = 2;                     //金额小数点位数  默认2
    /**
     * Records which price field the user last touched. Price watchers parse and derive only while
     * their own flag is set, so the setText calls one watcher makes on the other fields leave
     * those fields' watchers passive instead of starting another round. unitPriceFocused starts
     * true.
     */
    private Boolean unitPriceFocused = true, moneyFocused = false, taxPriceFocused = false, taxSumFocused = false;
    /**
     * The list entry itself rather than a copy, so the setters used on submit change the entry
     * held in PartsListActivity.partsList.
     */
    private PartListEntity.DataEntity part;
    /**
     * Index into partsList from the intent, defaulting to 0; it is also written back onto the part
     * on submit.
     */
    private int position;
    /**
     * Type 3 only: count minus onStockNum. A positive value shows the check-in row and is the
     * quantity that the in-price and in-money fields are based on.
     */
    private double profit = 0.0;
    /**
     * Stock figure parsed from the part's on_stock_num string; type 3 only.
     */
    private double onStockNum = 0.0;

    /**
     * A taxType of "2" shows the tax rate row in type 1, and tax is the intent's rate string, read
     * as a fraction.
     */
    private String taxType = "", tax = "";


    /**
     * ButterKnife.bind must run before initData because initData writes to the bound views.
     * fillInputs must come after initData because it needs part and relies on the watchers
     * initData installed to derive the other fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warehouse_add_parts);
        ButterKnife.bind(this);
        initData();
        fillInputs();
    }

    /**
     * Reads the decimal settings and intent extras, loads the part, then sets row visibility and
     * installs the listeners for the chosen type.
     */
    private void initData() {
        // Each decimal count is read through SpUtils with 2 passed as the default.
        numberDecimal = SpUtils.getValue(this, "fendian_all_infor", "number_decimal", 2);  //小数点位数
        unitPriceDecimal = SpUtils.getValue(this, "fendian_all_infor", "unit_price_decimal", 2); //小数点位数
        totalPriceDecimal = SpUtils.getValue(this, "fendian_all_infor", "total_price_decimal", 2); //小数点位数
        operationType = getIntent().getIntExtra("type", 1);
        position = getIntent().getIntExtra("position", 0);
        taxType = getIntent().getStringExtra("taxType");
        // List.get throws IndexOutOfBoundsException when position is outside partsList.
        part = PartsListActivity.partsList.get(position);

        mTvTopviewTitle.setText(part.getName());
        mTvPartsName.setText(part.getName());
        if (operationType == 1) {     //入库
            // The quantity text is set before addTextWatchers runs, so it triggers no
            // recalculation.
            count = part.getCount();
            mShoppingNum.setText(StringUtils.double2String(count, numberDecimal));
            mLlInWarehouse.setVisibility(View.VISIBLE);
            // Only taxType "2" shows the tax rate row. Otherwise taxRate stays 0 here, so taxed
            // and untaxed values match unless fillInputs later loads a stored rate.
            if ("2".equals(taxType)) {
                mLlTaxRate.setVisibility(View.VISIBLE);
                tax = getIntent().getStringExtra("tax");
                // Double.valueOf throws NumberFormatException when tax is not numeric. A tax of
                // "0.13" is shown as 13 with two decimals.
                if (!TextUtils.isEmpty(tax)) taxRate = Double.valueOf(tax);
                if (taxRate != 0) mEtTaxRate.setText(StringUtils.double2String(taxRate * 100, 2));
            }
            // The watchers are added after the initial texts above, so those texts derive nothing.
            addTextWatchers();
            setTouchListeners();
        } else if (operationType == 3) {     //盘点
            mRlProfitLoss.setVisibility(View.VISIBLE);
            // With no stored count, the entered count starts at the stock figure, profit stays 0,
            // and the check-in row keeps its layout visibility.
            if (part.getCount() == 0) {
                // Double.parseDouble throws when on_stock_num is null or not numeric.
                onStockNum = Double.parseDouble(part.getOn_stock_num());
                count = onStockNum;
            } else {
                count = part.getCount();
                profit = part.getProfit();
                onStockNum = Double.parseDouble(part.getOn_stock_num());
                // Only a positive stored difference shows the check-in row.
                if (profit > 0) {
                    mLlCheckWarehouse.setVisibility(View.VISIBLE);
                } else if (profit < 0 || profit == 0) {
                    mLlCheckWarehouse.setVisibility(View.GONE);
                }
            }
            // Set before the watcher below is added, so profit is not recomputed from this text.
            mShoppingNum.setText(StringUtils.double2String(count, numberDecimal));
            mTvPartsCount.setText(StringUtils.double2String(profit, numberDecimal));

            // Type-3 quantity watcher; it parses and recomputes profit on every change, whatever
            // the focus flags hold.
            mShoppingNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Empty text or a lone "." counts as 0. Clearing the "." fires this watcher
                    // again with empty text.
                    if (!TextUtils.isEmpty(s)) {
                        if (!".".equals(s.toString())) {
                            // The string StringUtils.getDecimal returns for this field and
                            // numberDecimal is what gets parsed into count.
                            String str = StringUtils.getDecimal(mShoppingNum, s, numberDecimal);
                            AddPartsActivity.this.count = Double.parseDouble(str);
                        } else {
                            mShoppingNum.setText("");
                            AddPartsActivity.this.count = 0;
                        }
                    } else AddPartsActivity.this.count = 0;
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // For example, a count of 8 against an onStockNum of 5 passes (8, 5) to
                    // DoubleUtil.sub, giving a profit of 3.
                    profit = DoubleUtil.sub(count, onStockNum);
                    mTvPartsCount.setText(StringUtils.double2String(profit, numberDecimal));
                    if (profit > 0) {
                        mLlCheckWarehouse.setVisibility(View.VISIBLE);
                        // A positive unit price wins and the amount is re-derived from it.
                        // Otherwise, a positive amount re-derives the unit price by dividing by
                        // profit at unitPriceDecimal.
                        if (unitPrice > 0) {
                            totalMoney = DoubleUtil.mul(unitPrice, profit);
                            if (totalMoney == 0) {
                                mEtInMoney.setText("");
                            } else {
                                mEtInMoney.setText(StringUtils.double2String(totalMoney, totalPriceDecimal));
                            }
                        } else {
                            if (totalMoney > 0) {
                                unitPrice = DoubleUtil.div(totalMoney, profit, unitPriceDecimal);
                                if (unitPrice == 0) {
                                    mEtInUnitPrice.setText("");
                                } else {
                                    mEtInUnitPrice.setText(StringUtils.double2String(unitPrice, unitPriceDecimal));
                                }
                            }
                        }
                    } else {
                        // A zero or negative difference hides the row and dismisses the keyboard
                        // for both of its fields.
                        mLlCheckWarehouse.setVisibility(View.GONE);
                        hideSoftInput(mEtInUnitPrice.getWindowToken());
                        hideSoftInput(mEtInMoney.getWindowToken());
                    }
                }
            });

            // Runs only while unitPriceFocused is set. Because that flag starts true, the setText
            // in fillInputs passes through this watcher.
            mEtInUnitPrice.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (unitPriceFocused) {
                        if (!TextUtils.isEmpty(s)) {
                            if (!".".equals(s.toString())) {
                                String str = StringUtils.getDecimal(mEtInUnitPrice, s, unitPriceDecimal);
                                AddPartsActivity.this.unitPrice = Double.parseDouble(str);
                            } else
                                mEtInUnitPrice.setText("");
                        } else AddPartsActivity.this.unitPrice = 0;
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (unitPriceFocused) {
                        // The amount follows unit price times the current profit; a zero result
                        // shows as an empty field.
                        totalMoney = DoubleUtil.mul(unitPrice, profit);
                        mEtInMoney.setText(totalMoney == 0 ? "" : StringUtils.double2String(totalMoney, totalPriceDecimal));
                    }
                }
            });

            mEtInMoney.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Only when the amount field was last touched is its text parsed into
                    // totalMoney.
                    if (moneyFocused) {
                        if (!TextUtils.isEmpty(s)) {
                            if (!".".equals(s.toString())) {
                                String str = StringUtils.getDecimal(mEtInMoney, s, totalPriceDecimal);
                                AddPartsActivity.this.totalMoney = Double.parseDouble(str);
                            } else mEtInMoney.setText("");
                        } else {
                            AddPartsActivity.this.totalMoney = 0;
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (moneyFocused) {
                        // Divides by profit at unitPriceDecimal; for example, an amount of 30 with
                        // a profit of 3 passes (30, 3, 2) when unitPriceDecimal is 2.
                        unitPrice = DoubleUtil.div(totalMoney, profit, unitPriceDecimal);
                        mEtInUnitPrice.setText(unitPrice == 0 ? "" : StringUtils.double2String(unitPrice, unitPriceDecimal));
                    }
                }
            });
            // Touching either field makes it the source for the other. Returning false leaves the
            // touch to the EditText, so it still gains focus and places the cursor.
            mEtInUnitPrice.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    unitPriceFocused = true;
                    moneyFocused = false;
                    return false;
                }
            });
            mEtInMoney.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    unitPriceFocused = false;
                    moneyFocused = true;
                    return false;
                }
            });
        }
    }


    /**
     * Each listener marks the field the user is about to edit and returns false so the EditText
     * still handles the touch. The quantity and tax rate fields clear all four flags because their
     * watchers always recalculate without checking them.
     */
    private void setTouchListeners() {
        mShoppingNum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                unitPriceFocused = false;
                moneyFocused = false;
                taxPriceFocused = false;
                taxSumFocused = false;
                return false;
            }
        });
        mEtUnitPrice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                unitPriceFocused = true;
                moneyFocused = false;
                taxPriceFocused = false;
                taxSumFocused = false;
                return false;
            }
        });
        mEtMoney.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                unitPriceFocused = false;
                moneyFocused = true;
                taxPriceFocused = false;
                taxSumFocused = false;
                return false;
            }
        });
        mEtTaxPrice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                unitPriceFocused = false;
                moneyFocused = false;
                taxPriceFocused = true;
                taxSumFocused = false;
                return false;
            }
        });
        mEtTaxSum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                unitPriceFocused = false;
                moneyFocused = false;
                taxPriceFocused = false;
                taxSumFocused = true;
                return false;
            }
        });
        // With every flag cleared, the setText calls recalculate makes on the price fields leave
        // those fields' watchers passive.
        mEtTaxRate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                unitPriceFocused = false;
                moneyFocused = false;
                taxPriceFocused = false;
                taxSumFocused = false;
                return false;
            }
        });
    }

    /**
     * Installs the type-1 watchers. Quantity and tax-rate changes go through recalculate, while
     * each price field parses its own text only while its flag is set and then derives the other
     * three values from it.
     */
    private void addTextWatchers() {
        mShoppingNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same parsing as the type-3 quantity watcher, but every change ends in
                // recalculate, which keeps whichever price value is positive first and rebuilds
                // the totals for the new count.
                if (!TextUtils.isEmpty(s)) {
                    if (!".".equals(s.toString())) {
                        String str = StringUtils.getDecimal(mShoppingNum, s, numberDecimal);
                        AddPartsActivity.this.count = Double.parseDouble(str);
                    } else {
                        mShoppingNum.setText("");
                        AddPartsActivity.this.count = 0;
                    }
                } else AddPartsActivity.this.count = 0;
            }

            @Override
            public void afterTextChanged(Editable s) {
                recalculate();
            }
        });
        mEtUnitPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Parsed with unitPriceDecimal; a lone "." is cleared, and the resulting empty
                // text sets unitPrice to 0.
                if (unitPriceFocused) {
                    if (!TextUtils.isEmpty(s)) {
                        if (!".".equals(s.toString())) {
                            String str = StringUtils.getDecimal(mEtUnitPrice, s, unitPriceDecimal);
                            AddPartsActivity.this.unitPrice = Double.parseDouble(str);
                        } else {
                            mEtUnitPrice.setText("");
                        }
                    } else AddPartsActivity.this.unitPrice = 0;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (unitPriceFocused) {
                    // Starts from the unit price. For example, unitPrice 10, taxRate 0.13 and
                    // count 2 pass (10, 1.13), then (10, 2), then (taxPrice, 2) to DoubleUtil.mul.
                    taxPrice = DoubleUtil.mul(unitPrice, 1 + taxRate);
                    if (taxPrice == 0) {
                        mEtTaxPrice.setText("");
                    } else {
                        mEtTaxPrice.setText(StringUtils.double2String(taxPrice, unitPriceDecimal));
                    }
                    totalMoney = DoubleUtil.mul(unitPrice, count);
                    if (totalMoney == 0) {
                        mEtMoney.setText("");
                    } else {
                        mEtMoney.setText(StringUtils.double2String(totalMoney, totalPriceDecimal));
                    }
                    taxSum = DoubleUtil.mul(taxPrice, count);
                    if (taxSum == 0) mEtTaxSum.setText("");
                    else mEtTaxSum.setText(StringUtils.double2String(taxSum, totalPriceDecimal));
                }
            }
        });
        mEtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (moneyFocused) {
                    if (!TextUtils.isEmpty(s)) {
                        if (!".".equals(s.toString())) {
                            String str = StringUtils.getDecimal(mEtMoney, s, totalPriceDecimal);
                            AddPartsActivity.this.totalMoney = Double.parseDouble(str);
                        } else mEtMoney.setText("");
                    } else {
                        AddPartsActivity.this.totalMoney = 0;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (moneyFocused) {
                    // Starts from the amount: the taxed amount comes first, then the unit price
                    // from dividing by count, and then the taxed price from that rounded unit
                    // price rather than from the amount.
                    taxSum = DoubleUtil.mul(totalMoney, 1 + taxRate);
                    mEtTaxSum.setText(taxSum == 0 ? "" : StringUtils.double2String(taxSum, totalPriceDecimal));  //含税总额
                    unitPrice = DoubleUtil.div(totalMoney, count, unitPriceDecimal);
                    mEtUnitPrice.setText(unitPrice == 0 ? "" : StringUtils.double2String(unitPrice, unitPriceDecimal));  //无税单价
                    taxPrice = DoubleUtil.mul(unitPrice, taxRate + 1);
                    if (taxPrice == 0) mEtTaxPrice.setText("");
                    else mEtTaxPrice.setText(StringUtils.double2String(taxPrice, unitPriceDecimal)); //含税单价
                }
            }
        });
        mEtTaxPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (taxPriceFocused) {
                    if (!TextUtils.isEmpty(s)) {
                        if (!".".equals(s.toString())) {
                            String str = StringUtils.getDecimal(mEtTaxPrice, s, unitPriceDecimal);
                            AddPartsActivity.this.taxPrice = Double.parseDouble(str);
                        } else {
                            mEtTaxPrice.setText("");

                        }
                    } else AddPartsActivity.this.taxPrice = 0;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (taxPriceFocused) {
                    taxSum = DoubleUtil.mul(taxPrice, count);
                    mEtTaxSum.setText(taxSum == 0 ? "" : StringUtils.double2String(taxSum, totalPriceDecimal));      //含税金额
                    // The unit price is taxPrice divided by (1 + taxRate) at unitPriceDecimal, and
                    // the amount is built from that rounded price. For example, 11.3 with a rate
                    // of 0.13 passes (11.3, 1.13, unitPriceDecimal) to DoubleUtil.div.
                    unitPrice = DoubleUtil.div(taxPrice, 1 + taxRate, unitPriceDecimal);
                    mEtUnitPrice.setText(unitPrice == 0 ? "" : StringUtils.double2String(unitPrice, unitPriceDecimal));  //无税单价
                    totalMoney = DoubleUtil.mul(unitPrice, count);
                    if (totalMoney == 0) mEtMoney.setText("");
                    else mEtMoney.setText(StringUtils.double2String(totalMoney, totalPriceDecimal));
                }
            }
        });
        mEtTaxSum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (taxSumFocused) {
                    if (!TextUtils.isEmpty(s)) {
                        if (!".".equals(s.toString())) {
                            String str = StringUtils.getDecimal(mEtTaxSum, s, totalPriceDecimal);
                            AddPartsActivity.this.taxSum = Double.parseDouble(str);
                        } else {
                            mEtTaxSum.setText("");
                        }
                    } else AddPartsActivity.this.taxSum = 0;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (taxSumFocused) {
                    // Starts from the taxed amount: both unit prices come from dividing by count,
                    // and the amount is divided by (1 + taxRate) at totalPriceDecimal before the
                    // unit price is taken from it.
                    taxPrice = DoubleUtil.div(taxSum, count, unitPriceDecimal);
                    mEtTaxPrice.setText(taxPrice == 0 ? "" : StringUtils.double2String(taxPrice, unitPriceDecimal));
                    totalMoney = DoubleUtil.div(taxSum, 1 + taxRate, totalPriceDecimal);
                    mEtMoney.setText(totalMoney == 0 ? "" : StringUtils.double2String(totalMoney, totalPriceDecimal));
                    unitPrice = DoubleUtil.div(totalMoney, count, unitPriceDecimal);
                    if (unitPrice == 0) mEtUnitPrice.setText("");
                    else mEtUnitPrice.setText(StringUtils.double2String(unitPrice, unitPriceDecimal));
                }
            }
        });
        mEtTaxRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    if (!".".equals(s.toString())) {
                        // The rate field is always parsed with two decimals and read as a percent,
                        // so text 13 gives a taxRate of 0.13.
                        String str = StringUtils.getDecimal(mEtTaxRate, s, 2);
                        AddPartsActivity.this.taxRate = Double.parseDouble(str) / 100;
                    } else {
                        mEtTaxRate.setText("");
                    }
                } else AddPartsActivity.this.taxRate = 0;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Always recalculates, whichever flag is set, so a new rate is applied to the
                // current source value.
                recalculate();
            }
        });
    }

    /**
     * Takes the first positive value, in the order unitPrice, taxPrice, totalMoney, taxSum, as the
     * source and rewrites the other three fields from it using the current count and taxRate.
     * Nothing changes when all four are 0 or less. Once an amount entry has produced a positive
     * unitPrice, later quantity changes keep that unit price and rebuild the amount.
     */
    private void recalculate() {
        if (unitPrice > 0) {
            taxPrice = DoubleUtil.mul(unitPrice, 1 + taxRate);
            if (taxPrice == 0) mEtTaxPrice.setText("");
            else mEtTaxPrice.setText(StringUtils.double2String(taxPrice, unitPriceDecimal));
            totalMoney = DoubleUtil.mul(unitPrice, count);
            if (totalMoney == 0) mEtMoney.setText("");
            else mEtMoney.setText(StringUtils.double2String(totalMoney, totalPriceDecimal));
            taxSum = DoubleUtil.mul(taxPrice, count);
            if (taxSum == 0) mEtTaxSum.setText("");
            else mEtTaxSum.setText(StringUtils.double2String(taxSum, totalPriceDecimal));
        } else if (taxPrice > 0) {
            // For example, with unitPrice 0 and taxPrice 11.3, a count change re-derives unitPrice
            // from taxPrice and leaves the taxed price as entered.
            unitPrice = DoubleUtil.div(taxPrice, 1 + taxRate, unitPriceDecimal);
            if (unitPrice == 0) mEtUnitPrice.setText("");
            else mEtUnitPrice.setText(StringUtils.double2String(unitPrice, unitPriceDecimal));
            totalMoney = DoubleUtil.mul(unitPrice, count);
            if (totalMoney == 0) mEtMoney.setText("");
            else mEtMoney.setText(StringUtils.double2String(totalMoney, totalPriceDecimal));
            taxSum = DoubleUtil.mul(taxPrice, count);
            if (taxSum == 0) mEtTaxSum.setText("");
            else mEtTaxSum.setText(StringUtils.double2String(taxSum, totalPriceDecimal));
        } else if (totalMoney > 0) {
            unitPrice = DoubleUtil.div(totalMoney, count, unitPriceDecimal);
            if (unitPrice == 0) mEtUnitPrice.setText("");
            else mEtUnitPrice.setText(StringUtils.double2String(unitPrice, unitPriceDecimal));
            taxPrice = DoubleUtil.mul(unitPrice, 1 + taxRate);
            if (taxPrice == 0) mEtTaxPrice.setText("");
            else mEtTaxPrice.setText(StringUtils.double2String(taxPrice, unitPriceDecimal));
            taxSum = DoubleUtil.mul(taxPrice, count);
            if (taxSum == 0) mEtTaxSum.setText("");
            else mEtTaxSum.setText(StringUtils.double2String(taxSum, totalPriceDecimal));
        } else if (taxSum > 0) {
            totalMoney = DoubleUtil.div(taxSum, 1 + taxRate, totalPriceDecimal);
            if (totalMoney == 0) mEtMoney.setText("");
            else mEtMoney.setText(StringUtils.double2String(totalMoney, totalPriceDecimal));
            unitPrice = DoubleUtil.div(totalMoney, count, unitPriceDecimal);
            if (unitPrice == 0) mEtUnitPrice.setText("");
            else mEtUnitPrice.setText(StringUtils.double2String(unitPrice, unitPriceDecimal));
            taxPrice = DoubleUtil.mul(unitPrice, 1 + taxRate);
            if (taxPrice == 0) mEtTaxPrice.setText("");
            else mEtTaxPrice.setText(StringUtils.double2String(taxPrice, unitPriceDecimal));
        }
    }


    /**
     * Pushes the part's stored prices into the inputs, relying on the watchers initData installed
     * to derive the remaining fields.
     */
    private void fillInputs() {
        if (operationType == 1) {     //入库
            // A stored unit price of 0 leaves the field as initData left it. A nonzero one runs
            // the unit-price watcher, since unitPriceFocused starts true, using whatever taxRate
            // is current at that moment.
            if (part.getUnitPrice() != 0) {
                unitPrice = part.getUnitPrice();
                mEtUnitPrice.setText(StringUtils.double2String(unitPrice, unitPriceDecimal));
            }
            // Applied even when taxType is not "2" and the rate row stays hidden. It replaces any
            // rate read from the intent, and its watcher recalculates from the unit price just
            // set.
            if (part.getTaxRate() != 0) {
                taxRate = part.getTaxRate();
                mEtTaxRate.setText(StringUtils.double2String(part.getTaxRate() * 100, 2));
            }
        } else if (operationType == 3) {     //盘点
            // Type 3 always writes both fields, zeros included. The first setText runs the
            // in-price watcher, which sets totalMoney to unitPrice times profit before the next
            // line writes the stored amount into the money field. The money watcher stays passive
            // because moneyFocused is false.
            unitPrice = part.getUnitPrice();
            totalMoney = part.getTotalMoney();
            mEtInUnitPrice.setText(StringUtils.double2String(unitPrice, unitPriceDecimal));
            mEtInMoney.setText(StringUtils.double2String(totalMoney, totalPriceDecimal));
        }
    }


    /**
     * The reduce and increase buttons clear every focus flag before changing the quantity text, so
     * the recalculation that text triggers treats every price field as passive.
     */
    @OnClick({R.id.reduce, R.id.increase, R.id.tv_submit, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reduce:
                if (operationType != 1) {
                    hideSoftInput(mEtInUnitPrice.getWindowToken());
                    hideSoftInput(mEtInMoney.getWindowToken());
                }
                unitPriceFocused = false;
                moneyFocused = false;
                taxPriceFocused = false;
                taxSumFocused = false;
                // Reduce stops above zero: 1.5 becomes 0.5, but 1 stays 1. Both buttons format the
                // count with two decimals rather than numberDecimal.
                if (count - 1 > 0) {
                    count = count - 1;
                    mShoppingNum.setText(StringUtils.double2String(count, 2));
                }
                break;
            case R.id.increase:
                if (operationType != 1) {
                    hideSoftInput(mEtInUnitPrice.getWindowToken());
                    hideSoftInput(mEtInMoney.getWindowToken());
                }
                unitPriceFocused = false;
                moneyFocused = false;
                taxPriceFocused = false;
                taxSumFocused = false;
                count = count + 1;
                mShoppingNum.setText(StringUtils.double2String(count, 2));
                break;
            case R.id.tv_submit:
                // Only the exact text "0" is rejected; "0.00" or an empty field passes this check.
                if ("0".equals(mShoppingNum.getText().toString())) {
                    showBlackBgWhiteTextToast("添加数量不能为0");
                    return;
                }
                part.setPosition(position);
                // Types 1 and 3 take the else branch and store every value. Any other type stores
                // profit as the count, and stores the prices only when profit is positive.
                if (operationType != 1 && operationType != 3) {
                    part.setCount(profit);
                    if (profit > 0) {
                        part.setUnitPrice(unitPrice);
                        part.setTotalMoney(totalMoney);
                    }
                } else {
                    part.setCount(count);
                    part.setUnitPrice(unitPrice);
                    part.setTotalMoney(totalMoney);
                    part.setTaxRate(taxRate);
                    part.setTaxPrice(taxPrice);
                    part.setTaxSum(taxSum);
                    // In type 1 this stays 0, since only the type-3 quantity watcher sets profit.
                    part.setProfit(profit);
                    part.setMaterialType(1);
                }
                // Posts the part object itself, so receivers get the same instance that partsList
                // holds.
                EventBus.getDefault().post(part);
                // 提交后继续执行关闭页面
            case R.id.tv_cancel:
                // Cancel closes without posting, and the values edited on screen never reach the
                // part, because only submit calls its setters.
                finish();
                break;
        }
    }
}
