/*
 * Wizard page where the user picks the database user for data loading, either from a dropdown of
 * existing users or by typing a name for a new user. onCreatePage builds and lays out the
 * controls. initializePage refills the dropdown from the model and shows or hides the new-user
 * controls for the database type. actionPerformed switches which input is enabled. updateModel
 * reads the name from the active option, rejects a blank one, stores it in the ConnectionModel and
 * returns false to hold the step when validation fails.
 */
package oracle.sysman.assistants.rcu.ui.pages;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.sysman.assistants.common.util.Layout;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.util.UIUtils;
import oracle.sysman.assistants.rcu.backend.models.ConnectionModel;
import oracle.sysman.assistants.rcu.ui.RCUWizardPage;
import oracle.sysman.assistants.rcu.util.RCUResource;

public class DatabaseUserPage extends RCUWizardPage implements ActionListener,
                                                               ComponentListener
{

  private MultiLineLabel instructionLabel;
  private JLabel         m_userLabel;
  private JLabel         m_existingUserPasswordLabel;
  private JLabel         m_passwordLabel;
  private JLabel         m_confirm_passwordLabel;

  private JPasswordField m_existingUserPassword;
  private JPasswordField m_password;
  private JPasswordField m_confirm_password;
  private JTextField     m_user;
    // Dropdown with Datbase Username
  private JComboBox<String> m_existingDBUsers;
  private JTable m_table;
  /**
   * Taken from getBean() in onCreatePage; initializePage and updateModel dereference it, so they
   * depend on onCreatePage having run first.
   */
  private ConnectionModel m_connectionModel;

  // 'Existing' and 'New' database user radio buttons
  private JRadioButton   m_existingUser = null;
  private JRadioButton   m_newUser      = null;
  private static final int PASSWORD_MAX_LENGTH = 30;
  /**
   * Action commands that tell actionPerformed which radio button fired; the dropdown also reports
   * to actionPerformed, but its default JComboBox command matches neither, so those events change
   * nothing.
   */
  private static final String _EXISTING_SELECTED = "EXISTING_SELECTED";
  private static final String _NEW_SELECTED      = "NEW_SELECTED";

  public DatabaseUserPage()
  {
    setLabel(RCUResource.getString("DATABASE_USER_PAGE_TITLE"));
  }

  protected void onCreatePage()
  {
		m_connectionModel = getBean().getConnectionModel();
    JPanel contentPanel = (JPanel) this.getInteractiveArea();

    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    contentPanel.setLayout(gbl);

    instructionLabel = new MultiLineLabel(WordWrapper.getTextWrapper(),
                                          RCUResource.getString("DATABASE_USER_PAGE_INSTRUCTION"));

    m_userLabel = new JLabel();
    UIUtils.setMnemonic(m_userLabel, RCUResource.getString("DATABASE_USER"));
    m_user = new JTextField(15);
    m_userLabel.setLabelFor(m_user);

    m_passwordLabel = new JLabel();
    UIUtils.setMnemonic(m_passwordLabel,
                        RCUResource.getString("DATABASE_PASSWORD"));
    m_password = new JPasswordField(15);
    m_passwordLabel.setLabelFor(m_password);

    m_existingUserPasswordLabel = new JLabel();
    UIUtils.setMnemonic(m_existingUserPasswordLabel,
                        RCUResource.getString("DATABASE_PASSWORD"));
    m_existingUserPassword = new JPasswordField(15);
    m_existingUserPasswordLabel.setLabelFor(m_existingUserPassword);

    m_confirm_passwordLabel = new JLabel();
    UIUtils.setMnemonic(m_confirm_passwordLabel,
                        RCUResource.getString("CONFIRM_DATABASE_PASSWORD"));
    m_confirm_password = new JPasswordField(15);
    m_confirm_passwordLabel.setLabelFor(m_confirm_password);

    m_existingUser = new JRadioButton();
    m_newUser = new JRadioButton();
    UIUtils.setMnemonic(m_existingUser,
                        RCUResource.getString("EXISTING_DATABASE_USER"));
    UIUtils.setMnemonic(m_newUser,
                        RCUResource.getString("NEW_DATABASE_USER"));
    // The radio buttons are not in a ButtonGroup, so actionPerformed keeps them mutually exclusive
    // by hand; the existing-user option starts selected.
    m_existingUser.setActionCommand(_EXISTING_SELECTED);
    m_existingUser.addActionListener(this);
    m_existingUser.setSelected(true);
    m_newUser.setActionCommand(_NEW_SELECTED);
    m_newUser.addActionListener(this);

    JLabel              sample;
    sample = new JLabel("Please select existing database user");
    // Dropdown list for the existing database user
    
    m_existingDBUsers = new JComboBox<String> ();
    sample.setLabelFor(m_existingDBUsers);
    m_existingDBUsers.addActionListener(this);

    // The fields start disabled because the existing-user option is selected by default; of these,
    // actionPerformed re-enables only m_user.
    m_user.setEnabled(false);
    m_password.setEnabled(false);
    m_confirm_password.setEnabled(false);
    // Components are added in order to the GridBagLayout through Layout.addComponent; the empty
    // JLabels act as spacers between the groups.
    Layout.addComponent(instructionLabel, contentPanel, gbl, gbc,
                        2,
                        GridBagConstraints.NORTHWEST,
                        -1,
                        -1, 0, 1, 1d, 0d, new Insets(0, 0, 0, 0));
    Layout.addComponent(new JLabel(""), contentPanel, gbl, gbc,
                        1,
                        GridBagConstraints.NORTHWEST,
                        -1,
                        -1, 0, 1, 1d, 0d, new Insets(10, 0, 0, 0));

    Layout.addComponent(m_existingUser, contentPanel, gbl, gbc,
                        1,
                        GridBagConstraints.NORTHWEST,
                        -1, -1, 1, 1, 0d, 0d, new Insets(0, 0, 0, 0));
    Layout.addComponent(m_existingDBUsers, contentPanel, gbl, gbc,
                        1,
                        GridBagConstraints.NORTHWEST,
                        -1, -1, 0, 1, 0d, 0d, new Insets(10, 40, 0, 10));
    Layout.addComponent(new JLabel(""), contentPanel, gbl, gbc,
                        1,
                        GridBagConstraints.NORTHWEST,
                        -1, -1, 0, 1, 1d, 0d, new Insets(10, 0, 0, 0));

    Layout.addComponent(m_newUser, contentPanel, gbl, gbc,
                        1,
                        GridBagConstraints.NORTHWEST,
                        -1, -1, 0, 1, 1d, 0d, new Insets(0, 0, 0, 0));
    Layout.addComponent(m_userLabel, contentPanel, gbl, gbc,
                        1,
                        GridBagConstraints.NORTHWEST,
                        -1, -1, 1, 1, 0d, 0d, new Insets(10, 20, 0, 0));
    Layout.addComponent(m_user, contentPanel, gbl, gbc,
                        1,
                        GridBagConstraints.NORTHWEST,
                        -1, -1, 0, 1, 0d, 0d, new Insets(10, 40, 0, 10));

    Layout.addComponent(new JLabel(""), contentPanel, gbl, gbc,
                        1,
                        GridBagConstraints.NORTHWEST,
                        -1, -1, 0, 1, 1d, 1d, new Insets(10, 0, 0, 0));
  }

  /**
   * Runs again on every radio-button switch, so the dropdown is emptied before the users from
   * getDBUsers are added on each call; the selected user stays selected.
   */
  protected void initializePage()
  {
    ArrayList<String> DBUsers = new ArrayList<String>();
    DBUsers = getModel().getDBUsers();
    // Captured before removeAllItems clears it, so a user still present after the refill is
    // selected again; the item events fired while refilling reach actionPerformed but match
    // neither command.
    Object selectedUser = m_existingDBUsers.getSelectedItem();
    m_existingDBUsers.removeAllItems();
    for (int i=0; i < DBUsers.size(); i++)
      m_existingDBUsers.addItem(DBUsers.get(i));
    if (selectedUser != null)
      m_existingDBUsers.setSelectedItem(selectedUser);
    
    String dbType = getModel().getOptionsModel().getConnectionModel().getDatabaseType();   
    // For IBMDB2 the new-user radio and name field are hidden, leaving only the existing-user
    // path; other types show them again, since this method reruns on every switch.
    if (dbType.equals("IBMDB2")) {
      m_newUser.setVisible(false);
      m_userLabel.setVisible(false);
      m_user.setVisible(false);
    }
    else {
      m_newUser.setVisible(true);
      m_userLabel.setVisible(true);
      m_user.setVisible(true);
    }
    
    // Any data-load name already stored in the connection model is copied into the new-user field,
    // whichever option is active.
    if (m_connectionModel.getDataLoadUsername() != null)
    {
      m_user.setText(m_connectionModel.getDataLoadUsername());
    }
  }

  public void actionPerformed(ActionEvent evt)
  {
    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"Entering.");

    // Acts only while isSelected() holds; each branch sets both radio buttons explicitly, enables
    // the matching input and reruns initializePage to refresh the dropdown and visibility.
    if (isSelected())
    {
      LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"Action event: "+evt.getActionCommand());
      
      // selecting Existing Database User
      if (evt.getActionCommand().equals(_EXISTING_SELECTED))
      {
        
        m_newUser.setSelected(false);
        m_existingUser.setSelected(true);
        m_existingDBUsers.setEnabled(true);
        m_user.setEnabled(false);
        initializePage();
        
      }
      // selecting New Database User
      else if (evt.getActionCommand().equals(_NEW_SELECTED))
      {
        m_newUser.setSelected(true);
        m_existingUser.setSelected(false);
        m_existingDBUsers.setEnabled(false);
        m_user.setEnabled(true);
        initializePage();
        
      }

    }
  }

  /**
   * The ComponentListener callbacks have no behaviour on this page.
   */
  public void componentResized(ComponentEvent e)
  {

  }

  public void componentMoved(ComponentEvent e)
  {

  }

  public void componentShown(ComponentEvent e)
  {

  }

  public void componentHidden(ComponentEvent e)
  {

  }

  /**
   * Returns true only when the active option yields a non-blank name and, unless script generation
   * is selected, the step validator confirms the step; e.g. the new-user option with a field
   * holding only spaces shows DATALOAD_USER_ERROR and returns false without touching the model.
   */
  protected boolean updateModel()
  {
    boolean flag = false;
    String username = null;
    
    // If neither radio is selected, username stays null and the blank check below rejects it.
    if (m_newUser.isSelected()) {
      flag = true;
      

      username = m_user.getText();
      
    }
    else if (m_existingUser.isSelected()) {
      flag = false;
      username = (String)m_existingDBUsers.getSelectedItem();
     
    }
    
    if (username == null || username.trim().equalsIgnoreCase(""))
    {
      StringBuffer errMsg = new StringBuffer(RCUResource.getMessage("DATALOAD_USER_ERROR"));
      getModel().getMessageHandler().showMessage(errMsg.toString(),
                                                   2);
      return false;
    }
    
    // The name is stored before validation, so it stays in the connection model even when the
    // validator then returns false.
    m_connectionModel.setDataLoadUsername(username);

    // In script-generation mode the validator is skipped and any non-blank name is accepted.
    if (!getModel().getOptionsModel().getGenerateScriptSelected()) {
      if (!getModel().getStepValidator().isDatabaseUserStepValidated()) {
         return false;
    }
    }
    return true;

  }// End: updateModel method

  protected String getHelpID()
{
return null;
}
}
