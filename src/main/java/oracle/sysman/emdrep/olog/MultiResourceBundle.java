/*
 * Merges several ResourceBundles into one, answering each lookup from a held bundle that contains
 * the key and listing keys from all of them. Bundles are added as instances or by base name loaded
 * for the English locale, stored in a map by name; EnumerationEnumerator chains their key
 * enumerations for getKeys.
 */
package oracle.sysman.emdrep.olog;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;

public class MultiResourceBundle extends ResourceBundle
{
  private static Locale m_s_enLocale = Locale.ENGLISH;
  /**
   * These codes select what getKeyInfo returns; it compares against the literals 1, 2 and 3, which
   * match them.
   */
  private static final int VALUE = 1;
  private static final int BUNDLE = 2;
  private static final int BUNDLE_NAME = 3;
  private HashMap<String, ResourceBundle> m_bundles = new HashMap();

  public void add(ResourceBundle... bundles)
  {
    for (ResourceBundle bundle : bundles) {
      if (null != bundle) {
        // Bundles are keyed by class name, or by the part before the first underscore; two
        // bundles with the same key replace each other.
        String name = bundle.getClass().getName();
        int delim = name.indexOf("_");
        if (0 < delim) {
          name = name.substring(0, delim);
        }
        this.m_bundles.put(name, bundle);
      }
    }
  }

  public void add(String... bundleNames)
  {
    for (String bundleName : bundleNames) {
      if ((null != bundleName) && (0 < bundleName.length())) {
        ResourceBundle rb = null;
        try {
          // A bundle that cannot be loaded is skipped silently, and a name loaded twice replaces
          // its earlier entry.
          rb = ResourceBundle.getBundle(bundleName, m_s_enLocale);
          this.m_bundles.put(bundleName, rb);
        }
        catch (Exception e) {
        }
      }
    }
  }

  // returns the value, the bundle or the bundle name of the first bundle holding the key
  private Object getKeyInfo(String key, int want) {
    // HashMap order decides which bundle is searched first, so when several hold the key the
    // winner does not follow the order they were added.
    for (String name : this.m_bundles.keySet()) {
      ResourceBundle bundle = this.m_bundles.get(name);
      try {
        Object value = bundle.getObject(key);
        return 1 == want ? value : 2 == want ? bundle : 3 == want ? name : null;
      }
      catch (MissingResourceException e)
      {
      }
    }
    return null;
  }

  public ResourceBundle getBundleWithKey(String key) {
    return (ResourceBundle)getKeyInfo(key, 2);
  }

  public String getBundleNameWithKey(String key) {
    return (String)getKeyInfo(key, 3);
  }

  protected Object handleGetObject(String key)
  {
    // Returning null for a missing key lets ResourceBundle.getObject try the parent and then throw
    // MissingResourceException.
    return getKeyInfo(key, 1);
  }

  public Enumeration<String> getKeys()
  {
    EnumerationEnumerator ee = new EnumerationEnumerator();
    for (ResourceBundle bundle : this.m_bundles.values()) {
      // Keys present in more than one bundle are listed once per bundle.
      ee.add(bundle.getKeys());
    }

    return ee;
  }

  class EnumerationEnumerator
    implements Enumeration<String>
  {
    private int m_index = 0;
    private ArrayList<Enumeration<String>> m_enumerations = new ArrayList();

    public EnumerationEnumerator()
    {
    }

    public void add(Enumeration<String> enumeration)
    {
      this.m_enumerations.add(enumeration);
    }

    public boolean hasMoreElements() {
      // Skips exhausted enumerations by advancing m_index, which nextElement relies on to point at
      // one that still has elements.
      while (this.m_index < this.m_enumerations.size()) {
        if (((Enumeration)this.m_enumerations.get(this.m_index)).hasMoreElements()) {
          return true;
        }
        this.m_index += 1;
      }
      return false;
    }

    public String nextElement() {
      if (!hasMoreElements()) {
        throw new NoSuchElementException();
      }
      return (String)((Enumeration)this.m_enumerations.get(this.m_index)).nextElement();
    }
  }
}
