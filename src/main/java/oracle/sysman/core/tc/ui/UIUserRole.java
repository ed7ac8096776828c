package oracle.sysman.core.tc.ui;

import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.core.tc.uimodel.access.UserRole;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicy;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

/**
 * A class that represents an user role. A role has a type:
 * it can be an administrator or a role.
 */

public class UIUserRole {
  
  /**
   * Creates an instance of UIUserRole
   * @param ur UserRole
   */
  public UIUserRole(UserRole ur) {
   
      m_name= ur.getName();
      m_desc = ur.getDescription();
      m_type = ur.getGranteeType();
  }

  /**
   * Creates an instance of UIUserRole
   * @param p EMAccessPolicy
   */
  public UIUserRole(EMAccessPolicy p) {
   
      // Entries built from an access policy have no description, and their privilege is the first
      // entry of the policy's privilege list.
      m_name= p.getGrantee();
      m_type = p.getGranteeType();
      
      List privs = p.getPrivilegesList();
      
      if((privs!=null)&&(privs.size()>0)) {
      String priv = (String)privs.get(0);

      m_privs =priv;
      }
  }
  /**
   * Gets the privilege string
   * @return the priv string
   */
  public String getPrivilege()
  {
  	return m_privs; 
  }

  /**
   * Sets the  privilige string
   * @param priv String
   */
  public void setPrivilege(String priv)
  {
  	m_privs = priv;
  }

  /**
   * Gets name
   * @return the name
   */
  public String getName() {
    return m_name;
  }

  /**
   * Gets description
   * @return the description
   */
  public String getDescription() {
    return m_desc;
  }

  /**
   * Gets the display name of the type
   * @return type display name
   */
  public String getTypeDisplayName() {
    Locale locale = NLSUtil.getClientLocale();
      
    ResourceBundle tcMsg = ProxyUtil.getBundle(CoreTcUiMsg.class.getName(), locale);
  	// Any type other than ADMIN or ROLE gives an empty label.
  	if (m_type==UserRole.ADMIN)
  	  return tcMsg.getString("ADMIN_LBL");
  	else if (m_type==UserRole.ROLE)
  	  return tcMsg.getString("ROLE_LBL");

    return "";
  }

  /**
   * Overrides equals method to check if
   * current object is the same as the param
   * @return true if the same, false otherwise
   */
  @Override
  public boolean equals(Object o1)
  {
     if (o1 == null) return false;

    if (o1 instanceof UIUserRole)
    {
      UIUserRole u1 = (UIUserRole) o1;
      // Two roles are equal when both name and type match. hashCode is not overridden to match, so
      // equal instances can hash differently in hash-based collections. A null name here throws
      // NullPointerException.
      if (getName().equals(u1.getName()) && getType() == u1.getType())
        return true; 
      else
        return false;
    }
    else
      return false;
  }
  
  /**
   * Gets the role type
   * @return the type
   */
  public int getType()
  {
  	return m_type;
  }
  
    String m_name;
    String m_desc;
    int m_type;
    /**
     * Used as the privilege whenever no privilege list is given, including for instances built
     * from a UserRole.
     */
    String m_privs = "VIEW_TC";
}
