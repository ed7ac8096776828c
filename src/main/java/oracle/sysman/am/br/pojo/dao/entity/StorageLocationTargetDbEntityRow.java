package oracle.sysman.am.br.pojo.dao.entity;

/**
 * Data object for single StorageLocations for DB Targets
 */
public class StorageLocationTargetDbEntityRow {
    private Double mSlKey; // Storage location key
    private String mName; // Storage location name
    private String mDest; // Destination
    private Double mMinAlloc; // Minimum allocation
    private Double mTotalSpace; // Total space
    private Double mFreeSpace; // Free space
    private Double mReservedSpace; // Reserved Space
    /**
     * Stored as a string rather than a number, so callers must parse it before doing arithmetic.
     */
    private String mProtectionPolicyCount; // PP counter for storage location
	/**
	 * Not set by either constructor; it stays null until setSystemPurgingSpace is called.
	 */
	private Double mSystemPurgingSpace; // System purging space
	
    /**
     * Reserved space and system purging space are not taken here, so both stay null until their
     * setters run.
     */
    public StorageLocationTargetDbEntityRow(Double slKey, String Name, String Dest, Double minAlloc,
            Double totalSpace, Double freeSpace, String ppCount) {
        this.mSlKey = slKey;
        this.mName = Name;
        this.mDest = Dest;
        this.mMinAlloc = minAlloc;
        this.mTotalSpace = totalSpace;
        this.mFreeSpace = freeSpace;
        this.mProtectionPolicyCount = ppCount;
    }
    
    /**
     * Empty constructor leaves every field null, including mMinAlloc, which has no setter and so
     * stays null for rows built this way.
     */
    public StorageLocationTargetDbEntityRow() {
    }

    public Double getSlKey() {
        return mSlKey;
    }

    public void setSlKey(Double slKey) {
        this.mSlKey = slKey;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getDest() {
        return mDest;
    }

    public void setDest(String dest) {
        this.mDest = dest;
    }

    public Double getTotalSpace() {
        return mTotalSpace;
    }

    public void setTotalSpace(Double totalSpace) {
        this.mTotalSpace = totalSpace;
    }

    public Double getFreeSpace() {
        return mFreeSpace;
    }

    public void setFreeSpace(Double freeSpace) {
        this.mFreeSpace = freeSpace;
    }

    public Double getReservedSpace() {
        return mReservedSpace;
    }

    public void setReservedSpace(Double reservedSpace) {
        this.mReservedSpace = reservedSpace;
    }

    public Double getMinAlloc() {
        return mMinAlloc;
    }

    /*
     * Sets protection policy count for storage location
     */
    public void setProtectionPolicyCount(String count)
    {
        this.mProtectionPolicyCount = count;
    }

    /*
     * Gets protection policy count for storage location
     */
    public String getProtectionPolicyCount()
    {
        return this.mProtectionPolicyCount;
    }

	/**
	 * Sets system purging space for storage location
	 * @param systemPurgingSpace
	 */
	public void setSystemPurgingSpace(Double systemPurgingSpace) {
        this.mSystemPurgingSpace = systemPurgingSpace;
    }

	/*
     * Gets system purging space for storage location
     */
    public Double getSystemPurgingSpace()
    {
    	return mSystemPurgingSpace;
    }
}
