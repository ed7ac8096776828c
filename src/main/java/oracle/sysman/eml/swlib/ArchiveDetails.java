/*
 * Holds one archive location's space figures: free space, used space, space still taken by deleted
 * entities, and when these were last computed.
 */
package oracle.sysman.eml.swlib;

import java.util.Date;

@Deprecated
public class ArchiveDetails
{
    /**
     * Fields are package-private with no setters, so after construction only code in this package
     * can change them.
     */
    String location;
    Date lastComputed;
    long freeSpace;
    long usedSpace;
    long usedSpaceByDeletedEntities;

    public ArchiveDetails(String location, Date lastComputed, long freeSpace, long usedSpace, long usedSpaceByDeletedEntities)
    {
        this.location = location;
        this.lastComputed = lastComputed;
        this.freeSpace = freeSpace;
        this.usedSpace = usedSpace;
        this.usedSpaceByDeletedEntities = usedSpaceByDeletedEntities;
    }

    public String getLocation()
    {
        return location;
    }

    public Date getLastComputed()
    {
        return lastComputed;
    }

    public long getFreeSpace()
    {
        return freeSpace;
    }

    public long getUsedSpace()
    {
        return usedSpace;
    }

    public long getUsedSpaceByDeletedEntities()
    {
        return usedSpaceByDeletedEntities;
    }
}
