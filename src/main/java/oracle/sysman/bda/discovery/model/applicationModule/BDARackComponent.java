package oracle.sysman.bda.discovery.model.applicationModule;

public class BDARackComponent
{
    private String hostName;
    /**
     * The position defaults to 0 if never set, and it is stored as-is in the rack components
     * table.
     */
    private int position;
    /**
     * A null or empty GUID makes BDARack.persistData skip this component.
     */
    private String targetGuid;
    
    /**
     * used to set Host Name
     * @param host
     */
    public void setHostName(String host)
    {
        hostName = host;
    }
    
    /**
     * used to extract Host Name
     * @return Host Name
     */
    public String getHostName()
    {
        return hostName;
    }
    
    /**
     * used to set Position
     * @param pos
     */
    public void setPosition(int pos)
    {
        position = pos;
    }
    
    /**
     * used to extract position
     * @return Position
     */
    public int getPosition()
    {
        return position;
    }
    
    /**
     * used to set target Guid
     * @param guid
     */
    public void setTargetGuid(String guid)
    {
        targetGuid = guid;
    }
    
    /**
     * used to extract targetGuid
     * @return targetGuid
     */
    public String getTargetGuid()
    {
        return targetGuid;    
    }
}
