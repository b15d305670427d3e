/* Stand-in for Fragmentation (me.yokeyword, not served here): the activity side as the app uses it
 * through BaseActivity - root fragments in a container (loadRootFragment, loadMultipleRootFragment),
 * showHideFragment, getTopFragment, getSupportDelegate().pop(), onBackPressedSupport and the
 * swipe-back switch. Fragments are added to the support FragmentManager; visibility callbacks are
 * dispatched by SupportFragment. */
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

public class SupportActivity extends AppCompatActivity {

    private final SupportActivityDelegate mDelegate = new SupportActivityDelegate(this);
    private boolean mSwipeBackEnable = true;

    public SupportActivityDelegate getSupportDelegate() {
        return mDelegate;
    }

    /**
     * Adds the fragment as the root of the container, tagged with its class name.
     */
    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        loadRootFragment(containerId, toFragment, true, false);
    }

    /**
     * @param addToBackStack the transaction goes on the back stack, so pop() removes the fragment
     * @param allowAnimation kept for the callers; no transition is drawn
     */
    public void loadRootFragment(int containerId, SupportFragment toFragment, boolean addToBackStack, boolean allowAnimation) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (toFragment.isAdded()) {
            ft.show(toFragment);
        } else {
            String tag = toFragment.getClass().getName();
            ft.add(containerId, toFragment, tag);
            if (addToBackStack) ft.addToBackStack(tag);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Adds all fragments to the container; only the one at showPosition stays shown.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            SupportFragment fragment = toFragments[i];
            ft.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) ft.hide(fragment);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Shows the fragment and hides the other fragments shown in the same container.
     */
    public void showHideFragment(SupportFragment showFragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != showFragment && fragment.getId() == showFragment.getId() && !fragment.isHidden()) {
                ft.hide(fragment);
            }
        }
        ft.show(showFragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * The last added SupportFragment still in the FragmentManager, or null when there is none.
     */
    public SupportFragment getTopFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof SupportFragment && fragment.isAdded() && !fragment.isRemoving()) {
                return (SupportFragment) fragment;
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /**
     * Back: pops the back stack while more than one entry is on it, otherwise closes the screen.
     */
    public void onBackPressedSupport() {
        // Unlike Fragmentation, the top fragment gets no first chance to consume back through its
        // own onBackPressedSupport; this stub pops or finishes straight away.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            mDelegate.pop();
        } else {
            finish();
        }
    }

    /**
     * Whether an edge swipe may close this screen. This stand-in records the switch; it draws no
     * swipe gesture.
     */
    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
    }

    /**
     * Runs the action on the main thread after the work already queued there.
     */
    public void post(Runnable runnable) {
        getWindow().getDecorView().post(runnable);
    }
}
