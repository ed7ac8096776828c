/*
 * Points a database target's redo at one or more recovery appliance targets, as one job-procedure
 * step driven by execute. execute reads the database target, its credentials and its scalar
 * properties, and opens a connection. For roles that mention neither primary nor standby, it then
 * updates LOG_ARCHIVE_CONFIG through updateLogArchiveConfig. updateLogArchiveDest then picks
 * destination ids, writes each LOG_ARCHIVE_DEST_n through setLAD, can set REDO_TRANSPORT_USER, and
 * for a Primary role runs a generated PL/SQL block that creates or alters each transport user. The
 * setupConfig field is filled in execute and read in updateLogArchiveDest, so execute must run
 * first.
 */
package oracle.sysman.emo.util.rec.am;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBMSOutput;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.ha.lad.LogArchConfig;
import oracle.sysman.emo.util.ha.lad.LogArchDest;
import oracle.sysman.emo.util.rec.RecUtils;

/**
 * This class handles the Log Archive Destination config step including the
 * configuration of redo transport user. The tasks consist of:
 * 1. Set LOG_ARCHIVE_CONFIG and the LOG_ARCHIVE_DEST_N parameters pointing to the
 *    recovery appliance databases.
 * 2. Set the redo_transport_user if requested.
 * 3. Create a redo transport user with the SYSOPER privilege,
 *    or change the password of the existing one.
 */
public class RedoConfiguration extends BaseDP implements Function
{
  /** Private logger to be used during the operation */
  private final static EMLogger m_logger = new EMLogger(RedoConfiguration.class);

  /**
   * The bound value is one more than the number of ids wanted, because rownum < n yields at most
   * n-1 rows. Only INACTIVE destinations are returned.
   */
  private static final String GET_FIRST_AVAIL_DEST = "select * from (select dest_id from v$archive_dest where status='INACTIVE') where rownum < ?";
  /**
   * Matches a destination either by its exact service string or by DB_UNIQUE_NAME compared
   * case-insensitively, so a destination already pointing at the appliance is reused.
   */
  private static final String GET_EXISTING_DEST = "select dest_id from v$archive_dest where destination=? or lower(DB_UNIQUE_NAME)=lower(?)";
  private static final String GET_REDO_TRANSPORT_USER = "select value from v$parameter where name='redo_transport_user'";
  /**
   * The user name is appended to this text rather than bound, so setRTUser first passes it through
   * assertSimpleSqlName.
   */
  private static final String SET_REDO_TRANSPORT_USER = "ALTER SYSTEM SET REDO_TRANSPORT_USER=";
  /**
   * DBMS_ASSERT.SIMPLE_SQL_NAME returns its input when it is a valid simple SQL name and raises an
   * error otherwise.
   */
  private static final String ASSERT_SIMPLE_SQL_NAME = "select DBMS_ASSERT.SIMPLE_SQL_NAME(?) from dual";

  /**
   * Value of the SETUP_CONFIGURATION job variable. In updateLogArchiveDest, "SPECIFIED_DB_DG"
   * makes a Primary role create transport users even when SET_REDO_TRANSPORT_USER is not true.
   */
  String setupConfig;
  

  /**
   * A null arglist or a null first argument does no work beyond writing the header and footer. The
   * IllegalArgumentException thrown for a non-Target argument is caught by the generic catch
   * below, logged, written to output and rethrown as ProcedureException, like every SQL or runtime
   * failure. The method always returns null on success.
   */
  public Object execute(ExecutionContext execContext, Object[] arglist)
      throws ProcedureException {
    m_logger.debug("RedoConfiguration:execute()");
    setExecutionContext(execContext);
    EMConnection targetConn = null;
    ExecutionData execData = execContext.getExecutionData();
    // This read sits outside the try block, so a failure here skips the header, the footer and the
    // ERROR_SETTING_LAD_REDO output.
    setupConfig = ((ScalarValue)execData.getVariable("SETUP_CONFIGURATION").getValue()).getActualValue();
    try {
      writeOutput(RecUtils.getHeader());

      if (arglist != null) {
      if(arglist[0] != null && !(arglist[0] instanceof Target)) {
        m_logger.error("RedoConfiguration:execute() Insufficient number of arguments or invalid arguments passed.");
        throw new IllegalArgumentException(m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
      }

      Target dbTarget = (Target)arglist[0];
      if (dbTarget != null) {
        m_logger.debug("RedoConfiguration:execute() target="+dbTarget.getName());
        String targetName=null;
        String targetType=null;

        // get Target Name and Type
        targetName = dbTarget.getName();
        targetType = dbTarget.getType();

        Map credsMap = dbTarget.getCredentials();
        // get the database credentials from the credentials map.
        EMCredentialReference dbCredRef = (EMCredentialReference)credsMap.get("dbCreds");

        if (dbCredRef != null) {
          // A credential-set reference is bound to this target's name and type before the
          // connection is created from it.
          if (dbCredRef.getCredReferenceType() ==
              EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
                EMCredentialReferenceForCredSet credRefSet =
                (EMCredentialReferenceForCredSet)dbCredRef;
                credRefSet.setTargetName(targetName, targetType);
            }
        } else {
          m_logger.debug("RedoConfiguration:execute() unable to retrieve db credentials");
        }

        targetConn = createTargetConnection(targetName, targetType, dbCredRef);

        //Get the role
        String role = getTargetScalarValue(dbTarget, "DB_ROLE");

        //Get the DO_SEND_REDO param value
        String shipRedo = getTargetScalarValue(dbTarget, "DO_SEND_REDO");
        // The role test ignores case: a role containing "primary" or "standby" gets the skip
        // message, and any other role gets the destination message. The same test guards
        // updateLogArchiveConfig below and the destination writes in updateLogArchiveDest.
        if(!role.toLowerCase().contains("primary") &&
                !role.toLowerCase().contains("standby"))
        {
            writeOutput(MessageFormat.format(m_resourceBundle.getString("SET_LOG_ARCHIVE_DEST"),
                    targetName, targetType));
        }
        else
        {
            writeOutput(m_resourceBundle.getString("SET_LOG_ARCHIVE_DEST_SKIP_DG"));
        }

        String clientdbUniqueName = getTargetScalarValue(dbTarget, "DB_UNIQUE_NAME");
        if (!role.toLowerCase().contains("primary") &&
                !role.toLowerCase().contains("standby")) {
            updateLogArchiveConfig(targetConn, dbTarget, clientdbUniqueName);
        }

        String setRedoTransportUser = getTargetScalarValue(dbTarget, "SET_REDO_TRANSPORT_USER");

        // get the DB version
        String version = getTargetScalarValue(dbTarget, "DB_VERSION");

        // Boolean.parseBoolean yields true only for "true" in any case, so null, an empty value or
        // anything else means the transport user parameter is not set.
        updateLogArchiveDest(targetConn, role, dbTarget,
                Boolean.parseBoolean(setRedoTransportUser), version, shipRedo, dbCredRef);
      }
      }

    } catch (SQLException se) {
      m_logger.error("RedoConfiguration.java: SQLException: " + se.getMessage()
                     + " occured while configuring RTU and LADs", se);

      String msg = m_resourceBundle.getString("ERROR_SETTING_LAD_REDO")+se.getMessage();
      writeOutput(msg);
      throw new ProcedureException(msg, se);

    } catch (Exception e) {
      m_logger.error("RedoConfiguration.java: Exception: " + e.getMessage()
                     + " occured while configuring RTU and LADs", e);

      String msg = m_resourceBundle.getString("ERROR_SETTING_LAD_REDO")+e.getMessage();
      writeOutput(msg);
      throw new ProcedureException(msg, e);
    } finally {
      JDBCUtil.close(targetConn);
      writeOutput(RecUtils.getFooter());
    }

    return null;
  }

  /**
   * When the amdbTarget list is missing or empty, the stbyamdbTarget list is used instead. Without
   * a connection or a non-empty list, the method throws IllegalArgumentException, which execute
   * wraps.
   */
  private void updateLogArchiveDest( EMConnection targetConn,String role, Target dbTarget,
                                     boolean setRedoTransportUser, String version, String shipRedo, EMCredentialReference dbCredRef)
  throws EMCredentialException, SQLException {
    m_logger.debug("RedoConfiguration:updateLogArchiveDest()");

    boolean foundExistingDest = false;
    TargetList raTargetList = (TargetList)dbTarget.getProperty("amdbTarget");
    if((raTargetList == null) || (raTargetList.getValues() == null) || (raTargetList.getValues().size() < 1)) {
      //for standby
        raTargetList = (TargetList)dbTarget.getProperty("stbyamdbTarget");
    }
    String maxFailureS = getTargetScalarValue(dbTarget, "MAX_FAILURES");
    // MAX_FAILURES defaults to 3 when it is null, empty or the text "null". For example, "5" gives
    // 5. A non-numeric value throws NumberFormatException, which execute reports.
    int maxFailure = (maxFailureS == null || maxFailureS.isEmpty() || maxFailureS.equalsIgnoreCase("null")) ? 3 : Integer.parseInt(maxFailureS);
    if(targetConn != null && raTargetList != null && (raTargetList.getValues() != null) && (raTargetList.getValues().size() >= 1)) {

      String walletUser = null;
      int destID = 0;
      String walletAlias = null;
      if(raTargetList != null && raTargetList.getValues() != null && raTargetList.getValues().size() > 0) {
        // The wallet user comes only from the first appliance, preferring localAmdbCreds over
        // amdbCreds. That single user goes into every RADetail and into REDO_TRANSPORT_USER.
        EMCredentialReference rcCredRef = raTargetList.getValues().get(0).getCredentials().get("localAmdbCreds");
        if (rcCredRef == null) {
            rcCredRef = raTargetList.getValues().get(0).getCredentials().get("amdbCreds");
        }
        walletUser = ConfigUtil.getDBUsername(rcCredRef);

        if (!role.toLowerCase().contains("primary") &&
                !role.toLowerCase().contains("standby")) {
          //Log Archive Destination parameters setup
          List<Integer> destIds = getAvailableDestIds(targetConn, raTargetList.getValues().size());
          // LinkedHashSet keeps insertion order, which setLADFor121 relies on to pair the first
          // two appliances. RADetail does not override equals, so no entry is merged away.
          Set<RADetail> raDetails = new LinkedHashSet<RADetail>();
          for(Target ra : raTargetList.getValues()) {
            walletAlias = getTargetScalarValue(ra, "RA_CONN_DESC");
            String amdbUniqueName = getTargetScalarValue(ra, "AMDB_UNIQUE_NAME");
            String xptMode    = getTargetScalarValue(ra, "XPT_MODE");
            String group      = getTargetScalarValue(ra, "GROUP");
            String priority   = getTargetScalarValue(ra, "PRIORITY");
            String raMaxFailureS = getTargetScalarValue(ra, "MAX_FAILURES");
            // An appliance's own MAX_FAILURES overrides the database-level value computed above,
            // with the same null, empty and "null" handling.
            int raMaxFailure = (raMaxFailureS == null || raMaxFailureS.isEmpty() || raMaxFailureS.equalsIgnoreCase("null")) ? maxFailure : Integer.parseInt(raMaxFailureS);
            // A matching destination keeps its id. Otherwise the next free id is taken from the
            // list. If the free ids run out, get(0) throws IndexOutOfBoundsException. Ids fetched
            // for appliances that matched an existing destination stay unused.
            destID = getExistingDestId(targetConn, walletAlias, amdbUniqueName);
            boolean isAlreadyExisting = true;
            if(destID == 0) {
              destID = destIds.get(0);
              destIds.remove(0);
              isAlreadyExisting = false;
            }
            raDetails.add(new RADetail(destID, amdbUniqueName, walletAlias, walletUser, isAlreadyExisting, xptMode, group, priority, raMaxFailure));
          }

          // A single appliance is configured alone. When the version comparison returns -1, the
          // pre-12.2 path pairs the first two appliances as main and alternate. Otherwise every
          // appliance gets its own destination.
          if (raDetails.size() == 1) {
            setLAD(targetConn, raDetails.iterator().next(), shipRedo);

          } else if (VersionUtil.compareVersions(targetConn.getDBVersion(), "12.2.0.0.0", 4) == -1) {
            setLADFor121(targetConn, raDetails, shipRedo);

          } else {
            setLADFor122(targetConn, raDetails, shipRedo);
          }
        }

        // This runs for any role, standby included. Only the message written by setRTUser differs.
        if (setRedoTransportUser) {
           setRTUser(targetConn, role, walletUser);
        }

        // Create or update the redo transport users if necessary
        if((setRedoTransportUser || "SPECIFIED_DB_DG".equalsIgnoreCase(setupConfig)) && role.equals("Primary")) {

            List<String> users = new ArrayList<String>();
            List<String> pwds = new ArrayList<String>();

            for(Target ra : raTargetList.getValues()) {
                EMCredentialReference credRef = ra.getCredentials().get("localAmdbCreds");
                if (credRef == null) {
                    credRef = ra.getCredentials().get("amdbCreds");
                }
                String user = ConfigUtil.getDBUsername(credRef);

                // The same RTU_PASSWORD is used for every appliance user. When it is empty, a
                // password is generated from the database credential's password.
                String rtuPwd = getTargetScalarValue(dbTarget, "RTU_PASSWORD");
                if (LangUtil.isEmpty(rtuPwd)) {
                    rtuPwd = ConfigUtil.getDBPassword(dbCredRef);
                    // No password given: derive a new one from the database credential password
                    rtuPwd = RecUtils.generateNewPassword(rtuPwd);
                }

                // A repeated user keeps the password from its first occurrence. users and pwds
                // stay index-aligned, which createRTUser relies on.
                if (!users.contains(user)) {
                    users.add(user);
                    pwds.add(rtuPwd);
                }

            }
            createRTUser(targetConn, version, users, pwds);
        }
      }
    } else {
      m_logger.error("RedoConfiguration:updateLogArchiveDest() Insufficient number of arguments or invalid arguments passed.");
      throw new IllegalArgumentException(m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
    }
  }

  /**
   * Reads only the amdbTarget list, not the standby list. A missing connection, an empty list or a
   * blank client unique name throws IllegalArgumentException.
   */
  private void updateLogArchiveConfig(EMConnection targetConn, Target dbTarget,
                                      String clientdbUniqueName) throws EMCredentialException, SQLException {
    m_logger.debug("RedoConfiguration:updateLogArchiveConfig()");

    TargetList raTargetList =
             (TargetList)dbTarget.getProperty("amdbTarget");
    if (targetConn == null  || raTargetList == null ||
          (raTargetList.getValues() == null) ||
          (raTargetList.getValues().size() < 1) ||
          (clientdbUniqueName == null) ||
          (clientdbUniqueName.length() == 0))

      {
      m_logger.error("RedoConfiguration:updateLogArchiveConfig() Insufficient number of arguments or invalid arguments passed.");
      throw new IllegalArgumentException
                (m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
    }

    // Each name is appended with a leading comma, which substring(1) strips in the message. For
    // example, names A and B give ",A,B", shown as "A,B". The guard above ensures at least one
    // name.
    StringBuilder amdbUNs = new StringBuilder("");
    LogArchConfig lacObject = LogArchConfig.getInstance(targetConn);
    // nodg_config is removed before any names are added. The appliance names are added first, then
    // the client's own unique name, and nothing reaches the database until sync.
    lacObject.removeProperty("nodg_config");
    for(Target ra : raTargetList.getValues()) {
      String amdbUniqueName = getTargetScalarValue(ra, "AMDB_UNIQUE_NAME");
      lacObject.setProperty("dg_config", amdbUniqueName);
      amdbUNs.append(",").append(amdbUniqueName);
    }
    // Trace the auxiliary db unique names
    writeOutput(MessageFormat.format(m_resourceBundle.getString(
                                             "SET_LOG_ARCHIVE_CONFIG"),
                                     amdbUNs.toString().substring(1),
                                     clientdbUniqueName));
    lacObject.setProperty("dg_config", clientdbUniqueName);
    lacObject.sync(targetConn);
    writeOutput(m_resourceBundle.getString("SET_LOG_ARCHIVE_CONFIG_SUCCESS"));
  }

  // Escapes single quotes for use inside a PL/SQL string literal
  private static String escapeLiteral(String value) {
    // Doubles each single quote so the value can sit inside a '...' PL/SQL literal. For example,
    // ab'c becomes ab''c. Null stays null.
    return value == null ? null : value.replace("'", "''");
  }

  // Creation and maintenance of redo transport users
  private String getRtuCreationScript(String username, String password, String version) {
    // Builds an anonymous PL/SQL block. The block creates the user if ALL_USERS has no match, or
    // else resets the password, archiving the current log either way. It then grants SYSOPER when
    // V$PWFILE_USERS reports FALSE or has no row for the user. is12102 is 0 or more when the
    // version is at least 12.1.0.2.0.
    int is12102 = VersionUtil.compareVersions(version, "12.1.0.2.0", 4);

    StringBuilder sb = new StringBuilder("DECLARE\n").
        append(" RTU_USERNAME V$PARAMETER.VALUE%TYPE := '").append(escapeLiteral(username)).append("';\n").
        append(" RTU_PASSWORD dba_users.PASSWORD%TYPE := '").append(escapeLiteral(password)).append("';\n").
        append(" RTU_EXIST NUMBER;\n").
        append(" IS_SYSOPER V$PWFILE_USERS.SYSOPER%TYPE;\n").
        append(" SQL_QUERY VARCHAR2(4000);\n").
        append("BEGIN\n").
        append("   SELECT COUNT(1) INTO RTU_EXIST FROM ALL_USERS WHERE USERNAME=UPPER(RTU_USERNAME);\n").
        append("\n").
        append("   IF (RTU_EXIST = 0) THEN\n").
        append("     DBMS_OUTPUT.PUT_LINE('redo_transport_user does not exist.');\n");

    if (is12102 >= 0) {
        sb.append("     EXECUTE IMMEDIATE 'ALTER SESSION SET \"_ORACLE_SCRIPT\"=TRUE';\n");
    }
    // The user name goes through SIMPLE_SQL_NAME. The password is wrapped in double quotes by
    // ENQUOTE_NAME with capitalization turned off, so its case is kept.
    sb.append("     SQL_QUERY := 'CREATE USER ' || DBMS_ASSERT.SIMPLE_SQL_NAME(RTU_USERNAME) || ' IDENTIFIED BY ' || DBMS_ASSERT.ENQUOTE_NAME(RTU_PASSWORD, FALSE);\n").
        append("     EXECUTE IMMEDIATE SQL_QUERY;\n").
        append("     DBMS_OUTPUT.PUT_LINE('Created redo_transport_user.');\n").
        append("     EXECUTE IMMEDIATE 'ALTER SYSTEM ARCHIVE LOG CURRENT';\n").
        append("   ELSE\n").
        append("    DBMS_OUTPUT.PUT_LINE('redo_transport_user exists, updating the password'); \n");

    if (is12102 >= 0) {
        sb.append("     EXECUTE IMMEDIATE 'ALTER SESSION SET \"_ORACLE_SCRIPT\"=TRUE';\n");
    }

    sb.append("     SQL_QUERY := 'ALTER USER ' || DBMS_ASSERT.SIMPLE_SQL_NAME(RTU_USERNAME) || ' IDENTIFIED BY ' || DBMS_ASSERT.ENQUOTE_NAME(RTU_PASSWORD, FALSE);\n").
        append("     EXECUTE IMMEDIATE SQL_QUERY;\n").
        append("     DBMS_OUTPUT.PUT_LINE('Altered redo_transport_user.');\n").
        append("     EXECUTE IMMEDIATE 'ALTER SYSTEM ARCHIVE LOG CURRENT';\n").
        append("   END IF;\n").
        append("\n").
        append("   BEGIN\n").
        append("     SELECT SYSOPER INTO IS_SYSOPER FROM V$PWFILE_USERS WHERE USERNAME=UPPER(RTU_USERNAME);\n").
        append("   EXCEPTION\n").
        append("     WHEN NO_DATA_FOUND THEN\n").
        append("       IS_SYSOPER := 'FALSE';\n").
        append("   END;\n").
        append("\n").
        append("   IF (IS_SYSOPER = 'FALSE') THEN\n").
        append("     DBMS_OUTPUT.PUT_LINE('redo_transport_user does not have the SYSOPER privilege.');\n").
        append("     SQL_QUERY := 'GRANT SYSOPER TO ' || DBMS_ASSERT.SIMPLE_SQL_NAME(RTU_USERNAME);\n").
        append("     EXECUTE IMMEDIATE SQL_QUERY;\n").
        append("     DBMS_OUTPUT.PUT_LINE('Granted the SYSOPER privilege to the redo_transport_user.');\n").
        append("   ELSE\n").
        append("     DBMS_OUTPUT.PUT_LINE('redo_transport_user has the SYSOPER privilege.');\n").
        append("   END IF;\n").
        append("END;\n");

    return sb.toString();
  }

  /**
   * Can return fewer ids than numIds when there are not enough inactive destinations. The caller
   * then fails when the list runs out.
   */
  private List<Integer> getAvailableDestIds(EMConnection targetConn, int numIds) throws SQLException {
    List<Integer> destIds = new ArrayList<Integer>();
    m_logger.debug("RedoConfiguration:updateLogArchiveDest() get first avail destination");
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;

    try {
      stmt = (OraclePreparedStatement)targetConn.prepareStatement(GET_FIRST_AVAIL_DEST);
      // For example, numIds 2 binds 3, so rownum < 3 returns at most two ids.
      stmt.setInt(1, numIds + 1);
      rs = stmt.executeQuery();
      while(rs.next()) {
        destIds.add(rs.getInt(1));
      }
      m_logger.debug("RedoConfiguration:updateLogArchiveDest() end get first avail destination");
    } finally {
        try {
            JDBCUtil.close(stmt, rs);
        } catch(Exception e) {

        }
    }

    return destIds;
  }

  /**
   * Returns 0 when no destination matches; updateLogArchiveDest treats 0 as "none found". When
   * several rows match, only the first row returned is used.
   */
  private int getExistingDestId(EMConnection targetConn, String walletAlias, String dbUnq) throws SQLException {
    int destID = 0;

    m_logger.debug("RedoConfiguration: get existing destination");
    m_logger.debug("RedoConfiguration getExistingDestId(): Executing SQL statement to get existing Log Archive destination ID if any. SQL statement: \"" +
                   GET_EXISTING_DEST + "\"" +
                   " with parameter destination: " +
                   walletAlias +
                   " DB_UNIQUE_NAME: " +
                   dbUnq);
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    // check if in destinations.
    try {
      stmt = (OraclePreparedStatement)targetConn.prepareStatement(GET_EXISTING_DEST);
      stmt.setString(1, walletAlias);
      stmt.setString(2, dbUnq);

      rs = stmt.executeQuery();
      if(rs.next()) {
        // Destination exists
        destID = rs.getInt(1);
        m_logger.debug("RedoConfiguration:updateLogArchiveDest() existing dest="+destID);
        writeOutput(MessageFormat.format(m_resourceBundle.getString("LAD_EXISTS"), String.valueOf(destID)));
      }
      m_logger.debug("RedoConfiguration:updateLogArchiveDest() end get existing destination");
    } finally {
        try {
            JDBCUtil.close(stmt, rs);
        } catch(Exception e) {

        }
    }

    return destID;
  }

  /**
   * Runs one script per user, in list order, each with a fresh DBMS_OUTPUT buffer. A failure
   * propagates after cleanup, so later users are skipped and the success line below is written
   * only for users whose script ran.
   */
  private void createRTUser(EMConnection targetConn, String version, List<String> walletUsers, List<String> walletPasswords) throws SQLException {
    DBMSOutput dbmsOutput=null;
    CallableStatement cstmt = null;
    for(int i = 0; i < walletUsers.size(); i++) {
        try {
            dbmsOutput = new DBMSOutput(targetConn);
            // Enabling must happen before execute so that the script's PUT_LINE lines are buffered
            // and returned by show().
            dbmsOutput.enable(1000000);
            String sql = getRtuCreationScript(walletUsers.get(i), walletPasswords.get(i), version);
            cstmt = targetConn.prepareCall(sql);
            cstmt.execute();
            writeOutput("INFO: "+dbmsOutput.show());
        } finally {
            if (dbmsOutput != null) {
                 try {
                     dbmsOutput.close();
                 } catch (Exception ex) {
                     //ignore
                 }
            }
            try {
                JDBCUtil.close(cstmt);
            } catch(Exception e) {

            }
        }
        writeOutput(MessageFormat.format(m_resourceBundle.getString("REDO_TRANSPORT_USER_CREATE_UPDATE_SUCCESS"),
                walletUsers.get(i)));
    }
  }

  /**
   * The name is checked by the database before it is concatenated into ALTER SYSTEM. A standby
   * role gets a different message, but the parameter is set the same way.
   */
  private void setRTUser(EMConnection targetConn, String role, String walletUser) throws SQLException {
    OraclePreparedStatement stmt = null;
    try {
      String sql = SET_REDO_TRANSPORT_USER + assertSimpleSqlName(targetConn, walletUser);
      m_logger.debug("RedoConfiguration:updateLogArchiveDest() set redo transport user ="+walletUser.toUpperCase());
      stmt = (OraclePreparedStatement) targetConn.prepareStatement(sql);
      stmt.execute();
      if (!role.toLowerCase().contains("standby")) {
        writeOutput(MessageFormat.format(m_resourceBundle.getString("SET_REDO_TRANSPORT_USER_SUCCESS"), walletUser));
      }else{
        writeOutput(MessageFormat.format(m_resourceBundle.getString("STANDBY_REDO_TRANSPORT_USER"), walletUser));
      }
    } finally {
        try {
            JDBCUtil.close(stmt);
        } catch(Exception e) {

        }
    }
  }

  /**
   * Returns the name exactly as DBMS_ASSERT hands it back. An invalid name makes executeQuery
   * throw SQLException.
   */
  private String assertSimpleSqlName(EMConnection targetConn, String name) throws SQLException {
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      stmt = (OraclePreparedStatement) targetConn.prepareStatement(ASSERT_SIMPLE_SQL_NAME);
      stmt.setString(1, name);
      rs = stmt.executeQuery();
      rs.next();
      return rs.getString(1);
    } finally {
        try {
            JDBCUtil.close(stmt, rs);
        } catch(Exception e) {

        }
    }
  }

  /**
   * Only the first two details are used. The second becomes the first's alternate, and any third
   * or later appliance gets no destination on this path.
   */
  private void setLADFor121(EMConnection targetConn, Set<RADetail> raDetails, String shipRedo) throws SQLException {
      Iterator<RADetail> itr = raDetails.iterator();
      RADetail rao = itr.next();
      if (itr.hasNext())
        rao.alternateRA = itr.next();
      setLAD(targetConn, rao, shipRedo);
  }

  /**
   * alternateRA stays null here, so each call configures only its own destination, without an
   * ALTERNATE link.
   */
  private void setLADFor122(EMConnection targetConn, Set<RADetail> raDetails, String shipRedo) throws SQLException {
      Iterator<RADetail> itr = raDetails.iterator();
      while (itr.hasNext())
        setLAD(targetConn, itr.next(), shipRedo);
  }

  /**
   * Configures the main destination, linked to its alternate, in state ENABLE. Then it configures
   * the alternate, if there is one, linked back to the main, in state ALTERNATE. When shipRedo is
   * not "true", both get DEFER. For example, a main on 2 with an alternate on 3 gives
   * ALTERNATE=LOG_ARCHIVE_DEST_3 on 2 and LOG_ARCHIVE_DEST_2 on 3.
   */
  private void setLAD(EMConnection targetConn, RADetail rao, String shipRedo) throws SQLException {
    setLAD(targetConn, rao, rao.alternateRA, shipRedo, shipRedo.equalsIgnoreCase("true") ? "ENABLE" : "DEFER");  
    setLAD(targetConn, rao.alternateRA, rao, shipRedo, shipRedo.equalsIgnoreCase("true") ? "ALTERNATE" : "DEFER");
  }

  /**
   * Does nothing for a null detail. When shipRedo is "false", a new destination is skipped and an
   * existing one is rewritten and forced to DEFER. Any other shipRedo value clears an existing
   * destination before rewriting it.
   */
  private void setLAD(EMConnection targetConn, RADetail rao, RADetail alternateRao, String shipRedo, String state) throws SQLException {
    if(rao != null) {
      int destID = rao.destID;
      LogArchDest ladObject = LogArchDest.getInstance(destID, targetConn);
      m_logger.debug("RedoConfiguration:updateLogArchiveDest() rao.isAlreadyExisting :"+rao.isAlreadyExisting);
      if(shipRedo.equalsIgnoreCase("false")) {
        if(!rao.isAlreadyExisting)
          return;
        state = "DEFER";
      }
      else {
        if(rao.isAlreadyExisting) {
          writeOutput(MessageFormat.format(m_resourceBundle.getString("LAD_CLEARING"), String.valueOf(destID)));
          ladObject.clearLogArchDest(targetConn, false);
          writeOutput(MessageFormat.format(m_resourceBundle.getString("LAD_CLEARED"), String.valueOf(destID)));
        }
      }
      m_logger.debug("RedoConfiguration:updateLogArchiveDest() set LOG_ARCHIVE_DEST_"+destID);
      writeOutput(MessageFormat.format(m_resourceBundle.getString("SETTING_LAD"), String.valueOf(destID)));
      ladObject.setProperty("SERVICE", rao.raConnDesc);

      // Only "SYNC", in any case, selects SYNC. Any other mode, including the blank stored for
      // null, gives ASYNC, and the opposite keyword is removed.
      if(rao.xptMode.equalsIgnoreCase("SYNC")) {
        ladObject.setProperty("SYNC", "");
        ladObject.removeProperty("ASYNC");
      }
      else
      {
        ladObject.setProperty("ASYNC", "");
        ladObject.removeProperty("SYNC");
      }

      ladObject.setProperty("VALID_FOR", "(ALL_LOGFILES, ALL_ROLES)");
      ladObject.setProperty("DB_UNIQUE_NAME", rao.dbUniqueName);
      ladObject.setProperty("MAX_FAILURE", rao.maxFailure);
      // GROUP and PRIORITY are set only when both are non-zero. Otherwise the ALTERNATE link is
      // written, if an alternate exists.
      if(rao.group != 0 && rao.priority != 0) {
        ladObject.setProperty("GROUP", rao.group);
        ladObject.setProperty("PRIORITY", rao.priority);
      }
      else if(alternateRao != null)
      {
        ladObject.setProperty("ALTERNATE", "LOG_ARCHIVE_DEST_" + alternateRao.destID);
      }

      // sync writes the attributes first, then their SQL is echoed to the output. The state change
      // is applied last.
      ladObject.sync(targetConn);
      writeOutput(ladObject.getSyncSql(targetConn, true));
      writeOutput(MessageFormat.format(m_resourceBundle.getString("LAD_SET_SUCCESSFULLY"), String.valueOf(destID)));
      m_logger.debug("RedoConfiguration:updateLogArchiveDest() state="+state);
      ladObject.setState(state, targetConn);
      writeOutput(MessageFormat.format(m_resourceBundle.getString("LAD_ENABLED_SUCCESSFULLY"), String.valueOf(destID)));
    }
  }

  /**
   * Per-appliance settings gathered in updateLogArchiveDest and consumed by setLAD. alternateRA is
   * assigned only by setLADFor121.
   */
  private class RADetail {
    int destID;
    String dbUniqueName;
    String raConnDesc;
    String vpcUser;
    boolean isAlreadyExisting;
    int group;
    int priority;
    String xptMode;
    int maxFailure;
    RADetail alternateRA;

    RADetail(int destID, String dbUniqueName, String raConnDesc, String vpcUser, boolean isAlreadyExisting, String xptMode, String group, String priority, int maxFailure) {
      this.destID = destID;
      this.dbUniqueName = dbUniqueName;
      this.raConnDesc = raConnDesc;
      this.vpcUser = vpcUser;
      this.isAlreadyExisting = isAlreadyExisting;
      this.xptMode = (xptMode == null || xptMode.equalsIgnoreCase("null")) ? "" : xptMode;
      // A null, empty or "null" group or priority becomes 0, which tells setLAD to skip GROUP and
      // PRIORITY. A non-numeric value throws NumberFormatException.
      this.group = (group == null || group.isEmpty() || group.equalsIgnoreCase("null")) ? 0 : Integer.parseInt(group);
      this.priority = (priority == null || priority.isEmpty() || priority.equalsIgnoreCase("null")) ? 0 : Integer.parseInt(priority);
      this.maxFailure = maxFailure;
    }
  }
}
