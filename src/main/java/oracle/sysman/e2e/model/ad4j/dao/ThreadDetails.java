/*
 * Bundles everything shown for one thread: its ThreadSummary, its stack frames, the locks it holds
 * and its waiting-thread entry. No constructor is declared, so only Java's default one exists and
 * all four fields are null until their setters run. The setters store the list references as
 * passed, without copying.
 */
package oracle.sysman.e2e.model.ad4j.dao;

import java.io.Serializable;
import java.util.List;

public class ThreadDetails implements Serializable  {
    private ThreadSummary threadSummary;
    private List<ThreadStackFrame> listThreadStackFrame;
    private List<JvmThreadHoldingLock> listJvmThreadHoldingLock;
    private JvmWaitingThread jvmWaitingThread;

    public void setThreadSummary(ThreadSummary threadSummary) {
      this.threadSummary = threadSummary;
    }

    public ThreadSummary getThreadSummary() {
      return threadSummary;
    }

    public void setListThreadStackFrame(List<ThreadStackFrame> listThreadStackFrame) {
      this.listThreadStackFrame = listThreadStackFrame;
    }

    public List<ThreadStackFrame> getListThreadStackFrame() {
      return listThreadStackFrame;
    }

    public void setListJvmThreadHoldingLock(List<JvmThreadHoldingLock> listJvmThreadHoldingLock) {
      this.listJvmThreadHoldingLock = listJvmThreadHoldingLock;
    }

    public List<JvmThreadHoldingLock> getListJvmThreadHoldingLock() {
      return listJvmThreadHoldingLock;
    }

    public void setJvmWaitingThread(JvmWaitingThread jvmWaitingThread) {
      this.jvmWaitingThread = jvmWaitingThread;
    }

    public JvmWaitingThread getJvmWaitingThread() {
      return jvmWaitingThread;
    }
}
