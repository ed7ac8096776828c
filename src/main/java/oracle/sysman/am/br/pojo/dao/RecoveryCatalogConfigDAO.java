/*
 * Reads and writes recovery catalog settings in the repository table gp_db_ha_rcvcat_config, where
 * a row with a NULL vpcbase_guid is a base catalog and a row with a vpcbase_guid set belongs to
 * one catalog user. The lookups bind target GUIDs as hex text that HEXTORAW converts, map only the
 * first row found, and close statement and result set in finally. getRcvcatGuidBackingUpToRa
 * chains the lookups: it finds the base catalog, then the catalog user recorded for the database,
 * checks that user against access rows read from the target database, and then fetches the catalog
 * GUID in use. Writes run anonymous PL/SQL blocks that call gp_db_ha procedures.
 */
package oracle.sysman.am.br.pojo.dao;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import oracle.sysman.am.br.pojo.dao.entity.DbAccessEntityRow;
import oracle.sysman.am.br.pojo.dao.entity.VirtualPrivateCatalogEntityRow;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class RecoveryCatalogConfigDAO {

  /**
   * Selects the base catalog row only, because base rows have no vpcbase_guid.
   */
  private static final String FIND_BASE_RCVCAT = "select * from gp_db_ha_rcvcat_config where vpcbase_guid is NULL and target_guid = HEXTORAW(?) ";

  /**
   * The username is compared exactly here, while the insert block compares it case-insensitively,
   * so a stored "Vpc1" is not found by "VPC1".
   */
  private static final String FIND_USER_RCVCAT = "select * from gp_db_ha_rcvcat_config where vpcbase_guid is NOT NULL and rcvcat_username = ? and target_guid = HEXTORAW(?)";

  /**
   * The user list is split with dbms_utility.comma_to_table, so several users can be inserted in
   * one call; when a GUID list is given, entry i is paired with user i, so both lists must have
   * the same order and length. Users already present for the target, compared case-insensitively,
   * are skipped, and a failed insert re-raises the original error, which the caller sees as an SQLException.
   */
  private static final String INSERT_USER_RCVCAT = "DECLARE\n" + " \n" + "  l_vpc_user VARCHAR2(2000) := ?;\n" + "  l_vpc_user_guid VARCHAR2(4000) := ?;\n"
      + "  l_rcvcat_connect_desc VARCHAR2(512) := ?;\n" + "  l_rcvcat_version VARCHAR2(20) := ?;\n"
      + "  l_em_user VARCHAR2(30) := ?;\n" + "  l_db_guid VARCHAR2(100) := HEXTORAW(?);\n" + "  l_base_vpc_guid RAW(16) := HEXTORAW(?);\n"
      + "  \n" + "  l_creds_guid RAW(16) := NULL;\n" + "  v_str_vpcuser_name varchar2(100);\n"
      + "  ltab_lvpcuser dbms_utility.lname_array;\n" + "  ltab_lvpcuser_guid dbms_utility.lname_array;\n" + "  ln_len BINARY_INTEGER;\n"
      + "  ln_len_guid BINARY_INTEGER;\n" + "  l_rcvcat_count NUMBER;\n" + "  exce   EXCEPTION;\n" + "  v_error_code NUMBER;\n"
      + "  v_error_message VARCHAR2(255);\n" + "\n" + "BEGIN\n" + "  \n"
      + "  dbms_utility.comma_to_table(list    => l_vpc_user\n" + "                              ,tablen => ln_len\n"
      + "                              ,tab    => ltab_lvpcuser);\n" + "  IF l_vpc_user_guid IS NOT NULL\n" + "  THEN\n"
      + "    dbms_utility.comma_to_table(list    => l_vpc_user_guid\n" + "                                ,tablen => ln_len_guid\n"
      + "                                ,tab    => ltab_lvpcuser_guid);\n" + "  END IF;\n" + "  FOR i IN 1 .. ln_len LOOP\n"
      + "    v_str_vpcuser_name := ltab_lvpcuser(i);\n" + "    IF l_vpc_user_guid IS NOT NULL\n" + "    THEN\n"
      + "      l_creds_guid := HEXTORAW(ltab_lvpcuser_guid(i));\n" + "    END IF;\n" + "    SELECT COUNT(rcvcat_guid)\n"
      + "      INTO l_rcvcat_count\n" + "    FROM gp_db_ha_rcvcat_config \n"
      + "    WHERE UPPER(rcvcat_username) = UPPER(v_str_vpcuser_name)\n" + "      AND vpcbase_guid IS NOT NULL\n"
      + "      AND target_guid = l_db_guid;\n" + "        \n" + "    IF l_rcvcat_count = 0 THEN\n" + "      BEGIN\n"
      + "        gp_db_ha.insert_recovery_catalog_entry(v_str_vpcuser_name, l_creds_guid, l_rcvcat_connect_desc, l_rcvcat_version, l_em_user, l_db_guid, l_base_vpc_guid);\n"
      + "      EXCEPTION\n" + "        WHEN OTHERS THEN\n" + "          v_error_code := SQLCODE;\n"
      + "          v_error_message := SQLERRM;\n" + "          RAISE;\n" + "      END;\n" + "    END IF;\n" + "  END LOOP;\n" + "\n"
      + "END;";

  /**
   * The flag is held in VARCHAR2(4), so a value longer than four characters fails inside the block
   * and surfaces as an SQLException.
   */
  private static final String UPDATE_USE_RCVCAT = "DECLARE\n" + "  l_target_guid RAW(16) := HEXTORAW(?);\n" + "  l_use_rcvcat_val VARCHAR2(4) := ?;\n"
      + "BEGIN\n" + "  gp_db_ha.update_use_rcvcat(l_target_guid, l_use_rcvcat_val);\n" + "END;\n";

  /**
   * Finds, through mgmt_targets, the catalog user row stored under the catalog target GUID for the
   * named database; bind 1 is the database target name and bind 2 is the hex catalog GUID.
   */
  private static final String FIND_RCVCAT_USERNAME = " SELECT b.RCVCAT_USERNAME\n" + "   FROM gp_db_ha_rcvcat_repos r\n" + "      , mgmt_targets t\n"
      + "      , gp_db_ha_rcvcat_config b\n" + "  WHERE t.target_guid=r.target_guid\n" + "    AND t.target_name=?\n"
      + "    AND r.rcvcat_guid=b.rcvcat_guid\n" + "    AND b.target_guid=HEXTORAW(?)\n" + "    AND b.VPCBASE_GUID IS NOT NULL";

  /**
   * Returns a GUID only for a repository row marked use_rcvcat = 'YES'; binds are database name,
   * database type, hex catalog target GUID, then user, which is matched ignoring case.
   */
  private static final String GET_RCVCAT_GUID_SQL = "SELECT r.rcvcat_guid FROM gp_db_ha_rcvcat_repos r, mgmt_targets dt, mgmt_targets rt, "
      + "gp_db_ha_rcvcat_config rc WHERE r.target_guid = dt.target_guid AND rc.rcvcat_guid = r.rcvcat_guid "
      + "AND rc.target_guid = rt.target_guid AND dt.target_name = ? AND dt.target_type = ? AND rt.target_guid = HEXTORAW(?) AND UPPER(?) = UPPER(rc.rcvcat_username) AND r.use_rcvcat = 'YES'";

  private static Logger mLogger = Logger.getLogger(RecoveryCatalogConfigDAO.class);

  public RecoveryCatalogConfigDAO() throws DAOException {

  }

  /**
   * Returns null when the target has no base catalog row, and throws IllegalArgumentException for
   * a null connection or an empty GUID before touching the database.
   */
  public VirtualPrivateCatalogEntityRow getBaseRecoveryCatalog(Connection repoConn, String targetGuid) throws DAOException {

    if (repoConn == null || targetGuid == null || targetGuid.length() == 0) {
      throw new IllegalArgumentException("Invalid args - targetGuid: " + targetGuid + " repoConn: " + repoConn);
    }

    PreparedStatement prepStat = null;
    ResultSet resultSet = null;

    try {

      // Query the base recovery catalog
      prepStat = repoConn.prepareStatement(FIND_BASE_RCVCAT);
      // The GUID must be a hex string, since HEXTORAW in the SQL turns it into the raw key.
      prepStat.setString(1, targetGuid);
      resultSet = prepStat.executeQuery();

      // populate the entity
      VirtualPrivateCatalogEntityRow returnResult = null;

      // Only the first row is read; if several base rows exist, which one is returned depends on
      // database order.
      if (resultSet.next()) {
        String rcvCatGuid = resultSet.getString("RCVCAT_GUID");
        String rcvCatVersion = resultSet.getString("RCVCAT_VERSION");
        String rcvCatConnStr = resultSet.getString("RCVCAT_CONNECT_STR");
        String rcvCatUserName = resultSet.getString("RCVCAT_USERNAME");
        // The RCVCAT_PASSWORD column is passed into the credential slot of the entity.
        String rcvCatCredGuid = resultSet.getString("RCVCAT_PASSWORD");
        String vpcBaseGuid = resultSet.getString("VPCBASE_GUID");
        String emUser = resultSet.getString("EM_USER");

        // The entity gets the targetGuid argument, not a value read back from the row.
        returnResult = new VirtualPrivateCatalogEntityRow(rcvCatGuid, rcvCatVersion, rcvCatConnStr, rcvCatUserName, rcvCatCredGuid, targetGuid,
            vpcBaseGuid, emUser);
      }

      return returnResult;

    } catch (SQLException e) {
      throw new DAOException(e);
    } finally {
      JDBCUtil.close(prepStat, resultSet);
    }
  }

  /**
   * Gets the recovery catalog user
   * @param repoConn
   * @param raDbTargetGuid
   * @param dbTargetName
   * @return
   * @throws DAOException
   */
  public String getRecoveryCatalogUser(Connection repoConn, String raDbTargetGuid, String dbTargetName) throws DAOException {

    if (repoConn == null || dbTargetName == null || dbTargetName.length() == 0 || raDbTargetGuid == null || raDbTargetGuid.length() <= 0) {
      throw new IllegalArgumentException("Invalid args - raDbTargetGuid: " + raDbTargetGuid + " repoConn: " + repoConn + " raDbTargetGuid: "
          + raDbTargetGuid);
    }

    // Stays null when no row matches, and callers read null as meaning that no catalog user is
    // configured.
    String rcvcatUsername = null;
    PreparedStatement prepStat = null;
    ResultSet resultSet = null;

    try {
      prepStat = repoConn.prepareStatement(FIND_RCVCAT_USERNAME);
      prepStat.setString(1, dbTargetName);
      prepStat.setString(2, raDbTargetGuid);
      resultSet = prepStat.executeQuery();

      if (resultSet.next()) {
        rcvcatUsername = resultSet.getString("RCVCAT_USERNAME");
      }

    } catch (SQLException e) {
      throw new DAOException(e);
    } finally {
      JDBCUtil.close(prepStat, resultSet);
    }

    return rcvcatUsername;
  }

  /**
   * Returns the GUID of the catalog the database uses with the catalog target raDbTargetGuid, or
   * null. A null dbTargetType skips all work. The target connection comes from session info and
   * the repository connection from the execution context, and neither is closed here.
   */
  public String getRcvcatGuidBackingUpToRa(String raDbTargetGuid, String dbUniqueName, String dbTargetName, String dbTargetType) {
    String rcvcatGuid = null;

    if (dbTargetType != null) {
      String vpcUser = null;
      PreparedStatement prepStat = null;
      ResultSet resultSet = null;
      try {
        Connection raTargetConn = SessionConnectionInfoUtils.getTargetDbConnection();
        EMExecutionContext exeContext = EMExecutionContext.getExecutionContext();
        Connection repConn = exeContext.getConnection();

        // With no base catalog there is no user to check, so the method logs and returns null.
        VirtualPrivateCatalogEntityRow baseRecCat = getBaseRecoveryCatalog(repConn, raDbTargetGuid);
        if(baseRecCat != null){
          DbAccessDAO dbDao = new DbAccessDAO();
          List<DbAccessEntityRow> dbAccessInfoRows = dbDao.getDbAccessInfoList(raTargetConn, dbUniqueName);

          // Uses the target GUID held by the base catalog entity as the catalog GUID for the user
          // lookup.
          String rcvcatUsername = getRecoveryCatalogUser(repConn, baseRecCat.getTargetGuid(), dbTargetName);
          if (rcvcatUsername != null) {
            // The recorded user counts only if the target database also lists it among its access
            // rows, ignoring case; a recorded "VPC1" matches a row "vpc1", and vpcUser keeps the
            // recorded spelling.
            for (DbAccessEntityRow row : dbAccessInfoRows) {
              if (rcvcatUsername.equalsIgnoreCase(row.getUsername())) {
                vpcUser = rcvcatUsername;
                break;
              }
            }
          }

          // Without a confirmed user the GUID query is skipped, so rcvcatGuid stays null.
          if (!AmBrUtil.isEmpty(vpcUser)) {

            prepStat = repConn.prepareStatement(GET_RCVCAT_GUID_SQL);

            prepStat.setString(1, dbTargetName);
            prepStat.setString(2, dbTargetType);
            prepStat.setString(3, raDbTargetGuid);
            prepStat.setString(4, vpcUser);

            resultSet = prepStat.executeQuery();

            if (resultSet.next()) {
              rcvcatGuid = resultSet.getString("rcvcat_guid");
            }
          }
        } else{
          mLogger.fine("Error getting base recovery catalog for protected database: " + dbUniqueName);
        }
      } catch (Exception e) {
        mLogger.fine("Error getting base recovery catalog for protected database: " + dbUniqueName);
      } finally {
        JDBCUtil.close(prepStat, resultSet);
      }
    }

    return rcvcatGuid;
  }

  /**
   * Works like the base lookup but for one user's row; it throws IllegalArgumentException when the
   * connection, GUID or user name is missing, and the entity keeps the given user name rather than
   * the stored one.
   */
  public VirtualPrivateCatalogEntityRow getUserRecoveryCatalog(Connection repoConn, String rcvCatUserName, String targetGuid) throws DAOException {

    if (repoConn == null || targetGuid == null || targetGuid.length() == 0 || rcvCatUserName == null || rcvCatUserName.length() <= 0) {
      throw new IllegalArgumentException("Invalid args - targetGuid: " + targetGuid + " repoConn: " + repoConn + " rcvCatUserName: " + rcvCatUserName);
    }

    PreparedStatement prepStat = null;
    ResultSet resultSet = null;

    try {

      // Query the user recovery catalog
      prepStat = repoConn.prepareStatement(FIND_USER_RCVCAT);
      prepStat.setString(1, rcvCatUserName);
      prepStat.setString(2, targetGuid);
      resultSet = prepStat.executeQuery();

      // populate the entity
      VirtualPrivateCatalogEntityRow returnResult = null;

      if (resultSet.next()) {
        String rcvCatGuid = resultSet.getString("RCVCAT_GUID");
        String rcvCatVersion = resultSet.getString("RCVCAT_VERSION");
        String rcvCatConnStr = resultSet.getString("RCVCAT_CONNECT_STR");
        String rcvCatCredGuid = resultSet.getString("RCVCAT_PASSWORD");
        String vpcBaseGuid = resultSet.getString("VPCBASE_GUID");
        String emUser = resultSet.getString("EM_USER");

        returnResult = new VirtualPrivateCatalogEntityRow(rcvCatGuid, rcvCatVersion, rcvCatConnStr, rcvCatUserName, rcvCatCredGuid, targetGuid,
            vpcBaseGuid, emUser);
      }

      return returnResult;

    } catch (SQLException e) {
      throw new DAOException(e);
    } finally {
      JDBCUtil.close(prepStat, resultSet);
    }
  }

  /**
   * recCatUserName may hold a comma-separated list, and if so recCatCredsGUID must be a list of
   * the same length and order. The connection string, credential GUID and base GUID may be null.
   * Returns true when the block runs or hits a unique-constraint error, and false for any other
   * SQLException, which is not thrown.
   */
  public boolean insertUserRecoveryCatalogue(Connection repoConn, String recCatUserName, String recCatCredsGUID, String recCatConnString,
      String recCatVersion, String targetGuid, String baseRecCatGUID, String emUser) throws DAOException {
    if (recCatUserName == null || recCatVersion == null || targetGuid == null || emUser == null || repoConn == null) {
      throw new IllegalArgumentException("recCatUserName: " + recCatUserName + "recCatCredsGUID: " + recCatCredsGUID + "recCatConnString: "
          + recCatConnString + "recCatVersion: " + recCatVersion + "targetGuid: " + targetGuid + "emUser: " + emUser + "repoConn: " + repoConn);
    }

    CallableStatement stmt = null;
    try {

      // create the callable statement
      stmt = repoConn.prepareCall(INSERT_USER_RCVCAT);

      // prepare the callable statement
      stmt.setString(1, recCatUserName);
      stmt.setString(2, recCatCredsGUID);
      stmt.setString(3, recCatConnString);
      stmt.setString(4, recCatVersion);
      stmt.setString(5, emUser);
      stmt.setString(6, targetGuid);
      // A null base GUID passes through HEXTORAW as NULL, so the entry is created without a base
      // catalog link.
      stmt.setString(7, baseRecCatGUID);

      // execute the SP
      stmt.execute();

    } catch (SQLException e) {
      String s = e.toString();

      mLogger.fine("SQLException: ", e);

      // A duplicate is detected from the text of the error, and the existing row counts as
      // success.
      if (s != null && s.indexOf("ORA-00001: unique constraint") >= 0) {
        mLogger.fine("unique constraint voilation - already in db");
        return true;
      }

      mLogger.fine("Not a problem, since there is a catalog entry", e);
      // Any other database error is logged and turned into false, so callers must check the
      // result.
      return false;

    } finally {
      // clean up
      JDBCUtil.close(stmt);
    }

    return true;
  }

  /**
   * Unlike the insert, this method logs failures at severe level and rethrows them; only the
   * statement is closed, and the connection stays with the caller.
   */
  public void updateUserCatalogRepository(Connection repoConn, String targetGuid, String useRcvCat) throws DAOException {
    // let the exception propagate
    CallableStatement stmt = null;

    try {

      // create the callable statement
      stmt = repoConn.prepareCall(UPDATE_USE_RCVCAT);

      // prepare the callable statement
      stmt.setString(1, targetGuid);
      stmt.setString(2, useRcvCat);

      // execute the SP
      stmt.execute();

    } catch (SQLException e) {
      mLogger.severe("Error calling GP_DB_HA.update_use_rcvcat for database " + targetGuid + " useRcvCat " + useRcvCat, e);
      throw new DAOException(e);
    } finally {
      // clean up
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Passes a null base recovery catalog GUID.
   * @param repoConn
   * @param recCatUserName
   * @param recCatCredsGUID
   * @param recCatConnString
   * @param recCatVersion
   * @param targetGuid
   * @param emUser
   * @return
   * @throws DAOException
   */
  public boolean insertUserRecoveryCatalogue(Connection repoConn, String recCatUserName, String recCatCredsGUID, String recCatConnString,
      String recCatVersion, String targetGuid, String emUser) throws DAOException {
    // The user-existence check in the block still counts only rows with vpcbase_guid set, so rows
    // inserted with a null base are not seen by it.
    return insertUserRecoveryCatalogue(repoConn, recCatUserName, recCatCredsGUID, recCatConnString, recCatVersion, targetGuid, null, emUser);
  }

}
