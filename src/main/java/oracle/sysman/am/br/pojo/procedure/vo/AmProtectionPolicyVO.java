/*
 * Carries the settings of a protection policy request on top of the shared operation fields. These
 * are the name and description, recovery window and retention limits, storage location,
 * copy-to-media and replication choices, polling settings, compliance and compression options, and
 * the count of protected databases. Polling is split between a nested BackupPolling holder for
 * location, frequency and delete-after-copy, and separate fields for the polling policy name and
 * an existing polling location. Almost every value is kept as unparsed text, and only the
 * protected-database count is numeric. The operation type is read through isOperationTypeCreate
 * and isOperationTypeEdit, which match exact strings.
 */
package oracle.sysman.am.br.pojo.procedure.vo;

public class AmProtectionPolicyVO extends AMOperationVO
{
   private String mProtectionPolicyName;
   private String mProtectionPolicyDescription;
   private String mDiskRecoveryWindowGoal;
   private String mUnprotectedDataWindowThreshold;
   private String mMediaManagerRecoveryWindow;
   private String mMaxDiskBackupRetention;
   private String mStorageLocation;
   private String mCopyToMedia;
   private String mReplication;
   /**
    * Holds a reference to a separate BackupPolling object and is null until set. The setter keeps
    * the given instance, so changes made to it later through any other reference show up here.
    */
   private BackupPolling mBackupPolling;
   private String mGuaranteedBackupCopy;
   private String mBackupRedoFailover;
   private String mAllowBackupDeletion;
   private String mArchivedLogBackupCompression; 

   /**
    * Held as text here, whereas AmProtectedDBVO keeps its autotune flag as a boolean, so moving
    * the value between the two needs a conversion.
    */
   private String m_autotuneReservedSpace;
   private String m_recoveryWindowCompliance;
   private String m_keepCompliance;
   /**
    * A boxed Integer, so null (never set) stays distinct from zero. Unboxing it into an int while
    * it is null throws NullPointerException.
    */
   private Integer mProtectedDatbasesCount;
   
   /**
    * Kept apart from the raAdminGuid inherited from AMOperationVO.
    */
   private String mRaUserGuid;
   private String mPollingPolicyName;
   /**
    * Independent of the location inside mBackupPolling, so setting either leaves the other
    * unchanged.
    */
   private String mExistingPollingLocation;

   /**
    * The helpers below test for createProtectionPolicy and editProtectionPolicy exactly. Any other
    * text, CREATE included, makes both return false.
    */
   private String mOperationType; // CREATE/EDIT

   /**
    * Every field, including mBackupPolling and the count, starts null.
    */
   public AmProtectionPolicyVO() {
      super();
   }

   /**
    * A static nested holder, so it can be created without an outer policy object and attached with
    * setBackupPolling. Its three fields are plain strings with no checks and read null until set.
    */
   public static class BackupPolling{
      private String mLocation;
      private String mFrequency;
      private String mDeleteBackupsAfterCopy;

      public void setLocation(String location)
      {
          mLocation = location;
      }

      public String getLocation()
      {
          return mLocation;
      }

      public void setFrequency(String frequency)
      {
          mFrequency = frequency;
      }

      public String getFrequency()
      {
          return mFrequency;
      }

      public void setDeleteBackupsAfterCopy(String deleteBackupsAfterCopy)
      {
          mDeleteBackupsAfterCopy = deleteBackupsAfterCopy;
      }

      public String getDeleteBackupsAfterCopy()
      {
          return mDeleteBackupsAfterCopy;
      }
   }



   public void setProtectionPolicyName(String protectionPolicyName)
   {
      this.mProtectionPolicyName = protectionPolicyName;
   }

   public String getProtectionPolicyName()
   {
      return mProtectionPolicyName;
   }

   public void setDiskRecoveryWindowGoal(String diskRecoveryWindowGoal)
   {
      this.mDiskRecoveryWindowGoal = diskRecoveryWindowGoal;
   }

   public String getDiskRecoveryWindowGoal()
   {
      return mDiskRecoveryWindowGoal;
   }

   public void setUnprotectedDataWindowThreshold(String unprotectedDataWindowThreshold)
   {
      this.mUnprotectedDataWindowThreshold = unprotectedDataWindowThreshold;
   }

   public String getUnprotectedDataWindowThreshold()
   {
      return mUnprotectedDataWindowThreshold;
   }

   public void setMediaManagerRecoveryWindow(String mediaManagerRecoveryWindow)
   {
      this.mMediaManagerRecoveryWindow = mediaManagerRecoveryWindow;
   }

   public String getMediaManagerRecoveryWindow()
   {
      return mMediaManagerRecoveryWindow;
   }

   public void setMaxDiskBackupRetention(String maxDiskBackupRetention)
   {
      this.mMaxDiskBackupRetention = maxDiskBackupRetention;
   }

   public String getMaxDiskBackupRetention()
   {
      return mMaxDiskBackupRetention;
   }

   public void setStorageLocation(String storageLocation)
   {
      this.mStorageLocation = storageLocation;
   }

   public String getStorageLocation()
   {
      return mStorageLocation;
   }

   public void setCopyToMedia(String copyToMedia)
   {
      this.mCopyToMedia = copyToMedia;
   }

   public String getCopyToMedia()
   {
      return mCopyToMedia;
   }

   public void setReplication(String replication)
   {
      this.mReplication = replication;
   }

   public String getReplication()
   {
      return mReplication;
   }

   public void setBackupPolling(BackupPolling backupPolling)
   {
      this.mBackupPolling = backupPolling;
   }

   public BackupPolling getBackupPolling()
   {
      return mBackupPolling;
   }

   public void setGuaranteedBackupCopy(String guaranteedBackupCopy)
   {
      this.mGuaranteedBackupCopy = guaranteedBackupCopy;
   }

   public String getGuaranteedBackupCopy()
   {
      return mGuaranteedBackupCopy;
   }

   public void setBackupRedoFailover(String backupRedoFailover)
   {
      this.mBackupRedoFailover = backupRedoFailover;
   }

   public String getBackupRedoFailover()
   {
      return mBackupRedoFailover;
   }

   public void setAllowBackupDeletion(String allowBackupDeletion)
   {
      this.mAllowBackupDeletion = allowBackupDeletion;
   }

   public String getAllowBackupDeletion()
   {
      return mAllowBackupDeletion;
   }

   public void setArchivedLogBackupCompression(String archivedLogBackupCompression)
   {
      this.mArchivedLogBackupCompression = archivedLogBackupCompression;
   }

   public String getArchivedLogBackupCompression()
   {
      return mArchivedLogBackupCompression;
   }
   
   public void setAutotuneReservedSpace(String autotuneReservedSpace)
   {
      this.m_autotuneReservedSpace = autotuneReservedSpace;
   }

   public String getAutotuneReservedSpace()
   {
      return m_autotuneReservedSpace;
   }
   
   public void setRecoveryWindowCompliance(String recoveryWindowCompliance)
   {
      this.m_recoveryWindowCompliance= recoveryWindowCompliance;
   }

   public String getRecoveryWindowCompliance()
   {
      return m_recoveryWindowCompliance;
   }
   
   public void setKeepCompliance(String keepCompliance)
   {
      this.m_keepCompliance= keepCompliance;
   }

   public String getKeepCompliance()
   {
      return m_keepCompliance;
   }


   public void setProtectedDatbasesCount(Integer protectedDatbasesCount)
   {
      this.mProtectedDatbasesCount = protectedDatbasesCount;
   }

   public Integer getProtectedDatbasesCount()
   {
      return mProtectedDatbasesCount;
   }


   public void setRaUserGuid(String raUserGuid)
   {
      this.mRaUserGuid = raUserGuid;
   }

   public String getRaUserGuid()
   {
      return mRaUserGuid;
   }

   public void setPollingPolicyName(String pollingPolicyName)
   {
      this.mPollingPolicyName = pollingPolicyName;
   }

   public String getPollingPolicyName()
   {
      return mPollingPolicyName;
   }

   public void setOperationType(String operationType)
   {
      this.mOperationType = operationType;
   }

   public String getOperationType()
   {
      return mOperationType;
   }

   /**
    * A case-sensitive exact match. Because equals is called on the literal, a null type gives
    * false rather than throwing. This method and isOperationTypeEdit can never both be true, since
    * one type string cannot equal both literals.
    */
   public boolean isOperationTypeCreate() {
      return "createProtectionPolicy".equals(mOperationType);
   }

   /**
    * Returns true only for editProtectionPolicy. For example, createProtectionPolicy, EDIT or null
    * all give false.
    */
   public boolean isOperationTypeEdit() {
      return "editProtectionPolicy".equals(mOperationType);
   }

   public void setProtectionPolicyDescription(String protectionPolicyDescription)
   {
     mProtectionPolicyDescription = protectionPolicyDescription;
   }

   public String getProtectionPolicyDescription()
   {
     return mProtectionPolicyDescription;
   }


   /**
    * The parameter shares the field's name, so this. is needed to assign the field rather than the
    * parameter itself.
    */
   public void setExistingPollingLocation(String mExistingPollingLocation) {
      this.mExistingPollingLocation = mExistingPollingLocation;
   }

   public String getExistingPollingLocation() {
      return mExistingPollingLocation;
   }


}
