package oracle.sysman.eml.ecm.ccs.deployment;

import java.net.ConnectException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.mext.model.util.MextManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.ecm.ccs.CCSException;
import oracle.sysman.eml.ecm.ccs.CCSMetadata;
import oracle.sysman.eml.ecm.ccs.CCSUtil;
import oracle.sysman.eml.ecm.ccs.parsers.support.Util;
import oracle.sysman.eml.ecm.snap.ECMAuditManager;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;

public class CCSMEAgentInteractionHandler {    

    private static Logger s_logger = Logger.getLogger(CCSMEAgentInteractionHandler.class);   
    
    /**
     * Checks a custom configuration (and, if requested, its drafts) for deletion and submits a deletion job
     * for those that are ready for deletion.
     * 
     * @param connection The method commits after successful CCS updates, or rolls back if unsuccessful.
     * @param targetType
     * @param snapshotType
     * @param operationType 
     * @param deleteDrafts Whether to also check the draft CCSs based on this snapshot type for deletion.
     * @return Object[] consisting of:
     * - Integer[] - first element is the deletion status for the requested CCS, second element the deletion status
     * for its draft CCSs.
     * - String[] - job execution IDs: those returned by the deletion check, or the ID of the deletion job submitted here.
     * @throws CCSException
     * @throws CCSDeletionException 
     */    
    public Object[] deleteCCSAndGetJobIds(OracleConnection connection, String targetType, String snapshotType, 
                                          CCSMetadata.AUTHOR_TYPE operationType, boolean deleteDrafts)
                                          throws CCSException, CCSDeletionException {
        
        boolean success = false;        
        
        String ccsDisplayStr = CCSUtil.getEnglishMessageForCCSID(connection, null, targetType, snapshotType); 
        
        /*
         * The CCS states returned to the caller: one for the production CCS and one for its drafts.
         */
        int productionCCSStatus = 1;
        int draftCCSStatus = 0;       

        boolean isTestCcs = false;
        
        String[] jobExecIds = null;
        
        Object[] checkResult = null;
        
        OracleConnection repoConnection = null;
        
        List<String> finalSnapshotTypes = new ArrayList<String>(1);
        
        try {            
            EMSecurityContext.getSecurityContext();
            repoConnection = (OracleConnection)EMSecurityContext.getConnection(); 
            
            CCSMetadata currentCcs = CCSMetadata.retrieveCCSMetadata(connection, targetType, snapshotType, false);
            
            isTestCcs = Util.isGoodString(currentCcs.getTestingSnapshotType());
            
            /*
             * checkResult holds:
             * 1. An int code, indicating the deletion status of the input CCS.
             * 2. An array of job exec IDs.
             */
            checkResult = CEEmctlUtils.checkAndUpdateCCSForDeletion(connection, repoConnection, targetType, snapshotType, operationType, isTestCcs);
            
            productionCCSStatus = (Integer)checkResult[0];
            
            jobExecIds = (String[])checkResult[1];
            
            if (deleteDrafts) {
            
                List<String> draftSnapshotTypes = CCSDeploymentsDAO.getDraftCCSSnapshotTypes(connection, targetType, snapshotType);
                
                if (draftSnapshotTypes != null) {
                    
                    finalSnapshotTypes = new ArrayList<String>(draftSnapshotTypes.size());

                    /* 
                     * Loop through all draft CCS types and collect those ready for deletion.
                     */
                    for (String currentDraft : draftSnapshotTypes) {

                        try {
                            // Drafts are always checked with the test flag false, even when the
                            // production CCS is a test CCS.
                            checkResult = CEEmctlUtils.checkAndUpdateCCSForDeletion(connection, repoConnection, targetType, currentDraft, operationType, false);
                            int checkStatus = (Integer)checkResult[0];
                            if (checkStatus == 1) {
                                if (s_logger.isFineEnabled()){
                                    s_logger.log(Level.FINE, "CCS targetType " + targetType + " snapshot type " + currentDraft + " ready for deletion. ");
                                }
                                finalSnapshotTypes.add(currentDraft);
                            } else {                            
                                if (s_logger.isFineEnabled()){
                                    s_logger.log(Level.FINE, "CCS draft will not be deleted. TargetType " + targetType + " snapshot type " + currentDraft + " check status " + checkStatus);
                                }
                            }
                        } catch (CCSException ex) {
                            s_logger.log(Level.WARNING, "Failed to prepare draft ccs  target type " + targetType + " and snapshot type " + snapshotType + " for deletion.", ex);
                        } catch (CCSDeletionException ex) {
                            s_logger.log(Level.WARNING, "Failed to prepare draft ccs  target type " + targetType + " and snapshot type " + snapshotType + " for deletion.", ex);
                        }

                    }
                    
                    // Draft status is 1 when at least one draft is ready, 2 when drafts exist but
                    // none is ready, and stays 0 when drafts were not requested or the draft list
                    // is null.
                    if (!finalSnapshotTypes.isEmpty()) {
                        draftCCSStatus = 1;
                    } else {
                        draftCCSStatus = 2;
                    }
                    
                }                
                
            }                
            
            // A single deletion job covers the production CCS and every ready draft; when it is
            // submitted, its ID replaces the IDs returned by the deletion check.
            if (productionCCSStatus == 1 || draftCCSStatus == 1){
                
                if (productionCCSStatus == 1) {
                    // The production snapshot type goes first, ahead of the drafts. For example,
                    // with production "A" ready and drafts "B" and "C" ready, the job receives [A,
                    // B, C].
                    finalSnapshotTypes.add(0, snapshotType);
                }
                
                String newJobExecId = submitCCSDeletionJob(connection, targetType, finalSnapshotTypes, isTestCcs);
                jobExecIds = new String[]{newJobExecId};
                
            }
            success = true;
            
        } catch (CCSException ex) {
            // Missing CCS metadata is reported as a status instead of an error.
            if(ex.getKind() == CCSException.Kind.CCS_MD_MISSING){
                productionCCSStatus = 3;
            }
            else{
                throw ex;
            }
        } catch (RepositoryOperationException ex) {
            String exMsg = "Failed to delete custom configuration for " + ccsDisplayStr + ".";
            s_logger.severe(exMsg, ex);
            throw new CCSDeletionException(exMsg, ex);
        } catch (SQLException ex) {
            String exMsg = "Failed to delete custom configuration for " + ccsDisplayStr + ".";
            s_logger.severe(exMsg, ex);
            throw new CCSDeletionException(exMsg, ex);
        } finally {
            
            // The repository connection is closed before the commit or rollback on the caller's
            // connection, so it is released even if the commit throws.
            if (repoConnection != null) {
                try {
                    repoConnection.close();
                } catch (SQLException ex) {
                    s_logger.severe("Failed to close sysman connection used for checking active delete custom configuration job.", ex);
                }
            }
            
            // A commit failure becomes a CCSException without the SQL cause attached; only its
            // message text is kept.
            if (success) {                
                try {                    
                    connection.commit();
                } catch (SQLException ex) {
                    String exMsg = "Failed to commit CCS version to ready for delete." + ex.getMessage();
                    s_logger.severe(exMsg, ex);
                    throw new CCSException(exMsg);
                }                
            } else {
                try {                    
                    connection.rollback();
                } catch (Throwable ex) {
                    s_logger.severe("Failed to rollback transaction after unsuccessful attempt to update CCS version", ex);
                }
            }
        }
        
        // The production status starts at 1, but every path that reaches this return has
        // overwritten it with the check result or with 3.
        return new Object[]{new Integer[] {productionCCSStatus, draftCCSStatus}, jobExecIds};
    }    

    /**
     * Removes the metric extension data and the metadata of a custom configuration.
     * Commits on success, rolls back otherwise.
     * @param connection
     * @param targetType
     * @param snapshotType
     * @throws CCSDeletionException 
     */
    void deleteCCSData(OracleConnection connection, String targetType, String snapshotType) throws CCSDeletionException{

        MextManager meManager = null;        
        boolean success = false;
        
        String ccsDisplayStr = CCSUtil.getEnglishMessageForCCSID(connection, null, targetType, snapshotType);        
        
        // Metric extension data is removed before the metadata is deregistered, and both changes
        // are committed together only when both succeed.
        try{
            meManager = getMEManager();            
            cleanupMEData(meManager, targetType, snapshotType, ccsDisplayStr);
            CCSMetadata.deregisterCCSMD(connection, targetType, snapshotType, null, false, CCSMetadata.AUTHOR_TYPE.C);
            success = true;
        } catch (CCSUndeploymentException ex){
            String exMsg = "Failed to remove metric extension data for " + ccsDisplayStr + ".";
            s_logger.severe(exMsg, ex);
            throw new CCSDeletionException(exMsg, ex);
        } catch (RepositoryOperationException ex){
            String exMsg = "Failed to remove custom configuration metadata for " + ccsDisplayStr + ".";
            s_logger.severe(exMsg, ex);
            throw new CCSDeletionException(exMsg, ex);
        } catch (CCSException ex){
            String exMsg = "Failed to remove custom configuration metadata for " + ccsDisplayStr + ".";
            s_logger.severe(exMsg, ex);
            throw new CCSDeletionException(exMsg, ex);
        } finally{
            // The metric extension manager is released in both branches, even when the commit or
            // rollback fails.
            if (success) {                
                try {                    
                    connection.commit();
                } catch (SQLException ex) {
                    String exMsg = "Failed to COMMIT database transaction, after successfull deletion of CCS metadata and CCS ME data for " + ccsDisplayStr + ".";
                    s_logger.log(Level.SEVERE, exMsg, ex);
                    throw new CCSDeletionException(exMsg, ex);
                } finally {
                    releaseMextManager(meManager);
                }
            } else {
                try {                    
                    connection.rollback();
                } catch (SQLException ex) {
                    String exMsg = "After unsuccessful attempt to delete CCS metadata. The database transaction failed while rollback. CCS details:" + ccsDisplayStr;
                    s_logger.log(Level.SEVERE, exMsg, ex);
                } finally {
                    releaseMextManager(meManager);
                }
            }
        }
    }    

    /**
     * Deploys a CCS to a target.    
     * @param connection
     * @param targetDeployment Target deployment LO 
     * @param meVersion 
     * @param ccsVersionToDeploy The version of the custom configuration that is to be deployed.
     * @throws CCSDeploymentException 
     */
    void deployCCS(OracleConnection connection, CCSDeploymentLO targetDeployment, int meVersion, int ccsVersionToDeploy) throws CCSDeploymentException{
        
        s_logger.log(Level.FINE, "Deploying ccs to " + targetDeployment.IdToString());
        
        String targetType = targetDeployment.getTargetType();
        String snapshotType = targetDeployment.getSnapshotType();
        String targetName = targetDeployment.getTargetName();
        int isMAT = targetDeployment.getIsMultiAgentTarget();
        boolean success = false;
        String errorMsg = null;
        String slavesDeploymentErrorMsg = null;
        String ccsDisplayString = CCSUtil.getEnglishMessageForCCSID(connection, null, targetType, snapshotType);
        oracle.jbo.domain.Number operationId = null;        
        try {                
            // Privilege is checked before anything is read or written for the target.
            CCSUtil.userHasCCSDeplTargetPriv(targetName, targetType);
            int currentCCSVersion = CCSMetadata.existingVersion(connection, targetType, snapshotType, false);
            
            // The deployment is refused if the CCS changed since the caller chose the version. For
            // example, a request for version 3 when the repository holds 4 fails with the three
            // message arguments 3, 4 and the display string.
            if (ccsVersionToDeploy != currentCCSVersion) {
                errorMsg = "Version mismatch found. Requested custom configuration version " + ccsVersionToDeploy + ". Found current repository version to be " + currentCCSVersion + " for " + ccsDisplayString + ".";
                s_logger.log(Level.SEVERE, errorMsg);
                throw new CCSDeploymentException(errorMsg, "CCS_DEPLOYMENT_ERROR_VersionMismatch", new String[]{Integer.toString(ccsVersionToDeploy), Integer.toString(currentCCSVersion), ccsDisplayString});
            }
        
            // Another operation may have cleared the deploy mark since this deployment was queued,
            // so the status is checked again here.
            if (CCSDeploymentLO.DeploymentStatus.D != targetDeployment.getDeploymentStatus()) {
                errorMsg = "Target deployment is no longer marked for deployment. "
                           + "Failed to deploy custom configuration (" + ccsDisplayString + ") to target " + targetName + ".";
                
                throw new CCSDeploymentException(errorMsg, "CCS_DEPLOYMENT_ERROR_NoLongerMarkedForDeployment", new String[]{ccsDisplayString, targetName});
            }
            
            Object[] deployResult = deployME(connection, targetDeployment, ccsVersionToDeploy, false, meVersion, false, null, true);            
            
            CCSDeploymentsDAO.updateDeploymentSuccess(connection, targetDeployment, currentCCSVersion, (String)deployResult[1], true);
            // Success is set before the standby agent job is submitted, so failures in that step
            // never trigger the rollback below.
            success = true;
            
            if(isMAT == 1){
                try{
                    operationId = deployMextAsync(connection, targetDeployment, ccsVersionToDeploy, false, null, true, true, true);
                }
                catch(Exception ex){
                    String exMsg = "Failed to submit the deployment job for the standby agents for target " + targetName + ", targetType: " + targetType + ", snapshot type: " + snapshotType;
                    slavesDeploymentErrorMsg = "Failed to submit the deployment job for the standby agents due to: " + ex.getMessage();                   
                    s_logger.log(Level.SEVERE, exMsg, ex);
                    try{
                        s_logger.log(Level.FINE, "updating error message for slave agents deployment.");
                        CCSDeploymentsDAO.updateDeployUndeployFailure(connection, targetDeployment, true, slavesDeploymentErrorMsg, true, true);                            
                    }
                    catch(Exception ex1){
                        String exMsg1 = "Failed to update target deployment status to \"Deploy Operation Complete\" for target " + targetName + ", targetType: " + targetType + ", snapshot type: " + snapshotType;
                        s_logger.log(Level.SEVERE, exMsg1, ex1);                            
                    }
                }
            }
           
        } catch (CCSDeploymentException ex) {
            // For the two checks above, errorMsg is already set and is kept as is; for a
            // deployment exception raised later, it is built here so the failure record and the
            // audit entry have text.
            if (null == errorMsg) {
                errorMsg = "Failed to deploy custom configuration (" + ccsDisplayString + ") to target " + targetName + " ." + ex.getMessage();
            }
            throw ex;
        } catch (Exception ex){
            Throwable rootEx = CCSUtils.getRootException(ex);
            
            // Failures whose root cause is a connection error are reported as an agent connection
            // problem.
            if (rootEx instanceof ConnectException) {            
                errorMsg = "Failed to deploy custom configuration (" + ccsDisplayString + ") to target " + targetName +
                           " . Failed to connect to agent. " + rootEx.getMessage();
            } else {                
                errorMsg = "Failed to deploy custom configuration (" + ccsDisplayString + ") to target " + targetName + ". " + rootEx.getMessage();                
            }
            s_logger.log(Level.SEVERE, errorMsg);            
            throw new CCSDeploymentException(errorMsg, ex);
        } finally {
            
            // The rollback runs before the failure status is written, so the failure update is not
            // undone with the rest of the work.
            if (!success) {                                                       
                try{
                    connection.rollback();
                } catch (Exception ex){
                    String exMsg = "After unsuccessful attempt to deploy CCS to target " + targetName + " targetType:" + targetType + " snapshot type:"+ snapshotType +". The database transaction failed while rollback. ";
                    s_logger.log(Level.SEVERE, exMsg, ex);                        
                }
                try {                    
                    s_logger.log(Level.FINE, "updating error message for deployment.");
                    CCSDeploymentsDAO.updateDeployUndeployFailure(connection, targetDeployment, true, errorMsg, false, true);
                } catch (Exception ex) {
                    String exMsg = "Failed to update target deployment status to \"Failed for deployment\" for target " + targetName + " targetType:" + targetType + " snapshot type:"+ snapshotType;
                    s_logger.log(Level.SEVERE, exMsg, ex);                        
                }
            }      
            // Every attempt is audited, whether it succeeded or failed, with errorMsg null on
            // success.
            CCSMetadata.auditDeployOperation(connection, targetName, targetType, snapshotType, ECMAuditManager.OPERATION.CCS_DEPLOY,success, errorMsg);                
        }
        s_logger.log(Level.FINE, "Initiating on demand colleciton.");
        // This line is reached only when no exception escapes, so a collection runs only after a
        // successful deployment.
        runCollectionImmediately(connection, targetDeployment, false);
    }    
        
    /**
     * Marks a target for deployment of its CCS, deploys the CCS and runs an immediate collection.
     * @param connection
     * @param targetDeployment This is the Targets record in CCS deployment repository. 
     * @throws CCSDeploymentException 
     */
    public void deployCCSImmediately(OracleConnection connection, CCSDeploymentLO targetDeployment) throws CCSDeploymentException {                
       // The public entry point runs in preview mode, uses no caller-supplied metric extension
       // manager, runs a collection afterwards and commits its own work.
       deployCCSImmediately(connection, targetDeployment, true, null, true, true);
    }    
    
    /**
     * When commit is false, the caller owns the transaction: nothing here commits or rolls back,
     * and the DAO calls are told not to commit.
     */
    private void deployCCSImmediately(OracleConnection connection, CCSDeploymentLO targetDeployment, boolean isPreview, MextManager mextManager, boolean runImmediateCollection, boolean commit) throws CCSDeploymentException {            
        
        if (null == targetDeployment){
            String exMsg = "Invalid target deployment entry for ccs deployment. NULL data sent.";
            s_logger.log(Level.INFO, exMsg);
            throw new CCSDeploymentException(exMsg, "CCS_DEPLOYMENT_ERROR_InvalidTargetDeploymentEntry", null);
        }
        
        boolean success = false;
        String errorMsg = null;
        String targetType = targetDeployment.getTargetType();
        String snapshotType = targetDeployment.getSnapshotType();        
        String ccsDisplayStr = CCSUtil.getEnglishMessageForCCSID(connection, null, targetType, snapshotType);
        String targetName = targetDeployment.getTargetName();
        boolean isMAT = targetDeployment.getIsMultiAgentTarget() == 1;
        String slavesDeploymentErrorMsg = null;
        oracle.jbo.domain.Number operationId = null;
        try {
            
            CCSUtil.checkCCSDeploymentReadiness(connection, targetType, snapshotType);
            
            // Only this target's GUID is passed, so only the first element of each row in the
            // result is examined below.
            String[][] markedTarget = CCSDeploymentsDAO.markDeployments(connection, targetType, snapshotType, new String[]{targetDeployment.getTargetGuid().stringValue()}, true, true, null, isMAT);
            
            // Persist the deployment mark before deploying.
            if (commit){
                connection.commit();
            }
            
            // An empty first row means the target was not marked; the fourth row, when present,
            // carries the reason, and "unknown" is used when it is absent.
            if (null == markedTarget[0] || 0 == markedTarget[0].length || null == markedTarget[0][0]) { // Could not mark target for deployment.
                String lastArg = (markedTarget[3] == null || markedTarget[3].length == 0) ? "unknown" : markedTarget[3][0];
                errorMsg = "Did not deploy custom configuration " + ccsDisplayStr + " (" + snapshotType + ") to target " + targetName + " of type " + targetType
                            + ". Failed to mark the target for deployment of this custom configuration. Reason: " + lastArg;
                s_logger.log(Level.WARNING, errorMsg);           

                
                throw new CCSDeploymentException(errorMsg, "CCS_DEPLOYMENT_ERROR_FailedToMarkTarget", new String[]{ccsDisplayStr, snapshotType, targetName, targetType, lastArg});
            } else {
                int currentCCSVersion = CCSMetadata.existingVersion(connection, targetType, snapshotType, false);
                
                // -1 means the CCS is not in the repository and -2 means it is marked for
                // deletion; either way, nothing is deployed.
                if (-1 == currentCCSVersion || -2 == currentCCSVersion) {                    
                    String exMsg = null;
                    String errorKey = "CCS_DEPLOYMENT_ERROR_CCSMarkedForDeletion";
                    
                    if (-1 != currentCCSVersion) {
                        exMsg = "Custom configuration is marked for deletion. Not deploying it to target.";
                        s_logger.log(Level.WARNING, exMsg);
                    } else {
                        exMsg = "Custom configuration not found in repository. Nothing to deploy to target.";
                        errorKey = "CCS_DEPLOYMENT_ERROR_CCSNotFoundInRepository";
                        s_logger.log(Level.WARNING, exMsg);
                    }
                    
                    throw new CCSDeploymentException(exMsg, errorKey, null);
                }
                
                // The preview flag is passed in two argument positions, and no metric extension
                // version is given, so deployME decides which one to use.
                Object[] deployResult = deployME(connection, targetDeployment, currentCCSVersion, isPreview, null/*meVersion*/, isPreview, mextManager, commit);
                
                CCSDeploymentsDAO.updateDeploymentSuccess(connection, targetDeployment, currentCCSVersion, (String)deployResult[1], commit);
                // Success is set before the standby agent job is submitted, so a failure to submit
                // that job is recorded on the deployment row and never rolls back the primary
                // deployment.
                success = true; 
                
                if(isMAT){
                    try{
                        operationId = deployMextAsync(connection, targetDeployment, currentCCSVersion, false, mextManager, true, true, commit);                        
                    }
                    catch(Exception ex){
                        String exMsg = "Failed to submit the deployment job for the standby agents for target " + targetName + " targetType:" + targetType + " snapshot type:"+ snapshotType;
                        slavesDeploymentErrorMsg = "Failed to submit the deployment job for the standby agents  due to: " + ex.getMessage();                          
                        s_logger.log(Level.SEVERE, exMsg, ex);
                        try{
                            s_logger.log(Level.FINE, "updating error message for slave agents deployment.");
                            CCSDeploymentsDAO.updateDeployUndeployFailure(connection, targetDeployment, true, slavesDeploymentErrorMsg, true, commit);                            
                        }
                        catch(Exception ex1){
                            String exMsg1 = "Failed to update target deployment status to \"Deploy Operation Complete\" for target " + targetName + " targetType:" + targetType + " snapshot type:"+ snapshotType;
                            s_logger.log(Level.SEVERE, exMsg1, ex1);                        
                        }
                    }
                }
            }
        } catch (SQLException ex) {
            errorMsg = "Failed to update deployment status: " + ex.getMessage();
            s_logger.severe(errorMsg, ex);
            
            throw new CCSDeploymentException(errorMsg, ex);
        } catch (RepositoryOperationException ex) {
            errorMsg = "Failed to get custom configuration data from repository: " + ex.getMessage();
            s_logger.severe(errorMsg, ex);       
            
            throw new CCSDeploymentException(errorMsg, ex);
        } catch (CCSDeploymentException ex) {
            errorMsg = "Failed to deploy custom configuration: " + ex.getMessage();
            s_logger.severe(errorMsg, ex);
            
            throw ex;
        } catch (Exception ex) {
            errorMsg = "Failed to deploy custom configuration: " + ex.getMessage();
            s_logger.severe(errorMsg, ex);
            
            throw new CCSDeploymentException(errorMsg, ex);
        } finally {
            if (!success) {                                                                                                          
                if (commit) {
                    try {                    
                        connection.rollback();
                    } catch (SQLException ex) {
                        String exMsg = "After unsuccessful attempt to deploy CCS (" + ccsDisplayStr + ") to target " + targetName + ". The database transaction failed while rollback.";
                        s_logger.log(Level.SEVERE, exMsg, ex);
                    }
                }
                // A failure to record the error replaces the exception already being thrown, so
                // the caller sees the status update failure instead of the deployment failure.
                try {                    
                    CCSDeploymentsDAO.updateDeployUndeployFailure(connection, targetDeployment, true, errorMsg, false, commit);
                } catch (Exception ex) { 
                    String exMsg = "Failed to update target deployment status to \"Failed for deployment\". Failed for target " + targetName + " " + ccsDisplayStr + ".";
                    s_logger.log(Level.SEVERE, exMsg);
                    
                    throw new CCSDeploymentException(exMsg, ex);
                }
            }
        }
        
        // The collection runs only after a successful deployment and only when the caller asked
        // for one; it uses the same preview flag as the deployment.
        if (success && runImmediateCollection){
            s_logger.log(Level.FINE, "Initiating immediate colleciton after deployment.");
            runCollectionImmediately(connection, targetDeployment, isPreview);
        }
        
    }        

}
