/*
 * Holds the state behind a region for adding a database to a workload capture: the chosen database
 * target, details derived from it, the capture's name, description and storage location,
 * credential references and capture job identifiers. setDbTarget is the single entry point that
 * fills or empties all target-derived fields together, so they stay consistent with one another.
 * clear wipes the entered data for reuse but leaves the region's visibility flag as it was. Most
 * other members are plain accessors with no checks, so callers may store null or empty values
 * freely.
 */
package oracle.sysman.db.dbreplay.ui.regions;

import java.util.Locale;

import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.db.dbreplay.ui.util.TargetUtil;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;

public class AddDBRegionModel {
    /** Region active flag. Region is hidden if false */
    private boolean regionActive = false;

    private oracle.jbo.domain.Number id;
    /** Target GUID */
    private String targetGuid = null;
    /** Database name */
    private String dbTargetName = null;
    /** Database type */
    private String dbTargetType = null;
    /** Database name*/
    private String dbName = null;
    /** Database version */
    private String dbVersion = null;
    /** Database host name */
    private String dbHostTargetName = null;
    /** Workload name */
    private String captureName = null;
    /** Workload Description */
    private String capDesc = null;
    /** Workload location */
    private String dbStorageLoc = null;
    /** Database credential */
    private String dbCredRefGUID = null;
    /** Database host credential */
    private String dbHostCredRefGUID = null;
    /** Database is RAC */
    private boolean rac;
    /** Database is CDB */
    private boolean cdb;

    /**
     * The three capture job fields are written only through their setters here; clear() resets
     * each of them to null along with the rest of the data.
     */
    private String captureJobId;

    private String captureJobExecId;

    private String captureJobName;

    public AddDBRegionModel() {
    }

    /**
     * Resets every data field to null, and both boolean flags to false, but deliberately skips
     * regionActive, so a region that is shown stays shown after its contents are cleared.
     */
    public void clear() {

        this.id = null;
        this.targetGuid = null;
        this.dbTargetName = null;
        this.dbTargetType = null;
        this.dbName = null;
        this.dbVersion = null;
        this.dbHostTargetName = null;
        this.captureName = null;
        this.capDesc = null;
        this.dbStorageLoc = null;
        this.dbCredRefGUID = null;
        this.dbHostCredRefGUID = null;
        this.rac = false;
        this.cdb = false;
        this.captureJobId = null;
        this.captureJobExecId = null;
        this.captureJobName = null;

    }

    public void setRegionActive(boolean regionActive) {
        this.regionActive = regionActive;
    }

    /**
     * @return Region active flag. Region is hidden if false
     */
    public boolean isRegionActive() {
        return regionActive;
    }

    /**
     * A non-null target overwrites name, type, GUID, host, database name, version and the RAC and
     * CDB flags in one pass; a null target resets exactly those same eight fields. In neither case
     * are the capture name, description, storage location, credential references, id or job fields
     * touched, so user-entered workload data survives a change or removal of the database
     * selection.
     */
    public void setDbTarget(TargetSelectorTarget target) {
        if (target != null) {
            // Set the target and relevant information
            String targetName = target.getTargetName();
            String targetType = target.getTargetType();

            this.setDbTargetName(targetName);
            this.setDbTargetType(targetType);
            this.setTargetGuid(target.getTargetGUID());
            this.setDbHostTargetName(target.getHostName());
            // The database name comes from the target's DBName property rather than its target
            // name; the lookup may yield null, which the check below passes through unchanged so
            // the model then holds a null name.
            String name = TargetUtil.getTargetPropertyValue("DBName", target.getTargetProperties());
            if (name != null) {
                // Uppercasing with a fixed Locale.US keeps the result independent of the server's
                // default locale; for example "orcl" always becomes "ORCL", even under a locale
                // whose case rules map the letter i differently.
                name = name.toUpperCase(Locale.US);
            }
            this.setDbName(name);
            // Unlike the name, the DBVersion property value is stored exactly as returned, with no
            // case change and no null check.
            String version = TargetUtil.getTargetPropertyValue("DBVersion", target.getTargetProperties());
            this.setDbVersion(version);
            // Both flags are computed by utility calls from the target name and type, not read
            // from the target's properties, so each selection re-derives them and a previous
            // target's values never linger.
            this.setRac(DbreplayUiUtil.isRacTarget(targetName, targetType));
            this.setCdb(DbreplayUiUtil.isCdbTarget(targetName, targetType));
        } else {
            // Each reset here mirrors one assignment in the branch above; a field added to that
            // branch needs a matching reset here, or an earlier target's value would outlive the
            // cleared selection.
            this.setDbTargetName(null);
            this.setDbTargetType(null);
            this.setTargetGuid(null);
            this.setDbHostTargetName(null);
            this.setDbName(null);
            this.setDbVersion(null);
            this.setRac(false);
            this.setCdb(false);
        }
    }

    public void setDbTargetName(String dbTargetName) {
        this.dbTargetName = dbTargetName;
    }

    /**
     * @return Database name
     */
    public String getDbTargetName() {
        return dbTargetName;
    }

    public void setDbTargetType(String dbTargetType) {
        this.dbTargetType = dbTargetType;
    }

    /**
     * @return Database type
     */
    public String getDbTargetType() {
        return dbTargetType;
    }

    public void setDbVersion(String dbVersion) {
        this.dbVersion = dbVersion;
    }

    /**
     * @return Database version
     */
    public String getDbVersion() {
        return dbVersion;
    }

    public void setCaptureName(String captureName) {
        this.captureName = captureName;
    }

    public String getCaptureName() {
        return captureName;
    }

    public void setCapDesc(String capDesc) {
        this.capDesc = capDesc;
    }

    /**
     * @return capDesc
     */
    public String getCapDesc() {
        return capDesc;
    }

    public void setDbStorageLoc(String dbStorageLoc) {
        this.dbStorageLoc = dbStorageLoc;
    }

    /**
     * @return dbStorageLoc
     */
    public String getDbStorageLoc() {
        return dbStorageLoc;
    }

    public void setDbHostTargetName(String dbHostTargetName) {
        this.dbHostTargetName = dbHostTargetName;
    }

    /**
     * @return Database host name
     */
    public String getDbHostTargetName() {
        return dbHostTargetName;
    }

    public void setDbCredRefGUID(String dbCredRefGUID) {
        this.dbCredRefGUID = dbCredRefGUID;
    }

    /**
     * @return Database credential
     */
    public String getDbCredRefGUID() {
        return dbCredRefGUID;
    }

    public void setDbHostCredRefGUID(String dbHostCredRefGUID) {
        this.dbHostCredRefGUID = dbHostCredRefGUID;
    }

    /**
     * @return Database host credential
     */
    public String getDbHostCredRefGUID() {
        return dbHostCredRefGUID;
    }

    public void setTargetGuid(String targetGuid) {
        this.targetGuid = targetGuid;
    }

    public void setId(oracle.jbo.domain.Number id) {
        // The id is stored as given, and clear() sets it back to null.
        this.id = id;
    }

    /**
     *@return the ID
     */
    public oracle.jbo.domain.Number getId() {
        return id;
    }

    public void setRac(boolean rac) {
        this.rac = rac;
    }

    /**
     * @return true if the target db is rac
     */
    public boolean isRac() {
        return rac;
    }

    public void setCdb(boolean cdb) {
        this.cdb = cdb;
    }

    /**
     * @return true if the target db is cdb
     */
    public boolean isCdb() {
        return cdb;
    }

    public void setCaptureJobId(String captureJobId) {
        this.captureJobId = captureJobId;
    }

    public String getCaptureJobId() {
        return captureJobId;
    }

    public void setCaptureJobExecId(String captureJobExecId) {
        this.captureJobExecId = captureJobExecId;
    }

    public String getCaptureJobExecId() {
        return captureJobExecId;
    }

    public void setCaptureJobName(String captureJobName) {
        this.captureJobName = captureJobName;
    }

    public String getCaptureJobName() {
        return captureJobName;
    }

    /**
     * @param dbName the dbName to set
     */
    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    /**
     * @return the dbName
     */
    public String getDbName() {
        return dbName;
    }

}
