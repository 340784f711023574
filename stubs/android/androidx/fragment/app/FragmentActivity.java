// Stand-in for androidx.fragment.app.FragmentActivity (AndroidX Fragment library); not that library. Built on android.app.Activity.
package androidx.fragment.app;

import android.app.Activity;

/** An activity whose fragments are run by the framework's fragment manager. */
public class FragmentActivity extends Activity {
    private FragmentManager mSupportFragmentManager;

    public FragmentManager getSupportFragmentManager() {
        if (mSupportFragmentManager == null) {
            mSupportFragmentManager = new FragmentManager(getFragmentManager());
        }
        return mSupportFragmentManager;
    }
}
