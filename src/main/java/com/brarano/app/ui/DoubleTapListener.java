/*
 * Counts ACTION_DOWN touches and calls the callback when two arrive less than one second apart;
 * every touch event is consumed.
 */
package com.brarano.app.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * @Description:连续点击两次事件监听器
 */
public class DoubleTapListener implements View.OnTouchListener {

	private int clickCount = 0;

	private long firstClickTime = 0;

	private long secondClickTime = 0;

	private DoubleTapCallback callback;

	public interface DoubleTapCallback {
		public void onDoubleTap();
	}

	public DoubleTapListener(DoubleTapCallback callback) {
		this.callback = callback;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			clickCount++;

			if (1 == clickCount) {
				firstClickTime = System.currentTimeMillis();
			} else if (2 == clickCount) {
				secondClickTime = System.currentTimeMillis();
				// Taps at 0 and 700 ms fire the callback and reset. Taps at 0 and 1500 ms make the
				// second tap the new first tap, leaving the count at 1.
				if ((secondClickTime - firstClickTime) < 1000) {

					if (callback != null) {
						callback.onDoubleTap();
					}

					// 初始化数据

					clickCount = 0;

					firstClickTime = 0;
				} else {
					firstClickTime = secondClickTime;
					clickCount = 1;
				}
				secondClickTime = 0;
			}
		}

		return true;
	}

}
