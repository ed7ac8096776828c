/*
 * Reads, grants and revokes catalog users' access to one protected database, over a connection the
 * caller passes in. The read queries ra_db_access for one db unique name. Grant and revoke both go
 * through callAccessProcedure, which binds the user name and db unique name to a DBMS_RA procedure
 * call. That method also keeps a readable form of the call in mSqlQuery, which getSqlQuery
 * returns. Every SQLException is wrapped in a DAOException, and each statement is closed in a
 * finally block. The connection itself is never passed to close, so the caller keeps ownership of
 * it.
 */
package oracle.sysman.am.br.pojo.dao;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.am.br.pojo.dao.entity.DbAccessEntityRow;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Reads, grants and revokes the access of catalog users to a protected database, over a
 * connection to the recovery appliance's database.
 */
public class DbAccessDAO {

  private static final String FETCH_DB_ACCESS_SQL =
      "SELECT username, db_unique_name, db_key FROM ra_db_access WHERE db_unique_name = ?";

  private static final String GRANT_DB_ACCESS_SQL =
      "{ call DBMS_RA.GRANT_DB_ACCESS(username => ?, db_unique_name => ?) }";

  private static final String REVOKE_DB_ACCESS_SQL =
      "{ call DBMS_RA.REVOKE_DB_ACCESS(username => ?, db_unique_name => ?) }";

  /** The last call made, with its values, as the operation's output shows it. */
  private String mSqlQuery;

  public List<DbAccessEntityRow> getDbAccessInfoList(Connection connection, String dbUniqueName)
    throws DAOException {
    List<DbAccessEntityRow> rows = new ArrayList<DbAccessEntityRow>();
    PreparedStatement prepStat = null;
    ResultSet resultSet = null;
    try {
      prepStat = connection.prepareStatement(FETCH_DB_ACCESS_SQL);
      prepStat.setString(1, dbUniqueName);
      resultSet = prepStat.executeQuery();
      while (resultSet.next()) {
        // The columns are read in the query's order: user name, db unique name, then db_key, which
        // is taken as text.
        rows.add(new DbAccessEntityRow(resultSet.getString(1), resultSet.getString(2),
                                       resultSet.getString(3)));
      }
      // Returns an empty list, not null, when no access row matches the name.
      return rows;
    } catch (SQLException e) {
      throw new DAOException(e);
    } finally {
      JDBCUtil.close(prepStat, resultSet);
    }
  }

  public void grantDatabaseAccess(Connection connection, String username, String dbUniqueName)
    throws DAOException {
    callAccessProcedure(connection, GRANT_DB_ACCESS_SQL, "GRANT_DB_ACCESS", username, dbUniqueName);
  }

  public void revokeDatabaseAccess(Connection connection, String username, String dbUniqueName)
    throws DAOException {
    callAccessProcedure(connection, REVOKE_DB_ACCESS_SQL, "REVOKE_DB_ACCESS", username, dbUniqueName);
  }

  /**
   * Null until a grant or revoke has run on this instance; each later call overwrites it.
   */
  public String getSqlQuery() {
    return mSqlQuery;
  }

  private void callAccessProcedure(Connection connection, String sql, String procedure,
                                   String username, String dbUniqueName) throws DAOException {
    // Set before the call, so it still shows the attempted call when execute fails. For user SCOTT
    // and database PROD it reads DBMS_RA.GRANT_DB_ACCESS(username => 'SCOTT', db_unique_name =>
    // 'PROD');. The quotes are for display only, since the real call binds both values as
    // parameters.
    mSqlQuery = "DBMS_RA." + procedure + "(username => '" + username + "', db_unique_name => '"
        + dbUniqueName + "');";
    CallableStatement procedureCall = null;
    try {
      procedureCall = connection.prepareCall(sql);
      // The bind order matches the placeholders in both procedure strings: user name first, then
      // db unique name.
      procedureCall.setString(1, username);
      procedureCall.setString(2, dbUniqueName);
      procedureCall.execute();
    } catch (SQLException e) {
      throw new DAOException(e);
    } finally {
      JDBCUtil.close(procedureCall);
    }
  }
}
