/*
 * Pairs one target type with a list of AGMapEntity columns; getTypeDisplayName looks up a
 * localized label for the stored type through TargetMetricUtil.
 */
package oracle.sysman.core.tc.uimodel.sync;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class TargetTypeMapEntity
{
    private String targetType = "";
    /**
     * The list is public, and getColumn returns this same instance, so callers add columns by
     * changing it directly; it starts empty.
     */
    public List<AGMapEntity> column = new ArrayList<AGMapEntity>();

 
    public String getTargetType() 
    {
        return targetType;
    }
    
    public List<AGMapEntity> getColumn() 
    {
        return column;
    }
    
    public void setTargetType(String targetType)
    {
        this.targetType = targetType;
    }

    public String getTypeDisplayName()
    {
        String label = TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);  
        return label;        
    }
}
