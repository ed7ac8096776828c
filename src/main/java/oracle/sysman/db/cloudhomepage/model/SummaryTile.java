/*
 * Holds a database summary that Jackson binds from JSON, ignoring properties it does not
 * recognise. Most members are plain fields with accessors. The derived getters flatten the nested
 * PDBInfo and Availability objects into simple values and fall back when those objects are absent:
 * PDB counts become 0 and availability minutes become -1. Uptime text is built from the separate
 * day and hour fields. Backup and patch availability both treat null or blank strings as missing.
 */
package oracle.sysman.db.cloudhomepage.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * JSON properties with no matching bean property are skipped rather than failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SummaryTile {

    private String version;
    private PDBInfo pdbInfo;
    private int upDays;
    private int upHours;
    private String lastPatch;
    private String lastBackup;
    private String dbName;
    private String dbType;
    /**
     * Exposed through setIsCDB and isIsCDB, so the bean property name is isCDB.
     */
    private boolean isCDB;
    /**
     * Defaults to 1, so a response that carries no node count reads as a single node.
     */
    private int nodeCount = 1;
    private String dbTargetName;
    private String dbTargetType;
    private String serviceUrl;
    private Availability availability;

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setDbTargetName(String dbTargetName) {
        this.dbTargetName = dbTargetName;
    }

    public String getDbTargetName() {
        return dbTargetName;
    }

    public void setDbTargetType(String dbTargetType) {
        this.dbTargetType = dbTargetType;
    }

    public String getDbTargetType() {
        return dbTargetType;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }



    public void setNodeCount(int nodeCount) {
        this.nodeCount = nodeCount;
    }

    public int getNodeCount() {
        return nodeCount;
    }

    public void setPdbInfo(PDBInfo pdbInfo) {
        this.pdbInfo = pdbInfo;
    }

    public PDBInfo getPdbInfo() {
        return pdbInfo;
    }

    public void setUpDays(int upDays) {
        this.upDays = upDays;
    }

    public int getUpDays() {
        return upDays;
    }

    public void setUpHours(int upHours) {
        this.upHours = upHours;
    }

    public int getUpHours() {
        return upHours;
    }

    /**
     * Built from the two int fields with no normalisation. For example, 3 days and 5 hours gives
     * "3 Days 5 Hours".
     */
    public String getUpTime(){
        return getUpDays() + " Days " + getUpHours() + " Hours";
    }

    public void setLastPatch(String lastPatch) {
        this.lastPatch = lastPatch;
    }

    public String getLastPatch() {
        return lastPatch;
    }

    public void setLastBackup(String lastBackup) {
        this.lastBackup = lastBackup;
    }

    public String getLastBackup() {
        return lastBackup;
    }

    /**
     * This and the up and down getters below return 0 when no PDBInfo was set, so callers always
     * get a number. The value is the stored counter, not the size of the PDB lists.
     */
    public int getTotalPDBCount() {
        if (getPdbInfo() == null)
            return 0;
        return getPdbInfo().getTotal();
    }

    public int getUpPDBCount() {
        if (getPdbInfo() == null)
            return 0;
        return getPdbInfo().getUp();
    }

    public int getDownPDBCount() {
        if (getPdbInfo() == null)
            return 0;
        return getPdbInfo().getDown();
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbType(String dbType) {
        this.dbType = dbType;
    }

    public String getDbType() {
        return dbType;
    }

    public void setIsCDB(boolean isCdb) {
        this.isCDB = isCdb;
    }

    public boolean isIsCDB() {
        return isCDB;
    }
    /**
     * -1 means no availability data is present, which keeps it apart from a real zero minutes.
     * getTargetDownTimeMins follows the same rule.
     */
    public long getTargetUpTimeMins() {
        if (getAvailability() == null)
            return-1;
        return getAvailability().getTargetUpTimeMins();
    }

    public long getTargetDownTimeMins(){
        if (getAvailability() == null)
            return -1;
        return getAvailability().getTargetDownTimeMins();
    }

    public void setAvailability(Availability availability) {
        this.availability = availability;
    }

    public Availability getAvailability() {
        return availability;
    }

    /**
     * Null, empty and whitespace-only text all count as unavailable. For example, "  " trims to ""
     * and gives false. isLastPatchAvail applies the same test to lastPatch.
     */
    public boolean isLastBackupAvail(){
        if(null==lastBackup || lastBackup.trim().equals("")){
            return false;
        }

        return true;
    }
    
    public boolean isLastPatchAvail(){
        if(null==lastPatch || lastPatch.trim().equals("")){
            return false;
        }

        return true;
    }
    /**
     * The total, up and down counters are stored separately from the up and down lists. Nothing
     * here checks that the counters agree with each other or with the list sizes.
     */
    public class PDBInfo {

        private List<PluggableDatabase> upPDBs;
        private List<PluggableDatabase> downPDBs;
        private int total;
        private int up;
        private int down;

        public void setUpPDBs(List<PluggableDatabase> upPDBs) {
            this.upPDBs = upPDBs;
        }

        public List<PluggableDatabase> getUpPDBs() {
            return upPDBs;
        }

        public void setDownPDBs(List<PluggableDatabase> downPDBs) {
            this.downPDBs = downPDBs;
        }

        public List<PluggableDatabase> getDownPDBs() {
            return downPDBs;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getTotal() {
            return total;
        }

        public void setUp(int up) {
            this.up = up;
        }

        public int getUp() {
            return up;
        }

        public void setDown(int down) {
            this.down = down;
        }

        public int getDown() {
            return down;
        }
    }
}
