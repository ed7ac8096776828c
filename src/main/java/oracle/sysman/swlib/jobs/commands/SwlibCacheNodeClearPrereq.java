package oracle.sysman.swlib.jobs.commands;

import java.util.HashMap;

import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;

/**
 * Prerequisite step for the clear job. It checks that cacheNodeId is present and re-adds it as a
 * job parameter, so the later command step can read it.
 */
public class SwlibCacheNodeClearPrereq extends AbstractSwlibCommand 
   implements LongRunningCommand
{
   /*
    * Parameters
    */
   private static final String CACHE_NODE_ID_PARAM = "cacheNodeId";

   /*
    * Parameter values
    */
   private String              m_cacheNode;

   /**
    * Validate parameters
    * 
    * @param commandParameters
    *                the map of input parameters
    * @param manager
    *                the command manager
    * @throws Exception
    */
   private void validateParameters(HashMap commandParameters,
         CommandManager manager) throws Exception
   {
      // A null result means the parameter is missing. That case is turned into a plain Exception,
      // which the caller maps to {3, 21}.
      m_cacheNode = getStringParamNullVal(commandParameters, CACHE_NODE_ID_PARAM, m_outputBuffer);
      if (m_cacheNode == null)
      {
         // no cache node name specified, must be specified
         error(m_outputBuffer, "No cache node was specified");
         throw new Exception();
      }
      else
      {
         info(m_outputBuffer, "Cache node specified: " + m_cacheNode);
      }

      // set any parameters that are validated and used at a later stage
      Parameter[] params;
      params = new Parameter[1];
      // The value is passed on as the unchanged string. Its numeric form is only checked later, by
      // the command step.
      params[0] = new Parameter(CACHE_NODE_ID_PARAM, m_cacheNode);

      // set job parameters
      manager.addJobParams(params);
   }

   @Override
   public int[] executeSwlibCommand(String commandName,
         HashMap commandParameters, CommandManager manager,
         ProvisionContext context)
   {
      try
      {
         // validate cache node configuration parameters
         validateParameters(commandParameters, manager);
      }
      catch (IllegalArgumentException e)
      {
         // Not thrown by the shown validation code. It is kept so that argument errors return {3,
         // 22}, matching the command step.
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

      return new int[]
      { 5, 0 };
   }
}
