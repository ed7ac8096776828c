/*
 * Models one web service policy node in a metric data tree. It holds the policy's category,
 * protocol, scope, policy set details, enabled and effective flags, and override property maps.
 * Constructors register the node with either a PolicyContainer or a PortInfo. Enabling goes
 * through updatePolicyRefStatus, which asks the owning PolicyContainer to apply the change and
 * updates the local flag only when that succeeds. Violation summaries come from the container when
 * one is set, and from the base class otherwise.
 */
package oracle.sysman.emas.model.wsmmt.node;

import java.util.HashMap;
import java.util.Map;

import javax.management.ObjectName;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emas.model.wsmmt.IContainer;
import oracle.sysman.emas.model.wsmmt.IWSMMTNodeVisitor;
import oracle.sysman.emas.model.wsmmt.ViolationSummaryDelegate;
import oracle.sysman.emas.model.wsmmt.config.OverridePropertyInfo;

public class Policy extends MetricDataNode implements IContainer
{

  // Parent object
  private PolicyContainer m_policyContainer;

  private String m_category;
  private String m_categoryLabel;

  private String m_protocol;
  private String m_scope;

  // Config data
  private ObjectName m_configMBeanName;

  private int m_invocationCount;
  private boolean m_enabled;
  private boolean m_effective;

  private String m_policySetName;
  private String m_policySetConstraint;
  private boolean isLocal = false;
  
  /**
   * unique composite Key GUID for Policy
   */
  private String m_compositeKeyGUID = ""; 
  
  // cached overriden property name-value pairs
  private Map<String, String> m_currentOverridenProperties = null;
  
  /**
   * Keyed by property name and read by getOverridePropertyInfo; created lazily like the map above.
   */
  private Map<String, OverridePropertyInfo> m_overridePropertyInfos = null;

  public Policy(String name)
  {
    super.setName(name);
  }

  /**
   * The name is set before registering because the container keys its map by getName().
   * Registration goes under the "None" constraint. A null container leaves the policy unattached.
   */
  public Policy(String name, PolicyContainer container)
  {
    super.setName(name);
    if (container != null)
    {
      container.addPolicy(this);
      m_policyContainer = container;
    }
  }

  /**
   * The parent is dereferenced for addPolicy, so it must not be null. m_policyContainer stays null
   * on this path.
   */
  public Policy(String name, PortInfo parent)
  {
    super.setName(name);
    setParent(parent);
    parent.addPolicy(this);
  }

  public String getCategory()
  {
    return m_category;
  }

  public String getCategoryLabel()
  {
    return m_categoryLabel;
  }

  public String getPolicyProtocol()
  {
    return m_protocol;
  }

  public String getPolicyScope()
  {
    return m_scope;
  }

  public void setCategory(String category)
  {
    m_category = category;
  }

  public void setCategoryLabel(String labelStr)
  {
    m_categoryLabel = labelStr;
  }

  public void setPolicyContainer(PolicyContainer policyContainer)
  {
    m_policyContainer = policyContainer;
  }

  public PolicyContainer getPolicyParent()
  {
    return m_policyContainer;
  }

  public void setPolicyParent(PolicyContainer policyContainer)
  {
    m_policyContainer = policyContainer;
  }

  public void setPolicyProtocol(String protocol)
  {
    m_protocol = protocol;
  }

  public void setPolicyScope(String scope)
  {
    m_scope = scope;
  }

  public ObjectName getConfigMBeanName()
  {
    return m_configMBeanName;
  }

  public void setConMbeanName(ObjectName mbeanName)
  {
    m_configMBeanName = mbeanName;
  }

  public boolean getRefEnabled()
  {
    return m_enabled;
  }

  public void setRefEnabled(boolean enabled)
  {
    m_enabled = enabled;
  }

  public boolean getEffective()
  {
    return m_effective;
  }

  public void setEffective(boolean effective)
  {
    m_effective = effective;
  }

  /**
   * @return the enabled state and the name, separated by a colon.
   */
  public String getPolicyRefStatus()
  {
    // Example: enabled true and name "p1" give "true:p1".
    return m_enabled + ":" + getName();
  }

  /**
   * Does nothing; the status is changed through updatePolicyRefStatus.
   * @param value the new enable/disable state
   */
  public void setPolicyRefStatus(java.lang.String value)
  {
  }

  /**
   * If the new status is different, updates it through the policy container.
   * Throws if the update fails.
   */
  public void updatePolicyRefStatus(java.lang.String status)
  {
    // validate that status is "true" or "false"
    if (!status.equals("true") && !status.equals("false"))
    {
      return;
    }

    boolean s = Boolean.parseBoolean(status);
    // no update if status is same
    if (s == m_enabled)
      return;
    // let the policy container update the policy reference status
    if (m_policyContainer != null && m_policyContainer.setPolicyRefStatus(getName(), getCategory(), s))
      m_enabled = s;
    else
    {
      // Reached both when there is no container and when the container reports failure, for
      // example when its helper is missing, not ready or throws.
      LocalizedMessage message = new LocalizedMessage("oracle.sysman.emas.rsc.wsmmt.WsmmtMsg", "FAILS_TO_CONNECT_TO_MAS");
      throw new EMSystemException(MessageType.ERROR, message, null);
    }

  }

  /**
   * @see WSMMTNode#accept(IWSMMTNodeVisitor)
   */
  public void accept(IWSMMTNodeVisitor visitor)
  {
    // Pre-order traversal: the visitor sees this policy before any of its children.
    visitor.visitPolicy(this);
    super.acceptChildren(visitor);
    return;
  }

  /**
   * @see oracle.sysman.emas.model.wsmmt.WSMMTNode#getType()
   */
  public String getType()
  {
    return "web_service_policy";
  }

  /**
   * @see IContainer#isContainer()
   */
  public boolean isContainer()
  {
    // A policy counts as a container only while it has at least one child node.
    if (getChildCount() > 0)
    {
      return true;
    }
    else
    {
      return false;
    }
  }

	public String getPolicySetName() {
		return m_policySetName;
	}
	
	public void setPolicySetName(String policySetName) {
		m_policySetName = policySetName;
	}
	
	public String getPolicySetConstraint() {
		return m_policySetConstraint;
	}
	
	public void setPolicySetConstraint(String policySetConstraint) {
		m_policySetConstraint = policySetConstraint;		
	}
	
	public void setIsLocal(boolean b) {
	  isLocal = b;
	}
	
	public boolean getIsLocal() {
	  return isLocal;
	}
  
  /**
   * @return compositeKeyGUID
   */
  public String getCompositeKeyGUID()
  {
    return m_compositeKeyGUID;
  }

  /**
   * @param guid the compositeKeyGUID to set
   */
  public void setCompositeKeyGUID(String guid)
  {
    this.m_compositeKeyGUID = guid; 
  }
  
  public Map<String, String> getCurrentOverridenProperties()
  {
    // Created on first read so callers can put into the returned map directly. Setting null
    // restores lazy creation on the next get.
    if (m_currentOverridenProperties == null)
    {
      m_currentOverridenProperties = new HashMap<String, String>();
    }
    
    return m_currentOverridenProperties;
  }
  
  public void setCurrentOverridenProperties(Map<String, String> props)
  {
    this.m_currentOverridenProperties = props;
  }

  public Map<String, OverridePropertyInfo> getOverridePropertyInfos() {
    if (m_overridePropertyInfos == null) {
      m_overridePropertyInfos = new HashMap<String, OverridePropertyInfo>();
    }
    return m_overridePropertyInfos;
  }

  public void setOverridePropertyInfos(Map<String, OverridePropertyInfo> opiMap) {
    m_overridePropertyInfos = opiMap;
  }

  /**
   * Get the override property info for the passed in property name, i.e. name of a member of the m_overridePropertyInfos map.
  */
  public OverridePropertyInfo getOverridePropertyInfo(String propName) {
    // Returns null for an absent name; a key mapped to null also yields null.
    if (!getOverridePropertyInfos().containsKey(propName)) {
      return null;
    }
    
    return getOverridePropertyInfos().get(propName);
  }
  
  public void setInvocationCount(int c){
	  this.m_invocationCount = c;
  }
  public long getInvocationCount(){
	  // The stored int is widened to long on return.
	  return this.m_invocationCount;
  }
  public ViolationSummaryDelegate getViolationDelegate(){
	  // The container keys delegates by policy name and creates and stores one when absent, so
	  // this path does not return null.
	  if(m_policyContainer != null){
		
	     return m_policyContainer.getViolationSummaryDelegate(getName());
	  }
	  return super.getViolationDelegate();
  }
}
