/*
 * Holds an OMS host name, a URL and one status flag for each of the two. All four values are set
 * once in the constructor and only read afterwards through getters.
 */
package oracle.sysman.swlib.common.util;

public class OMSAgentData
{

  private String omsHostname;

  private String emdUrl;

  private boolean omsStatus;

  private boolean emdStatus;

  public OMSAgentData(String omsHostname, String emdUrl, boolean omsStatus, boolean emdStatus)
  {
    this.omsHostname = omsHostname;
    this.emdUrl = emdUrl;
    this.omsStatus = omsStatus;
    this.emdStatus = emdStatus;
  }

  public String getOMSHostname()
  {
    return omsHostname;
  }

  public String getEMDUrl()
  {
    return emdUrl;
  }

  public boolean getEMDStatus()
  {
    return emdStatus;
  }

  public boolean getOMSStatus()
  {
    return omsStatus;
  }
}
