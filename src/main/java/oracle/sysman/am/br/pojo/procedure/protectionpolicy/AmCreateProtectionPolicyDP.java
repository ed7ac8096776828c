/*
 * Creates or edits one protection policy on a recovery appliance connection. getOptions turns a
 * job target's properties into an AmProtectionPolicyVO, including a nested BackupPolling object,
 * and execute casts its argument back to that type. execute derives a delete-after-copy flag,
 * resolves the storage location (falling back to a default cached per RA target name), and fills
 * empty advanced options with defaults. It then calls either createProtectionPolicy or
 * updateProtectionPolicy on a ProtectionPolicyTargetDbDAO. The SQL the DAO reports is written to
 * the step output whether or not the call succeeds.
 */
package oracle.sysman.am.br.pojo.procedure.protectionpolicy;

import java.text.MessageFormat;
import java.util.HashMap;

import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.ProtectionPolicyTargetDbDAO;
import oracle.sysman.am.br.pojo.procedure.AmBaseStepDP;
import oracle.sysman.am.br.pojo.procedure.vo.AMOperationVO;
import oracle.sysman.am.br.pojo.procedure.vo.AmProtectionPolicyVO;
import oracle.sysman.am.br.pojo.util.AMManageException;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.util.logging.Logger;

public class AmCreateProtectionPolicyDP extends AmBaseStepDP {
	private static Logger mLogger = Logger.getLogger("oracle.sysman.am.br.pojo.procedure.protectionpolicy.AmCreateProtectionPolicyDP");
	/**
	 * Caches the default storage location per RA target name for this instance. Only non-empty
	 * results are stored, so an empty lookup is repeated on the next call for that target.
	 */
	HashMap<String,String> mapStorageLocation = new HashMap<String,String>();
	public AmCreateProtectionPolicyDP() {
		super();
	}
	
	@Override
	protected void execute( AMOperationVO amOperationVO ) throws AMManageException
	{
		AmProtectionPolicyVO amProtectionPolicyVO = (AmProtectionPolicyVO) amOperationVO;

		ProtectionPolicyTargetDbDAO pdbDao = new ProtectionPolicyTargetDbDAO();

		// Only isOperationTypeCreate picks the key, so any other operation type, even one that is
		// neither create nor edit, gets the editing message.
		String msg = MessageFormat.format(mResourceBundle.getString(
				(amProtectionPolicyVO.isOperationTypeCreate() ? "CREATING_PROTECTION_POLICY" : "EDITING_PROTECTION_POLICY")), 
				amProtectionPolicyVO.getProtectionPolicyName());
		writeDpOutput( m_out, msg);

			try {
				
				// The flag is 1 only when deleteBackupsAfterCopy equals "Yes" ignoring case, so
				// "YES" gives 1 while "No" or an empty value gives 0. getBackupPolling() is used
				// without a null check; getOptions always sets it.
				int deleteInput = 0;
				if(!AmBrUtil.isEmpty(amProtectionPolicyVO.getBackupPolling().getDeleteBackupsAfterCopy())) {
					if(amProtectionPolicyVO.getBackupPolling().getDeleteBackupsAfterCopy().equalsIgnoreCase("Yes")) {
						deleteInput = 1;
					}
				}
				
				String sRaTargetName = amProtectionPolicyVO.getRaTargetName();
				
				// A location supplied on the target always wins, and the default is looked up only
				// when it is empty.
				String sStorageLocation = amProtectionPolicyVO.getStorageLocation();
				
				//getting default location
				if(AmBrUtil.isEmpty(sStorageLocation)) {
					if(!mapStorageLocation.isEmpty() && mapStorageLocation.containsKey(sRaTargetName)) {
						sStorageLocation = mapStorageLocation.get(sRaTargetName);
					} else {
						// Asks the appliance for its default location over raTargetConnection; the
						// result may still be empty, in which case it is passed on as is.
						sStorageLocation = pdbDao.getStorageLocation(raTargetConnection);
						if(!AmBrUtil.isEmpty(sStorageLocation)) {
							mapStorageLocation.put(sRaTargetName, sStorageLocation);
						}	
					}
				}
				
				// SETTING DEFAULTS FOR EMPTY ADVANCED OPTIONS
				
				//1. Compression of Backups
				if(AmBrUtil.isEmpty(amProtectionPolicyVO.getArchivedLogBackupCompression())) {
					// These defaults are written into the VO before the create/edit branch, so
					// both DAO calls receive them: compression "BASIC", keep compliance "NO",
					// auto-tune "NO" and allow backup deletion "YES".
					amProtectionPolicyVO.setArchivedLogBackupCompression("BASIC");
				} 
				//2. Keep Recovery Point for Regulatory Compliance
				if(AmBrUtil.isEmpty(amProtectionPolicyVO.getKeepCompliance())) {
					amProtectionPolicyVO.setKeepCompliance("NO");
				} 
				//3. Auto-Tune Reserved Space
				if(AmBrUtil.isEmpty(amProtectionPolicyVO.getAutotuneReservedSpace())) {
					amProtectionPolicyVO.setAutotuneReservedSpace("NO");
				} 
				//4. Allow users to delete backups
				if(AmBrUtil.isEmpty(amProtectionPolicyVO.getAllowBackupDeletion())) {
					amProtectionPolicyVO.setAllowBackupDeletion("YES");
				} 
				
				
				// When the operation type is neither create nor edit, no DAO call is made, but the
				// finally block still writes the SQL output.
				if(amProtectionPolicyVO.isOperationTypeCreate()) {
										
					// Create passes null where update passes the polling policy name, and it has
					// no existing-polling-location argument. Durations go through
					// AmBrUtil.formatDuration before being passed.
					pdbDao.createProtectionPolicy(raTargetConnection, 
					amProtectionPolicyVO.getProtectionPolicyName(), 									//policy name				
					amProtectionPolicyVO.getProtectionPolicyDescription(), 		//desc
					sStorageLocation,
					null,
					AmBrUtil.formatDuration(amProtectionPolicyVO.getDiskRecoveryWindowGoal()),
					AmBrUtil.formatDuration(amProtectionPolicyVO.getMaxDiskBackupRetention()),
					AmBrUtil.formatDuration(amProtectionPolicyVO.getMediaManagerRecoveryWindow()),
					AmBrUtil.formatDuration(amProtectionPolicyVO.getUnprotectedDataWindowThreshold()), 
					amProtectionPolicyVO.getGuaranteedBackupCopy(),
					amProtectionPolicyVO.getAllowBackupDeletion(),
					amProtectionPolicyVO.getBackupRedoFailover(),
					amProtectionPolicyVO.getArchivedLogBackupCompression(), 
					amProtectionPolicyVO.getAutotuneReservedSpace(), 
					AmBrUtil.formatDuration(amProtectionPolicyVO.getRecoveryWindowCompliance()), 
					amProtectionPolicyVO.getKeepCompliance(),

					amProtectionPolicyVO.getBackupPolling().getLocation(),
					AmBrUtil.formatDuration(amProtectionPolicyVO.getBackupPolling().getFrequency()),
					deleteInput,				    //deleteAfterTransfer
					amProtectionPolicyVO.getRaTargetName(),
					false
					);
					
				} else if(amProtectionPolicyVO.isOperationTypeEdit()) {
					
					// Argument order matches create except for the polling policy name and the
					// extra existingPollingLocation before the RA target name, both filled by
					// getOptions only for edits.
					pdbDao.updateProtectionPolicy(raTargetConnection, 
					amProtectionPolicyVO.getProtectionPolicyName(), 									//policy name				
					amProtectionPolicyVO.getProtectionPolicyDescription(), 		//desc
					sStorageLocation,
					amProtectionPolicyVO.getPollingPolicyName(),
					AmBrUtil.formatDuration(amProtectionPolicyVO.getDiskRecoveryWindowGoal()),
					AmBrUtil.formatDuration(amProtectionPolicyVO.getMaxDiskBackupRetention()),
					AmBrUtil.formatDuration(amProtectionPolicyVO.getMediaManagerRecoveryWindow()),
					AmBrUtil.formatDuration(amProtectionPolicyVO.getUnprotectedDataWindowThreshold()), 
					amProtectionPolicyVO.getGuaranteedBackupCopy(),
					amProtectionPolicyVO.getAllowBackupDeletion(),
					amProtectionPolicyVO.getBackupRedoFailover(),
					amProtectionPolicyVO.getArchivedLogBackupCompression(), 
					amProtectionPolicyVO.getAutotuneReservedSpace(), 
					AmBrUtil.formatDuration(amProtectionPolicyVO.getRecoveryWindowCompliance()), 
					amProtectionPolicyVO.getKeepCompliance(),

					amProtectionPolicyVO.getBackupPolling().getLocation(),
					AmBrUtil.formatDuration(amProtectionPolicyVO.getBackupPolling().getFrequency()),
					deleteInput,				    //deleteAfterTransfer
					amProtectionPolicyVO.getExistingPollingLocation(),
					amProtectionPolicyVO.getRaTargetName(),
					false
					);
					
				}
			} catch (DAOException e) {
				mLogger.severe(e.getMessage(), e);
				// Wrapped keeping the DAO message, so the caller sees the same text that was
				// logged.
				throw new AMManageException(e.getMessage(), e);
			} finally {
				// Runs on success and on failure, so the output shows whatever statement text the
				// DAO holds after the attempt.
				writeDpOutput( m_out, MessageFormat.format(mResourceBundle.getString("PL_SQL"), pdbDao.getSqlQuery()) + "\n");
			}
		// Reached only when no DAOException was thrown; this message is logged for edits as well
		// as creates.
		mLogger.info("Protection policy has been added. The query used " + pdbDao.getSqlQuery());
	}

	@Override
	protected AMOperationVO getOptions(Target targetItem) throws AMManageException {

		// Each field is copied from the target property of the matching name through
		// getTargetProperty.
		AmProtectionPolicyVO amProtectionPolicyVO = new AmProtectionPolicyVO();
		amProtectionPolicyVO.setOperationType(getTargetProperty(targetItem, "operationType"));
		amProtectionPolicyVO.setRaTargetName(getTargetProperty(targetItem, "raTargetName"));
		amProtectionPolicyVO.setProtectionPolicyName(getTargetProperty(targetItem, "protectionPolicyName"));
		amProtectionPolicyVO.setProtectionPolicyDescription(getTargetProperty(targetItem, "protectionPolicyDescription"));
		amProtectionPolicyVO.setStorageLocation(getTargetProperty(targetItem, "storageLocation"));
		amProtectionPolicyVO.setDiskRecoveryWindowGoal(getTargetProperty(targetItem, "diskRecoveryWindowGoal"));
		amProtectionPolicyVO.setUnprotectedDataWindowThreshold(getTargetProperty(targetItem, "unprotectedDataWindowThreshold"));
		amProtectionPolicyVO.setMediaManagerRecoveryWindow(getTargetProperty(targetItem, "mediaManagerRecoveryWindow"));
		amProtectionPolicyVO.setMaxDiskBackupRetention(getTargetProperty(targetItem, "maxDiskBackupRetention"));
		amProtectionPolicyVO.setCopyToMedia(getTargetProperty(targetItem, "copyToMedia"));
		amProtectionPolicyVO.setReplication(getTargetProperty(targetItem, "replication"));
		
		//BackupPolling
		AmProtectionPolicyVO.BackupPolling backupPolling = new AmProtectionPolicyVO.BackupPolling();
		// The polling fields are grouped in a BackupPolling that is always attached, which execute
		// relies on when it dereferences getBackupPolling().
		backupPolling.setLocation(getTargetProperty(targetItem, "backupPollingLocation"));
		backupPolling.setFrequency(getTargetProperty(targetItem, "backupPollingFrequency"));
		backupPolling.setDeleteBackupsAfterCopy(getTargetProperty(targetItem, "deleteBackupsAfterCopy"));
		amProtectionPolicyVO.setBackupPolling(backupPolling);
		
		
		amProtectionPolicyVO.setGuaranteedBackupCopy(getTargetProperty(targetItem, "guaranteedBackupCopy"));
		amProtectionPolicyVO.setBackupRedoFailover(getTargetProperty(targetItem, "backupRedoFailover"));
		amProtectionPolicyVO.setAllowBackupDeletion(getTargetProperty(targetItem, "allowBackupDeletion"));
		amProtectionPolicyVO.setArchivedLogBackupCompression(getTargetProperty(targetItem, "archivedLogBackupCompression"));
		amProtectionPolicyVO.setAutotuneReservedSpace(getTargetProperty(targetItem, "autotuneReservedSpace"));
		amProtectionPolicyVO.setRecoveryWindowCompliance(getTargetProperty(targetItem, "recoveryWindowCompliance"));
		amProtectionPolicyVO.setKeepCompliance(getTargetProperty(targetItem, "keepCompliance"));
		
		// This check depends on the operationType read at the start of the method; these two
		// edit-only fields stay unset for creates.
		if(amProtectionPolicyVO.isOperationTypeEdit()) {
			amProtectionPolicyVO.setPollingPolicyName(getTargetProperty(targetItem, "pollingPolicyName"));
			amProtectionPolicyVO.setExistingPollingLocation(getTargetProperty(targetItem, "existingPollingLocation"));
		}
		
		return amProtectionPolicyVO;
	}
	
}
