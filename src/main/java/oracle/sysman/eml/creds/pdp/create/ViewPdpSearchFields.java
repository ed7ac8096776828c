package oracle.sysman.eml.creds.pdp.create;

/**
 * Holds the search criteria of the privilege delegation settings page: the setting type and the
 * setting name. The page handler keeps it in the page cache between requests.
 */
public class ViewPdpSearchFields
{
  private String m_pdpType;
  private String m_pdpSettingName;

  public void setPdpType(String pdpType)
  {
    m_pdpType = pdpType;
  }

  public String getPdpType()
  {
    return m_pdpType;
  }

  public void setPdpSettingName(String pdpSettingName)
  {
    m_pdpSettingName = pdpSettingName;
  }

  public String getPdpSettingName()
  {
    return m_pdpSettingName;
  }
}
