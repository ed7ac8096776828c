/*
 * Holds one datasource record and its backups, built either through bean setters or from a JSON
 * object text read with Jettison. The JSON constructor copies each known key into a field, and
 * turns the associatedBackup object and each backupsList element into a BackupCB by handing that
 * element's JSON text to BackupInfo's parser. BackupCB is an inner class that adds per-row UI
 * state (selected, refreshable, inline style) to a BackupInfo, so every BackupCB needs an
 * enclosing Datasource instance. Apart from the JSON constructor, getNoOfBackups and toString, the
 * members are plain field accessors.
 */
package oracle.sysman.db.cloudhomepage.model;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

public class Datasource {
    private String name;
    private String id;
    /**
     * Null and empty mean different things here: null when backupsList was absent or JSON null,
     * empty when it was an empty array.
     */
    private List<BackupCB> backups;
    private String refreshPolicy;
    private String nextRefresh;
    private String sourceDBVersion;
    private String description;
    private String sourceType;
    private String sourceDBName;
    private String sourceDBType;
    private String owner;
    private String testMasterDBName;
    private String testMasterDBType;
    private String refreshTMFrequency;
    private String refreshBackupFrequency;
    private String testMasterVersion;
    private String testMasterGuid;
    private String imageId;
    /**
     * Left at 0 when the key is absent, so a stored 0 and a missing value look the same to
     * readers.
     */
    private int maxBackups;
    /**
     * Read together with backupLifeUnit; the number carries no unit by itself.
     */
    private int backupLife;
    private String backupLifeUnit;
    private String containerName;
    private String encryptionAlgo;
    private String createInstanceGuid;
    private String maskingDefinition;
    private String status;
    private String associatedDBCSTargetName;
    /**
     * Kept apart from backups; the associated backup is never added to the backups list.
     */
    private BackupCB associatedBackup;
    
    /**
     * Leaves every reference field null and both ints at 0, so getNoOfBackups gives "0" until
     * setBackups is called.
     */
    public Datasource() {
        super();
    }
    
    /**
     * Builds the model from a JSON object text; any key that is absent leaves its field at the
     * Java default (null, or 0 for the int fields). A malformed
     * string or a value of the wrong type throws.
     */
    public Datasource(String jsonString) throws Exception{
        super();
        JSONObject jo = new JSONObject(jsonString);
        
        // has is true for a key whose value is JSON null, so only the two object-valued keys below
        // add an isNull check.
        if (jo.has("name")) {
            // Only name, id and refreshPolicy go through their setters; the other keys assign
            // fields directly, so logic added to another setter would not run here.
            this.setName(jo.getString("name"));
        }
        if (jo.has("id")) {
            this.setId(jo.getString("id"));
        }
        if (jo.has("refreshPolicy")) {
            this.setRefreshPolicy(jo.getString("refreshPolicy"));
        }
        if (jo.has("nextRefresh")) {
            this.nextRefresh = jo.getString("nextRefresh");
        }
        if (jo.has("sourceDBVersion")) {
            this.sourceDBVersion = jo.getString("sourceDBVersion");
        }
        if (jo.has("description")) {
            this.description = jo.getString("description");
        }
        if (jo.has("sourceType")) {
            this.sourceType = jo.getString("sourceType");
        }
        if (jo.has("sourceDBName")) {
            this.sourceDBName = jo.getString("sourceDBName");
        }
        if (jo.has("sourceDBType")) {
            this.sourceDBType = jo.getString("sourceDBType");
        }
        if (jo.has("owner")) {
            this.owner = jo.getString("owner");
        }
        if (jo.has("testMasterDBName")) {
            this.testMasterDBName = jo.getString("testMasterDBName");
        }
        if (jo.has("testMasterDBType")) {
            this.testMasterDBType = jo.getString("testMasterDBType");
        }
        if (jo.has("refreshTMFrequency")) {
            this.refreshTMFrequency = jo.getString("refreshTMFrequency");
        }
        if (jo.has("refreshBackupFrequency")) {
            this.refreshBackupFrequency = jo.getString("refreshBackupFrequency");
        }
        if (jo.has("testMasterVersion")) {
            this.testMasterVersion = jo.getString("testMasterVersion");
        }
        if (jo.has("testMasterGuid")) {
            this.testMasterGuid = jo.getString("testMasterGuid");
        }
        if (jo.has("imageId")) {
            this.imageId = jo.getString("imageId");
        }
        // getInt fails on a value that cannot be read as a number, so a bad maxBackups aborts the
        // whole parse.
        if (jo.has("maxBackups")) {
            this.maxBackups = jo.getInt("maxBackups");
        }
        if (jo.has("backupLife")) {
            // Like maxBackups, a value that cannot be read as an int makes the whole constructor
            // throw.
            this.backupLife = jo.getInt("backupLife");
        }
        if (jo.has("backupLifeUnit")) {
            this.backupLifeUnit = jo.getString("backupLifeUnit");
        }
        if (jo.has("containerName")) {
            this.containerName = jo.getString("containerName");
        }
        if (jo.has("encryptionAlgo")) {
            this.encryptionAlgo = jo.getString("encryptionAlgo");
        }
        if (jo.has("createInstanceGuid")) {
            this.createInstanceGuid = jo.getString("createInstanceGuid");
        }
        if (jo.has("maskingDefinition")) {
            this.maskingDefinition = jo.getString("maskingDefinition");
        }
        if (jo.has("status")) {
            this.status = jo.getString("status");
        }
        // When the key is missing, the field stays null, so getAssociatedDBCSTargetName returns
        // null right after this constructor runs.
        if (jo.has("associatedDBCSTargetName")) {
            this.associatedDBCSTargetName = jo.getString("associatedDBCSTargetName");
        } else {
            // no target when the data names none
            this.associatedDBCSTargetName = null;
        }
        // An explicit JSON null is skipped so associatedBackup stays null instead of failing in
        // getJSONObject.
        if (jo.has("associatedBackup") && !jo.isNull("associatedBackup")) {
            // The nested object is written back to text because BackupCB only accepts a JSON
            // string, so this part is parsed twice.
            String assocBkpJsonString = jo.getJSONObject("associatedBackup").toString();
            // The new backup's enclosing instance is this Datasource, even though this constructor
            // has not finished yet.
            this.associatedBackup = new BackupCB(assocBkpJsonString);
        }
        
        // The list is created only when backupsList is present and not null; an empty array gives
        // an empty list, a missing key leaves backups null, and getNoOfBackups treats both the
        // same.
        if (jo.has("backupsList") && !jo.isNull("backupsList")) {
            this.backups = new ArrayList<BackupCB>();
            JSONArray csArr = jo.getJSONArray("backupsList");
            
            // With an empty array the loop is skipped and backups stays an empty list, so
            // getNoOfBackups gives "0".
            if (csArr != null && csArr.length() > 0) {
                // Each element must be a JSON object; a non-object element throws and aborts the
                // whole constructor.
                for (int j = 0; j < csArr.length(); j++) {
                    // Elements are read by position, so the list keeps the order of the JSON
                    // array.
                    JSONObject jo1 = csArr.getJSONObject(j);
                    // BackupCB is an inner class, so every backup holds a reference to this
                    // Datasource.
                    this.backups.add(new BackupCB(jo1.toString()));
                }
            }
        }
        
    }

    /**
     * Any BackupCB is accepted, including one whose enclosing instance is a different Datasource.
     */
    public void setAssociatedBackup(BackupCB associatedBackup) {
        this.associatedBackup = associatedBackup;
    }

    public BackupCB getAssociatedBackup() {
        return associatedBackup;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setAssociatedDBCSTargetName(String associatedDBCSTargetName) {
        this.associatedDBCSTargetName = associatedDBCSTargetName;
    }

    public String getAssociatedDBCSTargetName() {
        return associatedDBCSTargetName;
    }

    public void setSourceDBType(String sourceDBType) {
        this.sourceDBType = sourceDBType;
    }

    public String getSourceDBType() {
        return sourceDBType;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getOwner() {
        return owner;
    }

    public void setTestMasterDBName(String testMasterDBName) {
        this.testMasterDBName = testMasterDBName;
    }

    public String getTestMasterDBName() {
        return testMasterDBName;
    }

    public void setTestMasterDBType(String testMasterDBType) {
        this.testMasterDBType = testMasterDBType;
    }

    public String getTestMasterDBType() {
        return testMasterDBType;
    }

    public void setRefreshTMFrequency(String refreshTMFrequency) {
        this.refreshTMFrequency = refreshTMFrequency;
    }

    public String getRefreshTMFrequency() {
        return refreshTMFrequency;
    }

    public void setRefreshBackupFrequency(String refreshBackupFrequency) {
        this.refreshBackupFrequency = refreshBackupFrequency;
    }

    public String getRefreshBackupFrequency() {
        return refreshBackupFrequency;
    }

    public void setTestMasterVersion(String testMasterVersion) {
        this.testMasterVersion = testMasterVersion;
    }

    public String getTestMasterVersion() {
        return testMasterVersion;
    }

    public void setTestMasterGuid(String testMasterGuid) {
        this.testMasterGuid = testMasterGuid;
    }

    public String getTestMasterGuid() {
        return testMasterGuid;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImageId() {
        return imageId;
    }

    public void setMaxBackups(int maxBackups) {
        this.maxBackups = maxBackups;
    }

    public int getMaxBackups() {
        return maxBackups;
    }

    public void setBackupLife(int backupLife) {
        this.backupLife = backupLife;
    }

    public int getBackupLife() {
        return backupLife;
    }

    public void setBackupLifeUnit(String backupLifeUnit) {
        this.backupLifeUnit = backupLifeUnit;
    }

    public String getBackupLifeUnit() {
        return backupLifeUnit;
    }

    public void setContainerName(String containerName) {
        this.containerName = containerName;
    }

    public String getContainerName() {
        return containerName;
    }

    public void setEncryptionAlgo(String encryptionAlgo) {
        this.encryptionAlgo = encryptionAlgo;
    }

    public String getEncryptionAlgo() {
        return encryptionAlgo;
    }

    public void setCreateInstanceGuid(String createInstanceGuid) {
        this.createInstanceGuid = createInstanceGuid;
    }

    public String getCreateInstanceGuid() {
        return createInstanceGuid;
    }

    public void setMaskingDefinition(String maskingDefinition) {
        this.maskingDefinition = maskingDefinition;
    }

    public String getMaskingDefinition() {
        return maskingDefinition;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
    
    /**
     * The parentDB argument is stored as sourceDBName, the same field the sourceDBName JSON key
     * fills.
     */
    public void setSourceDBName(String parentDB) {
        this.sourceDBName = parentDB;
    }

    public String getSourceDBName() {
        return sourceDBName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setRefreshPolicy(String refreshPolicy) {
        this.refreshPolicy = refreshPolicy;
    }

    public String getRefreshPolicy() {
        return refreshPolicy;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    
    /**
     * Returns the count as text; null and empty lists both give "0", and three backups give "3".
     */
    public String getNoOfBackups() {
        int n = 0 ;
        // Both a null list and an empty list leave n at 0.
        if (this.backups != null && this.backups.isEmpty() == false) {
            n = this.backups.size();
        }
        // Concatenating with an empty string gives the decimal text of the count, e.g. 12 becomes
        // "12".
        return n+"";
    }

    public String getDescription() {
        return description;
    }

    /**
     * The given list is stored by reference, so later changes made through it show up in
     * getBackups and getNoOfBackups.
     */
    public void setBackups(List<BackupCB> backupList) {
        this.backups = backupList;
    }

    /**
     * Returns the stored list itself, which may be null; callers that add or remove entries change
     * this Datasource's backups.
     */
    public List<BackupCB> getBackups() {
        return backups;
    }

    public void setNextRefresh(String nextRefresh) {
        this.nextRefresh = nextRefresh;
    }

    public String getNextRefresh() {
        return nextRefresh;
    }

    /**
     * The version argument is stored as sourceDBVersion, the field filled from the sourceDBVersion
     * JSON key.
     */
    public void setSourceDBVersion(String version) {
        this.sourceDBVersion = version;
    }

    public String getSourceDBVersion() {
        return sourceDBVersion;
    }
    
    /**
     * Only the name is returned, so toString is null when the JSON had no name.
     */
    @Override
    public String toString() {
        return name;
    }
    /**
     * A backup row with UI state; refreshable starts true and selected starts false, for both
     * constructors.
     */
    public class BackupCB extends  BackupInfo{
        /**
         * Starts false because no initializer sets it; only setSelected changes it.
         */
        private boolean selected ;
        /**
         * Field initializers run after the superclass constructor returns, so refreshable is true
         * whatever the backup's JSON held.
         */
        private boolean refreshable = true;
        /**
         * Stays null until setInlineStyle is called; neither constructor sets it.
         */
        private String inlineStyle;
        
        /**
         * Being an inner class, this needs an enclosing Datasource, as in ds.new BackupCB(), and
         * yields a backup with no parsed fields.
         */
        public BackupCB() {
            super();
        }
        
        /**
         * Parsing is left entirely to BackupInfo.
         */
        public BackupCB(String jsonString) throws Exception{
            // Any exception from BackupInfo's parse reaches the caller; inside the Datasource JSON
            // constructor it aborts the whole Datasource.
            super(jsonString);
        }

        /**
         * Changes only this row's UI flag; the backup data inherited from BackupInfo is untouched.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setInlineStyle(String inlineStyle) {
            this.inlineStyle = inlineStyle;
        }

        public String getInlineStyle() {
            return inlineStyle;
        }

        /**
         * Only this row's flag changes; other rows in the same list keep their own values.
         */
        public void setRefreshable(boolean refreshable) {
            this.refreshable = refreshable;
        }

        public boolean isRefreshable() {
            return refreshable;
        }
    }
}
