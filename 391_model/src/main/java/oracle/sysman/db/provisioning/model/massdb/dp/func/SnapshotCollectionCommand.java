/*
 * Decides whether Oracle Home collections can run by checking each Oracle Home in the
 * OracleHomeTargetList target list for promotion into EM, then records the result in job
 * variables. execute sets the provisioning context, reads an optional boolean argument and calls
 * checkTargetPromoteStatus, which writes RUN_HOST_COMMAND and RUN_COLLECTIONS as an opposite pair.
 * execute then reads RUN_COLLECTIONS back, and logs that the collection step will be skipped when
 * it is false but the argument asked for collections.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.util.List;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.core.provcommon.dp.ProvCommonComputeStep;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;

public class SnapshotCollectionCommand extends ProvCommonComputeStep
{
  /**
   * Separator inside each OracleHomeTargetList entry; only the token before the first separator is
   * used as the target name.
   */
  private final static String VAL_SEP = "|";
  
  @Override
  public Object execute(Object[] args) throws ProcedureException
  {
    boolean ctxSet = false;
    try
    {
      DbProvCommonProcedureUtil util = new DbProvCommonProcedureUtil();
      // Records whether this call set up the context, so the finally block clears only a context
      // that this call set.
      ctxSet = util.setProvisioningContext(getConn(), getExecutionContext().getJobOwner());
      writeDebugMsgToJobLog("\nNumber of arguments passed "+args.length);
      boolean runCollectionStep = false;
      // The argument is used only when exactly one is passed, and Boolean.parseBoolean gives true
      // only for "true" in any case, so any other text or argument count leaves runCollectionStep
      // false.
      if(args.length == 1)
      	runCollectionStep = Boolean.parseBoolean((String)args[0]);
      
      checkTargetPromoteStatus();
      
      // Despite the local name, this is the RUN_COLLECTIONS value just written, which is "true"
      // only when no Oracle Home was found unpromoted.
      boolean isTargetPromoted = Boolean.parseBoolean(getVariableValueAsString("RUN_COLLECTIONS"));
      
      
      if(!isTargetPromoted)
      {
      	if(runCollectionStep)
      	{
      		String message = "The Oracle Home Collection step will be skipped. Please run the collections explcitily on Oracle Target Home";
          logMessage(message);
      	}
      }
    }
    catch(Exception e)
    {
      // logError rethrows as ProcedureException, so any failure in this block, including one from
      // checkTargetPromoteStatus, ends the step with an error.
      logError("Error occured while cheking the target status. " + e.getMessage() );
    }
    finally
    {
      if (ctxSet)
      {
            ProvisioningRequest.clearContext();
      }
    }
    return null;
  }
  
  private void checkTargetPromoteStatus() throws ProcedureException
  {
  	writeDebugMsgToJobLog("================================================================\n");
  	writeDebugMsgToJobLog("\t\t Oracle Home Target Details\n");
  	writeDebugMsgToJobLog("================================================================\n");
  	
  	TargetList targetList = getTargetList("OracleHomeTargetList");
  	List oracleHomeList = targetList.getValues();

  	boolean runHostCommand = false;
  	for(int i=0;i < oracleHomeList.size(); i++)
  	{
  		// For an entry such as "A|B", the target name checked is "A".
  		String ohTgtName = oracleHomeList.get(i).toString();
  		List<String> oracleHomeTargetNameList = DbProvCommonUtil.explodeString(ohTgtName, VAL_SEP);
  		try
  		{
  			writeDebugMsgToJobLog("\nChecking if the Target has been added in EM.");
  			writeDebugMsgToJobLog("Oracle home target Details = "+oracleHomeTargetNameList.get(0));
  			boolean isTargetPromoted = FPPUtil.checkTargetPromoteStatus(getConn(), oracleHomeTargetNameList.get(0),"oracle_home");
  			writeDebugMsgToJobLog("\nTarget has been added = "+isTargetPromoted);
  			if(!isTargetPromoted)
  			{
  				runHostCommand = true;
  			}
  		}
  		catch(Exception e)
  		{
  			// A failed check for one home is logged and skipped, so that home does not set
  			// runHostCommand.
  			writeDebugMsgToJobLog("Error occurred while checking for target status" + e.getMessage());
  		}
  	}//end for
  	try
    {
    	// A single unpromoted home is enough to request the host command and turn collections off;
    	// the two flags are written as opposite values.
    	if(runHostCommand)
    	{
    		setVariableValue("RUN_HOST_COMMAND","true");
    		setVariableValue("RUN_COLLECTIONS","false");
    	}
    	else 
    	{
    		setVariableValue("RUN_HOST_COMMAND","false");
    		setVariableValue("RUN_COLLECTIONS","true");
    	}
    }
    catch(Exception e)
    {
    	writeDebugMsgToJobLog("Error occurred while checking for target status" + e.getMessage());
    }
  }
    
  private void logError(String message) throws ProcedureException
  {
    writeErrMsgToJobLog(message);
    throw new ProcedureException(message);
  }
  
  private void logMessage(String message) throws ProcedureException
  {
    writeDebugMsgToJobLog("\n"+message+"\n");
  }

}
