/*
 * Sorts the targets given to init into three lists and builds log providers for standalone OHS
 * targets. In repoless mode every target is marked non-related. Otherwise each oracle_apache
 * target with a known version category gets host credentials, a list of log file locations and a
 * LogTarget inside its own HostLogProvider. Lookup or credential failures put the target and a
 * matching error into the invalid lists. The getters only return what init has collected, so init
 * must run first, and calling init again adds to the lists without clearing them.
 */
package oracle.sysman.emas.model.logmgmt.standohs;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.provider.FMWLogProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.provider.FMWProviderFinder;
import oracle.sysman.emSDK.logmgmt.agent.provider.HostLogProvider;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.logmgmt.LogProvider;
import oracle.sysman.emSDK.logmgmt.TargetInstance;
import oracle.sysman.emSDK.logmgmt.agent.LogTarget;
import oracle.sysman.emSDK.logmgmt.error.LogMgmtInvalidTargetError;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.logmgmt.MASUtil;

public class StandOHSProviderFinder extends FMWProviderFinder
{
	private static Logger m_log = Logger.getLogger("oracle.sysman.emas.model.logmgmt", "oracle.sysman.emas.rsc.logmgmt.MASLogViewerMsg");

	/**
	 * Returns one row per log file of the given target name, which getStandaloneOHSLogFiles binds
	 * as parameter 1.
	 */
	private static String OHS_LOG_FILES_QUERY = 	"select log_file_name from cm$mgmt_ohs_serverlogs where cm_target_name = ?"; 

	
	/**
	 * Holds targets of other types, oracle_apache targets with an unrecognized or missing version
	 * category, and every target in repoless mode.
	 */
	private List<TargetInstance> m_nonRelatedTargets;
	/**
	 * Each target added here gets a matching error added to m_invalidTargetErrors at the same
	 * point, so the two lists stay paired.
	 */
	private List<TargetInstance> m_invalidTargets;
	private List<LogMgmtInvalidTargetError> m_invalidTargetErrors;
	/**
	 * Holds one HostLogProvider per accepted target, each with a single LogTarget.
	 */
	private List<FMWLogProvider> m_logProviders;
	
	public StandOHSProviderFinder()
	{
		m_nonRelatedTargets = new ArrayList<TargetInstance>();
		m_invalidTargets = new ArrayList<TargetInstance>();
		m_invalidTargetErrors = new ArrayList<LogMgmtInvalidTargetError>();
		m_logProviders = new ArrayList<FMWLogProvider>();
	}
	
	@Override
	public void init(List<TargetInstance> p_targets, Connection p_conn)
	{
		// In repoless mode no target lookup is attempted at all.
		if (MASUtil.isRepolessMode()) {
			m_nonRelatedTargets.addAll(p_targets);
		} else {
			TargetManager tm = TargetManager.getInstance();
			for (TargetInstance t : p_targets) {
				if (!"oracle_apache".equals(t.getType())) {
					m_nonRelatedTargets.add(t);
					continue;
				}
				
				// The fully qualified name is needed because the imported TargetInstance is the
				// log-management type.
				oracle.sysman.emSDK.emd.dtd.TargetInstance ti = null;
				try {
					ti = tm.getTargetInstance(t.getName(), t.getType());
				}
				catch (Exception ex) {
					// After a lookup exception the null check below skips the target; a null
					// returned without an exception also skips it but records nothing.
					ti = null;
					m_log.severe("Target Error for target " + t.getName(), ex);
					LogMgmtInvalidTargetError invalidTargetError = MASUtil.createInvalidTargetError(t, LogMgmtInvalidTargetError.ERROR_TYPE.ONLINE_LOGS, ex.getMessage());
					m_invalidTargetErrors.add(invalidTargetError);
					m_invalidTargets.add(t);
				}
				
				if (ti == null) {
					continue;
				}
				
				String versionCategory = ti.getProperty("VersionCategory");

				// The null check must come first because isStdOhs12plus calls equals on the value;
				// the accepted values are StdApache11plus, StdApache12plus and StdApache1221plus.
				if (versionCategory != null && (versionCategory.equals("StdApache11plus") || isStdOhs12plus(versionCategory))) {
										
					String hostName = ti.getProperty("HTTPMachine");
					String logPath = ti.getProperty("LogPath");		
					EMCredentialReference hostCredReference = getHostCredentialReference(hostName, ti.getName(), p_conn);
					// Null means both the target-level and the host-level credential sets failed
					// validation, so no provider is built for this target.
					if (hostCredReference == null) {
						String errorMessage = MASUtil.getResourceBundleMsg("PREFERRED_CRED_NOT_SET", new Object[] { ti.getName() });
						LogMgmtInvalidTargetError invalidTargetError = MASUtil.createInvalidTargetError(t, LogMgmtInvalidTargetError.ERROR_TYPE.ONLINE_LOGS, errorMessage);
						m_invalidTargetErrors.add(invalidTargetError);
						m_invalidTargets.add(t);
						continue;
					}

					// For StdApache11plus this is just the LogPath property; for 12plus categories
					// the file names come from the repository.
					List<String> logLocations = getStandaloneOHSLogFiles(ti.getName(), logPath, versionCategory, p_conn);

					// Fixed MBean object name used for the standalone OHS log target
					ObjectName o = null;
					try {
						// If construction throws, the exception is swallowed and the LogTarget
						// receives a null object name.
						o = new ObjectName("oracle.as.management.mbeans.register:instance=instance1,Location=EMGC_ADMINSERVER,EMTargetType=oracle_apache,name=/instance1/ohs1,component=ohs1,type=SystemComponent");
					} catch (Exception e) {}
					
					LogTarget logTarget = new LogTarget(t);
					logTarget.setTargetObjectName(o);
					logTarget.setHostName(hostName);
					logTarget.setLocations(logLocations);
				
					HostLogProvider hostLogProvider = new HostLogProvider(hostName, hostCredReference, LogProvider.PROVIDER_TYPE.ONLINE_LOGS);
					hostLogProvider.addLogTarget(logTarget);
				
					m_logProviders.add(hostLogProvider);
				} 
				else {
					m_nonRelatedTargets.add(t);
				}
			}
		}	
	}
	/**
	 * For a 12plus category, a SQLException is logged and the files read so far are returned,
	 * possibly none. For any other category the list holds exactly one entry, logPath, which is
	 * null if the property was absent.
	 */
	private List<String> getStandaloneOHSLogFiles(String targetName, String logPath, String versionCategory, Connection p_conn) {
		
		List<String> logFiles = new ArrayList<>();
		
		if (isStdOhs12plus(versionCategory)) {
			PreparedStatement stmt = null;
			ResultSet result = null;
			try {

				stmt = p_conn.prepareStatement(OHS_LOG_FILES_QUERY);
				stmt.setString(1, targetName);
				result = stmt.executeQuery();

				String fileName = null;
				while (result.next()) {
					fileName = result.getString("log_file_name");
					logFiles.add(fileName);
				}

			} catch (SQLException e) {
				m_log.severe("Error getting server log files", e);

			} finally {
				// Runs whether or not the query succeeded, releasing the statement and the result
				// set.
				JDBCUtil.close(stmt, result);
			}
		} else {				
			logFiles.add(logPath);
		}
		return logFiles;
	}
	
	/**
	 * Tries the target's oracle_apache HostCreds set first, checked with getTMAuthScheme against
	 * the host's agent URL. If that fails, it tries the host's HostCredsNormal set. A null
	 * reference from the helper throws on that check and so falls through the same way. Returns
	 * null if both fail, or if the agent URL lookup throws.
	 */
	private EMCredentialReference getHostCredentialReference(String hostName, String targetName, Connection p_conn)
	{
		EMCredentialReference hostCredsReference = null;
		try {
			hostCredsReference = getHostPrefferedCredRefForTarget(targetName, "oracle_apache", "HostCreds");
			String emdUrl = TargetManager.getInstance().getAgentEmdUrl(hostName, "host");
			try {
				hostCredsReference.getTMAuthScheme(emdUrl);
			}
			catch (Exception ee) {
				m_log.severe("Failed to get preferred credentials for target " + targetName, ee);
				try {
					hostCredsReference = getHostPrefferedCredRefForTarget(hostName, "host", "HostCredsNormal");
					hostCredsReference.getTMAuthScheme(emdUrl);
				} catch (Exception e2) {
					m_log.severe("Failed to get preferred credentials for target " + hostName, e2);
					hostCredsReference = null;
				}
			}
		} catch (Throwable ex) {
			m_log.severe("Failed to get the preferred credentials for target " + hostName, ex);
			hostCredsReference = null;
		}
		
		return hostCredsReference;
	}

	
	/**
	 * Builds a set-name reference with an empty extra-info map and the default activity, naming
	 * the given target; returns null if the factory throws.
	 */
	private EMCredentialReference getHostPrefferedCredRefForTarget(String targetName, String targetType, String credSetType) {
		
		EMCredentialReference crdRef = null;
		try {

			HashMap<String, String> map = new HashMap<String, String>(); 
			EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
			
			EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();

			EMCredentialReferenceForCredSet ref = EMCredentialObjectFactory
					.createCredentialReferenceUsingSetName(targetType,
							credSetType, // name
							extraInfo,
							activity);

			ref.setTargetName(targetName);
			crdRef = ref;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return crdRef;
	}
	
	/**
	 * Like the other getters, returns the list itself, so callers see and can change the finder's
	 * state.
	 */
	@Override
	public List<FMWLogProvider> getProviders()
	{
		return m_logProviders;
	}

	@Override
	public List<TargetInstance> getNonRelatedTargets()
	{
		return m_nonRelatedTargets;
	}

	@Override
	public List<TargetInstance> getInvalidTargets()
	{
		return m_invalidTargets;
	}

	@Override
	public List<LogMgmtInvalidTargetError> getInvalidTargetErrors()
	{
		return m_invalidTargetErrors;
	}
	
	/**
	 * The match is exact and case-sensitive, and a null argument throws.
	 */
	private boolean isStdOhs12plus(String versionCategory) {
		return (versionCategory.equals("StdApache12plus") || versionCategory.equals("StdApache1221plus"));
	}

}
