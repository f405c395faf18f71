package com.huawei.android.voicerace.loader;

import android.os.AsyncTask;

/**
 * Runs each callback's workToDo() on a background thread, then their onComplete() on the UI thread.
 */
public class AsyncTaskLoader extends AsyncTask<IAsyncCallback, Void, IAsyncCallback[]> {

	@Override
	protected IAsyncCallback[] doInBackground(final IAsyncCallback... pCallbacks) {
		for (final IAsyncCallback callback : pCallbacks) {
			callback.workToDo();
		}
		return pCallbacks;
	}

	@Override
	protected void onPostExecute(final IAsyncCallback[] pCallbacks) {
		for (final IAsyncCallback callback : pCallbacks) {
			callback.onComplete();
		}
	}
}
