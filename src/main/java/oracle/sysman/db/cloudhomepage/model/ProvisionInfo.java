/*
 * Collects the inputs for one provisioning request as plain text: a service name and identifiers,
 * edition, level, shape and storage, an admin password, backup and cloud storage settings, a
 * source service with snapshot details, datasource and backup names, a public key text and three
 * dbcs-prefixed values. Each getter and setter pair only returns or stores its own field. Nothing
 * checks that values are present or consistent with each other, so the caller decides which fields
 * a given request fills. There are no JSON annotations, so any bean binder maps it by its accessor
 * names.
 */
package oracle.sysman.db.cloudhomepage.model;

public class ProvisionInfo {
    /**
     * Declared apart from the other fields but an ordinary String like them.
     * setSourceServiceTargetName fills it.
     */
    private String sourceServiceTargetName;

    /**
     * The three dbcs values are strings like the rest, so a size is kept as text and its unit and
     * number format are left to whoever sets and reads it.
     */
    public void setDbcsDbSize(String dbcsDbSize) {
        this.dbcsDbSize = dbcsDbSize;
    }

    public String getDbcsDbSize() {
        return dbcsDbSize;
    }

    public void setDbcsDbPassword(String dbcsDbPassword) {
        this.dbcsDbPassword = dbcsDbPassword;
    }

    public String getDbcsDbPassword() {
        return dbcsDbPassword;
    }

    public void setDbcsHostWorkDir(String dbcsHostWorkDir) {
        this.dbcsHostWorkDir = dbcsHostWorkDir;
    }

    public String getDbcsHostWorkDir() {
        return dbcsHostWorkDir;
    }
    /**
     * These fields start null and stay null unless set, so a getter for an unset field returns
     * null rather than an empty string.
     */
    private String serviceName;
    private String sid;
    private String serviceType;
    private String softwareVersion;
    private String level;
    private String edition;
    private String description;
    private String shape;
    private String usableStorage;
    private String adminPassword;
    private String backupDestination;
    private String cloudStorageContainer;
    private String cloudStorageUser;
    private String cloudStoragePwd;
    private String sourceServiceName;
    private String snapshotName;
    private String snapshotDescription;
    private String vmPublicKeyText;
    private String ossStorageBackupProfileUrn;
    private String datasourceName;
    private String datasourceId;
    private String backupName;

    private String dbcsDbSize;
    private String dbcsDbPassword;
    private String dbcsHostWorkDir;

    public void setDatasourceId(String datasourceId) {
        this.datasourceId = datasourceId;
    }

    public String getDatasourceId() {
        return datasourceId;
    }

    /**
     * The parameter is named targetName, and it is stored into sourceServiceTargetName.
     */
    public void setSourceServiceTargetName(String targetName) {
        this.sourceServiceTargetName = targetName;
    }

    public String getSourceServiceTargetName() {
        return sourceServiceTargetName;
    }

    public void setVmPublicKeyText(String vmPublicKeyText) {
        this.vmPublicKeyText = vmPublicKeyText;
    }

    public String getVmPublicKeyText() {
        return vmPublicKeyText;
    }

    public void setSnapshotName(String snapshotName) {
        this.snapshotName = snapshotName;
    }

    public String getSnapshotName() {
        return snapshotName;
    }

    public void setSnapshotDescription(String snapshotDescription) {
        this.snapshotDescription = snapshotDescription;
    }

    public String getSnapshotDescription() {
        return snapshotDescription;
    }

    /**
     * The parameter urn is stored as given into ossStorageBackupProfileUrn, with no format check.
     */
    public void setOssStorageBackupProfileUrn(String urn) {
        this.ossStorageBackupProfileUrn = urn;
    }

    public String getOssStorageBackupProfileUrn() {
        return ossStorageBackupProfileUrn;
    }

    public void setDatasourceName(String datasourceName) {
        this.datasourceName = datasourceName;
    }

    public String getDatasourceName() {
        return datasourceName;
    }

    public void setBackupName(String backupName) {
        this.backupName = backupName;
    }

    public String getBackupName() {
        return backupName;
    }

    /**
     * An explicit no-argument constructor, so an instance is built empty and then filled through
     * the setters.
     */
    public ProvisionInfo() {
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSid() {
        return sid;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevel() {
        return level;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public String getEdition() {
        return edition;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public String getShape() {
        return shape;
    }

    /**
     * usableStorage is text, not a number, so no arithmetic or range check happens here.
     */
    public void setUsableStorage(String usableStorage) {
        this.usableStorage = usableStorage;
    }

    public String getUsableStorage() {
        return usableStorage;
    }

    public void setAdminPassword(String adminPassword) {
        this.adminPassword = adminPassword;
    }

    public String getAdminPassword() {
        return adminPassword;
    }

    /**
     * backupDestination and the three cloudStorage fields are independent; setting one neither
     * requires nor clears the others.
     */
    public void setBackupDestination(String backupDestination) {
        this.backupDestination = backupDestination;
    }

    public String getBackupDestination() {
        return backupDestination;
    }

    public void setCloudStorageContainer(String cloudStorageContainer) {
        this.cloudStorageContainer = cloudStorageContainer;
    }

    public String getCloudStorageContainer() {
        return cloudStorageContainer;
    }

    public void setCloudStorageUser(String cloudStorageUser) {
        this.cloudStorageUser = cloudStorageUser;
    }

    public String getCloudStorageUser() {
        return cloudStorageUser;
    }

    public void setCloudStoragePwd(String cloudStoragePwd) {
        this.cloudStoragePwd = cloudStoragePwd;
    }

    public String getCloudStoragePwd() {
        return cloudStoragePwd;
    }

    public void setSourceServiceName(String sourceServiceName) {
        this.sourceServiceName = sourceServiceName;
    }

    public String getSourceServiceName() {
        return sourceServiceName;
    }
}
