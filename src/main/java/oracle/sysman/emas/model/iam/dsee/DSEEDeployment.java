/*
 * Mutable bean describing one DSEE deployment: its target name and type, version, host, secure
 * port, agent, status and discovery flag, plus an optional parent name and a list of member
 * deployments, so entries can form a tree. Every field is read and written through plain accessors
 * that store the given objects as they are.
 */
package oracle.sysman.emas.model.iam.dsee;

import java.util.List;
import java.util.Vector;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;

public class DSEEDeployment
{
  private String m_targetName = "";
  private String m_targetType = "";
  private String m_version = "";
  private String m_host = "";
  private String m_securePort = "";
  /**
   * Defaults to true, so a deployment counts as having an agent until setAgentFound(false) is
   * called.
   */
  private boolean m_agentFound = true;
  private String m_agentName = "";
  /**
   * Null for a deployment with no parent; otherwise it holds a name string rather than a reference
   * to the parent object.
   */
  private String m_parent = null;
  /**
   * Null until setMembers is called; the given list is kept as is, so later changes to it show
   * through getMembers.
   */
  private List<DSEEDeployment> m_members = null;
  private TargetInstance m_targetInstance;
  /**
   * A raw Vector with no element type, so nothing here checks what it holds.
   */
  private Vector m_targetInstances;
  private String m_uniquePrefix;
  private String m_status = "";
  /**
   * Starts false and becomes true only when setDiscovered(true) is called.
   */
  private boolean m_discovered = false;
  
  public DSEEDeployment()
  {
    m_targetInstance = null;
  }
  
  public void setTargetName(String targetName) {
    m_targetName = targetName;
  }
  
  public String getTargetName() {
    return m_targetName;
  }
  
  public void setTargetType(String targetType) {
    m_targetType = targetType;
  }
  
  public String getTargetType() {
    return m_targetType;
  }
  
  public void setVersion(String version) {
    m_version = version;
  }
  
  public String getVersion() {
    return m_version;
  }
  
  public void setHost(String host) {
    m_host = host;
  }
  
  public String getHost() {
    return m_host;
  }
  
  public void setSecurePort(String securePort) {
    m_securePort = securePort;
  }
  
  public String getSecurePort() {
    return m_securePort;
  }
  
  public void setAgentFound(boolean agentFound) {
    m_agentFound = agentFound;
  }
  
  public boolean isAgentFound() {
    return m_agentFound;
  }
  
  public void setAgentName(String agentName) {
    m_agentName = agentName;
  }
  
  public String getAgentName() {
    return m_agentName;
  }
  
  public void setParent(String m_parent) {
    this.m_parent = m_parent;
  }
  
  public String getParent() {
    return m_parent;
  }
  
  public void setMembers(List<DSEEDeployment> m_members) {
    this.m_members = m_members;
  }
  
  public List<DSEEDeployment> getMembers() {
    return m_members;
  }
  
  public void setTargetInstance(TargetInstance targetInst) {
    m_targetInstance = targetInst;
  }
  
  public TargetInstance getTargetInstance() {
    return m_targetInstance;
  }
  
  public String getUniquePrefix() {
    return m_uniquePrefix;
  }
  
  public void setUniquePrefix(String uniquePrefix) {
    m_uniquePrefix = uniquePrefix;
  }
  
  public void setStatus(String m_status) {
    this.m_status = m_status;
  }
  
  public String getStatus() {
    return m_status;
  }

  public void setDiscovered(boolean discovered) {
    this.m_discovered = discovered;
  }

  public boolean isDiscovered() {
    return m_discovered;
  }
  
  public void setTargetInstances(Vector m_targetInstances) {
    this.m_targetInstances = m_targetInstances;
  }
  
  public Vector getTargetInstances() {
    return m_targetInstances;
  }
}
