/* Stand-in for vondear RxTools' RxToast (not served here): shows the message as a short Toast
   (error, warning, success and normal look the same). */
package com.vondear.rxtools.view;

import android.app.Application;
import android.widget.Toast;

public final class RxToast {

    private RxToast() {
    }

    public static void error(String message) {
        show(message);
    }

    public static void warning(String message) {
        show(message);
    }

    public static void success(String message) {
        show(message);
    }

    public static void normal(String message) {
        show(message);
    }

    /**
     * All four kinds end up here as the same plain short Toast; RxTools draws error, warning,
     * success and normal toasts each with its own colour and icon.
     */
    private static void show(String message) {
        Toast.makeText(application(), message, Toast.LENGTH_SHORT).show();
    }

    private static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running application", e);
        }
    }
}
