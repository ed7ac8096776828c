/*
 * Declares the one call that applies keystore and truststore settings to a container, where any
 * setting may be absent and failure is reported as ContainerConfigurationException.
 */
package oracle.sysman.core.sec.config.wls;

import java.util.Optional;

public interface ContainerAdapter {

  public void secure(Optional<String> keystoreName, Optional<String> keyStorePassword, Optional<String> keyStoreAlias,
      Optional<String> keyPassword, Optional<String> trustStoreLocation, Optional<String> keyStoreLocation)
      throws ContainerConfigurationException;
}
