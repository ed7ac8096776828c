/*
 * Checked exception that stores the ResourceManager.Type given at construction; it sets no message
 * and offers no getter for that type.
 */
package oracle.sysman.emInternalSDK.vi.webservice.consumer;

import oracle.sysman.emSDK.util.logging.Logger;

public class ManagerNotFoundException extends Exception {
  private static final Logger LOGGER = Logger.getLogger(ManagerNotFoundException.class);

  private ResourceManager.Type type;

  public ManagerNotFoundException(ResourceManager.Type type) {
    this.type = type;
  }

}
