/* Stand-in for the NBS (Tingyun) monitoring agent (not served): a plain no-op, as no analytics service is rebuilt. */
package com.networkbench.agent.impl.background;

/**
 * Told when activities start and stop, to tell foreground from background. It records nothing
 * here.
 */
public final class NBSApplicationStateMonitor {
    private static final NBSApplicationStateMonitor INSTANCE = new NBSApplicationStateMonitor();

    private NBSApplicationStateMonitor() {
    }

    public static NBSApplicationStateMonitor getInstance() {
        return INSTANCE;
    }

    public void activityStarted(String className) {
    }

    public void activityStopped(String className) {
    }
}
