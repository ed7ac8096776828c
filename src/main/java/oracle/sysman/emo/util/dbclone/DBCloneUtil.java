package oracle.sysman.emo.util.dbclone;

import java.io.PrintStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Helpers of database cloning and standby creation: paths, names and credentials, the
 * repository's hosts, clusters and agents of targets, and the open mode and pluggable
 * databases of a database through a connection to it.
 */
public class DBCloneUtil
{
  private static final Logger s_log = Logger.getLogger(DBCloneUtil.class);

  private static final String HOST_SQL = "SELECT host_name FROM mgmt$target WHERE target_name = ? AND target_type = ?";
  private static final String EMD_URL_SQL = "SELECT emd_url FROM mgmt$target WHERE target_name = ? AND target_type = ?";
  private static final String GI_SQL =
    "SELECT aggregate_target_name FROM mgmt$target_members WHERE member_target_name = ? AND member_target_type = 'host' " +
    "AND aggregate_target_type = 'cluster'";
  private static final String GI_HOSTS_SQL =
    "SELECT member_target_name FROM mgmt$target_members WHERE aggregate_target_name = ? AND aggregate_target_type = 'cluster' " +
    "AND member_target_type = 'host' ORDER BY member_target_name";
  private static final String OPEN_MODE_CDB_SQL = "SELECT open_mode, cdb FROM v$database";
  private static final String ROLE_OPEN_MODE_SQL = "SELECT database_role, open_mode FROM v$database";
  private static final String PDB_OPEN_MODES_SQL =
    "SELECT name, open_mode FROM v$pdbs WHERE name <> 'PDB$SEED' ORDER BY con_id";
  private static final String RAC_PDB_OPEN_MODES_SQL =
    "SELECT i.instance_name, p.name, p.open_mode FROM gv$pdbs p, gv$instance i " +
    "WHERE p.inst_id = i.inst_id AND p.name <> 'PDB$SEED' ORDER BY i.instance_name, p.con_id";
  private static final String OPEN_PDB_SQL =
    "BEGIN EXECUTE IMMEDIATE 'ALTER PLUGGABLE DATABASE ' || dbms_assert.enquote_name(?, FALSE) || ' OPEN ' || " +
    "CASE ? WHEN 'RO' THEN 'READ ONLY' ELSE 'READ WRITE' END || " +
    "CASE WHEN ? IS NULL THEN '' ELSE ' INSTANCES=(' || dbms_assert.enquote_literal(?) || ')' END; END;";

  private static final String TDE_WALLET_OPEN_SQL = "SELECT COUNT(*) FROM v$encryption_wallet WHERE status = 'OPEN'";
  private static final String TDE_AUTO_LOGIN_SQL =
    "SELECT COUNT(*) FROM v$encryption_wallet WHERE wallet_type IN ('AUTOLOGIN', 'LOCAL_AUTOLOGIN')";

  private static final String HOST_OS_SQL =
    "SELECT type_qualifier1 FROM mgmt$target WHERE target_name = ? AND target_type = 'host'";

  private static final String[] RESERVED_PATH_STRINGS = { "%", "&", "$", ";", "|", "`", "\"", "'", "<", ">", "*", "?" };

  public static String convertBackslash(String path)
  {
    return path == null ? null : path.replace('\\', '/');
  }

  public static String convertSlashFowardToBack(String path)
  {
    return path == null ? null : path.replace('/', '\\');
  }

  /**
   * The directory that holds the file or directory at the end of the path (without its
   * trailing separator); the path itself when it has no separator.
   */
  public static String getDirAboveLeaf(String path)
  {
    if (path == null)
    {
      return null;
    }
    String p = path;
    while (p.length() > 1 && (p.endsWith("/") || p.endsWith("\\")))
    {
      p = p.substring(0, p.length() - 1);
    }
    int sep = Math.max(p.lastIndexOf('/'), p.lastIndexOf('\\'));
    if (sep < 0)
    {
      return path;
    }
    return sep == 0 ? p.substring(0, 1) : p.substring(0, sep);
  }

  public static boolean checkEmpty(String value)
  {
    return value == null || value.trim().length() == 0;
  }

  public static String trimReqParam(String value)
  {
    return value == null ? null : value.trim();
  }

  public static String convertStringArrayToString(String[] values)
  {
    return values == null ? null : String.join(",", values);
  }

  /**
   * Whether the file lies in the directory or below it.
   */
  public static boolean isFileInDir(String dir, String file)
  {
    if (checkEmpty(dir) || checkEmpty(file))
    {
      return false;
    }
    String d = convertBackslash(dir.trim());
    String f = convertBackslash(file.trim());
    if (!d.endsWith("/"))
    {
      d = d + "/";
    }
    return f.startsWith(d);
  }

  public static boolean isAsciiAlphanumeric(char ch)
  {
    return (ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || (ch >= '0' && ch <= '9');
  }

  /**
   * A database name: one to eight characters, a letter first, then letters, digits, _, # or $.
   */
  public static boolean isDbnameValid(String dbname)
  {
    if (dbname == null || dbname.length() == 0 || dbname.length() > 8)
    {
      return false;
    }
    char first = dbname.charAt(0);
    if (!isAsciiAlphanumeric(first) || Character.isDigit(first))
    {
      return false;
    }
    for (int i = 1; i < dbname.length(); i++)
    {
      char c = dbname.charAt(i);
      if (!isAsciiAlphanumeric(c) && c != '_' && c != '#' && c != '$')
      {
        return false;
      }
    }
    return true;
  }

  /**
   * An absolute path of the host's kind: "/..." on Unix; "X:\..." (or "X:/...") or "\\server\..."
   * on Windows; or an ASM disk group, "+NAME...".
   */
  public static boolean isPathValid(String path, boolean isWin)
  {
    if (checkEmpty(path))
    {
      return false;
    }
    String p = path.trim();
    if (p.startsWith("+"))
    {
      return p.length() > 1;
    }
    if (isWin)
    {
      return p.matches("^[A-Za-z]:[\\\\/].*") || p.startsWith("\\\\");
    }
    return p.startsWith("/");
  }

  /**
   * Whether the path holds a character that a shell or the database's file names treat
   * specially.
   */
  public static boolean isReservedStringInPath(String path)
  {
    if (path == null)
    {
      return false;
    }
    for (String s : RESERVED_PATH_STRINGS)
    {
      if (path.indexOf(s) >= 0)
      {
        return true;
      }
    }
    return false;
  }

  /** The credential that the procedure holds for the target under the name; null when none. */
  public static EMCredentialReference getCredRefFromCredMap(Target target, String credName)
  {
    if (target == null || target.getCredentials() == null)
      return null;
    return target.getCredentials().get(credName);
  }

  /**
   * The name of a named credential; null for any other reference, or when it can't be read.
   */
  public static String getCredName(EMCredentialReference credRef)
  {
    if (credRef instanceof EMCredentialReferenceForCredName)
    {
      try
      {
        return ((EMCredentialReferenceForCredName)credRef).getCredentialInfo().getCredName();
      }
      catch (EMCredentialException e)
      {
        s_log.severe("Credential name of " + credRef.getReferenceGuid() + " can't be read", e);
      }
    }
    return null;
  }

  /**
   * The credential with which the repository monitors the database target; null when it has none
   * or it can't be read.
   */
  public static EMCredential getMonCreds(Connection repConn, String targetName, String targetType)
  {
    try
    {
      return EMSecurityContext.getCredentialService().getMonitoringCredential(repConn, targetName, targetType,
                                                                              "DBCredsMonitoring");
    }
    catch (EMCredentialException e)
    {
      s_log.severe("Monitoring credential of " + targetName + " can't be read", e);
      return null;
    }
  }

  /**
   * Records on the new target that it was cloned from the source: a cloned_from association,
   * with the kind of clone, the job owner and, for a point-in-time clone, how the time was given
   * (pitrType) and its value (pitrData).
   */
  public static void addCloneFromAssoc(oracle.sysman.emSDK.core.target.ManageableEntity target,
                                       oracle.sysman.emSDK.core.target.ManageableEntity source,
                                       String cloneType, String owner, String pitrType, String pitrData)
  {
    List<oracle.sysman.emSDK.core.target.AssocProperty> props = new ArrayList<oracle.sysman.emSDK.core.target.AssocProperty>();
    props.add(new oracle.sysman.emSDK.core.target.AssocProperty("CLONE_TYPE", cloneType));
    props.add(new oracle.sysman.emSDK.core.target.AssocProperty("OWNER", owner));
    if (pitrType != null)
      props.add(new oracle.sysman.emSDK.core.target.AssocProperty("PITR_TYPE", pitrType));
    if (pitrData != null)
      props.add(new oracle.sysman.emSDK.core.target.AssocProperty("PITR_DATA", pitrData));
    oracle.sysman.emSDK.core.target.AssocInstance assoc = new oracle.sysman.emSDK.core.target.AssocInstance();
    assoc.setAssocType(oracle.sysman.emSDK.core.target.AssociationManager.ASSOC_TYPE_CLONED_FROM);
    assoc.setSource(target);
    assoc.setDestination(source);
    assoc.setProperties(props.toArray(new oracle.sysman.emSDK.core.target.AssocProperty[props.size()]));
    List<oracle.sysman.emSDK.core.target.AssocInstance> assocs = new ArrayList<oracle.sysman.emSDK.core.target.AssocInstance>();
    if (target.getAssociations() != null)
      assocs.addAll(java.util.Arrays.asList(target.getAssociations()));
    assocs.add(assoc);
    target.setAssociations(assocs.toArray(new oracle.sysman.emSDK.core.target.AssocInstance[assocs.size()]));
  }

  public static String getDBUserName(EMCredentialReference credRef)
  {
    return attribute(credRef, "DBUserName");
  }

  public static String getDBPassword(EMCredentialReference credRef)
  {
    return attribute(credRef, "DBPassword");
  }

  public static String getDBRole(EMCredentialReference credRef)
  {
    return attribute(credRef, "DBRole");
  }

  /**
   * The role of a database credential (NORMAL, SYSDBA, ...); null when it names none or can't be
   * read.
   */
  public static String getDBRole(EMCredential cred)
  {
    try
    {
      char[] value = cred == null ? null : cred.getAttributeValue("DBRole");
      return value == null ? null : new String(value);
    }
    catch (EMCredentialException e)
    {
      s_log.severe("Role of the credential can't be read", e);
      return null;
    }
  }

  /**
   * An attribute of the credential that the reference names; null when there is none or it
   * can't be read.
   */
  private static String attribute(EMCredentialReference credRef, String name)
  {
    try
    {
      char[] value = credRef == null ? null : credRef.getCredential().getAttributeValue(name);
      return value == null ? null : new String(value);
    }
    catch (EMCredentialException e)
    {
      s_log.severe(name + " of credential " + credRef.getReferenceGuid() + " can't be read", e);
      return null;
    }
  }

  /**
   * Whether the repository knows the host as a Windows host; when it knows no such host, that
   * goes to the stream given (if any) and the host counts as not Windows.
   */
  public static boolean isWindowsHost(String hostName, Connection repConn, PrintStream error)
  {
    List<String[]> rows = rows(repConn, HOST_OS_SQL, hostName);
    if (rows.isEmpty())
    {
      if (error != null)
      {
        error.println("The operating system of host " + hostName + " is not known");
      }
      return false;
    }
    return rows.get(0)[0] != null && rows.get(0)[0].toLowerCase().contains("windows");
  }

  /** The host credential's user name; null when there is none or it can't be read. */
  public static String getHostUserName(EMCredentialReference credRef)
  {
    try
    {
      return credRef == null ? null : credRef.getCredential().getTargetUsername();
    }
    catch (EMCredentialException e)
    {
      s_log.severe("Host credential " + credRef.getReferenceGuid() + " can't be read", e);
      return null;
    }
  }

  /**
   * The connect descriptor with its HOST and PORT replaced, for a connection through an SSH
   * tunnel that ends at that host and port.
   */
  public static String getTNSForSSHTunnel(String tnsAddr, String host, String port)
  {
    if (tnsAddr == null || checkEmpty(port))
    {
      return tnsAddr;
    }
    return tnsAddr.replaceAll("(?i)\\(\\s*HOST\\s*=\\s*[^)]*\\)", "(HOST=" + host + ")")
                  .replaceAll("(?i)\\(\\s*PORT\\s*=\\s*[^)]*\\)", "(PORT=" + port.trim() + ")");
  }

  /**
   * The host target of the target; null when the repository has none.
   */
  public static JobTarget fetchHostTarget(Connection repConn, String targetName, String targetType)
  {
    String host = first(repConn, HOST_SQL, targetName, targetType);
    return host == null ? null : new JobTarget(host, "host");
  }

  public static String fetchEMDURL(Connection repConn, String targetName, String targetType)
  {
    return first(repConn, EMD_URL_SQL, targetName, targetType);
  }

  /**
   * The cluster (Grid Infrastructure) target that the host belongs to; null when none.
   */
  public static String getGITargetName(Connection repConn, String hostName)
  {
    return first(repConn, GI_SQL, hostName);
  }

  public static List<String> getGIHosts(Connection repConn, String clusterName)
  {
    List<String> hosts = new ArrayList<String>();
    for (String[] row : rows(repConn, GI_HOSTS_SQL, clusterName))
    {
      hosts.add(row[0]);
    }
    return hosts;
  }

  /**
   * The database's open mode and whether it is a container database (YES or NO).
   */
  public static String[] fetchOpenModeandCdbDatabase(Connection conn)
  {
    List<String[]> rows = rows(conn, OPEN_MODE_CDB_SQL);
    return rows.isEmpty() ? null : rows.get(0);
  }

  public static String fetchOpenModeofDatabase(Connection conn)
  {
    String[] modes = fetchOpenModeandCdbDatabase(conn);
    return modes == null ? null : modes[0];
  }

  public static boolean getIsCDB(Connection conn)
  {
    String[] modes = fetchOpenModeandCdbDatabase(conn);
    return modes != null && "YES".equalsIgnoreCase(modes[1]);
  }

  /**
   * The database's role and open mode.
   */
  public static String[] isSrcStandbyAndIsReadOnly(Connection conn)
  {
    List<String[]> rows = rows(conn, ROLE_OPEN_MODE_SQL);
    return rows.isEmpty() ? null : rows.get(0);
  }

  /**
   * The pluggable databases open read only ([0]) and read write ([1]), each list comma
   * separated; null when the database can't be read.
   */
  public static String[] getOpenPluggableDBs(Connection conn)
  {
    List<String[]> rows = rows(conn, PDB_OPEN_MODES_SQL);
    if (rows == null)
    {
      return null;
    }
    List<String> ro = new ArrayList<String>();
    List<String> rw = new ArrayList<String>();
    for (String[] row : rows)
    {
      if ("READ ONLY".equalsIgnoreCase(row[1]))
      {
        ro.add(row[0]);
      }
      else if ("READ WRITE".equalsIgnoreCase(row[1]))
      {
        rw.add(row[0]);
      }
    }
    return new String[] { String.join(",", ro), String.join(",", rw) };
  }

  /**
   * For each instance of the database: [0] the instance, [1] its pluggable databases open read
   * only, [2] those open read write (comma separated).
   */
  public static String[][] getOpenPluggableDBsForRAC(Connection conn)
  {
    Map<String, String[]> byInstance = new LinkedHashMap<String, String[]>();
    for (String[] row : rows(conn, RAC_PDB_OPEN_MODES_SQL))
    {
      String[] entry = byInstance.get(row[0]);
      if (entry == null)
      {
        entry = new String[] { row[0], "", "" };
        byInstance.put(row[0], entry);
      }
      int idx = "READ ONLY".equalsIgnoreCase(row[2]) ? 1 : "READ WRITE".equalsIgnoreCase(row[2]) ? 2 : 0;
      if (idx > 0)
      {
        entry[idx] = entry[idx].length() == 0 ? row[1] : entry[idx] + "," + row[1];
      }
    }
    return byInstance.values().toArray(new String[byInstance.size()][]);
  }

  public static void openRWPDBs(Connection conn, String pdbs, String instance) throws SQLException
  {
    openPDBs(conn, pdbs, "RW", instance);
  }

  public static void openROPDBs(Connection conn, String pdbs, String instance) throws SQLException
  {
    openPDBs(conn, pdbs, "RO", instance);
  }

  /**
   * Opens the pluggable databases (comma separated) of the database target, read only (RO) or
   * read write (RW), connecting with the credential.
   */
  public static void openPDBs(String targetName, String targetType, EMCredential cred, String pdbs, String mode)
    throws SQLException, InvalidArgumentException
  {
    Connection conn = DBConnectionUtil.getConnection(targetName, targetType, cred);
    try
    {
      openPDBs(conn, pdbs, mode, null);
    }
    finally
    {
      JDBCUtil.close(conn);
    }
  }

  /**
   * Whether the database uses transparent data encryption: its encryption wallet is open.
   */
  public static boolean isTDEInUse(String targetName, String targetType, Connection conn) throws SQLException
  {
    return count(conn, TDE_WALLET_OPEN_SQL) > 0;
  }

  public static boolean isTDEInUse(String targetName, String targetType, EMCredentialReference credRef)
    throws EMCredentialException
  {
    return count(targetName, targetType, credRef.getCredential(), TDE_WALLET_OPEN_SQL) > 0;
  }

  /**
   * Whether the database's encryption wallet opens by itself (an auto-login wallet), so that no
   * wallet password is needed.
   */
  public static boolean isTDEWalletAutoLogin(String targetName, String targetType, EMCredential cred)
    throws EMCredentialException
  {
    return count(targetName, targetType, cred, TDE_AUTO_LOGIN_SQL) > 0;
  }

  /**
   * The count that the query gives on the target, connected as the credential's user; a failure
   * to connect or to query is thrown as the credential's failure, as the TDE checks' callers
   * handle it.
   */
  private static int count(String targetName, String targetType, EMCredential cred, String sql)
    throws EMCredentialException
  {
    Connection conn = null;
    try
    {
      conn = DBConnectionUtil.getConnection(targetName, targetType, cred);
      return count(conn, sql);
    }
    catch (SQLException | InvalidArgumentException e)
    {
      throw new EMCredentialException(EMCredentialException.ErrorCode.UnknownError,
                                      "The TDE check on target " + targetName + " failed: " + e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(conn);
    }
  }

  /**
   * The type of the credential that the reference names (DBCreds, ...); null when it can't be
   * read.
   */
  public static String getDBCredType(EMCredentialReference credRef)
  {
    try
    {
      return credRef == null ? null : credRef.getCredential().getCredTypeName();
    }
    catch (EMCredentialException e)
    {
      s_log.severe("Type of credential " + credRef.getReferenceGuid() + " can't be read", e);
      return null;
    }
  }

  private static int count(Connection conn, String sql) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(sql);
      rs = stmt.executeQuery();
      return rs.next() ? rs.getInt(1) : 0;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  private static void openPDBs(Connection conn, String pdbs, String mode, String instance) throws SQLException
  {
    if (checkEmpty(pdbs))
    {
      return;
    }
    CallableStatement stmt = null;
    try
    {
      stmt = conn.prepareCall(OPEN_PDB_SQL);
      for (String pdb : pdbs.split(","))
      {
        if (checkEmpty(pdb))
        {
          continue;
        }
        stmt.setString(1, pdb.trim());
        stmt.setString(2, mode);
        stmt.setString(3, instance);
        stmt.setString(4, instance);
        stmt.execute();
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  private static String first(Connection conn, String sql, String... values)
  {
    List<String[]> rows = rows(conn, sql, values);
    return rows.isEmpty() ? null : rows.get(0)[0];
  }

  /**
   * The rows of the query; none when it fails (the failure is logged).
   */
  private static List<String[]> rows(Connection conn, String sql, String... values)
  {
    List<String[]> rows = new ArrayList<String[]>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(sql);
      for (int i = 0; i < values.length; i++)
      {
        stmt.setString(i + 1, values[i]);
      }
      rs = stmt.executeQuery();
      int cols = rs.getMetaData().getColumnCount();
      while (rs.next())
      {
        String[] row = new String[cols];
        for (int c = 0; c < cols; c++)
        {
          row[c] = rs.getString(c + 1);
        }
        rows.add(row);
      }
    }
    catch (SQLException e)
    {
      s_log.severe("Query failed: " + sql, e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return rows;
  }
}
