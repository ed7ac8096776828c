/*
 * Refreshes the stored statistics of Software Library locations and cache nodes, then asks the
 * repository to collect the library metrics. executeSwlibCommand first gets the repository
 * connection and checks whether writeable storage is configured. If that check throws, it returns
 * { 3, 21 } at once. If storage is not configured, it returns { 5, 0 } having done nothing.
 * Otherwise the optional pluginType picks the OMS pass, the AGENT pass, or both plus every cache
 * node. Each pass commits on the one shared connection, and the metric trigger always runs last.
 */
package oracle.sysman.swlib.jobs.commands;

import java.sql.Connection;
import java.util.HashMap;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.LocationStatusType;
import oracle.sysman.emSDK.swlib.storage.StorageLocation;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.StoragePlugin;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.swlib.util.LocalizedException;
import oracle.sysman.swlib.impl.storage.cache.AgentCacheNode;
import oracle.sysman.swlib.impl.storage.cache.CacheManagerFactory;
import oracle.sysman.swlib.impl.storage.cache.CacheManagerImpl;
import oracle.sysman.swlib.impl.storage.cache.CacheNode;
import oracle.sysman.swlib.spi.storage.AbstractStorageLocation;
import oracle.sysman.swlib.spi.storage.AbstractStoragePlugin;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * 
 * 
 * A job command whose purpose is to support refreshing statistics of
 * shared locations
 * 
 */
public class SwlibRefreshLocationStats extends AbstractSwlibCommand implements
		LongRunningCommand
{

	/**
	 * Optional input parameter: pluginType (OMS or AGENT); if absent, all
	 * locations and cache nodes are refreshed.
	 * 
	 * @return if success returns { 5, 0 }, for failure { 3, 21 }
	 */
	@Override
	protected int[] executeSwlibCommand(String commandName,
			HashMap commandParameters, CommandManager manager,
			ProvisionContext context) throws LocalizedException
	{
		// Starts as success. Each failing step replaces it with { 3, 21 } and no later step sets
		// it back, so one failure fails the job even though the remaining steps still run.
		int[] result = { 5, 0 };
		boolean configured = false;
		StorageManager smgr = null;
		StoragePlugin sp = null;
		AbstractStoragePlugin asp = null;
		Connection conn = null;
		// Inactive locations are selected along with active ones, so their statistics are
		// refreshed too.
		LocationStatusType[] statusList =
		{ LocationStatusType.ACTIVE, LocationStatusType.INACTIVE };
		List<? extends StorageLocation> locs = null;
		String pluginType = null;

		// get the pluginType parameter as a String
		try
		{
			if (null != commandParameters)
			{
				// The value is matched case-sensitively against the plugin type strings. For
				// example "agent" matches neither OMS nor AGENT and is not null, so all three
				// refresh passes are skipped and only the metric trigger runs.
				pluginType = (String) commandParameters.get("pluginType");
			}
			// Sets the job's context on ProvisioningRequest before any storage or cache manager is
			// used.
			ProvisioningRequest.setContext(context);
			conn = context.getRepositoryConnection();
			// First check if Software Library is configured
			smgr = StorageManagerFactory.getInstance().getStorageManager();
			// A failure anywhere in this block, including getting the connection, ends the command
			// here with { 3, 21 }.
			configured = smgr.isWriteableStorageConfigured();
		} catch (Throwable e)
		{
			String msg = "Unexpected error while refreshing location statistics, "
					+ "could not get configured status of Software Library. Cause : "
					+ e.getMessage();
			e.printStackTrace();
			error(m_outputBuffer, msg, e);
			result = new int[]
			{ 3, 21 };
			return result;
		}

		// If SWLIB is not configured, this is NoOp.
		if (configured)
		{
			// 1. True if pluginType is NULL or pluginType = OMS
			if (StoragePluginType.OMS.toString().equals(pluginType)
					|| (null == pluginType))
			{
				// 1.1 Refresh shared location statistics.
				try
				{
					sp = smgr.getStoragePlugin(StoragePluginType.OMS);
					// The cast exposes getAllConfiguredStorageLocations. If it throws, the whole
					// OMS pass falls through to the outer catch.
					asp = (AbstractStoragePlugin) sp;
					locs = asp.getAllConfiguredStorageLocations(statusList);

					if (locs != null && locs.size() > 0)
					{
						m_outputBuffer
								.append("List of OMS Shared Location(s) refreshed:\n");

						for (StorageLocation sl : locs)
						{
							// The try is per location, so a failing location is reported and the
							// loop still moves on to the next one.
							try
							{
								((AbstractStorageLocation) sl)
										.refreshLocationStats();
								m_outputBuffer.append(sl.getName() + ": "
										+ "Succeeded\n");
							} catch (Throwable e)
							{
								result = new int[]
								{ 3, 21 };
								String msg = "Unexpected error while refreshing OMS Shared"
										+ " Location "
										+ sl.getName()
										+ " statistics : " + e.getMessage();
								error(m_outputBuffer, msg, e);
							}
						}
					}
					// Commits after the loop, so statistics of locations that succeeded are kept
					// even when others failed.
					conn.commit();
				} catch (Throwable e) // error while refreshing statistics
				{
					result = new int[]
					{ 3, 21 };
					String msg = "Unexpected error while refreshing OMS Shared "
							+ "Location statistics : " + e.getMessage();
					error(m_outputBuffer, msg, e);
				}
			}

			// 2. True if pluginType = NULL or pluginType = AGENT
			if (StoragePluginType.AGENT.toString().equals(pluginType)
					|| (null == pluginType))
			{
				// 2.1 Refresh agent shared location statistics.
				try
				{

					// Same steps as the OMS pass, but for the AGENT plugin. The variables sp, asp
					// and locs are reused.
					sp = smgr.getStoragePlugin(StoragePluginType.AGENT);
					asp = (AbstractStoragePlugin) sp;
					locs = asp.getAllConfiguredStorageLocations(statusList);

					if (locs != null && locs.size() > 0)
					{
						m_outputBuffer
								.append("List of OMS Agent Location(s) refreshed:\n");

						for (StorageLocation sl : locs)
						{
							try
							{
								((AbstractStorageLocation) sl)
										.refreshLocationStats();
								m_outputBuffer.append(sl.getName() + ": "
										+ "Succeeded\n");
							} catch (Throwable e)
							{
								result = new int[]
								{ 3, 21 };
								String msg = "Unexpected error while refreshing OMS "
										+ "Agent Location "
										+ sl.getName()
										+ " statistics : " + e.getMessage();
								error(m_outputBuffer, msg, e);
							}
						}
					}
					conn.commit();
				} catch (Throwable e) // error while refreshing statistics
				{
					result = new int[]
					{ 3, 21 };
					String msg = "Unexpected error while refreshing OMS Agent "
							+ "Location statistics : " + e.getMessage();
					error(m_outputBuffer, msg, e);
				}
			}

			// 3. True if pluginType is NULL
			if (null == pluginType)
			{
				// 3.1 Refresh cache statistics
				try
				{
					CacheManagerImpl cacheMgr = (CacheManagerImpl) CacheManagerFactory
							.getInstance().getCacheManager();
					// This header is written even when there are no cache node ids.
					m_outputBuffer
							.append("List of Cache Nodes refreshed:\n");
					List<Long> cacheNodeIds = cacheMgr.getCacheNodeIds();
					for (Long cnId : cacheNodeIds)
					{
						// The lookup and the cast sit outside the per-node try, so an exception
						// here skips all remaining nodes through the outer catch.
						CacheNode cacheNode = cacheMgr.getCacheNode(cnId);
						AgentCacheNode agtCacheNode = (AgentCacheNode) cacheNode;
						try
						{
							agtCacheNode.refreshLocationStats();
							m_outputBuffer.append(cacheNode.getName() + ": "
									+ "Succeeded\n");
						} catch (Throwable e)
						{
							String msg = "Unexpected error while refreshing "
									+ "cache location " + cacheNode.getName()
									+ " statistics : " + e.getMessage();
							error(m_outputBuffer, msg, e);
							result = new int[]
							{ 3, 21 };
						}
					}
					conn.commit();
				} catch (Throwable e) // error while refreshing cache
										// statistics
				{
					String msg = "Unexpected error while refreshing cache location "
							+ "statistics : " + e.getMessage();
					error(m_outputBuffer, msg, e);
					result = new int[]
					{ 3, 21 };
				}
			}

			// 4. This needs to be done regardless of the pluginType.
			try
			{
				m_outputBuffer.append("Triggering metric collection ... ");
				// Runs whenever storage is configured, whatever the pluginType and whatever
				// earlier passes failed.
				triggerMetric(conn);
				conn.commit();
				m_outputBuffer.append("Succeeded\n");
			} catch (Throwable e)
			{
				result = new int[]
				{ 3, 21 };
				String msg = "Unexpected error while triggering metric collection : "
						+ e.getMessage();
				error(m_outputBuffer, msg, e);
			}
		}
		return result;
	} // execute

	private void triggerMetric(Connection conn) throws Exception
	{
		OracleCallableStatement stmt = null;
		try
		{
			// An anonymous PL/SQL block that calls the mgmt_swlib package procedure.
			String sql = "begin mgmt_swlib.triggerSwlibMetricsColl; end;";
			stmt = (OracleCallableStatement) conn.prepareCall(sql);
			stmt.execute();
		} finally
		{
			// The statement is closed even when execute throws. The exception still reaches the
			// caller's catch, which marks the job { 3, 21 }.
			JDBCUtil.close(stmt);
		}
	}
}
