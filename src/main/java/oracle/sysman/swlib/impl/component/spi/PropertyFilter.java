package oracle.sysman.swlib.impl.component.spi;

import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.component.spi.Configurable;

/**
 * Decides which elements of a list a dynamic enumeration offers as its choices. The implementing
 * class is named in the extension metadata and made through its no-argument constructor, then
 * configured through {@link Configurable#initialize}.
 */
public interface PropertyFilter extends Configurable
{
  /** Returns whether the list element is offered. */
  boolean acceptProperty(PropertyGetter properties) throws PropertyException;
}
