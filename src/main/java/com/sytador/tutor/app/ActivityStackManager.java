/*
 * Process-wide registry of live Activities, created lazily behind a synchronized getter.
 * Activities are pushed and removed one at a time and can be finished in bulk.
 */
package com.sytador.tutor.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 管理 BasicActivity 登记的 Activity
 */
public class ActivityStackManager {
    private static ActivityStackManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private ActivityStackManager() {
    }

    public static synchronized ActivityStackManager getScreenManager() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activityStack.push(activity);
    }

    public void popActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束除 cls 类以外的所有 Activity，cls 为 null 时全部结束
     */
    public void popAllActivityExceptOne(Class<?> cls) {
        // Iterates over a copy so that removing from activityStack inside the loop is allowed. The
        // class test is exact, so subclasses of cls are finished too; for example, with [Login,
        // Main, Detail] and cls set to Login, only Login stays.
        List<Activity> activities = new ArrayList<>(activityStack);
        for (Activity activity : activities) {
            if (cls == null || !cls.equals(activity.getClass())) {
                activity.finish();
                activityStack.remove(activity);
            }
        }
    }

    /**
     * 退出登录时结束除登录页以外的所有 Activity
     */
    public void popAllActivityExceptLogin(Class<?> loginClass) {
        popAllActivityExceptOne(loginClass);
    }
}
