/*
 * Sets up a wizard page with one resource key for its label and accessible description. Its body
 * shows only the mapping instruction, wrapped at the top.
 */
package oracle.sysman.assistants.rcu.ui.pages;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.sysman.assistants.rcu.ui.RCUWizardPage;
import oracle.sysman.assistants.rcu.util.RCUResource;

/**
 * Wizard page that maps the schema users to a database.
 */
public class MapUserDatabasePage extends RCUWizardPage
{
  public MapUserDatabasePage()
  {
    setLabel(RCUResource.getString("MAP_DATABASE"));
    setPageTitle(RCUResource.getString("RCU_TITLE"));
    super.setAccessibleDescription(RCUResource.getString("MAP_DATABASE"));
  }

  @Override
  protected void onCreatePage()
  {
    // The cast requires a JPanel interactive area. The text sits in the NORTH region, so it stays
    // at the top of the page.
    JPanel contentPanel = (JPanel) getInteractiveArea();
    contentPanel.setLayout(new BorderLayout());
    contentPanel.add(new MultiLineLabel(WordWrapper.getTextWrapper(),
        RCUResource.getString("MAP_USER_DB_INSTRUCTION")), BorderLayout.NORTH);
  }
}
