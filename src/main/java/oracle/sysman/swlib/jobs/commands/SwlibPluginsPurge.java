/*
 * Purges Self Update entities for the plug-in versions that IncompatiblePluginOparsPurge lists as
 * candidates, deleting archive files only when they lie under a sysman install path.
 * executeCommand owns the repository connection: it turns auto-commit off, runs
 * purgeIncompatiblePluginOpar, then commits or rolls back, and its finally block restores the
 * saved auto-commit mode and closes the connection. Progress and errors go to the job output
 * through writeJobOutput, using the manager stored in a field, so that field must be set before
 * the purge runs. A failure on one entity or archive is reported and skipped, so it does not stop
 * the run.
 */
package oracle.sysman.swlib.jobs.commands;

import java.io.File;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.core.common.extensibility.plugin.lifecycle.IncompatiblePluginOparsPurge;
import oracle.sysman.emInternalSDK.core.selfupdate.model.Entity;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityArchive;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginIdentifier;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * This command purges the Self Update entities of incompatible plug-in
 * versions and deletes their archives found under the sysman install path.
 */
public class SwlibPluginsPurge implements CommandExecutor {
	// Logger
	protected static Logger logger = Logger.getLogger(SwlibPluginsPurge.class);
	// Constants
	private static final String JOB_TYPE = "SwlibPurgePlugins";

	private static final int INTERNAL_ERROR = 21;
	/**
	 * File.separator makes this "sysman/install" on Unix-style systems, and it is matched as a
	 * substring, so a path containing it anywhere qualifies.
	 */
	private static final String SYSMAN_INSTALL_PATH = "sysman" + File.separator
			+ "install";
	private CommandManager manager = null;

	public SwlibPluginsPurge() {
	}

	/**
	 * Implementation of executeCommand required by interface
	 * 
	 * @param commandName
	 *            Name of command, used for logging and job output
	 * @param commandParameters
	 *            input params, ignored
	 * @param manager
	 *            Command Mgr for writing to job attempt output writer
	 */
	public int[] executeCommand(String commandName,
			HashMap commandParameters, CommandManager manager) {
		boolean commitFlag;
		Connection conn = null;
		int[] commandReturnValue = { 5, 0 };
		commitFlag = false;
		this.manager = manager;

		try {
			logger.entering(getClass().getName(), "executeCommand");
			logger.fine("Command name: " + commandName);

			try {
				conn = manager.getConnection();
			} catch (SQLException e) {
				logger.severe("Unable to get Repository Connection", e);
				commandReturnValue = new int[] { 3, 7 };
			}

			// conn is null here when getConnection threw or returned null, and the finally block
			// then skips all connection work.
			if (conn == null) {
				return new int[] { 4, 7 };
			}
			try {
				// The original auto-commit mode is saved so the finally block can put it back.
				commitFlag = conn.getAutoCommit();
				conn.setAutoCommit(false);
				writeJobOutput(manager, "Executing: " + commandName);
				purgeIncompatiblePluginOpar(conn);
				conn.commit();
			} catch (SQLException e) {
				logger.severe("Got SQLException in executeCommand", e);
				writeJobOutput(manager, "Plugin purge failed with SQL Error: "
						+ e.getMessage());

				try {
					// Undoes the uncommitted work on conn; a rollback error is only logged.
					conn.rollback();
				} catch (SQLException ex) {
					logger.severe("Got SQLException in executeCommand", ex);
				}

				commandReturnValue = new int[] { 4, 7 };
			} catch (Throwable e) {
				logger.severe("executeCommand:Throwable:=>", e);
				commandReturnValue = new int[] { 4, 21 };
				writeJobOutput(manager,
						"Plugin purge failed with Internal Error: "
								+ e.getMessage());

				try {
					conn.rollback();
				} catch (SQLException ex) {
					logger.severe("Got SQLException in executeCommand", ex);
				}
			}

			logger.fine("Just before returning. Ret codes: "
					+ commandReturnValue[0] + " " + commandReturnValue[1]);
			logger.fine("Completed executing step");
			// This line is written on success and on failure alike, so only the returned pair
			// shows the outcome.
			writeJobOutput(manager, "Plugin purge completed");

			return commandReturnValue;
		} finally {
			if (conn != null)
				try {
					try {
						// This runs after the return value is chosen: it commits again, then
						// restores auto-commit, and the inner finally closes the connection even
						// if either call throws.
						conn.commit();
						conn.setAutoCommit(commitFlag);
					} finally {
						JDBCUtil.close(conn);
					}
				} catch (SQLException ex) {
					logger.severe("Got SQLException in executeCommand", ex);
				}
		}
	}

	private void purgeIncompatiblePluginOpar(Connection conn) throws Exception {
		logger.fine("Executing purgeDeprecatedPluginOpars");
		long totalSpaceSaved = 0L;

		List<EMPluginIdentifier> pluginsToPurge = IncompatiblePluginOparsPurge
				.getAllPluginVersionCandidatesToPurge(conn, logger);

		for (EMPluginIdentifier pluginIdentifier : pluginsToPurge) {
			writeJobOutput(manager, "Getting entity id for plug-in "
					+ pluginIdentifier.toString());
			Entity entity = null;
			try {
				entity = IncompatiblePluginOparsPurge.getEntity(conn,
						pluginIdentifier, logger);
			} catch (Exception ex) {
				writeJobOutput(
						manager,
						"Error while finding Self Update entity "
								+ (entity != null ? "ID: "
										+ entity.getEntityId() : " Null")
								+ " : " + ex.getMessage());
				// A lookup failure skips only this plug-in; the loop goes on with the next one.
				continue;
			}
			if (entity == null) {
				continue;
			}
			List<EntityArchive> archives = entity.getArchiveList();

			for (EntityArchive archive : archives) {
				try {
					String archiveLocation = entity.getArchiveLocal(conn,
							archive).getLocalPath();
					long fileSize = archive.getFileSize();
					// The size is added before the path check, so the total includes archives
					// whose files are never deleted.
					totalSpaceSaved += fileSize;
					String msg = "The archive location in self update inventory is "
							+ archiveLocation
							+ ". File size : "
							+ Long.toString(fileSize) + " bytes";
					// A file is deleted only if its path is non-empty, contains
					// SYSMAN_INSTALL_PATH and exists; other archives are only reported.
					if (!archiveLocation.isEmpty()
							&& archiveLocation.contains(SYSMAN_INSTALL_PATH)) {
						File pluginFile = new File(archiveLocation);
						if (pluginFile.exists()) {
							logger.info("Deleting archive: " + archiveLocation);
							pluginFile.delete();
						}
					}
					logger.fine(msg);
					writeJobOutput(manager, "Entity location to remove: " + msg);
				} catch (Exception ex) {
					writeJobOutput(manager,
							"Error when getting archive location: "
									+ ex.getMessage());
				}
			}
			String msg = "Removing files from this file set entityid:"
					+ entity.getEntityId();
			logger.fine(msg);
			writeJobOutput(manager, msg);
			try {
				// The entity is deleted even if some of its archives failed above, and a failure
				// here is written out but not rethrown, so the commit in executeCommand still
				// runs.
				IncompatiblePluginOparsPurge
						.deletePluginEntity(conn, entity);
				writeJobOutput(manager, "Entity id " + entity.getEntityId()
						+ " removed");
			} catch (Exception ex) {
				writeJobOutput(manager,
						"Failed to removed entity:" + ex.getMessage());
			}

		}
		if (pluginsToPurge.size() > 0) {
			// Integer division truncates: 5,242,880 bytes gives 5 MB, and 1,500,000 bytes gives 1
			// MB.
			logger.fine("Total saved space from removed files is "
					+ Long.toString(totalSpaceSaved) + " bytes or "
					+ Long.toString((totalSpaceSaved / 1024 / 1024))
					+ " MB.");
		}
		logger.fine("finish purgeDeprecatedPluginOpars execution");
	}

	/**
	 * Write the string as one line in the job output
	 * 
	 * @param m_cmdMgr
	 * @param string
	 */
	private static void writeJobOutput(CommandManager m_cmdMgr, String string) {
		string += "\n";
		if (m_cmdMgr != null) {
			try {
				// The manager's connection is committed after each flush; any failure is logged as
				// a warning and never reaches the caller.
				Writer w = m_cmdMgr.getOutputWriter(m_cmdMgr.getConnection());
				w.write(string);
				w.flush();
				m_cmdMgr.getConnection().commit();
			} catch (Exception e) {
				logger.warning("Error while writing msg \"" + string
						+ "\" to job output writer", e);
			}
		}
	}
}
