// Stand-in for androidx.fragment.app.FragmentTransaction (AndroidX Fragment library); not that library. Hands on to the framework's android.app.FragmentTransaction.
package androidx.fragment.app;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of fragment operations handed on to a framework transaction. Custom animations are not
 * handed on (the framework only takes animators): the enter animation, a view animation or an
 * animator, is played on the added and shown fragments' views once the transaction has run.
 */
public class FragmentTransaction {
    private final android.app.FragmentTransaction mFramework;
    private final List<Fragment> mEntering = new ArrayList<>();
    private int mEnterAnim;

    FragmentTransaction(android.app.FragmentTransaction framework) {
        mFramework = framework;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        mFramework.add(fragment, tag);
        return this;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        mFramework.add(containerViewId, fragment);
        mEntering.add(fragment);
        return this;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        mFramework.add(containerViewId, fragment, tag);
        mEntering.add(fragment);
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        mFramework.remove(fragment);
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        mFramework.hide(fragment);
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        mFramework.show(fragment);
        mEntering.add(fragment);
        return this;
    }

    /**
     * In AndroidX both animations apply only to operations added after this call. Here the exit
     * animation is dropped, and the enter animation plays on every fragment added with a container
     * or shown in this transaction, even those added before this call.
     */
    public FragmentTransaction setCustomAnimations(int enter, int exit) {
        mEnterAnim = enter;
        return this;
    }

    public int commit() {
        scheduleEnterAnimation();
        return mFramework.commit();
    }

    public int commitAllowingStateLoss() {
        scheduleEnterAnimation();
        return mFramework.commitAllowingStateLoss();
    }

    public void commitNow() {
        scheduleEnterAnimation();
        mFramework.commitNow();
    }

    public void commitNowAllowingStateLoss() {
        scheduleEnterAnimation();
        mFramework.commitNowAllowingStateLoss();
    }

    private void scheduleEnterAnimation() {
        if (mEnterAnim == 0 || mEntering.isEmpty()) {
            return;
        }
        final int anim = mEnterAnim;
        final List<Fragment> entering = new ArrayList<>(mEntering);
        mFramework.runOnCommit(() -> {
            for (Fragment fragment : entering) {
                View view = fragment.getView();
                if (view != null && fragment.isAdded() && !fragment.isHidden()) {
                    playAnimation(view, anim);
                }
            }
        });
    }

    private static void playAnimation(View view, int anim) {
        String type = view.getResources().getResourceTypeName(anim);
        if ("animator".equals(type)) {
            Animator animator = AnimatorInflater.loadAnimator(view.getContext(), anim);
            animator.setTarget(view);
            animator.start();
        } else {
            Animation animation = AnimationUtils.loadAnimation(view.getContext(), anim);
            view.startAnimation(animation);
        }
    }
}
