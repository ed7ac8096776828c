package oracle.sysman.emInternalSDK.db.gef.pojo.bean;

/**
 * The warehouse database that an analytic type loads its data into: its target and the named
 * credential that its consumer connects with.
 */
public class GefWarehouseInfo
{
    private String targetName;
    private String targetType;
    private String dbCredName;

    public GefWarehouseInfo(String targetName, String targetType, String dbCredName)
    {
        this.targetName = targetName;
        this.targetType = targetType;
        this.dbCredName = dbCredName;
    }

    public String getTargetName()
    {
        return targetName;
    }

    public String getTargetType()
    {
        return targetType;
    }

    public String getDbCredName()
    {
        return dbCredName;
    }
}
