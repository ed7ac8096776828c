/*
 * Builds a wizard page that asks for a template location: onCreatePage lays out an instruction
 * label, a labelled text field and a browse button with GridBagLayout, with a filler row below.
 * initializePage fills the field with a fixed path. updateModel then copies whatever text the
 * field holds into the shared bean. The page reads no other state.
 */
package oracle.sysman.assistants.rcu.ui.pages;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.sysman.assistants.common.util.Layout;
import oracle.sysman.assistants.common.util.UIUtils;
import oracle.sysman.assistants.rcu.ui.RCUWizardPage;
import oracle.sysman.assistants.rcu.util.RCUResource;

public class TemplateLocationPage extends RCUWizardPage implements ActionListener
{
  private JTextField m_location;
  private JButton m_browse;
 
  public TemplateLocationPage()
  {
    setLabel(RCUResource.getString("TEMPLATE_LOCATION_PAGE_TITLE"));
  }

  protected void onCreatePage()
  {
    JPanel contentPanel = (JPanel) getInteractiveArea();
    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    contentPanel.setLayout(gbl);

    // Create and set content for instruction label
    MultiLineLabel instructionLabel = new MultiLineLabel(WordWrapper
      .getTextWrapper(), RCUResource.getString(
      "TEMPLATE_LOCATION_PAGE_INSTRUCTION"));

    // The 15 is only a preferred column count; the field's weightx of 1 below lets it take up the
    // row's extra width.
    m_location = new JTextField(15);
    JLabel locationLabel = new JLabel(
      RCUResource.getString("TEMPLATE_LOCATION"));
    UIUtils.setMnemonic(locationLabel, RCUResource
      .getString("TEMPLATE_LOCATION"));
    // Linking the label to the field makes the label's mnemonic move focus into the text field.
    locationLabel.setLabelFor(m_location);

    // Create browse button
    m_browse = new JButton();
    UIUtils.setMnemonic(m_browse, RCUResource.getString(
      "BROWSE_BUTTON"));

    //Set up layout of panel/dialog
    Layout.addComponent(instructionLabel, contentPanel, gbl, gbc,
      GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
      GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
      GridBagConstraints.REMAINDER, 1, 1., 0., new Insets(0, 0, 0, 0));
    
    // The label and the field each take gridwidth 1, and the browse button ends the row with
    // REMAINDER. So all three share one row, and the filler label starts a new row underneath.
    Layout.addComponent(locationLabel, contentPanel, gbl, gbc,
      GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST,
      GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
      1, 1, 0., 0.,  new Insets(10, 20, 0, 0));

    Layout.addComponent(m_location, contentPanel, gbl, gbc,
      GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST,
      GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
      1, 1, 1., 0.,  new Insets(10, 20, 0, 0));

    Layout.addComponent(m_browse, contentPanel, gbl, gbc,
      GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST,
      GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
      GridBagConstraints.REMAINDER, 1, 0., 0., new Insets(10, 10, 0, 10));

   // add an empty label as a filler
    Layout.addComponent(new JLabel(""), contentPanel, gbl, gbc, GridBagConstraints.BOTH,
      GridBagConstraints.NORTHWEST, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
      GridBagConstraints.REMAINDER, 1, 0., 1., new Insets(0, 0, 0, 0));

  }


  protected void initializePage()
  {
    // Any text already in the field is replaced with this fixed default whenever this method runs.
    m_location.setText("/scratch/rcu/template");
  }

  
  protected boolean updateModel()
  {
    // The text is stored without trimming or checks, so an empty field is stored as an empty
    // string. The method then returns true whatever the value was.
    getBean().setTemplateLocation(m_location.getText());
    return true;
  }

  /**
   * Handles the action events
   *
   * @param e  the event.
   */
  public void actionPerformed(ActionEvent e)
  {  }

  protected String getHelpID()
  {
    return ("template_location_page");
  }
}
