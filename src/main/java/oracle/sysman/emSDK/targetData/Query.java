package oracle.sysman.emSDK.targetData;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * One query of a data request: its SQL text, the binding of its parameters
 * into the prepared statement, and the handler that turns its rows into
 * result objects.
 */
public interface Query
{
   public String getQuery();

   public void bindParameters(PreparedStatement stmt) throws SQLException;

   public QueryResultHandler getResultHandler();
}
