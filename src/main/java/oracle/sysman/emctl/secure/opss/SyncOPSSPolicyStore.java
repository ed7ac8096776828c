/*
 * Builds an Oracle Platform Security Services (OPSS) policy file for the "emgc" application from
 * the Enterprise Manager (EM) repository, then loads it with LoadPolicies. syncwithopss opens a
 * JDBC connection with the SYSMAN password and reads EM roles, their descriptions and their
 * grantees. It writes them as app-role and member elements between a fixed JAZN prefix and suffix.
 * The XML goes to a timestamped directory under the instance home before being loaded. main parses
 * command-line flags and the password into a new CommandContext, calls syncwithopss and exits with
 * its code. main sets the shared static loginitialized so that syncwithopss does not set up
 * logging a second time.
 */
package oracle.sysman.emctl.secure.opss;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emctl.util.EmctlUtil;
import oracle.sysman.emctl.util.LoadPolicies;
import oracle.sysman.emctl.util.ctxt.CommandArgument;
import oracle.sysman.emctl.util.ctxt.CommandContext;
import oracle.sysman.emctl.util.ctxt.CommandContextException;
import oracle.sysman.emctl.util.passwd.Password;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Logger;

public class SyncOPSSPolicyStore {

  private static Logger logger = Logger.getLogger(SyncOPSSPolicyStore.class);

  /**
   * Status codes returned by syncwithopss and passed to System.exit by main; 0 is success.
   */
  private static final int INVALID_SYSMAN_PASSWORD = 1;
  private static final int MBEAN_CONN_ERROR = 2;
  private static final int OPSS_OPERATION_ERROR = 3;
  private static final int REPOS_CONN_ERROR = 4;
  private static final int SQL_ERROR = 5;
  /**
   * Static, so role names gathered by one syncwithopss call stay in the set for later calls in the
   * same JVM.
   */
  private static final Set<String> OOB_ROLES = new HashSet<String>();
  /**
   * Role types 1 and 2 together are the roles written to the policy file; each row gives the name
   * and the description.
   */
  private static String roleSql = "select role_name,description from mgmt_roles where role_type = 1 or role_type=2";
  private static String oobcroleSql = "select role_name from mgmt_roles where role_type = 1 or role_type=2";
  /**
   * Only role type 2, used to fill OOB_ROLES.
   */
  private static String oobRoleSql = "select role_name from mgmt_roles where role_type = 2";
  /**
   * The single bind parameter is the role name; a grantee_is_role value of "1" marks the grantee
   * as a role, and any other value marks a user.
   */
  private static String rolegrantSql = "select grantee,grantee_is_role from mgmt_role_grants where role_name = ?";

  /**
   * main sets this to true after it sets up logging; when another caller reaches syncwithopss
   * first, the flag is still false and that method sets up logging itself.
   */
  private static boolean loginitialized = false;

  /**
   * Opens the jazn-data document with one application named emgc up to the app-roles element; the
   * generated app-role elements are placed between this text and JAZN_SUFFIX.
   */
  private static String JAZN_PREFIX = "<jazn-data>\n" +
                                      "  <jazn-realm >\n" +
                                      "  </jazn-realm>\n" +
                                      "  <policy-store>\n" +
                                      "    <applications>\n" +
                                      "      <application>\n" +
                                      "        <name>emgc</name>\n" +
                                      "        <app-roles> \n";

  /**
   * Closes app-roles and adds empty resource-types, resources and jazn-policy elements, so the
   * loaded file holds only roles and memberships.
   */
  private static String JAZN_SUFFIX = "</app-roles>\n" +
                                      "        <resource-types/>\n" +
                                      "        <resources/>\n" +
                                      "        <jazn-policy/>\n" +
                                      "      </application>\n" +
                                      "    </applications>\n" +
                                      "  </policy-store>\n" +
                                      "</jazn-data>";

  // escapes text placed into the generated policy XML
  private static String escapeXml(String value) {
    // String.valueOf turns null into "null". The "&" is replaced first so the entities added by
    // the later replacements are not escaped again: a<b & c becomes a&lt;b &amp; c.
    return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;")
      .replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
  }

  /**
   * Reads INSTANCE_HOME and ORACLE_HOME from the environment parameters, the two flags from the
   * plain parameters, and sysman_pwd from the sensitive parameters. Returns 0 on success or one of
   * the status codes; any repository error returns before any file is written.
   */
  public static int syncwithopss(CommandContext context) {
    boolean force = false;
    boolean processrolesonly = false;
    // Fixed to true here, so logging set up by this method always runs in debug mode.
    boolean debugMode = true;

    String instanceHome = context.getEnvParameter("INSTANCE_HOME");
    String oracleHome = context.getEnvParameter("ORACLE_HOME");

    // Boolean.parseBoolean yields true only for "true" in any case; a missing parameter reads as
    // false.
    processrolesonly = Boolean.parseBoolean(context.getParameter("processrolesonly"));
    force = Boolean.parseBoolean(context.getParameter("force"));

    // The log goes to INSTANCE_HOME/sysman/log/syncopss.log; mkdirs simply returns false when the
    // directory already exists.
    if (!loginitialized) {
      String logLoc = instanceHome + File.separator + "sysman" + File.separator +
                      "log" + File.separator + "syncopss.log";
      EmctlUtil.initLogging(logLoc, debugMode);
      File logDir = new File(logLoc).getParentFile();
      logDir.mkdirs();
    }

    if (processrolesonly) {
      logger.debug("processrolesonly flag passed, not processing user grants");
    }

    if (force) {
      logger.debug("force flag set - using force to sync with opss");
    }

    int retval = 0;

    // The same Password object is passed on later as sysman_opss_pwd for the policy load.
    Password reposPwdObj = context.getSensitiveParam("sysman_pwd");
    OracleConnection conn = null;

    try {
      conn = EmctlUtil.getReposConn(instanceHome, reposPwdObj.getPassword());
      if (conn == null) {
        System.err.println("Got null EM repository connection.");
        retval = REPOS_CONN_ERROR;
        return retval;
      }
    } catch (Exception e) {
      logger.error("Exception while retrieving em repos conn ", e);
      // A message containing JPS-01030 is reported as a credential-retrieval or database problem
      // (REPOS_CONN_ERROR); every other exception is reported as a wrong SYSMAN password.
      if (e.getMessage().contains("JPS-01030")) {
        System.err.println("Error retrieving credentials, database possibly down.");
        retval = REPOS_CONN_ERROR;
      } else {
        System.err.println("Invalid password: Please try again.");
        retval = INVALID_SYSMAN_PASSWORD;
      }
      return retval;
    }

    PreparedStatement stmt = null;
    ResultSet rs = null;

    // roles that exist in EM repos - key is string of roleName:description
    HashSet<String> emRoles = new HashSet<String>();

    // custom or OOB roles that exist in EM repos - key is just the roleName
    HashSet<String> emroleNames = new HashSet<String>();

    try {
      // Each role is stored twice: once as "name:description" for building the XML and once as the
      // bare name. A role with a null description is stored as "name:null".
      stmt = conn.prepareStatement(roleSql);
      rs = stmt.executeQuery();
      while (rs.next()) {
        String role = rs.getString(1);
        //Used for role description
        emRoles.add(role + ":" + rs.getString(2));
        emroleNames.add(role);
        logger.debug("Found EM app role " + role);
      }
    } catch (SQLException e) {
      logger.error("Exception occurred while executing SQL query " + roleSql, e);
      retval = SQL_ERROR;
      return retval;
    } finally {
      // Closes the statement and result set after each query, so the same stmt and rs variables
      // can be reused by the next query.
      JDBCUtil.close(stmt, rs);
    }

    try {
      // Adds the type-2 role names to the shared static OOB_ROLES set.
      stmt = conn.prepareStatement(oobRoleSql);
      rs = stmt.executeQuery();
      while (rs.next()) {
        String role = rs.getString(1);
        OOB_ROLES.add(role);
        logger.debug("Found OOB EM role " + role);
      }
    } catch (SQLException e) {
      logger.error("Exception occurred while executing SQL query " + oobRoleSql, e);
      retval = SQL_ERROR;
      return retval;
    } finally {
      JDBCUtil.close(stmt, rs);
    }

    Iterator<String> emrit = emRoles.iterator();
    // out-of-the box or custom existing roles
    HashSet<String> emoobcroleNames = new HashSet<String>();

    try {
      // Same role filter as roleSql but names only, collected into emoobcroleNames.
      stmt = conn.prepareStatement(oobcroleSql);
      rs = stmt.executeQuery();
      while (rs.next()) {
        String role = rs.getString(1);
        emoobcroleNames.add(role);
        logger.debug("Found EM OOB or custom app role " + role);
      }
    } catch (SQLException e) {
      logger.error("Exception occurred while executing SQL query " + oobcroleSql, e);
      retval = SQL_ERROR;
      return retval;
    } finally {
      JDBCUtil.close(stmt, rs);
    }

    emrit = emRoles.iterator();

    // Each role appends a complete app-role element to this buffer; JAZN_SUFFIX is added after the
    // last role.
    StringBuffer jaznxmlbuffer = new StringBuffer(JAZN_PREFIX);

    while (emrit.hasNext()) {
      // The limit of 2 splits only at the first colon, so "ADMIN:Full access: all" gives the name
      // "ADMIN" and the description "Full access: all".
      String roledesc[] = emrit.next().split(":", 2);
      ArrayList<String> grantees = new ArrayList<String>();
      String emrole = roledesc[0];
      String emroledesc = roledesc[1];
      logger.debug("Adding role " + emrole + " to jazn buffer");
      jaznxmlbuffer.append("<app-role>\n" +
                           "            <name>" + escapeXml(emrole) + "</name>\n" +
                           "            <display-name>" + escapeXml(emrole) + "</display-name>\n"
                           + "            <description>" + escapeXml(emroledesc) +
                           "</description>\n" +
                           "            <class>oracle.security.jps.service.policystore.ApplicationRole</class>\n" +
                           "            <members>\n");
      // One grant query runs per role, and the statement and result set are closed after each
      // role. With processrolesonly set, only the members that are roles are added.
      try {
        // One grant query runs per role, and the statement is closed in the finally block of each
        // pass through the loop.
        stmt = conn.prepareStatement(rolegrantSql);
        stmt.setString(1, emrole);
        rs = stmt.executeQuery();
        while (rs.next()) {
          logger.debug("Found grantee member " + rs.getString(1) + " of type " +
                       ("1".equals(rs.getString(2)) ? "role" : "user") + " for EM app role " +
                       emrole);
          // The debug line above is logged first, so user grantees skipped here still show in the
          // log.
          if (processrolesonly && !"1".equals(rs.getString(2)))
            continue;
          // A grantee flagged "1" is written with the ApplicationRole class, which nests one EM
          // role in another; any other grantee is written with the JpsXmlUserImpl user class.
          jaznxmlbuffer.append("                <member>\n" +
                               "                  <name>" + escapeXml(rs.getString(1)) +
                               "</name>\n" +
                               ("1".equals(rs.getString(2)) ? "                   <class>oracle.security.jps.service.policystore.ApplicationRole</class>" :
                                "<class>oracle.security.jps.internal.core.principals.JpsXmlUserImpl</class>") +
                               "\n" + "                </member>\n");
        }
        // Closes members and app-role only after all grantee rows; an SQLException returns
        // SQL_ERROR and leaves the buffer unwritten.
        jaznxmlbuffer.append("</members>\n" + "          </app-role>\n");
      } catch (SQLException e) {
        logger.error("Exception occurred while executing SQL query " + rolegrantSql, e);
        retval = SQL_ERROR;
        return retval;
      } finally {
        JDBCUtil.close(stmt, rs);
      }
    }

    jaznxmlbuffer.append(JAZN_SUFFIX);

    logger.debug("Done creating jazn XML string");

    // create a JAZN policy xml for emctl loadpolicies with current contents
    String pattern = "yyyy_MM_dd_hh_mm_ss";
    // Each run writes to its own opss_<timestamp> directory, down to the second, so earlier policy
    // files are kept.
    SimpleDateFormat df = new SimpleDateFormat(pattern);
    String timeStamp = df.format(new Date());
    String jaznfile =
      instanceHome + File.separator + "sysman" + File.separator + "config" +
      File.separator + "opss_" + timeStamp + File.separator +
      "syncopss_jazn-data.xml";

    File configdir =
      new File(instanceHome + File.separator + "sysman" + File.separator +
               "config" + File.separator + "opss_" + timeStamp +
               File.separator);
    // mkdirs also creates any missing sysman and config directories above the timestamped one.
    if (!configdir.exists()) {
      logger.debug("Creating opss config dirs under IH as needed");
      configdir.mkdirs();
    }
    File file = new File(jaznfile);
    FileOutputStream fos = null;

    try {
      // createNewFile returns false if the file already exists; FileOutputStream truncates it in
      // either case.
      file.createNewFile();
      logger.debug("Done creating jazn XML file");
      fos = new FileOutputStream(file);
      // getBytes uses the platform default charset, so non-ASCII role names or descriptions are
      // encoded with it.
      fos.write((jaznxmlbuffer.toString()).getBytes());
      fos.flush();
      logger.debug("Wrote contents to the jazn XML file");
    } catch (IOException e) {
      // A write failure is only logged; the method still goes on to load whatever file path it
      // built.
      logger.error("Error creating jazn xml ", e);
    } finally {
      if (fos != null) {
        try {
          // Any exception from close is swallowed, so a failed close does not change the result.
          fos.close();
        } catch (IOException e) {
        }
      }
    }

    // load the generated policies into the OPSS store, overwriting only when forced
    CommandContext cmdCtxt = new CommandContext();
    // The plugin_id "emgc" matches the application name in JAZN_PREFIX. The overwrite value comes
    // straight from the force flag.
    try {
      cmdCtxt.setEnvParameter("ORACLE_HOME", oracleHome);
      cmdCtxt.setEnvParameter("INSTANCE_HOME", instanceHome);
      cmdCtxt.setParameter("plugin_id", "emgc");
      cmdCtxt.setParameter("policies_file", jaznfile);
      cmdCtxt.setSensitiveParam("sysman_opss_pwd", reposPwdObj);
      cmdCtxt.setParameter("overwrite", (force ? "true" : "false"));
      logger.debug("Starting to load policies from the jazn XML file");
      // true maps to 0 and false to INVALID_SYSMAN_PASSWORD. If an exception is thrown here, it is
      // logged and retval keeps its earlier value of 0.
      boolean ret = LoadPolicies.loadPolicies(cmdCtxt);
      if (ret) {
        retval = 0;
      } else {
        retval = INVALID_SYSMAN_PASSWORD;
      }
      logger.debug("Done loading policies, ret val " + ret);
    } catch (CommandContextException e) {
      logger.error("Exception when creating cmd context", e);
    } catch (Exception e) {
      logger.error("Exceptions when loading policies into opss ", e);
    }

    return retval;
  }

  /**
   * Reads debug, INSTANCE_HOME and ORACLE_HOME from JVM system properties, not from the
   * environment.
   */
  public static void main(String[] args) {
    boolean force = false;
    boolean processrolesonly = false;
    boolean debugMode = "true".equals(System.getProperty("debug"));

    String instanceHome = System.getProperty("INSTANCE_HOME");
    String oracleHome = System.getProperty("ORACLE_HOME");

    String logLoc = instanceHome + File.separator + "sysman" + File.separator +
                    "log" + File.separator + "syncopss.log";
    EmctlUtil.initLogging(logLoc, debugMode);
    File logDir = new File(logLoc).getParentFile();
    logDir.mkdirs();
    // Marks logging as done so the later syncwithopss call does not set it up again.
    loginitialized = true;

    int retval = 0;

    // Accepted shapes: no args; -force; -processrolesonly; -sysman_pwd <pwd>; -sysman_pwd <pwd>
    // -processrolesonly; or three args with -sysman_pwd first or second and -force first or third.
    // For example, "-force -sysman_pwd x" passes. Any other shape prints the usage line and exits
    // with 1.
    if ((args.length != 0) &&
        !((args.length == 1) && (args[0].equals("-force"))) &&
        !((args.length == 1) && (args[0].equals("-processrolesonly"))) &&
        !((args.length == 2) && (args[0].equals("-sysman_pwd"))) &&
        !((args.length == 3) && (args[0].equals("-sysman_pwd")) &&
          (args[2].equals("-processrolesonly"))) &&
        !((args.length == 3) &&
          ((args[0].equals("-sysman_pwd")) || (args[1].equals("-sysman_pwd"))) &&
          ((args[0].equals("-force")) || (args[2].equals("-force"))))) {
      System.err.println("Usage: java SyncOPSSPolicyStore " + "[-force]");
      System.exit(1);
    } else {
      if (args.length == 1 && args[0].equals("-force")) {
        force = true;
        logger.debug("force flag set - using force to sync with opss");
      }
      if (args.length == 1 && args[0].equals("-processrolesonly")) {
        processrolesonly = true;
        logger.debug("processrolesonly flag set - not adding user grants to opss store");
      }
      // Covers the password-then-flag shape, "-sysman_pwd <pwd> -processrolesonly".
      if (args.length == 3 && args[0].equals("-sysman_pwd") &&
          args[2].equals("-processrolesonly")) {
        processrolesonly = true;
        logger.debug("processrolesonly flag set - not adding user grants to opss store");
      }
      // Covers both "-sysman_pwd <pwd> -force" and "-force -sysman_pwd <pwd>".
      if ((args.length == 3) &&
          ((args[0].equals("-sysman_pwd")) || (args[1].equals("-sysman_pwd"))) &&
          ((args[0].equals("-force")) || (args[2].equals("-force")))) {
        force = true;
        logger.debug("force flag set - using force to sync with opss");
      }
    }

    System.out.println("Syncing with the OPSS store..");
    if (force)
      System.out.println("Warning: force flag specified, removing OPSS application roles " +
                         "and role memberships that aren't present in EM");

    ArrayList<CommandArgument> validArgs = new ArrayList<CommandArgument>();
    CommandArgument cmdArg = null;
    Password reposPwdObj = null;

    try {
      // Declares sysman_pwd as a mandatory password argument taking one value, with the SYSMAN
      // prompt text.
      cmdArg =
          new CommandArgument("sysman_pwd", "mandatory", "password", "onearg",
                              null,
                              "Enter Enterprise Manager Root (SYSMAN) Password : ");
      validArgs.add(cmdArg);
      // drop the flags so only the password argument is left for parsing
      if (args.length == 1 && args[0].equals("-force"))
        args[0] = null;
      else if (args.length == 1 && args[0].equals("-processrolesonly"))
        args[0] = null;
      else if (args.length == 3 && args[2].equals("-processrolesonly"))
        args[2] = null;
      else if (args.length == 3 && args[0].equals("-force"))
        args[0] = null;
      else if (args.length == 3 && args[2].equals("-force"))
        args[2] = null;
      // For "-force -sysman_pwd x", the branch above has already nulled args[0], so only the
      // nulled flag and "-sysman_pwd x" reach processArguments.
      CommandContext cmdCtxt =
        CommandContext.processArguments(validArgs, args);
      reposPwdObj = cmdCtxt.getSensitiveParam("sysman_pwd");
    } catch (CommandContextException e) {
      // The error is only logged; reposPwdObj is still null when the connection attempt below
      // runs.
      logger.error("exception occurred in processing args ", e);
    }

    OracleConnection conn = null;

    try {
      // The connection is opened here only to check the password; the error mapping matches
      // syncwithopss, but this path ends the process with System.exit.
      conn = EmctlUtil.getReposConn(instanceHome, reposPwdObj.getPassword());
      if (conn == null) {
        System.err.println("Got null EM repository connection.");
        retval = REPOS_CONN_ERROR;
        System.exit(retval);
      }
    } catch (Exception e) {
      logger.error("Exception while retrieving em repos conn ", e);
      if (e.getMessage().contains("JPS-01030")) {
        System.err.println("Error retrieving credentials, database possibly down.");
        retval = REPOS_CONN_ERROR;
      } else {
        System.err.println("Invalid password: Please try again.");
        retval = INVALID_SYSMAN_PASSWORD;
      }
      System.exit(retval);
    }

    // The flags are passed as the strings "true" or "false", which syncwithopss reads back with
    // Boolean.parseBoolean.
    CommandContext cmdCtxt = new CommandContext();

    try {
      cmdCtxt.setEnvParameter("INSTANCE_HOME", instanceHome);
      cmdCtxt.setEnvParameter("ORACLE_HOME", oracleHome);
      cmdCtxt.setSensitiveParam("sysman_pwd", reposPwdObj);
      cmdCtxt.setParameter("processrolesonly", String.valueOf(processrolesonly));
      cmdCtxt.setParameter("force", String.valueOf(force));
    } catch (CommandContextException e) {
      logger.error("Error processing args", e);
    }

    // loginitialized is already true here, so syncwithopss keeps the logging set up by main.
    retval = SyncOPSSPolicyStore.syncwithopss(cmdCtxt);

    if (retval == OPSS_OPERATION_ERROR)
      System.err.println("Some OPSS operations failed, please check the logs for more details.");

    // The process exit code is the status returned by syncwithopss.
    System.exit(retval);
  }
}
