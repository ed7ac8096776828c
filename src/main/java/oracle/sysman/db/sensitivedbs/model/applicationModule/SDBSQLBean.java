package oracle.sysman.db.sensitivedbs.model.applicationModule;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * Repository (and target database) access of the sensitive database pages: the statements of
 * SDBSQLList with their binds. A method that takes a connection leaves the commit to its caller;
 * the others commit on the current user's repository connection.
 */
public class SDBSQLBean
{
  /**
   * The repository connection of the current user's security context, or null when there is no
   * security context.
   */
  public static Connection getRepositoryConnection() throws SQLException
  {
    if (EMSecurityContext.getSecurityContext() == null)
      return null;
    return EMSecurityContext.getConnection();
  }

  /** A connection to the target database as the credential's user. */
  public static Connection getTargetDBConnection(String targetName, String targetType, EMCredential cred) throws Exception
  {
    return DBConnectionUtil.getConnection(targetName, targetType, cred, getRepositoryConnection());
  }

  /** The id of the application data model of that name, or null. */
  public static String getDdrmIdForAdmName(String admName) throws SQLException
  {
    List<String[]> rows = query(getRepositoryConnection(), SDBSQLList.SQL_GET_DDRMID_FOR_ADMNAME, 1, admName);
    return rows.isEmpty() ? null : rows.get(0)[0];
  }

  /** The id and application suite of the application data model of that name. */
  public static ArrayList getAdmInfoForAdmName(String admName) throws SQLException
  {
    return query(getRepositoryConnection(), SDBSQLList.SQL_GET_ADMINFO_FOR_ADMNAME, SDBSQLList.NUM_ADMINFO_COLUMNS, admName);
  }

  /** The short names and names of the applications of the application data model. */
  public static ArrayList getAdmApplications(String ddrmId) throws SQLException
  {
    return query(getRepositoryConnection(), SDBSQLList.SQL_GET_ADM_APPLICATIONS, 2, ddrmId);
  }

  /** The names and ids of the sensitive column types. */
  public static ArrayList getSenColTypes() throws SQLException
  {
    return query(getRepositoryConnection(), SDBSQLList.SQL_GET_SENCOLTYPES, 2);
  }

  /**
   * The sensitive columns, with their type names, of the table (dbBindings: owner, table) of the
   * target that the application data model holds.
   */
  public static ArrayList getSencolsWithTypes(String ddrmId, Raw targetGuid, String owner, String table) throws SQLException
  {
    return query(getRepositoryConnection(), SDBSQLList.SQL_GET_SENCOLS_WITH_TYPES, 2, ddrmId, table, targetGuid.toString(), owner);
  }

  /** The columns of the table (dbBindings: owner, table) in the target database. */
  public static ArrayList getTableColumns(String targetName, String targetType, EMCredential cred, Object[] dbBindings) throws Exception
  {
    Connection conn = getTargetDBConnection(targetName, targetType, cred);
    try
    {
      return query(conn, SDBSQLList.SQL_GET_TABLE_COLUMNS, 1, dbBindings[0], dbBindings[1]);
    }
    finally
    {
      conn.close();
    }
  }

  /** Associates the target with the application data model, with the schemas of its source. */
  public static void addAssocDb(String admName, Raw targetGuid) throws SQLException
  {
    updateAndCommit(SDBSQLList.SQL_ADD_ASSOC_DB, targetGuid.toString(), admName);
  }

  /** Maps the application of the application data model to the schema of the target. */
  public static void addAssocDbMapEntry(Connection conn, String ddrmId, Raw targetGuid, String applShortName, String schemaName) throws SQLException
  {
    update(conn, SDBSQLList.SQL_ADD_ASSOC_DB_MAP_ENTRY, ddrmId, targetGuid.toString(), applShortName, schemaName);
  }

  /** Sets the application data model of the discovery job. */
  public static void addAdmToJob(String ddrmId, String jobId) throws SQLException
  {
    updateAndCommit(SDBSQLList.SQL_ADD_ADM_TO_JOB, ddrmId, jobId);
  }

  /** Adds the scanner job. */
  public static void insertJob(Connection conn, String jobId, String jobName, String jobOwner, String jobDescription,
                               int jobType, String ddrmId, int isRepeating) throws SQLException
  {
    update(conn, SDBSQLList.SQL_INSERT_JOB, jobId, jobName, jobOwner, jobDescription, jobType, ddrmId, isRepeating);
  }

  /** Adds a parameter of the scanner job. */
  public static void insertJobParameter(Connection conn, String jobId, String name, String value) throws SQLException
  {
    update(conn, SDBSQLList.SQL_INSERT_JOB_PARAMETER, HexFormat.of().parseHex(jobId), name, value);
  }

  /** Adds a target of the scanner job. */
  public static void insertJobTarget(Connection conn, String jobId, String targetGuid) throws SQLException
  {
    update(conn, SDBSQLList.SQL_INSERT_JOB_TARGET, HexFormat.of().parseHex(jobId), targetGuid);
  }

  /**
   * Deletes the run of the job: a data discovery job (no scheduled time) as a whole, else the one
   * execution of the metadata discovery job at that time.
   */
  public static void deleteJobRun(Raw jobId, Date scheduledTime) throws SQLException
  {
    if (scheduledTime == null)
      updateAndCommit(SDBSQLList.SQL_DELETE_JOB_RUN_DDISC, jobId.toString());
    else
      updateAndCommit(SDBSQLList.SQL_DELETE_JOB_RUN_MDISC, jobId.toString(), scheduledTime.timestampValue());
  }

  /** Whether metadata discovery runs for the targets that data discovery finds. */
  public static boolean getMDiscForTDiscValue() throws SQLException
  {
    List<String[]> rows = query(getRepositoryConnection(), SDBSQLList.SQL_GET_MDISC_FOR_TDISC_VALUE, 1);
    return !rows.isEmpty() && "ON".equals(rows.get(0)[0]);
  }

  public static void enableMDiscForTDisc() throws SQLException
  {
    updateAndCommit(SDBSQLList.SQL_ENABLE_MDISC_FOR_TDISC);
  }

  public static void disableMDiscForTDisc() throws SQLException
  {
    updateAndCommit(SDBSQLList.SQL_DISABLE_MDISC_FOR_TDISC);
  }

  /**
   * Turns the automatic discovery of the named sensitive column types, signatures and data
   * protections on or off, in one transaction.
   */
  public static void updateTargetDiscoveryCriteria(List<String> sencoltypesOn, List<String> sencoltypesOff,
                                                   List<String> signaturesOn, List<String> signaturesOff,
                                                   List<String> protectionsOn, List<String> protectionsOff) throws SQLException
  {
    Connection conn = getRepositoryConnection();
    updateIn(conn, SDBSQLList.SQL_UPDATE_SENCOLTYPES_TDISC_ON, sencoltypesOn);
    updateIn(conn, SDBSQLList.SQL_UPDATE_SENCOLTYPES_TDISC_OFF, sencoltypesOff);
    updateIn(conn, SDBSQLList.SQL_UPDATE_SIGNATURES_TDISC_ON, signaturesOn);
    updateIn(conn, SDBSQLList.SQL_UPDATE_SIGNATURES_TDISC_OFF, signaturesOff);
    updateIn(conn, SDBSQLList.SQL_UPDATE_PROTECTIONS_TDISC_ON, protectionsOn);
    updateIn(conn, SDBSQLList.SQL_UPDATE_PROTECTIONS_TDISC_OFF, protectionsOff);
    conn.commit();
  }

  /** The id of the signature of that name, or null. */
  public static String getSignatureId(String name) throws SQLException
  {
    List<String[]> rows = query(getRepositoryConnection(), SDBSQLList.SQL_GET_SIGNATURE_ID, 1, name);
    return rows.isEmpty() ? null : rows.get(0)[0];
  }

  /** The owner, name and type of each object of the signature. */
  public static ArrayList getSignatureObjects(Integer sgnId) throws SQLException
  {
    return query(getRepositoryConnection(), SDBSQLList.SQL_GET_SIGNATURE_OBJECTS, 3, sgnId);
  }

  public static void insertSignature(Connection conn, String name, String owner, String comments) throws SQLException
  {
    update(conn, SDBSQLList.SQL_INSERT_SIGNATURE, name, owner, comments);
  }

  public static void updateSignature(Connection conn, Integer sgnId, String name, String comments) throws SQLException
  {
    update(conn, SDBSQLList.SQL_UPDATE_SIGNATURE, name, comments, sgnId);
  }

  public static void removeSignatureObjects(Connection conn, Integer sgnId) throws SQLException
  {
    update(conn, SDBSQLList.SQL_REMOVE_SIGNATURE_OBJECTS, sgnId);
  }

  public static void insertSignatureObject(Connection conn, String sgnId, String owner, String name, String type) throws SQLException
  {
    update(conn, SDBSQLList.SQL_INSERT_SIGNATURE_OBJECT, sgnId, owner, name, type);
  }

  public static void deleteSignatureByName(String name) throws SQLException
  {
    updateAndCommit(SDBSQLList.SQL_DELETE_SIGNATURE_BY_NAME, name);
  }

  /** The rows of the query, each the first columns of a row as text. */
  private static ArrayList<String[]> query(Connection conn, String sql, int columns, Object... binds) throws SQLException
  {
    ArrayList<String[]> rows = new ArrayList<String[]>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(sql);
      bind(stmt, binds);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        String[] row = new String[columns];
        for (int i = 0; i < columns; i++)
          row[i] = rs.getString(i + 1);
        rows.add(row);
      }
      return rows;
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
  }

  private static void update(Connection conn, String sql, Object... binds) throws SQLException
  {
    PreparedStatement stmt = null;
    try
    {
      stmt = conn.prepareStatement(sql);
      bind(stmt, binds);
      stmt.executeUpdate();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  private static void updateAndCommit(String sql, Object... binds) throws SQLException
  {
    Connection conn = getRepositoryConnection();
    update(conn, sql, binds);
    conn.commit();
  }

  /** The statement, its list of names given as one parameter each; nothing when none is named. */
  private static void updateIn(Connection conn, String sql, List<String> names) throws SQLException
  {
    if (names == null || names.isEmpty())
      return;
    StringBuilder in = new StringBuilder("(");
    for (int i = 0; i < names.size(); i++)
      in.append(i == 0 ? "?" : ",?");
    update(conn, sql + in.append(")"), names.toArray());
  }

  private static void bind(PreparedStatement stmt, Object[] binds) throws SQLException
  {
    for (int i = 0; i < binds.length; i++)
      stmt.setObject(i + 1, binds[i]);
  }
}
