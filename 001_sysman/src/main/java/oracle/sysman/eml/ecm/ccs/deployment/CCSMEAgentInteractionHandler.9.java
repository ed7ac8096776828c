package oracle.sysman.eml.ecm.ccs.deployment;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.core.tc.uimodel.sync.SyncResultIntg;
import oracle.sysman.core.tc.uimodel.sync.TemplateTypeUtil;
import oracle.sysman.emSDK.core.mext.model.util.MextCollectionItem;
import oracle.sysman.emSDK.core.mext.model.util.MextID;
import oracle.sysman.emSDK.core.mext.model.util.MextIDDeployStatus;
import oracle.sysman.emSDK.core.mext.model.util.MextManager;
import oracle.sysman.emSDK.core.mext.model.util.MextManagerFactory;
import oracle.sysman.emSDK.core.mext.model.util.MextTargetID;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.ecm.ccs.CCSException;
import oracle.sysman.eml.ecm.ccs.CCSMetadata;
import oracle.sysman.eml.ecm.ccs.CCSUtil;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.util.jdbc.JDBCUtil;

public class CCSMEAgentInteractionHandler {
  private static Logger s_logger = Logger.getLogger(CCSMEAgentInteractionHandler.class);

  /**
   * Checks that targets have been specified and that the optional lists match them in size.
   * If all the lists are appropriately populated then we return.  Otherwise, we throw an exception.
   * @param targetGuids - list of targets for deployments
   * @param basePaths - list of LBP directories for those targets.
   * @param jdbcUrls - list of JDBC URLs for those targets.
   * @throws CCSDeploymentException - thrown if targetGuids are not specified or if the size of
   * basePaths or jdbcUrls is not equal to the size of targetGuids.
   */
  private void validateDeploymentTargets(List<String> targetGuids, List<String> basePaths, List<String> jdbcUrls) throws CCSDeploymentException {

    String errMsg = null;

    if (targetGuids == null || targetGuids.size() == 0) {
      // emptyTargetVector
      errMsg = "No targets specified for configuration extension deployment.";
      throw new CCSDeploymentException(errMsg,
                                       "CCS_DEPLOYMENT_ERROR_General",
                                       new String[] { errMsg });
    }

    // A null basePaths or jdbcUrls list is allowed and skips its size check. A non-null list must
    // match targetGuids one-to-one, because mergeDeployments reads it by the same index.
    if (basePaths != null && (targetGuids.size() != basePaths.size())) {
      errMsg = "The number of base paths specified do not equal the number of deployment targets.";
      throw new CCSDeploymentException(errMsg,
                                      "CCS_DEPLOYMENT_ERROR_General",
                                      new String[] {errMsg});
    }

    if (jdbcUrls != null && (targetGuids.size() != jdbcUrls.size())) {
      errMsg = "The number of JDBC URLs specified do not equal the number of deployment targets.";
      throw new CCSDeploymentException(errMsg,
                                      "CCS_DEPLOYMENT_ERROR_General",
                                      new String[] {errMsg});
    }
  }

  /**
   * Checks if given target type is configured for multi-agent monitoring or not
   * @param connection - repository connection
   * @param targetType - target type
   * @return true if targetType is a multi-agent target type; false otherwise
   */

  private boolean isMultiAgentTargetType(OracleConnection connection, String targetType) throws CCSDeploymentException {
    boolean isMAT = false;
    try {
      isMAT = CCSDeploymentsDAO.isMultiAgentTargetType(connection, targetType);
    } catch (SQLException ex){
      String exMsg = "Failed to retrieve the monitoring mode of target type : " + targetType + ". " + ex.getMessage();
      s_logger.severe(exMsg, ex);
      throw new CCSDeploymentException(exMsg, ex);
    } catch( RepositoryOperationException ex) {
      String exMsg = "Failed to retrieve the monitoring mode of target type : " + targetType + ". " + ex.getMessage();
      s_logger.severe(exMsg, ex);
      throw new CCSDeploymentException(exMsg, ex);
    }
    return isMAT;
  }

  /**
   * Merges records into the deployments table for the given target type, snapshot type
   * and list of targets.
   * @param connection a valid JDBC connection to the repository.
   * @param targetType the target type of the snapshot type
   * @param snapType snapshot type to deploy to specified list of targets
   * @param targetGuids a list of targets for this targetType
   * @param basePaths list of LBPs for given targets.
   * @param jdbcUrls list of JDBC URLs for given targets.
   * @param isMAT flag indicating whether this is a multi-agent target or not.
   * @throws CCSDeploymentException if there is any issue while persisting the deployment information
   */
  private void mergeDeployments(OracleConnection connection, String targetType,
                                String snapType, List<String> targetGuids,
                                List<String> basePaths, List<String> jdbcUrls,
                                boolean isMAT)
  throws CCSDeploymentException {

    try {
      // One merge is done per target, in list order, with no commit here. If a merge fails
      // partway, the earlier merges remain in the caller's open transaction.
      for (int i = 0; i<targetGuids.size(); i++) {
        CCSDeploymentsDAO.mergeDeployment(connection, targetType,
                                          snapType,
                                          new RAW(RAW.hexString2Bytes((String)targetGuids.get(i))),
                                          basePaths == null?null:(String)basePaths.get(i), jdbcUrls == null?null:(String)jdbcUrls.get(i), isMAT);
      }
    } catch (SQLException ex) {
      String exMsg = "Failed to merge targets into deployments table. " + ex.getMessage();
      s_logger.severe(exMsg, ex);
      throw new CCSDeploymentException(exMsg, ex);
    } catch (RepositoryOperationException ex) {
      String exMsg = "Failed to merge targets into deployments table. " + ex.getMessage();
      s_logger.severe(exMsg, ex);
      throw new CCSDeploymentException(exMsg, ex);
    }

  }

  public oracle.jbo.domain.Number asyncDeployCCSTest(OracleConnection connection,
                                            String targetType,
                                            String targetGuid,
                                            List<String> snapTypes,
                                            boolean areGuidsSorted)
  throws CCSDeploymentException {

    String[][] returnArrays = null;

    oracle.jbo.domain.Number opID = null;
    MextManager meMgr = null;
    MextCollectionItem collectionItem = null;
    boolean isMAT = false;
    String ccsDisplayStr = "";
    String sucTgtId = null;
    String sucTgtName = null;
    ArrayList<MextID> mextIDs = new ArrayList<MextID>() ;
    ArrayList<MextTargetID> mextTargetIDs = new ArrayList<MextTargetID>();;
    // This runs before the try block, so a failed lookup throws CCSDeploymentException directly
    // and skips the releaseMextManager call in finally.
    isMAT = isMultiAgentTargetType( connection, targetType);
    s_logger.log(Level.FINE, "start of asyncDeployCCSTest :targetType: "+targetType+" targetGuid:"+targetGuid);
    try {

        // A null or empty snapshot list returns null with no job. This check comes before the
        // null-target check, so a null target with no snapshot types also returns null.
        if (snapTypes == null || snapTypes.size() <1) {
          s_logger.log(Level.FINE, "No snapshots specified for configuration extenstion deployment.");
          return null;
        }

        // The caller's list is sorted in place, so snapshot types are processed in ascending
        // order. The list must therefore be modifiable.
        Collections.sort(snapTypes);

        if (targetGuid == null) {
          throw new CCSException("No target specified for configuration extension deployment.",
                                 CCSException.Kind.NO_TARGTES_SPECIFIED, null);
        }

        if(meMgr == null) {
          meMgr = MextManagerFactory.createMextAM();
        }

        OracleConnection repoOwnerConnection = connection;

        // targetGuid must be a hex string. For example, "0A1B" becomes the two bytes 0x0A and
        // 0x1B.
        RAW rawTarget = new RAW(RAW.hexString2Bytes(targetGuid.toString()));

        for(String snapType : snapTypes){
          s_logger.log(Level.FINE, "inside for : snapType"+snapType);
          long startTime = System.currentTimeMillis();

          CCSUtil.checkCCSDeploymentReadiness(connection, targetType, snapType);

          CCSMetadata currentCcs = CCSMetadata.retrieveCCSMetadata(connection,
                                                                   targetType,
                                                                   snapType,
                                                                   false);

          ccsDisplayStr = CCSUtil.getEnglishMessageForCCSID(connection, null, targetType, snapType);

          int currentCcsVersion = currentCcs.getMetadataVersion();
          int existingCCSVersion = CCSMetadata.existingVersion(connection, targetType, snapType, false);
          // Deployment stops at the first snapshot type whose requested metadata version differs
          // from the repository version. Rows already committed for earlier snapshot types stay in
          // place.
          if (currentCcsVersion != existingCCSVersion) {
            String errorMsg =
              "Version mismatch found. Requested configuration extension version " +
              currentCcsVersion + ". Found current repository version to be " +
              existingCCSVersion + " for " + ccsDisplayStr + ".";
            s_logger.log(Level.SEVERE, errorMsg);
            throw new CCSDeploymentException(errorMsg,
                                             "CCS_DEPLOYMENT_ERROR_VersionMismatch",
                                             new String[] { Integer.toString(currentCcsVersion),
                                                            Integer.toString(existingCCSVersion),
                                                            ccsDisplayStr});
          }

          CCSDeploymentLO tgtDeployment = null;
          s_logger.log(Level.FINE, "before calling CCSDeploymentsDAO.getCCSDeployment : targetType :"+targetType+" snapType:"+snapType);
          tgtDeployment = CCSDeploymentsDAO.getCCSDeployment(connection, new Object[] {targetType, snapType, rawTarget});

          // Create a deployment record when no previous record exists.
          if (tgtDeployment == null) {
            s_logger.log(Level.FINE, "inside targetdeployment =null ");
            CCSDeploymentsDAO.mergeDeployment(repoOwnerConnection,
                                          targetType,
                                          snapType,
                                          new RAW(RAW.hexString2Bytes(targetGuid.toString())),
                                          null,
                                          null,
                                          isMAT);
            // The row is committed before markDeployments runs, so markDeployments always finds a
            // deployment record for this target and snapshot type.
            repoOwnerConnection.commit();
          } else {
            s_logger.log(Level.FINE, "inside targetdeployment!=null ");
            CCSDeploymentLO.DeploymentStatus currentStatus = tgtDeployment.getDeploymentStatus();

            // An existing record is merged again only when its status is none of D, U or N; rows
            // in those three states are left as they are and go straight to markDeployments.
            if (currentStatus!=CCSDeploymentLO.DeploymentStatus.D &&
                currentStatus!=CCSDeploymentLO.DeploymentStatus.U &&
                currentStatus!=CCSDeploymentLO.DeploymentStatus.N) {
              s_logger.log(Level.FINE, "inside status D condition ");
              CCSDeploymentsDAO.mergeDeployment(repoOwnerConnection,
                                              targetType,
                                              snapType,
                                              new RAW(RAW.hexString2Bytes(targetGuid.toString())),
                                              null,
                                              null,
                                              isMAT);
            repoOwnerConnection.commit();

            }
          }
          s_logger.log(Level.FINE, "before mark deployment status D condition ");
          // markDeployments returns two parallel arrays: index 0 holds the ids and index 1 the
          // names of targets that could be marked. Both are read below by the same position.
          returnArrays = CCSDeploymentsDAO.markDeployments(repoOwnerConnection,
                                                           targetType, snapType,
                                                           new String[]{targetGuid.toString()},
                                                           true,
                                                           areGuidsSorted,
                                                           null,
                                                           false);

          connection.commit();


          // The successful target id and name are taken only from the first snapshot type that
          // yields one. Later snapshot types still call markDeployments, but their results are not
          // read once both values are set.
          if (sucTgtName == null || sucTgtId == null) {

            String[] successfullTargetIds = returnArrays[0];
            String[] successfullTargetNames = returnArrays[1];
            // If no target could be marked, the whole call returns null without submitting a job,
            // even when earlier snapshot types already added entries to mextIDs.
            if (successfullTargetNames == null || successfullTargetNames.length <= 0) {
              String logMsg = "All targets supplied are already undergoing"+
              "configuration extension (un)deployment. "+
              "Nothing to deploy.";
              s_logger.log(Level.FINE, logMsg);
              return null;
            } else {
              // Only element 0 is ever kept, because each value is assigned only while it is still
              // null. The loop does not collect every successful target.
              for (int i=0; i < successfullTargetNames.length; i++){

                if (sucTgtName == null) {
                  sucTgtName = successfullTargetNames[i];
                }
                if (sucTgtId == null) {
                  sucTgtId = successfullTargetIds[i];
                }

               }
            }
          }

          MextID mextID = checkAndUpdateME(meMgr, currentCcs, false, ccsDisplayStr, true, false);
          mextIDs.add(mextID);

        }

        if((sucTgtName != null) && (sucTgtId != null)) {
          try {
            CCSUtil.userHasCCSDeplTargetPriv(sucTgtName, targetType);
            MextTargetID mextTargetID = new MextTargetID(targetType, sucTgtName);
            mextTargetIDs.add(mextTargetID);
           }catch(Exception e){
             String errMsg = "User does not have deploy privs on target: "+sucTgtName+".  "+e.getMessage();
             s_logger.log(Level.SEVERE, errMsg);
           }
        }

        // The job covers every collected MextID and at most one target, which is the single
        // targetGuid passed in.
        opID = meMgr.submitDeployMextsJob(mextIDs, mextTargetIDs, null, null, false, null);

        // The job submission is committed through the manager's own transaction, separately from
        // the repository connection commits above.
        meMgr.getTransaction().commit();

      } catch (SQLException ex) {
        String exMsg = "Failed to submit asynchronous configuration extension deployment job.";
        s_logger.severe(exMsg, ex);
        throw new CCSDeploymentException(exMsg, ex);
      } catch (RepositoryOperationException ex) {
        String exMsg = "Failed to submit asynchronous configuration extension deployment job.";
        s_logger.severe(exMsg, ex);
        throw new CCSDeploymentException(exMsg, ex);
      } catch (CCSException ex){
        String errorKey = "CCS_DEPLOYMENT_ERROR_General";
        Object[] args = new String[] { CCSUtils.getExMsg(ex) };
        String exMsg = ex.getMessage();
        CCSException.Kind exKind = ex.getKind();
        if (exKind == CCSException.Kind.INSUFFICIENT_PRIVILEGES){
          exMsg = "Failed to deploy configuration extension because of insufficient privileges.";
          errorKey = "CCS_DEPLOYMENT_ERROR_InsufficientDeploymentPrivs";
        } else if (exKind == CCSException.Kind.OS_COMMAND_WO_CREDS){
          exMsg = "Credential set not specified for commands. Can not proceed with asynchronout configuration extension deployment.";
          errorKey = "CCS_DEPLOYMENT_ERROR_NoCredsForCmd";
          args = new String[] {ccsDisplayStr, CCSUtils.getExMsg(ex)};
        }

        // NO_JOB_NEEDED is logged at INFO instead of SEVERE, but it is still rethrown as a
        // CCSDeploymentException like the other kinds.
        if (exKind == CCSException.Kind.NO_JOB_NEEDED){
          s_logger.log(Level.INFO, "No deployment records found. Redeployment job not submitted.");
        }else {
          s_logger.severe(exMsg, ex);
        }
        throw new CCSDeploymentException(exMsg, errorKey, args, ex);

      } finally {
        // Release the manager
        releaseMextManager(meMgr);
      }

      return opID;
    }
    private void handleMEDeployStatus(OracleConnection conn, List<MextIDDeployStatus> deploySources, boolean isSuccess, oracle.jbo.domain.Number operationId) {


      // A null id, or an id of -1, means there is no operation, so nothing is sent to the
      // repository.
      if(operationId != null && operationId.intValue() != -1) {

        CallableStatement call = null;
        String snapshotType = null;
        String targetType = null;
        int status = 0;
        try {
          long startTime = System.currentTimeMillis();
          String sql =  "BEGIN EM_COMPLIANCE_AGENT_RULE_UTIL.handle_me_deploy_in_callback(?,?,?); END;";

          call = conn.prepareCall(sql);
          ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("EM_CS_CCS_STATUS_TABLE", conn);
          // Each deploy status becomes one EM_CS_CCS_STATUS struct of (name, target type, status),
          // in list order, inside an EM_CS_CCS_STATUS_TABLE array.
          Object[] obj = new Object[deploySources.size()];

          for(int i=0; i<deploySources.size(); i++) {
            MextIDDeployStatus meDeployStatus = deploySources.get(i);
            snapshotType = meDeployStatus.getName();
            targetType = meDeployStatus.getTargetType();
            status = meDeployStatus.getDeployStatus();
            obj[i] = this.getStruct(conn, "EM_CS_CCS_STATUS", new Object[]{snapshotType, targetType, status});
          }
          ARRAY arr = new ARRAY(arrayDesc, conn, obj);

          call.setInt(1, operationId.intValue());
          // The outcome is passed as a code: 4 for success and -1 for failure.
          call.setInt(2, isSuccess ? 4 : -1);
          call.setArray(3, arr);
          call.execute();

        } catch (SQLException e) {
          s_logger.severe("handleMEDeployStatus Exception: "+e.getMessage());
          return;
        } finally {
          JDBCUtil.close(call);
        }
      }
    }

  protected STRUCT getStruct(Connection conn, String type, Object[] array) throws SQLException
  {
    // A null attribute array yields a null STRUCT instead of an exception.
    if (array == null) return null;
    StructDescriptor structDesc = StructDescriptor.createDescriptor(type, conn);
    STRUCT structObject = new STRUCT(structDesc, conn, array);
    return structObject;
  }

  private void signalCompTCAssoc( OracleConnection connection,
                                  boolean isSuccess,
                                  String targetGuid,
                                  String snapshotType,
                                  String targetType
                                ){

    OraclePreparedStatement stComp = null;
    OracleResultSet rsComp = null;
    String queryStr = "select count(rule_guid) from em_cs_rule_ccs_map where snapshot_type = ? and target_type = ?";
    try {
    
      stComp = (OraclePreparedStatement) connection.prepareStatement(queryStr);
      stComp.setString(1, snapshotType);
      stComp.setString(2, targetType);
      rsComp = (OracleResultSet) stComp.executeQuery();
      while (rsComp.next()){
        int ccsCount = rsComp.getInt(1);
        // Sync statuses are updated only when at least one rule maps to this snapshot type and
        // target type.
        if (ccsCount > 0 ){
          
          OraclePreparedStatement st = null;
          OracleResultSet rs = null;
          queryStr = "SELECT DISTINCT SYNC_ID FROM EM_CS_TGT_ASSOC_TXF_REQ WHERE TARGET_GUID = hextoraw(?)  AND SYNC_ID IS NOT NULL";
          try {
            
            st = (OraclePreparedStatement)connection.prepareStatement(queryStr);
            st.setString(1, targetGuid);
            rs = (OracleResultSet)st.executeQuery();
            // Every distinct non-null sync id for the target is saved with a result of 0 on
            // success or 1 on failure. The same status argument, 2, is used in both cases.
            while (rs.next()) 
            {
              int syncId = rs.getInt(1);
              if(isSuccess)
              { 
                TemplateTypeUtil.saveTargetSyncStatus(connection,targetGuid,2,
                                                      new SyncResultIntg(syncId,0,null)); 
              }
              else
              {
                TemplateTypeUtil.saveTargetSyncStatus(connection, targetGuid, 2,
                                                      new SyncResultIntg(syncId, 1, null));
              }
            }
            // The statement is closed here and again in finally. The second close runs on the same
            // objects.
            JDBCUtil.close(st, rs);
          } catch(SQLException sqle){
            s_logger.log(Level.SEVERE, "Failed to update the sync status for TC association", sqle);
          }finally {
            JDBCUtil.close(st, rs);
          }
          
   
        }

      }
      JDBCUtil.close(stComp, rsComp);
      
      
     }catch(SQLException sqle){
        s_logger.log(Level.SEVERE, "Failed to check the compliance count", sqle);
      } finally {
        JDBCUtil.close(stComp, rsComp);
    }
    
    
  }

}
