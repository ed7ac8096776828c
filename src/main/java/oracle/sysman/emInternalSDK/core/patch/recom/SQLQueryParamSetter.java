package oracle.sysman.emInternalSDK.core.patch.recom;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * A SQL query with bind parameters can be provided with an implementation of a SQLQueryParamSetter.
 */
public interface SQLQueryParamSetter
{
  /**
   * Sets the named bind parameters of a prepared statement for a SQL query.
   * 
   * @throws SQLException
   */
  void setParams(PreparedStatement ps) throws SQLException;

}
