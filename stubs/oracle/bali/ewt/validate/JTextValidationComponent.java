/*
 * Stand-in for the desktop UI toolkit's JTextValidationComponent (oracle.bali.ewt.validate): a
 * text field with its validation messages.
 */
package oracle.bali.ewt.validate;

import java.awt.Component;

import javax.swing.text.JTextComponent;

public class JTextValidationComponent implements ValidationComponent
{
  private final JTextComponent m_text;
  private ValidationMessageModel m_model = new DefaultValidationMessageModel();

  public JTextValidationComponent(JTextComponent text)
  {
    m_text = text;
  }

  public Component getComponent()
  {
    return m_text;
  }

  public ValidationMessageModel getValidationMessageModel()
  {
    return m_model;
  }

  public void setValidationMessageModel(ValidationMessageModel model)
  {
    m_model = model;
  }
}
