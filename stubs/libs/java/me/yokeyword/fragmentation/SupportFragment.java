/* Stand-in for Fragmentation (me.yokeyword, not served here): the fragment side as the app uses it
 * through CoreBaseFragment - onSupportVisible/onSupportInvisible (dispatched when the fragment is
 * resumed or paused, shown or hidden, or selected in a ViewPager, and passed on to its child
 * fragments), pop(), post() and hideSoftInput(). */
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SupportFragment extends Fragment {

    /**
     * Only this visible flag is kept. Fragmentation's fragment also calls onLazyInitView the first
     * time it becomes visible and offers its own onBackPressedSupport; neither exists in this
     * stub.
     */
    private boolean mIsSupportVisible = false;

    /**
     * Called each time the fragment becomes visible to the user.
     */
    public void onSupportVisible() {
    }

    /**
     * Called each time the fragment stops being visible to the user.
     */
    public void onSupportInvisible() {
    }

    /**
     * Runs the runnable on the main thread after the work queued so far (pending transactions).
     */
    public void post(Runnable runnable) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(runnable);
    }

    /**
     * Closes this fragment by popping its FragmentManager's back stack.
     */
    public void pop() {
        if (getFragmentManager() != null) getFragmentManager().popBackStack();
    }

    /**
     * Hides the soft keyboard shown for this fragment's window.
     */
    protected void hideSoftInput() {
        Activity activity = getActivity();
        if (activity == null) return;
        View view = getView() != null ? getView() : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isShownToUser()) dispatchSupportVisible(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchSupportVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) dispatchSupportVisible(!hidden && isShownToUser());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) dispatchSupportVisible(isVisibleToUser && isShownToUser());
    }

    private boolean isShownToUser() {
        if (isHidden() || !getUserVisibleHint()) return false;
        Fragment parent = getParentFragment();
        return !(parent instanceof SupportFragment) || ((SupportFragment) parent).mIsSupportVisible;
    }

    private void dispatchSupportVisible(boolean visible) {
        if (mIsSupportVisible == visible) return;
        mIsSupportVisible = visible;
        if (visible) {
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (!isAdded()) return;
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment && child.isResumed()) {
                SupportFragment supportChild = (SupportFragment) child;
                supportChild.dispatchSupportVisible(visible && supportChild.isShownToUser());
            }
        }
    }
}
