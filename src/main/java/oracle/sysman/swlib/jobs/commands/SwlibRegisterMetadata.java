package oracle.sysman.swlib.jobs.commands;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emSDK.swlib.storage.LocationStatusType;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.swlib.common.SwlibAccessControl;
import oracle.sysman.swlib.common.SwlibPermission;
import oracle.sysman.swlib.common.util.PluginMDSRegistration;
import oracle.sysman.swlib.impl.storage.StorageManagerImpl;
import oracle.sysman.swlib.impl.storage.util.StorageUtil;
import oracle.sysman.swlib.spi.storage.AbstractStorageLocation;
import oracle.sysman.swlib.spi.storage.AbstractStoragePlugin;

/**
 * Job command for registering Software Library plugin(s) and platform metadata files.
 * 
 * This class supports the job parameter ...
 * mode = [configure | reconfigure]  => reconfigure mode is the default and additionally triggers updating of the filesystem size metrics data.
 *
 */
public class SwlibRegisterMetadata extends AbstractSwlibCommand implements
		LongRunningCommand
{
	/* Job parameters */
	private static final String MODE_PARAM = "mode";
	/**
	 * These two parameter names are declared here but are not read by this command.
	 */
	private static final String STRG_LOCATION_NAME_PARAM = "storageLocation";
	private static final String STRG_PLUGIN_TYPE_PARAM = "storagePluginType";
	private static final String MODE_RECONFIGURE = "reconfigure";
	private static final String MODE_CONFIGURE = "configure";

	/* Job parameter values */
	private String m_strgPluginTypeStr = null;
	private StoragePluginType m_pluginType = null;
	private String m_locationName = null;
	private String m_mode = null;

	/**
	 * Validate parameters to the job, and set instance variables.
	 * 
	 * @param commandParameters
	 * @param manager
	 * @param outputBuf
	 * @throws StorageException
	 */
	private void validateInputParameters(HashMap commandParameters,
			CommandManager manager, StringBuffer outputBuf)
			throws StorageException
	{
		// Get the job parameter
		// Register metadata mode
		m_mode = getStringParamNullVal(commandParameters, MODE_PARAM,
				outputBuf);
		// A missing or null mode becomes reconfigure, which also runs the file size update after
		// registration.
		if (m_mode == null)
		{
			m_mode = MODE_RECONFIGURE; // default
		}
		else if (!MODE_RECONFIGURE.equals(m_mode)
				&& !MODE_CONFIGURE.equals(m_mode))
		{
			throw new IllegalArgumentException("Invalid value '" + m_mode
					+ "' for parameter '" + MODE_PARAM + "'. Expected '"
					+ MODE_CONFIGURE + "' or '" + MODE_RECONFIGURE + "'.");
		}
	}

	/**
	 * Returns 5 on success and 21 on any handled failure; the privilege and active-location checks
	 * throw instead, and the caller maps those throws to { 3, 21 }.
	 */
	private int registerMetadata(CommandManager manager,
			ProvisionContext context, StringBuffer outputBuf) throws Exception
	{
		SwlibPermission storageAdminPriv = new SwlibPermission(
				"SWLIB_STORAGE_ADMIN");
		boolean hasPriv = SwlibAccessControl.hasPrivilege(storageAdminPriv);
		if (!hasPriv)
		{
			String msg = "The job owner does not have 'Software Library Storage Administrator' privilege.";
			throw new IllegalArgumentException(msg);
		}

		// Check whether at least one active location is configured for the default writeable plugin.
		StorageManagerImpl smgr = (StorageManagerImpl) StorageManagerFactory.getInstance()
				.getStorageManager();
		AbstractStoragePlugin dfltPlugin = (AbstractStoragePlugin) smgr
				.getDefaultWriteableStoragePlugin();
		LocationStatusType[] filter =
		{ LocationStatusType.ACTIVE };
		// Only ACTIVE locations count; a plugin with only INACTIVE locations fails this check.
		List<AbstractStorageLocation> locList = dfltPlugin
				.getAllConfiguredStorageLocations(filter);

		if (locList == null || locList.size() == 0)
		{
			throw new Exception("At least one ACTIVE"
					+ " storage location should be configured for '"
					+ dfltPlugin.getDisplayName() + "'");
		}

		// Dump output so far.
		info(outputBuf,
				"Parameter validation successful. Starting metadata registration ...");
		Connection conn = context.getRepositoryConnection();
		// Flushes buffered output to the job log and clears the buffer, so the next write does not
		// repeat it.
		writeJobOutput(conn, manager, outputBuf.toString());
		outputBuf.delete(0, outputBuf.length());

		try
		{
			PluginMDSRegistration pmr = new PluginMDSRegistration();
			pmr.callerFunction(conn, s_log, manager);

			Parameter[] params = new Parameter[1];
			params[0] = new Parameter("mdsDone", "true");

			try
			{
				// Persists mdsDone=true as a job parameter once registration has finished; when
				// this cannot be saved the job reports failure.
				manager.addJobParams(params);
			} catch (SQLException e1)
			{
				// unable to persist the job parameter
				s_log.warning("Error adding mdsDone parameter", e1);
				return 21;
			}

			writeJobOutput(conn, manager, "Successfully registered metadata\n");

			// Registration can return normally and still report partial failures; a failed
			// platform or any failed plugin makes the job fail.
			if (pmr.platformFailed || pmr.pluginFailedCount > 0)
			{
				return 21;
			} else
			{
				return 5;
			}
		} catch (Exception e)
		{
			s_log.severe("Error registering Software Library metadata", e);
			writeJobOutput(conn, manager,
					"Error registering Software Library metadata\n");
			return 21;
		}
	}

	/**
	 * 
	 * @return if success returns { 5, 0 }, for invalid parameters { 3, 22 },
	 *         for other failures { 3, 21 }
	 * 
	 */
	@Override
	public int[] executeSwlibCommand(String commandName,
			HashMap commandParameters, CommandManager manager,
			ProvisionContext context)
	{
		StringBuffer outputBuf = new StringBuffer();

		// Read and validate input parameters. If invalid, return.
		try
		{
			// Only the mode is read today. The IllegalArgumentException branch is the one that
			// yields the { 3, 22 } invalid-parameter code.
			validateInputParameters(commandParameters, manager, outputBuf);
		} catch (IllegalArgumentException e)
		{
			error(outputBuf, manager,
					"Parameter validation failure for register metadata job. Reason: "
							+ e.getMessage(), null);
			return new int[]
			{ 3, 22 };
		} catch (Throwable e)
		{
			error(outputBuf, manager,
					"Unexpected error validating parameters for register metadata job. Reason: "
							+ e.getMessage(), e);
			return new int[]
			{ 3, 21 };
		} finally
		{
			// If we need to write to job output, we must get a connection.
			Connection conn = null;
			try
			{
				conn = context.getRepositoryConnection();
			} catch (ProvisionContextException pce)
			{
				s_log.severe(
						"Error writing job output because could not get connection : "
								+ pce.getMessage(), new Object[] {});
			}
			if (conn != null)
			{
				writeJobOutput(conn, manager, outputBuf.toString());
				// Starts a fresh buffer so the next phase does not write this output a second
				// time.
				outputBuf = new StringBuffer();
			}
		}

		// Register metadata, handle exceptions
		try
		{
			// Any result other than 5 becomes { 3, 21 }; the finally below still writes the
			// buffered output.
			int ret = registerMetadata(manager, context, outputBuf);
			if (ret != 5)
			{
				return new int[]
				{ 3, 21 };
			}
		} catch (Throwable e)
		{
			error(outputBuf, manager,
					"Unexpected error registering metadata. Reason: "
							+ e.getMessage(), e);
			return new int[]
			{ 3, 21 };
		} finally
		{
			// If we need to write to job output, we must get a connection.
			Connection conn = null;
			try
			{
				conn = context.getRepositoryConnection();
			} catch (ProvisionContextException pce)
			{
				s_log.severe(
						"Error writing job output because could not get connection : "
								+ pce.getMessage(), new Object[] {});
			}
			if (conn != null)
			{
				writeJobOutput(conn, manager, outputBuf.toString());
				outputBuf = new StringBuffer();
			}
		}

		// In reconfigure mode, update the file system size metrics here.
		if (MODE_RECONFIGURE.equals(m_mode))
		{
			try
			{
				StorageUtil.updateSharedOMSFSFileSizes();
			} catch (Throwable e)
			{
				error(outputBuf, manager,
						"Unexpected error when calculating file sizes. Reason: "
								+ e.getMessage(), e);
				return new int[]
				{ 3, 21 };
			} finally
			{
				// If we need to write to job output, we must get a connection.
				Connection conn = null;
				try
				{
					conn = context.getRepositoryConnection();
				} catch (ProvisionContextException pce)
				{
					s_log.severe(
							"Error writing job output because could not get connection : "
									+ pce.getMessage(), new Object[] {});
				}
				if (conn != null)
				{
					writeJobOutput(conn, manager, outputBuf.toString());
					outputBuf = new StringBuffer();
				}
			}
		}

		return new int[]
		{ 5, 0 };
	}

}
