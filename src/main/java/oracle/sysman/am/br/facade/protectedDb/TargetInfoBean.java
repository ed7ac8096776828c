/*
 * Holds the identifying fields of one target, namely its name, type, type version, host name and
 * GUID. All of them are strings set by the constructor or setters and returned unchanged.
 */
package oracle.sysman.am.br.facade.protectedDb;

public class TargetInfoBean
{
    private String mTargetName;
    private String mTargetType;
    private String mTypeVersion;
    private String mHostName;
    /**
     * Stored as a plain string with no format check.
     */
    private String mTargetGuid;
    
    /**
     * All five parameters are Strings, so arguments passed in the wrong order still compile.
     */
    public TargetInfoBean(String targetName,
                          String targetType,
                          String typeVersion,
                          String hostName,
                          String targetGuid)
    {
        mTargetName = targetName;
        mTargetType = targetType;
        mTypeVersion = typeVersion;
        mHostName = hostName;
        mTargetGuid = targetGuid;
    }

    public void setTargetName(String targetName)
    {
        mTargetName = targetName;
    }

    public String getTargetName()
    {
        return mTargetName;
    }

    public void setTargetType(String targetType)
    {
        mTargetType = targetType;
    }

    public String getTargetType()
    {
        return mTargetType;
    }

    public void setTypeVersion(String typeVersion)
    {
        mTypeVersion = typeVersion;
    }

    public String getTypeVersion()
    {
        return mTypeVersion;
    }

    public void setHostName(String hostName)
    {
        mHostName = hostName;
    }

    public String getHostName()
    {
        return mHostName;
    }

    public void setTargetGuid(String TargetGuid)
    {
        mTargetGuid = TargetGuid;
    }

    public String getTargetGuid()
    {
        return mTargetGuid;
    }
}
