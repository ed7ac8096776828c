/*
 * Pairs a patch GUID with one target's GUID, name and type, together with the time the pairing was
 * first discovered and the time it was last evaluated. The constructor sets every field once, and
 * no setters exist. The getters return the stored RAW and Timestamp objects directly rather than
 * copies.
 */
package oracle.sysman.core.patch.emclimodel.model;

import java.sql.Timestamp;

import oracle.sql.RAW;

public class PatchTargetInfo {
    private RAW patchGuid;
    private RAW targetGuid;
    private String targetName;
    private String targetType;
    private Timestamp initiallyDiscovered;
    private Timestamp lastEvaluated;
    
    /**
     * Stores each argument exactly as given, with no null checks.
     */
    public PatchTargetInfo(RAW patchGuid, RAW targetGuid, String targetName, String targetType,
                           Timestamp initiallyDiscovered, Timestamp lastEvaluated) {
        this.patchGuid = patchGuid;
        this.targetGuid = targetGuid;
        this.targetName = targetName;
        this.targetType = targetType;
        this.initiallyDiscovered = initiallyDiscovered;
        this.lastEvaluated = lastEvaluated;
    }

    public RAW getPatchGuid() {
        return patchGuid;
    }

    public RAW getTargetGuid() {
        return targetGuid;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getTargetType() {
        return targetType;
    }

    public java.sql.Timestamp getInitiallyDiscovered() {
        return initiallyDiscovered;
    }

    public java.sql.Timestamp getLastEvaluated() {
        return lastEvaluated;
    }


}
