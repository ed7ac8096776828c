/*
 * Builds a wizard page that carries only a label, the shared assistant title, an accessible
 * description and one wrapped instruction at the top; it reads and stores nothing.
 */
package oracle.sysman.assistants.rcu.ui.pages;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.sysman.assistants.rcu.ui.RCUWizardPage;
import oracle.sysman.assistants.rcu.util.RCUResource;

/**
 * Wizard page of the clone operations: to a database, to a template, or a generated template.
 */
public class CloneOperationsPage extends RCUWizardPage
{
  public CloneOperationsPage()
  {
    setLabel(RCUResource.getString("CLONE_OPERATIONS_PAGE_TITLE"));
    setPageTitle(RCUResource.getString("RCU_TITLE"));
    super.setAccessibleDescription(RCUResource.getString("CLONE_OPERATIONS_PAGE_TITLE"));
  }

  @Override
  protected void onCreatePage()
  {
    // The cast fails unless the interactive area is a JPanel. The layout is set before the label
    // is added to the NORTH region.
    JPanel contentPanel = (JPanel) getInteractiveArea();
    contentPanel.setLayout(new BorderLayout());
    contentPanel.add(new MultiLineLabel(WordWrapper.getTextWrapper(),
        RCUResource.getString("CLONE_OPERATIONS_PAGE_INSTRUCTION")), BorderLayout.NORTH);
  }
}
