/*
 * Holds an ordered list of configuration values for a job procedure. Plain strings are wrapped as
 * ScalarDataImpl items, and the list can nest further ListDataImpl and SimpleMapImpl values. The
 * constructors and the copy constructor rebuild the backing list through convertList and the two
 * iterate overloads, which recurse into nested lists and maps but reuse existing scalar objects.
 * The ValueObject-typed add, set, remove and get enforce the inherited lock, and add and set also
 * push the secret and exec-data-child flags onto each new element. The Object-typed add, remove,
 * clear and setList skip those checks. unmarshall and marshall convert to and from the JAXB
 * ListTypeImpl form, recording the concrete list class and the lock flag.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.configuration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueType;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emdrep.jobs.framework.graph.ChildAccessMode;
import oracle.sysman.emdrep.jobs.framework.graph.GraphNode;
import oracle.sysman.emdrep.jobs.procedure.xml.DataJaxbAdapter;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.BaseDataTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.ListTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.SimpleMapTypeImpl;

public class ListDataImpl extends UserLockableImpl implements ListValue, Cloneable
{
  /**
   * Attribute key under which unmarshall stores the lock value read from the JAXB list.
   */
  public static final String LOCKED = "locked";

  /**
   * Backing list. marshallElements and getChildGraphNodes cast every element to BaseDataImpl,
   * after unwrapping VariableImpl in marshalling, so elements must be of those types. setList or
   * unmarshall may replace the list wholesale.
   */
  protected List m_list;
  /**
   * When true, add and set mark Encryptable elements secret as they are inserted; elements already
   * in the list are not touched.
   */
  private boolean m_secret;

  public ListDataImpl()
  {
    m_list = new ArrayList();
  }

  public ListDataImpl(boolean secret)
  {
    this();
    setSecret(secret);
  }

  public ListDataImpl(List list)
  {
    super();

    // Strings become ScalarDataImpl items, so ["a", "b"] yields two scalars; elements of types not
    // handled by convertList are dropped.
    convertList(list);
  }

  /**
   * Copy constructor. Copies the internal list of the given object, rebuilding nested lists and maps.
   * 
   * @param base the list to copy
   */
  public ListDataImpl(ListDataImpl base)
  {
    super(base);
    // Nested lists and maps are rebuilt as new objects, but ScalarDataImpl items are added as the
    // same instances, so the copy shares its scalars with base.
    convertList(new ArrayList(base.m_list));
  }

  public Object clone()
  {
    return new ListDataImpl(this);
  }

  /**
   * Copies the items in the ListDataImpl into a regular list
   * 
   * @return A List that contains all of the items in the local ListDataImpl.
   */
  public List convertList()
  {
    // Builds a plain-Java form recursively: nested lists become ArrayLists and scalars become
    // their actual value, so a list holding scalar "x" and a list holding scalar "y" returns ["x",
    // ["y"]].
    return convertList(this);
  }

  private List convertList(ListDataImpl list)
  {
    List newList = new ArrayList();
    List values = list.getValues();
    for (Object objValue : values)
    {
      if (objValue instanceof ListDataImpl)
      {
        objValue = convertList((ListDataImpl) objValue);
        newList.add(objValue);
      }
      else if (objValue instanceof ScalarDataImpl)
      {
        newList.add(((ScalarDataImpl) objValue).getActualValue());
      }
      else
      {
        // Maps and other non-scalar values pass through as the same objects rather than being
        // converted.
        newList.add(objValue);
      }
    }
    return newList;
  }

  private void convertList(List list)
  {
    m_list = new ArrayList();

    Iterator itList = list.iterator();
    while (itList.hasNext())
    {
      Object obj = itList.next();
      if (obj instanceof String)
      {
        ScalarDataImpl value = new ScalarDataImpl((String) obj);
        m_list.add(value);
      }
      else if (obj instanceof ScalarDataImpl)
      {
        m_list.add(obj);
      }
      else if (obj instanceof SimpleMapImpl)
      {
        // Maps are rebuilt through iterate, so the new list does not share the map container with
        // the source.
        m_list.add(iterate((SimpleMapImpl) obj));
      }
      else if (obj instanceof ListDataImpl)
      {
        m_list.add(iterate(((ListDataImpl) obj).getValues()));
      }
    }
  }

  /**
   * Iterate over the map
   * Recursive only for List and Map instances
   */
  private SimpleMapImpl iterate(SimpleMapImpl inMap)
  {
    // Strings are wrapped, scalars are reused, and nested lists and maps are rebuilt recursively.
    // Entries whose value is of any other type, including null, are left out of outMap.
    SimpleMapImpl outMap = new SimpleMapImpl();

    Set keySet = inMap.keySet();
    for (Object key : keySet)
    {
      Object obj = inMap.get(key);
      if (obj instanceof String)
      {
        ScalarDataImpl value = new ScalarDataImpl((String) obj);
        outMap.put(key, value);
      }
      else if (obj instanceof ScalarDataImpl)
      {
        outMap.put(key, obj);
      }
      else if (obj instanceof ListDataImpl)
      {
        outMap.put(key, iterate(((ListDataImpl) obj).getValues()));
      }
      else if (obj instanceof SimpleMapImpl)
      {
        outMap.put(key, iterate((SimpleMapImpl) obj));
      }
    }
    return outMap;
  }


  /**
   * Iterate over the list
   * Recursive only for List and Map instances
   */
  private ListDataImpl iterate(List innerList)
  {
    // Elements are handled with the same rules as the map overload; null elements and values of
    // other types are skipped.
    ListDataImpl outList = new ListDataImpl();

    Iterator it = innerList.iterator();

    while (it.hasNext())
    {

      try
      {
        Object obj = it.next();
        if (obj instanceof String)
        {
          ScalarDataImpl value = new ScalarDataImpl((String) obj);
          outList.add(value);
        }
        else if (obj instanceof ScalarDataImpl)
        {
          outList.add(obj);
        }
        else if (obj instanceof ListDataImpl)
        {
          outList.add(iterate(((ListDataImpl) obj).getValues()));
        }
        else if (obj instanceof Map)
        {
          outList.add(iterate((SimpleMapImpl) obj));
        }
      }
      catch (LockedVariableException e)
      {
        // the newly created list is never locked
      }
    }
    return outList;
  }

  public void clear()
  {
    m_list.clear();
  }

  public List getList()
  {
    // Returns the live backing list, not a copy; changes made through it bypass the lock and the
    // secret handling of add(ValueObject).
    return m_list;
  }

  public void setList(List lst)
  {
    m_list = lst;
  }

  public int size()
  {
    return m_list.size();
  }

  public void add(Object t)
  {
    // Unlike add(ValueObject), this adds without checking the lock and without propagating the
    // secret or exec-data-child flags.
    m_list.add(t);
  }

  public void remove(Object t)
  {
    m_list.remove(t);
  }

  public Iterator data()
  {
    return m_list.iterator();
  }

  public void unmarshall(Object jaxb, String key)
  {
    super.unmarshall(jaxb, key);

    if (jaxb instanceof ListTypeImpl)
    {
      ListTypeImpl impl = (ListTypeImpl) jaxb;
      try
      {
        // The class is loaded without initialization and is instantiated only when it implements
        // List. Any other class name, a missing name, or any failure while loading or constructing
        // falls back to an ArrayList.
        if (impl.getClassname() != null)
        {
          // only list implementations may be instantiated from the data
          Class listClass = Class.forName(impl.getClassname(), false, ListDataImpl.class.getClassLoader());
          if (List.class.isAssignableFrom(listClass))
          {
            m_list = (List) listClass.newInstance();
          }
          else
          {
            m_list = new ArrayList();
          }
        }
        else
        {
          m_list = new ArrayList();
        }
      }
      catch (Exception e)
      {
        m_list = new ArrayList();
      }

      setAttributeValue(LOCKED, impl.getLocked());

      if (impl.getElements() != null)
      {
        // The elements are decoded with the same key that was passed to unmarshall;
        // DataJaxbAdapter receives it as the encryption key.
        setElements(impl.getElements().getMapOrListOrTargetList(), key);
      }
    }
  }

  protected void setElements(List elemList, String encrKey)
  {
    // we need to reset these elements, getting rid of what is there
    m_list.clear();
    List dataList = new ArrayList();
    // DataJaxbAdapter fills dataList from the JAXB elements, and its items are then appended in
    // the same order.
    DataJaxbAdapter.instance().unmarshall(elemList, dataList, encrKey);

    Iterator it = dataList.iterator();
    while (it.hasNext())
    {
      Object data = it.next();

      m_list.add(data);
    }
  }

  public Object marshall(Object doc, Object jaxb, String key)
  {

    ListTypeImpl impl = null;
    // With no JAXB object supplied, the element class depends on the parent set by the enclosing
    // container, since a list inside a map and a list inside a list use different generated
    // classes.
    if (jaxb == null)
    {
      if (getJaxbParent() instanceof SimpleMapTypeImpl)
      {
        impl = (ListTypeImpl) createJaxbObject(SimpleMapTypeImpl.ElementsTypeImpl.ListImpl.class, doc);
      }
      else if (getJaxbParent() instanceof ListTypeImpl)
      {
        impl = (ListTypeImpl) createJaxbObject(ListTypeImpl.ElementsTypeImpl.ListImpl.class, doc);
      }
    }
    else
    {
      impl = (ListTypeImpl) jaxb;
    }

    if (m_list != null)
    {
      ListTypeImpl.ElementsTypeImpl ee = (ListTypeImpl.ElementsTypeImpl) createJaxbObject(ListTypeImpl.ElementsTypeImpl.class,
          doc);
      impl.setElements(ee);
      // The concrete list class name is written so that unmarshall can recreate the same List
      // implementation.
      impl.setClassname(m_list.getClass().getName());
      marshallElements(ee.getMapOrListOrTargetList(), doc, key, impl);
    }
    impl.setLocked(Boolean.toString(isLocked()));

    return super.marshall(doc, impl, key);
  }

  protected void marshallElements(List elemList, Object doc, String key, Object parent)
  {
    Iterator iter = m_list.iterator();
    while (iter.hasNext())
    {
      Object value = iter.next();
      BaseDataTypeImpl impl = null;

      if (value instanceof VariableImpl)
      {
        value = ((VariableImpl) value).getValue();
      }

      BaseDataImpl data = (BaseDataImpl) value;
      // The parent is set before marshalling, so the child's marshall can pick the JAXB element
      // class for a list parent, as this class does at the top of marshall.
      data.setJaxbParent((BaseDataTypeImpl) parent);
      impl = (BaseDataTypeImpl) data.marshall(doc, impl, key);

      elemList.add(impl);
    }
  }

  public ValueType getValueType()
  {
    return ValueType.LIST;
  }

  public List getValues()
  {
    // Read-only view over the live list: later changes to m_list show through it, but callers
    // cannot modify the list through it.
    return Collections.unmodifiableList(m_list);
  }

  /**
   * Add an item to the end of the list
   * 
   * @param value The value is added to the end of this list
   * @throws LockedVariableException if the list is locked
   */
  public void add(ValueObject value) throws LockedVariableException
  {
    // The lock check throws before anything changes, so a locked list is left as it was.
    if (isLocked())
    {
      throw new LockedVariableException("Owning variable is locked.");
    }
    // Only Encryptable values are marked secret. The value must be a BaseDataImpl, because the
    // cast below throws ClassCastException for anything else.
    if (isSecret() && value instanceof Encryptable)
    {
      ((Encryptable) value).setSecret(true);
    }

    ((BaseDataImpl) value).setExecDataChild((this.isExecDataChild()));
    m_list.add(value);
  }

  public void set(int index, ValueObject value) throws LockedVariableException
  {
    if (isLocked())
    {
      throw new LockedVariableException("Owning variable is locked.");
    }
    if (isSecret() && value instanceof Encryptable)
    {
      ((Encryptable) value).setSecret(true);
    }
    ((BaseDataImpl) value).setExecDataChild((this.isExecDataChild()));
    // The index must lie between 0 and size()-1, as List.set requires; the element it replaces is
    // discarded.
    m_list.set(index, value);
  }

  public ValueObject remove(int index) throws LockedVariableException
  {
    if (isLocked())
    {
      throw new LockedVariableException("Owning variable is locked.");
    }
    return (ValueObject) m_list.remove(index);
  }

  public ValueObject get(int index) throws LockedVariableException
  {
    // Reading by index is refused while the list is locked, unlike getValues and data, which have
    // no lock check.
    if (isLocked())
    {
      throw new LockedVariableException("Owning variable is locked.");
    }
    return (ValueObject) m_list.get(index);
  }

  public boolean isValueSet()
  {
    // A missing or empty list counts as unset.
    if ((m_list == null) || (m_list.size() == 0))
    {
      return false;
    }

    boolean isValueSet = false;
    // Returns true as soon as any nested map, list or scalar reports a value, so [unset scalar,
    // set scalar] returns true at the second element. Elements of other types never count.
    for (Object value : m_list)
    {
      if (value instanceof SimpleMapImpl)
      {
        isValueSet = ((SimpleMapImpl) value).isValueSet();
      }
      else if (value instanceof ListDataImpl)
      {
        isValueSet = ((ListDataImpl) value).isValueSet();
      }
      else if (value instanceof ScalarDataImpl)
      {
        isValueSet = ((ScalarDataImpl) value).isValueSet();
      }

      if (isValueSet)
      {
        return true;
      }
    }
    return false;

  }

  public List<GraphNode> getChildGraphNodes(ChildAccessMode mode)
  {
    List<GraphNode> children = new ArrayList<GraphNode>();

    // Each element is cast and exposed as a graph child in list order, so every element must be a
    // BaseDataImpl.
    for (Object v : m_list)
    {
      BaseDataImpl value = (BaseDataImpl) v;
      children.add(value);
    }

    return children;
  }

  public boolean isSecret()
  {
    return m_secret;
  }

  public void setSecret(boolean secret)
  {
    m_secret = secret;
  }

}
