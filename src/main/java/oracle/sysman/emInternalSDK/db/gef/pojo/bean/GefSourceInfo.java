package oracle.sysman.emInternalSDK.db.gef.pojo.bean;

/**
 * A source (an EM target) that an analytic type extracts data from, known by its source id.
 */
public class GefSourceInfo
{
    private String sourceId;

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
}
