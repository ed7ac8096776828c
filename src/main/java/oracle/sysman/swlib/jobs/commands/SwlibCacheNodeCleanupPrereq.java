/*
 * Prepares a cache node cleanup job by building the list of node IDs to clean and adding it,
 * together with the type parameter, as job parameters through the CommandManager. With no node ID
 * parameter, every node the cache manager knows is listed; otherwise only the given node is.
 */
package oracle.sysman.swlib.jobs.commands;

import java.util.HashMap;
import java.util.List;

import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.swlib.impl.storage.cache.CacheManagerFactory;
import oracle.sysman.swlib.impl.storage.cache.CacheManagerImpl;

/**
 * Prereq job to do some preparations for swlib cache node cleaning.
 * SwlibCacheNodeCleanupPrereq.java
 */
public class SwlibCacheNodeCleanupPrereq extends AbstractSwlibCommand implements LongRunningCommand
{

	private static final String CACHE_NODE_ID_PARAM	= "cacheNodeId";
	private static final String CN_LIST_PARAM	= "cacheNodeList";
	private static final String TYPE_PARAM = "type";

	/**
	 * Starts empty, so the list parameter is an empty array when the cache manager reports no
	 * nodes.
	 */
	private String[] m_cacheNodeList = new String[0];
	private String m_cacheNode;
	private String m_type;
	
	
	private void validateParameters(HashMap commandParameters, CommandManager manager) throws Exception
	{
		m_cacheNode = getStringParamNullVal(commandParameters, CACHE_NODE_ID_PARAM, m_outputBuffer);
		if(m_cacheNode == null)
		{
			info(m_outputBuffer, "No cache nodes specified. Find all...");
			CacheManagerImpl cacheMgr = (CacheManagerImpl) CacheManagerFactory.getInstance().getCacheManager();
			List<Long> cacheNodeIds = cacheMgr.getCacheNodeIds();
			m_cacheNodeList = new String[cacheNodeIds.size()];
			int i = 0;
			for ( Long id: cacheNodeIds )
			{
				m_cacheNodeList[i++] = id.toString();
				info(m_outputBuffer, "Cleaning cache node id: " + id);
			}
		}
		else
		{
			info(m_outputBuffer, "Cache node specified: " + m_cacheNode);
			m_cacheNodeList = new String[1];
			m_cacheNodeList[0] = m_cacheNode;
		}
		m_type = getStringParamNullVal(commandParameters, TYPE_PARAM, m_outputBuffer);
		
		// Later steps of the job read cacheNodeList and type from these added parameters; type is
		// passed on as received.
		Parameter[] params = new Parameter[2];
		params[0] = new Parameter(CN_LIST_PARAM, m_cacheNodeList);
		params[1] = new Parameter(TYPE_PARAM, m_type);
		manager.addJobParams(params);
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.swlib.jobs.commands.AbstractSwlibCommand#executeSwlibCommand(java.lang.String, java.util.HashMap, oracle.sysman.emSDK.job.CommandManager, oracle.sysman.emSDK.swlib.context.ProvisionContext)
	 */
	
	@Override
	public int[] executeSwlibCommand(String commandName, HashMap commandParameters, CommandManager manager, ProvisionContext context)
	{
		try
		{
			validateParameters(commandParameters, manager);
		}
		catch (IllegalArgumentException e)
		{
			return new int[]{3, 22};
		}
		catch (Exception e)
		{
			error(m_outputBuffer, "Error validating parameters for cache node cleanup, error=" + e.getMessage(), e);
			return new int[]{3, 21};
		}
		
		return new int[]{5, 0};
	}
}
