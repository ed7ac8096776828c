/*
 * Runs two count queries on a connection to the recovery catalog database and reports true only
 * when the count is nonzero. One query checks whether the connected schema owns a VPC_USERS table,
 * which marks a base catalog owner. The other checks whether the session user is listed in
 * vpc_users as filter_user, which marks a granted catalog user.
 */
package oracle.sysman.am.br.pojo.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class RecoveryCatalogTargetDbDAO {
  
  /**
   * user_tables covers only the connected schema, so the count here is 0 or 1.
   */
  private final String IS_BASE_RCVCAT_USER = "select count(*) from user_tables where table_name='VPC_USERS'";

  /**
   * SESSION_USER is the user who logged in, so the check applies to this connection's own account.
   */
  private final String IS_VPC_USER_GRANTED = "select count(*) from vpc_users where filter_user = sys_context('USERENV','SESSION_USER')";

  private static Logger s_logger = Logger.getLogger("oracle.sysman.am.br.pojo.dao.RecoveryCatalogTargetDbDAO");

  public boolean isBaseCatalogUser(Connection connection) throws DAOException {

    PreparedStatement prepStat = null;
    ResultSet resultSet = null;

    try {
      prepStat = connection.prepareStatement(IS_BASE_RCVCAT_USER);

       resultSet = prepStat.executeQuery();

      // populate the entity

      if (resultSet.next()) {
        int count = resultSet.getInt(1);

        if (count != 0) {
          return true;
        }
        return false;
      }
      return false;
    } catch (SQLException e) {
      // Failures are thrown here as DAOException.
      throw new DAOException(e);
    } finally {
      JDBCUtil.close(prepStat, resultSet);
    }

  }

  public boolean isVpcUserGranted(Connection connection) throws DAOException {
    PreparedStatement prepStat = null;
    ResultSet resultSet = null;

    try {
      prepStat = connection.prepareStatement(IS_VPC_USER_GRANTED);

      resultSet = prepStat.executeQuery();

      // populate the entity

      if (resultSet.next()) {
        int count = resultSet.getInt(1);

        if (count != 0) {
          return true;
        }
        return false;
      }
      return false;

    } catch (SQLException e) {
      // Any SQLException, including one raised when vpc_users cannot be resolved for this user,
      // gives false instead of an exception.
      s_logger.fine("isVpcUser caught exception, returning false", e);
      return false;
    } finally {
      JDBCUtil.close(prepStat, resultSet);
    }

  }

}
