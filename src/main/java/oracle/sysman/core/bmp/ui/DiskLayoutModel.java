/*
 * Holds the lists the disk layout page binds to. Each getter hands out the live list and each
 * setter replaces it by reference, so the page and its callers share one list. The one derived
 * value, getLogicalVolumeConfiguration, is rebuilt from the volume groups on every read.
 */
package oracle.sysman.core.bmp.ui;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.core.provbmp.common.api.HardDiskProfile;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.LVGConfiguration;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.RaidConfiguration;

/**
 * The disk layout page's model: the hard disk profiles with their partitions, the RAID
 * configurations and the logical volume groups, and whether the default disk layout is taken.
 */
public class DiskLayoutModel
{
    /**
     * These lists start empty, not null, so the page shows no rows before a layout is loaded and
     * the volume loop has a list to walk.
     */
    private List<HardDiskProfile> hardDiskProfile = new ArrayList<HardDiskProfile>();
    private List<RaidConfiguration> raidConfiguration = new ArrayList<RaidConfiguration>();
    private List<LVGConfiguration> lvgConfiguration = new ArrayList<LVGConfiguration>();
    private boolean defaultDisk;

    public List<HardDiskProfile> getHardDiskProfile()
    {
        return hardDiskProfile;
    }

    public void setHardDiskProfile(List<HardDiskProfile> hardDiskProfile)
    {
        this.hardDiskProfile = hardDiskProfile;
    }

    public List<RaidConfiguration> getRaidConfiguration()
    {
        return raidConfiguration;
    }

    public void setRaidConfiguration(List<RaidConfiguration> raidConfiguration)
    {
        this.raidConfiguration = raidConfiguration;
    }

    public List<LVGConfiguration> getLvgConfiguration()
    {
        return lvgConfiguration;
    }

    public void setLvgConfiguration(List<LVGConfiguration> lvgConfiguration)
    {
        this.lvgConfiguration = lvgConfiguration;
    }

    /** The logical volumes of all the volume groups, group by group. */
    public List<LVGConfiguration.LogicalVolumeConfiguration> getLogicalVolumeConfiguration()
    {
        // A new list on each read, so adding to it leaves the groups unchanged. Groups of two and
        // three volumes give five, with the first group's two first.
        List<LVGConfiguration.LogicalVolumeConfiguration> volumes =
            new ArrayList<LVGConfiguration.LogicalVolumeConfiguration>();
        // Requires lvgConfiguration to be non-null, which holds unless the setter was passed null.
        for (LVGConfiguration lvg : lvgConfiguration)
        {
            // A group whose volume list is null adds nothing.
            if (lvg.getLogicalVolumeConfiguration() != null)
                volumes.addAll(lvg.getLogicalVolumeConfiguration());
        }
        return volumes;
    }

    public boolean getDefaultDisk()
    {
        return defaultDisk;
    }

    public void setDefaultDisk(boolean defaultDisk)
    {
        this.defaultDisk = defaultDisk;
    }
}
