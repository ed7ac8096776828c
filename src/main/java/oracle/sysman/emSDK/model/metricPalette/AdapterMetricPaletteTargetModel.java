/*
 * Presents an older MetricPaletteTargetService as a v2 target model that always reports a single
 * tree. Each query converts v2 TargetIds into the service's own TargetId type, calls the service,
 * and converts the keys and node lists in the results back to v2 types. Optional service features
 * are detected with instanceof checks. Type-level nodes and related targets return null when the
 * service lacks them. When the service supports initial selection, the v2 palette's selected
 * metrics are passed along as strings. Equality and hashing follow the wrapped service.
 */
package oracle.sysman.emSDK.model.metricPalette;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.model.metricPalette.v2.AbstractMetricPaletteTargetModel;
import oracle.sysman.emSDK.model.metricPalette.v2.MetricPaletteNode;
import oracle.sysman.emSDK.model.metricPalette.v2.MetricPaletteTargetModel;
import oracle.sysman.emSDK.model.metricPalette.v2.TargetId;

class AdapterMetricPaletteTargetModel extends AbstractMetricPaletteTargetModel implements MetricPaletteTargetModel.SingleTree {
    
    private MetricPaletteTargetService m_targetService;
    
    AdapterMetricPaletteTargetModel(MetricPaletteTargetService targetService) {
        m_targetService = targetService;
    }
    
    public boolean isSingleTree() {
        return true;
    }
    
    public Map<String, List<MetricPaletteNode>> getTargetTypeMetricNodes(Set<String> targetTypes) {
        if ( m_targetService instanceof MetricPaletteTargetService.TargetType ) {
            // The service's result map is rebuilt entry by entry, so each node list is wrapped
            // while the type keys stay the same.
            Map<String, List<MetricNode>> results = ((MetricPaletteTargetService.TargetType) m_targetService).getTargetTypeMetricNodes(targetTypes, null);
            Map<String, List<MetricPaletteNode>> typeNodes = new HashMap<String, List<MetricPaletteNode>>();
            for ( Map.Entry<String, List<MetricNode>> entry : results.entrySet() ) {
                String targetType = entry.getKey();
                List<MetricNode> nodes = entry.getValue();
                typeNodes.put(targetType, AdapterMetricPaletteNode.adaptNodes(nodes));
            }
            return typeNodes;
        }
        
        return null;
    }
    
    public Map<TargetId, List<MetricPaletteNode>> getTargetMetricNodes(Set<TargetId> targets) {
            
        Map<MetricPaletteTargetService.TargetId, List<MetricNode>> results;
        // Target ids are converted by type and name only. Any other state a v2 TargetId holds is
        // not carried over.
        Set<MetricPaletteTargetService.TargetId> targetIds = new HashSet<MetricPaletteTargetService.TargetId>(targets.size());
        for ( TargetId target : targets ) {
            targetIds.add(new MetricPaletteTargetService.TargetId(target.getTargetType(), target.getTargetName()));
        }
        if ( m_targetService instanceof MetricPaletteTargetService.InitialSelection ) {
            Set<oracle.sysman.emSDK.model.metricPalette.v2.MetricId> selected = oracle.sysman.emSDK.model.metricPalette.v2.MetricPaletteModel.getInstance().getSelectedSet();
            Set<String> selectedNames = null;
            // With no selection set, null is passed on as the selected names instead of an empty
            // set.
            if ( selected != null ) {
                selectedNames = new HashSet<String>(selected.size());
                for ( oracle.sysman.emSDK.model.metricPalette.v2.MetricId metricId : selected ) {
                    selectedNames.add(metricId.toString());
                }
            }
            results = ((MetricPaletteTargetService.InitialSelection) m_targetService).getTargetSubTrees(targetIds, selectedNames);
        }
        else {
            results = m_targetService.getTargetSubTrees(targetIds);
        }
        
        Map<TargetId, List<MetricPaletteNode>> targetNodes = new HashMap<TargetId, List<MetricPaletteNode>>();
        // Each result key is rebuilt as a v2 TargetId from its type and name, and its nodes are
        // wrapped.
        for ( Map.Entry<MetricPaletteTargetService.TargetId, List<MetricNode>> entry : results.entrySet() ) {
            MetricPaletteTargetService.TargetId target = entry.getKey();
            List<MetricNode> nodes = entry.getValue();
            targetNodes.put(new TargetId(target.getTargetType(), target.getTargetName()), AdapterMetricPaletteNode.adaptNodes(nodes));
        }
        return targetNodes;
    }
    
    public List<MetricPaletteNode> getRelatedTargetNodes(TargetId target) {
        if ( m_targetService instanceof MetricPaletteTargetService.RelatedTargets ) {
            List<MetricNode> nodes = 
                ((MetricPaletteTargetService.RelatedTargets) m_targetService).getRelatedTargets(
                    new MetricPaletteTargetService.TargetId(target.getTargetType(), target.getTargetName()));
            return AdapterMetricPaletteNode.adaptNodes(nodes);
        }
        return null;
    }
    
    public boolean equals(Object obj) {
        // Two adapters are equal when their wrapped services are equal, and hashCode follows the
        // same rule.
        return obj instanceof AdapterMetricPaletteTargetModel &&
                m_targetService.equals(((AdapterMetricPaletteTargetModel) obj).m_targetService);
    }

    public int hashCode() {
        return m_targetService.hashCode();
    }
    
}
