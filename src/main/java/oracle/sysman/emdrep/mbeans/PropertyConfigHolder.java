/*
 * Holds a Properties configuration object passed in through setConfigObject; it starts as an empty
 * Properties, so getObject returns non-null until a null is set.
 */
package oracle.sysman.emdrep.mbeans;

import java.util.Properties;

import oracle.as.jmx.framework.util.ConfigObjectUptake;

public class PropertyConfigHolder
  implements ConfigObjectUptake<Properties>
{
  private Properties properties = null;

  public PropertyConfigHolder()
  {
    this.properties = new Properties();
  }

  public void setConfigObject(Properties properties)
  {
    this.properties = properties;
  }

  public Properties getObject()
  {
    return this.properties;
  }
}
