package oracle.sysman.as.coherence.model.dvo;

import java.sql.Timestamp;

import oracle.sql.RAW;

/**
 * Base for configuration snapshots, carrying the target identity and the collection metadata
 * shared by every model.
 */
public class BaseConfigModel implements Cloneable
{
    
    public BaseConfigModel()
    {
    }

    /**
     * The clone is shallow, so the copy shares the RAW and Timestamp objects with the original,
     * and the lists in subclasses are shared too.
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

	/**
	 * The target GUID and the snapshot id are kept as RAW rather than String so they can pass to
	 * and from the database unconverted.
	 */
	private RAW                             cmTargetGuid;
    
    private   String   cmTargetType;

    private   String   cmTargetName;

    /**
     * Timestamp is mutable and is stored by reference, so a caller that changes it afterwards also
     * changes this model.
     */
    private   Timestamp   lastCollectionTimestamp;

    private RAW ecmSnapshotId;
    
	/**
     * Sets the cmTargetGuid Attribute
     *
     * @param cmTargetGuid the cmTargetGuid to be set.
     */
    public void setCmTargetGuid( RAW cmTargetGuid )
    {
        this.cmTargetGuid = cmTargetGuid;
	}


    /**
     * Gets the cmTargetGuid Attribute
     *
     * @return the cmTargetGuid
     */
    public RAW getCmTargetGuid()
    {
        return cmTargetGuid;
	}
					
    /**
     * Sets the cmTargetType Attribute
     *
     * @param cmTargetType the cmTargetType to be set.
     */
    public void setCmTargetType( String cmTargetType )
    {
        this.cmTargetType = cmTargetType;
    }


    /**
     * Gets the cmTargetType Attribute
     *
     * @return the cmTargetType
     */
    public String getCmTargetType()
    {
        return cmTargetType;
    }


    /**
     * Sets the cmTargetName Attribute
     *
     * @param cmTargetName the cmTargetName to be set.
     */
    public void setCmTargetName( String cmTargetName )
    {
        this.cmTargetName = cmTargetName;
    }


    /**
     * Gets the cmTargetName Attribute
     *
     * @return the cmTargetName
     */
    public String getCmTargetName()
    {
        return cmTargetName;
    }


    /**
     * Sets the lastCollectionTimestamp Attribute
     *
     * @param lastCollectionTimestamp the lastCollectionTimestamp to be set.
     */
    public void setLastCollectionTimestamp( Timestamp lastCollectionTimestamp )
    {
        this.lastCollectionTimestamp = lastCollectionTimestamp;
    }


    /**
     * Gets the lastCollectionTimestamp Attribute
     *
     * @return the lastCollectionTimestamp
     */
    public Timestamp getLastCollectionTimestamp()
    {
        return lastCollectionTimestamp;
    }

    /**
     * @param ecmSnapshotId the ecmSnapshotId to set
     */
    public void setEcmSnapshotId(RAW ecmSnapshotId)
    {
        this.ecmSnapshotId = ecmSnapshotId;
    }

    /**
     * @return the ecmSnapshotId
     */
    public RAW getEcmSnapshotId()
    {
        return ecmSnapshotId;
    }

	/**
	 * This holds a key name only, and the model itself never reads it.
	 */
	public static final String CURRENT_STATUS  = "CURRENT_STATUS";
	/**
	 * Defaults to 0 until setCurrentStatus runs, so 0 also means "never set".
	 */
	private int currentStatus;

    public void setCurrentStatus(int statusId)
	{
        currentStatus = statusId;
	}

    public int getCurrentStatus()
	{
		return currentStatus;
	}
}
