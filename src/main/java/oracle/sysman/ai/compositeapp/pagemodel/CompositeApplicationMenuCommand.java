/*
 * Decides whether the navigation menu item for the current page's target is enabled. The item from
 * the parent command starts disabled and is enabled only when a repository PL/SQL check reports
 * that the current user holds OPERATOR_TARGET on the page's target; an SQL error is logged and
 * leaves it disabled.
 */
package oracle.sysman.ai.compositeapp.pagemodel;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class CompositeApplicationMenuCommand extends EMNavigationMenuCommand
{
    private static Logger m_logger = Logger.getLogger(CompositeApplicationMenuCommand.class);
    public CompositeApplicationMenuCommand()
    {
        super();
    }
    
    /**
     * Target name and type come from the page context of the supplied EM context, and the
     * privilege check runs on the execution context's connection.
     */
    public EMMenuItem getMenuItem(EMContext emContext)
    {
        EMMenuItem mi = super.getMenuItem(emContext);

        final FacesContext facesContext = FacesContext.getCurrentInstance();
        final HttpServletRequest request = (HttpServletRequest)facesContext.getExternalContext().getRequest();
        ContextObject pageContext = null;
    
        pageContext = emContext.getPageContext();
        String targetName = pageContext.getName();
        String targetType = pageContext.getType();
        
      
      
        mi.getId();
        
        // Disabling first means the item stays disabled if the privilege check throws.
        mi.setDisabled(true);
        
        try
        {
            mi.setDisabled(!hasPriv(EMExecutionContext.getExecutionContext().getConnection(),"OPERATOR_TARGET", targetName, targetType));
        }
        catch(SQLException sqle)
        {
            m_logger.severe("SQL Exception deternmining CompositeApplication Privilege target "+ targetName + " Target Type " + targetType, sqle);
        }
        
        return mi;
    }
    
    /**
     * Calls GC$USER.check_target_priv with the privilege, target name and target type and returns
     * true for any non-zero integer result, false for zero. SQL errors propagate to the caller;
     * the statement is closed in the finally block.
     */
    public static boolean hasPriv(Connection repConn, String privName, String targetName, String targetType) throws SQLException {
       int iBind = 1;
       CallableStatement stmt = null;
       String query = "begin ? := GC$USER.check_target_priv(?,?,?); end; ";
       EMSecurityContext.getSecurityContext();
     
       try 
       {
       stmt = repConn.prepareCall(query);
       stmt.clearParameters();
       iBind = 1;
       int retvalBindNum = iBind;
       // Position 1 is the function's return value; positions 2 to 4 take the privilege, target
       // name and target type in that order.
       stmt.registerOutParameter(iBind++, Types.INTEGER);
       stmt.setString(iBind++, privName);
       stmt.setString(iBind++,  targetName);
       stmt.setString(iBind++, targetType);
       stmt.execute();
       int result = stmt.getInt(retvalBindNum);
       if (result == 0)
           return false;
       else
           return true;
       }
       finally 
       {
           JDBCUtil.close(stmt);
       }

    }


}
