/*
 * Creates, or stops and deletes, a temporary TCP listener on a destination host as one step of a
 * clone job. executeCommand first calls validateRuntimeParameters, which fills the instance fields
 * it reads afterwards. The command "createTempLsnr" picks a port and a random listener name,
 * creates and starts the listener, and publishes its name, port and protocol as job parameters.
 * Every other command name stops and deletes the listener named by "tempListenerName". Results are
 * int pairs: {5,0} on success and {3,code} on failure.
 */
package oracle.sysman.emo.util.dbclone;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.clone.DBCloneCommonMsg;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.netconfig.EMDNetContextProvider;
import oracle.sysman.emo.config.netconfig.ListenersBean;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

import org.apache.log4j.Category;

/**
 *
 * Create a listener at the target, so that a service can be registered
 * for the target database.
 */
public class ConfigureListenerStep implements CommandExecutor, LongRunningCommand
{
	private static final Category s_log = Category.getInstance("em.jobs");

	/**
	 * Set at the start of executeCommand; validateRuntimeParameters reads it for credentials, so
	 * it must be assigned before validation runs.
	 */
	private CommandManager m_manager = null;
	/**
	 * Opened inside the try of executeCommand and closed in its finally block, so it is closed on
	 * every return path, early ones included.
	 */
	private Connection m_repConn = null;
	private ResourceBundle m_bundle = null;

	private String m_host;
	private EMCredentialReference m_destHostCredRef;
	private String m_hostPassword;
	private String m_destListenerFile;
	private String m_destDbName;
	private String m_destGlobalDbName;
	private String m_omsPerlPath;
	private String m_oracleHome;
	private String m_sid;
	private String m_tempListenerName;
	private String m_listenerHost;
	/**
	 * Holds the custom-port notice so it can be prefixed to both the final success message and any
	 * error message.
	 */
	private StringBuilder jobMsg = new StringBuilder();

	public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager) {
		String[] output = new String[1];
		this.m_manager = manager;
		m_bundle = NLSUtil.getBundle(DBCloneCommonMsg.class.getName(), null);
		// Validation runs before the connection is opened, but its result is acted on only inside
		// the try, so the finally block still closes the connection when a parameter is missing.
		int errCode = validateRuntimeParameters(manager, commandParameters, output, commandName);
		String port;

		try {
			m_repConn = m_manager.getConnection();
			if (errCode > 0) {
				CommandHelper.writeOutput(m_manager, output[0]);

				// errCode is 1 here, the only nonzero value validateRuntimeParameters returns.
				return new int[] {
						3,
						errCode,
				};
			}

			m_omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(m_manager.getServletContext(), null);
			if (m_omsPerlPath == null) {
				//OMS Perl path is not found. This should not happen at all,
				//throw error and bail out
				CommandHelper.writeOutput(m_manager, m_bundle.getString("OMS_PERL_PATH_NOT_FOUND_ERROR"));
				return new int[] {
						3,
						2,
				};
			}

			RemoteCtrl remoteCtrl = DBVerifyRemoteOp.createRemoteEMDClient(m_repConn, m_host, "host");
			// The directory that holds the destination listener file, used as the TNS admin
			// location for every listener operation below.
			String netConfigFileLoc = oracle.sysman.db.util.dbclone.DBCloneUtil.getDirAboveLeaf(m_destListenerFile);
			// The match ignores case, and any name other than "createTempLsnr" falls through to
			// the delete branch.
			if (commandName.equalsIgnoreCase("createTempLsnr")) {
				int maxNoOfTries = 1000;
				int loopCount = 0;
				Hashtable errors = null;
				// Read the ROOH configuration from the repository first
				ROOHConfig roohConfig = ConfigUtil.getROOHConfigFromReposForOH(m_repConn, m_oracleHome, m_host);
				// The repository is read first; the host itself is queried only when the stored
				// config is missing or any of its three Oracle base values is empty.
				if (roohConfig == null || ConfigUtil.isEmptyOrNull(roohConfig.getOracleBase())
						|| ConfigUtil.isEmptyOrNull(roohConfig.getOracleBaseHome())
						|| ConfigUtil.isEmptyOrNull(roohConfig.getOracleBaseConfig())) {
					//data from repository is missing, get data from ROOH
					roohConfig = ConfigUtil.getROOHConfig(null, m_host, m_destHostCredRef, m_omsPerlPath, m_oracleHome);
				}
				port = null;
				// Create a standby listener for duplication purpose
				ListenersBean lsnrBean = new ListenersBean(s_log, Locale.getDefault());
				lsnrBean.setOmsPerlPath(m_omsPerlPath);
				lsnrBean.setHost(m_listenerHost);
				lsnrBean.setListenerHost(m_listenerHost);
				lsnrBean.setOracleHome(m_oracleHome);
				lsnrBean.setOracleBaseHome(roohConfig.getOracleBaseHome());
				lsnrBean.setHostCredsRef(m_destHostCredRef);
				lsnrBean.setTnsAdmin(netConfigFileLoc);
				//Determine if custom port is honored
				if (isCustomPortForRMANDupHonored(commandParameters)) {
					String prop = "oracle.sysman.db.dg.standby_creation_custom_port";
					// A value of 0 or less, including the default 0 when the property is unset,
					// skips the custom port and leaves port null.
					int tempPort = ConfigManager.getInstance().getIntProperty(prop, 0);
					if (tempPort > 0) {
						lsnrBean.setListenerPort("" + tempPort);
						// A configured custom port that is busy is not replaced by a free one; the
						// exception ends the step with {3,5}.
						if (!lsnrBean.isPortFree(remoteCtrl)) {
							throw new Exception(new MessageFormat(m_bundle.getString("CUSTOM_PORT_NOT_FREE"))
									.format(new String[] {
											prop,
											lsnrBean.getListenerPort(),
											lsnrBean.getHost(),
											prop
									}));
						}
						port = "" + tempPort;
						jobMsg.append(new MessageFormat(m_bundle.getString("USING_CUSTOM_PORT")).format(new String[] {
								port
						}));
					}
				}
				// Get a free port for the standby listener that we will use for duplication
				if (port == null) {
					port = EMDNetContextProvider.getFreePort(remoteCtrl, m_destHostCredRef, m_omsPerlPath);
				}
				// Each attempt draws a fresh random name LISTENER_DBCLONE_0..998. A name is
				// (int)(Math.random()*999), so 998 is the highest. On validation failure the
				// attempt moves to the next port, for example 1521 to 1522. After 1000 failed
				// tries the step fails with the errors of the last attempt.
				while (loopCount++ < maxNoOfTries) {
					// A fresh table on each attempt means the check after the loop sees only the
					// errors of the last port tried.
					errors = new Hashtable();
					m_tempListenerName = new StringBuffer("LISTENER_DBCLONE_").append(Integer
							.toString((int) (Math.random() * (999)))).toString();
					lsnrBean.setListenerName(m_tempListenerName);
					lsnrBean.setListenerPort(port);
					if (s_log.isDebugEnabled()) {
						s_log.debug("ConfigureListenerStep.executeCommand: Testing port " + port);
					}
					// Check to see if the listener port is available for duplication
					lsnrBean.validate(errors, remoteCtrl);
					if (errors.isEmpty()) {
						break;
					}
					// A port value that is not numeric makes parseInt throw, which ends the step
					// with {3,5}.
					port = String.valueOf(Integer.parseInt(port) + 1);
				}
				// The loop can only end with errors after using up all tries, since a clean
				// validation breaks out at once.
				if (!errors.isEmpty()) {
					throw new Exception(errors.values().toString());
				}
				if (s_log.isDebugEnabled()) {
					s_log.debug("ConfigureListenerStep.executeCommand: Using port " + port);
				}

				EMDNetContextProvider.createNewTCPListenerAndRegisterDB(remoteCtrl, m_host, m_listenerHost,
						m_destHostCredRef, netConfigFileLoc, m_tempListenerName, port, m_omsPerlPath,
						m_sid, m_oracleHome, m_destGlobalDbName, true, false);

				EMDNetContextProvider
						.startListener(remoteCtrl, m_destHostCredRef, m_oracleHome, m_sid,
								m_tempListenerName, netConfigFileLoc, m_omsPerlPath);

				MessageFormat msgFmt = new MessageFormat(m_bundle.getString("LISTENER_CREATED_AND_STARTED"));
				Object[] arg = new Object[] {
						m_tempListenerName
				};
				String msg = msgFmt.format(arg);
				CommandHelper.writeOutput(m_manager, jobMsg.toString() + msg);
				if (s_log.isDebugEnabled()) {
					s_log.debug("Listener created and started successfully");
				}

				// tempListenerName is the same parameter that validateRuntimeParameters requires
				// for "deleteTempLsnr", so publishing it lets the delete command find this
				// listener.
				Parameter[] params = new Parameter[3];
				params[0] = new Parameter("tempListenerName", m_tempListenerName);
				params[1] = new Parameter("tempListenerPort", port);
				params[2] = new Parameter("tempListenerProtocol", "TCP");
				m_manager.addJobParams(params);
			} else {
				// Failures while stopping or deleting are logged only at debug level and
				// swallowed, so cleanup still returns {5,0}.
				try {
					EMDNetContextProvider
							.stopListener(remoteCtrl, m_destHostCredRef, m_oracleHome, m_sid,
									m_tempListenerName, netConfigFileLoc, m_omsPerlPath);
					EMDNetContextProvider.deleteListener(remoteCtrl, m_destHostCredRef, netConfigFileLoc,
							m_tempListenerName, m_omsPerlPath, true);
				} catch (Exception e) {
					if (s_log.isDebugEnabled()) {
						s_log.debug("ConfigureListenerStep.executeCommand: deleteTempLsnr: Exception occurred: "
								+ e.getMessage());
					}
				}
			}
		} catch (SQLException ex) {
			if (s_log.isInfoEnabled()) {
				s_log.info("ConfigureListenerStep.executeCommand()", ex);
			}
			CommandHelper.writeOutput(m_manager, jobMsg.toString() + ex.getMessage());
			return new int[] {
					3,
					7,
			};
		} catch (Exception ex) {
			if (s_log.isInfoEnabled()) {
				s_log.info("ConfigureListenerStep.executeCommand()", ex);
			}
			CommandHelper.writeOutput(m_manager, jobMsg.toString() + ex.getMessage());
			return new int[] {
					3,
					5,
			};
		} finally {
			JDBCUtil.close(m_repConn);
		}

		return new int[] {
				5,
				0,
		};
	}

	/**
	 * This method is used to get and validate the passed in runtime parameters.
	 *
	 * If parameters are OK, 0 is returned. Otherwise it returns an int which
	 * represents the type of error that needs to be thrown. Possible return
	 * values are
	 * 1 (runtime parameter missing)
	 *
	 * @param     manager   A CommandManager object
	 * @param     commandParameters    hash table containing parameters
	 * @param     output   array receiving the error message
	 * @param    commandName command name
	 *
	 */
	protected int validateRuntimeParameters(CommandManager manager, HashMap commandParameters, String[] output,
			String commandName)

	{
		// Required parameters are read in a fixed order, and the first missing one returns 1 at
		// once, leaving the fields after it unset.
		if ((m_host = CommandHelper.getStringParam(commandParameters, "destHost", output)) == null) {
			return 1;
		}

		// listenerHost is optional and falls back to the destination host when it is absent.
		if ((m_listenerHost = CommandHelper.getStringParam(commandParameters, "listenerHost", output)) == null) {
			m_listenerHost = m_host;
		}

		// Credential lookup failures are only logged; validation goes on and m_destHostCredRef may
		// stay null.
		try {
			Target destHost = new Target(m_host, "host");
			m_destHostCredRef = m_manager.getCredentialReference("defaultHostCred", destHost);
			oracle.sysman.db.util.dbclone.DBCloneUtil.updateCredRef(m_destHostCredRef, m_host);
		} catch (SQLException e) {
			s_log.error("ConfigureListenerStep: destHostCredentialReference: SQLException: " + e);
		} catch (CredentialException e) {
			s_log.error("ConfigureListenerStep: destHostCredentialReference: CredentialException: " + e);
		} catch (EMCredentialException e) {
			s_log.error("ConfigureListenerStep: destHostCredentialReference: EMCredentialException: " + e);
		}

		if ((m_destListenerFile = CommandHelper.getStringParam(commandParameters, "destListenerFile", output)) == null) {
			return 1;
		}

		if ((m_destDbName = CommandHelper.getStringParam(commandParameters, "destDbName", output)) == null) {
			return 1;
		}

		// destGlobalDBName is optional and may stay null.
		m_destGlobalDbName = CommandHelper.getStringParam(commandParameters, "destGlobalDBName", output);
		if (s_log.isDebugEnabled()) {
			s_log.debug("Inside validateRuntimeParameters method of " + "ConfigureListenerStep class, parsing job parameter "
					+ "destGlobalDbName having value :" + m_destGlobalDbName);
		}

		if ((m_oracleHome = CommandHelper.getStringParam(commandParameters, "destOracleHome", output)) == null) {
			return 1;
		}

		if ((m_sid = CommandHelper.getStringParam(commandParameters, "destOracleSid", output)) == null) {
			return 1;
		}

		// Only the delete command needs a listener name from the job; the create command generates
		// its own.
		if (commandName != null && commandName.equalsIgnoreCase("deleteTempLsnr")) {
			if ((m_tempListenerName = CommandHelper.getStringParam(commandParameters, "tempListenerName", output)) == null) {
				return 1;
			}
		}

		return 0;

	}

	// =========================================
	// Private
	// =========================================

	private boolean getBooleanProperty(HashMap commandParameters, String param) {
		// True only for a present value whose uppercase form starts with "Y", so "yes" or "y" give
		// true, while "no", "true" or a missing parameter give false.
		String[] output = new String[1];
		String value = CommandHelper.getStringParam(commandParameters, param, output);
		return null != value && value.toUpperCase().startsWith("Y");
	}

	private boolean isCustomPortForRMANDupHonored(HashMap commandParameters) {
		return getBooleanProperty(commandParameters, "is_standby")
				&& getBooleanProperty(commandParameters, "useDuplicate")
				&& getBooleanProperty(commandParameters, "isGILsnrUsed");
	}
}
