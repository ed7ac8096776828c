package oracle.sysman.eml.ecm.ccs.deployment;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.mext.model.util.MextCollectionItem;
import oracle.sysman.emSDK.core.mext.model.util.MextDeployException;
import oracle.sysman.emSDK.core.mext.model.util.MextDetails;
import oracle.sysman.emSDK.core.mext.model.util.MextException;
import oracle.sysman.emSDK.core.mext.model.util.MextID;
import oracle.sysman.emSDK.core.mext.model.util.MextManager;
import oracle.sysman.emSDK.core.mext.model.util.MextManagerFactory;
import oracle.sysman.emSDK.core.mext.model.util.MextTargetAssoc;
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

/**
 * Bridges the CCS deployment flow and the metric extension (ME) manager: attaching, detaching and
 * updating the ME that backs a CCS for a target. Each method borrows a caller's manager when one
 * is given, or creates its own and releases only that one.
 */
public class CCSMEAgentInteractionHandler
{
  private static Logger s_logger = Logger.getLogger(CCSMEAgentInteractionHandler.class);  
  
  /**
   * Detaches the ME named after the deployment's snapshot type from the target. With commit set,
   * the target's rollback state is saved first, so a failure can be synced back to it. With commit
   * false, the caller owns the transaction and nothing is committed or rolled back here.
   */
  private void detachME(OracleConnection connection, MextManager meManager, CCSDeploymentLO targetDeployment, String ccsDisplayInfo, boolean commit) throws CCSUndeploymentException
  {
    String targetType = targetDeployment.getTargetType();
    String snapshotType = targetDeployment.getSnapshotType();
    String targetName = targetDeployment.getTargetName();

    boolean success = false;
    // A null manager means this call owns it. Only an owned manager is released in the finally
    // block, so a caller's manager stays usable.
    boolean useNewMEManager = (meManager == null);
    
    try
    {
      if (useNewMEManager) meManager = MextManagerFactory.createMextAM();

      // The rollback state must be saved before anything changes, because syncToRollbackState in
      // the failure path restores exactly this snapshot.
      if (commit)
        saveMERollbackState(meManager, connection, targetDeployment);
     
      MextID mextIdToDetach = null;
      MextTargetID targetId = new MextTargetID(targetType, targetName);
      
      // Detach mext from target
      List<MextTargetAssoc> mextTargetList = meManager.getMextsForTarget(targetId, true);
  
      s_logger.log(Level.FINE, "Number of MEs attached to target-"+mextTargetList.size());
      // Details are fetched for every association only to log the CCS version. Only the first ME
      // whose name equals the snapshot type is chosen, so any later duplicates stay attached.
      for (MextTargetAssoc currentMext : mextTargetList)
      {
        MextID mextId = currentMext.getMext();
        MextDetails mextDetails = meManager.getMextDetails(mextId);
        String mextCcsVerStr = mextDetails.getVersionComment();
        
        // The first ME named after the snapshot type is the one to detach
        if (mextId.getName().equals (snapshotType))
        {
          s_logger.log(Level.FINE, "ME found attached to target. Mext name:" + snapshotType+", Mext version:"+mextId.getVersion()+", current CCS version attached is "+mextCcsVerStr);
          mextIdToDetach = mextId;
          break;
        }
      }
    
      // If no matching ME is attached, the call still counts as a success. Undeploying an already
      // detached target is not an error.
      if (mextIdToDetach != null) 
      {
        meManager.detachMextFromTarget(mextIdToDetach, targetId);
        if (commit)
          meManager.getTransaction().commit();
      }
      else
      {  
        s_logger.log(Level.INFO, "No Metric Extension found for target. Nothing to detach " + targetDeployment.IdToString());
      }
      success = true;
    }
    catch(MextException ex)
    {
      String exMsg = "Failed to detach ME for target "+targetName+" "+ccsDisplayInfo+".";
      s_logger.severe (exMsg, ex);                          
      throw new CCSUndeploymentException(exMsg, ex);
    }
    catch(MextDeployException ex)
    {
      String exMsg = "Failed to detach ME for target "+targetName+" "+ccsDisplayInfo+".";
      s_logger.severe (exMsg, ex);                          
      throw new CCSUndeploymentException(exMsg, ex);
    }
    catch (CCSException ex)
    {
      String exMsg = "Failed to save current ME state for "+targetName+" "+ccsDisplayInfo+".";
      s_logger.severe (exMsg, ex);                          
      throw new CCSUndeploymentException(exMsg, ex);
    }
    finally
    {
      // On success only the owned manager is released. On failure the ME state is restored before
      // release.
      if (success)
      {
        if (useNewMEManager)
          releaseMextManager(meManager);
      }
      else
      {
        // A failed restore is only logged, so the exception that caused the failure still reaches
        // the caller instead of being replaced.
        try
        {
          if (commit && (meManager != null))
            meManager.syncToRollbackState();
        }
        catch (Exception ex)
        {
          String exMsg = "After unsuccessful attempt to undeploy CCS from target. The ME transaction failed while rollback. ";
          s_logger.log(Level.SEVERE, exMsg, ex);
        }
        finally
        {
          if (useNewMEManager)
            releaseMextManager(meManager);
        }
      }
    }
  }
  
  /**
   * Submits a job that detaches the ME from the agents and returns the job's operation id. With
   * updateOperationId set, the id is also stored in the repository so later steps can track the
   * job.
   */
  private oracle.jbo.domain.Number detachMextAsync(OracleConnection connection, MextManager meManager, CCSDeploymentLO targetDeployment, String ccsDisplayInfo, 
    boolean excludeMasterAgent, boolean updateOperationId, boolean commit) throws CCSUndeploymentException
  {
    String targetType = targetDeployment.getTargetType();
    String snapshotType = targetDeployment.getSnapshotType();
    String targetName = targetDeployment.getTargetName();

    oracle.jbo.domain.Number operationId = null;
    
    boolean useNewMEManager = (meManager == null);
    boolean success = false;
    
    try
    {
      if (useNewMEManager) meManager = MextManagerFactory.createMextAM();

      MextTargetID targetId = new MextTargetID(targetType, targetName);
      MextID mextIdToDetach = null;
      
      // Detach mext from target
      MextDetails meDetails = getMextDetails (meManager, targetType, snapshotType, ccsDisplayInfo);
      // The lookup's result is used directly, so this path expects the ME to exist for the target
      // type and snapshot type.
      mextIdToDetach = meDetails.getMextID();
    
        // Only one ME and one target are sent, so the single-element lists are sized to 1.
        ArrayList<MextID> mextIDs = new ArrayList<MextID>(1);
        mextIDs.add (mextIdToDetach);
        ArrayList<MextTargetID> targetIDs = new ArrayList<MextTargetID>(1);
        targetIDs.add (targetId);
        String jobName = CCSUtils.prepareJobName ("CE undeployment");
        String jobDescription = "Custom configuration undeployment job for "+ccsDisplayInfo+"(target type "+targetType+")";
        operationId = meManager.submitDetachMextsJob (mextIDs, targetIDs, jobName, jobDescription, excludeMasterAgent);
        
        // if operation submitted successfully, update the operation ID in repository
        if (updateOperationId)
          CCSDeploymentsDAO.updateMATOperationID (connection, targetType, snapshotType, targetDeployment.getTargetGuid(), operationId, commit);
        
        if (commit)
          meManager.getTransaction().commit();

      success = true;
    }
    catch(MextException ex)
    {
      String exMsg = "Failed to submit job to detach ME from slave agents for target "+targetName+" "+ccsDisplayInfo+".";
      s_logger.severe (exMsg, ex);                          
      throw new CCSUndeploymentException(exMsg, ex);
    }
    catch(MextDeployException ex)
    {
      String exMsg = "Failed to submit job to detach ME from slave agents for target "+targetName+" "+ccsDisplayInfo+".";
      s_logger.severe (exMsg, ex);                          
      throw new CCSUndeploymentException(exMsg, ex);
    }
    catch(CCSException ex)
    {
      String exMsg = "Failed to Mext details for "+targetName+" "+ccsDisplayInfo+".";
      s_logger.severe (exMsg, ex);                          
      throw new CCSUndeploymentException(exMsg, ex);
    }
    catch(SQLException ex)
    {
      String exMsg = "Failed to update operation Id for "+ccsDisplayInfo+".";
      s_logger.log(Level.SEVERE, exMsg, ex);
      throw new CCSUndeploymentException(exMsg, ex);
    }
    catch(RepositoryOperationException ex)
    {
      String exMsg = "Failed to get CCS metadata/version information for "+ccsDisplayInfo+".";
      s_logger.log(Level.SEVERE, exMsg, ex);
      throw new CCSUndeploymentException(exMsg, ex);
    }
    finally
    {
      // Rollback happens only when this call was asked to commit. Otherwise the transaction
      // belongs to the caller.
      if (!success && commit && (meManager != null))
        meManager.getTransaction().rollback();
      
      if (useNewMEManager)
        releaseMextManager(meManager);
    }
    return operationId;
  }
  
  /**
   * Records the current ME state for the target and its agent so a failed detach can be synced
   * back. Both ME failure types are reported under one CCSException kind.
   */
  private void saveMERollbackState(MextManager meManager, OracleConnection connection, CCSDeploymentLO targetDeployment) throws CCSException
  {
    String targetName = targetDeployment.getTargetName();
    String targetType = targetDeployment.getTargetType();
    MextTargetID targetId = new MextTargetID(targetType, targetName);
    MextTargetID agentId = getAgentMextId (connection, targetDeployment);

    try
    {
      meManager.saveTargetRollbackState (targetId, agentId);
    }
    catch (MextException ex)
    {
      String exMsg = "Failed to save rollback state for Metric extension for target "+targetName+" target type "+targetType;
      s_logger.log(Level.SEVERE, exMsg, ex);
      throw new CCSException(exMsg, CCSException.Kind.FAILED_TO_SAVE_ME_ROLLBACK_STATE, null, null, null, null, ex);
    }
    catch (MextDeployException ex)
    {
      String exMsg = "Failed to save rollback state for Metric extension for target "+targetName+" target type "+targetType;
      s_logger.log(Level.SEVERE, exMsg, ex);
      throw new CCSException(exMsg, CCSException.Kind.FAILED_TO_SAVE_ME_ROLLBACK_STATE, null, null, null, null, ex);
    }
    
  }
  
  /**
   * Returns the existing ME unchanged when there is one, and creates it only when it is missing.
   * It never commits, so the caller's transaction decides the outcome.
   */
  MextID createOrFindMEForTemplateImport(MextManager meManager, CCSMetadata currentCcs, String ccsDisplayStr) throws CCSException, CCSDeploymentException
  {
    return checkAndUpdateME (meManager, currentCcs, false, ccsDisplayStr, false, true);
  }
  
  /**
   * Decides whether the ME for the CCS must be rewritten. It is rewritten when it is missing, when
   * it has no stored CCS version, when its stored version differs from the CCS version, or when
   * forceUpdateME is set. Example: ME version comment "3" and CCS version 3 means reuse unless
   * forced; "3" against 4 means update.
   */
  private MextID checkAndUpdateME (MextManager meManager, CCSMetadata currentCcs, boolean forceUpdateME, String ccsDisplayStr, boolean commit, boolean createOnly) throws CCSException, CCSDeploymentException
  {
    String targetType = currentCcs.getTargetType();
    String snapshotType = currentCcs.getSnapshotType();
    int currentCcsVersion = currentCcs.getMetadataVersion();
    
    if (s_logger.isFineEnabled())
      s_logger.log(Level.FINE, "Checking / updating Metric Extension for CCS targetType "+targetType+" / snapshot type "+snapshotType+"("+ccsDisplayStr+
        "). Current CCS vesion in the object: "+currentCcsVersion+"; forceUpdateME "+(forceUpdateME?"Y":"N")+"; commit "+(commit?"Y":"N")+"; createOnly "+(createOnly?"Y":"N"));
    
    // A null result means no ME exists yet, and the code below then creates one through updateME.
    MextDetails meDetails = getMextDetails (meManager, targetType, snapshotType, ccsDisplayStr);
    boolean updateME = true;
    MextID productionMeId = null;
    boolean success = false;
    
    try
    {
      if (meDetails != null)
      {
        productionMeId = meDetails.getMextID();
        
        // Create-only callers return right away, so the version comparison below never runs for
        // them.
        if (createOnly)
        {
          if (s_logger.isFineEnabled())
            s_logger.log(Level.FINE, "ME already exists and this is a create-only case, so skipping the rest of ME check/update code");
          return productionMeId;
        }
        
        // retrieve the CCS version stored with the ME
        String meCcsVersion = meDetails.getVersionComment();
        if (Util.isGoodString(meCcsVersion))
        {
          int intMeCcsVersion = Integer.parseInt(meCcsVersion);
        
          if (s_logger.isFineEnabled())
            s_logger.log(Level.FINE, "checkAndUpdateME: checking for CCS version "+currentCcsVersion+"; repository CCS version is currently "
              +intMeCcsVersion+"; forceUpdateME flag = "+(forceUpdateME ? "true" : "false"));
        
          if (s_logger.isFineEnabled())
            s_logger.log(Level.FINE, "Checking / updating Metric Extension for CCS targetType "+targetType+" / snapshot type "+snapshotType+"("+ccsDisplayStr+
              "). Update case: ME CCS version in repository: "+intMeCcsVersion+" compared vs current CCS version in the object: "+currentCcsVersion);
        
          // This condition reduces to "versions differ, or forceUpdateME is set".
          if (((intMeCcsVersion == currentCcsVersion) && forceUpdateME) || (intMeCcsVersion != currentCcsVersion))
          {  
            s_logger.log(Level.FINE, "Updating ME with current CCS data.");
          }
          else
          {
            // the ME is current with respect to the CCS, so it is reused as is
            updateME = false;
            s_logger.log(Level.FINE, "ME already created and current with respect to CCS, reusing it.");
          }
        }
        else // ME has no CCS version stored, so it is updated
          s_logger.log(Level.SEVERE, "ME missing CCS version number. Updating it.");
      }
      else
      {
        String exMsg = "Metric extension not present and new metric extension will be created for "+ccsDisplayStr+".";
        s_logger.log(Level.FINE, exMsg);
      }
      
      if (updateME)
      {
        productionMeId = updateME (meManager, currentCcs, ccsDisplayStr);
        if (commit)
          meManager.getTransaction().commit();
      }
      success = true;
    }
    finally
    {
      // Rollback applies only when an update was attempted under commit and did not finish.
      if (updateME && commit && !success)
        meManager.getTransaction().rollback();
    }

    return productionMeId;
  }
  
  /**
   * deployME
   * @param meManager
   * @param commit If the result is to be commited
   * @param isPreviewCall
   * @return Object[] Two element array. The first element is ME id for metric extension.
   *         The second is the base path used for the collection.
   * @throws CCSDeploymentException
   */
  private Object[] deployME (OracleConnection connection, CCSDeploymentLO targetDeployment, int ccsVersionToDeploy, 
    boolean updateME, Integer meVersion, boolean isPreviewCall, MextManager meManager, boolean commit)
    throws CCSDeploymentException
  {
    if (s_logger.isLoggable(Level.FINE))
    {
      String logTargetDeployment = targetDeployment.toString();
      s_logger.log(Level.FINE, "Deploying ME to the agent, targetDeployment-"+logTargetDeployment);
    }
    
    String snapshotType = targetDeployment.getSnapshotType();
    String targetType = targetDeployment.getTargetType();
    String targetName = targetDeployment.getTargetName();
    String basePath = targetDeployment.getNewBasePath();
    String ccsDisplayStr = CCSUtil.getEnglishMessageForCCSID (connection, null, targetType, snapshotType);
    
    MextID productionMeId = null;
    boolean useNewMEManager = (meManager == null);
    boolean success = false;
    
    try
    {
      if (useNewMEManager)
        meManager = getMEManager();
      
      // Fetch the current CCS version information and compare with it 
      // the one for which we are trying to deploy the CCS. This will be
      // the one to which target is going to be attached.
      CCSMetadata currentCcs = CCSMetadata.retrieveCCSMetadata(connection, targetType, snapshotType, false);
      int currentCcsVersion = currentCcs.getMetadataVersion();
      
      // If the basePath is set in the targetDeployment metadata, then use that
      // otherwise use the basePath in the CCS metadata.
      basePath = Util.isGoodString(basePath)? basePath : currentCcs.getBasePath();
      // This first check stops the attach from starting against the wrong CCS version.
      if (currentCcsVersion != ccsVersionToDeploy)
      {
        String exMsg = "Version mismatch found. Requested custom configuration version "+ccsVersionToDeploy+" found current "+
          "repository version to be "+currentCcsVersion+" for target "+targetName+" and "+ccsDisplayStr+".";

        s_logger.log(Level.SEVERE, exMsg);        
        throw new CCSDeploymentException(exMsg, "CCS_DEPLOYMENT_ERROR_VersionMismatchWithTarget", 
          new String[]{Integer.toString(ccsVersionToDeploy), Integer.toString(currentCcsVersion), targetName, ccsDisplayStr}
        ); 
      } 

      // In case the code is for the update (reatach) case, update the ME fo the new CCS version
      productionMeId = checkAndUpdateME (meManager, currentCcs, updateME, ccsDisplayStr, commit, false);
      
      MextTargetID targetId = new MextTargetID(targetType, targetName);
      MextTargetID agentId = getAgentMextId (connection, targetDeployment);
      
      
      // deploy the ME to the agent and attach it to the target
      s_logger.log(Level.FINE, "Deploying and attaching ME to target.");
      // Deploy and attach both pass false, so the work stays in this manager's transaction until
      // the commit below.
      meManager.deployMextToAgent (productionMeId, agentId, false);
      meManager.attachMextToTarget(productionMeId, targetId, false);
      String dbUrl = targetDeployment.getNewDbConnectionInfo();
      String ccsDefinition = CCSUtils.getCcsStringRep(currentCcs);
      
      // Recollect interval is 24 hours; preview calls use no schedule
      String intervalSchedule = null;
      int intervalTime = 0;
      Schedule schedule = null;

      // Preview calls leave the schedule null, the interval unit null and the interval at 0. Other
      // calls collect every 24 hours ("Hr", 24) and try to keep the target's existing schedule.
      if (!isPreviewCall)
      {
        intervalSchedule = "Hr";
        intervalTime = 24;
        
        try
        {
          schedule = CCSDeploymentsDAO.getCurrentSchedule(connection, targetName, targetType, snapshotType);
        }
        catch (SAXException e)
        {
          // A schedule that cannot be parsed is logged and dropped. Deployment then continues with
          // the default interval.
          String exMsg =
            "Failed to get current schedule for CCS "+snapshotType+" for target "+targetName+" of type "+targetType+": "+e.getMessage();
          s_logger.log(Level.SEVERE, exMsg);
          
          // continue without the current schedule
          schedule = null;
        }
      }

      MextCollectionItem collectionItem = createCollection(targetType, snapshotType, basePath, currentCcs.getEncoding(), dbUrl, ccsDefinition, 
        Integer.toString(currentCcsVersion), schedule, intervalSchedule, intervalTime, false, ccsDisplayStr);
      if (collectionItem == null)
      {
        String exMsg = "Failed to create a target specific collection item for target "+targetName+" for "+ccsDisplayStr+".";
        s_logger.log(Level.SEVERE, exMsg);        
        throw new CCSDeploymentException(exMsg, "CCS_DEPLOYMENT_ERROR_CollectionItemFailure", new String[]{targetName, ccsDisplayStr}); 
      }
      meManager.setMextCollection(collectionItem, agentId, targetId);
      s_logger.log(Level.FINE, "ME deployed to agent and attached.");
      
      // This second check runs after the attach and catches a CCS version bumped concurrently.
      // Throwing here makes the finally block roll back the attach when commit is set.
      currentCcsVersion = CCSMetadata.existingVersion(connection, targetType, snapshotType, false);
      if (currentCcsVersion != ccsVersionToDeploy)
      {
        String exMsg = "Version mismatch found. Requested custom configuration version "+ccsVersionToDeploy+" found current "+
          "repository version to be "+currentCcsVersion+" for "+ccsDisplayStr+".";

        s_logger.log(Level.SEVERE, exMsg);        
        throw new CCSDeploymentException(exMsg, "CCS_DEPLOYMENT_ERROR_VersionMismatch", 
          new String[]{Integer.toString(ccsVersionToDeploy), Integer.toString(currentCcsVersion), ccsDisplayStr}); 
      } 
      
      // the ME version is only checked when one is requested
      if (meVersion != null)
      {  
        // Check the version of the ME again and if it is not same as the one we started with
        // throw an error
        MextDetails productionMeDetails = getMextDetails (meManager, targetType, snapshotType, ccsDisplayStr);
        
        if (productionMeDetails == null)
        {
          String exMsg = "Metric extension not found for CCS after target was attached to it. Failed for "+ccsDisplayStr+".";
          s_logger.log(Level.SEVERE, exMsg);        
          throw new CCSDeploymentException(exMsg, "CCS_DEPLOYMENT_ERROR_MetricExtNotFoundAfterAttachment", new String[]{ccsDisplayStr});
        }
        
        // A different ME version means the ME was updated with newer CCS changes after the caller
        // read it, so this deployment is refused.
        int currentMEVersion = productionMeDetails.getMextID().getVersion().intValue();
        if (meVersion.intValue() != currentMEVersion)
        {
          String exMsg = "Metric extension is updated with new custom configuration changes. Not deploying the metric extension to target. Requested ME version is: "
            +meVersion+" and current metric extension version is: "+currentMEVersion+". Failed for "+ccsDisplayStr+".";

          s_logger.log(Level.SEVERE, exMsg);        
          throw new CCSDeploymentException(exMsg, "CCS_DEPLOYMENT_ERROR_MetricExtVersionMismatch", new String[]{meVersion.toString(), Integer.toString(currentMEVersion), ccsDisplayStr});
        }      
      }
      else
        s_logger.log(Level.FINE, "No check performed on metric extension after target was attached to it. Possibly PREVIEW call");
      
      // The commit happens only after every check has passed. Any earlier throw leaves success
      // false, which triggers the rollback.
      if (commit)
        meManager.getTransaction().commit();
        
      success = true;
    }
    catch (CCSDeploymentException ex)
    {
      throw ex;
    }
    catch (CCSException ex)
    {
      String exMsg = null;

      // The exception kind selects the message text. Every kind is rethrown as a deployment
      // failure.
      if (ex.getKind() == CCSException.Kind.FAILED_TO_GET_ME_AM_INSTANCE)
      {
        exMsg = "Failed to get a metric extension application module instance for "+ccsDisplayStr+".";
      }
      else if (ex.getKind() == CCSException.Kind.FAILED_TO_ACCESS_MEXT)
      {
        exMsg = "Failed to get metric extension details for "+ccsDisplayStr+".";
      }
      else
      {
        exMsg = "Failed to access ccs metadata for "+ccsDisplayStr+".";
      }

      s_logger.log(Level.SEVERE, exMsg);        
      throw new CCSDeploymentException(exMsg, ex);
    }
    catch (RepositoryOperationException ex)
    {  
      String exMsg = "Failed to get CCS metadata/version information for "+ccsDisplayStr+".";
      s_logger.log(Level.SEVERE, exMsg, ex);        
      throw new CCSDeploymentException(exMsg, ex);
    }
    finally
    {
      if (!success && commit && (meManager != null))
        meManager.getTransaction().rollback();
      if (useNewMEManager)
        releaseMextManager(meManager);
    }
    
    // Element 0 is the ME id and element 1 is the base path actually used, after the fallback
    // above.
    return new Object[]{productionMeId, basePath};
  }  
}
