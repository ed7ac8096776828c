/*
 * Exposes one Properties configuration object, held by the PMConfigMBeanSupport superclass, as a
 * management bean for reading, setting and deleting single entries and listing keys, values or the
 * whole map. The @Inject setters receive the URL and data source and also pass them to the
 * superclass.
 */
package oracle.sysman.emdrep.mbeans;

import java.io.IOException;
import java.net.URL;
import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.activation.DataSource;

import oracle.as.jmx.framework.annotations.Inject;
import oracle.as.jmx.framework.util.ConfigObjectUptake;
import oracle.as.jmx.framework.util.PMConfigMBeanSupport;

public class PropertyConfig
  extends PMConfigMBeanSupport<Properties>
  implements PropertyConfigMXBean, ConfigObjectUptake<Properties>
{
  private URL m_configURL = null;
  private DataSource dataSource_ = null;

  public String setProperty(String key, String value) {
    // Returns the key's previous value, or null if the key was new; a non-String previous value
    // makes the cast throw.
    return String.class.cast(((Properties)getConfigObject()).setProperty(key, value));
  }

  public String getProperty(String key) {
    return ((Properties)getConfigObject()).getProperty(key);
  }

  public String deleteProperty(String key) {
    return String.class.cast(((Properties)getConfigObject()).remove(key));
  }

  public Set<String> getKeys() {
    Set ret = ((Properties)getConfigObject()).keySet();

    // Copies into a new HashSet so callers get a snapshot detached from the live key set.
    Set res = new HashSet();

    for (Object s : ret) {
      res.add(String.class.cast(s));
    }
    return res;
  }

  public Set<String> getValues() {
    Collection ret = ((Properties)getConfigObject()).values();
    // As a set, equal values held under different keys collapse to one entry.
    Set res = new HashSet();

    for (Object s : ret) {
      res.add(String.class.cast(s));
    }
    return res;
  }

  public Map<String, String> getProperties() {
    return getMapFromProps((Properties)getConfigObject());
  }

  public void validate() throws IllegalStateException
  {
    System.out.println("\nvalidate: " + getDataSource().getName() + "\n");
  }

  @Inject("oms")
  public void setURL(URL myURL)
  {
    this.m_configURL = myURL;
  }

  protected URL getURL()
  {
    return this.m_configURL;
  }

  @Inject("oms")
  public void setConfigURL(URL myURL)
  {
    // Both this setter and setURL write m_configURL, so whichever runs last decides what getURL
    // and getConfigURL return.
    super.setConfigURL(myURL);
    this.m_configURL = myURL;
  }

  protected URL getConfigURL()
  {
    return this.m_configURL;
  }

  @Inject("oms")
  public void setDataSource(DataSource ds)
    throws IOException
  {
    super.setDataSource(ds);
    this.dataSource_ = ds;
  }

  private Map<String, String> getMapFromProps(Properties p)
  {
    // Builds a Hashtable snapshot; each key is cast to String, so a non-String key throws
    // ClassCastException.
    Map m = new Hashtable();

    Iterator i = p.keySet().iterator();
    String key = null;
    while (i.hasNext()) {
      key = (String)i.next();
      m.put(key, p.getProperty(key));
    }
    return m;
  }
}
