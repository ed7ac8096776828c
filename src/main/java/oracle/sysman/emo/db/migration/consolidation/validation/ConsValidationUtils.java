/*
 * Builds localized messages from the DBConsolidationMsg bundle and reads two facts for
 * validations: a target's DBVersion property from the repository, and each tablespace's encryption
 * flag from the database itself. Each query closes its own statement and result set.
 */
package oracle.sysman.emo.db.migration.consolidation.validation;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.db.migration.consolidation.rsc.DBConsolidationMsg;

/**
 * Helpers of the consolidation validations: their messages (DBConsolidationMsg, in the client's
 * locale), a target's database version from the repository, and the encryption of a
 * database's tablespaces.
 */
public class ConsValidationUtils
{
  private static final String DB_VERSION_SQL =
    "SELECT property_value FROM mgmt$target_properties WHERE target_name = ? AND target_type = ? AND property_name = 'DBVersion'";
  private static final String TABLESPACE_ENCRYPTION_SQL =
    "SELECT tablespace_name, encrypted FROM dba_tablespaces";

  /**
   * The bundle is looked up on each call in the client locale. A missing key throws
   * MissingResourceException from getString.
   */
  public static String getMessage(String msgId)
  {
    return ResourceBundle.getBundle(DBConsolidationMsg.class.getName(), NLSUtil.getClientLocale()).getString(msgId);
  }

  /**
   * A call with only an id binds to the one-argument overload, so its text never passes through
   * MessageFormat. With params, {0}, {1} and so on are filled in order, and a single quote escapes
   * text, so it must be doubled: can''t prints can't.
   */
  public static String getMessage(String msgId, Object... params)
  {
    return MessageFormat.format(getMessage(msgId), params);
  }

  public static String getDatabaseVersion(Connection reposConn, String targetName, String targetType)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = reposConn.prepareStatement(DB_VERSION_SQL);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      // Null when the target has no DBVersion property row. Only the first row is read.
      return rs.next() ? rs.getString(1) : null;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Each tablespace of the database with YES or NO for its encryption.
   */
  public static Map<String, String> getTablespacesEncryption(Connection dbConn) throws SQLException
  {
    Map<String, String> encryption = new HashMap<String, String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = dbConn.prepareStatement(TABLESPACE_ENCRYPTION_SQL);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        // Keyed by tablespace name in a HashMap, so iteration does not follow the query's row
        // order.
        encryption.put(rs.getString(1), rs.getString(2));
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return encryption;
  }
}
