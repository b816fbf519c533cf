/*
 * Draws a horizontally scrollable bar chart with a vertical axis, a zero baseline, two colored
 * threshold lines and a two-line label under each bar. setData stores the entries and thresholds,
 * then computeDataRange finds the value bounds and updateScale rounds them into a scale and sets
 * originX; onSizeChanged supplies the view size and plotHeight. Each onDraw recomputes the layout
 * in computeArea, clamps scrollX, draws the grid, axis and titles, then clips and draws bars and
 * labels shifted by scrollX. drawBars must run before drawXLabels because it fills barLefts. Drags
 * change scrollX directly, a Scroller fling continues it through computeScroll, and startAnimation
 * grows the bars by driving animProgress.
 */
package com.quarevel.bxt.widgets;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.BarChartEntity;
import com.quarevel.bxt.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * BarChart 柱狀圖
 */
public class BarChart2 extends View {

	/**
	 * Stroke paints for the upper and lower threshold lines, taken from the red and green color
	 * resources in init.
	 */
	private Paint highLinePaint, lowLinePaint;

	/** 画笔 */
	private Paint axisPaint, barPaint, textPaint, titlePaint;
	/** 遮罩画笔 */
	private Paint maskPaint;
	/** 显示的数据 */
	private List<BarChartEntity> entries;
	/** 柱体颜色 */
	private int[] colors;
	/** 每个柱体的宽度 */
	private int barWidth;
	/** 每个柱体间的间隔 */
	private int barGap;
	/** x轴下方标签区域的高度 */
	private int axisMargin;
	/** 上边距、右边距 */
	private int topMargin, rightMargin;
	/** x,y标题 */
	private String xTitle, yTitle;
	/**
	 * Kept so updateScale can pass it to NumberUtil when measuring the widest division label.
	 */
	private Context context;
	/** 阈值 */
	private float lowThreshold, highThreshold;
	/** 柱体绘制矩形 */
	private Rect barRect;
	/** 纵轴X位置, 水平滚动偏移 */
	private float originX, scrollX;
	/** 视图宽高, 绘图区高度, 右端留白 */
	private int viewWidth, viewHeight, plotHeight, endPadding;
	/** 滑动距离辅助 */
	private float lastTouchX, scrollDelta;

	/** padding */
	private int paddingRight, paddingTop, paddingBottom;
	/** 柱的左右边坐标 */
	private List<Integer> barLefts = new ArrayList<>(),
			barRights = new ArrayList<>();
	/** 图表区域边界矩形 */
	private RectF chartArea;
	/** 备用矩形 */
	private Rect spareRect;
	/** 滑动处理对象 */
	private Scroller scroller;
	/** 最大滑动速度 */
	private int maxFlingVelocity;
	/** 触摸速度追踪对象 */
	private VelocityTracker velocityTracker;
	/** 内容、视图宽度, 绘制基线Y值 */
	private int contentWidth, viewportWidth, baselineY;

	/** 坐标最小值, 刻度上下范围, 刻度总范围, 坐标最大值, 动画执行进度 */
	private float minValue = 0, rangeTop, rangeBottom, scaledRange,
			scaleMax = 0, animProgress = 1f;
	/**
	 * Used by startAnimation, so bar growth slows as animProgress nears 1.
	 */
	private TimeInterpolator interpolator = new DecelerateInterpolator();

	/** 数据区间（最大值减最小值） */
	private float dataRange;

	public BarChart2(Context context) {
		super(context);
		init(context);
	}

	public BarChart2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BarChart2(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * 统计正数中的最大值和负数中的最小值，并结合阈值确定坐标的最小值和最大值
	 * 
	 * @return 最大值与最小值之差
	 */
	private float computeDataRange(List<BarChartEntity> entries) {
		// Both start at 0, so with no positive sums maxValue stays 0, and with no negative sums
		// minLocalValue stays 0.
		float maxValue = 0, minLocalValue = 0;
		List<Float> posLists = new ArrayList<>(), negLists = new ArrayList<>();
		for (BarChartEntity bean : entries) {
			if (bean.getSum() >= 0) {
				posLists.add(bean.getSum());
			} else {
				negLists.add(bean.getSum());
			}
			// The max and min are recomputed on every pass, but only the values after the last
			// entry matter.
			if (posLists.size() > 0) {
				maxValue = Collections.max(posLists);
			}
			if (negLists.size() > 0) {
				minLocalValue = Collections.min(negLists);
			}
		}
		// With no negative sums the floor is pinned at 0 and lowThreshold is ignored; otherwise
		// the floor is the lower of the most negative sum and lowThreshold. Example: sums 5, -3,
		// 12 with thresholds 2 and 10 give minValue -3 and scaleMax 12.
		if (minLocalValue == 0.0) {
			minValue = minLocalValue;
			scaleMax = maxValue > highThreshold ? maxValue : highThreshold;
		} else {
			minValue = minLocalValue > lowThreshold ? lowThreshold
					: minLocalValue;
			scaleMax = maxValue > highThreshold ? maxValue : highThreshold;
		}

		// Returns the raw data span, not the span widened by the thresholds; for the example
		// above, 12 - (-3) = 15.
		return maxValue - minLocalValue;
	}

	/**
	 * 约束滚动范围
	 */
	private void clampScroll() {
		// The upper bound is applied first, so when the content is narrower than the viewport the
		// negative limit is then raised and scrollX ends at 0.
		if (scrollX > contentWidth - viewportWidth)
			scrollX = contentWidth - viewportWidth;
		if (scrollX < 0) {
			scrollX = 0;
		}
	}

	/**
	 * 按数量级将数据区间归整为刻度范围，并计算纵轴的X位置
	 * 
	 * @param dataY 数据区间
	 */
	private void updateScale(float dataY) {
		// rangeTop rounds scaleMax and rangeBottom rounds |minValue|, each at the magnitude of its
		// own side.
		int n = NumberUtil.getScale(scaleMax);
		// scaleMax is divided by 10^n, rounded by NumberUtil.getRangeTop, and multiplied back by
		// 10^n; the bottom side repeats this with its own exponent t.
		rangeTop = (float) (NumberUtil.getRangeTop((float) (scaleMax / Math.pow(10,
				n))) * Math.pow(10, n));
		int t = (NumberUtil.getScale(Math.abs(minValue)));

		rangeBottom = (float) (NumberUtil.getRangeTop((float) (Math.abs(minValue) / Math.pow(
				10, t))) * Math.pow(10, t));

		// scaledRange is the divisor for every value-to-pixel conversion: a value v sits v *
		// plotHeight / scaledRange pixels from the baseline.
		scaledRange = rangeTop + rangeBottom;
		// The axis is placed 20 px to the right of the widest division label, leaving room for the
		// labels on its left.
		originX = NumberUtil.getDivisionTextMaxWidth(scaledRange, context) + 20;
	}

	/**
	 * All sizes are given in dp and converted to pixels here, so the layout scales with screen
	 * density.
	 */
	private void init(Context context) {
		this.context = context;
		barWidth = DensityUtils.dip2px(getContext(), 10);
		barGap = DensityUtils.dip2px(getContext(), 40);
		topMargin = DensityUtils.dip2px(getContext(), 20);
		axisMargin = DensityUtils.dip2px(getContext(), 30);
		rightMargin = DensityUtils.dip2px(getContext(), 40);
		endPadding = DensityUtils.dip2px(getContext(), 10);

		// The scroller carries fling motion after a drag, and maxFlingVelocity caps the speed
		// measured in onTouchEvent.
		scroller = new Scroller(context);
		final ViewConfiguration configuration = ViewConfiguration.get(context);
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

		axisPaint = new Paint();
		axisPaint.setColor(ContextCompat.getColor(context,
				R.color.black));
		axisPaint.setStrokeWidth(2);

		highLinePaint = new Paint();
		highLinePaint.setColor(ContextCompat.getColor(context, R.color.red));
		highLinePaint.setStrokeWidth(2);

		lowLinePaint = new Paint();
		lowLinePaint.setColor(ContextCompat
				.getColor(context, R.color.green));
		lowLinePaint.setStrokeWidth(2);

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(DensityUtils.dip2px(getContext(), 8));

		titlePaint = new Paint();
		titlePaint.setAntiAlias(true);
		Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
		titlePaint.setTypeface(typeface);
		titlePaint.setTextSize(DensityUtils.dip2px(getContext(), 10));

		barPaint = new Paint();
		// colors is still null when a constructor calls init, so this fallback color is the one
		// used here; drawBars sets the color for each bar anyway.
		barPaint.setColor(colors != null && colors.length > 0 ? colors[0] : Color
				.parseColor("#6FC5F4"));

		maskPaint = new Paint();
		maskPaint.setAntiAlias(true);
		maskPaint.setStyle(Paint.Style.FILL);
		maskPaint.setColor(Color.rgb(0, 0, 0));
		maskPaint.setAlpha(120);

		barRect = new Rect(0, 0, 0, 0);
		spareRect = new Rect(0, 0, 0, 0);
		chartArea = new RectF(0, 0, 0, 0);
	}

	/**
	 * 绘制纵坐标轴
	 */
	private void drawAxis(Canvas canvas) {

		// With no negative floor the axis rises from the baseline; otherwise it starts at the
		// bottom of the plot, below the baseline, so it also spans negative bars.
		if (minValue >= 0) {
			canvas.drawLine(originX, baselineY, originX, topMargin, axisPaint);
		} else {
			canvas.drawLine(originX, viewHeight - axisMargin - paddingBottom,
					originX, topMargin, axisPaint);
		}

	}

	private void resetVelocityTracker() {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		} else {
			velocityTracker.clear();
		}
	}

	/**
	 * 绘制x,y轴标题
	 */
	private void drawAxisLabels(Canvas canvas) {
		// The text is only measured to place yTitle. A whole multiple of 5 prints without a
		// decimal, so 25.0 gives "25".
		String text = scaledRange % 5 == 0 ? String.valueOf((int) scaledRange)
				: String.valueOf(scaledRange);

		// yTitle ends at the axis, shifted left by the width of the range text, at half the top
		// margin.
		canvas.drawText(yTitle, originX - textPaint.measureText(text),topMargin / 2,
				titlePaint);
		canvas.drawText(xTitle, viewWidth - rightMargin - paddingRight + 10,
				viewHeight - axisMargin / 2, titlePaint);
	}

	private void recycleVelocityTracker() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	/**
	 * 绘制横坐标内容
	 */
	private void drawXLabels(Canvas canvas) {
		// Each xLabel must contain a space: the part before it goes on the upper line and the part
		// after it on the lower line. Each part is centered on its bar: with barLeft 100, bar
		// width 10 and text width 30, x = 100 - (30 - 10) / 2 = 90.
		for (int iIndex = 0; iIndex < entries.size(); iIndex++) {
			String xLabel = entries.get(iIndex).getxLabel();
			String[] xLabelSet = xLabel.split(" ");
			canvas.drawText(xLabelSet[0], barLefts.get(iIndex)
					- (textPaint.measureText(xLabelSet[0]) - barWidth) / 2,
					viewHeight - axisMargin * 2 / 3, textPaint);
			canvas.drawText(xLabelSet[1], barLefts.get(iIndex)
					- (textPaint.measureText(xLabelSet[1]) - barWidth) / 2,
					viewHeight - axisMargin / 3, textPaint);
		}
	}

	/**
	 * 绘制所有柱形，颜色按阈值区分
	 */
	private void drawBars(Canvas canvas) {
		barLefts.clear();
		barRights.clear();
		for (int iIndex = 0; iIndex < entries.size(); iIndex++) {
			// Bar i starts after i bar widths and i+1 gaps past the axis. Example: originX 60,
			// width 10, gap 40, i = 2 gives 60 + 20 + 120 = 200, minus scrollX.
			barRect.left = (int) (originX + iIndex * barWidth + (iIndex + 1)
					* barGap - scrollX);
			// Negative values hang below the baseline and others rise above it, with a height of
			// |v| * plotHeight / scaledRange * animProgress. Example: v = 10, plotHeight 400,
			// scaledRange 50, progress 0.5 gives 40 px.
			barRect.bottom = entries.get(iIndex).getyValue()[0] < 0 ? baselineY
					+ (int) (Math.abs((entries.get(iIndex).getyValue()[0]
							* plotHeight / scaledRange))
							* animProgress)
					: baselineY;
			barRect.top = entries.get(iIndex).getyValue()[0] < 0 ? baselineY
					: baselineY
							- (int) (plotHeight
									* (entries.get(iIndex).getyValue()[0] / scaledRange) * animProgress);
			barRect.right = barRect.left + barWidth;

			// Values at or below lowThreshold use colors[2], values between the thresholds use
			// colors[0], and values at or above highThreshold use colors[1], so colors needs at
			// least three entries.
			if (entries.get(iIndex).getyValue()[0] <= lowThreshold) {
				barPaint.setColor(colors[2]);
				canvas.drawRect(barRect, barPaint);
			}
			if (entries.get(iIndex).getyValue()[0] > lowThreshold
					&& entries.get(iIndex).getyValue()[0] < highThreshold) {
				barPaint.setColor(colors[0]);
				canvas.drawRect(barRect, barPaint);
			}
			if (entries.get(iIndex).getyValue()[0] >= highThreshold) {
				barPaint.setColor(colors[1]);
				canvas.drawRect(barRect, barPaint);
			}
			// Positions recorded after scrolling, so drawXLabels in the same frame can line labels
			// up with their bars.
			barLefts.add(barRect.left);
			barRights.add(barRect.right);
		}
	}

	/**
	 * 绘制基准线
	 */
	private void drawGridLines(Canvas canvas) {
		// 原点辅助线
		canvas.drawText("0", originX - textPaint.measureText("0") - 5, baselineY
				+ textPaint.measureText("0") / 2, textPaint);
		// The baseline and threshold lines stop at the right padding plus rightMargin, matching
		// the right edge of chartArea.
		canvas.drawLine(originX, baselineY,
				viewWidth - paddingRight - rightMargin, baselineY, axisPaint);

		// 阈值
		canvas.drawText(String.valueOf(highThreshold),
				originX - textPaint.measureText(String.valueOf(highThreshold))
						- 5, baselineY - highThreshold / scaledRange
						* plotHeight + textPaint.measureText("0") / 2,
				textPaint);
		// A threshold t is drawn at baselineY - t / scaledRange * plotHeight, the same scale the
		// bars use.
		canvas.drawLine(originX, baselineY - highThreshold / scaledRange
				* plotHeight, viewWidth - paddingRight - rightMargin, baselineY
				- highThreshold / scaledRange * plotHeight, highLinePaint);

		canvas.drawText(String.valueOf(lowThreshold),
				originX - textPaint.measureText(String.valueOf(lowThreshold))
						- 5, baselineY - lowThreshold / scaledRange
						* plotHeight + textPaint.measureText("0") / 2,
				textPaint);
		canvas.drawLine(originX, baselineY - lowThreshold / scaledRange
				* plotHeight, viewWidth - paddingRight - rightMargin, baselineY
				- lowThreshold / scaledRange * plotHeight, lowLinePaint);
	}

	/**
	 * 计算内容宽度、可视宽度、基线位置和图表区域
	 */
	private void computeArea() {
		// Example: originX 60 with ten bars of width 10 and gap 40 gives contentWidth 60 + 50 * 10
		// = 560. Scrolling is limited to contentWidth - viewportWidth.
		contentWidth = (int) (originX + (barGap + barWidth) * entries.size());
		viewportWidth = viewWidth - endPadding - rightMargin;
		// With a zero floor the baseline sits at the bottom of the plot; otherwise it is raised by
		// rangeBottom's share of plotHeight. Example: bottom 500, rangeBottom 10, scaledRange 50,
		// plotHeight 400 gives 500 - 80 = 420.
		baselineY = minValue == 0.0 ? viewHeight - axisMargin - paddingBottom
				: (int) (viewHeight - axisMargin - paddingBottom - rangeBottom
						/ scaledRange * plotHeight);
		chartArea = new RectF(originX, paddingTop, viewWidth - paddingRight
				- rightMargin, viewHeight - paddingBottom);
	}

	@Override
	public void computeScroll() {
		// While a fling runs, the change in the scroller's x since the previous frame is added to
		// scrollX; lastTouchX holds that previous x, seeded in ACTION_UP.
		if (scroller.computeScrollOffset()) {
			scrollDelta = (float) scroller.getCurrX() - lastTouchX;
			scrollX += scrollDelta;
			lastTouchX = scroller.getCurrX();
			postInvalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (entries == null || entries.isEmpty()) {
			return;
		}
		computeArea();
		clampScroll();// 修正滚动值
		drawGridLines(canvas);
		drawAxis(canvas);
		drawAxisLabels(canvas);

		// The clip's bottom is extended by the area's own height so the x labels below the plot
		// stay visible, while bars scrolled left of the axis are cut off.
		canvas.clipRect(chartArea.left, chartArea.top, chartArea.right,
				chartArea.bottom + chartArea.height());

		drawBars(canvas);
		drawXLabels(canvas);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
		// Plot height is the view height less vertical padding, the label band under the x axis
		// and the top margin.
		plotHeight = viewHeight - getPaddingTop() - getPaddingBottom()
				- axisMargin - topMargin;
		paddingBottom = getPaddingBottom();
		paddingTop = getPaddingTop();
		getPaddingLeft();
		paddingRight = getPaddingRight();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// ACTION_DOWN stops any fling and prepares the tracker. ACTION_MOVE relies on that tracker
		// existing, because the move is added to it after the switch.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// 记录按下时的X坐标
				lastTouchX = event.getX();
				scroller.abortAnimation();
				resetVelocityTracker();
				break;
			case MotionEvent.ACTION_MOVE:
				float touchX = event.getX();
				// Moving the finger left makes touchX smaller, so scrollX grows and the bars slide
				// left with the finger.
				scrollDelta = lastTouchX - touchX;
				scrollX += scrollDelta;
				lastTouchX = touchX;
				invalidate();
				break;
			case MotionEvent.ACTION_CANCEL:

				recycleVelocityTracker();
				return true;
			case MotionEvent.ACTION_UP:
				velocityTracker.addMovement(event);
				// 单位：像素每秒
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				int vX = (int) velocityTracker.getXVelocity();
				velocityTracker.clear();
				// The fling starts at the release point with half the negated finger velocity, so
				// its x moves the same way a drag would. The x range is unbounded and y is fixed,
				// and clampScroll keeps the result in range.
				scroller.fling((int) event.getX(), (int) event.getY(), -vX / 2, 0,
						Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
				// 必须要invalidate() 否则不会刷新
				invalidate();
				// Resets the reference point so the first delta in computeScroll is measured from
				// the fling's starting x.
				lastTouchX = event.getX();
				return true;
			default:
				return super.onTouchEvent(event);
		}
		velocityTracker.addMovement(event);
		return true;
	}

	/**
	 * 设置数据实体
	 * 
	 * @param _entries
	 * @param colors
	 *            柱体的颜色
	 * @param xTitle
	 * @param yTitle
	 * @param highThreshold
	 *            上限阈值
	 * @param lowThreshold
	 *            下限阈值
	 */
	public void setData(List<BarChartEntity> _entries, int[] colors,
			String xTitle, String yTitle, float highThreshold,
			float lowThreshold) {
		// onDraw depends on the scale computed here, and it returns early for null or empty
		// entries. setData itself does not call invalidate.
		this.entries = _entries;
		this.colors = colors;
		this.xTitle = xTitle;
		this.yTitle = yTitle;
		this.highThreshold = highThreshold;
		this.lowThreshold = lowThreshold;
		if (entries != null && entries.size() > 0) {
			dataRange = computeDataRange(entries);
			updateScale(dataRange);
		}
	}

	public void startAnimation() {
		// animProgress starts at 1, so bars appear at full height until this animator runs from 0
		// to 1 over 2000 ms and redraws on each frame.
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
		valueAnimator.setDuration(2000);
		valueAnimator.setInterpolator(interpolator);
		valueAnimator
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						animProgress = (float) animation.getAnimatedValue();
						invalidate();
					}
				});
		valueAnimator.start();
	}
}
