/*
 * Holds a thread's stack frames, the locks it holds and its waiting-thread entry, together with an
 * agent response time kept as text. It carries no ThreadSummary. Both the no-argument constructor
 * and the setters can fill it, and any field not set stays null.
 */
package oracle.sysman.e2e.model.ad4j.dao;

import java.io.Serializable;
import java.util.List;

public class ThreadStack implements Serializable  {
  private List<ThreadStackFrame> listThreadStackFrame;
  private List<JvmThreadHoldingLock> listJvmThreadHoldingLock;
  private JvmWaitingThread jvmWaitingThread;
  private String agentResposeTime;

  public ThreadStack() {
  }
  /**
   * Arguments go in the order frames, held locks, waiting thread, response time. Both lists are
   * stored by reference, so the caller and this object share them.
   */
  public ThreadStack(List<ThreadStackFrame> listThreadStackFrame, List<JvmThreadHoldingLock> listJvmThreadHoldingLock,
                     JvmWaitingThread jvmWaitingThread, String agentResposeTime) {
    this.listThreadStackFrame = listThreadStackFrame;
    this.listJvmThreadHoldingLock = listJvmThreadHoldingLock;
    this.jvmWaitingThread = jvmWaitingThread;
    this.agentResposeTime = agentResposeTime;
  }
  public List<ThreadStackFrame> getListThreadStackFrame() {
    return listThreadStackFrame;
  }

  public void setListThreadStackFrame(List<ThreadStackFrame> listThreadStackFrame) {
    this.listThreadStackFrame = listThreadStackFrame;
  }

  public List<JvmThreadHoldingLock> getListJvmThreadHoldingLock() {
    return listJvmThreadHoldingLock;
  }

  public void setListJvmThreadHoldingLock(List<JvmThreadHoldingLock> listJvmThreadHoldingLock) {
    this.listJvmThreadHoldingLock = listJvmThreadHoldingLock;
  }

  public JvmWaitingThread getJvmWaitingThread() {
    return jvmWaitingThread;
  }

  public void setJvmWaitingThread(JvmWaitingThread jvmWaitingThread) {
    this.jvmWaitingThread = jvmWaitingThread;
  }

  public String getAgentResposeTime() {
    return agentResposeTime;
  }

  public void setAgentResposeTime(String agentResposeTime) {
    this.agentResposeTime = agentResposeTime;
  }
}
