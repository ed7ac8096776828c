/*
 * Runs a Perl script on a monitored target through the agent client library and keeps the outcome.
 * runPerlScript checks its inputs, gets a client for the target, builds the operation with
 * RemoteOpUtil, runs it with the host credential and wraps status and output in a RemoteOpResults,
 * which getRemoteOpResults returns. Failures reach the caller as a DAOException.
 */
package oracle.sysman.am.br.pojo.dao.remoteop;

import java.sql.Connection;

import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMOperationStatus;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;

public class RemoteOp 
{
   private static final Logger m_logger = Logger.getLogger(RemoteOp.class);
   /**
    * Holds the results of the latest run that got a status back; a run that throws leaves the
    * earlier value in place.
    */
   private RemoteOpResults m_remoteOpResults = null;  
   
   public RemoteOp()
   {
      
   }
   
   public boolean runPerlScript(Connection connection, 
      String targetName, String targetType, EMCredentialReference hostCredRef, String perlScript)
      throws DAOException, IllegalArgumentException
   {
      TMOperationStatus status = null;
      boolean success = false;
      if ( (connection == null) || (targetName == null) || (targetType == null) || (perlScript == null) )
      {
         throw new IllegalArgumentException(
            "Illegal Argument: connection" + connection + "\t" +
            "targetName: " + targetName + "\t" +
            "targetType: " + targetType + "\t" +
            "hostCredRef: " + hostCredRef + "\t" +
            "perlScript: " + perlScript);
      }
      else
      {
         try 
         {
            // The client is looked up by a target ID built from type and name; a null client ends
            // the call with a DAOException.
            TMClient tmClient = TMClientFactory.getTMClient(TargetID.generateID(targetType, targetName));
            if(tmClient==null)
            {
               m_logger.fine ("tmClient is null: targetName:\t" + targetName + "\t" + "targetType:\t" + targetType);
               throw new DAOException("tmClient is null: targetName:\t" + targetName + "\t" + "targetType:\t" + targetType);
            }
            
            TMUserDefinedOperation op = RemoteOpUtil.getTMUserDefinitionOpertaion(perlScript);
            TMOperationOutput opOutput = op.output();
            try
            {
               // The auth scheme comes from the host credential for this target, and the
               // operation's own environment, input and output objects are passed in, so the
               // script output lands in opOutput.
               status = tmClient.performOperation(op,hostCredRef.getTMAuthScheme(targetName,targetType), op.environment(), op.input(), opOutput);
            }
            finally
            {
               // Disposing in finally releases the client even when performOperation throws.
               tmClient.dispose();
            }
            
            m_remoteOpResults = new RemoteOpResults(status, opOutput.getOutput());
            
          	// Only SUCCEEDED returns true; any other status returns false, but its results and
          	// output are still stored.
          	if (TMOperationStatus.SUCCEEDED.equals(status))
            {
         	   success = true;
            }
            return success;
         }
         catch (TMExchangeException e) 
         {
            m_logger.fine(e.getMessage());
            throw new DAOException(e);
         } 
         catch (TMCommException e) 
         {
            m_logger.fine(e.getMessage());
            throw new DAOException(e);
         }
         catch (Exception e)
         {
            m_logger.fine(e.getMessage());
            throw new DAOException(e);
         }
      } 
   }
   
   public RemoteOpResults getRemoteOpResults()
   {
      return m_remoteOpResults;
   }

   public void setRemoteOpResults(RemoteOpResults remoteOpResults)
   {
      m_remoteOpResults = remoteOpResults;
   }
   
}
