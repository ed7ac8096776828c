package oracle.sysman.core.services.svchome.data;

/**
 * One member target of a service: its GUID, name and type.
 */
public class ServiceTargetMembersData
{
    private String targetGuid;
    private String targetName;
    private String targetType;

    public void setTargetGuid(String targetGuid)
    {
        this.targetGuid = targetGuid;
    }

    public void setTargetName(String targetName)
    {
        this.targetName = targetName;
    }

    public void setTargetType(String targetType)
    {
        this.targetType = targetType;
    }
}
