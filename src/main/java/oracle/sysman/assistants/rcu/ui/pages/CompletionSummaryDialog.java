package oracle.sysman.assistants.rcu.ui.pages;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.sysman.assistants.rcu.ui.RCUWizardPage;
import oracle.sysman.assistants.rcu.util.RCUResource;

/**
 * The wizard's end of process page: shown after the finish, it reports that the operation has
 * ended; its log and summary are in the logging folder.
 */
public class CompletionSummaryDialog extends RCUWizardPage
{
  public CompletionSummaryDialog()
  {
    setLabel(RCUResource.getString("SUMMARY_OPERATION_LABEL"));
    setPageTitle(RCUResource.getString("RCU_TITLE"));
  }

  @Override
  protected void onSetActive()
  {
    JPanel contentPanel = (JPanel) getInteractiveArea();
    contentPanel.removeAll();
    contentPanel.setLayout(new BorderLayout());
    contentPanel.add(new MultiLineLabel(WordWrapper.getTextWrapper(),
        getModel().getLoggingFolder()), BorderLayout.NORTH);
  }
}
