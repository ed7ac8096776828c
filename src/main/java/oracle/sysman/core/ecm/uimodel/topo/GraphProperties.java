/*
 * Serializable holder for one topology graph's configuration. It keeps the graph's id, name and
 * description, its display flags and its association set. It also keeps the group and tier maps,
 * forward association types, excluded types, collapsed-subtree types and a callback class. Nearly
 * all fields are setter/getter pairs that store and return the caller's own references. Free-form
 * string options live in m_props, which the constructor creates empty so it is never null, and
 * three getters read named options from it as booleans. TopoModelTiers.initTiers reads
 * getTieringDisabled and getTiers, and TopoModelGroups.initGroups reads getGroups.
 */
package oracle.sysman.core.ecm.uimodel.topo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;

public class GraphProperties implements Serializable
{
    // AssocSourceDest objects that represent the associations for the graph
    HashSet<AssocSourceDest> m_assocs = null;

    private int m_graphID;
    private String m_graphName;
    private String m_description;
    /**
     * Option name to raw string value; the boolean getters compare values as strings.
     */
    private HashMap<String, String> m_props;
    private boolean m_showRoot;
    private int m_flow;
    private HashMap<String, GraphGroup> m_groups = null;
    /**
     * Target type to tier number. TopoModelTiers builds its custom order from tiers 1 through 16
     * only, so other numbers are left out of that order.
     */
    private HashMap<String, Integer> m_tiers = null;
    private HashSet<String> m_forwardAssocs = null;
    private HashSet<String> m_excludedTargetTypes = null;
    private HashSet<String> m_targetTypesWithCollapsedSubtrees = null;
    private Class m_callbackClass = null;
    private boolean m_systemBased;

    public GraphProperties()
    {
        m_props = new HashMap<String, String>();
    }

    public void setShowRoot(boolean m_showRoot)
    {
        this.m_showRoot = m_showRoot;
    }

    public boolean isShowRoot()
    {
        return m_showRoot;
    }

    public void setFlow(int m_flow)
    {
        this.m_flow = m_flow;
    }

    public int getFlow()
    {
        return m_flow;
    }

    public void setGroups(HashMap<String, GraphGroup> m_groups)
    {
        this.m_groups = m_groups;
    }

    public HashMap<String, GraphGroup> getGroups()
    {
        return m_groups;
    }

    public void setTiers(HashMap<String, Integer> m_tiers)
    {
        this.m_tiers = m_tiers;
    }

    public HashMap<String, Integer> getTiers()
    {
        return m_tiers;
    }

    public void setForwardAssocs(HashSet<String> m_forwardAssocs)
    {
        this.m_forwardAssocs = m_forwardAssocs;
    }

    public HashSet<String> getForwardAssocs()
    {
        return m_forwardAssocs;
    }

    public void setAssocs(HashSet<AssocSourceDest> m_assocs)
    {
        this.m_assocs = m_assocs;
    }

    public HashSet<AssocSourceDest> getAssocs()
    {
        return m_assocs;
    }

    public void setCallbackClass(Class m_callbackClass)
    {
        this.m_callbackClass = m_callbackClass;
    }

    public Class getCallbackClass()
    {
        return m_callbackClass;
    }

    public void setGraphID(int m_graphID)
    {
        this.m_graphID = m_graphID;
    }

    public int getGraphID()
    {
        return m_graphID;
    }

    public void setGraphName(String m_graphName)
    {
        this.m_graphName = m_graphName;
    }

    public String getGraphName()
    {
        return m_graphName;
    }

    /**
     * Returns the live map with no copy; there is no setter, so options are added by putting into
     * this map, and the boolean getters see those changes.
     */
    public HashMap<String, String> getProps()
    {
        return m_props;
    }

    public boolean getTieringDisabled()
    {
        // When true, TopoModelTiers uses no tiering even if a tier map is also supplied.
        return getBooleanProp("DisableTiering");
    }

    public boolean getHighlightPath()
    {
        return getBooleanProp("HighlightPath");
    }

    public boolean getNestTargetComponents()
    {
        return getBooleanProp("NestTargetComponents");
    }

    /**
     * True only for the exact string "1"; a missing option, "true", "0" or " 1" all give false.
     */
    private boolean getBooleanProp(String name)
    {
        boolean retVal = false;
        String disableTiering = m_props.get(name);
        if (disableTiering != null)
        {
            if (disableTiering.equals("1"))
            {
                retVal = true;
            }
        }
        return retVal;
    }

    public void setSystemBased(boolean m_systemBased)
    {
        this.m_systemBased = m_systemBased;
    }

    public boolean isSystemBased()
    {
        return m_systemBased;
    }

    public void setExcludedTargetTypes(HashSet<String> m_excludedTargetTypes)
    {
        this.m_excludedTargetTypes = m_excludedTargetTypes;
    }

    public HashSet<String> getExcludedTargetTypes()
    {
        return m_excludedTargetTypes;
    }

    /**
     * A null set counts as empty, so every type then gives false.
     */
    public boolean shouldCollapseSubtree(String targetType)
    {
        boolean collapse = false;
        if (m_targetTypesWithCollapsedSubtrees != null &&
            m_targetTypesWithCollapsedSubtrees.contains(targetType))
            collapse = true;

        return collapse;
    }

    public void setTargetTypesWithCollapsedSubtrees(HashSet<String> m_targetTypesWithCollapsedSubtrees)
    {
        this.m_targetTypesWithCollapsedSubtrees = m_targetTypesWithCollapsedSubtrees;
    }

    public HashSet<String> getTargetTypesWithCollapsedSubtrees()
    {
        return m_targetTypesWithCollapsedSubtrees;
    }

    public void setDescription(String m_description)
    {
        this.m_description = m_description;
    }

    public String getDescription()
    {
        return m_description;
    }
}
