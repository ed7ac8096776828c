package oracle.sysman.e2e.model.ad4j.dao;

import java.io.Serializable;

/**
 * Identifies the lock that a thread of a monitored JVM waits for: the address of the lock's
 * object and the waiting thread's id, as strings.
 */
public class JvmWaitingThreadLockIdentifier implements Serializable {
  private String obj_addr;
  private String threadId;

  public JvmWaitingThreadLockIdentifier() {
  }

  public JvmWaitingThreadLockIdentifier(String obj_addr, String threadId) {
    this.obj_addr = obj_addr;
    this.threadId = threadId;
  }

  public String getObj_addr() {
    return obj_addr;
  }

  public void setObj_addr(String obj_addr) {
    this.obj_addr = obj_addr;
  }

  public String getThreadId() {
    return threadId;
  }

  public void setThreadId(String threadId) {
    this.threadId = threadId;
  }
}
