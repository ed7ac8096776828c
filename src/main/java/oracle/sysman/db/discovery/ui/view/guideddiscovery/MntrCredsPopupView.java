/*
 * Holds the monitoring user name, password and role edited in a popup, and resets the user name
 * and password when the role changes. The listener matches the new role, ignoring case, against
 * localized values from getMessage to pick a default user.
 */
package oracle.sysman.db.discovery.ui.view.guideddiscovery;

import java.util.ResourceBundle;

import javax.faces.event.ValueChangeEvent;

import oracle.sysman.db.discovery.ui.util.AdfUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class MntrCredsPopupView
{

  private String monitorUsername = "dbsnmp";
  private String monitorPassword;
  private String monitorRole = "NORMAL";
  private boolean normalRole = true;

  public MntrCredsPopupView()
  {
  }

  public void setMonitorUsername(String monitorUsername)
  {
    this.monitorUsername = monitorUsername;
  }

  public String getMonitorUsername()
  {
    return monitorUsername;
  }

  public void setMonitorPassword(String monitorPassword)
  {
    this.monitorPassword = monitorPassword;
  }

  public String getMonitorPassword()
  {
    return monitorPassword;
  }

  public void setMonitorRole(String monitorRole)
  {
    this.monitorRole = monitorRole;
  }

  public String getMonitorRole()
  {
    return monitorRole;
  }

  /**
   * Reads msgId from the discovery UI message bundle for the client locale; an unknown key makes
   * ResourceBundle throw.
   */
  public String getMessage(String msgId)
  {
    ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
                                                             NLSUtil.getClientLocale());
    return resourceBundle.getString(msgId);

  }

  public void dbUserRoleValueChangeListener(ValueChangeEvent vce)
  {
    String role = (String)vce.getNewValue();
    // A null or empty role leaves every field unchanged.
    if ( role != null && !role.equals("") )
    {
      monitorRole = role;
      // Any role other than the normal or SYSDG values keeps "sys".
      monitorUsername = "sys";
      normalRole = false;
      if ( role.toLowerCase().equals(getMessage("ROLE_NORMAL_VAL").toLowerCase()) )
      {
        monitorUsername = "dbsnmp";
        normalRole = true;

      }
      else if ( role.toLowerCase().equals(getMessage("ROLE_SYSDG").toLowerCase()) )
      {
        monitorUsername = "";
        normalRole = false;
      }
      // The password is cleared on every accepted role change.
      monitorPassword = "";
    }

  }

  public boolean isNormalRole()
  {
    // An editable user name makes this false whatever the role.
    if ( AdfUtil.isMonitorUserNameEditable() )
      return false;
    else
      return normalRole;

  }

}
