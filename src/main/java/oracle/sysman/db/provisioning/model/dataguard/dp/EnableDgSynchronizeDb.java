package oracle.sysman.db.provisioning.model.dataguard.dp;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;

public class EnableDgSynchronizeDb extends DBConfigDpFunction
{
  private ExecutionContext ctx = null;
  private Object[] arguments;
  private String stdbyDbTgtName = null;
  private String stdbyDbTgtType = null;
  private static final Logger s_log = Logger.getLogger(EnableDgSynchronizeDb.class);

  public Object execute(ExecutionContext executionContext, Object[] params) throws ProcedureException
  {
    // Stored in fields because readParams and the synchronize step read them instead of taking
    // parameters, so an instance keeps the state of its latest call.
    ctx = executionContext;
    arguments = params;
    ExecutionData data = ctx.getExecutionData();
    /*
     * Read parameters.
     */
    readParams();
    /*
     * Fetch the standby database targets user input.
     */
    Map<String, Object> inputParams = fetchInputParams(data);
    /*
     * Synchronize the standby database with primary.
     */
    synchronizeStandbyDatabase(inputParams);
    // The step has no result value; failures surface only as ProcedureException or job log
    // entries.
    return null;
  }

  /**
   * Fetches the input parameters.
   * 
   * @param data
   *          The ExecutionData object.
   * @return A map containing the input parameters with keys as param names.
   */
  private Map<String, Object> fetchInputParams(ExecutionData data)
  {
    Map<String, Object> inputParams = new HashMap<String, Object>();
    
    // PDB_TARGET_NAME is collected here but synchronizeStandbyDatabase never reads it.
    setValueToInputParam(data, inputParams, "PRIMARY_CDB_TARGET_NAME");
    setValueToInputParam(data, inputParams, "PRIMARY_CDB_TARGET_TYPE");
    setValueToInputParam(data, inputParams, "PDB_TARGET_NAME");
    setValueToInputParam(data, inputParams, "STANDBY_CDB_CRED");

    return inputParams;
  }
  
  /**
   * Sets the variable value to input params.
   * 
   * @param data
   *          The ExecutionData object.
   * 
   * @param inputParams
   *          The HashMap of input params.
   * 
   * @param key
   *          The variable whose value has to put to inputParams.
   */
  private void setValueToInputParam(ExecutionData data, Map<String, Object> inputParams, String key)
  {
    String value = getVariableValueAsString(data, key);
    // Blank or whitespace-only values are never put in the map, so a later get of that key returns
    // null rather than an empty string.
    if (isNullOrEmpty(value))
      return;
    inputParams.put(key, value);
  }


  /**
   * This method reads the input parameters sent by job list and sets the same in local variables.
   */
  private void readParams()
  {
    writeDebugMsgToJobLog(ctx, "\n\t===========   Reading the input parameters   ===========\n");
    int index = 0;

    // Arguments are positional: index 0 is the standby target name and index 1 its type; a shorter
    // array throws ArrayIndexOutOfBoundsException and a non-String element a ClassCastException.
    stdbyDbTgtName = (String) arguments[index++];
    writeDebugMsgToJobLog(ctx, "\n\t Target Name: " + stdbyDbTgtName);
    stdbyDbTgtType = (String) arguments[index++];
    writeDebugMsgToJobLog(ctx, "\n\t Target Type: " + stdbyDbTgtType);

  }
  
  /**
   * Checks if the input value is null or empty.
   * 
   * @param value
   *          The value to be checked.
   * @return true if the input value is null or empty, false else.
   */
  @Override
  public boolean isNullOrEmpty(String value)
  {
    // Whitespace counts as empty, so " " is treated the same as null.
    if (value == null || value.trim().equals("")){
    	return true;
    }else {
    	return false;
    }
    
  }
  
  
  /**
   * Synchronizes the standby database with primary.
   * 
   * @param inputParams
   *          - Map containing entered user input.
   * @throws ProcedureException
   */
  private void synchronizeStandbyDatabase(Map<String, Object> inputParams) throws ProcedureException
  {
    writeDebugMsgToJobLog(ctx,
        "\n\t===========   Synchronizing the standby database with primary   ===========\n");


    EMCredentialReference standbyCdbCredRef = null;
    /*
     * Create credential reference for standby database.
     */
    try
    {
    	// The standby credential is resolved against the standby target from the job arguments,
    	// not the primary, and uses the "DBCredsSYSDBA" credential set.
    	standbyCdbCredRef = getCredentialReference((String) inputParams
      			.get("STANDBY_CDB_CRED"), stdbyDbTgtName, stdbyDbTgtType, "DBCredsSYSDBA");
    } catch (EMCredentialException  | SQLException e)
    {
      String errorMsg = "Error while getting standby database credentials: " + e.getLocalizedMessage();
      s_log.severe(errorMsg, e);
      writeErrMsgToJobLog(ctx, e.getLocalizedMessage());
      // Unlike a synchronize failure, a credential failure aborts the step, since synchronizing
      // cannot proceed without the SYSDBA reference.
      throw new ProcedureException(errorMsg, e);
    }

      /*
       * Synchronize the standby with primary.
       */
      ResourceBundle dgResourceBundle = NLSUtil.getBundle(DGMsg.class.getName(), null);
      try
      {
        // The primary name and type come from the map and may be null if the job variables were
        // blank.
        StandbyUtil.synchronizeStandby(stdbyDbTgtName, stdbyDbTgtType, (String) inputParams.get("PRIMARY_CDB_TARGET_NAME"),
            (String) inputParams.get("PRIMARY_CDB_TARGET_TYPE"), standbyCdbCredRef, null, ctx, dgResourceBundle);
      } catch (VxxStandbyException e)
      {
        // A VxxStandbyException is logged and written to the job log but not rethrown, so the step
        // still completes and the job goes on even if the standby has not caught up.
        String errorMsg = "Standby database is taking longer to synchronize with primary database: " + e.getLocalizedMessage();
        s_log.severe(errorMsg, e);
        writeErrMsgToJobLog(ctx, e.getLocalizedMessage());
      }
  }

 
}
