/*
 * Read-only row for one storage location on a home page view, carrying its key, name, and total,
 * free, recovery window and reserved space. Values are set once in the constructor and exposed
 * through getters, and nulls pass through unchanged.
 */
package oracle.sysman.am.br.pojo.dao.entity;

public class StorageLocationRepoHomePageEntityRow {
    private Double mSlKey;
    private String mName;
    private Double mTotalSpace;
    private Double mFreeSpace;
    private Double mRecoveryWindowSpace;
    private Double mReservedSpace;
    private Double mIncomeRate;

    /**
     * The five Double arguments share one type, so their order at the call site decides which
     * getter returns which value.
     */
    public StorageLocationRepoHomePageEntityRow(Double slKey, String Name, Double TotalSpace, Double FreeSpace,
            Double RecoveryWindowSpace, Double ReservedSpace) {
        this.mSlKey = slKey;
        this.mName = Name;
        this.mTotalSpace = TotalSpace;
        this.mFreeSpace = FreeSpace;
        this.mRecoveryWindowSpace = RecoveryWindowSpace;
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

    public Double getRecoveryWindowSpace() {
        return mRecoveryWindowSpace;
    }

    public Double getReservedSpace() {
        return mReservedSpace;
    }

}
