package oracle.sysman.core.model.metricPalette;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.model.metricPalette.v2.MetricId;
import oracle.sysman.emSDK.model.metricPalette.v2.MetricPaletteMasterTreeModel;
import oracle.sysman.emSDK.model.metricPalette.v2.MetricPaletteModel;
import oracle.sysman.emSDK.model.metricPalette.v2.MetricPaletteNode;
import oracle.sysman.emSDK.model.metricPalette.v2.MetricPaletteTargetModel;
import oracle.sysman.emSDK.model.metricPalette.v2.MultiRowMetricModel;
import oracle.sysman.emSDK.model.metricPalette.v2.TargetId;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * Details of the model that provides the metric palette user interface with
 * data. In addition to handling the tree-based master data model of the Metric
 * Palette, it also contains the selection data model for tracking the target
 * selection and expansion state in each of the user interface trees.
 */
public class MetricPaletteModelImpl implements RefreshListener
{
    // Max number of iterations when searching tree nodes
    private static final int SEARCH_ITERATIONS_LIMIT = 25;

    /**
     * The expression for the view scope attribute where this bean is stored.
     */
    public static final String BEAN_NAME = "viewScope.core_metricPaletteModelImpl";

    /**
     * @return the current instance in the bean context. If one doesn't exist
     *         yet, create a new instance and store it.
     */
    public static MetricPaletteModelImpl getInstance()
    {
        //try view scope first
        MetricPaletteModelImpl instance = (MetricPaletteModelImpl) AdfUtil.resolveVariable(BEAN_NAME);

        //then try page flow scope
        if (instance == null)
        {
            // A bean already in page flow scope is reused, but new instances are always placed in
            // view scope.
            instance = (MetricPaletteModelImpl) AdfUtil.resolveVariable("pageFlowScope.core_metricPaletteModelImpl");
        }

        //create in view scope
        if (instance == null)
        {
            instance = new MetricPaletteModelImpl();
            Map<String, Object> viewScope = AdfFacesContext.getCurrentInstance().getViewScope();
            viewScope.put("core_metricPaletteModelImpl", instance);
        }
        return instance;
    }

    private boolean   m_hasBeenVisited;

    private Boolean   m_singleTree;

    private Boolean   m_showTargetsPane;

    private boolean   m_showMetricsPane   = true;

    private List<MetricPaletteNode>        m_targetTree;
    private List<MetricPaletteNode>        m_filteredTargetTree;

    private List<MetricPaletteNode>        m_metricTree;
    private List<MetricPaletteNode>        m_filteredMetricTree;
    
    private boolean            m_selectedTargetNodeInitialized;
    private MetricPaletteNode  m_selectedTargetNode;
    
    private TreeModel          m_targetTreeModel;
    private RowKeySet          m_targetDisclosedRowKeys;
    private RowKeySet          m_targetSelectedRowKeys;
    private boolean            m_targetExpansionInitialized;
    private boolean            m_targetSelectionInitialized;

    private TreeModel          m_metricTreeModel;
    private RowKeySet          m_metricDisclosedRowKeys;
    private RowKeySet          m_metricSelectedRowKeys;
    private boolean            m_metricExpansionInitialized;
    private boolean            m_metricSelectionInitialized;

    private String             m_targetSearchText;
    private String             m_metricSearchText;

    private MultiRowMetricModel                 m_multiRowMetricModel;
    private List<MultiRowMetricModel.MetricRow> m_multiRowMetricRows;
    private FilterableQueryDescriptor           m_multiRowMetricFilterModel;

    @Deprecated
    public String getTargetName()
    {
        return null;
    }

    /**
     * @param targetName
     * @deprecated no longer used
     */
    @Deprecated
    public void setTargetName( String targetName )
    {
        // Ignore
    }

    @Deprecated
    public String getTargetType()
    {
        return null;
    }

    /**
     * @param targetType
     * @deprecated no longer used
     */
    @Deprecated
    public void setTargetType( String targetType )
    {
        // Ignore
    }

    public boolean hasBeenVisited()
    {
        return m_hasBeenVisited;
    }
    
    public boolean getHasBeenVisited()
    {
        return m_hasBeenVisited;
    }
    
    public boolean isSingleTree()
    {
        // The result is computed once and cached until reset clears it. Any master model that does
        // not implement SingleTree counts as multi-tree.
        if(m_singleTree == null)
        {
            MetricPaletteMasterTreeModel masterTreeModel = MetricPaletteModel.getInstance().getMasterTreeModel();
            m_singleTree = masterTreeModel instanceof MetricPaletteMasterTreeModel.SingleTree && 
                           ((MetricPaletteMasterTreeModel.SingleTree)masterTreeModel).isSingleTree();

        }
        return m_singleTree;
    }
    
    public List<MetricPaletteNode> getTargetTree()
    {
        // Reading either tree marks the palette as visited, and initTargetSelection uses that mark
        // to decide whether to build a selection while the palette is hidden.
        m_hasBeenVisited = true;
        
        if(m_targetTree == null)
        {
            MetricPaletteModel mpm = MetricPaletteModel.getInstance();
            
            MetricPaletteMasterTreeModel treeModel = mpm.getMasterTreeModel();
            m_targetTree = treeModel.getTargetNodes();
            
            boolean singleTree = isSingleTree();

            // Expand the tree down to each metric in the selected set
            if(m_targetTree != null)
            {
                Set <MetricId> selectedSet = mpm.getSelectedSet();
                if(selectedSet != null)
                {
                    for(MetricId metricId : selectedSet)
                    {
                        // In multi-tree mode, target-tree expansion stops at the target node. The
                        // metric tree, built separately, expands the rest of the path.
                        expandToMetric(metricId, m_targetTree, !singleTree);
                    }
                }
            }
        }
        return m_targetTree;
    }

    public List<MetricPaletteNode> getFilteredTargetTree()
    {
        if(m_filteredTargetTree != null)
        {
            return m_filteredTargetTree;
        }
        
        List<MetricPaletteNode> nodes = getTargetTree(); 
        if(nodes == null) 
        {
            return null;
        }
        
        String searchText = getTargetSearchText();
        if(searchText != null)
        {
            searchText = searchText.trim();
            if(searchText.length() == 0)
            {
                searchText = null;
            }
        }
        
        if(searchText == null)
        {
            // When the search text is blank, the cached filtered tree is the unfiltered list
            // itself. Clear it with resetTargetFilter after the search text changes.
            m_filteredTargetTree = nodes;
        }
        else
        {
            m_filteredTargetTree = filterNodes(searchText, nodes);
        }
        
        return m_filteredTargetTree;
    }

    public List<MetricPaletteNode> getMetricTree()
    {
        m_hasBeenVisited = true;

        if(m_metricTree == null)
        {
            // Refresh the metric model to reflect the selected target
            String targetName = getSelectedTargetName();
            String targetType = getSelectedTargetType();

            // With no selected target, an empty list is returned and nothing is cached, so the
            // tree is rebuilt on the next call once a target is chosen.
            if ((targetName == null) || (targetType == null))
            {
                // There's nothing to show in the metric tree
                return Collections.emptyList();
            }
            else
            {
                MetricPaletteModel mpm = MetricPaletteModel.getInstance();
                MetricPaletteTargetModel targetModel = mpm.getTargetModel( targetType, targetName );
                // A null target model or null query results also leaves the tree uncached, so the
                // next call tries again.
                if (targetModel == null){
                   return null;
                }

                TargetId targetId = new TargetId(targetType, targetName);
                Map<TargetId, List<MetricPaletteNode>> results = targetModel.getTargetMetricNodes(Collections.singleton(targetId));
                if (results == null)
                {
                    return null;
                }
                // When results has no entry for this target, the cached tree stays null and the
                // next call runs the query again.
                m_metricTree = results.get(targetId);
                // Expand metric nodes down to the metric node found in the selected set
                if(m_metricTree != null)
                {
                    Set <MetricId> selectedSet = mpm.getSelectedSet();
                    if(selectedSet != null)
                    {
                        for(MetricId metricId : selectedSet)
                        {
                            expandToMetric(metricId, m_metricTree, false);
                        }
                    }
                }
            
            }
        }
        return m_metricTree;
    }

    public List<MetricPaletteNode> getFilteredMetricTree()
    {
        if(m_filteredMetricTree != null)
        {
            return m_filteredMetricTree;
        }
        
        List<MetricPaletteNode> nodes = getMetricTree(); 
        if(nodes == null) 
        {
            return null;
        }
        
        String searchText = getMetricSearchText();
        if(searchText != null)
        {
            searchText = searchText.trim();
            if(searchText.length() == 0)
            {
                searchText = null;
            }
        }
        
        if(searchText == null)
        {
            // As with targets, a blank search caches the unfiltered metric tree. resetMetricFilter
            // must be called after the search text changes.
            m_filteredMetricTree = nodes;
        }
        else
        {
            m_filteredMetricTree = filterNodes(searchText, nodes);
        }
        
        return m_filteredMetricTree;
    }

    /**
     * Given a metricId and a list of top level nodes of either targets or metrics, expand
     * any metrics nodes down to the children of the selected metricId.
     * 
     * @param metricId
     * @param nodes
     * @param targetsOnly Only expand nodes if their children may contain targets nodes,
     * and stop searching once a target node is found
     */
    private static void expandToMetric(MetricId metricId, List<MetricPaletteNode> nodes, boolean targetsOnly)
    {
        // Breadth-first search of the tree in priority order.
        LinkedList<MetricPaletteNode> visitNodes = new LinkedList<MetricPaletteNode>(nodes);
        List<MetricPaletteNode> visitNext = new ArrayList<MetricPaletteNode>();
        List<MetricPaletteNode> queryNodes = new ArrayList<MetricPaletteNode>();
        
        // Each pass handles one tree level, plus the children of that level's queried nodes. At
        // most SEARCH_ITERATIONS_LIMIT (25) passes run, so a metric deeper than about 25 levels is
        // not expanded to.
        for(int count = 0; count < SEARCH_ITERATIONS_LIMIT && !visitNodes.isEmpty(); count++)
        {
            // collect all the top level children of the search nodes
            // and children that don't have top level children placed in queryNodes 
            while(!visitNodes.isEmpty())
            {
                MetricPaletteNode node = visitNodes.removeFirst();
               
                // Stop at the first node that is the metric itself or, when only targets are
                // expanded, the first target node whose name and type match the metric's target.
                // Nothing below that node is expanded.
                if(metricId.equals(node.getMetricId()) ||
                   (targetsOnly && node.getTargetId() != null && 
                    node.getTargetId().getTargetName().equals(metricId.getTarget()) && 
                    node.getTargetId().getTargetType().equals(metricId.getTargetType())))
                {
                    return;
                }
                
                MetricPaletteNode.ContainsResult result = node.containsMetric(metricId);

                if(result == MetricPaletteNode.ContainsResult.NO)
                {
                    // The metric doesn't exist below this node - skip to next sibling
                    continue;
                }
                else if(node.isFolder())
                {
                    // A YES answer makes this branch the only path: queued siblings, the next
                    // level and pending queries are all dropped. A MAYBE answer keeps the siblings
                    // and explores this folder next to them.
                    if(result == MetricPaletteNode.ContainsResult.YES)
                    {
                        // The metric is somewhere under this node.
                        // Clear all other nodes to process, and only traverse this branch 
                        visitNodes.clear();
                        visitNext.clear();
                        queryNodes.clear();
                    }
                   
                    if(node.needsChildQuery())
                    {
                        queryNodes.add(node);
                    }
                    else
                    {
                        List<MetricPaletteNode> children = node.getChildren();
                        if(children != null)
                        {
                            visitNext.addAll(children);
                        }
                    }
                }
                else if(result == MetricPaletteNode.ContainsResult.YES)
                {
                    // This node is the actual metric
                    return;
                } 
            }
            
            // The next level's children are queued only after the current level is fully drained.
            // That keeps the search breadth-first, and it keeps a YES found later in the level
            // able to clear only nodes already queued.
            visitNodes.addAll(visitNext);
            visitNext.clear();
            
            // batch execution of all the nodes requiring a query to determine children
            if(!queryNodes.isEmpty())
            {
               // All nodes of one level that need a child query are resolved together. Nodes
               // sharing a ChildQuery cost one query instead of one each.
               batchQueryChildren(queryNodes);
    
               // collect the children nodes to be visited in the next iteration
               for(MetricPaletteNode node : queryNodes)
               {
                   List<MetricPaletteNode> children = node.getChildren();
                   if(children != null)
                   {
                       visitNodes.addAll(children);
                   }
               }
               
               queryNodes.clear();
            }
        }
    }
    
    /**
     * Get the filtered list of nodes in all levels of the tree rooted by the specified nodes.
     * @param searchText search text as entered by user
     * @param nodes root nodes to search
     * @return child nodes of specified root nodes that match the specified search text
     */
    private static List<MetricPaletteNode> filterNodes(String searchText, List<MetricPaletteNode> nodes)
    {
        // Breadth-first search for any successful search result matches: search the
        // nodes, queuing any nodes that need a query to determine children, until there
        // are no more nodes to query or the iteration limit is reached. Then filter the
        // root nodes.
        int count = 0;
        List<MetricPaletteNode> visitNodes = new ArrayList<MetricPaletteNode>(nodes);
        List<MetricPaletteNode> queryNodes = new ArrayList<MetricPaletteNode>();
        
        while(count < SEARCH_ITERATIONS_LIMIT && !visitNodes.isEmpty())
        {
            // collect all the top level children of the search nodes
            // and children that don't have top level children placed in queryNodes
            collectNodesNeedingQuery(searchText, visitNodes, queryNodes, 0);

            // Nothing left to load means every reachable child is already in memory, and the loop
            // can stop early.
            if (queryNodes.isEmpty()) {
                break; 
            }

            visitNodes.clear();
            
            // batch execution of all the nodes requiring a query to determine children
            batchQueryChildren(queryNodes);
           
            // collect the children nodes to be visited in the next iteration
            for(MetricPaletteNode node : queryNodes)
            {
               List<MetricPaletteNode> children = node.getChildren();
               if(children != null)
               {
                   visitNodes.addAll(children);
               }
            }

            queryNodes.clear();     
           // The counter moves once per round of queries, not once per node. At most 25 rounds of
           // lazy loading happen before the root nodes are filtered with whatever children are
           // loaded.
           count++;
        }
        
        List<MetricPaletteNode> filteredNodes = new ArrayList<MetricPaletteNode>();

        for(MetricPaletteNode node : nodes)
        {
            // Filtering runs on the original roots after loading has finished. A root is dropped
            // when filter returns null.
            MetricPaletteNode filteredNode = node.filter(searchText);
            if(filteredNode != null)
            {
                filteredNodes.add(filteredNode);
            }
        }
        
        return filteredNodes;
    }
    
    /**
     * Recursively traverse the tree of nodes to a limited depth and collection a set of nodes
     * that require a query to determine the children of nodes.
     * @param searchText search text
     * @param nodes current level of nodes
     * @param queryNodes nodes requiring a query currently found
     * @param depth current recursion depth
     */
    private static void collectNodesNeedingQuery(
            String searchText, List<MetricPaletteNode> nodes, 
            List<MetricPaletteNode> queryNodes, int depth)
    {
        for (MetricPaletteNode node : nodes)
        {
            if (node.matchesSearch(searchText))
            {
                continue;
            }

            if (node.needsChildQuery())
            {
                queryNodes.add(node);
            }
            else if (depth < SEARCH_ITERATIONS_LIMIT)
            {
                List<MetricPaletteNode> children = node.getChildren();
                if (children != null)
                {
                    collectNodesNeedingQuery(searchText, children, queryNodes, depth+1);
                }
            }
        }
    }
    
    /**
     * Runs the child queries of the given nodes, grouping nodes that share the same
     * MetricPaletteNode.ChildQuery into a single query.
     * @param nodes nodes whose children should be queried
     */
    private static void batchQueryChildren(Collection<MetricPaletteNode> nodes)
    {
        // Use the ChildQuery objects as keys in a query map.
        Map<MetricPaletteNode.ChildQuery, List<MetricPaletteNode>> queryMap =
            new HashMap<MetricPaletteNode.ChildQuery, List<MetricPaletteNode>>();
        
        for(MetricPaletteNode node : nodes)
        {
            // Nodes whose children were loaded since they were queued are skipped, so no query
            // runs twice.
            if(node.needsChildQuery())
            {
                MetricPaletteNode.ChildQuery childQuery = node.getChildQuery();
                // ChildQuery is a HashMap key, so nodes are grouped by its equals and hashCode.
                // Equal queries run once with all of their nodes.
                List<MetricPaletteNode> childNodes = queryMap.get(childQuery);
                if(childNodes == null)
                {
                    childNodes = new ArrayList<MetricPaletteNode>();
                    queryMap.put(childQuery, childNodes);
                }
                childNodes.add(node);
            }
        }
        
        for(java.util.Map.Entry<MetricPaletteNode.ChildQuery, List<MetricPaletteNode>> entry : 
            queryMap.entrySet())
        {
            MetricPaletteNode.ChildQuery childQuery = entry.getKey();
            List<MetricPaletteNode> childNodes = entry.getValue();

            childQuery.queryChildren(childNodes);
        }
    }
    
    /**
     * Resets the contents of the master model back to an un-initialized state.
     */
    @Override
    public void reset()
    {
        m_singleTree = null;
        m_targetTree = null;
        m_metricTree = null;
        m_filteredTargetTree = null;
        m_filteredMetricTree = null;
        // The selection is cleared along with its flag, so the next getter derives it again from
        // the rebuilt target tree.
        m_selectedTargetNodeInitialized = false;
        m_selectedTargetNode = null;
        resetTreeModels();
    }

    public void resetTargetFilter()
    {
        m_filteredTargetTree = null;
    }
    
    public void resetMetricFilter()
    {
        m_filteredMetricTree = null;
    }
   
    public void resetMetricTree()
    {
        //clear the metric tree so it's populated
        //again with the new metric palette model data.
        m_metricTree = null;
        m_filteredMetricTree = null;
        resetMetricTreeModels();
    }

    /**
     * An explicit selection, including null, marks the selection as initialized, and
     * initTargetSelection will not override it.
     */
    public void setSelectedTargetNode( MetricPaletteNode node )
    {
        m_selectedTargetNodeInitialized = true;
        m_selectedTargetNode = node;
    }

    public MetricPaletteNode getSelectedTargetNode()
    {
        initTargetSelection();
        return m_selectedTargetNode;
    }
    
    public String getSelectedTargetLabel()
    {
        initTargetSelection();
        if(m_selectedTargetNode == null)
        {
            return null;
        }
        
        return m_selectedTargetNode.getLabel();
    }
    
    public String getSelectedTargetIcon()
    {
        initTargetSelection();
        if(m_selectedTargetNode == null)
        {
            return null;
        }
        
        return m_selectedTargetNode.getIcon();
    }
    
    public String getSelectedTargetIconLabel()
    {
        initTargetSelection();
        if(m_selectedTargetNode == null)
        {
            return null;
        }
        
        return m_selectedTargetNode.getIconText();
    }
    
    public String getSelectedTargetName()
    {
        initTargetSelection();
        // The target's name and type come from the selected node's TargetId, or else from its
        // MetricId. A selected node with neither yields null, which leaves the metric tree empty.
        if(m_selectedTargetNode != null && m_selectedTargetNode.getTargetId() != null)
        {
            return m_selectedTargetNode.getTargetId().getTargetName();
        }
        if(m_selectedTargetNode == null || m_selectedTargetNode.getMetricId() == null)
        {
            return null;
        }
        
        return m_selectedTargetNode.getMetricId().getTarget();
    }
    
    public String getSelectedTargetType()
    {
        initTargetSelection();
        if(m_selectedTargetNode != null && m_selectedTargetNode.getTargetId() != null)
        {
            return m_selectedTargetNode.getTargetId().getTargetType();
        }
        if(m_selectedTargetNode == null || m_selectedTargetNode.getMetricId() == null)
        {
            return null;
        }
        
        return m_selectedTargetNode.getMetricId().getTargetType();
    }
    
    private void initTargetSelection()
    {
        if(m_selectedTargetNodeInitialized)
        {
            return;
        }
        
        // A single tree has no separate target selection, so the selected node stays null and this
        // method does not mark itself initialized.
        if(isSingleTree())
        {
            return;
        }
        
        MetricPaletteModel mpm = MetricPaletteModel.getInstance();
        
        // Selection is not derived until the palette is visible or one of the trees has been read.
        // The initialized flag stays false, so a later call retries.
        if(!mpm.isVisible() &&
           !hasBeenVisited())
        {
            return;
        }
        
        String contextTargetName = mpm.getTargetName();
        String contextTargetType = mpm.getTargetType();
        
        // The flag is set before the tree is read. An empty tree or a failed match therefore
        // leaves the selection null until reset or setSelectedTargetNode.
        m_selectedTargetNodeInitialized = true;
        
        // try to populate the selected target node from the selected metrics.
        List<MetricPaletteNode> targetTree = getTargetTree();
        if(targetTree == null || targetTree.isEmpty())
        {
            return;
        }

        Set<MetricId> selectedSet = mpm.getSelectedSet();
        if(selectedSet == null || selectedSet.isEmpty())
        {
            // Set the selected target to the target identified in the
            // context information if it is the first node of the target tree.
            MetricPaletteNode firstNode = targetTree.get(0);
            TargetId targetId = firstNode.getTargetId();
            if(targetId != null &&
               targetId.getTargetName().equals(contextTargetName) &&
               targetId.getTargetType().equals(contextTargetType))
            {
                m_selectedTargetNode = firstNode;
            }
            return;
        }
        
        LinkedList<MetricPaletteNode> visitNodes = new LinkedList<MetricPaletteNode>(targetTree);
       
        // Find the first target node in the tree that matches a selected metric.
        while(!visitNodes.isEmpty())
        {
            MetricPaletteNode node = visitNodes.removeFirst();
           
            TargetId targetId = node.getTargetId();
            if(targetId != null)
            {
                // We only need to check for the target node.  The assumption here is that 
                // a selected metric will have a node in the tree specified by the targetId
                // of the metricId, so we don't yet require that the metric is actually found
                // in the descendents of the target node.
                for(MetricId metricId : selectedSet)
                {
                    if(targetId.getTargetName().equals(metricId.getTarget()) &&
                       targetId.getTargetType().equals(metricId.getTargetType()))
                    {
                        m_selectedTargetNode = node;
                        return;
                    }
                }
            }

            // Folders whose children still need a query are not loaded here. Targets under them
            // are not found by this search.
            if(node.isFolder() && !node.needsChildQuery())
            {
                // A folder that does not need a child query is assumed to return a non-null child
                // list, since addAll would fail on null.
                visitNodes.addAll(node.getChildren());
            }
        }
    }
    
    public String getTargetSearchText()
    {
        return m_targetSearchText;
    }

    public void setTargetSearchText( String targetSearchText )
    {
        m_targetSearchText = targetSearchText;
    }

    public String getMetricSearchText()
    {
        return m_metricSearchText;
    }

    public void setMetricSearchText( String metricSearchText )
    {
        m_metricSearchText = metricSearchText;
    }

    public void resetTreeModels()
    {
        if(m_targetTreeModel != null)
        {
            // Clearing wrapped data detaches the UI models from the old node lists without
            // replacing the component models.
            m_targetTreeModel.setWrappedData(null);
        }
        
        if(m_metricTreeModel != null)
        {
            m_metricTreeModel.setWrappedData(null);
        }
        
        if(m_targetSelectedRowKeys != null)
        {
            m_targetSelectedRowKeys.clear();
        }
        
        if(m_metricSelectedRowKeys != null)
        {
            m_metricSelectedRowKeys.clear();
        }
        
        m_targetSelectionInitialized = false;
        m_metricSelectionInitialized = false;
        
        // resetTreeModels also clears the expansion state, so after a reset both trees expand
        // again from the selected set.
        resetExpansion();
    }

    public void resetExpansion()
    {
        if(m_targetDisclosedRowKeys != null)
        {
            m_targetDisclosedRowKeys.clear();
        }

        if(m_metricDisclosedRowKeys != null)
        {
            m_metricDisclosedRowKeys.clear();
        }

        m_targetExpansionInitialized = false;
        m_metricExpansionInitialized = false;
    }
    
    public void resetTargetTreeModels()
    {
        if(m_targetTreeModel != null)
        {
            m_targetTreeModel.setWrappedData(null);
        }
        
        if(m_targetSelectedRowKeys != null)
        {
            m_targetSelectedRowKeys.clear();
        }
        m_targetSelectionInitialized = false;
        
        if(m_targetDisclosedRowKeys != null)
        {
            m_targetDisclosedRowKeys.clear();
        }
        m_targetExpansionInitialized = false;
    }
    
    public void resetMetricTreeModels()
    {
        if(m_metricTreeModel != null)
        {
            m_metricTreeModel.setWrappedData(null);
        }
        
        if(m_metricSelectedRowKeys != null)
        {
            m_metricSelectedRowKeys.clear();
        }
        m_metricSelectionInitialized = false;
        if(m_metricDisclosedRowKeys != null)
        {
            m_metricDisclosedRowKeys.clear();
        }
        m_metricExpansionInitialized = false;
    }
    
    public TreeModel getTargetTreeModel()
    {
        return m_targetTreeModel;
    }

    public void setTargetTreeModel( TreeModel targetTreeModel )
    {
        m_targetTreeModel = targetTreeModel;
    }

    public TreeModel getMetricTreeModel()
    {
        return m_metricTreeModel;
    }

    public void setMetricTreeModel( TreeModel metricTreeModel )
    {
        m_metricTreeModel = metricTreeModel;
    }

    public RowKeySet getTargetDisclosedRowKeys()
    {
        return m_targetDisclosedRowKeys;
    }

    public void setTargetDisclosedRowKeys( RowKeySet targetDisclosedRowKeys )
    {
        m_targetDisclosedRowKeys = targetDisclosedRowKeys;
    }

    public RowKeySet getMetricDisclosedRowKeys()
    {
        return m_metricDisclosedRowKeys;
    }

    public void setMetricDisclosedRowKeys( RowKeySet metricDisclosedRowKeys )
    {
        m_metricDisclosedRowKeys = metricDisclosedRowKeys;
    }

    public RowKeySet getTargetSelectedRowKeys()
    {
        return m_targetSelectedRowKeys;
    }

    public void setTargetSelectedRowKeys( RowKeySet targetSelectedRowKeys )
    {
        m_targetSelectedRowKeys = targetSelectedRowKeys;
    }

    public RowKeySet getMetricSelectedRowKeys()
    {
        return m_metricSelectedRowKeys;
    }

    public void setMetricSelectedRowKeys( RowKeySet metricSelectedRowKeys )
    {
        m_metricSelectedRowKeys = metricSelectedRowKeys;
    }

    public boolean isTargetExpansionInitialized()
    {
        return m_targetExpansionInitialized;
    }

    public void setTargetExpansionInitialized( boolean targetExpansionInitialized )
    {
        m_targetExpansionInitialized = targetExpansionInitialized;
    }

    public boolean isMetricExpansionInitialized()
    {
        return m_metricExpansionInitialized;
    }

    public void setMetricExpansionInitialized( boolean metricExpansionInitialized )
    {
        m_metricExpansionInitialized = metricExpansionInitialized;
    }

    public boolean isTargetSelectionInitialized()
    {
        return m_targetSelectionInitialized;
    }

    public void setTargetSelectionInitialized( boolean targetSelectionInitialized )
    {
        m_targetSelectionInitialized = targetSelectionInitialized;
    }

    public boolean isMetricSelectionInitialized()
    {
        return m_metricSelectionInitialized;
    }

    public void setMetricSelectionInitialized( boolean metricSelectionInitialized )
    {
        m_metricSelectionInitialized = metricSelectionInitialized;
    }

    public Boolean getShowTargetsPane()
    {
        return m_showTargetsPane;
    }

    public void setShowTargetsPane( Boolean showTargetsPane )
    {
        m_showTargetsPane = showTargetsPane;
    }
    
    public boolean getShowMetricsPane()
    {
        return m_showMetricsPane;
    }
    
    public void setShowMetricsPane( boolean showMetricsPane )
    {
        m_showMetricsPane = showMetricsPane;
    }

    public MultiRowMetricModel getMultiRowMetricModel()
    {
       return m_multiRowMetricModel;
    }

    public void setMultiRowMetricModel(MultiRowMetricModel multiRowMetricModel)
    {
       m_multiRowMetricModel = multiRowMetricModel;
    }

    public List<MultiRowMetricModel.MetricRow> getMultiRowMetricRows()
    {
        if(m_multiRowMetricRows == null)
        {
            // With no explicit rows set, the rows are read from the multi-row model on each call.
            // That model must be set first, or this call fails.
            return m_multiRowMetricModel.getRows();
        }
        else
        {
            return m_multiRowMetricRows;
        }
    }

    public void setMultiRowMetricRows(List<MultiRowMetricModel.MetricRow> multiRowMetricRows)
    {
        m_multiRowMetricRows = multiRowMetricRows;
    }

    public FilterableQueryDescriptor getMultiRowMetricFilterModel()
    {
        return m_multiRowMetricFilterModel;
    }

    public void setMultiRowMetricFilterModel(FilterableQueryDescriptor multiRowMetricFilterModel)
    {
        m_multiRowMetricFilterModel = multiRowMetricFilterModel;
    }
}
