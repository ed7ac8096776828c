package oracle.sysman.emSDK.model.metricPalette.v2;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Target model interface for the metric palette.
 * 
 */
public interface MetricPaletteTargetModel
{
    /**
     * For the given target types, get the metric nodes to be placed under each target type
     * folder.
     * 
     * @param targetTypes
     *            target types to fetch metrics for
     * 
     * @return Map whose key is target type and value is a list of folders to be placed under the
     *         target type folder.
     */
    public Map<String, List<MetricPaletteNode>> getTargetTypeMetricNodes( Set<String> targetTypes );

    /**
     * For the given targets, get the metric nodes to be placed under each target folder.
     * 
     * @param targetIds
     *            ids of targets to fetch metrics for
     * 
     * @return Map whose key is target id and value is a list of folders to be placed under the
     *         target folder.
     */
    public Map<TargetId, List<MetricPaletteNode>> getTargetMetricNodes( Set<TargetId> targetIds );

    /**
     * For the given targets, get the member nodes to be placed under each target folder.
     * 
     * @param targetIds
     *            target ids to fetch members for
     * 
     * @return Map whose key is target id and value is a list of nodes to be placed under the
     *         target folder.
     */
    public Map<TargetId, List<MetricPaletteNode>> getTargetMemberNodes( Set<TargetId> targetIds );

    /**
     * For the given target, return the related target nodes.
     * 
     * @param targetId
     *            target id to fetch related targets for
     * 
     * @return list of related target nodes
     */
    public List<MetricPaletteNode> getRelatedTargetNodes( TargetId targetId );

    /**
     * Does the results data returned represent a single target tree vs a hierarchy of targets /
     * target types?
     */
    public interface SingleTree
    {
        /**
         * @return single target tree flag
         */
        boolean isSingleTree();
    }

    /**
     * Do the given targets have members?
     */
    public interface TargetsHaveMembers
    {
        /**
         * Returns, for each given target id, whether that target has members. Lets callers check
         * without fetching the member nodes.
         */
        public Map<TargetId, Boolean> getTargetsHaveMembers( Set<TargetId> targetIds );
    }
}
