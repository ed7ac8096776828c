/*
 * Stand-in for the desktop UI toolkit's ValidationComponent (oracle.bali.ewt.validate): a
 * component and the messages its validation gave.
 */
package oracle.bali.ewt.validate;

import java.awt.Component;

public interface ValidationComponent
{
  public Component getComponent();

  public ValidationMessageModel getValidationMessageModel();

  public void setValidationMessageModel(ValidationMessageModel model);
}
