/*
 * Removes an applied compliance content entity. doDelete takes the content name from the entity's
 * name attribute and passes it to EM_COMPLIANCE_UTIL.delete_compliance_content. It then has
 * InventoryManager set the remove status of lower versions of the entity. An SQL failure in either
 * step is logged and rethrown as OperationFailedException with a localized message.
 */
package oracle.sysman.core.gccompliance.model.backend.selfupdate;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emInternalSDK.core.selfupdate.InventoryManager;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.DeleteHandler;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.HandlerContext;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.InsufficientPrivilegeException;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.OperationFailedException;
import oracle.sysman.emInternalSDK.core.selfupdate.model.Entity;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityAttribute;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ComplianceContentDeleteImpl implements DeleteHandler
{
    private static final Logger log = Logger.getLogger(ComplianceContentDeleteImpl.class);
    
    /**
     * One bind parameter, passed by name notation as p_cc_name.
     */
    private static final String DELETE_CC = new StringBuffer(" BEGIN EM_COMPLIANCE_UTIL.delete_compliance_content(")
      .append("     p_cc_name                => ?); END; ").toString();
    
    public ComplianceContentDeleteImpl() 
    {
    }
    
    @Override
    public void doDelete(HandlerContext context, Entity entity) throws OperationFailedException, InsufficientPrivilegeException
    {
        
        List<EntityAttribute> attribs = entity.getAttributeList();
        Connection conn = context.getConnection();
        
        String ccName = null;
        // If several attributes are called name, the last one wins; with none, ccName stays null
        // and is still bound.
        for (EntityAttribute att : attribs)
        {
          if ("name".equals(att.getName()))
            {
              ccName = att.getValue();  
          }
        }
        
        if(log.isFineEnabled())
            log.info("Attempting to delete compliance content: " +ccName);
        
        // The delete runs first, so if it fails, lower versions are not touched.
        deleteComplianceContent(conn, ccName);
        
        try {
            InventoryManager.setRemoveStatusLowerVersions(conn, entity.getEntityId());
        } catch ( SQLException se) {
            Locale locale = EMExecutionContext.getExecutionContext().getLocale();
            ResourceBundle rb = ResourceBundle.getBundle(
                    "oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", locale);
            log.severe("Remove lower compliance content failed.", se);
            throw new OperationFailedException(rb.getString("SU_ERRMSG_REMOVE_LOWER_CC_FAILED"),
                    se);
        }
        
        if(log.isFineEnabled())
            log.info("Compliance content deleted successfully.");
    }
    
    /**
     * The statement is closed in finally whether the call succeeds or fails.
     */
    private void deleteComplianceContent(Connection conn, String ccName) throws 
      OperationFailedException 
    {
      OracleCallableStatement stmt=null;
        try
        {
          stmt = (OracleCallableStatement)conn.prepareCall(DELETE_CC);
          stmt.setString(1, ccName);
          stmt.execute();
        }
        catch (SQLException e)
        {
          // The message bundle is loaded only on the failure path, using the caller's locale.
          Locale locale = EMExecutionContext.getExecutionContext().getLocale();
          ResourceBundle rb = ResourceBundle.getBundle(
            "oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", locale);
          log.severe("Remove applied compliance content failed.", e);
          throw new OperationFailedException(rb.getString("SU_ERRMSG_REMOVE_CC_FAILED"),
              e);
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }
}
