/*
 * Combines several child Formatters into one whose output is their outputs joined in order.
 * initialize must run first. It creates one child per metadata key, loading the class named in
 * that key's metadata and giving it the matching sub-map of config. format then calls each child
 * with the same path and properties, and getConfigurationProperties collects each child's
 * configuration under its key name.
 */
package oracle.sysman.swlib.impl.component.spi;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.swlib.component.properties.NamedChildType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.component.properties.PropertyType;
import oracle.sysman.emSDK.swlib.component.spi.ExtensionMetadata;

public class AppendFormatter
  implements Formatter
{
  private AppendFormatter.NamedFormatter[] _formatters;

  public void initialize(ExtensionMetadata metadata, Map config)
    throws PropertyException
  {
    String[] keys = metadata.getMetadataKeys();
    this._formatters = new AppendFormatter.NamedFormatter[keys.length];

    for (int i = 0; i < keys.length; i++)
    {
      // Each key needs its own Map entry in config. A missing entry stops initialization with
      // ERR_MISSING_CONFIG_PROP.
      Map formatterConfig = (Map)config.get(keys[i]);
      if (null == formatterConfig) {
        throw new PropertyException(CompSpiImplRsrc.ERR_MISSING_CONFIG_PROP, new Object[] { keys[i] });
      }

      ExtensionMetadata formatterMetadata = metadata.getMetadata(keys[i]);
      String classname = formatterMetadata.getClassname();
      try
      {
        // The class is loaded through this class's own class loader and created with its
        // no-argument constructor. Any failure, including a class that is not a Formatter, is
        // rethrown as ERR_CREATING_FORMATTER naming the class.
        Class formatterClass = Class.forName(classname, true, getClass().getClassLoader());

        Formatter formatter = (Formatter)formatterClass.newInstance();
        formatter.initialize(formatterMetadata, formatterConfig);
        this._formatters[i] = new AppendFormatter.NamedFormatter(keys[i], formatter);
      } catch (Exception err) {
        throw new PropertyException(CompSpiImplRsrc.ERR_CREATING_FORMATTER, new Object[] { classname }, err);
      }
    }
  }

  public Map getConfigurationProperties() throws PropertyException
  {
    HashMap config = new HashMap();

    for (int i = 0; i < this._formatters.length; i++)
    {
      config.put(this._formatters[i].getName(), this._formatters[i].getFormatter().getConfigurationProperties());
    }

    return config;
  }

  public Map getConfigurationProperties(String pathPrefix) throws PropertyException
  {
    HashMap config = new HashMap();
    for (int i = 0; i < this._formatters.length; i++)
    {
      config.put(this._formatters[i].getName(), this._formatters[i].getFormatter().getConfigurationProperties(pathPrefix));
    }

    return config;
  }

  public String format(String path, PropertyGetter props) throws PropertyException
  {
    StringBuffer buf = new StringBuffer();

    for (int i = 0; i < this._formatters.length; i++)
    {
      String str = this._formatters[i].getFormatter().format(path, props);
      // Null child output is skipped, so children giving "a" and then null produce "a".
      if (null != str) {
        buf.append(str);
      }
    }
    return buf.toString();
  }

  static PropertyType getConfigurationDataType(PropertyDictionary dict)
    throws PropertyException
  {
    // The configuration type is a HashMap declared with no named children.
    return dict.declareMap(HashMap.class, new NamedChildType[0]);
  }

  /**
   * Keeps a child formatter with the metadata key it was created for, which becomes its key in
   * configuration maps.
   */
  private static class NamedFormatter
  {
    private String _name;
    private Formatter _formatter;

    private NamedFormatter(String name, Formatter formatter)
    {
      this._name = name;
      this._formatter = formatter;
    }

    private String getName() {
      return this._name;
    }

    private Formatter getFormatter() {
      return this._formatter;
    }
  }
}
