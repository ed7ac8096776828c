package oracle.sysman.emSDK.aslm.chronos.data;

import java.util.HashMap;

/**
 * The properties of a test or of one of its steps, by name, and its type.
 */
public interface TxnPropertyMap
{
  public String getType();

  public void setType(String type);

  /** Sets the property; false when it cannot be set. */
  public boolean setProperty(String name, Object value);

  /** Sets each property of the map. */
  public boolean setPropertiesMap(HashMap properties);

  public boolean containsProperty(String name);

  /** Removes the property; its value, or null. */
  public Object removeProperty(String name);

  /** The value of the property, or null. */
  public Object getProperty(String name);
}
