/*
 * Turns a create-protection-policy REST request into input for a deployment procedure. validate()
 * checks the items of every RA target in the request payload and collects errors per target
 * through computeException, then reports them together. loadParams() builds one raTargetList entry
 * in the wrapper configuration for each RA target. Each entry's adminConfigData holds a
 * protectionPolicyList with one entry per requested policy, plus the global variables for that
 * target.
 */
package oracle.sysman.am.restfulapi.service.protectionpolicy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;

import oracle.sysman.am.br.pojo.rules.ProtectionPolicyValidator;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.KeyValuePair;
import oracle.sysman.am.restfulapi.common.AmDPUtils;
import oracle.sysman.am.restfulapi.common.AmRestException;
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

public class AmProtectionPolicyCreateOperation extends AmCUDOperationImpl
{

	private static Logger mLogger = Logger.getLogger(AmProtectionPolicyCreateOperation.class.getName());

	public AmProtectionPolicyCreateOperation()
	{

	}

	/**
	 * Errors from all targets are gathered before the single BAD_REQUEST report, so two bad
	 * targets show up in one response. The exception is a target with no items, which the private
	 * validate reports at once.
	 */
	public void validate() throws AmRestException
	{	
		List<? extends AmSingleRequestPayload> raTargetNames = getRequestPayload().getRaTargetNames();		
		for (AmSingleRequestPayload target : raTargetNames) 
		{
			validate(target.getItems(), target.getRaTargetName(), target.getRaTargetId(), target.getRaAdminCred());
		}
		
		/*
		 * Report the errors collected while validating the targets.
		 */
		throwException(Response.Status.BAD_REQUEST.getStatusCode());
		
	}
	
	/**
	 * Checks one target's items in stages: first the structural data, then the name, then the data
	 * values. A failure in either of the first two stages skips the later stages for that item.
	 * The policies gathered along the way feed a duplicate-name check after the loop.
	 */
	private void validate(List<AmItem> protectionPolicies, String raTargetName, String raTargetId, String raAdminCred) throws AmRestException {
		
		String dupPolicies = null;
		List<AmProtectionPolicyPayload> protectionPolicyVos = new ArrayList<>();
		List<Message> errorMessages = null;
		
		// With no items there is nothing further to check for this target, so RAERR_REST_031 goes
		// to throwException right away instead of waiting for the caller's final report.
		if (AmBrUtil.isEmpty(protectionPolicies)) 
		{
			mLogger.severe("Protection Policy Items are missing", new Object[0]);
			computeException(new Message("RAERR_REST_031",mResourceBundle.getString("RAERR_REST_031")), raTargetName, raTargetId, raAdminCred);
			throwException(Response.Status.BAD_REQUEST.getStatusCode());
			return;
		}

		for (AmItem basePayLoad : protectionPolicies) 
		{
			AmProtectionPolicyPayload protectionPolicyVo = (AmProtectionPolicyPayload) basePayLoad;

			if (null == protectionPolicyVo) 
			{
				/*
				 * getProtectionPolicyName atttibute is missing, which is key attribute for input json
				 * 
				 */
				mLogger.severe("protectionPolicyName atttibute is missing, which is key attribute for input json", new Object[0]);				
				computeException(new Message("RAERR_REST_027", getMessagewithArgs("RAERR_REST_027", new Object[]{"protectionPolicyName"})), raTargetName, raTargetId, raAdminCred);
		
				// Returning here, rather than continuing, drops this target's remaining items and
				// skips its duplicate check.
				return ;
			}
			// The policy is added before any check runs, so items that fail validation still take
			// part in the duplicate-name check.
			protectionPolicyVos.add(protectionPolicyVo);
		
			
			
			KeyValuePair<String, String> errorMap = null;
			

			// This first-stage check covers the payload's fields. If it returns any messages, they
			// are recorded and the name and value checks are skipped for this item.
			errorMessages = AmProtectionPolicyValidator.validateData(protectionPolicyVo, raTargetName);

			if(!AmBrUtil.isEmpty(errorMessages))
			{
				 computeException(errorMessages, raTargetName, raTargetId, raAdminCred);
				 continue;
			} 			
			errorMessages = new ArrayList<Message>();
			/*
			 * validate Name
			 */			
			errorMap = ProtectionPolicyValidator.validateProtectionPolicyName(protectionPolicyVo.getProtectionPolicyName());
			
			// A non-null pair means the name was rejected. Its key is the message code, its value
			// is the text, and the rejected name is passed in the message map under "name".
			if(errorMap != null)
			{
					String errorMessage = (String) errorMap.getValue();
					Map<String, String> errorHashMap = new HashMap<String, String>();
					errorHashMap.put("name", protectionPolicyVo.getProtectionPolicyName());
					computeException(new Message(errorMap.getKey(), errorMessage,	errorHashMap), raTargetName, raTargetId, raAdminCred);
					continue;
			}
			
			
			/* validate data values */
			errorMessages = AmProtectionPolicyValidator.validateDataValue(protectionPolicyVo, raTargetName);

			// Value errors are recorded, but the item is otherwise kept, since this is the last
			// stage.
			if(!AmBrUtil.isEmpty(errorMessages))
			{
				computeException(errorMessages, raTargetName, raTargetId, raAdminCred);
				 
			}

		}

		// Check for the Duplicate entries
		dupPolicies = checkDuplicateEntries(protectionPolicyVos, raTargetName, AmProtectionPolicyPayload::getProtectionPolicyName);
		// throw exception
		if (!AmBrUtil.isEmpty(dupPolicies))
		{
			// A non-empty result from checkDuplicateEntries means some names repeat. That string
			// is both the argument of RAERR_REST_024 and the "name" value in its map.
			Map<String, String> errorHashMap = new HashMap<String, String>();
			errorHashMap.put("name", dupPolicies);

			Message message = new Message("RAERR_REST_024", getMessagewithArgs("RAERR_REST_024", new Object[] { dupPolicies }), errorHashMap);
			mLogger.severe("Input Items list contains duplicate entries", new Object[0]);
			computeException(message, raTargetName, raTargetId, raAdminCred);
		}
		
	}	
			
	/**
	 * Each RA target gets the configuration from
	 * getProcedureConfiguration("AmManageProtectionPolicy"), fetched once per target. The target's
	 * policies are written into it, and it is attached to the target's raTargetList entry. The
	 * cast of each item to AmProtectionPolicyPayload relies on validate having accepted the items.
	 */
	public void loadParams() throws AmRestException
	{
		ConfigData wrapperConfData = m_wrapperProcConfiguration.getConfigData();
		TargetList raTargetList = wrapperConfData.getTargetList("raTargetList");
		List<? extends AmSingleRequestPayload> ppRaList = getRequestPayload().getRaTargetNames();
		try
		{
			
			for (AmSingleRequestPayload ppRaTargetName : ppRaList) 
			{
				
				
			
				Target raTagetItem = raTargetList.createTarget();
				String raTargetName = ppRaTargetName.getRaTargetName();
				String raAdminCred = ppRaTargetName.getRaAdminCred();
				
				((ScalarValue) raTagetItem.getProperty("raTargetName")).setActualValue(raTargetName);
				((ScalarValue) raTagetItem.getProperty("opType")).setActualValue("addProtectionPolicy");
				
				// The appliance version decides which optional properties are sent. At 21.1 or
				// later, the autotune and compliance fields are added. At 23.1 or later, secure
				// mode and level0Refresh are added as well. Both flags are computed once per
				// target and reused for all its policies.
				boolean bIsVerEqlOrAbove21_1 = AmBrUtil.isVerEqlOrAbove21_1(raTargetName, true);			
				boolean bIsVerEqlOrAbove23_1 = AmBrUtil.isVerEqlOrAbove23_1(raTargetName, true);
				
				raTagetItem.setName(raTargetName);
				//Loads the pp procedure conf
				ProcedureConfiguration addPPConfig = getProcedureConfiguration("AmManageProtectionPolicy");
								
				ConfigData addPPConfigData = addPPConfig.getConfigData();
				TargetList ppTargetList = addPPConfigData.getTargetList("protectionPolicyList");
				
				
				// Each item becomes one protectionPolicyList entry named after its policy. The
				// entry's operationType is createProtectionPolicy, while the RA target entry's
				// opType is addProtectionPolicy.
				for (AmItem ppBaseData: ppRaTargetName.getItems())
				{					
					AmProtectionPolicyPayload ppData = (AmProtectionPolicyPayload) ppBaseData;
					Target ppTargetItem = ppTargetList.createTarget();
					
					AmDPUtils.setPropertyValue(ppTargetItem, "raTargetName", raTargetName);
					AmDPUtils.setPropertyValue(ppTargetItem, "protectionPolicyName", ppData.getProtectionPolicyName());
					AmDPUtils.setPropertyValue(ppTargetItem, "protectionPolicyDescription", ppData.getProtectionPolicyDescription());
					AmDPUtils.setPropertyValue(ppTargetItem, "diskRecoveryWindowGoal", ppData.getDiskRecoveryWindowGoal());
					AmDPUtils.setPropertyValue(ppTargetItem, "unprotectedDataWindowThreshold", ppData.getUnprotectedDataWindowThreshold());
					AmDPUtils.setPropertyValue(ppTargetItem, "mediaManagerRecoveryWindow", ppData.getMediaManagerRecoveryWindow());
					AmDPUtils.setPropertyValue(ppTargetItem, "maxDiskBackupRetention", ppData.getMaxDiskBackupRetention());					
					AmDPUtils.setPropertyValue(ppTargetItem, "guaranteedBackupCopy", ppData.getGuaranteedBackupCopy());					
					AmDPUtils.setPropertyValue(ppTargetItem, "backupRedoFailover", ppData.getBackupRedoFailover());
					AmDPUtils.setPropertyValue(ppTargetItem, "allowBackupDeletion", ppData.getAllowBackupDeletion());
					AmDPUtils.setPropertyValue(ppTargetItem, "archivedLogBackupCompression", ppData.getArchivedLogBackupCompression());
					AmDPUtils.setPropertyValue(ppTargetItem, "operationType", "createProtectionPolicy");
					AmDPUtils.setPropertyValue(ppTargetItem, "storageLocation", ppData.getStorageLocation());
					
					
					if (bIsVerEqlOrAbove21_1)
					{
						AmDPUtils.setPropertyValue(ppTargetItem, "autotuneReservedSpace",ppData.getAutotuneReservedSpace());
						AmDPUtils.setPropertyValue(ppTargetItem, "keepCompliance", ppData.getKeepCompliance());
						AmDPUtils.setPropertyValue(ppTargetItem, "recoveryWindowCompliance", ppData.getRecoveryWindowCompliance());
					}
					
					if (bIsVerEqlOrAbove23_1)
					{
						// The payload's enableSecureMode value is sent under the property name
						// secureMode.
						AmDPUtils.setPropertyValue(ppTargetItem, "secureMode", ppData.getEnableSecureMode());
						AmDPUtils.setPropertyValue(ppTargetItem, "level0Refresh", ppData.getLevel0Refresh());
					}
					
					ppTargetItem.setName(ppData.getProtectionPolicyName());
					ppTargetList.add(ppTargetItem);
				}
				
				//** Loading the global params

				AmDPUtils.setVarValue(addPPConfigData, "raTargetName", raTargetName);
				AmDPUtils.setVarValue(addPPConfigData, "submissionType", "createProtectionPolicy");				
				// The request's admin credential name must be a key of m_adminCredMap. The
				// procedure receives that entry's reference GUID, not the name.
				AmDPUtils.setVarValue(addPPConfigData, "raAdminGuid", m_adminCredMap.get(raAdminCred).getReferenceGuid());

				// The RA target entry is added to the wrapper list only after its configuration is
				// fully filled and attached.
				raTagetItem.setProperty("adminConfigData", addPPConfigData);
				raTargetList.add(raTagetItem);
			}				
		}
		catch(final LockedVariableException e)
		{
			// A locked configuration variable is a server-side failure, so it is reported as
			// RAERR_REST_008 with INTERNAL_SERVER_ERROR rather than BAD_REQUEST.
			mLogger.severe("Exception occured while loading params from  input payload to deployment procedure", e);
			computeException(new Message("RAERR_REST_008", mResourceBundle.getString("RAERR_REST_008")));
			
			throwException(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
		}
	}
	
	
	
	/**
	 * Fixed name under which this operation's procedure is shown.
	 */
	@Override
	public String getProcedureDisplayName() {
		return "CREATE_PROTECTION_POLICY";
	}

}
