/*
 * Sets up the SYSMAN_BIPLATFORM database schema for BI Publisher in a repository. It checks that
 * the BI Publisher home directory exists, connects as SYSDBA over thin JDBC and queries ALL_USERS
 * to see whether the schema already exists. An existing schema with a working login is left alone
 * on a fresh install, and an upgrade requires the schema to exist. A fresh install that needs the
 * schema runs EMBIPSchemaManager's CREATE action, then recompiles a fixed list of views over the
 * SYSDBA connection and reports whether any invalid objects remain. Every fatal path goes through
 * handleFatalError, which relies on the static logger that createBIPSchema assigns first.
 */
package oracle.sysman.sdkImpl.core.ip.model.bipca;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import oracle.sysman.emdrep.schemaext.EMBIPSchemaManager;
import oracle.sysman.emdrep.schemaext.EMSchemaManagerHelper;
import oracle.sysman.sdkImpl.core.ip.model.bipca.rsc.BIPCAMsg;

public class BIPSchemaCreate
{

  /**
   * Schema name used in the existence query, as the login user for the test connection, and as
   * argument {0} in the formatted messages.
   */
  private final static String BI_SCHEMA = "SYSMAN_BIPLATFORM";
  private static final String JDBC_THIN = "jdbc:oracle:thin:@";
  private static String logDir = null;

  /**
   * Shared by both methods and assigned at the start of createBIPSchema, so handleFatalError must
   * not run before that assignment; it is replaced again after the schema manager returns.
   */
  private static Logger  s_log        = null;
  /*
    * Locale dependant Resource Bundle object
    */
   private static ResourceBundle bipRB = ResourceBundle.getBundle(BIPCAMsg.class
         .getName(), Locale.getDefault());

  /**
   * Each entry recompiles one view owned by SYSMAN_BIPLATFORM, run in array order over the SYSDBA
   * connection after a completed creation. A failing statement ends the loop, so the later entries
   * and the verification query are skipped.
   */
  public static final String [] invalidObjStmt = {
	  "ALTER VIEW SYSMAN_BIPLATFORM.ESSBASE_AGENT_RUNTIME_VIEW COMPILE",
      "ALTER VIEW SYSMAN_BIPLATFORM.ESSBASE_SERVER_RUNTIME_VIEW COMPILE",
	 "ALTER VIEW SYSMAN_BIPLATFORM.ESSBASE_CDF_VIEW_GLOBAL COMPILE",
      "ALTER VIEW SYSMAN_BIPLATFORM.ESSBASE_CDM_VIEW_GLOBAL COMPILE",
      "ALTER VIEW SYSMAN_BIPLATFORM.ESSBASE_CDF_VIEW_LOCAL COMPILE",
      "ALTER VIEW SYSMAN_BIPLATFORM.ESSBASE_CDM_VIEW_LOCAL COMPILE"
  };
  /**
   * This query is limited to SYSMAN_BIPLATFORM. Any invalid object in that schema makes the
   * check report that invalid objects still exist.
   */
  public static final String invalidObjCheck = "select object_name, status, object_type, owner from all_objects where status = 'INVALID' and owner = 'SYSMAN_BIPLATFORM'";

  /**
   * This method creates the sysman_biplatform schema on a specified repository.
   * On upgrade the schema must already exist and no upgrade is performed.
   * @param logger
   * @param isUpgrade
   * @param bareConnectString
   * @param sysUserName
   * @param sysPassword
   * @param sysmanPassword
   * @param omsOracleHome
   * @param bipOracleHome This is assumed to be the bip oracle home!!
   * @throws Exception
   */
  public static void createBIPSchema(Logger logger, boolean isUpgrade, String bareConnectString,
                                     String sysUserName, String sysPassword,
                                     String sysmanPassword, String omsOracleHome,
                                     String bipOracleHome) throws Exception{

    // A local variable used for schema-manager output and passed as argument {1} in the failure
    // messages.
    String logDir = omsOracleHome + File.separator + "cfgtoollogs" + File.separator + "bip";

    BIPSchemaCreate.s_log = logger;
    BIPSchemaCreate.s_log.info("Creating BI Publisher Schema");
    s_log.info("isUpgrade = " + isUpgrade);
    s_log.info("bareConnectString = " + bareConnectString);
    s_log.info("sysUserName = " + sysUserName);
    s_log.info("omsOracleHome = " + omsOracleHome);
    s_log.info("bipOracleHome = " + bipOracleHome);

    File bipOH = new File(bipOracleHome);
    // Fails before any database work if the path is missing or names a plain file.
    if (!bipOH.exists() || !bipOH.isDirectory()) {
      String msg = BIPSchemaCreate.bipRB.getString("INSTALL_BI");
      msg = MessageFormat.format(msg, bipOracleHome);
      BIPSchemaCreate.s_log.severe(msg);
      System.out.println(msg);
      throw new Exception(msg);
    }
    // For example, "host:1521/svc" becomes "jdbc:oracle:thin:@host:1521/svc".
    String connectString = JDBC_THIN + bareConnectString;
    Properties conProps = new Properties();

    //log on as sys
    conProps.put("user", sysUserName);
    conProps.put("password", sysPassword);
    // The internal_logon property makes the Oracle thin driver open the session as SYSDBA, and the
    // ALTER VIEW statements later run on this same connection.
    conProps.put("internal_logon", "sysdba");
    Connection sysConn = DriverManager.getConnection(connectString,
                                                     conProps);

    // handleFatalError always throws, so the method never goes on with a null connection.
    if (sysConn == null) {
      handleFatalError(bipRB.getString("AUTHENTICATION_FAILURE"), null);
    }
    boolean createSchema = true;
    Statement stmt = null;
    ResultSet rs = null;
    Statement stmtInvObj = null;
    ResultSet rsInvObj = null;
    try {
      String msg = BIPSchemaCreate.bipRB.getString("CHECK_BI_SCHEMA");
      msg = MessageFormat.format(msg, BI_SCHEMA);
      BIPSchemaCreate.s_log.info(msg);

      //Check if the BI schema already exists
      stmt = sysConn.createStatement();
      // Any returned row means the user exists; BI_SCHEMA is a constant, so the query text is
      // fixed.
      rs = stmt.executeQuery("SELECT USERNAME FROM ALL_USERS WHERE USERNAME='" + BI_SCHEMA + "'");

      //if the BI schema already exists...
      if (rs.next()) {
        // Make sure SYSMAN_BIPLATFORM connection is successful
        Connection bipConn = null;
        try {
          // Logging in as the schema with sysmanPassword checks both that the schema is usable and
          // that the given password matches it.
          bipConn = DriverManager.getConnection(connectString,
                                                BI_SCHEMA,
                                                sysmanPassword);
          //Database is present and works fine
          if (bipConn != null) {
            // On a fresh install a working schema clears createSchema, so the method returns at
            // the check below. On upgrade, createSchema stays true.
            if (!isUpgrade) {
              msg = BIPSchemaCreate.bipRB.getString("SKIP_SCHEMA_CREATION");
              msg = MessageFormat.format(msg, BI_SCHEMA);
              BIPSchemaCreate.s_log.info(msg);
              System.out.println(msg);
              createSchema = false;
            }
          }
          else {
            msg = BIPSchemaCreate.bipRB.getString("DROP_SCHEMA");
            msg = MessageFormat.format(msg, BI_SCHEMA);
            handleFatalError(msg, null);
          }
        }
        catch (SQLException e) {
          boolean err = true;
          // On upgrade a login failure with error code 1017 is ignored and the flow continues. Any
          // other error, or any error on a fresh install, is fatal, with a message that names the
          // schema and the bipschemamanager.pl script.
          if (isUpgrade && e.getErrorCode() == 1017) {
            err = false;
          }
          if (err) {
            msg = BIPSchemaCreate.bipRB.getString("DROP_SCHEMA");
            msg = MessageFormat.format(msg, BI_SCHEMA,
                                       "sysman/admin/emdrep/bin/bipschemamanager.pl");
            handleFatalError(msg, e);
          }
        }
        finally {
          // Closes only this test connection; the SYSDBA connection is closed in the outer
          // finally.
          try {
            if (bipConn != null) {
              bipConn.close();
            }
          }
          catch (SQLException e) {
            BIPSchemaCreate.s_log.warning("Unable to close database connection to " +
                                          BI_SCHEMA);
          }
        }
      }
      else if (isUpgrade) { //During upgrade and Schema gone => Error
        String errMsg = BIPSchemaCreate.bipRB.getString(
            "SCHEMA_DOES_NOT_EXIST");
        errMsg = MessageFormat.format(errMsg, BI_SCHEMA);
        // The exception thrown here is still inside the outer try, so the catch below wraps it
        // again with the upgrade-failure message.
        handleFatalError(errMsg, null);
      }

      if (!createSchema) {
        return;
      }

      msg = null;
      if (!isUpgrade) {
        msg = BIPSchemaCreate.bipRB.getString("CREATE_SCHEMA");
      }
      else {
        msg = BIPSchemaCreate.bipRB.getString("UPGRADE_SCHEMA");
      }

      msg = MessageFormat.format(msg, BI_SCHEMA);
      BIPSchemaCreate.s_log.info(msg);

      // Only fresh installs reach the schema manager. An upgrade that passed the checks prints a
      // note at the else branch and changes nothing.
      if (isUpgrade == false) {
        //set up schema create
        //1) initialize EMBIPSchemaManager with the correct parameters
        EMBIPSchemaManager embipsm = EMBIPSchemaManager.getEMBIPSchemaManager(bipOracleHome,
            omsOracleHome,
            omsOracleHome + File.separator + "oracle_common",
            bareConnectString,
            sysUserName, sysPassword);
        //set the desired BI Sysman user password
        embipsm.setSchemaPassword(sysmanPassword);
        //specify a directory for logging RCU output
        embipsm.setRcuLogDir(logDir);

        // The returned status selects one of three branches. COMPLETED leads to recompilation,
        // ALREADY_UPGRADED is only reported, and any other status throws.
        EMSchemaManagerHelper.Status status = embipsm.perform(EMSchemaManagerHelper.Action.CREATE);

        // Set the logger up again after RCU has run.
        BIPSchemaCreate.s_log = BIPCA.setupLogger();

        if (status.equals(EMSchemaManagerHelper.Status.COMPLETED)) {
          BIPSchemaCreate.s_log.info("SYSMAN_BIPLATFORM" + "creation completed");
          if (isUpgrade) {
            msg = BIPSchemaCreate.bipRB.getString(
                "SCHEMA_UPGRADE_COMPLETE");
          }
          else {
            msg = BIPSchemaCreate.bipRB.getString(
                "SCHEMA_CREATE_COMPLETE");
          }
          msg = MessageFormat.format(msg, BI_SCHEMA);
          BIPSchemaCreate.s_log.info(msg);
          System.out.println(msg);
          /** recompile invalid objects in SYSMAN_BIPLATFORM schema using the sys connection
          */
          msg = BIPSchemaCreate.bipRB.getString("BIP_INVALID_OBJECTS_RECOMPILE");
          BIPSchemaCreate.s_log.info(msg);
          System.out.println(msg);
          // One statement on the SYSDBA connection serves every ALTER VIEW and the verification
          // query; it is closed in the inner finally.
          stmtInvObj = sysConn.createStatement();
          msg = BIPSchemaCreate.bipRB.getString("BIP_RECOMPILE_SQL_RESULT");
          try {
            // Recompile one at a time
            for(int i=0; i<invalidObjStmt.length; i++) {
              stmtInvObj.executeUpdate(invalidObjStmt[i]);
              // The message pattern takes the executed statement text as its argument {0}.
              String sqlStmt = MessageFormat.format(msg, invalidObjStmt[i]);
              s_log.info(sqlStmt);
              System.out.println(sqlStmt);
            }

            msg = BIPSchemaCreate.bipRB.getString("BIP_INVALID_OBJECTS_VERIFICATION");
            BIPSchemaCreate.s_log.info(msg);
            System.out.println(msg);
            rsInvObj = stmtInvObj.executeQuery(invalidObjCheck);
            // Any row means at least one object in the schema is still INVALID. Only a message is
            // printed, and the method still completes normally.
            if (rsInvObj.next()) {
              msg = BIPSchemaCreate.bipRB.getString(
                  "BIP_INVALID_OBJECTS_EXISTS");
              BIPSchemaCreate.s_log.info(msg);
              System.out.println(msg);
            }
            else {
              msg = BIPSchemaCreate.bipRB.getString(
                  "BIP_INVALID_OBJECTS_REMOVED");
              BIPSchemaCreate.s_log.info(msg);
              System.out.println(msg);
            }
          }
          catch (Exception e) {
            msg = BIPSchemaCreate.bipRB.getString(
                    "BIP_INVALID_OBJECTS_ERROR");
            BIPSchemaCreate.s_log.info(msg);
            System.out.println(msg);
          }
          finally {
            try {
              if(stmtInvObj != null) {stmtInvObj.close();}
              if(rsInvObj != null) {rsInvObj.close();}
            }
            catch (SQLException e) {
              msg = BIPSchemaCreate.bipRB.getString(
              "BIP_INVALID_OBJECTS_ERROR");
              BIPSchemaCreate.s_log.info(msg);
              System.out.println(msg);
            }
          }
        }
        else if (status.equals(EMSchemaManagerHelper.Status.ALREADY_UPGRADED)) {
          msg = BIPSchemaCreate.bipRB.getString("SCHEMA_ALREADY_UPGRADED");
          msg = MessageFormat.format(msg, BI_SCHEMA);
          BIPSchemaCreate.s_log.info(msg);
          System.out.println(msg);
        }
        else {
          String errMsg = null;
          if (isUpgrade) {
            errMsg = BIPSchemaCreate.bipRB.getString(
                "UPGRADE_SCHEMA_FAILURE");
          }
          else {
            errMsg = BIPSchemaCreate.bipRB.getString("CREATE_SCHEMA_FAILURE");
          }
          // Any status other than the two handled ones ends here. The outer catch then wraps this
          // exception once more through handleFatalError.
          errMsg = MessageFormat.format(errMsg, BI_SCHEMA, logDir);
          BIPSchemaCreate.s_log.severe(errMsg);
          throw new Exception(errMsg);
        }
      }
      else {
        System.out.println("BI Publisher schema upgrade not necessary for BI Publisher 12.2.1.3");
      }
    }
    catch (Exception e) { //Fatal Error
      // Every exception from the try lands here, including those already raised by
      // handleFatalError, and is rethrown wrapped with a failure message that names the schema and
      // the log directory.
      String errMsg = null;
      if (isUpgrade) {
        errMsg = BIPSchemaCreate.bipRB.getString("UPGRADE_SCHEMA_FAILURE");
      }
      else {
        errMsg = BIPSchemaCreate.bipRB.getString("CREATE_SCHEMA_FAILURE");
      }
      errMsg = MessageFormat.format(errMsg, BI_SCHEMA, logDir);
      handleFatalError(errMsg, e);
    }
    finally {
      // Runs on success, on the early return and on failure, closing the SYSDBA connection and the
      // statement used for the existence check.
      try {
        if (sysConn != null) {
          sysConn.close();
        }
      }
      catch (SQLException e) {
        BIPSchemaCreate.s_log.warning("error closing database connection");
      }
      try {
        if (stmt != null) {
          stmt.close();
        }
      }
      catch (SQLException e) {
        BIPSchemaCreate.s_log.warning(
          "Error closing database connection statement");
      }
    }
  }

  /**
   * This method prints the errMsg to stdout, logs it in a file and
   * and then throws an exception. If 'e' is null, then new Exception is
   * trhown from errMsg. if 'e' is NOT null, then the Exception is thrown
   * with 'e' as the cause.
   * @param errMsg
   * @param e
   * @throws Exception
   */
  private static void handleFatalError(String errMsg, Throwable e) throws
      Exception {
    // With a cause, the message is logged as severe. Without one, it is logged as a warning and a
    // new Exception carrying the message becomes the cause. In both cases the method never returns
    // normally.
    if (e != null) {
      BIPSchemaCreate.s_log.severe(errMsg);
      System.out.println(errMsg);
    }
    else {
      e = new Exception(errMsg);
      BIPSchemaCreate.s_log.warning(errMsg);
      System.out.println(errMsg);
    }
    throw new Exception(e);
  }

}
