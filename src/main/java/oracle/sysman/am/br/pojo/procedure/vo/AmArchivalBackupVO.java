/*
 * Carries the inputs of an archival backup request on top of the shared operation fields. These
 * are the database unique name, the attribute set, restore bounds by time, restore point or SCN,
 * retention, a source tag, compression and encryption choices, output format and prefix, a restore
 * tag, comments, the requesting user and an error message. Every value is kept as an unparsed
 * string, so formats and ranges are not checked here. Only isOperationTypeCreate interprets a
 * field, by matching the operation type.
 */
package oracle.sysman.am.br.pojo.procedure.vo;

public class AmArchivalBackupVO extends AMOperationVO {

    /**
     * Kept apart from the raAdminGuid inherited from AMOperationVO, so setting one does not change
     * the other.
     */
    private String raUserGuid;
    private String dbUniqueName;
    private String attributeSetName;
    /**
     * The three restore bounds here are independent fields, and nothing in this class checks how
     * many of them are set.
     */
    private String restoreUntilTime;
    private String restorePoint;
    private String restoreUntilSCN;
    private String keepFor;
    private String fromTag;
    private String compressionAlgorithm;
    private String encryptionAlgorithm;
    private String format;
    private String autobackupPrefix;
    private String restoreTag;
    private String comments;
    /**
     * Free text that only isOperationTypeCreate tests.
     */
    private String operationType;
    private String emUser;
    /**
     * A plain settable field like the rest, and nothing in this class fills it.
     */
    private String errorMessage;

    /**
     * All fields start null, including the inherited ones.
     */
    public AmArchivalBackupVO() {
        super();
    }

    public void setRaUserGuid(String raUserGuid) {
        this.raUserGuid = raUserGuid;
    }

    public String getRaUserGuid() {
        return raUserGuid;
    }

    public void setDbUniqueName(String dbUniqueName) {
        this.dbUniqueName = dbUniqueName;
    }

    public String getDbUniqueName() {
        return dbUniqueName;
    }

    public void setAttributeSetName(String attributeSetName) {
        this.attributeSetName = attributeSetName;
    }

    public String getAttributeSetName() {
        return attributeSetName;
    }

    public void setRestoreUntilTime(String restoreUntilTime) {
        this.restoreUntilTime = restoreUntilTime;
    }

    public String getRestoreUntilTime() {
        return restoreUntilTime;
    }

    public void setRestorePoint(String restorePoint) {
        this.restorePoint = restorePoint;
    }

    public String getRestorePoint() {
        return restorePoint;
    }

    public void setRestoreUntilSCN(String restoreUntilSCN) {
        this.restoreUntilSCN = restoreUntilSCN;
    }

    public String getRestoreUntilSCN() {
        return restoreUntilSCN;
    }

    public void setKeepFor(String keepFor) {
        this.keepFor = keepFor;
    }

    public String getKeepFor() {
        return keepFor;
    }

    public void setFromTag(String fromTag) {
        this.fromTag = fromTag;
    }

    public String getFromTag() {
        return fromTag;
    }

    public void setCompressionAlgorithm(String compressionAlgorithm) {
        this.compressionAlgorithm = compressionAlgorithm;
    }

    public String getCompressionAlgorithm() {
        return compressionAlgorithm;
    }

    public void setEncryptionAlgorithm(String encryptionAlgorithm) {
        this.encryptionAlgorithm = encryptionAlgorithm;
    }

    public String getEncryptionAlgorithm() {
        return encryptionAlgorithm;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getFormat() {
        return format;
    }

    public void setAutobackupPrefix(String autobackupPrefix) {
        this.autobackupPrefix = autobackupPrefix;
    }

    public String getAutobackupPrefix() {
        return autobackupPrefix;
    }

    public void setRestoreTag(String restoreTag) {
        this.restoreTag = restoreTag;
    }

    public String getRestoreTag() {
        return restoreTag;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getComments() {
        return comments;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public String getOperationType() {
        return operationType;
    }
    
    /**
     * Matches the exact literal and is case-sensitive. Calling equals on the literal makes a null
     * operation type give false instead of throwing. For example, createArchivalBackup gives true,
     * while CreateArchivalBackup or null give false.
     */
    public boolean isOperationTypeCreate() {
        return "createArchivalBackup".equals(this.operationType);
    }

    public void setEmUser(String emUser) {
        this.emUser = emUser;
    }

    public String getEmUser() {
        return emUser;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
