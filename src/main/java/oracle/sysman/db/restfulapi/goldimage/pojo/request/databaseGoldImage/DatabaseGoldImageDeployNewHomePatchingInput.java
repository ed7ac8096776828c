/*
 * Extends the new-home patching input with what a deploy needs: a destination host name, an Oracle
 * base location, a provisioning type, an image id and eight group name strings held in the fields
 * ending in Group. It inherits the destination home location and the isDestinationSameAsSource
 * flag, which the parent constructor sets to false. It also declares its own
 * referenceHostPrivilegeCredential field and overrides that accessor pair, so the value lives in
 * this class.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage;

public class DatabaseGoldImageDeployNewHomePatchingInput extends DatabaseGoldImageNewHomePatchingInput
{
   /**
    * Hides the private field of the same name in DatabaseGoldImageReferenceHomePatchingInput;
    * through the overrides below, calls on this class read and write only this field, and the
    * parent's copy is not touched by them.
    */
   private String referenceHostPrivilegeCredential;
   private String oracleBaseLocation;
   private String imageId;
   private String destinationHostName;
   private String provisioningType;
   private String inventoryGroup;
   private String databaseAdminGroup;
   private String asmDbaGroup;
   private String osBackupDbaGroup;
   private String databaseOperGroup;
   private String osDgDbaGroup;
   private String osKeyMgmtGroup;
   private String asmInstanceDbaGroup;

   public DatabaseGoldImageDeployNewHomePatchingInput()
   {
      // The parent constructor runs here and sets isDestinationSameAsSource to false, replacing
      // the default of true set by the grandparent's field initializer.
      super();
   }

   public void setAsmDbaGroup(String asmDbaGroup)
   {
      this.asmDbaGroup = asmDbaGroup;
   }

   public String getAsmDbaGroup()
   {
      return asmDbaGroup;
   }

   public void setOsBackupDbaGroup(String osBackupDbaGroup)
   {
      this.osBackupDbaGroup = osBackupDbaGroup;
   }

   public String getOsBackupDbaGroup()
   {
      return osBackupDbaGroup;
   }

   public void setDatabaseOperGroup(String databaseOperGroup)
   {
      this.databaseOperGroup = databaseOperGroup;
   }

   public String getDatabaseOperGroup()
   {
      return databaseOperGroup;
   }

   public void setOsDgDbaGroup(String osDgDbaGroup)
   {
      this.osDgDbaGroup = osDgDbaGroup;
   }

   public String getOsDgDbaGroup()
   {
      return osDgDbaGroup;
   }

   public void setOsKeyMgmtGroup(String osKeyMgmtGroup)
   {
      this.osKeyMgmtGroup = osKeyMgmtGroup;
   }

   public String getOsKeyMgmtGroup()
   {
      return osKeyMgmtGroup;
   }

   public void setAsmInstanceDbaGroup(String asmInstanceDbaGroup)
   {
      this.asmInstanceDbaGroup = asmInstanceDbaGroup;
   }

   public String getAsmInstanceDbaGroup()
   {
      return asmInstanceDbaGroup;
   }

   public void setOracleBaseLocation(String oracleBaseLocation)
   {
      this.oracleBaseLocation = oracleBaseLocation;
   }

   public String getOracleBaseLocation()
   {
      return oracleBaseLocation;
   }

   public void setDestinationHostName(String destinationHostName)
   {
      this.destinationHostName = destinationHostName;
   }

   public String getDestinationHostName()
   {
      return destinationHostName;
   }

   public void setProvisioningType(String provisioningType)
   {
      this.provisioningType = provisioningType;
   }

   public String getProvisioningType()
   {
      return provisioningType;
   }

   public void setInventoryGroup(String inventoryGroup)
   {
      this.inventoryGroup = inventoryGroup;
   }

   public String getInventoryGroup()
   {
      return inventoryGroup;
   }

   public void setDatabaseAdminGroup(String databaseAdminGroup)
   {
      this.databaseAdminGroup = databaseAdminGroup;
   }

   public String getDatabaseAdminGroup()
   {
      return databaseAdminGroup;
   }

   /**
    * Because this is an override, code that holds a deploy input through a parent type still
    * reaches this class's field.
    */
   @Override
   public void setReferenceHostPrivilegeCredential(String referenceHostPrivilegeCredential)
   {
      this.referenceHostPrivilegeCredential = referenceHostPrivilegeCredential;
   }
   @Override
   public String getReferenceHostPrivilegeCredential()
   {
      return referenceHostPrivilegeCredential;
   }
   public void setImageId(String imageId)
   {
      this.imageId = imageId;
   }
   public String getImageId()
   {
      return imageId;
   }

}
