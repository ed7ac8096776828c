package oracle.sysman.e2e.model.ad4j.util;

import java.security.MessageDigest;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Pattern;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.e2e.model.ad4j.common.DbConnection;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.common.JamConException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

public class DbUtil
{
  private static Ad4jLogger s_logger = Ad4jLogger.getInstance(DbUtil.class);

  /**
   * The following are EM target properties that we are interested in. These properties and additional properties might be queried from EM to get information about the DB that JVMD is monitoring.
   */

  public static String emDbTargetProperties[] =
  {"MachineName",
   "Port",
   "SID"}; // The order does not matter.

  public static String emDbTargetCredsProperties[] =
  {"UserName",
   "password"}; //The order does not matter

  public static StringBuilder emDbTargetPropertiesRegexStringBuilder = new StringBuilder();

  public static StringBuilder emDbTargetCredsPropertiesRegexStringBuilder = new StringBuilder();

  public static Pattern emDbTargetPropertiesPattern = null;

  public static Pattern emDbTargetCredsPropertiesPattern = null;

  public static String fetchSerialNumQry = "select serial# from v$session where sid = ?";

  public static String fetchSqlExecStartQry = "SELECT (sysdate-sql_exec_start)* 86400, TO_CHAR(sql_exec_start, 'MM-DD-YYYY HH24:MI:SS') \n" +
                                              "FROM v$session WHERE sid = ? AND sql_exec_start is not null "+
                                              " and sql_exec_start <= sysdate";

  private static String alphabet = "0123456789abcdfghjkmnpqrstuvwxyz"; /* Base-32 digits used for SQL ids */

  private static DateFormat formatter = null;

  /**
   * Each name list becomes an alternation with a trailing "|", for example
   * "MachineName|Port|SID|". That empty last branch never matches a non-empty name under
   * matches().
   */
  static
  {
    for (int counter = 0; counter < emDbTargetProperties.length; counter++)
    {
      emDbTargetPropertiesRegexStringBuilder.append(emDbTargetProperties[counter] + "|");
    }

    for (int counter = 0; counter < emDbTargetCredsProperties.length; counter++)
    {
      emDbTargetCredsPropertiesRegexStringBuilder.append(emDbTargetCredsProperties[counter] + "|");
    }

    emDbTargetPropertiesPattern = Pattern.compile(emDbTargetPropertiesRegexStringBuilder.toString());
    emDbTargetCredsPropertiesPattern = Pattern.compile(emDbTargetCredsPropertiesRegexStringBuilder.toString());

    // The pattern matches the TO_CHAR format 'MM-DD-YYYY HH24:MI:SS' in fetchSqlExecStartQry, and
    // the fixed US locale keeps parsing independent of the default locale.
    formatter = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss", new Locale("en", "US"));
  }

  // Given a SID and DBConn name, query the server and get the SERIAL#.
  public static String fetchSerialNumber(String dbname, String db_sid) throws JamConException
  {
    String serialNum = "";
    Vector serialNumVector = new Vector();
    String bindVars[] = new String[1];
    bindVars[0] = db_sid;

    try
    {
      // The " cur" suffix picks the connection entry name used with DbDAL and DbConnection;
      // fetchSqlExecStartAndElapsedTime uses the same name.
      DbDAL.getDBData(dbname + " cur", fetchSerialNumQry, serialNumVector, bindVars);

      if (serialNumVector.elementAt(0) != null)
      {
        serialNum = (String) serialNumVector.elementAt(0);
      }
    }
    catch (SQLException e)
    {
      // This can occur especially when the session becomes inactive at the
      // exact time you are trying to fetch the serialnum.
      serialNum = "";
    }

    if (serialNum == null)
    {
      serialNum = "";
    }

    return serialNum;

  }

  // Given a SID and DBConn name, query the server and get the SqlStart Timestamp and Elapsed Time executing the sql
  // -1 is assigned to data elements when the query is unable to fetch correct data
  public static long[] fetchSqlExecStartAndElapsedTime(String dbname, String db_sid) throws JamConException
  {
    // 0th object in array will be sql_exec_start, 1st object will be elapsed
    long result[] = {-1, -1};

    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      conn = DbConnection.get(dbname + " cur");
      stmt = conn.prepareStatement(fetchSqlExecStartQry);
      stmt.setString(1, db_sid);
      rs = stmt.executeQuery();

      // The elapsed value comes from every row, and the loop stops at the first row whose start
      // time parses.
      while (rs.next())
      {
        result[1] = rs.getLong(1);
        try
        {
          if (rs.getString(2) != null && formatter != null)
          {
            synchronized (formatter)
            {
              result[0] = formatter.parse(rs.getString(2)).getTime();
            }
            break;
          }
        }
        catch (Exception exp)
        {
          s_logger.debug("caught Exception in fetchSqlExecStartAndElapsedTime : " + rs.getString(2) + exp.getMessage());
        }
      }
    }
    catch (SQLException e)
    {
      // Reset values to -1 when the query fails
      result[0] = -1;
      result[1] = -1;
    }
    finally
    {
      try
      {
        if (rs != null)
          rs.close();
      }
      catch (SQLException e)
      {} // Ignore

      try
      {
        if (stmt != null)
          stmt.close();
      }
      catch (SQLException e)
      {} // Ignore

      if (conn != null)
        DbConnection.release(dbname + " cur", conn);
    }

    return result;
  }

  /**
   * Given the targetName and targetType, check whether EM knows a target instance of that name and type.
   *
   * @param targetName
   * @param targetType
   * @return true if the target instance exists in EM
   */
  public static boolean isEmTarget(String targetName, String targetType)
  {
    boolean isEmTarget = false;

    Connection conn = null;

        try
    {
      conn = DbConnection.get("dict");

      TargetInstance ti = null;

      if (conn != null)
      {
        ti = TargetManager.getInstance().getTargetInstance(targetName, targetType, conn);
      }

      // An "Instance" (NOT TARGET) of the given database is deployed
      if (ti != null)
      {
        isEmTarget = true;
      }
    }
    catch (SQLException e)
    {
      s_logger.warn("SQLException in checking isEmTarget for " + targetName, e);
    }
    catch (JamConException e)
    {
      s_logger.warn("JamConException in checking isEmTarget for " + targetName, e);
    }
    catch (Exception e)
    {
      s_logger.warn("TargetException in checking isEmTarget for " + targetName, e);
    }
    finally
    {
      if (conn != null)
      {
        DbConnection.release("dict", conn);
      }
    }

    return isEmTarget;
  }

  /**
   * Get all the target names of the given type. Returns null if the targets could not be obtained.
   *
   * @param targetType
   */
  public static List<String> getAllDbTargets(Connection conn, String targetType)
  {
    TargetManager targetManager = TargetManager.getInstance();
    List<String> result = null;
    Collection<TargetInstance> coll = null;
    try
    {
        coll = targetManager.getTargetsByType(conn, targetType);
    }
    catch (TargetException e)
    {
      s_logger.warn("TargetException in getAllDbTargets for " + targetType, e);
    }

    if (coll == null)
    {
      return result;
    }

    result = new ArrayList<String>();
    Iterator iterator = coll.iterator();
    while (iterator.hasNext())
    {
      TargetInstance obj = (TargetInstance) iterator.next();
      result.add(obj.getName());
    }

    return result;
  }

  /**
   * Given the targetName and targetType, query EM and get all info about that target; especially the DB server, SID, Port, etc.
   *
   * @param targetName
   * @param targetType
   * @param conn
   * @return the matching target and credential properties
   */
  public static Map<String, String> getDbTargetProperties(String targetName, String targetType, Connection conn)
  {
    Map<String, String> result = new HashMap<String, String>();
    CallableStatement callableStatement = null;
    ResultSet rs = null;
    try
    {

      // The procedure has seven parameters: the name and type as inputs, then five output cursors.
      // Only cursor 4, the properties, and cursor 7, the credentials, are read.
      callableStatement = conn.prepareCall("{call mgmt_target.get_target_info(?,?,?,?,?,?,?)}");
      // The 1st 2 arguments are IN parameters
      callableStatement.setString(1, targetName);
      callableStatement.setString(2, targetType);

      // Remaining arguments are output cursors
      callableStatement.registerOutParameter(3, oracle.jdbc.OracleTypes.CURSOR);
      // Default and regular properties are output
      callableStatement.registerOutParameter(4, oracle.jdbc.OracleTypes.CURSOR);
      // flat cursor is ignored
      callableStatement.registerOutParameter(5, oracle.jdbc.OracleTypes.CURSOR);
      // property_nc is ignored
      callableStatement.registerOutParameter(6, oracle.jdbc.OracleTypes.CURSOR);
      // Credential properties are output
      callableStatement.registerOutParameter(7, oracle.jdbc.OracleTypes.CURSOR);

      callableStatement.execute();

      rs = ((OracleCallableStatement) callableStatement).getCursor(4);

      while (rs.next())
      {
        String propertyName = rs.getString(1);
        // Only the names listed in emDbTargetProperties are kept, and the same applies to
        // credentials below. A name found in both cursors keeps the credential value.
        if (propertyName != null && emDbTargetPropertiesPattern.matcher(propertyName).matches())
        {
          result.put(propertyName, rs.getString(2));
        }
      }
      rs.close();
      // credential properties cursor
      rs= ((OracleCallableStatement) callableStatement).getCursor(7);
      while (rs.next())
      {
        String propertyName = rs.getString(1);
        if (propertyName != null && emDbTargetCredsPropertiesPattern.matcher(propertyName).matches())
        {
          result.put(propertyName, rs.getString(2));
        }
      }

      rs.close();

      callableStatement.close();
    }
    catch (SQLException e)
    {
      s_logger.warn(e.getMessage(), e);
    }
    finally
    {
      try
      {
        if (rs != null)
          rs.close();
      }
      catch (SQLException e)
      {} // Ignore

      try
      {
        if (callableStatement != null)
          callableStatement.close();
      }
      catch (SQLException e)
      {} // Ignore
    }

    return result;
  }

  /**
   * Builds a 13-character base-32 id from the MD5 of the text plus a trailing NUL. Bytes 12 to 15
   * and byte 8 make 40 bits, giving 8 digits; bytes 9 to 11 make 24 bits, giving 5 digits with the
   * top bit always zero. Null or text that is one character or less after trimming returns "0".
   */
  public static String sqlText2sqlId(String stmt) throws Exception
  {

    if (stmt != null && !"".equals(stmt.trim()) && stmt.trim().length() > 1)
    {
      //append null to avoid blank string
      stmt = stmt + (char) 0;

      byte[] bytesOfMessage = stmt.getBytes("utf8");
      MessageDigest md = MessageDigest.getInstance("MD5");
      byte[] b = md.digest(bytesOfMessage);
      long val_msb = 0;
      long val_lsb = 0;
      val_msb = (val_msb * 256) + (b[11] & 0xff);
      val_msb = (val_msb * 256) + (b[10] & 0xff);
      val_msb = (val_msb * 256) + (b[9] & 0xff);
      val_lsb = (val_lsb * 256) + (b[8] & 0xff);
      val_lsb = (val_lsb * 256) + (b[15] & 0xff);
      val_lsb = (val_lsb * 256) + (b[14] & 0xff);
      val_lsb = (val_lsb * 256) + (b[13] & 0xff);
      val_lsb = (val_lsb * 256) + (b[12] & 0xff);
      String result = "";
      for (int i = 1; i <= 8; i++)
      {
        // The low digit is taken first and prepended, so the result reads most significant digit
        // first.
        result = alphabet.substring((int) (val_lsb % 32), (int) (val_lsb % 32) + 1) + result;
        val_lsb = (val_lsb / 32);
      }
      for (int i = 9; i <= 13; i++)
      {
        result = alphabet.substring((int) (val_msb % 32), (int) (val_msb % 32) + 1) + result;
        val_msb = (val_msb / 32);
      }
      return result;
    }
    else
    {
      return "0";
    }
  }

  /**
   * Returns the last four MD5 bytes, read from byte 15 down to 12, as an unsigned value from 0 to
   * 2^32-1. Input that is null or one character or less after trimming returns 0.
   */
  public static long sqlText2sqlHash(String stmt) throws Exception
  {

    if (stmt != null && !"".equals(stmt.trim()) && stmt.trim().length() > 1)
    {
      //append null to avoid blank string
      stmt = stmt + (char) 0;
      byte[] bytesOfMessage = stmt.getBytes("utf8");
      MessageDigest md = MessageDigest.getInstance("MD5");
      byte[] b = md.digest(bytesOfMessage);
      long val_msb = 0;
      int len = b.length;
      len--;
      val_msb = (val_msb * 256) + (b[len] & 0xff);
      len--;
      val_msb = (val_msb * 256) + (b[len] & 0xff);
      len--;
      val_msb = (val_msb * 256) + (b[len] & 0xff);
      len--;
      val_msb = (val_msb * 256) + (b[len] & 0xff);

      return val_msb;
    }
    else
    {
      return 0;
    }
  }
}
