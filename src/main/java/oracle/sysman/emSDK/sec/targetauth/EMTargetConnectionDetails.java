/*
 * Holds the name/value pairs and connInfoRB string given at construction, returning them as
 * stored, plus a read-only flag that stays null until setReadOnly is called.
 */
package oracle.sysman.emSDK.sec.targetauth;

import java.util.List;

public class EMTargetConnectionDetails
{
  private List<NVPair> m_connDetails = null;
  private String m_connInfoRB = null;

  private Boolean bIsReadOnly = null;

  public EMTargetConnectionDetails(List<NVPair> connDetails, String connInfoRB)
  {
    this.m_connDetails = connDetails;
    this.m_connInfoRB = connInfoRB;
  }

  public String getConnectionInfoRB()
  {
    return this.m_connInfoRB;
  }

  public List<NVPair> getConnectionDetails() {
    return this.m_connDetails;
  }

  public Boolean isReadOnly() {
    return this.bIsReadOnly;
  }

  public void setReadOnly(Boolean bReadOnly) {
    this.bIsReadOnly = bReadOnly;
  }
}
