package oracle.sysman.core.model.target;

import java.sql.CallableStatement;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.eml.admin.rep.RepSql;

/**
 * Removes a target from the repository, for the pages that delete one (the repository's own
 * delete of a target, on the connection of the current request).
 */
public class RemoveTargetModel
{
  /** Deletes the target; returns the failure, or null when it is deleted. */
  public Exception handleDeleteTarget(String targetName, String targetType)
  {
    CallableStatement stmt = null;
    try
    {
      stmt = EMExecutionContext.getExecutionContext().getConnection().prepareCall(RepSql.deleteCompTarget);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      stmt.execute();
      return null;
    }
    catch (Exception e)
    {
      return e;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
}
