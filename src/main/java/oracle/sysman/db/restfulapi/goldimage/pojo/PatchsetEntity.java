/*
 * Holds a patch id and its description as two strings, set and read through accessors that do no
 * checking.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo;

import oracle.sysman.db.restfulapi.common.DBRestfulResource;

/**
 * A patch of a patch set: its id and description.
 */
public class PatchsetEntity extends DBRestfulResource {

    private String patchId;
    private String patchDesc;

    public String getPatchId() {
        return patchId;
    }

    public void setPatchId(String patchId) {
        this.patchId = patchId;
    }

    public String getPatchDesc() {
        return patchDesc;
    }

    public void setPatchDesc(String patchDesc) {
        this.patchDesc = patchDesc;
    }
}
