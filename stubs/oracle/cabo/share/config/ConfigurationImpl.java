/*
 * Stand-in for the web UI framework's oracle.cabo.share.config.ConfigurationImpl, settings held by
 * key. Not served by any registry: only the members that this project's code calls, written from
 * the callers.
 */
package oracle.cabo.share.config;

import java.util.concurrent.ConcurrentHashMap;

public class ConfigurationImpl extends Configuration {
  private final String _name;
  private final ConcurrentHashMap<Object, Object> _properties = new ConcurrentHashMap<Object, Object>();

  public ConfigurationImpl(String name) {
    _name = name;
  }

  public Object getProperty(Object key) {
    return _properties.get(key);
  }

  public void putProperty(Object key, Object value) {
    if (value == null)
      _properties.remove(key);
    else
      _properties.put(key, value);
  }
}
