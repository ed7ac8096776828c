package oracle.sysman.swlib.impl.component.spi;

import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.component.spi.Configurable;

/**
 * Turns the property value below a path into the text that a dynamic type shows for it. The
 * implementing class is named in the extension metadata and made through its no-argument
 * constructor, then configured through {@link Configurable#initialize}.
 */
public interface Formatter extends Configurable
{
  /**
   * Returns the text for the value at the given path of the properties; null when there is none.
   */
  String format(String path, PropertyGetter props) throws PropertyException;
}
