/*
 * Declares the target name and type a master tree model holds and the root nodes built from them,
 * plus an optional SingleTree capability.
 */
package oracle.sysman.emSDK.model.metricPalette.v2;

import java.util.List;

public interface MetricPaletteMasterTreeModel
{
    public void setTargetName(String name);

    public String getTargetName();

    public void setTargetType(String targetType);

    public String getTargetType();

    public List<MetricPaletteNode> getTargetNodes();

    public static abstract interface SingleTree
    {
        public abstract boolean isSingleTree();
    }
}
