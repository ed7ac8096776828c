/*
 * Models one node of a deployment-plan configuration tree. Most nodes wrap a DeployConfigBean, and
 * each property getter or setter passes through to that bean, returning an empty string, empty
 * list, null, false or true when no bean is set. Module-wide data such as the configuration, root
 * bean, module and module ID comes from the nearest DPConfigModuleTreeNode, found by walking up
 * the parents. Loading, printing and applying plan variables recurse down through the children,
 * while committing walks up through non-group parents. The protected hooks do nothing or return
 * false or null here, and overriding classes supply the real behaviour.
 */
package oracle.sysman.emas.sdk.picFramework.deploy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.enterprise.deploy.model.DeployableObject;
import javax.enterprise.deploy.spi.DConfigBeanRoot;
import javax.enterprise.deploy.spi.DeploymentConfiguration;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import weblogic.j2ee.descriptor.wl.DeploymentPlanBean;
import weblogic.j2ee.descriptor.wl.VariableAssignmentBean;
import weblogic.j2ee.descriptor.wl.VariableBean;

public class DPConfigTreeNode extends AbstractTreeNode {

    private static final LoggerWrapper s_log = LoggerWrapper.getLogger(DPConfigTreeNode.class);
    /**
     * Counter shared by every instance and used only to build keys: the first node constructed
     * gets key "0", the next "1", and so on, so keys follow construction order.
     */
    private static int                 sn    = 0;

    /**
     * String forms of the NodeType constants, spelled the same as the enum names.
     */
    public static final String         MODULE_NODE                          = "MODULE_NODE";
    public static final String         BEAN_NODE                            = "BEAN_NODE";
    public static final String         ARRAY_NODE                           = "ARRAY_NODE";
    public static final String         GROUP_NODE                           = "GROUP_NODE";

    /**
     * Keys of the per-property maps in getNodeBasicPropertyList; the lookup helpers below match on
     * the "name" and "label" cells.
     */
    public static final String         BEAN_ATTR_TABLE_CELL_NAME            = "name";
    public static final String         BEAN_ATTR_TABLE_CELL_LABEL           = "label";
    public static final String         BEAN_ATTR_TABLE_CELL_TYPE            = "type";
    public static final String         BEAN_ATTR_TABLE_CELL_TAGS            = "tags";
    public static final String         BEAN_ATTR_TABLE_CELL_READONLY        = "readonly";
    public static final String         BEAN_ATTR_TABLE_CELL_STR_VALUE       = "strValue";
    public static final String         BEAN_ATTR_TABLE_CELL_VALUE           = "value";
    public static final String         BEAN_ATTR_TABLE_CELL_DEFAULT         = "default";
    public static final String         BEAN_ATTR_TABLE_CELL_SEARCH_MATACHED_ENTRY
                                                                            = "matched";
    public static final String         BEAN_ATTR_TABLE_CELL_DESC            = "desc";
    public static final String         BEAN_ATTR_TABLE_CELL_HAS_CUSTOM_EDITOR
                                                                            = "customEditor";
    public static final String         BEAN_ATTR_TABLE_CELL_ADD_ENABLED     = "addEnabled";
    public static final String         BEAN_ATTR_TABLE_CELL_REMOVE_ENABLED  = "removeEnabled";
    public static final String         BEAN_ATTR_TABLE_CELL_UPDATED         = "valueUpdated";
    public static final String         BEAN_ATTR_TABLE_CELL_OLD_VALUE       = "oldValue";
    public static final String         BEAN_ATTR_TABLE_CELL_CUSTOM_EDITOR_EDITABLE
                                                                            = "isCustomEditorEditable";

    // data model
    protected DeployConfigBean         _configBeanNode;
    /**
     * Plain nodes stay BEAN_NODE; in this class only the label constructor changes it, to
     * GROUP_NODE.
     */
    protected NodeType                 _nodeType                            = NodeType.BEAN_NODE;
    protected boolean                  _propertyDescAvailable               = false;
    /**
     * Once true it stays true, because setNodeEditable only lets it go from false to true.
     */
    protected boolean                  _nodeEditable                        = false;
    protected boolean                  _isNewNodeAdded                      = false;

    public DPConfigTreeNode() {
        _initTreeNodeKey();
    }

    /**
     * Builds a grouping node that only carries a label: it is not clickable and has no bean, so
     * every bean-backed getter returns its default.
     */
    public DPConfigTreeNode(String label) {
        _initTreeNodeKey();
        _nodeType = NodeType.GROUP_NODE;
        this.setClickableNode(false);
        this.setGroupNode(true);
        this.setText(label);
    }
   
    private void _initTreeNodeKey() {
        // Post-increment, so this node takes the current counter value and the next node gets one
        // more.
        _key = Integer.toString(sn++);
    }

    public enum NodeType {
            MODULE_NODE, BEAN_NODE, ARRAY_NODE, GROUP_NODE
    };

    private void _setDConfigBean(DeployConfigBean bean) {
        this._configBeanNode = bean;
    }

    /**
     * Linear scan where the first entry with an equal name wins if names repeat. Because the base
     * getNodeBasicPropertyList returns null, this gives null unless that method is overridden.
     */
    protected Map<String, Object> _getPropertyEntryByName(String propName) {
        List<Map<String, Object>> propList = this.getNodeBasicPropertyList();
        if (propList == null) {
            return null;
        }

        for (int i = 0; i < propList.size(); i++) {
            Map<String, Object> entry = propList.get(i);
            String name = (String) entry.get(BEAN_ATTR_TABLE_CELL_NAME);
            if (name != null && name.equals(propName)) {
                return entry;
            }
        }
        return null;
    }
    
    /**
     * Same scan as the name lookup but compares the "label" cell; entries with no label are
     * skipped.
     */
    protected Map<String, Object> _getPropertyEntryByLabel(String propLabel) {
        List<Map<String, Object>> propList = this.getNodeBasicPropertyList();
        if (propList == null) {
            return null;
        }

        for (int i = 0; i < propList.size(); i++) {
            Map<String, Object> entry = propList.get(i);
            String label = (String) entry.get(BEAN_ATTR_TABLE_CELL_LABEL);
            if (label != null && label.equals(propLabel)) {
                return entry;
            }
        }
        return null;
    }
    
    /**
     * Does no loading itself, only recurses into children that are DPConfigTreeNode; other child
     * types are passed over.
     */
    public void loadLazyChildNodes() {
        List children = this.getChildren();
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                AbstractTreeNode child = (AbstractTreeNode) children.get(i);
                if (child instanceof DPConfigTreeNode) {
                    ((DPConfigTreeNode) child).loadLazyChildNodes();
                }
            }
        }
    }

    public boolean isArrayGroupingNode() {
        return this._nodeType == NodeType.ARRAY_NODE;
    }

    public boolean isModuleNode() {
        return this._nodeType == NodeType.MODULE_NODE;
    }

    public boolean isDConfigBeanNode() {
        return this._nodeType == NodeType.BEAN_NODE;
    }

    /**
     * Checks this node first and then each ancestor, returning the nearest DPConfigModuleTreeNode,
     * or null for a tree with no module node above it.
     */
    public DPConfigModuleTreeNode getModuleNode() {
        if (DPConfigModuleTreeNode.class.isAssignableFrom(this.getClass())) {
            return (DPConfigModuleTreeNode) this;
        }
        AbstractTreeNode parent = this.getParent();
        while (parent != null) {
            if (DPConfigModuleTreeNode.class.isAssignableFrom(parent.getClass())) {
                return (DPConfigModuleTreeNode) parent;
            }
            parent = parent.getParent();
        }

        return null;
    }

    public Object getDConfigBean() {
        if (this._configBeanNode == null) {
            return null;
        }

        return this._configBeanNode.getBean();
    }

    /**
     * Like the other module-level getters, this returns null when no module node lies above it.
     */
    public DConfigBeanRoot getDConfigBeanRoot() {
        DPConfigModuleTreeNode moduleNode = this.getModuleNode();
        if (moduleNode == null) {
            return null;
        }

        return moduleNode.getDConfigBeanRoot();
    }

    public DeploymentConfiguration getConfig() {
        DPConfigModuleTreeNode moduleNode = this.getModuleNode();
        if (moduleNode == null) {
            return null;
        }

        return moduleNode.getConfig();

    }

    public DeployConfigBean getBean() {
        return this._configBeanNode;
    }

    /**
     * Gives the same result as getDConfigBean: the wrapped bean's object, or null.
     */
    public Object getValue() {
        if (this._configBeanNode == null) {
            return null;
        }
        return this._configBeanNode.getBean();
    }

    public DeployConfigBean getRootBean() {
        DPConfigModuleTreeNode moduleNode = this.getModuleNode();
        if (moduleNode == null) {
            return null;
        }
        return moduleNode.getRootBean();
    }

    public DeployableObject getModule() {
        DPConfigModuleTreeNode moduleNode = this.getModuleNode();
        if (moduleNode == null) {
            return null;
        }

        return moduleNode.getModule();
    }

    protected void _printProperties() {
    }

    public void printProperties() {
        _printProperties();
        // The list must be non-null and hold only DPConfigTreeNode children, since each child is
        // cast before it prints in turn; otherwise the walk throws.
        List children = this.getChildren();

        for (int i = 0; i < children.size(); i++) {
            DPConfigTreeNode child = (DPConfigTreeNode) children.get(i);
            child.printProperties();
        }

    }

    /**
     * Base hook that matches nothing; overriding nodes return true once they have applied the
     * variable assignment.
     */
    protected boolean _setDConfigBeanPropertyValueFromPlan(DeploymentPlanBean plan, VariableBean var, VariableAssignmentBean vab)
        throws Exception {
        return false;
    }

    protected void setNewNodeAdded(boolean data) {
        this._isNewNodeAdded = data;
    }

    protected void setNodeEditable(boolean data) {
        // One-way latch: a false argument never clears an editable node.
        if (!this._nodeEditable && data) {
            this._nodeEditable = data;
        }
    }

    // return whether a bean property is found and value is set from a deployment plan
    public boolean setDConfigBeanPropertyValueFromPlan(DeploymentPlanBean plan, VariableBean var, VariableAssignmentBean vab)
        throws Exception {

        // check to see if current node has the property
        boolean found = _setDConfigBeanPropertyValueFromPlan(plan, var, vab);
        // A match on this node stops the search, so children are never offered the same
        // assignment.
        if (found) {
            return found;
        }

        // check all children
        List children = this.getChildren();
        // Depth-first, pre-order search that stops at the first node that accepts, so one
        // assignment changes the value of one node at most.
        for (int i = 0; i < children.size(); i++) {
            DPConfigTreeNode child = (DPConfigTreeNode) children.get(i);
            found = child.setDConfigBeanPropertyValueFromPlan(plan, var, vab);
            if (found) {
                return found;
            }
        }
        return false;
    }

    public AbstractTreeNode getChildByPropertyLabel(String label) {
        return super.getChildByName(label);
    }

    public String getModuleID() {
        DPConfigModuleTreeNode m = this.getModuleNode();
        if (m != null) {
            return m.getModuleID();
        }
        // Empty string rather than null when there is no module ancestor.
        return "";
    }

    public boolean isReadonly(String name) throws Exception {
        if (this._configBeanNode == null) {
            // Without a bean, every property is reported read-only.
            return true;
        }
        return this._configBeanNode.isReadOnly(name);
    }

    public String[] getNodePropertyTags(String name) throws Exception {
        if (this._configBeanNode == null) {
            // Returns an empty array, not null, so callers can loop over the result without a null
            // check.
            return new String[0];
        }
        return this._configBeanNode.getPropertyTags(name);
    }
    
    public void setNodePropertyValue(String name, String val) throws Exception {
        if (this._configBeanNode == null) {
            return;
        }
        this._configBeanNode.setPropertyVal(name, val);
    }
    
    public String getNodeDescriptorUri() {
        return "";
    }

    public String getNodeXPath() {
        if (this._configBeanNode == null) {
            return "";
        }
        return this._configBeanNode.getXPath();
    }

    public String getNodeDesc() {
        if (this._configBeanNode == null) {
            return "";
        }

        return this._configBeanNode.getDConfigBeanDesc();
    }

    public boolean isNodeDescAvailable() {
        String desc = this.getNodeDesc();
        // Treats both a null and an empty description as unavailable.
        return desc != null && desc.length() > 0;
    }

    public boolean isPropertyDescAvailable() {
        return this._propertyDescAvailable;
    }

    public boolean isAddable() {
        return false;
    }

    public boolean isNodeEditable() {
        return this._nodeEditable;
    }

    public boolean isNewNodeAdded() {
        // The flag is inherited: if this node or any ancestor was marked as newly added, the whole
        // subtree reports true. Each parent is cast to DPConfigTreeNode.
        if (this._isNewNodeAdded) {
            return true;
        }

        DPConfigTreeNode parent = (DPConfigTreeNode) this.getParent();
        if (parent != null) {
            return parent.isNewNodeAdded();
        }

        return false;
    }

    public String getNodeText() {
        if (this._configBeanNode == null) {
            return "";
        }
        return this._configBeanNode.getNodeText();
    }
    
    public String getNodePropertyValue(String name) {
        if (this._configBeanNode == null) {
            return "";
        }
        return this._configBeanNode.getPropertyStringValue(name);
    }

    public Class getNodePropertyType(String name) {
        if (this._configBeanNode == null) {
            return null;
        }
        return this._configBeanNode.getPropertyTypeClass(name);
    }
    
    public String getNodePropertyNameByLabel(String label) {
        // Returns null both when no entry has this label and when the entry has no name.
        Map<String, Object> entry = this._getPropertyEntryByLabel(label);
        if (entry == null) {
            return null;
        }
        return (String) entry.get(DPConfigTreeNode.BEAN_ATTR_TABLE_CELL_NAME);
    }

    public List<Map<String, Object>> getNodeBasicPropertyList() {
        return null;
    }

    public List<Object> getNodePropertyList() {
        if (this._configBeanNode == null) {
            // A fresh empty list, so callers may add to it without touching any bean.
            return new ArrayList<Object>();
        }
        return this._configBeanNode.getPropertyList();
    }

    public boolean getPropertyNeedCustomEditor(String propName) {
        if (this._configBeanNode == null) {
            return false;
        }

        return this._configBeanNode.isCustomEditable(propName);
    }

    public String getNodeDDBeanPropertyValue(String name) throws Exception {
        if (this._configBeanNode == null) {
            return "";
        }
        return this._configBeanNode.getDDBeanAttribute(name);
    }

    public List<Object> getNodeDDBeanPropertyList() throws Exception {
        if (this._configBeanNode == null) {
            return new ArrayList<Object>();
        }

        return this._configBeanNode.getDDBeanPropertyList();
    }

    public String getNodeDDBeanXML() {
        if (this._configBeanNode == null) {
            return "";
        }
        return this._configBeanNode.getDDBeanXML();
    }

    public String getNodeXML() {
        if (this._configBeanNode == null) {
            return "";
        }
        // Uses the bean's own XML when it is non-empty, and otherwise falls back to the module
        // node's XML. That fallback needs a module ancestor, because getModuleNode may return
        // null.
        String dConfigBeanXml = this._configBeanNode.getDConfigBeanXML();
        if (dConfigBeanXml != null && dConfigBeanXml.length() > 0) {
            return dConfigBeanXml;
        }

        dConfigBeanXml = this.getModuleNode().getNodeXML();
        return dConfigBeanXml;
    }

    public String getNodePlanXML() {
        return "";
    }

    public boolean isConfigModified() {
        return true;
    }

    public boolean isExternal() {
        return false;
    }

    public boolean hasDD() {
        return false;
    }

    /**
     * For a property with tags, the value is returned only if it equals one of them, and any other
     * value, including null, gives the bean's default. For example, with tags {"true","false"} the
     * value "true" is returned, while "yes" gives the default. For a property without tags, null
     * or the literal text "null" becomes "".
     */
    public static String getPropertyStringValue(DeployBean bean, String propName) {
        String value = bean.getPropertyStringValue(propName);
        String[] tags = bean.getPropertyTags(propName);

        // if value is one of the tags
        if (tags != null && tags.length > 0) {
            for (int i = 0; i < tags.length; i++) {
                if (value != null && value.equals(tags[i])) {
                    return value;
                }
            }
            // if value is not found in tags, return default value
            return bean.getPropertyDefaultStringValue(propName);

        }

        // return a String or empty value
        if (value == null || value.equals("null")) {
            value = "";
        }

        return value;
    }
    
    protected void _updatePropertyToParentBean(int index, Object childPropValue) {
        return;
    }
    
    protected void _commitPropertyToBean() throws Exception {
        return;
    }
    
    
    public void commitPropertyToBean() throws Exception {
        this._commitPropertyToBean();
        
        // sync with its parent
        DPConfigTreeNode parent = (DPConfigTreeNode)this.getParent();
        // Propagation stops at the root and at group nodes, since a group node holds no bean to
        // update.
        if (parent != null && !(parent.isGroupNode())) {
            //find index of the this child
            int index = -1;
            List children = parent.getChildren();
            // Uses identity (==) rather than equals, so the index is this exact node's position
            // among its siblings.
            for (int i=0; i<children.size(); i++) {
                DPConfigTreeNode child = (DPConfigTreeNode)children.get(i);
                if (child == this) {
                    index = i;
                    break;
                }
            }
            // If this node is not among its parent's children, nothing is pushed up and the walk
            // stops.
            if (index != -1) {
                // The parent first takes this child's value at its index, then commits itself,
                // which repeats the step one level higher until a group node or the root is
                // reached.
                parent._updatePropertyToParentBean(index, this.getValue());
                parent.commitPropertyToBean();
            }
        }
    }
    
    /**
     * Base nodes have no element list, so this returns null, in line with isAddable returning
     * false.
     */
    public DPConfigBeanTreeNode addNewElementEntry() throws Exception {
        return null;
    }
    
    public void removedElementEntry(String name) {
        return;
    }
    
    public void removedElementEntry(Map<String, Object> dateEntry) {
        return;
    }
    
    /**
     * Base hook with no sub-properties to create, so it returns null.
     */
    public DPConfigTreeNode addPropertyChildNode(String subPropName) throws Exception {
        return null;
    }
    
    
    public void removePropertyChildNode(String subPropName) {
    }
}
