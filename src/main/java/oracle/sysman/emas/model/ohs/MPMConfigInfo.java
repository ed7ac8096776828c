package oracle.sysman.emas.model.ohs;

/**
 * Holds the process and thread settings as nullable Integers, so an unset value stays null. No
 * field is checked against another, for example min idle threads against max idle threads.
 */
public class MPMConfigInfo {

  /**
   * Every Integer field below starts null; only allowMultiReqPerConn has a default.
   */
  private Integer initChildServerProcs;
  private Integer threadsPerChildServer;
  private Integer maxIdleThreads;
  private Integer minIdleThreads;
  private Integer maxReqPerChild;
  private Integer connTimeout;
  private Integer reqTimeout;
  private Integer maxQlen;
  /**
   * Defaults to true, so a new instance allows more than one request per connection until it is
   * set otherwise.
   */
  private boolean allowMultiReqPerConn = true;
  private Integer maxReq;

  public MPMConfigInfo() {
  }

  /**
   * Sets the ConnectionTimeout
   */

  public void setConnTimeout(Integer connTimeout) {
    // Stored as given, with no check for null, zero or negative values.
    this.connTimeout = connTimeout;
  }

  /**
   * Gets the ConnectionTimeout
   */

  public Integer getConnTimeout() {
    return connTimeout;
  }

  /**
   * Saves Number of InitialServerProcesses.
   */

  public void setInitChildServerProcs(Integer initChildServerProcs) {
    this.initChildServerProcs = initChildServerProcs;
  }

  /**
   * Gets the count of Initial Server Processes.
   */

  public Integer getInitChildServerProcs() {
    return initChildServerProcs;
  }

  /**
   * Sets the MaxIdleThreads.
   */

  public void setMaxIdleThreads(Integer maxIdleThreads) {
    this.maxIdleThreads = maxIdleThreads;
  }

  /**
   * Gets the MaxIdleThreads.
   */

  public Integer getMaxIdleThreads() {
    return maxIdleThreads;
  }
  /**
   * Sets the MaxRequests.
   */

  public void setMaxReq(Integer maxReq) {
    // Kept separately from maxReqPerChild; nothing here relates the two.
    this.maxReq = maxReq;
  }

  /**
   * Gets the MaxRequests.
   */

  public Integer getMaxReq() {
    return this.maxReq;
  }

  /**
   * Sets the MaxReqperChild.
   */

  public void setMaxReqPerChild(Integer maxReqPerChild) {
    this.maxReqPerChild = maxReqPerChild;
  }

  /**
   * Gets the MaxReqPerChild.
   */

  public Integer getMaxReqPerChild() {
    return this.maxReqPerChild;
  }

  /**
   * Sets the MaxQlen.
   */

  public void setMaxQlen(Integer maxQlen) {
    this.maxQlen = maxQlen;
  }

  /**
   * Gets the Maxqlen.
   */

  public Integer getMaxQlen() {
    return this.maxQlen;
  }

  /**
   * Sets the MinIdleThreads.
   */

  public void setMinIdleThreads(Integer minIdleThreads) {
    this.minIdleThreads = minIdleThreads;
  }

  /**
   * Gets the MinIdleThreads.
   */

  public Integer getMinIdleThreads() {
    return this.minIdleThreads;
  }


  /**
   * Sets the RequestTimeout.
   */

  public void setReqTimeout(Integer reqTimeout) {
    // Kept separately from connTimeout; neither value is converted to any unit.
    this.reqTimeout = reqTimeout;
  }

  /**
   * Gets the RequestTimeout.
   */

  public Integer getReqTimeout() {
    return this.reqTimeout;
  }

  /**
   * Stores Threads per ChildServerProcess.
   */

  public void setThreadsPerChildServer(Integer threadsPerChildServer) {
    // Null unless set, so a reader must handle a missing value.
    this.threadsPerChildServer = threadsPerChildServer;
  }

  /**
   * Gets Threads per ChildServerProcess.
   */

  public Integer getThreadsPerChildServer() {
    return this.threadsPerChildServer;
  }

  /**
   * Sets if MultiReqPerConn supported.
   */

  public void setAllowMultiReqPerConn(boolean allowMultiReqPerConn) {
    this.allowMultiReqPerConn = allowMultiReqPerConn;
  }

  /**
   * if MultiReqPerConn supported.
   */

  public boolean isAllowMultiReqPerConn() {
    return this.allowMultiReqPerConn;
  }

}
