/*
 * Handles a REST request that edits protection policies on one or more recovery appliance targets.
 * validate() checks each policy item per target and looks up the stored policy row on the
 * appliance. It fills any field the request left null from that row and keeps the row in
 * mapProtectionPolicy under a target-plus-policy key. loadParams() later reads that same map while
 * building the deployment procedure configuration: one entry per appliance, each holding a nested
 * procedure configuration with one target per policy. Because of this, validate() must run before
 * loadParams() on the same instance, or the polling properties taken from the map are never set.
 */
package oracle.sysman.am.restfulapi.service.protectionpolicy;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;

import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.entity.ProtectionPolicyTargetDbEntityRow;
import oracle.sysman.am.br.pojo.rules.ProtectionPolicyValidator;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.KeyValuePair;
import oracle.sysman.am.restfulapi.common.AmDPUtils;
import oracle.sysman.am.restfulapi.common.AmRestException;
import oracle.sysman.am.restfulapi.common.AmRestUtils;
import oracle.sysman.am.restfulapi.fwk.AmCUDOperationImpl;
import oracle.sysman.am.restfulapi.payload.AmItem;
import oracle.sysman.am.restfulapi.payload.AmProtectionPolicyPayload;
import oracle.sysman.am.restfulapi.payload.AmSingleRequestPayload;
import oracle.sysman.am.restfulapi.payload.Message;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Edit operation for protection policies, run through the create/update/delete framework base
 * class, which supplies the request payload, error collection and job configuration fields used
 * here.
 */
public class AmProtectionPolicyEditOperation extends AmCUDOperationImpl
{
  /**
   * Stored policy rows found during validation, keyed by getTargetProtectionPolicyName, so
   * appliance "ra1" and policy "GOLD" give the key "ra1_GOLD"; loadParams reads the polling name
   * and location from these rows.
   */
  private HashMap<String, ProtectionPolicyTargetDbEntityRow> mapProtectionPolicy = new HashMap<String, ProtectionPolicyTargetDbEntityRow>();

  private static final Logger mLogger=  Logger.getLogger(AmProtectionPolicyEditOperation.class.getName());

  /**
   * Validates every appliance target in the request; errors from all targets are gathered through
   * computeException before the bad-request status is raised.
   */
  @Override
  public void validate() throws AmRestException
  {
    // Cleared on each call so rows from an earlier validation cannot leak into the next
    // loadParams.
    mapProtectionPolicy = new HashMap<String, ProtectionPolicyTargetDbEntityRow>();
    List<? extends AmSingleRequestPayload> raTargetNames = getRequestPayload().getRaTargetNames();
    for (AmSingleRequestPayload target : raTargetNames)
    {
      validate(target.getItems(), target.getRaTargetName(), target.getRaTargetId(),  target.getRaAdminCred());
    } 
    // Called once after all targets, whether or not any error was recorded, with status 400 for
    // the gathered errors.
    throwException(Response.Status.BAD_REQUEST.getStatusCode());   
    
  }
  
  /**
   * Validates the policy items of one appliance in two passes: a basic data check, then a value
   * check after the request has been merged with the stored policy. Every failure is recorded per
   * appliance through computeException instead of stopping the loop, except a null item, which
   * ends this appliance's checks at once.
   */
  private void validate(List<AmItem> protectionPolicies, String raTargetName, String raTargetId, String raAdminCred) throws AmRestException
  {
    String dupPolicies=null;
    List<AmProtectionPolicyPayload> protectionPolicyVos = new ArrayList<AmProtectionPolicyPayload>();
    // Version checks are done once per appliance and decide which newer fields are defaulted here
    // and later sent in loadParams.
    boolean bIsVerEqlOrAbove21_1 = AmBrUtil.isVerEqlOrAbove21_1(raTargetName, true);
    boolean bIsVerEqlOrAbove23_1 = AmBrUtil.isVerEqlOrAbove23_1(raTargetName, true);
    for (AmItem basePayLoad :  protectionPolicies) {
      // Items are cast without a type check, so each item of this request is expected to be a
      // protection policy payload.
      AmProtectionPolicyPayload protectionPolicyVo =  (AmProtectionPolicyPayload) basePayLoad;
      if (null == protectionPolicyVo)
      {
        mLogger.severe("protectionPolicyName atttibute is missing, which is key attribute for input json", new Object[] {});
        computeException(new Message("RAERR_REST_027", getMessagewithArgs("RAERR_REST_027",new Object[] {"protectionPolicyName"})), raTargetName,
              raTargetId, raAdminCred);
        // Returning here also skips the duplicate-name check for this appliance.
        return;
      }
      
      // Added before any validation, so the duplicate check below also sees items that fail
      // validation.
      protectionPolicyVos .add(protectionPolicyVo);
      
      KeyValuePair<String,String> errorMap  = null;
      
      String errorMessage=null;
      List<Message> errorMessages = new ArrayList<Message>();
      
      // First pass; on error the database lookup is skipped and the loop moves on to the next
      // item.
      errorMessages = AmProtectionPolicyValidator.validateData(protectionPolicyVo, raTargetName);
      
      if(!AmBrUtil.isEmpty(errorMessages))
      {
        computeException(errorMessages, raTargetName, raTargetId, raAdminCred);
        continue;
      }
      errorMessages=new ArrayList<Message>(); 
      
      String sPolicyName = protectionPolicyVo.getProtectionPolicyName();
      // Fetches the existing policy over a connection to the appliance; a database failure escapes
      // as AmRestException and ends the whole validation.
      ProtectionPolicyTargetDbEntityRow protectionPolicy = getProtectionPolicy(raTargetName, raAdminCred, sPolicyName);
      // A name with no stored policy gets the "does not exist" message, with the requested name
      // attached under the key "name".
      if(protectionPolicy == null)
      {
        //Invalid protection policy
        errorMap = ProtectionPolicyValidator.nonExistProtectionPolicyName();
        errorMessage = errorMap.getValue();
             
        Map<String,String> errorHashMap = new HashMap<String, String>();
        errorHashMap.put("name",  protectionPolicyVo.getProtectionPolicyName());
        computeException(new Message(errorMap.getKey(), errorMessage, errorHashMap), raTargetName, raTargetId, raAdminCred);
       }
      else
      {
        //populate protection policy metadata data.
        mapProtectionPolicy.put(getTargetProtectionPolicyName(raTargetName, sPolicyName), protectionPolicy);
        
        //populate missing values in protection policy data.
        if(protectionPolicyVo.getProtectionPolicyDescription() == null)
        {
          // The description is copied even when the stored description is null, while the next
          // fields are copied only when the stored value is present.
          protectionPolicyVo.setProtectionPolicyDescription(protectionPolicy.getPolicyNameDesc());
        }
        if(protectionPolicyVo.getStorageLocation() == null && protectionPolicy.getSlName() != null)
        {
          protectionPolicyVo.setStorageLocation(protectionPolicy.getSlName());
        }
        if(protectionPolicyVo.getDiskRecoveryWindowGoal() == null && protectionPolicy.getRecWindowGoal() != null)
        {
          // Stored windows are periods and are turned into the duration form the payload uses.
          protectionPolicyVo.setDiskRecoveryWindowGoal(AmRestUtils.convertPeriodToDuration(protectionPolicy.getRecWindowGoal()));
        }
        if(protectionPolicyVo.getUnprotectedDataWindowThreshold() == null && protectionPolicy.getUnprotectedWindow() != null)
        {
          protectionPolicyVo.setUnprotectedDataWindowThreshold(AmRestUtils.convertPeriodToDuration(protectionPolicy.getUnprotectedWindow()));
        }
        if(protectionPolicyVo.getMediaManagerRecoveryWindow() == null && protectionPolicy.getRecWindowSbt() != null)
        {
          protectionPolicyVo.setMediaManagerRecoveryWindow(AmRestUtils.convertPeriodToDuration(protectionPolicy.getRecWindowSbt()));
        }
        if(protectionPolicyVo.getMaxDiskBackupRetention() == null && protectionPolicy.getMaxRetentionWindow() != null)
        {
          protectionPolicyVo.setMaxDiskBackupRetention(AmRestUtils.convertPeriodToDuration(protectionPolicy.getMaxRetentionWindow()));
        }
        if(protectionPolicyVo.getBackupRedoFailover()== null)
        {
          // Flags are stored as strings and mapped to a yes/no value for the payload.
          protectionPolicyVo.setBackupRedoFailover(AmBrUtil.stringToYesOrNo(protectionPolicy.getStoreAndForward()));
        }
        if(protectionPolicyVo.getAllowBackupDeletion() == null)
        {
          protectionPolicyVo.setAllowBackupDeletion(AmBrUtil.stringToYesOrNo(protectionPolicy.getAllowDeletion()));
        }
        if(protectionPolicyVo.getGuaranteedBackupCopy() == null)
        {
          // Both guaranteedBackupCopy and replication are taken from the disk cache mode, and
          // backupRedoFailover and copyToMedia both from store-and-forward.
          protectionPolicyVo.setGuaranteedBackupCopy(AmBrUtil.stringToYesOrNo(protectionPolicy.getDiskCacheMode()));
        }
        if(protectionPolicyVo.getArchivedLogBackupCompression() == null)
        {
          protectionPolicyVo.setArchivedLogBackupCompression(protectionPolicy.getLogCompressionAlgorithm());
        }
        if(protectionPolicyVo.getReplication() == null)
        {
          protectionPolicyVo.setReplication(AmBrUtil.stringToYesOrNo(protectionPolicy.getDiskCacheMode()));
        }
        if(protectionPolicyVo.getCopyToMedia() == null)
        {
          protectionPolicyVo.setCopyToMedia(AmBrUtil.stringToYesOrNo(protectionPolicy.getStoreAndForward()));
        }
        // Keep compliance, autotune of reserved space and the compliance recovery window are
        // defaulted only for appliances at 21.1 or above.
        if(bIsVerEqlOrAbove21_1)
        {
          if(protectionPolicyVo.getKeepCompliance() == null)
          {
            protectionPolicyVo.setKeepCompliance(AmBrUtil.stringToYesOrNo(protectionPolicy.getKeepCompliance()));
          }
          if(protectionPolicyVo.getAutotuneReservedSpace() == null)
          {
            protectionPolicyVo.setAutotuneReservedSpace(AmBrUtil.stringToYesOrNo(protectionPolicy.getAutotuneReservedSpace()));
          }
          if(protectionPolicyVo.getRecoveryWindowCompliance() == null)
          {
            protectionPolicyVo.setRecoveryWindowCompliance(AmRestUtils.convertPeriodToDuration(protectionPolicy.getRecWindowCompliance()));
          }
        }
        // Secure mode and the level 0 refresh period are defaulted only for appliances at 23.1 or
        // above.
        if(bIsVerEqlOrAbove23_1)
        {
          if(protectionPolicyVo.getEnableSecureMode() == null)
          {
            protectionPolicyVo.setEnableSecureMode(AmBrUtil.stringToYesOrNo(protectionPolicy.getSecureMode()));
          }
          if(protectionPolicyVo.getLevel0Refresh() == null)
          {
            protectionPolicyVo.setLevel0Refresh(AmRestUtils.convertPeriodToDuration(protectionPolicy.getLevel0Refresh()));
          }
        }
        
        // Second pass runs on the merged values, so rules that compare several fields see complete
        // data even when the request sent only some of them.
        errorMessages = AmProtectionPolicyValidator.validateDataValue(protectionPolicyVo, raTargetName);
        if (!AmBrUtil.isEmpty(errorMessages)) {
          computeException(errorMessages, raTargetName, raTargetId, raAdminCred);
          continue;
        }
        
      }
    }
    // Uses the policy name as the key, so two items naming the same policy for one appliance are
    // reported together.
    dupPolicies = checkDuplicateEntries(protectionPolicyVos , raTargetName,AmProtectionPolicyPayload::getProtectionPolicyName);
    if (!AmBrUtil.isEmpty(dupPolicies)) {
      Map<String, String> errorHashMap = new HashMap<String, String>();
      errorHashMap.put("name", dupPolicies);
      // The duplicate names are both placed in the message text and attached under "name".
      Message message = new Message("RAERR_REST_024",getMessagewithArgs("RAERR_REST_024", new Object[] {dupPolicies}), errorHashMap);
      mLogger.severe("Input Items list contains duplicate entries", new Object[] {});
      computeException(message, raTargetName, raTargetId, raAdminCred);
    }

  }
  
  /**
   * This is load params method.It sets all params for SubmitJob
   *
   * @throws AmRestException
   */

  @Override
  public void loadParams() throws AmRestException
  {
    // Fills the wrapper procedure's "raTargetList" with one target per appliance.
    ConfigData wrapperConfData = m_wrapperProcConfiguration.getConfigData();
    TargetList raTargetList = wrapperConfData.getTargetList("raTargetList");
    List<? extends AmSingleRequestPayload> ppRaList= getRequestPayload().getRaTargetNames();
    try
    {
      for (AmSingleRequestPayload ppRaTargetName : ppRaList) {
        // Each appliance target carries its own nested procedure configuration, set below as its
        // "adminConfigData" property.
        Target raTagetItem = raTargetList.createTarget();
        String raTargetName = ppRaTargetName.getRaTargetName();
        String raAdminCred = ppRaTargetName.getRaAdminCred();
        ((ScalarValue) raTagetItem.getProperty("raTargetName")).setActualValue(raTargetName);
        ((ScalarValue) raTagetItem.getProperty("opType")).setActualValue("addProtectionPolicy");

        boolean bIsVerEqlOrAbove21_1 = AmBrUtil.isVerEqlOrAbove21_1(raTargetName, true);
        boolean bIsVerEqlOrAbove23_1 = AmBrUtil.isVerEqlOrAbove23_1(raTargetName, true);

        raTagetItem.setName(raTargetName);

        // A fresh "AmEditProtectionPolicy" configuration is taken for each appliance so policy
        // lists of different appliances stay apart.
        ProcedureConfiguration addPPConfig = getProcedureConfiguration("AmEditProtectionPolicy");
        ConfigData addPPConfigData = addPPConfig.getConfigData();
        this.getProcedureManagerFactory().getManager();
        TargetList ppTargetList = addPPConfigData.getTargetList("protectionPolicyList");

        for (AmItem ppBaseData : ppRaTargetName.getItems()) {
          AmProtectionPolicyPayload ppData = (AmProtectionPolicyPayload)ppBaseData;
          Target ppTargetItem = ppTargetList.createTarget();
          
          // Same key as in validate; when no row was stored for this policy, the two polling
          // properties are left unset.
          ProtectionPolicyTargetDbEntityRow protectionPolicy = mapProtectionPolicy.get(getTargetProtectionPolicyName(raTargetName, ppData.getProtectionPolicyName()));
          
          if(protectionPolicy != null)
          {
            AmDPUtils.setPropertyValue(ppTargetItem, "pollingPolicyName", protectionPolicy.getPollingName());
            
            AmDPUtils.setPropertyValue(ppTargetItem, "existingPollingLocation", protectionPolicy.getPollingLocation());

          }
          
          // Every value below comes from the payload as merged in validate, so fields left out of
          // the request carry their stored values.
          AmDPUtils.setPropertyValue(ppTargetItem, "operationType", "editProtectionPolicy");

          AmDPUtils.setPropertyValue(ppTargetItem, "raTargetName", raTargetName);

          AmDPUtils.setPropertyValue(ppTargetItem, "protectionPolicyName", ppData.getProtectionPolicyName());

          AmDPUtils.setPropertyValue(ppTargetItem, "protectionPolicyDescription", ppData.getProtectionPolicyDescription());

          AmDPUtils.setPropertyValue(ppTargetItem, "diskRecoveryWindowGoal", ppData.getDiskRecoveryWindowGoal());

          AmDPUtils.setPropertyValue(ppTargetItem, "unprotectedDataWindowThreshold", ppData.getUnprotectedDataWindowThreshold());

          AmDPUtils.setPropertyValue(ppTargetItem, "mediaManagerRecoveryWindow", ppData.getMediaManagerRecoveryWindow());

          AmDPUtils.setPropertyValue(ppTargetItem, "maxDiskBackupRetention", ppData.getMaxDiskBackupRetention());

          AmDPUtils.setPropertyValue(ppTargetItem, "copyToMedia", ppData.getCopyToMedia());

          AmDPUtils.setPropertyValue(ppTargetItem, "replication", ppData.getReplication());

          AmDPUtils.setPropertyValue(ppTargetItem, "guaranteedBackupCopy", ppData.getGuaranteedBackupCopy());

          AmDPUtils.setPropertyValue(ppTargetItem, "backupRedoFailover", ppData.getBackupRedoFailover());

          AmDPUtils.setPropertyValue(ppTargetItem, "allowBackupDeletion", ppData.getAllowBackupDeletion());

          AmDPUtils.setPropertyValue(ppTargetItem, "archivedLogBackupCompression",
              ppData.getArchivedLogBackupCompression());

          AmDPUtils.setPropertyValue(ppTargetItem, "storageLocation", ppData.getStorageLocation());
          
          // Same version gates as in validate, so older appliances never receive properties that
          // were not defaulted for them.
          if(bIsVerEqlOrAbove21_1)
          {
            AmDPUtils.setPropertyValue(ppTargetItem, "autotuneReservedSpace", ppData.getAutotuneReservedSpace());

            AmDPUtils.setPropertyValue(ppTargetItem, "keepCompliance", ppData.getKeepCompliance());

            AmDPUtils.setPropertyValue(ppTargetItem, "recoveryWindowCompliance",
                ppData.getRecoveryWindowCompliance());
          }
          if(bIsVerEqlOrAbove23_1)
          {
            AmDPUtils.setPropertyValue(ppTargetItem, "secureMode", ppData.getEnableSecureMode());

            AmDPUtils.setPropertyValue(ppTargetItem, "level0Refresh", ppData.getLevel0Refresh());
          }



          // The nested target is named after the policy, matching the per-appliance target named
          // after the appliance.
          ppTargetItem.setName(ppData.getProtectionPolicyName());
          ppTargetList.add(ppTargetItem);
        }
        
        AmDPUtils.setVarValue(addPPConfigData, "raTargetName", raTargetName);
        AmDPUtils.setVarValue(addPPConfigData, "submissionType", "editProtectionPolicy");
        // The admin credential name from the request is looked up in m_adminCredMap to pass its
        // reference GUID to the job.
        AmDPUtils.setVarValue(addPPConfigData, "raAdminGuid",
            m_adminCredMap.get(raAdminCred).getReferenceGuid());
        raTagetItem.setProperty("adminConfigData", addPPConfigData);
        raTargetList.add(raTagetItem);

      }

    } catch (LockedVariableException e)
    {
      mLogger.severe("Exception occured while loading params from input payload to deployment procedure", e);
      computeException(new Message("RAERR_REST_008", mResourceBundle.getString("RAERR_REST_008")));
      throwException(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
      e.printStackTrace();
    }

  }
  
  /**
   * Function to fetch the protection policy details from Recovery Appliance.
   * 
   * @throws AmRestException
   */
  protected ProtectionPolicyTargetDbEntityRow getProtectionPolicy(String sRaTargetName, String sRaAdminCred,
      String sExistingPolicyName) throws AmRestException
  {
    ProtectionPolicyTargetDbEntityRow protectionPolicy = null;

    Connection raDbConnection = getRaTargetConnection(sRaTargetName, sRaAdminCred);
    if (raDbConnection != null)
    {
      try
      {
        protectionPolicy = AmProtectionPolicyValidator.getProtectionPolicy(raDbConnection, sRaTargetName, sExistingPolicyName);
      } catch (DAOException e)
      {
        mLogger.severe("Exception while getting getProtectionPolicy", e);
        computeException(new Message("RAERR_REST_029", getMessagewithArgs("RAERR_REST_029", new Object[] { sRaAdminCred })));
        responsePayload.setStatusCode(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
        throw new AmRestException(responsePayload);

      } catch (Exception e)
      {
        mLogger.severe("Exception while getting getProtectionPolicy", e);
        computeException(new Message("RAERR_REST_029", getMessagewithArgs("RAERR_REST_029", new Object[] { sRaAdminCred })));
        responsePayload.setStatusCode(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
        throw new AmRestException(responsePayload);
      }
    }
    return protectionPolicy;
  }
  
  /**
   * Joins appliance and policy names with an underscore to form the key used in
   * mapProtectionPolicy.
   */
  private String getTargetProtectionPolicyName(String sRaTargetName, String sProtectionPolicyName) {
    return (sRaTargetName + "_" + sProtectionPolicyName);
  }

  /**
   * Fixed name under which this operation's procedure is shown.
   */
  @Override
  public String getProcedureDisplayName()
  {
    return "UPDATE_PROTECTION_POLICY";
  }

}
