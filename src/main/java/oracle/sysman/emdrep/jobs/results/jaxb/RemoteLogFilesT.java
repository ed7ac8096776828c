package oracle.sysman.emdrep.jobs.results.jaxb;

/**
 * Public interface for RemoteLogFilesT.
 */

public interface RemoteLogFilesT {

  /**
   * Gets the list of logFile elements.
   *
   * @return - list of LogFileT objects
   */

  public java.util.List getLogFile();
}
