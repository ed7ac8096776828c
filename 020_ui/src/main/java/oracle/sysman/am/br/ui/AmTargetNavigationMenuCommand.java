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

/**
 * Navigation command for the AM target menu. It writes the target into the IPM and sends
 * drill-downs either to the read-only flow or to the login validation flow.
 */
public class AmTargetNavigationMenuCommand extends EMNavigationMenuCommand
{
  // The drilldowns menu Id's
  public static final List<String> s_drilldownMenuIds = Arrays.asList("am_br_administration_add_protected_database",
      "am_br_administration_storage_locations",
      "am_br_administration_protection_policies",
      "am_br_administration_media_management_libraries",
      "am_br_administration_tape_copy_jobs",
      "am_br_administration_configure_replication",
      "am_br_control_startup_shutdown");

  private static final List<String> s_jetDrilldownMenuIds = Arrays.asList(
      "am_br_administration_archival_backups");

  public static final String sCOMMAND_STRING                = "Command";
  public static final String sSTORAGE_LOC_COMMAND           = "StorageLoc";
  public static final String sPROTECTED_DB_COMMAND          = "ProtectedDb";
  public static final String sPROTECTION_POLICIES_COMMAND   = "ProtectionPolicies";
  public static final String COPY_TO_TAPE_JOB_COMMAND       = "CopyToTapeJob";
  public static final String sMEDIA_MANAGER_COMMAND         = "MediaManager";
  public static final String sCONFIGURE_REPLICATION_COMMAND = "ConfigureReplication";
  public static final String sSTARTUP_SHUTDOW_COMMAND = "StartupShutdown";
  public static final String sARCHIVAL_BACKUPS_COMMAND = "ArchivalBackups";

  /**
   * Following method will be called before a submenu is rendered for the given
   * context.
   * 
   * @param emContext
   *          Context for which this submenu is created
   * @return a EMMenuCommandResult with the results of setting the target based of off the navigation menu
   */
  @Override
  public EMMenuCommandResult execute(EMContext emContext)
  {
    EMMenuCommandResult cmdResult = super.execute(emContext);
    String outcome = null;

    Map<String, String> paramsMap = cmdResult.getParamsMap();
    String command = null;
    if (paramsMap != null)
    {
      command = (String) paramsMap.get("command");
    }

    // set the target name, type and command into the IPM
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    // The current IPM map is changed in place and then set back, so parameters not written here
    // are kept.
    Map ipmMap = ipmBean.getParams();

    // set the target name into the IPM
    ipmMap.put("target", emContext.getPageContext().getName());

    // set target type into IPM
    ipmMap.put("type", emContext.getPageContext().getType());

    //set target name in IPM to be used for displaying in the pages
    ipmMap.put("amTargetName", emContext.getPageContext().getName());

    // The IPM command is replaced only when the menu supplies one, so without one the earlier
    // command stays.
    if (command != null)
      ipmMap.put("command", paramsMap.get("command"));
    ipmBean.setParams(ipmMap);
 
   // Check the ID to see if it is one of the drill downs
    String menuId = getId();
    // If we are a drill down check the permissions of the user, if they are connecting with 
    // readOnly set to true (ie CONFIGURE_TARGET true but FULL_TARGET false) then we want to
    // route them to the read only drilldowns.
    if (s_drilldownMenuIds.contains(menuId) || s_jetDrilldownMenuIds.contains(menuId)) 
    {
      // Check user's permission. If they are connected with read only, display read only content 
      // tabs otherwise send them to login validation flow
      boolean hasFullTarget = AmBrUtil.hasTargetPermission("FULL_TARGET");
      boolean hasConfigureTarget = AmBrUtil.hasTargetPermission("CONFIGURE_TARGET");
      // CONFIGURE_TARGET without FULL_TARGET means read-only access, which opens the read-only
      // drill-downs without a database login.
      if (!hasFullTarget && hasConfigureTarget) 
      {
        outcome = "goto_drilldown_read_only";
      } 
      else 
      {
        outcome = "goto-ambr-login-validation";
      }
    } 
    else 
    {
      if ("am_br_control_associate_osb".equals(menuId)) 
      {
        outcome = "goto-ra-osb-associations";
       }
    }

    // When outcome is null, the outcome from the superclass is left unchanged.
    if (null != outcome) 
    {
      cmdResult.setActionOutcome(outcome);
    }

    return cmdResult;
  }

  @Override
  public EMMenuItem getMenuItem(EMContext emContext) 
  {
    EMMenuItem mi = super.getMenuItem(emContext);
    String id = getId();

    boolean hasFullTarget = AmBrUtil.hasTargetPermission("FULL_TARGET");
    // This result is discarded.
    AmBrUtil.hasTargetPermission("CONFIGURE_TARGET");
    boolean hasConnectReadonlyTarget = AmBrUtil.hasTargetPermission("CONNECT_READONLY_TARGET");
    // The checks are else-if, so startup/shutdown is tested only against FULL_TARGET and never
    // against the connect permission.
    if ("am_br_control_startup_shutdown".equals(id) && !hasFullTarget) 
    {
      mi.setDisabled(true);
    }
    else if (("am_br_control_associate_osb".equals(id) || 
             s_drilldownMenuIds.contains(id) || s_jetDrilldownMenuIds.contains(id)) && !hasConnectReadonlyTarget) 
    {
      // drill downs need the connect permission
      mi.setDisabled(true);
    }
    else if("am_br_trusted_cert".equals(id)) 
    {
      // Trusted certificates stay visible but are disabled below 21.1, while archival backups are
      // hidden entirely below 21.1.
      if (!AmBrUtil.isVerEqlOrAbove21_1())
      mi.setDisabled(true);
    }
    else if("am_br_administration_archival_backups".equals(id)) 
    {
      if (!AmBrUtil.isVerEqlOrAbove21_1())
      mi.setVisible(false);
    }

   
    return mi;
  }
}
