/*
 * Holds the request for deploying a new home through the Fpp patching flow. It sits at the bottom
 * of a chain running DatabaseGoldImageFppInput, DatabaseGoldImageFPPReferenceHomeInput,
 * DatabaseGoldImageFPPReferenceHomePatchingInput, DatabaseGoldImageFPPNewHomePatchingInput and
 * then this class, so one instance carries every field of those classes. It adds destination host,
 * image and version identifiers, an Oracle base location, a provisioning type and operating system
 * group names, all plain strings with no checks. Because the
 * DatabaseGoldImageFPPNewHomePatchingInput constructor runs during construction,
 * isDestinationSameAsSource starts false here.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage;

public class DatabaseGoldImageFPPDeployNewHomePatchingInput extends DatabaseGoldImageFPPNewHomePatchingInput {
    /**
     * Shadows the private field of the same name in
     * DatabaseGoldImageFPPReferenceHomePatchingInput; only the overridden accessors below touch
     * it, so on this class the parent's field stays null.
     */
    private String referenceHostPrivilegeCredential;
    private String oracleBaseLocation;
    private String imageId;
    private String destinationHostName;
    private String provisioningType;
    private String inventoryGroup;
    private String databaseAdminGroup;
    /**
     * Each group name is stored on its own with no default; null means the caller gave none, and
     * no group is inferred from another.
     */
    private String asmDbaGroup;
    private String osBackupDbaGroup;
    private String databaseOperGroup;
    private String osDgDbaGroup;
    private String osKeyMgmtGroup;
    private String versionId;
    private String asmInstanceDbaGroup;

    public void setAsmDbaGroup(String asmDbaGroup) {
        this.asmDbaGroup = asmDbaGroup;
    }

    public String getAsmDbaGroup() {
        return asmDbaGroup;
    }

    public void setOsBackupDbaGroup(String osBackupDbaGroup) {
        this.osBackupDbaGroup = osBackupDbaGroup;
    }

    public String getOsBackupDbaGroup() {
        return osBackupDbaGroup;
    }

    public void setDatabaseOperGroup(String databaseOperGroup) {
        this.databaseOperGroup = databaseOperGroup;
    }

    public String getDatabaseOperGroup() {
        return databaseOperGroup;
    }

    public void setOsDgDbaGroup(String osDgDbaGroup) {
        this.osDgDbaGroup = osDgDbaGroup;
    }

    public String getOsDgDbaGroup() {
        return osDgDbaGroup;
    }

    public void setOsKeyMgmtGroup(String osKeyMgmtGroup) {
        this.osKeyMgmtGroup = osKeyMgmtGroup;
    }

    public String getOsKeyMgmtGroup() {
        return osKeyMgmtGroup;
    }

    public void setAsmInstanceDbaGroup(String asmInstanceDbaGroup) {
        this.asmInstanceDbaGroup = asmInstanceDbaGroup;
    }

    public String getAsmInstanceDbaGroup() {
        return asmInstanceDbaGroup;
    }

    public void setOracleBaseLocation(String oracleBaseLocation) {
        this.oracleBaseLocation = oracleBaseLocation;
    }

    public String getOracleBaseLocation() {
        return oracleBaseLocation;
    }

    public void setDestinationHostName(String destinationHostName) {
        this.destinationHostName = destinationHostName;
    }

    public String getDestinationHostName() {
        return destinationHostName;
    }

    public void setProvisioningType(String provisioningType) {
        this.provisioningType = provisioningType;
    }

    public String getProvisioningType() {
        return provisioningType;
    }

    public void setInventoryGroup(String inventoryGroup) {
        this.inventoryGroup = inventoryGroup;
    }

    public String getInventoryGroup() {
        return inventoryGroup;
    }

    public void setDatabaseAdminGroup(String databaseAdminGroup) {
        this.databaseAdminGroup = databaseAdminGroup;
    }

    public String getDatabaseAdminGroup() {
        return databaseAdminGroup;
    }

    /**
     * Does not call super, so the value lands only in this class's field; parent code that reads
     * the credential through the getter still sees it because the getter is overridden as well.
     */
    @Override
    public void setReferenceHostPrivilegeCredential(String referenceHostPrivilegeCredential) {
        this.referenceHostPrivilegeCredential = referenceHostPrivilegeCredential;
    }

    @Override
    public String getReferenceHostPrivilegeCredential() {
        return referenceHostPrivilegeCredential;
    }

    /**
     * Stored unchanged; nothing here ties the image id to the version id below, so either can be
     * set without the other.
     */
    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImageId() {
        return imageId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public String getVersionId() {
        return versionId;
    }
}
