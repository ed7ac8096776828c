/*
 * Read-only holder for one storage location's space figures as seen for one database on a
 * replication server. The constructor fixes all six values and only getters follow. Any value may
 * be null, because the boxed arguments are stored exactly as passed.
 */
package oracle.sysman.am.br.pojo.dao.entity;

/**
 * Data object for single StorageLocations for Replication Server Targets
 */
public class StorageLocationRepoDbEntityRow {
    private Double mSlKey; // Storage location key
    private String mSLName; // Storage location name
    private String mTargetName; // Database name
    private Double mRecoveryWindowSpace; // Recovery window space
    private Double mReservedSpace; // Reserved Space
    private Double mIncomingRate; // Incoming rate

    /**
     * Arguments are stored in the order given, so swapping two Double arguments at a call site
     * still compiles but puts the values in the wrong fields.
     */
    public StorageLocationRepoDbEntityRow(Double slKey, String slName, String targetName, Double recoveryWindowSpace,
            Double reservedSpace, Double incomingRate) {
        this.mSlKey = slKey;
        this.mSLName = slName;
        this.mTargetName = targetName;
        this.mRecoveryWindowSpace = recoveryWindowSpace;
        this.mReservedSpace = reservedSpace;
        this.mIncomingRate = incomingRate;
    }

    public Double getIncomingRate() {
        return mIncomingRate;
    }

    public Double getSlKey() {
        return mSlKey;
    }

    public String getSLName() {
        return mSLName;
    }

    public String getTargetName() {
        return mTargetName;
    }

    public Double getRecoveryWindowSpace() {
        return mRecoveryWindowSpace;
    }

    public Double getReservedSpace() {
        return mReservedSpace;
    }

}
