/*
 * Holds the outcome of a process-control operation: a status code, three de-duplicated lists of
 * error, warning and informational messages, and an optional progress handler. Each add method
 * logs a message only when it is new, and copyMessages merges another instance's lists through
 * those methods. The is* checks compare the stored status with the constants, and clearMessages
 * empties the lists but keeps the status.
 */
package oracle.sysman.as.fmwpctl;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class ProcessControlStatus
{
  private static Logger s_log = Logger.getLogger(ProcessControlStatus.class);

  /**
   * Negative codes are non-terminal states, and 0 to 2 are final outcomes.
   */
  public final static int NOT_STARTED           = -1;
  public final static int IN_PROGRESS           = -2;
  public final static int PCTL_COMPLETED_SUCCESS = 0;
  public final static int PCTL_COMPLETED_WARNING = 1;
  public final static int PCTL_FAILED            = 2;

  private List<String> errors        = null;
  private List<String> warnings      = null;
  private List<String> informations  = null;  
  /**
   * Starts at NOT_STARTED, so none of the is* checks is true until setStatus is called.
   */
  private long         status        = NOT_STARTED;
  private ProgressHandler progressHandler = null;

  public ProcessControlStatus()
  {
    errors       = new ArrayList<String>();
    warnings     = new ArrayList<String>();
    informations = new ArrayList<String>();
  }


  public void setStatus(int status)
  {
    s_log.info("Status :" + status);
    this.status = status;
  }

  /**
   * Merges informations, then warnings, then errors through the add methods, so messages already
   * held are skipped; a null argument is ignored and the status is not copied.
   */
  public void copyMessages(ProcessControlStatus status)
  {
    if (status != null)
    {
      for (String message : status.getInformations())
      {
        addInfoMessage(message);
      }

      for (String message : status.getWarnings())
      {
        addWarning(message);
      }

      for (String message : status.getErrors())
      {
        addError(message);
      }
    }
  }

  public void addError(String message)
  {
    // Keeps each message once: adding the same text twice leaves one entry and logs it once.
    if (!errors.contains(message))
    {
      errors.add(message);     
      s_log.log(Level.SEVERE, "ERROR: " + message);
    }
  }

  public void addWarning(String message)
  {
    if (!warnings.contains(message))
    {
      warnings.add(message);

      s_log.warning("WARNING: " + message);
    }
  }

  public void addInfoMessage(String message)
  {
    if (!informations.contains(message))
    {
      informations.add(message);

      s_log.info("INFO: " + message);
    }
  }

  public long getStatus()
  {
    return status;
  }

  /**
   * Returns the live list, so changes made by the caller alter this object.
   */
  public List<String> getErrors()
  {
    return errors;
  }

  public List<String> getWarnings()
  {
    return warnings;
  }

  public List<String> getInformations()
  {
    return informations;
  }
  
  public void setProgressHandler(ProgressHandler progressHandler){
    this.progressHandler = progressHandler;
  }
  
  public ProgressHandler getProgressHandler(){
    return this.progressHandler;
  }

  public boolean isFailed()
  {
    return getStatus() == PCTL_FAILED;
  }

  public boolean isCompletedSuccessfully()
  {
    return getStatus() == PCTL_COMPLETED_SUCCESS;
  }

  public boolean isCompletedWithWarnings()
  {
    return getStatus() == PCTL_COMPLETED_WARNING;
  }

  public boolean isInProgress()
  {
    return getStatus() == IN_PROGRESS;
  }
  
  public void clearMessages()
  {
    errors.clear();;
    warnings.clear();
    informations.clear();
  }

}
