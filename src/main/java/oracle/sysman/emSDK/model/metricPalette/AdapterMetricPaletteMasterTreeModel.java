/*
 * Presents an older MetricPaletteService as a v2 master tree model that always reports a single
 * tree. The target setters update both the superclass state and the wrapped service, so the
 * service knows the current target before getTargetNodes asks it for the metric tree. If the
 * service supports initial selection, it also receives the v2 palette's selected metric ids in
 * string form. The old nodes it returns are wrapped as v2 nodes.
 */
package oracle.sysman.emSDK.model.metricPalette;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.sysman.emSDK.model.metricPalette.v2.AbstractMetricPaletteMasterTreeModel;
import oracle.sysman.emSDK.model.metricPalette.v2.MetricPaletteMasterTreeModel;
import oracle.sysman.emSDK.model.metricPalette.v2.MetricPaletteNode;

class AdapterMetricPaletteMasterTreeModel extends AbstractMetricPaletteMasterTreeModel implements MetricPaletteMasterTreeModel.SingleTree {
    
    MetricPaletteService m_service;

    AdapterMetricPaletteMasterTreeModel(MetricPaletteService service) {
        m_service = service;
    }
    
    public void setTargetName(String targetName) {
        super.setTargetName(targetName);
        // The service is updated after the superclass, so both copies of the target name stay in
        // step.
        m_service.setTargetName(targetName);
    }
    
    public void setTargetType(String targetType) {
        super.setTargetType(targetType);
        m_service.setTargetType(targetType);
    }
    
    public List<MetricPaletteNode> getTargetNodes() {
        List<MetricNode> nodes;
        if ( m_service instanceof MetricPaletteService.InitialSelection ) {
            // The v2 ids are turned into strings because the older service identifies metrics by
            // their string form.
            Set<oracle.sysman.emSDK.model.metricPalette.v2.MetricId> selected = oracle.sysman.emSDK.model.metricPalette.v2.MetricPaletteModel.getInstance().getSelectedSet();
            Set<String> selectedNames = new HashSet<String>(selected.size());
            for ( oracle.sysman.emSDK.model.metricPalette.v2.MetricId metricId : selected ) {
                selectedNames.add(metricId.toString());
            }
            nodes = ((MetricPaletteService.InitialSelection) m_service).getMetricTree(selectedNames);
        }
        else {
            nodes = m_service.getMetricTree();
        }
        // A null tree from the service passes through as null.
        return AdapterMetricPaletteNode.adaptNodes(nodes);
    }
    
    public boolean isSingleTree() {
        return true;
    }
    
}
