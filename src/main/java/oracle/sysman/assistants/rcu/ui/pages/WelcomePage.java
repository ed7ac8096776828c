/*
 * Builds the wizard's welcome page: the constructor keeps the image and text and sets the page's
 * label, title and accessible description, and onCreatePage lays the image to the west with the
 * wrapped text in the centre.
 */
package oracle.sysman.assistants.rcu.ui.pages;

import java.awt.BorderLayout;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.sysman.assistants.rcu.ui.RCUWizardPage;
import oracle.sysman.assistants.rcu.util.RCUResource;

/**
 * The wizard's first page: the assistant's image beside the welcome text.
 */
public class WelcomePage extends RCUWizardPage
{
  private final Image m_wizardImage;
  private final String m_instruction;

  public WelcomePage(Image wizardImage, String instruction)
  {
    m_wizardImage = wizardImage;
    m_instruction = instruction;
    setLabel(RCUResource.getString("WELCOME_PAGE_TITLE"));
    setPageTitle(RCUResource.getString("RCU_TITLE"));
    // The description is the same text the page shows.
    super.setAccessibleDescription(instruction);
  }

  @Override
  protected void onCreatePage()
  {
    JPanel contentPanel = (JPanel) getInteractiveArea();
    // Leaves a 12-pixel horizontal gap between the image and the text, and no vertical gap.
    contentPanel.setLayout(new BorderLayout(12, 0));
    // With no image, the text fills the whole width.
    if (m_wizardImage != null)
      contentPanel.add(new JLabel(new ImageIcon(m_wizardImage)), BorderLayout.WEST);
    MultiLineLabel instructionLabel = new MultiLineLabel(WordWrapper.getTextWrapper(), m_instruction);
    // Keeps the text 10 pixels from the right edge.
    instructionLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 10));
    contentPanel.add(instructionLabel, BorderLayout.CENTER);
  }
}
