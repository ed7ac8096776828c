/*
 * Creates, drops, recreates or upgrades one component schema (opss, apm or stb) in a repository
 * database, either from the command line through main or in process through the
 * buildEMSecuritySchemaManager factories followed by perform. perform validates the settings,
 * checks that a DBA connection opens, and reads the installed version from
 * SYSTEM.SCHEMA_VERSION_REGISTRY. It then returns early, starts an external UA process, or calls
 * createOrDropSchema. createOrDropSchema sets RCU system properties, can rewrite the component XML
 * and SQL files for ADB databases, may wait for prerequisites, and runs RCU in process with this
 * object as its ErrorListener. Each database helper opens and closes its own connection through
 * getReposConn.
 */
package oracle.sysman.emdrep.opss;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;

import oracle.ias.update.plan.Password;
import oracle.jdbc.OracleConnection;
import oracle.sysman.assistants.common.dbutil.ErrorListener;
import oracle.sysman.assistants.rcu.Rcu;
import oracle.sysman.assistants.rcu.backend.RCUExecutionException;
import oracle.sysman.core.sec.config.omr.ArgumentHandler;
import oracle.sysman.core.sec.config.omr.SecureOMRConfig;
import oracle.sysman.core.sec.config.omr.SecureOMRTarget;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emctl.util.EmctlUtil;
import oracle.sysman.emctl.util.ctxt.CommandArgument;
import oracle.sysman.emctl.util.ctxt.CommandContext;
import oracle.sysman.emctl.util.ctxt.CommandContextException;
import oracle.sysman.emctl.util.passwd.PasswordException;

import org.apache.log4j.Category;

/**
 * This class is used for security schema creation and drop. This class uses RCU as a
 * library for schemas creation and drop.
 */
public class EMSecuritySchemaManager implements ErrorListener {
    /**
     * ORACLE_HOME and MW_HOME are read with System.getProperty, so they must be passed as -D JVM
     * properties, not as environment variables.
     */
    private static final String ORACLE_HOME = "ORACLE_HOME";
    private static final String MIDDLEWARE_HOME = "MW_HOME";
    /**
     * Option names declared in createAndReturnValidArgumentList and read back from CommandContext;
     * printUsage shows them with a leading dash, for example -connectString.
     */
    private static final String ACTION = "action";
    private static final String ACTION_CREATE_REPOS = "createRepository";
    public static final String ACTION_DROP_REPOS = "dropRepository";
    public static final String ACTION_DROP_RECREATE_REPOS = "dropAndRecreateRepository";
    private static final String REPOS_CONNECTSTR = "connectString";
    private static final String SYSDBA_USERNAME = "dbUser";
    private static final String SYSDBA_PWD = "dbPassword";
    private static final String COMP_NAME = "component";
    private static final String COMP_NAME_OPSS = "opss";
    private static final String COMP_NAME_APM = "apm";
    private static final String COMP_NAME_STB = "stb";
    private static final String SCHEMA_PREFIX = "schemaPrefix";
    private static final String SCHEMA_PWD = "schemaPassword";
    private static final String MAX_WAIT_FOR_PREREQS_PASS = "maxWaitForPrereqsPass";
    private static final String OLD_DOMAIN_HOME = "oldDomainHome";
    /**
     * perform compares these with the VERSION column of the registry row; an exact string match
     * for the component means the schema is already current and nothing is changed.
     */
    private static final String CURRENT_VERSION_OPSS = "12.2.1.0.0";
    public static final String CURRENT_VERSION_FMW = "122140";
    /**
     * getOldOpssAdminUserName tries these in array order and stops at the first name that accepts
     * a login.
     */
    private static final String[] OLD_OPSS_SCHEMA_NAMES = new String[]{"SYSMAN122130_OPSS",
            "SYSMANUPGR_OPSS"};
    private static final String CURRENT_VERSION_APM = "11.1.1.3.0";
    private static final String CURRENT_VERSION_STB = "12.2.1.3.0";
    /**
     * Kept as a string because CommandArgument defaults are strings; with 0 the prerequisite wait
     * loop in createOrDropSchema is skipped, since it runs only for a value above zero.
     */
    private static final String DEFAULT_WAIT_FOR_PREREQS_PASS = "0";

    /**
     * Each query returns one count row, which getQueryOutput parses as an int; a count above zero
     * means the object exists.
     */
    private static final String QUERY_CHECK_MGMT_TABLESPACE = "select count(*) from dba_tablespaces where tablespace_name='MGMT_TABLESPACE'";
    private static final String QUERY_CHECK_MGMT_INTERNAL_PROFILE = "select count(*) from dba_profiles where profile='MGMT_INTERNAL_USER_PROFILE'";

    /**
     * rownum <= 1 keeps at most one row; when no online temporary tablespace matches,
     * getTempTableSpaceName keeps its default of TEMP.
     */
    private static final String GET_TEMP_TABLESPACE_NAME = "select tablespace_name from "
            + "dba_tablespaces where contents='TEMPORARY' and status='ONLINE' and rownum <= 1";

    /**
     * Outcome of perform and createOrDropSchema; main turns each value into a console message but
     * not into an exit code.
     */
    public enum Status {INVALID_INPUT, GET_REPOS_CONN_FAILED, SUCCESS, ALREADY_CREATED, ALREADY_DROPPED, UPGRADED, UPGRADE_FAILURE, FAILURE};

    private static final String MGMT_TSP_NOT_EXISTS_MSG = "TableSpace MGMT_TABLESPACE does not exist";
    private static final String MGMT_PROFILE_NOT_EXISTS_MSG = "Profile MGMT_INTERNAL_USER_PROFILE does not exist";

    private static final String SYSDBA_PWD_PROMPT = "Enter sysdba password: ";
    private static final String SCHEMA_PWD_PROMPT = "Enter schema password: ";

    private static final String MISSING_ORACLE_HOME_MSG = "Missing value of property ORACLE_HOME";
    private static final String INVALID_ORACLE_HOME_MSG = "ORACLE_HOME directory doesn't exist";
    private static final String INVALID_ACTION_MSG = "Invalid action specified";
    private static final String FAILED_TO_GET_REPOS_CONN_MSG = "Unable to get repository connection. Check the repository connection details.";
    private static final String CREATE_REPOS_SUCCESS_MSG = "Successfully created schema";
    private static final String CREATE_REPOS_FAILED_MSG = "Failed to create schema";
    private static final String DROP_REPOS_SUCCESS_MSG = "Successfully dropped schema";
    private static final String DROP_REPOS_FAILED_MSG = "Failed to drop schema";
    private static final String ALREADY_CREATED_MSG = "Component is already created";
    private static final String ALREADY_DROPPED_MSG = "Component is already dropped";
    private static final String UPGRADE_REPOS_SUCCESS_MSG = "Successfully upgraded schema";
    private static final String UPGRADE_REPOS_FAILED_MSG = "Failed to upgrade schema";

    /**
     * On ADB databases, getSecurityComponentInfoXML replaces every occurrence of
     * mgmt_defaultTSName with this name; the pattern has only letters and an underscore, so
     * replaceAll matches it literally.
     */
    private static final String OCI_ADB_TABLESPACE_NAME = "DATA";
    private static final String mgmt_defaultTSName = "MGMT_TABLESPACE";

    /**
     * createOrDropSchema builds the same location inline as
     * <ORACLE_HOME>/sysman/emdrep/config/<component>/ComponentInfo.xml.
     */
    public static final String secCompInfoFileDirName = File.separator + "sysman"
            + File.separator + "emdrep" + File.separator + "config";
    public static final String secCompInfoFileName = "ComponentInfo.xml";
    /**
     * Process exit codes used by main: SUCCESS whenever perform returns any Status, FAILED for an
     * uncaught exception, INVALID_INPUT for a command-line parsing error.
     */
    public static final int SUCCESS = 0;
    public static final int FAILED = 1;
    public static final int INVALID_INPUT = 2;
    private String m_oracleHome;
    private String m_mwHome;
    private String m_oldDomainHome;
    private String m_action;
    /**
     * Set to true by handleFatalError, which handleNonIgnorableError also calls;
     * createOrDropSchema reads it right after rcu.execute to decide whether RCU failed without
     * throwing.
     */
    private boolean errorInRCUOperation;

    private String m_connectString;
    private String m_DBAUser;
    private String m_DBAPassword;

    private String m_compName;
    private String m_schemaPrefix;
    private String m_schemaPassword;
    /**
     * Counted in seconds: the wait loop adds 30 per pass and sleeps 30000 ms. For 100 the loop
     * runs with i = 0, 30, 60, 90, so there are four checks and up to 120 seconds of sleeping.
     */
    private int m_maxWaitForPrereqsPass;
    /**
     * When present, it supplies the base JDBC properties for every connection and the SSL
     * properties and -useSSL flag for RCU; when empty, connections use only user and password.
     */
    private Optional<SecureOMRConfig> secureOMRConfig = Optional.empty();
    /**
     * Versions that perform sends to performUpgrade instead of drop and recreate; the list is
     * filled once by the static block below.
     */
    private static List<String> UPGRADE_CANDIDATES = new ArrayList<>();

    static {
        // Schema versions that can be upgraded with UA.
        UPGRADE_CANDIDATES.add("11.1.1.4.0");
        UPGRADE_CANDIDATES.add("11.1.1.5.0");
        UPGRADE_CANDIDATES.add("11.1.1.6.0");
        UPGRADE_CANDIDATES.add("11.1.1.7.0");
        UPGRADE_CANDIDATES.add("12.1.3.0.0");
    }

    /**
     * The connect string is appended directly after this prefix, so it must be a form the thin
     * driver accepts after the @ sign.
     */
    private static final String JDBC_THIN = "jdbc:oracle:thin:@";
    /**
     * Instance methods log through this field, and it is assigned only in main and in the two
     * factory methods, so instances should be obtained through one of those before perform is
     * called.
     */
    private static Category s_log;

    /**
     * Entry point: creates or drops a security schema as given by the
     * command line arguments.
     *
     * @param args - command line arguments
     */
    public static void main(String[] args) {
        // Stays FAILED only if an exception escapes before ret is reassigned on one of the paths
        // below.
        int ret = FAILED;
        String action = null;

        try {
            // Oracle Home
            String oh = System.getProperty(ORACLE_HOME);
            String middleWareHome = System.getProperty(MIDDLEWARE_HOME);

            // Debug logging is on only when the debug property equals true, ignoring case.
            boolean debugMode = false;
            String debug = System.getProperty("debug");
            if ((debug != null) && (debug.equalsIgnoreCase("true"))) {
                debugMode = true;
            }

            // The log file sits under <ORACLE_HOME>/cfgtoollogs/cfgfw; its parent directories are
            // created before logging is initialized there.
            String logLoc = getLogLoc(oh);
            File logDir = new File(logLoc).getParentFile();
            logDir.mkdirs();

            EmctlUtil.initLogging(logLoc, debugMode);
            s_log = Category.getInstance("emdrep.opss.EMSecuritySchemaManager");
            // The collected ArgumentHandler gives both the argument list handed to CommandContext
            // and, separately, the SecureOMRConfig passed to the builder, so the TLS options never
            // reach CommandContext.
            ArgumentHandler collectedArguments = Arrays.stream(args).collect(ArgumentHandler.collector());
            List<String> argsExceptOmrTlsArgs = collectedArguments.getRemainingArguments();
            ArrayList<CommandArgument> validArgs = createAndReturnValidArgumentList();
            CommandContext cmdCtxt = CommandContext.processArguments(validArgs, argsExceptOmrTlsArgs.toArray(new String[0]));
            cmdCtxt.validateAndSetDfltVals(validArgs);
            action = cmdCtxt.getParameter(ACTION);
            String maxWaitForPrereqsPassStr = cmdCtxt.getParameter(MAX_WAIT_FOR_PREREQS_PASS);
            // A non-numeric value makes parseInt throw NumberFormatException, which the generic
            // catch below reports as a create or drop failure.
            int maxWaitForPrereqsPass = Integer.parseInt(maxWaitForPrereqsPassStr);


            EMSecuritySchemaManager ssMgr = EMSecuritySchemaManager.buildEMSecuritySchemaManager(oh,
                    middleWareHome, cmdCtxt, collectedArguments.getSecureOMRConfig());

            ssMgr.setMaxWaitForPrereqsPass(maxWaitForPrereqsPass);
            // perform reports its outcome as a Status; every value is handled by the chain below,
            // and none of them changes the exit code.
            Status status = ssMgr.perform(action);

            if (status == Status.INVALID_INPUT) {
                System.out.println("Invalid input");
                s_log.info("Invalid input");
            } else if (status == Status.GET_REPOS_CONN_FAILED) {
                System.out.println(FAILED_TO_GET_REPOS_CONN_MSG);
                s_log.info(FAILED_TO_GET_REPOS_CONN_MSG);
            } else if (status == Status.FAILURE) {
                // Only createRepository selects the create message, so a FAILURE from
                // dropRepository or dropAndRecreateRepository prints the drop failure text.
                if (ACTION_CREATE_REPOS.equals(action)) {
                    System.out.println(CREATE_REPOS_FAILED_MSG);
                    s_log.info(CREATE_REPOS_FAILED_MSG);
                } else {
                    System.out.println(DROP_REPOS_FAILED_MSG);
                    s_log.info(DROP_REPOS_FAILED_MSG);
                }
            } else if (status == Status.ALREADY_CREATED) {
                // The already-created and already-dropped outcomes are printed to the console
                // only, not logged.
                System.out.println(ALREADY_CREATED_MSG);
            } else if (status == Status.ALREADY_DROPPED) {
                System.out.println(ALREADY_DROPPED_MSG);
            } else if (status == Status.SUCCESS) {
                if (ACTION_CREATE_REPOS.equals(action)) {
                    System.out.println(CREATE_REPOS_SUCCESS_MSG);
                    s_log.info(CREATE_REPOS_SUCCESS_MSG);
                } else {
                    System.out.println(DROP_REPOS_SUCCESS_MSG);
                    s_log.info(DROP_REPOS_SUCCESS_MSG);
                }
            } else if (status == Status.UPGRADE_FAILURE) {
                System.out.println(UPGRADE_REPOS_FAILED_MSG);
                s_log.info(UPGRADE_REPOS_FAILED_MSG);
            } else if (status == Status.UPGRADED) {
                System.out.println(UPGRADE_REPOS_SUCCESS_MSG);
                s_log.info(UPGRADE_REPOS_SUCCESS_MSG);
            }
            // Reached for every Status, including FAILURE or INVALID_INPUT, so those still exit
            // with 0; a non-zero code comes only from the catch blocks or from System.exit inside
            // createOrDropSchema.
            ret = SUCCESS;

        } catch (CommandContextException cce) {
            // s_log is assigned before any call that can throw CommandContextException, so it is
            // usable here.
            s_log.error("Invalid input: " + cce.getMessage(), cce);
            printUsage();
            ret = INVALID_INPUT;
        } catch (Exception e) {
            if (ACTION_CREATE_REPOS.equals(action)) {
                System.out.println(CREATE_REPOS_FAILED_MSG);
                s_log.error(CREATE_REPOS_FAILED_MSG, e);
            } else {
                System.out.println(DROP_REPOS_FAILED_MSG);
                s_log.error(DROP_REPOS_FAILED_MSG, e);
            }
            ret = FAILED;
        }

        // The JVM always ends here with the code chosen above.
        System.exit(ret);
    }

	/**
	 * Builds an instance from parsed options. Password options have a prompt text declared in
	 * createAndReturnValidArgumentList, and their values are turned into Strings here. This is the
	 * only factory that sets the old domain home, which performUpgrade requires. The wait time is
	 * not set here; main sets it afterwards.
	 */
	public static EMSecuritySchemaManager buildEMSecuritySchemaManager(
			String oracleHome,
			String middleWareHome,
			CommandContext cmdCtxt,
			SecureOMRConfig secureOMRConfig) throws PasswordException {
		EMSecuritySchemaManager ssMgr = new EMSecuritySchemaManager();
		ssMgr.setOracleHome(oracleHome);
		ssMgr.setMWHome(middleWareHome);
		ssMgr.setConnectString(cmdCtxt.getParameter(REPOS_CONNECTSTR));
		ssMgr.setDBAUser(cmdCtxt.getParameter(SYSDBA_USERNAME));
		ssMgr.setDBAPassword(new String(
				cmdCtxt.getSensitiveParam(SYSDBA_PWD).getPassword()));
		ssMgr.setComponentName(cmdCtxt.getParameter(COMP_NAME));
		ssMgr.setSchemaPrefix(cmdCtxt.getParameter(SCHEMA_PREFIX));
		ssMgr.setSchemaPassword(new String(
				cmdCtxt.getSensitiveParam(SCHEMA_PWD).getPassword()));

        ssMgr.setOldDomainHome(cmdCtxt.getParameter(OLD_DOMAIN_HOME));
        // A null config becomes an empty Optional, which getReposConn and createOrDropSchema treat
        // as plain, non-TLS connections.
        ssMgr.setSecureOMRConfig(Optional.ofNullable(secureOMRConfig));

        s_log = Category.getInstance("emdrep.opss.EMSecuritySchemaManager");
		return ssMgr;

	}

    /**
     * Builds an instance from plain values without a CommandContext. The old domain home stays
     * null, so an upgrade fails unless setOldDomainHome is called first. The wait time stays 0, so
     * createOrDropSchema does not wait for prerequisites. A null middleWareHome makes
     * performUpgrade fall back to the MW_HOME system property.
     */
    public static EMSecuritySchemaManager buildEMSecuritySchemaManager(String oracleHome,
                                                                       String middleWareHome,
                                                                       String componentName,
                                                                       String connectString,
                                                                       String sysUser,
                                                                       String schemaPassword,
                                                                       String dbAPassword,
                                                                       String schemaPrefix,
                                                                       SecureOMRConfig secureOMRConfig) throws PasswordException {
        EMSecuritySchemaManager ssMgr = new EMSecuritySchemaManager();
        ssMgr.setOracleHome(oracleHome);
        ssMgr.setConnectString(connectString);
        ssMgr.setMWHome(middleWareHome);
        ssMgr.setDBAUser(sysUser);
        ssMgr.setDBAPassword(dbAPassword);
        ssMgr.setComponentName(componentName);
        ssMgr.setSchemaPrefix(schemaPrefix);
        ssMgr.setSchemaPassword(schemaPassword);
        ssMgr.setSecureOMRConfig(Optional.ofNullable(secureOMRConfig));
        s_log = Category.getInstance("emdrep.opss.EMSecuritySchemaManager");
        return ssMgr;
    }

    /**
     * Joins parentDir, compName and fileName with the platform separator; for example /x, opss and
     * ComponentInfo.xml give /x/opss/ComponentInfo.xml on Unix.
     */
    private String getComponentInfoTemplateFileName(String compName,String parentDir, String fileName){
        String compInfoFileName = parentDir + File.separator+ compName + File.separator + fileName;
        return compInfoFileName;

    }


        /**
         * Reads the file line by line in the platform charset. It drops each line that holds both
         * <DetectQuery> and schema_version_registry, and replaces MGMT_TABLESPACE with DATA in
         * every other line, so <Name>MGMT_TABLESPACE</Name> becomes <Name>DATA</Name>. Each kept
         * line ends with \n whatever the file used before. Running it on its own output changes
         * nothing more, so repeated runs leave the file stable.
         */
        public String getSecurityComponentInfoXML(String compXMLname,String compName) throws IOException {

            StringBuffer result = new StringBuffer();
            String filename = compXMLname;
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(filename)));
            String line = reader.readLine();
            while (line != null) {
                try {
                    // Both tokens must appear on the same physical line, and the match is
                    // case-sensitive.
                    if( (line.indexOf("<DetectQuery>")>= 0) && (line.indexOf("schema_version_registry")>= 0)) {
                        s_log.info("Schema: "+compName+": ATP-s deployment, skipping schema_version_registry prereq line:\n" + line);
                    }else{
                        String newLine = line.replaceAll(mgmt_defaultTSName,OCI_ADB_TABLESPACE_NAME);
                        result.append(newLine).append("\n");
                    }
                } catch(Exception e){
                    e.printStackTrace();
                }
                line = reader.readLine();
            }
            reader.close();
            return result.toString();

        }

    /**
     * Uses the connection the caller supplies and closes only the statement and result set. NVL
     * turns a null CLOUD_SERVICE into ONP, so an on-premises database returns false, while any
     * other value, compared ignoring case, returns true. SQL errors are logged and rethrown.
     */
    public boolean isADB(Connection conn) throws SQLException{
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String onPrem = null;
        try {
            stmt = conn.prepareStatement("select NVL(sys_context('USERENV','CLOUD_SERVICE'), 'ONP') from dual");
            rs = stmt.executeQuery();
            if (rs.next()) {
                onPrem = rs.getString(1);
            }

            if ("ONP".equalsIgnoreCase(onPrem)){
                s_log.info(" This is an OnPrem Deployment");
                return false;
            }
            else {
                s_log.info(" This is an OCI ADB Deployment");
                return true;
            }
        } catch (SQLException e) {
            s_log.info("error in calculating ADB in OCI or not: "+e.getMessage());
            throw e;
        } finally {
            JDBCUtil.close(stmt, rs);
        }

    }


    /**
     * Puts double quotes around each bare &&2 on a line, so create user &&2 becomes create user
     * "&&2". A line that already holds "&&2" is copied unchanged, even if it also has a bare one.
     * Because quoted lines are skipped, a second run changes nothing, which matters because
     * createSQLs rewrites the same file on each run. Lines end with \n.
     */
    public static String getSQLContent(String fileName) throws IOException{
                 StringBuffer result = new StringBuffer();
                 BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName)));
                 String line = reader.readLine();
                 while (line != null) {
                     try {
                     if(line.indexOf("\"&&2\"")<0) {
                         if(line.indexOf("&&2")>=0) {
                             // Neither the pattern nor the replacement contains regex or $
                             // metacharacters, so replaceAll works as a plain text replacement
                             // here.
                             String newLine = line.replaceAll("&&2","\"&&2\"");

                             result.append(newLine).append("\n");
                         }

                         else{
                             result.append(line).append("\n");
                         }
                     }
                     else
                         {
                                 result.append(line).append("\n");
                         }
                     } catch(Exception e){
                        e.printStackTrace();
                     }

                     line = reader.readLine();

                 }
        reader.close();  return result.toString();

      }


    /**
     * Uses a connection only to run isADB and closes it before touching files; a null connection
     * is logged and treated as on-premises. For ADB it rewrites
     * <ORACLE_HOME>/oracle_common/common/sql/svctbl/sql/create_user.sql in place with
     * getSQLContent, after a one-time backup.
     */
    private void createSQLs() throws IOException, Exception{  Connection conn = null;  boolean isADB = false;
         String sqlFileName =  getOracleHome() + File.separator + "oracle_common" + File.separator + "common" +
                    File.separator + "sql" + File.separator + "svctbl" + File.separator + "sql" + File.separator + "create_user.sql";
         conn =  getReposConn();
         try {
         if (conn!=null) {
             if (isADB(conn)) { isADB = true; }
         }else{ s_log.info("error: no DB-user connection in generating SQL"); }
         } finally { oracle.sysman.util.jdbc.JDBCUtil.close(conn); }
         if(isADB) { s_log.info("OCI ADB deployment, regeneratig svctbl sql");
            // The content is read into memory before the file is deleted below, so the rewrite
            // starts from the file's current text.
            try {    String sqlContent = getSQLContent(sqlFileName);
                     // create_user.sql becomes create_user_bak.sql; the dot in the pattern matches
                     // any character, but in this file name .sql occurs only at the extension.
                     String backupSqlFileName = new File(sqlFileName).getParent() + File.separator + new File(sqlFileName).getName().replaceAll(".sql", "_bak.sql");
                     // The backup is made only when none exists, so later runs keep the first
                     // saved copy instead of an already rewritten file.
                     if (!new File(backupSqlFileName).exists()) {
                         s_log.info("OCI ADB deployment, creating backup "+backupSqlFileName);
                         Files.copy(Paths.get(sqlFileName),Paths.get(backupSqlFileName),  StandardCopyOption.REPLACE_EXISTING);
                     }else { s_log.info("OCI ADB deployment, backup exists: "+backupSqlFileName);}

                     // The file is deleted and written again from the in-memory text; mkdirs only
                     // matters if the directory vanished in between.
                     File sqlFile = new File(sqlFileName); sqlFile.delete();  sqlFile.getParentFile().mkdirs();
                     FileOutputStream fos = new FileOutputStream(new File(sqlFileName));
                     // Written with getBytes, which uses the platform default charset.
                     fos.write(sqlContent.getBytes()); fos.close();

            } catch (IOException ioe) { s_log.info("io exception in writing svctbl sql" + ioe.getMessage()); throw ioe;
            } catch (Exception e) { s_log.info("other exception in writing svctbl sql" + e.getMessage());  throw e; }
         s_log.info("create_user.sql.xml ["+sqlFileName+"] created");
        } else{  s_log.info("onPrem deployment, no need to generate svctbl sql");   }
    }
    /**
     * Like createSQLs, but for the component's ComponentInfo.xml: on ADB databases it rewrites the
     * file in place with getSecurityComponentInfoXML and keeps no backup. A null connection is
     * logged and treated as on-premises.
     */
    private void createEMComponentinfoXML(String compXMLname,String compName) throws IOException, Exception{  Connection conn = null;  boolean isADB = false;
        conn =  getReposConn();
        try {
        if (conn!=null) {
            if (isADB(conn)) {
              s_log.info("Schema: "+compName+": found OCI ADB deployment");
              isADB = true; }
        }else{ s_log.info("Schema: "+compName+": error: no DB-user connection in calculating component Info XML"); }
        } finally { oracle.sysman.util.jdbc.JDBCUtil.close(conn); }
        if(isADB) {
            String nEMComponentInfoXMLFileName = compXMLname;
            s_log.info("Schema: "+compName+": OCI ADB deployment, regenerating Component Info XML");
            try {
                String EMComponentInfoXMLContent = getSecurityComponentInfoXML(compXMLname,compName);

                // The new text is already in memory, so the original file can be deleted before
                // the output stream recreates it.
                File emComponentInfoXMLFile = new File(nEMComponentInfoXMLFileName); emComponentInfoXMLFile.delete();
                                                       emComponentInfoXMLFile.getParentFile().mkdirs();
                try (FileOutputStream fos = new FileOutputStream(new File(nEMComponentInfoXMLFileName))) {
                fos.write(EMComponentInfoXMLContent.getBytes()); }

            } catch (IOException ioe) { s_log.info("Schema: "+compName+": io exception in writing EM Component Info XML: " + ioe.getMessage()); throw ioe;
            } catch (Exception e) { s_log.info("Schema: "+compName+": other exception in writing EM Component Info XML: " + e.getMessage());  throw e; }
            s_log.info("Schema: "+compName+": EMComponentInfo.xml ["+nEMComponentInfoXMLFileName+"] created");
        } else{  s_log.info("Schema: "+compName+": onPrem deployment, no need to geenrate EMComponentInfo.xml");   }
    }


    /**
     * The main perform method for EMSecuritySchemaManager.
     *
     * @param action -
     */
    public Status perform(String action) {
        // Stays FAILURE only if no branch below assigns a status.
        Status status = Status.FAILURE;
        setAction(action);

        // Input is validated before any database access; an invalid ORACLE_HOME, action, component
        // or credential returns INVALID_INPUT without connecting.
        if (!validateInput()) {
            return Status.INVALID_INPUT;
        }

        // Opens and closes a test connection; the later steps each open their own connection.
        if (!verifyReposConn()) {
            return Status.GET_REPOS_CONN_FAILED;
        }

        String comppName = getComponentName();
        // null means no registry row, or the registry query failed with SQLException; both count
        // as no installed schema.
        String existingSchemaVersion = getCurrentSchemaVersion(comppName);
        if(ACTION_CREATE_REPOS.equals(action)) {
            if(null != existingSchemaVersion) {
                // Compare the existing schema version with the current one
                String targetVersion = null;
                // validateInput admits only opss, apm and stb, so one of these three branches
                // always sets targetVersion.
                if(COMP_NAME_OPSS.equals(getComponentName())) {
                    targetVersion = CURRENT_VERSION_OPSS;
                } else if(COMP_NAME_APM.equals(getComponentName())) {
                    targetVersion = CURRENT_VERSION_APM;
                } else if(COMP_NAME_STB.equals(getComponentName())) {
                	targetVersion = CURRENT_VERSION_STB;
                }

                // For example, opss at 12.2.1.0.0 returns ALREADY_CREATED. opss at 11.1.1.7.0 goes
                // to performUpgrade. stb at 11.1.1.7.0, or opss at any version outside the
                // candidate list, is dropped and created again.
                if(existingSchemaVersion.equals(targetVersion)) {
                    s_log.info("Latest version of " + getComponentName() + " schema found. No change is going to be made.");
                    status = Status.ALREADY_CREATED;
                } else if(UPGRADE_CANDIDATES.contains(existingSchemaVersion) && !COMP_NAME_STB.equals(getComponentName())) {
                    // Older upgradable schema versions are upgraded with UA, except for STB
                    status = performUpgrade();
                } else {
                    // Otherwise drop the existing schema and create it again
                    s_log.info("Dropping existing schema " + existingSchemaVersion + " and creating new schema " + existingSchemaVersion);
                    // The drop result is overwritten at once, so only the create step's status is
                    // returned.
                    status = createOrDropSchema(ACTION_DROP_REPOS);
                    status = createOrDropSchema(ACTION_CREATE_REPOS);
                }
            } else {
                status = createOrDropSchema(action);
            }
        } else if (ACTION_DROP_REPOS.equals(action)) {
            if(null != existingSchemaVersion) {
                // Without an apm.xml file the APM user is dropped directly instead of through RCU
                String apmReposConfigXml = getOracleHome() + File.separator + "oracle_common" + File.separator + "common" + File.separator + "sql" + File.separator + "apm" + File.separator + "apm" + ".xml";
                if (COMP_NAME_APM.equals(getComponentName()) && (!new File(apmReposConfigXml).exists())) {
                    // The user name is <prefix>_apm; checkUserExists compares it with UPPER, and
                    // dropUser puts it unquoted into the SQL text.
                    String apmUserName = (new StringBuilder()).append(getSchemaPrefix()).append("_").append(COMP_NAME_APM).toString();
                    boolean apmUserExists = checkUserExists(apmUserName);
                    if (apmUserExists) {
                        boolean dropStatus = dropUser(apmUserName);
                        // A failed drop leaves status at FAILURE, since dropUser only logs its
                        // exception and returns false.
                        if (dropStatus) {
                            status = Status.SUCCESS;
                        }
                    } else {
                        status = Status.ALREADY_DROPPED;
                    }
                } else // end of if component is apm
                {
                    status = createOrDropSchema(action);
                }

            } else    {
                // Without a registry row the drop is skipped entirely, even if a user with the
                // schema name exists.
                status = Status.ALREADY_DROPPED;
            }
        } else if (ACTION_DROP_RECREATE_REPOS.equals(action)) {
            // Runs whatever version is installed, including none; the drop status is overwritten
            // by the create status.
            s_log.info("Dropping existing " + getComponentName() + " schema " + existingSchemaVersion + " and creating new schema " + existingSchemaVersion);
            status = createOrDropSchema(ACTION_DROP_REPOS);
            status = createOrDropSchema(ACTION_CREATE_REPOS);
        }
        return status;
    }

    /**
     * Runs one RCU create or drop for the current component and returns its Status. It prepares
     * system properties and files, builds the RCU argument list, may wait for prerequisites, and
     * runs RCU with this object as its error listener. After a create it assigns the management
     * profile to the schema owner. RCU-6091 is mapped to ALREADY_CREATED or ALREADY_DROPPED.
     */
    private Status createOrDropSchema(String action) {
        Status status = Status.FAILURE;
        if(ACTION_DROP_REPOS.equals(action)) {
            // For a drop, a missing <prefix>_<component> user ends the call with ALREADY_DROPPED
            // before RCU runs; checkUserExists also returns false when its query fails.
            String UserName = getSchemaPrefix() + "_" + getComponentName();
            boolean UserExists = checkUserExists(UserName);

            if(!UserExists) {
                status = Status.ALREADY_DROPPED;
                return status;
            }
        }
        String rcuHome = getOracleHome() + File.separator + "oracle_common";
        String scriptHome = getOracleHome() + File.separator + "oracle_common"
                + File.separator + "common" + File.separator + "sql";

        String rcuLogDir = getOracleHome() + File.separator + "cfgtoollogs"
                + File.separator + "cfgfw";
        // Set the RCU locations unless they are already set
        setSystemPropertyIfNull("RCU_HOME", rcuHome);
        setSystemPropertyIfNull("SCRIPT_HOME", scriptHome);
        setSystemPropertyIfNull("RCU_LOG_LOCATION", rcuLogDir);
        setSystemPropertyIfNull("RCU_LOG_NAME", "emsecrepmgr.log");
        // Queried on every call, even when TEMP_TABLESPACE is already set and the value goes
        // unused.
        String tempTableSpaceName = getTempTableSpaceName();
        setSystemPropertyIfNull("TEMP_TABLESPACE", tempTableSpaceName);


        ArrayList<String> argsList = new ArrayList<String>();
        // RCU receives -silent and a dash plus the action name, for example -createRepository.
        argsList.add("-silent");
        argsList.add("-" + action);
        argsList.add("-compInfoXMLLocation");
        String compName = getComponentName();

        String compInfoXML = compInfoXML = getOracleHome() + File.separator + "sysman"
                    + File.separator + "emdrep" + File.separator + "config"
                    + File.separator + getComponentName() + File.separator
                    + secCompInfoFileName;

        try{
            // Runs before RCU reads the component files; any failure in the XML or SQL rewrite
            // returns FAILURE without running RCU. Only stb also rewrites create_user.sql.
            createEMComponentinfoXML(compInfoXML,compName);
            if (compName.equalsIgnoreCase(COMP_NAME_STB)) {
                s_log.info("Schema: "+compName+": updating sql");
                createSQLs();
               }
        }catch (Exception e){
                    s_log.info("error in XML or SQL generation: " + e.toString()+ "error: "+ e.getMessage());  return Status.FAILURE;
        }

        argsList.add(compInfoXML);
        argsList.add("-storageXMLLocation");
        argsList.add(getOracleHome() + File.separator + "sysman" + File.separator
                + "emdrep" + File.separator + "config" + File.separator
                + getComponentName() + File.separator + "Storage.xml");
        argsList.add("-connectString");
        argsList.add(getConnectString());
        String dbaUser = getDBAUser();
        argsList.add("-dbUser");
        argsList.add(dbaUser);
        // A SYS login adds -dbRole sysdba, the same case-insensitive rule getReposConn uses to
        // append as sysdba.
        if(dbaUser != null && dbaUser.equalsIgnoreCase("SYS"))
        {
            argsList.add("-dbRole");
            argsList.add("sysdba");
        }
        String schemaPrefix = getSchemaPrefix();
        argsList.add("-schemaPrefix");
        argsList.add(schemaPrefix);
        argsList.add("-component");
        // RCU receives the component in upper case; setSchemaPassword below uses the same
        // upper-case key.
        argsList.add(getComponentName().toUpperCase());

        // For example, prefix SYSMAN122140 and component opss give SYSMAN122140_OPSS, the user
        // altered after a create.
        String compOwnerName = schemaPrefix + "_" + getComponentName();
        compOwnerName = compOwnerName.toUpperCase();

        Statement stmt = null;
        Connection conn = getReposConn();

        try {
            String compNameInOrclCommon = getComponentName();
            // The stb component's files live under the svctbl directory of the SQL script home.
            if(COMP_NAME_STB.equals(getComponentName())) {
                compNameInOrclCommon = "svctbl";
            }
            // For stb this is <ORACLE_HOME>/oracle_common/common/sql/svctbl/svctbl.xml, copied to
            // svctblComp.xml in the same directory; a missing source throws, and the generic catch
            // turns that into FAILURE.
            String compDefSrcFile = scriptHome + File.separator
                    + compNameInOrclCommon + File.separator
                    + compNameInOrclCommon + ".xml";

            String compDefDestFile = scriptHome + File.separator
                    + compNameInOrclCommon + File.separator
                    + compNameInOrclCommon + "Comp.xml";

            s_log.info("Removing tablespace prereq from " + compDefSrcFile + " and writing to " + compDefDestFile);
            removePrereq(compDefSrcFile, compDefDestFile);
            s_log.info("Done removing tablespace prereq");

            int maxWaitForPrereqsPassTmp = getMaxWaitForPrereqsPass();
            // The wait applies only to createRepository with a positive limit; each check runs
            // both count queries, and each query opens its own connection.
            if (ACTION_CREATE_REPOS.equals(getAction()) && maxWaitForPrereqsPassTmp > 0) {
                int mgmtTableSpaceExists = -1;
                int mgmtInternalProfileExists = -1;

                for (int i = 0; i < maxWaitForPrereqsPassTmp; i = i + 30) {
                    // Check if management tablespace exists. If not, wait.
                    // Also check if MGMT_INTERNAL_USER_PROFILE exist. If not, wait.
                    mgmtTableSpaceExists = getQueryOutput(QUERY_CHECK_MGMT_TABLESPACE);
                    mgmtInternalProfileExists = getQueryOutput(QUERY_CHECK_MGMT_INTERNAL_PROFILE);
                    // The loop stops as soon as both objects exist; otherwise it sleeps 30
                    // seconds, including after the last check.
                    if (mgmtTableSpaceExists > 0 && mgmtInternalProfileExists > 0) {
                        break;
                    }
                    Thread.sleep(30000L);
                }

                // A missing object ends the whole JVM with exit code 1 instead of returning a
                // Status, which also ends callers that use the factory methods in process.
                if (mgmtTableSpaceExists <= 0) {
                    System.out.println(MGMT_TSP_NOT_EXISTS_MSG);
                    s_log.error(MGMT_TSP_NOT_EXISTS_MSG);
                    System.exit(FAILED);
                }

                if (mgmtInternalProfileExists <= 0) {
                    System.out.println(MGMT_PROFILE_NOT_EXISTS_MSG);
                    s_log.error(MGMT_PROFILE_NOT_EXISTS_MSG);
                    System.exit(FAILED);
                }
            }

            // invoke RCU in process
            s_log.info("Invoking RCU in API mode");
            System.out.println("TODO REMOVE: Invoking RCU in API mode");
            // Set unconditionally with setProperty, so it replaces any existing value, unlike the
            // properties above.
            System.setProperty("RCU_SSL_MODE", "true");
            Rcu rcu = new Rcu();
            // set property for error codes to reconnect
            System.setProperty("JDBC_ORA_ERR_CODE_TO_RECONNECT", "17410");
            // Ignore errors about TDE not being enabled
            System.setProperty("IGNORE_TDE_NOT_ENABLED_ERROR", "true");
            // validateInput has already rejected a null DBA or schema password, so toCharArray and
            // the password setters receive values.
            rcu.setDBPassword(getDBAPassword().toCharArray());
            rcu.setSchemaPassword(getComponentName().toUpperCase(), getSchemaPassword());
            // Runs only when a TLS config is present. It builds comma-separated key=value pairs;
            // the trust store always appears, each optional entry appears only when set, and
            // oracle.net.ssl_server_dn_match=false ends the list. With trust store /a/t.jks and
            // type JKS only, the result is
            // javax.net.ssl.trustStore=/a/t.jks,javax.net.ssl.trustStoreType=JKS,oracle.net.ssl_server_dn_match=false.
            SecureOMRTarget secureRcu = omrConfig -> {
                // Build the SSL connection properties for RCU from the OMR TLS configuration.
                String sslConnProperties = "javax.net.ssl.trustStore=" + omrConfig.getTrustStore() + "," +
                        omrConfig.getTrustStorePassword().map(x -> "javax.net.ssl.trustStorePassword=" + x + ",").orElse("") +
                        omrConfig.getTrustStoreType().map(x -> "javax.net.ssl.trustStoreType=" + x + ",").orElse("") +
                        omrConfig.getKeyStore().map(x -> "javax.net.ssl.keyStore=" + x + ",").orElse("") +
                        omrConfig.getKeyStorePassword().map(x -> "javax.net.ssl.keyStorePassword=" + x + ",").orElse("") +
                        omrConfig.getKeyStoreType().map(x -> "javax.net.ssl.keyStoreType=" + x + ",").orElse("") +
                        "oracle.net.ssl_server_dn_match=" + false;


                // The same list with both passwords shown as *****, built only for the log line.
                String sslConnPropertiesLog = "javax.net.ssl.trustStore=" + omrConfig.getTrustStore() + "," +
                        omrConfig.getTrustStorePassword().map(x -> "javax.net.ssl.trustStorePassword=*****,").orElse("") +
                        omrConfig.getTrustStoreType().map(x -> "javax.net.ssl.trustStoreType=" + x + ",").orElse("") +
                        omrConfig.getKeyStore().map(x -> "javax.net.ssl.keyStore=" + x + ",").orElse("") +
                        omrConfig.getKeyStorePassword().map(x -> "javax.net.ssl.keyStorePassword=*****,").orElse("") +
                        omrConfig.getKeyStoreType().map(x -> "javax.net.ssl.keyStoreType=" + x + ",").orElse("") +
                        "oracle.net.ssl_server_dn_match=" + false;

                s_log.info("sslConnProperties : " + sslConnPropertiesLog);
                // -useSSL is appended only here, so RCU is told to use SSL exactly when a TLS
                // config exists.
                argsList.add("-useSSL");
                rcu.setSSLConnProperties(sslConnProperties);
            };

            // Must run before rcu.execute because the lambda adds -useSSL to the argument array
            // and sets the SSL properties.
            secureOMRConfig.ifPresent(x -> secureRcu.with(x));

            s_log.info("argsList: "+argsList);

            // RCU reports errors through the listener callbacks, which set errorInRCUOperation, or
            // by throwing RCUExecutionException, handled below.
            rcu.setErrorListener(this);
            rcu.execute(argsList.toArray(new String[]{}));
            if(errorInRCUOperation) {
                s_log.error("Error in creation of " + getComponentName() + " schema");
                return Status.FAILURE;
            } else {
                s_log.info("RCU completed without any excpetion.");
            }

            if (ACTION_CREATE_REPOS.equals(getAction())) {
                // Assign MGMT_INTERNAL_USER_PROFILE to the schema owner
                String alterUserSql = "ALTER USER " + compOwnerName + " PROFILE MGMT_INTERNAL_USER_PROFILE";
                s_log.info("Altering the owner's profile: " + alterUserSql);

                stmt = conn.createStatement();
                stmt.execute(alterUserSql);
                s_log.info("Done altering the owner's profile");
                // Autocommit is turned off in getReposConn, so the change is committed explicitly.
                conn.commit();
            }
            s_log.info(getAction() + " succeeded");
            status = Status.SUCCESS;
        } catch (RCUExecutionException rcuEx) {
            // The code is matched anywhere in the exception's string form. With the action
            // argument createRepository it means ALREADY_CREATED; with any other action it means
            // ALREADY_DROPPED.
            if(rcuEx.toString().contains("RCU-6091")) {
                // RCU-6091 is treated as already created or already dropped
                if(ACTION_CREATE_REPOS.equals(action)) {
                    s_log.info("Component already exists");
                    status = Status.ALREADY_CREATED;
                    return status;
                }

                s_log.info("Component already dropped");
                status = Status.ALREADY_DROPPED;
                return status;
            }

            s_log.error(action + " failed with following error:" , rcuEx);
            status = Status.FAILURE;
            return status;
        } catch (Exception ex) {
            s_log.error(getAction() + " failed with following error:" , ex);
            status = Status.FAILURE;
            return status;
        } finally {
            // Closes the connection opened before the try, and the statement when the ALTER USER
            // step created one.
            oracle.sysman.util.jdbc.JDBCUtil.close(conn, stmt);
        }

        return status;
    }

    /**
     * Drops the named user with CASCADE over its own connection and returns true only when execute
     * does not throw. A null or blank name returns false without connecting. Errors are logged and
     * give false. The log text names the APM user because perform calls this only for that case.
     */
    private boolean dropUser(String userName) {
        Connection conn = null;
        Statement stmt = null;
        boolean status = false;
        if((userName == null) || ("".equals(userName.trim()))) {
            s_log.info("dropUser called with blank username; nothing to do");
            return status;
        }

        try {
            String deleteSqlStmt = "DROP USER " + userName + " CASCADE";
            s_log.info("Dropping user " + userName + " using SQL: " + deleteSqlStmt);

            conn = getReposConn();
            stmt = conn.createStatement();
            stmt.execute(deleteSqlStmt);
            s_log.info("Done dropping user " + userName);
            status = true;
        } catch (Exception e) {
            s_log.error("Exception happened when dropping APM user: ", e);
        } finally {
            oracle.sysman.util.jdbc.JDBCUtil.close(conn, stmt);
        }

        return status;
    }

    /**
     * Counts rows in ALL_USERS whose name equals the argument in upper case, so sysman_apm matches
     * SYSMAN_APM. Any exception is logged and yields false, so callers cannot tell a query failure
     * from a missing user.
     */
    private boolean checkUserExists(String userName) {
        boolean userExists = false;
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            String userCountSQL = "SELECT COUNT(*) FROM ALL_USERS WHERE USERNAME=UPPER(?)";
            conn = getReposConn();
            stmt = conn.prepareStatement(userCountSQL);
            stmt.setString(1, userName);
            rs = stmt.executeQuery();

            if (rs != null && rs.next()) {
                int count = rs.getInt(1);

                if (count > 0) {
                    userExists = true;
                } else {
                    userExists = false;
                }
            }
        } catch (Exception e) {
            s_log.error("Exception happening when checking if user " + userName
                    + " exists: ", e);
        } finally {
            oracle.sysman.util.jdbc.JDBCUtil.close(conn, stmt, rs);
        }

        return userExists;
    }

    /** Set system property <systemProperty>, if not currently set, to
     *  value.
     *
     * @param systemProperty - system property name
     * @param value - value of the property
     */
    private void setSystemPropertyIfNull(String systemProperty, String value) {
        // An existing value, such as one set with -D at startup, is logged and kept.
        s_log.info("Trying to set system property " + systemProperty + " to "
                + value);
        if (System.getProperty(systemProperty) == null) {
            System.setProperty(systemProperty, value);
            s_log.info("Done setting system property " + systemProperty + " to "
                    + value);
        } else {
            s_log.info("Not updating system property " + systemProperty
                    + " as it is already set to: "
                    + System.getProperty(systemProperty));
        }
    }

    /**
     * Copies the component definition file, marking the free-space tablespace prerequisite as soft
     * instead of removing it. In each line that contains TablespaceFreeMB,
     * PREREQ_TYPE="TablespaceFreeMB" gains SOFT="TRUE"; a line without that exact attribute text
     * is copied unchanged. The source is read fresh on each call and the destination is
     * overwritten, so SOFT is never added twice. Lines end with the platform line separator.
     */
    private void removePrereq(
            String compFileSrcLoc,
            String compFileDestLoc)
            throws FileNotFoundException,
            IOException {
        // Read the component definition file
        BufferedReader br = null;
        StringBuffer buf = new StringBuffer();
        String lineSep = System.getProperty("line.separator", "\n");
        try {
            br = new BufferedReader(new FileReader(compFileSrcLoc));
            String line = null;
            while ((line = br.readLine()) != null) {
                if (line.contains("TablespaceFreeMB")) {
                    // Mark the tablespace prereq as soft instead of removing the line
                    line = line.replace(
                            "PREREQ_TYPE=\"TablespaceFreeMB\"",
                            "PREREQ_TYPE=\"TablespaceFreeMB\" SOFT=\"TRUE\" ");
                }
                buf.append(line + lineSep);
            }
        } finally {
            if (br != null)
                br.close();
        }

        // Write the changed definition to the destination file
        BufferedOutputStream dest = null;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(compFileDestLoc);
            int bufLength = 2048;
            dest = new BufferedOutputStream(fos, bufLength);
            // Encoded with getBytes, which uses the platform default charset.
            byte[] data = buf.toString().getBytes();
            dest.write(data, 0, data.length);
            dest.flush();
        } finally {
            if (dest != null)
                dest.close();
            if (fos != null)
                fos.close();
        }
    }


    /**
     * Return a list with CommandArgument objects.
     *
     * @return - ArrayList of CommandArgument
     * @throws CommandContextException -
     */
    public static ArrayList<CommandArgument> createAndReturnValidArgumentList()
            throws CommandContextException {
        // Each entry gives the option name, whether it is mandatory, its type, onearg, and a
        // default. Both password entries have a null default and a prompt text. schemaPrefix
        // defaults to SYSMAN122140 from getOpssSchemaPrefix, and maxWaitForPrereqsPass is an
        // integer defaulting to 0.
        ArrayList<CommandArgument> validArgs = new ArrayList<CommandArgument>();

        validArgs.add(new CommandArgument(ACTION, "mandatory", "string",
                "onearg", ""));
        validArgs.add(new CommandArgument(REPOS_CONNECTSTR, "mandatory",
                "string", "onearg", ""));
        validArgs.add(new CommandArgument(SYSDBA_USERNAME, "mandatory",
                "string", "onearg", ""));
        validArgs.add(new CommandArgument(SYSDBA_PWD, "mandatory", "password",
                "onearg", null, SYSDBA_PWD_PROMPT));
        validArgs.add(new CommandArgument(COMP_NAME, "mandatory", "string",
                "onearg", ""));
        validArgs.add(new CommandArgument(SCHEMA_PREFIX, "optional", "string",
                "onearg", getOpssSchemaPrefix()));
        validArgs.add(new CommandArgument(SCHEMA_PWD, "mandatory", "password",
                "onearg", null, SCHEMA_PWD_PROMPT));
        validArgs.add(new CommandArgument(MAX_WAIT_FOR_PREREQS_PASS, "optional", "integer", "onearg", DEFAULT_WAIT_FOR_PREREQS_PASS));

        validArgs.add(new CommandArgument(OLD_DOMAIN_HOME, "optional",
                "string", "onearg", ""));

        return validArgs;
    }

    /**
     * Returns false on the first failed rule: ORACLE_HOME must name an existing directory, the
     * action must be one of the three constants, and the component must be exactly opss, apm or
     * stb in lower case. The connect string, DBA user and both passwords must be non-null; empty
     * strings pass, and the schema prefix is not checked.
     */
    private boolean validateInput() {
        String oh = getOracleHome();
        s_log.info("Oracle Home: " + oh);
        if (oh == null || oh.equals("")) {
            s_log.error(MISSING_ORACLE_HOME_MSG);
            return false;
        } else {
            File fileOH = new File(oh);
            if (!fileOH.exists() || !fileOH.isDirectory()) {
                s_log.error(INVALID_ORACLE_HOME_MSG);
                return false;
            }
        }

        String action = getAction();
        s_log.info("Action: " + action);
        if (!ACTION_CREATE_REPOS.equals(action)
                && !EMSecuritySchemaManager.ACTION_DROP_REPOS.equals(action)
                && !EMSecuritySchemaManager.ACTION_DROP_RECREATE_REPOS.equals(action)) {
            s_log.error(INVALID_ACTION_MSG);
            return false;
        }

        String compName = getComponentName();
        s_log.info("Component Name: " + getComponentName());
        if (!COMP_NAME_OPSS.equals(compName) && !COMP_NAME_APM.equals(compName) && !COMP_NAME_STB.equals(compName)) {
            s_log.error("Invalid component name");
            return false;
        }

        String connStr = getConnectString();
        String dbaUser = getDBAUser();
        String dbaPassword = getDBAPassword();
        String schemaPrefix = getSchemaPrefix();
        String schemaPassword = getSchemaPassword();
        s_log.info("Connect String: " + connStr);
        s_log.info("DBA Username: " + dbaUser);
        s_log.info("Schema Prefix: " + schemaPrefix);

        if (connStr == null || dbaUser == null || dbaPassword == null
                || schemaPassword == null) {
            s_log.error("One or more repository credentials missing");
            return false;
        }

        return true;
    }

    /**
     * Opens a new connection on each call, or returns null after logging any failure. For example,
     * user sys becomes sys as sysdba. The TLS config supplies the base properties, and user and
     * password are put last, so they replace any same-named keys. verifyReposConn checks for null;
     * the other helpers let a null connection fail inside their own try blocks.
     */
    private Connection getReposConn() {
        Connection reposConn = null;
        try {
            String connStr = getConnectString();
            String dbaUser = getDBAUser();
            if(dbaUser != null && dbaUser.equalsIgnoreCase("SYS"))
            {
                dbaUser = dbaUser + " as sysdba";
            }
            Class.forName("oracle.jdbc.OracleDriver");
            Properties properties = secureOMRConfig.map(x -> x.toJdbcProperties()).orElse(new Properties());
            properties.put("user", dbaUser);
            properties.put("password", getDBAPassword());

            reposConn = (oracle.jdbc.OracleConnection) DriverManager.getConnection(JDBC_THIN + connStr, properties);
            // With autocommit off, changes made through this connection need an explicit commit,
            // as createOrDropSchema does after ALTER USER.
            reposConn.setAutoCommit(false);
        } catch (Exception e) {
            s_log.error(FAILED_TO_GET_REPOS_CONN_MSG, e);
        }

        return reposConn;
    }

    /**
     * Opens a connection only to prove that one can be made, and closes it at once.
     */
    private boolean verifyReposConn(){
        Connection conn = null;
        try {
            conn = getReposConn();
            if (null == conn) {
                return false;
            }
            return true;
        } finally {
            oracle.sysman.util.jdbc.JDBCUtil.close(conn);
        }
    }
    /**
     * Builds <home>/oracle_common/upgrade/bin/ua, with .bat appended when os.name starts with
     * Windows; performUpgrade passes the middleware home.
     */
    private static String getUALoc(String oh) {
        String fileSuffix = "";

        if (System.getProperty("os.name").startsWith("Windows")) {
            fileSuffix = ".bat";
        }

        return oh + File.separator + "oracle_common" + File.separator
                + "upgrade" + File.separator + "bin" + File.separator + "ua"
                + fileSuffix;
    }

    /**
     * Runtime.exec with an environment array gives the child only those variables, so the current
     * environment is copied as KEY=VALUE entries before UA_PROPERTIES is added.
     */
    private static String[] getUAEnv() {
        ArrayList<String> props = new ArrayList<String>();
        Map<String, String> envs = System.getenv();
        for(String key: envs.keySet()) {
            props.add(key + "=" + envs.get(key));
        }

        props.add("UA_PROPERTIES=-Dua.domain.check=false");
        return  props.toArray(new String[]{});
    }

    private static String getLogLoc(String oh) {
        return oh + File.separator + "cfgtoollogs" + File.separator + "cfgfw"
                + File.separator + "_emsecrepmgr.log";
    }

    /**
     * Prints to standard output only; main calls it after a command-line parsing error.
     */
    private static void printUsage() {
        System.out
                .println("Usage: SecurityRepManager -action <createRepository/dropRepository>");
        System.out
                .println("        -connectString <conn_str> -dbUser <user> [-dbPassword <pwd>]");
        System.out
                .println("        -component <opss/apm/stb> [-schemaPrefix <prefix>] [-schemaPassword <pwd>]");
        System.out
                .println("        [-omr.config.tls.keyStore <Keystore File Location>] [-omr.config.tls.keyStorePassword <Keystore Password>]");
        System.out
                .println("        [-omr.config.tls.trustStore <Truststore File Location>] [-omr.config.tls.trustStorePassword <Truststore Password>]");
    }

    private void setOracleHome(String oh) {
        m_oracleHome = oh;
    }

    private String getOracleHome() {
        return m_oracleHome;
    }

    private void setAction(String action) {
        m_action = action;
    }

    private String getAction() {
        return m_action;
    }

    private void setMaxWaitForPrereqsPass(int i) {
        m_maxWaitForPrereqsPass = i;
    }

    private int getMaxWaitForPrereqsPass() {
        return m_maxWaitForPrereqsPass;
    }

    private void setConnectString(String connStr) {
        m_connectString = connStr;
    }

    private String getConnectString() {
        return m_connectString;
    }

    private void setDBAUser(String dbaUser) {
        m_DBAUser = dbaUser;
    }

    private String getDBAUser() {
        return m_DBAUser;
    }

    private void setDBAPassword(String dbaPwd) {
        m_DBAPassword = dbaPwd;
    }

    private String getDBAPassword() {
        return m_DBAPassword;
    }

    private void setComponentName(String compName) {
        m_compName = compName;
    }

    private String getComponentName() {
        return m_compName;
    }

    private void setSchemaPrefix(String sPrefix) {
        m_schemaPrefix = sPrefix;
    }

    private String getSchemaPrefix() {
        return m_schemaPrefix;
    }

    private void setSchemaPassword(String sPwd) {
        m_schemaPassword = sPwd;
    }

    private String getSchemaPassword() {
        return m_schemaPassword;
    }

    private String getMWHome() {
        return m_mwHome;
    }

    private void setMWHome(String mwHome) {
        m_mwHome = mwHome;
    }

    private String getOldDomainHome() {
        return m_oldDomainHome;
    }

    /**
     * Returns its argument, so the call can be used as a value.
     */
    public String setOldDomainHome(String oldDomainHome) {
        m_oldDomainHome = oldDomainHome;
        return oldDomainHome;
    }

    public void setSecureOMRConfig(Optional<SecureOMRConfig> secureOMRConfig) {
        this.secureOMRConfig = secureOMRConfig;
    }

    /**
     * Reads VERSION from the registry row whose COMP_ID is the component in upper case and whose
     * MRC_NAME is the schema prefix in upper case; opss with sysman122140 looks up OPSS and
     * SYSMAN122140. Only the first row is used, trimmed. An SQLException, for example a missing
     * registry table, is logged and yields null.
     */
    private String getCurrentSchemaVersion(String componentName) {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Connection sysConn = null;
        String currentVersion = null;

        try {
            sysConn = getReposConn();
            stmt = sysConn.prepareStatement("select VERSION " +
                            " from SYSTEM.SCHEMA_VERSION_REGISTRY where COMP_ID=?" +
                            "   and MRC_NAME=?");
            stmt.setString(1, componentName.toUpperCase());
            stmt.setString(2, this.getSchemaPrefix().toUpperCase());
            rs = stmt.executeQuery();
            if (rs.next()) {
                currentVersion = rs.getString(1).trim();
            }
        } catch (SQLException e) {
            s_log.warn(componentName + "schema may not be available");
            return currentVersion;
        } finally {
            oracle.sysman.util.jdbc.JDBCUtil.close(sysConn, stmt, rs);
        }

        return currentVersion;
    }

    /**
     * Returns the first column of the first row as an int. An SQLException propagates to the
     * caller. With no row the string stays null, and parseInt throws NumberFormatException; the
     * count queries used here always return one row.
     */
    private int getQueryOutput(String query) throws SQLException {
        Connection sysConn = null;
        Statement stmt = null;
        ResultSet rs = null;
        String retValStr = null;
        int retVal = -1;

        try {
            sysConn = getReposConn();
            stmt = sysConn.createStatement();
            rs = stmt.executeQuery(query);

            if (rs.next()) {
                retValStr = rs.getString(1);
            }
        } finally {
            oracle.sysman.util.jdbc.JDBCUtil.close(sysConn, stmt, rs);
        }

        retVal = Integer.parseInt(retValStr);
        return retVal;
    }

    /**
     * Upgrades the schema by running the external UA tool. It needs a middleware home, from the
     * instance or the MW_HOME property, and a non-empty old domain home; otherwise it returns
     * UPGRADE_FAILURE. It writes a response file for UA, runs UA and logs its output, and returns
     * UPGRADED only for exit code 0. The response file is deleted in the finally block on every
     * path.
     */
    private Status performUpgrade() {
        s_log.info("Previous " + getComponentName() + " schema detected. Begin upgrade process.");
        File responseFile = null;
        if(null == getMWHome()) {
            s_log.info("Middlware Home not set by the caller, will try to get it from environment directly");
            this.setMWHome(System.getProperty(MIDDLEWARE_HOME));
            if(null == getMWHome()) {
                s_log.error("Middlware Home not set");
                return Status.UPGRADE_FAILURE;
            }
        }

        if((getOldDomainHome() != null) && (!"".equals(getOldDomainHome()))) {
            try {
                responseFile = File.createTempFile("RCUOPSSUA", null);
                try {
                    // Clearing read and write for everyone and then granting them to the owner
                    // leaves the file owner-only where the file system supports it; a failure here
                    // is logged and the upgrade continues.
                    responseFile.setReadable(false, false);
                    responseFile.setReadable(true, true);
                    responseFile.setWritable(false, false);
                    responseFile.setWritable(true, true);
                } catch (Exception e) {
                    s_log.error("Cannot not change permission of response file. "
                            + e.toString());
                    // Not treated as an upgrade failure
                }

                // The component is passed in upper case, the form generateUAResponseFile compares
                // with OPSS.
                boolean isResponseFileGenerated = generateUAResponseFile(responseFile, getComponentName().toUpperCase(), getOldDomainHome());

                if(!isResponseFileGenerated) {
                    return Status.UPGRADE_FAILURE;
                }

                s_log.info("UA response file is at "
                        + responseFile.getAbsolutePath());
                String fileSuffix = "";

                if (System.getProperty("os.name").startsWith("Windows")) {
                    fileSuffix = ".bat";
                }

                String uaLoc = getUALoc(m_mwHome);
                s_log.info("Executing UA " + uaLoc + " using response file "
                        + responseFile.getAbsolutePath());

                Runtime rt = Runtime.getRuntime();
                Process ua = rt.exec(new String[] { uaLoc, "-response",
                                responseFile.getAbsolutePath() }, getUAEnv());

                final InputStream uaes = ua.getErrorStream();
                // Standard error is drained on a daemon thread while this thread reads standard
                // output, so neither pipe can fill and block UA; being a daemon, the thread does
                // not keep the JVM alive.
                Thread uaErrReader = new Thread(() -> {
                    try (BufferedReader ebr = new BufferedReader(new InputStreamReader(uaes))) {
                        String eline;
                        while ((eline = ebr.readLine()) != null) {
                            s_log.info(eline);
                        }
                    } catch (IOException ioe) {
                        s_log.warn("Error reading UA error output: " + ioe.getMessage());
                    }
                });
                uaErrReader.setDaemon(true);
                uaErrReader.start();

                InputStream uais = ua.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(uais));
                String line = null;

                // UA output is read to the end before waitFor so the child cannot block on a full
                // output pipe. Stderr is read on a separate thread.
                while ((line = br.readLine()) != null) {
                    s_log.info(line);
                }

                // Called only after standard output reaches end of stream, so waitFor cannot stall
                // on a full output pipe.
                int uaResult = ua.waitFor();
                s_log.info("Exit code of UA : " + uaResult);
                br.close();
                return uaResult == 0 ? Status.UPGRADED
                        : Status.UPGRADE_FAILURE;
            } catch (Exception e) {
                s_log.error("Exception when running UA:" + e.getMessage(), e);
                return Status.UPGRADE_FAILURE;
            } finally {
                if (responseFile != null) {
                    try {
                        if (!responseFile.delete()) {
                            s_log.error("Cannot remove response file");
                        }
                    } catch (SecurityException e) {
                        s_log.error("Cannot remove response file");
                    } finally {
                        responseFile = null;
                    }
                }
            }
        } else {
            s_log.error("Schema need to be upgraded. But, old Domain Home is not specified");
            return Status.UPGRADE_FAILURE;
        }
    }

    /**
     * Writes the UA response file in sections, adding the OPSS plugin section only when the
     * component is OPSS. Both passwords are written through Password.toHex and cleared afterwards.
     * The user names are fixed text: SYSMAN_<component> for the schema and sys as sysdba for the
     * DBA, whatever the prefix or dbUser. A null schema password or an IOException returns false.
     */
    private boolean generateUAResponseFile(File responseFile, String componentName, String oldDomainHome) {
        if(m_schemaPassword == null) {
            return false;
        }

        try {
            Password schemaPassword = new Password(m_schemaPassword
                    .toCharArray());
            Password dbaPassword = new Password(m_DBAPassword.toCharArray());

            Writer wr = new BufferedWriter(new FileWriter(responseFile));
            String lineSeparator = System.getProperty("line.separator");
            StringBuffer rspText = new StringBuffer();

            rspText.append("[GENERAL]" + lineSeparator);
            rspText.append("fileFormatVersion = 3" + lineSeparator
                    + lineSeparator);
            rspText.append("[UAWLSINTERNAL.UAWLS]" + lineSeparator);
            rspText.append("pluginInstance = 1" + lineSeparator + lineSeparator);
            rspText.append("UASVR.path =" + oldDomainHome
                    + lineSeparator);
            rspText.append("UASVR.enforce = no" + lineSeparator + lineSeparator);
            if("OPSS".equals(componentName)) {
                rspText.append("[OPSS.OPSS_SCHEMA_PLUGIN]" + lineSeparator);
                rspText.append("pluginInstance = 5" + lineSeparator + lineSeparator);
            }

            rspText.append(componentName + ".databaseType = Oracle Database" + lineSeparator);
            rspText.append(componentName + ".databaseConnectionString = " + getConnectString() + lineSeparator);
            rspText.append(componentName + ".schemaConnectionString= " + getConnectString() + lineSeparator);
            rspText.append(componentName + ".schemaUserName = SYSMAN_" + componentName + lineSeparator);
            rspText.append(componentName + ".encryptedSchemaPassword = " + schemaPassword.toHex() + lineSeparator);
            rspText.append(componentName + ".dbaUserName = sys as sysdba" + lineSeparator);
            rspText.append(componentName + ".encryptedDbaPassword = " + dbaPassword.toHex() + lineSeparator);
            wr.write(rspText.toString());
            wr.close();
            schemaPassword.clear();
            dbaPassword.clear();
        } catch (IOException e) {
            s_log.error("Cannot create UA response file");
            return false;
        }
        return true;
    }


    /**
     * Returns the first online temporary tablespace, or TEMP when the query finds none or fails;
     * errors are logged and never thrown.
     */
    private final String getTempTableSpaceName()
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String tempTableSpace = "TEMP";
        try
        {
            conn = getReposConn();
            ps = conn.prepareStatement(GET_TEMP_TABLESPACE_NAME);
            rs = ps.executeQuery();
            if (rs.next())
                tempTableSpace = rs.getString(1);
            s_log.info("Temp tablespace name is "+tempTableSpace);
        }
        catch (Exception e)
        {
            s_log.error("Ignoring exception faced when finding the temp tablespace", e);
        }
        finally
        {
            oracle.sysman.util.jdbc.JDBCUtil.close(conn, ps, rs);
        }
        return tempTableSpace;
    }

    /**
     * Does not set errorInRCUOperation, so errors reported here never make createOrDropSchema
     * return FAILURE.
     */
    @Override
    public void gotError() {
        // Errors reported here are ignorable; only log them.
        s_log.warn("Ignorable error when running RCU");
        return;
    }

    /**
     * Logs each message and sets errorInRCUOperation; a null array is ignored and leaves the flag
     * unchanged.
     */
    @Override
    public void handleFatalError(String[] error) {
        if (error != null)
        {
            s_log.error("Number of errors = "+error.length);
            for (int i = 0; i < error.length; i++)
            {
                s_log.error("ERROR:EMSecuritySchemaManager: " + error[i] + "\n");
            }
            errorInRCUOperation = true;

        }
    }

    /**
     * Records the error exactly as a fatal one and returns false to RCU.
     */
    @Override
    public boolean handleNonIgnorableError(String[] error) {
        // Handled the same way as a fatal error
        handleFatalError(error);
        return false;
    }

    /**
     * Tries to log in as each name in OLD_OPSS_SCHEMA_NAMES with the given password and returns
     * the first name that connects, closing the test connection at once. Failed logins are logged
     * and the next name is tried; if none connects, SYSMAN_OPSS is returned. It logs through its
     * own Category because it is static and s_log may not be set.
     */
    public static final String getOldOpssAdminUserName(String connectString,
                                                       String password, Optional<SecureOMRConfig> secureOMRConfig) {
        String opssAdminUserName = "SYSMAN_OPSS"; // default
        for (String schemaName : OLD_OPSS_SCHEMA_NAMES) {
            OracleConnection tempConn = null;
            try {
                Properties prop = secureOMRConfig.map(SecureOMRConfig::toJdbcProperties)
                        .orElse(new Properties());
                prop.put("user",schemaName);
                prop.put("password",password);
                tempConn = (OracleConnection) DriverManager.getConnection(
                        JDBC_THIN + connectString, prop);
                if (null != tempConn) {
                    opssAdminUserName = schemaName;
                    break;
                }
            } catch (Exception t) {
                Category.getInstance("emdrep.opss.EMSecuritySchemaManager").info("Failed to connect ", t);
            } finally {
                JDBCUtil.close(tempConn);
            }
        }

        return opssAdminUserName;
    }

    /**
     * Also the default for the schemaPrefix option in createAndReturnValidArgumentList.
     */
    public static final String getOpssSchemaPrefix() {
        return "SYSMAN122140";
    }

    /**
     * Yields SYSMAN122140_OPSS, the prefix joined with _OPSS.
     */
    public static final String getOpssAdminUserName() {
        return getOpssSchemaPrefix() + "_OPSS";
    }
}
