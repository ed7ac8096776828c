/*
 * Turns an application target instance into a display row for a deployments table. The constructor
 * copies the target's name, type and display name. For the two application target types it
 * handles, it also picks an icon, uses the target name as the icon label, and adds the cluster
 * name or server list to the label. The finished label also becomes the inherited name. Icon and
 * status can be changed later through setters.
 */
package oracle.sysman.as.wlsc.model.cvo.app.deployment;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;

public class ApplicationDeploymentsEmTargetBean extends ConsoleValueObject {

  private String m_label; // target display name
  private String m_emTargetName = null;
  private String 	m_emTargetType;
  
  private String m_iconLabel = null;
  private String m_iconPath = null;
  /**
   * The constructor never sets this, so it stays -9 until setStatus is called.
   */
  private int m_status = -9;
  
  public ApplicationDeploymentsEmTargetBean(TargetInstance emTargetInstance) {
	  m_emTargetName = emTargetInstance.getName();
	  m_emTargetType = emTargetInstance.getType();
    m_label = emTargetInstance.getDisplayName();
	// Other target types keep a null icon path and icon label, and their label stays the plain
	// display name.
	if (m_emTargetType.equals("j2ee_application_cluster")) {
	  m_iconPath = "/images/clusteredwebapplication_ena.png";
      m_iconLabel = m_emTargetName;
      
      String clusterName = emTargetInstance.getProperty("ClusterName");
      // For example, display name "app" with ClusterName "c1" gives "app (c1)"; a missing property
      // keeps "app".
      m_label = clusterName == null ? m_label : m_label + " (" + clusterName + ")";
	} else if (m_emTargetType.equals("j2ee_application")){
		m_iconPath = "/images/webapplication_ena.png";
	    m_iconLabel = m_emTargetName;
	      
	    String servers = emTargetInstance.getProperty("ServerNames");
	    m_label = servers == null ? m_label : m_label + " (" + servers + ")";
	}    
    
    // This runs after every branch has run, so the inherited name holds the decorated label, not
    // the bare display name.
    this.setName(m_label);
  }
  
  public String getEmTargetName() {
    return m_emTargetName;
  }
  
  public String getEmTargetType()
  {
	  return m_emTargetType;
  }
  
  public String getLabel() {
    return m_label;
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
  
  public int getStatus() {
    return m_status;
  }
  
  public void setStatus(int data) {
    m_status = data;
  }
}
