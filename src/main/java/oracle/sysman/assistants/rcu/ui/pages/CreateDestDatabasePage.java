/*
 * Creates a wizard page that shows the clone database instruction as wrapped text at its top. Its
 * label and accessible description share one resource key.
 */
package oracle.sysman.assistants.rcu.ui.pages;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.sysman.assistants.rcu.ui.RCUWizardPage;
import oracle.sysman.assistants.rcu.util.RCUResource;

/**
 * Wizard page of the destination database that a clone creates.
 */
public class CreateDestDatabasePage extends RCUWizardPage
{
  public CreateDestDatabasePage()
  {
    setLabel(RCUResource.getString("CLONE_DATABASE_LABEL"));
    setPageTitle(RCUResource.getString("RCU_TITLE"));
    super.setAccessibleDescription(RCUResource.getString("CLONE_DATABASE_LABEL"));
  }

  @Override
  protected void onCreatePage()
  {
    // The interactive area must be a JPanel for the cast to work. NORTH keeps the text at the top,
    // whatever the page height.
    JPanel contentPanel = (JPanel) getInteractiveArea();
    contentPanel.setLayout(new BorderLayout());
    contentPanel.add(new MultiLineLabel(WordWrapper.getTextWrapper(),
        RCUResource.getString("CLONE_DATABASE_INSTRUCTION")), BorderLayout.NORTH);
  }
}
