package oracle.sysman.eml.ecm.ccs.deployment;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jbo.JboException;
import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.emSDK.core.mext.model.util.MextCollectionItem;
import oracle.sysman.emSDK.core.mext.model.util.MextID;
import oracle.sysman.emSDK.core.mext.model.util.MextManager;
import oracle.sysman.emSDK.core.mext.model.util.MextManagerFactory;
import oracle.sysman.emSDK.core.mext.model.util.MextTargetID;
import oracle.sysman.emSDK.emd.dtd.Schedule;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.ecm.ccs.CCSException;
import oracle.sysman.eml.ecm.ccs.CCSMetadata;
import oracle.sysman.eml.ecm.ccs.CCSUtil;
import oracle.sysman.eml.ecm.ccs.parsers.support.Util;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;

import org.xml.sax.SAXException;

public class CCSMEAgentInteractionHandler
{
    private static Logger s_logger = Logger.getLogger(CCSMEAgentInteractionHandler.class);

    /**
     * Releases the given Mext manager, if any, logging a failure to do so.
     *
     * @param meManager Mext manager to release, may be null
     */
    private void releaseMextManager(MextManager meManager)
    {
        // Null is passed when the method fails before the manager is created. A failure to release
        // is logged and not rethrown, so it cannot replace the exception already in flight.
        if (meManager != null)
        {
            s_logger.log(Level.FINE, "Trying to release Mext Manager.", new Object[]
            {});
            try
            {
                MextManagerFactory.releaseMextAM(meManager);
            }
            catch (JboException ex)
            {
                s_logger.log(Level.SEVERE, "Failed to release Mext Manager.", ex);
            }
        }
    }

    /**
     * Asynchronously deploys a configuration extension to the supplied
     * targets, without base path or DB URL changes.
     */
    public oracle.jbo.domain.Number asyncDeployCCS(OracleConnection connection,
            String targetType,
            String snapType,
            Set<String> targetGuids,
            boolean areGuidsSorted) throws CCSDeploymentException
    {
        // A null set is rejected here, while an empty set is passed on and rejected later as a
        // CCSException.
        if (targetGuids == null)
        {
            String errMsg = "No targets specified for configuration extension deployment.";
            throw new CCSDeploymentException(errMsg,
                    "CCS_DEPLOYMENT_ERROR_General",
                    new String[]
                    { errMsg });
        }
        return asyncDeployCCS(connection,
                targetType,
                snapType,
                new ArrayList<String>(targetGuids),
                null,
                null,
                areGuidsSorted);
    }

    /**
     * Deploy the base path or/and DB URL changes on the supplied targets.
     */
    public oracle.jbo.domain.Number asyncDeployCCS(OracleConnection connection,
            String targetType,
            String snapType,
            List<String> targetGuids,
            List<String> newBasePaths,
            List<String> newDbConnectionInfos,
            boolean areGuidsSorted) throws CCSDeploymentException
    {
        validateDeploymentTargets(targetGuids, newBasePaths, newDbConnectionInfos);

        // A HashMap keyed by GUID does not keep list order, so the map form cannot preserve the
        // order of targetGuids.
        HashMap<String, CCSDeploymentLO> deployMap = new HashMap<String, CCSDeploymentLO>();
        for (int i = 0; i < targetGuids.size(); i++)
        {
            // Base paths and DB connection infos are read by the same index as the GUID, so each
            // non-null list is expected to be at least as long as targetGuids. A repeated GUID
            // keeps only the values of its last position.
            String path = newBasePaths == null ? null : newBasePaths.get(i);
            String url = newDbConnectionInfos == null ? null : newDbConnectionInfos.get(i);
            deployMap.put(targetGuids.get(i), new CCSDeploymentLO(path, url));
        }

        return asyncDeployCCS(connection, targetType, snapType, deployMap, areGuidsSorted);
    }

    /**
     * Deploy the base path or/and DB URL changes on the supplied targets.
     */
    public oracle.jbo.domain.Number asyncDeployCCS(OracleConnection connection,
            String targetType,
            String snapType,
            Map<String, CCSDeploymentLO> targetGuidPathsAndDbInfo,
            boolean areGuidsSorted) throws CCSDeploymentException
    {
        boolean isMAT = false;

        String[][] returnArrays = null;
        oracle.jbo.domain.Number opID = null;
        MextManager meMgr = null;
        MextCollectionItem collectionItem = null;
        String ccsDisplayStr = "";

        HashMap<String, String> targetDeployMap = new HashMap<String, String>();
        ArrayList<MextID> mextIDs = new ArrayList<MextID>();
        ArrayList<MextTargetID> mextTargetIDs = new ArrayList<MextTargetID>();
        ArrayList<MextCollectionItem> mextCollectionItems = new ArrayList<MextCollectionItem>();

        try
        {
            // A missing snapshot type returns null without an error, while an empty target map
            // throws. Callers have to handle null as "nothing submitted".
            if (snapType == null || snapType.isEmpty())
            {
                s_logger.log(Level.FINE,
                        "No snapshots specified for configuration extenstion deployment.",
                        new Object[]
                        {});
                return null;
            }

            if (targetGuidPathsAndDbInfo == null || targetGuidPathsAndDbInfo.size() == 0)
            {
                throw new CCSException("No targets specified for configuration extension deployment.",
                        CCSException.Kind.NO_TARGTES_SPECIFIED,
                        null);
            }

            // Whether the target type is multi-agent is worked out once and passed to every merge
            // and to markDeployments.
            isMAT = isMultiAgentTargetType(connection, targetType);
            OracleConnection repoOwnerConnection = connection;

            // Check if all the pre-requisites are in place
            CCSUtil.checkCCSDeploymentReadiness(connection, targetType, snapType);

            // Retrieve the configuration extension definition
            CCSMetadata currentCcs = CCSMetadata.retrieveCCSMetadata(connection, targetType, snapType, false);
            ccsDisplayStr = CCSUtil.getEnglishMessageForCCSID(connection, null, targetType, snapType);

            // check if the known version the user has is the same as the
            // current
            // version in the repository
            int currentCcsVersion = currentCcs.getMetadataVersion();
            int existingCCSVersion = CCSMetadata.existingVersion(connection, targetType, snapType, false);
            // The metadata version just retrieved must equal CCSMetadata.existingVersion for the
            // same type and snapshot, or nothing is written and the call fails with the
            // version-mismatch key.
            if (currentCcsVersion != existingCCSVersion)
            {
                String errorMsg = "Version mismatch found. Requested configuration extension version " + currentCcsVersion
                        + ". Found current repository version to be " + existingCCSVersion + " for " + ccsDisplayStr + ".";
                s_logger.log(Level.SEVERE, errorMsg, new Object[]
                {});
                throw new CCSDeploymentException(errorMsg,
                        "CCS_DEPLOYMENT_ERROR_VersionMismatch",
                        new String[]
                        { Integer.toString(currentCcsVersion),
                                Integer.toString(existingCCSVersion),
                                ccsDisplayStr });
            }

            // Request a deployment for every target that has no deployment
            // record, or one whose status is not D, U or N.
            for (Map.Entry<String, CCSDeploymentLO> entry : targetGuidPathsAndDbInfo.entrySet())
            {
                String target = entry.getKey();
                CCSDeploymentLO td = entry.getValue();

                // Target keys must be hex GUID strings; each is turned into RAW bytes to match the
                // deployment record key of target type, snapshot type and target GUID.
                RAW rawTarget = new RAW(RAW.hexString2Bytes(target));
                CCSDeploymentLO tgtDeployment = CCSDeploymentsDAO.getCCSDeployment(connection,
                        new Object[]
                        { targetType, snapType, rawTarget });

                if (tgtDeployment == null)
                {
                    // If entry not found, deployment needs to be requested
                    CCSDeploymentsDAO.mergeDeployment(repoOwnerConnection,
                            targetType,
                            snapType,
                            new RAW(RAW.hexString2Bytes(target)),
                            td.getNewBasePath(),
                            td.getNewDbConnectionInfo(),
                            isMAT);
                    // Each merge is committed on its own, so records created before a later
                    // failure stay in the repository even if the method then throws.
                    repoOwnerConnection.commit();
                    continue;
                }

                CCSDeploymentLO.DeploymentStatus currentStatus = tgtDeployment.getDeploymentStatus();
                // Records already in status D, U or N are left alone; any other existing status is
                // merged again with this call's base path and DB connection info, so a later
                // markDeployments can pick it up.
                if (currentStatus != CCSDeploymentLO.DeploymentStatus.D
                        && currentStatus != CCSDeploymentLO.DeploymentStatus.U
                        && currentStatus != CCSDeploymentLO.DeploymentStatus.N)
                {
                    // Deployments record exists with some status that needs
                    // to
                    // be
                    // changed.
                    CCSDeploymentsDAO.mergeDeployment(repoOwnerConnection,
                            targetType,
                            snapType,
                            new RAW(RAW.hexString2Bytes(target)),
                            td.getNewBasePath(),
                            td.getNewDbConnectionInfo(),
                            isMAT);
                    repoOwnerConnection.commit();
                }
            }

            // Mark the target deployments to be redeployed and commit, so
            // that the marks are visible to other transactions.
            returnArrays = CCSDeploymentsDAO.markDeployments(repoOwnerConnection,
                    targetType,
                    snapType,
                    targetGuidPathsAndDbInfo.keySet().toArray(new String[0]),
                    true,
                    areGuidsSorted,
                    null,
                    isMAT);
            // Commits the marks set by markDeployments; the loop above commits after each merge on
            // the same connection object, since repoOwnerConnection is just connection.
            connection.commit();

            // return all guids corresponding to the
            // targets that can be deployed
            String[] successfullTargetIds = returnArrays[0];
            String[] successfullTargetNames = returnArrays[1];

            // if there are no targets that can be (or need be) deployed, just
            // return null
            if (successfullTargetNames == null || successfullTargetNames.length <= 0)
            {
                String logMsg = "All targets supplied are already undergoing" + "configuration extension (un)deployment. Nothing to deploy.";
                s_logger.log(Level.FINE, logMsg, new Object[]
                {});
                return null;
            }
            else
            {
                // Mark the targets that could not be marked for deployment
                // as failed.
                if (successfullTargetNames.length < targetGuidPathsAndDbInfo.size())
                {
                    // A failed target whose record cannot be read still goes to
                    // updateStatusAndErrorMessage, with failedDeployment null.
                    String[] failedTargets = returnArrays[2];
                    String[] failedReasons = returnArrays[3];
                    for (int z = 0; z < failedTargets.length; z++)
                    {
                        String errMsg = "Failed to deploy CE: " + snapType + " to target ID: " + failedTargets[z] + ".  " + failedReasons[z];
                        RAW rt = new RAW(RAW.hexString2Bytes(failedTargets[z]));
                        CCSDeploymentLO failedDeployment = CCSDeploymentsDAO.getCCSDeployment(connection,
                                new Object[]
                                { targetType, snapType, rt });
                        CCSDeploymentsDAO.updateStatusAndErrorMessage(connection, failedDeployment, CCSDeploymentLO.DeploymentStatus.F, errMsg, true);
                        s_logger.log(Level.SEVERE, errMsg, new Object[]
                        {});
                    }
                }

                for (int i = 0; i < successfullTargetNames.length; i++)
                {
                    // Keys are target names. Two GUIDs that return the same name would leave only
                    // the last GUID in the map.
                    targetDeployMap.put(successfullTargetNames[i], successfullTargetIds[i]);
                }
            }

            // Check if the ME has been updated with the latest metadata
            // (version and bits, both)
            if (meMgr == null)
            {
                meMgr = MextManagerFactory.createMextAM();
            }

            MextID mextID = checkAndUpdateME(meMgr, currentCcs, false, ccsDisplayStr, true, false);
            mextIDs.add(mextID);

            // Build the collection items for each of the target
            // deployments.
            for (Map.Entry<String, String> entry : targetDeployMap.entrySet())
            {
                String tgtName = entry.getKey();
                RAW targetGuid = new RAW(RAW.hexString2Bytes(entry.getValue()));
                boolean deployTarget = true;
                try
                {
                    // RAW is built with new just above, so this check never finds null.
                    if (targetGuid == null)
                    {
                        throw new CCSException("No target specified for configuration extension deployment.",
                                CCSException.Kind.NO_TARGTES_SPECIFIED,
                                null);
                    }

                    // Check if connecting user has the deployment privilege
                    // on the target
                    CCSUtil.userHasCCSDeplTargetPriv(tgtName, targetType);

                    // Check if the deployment exists
                    CCSDeploymentLO targetDeployment = CCSDeploymentsDAO.getCCSDeployment(connection,
                            new Object[]
                            { targetType, snapType, targetGuid });
                    if (targetDeployment == null)
                    {
                        throw new CCSException("No deployment specified for configuration extension (" + ccsDisplayStr + ") to target "
                                + tgtName, CCSException.Kind.NO_TARGTES_SPECIFIED, null);
                    }
                    // Between marking and building the collections another transaction may have
                    // changed the status, so the record is read again and only status D continues.
                    if (CCSDeploymentLO.DeploymentStatus.D != targetDeployment.getDeploymentStatus())
                    {
                        String errorMsg = "Target is no longer marked for deployment."
                                + " Failed to deploy configuration extension (" + ccsDisplayStr + ") to target " + tgtName + ".";
                        throw new CCSDeploymentException(errorMsg,
                                "CCS_DEPLOYMENT_ERROR_NoLongerMarkedForDeployment",
                                new String[]
                                { ccsDisplayStr, tgtName });
                    }

                    // get all the parameters specific to this target
                    String basePath = targetDeployment.getNewBasePath();
                    // A target without its own good base path falls back to the base path in the
                    // configuration extension definition.
                    basePath = Util.isGoodString(basePath) ? basePath : currentCcs.getBasePath();
                    String dbUrl = targetDeployment.getNewDbConnectionInfo();
                    String ccsDefinition = CCSUtils.getCcsStringRep(currentCcs);
                    String intervalSchedule = null;
                    int intervalTime = 24; // Hr

                    // get the current schedule
                    Schedule schedule = null;
                    intervalSchedule = "Hr"; // Hr
                    try
                    {
                        // A schedule that fails to parse is logged and left null, and the
                        // collection is still built. The interval of 24 with unit "Hr" is passed
                        // in either case.
                        schedule = CCSDeploymentsDAO.getCurrentSchedule(connection, tgtName, targetType, snapType);
                    }
                    catch (SAXException e)
                    {
                        String exMsg = "Failed to get current schedule for configuration extension " + snapType + " for target " + tgtName
                                + " of type " + targetType + ": " + e.getMessage();
                        s_logger.log(Level.SEVERE, exMsg, new Object[]
                        {});
                        schedule = null;
                    }

                    // For the targets marked for deployment, create
                    // collections and submit to ME.
                    collectionItem = createCollection(targetType,
                            snapType,
                            basePath,
                            currentCcs.getEncoding(),
                            dbUrl,
                            ccsDefinition,
                            Integer.toString(currentCcsVersion),
                            schedule,
                            intervalSchedule,
                            intervalTime,
                            false,
                            ccsDisplayStr);
                    if (collectionItem == null)
                    {
                        String exMsg = "Failed to create a target specific collection item for target " + tgtName + " for " + ccsDisplayStr
                                + ".";
                        s_logger.log(Level.SEVERE, exMsg, new Object[]
                        {});
                        throw new CCSDeploymentException(exMsg,
                                "CCS_DEPLOYMENT_ERROR_CollectionItemFailure",
                                new String[]
                                { tgtName, ccsDisplayStr });
                    }
                }
                catch (Exception e)
                {
                    // If we get an exception while attempting to create
                    // the
                    // collection entry for either one of the targets i.e.
                    // this target cannot or is not be deployed.
                    deployTarget = false;

                    String errMsg = "Failed to deploy CE: " + snapType + " to target: " + tgtName + ".  " + e.getMessage();
                    if (targetGuid != null)
                    {
                        CCSDeploymentLO failedDeployment = CCSDeploymentsDAO.getCCSDeployment(connection,
                                new Object[]
                                { targetType, snapType, targetGuid });
                        CCSDeploymentsDAO.updateStatusAndErrorMessage(connection, failedDeployment, CCSDeploymentLO.DeploymentStatus.F, errMsg, true);
                    }

                    s_logger.log(Level.SEVERE, errMsg, new Object[]
                    {});
                }

                if (deployTarget)
                {
                    MextTargetID mextTargetID = new MextTargetID(targetType, tgtName);
                    mextTargetIDs.add(mextTargetID);
                    mextCollectionItems.add(collectionItem);
                }
            }

            // Now, submit all the mextCollectionItems to the ME for deploy
            opID = meMgr.submitDeployMextsJob(mextIDs, mextTargetIDs, null, null, false, mextCollectionItems);

            // Once we have the operation id, update the repository table
            // with the deployments pending for this operation
            for (Map.Entry<String, String> entry : targetDeployMap.entrySet())
            {
                RAW tgtGuid = new RAW(RAW.hexString2Bytes(entry.getValue()));
                CCSDeploymentsDAO.updateMATOperationID(connection, targetType, snapType, tgtGuid, opID, true);
            }

            // Only the Mext manager's transaction is committed here. The operation ID updates were
            // issued with their own flag on the repository connection.
            meMgr.getTransaction().commit();
        }
        catch (SQLException ex)
        {
            String exMsg = "Failed to submit asynchronous configuration extension" + " deployment job.";
            s_logger.severe(exMsg, ex);
            throw new CCSDeploymentException(exMsg, ex);
        }
        catch (RepositoryOperationException ex)
        {
            String exMsg = "Failed to submit asynchronous configuration extension" + " deployment job.";
            s_logger.severe(exMsg, ex);
            throw new CCSDeploymentException(exMsg, ex);
        }
        catch (CCSException ex)
        {
            String errorKey = "CCS_DEPLOYMENT_ERROR_General";
            Object[] args = new String[]
            { CCSUtils.getExMsg(ex) };
            String exMsg = ex.getMessage();

            CCSException.Kind exKind = ex.getKind();
            // Only INSUFFICIENT_PRIVILEGES and OS_COMMAND_WO_CREDS get their own message and error
            // key. Every other kind keeps the exception message and the general key.
            if (exKind == CCSException.Kind.INSUFFICIENT_PRIVILEGES)
            {
                exMsg = "Failed to deploy configuration extension because of insufficient" + " privileges.";
                errorKey = "CCS_DEPLOYMENT_ERROR_InsufficientDeploymentPrivs";
            }
            else if (exKind == CCSException.Kind.OS_COMMAND_WO_CREDS)
            {
                exMsg = "Credential set not specified for commands." + " Can not proceed with asynchronout configuration extension" + " deployment.";
                errorKey = "CCS_DEPLOYMENT_ERROR_NoCredsForCmd";
                args = new String[]
                { ccsDisplayStr, CCSUtils.getExMsg(ex) };
            }

            // NO_JOB_NEEDED is logged only at INFO, but it is still rethrown as a
            // CCSDeploymentException like the other kinds.
            if (exKind == CCSException.Kind.NO_JOB_NEEDED)
            {
                s_logger.log(Level.INFO,
                        "No deployment records found." + " Redeployment job not submitted.",
                        new Object[]
                        {});
            }
            else
            {
                s_logger.severe(exMsg, ex);
            }

            throw new CCSDeploymentException(exMsg, errorKey, args, ex);
        }
        finally
        {
            // Always release the Mext manager
            releaseMextManager(meMgr);
        }

        return opID;
    }

}
