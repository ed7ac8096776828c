/*
 * Tree node for drift results: it holds one first-side member's key, its node level and type path,
 * and, per second root name, the results found for it. Nodes are linked both ways through
 * addChild, and addToHierarchy and findExistingNode move up and down those links by node level to
 * place or find a node. Adding a result that is not SAME or IGNORED marks ancestors' first results
 * for that second root as DIFFERENT, so a parent's result must already exist for the change to
 * reach it.
 */
package oracle.sysman.core.ecm.uimodel.cmp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SysResTreeNode
{
    private FirstMemberTargetInfo         m_firstMemberTgtInfo;
    /**
     * For each second root name, the results in the order they were added; getSecondTargetRslt
     * reads only the first. Created on the first addSecondConfig call.
     */
    private Map<String,List<SecondMemberTargetRslt>> m_secondConfigs;
    
    private List<SysResTreeNode>          m_children     = new ArrayList<SysResTreeNode>();
    private int                         m_nodeLevel;
    private SysResTreeNode                m_parent;
    private String                      m_typeToPathRoot;
    /**
     * Becomes true once any added result has a non-null comparison result id, and never returns to
     * false.
     */
    private boolean                     m_hasMappedNodes = false;
    /**
     * Property name ChildPropertyTreeModel uses to fetch children, matching getChildren.
     */
    public static final String          S_GET_CHILD_FUNCTION = "children";

    public SysResTreeNode()
    {
    }


    public SysResTreeNode(FirstMemberTargetInfo firstMemberTgtInfo, int nodeLevel, String typeToPathRoot)
    {
        m_firstMemberTgtInfo = firstMemberTgtInfo;
        m_nodeLevel = nodeLevel;
        m_typeToPathRoot = typeToPathRoot;
    }  
    
    /**
     * Attaches newNode under the nearest node whose level is lower than its own, starting here and
     * climbing through parents. If the climb reaches a node without a parent before finding one,
     * newNode stays unattached.
     */
    void addToHierarchy(SysResTreeNode newNode)
    {
        int myNodeLevel = getNodeLevel();
        int  newNodeLevel = newNode.getNodeLevel();
        
        if(myNodeLevel < newNodeLevel)
        {
            addChild(newNode);
        }
        else
        {
            if(getParent() != null)
            {
                getParent().addToHierarchy(newNode);
            }
        }
    }
    public void addChild(SysResTreeNode child)
    {
        m_children.add(child);
        child.setParent(this);
    }

    /**
     * Read-only view; children are added only through addChild so that the parent link is set too.
     */
    public List<SysResTreeNode> getChildren()
    {
        return Collections.unmodifiableList(m_children);
    }

    public void setParent(SysResTreeNode parent)
    {
        this.m_parent = parent;
    }

    public SysResTreeNode getParent()
    {
        return m_parent;
    }

    public void setNodeLevel(int nodeLevel)
    {
        this.m_nodeLevel = nodeLevel;
    }
    
    public int getNodeLevel()
    {
        return m_nodeLevel;
    } 

    public String getTypeToPathRoot()
    {
        return m_typeToPathRoot;
    }

    public void setTypeToPathRoot(String typeToPathRoot)
    {
        this.m_typeToPathRoot = typeToPathRoot;
    }    
    
    public FirstMemberTargetInfo getFirstMemberTargetInfo()
    {
        return m_firstMemberTgtInfo;
    }
        
    /**
     * Appends secondRslt to the list for secondTargetName, creating the map and list as needed. A
     * null result stores nothing (only the map may be created) and changes no status. The list is
     * fetched, appended to and put back, so repeated calls for one name accumulate. The cast
     * requires each list in the map to be an ArrayList, which holds for lists this method creates.
     */
    public void addSecondConfig(String secondTargetName, SecondMemberTargetRslt secondRslt)
    {
        List<SecondMemberTargetRslt> secondRslts = null;
        
        if(m_secondConfigs == null)
        {
            m_secondConfigs = new HashMap<String,List<SecondMemberTargetRslt>>();
        }
        else if(m_secondConfigs.containsKey(secondTargetName))
        {
            secondRslts = (ArrayList<SecondMemberTargetRslt>)m_secondConfigs.get(secondTargetName);
        }
      
        if(secondRslts == null)
        {
            secondRslts = new ArrayList<SecondMemberTargetRslt>();;
        }
        
        if(secondRslt != null)
        {
            secondRslts.add(secondRslt);
            if(secondRslt.getCmpRsltId() != null)
            {
                m_hasMappedNodes = true;
            }
            
            m_secondConfigs.put(secondTargetName, secondRslts);
            
            setOverallStatusOfParent(secondRslt.getCmpResultStatus(), secondTargetName);
        }
    }

    public Map<String,List<SecondMemberTargetRslt>> getSecondConfigs()
    {
        return m_secondConfigs;
    }   

    public boolean getHasMappedNodes()
    {
        return m_hasMappedNodes;
    }
    
    /**
     * Searches direct children only, using checkIfNodesEqual, and returns the first match.
     */
    public SysResTreeNode findChildNode(String firstMemberTargetName, String typeToPathRoot, int nodeLevel)
    {
        List<SysResTreeNode> children = getChildren();
        if(children != null)
        {
            for(SysResTreeNode node: children)
            {
                if(node.checkIfNodesEqual(firstMemberTargetName, typeToPathRoot, nodeLevel))
                {
                    return node;
                }
            }
        }
        return null;
    }    
    
    /**
     * Same level checks this node, then its siblings; a deeper node climbs to its parent and
     * retries; a shallower node checks only its direct children. Example: from a level-3 node
     * asked for level 2, it climbs to the level-2 parent and checks it and its siblings. Asked for
     * level 5, it checks level-4 children at level 5 and finds nothing.
     */
    public SysResTreeNode findExistingNode(String firstMemberTargetName, String typeToPathRoot, int nodeLevel)
    {
        SysResTreeNode node = null;
        SysResTreeNode parent = null;
        
        if(getNodeLevel() == nodeLevel)
        {
            if(checkIfNodesEqual(firstMemberTargetName, typeToPathRoot, nodeLevel))
            {
                node = this;
            }
            else
            {
                node = findIfSibling(firstMemberTargetName, typeToPathRoot, nodeLevel);
            }
        }
        else if(getNodeLevel() > nodeLevel)
        {
            parent = getParent();
            if(parent != null)
            {
                node = parent.findExistingNode(firstMemberTargetName, typeToPathRoot, nodeLevel);
            }
        }
        else if (getNodeLevel() < nodeLevel)
        {
            node = findChildNode(firstMemberTargetName, typeToPathRoot, nodeLevel);
        }
        
        return node;
        
    }

    /**
     * Matches on level, member target name and type path only; the other key fields are ignored.
     * This node's member name and type path must be non-null, or equals throws
     * NullPointerException.
     */
    public boolean checkIfNodesEqual(String firstMemberTargetName, String typeToPathRoot, int nodeLevel)
    {
        if( (getNodeLevel() == nodeLevel) && 
            (getFirstMemberTargetInfo().getMemberTargetName().equals(firstMemberTargetName)) && 
            (getTypeToPathRoot().equals(typeToPathRoot)))
        {
            return true;
        }
        
        return false;
    }
    
    /**
     * Searches the parent's children, which include this node; a node without a parent returns
     * null.
     */
    public SysResTreeNode findIfSibling(String firstMemberTargetName, String typeToPathRoot, int nodeLevel)
    {
        SysResTreeNode parent = getParent();
        
        if(parent != null)
        {
            return parent.findChildNode(firstMemberTargetName, typeToPathRoot, nodeLevel);
        }
        
        return null;
    }
    /**
     * Each step reads the parent's first result for the same second root. If that result's overall
     * status is SAME or IGNORED, it becomes DIFFERENT and the walk continues from the parent. The
     * walk stops at the first ancestor with no result for that root or one already marked
     * otherwise, so each ancestor changes at most once. myStatus must be non-null.
     */
    public void setOverallStatusOfParent(String myStatus, String secondTargetName)
    {
        if(myStatus.equals("SAME") || myStatus.equals("IGNORED"))
        {
            return;
        }
        
        SysResTreeNode parent = getParent();
        
        if(parent != null)
        {
            SecondMemberTargetRslt parentRslt = parent.getSecondTargetRslt(secondTargetName);
            if(parentRslt != null && (parentRslt.getOverallCmpResultStatus().equals("SAME") ||
                                        parentRslt.getOverallCmpResultStatus().equals("IGNORED")))
            {
                parentRslt.setOverallCmpResultStatus("DIFFERENT");
                parent.setOverallStatusOfParent(myStatus, secondTargetName);
            }
        }
    }
    

    /**
     * Returns the first result stored for the name, or null when none exists.
     */
    private SecondMemberTargetRslt getSecondTargetRslt(String secondTargetName)
    {
        SecondMemberTargetRslt rslt = null;
        
        if(m_secondConfigs != null)
        {
            List<SecondMemberTargetRslt> rslts = m_secondConfigs.get(secondTargetName);
            if(rslts != null && rslts.size() > 0)
            {
                rslt = rslts.get(0);
            }
        }
        
        return rslt;
    }    
}
