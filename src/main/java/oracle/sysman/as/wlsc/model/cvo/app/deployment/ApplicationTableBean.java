/*
 * Holds one application row for a deployments table: id, type, state, health, icon data, the
 * module tree and a list of DeploymentTargetBean targets. A null state or health falls back to a
 * DeploymentModelUtil default. The name and display type fall back to the id and raw type when no
 * display value was set. The target labels are joined into one string that is built on first
 * request and cached until setTargetList replaces the list.
 */
package oracle.sysman.as.wlsc.model.cvo.app.deployment;

import java.util.List;

import oracle.sysman.as.wlsc.model.app.utils.DeploymentModelUtil;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;

public class ApplicationTableBean extends ConsoleValueObject {

  private String m_id;
  private String m_displayName;
  private String m_type;
  private String m_displayType;
  private String m_iconLabelId = null;
  private String m_iconLabel = null;
  private String m_iconPath = null;
  private boolean m_hasChildren = false;
  private String m_state = DeploymentModelUtil.INSTALLED;
  private String m_displayState = "";
  private String m_health = DeploymentModelUtil.UNKNOWN;
  private String m_displayHealth = "";
  /**
   * Starts at 6; only setStatus and _setAggregatedStatus overwrite it.
   */
  private int m_status = 6;
  private String m_deploymentOrder;
  private boolean m_isLibrary = false;
  
  private List<AbstractTreeNode> m_moduleTreeList = null;
  
  private List<DeploymentTargetBean> m_targetList = null;
  /**
   * Cache for getTargetsString; null means it has not been built for the current list.
   */
  private String m_targetString = null; 
  
  private List<AbstractTreeNode> _emDeploymentsTargetTree;
  
  private String _domainAppTargetName;
  

  /**
   * Maps the state to a status: trimmed "STATE_ACTIVE" gives 1, any other non-blank state gives 0.
   * A null or blank state leaves the status unchanged, so " STATE_ACTIVE " gives 1 and "" keeps
   * the old value.
   */
  private void _setAggregatedStatus()
  {
      if ( m_state != null && m_state.trim().length() > 0 )
      {
          if ( m_state.trim().equals("STATE_ACTIVE") )
              m_status = 1;
          else
              m_status = 0;
      }
  }
  
  /**
 * @return the Deployment's EMTargetTree
 */
public List<AbstractTreeNode> getDeploymentsEMTargetTree()
{
	return _emDeploymentsTargetTree;
}

/**
 * @param emDeploymentTargets
 */
public void setDeploymentsEMTargetTree(List<AbstractTreeNode> emDeploymentTargets)
{
	_emDeploymentsTargetTree = emDeploymentTargets;
}

  public String getHealth() {
    return m_health;
    }

  public void setHealth(String health) {
      // A null argument resets health to the DeploymentModelUtil.UNKNOWN default rather than
      // storing null.
      if (health == null)
	      m_health = DeploymentModelUtil.UNKNOWN; 
      else
	      m_health = health;
      
  }

  public String getDisplayHealth() {
      return m_displayHealth;
  }
  
  public void setDisplayHealth(String data) {
      m_displayHealth = data;
  }

  public String getDeploymentOrder() {
    return m_deploymentOrder;
  }

  public void setDeploymentOrder(String deploymentOrder) {
    this.m_deploymentOrder = deploymentOrder;
  }
  
  public String getState() {
    return m_state;
  }

  public void setState(String state) {
    // As with health, a null state falls back to the INSTALLED default that the field starts with.
    if (state == null)
      m_state = DeploymentModelUtil.INSTALLED;
    else
      m_state = state;
  }
  
  public String getDisplayState() {
    return m_displayState;
  }
  
  public void setDisplayState(String state) {
    m_displayState = state;
  }  
  
  public int getStatus() {
    return m_status;
  }
  
  public void setStatus(int status) {
    m_status = status;
  }
  
  public String getIconLabelId() {
    return m_iconLabelId;
  }

  public void setIconLabelId(String iconLabelId) {
    this.m_iconLabelId = iconLabelId;
  }
    
  public String getIconLabel() {
    return m_iconLabel;
  }

  public void setIconLabel(String iconLabel) {
    this.m_iconLabel = iconLabel;
  }
  
  public String getIconPath() {
    return m_iconPath;
  }

  public void setIconPath(String iconPath) {
    this.m_iconPath = iconPath;
  }

  public boolean isHasChildren() {
    return m_hasChildren;
  }

  public void setHasChildren(boolean hasChildren) {
    this.m_hasChildren = hasChildren;
  }
  
  public String getType() {
    return m_type;
  }
  
  public void setType(String type) {
    m_type = type;
  }
  
  public String getDisplayType() {
    // Falls back to the raw type while no display type is set; type "ear" with no display type
    // returns "ear".
    return m_displayType == null ? m_type : m_displayType;
  }
  
  public void setDisplayType(String type) {
    m_displayType = type;
  }  

  @Override
  public String getName() {
    // Shadows the inherited name: the display name if one was set, otherwise the id.
    return m_displayName == null ? m_id : m_displayName;
  }

  @Override
  public void setName(String name) {
    // Writes only the display name, so passing null makes getName fall back to the id again.
    m_displayName = name;
  }
  
  /**
   * @return id
   */
  public String getId() {
    return m_id;
  }
  
  public void setId(String id) {
    m_id = id;
  }
  
  public boolean isLibrary() {
    return m_isLibrary;
  }
  
  public void setLibrary(boolean data) {
    m_isLibrary = data;
  }

  public List<AbstractTreeNode> getModuleTreeList() {
    return m_moduleTreeList;
  }

  public void setModuleTreeList(List<AbstractTreeNode> data) {
    m_moduleTreeList = data;
  }

  public List<DeploymentTargetBean> getTargetList() {
    return m_targetList;
  }

  public void setTargetList(List<DeploymentTargetBean> targetList) {
    m_targetList = targetList;
    // Clears the cache so the next getTargetsString rebuilds from the new list.
    m_targetString = null;
  }

  public String getTargetsString() {
    // The cached string is reused, so labels added to the same list after the first call do not
    // appear until setTargetList is called again.
    if ( m_targetString != null )
      return m_targetString;
    
    // With a null list nothing is cached and null is returned.
    if ( m_targetList != null ) {
      StringBuffer buf = new StringBuffer();
      // Each label is followed by one space, so labels "s1" and "s2" give "s1 s2 ". An empty list
      // gives "", which is cached.
      for (int i = 0; i < m_targetList.size(); i++) {
        buf.append(m_targetList.get(i).getLabel());
        buf.append(" ");
      }
      m_targetString = buf.toString();
    }
    return m_targetString;
  }
  
  public String getDomainAppTargetName ()
  {
	  return _domainAppTargetName;
  }
  
  public void setDomainAppTargetName (String domainAppTarget)
  {
	  _domainAppTargetName = domainAppTarget;
  }  
  
}
