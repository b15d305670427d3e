/*
 * Keeps a singleton list of live activities in opening order, with the last entry as the top.
 * addActivity and removeActivity follow the activities' lifecycle. The finish methods take entries
 * out of the list before calling finish, so the removeActivity that follows from onDestroy finds
 * nothing and has no effect. The list is a plain ArrayList with no locking.
 */
package com.talvedor.fmcore.helper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The stack of open activities: each BaseActivity adds itself when created and removes itself when
 * destroyed, so the app can finish the top screen, every screen, or all but one kind.
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();

    private final List<Activity> mActivities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        // Duplicates are not checked: adding an activity twice leaves two entries, and
        // removeActivity drops only the first.
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * The most recently opened activity still on the stack, or null.
     */
    private Activity currentActivity() {
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    /**
     * Finishes the activity on top of the stack.
     */
    public void finishActivity() {
        Activity activity = currentActivity();
        if (activity != null) {
            // The activity is removed before finish, so it stops counting as the top at once, even
            // before its onDestroy runs.
            mActivities.remove(activity);
            activity.finish();
        }
    }

    /**
     * Finishes every activity on the stack.
     */
    public void finishAllActivity() {
        // The loop works on a copy of the list, which is cleared before any finish. Later
        // removeActivity calls find an empty list, and nothing changes the copy during iteration.
        List<Activity> activities = new ArrayList<>(mActivities);
        mActivities.clear();
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    /**
     * Finishes every activity except those of the given class.
     */
    public void finishOtherActivity(Class<?> keep) {
        Iterator<Activity> iterator = mActivities.iterator();
        List<Activity> toFinish = new ArrayList<>();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            // The class must match exactly: instances of a subclass of keep are finished too.
            if (activity.getClass() != keep) {
                // Removal goes through the iterator because that is the only way to remove during
                // this loop without ConcurrentModificationException. The finish calls wait for the
                // second loop.
                iterator.remove();
                toFinish.add(activity);
            }
        }
        for (Activity activity : toFinish) {
            activity.finish();
        }
    }

    /**
     * True when no activity of the given class is on the stack.
     */
    public boolean isDestroy(Class<?> cls) {
        for (Activity activity : mActivities) {
            // The comparison is by exact class, so a subclass instance does not count as cls.
            if (activity.getClass() == cls) return false;
        }
        return true;
    }

    /**
     * Leaves the app: every screen is finished.
     */
    public void exitApp() {
        finishAllActivity();
    }
}
