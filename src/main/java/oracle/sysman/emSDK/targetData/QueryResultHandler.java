package oracle.sysman.emSDK.targetData;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Turns the rows of a data request's query into its result objects.
 */
public interface QueryResultHandler
{
  public Object[] handleResult(ResultSet rset) throws SQLException;
}
