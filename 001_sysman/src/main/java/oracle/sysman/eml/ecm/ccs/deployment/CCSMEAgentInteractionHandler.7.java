package oracle.sysman.eml.ecm.ccs.deployment;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import oracle.jbo.domain.Raw;
import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.emSDK.core.mext.model.util.MextDetails;
import oracle.sysman.emSDK.core.mext.model.util.MextID;
import oracle.sysman.emSDK.core.mext.model.util.MextIDDeployStatus;
import oracle.sysman.emSDK.core.mext.model.util.MextManager;
import oracle.sysman.emSDK.core.mext.model.util.MextManagerFactory;
import oracle.sysman.emSDK.core.mext.model.util.MextTargetAssoc;
import oracle.sysman.emSDK.core.mext.model.util.MextTargetID;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.ecm.ccs.CCSException;
import oracle.sysman.eml.ecm.ccs.CCSMetadata;
import oracle.sysman.eml.ecm.ccs.CCSUtil;
import oracle.sysman.eml.ecm.ccs.parsers.support.Util;
import oracle.sysman.eml.ecm.snap.ECMAuditManager;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;

/**
 * Reacts to the OMS-side outcome of attaching or detaching metric extensions that carry
 * configuration extensions, and submits detach jobs for undeployment.
 */
public class CCSMEAgentInteractionHandler {

    private static Logger s_logger = oracle.sysman.emSDK.util.logging.Logger.getLogger(CCSMEAgentInteractionHandler.class) ;


 /**
  * Handles the OMS side status update of deployments after ME is attached to targets.
  * @param deploySources - List of deploy sources for which we need the deployment status to be updated
  * @param targetID - TargetID whose deploy status is updated
  * @param agentID - AgentID whose deploy status is updated
  * @param forDeploy - true for deployment, false for undeployment
  * @param isSuccess - If deploy operation was a success
  * @param operationId - Operation id of the Deploy/Undeploy job
  */
	public void handleAsyncCCSDeploymentCB(List<MextIDDeployStatus> deploySources, MextTargetID targetID, MextTargetID agentID, boolean forDeploy, boolean isSuccess, oracle.jbo.domain.Number operationId, Raw executionId, String errMsg) {

        String targetName = null;
        String targetType = null;
        String agentName = null;
        String agentType = null;
        String snapshotType = null;
        OracleConnection connection = null;
        oracle.jbo.domain.Number version = null;
        boolean isMAT = false;
        boolean isMonitoringAgent = false;
        boolean operationComplete = false;
		
        if (s_logger.isLoggable(Level.INFO)) {
            s_logger.info("CCSMEAgentInteractionHandler: handleAsyncCCSDeploymentCB(): line 5459: "+
                          "Begin update of CE deployment tables.  targetID: "+targetID+" agentID is: "+agentID+
                          " isDeploy is: "+forDeploy+" isSuccess is: "+isSuccess+" operationId is: "+operationId);
        }

	    try {
            if (targetID != null) {
                targetName = targetID.getTargetName();
                targetType = targetID.getTargetType();
            }
            agentName = (agentID != null) ? agentID.getTargetName() : null;
            agentType = (agentID != null) ? agentID.getTargetType() : null;
            // Only the first deploy source names the snapshot type and version used for the
            // multi-agent bookkeeping. A non-null but empty list throws IndexOutOfBoundsException
            // here, which lands in the generic catch below.
            MextID snapshotTypeMextID = (deploySources != null) ? deploySources.get(0) : null;
            if (snapshotTypeMextID != null) {
                snapshotType = snapshotTypeMextID.getName();
                version = snapshotTypeMextID.getVersion();
            }

            // agentType is not checked, so a null agent type still gets past this guard.
            if ((targetType == null) || (targetName == null) || (agentName == null) || (snapshotType == null)) {
                String errorMessage = "handleAsyncCCSDeploymentCB: Failed to process "+(forDeploy ? "Deploy" : "Undeploy")+
                                      " operation due to invalid input paramters. One of the input parameters is null";
                throw new CCSException(errorMessage);
            }

            if(s_logger.isFineEnabled()) {
                s_logger.log(Level.INFO, 
                             "handleAsyncCCSDeploymentCB: Updating the status of "+(forDeploy ? "Deploy" : "Undeploy")+" operation of CE: " +
                             snapshotType +" to the target: "+targetName+", target type: "+targetType+", agent: "+agentName+".");
            }

            // The security context is fetched before the connection is asked for. Its return value
            // is not used.
            EMSecurityContext.getSecurityContext();
            connection = (OracleConnection)EMSecurityContext.getConnection();
            // Autocommit is switched off so the DAO calls can control commits through their
            // trailing flag. Closing the connection in the finally block ends the work either way.
            connection.setAutoCommit(false);

            isMAT = CCSDeploymentsDAO.isMultiAgentTargetType(connection, targetType);
            isMonitoringAgent = CCSDeploymentsDAO.isMonitoringAgent(connection, targetName, targetType, agentName, agentType);

            // For a multi-agent target, the DAO records this agent's result and reports whether
            // the whole operation across agents is complete. The flag is only used for logging.
            if(isMAT) {
                operationComplete = CCSDeploymentsDAO.handleAsyncCCSDeployment(connection, targetName, targetType, agentName, snapshotType, version, forDeploy,
                                                                               isSuccess, errMsg, operationId, executionId);
                if (operationComplete && s_logger.isFineEnabled()) {
                    s_logger.log(Level.INFO,
                                 (forDeploy ? "Deploy" : "Undeploy")+" operation for CE: " +
                                 snapshotType +" to the target: "+targetName+", target type: "+targetType+" is completed successfully.");
                }
            }

            // If its a simple or its just the monitoring agent on the MAT, then update all the deploy sources not only the snapshot type
            // in the input param.
            if (!(isMAT) || (isMonitoringAgent)){
                RAW targetGuid = CCSDeploymentsDAO.getTargetId(connection, targetType, targetName);
                // The list is iterated without a null check. A null list is already rejected
                // above, because snapshotType would be null.
                for (MextID snapTypeMextID :deploySources) {
                    snapshotType = snapTypeMextID.getName();
                    CCSDeploymentLO targetDeployment = CCSDeploymentsDAO.getCCSDeployment(connection, new Object[]{targetType, snapshotType, targetGuid});
                    // A successful undeploy removes the deployment row. The other three outcomes
                    // update the row found for this target and snapshot type, and a failed
                    // undeploy leaves it in status G.
                    if (!(forDeploy) && (isSuccess)) {
                        if (targetDeployment != null) {
                            CCSDeploymentsDAO.deleteDeployment(connection, targetDeployment, true);
                        }
                        if (s_logger.isLoggable(Level.INFO)) {
                            s_logger.info("CCSMEAgentInteractionHandler: handleAsyncCCSDeploymentCB(): line 5542: "+
                                          "Successful undeployment.  target: "+targetName+" CE is: "+snapshotType);
                        }
                    } else if (!(forDeploy) && !(isSuccess)) {
                        // The caller's error message is overwritten with a fixed text before it is
                        // stored.
                        errMsg = "Undeployment failed during removal of compliance association";
                        CCSDeploymentsDAO.updateStatusAndErrorMessage(connection, targetDeployment, CCSDeploymentLO.DeploymentStatus.G, errMsg, true);
                        if (s_logger.isLoggable(Level.INFO)) {
                            s_logger.info("CCSMEAgentInteractionHandler: handleAsyncCCSDeploymentCB(): line 5551: "+
                                          "Failed undeployment.  target: "+targetName+" CE is: "+snapshotType);
                        }
                    } else if (forDeploy && !(isSuccess)) {
                        errMsg = "Deployment failed during compliance association";
                        CCSDeploymentsDAO.updateStatusAndErrorMessage(connection, targetDeployment, CCSDeploymentLO.DeploymentStatus.F, errMsg, true);
                        if (s_logger.isLoggable(Level.INFO)) {
                            s_logger.info("CCSMEAgentInteractionHandler: handleAsyncCCSDeploymentCB(): line 5560: "+
                                          "Failed deployment.  target: "+targetName+" CE is: "+snapshotType);
                        }
                    } else {
                        // A successful deploy records the current metadata version. The
                        // deployment's new base path wins when it is a good string; otherwise the
                        // metadata base path is used.
                        CCSMetadata currentCcs = CCSMetadata.retrieveCCSMetadata(connection, targetType, snapshotType, false);
                        int currentCCSVersion = currentCcs.getMetadataVersion();
                        // targetDeployment is dereferenced without a null check, so a missing row
                        // throws NullPointerException and is logged by the generic catch.
                        String basePath = targetDeployment.getNewBasePath();
                        basePath = Util.isGoodString(basePath) ? basePath : currentCcs.getBasePath();
                        CCSDeploymentsDAO.updateDeploymentSuccess(connection, targetDeployment, currentCCSVersion, basePath, true);
                        // This passes the full deploySources list, so it runs once for every
                        // source in the loop.
                        handleMEDeployStatus(connection, deploySources, isSuccess, operationId);
                        if (s_logger.isLoggable(Level.INFO)) {
                            s_logger.info("CCSMEAgentInteractionHandler: handleAsyncCCSDeploymentCB(): line 5576: "+
                                          "Successful deployment.  target: "+targetName+" CE is: "+snapshotType);
                        }
                    }

                    if (forDeploy) {
                        // Compliance association is signalled and an audit entry is written for
                        // every deploy source, whether the deploy succeeded or failed.
                        signalCompTCAssoc(connection, isSuccess, targetGuid.stringValue(), snapshotType, targetType);
                        if (!(isSuccess))
                        {
                           // errMsg keeps this value for the rest of the loop, so later sources
                           // are audited with it too.
                           errMsg = "Deployment failed during compliance association";
                        }

                        CCSMetadata.auditDeployOperation(connection, targetDeployment.getTargetName(), targetType, snapshotType,
                                                         ECMAuditManager.OPERATION.CCS_DEPLOY, isSuccess, errMsg);
                    }
                } // for deploySources ..
            } // if !isMAT ..
		} catch(CCSException ex) {
            String exMsg = "Failed to update "+(forDeploy ? "Deploy" : "Undeploy") + " status of snapshot type: "+snapshotType+
                           " to the given agent "+agentName+" for target "+targetName+", targetType:"+targetType+" due to invalid input parameters.";

            s_logger.log(Level.SEVERE, exMsg, ex);
        } catch(Exception ex) {
            String exMsg = "Failed to update "+(forDeploy ? "Deploy" : "Undeploy") + " status of snapshot type: "+snapshotType+
                           " to the given agent "+agentName+" for target "+targetName+", targetType:"+targetType;
    
            s_logger.log(Level.SEVERE, exMsg, ex);
        }  finally {
            if (connection != null) {
                try {
                    // The connection comes from the security context and is closed here on every
                    // path.
                    connection.close();
                } catch (SQLException ex) {
                    String exMsg = "Failed to close the private database connection after an " +
                                   " attempt to update the status of CE [un]deployment to target "+targetName+" targetType:"+targetType+
                                   " snapshot type:"+snapshotType+".  ";
                    s_logger.log(Level.SEVERE, exMsg, ex);
                }
            }
        }
        
	}
	
    /**
     * Removes the association of compliance standard to targets with agents present on them.
     * @param connection A database connection.
     * @param targetType The string representing the target type.
     * @param snapTypes The snapshot types to undeploy.
     * @param targetGuids Array of target GUIDs on which to undeploy.
     * @param areGuidsSorted Whether the targetGuids is sorted by targetGuids.
     * @return The operation id of the submitted detach job, or null if no job was submitted.
     * @exception  CCSUndeploymentException This exception will be by the using code to give a proper error wrt undeployment.  
     */
    public oracle.jbo.domain.Number asyncUndeployCCS(OracleConnection connection, String targetType, String[] snapTypes,
                                                     String[] targetGuids, boolean areGuidsSorted) throws CCSUndeploymentException {

        // Undeploys a set of configuration extensions from the given targets. Deployments are
        // marked for undeployment, the targets are kept to those marked for every type, and a
        // single job detaches the matching metric extensions.
        String[][] returnArrays = null;
        CCSDeploymentLO targetDeployment = null;
        oracle.jbo.domain.Number opID = null;

        ArrayList<String> ccsUnDeployList = new ArrayList<String>();
        ArrayList<String> tgtUnDeployList = new ArrayList<String>();
        ArrayList<MextTargetID> mextTargetIDs = new ArrayList<MextTargetID>();
        ArrayList<MextID> mextIDs = new ArrayList<MextID>();

        MextManager meManager = null;

        try {

            // Readiness is checked for every snapshot type before anything is marked. A null
            // snapTypes array throws NullPointerException, which none of the catches here handle.
            for (int i=0; i<snapTypes.length; i++) {
                CCSUtil.checkCCSUndeploymentReadiness(connection, targetType, snapTypes[i]); 
            }

            if (targetGuids == null || targetGuids.length == 0) {
                throw (new CCSException("No targets specified for custom configuration undeployment job.", CCSException.Kind.NO_TARGTES_SPECIFIED, null));
            }

            OracleConnection repoOwnerConnection = connection;

            boolean isMAT;

            try {
                isMAT = isMultiAgentTargetType(connection, targetType);
            } catch (CCSDeploymentException ex) {
                throw new CCSUndeploymentException(ex.getMessage(), ex);
            }

            for (int i=0; i<snapTypes.length; i++) {
                // Marks the necessary deployments for undeployment and get the refined list of targetguids
                returnArrays = CCSDeploymentsDAO.markDeployments(repoOwnerConnection, targetType, snapTypes[i], targetGuids, false, areGuidsSorted, null, isMAT);

                String[] successfullTargetNames = returnArrays[1];

                // If at least one successful undeployment available then continue
                if (successfullTargetNames != null && successfullTargetNames.length > 0) {
                
                    ccsUnDeployList.add(snapTypes[i]);

                    // Once we get the list of successfully marked deployments, take an intersection of it with the ones marked for previous snapshot type
                    // and then start adding logic to delete ME for these many targets and setup tracking for it.

                    if (i == 0) {
                        for (int j=0; j<successfullTargetNames.length; j++) {
                            tgtUnDeployList.add(successfullTargetNames[j]);
                        }
                    } else {
                        ArrayList<String> removeList = new ArrayList<String>();
                        for (String tgtName : tgtUnDeployList) {
                            boolean foundTgtName = false;
                            for (int j=0; j<successfullTargetNames.length; j++) {
                                if (tgtName.equals(successfullTargetNames[j])) {
                                    foundTgtName = true;
                                    break;
                                }
                            }
                            if (!foundTgtName) {
                                removeList.add(tgtName);
                            }
                        }

                        for (String tgtName : removeList) {
                            tgtUnDeployList.remove(tgtName);
                        }
                    }
                }
            }

            // An empty type list or an empty target intersection returns null with no job, even
            // though markDeployments may already have marked some rows.
            if ((ccsUnDeployList.size()<1) || (tgtUnDeployList.size()<1)) {
                // Nothing to do ... get outta here.
                String exMsg = "Asychronous undeployment aborted since all specified "+
                               "configuration extensions are already being undeployed.";
                s_logger.log(Level.FINE, exMsg);
                opID = null;
                return(opID);
            }

            for (String tgtName : tgtUnDeployList) {
                // The privilege check runs on each target before any job is submitted.
                CCSUtil.userHasCCSDeplTargetPriv(tgtName, targetType);
            }

            for (String snapType : ccsUnDeployList) {
                for (String tgtName : tgtUnDeployList) {

                    RAW targetGuid = CCSDeploymentsDAO.getTargetId(connection, targetType, tgtName);

                    if (targetGuid == null) {
                        throw (new CCSException("Invalid target specified for custom configuration undeployment job.", CCSException.Kind.NO_TARGTES_SPECIFIED, null));
                    }

                    // A missing deployment row makes getDeploymentStatus throw
                    // NullPointerException, which none of the catches here handle.
                    targetDeployment = CCSDeploymentsDAO.getCCSDeployment(connection, new Object[]{targetType, snapType, targetGuid} );

                    CCSDeploymentLO.DeploymentStatus status = targetDeployment.getDeploymentStatus();
                    // Every pair of snapshot type and target must still be in status U. A
                    // concurrent change aborts the whole request before the job is submitted.
                    if (status != CCSDeploymentLO.DeploymentStatus.U) {
                        String ccsDisplayStr = CCSUtil.getEnglishMessageForCCSID(connection, null, targetType, snapType);
                        String exMsg = "Target "+tgtName+" is no longer marked for undeployment. "+
                                        "Found status to be "+status+" for custom configuration ("+ccsDisplayStr+").";
                        s_logger.log(Level.SEVERE, exMsg);
                        throw (new CCSUndeploymentException(exMsg, "CCS_DEPLOYMENT_ERROR_CCSNoLongerMarkedForUndeployment", new String[] {tgtName, status.toString(), ccsDisplayStr}));
                    }
                }
            }

            if (meManager == null) {
                meManager = MextManagerFactory.createMextAM();
            }

            for (String snapType : ccsUnDeployList) {
                ArrayList<String> removeTgtList = new ArrayList<String>();

                for (String tgtName : tgtUnDeployList) {

                    MextTargetID mextTgtId = new MextTargetID(targetType, tgtName);
                    // Only the first attached extension whose name matches the snapshot type is
                    // collected per target, and mextIDs keeps no duplicates.
                    List<MextTargetAssoc> mextTargetList = meManager.getMextsForTarget(mextTgtId, true);

                    s_logger.log(Level.FINE, "Number of MEs attached to target - " + mextTargetList.size());

                    // For the given set of targets, preparing the list of Metric Extensions which needs to be deattached
                    boolean foundME = false;

                    for (MextTargetAssoc currentMext : mextTargetList) {
                        MextID mextId = currentMext.getMext();
                        // The details are fetched before the name filter only to log the version
                        // comment.
                        MextDetails mextDetails = meManager.getMextDetails(mextId);
                        String mextCcsVerStr = mextDetails.getVersionComment();

                        if (!snapType.equals(mextId.getName())) {
                            // Ignore other types ...
                            continue;
                        }

                        foundME = true;

                        s_logger.log(Level.FINE, "ME found attached to target. Mext name:" + mextId.getName() + ", "
                                     + "Mext version:" + mextId.getVersion() + ", current CCS version attached is " + mextCcsVerStr);

                        if (!mextIDs.contains(mextId)) {
                            mextIDs.add(mextId);
                        }

                        break;
                    }
                    if (foundME) {
                        if (!mextTargetIDs.contains(mextTgtId)) {
                            mextTargetIDs.add(mextTgtId);
                        }
                    } else {
                        removeTgtList.add(tgtName);
                        mextTargetIDs.remove(mextTgtId);
                    }
                }
                for (String tName : removeTgtList) {
                    tgtUnDeployList.remove(tName);
                }
            }

            if ((mextIDs.size() > 0) && (mextTargetIDs.size() > 0)) {
                opID = meManager.submitDetachMextsJob(mextIDs, mextTargetIDs, null, null, false);

                // For multi-agent targets the job's operation id is stored on each deployment, so
                // the later callbacks can be matched to this job.
                if (isMAT) {
                    for (String snapType : ccsUnDeployList) {
                        for (String tName : tgtUnDeployList) {
                            RAW tgtGuid = CCSDeploymentsDAO.getTargetId(connection, targetType, tName);
                            CCSDeploymentsDAO.updateMATOperationID(connection, targetType, snapType, tgtGuid, opID, true);
                        }
                    }
                }

                // The commit runs on the metric extension manager's transaction, not on the
                // connection passed in.
                meManager.getTransaction().commit();

            } else {
                // targetDeployment holds whichever row was read last in the status check loop
                // above.
                s_logger.log(Level.INFO, "No Metric Extension found for target. Nothing to detach "
                             + targetDeployment.IdToString());
            }

        } catch (SQLException ex) {
            String exMsg = "Asynchronous undeployment of configurations extension(s) failed.";
            s_logger.severe(exMsg, ex);
            throw new CCSUndeploymentException(exMsg, ex);
        } catch (RepositoryOperationException ex) {
            String exMsg = "Asynchronous undeployment of configurations extension(s) failed.";
            s_logger.severe(exMsg, ex);
            throw new CCSUndeploymentException(exMsg, ex);
        } catch (CCSException ex ) {
            String exMsg = "Failed to get custom extension data. As a result, asynchronous undeployment failed.";
            s_logger.severe(exMsg, ex);
            throw new CCSUndeploymentException(exMsg, ex);
        } finally {
            // The manager is released on every path, including the early return and any rethrow.
            releaseMextManager(meManager);
        }

        return (opID);
    }
    
}
