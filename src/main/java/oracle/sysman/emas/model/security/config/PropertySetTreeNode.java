/*
 * Builds nodes of a two-level tree of property sets. A set node, with the set flag true, holds
 * property nodes as its children, and each property node may record its set's name as its parent.
 * The children list starts as an empty ArrayList. getChildren returns that same list, so callers
 * that modify it change the node itself.
 */
package oracle.sysman.emas.model.security.config;

import java.util.ArrayList;
import java.util.List;

public class PropertySetTreeNode {
    // construct a tree node
    public PropertySetTreeNode(String newName, String newValue, boolean bSet) {
        // The parent name defaults to an empty string.
        this(newName, newValue, bSet, "");
    }

    // construct a tree node
    public PropertySetTreeNode(String newName, String newValue, boolean bSet, String parent) {
        this.value = newValue;
        this.name = newName;
        this.bPropertySet = bSet;
        this.parentName = parent;
    }

    /**
     * The child is silently dropped if setChildren has replaced the list with null.
     */
    public void addChild(PropertySetTreeNode child) {
        if (children != null) {
            children.add(child);
        }
    }

    public void setBPropertySet(boolean newbPropertySet) {
        this.bPropertySet = newbPropertySet;
    }

    public boolean isBPropertySet() {
        return bPropertySet;
    }

    public void setName(String newname) {
        this.name = newname;
    }

    public String getName() {
        return name;
    }

    public void setValue(String newvalue) {
        this.value = newvalue;
    }

    public String getValue() {
        return value;
    }

    public void setChildren(List<PropertySetTreeNode> newchildren) {
        this.children = newchildren;
    }

    public List<PropertySetTreeNode> getChildren() {
        return children;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getParentName() {
        return parentName;
    }

    private boolean bPropertySet;
    private String name;
    private String value;
    private List<PropertySetTreeNode> children = new ArrayList<PropertySetTreeNode>();
    private String parentName;
}
