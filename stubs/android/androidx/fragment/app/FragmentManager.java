// Stand-in for androidx.fragment.app.FragmentManager (AndroidX Fragment library); not that library. Hands on to the framework's android.app.FragmentManager.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

/** Adds, finds and shows fragments through the framework's fragment manager it wraps. */
public class FragmentManager {
    private final android.app.FragmentManager mFramework;

    FragmentManager(android.app.FragmentManager framework) {
        mFramework = framework;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(mFramework.beginTransaction());
    }

    public Fragment findFragmentByTag(String tag) {
        return asSupport(mFramework.findFragmentByTag(tag));
    }

    public List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        for (android.app.Fragment fragment : mFramework.getFragments()) {
            if (fragment instanceof Fragment) {
                fragments.add((Fragment) fragment);
            }
        }
        return fragments;
    }

    /** The framework's saved state of an added fragment, for handing to a new instance later. */
    android.app.Fragment.SavedState saveFragmentState(Fragment fragment) {
        return mFramework.saveFragmentInstanceState(fragment);
    }

    private static Fragment asSupport(android.app.Fragment fragment) {
        return fragment instanceof Fragment ? (Fragment) fragment : null;
    }
}
