/*
 * A standalone program that inserts one agent storage location named THREE into the repository.
 * main optionally waits for input in debug mode, then calls setup and then run. setup must come
 * first. It installs TestProvisionContext, whose single connection with auto-commit off is shared
 * by every later call. It also initializes configuration, connection, audit, logging and
 * credential services, and logs in with EM_REPOS_USER and EM_REPOS_PWD. run then reads the console
 * host and a SYSMAN credential id and inserts the location row pointing at a temp directory.
 */
package oracle.sysman.swlib.jobs.commands;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.creds.CredentialManager;
import oracle.sysman.emSDK.sec.auth.EMLoginService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emctl.util.EmctlUtil;
import oracle.sysman.swlib.impl.component.ComponentTestUtil;
import oracle.sysman.test.util.LogUtil;
import oracle.sysman.test.util.Util;

public class SwlibSetupForSuite2 {

	/**
	 * Path under the temp directory ending in a separator. For example, a java.io.tmpdir of "/tmp"
	 * gives "/tmp/SWLIB_ONE_AGT/".
	 */
	private static final String m_loc = System.getProperty("java.io.tmpdir")
			+ File.separator + "SWLIB_ONE_AGT" + File.separator;
	
	public static void main(String[] args) throws Exception {

		ComponentTestUtil.waitForInputInDebugMode();
		SwlibSetupForSuite2 sss2 = new SwlibSetupForSuite2();
		sss2.setup();
		sss2.run();
	}

	private void setup() throws Exception {
		
		// Must be set before CredentialManager.init, which reads the repository connection from
		// this context.
		ProvisioningRequest.setContext(new TestProvisionContext());
		Util.initConfigManager();
		Util.initConnectionService();
		Util.initAuditManager();
		ConfigManager cm = ConfigManager.getInstance();
		cm.setProperty("oracle.sysman.securitycontext.dump", "true");
		
	   	LogUtil.getInstance();
	   	
	   	CredentialManager.init(ProvisioningRequest.getContext().getRepositoryConnection());
	   	
	   	// The login result is installed as the current security context, and getCredentialService
	   	// in run depends on it.
	   	EMSecurityContext sc = EMLoginService._doEMLogin(System.getProperty("EM_REPOS_USER"),System.getProperty("EM_REPOS_PWD"), null);
	   	EMSecurityContext.setSecurityContext(sc);
	}
	
	private void run() throws Exception {

		// Agent Location THREE
		String hostName = ConfigManager.getInstance().getProperty(
			"oracle.sysman.emSDK.svlt.ConsoleServerHost");
		Connection conn = ProvisioningRequest.getContext()
				.getRepositoryConnection();
		EMSecurityContext.getSecurityContext();
		EMCredentialService credSvc = EMSecurityContext.getCredentialService();

		String credRef3Guid = credSvc.getCredentialId("SYSMAN", "TVMGS_NC_CRED3");

		String SQL_3 = "insert into EM_SWLIB_AGT_LOCATIONS(LOCATION_ID, NAME, BASE_PATH, "
				+ "HOST, IS_EXTERNAL, STATUS, CRED_GUID)"
				+ "values(EM_SWLIB_AGT_LOCATIONS_SEQ.nextval, 'THREE', ?, ?, 0, 0, ?)";
		
		PreparedStatement ps = conn.prepareStatement(SQL_3);
		ps.setString(1, m_loc);
		ps.setString(2, hostName);
		ps.setString(3, credRef3Guid);

		ps.executeUpdate();
		ps.close();
		// Needed because the context's connection has auto-commit disabled. Without it the insert
		// is never persisted.
		conn.commit();
	}
	
	private static class TestProvisionContext implements ProvisionContext {
		private Connection _conn;

		private TestProvisionContext() throws Exception {
			// System.getProperty returns null for an unset property, so trim throws here unless
			// INSTANCE_HOME and EM_REPOS_PWD are given.
			String INSTANCE_HOME = System.getProperty("INSTANCE_HOME").trim();
			String EM_REPOS_PWD = System.getProperty("EM_REPOS_PWD").trim();
			_conn = EmctlUtil.getReposConn(INSTANCE_HOME, EM_REPOS_PWD
					.toCharArray());
			_conn.setAutoCommit(false);
		}

		@Override
		public Connection getRepositoryConnection()
				throws ProvisionContextException {
			return _conn;
		}

		/**
		 * A no-op. Nothing is rolled back on failure.
		 */
		public void setRollbackOnly() {
			return;
		}
		
		@Override
		public String getCallerUsername()
		{			
			// Always reports the fixed user "sysman" as the caller.
			return "sysman";
		}

	}

}
