/*
 * Intercepts clicks on the target's navigation menu and decides how each menu item is shown.
 * execute copies the page context's target name and type, plus any "command" param from the base
 * result, into the inter-page message bean. It then sets an action outcome from the user's target
 * privileges for drill-down items, and a fixed outcome for the OSB association item. getMenuItem
 * hides or disables items through privilege, feature and version checks, using the same
 * s_drilldownMenuIds list that execute consults.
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
     * Menu ids that execute routes to the privilege-dependent drill-down outcome and that
     * getMenuItem gates on CONNECT_READONLY_TARGET; the startup/shutdown id is also in this list.
     */
    public static final List<String> s_drilldownMenuIds = Arrays.asList(new String[]{ "am_br_administration_add_protected_database", "am_br_administration_storage_locations", "am_br_administration_protection_policies", "am_br_administration_media_management_libraries", "am_br_administration_tape_copy_jobs", "am_br_administration_configure_replication", "am_br_control_startup_shutdown" });
    
    public static final String sCOMMAND_STRING                 = "Command";
    public static final String sSTORAGE_LOC_COMMAND            = "StorageLoc";
    public static final String sPROTECTED_DB_COMMAND           = "ProtectedDb";
    public static final String sPROTECTION_POLICIES_COMMAND    = "ProtectionPolicies";
    public static final String COPY_TO_TAPE_JOB_COMMAND = "CopyToTapeJob";
    public static final String sMEDIA_MANAGER_COMMAND          = "MediaManager";
    public static final String sCONFIGURE_REPLICATION_COMMAND  = "ConfigureReplication";
    public static final String sSTARTUP_SHUTDOW_COMMAND        = "StartupShutdown";
    
    public AmTargetNavigationMenuCommand()
    {
        super();
    }

    /**
     * This method is interception point for all of the menuitems being clicked. 
     * @param emContext
     * @return the command result, with the action outcome set for drilldown and OSB menu items
     */
    @Override
    public EMMenuCommandResult execute(EMContext emContext) 
    {
        // The base command runs first so its params map and outcome exist; a null params map
        // leaves command null.
        EMMenuCommandResult cmdResult = super.execute(emContext);
        String outcome = null;
        Map<String, String> paramsMap = cmdResult.getParamsMap();
        String command = null;
        
        if (paramsMap != null)
            command = paramsMap.get("command");
        
        InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
        Map ipmMap = ipmBean.getParams();
        
        ipmMap.put("target", emContext.getPageContext().getName());
        ipmMap.put("type", emContext.getPageContext().getType());
        // amTargetName keeps the page's target name so AmSessionBean.getCurrentPageTargetName can
        // fall back to it when the "target" param is empty.
        ipmMap.put("amTargetName", emContext.getPageContext().getName());
        
        if(command!=null){
            ipmMap.put("command", paramsMap.get("command"));
        }
        ipmBean.setParams(ipmMap);

        String menuId = this.getId();

        if (s_drilldownMenuIds.contains(menuId))
        {
            boolean hasFullTarget = AmBrUtil.hasTargetPermission("FULL_TARGET");
            boolean hasConfigureTarget = AmBrUtil.hasTargetPermission("CONFIGURE_TARGET");
            
            // Configure-only users go to the read-only outcome. Users with FULL_TARGET, and users
            // with neither privilege, go to the login-validation outcome.
            if (!hasFullTarget && hasConfigureTarget) {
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
        // For other menu ids the outcome chosen by the base execute is left as is.
        if (outcome != null)
        {
            cmdResult.setActionOutcome(outcome);
        }
    
        return cmdResult;
    }
    
    @Override
    public EMMenuItem getMenuItem(EMContext emContext) {

        EMMenuItem mi = super.getMenuItem(emContext); 
        String id = getId();

        boolean hasFullTarget = AmBrUtil.hasTargetPermission("FULL_TARGET"); 
        boolean hasConfigureTarget = AmBrUtil.hasTargetPermission("CONFIGURE_TARGET"); 
        boolean hasConnectReadonlyTarget = AmBrUtil.hasTargetPermission("CONNECT_READONLY_TARGET"); 

        // Only the first matching branch applies. With FULL_TARGET the startup/shutdown item skips
        // this branch and reaches the drill-down branch, where it is still disabled if
        // CONNECT_READONLY_TARGET is missing.
        if ("am_br_control_startup_shutdown".equals(id) && !hasFullTarget)
        {
            mi.setDisabled(true);
        }
        else if ("am_br_vra_mgmt".equals(id) && !AmBrUtil.isVraEnabled())
        {
            mi.setVisible(false);
        }
        else if("am_br_vra_mgmt".equals(id) && !hasConfigureTarget)
        {
            mi.setDisabled(true);
        }
        else if ("am_br_control_associate_osb".equals(id) || s_drilldownMenuIds.contains(id))
        {
            if(!hasConnectReadonlyTarget)
            {
                mi.setDisabled(true);
            }
        }
        else if ( "am_br_trusted_cert".equals(id) && !AmBrUtil.isVerEqlOrAbove21_1() )
        {
            mi.setDisabled(true);
        }
        
        return mi;
    }
}
