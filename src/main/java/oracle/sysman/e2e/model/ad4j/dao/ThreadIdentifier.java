package oracle.sysman.e2e.model.ad4j.dao;

import java.io.Serializable;

/**
 * Identifies a thread of a monitored JVM: its name and its id, as strings.
 */
public class ThreadIdentifier implements Serializable {
  private final String threadName;
  private final String threadId;

  public ThreadIdentifier(String threadName, String threadId) {
    this.threadName = threadName;
    this.threadId = threadId;
  }

  public String getThreadName() {
    return threadName;
  }

  public String getThreadId() {
    return threadId;
  }
}
