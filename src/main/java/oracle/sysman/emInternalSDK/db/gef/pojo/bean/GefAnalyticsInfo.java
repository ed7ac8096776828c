package oracle.sysman.emInternalSDK.db.gef.pojo.bean;

/**
 * An analytic type of the data-transfer framework: its id, its name and its short name.
 */
public class GefAnalyticsInfo
{
    private String analyticId;
    private String analyticName;
    private String analyticShortName;

    public GefAnalyticsInfo()
    {
    }

    public GefAnalyticsInfo(String analyticId, String analyticName, String analyticShortName)
    {
        this.analyticId = analyticId;
        this.analyticName = analyticName;
        this.analyticShortName = analyticShortName;
    }

    public String getAnalyticId()
    {
        return analyticId;
    }

    public String getAnalyticName()
    {
        return analyticName;
    }

    public String getAnalyticShortName()
    {
        return analyticShortName;
    }
}
