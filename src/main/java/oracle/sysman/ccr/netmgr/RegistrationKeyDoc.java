package oracle.sysman.ccr.netmgr;

/**
 * The registration document that the support site returns: the client key, the organization
 * (GCID) it belongs to, the CSI and the harvester registration GUID.
 */
public class RegistrationKeyDoc
{
  private String  m_strKey = null;
  private String  m_strGCID = null;
  private String  m_strCSI = null;
  private String  m_strGcRegGuid = null;
  private Boolean m_bUniqueCSI = null;

  public void setKey(String strKey)
  {
    m_strKey = strKey;
  }

  public void setGCID(String strGCID)
  {
    m_strGCID = strGCID;
  }

  public void setCSI(String strCSI)
  {
    m_strCSI = strCSI;
  }

  public void setGcRegGuid(String strGcRegGuid)
  {
    m_strGcRegGuid = strGcRegGuid;
  }

  public void isUniqueCSIRegistration(Boolean bUniqueCSI)
  {
    m_bUniqueCSI = bUniqueCSI;
  }

  /**
   * A document is complete once it holds the key and the organization.
   */
  public boolean isValid()
  {
    return m_strKey != null && m_strGCID != null;
  }
}
