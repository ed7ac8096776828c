/*
 * Rewrites the BI Publisher xmlp server config file from a template to turn single sign-on on
 * (addURL) or back off (removeURL). Both methods follow the same path: they read EM_DOMAIN_HOME
 * from the EM instance properties and load the BI Publisher properties, returning early if those
 * are null. They then pick the config location (the shared storage path when HA is supported and
 * shared storage is set up, otherwise the domain home) and fill a Properties map of &NAME& keys.
 * Finally they pass that map and a template to BIPHAUtils.instantiateConfFile. Failures after the
 * properties are loaded are logged, not thrown.
 */
package oracle.sysman.eml.ip.bip.sso;

import java.sql.Connection;
import java.util.Properties;

import oracle.sysman.emctl.util.EmctlUtil;
import oracle.sysman.eml.ip.bip.gcha.BIPHAUtils;
import oracle.sysman.eml.ip.bip.props.BIPProperties;

import org.apache.log4j.Logger;

public class ConfigBIPSSOLogout
{
	/**
	 * The ssoType check uses equals, so it is case-sensitive: "oam" or "osso" are rejected as
	 * unsupported.
	 */
	public static final String OAM_TYPE = "OAM";
	public static final String OSSO_TYPE = "OSSO";

	private static final Logger s_log = Logger.getLogger(ConfigBIPSSOLogout.class);

	/**
	 * Method to add the logout url for specified sso type
	 * 
	 * @param instanceHome BIP instance home
	 * @param oracleHome   BIP instance oracle home
	 * @param reposConn    Repository connection
	 * @param logoutURL    the logoutURL to be used
	 * @param ssoType      the SSO type "OSSO" or "OAM" are supported
	 * @throws Exception
	 */
	public static void addURL(String instanceHome, String oracleHome, Connection reposConn, String logoutURL,
			String ssoType) throws Exception
	{
		Properties emgcProps = null;
		String domainHome = null;
		emgcProps = EmctlUtil.getProperties(instanceHome);
		// The domain home is read before the BI Publisher check, but it is used only as the
		// fallback location when no shared storage is found.
		domainHome = emgcProps.getProperty("EM_DOMAIN_HOME");

		BIPProperties bipProps = BIPProperties.getBIPProperties(instanceHome);

		// A null result means BI Publisher is not set up with EM, so the method returns normally
		// without touching any file.
		if (bipProps == null)
		{
			s_log.info("BI Publisher is not configured to work with Enterprise Manager");
			return;
		}

		String confTmpl;

		// A null ssoType falls through to the unsupported branch, because a constant's
		// equals(null) is false.
		if (OSSO_TYPE.equals(ssoType))
		{
			s_log.info("Configuring BI Publisher to use Oracle Single Sign On (OSSO)");
			confTmpl = BIPHAUtils.getBIPXMLPConfOSSOTmpl(oracleHome);
		}
		else if (OAM_TYPE.equals(ssoType))
		{
			s_log.info("Configuring BI Publisher to use Oracle Access Manager Single Sign On (OAM)");
			confTmpl = BIPHAUtils.getBIPXMLPConfOAMTmpl(oracleHome);
		}
		else
		{
			// This exception is built only to give the log entry a stack trace. It is never
			// thrown, so callers see a normal return and the config file is left unchanged.
			IllegalArgumentException iae = new IllegalArgumentException();
			s_log.error("SSO type: " + ssoType + "  not supported", iae);

			return;
		}

		// These buffers are output parameters for getBIPSharedStorageProperties. Afterwards, the
		// config buffer holds the shared config path.
		StringBuffer sharedStorageConfigBuffer = new StringBuffer();
		StringBuffer sharedStorageClusterBuffer = new StringBuffer();

		oracle.sysman.emSDK.util.logging.Logger newLog = oracle.sysman.emSDK.util.logging.Logger.getLogger(ConfigBIPSSOLogout.class);

		String configHome;

		try
		{
			// Shared storage is used only when HA is supported and the lookup also returns true.
			// Otherwise the domain home is used.
			boolean bipSharedStorageSetup = false;

			if (BIPHAUtils.isBIPHASupported(newLog, instanceHome))
			{
				bipSharedStorageSetup = BIPHAUtils.getBIPSharedStorageProperties(newLog, reposConn, instanceHome, sharedStorageConfigBuffer,
						sharedStorageClusterBuffer);
			}
			
			if (bipSharedStorageSetup)
			{
				configHome = sharedStorageConfigBuffer.toString();
				s_log.info("Configuration is in shared storage location " + configHome);
			}
			else
			{
				configHome = domainHome;
				s_log.info("Configuration is in default storage location" + configHome);
			}
		}
		catch (Exception e)
		{
			s_log.error("Exception while getting BI Publisher shared storage properties", e);

			// Returning here leaves the existing config file untouched.
			return;
		}

		Properties xmlpProps = new Properties();

		String bipHost = bipProps.getBipHost();
		String bipHttpPort = bipProps.getBipHttpPort();

		s_log.info("Configuring BI Publisher SSO properties.");

		// The logout URL and SSO type are put into the map unchanged, alongside the host and port
		// from the BI Publisher properties.
		xmlpProps.setProperty("&SINGLE_SIGN_OFF_URL&", logoutURL);
		xmlpProps.setProperty("&SSO_TYPE&", ssoType);
		xmlpProps.setProperty("&HOST&", bipHost);
		xmlpProps.setProperty("&BIP_HTTP_PORT&", bipHttpPort);

		try
		{
			String xmlpConfInRepos = BIPHAUtils.getBIPXMLPConfInRepos(configHome);
			s_log.info("Reverting xmlp-server-config file named '" + xmlpConfInRepos + "'");

			// The SSO template chosen above, filled from xmlpProps, is written to the file found
			// under configHome. An exception here is only logged.
			BIPHAUtils.instantiateConfFile(xmlpConfInRepos, confTmpl, xmlpProps);
			s_log.info("The configuration of BI Publisher for Single Sign On completed successfully");
		}
		catch (Exception e)
		{
			s_log.error("Exception when trying to instantiate XMLP config file", e);
		}
	}

	/**
	 * Method to remove the logout url for specified sso type
	 * 
	 * @param instanceHome BIP instance home
	 * @param oracleHome   BIP instance oracle home
	 * @param reposConn    Repository connection
	 * @throws Exception
	 */
	public static void removeURL(String instanceHome, String oracleHome, Connection reposConn) throws Exception
	{
		Properties xmlpProps = new Properties();
		Properties emgcProps = null;
		String domainHome = null;

		emgcProps = EmctlUtil.getProperties(instanceHome);
		domainHome = emgcProps.getProperty("EM_DOMAIN_HOME");

		// The empty default is never used: the location is either assigned in the try block or the
		// catch returns first.
		String configHome = "";
		
		BIPProperties bipProps = BIPProperties.getBIPProperties(instanceHome);

		if (bipProps == null)
		{
			s_log.info("BI Publisher is not configured to work with Enterprise Manager");
			return;
		}

		StringBuffer sharedStorageConfigBuffer = new StringBuffer();
		StringBuffer sharedStorageClusterBuffer = new StringBuffer();

		oracle.sysman.emSDK.util.logging.Logger newLog = oracle.sysman.emSDK.util.logging.Logger.getLogger(ConfigBIPSSOLogout.class);

		try
		{
			boolean bipSharedStorageSetup = false;

			if (BIPHAUtils.isBIPHASupported(newLog, instanceHome))
			{
				bipSharedStorageSetup = BIPHAUtils.getBIPSharedStorageProperties(newLog, reposConn, instanceHome, sharedStorageConfigBuffer,
						sharedStorageClusterBuffer);
			}
			
			if (bipSharedStorageSetup)
			{
				configHome = sharedStorageConfigBuffer.toString();
				s_log.info("Configuration is in shared storage location " + configHome);
			}
			else
			{
				configHome = domainHome;
				s_log.info("Configuration is in default storage location" + configHome);

			}
		}
		catch (Exception e)
		{
			s_log.error("Exception while getting BI Publisher shared storage properties", e);
			return;
		}

		String bipHost = bipProps.getBipHost();
		String bipHttpPort = bipProps.getBipHttpPort();

		s_log.info("Configuring BI Publisher SSO properties.");

		// Only host and port are supplied, because the no-SSO template used below takes no logout
		// URL or SSO type.
		xmlpProps.setProperty("&HOST&", bipHost);
		xmlpProps.setProperty("&BIP_HTTP_PORT&", bipHttpPort);

		try
		{
			String xmlpConfInRepos = BIPHAUtils.getBIPXMLPConfInRepos(configHome);
			s_log.info("Reverting xmlp-server-config file named '" + xmlpConfInRepos + "'");

			// The template is resolved inside the try, so a failure to locate it is logged like a
			// write failure.
			String confTmpl = BIPHAUtils.getBIPXMLPConfNOSSOTmpl(oracleHome);
			BIPHAUtils.instantiateConfFile(xmlpConfInRepos, confTmpl, xmlpProps);
			s_log.info("Done reverting xmlp-server-config file");
		}
		catch (Exception e)
		{
			s_log.error("Exception when trying to instantiate XMLP template file", e);
		}
	}
}
