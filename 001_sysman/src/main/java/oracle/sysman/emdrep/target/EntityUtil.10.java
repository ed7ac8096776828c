package oracle.sysman.emdrep.target;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMClientFeature;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.TMTargetInstance;
import oracle.sysman.emSDK.agent.client.exception.Batch;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.core.paas.PaasApi;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.AssocTargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.paas.PaasEntityUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Builds target instances from repository rows and pushes them to a management agent, then writes
 * the per-target outcome back to the repository.
 */
public class EntityUtil
{
  // The logger object for logging messages
  private static final Logger m_log = Logger.getLogger(EntityUtil.class);

  /**
   * Returns true when there is nothing to promote or promotion completed. When changeSequence is 0
   * or directCall is set, any stored exception is rethrown. Otherwise the result of
   * handlePromoteException decides: 1 means return true, any other value rethrows the stored
   * exception.
   */
  public static boolean promoteTargets(Connection conn, String emdUrl, String forceHostName, boolean isPromoteAll, String execId, boolean isAgentPromote, 
		  int changeSequence, boolean directCall, boolean isForceMaster) throws SQLException, TMCommException, TMExchangeException, Exception
  {
      OracleCallableStatement cstmt = null;
      OracleCallableStatement stmt  = null;
      OracleCallableStatement ustmt = null;
      int abortjob = -1;
      m_log.info("PromoteTargets:Agent=" + emdUrl);
	  ARRAY targetsToPromoteArr = null;
	  ARRAY tguidArray = null;
	  Exception storedExp = null;
      ResultSet propsRs = null;
	  ResultSet compositeInfoRs = null;
	  ResultSet memberInfoRs = null;
      ResultSet assocInfoRs = null;
      // A change sequence of 0 is treated the same as an explicit direct call, so failures always
      // propagate to the caller in that case.
      boolean isDirectlyCalled = ((changeSequence == 0) || directCall);
      int transientExceptionThrown =0;
      // Set to 1 only just before the stored exception from saveTargets is rethrown, so the catch
      // blocks can pass it to handlePromoteException.
      int exceptionTransient= 0; //Flag set to 1, if exception encountered is transient. 
      logDiagMsg("Diagpatch promoteTargets Step1........changeSequence: " + changeSequence + " .. emdUrl.. " + emdUrl) ; 
      long start_time = System.currentTimeMillis();
      try
      {

          Vector targetsToPromote = new Vector();
          String targetType = null;
          String targetName = null;
          ResultSet targetInfoRs = null;
          int isPmAll = 0;
          if(isPromoteAll)
              isPmAll = 1;
          
          // A null agent URL is reported as success without touching the database.
          if(emdUrl == null)
          {
              return true;
          }

          // Get All targets to promote
          String targetsToPromoteSQL = " BEGIN em_target.get_targets_to_promote(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ; END ;";
          cstmt = (OracleCallableStatement) conn.prepareCall(targetsToPromoteSQL);
          cstmt.setString(1, emdUrl);
          cstmt.setInt(2,isPmAll);
          // Parameter 1 is both input and output; the procedure may return a different agent URL,
          // which replaces emdUrl for every later step.
          cstmt.registerOutParameter(1,Types.VARCHAR);
          cstmt.registerOutParameter(3, OracleTypes.ARRAY, "MGMT_TARGET_ARRAY");
          cstmt.registerOutParameter(4, OracleTypes.ARRAY, "MGMT_INTEGER_TABLE");
          cstmt.registerOutParameter(5, OracleTypes.ARRAY, "MGMT_MAX_STRING_TABLE");
          cstmt.registerOutParameter(6, OracleTypes.ARRAY, "MGMT_TARGET_GUID_ARRAY");
          cstmt.registerOutParameter(7, OracleTypes.ARRAY, "MGMT_INTEGER_TABLE");
          cstmt.registerOutParameter(8, OracleTypes.ARRAY, "MGMT_MEDIUM_STRING_TABLE");
          cstmt.registerOutParameter(9, OracleTypes.ARRAY, "MGMT_MEDIUM_STRING_TABLE");
          cstmt.registerOutParameter(10, OracleTypes.ARRAY, "MGMT_MEDIUM_STRING_TABLE");
          cstmt.registerOutParameter(11,OracleTypes.CURSOR);  // Property
          cstmt.registerOutParameter(12,OracleTypes.CURSOR);  // Member Info
          cstmt.registerOutParameter(13,OracleTypes.CURSOR);  // Assoc Info
          cstmt.registerOutParameter(14, OracleTypes.ARRAY, "MGMT_INTEGER_TABLE");
          cstmt.setInt(15,isAgentPromote ? 1 : 0);
          cstmt.setInt(16,changeSequence);
          cstmt.registerOutParameter(17, OracleTypes.ARRAY, "MGMT_TARGET_GUID_ARRAY");
          
	cstmt.registerOutParameter(18, OracleTypes.ARRAY, "MGMT_INTEGER_TABLE");
          cstmt.execute();
          // From here on emdUrl is the value returned by the procedure, not the one passed in.
          emdUrl            = cstmt.getString(1);
          targetsToPromoteArr      = cstmt.getARRAY(3);
		  logDiagMsg("Diagpatch promoteTargets Step1........changeSequence: " + changeSequence + " .. emdUrl.. " + emdUrl) ; 
          ManageableEntity [] entities   = getEntitiesArray(targetsToPromoteArr, emdUrl);
          logEntities(entities,changeSequence,"promote  target call");
          // Nothing is sent to the agent and no status is written when the procedure returns no
          // targets.
          if(entities == null || entities.length == 0)
          {
         
               m_log.fine("PromoteTargets:Returning without promoting");
              return true;
          }   

          // The arrays from parameters 4 to 10 and 18 are read by the same index i as the
          // entities, so the procedure must return them equal in length and in the same order as
          // parameter 3.
          ARRAY masterFlagsArr = cstmt.getARRAY(4);
		  BigDecimal[] masterFlags = (BigDecimal[]) masterFlagsArr.getArray() ;
          ARRAY idArray = cstmt.getARRAY(5);
          String[] identifiers = (String []) idArray.getArray();

          tguidArray = cstmt.getARRAY(6);
		  String[] targetGuids = getTargetGuidArray(tguidArray);

          ARRAY monModeArray = (ARRAY)cstmt.getARRAY(7);
		  BigDecimal[] monModes = (BigDecimal[]) monModeArray.getArray() ;

          ARRAY hostArray = cstmt.getARRAY(8);
		  String[] hostNames = (String []) hostArray.getArray();

          ARRAY tzArray = cstmt.getARRAY(9);
		  String[] timeZones = (String []) tzArray.getArray();

          ARRAY displayArray = cstmt.getARRAY(10);
          String[] displayNames = (String[]) displayArray.getArray();

          propsRs = cstmt.getCursor(11);
		  compositeInfoRs = cstmt.getCursor(12);
		  assocInfoRs = cstmt.getCursor(13);
          
          ARRAY promoteStatusArray = cstmt.getARRAY(14);
		  // Parameter 18 is read before parameter 17 and is also passed back unchanged as
		  // parameter 11 of set_promoted_status.
		  ARRAY onRemoteHostsArray = cstmt.getARRAY(18);
          BigDecimal[] onRemoteHosts = (BigDecimal[]) onRemoteHostsArray.getArray();
          if(PaasApi.isPaasAgent(emdUrl, conn)) PaasEntityUtil.updateFwdWhitelist(entities, emdUrl, conn);


          ARRAY apArray =  cstmt.getARRAY(17);
          // upgrade_server runs only when parameter 17 holds at least one GUID.
          if(apArray != null)
          {
              Object[] apGuids = (Object[]) apArray.getArray();
              if(apGuids != null && apGuids.length > 0)
              {
                  // Upgrade the server for the targets returned in parameter 17
                  String upgradeServerSQL = "BEGIN em_target.upgrade_server(?); END ;";
                  ustmt = (OracleCallableStatement) conn.prepareCall(upgradeServerSQL);
                  ustmt.setARRAY(1,apArray);
                  ustmt.execute();
              }
          }

          // Plugins are pushed only for a targeted promote, not for an agent promote or a promote
          // of all targets.
          if(!isAgentPromote && !isPromoteAll)
          {
          	pushPlugin(conn,emdUrl,entities);
          }
          ArrayList<TMTargetInstance> instList = new ArrayList<TMTargetInstance>();
          HashMap<String, TMTargetInstance> instHash = new HashMap<String, TMTargetInstance>();
          HashMap<String, Integer> masterHash = new HashMap<String, Integer>();
          ArrayList<Boolean> startList = new ArrayList<Boolean>();
          ArrayList<Boolean> multiAgentList = new ArrayList<Boolean>();
          TMTargetInstance [] instTMArray = null;
          TMTargetInstance instTM = null;
          m_log.info("PromoteTargets:Got " + entities.length + " targets to promote to " + emdUrl);
          // The remote client implementation must be loaded before newTargetInstance and
          // getTMClient are called below.
          TMClientFactory.loadImplementation(TMClientFactory.Implementation.REMOTE_CLIENT);

          boolean isDisableCall=false;
          // The literal "disable" in execId is a flag, not a job id. It marks every instance
          // disabled, and execId is then cleared so the status update receives null.
          if(execId!=null && execId.equalsIgnoreCase("disable"))
          {
              isDisableCall = true;
              execId = null;
          }

          for(int i = 0; i < entities.length; i++)
          {
              targetType = entities[i].getType();
              targetName = entities[i].getName();
              int isMaster = 0;
              // isMaster is forced to 2 unless the monitoring mode is 1 or the target is on a
              // remote host. Only a value of 1 sets the master flag on the instance.
              if(monModes[i].intValue() != 1 && onRemoteHosts[i].intValue() != 1)
              {
                  isMaster = 2;
              }
              else
              {
                  isMaster = masterFlags[i].intValue();
              }

              instTM = TMClientFactory.newTargetInstance();

              if (isDisableCall)
              {
                  instTM.setDisabled(true);
                  instTM.setBrokenCode(256);
                  instTM.setBrokenReason("Disable Target Promote Through CLI");
              }
              instTM.setType(targetType);
              instTM.setName(targetName);
              instTM.setIdentifier(identifiers[i]);
              instTM.setEmdUrl(emdUrl);
              if(isMaster == 1)
              {
                  instTM.setMaster(true);
              }
              // The host is left empty when monitoring mode is 1 and the target is not on a remote
              // host. In all other cases forceHostName, when given, overrides the host from the
              // repository.
              if ((forceHostName != null  || (hostNames[i] != null && (hostNames[i]).length() > 0)) && !(monModes[i].intValue() == 1 && onRemoteHosts[i].intValue() != 1)) {
                  instTM.setOnHost(new String[]{forceHostName != null ? forceHostName : hostNames[i]});
              } else {
                  instTM.setOnHost(new String[]{""}) ;
              }
              if(timeZones[i] != null && timeZones[i].length() > 0)
              {
                  instTM.setTimeZoneRegion(timeZones[i]);
              }
              else
              {
                  instTM.setTimeZoneRegion("");
              }

              if(displayNames[i] != null && displayNames[i].length() > 0)
              {
                  instTM.setDisplayName(displayNames[i]);
              }
          
               if(m_log.isFineEnabled())
                  m_log.fine("PromoteTargets:" + targetName + ":" + targetType + " IsMaster=" + isMaster +" identifier="+identifiers[i]);
                   
               EMCredentialUtil.setCredsinTargetInst(conn, instTM);
              // Instances are keyed by target GUID, so a duplicate GUID keeps only the last
              // instance and its master value.
              instHash.put(targetGuids[i],instTM);
              masterHash.put(targetGuids[i],isMaster);
          }
          
          // Properties, associations and memberships are attached by GUID after all instances
          // exist, since the cursor rows can refer to any target in the batch.
          setProperties(instHash, propsRs);
          setAssociations(instHash, assocInfoRs);
          setMemberShips(instHash,compositeInfoRs);

          Batch<TMTargetInstance, Void> saveTargetOutput = null;
          List<String> exceptionList = null;
          List<String> exceptionMessages = null;
          List<Integer> transientExceptionFlagList = null; // List will carry flag value for each target 
          List<TMTargetInstance> targetsToBeCleanedUpFirst = null;
          List<Integer> targetsToBeCleanedUpIndices = null;
          // Fills instList, startList and multiAgentList in matching order. The per-index lists
          // built below follow this order.
          convertToList(instHash,masterHash,instList,startList,multiAgentList, targetGuids);
          if (instList != null && instList.size() > 0) 
          {
              m_log.info("PromoteTargets:promoting " + instList.size() + " Targets to " + emdUrl);
              TMClient tmClient = null;
              tmClient = TMClientFactory.getTMClient(emdUrl);

              // Agents that support per-target exceptions return a batch result, and one failing
              // target does not fail the others. The older addTargets path returns only exception
              // strings and marks no failure as transient.
              if (TMClientFeature.TM_CLIENT_FEATURE.ADD_TARGET_EXCEPTIONS.isAvailable(tmClient)) {
            	  saveTargetOutput = tmClient.saveTargets(instList,startList);
            	  exceptionList = new ArrayList<String>();
                  exceptionMessages = new ArrayList<String>();
                  transientExceptionFlagList = new ArrayList<Integer>();
                  targetsToBeCleanedUpFirst = new ArrayList<TMTargetInstance>();
                  targetsToBeCleanedUpIndices = new ArrayList<Integer>();
 	                 storedExp = getExceptionListFromResult(saveTargetOutput,instList,exceptionList, transientExceptionFlagList,exceptionMessages,targetsToBeCleanedUpFirst,targetsToBeCleanedUpIndices);
                  // A transient failure is remembered but not thrown yet, so set_promoted_status
                  // still records the outcome for every target.
                  if(null!=storedExp) transientExceptionThrown=1;
              } else {
            	  exceptionList = tmClient.addTargets(instList,startList);
                  transientExceptionFlagList = new ArrayList<Integer>();
                  //Set 0 for all targets
                  for(int i=0;i<instList.size();i++)
                  {
                      transientExceptionFlagList.add(i,0);  
                  }

              }

              long curUtcTime = TargetUtil.getReposUtcTime(conn);
              // With isForceMaster set, master status is not sent to the agent, even for
              // multi-agent targets.
              if (!isForceMaster)
              {
                  for(int i = 0; i < instList.size(); i++) 
                  {
                      if (multiAgentList.get(i)) 
                      {
                          tmClient.setMasterAgentStatus(TargetID.generateID(instList.get(i).getType(), instList.get(i).getName()),
                                  startList.get(i), curUtcTime);
                      }
                  }
              }
              String promoteSql = "BEGIN EM_TARGET.set_promoted_status(?,?,?,?,?,?,?,?,?,?,?,?); END; ";
              stmt = (OracleCallableStatement) conn.prepareCall(promoteSql);
              stmt.setString(1, emdUrl);
              stmt.setARRAY(2, tguidArray);
              ArrayDescriptor longStringArray = ArrayDescriptor.createDescriptor("MGMT_MAX_STRING_TABLE", (Connection)conn);
              ArrayDescriptor integerArray = ArrayDescriptor.createDescriptor("MGMT_INTEGER_TABLE", (Connection)conn);
              // exceptionMessages is created only on the batch-result path; on the addTargets path
              // it is still null when parameter 12 is built.
              ARRAY exceptions = new ARRAY(longStringArray, conn, (Object[]) exceptionList.toArray());
              ARRAY transientExceptionFlagArr = new ARRAY(integerArray, conn, (Object[]) transientExceptionFlagList.toArray());
 	             stmt.setARRAY(3, exceptions);
              stmt.setARRAY(4, monModeArray);
              stmt.setString(5, execId);
              stmt.setInt(6, changeSequence);
              stmt.setARRAY(7, promoteStatusArray);
              stmt.setARRAY(8, masterFlagsArr);
              stmt.setARRAY(9, transientExceptionFlagArr);
              stmt.setInt(10, transientExceptionThrown);
	   stmt.setARRAY(11, onRemoteHostsArray);
              ArrayDescriptor longStringArrayExMsg = ArrayDescriptor.createDescriptor("MGMT_MAX_STRING_TABLE", (Connection)conn);
              ARRAY exceptionsMsg = new ARRAY(longStringArrayExMsg, conn, (Object[]) exceptionMessages.toArray());
 	             stmt.setARRAY(12, exceptionsMsg);

              stmt.execute();


                  //Cleanup target on agent when we receive exception of type 'Invalid Target' on agent side.
              try
              {
                  if (null!=targetsToBeCleanedUpFirst && targetsToBeCleanedUpFirst.size() > 0)
                  {
                	  ArrayList<TargetID> targetsForDeletion = new ArrayList<TargetID>();
                      ARRAY tguidsToBeCleanedUpArray = null;
                      Object[] tguidsToBeCleanedUp = null;
                      Integer cleanupChangeSeq = null;
                      StringBuilder sb = new StringBuilder("deletefrompromote");
                      sb.append(" PromoteTarget for targets encountered InvalidTargetException for ").append(targetsToBeCleanedUpFirst.size()+ " targets in promote request on agent: ").append(emdUrl+" with change sequence: "+changeSequence).append(" and is directly called: "+isDirectlyCalled).append(" Attempting to delete them inline with Promote Job/Call. First Target: ").append(targetsToBeCleanedUpFirst.get(0).getTargetID().getName()).append(":"+targetsToBeCleanedUpFirst.get(0).getTargetID().getTypeName());
                      m_log.severe(sb.toString(),new Object[0]);
                      logSystemError(conn, 0, "TARGET", sb.toString());

                      try {
                            tguidsToBeCleanedUp = new String[targetsToBeCleanedUpFirst.size()];
                          for(int i=0;i<targetsToBeCleanedUpFirst.size();i++)
                          {
                        	  targetsForDeletion.add(targetsToBeCleanedUpFirst.get(i).getTargetID());
                              // targetsToBeCleanedUpIndices maps each cleanup target back to its
                              // position in targetGuids.
                              tguidsToBeCleanedUp[i] = targetGuids[targetsToBeCleanedUpIndices.get(i)];
                          }
                          ArrayDescriptor tguidsArrayDescriptor = ArrayDescriptor.createDescriptor("MGMT_TARGET_GUID_ARRAY", (Connection)conn);
                              tguidsToBeCleanedUpArray = new ARRAY(tguidsArrayDescriptor, conn, (Object[]) tguidsToBeCleanedUp);
                          // cleanupChangeSeq stays null when changeSequence is 0. logChange then
                          // returns the sequence that is reused for the success or failure record.
                          if(changeSequence!=0)
                          {
                              cleanupChangeSeq = changeSequence ;
                          }

                          // Codes 11, 12 and 13 record attempt, success and failure of the
                          // agent-side delete, in that order.
                          cleanupChangeSeq = logChange(conn, tguidsToBeCleanedUpArray, 11,"deletefrompromote : agent side delete about to attempt from promote flow because of InvalidTargetException",String.valueOf(isDirectlyCalled),emdUrl,cleanupChangeSeq);
                            // The delete uses the EMD connection and read timeouts instead of the
                            // client's current settings.
                            tmClient.getClientTerminus().setConnectTimeout(getEMDConnectionTimeout());
                          tmClient.getClientTerminus().setReadTimeout(getEMDReadTimeout());
                           tmClient.removeTargets(targetsForDeletion);
                          logChange(conn, tguidsToBeCleanedUpArray, 12,"deletefrompromote : agent side delete success from promote flow because of InvalidTargetException",String.valueOf(isDirectlyCalled),emdUrl,cleanupChangeSeq);

                      } catch (Exception cleanupInnerException) {
                          StringBuilder sbInner = new StringBuilder("deletefrompromote");
                          sbInner.append(" PromoteTarget for targets encountered InvalidTargetException for ").append(targetsToBeCleanedUpFirst.size()+ " targets in promote request on agent: ").append(emdUrl+" with change sequence: "+changeSequence).append(" and is directly called: "+isDirectlyCalled).append(" Attempt to delete them inline with Promote Job/Call Got Exception . First Target: ").append(targetsToBeCleanedUpFirst.get(0).getTargetID().getName()).append(":"+targetsToBeCleanedUpFirst.get(0).getTargetID().getTypeName()).append(" Exception : "+cleanupInnerException.getMessage());
                          m_log.severe(sbInner.toString(),cleanupInnerException);
                          logChange(conn, tguidsToBeCleanedUpArray, 13,"deletefrompromote : agent side delete attempt from promote flow because of InvalidTargetException  failed with exception : "+cleanupInnerException.getMessage(),String.valueOf(isDirectlyCalled),emdUrl,cleanupChangeSeq);                            
                        }//end deletion of targets on agent .
                  }//end if targetsToBeCleaned.size > 0
              } catch (Exception cleanupOuterException) {
                  // do not take any action if cleanup fails , only log error.
                  StringBuilder sbOuter = new StringBuilder("deletefrompromote");
                  sbOuter.append(" PromoteTarget for targets encountered InvalidTargetException for ").append(" targets in promote request on agent: ").append(emdUrl).append(" with change sequence: "+changeSequence).append(" and is directly called: "+isDirectlyCalled).append(" Logic to delete them inline with Promote Job/Call Got Exception .").append(" Exception : "+cleanupOuterException.getMessage());
                  m_log.severe(sbOuter.toString(),cleanupOuterException);
                  logSystemError(conn, 0, "TARGET", sbOuter.toString());
              }//end cleanup of targets on agent
 		
		 if(isPerfEnabled()) 
		 {
                  logPerformance(conn,"PromotetoAgent", entities[0].getName(), entities.length, start_time, System.currentTimeMillis());
		 }

              // The transient exception from saveTargets is thrown only after statuses, cleanup
              // and perf logging, and is then handled by the generic catch below.
              if(null != storedExp) {
            	  exceptionTransient = 1; //set flag for transient exception 
            	  throw storedExp;
              } 
          }
      }
      catch (java.sql.SQLException e)
      {
      
          m_log.severe("PromoteTarget for agent: " +emdUrl+"with changeSequence: "+ changeSequence+" got SQLException with Message: "+e.getMessage() +" isTransientExceptionThrown: "+exceptionTransient,e);
          // SQL error 20247 is logged but neither stored nor handled, so the method returns true
          // as if promotion had succeeded.
          if(e.getErrorCode()!=20247){
            storedExp =  e;   
            abortjob = handlePromoteException(conn,emdUrl,targetsToPromoteArr,tguidArray,e,exceptionTransient);
          }
      }
      catch (Exception e)
      {
    	  m_log.severe("PromoteTarget for agent: " +emdUrl+"with changeSequence: "+ changeSequence+" got Exception with Message: "+e.getMessage() +" isTransientExceptionThrown: "+exceptionTransient,e);  
          storedExp =  e;
    	  abortjob = handlePromoteException(conn,emdUrl,targetsToPromoteArr,tguidArray,e,exceptionTransient);
      }
      finally
      {
          // Closes cursors before the statement that produced them; ustmt and stmt may be null
          // when their branches were never reached.
          JDBCUtil.close(propsRs);
          JDBCUtil.close(compositeInfoRs);
          JDBCUtil.close(assocInfoRs);
          JDBCUtil.close(cstmt);
          JDBCUtil.close(stmt);
	      JDBCUtil.close(ustmt);
      }
      if(isDirectlyCalled){
          if(null == storedExp ){
              return true;
          }else{
              throw storedExp;
          }
      }else{
          /**
           * On success abortjob remains -1 and storedExp remains null.
           * Return true when promotion succeeded or when handlePromoteException returned 1;
           * otherwise rethrow the stored exception.
           */
          if( (-1 == abortjob && null == storedExp) || (1 == abortjob ) ){
              return true;
          }else{
              throw storedExp;
          }
      }
   
  }

   
   /**
    * Replaces the association list on inst with the rows from get_agent_assoc_info. When the
    * cursor returns no rows, the existing associations are kept unchanged.
    */
   public static void addNGAssocs(Connection conn, String targetName, String targetType, String emdUrl, TargetInstance inst)
     throws SQLException{
     String SQL = "BEGIN EM_ASSOC_NG.get_agent_assoc_info(?,?,?,?); END;";
     OracleCallableStatement stmt=null;
     
     ResultSet assocsCursor = null;
     m_log.info("IN addNGAssocs()");
     try {
       stmt = (OracleCallableStatement)conn.prepareCall("BEGIN EM_ASSOC_NG.get_agent_assoc_info(?,?,?,?); END;");
       stmt.setString(1,targetName);
       stmt.setString(2,targetType);
       stmt.setString(3,emdUrl);
       stmt.registerOutParameter(4, OracleTypes.CURSOR);
       stmt.execute();
       assocsCursor = stmt.getCursor(4);
       int numEntries = 0;
       List<AssocTargetInstance> assocList= new ArrayList<AssocTargetInstance>();
       while (assocsCursor.next()) {
         // The count, not assocList.isEmpty(), guards the replacement; both give the same result.
         numEntries++;
         String assocName = assocsCursor.getString(1);
         String destTargetName = assocsCursor.getString(2);
         String destTargetType  = assocsCursor.getString(3);
         
         m_log.info("addNGAssocs(): adding " + assocName + " destination tgt " + destTargetName + ":" + destTargetType);
       
         assocList.add(new AssocTargetInstance(assocName, destTargetName, destTargetType));
       }
       if (numEntries>0) {
         // Existing associations are cleared in place before the new ones are added, so entries
         // are never duplicated.
         Vector v = inst.getAssocTargetInstances();
         if (v!=null) 
           v.clear();
         
         for(AssocTargetInstance ai: assocList) {
           inst.addAssocTargetInstance(ai);
         }
       }
     } finally {
       JDBCUtil.close(assocsCursor);
       JDBCUtil.close(stmt);
     }
   }
 
  
}
