package oracle.sysman.emas.pagemodel.mwm.menu;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Class to assigned to a menu item to launch to the diagnostic summary page
 * of an Exalogic target.
 */

public class MWMSWBNavigationMenuCommand extends EMNavigationMenuCommand
{

    private static LoggerWrapper s_log =
            LoggerWrapper.getLogger(MWMSWBNavigationMenuCommand.class);

    /*
     * Query to check if an Exalogic Target properties holds AdrBase, AdrHome and
     * OIC_LOCATION.
     */
    private static final String HAS_ADR_PROPS =
            "select p.property_value "
                    + "from mgmt_target_properties p, mgmt_targets t "
                    + "where t.target_guid = p.target_guid "
                    + "and t.target_type=? and t.target_name=? "
                    + "and property_name in ('AdrBase', 'AdrHome', 'OIC_LOCATION') ";

    public MWMSWBNavigationMenuCommand()
    {
        super();
    }

    /**
     * @see EMNavigationMenuCommand#getMenuItem(EMContext emContext)
     */
    @SuppressWarnings("boxing")
    @Override
    public EMMenuItem getMenuItem(EMContext emContext)
    {
        EMMenuItem mi = super.getMenuItem(emContext);

        // If menu item is "el_goto_diagnosticsummary", check if AdrBase, AdrHome and OIC_LOCATION exists for an Exalogic Target.
        if ("el_goto_diagnosticsummary".equals(mi.getId()))
        {

            if (!this.hasAdrProperties(emContext, HAS_ADR_PROPS))
            {

                mi.setDisabled(true);
            }
        }

        return mi;
    }

    /**
     * A method to check if the current Exalogic Target has AdrBase, AdrHome and
     * OIC_LOCATION.
     *
     * @param emContext context holding the current page target
     * @param query query returning the ADR property values
     * @return true if all three properties have a value
     */
    private boolean hasAdrProperties(EMContext emContext, String query)
    {
        ContextObject pageContext = emContext.getPageContext();
        String type = pageContext.getType();
        String name = pageContext.getName();
        boolean hasAdrProps = false;

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String value = null;
        int count = 0;

        try
        {
            conn = EMExecutionContext.getExecutionContext().getConnection();

            stmt = conn.prepareStatement(query);

            // Type is bound before name, matching the query's t.target_type then t.target_name
            // order.
            stmt.setString(1, type);
            stmt.setString(2, name);

            rs = stmt.executeQuery();

            // Rows with a null value are not counted, so a property present but empty does not
            // count toward the three.
            while (rs.next())
            {
                value = rs.getString(1);
                if (value != null)
                    count++;
            }
            // Exactly three non-null rows are required; the query does not group by property name,
            // so a duplicate row of one property could stand in for a missing one, and four or
            // more rows fail the check.
            if (count == 3)
                hasAdrProps = true;

        }
        catch (SQLException se)
        {
            s_log.error("Error getting the AdrBase, AdrHome and OIC_LOCATION for Exalogic Target",
                    se);
        }
        finally
        {
            // Resources are closed in finally so a SQL error still releases the statement and
            // connection.
            JDBCUtil.close(stmt, rs);
            JDBCUtil.close(conn);
        }
        return hasAdrProps;
    }

}
