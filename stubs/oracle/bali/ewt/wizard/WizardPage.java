/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.wizard.WizardPage, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.wizard;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * Stand-in for the desktop UI toolkit's WizardPage, handing on to Swing: a page is a panel of
 * content with a label and an image; only the members its callers use.
 */
public class WizardPage
{
  private final JPanel m_content = new JPanel(new BorderLayout());
  private String m_label;
  private Image m_image;

  public Component getContent()
  {
    return m_content;
  }

  public void setLabel(String label)
  {
    m_label = label;
  }

  public String getLabel()
  {
    return m_label;
  }

  public void setImage(Image image)
  {
    m_image = image;
  }

  public Image getImage()
  {
    return m_image;
  }
}
