package oracle.sysman.emdrep.jobs.procedure.impl.execution;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emdrep.jobs.procedure.ui.resource.PAResourceBundle;
import oracle.sysman.emdrep.jobs.procedure.util.PAFResourceUtil;

/**
 * This is a list of statuses which can be reported for the Procedure and execution status
 */

public enum StatusCode
{
  /**
   * Codes must stay unique because the reverse map keeps only the last entry per code.
   */
  SCHEDULED(Status.SCHEDULED, "PA_STATUS_SCHEDULED", 0),
  RUNNING(Status.EXECUTING, "PA_STATUS_RUNNING", 1), 
  ACTION_REQUIRED(Status.ACTION_REQUIRED, "PA_STATUS_ACTION_REQUIRED", 2), 
  PAUSED(Status.SUSPENDED_USER, "PA_STATUS_PAUSED", 3), 
  FAILED(Status.FAILED, "PA_STATUS_FAILED", 4), 
  COMPLETED(Status.COMPLETED, "PA_STATUS_COMPLETED", 5), 
  ABORTED(Status.STOPPED, "PA_STATUS_ABORTED", 6), 
  SKIPPED(Status.SKIPPED, "PA_STATUS_SKIPPED", 7), 
  /**
   * SAVED shares Status.SKIPPED with SKIPPED, so converting SKIPPED back yields SAVED, the later
   * entry.
   */
  SAVED(Status.SKIPPED, "PA_STATUS_SAVED", 8),
  COMPLETED_WITH_ERROR(Status.COMPLETED_WITH_ERRORS, "PA_STATUS_COMPLETED_WITH_ERROR", 9);
  
  private static Map<Integer, StatusCode>    m_reverseCodes         = new HashMap<Integer, StatusCode>();
  private static Map<Status, StatusCode> m_jobToPAFStatusMap = new HashMap<Status, StatusCode>();
  
  private Status m_status;
  private int                  m_code;
  private String m_resourceID;
  
  /**
   * Filled after all constants exist; enum constructors cannot touch these static maps.
   */
  static
  {
    StatusCode[] values = StatusCode.values();
    
    for (StatusCode s : values)
    {
      m_reverseCodes.put(s.getCode(), s);
      m_jobToPAFStatusMap.put(s.getJobStatus(),  s);
    }
  }

  /**
   * Constructor
   * @param status Used to convert job status into PAF status
   * @param resourceID The resource ID string of the status
   * @param code The code of the status
   */
  StatusCode(Status status, String resourceID, final int code)
  {
    m_status = status;
    m_resourceID = resourceID;  
    m_code = code;
  }
  
  public String getResourceID()
  {
    return m_resourceID;
  }

  /**
   * Returns a number representing the status
   * @return
   */
  public int getCode()
  {
    return m_code;
  }
  
  public String getResourceString(final String p_resourceBundle)
  {
    // Uses the JVM default locale, not the caller's.
    String resourceString = getResourceString(p_resourceBundle, Locale.getDefault()); 
	    
    return resourceString;
  }
  
  public String getResourceString(final String p_resourceBundle, final Locale p_locale)
  {
    ResourceBundle bundle = ResourceBundle.getBundle(p_resourceBundle, p_locale);
	    
    return PAFResourceUtil.instance().getString(bundle, this.getResourceID());
  }
	  
 
  public String toString()
  {
    // Returns localized text, not the constant name, so name() must be used for round trips.
    return getResourceString(PAResourceBundle.class.getName());
  }


  
  /**
   * Mapping from number to PAF status code
   * @param status Status code
   * @return Matching status reference
   */
  public static StatusCode valueOf(final int status)
  {
    // Returns null for an unknown code, for example 10.
    return m_reverseCodes.get(status);
  }
  
 
  
  /**
   * Convenience method. Maps job status to a PAF status code
   * @param jobStatus
   * @return
   */
  public static StatusCode convertJobStatusToPAF(Status jobStatus)
  {
    // Returns null for a job status that no constant maps to.
    return m_jobToPAFStatusMap.get(jobStatus);
  }
  
  /**
   * This maps to Job Engine status
   * @see Status
   * @return
   */
  public Status getJobStatus()
  {
    return m_status;
  }
}
