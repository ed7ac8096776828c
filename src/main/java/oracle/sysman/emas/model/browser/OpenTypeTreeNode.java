/*
 * Builds an editable tree that mirrors a JMX open-type value and turns the edits back into open
 * data. The constructor sorts the type into array, composite, tabular or simple and checks the
 * data against it. buildChildren then expands the data recursively into child nodes, and each
 * simple leaf keeps its value as text. getObject walks back up the tree, converting that text to
 * typed values and reassembling composite, tabular and array data. Children copy the read-only
 * flag only when they are created, so call setReadonlyTree before buildChildren or addEntry.
 */
package oracle.sysman.emas.model.browser;

import java.lang.reflect.Array;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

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
import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;

/**
 * Tree node wrapping an open MBean type and its data; composite items, array elements and tabular
 * rows become child nodes that can be edited and reassembled by getObject().
 */
public class OpenTypeTreeNode extends AbstractTreeNode
{
    private static LoggerWrapper s_log = LoggerWrapper.getLogger(OpenTypeTreeNode.class);

    /**
     * Starts as true, so no node is editable until setReadonlyTree(false) is called on it.
     */
    private boolean _readonlyTree = true;
    private OpenType _openType;
    /**
     * Holds the wrapped value, which may be null; getObject replaces it with the value rebuilt
     * from the children.
     */
    private Object _openData;
    /**
     * Copied from the open type; _className is what getObject uses to convert a simple node's text
     * back into an object.
     */
    private String _typeName, _desc, _className;
    
    /**
     * Text form of a simple value; while it is null, getObject leaves _openData as it is.
     */
    private String _strVal = null;
    /**
     * Item name under a parent composite; it is null for array and table rows, so only composite
     * children can be found by item.
     */
    private String _compositeItem;
   
    /**
     * Resolved once in _init from the element type's class name; getObject uses it as the
     * component type of the array it rebuilds.
     */
    private Class _childComponentClassForArray;
    
    private String _icon;
    
    /**
     * _init sets exactly one of these flags, or it throws instead.
     */
    private boolean _isArray = false, _isComposite = false, _isTabular = false, _isSimple = false;
    
    public OpenTypeTreeNode(OpenType openType, String label)
    { 
        this(openType, null, label, null);
    }
    
    public OpenTypeTreeNode(OpenType openType, String label, String compositeItem)
    {
        this(openType, null, label, compositeItem);
    }
    
    public OpenTypeTreeNode(OpenType openType, Object openData, String label)
    { 
        this(openType, openData, label, null);
    }
    
    public OpenTypeTreeNode(OpenType openType, Object openData, String label, String compositeItem)
    {
        // The label goes to AbstractTreeNode; this class itself reads only the fields set below.
        super(label);
        
        _openType = openType;
        _openData = openData;
        // A null openType fails here with NullPointerException, before _init runs.
        _typeName = _openType.getTypeName();
        
        _desc = _openType.getDescription();
        _className = _openType.getClassName();
        _compositeItem = compositeItem;
        _icon = "/images/folder.gif";
        // Must come last because _init reads _openType and _openData.
        _init();
    }

    
    /**
     * Rejects unsupported open types, and data that does not match a composite or tabular type,
     * right at construction. For arrays, an element class that cannot be resolved is also
     * rejected.
     */
    private void _init()
    {
        if(_openType instanceof ArrayType)
        {
            _isArray = true;
            
            // For an ArrayType whose elements are SimpleType.INTEGER, this is "java.lang.Integer".
            String c = ((ArrayType)_openType).getElementOpenType().getClassName();
            
            try
            {
                _childComponentClassForArray = ClassObjectUtil.getClassObjectFromString(c);
            }
            catch(Exception e)
            {
                IllegalArgumentException ex = new IllegalArgumentException("Not supported type: " + _openType);
                // The cause of the lookup failure is kept on the IllegalArgumentException that is
                // thrown.
                ex.initCause(e);
                throw ex;
            }
            
           
        }
        else if(_openType instanceof CompositeType)
        {
            _isComposite = true;
            
            // Null data is allowed, and buildChildren still adds every item with a null value.
            if(_openData != null)
            {
                if(!CompositeData.class.isAssignableFrom(_openData.getClass()))
                {
                    throw new IllegalArgumentException("invalid data for open type: " + _openType);
                }
            }
        }
        else if(_openType instanceof TabularType)
        {
            _isTabular = true;
            
            if(_openData != null)
            {
                if(!TabularData.class.isAssignableFrom(_openData.getClass()))
                {
                    throw new IllegalArgumentException("invalid data for open type: " + _openType);
                }
            }
        }
        else if(_openType instanceof SimpleType)
        {
            _isSimple = true;
        }
        else
        {
            throw new IllegalArgumentException("Not supported type: " + _openType);
        }
    }
    
    
    /**
     * Every child inherits the read-only flag, so that simple leaves nested at any depth, the only
     * nodes holding an editable value, receive it.
     */
    private OpenTypeTreeNode _addChildNode(OpenType type, Object data, String label)
    {
        return _addChildNode(type, data, label, null);
    }
    
    private OpenTypeTreeNode _addChildNode(OpenType type, Object data, String label, String compositeItem)
    {
        // The child validates its own type and data, so bad input throws before anything is
        // attached.
        OpenTypeTreeNode node = new OpenTypeTreeNode(type, data, label, compositeItem);
        
        this.addChild(node);
        
        // The parent's flag is copied at this moment; a later setReadonlyTree on the parent does
        // not reach existing children.
        node.setReadonlyTree(_readonlyTree);
        
        return node;
    }
    
    private OpenTypeTreeNode _addRowForArray(OpenType componentType, Object data)
    {
        // Every array element and table row gets this same label; the label carries no index.
        String label = "Element";
        OpenTypeTreeNode childNode = _addChildNode(componentType, data, label);
        return childNode;
    }
    
    /**
     * Finds the child for a composite item; returns null if no child was built for that item.
     */
    private OpenTypeTreeNode _getChildNodeByItem(String item)
    {
        List children = this.getChildren();
        
        for(int i=0; i<children.size(); i++)
        {
            OpenTypeTreeNode child = (OpenTypeTreeNode)children.get(i);
            
            // Rows never match because their _compositeItem is null.
            if(child._compositeItem != null && child._compositeItem.equals(item))
                return child;
            
        }
        
        return null;
    }
    
    
    /**
     * Recursively builds the subtree from _openData. Composite items are added even when the data
     * is null, so the structure of the type is always shown; arrays and tables add rows only for
     * data that exists.
     */
    public void buildChildren()
    {
        if(_openType instanceof ArrayType)
        {
            if(_openData != null)
            {
                // Array.getLength and Array.get work the same way for primitive and object arrays.
                for(int i=0; i<Array.getLength(_openData); i++)
                {
                    Object entry = Array.get(_openData, i);

                    OpenType subType = ((ArrayType)_openType).getElementOpenType();
                
                    OpenTypeTreeNode childNode = _addRowForArray(subType, entry);
                    
                    // Recursion follows how the types nest: an array of composites yields array,
                    // then Element nodes, then item nodes.
                    childNode.buildChildren();
                }
            }
        }
        else if(_openType instanceof CompositeType)
        {
            CompositeType type= (CompositeType)_openType;
            
            Iterator iter = type.keySet().iterator();
            
            while(iter.hasNext())
            {
                String item = (String)iter.next();
                 
                OpenType subType  = type.getType(item);
                
                Object value = null;
                
                if(_openData != null)
                {
                    value = ((CompositeData)_openData).get(item);
                }
                
                String label = item;
               
               // The item name serves as both label and match key; getObject finds the child again
               // through the key.
               OpenTypeTreeNode childNode = _addChildNode(subType, value, label, item);
               
               childNode.buildChildren();
            }
            
        }
        else if(_openType instanceof TabularType)
        {
            if(_openData != null)
            {
                TabularData data = (TabularData)_openData;
                
                TabularType type = (TabularType)_openType;
                
                // Each value of a TabularData is one CompositeData row of the row type, and rows
                // are added in the collection's iteration order.
                Iterator iter = data.values().iterator();
                
                while(iter.hasNext())
                {
                    OpenType subType = type.getRowType();
                    
                    Object value = iter.next();
                    
                    OpenTypeTreeNode childNode = _addRowForArray(subType, value);
                    
                    childNode.buildChildren();
                }
                
            }
        }
        else if(_openType instanceof SimpleType)
        {
            if(_openData != null)
            {
                // An Integer 42, for example, is stored as "42" and is parsed back through
                // _className in getObject.
                _strVal = _openData.toString();
            }
        }
        else
        {
            throw new IllegalArgumentException("Not supported type: " + _openType);
        }
    }
	

	
    /**
     * Always the folder image set in the constructor, whatever the node type.
     */
    public String getIcon()
    {
        return _icon;
    }
	
    
    /**
     * Adds an empty row, but only to array or tabular nodes; on other node types the call does
     * nothing.
     */
    public void addEntry()
    {
        if(!_isArray && !_isTabular)
            return ;
            
        if(_isArray)
        {
            OpenType subType = ((ArrayType)_openType).getElementOpenType();
            
            // The new row holds null data and is not expanded; calling buildChildren on it adds
            // the items of a composite element type.
            _addRowForArray(subType, null);
        }
        
        else if(_isTabular)
        {
            TabularType type= (TabularType)_openType;
            
            OpenType subType = type.getRowType();
            
            _addRowForArray(subType, null);
            
        }
                
    }
    
    /**
     * Removes the first child whose key equals name; a null name or a name with no match leaves
     * the children unchanged.
     */
    public void removeEntry(String name)
    {
       List children = this.getChildren();
       
       for(int i=0; i<children.size(); i++)
       {
           OpenTypeTreeNode child = (OpenTypeTreeNode)children.get(i);
           
           if(name != null && name.equals(child.getKey()))
           {
               removeChild(child.getKey());
               // Returning at once stops the loop from going on over the list just changed.
               return;
           }
       }
    }

	    
    public String getStrValue()
    {
        return _strVal;
    }
    
    /**
     * The text is not checked here; it is converted only in getObject, where an exception during
     * conversion is thrown as IllegalArgumentException.
     */
    public void setStrValue(String strVal)
    {
        _strVal = strVal;
    }
    
    /**
     * Returns true only for simple nodes in a tree that is not read-only, so the result reads as
     * "editable".
     */
    public boolean isReadonly() {
        return !_readonlyTree && _isSimple;
    }


    /**
     * Affects this node and any children created after the call.
     */
    public void setReadonlyTree(boolean data) 
    {
        this._readonlyTree = data;
    }
    
    
    /**
     * Rebuilds the open data bottom-up from the child nodes. Array and tabular nodes with no
     * children keep their previous _openData instead of becoming empty. Exceptions other than
     * IllegalArgumentException are wrapped as IllegalArgumentException.
     */
    public Object getObject() 
    {
        try
        {
            if(_isSimple)
            {
                // When no text was set, a simple node returns its original data, or null if it
                // never had any.
                if(_strVal != null)
                {
                    _openData = ClassObjectUtil.createObjectFromString(_className, _strVal);
                }
                
                
            }
            else if(_isComposite)
            {
                Map<String, Object> dataMap = new HashMap<String, Object>();
            
                CompositeType type= (CompositeType)_openType;
            
                Iterator iter = type.keySet().iterator();
            
                while(iter.hasNext())
                {
                    String item = (String)iter.next();
                 
                    // An item with no matching child goes into the map with a null value.
                    OpenTypeTreeNode child = _getChildNodeByItem(item);
                
                    Object value = null;
                
                    if(child != null)
                    {
                        // Calling getObject on the child also updates that child's _openData.
                        value = child.getObject();
                    }
                    
                    dataMap.put(item, value);
                }
            
                // CompositeDataSupport throws OpenDataException if a value does not fit its item
                // type; the catch below wraps it.
                _openData = new CompositeDataSupport(type, dataMap);
            
            }
            else if(_isTabular)
            {
                TabularType type= (TabularType)_openType;
                // A fresh table is built on every call, so rows removed from the tree are absent
                // from the result.
                TabularDataSupport data = new TabularDataSupport(type);
            
                List children = this.getChildren();
            
                for(int i=0; i<children.size(); i++)
                {
                   OpenTypeTreeNode child = (OpenTypeTreeNode)children.get(i);
                   // Rows that resolve to null or hold only null values are skipped, so an added
                   // but unfilled row does not enter the table.
                   CompositeData entry = (CompositeData)child.getObject();
                
                   // A row {a=null, b=null} counts 2 nulls out of 2 values and is skipped, while
                   // {a=1, b=null} counts 1 out of 2 and is kept; a duplicate index makes put
                   // throw KeyAlreadyExistsException.
                   if(entry != null && Collections.frequency(entry.values(), null) < entry.values().size())
                   {
                       data.put(entry);
                   }
                }
            
                if(children.size() > 0)
                {
                    _openData = data;
                }
            
            }
            else if(_isArray)
            {
                List children = this.getChildren();
            
                // The length equals the number of children, and each child's result is placed at
                // that child's position, null included.
                Object data = Array.newInstance(_childComponentClassForArray, children.size());
            
                for(int i=0; i<children.size(); i++)
                {
                    OpenTypeTreeNode child = (OpenTypeTreeNode)children.get(i);
                    
                    Object entry = child.getObject();
                
                    Array.set(data, i, entry);
                }
            
                if(children.size() > 0)
                {
                    _openData = data;
                }
            }
            
            // The rebuilt value is also stored in _openData, so the next call starts from it.
            return _openData;
        }
        catch(IllegalArgumentException e)
        {
            // Rethrown unchanged, so subclasses such as KeyAlreadyExistsException keep their type.
            throw e;
        }
        catch(Exception e)
        {
            // Checked exceptions, such as OpenDataException, become an IllegalArgumentException
            // with the original as its cause.
            IllegalArgumentException ex = new IllegalArgumentException();
            ex.initCause(e);
            throw ex;
        }
        
    }
    

}
