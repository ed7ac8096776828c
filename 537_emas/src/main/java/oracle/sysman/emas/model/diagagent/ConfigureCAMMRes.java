/*
 * Registers a WebLogic domain as a resource with a remote manager service as a job command.
 * executeCommand reads the manager name, host and port from the job parameters and obtains the
 * remote service through getRemoteServer. addResource then builds a parameter map from the domain
 * settings and the target's stored WebLogic credentials, and sends an add-resource request. The
 * job's success or failure is written to the job output and returned as status 5 or 4.
 */
package oracle.sysman.emas.model.diagagent;

import com.acsera.service.ServiceAvailabilityException;
import com.acsera.service.ServiceData;
import com.acsera.service.ServiceIF;
import com.acsera.util.PropertyFile;
import com.acsera.util.Util;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.ResourceBundle;

import oracle.sysman.camm.service.OcammServiceLocator;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.ocamm.OcammManagerPropertiesImpl;

public class ConfigureCAMMRes implements CommandExecutor {

	private static final String KEY_MODEL = "Model";

	private static final String INFRASTRUCTURE_NAME_KEY = "Oracle Enterprise Manager";

	private static final String MODEL_NAME_KEY = "InfrastructureModel";

	private static final Logger s_log = Logger.getLogger("oracle.sysman.emas.model.diagagent.ConfigureCAMMRes");

	private static final String RSC_BUNDLE = "oracle.sysman.emas.rsc.diagagent.DiagAgentJobMsg";
	/**
	 * Loaded once per instance for the client's locale; getBundleString throws
	 * MissingResourceException if a key is absent from the bundle.
	 */
	private ResourceBundle bundle = ResourceBundle.getBundle(ConfigureCAMMRes.RSC_BUNDLE, NLSUtil.getClientLocale());

	public String getBundleString(String id) {
		return this.bundle.getString(id);
	}

	public int[] executeCommand(final String commandName, final HashMap commandParameters,
			final CommandManager manager) {

		int status = 4;
		String mgrHost = (String) commandParameters.get("camm_mgr_host");
		String mgrName = (String) commandParameters.get("camm_mgr_name");
		
		try {
			try {
				// A failed initialisation is only logged, so the command still goes on to contact
				// the manager.
				PropertyFile.init(null, null, false, true);
			}
			catch (Throwable th) {
				s_log.severe("PropertyFile.init() failed", th);
			}
			// A missing or non-numeric port throws NumberFormatException, which the generic catch
			// below turns into output text and status 4.
			int mgrPort = Integer.parseInt((String) commandParameters.get("camm_mgr_port"));
			ServiceIF service = getRemoteServer(mgrName, mgrHost, mgrPort);

			if (service == null) {
				writeOutput(
						manager,
						getBundleString("CAMM_RESCONF_ERR") + commandParameters.get("camm_mgr_host") + " port : "
								+ commandParameters.get("camm_mgr_port"));
				status = 4;
				s_log.severe("service null", new Object[] {});
				// This exception is caught by the catch (Exception) below, so the job writes
				// "Service not found" and returns {4, 0} instead of failing outright.
				throw new RuntimeException("Service not found");
			}
			
			addResource(service, commandParameters, manager);
			status = 5;

			writeOutput(manager, getBundleString("CAMM_RESCONF_SUC"));
		}
		catch (IOException e) {
			s_log.severe(e.getMessage(), e);
			writeOutput(manager, e.getMessage());
			// Only an IOException escapes as a RuntimeException; every other exception is logged,
			// written to output and reported through status 4.
			throw new RuntimeException(e);
		}
		catch (Exception e) {
			s_log.severe(e.getMessage(), e);
			writeOutput(manager, e.getMessage());
		}
		// Status is 5 only when addResource returned normally; the second element is always 0.
		return new int[] { status, 0 };
	}

	private void addResource(ServiceIF service, HashMap commandParameters, CommandManager manager) throws Exception {
		s_log.fine("into addResource");
		Map params = new HashMap();
		s_log.fine("initializing params");
		params.put("host", commandParameters.get("domain_host"));
		params.put("httpHost", commandParameters.get("domain_host"));
		params.put("port", commandParameters.get("domain_port"));
		params.put("protocol", commandParameters.get("domain_protocol"));
		params.put("httpPort", commandParameters.get("domain_httpport"));
		// "t3" maps to http and any other value, including "t3s", maps to https; a missing
		// domain_protocol throws NullPointerException, which ends the job with status 4.
		if (commandParameters.get("domain_protocol").equals("t3")) {
			params.put("httpProtocol", "http");
		}
		else {
			params.put("httpProtocol", "https");
		}

		// Using the defaultEmWLMCred credential.
		String targetName = (String) commandParameters.get("targetName");
		String targetType = (String) commandParameters.get("targetType");
		Target target = new JobTarget(targetName, targetType);
		String wl_username;
		String wl_password;
		EMCredentialReference credRef;

		// The credential is looked up by name for the job's own target, so the target must have
		// this credential set.
		credRef = manager.getCredentialReference("defaultEmWLMCred", target);
		EMCredential cred = credRef.getCredential();
		wl_username = new String(cred.getAttributeValue("WLUserName"));
		wl_password = new String(cred.getAttributeValue("WLPassword"));

		params.put("username", wl_username.toString());
		params.put("password", wl_password.toString());

		ServiceData data = new ServiceData("Configuration");
		data.setArgument("Command", "ConfigurationManager.AddResource");
		String resourceDef = "";
		String domain_version = (String) commandParameters.get("wls_domain_version");
		// Missing or empty versions default to "11.1.0".
		if (domain_version == null || domain_version.equals(""))
			domain_version = "11.1.0";
		if (domain_version.indexOf("10.3") != -1 && domain_version.indexOf("10.3.0") == -1) {
			domain_version = "11.1.0";
		}
		else if (domain_version.indexOf("12") != -1) {
			domain_version = "12.1.0";

		}
		else if (domain_version.indexOf("11") != -1) {
			domain_version = "11.1.0";
		}
		else if (domain_version.indexOf("10.3.0") != -1) {
			domain_version = "10.3.0";
		}
		else if (domain_version.indexOf("10.2") != -1) {
			domain_version = "10.2.0";
		}
		else if (domain_version.indexOf("10") != -1) {
			domain_version = "10" + ".0.0";
		}
		else if (domain_version.indexOf("9") != -1) {
			domain_version = "9.2.0";
		}
		
		resourceDef = "WebLogic_" + domain_version;
		data.setArgument("resourceDef", resourceDef);
		Random r = new Random();
		// A random base-36 suffix makes the ResourceID differ between runs for the same host and
		// port, e.g. "myhost_7001_<token>".
		String token = Long.toString(Math.abs(r.nextLong()), 36);
		data.setArgument("ResourceID", commandParameters.get("domain_host") + "_" + commandParameters.get("domain_port")
				+ "_" + token);
		// The whole map, including the username and password, is serialised into a single argument
		// string.
		String paramStr = Util.mapToString(params);
		data.setArgument("paramMap", paramStr);

		s_log.fine("calling add resouce service");
		service.executeClientService(data);
		s_log.fine("done.........");
	}

	/**
	 * this method returns the ServiceIF object which provides a wrapper methods for
	 * remote calls to the ADP manager core.
	 * 
	 * @param name
	 *            the name of ADP manager
	 * @param host
	 *            the host name of ADP manager
	 * @param portNum
	 *            the port of ADP manager
	 * @return a Service object, or null if it could not be fetched.
	 */
	public ServiceIF getRemoteServer(String name, String host, int portNum) {
		if (s_log.isFinestEnabled())
			s_log.finest("getRemoteServer: parameters: ADP manager host: " + host + " port: " + portNum);

		ServiceIF service = null;

		if (s_log.isFinestEnabled())
			s_log.finest("RMI call getRemoteServer: begin ");
		try {
			OcammManagerPropertiesImpl mProp = new OcammManagerPropertiesImpl(name, host, portNum, false);
			OcammServiceLocator mServiceLocator = null;
			/*
			 * Create and start the service locator, then fetch the remote
			 * interface from it.
			 */
			if (s_log.isFinestEnabled())
				s_log.finest("Creating service locator and starting it");
			// The locator must be created before start() and the remote interface fetched only
			// after start().
			mServiceLocator = new OcammServiceLocator(mProp);
			mServiceLocator.createServiceLocator();
			if (s_log.isFinestEnabled())
				s_log.finest("Service locator created");

			mServiceLocator.start();
			if (s_log.isFinestEnabled())
				s_log.finest("Service locator started");

			try {
				if (s_log.isFinestEnabled())
					s_log.finest("Going to sleep for 5 seconds before using the service");
				Thread.sleep(5);
			}
			catch (Exception ex) {
				s_log.severe("Thread.sleep() got exception.", ex);
			}

			if (s_log.isFinestEnabled())
				s_log.finest("Getting Remote interface");
			try {
				service = mServiceLocator.getRemoteInterface();
				if (s_log.isFinestEnabled())
					s_log.finest("Remote interface received");
			}
			finally {
				// Stopping in finally releases the locator even when fetching the interface
				// throws.
				mServiceLocator.stop();
			}
			if (s_log.isFinestEnabled())
				s_log.finest("Service locator stopped");

			if (s_log.isFinestEnabled())
				s_log.finest("RMI Call getRemoteServer: end " + service);
		}
		catch (ServiceAvailabilityException sae) {

			// Every failure leaves service null, and the caller treats null as an unreachable
			// manager.
			s_log.severe("ADP Manager is down", sae);
		}
		catch (Exception e) {
			s_log.severe("Failed to fetch remote interface", e);
		}
		return service;
	}

	/**
	 * A failure to write job output is logged and swallowed, so it never changes the status
	 * executeCommand returns.
	 */
	private void writeOutput(CommandManager manager, String outputString) {
		try {
			manager.writeOutput(outputString);
		}
		catch (SQLException sqlEx) {
			sqlEx.printStackTrace();
			s_log.severe("Could not write job output", sqlEx);
		}
	}
}
