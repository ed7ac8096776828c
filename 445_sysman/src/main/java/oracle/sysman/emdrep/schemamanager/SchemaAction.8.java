package oracle.sysman.emdrep.schemamanager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.assistants.common.dbutil.ErrorListener;
import oracle.sysman.core.sec.config.omr.SecureOMRConfig;

/**
 * Base for schema-manager actions. It shares one cached repository connection through params,
 * using the CONNECTION key, and holds the SQL helpers the actions need.
 */
public abstract class SchemaAction implements ErrorListener
{
  /**
   * Log level.
   */
  protected static enum LogLevel
  {
    INFO, WARN, ERROR, DEBUG;
  }

  /**
   * Parameters have to send to execute
   */
  protected Map<Object, Object> params = null;

  /**
   * Logger to write messages
   */
  protected EMSchemaLogger logger = null;

  /**
   * This path is relative and is appended to the ORACLE_HOME value in
   * getPropertyFromPropertiesFile.
   */
  private static final String propertyPath = File.separator + "sysman" + File.separator + "admin"
      + File.separator + "emdrep" + File.separator + "bin" + File.separator + "RepManager.properties";

  /**
   * Drops every role in roleList that exists in dba_roles, matched case-insensitively. A null or
   * empty list returns "" without touching the database. The returned text is non-empty only when
   * no connection could be obtained. A failed DROP for one role is logged and skipped, not thrown.
   */
  protected String dropGivenRoles(String[] roleList) throws SQLException
  {
    log("check if role exists ...", LogLevel.INFO);
    boolean result = true;
    if (roleList == null || roleList.length == 0)
    {
      return "";
    }

    String dropRoleStatus = "";
    Connection con = null;
    PreparedStatement stmt = null;
    Statement stmt_drop = null;
    ResultSet rs = null;
    boolean dropStatus = false;
    try
    {
      // get connection
      if (params.get(EMSchemaConstants.Property.CONNECTION) != null)
      {
        log("found connection for DB user", LogLevel.INFO);
        con = (Connection) params.get(EMSchemaConstants.Property.CONNECTION);
      }
      else
      {
        log("CONNECTION is null in drop roles... creating new one", LogLevel.INFO);
        // The password is never written to the log; only a fixed mask is logged in its place.
        log("conn-str: " + getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),
            LogLevel.INFO);
        log("db-user: " + getStringProperty(EMSchemaConstants.Property.USER_NAME), LogLevel.INFO);
        log("db-pass: ********", LogLevel.INFO);
        log("db-role: " + getStringProperty(EMSchemaConstants.Property.USER_ROLE), LogLevel.INFO);
        log("oracle-home: " + getStringProperty(EMSchemaConstants.Property.ORACLE_HOME),
            LogLevel.INFO);
        SecureOMRConfig sslConfig = (SecureOMRConfig) getObjectProperty(EMSchemaConstants.Property.SSL_CONFIG);
        con = EMSchemaManager.getConnection("oracle.jdbc.driver.OracleDriver",
            getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),
            getStringProperty(EMSchemaConstants.Property.USER_NAME),
            getStringProperty(EMSchemaConstants.Property.PASSWORD),
            getStringProperty(EMSchemaConstants.Property.USER_ROLE),
            getStringProperty(EMSchemaConstants.Property.ORACLE_HOME), "TRUE", sslConfig);
        if (con != null)
        {
          params.put(EMSchemaConstants.Property.CONNECTION, con); /* save it for future use*/
        }
        log("created and saved  a new repos conn", LogLevel.INFO);

      }

      if (con != null)
      {
        String inClause = prepareInClause(roleList);
        // prepareInClause supplies the placeholders and the closing parenthesis. For example,
        // {"dba_x","r2"} gives "?,?)", so the query ends "in( ?,?)".
        String finalQuery = "SELECT  role FROM dba_roles WHERE upper(role) in( ".concat(inClause);
        stmt = con.prepareStatement(finalQuery);
        log("Query to check for the given roles:" + finalQuery, LogLevel.INFO);
        for (int i = 0; i < roleList.length; i++)
        {
          if (roleList[i] != null && !roleList[i].trim().equals(""))
          {
            // The value is upper-cased to match upper(role) in the query. Placeholder positions
            // follow the array index i.
            stmt.setString( i + 1, roleList[i].toUpperCase() );
          }
        }
        rs = stmt.executeQuery();
        if (rs != null)
        {
          while (rs.next())
          {
            String roleName = rs.getString(1);
            dropStatus = false;
            String roleDropQuery = null;
            log("Role: " + roleName, LogLevel.INFO);

            // Each drop has its own try block, so one failing role does not stop the remaining
            // ones.
            try
            {
              log("drop role  " + roleName, LogLevel.INFO);
              // A role name in DDL cannot be a bind variable, so the name read from dba_roles is
              // formatted into the statement text.
              MessageFormat mfn = new MessageFormat("DROP ROLE  {0}");
              Object[] objArrLockNP =
              { roleName };
              roleDropQuery = mfn.format(objArrLockNP);
              stmt_drop = con.createStatement();
              log("Executing: " + roleDropQuery, LogLevel.INFO);
              dropStatus = stmt_drop.execute(roleDropQuery);
              // The statement is closed after each role. The finally block closes the last one
              // again.
              closeStatement(stmt_drop);
            }
            catch (SQLException ex)
            {
              log("Error occured while dropping role, error:" + ex.getMessage(), LogLevel.INFO);
            }
            catch (Exception exp)
            {
              log("Error occured while dropping role, error:" + exp.getMessage(), LogLevel.INFO);
            }

          }
        }
      }
      else
      {
        log("query DB for role existence check can't not be done, connection is null", LogLevel.INFO);
        dropRoleStatus = dropRoleStatus
            + "query DB for role existence check can't not be done, connection is null \n";
      }
    }
    catch (SQLException exception)
    {
      throw exception;
    }
    catch (ConnectionException e)
    {
      log("connection is found null", LogLevel.INFO);
      throw new SQLException("null repos-connection found");
    }
    finally
    {
      closeStatement(stmt);
      closeStatement(stmt_drop);
      closeResultSet(rs);
    }
    return dropRoleStatus;
  }
  
  /**
   * Deletes the registry entries of the given "comp_name::owner" pairs
   * @param metadataList entries of the form comp_name::owner
   */
  protected String deleteMetadata(String[] metadataList) throws SQLException
  {
    log("Deleting metadata ...", LogLevel.INFO);
    boolean result = true;
    boolean isUserLocked = false;
    String deleteMetadataStatus = "";
    Connection con = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      // get connection
      if (params.get(EMSchemaConstants.Property.CONNECTION) != null)
      {
        log("found connection for DB user", LogLevel.INFO);
        con = (Connection) params.get(EMSchemaConstants.Property.CONNECTION);
      }
      else
      {
        log("CONNECTION is null in drop public synonym... creating new one", LogLevel.INFO);

        log("conn-str: " + getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),
            LogLevel.INFO);
        log("db-user: " + getStringProperty(EMSchemaConstants.Property.USER_NAME), LogLevel.INFO);
        log("db-pass: ********", LogLevel.INFO);
        log("db-role: " + getStringProperty(EMSchemaConstants.Property.USER_ROLE), LogLevel.INFO);
        log("oracle-home: " + getStringProperty(EMSchemaConstants.Property.ORACLE_HOME),
            LogLevel.INFO);
        SecureOMRConfig sslConfig = (SecureOMRConfig) getObjectProperty(EMSchemaConstants.Property.SSL_CONFIG);
        con = EMSchemaManager.getConnection("oracle.jdbc.driver.OracleDriver",
            getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),
            getStringProperty(EMSchemaConstants.Property.USER_NAME),
            getStringProperty(EMSchemaConstants.Property.PASSWORD),
            getStringProperty(EMSchemaConstants.Property.USER_ROLE),
            getStringProperty(EMSchemaConstants.Property.ORACLE_HOME), "TRUE", sslConfig);

        if (con != null)
        {
          params.put(EMSchemaConstants.Property.CONNECTION, con); /* save it for future use*/
        }
        log("created and saved  a new repos conn", LogLevel.INFO);

      }

      if (con != null)
      {
        String inClause = prepareInClauseforMetadata(metadataList);
        String finalQuery = "delete from SCHEMA_VERSION_REGISTRY where (comp_name,owner) in ( ".concat(inClause);
        log("Query to delete metadata list:" + finalQuery, LogLevel.INFO);
        stmt = con.prepareStatement(finalQuery);
        // pos counts the placeholders actually bound. It advances separately from i because
        // skipped entries add no placeholders.
        int pos = 0;
        for (int i = 0; i < metadataList.length; i++)
        {
          if (metadataList[i] != null && !metadataList[i].trim().equals(""))
          {
            String[] varArr = metadataList[i].split("::");
            if (varArr.length == 2)
            {
              for (String t : varArr)
              {
                // Each half is trimmed, so "EM :: SYSMAN" binds "EM" and "SYSMAN".
                stmt.setString(pos + 1, t.trim());
                pos++;
              }
            }
          }
        }
        try
        {
          rs = stmt.executeQuery();
          // The commit runs only when the delete succeeded. On an error nothing is committed here.
          con.commit();
        }
        catch (SQLException ex)
        {
          // 942 is the Oracle "table or view does not exist" error, expected when the registry
          // table was never created.
          if (ex.getErrorCode() == 942)
          {
            log("Metadata registry table does not exist, ignoring the error", LogLevel.INFO);
          }
          else
          {
            log("Error occured while deleting metadata, error:" + ex.getMessage(), LogLevel.INFO);
          }
        }
        catch (Exception exp)
        {
          log("Error occured while deleting metadata, error:" + exp.getMessage(), LogLevel.INFO);
        }

      }
      else
      {
        log("query DB for deleting metadata can't not be done, connection is null", LogLevel.INFO);
        deleteMetadataStatus = deleteMetadataStatus
            + "query DB for deleting metadata can't not be done, connection is null \n";
      }

    }
    catch (SQLException exception)
    {
      throw exception;
    }
    catch (ConnectionException e)
    {
      log("connection is found null", LogLevel.INFO);
      throw new SQLException("null repos-connection found");
    }
    finally
    {
      closeStatement(stmt);
      closeResultSet(rs);
    }

    return deleteMetadataStatus;

  }
  /**
   * Returns one "?" per non-blank value, separated by commas and followed by ")". For example,
   * {"a","b","c"} gives "?,?,?)". A null or empty array gives null.
   */
  private String prepareInClause(String[] valList)
  {
    StringBuilder inClause = new StringBuilder();
    String resStr = null;
    if (valList != null && valList.length > 0)
    {
      for (int i = 0; i < valList.length; i++)
      {
        if (valList[i] != null && !valList[i].trim().equals(""))
        {
          inClause.append('?');
          if (i != valList.length - 1)
          {
            inClause.append(',');
          }
        }
      }
      inClause.append(')');
      resStr = inClause.toString();
      log("Prepared in clause" + resStr, LogLevel.INFO);
    }
    return resStr;
  }
  /**
   * Returns one "(?,?)" per entry that splits on "::" into two parts, joined by commas and
   * followed by ")". For example, {"A::B","C::D"} gives "(?,?),(?,?))". A null or empty array
   * gives null.
   */
  private String prepareInClauseforMetadata(String[] valList)
  {
    StringBuilder inClause = new StringBuilder();
    String resStr = null;
    if (valList != null && valList.length > 0)
    {
      for (int i = 0; i < valList.length; i++)
      {
        if (valList[i] != null && !valList[i].trim().equals(""))
        {
          String[] valArr = valList[i].split("::");
          if (valArr.length == 2)
          {
            inClause.append("(");
            inClause.append('?');
            inClause.append(",");
            inClause.append('?');
            inClause.append(")");
          }
          if (i != valList.length - 1)
          {
            inClause.append(',');
          }
        }
      }
      inClause.append(')');
      resStr = inClause.toString();
      log("Prepared in clause" + resStr, LogLevel.INFO);
    }
    return resStr;
  }
  
  /**
   * Returns true when the repository user has at least one session not marked KILLED on any
   * instance. gv$session covers all RAC instances. When such sessions exist, their details are
   * also dumped. The result is false when the user name or the connection is missing.
   */
  protected boolean checkIfOMSUp() throws SQLException
  {
    Connection con = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    boolean result = false;
    try
    {
      con = (Connection) params.get(EMSchemaConstants.Property.CONNECTION);
      if (con == null)
      {
        log("CONNECTION is null in check repos user... creating new one", LogLevel.INFO);
        log("conn-str: " + getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),
            LogLevel.INFO);
        log("db-user: " + getStringProperty(EMSchemaConstants.Property.USER_NAME), LogLevel.INFO);
        log("db-pass: ********", LogLevel.INFO);
        log("db-role: " + getStringProperty(EMSchemaConstants.Property.USER_ROLE), LogLevel.INFO);
        log("oracle-home: " + getStringProperty(EMSchemaConstants.Property.ORACLE_HOME),
            LogLevel.INFO);
        SecureOMRConfig sslConfig = (SecureOMRConfig) getObjectProperty(EMSchemaConstants.Property.SSL_CONFIG);
        con = EMSchemaManager.getConnection("oracle.jdbc.driver.OracleDriver",
            getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),
            getStringProperty(EMSchemaConstants.Property.USER_NAME),
            getStringProperty(EMSchemaConstants.Property.PASSWORD),
            getStringProperty(EMSchemaConstants.Property.USER_ROLE),
            getStringProperty(EMSchemaConstants.Property.ORACLE_HOME), "TRUE", sslConfig);
        if (con != null)
        {
          params.put(EMSchemaConstants.Property.CONNECTION, con); /* save it for future use*/
        }
        log("created and saved  a new repos conn", LogLevel.INFO);

      } // con is null

      if (con != null)
      {
        String reposUser = (String) params.get(EMSchemaConstants.Property.EM_REPOS_USER_NAME);
        if (reposUser != null)
        {
          stmt = con
              .prepareStatement("SELECT count(1) FROM gv$session WHERE status NOT IN('KILLED') AND upper(username) = ? ");
          log("Checking if OMS is up ", LogLevel.INFO);
          stmt.setString(1, reposUser.toUpperCase());
          rs = stmt.executeQuery();
          if (rs != null && rs.next())
          {
            int sessionCount = rs.getInt(1);
            if (sessionCount > 0)
            {
              result = true;
              log("There are " + sessionCount + " active sessions ", LogLevel.INFO);
              dumpActiveSessionDetails();
            }
          }
        }
        else
        {
          log(EMSchemaConstants.Property.EM_REPOS_USER_NAME + " is null", LogLevel.INFO);
        }

      }
      else
      {
        log("repos_connection not found for OMS Up check", LogLevel.INFO);
      }

    }
    catch (SQLException exception)
    {
      log("found exception : " + exception.getMessage(), LogLevel.INFO);
      throw exception;
    }
    catch (ConnectionException e)
    {
      log("connection is found null", LogLevel.INFO);
      log("found exception : " + e.getMessage(), LogLevel.INFO);
      throw new SQLException("null repos-connection found");
    }
    finally
    {
      closeStatement(stmt);
      closeResultSet(rs);
    }

    log("OMS UP check status: " + result, LogLevel.INFO);

    return result;
  }

  /**
   * Returns the last recorded upgrade phase. It returns NULL when no connection is cached or when
   * the EM_UPGRADE_UTIL package does not exist in the repository owner's schema. With
   * runAsReposUser, the REPOS_CONNECTION entry is used instead of CONNECTION.
   */
  protected EMSchemaConstants.UpgradePhase getPhase(boolean runAsReposUser) throws SQLException
  {
    EMSchemaConstants.UpgradePhase phase = EMSchemaConstants.UpgradePhase.NULL;
    Connection con = null;
    CallableStatement stmt = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try
    {
      if (params.get(EMSchemaConstants.Property.CONNECTION) != null)
      {
        con = (Connection) params.get(EMSchemaConstants.Property.CONNECTION);
        if (runAsReposUser)
        { // use the repository owner's connection
          con = (Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION);
        }
        // The existence check runs first, so calling em_upgrade_util on a fresh repository does
        // not raise an error.
        pstmt = con
            .prepareStatement("SELECT count (1) from dba_objects WHERE object_name = upper(?) AND object_type = upper(?) AND owner = upper (?)");
        pstmt.setString(1, "EM_UPGRADE_UTIL");
        pstmt.setString(2, "PACKAGE");
        pstmt.setString(3, getStringProperty(EMSchemaConstants.Property.EM_REPOS_USER_NAME));
        rs = pstmt.executeQuery();

        int count = 0;
        if (rs != null && rs.next())
        {
          count = rs.getInt(1);
        }
        // without the EM_UPGRADE_UTIL package no phase has been recorded yet
        if (count != 0)
        {
          stmt = con.prepareCall("BEGIN ? := em_upgrade_util.get_last_phase(); end;");
          stmt.registerOutParameter(1, Types.INTEGER);
          // em_upgrade_util is called unqualified. The session schema is switched just before the
          // call and switched back right after it.
          setSessionCurrentSchema(runAsReposUser);
          stmt.execute();
          // getUpgradePhase maps the integer returned by the PL/SQL function to the enum.
          phase = EMSchemaConstants.UpgradePhase.getUpgradePhase(stmt.getInt(1));
          setSessionDBASchema(runAsReposUser);
        }
      }

    }
    catch (SQLException exception)
    {
      throw exception;
    }
    finally
    {
      closeResultSet(rs);
      closeStatement(stmt);
      closeStatement(pstmt);
    }
    log("Last Phase was:" + phase, LogLevel.INFO);
    return phase;
  }

  /**
   * Returns last status of schema upgrade from EM_UPGRADE_UTIL
   * @return UpgradeStatus : the last status
   * @throws SQLException
   */
  protected EMSchemaConstants.UpgradeStatus getStatus(boolean runAsReposUser) throws SQLException
  {
    EMSchemaConstants.UpgradeStatus state = EMSchemaConstants.UpgradeStatus.NULL;
    Connection con = null;
    PreparedStatement pstmt = null;
    CallableStatement stmts = null;
    ResultSet rs = null;
    try
    {
      if (params.get(EMSchemaConstants.Property.CONNECTION) != null)
      {
        con = (Connection) params.get(EMSchemaConstants.Property.CONNECTION);
        if (runAsReposUser)
        { // use the repository owner's connection
          con = (Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION);
        }
        pstmt = con
            .prepareStatement("SELECT count (1) from dba_objects WHERE object_name = upper(?) AND object_type = upper(?) AND owner = upper (?)");
        pstmt.setString(1, "EM_UPGRADE_UTIL");
        pstmt.setString(2, "PACKAGE");
        pstmt.setString(3, getStringProperty(EMSchemaConstants.Property.EM_REPOS_USER_NAME));
        rs = pstmt.executeQuery();
        int count = 0;
        if (rs != null && rs.next())
        {
          count = rs.getInt(1);
        }
        // without the EM_UPGRADE_UTIL package no status has been recorded yet
        if (count != 0)
        {
          setSessionCurrentSchema(runAsReposUser);
          stmts = con.prepareCall("BEGIN ? := em_upgrade_util.get_last_status(); end;");
          stmts.registerOutParameter(1, Types.INTEGER);
          stmts.execute();
          setSessionDBASchema(runAsReposUser);
          state = EMSchemaConstants.UpgradeStatus.getUpgradeStatus(stmts.getInt(1));
        }
      }
    }
    catch (SQLException exception)
    {
      throw exception;
    }
    finally
    {
      closeResultSet(rs);
      closeStatement(stmts);
      closeStatement(pstmt);
    }
    log("Last Status:" + state, LogLevel.INFO);
    return state;
  }

  /**
   * Logs and prints the active sessions of the repository user
   * @throws SQLException
   */
  protected void dumpActiveSessionDetails() throws SQLException
  {
    Connection con = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      con = (Connection) params.get(EMSchemaConstants.Property.CONNECTION);
      if (con == null)
      {
        log("CONNECTION is null in getActiveSessionDetails... creating new one", LogLevel.INFO);
        log("conn-str: " + getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),
            LogLevel.INFO);
        log("db-user: " + getStringProperty(EMSchemaConstants.Property.USER_NAME), LogLevel.INFO);
        log("db-pass: ********", LogLevel.INFO);
        log("db-role: " + getStringProperty(EMSchemaConstants.Property.USER_ROLE), LogLevel.INFO);
        log("oracle-home: " + getStringProperty(EMSchemaConstants.Property.ORACLE_HOME),
            LogLevel.INFO);
        SecureOMRConfig sslConfig = (SecureOMRConfig) getObjectProperty(EMSchemaConstants.Property.SSL_CONFIG);
        con = EMSchemaManager.getConnection("oracle.jdbc.driver.OracleDriver",
            getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),
            getStringProperty(EMSchemaConstants.Property.USER_NAME),
            getStringProperty(EMSchemaConstants.Property.PASSWORD),
            getStringProperty(EMSchemaConstants.Property.USER_ROLE),
            getStringProperty(EMSchemaConstants.Property.ORACLE_HOME), "TRUE", sslConfig);
        if (con != null)
        {
          params.put(EMSchemaConstants.Property.CONNECTION, con); /* save it for future use*/
        }
        log("created and saved  a new repos conn", LogLevel.INFO);

      } // con is null

      if (con != null)
      {
        String reposUser = (String) params.get(EMSchemaConstants.Property.EM_REPOS_USER_NAME);
        if (reposUser != null)
        {
          stmt = con
              .prepareStatement("SELECT inst_id,sid,username,status,program FROM gv$session WHERE status NOT IN('KILLED') AND upper(username) = ? ");
          stmt.setString(1, reposUser.toUpperCase());
          rs = stmt.executeQuery();
          StringBuffer sb = new StringBuffer();

          //preparing the details string from the ResultSet
          while (rs.next())
          {
            // Column names come from the result metadata, so the labels follow the SELECT list.
            ResultSetMetaData md = rs.getMetaData();
            int colCount = md.getColumnCount();
            for (int i = 1; i <= colCount; i++)
            {
              sb.append(md.getColumnName(i) + ":" + rs.getString(i) + " ");
            }
            sb.append("\n");
          }

          log("Session Details:\n" + sb.toString(), LogLevel.INFO);
          System.out.println("Following active sessions found to Oracle Cloud Control repositories:\n"+sb.toString());

        }
        else
        {
          log(EMSchemaConstants.Property.EM_REPOS_USER_NAME + " is null", LogLevel.INFO);
        }

      }
      else
      {
        log("repos_connection not found for mgmt_messages table check", LogLevel.INFO);
      }

    }
    catch (SQLException exception)
    {
      log("found exception : " + exception.getMessage(), LogLevel.INFO);
      throw exception;
    }
    catch (ConnectionException e)
    {
      log("connection is found null", LogLevel.INFO);
      log("found exception : " + e.getMessage(), LogLevel.INFO);
      throw new SQLException("null repos-connection found");
    }
    finally
    {
      closeStatement(stmt);
      closeResultSet(rs);
    }
  }

  /**
   * Checks, case-insensitively, whether the string contains a password-like
   * keyword such as password, passwd or pwd
   * 
   * @param inStr
   * @return true if a password-like keyword is found, false otherwise or for a null string
   */
  public boolean isMaskRequired(String inStr)
  {
    if (inStr == null)
    {
      return false;
    }
    // The pattern is case-insensitive, including the character class, and matches the whole
    // string. It accepts forms such as PASSWORD, PASSWD, PWD, PASS_WORD or pass-word anywhere in
    // the text. At most one non-alphanumeric separator is allowed before W.
    Pattern pt = Pattern.compile("(?i).*PA{0,1}S{0,2}[^A-Z0-9]{0,1}WO{0,1}R{0,1}D.*");
    Matcher matcher = pt.matcher(inStr);
    return matcher.matches();

  }

  /**
   * Replaces everything from a password-like keyword to the end of the string with the given mask
   * @param inStr
   * @param maskStr
   * @return masked string if the regex matches, else the string as it was received
   */
  public String getMaskedString(String inStr, String maskStr)
  {
    if (inStr == null)
    {
      return inStr;
    }
    // Everything from the keyword to the end of the string is replaced. For example, "user=a
    // password=b" with mask "***" gives "user=a ***". replaceAll treats '$' and '\' in maskStr as
    // replacement syntax.
    String resStr = inStr.replaceAll("(?i)PA{0,1}S{0,2}[^A-Z0-9]{0,1}WO{0,1}R{0,1}D.*", maskStr);
    return resStr;
  }

  /**
   * Reads propName from RepManager.properties under ORACLE_HOME. It returns null when the file is
   * absent or unreadable, or when the key is missing. The value found is written to the log.
   */
  protected String getPropertyFromPropertiesFile(String propName)
  {
    String oh = getStringProperty(EMSchemaConstants.Property.ORACLE_HOME);
    String propertyFilePath = oh + propertyPath;
    Properties pro = new Properties();
    File propertiesFile = new File(propertyFilePath);

    String propValue = null;
    if (propertiesFile.exists())
    {
      try (FileInputStream in = new FileInputStream(propertiesFile))
      {
        pro.load(in);
        propValue = pro.getProperty(propName);
        logger.info(propName+":"+propValue);
      }
      catch (IOException e)
      {
        logger.info("unable to read  the  RepManager.properties file ");
      }
    }
    return propValue;
  }
}
