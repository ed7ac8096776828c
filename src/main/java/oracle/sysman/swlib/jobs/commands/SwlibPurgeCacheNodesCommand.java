package oracle.sysman.swlib.jobs.commands;

import java.util.HashMap;

import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.swlib.impl.storage.cache.CacheManagerFactory;
import oracle.sysman.swlib.impl.storage.cache.CacheManagerImpl;

/**
 * Job command that purges deleted entity files from the cache nodes of one storage location. It
 * returns {3,22} or {3,21} on validation errors, {3,21} if the purge fails and {5,0} on success.
 */
public class SwlibPurgeCacheNodesCommand extends AbstractSwlibCommand
		implements LongRunningCommand {

	// The storage plugin type name. Example: Agent, OMS
	private static final String STRG_PLUGIN_TYPE_PARAM = "storagePluginType";

	// The storage location name.
	private static final String STRG_LOC_PARAM = "storageLocation";

	// The variables for required input params
	private StoragePluginType m_pluginType = null;
	private String m_loc = null;

	/**
	 * Validates the required input parameters
	 * 
	 * @param commandParameters
	 */
	private void validateInputParameters(HashMap commandParameters,
			CommandManager manager) {
		// Get the parameter for storage plugin type
		String pluginTypeKey = getStringParam(commandParameters,
				STRG_PLUGIN_TYPE_PARAM, m_outputBuffer);
		// An unknown key leaves the type null. This is not rejected here and is passed through to
		// the cache manager.
		m_pluginType = StoragePluginType.fromKey(pluginTypeKey);

		m_loc = getStringParam(commandParameters, STRG_LOC_PARAM, m_outputBuffer);

		// trim spaces from both ends of the location name
		if (m_loc != null) {
			// Whitespace is trimmed so that a padded name still matches the location.
			m_loc = m_loc.trim();
		}
	}

	/**
	 * Purges deleted entity files from the cache nodes of the storage
	 * location.
	 * 
	 * @param manager
	 * @throws Exception
	 */
	private void doPurge(CommandManager manager) throws Exception {
		info(m_outputBuffer,
				"Purging of deleted entity files from cache nodes ...");

		CacheManagerImpl cacheMgr = (CacheManagerImpl) CacheManagerFactory
				.getInstance().getCacheManager();

		cacheMgr.purgeCacheNodes(m_pluginType, m_loc, m_outputBuffer);

		info(m_outputBuffer, "Purging is complete.");
	}

	@Override
	public int[] executeSwlibCommand(String commandName,
			HashMap commandParameters, CommandManager manager,
			ProvisionContext context) {

		try {
			info(m_outputBuffer, "Validating input parameters ...");

			validateInputParameters(commandParameters, manager);
		} catch (IllegalArgumentException e) {
			// Nothing is written to the output for this return code, so any detail must come from
			// getStringParam.
			return new int[] { 3, 22 };
		} catch (Exception e) {
			error(m_outputBuffer,
					"Error validating parameters for purge of cache, error="
							+ e.getMessage(), e);

			return new int[] { 3, 21 };
		}

		try {
			info(m_outputBuffer, "Processing purge cache nodes request ...\n");

			doPurge(manager);
		} catch (Exception e) {
			error(m_outputBuffer, "Error while purging cache nodes, error="
					+ e.getMessage(), e);

			return new int[] { 3, 21 };
		}

		return new int[] { 5, 0 };
	}
}
