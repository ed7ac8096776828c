package oracle.sysman.emSDK.swlib.component.spi;

import java.util.Locale;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * This interface represents the manager of ValueGenerators. The manager is
 * for cases where multiple value generation must be performed by a specific
 * type of value generator. Each value name id provided by the value generator
 * manager is declared by the specific type's metadata.
 * 
 * @see oracle.sysman.emSDK.swlib.component.spi.ValueGeneratorFactory
 * @see oracle.sysman.emSDK.swlib.component.spi.ValueGeneratorMetadata
 * 
 * @deprecated as of 11.1.0.1.
 */
@Deprecated
@DeprecatedSince("11.1.0.1")
public interface ValueGeneratorManager
{
  /**
   * Get the name ids of the generators being managed.
   * @return the name ids of the generator ids itself (e.g.
   * the business domain). Each of these values must be unique within
   * this value generator manager.
   */
  public String[] getGeneratorIds();

  /**
   * Get the display name for the given generator.
   * @return the display name for the given generator
   */
  public String getGeneratorDisplayName(String nameId, Locale loc);

  /**
   * Get a ValueGenerator that supports the given id.
   * @param nameId the id of the component configuration.
   * @return the ValueGenerator to use during
   * provisioning.
   */
  public ValueGenerator getValueGenerator(String nameId);

  /**
   * This method extracts out the metadata used to configure the
   * ValueGeneratorManager beyond the id.
   * @return the metadata object that respresents the configuration
   * used by any ValueGenerator under this ValueGeneratorManager.
   */
  public ValueGeneratorMetadata getValueGeneratorMetadata();

}
