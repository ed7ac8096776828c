/*
 * Edits an array, Collection, Properties or Map value as a table whose rows are string-keyed maps.
 * The constructor classifies the declared type once into the _is* flags. setObject flattens a
 * value into rows held in a SelectableTableModel, and addRowAction and deleteRowAction change that
 * row list in place. getObject then builds a new instance of the declared type from the rows,
 * converting cell strings with the selected key and element class names. setObject must run before
 * getObject, the table-model getters or the row actions, because _tableModel stays null until
 * then.
 */
package oracle.sysman.emas.view.browser;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;
import javax.management.ObjectName;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.browser.ClassObjectUtil;
import oracle.sysman.emas.model.browser.JMXUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.view.oc4j.deploy.SelectableTableModel;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.SortableModel;

/**
 * Supported types are Array, Properties, Java collections and Map.
 */
public class CollectionValueEditorImpl
  implements ValueEditor
{
  private final static LoggerWrapper s_log = LoggerWrapper.getLogger(CollectionValueEditorImpl.class);

  /**
   * Keys of each row map built by _addRow; getObject reads back only COL_NAME_KEY and
   * COL_NAME_VALUE, and the rest serve display.
   */
  public final static String COL_NAME_KEY = "key";
  public final static String COL_NAME_VALUE = "value";
  public final static String COL_NAME_STR_KEY = "strKey";
  public final static String COL_NAME_STR_VALUE = "strValue";
  public final static String COL_NAME_STR_KEY_MULTILINE = "strKeyMultiLine";
  public final static String COL_NAME_STR_VALUE_MULTILINE = "strValueMultiLine";
  public final static String COL_NAME_TAGS = "tags";
  public final static String COL_NAME_KEY_OBJECTNAME = "keyObjectName";
  public final static String COL_NAME_VALUE_OBJECTNAME = "valueObjectName";

  protected String _valueObjectType;
  protected Class _valueObjectTypeClass;
  protected Object _valueObject;
  protected Object _existingValueObject;
  protected SelectableTableModel _tableModel;
  /**
   * Class name used by getObject to convert map keys; it starts as String and can be changed
   * through setSelectedKeyType.
   */
  protected String _keyClassName = String.class.getName();
  /**
   * Used to convert array, collection and map values, and to decide whether rows get a true/false
   * choice list; for arrays _init replaces it with the component type.
   */
  protected String _elementClassName = String.class.getName();
  protected boolean _readonly;
  /**
   * Set to true by _init only for maps and Properties, the kinds that have a key per row.
   */
  protected boolean _keyColRendered = false;
  protected boolean _valColRendered = true;
  /**
   * These flags can overlap: Properties is also a Map, so both _isMap and _isProperties are true,
   * and setObject and getObject test _isProperties first so the Properties branch wins.
   */
  private boolean _isArray = false;
  private boolean _isCollection = false;
  private boolean _isMap = false;
  private boolean _isProperties = false;
  private UIComponent _tableComponent;
  /**
   * True only when params carries "Name" equal to "listRepositories"; it changes how _addRow flags
   * values as MBean links.
   */
  private boolean _specialCheckToEnableMBeanBrowserLink;

  /**
   * type must be non-null because its name is read at once; params may be null, and only its
   * "Name" entry is read.
   */
  public CollectionValueEditorImpl(Class type, boolean readonly, Map<String, Object> params)
  {
    this._valueObjectTypeClass = type;
    this._valueObjectType = this._valueObjectTypeClass.getName();
    this._readonly = readonly;
    // Runs after _readonly is assigned so _init can force read-only on top of the caller's flag.
    this._init();
    if(params != null)
    {
      String operName = (String)params.get("Name");
      if(operName != null && operName.equals("listRepositories")){
        _specialCheckToEnableMBeanBrowserLink = true;
      }
    }
  }

  private void _init()
  {
    _isArray = _valueObjectTypeClass.isArray();
    _isCollection = Collection.class.isAssignableFrom(_valueObjectTypeClass);
    _isMap = Map.class.isAssignableFrom(_valueObjectTypeClass);
    _isProperties = Properties.class.isAssignableFrom(_valueObjectTypeClass);
    if(_isArray)
    {
      _elementClassName = _valueObjectTypeClass.getComponentType().getName();
      // getObject converts each cell string to the component type, so an array whose component
      // type cannot be built from a string is made read-only.
      if(!ClassObjectUtil.instantiatableFromString(_elementClassName.toString()))
      {
        _readonly = true;
      }
    }
    
    if(_isMap || _isProperties)
    {
      _keyColRendered = true;
    }
  }

  /**
   * Decides whether this editor accepts a class: for example String[] or TreeMap gives true,
   * String gives false; Properties passes through the Map check.
   */
  public static boolean handleObjectType(Class targetClass)
  {
    // If the targetClass is an array
    if(targetClass.isArray())
    {
      return true;
    }

    // If the targetClass is of any of the following types:
    // List,ArrayList,LinkedList,Vector,Set,HashSet,LinkedHashSet,SortedSet,TreeSet
    if(Collection.class.isAssignableFrom(targetClass))
    {
      return true;
    }

    // Map, and sub-types:
    // HashMap,HashTable,LinkedHashMap,Properties,SortedMap,TreeMap
    if(Map.class.isAssignableFrom(targetClass))
    {
      return true;
    }
    return false;
  }

  public void setUiComponent(UIComponent component)
  {
    this._tableComponent = component;
  }

  public UIComponent getUiComponent()
  {
    return this._tableComponent;
  }

  public String getEditorType()
  {
    return "collection";
  }

  public boolean getKeyColRendered()
  {
    return this._keyColRendered;
  }

  public boolean getValColRendered()
  {
    return this._valColRendered;
  }

  /**
   * null becomes an empty string. Editable cells show plain toString; read-only ObjectName text
   * goes to GeneralUtil.breakLongString with a comma as break character and 60 as length; other
   * read-only values use GeneralUtil.getExpandedStringVal.
   */
  private String _getStringForObject(Object val)
  {
    if(val == null)
      return "";
    if(!this.isReadonly())
    {
      return val.toString();
    }
    if(val instanceof ObjectName)
    {
      return GeneralUtil.breakLongString(val.toString(), ',', 60, " ");
    }
    return GeneralUtil.getExpandedStringVal(val);
  }

  private void _addRow(List<Map> rows, Object key, Object val)
  {
    String valStr = _getStringForObject(val);
    String keyStr = _getStringForObject(key);
    // A cell counts as an ObjectName when its display string is non-empty and JMXUtil parses it.
    boolean isKeyObjName = !GeneralUtil.isEmpty(keyStr) && JMXUtil.getObjectNameFromString(keyStr) != null;
    boolean isvalueObjName = !GeneralUtil.isEmpty(valStr) && JMXUtil.getObjectNameFromString(valStr) != null;
    //Display the link to the MBean Browser only for values
    //which do not start with "Websphere:"
    if(_specialCheckToEnableMBeanBrowserLink){
    	// In listRepositories mode the parse result is replaced: every value not starting with
    	// "Websphere:" is flagged; valStr is never null here, so an empty value is flagged too.
    	isvalueObjName = (valStr != null && !valStr.startsWith("Websphere:"));
    }
    Map row = new HashMap();
    row.put(COL_NAME_KEY, key);
    // The value cell holds toString text rather than the object, so getObject gets Strings back
    // and converts them; the key cell keeps the raw object.
    row.put(COL_NAME_VALUE, val == null ? "" : val.toString());
    row.put(COL_NAME_STR_KEY, keyStr);
    row.put(COL_NAME_STR_VALUE, valStr);
    // True when the display string has a newline; the null test never fires, since
    // _getStringForObject returns "" for null.
    row.put(COL_NAME_STR_KEY_MULTILINE, keyStr == null ? Boolean.FALSE : (keyStr.indexOf("\n") != -1));
    row.put(COL_NAME_STR_VALUE_MULTILINE, valStr == null ? Boolean.FALSE : (valStr.indexOf("\n") != -1));
    // One-based position at the time of adding, for example 3 for the third row; rows are not
    // renumbered after a delete.
    row.put("no", rows.size() + 1);
    row.put(COL_NAME_KEY_OBJECTNAME, isKeyObjName);
    row.put(COL_NAME_VALUE_OBJECTNAME, isvalueObjName);
    // Boolean element types give every row a true/false choice list.
    if(_elementClassName.equals("boolean") || _elementClassName.equals(Boolean.class.getName()))
    {
      row.put(COL_NAME_TAGS, PageUtil.getSelectChoiceUIData(new String[]{Boolean.TRUE.toString(), Boolean.FALSE.toString()}));
    }
    rows.add(row);
  }

  /**
   * Replaces the whole table model; a null value gives an empty table, and a non-null value of a
   * type in none of the four kinds throws.
   */
  public void setObject(Object valueObject)
  {
    this._valueObject = valueObject;
    List<Map> rows = new ArrayList<Map>();
    if(this._valueObject != null)
    {
      if(_isArray)
      {
        for(int i = 0; i < Array.getLength(valueObject); i++)
        {
          Map row = new HashMap();
          Object obj = Array.get(valueObject, i);
          this._addRow(rows, null, Array.get(valueObject, i));
        }
      }
      else if(_isCollection)
      {
        Iterator iter = ((Collection)valueObject).iterator();
        while(iter.hasNext())
        {
          Map row = new HashMap();
          this._addRow(rows, null, iter.next());
        }
      }
      else if(_isProperties)
      {
        // Properties values are read through getProperty, with each key cast to String.
        Iterator iter = ((Properties)valueObject).keySet().iterator();
        while(iter.hasNext())
        {
          Map row = new HashMap();
          String key = (String)iter.next();
          String val = ((Properties)valueObject).getProperty(key);
          this._addRow(rows, key, val);
        }
      }
      else if(_isMap)
      {
        Iterator iter = ((Map)valueObject).keySet().iterator();
        while(iter.hasNext())
        {
          Map row = new HashMap();
          Object key = iter.next();
          Object val = ((Map)valueObject).get(key);
          this._addRow(rows, key, val);
        }
      }
      else
      {
        // Reached only for a non-null value whose declared type is not an array, Collection or
        // Map.
        throw new IllegalArgumentException(this._valueObjectTypeClass + " is not editable through CollectionEditor.");
      }
    }
    this._tableModel = new SelectableTableModel(rows, false);
  }

  /**
   * addRowAction and deleteRowAction edit this list directly, so their changes reach the table
   * only while it is the list the model wraps.
   */
  private List<Map> _getTableData()
  {
    return (List)_tableModel.getWrappedData();
  }

  /**
   * Arrays get exactly one slot per table row. A concrete class must have a public no-arg
   * constructor; for an interface the fallback keeps insertion order (ArrayList, LinkedHashSet,
   * LinkedHashMap) so rows come back in table order, except sorted interfaces, which get a
   * TreeSet or TreeMap.
   */
  private Object _getNewObject()
    throws Exception
  {
    if(_isArray)
    {
      // The array length is the current row count, so rows added or deleted since setObject change
      // the size.
      return Array.newInstance(this._valueObjectTypeClass.getComponentType(), this._tableModel.getRowCount());
    }
    if(!this._valueObjectTypeClass.isInterface())
    {
      // A concrete class is created through its public no-arg constructor; a failure here is
      // wrapped by getObject.
      return this._valueObjectTypeClass.newInstance();
    }
    // Sorted interfaces are tested before List, Set and Map, so a SortedSet gets a TreeSet rather
    // than a LinkedHashSet.
    if(SortedSet.class.isAssignableFrom(_valueObjectTypeClass))
    {
      return new TreeSet();
    }
    if(SortedMap.class.isAssignableFrom(_valueObjectTypeClass))
    {
      return new TreeMap();
    }
    if(List.class.isAssignableFrom(_valueObjectTypeClass))
    {
      return new ArrayList();
    } else if(Set.class.isAssignableFrom(_valueObjectTypeClass))
    {
      return new LinkedHashSet();
    } else if(Map.class.isAssignableFrom(_valueObjectTypeClass))
    {
      return new LinkedHashMap();
    } else
    {
      throw new IllegalArgumentException(this._valueObjectTypeClass + " is not editable through CollectionEditorDataSource.");
    }
  }

  /**
   * Builds a fresh object from the rows and, only on success, makes it the current value so
   * getDisplayValue shows the edits. Failures surface as IllegalArgumentException: those thrown
   * directly pass through, and any other exception is logged and wrapped with it as cause.
   */
  public Object getObject()
  {
    Object result = null;
    boolean errorOccurred = false;
    try
    {
      result = this._getNewObject();
      int rowCount = this._tableModel.getRowCount();
      List rows = _getTableData();
      for(int i = 0; i < rowCount; i++)
      {
        Object element;
        Map row = (Map)rows.get(i);
        Object key = row.get(COL_NAME_KEY);
        Object val = row.get(COL_NAME_VALUE);
        if((key instanceof String) && (key != null))
        {
          key = GeneralUtil.trimString((String)key);
        }
        if((val instanceof String) && (val != null))
        {
          val = GeneralUtil.trimString((String)val);
        }
        // Array slots follow row order by index i.
        if(_isArray)
        {
          element = val;
          if(val instanceof String)
          {
            element = ClassObjectUtil.createObjectFromString(this._elementClassName, (String)val);
          }
          Array.set(result, i, element);
        }
        else if(_isCollection)
        {
          // Rows are added in table order; for a Set, rows that convert to equal elements collapse
          // into one.
          element = val;
          if(val instanceof String)
          {
            element = ClassObjectUtil.createObjectFromString(this._elementClassName, (String)val);
          }
          ((Collection)result).add(element);
        }
        else if(_isProperties)
        {
          ((Properties)result).put(key, val);
        }
        else if(_isMap)
        {
          // Properties rows, just above, keep their trimmed strings unconverted. Map rows convert
          // string keys with _keyClassName and string values with _elementClassName, and when two
          // rows give equal keys the later row overwrites the earlier.
          Object elementKey = key;
          Object elementVal = val;
          if(key instanceof String)
          {
            elementKey = ClassObjectUtil.createObjectFromString(this._keyClassName, (String)key);
          }
          if(val instanceof String)
          {
            elementVal = ClassObjectUtil.createObjectFromString(this._elementClassName, (String)val);
          }
          ((Map)result).put(elementKey, elementVal);
        }
      }
    }
    catch(IllegalArgumentException e)
    {
      // Rethrown unchanged so it is neither wrapped again nor logged.
      throw e;
    }
    catch(Exception e)
    {
      IllegalArgumentException ex = new IllegalArgumentException();
      ex.initCause(e);
      s_log.warn("Exception occurred in get a resulting collection instance", e);
      throw ex;
    }
    this._valueObject = result;
    return result;
  }

  public void setExistingObject(Object valueObject)
  {
    _existingValueObject = valueObject;
  }

  public Object getExistingObject()
  {
    return _existingValueObject;
  }

  /**
   * Reports a change every time, without comparing with _existingValueObject.
   */
  public boolean isValueChanged()
  {
    return true;
  }

  /**
   * A null value gives the localized NO_VALUE text, or the bare key when no view bean exists. An
   * empty expansion gives a message chosen by the value's runtime kind. Text over 5000 characters
   * is cut, so 6000 characters become the first 5000 plus "...". Any exception gives UNAVAILABLE,
   * or "" without a view bean.
   */
  public String getDisplayValue()
  {
    try
    {
      if(_valueObject == null)
      {
        MBeanBrowserViewBean vBean = MBeanBrowserViewBean.getViewBean();
        return vBean != null ? vBean.getLocalizedMessage("NO_VALUE") : "NO_VALUE";
      }

      String str = GeneralUtil.getExpandedStringVal(_valueObject);

      if(GeneralUtil.isEmpty(str))
      {
        MBeanBrowserViewBean vBean = MBeanBrowserViewBean.getViewBean();

        // Tests the runtime class of the current value, not the declared type.
        if(_valueObject.getClass().isArray())
        {
          return vBean != null ? vBean.getLocalizedMessage("EMPTY_ARRAY") : "EMPTY_ARRAY";
        } else if(Collection.class.isAssignableFrom(_valueObject.getClass()))
        {
          return vBean != null ? vBean.getLocalizedMessage("EMPTY_COLLECTION") : "EMPTY_COLLECTION";
        } else if(Map.class.isAssignableFrom(_valueObject.getClass()))
        {
          return vBean != null ? vBean.getLocalizedMessage("EMPTY_MAP") : "EMPTY_MAP";
        } else
        {
          return str;
        }
      } else
      {
        if(str.length() > 5000)
        {
          str = str.substring(0, 5000) + "...";
        }
        return str;
      }
    }
    catch(Exception e)
    {
      s_log.warn("Exception occurs while getShortDisplayValue of attribute", e);
      MBeanBrowserViewBean vBean = MBeanBrowserViewBean.getViewBean();
      return vBean != null ? vBean.getLocalizedMessage("UNAVAILABLE") : "";
    }

  }

  public String getShortDisplayValue()
  {
    return getDisplayValue();
  }

  /**
   * Provide validation on the given object to allow the editor validate
   * the object.
   *
   * @param valueObject
   * @return validation error message
   */
  public String validate(Object valueObject)
  {
    return null;  // ToDo: implement other than null
  }

  public boolean isRequired()
  {
    return false;
  }

  public boolean isEncrypted()
  {
    return false;
  }

  public void setConstraints(Map<String, Object> constraints)
  {
    //ToDo: implement
  }

  public boolean isReadonly()
  {
    return this._readonly;
  }

  public boolean isSimpleEditable()
  {
    return false;  // ToDo: implement
  }

  public SortableModel getTableModel()
  {
    return this._tableModel;
  }

  /**
   * Returns a new, empty tree model on each call.
   */
  public ChildPropertyTreeModel getTreeTableModel()
  {
    return new GeneralTreeModel(new ArrayList());
  }

  public String getSelectedKeyType()
  {
    return this._keyClassName;
  }

  public void setSelectedKeyType(String data)
  {
    this._keyClassName = data;
  }

  public String getSelectedElementType()
  {
    return this._elementClassName;
  }

  public void setSelectedElementType(String data)
  {
    this._elementClassName = data;
  }

  /**
   * A key type choice is offered only for editable maps; arrays, collections and Properties return
   * null.
   */
  public List<SelectItem> getKeyTypeTags()
  {
    if(this.isReadonly())
    {
      return null;
    }
    if(!_isArray && !_isCollection && !_isProperties)
    {
      return PageUtil.getSelectChoiceUIData(ClassObjectUtil.SUPPORTED_SCALAR_OPEN_TYPE);
    }
    return null;
  }

  /**
   * Element type choices apply to editable collections and maps; arrays keep their component type,
   * and Properties values stay strings.
   */
  public List<SelectItem> getElementTypeTags()
  {
    if(this.isReadonly())
    {
      return null;
    }
    if(!_isArray && !_isProperties)
    {
      return PageUtil.getSelectChoiceUIData(ClassObjectUtil.SUPPORTED_SCALAR_OPEN_TYPE);
    }
    return null;
  }

  /**
   * Array and collection rows get a null key and an empty value, while map and Properties rows get
   * empty strings for both; the table is re-rendered only when a component has been set.
   */
  public void addRowAction(ActionEvent e)
  {
    List<Map> rows = this._getTableData();
    if(_isArray || _isCollection)
    {
      this._addRow(rows, null, "");
    }
    else if(_isProperties || _isMap)
    {
      this._addRow(rows, "", "");
    }
    if(getUiComponent() != null)
    {
      PageUtil.renderComponent(getUiComponent());
    }
  }

  public void deleteRowAction(ActionEvent e)
  {
    List<Map> rows = this._getTableData();
    // The row is found from the component that fired the event, and nothing is removed when that
    // row map is not in the list.
    Map selected = (Map)this._tableModel.getRowDataForCellComponent(e.getComponent());
    if(rows.contains(selected))
    {
      rows.remove(selected);
    }
    if(getUiComponent() != null)
    {
      PageUtil.renderComponent(getUiComponent());
    }
  }

  public void rowSelected(SelectionEvent event)
  {
    // Do nothing.
  }

  public boolean isAddDisabled()
  {
    return false;
  }

  public boolean isDeleteDisabled()
  {
    // Delete is disabled when the model has no selected row or the first selected row map is
    // empty.
    Map selected = (Map)this._tableModel.getFirstSelectedRowData();
    // ToDo: Review this logic
    return (selected == null || selected.size() == 0);
  }


  public boolean isMultiLineEditorSwitchEnabled()
  {
    return false;
  }

  public boolean isMultiLineValue()
  {
    return false;
  }

  public boolean isDisplayValueFormatted()
  {
    return false;
  }
}
