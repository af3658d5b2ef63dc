/* Stand-in for the NBS (Tingyun) monitoring agent (not served): a plain no-op, as no analytics service is rebuilt. */
package com.networkbench.agent.impl.instrumentation;

/**
 * Marks the start and end of activity lifecycle steps. It records nothing here.
 */
public final class NBSAppInstrumentation {
    private NBSAppInstrumentation() {
    }

    public static void activityCreateEndIns() {
    }

    public static void activityRestartBeginIns(String className) {
    }

    public static void activityRestartEndIns() {
    }

    public static void activityResumeBeginIns(String className) {
    }

    public static void activityResumeEndIns() {
    }

    public static void activityStartEndIns() {
    }
}
