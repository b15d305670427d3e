/* Stand-in for Fragmentation (me.yokeyword, not served here): the activity delegate, of which the
 * app calls only pop() (close the fragment on top of the back stack). */
package me.yokeyword.fragmentation;

import android.support.v4.app.FragmentActivity;

public class SupportActivityDelegate {

    private final FragmentActivity mActivity;

    SupportActivityDelegate(FragmentActivity activity) {
        mActivity = activity;
    }

    /**
     * Pops the top entry of the activity's fragment back stack.
     */
    public void pop() {
        mActivity.getSupportFragmentManager().popBackStack();
    }
}
