/*
 * Plain serializable record whose fields are filled either by the two-argument constructor or by
 * the setters, with no checks between them. The separate thread name and id fields and the
 * ThreadIdentifier are set on their own, so they can differ if only one form is set.
 */
package oracle.sysman.e2e.model.ad4j.dao;

import java.io.Serializable;

/**
 * A lock held by a thread of a monitored JVM: the lock's object, the method, file and line that
 * hold it, the holding thread (name, id, state) and the agent's response time.
 */
public class JvmThreadHoldingLock implements Serializable {
  private JvmObject lockObject;
  private String threadMethodHoldingLock;
  private String fileName;
  /**
   * Kept as text; nothing checks that it holds a number.
   */
  private String lineNo;
  private String threadName;
  private String threadId;
  private String state;
  /**
   * Carries a thread name and id in one object, alongside the threadName and threadId fields, but
   * is set separately and never compared with them.
   */
  private ThreadIdentifier threadIdentifier;
  private String agentResposeTime;

  /**
   * Leaves every field null.
   */
  public JvmThreadHoldingLock() {
  }

  /**
   * Sets only the lock object and the holding method; file, line, thread fields, identifier and
   * response time stay null until their setters run.
   */
  public JvmThreadHoldingLock(JvmObject lockObject, String threadMethodHoldingLock) {
    this.lockObject = lockObject;
    this.threadMethodHoldingLock = threadMethodHoldingLock;
  }

  public JvmObject getLockObject() {
    return lockObject;
  }

  public void setLockObject(JvmObject lockObject) {
    this.lockObject = lockObject;
  }

  public String getThreadMethodHoldingLock() {
    return threadMethodHoldingLock;
  }

  public void setThreadMethodHoldingLock(String threadMethodHoldingLock) {
    this.threadMethodHoldingLock = threadMethodHoldingLock;
  }

  public String getFileName() {
    return fileName;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public String getLineNo() {
    return lineNo;
  }

  public void setLineNo(String lineNo) {
    this.lineNo = lineNo;
  }

  public String getThreadName() {
    return threadName;
  }

  public void setThreadName(String threadName) {
    this.threadName = threadName;
  }

  public String getThreadId() {
    return threadId;
  }

  public void setThreadId(String threadId) {
    this.threadId = threadId;
  }

  public String getState() {
    return state;
  }

  public void setState(String state) {
    this.state = state;
  }

  public ThreadIdentifier getThreadIdentifier() {
    return threadIdentifier;
  }

  public void setThreadIdentifier(ThreadIdentifier threadIdentifier) {
    this.threadIdentifier = threadIdentifier;
  }

  public String getAgentResposeTime() {
    return agentResposeTime;
  }

  public void setAgentResposeTime(String agentResposeTime) {
    this.agentResposeTime = agentResposeTime;
  }
}
