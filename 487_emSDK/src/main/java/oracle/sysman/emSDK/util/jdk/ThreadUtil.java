/*
 * Builds newline-separated text from a fresh snapshot of the calling thread's stack frames, and
 * collects the JVM's live threads. The stack methods pick frames by a start index, an end index,
 * or the first frame whose text begins with a given prefix. Thread collection climbs to the root
 * thread group so it covers every group, not just the caller's.
 */
package oracle.sysman.emSDK.util.jdk;

import java.util.HashSet;
import java.util.Set;

public final class ThreadUtil {
    private static final String NEW_LINE = "\n";

    public static String getCurrentThreadStack() {
        final StackTraceElement[] threadStack = Thread.currentThread().getStackTrace();
        StringBuilder sb = new StringBuilder();
        // Starts at 1 to drop the first frame of the snapshot, usually Thread.getStackTrace
        // itself.
        for (int i = 1; i < threadStack.length; i++) {
            sb.append(threadStack[i]).append(NEW_LINE);
        }
        return sb.toString();
    }

    public static String getCurrentThreadStack(int index) {
        final StackTraceElement[] threadStack = Thread.currentThread().getStackTrace();
        StringBuilder sb = new StringBuilder();
        // A negative index throws ArrayIndexOutOfBoundsException. An index at or past the stack
        // depth yields an empty string.
        for (int i = index; i < threadStack.length; i++) {
            sb.append(threadStack[i]).append(NEW_LINE);
        }
        return sb.toString();
    }

    public static Set<Thread> getCurrentThreads() {
        Set<Thread> ret = new HashSet<>();
        Thread curT = Thread.currentThread();
        final ThreadGroup curTG = curT.getThreadGroup();
        ThreadGroup rootGroup = curTG;
        while (rootGroup.getParent() != null) {
            rootGroup = rootGroup.getParent();
        }
        // activeCount is only an estimate. The five spare slots leave room for threads started
        // before enumerate runs, which silently drops any thread that does not fit.
        final int activeCount = rootGroup.activeCount();
        final int BUFFER = 5;
        final int arrSize = activeCount + BUFFER;
        final Thread[] tarr = new Thread[arrSize];
        rootGroup.enumerate(tarr, true);
        // Slots past the threads actually enumerated stay null and are skipped.
        for (int titer = 0; titer < arrSize; titer++) {
            final Thread ti = tarr[titer];
            if (ti != null) {
                ret.add(ti);
            }
        }
        return ret;
    }

    public static String getCurrentThreadStack(int beginIndex, int endIndex) {
        final StackTraceElement[] threadStack = Thread.currentThread().getStackTrace();
        StringBuilder sb = new StringBuilder();
        // endIndex is exclusive: an empty or reversed range returns "". An endIndex beyond the
        // stack depth is not clamped and throws.
        if (beginIndex >= endIndex) {
            return "";
        }
        for (int i = beginIndex; i < endIndex; i++) {
            sb.append(threadStack[i]).append(NEW_LINE);
        }
        return sb.toString();
    }
  
    public static String getCurrentThreadStack(int beginIndex, String endString) {
        final StackTraceElement[] threadStack = Thread.currentThread().getStackTrace();
        StringBuilder sb = new StringBuilder();
        // A null or empty prefix returns "" rather than the whole stack.
        if (endString == null || endString.isEmpty()) {
            return "";
        }
        for (int i = beginIndex; i < threadStack.length; i++) {
            // Stops before the first matching frame. If no frame matches, output runs to the
            // bottom of the stack.
            if (threadStack[i].toString().startsWith(endString))
            	break;
            sb.append(threadStack[i]).append(NEW_LINE);
        }
        return sb.toString();       
    }
  
}
