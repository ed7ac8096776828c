/*
 * Registers Software Library metadata through the "swlib" metadata service in FRESH mode, first
 * for the platform plug-in and then for each deployed plug-in in dependency order. Deployed
 * plug-ins from ConfigManager are matched by id against the dependency-ordered identifiers from
 * the inventory, so only plug-ins in both lists are registered, in the inventory's order. A
 * failure does not stop the run: it sets platformFailed or increments pluginFailedCount and is
 * reported. Progress goes to the job output when a CommandManager is given, and otherwise to the
 * out and err streams.
 */
package oracle.sysman.swlib.common.util;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.common.extensibility.inventory.EMPluginInventoryManager;
import oracle.sysman.core.common.extensibility.metadata.EMMetadataConstants;
import oracle.sysman.core.common.extensibility.metadata.EMMetadataServiceContext;
import oracle.sysman.core.common.extensibility.metadata.EMMetadataServiceInfo;
import oracle.sysman.core.common.extensibility.metadata.EMMetadataServiceUtil;
import oracle.sysman.core.common.extensibility.plugin.EMPluginUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.extensibility.metadata.EMConfigMode;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataRegistrationFailureException;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginIdentifier;
import oracle.sysman.emSDK.core.extensibility.util.ProgressListener;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emctl.util.ConsoleProgressListener;

public class PluginMDSRegistration {
	/**
	 * Set only when platform registration throws and never reset, so reusing an instance carries
	 * the result over.
	 */
	public boolean platformFailed = false;

	/**
	 * Counts plug-ins whose registration threw; it accumulates across calls on the same instance.
	 */
	public int pluginFailedCount = 0;

	/**
	 * Passes no CommandManager and no streams, so the per-step info messages are dropped. Only the
	 * start and finish lines and severe errors reach the logger.
	 */
	public void callerFunction(Connection conn) throws Exception {
		Logger logger = Logger.getLogger("swlib.adminui");
		callerFunction(conn, logger, null);
	}

	public void callerFunction(Connection conn, Logger logger,
			CommandManager cmdMgr) throws Exception {
		callerFunction(conn, logger, cmdMgr, null, null);
	}

	/**
	 * Registers Software Library metadata for the platform and all deployed
	 * plug-ins, reporting progress to the job output or the given streams.
	 * 
	 * @param out
	 *            - stream for progress messages. Can be null.
	 * @param err
	 *            - stream for error messages. Can be null.
	 * @throws Exception
	 */
	public void callerFunction(Connection conn, Logger logger,
			CommandManager cmdMgr, PrintStream out, PrintStream err)
			throws Exception {
		StringBuffer outputBuf = new StringBuffer();
		Date startTime = new Date();
		String msg = "Metadata registration started at " + startTime.toString();
		outputBuf.append(msg);
		logger.info(msg);

		ProgressListener pl = new ConsoleProgressListener();
		String mdsId = "swlib";

		info(conn, logger, cmdMgr, out, err,
				"Software Library metadata from all installed"
						+ " plug-ins will be registered.");

		EMPlugin corePlugin = EMPluginUtil.getPlatformPlugin();

		ConfigManager cmgr = ConfigManager.getInstance();
		List<EMPlugin> plugins = cmgr.getAllPluginsDeployed();

		List<EMPlugin> orderedEMPlugins = new ArrayList<EMPlugin>();

		// When either plug-in list is null, orderedEMPlugins stays empty and only the platform is
		// registered.
		if (plugins != null) {
			if (logger.isFinestEnabled()) {
				logger.finest(plugins.size() + " plug-ins were found:");
			}

			List<EMPluginIdentifier> orderedPluginIds = EMPluginInventoryManager
					.getAllDeployedPluginInDepOrder(conn);
			if (orderedPluginIds != null) {
				if (logger.isFinestEnabled()) {
					logger.finest(orderedPluginIds.size()
							+ " ordered plug-in identifiers were found:");
				}
				// This loop only logs the ordered ids at finest level; it builds nothing.
				for (EMPluginIdentifier orderedPluginId : orderedPluginIds) {
					if (orderedPluginId != null) {
						EMPluginId pluginId = orderedPluginId.getPluginId();
						if (pluginId != null) {
							if (logger.isFinestEnabled()) {
								logger.finest(pluginId.getId());
							}
						}
					}
				}

				// Maps each plug-in id string to its deployed plug-in; if an id occurs twice, the
				// later plug-in wins.
				Map<String, EMPlugin> idPluginMap = new HashMap<String, EMPlugin>();

				for (EMPlugin plugin : plugins) {
					if (plugin != null) {
						EMPluginId pluginId = plugin.getPluginId();
						if (pluginId != null) {
							String pluginIdStr = pluginId.getId();

							idPluginMap.put(pluginIdStr, plugin);
						}

					}

				}

				// Keeps the dependency order but drops ids that are not deployed. Example: ordered
				// ids [a, b, c] with deployed {c, a} give [a, c].
				for (EMPluginIdentifier orderedPluginId : orderedPluginIds) {
					if (orderedPluginId != null) {
						EMPluginId pluginId = orderedPluginId.getPluginId();
						if (pluginId != null) {
							String pluginIdStr = pluginId.getId();
							EMPlugin pluginObj = idPluginMap.get(pluginIdStr);
							if (pluginObj != null) {
								orderedEMPlugins.add(pluginObj);
							}
						}
					}
				}

				info(conn, logger, cmdMgr, out, err,
						"The following ordered plug-ins were found:");

				for (EMPlugin plugin : orderedEMPlugins) {

					info(conn, logger, cmdMgr, out, err, "    - "
							+ plugin.toString());
				}
			}
		}

		// Commits anything pending on conn before any registration starts.
		conn.commit();

		try {
			info(conn, logger, cmdMgr, out, err,
					"Starting Software Library metadata registration for platform ...");

			// The platform is registered before the loop even when no plug-ins were found; its
			// failure is caught so the plug-in loop still runs.
			registerMetadataForPlugin(corePlugin, mdsId,
					"FRESH", conn, logger, pl, out, err);
			info(conn, logger, cmdMgr, out, err,
					"Finished registering Software Library metadata for platform.");
		} catch (Exception e) {
			platformFailed = true;
			severe(conn, logger, cmdMgr, out, err,
					"Error registering Software Library metadata for platform : "
							+ e.getMessage(), e);
		}

		EMPlugin pluginObj = null;
		for (int i = 0; i < orderedEMPlugins.size(); ++i) {
			String pluginDispName = orderedEMPlugins.get(i).toString();
			info(conn, logger, cmdMgr, out, err,
					"Starting Software Library metadata registration for "
							+ "plug-in - " + pluginDispName);
			// Each plug-in has its own try, so one failure is counted and reported and the next
			// plug-in is still attempted.
			try {
				pluginObj = orderedEMPlugins.get(i);

				registerMetadataForPlugin(pluginObj, mdsId,
						"FRESH", conn, logger, pl, out,
						err);

				info(conn, logger, cmdMgr, out, err,
						"Finished registering Software Library metadata for "
								+ "plug-in - " + pluginDispName);
			} catch (Exception e) {
				pluginFailedCount++;
				severe(conn, logger, cmdMgr, out, err,
						"Error registering Software Library metadata for plug-in - '"
								+ pluginDispName + "' : " + e.getMessage(), e);
			}
		}

		Date endTime = new Date();
		msg = "Metadata registration finished at " + endTime.toString();
		outputBuf.append(msg);
		logger.info(msg);
	}

	/**
	 * Always logs to the logger. The job output is preferred over err, and err gets the message
	 * only when there is no manager.
	 */
	private void severe(Connection conn, Logger logger, CommandManager manager,
			PrintStream out, PrintStream err, String message, Throwable t) {

		logger.severe(message, t);
		if (manager != null) {
			Date tStamp = new Date();
			message = "ERROR [" + tStamp + "] " + message + "\n";
			writeJobOutput(conn, logger, manager, message);
		} else {
			if (err != null) {
				Date tStamp = new Date();
				message = "ERROR [" + tStamp + "] " + message + "\n";
				err.println(message);
			}
		}
	}

	/**
	 * Unlike severe, this never writes to the logger, so with no manager and a null out the
	 * message is dropped.
	 */
	private void info(Connection conn, Logger logger, CommandManager manager,
			PrintStream out, PrintStream err, String message) {
		if (manager != null) {
			Date tStamp = new Date();
			message = "INFO [" + tStamp + "] " + message + "\n";
			writeJobOutput(conn, logger, manager, message);
		} else {
			if (out != null) {
				Date tStamp = new Date();
				message = "INFO [" + tStamp + "] " + message + "\n";
				out.println(message);
				out.flush();
			}
		}
	}

	/**
	 * Gets a writer for each message; failures to get or write to it are only logged, so reporting
	 * never throws to the caller.
	 */
	private void writeJobOutput(Connection conn, Logger logger,
			CommandManager manager, String message) {
		Writer outWriter = null;
		try {
			outWriter = manager.getOutputWriter(conn);
		} catch (IOException e) {
			logger.severe("Unable to get job output writer : " + e.getMessage());
		} catch (SQLException e) {
			logger.severe("Unable to get job output writer : " + e.getMessage());
		}

		if (outWriter != null) {
			try {
				outWriter.write(message);
				outWriter.flush();
			} catch (IOException ioe) {
				logger.severe("Unable to write to job output : "
						+ ioe.getMessage());
			}
		}
	}

	/**
	 * configMode "FRESH" in any letter case selects FRESH mode, and any other value, including
	 * null, selects UPGRADE.
	 */
	public static void registerMetadataForPlugin(EMPlugin plugin, String mdsId,
			String configMode, Connection conn, Logger logger,
			ProgressListener pl, PrintStream out, PrintStream err)
			throws Exception {
		EMConfigMode mode = null;
		if ("FRESH".equalsIgnoreCase(configMode)) {
			mode = EMConfigMode.FRESH;
		} else {
			mode = EMConfigMode.UPGRADE;
		}

		EMMetadataServiceContext mdsContext = new EMMetadataServiceContext(
				plugin, null, mode, logger, pl);

		mdsContext.setConnection(conn);

		// Looks up the service named mdsId in the file at EMMetadataConstants.MDS_XMLP; a null
		// result ends the registration with EMMetadataRegistrationFailureException.
		EMMetadataServiceInfo mds = EMMetadataServiceUtil
				.getMetadataService(new File(EMMetadataConstants.MDS_XMLP),
						mdsId, mdsContext);

		if (mds == null) {
			throw new EMMetadataRegistrationFailureException(
					"Metadata Service '" + mdsId + "' does not exist.");

		}

		// The context must hold the service before registerMetadataForPlugin is called on it.
		mdsContext.setMds(mds);

		if (out != null) {
			out.write(new byte[] {});
			out.flush();
		}

		mds.registerMetadataForPlugin(mdsContext);
	}
}
