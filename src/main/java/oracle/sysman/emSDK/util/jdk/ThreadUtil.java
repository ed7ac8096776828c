package oracle.sysman.emSDK.util.jdk;

import java.util.Set;

/**
 * Static helpers for turning the current thread's stack into text.
 */
public final class ThreadUtil
{
    /**
     * New line separator if IO operations are not involved.
     */
    private static final String NEW_LINE = "\n";

    /**
     * Get the current thread's call stack as a string.
     * It only contains current thread function stack which is not contained in Exception stack.
     * So you can get more information by invoking this method.
     *
     * @return call stack string for current thread
     */
    public static String getCurrentThreadStack() {
        // getStackTrace usually puts getStackTrace itself first, which is why the loop starts at
        // index 1.
        StackTraceElement[] threadStack = Thread.currentThread().getStackTrace();
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i < threadStack.length; i++) {
            // Each frame ends with "\n" rather than the platform line separator, so output is the
            // same on every platform.
            sb.append(threadStack[i]).append(NEW_LINE);
        }
        return sb.toString();
    }

    /**
     * Get the current thread's call stack as a string, from given stack index to end.
     * It only contains current thread function stack which is not contained in Exception stack.
     * So you can get more information by invoking this method.
     *
     * @param index stack start index
     * @return call stack string for current thread
     */
    public static String getCurrentThreadStack(int index) {
        // The caller picks the first frame; an index past the end gives an empty string, and a
        // negative index throws.
        StackTraceElement[] threadStack = Thread.currentThread().getStackTrace();
        StringBuilder sb = new StringBuilder();
        for (int i = index; i < threadStack.length; i++) {
            sb.append(threadStack[i]).append(NEW_LINE);
        }
        return sb.toString();
    }

    /**
     * Get the threads of this process that are alive now.
     *
     * @return a new set of the live threads
     */
    public static Set<Thread> getCurrentThreads() {
        return new java.util.HashSet<Thread>(Thread.getAllStackTraces().keySet());
    }
}
