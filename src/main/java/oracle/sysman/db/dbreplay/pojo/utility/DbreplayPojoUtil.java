package oracle.sysman.db.dbreplay.pojo.utility;

import java.io.IOException;
import java.io.Reader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;
import java.util.regex.Pattern;

import oracle.sql.CLOB;
import oracle.sysman.db.conn.DBConnectionFactory;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/*
 * This class contains all the utility methods which are common to
 * Db-dbreplay workload and trial Pojo's
 *
 */
public class DbreplayPojoUtil {

  /**
   * Component count from which compareVersion treats a version as carrying patch parts; components
   * at index 4 and beyond are zeroed before comparing. For example, "11.2.0.4.5" compares as
   * "11.2.0.4.0".
   */
  final static int VERSION_PATCH_BIT_POSITION = 5;

  // Create a connection to a target database and return the connection.
  public static Connection createTargetConnection(String dbTargetName, String dbTargetType,
      String dbCredRefGuid) throws EMCredentialException, SQLException
  {
    EMCredentialReference dbCredRef = CredentialUtil.getCredentialReference(dbCredRefGuid);
    return createTargetConnection(dbTargetName, dbTargetType, dbCredRef);
  }

  /**
   * Returns null, not an exception, when there is no reference or it resolves to no credential. A
   * credential-set reference is resolved per target name and type; any other reference yields its
   * single credential.
   */
  public static Connection createTargetConnection(String dbTargetName, String dbTargetType,
      EMCredentialReference dbCredRef) throws EMCredentialException, SQLException
  {
    if (dbCredRef == null) {
      return null;
    }
    EMCredential dbCred = null;
    if (dbCredRef instanceof EMCredentialReferenceForCredSet) {
      dbCred = ((EMCredentialReferenceForCredSet) dbCredRef).getCredential(dbTargetName, dbTargetType);
    } else {
      dbCred = dbCredRef.getCredential();
    }
    if (dbCred == null) {
      return null;
    }
    DBConnectionFactory factory = (DBConnectionFactory) DBConnectionFactory.getSharedFactory();
    return factory.createConnection(dbTargetName, dbTargetType, dbCred);
  }

  /**
   * The security context is fetched first, and its result discarded, before the static connection
   * is taken from it.
   */
  public static Connection getConnection() throws SQLException {
    EMSecurityContext.getSecurityContext();
    return EMSecurityContext.getConnection();
  }

  // Convert a CLOB to String.
  public static String clobToString(CLOB result) throws SQLException, IOException {
    if (result == null) {
      return null;
    }

    StringBuffer buffer = new StringBuffer();
    Reader stream = result.getCharacterStream();
    try {
      int chunkSize = result.getChunkSize();

      if (stream == null || chunkSize == 0) {
        return null;
      }

      char[] chunk = new char[chunkSize];
      int readSize = 0;
      // Loops until read() returns -1. A read of 0 appends nothing and just loops again.
      while (readSize > -1) {
        readSize = stream.read(chunk);
        if (readSize > 0) {
          buffer.append(chunk, 0, readSize);
        }
      }

      return buffer.toString();
    } finally {
      if (stream != null) {
        stream.close();
      }
    }
  }

  // Returns the datebase timezone as a String.
  public static String getDbTimeZone(Connection connection) throws SQLException {
    // The caller owns the connection; only the statement and result set are closed here.
    final String sqlText = "SELECT dbtimezone FROM dual";
    PreparedStatement statement = null;
    ResultSet resultSet = null;
    try {
      statement = connection.prepareStatement(sqlText);
      resultSet = statement.executeQuery();
      if (resultSet != null && resultSet.next()) {
        return resultSet.getString(1);
      }
      return null;
    } finally {
      JDBCUtil.close(statement, resultSet);
    }
  }

  // Determine if a Collection is empty.
  public static boolean isEmpty(Collection collection) {
    return ((collection == null) || collection.isEmpty());
  }

  // Determine if a String is empty.
  public static boolean isEmpty(String str) {
    return ((str == null) || str.isEmpty());
  }

  // API to call the logger to only log if it is loggable.
  public static void log(Logger logger, Level level, String msg, Throwable thrown) {
    if (logger.isLoggable(level)) {
      logger.log(level, msg, thrown);
    }
  }

  // API to call the logger to only log if it is loggable.
  public static void log(Logger logger, Level level, String msg) {
    if (logger.isLoggable(level)) {
      logger.log(level, msg, new Object[] {});
    }
  }

  // Compare these two objects, o1 and o2, for order. Returns a negative integer
  // if o1 < o2; a positive integer if o1 > o2; zero if o1 = o2.
  public static int compareNull(Object o1, Object o2) {
    // Only nullness is compared: two non-null objects are always equal (0). A non-null value sorts
    // before null, e.g. compareNull("a", null) is -1.
    return (o1 != null ? (o2 != null ? 0 : -1) : (o2 != null ? 1 : 0));
  }

  // This method is used to compare two versions, each consists of no, one, or
  // multiple parts, e.g., <p version="1">, <p version="1.2"> or
  // <p version="1.2.3">, etc., Returns a negative integer if v1 < v2; a positive
  // integer if v1 > v2; zero if v1 = v2.
  public static int compareVersion(String v1, String v2) {
    if (v1 != null && v2 != null)
    {
      String sep = ".";
      String escSep = Pattern.quote(sep);

      try {
        // The -1 limit keeps trailing empty components, so "1.2." splits into three parts and is
        // not trimmed to two.
        String[] components1 = v1.trim().split(escSep, -1);
        String[] components2 = v2.trim().split(escSep, -1);

        // The untrimmed originals are kept when there are fewer than five components and both have
        // the same count.
        String _v1 = String.valueOf(v1); // v1 copy
        String _v2 = String.valueOf(v2); // v2 copy

        // Check if version patch bit exists
        if (components1.length >= VERSION_PATCH_BIT_POSITION) {
          for (int i = VERSION_PATCH_BIT_POSITION - 1; i < components1.length; i++) {
            components1[i] = "0";
          }
          _v1 = DbreplayPojoUtil.join(new ArrayList<String>(Arrays.asList(components1)), sep);
        }

        if (components2.length >= VERSION_PATCH_BIT_POSITION) {
          for (int i = VERSION_PATCH_BIT_POSITION - 1; i < components2.length; i++) {
            components2[i] = "0";
          }
          _v2 = DbreplayPojoUtil.join(new ArrayList<String>(Arrays.asList(components2)), sep);
        }

        // If both versions have the same number of components
        if (components1.length == components2.length) {
          return VersionUtil.compareVersion(_v1, _v2);
        }

        // Either of versions has more version components: pad the shorter one with zeros
        ArrayList<String> componentList1 = new ArrayList<String>(Arrays.asList(components1));
        ArrayList<String> componentList2 = new ArrayList<String>(Arrays.asList(components2));
        int size1 = componentList1.size();
        int size2 = componentList2.size();
        if (size1 > size2) {
          componentList2.addAll(Collections.nCopies(size1 - size2, "0"));
        } else {
          componentList1.addAll(Collections.nCopies(size2 - size1, "0"));
        }
        return VersionUtil.compareVersion(DbreplayPojoUtil.join(componentList1, sep), DbreplayPojoUtil.join(componentList2, sep));

      } catch (NumberFormatException e) {
        return v1.compareTo(v2);
      }
    } else {
      return compareNull(v1, v2);
    }
  }

  // Joins a list of Strings into a single String, separated by a specified delim String.
  // Null entries are skipped.
  public static String join(Collection<String> strs, String delim) {
    if (delim == null) {
      throw new NullPointerException();
    }
    StringBuffer buff = new StringBuffer();
    if (strs != null && !strs.isEmpty()) {
      for (String str : strs) {
        if (str != null) {
          buff.append(str).append(delim);
        }
      }

      // Removes only the final trailing delimiter. With an empty delimiter there is nothing to
      // strip.
      if (!delim.isEmpty()) {
        int strLength = buff.length();
        int lastDelimIndex = buff.lastIndexOf(delim);
        if (lastDelimIndex >= 0 && (lastDelimIndex + delim.length()) == strLength) {
          buff.delete(lastDelimIndex, strLength);
        }
      }
    }
    return buff.toString();
  }

  // This method returns a List that consists of strings separated by the delimiter
  // in the passed-in string.
  public static List<String> split(String string, String delim) {
    if (delim == null) {
      throw new NullPointerException();
    }
    ArrayList<String> strs = new ArrayList<String>();
    if (string != null && !string.isEmpty()) {
      String[] split = string.split(Pattern.quote(delim), -1);
      strs.addAll(Arrays.asList(split));
    }
    return strs;
  }

  // Get localized string for a key in the dbreplay POJO resource bundle.
  public static String getString(String key, String... args) {
    return getStringFromResourceBundle("oracle.sysman.db.dbreplay.pojo.DbDbreplayPojoMsg", key, args);
  }

  // Get localized string for a key in the given resource bundle.
  public static String getStringFromResourceBundle(String resourceBundleName, String key, String... args) {
    // The bundle is looked up for the client locale on every call. The key is returned only if
    // getString yields null.
    ResourceBundle rb = ResourceBundle.getBundle(resourceBundleName, NLSUtil.getClientLocale());
    String msg = rb.getString(key);
    // MessageFormat runs only when arguments are given, so quote and brace characters in an
    // argument-free message are returned unformatted.
    if (msg != null && (args.length > 0)) {
      final Object[] arguments = args;
      msg = MessageFormat.format(msg, arguments);
    }
    return ((msg != null) ? msg : key);
  }

  // Ignores the exception.
  public static void ignoreException(Throwable e) {
    // ignore this exception

  }

  // Check if the record version is not lower than the version required.
  public static boolean isMinimumVersionSatisfied(String version, String minVersion) {
    if (version == null) {
      return (minVersion == null);
    }
    return VersionUtil.compareVersion(version, minVersion) >= 0;
  }

  // Return true if the replay records should have Awr link. It depends on the target version.
  public static boolean isAwrSupported(String dbVersion) {
    return isMinimumVersionSatisfied(dbVersion, "10.2");
  }

  // Return true if the replay records should have PreEnableCapture link. It depends on the target version.
  public static boolean isPre11gEnableCaptureRequired(String dbVersion) {
    return !DbreplayPojoUtil.isReplaySupported(dbVersion)
        && DbreplayPojoUtil.isMinimumVersionSatisfied(dbVersion, "10.2.0.4");
  }

  // Return true if target version >= 11g
  public static boolean isReplaySupported(String dbVersion) {
    return isMinimumVersionSatisfied(dbVersion, "11.0");
  }

  // Return true if the database has a flat capture directory.
  // Prior to 11.2, the OutputDirectoryName is a flat directory.
  public static boolean isFlatCaptureDirectory(String dbVersion) {
    // A null version is treated as not flat, which is the opposite of what the "< 11.2" comparison
    // would suggest for an unknown version.
    if (dbVersion == null) {
      return false;
    }
    return VersionUtil.compareVersion(dbVersion, "11.2") < 0;
  }

  // This API first checks if user call graph(UCG) trace is supported by the DB with the given version or not.
  // Replay of UCG trace data is not supported prior to V$11.2 database.
  public static boolean isUserCallGraphSupported(String dbVersion) {
    return isMinimumVersionSatisfied(dbVersion, "11.2");
  }

  // This API checks if times are relative to the database time zone for the DB with the given version.
  // This is the case from V$11.2 database on.
  public static boolean isRelativeToDbTimeZone(String dbVersion) {
    return isMinimumVersionSatisfied(dbVersion, "11.2");
  }

  // This API first checks if object synchronization is supported by the DB with the given version or not.
  // Synchronization wasn't available before V$11.2 database.
  public static boolean isObjectSynchronizationSupported(String dbVersion) {
    return isMinimumVersionSatisfied(dbVersion, "11.2");
  }

  public static boolean isScnSynchronizationSupported(String dbVersion) {
    return isMinimumVersionSatisfied(dbVersion, "12.2.0.1");
  }

  // This API first checks if STS capture is supported by the DB with the given version or not.
  // Capture of STS wasn't available before V$11.2.0.2 database.
  public static boolean isStsCaptureSupported(String dbVersion) {
    return isMinimumVersionSatisfied(dbVersion, "11.2.0.2");
  }

  public static boolean isPlsqlModeSupported(String dbVersion) {
    return isMinimumVersionSatisfied(dbVersion, "12.2.0.1");
  }

  public static boolean isWorkloadAnalyzerSupported(String dbVersion) {
    return isMinimumVersionSatisfied(dbVersion, "11.2.0.2");
  }

  public static boolean isAshSnapshotTimeZoneAvailable(String dbVersion) {
    return isMinimumVersionSatisfied(dbVersion, "11.2.0.2");
  }

  // This API checks if the ASH report PL/SQL package needs to be installed
  // to be able to fetch ASH data of the target.
  // For versions before 11.2.0.4, ASH packages need to be installed
  // to get ASH data from target.
  public static boolean isReportPlsqlPackageNeeded(String dbVersion) {
    // A null version reports that no package is needed.
    if (dbVersion == null) {
      return false;
    }
    return VersionUtil.compareVersion(dbVersion, "11.2.0.4") < 0;
  }

  // This API first checks if ASH report is supported by the DB with the given version or not.
  // ASH report wasn't available before V$11.2.0.4 database.
  public static boolean isAshReportSupported(String dbVersion) {
    return isMinimumVersionSatisfied(dbVersion, "11.2.0.4");
  }

  public static boolean isConsolidatedReplaySupported(String dbVersion) {
    return isMinimumVersionSatisfied(dbVersion, "11.2.0.4");
  }

  public static boolean isWorkloadSubsetSupported(String dbVersion) {
    return isMinimumVersionSatisfied(dbVersion, "11.2.0.4");
  }

  /**
   * Determine if a given string is a valid value for a file, database or schema name.
   * <br>
   * Replay Name must contain only alphanumeric characters and the underscore character.
   * The first character must be alphabetic, and the maximum length is 64 characters.
   */
  public static boolean isValidEntityName(String value)
  {
    boolean valid = true;
    if (isEmpty(value)) {
      valid = false;
    } else if (!Pattern.matches("[A-Za-z]+[A-Za-z0-9_]*", value)) {
      valid = false;
    } else if (value.length() > 64) {
      valid = false;
    }
    return valid;
  }

  // Returns the file path without the trailing separator ('/' or '\').
  public static String trimFilePath(String path)
  {
    String trimmed = "";
    if (!isEmpty(path)) {
      trimmed = path.trim();
      if (trimmed.endsWith("/") || trimmed.endsWith("\\")) {
        trimmed = trimmed.substring(0, trimmed.length() - 1);
      }
    }
    return trimmed;
  }

  // Maximum length of object name for a directory object is 30 chars
  // Consolidated replay uses replay directory suffixed with underscore and
  // workload Id for a subdirectory under the replay directory and this
  // can lead to the length of directory name being more than 30 chars.
  // So while creating a subdirectory, if the name length > 30, the
  // replay directory name is truncated so that total name length is 30.
  // Hence the original replay directory name must always passed to this function.
  public static String getConsolidatedReplaySubdirectoryObjectName(
      String replayDirObjectName,
      oracle.jbo.domain.Number wkldId)
  {
    String baseName = replayDirObjectName;
    String subName = String.valueOf(wkldId);
    // Keeps the result at 30 characters or fewer by cutting the base name. For example, a
    // 28-character base with workload id 123 gives 28+3+1=32, so the base is cut to 26 and the
    // result is 26+1+3=30. An id of 30 or more characters makes the substring end negative and
    // throws.
    if ((baseName.length() + subName.length() + 1) > 30) {
      baseName = baseName.substring(0,
          30 - subName.length() - 1);
    }
    return String.format("%s_%s", baseName, subName);
  }

  // This method references the table and views directly which is not ideal.
  // TODO: change the references of table and views to java pojo
  // This method returns the name of any DBReplay job that is still running
  // in EM for a given target.
  public static String getDbReplayJobRunningByTargetName(String targetName, String targetType) throws SQLException {
    // The status codes are concatenated into the SQL text; only the target name and type are bound
    // parameters. Only the first matching job name is returned.
    final String DBREPLAY_JOB_RUNNING_SQL =
        "SELECT job_name FROM "
        + "MGMT$JOB_EXECUTION_HISTORY WHERE target_name = ? "
        + "AND target_type = ? AND job_type like 'DBReplay%' AND status_internal in ("
        + Status.EXECUTING.getCode() + ", " + Status.STOP_PENDING.getCode() + ")";

    Connection conn = EMExecutionContext.getExecutionContext().getConnection();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt= conn.prepareStatement(DBREPLAY_JOB_RUNNING_SQL);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      if ((rs != null) && rs.next()) {
        return rs.getString(1);
      } else {
        return null;
      }
    }
    finally
    {
      // Unlike getDbTimeZone, this also closes the connection taken from the execution context.
      JDBCUtil.close(conn, stmt, rs);
    }
  }

  // Determine which file path separator ('/' or '\') to use.
  public static String getFilePathSeparator(String path) {
    // Backslash is chosen only for a non-null path that contains no '/'. A null path gives "/".
    String pathSeparator = ((path != null) && !path.contains("/")) ? "\\" : "/";
    return pathSeparator;
  }

  // Returns the target connection string for a database target, or null on failure.
  public static String getTargetConnectionString(String targetName, String targetType) {
    // Every exception is turned into null, and the connection obtained here is never closed by
    // this method.
    Connection conn = null;
    String connectString = null;
    try {
      conn = DbreplayPojoUtil.getConnection();
      connectString = DBConnectionUtil.getConnectDescriptor(targetName, targetType, null, null, conn);
      return connectString;
    } catch (Exception e) {
      return null;
    }
  }
}
