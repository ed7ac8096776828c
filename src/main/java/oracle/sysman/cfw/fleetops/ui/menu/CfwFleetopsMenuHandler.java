/*
 * Menu command for the fleet operations menu entries. execute resolves the page's target, puts its
 * name and type into inter-page bean parameters and maps the clicked item's id to a navigation
 * outcome. getMenuItem hides the items unless OPC mode was on when the handler was built. The
 * target GUID is looked up over the execution context's connection.
 */
package oracle.sysman.cfw.fleetops.ui.menu;

import java.sql.Connection;

import oracle.sysman.cfw.fleetops.model.util.CfwFleetopsModelUtil;
import oracle.sysman.cfw.fleetops.ui.util.CfwFleetopsUiUtil;
import oracle.sysman.emInternalSDK.cfw.core.util.OracleCloudUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.ppc.EMTarget;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.util.logging.Logger;

public class CfwFleetopsMenuHandler extends EMNavigationMenuCommand {
    private static final Logger m_logger = Logger.getLogger(CfwFleetopsMenuHandler.class);
    private static final String FLEET_OPERATIONS_DASHBOARD_MENU_ID = "cfw_fleet_operations_dashboard_menu_item";
    private static final String FLEET_OPERATIONS_MANAGE_MENU_ID = "cfw_fleet_operations_manage_menu_item";
    private static final String FLEET_OPERATIONS_SHOWALL_MENU_ID = "cfw_fleet_operations_showall_menu_item";
    private static final String FLEET_OPERATIONS_BACKLOG_MENU_ID ="cfw_fleet_operations_backlog_menu_item";
    
    /**
     * Read once in the constructor, so getMenuItem does not see a mode change made after the
     * handler was built.
     */
    boolean isOpcModeEnabled = false;
    public CfwFleetopsMenuHandler() {
        isOpcModeEnabled = OracleCloudUtil.isOpcModeEnabled();
    }
    
    /**
     * Builds the target from the page context's name and type, then adds its GUID from the
     * repository. Any failure in the lookup is logged, and the target comes back without a GUID
     * instead of the error being passed up.
     */
    private EMTarget getSelectedTarget(EMContext emContext){
        String targetName = emContext.getPageContext().getName();
        String targetType = emContext.getPageContext().getType();

        EMTarget target = new EMTarget(targetName, targetType);
        
        String targetGuid = null;
        // get the connection
        Connection conn = null;
        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            targetGuid= CfwFleetopsModelUtil.getTargetGuid(targetName, targetType, conn);
            target.setGuid(targetGuid);
        } catch (Throwable e) {
            m_logger.severe("Error getting guid for target " + target + " and type " + targetType,e);
        }
        return target;
    }

    /**
     * The outcome stays null when the target check fails or the menu id matches none of the four
     * ids. If anything throws, the error is logged; the result is null when the failure comes
     * before it is created, otherwise it has no outcome.
     */
    public EMMenuCommandResult execute(EMContext emContext) {
  
        EMMenuCommandResult result=null;

        String m_outcomeToNavigate;
        
        try {
            EMMenuItem menuItem = super.getMenuItem(emContext);
            String menuId = menuItem.getId();
            EMTarget target = getSelectedTarget(emContext);
      
            String tname = target.getName();
            String ttype = target.getType();
        
            result = new EMMenuCommandResult();
            
            // default value
            m_outcomeToNavigate = null;
            if (CfwFleetopsModelUtil.isEmpty(target)) {
                m_logger.severe("Error getting target information. menuId = " + menuId);
                return (result);
            }

            // Both parameters are set before the outcome is chosen, so the destination page can
            // read target and type whichever item was clicked.
            CfwFleetopsUiUtil.setIpmBeanParam("target", tname);
            CfwFleetopsUiUtil.setIpmBeanParam("type", ttype);

            if (FLEET_OPERATIONS_DASHBOARD_MENU_ID.equals(menuId)) {
                m_outcomeToNavigate = "goto_cfw-fleet-operations-charts";
            } 
            else if (FLEET_OPERATIONS_MANAGE_MENU_ID.equals(menuId)) {
                m_outcomeToNavigate = "goto_fleet-operations-management";
            } 
            else if (FLEET_OPERATIONS_SHOWALL_MENU_ID.equals(menuId)) {
                m_outcomeToNavigate = "goto_fleet-operations-showall";
            }
            else if (FLEET_OPERATIONS_BACKLOG_MENU_ID.equals(menuId)) {
                m_outcomeToNavigate = "goto_fleet-operations-backlog";
            }    
            

            result.setActionOutcome(m_outcomeToNavigate);
        } catch (Throwable th) {
            m_logger.severe("An error occurred while loading the menu items in execute", th);
        }

        return (result);
    }
    /**
     * Only items that are currently visible are changed. Outside OPC mode every item handled here
     * ends up hidden; in OPC mode the visibility from the parent is kept.
     */
    public EMMenuItem getMenuItem(EMContext emContext) {
        EMMenuItem mi =  super.getMenuItem(emContext);
        
        boolean isVisible = mi.isVisible();
        if(! this.isOpcModeEnabled){
           if(isVisible)
                mi.setVisible(false);    
        }
        return mi;
    }
}
