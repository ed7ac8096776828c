package oracle.sysman.emSDK.model.metricPalette.v2;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An abstract, defensive implementation of a {@link MetricPaletteTargetModel}.
 * This implementation just returns empty collections or lists
 * for any methods that clients need to override, e.g. {@link #getTargetTypeMetricNodes(Set)}.
 */
public abstract class AbstractMetricPaletteTargetModel implements MetricPaletteTargetModel,
        MetricPaletteTargetModel.TargetsHaveMembers
{
    /**
     * Each default returns an immutable empty map or list, so callers must not add to the result;
     * subclasses override only what they supply.
     */
    @Override
    public Map<String, List<MetricPaletteNode>> getTargetTypeMetricNodes(Set<String> targetTypes)
    {
        return Collections.emptyMap();
    }
    
    @Override
    public Map<TargetId, List<MetricPaletteNode>> getTargetMetricNodes(Set<TargetId> targets)
    {
        return Collections.emptyMap();
    }
    
    @Override
    public Map<TargetId, List<MetricPaletteNode>> getTargetMemberNodes(Set<TargetId> targets)
    {
        return Collections.emptyMap();
    }
    
    @Override
    public List<MetricPaletteNode> getRelatedTargetNodes(TargetId target)
    {
        return Collections.emptyList();
    }

    /**
     * With an empty map, callers find no entry for any target and must treat a missing entry as
     * unknown.
     */
    @Override
    public Map<TargetId, Boolean> getTargetsHaveMembers(Set<TargetId> targets)
    {
        return Collections.emptyMap();
    }
}
