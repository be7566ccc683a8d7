package com.draveto.mylibs.asyntask;

import android.content.Context;

/**
 * The work of one AsyncTaskLoader run: workToDo in the background, then onComplete on the UI
 * thread, or onCancelled when the task was cancelled.
 */
public class AsyncCallBack {
    protected Context context;

    public AsyncCallBack(Context context) {
        this.context = context;
    }

    public void workToDo() {
    }

    public void onComplete() {
    }

    public void onCancelled() {
    }

    public void onCancelled(boolean cancel) {
    }
}
