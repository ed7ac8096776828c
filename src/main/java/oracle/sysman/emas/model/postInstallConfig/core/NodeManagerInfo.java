/*
 * Holds the connection settings and descriptive attributes of one node manager as bean properties,
 * and can query the node manager through a WebLogic NMClient. getStatus and getVersion both go
 * through getVersionInternal, which configures the client from the stored type, address, port,
 * domain, user and password. Those setters should therefore be called before either query. The
 * port can be set as an int or as text through setListenPortString, which keeps the text and
 * updates the numeric port only when the text parses.
 */
package oracle.sysman.emas.model.postInstallConfig.core;

import java.io.IOException;

import javax.management.ObjectName;

import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionFactory;

import weblogic.nodemanager.client.NMClient;

public class NodeManagerInfo {
  private javax.management.ObjectName m_objectName;
  private String                      m_type;
  private String                      m_listenAddress;
  private int                         m_listenPort;
  private String                      m_listenPortString;
  private String                      m_nodeManagerHome;
  private String                      m_shellCommand;
  private boolean                     m_debugEnabled;
  private String                      m_notes;

  private String                      m_user;
  private String                      m_password;
  private String                      m_DomainName;

  public NodeManagerInfo() {

  }

  public void setType(String type) {
    m_type = type;
  }

  public String getType() {
    return m_type;
  }

  public void setListenAddress(String listenAddress) {
    m_listenAddress = listenAddress;
  }

  public String getListenAddress() {
    return m_listenAddress;
  }

  public void setListenPort(int listenPort) {
    m_listenPort = listenPort;
  }

  public int getListenPort() {
    return m_listenPort;
  }

  /**
   * Joins address and port with a colon, so "host1" and 5556 give "host1:5556"; an unset address
   * gives "null:5556" and an unset port shows as 0.
   */
  public String getUrl() {
    return m_listenAddress + ":" + m_listenPort;
  }

  public void setNodeManagerHome(String nodeManagerHome) {
    m_nodeManagerHome = nodeManagerHome;
  }

  public String getNodeManagerHome() {
    return m_nodeManagerHome;
  }

  public void setShellCommand(String shellCommand) {
    m_shellCommand = shellCommand;
  }

  public String getShellCommand() {
    return m_shellCommand;
  }

  public void setDebugEnabled(boolean debugEnabled) {
    m_debugEnabled = debugEnabled;
  }

  public boolean isDebugEnabled() {
    return m_debugEnabled;
  }

  public void setObjectName(ObjectName objectName) {
    m_objectName = objectName;
  }

  public ObjectName getObjectName() {
    return m_objectName;
  }

  public void setNotes(String notes) {
    m_notes = notes;
  }

  public String getNotes() {
    return m_notes;
  }

  /**
   * Returns 1 when a version request succeeds and 0 on any exception, which is logged first; each
   * call makes a new request.
   */
  public int getStatus() {
    try {
      getVersionInternal();
      return 1;
    } catch (Exception ex) {
      EMASConnectionFactory.logThrowable(ex);
      return 0;
    }
  }

  /**
   * Returns the version text, or an empty string on any failure with nothing logged, so callers
   * never see an exception from here.
   */
  public String getVersion() {
    try {
      return getVersionInternal();
    } catch (Exception ex) {
      return "";
    }
  }

  /**
   * The client comes from getInstance with the stored type, and every setting is applied again on
   * each call before the version request.
   */
  private String getVersionInternal() throws IOException {
    NMClient nmc = NMClient.getInstance(m_type);
    nmc.setHost(m_listenAddress);
    nmc.setPort(m_listenPort);
    nmc.setDomainName(m_DomainName);
    nmc.setVerbose(true);
    nmc.setNMUser(m_user);
    nmc.setNMPass(m_password);
    return nmc.getVersion();
  }

  public void setPassword(String m_password) {
    this.m_password = m_password;
  }

  public String getPassword() {
    return m_password;
  }

  public void setUser(String m_user) {
    this.m_user = m_user;
  }

  public String getUser() {
    return m_user;
  }

  public void setDomainName(String m_DomainName) {
    this.m_DomainName = m_DomainName;
  }

  public String getDomainName() {
    return m_DomainName;
  }

  /**
   * The text is stored even when it is not a number, and then the numeric port keeps its earlier
   * value: "abc" set after 5556 leaves getListenPort at 5556 while getListenPortString returns
   * "abc"; a null text is also caught.
   */
  public void setListenPortString(String m_listenPortString) {
    this.m_listenPortString = m_listenPortString;
    try {
      m_listenPort = Integer.parseInt(m_listenPortString);
    } catch (Exception e) {
      // not a number; keep the previous port
    }
  }

  public String getListenPortString() {
    return m_listenPortString;
  }

}
