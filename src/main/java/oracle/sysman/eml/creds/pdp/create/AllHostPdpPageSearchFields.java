/*
 * Holds the two all-host PDP search criteria, a PDP type and a host name, as plain properties that
 * stay null until set.
 */
package oracle.sysman.eml.creds.pdp.create;

public class AllHostPdpPageSearchFields {
  private String m_pdpType;
  private String m_hostName;

  public AllHostPdpPageSearchFields()
  {
  }

  public void setPdpType(String pdpType)
  {
    m_pdpType = pdpType;
  }

  public String getPdpType()
  {
    return m_pdpType;
  }

  public void setHostName(String hostName)
  {
    m_hostName = hostName;
  }

  public String getHostName()
  {
    return m_hostName;
  }
}
