package oracle.sysman.eml.ecm.ccs.deployment;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.jbo.JboException;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.mext.model.util.MextAgentAssoc;
import oracle.sysman.emSDK.core.mext.model.util.MextAttachment;
import oracle.sysman.emSDK.core.mext.model.util.MextCollectionItem;
import oracle.sysman.emSDK.core.mext.model.util.MextDeployException;
import oracle.sysman.emSDK.core.mext.model.util.MextDetails;
import oracle.sysman.emSDK.core.mext.model.util.MextException;
import oracle.sysman.emSDK.core.mext.model.util.MextID;
import oracle.sysman.emSDK.core.mext.model.util.MextManager;
import oracle.sysman.emSDK.core.mext.model.util.MextManagerFactory;
import oracle.sysman.emSDK.core.mext.model.util.MextMetric;
import oracle.sysman.emSDK.core.mext.model.util.MextStringAttachment;
import oracle.sysman.emSDK.core.mext.model.util.MextTargetAssoc;
import oracle.sysman.emSDK.core.mext.model.util.MextTargetID;
import oracle.sysman.emSDK.emd.dtd.CollectionItem;
import oracle.sysman.emSDK.emd.dtd.IntervalSchedule;
import oracle.sysman.emSDK.emd.dtd.ItemProperty;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricColl;
import oracle.sysman.emSDK.emd.dtd.Schedule;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.ecm.ccs.CCSException;
import oracle.sysman.eml.ecm.ccs.CCSMetadata;
import oracle.sysman.eml.ecm.ccs.CCSMetadataScript;
import oracle.sysman.eml.ecm.ccs.CCSUtil;
import oracle.sysman.eml.ecm.ccs.parsers.support.Util;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;

import org.xml.sax.SAXException;

public class CCSMEAgentInteractionHandler
{
  private static Logger s_logger = Logger.getLogger(CCSMEAgentInteractionHandler.class);

  public oracle.jbo.domain.Number deployMextAsync(OracleConnection connection, CCSDeploymentLO targetDeployment, int ccsVersionToDeploy, boolean updateME, MextManager meManager,
      boolean excludeMasterAgent, boolean updateOperationId, boolean commit) throws CCSDeploymentException
  {
    String logTargetDeployment = null;
    if (s_logger.isLoggable(Level.FINE)) {
      logTargetDeployment = targetDeployment.toString();
      s_logger.log(Level.FINE, "Deploying ME asynchronously to its agents, targetDeployment-" + logTargetDeployment);
    }

    String snapshotType = targetDeployment.getSnapshotType();
    String targetType = targetDeployment.getTargetType();
    String targetName = targetDeployment.getTargetName();
    String basePath = targetDeployment.getNewBasePath();
    String ccsDisplayStr = CCSUtil.getEnglishMessageForCCSID(connection, null, targetType, snapshotType);
    MextID productionMeId = null;
    // The manager is created and released here only when the caller passes null; a caller-supplied
    // manager is left open for the caller to release.
    boolean useNewMEManager = meManager == null;
    oracle.jbo.domain.Number operationId = null;

    boolean success = false;
    try {
      if (useNewMEManager) {
        meManager = getMEManager();
      }
      CCSMetadata currentCcs = CCSMetadata.retrieveCCSMetadata(connection, targetType, snapshotType, false);
      int currentCcsVersion = currentCcs.getMetadataVersion();

      // A base path from the deployment record takes precedence; the repository metadata supplies
      // it only when the record has none.
      basePath = Util.isGoodString(basePath) ? basePath : currentCcs.getBasePath();
      // Deploying proceeds only when the caller's expected version matches the repository, so a
      // metadata change since the caller read it aborts the job.
      if (currentCcsVersion != ccsVersionToDeploy) {
        String exMsg = "Version mismatch found. Requested custom configuration version " + ccsVersionToDeploy +
            " found current repository version to be " + currentCcsVersion +
            " for target " + targetName + " and " + ccsDisplayStr + ".";
        s_logger.log(Level.SEVERE, exMsg);
        throw new CCSDeploymentException(exMsg, "CCS_DEPLOYMENT_ERROR_VersionMismatchWithTarget",
            new String[] { Integer.toString(ccsVersionToDeploy), Integer.toString(currentCcsVersion), targetName, ccsDisplayStr });
      }

      // The production metric extension is resolved or rebuilt before the job is submitted, since
      // the job deploys exactly this extension ID.
      productionMeId = checkAndUpdateME(meManager, currentCcs, updateME, ccsDisplayStr, commit, false);

      MextTargetID targetId = new MextTargetID(targetType, targetName);

      String dbUrl = targetDeployment.getNewDbConnectionInfo();
      String ccsDefinition = CCSUtils.getCcsStringRep(currentCcs);

      String intervalSchedule = null;
      int intervalTime = 0;
      Schedule schedule = null;

      // Default interval: every 24 hours
      intervalSchedule = "Hr";
      intervalTime = 24;

      // A schedule that cannot be parsed is logged and dropped, so the collection falls back to
      // the 24-hour interval instead of failing the deployment.
      try {
        schedule = CCSDeploymentsDAO.getCurrentSchedule(connection, targetName, targetType, snapshotType);
      } catch (SAXException e) {
        String exMsg = "Failed to get current schedule for CCS " + snapshotType + " for target " + targetName + " of type " + targetType + ": " +
            e.getMessage();
        s_logger.log(Level.SEVERE, exMsg);
        schedule = null;
      }

      MextCollectionItem collectionItem = createCollection(targetType, snapshotType, basePath, currentCcs.getEncoding(), dbUrl, ccsDefinition,
          Integer.toString(currentCcsVersion), schedule, intervalSchedule, intervalTime, false, ccsDisplayStr);
      // Error branches in createCollection throw instead of returning null; this check covers a
      // null result only.
      if (collectionItem == null) {
        String exMsg = "Failed to create a target specific collection item for target " + targetName + " for " + ccsDisplayStr + ".";
        s_logger.log(Level.SEVERE, exMsg);
        throw new CCSDeploymentException(exMsg, "CCS_DEPLOYMENT_ERROR_CollectionItemFailure", new String[] { targetName,
            ccsDisplayStr });
      }
      ArrayList<MextID> mextIDs = new ArrayList<MextID>(1);
      mextIDs.add(productionMeId);
      ArrayList<MextTargetID> targetIDs = new ArrayList<MextTargetID>(1);
      targetIDs.add(targetId);
      String jobName = CCSUtils.prepareJobName("CE deployment");
      String jobDescription = "Custom configuration deployment job for " + ccsDisplayStr + "(target type " + targetType + ")";
      List<MextCollectionItem> collections = new ArrayList<MextCollectionItem>(1);
      collections.add(collectionItem);
      operationId = meManager.submitDeployMextsJob(mextIDs, targetIDs, jobName, jobDescription, excludeMasterAgent, collections);
      // The operation ID is written through the same connection before the manager transaction
      // commits, so a failure here rolls the manager transaction back in the finally block.
      if (updateOperationId) {
        CCSDeploymentsDAO.updateMATOperationID(connection, targetType, snapshotType, targetDeployment.getTargetGuid(), operationId, commit);
      }
      // When commit is false the caller owns the transaction and must commit or roll it back
      // itself.
      if (commit) {
        meManager.getTransaction().commit();
      }
      success = true;
    } catch (CCSDeploymentException ex) {
      throw ex;
    } catch (CCSException ex) {
      String exMsg = null;
      if (ex.getKind() == CCSException.Kind.FAILED_TO_GET_ME_AM_INSTANCE) {
        exMsg = "Failed to get a metric extension application module instance for " + ccsDisplayStr + ".";
      } else if (ex.getKind() == CCSException.Kind.FAILED_TO_ACCESS_MEXT) {
        exMsg = "Failed to get metric extension details for " + ccsDisplayStr + ".";
      } else {
        exMsg = "Failed to access ccs metadata for " + ccsDisplayStr + ".";
      }
      s_logger.log(Level.SEVERE, exMsg);
      throw new CCSDeploymentException(exMsg, ex);
    } catch (SQLException ex) {
      String exMsg = "Failed to update operation Id for " + ccsDisplayStr + ".";
      s_logger.log(Level.SEVERE, exMsg, ex);
      throw new CCSDeploymentException(exMsg, ex);
    } catch (RepositoryOperationException ex) {
      String exMsg = "Failed to get CCS metadata/version information for " + ccsDisplayStr + ".";
      s_logger.log(Level.SEVERE, exMsg, ex);
      throw new CCSDeploymentException(exMsg, ex);
    } finally {
      // Rollback happens only when this method owns the commit; otherwise partial work stays in
      // the caller's transaction.
      if (!success && commit && meManager != null) {
        meManager.getTransaction().rollback();
      }
      if (useNewMEManager) {
        releaseMextManager(meManager);
      }
    }
    return operationId;
  }

  private MextTargetID getAgentMextId(OracleConnection connection, CCSDeploymentLO targetDeployment) throws CCSException
  {
    // Get the target's agent details
    String[] agentDetails = CCSMEAgentDAO.getAgentNameAndType(connection, targetDeployment.getTargetGuid());
    if (agentDetails == null) {
      String exMsg = "Failed to get monitoring agent name and agent target type for target " + targetDeployment.getTargetGuid().stringValue();
      s_logger.log(Level.SEVERE, exMsg);
      throw new CCSException(exMsg, CCSException.Kind.FAILED_TO_GET_AGENT_DETAILS, null);
    }
    // The DAO returns the agent name at index 0 and the agent target type at index 1, while
    // MextTargetID takes the type first.
    MextTargetID agentId = new MextTargetID(agentDetails[1], agentDetails[0]);
    return agentId;
  }

  /**
   * Never returns null: both a JboException and a null application module become
   * FAILED_TO_GET_ME_AM_INSTANCE.
   */
  private MextManager getMEManager() throws CCSException
  {
    // Get the Metric Extension Manager
    MextManager meManager = null;
    try {
      meManager = MextManagerFactory.createMextAM();
    } catch (JboException ex) {
      String exMsg = "Failed to get metric extension applicaiton module. " + ex.getMessage();
      s_logger.log(Level.SEVERE, exMsg, ex);
      throw new CCSException(exMsg, CCSException.Kind.FAILED_TO_GET_ME_AM_INSTANCE, null);
    }
    if (meManager == null) {
      String exMsg = "Failed to get metric extension applicaiton module instance.";
      s_logger.log(Level.SEVERE, exMsg);
      throw new CCSException(exMsg, CCSException.Kind.FAILED_TO_GET_ME_AM_INSTANCE, null);
    }
    s_logger.log(Level.FINE, "Got Metric extension AM instance.");
    return meManager;
  }

  /**
   * Returns null when no extension group exists for the target type and snapshot type; every
   * lookup failure becomes FAILED_TO_ACCESS_MEXT.
   */
  private MextDetails getMextDetails(MextManager meManager, String targetType, String snapshotType, String ccsDisplayStr) throws CCSException
  {
    // Get extension using the metric extension manager API
    MextDetails productionMeDetails = null;
    try {
      boolean meGroupExists = meManager.doesMextGroupExist(targetType, snapshotType);
      if (meGroupExists) {
        MextID productionMeId = meManager.getLatestProductionMext(targetType, snapshotType);
        productionMeDetails = meManager.getMextDetails(productionMeId);
      } else {
        s_logger.log(Level.FINE, "Metric extension not found for target type " + targetType + " / snapshot type " + ccsDisplayStr + " (" +
            snapshotType + ").");
      }
      return productionMeDetails;
    } catch (Exception ex) {
      String exMsg = "Failed to get production metric extension for target type " + targetType + " / snapshot type " + ccsDisplayStr + " ("
          + snapshotType + "): " + ex.getMessage();
      s_logger.log(Level.SEVERE, exMsg, ex);
      throw new CCSException(exMsg, CCSException.Kind.FAILED_TO_ACCESS_MEXT, null);
    }
  }

  /**
   * Rebuilds the system extension from the current metadata; the default collection has no
   * database URL or schedule and uses the 24-hour interval.
   */
  private MextID updateME(MextManager meManager, CCSMetadata currentCcs, String ccsDisplayStr) throws CCSDeploymentException
  {
    MextID productionMextId = null;
    String targetType = currentCcs.getTargetType();
    String snapshotType = currentCcs.getSnapshotType();
    int currentCcsVersion = currentCcs.getMetadataVersion();

    if (s_logger.isFineEnabled()) {
      s_logger.log(Level.FINE, "Recreating Metric Extension for CCS targetType " + targetType + " / snapshot type " + snapshotType +
          ". Current CCS vesion in the object: " + currentCcsVersion);
    }

    try {
      String dbCredentials = currentCcs.getDBCredentials();
      Metric metric = CCSUtils.createMetric(snapshotType, currentCcs.getOSCredentials(), dbCredentials);
      String ccsDefinition = CCSUtils.getCcsStringRep(currentCcs);

      MextCollectionItem collection = createCollection(targetType, snapshotType, currentCcs.getBasePath(), currentCcs.getEncoding(), "",
          ccsDefinition, Integer.toString(currentCcsVersion), null, "Hr", 24, false, ccsDisplayStr);
      if (collection == null) {
        String exMsg = "Failed to create a default collection item for " + ccsDisplayStr + ".";
        s_logger.log(Level.SEVERE, exMsg);
        throw new CCSDeploymentException(exMsg, "CCS_DEPLOYMENT_ERROR_DefaultCollectionCreationFailed",
            new String[] { ccsDisplayStr });
      }
      ArrayList<MextAttachment> MEattachments = new ArrayList<MextAttachment>();
      ArrayList<CCSMetadataScript> scripts = currentCcs.getScripts();
      // Each metadata script is attached by name and content; no scripts gives an empty attachment
      // list.
      for (CCSMetadataScript script : scripts) {
        MextStringAttachment msa = new MextStringAttachment(script.getName(), script.getContents());
        MEattachments.add(msa);
      }
      // The extension's version label is fixed at "1.0" and the metadata version is passed as a
      // separate string.
      productionMextId = meManager.updateSystemMext(targetType, "1.0", snapshotType, new MextMetric(metric), collection, MEattachments,
          "ccs targetType-" + targetType + " snapshotType-" + snapshotType, Integer.toString(currentCcsVersion), null, "CCS");
      return productionMextId;

    } catch (MextException ex) {
      String exMsg = "Failed to create/update Metric extension with CCS details for " + ccsDisplayStr + ".";
      s_logger.log(Level.SEVERE, exMsg, ex);
      throw new CCSDeploymentException(exMsg, ex);
    }
  }

  private MextCollectionItem createCollection(String targetType, String snapshotType, String basePath, String encoding, String dbUrl,
      String ccsDefinition, String ccsVersion, Schedule schedule, String intervalTimeUnit, int timeLength, boolean isDisabled, String ccsDisplayStr)
      throws CCSDeploymentException
  {
    MextCollectionItem mextCollectionItem = null;
    CollectionItem collection = null;

    try {
      MetricColl metricCollection = new MetricColl(targetType, snapshotType, snapshotType);
      // The database URL property is added only for a non-empty URL, so the default collection
      // built in updateME, which passes "", never carries one.
      if (Util.isGoodString(dbUrl)) {
        // dbUrl is in jdbc format
        String perlDbUrl = CCSUtils.convertJdbcUrlToPerl(dbUrl);
        ItemProperty dbUrlProperty = new ItemProperty();
        dbUrlProperty.setName("ECMCCSDBURL");
        dbUrlProperty.setValue(perlDbUrl);
        metricCollection.addItemProperty(dbUrlProperty);
      }
      if (Util.isGoodString(basePath)) {
        ItemProperty basePathProperty = new ItemProperty();
        basePathProperty.setName("ECMCCSBASEPATH");
        basePathProperty.setValue(basePath);
        metricCollection.addItemProperty(basePathProperty);
      }

      // TargetType should be passed to metric as a collection property
      if (Util.isGoodString(targetType)) {
        ItemProperty ttProperty = new ItemProperty();
        ttProperty.setName("ECMCCSTARGETTYPE");
        ttProperty.setValue(targetType);
        metricCollection.addItemProperty(ttProperty);
      }

      // ccs definition is passed in as multiple ECMCCSDEFINITIONx properties in a collection.
      // x is a positive number starting from 0 and increasing by 1
      // Each of these ECMCCSDEFINITIONx properties holds a portion of the definition based
      // on a determined size for each chunk. The number of chunks is passed
      // as a property ECMCCSDEFS in the collection.
      // If the definition is small enough to fit in a single property, then ECMCCSDEFS is set to 0
      // and a ECMCCSDEFINITION propery is created that will hold the entire definition.
      // 4000 characters is the maximum allowed for a single property.  25 chunks is the maximum
      // allowed for a property chunking.  If the definition goes beyond this, a CCSDeploymentException is thrown.
      final int EMS_PROP_SIZE = 4000;  // Maximum size of a property (in characters)
      final int MAX_NUM_PROPS = 25;    // Maximum number of properties for chunking
      final int PROP_SIZE_BUFFER = 2;  // Room for the two delimiter characters wrapped around each chunk
      final int PROP_SIZE = EMS_PROP_SIZE - PROP_SIZE_BUFFER;
      // A definition that fails isGoodString yields neither ECMCCSDEFINITION nor ECMCCSDEFS.
      if (Util.isGoodString(ccsDefinition)) {
        int defSize = ccsDefinition.length();
        // Ceiling division: a 3998-character definition gives 1 chunk, 3999 gives 2, and 10000
        // gives (10000 + 3997) / 3998 = 3 chunks.
        int numChunks = (defSize + PROP_SIZE - 1) / PROP_SIZE;
        // One chunk holds the whole definition unwrapped in ECMCCSDEFINITION, so it may use all
        // 4000 characters while the 2-character buffer is still reserved; ECMCCSDEFS "0" tells the
        // metric to read that single property.
        if (1 == numChunks) {
          // DEFINITION PROPERTY 0
          ItemProperty ccsDefProperty = new ItemProperty();
          ccsDefProperty.setName("ECMCCSDEFINITION");
          ccsDefProperty.setValue(ccsDefinition);
          metricCollection.addItemProperty(ccsDefProperty);
          // NUMBER OF DEFINITIONS PROPERTY - signal to metric that a single property has the definition
          ItemProperty numCcsDefProperty = new ItemProperty();
          numCcsDefProperty.setName("ECMCCSDEFS");
          numCcsDefProperty.setValue("0");
          metricCollection.addItemProperty(numCcsDefProperty);
        }
        else {
          // More than one definition chunk is created.
          if (numChunks > MAX_NUM_PROPS) {
            String exMsg = "Failed to create a collection for " + ccsDisplayStr + ".  The Configuration Extension " +
              "definition exceeds the" + "maximum allowable limit.";
            s_logger.log(Level.SEVERE, exMsg);
            throw new CCSDeploymentException(exMsg, "CCS_DEPLOYMENT_ERROR_CCSDefnLimitExceeded",
                new String[] { ccsDisplayStr });
          }
          // Create a property for number of chunks
          ItemProperty numCcsDefProperty = new ItemProperty();
          numCcsDefProperty.setName("ECMCCSDEFS");
          numCcsDefProperty.setValue(String.valueOf(numChunks));
          metricCollection.addItemProperty(numCcsDefProperty);
          // Create an 'x' delimited property for each chunk.
          for (int ci = 0; ci < numChunks; ci++) {
            ItemProperty nextCcsDefProperty = new ItemProperty();
            nextCcsDefProperty.setName("ECMCCSDEFINITION" + ci);
            // Each chunk is wrapped in a leading and a trailing 'x' delimiter.
            if (ci != (numChunks - 1)) {
              // Every chunk but the last spans exactly PROP_SIZE characters, so the chunks join
              // back into the original definition once their wrapping characters are stripped.
              nextCcsDefProperty.setValue("x" + ccsDefinition.substring((ci) * PROP_SIZE, (ci + 1) * PROP_SIZE) + "x");
            } else {
              // The last chunk takes the remainder, which is between 1 and PROP_SIZE characters
              // because numChunks is a ceiling.
              nextCcsDefProperty.setValue("x" + ccsDefinition.substring((ci) * PROP_SIZE) + "x");
            }
            metricCollection.addItemProperty(nextCcsDefProperty);
          }
        }
      }

    if (Util.isGoodString(encoding)) {
      ItemProperty encodingProperty = new ItemProperty();
      encodingProperty.setName("ECMCCSENCODING");
      encodingProperty.setValue(encoding == null ? "" : encoding);
      metricCollection.addItemProperty(encodingProperty);
    }

      collection = new CollectionItem(targetType, snapshotType);
      collection.setConfig(true);
      collection.addMetricColl(metricCollection);
      collection.setDisabled(isDisabled);
      collection.setConfigVer(ccsVersion);
      // A schedule passed in always wins; the interval arguments are used only when no schedule is
      // given and the time unit is a good string, otherwise the item carries no schedule.
      if (schedule == null && Util.isGoodString(intervalTimeUnit)) {
        // If no schedule passed in, create an interval schedule using the time unit and time length values passed in
        schedule = new Schedule();
        IntervalSchedule intervalSchedule = new IntervalSchedule();
        intervalSchedule.setTimeLength(timeLength);
        intervalSchedule.setTimeUnit(intervalTimeUnit);
        schedule.setScheduleable(intervalSchedule);
      }
      if (schedule != null) {
        collection.setSchedule(schedule);
      }
      mextCollectionItem = new MextCollectionItem(collection);
      return mextCollectionItem;
    } catch (CCSException ex) {
      String exMsg = "Failed to create perl specific database url from " + dbUrl;
      // Only convertJdbcUrlToPerl is expected to raise CCSException here, so this message names
      // the URL conversion.
      s_logger.severe(exMsg, ex);
      throw new CCSDeploymentException(exMsg, ex);
    } catch (SAXException ex) {
      String exMsg = "Failed to create a collection for " + ccsDisplayStr;
      s_logger.severe(exMsg, ex);
      throw new CCSDeploymentException(exMsg, ex);
    }
  }

  /**
   * Removes every extension in the group by detaching its targets, undeploying it from its agents
   * and then deleting it; a missing group is not an error.
   */
  private void cleanupMEData(MextManager meManager, String targetType, String snapshotType, String ccsDisplayStr) throws CCSUndeploymentException
  {
    boolean success = false;
    try {
      try {
        boolean meGroupExists = meManager.doesMextGroupExist(targetType, snapshotType);
        if (meGroupExists) {
          List<MextID> allMextIds = meManager.getMextsInMextGroup(targetType, snapshotType, false);
          s_logger.log(Level.FINE, "Mexts in group:" + allMextIds.size());
          for (MextID currentMextId : allMextIds) {
            s_logger.log(Level.FINE, "Cleaning Mext data.current mext version:" + currentMextId.getVersion());
            // detach the ME from its targets
            List<MextTargetAssoc> mextTargetList = meManager.getTargetsWithMext(currentMextId);
            s_logger.log(Level.FINE, "About to detach targets from ME. Targets attached to ME:" + mextTargetList.size());
            for (MextTargetAssoc currentAssoc : mextTargetList) {
              MextTargetID targetId = currentAssoc.getTargetID();
              s_logger.log(Level.FINE, "Detaching mext from target type:" + targetId.getTargetType() + " target name:" + targetId.getTargetName());
              meManager.detachMextFromTarget(currentMextId, targetId);
              // Each detach is committed on its own, so a later failure cannot roll back
              // detachments already made.
              meManager.getTransaction().commit();
            }
            // undeploy ME from agents
            s_logger.log(Level.FINE, "Undeploying ME from all agents.");
            List<MextAgentAssoc> meAgentList = meManager.getAgentsWithMext(currentMextId);
            s_logger.log(Level.FINE, "About to remove agent association with ME. ME deployed on agents-" + meAgentList.size());
            for (MextAgentAssoc currentAgentAssoc : meAgentList) {
              meManager.undeployMextFromAgent(currentMextId, currentAgentAssoc.getAgentID(), false);
              // Each undeploy is likewise committed on its own before the next agent is processed.
              meManager.getTransaction().commit();
            }
            // Remove the ME from the repository
            s_logger.log(Level.FINE, "Removing ME from the repository.");
            // Delete failures never stop cleanup; the commit below still runs, and only the
            // missing-metric-group case is logged.
            try {
               meManager.deleteMext(currentMextId);
            } catch (Exception e) {
              // Failures while deleting are ignored and the transaction is committed below;
              // a missing metric group (error 20216) is logged.
              Throwable cause = e.getCause();
              if ((cause instanceof SQLException) && (((SQLException) cause).getErrorCode() == 20216)) {
                s_logger.severe("CCS: cleanupMEData(): Metric group does not exist. Ignoring it: " + e.getMessage(), e);
              }
            }
            meManager.getTransaction().commit();
            s_logger.log(Level.FINE, "CCS ME data removed.");
          }
        } else {
          s_logger.log(Level.FINE, "The Mext group is missing. No ME present");
        }
        success = true;
      } catch (MextException ex) {
        String exMsg = "Failed to cleanup metric extension data related to CCS. " + ex.getMessage();
        s_logger.severe(exMsg, ex);
        throw new CCSUndeploymentException(exMsg, ex);
      } catch (MextDeployException ex) {
        String exMsg = "Failed to detach ME metric extension data related to CCS. " + ex.getMessage();
        s_logger.severe(exMsg, ex);
        throw new CCSUndeploymentException(exMsg, ex);
      } catch (Exception ex) {
        // Catch-all that wraps any other failure in a CCSUndeploymentException.
        String exMsg = "Failed to cleanup metric extension data related to CCS. " + ex.getMessage();
        s_logger.severe(exMsg, ex);
        throw new CCSUndeploymentException(exMsg, ex);
      }
    } catch (Throwable e) {
      if (!success) {
        try {
          if (meManager != null) {
            meManager.getTransaction().rollback();
          }
        } catch (Exception ex) {
          String exMsg = "After unsuccessful attempt to delete CCS Metric extension data. " + "The ME transaction failed while rollback for " +
              ccsDisplayStr + ".";
          s_logger.log(Level.SEVERE, exMsg, ex);
        }
      }
      throw e;
    }
    // This runs only after the inner block finished without throwing, when success is already
    // true, so the rollback branch does not execute.
    try {
      if (!success && meManager != null) {
        meManager.getTransaction().rollback();
      }
    } catch (Exception ex) {
      String exMsg = "After unsuccessful attempt to delete CCS Metric extension data. " + "The ME transaction failed while rollback for " +
          ccsDisplayStr + ".";
      s_logger.log(Level.SEVERE, exMsg, ex);
    }
  }
}
