/*
 * Plain mutable bean holding a target's name, an applicability status, extra text, two counts and
 * two lists of DBRestfulResource. It has no logic, validation or defaults, so each field stays
 * null or zero until its setter runs.
 */
package oracle.sysman.db.restfulapi.common;

import java.util.List;

/**
 * A target's patches as compared with a gold image's: the bugs and patches, how many more there
 * are and whether they apply.
 */
public class PatchsetRestfulCollection {

    private String targetName;
    private String applicableStatus;
    private String moreInformation;
    /**
     * Stored separately from bugList and never computed from it, so the count and the list's size
     * can disagree unless the caller sets both; additionalPatches and patchList work the same way.
     */
    private int additionalBugs;
    private List<DBRestfulResource> bugList;
    private int additionalPatches;
    private List<DBRestfulResource> patchList;

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getApplicableStatus() {
        return applicableStatus;
    }

    public void setApplicableStatus(String applicableStatus) {
        this.applicableStatus = applicableStatus;
    }

    public String getMoreInformation() {
        return moreInformation;
    }

    public void setMoreInformation(String moreInformation) {
        this.moreInformation = moreInformation;
    }

    public int getAdditionalBugs() {
        return additionalBugs;
    }

    public void setAdditionalBugs(int additionalBugs) {
        this.additionalBugs = additionalBugs;
    }

    public List<DBRestfulResource> getBugList() {
        return bugList;
    }

    /**
     * The list is kept by reference, not copied, so a caller that changes it later also changes
     * what getBugList returns; setPatchList behaves the same.
     */
    public void setBugList(List<DBRestfulResource> bugList) {
        this.bugList = bugList;
    }

    public int getAdditionalPatches() {
        return additionalPatches;
    }

    public void setAdditionalPatches(int additionalPatches) {
        this.additionalPatches = additionalPatches;
    }

    public List<DBRestfulResource> getPatchList() {
        return patchList;
    }

    public void setPatchList(List<DBRestfulResource> patchList) {
        this.patchList = patchList;
    }
}
