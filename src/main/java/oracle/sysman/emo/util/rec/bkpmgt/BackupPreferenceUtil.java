/*
 * Reads and stores two boolean backup report preferences of the current console user in the
 * repository. Both are keyed by the fixed TARGET_NAME and TARGET_TYPE plus the preference name.
 * Each public getter or setter passes its preference name to get or update. A read that fails is
 * logged and returns false. A store that fails is logged and swallowed, so callers never see an
 * exception from this class.
 */
package oracle.sysman.emo.util.rec.bkpmgt;

import java.sql.PreparedStatement;
import java.util.List;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The current user's backup report preferences in the repository's database preferences: whether
 * the recovery appliance summary shows all its columns, and whether the details are read from the
 * database's control file. Unset, both are off.
 */
public class BackupPreferenceUtil
{
  private static Logger LOGGER = Logger.getLogger(BackupPreferenceUtil.class);

  private static final String TARGET_NAME = "BACKUP_REPORT";
  private static final String TARGET_TYPE = "oracle_database";
  private static final String PAGE = "PAGE_BACKUP_REPORT";
  private static final String E2E_SUMMARY_CONTENT = "E2E_SUMMARY_CONTENT";
  private static final String FETCH_FROM_CF = "FETCH_FROM_CF";

  /**
   * No user is bound here: the query takes the user from the repository session, so the answer
   * depends on whom the connection acts for.
   */
  private static final String GET_SQL =
    "select preference_value from db_user_preferences where target_name = ? and target_type = ? " +
    "and preference_name = ? and user_name = (MGMT_USER.get_current_em_user)";
  private static final String UPDATE_SQL = "begin db_preferences.updatePrefs(?, ?, ?, ?, ?); end;";

  public static boolean getE2ESummaryContentPref(EMConnection conn)
  {
    return get(conn, E2E_SUMMARY_CONTENT);
  }

  public static void updateE2ESummaryContentPref(EMConnection conn, boolean value)
  {
    update(conn, E2E_SUMMARY_CONTENT, value);
  }

  public static boolean getFetchFromCF(EMConnection conn)
  {
    return get(conn, FETCH_FROM_CF);
  }

  public static void updateFetchFromCF(EMConnection conn, boolean value)
  {
    update(conn, FETCH_FROM_CF, value);
  }

  private static boolean get(EMConnection conn, String name)
  {
    try
    {
      List rows = conn.executeQuery(GET_SQL, new String[] { TARGET_NAME, TARGET_TYPE, name }, 1);
      // Only the exact text "true" counts: no row, an empty list, "TRUE" or "Y" all read as false.
      return rows != null && !rows.isEmpty() && "true".equals(((String[]) rows.get(0))[0]);
    }
    catch (Exception e)
    {
      LOGGER.severe("Reading preference " + name, e);
    }
    return false;
  }

  private static void update(EMConnection conn, String name, boolean value)
  {
    PreparedStatement stmt = null;
    try
    {
      stmt = conn.prepareStatement(UPDATE_SQL);
      // The five texts fill the call's placeholders in order, and JDBC counts them from 1;
      // String.valueOf stores "true" or "false", the same text that get compares against.
      String[] binds = { TARGET_NAME, TARGET_TYPE, PAGE, name, String.valueOf(value) };
      for (int i = 0; i < binds.length; i++)
        stmt.setString(i + 1, binds[i]);
      stmt.execute();
    }
    catch (Exception e)
    {
      LOGGER.severe("Storing preference " + name, e);
    }
    finally
    {
      // Closing in finally releases the statement also when execute throws.
      JDBCUtil.close(stmt);
    }
  }
}
