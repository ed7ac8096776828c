package oracle.sysman.emdrep.jobs.procedure.impl.configuration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.core.job.procedure.configuration.MapValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueType;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.swlib.component.properties.TypeCode;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.framework.graph.ChildAccessMode;
import oracle.sysman.emdrep.jobs.framework.graph.GraphNode;
import oracle.sysman.emdrep.jobs.procedure.xml.DataJaxbAdapter;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.BaseDataTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.ListTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.SimpleMapTypeImpl;

/**
 * Simple implementation of the {@link MapValue} interface.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SimpleMapImpl extends UserLockableImpl
      implements Serializable, Map, MapValue<String, ValueObject>, Cloneable
{
   // A string-keyed map of BaseDataImpl children that also acts as a java.util.Map. The raw Map
   // methods read and write the internal map directly.
   private final static Logger s_log = Logger.getLogger(SimpleMapImpl.class);
   static final long serialVersionUID = 591655952978526080L;

   // Values are expected to be BaseDataImpl instances, because clone, marshalling and
   // getChildGraphNodes cast them.
   protected Map<String, Object> m_map = new HashMap<String, Object>();
   // This map's secret flag is a plain field and is kept apart from the attribute-based flag used
   // by ScalarDataImpl.
   private boolean m_secret;


   public SimpleMapImpl(boolean secret)
   {
      this();
      setSecret(secret);
   }


   public SimpleMapImpl()
   {
      // nothing to do here!
   }


   /**
    * Create a clone of the base object.
    * @param base base for the clone.
    */
   public SimpleMapImpl(SimpleMapImpl base)
   {
      super(base);
      // deep clone
      for (String key : base.m_map.keySet())
      {
         // Every value is cast to BaseDataImpl and cloned, so a value of any other type fails
         // here.
         BaseDataImpl value = (BaseDataImpl) base.m_map.get(key);
         m_map.put(key, value.clone());
      }
   }


   /**
    * Clones this object.
    * @return a clone of this object.
    */
   @Override
   public Object clone()
   {
      return new SimpleMapImpl(this);
   }


   public boolean isEncrypted(String key)
   {
      Object obj = m_map.get(key);
      // For a list, the key counts as encrypted if any one of its scalar elements is.
      if (obj instanceof ScalarDataImpl)
         return ((ScalarDataImpl) obj).isEncrypted();
      else if (obj instanceof ListDataImpl)
      {
         Iterator it = ((ListDataImpl) obj).data();
         while (it.hasNext())
         {
            Object val = it.next();
            if ((val instanceof ScalarDataImpl) && ((ScalarDataImpl) val).isEncrypted())
               return true;
         }
         return false;
      }
      else
         return false;
   }


   public Map<String, Object> getInternalMap()
   {
      return m_map;
   }


   public void setInternalMap(Map<String, Object> map)
   {
      // The passed map is stored by reference, so later changes on either side show in both.
      m_map = map;
   }


   /**
    * Returns the value of the specified key.
    * @param key.
    * @return The value for the specified key. Return <code>null</code> if either the key is not found or
    *         the value corresponding to the key is null.
    */
   public Object get(String key)
   {
      return get(key, false);
   }


   /**
    * Returns the value of the specified key.
    * @param key.
    * @param returnOriginal return the underlying object.
    * @return The value for the specified key. Return <code>null</code> if either the key is not found or
    *         the value corresponding to the key is null.
    */
   public Object get(String key, boolean returnOriginal)
   {
      Object value = m_map.get(key);
      if (returnOriginal)
         return value;
      // Lists are converted and scalars are unwrapped to their actual value. Encrypted scalars
      // come back as ciphertext.
      if (value instanceof ListDataImpl)
         value = ((ListDataImpl) value).convertList();
      else if (value instanceof ScalarDataImpl)
         value = ((ScalarDataImpl) value).getActualValue();
      return value;
   }


   /**
    * Set the value for the specified key.
    * @param key.
    * @param value - must be instance of ValueObject
    * @return previous value
    * @throws IllegalStateException if value is not instance of ValueObject
    */
   public Object set(String key, Object value)
   {
      // The message says ValueObject. An existing scalar is updated in place only by another
      // ScalarDataImpl; any other kind of value replaces it.
      if (!(value instanceof ValueObject))
         throw new IllegalStateException("Value must be a ValueObject instance.");

      Object existingValObj = m_map.get(key);
      // An existing scalar is updated in place instead of being replaced, so references already
      // held to it keep seeing the new value. Its lock is cleared as part of the update.
      if (existingValObj != null && existingValObj instanceof ScalarDataImpl && value instanceof ScalarDataImpl)
      {
         try
         {
            ((ScalarDataImpl) existingValObj).unlock();
            Object obj = ((ScalarDataImpl) value).getAttributeValue(ScalarDataImpl.VALUE);
            if (obj instanceof EncryptedString)
               ((ScalarDataImpl) existingValObj).setAttributeValue(ScalarDataImpl.VALUE, (EncryptedString) obj);
            else
               ((ScalarDataImpl) existingValObj).setActualValue(((ScalarDataImpl) value).getActualValue());
         }
         catch (LockedVariableException e)
         {
            // I don't expect to reach here.
         }
         // Unlike Map.put, this returns the updated current object, not the previous value.
         return existingValObj;
      }
      else
         return m_map.put(key, value);
   }


   /**
    * Returns the map stored under the specified key, creating and storing an empty one if the key is absent.
    * @param key.
    * @return The map for the specified key.
    * @throws IllegalArgumentException if the value for the key is not a SimpleMap.
    */
   public SimpleMapImpl getMap(String key)
   {
      Object value = null;
      // The key is checked with containsKey, so a key mapped to null throws here and no new map is
      // created.
      if (m_map.containsKey(key))
      {
         value = m_map.get(key);
         if (!(value instanceof SimpleMapImpl))
            throw new IllegalArgumentException("Value: " + value + " for key : " + key
                  + " is not of type SimpleMap");
      }
      else
      {
         value = new SimpleMapImpl();
         set(key, value);
      }
      return (SimpleMapImpl) value;
   }


   //
   // InMemoryBaseData
   //

   /**
    * Populate internal data from JAXB based data model.
    * @param jaxb jaxb data model.
    */
   @Override
   public void unmarshall(Object jaxb, String key)
   {
      super.unmarshall(jaxb, key);
      if (jaxb instanceof SimpleMapTypeImpl)
      {
         SimpleMapTypeImpl impl = (SimpleMapTypeImpl) jaxb;
         if (impl.getElements() != null)
            setElements(impl.getElements().getMapOrListOrTargetList(), key);
         setAttributeValue("locked", impl.getLocked());
      }
   }


   /**
    * Sets the list of elements as retrieved from the parser.
    * @param elemList List of JAXB element beans.
    * @param key encryption key, may be null.
    */
   protected void setElements(List elemList, String key)
   {
      // The old entries are dropped first, so the result holds only the parsed elements. Elements
      // with the same base name go through set, so a later one updates an earlier scalar.
      m_map.clear();
      List toList = new ArrayList<BaseDataImpl>();
      DataJaxbAdapter.instance().unmarshall(elemList, toList, key);
      Iterator it = toList.iterator();
      while (it.hasNext())
      {
         BaseDataImpl data = (BaseDataImpl) it.next();
         set(data.getBaseName(), data);
      }
   }


   /**
    * Populate JAXB based data model from internal data.
    * @param doc Data DOM document.
    * @param jaxb JAXB object to marshall to, if null then created.
    * @param key encryption key for encrypted values, may be null.
    */
   @Override
   public Object marshall(Object doc, Object jaxb, String key)
   {
      SimpleMapTypeImpl impl = null;
      if (jaxb == null)
      {
         // The element class depends on the parent type. With any other parent and no jaxb passed,
         // impl is null and the next line throws.
         if (getJaxbParent() instanceof SimpleMapTypeImpl)
            impl = (SimpleMapTypeImpl) createJaxbObject(SimpleMapTypeImpl.ElementsTypeImpl.MapImpl.class, doc);
         else if (getJaxbParent() instanceof ListTypeImpl)
            impl = (SimpleMapTypeImpl) createJaxbObject(oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.ListTypeImpl.ElementsTypeImpl.MapImpl.class,
                  doc);
      }
      else
         impl = (SimpleMapTypeImpl) jaxb;
      impl.setLocked(Boolean.toString(isLocked()));
      // An elements wrapper is always written, even when the map is empty.
      if (m_map != null)
      {
         SimpleMapTypeImpl.ElementsTypeImpl ee = (SimpleMapTypeImpl.ElementsTypeImpl) createJaxbObject(
               SimpleMapTypeImpl.ElementsTypeImpl.class, doc);
         impl.setElements(ee);
         marshallElements(ee.getMapOrListOrTargetList(), doc, key, impl);
      }
      return super.marshall(doc, impl, key);
   }


   /**
    * Called from marshall method to marshall the elements of this List.
    * 
    * @param elemList List of beans being marshalled to.
    * @param doc Data DOM document.
    * @param encrKey encryption key for encrypted values, may be null.
    * @param parent parent of this map being marshalled.
    */
   protected void marshallElements(List elemList, Object doc, String encrKey, Object parent)
   {
      Iterator keyIter = m_map.keySet().iterator();
      while (keyIter.hasNext())
      {
         String key = (String) keyIter.next();
         Object value = m_map.get(key);
         BaseDataTypeImpl impl = null;
         BaseDataImpl data = (BaseDataImpl) value;
         // The parent is set before marshall, because the child picks its JAXB element class from
         // it.
         data.setJaxbParent((BaseDataTypeImpl) parent);
         impl = (BaseDataTypeImpl) data.marshall(doc, impl, encrKey);
         // The map key, not the child's own base name, becomes the element name.
         impl.setName(key);
         elemList.add(impl);
      }
   }


   //
   // Implementation methods
   //

   /**
    * Determine if a conversion between values of the specified input and output types may be appropriate.
    * @param from The type to convert "from".
    * @param to The type to convert "to".
    * @return <code>true</code> unless the conversion is never valid.
    * @throws PAFException
    */
   public static boolean isSometimesConvertible(Class from, TypeCode to)
         throws PAFException
   {
      // Null means possibly convertible, so only a definite FALSE returns false here.
      return isConvertible(from, to) != Boolean.FALSE;
   }


   /**
    * Determine if it is appropriate to perform a conversion between values of the specified input and output
    * types.
    * @param from The type to convert "from".
    * @param to The type to convert "to".
    * @return {@link Boolean#TRUE}, {@link Boolean#FALSE}or <code>null</code> if convertible, not convertible
    *         or possibly convertible.
    * @throws PAFException
    */
   public static Boolean isConvertible(Class from, TypeCode to)
         throws PAFException
   {
      // The rules are checked in order. List and SimpleMapImpl are tested before String, and any
      // class not listed throws.
      if (java.util.List.class.isAssignableFrom(from))
      {
         if (to == TypeCode.LIST)
            return null;
         if (to == TypeCode.STRING)
            return Boolean.TRUE;
         return Boolean.FALSE;
      }
      if (SimpleMapImpl.class.isAssignableFrom(from))
      {
         if (to == TypeCode.MAP)
            return null;
         if (to == TypeCode.STRING)
            return Boolean.TRUE;
         return Boolean.FALSE;
      }
      else if (String.class.isAssignableFrom(from))
      {
         if (to == TypeCode.BOOLEAN || to == TypeCode.DATE || to == TypeCode.ENUMERATED || to == TypeCode.LIST
               || to == TypeCode.MAP || to == TypeCode.NUMERIC)
            return null;
         if (to == TypeCode.STRING)
            return Boolean.TRUE;
         return Boolean.FALSE;
      }
      else if (TargetList.class.isAssignableFrom(from))
      {
         if (to == TypeCode.LIST)
            return null;
         if (to == TypeCode.STRING)
            return Boolean.TRUE;
         return Boolean.FALSE;
      }
      else if (Target.class.isAssignableFrom(from))
      {
         if (to == TypeCode.MAP)
            return null;
         if (to == TypeCode.STRING)
            return Boolean.TRUE;
         return Boolean.FALSE;
      }
      else if (Boolean.class.isAssignableFrom(from))
      {
         // Boolean is the only source type whose non-string conversions are always TRUE and never
         // null.
         if (to == TypeCode.BOOLEAN || to == TypeCode.NUMERIC || to == TypeCode.STRING)
            return Boolean.TRUE;
         return Boolean.FALSE;
      }
      else
      {
         throw new PAFException("Encountered an unexpected VariableBinding type, " + from);
      }
   }


   //
   // Map
   //

   /**
    * Removes all mappings from this map.
    */
   public void clear()
   {
      m_map.clear();
   }


   /**
    * Determine if this map contains a mapping for the specified key.
    * @param key.
    */
   public boolean containsKey(Object key)
   {
      return m_map.containsKey(key);
   }


   /**
    * Determine if this map maps one or more keys to the specified value.
    * @param value A value.
    * @return <code>true</code> if this map maps one or more keys to the specified value.
    */
   public boolean containsValue(Object value)
   {
      return m_map.containsValue(value);
   }


   /**
    * Returns a set view of the mappings contained in this map.
    * @return a set view of the mappings contained in this map.
    */
   public Set entrySet()
   {
      return m_map.entrySet();
   }


   /**
    * Determine if this map and the specified object have equivalent mappings of keys to values.
    * @param obj Another object.
    * @return <code>true</code> if the specified object has equivalent mappings of keys to values as this
    *         map.
    */
   public boolean equals(Object obj)
   {
      // The comparison is against the internal HashMap, so the result need not match the other
      // map's own equals. hashCode is not overridden.
      return m_map.equals(obj);
   }


   /**
    * Returns the value of the specified key.
    * @param key
    * @return The value associated with the specified key.
    */
   public Object get(Object key)
   {
      // Keys that are not Strings always map to null.
      if (key instanceof String)
         return get((String) key);
      return null;
   }


   /**
    * Determines if this map is empty.
    * @return <code>true</code> if this map contains no key-value pairs.
    */
   public boolean isEmpty()
   {
      return m_map.isEmpty();
   }


   /**
    * Returns a set view of the keys contained in this map.
    * @return a set view of the keys contained in this map.
    */
   public Set keySet()
   {
      return m_map.keySet();
   }


   /**
    * Returns a set view of the property names contained by the list.
    * @return a set view of the property names contained by list.
    */
   public Set<String> getPropertyNames()
   {
      return m_map.keySet();
   }


   /**
    * Associates the specified value with the specified key in this map.
    * @param key The key.
    * @param value The value.
    * @return Previous value, if available.
    * @throws IllegalArgumentException for invalid key
    */
   public Object put(Object key, Object value)
         throws IllegalArgumentException
   {
      // only string keys allowed
      if (key instanceof String)
         return set((String) key, value);
      throw new IllegalArgumentException("Invalid key: " + key
            + ". Only keys of type java.lang.String are allowed.");
   }


   /**
    * Copies all of the mappings from the specified map to this map.
    * @param map A map of key value pairs.
    */
   public void putAll(Map map)
   {
      Iterator it = map.keySet().iterator();
      while (it.hasNext())
      {
         String key = (String) it.next();
         // A SimpleMapImpl source gives its raw values without unwrapping; other maps give their
         // values as stored.
         put(key, map instanceof SimpleMapImpl ? ((SimpleMapImpl) map).get(key, true) : map.get(key));
      }
   }


   /**
    * Removes the mapping for the specified key.
    * @param key.
    */
   public Object remove(Object key)
   {
      // Removal, like clear, skips the lock check done in setProperty.
      return m_map.remove(key);
   }


   /**
    * Returns the number of key-value mappings in this map.
    * @return the number of key-value mappings in this map.
    */
   public int size()
   {
      return m_map.size();
   }


   /**
    * Returns a collection view of the values contained in this map.
    * @return a collection view of the values contained in this map.
    */
   public Collection values()
   {
      return m_map.values();
   }


   //
   // MapValue
   //
   public ValueType getValueType()
   {
      return ValueType.MAP;
   }


   public ValueObject getProperty(String key)
   {
      return (ValueObject) m_map.get(key);
   }


   public void setProperty(String key, ValueObject value)
         throws LockedVariableException
   {
      if (isLocked())
      {
         throw new LockedVariableException("Owning variable is locked.");
      }
      // New keys may be added only when this map belongs to execution data. Existing keys can
      // always be updated.
      if (!m_map.containsKey(key) && !isExecDataChild())
      {
         throw new IllegalStateException("Adding new properties only allowed for ExecutionData.");
      }

      setPropertyInternal(key, value);
   }


   public void setPropertyInternal(String key, ValueObject value)
   {
      // Stores the value directly, so an existing scalar object is replaced rather than updated in
      // place.
      m_map.put(key, value);
   }


   // Returns true if value of SimpleMap has been set.
   // Returns false if none of property of SimpleMap has value.
   public boolean isValueSet()
   {
      boolean isValueSet = false;
      for (String key : m_map.keySet())
      {
         Object value = m_map.get(key);
         // Nested maps and lists are checked recursively. The method returns true at the first
         // entry that has a value and false for an empty map.
         if (value instanceof SimpleMapImpl)
         {
            isValueSet = ((SimpleMapImpl) value).isValueSet();
         }
         else if (value instanceof ListDataImpl)
         {
            isValueSet = ((ListDataImpl) value).isValueSet();
         }
         else
         {
            if (value instanceof ScalarDataImpl)
            {
               isValueSet = ((ScalarDataImpl) value).isValueSet();
            }
         }

         if (isValueSet)
         {
            return true;
         }
      }
      return false;
   }


   @Override
   public List<GraphNode> getChildGraphNodes(ChildAccessMode mode)
   {
      List<GraphNode> children = new ArrayList<GraphNode>();
      for (Object v : m_map.values())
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
      this.m_secret = secret;
   }
}
