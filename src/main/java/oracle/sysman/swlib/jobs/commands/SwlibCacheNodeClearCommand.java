package oracle.sysman.swlib.jobs.commands;

import java.util.HashMap;

import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.swlib.impl.storage.cache.AgentCacheNode;
import oracle.sysman.swlib.impl.storage.cache.CacheManagerFactory;
import oracle.sysman.swlib.impl.storage.cache.CacheManagerImpl;
import oracle.sysman.swlib.impl.storage.cache.CacheNode;

/**
 * Job step that clears one cache node. It reads the node id from the cacheNodeId parameter and
 * returns a pair of status codes: {5, 0} on success, {4, 21} when the clear reports an error, {3,
 * 21} or {3, 22} when it fails with an exception.
 */
public class SwlibCacheNodeClearCommand extends AbstractSwlibCommand 
   implements LongRunningCommand
{
   /*
    * Parameters
    */
   private static final String CACHE_NODE_ID_PARAM = "cacheNodeId";

   /*
    * Parameter values
    */
   private Long                m_cacheNodeId;

   /**
    * Validate input parameters
    *
    * @param commandParameters
    *                the map of input parameters
    * @param manager
    *                the command manager
    * @throws Exception
    */
   private void validateInputParameters(HashMap commandParameters,
         CommandManager manager) throws Exception
   {
      // If the parameter is absent and this comes back null, the trim below throws
      // NullPointerException, which is reported through the generic {3, 21} path.
      String strId = getStringParamNullVal(commandParameters,
            CACHE_NODE_ID_PARAM, m_outputBuffer);

      // determine cache node to be cleared
      m_cacheNodeId = new Long(strId.trim());
   }

   /**
    * Clears a cache node.
    * 
    * @param manager
    *                the command manager
    * @return error was detected or not
    * 
    * @throws Exception
    */
   private boolean doClear(CommandManager manager) throws Exception
   {
      // Stays false unless the cache manager reports an error. Its value is passed through
      // unchanged as the return value.
      boolean error = false;

      // The cast assumes the factory returns a CacheManagerImpl, since doClear is called on that
      // type. Any other manager makes this throw ClassCastException.
      CacheManagerImpl cacheMgr = (CacheManagerImpl) CacheManagerFactory
            .getInstance().getCacheManager();
      // Any node that is not an AgentCacheNode fails the cast below with ClassCastException. That
      // exception reaches the caller and becomes {3, 21}.
      CacheNode cacheNode = cacheMgr.getCacheNode(m_cacheNodeId);

      // the cache node is handled as an agent cache node
      AgentCacheNode agtCacheNode = (AgentCacheNode) cacheNode;

      info(m_outputBuffer, "clear running on " + cacheNode.getName());

      // perform the clear operation
      StringBuffer out = new StringBuffer();
      // Returns true when errors were detected. The text in out is logged whether the clear
      // succeeded or failed.
      error = cacheMgr.doClear(agtCacheNode, out);
      info(m_outputBuffer, out.toString());

      return error;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * oracle.sysman.swlib.jobs.commands.AbstractSwlibCommand#executeSwlibCommand
    * (java.lang.String, java.util.HashMap,
    * oracle.sysman.emSDK.job.CommandManager,
    * oracle.sysman.emSDK.swlib.context.ProvisionContext)
    */
   @Override
   public int[] executeSwlibCommand(String commandName,
         HashMap commandParameters, CommandManager manager,
         ProvisionContext context)
   {
      // validate input parameters
      try
      {
         info(m_outputBuffer, "Validating input parameters ...");
         validateInputParameters(commandParameters, manager);
      }
      catch (IllegalArgumentException e)
      {
         // A non-numeric id makes new Long throw NumberFormatException, which is an
         // IllegalArgumentException. It lands here and returns {3, 22} without logging anything.
         return new int[]
         { 3, 22 };
      }
      catch (Exception e)
      {
         error(m_outputBuffer,
               "Error validating parameters for cache node clear, error="
                     + e.getMessage(), e);
         return new int[]
         { 3, 21 };
      }

      // process clear request
      try
      {
         info(m_outputBuffer, "Processing clear request for ["
               + m_cacheNodeId + "] ...\n");
         // An error reported by the manager maps to {4, 21}. An exception thrown during the clear
         // maps to {3, 21} instead.
         boolean errors = doClear(manager);
         if (errors)
         {
            error(m_outputBuffer, "Error while clearing cache node ["
                  + m_cacheNodeId + "]");
            return new int[]
            { 4, 21 };
         }
      }
      catch (Exception e)
      {
         error(m_outputBuffer, "Error while clearing cache node ["
               + m_cacheNodeId + "], error=" + e.getMessage(), e);
         return new int[]
         { 3, 21 };
      }

      return new int[]
      { 5, 0 };
   }
}
