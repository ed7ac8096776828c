package oracle.sysman.emai.model.sca.soainfra.mediator;

import java.util.Date;
import java.util.Locale;

import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.Instance;
import oracle.sysman.emai.model.sca.share.mediator.MediatorInstanceInfo;

/**
 * InstanceInfo retrieved for a mediator component instance.
 */
public class InstanceInfo extends MediatorInstanceInfo {

  /**
   * Mediator-specific fields stored alongside the base instance data. All of them stay null until
   * set, and none is derived from the others.
   */
  private String m_targetName = null;
  private String m_targetType = null;
  private String m_componentName = null;
  private String m_compositeName = null;
  private String m_compositeVersion = null;
  private String m_domainName = null;
  private CompositeDN m_compositeDN = null;
  private ComponentDN m_componentDN = null;
  private ComponentInstanceDN m_instanceDN = null;

  /**
   * Creates an instance of InstanceInfo
   */
  public InstanceInfo(String a_instanceID)
  {
    super();
    setInstanceID(a_instanceID);
  }

  /**
   * Creates an instance of InstanceInfo
   */
  public InstanceInfo(String a_ecid,
                      String a_instanceID,
                      String a_status,
                      int a_state,
                      Date a_timeStamp,
                      Date a_completionDate,
                      String a_faults,
                      String a_errors,
                      String a_source,
                      boolean a_isOperation,
                      String a_instanceDN,
                      Locale a_locale
                      )
  {
    // Passes every value to the base class unchanged. The DN argument here is a string, kept
    // separately from the typed DN that setDN stores.
    super(a_ecid, a_instanceID, a_status, a_state, a_timeStamp, a_completionDate,
          a_faults, a_errors, a_source, a_isOperation, a_instanceDN, a_locale);
  }

  /**
   * Sets the component name for the instance.
   * @param a_componentName String
   */
  public void setComponentName(String a_componentName) {
    m_componentName = a_componentName;
  }

  /**
   * Gets the component name for the instance.
   * @return String
   */
  public String getComponentName() {
    return m_componentName;
  }

  /**
   * Sets the composite name for the instance.
   * @param a_compositeName String
   */
  public void setCompositeName(String a_compositeName) {
    m_compositeName = a_compositeName;
  }

  /**
   * Gets the composite name for the instance.
   * @return String
   */
  public String getCompositeName() {
    return m_compositeName;
  }

  /**
   * Sets the composite version for the instance.
   * @param a_compositeVersion String
   */
  public void setCompositeVersion(String a_compositeVersion) {
    m_compositeVersion = a_compositeVersion;
  }

  /**
   * Gets the composite version for the instance.
   * @return String
   */
  public String getCompositeVersion() {
    return m_compositeVersion;
  }

  /**
   * Sets the composite domain name for the instance.
   * @param a_domainName String
   */
  public void setDomainName(String a_domainName) {
    m_domainName = a_domainName;
  }

  /**
   * Gets the composite domain name for the instance.
   * @return String
   */
  public String getDomainName() {
    return m_domainName;
  }

  /**
   * Sets the composite dn for the instance.
   * @param a_compositeDN CompositeDN
   */
  public void setCompositeDN(CompositeDN a_compositeDN) {
    m_compositeDN = a_compositeDN;
  }

  /**
   * Gets the composite dn for the instance.
   * @return CompositeDN
   */
  public CompositeDN getCompositeDN() {
    return m_compositeDN;
  }


  /**
   * Sets the target name for the instance.
   * @param a_targetName String
   */
  public void setTargetName(String a_targetName) {
    m_targetName = a_targetName;
  }

  /**
   * Gets the target name for the instance.
   * @return String
   */
  public String getTargetName() {
    return m_targetName;
  }

  /**
   * Sets the target type for the instance.
   * @param a_targetType String
   */
  public void setTargetType(String a_targetType) {
    m_targetType = a_targetType;
  }

  /**
   * Gets the target type for the instance.
   * @return String
   */
  public String getTargetType() {
    return m_targetType;
  }

  /**
   * Returns the normalized state value for this instance.
   *
   * @return String - normalized state
   */
  public String getNormalizedInstanceState() {
    // Maps the raw numeric state from the base class to its normalized string form.
    return Instance.Types.getState(getState());
  }


  /**
   * @return ComponentDN
   */
  public ComponentDN getComponentDN() {
    // Not derived from the composite DN and component name; it holds only what setComponentDN
    // stored.
    return m_componentDN;
  }

  /**
   * @param a_componentDN
   */
  public void setComponentDN(ComponentDN a_componentDN) {
    m_componentDN = a_componentDN;
  }

  /**
   * @return ComponentInstanceDN
   */
  public ComponentInstanceDN getDN() {
    return m_instanceDN;
  }

  /**
   * @param a_instanceDN
   */
  public void setDN(ComponentInstanceDN a_instanceDN) {
    m_instanceDN = a_instanceDN;
  }
}
