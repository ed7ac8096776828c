/*
 * Builds an editable tree that mirrors a JMX open type and its data, and turns the edited tree
 * back into open data. Each node classifies its OpenType once in _init, and buildChildren then
 * recursively adds one child per composite item, array element or tabular row, giving array and
 * tabular children labels taken from their data. Edits reach simple leaves as strings through
 * setStrValue. getObject works bottom-up: it parses the leaves and rebuilds CompositeDataSupport,
 * TabularDataSupport and arrays. Each child copies the read-only flag when it is added, before it
 * builds its own children, so the flag reaches every level built after it is set.
 */
package oracle.sysman.emas.view.browser;

import java.lang.reflect.Array;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.model.SelectItem;
import javax.management.ObjectName;
import javax.management.openmbean.ArrayType;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;
import javax.management.openmbean.TabularData;
import javax.management.openmbean.TabularDataSupport;
import javax.management.openmbean.TabularType;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.browser.ClassObjectUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

public class OpenTypeTreeNode extends AbstractTreeNode {

    private static LoggerWrapper s_log = LoggerWrapper.getLogger(OpenTypeTreeNode.class);

    /**
     * Counter for array and tabular child labels; it only grows, including for rows added by
     * addEntry, so a label is not reused after a row is removed.
     */
    private int childIndexOfAraary = 0;
    
    /**
     * Read-only until setReadonlyTree(false) is called; children copy the flag when they are
     * added.
     */
    private boolean _readonlyTree = true;
    
    private OpenType _openType;
    
    /**
     * Currently, the openData can be:
     *  CompositeData, TabularData, Array, 
     *    Boolean, Byte, Character, Double, Float, Integer, Long, Short, String, BigDecimal, BigInteger, Date, ObjectName
     */
    private Object _openData;

    private String _typeName;
    
    private String _desc;

    private String _className;
    
    private String _strVal = null; // hold value if the open type is simple type
    
    /**
     * Name of the composite item this node holds in its parent; it is null for roots and for array
     * or tabular rows, and getObject finds each item's child by it.
     */
    private String _compositeItem;
    
    /**
     * Java class of the array's element open type, loaded in _init and used by getObject to create
     * the array.
     */
    private Class _childComponentClassForArray; 
    
    private String _icon;
    
    /**
     * Choice values for the editor; only BOOLEAN simple nodes get them, as "true" and "false".
     */
    private String [] _tags;
    
    private boolean _isArray = false;
    private boolean _isComposite = false;
    private boolean _isTabular = false;
    private boolean _isSimple = false;
    private boolean _isObjectName = false; 
    
    /**
     * true if this node or any of its descendants can have entries added or removed
     */
    private boolean _hasAddableRemovableChild = false;

    /**
     * Prefix for array and tabular child labels, replaced by a localized string when a view bean
     * exists.
     */
    private String _childLabelPrefix = "Element";
    
    public OpenTypeTreeNode(OpenType openType, String label) {
        this(openType, null, label, null);
    }

    public OpenTypeTreeNode(OpenType openType, String label, String compositeItem) {
        this(openType, null, label, compositeItem);
    }
    
    public OpenTypeTreeNode(OpenType openType, Object openData, String label) {
        this(openType, openData, label, null);
    }
    
    public OpenTypeTreeNode(OpenType openType, Object openData, String label, String compositeItem) {
        super(label);

        _openType = openType;

        _openData = openData;

        _typeName = _openType.getTypeName();

        _desc = _openType.getDescription();

        _className = _openType.getClassName(); // simple type, array type, composite type
        
        _compositeItem = compositeItem;
        
        // Every node gets the same folder icon.
        _icon = "/images/folder_ena.png";
        
        // The fields above are set first because _init reads _openType, _openData and _className;
        // it throws IllegalArgumentException for unsupported types or for data that does not match
        // a composite or tabular type.
        _init();
        
        if (s_log.isDebugEnabled()) {
            s_log.debug("Open Type (" + label + ") is " + _typeName);
        }
        
        // The prefix is looked up after _init but before any child is labeled, since labels are
        // only made later in buildChildren and addEntry.
        MBeanBrowserViewBean vBean = 
            MBeanBrowserViewBean.getViewBean();
        if (vBean != null) {    
            _childLabelPrefix = vBean.getLocalizedMessage("CHILD_NODE_LABEL_PREFIX_OF_ARRAY_TABULAR_OPENTYPE");
        }
    }
    
    private String _getChildLabelOfArray() {
        // Returns prefix_N and then increments the counter, e.g. Element_0 and then Element_1 with
        // the default prefix.
        return _childLabelPrefix + "_" +(childIndexOfAraary++);
    }

    /**
     * 
     * @return  [0] represents name
     *          [1] represents string value
     */
    private String[] _getLabelOfArrayElementFromData(Object oType, Object data, String defaultLabel) {
        // The defaults, label defaultLabel and value null, are returned unchanged if the data is
        // null, this node is not composite, or the data is not CompositeData.
        String [] result = new String[2];
        result[0] = defaultLabel;
        result[1] = null;
        
        if (data == null || oType == null) {
            return result;
        }
        if (!(_openType instanceof CompositeType) ||
            !CompositeData.class.isAssignableFrom(data.getClass())) {
            return result;
        }
        
        Set<String> keys = ((CompositeType)oType).keySet();
        if (keys == null) {
            return result;
        }
        // the last key that looks like a name gives the label
        String labelKey = null;
        String valKey = null;
        
        for (String key : keys) {
            if (key == null) {
                continue;
            }
            // A key supplies the label if it is "name" or "key" in any case or ends with "Name";
            // "value" in any case supplies the value. E.g. keys {key, value} with data {key=a,
            // value=1} give ["a", "1"].
            if (key.equalsIgnoreCase("name") || key.equalsIgnoreCase("key") || key.endsWith("Name")) {
                labelKey = key;
            } else if (key.equalsIgnoreCase("value")) {
                valKey = key;
            }
        }
        
        if (labelKey != null) {
            Object labelVal = ((CompositeData)data).get(labelKey);
            // A null item value keeps the default label.
            result[0] = labelVal == null ? result[0] : labelVal.toString();
        }
        
        if (valKey != null) {
            Object val = ((CompositeData)data).get(valKey);
            result[1] = val == null ? result[1] : val.toString();
        }
        
        return result;
    }
    
    private void _init() {
        // The first matching kind sets one of the four kind flags; anything outside these four
        // open type kinds is rejected.
        if (_openType instanceof ArrayType) {
            _isArray = true;
            String c = ((ArrayType)_openType).getElementOpenType().getClassName();
            try {
                // A class that cannot be loaded becomes an IllegalArgumentException with the cause
                // attached, so construction fails for that element type.
                _childComponentClassForArray = ClassObjectUtil.getClassObjectFromString(c);
            } catch (Exception ex) {
                IllegalArgumentException ex1 = 
                    new IllegalArgumentException("Not supported type: "+_openType);
                ex1.initCause(ex);
                throw ex1;
            }
        } else if (_openType instanceof CompositeType) {
            _isComposite = true;
            // Null data is allowed; the node's children are then built with null values.
            if (_openData != null && 
                !CompositeData.class.isAssignableFrom(_openData.getClass())) {
                throw new IllegalArgumentException("Invalid data for open type: "+_openType);
            }
        } else if (_openType instanceof TabularType) {
            _isTabular = true;
            if (_openData != null && 
                !TabularData.class.isAssignableFrom(_openData.getClass())) {
                throw new IllegalArgumentException("Invalid data for open type: "+_openType);
            }
        } else if (_openType instanceof SimpleType) {
            _isSimple = true;
            if (_openType == SimpleType.BOOLEAN) {
                _tags = new String[] {Boolean.TRUE.toString(), Boolean.FALSE.toString()}; 
            }
        } else {
            throw new IllegalArgumentException("Not supported type: "+_openType);
        }
        
        // Only a simple node whose class is ObjectName is flagged.
        if (!_isSimple) {
            _isObjectName = false;
        } else {
            _isObjectName = (_className != null && 
                _className.equals(ObjectName.class.getName()));
        }
    }
    
    private OpenTypeTreeNode _addChildNode(OpenType type, Object data, String label) {
        return _addChildNode(type, data, label, null);
    }
    
    private OpenTypeTreeNode _addChildNode(OpenType type, Object data, String label, String compositeItem) {
        OpenTypeTreeNode node = 
            new OpenTypeTreeNode(type, data, label, compositeItem);
        // Callers run the child's buildChildren after this returns, so the read-only flag set here
        // is in place before the child adds its own children.
        addChild(node);
        
        // propagate it down
        node.setReadonlyTree(_readonlyTree);
        return node;
    }
    
    /**
     * Array and tabular rows share this path, so both use the same counter and prefix.
     */
    private OpenTypeTreeNode _addRowForArray(OpenType componentType, Object data) {
        // "Element_"
        String label = _getChildLabelOfArray();
        OpenTypeTreeNode childNode = _addChildNode(componentType, data, label);
        return childNode;
    }
    
    private OpenTypeTreeNode _getChildNodeByItem(String item) {
        // Linear search where the first match wins; only composite children carry an item name, so
        // nothing is found under array or tabular nodes.
        List children = getChildren();
        for (int i = 0; i < children.size(); i++) {
            OpenTypeTreeNode child = (OpenTypeTreeNode)children.get(i);
            if (child._compositeItem != null && 
                child._compositeItem.equals(item)) {
                return child;
            }
        }
        return null;
    }
    
    public boolean hasAddableRemovableChild() {
        return _hasAddableRemovableChild;
    }
        
    /**
     * 
     * @return  [0] represents name
     *          [1] represents string value
     */
    private String[] _getParentNodeLabelFromData() {
        // Composite rows take their label and value from name-like and value items; simple
        // elements with data use the data's string as the label, e.g. an array of integers shows 5
        // and 7; everything else keeps its current text.
        if (_isComposite) {
            return _getLabelOfArrayElementFromData(_openType, _openData, getText());
        } else if (_isSimple) {            
            if (_openData != null) {
                String [] result = new String[2];
                result[0] = _openData.toString();
                result[1] = null;
                return result;
            }
        }
        
        String [] result = new String[2];                
        result[0] = getText();
        result[1] = null;
        
        return result;
    }

    /**
     * Set the label for its children
     */
    public void resetLabelFromChildren() {
        // Labels come from each child's _openData, which getObject refreshes from edited values,
        // so calling this after getObject relabels rows; composite and simple nodes are left as
        // they are.
        if (_openType instanceof ArrayType || _openType instanceof TabularType) {
            List children = getChildren();
            for (int i = 0; i < children.size(); i++) {
                Object childNode = children.get(i);
                if (childNode instanceof OpenTypeTreeNode) {
                    String [] nameValue = ((OpenTypeTreeNode)childNode)._getParentNodeLabelFromData();                    
                    ((OpenTypeTreeNode)childNode).setText(nameValue[0]);
                    if (nameValue[1] != null) {
                        ((OpenTypeTreeNode)childNode).setStrValue(nameValue[1]);
                    }
                }
            }
        }    
    }

    public void buildChildren() {
        // Starts true if this node can add rows or be removed, then ORs in each child's flag once
        // that child has built, so the result covers the whole subtree. E.g. a root composite
        // holding an array item can neither add nor be removed, yet ends true through the array
        // child.
        boolean hasAddableRemovableChild = (isAddEnabled() || isRemoveEnabled());
        
        if (_openType instanceof ArrayType) {
            if (_openData != null) {
                // data = {row1, row2, row3, ...}
                // row is of ArrayType.getElementOpenType()
                for (int i = 0; i < Array.getLength(_openData); i++) {
                    // Null elements still get a child, built with null data.
                    Object entry = Array.get(_openData, i);
                    OpenType subType = ((ArrayType)_openType).getElementOpenType();
                    if (s_log.isDebugEnabled()) { 
                        s_log.debug("Child:  type = " + subType);
                    }
                    if (subType == null) {
                        s_log.warn("The sub openType is null. Ignored element " + i);
                        continue;
                    }
                    
                    OpenTypeTreeNode childNode = _addRowForArray(subType, entry);
                    // The child builds first so its own flag is known, and is then relabeled from
                    // its data; a value string is set only for a composite row that has a value
                    // item.
                    childNode.buildChildren();
                    String [] nameValue = childNode._getParentNodeLabelFromData();
                    childNode.setText(nameValue[0]);
                    if (nameValue[1] != null) {
                        childNode.setStrValue(nameValue[1]);
                    }
                    hasAddableRemovableChild = (hasAddableRemovableChild || childNode.hasAddableRemovableChild());
                }
            }
        } else if (_openType instanceof CompositeType) {    
            CompositeType type = (CompositeType)_openType;
            Iterator iter = type.keySet().iterator();
            while (iter.hasNext()) {
                String item = (String)iter.next();
                OpenType subType = type.getType(item);
                if (subType == null) {
                    s_log.warn("The sub openType is null. Ignored element " + item);
                    continue;
                }

                Object value = null;
                if (_openData != null) {
                    // Children are labeled with the item name and keep it in _compositeItem, which
                    // getObject uses to map items back.
                    value = ((CompositeData)_openData).get(item);
                }
                
                String label = item;
                OpenTypeTreeNode childNode = _addChildNode(subType, value, label, item);
                childNode.buildChildren();
                hasAddableRemovableChild = (hasAddableRemovableChild || childNode.hasAddableRemovableChild());
            }
        } else if (_openType instanceof TabularType) {
            if (_openData != null) {
                TabularData data = (TabularData)_openData;
                TabularType type = (TabularType)_openType;
                // Rows come from values() in its iteration order, each a CompositeData of the row
                // type, and are labeled like array elements.
                Iterator iter = data.values().iterator();
                while (iter.hasNext()) {
                    OpenType subType = type.getRowType();
                    Object value = iter.next();
                    if (subType == null) {
                        s_log.warn("The sub openType is null. Element ignored for tabular data");
                    } else {
                        if (s_log.isDebugEnabled()) { 
                            s_log.debug("Child:  type = " + subType);
                        }
                        
                        OpenTypeTreeNode childNode = _addRowForArray(subType, value);
                        childNode.buildChildren();
                        String [] nameValue = childNode._getParentNodeLabelFromData();
                        childNode.setText(nameValue[0]);
                        if (nameValue[1] != null) {
                            childNode.setStrValue(nameValue[1]);
                        }
                        hasAddableRemovableChild = (hasAddableRemovableChild || childNode.hasAddableRemovableChild());
                    }
                }
            }
        } else if (_openType instanceof SimpleType) {
            if (_openData != null) {
                // Leaves keep their value as a string; without data _strVal stays null.
                _strVal = _openData.toString();
            }
        } else {
            throw new IllegalArgumentException("Not supported type: "+_openType);
        }
        
        _hasAddableRemovableChild = hasAddableRemovableChild;
    }

    public OpenType getOpenType() {
        return _openType;
    }

    public String getIcon() {
        return _icon;
    }

    /**
     * Appends an empty row of the element or row type and builds it, so a composite row gets a
     * child for each item, all with null data; the label continues the counter. Composite and
     * simple nodes return null.
     */
    public OpenTypeTreeNode addEntry() {
        if (!(_isArray || _isTabular)) {
            return null;
        }
        
        if (_isArray) {
            OpenType subType = ((ArrayType)_openType).getElementOpenType();
            OpenTypeTreeNode childNode = _addRowForArray(subType, null);
            childNode.buildChildren();
            return childNode;
        } else if (_isTabular) {
            TabularType type = (TabularType)_openType;
            OpenType subType = type.getRowType();
            OpenTypeTreeNode childNode = _addRowForArray(subType, null);
            childNode.buildChildren();
            return childNode;
        }
        
        return null;
    }

    /**
     * Rows can be added only to array and tabular nodes, the same check addEntry makes.
     */
    public boolean isAddEnabled() {
        if (!(_isArray || _isTabular)) {
            return false;
        }
        
        return true;
    }
    
    public void removeEntry(String name) {
        // The name is ignored; the node removes itself from its parent.
        removeFromParent();
    }
    
    public boolean isRemoveEnabled() {
        // Only direct children of array or tabular nodes can be removed; composite items and the
        // root cannot.
        Object parent = getParent();
        if (parent != null && parent instanceof OpenTypeTreeNode){
            if (((OpenTypeTreeNode)parent)._isArray ||
                ((OpenTypeTreeNode)parent)._isTabular) {
                return true;
            }
        }
        
        return false;
    }
    
    public String getStrValue() {
        return _strVal;
    }

    public void setStrValue(String strVal) {
        // The value is stored trimmed through GeneralUtil.trimString, so isMultiLineValue and
        // getObject see the trimmed text.
        _strVal = GeneralUtil.trimString(strVal);
    }
    
    public boolean isMultiLineValue() {
        // True if the value contains a newline, e.g. "a\nb"; null counts as single-line.
        return _strVal == null ? false : (_strVal.indexOf("\n") != -1);  
    }
    
    public boolean isObjectName() {
        return _isObjectName;
    }
    
    public boolean isReadonly() {
        // Only simple leaves in a tree made writable can be edited; composite, array and tabular
        // nodes are always read-only.
        return (_readonlyTree ||
                !(_isSimple));
    }
    
    public void setReadonlyTree(boolean data) {
        _readonlyTree = data;
    }
    
    public List<SelectItem> getTags() {
        if (_tags == null) {
            return null;
        }
        
        return PageUtil.getSelectChoiceUIData(_tags);
    }
    
    public Object getObject() {
        // Each branch replaces _openData with the rebuilt value, so the node keeps the last result
        // for later labels and reads.
        try {
            if (_isSimple) {
                // A null _strVal leaves _openData as it was: the data given at construction, or
                // null for a new row.
                if (_strVal != null) {
                    _openData = 
                        ClassObjectUtil.createObjectFromString(_className, _strVal);
                }
            } else if (_isComposite) {
                Map<String, Object> dataMap = new HashMap<String, Object>();    
                CompositeType type = (CompositeType)_openType;
                Iterator iter = type.keySet().iterator();
                while (iter.hasNext()) {
                    String item = (String)iter.next();
                    // Each item of the type is looked up by name among the children, and an item
                    // without a child is put into the map as null. CompositeDataSupport checks the
                    // values against the type; its checked exception is wrapped below.
                    OpenTypeTreeNode child = _getChildNodeByItem(item);
                    Object value = null;
                    if (child != null) {
                        value = child.getObject();
                    }
                    dataMap.put(item, value);
                }
                
                _openData = new CompositeDataSupport(type, dataMap);
            } else if (_isTabular) {
                // openData = {Row1, Row2, Row3, ...}
                // Row1 = {colValue1, colValue2, ...}
                TabularType type = (TabularType)_openType;
                TabularDataSupport data = new TabularDataSupport(type);
                List children = getChildren();
                for (int i = 0; i < children.size(); i++) {
                    OpenTypeTreeNode child = (OpenTypeTreeNode)children.get(i);
                    CompositeData entry = (CompositeData)child.getObject();
                    // Rows that rebuild to null or to only null values, such as added but unfilled
                    // rows, are dropped; put rejects rows whose index values repeat.
                    if (entry != null && Collections.frequency(entry.values(), null) < entry.values().size()) {
                        data.put(entry);
                    }
                }
                
                if (children != null) {
                    _openData = data;
                }
            } else if (_isArray) {
                // openData = { element1, element2, element3, ...}
                // element is of type ArrayType.getElementOpenType();
                List children = getChildren();                
                // The array has one slot per child, in child order, typed by the element class;
                // each slot is filled from that child's rebuilt object.
                Object data = Array.newInstance(_childComponentClassForArray, children.size());
                for (int i = 0; i < children.size(); i++) {
                    OpenTypeTreeNode child = (OpenTypeTreeNode)children.get(i);
                    Object entry = child.getObject();
                    Array.set(data, i, entry);
                }
                
                if (children != null) {
                    _openData = data;
                }
            }
            
            return _openData;
        } catch (IllegalArgumentException ex) {
            // IllegalArgumentException passes through unchanged, including the key and type
            // exceptions TabularDataSupport.put throws; any other exception is wrapped as its
            // cause.
            throw ex;
        } catch (Exception ex) {
            IllegalArgumentException ex1 = new IllegalArgumentException();
            ex1.initCause(ex);
            throw ex1;
        }
    }
}
