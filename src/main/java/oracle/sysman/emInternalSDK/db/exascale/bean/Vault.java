/*
 * Holds usage figures for one named vault: space used and space provisioned, each kept as separate
 * EF and HC long counters, plus a list of User entries under acls. Every field has a plain getter
 * and setter with no checks, so negative or inconsistent values are stored as given.
 */
package oracle.sysman.emInternalSDK.db.exascale.bean;

import java.util.List;

public class Vault {
    String name;
    long spaceUsedEF;
    long spaceUsedHC;
    long spaceProvEF;
    long spaceProvHC;
    List<User> acls;

    public Vault(String name, long spaceUsedEF, long spaceUsedHC, long spaceProvEF, long spaceProvHC, List<User> acls) {
        this.name = name;
        this.spaceUsedEF = spaceUsedEF;
        this.spaceUsedHC = spaceUsedHC;
        this.spaceProvEF = spaceProvEF;
        this.spaceProvHC = spaceProvHC;
        this.acls = acls;
    }

    /**
     * Sets only the name and the HC figures. The EF fields stay 0 and acls stays null until their
     * setters are called, so code reading getAcls must allow for null.
     */
    public Vault(String name, long spaceUsedHC, long spaceProvHC) {
        this.name = name;
        this.spaceUsedHC = spaceUsedHC;
        this.spaceProvHC = spaceProvHC;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSpaceUsedEF() {
        return spaceUsedEF;
    }

    public void setSpaceUsedEF(long spaceUsedEF) {
        this.spaceUsedEF = spaceUsedEF;
    }

    public long getSpaceUsedHC() {
        return spaceUsedHC;
    }

    public void setSpaceUsedHC(long spaceUsedHC) {
        this.spaceUsedHC = spaceUsedHC;
    }

    public long getSpaceProvEF() {
        return spaceProvEF;
    }

    public void setSpaceProvEF(long spaceProvEF) {
        this.spaceProvEF = spaceProvEF;
    }

    public long getSpaceProvHC() {
        return spaceProvHC;
    }

    public void setSpaceProvHC(long spaceProvHC) {
        this.spaceProvHC = spaceProvHC;
    }

    public List<User> getAcls() {
        return acls;
    }

    public void setAcls(List<User> acls) {
        this.acls = acls;
    }
}
