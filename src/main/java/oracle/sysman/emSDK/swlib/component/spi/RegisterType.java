package oracle.sysman.emSDK.swlib.component.spi;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;

/**
 *
 * This interface is used to register a dynamic type. It contains simply one
 * method that returns a type to be created.
 * 
 * @deprecated as of 11.1.0.1.
 */
@Deprecated
@DeprecatedSince("11.1.0.1")
public interface RegisterType
{

  /**
   * Perform any type-specific initialization and return a
   * {@link DynamicTypeSubtypeData} object describing the subtype to create.
   * 
   * @return an instance of a {@link DynamicTypeSubtypeData} object identifying the
   *         type to be created.
   * @throws ComponentException for any component error that isn't a type
   *         incompatibility error.
   * @throws PropertyException if a type incompatibility occurs. 
   */
  public DynamicTypeSubtypeData initialize() throws ComponentException,
      PropertyException;
}
