/*
 * Binds a check source that can carry five typed definitions (repository, patch, signature,
 * real-time monitoring logic, agent) and a manual definition held as plain text. Each of the six
 * has a getter, a setter and an isSet probe that only tests for non-null, so callers use the
 * probes to find which definitions the XML supplied.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type CheckSourceT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CheckSourceT")
public class CheckSourceT {
  /**
   * Nothing in this class keeps the definitions exclusive. Setting one does not clear the others,
   * so more than one isSet probe can return true.
   */
  @XmlElement(name = "RepositoryCheckDefinition")
  protected RepositoryCheckDefinitionT repositoryCheckDefinition;
  @XmlElement(name = "PatchCheckDefinition")
  protected PatchCheckDefinitionT patchCheckDefinition;
  @XmlElement(name = "SignatureDefinition")
  protected SignatureDefinitionT signatureDefinition;
  @XmlElement(name = "RealTimeMonitoringLogicDefinition")
  protected RealTimeMonitoringLogicDefinitionT realTimeMonitoringLogicDefinition;
  @XmlElement(name = "AgentCheckDefinition")
  protected AgentCheckDefinitionT agentCheckDefinition;
  /**
   * The manual definition is bound as bare element text, not as a typed object like the other
   * five.
   */
  @XmlElement(name = "ManualDefinition")
  protected String manualDefinition;

  public RepositoryCheckDefinitionT getRepositoryCheckDefinition() {
    return repositoryCheckDefinition;
  }

  public void setRepositoryCheckDefinition(RepositoryCheckDefinitionT value) {
    this.repositoryCheckDefinition = value;
  }

  public PatchCheckDefinitionT getPatchCheckDefinition() {
    return patchCheckDefinition;
  }

  public void setPatchCheckDefinition(PatchCheckDefinitionT value) {
    this.patchCheckDefinition = value;
  }

  public SignatureDefinitionT getSignatureDefinition() {
    return signatureDefinition;
  }

  public void setSignatureDefinition(SignatureDefinitionT value) {
    this.signatureDefinition = value;
  }

  public RealTimeMonitoringLogicDefinitionT getRealTimeMonitoringLogicDefinition() {
    return realTimeMonitoringLogicDefinition;
  }

  public void setRealTimeMonitoringLogicDefinition(RealTimeMonitoringLogicDefinitionT value) {
    this.realTimeMonitoringLogicDefinition = value;
  }

  public AgentCheckDefinitionT getAgentCheckDefinition() {
    return agentCheckDefinition;
  }

  public void setAgentCheckDefinition(AgentCheckDefinitionT value) {
    this.agentCheckDefinition = value;
  }

  /**
   * Example: after unmarshalling XML whose only child is SignatureDefinition, this returns true
   * and every other isSet probe returns false.
   */
  public boolean isSetSignatureDefinition() {
    return signatureDefinition != null;
  }

  public boolean isSetRealTimeMonitoringLogicDefinition() {
    return realTimeMonitoringLogicDefinition != null;
  }

  public boolean isSetRepositoryCheckDefinition() {
    return repositoryCheckDefinition != null;
  }

  /**
   * True for any non-null text, including an empty ManualDefinition element that binds to an empty
   * string, since only null is tested.
   */
  public boolean isSetManualDefinition() {
    return manualDefinition != null;
  }

  public boolean isSetAgentCheckDefinition() {
    return agentCheckDefinition != null;
  }

  public String getManualDefinition() {
    return manualDefinition;
  }

  public void setManualDefinition(String value) {
    this.manualDefinition = value;
  }

  /**
   * Passing null to setPatchCheckDefinition makes this return false again.
   */
  public boolean isSetPatchCheckDefinition() {
    return patchCheckDefinition != null;
  }
}
