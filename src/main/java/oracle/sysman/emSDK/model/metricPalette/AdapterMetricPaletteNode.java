/*
 * Wraps an older MetricNode as a v2 MetricPaletteNode so the v2 palette can display and query
 * trees built by older services. The constructor copies the label, folder flag and parsed metric
 * id into the superclass and sets up lazy child loading, the more-targets flag and selected
 * properties. Most other getters read the wrapped node each time they are called. Child lists are
 * re-wrapped on every call, so each call returns new wrapper objects. Lazy loading goes through a
 * shared child query that gathers the wrapped nodes and hands them to the palette service in one
 * batch.
 */
package oracle.sysman.emSDK.model.metricPalette;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.sysman.emSDK.model.metricPalette.v2.MetricPaletteNode;
import oracle.sysman.emSDK.model.metricPalette.v2.TargetId;

class AdapterMetricPaletteNode extends MetricPaletteNode {
    
    private MetricNode m_adaptedNode;
    
    /**
     * Keeps null as null. Otherwise it wraps each node in order, so the result has the same size
     * and order as the input.
     */
    static List<MetricPaletteNode> adaptNodes(List<MetricNode> adaptedNodes) {
        if ( adaptedNodes == null ) {
            return null;
        }
        List<MetricPaletteNode> nodes = new ArrayList<MetricPaletteNode>(adaptedNodes.size());
        for ( MetricNode adaptedNode : adaptedNodes ) {
            nodes.add(new AdapterMetricPaletteNode(adaptedNode));
        }
        return nodes;
    }
    
    AdapterMetricPaletteNode(MetricNode adaptedNode) {
        // Only a string metric id reaches the superclass here. The DefaultMetricNode fallback is
        // handled later by getMetricId.
        super(adaptedNode.getLabel(), adaptedNode.isFolder(), adaptedNode.getMetricId() == null ? null : oracle.sysman.emSDK.model.metricPalette.v2.MetricId.parseMetricId(adaptedNode.getMetricId()));
        m_adaptedNode = adaptedNode;
        // The child query is attached only when the wrapped node still needs its children loaded.
        if ( adaptedNode instanceof MetricNode.LazyQuery && ((MetricNode.LazyQuery) adaptedNode).needsChildQuery() ) {
            setChildQuery(new AdapterNodeChildQuery());
        }
        if ( adaptedNode instanceof MetricNode.MoreTargetsLink ) {
            setMoreTargetsLink(((MetricNode.MoreTargetsLink) adaptedNode).isMoreTargetsLink());
        }
        if ( adaptedNode instanceof DefaultMetricNode ) {
            Object customTarget = ((DefaultMetricNode) adaptedNode).getProperty("customTarget");
            // Each property is copied only when it has the expected type. Values of any other type
            // are dropped.
            if ( customTarget instanceof Boolean ) {
                setProperty("customTarget", customTarget);
            }
            Object relatedTargetsFolder = ((DefaultMetricNode) adaptedNode).getProperty("relatedTargetsFolder");
            if ( relatedTargetsFolder instanceof Boolean ) {
                setProperty("relatedTargetsFolder", relatedTargetsFolder);
            }
            Object targetId = ((DefaultMetricNode) adaptedNode).getProperty("targetId");
            if ( targetId instanceof MetricPaletteTargetService.TargetId ) {
                // The older target id is rebuilt as a v2 TargetId from its type and name.
                setTargetId(new TargetId(
                    ((MetricPaletteTargetService.TargetId) targetId).getTargetType(),
                    ((MetricPaletteTargetService.TargetId) targetId).getTargetName()
                ));
            }
        }
    }
    
    MetricNode getAdaptedNode() {
        return m_adaptedNode;
    }
    
    public String getIcon() {
        if ( m_adaptedNode instanceof DefaultMetricNode ) {
            return ((DefaultMetricNode) m_adaptedNode).getIcon();
        }
        return null;
    }
    
    public String getIconText() {
        if ( m_adaptedNode instanceof DefaultMetricNode ) {
            return ((DefaultMetricNode) m_adaptedNode).getIconText();
        }
        return null;
    }
    
    public boolean matchesSearch(String searchValue) {
        return DefaultMetricNode.matchesSearch(m_adaptedNode, searchValue);
    }
    
    /**
     * includePrefix is ignored; the plain label is always returned.
     */
    public String getAnnotatedLabel(boolean includePrefix) {
        return getLabel();
    }

    public oracle.sysman.emSDK.model.metricPalette.v2.MetricId getMetricId() {
        String metricIdString = m_adaptedNode.getMetricId();
        // The string id is preferred. Otherwise a DefaultMetricNode's id object is copied field by
        // field into a v2 MetricId. If neither exists, the result is null.
        if ( metricIdString != null ) {
            return oracle.sysman.emSDK.model.metricPalette.v2.MetricId.parseMetricId(metricIdString);
        }
        else {
            if ( m_adaptedNode instanceof DefaultMetricNode ) {
                MetricId metricId = ((DefaultMetricNode) m_adaptedNode).getMetricIdObj();
                if ( metricId != null ) {
                    return new oracle.sysman.emSDK.model.metricPalette.v2.MetricId(
                        metricId.getTargetType(),
                        metricId.getTarget(),
                        metricId.getTargetComponentType(),
                        metricId.getTargetComponent(),
                        metricId.getMetric(),
                        metricId.getMetricColumn(),
                        metricId.getKeyValues()
                    );
                }
            }
            return null;
        }
    }
    
    public boolean isEmptyFolder() {
        if ( m_adaptedNode instanceof DefaultMetricNode ) {
            return ((DefaultMetricNode) m_adaptedNode).isEmptyFolder();
        }
        // Nodes that are not DefaultMetricNode instances never report an empty folder.
        return false;
    }
    
    public boolean needsChildQuery() {
        if ( m_adaptedNode instanceof MetricNode.LazyQuery ) {
            return ((MetricNode.LazyQuery) m_adaptedNode).needsChildQuery();
        }
        return false;
    }
    
    public List<MetricPaletteNode> getChildren() {
        return adaptNodes(m_adaptedNode.getChildren());
    }
    
    public List<MetricPaletteNode> getBucketedChildren() {
        if ( m_adaptedNode instanceof MetricNode.LazyBucket ) {
            return adaptNodes(((MetricNode.LazyBucket) m_adaptedNode).getBucketedChildren());
        }
        else {
            // Nodes without lazy bucketing fall back to their ordinary children.
            return getChildren();
        }
    }
    
    public ContainsResult containsMetric(oracle.sysman.emSDK.model.metricPalette.v2.MetricId metricId) {
        boolean result = DefaultMetricNode.containsMetric(m_adaptedNode, metricId.toString(), Integer.MAX_VALUE);
        // A false search result becomes MAYBE, never NO, so this method cannot rule a metric out.
        return result ? ContainsResult.YES : ContainsResult.MAYBE;
    }
    
    /**
     * Every instance equals every other instance and shares the class hash code, so code that
     * groups nodes by their child query treats all adapter nodes as one group.
     */
    static class AdapterNodeChildQuery implements MetricPaletteNode.ChildQuery {
        
        public void queryChildren(Collection<MetricPaletteNode> nodes) {
            MetricPaletteService service = MetricPaletteModel.getInstance().getMetricPaletteService();
            if ( service instanceof MetricPaletteService.BatchQuery ) {
                List<MetricNode> adaptedNodes = new ArrayList<MetricNode>();
                for ( MetricPaletteNode node : nodes ) {
                    // Every node passed in must be an AdapterMetricPaletteNode, or the cast throws
                    // ClassCastException.
                    adaptedNodes.add(((AdapterMetricPaletteNode) node).getAdaptedNode());
                }
                ((MetricPaletteService.BatchQuery) service).batchQuery(adaptedNodes);
            }
        }
        
        public boolean equals(Object obj) {
            return obj != null && obj.getClass().equals(AdapterNodeChildQuery.class);
        }
    
        public int hashCode() {
            return getClass().hashCode();
        }
    }
    
}
