package oracle.sysman.emInternalSDK.db.gef.pojo.bean;

/**
 * A source (an EM target) that an analytic type extracts data from, known by its source id: the
 * target's GUID, type and name.
 */
public class GefSourceInfo
{
    private String sourceId;
    private String targetType;
    private String targetName;

    public GefSourceInfo()
    {
    }

    public void setSourceId(String sourceId)
    {
        this.sourceId = sourceId;
    }

    public String getSourceId()
    {
        return sourceId;
    }

    /** The source's target GUID: its source id. */
    public String getTargetGuid()
    {
        return sourceId;
    }

    public void setTargetType(String targetType)
    {
        this.targetType = targetType;
    }

    public String getTargetType()
    {
        return targetType;
    }

    public void setTargetName(String targetName)
    {
        this.targetName = targetName;
    }

    public String getTargetName()
    {
        return targetName;
    }
}
