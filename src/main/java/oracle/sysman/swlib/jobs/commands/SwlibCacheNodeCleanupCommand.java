/*
 * Runs LRU cleanup on one agent cache node when its used space exceeds a threshold.
 * executeSwlibCommand parses the node ID and request type through validateInputParameters, then
 * calls doLRU. doLRU compares the space used with the cache manager's maximum disk threshold
 * multiplied by the node's maximum bytes. It then either calls doCleanup or, for an out-of-space
 * request, records an LRU_NOT_RUN error.
 */
package oracle.sysman.swlib.jobs.commands;

import java.util.HashMap;

import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.swlib.impl.storage.cache.AgentCacheNode;
import oracle.sysman.swlib.impl.storage.cache.CacheManagerFactory;
import oracle.sysman.swlib.impl.storage.cache.CacheManagerImpl;
import oracle.sysman.swlib.impl.storage.cache.CacheNode;
import oracle.sysman.swlib.impl.storage.cache.CacheNodeErrorType;

/**
 * This class is used to execute LRU on an Agent
 * SwlibCacheNodeCleanupCommand.java
 */
public class SwlibCacheNodeCleanupCommand extends AbstractSwlibCommand implements LongRunningCommand
{

	private static final String CACHE_NODE_ID_PARAM	= "cacheNodeId";
	private static final String TYPE_PARAM = "type";

	private Long m_cacheNodeId;
	private Integer type;
	/**
	 * Type codes: any value other than ROUTINE is logged as an out-of-space run, but only
	 * NOT_ENOUGH_SPACE records LRU_NOT_RUN when cleanup is skipped.
	 */
	private static final Integer ROUTINE = 0;
	private static final Integer NOT_ENOUGH_SPACE = 1;

	
	/**
	 * Both values are trimmed and parsed. A non-numeric value throws NumberFormatException, an
	 * IllegalArgumentException, so the caller returns {3, 22}.
	 */
	private void validateInputParameters(HashMap commandParameters, CommandManager manager) throws Exception
	{
		String strId = getStringParamNullVal(commandParameters, CACHE_NODE_ID_PARAM, m_outputBuffer);
		m_cacheNodeId = new Long(strId.trim());
		String strType = getStringParamNullVal(commandParameters, TYPE_PARAM, m_outputBuffer);
		type = new Integer(strType.trim());
	}
	
	private void doLRU(CommandManager manager) throws Exception
	{
		
		if(type.intValue() == ROUTINE) info(m_outputBuffer, "Running LRU for routine cleansing\n");
		else info(m_outputBuffer, "Running LRU due to cache node out of space\n" );
		
		CacheManagerImpl cacheMgr = (CacheManagerImpl) CacheManagerFactory.getInstance().getCacheManager();
		CacheNode cacheNode = cacheMgr.getCacheNode(m_cacheNodeId);
		// The cast requires an agent cache node; any other kind throws, and the command returns
		// {3, 21}.
		AgentCacheNode agtCacheNode = (AgentCacheNode) cacheNode;
		long maxDiskSpace = agtCacheNode.getMaxDiskBytes();
		long spaceUsed = cacheMgr.determineSpaceUsed(cacheNode);
		info(m_outputBuffer, "Cache node used space (bytes):" +  spaceUsed + "\n");
		info(m_outputBuffer, "Threshold: " + cacheMgr.getMaxDiskThreshold() * maxDiskSpace + "\n" );
		

		boolean doCleanup = false;
		// Cleanup runs only when used space is strictly above the product. For example, if the
		// product is 800, 800 bytes used skips cleanup and 801 runs it.
		if ( spaceUsed > cacheMgr.getMaxDiskThreshold() * maxDiskSpace ) 
		{
			doCleanup = true;
		}
		if(!doCleanup)
		{
			info(m_outputBuffer, "LRU not necessary for " + cacheNode.getName() );
			if(type.intValue() == NOT_ENOUGH_SPACE.intValue())
			{
				cacheMgr.addCacheError(CacheNodeErrorType.LRU_NOT_RUN, cacheNode.getId(), "LRU was attempted on, " + agtCacheNode.getName() + "/" + agtCacheNode.getHostName() + " but did not run. " +
					"The cache node is not past the maximum quota threshold of:" +  (cacheMgr.getMaxDiskThreshold()*maxDiskSpace) );
			}
			return;
		}
		info(m_outputBuffer, "LRU running on " + cacheNode.getName());
		
		// doCleanup writes its report into out, which is then copied to the job output.
		StringBuffer out = new StringBuffer();
		cacheMgr.doCleanup(agtCacheNode, out);
		info(m_outputBuffer, out.toString());
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.swlib.jobs.commands.AbstractSwlibCommand#executeSwlibCommand(java.lang.String, java.util.HashMap, oracle.sysman.emSDK.job.CommandManager, oracle.sysman.emSDK.swlib.context.ProvisionContext)
	 */
	
	@Override
	public int[] executeSwlibCommand(String commandName, HashMap commandParameters, CommandManager manager, ProvisionContext context)
	{
		try
		{
            info( m_outputBuffer, "Validating input parameters ..." );        
			validateInputParameters(commandParameters, manager);
		}
		catch (IllegalArgumentException e)
		{
			return new int[]{3, 22};
		}
		catch (Exception e)
		{
			error(m_outputBuffer, "Error validating parameters for cache node clean, error=" + e.getMessage(), e);
			return new int[]{3, 21};
		}
		
		try
		{
			info( m_outputBuffer, "Processing LRU request for [" + m_cacheNodeId + "] ...\n"  );
			doLRU(manager);
		}
		catch (Exception e)
		{
			error(m_outputBuffer, "Error while cleaning cache node [" + m_cacheNodeId + "], error=" + e.getMessage(), e);
			return new int[]{3, 21};
		}
		
		return new int[]{5, 0};
	}
}
