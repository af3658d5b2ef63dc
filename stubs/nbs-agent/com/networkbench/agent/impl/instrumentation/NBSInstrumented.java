/* Stand-in for the NBS (Tingyun) monitoring agent (not served): a plain no-op, as no analytics service is rebuilt. */
package com.networkbench.agent.impl.instrumentation;

/**
 * Marks a class whose calls the agent measures. It has no effect here.
 */
public @interface NBSInstrumented {
}
