/*
 * Builds a Trinidad ChildPropertyTreeModel of drift results from comparison rows, with one
 * SysResTreeNode per first-side member nested by each row's node level. Rows are read in list
 * order and placed relative to the last node touched, so the list is expected to run depth first
 * with each parent before its children. While building, it also fills the caller's unmapped-flag
 * map and compared-names list, and keeps the last row's first root name for getSourceName.
 */
package oracle.sysman.core.ecm.uimodel.cmp;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;

public class SysResTreeModel
{
    /**
     * Set by initializeTreeModel; null before that call.
     */
    ChildPropertyTreeModel m_treeModel;
    private String sourceName;
  
    public SysResTreeModel() 
    {
    }  
  
    public void initializeTreeModel(List<SysCmpResult> rawData, HashMap<String,Boolean> secondRootTgtUnmappedNodeFlags, List<String> drift_comparedTargetNames)
    {
        SysResTreeNode root = getSysDriftResHierarchy(rawData, secondRootTgtUnmappedNodeFlags, drift_comparedTargetNames);   
        // S_GET_CHILD_FUNCTION names the property the model reads for a node's children, which
        // SysResTreeNode serves through getChildren.
        m_treeModel = new ChildPropertyTreeModel(root, SysResTreeNode.S_GET_CHILD_FUNCTION);
    }

    /**
     * Returns the level-1 root, or null when rawData is null, empty, or has no level-1 row. node
     * is a cursor on the last node placed or matched. Each row is searched for from it with
     * findExistingNode and, if absent, attached by addToHierarchy, which climbs from the cursor to
     * the nearest shallower ancestor.
     */
    private SysResTreeNode getSysDriftResHierarchy(List<SysCmpResult> rawData, HashMap<String,Boolean> secondRootTgtUnmappedNodeFlags, List<String> drift_comparedTargetNames)
    {
        SysResTreeNode root = null;
        SysResTreeNode node = null;   
        if (rawData != null && rawData.size() > 0)
        {
            LinkedHashSet<String> secondTargets = new LinkedHashSet<String>();
            
            String firstRootTargetName = null;
            
  
            String mapType = null;
            String cmpResultsStatus = null;
            Boolean hasUnmappedNode = false;
            String typeToPathRoot = null;
            SysResTreeNode currNode = null;
            String firstMemberTargetName;
            String firstMemberParentTargetName;
            String parentTargetType;
            String currCmpDefTargetId = null;
            int currNodeLevel;
            for(SysCmpResult row : rawData)
            {
                hasUnmappedNode = false;
                firstRootTargetName = row.getRootFirstTargetName();
                String secondRootTargetName = row.getRootSecondTargetName();
                
                firstMemberTargetName = row.getFirstMemberTargetName();
                firstMemberParentTargetName = row.getFirstMemberParentName();
                parentTargetType = row.getParentTargetType();
                // Node level must parse as an integer; a null or non-numeric value makes
                // Integer.parseInt throw.
                currNodeLevel = Integer.parseInt(row.getNodeLevel());
                typeToPathRoot = row.getTypePathToRoot();
                currCmpDefTargetId = row.getCmpDefTargetId();
                currNode = null;
                                    
                //Create the key
                FirstMemberTargetInfo key = new FirstMemberTargetInfo(firstRootTargetName, 
                                                                      row.getTargetType(), 
                                                                      parentTargetType, 
                                                                      firstMemberTargetName, 
                                                                      firstMemberParentTargetName, 
                                                                      row.getTranslatedTargetType());
              
                // Only the first level-1 row creates the root. Every level-1 row moves the cursor
                // back to it, so each top-level branch starts its search from the root.
                if(currNodeLevel == 1)
                {
                //create the node
                    if(root == null)
                    {
                        root = new SysResTreeNode(key, currNodeLevel, typeToPathRoot);
                    }
                    node = root;  
                    currNode = node;    
                }

                mapType = row.getMapType();
                
                // Same map-type classification as the drift pass in SysCmpResults.
                if(mapType.equals("M"))
                {
                    cmpResultsStatus = Integer.parseInt(row.getDiffCount()) > 0?"DIFFERENT":"SAME";
                }
                else if(mapType.equals("F"))
                { 
                    cmpResultsStatus = "FIRST_ONLY";
                    hasUnmappedNode = true;
                }
                else 
                {
                    cmpResultsStatus = "SECOND_ONLY";
                    hasUnmappedNode = true;
                }  
            
                SecondMemberTargetRslt secondRslt = null;
                if(!cmpResultsStatus.equals("SECOND_ONLY"))
                {
                    secondRslt = new SecondMemberTargetRslt( secondRootTargetName, 
                                                         row.getSecondMemberTargetName(),
                                                         row.getSecondMemberParentName(),
                                                         row.getSecondMemberDisplayTargetName(),
                                                         Integer.parseInt(row.getDiffCount()),
                                                         cmpResultsStatus,
                                                         row.getCmpRsltId());              
                }
            
                // Second-only rows create or move no node; they only count toward the compared
                // names and flags below.
                if(secondRslt != null)
                {
                    if(node != null)
                    {
                        // While no level-1 row has been seen, the cursor is null, the search is
                        // skipped, and the new node below is attached to nothing.
                        currNode = node.findExistingNode(firstMemberTargetName, typeToPathRoot, currNodeLevel);
                    }
                    if(currNode != null)
                    {
                        currNode.addSecondConfig(secondRootTargetName, secondRslt);
                        node = currNode;
                    }
                    else
                    {
                        // Example: with the cursor on a level-3 node and a new level-2 node,
                        // addToHierarchy passes it up to the level-2 parent, then to its level-1
                        // parent, which takes it as a child.
                        currNode =  new  SysResTreeNode(key, currNodeLevel, typeToPathRoot);
                        if(node != null)
                        {
                            node.addToHierarchy(currNode);
                        }
                        currNode.addSecondConfig(secondRootTargetName, secondRslt);
                        // The new or matched node becomes the cursor for the next row.
                        node = currNode;
                    }
                }
             
                secondTargets.add(secondRootTargetName);
                // A flag is kept true once set, as in SysCmpResults.structureDriftRes.
                Boolean unmappedFlag = secondRootTgtUnmappedNodeFlags.get(secondRootTargetName);
                if(unmappedFlag != null && unmappedFlag)
                {
                    continue;
                }
                secondRootTgtUnmappedNodeFlags.put(secondRootTargetName, hasUnmappedNode);
            }

            if(secondTargets.size() > 0)
            {
                // Appends without clearing; getSysResTreeModel passes a fresh list.
                drift_comparedTargetNames.addAll(secondTargets);
                sourceName = firstRootTargetName;
            }
        }     
        return root;
    }

    public String getSourceName()
    {
        return sourceName;
    }

    public ChildPropertyTreeModel getTreeModel()
    {
        return m_treeModel;
    }
}
