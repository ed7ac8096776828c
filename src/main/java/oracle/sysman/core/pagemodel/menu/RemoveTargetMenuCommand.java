/*
 * Deletes the target named by the page context's name and type through the RepSql call on the
 * execution context's connection, then sends the user to the URL given through setReturnUrl. A
 * SQLException becomes an EMSystemException carrying the driver's message, so no result is
 * returned when the delete fails.
 */
package oracle.sysman.core.pagemodel.menu;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommand;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.eml.admin.rep.RepSql;

/**
 * The target menu's remove command: removes the target named by the page context (its name and
 * type) from the repository, then returns to the return URL.
 */
public class RemoveTargetMenuCommand extends EMMenuCommand
{
  private String m_returnUrl;

  public void setReturnUrl(String returnUrl)
  {
    m_returnUrl = returnUrl;
  }

  public EMMenuCommandResult execute(EMContext context)
  {
    ContextObject pageContext = context.getPageContext();
    CallableStatement stmt = null;
    try
    {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn.prepareCall(RepSql.deleteCompTarget);
      stmt.setString(1, pageContext.getName());
      stmt.setString(2, pageContext.getType());
      stmt.execute();
    }
    catch (SQLException e)
    {
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), null, e);
    }
    finally
    {
      // Only the statement is closed, in finally so a failed call also releases it; the connection
      // from the execution context is left open.
      JDBCUtil.close(stmt);
    }
    EMMenuCommandResult result = new EMMenuCommandResult();
    // With setReturnUrl never called the result carries a null URL.
    result.setUrl(m_returnUrl);
    return result;
  }
}
