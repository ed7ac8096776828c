/*
 * Configures or removes Oracle single sign-on for the management service from the command line.
 * main pre-scans the arguments for the SYSMAN password and the remove flag, builds a
 * CommandContext, validates it and passes it to process, which either installs the SSO setup or
 * tears it down. Configuring runs a WLST script to create the realm providers, renders
 * mod_osso.conf from a template, copies the supplied osso.conf into the OHS moduleconf directories
 * and writes SSO repository properties; removal deletes the providers, those files and those
 * properties. Repository writes commit only after every property change succeeds and are otherwise
 * rolled back, and a failing run that has a context tries to write a FAILURE audit record.
 */
package oracle.sysman.emctl.config.auth;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Properties;

import oracle.jdbc.OracleConnection;
import oracle.sysman.core.common.omsproperties.OMSPropertyUtil;
import oracle.sysman.emSDK.omsproperties.ManagePropertyInstance;
import oracle.sysman.emSDK.omsproperties.OMSPropertiesUtil;
import oracle.sysman.emSDK.sec.audit.AuditRecord;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emctl.secure.oms.SecureOMSCmds;
import oracle.sysman.emctl.util.AdminCredsWalletUtil;
import oracle.sysman.emctl.util.EmctlUtil;
import oracle.sysman.emctl.util.ctxt.CommandArgument;
import oracle.sysman.emctl.util.ctxt.CommandContext;
import oracle.sysman.emctl.util.ctxt.CommandContextException;
import oracle.sysman.emctl.util.ctxt.CommandResult;
import oracle.sysman.emctl.util.passwd.Password;
import oracle.sysman.emctl.util.passwd.PasswordException;
import oracle.sysman.emctl.wls.OMSController;
import oracle.sysman.eml.ip.bip.sso.ConfigBIPSSOLogout;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Every member here is static, so the class is used without creating an instance; getValidArgs
 * builds on the argument list of ExternalAuthConfiguration.
 */
public class ConfigSSO extends ExternalAuthConfiguration
{

  /**
   * Process exit codes: main returns INVALID_INPUT for argument errors and FAILURE for any other
   * exception. Otherwise it returns the code carried by the CommandResult, which process always
   * builds with SUCCESS.
   */
  private static final int SUCCESS = 0;
  private static final int FAILURE = 1;
  private static final int INVALID_INPUT = 2;

  /**
   * Option names, also used as the keys for reading values back from the CommandContext.
   */
  public static final String OSSOCONF_FILE = "ossoconf";
  public static final String DAS = "dasurl";
  public static final String UNSECURE = "unsecure";
  public static final String SYSMAN_PWD = "sysman_pwd";
  public static final String REMOVE = "remove";
  public static final String DOMAIN = "domain";
  private static final String LOGOUT_URL = "logout_url";

  // Property names of OMS properties
  static final String OMS_PROP_DIRAUTHTYPE = "oracle.sysman.emSDK.sec.DirectoryAuthenticationType";
  static final String OMS_PROP_DASHOSTURL = "oracle.sysman.emSDK.sec.sso.DASHostUrl";
  static final String OMS_PROP_SSODOMAIN = "oracle.sysman.emSDK.sec.sso.Domain";
  private static final String OMS_PROP_SERVERNAME = "oracle.sysman.emSDK.svlt.ConsoleServerName";

  /**
   * Template kept under ORACLE_HOME/sysman/config and rendered by generateModOssoConf into each
   * moduleconf directory.
   */
  private static final String MOD_OSSO_CONF_TMPL = "mod_osso.conf.template";
  public static final String MOD_OSSO_CONF = "mod_osso.conf";
  private static final String FALSE = "false";

  private static final String ENTER_REPOS_PWD_PROMPT = "Enter Repository User's Password : ";
  private static final String LDAP_PWD_PROMPT = "Enter LDAP Credential : ";
  private static final String CONFIG_FAILED = "SSO Configuraion failed.";
  private static final String CONFIG_SUCCESS = "SSO Configuration done successfully. Please restart Admin & Managed Servers.";
  private static final String CONFIG_REMOVE_SUCCESS = "SSO Configuration removed successfully. Please restart Admin & Managed Servers.";

  private static final String GENERIC_ERROR_MSG = "Error occurred. Check the log ";

  /**
   * Operation name on every audit record here: the SUCCESS records from the two property methods
   * and the FAILURE record from main.
   */
  public static final String SECURITY_AUTH_CONFIG_AUDIT_OP = "SECURITY_AUTH_CONFIG";
  public static final Logger s_log = Logger.getLogger(ConfigSSO.class);

  /**
   * Runs one configure or remove pass. The repository connection is opened before any home checks,
   * so connection errors surface first. ORACLE_HOME must be an existing directory and
   * INSTANCE_HOME an existing, writable one. Every exception is printed and rethrown to main, and
   * the connection is closed in all cases.
   */
  public static CommandResult process(CommandContext cmdCtxt) throws Exception
  {
    int ret = SUCCESS;
    OracleConnection reposConn = null;
    String msg = CONFIG_SUCCESS;

    try
    {
      s_log.info("Configuring SSO - started", new Object[] {});

      String oh = cmdCtxt.getEnvParameter("ORACLE_HOME");
      String instanceHome = cmdCtxt.getEnvParameter("INSTANCE_HOME");
      String ossoConfSrcLoc = cmdCtxt.getParameter(OSSOCONF_FILE);
      String dasUrl = cmdCtxt.getParameter(DAS);
      String logoutUrl = cmdCtxt.getParameter(LOGOUT_URL);
      boolean unsecure = cmdCtxt.getBooleanParameter(UNSECURE);
      boolean remove = cmdCtxt.getBooleanParameter(REMOVE);
      String domain = cmdCtxt.getParameter(DOMAIN);
      // The password must already be in the context; main stores it during the argument pre-scan
      // or, in remove mode, by prompting.
      String reposPwd = new String(cmdCtxt.getSensitiveParam(SYSMAN_PWD).getPassword());
      reposConn = EmctlUtil.getReposConn(instanceHome, reposPwd.toCharArray());

      if (oh == null || oh.equals(""))
      {
        throw new CommandContextException("Missing value of property ORACLE_HOME");
      }

      File fileOH = new File(oh);
      if (!fileOH.exists() || !fileOH.isDirectory())
      {
        throw new CommandContextException("ORACLE_HOME directory doesn't exist");
      }

      if (instanceHome == null || instanceHome.equals(""))
      {
        throw new CommandContextException("Missing value of property INSTANCE_HOME");
      }

      File fileIH = new File(instanceHome);
      // The same message is reported when the directory exists but is not writable.
      if (!fileIH.exists() || !fileIH.isDirectory() || !fileIH.canWrite())
      {
        throw new CommandContextException("INSTANCE_HOME directory doesn't exist");
      }

      // With no -domain, the domain is everything after the first dot of the canonical host name.
      // For example, emhost.example.com has its dot at index 6, which gives the domain
      // example.com. A host name without a dot aborts the pass.
      if (domain == null)
      {
        InetAddress localhost = InetAddress.getLocalHost();
        String hostname = localhost.getCanonicalHostName();
        s_log.info("Name of this host : " + hostname, new Object[] {});
        int indx = hostname.indexOf(".");
        if (indx < 0)
        {
          throw new Exception("Domain name is not set for this host. Please pass domain name.");
        }

        domain = hostname.substring(indx + 1);
      }

      Properties emgcProps = EmctlUtil.getProperties(instanceHome);
      String isAdminHostStr = emgcProps.getProperty("IS_ADMIN_HOST");

      // Boolean.parseBoolean returns false for a missing IS_ADMIN_HOST, so only hosts whose
      // property reads true, in any case, get the staging copies.
      boolean isAdminHost = Boolean.parseBoolean(isAdminHostStr);

      // Both OHS configuration areas use a moduleconf subdirectory; the staging one is written
      // only on the admin host, the runtime one on every host.
      String ohsConfStageDir = EmctlUtil.getOHSConfStagingDir(ih) + File.separator
          + "moduleconf";
      String ohsConfRuntimeDir = EmctlUtil.getOHSConfRuntimeDir(ih) + File.separator
          + "moduleconf";

      String modOssoConfTmpl = getModOssoConfTmplLoc(oh);
      String modOssoConfFileStage = getModOssoConfLoc(ohsConfStageDir);
      String modOssoConfFileRuntime = getModOssoConfLoc(ohsConfRuntimeDir);
      String ossoConfFileStage = getOssoConfDestLoc(ohsConfStageDir);
      String ossoConfFileRuntime = getOssoConfDestLoc(ohsConfRuntimeDir);

      s_log.info("Instance Home : " + instanceHome, new Object[] {});
      s_log.info("osso.conf file provided: " + ossoConfSrcLoc, new Object[] {});
      s_log.info("DAS URL : " + dasUrl, new Object[] {});
      s_log.info("Logout URL : " + logoutUrl, new Object[] {});
      s_log.info("unsecure=" + unsecure, new Object[] {});
      s_log.info("remove=" + remove, new Object[] {});
      s_log.info("Domain : " + domain, new Object[] {});
      s_log.info("mod_osso.conf.template loc : " + modOssoConfTmpl, new Object[] {});
      if (isAdminHost)
      {
        s_log.info("mod_osso_conf stage loc : " + modOssoConfFileStage, new Object[] {});
      }
      s_log.info("mod_osso_conf runtime loc : " + modOssoConfFileRuntime, new Object[] {});
      if (isAdminHost)
      {
        s_log.info("oss.conf stage loc : " + ossoConfFileStage, new Object[] {});
      }
      s_log.info("oss.conf runtime loc : " + ossoConfFileRuntime, new Object[] {});

      // The message is chosen up front so that a successful pass reports the mode it ran in.
      if (remove)
      {
        msg = CONFIG_REMOVE_SUCCESS;
      }

      if (remove)
      {
        removeSSOProviders(cmdCtxt);

        // All four paths are listed even on non-admin hosts; deleteSSOConfFiles skips files that
        // do not exist, so missing staging copies do no harm.
        String[] ssoConfFilesToDelete =
        { modOssoConfFileStage, modOssoConfFileRuntime, ossoConfFileStage, ossoConfFileRuntime };

        deleteSSOConfFiles(ssoConfFilesToDelete);

        removeOMSProps(instanceHome, reposPwd);

        // Logged at info level and not rethrown, so a BI Publisher failure still lets the removal
        // return SUCCESS.
        try
        {
          ConfigBIPSSOLogout.removeURL(instanceHome, oh, reposConn);
        }
        catch (Exception e)
        {
          // Exception should not cause SSO Setup failure.
          s_log.info("Exception reconfiguring BI Publisher to not use Single Sign On: ",
              new Object[] { e });
        }
      }
      else
      {
        // The realm step runs first, so if the WLST script fails, this pass writes no
        // configuration files and no repository properties.
        configRealm(cmdCtxt);

        if (isAdminHost)
        {
          // copy and update values in mod_osso.conf
          generateModOssoConf(modOssoConfTmpl, modOssoConfFileStage, unsecure);
          // copy osso.conf
          copyFile(ossoConfSrcLoc, ossoConfFileStage);
        }

        // Runtime copies are written on every host, after any staging copies, from the same
        // template and the same osso.conf source.
        generateModOssoConf(modOssoConfTmpl, modOssoConfFileRuntime, unsecure);
        copyFile(ossoConfSrcLoc, ossoConfFileRuntime);

        setOMSProps(instanceHome, reposPwd, dasUrl, domain, logoutUrl);

        try
        {
          // Registers the logout URL with BI Publisher under the OSSO type, using the connection
          // opened at the start of process.
          ConfigBIPSSOLogout.addURL(instanceHome, oh, reposConn, logoutUrl, "OSSO");
        }
        catch (Exception e)
        {
          // Exception should not cause SSO Setup failure.
          s_log.info("Exception configuring BI Publisher to use Oracle Single Sign On (OSSO): ",
              new Object[] { e });
        }

      }
    }
    catch (Exception e)
    {
      // The stack trace goes to standard error before the exception is rethrown, so that main can
      // map it to an exit code and an audit record.
      e.printStackTrace();

      throw e;
    }
    finally
    {
      // Closed even when validation or a later step fails, because it is opened before any check
      // runs.
      if (reposConn != null)
      {
        reposConn.close();
      }
    }

    CommandResult cmdResult = new CommandResult(ret, msg);
    return cmdResult;
  }

  /**
   * Builds ORACLE_HOME/sysman/config/mod_osso.conf.template using the platform separator.
   */
  private static final String getModOssoConfTmplLoc(String oh)
  {
    return oh + File.separator + "sysman" + File.separator + "config" + File.separator
        + MOD_OSSO_CONF_TMPL;
  }

  // Get mod_osso.conf Destination location
  static String getModOssoConfLoc(String ohsConfDir)
  {
    return ohsConfDir + File.separator + MOD_OSSO_CONF;
  }

  // Get osso.conf Destination location
  static String getOssoConfDestLoc(String ohsConfDir)
  {
    return ohsConfDir + File.separator + "osso.conf";
  }

  // Configure the realm - create OSSO Asserter and OID Authenticator
  private static void configRealm(CommandContext cmdCtxt) throws Exception
  {
    s_log.info("Configuring realm for SSO. Creating OSSO Asserter & OID Authenticator",
        new Object[] {});

    // Both homes are read back from the environment parameters that main set on the context.
    String oh = cmdCtxt.getEnvParameter("ORACLE_HOME");
    String ih = cmdCtxt.getEnvParameter("INSTANCE_HOME");
    String scriptLoc = oh + File.separator + "sysman" + File.separator + "omsca" + File.separator
        + "scripts" + File.separator + "wls" + File.separator + "configsso.py";

    EmctlUtil.getProperties(ih);

    s_log.info("LDAP Host: " + ldapHost, new Object[] {});
    s_log.info("LDAP Port: " + ldapPortStr, new Object[] {});
    s_log.info("LDAP Principal: " + ldapPrincipal, new Object[] {});
    s_log.info("LDAP User Base DN: " + ldapUserBaseDN, new Object[] {});
    s_log.info("LDAP Group Base DN: " + ldapGroupBaseDN, new Object[] {});
    s_log.info("LDAP User DN: " + oiduserDN, new Object[] {});
    s_log.info("LDAP Group DN: " + oidgroupDN, new Object[] {});

    // With anonymous bind the principal is sent as an empty string, so the array always has
    // fourteen entries. use_ssl and the bind mode are passed as the strings true or false.
    String[] cmd =
    { EmctlUtil.getWlstLoc(commonOH), scriptLoc, adminServerHost, adminServerPortStr, adminUser,
        ldapHost, ldapPortStr, ldapUserBaseDN, ldapGroupBaseDN, oiduserDN, oidgroupDN,
        String.valueOf(usessl), String.valueOf(use_anonymous_bind),
        (use_anonymous_bind ? "" : ldapPrincipal) };

    AdminCredsWalletUtil acwu = new AdminCredsWalletUtil();
    acwu.setInstanceHome(ih);
    Password adminPwdObj = acwu.getAdminPwd();
    // Secrets travel in a separate array, not in the command, so the command line logged below
    // carries no password. The admin password comes from AdminCredsWalletUtil set to
    // INSTANCE_HOME, and the LDAP credential is blanked for anonymous bind.
    String[] pwds = new String[2];
    pwds[0] = new String(adminPwdObj.getPassword());
    pwds[1] = (use_anonymous_bind ? "" : ldapCredential);

    String[] env = EmctlUtil.getEnvProps(ih).toArray(new String[] {});

    s_log.info("Executing the cmd: " + String.join(" ", cmd), new Object[] {});
    int exitCode = EmctlUtil.execCommand(cmd, pwds, env);

    // A nonzero exit code aborts process before any file or property is touched.
    if (exitCode != 0)
    {
      s_log.info("Configuring OSSO Asserter & OID Authenticator failed with exit code " + exitCode,
          new Object[] {});
      throw new Exception("Configuring OSSO Asserter & OID Authenticator failed");
    }
    else
    {
      s_log.info("Successfully created OSSO Asserter & OID Authenticator", new Object[] {});
    }
  }

  // Remove SSO providers
  private static void removeSSOProviders(CommandContext cmdCtxt) throws Exception

  {
    s_log.info("Removing SSO. Deleting OSSO Asserter & OID Authenticator", new Object[] {});

    String oh = cmdCtxt.getEnvParameter("ORACLE_HOME");
    String ih = cmdCtxt.getEnvParameter("INSTANCE_HOME");

    String scriptLoc = oh + File.separator + "sysman" + File.separator + "omsca" + File.separator
        + "scripts" + File.separator + "wls" + File.separator + "removesso.py";

    // The WLST home, the admin server host, its HTTPS port and the admin user all come from the
    // properties that EmctlUtil.getProperties reads for INSTANCE_HOME.
    Properties emgcProps = EmctlUtil.getProperties(ih);
    String commonOH = emgcProps.getProperty("COMMON_ORACLE_HOME");
    String adminServerHost = emgcProps.getProperty("AS_HOST");
    String adminServerPortStr = emgcProps.getProperty("AS_HTTPS_PORT");

    String adminUser = emgcProps.getProperty("AS_USERNAME");

    // Built as one space-separated string, ending in a trailing space, for the string form of
    // execCommand. Only the admin password is needed, and it is passed apart from the command.
    StringBuffer buf = new StringBuffer();

    buf.append(EmctlUtil.getWlstLoc(commonOH));
    buf.append(" ");
    buf.append(scriptLoc);
    buf.append(" ");
    buf.append(adminServerHost);
    buf.append(" ");
    buf.append(adminServerPortStr);
    buf.append(" ");
    buf.append(adminUser);
    buf.append(" ");

    String cmd = buf.toString();

    AdminCredsWalletUtil acwu = new AdminCredsWalletUtil();
    acwu.setInstanceHome(ih);
    Password adminPwdObj = acwu.getAdminPwd();
    String[] pwds = new String[1];
    pwds[0] = new String(adminPwdObj.getPassword());

    String[] env = EmctlUtil.getEnvProps(ih).toArray(new String[0]);

    s_log.info("Executing the cmd: " + cmd, new Object[] {});
    int exitCode = EmctlUtil.execCommand(cmd, pwds, env);

    // A failure here aborts removal before any file or property is deleted.
    if (exitCode != 0)
    {
      s_log.info("Deleting OSSO Asserter & OID Authenticator failed with exit code " + exitCode,
          new Object[] {});
      throw new Exception("Deleting OSSO Asserter & OID Authenticator failed");
    }
    else
    {
      s_log.info("Successfully deleted OSSO Asserter & OID Authenticator", new Object[] {});
    }
  }

  // Configure the OMS properties
  private static void setOMSProps(String p_instanceHome, String p_reposPwd, String dasUrl,
      String p_domain, String logoutUrl) throws Exception
  {
    OracleConnection l_conn = null;
    // rollback stays true until the commit succeeds, so any exception before then makes the
    // finally roll back the partial property writes.
    boolean rollback = true;
    setBaseOMSProps(ih, sysmanPwd.getPassword(), autoprov, autoprovminrole, minpriv);
    s_log.info("Setting OMS Properties", new Object[] {});
    try
    {
      l_conn = EmctlUtil.getReposConn(p_instanceHome, p_reposPwd.toCharArray());
      ManagePropertyInstance propertyInstance = ManagePropertyInstance.getInstance();
      if (propertyInstance == null)
        throw new Exception("Failed to get ManagePropertyInstance");

      // Each property is scoped by the OMS id that OMSPropertyUtil resolves from the instance home
      // and the connection.
      propertyInstance.setProperty(l_conn, OMS_PROP_DIRAUTHTYPE, "SSO",
          OMSPropertyUtil.getPropOmsID(OMS_PROP_DIRAUTHTYPE, p_instanceHome, l_conn));
      propertyInstance.setProperty(l_conn, "oracle.sysman.core.security.sso.type", "OSSO",
          OMSPropertyUtil.getPropOmsID("oracle.sysman.core.security.sso.type", p_instanceHome, l_conn));

      propertyInstance.setProperty(l_conn, "oracle.sysman.core.security.sso.logout_url", logoutUrl,
          OMSPropertyUtil.getPropOmsID("oracle.sysman.core.security.sso.logout_url", p_instanceHome, l_conn));

      l_conn.commit();

      rollback = false;

      // The audit record is written after the commit, with rollback already false. An audit
      // failure still propagates, but it does not undo the committed properties.
      AuditRecord ar = new AuditRecord(SECURITY_AUTH_CONFIG_AUDIT_OP, "SUCCESS");
      ar.setOperationMessage("Successfully configured SSO Authentication");
      EmctlUtil.auditLog(l_conn, ar, false);
    }
    finally
    {
      // The nested finally closes the connection even if the rollback itself throws.
      try
      {
        if (l_conn != null && rollback)
        {
          l_conn.rollback();
        }
      }
      finally
      {
        if (l_conn != null)
        {
          l_conn.close();
        }
      }
    }
  }

  // Remove the OMS properties which are set for SSO
  private static void removeOMSProps(String p_instanceHome, String p_reposPwd) throws Exception
  {
    OracleConnection l_conn = null;
    boolean rollback = true;

    try
    {
      s_log.info("Removing OMS Properties", new Object[] {});

      // Here the OMS id comes from the OMS name looked up in the repository, unlike setOMSProps,
      // which resolves it from the instance home.
      String omsname = ManagePropertyInstance.getInstance().getOMSName(p_instanceHome);
      s_log.info("omsname is " + omsname, new Object[] {});

      l_conn = EmctlUtil.getReposConn(p_instanceHome, p_reposPwd.toCharArray());

      int omsid = OMSPropertiesUtil.getOmsIDForOmsName(l_conn, omsname);
      s_log.info("OMSId is " + omsid, new Object[] {});

      ManagePropertyInstance propertyInstance = ManagePropertyInstance.getInstance();
      if (propertyInstance == null)
        throw new Exception("Failed to get ManagePropertyInstance");

      propertyInstance.deleteProperty(l_conn, OMS_PROP_DIRAUTHTYPE,
          OMSPropertyUtil.getPropOmsID(OMS_PROP_DIRAUTHTYPE, omsid, l_conn));

      propertyInstance.deleteProperty(l_conn, "oracle.sysman.core.security.sso.type",
          OMSPropertyUtil.getPropOmsID("oracle.sysman.core.security.sso.type", omsid, l_conn));

      propertyInstance.deleteProperty(l_conn, "oracle.sysman.core.security.sso.logout_url",
          OMSPropertyUtil.getPropOmsID("oracle.sysman.core.security.sso.logout_url", omsid, l_conn));

      // remove "oracle.sysman.core.security.auth.is_external_authentication_enabled" prop from OMS
      // property table
      propertyInstance.deleteProperty(l_conn,
          "oracle.sysman.core.security.auth.is_external_authentication_enabled", OMSPropertyUtil
          .getPropOmsID("oracle.sysman.core.security.auth.is_external_authentication_enabled", omsid, l_conn));

      s_log.info("Done removing OMS Properties", new Object[] {});

      // Unlike setOMSProps, the audit record is written before the commit. If auditLog throws,
      // rollback is still true and the uncommitted deletes on this connection are rolled back.
      AuditRecord ar = new AuditRecord(SECURITY_AUTH_CONFIG_AUDIT_OP, "SUCCESS");
      ar.setOperationMessage("Successfully removed SSO Authentication");
      EmctlUtil.auditLog(l_conn, ar, false);

      l_conn.commit();
      rollback = false;
    }
    finally
    {
      try
      {
        if (l_conn != null && rollback)
        {
          l_conn.rollback();
        }
      }
      finally
      {
        if (l_conn != null)
        {
          l_conn.close();
        }
      }
    }
  }

  /**
   * Adds the six SSO options to the base argument list. unsecure and remove are flags that default
   * to false; the others take one value with no default. All are optional, so validateInput
   * decides which ones each mode requires.
   */
  protected static ArrayList<CommandArgument> getValidArgs() throws CommandContextException
  {
    ArrayList<CommandArgument> validArgs = ExternalAuthConfiguration.getValidArgs();

    validArgs.add(new CommandArgument(OSSOCONF_FILE, "optional", "string", "onearg", null));
    validArgs.add(new CommandArgument(DAS, "optional", "string", "onearg", null));
    validArgs.add(new CommandArgument(UNSECURE, "optional", "boolean", "noarg", FALSE));
    validArgs.add(new CommandArgument(REMOVE, "optional", "boolean", "noarg", FALSE));
    validArgs.add(new CommandArgument(DOMAIN, "optional", "string", "onearg", null));
    validArgs.add(new CommandArgument(LOGOUT_URL, "optional", "string", "onearg", null));

    return validArgs;
  }

  /**
   * Printed when no arguments are given and after any CommandContextException in main.
   */
  private static void usage()
  {
    System.out.println("Invalid Usage");
    System.out.println("Please pass following arguments:");

    System.out
        .println("-ossoconf <ossoconf file> -dasurl <DAS URL> [-unsecure] [-sysman_pwd <sysman pwd>] [-domain <domain>] \n"
            + "-ldap_host <ldap host> -ldap_port <ldap port> -ldap_principal <ldap principal> [-ldap_credential <ldap credential>] \n"
            + "-user_base_dn <user base DN> -group_base_dn <group base DN> [-user_dn <user DN>] [-group_dn <group DN>] -logout_url <sso logout URL>");
    System.out.println("    -dasurl : DAS Server URL in http://host:port format; "
        + "host is SSO Host, " + "port is http port");
    System.out.println("    -unsecure : This is optional. Pass this only when EM is configured for http");
    System.out.println("    -sysman_pwd : SYSMAN password");
    System.out.println("    -domain : Host domain\n");

    System.out.println("To remove SSO setup, pass following arguments");
    System.out.println("-remove [-sysman_pwd <sysman_pwd>]");
    System.out.println("    -sysman_pwd : SYSMAN password");
  }

  /**
   * Creates the parent directory of the log file that OMSController names for INSTANCE_HOME before
   * starting the logger there.
   */
  private static void initLogging()
  {
    boolean debugMode = false;
    String debug = System.getProperty("debug", "");
    if (debug.equalsIgnoreCase("true"))
    {
      debugMode = true;
    }

    debugMode = true;
    String instanceHome = System.getProperty("INSTANCE_HOME");
    String logLoc = OMSController.getLogLoc(instanceHome);
    File logDir = new File(logLoc).getParentFile();
    logDir.mkdirs();

    EmctlUtil.initLogging(logLoc, debugMode);

    s_log.info("emctl launched in context of config sso", new Object[] {});
  }

  /**
   * With no arguments it prints usage and exits with FAILURE before logging starts. Every other
   * path ends in System.exit with the computed code.
   */
  public static void main(String[] args)
  {
    String instanceHome = System.getProperty("INSTANCE_HOME");
    String logLoc = OMSController.getLogLoc(instanceHome);
    String msg = GENERIC_ERROR_MSG + logLoc;

    int exitCode = FAILURE;
    CommandContext cmdCtxt = null;

    if (args.length == 0)
    {
      usage();
      System.exit(exitCode);
    }

    initLogging();

    try
    {
      s_log.info("Config SSO - started", new Object[] {});
      boolean foundremovearg = false;
      boolean foundsysmanpwdarg = false;

      cmdCtxt = new CommandContext();

      ArrayList<CommandArgument> validArgs = getValidArgs();

      // Pre processing of the arguments to store sysman_pwd in PasswordMap
      // if remove option is given to the utility
      for (int k = 0; k < args.length; k++)
      {
        // Any argument containing sysman_pwd counts, and the next argument is taken as its value;
        // a missing value, or one that starts with a dash, is rejected.
        if (args[k].contains("sysman_pwd"))
        {
          if (k + 1 >= args.length)
          {
            s_log.info("Value missing for option sysman_pwd", new Object[] {});
            throw new CommandContextException("Value not specified for option: " + SYSMAN_PWD);
          }
          String pwd = args[k + 1];
          // After skipping past the value, the remove test below checks that value. It cannot
          // start with a dash at this point, so it never matches.
          k++;

          if (pwd.startsWith("-"))
          {
            s_log.info("Value missing for option sysman_pwd", new Object[] {});
            throw new CommandContextException("Value not specified for option: " + SYSMAN_PWD);
          }
          else
          {
            try
            {
              Password pwdObj = new Password(pwd.toCharArray());
              cmdCtxt.setSensitiveParam(SYSMAN_PWD, pwdObj);
              foundsysmanpwdarg = true;
            }
            catch (PasswordException pe)
            {
              throw new CommandContextException("PasswordException caught while setting password param: "
                  + SYSMAN_PWD + ". Message=" + pe.getMessage());
            }
          }
        }

        // Leading dashes are stripped, so both -remove and --remove set the flag.
        if (args[k].startsWith("-") && args[k].replaceFirst("^-+", "").equals(REMOVE))
        {
          cmdCtxt.setParameter(REMOVE, "true");
          foundremovearg = true;
        }
      }

      String oh = System.getProperty("ORACLE_HOME");
      // If remove argument is not given to the utility
      if (!foundremovearg)
      {
        // Configure mode replaces the pre-scan context with one parsed from the full argument
        // list, then applies defaults such as false for the two flags.
        cmdCtxt = CommandContext.processArguments(validArgs, args);
        cmdCtxt.setEnvParameter("ORACLE_HOME", oh);
        cmdCtxt.setEnvParameter("INSTANCE_HOME", instanceHome);
        cmdCtxt.validateAndSetDfltVals(validArgs);
      }
      // If remove argument is given to the utility
      else
      {
        // Remove mode keeps the pre-scan context, so it holds only remove and, if given,
        // sysman_pwd; no other option reaches validateInput.
        cmdCtxt.setEnvParameter("ORACLE_HOME", oh);
        cmdCtxt.setEnvParameter("INSTANCE_HOME", instanceHome);

        if (!foundsysmanpwdarg)
        {
          // An empty password is stored first, then SecureOMSCmds.getPassword is called with the
          // SYSMAN prompt under the same key.
          cmdCtxt.setSensitiveParam(SYSMAN_PWD, new Password("".toCharArray()));
          SecureOMSCmds.getPassword(cmdCtxt, SYSMAN_PWD,
              "Enter Enterprise Manager Root (SYSMAN) Password : ");
        }
      }

      validateInput(cmdCtxt, foundremovearg);

      CommandResult cmdResult = process(cmdCtxt);
      System.out.println(cmdResult.getMessage());
      System.out
          .println("If use_ssl has been specified and the LDAP server certificate is self-signed, "
              + "as part of the validation process, we have imported it into the keystore configured for Weblogic Server.");
      exitCode = cmdResult.getExitCode();

      s_log.info("Config SSO completed with exit code: " + exitCode, new Object[] {});
    }
    catch (CommandContextException cce)
    {
      System.out.println(cce.getMessage());
      s_log.severe(cce.getMessage(), cce);
      usage();
      exitCode = INVALID_INPUT;
    }
    catch (Exception cce)
    {
      System.out.println(cce.getMessage());
      s_log.severe(cce.getMessage(), cce);
      exitCode = FAILURE;
    }

    // A failing run writes a FAILURE audit record through a fresh connection. If that connection
    // or the write fails, it is only logged and the exit code is kept.
    if (exitCode != SUCCESS && cmdCtxt != null)
    {
      OracleConnection reposConn = null;

      try
      {
        Password reposPwdObj = cmdCtxt.getSensitiveParam(SYSMAN_PWD);
        String reposPwd = new String(reposPwdObj.getPassword());
        reposConn = EmctlUtil.getReposConn(instanceHome, reposPwd.toCharArray());

        AuditRecord ar = new AuditRecord(SECURITY_AUTH_CONFIG_AUDIT_OP, "FAILURE");
        ar.setOperationMessage("Failed to configure SSO Authentication. Exit Code = " + exitCode);
        EmctlUtil.auditLog(reposConn, ar, true);
      }
      catch (Exception e)
      {
        s_log.info("Connection to repos failed", new Object[] { e });
      }
      finally
      {
        JDBCUtil.close(reposConn);
      }
    }

    s_log.info("Config SSO returning with exit code " + exitCode, new Object[] {});

    System.exit(exitCode);
  }

  /**
   * The template token &OSSO_SECURE_COOKIES& maps to off when -unsecure is given and to on
   * otherwise; instantiateConfFile writes the result to confLoc.
   */
  public static void generateModOssoConf(String tmplLoc, String confLoc, boolean unsecure)
      throws Exception
  {
    Properties ossoConfProps = new Properties();
    if (unsecure)
    {
      ossoConfProps.setProperty("&OSSO_SECURE_COOKIES&", "off");
    }
    else
    {
      ossoConfProps.setProperty("&OSSO_SECURE_COOKIES&", "on");
    }

    SecureOMSCmds.instantiateConfFile(confLoc, tmplLoc, ossoConfProps);
  }

  /*
   * Helper method that adds OSSO integration to httpd.conf file.
   */
  protected static void editHttpdConfAddSSO(String httpdConfFile) throws Exception
  {
    // Lines are copied into a temp file that is deleted at JVM exit. The include is appended only
    // when no line exactly equals include "mod_osso.conf".
    File temp = File.createTempFile("httpd_add_sso", ".txt");
    temp.deleteOnExit();

    boolean add = true;

    BufferedReader br = new BufferedReader(new FileReader(httpdConfFile));
    PrintWriter pr = new PrintWriter(new BufferedWriter(new FileWriter(temp)));

    for (;;)
    {
      String line = br.readLine();
      if (line == null)
      {
        break;
      }

      if (line.equals("include \"mod_osso.conf\""))
      {
        add = false;
      }

      pr.println(line);
    }

    if (add)
    {
      pr.println("include \"mod_osso.conf\"");
    }

    br.close();
    pr.close();

    // The original file is rewritten only when the include was missing, so a file that already has
    // the exact line is left unchanged on a rerun.
    if (add)
    {
      copyFile(temp.getAbsolutePath(), httpdConfFile);
    }

    return;
  }

  /**
   * Missing files are skipped. The first file that exists but cannot be deleted stops the loop
   * with an IOException and leaves the later paths untouched.
   */
  private static void deleteSSOConfFiles(String[] fileLocs) throws IOException
  {
    for (int i = 0; i < fileLocs.length; i++)
    {
      File tmpFile = new File(fileLocs[i]);
      if (tmpFile.exists())
      {
        boolean fileDeleted = tmpFile.delete();

        if (!fileDeleted)
        {
          throw new IOException("Failed to delete " + tmpFile.getAbsolutePath());
        }
      }
    }
  }

  /**
   * Copies in 1024-byte chunks, creating dest or truncating it. read returns -1 at the end of the
   * stream, which ends the loop, and the finally closes the input stream before the output stream.
   */
  protected static void copyFile(String src, String dest) throws IOException
  {
    InputStream in = null;
    OutputStream out = null;
    try
    {
      File f1 = new File(src);
      File f2 = new File(dest);
      in = new FileInputStream(f1);
      out = new FileOutputStream(f2);
      byte[] buf = new byte[1024];
      int len;
      while ((len = in.read(buf)) > 0)
      {
        out.write(buf, 0, len);
      }
    }
    finally
    {
      if (in != null)
      {
        in.close();
      }
      if (out != null)
      {
        out.close();
      }
    }
  }

  /**
   * Checks the arguments each mode needs; readCommonArgs runs only in configure mode.
   */
  private static void validateInput(CommandContext cmdCtxt, boolean foundremovearg)
      throws Exception
  {
    if (!foundremovearg)
    {
      readCommonArgs(cmdCtxt);
    }

    boolean remove = cmdCtxt.getBooleanParameter(REMOVE);
    String ossoconf = cmdCtxt.getParameter(OSSOCONF_FILE);
    String dasUrl = cmdCtxt.getParameter(DAS);
    String logoutUrl = cmdCtxt.getParameter(LOGOUT_URL);

    s_log.info("osso.conf provided: " + ossoconf, new Object[] {});
    s_log.info("DAS URL : " + dasUrl, new Object[] {});

    s_log.info("remove = " + remove, new Object[] {});

    s_log.info("Logout URL : " + logoutUrl, new Object[] {});

    // An LDAP port of "0" counts as absent, so it neither blocks removal nor counts as given.
    if ("0".equals(ldapPortStr))
    {
      ldapPortStr = null;
    }

    if (remove)
    {
      // Remove mode rejects any configuration value that is set, including the LDAP host, port,
      // principal and base DNs.
      if (ossoconf != null || dasUrl != null || ldapHost != null || ldapPortStr != null
          || ldapPrincipal != null || ldapUserBaseDN != null || ldapGroupBaseDN != null || logoutUrl != null)
      {
        throw new CommandContextException(
            "ossoconf, dasurl, ldap details & logout_url should not be specified when removing sso config");
      }
    }
    else
    {
      // Configure mode needs ossoconf, dasurl and logout_url, and the osso.conf path must exist;
      // this method does not check the LDAP values.
      if (ossoconf == null || dasUrl == null || logoutUrl == null)
      {
        throw new CommandContextException(
            "ossoconf, dasurl & logout_url should be specified when configuring sso");
      }
      if (!new File(ossoconf).exists())
      {
        throw new CommandContextException("ossoconf file doesn't exist");
      }
    }
  }
}
