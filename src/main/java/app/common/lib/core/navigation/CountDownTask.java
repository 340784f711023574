package app.common.lib.core.navigation;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

/**
 * The resend countdown on a "get code" button: execute(intervalMs) disables the button and shows
 * the seconds left once per tick, then restores the text textResId and enables it again. A
 * cancelled task no longer touches the button.
 */
public class CountDownTask extends AsyncTask<Integer, Integer, Void> {

    private final View view;
    private final int seconds;
    private final int textResId;

    public CountDownTask(View view, int seconds, int textResId) {
        this.view = view;
        this.seconds = seconds;
        this.textResId = textResId;
    }

    @Override
    protected void onPreExecute() {
        view.setEnabled(false);
    }

    @Override
    protected Void doInBackground(Integer... interval) {
        for (int left = seconds; left > 0 && !isCancelled(); left--) {
            publishProgress(left);
            SystemClock.sleep(interval[0]);
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... left) {
        if (view instanceof TextView) {
            ((TextView) view).setText(left[0] + "s");
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        if (view instanceof TextView) {
            ((TextView) view).setText(view.getContext().getString(textResId));
        }
        view.setEnabled(true);
    }
}
