package oracle.sysman.ccr.netmgr;

/**
 * One registration record that the support site hands the harvester client: the host, home
 * and configuration home it is for, the CSI, the cipher text and the registration type.
 */
public class HarvesterClientAction
{
  private String m_strHost;
  private String m_strHome;
  private String m_strConfigHome;
  private String m_strCSI;
  private String m_strCipherText;
  private String m_strRegistrationType;

  public HarvesterClientAction(String strHost, String strHome, String strConfigHome,
                               String strCSI, String strCipherText, String strRegistrationType)
  {
    m_strHost = strHost;
    m_strHome = strHome;
    m_strConfigHome = strConfigHome;
    m_strCSI = strCSI;
    m_strCipherText = strCipherText;
    m_strRegistrationType = strRegistrationType;
  }
}
