package oracle.sysman.db.pdb.model.config;

import java.sql.SQLException;

import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Thin facade over the same-named class in the emo config package; each method forwards, and only
 * the datafile-area lookup changes how failure surfaces.
 */
public class PDBConfigUtil {

  private static final Logger s_log = Logger.getLogger(PDBConfigUtil.class);

  public static String getDefaultCdbOMFLocation(final EMConnection targetConn) {
    return oracle.sysman.emo.db.pdb.config.PDBConfigUtil.getDefaultCdbOMFLocation(targetConn);
  }

  /**
   * Returns null when the security context has no connection for the target or the connection is
   * not a DBMetaConnection, so callers must handle a missing credential reference.
   */
  public static EMCredentialReference getTargetDbLoginCreds (final String targetName,
      final String targetType)
  {
    EMCredentialReference dbCredRef = null;
    EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
    EMTargetConnection targetConn = secContext.getTargetConnection (targetName, targetType);

    // The null test is implied by instanceof, which is already false for null.
    if ((targetConn != null) && (targetConn instanceof DBMetaConnection))
    {
      dbCredRef = ((DBMetaConnection)targetConn).getCredentialReference();
    }
    return dbCredRef;
  }

  /**
   * A SQLException is logged as a warning and null is returned instead of being rethrown, so null
   * means either no value or a failed query.
   */
  public static String getDefaultPdbDatafileArea(final EMConnection targetConn) {
    String datafileArea = null;
    try {
      datafileArea = oracle.sysman.emo.db.pdb.config.PDBConfigUtil.getDefaultDatafileArea(targetConn);
    }
    catch (SQLException e)
    {
      s_log.warning("Unable to retrieve default PDB datafile area from sql query ", e);
    }
    return datafileArea;
  }

  /**
   * Checks whether snapshot cloning is supported for the platform of the given database.
   *
   * @param reposConn - Repository connection
   * @param dbTargetName - Target name of the database for pre-requisite check
   * @param dbTargetType - Target Type of the database for pre-requisite check
   * @return true if snapshot cloning is supported for the database platform
   * @throws Exception
   */
  public static boolean isSnapCloneSupportedForDbPlatform(final EMConnection reposConn, final String dbTargetName,
      final String dbTargetType) throws Exception {
    return oracle.sysman.emo.db.pdb.config.PDBConfigUtil.isSnapCloneSupportedForDbPlatform(reposConn, dbTargetName, dbTargetType);
  }
}
