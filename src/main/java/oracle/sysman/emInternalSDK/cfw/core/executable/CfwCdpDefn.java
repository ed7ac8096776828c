package oracle.sysman.emInternalSDK.cfw.core.executable;

/**
 * The deployment procedure whose configurations a payload takes.
 */
public class CfwCdpDefn implements java.io.Serializable
{
  private String m_cdpName;

  public CfwCdpDefn(String cdpName)
  {
    m_cdpName = cdpName;
  }

  public String getCdpName()
  {
    return m_cdpName;
  }
}
