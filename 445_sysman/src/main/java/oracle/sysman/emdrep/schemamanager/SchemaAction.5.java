package oracle.sysman.emdrep.schemamanager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;

import oracle.sysman.assistants.common.dbutil.ErrorListener;
import oracle.sysman.core.sec.config.omr.SecureOMRConfig;

/**
 * Base class for the schema operations; it shares connection lookup, session schema and edition
 * switching, and the pre-drop and pre-upgrade checks, all driven by the params map.
 */
public abstract class SchemaAction implements ErrorListener {
  protected enum LogLevel {
    INFO, WARN, ERROR, DEBUG  
  }
  
  
  protected Map<Object, Object> params = null;

  
  /**
   * Any non-ignorable error is treated as fatal, and false is always returned.
   */
  @Override
  public boolean handleNonIgnorableError(final String[] messages)
  {
    handleFatalError(messages);
    return false;
  }

  /**
   * CREATE becomes a dry run only when DRY_RUN is the string "TRUE" in any case; ADD_PLUGIN reuses
   * the upgrade action and the two resume modes differ only in the skip flag. Unknown actions give
   * null, so callers must check the result.
   */
  public static SchemaAction getSchemaAction(final EMSchemaManager.Action action,
      final Map<Object, Object> params) throws ConnectionException {
    switch (action) {
    case CREATE:
      if ("TRUE".equalsIgnoreCase((String) params.get(
          EMSchemaConstants.Property.DRY_RUN))) {
        return new SchemaDryRunAction(params);
      } else {
        return new SchemaCreationAction(params);
      }
    case DROP:
      return new SchemaDropAction(params);
    case UPGRADE:
      return new SchemaUpgradeAction(params);
    case PREUPGRADE:
      return new SchemaPreUpgradeAction(params);
    case REVERT_PREUPGRADE:
      return new SchemaRevertPreUpgradeAction(params);
    case OUTOFBOX:
      return new SchemaOutofboxAction(params);
    case ADD_PLUGIN:
      return new SchemaUpgradeAction(params);
    case RESUME_SKIP:
      return new SchemaResumeAction(params, true);
    case RESUME_RETRY:
      return new SchemaResumeAction(params, false);
    case MY_ORACLE_SUPPORT:
      return new SchemaMyOracleSupportAction(params);
    case TRANSX:
      return new SchemaTransxAction(params);
    case FEIGN:
      return new SchemaFeignAction(params);
    case PLUGINPURGE:
      return new SchemaPluginPurgeAction(params);
    case EBRIFY:
      return new SchemaEBRAction(params);
    default:
      return null;
    }
  }

  /**
   * Close errors are ignored so cleanup in finally blocks cannot hide the original exception.
   */
  protected static void closeResultSet(final ResultSet rs) {
    if (rs != null) {
      try {
        rs.close();
      } catch (SQLException e) {
      }
    }
  }

  protected static void closeStatement(final Statement stmt) {
    if (stmt != null) {
      try {
        stmt.close();
      } catch (SQLException e) {
      }
    }
  }

  protected boolean setSessionCurrentSchema(boolean runAsReposUser) {
    boolean isSet = false;
    String reposUser = null;

    // A configured repository user name takes precedence; only when it is absent is the owner of
    // the EM_UPGRADE_UTIL package looked up in dba_objects.
    if (getStringProperty(EMSchemaConstants.Property.EM_REPOS_USER_NAME) != null) {
      reposUser = getStringProperty(EMSchemaConstants.Property.EM_REPOS_USER_NAME);
    } else {
      Statement stmt = null;
      ResultSet rs = null;

      try {
       // cn only gates whether the lookup runs: with runAsReposUser it checks REPOS_CONNECTION,
       // yet the query below always runs on CONNECTION.
       Object cn = params.get(EMSchemaConstants.Property.CONNECTION);
       if (runAsReposUser) {
         cn = (Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION);
       }

        if (cn != null) {
          Connection con = null;

          if (runAsReposUser == false) {
            con = (Connection) params.get(EMSchemaConstants.Property.CONNECTION);
          } else {
            con = (Connection) params.get(EMSchemaConstants.Property.CONNECTION);
          }
          stmt = con.createStatement();
          rs =
              stmt.executeQuery("SELECT owner from dba_objects WHERE object_name = 'EM_UPGRADE_UTIL' AND object_type = 'PACKAGE'");
          // If no such package exists reposUser stays null, and setSessionSchema then returns
          // false without touching the session.
          if (rs != null && rs.next()) {
            reposUser = rs.getString(1);
          }
        }
      } catch (SQLException e) {
        // A failed lookup is logged, not thrown; reposUser stays null so the schema switch below
        // is skipped.
        log("Cannot get package owner:" + e.getMessage(), LogLevel.ERROR);
        isSet = false;
      } finally {
        closeStatement(stmt);
        closeResultSet(rs);
      }
    }

    // When runAsReposUser is true the schema is never switched and the method returns false, even
    // if the owner was found.
    try {
      if (runAsReposUser == false) {
        isSet = setSessionSchema(reposUser);
      }
    } catch (SQLException e) {
      isSet = false;
      log("Cannot set session to current user " + reposUser + ":" +
          e.getMessage(), LogLevel.ERROR);
    }

    return isSet;
  }
  
  
  /**
   * The runAsReposUser flag is not used; the session is always switched to the USER_NAME property.
   */
  protected boolean setSessionDBASchema(boolean runAsReposUser) {
    boolean isSet = false;

    try {
      isSet =
          setSessionSchema(getStringProperty(EMSchemaConstants.Property.USER_NAME));
    } catch (SQLException e) {
      isSet = false;
      log("Cannot set session to DBA " +
          getStringProperty(EMSchemaConstants.Property.USER_NAME) + ":" + e.getMessage(),
          LogLevel.ERROR);
    }

    return isSet;
  }

  private boolean setSessionSchema(String user) throws SQLException {
    boolean isSet = false;
    String reposUser = user;

    // The user name is concatenated into the ALTER SESSION text, so it must be non-null, non-empty
    // and pass isValidUser before anything is executed; otherwise the result is false and nothing
    // runs.
    if (reposUser != null && reposUser.length() > 0 && isValidUser(reposUser)) {
      Statement stmt = null;

      try {
        // With no CONNECTION in params nothing is executed and the result stays false, even for a
        // valid user.
        if (params.get(EMSchemaConstants.Property.CONNECTION) != null) {
          Connection con = (Connection) params.get(EMSchemaConstants.Property.CONNECTION);
          stmt = con.createStatement();

          stmt.execute("alter session set current_schema=" + reposUser);
          isSet = true;
        }      } catch (SQLException e) {
        // Rethrown unchanged so callers see the driver error; the finally block still closes the
        // statement first.
        throw e;
      } finally {
        closeStatement(stmt);
      }
    } else {
      isSet = false;
    }

    return isSet;
  }
  
  /**
   * Any SQLException from setting or reading the edition reaches the caller; the true result means
   * both statements ran, whatever name was read back.
   */
  protected boolean setSessionEdition(String editionName, Connection con) throws SQLException
  {
    boolean isSet = false;
    Statement stmt = null;
    PreparedStatement stmtp = null;
    String sessEdition = null;
    ResultSet rs = null;
    try {
      stmt = con.createStatement();
      // The edition name is concatenated into the statement text, so callers must pass a plain
      // identifier.
      stmt.execute("ALTER SESSION SET EDITION ="+editionName);
      stmtp = con.prepareStatement("SELECT SYS_CONTEXT('USERENV', 'CURRENT_EDITION_NAME') FROM DUAL");
      rs = stmtp.executeQuery();
      if (rs.next())
      {
        sessEdition = rs.getString(1);
      }
      System.out.println(" done set session edition = "+ sessEdition);
      isSet = true;
    }
    catch (SQLException e) {
      throw e;
    }
    finally {
      closeStatement(stmt);
      closeStatement(stmtp);
    }
    return isSet;
  }

  /**
   * Returns true when DBA_USERS holds a user whose name equals the given one in upper case, so
   * case in the argument does not matter.
   */
  private boolean reposUserExists(String reposUser, boolean transxAction) throws SQLException {
    log("check if repos user exists..", LogLevel.INFO);
    boolean result = false;
    Connection con = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      //for transx, CONN is dropped, so use REPOS_CON
      if (transxAction) {
        con = (Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION);
        if (con == null) //create sysman connection in case non exists
        {
          log("REPOS_CONN is null in check repos user... creating new one", LogLevel.INFO);
          SecureOMRConfig sslConfig = (SecureOMRConfig)getObjectProperty(EMSchemaConstants.Property.SSL_CONFIG);
          con =
                EMSchemaManager.getConnection("oracle.jdbc.driver.OracleDriver",
                                              getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),
                                              getStringProperty(EMSchemaConstants.Property.EM_REPOS_USER_NAME),
                                              getStringProperty(EMSchemaConstants.Property.EM_REPOS_USER_PASSWORD),
                                              null,
                                              getStringProperty(EMSchemaConstants.Property.ORACLE_HOME),
                                              "TRUE", sslConfig);
          if ( con != null ) 
          params.put(EMSchemaConstants.Property.REPOS_CONNECTION, con);
        } else {
          log("REPOS_CONN is found for checking for repos user... using it", LogLevel.INFO);
        }
      } else {
        if (params.get(EMSchemaConstants.Property.CONNECTION) != null) {
                     log("found connection for DB user", LogLevel.INFO);
                    con = (Connection) params.get(EMSchemaConstants.Property.CONNECTION);
                } else { 
                     log("CONNECTION is null in check repos user... creating new one", LogLevel.INFO);
                     log("conn-str: "+getStringProperty(EMSchemaConstants.Property.CONNECT_STRING), LogLevel.INFO);
                     log("db-user: "+getStringProperty(EMSchemaConstants.Property.USER_NAME), LogLevel.INFO);
                     log("db-pass: ********", LogLevel.INFO);
                     log("db-role: "+getStringProperty(EMSchemaConstants.Property.USER_ROLE), LogLevel.INFO);
                     log("oracle-home: "+getStringProperty(EMSchemaConstants.Property.ORACLE_HOME), LogLevel.INFO);
                 SecureOMRConfig sslConfig = (SecureOMRConfig)getObjectProperty(EMSchemaConstants.Property.SSL_CONFIG);
                  con =
                        EMSchemaManager.getConnection("oracle.jdbc.driver.OracleDriver",
                                                      getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),
                                                      getStringProperty(EMSchemaConstants.Property.USER_NAME),
                                                      getStringProperty(EMSchemaConstants.Property.PASSWORD),
                                                      getStringProperty(EMSchemaConstants.Property.USER_ROLE),
                                                      getStringProperty(EMSchemaConstants.Property.ORACLE_HOME),
                                                      "TRUE", sslConfig);
                   if ( con != null ) 
                    params.put(EMSchemaConstants.Property.CONNECTION, con);
                   log("created and saved  a new repos conn", LogLevel.INFO);
                 }
      }
      // A null connection gives false rather than an error, so callers cannot tell "user missing"
      // from "could not check".
      if (con != null) {
        log("query DB for repos user existence check", LogLevel.INFO);
        stmt = con.prepareStatement("SELECT COUNT(*) FROM DBA_USERS WHERE USERNAME=UPPER(?)");
        stmt.setString(1, reposUser);
        rs = stmt.executeQuery();
        if (rs != null && rs.next()) {
          int count = rs.getInt(1);
          if (count > 0) result = true;
          else
            result = false;
        }
      } else {
        log("query DB for repos user existence check can't not be done for "+reposUser+" , connection is null", LogLevel.INFO);
        result = false;
      }
    } catch (SQLException exception) {
      throw exception;
    } catch (ConnectionException e) {
      log("connection is found null", LogLevel.INFO);
      throw new SQLException("null repos-connection found");
    } finally {
      closeStatement(stmt);
      closeResultSet(rs);
    }
    return result;
  }
  
  /**
   * True only when an object named MGMT_MESSAGES exists under the repository user; a null
   * repository user name is logged and yields false.
   */
  protected boolean checkMGMTTableExists ()  throws SQLException 
  {
    boolean result = false;
    Connection con = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
        //for transx, CONN is dropped, so use REPOS_CON
        con = (Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION);
        
        if (con == null) 
        {
          log("REPOS_CONN is null in check repos user... creating new one", LogLevel.INFO);
          SecureOMRConfig sslConfig = (SecureOMRConfig)getObjectProperty(EMSchemaConstants.Property.SSL_CONFIG);
          con =
                EMSchemaManager.getConnection("oracle.jdbc.driver.OracleDriver",
                                              getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),
                                              getStringProperty(EMSchemaConstants.Property.EM_REPOS_USER_NAME),
                                              getStringProperty(EMSchemaConstants.Property.EM_REPOS_USER_PASSWORD),
                                              null,
                                              getStringProperty(EMSchemaConstants.Property.ORACLE_HOME),
                                              "TRUE", sslConfig);
          if ( con != null ) 
          params.put(EMSchemaConstants.Property.REPOS_CONNECTION, con);
        }
      if (con != null) 
      {
        String reposUser = (String)params.get(EMSchemaConstants.Property.EM_REPOS_USER_NAME);
        if( reposUser != null) {
          String query = "SELECT count(*) FROM dba_objects WHERE object_name='MGMT_MESSAGES' AND owner=?";
          stmt = con.prepareStatement(query);
          stmt.setString(1, reposUser.toUpperCase());
          log("executing: "+query, LogLevel.INFO);
          rs = stmt.executeQuery();
          if (rs != null && rs.next()) 
          {
              int count = rs.getInt(1);
              if (count > 0) result = true; else result = false;
          }
        } else {
          log(EMSchemaConstants.Property.EM_REPOS_USER_NAME+" is null", LogLevel.INFO);
        }
      }
      else 
      {
        log("repos_connection not found for mgmt_messages table check", LogLevel.INFO);
      }
    } catch (SQLException exception) {
      throw exception;
    } catch (ConnectionException e) {
      log("connection is found null", LogLevel.INFO);
      throw new SQLException("null repos-connection found");
    } finally {
      closeStatement(stmt);
      closeResultSet(rs);
    }
    return result;
  }
  
  /**
   * Returns null when nothing is left over; otherwise one line per leftover user, plus a line each
   * for leftover synonyms and tablespaces, e.g. "SYSMAN is not dropped\nsynonyms are not
   * dropped\n".
   */
  protected String assertDropAll() throws SQLException 
  {
    Connection con = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    String dropAllStatus = null;
    
    getStringProperty(EMSchemaConstants.Property.EM_REPOS_USER_NAME);
    
    try {
        con = (Connection) params.get(EMSchemaConstants.Property.CONNECTION);
        
        if (con == null) 
        {
          log("CONNECTION is null in dropall-assert check... creating new one", LogLevel.INFO);
          log("conn-str: "+getStringProperty(EMSchemaConstants.Property.CONNECT_STRING), LogLevel.INFO);
          log("db-user: "+getStringProperty(EMSchemaConstants.Property.USER_NAME), LogLevel.INFO);
          log("db-pass: ********", LogLevel.INFO);
          log("db-role: "+getStringProperty(EMSchemaConstants.Property.USER_ROLE), LogLevel.INFO);
          log("oracle-home: "+getStringProperty(EMSchemaConstants.Property.ORACLE_HOME), LogLevel.INFO);
          SecureOMRConfig sslConfig = (SecureOMRConfig)getObjectProperty(EMSchemaConstants.Property.SSL_CONFIG);
          con =
                EMSchemaManager.getConnection("oracle.jdbc.driver.OracleDriver",
                                              getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),
                                              getStringProperty(EMSchemaConstants.Property.USER_NAME),
                                              getStringProperty(EMSchemaConstants.Property.PASSWORD),
                                              getStringProperty(EMSchemaConstants.Property.USER_ROLE),
                                              getStringProperty(EMSchemaConstants.Property.ORACLE_HOME),
                                              "TRUE", sslConfig);
          if ( con != null ) 
           params.put(EMSchemaConstants.Property.CONNECTION, con);
          log("created and saved  a new repos conn", LogLevel.INFO);
        }
      if (con != null) 
      {
      
      // 1) check if repository schemas still exist
      String[] reposSchemas = new String[]{"SYSMAN_BIP", "SYSMAN_OPSS", "SYSMAN_APM", "SYSMAN_MDS", "SYSMAN", "SYSMAN_RO", "MGMT_VIEW", "MGMT_USER", "CLOUD_ENGINE_USER", "CLOUD_SWLIB_USER"};
        
        // An error while checking users is only logged, so the synonym and tablespace checks still
        // run and the status may miss those users.
        try {
          for (int i = 0; i < reposSchemas.length; i++) {
              if(reposUserExists(reposSchemas[i], false)) {
                log(reposSchemas[i]+" is not dropped", LogLevel.INFO);
                if (dropAllStatus == null)
                  dropAllStatus = reposSchemas[i] +" is not dropped\n";
                else
                  dropAllStatus = dropAllStatus + reposSchemas[i] +" is not dropped\n";
            }
          }
        } catch (SQLException se) {
          log ("found exception in assert check : "+stackTraceToString(se), LogLevel.INFO);
        }
        // 2) check if synonyms pointing to the repository schemas still exist
        stmt =
            con.prepareStatement("SELECT COUNT(*) FROM dba_synonyms WHERE table_owner IN ('SYSMAN', 'SYSMAN_MDS', 'MGMT_VIEW', 'SYSMAN_BIP', 'SYSMAN_APM','BIP', 'SYSMAN_OPSS', 'SYSMAN_RO','CLOUD_ENGINE_USER','CLOUD_SWLIB_USER')");

        rs = stmt.executeQuery();
        if (rs != null && rs.next()) {
          int count = rs.getInt(1);
          if (count > 0) {
            if (dropAllStatus == null)
              dropAllStatus = "synonyms are not dropped\n";
            else
              dropAllStatus = dropAllStatus + "synonyms are not dropped\n";
          }
          // Reassigning stmt and rs drops the first statement and result set without closing them;
          // only the last pair is closed in finally.
          stmt =
              con.prepareStatement("SELECT synonym_name, owner, table_name, table_owner FROM dba_synonyms WHERE table_owner IN ('SYSMAN', 'SYSMAN_MDS', 'MGMT_VIEW', 'SYSMAN_BIP', 'SYSMAN_APM','BIP', 'SYSMAN_OPSS', 'SYSMAN_RO','CLOUD_ENGINE_USER','CLOUD_SWLIB_USER')");
              rs = stmt.executeQuery();
          if (rs != null)
          {
          log("left-over synonyms: ", LogLevel.INFO);
          log("synonym_name       |  owner     |  table_name     |  table_owner", LogLevel.INFO);
            while (rs.next()) {
              String synonym_name = rs.getString(1);
              String owner = rs.getString(2);
              String table_name = rs.getString(3);
              String table_owner = rs.getString(4);
              log(synonym_name+" "+owner+" "+table_name+" "+table_owner,LogLevel.INFO );
            }
          }
        }

        //3) check if tablespace still exist
        stmt =
            con.prepareStatement("SELECT count(*) FROM dba_tablespaces WHERE tablespace_name IN ( " + "'MGMT_AD4J_TS', " +
                                 "'MGMT_ECM_DEPOT_TS' , " + "'MGMT_TABLESPACE')");
        rs = stmt.executeQuery();
        if (rs != null && rs.next()) {
          int count = rs.getInt(1);
          if (count > 0) {
            if (dropAllStatus == null)
              dropAllStatus = "tablespaces are not dropped\n";
            else
              dropAllStatus = dropAllStatus + "tablespaces are not dropped\n";
          }
          stmt =
              con.prepareStatement("select tablespace_name FROM dba_tablespaces WHERE tablespace_name IN ( " +
                                   "'MGMT_AD4J_TS', " + "'MGMT_ECM_DEPOT_TS' , " + "'MGMT_TABLESPACE')");
          rs = stmt.executeQuery();
          if (rs != null)
          {
          log("left-over tablespace: ", LogLevel.INFO);
          log("tablespace_name", LogLevel.INFO);
          
            while (rs.next()) {
              String tablespace_name = rs.getString(1);
              log(tablespace_name,LogLevel.INFO );
            }
          }
        }
      }// end if conn null for dropall
      else 
      {
        log("repos_connection not found for drop-all assert check", LogLevel.INFO);
      }
    } catch (SQLException exception) {
      log("found exception : "+exception.getMessage(), LogLevel.INFO);
      throw exception;
    } catch (ConnectionException e) {
      log("connection is found null", LogLevel.INFO);
      log("found exception : "+e.getMessage(), LogLevel.INFO);
      throw new SQLException ("null repos-connection found");
    } finally {
      closeStatement(stmt);
      closeResultSet(rs);
    }
    log("schema cleanup status: "+dropAllStatus, LogLevel.INFO);
    return dropAllStatus;
  }
  
  
  /**
   * The trace is bracketed and each frame is put on its own line with the platform line separator,
   * e.g. "[java.sql.SQLException: x" NL "at A.b(A.java:1)" NL "]".
   */
  public static String stackTraceToString(Throwable aThrowable) {
    final StringBuilder result = new StringBuilder( "[" );
    result.append(aThrowable.toString());
    final String NEW_LINE = System.getProperty("line.separator");
    result.append(NEW_LINE);

    for(StackTraceElement element : aThrowable.getStackTrace()) {
      result.append(element);
      result.append(NEW_LINE);
    }
    
    result.append("]");
    return result.toString();
  }
  
  
  /**
   * Returns a comma-terminated list of hosts whose console OMS status is UP, e.g. "h1,h2,", or
   * null if none are up, the repository user is not set, or that user does not exist.
   */
  protected String getAllUPOMS(boolean runAsReposUser) throws SQLException 
  {
    Connection con = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
    String allUpOMS = null;
    
    String repoUser = getStringProperty(EMSchemaConstants.Property.EM_REPOS_USER_NAME);
    if (repoUser != null) {
      try {
        // Stops before querying mgmt_oms_states when the repository user is absent, since that
        // table lives in its schema.
        boolean isUserInRepos = reposUserExists(repoUser, false);
        if (!isUserInRepos) {
            log("no "+repoUser+" found; oms up must not be checked", LogLevel.INFO);
            return allUpOMS;
        }
      } catch (SQLException sqle) {
        log("no "+repoUser+" found; oms up must not be checked", LogLevel.INFO);
        log("exception found: "+sqle, LogLevel.INFO);
        throw sqle;
      }  
      try {
        con = (Connection) params.get(EMSchemaConstants.Property.CONNECTION);
        if (con == null) {
          log("CONNECTION is null in check repos user... creating new one", LogLevel.INFO);
          log("conn-str: "+getStringProperty(EMSchemaConstants.Property.CONNECT_STRING), LogLevel.INFO);
          log("db-user: "+getStringProperty(EMSchemaConstants.Property.USER_NAME), LogLevel.INFO);
          log("db-pass: ********", LogLevel.INFO);
          log("db-role: "+getStringProperty(EMSchemaConstants.Property.USER_ROLE), LogLevel.INFO);
          log("oracle-home: "+getStringProperty(EMSchemaConstants.Property.ORACLE_HOME), LogLevel.INFO);
          SecureOMRConfig sslConfig = (SecureOMRConfig)getObjectProperty(EMSchemaConstants.Property.SSL_CONFIG);
          con =
                EMSchemaManager.getConnection("oracle.jdbc.driver.OracleDriver",
                                              getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),
                                              getStringProperty(EMSchemaConstants.Property.USER_NAME),
                                              getStringProperty(EMSchemaConstants.Property.PASSWORD),
                                              getStringProperty(EMSchemaConstants.Property.USER_ROLE),
                                              getStringProperty(EMSchemaConstants.Property.ORACLE_HOME),
                                              "TRUE", sslConfig);
          if ( con != null )
            params.put(EMSchemaConstants.Property.CONNECTION, con);
          log("created and saved  a new repos conn", LogLevel.INFO);
        }

      if (con != null) 
      {
        String reposUser = (String)params.get(EMSchemaConstants.Property.EM_REPOS_USER_NAME);
        if( reposUser != null) {
          // The schema prefix comes from the EM_REPOS_USER_NAME property and is concatenated into
          // the SQL text.
          String query = "SELECT HOST_NAME, STATUS FROM "+getStringProperty(EMSchemaConstants.Property.EM_REPOS_USER_NAME)+".mgmt_oms_states where APPLICATION_TYPE='console'";
          stmt = con.prepareStatement(query);
          log("executing: "+query, LogLevel.INFO);
          rs = stmt.executeQuery();
          if (rs != null )
          {
            while (rs.next()) {
              String omsHost = rs.getString(1);
              String omsStatus = rs.getString(2);
              // A null STATUS would throw NullPointerException here, so the column is assumed to
              // be non-null.
              if (omsStatus.equalsIgnoreCase("UP")) {
                if (allUpOMS == null)
                  allUpOMS = omsHost + ",";
                else
                  allUpOMS = allUpOMS + omsHost + ",";
              }
            }
          }
        } else {
          log(EMSchemaConstants.Property.EM_REPOS_USER_NAME+" is null", LogLevel.INFO);
        }
      }
      else 
      {
        log("repos_connection not found for mgmt_messages table check", LogLevel.INFO);
      }
    } catch (SQLException exception) {
      log("found exception : "+exception.getMessage(), LogLevel.INFO);
      throw exception;
    } catch (ConnectionException e) {
      log("connection is found null", LogLevel.INFO);
      log("found exception : "+e.getMessage(), LogLevel.INFO);
      throw new SQLException ("null repos-connection found");
    } finally {
      closeStatement(stmt);
      closeResultSet(rs);
    }
    log("all Up OMS: "+allUpOMS, LogLevel.INFO);
    return allUpOMS;
    }
    return allUpOMS;
  }

}
