/*
 * Holds one node of a selectable component tree: its id and display name, full or partial
 * selection, the enabled and read-only flags, the horizontal paint bounds a grid painter reads,
 * and links to a parent and a child array. Sibling queries read the parent's child array, which
 * includes this node itself, while child queries read this node's own array. setChildren and
 * setParent are independent, so both sides must be linked for every query to answer.
 */
package oracle.sysman.assistants.common.util.ctree;

public class CompTreeObject {
    private String  m_id; 
    private String  m_name;
    private boolean m_selected;
    /**
     * Starts false because the constructor never sets it; only setPartialSelected changes it.
     */
    private boolean m_partialSelected;
    private boolean m_nameEnabled;
    private boolean m_groupingComponent;
    private int     m_paintXCoord;
    private int     m_paintWidth;
    private CompTreeObject  m_parent;
    private CompTreeObject[] m_children;
    /**
     * Not a constructor argument, so every node starts writable until setReadOnly is called.
     */
    private boolean m_readOnly = false;

    public CompTreeObject(String id, String name, boolean selected, boolean nameEnabled, boolean isGroupingComponent) {
        this.m_id = id;
        this.m_name = name;
        this.m_selected = selected;
        this.m_nameEnabled = nameEnabled;
        this.m_groupingComponent = isGroupingComponent;
        this.m_paintXCoord = 0;
        // Width 40 at x 0 stays in effect until setPaintBounds replaces both values.
        this.m_paintWidth = 40;
    }

    public String getId() {
        return this.m_id;
    }

    public void setId(String id) {
        this.m_id = id;
    }
    
    public boolean isSelected() {
        return this.m_selected;
    }

    public boolean isNameEnabled() {
        return this.m_nameEnabled;
    }

    public void setSelected(boolean flag) {
        this.m_selected = flag;
    }

    public void setNameEnabled(boolean flag) {
        this.m_nameEnabled = flag;
    }    

    public boolean isGroupingComponent () {
        return this.m_groupingComponent;
    }

    public boolean isPartialSelected() {
        return this.m_partialSelected;
    }
    
    public void setPartialSelected(boolean flag) {
        this.m_partialSelected = flag;
    }
    
    public boolean isReadOnly()
    {
        return this.m_readOnly;
    }
    
    public void setReadOnly(boolean readOnly)
    {
        this.m_readOnly = readOnly;
    }
    
    public String toString() {
        // A read-only node named "Foo" shows as "Foo *"; otherwise the plain name is shown.
        return isReadOnly() ? (m_name + " *"):m_name;
    }
    
    public void setPaintBounds(int x, int width) {
        this.m_paintXCoord = x;
        this.m_paintWidth = width;
    }
    
    public int getPaintXCoord() {
        return this.m_paintXCoord;
    }
    
    public int getPaintWidth() {
        return this.m_paintWidth;
    }   
    
    public void setParent(CompTreeObject parent) {
        this.m_parent = parent;
    }
    
    public CompTreeObject getParent() {
        return this.m_parent;
    }

    public void setChildren(CompTreeObject[] children) {
        // Stored as given, so later writes to the array are seen by the queries below; the
        // children's parent links are not touched here.
        this.m_children = children;
    }
    
    public CompTreeObject[] getChildren() {
        return this.m_children;
    }    

    public CompTreeObject[] getSiblings() {
        // Stays null for a node without a parent, which each sibling query treats as its empty
        // case.
        CompTreeObject[] siblings = null;
        CompTreeObject parent = getParent();
        if (parent != null) {
            siblings = parent.getChildren();
        }
                
        return siblings;
    }

    // Returns true if all the siblings are selected
    public boolean isAllSiblingsSelected() {
        // Starting at false makes a parentless node or an empty sibling array return false;
        // otherwise the result is the last sibling checked, which is false at the first unselected
        // one.
        boolean selected = false;
        CompTreeObject[] siblings = this.getSiblings();
        if (siblings != null) {
            for (CompTreeObject sibling: siblings) {
                selected = sibling.isSelected();
                if (!selected) {
                    break;
                }
            }
        }
        return selected;
    }

    // Returns true if no siblings are selected
    public boolean isNoSiblingSelected() {
        // Starting at true makes a parentless node report that no sibling is selected.
        boolean notSelected = true;
        CompTreeObject[] siblings = this.getSiblings();
        if (siblings != null) {
            for (CompTreeObject sibling: siblings) {
                notSelected = !sibling.isSelected();
                if (!notSelected) {
                    break;
                }
            }
        }
        return notSelected;
    }

    // Returns true if atleast one sibling is selected
    public boolean isAnySiblingsSelected() {
        boolean selected = false;
        CompTreeObject[] siblings = this.getSiblings();
        if (siblings != null) {
            for (CompTreeObject sibling: siblings) {
                // Unlike the two checks above, a partially selected sibling counts here.
                selected = sibling.isSelected() || sibling.isPartialSelected();
                if (selected) {
                    break;
                }
            }
        }
        return selected;
    }    

    // Returns true if all enabled children are selected
    public boolean isAllChildrenSelected() {
        CompTreeObject[] children = this.getChildren();
        if (children == null) {
            // A null array gives false, but an empty array reaches the final true because the loop
            // never runs.
            return false;
        }
        for (int i = 0; i<children.length; i++) {
            // Disabled children are skipped, so a node whose only children are disabled and
            // unselected still reports true.
            if(children[i].isNameEnabled() && !children[i].isSelected()) {
                return false;
            }
        }
        return true;
    }

    // Returns true if no childrens are selected
    public boolean isNoChildSelected() {
        CompTreeObject[] children = this.getChildren();
        if (children == null) {
            return true;
        }
        for (int i = 0; i<children.length; i++) {
            // Disabled children count here, and partial selection does not.
            if(children[i].isSelected()) {
                return false;
            }
        }
        return true;
    }

    // Returns true if at least one children is enabled
    public boolean isAnyChildEnabled() {
        CompTreeObject[] children = this.getChildren();
        if (children == null) {
            return false;
        }
        for (int i = 0; i<children.length; i++) {
            if(children[i].isNameEnabled()) {
                return true;
            }
        }
        return false;
    }

    // Returns true if any of the children is selected
    public boolean isAnyChildSelected() {
        boolean anyChildSelected = false;
        CompTreeObject[] children = this.getChildren();
        if (children != null) {
            for (CompTreeObject child: children) {
                if(child.isSelected()) {
                    anyChildSelected = true;
                    break;
                }
            }
        }
        return anyChildSelected;
    }

    // Returns true if any of the children is partially selected
    public boolean isAnyChildPartiallySelected()
    {
        boolean anyChildPartiallySelected = false;
        CompTreeObject[] children = this.getChildren();
        if (children != null) {
            for (CompTreeObject child: children) {
                if(child.isPartialSelected()) {
                    anyChildPartiallySelected = true;
                    break;
                }
            }
        }
        return anyChildPartiallySelected;    
    }
}
