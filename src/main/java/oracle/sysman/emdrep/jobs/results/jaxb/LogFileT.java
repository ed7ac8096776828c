package oracle.sysman.emdrep.jobs.results.jaxb;

/**
 * Public interface for LogFileT.
 */

public interface LogFileT {

  /**
   * Sets the attribute named path.
   *
   * @param path -      path of the log file
   */

  public void setPath(String path);

  /**
   * Gets the attribute named path.
   *
   * @return    path of the log file
   */

  public String getPath();

  /**
   * Sets the attribute named number.
   *
   * @param number -      log index number
   */

  public void setNumber(int number);

  /**
   * Gets the attribute named number.
   *
   * @return    log index number
   */

  public int getNumber();

  /**
   * Sets the attribute named hostName.
   *
   * @param hostName -      hostname
   */

  public void setHostName(String hostName);

  /**
   * Gets the attribute named hostName.
   *
   * @return    hostname
   */

  public String getHostName();

  /**
   * Sets the attribute named targetName.
   *
   * @param targetName -      targetName
   */

  public void setTargetName(String targetName);

  /**
   * Gets the attribute named targetName.
   *
   * @return    targetName
   */

  public String getTargetName();
}
