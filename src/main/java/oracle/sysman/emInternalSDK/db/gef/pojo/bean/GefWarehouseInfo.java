package oracle.sysman.emInternalSDK.db.gef.pojo.bean;

/**
 * The warehouse database that an analytic type loads its data into: the warehouse, its target
 * and the named credential (name and GUID) that its consumer connects with.
 */
public class GefWarehouseInfo
{
    private String warehouseId;
    private String targetGuid;
    private String targetName;
    private String targetType;
    private String dbCredName;
    private String dbCredGuid;

    public GefWarehouseInfo(String warehouseId, String targetGuid, String targetName, String targetType,
                            String dbCredName, String dbCredGuid)
    {
        this.warehouseId = warehouseId;
        this.targetGuid = targetGuid;
        this.targetName = targetName;
        this.targetType = targetType;
        this.dbCredName = dbCredName;
        this.dbCredGuid = dbCredGuid;
    }

    public String getWarehouseId()
    {
        return warehouseId;
    }

    public String getTargetGuid()
    {
        return targetGuid;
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

    public String getDbCredGuid()
    {
        return dbCredGuid;
    }
}
