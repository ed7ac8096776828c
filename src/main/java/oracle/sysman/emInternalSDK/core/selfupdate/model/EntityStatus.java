/*
 * Lists the lifecycle states of an entity, each with a numeric code, an English label and a
 * message key. The localized label is fetched through the message utility using the key and one
 * fixed bundle name, and the English label is passed along too. A numeric code is turned back into
 * a state by a linear search over all values.
 */
package oracle.sysman.emInternalSDK.core.selfupdate.model;

import java.util.Locale;

import oracle.sysman.core.selfupdate.util.SelfupdateMessageUtil;

public enum EntityStatus
{
  AVAILABLE            (0, "Available", "STATUS_AVAILABLE"),
  DOWNLOADED           (1, "Downloaded", "STATUS_DOWNLOADED"),
  DOWNLOAD_INPROGRESS  (2, "Download in progress", "STATUS_DOWNLOAD_INPROGRESS"),
  DOWNLOAD_FAILED      (3, "Download failed", "STATUS_DOWNLOAD_FAILED"),
  DOWNLOAD_SCHEDULED   (11, "Download scheduled", "STATUS_DOWNLOAD_SCHEDULED"),
  DOWNLOAD_CANCELLED   (12, "Download cancelled", "STATUS_DOWNLOAD_CANCELLED"),
  /**
   * Codes do not follow declaration order: APPLIED is 4 while the earlier DOWNLOAD_SCHEDULED is
   * 11. Conversion must therefore go through getEntityStatus, not ordinal().
   */
  APPLIED              (4, "Applied", "STATUS_APPLIED"),
  APPLY_INPROGRESS     (5, "Apply in progress", "STATUS_APPLY_INPROGRESS"),
  APPLY_FAILED         (6, "Apply failed", "STATUS_APPLY_FAILED"),
  APPLY_SCHEDULED      (13, "Apply scheduled", "STATUS_APPLY_SCHEDULED"),
  REMOVED              (7, "Removed", "STATUS_REMOVED"),
  REMOVE_INPROGRESS    (8, "Remove in progress", "STATUS_REMOVE_INPROGRESS"),
  REMOVE_FAILED        (9, "Remove failed", "STATUS_REMOVE_FAILED"),
  REMOVE_SCHEDULED     (14, "Remove scheduled", "STATUS_REMOVE_SCHEDULED"),
  DELETED              (10, "Deleted", "STATUS_DELETED");

  private int    m_code;
  private String m_label;
  private String m_nlsId;

  private EntityStatus(int code, String label, String nlsId) 
  {
    this.m_code = code; 
    this.m_label = label;
    this.m_nlsId = nlsId;
  }

  public int getInternalValue()
  {
    return m_code;
  }

  public String getLabel()
  {
    return m_label;
  }

  public String getLocalizedLabel( Locale l )
  {    
    return SelfupdateMessageUtil.getLocalizedLabel( l, getNLSId(), getResourceBundle(), getLabel());
  }
  
  public String getNLSId()
  {
    return m_nlsId;
  }
  
  public String getResourceBundle() 
  {
    return "oracle.sysman.core.selfupdate.rsc.SelfUpdateMsg";
  }
  
  /**
   * Compares the code against every constant. An unknown code such as 15 returns null rather than
   * throwing, so callers must check the result.
   */
  public static EntityStatus getEntityStatus(int code)
  {
    for( EntityStatus status : values() )
    {
      if( code == status.getInternalValue() )
      {
        return status;
      }
    }

    return null;
  }
}
