package oracle.sysman.swlib.jobs.commands;

import java.util.HashMap;

import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;

/**
 * Prerequisite step for the resync job. It requires cacheNodeId and re-publishes it as a job
 * parameter.
 */
public class SwlibCacheNodeResyncPrereq extends AbstractSwlibCommand
        implements LongRunningCommand
{
   /*
    * Parameters
    */
   private static final String CACHE_NODE_ID_PARAM  = "cacheNodeId";

   /**
    * Neither this constant nor the field below is read anywhere in this class.
    */
   private static final String CN_LIST_PARAM = "cacheNodeList";
   private String []m_cacheNodeList = new String[0];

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
      // A null value means the parameter is missing. It is treated as a failure and reported as
      // {3, 21}.
      m_cacheNode = getStringParamNullVal(commandParameters, CACHE_NODE_ID_PARAM, m_outputBuffer);
      if( m_cacheNode == null )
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
      // The id is forwarded exactly as received. Whether it parses as a number is checked by the
      // command step.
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
         return new int[]
         { 3, 22 };
      }
      catch (Exception e)
      {
         error(m_outputBuffer,
               "Error validating parameters for cache node resynchronize, error="
                     + e.getMessage(), e);
         return new int[]
         { 3, 21 };
      }

      return new int[]
      { 5, 0 };
   }
}
