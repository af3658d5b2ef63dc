/* Stand-in for the NBS (Tingyun) monitoring agent (not served): a plain no-op, as no analytics service is rebuilt. */
package com.networkbench.agent.impl.instrumentation;

/**
 * Starts a trace of an activity's creation. It records nothing here.
 */
public final class NBSTraceEngine {
    private NBSTraceEngine() {
    }

    public static void startTracing(String name) {
    }
}
