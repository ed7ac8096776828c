/*
 * Configures SAML single sign-on for this OMS node from the command line and exits with one of the
 * status constants. main first loads node settings into static fields through readSAMLCommonArgs,
 * whose admin-host flag decides which arguments are accepted. On the admin host,
 * doConfigSAMLServiceProvider takes the site URL and entity ID from repository setup info, runs a
 * WLST script, and then records the inputs and the entity ID in the repository. Both host types
 * then update the session cookie settings in weblogic.xml, and the admin host goes on to configure
 * LDAP authentication. Each step runs only if the one before it returned success, and the shared
 * static fields must be filled before later steps read them.
 */
package oracle.sysman.emctl.config.auth;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.omsproperties.ManagePropertyInstance;
import oracle.sysman.emctl.config.oms.OMSSetupInfo;
import oracle.sysman.emctl.secure.oms.LockOMSCmds;
import oracle.sysman.emctl.util.AdminCredsWalletUtil;
import oracle.sysman.emctl.util.EmctlUtil;
import oracle.sysman.emctl.util.ctxt.CommandArgument;
import oracle.sysman.emctl.util.ctxt.CommandContext;
import oracle.sysman.emctl.util.ctxt.CommandContextException;
import oracle.sysman.emctl.util.passwd.Password;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Logger;

public class ConfigSAMLServiceProvider
		extends ConfigLDAP
{
	private static final Logger s_log = Logger.getLogger("emctl.secure.auth.ConfigSAMLServiceProvider");
	/**
	 * Process exit codes. INVALID_INPUT is used only when argument parsing throws
	 * CommandContextException.
	 */
	protected static final int CONFIG_SAML_SUCCESS = 0;
	protected static final int CONFIG_SAML_FAILED = 1;
	protected static final int INVALID_INPUT = 2;
	/**
	 * Exit code of the WLST script that doConfigSAMLServiceProvider maps to a printed message and
	 * a CONFIG_SAML_FAILED return, rather than an exception.
	 */
	private static final int CONFIG_SAML_ASSERTER_NOT_CONFIGURED = 11;
	private static final String COOKIE_NAME = "JSESSIONID";
	private static final String COOKIE_PATH = "/";
	/**
	 * Argument names for the optional contact and organization values; the same strings are used
	 * as keys when the values are stored in the repository.
	 */
	protected static final String CONTACT_GIVEN_NAME = "saml_contact_gname";
	protected static final String CONTACT_SUR_NAME = "saml_contact_sname";
	protected static final String CONTACT_TYPE = "saml_contact_type";
	protected static final String CONTACT_COMPANY = "saml_contact_company";
	protected static final String CONTACT_PHONE = "saml_contact_phone";
	protected static final String CONTACT_EMAIL = "saml_contact_email";
	protected static final String ORG_NAME = "saml_org_name";
	protected static final String ORG_URL = "saml_org_url";

	/**
	 * Filled from the instance properties by readSAMLCommonArgs; they are null until it runs.
	 */
	private static String isAdminHostStr;
	protected static boolean isAdminHost;
	private static String domainHome;
	private static String serverName;
	/**
	 * Keys of the map returned by readSAMLArgsFromRepos.
	 */
	static final String SITE_URL = "saml_site_url";
	static final String ENTITY_ID = "saml_entity_id";

	/**
	 * Holds the optional value read in doConfigSAMLServiceProvider; it stays null when the
	 * argument is absent.
	 */
	private static String contactPersonGivenName;

	private static String contactPersonSurName;

	private static String contactPersonType;

	private static String contactPersonCompany;

	private static String contactPersonTelephoneNumber;

	private static String contactPersonEmailAddress;

	private static String organizationName;

	private static String organizationURL;

	public static void main(String[] args)
	{
		int ret = CONFIG_SAML_FAILED;
		// ih is needed before the try block so the catch handler can name the log file in its
		// message.
		ih = System.getProperty("INSTANCE_HOME");
		String logLoc = getLogLoc(ih);
		CommandContext cmdCtxt = null;

		try {
			System.out.println("Configuring SAML Authentication ... Started");

			oh = System.getProperty("ORACLE_HOME");
			File logDir = new File(logLoc).getParentFile();
			// The log directory must exist before initLogging opens secure.log inside it.
			logDir.mkdirs();
			EmctlUtil.initLogging(logLoc, false);

			s_log.info("Configuring SAML Authentication ... Started");

			// This must run before getValidArgs, because it sets isAdminHost and the admin server
			// fields that later steps read.
			readSAMLCommonArgs();

			ArrayList<CommandArgument> validArgs = getValidArgs(isAdminHost);
			cmdCtxt = CommandContext.processArguments(validArgs, args);
			cmdCtxt.setEnvParameter("ORACLE_HOME", oh);
			cmdCtxt.setEnvParameter("INSTANCE_HOME", ih);

			// The service provider itself is only configured from the admin host
			if (!isAdminHost) {
				ret = CONFIG_SAML_SUCCESS;
			}
			else {
				ret = doConfigSAMLServiceProvider(cmdCtxt);
				if (ret == CONFIG_SAML_SUCCESS) {
					System.out.println("SAML Service Provider configured");
				}
			}

			// weblogic.xml is updated on every host, but only after the service provider step, if
			// it ran, has succeeded.
			if (ret == CONFIG_SAML_SUCCESS)
			{
				ret = doConfigSAMLFiles();
				if (ret == CONFIG_SAML_SUCCESS) {
					System.out.println("Weblogic configuration file modified");
				}
			}

			if (ret == CONFIG_SAML_SUCCESS) {
				System.out.println("Configuring SAML Authentication ... Successful");
				if (isAdminHost) {
					System.out.println("Configuring LDAP Authentication ... Started");
					s_log.info("Configuring LDAP Authentication ... Started");
					// This runs only after the SAML steps have succeeded. An exception here
					// reaches the generic catch and gives exit code 1, even though the SAML
					// changes are already in place.
					doConfigLDAPAuth(cmdCtxt);
					System.out.println("Configuring LDAP Authentication ... Successful");
					s_log.info("Configuring LDAP Authentication ... Successful");
					System.out.println("Run 'emctl config auth saml_service_provider' in other OMS(s) and restart all OMS(s) using 'emctl stop oms -all' and 'emctl start oms'");
				}
				else {
					System.out.println("Restart OMS using 'emctl stop oms -all' and 'emctl start oms'");
				}
			}
		}
		catch (CommandContextException cce) {
			s_log.error("Invalid input: " + cce.getMessage(), cce);
			System.out.println(cce.getMessage());
			ret = INVALID_INPUT;
		}
		catch (Exception e) {

			System.out.println("Configuring SAML Authentication ... Failed. Check the log " + logLoc);
			s_log.error("Failed to configure SAML Authentication : " + e.getMessage(), e);
			ret = CONFIG_SAML_FAILED;
		}
		// The exit status is one of 0, 1 or 2; on the admin host, code 11 from the script has
		// already been turned into 1.
		System.exit(ret);
	}

	/**
	 * Builds and runs the WLST command and maps the script's exit code. It returns success, or
	 * returns failure when the asserter is missing, and throws for any other code.
	 */
	protected static int doConfigSAMLServiceProvider(CommandContext cmdCtxt) throws Exception
	{
		String serverToBeConfigured = null;

		sysmanPwd = cmdCtxt.getSensitiveParam("sysman_pwd");
		String emUrl = null;

		String emId = null;

		HashMap<String, String> paramsToStore = new HashMap<>();

		// On the admin host, the URL and ID come from the repository, and serverToBeConfigured
		// stays null, so the script receives "null" as the server name.
		if (isAdminHost) {
			Map<String, String> map = readSAMLArgsFromRepos(ih, sysmanPwd.getPassword());
			emUrl = map.get("saml_site_url");
			emId = map.get("saml_entity_id");
		}
		else {
			emUrl = cmdCtxt.getParameter("saml_site_url");
			emId = cmdCtxt.getParameter("saml_entity_id");
			serverToBeConfigured = serverName;
		}

		contactPersonGivenName = cmdCtxt.getParameter("saml_contact_gname");
		if (contactPersonGivenName != null) {
			paramsToStore.put("saml_contact_gname", contactPersonGivenName);
		}
		contactPersonSurName = cmdCtxt.getParameter("saml_contact_sname");
		if (contactPersonSurName != null) {
			paramsToStore.put("saml_contact_sname", contactPersonSurName);
		}
		contactPersonType = cmdCtxt.getParameter("saml_contact_type");
		if (contactPersonType != null) {
			paramsToStore.put("saml_contact_type", contactPersonType);
		}
		contactPersonCompany = cmdCtxt.getParameter("saml_contact_company");
		if (contactPersonCompany != null) {
			paramsToStore.put("saml_contact_company", contactPersonCompany);
		}
		contactPersonTelephoneNumber = cmdCtxt.getParameter("saml_contact_phone");
		if (contactPersonTelephoneNumber != null) {
			paramsToStore.put("saml_contact_phone", contactPersonTelephoneNumber);
		}
		contactPersonEmailAddress = cmdCtxt.getParameter("saml_contact_email");
		if (contactPersonEmailAddress != null) {
			paramsToStore.put("saml_contact_email", contactPersonEmailAddress);
		}
		organizationName = cmdCtxt.getParameter("saml_org_name");
		if (organizationName != null) {
			paramsToStore.put("saml_org_name", organizationName);
		}
		organizationURL = cmdCtxt.getParameter("saml_org_url");
		if (organizationURL != null) {
			paramsToStore.put("saml_org_url", organizationURL);
		}

		// The site URL is always stored with the inputs, while the entity ID is saved only as an
		// OMS property by setSAMLOMSProps.
		paramsToStore.put("saml_site_url", emUrl);

		s_log.info("Configuring SAML using wlst");
		String scriptLoc = oh + File.separator + "sysman" + File.separator + "omsca" + File.separator + "scripts" + File.separator + "wls" + File.separator + "config_saml_service.py";

		// Absent optional values are passed to the script as the literal "null"
		String[] cmd = {
			EmctlUtil.getWlstLoc(commonOH), 
			scriptLoc, 
			adminServerHost, 
			adminServerPortStr, 
			adminUser, 
			serverToBeConfigured == null ? "null" : serverToBeConfigured, 
			emUrl, 
			emId, 
			contactPersonGivenName == null ? "null" : contactPersonGivenName, 
			contactPersonSurName == null ? "null" : contactPersonSurName, 
			contactPersonType == null ? "null" : contactPersonType, 
			contactPersonCompany == null ? "null" : contactPersonCompany, 
			contactPersonTelephoneNumber == null ? "null" : contactPersonTelephoneNumber, 
			contactPersonEmailAddress == null ? "null" : contactPersonEmailAddress, 
			organizationName == null ? "null" : organizationName, 
			organizationURL == null ? "null" : organizationURL };
		// The admin password comes from the instance wallet and goes through pwds rather than cmd,
		// so it does not appear in the command logged below.
		AdminCredsWalletUtil acwu = new AdminCredsWalletUtil();
		acwu.setInstanceHome(ih);
		Password adminPwdObj = acwu.getAdminPwd();
		String[] pwds = { new String(adminPwdObj.getPassword()) };
		String[] env = EmctlUtil.getEnvProps(ih).toArray(new String[0]);
		s_log.info("Executing the cmd: " + Arrays.toString(cmd));
		int exitCode = EmctlUtil.execCommand(cmd, pwds, env);
		s_log.info("Done configuring SAML using wlst exit code=" + exitCode);
		// Repository writes happen only after the script succeeds, so a failed script leaves the
		// stored inputs and the entity_id property unchanged.
		if (exitCode == CONFIG_SAML_SUCCESS)
		{
			if (isAdminHost) {
				s_log.info("Storing user inputs for next upgrade");
				storeUserInputs(ih, sysmanPwd.getPassword(), paramsToStore);
				s_log.info("Done storing user inputs");
				s_log.info("Updating emoms properties");

				setSAMLOMSProps(ih, sysmanPwd.getPassword(), emId);
				s_log.info("Done updating emoms properties");
			}
			return CONFIG_SAML_SUCCESS;
		}
		if (exitCode == CONFIG_SAML_ASSERTER_NOT_CONFIGURED)
		{
			System.out.println("SAML Identity Asserter not created, so cannot configure SAML Service Provider");
			return CONFIG_SAML_FAILED;
		}
		if (exitCode == CONFIG_SAML_FAILED) {
			s_log.info("Configuring SAML Authentication failed with exit code " + exitCode);
			throw new Exception("Configuring SAML Authentication failed");
		}
		s_log.info("Configuring SAML Authentication failed with unknown exit code " + exitCode);
		throw new Exception("Configuring SAML Authentication failed with unknown exit code");
	}

	/**
	 * This either returns CONFIG_SAML_SUCCESS or throws, so callers see a failure only as an
	 * exception.
	 */
	protected static int doConfigSAMLFiles()
			throws Exception
	{
		s_log.info("Updating weblogic configuration");

		// domainName must already be set by readSAMLCommonArgs, because it is used to locate
		// weblogic.xml.
		String webLogicXmlLoc = LockOMSCmds.getWebLogicXmlLoc(oh, domainName);
		boolean updateWebLogicXmlStatus = LockOMSCmds.updateWebLogicXml(webLogicXmlLoc, null, "JSESSIONID", "/");
		if (!updateWebLogicXmlStatus) {
			throw new Exception("Failed to update weblogic.xml");
		}
		s_log.info("Done updating weblogic configuration");
		return CONFIG_SAML_SUCCESS;
	}

	/**
	 * Writes the entity ID property inside one transaction on its own repository connection.
	 */
	private static void setSAMLOMSProps(String ih, char[] reposPwd, String emId) throws Exception
	{
		OracleConnection reposConn = null;
		// The flag is cleared only after the commit, so any exception before that point leads to a
		// rollback in the finally block.
		boolean rollback = true;
		s_log.info("Setting emoms properties");
		try {
			reposConn = EmctlUtil.getReposConn(ih, reposPwd);
			ManagePropertyInstance mpi = ManagePropertyInstance.getInstance();
			if (mpi == null) {
				throw new Exception("Failed to get ManagePropertyInstance");
			}
			mpi.setProperty(reposConn, "oracle.sysman.core.security.sso.saml.entity_id", emId, -9999);
			reposConn.commit();
			rollback = false;
		}
		finally
		{
			try {
				if ((reposConn != null) && (rollback)) {
					reposConn.rollback();
				}
			}
			finally {
				if (reposConn != null)
					JDBCUtil.close(reposConn);
			}
		}
	}

	/**
	 * Saves the given inputs as global parameters under the SAML_SP group and closes the
	 * connection whether or not the store succeeds.
	 */
	private static void storeUserInputs(String ih, char[] reposPwd, HashMap<String, String> paramsToStore) throws Exception
	{
		OracleConnection reposConn = null;
		try {
			reposConn = EmctlUtil.getReposConn(ih, reposPwd);
			ConfigParamsStoreUtil.storeGlobalParams(reposConn, "SAML_SP", 
				paramsToStore, null);
		}
		finally
		{
			JDBCUtil.close(reposConn);
		}
	}

	/**
	 * On the admin host, this extends ConfigLDAP's argument list with eight optional single-value
	 * string arguments; otherwise it returns an empty list.
	 */
	private static ArrayList<CommandArgument> getValidArgs(boolean isAdminHost) throws CommandContextException
	{
		ArrayList<CommandArgument> validArgs = null;
		CommandArgument cmdArg = null;

		if (isAdminHost)
		{
			validArgs = ConfigLDAP.getValidArgs();
			cmdArg = new CommandArgument("saml_contact_gname", "optional", "string", "onearg", null);
			validArgs.add(cmdArg);
			cmdArg = new CommandArgument("saml_contact_sname", "optional", "string", "onearg", null);
			validArgs.add(cmdArg);
			cmdArg = new CommandArgument("saml_contact_type", "optional", "string", "onearg", null);
			validArgs.add(cmdArg);
			cmdArg = new CommandArgument("saml_contact_company", "optional", "string", "onearg", null);
			validArgs.add(cmdArg);
			cmdArg = new CommandArgument("saml_contact_phone", "optional", "string", "onearg", null);
			validArgs.add(cmdArg);
			cmdArg = new CommandArgument("saml_contact_email", "optional", "string", "onearg", null);
			validArgs.add(cmdArg);
			cmdArg = new CommandArgument("saml_org_name", "optional", "string", "onearg", null);
			validArgs.add(cmdArg);
			cmdArg = new CommandArgument("saml_org_url", "optional", "string", "onearg", null);
			validArgs.add(cmdArg);
		}
		else
		{
			validArgs = new ArrayList<>();
		}
		return validArgs;
	}

	protected static void readSAMLCommonArgs()
			throws Exception
	{
		Properties emgcProps = EmctlUtil.getProperties(ih);
		isAdminHostStr = emgcProps.getProperty("IS_ADMIN_HOST");
		domainHome = emgcProps.getProperty("EM_DOMAIN_HOME");
		// A missing value or anything other than "true" in any letter case, such as "yes", leaves
		// isAdminHost false, so the node takes the non-admin path.
		isAdminHost = (isAdminHostStr != null) && (isAdminHostStr.equalsIgnoreCase("true"));

		serverName = emgcProps.getProperty("OMSNAME");
		domainName = emgcProps.getProperty("EM_DOMAIN_NAME");
		commonOH = emgcProps.getProperty("COMMON_ORACLE_HOME");
		adminServerHost = emgcProps.getProperty("AS_HOST");
		// The HTTPS port is kept as a string because it is passed directly as a WLST command
		// argument.
		adminServerPortStr = emgcProps.getProperty("AS_HTTPS_PORT");
		adminUser = emgcProps.getProperty("AS_USERNAME");
	}

	static Map<String, String> readSAMLArgsFromRepos(String ih, char[] reposPwd) throws Exception
	{
		String slbHost = null;
		int slbConsolePort = -1;
		int consoleHTTPSPort = -1;
		String l_emUrl = null;
		String l_emId = null;

		Map<String, String> map = new HashMap<>();
		OracleConnection reposConn = null;
		try {
			reposConn = EmctlUtil.getReposConn(ih, reposPwd);
			// This call must come before the OMSSetupInfo getters below, which read the setup info
			// it loads for the repository connection.
			EmctlUtil.getOMSSetupInfo(ih, reposConn);
			String consoleHost = OMSSetupInfo.getConsoleServerHost();
			consoleHTTPSPort = OMSSetupInfo.getConsoleServerHTTPSPort();
			slbHost = OMSSetupInfo.getSLBHost();
			slbConsolePort = OMSSetupInfo.getSLBConsoleHTTPSPort();

			l_emUrl = "https://" + consoleHost + ":" + consoleHTTPSPort;
			l_emId = consoleHost + "_em";
			// A configured load balancer takes precedence over the console host
			if (slbConsolePort != -1) {
				l_emUrl = "https://" + slbHost + ":" + slbConsolePort;
				l_emId = slbHost + "_em";
			}

			map.put("saml_site_url", l_emUrl);
			map.put("saml_entity_id", l_emId);
		}
		finally {
			JDBCUtil.close(reposConn);
		}
		return map;
	}

	/**
	 * Builds the log path under the instance home, for example /u01/inst gives
	 * /u01/inst/sysman/log/secure.log on a system whose separator is "/".
	 */
	protected static String getLogLoc(String ih)
	{
		return ih + File.separator + "sysman" + File.separator + "log" + File.separator + "secure.log";
	}
}
