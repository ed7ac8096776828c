/*
 * Stand-in for the web UI framework's oracle.cabo.servlet.Page: a page's name and its properties.
 * Not served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.cabo.servlet;

import java.util.Dictionary;
import java.util.Hashtable;

public class Page {
  private final String _name;
  private final Hashtable _properties;

  public Page(String name) {
    this(name, null);
  }

  public Page(String name, Dictionary properties) {
    _name = name;
    _properties = new Hashtable();
    if (properties != null)
      for (java.util.Enumeration e = properties.keys(); e.hasMoreElements(); ) {
        Object key = e.nextElement();
        _properties.put(key, properties.get(key));
      }
  }

  public String getName() {
    return _name;
  }

  public String getProperty(String name) {
    return (String)_properties.get(name);
  }

  /** A null value removes the property. */
  public void setProperty(String name, String value) {
    if (value == null)
      _properties.remove(name);
    else
      _properties.put(name, value);
  }

  public Dictionary getProperties() {
    return _properties;
  }

  public String toString() {
    return _name + _properties;
  }
}
