/*
 * Holds the outcome of one wallet download as five plain strings: the database OCID, the wallet
 * name, the full file path, a message and a status, each with its own getter and setter.
 */
package oracle.sysman.db.restfulapi.discovery.beans;

public class DownloadedWallet
{
  private String m_adbOcid;
  private String m_walletName;
  private String m_fullPath;
  private String m_message;
  private String m_status;
  
  /**
   * Arguments pass through the setters with no checks, so null or empty values are stored as
   * given. Changing a setter also changes what construction does.
   */
  public DownloadedWallet( String pi_adbOcid,String pi_walletName, String pi_fullPath, String pi_message,String pi_status)
  {
    setAdbOcid(pi_adbOcid);
    setWalletName(pi_walletName);
    setFullPath(pi_fullPath);
    setMessage(pi_message);
    setStatus(pi_status);
  }
  
  public void setMessage(String m_message)
  {
    this.m_message = m_message;
  }
  
  public String getMessage()
  {
    return m_message;
  }
  
  public void setStatus(String m_status)
  {
    this.m_status = m_status;
  }
  
  public String getStatus()
  {
    return m_status;
  }
  
  public void setAdbOcid(String m_adbOcid)
  {
    this.m_adbOcid = m_adbOcid;
  }
  
  public String getAdbOcid()
  {
    return m_adbOcid;
  }
  
  public void setWalletName(String m_walletName)
  {
    this.m_walletName = m_walletName;
  }
  
  public String getWalletName()
  {
    return m_walletName;
  }
  
  public void setFullPath( String pi_fullPath )
  {
    this.m_fullPath = pi_fullPath;
  }
  
  public String getFullPath()
  {
    return m_fullPath;
  }
}
