/*
 * A wheel-style picker that draws the strings of dataList stacked itemHeight apart around the
 * vertical centre and lets a vertical drag change the selection. onTouchEvent keeps selected and
 * moveOffset so that the centre shows dataList[selected], shifted by at most about half an item.
 * onDraw reads both to place, size and fade each item. The listener fires on lift, and only if the
 * selection differs from the one at touch down.
 */
package com.bratedex.business.stpttcall.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器：选中项居中（大、深色），上下为相邻项（小、灰色）；
 * 上下拖动按整项切换，抬起手指时回调 onSelect
 */
public class PickerView extends View {

	/** 选择监听 */
	public interface onSelectListener {
		void onSelect(String text);
	}

	private List<String> dataList = new ArrayList<String>();
	private int selected = 0;
	/**
	 * Holds the selection at touch down, so that UP can tell whether it changed and CANCEL can
	 * restore it.
	 */
	private int downSelected = 0;
	private float lastY;
	private float moveOffset = 0;	// 拖动中未满一项的偏移
	private float itemHeight;
	private float maxTextSize;
	private float minTextSize;
	private Paint paint;
	private onSelectListener listener;

	public PickerView(Context context) {
		this(context, null);
	}

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float scaled = context.getResources().getDisplayMetrics().scaledDensity;
		maxTextSize = 22 * scaled;
		minTextSize = 15 * scaled;
		// Text sizes use scaledDensity, so they follow the user's font scale, while itemHeight
		// uses plain density.
		itemHeight = 40 * context.getResources().getDisplayMetrics().density;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/** 设置数据，默认选中中间一项 */
	public void setData(List<String> data) {
		dataList = data;
		// The caller's list is kept as given. For 5 items the middle index is 2; for an empty list
		// it is 0 and nothing is drawn.
		selected = dataList.size() / 2;
		moveOffset = 0;
		invalidate();
	}

	public void setOnSelectListener(onSelectListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 默认高度为五项
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (itemHeight * 5), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f + moveOffset;
		for (int i = 0; i < dataList.size(); i++) {
			float y = centerY + (i - selected) * itemHeight;
			float distance = Math.abs(y - getHeight() / 2f);
			// Items more than half the view height plus one item from the centre lie off screen
			// and are skipped.
			if (distance > getHeight() / 2f + itemHeight) {
				continue;
			}
			// 离中心越远字越小越淡
			float scale = Math.max(0, 1 - distance / (itemHeight * 2.5f));
			paint.setTextSize(minTextSize + (maxTextSize - minTextSize) * scale);
			paint.setColor(i == selected ? 0xff333333 : 0xff999999);
			paint.setAlpha((int) (80 + 175 * scale));
			Paint.FontMetrics fm = paint.getFontMetrics();
			// drawText takes a baseline, so subtracting the mean of ascent and descent centres the
			// glyphs on y.
			canvas.drawText(dataList.get(i), centerX, y - (fm.ascent + fm.descent) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			downSelected = selected;
			break;
		case MotionEvent.ACTION_MOVE:
			moveOffset += event.getY() - lastY;
			lastY = event.getY();
			// 向下拖动选中上一项，向上拖动选中下一项
			while (moveOffset > itemHeight / 2 && selected > 0) {
				selected--;
				moveOffset -= itemHeight;
			}
			while (moveOffset < -itemHeight / 2 && selected < dataList.size() - 1) {
				selected++;
				moveOffset += itemHeight;
			}
			// 到头后不再拖出
			if ((selected == 0 && moveOffset > 0)
					|| (selected == dataList.size() - 1 && moveOffset < 0)) {
				// At either end, a drag past the edge is reset to 0, so the first item never moves
				// below the centre and the last never moves above it.
				moveOffset = 0;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			if (selected != downSelected && listener != null) {
				listener.onSelect(dataList.get(selected));
			}
			moveOffset = 0;
			invalidate();
			break;
		case MotionEvent.ACTION_CANCEL:	// 取消拖动，回到按下时的选中项
			selected = downSelected;
			moveOffset = 0;
			invalidate();
			break;
		default:
			break;
		}
		// Returning true claims the whole gesture, so MOVE, UP and CANCEL keep arriving after
		// DOWN.
		return true;
	}
}
