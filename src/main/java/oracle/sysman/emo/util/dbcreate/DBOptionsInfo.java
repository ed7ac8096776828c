package oracle.sysman.emo.util.dbcreate;

/**
 * One database option that the database creation wizard offers (Oracle JVM, Oracle Text, ...):
 * its id, the name shown, the ids of the options it depends on (comma-separated, empty for
 * none), and whether the Oracle home can install it.
 */
public class DBOptionsInfo {
    private String id;
    private String displayName;
    private String dependsOn;
    private boolean feasible;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDependsOn(String dependsOn) {
        this.dependsOn = dependsOn;
    }

    public String getDependsOn() {
        return dependsOn;
    }

    public void setFeasible(boolean feasible) {
        this.feasible = feasible;
    }

    public boolean getFeasible() {
        return feasible;
    }
}
