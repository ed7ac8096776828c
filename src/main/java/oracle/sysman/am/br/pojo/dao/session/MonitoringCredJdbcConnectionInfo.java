/*
 * Holds the host, port, protocol, connector and converted monitoring credential for reaching one
 * monitored database target, serving them through the JdbcConnectionInfo getters. The constructor
 * routes a single connector string into either the service name or the SID, depending on the
 * cluster flag, and getConnector reads back from the same choice.
 */
package oracle.sysman.am.br.pojo.dao.session;

import oracle.sysman.am.br.pojo.cred.AmCredential;
import oracle.sysman.am.br.pojo.cred.AmCredentialFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;

public class MonitoringCredJdbcConnectionInfo implements JdbcConnectionInfo
{
  private static final long serialVersionUID = -7293965817682662398L;
  private String mTargetName;
  private String mSID;
  private String mServiceName;
  private String mHostName;
  private String mPort;
  private String mProtocol;
  private boolean mIsRac = false;
  private AmCredential mAmCredential;
  private String mConnectionModuleName;

  

  /**
   * When isRac is true the connector goes to mServiceName, otherwise to mSID, so the other field
   * stays null; for example isRac false with "orcl" gives getSID "orcl" and getServiceName null.
   */
  public MonitoringCredJdbcConnectionInfo(String targetName, 
                                          String connector, 
                                          String hostName, 
                                          String port, 
                                          String protocol, 
                                          boolean isRac, 
                                          EMCredential monitorCredential, 
                                          String conModuleName) {
    this.mTargetName = targetName;
    this.mIsRac = isRac;
    if (isRac)
      this.mServiceName = connector; 
    else
      this.mSID = connector; 
    this.mHostName = hostName;
    this.mPort = port;
    this.mProtocol = protocol;
    // The EMCredential is converted once here, and getAmCredential returns this converted object
    // rather than the credential passed in.
    this.mAmCredential = AmCredentialFactory.createAmCredential(monitorCredential);
    this.mConnectionModuleName = conModuleName;
  }


  public boolean isRac()
  {
    return mIsRac;
  }

  public String getConnector()
  {
    // Follows the same isRac choice the constructor made, so it returns whichever of the two
    // fields was filled.
    if (mIsRac)
      return mServiceName;
    return mSID;
  }

  public String getTargetName()
  {
    return mTargetName;
  }

  public String getSID()
  {
    return mSID;
  }

  public String getServiceName()
  {
    return mServiceName;
  }

  public String getHostName()
  {
    return mHostName;
  }

  public String getPort()
  {
    return mPort;
  }

  public String getProtocol()
  {
    return mProtocol;
  }
  
  //not supported for monitor creds
  public boolean isUseAuxConnectionInfo()
  {
    return false;
  }
  public void setUseAuxConnectionInfo(boolean useAuxConnectionInfo) {
  }   
  /**
   * The argument is dropped, so getAuxConnectionInfo keeps returning null after this call.
   */
  public void setAuxConnectionInfo(JdbcConnectionInfo AuxConnectionInfo) {
  }   
  public JdbcConnectionInfo getAuxConnectionInfo() {
      return null;
  } 
  public AmCredential getAmCredential() {
      return this.mAmCredential;
  }
  
  public String getConnectionModuleName()
  {
      return this.mConnectionModuleName;
  }

}
