/*
 * Works out which software library storage locations a purge job should clean and publishes them
 * as job parameters for later steps. executeSwlibCommand drives the work in a fixed order:
 * validateInputParameters reads the requested plugin types or single type and locations,
 * constructOutputParameters turns them into per-type location name lists, and setParams writes a
 * yes/no flag and a list for each of the five plugin types. Each step reads instance fields filled
 * by the step before, so the order cannot change. Failures stop the job early with a distinct pair
 * of return codes.
 */
package oracle.sysman.swlib.jobs.commands;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.storage.LocationStatusType;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageLocation;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StoragePlugin;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.swlib.impl.storage.StorageError;
import oracle.sysman.swlib.spi.storage.AbstractStoragePlugin;

public class SwlibPurgePrereq extends AbstractSwlibCommand implements LongRunningCommand
{
	/**
	 * Names of the input parameters read by validateInputParameters.
	 */
	private static final String	PLUGIN_TYPE_LIST_PARAM	= "storagePluginTypeList";
	
	private static final String	STRG_PLUGIN_TYPE_PARAM	= "storagePluginType";
	
	private static final String	LOC_LIST_PARAM			= "locationList";

	
	// Purge operation lists
	private static final String	OMS_LOC_LIST_PARAM		= "purgeOMSLocationList";

	private static final String	AGENT_LOC_LIST_PARAM	= "purgeAgentLocationList";

	private static final String	NFS_LOC_LIST_PARAM		= "purgeNFSLocationList";

	private static final String	HTTP_LOC_LIST_PARAM		= "purgeHTTPLocationList";

	private static final String	EXTAGENT_LOC_LIST_PARAM	= "purgeEXTAGENTLocationList";
	
	
	// Purge operation flags
	
	private static final String	OMS_DO_PARAM			= "doPurgeOMS";

	private static final String	AGENT_DO_PARAM			= "doPurgeAgent";

	private static final String	NFS_DO_PARAM			= "doPurgeNFS";

	private static final String	HTTP_DO_PARAM			= "doPurgeHTTP";

	private static final String	EXTAGENT_DO_PARAM		= "doPurgeEXTAGENT";

	/**
	 * Set only when no plugin type list was supplied; null means every type is purged.
	 */
	private String				m_pluginTypeKey;

	/**
	 * Location names given along with a single plugin type; null when none were given.
	 */
	private String[]			m_locList;

	private String[]			m_pluginTypeList			= null;

	private StoragePluginType[]	m_pluginTypes				= null;

	/**
	 * Starts empty so that any type never assigned still yields "no" and an empty list in
	 * setParams.
	 */
	private String[]			m_omsLocList				= new String[0];

	private String[]			m_agentLocList				= new String[0];

	private String[]			m_nfsLocList				= new String[0];

	private String[]			m_httpLocList				= new String[0];

	private String[]			m_extagentLocList			= new String[0];

	/**
	 * Precedence is an explicit type list first, then a single type key, then all five types; only
	 * the single-key case reads the location list.
	 */
	private void validateInputParameters(HashMap commandParameters, CommandManager manager) throws Exception
	{
		m_pluginTypeList = getStringArrayParamNullVal(commandParameters, PLUGIN_TYPE_LIST_PARAM, m_outputBuffer);

		if ((m_pluginTypeList != null) && (m_pluginTypeList.length != 0))
		{
			return; // we have plugin type list for the purge operation
		}

		m_pluginTypeKey = getStringParamNullVal(commandParameters, STRG_PLUGIN_TYPE_PARAM, m_outputBuffer);
		// With neither parameter present, every one of the five plugin types is purged.
		if (m_pluginTypeKey == null)
		{
			
			ArrayList<String> pluginTypeArr = new ArrayList<String>();
			pluginTypeArr.add(StoragePluginType.OMS.getKey().toString());
			pluginTypeArr.add(StoragePluginType.AGENT.getKey().toString());
			pluginTypeArr.add(StoragePluginType.NFS.getKey().toString());
			pluginTypeArr.add(StoragePluginType.HTTP.getKey().toString());
			pluginTypeArr.add(StoragePluginType.EXTAGENT.getKey().toString());

			m_pluginTypeList = pluginTypeArr.toArray(new String[0]);
			return;
		}

		// Got individual plugintype;check for locationList
		m_locList = getStringArrayParamNullVal(commandParameters, LOC_LIST_PARAM, m_outputBuffer);

	}

	/**
	 * Resolves the type keys to StoragePluginType values, then fills the per-type lists either
	 * from the caller's locations or from each plugin's configured locations.
	 */
	private void constructOutputParameters() throws Exception
	{

		if ((m_pluginTypeList != null) && (m_pluginTypeList.length != 0)) // we have plugin type list
		{
			m_pluginTypes = new StoragePluginType[m_pluginTypeList.length];

			for (int i = 0; i < m_pluginTypeList.length; i++)
			{
				m_pluginTypes[i] = StoragePluginType.fromKey(m_pluginTypeList[i]);
				info(	m_outputBuffer,
						"Purging of deleted entities and their associated files from storage [" + m_pluginTypes[i]
								+ "].");
			}
		}
		else
		// if we have a single plugin type key
		{
			m_pluginTypes = new StoragePluginType[1];
			m_pluginTypes[0] = StoragePluginType.fromKey(m_pluginTypeKey);

			// Only OMS and AGENT messages mention associated files.
			if (StoragePluginType.OMS.equals(m_pluginTypes[0]) || StoragePluginType.AGENT.equals(m_pluginTypes[0]))
			{
				info(	m_outputBuffer,
						"Purging of deleted entities and their associated files from storage [" + m_pluginTypes[0]
								+ "].");
			}
			else
			{
				info(m_outputBuffer, "Purging of deleted entities from storage [" + m_pluginTypes[0] + "].");
			}

			// An explicit location list is checked and used as is, and the early return skips the
			// scan of configured locations, so only the named locations are purged.
			if ((m_locList != null) && (m_locList.length > 0)) // have a list of specified locations
			{
				boolean validLocList = false;

				try
				{
					validLocList = isValidLocationList(m_pluginTypes[0], m_locList);
				}
				catch (StorageException e)
				{
					// Rethrown as StorageError, which the generic catch in executeSwlibCommand
					// reports with code {3, 21}.
					throw new StorageError(e);
				}

				if (!validLocList)
				{
					String msg = "One or more locations specified are invalid!";
					m_outputBuffer.append(msg + "\n");
					// This exception maps to {3, 22} in executeSwlibCommand, which writes no
					// further error because the message is already in the output buffer.
					throw new IllegalArgumentException(msg);
				}

				addToCorrectLocList(m_pluginTypes[0], m_locList);
				return;
			}

		} // end if-else

		// for every plugin type, collect its configured locations & add them to the corresponding operation lists.
		StorageManager smgr = STRG_MGR_FACTORY.getStorageManager();
		for (int i = 0; i < m_pluginTypes.length; i++)
		{
			AbstractStoragePlugin plugin = (AbstractStoragePlugin) smgr.getStoragePlugin(m_pluginTypes[i]);

			// Both active and inactive locations are purged.
			LocationStatusType[] filter = { LocationStatusType.ACTIVE, LocationStatusType.INACTIVE };
			List<StorageLocation> locs = plugin.getAllConfiguredStorageLocations(filter);

			// The list for this type stays empty, so its flag becomes "no" in setParams.
			if ((locs == null) || (locs.size() == 0))
			{
				String msg = "There are no locations configured for the storage plugin [" + m_pluginTypes[i]
						+ "]! Nothing to purge!";
				m_outputBuffer.append(msg + "\n");
			}
			else
			{
				ArrayList<String> arrList = new ArrayList<String>();
				for (StorageLocation loc : locs)
				{
					String locName = loc.getName();
					info(m_outputBuffer, "Validating location [" + locName + "] ...");
					if (StoragePluginType.AGENT.equals(m_pluginTypes[i]))
					{
						EMCredentialReference authInfo = (EMCredentialReference) loc.getAuthInfo();
					}
					arrList.add(locName);
				}

				// A local array; the field m_locList keeps its value.
				String[] m_locList = arrList.toArray(new String[0]);

				if ((m_locList == null) || (m_locList.length == 0))
				{
					String msg = "There are no locations configured for the storage plugin [" + m_pluginTypes[i]
							+ "]! Nothing to purge!";
					m_outputBuffer.append(msg + "\n");
				}
				else
				{
					addToCorrectLocList(m_pluginTypes[i], m_locList);
				}
			}

		} // end for

		info(m_outputBuffer, "Validation and construction of locations completed.");
	}

	/**
	 * Each call replaces the stored list for that type rather than appending; a type outside the
	 * five is ignored.
	 */
	private void addToCorrectLocList(StoragePluginType pluginType, String[] locList)
	{
		if (StoragePluginType.OMS.equals(pluginType))
		{
			m_omsLocList = locList;
		}
		else if (StoragePluginType.AGENT.equals(pluginType))
		{
			m_agentLocList = locList;
		}
		else if (StoragePluginType.NFS.equals(pluginType))
		{
			m_nfsLocList = locList;
		}
		else if (StoragePluginType.HTTP.equals(pluginType))
		{
			m_httpLocList = locList;
		}
		else if (StoragePluginType.EXTAGENT.equals(pluginType))
		{
			m_extagentLocList = locList;
		}
	}

	/**
	 * The job parameters always appear in the same order, five flags followed by five lists.
	 */
	private void setParams(CommandManager manager) throws Exception
	{
		final Parameter[] params = new Parameter[10];
		// A flag is "yes" only when its list is non-empty; for example, m_nfsLocList = {"a", "b"}
		// gives doPurgeNFS = "yes" and purgeNFSLocationList = {"a", "b"}.
		params[0] = new Parameter(OMS_DO_PARAM, (m_omsLocList.length > 0? "yes" : "no"));
		params[1] = new Parameter(AGENT_DO_PARAM, (m_agentLocList.length > 0? "yes" : "no"));
		params[2] = new Parameter(NFS_DO_PARAM, (m_nfsLocList.length > 0? "yes" : "no"));
		params[3] = new Parameter(HTTP_DO_PARAM, (m_httpLocList.length > 0? "yes" : "no"));
		params[4] = new Parameter(EXTAGENT_DO_PARAM, (m_extagentLocList.length > 0? "yes" : "no"));

		params[5] = new Parameter(OMS_LOC_LIST_PARAM, m_omsLocList);

		params[6] = new Parameter(AGENT_LOC_LIST_PARAM, m_agentLocList);

		params[7] = new Parameter(NFS_LOC_LIST_PARAM, m_nfsLocList);

		params[8] = new Parameter(HTTP_LOC_LIST_PARAM, m_httpLocList);

		params[9] = new Parameter(EXTAGENT_LOC_LIST_PARAM, m_extagentLocList);

		manager.addJobParams(params);
	}
	
	
	/**
	 * Checks every name instead of stopping at the first failure, so the output lists all missing
	 * locations at once.
	 */
	private boolean isValidLocationList(StoragePluginType pluginType, String[] locList) throws StorageException
	{
		boolean isValid = true;

		StorageManager smgr = STRG_MGR_FACTORY.getStorageManager();
		StoragePlugin plugin = smgr.getStoragePlugin(pluginType);

		for (int i = 0; i < locList.length; i++)
		{
			try
			{
				// A lookup that throws is treated the same as a null result: the name counts as
				// not found.
				StorageLocation loc = plugin.getStorageLocation(locList[i]);
				
				if (loc == null)
				{
					isValid = false;
					String msg = "Location [" + locList[i] + "] not found for storage plugin [" + pluginType + "]!";
					m_outputBuffer.append(msg + "\n");
				}
			}
			catch (Exception e)
			{
				isValid = false;
				String msg = "Location [" + locList[i] + "] not found for storage plugin [" + pluginType + "]!";
				m_outputBuffer.append(msg + "\n");
			}

		}
		
		return isValid;
	}

	/**
	 * Returns {3, 22} for invalid locations, {3, 21} for any other failure, and {5, 0} when the
	 * parameters were added.
	 */
	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public int[] executeSwlibCommand(final String commandName, final HashMap commandParameters,
			final CommandManager manager, final ProvisionContext context)
	{
		try
		{
			validateInputParameters(commandParameters, manager);
			constructOutputParameters();

		}
		catch (final IllegalArgumentException e)
		{
			return new int[] { 3, 22 };

		}
		catch (final Exception e)
		{
			error(m_outputBuffer, "Error validating parameters for purge, error=" + e.getMessage(), e);
			return new int[] { 3, 21 };
		}

		try
		{
			// Runs only after both earlier steps succeeded, so the per-type lists are final here.
			setParams(manager);
		}
		catch (final Exception e)
		{
			error(m_outputBuffer, "Error setting parameters for purge, error=" + e.getMessage(), e);
			return new int[] { 3, 21 };
		}

		return new int[] { 5, 0 };
	}
}
