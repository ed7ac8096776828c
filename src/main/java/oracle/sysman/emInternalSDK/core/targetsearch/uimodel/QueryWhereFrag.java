/*
 * Declares a column's WHERE condition as list-query and pie-query text, plus binding its
 * placeholders from a start index.
 */
package oracle.sysman.emInternalSDK.core.targetsearch.uimodel;

import java.sql.SQLException;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;

public interface QueryWhereFrag {

  public String appendFragment();
  abstract String appendPieFragment();

  abstract int bindVars(int index, OracleConnection conn, 
          OraclePreparedStatement stmt) throws SQLException;
}
