/*
 * Shows a cancellable progress dialog built from a custom layout with a bar, a count text and a
 * percent text. setMax writes to the bar once it exists, and setProgress writes to it only while
 * the dialog is started; otherwise both keep the value in a field that onCreate applies. Each
 * change asks a handler to redraw both texts from the bar, and a redraw already waiting absorbs
 * further requests.
 */
package com.framework.common;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pridelio.thesameworld.R;

import java.text.NumberFormat;

public class CustomProgressDialog extends AlertDialog {

	public static interface OnclickCancelListener {
		public void cancalOnclick();
	}

	private OnclickCancelListener onclickCancelListener;

	public CustomProgressDialog(Context context,OnclickCancelListener onclickCancelListener) {
		this(context);
		this.onclickCancelListener = onclickCancelListener;
	}

	public CustomProgressDialog(Context context) {
		super(context);
		initFormats();
	}

	private void initFormats() {
		// The count format receives the progress first and the max second.
		mProgressNumberFormat = "%1d/%2d";
		mProgressPercentFormat = NumberFormat.getPercentInstance();
		mProgressPercentFormat.setMaximumFractionDigits(0);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Created in onCreate, so the null check in onProgressChanged drops redraw requests made
		// earlier; it reads the bar itself, so progress 3 with max 10 shows "3/10" and "30%".
		mViewUpdateHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				int progress = mProgress.getProgress();
				int max = mProgress.getMax();
				mProgressNumber.setText(String.format(mProgressNumberFormat, progress, max));
				mProgressPercent.setText(mProgressPercentFormat.format((double) progress / max));
			}
		};
		View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_progress_dialog, null);
		mProgress = view.findViewById(R.id.progress);
		mProgressNumber = view.findViewById(R.id.progress_number);
		mProgressPercent = view.findViewById(R.id.progress_percent);
		view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the listener runs, and the listener may be
				// absent.
				dismiss();
				if (onclickCancelListener != null) {
					onclickCancelListener.cancalOnclick();
				}
			}
		});
		// Set before super.onCreate so AlertDialog builds its content with this view.
		setView(view);
		if (mMax > 0) {
			setMax(mMax);
		}
		mProgress.setProgress(mProgressVal);
		onProgressChanged();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		mHasStarted = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		mHasStarted = false;
	}

	public void setProgress(int value) {
		if (mHasStarted) {
			mProgress.setProgress(value);
			onProgressChanged();
		} else {
			mProgressVal = value;
		}
	}

	public int getProgress() {
		return mProgress != null ? mProgress.getProgress() : mProgressVal;
	}

	public int getMax() {
		return mProgress != null ? mProgress.getMax() : mMax;
	}

	public void setMax(int max) {
		if (mProgress != null) {
			mProgress.setMax(max);
			onProgressChanged();
		} else {
			mMax = max;
		}
	}

	public void setProgressNumberFormat(String format) {
		mProgressNumberFormat = format;
		onProgressChanged();
	}

	private void onProgressChanged() {
		// Skips sending while message 0 is already queued, so a burst of updates leads to one
		// redraw.
		if (mViewUpdateHandler != null
				&& !mViewUpdateHandler.hasMessages(0)) {
			mViewUpdateHandler.sendEmptyMessage(0);
		}
	}

	private Handler mViewUpdateHandler;
	private NumberFormat mProgressPercentFormat;
	private String mProgressNumberFormat;

	private ProgressBar mProgress;
	private TextView mProgressNumber;
	private TextView mProgressPercent;
	private int mMax;
	private int mProgressVal;

	private boolean mHasStarted;

}
