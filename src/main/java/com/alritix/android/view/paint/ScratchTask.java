/*
 * Measures, off the UI thread, how much of a ScratchView's bitmap is cleared and reports it back.
 * The task is run with width and height. doInBackground copies that many pixels into the view's
 * pixel array, counts the ones equal to 0 and publishes the rounded percent. onProgressUpdate
 * stores that percent on the view and notifies it. onPostExecute marks the view complete and calls
 * its listener when the percent reached the view's threshold and the view was not already
 * complete.
 */
package com.alritix.android.view.paint;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class ScratchTask extends AsyncTask<Integer, Integer, Boolean> {

    private final ScratchView view;

    ScratchTask(ScratchView view) {
        this.view = view;
    }

    @Override
    protected Boolean doInBackground(Integer... params) {
        return computeCompletion(params);
    }

    protected Boolean computeCompletion(Integer... params) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        boolean completed = false;
        int width;
        // A null width or height becomes 0, which makes total 0, skips the count and publishes no
        // progress.
        if (params[0] != null) {
            width = params[0];
        } else {
            width = 0;
        }

        int height = 0;
        if (params[1] != null) {
            height = params[1];
        }

        Bitmap bitmap = ScratchView.getBitmapOf(this.view);
        if (bitmap != null) {
            bitmap.getPixels(ScratchView.getPixelsOf(this.view), 0, width, 0, 0, width, height);
        }

        // count fully transparent (scratched) pixels
        float clearCount = 0.0F;
        // Example: 100 by 50 gives 5000 pixels; if 1250 of them read as 0, the percent is
        // round(1250 * 100 / 5000) = 25.
        float total = (float)(width * height);
        int i = 0;

        int percent;
        while((float)i < total) {
            int[] pixels = ScratchView.getPixelsOf(this.view);
            if (pixels != null && pixels[i] == 0) {
                clearCount += 1.0F;
            }

            ++i;
        }

        // Progress is published only when there is at least one pixel; otherwise percent stays 0,
        // which still counts as complete if the threshold is 0 or less.
        if (clearCount >= 0.0F && total > 0.0F) {
            percent = Math.round(clearCount * 100 / total);
            this.publishProgress(new Integer[]{percent});
        } else {
            percent = 0;
        }

        if (percent >= this.view.getThreshold()) {
            completed = true;
        }

        return completed;
    }

    protected void finishReveal(Boolean result) {
        super.onPostExecute(result);
        // Completion is recorded before the listener runs, so a later task that also passes the
        // threshold does not call onComplete again.
        if (Intrinsics.areEqual(result, true) && !ScratchView.isCompleteOf(this.view)) {
            ScratchView.setCompleteOf(this.view, true);
            WeakReference<ScratchListener> listenerRef = ScratchView.getListenerOf(this.view);
            if (listenerRef != null) {
                ScratchListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onComplete(this.view);
                }
            }
        }

    }

    protected void onPostExecute(Boolean result) {
        this.finishReveal(result);
    }

    protected void updateProgress(Integer... values) {
        Intrinsics.checkParameterIsNotNull(values, "values");
        super.onProgressUpdate(Arrays.copyOf(values, values.length));
        Integer value = values[0];
        if (value != null) {
            ScratchView.setProgressOf(this.view, value);
            ScratchView.notifyProgressOf(this.view);
        }

    }

    protected void onProgressUpdate(Integer[] values) {
        this.updateProgress(values);
    }
}
