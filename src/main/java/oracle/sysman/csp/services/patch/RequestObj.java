/*
 * Holds one resolution request as read-only data: the constructor copies every value into a
 * private field, and the class offers getters but no setters, so a built object never changes. The
 * request date is kept as epoch milliseconds, with 0 standing for no date, and is turned into a
 * Timestamp only when read.
 */
package oracle.sysman.csp.services.patch;

import java.sql.Timestamp;

/**
 * Resolution request object
 * 
 * Usage:
 * -   This class encapsulates a resolution request object and makes the
 * information in the resolution request readily available.
 */
public class RequestObj
{
  private String m_backport_request_id    = null;
  private String m_request_id             = null;
  /**
   * 0 marks an unset date, and getRequestDate maps it to null rather than to a Timestamp at the
   * epoch.
   */
  private long   m_request_date           = 0L;
  private String m_request_status         = null;

  private String m_patch_upi              = null;
  private String m_patch_id               = null;
  private String m_patch_name             = null;
  private String m_platform_id            = null;
  private String m_release_id             = null;
  private String m_product_id             = null;
  private String m_classification_id      = null;
  private String m_abstract               = null;
  private String m_patch_type             = null;

  // Constructor
  public RequestObj(String backport_request_id, String request_id, 
                    long request_date, String request_status,
                    String patch_upi, String patch_id, String patch_name,
                    String platform_id, String release_id, String product_id,
                    String classification_id, String patch_abstract, 
                    String patch_type)
  {
    // Values are stored exactly as passed, so a null argument is kept and later returned as null
    // by its getter.
    m_backport_request_id = backport_request_id;
    m_request_id          = request_id;
    m_request_date        = request_date;
    m_request_status      = request_status;

    m_patch_upi           = patch_upi;
    m_patch_id            = patch_id;
    m_patch_name          = patch_name;
    m_platform_id         = platform_id;
    m_release_id          = release_id;
    m_product_id          = product_id;
    m_classification_id   = classification_id;
    // The patch_abstract argument is stored in m_abstract and read back through getAbstract.
    m_abstract            = patch_abstract;
    m_patch_type          = patch_type;
  }

  /**
   * Getters returning all the attributes of this object
   */
  public String getRequestId()
  {
    return m_request_id;
  }

  public String getBackportRequestId()
  {
    return m_backport_request_id;
  }

  public Timestamp getRequestDate()
  {
    // A new Timestamp is built on each call, so a caller that changes the returned value does not
    // affect this object. For example, 1500 gives a Timestamp 1.5 seconds after the epoch, while 0
    // gives null.
    return ((0==m_request_date)?null:new Timestamp(m_request_date));
  }

  public String getRequestStatus()
  {
    return m_request_status;
  }

  public String getPatchUpi()
  {
    return m_patch_upi;
  }

  public String getPatchId()
  {
    return m_patch_id;
  }

  public String getPatchName()
  {
    return m_patch_name;
  }

  public String getPlatformId()
  {
    return m_platform_id;
  }

  public String getReleaseId()
  {
    return m_release_id;
  }

  public String getProductId()
  {
    return m_product_id;
  }

  public String getClassificationId()
  {
    return m_classification_id;
  }

  public String getAbstract()
  {
    return m_abstract;
  }

  public String getPatchType()
  {
    return m_patch_type;
  }
}
