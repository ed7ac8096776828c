/*
 * Sets up the native site as either a global or a local site, taking its settings from installer
 * properties in execute or from command-line options in main. Both entry points fill the fields,
 * open a repository connection through EmctlUtil, call setupGlobalEM and close the connection in a
 * finally block. setupGlobalEM registers a site provider, loads the sites and endpoints and points
 * the native endpoint at an https URL. It then either marks the native site global or saves the
 * endpoint in local mode, and commits. The fields carry state from the setters or execute into
 * setupGlobalEM, so they must be set before it runs.
 */
package oracle.sysman.core.common.globalemfwk.model.util;

import java.sql.Connection;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;

import oracle.sysman.core.common.globalemfwk.model.sites.EMSite;
import oracle.sysman.core.common.globalemfwk.model.sites.EMSiteProvider;
import oracle.sysman.core.common.globalemfwk.model.sites.ManagementServiceEndPoint;
import oracle.sysman.emInternalSDK.core.globalem.model.sites.Site;
import oracle.sysman.emInternalSDK.core.globalem.model.sites.SiteProviderFactory;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.omsproperties.ManagePropertyInstance;
import oracle.sysman.emctl.util.EmctlUtil;
import oracle.sysman.omsca.framework.EMAppName;
import oracle.sysman.omsca.framework.EMInstallType;
import oracle.sysman.omsca.framework.WorkerInterface;

public class GlobalEMSetup implements WorkerInterface
{

	private String reposUser;

	private String reposPwd;

	private String currentOmsVersion;

	private Logger logger;

	private boolean isGlobalEM = false;

	private String emHostName; // host name on which the OMS is running

	private String instanceHome;

	/**
	 * Opened by execute or main and closed by them; setupGlobalEM only uses and commits it.
	 */
	private Connection conn;

	private String emUploadPort;

	public Integer execute(Properties prop, EMAppName app, EMInstallType insType, int step, Logger log)
	{
		try
		{

			// Extract all the properties required for global EM setup
			reposUser = prop.getProperty("oracle.sysman.install.macro.rep_user_name");
			reposPwd = prop.getProperty("oracle.sysman.install.macro.rep_user_pwd");
			currentOmsVersion = prop.getProperty("NEW_OMS_VERSION");
			emHostName = prop.getProperty("oracle.sysman.install.host_name");
			emUploadPort = prop.getProperty("-EM_UPLOAD_HTTPS_PORT");
			// Boolean parsing yields true only for the text "true" in any letter case, so a
			// missing "-global" property leaves the flag false.
			isGlobalEM = new Boolean(prop.getProperty("-global")).booleanValue();
			logger = log;
			instanceHome = prop.getProperty("EM_INSTANCE_HOME");
			// If the password property is absent, toCharArray throws and the catch below returns
			// 102.
			conn = EmctlUtil.getReposConn(instanceHome, reposPwd.toCharArray());

			// call the setupGlobalEM method
			setupGlobalEM();
		} catch (Exception e)
		{
			System.out.println(e.getMessage());
			e.printStackTrace();
			logger.severe(e.getMessage());
			logger.severe("Error code : 102 - " + e.getMessage());
			// Any exception from reading the properties, connecting or setting up ends here; 0 is
			// returned only when setupGlobalEM completes.
			return new Integer(102);
		} finally
		{
			// Runs on both success and failure, after setupGlobalEM has already committed or
			// thrown.
			JDBCUtil.close(conn);
		}

		return new Integer(0);
	}

	/**
	 * This method does the site creation/updation depending on the options passed. <br>
	 * Pre-Condition:None <br>
	 * Post-condition:None
	 * @throws Exception 
	 */

	private void setupGlobalEM() throws Exception
	{
		logger.fine("Starting GlobalEMSetup");
		// The repository user and password become the auth parameters of the native endpoint.
		Map<String, String> l_authParams = new HashMap<String, String>();
		l_authParams.put("username", reposUser);
		l_authParams.put("password", reposPwd);
		try
		{
			logger.fine("Instance home is at " + instanceHome);
			// Register the EMSiteProvider
			EMSiteProvider siteProvider = new EMSiteProvider();
			// Registration comes before the site data is loaded, the same order
			// GlobalEMFederationService uses.
			SiteProviderFactory.registerSiteProvider(siteProvider);

			// Sites and endpoint data are loaded from the connection before getAllSites and
			// getEndPoint read them.
			Site.retrieveFromPersistentStore(conn);
			ManagementServiceEndPoint.refreshEndPointData(conn);
			Collection<Site> allSites = Site.getAllSites();

			// The native site
			EMSite nativeSite = (EMSite) Site.getNativeSite();

			ManagementServiceEndPoint nativeEndPoint = ManagementServiceEndPoint
					.getEndPoint(nativeSite);
			nativeEndPoint.setUrl("https://" + emHostName + ":" + emUploadPort + "/gemsvc");
			nativeEndPoint.setAuthParams(l_authParams);

			ManagePropertyInstance pInst = ManagePropertyInstance.getInstance();

			// Promotion needs exactly one site, that site being the native one, not yet global,
			// and the global flag set. Every other case, including a site that is already global,
			// saves the endpoint and sets AppMode to local mode.
			if (allSites.size() == 1 && nativeSite != null && nativeSite.isGlobal() == false
					&& isGlobalEM == true)
			{

				// Mark this as a global site.
				nativeSite.setGlobal(true);
				nativeSite.setDisplayName("My Global EM");
				nativeSite.setEndPoint(nativeEndPoint);
				nativeSite.save(conn);

				// Save global mode
				pInst.setProperty(conn, instanceHome, "oracle.sysman.emSDK.svlt.AppMode",
						"oracle.sysman.emSDK.prop.GlobalEMMode");
			} else
			{
				// save the native endpoint and the local mode
				nativeEndPoint.save(nativeSite, conn);

				pInst.setProperty(conn, instanceHome, "oracle.sysman.emSDK.svlt.AppMode",
						"oracle.sysman.emSDK.prop.LocalEMMode");

			}
			// One commit covers the site, endpoint and property writes; on an exception nothing is
			// committed here and the error is logged and rethrown.
			conn.commit();
		} catch (Exception se)
		{
			logger.severe("Error while creating new site: " + se.getMessage());
			throw se;
		}
	}

	public static void main(String args[])
	{
		GlobalEMSetup setup = new GlobalEMSetup();
		int i = 0;

		// Process all the options
		while (i < args.length)
		{
			// Options that carry a value consume the following argument through i++, while
			// "-globalem" takes none; an unknown option only prints a message and parsing goes on.
			String option = args[i++];
			if ("-repos_user".equals(option))
			{
				setup.setReposUser(args[i++]);
			} else if ("-repos_pwd".equals(option))
			{
				setup.setReposPwd(args[i++]);
			} else if ("-version".equals(option))
			{
				setup.setCurrentOmsVersion(args[i++]);
			} else if ("-host".equals(option))
			{
				setup.setEmHostName(args[i++]);
			} else if ("-port".equals(option))
			{
				setup.setEmUploadPort(args[i++]);
			} else if ("-globalem".equals(option))
			{
				setup.setIsGlobalEM(true);
			} else if ("-instance_home".equals(option))
			{
				setup.setInstanceHome(args[i++]);
			} else
			{
				setup.printUsage("Unknown option specified");
			}

		}
		try
		{
			// Create the logger
			setup.setLogger(Logger.getLogger(GlobalEMSetup.class.getName()));
			// Uses the password given by "-repos_pwd"; without it toCharArray throws, and the
			// stack trace is printed by the catch below.
			setup.setConn(EmctlUtil.getReposConn(setup.getInstanceHome(), setup.getReposPwd()
					.toCharArray()));
			setup.setupGlobalEM();
			System.out.println("Global EM Setup successful");
			setup.getConn().commit();
		} catch (Exception se)
		{
			se.printStackTrace();
		} finally
		{
			JDBCUtil.close(setup.getConn());
		}
	}

	public void printUsage(String msg)
	{
		System.err.println(msg);
	}

	public void setReposUser(String reposUser)
	{
		this.reposUser = reposUser;
	}

	public String getReposUser()
	{
		return reposUser;
	}

	public void setReposPwd(String reposPwd)
	{
		this.reposPwd = reposPwd;
	}

	public String getReposPwd()
	{
		return reposPwd;
	}

	public void setCurrentOmsVersion(String currentOmsVersion)
	{
		this.currentOmsVersion = currentOmsVersion;
	}

	public String getCurrentOmsVersion()
	{
		return currentOmsVersion;
	}

	public void setLogger(Logger logger)
	{
		this.logger = logger;
	}

	public Logger getLogger()
	{
		return logger;
	}

	public void setIsGlobalEM(boolean isGlobalEM)
	{
		this.isGlobalEM = isGlobalEM;
	}

	public boolean isIsGlobalEM()
	{
		return isGlobalEM;
	}

	public void setEmHostName(String emHostName)
	{
		this.emHostName = emHostName;
	}

	public String getEmHostName()
	{
		return emHostName;
	}

	public void setEmUploadPort(String emUploadPort)
	{
		this.emUploadPort = emUploadPort;
	}

	public String getEmUploadPort()
	{
		return emUploadPort;
	}

	public void setInstanceHome(String instanceHome)
	{
		this.instanceHome = instanceHome;
	}

	public String getInstanceHome()
	{
		return instanceHome;
	}

	public void setConn(Connection conn)
	{
		this.conn = conn;
	}

	public Connection getConn()
	{
		return conn;
	}

}
