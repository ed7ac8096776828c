/*
 * Decides whether the exa_rack_lic_report menu entry is enabled. getMenuItem takes the item built
 * by the base command and, for that one id, runs a repository query keyed by the page context's
 * target name and type. The query finds a row only when the rack has a membership association to a
 * target of type oracle_vm_server. Every other menu item passes through unchanged.
 */
package oracle.sysman.emas.pagemodel.mwm;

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
import oracle.sysman.emSDK.util.logging.Logger;

public class MWMExaRackNavigationMenuCommand extends EMNavigationMenuCommand
{
    /**
     * The exists wrapper returns at most one row, so any row means at least one VM server member;
     * parameter 1 is the rack name and parameter 2 the rack type.
     */
    private static final String HAS_VMSERVER_SQL = "select 1 from dual where exists (select 1 from mgmt_flat_target_assoc a,mgmt_targets rt,mgmt_targets vmt where rt.target_name = ? and rt.target_type = ? and rt.target_guid = a.source_target_guid and a.is_membership = 1 and assoc_target_guid = vmt.target_guid and vmt.target_type = 'oracle_vm_server') ";
    private static Logger s_log = Logger.getLogger(MWMExaRackNavigationMenuCommand.class);
    
    @Override
    public EMMenuItem getMenuItem(EMContext emContext)
    {
        EMMenuItem mi = super.getMenuItem(emContext);
        if("exa_rack_lic_report".equals(mi.getId()))
        {
            if(!hasVMServerMembers(emContext))
                mi.setDisabled(true);
        }
        return mi;
    }
    
    private boolean hasVMServerMembers(EMContext emContext)
    {
        ContextObject pageContext = emContext.getPageContext();
        String rackType = pageContext.getType();
        String rackName = pageContext.getName();
        boolean hasServers = false;
        PreparedStatement stmt=null;
        ResultSet rs=null;
        try
        {
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            stmt = conn.prepareStatement(HAS_VMSERVER_SQL);
            stmt.setString(1, rackName);
            stmt.setString(2, rackType);
            rs = stmt.executeQuery();
            // Only the presence of a row is checked, never its value.
            if(rs.next())
                hasServers = true;
        }
        catch (SQLException se)
        {
            s_log.severe("Error getting Exalogic Rack menu",se);
        }
        finally
        {
            // Either the statement or the result set may still be null here if preparing or
            // executing failed.
            JDBCUtil.close(stmt, rs);
        }
        
        return hasServers;
    }
}
