/*
 * Holds the details of one managed host: target name, URL, deployed version info, an integer
 * status, OS, agent version, agent host info, and flags for restart, dependency, content
 * deployment and validation. Objects are built either from an agent host info or from target
 * fields, then filled in through setters. Each construction path leaves the other path's fields
 * null. compareTo orders invalid hosts first, then valid hosts that need no restart, then valid
 * hosts that need a restart, sorted by target name.
 */
package oracle.sysman.core.extensibility.ui.pla.pagemodel;

import oracle.sysman.core.common.extensibility.plugin.EMAgentHostInfo;
import oracle.sysman.core.common.extensibility.plugin.EMPluginVersionInfo;

/**
 * compareTo returns 0 for many distinct hosts, so a stable sort such as Collections.sort keeps
 * their input order within each group.
 */
public class ManagedHostDetails
  implements Comparable<ManagedHostDetails>
{
  private String m_targetName;
  private String m_emdURL;
  /**
   * Null when the object comes from the agent-info constructor until setCurrentlyDeployedVerInfo
   * is called.
   */
  private EMPluginVersionInfo currentlyDeployedVerInfo;
  /**
   * Stored and returned as given; no range is checked here.
   */
  private int m_targetStatus;
  private String m_hostOs;
  private String m_agentVersion;
  /**
   * Second sort key in compareTo, consulted only when both hosts are valid.
   */
  private boolean m_restartRequired;
  private boolean m_dependentAgent;
  private EMAgentHostInfo m_agentInfo;
  private boolean m_isDiscoveryContentDeployed;
  private boolean m_isMonitoringContentDeployed;
  /**
   * First sort key in compareTo; it defaults to false, so a host never marked valid ranks among
   * the invalid ones.
   */
  private boolean m_validationStatus;
  private String m_validationMessage;

  /**
   * This constructor sets only the agent info, so getTargetName and the other fields start null or
   * false.
   */
  public ManagedHostDetails(EMAgentHostInfo m_agentInfo)
  {
    this.m_agentInfo = m_agentInfo;
  }

  /**
   * These constructors leave the agent info null, so getAgentName and getHostName throw
   * NullPointerException on such instances.
   */
  public ManagedHostDetails(String m_targetName, String m_emdURL, EMPluginVersionInfo currentlyDeployedVerInfo, int m_targetStatus, String m_hostOs)
  {
    this.m_targetName = m_targetName;
    this.m_emdURL = m_emdURL;
    this.currentlyDeployedVerInfo = currentlyDeployedVerInfo;
    this.m_targetStatus = m_targetStatus;
    this.m_hostOs = m_hostOs;
  }

  /**
   * Matches the five-argument constructor but also sets the agent version, which the other two
   * constructors leave null.
   */
  public ManagedHostDetails(String m_targetName, String m_emdURL, EMPluginVersionInfo currentlyDeployedVerInfo, int m_targetStatus, String m_hostOs, String m_agentVersion)
  {
    this.m_targetName = m_targetName;
    this.m_emdURL = m_emdURL;
    this.currentlyDeployedVerInfo = currentlyDeployedVerInfo;
    this.m_targetStatus = m_targetStatus;
    this.m_hostOs = m_hostOs;
    this.m_agentVersion = m_agentVersion;
  }

  public void setTargetName(String targetName) {
    this.m_targetName = targetName;
  }

  public String getTargetName() {
    return this.m_targetName;
  }

  public void setEmdURL(String m_emdURL) {
    this.m_emdURL = m_emdURL;
  }

  public String getEmdURL() {
    return this.m_emdURL;
  }

  public void setCurrentlyDeployedVerInfo(EMPluginVersionInfo currentlyDeployedVerInfo) {
    this.currentlyDeployedVerInfo = currentlyDeployedVerInfo;
  }

  public EMPluginVersionInfo getCurrentlyDeployedVerInfo() {
    return this.currentlyDeployedVerInfo;
  }

  public void setTargetStatus(int m_targetStatus) {
    this.m_targetStatus = m_targetStatus;
  }

  public int getTargetStatus() {
    return this.m_targetStatus;
  }

  public void setHostOs(String m_hostOs) {
    this.m_hostOs = m_hostOs;
  }

  public String getHostOs() {
    return this.m_hostOs;
  }

  public void setRestartRequired(boolean m_restartRequired) {
    this.m_restartRequired = m_restartRequired;
  }

  public boolean getRestartRequired() {
    return this.m_restartRequired;
  }

  public void setDependentAgent(boolean m_dependentAgent) {
    this.m_dependentAgent = m_dependentAgent;
  }

  public boolean isDependentAgent() {
    return this.m_dependentAgent;
  }

  public void setAgentInfo(EMAgentHostInfo m_agentInfo) {
    this.m_agentInfo = m_agentInfo;
  }

  public EMAgentHostInfo getAgentInfo() {
    return this.m_agentInfo;
  }

  public void setIsDiscoveryContentDeployed(boolean m_isDiscoveryContentDeployed) {
    this.m_isDiscoveryContentDeployed = m_isDiscoveryContentDeployed;
  }

  public boolean getIsDiscoveryContentDeployed() {
    return this.m_isDiscoveryContentDeployed;
  }

  public void setIsMonitoringContentDeployed(boolean m_isMonitoringContentDeployed) {
    this.m_isMonitoringContentDeployed = m_isMonitoringContentDeployed;
  }

  public boolean getIsMonitoringContentDeployed() {
    return this.m_isMonitoringContentDeployed;
  }

  public void setValidationStatus(boolean m_validationStatus) {
    this.m_validationStatus = m_validationStatus;
  }

  public boolean getValidationStatus() {
    return this.m_validationStatus;
  }

  public void setValidationMessage(String m_validationMessage) {
    this.m_validationMessage = m_validationMessage;
  }

  public String getValidationMessage() {
    return this.m_validationMessage;
  }

  /**
   * Two hosts that both fail validation, or both pass without restart, compare as equal.
   * Valid hosts rank after invalid ones,
   * and needing a restart ranks after not needing one; name order applies only when both are valid
   * and need a restart.
   */
  public int compareTo(ManagedHostDetails o)
  {
    int compare = 0;
    // Only when both hosts are valid do the restart flags decide the order.
    if ((this.m_validationStatus) && (o.getValidationStatus()))
    {
      // Name order needs this host's target name to be non-null, which the agent-info constructor
      // does not set. Example: hosts "b" and "a", both valid and both needing a restart, give
      // "b".compareTo("a") = 1, so "b" sorts after "a".
      if ((this.m_restartRequired) && (o.getRestartRequired()))
        compare = getTargetName().compareTo(o.getTargetName());
      else if (this.m_restartRequired)
        compare = 1;
      else if (o.getRestartRequired())
        compare = -1;
    }
    else if (this.m_validationStatus) {
      // Example: this host is valid and the other is not, so the result is 1 and this host sorts
      // after the invalid one.
      compare = 1;
    }
    else if (o.getValidationStatus()) {
      compare = -1;
    }

    // Stays 0 when both hosts are invalid, or both are valid with no restart; otherwise it is 1,
    // -1 or a String comparison result.
    return compare;
  }

  public String getAgentVersion()
  {
    return this.m_agentVersion;
  }

  public void setAgentVersion(String m_agentVersion)
  {
    this.m_agentVersion = m_agentVersion;
  }

  /**
   * Delegates to the agent info, which must be set.
   */
  public String getAgentName() {
    return this.m_agentInfo.getAgentName();
  }

  /**
   * Uses the same delegation as getAgentName, so it fails the same way when no agent info has been
   * set.
   */
  public String getHostName() {
    return this.m_agentInfo.getHostName();
  }
}
