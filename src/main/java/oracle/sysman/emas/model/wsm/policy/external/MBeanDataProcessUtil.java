package oracle.sysman.emas.model.wsm.policy.external;

import java.util.List;
import java.util.Map;

import javax.management.openmbean.ArrayType;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;
import javax.management.openmbean.TabularData;
import javax.management.openmbean.TabularDataSupport;
import javax.management.openmbean.TabularType;

/**
 * The open types in which maps travel to and from the policy manager's MBeans: a map is a table
 * of (key, value) rows keyed by key, the value a string or an array of strings.
 */
public class MBeanDataProcessUtil
{
  /** The kind of the values of a map. */
  public enum ValueType
  {
    STRING, LIST
  }

  /** The names of the items of a row: the key and the value. */
  public static final String[] MAP_ITEM_NAMES = { "key", "value" };

  /** A row of a map of strings. */
  public static final CompositeType STRING_MAP_ENTRY_TYPE;

  /** A map of strings. */
  public static final TabularType STRING_MAP_TYPE;

  /** A row of a map of lists of strings. */
  public static final CompositeType LIST_MAP_ENTRY_TYPE;

  /** A map of lists of strings. */
  public static final TabularType LIST_MAP_TYPE;

  static
  {
    try
    {
      STRING_MAP_ENTRY_TYPE = entryType("StringMapEntry", SimpleType.STRING);
      STRING_MAP_TYPE = new TabularType("StringMap", "A map of strings", STRING_MAP_ENTRY_TYPE,
                                        new String[] { MAP_ITEM_NAMES[0] });
      LIST_MAP_ENTRY_TYPE = entryType("StringListMapEntry", new ArrayType<String[]>(1, SimpleType.STRING));
      LIST_MAP_TYPE = new TabularType("StringListMap", "A map of lists of strings", LIST_MAP_ENTRY_TYPE,
                                      new String[] { MAP_ITEM_NAMES[0] });
    }
    catch (OpenDataException e)
    {
      throw new ExceptionInInitializerError(e);
    }
  }

  private static CompositeType entryType(String name, OpenType<?> valueType) throws OpenDataException
  {
    return new CompositeType(name, "An entry of a map", MAP_ITEM_NAMES, MAP_ITEM_NAMES,
                             new OpenType<?>[] { SimpleType.STRING, valueType });
  }

  /**
   * The map as a table: with STRING each value as its text, with LIST each value (a list) as an
   * array of the texts of its elements.
   */
  public static TabularData getTabularDataFromMap(Map<String, ?> map, ValueType valueType)
    throws OpenDataException
  {
    boolean list = valueType == ValueType.LIST;
    TabularData td = new TabularDataSupport(list ? LIST_MAP_TYPE : STRING_MAP_TYPE);
    for (Map.Entry<String, ?> entry : map.entrySet())
    {
      Object value;
      if (list)
      {
        List<?> values = (List<?>)entry.getValue();
        String[] texts = new String[values == null ? 0 : values.size()];
        for (int i = 0; i < texts.length; i++)
          texts[i] = String.valueOf(values.get(i));
        value = texts;
      }
      else
      {
        value = entry.getValue() == null ? null : entry.getValue().toString();
      }
      td.put(new CompositeDataSupport(list ? LIST_MAP_ENTRY_TYPE : STRING_MAP_ENTRY_TYPE, MAP_ITEM_NAMES,
                                      new Object[] { entry.getKey(), value }));
    }
    return td;
  }
}
