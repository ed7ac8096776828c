/*
 * Read-only row describing one storage location used by a database protection policy, built in a
 * single constructor call and read through getters.
 */
package oracle.sysman.am.br.pojo.dao.entity;

/**
 * Data object for single StorageLocations for DB Protection Policy
 */
public class StorageLocationTargetDbPPEntityRow {
    private Double mSlKey;
    private String mName;
    private Double mTotalSpace;
    private Double mFreeSpace;
    private Double mReservedSpace;

    /**
     * Total and reserved space are boxed Doubles stored as passed, so either may be null.
     */
    public StorageLocationTargetDbPPEntityRow(Double slKey, String Name, Double TotalSpace, Double ReservedSpace) {
        this.mSlKey = slKey;
        this.mName = Name;
        this.mTotalSpace = TotalSpace;
        this.mReservedSpace = ReservedSpace;
    }

    public Double getSlKey() {
        return mSlKey;
    }

    public String getName() {
        return mName;
    }

    public Double getTotalSpace() {
        return mTotalSpace;
    }

    public Double getFreeSpace() {
        return mFreeSpace;
    }

    public Double getReservedSpace() {
        return mReservedSpace;
    }

}
