/*
 * A plain mutable holder with a getter and a setter for each field and no validation, so String
 * fields stay null and boolean flags stay false until they are set.
 */
package oracle.sysman.db.provisioning.model.fpp;

/**
 * Complex data type to hold information to schedule FPP update and rollback
 * operations
 */
public class FPPUpdateInfo {
    /**
     * Held as one opaque String, as are cells and ibSwitches; the class neither parses nor checks
     * any of them.
     */
    private String dbNodes;

    private String isoRepo;

    private String cells;

    private String ibSwitches;

    private String imageName;

    /**
     * A primitive boolean, so an unset flag reads false rather than null, as do eval and
     * downgrade.
     */
    private boolean rollback;

    /**
     * Stored as given, with no format check.
     */
    private String schedule;

    private boolean eval;

    private String client;

    private boolean downgrade;

    public boolean isDowngrade() {
        return downgrade;
    }

    public void setDowngrade(boolean downgrade) {
        this.downgrade = downgrade;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getDbNodes() {
        return dbNodes;
    }

    public void setDbNodes(String dbNodes) {
        this.dbNodes = dbNodes;
    }

    public String getIsoRepo() {
        return isoRepo;
    }

    public void setIsoRepo(String isoRepo) {
        this.isoRepo = isoRepo;
    }

    public String getCells() {
        return cells;
    }

    public void setCells(String cells) {
        this.cells = cells;
    }

    public String getIbSwitches() {
        return ibSwitches;
    }

    public void setIbSwitches(String ibSwitches) {
        this.ibSwitches = ibSwitches;
    }

    public boolean isRollback() {
        return rollback;
    }

    public void setRollback(boolean rollback) {
        this.rollback = rollback;
    }

    public String getSchedule() {
        return schedule;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public boolean isEval() {
        return eval;
    }

    public void setEval(boolean eval) {
        this.eval = eval;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

}
