/*
 * Holds one row of the software tree that SoftwareTreeModel builds: a target's name, type, status,
 * version, the parent row it came from and its association names. Nodes nest through the children
 * list, which the ChildPropertyTreeModel reads through getChildren under the property name
 * "children". Folder nodes that group PDBs or database instances are the same class, marked with
 * isTargetRow "N" and a blank type.
 */
package oracle.sysman.db.dbmachine.ui;

import java.util.ArrayList;
import java.util.StringTokenizer;

import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class SoftwareTreeNode {

    private String m_entityName;
    private String m_entityType;
    private String m_currentStatus;
    private String m_assocToParent;
    private String m_assocTypeDisplayName;
    private String m_parentRowEntityName;
    private String m_parentRowEntityType;
    private String m_targetVersion;
    /**
     * Defaults to "Y" for real target rows; only the grouping folder nodes are set to "N".
     */
    private String m_isTargetRow = "Y";
    private ArrayList<SoftwareTreeNode> children;

    public void setEntityName(String m_targetName) {
        this.m_entityName = m_targetName;
    }

    public String getEntityName() {
        return m_entityName;
    }

    public void setEntityType(String m_targetType) {
        this.m_entityType = m_targetType;
    }

    public String getEntityType() {
        return m_entityType;
    }

    public String getEntityTypeDisplayName() {
        return TargetMetricUtil.getLocalizedTargetTypeLabel(m_entityType);
    }

    public void setCurrentStatus(String m_availability) {
        this.m_currentStatus = m_availability;
    }

    public String getCurrentStatus() {
        return m_currentStatus;
    }

    public void setTargetVersion(String m_version) {
        this.m_targetVersion = m_version;
    }

    public String getTargetVersion() {
        return m_targetVersion;
    }

    public void setAssocToParent(String m_assocToParent) {
        this.m_assocToParent = m_assocToParent;
    }

    public String getAssocToParent() {
        return m_assocToParent;
    }

    /**
     * SoftwareTreeModel may pass null here when no association rows exist under the node, so
     * getChildren can return null.
     */
    public void setChildren(ArrayList<SoftwareTreeNode> children) {
        this.children = children;
    }

    public ArrayList<SoftwareTreeNode> getChildren() {
        return children;
    }


    public void setAssocTypeDisplayName(String m_assocTypeDisplayName) {
        this.m_assocTypeDisplayName = m_assocTypeDisplayName;
    }

    /**
     * The first computed value is cached in m_assocTypeDisplayName, so later addAssocToParent
     * calls no longer change what this returns. A null association is stored as null and is
     * recomputed on the next call.
     */
    public String getAssocTypeDisplayName() {
        if(m_assocTypeDisplayName!=null)
            return m_assocTypeDisplayName;
        
        String assocs = getAssocToParent();
        // A comma-separated value such as "deploys,hosted_by " is split, trimmed and rejoined as
        // "deploys, hosted_by". A value with no comma is returned unchanged.
        if(assocs!=null && assocs.indexOf(",")!=-1)
        {
            String csv = assocs;
            StringTokenizer stk = new StringTokenizer(csv, ",");
            StringBuilder sb = new StringBuilder();
            boolean first=true;
            while (stk.hasMoreTokens()) {

                String token = stk.nextToken().trim();
                if(!first)
                    sb.append(", ");
                
                //TODO translate
                sb.append(token);
                first = false;

            }
            assocs = sb.toString();
        }
        
        setAssocTypeDisplayName(assocs);
        
        return assocs;
    }

    public void setParentRowEntityName(String m_parentRowEntityName) {
        this.m_parentRowEntityName = m_parentRowEntityName;
    }

    public String getParentRowEntityName() {
        return m_parentRowEntityName;
    }

    public void setParentRowEntityType(String m_parentRowEntityType) {
        this.m_parentRowEntityType = m_parentRowEntityType;
    }

    public String getParentRowEntityType() {
        return m_parentRowEntityType;
    }

    /**
     * SoftwareTreeModel calls this when another row links the same parent to an already created
     * child. For example, "deploys" becomes "deploys, hosted_by".
     */
    void addAssocToParent(String newAssoc) {

        String assoc = getAssocToParent();
        assoc = assoc + ", " + newAssoc;
        setAssocToParent(assoc);
    }


    /**
     * Creates the list on first use, so folder nodes can collect children without calling
     * setChildren.
     */
    public void addChild(SoftwareTreeNode s) {
      if (null == children)
        children = new ArrayList<SoftwareTreeNode>();
      
    
      children.add(s);
    }

    public void setIsTargetRow(String m_isTargetRow) {
        this.m_isTargetRow = m_isTargetRow;
    }

    public String getIsTargetRow() {
        return m_isTargetRow;
    }
}
