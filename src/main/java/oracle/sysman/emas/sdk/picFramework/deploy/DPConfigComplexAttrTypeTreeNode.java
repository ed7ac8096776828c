/*
 * Builds a tree node for a bean property whose type is an array or a Collection, turning each
 * non-null element into a row map for a table and, for bean-like element types, also into a child
 * bean tree node. The constructor records the property and wraps its value, then _init picks the
 * table mode from the element type and fills the rows. The rows in _arrayDataMap are the working
 * copy: add, remove and child updates change them, and _commitPropertyToBean rebuilds the array or
 * collection from them and writes it to the parent bean. For array values, the XML getters
 * concatenate the XML of the DConfigBean elements.
 */
package oracle.sysman.emas.sdk.picFramework.deploy;

import java.beans.IntrospectionException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.enterprise.deploy.spi.DConfigBean;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class DPConfigComplexAttrTypeTreeNode extends DPConfigTreeNode
{
  private static final LoggerWrapper s_log = LoggerWrapper
      .getLogger(DPConfigComplexAttrTypeTreeNode.class);
  
  /**
   * Keys of each row map in _arrayDataMap; the label key is also how removedElementEntry finds a
   * row.
   */
  public static final String ARRAY_TABLE_COL_KEY_LABEL = "label";
  public static final String ARRAY_TABLE_COL_KEY_VALUE = "value";
  public static final String ARRAY_TABLE_COL_KEY_STR_VALUE = "strValue";
  public static final String ARRAY_TABLE_COL_KEY_TYPE = "type";
  public static final String ARRAY_TABLE_COL_KEY_NEW_ADDED = "newAdded";
  public static final String ARRAY_TABLE_COL_KEY_INDEX = "index";

  protected Object _propertyValue = null;

  protected String _propertyName = null;

  protected Class _propertyType = null;

  protected DeployConfigBean _parentBean;
  
  /**
   * Set true for array and Collection property types even when the value is null; any other type
   * leaves it false.
   */
  protected boolean _arrayGroupingNode = false;

  protected boolean _addable = false;
  
  protected boolean _navigationTable = false;
  
  protected boolean _editableTable = false;

  /**
   * Starts true so that a node whose value is null, and which therefore never reaches
   * _initEditableType, stays read-only and is skipped by commit.
   */
  protected boolean _readonlyTable = true;
  
  /**
   * Commit returns at once when this is false.
   */
  protected boolean _updated = true;
  
  /**
   * For arrays this is the declared component type; for collections it is the runtime class of the
   * first element, and it stays null for an empty collection or a null first element.
   */
  protected Class _componentType = null;
  
  /**
   * One map per shown element, in insertion order; the row position is used as the index into the
   * parent bean's items and into the child list on removal.
   */
  protected List<Map<String, Object>> _arrayDataMap = new ArrayList<Map<String, Object>>();
  
  protected DPConfigModuleTreeNode _parentModuleNode;
  
  
  public DPConfigComplexAttrTypeTreeNode(Object propertyValue,
                                         String propertyName,
                                         Class propertyType,
                                         DeployConfigBean parentBean,
                                         DPConfigModuleTreeNode parentModuleNode)
    throws ConfigurationException, IntrospectionException, Exception
  {
    // A null label and groupNode false make the text the property name and the node type
    // ARRAY_NODE.
    this(propertyValue, propertyName, propertyType, parentBean, parentModuleNode, null, false);
  }
  
  public DPConfigComplexAttrTypeTreeNode(Object propertyValue,
                                         String propertyName,
                                         Class propertyType,
                                         DeployConfigBean parentBean,
                                         DPConfigModuleTreeNode parentModuleNode,
                                         String label,
                                         boolean groupNode)
    throws ConfigurationException, IntrospectionException, Exception
  {
    super();
    _propertyValue = propertyValue;
    _propertyName = propertyName;
    _propertyType = propertyType;
    _parentBean = parentBean;
    _parentModuleNode = parentModuleNode;

    // The value is wrapped before _init runs, and rewrapped by commit whenever the value is
    // replaced.
    _configBeanNode = _getDeployConfigBeanNode(_propertyValue);
    if (label != null)
    {
      setText(label);
    }
    else
    {
      setText(propertyName);
    }
    if (groupNode)
    {
      setClickableNode(false);
      setGroupNode(true);
      _nodeType = NodeType.GROUP_NODE;
    }
    else
    {
      setClickableNode(true);
      setGroupNode(false);
      _nodeType = NodeType.ARRAY_NODE;
    }
    // Runs last because it reads _propertyType, _propertyValue and _parentBean set above.
    _init();
  }
  
  /**
   * Factory hook so a subclass can supply its own child node type.
   */
  protected DPConfigBeanTreeNode _getChildDPConfigBeanTreeNode(Object oBean, String label)
  throws Exception
  {
    return new DPConfigBeanTreeNode(_parentModuleNode, oBean, label);
  }

  protected DeployConfigBean _getDeployConfigBeanNode(Object oBean)
  throws Exception
  {
    return new DeployConfigBean(oBean);
  }
  
  protected boolean _typeTobeDiscovered(Class type)
  {
    // Ignores its argument and tests _componentType, so _componentType must be set before this is
    // called.
    return _componentType.getName().startsWith("oracle");
  }
  
  protected void _initEditableType()
  throws Exception
  {
    // Exactly one of navigation, editable and read-only ends up true: primitives edit in place,
    // DConfigBean or matched types navigate to child nodes, and anything else is read-only.
    if (ClassObjectUtil.isPrimitive(_componentType.getName())) 
    {
      _addable = true;
      _navigationTable = false;
      _editableTable  = true;
      _readonlyTable = false;
    } 
    else if ((DConfigBean.class.isAssignableFrom(_componentType)) || (_typeTobeDiscovered(_componentType))) 
    {
      // Whether rows can be added to a navigation table is up to the parent bean for this
      // property.
      if (_parentBean.getNewPropertyItemInstanceCreatable(_propertyName)) 
      {
        _addable = true;
      }
      else 
      {
        _addable = false;
      }
      _navigationTable = true;
      _editableTable  = false;
      _readonlyTable = false;
    }
    else
    {
      _addable = false;
      _navigationTable = false;
      _editableTable  = false;
      _readonlyTable = true;
    }
    // In _init, navigation children may later overwrite this with their own editability.
    setNodeEditable(_editableTable);
  }

  protected String _getChildNodeLabel(Object element, int index)
  {
    // For example, property "servlet" at index 2 gives "servlet_2"; removal matches rows by this
    // label.
    return _propertyName + "_" + index;
  }
  
  protected void _initArrayTableEntryDataMap(Object entryElement, int index)
  {
    Map<String, Object> entryMap = new HashMap<String, Object>();
    String label = _getChildNodeLabel(entryElement, index);
    entryMap.put(ARRAY_TABLE_COL_KEY_LABEL, label);
    entryMap.put(ARRAY_TABLE_COL_KEY_INDEX, index);
    
    // Only one of these three blocks runs, since exactly one mode flag is true; navigation rows
    // keep the element but show an empty string and use a custom editor.
    if (isNavigationTable())
    {
      entryMap.put(ARRAY_TABLE_COL_KEY_VALUE, entryElement);
      entryMap.put(ARRAY_TABLE_COL_KEY_STR_VALUE, "");
      entryMap.put("customEditor", Boolean.TRUE.toString());
    }
    if (isEditableTable())
    {
      String strVal = (entryElement == null ?  "" : entryElement.toString());
      entryMap.put(ARRAY_TABLE_COL_KEY_VALUE, entryElement);
      entryMap.put(ARRAY_TABLE_COL_KEY_STR_VALUE, strVal);
      entryMap.put("customEditor", Boolean.FALSE.toString());
    }
    if (isReadonlyTable())
    {
      String strVal = (entryElement == null ? "" : entryElement.toString());
      entryMap.put(ARRAY_TABLE_COL_KEY_VALUE, entryElement);
      entryMap.put(ARRAY_TABLE_COL_KEY_STR_VALUE, strVal);
      entryMap.put("customEditor", Boolean.FALSE.toString());
    }
    _arrayDataMap.add(entryMap);
  }
  
  protected void _init()
  throws Exception
  {
    // Array rows are indexed from 0, with the array position as index; a null element leaves a
    // gap, so [a, null, b] yields rows prop_0 and prop_2.
    if (_propertyType.isArray())
    {
      _arrayGroupingNode = true;
      if (_propertyValue == null)
      {
        return;
      }
      _componentType = _propertyType.getComponentType();
      _initEditableType();
      int len = Array.getLength(_propertyValue);
      for (int i = 0; i < len; i++)
      {
        Object element = Array.get(_propertyValue, i);
        if (element == null)
        {
          continue;
        }
        if (isNavigationTable())
        {
          String label = _getChildNodeLabel(element, i);
          // If the child cannot be built, the row is skipped too, which keeps rows and children at
          // the same positions.
          try
          {
            DPConfigBeanTreeNode childNode = _getChildDPConfigBeanTreeNode(element, label);
            // Each child overwrites the node's editability, so the last child built decides it.
            setNodeEditable(childNode.isNodeEditable());
            addChild(childNode);
          } catch (Exception e)
          {
            // need to report error & continue;
             s_log.error("Exception recvied when creating child node.", e);
            continue;
          }
        }
        _initArrayTableEntryDataMap(element, i);
      }
    } else if (Collection.class.isAssignableFrom(_propertyType))
    {
      _arrayGroupingNode = true;
      if (_propertyValue == null)
      {
        return;
      }
      // Only the first element sets the component type; a null first element or an empty
      // collection leaves it null and no rows are built.
      Iterator iter = ((Collection) _propertyValue).iterator();
      if (iter.hasNext())
      {
        Object element = iter.next();
        if (element != null)
        {
          _componentType = element.getClass();
        }
      }
      if (_componentType == null)
      {
        return;
      }
      _initEditableType();
      // Collection rows are numbered from 1, and null elements are skipped without using up a
      // number.
      int i = 1;
      iter = ((Collection) _propertyValue).iterator();
      while (iter.hasNext())
      {
        Object element = iter.next();
        if (element == null)
        {
          continue;
        }
        if (isNavigationTable())
        {
          String label = _getChildNodeLabel(element, i);
          try
          {
            DPConfigBeanTreeNode childNode = _getChildDPConfigBeanTreeNode(element, label);
            addChild(childNode);
            setNodeEditable(childNode.isNodeEditable());
          } catch (Exception e)
          {
            // need to report error & continue;
             s_log.error("Exception recvied when creating child node.", e);
            continue;
          }
        }
        _initArrayTableEntryDataMap(element, i);
        i++;
      }
    }
    else
    {
      _arrayGroupingNode = false;
    }
  }

  public void resetEditableTableWithCurrentValue(Object newPropertyValue)
  {
    // Only editable tables are rebuilt; rows are renumbered 0..n-1 and, unlike _init, null
    // elements get a row with an empty string. Child nodes and the parent bean are left unchanged.
    if (isEditableTable())
    {
      // A null or non-array value leaves the current rows in place.
      if ((newPropertyValue == null) || (!newPropertyValue.getClass().isArray()))
      {
        return;
      }
      _arrayDataMap.clear();
      _propertyValue = newPropertyValue;
      for (int i = 0; i < Array.getLength(newPropertyValue); i++)
      {
        _initArrayTableEntryDataMap(Array.get(newPropertyValue, i), i);
      }
    }
  }

  public boolean isAddable()
  {
    return _addable;
  }

  public boolean isNavigationTable()
  {
    return _navigationTable;
  }
  
  public boolean isEditableTable()
  {
    return _editableTable;
  }
  
  public boolean isReadonlyTable()
  {
    return _readonlyTable;
  }
  
  public boolean isArrayGroupingNode()
  {
    return _arrayGroupingNode;
  }

  public Object getPropertyValue()
  {
    return _propertyValue;
  }

  public String getPropertyName()
  {
    return _propertyName;
  }

  public Class getPropertyType()
  {
    return _propertyType;
  }

  public List<Map<String, Object>> getNodeBasicPropertyList()
  {
    return _arrayDataMap;
  }

  /**
   * The new row's index is past every existing row index and at least the current row count. In
   * the editable case the new row starts as an empty string that commit will parse.
   */
  public DPConfigBeanTreeNode addNewElementEntry()
    throws Exception
  {
    if (isReadonlyTable())
    {
      return null;
    }
    // For example, rows with indexes 0 and 2 start at 2, then row 2 raises it to 3.
    int index = _arrayDataMap.size();
    for (Map<String, Object> row : _arrayDataMap)
    {
      Object rowIndex = row.get(ARRAY_TABLE_COL_KEY_INDEX);
      if ((rowIndex instanceof Integer) && (((Integer) rowIndex).intValue() >= index))
      {
        index = ((Integer) rowIndex).intValue() + 1;
      }
    }
    if (isNavigationTable())
    {
      // The child node is built before the row map is added. If building the child throws, no row
      // is added.
      Object newInst = _parentBean.getNewPropertyItemInstance(_propertyName);
      String label = _getChildNodeLabel(newInst, index);
      DPConfigBeanTreeNode childNode = _getChildDPConfigBeanTreeNode(newInst, label);
      // The child and its row are appended together, so their positions match for later removal.
      addChild(childNode);
      _initArrayTableEntryDataMap(newInst, index);
      return childNode;
    } else if (isEditableTable())
    {
      _initArrayTableEntryDataMap("", index);
      return null;
    }
    return null;
  }
  
  public void removedElementEntry(Map<String, Object> dateEntry)
  {
    // A row without a label removes nothing.
    String deletedPropName = (String) dateEntry.get(ARRAY_TABLE_COL_KEY_LABEL);
    if (deletedPropName != null)
    {
      removedElementEntry(deletedPropName);
    }
  }
  
  public void removedElementEntry(String name)
  {
    for (int i = 0; i < _arrayDataMap.size(); i++)
    {
      Map<String, Object> entry = _arrayDataMap.get(i);
      String propName = (String) entry.get(ARRAY_TABLE_COL_KEY_LABEL);
      if ((propName != null) && (propName.equals(name)))
      {
        try
        {
          // The parent bean item is removed first; if that throws, the row and child are kept and
          // the search goes on to later rows with the same label.
          _parentBean.removePropertyItem(_propertyName, i);
           
          // Remove child nodes and entry in array map contains removed child node.
          _arrayDataMap.remove(i);
          // Uses the row position as the child position, which holds while rows and children are
          // appended in step.
          removeChildByIndex(i);
          return;
        } catch (Exception e)
        {
          s_log.error("Exception in removing the array entry.", e);
          continue;
        }
      }
    }
  }

  protected void _commitPropertyToBean()
    throws Exception
  {
    // Read-only tables, including nodes whose value was null, are never written back.
    if ((!_updated) || (isReadonlyTable()))
    {
      return;
    }
    if (_propertyType.isArray())
    {
      // A fresh array sized to the row count; editable rows are parsed from their string by
      // component type name and the parsed value is stored back in the row.
      Object arrayVal = Array.newInstance(_componentType, _arrayDataMap.size());
      for (int i = 0; i < _arrayDataMap.size(); i++)
      {
        Map<String, Object> entry = _arrayDataMap.get(i);
        if (isEditableTable())
        {
          String strValue = (String) entry.get(ARRAY_TABLE_COL_KEY_STR_VALUE);
          Object val = ClassObjectUtil.createObjectFromString(_componentType.getName(), strValue);
          entry.put(ARRAY_TABLE_COL_KEY_VALUE, val);
        }
        // Navigation rows use their stored value, which _updatePropertyToParentBean may have
        // replaced.
        Object value = entry.get(ARRAY_TABLE_COL_KEY_VALUE);
        Array.set(arrayVal, i, value);
      }
      _propertyValue = arrayVal;
      _parentBean.setPropertyVal(_propertyName, _propertyValue);
    } else if (Collection.class.isAssignableFrom(_propertyType))
    {
      ((Collection) _propertyValue).clear();
      // The collection is cleared and refilled in place, so the parent keeps the same collection
      // object.
      for (int i = 0; i < _arrayDataMap.size(); i++)
      {
        Map<String, Object> entry = _arrayDataMap.get(i);
        if (isEditableTable())
        {
          String strValue = (String) entry.get(ARRAY_TABLE_COL_KEY_STR_VALUE);
          Object val = ClassObjectUtil.createObjectFromString(_componentType.getName(), strValue);
          entry.put(ARRAY_TABLE_COL_KEY_VALUE, val);
        }
        Object value = entry.get(ARRAY_TABLE_COL_KEY_VALUE);
        ((Collection) _propertyValue).add(value);
      }
    }
    // Rewraps the new value so later calls see the committed contents.
    _configBeanNode = _getDeployConfigBeanNode(_propertyValue);
    _parentBean.setPropertyVal(_propertyName, _propertyValue);
  }
  
  protected void _updatePropertyToParentBean(int index, DPConfigBeanTreeNode childPropNode)
  {
    // The index is a row position; the next commit reads the child's bean object from this row.
    Map<String, Object> entry = _arrayDataMap.get(index);
    entry.put(ARRAY_TABLE_COL_KEY_VALUE, childPropNode.getBean().getBean());
  }

  public String getNodeDesc()
  {
    // Only array values take their description from the parent node's bean by property name;
    // collections and values with no parent bean use the default.
    if ((_propertyValue != null) && (_propertyValue.getClass().isArray())) 
    {
      DPConfigTreeNode parent = (DPConfigTreeNode) getParent();
      if ((parent != null) && (parent.getBean() != null)) {
        return parent.getBean().getPropertyDesc(_propertyName);
      }
      return super.getNodeDesc();
    }
    return super.getNodeDesc();
  }

  public String getNodeDDBeanXML()
  {
    // Elements that are not DConfigBeans, or that fail to wrap, are skipped without logging; each
    // kept element's XML is followed by a newline, and an empty array gives "".
    if ((_propertyValue != null) && (_propertyValue.getClass().isArray()))
    {
      int len = Array.getLength(_propertyValue);
      StringBuffer result = new StringBuffer();
      for (int i = 0; i < len; i++)
      {
        Object element = Array.get(_propertyValue, i);
        DeployConfigBean bean = null;
        if ((element instanceof DConfigBean)) {
          try
          {
            bean = new DeployConfigBean(element);
          }
          catch (Exception e) {
          }
        }
        if (bean != null) {
          String xml = bean.getDDBeanXML();
          result.append(xml);
          result.append("\n");
        }
      }
      return result.toString();
    }
    return super.getNodeDDBeanXML();
  }

  public String getNodeXML()
  {
    // Same walk as getNodeDDBeanXML, but it gathers each element's config bean XML.
    if ((_propertyValue != null) && (_propertyValue.getClass().isArray()))
    {
      int len = Array.getLength(_propertyValue);
      StringBuffer result = new StringBuffer();
      for (int i = 0; i < len; i++)
      {
        Object element = Array.get(_propertyValue, i);
        DeployConfigBean bean = null;
        if ((element instanceof DConfigBean)) {
          try
          {
            bean = new DeployConfigBean(element);
          }
          catch (Exception e) {
          }
        }
        if (bean != null) {
          String xml = bean.getDConfigBeanXML();
          result.append(xml);
          result.append("\n");
        }
      }
      return result.toString();
    }
    return super.getNodeXML();
  }
}
