package oracle.sysman.emas.model.ohs;

import java.util.List;

/**
 * Holder passed between the page and LogManagementModel; the error log is left null in virtual
 * host mode.
 */
public class LogConfiguration {

  public LogConfiguration() {
      // Nothing to initialize
  }
  /*
   * This class corresponds to the LogConfiguration CompositeOpenType in MBean.
   */
  /**
   * The structure for AccessLogs is list of CompositeData.
   * Each list element is of type AccessLog
   */

  private List<AccessLog> accessLogs;

  /*
   * The structure for ErrorLog is a single CompositeData of type ErrorLog.
   */
  private ErrorLog errorLog;

  /**
    * Sets the AccessLogs List.
    */

   public void setAccessLogs(List<AccessLog> accessLogs) {
       this.accessLogs = accessLogs;
   }

   /**
    * Gets the AccessLogs List.
    */

   public List<AccessLog> getAccessLogs() {
       return accessLogs;
   }

   /**
    * Sets the ErrorLog.
    */

   public void setErrorLog(ErrorLog errorLog) {
       this.errorLog = errorLog;
   }

   /**
    * Gets the ErrorLog.
    */

   public ErrorLog getErrorLog() {
       return errorLog;
   }


}
