/*
 * Exposes three string-formatting functions as a read-only nested map, so the lookup chain
 * get(namespace).get(functionName).get(argument) calls the matching SDBUtilPopup method with the
 * argument. The constructor builds the single entry once. Its key is the simple name of
 * SDBUtilPopup, and its value is an unmodifiable map from function name to a FunctorMap that
 * forwards its lookup key. An exception thrown by a call is swallowed and, when fine logging is
 * on, logged with the current view id, and the lookup yields null.
 */
package oracle.sysman.db.sensitivedbs.ui;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.faces.context.FacesContext;

import oracle.sysman.emSDK.model.util.maps.FunctorMap;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.maps.UtilMap;

public class SDBUtilMap extends AbstractMap<String, Map<String, Map>>
{
  /**
   * The logger is obtained for UtilMap rather than this class, so the fine-level output here
   * follows that logger's settings.
   */
  private static Logger m_log = Logger.getLogger(UtilMap.class);
  /**
   * Holds exactly one entry, added by the constructor; entrySet hands out only an unmodifiable
   * view of it.
   */
  private Set<Entry<String, Map<String, Map>>> m_entrySet = new HashSet();

  public SDBUtilMap()
  {
    String namespace = SDBUtilPopup.class.getSimpleName();
    Map popupUtilMap = new HashMap();
    // Each FunctorMap casts its lookup key to String, so a non-String key throws
    // ClassCastException, which the catch turns into null like any other failure.
    popupUtilMap.put("getAppSuiteSignatures", new FunctorMap()
    {
      public Object get(Object key) {
        try
        {
          return SDBUtilPopup.getAppSuiteSignatures((String)key);
        } catch (Exception e) {
          // The level check avoids reading the FacesContext view id when fine logging is off; null
          // is returned in both cases.
          if (SDBUtilMap.m_log.isFineEnabled()) {
            SDBUtilMap.logException(e);
          }
        }return null;
      }
    });
    popupUtilMap.put("getSensitiveColumnTypes", new FunctorMap()
    {
      public Object get(Object key) {
        try
        {
          return SDBUtilPopup.getSensitiveColumnTypes((String)key);
        } catch (Exception e) {
          if (SDBUtilMap.m_log.isFineEnabled()) {
            SDBUtilMap.logException(e);
          }
        }return null;
      }
    });
    popupUtilMap.put("getDataProtections", new FunctorMap()
    {
      public Object get(Object key) {
        try
        {
          return SDBUtilPopup.getDataProtections((String)key);
        } catch (Exception e) {
          if (SDBUtilMap.m_log.isFineEnabled()) {
            SDBUtilMap.logException(e);
          }
        }return null;
      }
    });
    // Wrapping in unmodifiableMap stops callers from adding or replacing functions through the
    // value they get back.
    this.m_entrySet.add(new UtilEntry(namespace, Collections.unmodifiableMap(popupUtilMap)));
  }

  /**
   * AbstractMap implements get and containsKey by scanning this set. For example,
   * get("SDBUtilPopup") returns the function map, and any other key returns null.
   */
  public Set<Map.Entry<String, Map<String, Map>>> entrySet()
  {
    return Collections.unmodifiableSet(this.m_entrySet);
  }

  static class UtilEntry
    implements Map.Entry<String, Map<String, Map>>
  {
    String key;
    Map<String, Map> value;

    public UtilEntry(String key, Map<String, Map> value)
    {
      this.key = key;
      this.value = value;
    }

    public UtilEntry(Map.Entry<String, Map<String, Map>> e) {
      this.key = e.getKey();
      this.value = ((Map)e.getValue());
    }

    public String getKey()
    {
      return this.key;
    }

    public Map<String, Map> getValue() {
      return this.value;
    }

    public Map<String, Map> setValue(Map<String, Map> value) {
      Map oldValue = this.value;
      this.value = value;
      return oldValue;
    }

    public boolean equals(Object o)
    {
      if (!(o instanceof Map.Entry)) {
        return false;
      }
      Map.Entry e = (Map.Entry)o;
      return (eq(this.key, e.getKey())) && (eq(this.value, e.getValue()));
    }

    public int hashCode() {
      // XOR of the key and value hashes, with null counting as 0, keeps hashCode consistent with
      // equals for any Map.Entry holding the same key and value.
      return (this.key == null ? 0 : this.key.hashCode()) ^ (this.value == null ? 0 : this.value.hashCode());
    }

    public String toString()
    {
      return this.key + "=" + this.value;
    }

    private static <T> boolean eq(T o1, T o2)
    {
      return o1 == null ? o2 == null : o1.equals(o2);
    }
  }

  /**
   * viewId stays null when no FacesContext is active on the current thread, and the message then
   * ends in "null".
   */
  private static void logException(Exception e) {
    String viewId = null;
    FacesContext context = FacesContext.getCurrentInstance();
    if (context != null) {
      viewId = context.getViewRoot().getViewId();
    }
    m_log.fine("Exception calling SDBUtilMap from viewId: " + viewId, e);
  }
}
