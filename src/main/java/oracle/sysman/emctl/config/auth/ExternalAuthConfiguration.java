package oracle.sysman.emctl.config.auth;

import java.util.ArrayList;
import java.util.Properties;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.omsproperties.ManagePropertyInstance;
import oracle.sysman.emSDK.omsproperties.OMSPropertiesUtil;
import oracle.sysman.emSDK.sec.auth.EMLoginService;
import oracle.sysman.emctl.util.EmctlUtil;
import oracle.sysman.emctl.util.ctxt.CommandArgument;
import oracle.sysman.emctl.util.ctxt.CommandContext;
import oracle.sysman.emctl.util.ctxt.CommandContextException;
import oracle.sysman.emctl.util.passwd.Password;

import org.apache.log4j.Logger;

/**
 * What the "emctl config auth" commands that put an external directory in front of the console
 * (LDAP, SSO) share: the directory arguments of their command lines, the administration server
 * of the domain read from the instance's emgc.properties, and the OMS properties that turn
 * external authentication on.
 */
public class ExternalAuthConfiguration
{
  public static final String LDAP_HOST = "ldap_host";
  public static final String LDAP_PORT = "ldap_port";
  public static final String LDAP_TYPE = "ldap_type";
  public static final String LDAP_PRINCIPAL = "ldap_principal";
  public static final String LDAP_CREDENTIAL = "ldap_credential";
  public static final String USER_BASE_DN = "user_base_dn";
  public static final String GROUP_BASE_DN = "group_base_dn";
  public static final String USER_DN = "user_dn";
  public static final String GROUP_DN = "group_dn";
  public static final String USE_SSL = "use_ssl";
  public static final String USE_ANONYMOUS_BIND = "use_anonymous_bind";
  public static final String AUTOPROV = "autoprovisioning";
  public static final String AUTOPROV_MIN_ROLE = "autoprovisioning_minimum_role";
  public static final String MIN_PRIV = "minimum_privilege";
  public static final String SYSMAN_PWD = "sysman_pwd";

  private static final String EXTERN_AUTH_PROP =
    "oracle.sysman.core.security.auth.is_external_authentication_enabled";

  private static final Logger s_log = Logger.getLogger("emctl.secure.auth.ExternalAuthConfiguration");

  /** The Oracle and instance homes, from the command's environment. */
  protected static String oh;
  protected static String ih;

  /** The administration server of the domain, from emgc.properties. */
  protected static String commonOH;
  protected static String adminServerHost;
  protected static String adminServerPortStr;
  protected static String adminUser;
  protected static String domainName;

  /** The directory, from the command line. */
  protected static String ldapHost;
  protected static String ldapPortStr;
  protected static String ldapUserBaseDN;
  protected static String ldapGroupBaseDN;
  protected static String oiduserDN;
  protected static String oidgroupDN;
  protected static boolean usessl;
  protected static boolean use_anonymous_bind;
  protected static String ldapPrincipal;
  protected static String ldapCredential;

  /** The provisioning of directory users as console users, from the command line. */
  protected static boolean autoprov;
  protected static String autoprovminrole;
  protected static String minpriv;

  protected static Password sysmanPwd;

  /**
   * The arguments that every external authentication command takes; the repository (SYSMAN)
   * password is asked for when it is not given.
   */
  protected static ArrayList<CommandArgument> getValidArgs() throws CommandContextException
  {
    ArrayList<CommandArgument> validArgs = new ArrayList<CommandArgument>();
    validArgs.add(new CommandArgument(LDAP_HOST, "mandatory", "string", "onearg", null));
    validArgs.add(new CommandArgument(LDAP_PORT, "mandatory", "string", "onearg", null));
    validArgs.add(new CommandArgument(LDAP_TYPE, "optional", "string", "onearg", null));
    validArgs.add(new CommandArgument(LDAP_PRINCIPAL, "optional", "string", "onearg", null));
    validArgs.add(new CommandArgument(LDAP_CREDENTIAL, "optional", "password", "onearg", null,
                                      "Enter LDAP Credential : "));
    validArgs.add(new CommandArgument(USER_BASE_DN, "mandatory", "string", "onearg", null));
    validArgs.add(new CommandArgument(GROUP_BASE_DN, "mandatory", "string", "onearg", null));
    validArgs.add(new CommandArgument(USER_DN, "optional", "string", "onearg", ""));
    validArgs.add(new CommandArgument(GROUP_DN, "optional", "string", "onearg", ""));
    validArgs.add(new CommandArgument(USE_SSL, "optional", "boolean", "noarg", "false"));
    validArgs.add(new CommandArgument(USE_ANONYMOUS_BIND, "optional", "boolean", "noarg", "false"));
    validArgs.add(new CommandArgument(AUTOPROV, "optional", "boolean", "noarg", "false"));
    validArgs.add(new CommandArgument(AUTOPROV_MIN_ROLE, "optional", "string", "onearg", null));
    validArgs.add(new CommandArgument(MIN_PRIV, "optional", "string", "onearg", null));
    validArgs.add(new CommandArgument(SYSMAN_PWD, "mandatory", "password", "onearg", null,
                                      "Enter Enterprise Manager Root (SYSMAN) Password : "));
    return validArgs;
  }

  /**
   * Checks the command line against getValidArgs (defaults set, missing passwords asked for) and
   * fills the fields from it, from the command's environment and from the instance's
   * emgc.properties. Without an anonymous bind the directory principal and credential are needed.
   */
  protected static void readCommonArgs(CommandContext cmdCtxt) throws Exception
  {
    cmdCtxt.validateAndSetDfltVals(getValidArgs());

    oh = cmdCtxt.getEnvParameter("ORACLE_HOME");
    ih = cmdCtxt.getEnvParameter("INSTANCE_HOME");

    ldapHost = cmdCtxt.getParameter(LDAP_HOST);
    ldapPortStr = cmdCtxt.getParameter(LDAP_PORT);
    ldapUserBaseDN = cmdCtxt.getParameter(USER_BASE_DN);
    ldapGroupBaseDN = cmdCtxt.getParameter(GROUP_BASE_DN);
    oiduserDN = cmdCtxt.getParameter(USER_DN);
    oidgroupDN = cmdCtxt.getParameter(GROUP_DN);
    usessl = cmdCtxt.getBooleanParameter(USE_SSL);
    use_anonymous_bind = cmdCtxt.getBooleanParameter(USE_ANONYMOUS_BIND);
    ldapPrincipal = cmdCtxt.getParameter(LDAP_PRINCIPAL);
    Password credential = cmdCtxt.getSensitiveParam(LDAP_CREDENTIAL);
    ldapCredential = (credential == null) ? null : new String(credential.getPassword());
    if (!use_anonymous_bind && (ldapPrincipal == null || ldapCredential == null))
    {
      throw new CommandContextException(LDAP_PRINCIPAL + " and " + LDAP_CREDENTIAL +
                                        " are needed unless " + USE_ANONYMOUS_BIND + " is given");
    }
    autoprov = cmdCtxt.getBooleanParameter(AUTOPROV);
    autoprovminrole = cmdCtxt.getParameter(AUTOPROV_MIN_ROLE);
    minpriv = cmdCtxt.getParameter(MIN_PRIV);
    sysmanPwd = cmdCtxt.getSensitiveParam(SYSMAN_PWD);

    Properties emgcProps = EmctlUtil.getProperties(ih);
    commonOH = emgcProps.getProperty("COMMON_ORACLE_HOME");
    adminServerHost = emgcProps.getProperty("AS_HOST");
    adminServerPortStr = emgcProps.getProperty("AS_HTTPS_PORT");
    adminUser = emgcProps.getProperty("AS_USERNAME");
  }

  /**
   * Sets, for this OMS, the OMS properties that every external authentication needs: external
   * authentication on, the provisioning of directory users, and when given the minimum role and
   * privilege of a provisioned user; all are committed together.
   */
  protected static void setBaseOMSProps(String ih, char[] reposPwd, boolean autoprov, String minrole,
                                        String minpriv)
    throws Exception
  {
    OracleConnection reposConn = null;
    boolean rollback = true;
    try
    {
      reposConn = EmctlUtil.getReposConn(ih, reposPwd);
      ManagePropertyInstance mpi = ManagePropertyInstance.getInstance();
      if (mpi == null)
        throw new Exception("Failed to get ManagePropertyInstance");

      int omsID = OMSPropertiesUtil.getOmsIDForOmsName(reposConn, mpi.getOMSName(ih));
      s_log.info("Setting the external authentication properties of OMS " + omsID);
      mpi.setProperty(reposConn, EXTERN_AUTH_PROP, "true", omsID);
      mpi.setProperty(reposConn, EMLoginService.AUTO_PROV, String.valueOf(autoprov), omsID);
      if (minrole != null)
        mpi.setProperty(reposConn, EMLoginService.AUTO_PROV_MIN_ROLE, minrole, omsID);
      if (minpriv != null)
        mpi.setProperty(reposConn, EMLoginService.MIN_PRIV, minpriv, omsID);
      reposConn.commit();
      rollback = false;
    }
    finally
    {
      try
      {
        if (reposConn != null && rollback)
          reposConn.rollback();
      }
      finally
      {
        if (reposConn != null)
          reposConn.close();
      }
    }
  }
}
