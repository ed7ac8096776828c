/*
 * Decides where a target navigation menu entry sends the user, and whether the entry is enabled or
 * visible, from the menu item's id and the current user's target permissions. When a command runs,
 * it takes the base command's result and copies the target's name and type, plus any "command"
 * parameter, into the inter-page message bean for the next page. It then picks a navigation
 * outcome for the drill-down ids and the OSB association id. When the menu is built, the first
 * matching permission, feature or version check disables or hides the item.
 */
package oracle.sysman.am.br.ui;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;

public class AmTargetNavigationMenuCommand extends EMNavigationMenuCommand
{
  /**
   * List of menu IDs to handle drill down menu.
   */
  public static final List<String> s_drilldownMenuIds = Arrays.asList(
    "am_br_administration_add_protected_database",
    "am_br_administration_storage_locations",
    "am_br_administration_protection_policies",
    "am_br_administration_media_management_libraries",
    "am_br_administration_tape_copy_jobs",
    "am_br_administration_configure_replication",
    "am_br_control_startup_shutdown"
  );

  /**
   * List of menu IDs to handle jet drill down menu.
   */
  private static final List<String> s_jetDrilldownMenuIds = Arrays.asList(
    "am_br_administration_archival_backups"
  );
  
  public static final String sCOMMAND_STRING = "Command";
  public static final String sSTORAGE_LOC_COMMAND = "StorageLoc";
  public static final String sPROTECTED_DB_COMMAND = "ProtectedDb";
  public static final String sPROTECTION_POLICIES_COMMAND = "ProtectionPolicies";
  public static final String COPY_TO_TAPE_JOB_COMMAND = "CopyToTapeJob";
  public static final String sMEDIA_MANAGER_COMMAND = "MediaManager";
  public static final String sCONFIGURE_REPLICATION_COMMAND = "ConfigureReplication";
  public static final String sSTARTUP_SHUTDOW_COMMAND = "StartupShutdown";
  public static final String sARCHIVAL_BACKUPS_COMMAND = "ArchivalBackups";

  @Override
  public EMMenuCommandResult execute(EMContext emContext)
  {
    // The base result carries the menu parameters; its outcome is replaced below only when one is
    // chosen here.
    EMMenuCommandResult cmdResult = super.execute(emContext);
    String outcome = null;

    Map<String,String> paramsMap = cmdResult.getParamsMap();

    String command = null;
    if(paramsMap != null)
      command = paramsMap.get("command");

    //Put the input parameters in the InterPageMessageBean
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    // Both "target" and "amTargetName" receive the page context's name, so later pages may read
    // either key.
    Map ipmMap = ipmBean.getParams();
    ipmMap.put("target", emContext.getPageContext().getName());
    ipmMap.put("type", emContext.getPageContext().getType());
    ipmMap.put("amTargetName",  emContext.getPageContext().getName());

    if(command != null)
      ipmMap.put("command", paramsMap.get("command"));
    ipmBean.setParams(ipmMap);

    String menuId = getId();

    if (s_drilldownMenuIds.contains(menuId) || s_jetDrilldownMenuIds.contains(menuId))
    {
      boolean hasFullTarget = AmBrUtil.hasTargetPermission("FULL_TARGET");
      boolean hasConfigureTarget = AmBrUtil.hasTargetPermission("CONFIGURE_TARGET");

      // For example, configure without full permission leads to the read-only drill-down, while
      // full permission or neither permission leads to login validation.
      if (!hasFullTarget && hasConfigureTarget)
      {
        outcome = "goto_drilldown_read_only";
      }
      else
      {
        outcome = "goto-ambr-login-validation";
      }
    }
    else if ("am_br_control_associate_osb".equals(menuId))
    {
      outcome = "goto-ra-osb-associations";
    }

    // For ids matching no branch, the outcome set by the base command is left as is.
    if (outcome != null)
      cmdResult.setActionOutcome(outcome);

    return cmdResult;
  }

  @Override
  public EMMenuItem getMenuItem(EMContext emContext)
  {
    EMMenuItem mi = super.getMenuItem(emContext);

    String id = getId();

    boolean hasFullTarget = AmBrUtil.hasTargetPermission("FULL_TARGET");
    boolean hasConfigureTarget = AmBrUtil.hasTargetPermission("CONFIGURE_TARGET");
    boolean hasConnectReadonlyTarget = AmBrUtil.hasTargetPermission("CONNECT_READONLY_TARGET");

    // Only the first matching branch applies; for am_br_vra_mgmt, a disabled VRA hides the item
    // and the configure check is then skipped.
    if ("am_br_control_startup_shutdown".equals(id) && !hasFullTarget)
    {
      mi.setDisabled(true);
    }
    else if ("am_br_vra_mgmt".equals(id) && !AmBrUtil.isVraEnabled())
    {
      mi.setVisible(false);
    }
    else if ("am_br_vra_mgmt".equals(id) && !hasConfigureTarget)
    {
      mi.setDisabled(true);
    }
    else if (("am_br_control_associate_osb".equals(id) || s_drilldownMenuIds.contains(id) || s_jetDrilldownMenuIds.contains(id)) 
             && !hasConnectReadonlyTarget)
    {
      mi.setDisabled(true);
    }
    else if ("am_br_trusted_cert".equals(id) && !AmBrUtil.isVerEqlOrAbove21_1())
    {
      mi.setDisabled(true);
    }
    else if ("am_br_administration_archival_backups".equals(id) && !AmBrUtil.isVerEqlOrAbove21_1())
    {
      mi.setVisible(false);  
    }
    

    return mi;
  }
}
