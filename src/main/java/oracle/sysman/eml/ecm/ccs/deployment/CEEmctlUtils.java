/*
 * Deletes a custom configuration (CE/CCS) and, if asked, its draft copies from the repository.
 * syncDeleteCE first passes the main snapshot type and then each draft through
 * checkAndUpdateCCSForDeletion. That method checks privilege, refuses deletion when a monitoring
 * template uses the CE, sets the metadata version to -1 and returns a status code. Each snapshot
 * type whose status is 1 is then checked for live deployments and passed to deleteCEData, which
 * removes the metric extension through deleteME, deregisters the metadata and commits. All steps
 * share one connection, so each commit inside deleteCEData also makes permanent every version
 * update made before it.
 */
package oracle.sysman.eml.ecm.ccs.deployment;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleConnection;
import oracle.sql.NUMBER;
import oracle.sysman.emSDK.core.mext.model.util.MetricExtension;
import oracle.sysman.emSDK.core.mext.model.util.MextServiceFactory;
import oracle.sysman.emSDK.core.mext.model.util.MextUtil;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.ecm.ccs.CCSException;
import oracle.sysman.eml.ecm.ccs.CCSMetadata;
import oracle.sysman.eml.ecm.ccs.CCSUtil;
import oracle.sysman.eml.ecm.ccs.parsers.support.Util;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;

/**
 * Holds only static helpers; each method works on the connection the caller passes in and keeps no
 * state between calls.
 */
public class CEEmctlUtils
{
  private static Logger s_logger = Logger.getLogger(CEEmctlUtils.class);

  /**
   * Returns normally and deletes nothing when no type is ready, for example main status 2 with
   * aDeleteDrafts false. Privilege and template CCSExceptions pass through unchanged after the
   * finally block rolls back.
   */
  public static void syncDeleteCE(OracleConnection aConnection, String aTargetType, String aSnapshotType,
                                  boolean aDeleteDrafts) throws CCSException, CCSDeletionException
  {
    boolean success = false;
    String ccsDisplayStr = CCSUtil.getEnglishMessageForCCSID(aConnection, null, aTargetType, aSnapshotType);
    // status 1 means ready for deletion
    int productionCCSStatus = 1;
    int draftCCSStatus = 0;
    boolean isTestCcs = false;
    Object[] checkResult = null;
    String exMsg = null;
    OracleConnection repoConnection = null;
    List<String> finalSnapshotTypes = new ArrayList<String>(1);
    Map<String, CCSMetadata> draftMetadata = new HashMap<String, CCSMetadata>();

    try {
      // The same connection serves template and job lookups, so they see this transaction's
      // uncommitted version updates.
      repoConnection = aConnection;

      // get CCS metadata to determine if this CCS supports testing
      CCSMetadata currentCcs = CCSMetadata.retrieveCCSMetadata(aConnection, aTargetType, aSnapshotType, false);
      // True only when metadata exists and names a testing snapshot type. It skips the privilege
      // check for the main type only, because drafts are always checked with false.
      isTestCcs = currentCcs != null && Util.isGoodString(currentCcs.getTestingSnapshotType());

      // Prepare main CCS for deletion
      checkResult = checkAndUpdateCCSForDeletion(aConnection, repoConnection, aTargetType, aSnapshotType,
                                                 CCSMetadata.AUTHOR_TYPE.C, isTestCcs);
      // Element 0 is the boxed status; the execution IDs in element 1 are not used here.
      productionCCSStatus = ((Integer) checkResult[0]).intValue();
      // Prepare drafts for deletion
      if (aDeleteDrafts) {

        List<String> draftSnapshotTypes = CCSDeploymentsDAO.getDraftCCSSnapshotTypes(aConnection, aTargetType,
                                                                                     aSnapshotType);
        if (draftSnapshotTypes != null) {
          finalSnapshotTypes = new ArrayList<String>(draftSnapshotTypes.size());
          for (String currentDraft : draftSnapshotTypes) {
            // The metadata is read before the check below sets the version to -1, so deleteCEData
            // later receives each draft's version from before that update.
            draftMetadata.put(currentDraft,
                              CCSMetadata.retrieveCCSMetadata(aConnection, aTargetType, currentDraft, false));
            checkResult = checkAndUpdateCCSForDeletion(aConnection, repoConnection, aTargetType, currentDraft,
                                                       CCSMetadata.AUTHOR_TYPE.C, false);
            int checkStatus = ((Integer) checkResult[0]).intValue();
            // Only status 1 queues a draft; drafts with status 2 or 3 are logged and left in
            // place.
            if (checkStatus == 1) {
              if (s_logger.isFineEnabled())
                s_logger.log(Level.FINE, "CCS targetType " + aTargetType + " snapshot type " + currentDraft +
                                         " ready for deletion. ");
              finalSnapshotTypes.add(currentDraft);
            } else {
              if (s_logger.isFineEnabled()) {
                s_logger.log(Level.FINE, "CCS draft will not be deleted. TargetType " + aTargetType +
                                         " snapshot type " + currentDraft + " check status " + checkStatus);
              }
            }
          }

          if (!finalSnapshotTypes.isEmpty()) {
            draftCCSStatus = 1;
          } else {
            draftCCSStatus = 2;
          }
        }
      }


      // Example: the main type returns 2 because a delete job is running, and one draft returns 1.
      // draftCCSStatus becomes 1, and the loop below handles only that draft.
      if (productionCCSStatus == 1 ||
          draftCCSStatus == 1) {
        if (productionCCSStatus == 1) {
          // Inserting at index 0 makes the main type the first to be checked for deployments and
          // deleted.
          finalSnapshotTypes.add(0, aSnapshotType);
        }

        for (String snapType : finalSnapshotTypes) {

          // The cast needs the DAO to return an ArrayList instance. Any deployment ends the whole
          // loop, but types deleted in earlier iterations stay deleted, because deleteCEData has
          // already committed them.
          ArrayList<String> targetGuids = (ArrayList) CCSDeploymentsDAO.getDeploymentTargetGuids(aConnection,
                                                                                                 aTargetType,
                                                                                                 snapType);
          if (targetGuids.size() > 0) {
            exMsg =
                "Deletion failed: The CE " + ccsDisplayStr +
                "can not be  deleted as it is currently deployed to one or more target(s).";
            s_logger.log(Level.FINE, exMsg);
            throw new CCSDeletionException(exMsg);
          }

          s_logger.log(Level.FINE, "Deleting ccs metadta and ME data for ccs");

          // currentCcs holds the production metadata; each draft uses its own metadata, so ME
          // deletion for a draft uses the draft's metadata version.
          deleteCEData(aConnection, snapType.equals(aSnapshotType) ? currentCcs : draftMetadata.get(snapType),
                       aTargetType, snapType);
        }
      }

      // Set only after every selected type is processed; any exception leaves it false so the
      // finally block rolls back.
      success = true;
    } catch (RepositoryOperationException ex) {
      exMsg = "Failed to delete custom configuration for " + ccsDisplayStr + ".";
      s_logger.severe(exMsg, ex);
      throw new CCSDeletionException(exMsg, ex);
    } catch (SQLException ex) {
      exMsg = "Failed to delete custom configuration for " + ccsDisplayStr + ".";
      s_logger.severe(exMsg, ex);
      throw new CCSDeletionException(exMsg, ex);

    } finally {
      if (success) {
        try {
          // Commits work that deleteCEData did not, such as the -1 version marks when no type
          // reached deletion.
          aConnection.commit();
        } catch (SQLException ex) {
          exMsg = "Failed to commit CCS version to ready for delete." + ex.getMessage();
          s_logger.severe(exMsg, ex);
          throw new CCSDeletionException(exMsg);
        }
      } else {
        try {
          // A rollback failure is only logged, so the exception already in flight is the one the
          // caller sees.
          aConnection.rollback();
        } catch (Throwable ex) {
          s_logger.severe("Failed to rollback transaction after unsuccessful attempt to update CCS version",
                          ex);
        }
      }
    }
  }


  /**
   * Returns {status, executionIds}. Status 1 means ready: the version is now -1, or was already -1
   * with no active delete job. Status 2 means the version was already -1 and delete jobs are
   * running. Status 3 means both lookups gave -2. executionIds is set only in the -1 case.
   */
  public static Object[] checkAndUpdateCCSForDeletion(OracleConnection aConnection,
                                                      OracleConnection aRepoConnection, String aTargetType,
                                                      String aSnapshotType, CCSMetadata.AUTHOR_TYPE operationType,
                                                      boolean isTestCcs) throws CCSException, CCSDeletionException
  {

    String ccsDisplayStr = CCSUtil.getEnglishMessageForCCSID(aConnection, null, aTargetType, aSnapshotType);
    int ccsStatus = 1;
    String[] executionIds = null;
    try {
      // authorization check (for C-flavor) - skip if the snapshot type is part of a test model
      if (!isTestCcs) {
        CCSUtil.checkEditCCSMDPriv(aConnection, aTargetType, aSnapshotType, operationType);
      }
      int currentVersion;

      //check for already deleted CCS
      currentVersion = CCSMetadata.existingVersion(aConnection, aTargetType, aSnapshotType, true);
      // A -2 from the first lookup is replaced by the second lookup's result, and only that result
      // decides the branch below.
      if (currentVersion == -2) {

        //check for in-progress deletion of CCS
        currentVersion = CCSMetadata.existingVersion(aConnection, aTargetType, aSnapshotType, false);
      }
      String templateDisplayNames = null;

      // Check if CCS is used in a monitoring template
      try {
        templateDisplayNames = CCSDeploymentsDAO.getTemplateDisplayNames(aRepoConnection, aTargetType,
                                                                         aSnapshotType);
      } catch (RepositoryOperationException e) {
        String exMsg = "Failed to check CCS usage in monitoring templates for " + ccsDisplayStr + ".";
        s_logger.severe(exMsg, e);
        throw new CCSDeletionException(exMsg, e);
      }
      // Any non-null name string aborts with a CCSException before the version is touched, for
      // drafts as well as the main type.
      if (templateDisplayNames != null) {
        String msgID = "CCS_EX_DeleteFailedTemplateUse";
        Object[] msgArgs =
          new Object[] { CCSUtil.getEnglishMessageForCCSID(aConnection, null, aTargetType, aSnapshotType),
                         templateDisplayNames };
        String message = CCSUtil.getEnglishCCSMessage(msgID, msgArgs);
        CCSUtil.logCCSUserWarning(message);
        throw new CCSException(message, CCSException.Kind.DELETE_CCS_WITH_TEMPLATE_USE, templateDisplayNames,
                               CCSUtil.getCCSResourceBundle(), msgID, msgArgs, null);
      }

      if (currentVersion == -2 ||
          currentVersion == -1) {
        if (currentVersion == -1) {
          s_logger.log(Level.FINE, "CCS already marked for deletion.");

          // get execution IDs of delete jobs for the CCS
          executionIds = CCSDeploymentsDAO.getActiveDeleteJobExecIds(aRepoConnection, aTargetType, aSnapshotType);

          // Example: IDs "A" and "B" are logged as "A B " and give status 2. A null or empty array
          // leaves status 1, so the caller deletes again.
          if (executionIds != null && executionIds.length > 0) {
            // if there are executions in progress then mark CCS status as such
            ccsStatus = 2;
            StringBuilder ids = new StringBuilder();
            for (String id : executionIds) {
              ids.append(id).append(" ");
            }
            s_logger.log(Level.FINE, "Deletion job(s) for CE with target type " + aTargetType +
                                     " and snapshot type " + aSnapshotType + " in progress with execution ID(s) [ " +
                                     ids.toString() + " ]. No new deletion job started for " + ccsDisplayStr +
                                     ".");
          }
        } else {
          // A version of -2 gives status 3, and nothing is updated.
          ccsStatus = 3;
        }
      } else {
        // updating CCS version to -1 will indicate that metadata is
        // ready for deletion.
        CCSDeploymentsDAO.updateCCSMetadataVersion(aConnection, aTargetType, aSnapshotType,
                                                   -1);
      }
    } catch (RepositoryOperationException ex) {
      String exMsg = "Failed to prepare CCS for deletion for " + ccsDisplayStr + ".";
      s_logger.severe(exMsg, ex);
      throw new CCSDeletionException(exMsg, ex);
    } catch (SQLException ex) {
      String exMsg = "Failed to prepare CCS for deletion for " + ccsDisplayStr + ".";
      s_logger.severe(exMsg, ex);
      throw new CCSDeletionException(exMsg, ex);
    }
    return new Object[] { Integer.valueOf(ccsStatus), executionIds };
  }

  /**
   * A null currentCcs throws CCSDeletionException, which the catch below does not handle, so the
   * finally block rolls back. The metric extension is removed before the metadata is deregistered,
   * and both are committed together.
   */
  private static void deleteCEData(OracleConnection aConnection, CCSMetadata currentCcs, String aTargetType,
                                   String aSnapshotType) throws CCSException, CCSDeletionException
  {
    boolean success = false;
    String ccsDisplayStr = CCSUtil.getEnglishMessageForCCSID(aConnection, null, aTargetType, aSnapshotType);
    try {

      if (currentCcs == null) {
        String exMsg = "Failed to remove metric extension data for " + ccsDisplayStr +
                       ".  No metadata found. ";

        s_logger.severe(exMsg, new Object[] {});
        throw new CCSDeletionException(exMsg);
      }

      // deleteME takes the version from currentCcs, which syncDeleteCE read before the version was
      // set to -1.
      deleteME(aConnection, currentCcs, aTargetType, aSnapshotType, ccsDisplayStr);
      CCSMetadata.deregisterCCSMD(aConnection, aTargetType, aSnapshotType, null, false, CCSMetadata.AUTHOR_TYPE.C);
      success = true;
    } catch (RepositoryOperationException ex) {
      String exMsg = "Failed to remove custom configuration metadata for " + ccsDisplayStr + ".";
      s_logger.severe(exMsg, ex);
      throw new CCSDeletionException(exMsg, ex);
    } finally {
      if (success) {
        try {
          aConnection.commit();
        } catch (SQLException ex) {

          String exMsg =
            "Failed to COMMIT database transaction, after successfull deletion of CCS metadata and CCS ME data for " +
            ccsDisplayStr + ".";
          s_logger.log(Level.SEVERE, exMsg, ex);
          throw new CCSDeletionException(exMsg, ex);
        }
      } else {
        try {
          // A rollback failure is only logged; the CCSException or CCSDeletionException already in
          // flight still reaches the caller.
          aConnection.rollback();
        } catch (SQLException ex) {

          String exMsg =
            "After unsuccessful attempt to delete CCS metadata. The database transaction failed while rollback. CCS details:" +
            ccsDisplayStr;
          s_logger.log(Level.SEVERE, exMsg, ex);

        }
      }
    }
  }

  /**
   * Deletes the metric extension only when checkVersionRules returns an error text containing the
   * localized already-present message for this snapshot type and version. A null result or any
   * other text returns without deleting anything.
   */
  private static void deleteME(OracleConnection aConnection, CCSMetadata currentCcs, String aTargetType,
                               String aSnapshotType, String ccsDisplayStr) throws CCSException
  {
    boolean success = false;
    String versionErrors = null;
    int currentCcsVersion = currentCcs.getMetadataVersion();
    try {
      Metric metric =
        CCSUtils.createMetric(aSnapshotType, currentCcs.getOSCredentials(), currentCcs.getDBCredentials());
      versionErrors =
          MextUtil.checkVersionRules(metric, aSnapshotType, aTargetType, new NUMBER(currentCcsVersion),
                                     aConnection, true);
      //if ME already exists proceed with ME delete operation..
      if (null != versionErrors) {
        // Example: with metadata version 3, the message is built from aSnapshotType and 3 and
        // matched as a substring of the error text.
        String meAlreadyExists =
          MextUtil.getLocalizedMsg("MEXT_ALREADY_PRESENT", new Object[] {aSnapshotType,
                                   Integer.valueOf(currentCcsVersion)});
        if (versionErrors.contains(meAlreadyExists)) {
          s_logger.fine("ECM: CCS:  ME exits - proceed with ME delete operation.  validation errors string is: " +
                        versionErrors);

          //Create Metric Extension object needed to invoke  ME delete service
          String desc = "ccs targetType: " + aTargetType + " snapshotType: " + aSnapshotType;

          // The snapshot type is the extension name, and the metadata version, for example "3",
          // fills both version arguments.
          MetricExtension me =
            new MetricExtension(aSnapshotType, aTargetType, Integer.toString(currentCcsVersion), desc, null,
                                Integer.toString(currentCcsVersion));

          //Delete the ME
          MextServiceFactory.getService().deleteMetricExtension(aConnection, me, false);
          success = true;
        }
      }
    }
    //Any failure of the ME validation or deletion is reported as a CCSException.
    catch (Exception ex) {
      String exMsg =
        "Failed to cleanup metric extension data related to CCS " + ccsDisplayStr + ". " + ex.getMessage();
      s_logger.severe(exMsg, ex);
      // The original exception is logged but not attached as the cause; only its message is
      // carried in the new text.
      throw new CCSException(exMsg, CCSException.Kind.GENERAL, null);
    }
  }
}
