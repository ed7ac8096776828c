/*
 * Stand-in for the desktop UI toolkit's ValidationMessagePane (oracle.bali.ewt.validate): a
 * Swing panel with a heading that lists the messages of its validation components, one label each.
 */
package oracle.bali.ewt.validate;

import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ValidationMessagePane extends JPanel
{
  private final List<ValidationComponent> m_components = new ArrayList<ValidationComponent>();
  private final JLabel m_messageLabel = new JLabel("Messages:");

  public ValidationMessagePane()
  {
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    add(m_messageLabel);
  }

  public void setMessageLabelVisible(boolean visible)
  {
    m_messageLabel.setVisible(visible);
  }

  public void addValidationComponent(ValidationComponent component)
  {
    m_components.add(component);
    for (ValidationMessage message : component.getValidationMessageModel().getValidationMessages())
      add(new JLabel(message.getMessage()));
    revalidate();
    repaint();
  }

  public void removeAllValidationComponents()
  {
    m_components.clear();
    removeAll();
    add(m_messageLabel);
    revalidate();
    repaint();
  }
}
