package oracle.sysman.emSDK.swlib.component.spi;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.swlib.component.properties.PropertyType;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

/**
 * Each implementation of a ValueGeneratorManager can potentially support different
 * types of value name ids. Each of these name ids can be used to 
 * generate one or more values.
 * This interface defines the metadata for the configuration of
 * the ValueGeneratorManager itself. Each property in the configuration can be
 * used by one or more implementations of the ValueGenerator.
 * 
 * @see oracle.sysman.emSDK.swlib.component.spi.ValueGeneratorManager
 * @deprecated as of 11.1.0.1.
 */
@Deprecated
@DeprecatedSince("11.1.0.1")
public interface ValueGeneratorMetadata
{

  /**
   * Get a list of the categories supported across all ValueGenerator object(s).
   * @return the list of supported categories
   */
  public ResourceKey[] getSupportedCategoryNames();
  
  /**
   * Get the property type of the value information (metadata) associated with
   * the given category name.
   * @param categoryName the category name
   * @return the type of the metadata required by any implementation of
   * the ValueGenerator.
   */
  public PropertyType getValueType(ResourceKey categoryName);
  
}
