/*
 * A two-state toggle drawn as a rounded track, with a white knob at the left when off and at the
 * right when on. A touch ending in ACTION_UP goes through performClick, which flips the state,
 * redraws and reports 1 or 0. setStatus changes the state without calling the listener, so code
 * can sync the switch silently.
 */
package com.bratedex.business.stpttcall.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 开关控件：点击切换，开为橙色，关为灰色
 */
public class SlideSwitch extends View {

	/** 开关状态监听，status 1 为开，0 为关 */
	public interface OnSwitchChangedListener {
		void onSwitchChanged(SlideSwitch obj, int status);
	}

	private boolean status = false;
	private OnSwitchChangedListener listener;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF rect = new RectF();

	public SlideSwitch(Context context) {
		this(context, null);
	}

	public SlideSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	/** 设置状态，不回调 */
	public void setStatus(boolean on) {
		status = on;
		invalidate();
	}

	public void setOnSwitchChangedListener(OnSwitchChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// The default size is 50 by 28 dp unless the parent imposes another.
		setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
				resolveSize((int) (28 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float w = getWidth();
		float h = getHeight();
		// r = h/2 makes the track ends full semicircles and centres the knob vertically.
		float r = h / 2;
		// 轨道
		paint.setColor(status ? 0xffff7b00 : 0xffcccccc);
		rect.set(0, 0, w, h);
		canvas.drawRoundRect(rect, r, r, paint);
		// 滑块
		float pad = h / 14;
		// The knob is inset by h/14 from the track edge. For example, h = 56 px gives r = 28 and a
		// knob radius of 24.
		paint.setColor(0xffffffff);
		canvas.drawCircle(status ? w - r : r, r, r - pad, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every UP counts as a click, even when the finger slid off the view before lifting.
		if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			performClick();
		}
		return true;
	}

	/** 点击切换状态并回调 */
	@Override
	public boolean performClick() {
		status = !status;
		invalidate();
		if (listener != null) {
			listener.onSwitchChanged(this, status ? 1 : 0);
		}
		// super.performClick then runs any OnClickListener and the usual click feedback, after the
		// toggle and the callback.
		return super.performClick();
	}
}
