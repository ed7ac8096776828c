/*
 * Pairs a target name with a target type so the pair can be a key in hash-based collections. Two
 * Targets count as equal when both parts match, and a null part matches only another null.
 */
package oracle.sysman.core.selfmonitor.ui.util;

public class Target
{
    private String targetName;
    private String targetType;
    
    public Target(String targetName, String targetType)
    {
        this.targetName = targetName;
        this.targetType = targetType;
    }
    
    public String getTargetName()
    {
        return targetName;
    }
    
    public String getTargetType()
    {
        return targetType;
    }
    
    /**
     * Returns true only when obj is a Target and both name and type match through strEquals; any
     * other object, including null, gives false.
     */
    public boolean equals(Object obj)
    {
        if (obj instanceof Target) 
        {
            Target tgt = (Target) obj;    
            if( strEquals(this.getTargetName(), tgt.getTargetName()) &&
                strEquals(this.getTargetType(), tgt.getTargetType()) )
                return true;
        }
        return false;
    }
    
    private boolean strEquals(String str1, String str2)
    {
        if( str1 == null && str2 == null )
            return true;
        if( str1 == null || str2 == null )
            return false;
        return str1.equals(str2);
    }
    
    /**
     * Adds the hash codes of the non-null parts, and a null part adds 0. For example, ("a", null)
     * and (null, "a") get the same hash, yet equals still tells them apart.
     */
    public int hashCode()
    {
        int hash = 0;
        if( this.getTargetName() != null )
            hash += this.getTargetName().hashCode();
        if( this.getTargetType() != null )
            hash += this.getTargetType().hashCode();
        return hash;
    }
    
    public String toString()
    {
        return "targetName: " + getTargetName() + ", targetType: " + getTargetType();
    }
}
