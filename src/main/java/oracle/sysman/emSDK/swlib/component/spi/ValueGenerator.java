package oracle.sysman.emSDK.swlib.component.spi;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.swlib.URN;

/**
 * ValueGenerator is a generic object type that generates or frees values.
 * @see ValueGeneratorManager
 * 
 * @deprecated as of 11.1.0.1.
 */
@Deprecated
@DeprecatedSince("11.1.0.1")
public interface ValueGenerator
{

  /**
   * Generates a value provided by the manager.
   * @param valueNameId valueNameId the name id of the value to be generated
   * @param urn the name space in which this value is to be generated.
   * @return the new value.
   * @throws ValueGeneratorException if anything goes wrong during
   *         this operation.
   */
  public Object getValue(String valueNameId, URN urn)
    throws ValueGeneratorException;

  /**
   * Free the value provided by the generator.
   * @param valueNameId the name id of the value to be freed.
   * @param value the value to be freed.
   * @param urn the name space in which this value is to be freed.
   * @throws ValueGeneratorException if the value can not be freed.
   */
  public void freeValue(String valueNameId, Object value, URN urn)
    throws ValueGeneratorException;

}
