/*
 * Holds one bug record as four string fields that are set and read through plain accessors with no
 * checks, so each field stays null until its setter runs.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo;

import oracle.sysman.db.restfulapi.common.DBRestfulResource;

/**
 * A bug that a patch fixes.
 */
public class BugListEntity extends DBRestfulResource {

    private String bugNum;
    /**
     * The patch id is kept as text, so no numeric format is enforced and the value is returned
     * exactly as it was set.
     */
    private String patchId;
    private String bugDesc;
    private String patchUpi;

    public String getBugNum() {
        return bugNum;
    }

    public void setBugNum(String bugNum) {
        this.bugNum = bugNum;
    }

    public String getPatchId() {
        return patchId;
    }

    public void setPatchId(String patchId) {
        this.patchId = patchId;
    }

    public String getBugDesc() {
        return bugDesc;
    }

    public void setBugDesc(String bugDesc) {
        this.bugDesc = bugDesc;
    }

    public String getPatchUpi() {
        return patchUpi;
    }

    public void setPatchUpi(String patchUpi) {
        this.patchUpi = patchUpi;
    }
}
