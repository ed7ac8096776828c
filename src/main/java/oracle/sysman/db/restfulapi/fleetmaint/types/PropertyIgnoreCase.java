package oracle.sysman.db.restfulapi.fleetmaint.types;

import java.util.Properties;

/**
 * The properties of a fleet operation, whose names match whatever their case: setting a name
 * that stands in another case replaces that entry, and reading finds it.
 */
public class PropertyIgnoreCase extends Properties
{
  @Override
  public synchronized Object put(Object key, Object value)
  {
    return super.put(storedKey(key), value);
  }

  @Override
  public synchronized Object get(Object key)
  {
    return super.get(storedKey(key));
  }

  @Override
  public String getProperty(String key)
  {
    Object value = get(key);
    return value instanceof String ? (String) value : super.getProperty(key);
  }

  private Object storedKey(Object key)
  {
    if (key instanceof String)
    {
      for (Object stored : keySet())
      {
        if (stored instanceof String && ((String) stored).equalsIgnoreCase((String) key))
        {
          return stored;
        }
      }
    }
    return key;
  }
}
