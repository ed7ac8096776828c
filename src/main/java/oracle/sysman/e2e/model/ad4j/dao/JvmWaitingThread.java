/*
 * Serializable record pairing a lock's object with the identifier of that lock; both are plain
 * references taken from the constructor or setters, with no checks.
 */
package oracle.sysman.e2e.model.ad4j.dao;

import java.io.Serializable;

/**
 * The lock that a thread of a monitored JVM waits for: the lock's object and its identifier.
 */
public class JvmWaitingThread implements Serializable {
  private JvmObject lockObject;
  private JvmWaitingThreadLockIdentifier jvmWaitingThreadLockIdentifier;

  /**
   * Leaves both fields null.
   */
  public JvmWaitingThread() {
  }

  /**
   * Stores both references as given; either may be null.
   */
  public JvmWaitingThread(JvmObject lockObject, JvmWaitingThreadLockIdentifier jvmWaitingThreadLockIdentifier) {
    this.lockObject = lockObject;
    this.jvmWaitingThreadLockIdentifier = jvmWaitingThreadLockIdentifier;
  }

  public JvmObject getLockObject() {
    return lockObject;
  }

  public void setLockObject(JvmObject lockObject) {
    this.lockObject = lockObject;
  }

  public JvmWaitingThreadLockIdentifier getJvmWaitingThreadLockIdentifier() {
    return jvmWaitingThreadLockIdentifier;
  }

  public void setJvmWaitingThreadLockIdentifier(JvmWaitingThreadLockIdentifier jvmWaitingThreadLockIdentifier) {
    this.jvmWaitingThreadLockIdentifier = jvmWaitingThreadLockIdentifier;
  }
}
