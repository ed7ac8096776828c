package oracle.sysman.eml.ecm.ccs.deployment;

import java.net.ConnectException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.emSDK.core.mext.model.util.MextID;
import oracle.sysman.emSDK.core.mext.model.util.MextManager;
import oracle.sysman.emSDK.core.mext.model.util.MextManagerFactory;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.ecm.ccs.CCSException;
import oracle.sysman.eml.ecm.ccs.CCSMetadata;
import oracle.sysman.eml.ecm.ccs.CCSUtil;
import oracle.sysman.eml.ecm.ccs.parsers.support.Util;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;

public class CCSMEAgentInteractionHandler
{
	private static Logger s_logger = Logger.getLogger(CCSMEAgentInteractionHandler.class);

	/**
	 * Deploys the configuration extension to the given targets synchronously. It validates and
	 * merges the target lists, checks that the extension can be deployed, brings the production
	 * metric extension up to date, marks the deployments, and then deploys to every target that
	 * was marked. On success the transaction is committed; on any failure it is rolled back. The
	 * MextManager is released in both cases.
	 */
	public void syncDeployCCS(OracleConnection connection, String targetType, String snapshotType, List<String> targetGuids, List<String> basePaths,
			List<String> jdbcUrls, boolean areGuidsSorted) throws CCSDeploymentException {

		MextManager meManager = null;
		boolean success = false;
		// This is never assigned, so the version-mismatch check below never fires in this method.
		Integer expectedExistingVersion = null;
		boolean forceUpdateME = false;
		String[][] returnArrays = null;

		validateDeploymentTargets(targetGuids,basePaths,jdbcUrls);
		boolean isMAT = isMultiAgentTargetType(connection,targetType);

		// Merging has to happen before markDeployments, which works only on the guid list passed
		// to it.
		mergeDeployments(connection,targetType,snapshotType,targetGuids,basePaths,jdbcUrls,isMAT);

		String ccsDisplayStr = CCSUtil.getEnglishMessageForCCSID(connection, null, targetType, snapshotType);

		try {
			CCSUtil.checkCCSDeploymentReadiness(connection, targetType, snapshotType);

			CCSMetadata currentCcs = CCSMetadata.retrieveCCSMetadata(connection, targetType, snapshotType, false);
			int currentCcsVersion = currentCcs.getMetadataVersion();
			// The check is skipped when no expected version is given; a mismatch fails the whole
			// call before any deployment is marked.
			if (expectedExistingVersion != null && expectedExistingVersion.intValue() != currentCcsVersion) {
				String exMsg = "Version mismatch found. Requested custom configuration version "
						+ expectedExistingVersion + ". Found current repository version to be " + currentCcsVersion
						+ " for " + ccsDisplayStr + ".";
				s_logger.log(Level.SEVERE, exMsg, new Object[0]);
				throw new CCSDeploymentException(exMsg, "CCS_DEPLOYMENT_ERROR_VersionMismatch", new String[] {
						expectedExistingVersion.toString(), Integer.toString(currentCcsVersion), ccsDisplayStr });
			}

			meManager = MextManagerFactory.createMextAM();
			// The version of the returned production ME is handed to every per-target deployCCS
			// call, so all targets in one call get the same ME version.
			MextID productionMeId = checkAndUpdateME(meManager, currentCcs, forceUpdateME, ccsDisplayStr,true,false);
			int meVersion = productionMeId.getVersion().intValue();

			CCSUtil.getCCSUIname(connection, null, targetType, snapshotType);

			// Index 0 of the result holds the marked target ids and index 1 their names; indexes 2
			// and 3 hold the failed target ids and reasons. The flag true marks the targets for
			// deployment.
			returnArrays = CCSDeploymentsDAO.markDeployments(connection, targetType, snapshotType, targetGuids.toArray(new String[0]), true, areGuidsSorted, null,isMAT);
			// The markings are committed here so they persist even if a later per-target step
			// fails and the finally block rolls back.
			connection.commit();
			String[] successfullTargetIds = returnArrays[0];
			String[] successfullTargetNames = returnArrays[1];
			if ((successfullTargetNames != null) && (successfullTargetNames.length > 0)) {
				// Fewer marked names than requested guids means some targets could not be marked.
				// Each of those is recorded as status F along with its reason, and the rest still
				// go ahead.
				if (successfullTargetNames.length < targetGuids.size()) {
					String[] failedTargets = returnArrays[2];
					String[] failedReasons = returnArrays[3];
					for (int z = 0; z < failedTargets.length; z++) {
						String errMsg = "Failed to deploy CE: " + snapshotType + " to target ID: " + failedTargets[z] + ".  " + failedReasons[z];
						// Target ids come back as hex strings and are turned into RAW to build the
						// (targetType, snapshotType, guid) key used for the lookup.
						RAW rt = new RAW(RAW.hexString2Bytes(failedTargets[z]));
						CCSDeploymentLO failedDeployment = CCSDeploymentsDAO.getCCSDeployment(connection, new Object[] { targetType, snapshotType, rt });
						CCSDeploymentsDAO.updateStatusAndErrorMessage(connection, failedDeployment, CCSDeploymentLO.DeploymentStatus.F, errMsg, true);
						s_logger.log(Level.SEVERE, errMsg, new Object[0]);
					}
				}
				for (int i = 0; i < successfullTargetNames.length; i++) {
					RAW rt = new RAW(RAW.hexString2Bytes(successfullTargetIds[i]));
					CCSDeploymentLO td = CCSDeploymentsDAO.getCCSDeployment(connection, new Object[] { targetType, snapshotType, rt });
					deployCCS(connection, td, meVersion, currentCcsVersion);
				}
			} else {
				// An empty or null success list means every target was already being deployed;
				// this counts as success, not an error.
				String logMsg = "All targets supplied are already undergoing" + "configuration extension deployment. Nothing to deploy.";
				s_logger.log(Level.FINE, logMsg, new Object[0]);
			}
			success = true;
		} catch (SQLException ex) {
			String exMsg = "Failed to submit a custom configuration deployment job for " + ccsDisplayStr + ".";
			s_logger.severe(exMsg, ex);
			throw new CCSDeploymentException(exMsg, ex);
		} catch (RepositoryOperationException ex) {
			String exMsg = "Failed to submit a custom configuration deployment job for " + ccsDisplayStr + ".";
			s_logger.severe(exMsg, ex);
			throw new CCSDeploymentException(exMsg, ex);
		} catch (CCSException ex) {
			String errorKey = "CCS_DEPLOYMENT_ERROR_General";
			Object[] args = new String[] { CCSUtils.getExMsg(ex) };
			String exMsg = ex.getMessage();
			CCSException.Kind exKind = ex.getKind();
			// Only insufficient privileges and commands without credentials get their own message
			// and error key. Every other kind keeps the general key and the exception's own
			// message.
			if (exKind == CCSException.Kind.INSUFFICIENT_PRIVILEGES) {
				exMsg = "Failed to deploy custom configuration because of insufficient privileges.";
				errorKey = "CCS_DEPLOYMENT_ERROR_InsufficientDeploymentPrivs";
			} else if (exKind == CCSException.Kind.OS_COMMAND_WO_CREDS) {
				exMsg = "Credential set not specified for commands. Can not proceed with agent credentials for "
						+ ccsDisplayStr + ".";
				errorKey = "CCS_DEPLOYMENT_ERROR_NoCredsForCmd";
				args = new String[] { ccsDisplayStr, CCSUtils.getExMsg(ex) };
			}

			// NO_JOB_NEEDED is logged at INFO instead of SEVERE, but it is still rethrown to the
			// caller.
			if (exKind == CCSException.Kind.NO_JOB_NEEDED) {
				s_logger.log(Level.INFO,
						"No deployment records found. Redeployment job not submitted for " + ccsDisplayStr,
						new Object[0]);
			} else {
				s_logger.severe(exMsg, ex);
			}
			throw new CCSDeploymentException(exMsg, errorKey, args, ex);
		} finally {
			// If the commit fails here, the CCSDeploymentException thrown from finally replaces
			// whatever the method would have returned. The inner finally still releases the
			// manager.
			if (success) {
				try {
					connection.commit();
				} catch (SQLException ex) {
					String exMsg = "Failed to commit database transaction while submitting"
							+ "custom configuration deployment job for " + ccsDisplayStr + ".";
					s_logger.severe(exMsg, ex);
					throw new CCSDeploymentException(exMsg, ex);
				} finally {
					releaseMextManager(meManager);
				}
			} else {
				try {
					connection.rollback();
				} catch (SQLException ex) {
					s_logger
							.log(Level.SEVERE,
									"Failed to rollback database transaction after"
											+ "unsuccessfull attempt to commit metric extension transaction for "
											+ ccsDisplayStr + ".", new Object[0]);
				} finally {
					releaseMextManager(meManager);
				}
			}

		}
	}

	

	/*
	 * Undeploys the given custom configurations from the given targets. For
	 * each target the ME is detached and the deployment record is deleted; for
	 * multi-agent target types a detach job is also submitted for the standby
	 * agents.
	 * 
	 * @throws CCSUndeploymentException
	 */
	public void syncUndeployCCS(OracleConnection connection, String targetType, String[] snapshotTypes,
			String[] targetGuids, boolean areGuidsSorted) throws CCSUndeploymentException {
		String[][] returnArrays = null;
		CCSDeploymentLO targetDeployment = null;
		// This is always true, so every DAO call below asks to commit and the rollback branch
		// always runs on failure.
		boolean commit = true;
		// Status to handle roll back operations
		boolean success = false;
		String errorMsg = null;
		ArrayList<String> ccsUnDeployList = new ArrayList<>();
		ArrayList<String> tgtUnDeployList = new ArrayList<>();
		MextManager meManager = null;
		try {
			// Every snapshot type is checked for undeploy readiness before any target is marked,
			// so one unready type stops the whole call.
			int i = 0;
			while (i < snapshotTypes.length) {
				CCSUtil.checkCCSUndeploymentReadiness(connection, targetType, snapshotTypes[i]);
				i++;
			}
			if (targetGuids == null || targetGuids.length == 0){
				throw new CCSException("No targets specified for custom configuration undeployment.",
		                           CCSException.Kind.NO_TARGTES_SPECIFIED, null);
			}
			boolean isMAT = false;
			try {
				isMAT = isMultiAgentTargetType(connection,targetType);
				// The counter is reset here so that the marking loop below starts again from the
				// first snapshot type.
				i = 0;
			} catch (CCSDeploymentException ex) {
				throw new CCSUndeploymentException(ex.getMessage(),ex);
			}
			// Each snapshot type is marked for undeployment (flag false). The first type that has
			// any marked targets sets tgtUnDeployList. Later types can only shrink it to the names
			// they also marked, so the final list is the intersection. Example: types A and B mark
			// {t1,t2} and {t2}, giving {t2}. A type that marks nothing is left out of
			// ccsUnDeployList and leaves the list unchanged. The list is set only when i is 0. If
			// the first type marks nothing, the list stays empty for all later types.
			while (i < snapshotTypes.length) {
				returnArrays = CCSDeploymentsDAO.markDeployments(connection, targetType, snapshotTypes[i], targetGuids,
						false, areGuidsSorted, null,isMAT);
				String[] successfullTargetNames = returnArrays[1];
				if (successfullTargetNames != null && successfullTargetNames.length > 0) {
					ccsUnDeployList.add(snapshotTypes[i]);
					if (i == 0) {
						for (int j = 0; j < successfullTargetNames.length; j++) {
							tgtUnDeployList.add(successfullTargetNames[j]);
						}
					} else {
						ArrayList<String> removeList = new ArrayList<>();
						for (String tgtName : tgtUnDeployList) {
							boolean foundTgtName = false;
							for (int j = 0; j < successfullTargetNames.length; j++) {
								if (tgtName.equals(successfullTargetNames[j])) {
									foundTgtName = true;
									break;
								}
							}
							if (!foundTgtName)
								removeList.add(tgtName);
						}
						for (String tgtName : removeList) {
							tgtUnDeployList.remove(tgtName);
						}
					}
				}
				i++;
			}
			// This only logs. It does not return, and the loops below simply run zero times.
			if (ccsUnDeployList.size() < 1 || tgtUnDeployList.size() < 1) {
				s_logger.log(Level.FINE, "Asychronous undeployment aborted since all specified configuration extensions "
						+ "are already being undeployed.", new Object[0]);

			}
			// Privileges are checked for every target before any ME is detached.
			for (String tgtName : tgtUnDeployList) {
				CCSUtil.userHasCCSDeplTargetPriv(tgtName, targetType);
			}

			for (String snapshotType : ccsUnDeployList) {
				String ccsDisplayStr = CCSUtil.getEnglishMessageForCCSID(connection, null, targetType, snapshotType);
				for (String targetName : tgtUnDeployList) {
					RAW targetGuid = CCSDeploymentsDAO.getTargetId(connection, targetType, targetName);
					if (targetGuid == null) {
						throw new CCSException("Invalid target specified for custom configuration undeployment job.",
				                           CCSException.Kind.NO_TARGTES_SPECIFIED, null );
					}
					targetDeployment = CCSDeploymentsDAO.getCCSDeployment(connection,
							new Object[] { targetType, snapshotType, targetGuid });
					CCSDeploymentLO.DeploymentStatus status = targetDeployment.getDeploymentStatus();
					// A deployment whose status changed after marking stops the undeployment with
					// its own error key.
					if (status != CCSDeploymentLO.DeploymentStatus.U) {
						String exMsg = "Target " + targetName + " is no longer marked for undeployment. Found status to be "
								+ status + " for custom configuration (" + ccsDisplayStr + ").";
						s_logger.log(Level.SEVERE, exMsg, new Object[0]);
						throw new CCSUndeploymentException(exMsg, "CCS_DEPLOYMENT_ERROR_CCSNoLongerMarkedForUndeployment",
								new String[] { targetName, status.toString(), ccsDisplayStr });
					}
					meManager = MextManagerFactory.createMextAM();
					detachME(connection, meManager, targetDeployment, ccsDisplayStr, commit);
					CCSDeploymentsDAO.deleteDeployment(connection, targetDeployment, commit);
						// success becomes true after the first target has been detached and
						// deleted. A later failure then skips the rollback and the failure-status
						// update in finally.
						success = true;
					// For multi-agent target types, a failure to submit the standby-agent detach
					// job is only logged and written to the deployment record. It does not stop
					// the undeployment.
					if (isMAT) {
						try {
							detachMextAsync(connection, meManager, targetDeployment, ccsDisplayStr, true, true, commit);

						} catch (Exception ex) {
							String exMsg = "Failed to submit the detach job for the standby agents for target "+targetName + " targetType:"+targetType +" snapshot type:" +snapshotType;
							String slavesDetachErrorMsg = "Failed to submit the detach job for the standby agents  due to: "+ex.getMessage();
							s_logger.log(Level.SEVERE, exMsg, ex);
							try {
								s_logger.log(Level.FINE,"updating error message for slave agents deployment.",
										new Object[0]);
								CCSDeploymentsDAO.updateDeployUndeployFailure(connection,targetDeployment,false, slavesDetachErrorMsg,true,commit);
							} catch (Exception ex1) {
								String exMsg1 = "Failed to update target deployment status to \"Deploy Operation Complete\" for target "+targetName + " targetType:"+targetType +" snapshot type:" +snapshotType;
								s_logger.log(Level.SEVERE, exMsg1, ex1);
							}
						}
					}			}
			}
		} catch (CCSUndeploymentException ex) {
			Throwable rootEx = CCSUtils.getRootException(ex);
			errorMsg = "Failed to undeploy custom configuration(s). " + rootEx.getMessage();
			throw ex;
		} catch (CCSException ex) {
			errorMsg = "Failed to get custom extension data. As a result, synchronous undeployment failed.";
			s_logger.severe(errorMsg, ex);
			throw new CCSUndeploymentException(errorMsg, ex);
		} catch (Exception ex) {
			Throwable rootEx = CCSUtils.getRootException(ex);
			if (rootEx instanceof ConnectException) {
				errorMsg = "Failed to undeploy custom configuration(s). Failed to connect to agent. " + rootEx.getMessage();
			} else {
				errorMsg = "Failed to undeploy custom configuration(s). " + rootEx.getMessage();
			}
			s_logger.severe(errorMsg, ex);
			throw new CCSUndeploymentException(errorMsg, ex);
		} finally {

			// targetDeployment is the last record looked up and may still be null if the failure
			// came before any lookup. Any error while updating it is only logged.
			if (!success) {
				if (commit) {
					try {
						connection.rollback();
					} catch (SQLException ex) {
						String exMsg = "After unsuccessful attempt to undeploy CCS from target. The database "
								+ "transaction failed during rollback. ";
						s_logger.log(Level.SEVERE, exMsg, ex);
					}
				}
				try {
					CCSDeploymentsDAO.updateDeployUndeployFailure(connection, targetDeployment, false, errorMsg, false,
							commit);
				} catch (Exception ex) {
					String exMsg = "Failed to update target deployment status to " + "\"Failed for undeployment\". "
							+ ex.getMessage();
					s_logger.log(Level.SEVERE, exMsg, new Object[0]);
				}
			}
			releaseMextManager(meManager);
		}
	}

	/**
	 * Deletes a configuration extension and, when deleteDrafts is set, the drafts of it that are
	 * ready to be deleted. Any snapshot type that is still deployed is undeployed first, but only
	 * when undeployExistingDeployments is true.
	 */
	public void syncDeleteCCS(OracleConnection connection, String targetType, String snapshotType, boolean deleteDrafts, boolean undeployExistingDeployments) 
									throws CCSDeletionException{
		
        boolean success = false;
        String ccsDisplayStr = CCSUtil.getEnglishMessageForCCSID(connection, null, targetType, snapshotType);
        // A check status of 1 means ready for deletion. draftCCSStatus stays 0 when no drafts are
        // processed, 1 when at least one draft is ready, and 2 when drafts exist but none is
        // ready.
        int productionCCSStatus     = 1; //Will assume production CCS is ready for delete to start with.
        int draftCCSStatus     = 0; //Will get modified if there are drafts
        boolean isTestCcs  = false;
		Object[] checkResult = null;
        String exMsg = null;
        OracleConnection repoConnection   = null;
        CCSMetadata currentCcs = null;
        List<String> finalSnapshotTypes = new ArrayList<String>(1);
        try {
        	EMSecurityContext.getSecurityContext();
        	// This second connection is used only for the deletion checks and is always closed in
        	// finally.
        	repoConnection = (OracleConnection)EMSecurityContext.getConnection();
        	currentCcs = CCSMetadata.retrieveCCSMetadata(connection,targetType,snapshotType,false);
        	isTestCcs = Util.isGoodString(currentCcs.getTestingSnapshotType());
        	//Now check for this CCS itself status
        	checkResult = CEEmctlUtils.checkAndUpdateCCSForDeletion(connection, repoConnection, targetType, snapshotType, CCSMetadata.AUTHOR_TYPE.C, isTestCcs);
        	productionCCSStatus = (Integer)checkResult[0];

        	//If delete drafts marked process the list now
        	if(deleteDrafts){
        		List<String> draftSnapshotTypes =CCSDeploymentsDAO.getDraftCCSSnapshotTypes(connection, targetType, snapshotType);
        		if(draftSnapshotTypes != null){
        			finalSnapshotTypes = new ArrayList<String>(draftSnapshotTypes.size());
        			for(String currentDraft:draftSnapshotTypes){
		        		checkResult = CEEmctlUtils.checkAndUpdateCCSForDeletion(connection, repoConnection, targetType, currentDraft, 
		        				CCSMetadata.AUTHOR_TYPE.C, false);
		    			int checkStatus = (Integer)checkResult[0];
		    			if(checkStatus == 1){
		    				if (s_logger.isFineEnabled()) 
		    					s_logger.log(Level.FINE,"CCS targetType " + targetType + " snapshot type " +
		        			    currentDraft + " ready for deletion. ", new Object[0]);
		    				finalSnapshotTypes.add(currentDraft);
		    			} else {
		    				if (s_logger.isFineEnabled()) 
		    					s_logger.log(Level.FINE,"CCS draft will not be deleted. TargetType " + targetType + " snapshot type " +
		        			    currentDraft + " check status " + checkStatus, new Object[0]);
		    			}
	        		}
	        		if(!finalSnapshotTypes.isEmpty())
	        			draftCCSStatus = 1;
		    		else 
		    			draftCCSStatus     = 2;

        		}
	    		
        	}
        	if((productionCCSStatus == 1) ||
        			(draftCCSStatus == 1)){
			    if(productionCCSStatus == 1)
			    	finalSnapshotTypes.add(0,snapshotType);
			    boolean isMAT = false;
			    isMAT = CCSDeploymentsDAO.isMultiAgentTargetType(connection,targetType);
			    for(String snapType:finalSnapshotTypes){
			    	ArrayList<String> targetGuids = (ArrayList<String>)CCSDeploymentsDAO.getDeploymentTargetGuids(connection,targetType,snapType);
			    	if(targetGuids.size() > 0){
			    		if(!undeployExistingDeployments){
			    			exMsg = "Deletion failed: The CE " +ccsDisplayStr + "can not be  deleted as it is currently deployed to one or more target(s).";
			    			s_logger.log(Level.FINE,exMsg, new Object[0]);
			    			throw new CCSDeletionException(exMsg);
			    		}
			    		//first undeploy
			    		String[] tgtGuidsArray = targetGuids.toArray(new String[targetGuids.size()]);
			    		String[][] returnArrays = CCSDeploymentsDAO.markDeployments(connection, targetType, snapType, tgtGuidsArray, 
			    				false, true, null,isMAT);
						String[] successfullTargetNames = returnArrays[1];
						// All-or-nothing: if any target cannot be marked, the deletion fails and
						// only the first failed target is reported.
						if ((successfullTargetNames == null) || successfullTargetNames.length != targetGuids.size()) {
							String[] failedTargetReason = returnArrays[3];
							String[] failedTargetGuids = returnArrays[2];
							exMsg = "Deletion failed: failed to mark the target deployment for" +
									 "undeployment. targetGuid: " +failedTargetGuids[0] + " reason:" +failedTargetReason[0];
			    			s_logger.log(Level.FINE,exMsg, new Object[0]);
			    			throw new CCSDeletionException(exMsg);
						}
			    		//Generate CCSDeploymentLO from every entry and send undeploy
						for (int index = 0; index < successfullTargetNames.length; index++) {
							// Deployment records are keyed by the position in targetGuids. This
							// relies on the marked names matching that list one for one, which the
							// size check above ensures.
							Object[] identifier = new Object[] { targetType, snapType,
									new RAW(RAW.hexString2Bytes(targetGuids.get(index))) };
							CCSDeploymentLO targetDeployment = CCSDeploymentsDAO.getCCSDeployment(connection, identifier);
							undeployCCS(connection, targetDeployment);
						}
			    	}
			    	s_logger.log(Level.FINE,"Deleting ccs metadta and ME data for ccs", new Object[0]);
			    	//delete metadata and ME data of snaptype
			    	deleteCCSData(connection,targetType,snapType);
			    }
        	}
        	success=true;
        } catch (CCSException ex) {
        	exMsg = "Failed to delete custom configuration for " +ccsDisplayStr + ".";
			s_logger.severe(exMsg, ex);
			throw new CCSDeletionException(exMsg, ex);		
		} catch (CCSUndeploymentException ex) {
        	exMsg = "Failed to delete custom configuration for " + ccsDisplayStr + ".";
			s_logger.severe(exMsg, ex);
			throw new CCSDeletionException(exMsg, ex);
		} catch (RepositoryOperationException ex) {
        	exMsg = "Failed to delete custom configuration for " + ccsDisplayStr + ".";
			s_logger.severe(exMsg, ex);
			throw new CCSDeletionException(exMsg, ex);
        } catch (SQLException ex) {
        	exMsg = "Failed to delete custom configuration for " + ccsDisplayStr + ".";
			s_logger.severe(exMsg, ex);
			throw new CCSDeletionException(exMsg, ex);			
			} finally {
			if (repoConnection != null) {
				try {
					repoConnection.close();
				} catch (SQLException ex) {
					s_logger.severe("Failed to close sysman connection used for checking active delete custom configuration job.", ex);
				}
			}
			// A commit failure is rethrown without its cause. A rollback failure is only logged.
			if (success) {
				try {
					connection.commit();
				} catch (SQLException ex) {
					exMsg = "Failed to commit CCS version to ready "
							+ "for delete." + ex.getMessage();
					s_logger.severe(exMsg, ex);
					throw new CCSDeletionException(exMsg);
				}
			} else {
				try {
					connection.rollback();
				} catch (Throwable ex) {
					s_logger.severe("Failed to rollback transaction after unsuccessful attempt to update CCS version", ex);
				}
			}
			
		}
     
	}
}
