package oracle.sysman.db.restfulapi.fleetmaint;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import javax.ws.rs.Path;
import javax.ws.rs.core.Response;
import oracle.sysman.db.restfulapi.DpUtil;
import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.common.DbRestfulOperationUtil;
import oracle.sysman.db.restfulapi.fleetmaint.types.CleanupOperationData;
import oracle.sysman.emInternalSDK.db.gis.FleetOperationExecuter;
import oracle.sysman.emInternalSDK.db.gis.FleetOperationHelper;
import oracle.sysman.emInternalSDK.db.gis.types.OracleHomeTarget;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * REST resource for fleet maintenance cleanup. Every lookup and procedure submission goes through
 * the repository connection held in m_repConn.
 */
@Path("/emws/db/fleetmaintenance")
public class FleetMaintenanceAPI extends DbAbstractRestAPI
{
  /** Logger for logging messages */
  private static final Logger s_log = Logger.getLogger(FleetMaintenanceAPI.class);

  /** Database connection to the repository */
  private Connection m_repConn = null;

  /**
   * Passed to FleetOperationExecuter.isWindows to pick the platform rules that validate workDir.
   */
  private String aru_id = null;
  private boolean isWindows = false;

  /**
   * Finds the Oracle Homes that can be cleaned up, reports them, and unless reportOnly is "true"
   * submits CleanupOracleHomeTargets procedures for the eligible homes. The method returns early
   * with BAD_REQUEST on circular lineage or a Windows workDir containing '/'. It returns ACCEPTED
   * early when nothing was found or when it only reports.
   */
  private Response cleanupHomes(List<String> dbTargets 
                                  , String targetType 
                                  , CleanupOperationData fleetData
                                  , int lineageLength
                                  , String deployType
                                  , Properties props
                                  , ByteArrayOutputStream os
                                  , PrintStream ps)
  {
 
    Response res = null;
    ArrayList<HashMap> list = new ArrayList<>();
    // The executor is built with the caller's PrintStream, so its output goes to the stream passed
    // in, not the one created further down.
    FleetOperationExecuter opExecutor = new FleetOperationExecuter(new Properties(),m_repConn, ps);
    final StringBuilder responseString = new StringBuilder();
    list = opExecutor.buildLineageTable();
    
    // Index 2 of the lineage table holds the homes found in circular dependencies, keyed by
    // OracleHomeTarget. Any entry there rejects the whole request before eligibility is worked
    // out. A table with fewer than three entries skips this check.
    if(list.size()>=3){
        if(list.get(2)!= null && !list.get(2).isEmpty()){
           HashMap<oracle.sysman.emInternalSDK.db.gis.types.OracleHomeTarget,Integer> circularReferences = list.get(2);
           responseString.append("The following Oracle Homes has circular dependencies in the lineage.");
           circularReferences.forEach((key,value) -> responseString.append("Oracle Home :"+ key.getOhTargetName()));
           res = Response.status(Response.Status.BAD_REQUEST)
                         .entity(responseString.toString())
                         .build();
           return res;
        } 
    }

    // Turns the lineage table into chains of homes, which the eligibility step walks up to
    // lineageLength.
    LinkedList<LinkedList<OracleHomeTarget>> returnVal = opExecutor.ohTargetLineage(list);
    LinkedList<OracleHomeTarget> tmpTgts = null; 
    LinkedList<String> tgts = new LinkedList<String>();
    
    String tgtType = targetType; 
    // From here os and ps refer to a new stream. The parameters passed in are no longer used by
    // this method.
    os = new ByteArrayOutputStream();
    ps = new java.io.PrintStream(os);
    // Boolean.valueOf gives false for null or any text other than "true" in any case.
    boolean forceFlag = Boolean.valueOf(fleetData.getForce()).booleanValue();
    String argTargetType = fleetData.getTargetType();
    final String fppOptions = fleetData.getFppOptions();
    String hostHomeDetails = "";

    // Names of non-home targets are turned into target GUIDs. A name with no match adds nothing to
    // the list. A failed query makes getGuids return null.
    if(!tgtType.equalsIgnoreCase("oracle_home")){
       tgts = getGuids(new LinkedList<String>(dbTargets), tgtType);
    }else if(tgtType.equalsIgnoreCase("oracle_home")){
       tgts = new LinkedList<String>(dbTargets);
    }
    
    // outputs.get(0) holds the eligible homes and outputs.get(1) the ineligible ones.
    LinkedList<LinkedList<OracleHomeTarget>> outputs = opExecutor.getEligibleOracleHomesForCleanup(tgts, returnVal, lineageLength);
    //Separate into 2 lists - EligibleList and NonEligibleList
    LinkedList<OracleHomeTarget> eligibleTargets = outputs.get(0);
    LinkedList<OracleHomeTarget> inEligibleTargets = outputs.get(1);

    // For RAC, eligible homes on a cluster that also holds an ineligible home become ineligible
    HashSet<String> inEligibleCluster = new HashSet<>();
    // This checks the target type from the request body, not the targetType parameter. One
    // ineligible home on a cluster therefore blocks cleanup of every eligible home on the same
    // cluster. A host with no cluster association is never moved.
    if(argTargetType.equalsIgnoreCase("rac_database")){
       for(int i=0;i<inEligibleTargets.size();i++){
          OracleHomeTarget tgt = inEligibleTargets.get(i);
          String targetCluster = getClusterContains(tgt.getHostName());
          if(targetCluster != null && !targetCluster.isEmpty()){
             inEligibleCluster.add(targetCluster);
          }
       }
       LinkedList<OracleHomeTarget> removeList = new LinkedList<>();
       for(int j=0;j<eligibleTargets.size();j++){
          OracleHomeTarget eligibleTgt = eligibleTargets.get(j);
          String eligibleTargetCluster = getClusterContains(eligibleTgt.getHostName());
          if(eligibleTargetCluster != null && !eligibleTargetCluster.isEmpty()){
             if(inEligibleCluster.contains(eligibleTargetCluster)){
               removeList.add(eligibleTgt);
             }
          }
       }
       // Homes are moved only after the scan of eligibleTargets has finished, so that list is not
       // changed while it is being indexed.
       for(int r=0;r<removeList.size();r++){
           OracleHomeTarget removeTgt = removeList.get(r);
           inEligibleTargets.add(removeTgt);
           eligibleTargets.remove(removeTgt);
       }
    }

    // Print eligible and non eligible targets
    for(int k = 0; k < 2; k++){
         if(k==0){
             tmpTgts =  inEligibleTargets;
         }else{
             tmpTgts = eligibleTargets;
         }
         for(int j =0;j<tmpTgts.size();j++){
           responseString.append("\nNo. " + new Integer(j+1).toString());
           responseString.append("\nHost " + tmpTgts.get(j).getHostName());
           responseString.append("\nOracle Home " + tmpTgts.get(j).getPath());
           responseString.append("\nTarget Name " + tmpTgts.get(j).getOhTargetName());
           responseString.append("\nNo. of associated targets " + tmpTgts.get(j).getAssociatedTargetGuid().size());
           responseString.append("\n\n\n");
         }
    }

    // The method stops here only when both lists are empty. Ineligible homes alone still lead on
    // to the reportOnly check.
    if( eligibleTargets == null|| (eligibleTargets != null && eligibleTargets.size()==0 ) ){
       if( inEligibleTargets == null || (inEligibleTargets != null && inEligibleTargets.size()==0)  ) {
           responseString.append("\nNo eligible targets found for cleanup.");
           res = Response.status(Response.Status.ACCEPTED)
                         .entity(responseString.toString())
                         .build();
           return res;
       }
    }

    // A reportOnly value of "true", in any case, returns the listing without submitting anything.
    if(fleetData.getReportOnly() != null && fleetData.getReportOnly().equalsIgnoreCase("true")){
        res = Response.status(Response.Status.ACCEPTED)
                      .entity(responseString.toString())
                      .build();
        return res;
    }

    String workDir = fleetData.getWorkdir();
    // Submission happens only when reportOnly is null or "false". Any other value skips this
    // block, and the method returns the null res.
    if(fleetData.getReportOnly() == null || fleetData.getReportOnly().equalsIgnoreCase("false")){
        isWindows =  FleetOperationExecuter.isWindows(aru_id);
        if(isWindows){
           // On Windows hosts the workDir must use '\' as the separator. Any '/' rejects the
           // request before any procedure is submitted.
           if(workDir.contains("/")){
             res = Response.status(Response.Status.BAD_REQUEST)
                           .entity("Format Incorrect: In case of Windows, give '\\' as directory separator in workDir.")
                           .build();
             return res;
           }
        }
        fleetData.getNormalCredString();  
        fleetData.getPrivCredString();
        FleetOperationHelper helper = null;  
        String targetGuid = null;
        String jobId = null;
        // For database targets, one procedure is submitted per eligible home. Each response
        // replaces res, while responseString keeps growing, so the last response carries the text
        // for all homes. A failure for one home is logged, and the loop goes on to the next.
        if(!tgtType.equalsIgnoreCase("oracle_home")){
            for(int i =0;i<eligibleTargets.size();i++){
                try{
                    ProcedureManager procMgr = ProcedureManagerFactory.instance(m_repConn).getManager();
                    final Procedure createProc = procMgr.getLatestProcedureByName("CleanupOracleHomeTargets");
                    ProcedureConfiguration procConfig = procMgr.createProcedureConfiguration(createProc);
                    ConfigData configData = procConfig.getConfigData();
                    DpUtil.writeScalarVariableValue(configData,"target_list",eligibleTargets.get(i).getOhTargetName(),false);
                    DpUtil.writeScalarVariableValue(configData,"target_type","oracle_home",false);
                    // The same home name is written to both target_list and
                    // ORACLE_HOME_TARGET_LIST.
                    DpUtil.writeScalarVariableValue(configData,"ORACLE_HOME_TARGET_LIST", eligibleTargets.get(i).getOhTargetName(),false);
                    DpUtil.writeScalarVariableValue(configData,"TMP_DIR_LOC",fleetData.getWorkdir(),false);
                    DpUtil.writeScalarVariableValue(configData,"ORACLE_HOME_NORMAL_CRED_NAME", fleetData.getNormalCredString(),false);
                    DpUtil.writeScalarVariableValue(configData,"ORACLE_HOME_ROOT_CRED_NAME",fleetData.getPrivCredString(),false);
                    DpUtil.writeScalarVariableValue(configData,"DEPLOY_TYPE",deployType,false);
                    // Only the software is deleted. Instances and listeners are kept, and
                    // DELETE_ALL stays off.
                    DpUtil.writeScalarVariableValue(configData,"DELETE_INSTANCES", "false",false);
                    DpUtil.writeScalarVariableValue(configData,"DELETE_SOFTWARE","true",false);
                    DpUtil.writeScalarVariableValue(configData,"DELETE_LISTENERS","false",false);
                    DpUtil.writeScalarVariableValue(configData,"DELETE_ALL","false",false);
                    DpUtil.writeScalarVariableValue(configData,"DELETED_HOME_GUID_LIST", eligibleTargets.get(i).getOhGuid(),false);
                    DpUtil.writeScalarVariableValue(configData,"CUSTOM_PRE_SCRIPTS_URN",fleetData.getPreScriptURN(),false);
                    DpUtil.writeScalarVariableValue(configData,"CUSTOM_POST_SCRIPTS_URN",fleetData.getPostScriptURN(),false);
                    DpUtil.writeScalarVariableValue(configData,"RUN_PRE_SCRIPT_AS_ROOT",fleetData.getRunPreScriptAsRoot(),false);
                    DpUtil.writeScalarVariableValue(configData,"RUN_POST_SCRIPT_AS_ROOT",fleetData.getRunPostScriptAsRoot(),false);
                    DpUtil.writeScalarVariableValue(configData,"MAINTENANCE_PURPOSE","CLEANUP_SOFTWARE",false);
                    DpUtil.writeScalarVariableValue(configData,"SOURCE_HOST",eligibleTargets.get(i).getHostName(), false);
                    DpUtil.writeScalarVariableValue(configData,"ORACLE_HOME_TARGET_DETAILS",hostHomeDetails, false);
                    DpUtil.writeScalarVariableValue(configData,"force",String.valueOf(forceFlag),false);
                    
                    // Optional settings are written only when they have a value, so the procedure
                    // keeps its own defaults otherwise.
                    if (!isNullOrEmpty(fleetData.getDispacherLoc())) {
                       DpUtil.writeScalarVariableValue(configData,"DISPATCHER_LOC",fleetData.getDispacherLoc(),false);
                    }
                    if(!isNullOrEmpty(fleetData.getIsRootPreStaged())) {
                      DpUtil.writeScalarVariableValue(configData,"IS_PRE_STAGED",fleetData.getIsRootPreStaged(),false);
                    }

                    // FPP settings are keyed by the GUID of this home.
                    setFPPVariables(configData,eligibleTargets.get(i).getOhGuid(),fppOptions);

                    String guid = procMgr.submitProcedure(procConfig, DbRestfulOperationUtil.getDefaultInstanceName(isNullOrEmpty("") ? "CLEANUP_SOFTWARE_HOMES"+i : ""));
                    ProcedureManagerFactory factory = ProcedureManagerFactory.instance(m_repConn);
                    ProcedureExecutionManager pem = factory.getExecutionManager();
                    List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);
                    // The first execution info of the submission supplies the job GUID used in the
                    // monitoring URL.
                    ProcedureExecutionInfo execInfo = procInfoList.get(0);
                    jobId = execInfo.getGUID();
                    if(jobId != null && !jobId.isEmpty()){
                        String dpExecUrl = getExecutionUrl(jobId);
                        responseString.append(" \n Browser:\n  "+dpExecUrl+"\n");
                        res = Response.status(Response.Status.ACCEPTED)
                                      .entity(responseString.toString())
                                      .build();
                    }
                }catch(Exception e){
                  responseString.append("\n\nERROR: Operation could not be completed.Check OMS logs for details");
                  res = Response.status(Response.Status.BAD_REQUEST)
                                .entity(responseString.toString())
                                .build();
                  s_log.severe(e.getMessage());
                }
            }
        }else if(tgtType.equalsIgnoreCase("oracle_home") && eligibleTargets.size() > 0){
            String homes = "";
            String host = "";
            String homeGuids = "";
            Connection connRac = null;
            try{
              for(int i=0;i<eligibleTargets.size();i++){
                OracleHomeTarget tempTgt = eligibleTargets.get(i);
                if(homes.equals("")){
                   homes = tempTgt.getOhTargetName();
                   homeGuids = tempTgt.getOhGuid();
                }else{
                   homes = homes + "," + tempTgt.getOhTargetName();
                   homeGuids = homeGuids + ","+ tempTgt.getOhGuid();
                }
                // SOURCE_HOST ends up as the host of the last home in the list.
                host =  tempTgt.getHostName();
              }
            }catch(Exception e){
                responseString.append("\n\nERROR: Operation could not be completed.Check OMS logs for details");
                res = Response.status(Response.Status.BAD_REQUEST)
                              .entity(responseString.toString())
                              .build();
                s_log.severe(e.getMessage());
            }

            try{
                ProcedureManager procMgr = ProcedureManagerFactory.instance(m_repConn).getManager();
                final Procedure createProc = procMgr.getLatestProcedureByName("CleanupOracleHomeTargets");
                ProcedureConfiguration procConfig = procMgr.createProcedureConfiguration(createProc);
                ConfigData configData = procConfig.getConfigData();
                DpUtil.writeScalarVariableValue(configData,"ORACLE_HOME_TARGET_LIST", homes,false);
                DpUtil.writeScalarVariableValue(configData,"TMP_DIR_LOC",fleetData.getWorkdir(),false);
                DpUtil.writeScalarVariableValue(configData,"ORACLE_HOME_NORMAL_CRED_NAME", fleetData.getNormalCredString(),false);
                DpUtil.writeScalarVariableValue(configData,"ORACLE_HOME_ROOT_CRED_NAME",fleetData.getPrivCredString(),false);
                DpUtil.writeScalarVariableValue(configData,"DEPLOY_TYPE",deployType,false);
                DpUtil.writeScalarVariableValue(configData,"DELETE_INSTANCES", "false",false);
                DpUtil.writeScalarVariableValue(configData,"DELETE_SOFTWARE","true",false);
                DpUtil.writeScalarVariableValue(configData,"DELETE_LISTENERS","false",false);
                DpUtil.writeScalarVariableValue(configData,"DELETE_ALL","false",false);
                DpUtil.writeScalarVariableValue(configData,"DELETED_HOME_GUID_LIST", homeGuids,false);
                DpUtil.writeScalarVariableValue(configData,"CUSTOM_PRE_SCRIPTS_URN",fleetData.getPreScriptURN(),false);
                DpUtil.writeScalarVariableValue(configData,"CUSTOM_POST_SCRIPTS_URN",fleetData.getPostScriptURN(),false);
                DpUtil.writeScalarVariableValue(configData,"RUN_PRE_SCRIPT_AS_ROOT",fleetData.getRunPreScriptAsRoot(),false);
                DpUtil.writeScalarVariableValue(configData,"RUN_POST_SCRIPT_AS_ROOT",fleetData.getRunPostScriptAsRoot(),false);
                DpUtil.writeScalarVariableValue(configData,"MAINTENANCE_PURPOSE","CLEANUP_SOFTWARE",false);
                DpUtil.writeScalarVariableValue(configData,"SOURCE_HOST",host, false);
                DpUtil.writeScalarVariableValue(configData,"ORACLE_HOME_TARGET_DETAILS",hostHomeDetails, false);
                DpUtil.writeScalarVariableValue(configData,"force",String.valueOf(forceFlag),false);
                
                if (!isNullOrEmpty(fleetData.getDispacherLoc())) {
                   DpUtil.writeScalarVariableValue(configData,"DISPATCHER_LOC",fleetData.getDispacherLoc(),false);
                }
                if(!isNullOrEmpty(fleetData.getIsRootPreStaged())) {
                  DpUtil.writeScalarVariableValue(configData,"IS_PRE_STAGED",fleetData.getIsRootPreStaged(),false);
                }

                // FPP settings are keyed by the GUID of the first home only, for example "g1" from
                // "g1,g2".
                setFPPVariables(configData,homeGuids.split(",")[0],fppOptions);

                String guid = procMgr.submitProcedure(procConfig, DbRestfulOperationUtil.getDefaultInstanceName(isNullOrEmpty("") ? "CLEANUP_SOFTWARE_HOMES" : ""));
                ProcedureManagerFactory factory = ProcedureManagerFactory.instance(m_repConn);
                ProcedureExecutionManager pem = factory.getExecutionManager();
                List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);
                ProcedureExecutionInfo execInfo = procInfoList.get(0);
                jobId = execInfo.getGUID();
                if(jobId != null && !jobId.isEmpty()){
                   String execGUID = jobId;
                   responseString.append("\nCleanup Operation can be monitored using:");
                   String dpUrl =  getExecutionUrl(execGUID);
                   responseString.append("\n"+"Browser:\n  "+dpUrl+execGUID+"\n");
                   res = Response.status(Response.Status.ACCEPTED)
                                 .entity(responseString.toString())
                                 .build();
                }
            }catch(Exception e){
               responseString.append("\n\nERROR: Operation could not be completed.Check OMS logs for details");
               res = Response.status(Response.Status.BAD_REQUEST)
                             .entity(responseString.toString()) 
                             .build();
               s_log.severe(e.getMessage());
               // On failure the method returns at once with BAD_REQUEST and the report gathered so
               // far.
               return res;
            }
        }
    }
   return res;
 }

  /**
   * Resolves each target name of the given type to its GUID, with one query per name. It returns
   * null when targets is null or when any query fails. A name that matches several rows adds each
   * GUID.
   */
  private LinkedList<String> getGuids(LinkedList<String> targets,String targetType){
      String targetQuery ="SELECT T.Target_Guid from mgmt$target T where T.target_name=? and T.target_type=?";
      ResultSet rs = null;
      PreparedStatement stmt =null;
      if(targets == null){
         return null;
      }
      LinkedList<String> returnTargets = new LinkedList<>();
      for(int i=0;i<targets.size();i++){
           String targetName = targets.get(i);
           try{
               stmt = m_repConn.prepareStatement(targetQuery);
               // Each statement is closed in finally before the next name is processed, so only
               // one statement is open at a time.
               stmt.clearParameters();
               stmt.setString(1,targetName );
               stmt.setString(2,targetType );
               rs = stmt.executeQuery();
               while(rs.next()){
                   returnTargets.add(rs.getString(1));
               }
           }catch(Exception e){
               s_log.severe(e.getMessage());
               return null;
           }finally {
               JDBCUtil.close(rs);
               JDBCUtil.close(stmt);
           }
      }
     return returnTargets;
  }
   
  /**
   * Returns the name of a cluster that has a cluster_contains association to the host. It returns
   * null when the host is null, when no association exists, or when the query fails.
   */
  private String getClusterContains(String targetHost){
     // rownum = 1 limits the result to one row, so a host in several clusters yields only one of
     // them.
     String queryTargetCluster = "select source_target_name from Mgmt$target_Associations where assoc_def_name='cluster_contains' and assoc_target_name=? and rownum = 1";
     String targetCluster=null;
     ResultSet rs = null;
     PreparedStatement stmt =null;
     if(targetHost == null){
        return null;
     }
     try{
         stmt = m_repConn.prepareStatement(queryTargetCluster);
         stmt.clearParameters();
         stmt.setString(1,targetHost );
         rs = stmt.executeQuery();
         while(rs.next()){
              targetCluster = rs.getString(1); 
         }
     }catch(Exception e){
          s_log.severe(e.getMessage());
          return null;
     }finally {
         JDBCUtil.close(rs);
         JDBCUtil.close(stmt);
     }
     return targetCluster;
  }

}
