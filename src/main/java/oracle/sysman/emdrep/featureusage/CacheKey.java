/*
 * Identifies one usage counter by pack label, URL, target name and target type, with equals
 * comparing all four without regard to case.
 */
package oracle.sysman.emdrep.featureusage;

public class CacheKey
{
    private String packLabel;
    private String url;
    private String targetName;
    private String targetType;

    CacheKey(String packLabel, String url, String targetName, String targetType)
    {
        // Nulls become empty strings so equals and hashCode can call methods on every field; a
        // null and an empty pack label therefore give equal keys.
        this.packLabel = packLabel == null ? "" : packLabel;
        this.url = url == null ? "" : url;
        this.targetName = targetName == null ? "" : targetName;
        this.targetType = targetType == null ? "" : targetType;
    }

    String getPackLabel()
    {
        return packLabel;
    }

    String getUrl()
    {
        return url;
    }
    
    String getTargetName()
    {
        return targetName;
    }

    String getTargetType()
    {
        return targetType;
    }

    @Override
    public boolean equals(Object obj)
    {
        // The argument is cast without a type check, so equals expects another CacheKey.
        CacheKey mObj = (CacheKey) obj;

        if (packLabel.equalsIgnoreCase(mObj.packLabel) 
            && url.equalsIgnoreCase(mObj.url) 
            && targetName.equalsIgnoreCase(mObj.targetName) 
            && targetType.equalsIgnoreCase(mObj.targetType))
            return true;

        return false;
    }

    @Override
    public int hashCode()
    {
        return (packLabel.hashCode() + url.hashCode() + targetName.hashCode() + targetType.hashCode()); 
    }
}
