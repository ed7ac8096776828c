/*
 * Value object identifying a target by type and name, usable as a set or map key because equals
 * compares both fields and hashCode hashes their concatenation; type host and name db1 hash as
 * "hostdb1".
 */
package oracle.sysman.eml.license.cache;

public class Target
{
    private String targetType;
    private String targetName;
    
    public Target(String tType, String tName){
        targetType = tType;
        targetName = tName;
    }
    
    @Override
    public int hashCode() {
        return (targetType+targetName).hashCode();
    }
    
    @Override
    public boolean equals(Object o) 
    {
        if (o == null){
            return Boolean.FALSE;
        }
        return (this.targetName.equals(((Target)o).targetName) && this.targetType.equals(((Target)o).targetType));
    }
    
    public String getTargetType(){
        return targetType;
    }
    
    public String getTargetName(){
        return targetName;
    }
}
