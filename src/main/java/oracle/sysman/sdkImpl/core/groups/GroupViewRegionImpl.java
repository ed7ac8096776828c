package oracle.sysman.sdkImpl.core.groups;

import oracle.sysman.emInternalSDK.core.groups.GroupViewRegion;

/**
 * A custom region of a group's home page: task flow id, title bundle and key, height.
 */
public class GroupViewRegionImpl implements GroupViewRegion
{
    private String regionId;
    private String regionTitleBundle;
    private String regionTitleKey;
    private Integer regionHeight;

    public void setRegionId(String regionId)
    {
        this.regionId = regionId;
    }

    public String getRegionId()
    {
        return regionId;
    }

    public void setRegionTitle(String bundleName, String key)
    {
        regionTitleBundle = bundleName;
        regionTitleKey = key;
    }

    public String getRegionTitleBundle()
    {
        return regionTitleBundle;
    }

    public String getRegionTitleKey()
    {
        return regionTitleKey;
    }

    public void setRegionHeight(int height)
    {
        regionHeight = height;
    }

    /** The height as a style value, such as "60em"; null where none was set. */
    public String getRegionHeightStr()
    {
        return regionHeight == null ? null : regionHeight + "em";
    }
}
