package oracle.sysman.db.restfulapi.fleetmaint.types;

/**
 * The request of the fleet maintenance target information: the target's GUID, whether it is a
 * container database, and its Data Guard role.
 */
public class TargetInformationData {

    private String targetGuid;
    private String isCDB;
    private String dgRole;

    public String getTargetGuid() {
        return targetGuid;
    }

    public void setTargetGuid(String targetGuid) {
        this.targetGuid = targetGuid;
    }

    public String getIsCDB() {
        return isCDB;
    }

    public void setIsCDB(String isCDB) {
        this.isCDB = isCDB;
    }

    public String getDgRole() {
        return dgRole;
    }

    public void setDgRole(String dgRole) {
        this.dgRole = dgRole;
    }
}
