/*
 * Runs a long-running job step that purges deleted entities from one storage location.
 * executeSwlibCommand first reads the plugin type and location name into fields, then doPurge
 * passes them, with m_outputBuffer for messages, to the component manager. Validation must finish
 * first, since doPurge reads only those fields.
 */
package oracle.sysman.swlib.jobs.commands;

import java.util.HashMap;

import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.swlib.impl.component.ComponentManagerImpl;

public class SwlibPurgeLocCommand extends AbstractSwlibCommand implements
		LongRunningCommand {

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
		// The converted type, not the raw key, is what doPurge and the messages use.
		m_pluginType = StoragePluginType.fromKey(pluginTypeKey);

		m_loc = getStringParam(commandParameters, STRG_LOC_PARAM, m_outputBuffer);

		// trim spaces from both ends of the location name
		if (m_loc != null) {
			// After trimming, a value such as " loc1 " is purged and reported as "loc1".
			m_loc = m_loc.trim();
		}
	}

	/**
	 * Purges deleted entities from the storage location.
	 * 
	 * @param manager
	 * @throws Exception
	 */
	private void doPurge(CommandManager manager) throws Exception {
		ComponentManagerImpl cmgr = (ComponentManagerImpl) COMP_MGR_FACTORY
				.getComponentManager();

		// OMS and Agent locations get wording that also mentions associated files, and all other
		// types get the entity-only wording.
		if (StoragePluginType.OMS.equals(m_pluginType)
				|| StoragePluginType.AGENT.equals(m_pluginType)) {
			info(m_outputBuffer,
					"Purging of deleted entities and their associated files from location ["
							+ m_loc + "] ...");
		} else {
			info(m_outputBuffer, "Purging of deleted entities from location ["
					+ m_loc + "] ...");
		}

		cmgr.purgeComponents(m_pluginType, m_loc, m_outputBuffer);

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
			// A bad parameter returns {3, 22} with no message added here, while other validation
			// failures write an error and return {3, 21}.
			return new int[] { 3, 22 };
		} catch (Exception e) {
			error(m_outputBuffer, "Error validating parameters for purge, error="
					+ e.getMessage(), e);

			return new int[] { 3, 21 };
		}

		try {
			info(m_outputBuffer, "Processing purge request for ["
					+ m_pluginType + "] ...\n");

			doPurge(manager);
		} catch (Exception e) {
			error(m_outputBuffer, "Error while purging location [" + m_loc
					+ "], error=" + e.getMessage(), e);

			// A purge failure returns the same pair as an unexpected validation error, and the
			// message names the location.
			return new int[] { 3, 21 };
		}

		return new int[] { 5, 0 };
	}
}
