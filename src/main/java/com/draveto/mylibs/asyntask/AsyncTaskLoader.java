/*
 * Runs the first AsyncCallBack it is given: workToDo in the background, then onComplete on the UI
 * thread. On cancel it runs the no-argument onCancelled, but only when a result came back.
 */
package com.draveto.mylibs.asyntask;

import android.os.AsyncTask;

public class AsyncTaskLoader extends AsyncTask<AsyncCallBack, Void, AsyncCallBack> {

    @Override
    protected AsyncCallBack doInBackground(AsyncCallBack... callBacks) {
        callBacks[0].workToDo();
        return callBacks[0];
    }

    @Override
    protected void onPostExecute(AsyncCallBack callBack) {
        callBack.onComplete();
    }

    @Override
    protected void onCancelled(AsyncCallBack callBack) {
        if (callBack != null)
            callBack.onCancelled();
    }
}
