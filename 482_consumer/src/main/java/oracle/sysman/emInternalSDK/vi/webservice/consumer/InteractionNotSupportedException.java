/*
 * Records a requested ResourceManager.Interaction together with the ResourceModel it was requested
 * on, so a catcher can read the requested type and ask the model which interactions it lists.
 */
package oracle.sysman.emInternalSDK.vi.webservice.consumer;

import java.util.List;

public class InteractionNotSupportedException extends Exception {

	
  private ResourceModel model = null;
  private ResourceManager.Interaction type;

  public InteractionNotSupportedException(ResourceModel model, ResourceManager.Interaction type) {
    this.model = model;
    this.type = type;
  }

  public ResourceManager.Interaction getTypeOfCause() {
    return (this.type);
  }

  /**
   * Throws NullPointerException if the exception was built with a null model.
   */
  public List<ResourceManager.Interaction> getSupportedInteractions() {
    return (this.model.getSupportedInteractions());
  }

}
