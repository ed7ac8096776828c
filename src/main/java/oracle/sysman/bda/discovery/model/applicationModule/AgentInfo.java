/*
 * Holds what discovery knows about one management agent: its URL, whether it is the master agent,
 * an error flag with a shared message buffer, the agent user's credentials, a count of targets and
 * the latest authentication status. The static URL helpers pull host and port out of the agent URL
 * by string position. validateCreds checks the stored user and password with
 * TestDiscoveryTargetCreds and leaves a localized result, or the error text, in authStatus, so
 * read getAuthStatus after calling it.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

import java.util.Locale;

import oracle.sysman.emSDK.emd.comm.RemoteOperationException;

public class AgentInfo {
  private String emdUrl;
  private boolean isMasterAgent;
  private boolean hasError;
  /**
   * Starts empty and is handed out by reference, so callers append their messages straight into
   * it.
   */
  private StringBuffer msgBuf = new StringBuffer();
  private String agentUser;
  private String agentUserPassword;
  /**
   * Stays 0 unless the int constructor sets it, and grows only through incrNumTargets.
   */
  private int numTargets;
  /**
   * Empty until validateCreds or setAuthStatus stores a message.
   */
  private String authStatus = "";
  private Locale locale;

  public AgentInfo(String emdUrl, Locale locale) {
    this.emdUrl = emdUrl;
    this.locale = locale;
  }
  public AgentInfo(String emdUrl, boolean isMasterAgent, Locale locale) {
    this.emdUrl = emdUrl;
    setMasterAgent(isMasterAgent);
    this.locale = locale;
  }
  public AgentInfo(String emdUrl, int numTargets, Locale locale) {
    this.emdUrl = emdUrl;
    this.numTargets = numTargets;
    this.locale = locale;
  }

  public String getEmdUrl() {
    return emdUrl;
  }

  public StringBuffer getMsgBuf() {
    return msgBuf;
  }

  public void setMasterAgent(boolean master) {
    isMasterAgent = master;
  }

  public boolean isMasterAgent() {
    return isMasterAgent;
  }

  public void setEmdUrl(String emdUrl) {
    this.emdUrl = emdUrl;
  }

  public void setHasError(boolean hasError) {
    this.hasError = hasError;
  }

  public boolean isHasError() {
    return hasError;
  }

  public void setMsgBuf(StringBuffer msgBuf) {
    this.msgBuf = msgBuf;
  }

  public void setAgentUser(String agentUser) {
    this.agentUser = agentUser;
  }

  public String getAgentUser() {
    return agentUser;
  }

  public void setAgentUserPassword(String agentUserPassword) {
    this.agentUserPassword = agentUserPassword;
  }

  public String getAgentUserPassword() {
    return agentUserPassword;
  }

  public void incrNumTargets() {
    numTargets++;
  }

  public int getNumTargets() {
    return numTargets;
  }

  public String getEmdHostName() {
    return getEmdHostName(emdUrl);
  }

  public String getEmdPort() {
    return getEmdPort(emdUrl);
  }

  /**
   * Finds and returns emd host name.
   * @param emdUrl the emd url given in the form, http[s]://hostname:port/emd/main
   * @return the host name if found
   */
  public static String getEmdHostName(String emdUrl) {
    // Stays empty when the URL has no "//" or no colon.
    String emdHostname = "";
    //find the // position
    int slashIndex = emdUrl.indexOf("//");
    //find the last : position
    int colonIndex = emdUrl.lastIndexOf(":");
    if (slashIndex > 0 && colonIndex > 0) //means located the host name
      emdHostname = emdUrl.substring(slashIndex+2, colonIndex);
    return emdHostname;
  }


  /**
   * Finds and returns emd port number.
   * @param emdUrl the emd url given in the form, http[s]://hostname:port/emd/main
   * @return the port if found
   */
  public static String getEmdPort(String emdUrl) {
    String emdPort = "";
    if (emdUrl == null)
      return emdPort;
    //find the last : position
    int colonIndex = emdUrl.lastIndexOf(":");
    if (colonIndex > 0) {
      //find / position
       int slashIndex = emdUrl.indexOf("/", colonIndex);
       if (slashIndex > 0)
         emdPort = emdUrl.substring(colonIndex+1, slashIndex);
    }
    return emdPort;
  }

  public void setAuthStatus(String authStatus) {
    this.authStatus = authStatus;
  }

  public String getAuthStatus() {
    return authStatus;
  }

  public boolean validateCreds() {
    boolean validCreds = false;
    // Both user and password must be non-null and non-empty; otherwise the agent is never
    // contacted.
    if (agentUser != null && !"".equals(agentUser) && agentUserPassword != null && !"".equals(agentUserPassword)) {
      try {
        TestDiscoveryTargetCreds.TestCredsOperationStatus status =
          TestDiscoveryTargetCreds.testCredsOnLocalHost(emdUrl, agentUser, agentUserPassword);
        if (TestDiscoveryTargetCreds.TestCredsOperationStatus.SUCCESS == status) {
          authStatus =
            TestDiscoveryTargetCreds.getDbmDiscoveryUiMsgBundle(locale).getString("SUCCESS");
          validCreds = true;
        }
        else {
          authStatus =
            TestDiscoveryTargetCreds.getDbmDiscoveryUiMsgBundle(locale).getString("FAIL");
        }
      }
      catch(RemoteOperationException roe) {
        // A remote failure stores the operation's own error text, and the method returns false.
        authStatus = roe.getErrMsg();
      }
      catch(Exception e) {
        authStatus = e.getMessage();
      }

    }
    else {
      // Missing credentials set a localized prompt message and the method returns false.
      authStatus =
        TestDiscoveryTargetCreds.getDbmDiscoveryUiMsgBundle(locale).getString("ENTER_CREDENTIALS");
    }
    return validCreds;
  }

}
