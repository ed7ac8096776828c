package oracle.sysman.eml.ecm.ccs.deployment;

import java.net.ConnectException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.emSDK.agent.CollectionID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMCollectionStatus;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.agent.client.exception.NoSuchMetricException;
import oracle.sysman.emSDK.agent.client.exception.NoSuchTargetException;
import oracle.sysman.emSDK.agent.client.exception.NoSuchTargetTypeException;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.core.mext.model.util.MextManager;
import oracle.sysman.emSDK.core.target.map.AccessPointAwareClient;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.ecm.ccs.CCSMetadata;
import oracle.sysman.eml.ecm.ccs.CCSUtil;
import oracle.sysman.eml.ecm.snap.ECMAuditManager;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;

public class CCSMEAgentInteractionHandler
{
    private static Logger s_logger = Logger.getLogger(
                    CCSMEAgentInteractionHandler.class);
    
    /**
     * Deploy a non-preview CCS at the earliest.
     * @param connection connection
     * @param targetType target type
     * @param snapshotType custom Configuartion type
     * @param targetName target name
     * @param agentName name of the agent of the target
     * @param agentType type of the agent of the target
     * @param mextManager ME manager
     * @param runImmediateCollection whether to run an on demand collection
     * @param commit If the changes made should be committed to the database.
     * @throws CCSDeploymentException if deployment fails.
     */
    public void deployNonPreviewCCSImmediately(final OracleConnection connection, 
        final String targetType, final String snapshotType, final String targetName, 
        final String agentName, final String agentType, final MextManager mextManager, final boolean runImmediateCollection, 
        final boolean commit)
        throws CCSDeploymentException
    {
        boolean success = false;
        String errorMsg = null;
        
        boolean isMAT = false;
        try
        {
            // A multi-agent target is served by several agents, and each of them may call this.
            // The check below lets only the monitoring agent go on, so the deployment happens
            // once.
            isMAT = CCSDeploymentsDAO.isMultiAgentTargetType( connection,  targetType);

            // For multi agent targets only the monitoring agent deploys.
            if(isMAT &&
                !CCSDeploymentsDAO.isMonitoringAgent( connection,  targetName,  targetType,  agentName,  agentType))
            {
                // The finally block still runs on this return, so an audit entry is written with
                // success false and no message.
                return;
            }
                
            // A null id means the target is not in the repository, usually because it has been
            // deleted. Deployment stops there.
            final RAW targetGuid = CCSDeploymentsDAO.getTargetId( connection, targetType, targetName);

            if ( targetGuid == null )
            {
                //target may have been deleted.
                String exMsg = "Target " + targetName + " of type " + targetType + " is not found. Not continuing with ccs deployment for this target.";
                s_logger.log( Level.SEVERE, exMsg);
                throw new CCSDeploymentException(exMsg, 
                                "CCS_DEPLOYMENT_ERROR_TargetNotFound", 
                                new String[]{targetName, targetType});
            }
            CCSDeploymentLO targetDeployment = CCSDeploymentsDAO.getCCSDeployment(
                            connection, new Object[]{targetType, snapshotType, targetGuid} );
            

            // With no row for this (target type, snapshot type, target guid) key, one is inserted
            // and then read back. That way the deployment step always gets a loaded
            // CCSDeploymentLO rather than the values used to build it.
            if(targetDeployment == null)
            {
                CCSDeploymentsDAO.insertDeployment( connection, targetType, snapshotType, targetGuid, null, null, isMAT);
                targetDeployment = CCSDeploymentsDAO.getCCSDeployment(
                                connection, new Object[]{targetType, snapshotType, targetGuid} );
            }

            // The false argument asks for a real deployment, not a preview.
            deployCCSImmediately(connection, targetDeployment, false,
                mextManager, runImmediateCollection, commit);
            
            // This is set only after every step has passed. The audit in finally reads it to
            // record the outcome.
            success = true;
        }
        catch(SQLException e)
        {
            errorMsg = "CCS (" + snapshotType  + ") deployment failed for target " + targetName + " of type " + targetType + ": SQL exception: "  + e.getMessage();
            throw new CCSDeploymentException(errorMsg, e);
        }
        catch(RepositoryOperationException e)
        {
            errorMsg = "CCS (" + snapshotType  + ") deployment failed for target " + targetName 
                            + " of type " + targetType + ": RepositoryOperation exception: "  + e.getMessage();
            throw new CCSDeploymentException(errorMsg, e);
        }
        catch(CCSDeploymentException ce)
        {
            errorMsg = ce.getMessage();
            throw ce;
        }
        finally
        {
            // The audit runs on every exit: success, thrown exception or early return. errorMsg
            // stays null unless a catch block has set it.
            CCSMetadata.auditDeployOperation(connection, targetName, targetType, snapshotType, ECMAuditManager.OPERATION.CCS_DEPLOY, success, errorMsg);
        }
    }

    
    
    /**
     * Simple utility to create arguments for running on demand collection.
     * 
     * @param connection JDBC connection.
     * @param targetDeployment Target row.
     * @param isPreview : Whether collection for preview or real deployment.
     * @param usePostLoad
     * 
     * @throw CCSDeploymentException
     */
    public void runCollectionImmediately(final OracleConnection connection, 
        final CCSDeploymentLO targetDeployment, boolean isPreview, boolean usePostLoad) 
        throws CCSDeploymentException
    {
        runCollectionImmediately(connection,
            targetDeployment.getTargetType(),
            targetDeployment.getSnapshotType(),
            targetDeployment.getTargetName(),
            targetDeployment.getTargetGuid(),
            isPreview,
            usePostLoad);
    }
    
    /**
     * Simple utility to create arguments for running on demand collection.
     * 
     * @param connection JDBC connection.
     * @param targetDeployment Target row.
     * 
     * @throw CCSDeploymentException
     */
    public void runCollectionImmediately(final OracleConnection connection, 
        final CCSDeploymentLO targetDeployment) 
        throws CCSDeploymentException
    {
        // Without a preview flag this is a real deployment collection, with post-load on.
        runCollectionImmediately(connection, targetDeployment, false);
    }


    /**
     * Simple utility to create arguments for running on demand collection.
     * 
     * @param connection JDBC connection.
     * @param targetDeployment Target row.
     * @param isPreview : Whether collection for preview or real deployment.
     * 
     * @throw CCSDeploymentException
     */
    public void runCollectionImmediately(final OracleConnection connection, 
        final CCSDeploymentLO targetDeployment, boolean isPreview) 
        throws CCSDeploymentException
    {
        // This overload always passes usePostLoad as true.
        runCollectionImmediately(connection,
            targetDeployment.getTargetType(),
            targetDeployment.getSnapshotType(),
            targetDeployment.getTargetName(),
            targetDeployment.getTargetGuid(),
            isPreview,
            true);
    }

    /**
     * Simple utility to create arguments for running on demand collection.
     * 
     * @param connection JDBC connection.
     * @param targetType target type
     * @param snapshotType custom configuration type
     * @param targetId target name
     * @param targetGuid target guid
     * @param usePostLoad
     * 
     * @param isPreview : If true, will use a shorter (300 s) time interval for ODC user timeout.
     * Otherwise will use the default (3600 s) time out.
     * 
     * @throw CCSDeploymentException
     */
    public void runCollectionImmediately(final OracleConnection connection, final String targetType, final String snapshotType,
                    final String targetId, final RAW targetGuid,
                    final boolean isPreview,
                    final boolean usePostLoad
                  ) throws CCSDeploymentException
    {
        s_logger.log( Level.FINE, "Performing an on demand collection");
        String ccsDisplayStr = CCSUtil.getEnglishMessageForCCSID(connection, null, targetType, snapshotType);
        
        try
        {
            // The collection is keyed by target and snapshot type. Here the snapshot type is used
            // as the collection name.
            TargetID targetId2 = TargetID.generateID(targetType, targetId);

            CollectionID cid = new CollectionID(targetId2, snapshotType);
            
            List<CollectionID> collections = new ArrayList<CollectionID>(1);
            collections.add(cid);
            
            TMMetricInput input = null;
            // The value is the user timeout in seconds. Preview waits 300 s (5 minutes) and a real
            // deployment waits 3600 s (1 hour). The inputs list pairs with the collections list by
            // position, so both hold exactly one entry.
            if (isPreview)
            {
                input = new TMMetricInput(300);
            }
            else
            {
                input = new TMMetricInput(3600);
            }
            
            List<TMMetricInput> inputs = new ArrayList<TMMetricInput>(1);
            inputs.add(input);
            
            final AccessPointAwareClient client =
                new AccessPointAwareClient(new AccessPointAwareClient.Failure[]{AccessPointAwareClient.Failure.NO_IMPLEMENTATION});
            
            // Do the collection and get back the statuses.
            s_logger.log(Level.FINE, "Calling AccessPointAwareClient.runCollections(...)");
            // Each future stands for a group of collection ids. Since only one collection is
            // submitted, normally one future is expected.
            Map<Set<CollectionID>, Future<Collection<TMCollectionStatus>>> statuses =
                client.runCollections(collections, inputs, Executors.newSingleThreadExecutor());
            s_logger.log(Level.FINE, "Calling complete");
            
            for (Future<Collection<TMCollectionStatus>> statusFuture : statuses.values())
            {
                // This call will block until the collection has(is) complete(d) )
                final Collection<TMCollectionStatus> statusList = statusFuture.get();
                
                // A null status list is turned into a TMExchangeException. The TMExchangeException
                // catch further down then wraps it into a CCSDeploymentException.
                if(statusList == null)
                {
                    throw new TMExchangeException("CCSMEAgentInteractionHandler.runCollectionImmediately():StatusList is null.");
                }
                else
                {
                    for (TMCollectionStatus status : statusList)
                    {
                        // The first status that carries an exception stops the whole loop.
                        // Statuses after it are not checked.
                        TMExchangeException exception = status.getException();
                        
                        if (exception != null)
                        {
                            String exMsg = "Failed to collect data for deployment operation.";
                            
                            if (isPreview)
                            {
                                exMsg = "Failed to collect data for custom configuration preview deployment operation.";
                            }
                            
                            // The deployment row is marked F, with a generic message, before the
                            // exception is thrown. If this update fails, the SQLException or
                            // RepositoryOperationException handler reports a status-update failure
                            // in place of the collection error.
                            CCSDeploymentsDAO.updateStatusAndErrorMessage(connection,
                                            targetType, snapshotType, targetGuid, CCSDeploymentLO.DeploymentStatus.F,
                                            exMsg, true);
                            
                            s_logger.severe(exMsg, exception);

                            // The agent's own message is preferred when it has text. The generic
                            // message is used only when the agent message is null or empty.
                            String causeMsg = exception.getLocalizedMessage();
                            String ccsExMsg;
                            if (causeMsg != null && !causeMsg.isEmpty())
                            {
                                ccsExMsg = causeMsg;
                            }
                            else
                            {
                                ccsExMsg = exMsg;
                            }
                            
                            throw new CCSDeploymentException(ccsExMsg, exception);
                        }
                    }
                }
            }
        }
        catch (InterruptedException ex)
        {
            String exMsg = "InterruptedException while starting on demand collection for target " + targetId;
            s_logger.severe(exMsg, ex);
            
            // Re-interrupt current thread.
            Thread.currentThread().interrupt();
        }
        catch (ExecutionException ex)
        {
            // Failures inside the executor arrive wrapped in an ExecutionException. The cause is
            // unwrapped so that agent exchange and communication errors keep their own type in the
            // message.
            Throwable t = ex.getCause();
            
            if (t instanceof TMExchangeException)
            {
                // TMEE
                TMExchangeException tee = (TMExchangeException) t;
                String exMsg = "TMExchangeException: Failed to start on demand collection for target " + targetId;
                s_logger.severe(exMsg, tee);
                
                throw new CCSDeploymentException(exMsg, tee);
            }
            else if (t instanceof TMCommException)
            {
                // TMCE
                TMCommException tce = (TMCommException) t;
                String exMsg = "TMCommException: Failed to start on demand collection for target " + targetId;
                s_logger.severe(exMsg, tce);
                
                throw new CCSDeploymentException(exMsg, tce);
            }
            else
            {
                // With no cause, the ExecutionException itself is passed on. Otherwise its cause
                // is wrapped in a plain Exception.
                Exception te = ex;
                if (t != null)
                {
                    // Wrap the cause.
                    te = new Exception(t);
                }
                String exMsg = "ExecutionException: Failed to start on demand collection for target " + targetId;
                s_logger.severe(exMsg, te);
                throw new CCSDeploymentException(exMsg, te);
            }
        }
        catch (TMExchangeException ex)
        {
            if (ex instanceof NoSuchTargetTypeException)
            {
                NoSuchTargetTypeException t = (NoSuchTargetTypeException) ex;
                String exMsg = "TMExchangeException->NoSuchTargetTypeException: On demand collection failed for target " + targetId;
                s_logger.severe(exMsg, t);
                throw new CCSDeploymentException(exMsg, t);
            }
            else if (ex instanceof NoSuchTargetException)
            {
                NoSuchTargetException t = (NoSuchTargetException) ex;
                String exMsg = "TMExchangeException->NoSuchTargetException: On demand collection failed for target " + targetId;
                s_logger.severe(exMsg, t);
                throw new CCSDeploymentException(exMsg, t);
            }
            else if (ex instanceof NoSuchMetricException)
            {
                NoSuchMetricException t = (NoSuchMetricException) ex;
                String exMsg = "TMExchangeException->NoSuchMetricException: On demand collection failed for target " + targetId;
                s_logger.severe(exMsg, t);
                throw new CCSDeploymentException(exMsg, t);
            }
            else
            {
                String exMsg = "TMExchangeException: " + ex.getMessage() + ": On demand collection for target " + targetId;
                s_logger.severe(exMsg, ex);
                throw new CCSDeploymentException(exMsg, ex);
            }
        }
        catch (SQLException ex)
        {
            String exMsg = "Failed to update target deployment status to \"Failed for deployment\". Failed for target " + targetId + " " + ccsDisplayStr + ".";
            s_logger.log(Level.SEVERE, exMsg);
            throw new CCSDeploymentException(exMsg, ex);
        }
        catch (RepositoryOperationException ex)
        {
            String exMsg = "Failed to update target deployment status to \"Failed for deployment\". Failed for target " + targetId + " " + ccsDisplayStr + ".";
            s_logger.log(Level.SEVERE, exMsg);
            throw new CCSDeploymentException(exMsg, ex);
        }
    }

    /**
     * Undeploy MExt from an ME target. The configs will be removed from the
     * agent and the mext will also be detached. This will also update the 
     * CCSDeployment table row that caused this undeployment.
     * @param connection connection
     * @param targetDeployment The CCS deployment that is in progress.
     * @throws CCSUndeploymentException if undeployment fails.
     */
    public void undeployCCS(final OracleConnection connection, final CCSDeploymentLO targetDeployment)
        throws CCSUndeploymentException
    {
        // The public entry passes no ME manager and always commits.
        undeployCCS(connection, targetDeployment, null, true);
    }
    
    /**
     * Undeploy MExt from an ME target. The configs will be removed from the
     * agent and the mext will also be detached. This will also update the 
     * CCSDeployment table row that caused this undeployment.This  does not also mark the row in
     * CCSDeployment table for undeployment, if it is already not marked for undeployment.
     * @param connection connection
     * @param targetDeployment The CCS deployment that is in progress.
     * @param meManager ME manager
     * @param commit If the changes made should be committed to the database.
     * @throws CCSUndeploymentException if undeployment fails.
     */
    private void undeployCCS(final OracleConnection connection, final CCSDeploymentLO targetDeployment, MextManager meManager,
                    boolean commit)
        throws CCSUndeploymentException
    {
        boolean success = false;
        String errorMsg = null;
        

        final String targetName = targetDeployment.getTargetName();
        final String targetType = targetDeployment.getTargetType();
        final String snapshotType = targetDeployment.getSnapshotType();
        // This is 1 for a multi-agent target. It decides below whether the standby agents also get
        // a detach job.
        int isMAT = targetDeployment.getIsMultiAgentTarget();

        final String ccsDisplayStr = CCSUtil.getEnglishMessageForCCSID(connection, null, targetType, snapshotType);
                
        String slavesDetachErrorMsg = null;
        oracle.jbo.domain.Number operationId = null;

        try
        {
            // The readiness and privilege checks run before any agent or repository change. If
            // either throws, it goes through the failure handling in finally.
            CCSUtil.checkCCSUndeploymentReadiness(connection, targetType, snapshotType);
            CCSUtil.userHasCCSDeplTargetPriv(targetName, targetType);
            
            final CCSDeploymentLO.DeploymentStatus status = targetDeployment.getDeploymentStatus();
            // The row must still be in state U, marked for undeployment. If another operation has
            // changed it since marking, undeployment stops without touching the agent.
            if (!CCSDeploymentLO.DeploymentStatus.U.equals(status))
            {
                String exMsg = "Target " + targetName + " is no longer marked for undeployment. Found status to be " + status + " for custom configuration (" + ccsDisplayStr + ").";
                s_logger.log( Level.SEVERE, exMsg);
                throw new CCSUndeploymentException(exMsg, 
                                "CCS_DEPLOYMENT_ERROR_CCSNoLongerMarkedForUndeployment", 
                                new String[]{targetName, status.toString(), ccsDisplayStr});
            }
            // The ME is detached from the agent before the row is deleted. If the detach fails,
            // the row stays in place, gets the failure recorded on it, and the work can be
            // retried.
            detachME(connection, meManager, targetDeployment, ccsDisplayStr, commit);
            
            CCSDeploymentsDAO.deleteDeployment(connection,  targetDeployment, commit);

            // Success is set before the standby detach. From here on, an error cannot trigger the
            // rollback in finally or undo the row deletion that has already happened.
            success = true;
            try
            {
                if(isMAT == 1)
                {
                    //detach the mexts from the standby agents.
                    operationId = detachMextAsync(connection, meManager, targetDeployment, ccsDisplayStr, true, true, commit);
                }
            }
            catch(Exception ex)
            {
                String exMsg = "Failed to submit the detach job for the standby agents for target "  + targetName + " targetType:" + targetType + " snapshot type:" + snapshotType;
                slavesDetachErrorMsg = "Failed to submit the detach job for the standby agents  due to: " + ex.getMessage();
                s_logger.log( Level.SEVERE, exMsg, ex);
                try
                {
                    s_logger.log( Level.FINE, "updating error message for slave agents deployment.");
                    // This records the standby-agent submit failure against the deployment. If
                    // that write also fails, it is only logged, so the main undeployment still
                    // counts as a success.
                    CCSDeploymentsDAO.updateDeployUndeployFailure(connection, targetDeployment,
                                    false, slavesDetachErrorMsg, true, commit);
                }
                catch (Exception ex1)
                {
                    String exMsg1 = "Failed to update target deployment status to \"Deploy Operation Complete\" for target "  + targetName + " targetType:" + targetType + " snapshot type:" + snapshotType;
                    s_logger.log( Level.SEVERE, exMsg1, ex1);
                }
            
            }
        }
        catch(CCSUndeploymentException ce)
        {
            // The caller gets the original exception. The message built from the root cause is
            // only used for the failure record and the audit in finally.
            Throwable rootEx = CCSUtils.getRootException(ce);
            errorMsg = "Failed to undeploy custom configuration (" + ccsDisplayStr + ") from target " + targetName + ". " + rootEx.getMessage();
            throw ce;
        }
        catch(Exception e)
        {
            Throwable rootEx = CCSUtils.getRootException(e);
            // An agent connection failure gets a message of its own, so it can be told apart from
            // repository errors.
            if (rootEx instanceof ConnectException)
            {
                errorMsg = "Failed to undeploy custom configuration (" + ccsDisplayStr + ") from target " + targetName + ". Failed to connect to agent. " + rootEx.getMessage();
            }
            else
            {
                errorMsg = "Failed to undeploy custom configuration (" + ccsDisplayStr + ") from target " + targetName + ". " + rootEx.getMessage();
            }
            s_logger.severe(errorMsg, e);
            throw new CCSUndeploymentException(errorMsg, e);
        }
        finally
        {
            if(!success)
            {
                // A rollback happens only when this method owns the commit. When commit is false,
                // the caller's transaction is left as it is.
                if(commit)
                {
                    try
                    {
                        connection.rollback();
                    }
                    catch(SQLException sqle)
                    {
                        String exMsg = "After unsuccessful attempt to undeploy CCS from target. The database transaction failed while rollback. ";
                        s_logger.log( Level.SEVERE, exMsg, sqle);
                    }
                }
                
                try
                {
                    // The failure is written after the rollback so that the rollback does not
                    // erase it. An error while recording it is logged and not thrown, so the
                    // original exception still reaches the caller.
                    CCSDeploymentsDAO.updateDeployUndeployFailure(connection, targetDeployment,
                                    false, errorMsg, false, commit);
                }
                catch (Exception ex1)
                {
                    String exMsg1 = "Failed to update target deployment status to \"Failed for undeployment\". " + ex1.getMessage();
                    s_logger.log( Level.SEVERE, exMsg1);
                }
            }
            
            // One audit entry is written per attempt, whether it passed or failed.
            CCSMetadata.auditDeployOperation(connection, targetName, targetType, snapshotType, ECMAuditManager.OPERATION.CCS_UNDEPLOY, success, errorMsg);
        }
    }
    
    /**
     * Undeploy MExt from a matching targets of ME types. The configs will be removed from the
     * agent and the mext will also be detached. This will also delete the corresponding row in
     * the CCSDeployment table.
     * @param connection connection
     * @param targetType target type
     * @param snapshotType custom Configuartion type
     * @param targetName target name
     * @param agentName name of the agent of the target
     * @param agentType type of the agent of the target
     * @param mextManager ME manager
     * @param commit If the changes made should be committed to the database.
     * @throws CCSUndeploymentException if undeployment fails.
     */
    public void undeployCCS(final OracleConnection connection, 
        final String targetType, final String snapshotType,
        final String targetName, final String agentName, final String agentType,
        final MextManager mextManager, final boolean commit)
        throws CCSUndeploymentException
    {
        try
        {
            boolean isMAT = CCSDeploymentsDAO.isMultiAgentTargetType( connection,  targetType);
            
            // For multi-agent targets, only the monitoring agent carries out the undeployment.
            // Calls for other agents return without doing anything.
            if(isMAT &&
                !CCSDeploymentsDAO.isMonitoringAgent( connection,  targetName,  targetType,  agentName,  agentType))
            {
                return;
            }
            
            final RAW targetGuid = CCSDeploymentsDAO.getTargetId(
                                connection, targetType, targetName);
            if ( targetGuid == null )
            {
                //target may have been deleted.
                String exMsg = "Target " + targetName + " of type " + targetType + " is not found. Not continuing with ccs undeployment for this target.";
                s_logger.log( Level.SEVERE, exMsg);
                throw new CCSUndeploymentException(exMsg, 
                                "CCS_DEPLOYMENT_ERROR_TargetNotFoundUndeploy", 
                                new String[]{targetName, targetType});
            }
            
            // The returned arrays hold the marked target guids at index 0 and per-target reasons
            // at index 3. With one guid passed in, only element [0] of each is used.
            final String[][] markedTarget = CCSDeploymentsDAO.markDeployments(connection, targetType, snapshotType, 
                    new String[]{targetGuid.stringValue()}, false, true, null, isMAT);
            // The mark is committed before the agent work starts. The rollback in the private
            // undeployCCS then cannot undo it, and the row stays marked U for a retry.
            if(commit)
            {
                connection.commit();
            }
            // An empty or null index 0 means the target was not marked.
            if(markedTarget[0] == null || markedTarget[0].length == 0|| markedTarget[0][0] == null)
            {
                //a status of MISSING_DEPLOYMENT means there is no deployment row to undeploy.
                if(markedTarget[3] != null && markedTarget[3].length > 0 &&
                                "MISSING_DEPLOYMENT".equals(markedTarget[3][0]))
                {
                    // If there is no deployment row, there is nothing to undeploy. This counts as
                    // a quiet no-op, not an error.
                    return;
                }
                final String ccsDisplayStr = CCSUtil.getEnglishMessageForCCSID(connection, null,
                                targetType, snapshotType);
                // When no reason came back, the message uses the text "unknown".
                final String lastArg = ((markedTarget[3] != null && markedTarget[3].length != 0)? markedTarget[3][0] : "unknown");
                final String errorMsg = "Did not undeploy custom configuration " + ccsDisplayStr + " (" + snapshotType + ") to target " + targetName + " of type " + targetType
                + ". Failed to mark the target for undeployment of this custom configuration. Reason: " + lastArg ;
                s_logger.log( Level.WARNING, errorMsg);
                throw new CCSUndeploymentException(errorMsg, 
                                "CCS_DEPLOYMENT_ERROR_FailedToMarkTargetUndeploy", 
                                new String[]{ccsDisplayStr, snapshotType, targetName, targetType, lastArg});
            }
            
            final CCSDeploymentLO targetDeployment = CCSDeploymentsDAO.getCCSDeployment(
                            connection, new Object[]{targetType, snapshotType, targetGuid} );
            // If the row vanished between marking and reading it, no undeployment is done.
            if(targetDeployment == null)
            {
                return;
            }
            else
            {
                undeployCCS(connection, targetDeployment, mextManager, commit);
            }
        }
        catch(SQLException e)
        {
            throw new CCSUndeploymentException("CCS (" + snapshotType  + ") undeployment failed for target " + targetName + 
                " of type " + targetType + ": SQL exception: "  + e.getMessage(), e);
        }
        catch(RepositoryOperationException e)
        {
            throw new CCSUndeploymentException("CCS (" + snapshotType  + ") undeployment failed for target " + targetName + 
                            " of type " + targetType + ": RepositoryOperation exception: "  + e.getMessage(), e);
        }
    }
    
}
