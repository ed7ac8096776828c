/*
 * Table row for a discovered target that adds the host and UI event handlers to the TableUIRow
 * state. A role change fills in a default monitor user name and clears the password. A
 * group-selector return stores the chosen group names joined by commas. After both changes, the
 * sibling table "t20" is repainted by a partial refresh.
 */
package oracle.sysman.db.discovery.ui.util.row;

import java.util.List;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.UIXTable;
import oracle.sysman.db.discovery.target.TargetEntity;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;

public class FSTableUIRow extends TableUIRow
{
  private String host;

  /**
   * Reads the host from the target's instance, so the target and its instance must not be null.
   */
  public FSTableUIRow(TargetEntity target)
  {
    super(target);
    host = target.getTgtInstance().getHost();
  }

  @Override
  public String getTargetName()
  {
    ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale()); //$NON-NLS-1$
    return super.getTargetName();
  }

  /**
   * Looks the key up in the client-locale discovery bundle; ResourceBundle throws
   * MissingResourceException for an unknown key.
   */
  public String getMessage(String msgId)
  {
    ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", //$NON-NLS-1$
        NLSUtil.getClientLocale());
    return resourceBundle.getString(msgId);
  }

  public String getHost()
  {
    return this.host;
  }

  /**
   * Ignores a null or empty role. Otherwise the user name defaults to "sys", becomes "dbsnmp" for
   * the normal role and empty for SYSDG, and the password is cleared.
   */
  public void fsUserRoleValueChangeListener(javax.faces.event.ValueChangeEvent vce)
  {
    String monitorRole = (String) vce.getNewValue();
    if (monitorRole != null && !monitorRole.equals(""))
    {
      String monitorUserName = "sys";
      super.setRole(monitorRole);
      if (monitorRole.equalsIgnoreCase(getMessage("ROLE_NORMAL_VAL"))) //$NON-NLS-1$
      {
        monitorUserName = "dbsnmp"; //$NON-NLS-1$
      }
      else if (monitorRole.equalsIgnoreCase(getMessage("ROLE_SYSDG"))) //$NON-NLS-1$
      {
        monitorUserName = ""; //$NON-NLS-1$
      }
      super.setMonitorUserName(monitorUserName);
      super.setMonitorPassword("");
      UIComponent container = vce.getComponent().getParent();
      UIXTable table = (UIXTable) container.findComponent("t20");
      AdfUtil.addPartialTarget(table);
    }
  }

  /**
   * Joins the selected names with commas, turning null names into empty text, e.g. [g1, null, g3]
   * gives "g1,,g3". A null or empty selection leaves the group unchanged.
   */
  public void returnGroupSelector(ReturnEvent re)
  {
    TargetSelectorUIBean ret = (TargetSelectorUIBean) re.getReturnValue();
    List<TargetSelectorTarget> selTargets = ret.getSelectedTargets();
    if (selTargets != null && selTargets.size() > 0)
    {
      String groupName;
      StringBuilder groups = new StringBuilder("");
      for (int i = 0; i < selTargets.size(); i++)
      {
        groupName = selTargets.get(i).getTargetName();
        groupName = groupName != null ? groupName : "";
        groups.append(groupName );
        if (i != selTargets.size() - 1)
        {
          groups.append(",");
        }
      }
      super.setGroupName(groups.toString());
      UIComponent container = re.getComponent().getParent();
      UIXTable table = (UIXTable) container.findComponent("t20");
      AdfUtil.addPartialTarget(table);
    }

  }

  public void applyMonitoringCreds(String monitorUserName, String monitorPassword, String monitorRole)
  {
    super.setMonitorUserName(monitorUserName);
    super.setMonitorPassword(monitorPassword);
    super.setRole(monitorRole);
  }
}
