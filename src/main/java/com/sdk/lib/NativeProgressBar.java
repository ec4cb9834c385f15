/*
 * Static loading overlay that shows the info text followed by a percentage, driven by a Timer that
 * ticks every 200 ms. Each tick moves progress forward by one tick's share of the remaining time,
 * applied to the gap left to 100. RemainShowTime lets callers reset the remaining time, and a
 * value of zero closes the bar on the next tick. All state is static, so one bar exists per
 * process. CloseTimer cancels the timer, resets the counters and removes the overlay on the UI
 * thread.
 */
package com.sdk.lib;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class NativeProgressBar {
	
	private static RelativeLayout m_relativeLayout = null;
	private static TextView m_textview = null;
	private static Timer m_timer = null;
	private static TimerTask m_timer_task = null;
	private static volatile float progress_num = 0;
	private static volatile float remain_time_now = 0;
	private final static float MaxProgress = 100;
	private final static int TimeInterval =200;
	
	public static void showProgressBar(int time,final Activity activity,final String info) {
		// While a task exists, later calls are ignored together with their time and info, until
		// CloseTimer clears the task.
		if(m_timer_task != null)
			return;
		if(m_relativeLayout == null)
		{
			m_relativeLayout = new RelativeLayout(activity);
			m_relativeLayout.setClickable(true);
			RelativeLayout.LayoutParams  layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);  
			m_relativeLayout.setLayoutParams(layoutParams);
			m_textview = new TextView(activity);
			m_textview.setText("");
			m_textview.setTextSize(12.f);
			m_textview.setGravity(Gravity.CENTER);
			m_textview.setTextColor(Color.parseColor("#28bbff"));
			RelativeLayout.LayoutParams  layoutParams2=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);  
			layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			m_textview.setLayoutParams(layoutParams2);
			m_relativeLayout.addView(m_textview);
		}
        
        // Attaches the overlay only when it has no parent, so a second call never adds it twice.
        if(m_relativeLayout.getParent() == null)
        {
        	((ViewGroup) activity.findViewById(android.R.id.content)).addView(m_relativeLayout);
        }
        remain_time_now = time;
		m_timer_task = new TimerTask(){
			@Override
			public void run(){
				// The comparison is exact, so only an explicit RemainShowTime(0) or a fresh reset
				// stops the bar here.
				if(remain_time_now == 0)
				{
					CloseTimer(activity);
					return ;
				}
				float remain_progress_num = NativeProgressBar.MaxProgress - progress_num;
				// With time 30, the first tick adds 0.2/30 × 100 ≈ 0.667 and leaves 29.8 seconds.
				// The next tick adds 0.2/29.8 × 99.333 ≈ 0.667 again. With no outside change,
				// progress therefore grows linearly to 100 over the 30 seconds.
				progress_num = (float)(progress_num + TimeInterval/1000.0/remain_time_now * remain_progress_num);
				remain_time_now = (float)(remain_time_now - TimeInterval/1000.0);
				if(progress_num >= MaxProgress)
				{
					CloseTimer(activity);
					return ;
				}
				// The cast truncates the value, so 0.667 shows as 0% and 99.9 as 99%.
				setProgressChange(info,(int)progress_num,activity);
			}
		};
		m_timer = new Timer();
		// The first tick runs at once on the Timer's own thread, which is why view updates go
		// through runOnUiThread.
		m_timer.scheduleAtFixedRate(m_timer_task, 0, TimeInterval);
		RemainShowTime(time,activity);
	}
	private static void setProgressChange(final String info,final int progress,final Activity activity)
	{
		try {
			if(m_textview != null){
			    activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						m_textview.setText(info + progress + "%");
					}
					
				});
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
	public static void RemainShowTime(int remain_time,Activity activity){
		remain_time_now  = remain_time;
	}
	private static void CloseTimer(Activity activity){
		
		if(m_timer_task != null)
		{
        	m_timer_task.cancel();
        	m_timer_task = null;
        }
		if(m_timer != null)
		{
			m_timer.cancel();
			m_timer = null;
		}
		System.gc();
		progress_num = 0;
		remain_time_now = 0;
		hideProgressBar(activity);
	}
	private static void hideProgressBar(final Activity activity) {
		try {
			if (m_relativeLayout != null && m_relativeLayout.getParent() != null) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						((ViewGroup) activity.findViewById(android.R.id.content)).removeView(m_relativeLayout);
						// Dropping the layout and text view makes the next showProgressBar build a
						// fresh overlay.
						m_relativeLayout = null;
						m_textview = null;
					}

				});

			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

}
