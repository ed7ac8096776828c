package oracle.sysman.core.ocheck.uimodel.util;

import java.io.Serializable;

/**
 * A target of the diagnostic checks: its type and name, and the exclusion applied to it (null
 * when it has none).
 */
public class OCheckTargetID implements Serializable
{
    String targetType;
    String targetName;
    String exclName;

    public OCheckTargetID(String targetType, String targetName, String exclName)
    {
        this.targetType = targetType;
        this.targetName = targetName;
        this.exclName = exclName;
    }

    public String getTargetType()
    {
        return targetType;
    }

    public String getTargetName()
    {
        return targetName;
    }

    public String getExclName()
    {
        return exclName;
    }
}
