package oracle.sysman.emSDK.swlib.component.spi;

import java.util.Map;

import oracle.sysman.emSDK.swlib.component.properties.PropertyException;

/**
 * An extension of the software library that is set up from name-value pairs, and gives back the
 * pairs that set up an equal instance.
 */
public interface Configurable
{
  /** Sets the extension up from its metadata and the pairs that its consumer assigned. */
  void initialize(ExtensionMetadata metadata, Map config) throws PropertyException;

  /** Returns the pairs that set up an instance equal to this one. */
  Map getConfigurationProperties() throws PropertyException;

  /** Returns the pairs as above, their names under the given path prefix. */
  Map getConfigurationProperties(String pathPrefix) throws PropertyException;
}
