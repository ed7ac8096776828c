/*
 * Holds one storage location: a numeric key, a name, a destination and four space figures (total,
 * free, reserved and system purging). The constructor sets every field and setters may replace any
 * of them. No value is checked or related to another, so free and reserved space are never
 * compared with the total.
 */
package oracle.sysman.am.br.facade.protectedDb;

public class StorageLocationInfoBean {
    /**
     * A boxed Double as received from the entity row; compare keys with equals, since == compares
     * object identity.
     */
    private Double mSlKey;
    private String mName;
    private String mDest;
    /**
     * Units are whatever the DAO row supplies; this bean does no conversion or rounding, unlike
     * ProtectedDbInfoBean's reserved space getter.
     */
    private Double mTotalSpace;
    private Double mFreeSpace;
    private Double mReservedSpace;
    private Double mSystemPurgingSpace;
    
    /**
     * Four of the Double parameters are space figures of the same type, so only their position
     * tells them apart.
     */
    public StorageLocationInfoBean(Double slKey,
                                   String name,
                                   String dest,
                                   Double totalSpace,
                                   Double freeSpace,
                                   Double reservedSpace, 
                                   Double systemPurgingSpace)
    {
        mSlKey = slKey;
        mName = name;
        mDest = dest;
        mTotalSpace = totalSpace;
        mFreeSpace = freeSpace;
        mReservedSpace = reservedSpace;
        mSystemPurgingSpace = systemPurgingSpace;
    }
            
    public void setName(String name)
    {
        mName = name;
    }

    public String getName()
    {
        return mName;
    }

    public void setDest(String dest)
    {
        mDest = dest;
    }

    public String getDest()
    {
        return mDest;
    }

    public void setSlKey(Double slKey)
    {
        mSlKey = slKey;
    }

    public Double getSlKey()
    {
        return mSlKey;
    }

    public void setTotalSpace(Double totalSpace)
    {
        mTotalSpace = totalSpace;
    }

    public Double getTotalSpace()
    {
        return mTotalSpace;
    }

    public void setFreeSpace(Double freeSpace)
    {
        mFreeSpace = freeSpace;
    }

    public Double getFreeSpace()
    {
        return mFreeSpace;
    }

    public void setReservedSpace(Double reservedSpace)
    {
        mReservedSpace = reservedSpace;
    }

    public Double getReservedSpace()
    {
        return mReservedSpace;
    }

    public void setSystemPurgingSpace(Double mSystemPurgingSpace) {
        this.mSystemPurgingSpace = mSystemPurgingSpace;
    }

    public Double getSystemPurgingSpace() {
        return mSystemPurgingSpace;
    }
}
