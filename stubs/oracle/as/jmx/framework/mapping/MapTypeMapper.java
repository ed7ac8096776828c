/*
 * Stand-in for the application server's JMX framework mapper of maps
 * (oracle.as.jmx.framework.mapping.MapTypeMapper): a Map<K, V> maps to and from the open type
 * that the MXBean rules give it, a TabularData whose rows hold the items "key" and "value",
 * indexed by "key"; the keys and values are the simple open types (String, the boxed primitives,
 * BigDecimal, BigInteger, Date) or arrays of them. Written from its callers.
 */
package oracle.as.jmx.framework.mapping;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import javax.management.openmbean.ArrayType;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;
import javax.management.openmbean.TabularData;
import javax.management.openmbean.TabularDataSupport;
import javax.management.openmbean.TabularType;

public class MapTypeMapper
{
  private static final String[] ITEMS = { "key", "value" };

  private static final SimpleType<?>[] SIMPLE_TYPES = {
    SimpleType.STRING, SimpleType.BOOLEAN, SimpleType.CHARACTER, SimpleType.BYTE, SimpleType.SHORT,
    SimpleType.INTEGER, SimpleType.LONG, SimpleType.FLOAT, SimpleType.DOUBLE, SimpleType.BIGDECIMAL,
    SimpleType.BIGINTEGER, SimpleType.DATE };

  /** The TabularData of the map, whose Java type is a Map<K, V>. */
  public Object toOpenType(Type javaType, Object map) throws OpenDataException
  {
    TabularType tabularType = tabularType(javaType);
    TabularDataSupport data = new TabularDataSupport(tabularType);
    for (Map.Entry<?, ?> entry : ((Map<?, ?>) map).entrySet())
      data.put(new CompositeDataSupport(tabularType.getRowType(), ITEMS,
                                        new Object[] { entry.getKey(), entry.getValue() }));
    return data;
  }

  /** The HashMap of the TabularData's rows, for a Java type Map<K, V>. */
  public Object toJavaType(Type javaType, Object tabularData) throws OpenDataException
  {
    tabularType(javaType);
    HashMap<Object, Object> map = new HashMap<Object, Object>();
    for (Object row : ((TabularData) tabularData).values())
    {
      CompositeData data = (CompositeData) row;
      map.put(data.get("key"), data.get("value"));
    }
    return map;
  }

  private static TabularType tabularType(Type javaType) throws OpenDataException
  {
    if (!(javaType instanceof ParameterizedType)
        || !Map.class.isAssignableFrom((Class<?>) ((ParameterizedType) javaType).getRawType()))
      throw new OpenDataException("Not a map type: " + javaType);
    Type[] args = ((ParameterizedType) javaType).getActualTypeArguments();
    String name = javaType.getTypeName();
    OpenType<?>[] types = { openType(args[0]), openType(args[1]) };
    CompositeType rowType = new CompositeType(name, name, ITEMS, ITEMS, types);
    return new TabularType(name, name, rowType, new String[] { "key" });
  }

  private static OpenType<?> openType(Type type) throws OpenDataException
  {
    if (type instanceof GenericArrayType)
      return ArrayType.getArrayType(openType(((GenericArrayType) type).getGenericComponentType()));
    if (type instanceof Class && ((Class<?>) type).isArray())
      return ArrayType.getArrayType(openType(((Class<?>) type).getComponentType()));
    for (SimpleType<?> simple : SIMPLE_TYPES)
    {
      if (simple.getClassName().equals(type.getTypeName()))
        return simple;
    }
    throw new OpenDataException("No open type for " + type);
  }
}
