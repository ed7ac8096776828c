/*
 * Holds one server's performance figures as plain JavaBean properties. Each setter stores its
 * argument unchanged and each getter returns it, with no checks, conversions or links between
 * properties. Every field starts at false, 0 or null until its setter runs, so an unset count
 * reads the same as a real zero. The flags sit beside the figures they name, but the bean never
 * consults them, so a false flag neither clears nor hides any count or size.
 */
package oracle.sysman.as.wlsc.model.cvo.env.server;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

/**
 * A holder for one server's performance monitoring values: its default execute queue and its JVM's heap (the JVM runtime's properties are fetched into it by name).
 */
public class ServerMonitoringPerformanceBean extends ConsoleValueObject {

  private boolean running;

  private boolean defaultExecuteQueueRuntimePresent;

  private int executeThreadCurrentIdleCount;

  private int executeThreadTotalCount;

  /**
   * Like the two GC times below, this is kept as text rather than a date type, so any formatting
   * happens before the setter. The bean never parses or validates it, and null is stored as given.
   */
  private String pendingRequestOldestTimeAsDate;

  private int servicedRequestTotalCount;

  private int pendingRequestCurrentCount;

  private boolean defaultJvmPresent;

  private long heapFreeCurrent;

  /**
   * This is stored separately from the two heap sizes, and nothing here derives it, so it can
   * disagree with them. For example, heapFreeCurrent 256 and heapSizeCurrent 1024 would suggest
   * 25, yet the field keeps whatever value was last set.
   */
  private int heapFreePercent;

  private long heapSizeCurrent;

  private long heapSizeMax;

  private boolean jrockitPresent;

  private String lastGCStartAsDate;

  private String lastGCEndAsDate;

  private boolean pauseTimeAvailable;

  /**
   * JavaBeans creation needs this public no-argument constructor. It leaves every field at its
   * default until the setters run.
   */
  public ServerMonitoringPerformanceBean() {
  }

  /**
   * The is-prefix on a boolean getter gives the JavaBeans property the name running, and the other
   * flags follow the same pattern. Renaming any getter or setter renames the property, which
   * breaks anything that fills or reads it by name.
   */
  public boolean isRunning() {
    return running;
  }

  public void setRunning(boolean running) {
    this.running = running;
  }

  public boolean isDefaultExecuteQueueRuntimePresent() {
    return defaultExecuteQueueRuntimePresent;
  }

  public void setDefaultExecuteQueueRuntimePresent(boolean defaultExecuteQueueRuntimePresent) {
    this.defaultExecuteQueueRuntimePresent = defaultExecuteQueueRuntimePresent;
  }

  public int getExecuteThreadCurrentIdleCount() {
    return executeThreadCurrentIdleCount;
  }

  public void setExecuteThreadCurrentIdleCount(int executeThreadCurrentIdleCount) {
    this.executeThreadCurrentIdleCount = executeThreadCurrentIdleCount;
  }

  public int getExecuteThreadTotalCount() {
    return executeThreadTotalCount;
  }

  public void setExecuteThreadTotalCount(int executeThreadTotalCount) {
    this.executeThreadTotalCount = executeThreadTotalCount;
  }

  public String getPendingRequestOldestTimeAsDate() {
    return pendingRequestOldestTimeAsDate;
  }

  public void setPendingRequestOldestTimeAsDate(String pendingRequestOldestTimeAsDate) {
    this.pendingRequestOldestTimeAsDate = pendingRequestOldestTimeAsDate;
  }

  public int getServicedRequestTotalCount() {
    return servicedRequestTotalCount;
  }

  public void setServicedRequestTotalCount(int servicedRequestTotalCount) {
    this.servicedRequestTotalCount = servicedRequestTotalCount;
  }

  public int getPendingRequestCurrentCount() {
    return pendingRequestCurrentCount;
  }

  public void setPendingRequestCurrentCount(int pendingRequestCurrentCount) {
    this.pendingRequestCurrentCount = pendingRequestCurrentCount;
  }

  public boolean isDefaultJvmPresent() {
    return defaultJvmPresent;
  }

  public void setDefaultJvmPresent(boolean defaultJvmPresent) {
    this.defaultJvmPresent = defaultJvmPresent;
  }

  public long getHeapFreeCurrent() {
    return heapFreeCurrent;
  }

  public void setHeapFreeCurrent(long heapFreeCurrent) {
    this.heapFreeCurrent = heapFreeCurrent;
  }

  public int getHeapFreePercent() {
    return heapFreePercent;
  }

  public void setHeapFreePercent(int heapFreePercent) {
    this.heapFreePercent = heapFreePercent;
  }

  public long getHeapSizeCurrent() {
    return heapSizeCurrent;
  }

  public void setHeapSizeCurrent(long heapSizeCurrent) {
    this.heapSizeCurrent = heapSizeCurrent;
  }

  public long getHeapSizeMax() {
    return heapSizeMax;
  }

  public void setHeapSizeMax(long heapSizeMax) {
    this.heapSizeMax = heapSizeMax;
  }

  public boolean isJrockitPresent() {
    return jrockitPresent;
  }

  public void setJrockitPresent(boolean jrockitPresent) {
    this.jrockitPresent = jrockitPresent;
  }

  public String getLastGCStartAsDate() {
    return lastGCStartAsDate;
  }

  public void setLastGCStartAsDate(String lastGCStartAsDate) {
    this.lastGCStartAsDate = lastGCStartAsDate;
  }

  public String getLastGCEndAsDate() {
    return lastGCEndAsDate;
  }

  public void setLastGCEndAsDate(String lastGCEndAsDate) {
    this.lastGCEndAsDate = lastGCEndAsDate;
  }

  public boolean isPauseTimeAvailable() {
    return pauseTimeAvailable;
  }

  public void setPauseTimeAvailable(boolean pauseTimeAvailable) {
    this.pauseTimeAvailable = pauseTimeAvailable;
  }
}
