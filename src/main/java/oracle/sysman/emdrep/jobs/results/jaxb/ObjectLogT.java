package oracle.sysman.emdrep.jobs.results.jaxb;

/**
 * Public interface for ObjectLogT.
 */

public interface ObjectLogT {

  /**
   * Sets the attribute named logTimestamp.
   *
   * @param logTimestamp -      timestamp of the log message from the agent
   */

  public void setLogTimestamp(String logTimestamp);

  /**
   * Gets the attribute named logTimestamp.
   *
   * @return    timestamp of the log message from the agent
   */

  public String getLogTimestamp();

  /**
   * Sets the attribute named level.
   *
   * @param level -      log level of the log message from the agent
   */

  public void setLevel(int level);

  /**
   * Gets the attribute named level.
   *
   * @return    log level of the log message from the agent
   */

  public int getLevel();

  /**
   * Sets the attribute named message.
   *
   * @param message -      log message from the agent
   */

  public void setMessage(String message);

  /**
   * Gets the attribute named message.
   *
   * @return    log message from the agent
   */

  public String getMessage();

  /**
   * Sets the attribute named execTimezone.
   *
   * @param execTimezone -      Time zone in which this job execution is carried
   */

  public void setExecTimezone(String execTimezone);

  /**
   * Gets the attribute named execTimezone.
   *
   * @return    Time zone in which this job execution is carried
   */

  public String getExecTimezone();
}
