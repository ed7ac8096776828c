/*
 * Copies selected job variables into a map, then uses them for two steps in a fixed order:
 * removing the work directory from each standby host, then polling the primary's Data Guard
 * metric. Polling continues until the standbys in question show no error or the retries run out.
 * m_inputParams is filled once by execute and read by both steps, so fetchInputParams must run
 * first. Because cleanup runs first, directories are removed even if the status check later fails
 * the step, while a cleanup error ends the step before any status check.
 */
package oracle.sysman.db.provisioning.model.dataguard.dp;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.dataguard.EnableDgPdbConstants;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * Procedure DP that cleans up the standby work directories and verifies the
 * Data Guard status after enabling Data Guard for a pluggable database.
 * 
 */

public class EnableDgPdbVerify extends DBConfigDpFunction
{
  private ExecutionContext ctx                  = null;
  
  /**
   * Holds only the keys whose variables had a non-empty value, so a get on a missing key returns
   * null rather than an empty string.
   */
  private Map<String, Object>     m_inputParams     = null;

  private static final Logger s_log  = Logger.getLogger(EnableDgPdbVerify.class);
  private static final String ERROR = "Error";
  /**
   * Name of the metric that is forced to re-evaluate on the primary before its Data Guard values
   * are read.
   */
  private static final String RESPONSE_METRIC = "Response";  

  public Object execute(ExecutionContext executionContext, Object[] object) throws ProcedureException 
  {
    ctx = executionContext;
    ExecutionData data = ctx.getExecutionData();
    
    if (data == null)
      return null;
     
    // Must come before both steps below, which read m_inputParams and would fail on a null map.
    m_inputParams = fetchInputParams(data);
    
    deleteStandbyHostWorkDirectory(data);
    
    validateDataguardStatus();
    return null; 
  }
  

  /**
   * Builds a fresh map from seven job variables; the blank line only formats the job log.
   */
  private Map<String, Object> fetchInputParams(ExecutionData data)
  {
    writeNewLineToJobLog(ctx);
    final Map<String, Object> inputParams = new HashMap<String, Object>();
    
    //Add the common Input Parameters to the Map
    setValueToInputParam(data, inputParams, EnableDgPdbConstants.PRIMARY_CDB_TARGET_NAME);
    setValueToInputParam(data, inputParams, EnableDgPdbConstants.PRIMARY_CDB_TARGET_TYPE);
    setValueToInputParam(data, inputParams, EnableDgPdbConstants.PDB_TARGET_NAME);
    setValueToInputParam(data, inputParams, EnableDgPdbConstants.STANDBY_CDB_TARGET);
    setValueToInputParam(data, inputParams, EnableDgPdbConstants.STANDBY_CDB_TYPE);
    setValueToInputParam(data, inputParams, EnableDgPdbConstants.WORK_DIR);
    setValueToInputParam(data, inputParams, EnableDgPdbConstants.STANDBY_HOST_CRED);
    
    return inputParams;
  }
  
  private void setValueToInputParam(final ExecutionData data, Map<String, Object> inputParams, final String key)
  {
    
    final String value = getVariableValueAsString(data, key); 
    // Null and empty values are dropped rather than stored, which is why the later checks test for
    // null or empty.
    if(isNullOrEmpty(value))
      return;
    
    inputParams.put(key, value);
  }

  /**
   * A standby counts as out of sync when its value in the map from getDataGuardMetricValues
   * contains the text Error, and null values never count. When STANDBY_CDB_TARGET and
   * STANDBY_CDB_TYPE are both set, only the entry whose key equals that target's DBName property,
   * ignoring case, is considered; otherwise any entry can count.
   */
  private void validateDataguardStatus() throws ProcedureException
  {
    writeDebugMsgToJobLog(ctx,EnableDgPdbConstants.LINE_START+"Check Data Guard Status"+EnableDgPdbConstants.LINE_END);
    
    final String primaryDbName = (String) m_inputParams.get(EnableDgPdbConstants.PRIMARY_CDB_TARGET_NAME);
    final String primaryDbType = (String) m_inputParams.get(EnableDgPdbConstants.PRIMARY_CDB_TARGET_TYPE);
    final String singleStandbyName = (String) m_inputParams.get(EnableDgPdbConstants.STANDBY_CDB_TARGET);
    final String singleStandbyType = (String) m_inputParams.get(EnableDgPdbConstants.STANDBY_CDB_TYPE);
    String singleStandbyUnqName = null;
	// With five re-evaluations and a three-minute sleep, the loop checks at most six times and
	// waits at most 15 minutes. Each of the first five failing checks raises the counter and
	// sleeps, and the sixth failing check finds the counter at 5 and breaks.
	final int noOfReEvaluations = 5;
	final int sleepTime = 3*60*1000; //3 mins
    writeDebugMsgToJobLog(ctx, "\nData Guard Status: ");
    
    //Force Reevaluate the response metric
    try
    {
      // Forced once, before polling starts; a SQL failure here ends the step without reading any
      // status.
      StandbyTargetService.reevaluateMetric((OracleConnection)ctx.getContextConnection(),
          RESPONSE_METRIC, 
          primaryDbName, 
          primaryDbType,
          true);
    }
    catch(SQLException e)
    {
      String errMsg = "Error evaluating response metric for Data Guard synchronization: "+e.getLocalizedMessage();
      s_log.severe(errMsg, e);
      writeErrMsgToJobLog(ctx,errMsg);
      throw new ProcedureException(errMsg, e);
    }
    
	List<String> outOfSyncStandbys = null;
    Map<String, String> stdbySyncStatusMap = null;
	int noOfReevaluationAttempts = 0;
	boolean retry = true;
    
	while(retry)
	{
		// A new list on each pass, so only the latest check decides whether to retry and which
		// names the final error lists.
		outOfSyncStandbys = new ArrayList<String>();
		//Check if Data Guard is out of sync
		try
		{
		  stdbySyncStatusMap = StandbyUtil.getDataGuardMetricValues(primaryDbName, primaryDbType, ctx.getContextConnection());
		}
		catch (SQLException e)
		{
			String errorMsg = "Error while checking Data Guard status of standby databases: "+e.getLocalizedMessage();
			s_log.severe(errorMsg, e);
			writeErrMsgToJobLog(ctx,e.getLocalizedMessage());
			throw new ProcedureException(errorMsg, e);
		}
		
		// The target lookup repeats on every pass, and a lookup failure ends the step at once.
		if(!DbProvCommonUtil.isNullOrEmpty(singleStandbyName) && !DbProvCommonUtil.isNullOrEmpty(singleStandbyType) )
		{
			TargetInstance standbyCdbTargetInst = null;
			try
			{
	        	standbyCdbTargetInst = TargetManager.getInstance().getTargetInstance(singleStandbyName,
	        																		 	singleStandbyType);
			}  
			catch(TargetException e)
			{
				String errorMsg = "Error while getting standby database target instance: "+e.getLocalizedMessage();
				s_log.severe(errorMsg, e);
				writeErrMsgToJobLog(ctx,e.getLocalizedMessage());
				throw new ProcedureException(errorMsg, e);
			}

			singleStandbyUnqName = standbyCdbTargetInst.getProperty("DBName");
		}
		
		for (Map.Entry<String, String> standbyCdbs: stdbySyncStatusMap.entrySet())
		{
			if(DbProvCommonUtil.isNullOrEmpty(singleStandbyUnqName))
			{
				if(standbyCdbs.getValue() != null && standbyCdbs.getValue().contains(ERROR))
				  outOfSyncStandbys.add(standbyCdbs.getKey());
			}
			else
			{
				// The break stops at the first match, so this branch adds at most one name.
				if((singleStandbyUnqName).equalsIgnoreCase(standbyCdbs.getKey()) && standbyCdbs.getValue() != null && standbyCdbs.getValue().contains(ERROR) )
				{
					outOfSyncStandbys.add(standbyCdbs.getKey());
					break;
				}
			}
		}
		
		if(outOfSyncStandbys.isEmpty() == false)
		{
			if(noOfReevaluationAttempts == noOfReEvaluations)
			  break;
			
			noOfReevaluationAttempts++;
			//At this point the available status of the data guard may be old and not updated yet.
			writeDebugMsgToJobLog(ctx, "Checking the metric collection status again as the Data Guard status appears to be out of sync...");
			writeDebugMsgToJobLog(ctx, "Attempt # "+noOfReevaluationAttempts);
			writeNewLineToJobLog(ctx);
			try {
				// An interrupt is logged, the interrupt flag is restored and the step stops.
				Thread.sleep(sleepTime);
			} catch (InterruptedException e) {
				s_log.warning("Exception while re-evaluating standby metric collection: "+e.getLocalizedMessage(), e);
				Thread.currentThread().interrupt();
				throw new ProcedureException("Interrupted while re-evaluating standby metric collection", e);
			}
		}
		else
		  break;
	}
    
    //Print the status of data guard to the job log.
    if(stdbySyncStatusMap != null && !stdbySyncStatusMap.isEmpty())
    {
      for (Map.Entry<String, String> standbyCdbs: stdbySyncStatusMap.entrySet())
        writeDebugMsgToJobLog(ctx, standbyCdbs.getKey()+": "+standbyCdbs.getValue());
    }
    
    // Every status from the last read has been logged by now, so the job log shows the in-sync
    // standbys too before the step fails with the names still in error.
    if(!outOfSyncStandbys.isEmpty())
    {
      String errorMsg = "Review the Data Guard status of the following standby databases: "+outOfSyncStandbys.toString();
      writeErrMsgToJobLog(ctx,errorMsg);
      throw new ProcedureException(errorMsg);
    }
  }

  /**
   * Appends the reference-CDB list to the standby-CDB list; a standby that is in both appears
   * twice and is processed twice by the cleanup.
   */
  private List<Target> fetchStandbyDatabases(ExecutionData data) throws ProcedureException
  {


    final TargetList standbydbRefTarget = getTargetList(EnableDgPdbConstants.STANDBY_REF_CDB_TARGETLIST, data);
    final TargetList standbyCdbsbTargetsList = getTargetList(EnableDgPdbConstants.STANDBY_CDB_TARGETLIST, data);

    final List<Target> standbydbRefTargetList = standbydbRefTarget.getValues();
    final List<Target> standbyCdbsTargets = standbyCdbsbTargetsList.getValues();
    standbyCdbsTargets.addAll(standbydbRefTargetList);

    return standbyCdbsTargets;
  }

  /**
   * For each standby, finds its host through the target instance and resolves a host credential,
   * then removes the work directory on that host. A lookup or credential failure on any standby
   * ends the step, so the hosts that come after it keep their directories.
   */
  private void deleteStandbyHostWorkDirectory(ExecutionData data) throws ProcedureException
  {
    writeDebugMsgToJobLog(ctx,EnableDgPdbConstants.LINE_START+"Perform Cleanup"+EnableDgPdbConstants.LINE_END);    
    // A one-element array because deleteRemoteHostDirectory takes an array of paths; the same path
    // is removed on every host.
    final String[] standbyWorkDir = { (String) m_inputParams.get(EnableDgPdbConstants.WORK_DIR) };
    TargetInstance standbyTargetInst = null;
    String standbyCdbName = null;
    String standbyCdbType = null;
    String hostName = null;
    EMCredentialReference standbyHostCredRef = null;

    writeDebugMsgToJobLog(ctx, "\nRemoving the temporary work directories from standby database hosts...");

    //Fetch the list of standby databases
    final List<Target> standbysTargets = fetchStandbyDatabases(data);

    for (Target standbycdb : standbysTargets)
    {
      try
      {
    	  standbyCdbName = standbycdb.getName();
          standbyCdbType = standbycdb.getType();
       
          standbyTargetInst = TargetManager.getInstance().getTargetInstance(standbyCdbName,
    																				standbyCdbType);
          hostName = standbyTargetInst.getHost();
          // The named host credential from STANDBY_HOST_CRED; without one the host's preferred
          // credentials are used.
          standbyHostCredRef = getHostCredentialReference((String) m_inputParams.get
        		                                   (EnableDgPdbConstants.STANDBY_HOST_CRED), hostName);
      }
      catch (TargetException |SQLException |EMCredentialException e) 
      {
        String errorMsg = "Error while fetching standby CDB target instance: "+ e.getLocalizedMessage();
        s_log.severe(errorMsg, e);
        writeErrMsgToJobLog(ctx,e.getLocalizedMessage());
        throw new ProcedureException(errorMsg, e);
      }

      // Called outside the try, so its exceptions are not turned into the message above; it runs
      // only after the host and credential were resolved for this standby.
      ConfigUtil.deleteRemoteHostDirectory(hostName, "host",
    		  							standbyHostCredRef,
    		  							standbyWorkDir);
    }

    writeDebugMsgToJobLog(ctx, "\nCleanup operation complete.");
    writeNewLineToJobLog(ctx);
    
  }
  /**
   * Returns null when the list name is null or empty or there is no execution data; otherwise it
   * returns whatever the execution data holds under that name.
   */
  public TargetList getTargetList(String targetListName, ExecutionData data)
  {
    TargetList tgtList = null;
    if(!DbProvCommonUtil.isNullOrEmpty(targetListName) && data != null)
      tgtList = data.getTargetList(targetListName);
      
    return tgtList;
  }
  
}
