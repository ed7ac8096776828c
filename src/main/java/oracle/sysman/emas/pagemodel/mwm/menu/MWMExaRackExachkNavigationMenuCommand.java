package oracle.sysman.emas.pagemodel.mwm.menu;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Class to assigned to a menu item to launch to the "Details" page for related
 * Exadata HealthCheck target
 */
public class MWMExaRackExachkNavigationMenuCommand extends EMNavigationMenuCommand
{
    /*
 * Query to find the Exadata HealthCheck target
 */
    private static final String HAS_EXACHK_TARGET =
            "select member_target_name " +
                    "from mgmt$target_flat_members " +
                    "where aggregate_target_name = ? and aggregate_target_type = ? " +
                    "and member_target_type = ? ";

/*
 * Query to find Exadata HealthCheck target, where Exalogic Systems properties
 * "Exalogic id" and metric "Exalogic RACK_IDENTIFIER" value are same
 */
    private static final String SYS_HAS_EXACHK_TARGET =
            "select member_target_name " +
                    "from mgmt$target_flat_members mem,MGMT_TARGET_PROPERTIES sys,gc$metric_latest chk " +
                    "where mem.aggregate_target_name = ? and mem.aggregate_target_type = ? " +
                    "and mem.member_target_type = ? " +
                    "and mem.aggregate_target_guid = sys.target_guid " +
                    "and sys.property_name = 'ExalogicId' " +
                    "and chk.entity_guid = mem.member_target_guid " +
                    "and chk.entity_type = mem.member_target_type " +
                    "and chk.entity_name = mem.member_target_name " +
                    "and chk.metric_group_name = 'Summary' " +
                    "and chk.metric_column_name = 'RACK_IDENTIFIER' " +
                    "and sys.property_value = chk.str_value ";

    /*
  * Type of the target (i.e., Exadata HealthCheck expected type
  */
    private String m_exachkType = "oracle_exadata_hc";

    /*
  * Name of the Exadata HealthCheck target found by the last lookup
  */
    private String m_exachkName;

    /*
  * Logger attribute used for logging
  */
    private static LoggerWrapper s_log =
            LoggerWrapper.getLogger(MWMExaRackExachkNavigationMenuCommand.class);

    /**
     * @see EMNavigationMenuCommand#getMenuItem(EMContext emContext)
     */
    @SuppressWarnings("boxing")
    @Override
    public EMMenuItem getMenuItem(EMContext emContext)
    {
        // The superclass builds the item first; this method only disables it afterwards, so any
        // item id other than the two checked here is returned as the superclass left it.
        EMMenuItem mi = super.getMenuItem(emContext);

        // If menu item is "exa_rack_goto_exachk", check if a Exadata HealthCheck target for current Exalogic physical Rack exists
        if ("exa_rack_goto_exachk".equals(mi.getId()))
        {

            // The plain membership query is used for the rack item; the item is disabled when no
            // member of the HealthCheck type exists, and also when the lookup fails with a SQL
            // error.
            if (!this.hasExachkTarget(emContext, HAS_EXACHK_TARGET))
            {

                mi.setDisabled(true);
            }
        }
        else if ("exa_goto_exachk".equals(mi.getId()))
        {

            // For the system item the HealthCheck target must also report a RACK_IDENTIFIER equal
            // to the system's ExalogicId property, so a member from another rack leaves the item
            // disabled.
            if (!this.hasExachkTarget(emContext, SYS_HAS_EXACHK_TARGET))
            {

                mi.setDisabled(true);
            }
        }
        return mi;
    }

    /**
     * A method to check if the current Exalogic Rack has a Exadata HealthCheck target
     *
     * @param emContext context holding the current page target
     * @param query query used to look up the HealthCheck target
     * @return true if a HealthCheck target was found
     */
    private boolean hasExachkTarget(EMContext emContext, String query)
    {
        ContextObject pageContext = emContext.getPageContext();
        String type = pageContext.getType();
        String name = pageContext.getName();
        boolean hasExachkTarget = false;

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try
        {
            // Parameter order must match the query text: aggregate name, aggregate type, then
            // member type.
            conn = EMExecutionContext.getExecutionContext().getConnection();

            stmt = conn.prepareStatement(query);

            stmt.setString(1, name);
            stmt.setString(2, type);
            stmt.setString(3, this.m_exachkType);

            rs = stmt.executeQuery();

            // Only the first row is used; when several HealthCheck members match, which one is
            // kept depends on the database's row order, since the query has no ORDER BY.
            if (rs.next())
            {
                // The name is stored on the instance so execute can pass it on; it keeps the value
                // from the last successful lookup, and a lookup that finds nothing does not clear
                // it.
                this.m_exachkName = rs.getString(1);
                hasExachkTarget = true;
            }
        }
        catch (SQLException se)
        {
            s_log.error("Error getting Exalogic menu item HealthCheck Reports",
                    se);
        }
        finally
        {
            // Closing happens in finally so a failed prepare or query still releases the
            // connection.
            JDBCUtil.close(stmt, rs);
            JDBCUtil.close(conn);
        }
        return hasExachkTarget;
    }

    /**
     * @see EMNavigationMenuCommand#execute(EMContext)
     */
    @Override
    public EMMenuCommandResult execute(EMContext emContext)
    {
        EMMenuCommandResult cmdResult = super.execute(emContext);
        @SuppressWarnings("boxing")
        Map<String, String> map = new HashMap<String, String>();
        // Relies on getMenuItem having run a lookup first; otherwise the target parameter is null.
        map.put("target", this.m_exachkName);
        map.put("type", this.m_exachkType);
        cmdResult.setParamsMap(map);
        return cmdResult;
    }

}
