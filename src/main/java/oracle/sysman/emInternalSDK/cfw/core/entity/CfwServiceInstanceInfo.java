/*
 * Extends the service instance with plain fields that fill its home page. These cover bundle
 * names, message ids and default texts for the family and service type, request and template
 * details, deletion status, policy count, and dates kept both as Date values and as preformatted
 * strings with their time zones. No method derives one field from another, so a Date and its
 * string form agree only if the caller sets both. Only the name-and-type constructor exists, so an
 * instance of this class starts with its GUID null.
 */
package oracle.sysman.emInternalSDK.cfw.core.entity;

import java.util.Date;

/**
 * A service instance with what its home page shows: the names and messages of its family, type,
 * template and request, its dates in the user's time zone, its deletion status and its policies.
 */
public class CfwServiceInstanceInfo extends CfwServiceInstance
{
  /**
   * The family's default text, bundle name and message id are stored as given and nothing here
   * resolves them into a label. They match the default string, bundle and key arguments of
   * LocalizeUtil.getLocalizedString.
   */
  private String m_familyNameDefault;
  private String m_familyRb;
  private String m_familyNlsid;
  /**
   * Same three parts for the service type: default name, message id and bundle.
   */
  private String m_servicetypeDefname;
  private String m_servicetypeNlsid;
  private String m_servicetypeRb;
  private String m_deleteStatus;
  /**
   * Separate from the inherited creation time zone and from the expiration time zone; none of them
   * is filled from another.
   */
  private String m_timezone;
  private String m_resourceProviderName;
  private String m_resourceProviderType;
  private String m_requestName;
  private String m_requestDescription;
  private String m_serviceTemplateGuid;
  private String m_serviceTemplateDisplayName;
  private Date m_beginDate;
  /**
   * Stays 0 until set, so 0 does not tell "no policies" from "not yet filled".
   */
  private int m_policyCount;
  /**
   * A separate field from the inherited creation date; setting one does not change the other.
   */
  private Date m_createdDate;
  /**
   * Two preformatted string forms of the creation date, each set only by callers and never
   * computed from the Date.
   */
  private String m_createdDateStr;
  private String m_createDateSFStr;
  private Date m_expiryDate;
  /**
   * The expiry date has its own time zone and two string forms, all set independently of the
   * expiry Date.
   */
  private String m_expirationTimezone;
  private String m_expiryDateSFStr;
  private String m_expiryDateStr;

  public CfwServiceInstanceInfo(String targetName, String targetType)
  {
    super(targetName,targetType);
  }

  public String getFamilyNameDefault()
  {
    return m_familyNameDefault;
  }

  public void setFamilyNameDefault(String familyNameDefault)
  {
    m_familyNameDefault = familyNameDefault;
  }

  public String getFamilyRb()
  {
    return m_familyRb;
  }

  public void setFamilyRb(String familyRb)
  {
    m_familyRb = familyRb;
  }

  public String getFamilyNlsid()
  {
    return m_familyNlsid;
  }

  public void setFamilyNlsid(String familyNlsid)
  {
    m_familyNlsid = familyNlsid;
  }

  public String getServicetypeDefname()
  {
    return m_servicetypeDefname;
  }

  public void setServicetypeDefname(String servicetypeDefname)
  {
    m_servicetypeDefname = servicetypeDefname;
  }

  public String getServicetypeNlsid()
  {
    return m_servicetypeNlsid;
  }

  public void setServicetypeNlsid(String servicetypeNlsid)
  {
    m_servicetypeNlsid = servicetypeNlsid;
  }

  public String getServicetypeRb()
  {
    return m_servicetypeRb;
  }

  public void setServicetypeRb(String servicetypeRb)
  {
    m_servicetypeRb = servicetypeRb;
  }

  public String getDeleteStatus()
  {
    return m_deleteStatus;
  }

  public void setDeleteStatus(String deleteStatus)
  {
    m_deleteStatus = deleteStatus;
  }

  public String getTimezone()
  {
    return m_timezone;
  }

  public void setTimezone(String timezone)
  {
    m_timezone = timezone;
  }

  public String getResourceProviderName()
  {
    return m_resourceProviderName;
  }

  public void setResourceProviderName(String resourceProviderName)
  {
    m_resourceProviderName = resourceProviderName;
  }

  public String getResourceProviderType()
  {
    return m_resourceProviderType;
  }

  public void setResourceProviderType(String resourceProviderType)
  {
    m_resourceProviderType = resourceProviderType;
  }

  public String getRequestName()
  {
    return m_requestName;
  }

  public void setRequestName(String requestName)
  {
    m_requestName = requestName;
  }

  public String getRequestDescription()
  {
    return m_requestDescription;
  }

  public void setRequestDescription(String requestDescription)
  {
    m_requestDescription = requestDescription;
  }

  public String getServiceTemplateGuid()
  {
    return m_serviceTemplateGuid;
  }

  public void setServiceTemplateGuid(String serviceTemplateGuid)
  {
    m_serviceTemplateGuid = serviceTemplateGuid;
  }

  public String getServiceTemplateDisplayName()
  {
    return m_serviceTemplateDisplayName;
  }

  public void setServiceTemplateDisplayName(String serviceTemplateDisplayName)
  {
    m_serviceTemplateDisplayName = serviceTemplateDisplayName;
  }

  public Date getBeginDate()
  {
    return m_beginDate;
  }

  public void setBeginDate(Date beginDate)
  {
    m_beginDate = beginDate;
  }

  public int getPolicyCount()
  {
    return m_policyCount;
  }

  public void setPolicyCount(int policyCount)
  {
    m_policyCount = policyCount;
  }

  public Date getCreatedDate()
  {
    return m_createdDate;
  }

  public void setCreatedDate(Date createdDate)
  {
    m_createdDate = createdDate;
  }

  public String getCreatedDateStr()
  {
    return m_createdDateStr;
  }

  public void setCreatedDateStr(String createdDateStr)
  {
    m_createdDateStr = createdDateStr;
  }

  public String getCreateDateSFStr()
  {
    return m_createDateSFStr;
  }

  public void setCreateDateSFStr(String createDateSFStr)
  {
    m_createDateSFStr = createDateSFStr;
  }

  public Date getExpiryDate()
  {
    return m_expiryDate;
  }

  public void setExpiryDate(Date expiryDate)
  {
    m_expiryDate = expiryDate;
  }

  public String getExpirationTimezone()
  {
    return m_expirationTimezone;
  }

  public void setExpirationTimezone(String expirationTimezone)
  {
    m_expirationTimezone = expirationTimezone;
  }

  public String getExpiryDateSFStr()
  {
    return m_expiryDateSFStr;
  }

  public void setExpiryDateSFStr(String expiryDateSFStr)
  {
    m_expiryDateSFStr = expiryDateSFStr;
  }

  public String getExpiryDateStr()
  {
    return m_expiryDateStr;
  }

  public void setExpiryDateStr(String expiryDateStr)
  {
    m_expiryDateStr = expiryDateStr;
  }
}
