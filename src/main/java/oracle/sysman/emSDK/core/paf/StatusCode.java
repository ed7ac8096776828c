package oracle.sysman.emSDK.core.paf;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emdrep.jobs.procedure.ui.resource.PAResourceBundle;
import oracle.sysman.emdrep.jobs.procedure.util.PAFResourceUtil;

/* _OCCS_LOOK_ = final
 *
 * OCCS Generated check box flag. Do not modify this comment
 * for classes derived from generic classes
 */

/* DO NOT EDIT THIS */

/**
 ****************************************************************************
 * Class StatusCode - identifies status 
 **/
@Deprecated
@DeprecatedSince("12.1.0.1.0")
public class StatusCode
{
  /**************************************************************************
   * Members
   **/
  // shared members
  private static final LinkedHashMap  m_oStatusMap = new LinkedHashMap();

  // private members
  private static final int STATUS_SCHEDULED              = 0;
  private static final int STATUS_RUNNING                = 1;
  private static final int STATUS_ACTION_REQUIRED        = 2;
  private static final int STATUS_PAUSED                 = 3;
  private static final int STATUS_FAILED                 = 4;
  private static final int STATUS_COMPLETED              = 5;
  private static final int STATUS_ABORTED                = 6;
  private static final int STATUS_SKIPPED                = 7;
  private static final int STATUS_SAVED                  = 8;
  private static final int STATUS_COMPLETED_WITH_ERROR   = 9;
  // static members for returning StatusCode to user
  public static final StatusCode SCHEDULED             = new StatusCode(STATUS_SCHEDULED, "PA_STATUS_SCHEDULED");
  public static final StatusCode RUNNING               = new StatusCode(STATUS_RUNNING, "PA_STATUS_RUNNING");
  public static final StatusCode ACTION_REQUIRED       = new StatusCode(STATUS_ACTION_REQUIRED, "PA_STATUS_ACTION_REQUIRED");
  public static final StatusCode PAUSED                = new StatusCode(STATUS_PAUSED, "PA_STATUS_PAUSED");
  public static final StatusCode FAILED                = new StatusCode(STATUS_FAILED, "PA_STATUS_FAILED");
  public static final StatusCode COMPLETED             = new StatusCode(STATUS_COMPLETED, "PA_STATUS_COMPLETED");
  public static final StatusCode ABORTED               = new StatusCode(STATUS_ABORTED, "PA_STATUS_ABORTED");
  public static final StatusCode SKIPPED               = new StatusCode(STATUS_SKIPPED, "PA_STATUS_SKIPPED");
  public static final StatusCode SAVED                 = new StatusCode(STATUS_SAVED, "PA_STATUS_SAVED");
  public static final StatusCode COMPLETED_WITH_ERROR  = new StatusCode(STATUS_COMPLETED_WITH_ERROR, "PA_STATUS_COMPLETED_WITH_ERROR");
  
  // Status code (for storage in DB)
  private int           m_iCode;

  // Resource ID
  private String        m_sResourceID;

  // array of all status codes (valid only if m_oStatusMap has fixed content)
  private static StatusCode[]   m_oAllStatus;

  /**************************************************************************
   *
   * Constructors
   *
   **************************************************************************/

  /*************************************************************************
   * Constructor - used privately to create constants
   **/
  private StatusCode(int iCode, String sResourceID)
  {
    m_iCode = iCode;
    m_sResourceID = sResourceID;
    m_oStatusMap.put(new Integer(iCode), this);
  }

  /**************************************************************************
   * getCode - returns the status code
   **/
  public int getCode()
  {
    return m_iCode;
  }

  /**************************************************************************
   * getResourceID - returns the status resourceID
   **/
  public String getResourceID()
  {
    return m_sResourceID;
  }

  /**************************************************************************
   * getResourceString - returns the status string
   **/
  public String getResourceString(String sBundleName)
  {
    ResourceBundle resBundle = ResourceBundle.getBundle(sBundleName,
      Locale.getDefault());

    return PAFResourceUtil.instance().getString(resBundle, m_sResourceID);
  }

  /*************************************************************************
   * overridden toString()
   **/
  public String toString()
  {
    return getResourceString(PAResourceBundle.class.getName());
  }

  /**************************************************************************
   * getAllStatus - returns all status values
   **/
  public static StatusCode[] getAllStatus()
  {
    if ( m_oAllStatus == null )
    {
      m_oAllStatus = new StatusCode[m_oStatusMap.size()];
      m_oAllStatus = (StatusCode[])m_oStatusMap.values().toArray(m_oAllStatus);
    }
    return m_oAllStatus;
  }

  /**************************************************************************
   * valueOf - returns the object corresponding to the status code
   **/
  public static StatusCode valueOf(int iCode)
  {
    return (StatusCode)m_oStatusMap.get(new Integer(iCode));
  }

  /**************************************************************************
   * equals - returns true if other object is same.
   **/
  public boolean equals(StatusCode iStatusCode)
  {
    if ( iStatusCode == null ) 
    {
      return false;
    }

    if ( m_iCode == iStatusCode.getCode() )
    {
      return true;
    }
    
    return false;
  }
}
