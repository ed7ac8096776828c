package oracle.sysman.am.restfulapi.payload;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

/**
 * Item for one protected database. As an AmItem, it can be placed in the generic item lists used
 * by responses.
 */
public class AmProtectedDatabasePayload extends AmItem
{
   // In this class, get and set methods are made public for viewing its variables
   @JsonProperty ("name")
   private String              protectedDatabaseName;
   /**
    * These private fields are not annotated, so Jackson sees them only through the accessors. Each
    * JSON key is the accessor name with m_s dropped, for example "protectionPolicyName".
    */
   private String              m_sProtectionPolicyName;
   private String              m_sTargetType;
   private String              m_sTargetName;
   private String              m_sState;
   private String              m_sReservedSpace;
   private String              m_sVpcUserCred;
   private String              m_sGranteeName;
   private String              m_sRaUserGuid;
   /**
    * A raw List. The setter accepts only List<String>, but the getter returns the raw type, so
    * callers must cast the elements themselves.
    */
   private List                m_lVpcUser;
   /**
    * Links are kept by reference, without a copy.
    */
   private Map<String, Link>   m_mLinks;
   /**
    * Sizes, windows, times and flags below are all kept as strings exactly as given. No unit
    * conversion or parsing happens in this class.
    */
   private String               m_sDbUniqueName;
   private String              m_sDatabaseVersion;
   private String              m_sDatabaseSize;
   private String              m_sDiskRecoveryWindowGoal;
   private String              m_sDiskRecoveryWindowCurrent;
   private String              m_sDiskRecoveryWindowNeededSpace;
   private String              m_sUnprotectedDataWindowThreshold;
   private String              m_sUnprotectedDataWindowCurrent;
   private String              m_sMediaManagerRecoveryWindowGoal;
   private String              m_sMaxDiskBackupRetention;
   private String              m_sGuaranteedBackupCopy;
   private String              m_sBackupRedoFailover;
   private String              m_sLastCompleteBackup;
   private String              m_sLastCopyToTape;
   private String              m_sLastCopyToCloud;
   private String              m_sLastReplication;
   private String              m_sCopyToCloudEnabled;
   private String              m_sCopyToTapeEnabled;
   private String              m_sReplicationEnabled;
   private String              m_sFinalChangeNumber;
   private String              m_sReplicationServerList;
   private String              m_sDatabaseKey;
   private String              m_sDeleting;
   private String              m_sDbID;
   private String              m_sCreationTime;
   private String              m_sStorageLocation;
   private String              m_sTimeZone;
   private String              m_sSpaceUsage;
   private String              m_sKeepSpace;
   private String              m_sDiskReservedSpace;
   private String              m_sReplicationSetupStatus;
   private String              m_sRestoreWindow;
   private String              m_sMinimumRecoveryNeeded;
   private String              m_sNzdlActive;
   private String              m_sAllowBackupDeletion;
   private String              m_sDeduplicationFactor;
   
   /***
    * Setter method for setting the Protected Database name in AmProtectedDatabasePayload
    * 
    * @param sProtectedDatabaseName The Protected Database name needs to be set in AmProtectedDatabasePayload
    * 
    */
   public void setProtectedDatabaseName ( String sProtectedDatabaseName )
   {
      // The field carries @JsonProperty("name"). The field and this accessor pair share one
      // property, so the value appears in JSON as "name", not "protectedDatabaseName".
      this.protectedDatabaseName = sProtectedDatabaseName;
   }

   /***
    * Getter method for getting the Protected Database name attribute from AmProtectedDatabasePayload
    * 
    * @return A String having the value of Protected Database name attribute from AmProtectedDatabasePayload
    * 
    */
   public String getProtectedDatabaseName ( )
   {
      return protectedDatabaseName;
   }

   /***
    * Setter method for setting the Protection Policy Name in AmProtectedDatabasePayload
    * 
    * @param sProtectionPolicyName The Protection Policy Name needs to be set in AmProtectedDatabasePayload
    * 
    */
   public void setProtectionPolicyName ( String sProtectionPolicyName )
   {
      this.m_sProtectionPolicyName = sProtectionPolicyName;
   }

   /***
    * Getter method for getting the Protection Policy Name attribute from AmProtectedDatabasePayload
    * 
    * @return A String having the value of Protection Policy Name attribute from AmProtectedDatabasePayload
    * 
    */
   public String getProtectionPolicyName ( )
   {
      return m_sProtectionPolicyName;
   }

   /***
    * Setter method for setting the Target Type in AmProtectedDatabasePayload
    * 
    * @param sTargetType The Target Type needs to be set in AmProtectedDatabasePayload
    * 
    */
   public void setTargetType ( String sTargetType )
   {
      this.m_sTargetType = sTargetType;
   }

   /***
    * Getter method for getting the Target Type attribute from AmProtectedDatabasePayload
    * 
    * @return A String having the value of Target Type attribute from AmProtectedDatabasePayload
    * 
    */
   public String getTargetType ( )
   {
      return m_sTargetType;
   }

   /***
    * Setter method for setting the Target Name in AmProtectedDatabasePayload
    * 
    * @param sTargetName The Target Name needs to be set in AmProtectedDatabasePayload
    * 
    */
   public void setTargetName ( String sTargetName )
   {
      this.m_sTargetName = sTargetName;
   }

   /***
    * Getter method for getting the Target Name attribute from AmProtectedDatabasePayload
    * 
    * @return A String having the value of Target Name attribute from AmProtectedDatabasePayload
    * 
    */
   public String getTargetName ( )
   {
      return m_sTargetName;
   }
   
   /***
    * Setter method for setting the DbUniqueName attribute in AmProtectedDatabasePayload
    * 
    * @param sDbUniqueName The DbUniqueName needs to be set in AmProtectedDatabasePayload
    * 
    */
   public void setDbUniqueName ( String sDbUniqueName )
   {
      this.m_sDbUniqueName = sDbUniqueName;
   }

   /***
    * Getter method for getting the DbUniqueName attribute from AmProtectedDatabasePayload
    * 
    * @return A String having the value of DbUniqueName attribute from AmProtectedDatabasePayload
    * 
    */
   public String getDbUniqueName ( )
   {
      return m_sDbUniqueName;
   }
   /***
    * Setter method for setting the State attribute in AmProtectedDatabasePayload
    * 
    * @param state The State needs to be set in AmProtectedDatabasePayload
    * 
    */
   public void setState ( String state )
   {
      this.m_sState = state;
   }

   /***
    * Getter method for getting the State attribute from AmProtectedDatabasePayload
    * 
    * @return A String having the value of State attribute from AmProtectedDatabasePayload
    * 
    */
   public String getState ( )
   {
      return m_sState;
   }

   /***
    * Setter method for setting the Reserved Space in AmProtectedDatabasePayload
    * 
    * @param sReservedSpace The Reserved Space needs to be set in AmProtectedDatabasePayload
    * 
    */
   public void setReservedSpace ( String sReservedSpace )
   {
      this.m_sReservedSpace = sReservedSpace;
   }

   /***
    * Getter method for getting the Reserved Space attribute from AmProtectedDatabasePayload
    * 
    * @return A String having the value of Reserved Space attribute from AmProtectedDatabasePayload
    * 
    */
   public String getReservedSpace ( )
   {
      return m_sReservedSpace;
   }

   /***
    * Setter method for setting the Vpc User Cred in AmProtectedDatabasePayload
    * 
    * @param sVpcUserCred The Vpc User Cred needs to be set in AmProtectedDatabasePayload
    * 
    */
   public void setVpcUserCred ( String sVpcUserCred )
   {
      // The credential string is stored exactly as passed.
      this.m_sVpcUserCred = sVpcUserCred;
   }

   /***
    * Getter method for getting the Vpc User Cred attribute from AmProtectedDatabasePayload
    * 
    * @return A String having the value of Vpc User Cred attribute from AmProtectedDatabasePayload
    * 
    */
   public String getVpcUserCred ( )
   {
      return m_sVpcUserCred;
   }

   
   /**
    * Only a list of strings is accepted here, even though the field and the getter are untyped.
    */
   public void setVpcUser ( List<String> listVpcUser )
   {
      this.m_lVpcUser = listVpcUser;
   }

   /**
    * Returns the stored list itself, so changes made through it affect this payload.
    */
   public List getVpcUser ( )
   {
      return m_lVpcUser;
   }
   
   /***
    * Setter method for setting the GranteeName attribute in AmProtectedDatabasePayload
    * 
    * @param sGranteeName The GranteeName needs to be set in AmProtectedDatabasePayload
    * 
    */
   public void setGranteeName ( String sGranteeName )
   {
      this.m_sGranteeName = sGranteeName;
   }

   /***
    * Getter method for getting the GranteeName attribute from AmProtectedDatabasePayload
    * 
    * @return A String having the value of GranteeName attribute from AmProtectedDatabasePayload
    * 
    */
   public String getGranteeName ( )
   {
      return m_sGranteeName;
   }

   /***
    * Setter method for setting the RaUserGuid attribute in AmProtectedDatabasePayload
    * 
    * @param sRaUserGuid The RaUserGuid needs to be set in AmProtectedDatabasePayload
    * 
    */
   public void setRaUserGuid ( String sRaUserGuid )
   {
      this.m_sRaUserGuid = sRaUserGuid;
   }

   /***
    * Getter method for getting the RaUserGuid attribute from AmProtectedDatabasePayload
    * 
    * @return A String having the value of RaUserGuid attribute from AmProtectedDatabasePayload
    * 
    */
   public String getRaUserGuid ( )
   {
      return m_sRaUserGuid;
   }

   /***
    * Setter method for setting the Database Version in AmProtectedDatabasePayload
    * 
    * @param sDatabaseVersion The Database Version needs to be set in AmProtectedDatabasePayload
    * 
    */
   public void setDatabaseVersion ( String sDatabaseVersion )
   {
      this.m_sDatabaseVersion = sDatabaseVersion;
   }

   /***
    * Getter method for getting the Database Version attribute from AmProtectedDatabasePayload
    * 
    * @return A String having the value of Database Version attribute from AmProtectedDatabasePayload
    * 
    */
   public String getDatabaseVersion ( )
   {
      return m_sDatabaseVersion;
   }

   /***
    * Setter method for setting the Database Size in AmProtectedDatabasePayload
    * 
    * @param sDatabaseSize The Database Size needs to be set in AmProtectedDatabasePayload
    * 
    */
   public void setDatabaseSize ( String sDatabaseSize )
   {
      this.m_sDatabaseSize = sDatabaseSize;
   }

   /***
    * Getter method for getting the Database Size attribute from AmProtectedDatabasePayload
    * 
    * @return A String having the value of Database Size attribute from AmProtectedDatabasePayload
    * 
    */
   public String getDatabaseSize ( )
   {
      return m_sDatabaseSize;
   }

   /***
    * Setter method for setting the Disk Recovery Window Goal in AmProtectedDatabasePayload
    * 
    * @param sDiskRecoveryWindowGoal The Disk Recovery Window Goal needs to be set in AmProtectedDatabasePayload
    * 
    */
   public void setDiskRecoveryWindowGoal ( String sDiskRecoveryWindowGoal )
   {
      this.m_sDiskRecoveryWindowGoal = sDiskRecoveryWindowGoal;
   }

   /***
    * Getter method for getting the Disk Recovery Window Goal attribute from AmProtectedDatabasePayload
    * 
    * @return A String having the value of Disk Recovery Window Goal attribute from AmProtectedDatabasePayload
    * 
    */
   public String getDiskRecoveryWindowGoal ( )
   {
      return m_sDiskRecoveryWindowGoal;
   }

   /***
    * Setter method for setting the Disk Recovery Window Current in AmProtectedDatabasePayload
    * 
    * @param sDiskRecoveryWindowCurrent The Disk Recovery Window Current needs to be set in AmProtectedDatabasePayload
    * 
    */
   public void setDiskRecoveryWindowCurrent ( String sDiskRecoveryWindowCurrent )
   {
      this.m_sDiskRecoveryWindowCurrent = sDiskRecoveryWindowCurrent;
   }

   /***
    * Getter method for getting the Disk Recovery Window Current attribute from AmProtectedDatabasePayload
    * 
    * @return A String having the value of Disk Recovery Window Current attribute from AmProtectedDatabasePayload
    * 
    */
   public String getDiskRecoveryWindowCurrent ( )
   {
      return m_sDiskRecoveryWindowCurrent;
   }

   /***
    * Setter method for setting the Disk Recovery Window Needed Space in AmProtectedDatabasePayload
    * 
    * @param sDiskRecoveryWindowNeededSpace The Disk Recovery Window Needed Space needs to be set in AmProtectedDatabasePayload
    * 
    */
   public void setDiskRecoveryWindowNeededSpace ( String sDiskRecoveryWindowNeededSpace )
   {
      this.m_sDiskRecoveryWindowNeededSpace = sDiskRecoveryWindowNeededSpace;
   }

   /***
    * Getter method for getting the Disk Recovery Window Needed Space attribute from AmProtectedDatabasePayload
    * 
    * @return A String having the value of Disk Recovery Window Needed Space attribute from AmProtectedDatabasePayload
    * 
    */
   public String getDiskRecoveryWindowNeededSpace ( )
   {
      return m_sDiskRecoveryWindowNeededSpace;
   }

   /***
    * Setter method for setting the Links attribute in AmProtectedDatabasePayload
    * 
    * @param mLinks The Links needs to be set in AmProtectedDatabasePayload
    * 
    */
   public void setLinks ( Map<String, Link> mLinks )
   {
      // Stores the caller's map directly, so null or an empty map is kept as given.
      this.m_mLinks = mLinks;
   }

   /***
    * setter method for setting the Unprotected Data Window Threshold in AmProtectedDatabasePayload
    * 
    * @param sUnprotectedDataWindowThreshold The Unprotected Data Window Threshold needs to be set in AmProtectedDatabasePayload
    * 
    */
   public void setUnprotectedDataWindowThreshold ( String sUnprotectedDataWindowThreshold )
   {
      this.m_sUnprotectedDataWindowThreshold = sUnprotectedDataWindowThreshold;
   }

   /***
    * Getter method for getting the Unprotected Data Window Threshold attribute from AmProtectedDatabasePayload
    * 
    * @return A String having the value of Unprotected Data Window Threshold attribute from AmProtectedDatabasePayload
    * 
    */
   public String getUnprotectedDataWindowThreshold ( )
   {
      return m_sUnprotectedDataWindowThreshold;
   }

   /***
    * setter method for setting the Unprotected Data Window Current in AmProtectedDatabasePayload
    * 
    * @param sUnprotectedDataWindowCurrent The Unprotected Data Window Current needs to be set in AmProtectedDatabasePayload
    * 
    */
   public void setUnprotectedDataWindowCurrent ( String sUnprotectedDataWindowCurrent )
   {
      this.m_sUnprotectedDataWindowCurrent = sUnprotectedDataWindowCurrent;
   }

   /***
    * Getter method for getting the Unprotected Data Window Current attribute from AmProtectedDatabasePayload
    * 
    * @return A String having the value of Unprotected Data Window Current attribute from AmProtectedDatabasePayload
    * 
    */
   public String getUnprotectedDataWindowCurrent ( )
   {
      return m_sUnprotectedDataWindowCurrent;
   }

   /***
    * Setter method for setting the Media Manager Recovery Window Goal in AmProtectedDatabasePayload
    * 
    * @param sMediaManagerRecoveryWindowGoal The Media Manager Recovery Window Goal needs to be set in AmProtectedDatabasePayload
    * 
    */
   public void setMediaManagerRecoveryWindowGoal ( String sMediaManagerRecoveryWindowGoal )
   {
      this.m_sMediaManagerRecoveryWindowGoal = sMediaManagerRecoveryWindowGoal;
   }

   /***
    * Getter method for getting the Media Manager Recovery Window Goal attribute from AmProtectedDatabasePayload
    * 
    * @return A String having the value of Media Manager Recovery Window Goal attribute from AmProtectedDatabasePayload
    * 
    */
   public String getMediaManagerRecoveryWindowGoal ( )
   {
      return m_sMediaManagerRecoveryWindowGoal;
   }

   /***
    * Setter method for setting the Maximum Disk Backup Retention in AmProtectedDatabasePayload
    * 
    * @param sMaxDiskBackupRetention The Maximum Disk Backup Retention needs to be set in AmProtectedDatabasePayload
    * 
    */
   public void setMaxDiskBackupRetention ( String sMaxDiskBackupRetention )
   {
      this.m_sMaxDiskBackupRetention = sMaxDiskBackupRetention;
   }

   /***
    * Getter method for getting the Maximum Disk Backup Retention attribute from AmProtectedDatabasePayload
    * 
    * @return A String having the value of Maximum Disk Backup Retention attribute from AmProtectedDatabasePayload
    * 
    */
   public String getMaxDiskBackupRetention ( )
   {
      return m_sMaxDiskBackupRetention;
   }

   /***
    * Setter method for setting the Guaranteed Backup Copy in AmProtectedDatabasePayload
    * 
    * @param sGuaranteedBackupCopy The Guaranteed Backup Copy needs to be set in AmProtectedDatabasePayload
    * 
    */
   public void setGuaranteedBackupCopy ( String sGuaranteedBackupCopy )
   {
      this.m_sGuaranteedBackupCopy = sGuaranteedBackupCopy;
   }

   /***
    * Getter method for getting the Guaranteed Backup Copy attribute from AmProtectedDatabasePayload
    * 
    * @return A String having the value of Guaranteed Backup Copy attribute from AmProtectedDatabasePayload
    * 
    */
   public String getGuaranteedBackupCopy ( )
   {
      return m_sGuaranteedBackupCopy;
   }

   /***
    * Setter method for setting the Backup Redo Failover Enabled in AmProtectedDatabasePayload
    * 
    * @param sBackupRedoFailover The Backup Redo Failover Enabled needs to be set in AmProtectedDatabasePayload
    * 
    */
   public void setBackupRedoFailover ( String sBackupRedoFailover )
   {
      this.m_sBackupRedoFailover = sBackupRedoFailover;
   }

   /***
    * Getter method for getting the Backup Redo Failover Enabled attribute from AmProtectedDatabasePayload
    * 
    * @return A String having the value of Backup Redo Failover Enabled attribute from AmProtectedDatabasePayload
    * 
    */
   public String getBackupRedoFailover ( )
   {
      return m_sBackupRedoFailover;
   }

   /***
    * Setter method for setting the Last Complete Backup in AmProtectedDatabasePayload
    * 
    * @param sLastCompleteBackup The Last Complete Backup needs to be set in AmProtectedDatabasePayload
    * 
    */
   public void setLastCompleteBackup ( String sLastCompleteBackup )
   {
      this.m_sLastCompleteBackup = sLastCompleteBackup;
   }

   /***
    * Getter method for getting the Last Complete Backup attribute from AmProtectedDatabasePayload
    * 
    * @return A String having the value of Last Complete Backup attribute from AmProtectedDatabasePayload
    * 
    */
   public String getLastCompleteBackup ( )
   {
      return m_sLastCompleteBackup;
   }

   /***
    * Setter method for setting the Last Copy To Cloud in AmProtectedDatabasePayload
    * 
    * @param sLastCopyToCloud The Last Copy To Cloud needs to be set in AmProtectedDatabasePayload
    * 
    */
   public void setLastCopyToCloud ( String sLastCopyToCloud )
   {
      this.m_sLastCopyToCloud = sLastCopyToCloud;
   }

   /***
    * Getter method for getting the Last Copy To Cloud attribute from AmProtectedDatabasePayload
    * 
    * @return A String having the value of Last Copy To Cloud attribute from AmProtectedDatabasePayload
    * 
    */
   public String getLastCopyToCloud ( )
   {
      return m_sLastCopyToCloud;
   }

   /***
    * Setter method for setting the Last Copy To Tape in AmProtectedDatabasePayload
    * 
    * @param sLastCopyToTape The Last Copy To Tape needs to be set in AmProtectedDatabasePayload
    * 
    */
   public void setLastCopyToTape ( String sLastCopyToTape )
   {
      this.m_sLastCopyToTape = sLastCopyToTape;
   }

   /***
    * Getter method for getting the Last Copy To Tape attribute from AmProtectedDatabasePayload
    * 
    * @return A String having the value of Last Copy To Tape attribute from AmProtectedDatabasePayload
    * 
    */
   public String getLastCopyToTape ( )
   {
      return m_sLastCopyToTape;
   }

   /***
    * Setter method for setting the Last Replication in AmProtectedDatabasePayload
    * 
    * @param sLastReplication The Last Replication needs to be set in AmProtectedDatabasePayload
    * 
    */
   public void setLastReplication ( String sLastReplication )
   {
      this.m_sLastReplication = sLastReplication;
   }

   /***
    * Getter method for getting the Last Replication attribute from AmProtectedDatabasePayload
    * 
    * @return A String having the value of Last Replication attribute from AmProtectedDatabasePayload
    * 
    */
   public String getLastReplication ( )
   {
      return m_sLastReplication;
   }

   /***
    * Setter method for setting the Copy To Cloud Enabled in AmProtectedDatabasePayload
    * 
    * @param sCopyToCloudEnabled The Copy To Cloud Enabled needs to be set in AmProtectedDatabasePayload
    * 
    */
   public void setCopyToCloudEnabled ( String sCopyToCloudEnabled )
   {
      this.m_sCopyToCloudEnabled = sCopyToCloudEnabled;
   }

   /***
    * Getter method for getting the Copy To Cloud Enabled attribute from AmProtectedDatabasePayload
    * 
    * @return A String having the value of Copy To Cloud Enabled attribute from AmProtectedDatabasePayload
    * 
    */
   public String getCopyToCloudEnabled ( )
   {
      return m_sCopyToCloudEnabled;
   }

   /***
    * Setter method for setting the Copy To Tape Enabled in AmProtectedDatabasePayload
    * 
    * @param sCopyToTapeEnabled The Copy To Tape Enabled needs to be set in AmProtectedDatabasePayload
    * 
    */
   public void setCopyToTapeEnabled ( String sCopyToTapeEnabled )
   {
      this.m_sCopyToTapeEnabled = sCopyToTapeEnabled;
   }

   /***
    * Getter method for getting the Copy To Tape Enabled attribute from AmProtectedDatabasePayload
    * 
    * @return A String having the value of Copy To Tape Enabled attribute from AmProtectedDatabasePayload
    * 
    */
   public String getCopyToTapeEnabled ( )
   {
      return m_sCopyToTapeEnabled;
   }

   /***
    * Setter method for setting the Replication Enabled in AmProtectedDatabasePayload
    * 
    * @param sReplicationEnabled The Replication Enabled needs to be set in AmProtectedDatabasePayload
    * 
    */
   public void setReplicationEnabled ( String sReplicationEnabled )
   {
      this.m_sReplicationEnabled = sReplicationEnabled;
   }

   /***
    * Getter method for getting the Replication Enabled attribute from AmProtectedDatabasePayload
    * 
    * @return A String having the value of Replication Enabled attribute from AmProtectedDatabasePayload
    * 
    */
   public String getReplicationEnabled ( )
   {
      return m_sReplicationEnabled;
   }

   /***
    * Setter method for setting the Final Change Number in AmProtectedDatabasePayload
    * 
    * @param sFinalChangeNumber The Final Change Number needs to be set in AmProtectedDatabasePayload
    * 
    */
   public void setFinalChangeNumber ( String sFinalChangeNumber )
   {
      this.m_sFinalChangeNumber = sFinalChangeNumber;
   }

   /***
    * Getter method for getting the Final Change Number attribute from AmProtectedDatabasePayload
    * 
    * @return A String having the value of Final Change Number attribute from AmProtectedDatabasePayload
    * 
    */
   public String getFinalChangeNumber ( )
   {
      return m_sFinalChangeNumber;
   }

   /***
    * Setter method for setting the Replication Server List in AmProtectedDatabasePayload
    * 
    * @param sReplicationServerList The Replication Server List needs to be set in AmProtectedDatabasePayload
    * 
    */
   public void setReplicationServerList ( String sReplicationServerList )
   {
      this.m_sReplicationServerList = sReplicationServerList;
   }

   /***
    * Getter method for getting the Replication Server List attribute from AmProtectedDatabasePayload
    * 
    * @return A String having the value of Replication Server List attribute from AmProtectedDatabasePayload
    * 
    */
   public String getReplicationServerList ( )
   {
      return m_sReplicationServerList;
   }

   /***
    * Setter method for setting the Database Key in AmProtectedDatabasePayload
    * 
    * @param sDatabaseKey The Database Key needs to be set in AmProtectedDatabasePayload
    * 
    */
   public void setDatabaseKey ( String sDatabaseKey )
   {
      this.m_sDatabaseKey = sDatabaseKey;
   }

   /***
    * Getter method for getting the Database Key attribute from AmProtectedDatabasePayload
    * 
    * @return A String having the value of Database Key attribute from AmProtectedDatabasePayload
    * 
    */
   public String getDatabaseKey ( )
   {
      return m_sDatabaseKey;
   }

   /***
    * Setter method for setting the Deleting in AmProtectedDatabasePayload
    * 
    * @param sDeleting The Deleting needs to be set in AmProtectedDatabasePayload
    * 
    */
   public void setDeleting ( String sDeleting )
   {
      this.m_sDeleting = sDeleting;
   }

   /***
    * Getter method for getting the Deleting attribute from AmProtectedDatabasePayload
    * 
    * @return A String having the value of Deleting attribute from AmProtectedDatabasePayload
    * 
    */
   public String getDeleting ( )
   {
      return m_sDeleting;
   }

   /***
    * Setting method for setting the DbID in AmProtectedDatabasePayload
    * 
    * @param sDbID The DbID needs to be set in AmProtectedDatabasePayload
    * 
    */
   public void setDbID ( String sDbID )
   {
      this.m_sDbID = sDbID;
   }

   /***
    * Getter method for getting the DbID attribute from AmProtectedDatabasePayload
    * 
    * @return A String having the value of DbID attribute from AmProtectedDatabasePayload
    * 
    */
   public String getDbID ( )
   {
      return m_sDbID;
   }

   /***
    * Setter method for setting the Creation Time in AmProtectedDatabasePayload
    * 
    * @param sCreationTime The Creation Time needs to be set in AmProtectedDatabasePayload
    * 
    */
   public void setCreationTime ( String sCreationTime )
   {
      this.m_sCreationTime = sCreationTime;
   }

   /***
    * Getter method for getting the Creation Time attribute from AmProtectedDatabasePayload
    * 
    * @return A String having the value of Creation Time attribute from AmProtectedDatabasePayload
    * 
    */
   public String getCreationTime ( )
   {
      return m_sCreationTime;
   }

   /***
    * Setter method for setting the Storage Location in AmProtectedDatabasePayload
    * 
    * @param sStorageLocation The Storage Location needs to be set in AmProtectedDatabasePayload
    * 
    */
   public void setStorageLocation ( String sStorageLocation )
   {
      this.m_sStorageLocation = sStorageLocation;
   }

   /***
    * Getter method for getting the Storage Location attribute from AmProtectedDatabasePayload
    * 
    * @return A String having the value of Storage Location attribute from AmProtectedDatabasePayload
    * 
    */
   public String getStorageLocation ( )
   {
      return m_sStorageLocation;
   }

   /***
    * Setter method for setting the Time Zone in AmProtectedDatabasePayload
    * 
    * @param sTimeZone The Time Zone needs to be set in AmProtectedDatabasePayload
    * 
    */
   public void setTimeZone ( String sTimeZone )
   {
      this.m_sTimeZone = sTimeZone;
   }

   /***
    * Getter method for getting the Time Zone attribute from AmProtectedDatabasePayload
    * 
    * @return A String having the value of Time Zone attribute from AmProtectedDatabasePayload
    * 
    */
   public String getTimeZone ( )
   {
      return m_sTimeZone;
   }

   /***
    * Setter method for setting the Space Usage in AmProtectedDatabasePayload
    * 
    * @param sSpaceUsage The Space Usage needs to be set in AmProtectedDatabasePayload
    * 
    */
   public void setSpaceUsage ( String sSpaceUsage )
   {
      this.m_sSpaceUsage = sSpaceUsage;
   }

   /***
    * Getter method for getting the Space Usage attribute from AmProtectedDatabasePayload
    * 
    * @return A String having the value of Space Usage attribute from AmProtectedDatabasePayload
    * 
    */
   public String getSpaceUsage ( )
   {
      return m_sSpaceUsage;
   }

   /***
    * Setter method for setting the Keep Space in AmProtectedDatabasePayload
    * 
    * @param sKeepSpace The Keep Space needs to be set in AmProtectedDatabasePayload
    * 
    */
   public void setKeepSpace ( String sKeepSpace )
   {
      this.m_sKeepSpace = sKeepSpace;
   }

   /***
    * Getter method for getting the Keep Space attribute from AmProtectedDatabasePayload
    * 
    * @return A String having the value of Keep Space attribute from AmProtectedDatabasePayload
    * 
    */
   public String getKeepSpace ( )
   {
      return m_sKeepSpace;
   }

   /***
    * Setter method for setting the Disk Reserved Space in AmProtectedDatabasePayload
    * 
    * @param sDiskReservedSpace The Disk Reserved Space needs to be set in AmProtectedDatabasePayload
    * 
    */
   public void setDiskReservedSpace ( String sDiskReservedSpace )
   {
      this.m_sDiskReservedSpace = sDiskReservedSpace;
   }

   /***
    * Getter method for getting the Disk Reserved Space attribute from AmProtectedDatabasePayload
    * 
    * @return A String having the value of Disk Reserved Space attribute from AmProtectedDatabasePayload
    * 
    */
   public String getDiskReservedSpace ( )
   {
      return m_sDiskReservedSpace;
   }

   /***
    * Setter method for setting the Replication Setup Status in AmProtectedDatabasePayload
    * 
    * @param sReplicationSetupStatus The Replication Setup Status needs to be set in AmProtectedDatabasePayload
    * 
    */
   public void setReplicationSetupStatus ( String sReplicationSetupStatus )
   {
      this.m_sReplicationSetupStatus = sReplicationSetupStatus;
   }

   /***
    * Getter method for getting the Replication Setup Status attribute from AmProtectedDatabasePayload
    * 
    * @return A String having the value of Replication Setup Status attribute from AmProtectedDatabasePayload
    * 
    */
   public String getReplicationSetupStatus ( )
   {
      return m_sReplicationSetupStatus;
   }

   /***
    * Setter method for setting the Restore Window in AmProtectedDatabasePayload
    * 
    * @param sRestoreWindow The Restore Window needs to be set in AmProtectedDatabasePayload
    * 
    */
   public void setRestoreWindow ( String sRestoreWindow )
   {
      this.m_sRestoreWindow = sRestoreWindow;
   }

   /***
    * Getter method for getting the Restore Window attribute from AmProtectedDatabasePayload
    * 
    * @return A String having the value of Restore Window attribute from AmProtectedDatabasePayload
    * 
    */
   public String getRestoreWindow ( )
   {
      return m_sRestoreWindow;
   }

   /***
    * Setter method for setting the Minimum Recovery Needed in AmProtectedDatabasePayload
    * 
    * @param sMinimumRecoveryNeeded The Minimum Recovery Needed needs to be set in AmProtectedDatabasePayload
    * 
    */
   public void setMinimumRecoveryNeeded ( String sMinimumRecoveryNeeded )
   {
      this.m_sMinimumRecoveryNeeded = sMinimumRecoveryNeeded;
   }

   /***
    * Getter method for getting the Minimum Recovery Needed attribute from AmProtectedDatabasePayload
    * 
    * @return A String having the value of Minimum Recovery Needed attribute from AmProtectedDatabasePayload
    * 
    */
   public String getMinimumRecoveryNeeded ( )
   {
      return m_sMinimumRecoveryNeeded;
   }

   /***
    * Setter method for setting the Nzdl Active in AmProtectedDatabasePayload
    * 
    * @param sNzdlActive The Nzdl Active needs to be set in AmProtectedDatabasePayload
    * 
    */
   public void setNzdlActive ( String sNzdlActive )
   {
      this.m_sNzdlActive = sNzdlActive;
   }

   /***
    * Getter method for getting the Nzdl Active attribute from AmProtectedDatabasePayload
    * 
    * @return A String having the value of Nzdl Active attribute from AmProtectedDatabasePayload
    * 
    */
   public String getNzdlActive ( )
   {
      return m_sNzdlActive;
   }

   /***
    * Setter method for setting the Allow Backup Deletion in AmProtectedDatabasePayload
    * 
    * @param sAllowBackupDeletion The Allow Backup Deletion needs to be set in AmProtectedDatabasePayload
    * 
    */
   public void setAllowBackupDeletion ( String sAllowBackupDeletion )
   {
      this.m_sAllowBackupDeletion = sAllowBackupDeletion;
   }

   /***
    * Getter method for getting the Allow Backup Deletion attribute from AmProtectedDatabasePayload
    * 
    * @return A String having the value of Allow Backup Deletion attribute from AmProtectedDatabasePayload
    * 
    */
   public String getAllowBackupDeletion ( )
   {
      return m_sAllowBackupDeletion;
   }

   /***
    * Setter method for setting the Deduplication Factor in AmProtectedDatabasePayload
    * 
    * @param sDeduplicationFactor The Deduplication Factor needs to be set in AmProtectedDatabasePayload
    * 
    */
   public void setDeduplicationFactor ( String sDeduplicationFactor )
   {
      this.m_sDeduplicationFactor = sDeduplicationFactor;
   }

   /***
    * Getter method for getting the Deduplication Factor attribute from AmProtectedDatabasePayload
    * 
    * @return A String having the value of Deduplication Factor attribute from AmProtectedDatabasePayload
    * 
    */
   public String getDeduplicationFactor ( )
   {
      return m_sDeduplicationFactor;
   }

   /***
    * Getter method for getting the Links attribute from AmProtectedDatabasePayload
    * 
    * @return A Map having the value of Links attribute from AmProtectedDatabasePayload
    * 
    */
   public Map<String, Link> getLinks ( )
   {
      return m_mLinks;
   }
}
