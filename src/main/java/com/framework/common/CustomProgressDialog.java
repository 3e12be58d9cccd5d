package com.framework.common;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.NumberFormat;

public class CustomProgressDialog extends AlertDialog {

	public static interface OnclickCancelListener {
		public void cancalOnclick();
	}

	private OnclickCancelListener onclickCancelListener;

	public CustomProgressDialog(Context context,OnclickCancelListener onclickCancelListener) {
		this(context);
		this.onclickCancelListener = onclickCancelListener;
		initFormats();
	}

	public CustomProgressDialog(Context context) {
		super(context);
		initFormats();
	}

	private void initFormats() {
		mProgressNumberFormat = "%1d/%2d";
		mProgressPercentFormat = NumberFormat.getPercentInstance();
		mProgressPercentFormat.setMaximumFractionDigits(0);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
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
