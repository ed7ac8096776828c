/*
 * Moves one software library storage location to a new base path after an upgrade. It takes the
 * old name, old path and new path as job parameters. It first checks that the new path is
 * reachable and that its numeric subfolders are writable, then checks that every file the
 * repository records under the old path exists and is readable under the new path. In
 * validate-only mode it stops there and reports the outcome. Otherwise it points the
 * em_swlib_oms_locations row at the new path and records success in em_swlib_upg_locs, commits
 * both, and may then register plugin metadata once. Results are two-int arrays, and error exits go
 * through exitAndReturn, which writes a warning to the job output.
 */
package oracle.sysman.swlib.jobs.commands;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emSDK.swlib.storage.LocationAccessException;
import oracle.sysman.emSDK.swlib.storage.LocationStatusType;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.swlib.util.LocalizedException;
import oracle.sysman.swlib.common.util.PluginMDSRegistration;
import oracle.sysman.swlib.impl.component.dao.UpgradeDAO;
import oracle.sysman.swlib.impl.storage.plugin.OMSFileEntryImpl;
import oracle.sysman.swlib.impl.storage.plugin.OMSFileSetImpl;
import oracle.sysman.swlib.impl.storage.plugin.OMSStorageLocationImpl;
import oracle.sysman.swlib.impl.storage.plugin.OMSStoragePluginImpl;
import oracle.sysman.swlib.impl.storage.util.StorageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * When given the old name, old path and new path of a software library
 * location, updates the rows of that location to point to the new location.
 * This program also has a validation mode, where it checks whether all the
 * required files have been copied to the new mount point.
 * 
 */
public class SwlibReconfigLocation extends AbstractSwlibCommand implements LongRunningCommand {

	/**
	 * Written to em_swlib_upg_locs.status on success and used as the second element of every
	 * success array, {5, 0}.
	 */
	private static final int UPG_LOCS_STATUS_OK = 0;

	@SuppressWarnings("unused")
	private static final int UPG_LOCS_STATUS_USER_ERROR = 1;
	@SuppressWarnings("unused")
	private static final int UPG_LOCS_STATUS_ORA_ERROR = 2;

	/**
	 * First element of the arrays returned when validation fails or the repository connection
	 * cannot be obtained.
	 */
	private static final int UPG_LOCS_STATUS_NOT_RECONFIGURED = 3;

	/**
	 * Stored in the ora_error column of em_swlib_upg_locs to mark that this location carried out
	 * metadata registration, a different use from updateUpgLocs, which sets that column to 0.
	 */
	private static final int ORA_ERROR_MDS_DONE = 1;

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("PMD.ReplaceHashtableWithMap")
	@Override
	public int[] executeSwlibCommand(String commandName, HashMap commandParameters, CommandManager manager,
			ProvisionContext context) {

		s_log.info("Starting the post upgrade reconfiguration of Software Library", new Object[] {});

		// Assigned only just before an early return, so it is still null when the apply path
		// reaches the success block further down.
		int[] commandReturnValue = null;
		Connection conn = null;

		try {
			conn = context.getRepositoryConnection();
		} catch (ProvisionContextException e) {
			s_log.severe("Unable to get Repository Connection", e);
			// Without a connection nothing can be read or updated, so the method returns {3, 7}
			// before it reads any parameter.
			commandReturnValue = new int[] { UPG_LOCS_STATUS_NOT_RECONFIGURED, 7 };
			return commandReturnValue;
		}

		String oldLocName = (String) commandParameters.get("oldLocName");
		String newLocPath = (String) commandParameters.get("newLocPath");
		String oldLocPath = (String) commandParameters.get("oldLocPath");
		String onlyValidate = (String) commandParameters.get("onlyValidate");
		// Parsing the string gives true only for "true" in any letter case; a null, empty or other
		// value such as "yes" gives false.
		boolean onlyValidateBool = (onlyValidate != null) && new Boolean(onlyValidate);
		String mdsDone = (String) commandParameters.get("mdsDone");
		// A previous run of this job may have stored mdsDone="true" through addJobParams, so a
		// rerun skips metadata registration.
		boolean mdsDoneBool = (mdsDone != null) && new Boolean(mdsDone);

		s_log.warning("oldLocName = " + oldLocName + ", newLocPath = " + newLocPath + ", oldLocPath = "
				+ oldLocPath + ", onlyValidate = " + onlyValidate + ", onlyValidateBool= " + onlyValidateBool
				+ ", mdsDoneBool = " + mdsDoneBool, new Object[] {});

		if (!onlyValidateBool) {
			info(m_outputBuffer, "Reconfiguring Software Library location where pre-upgrade location "
					+ oldLocName + "with path " + oldLocPath + ". New path to be configured is " + newLocPath);
		} else {
			info(m_outputBuffer,
					"Validating reconfiguration of Software Library location where pre-upgrade location "
							+ oldLocName + "with path " + oldLocPath
							+ ". New path to be validated for configuration is " + newLocPath);
		}

		ValidationResult result = null;

		try {
			s_log.info("Checking accessibility for reconfiguring old location " + oldLocName + ", path "
					+ oldLocPath + " to new path " + newLocPath, new Object[] {});
			// Builds a storage location object from the old name and the new path only to probe
			// the path; a failure jumps to the catch blocks below and returns {4, 7}.
			checkAccessibility(oldLocName, newLocPath);

			try {
				// A subfolder problem returns {4, 6} rather than the {4, 7} that the accessibility
				// and query failures give.
				StorageUtil.checkNumericSubfoldersWritable(newLocPath);
			} catch (LocalizedException le) {
				s_log.severe(
						"Error when checking subfolders of specified location : "
								+ le.getMessageKey().localize(le.getMessageArguments()), le);
				return exitAndReturn("Error when checking subfolders of specified location : "
						+ le.getMessageKey().localize(le.getMessageArguments()), new int[] { 4, 6 },
						manager, conn);
			}

			s_log.info("Done checking accessibility for reconfiguring old location " + oldLocName + ", path "
					+ oldLocPath + " to new path " + newLocPath, new Object[] {});

			s_log.info("Validating required file availability for reconfiguring old location " + oldLocName
					+ ", path " + oldLocPath + " to new path " + newLocPath, new Object[] {});
			// onlyValidateBool is passed as the verbose flag, so in validate mode each file that
			// was found is listed too; otherwise only missing files are reported.
			result = validateRequiredFileAvailability(oldLocPath, newLocPath, manager, onlyValidateBool,
					conn);
			s_log.info("Finished validating required file availability for reconfiguring old location "
					+ oldLocName + ", path " + oldLocPath + " to new path " + newLocPath, new Object[] {});
		} catch (SQLException e) {
			s_log.warning("SQLException in validating required file availability : " + e.getMessage(),
					new Object[] {});
			return exitAndReturn("Error while validating when reconfiguring location with name=" + oldLocName
					+ ", path=" + oldLocPath + " to path=" + newLocPath + ". Cause is " + e.getMessage()
					+ "\n", new int[] { 4, 7 }, manager, conn);
		} catch (LocationAccessException e) {
			s_log.warning(
					"LocationAccessException in validating required file availability : " + e.getMessage(),
					new Object[] {});
			return exitAndReturn("Error while validating when reconfiguring location with name=" + oldLocName
					+ ", path=" + oldLocPath + " to path=" + newLocPath + ". Cause is " + e.getMessage()
					+ "\n", new int[] { 4, 7 }, manager, conn);
		} catch (StorageException e) {
			s_log.warning(
					"StorageException  in validating required file availability : " + e.getMessage(),
					new Object[] {});
			return exitAndReturn("Error while validating when reconfiguring location with name=" + oldLocName
					+ ", path=" + oldLocPath + " to path=" + newLocPath + ". Cause is " + e.getMessage()
					+ "\n", new int[] { 4, 7 }, manager, conn);
		} catch (URISyntaxException e) {
			s_log.warning(
					"URISyntaxException in validating required file availability : " + e.getMessage(),
					new Object[] {});
			return exitAndReturn("Error while validating when reconfiguring location with name=" + oldLocName
					+ ", path=" + oldLocPath + " to path=" + newLocPath + ". Cause is " + e.getMessage()
					+ "\n", new int[] { 4, 7 }, manager, conn);
		}

		if (onlyValidateBool) {
			try {
				// A failed commit is only logged, and the validation verdict is still reported.
				conn.commit();
			} catch (SQLException e) {
				s_log.severe("Error committing connection to write out job output", new Object[] {});
			}

			// An unrecoverable result is checked first and wins over a user error; both return {3,
			// 6}.
			if (result.im_OraError) {
				return exitAndReturn("Unrecoverable error occurred\n", new int[] {
						UPG_LOCS_STATUS_NOT_RECONFIGURED, 6 }, manager, conn);
			}

			if (result.im_UserError) {
				return exitAndReturn(
						"Recoverable error occurred. Make sure you copy all files from old location to new location, make them readable and writable by OMS process, and try again. If you choose to proceed without rectifying the error,"
								+ " the entities for which a failure has been shown above will not work.\n",
						new int[] { UPG_LOCS_STATUS_NOT_RECONFIGURED, 6 }, manager, conn);
			}

			info(m_outputBuffer,
					"Validation succeeded. You can go ahead and apply the reconfiguration changes");
			// A clean validation returns the same {5, 0} shape as a completed reconfiguration.
			commandReturnValue = new int[] { 5, UPG_LOCS_STATUS_OK };
			return commandReturnValue;

		}

		// Outside validate mode, missing files lead only to a warning, and the location is still
		// moved.
		if (result.im_UserError) {
			warn(
					m_outputBuffer,
					"Some of the files have not been copied from the old location to the new location. The entities for which a failure has been shown above will not work. Going ahead with reconfiguration.");
		} else {
			info(m_outputBuffer, "No issues found in reconfiguring location with name=" + oldLocName
					+ ", path=" + oldLocPath + " to path=" + newLocPath);
		}

		/*
		 * Mark the oms location as ACTIVE and point its base_path to the new path
		 */
		UpgradeDAO dao = new UpgradeDAO(context);
		// Read before this run updates any row; if the query throws, the flag stays false and
		// metadata registration is skipped with the "already performed" message.
		boolean allLocationsWereUnreconfigured = false;

		try {
			allLocationsWereUnreconfigured = dao.allLocationsUnreconfigured();
		} catch (Exception e) {
			warn(m_outputBuffer,
					"Error figuring out if any Software Library location has already been recofnigured");
		}

		// A non-null array means the update failed; the method returns before the upg_locs update
		// and the commit.
		int[] updateOmsLocsRetVal = updateOmsLocs(oldLocName, newLocPath, oldLocPath, manager, conn);
		if (updateOmsLocsRetVal != null) {
			return updateOmsLocsRetVal;
		}

		/*
		 * Record the reconfiguration in em_swlib_upg_locs; stop if that fails
		 */
		int[] updateUpgLocsRetVal = updateUpgLocs(oldLocName, newLocPath, oldLocPath, manager, conn);
		if (updateUpgLocsRetVal != null) {
			return updateUpgLocsRetVal;
		}

		/*
		 * Now we commit
		 */

		try {
			// The location update and the status update are committed together here, and only
			// here.
			conn.commit();
		} catch (SQLException e) {
			s_log.warning("Error committing location reconfiguration: " + e.getMessage(), new Object[] {});
			return exitAndReturn("Error committing location reconfiguration with name =" + oldLocName
					+ ", path=" + oldLocPath + " to path=" + newLocPath + ". Cause is " + e.getMessage()
					+ "\n", new int[] { 4, 7 }, manager, conn);
		}

		if (commandReturnValue == null) {

			int status = UPG_LOCS_STATUS_OK;

			// Success is {5, 0}. Failures in the metadata steps below never change this array.
			commandReturnValue = new int[] { 5, status };
			info(m_outputBuffer, "Successfully reconfigured location with name=" + oldLocName + ", path="
					+ oldLocPath + " to path=" + newLocPath + ", status=" + status);

			if (!mdsDoneBool) {
				// Registration happens once across several reconfigured locations: only for the
				// run that began while no location had yet been reconfigured.
				if (allLocationsWereUnreconfigured) {

					info(m_outputBuffer, "Now registering metadata");

					/*
					 * Now register metadata
					 */
					try {
						// Before registration, the output gathered so far is written and
						// committed, and the buffer is then cleared so the same text is not
						// written twice.
						PluginMDSRegistration pmr = new PluginMDSRegistration();
						/*
						 * Write out the job output gathered so far before registering metadata
						 */
						writeJobOutput(conn, manager, m_outputBuffer.toString());
						/*
						 * Commit the job output
						 */
						conn.commit();
						/*
						 * We don't want to keep repeating whatever we've been written out
						 */
						m_outputBuffer.delete(0, m_outputBuffer.length());
						// Any exception from here to updateUpgLocsSuccess is caught below and
						// reported only as a warning.
						pmr.callerFunction(conn, s_log, manager);

						Parameter[] params = new Parameter[1];
						params[0] = new Parameter("mdsDone", "true");
						try {
							// Stores mdsDone=true as a job parameter so that a rerun sees it when
							// the parameters are read; a failure here is only logged.
							manager.addJobParams(params);
							info(m_outputBuffer, "Successfully registered metadata");
							mdsDoneBool = true;
						} catch (SQLException e) {
							s_log.warning("Error adding mdsDone parameter", e);
						}

						// Runs even when adding the job parameter failed, because that
						// SQLException is caught just above.
						updateUpgLocsSuccess(oldLocName, newLocPath, oldLocPath, manager, conn);
					} catch (Exception e) {
						warn(m_outputBuffer, "Error registering Software Library metadata");
					}
				} else {
					info(
							m_outputBuffer,
							"Software Library metadata registration has already been performed for one of the earlier locations that was reconfigured, skipping metadata registration");
				}
			} else {
				info(m_outputBuffer, "Already registered metadata, skipping");
			}

		}

		return commandReturnValue;
	}

	/**
	 * Checks whether the new location passed to it is accessible or not
	 * 
	 * @param newLocationName
	 * @param newLocationPath
	 * @throws LocationAccessException
	 * @throws StorageException
	 * @throws URISyntaxException
	 */
	private void checkAccessibility(final String newLocationName, final String newLocationPath)
			throws LocationAccessException, StorageException, URISyntaxException {
		// The storage plugin is looked up through the singleton factory on each call.
		final StorageManagerFactory smf = StorageManagerFactory.getInstance();
		StorageManager sm = smf.getStorageManager();
		// The cast to the OMS plugin implementation gives access to newStorageLocation and
		// checkLocationAccessibility.
		OMSStoragePluginImpl<? extends OMSFileSetImpl, ? extends OMSFileEntryImpl, ? extends OMSStorageLocationImpl, ? extends EMCredentialReference> sp = (OMSStoragePluginImpl<? extends OMSFileSetImpl, ? extends OMSFileEntryImpl, ? extends OMSStorageLocationImpl, ? extends EMCredentialReference>) sm
				.getStoragePlugin(StoragePluginType.OMS);
		// The path must parse as a URI; a path with characters such as a space throws
		// URISyntaxException.
		URI pathURI = new URI(newLocationPath);
		OMSStorageLocationImpl osli = sp.newStorageLocation(newLocationName,
				pathURI, new HashMap(), null);
		// Problems surface only as thrown exceptions; the method returns nothing.
		sp.checkLocationAccessibility(osli);
	}

	/**
	 * Helper object
	 */
	private static class ValidationResult {

		/* Number of required files which have not been copied yet */
		int im_UncopiedRequiredFiles = 0;
		/**
		 * Counts rows whose file exists and is readable under the new path.
		 */
		int im_CopiedFiles = 0;
		/**
		 * Set when rows exist but none of them has a storage path, so neither counter moved.
		 */
		boolean im_OraError = false;
		/**
		 * Set when at least one file is missing under the new path.
		 */
		boolean im_UserError = false;
	}

	/**
	 * Checks whether the source files for entities corresponding to the old location have been
	 * copied to the new location or not
	 * 
	 * @param oldPath
	 * @param newPath
	 * @param manager
	 * @param verbose
	 * @param conn
	 * @return {@link ValidationResult} object
	 * @throws SQLException
	 */
	private ValidationResult validateRequiredFileAvailability(final String oldPath, final String newPath,
			final CommandManager manager, boolean verbose, Connection conn) throws SQLException {

		// A fresh result with zero counts and both flags false; if the query returns no rows,
		// validation passes.
		ValidationResult result = new ValidationResult();

		PreparedStatement ps = null;
		ResultSet rs = null;

		// Joins each file-system file entry of the location whose base path equals the old path,
		// through file entries, filesets and entity revisions, to its entity name. A file that
		// belongs to several revisions yields one row per revision, so it is checked and counted
		// once for each.
		String fileEntryPathQuery = "select fsysfe.storage_path, "
				+ "locs.base_path, "
				+ "e.name "
				+ "from "
				+ "em_swlib_fsys_fileentries fsysfe, "
				+ "em_swlib_oms_locations locs, "
				+ "em_swlib_fs_fileentries fe, "
				+ "em_swlib_fs_fileentries fsfe, "
				+ "mgmt_swlib_entity_revisions r, "
				+ "mgmt_swlib_entities e "
				+ "where "
				+ "fsysfe.location_id = locs.location_id and "
				+ "fe.fileentry_guid = fsysfe.FILEENTRY_GUID and "
				+ "locs.base_path = ? and "
				+ "fe.fileentry_guid = fsfe.fileentry_guid and "
				+ "r.fileset_guid = fsfe.fileset_guid and r.entity_id = e.entity_id ";
		try {
		ps = conn.prepareStatement(fileEntryPathQuery);

		// The old path is matched exactly against base_path.
		ps.setString(1, oldPath);
		rs = ps.executeQuery();

		if (rs != null) {
			int numRows = 0;
			while (rs.next()) {
				numRows++;
				String sp = rs.getString("STORAGE_PATH");
				String entityName = rs.getString("NAME");

				if (sp != null) {
					// The path is formed by plain concatenation with no separator added; for
					// example, "/mnt/new" + "/a/b.zip" gives "/mnt/new/a/b.zip".
					File file = new File((newPath + sp));
					// A directory, an unreadable file or an absent file all count as uncopied.
					if (!file.canRead() || !file.isFile()) {
						result.im_UncopiedRequiredFiles++;
						// The message names the entity so the user can see which entity will not
						// work.
						info(m_outputBuffer, "File " + (oldPath + sp) + " not found at new location "
								+ (newPath + sp) + ". It corresponds to an entity with name "
								+ entityName);
					} else {
						result.im_CopiedFiles++;
                        if(verbose) {
                            info(m_outputBuffer, "File " + (oldPath + sp)
                                    + " successfully found at new location " + (newPath + sp)
                                    + ". It corresponds to an entity with name " + entityName);
                        }
					}
				}
			}

			// For example, three rows that all have a null storage path leave both counters at 0,
			// which marks an unrecoverable error.
			if ((numRows != 0) && (result.im_CopiedFiles == 0) && (result.im_UncopiedRequiredFiles == 0)) {
				result.im_OraError = true;
			}

			// A single missing file sets the user error, even if every other file was found.
			if ((result.im_UncopiedRequiredFiles != 0)) {
				result.im_UserError = true;
			}
		}

		} finally {
			// Runs on every exit path, including an SQLException from the query.
			JDBCUtil.close(ps, rs);
		}

		return result;
	}

	/**
	 * Updates the oms location table
	 * 
	 * @param oldLocName
	 * @param newLocPath
	 * @param oldLocPath
	 * @param manager
	 * @param conn
	 * @return null if everything ok, status if error
	 */
	private int[] updateOmsLocs(final String oldLocName, final String newLocPath, final String oldLocPath,
			final CommandManager manager, Connection conn) {
		int[] commandReturnValue = null;

		PreparedStatement ps = null;

		// Matches rows by old base path, keeps the old name, sets the status to ACTIVE and enables
		// the location with disabled = 0; every row with that base path is changed.
		final String reconfigSql = "update em_swlib_oms_locations " + "set "
				+ "status = ?, base_path = ?, name = ?, disabled = ? " + "where base_path = ?";

		// A null name returns {3, 2} without running any SQL.
		if (oldLocName == null) {
			warn(m_outputBuffer, "Old location name came out to be null, aborting");
			commandReturnValue = new int[] { UPG_LOCS_STATUS_NOT_RECONFIGURED, 2 };
		} else {

			try {
				ps = conn.prepareStatement(reconfigSql);
				ps.setInt(1, LocationStatusType.ACTIVE.getCode());
				ps.setString(2, newLocPath);
				ps.setString(3, oldLocName);
				// 0 is written to the disabled column, so the moved location is enabled.
				ps.setInt(4, 0);
				ps.setString(5, oldLocPath);

				ps.executeUpdate();

				// The change stays uncommitted until the caller commits, which is why the message
				// calls it in-memory.
				info(m_outputBuffer, "In-memory reconfiguration of location with name=" + oldLocName
						+ ", path=" + oldLocPath + " to path=" + newLocPath + " succeeded");

			} catch (SQLException e) {
				warn(m_outputBuffer, "Error reconfiguring location with name=" + oldLocName + ", path="
						+ oldLocPath + " to path=" + newLocPath + ". Cause is " + e.getMessage());
				// {4, 7} makes the caller return before it touches em_swlib_upg_locs.
				commandReturnValue = new int[] { 4, 7 };
			} finally {
				JDBCUtil.close(ps);
			}
		}

		return commandReturnValue;
	}

	/**
	 * Marks the status of the location with name=<code>oldLocName</code>, path=<code>oldLocPath</code> as
	 * <code>status</code> in the table 'em_swlib_upg_locs'
	 * 
	 * @param oldLocName
	 * @param newLocPath
	 * @param oldLocPath
	 * @param manager
	 * @param conn
	 * @return <code>null</code> if everything is ok, a status if not
	 */
	private int[] updateUpgLocs(final String oldLocName, final String newLocPath, final String oldLocPath,
			final CommandManager manager, Connection conn) {

		int[] commandReturnValue = null;

		PreparedStatement ps = null;

		// Matches the upgrade-tracking row by old path only and stores the new path on it.
		final String updateStatusSql = "update em_swlib_upg_locs " + "set "
				+ "status = ?, user_error = ?, ora_error = ?, new_path = ?" + " " + "where old_path = ?";

		// Every call writes status 0 and clears both error columns; failures are reported only
		// through the returned array.
		int status = UPG_LOCS_STATUS_OK;
		int ora_error = 0;
		int user_error = 0;
		try {
			ps = conn.prepareStatement(updateStatusSql);
			ps.setInt(1, status);
			ps.setInt(2, user_error);
			ps.setInt(3, ora_error);
			ps.setString(4, newLocPath);
			ps.setString(5, oldLocPath);

			ps.executeUpdate();

			info(m_outputBuffer, "Status update of location with name=" + oldLocName + ", path="
					+ oldLocPath + " to path=" + newLocPath + ", status=" + status + " succeeded");

		} catch (SQLException e) {
			warn(m_outputBuffer, "Error setting status for reconfigured location with name=" + oldLocName
					+ ", path=" + oldLocPath + " to path=" + newLocPath + ", status=" + status + ". Cause is "
					+ e.getMessage());
			// Same {4, 7} shape that the other repository failures use.
			commandReturnValue = new int[] { 4, 7 };
		} finally {
			JDBCUtil.close(ps);
		}

		return commandReturnValue;
	}

	/**
	 * When there are multiple locations being reconfigured, all the locations will be
	 * reconfigured, but the metadata for only one location will be registered. This method
	 * updates em_swlib_upg_locs with a special value to indicate which locations have completed
	 * registering metadata and which haven't.
	 * 
	 * @param oldLocName
	 * @param newLocPath
	 * @param oldLocPath
	 * @param manager
	 * @param conn
	 */
	private void updateUpgLocsSuccess(final String oldLocName, final String newLocPath,
			final String oldLocPath, final CommandManager manager, Connection conn) {
		PreparedStatement ps = null;

		// Matching on both old and new paths limits the update to the row that updateUpgLocs just
		// filled in.
		final String updateStatusSql = "update em_swlib_upg_locs " + "set " + "ora_error = ?"
				+ " where old_path = ? and new_path = ?";

		try {
			ps = conn.prepareStatement(updateStatusSql);
			ps.setInt(1, ORA_ERROR_MDS_DONE);
			ps.setString(2, oldLocPath);
			ps.setString(3, newLocPath);

			ps.executeUpdate();

			info(m_outputBuffer, "Marked location with old path=" + oldLocPath + ", new path=" + newLocPath
					+ " as successfully registered metadata");

		} catch (SQLException e) {
			// The failure is only written to the job output; the caller gets no signal and still
			// returns success.
			warn(m_outputBuffer, "Error marking location with old path=" + oldLocPath + ", new path="
					+ newLocPath + " as successfully registered metadata");
		} finally {
			JDBCUtil.close(ps);
		}

		return;
	}

	/**
	 * Appends the message as a warning to the job output buffer and returns the given array
	 * unchanged; the manager and connection parameters are not used.
	 */
	private int[] exitAndReturn(String messageToAppend, int[] returnValue, CommandManager manager,
			Connection conn) {
		warn(m_outputBuffer, messageToAppend);
		return returnValue;
	}
}
