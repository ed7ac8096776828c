package oracle.sysman.core.swlib.ui.pagemodel;

/**
 * The purpose of this class is to wrap a String denoting target name
 * and provide a series of methods for easily querying its properties.
 */
public class DestTargetTableNode
{
    /**
     * Holds one target name as one table row; it is never changed after the constructor.
     */
    String targetName;
    
    public DestTargetTableNode(String targetName)
    {
        this.targetName = targetName;
    }
    
    public String getTargetName()
    {
        return targetName;
    }
}
