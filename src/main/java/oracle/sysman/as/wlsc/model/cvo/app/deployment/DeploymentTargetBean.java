package oracle.sysman.as.wlsc.model.cvo.app.deployment;

import oracle.sysman.as.wlsc.model.app.utils.DeploymentModelUtil;
import oracle.sysman.as.wlsc.model.cvo.TargetedBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.EMTargetManager;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;

import weblogic.deploy.api.shared.WebLogicTargetType;
import weblogic.management.configuration.TargetMBean;

/**
 * This class is to map between the target object and how it is displayed in the tables.
 * One targetbean can represent a cluster/managedServer/virtualHost/jmsServer/etc. 
 *
 */
public class DeploymentTargetBean extends TargetedBean {

  private String m_label; // target display name
  private String m_displayType;
  private String 	m_emTargetName;
  private String 	m_emTargetType;
  private JMXHandle m_JMXHandle;
  private Object m_emTargetBean;
  /**
   * Lists the target types that getDisplayType localizes. A type not listed here is shown raw.
   */
  private static final String[][] TARGET_TYPE_MAP = 
  {
	    { WebLogicTargetType.SERVER.toString(),"DEPLOYMENT_TARGET_DISPTYPE_SERVER" },
	    { WebLogicTargetType.CLUSTER.toString(),"DEPLOYMENT_TARGET_DISPTYPE_CLUSTER" },
	    { WebLogicTargetType.JMSSERVER.toString(),"DEPLOYMENT_TARGET_DISPTYPE_JMSSERVER" },
	    { WebLogicTargetType.VIRTUALHOST.toString(),"DEPLOYMENT_TARGET_DISPTYPE_VIRTUALHOST" },
	    { WebLogicTargetType.SAFAGENT.toString(),"DEPLOYMENT_TARGET_DISPTYPE_SAFAGENT" },
	    { DeploymentModelUtil.UNKNOWN,"UNKNOWN" }
	  };

  /**
 * @param targetMBean
 * @param emTargetManager
 */
public DeploymentTargetBean(TargetMBean targetMBean, EMTargetManager emTargetManager) {
	  
    // JMX handle
	m_JMXHandle = new JMXHandle(targetMBean);
	
    String name = targetMBean.getName();
    String type = targetMBean.getType();
    
    // setType receives the raw type. The UNKNOWN substitution below affects only the local
    // variable used for matching.
    setType(type);
    setName(name);
    if(type == null){
    	type = DeploymentModelUtil.UNKNOWN;
    }
    
    m_displayType = null;
    
    // label
    m_label = name;
    
    // Only servers and clusters are mapped to EM targets, with matching that ignores case. Other
    // types leave both EM fields null.
    if ( type.equalsIgnoreCase(WebLogicTargetType.SERVER.toString()) ) {
		  // Without a manager, the EM name stays null and getEmTargetName falls back to the
		  // WebLogic name. A failed lookup stores "" instead, which that fallback does not
		  // replace.
		  if(emTargetManager != null)
		  {
			  TargetInstance ti = emTargetManager.getEMTargetInstance("weblogic_j2eeserver", name);
			 m_emTargetName = ti == null ? "" : ti.getName();
		  }
		  
		 m_emTargetType = "weblogic_j2eeserver";
    } else if ( type.equalsIgnoreCase(WebLogicTargetType.CLUSTER.toString()) ) {
    	  if(emTargetManager != null)
		  {
			  TargetInstance ti = emTargetManager.getEMTargetInstance("weblogic_cluster", name);
			 m_emTargetName = ti == null ? "" : ti.getName();
		  }
		  
    	 m_emTargetType = "weblogic_cluster";
      
    }
    
  }
  
  public String getEmTargetName()
  {
	  // Null only when no lookup was made. An empty name from a failed lookup is returned as is.
	  return m_emTargetName != null ? m_emTargetName : getName();
  }
  
  public String 	getEmTargetType()
  {
	  return m_emTargetType;
  }
  
  public String getDisplayType() {
	// Localized once and then cached. The table's mapped key is the lookup key, used only after an exact,
	// case-sensitive match against the table, unlike the constructor's matching.
	if (m_displayType == null) {  
	  for ( int i=0; i< TARGET_TYPE_MAP.length; i++) {  // find out the target Type
          if (getType().equals(TARGET_TYPE_MAP[i][0])) {  // target type matches, then get Local String
        	  m_displayType = DeploymentModelUtil.getLocalizedString(TARGET_TYPE_MAP[i][1]);
        	  break;
          }
      }
	}
	// if m_displayType is still null, return the raw type.  
	return m_displayType == null ? this.getType() : m_displayType;  
}

  public String getLabel() {
    return m_label;
  }
  
  public JMXHandle getJmxHandle() {
	  return m_JMXHandle;
  }

  public Object getEmTargetBean() 
  {
	  // Created on the first call from the WebLogic name and EM type, then reused.
	  if(m_emTargetBean == null)
	  {
		  m_emTargetBean = EMTargetManager.getNewEmTargetBean(getName(), m_emTargetType);
	  }
	  return m_emTargetBean;
  }
}
