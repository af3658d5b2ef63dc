/* Stand-in for the NBS (Tingyun) monitoring agent (not served): a plain no-op, as no analytics service is rebuilt. */
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

/**
 * Marks the start and end of user actions (clicks, item clicks, page changes, keys). It records
 * nothing here.
 */
public final class NBSActionInstrumentation {
    private NBSActionInstrumentation() {
    }

    public static void onClickEventEnter(View view, Object target) {
    }

    public static void onClickEventExit() {
    }

    public static void onItemClickEnter(View view, int position, Object target) {
    }

    public static void onItemClickExit() {
    }

    public static void onPageSelectedEnter(int position, Object target) {
    }

    public static void onPageSelectedExit() {
    }

    public static void onKeyDownAction(int keyCode, String className) {
    }
}
