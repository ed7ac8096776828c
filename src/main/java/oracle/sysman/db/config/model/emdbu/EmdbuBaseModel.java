package oracle.sysman.db.config.model.emdbu;

import java.sql.SQLException;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * Base of the database upgrade pages' models: the repository connection of the current execution
 * context.
 */
public class EmdbuBaseModel
{
  public EMConnection getReposConnection() throws SQLException
  {
    return (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
  }
}
