/*
 * Checks the inputs gathered by the database clone wizard's source and destination configuration
 * steps, read from a shared DbCloneConfigState, and reports each problem as a
 * ProvisioningFlowMessage inside a ProvisioningValidationException. validate() is the entry point:
 * it uses flags on the state (clone to cloud with a new home, snap or continuous sync clone, file
 * system or ASM storage, TDE) to choose which private checks to run, and passes them all one
 * message list. Most checks only append to that list, and validate() throws once at the end if the
 * list is non-empty. The SMF storage, recovery area and listener checks instead throw as soon as
 * the list holds anything, so later checks are skipped and the earlier messages travel in that
 * exception. Message text comes from the resource bundle given to the constructor, and some checks
 * also query the repository or the source database.
 */
package oracle.sysman.db.config.model.dbclone.validate;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.config.model.dbclone.DbCloneUtil;
import oracle.sysman.db.config.model.dbclone.beans.ListenerDataBean;
import oracle.sysman.db.config.model.dbclone.states.DbCloneConfigState;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.bean.ProvisioningFlowMessage;
import oracle.sysman.db.provcommon.model.provisioningflow.bean.ProvisioningFlowMessage.MESSAGE_TYPE;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProvisioningValidationException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emInternalSDK.db.dbprov.security.beans.DbUserAccountBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.pdb.config.SMFHelper;

/** This class validates the intermediate steps of the DB clone feature flow.
 */


public class DbCloneConfigValidator implements ProvisioningValidator
{
    /**
     * Wizard state that every check reads; it is only read here, through getters, and never
     * reassigned after construction.
     */
    private DbCloneConfigState  m_configState                       = null;
    
    
	/**
	 * User name that is exempt from the CDB common-user prefix rule in validateMonitoringUsername;
	 * it is compared ignoring case.
	 */
	private String              Monitoring_Username_Dbsnmp          = "dbsnmp";
	
	
	/**
	 * Supplies the localized text for every message key used below; ResourceBundle.getString
	 * throws MissingResourceException if a key is absent.
	 */
	private ResourceBundle      m_rb                                = null;

	private Logger              m_logger                            = Logger.getLogger(DbCloneConfigValidator.class);
	
    /**Constructor for the DBCloneConfigValidator
     * @param state
     * @param rb
     */
    public DbCloneConfigValidator( DbCloneConfigState state, ResourceBundle rb) 
	{
        // Both references are stored as given; each validate call reads the state as it stands at
        // that moment.
        m_configState = state;
        m_rb          = rb;
    }
    
    /**
     * Validates the inputs in the Configure Source/Destination steps of the wizard. 
     */
    @Override
	public void validate() throws ProvisioningValidationException
	{
        // One list shared by every check in this run, so a later exception can also carry messages
        // added by earlier checks.
        List<ProvisioningFlowMessage> msgList = new ArrayList<ProvisioningFlowMessage>();
        // If the destination Oracle home is to be created by clone, validate base loc for creating ORACLE_HOME.
        if (m_configState.isCloneToCloud() && m_configState.getCloneHome().equals("Y")) 
		{
            // Runs first, so a missing home, base or OS group is reported even if a later check
            // throws early.
            this.validateOracleHomeAndBaseLoc(msgList);
        }
        // snap clone or continuous sync clone
        if (m_configState.isSnapClone() || m_configState.isContSyncClone()) 
		{
            // For snap and continuous sync clones, storage comes from SMF; this call throws if
            // msgList is non-empty at its end, including messages from the home and base check
            // above.
            validateSmfStorage(msgList);
			// A continuous sync clone can still use a recovery area. This branch is reached only
			// when the SMF check left the list empty.
			if (m_configState.isContSyncClone() && m_configState.isUseFra())
			{
			    validateRecoveryLoc(msgList);
			}
        }
        else 
		{
			// Covers plain file-system or ASM storage; it never throws itself, so its messages
			// wait for the recovery check or the final throw.
			validateStorageLoc(msgList);
			//validate fra loc only if Recovery area is selected, else ignore.
            if (m_configState.isUseFra()) 
			{
                // validateRecoveryLoc throws if the list is non-empty on exit, so storage location
                // errors above also end the run here.
                validateRecoveryLoc(msgList);
            }
        }
		
        // Same condition as the home and base check: a newly cloned home needs a new listener
        // name, otherwise an existing listener must be selected.
        if (m_configState.isCloneToCloud() && m_configState.getCloneHome().equals("Y")) 
		{
            this.validateNewListenerForOracleHome(msgList);
		}
        else 
		{
            this.validateListeners(msgList);
        }
        // Runs only if no earlier check threw; it adds password and monitoring-user messages
        // without throwing.
        this.validateDbCredentials(msgList);
		
        //Source has TDE enabled
	if(m_configState.isSrcTdeEnabled())
	{
	   //Separate wallet password for the destination
	   if(!m_configState.isUseSameWalletPwd())
	   {
	      // With TDE already on at the source, a wallet password is checked only when the
	      // destination uses a different one from the source.
	      this.validateWalletPassword(msgList);
           }
	   //Wallet root location for 18c and later
	   if(m_configState.isDbVersion18cOrGreater())
	   {
	      // The wallet root location is required only from 18c on, whether the password is shared
	      // or separate.
	      this.validateWalletRootLoc(msgList);
	   }
	}
        //Configure TDE at destination
	else if(m_configState.isConfigureTdeAtDest())
	{
	     // When the source has no TDE but TDE is being set up at the destination, a wallet
	     // password is always required.
	     this.validateWalletPassword(msgList);
	     //Wallet root location for 18c and later
	     if(m_configState.isDbVersion18cOrGreater())
	     {
	         this.validateWalletRootLoc(msgList);
	     }	 
        }
		
		// Everything that did not throw earlier is reported here in one exception. If the list is
		// empty, validate returns normally.
		if (msgList != null && msgList.size() > 0)
		{
            throw new ProvisioningValidationException(msgList);
        }
	}

    /*
     * (non-Javadoc)
     * 
     * @see oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator#validateSave()
     */
    @Override
	public void validateSave()
	{
    }

    /**
     * Validations specific for smf instance
     * 
     * @param msgList
     * @throws ProvisioningValidationException
     */
    private void validateSmfStorage(List<ProvisioningFlowMessage> msgList) throws ProvisioningValidationException
	{
        // Raw list filled by SMFHelper with error strings; it is read only on the non-EMC path.
        ArrayList errors = new ArrayList();
        
		// EMC snap clones check the disk group prefixes entered in the volume details map instead
		// of asking SMF whether the target can be cloned.
		if (m_configState.isSnapCloneEmc()) 
		{
            // The map value is cast without checking its type; a missing entry gives null and
            // falls to the else branch below.
            List<String> diskGroupPrefix = (List<String>) m_configState.getVolumeDetailsMap().get("DiskGroupPrefix");
            if (null != diskGroupPrefix && !diskGroupPrefix.isEmpty())
			{
                for (String val : diskGroupPrefix)
				{
                    // The first null or empty prefix adds a single message and stops the loop, so
                    // three blank prefixes still yield one error.
                    if (null == val || val.isEmpty())
					{
                        ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_SMF_DISK_GROUP_PREFIX_NOT_SPECIFIED", m_rb
                                .getString("DBCLONE_SMF_DISK_GROUP_PREFIX_NOT_SPECIFIED"), MESSAGE_TYPE.ERROR);
                        msgList.add(errMsg);
                        break;
                    }
                }
            }
			else 
			{
                // An absent or empty prefix list is reported with the same key as a blank entry.
                ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_SMF_DISK_GROUP_PREFIX_NOT_SPECIFIED", m_rb.getString("DBCLONE_SMF_DISK_GROUP_PREFIX_NOT_SPECIFIED"), MESSAGE_TYPE.ERROR);
                msgList.add(errMsg);
            }
        }
        else if (!isCloneable(m_configState.getSrcDbTarget().getName(), m_configState.getSrcDbTarget().getType(), errors)) 
		{
            // Joins SMF's error strings with a newline after each; for errors ["a", "b"] the
            // result is "a\nb\n".
            StringBuffer cause = new StringBuffer();
            for (int i = 0; i < errors.size(); i++)
			{
                cause.append(errors.get(i) + "\n");
            }
            // The joined text serves as both key and message text. If isCloneable failed before
            // SMF added any error, both are empty strings.
            ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage(cause.toString(), cause.toString(), MESSAGE_TYPE.ERROR);
            msgList.add(errMsg);
        }
        
        // Throws with every message gathered so far, not only SMF ones, so validate stops here
        // whenever the list is non-empty.
        if (msgList != null && msgList.size() > 0)
		{
            throw new ProvisioningValidationException(msgList);
        }
    }

    /**
     * Checks through SMF whether the target (or test master storage) can be cloned
     * 
     * @param targetName
     * @param targetType
     * @param errors
     * @return
     */
    private boolean isCloneable(String targetName, String targetType, ArrayList errors) 
	{
        // Taken from the execution context and not closed here.
        Connection conn = null;
        boolean cloneable = true;
        try 
		{
            conn = EMExecutionContext.getExecutionContext().getConnection();
            // Continuous sync checks the test master storage by its GUID; the name and type
            // arguments are used only on the other path.
            if (m_configState.isContSyncClone()) 
			{
                cloneable = SMFHelper.getInstance().isStorageTMCloneable(m_configState.getTmTargetGuid(), m_configState.getVolumeDetailsMap(), errors, conn);
            }
			else 
			{
                cloneable = SMFHelper.getInstance().isTargetCloneable(targetName, targetType, m_configState.getVolumeDetailsMap(), errors, conn);
            }
        }
		catch (Exception e) 
		{
            // Any failure, including getting the connection, counts as not cloneable; errors may
            // then stay empty.
            m_logger.severe("Error while determining if database target " + targetName + " is cloneable: " + e.getMessage(), e);
            cloneable = false;
        }
        return cloneable;
    }

    /**
     * Validates any storage location input by user in AFW or variants
     * 
     * @param msgList
     * @throws ProvisioningValidationException
     */
    private void validateStorageLoc(List<ProvisioningFlowMessage> msgList) throws ProvisioningValidationException
    {
        // Only file-system storage has paths to check against the destination home; ASM needs only
        // a disk group name.
        if (m_configState.isFsStorage()) 
		{
            ROOHConfig destROOHConfig = null;
            try 
			{
                // Looks up whether the destination Oracle home is read-only (ROOH) for this host,
                // using the repository.
                destROOHConfig = TargetUtils.getROOHConfigFromReposForOH(EMSecurityContext.getConnection(), m_configState.getDestOracleHomeLoc(), m_configState
                        .getHostTargetName());
            }
			catch (Exception e)
			{
                // A failed lookup is only logged; destROOHConfig stays null and every in-home
                // check below is skipped.
                m_logger.warning("Error while checking if the destination Oracle Home providedis running on ROOH: " + e.getLocalizedMessage(), e);
            }
			// With OFA, each of the four file kinds has its own location. Each is either missing,
			// which is one message, or inside a read-only destination home, which is another,
			// never both.
			if (m_configState.isUseOfa()) 
			{
                if (DbProvCommonUtil.isNullOrEmpty(m_configState.getDbFileLoc()))
				{
                    ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_OFA_DATAFILE_LOCATION_NOT_SPECIFIED", m_rb
                            .getString("DBCLONE_OFA_DATAFILE_LOCATION_NOT_SPECIFIED"), MESSAGE_TYPE.ERROR);
                    msgList.add(errMsg);
                }
				else if (destROOHConfig != null && destROOHConfig.isROOH() && ConfigUtil.isFileInDir(m_configState.getDestOracleHomeLoc(), m_configState.getDbFileLoc()))
				{
                    ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_DATAFILES_LOCATION_IN_ROOH", m_rb.getString("DBCLONE_DATAFILES_LOCATION_IN_ROOH"), MESSAGE_TYPE.ERROR);
                    msgList.add(errMsg);
                }
                if (DbProvCommonUtil.isNullOrEmpty(m_configState.getTempFileLoc()))
				{
                    ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_OFA_TEMPFILE_LOCATION_NOT_SPECIFIED", m_rb.getString("DBCLONE_OFA_TEMPFILE_LOCATION_NOT_SPECIFIED"), MESSAGE_TYPE.ERROR);
                    msgList.add(errMsg);
                }
				else if (destROOHConfig != null && destROOHConfig.isROOH() && ConfigUtil.isFileInDir(m_configState.getDestOracleHomeLoc(), m_configState.getTempFileLoc())) 
				{
                    ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_TEMPFILES_LOCATION_IN_ROOH", m_rb.getString("DBCLONE_TEMPFILES_LOCATION_IN_ROOH"), MESSAGE_TYPE.ERROR);
                    msgList.add(errMsg);
                }
                if (DbProvCommonUtil.isNullOrEmpty(m_configState.getRedoLogFileLoc()))
				{
                    ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_OFA_REDO_LOGS_LOCATION_NOT_SPECIFIED", m_rb.getString("DBCLONE_OFA_REDO_LOGS_LOCATION_NOT_SPECIFIED"), MESSAGE_TYPE.ERROR);
                    msgList.add(errMsg);
                }
				else if (destROOHConfig != null && destROOHConfig.isROOH() && ConfigUtil.isFileInDir(m_configState.getDestOracleHomeLoc(), m_configState.getRedoLogFileLoc())) 
				{
                    ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_REDOLOGFILES_LOCATION_IN_ROOH", m_rb.getString("DBCLONE_REDOLOGFILES_LOCATION_IN_ROOH"), MESSAGE_TYPE.ERROR);
                    msgList.add(errMsg);
                }
                if (DbProvCommonUtil.isNullOrEmpty(m_configState.getCtrlFileLoc()))
				{
                    ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_OFA_CTRL_FILES_LOCATION_NOT_SPECIFIED", m_rb.getString("DBCLONE_OFA_CTRL_FILES_LOCATION_NOT_SPECIFIED"), MESSAGE_TYPE.ERROR);
                    msgList.add(errMsg);
                }
				else if (destROOHConfig != null && destROOHConfig.isROOH() && ConfigUtil.isFileInDir(m_configState.getDestOracleHomeLoc(), m_configState.getCtrlFileLoc()))
				{
                    ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_CONTROLFILES_LOCATION_IN_ROOH", m_rb.getString("DBCLONE_CONTROLFILES_LOCATION_IN_ROOH"), MESSAGE_TYPE.ERROR);
                    msgList.add(errMsg);
                }
            }
			else 
			{
                // Without OFA, a single storage location holds all files; when it falls under a
                // read-only home, the datafiles key is reused.
                if (DbProvCommonUtil.isNullOrEmpty(m_configState.getFsStorageLoc()))
				{
                    ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_STORAGE_LOCATION_NOT_SPECIFIED", m_rb.getString("DBCLONE_STORAGE_LOCATION_NOT_SPECIFIED"), MESSAGE_TYPE.ERROR);
                    msgList.add(errMsg);
                }
				else if (destROOHConfig != null && destROOHConfig.isROOH() && ConfigUtil.isFileInDir(m_configState.getDestOracleHomeLoc(), m_configState.getFsStorageLoc()))
				{
                    ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_DATAFILES_LOCATION_IN_ROOH", m_rb.getString("DBCLONE_DATAFILES_LOCATION_IN_ROOH"), MESSAGE_TYPE.ERROR);
                    msgList.add(errMsg);
                }
            }
        }
		else 
		{
            // ASM storage: only the disk group name is checked for presence.
            if (DbProvCommonUtil.isNullOrEmpty(m_configState.getAsmStorageLoc()))
			{
                ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_STORAGE_DISKGROUP_NOT_SPECIFIED", m_rb.getString("DBCLONE_STORAGE_DISKGROUP_NOT_SPECIFIED"), MESSAGE_TYPE.ERROR);
                msgList.add(errMsg);
            }
        }
		// Applies to both storage types: an Exadata test master also needs the datafiles owner.
		if (m_configState.isExadataTestmaster() && DbProvCommonUtil.isNullOrEmpty(m_configState.getDatafilesOwner()))
		{
			ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_SPARSE_DATAOWNER_INVALID", m_rb.getString("DBCLONE_SPARSE_DATAOWNER_INVALID"), MESSAGE_TYPE.ERROR);
            msgList.add(errMsg);
		}
    }

    /**
     * Validates the recovery area location and size input by user
     * 
     * @param msgList
     * @throws ProvisioningValidationException
     */
    private void validateRecoveryLoc(List<ProvisioningFlowMessage> msgList) throws ProvisioningValidationException 
	{
	   // Mirrors validateStorageLoc: file-system storage checks the recovery path and whether it
	   // falls under a read-only home, while ASM checks the disk group.
	   if (m_configState.isFsStorage()) 
	   {
		  ROOHConfig destROOHConfig = null;
		  try 
		  {
			 // Repeats the ROOH lookup done in validateStorageLoc rather than sharing its result.
			 destROOHConfig = TargetUtils.getROOHConfigFromReposForOH(EMSecurityContext.getConnection(), m_configState.getDestOracleHomeLoc(), m_configState.getHostTargetName());
		  }
		  catch (Exception e) 
		  {
			 // On failure destROOHConfig stays null and the in-home check is skipped.
			 m_logger.warning("Error while checking if the destination Oracle Home providedis running on ROOH: " + e.getLocalizedMessage(), e);
		  }
		  if (DbProvCommonUtil.isNullOrEmpty(m_configState.getFraStorageLoc())) 
		  {
			 ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_RECOVERY_AREA_NOT_SPECIFIED", m_rb.getString("DBCLONE_RECOVERY_AREA_NOT_SPECIFIED"), MESSAGE_TYPE.ERROR);
			 msgList.add(errMsg);
		  }
		  else if (destROOHConfig != null && destROOHConfig.isROOH() && ConfigUtil.isFileInDir(m_configState.getDestOracleHomeLoc(), m_configState.getFraStorageLoc()))
		  {
			 ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_FRAFILES_LOCATION_IN_ROOH", m_rb.getString("DBCLONE_FRAFILES_LOCATION_IN_ROOH"), MESSAGE_TYPE.ERROR);
			 msgList.add(errMsg);
		  }
	   }
	   else 
	   {
		  if (DbProvCommonUtil.isNullOrEmpty(m_configState.getFraDiskGroup())) 
		  {
			 ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_RECOVERY_DISKGROUP_NOT_SPECIFIED", m_rb.getString("DBCLONE_RECOVERY_DISKGROUP_NOT_SPECIFIED"), MESSAGE_TYPE.ERROR);
			 msgList.add(errMsg);
		  }
	   }
	   
       // The recovery area size is required for either storage type.
       if (DbProvCommonUtil.isNullOrEmpty(m_configState.getFraSize())) 
	   {
    	    ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_RECOVERY_SIZE_NOT_SPECIFIED", m_rb.getString("DBCLONE_RECOVERY_SIZE_NOT_SPECIFIED"), MESSAGE_TYPE.ERROR);
            msgList.add(errMsg);
       }
        
       // Throws when the list holds anything, including messages from checks that ran before this
       // one.
       if (msgList.size() > 0) 
	   {
           throw new ProvisioningValidationException(msgList);
       }
	}

	
    /**
     * Validates if atleast one listener has been selected
     * 
     * @param msgList
     * @throws ProvisioningValidationException
     */
	private void validateListeners(List<ProvisioningFlowMessage> msgList) throws ProvisioningValidationException
	{
        // A null list, an empty list or a list with nothing selected is treated the same way.
        List<ListenerDataBean> lsnrList = m_configState.getListenersList();
        // no listener is chosen - the bean has zero listeners or no selected beans
		boolean isListenerSelected = false;
		if (lsnrList != null && !lsnrList.isEmpty()) 
		{
			for (ListenerDataBean lsnr : lsnrList)
			{
				if (lsnr.isSelected()) 
				{
					isListenerSelected = true;
					// One selected listener is enough, so the loop stops at the first.
					break;
				}
			}
		}
		if (!isListenerSelected)
		{
            ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_LISTENER_NOT_SPECIFIED", m_rb.getString("DBCLONE_LISTENER_NOT_SPECIFIED"), MESSAGE_TYPE.ERROR);
            msgList.add(errMsg);
            // Throws at once, carrying any messages already in the list.
            throw new ProvisioningValidationException(msgList);
        }
    }
    
    /**
     * @param msgList
     * @throws ProvisioningValidationException
     */
    private void validateNewListenerForOracleHome(List<ProvisioningFlowMessage> msgList) throws ProvisioningValidationException
	{
        // Used when a new Oracle home is cloned; the listener to be created there needs a name,
        // and its absence throws at once.
        if (DbProvCommonUtil.isNullOrEmpty(m_configState.getListenerName())) 
		{
            ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_LISTENER_NAME_NOT_SPECIFIED", m_rb.getString("DBCLONE_LISTENER_NAME_NOT_SPECIFIED"), MESSAGE_TYPE.ERROR);
            msgList.add(errMsg);
            throw new ProvisioningValidationException(msgList);
        }
    }
    
    /**
     * Validates the wallet password
     * 
     * @param msgList
     * @throws ProvisioningValidationException
     */
    private void validateWalletPassword(List<ProvisioningFlowMessage> msgList) throws ProvisioningValidationException 
	{
        // Each field is checked separately, so an empty password and an empty confirmation give
        // two messages.
        if (DbProvCommonUtil.isNullOrEmpty(m_configState.getDestWalletPassword())) 
		{
            ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_DEST_WALLET_PWD_NOT_SPECIFIED", m_rb.getString("DBCLONE_DEST_WALLET_PWD_NOT_SPECIFIED"), MESSAGE_TYPE.ERROR);
            msgList.add(errMsg);
        }
		
        if (DbProvCommonUtil.isNullOrEmpty(m_configState.getConfirmDestWalletPassword())) 
		{
            ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_DEST_WALLET_PWD_NOT_CONFIRMED", m_rb.getString("DBCLONE_DEST_WALLET_PWD_NOT_CONFIRMED"), MESSAGE_TYPE.ERROR);
            msgList.add(errMsg);
        }
		
        // The mismatch check runs only when both values are present, so at most two messages
        // result; for password "a" and confirmation "b" only the mismatch is reported.
        if (!DbProvCommonUtil.isNullOrEmpty(m_configState.getDestWalletPassword()) && !DbProvCommonUtil.isNullOrEmpty(m_configState.getConfirmDestWalletPassword())
                && !m_configState.getDestWalletPassword().equals(m_configState.getConfirmDestWalletPassword())) 
		{
            ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_DEST_WALLET_PWDS_NOT_MATCHING", m_rb.getString("DBCLONE_DEST_WALLET_PWDS_NOT_MATCHING"), MESSAGE_TYPE.ERROR);
            msgList.add(errMsg);
        }
    }
	
    /**
     * @param msgList
     * @throws ProvisioningValidationException
     */
    private void validateDbCredentials(List<ProvisioningFlowMessage> msgList) throws ProvisioningValidationException 
	{
        // With a shared password, only the account whose id is "tgtMonUserId" has its password and
        // user name checked.
        if (m_configState.getDbCredBean().isUseSamePassword()) 
		{
        	List<DbUserAccountBean> userDataList = m_configState.getDbuseraccounts();
        	for(final DbUserAccountBean iterDetail : userDataList)
			{
				if("tgtMonUserId".equals(iterDetail.getId()))
				{
					performCredsValidation(msgList, iterDetail.getPassword(), iterDetail.getConfirmPassword(), null);
					// Both checks are called with a null userName for the password part, so those
					// message keys carry no suffix.
					validateMonitoringUsername(msgList, iterDetail.getUserName(), iterDetail.getPassword(), m_configState.isTargetCdb());
				}
			}
        }
		else 
		{
			// With separate passwords, every account's password and confirmation are checked, and
			// the monitoring account's user name is checked as well.
			List<DbUserAccountBean> userDataList = m_configState.getDbuseraccounts();
        	for(final DbUserAccountBean iterDetail : userDataList)
			{
				performCredsValidation(msgList, iterDetail.getPassword(), iterDetail.getConfirmPassword(), null);
				if("tgtMonUserId".equals(iterDetail.getId()))
				{
					validateMonitoringUsername(msgList, iterDetail.getUserName(), iterDetail.getPassword(), m_configState.isTargetCdb());
				}
			}
        }
    }
    
    /**
     * 
     * @param msgList
     * @param pwd
     * @param confPwd
     * @param userName
     * @throws ProvisioningValidationException
     */
    private void performCredsValidation(List<ProvisioningFlowMessage> msgList, String pwd, String confPwd, String userName) throws ProvisioningValidationException 
	{
        // Only the message key gets the suffix, not the text; "scott" gives keys such as
        // "DBCLONE_DATABASE_CREDS_NOT_SPECIFIED_SCOTT". Locale.ENGLISH keeps the upper-casing the
        // same under any default locale.
        final String suffixString = userName == null ? "" : "_" + userName.toUpperCase(Locale.ENGLISH);
        if (DbProvCommonUtil.isNullOrEmpty(pwd)) 
		{
            ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_DATABASE_CREDS_NOT_SPECIFIED" + suffixString, m_rb.getString("DBCLONE_DATABASE_CREDS_NOT_SPECIFIED"), MESSAGE_TYPE.ERROR);
            msgList.add(errMsg);
        }
		
        if (DbProvCommonUtil.isNullOrEmpty(confPwd)) 
		{
            ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_DATABASE_CONF_CREDS_NOT_SPECIFIED" + suffixString, m_rb.getString("DBCLONE_DATABASE_CONF_CREDS_NOT_SPECIFIED"), MESSAGE_TYPE.ERROR);
            msgList.add(errMsg);
        }
		
        // As for the wallet password, a mismatch is reported only when both values are present.
        if (!DbProvCommonUtil.isNullOrEmpty(confPwd) && !DbProvCommonUtil.isNullOrEmpty(pwd) && !pwd.equals(confPwd)) 
		{
            ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_DATABASE_CREDS_NOT_MATCHING" + suffixString, m_rb.getString("DBCLONE_DATABASE_CREDS_NOT_MATCHING"), MESSAGE_TYPE.ERROR);
            msgList.add(errMsg);
        }
    }
    
    /**
     * Validates the Oracle Home and Base location and the OS groups for the new Oracle Home
     * 
     * @param msgList
     * @throws ProvisioningValidationException
     */
    private void validateOracleHomeAndBaseLoc(List<ProvisioningFlowMessage> msgList) throws ProvisioningValidationException 
	{
        if (DbProvCommonUtil.isNullOrEmpty(m_configState.getOracleBaseLoc())) 
		{
            ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_ORACLE_HOME_OR_BASE_NOT_SPECIFIED", m_rb.getString("DBCLONE_ORACLE_HOME_OR_BASE_NOT_SPECIFIED"), MESSAGE_TYPE.ERROR);
            // Attaches the message to a specific page component, which only this message in the
            // file does.
            errMsg.setComponentId("pt1:it9");
            msgList.add(errMsg);
        }
		
        if (DbProvCommonUtil.isNullOrEmpty(m_configState.getOracleHomeLoc())) 
		{
            ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_ORACLE_HOME_NOT_SPECIFIED", m_rb.getString("DBCLONE_ORACLE_HOME_NOT_SPECIFIED"), MESSAGE_TYPE.ERROR);
            msgList.add(errMsg);
        }
        // Either one group name is used for every role, or the six role groups must each be given;
        // each missing one adds its own message.
        if (m_configState.isUseSameGrp())
		{
        	if (DbProvCommonUtil.isNullOrEmpty(m_configState.getOracleGroupName())) 
    		{
                ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_GROUP_NOT_SPECIFIED", m_rb.getString("DBCLONE_GROUP_NOT_SPECIFIED"), MESSAGE_TYPE.ERROR);
                msgList.add(errMsg);
            }
		}
		else
		{
			if (DbProvCommonUtil.isNullOrEmpty(m_configState.getOracleGroupOinstall())) 
			{
			    ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_OISNTALL_GROUP_NOT_SPECIFIED", m_rb.getString("DBCLONE_OISNTALL_GROUP_NOT_SPECIFIED"), MESSAGE_TYPE.ERROR);
			    msgList.add(errMsg);
			}
			if (DbProvCommonUtil.isNullOrEmpty(m_configState.getOracleGroupOsbackupdba())) 
			{
			    ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_BACKUP_GROUP_NOT_SPECIFIED", m_rb.getString("DBCLONE_BACKUP_GROUP_NOT_SPECIFIED"), MESSAGE_TYPE.ERROR);
			    msgList.add(errMsg);
			}
			if (DbProvCommonUtil.isNullOrEmpty(m_configState.getOracleGroupOsdgdba())) 
			{
			    ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_DGDBA_GROUP_NOT_SPECIFIED", m_rb.getString("DBCLONE_DGDBA_GROUP_NOT_SPECIFIED"), MESSAGE_TYPE.ERROR);
			    msgList.add(errMsg);
			}
			if (DbProvCommonUtil.isNullOrEmpty(m_configState.getOracleGroupOskmdba())) 
			{
			    ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_KMDBA_GROUP_NOT_SPECIFIED", m_rb.getString("DBCLONE_KMDBA_GROUP_NOT_SPECIFIED"), MESSAGE_TYPE.ERROR);
			    msgList.add(errMsg);
			}
			if (DbProvCommonUtil.isNullOrEmpty(m_configState.getOracleGroupOsoper())) 
			{
			    ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_OSOPER_GROUP_NOT_SPECIFIED", m_rb.getString("DBCLONE_OSOPER_GROUP_NOT_SPECIFIED"), MESSAGE_TYPE.ERROR);
			    msgList.add(errMsg);
			}
			if (DbProvCommonUtil.isNullOrEmpty(m_configState.getOracleGroupOsdba())) 
			{
			    ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_DBA_GROUP_NOT_SPECIFIED", m_rb.getString("DBCLONE_DBA_GROUP_NOT_SPECIFIED"), MESSAGE_TYPE.ERROR);
			    msgList.add(errMsg);
			}
		}
        
    }
    

 	/**
	  * Checks if the File 'child' is a subdirectory of File 'base'
	  *
	  *@return true if the File 'child' is a subdirectory of the File 'base'
	  *@throws IOException 
	  */
 	 public boolean isSubDirectory(File base, File child)  throws IOException 
	 {
 		// Walks up from child through getParentFile until the root, and child itself is compared
 		// too, so base equal to child returns true. File.equals compares abstract paths without
 		// resolving "..", links or relative parts, so "/a/../a/b" is not found under "/a".
 		for(File parentFile = child; parentFile != null; 
		parentFile = parentFile.getParentFile())
 		{
 			if(base.equals(parentFile)) 
 			{
 				return true;
 			}
 			
 		}
 		return false;
 	}
 	
     /**
      *Validates root location of wallet
      * 
      * @param msgList
      */
    private void validateWalletRootLoc(List<ProvisioningFlowMessage> msgList) 
	{
		// Only presence is checked; the location is not compared with the destination home.
		if(DbCloneUtil.isNullOrEmpty(m_configState.getDestWalletRootLoc()))
		{
			ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_DEST_WALLET_ROOT_LOC_NOT_SPECIFIED",
																		 m_rb.getString("DBCLONE_DEST_WALLET_ROOT_LOC_NOT_SPECIFIED"),
																		 MESSAGE_TYPE.ERROR);
			 msgList.add(errMsg);
		}
    }
    
    /**
     * Checks the monitoring user name by rules, then asks the source database whether that user
     * has enough monitoring privileges. Problems are added to msgList and never thrown; lookup
     * failures are only logged.
     */
    private void validateMonitoringUsername(List<ProvisioningFlowMessage> msgList, String username, String password, boolean isCDB)
	{
    	// The suffix goes only on message keys; for an empty user name it is "_" on its own.
    	final String suffixString = username == null ? "" : "_" + username.toUpperCase(Locale.ENGLISH);
		if (DbCloneUtil.isNullOrEmpty(username))
		{
			ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_DATABASE_INVALID_MONITORING_USERNAME" + suffixString,
																		 m_rb.getString("DBCLONE_DATABASE_INVALID_MONITORING_USERNAME"),
																		 MESSAGE_TYPE.ERROR);
			 msgList.add(errMsg);
		}
		else
		{
			// SYS and SYSTEM are rejected in any case. These names also lack the C## prefix, so on
			// a CDB "sys" gets both this message and the CDB prefix message.
			if (username.equalsIgnoreCase("SYS") || username.equalsIgnoreCase("SYSTEM"))
			{
				ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_DATABASE_INVALID_MONITORING_USERNAME" + suffixString,
																			 m_rb.getString("DBCLONE_DATABASE_INVALID_MONITORING_USERNAME"),
																			 MESSAGE_TYPE.ERROR);
				 msgList.add(errMsg);
			}
			
			// dbsnmp is exempt from the prefix rules. For any other name, a CDB requires the C##
			// prefix and a non-CDB forbids it: "c##mon" passes on a CDB but fails on a non-CDB,
			// while "mon" fails on a CDB.
			if (!username.equalsIgnoreCase(Monitoring_Username_Dbsnmp))
			{
				//If it is a CDB check if username provided follows ORACLE's prefix standards
				if(isCDB && !checkUsernameSuffix(username))
				{
				    ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_CDB_INVALID_MONITORING_USERNAME" + suffixString,
																				 m_rb.getString("DBCLONE_CDB_INVALID_MONITORING_USERNAME"),
																				 MESSAGE_TYPE.ERROR);
					 msgList.add(errMsg);
				}
				
				if(!isCDB && checkUsernameSuffix(username))
				{
					ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_NON_CDB_INVALID_MONITORING_USERNAME" + suffixString,
																				 m_rb.getString("DBCLONE_NON_CDB_INVALID_MONITORING_USERNAME"),
																				 MESSAGE_TYPE.ERROR);
					 msgList.add(errMsg);
				}
			}
			
			try 
			{
				// Checks privileges against the source database, connecting as the given user with
				// the "normal" role.
				boolean checkMontagePrivs = TargetUtils.userHasEnoughMonitoringPrivs(m_configState.getSrcDbName(), m_configState.getSrcDbTargetName(), username, password, "normal");
				
				if(!checkMontagePrivs)
				{
					Connection connection = null;
					try
					{
						// A successful login means the user exists but lacks privileges, which is
						// reported. A failed login is only logged, because the user may not exist
						// yet or may be locked.
						connection = DBConnectionUtil.getConnection(m_configState.getSrcDbName(), m_configState.getSrcDbTargetName(), username, password, "normal");
						if(connection != null)
						{
							ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_INSUFFICIENT_MONITORING_PRIVILEGES" + suffixString,
																						 m_rb.getString("DBCLONE_INSUFFICIENT_MONITORING_PRIVILEGES"),
																						 MESSAGE_TYPE.ERROR);
							msgList.add(errMsg);
						}
					}
					catch(InvalidArgumentException | SQLException e)
					{
						//If exception occurred, then the user could be a newly created user or the user account is locked
						m_logger.info("New user");
					}
					finally
				    {
						if(connection != null)
						{
							// An SQLException from close reaches the outer catch and is logged
							// there; the privileges message already added stays in the list.
							connection.close();
						}
				    }
				}
			} 
			catch (InvalidArgumentException | SQLException e) 
			{
				// A failed privilege lookup is logged at severe level without adding a message, so
				// validation can still pass.
				m_logger.severe("Error while validating Monitoring username" + e.getMessage(), e);
			}
			catch(Exception e)
			{
				m_logger.severe("Error while validating Monitoring username" + e.getMessage(), e);
			}
		}
    }
    
    private boolean checkUsernameSuffix(String username)
	{
    	// Despite the name, tests the start of the name: true when the first three characters are
    	// "C##" in any case. "c##x" gives true, while "C#" is too short and gives false.
    	if (username.regionMatches(true, 0, "C##", 0, 3))
    	{
    		return true;
    	}
    	return false;
    }

}
