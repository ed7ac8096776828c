/*
 * Builds and caches the two-level tree shown in the plug-in manager tree table, grouping the
 * plug-in nodes from the shared PLAUtils model under category parent nodes. getTreeModel builds
 * the tree on first use and reuses it until initializeData clears the cache and the table's
 * selected and disclosed rows. While the tree is built, each plug-in gets a managed-host text: a
 * count when its agent content applies, otherwise the localized NA string. m_pluginTypeFilter
 * decides which plug-ins are kept, and getEmptyTextForCurrentFilter picks the matching empty-table
 * message. Categories are sorted by display name, and the plug-ins of the "others" category are
 * placed at top level after every other category.
 */
package oracle.sysman.core.extensibility.ui.pla.pagemodel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.sysman.core.common.extensibility.plugin.EMPluginVersionInfo;
import oracle.sysman.core.common.extensibility.plugin.jaxb.PluginCategoryTypeT;
import oracle.sysman.core.extensibility.ui.pla.util.PLAUtils;
import oracle.sysman.emSDK.model.EMObject;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * Page model for Plugin Manager Page (Tab)
 */
public class PluginDeploymentPageModel extends EMObject
{
    public static final String BEAN_NAME            = "core_extensibility_pla_pagemodel_plugin_deployment";
    /**
     * These four values are the only ones that getPluginNodes and getEmptyTextForCurrentFilter
     * recognise. With any other filter value no plug-in is added and the empty text is "".
     */
    public static final String FILTER_ALL           = "FILTER_ALL";
    public static final String FILTER_ONLY_AVAILABLE = "FILTER_ONLY_AVAILABLE";
    public static final String FILTER_ONLY_DOWNLOADED = "FILTER_ONLY_DOWNLOADED";
    public static final String FILTER_ONLY_DEPLOYED  = "FILTER_ONLY_DEPLOYED";
    
    //UI
    private RichTreeTable      m_pluginTreeTable;
    /**
     * Cached tree; null means the next getTreeModel call rebuilds it from the current model data
     * and filter.
     */
    private TreeModel          treeModel;
    
    //Data
    private String             m_pluginTypeFilter = FILTER_ALL;

    
    public PluginDeploymentPageModel()
    {

    }
    
    /**
     * This function initializes some of the data to proper beginning state
     */
    public void initializeData()
    {
        // The table binding may not be set yet, so its row-key sets are cleared only when it
        // exists.
        if(m_pluginTreeTable != null)
        {
            m_pluginTreeTable.getSelectedRowKeys().clear();
            m_pluginTreeTable.getDisclosedRowKeys().clear();
        }
        // Dropping the cache makes the next getTreeModel call rebuild the nodes, so host counts
        // and the filter are applied again.
        treeModel = null;
        PLAUtils.clearTreeTableSelection("emT:pmpc1:pmtt1");
    }
    
    
    public void setPluginTreeTable(RichTreeTable m_pluginTree)
    {
        this.m_pluginTreeTable = m_pluginTree;
    }

    public RichTreeTable getPluginTreeTable()
    {
        return m_pluginTreeTable;
    }
    
    public TreeModel getTreeModel()
    {
        if(treeModel == null)
        {
            List<PluginNode> plugins = getPluginNodes();
            // ChildPropertyTreeModel reads each node's "children" property through getChildren.
            // Plug-in leaves have a null children list, and category nodes get a list when their
            // first child is added.
            treeModel = new ChildPropertyTreeModel(plugins, "children");
        }
        
        return treeModel;
    }

    /**
     * this function creates the tree nodes
     * @return the category nodes, followed by the plug-ins of the "others" category
     */
    private List<PluginNode> getPluginNodes()
    {
        List<PluginNode> nodeList = new ArrayList<PluginNode>();
        List<PluginNode> parentNodeList = new ArrayList<PluginNode>();
        
        // Iteration follows the map's own order; the sorts below fix the displayed order.
        Map<String, PluginNode> pluginMap = PLAUtils.getModel().getPluginInfoMap();
        
        PluginNode pluginNode = null;
        PluginNode parentNode = null;
        String category = null;
        String displayCategory = null;
        EMPluginVersionInfo latestVerInfo = null;
        EMPluginVersionInfo curVerInfo =  null;
        int managedHosts = 0;
        boolean isAgentCompatible = false;
        
        for(Iterator<PluginNode> it = pluginMap.values().iterator(); it.hasNext(); )
        {
            isAgentCompatible = false;
            boolean canAddPluginNode = false;
            pluginNode = it.next();
            
            // A plug-in with a current version counts as deployed, as in the FILTER_ONLY_DEPLOYED
            // branch. Otherwise the latest version decides whether agent content applies, so
            // getLatestVersionInfo must be non-null here.
            curVerInfo = pluginNode.getPluginInfo().getCurrentVersion();
            
            if(curVerInfo != null)
            {
                isAgentCompatible = curVerInfo.getIsAgentContentApplicable();
            }
            else
            {
                latestVerInfo = pluginNode.getPluginInfo().getLatestVersionInfo();
                isAgentCompatible = latestVerInfo.getIsAgentContentApplicable();
            }
            
            //If this plug-in has agent content
            if(isAgentCompatible)
            {
                managedHosts = PLAUtils.getManagedHostCountForPlugin(pluginNode);
                // Stored as text because the same column can hold the NA resource string instead
                // of a number.
                pluginNode.setManagedHosts("" + managedHosts);
            }
            else
            {
                //Push NA in count column
                pluginNode.setManagedHosts(PLAUtils.getResourceString("NA"));
            }
            
            //Filter based on type
            if(FILTER_ALL.equals(m_pluginTypeFilter))
            {
                canAddPluginNode = true;
            }
            else if(FILTER_ONLY_AVAILABLE.equals(m_pluginTypeFilter))
            {
                if(pluginNode.getPluginInfo().getDisplayLatestAvailableIcon())
                {
                    canAddPluginNode = true;
                }
            }
            else if(FILTER_ONLY_DOWNLOADED.equals(m_pluginTypeFilter))
            {
                if(pluginNode.getPluginInfo().getDisplayLatestDownloadedIcon())
                {
                    canAddPluginNode = true;
                }
            }
            else if(FILTER_ONLY_DEPLOYED.equals(m_pluginTypeFilter))
            {
                if(pluginNode.getPluginInfo().getCurrentVersion() != null)
                {
                    canAddPluginNode = true;
                }
            }
            
            // The filter chain leaves canAddPluginNode false for any unrecognised filter value, so
            // such a plug-in is skipped, although its managed-host text was already set above.
            if(canAddPluginNode)
            {
                // The category always comes from the latest version, even when a current version
                // exists. It is then mapped to display text, so grouping, sorting and the "others"
                // check below all use the localized name.
                category = pluginNode.getPluginInfo().getLatestVersionInfo().getPluginCategory().toString();
                displayCategory = PLAUtils.getResourceString(category);
                
                // Plug-ins whose categories map to the same display text share one parent node.
                parentNode = getParentNode(parentNodeList, displayCategory);
                parentNode.addToChildren(pluginNode);
            }
        }
        
        // Parents are ordered by display name; a single parent needs no sort.
        if(parentNodeList.size() > 1)
        {
            Collections.sort(parentNodeList, new PluginNodeComparator());
        }
        
        List<PluginNode> otherTypeChildrens = new ArrayList<PluginNode>();
        List<PluginNode> childrens = null;
        String otherCategory = PLAUtils.getResourceString(PluginCategoryTypeT.OTHERS.toString());
        
        for(Iterator<PluginNode> parentNodeIter = parentNodeList.iterator() ; parentNodeIter.hasNext() ; )
        {
            parentNode = parentNodeIter.next();
            childrens = parentNode.getChildren();
            
            // Each parent has at least one child, because getParentNode runs only just before
            // addToChildren, so getChildren is never null here.
            Collections.sort(childrens, new PluginNodeComparator());
            
            // The "others" parent is dropped and its sorted children are collected for the top
            // level. For example, parents Apps, Others(x, y) and Servers give the result [Apps,
            // Servers, x, y].
            if(otherCategory.equals(parentNode.getName()))
            {
                otherTypeChildrens.addAll(childrens);
                continue;
            }
            
            nodeList.add(parentNode);
        }
        
        if(otherTypeChildrens != null && otherTypeChildrens.size()>0)
        {
            nodeList.addAll(otherTypeChildrens);
        }
        
        return  nodeList;
    }
    
    
    /**
     * This function gets the category node from the list based on category.
     * If not found then creates new category node
     * @param parentNodeList
     * @param category
     * @return the category node
     */
    private PluginNode getParentNode(List<PluginNode> parentNodeList, String category)
    {
        // Linear search by name, so each category appears at most once in the list.
        PluginNode parentNode = null;
        
        for(PluginNode node : parentNodeList)
        {
            if(node.getName().equals(category))
            {
                parentNode = node;
                break;
            }
        }
        
        if(parentNode == null)
        {
            // A new category node has only a name and the PARENT_TYPE type, with no plug-in info.
            parentNode = new PluginNode(category, PluginNode.NodeType.PARENT_TYPE);
            parentNodeList.add(parentNode);
        }
        
        return parentNode;
    }
    
    
    /**
     * Comparator class for PluginNode
     */
    class PluginNodeComparator implements Comparator<PluginNode>
    {
        @Override
        public int compare(PluginNode o1, PluginNode o2)
        {
            // String.compareTo is case-sensitive, so "Zeta" sorts before "alpha".
            return o1.getName().compareTo(o2.getName());
        }
    }
    
    /**
     * Setting the filter does not clear treeModel. The new filter takes effect only once the cache
     * is null again, for example after initializeData.
     */
    public void setPluginTypeFilter(String m_pluginTypeFilter)
    {
        this.m_pluginTypeFilter = m_pluginTypeFilter;
    }

    public String getPluginTypeFilter()
    {
        return m_pluginTypeFilter;
    }
    
    public String getEmptyTextForCurrentFilter()
    {
        // Stays "" when the filter matches none of the four known values.
        String emptyText = "";
        if(FILTER_ALL.equals(m_pluginTypeFilter))
        {
            emptyText = PLAUtils.getResourceString("EMTPY_FILTER_ALL");
        }
        else if(FILTER_ONLY_AVAILABLE.equals(m_pluginTypeFilter))
        {
            emptyText = PLAUtils.getResourceString("EMTPY_FILTER_ONLY_AVAILABLE");
        }
        else if(FILTER_ONLY_DOWNLOADED.equals(m_pluginTypeFilter))
        {
            emptyText = PLAUtils.getResourceString("EMTPY_FILTER_ONLY_DOWNLOADED");
        }
        else if(FILTER_ONLY_DEPLOYED.equals(m_pluginTypeFilter))
        {
            emptyText = PLAUtils.getResourceString("EMTPY_FILTER_ONLY_DEPLOYED");
        }
        
        return emptyText;
    }
}
