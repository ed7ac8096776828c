/*
 * Defines the typed column reads taken from a current result row. Each takes a column position i
 * and throws SQLException on failure. JdbcResultSetAccessor implements it for JDBC result sets and
 * OracleResultSetAccessor for Oracle result sets.
 */
package oracle.sysman.emSDK.agent.sql;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

public interface ResultSetAccessor {

  Object getObject(int i) throws SQLException;
  BigDecimal getBigDecimal(int i) throws SQLException;
  int getInt(int i) throws SQLException;
  float getFloat(int i) throws SQLException;
  double getDouble(int i) throws SQLException;
  Date getDate(int i) throws SQLException;
  Time getTime(int i) throws SQLException;
  Timestamp getTimestamp(int i) throws SQLException;
  String getString(int i) throws SQLException;
  String getClobString(int i) throws SQLException;

}
