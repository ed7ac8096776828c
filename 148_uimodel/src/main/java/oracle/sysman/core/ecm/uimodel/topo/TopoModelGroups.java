/*
 * Decides, for one association instance at a time, whether one end should be drawn nested inside
 * the other, using the group definitions taken from GraphProperties. initGroups must run first,
 * because it stores the association definitions and the group map that setCurGraphGroup reads.
 * setCurGraphGroup returns one of the three nesting constants and records the group it examined
 * last, which getCurGraphGroup then returns. Group keys are target types, and a group's children
 * are association types, either bare or with the other end's type appended.
 */
package oracle.sysman.core.ecm.uimodel.topo;

import java.util.HashMap;
import java.util.HashSet;

import oracle.sysman.core.ecm.uimodel.topo.entity.TopoGraphGroupEOImpl;
import oracle.sysman.core.ecm.uimodel.topo.view.AssocType;

public class TopoModelGroups
{
    /**
     * Taken unchanged from GraphProperties.getGroups, so it may be null or empty.
     */
    private HashMap<String, GraphGroup> m_groups = null; 
    private GraphGroup m_curGraphGroup = null;
    private HashMap<String, AssocType> m_assocDefs;
    
    // default assoc/group used to group target components of a target
    private static final GraphGroup S_MEMBERS_GROUP = new GraphGroup();
    private static final String S_MEMBERS_GROUP_ASSOC = "cluster_contains";
    static {
        // Static, so this one group is configured once and shared by every instance: expanded,
        // sparse grid layout, and "cluster_contains" as its only child.
        S_MEMBERS_GROUP.setInitiallyExpanded(true);
        S_MEMBERS_GROUP.setLayout(TopoGraphGroupEOImpl.S_LAYOUT_SPARSE_GRID);
        HashSet<String> children = new HashSet<String>(1);
        children.add(S_MEMBERS_GROUP_ASSOC);
        S_MEMBERS_GROUP.setChildren(children);
    }
    
    // returned by setCurGraphGroup, indicates whether and how the association nests its ends
    public static final int S_NO_NESTING = 0;
    public static final int S_DEST_INSIDE_SOURCE = 1;
    public static final int S_SOURCE_INSIDE_DEST = -1;
    
    /**
     * Returns true only when the properties supply at least one group; the map is stored even when
     * it is null or empty.
     */
    public boolean initGroups(GraphProperties props, HashMap<String, AssocType> assocDefs)
    {
        m_assocDefs = assocDefs;
        boolean useGroups = false;
        
        m_groups = props.getGroups();
        if (m_groups != null && m_groups.size() > 0)
        {
            useGroups = true;
        }
        
        return useGroups;
    }
    
    public int setCurGraphGroup(AssocSourceDest inst, boolean isMembersGraph)
    {
        int nesting = S_NO_NESTING;
        String assocType = inst.getAssocType();
        // Normalizing lets every fusion_apps_pf_* or fusion_apps_product_* type match a single
        // group key.
        String sourceType = TopoModelTiers.getSpecialType(inst.getSourceType());
        String destType =  TopoModelTiers.getSpecialType(inst.getDestType());
        
        GraphGroup temp = null;
        HashSet<String> children = null;
        
        temp = m_groups.get(sourceType);
        if (temp != null)
        {
            children = temp.getChildren();
            if (children != null) 
            {
                // check for assoc from source - dest
                if (children.contains(assocType + destType) || children.contains(assocType))
                   nesting = S_DEST_INSIDE_SOURCE;
            }
        }
        // The reverse check runs only when the forward one failed, so a forward match wins when
        // both would hold.
        if (nesting == S_NO_NESTING)
        {
            // check for assoc from dest - source
            temp = m_groups.get(destType);
            if (temp != null)
            {
                children = temp.getChildren();
                if (children != null)
                {
                    // Seen from the dest's group, the association runs the other way, so its
                    // inverse type is looked up instead.
                    AssocType assocDef = m_assocDefs.get(assocType);
                    String inverseType = assocDef.getInverseAssocType();
                    if (children.contains(inverseType + sourceType) || children.contains(inverseType))
                       nesting = S_SOURCE_INSIDE_DEST;
                }
            }
        }
       
        // After a forward match this is the source group; otherwise it is the result of the dest
        // lookup, possibly null.
        m_curGraphGroup = temp;
        return nesting;
    }
    
    public GraphGroup getCurGraphGroup()
    {
        return m_curGraphGroup;
    }
    
    public HashMap<String, GraphGroup> getGroups()
    {
        return m_groups;
    }
}
