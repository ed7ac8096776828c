package oracle.sysman.emas.pagemodel.mwm.menu;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.mwm.MWMUtil;

/**
 *
 *         Command class to navigate from an Exalogic system to its associated Exalogic Control target.
 */

public class MWMExalogicControlNavigationMenuCommand
        extends EMNavigationMenuCommand
{


    private static Logger s_log = Logger.getLogger(MWMExalogicControlNavigationMenuCommand.class);

    private String m_exalogicControlName = "";
    private String m_exalogicControlType = "";

    /**
     * Return the menu item of this menu command.
     * In order to set the link, invoke super first and then we can construct the URL and set it.
     *
     * @param emContext context holding the current page target
     * @return An EMMenuItem representing the menu item of this menu command.
     */
    @Override
    public EMMenuItem getMenuItem(EMContext emContext)
    {
        EMMenuItem mi = super.getMenuItem(emContext);

        ContextObject pageContext = emContext.getPageContext();
        // The Control type depends on the page type: an exalogic_system maps to exalogic_control,
        // any other type to opcm_control.
        String exalogicType = pageContext.getType();
        String exalogicName = pageContext.getName();
        String exaControlName = "";
        Connection conn = null;
        //if Link Actual AssocType is app_composite_contains then make link enabled otherwise disabled.
        try
        {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            boolean isPhysical = MWMUtil.isPhysicalExalogic(exalogicName,
                                                            exalogicType, conn);
            // Physical racks have no Control association to follow, so the item is hidden instead
            // of disabled.
            if (!isPhysical)
            {
                //Check if assoc link exists between the Exalogic System and Exalogic Control.
                exaControlName =
                    MWMUtil.getAssocTarget(exalogicName, exalogicType , exalogicType.equals("exalogic_system") ? "exalogic_control" : "opcm_control" ,
                                           "app_composite_contains",
                                           conn);
                //If Exalogic Control link doesn't exist, disabled the Exalogic Control menu item.
                if("mwm_control".equals(mi.getId()) && exaControlName == null || exaControlName.length()==0)
                    mi.setDisabled(true);
                else
                  {
                    // Stored for execute; the fields stay empty strings when the item was
                    // disabled, hidden or the lookup failed.
                    m_exalogicControlName = exaControlName;
                    m_exalogicControlType = exalogicType.equals("exalogic_system") ? "exalogic_control" : "opcm_control";
                  }
            }
            else
            {
              mi.setVisible(false);
            }
        }
        catch (Exception ex)
        {
            // Any failure leaves the item in the state the superclass gave it.
            s_log.severe("Error getting Exalogic Control menu Item." + ex.getMessage(), ex);
        }
        finally
        {
            JDBCUtil.close(conn);
        }
        return mi;
    }

    /**
     * Execute method, that passes the Exalogic Control target name and type as parameters.
     *
     * @see EMNavigationMenuCommand#execute(EMContext)
     * @return EMMenuCommandResult
     */
    @Override
    public EMMenuCommandResult execute(EMContext emContext)
    {
        EMMenuCommandResult cmdResult = super.execute(emContext);
        Map<String, String> map = new HashMap<String, String>();
        // Values come from the most recent getMenuItem call on this instance.
        map.put("target", this.m_exalogicControlName);
        map.put("type", this.m_exalogicControlType);
        cmdResult.setParamsMap(map);
        return cmdResult;
    }


}
