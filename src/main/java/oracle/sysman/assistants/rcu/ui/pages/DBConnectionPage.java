/*
 * Collects database connection settings on a wizard page and writes them into the connection model
 * held by the wizard bean. onCreatePage builds the Swing widgets once. initializePage fills the
 * type, role and Unicode lists from the model and restores earlier values. actionPerformed then
 * changes labels, visibility and the load-mode page sequence whenever the type or entry mode
 * changes. When the user leaves the page, updateModel reads either a colon-separated connect
 * string or the separate host, port and service fields into the model, stops if the step validator
 * has not passed, and asks for the next page to be rebuilt when key settings changed. Focus, key
 * and document listeners show field help, re-enable navigation and pick a role from the user name.
 */
package oracle.sysman.assistants.rcu.ui.pages;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.StringTokenizer;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.bali.ewt.text.NumberTextField;
import oracle.bali.ewt.wizard.WizardDialog;
import oracle.bali.ewt.wizard.WizardFrame;
import oracle.sysman.assistants.common.dbutil.SQLFatalErrorException;
import oracle.sysman.assistants.common.util.EventPopUp;
import oracle.sysman.assistants.common.util.Layout;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.util.StringUtil;
import oracle.sysman.assistants.common.util.UIMessageHandler;
import oracle.sysman.assistants.common.util.UIUtils;
import oracle.sysman.assistants.common.wizard.DynamicSequencer;
import oracle.sysman.assistants.rcu.backend.OracleDBURLParser;
import oracle.sysman.assistants.rcu.backend.models.ConnectionModel;
import oracle.sysman.assistants.rcu.backend.validation.StepValidator;
import oracle.sysman.assistants.rcu.ui.RCUWizardNavigator;
import oracle.sysman.assistants.rcu.ui.RCUWizardPage;
import oracle.sysman.assistants.rcu.util.ConnectStringValidator;
import oracle.sysman.assistants.rcu.util.RCUResource;

/**
 * A wizard page to get DB connection information. The fields in this page are:
 * 1. Connection String: a connect string such as "host:port:servicename".
 * 2. Connect String Parameters: Host Name, Port and Service Name, used instead of the connection string
 * 3. Service Name: Connect DB service String
 * 4. Host Name: Connect DB Host Name
 * 5. Port: Connect DB Port
 * 6. Role: Connect Role
 * 7. User Name: UserName to connect to DB
 * 8. Password: Password for the correspondent UserName
 * 9. DB Type: ORACLE, EBR, SQLSERVER, IBMDB2, JAVADB and MYSQL
 * 
 * Based on the selected DB type, this page presents different wizard page UI.
 * The service name label is replaced by the database name label for non-Oracle DB types.
 * 
 * For SQLSERVER, user has to choose whether UNICODE data is to be supported.
 */
public class DBConnectionPage extends RCUWizardPage implements ActionListener,
        DocumentListener, KeyListener, FocusListener
{
    /**
     * Used for the trace entries that updateModel writes when it starts and finishes.
     */
    private Logger m_logger = LoggingManager.getLogger();

    private JLabel m_dbTypeLabel; // "Database Type:"
    private JLabel m_hostNameLabel; // "Host Name:"
    private JLabel m_portLabel; // "Port:"
    private JLabel m_passwordLabel; // "Password:"
    private JLabel m_usernameLabel; // "Username:"
    private JLabel m_roleLabel; // "Role:"
    private JLabel m_serviceNameLabel; // "Service Name:" or "Database Name:"
    private JLabel m_unicodeSupportLabel; //"UNICODE Support:"
    private JLabel m_dummy; // empty placeholder label
    private JTextField m_hostName;
    private JTextField m_serviceField; // service name,db name
    private JTextField m_username;
    private NumberTextField m_port;
    /**
     * Holds the localized display names of the database types, not the type codes. getDatabaseType
     * converts a selection back to a code such as "SQLSERVER", and getNLSDatabaseType converts the
     * other way.
     */
    private JComboBox m_databaseType;
    /**
     * Read only by updatedModelWithInput, which compares the selection with the localized yes
     * message.
     */
    private JComboBox m_sqlServerUnicodeSupport; //Unicode support for DB type sqlserver
    private JPasswordField m_password;
    /**
     * Filled from the model's role list in initializePage. The user name document listener
     * switches it between "SYSDBA" and "Normal".
     */
    private JComboBox m_role;

    /**
     * m_buttonGroup keeps exactly one of these two selected. The string button enables only
     * m_connectDescriptorString; the parameters button enables the host, port and service fields.
     */
    private JRadioButton m_connectDescriptorStringRadioBtn = null;
    private JRadioButton m_connectStringParametersRadioBtn = null;
    /**
     * Action commands set on the two radio buttons so that actionPerformed can tell a radio click
     * from a combo box event, whose command matches neither.
     */
    private static final String _CONNECTION_STRING_SELECTED = "CONNECTION_STRING_SELECTED";
    private static final String _CONNECTION_PARAMETERS_SELECTED = "CONNECTION_PARAMETERS_SELECTED";
    private JLabel m_connectDescriptorLabel;
    private JTextField m_connectDescriptorString;

    private JLabel m_connectionStringFormat;
    private ButtonGroup m_buttonGroup = null;

    /**
     * Both are assigned in initializePage, so any method that reads them must run after the page
     * has been initialized.
     */
    private ConnectionModel m_model; //corresponding model
    private StepValidator m_validator;

    /**
     * Only sets titles and the accessible description; the widgets are built later in
     * onCreatePage.
     */
    public DBConnectionPage()
    {
        setLabel(RCUResource.getString("DB_CONNECTION_PAGE_TITLE"));
        setPageTitle(RCUResource.getString("RCU_TITLE"));
        super.setAccessibleDescription(RCUResource
                .getString("DB_CONNECTION_PAGE_TITLE"));
    }

    // Methods -----------------------------------------------------------------
    /**
     * Renders components
     */
    protected void onCreatePage()
    {
        // One constraints object is handed to every Layout.addComponent call below, which receives
        // the per-component values as arguments.
        JPanel contentPanel = (JPanel) getInteractiveArea();
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        contentPanel.setLayout(gbl);

        // install the EventPopUp event queue
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {

                // Runs on the event dispatch thread after pending events, and pushes an EventPopUp
                // onto the system event queue so that AWT events from then on pass through it.
                Toolkit.getDefaultToolkit().getSystemEventQueue().push(
                        new EventPopUp());

            }
        });

        // Create components

        // Labels
        m_dbTypeLabel = new JLabel();
        UIUtils.setMnemonic(m_dbTypeLabel, RCUResource.getString("DB_TYPE"));

        m_databaseType = new JComboBox();
        // setLabelFor links each label to its field, so the label's mnemonic moves focus to that
        // field.
        m_dbTypeLabel.setLabelFor(m_databaseType);
        // The page itself handles selection changes. initializePage detaches this listener while
        // it refills the list.
        m_databaseType.addActionListener(this); //for combo click action

        //UNICODE support combo for Database Type: SQLSERVER
        m_unicodeSupportLabel = new JLabel();
        UIUtils.setMnemonic(m_unicodeSupportLabel, RCUResource
                .getString("UNICODE_SUPPORT"));
        // The label and its combo stay hidden until actionPerformed sees the "SQLSERVER" type.
        m_unicodeSupportLabel.setVisible(false); //initial show for ORACLE

        m_sqlServerUnicodeSupport = new JComboBox();
        m_unicodeSupportLabel.setLabelFor(m_sqlServerUnicodeSupport);
        m_sqlServerUnicodeSupport.addActionListener(this);
        m_sqlServerUnicodeSupport.setVisible(false);

        m_connectionStringFormat = new JLabel(); //Connection String Format 
        UIUtils.setMnemonic(m_connectionStringFormat, RCUResource
                .getString("CONNECTION_STRING_FORMAT_LABEL"));

        m_connectStringParametersRadioBtn = new JRadioButton(); //Connection Parameter Radio Button
        m_connectDescriptorStringRadioBtn = new JRadioButton(); //Connect String Radio Button
        UIUtils.setMnemonic(m_connectStringParametersRadioBtn, RCUResource
                .getString("CONNECTION_PARAMETERS")); //UIUtils.setMnemonic to use Mnemonic support
        m_connectStringParametersRadioBtn.setActionCommand(_CONNECTION_PARAMETERS_SELECTED);
        m_connectStringParametersRadioBtn.addActionListener(this);
        // Parameters mode is the default, which is why the connect string field starts disabled
        // below.
        m_connectStringParametersRadioBtn.setSelected(true);
        // Key listeners on both radio buttons let keyPressed switch the enabled fields when an
        // arrow key is pressed.
        m_connectStringParametersRadioBtn.addKeyListener(this); //To disable/enable Connection String

        UIUtils.setMnemonic(m_connectDescriptorStringRadioBtn, RCUResource
                .getString("CONNECTION_STRING"));
        m_connectDescriptorStringRadioBtn.setActionCommand(_CONNECTION_STRING_SELECTED);
        m_connectDescriptorStringRadioBtn.addActionListener(this);
        m_connectDescriptorStringRadioBtn.addKeyListener(this);
        m_buttonGroup = new ButtonGroup();
        m_buttonGroup.add(m_connectStringParametersRadioBtn);
        m_buttonGroup.add(m_connectDescriptorStringRadioBtn);
        m_connectDescriptorLabel = new JLabel();
        UIUtils.setMnemonic(m_connectDescriptorLabel, RCUResource
                .getString("CONNECT_STRING_LABEL"));

        // 100 columns wide for a full connect string. It is enabled only while the connection
        // string radio button is chosen.
        m_connectDescriptorString = new JTextField(100);
        m_connectDescriptorLabel.setLabelFor(m_connectDescriptorString);
        m_connectDescriptorString.setEnabled(false);
        // Focus listeners on this and the other fields drive the context help that focusGained
        // shows and focusLost clears.
        m_connectDescriptorString.addFocusListener(this);
        m_connectDescriptorString.addKeyListener(this);

        m_hostNameLabel = new JLabel();
        UIUtils.setMnemonic(m_hostNameLabel, RCUResource
                .getString("HOSTNAME_LABEL"));
        //JTextField
        m_hostName = new JTextField(15);
        m_hostName.addKeyListener(this);
        m_hostNameLabel.setLabelFor(m_hostName);
        m_hostName.addFocusListener(this);
        m_portLabel = new JLabel();
        UIUtils.setMnemonic(m_portLabel, RCUResource.getString("PORT_LABEL"));
        //NumberTextField
        m_port = new NumberTextField(5);
        // Configured as a whole, unsigned number field; updatedModelWithInput still passes its
        // text to the model as a string.
        m_port.setDecimal(false);
        m_port.setSigned(false);
        m_portLabel.setLabelFor(m_port);
        m_port.addKeyListener(this);

        m_passwordLabel = new JLabel();
        UIUtils.setMnemonic(m_passwordLabel, RCUResource.getString("PASSWORD"));
        m_password = new JPasswordField(15);
        m_passwordLabel.setLabelFor(m_password);
        m_password.addKeyListener(this);

        m_usernameLabel = new JLabel();
        UIUtils.setMnemonic(m_usernameLabel, RCUResource.getString("USERNAME"));
        m_username = new JTextField(15);
        m_usernameLabel.setLabelFor(m_username);
        m_username.addFocusListener(this);
        m_username.addKeyListener(this);

        m_roleLabel = new JLabel();
        UIUtils.setMnemonic(m_roleLabel, RCUResource.getString("ROLE"));
        m_role = new JComboBox();
        m_roleLabel.setLabelFor(m_role);
        m_role.addFocusListener(this);
        m_role.addActionListener(this);

        m_serviceNameLabel = new JLabel();
        UIUtils.setMnemonic(m_serviceNameLabel, RCUResource
                .getString("CONNECT_USING_SERVICE"));
        // Shared by service name and database name. The label changes with the type, and
        // updatedModelWithInput decides which model property receives the text.
        m_serviceField = new JTextField(15);
        m_serviceNameLabel.setLabelFor(m_serviceField);
        m_serviceField.addFocusListener(this);
        m_serviceField.addKeyListener(this);
        m_dummy = new JLabel("");
        // To set Accessiblity text 
        setAccessiblityText(null);
        //---------------------------Add Components---------------------------
        Layout.addComponent(new JLabel(""), contentPanel, gbl, gbc,
                2, 18, -1,
                -1, 0, 1, 0, 0, new Insets(10, 0, 0, 0));

        // Rows are built as label and field pairs. The blank JLabel entries between groups carry
        // no content and only separate the groups.
        Layout.addComponent(m_dbTypeLabel, contentPanel, gbl, gbc,
                2, 18, -1,
                -1, 1, 1, 0, 0, new Insets(10, 20, 0, 0));

        Layout.addComponent(m_databaseType, contentPanel, gbl, gbc,
                2, 18, -1,
                -1, 0, 1, 0, 0, new Insets(10, 10, 0, 10));

        //UNICODE support for Database Type:SQLSERVER
        Layout.addComponent(m_unicodeSupportLabel, contentPanel, gbl, gbc,
                1, 18, -1, -1,
                1, 1, 0, 0, new Insets(10, 20, 0, 0));

        Layout.addComponent(m_sqlServerUnicodeSupport, contentPanel, gbl, gbc,
                1, 18, -1, -1,
                0, 1, 0, 0, new Insets(10, 10, 0, 10));

        Layout.addComponent(new JLabel(""), contentPanel, gbl, gbc,
                2, 18, -1,
                -1, 0, 1, 0, 0, new Insets(10, 0, 0, 0));
        // "Connection String Format:" 
        // Connect Parameter Radio Button 
        // connect String radio button
        Layout.addComponent(m_connectionStringFormat, contentPanel, gbl, gbc,
                2, 18, -1,
                -1, 1, 1, 0, 0, new Insets(10, 20, 0, 0));
        Layout.addComponent(m_connectStringParametersRadioBtn, contentPanel,
                gbl, gbc, 2,
                18, -1, -1, 10, 1, 0, 0, new Insets(
                        10, 10, 0, 10));
        Layout.addComponent(m_connectDescriptorStringRadioBtn, contentPanel,
                gbl, gbc, 13,
                18, -1, -1, 0, 1, 0, 0, new Insets(
                        10, 10, 0, 10));
        Layout.addComponent(new JLabel(""), contentPanel, gbl, gbc,
                2, 18, -1,
                -1, 0, 1, 0, 0, new Insets(10, 0, 0, 0));

        Layout.addComponent(m_connectDescriptorLabel, contentPanel, gbl, gbc,
                1, 18, -1, -1,
                1, 1, 0, 0, new Insets(10, 20, 0, 0));

        Layout.addComponent(m_connectDescriptorString, contentPanel, gbl, gbc,
                1, 18, -1, -1,
                0, 1, 0, 0, new Insets(10, 10, 0, 10));

        Layout.addComponent(new JLabel(""), contentPanel, gbl, gbc,
                2, 18, -1,
                -1, 0, 1, 0, 0, new Insets(0, 0, 0, 0));

        // Hostname
        Layout.addComponent(m_hostNameLabel, contentPanel, gbl, gbc,
                1, 18, -1, -1,
                1, 1, 0, 0, new Insets(10, 20, 0, 0));
        Layout.addComponent(m_hostName, contentPanel, gbl, gbc,
                1, 18, -1, -1,
                0, 1, 0, 0, new Insets(10, 10, 0, 10));
        // Port
        Layout.addComponent(m_portLabel, contentPanel, gbl, gbc,
                1, 18, -1, -1,
                1, 1, 0, 0, new Insets(10, 20, 0, 0));
        Layout.addComponent(m_port, contentPanel, gbl, gbc,
                1, 18, -1, -1,
                0, 1, 0, 0, new Insets(10, 10, 0, 320));
        //Service Name
        Layout.addComponent(m_serviceNameLabel, contentPanel, gbl, gbc,
                1, 18, -1, -1,
                1, 1, 0, 0, new Insets(10, 20, 0, 0));
        Layout.addComponent(m_serviceField, contentPanel, gbl, gbc,
                1, 18, -1, -1,
                0, 1, 0, 0, new Insets(10, 10, 0, 10));

        // Username
        Layout.addComponent(m_usernameLabel, contentPanel, gbl, gbc,
                1, 18, -1, -1,
                1, 1, 0, 0, new Insets(10, 20, 0, 0));
        Layout.addComponent(m_username, contentPanel, gbl, gbc,
                1, 18, -1, -1,
                0, 1, 0, 0, new Insets(10, 10, 0, 10));
        // Password
        Layout.addComponent(m_passwordLabel, contentPanel, gbl, gbc,
                1, 18, -1, -1,
                1, 1, 0, 0, new Insets(10, 20, 0, 0));
        Layout.addComponent(m_password, contentPanel, gbl, gbc,
                1, 18, -1, -1,
                0, 1, 0, 0, new Insets(10, 10, 0, 10));

        // Role
        Layout.addComponent(m_roleLabel, contentPanel, gbl, gbc,
                1, 18, -1, -1,
                1, 1, 0, 0, new Insets(10, 20, 0, 0));
        Layout.addComponent(m_role, contentPanel, gbl, gbc,
                1, 18, -1, -1,
                0, 1, 0, 0, new Insets(10, 10, 0, 10));

        // Empty label takes up the remaining space
        Layout.addComponent(new JLabel(""), contentPanel, gbl, gbc,
                1, 18, -1,
                -1, 0, 1, 1, 1, new Insets(0, 0, 0, 0));

        // Registered after every component exists, so insertUpdate can already touch m_role. From
        // here on, each edit of the user name picks the role again.
        m_username.getDocument().addDocumentListener(this);
    }

    /**
     * Initializes the page / displays the components based on data in the model.
     */
    protected void initializePage()
    {
        // On each initialization the model and validator are fetched again, replacing any earlier
        // references.
        m_model = getBean().getConnectionModel();
        m_validator = getModel().getStepValidator();

        if (!getBean().getLoadSelected() && !getBean().getDropSelected())
        {
            m_dummy.setVisible(true);

        }
        else
        {
            m_dummy.setVisible(true);
        }

        String[] dbTypes = m_model.getSupportedDatabaseTypes();
        boolean flag = false;

        // Detaching the listener stops removeAllItems and addItem from firing actionPerformed
        // while the list is only partly built.
        m_databaseType.removeActionListener(this);
        m_databaseType.removeAllItems();

        /* Generate Script and Data Load modes list only the first two database types. */
        int length = dbTypes.length;
        // Example: with five types from the model and script generation chosen, only indexes 0 and
        // 1 are read, so at most two entries appear.
        if (getBean().getGenerateScriptSelected()
                || getBean().getDataLoadSelected())
        {
            length = 2;
        }

        for (int i = 0; i < length; i++)
        {
            // Null and empty entries are skipped, so the combo may hold fewer items than length.
            if (dbTypes[i] != null && !dbTypes[i].equals(""))
            {
                m_databaseType.addItem(dbTypes[i]);
            }
        }

        // Re-attached before the selection is set, so the setSelectedItem below fires
        // actionPerformed and the page lays itself out for the restored type.
        m_databaseType.addActionListener(this); //for combo click action
        m_databaseType.setEditable(false);

        String initialDBType = null;
        if ((initialDBType = m_model.getDatabaseType()) != null)
        {
            // The combo holds localized names, so the stored code, such as "SQLSERVER", is
            // translated first. An unknown code maps to null.
            m_databaseType.setSelectedItem(getNLSDatabaseType(initialDBType));
        }
        else
        {
            m_databaseType.setSelectedItem(RCUResource
                    .getMessage("DB_TYPE_ORACLE"));
        }

        // The role list is rebuilt from the model on each initialization, dropping earlier items.
        m_role.removeAllItems();
        String[] roles = m_model.getConnectionRoles();
        for (int i = 0; i < roles.length; i++)
        {
            m_role.addItem(roles[i]);
        }
        m_role.setEditable(false);

        // Load and drop modes default to "SYSDBA"; other modes default to "Normal". A non-editable
        // JComboBox ignores a value that is not in its list and keeps its current selection.
        if (!getBean().getLoadSelected() && !getBean().getDropSelected())
        {
            m_role.setSelectedItem("Normal");
        }
        else
        {
            m_role.setSelectedItem("SYSDBA"); // default
        }

        //UNICODE support: when user select UNICODE as SQLSERVER 
        String[] unicodeSupportValues = m_model.getUnicodeSupportValues();
        m_sqlServerUnicodeSupport.removeAllItems();
        for (int i = 0; i < unicodeSupportValues.length; i++)
        {
            if (unicodeSupportValues[i] != null
                    && !unicodeSupportValues[i].equals(""))
            {
                m_sqlServerUnicodeSupport.addItem(unicodeSupportValues[i]);
            }
        }
        m_sqlServerUnicodeSupport.setEditable(false);
        // Defaults to "Yes". updatedModelWithInput compares the selection with the localized
        // VALUE_YES message, not with this literal.
        m_sqlServerUnicodeSupport.setSelectedItem("Yes"); // default

        // set initial focus on host name
        setInitialFocus(m_hostName);

        // if pre-populated, populate fields with values as necessary -----------------------------------------------------------------------
        if (m_model.getUsername() != null)
        {
            // Each saved value is applied only when non-null; otherwise the field keeps its
            // current text. Setting the user name here fires insertUpdate, which changes the role.
            m_username.setText(m_model.getUsername());
        }

        if (m_model.getPassword() != null)
        {
            m_password.setText(new String(m_model.getPassword()));
        }

        if (m_model.getServiceName() != null)
        {
            m_serviceField.setText(m_model.getServiceName());
        }

        if (m_model.getHostName() != null)
        {
            m_hostName.setText(m_model.getHostName());
        }

        if (m_model.getPort() != null)
        {
            m_port.setText(m_model.getPort());
        }

        if (m_model.getRole() != null)
        {
            // Applied after the user name so that a saved role overrides the one insertUpdate just
            // picked. The role is upper-cased before it is matched against the list items.
            m_role.setSelectedItem(m_model.getRole().toUpperCase());
        }
    }

    /**
     * Update model with input from this page.
     */
    protected boolean updateModel()
    {
        // Clears any earlier validation message and enables Next before the new input is checked.
        UIMessageHandler.clearValidationMessage();
        setValid(true); // enable next button

        // Connection string mode parses the text into the model; parameters mode clears the stored
        // connect string and leaves the fields to updatedModelWithInput.
        if (m_connectDescriptorStringRadioBtn.isSelected())
        {
            String connectString = m_connectDescriptorString.getText();
            String dbType = getDatabaseType((String) m_databaseType
                    .getSelectedItem());
            m_model.setDatabaseType(dbType);
            // A blank string still switches the model to connect string mode, with an empty
            // connect string stored.
            if (StringUtil.isNotEmpty(connectString))
            {
                //Trim the string.
                connectString = connectString.trim();
                // For a valid string, the token count decides the path. "dbhost:1521:orcl" gives
                // three tokens and "dbhost:1521/orcl" gives two, and updateModelWithConnectString
                // splits both into separate model fields.
                if (ConnectStringValidator.validateConnectStringFormat(
                        connectString, dbType))
                {
                    // StringTokenizer skips empty tokens, so "dbhost::1521" also counts as two
                    // tokens.
                    StringTokenizer destTokenizer = new StringTokenizer(
                            connectString, ":", false);
                    int destTokenCount = destTokenizer.countTokens();
                    if (destTokenCount == 3 || destTokenCount == 2)
                    {
                        updateModelWithConnectString(connectString, dbType);
                        m_model.setUseConnectString(false);
                        m_model.setConnectString(m_model.getConnectString());
                    }
                    else
                    {
                        // Other valid formats are stored as typed, taken from the field without
                        // trimming.
                        m_model.setConnectString(m_connectDescriptorString
                                .getText());
                    }
                }
                else
                {
                    // An invalid format is kept only if the user accepts the warning. Otherwise
                    // updateModel returns false and the page does not advance.
                    if (showWarningDialog(ConnectStringValidator
                            .getValidationErrorMsgCode()))
                    {
                        m_model.setConnectString(m_connectDescriptorString
                                .getText());
                    }
                    else
                    {
                        return false;
                    }
                }
                // On every non-blank path the model ends in connect string mode, and the trimmed
                // string is then passed, with the model, to OracleDBURLParser.assignDBParameters.
                m_model.setUseConnectString(true);
                OracleDBURLParser urlParser = new OracleDBURLParser();
                urlParser.assignDBParameters(connectString, m_model);
            }
            else
            {
                m_model.setUseConnectString(true);
                m_model.setConnectString("");
            }
        }
        else
        {
            m_model.setUseConnectString(false);
            m_model.setConnectString("");
        }
        m_logger.log(LoggingManager.LEVEL_TRACE, "Entering.");

        // Snapshot of key settings taken before the widget values are copied into the model; it is
        // compared below to detect changes.
        String connectStr = m_model.getConnectString();
        String userName = m_model.getUsername();
        String dbRole = m_model.getRole();
        String db = m_model.getDatabaseType();

        // In both modes this copies user name, password, role, type and the Unicode choice. Host,
        // port and service or database name are copied only in parameters mode.
        updatedModelWithInput();

        // Don't continue if the connection step was not validated.
        if (!m_validator.isConnectionStepValidated())
        {
            // Returning false keeps the wizard on this page, although the model already holds the
            // new input.
            return false;
        }

        //Reinitialize the next page if connection parameters are changed in this page,
        //or if neither Load nor Generate Script mode is selected.
        if (!m_model.getConnectString().equalsIgnoreCase(connectStr)
                || !m_model.getUsername().equalsIgnoreCase(userName)
                || !m_model.getRole().equalsIgnoreCase(dbRole)
                || !m_model.getDatabaseType().equalsIgnoreCase(db)
                || !(getBean().getLoadSelected() || getBean()
                        .getGenerateScriptSelected()))
        {
            // The comparisons ignore case, so a change in letter case alone does not count. In
            // modes other than load and script generation, the next page is always reinitialized.
            reinitializeNextPage();
        }

        // In load mode with SQL Server, switch to the alternate page sequence.
        DynamicSequencer dSequencer = RCUWizardNavigator
                .getDynamicSequencer(6);
        // Load mode with the "SQLSERVER" type selects sequence index 1 and re-chooses the
        // sequence, the same index actionPerformed sets for that type.
        if (getBean().getLoadSelected()
                && "SQLSERVER".equals(getDatabaseType((String) m_databaseType
                        .getSelectedItem())))
        {
            dSequencer.setSequenceIndex(1);
            dSequencer.rechooseSequence();

        }

        m_logger.log(LoggingManager.LEVEL_TRACE, "Leaving.");
        return true;
    }

    /**
     * Splits a colon-separated connect string into host, port and service or database name on the
     * model. The caller passes a string that is already trimmed and validated. dbType is a code
     * from getDatabaseType and may be null; with three tokens, only host and port are then set.
     */
    private void updateModelWithConnectString(String connectString, String dbType)

    {
        StringTokenizer destTokenizer = new StringTokenizer(connectString, ":",
                false);
        int destTokenCount = destTokenizer.countTokens();
        //Parse tockens as per -User specified Db type
        if (destTokenCount == 3)
        {
            //m_hostNameLabel, "Host Name:"
            m_model.setHostName(destTokenizer.nextToken());
            //m_portLabel, "Port:"
            m_model.setPort(destTokenizer.nextToken());

            // The third token becomes the service name for "ORACLE" and "EBR" and the database
            // name for every other type.
            if (dbType != null)
            {
                if ((dbType.equalsIgnoreCase("ORACLE"))
                        || (dbType.equalsIgnoreCase("EBR")))
                {
                    m_model.setServiceName(destTokenizer.nextToken());
                    // UI shows Service Name
                }
                else
                {
                    m_model.setDatabaseName(destTokenizer.nextToken());
                }
            }
        }
        else
        {
            if (dbType != null)
            {
                if ((dbType.equalsIgnoreCase("ORACLE"))
                        || (dbType.equalsIgnoreCase("IBMDB2"))
                        || (dbType.equalsIgnoreCase("EBR"))
                        || (dbType.equalsIgnoreCase("JAVADB")))
                {

                    // With two tokens, the second holds the port and the name joined by "/".
                    // Example: "dbhost:1521/orcl" gives host "dbhost", index 4, port "1521" and
                    // name "orcl".
                    if (destTokenCount == 2)
                    {
                        //m_hostNameLabel, "Host Name:"
                        m_model.setHostName(destTokenizer.nextToken());
                        //m_portLabel, "Port:"
                        String token = destTokenizer.nextToken();
                        int index = token.indexOf("/");
                        String port = token.substring(0, index);
                        m_model.setPort(port);
                        String servicename = token.substring(index + 1);
                        if (dbType != null)
                        {
                            if ((dbType.equalsIgnoreCase("ORACLE"))
                                    || (dbType
                                            .equalsIgnoreCase("EBR")))
                            {
                                m_model.setServiceName(servicename);// UI shows Service Name

                            }
                            else
                            {
                                m_model.setDatabaseName(servicename);
                            }
                        }
                    }
                    else
                    {
                        m_model.setUseConnectString(true);
                        m_model.setConnectString(connectString);
                    }

                    // For "ORACLE" and "EBR", OracleDBURLParser.assignDBParameters also runs on
                    // the same string and model after the split.
                    if ((dbType.equalsIgnoreCase("ORACLE"))
                            || (dbType.equalsIgnoreCase("EBR")))
                    {
                        //Parse Connect_String
                        OracleDBURLParser urlParser = new OracleDBURLParser();
                        urlParser.assignDBParameters(connectString, m_model);

                    }
                }
                else
                {
                    // Two-token "SQLSERVER" and "MYSQL" strings carry only host and port. For
                    // example, "dbhost:1433" sets host "dbhost" and port "1433", and the database
                    // name keeps its earlier value.
                    if ((destTokenCount == 2)
                            && ((dbType
                                    .equalsIgnoreCase("SQLSERVER")) || (dbType
                                    .equalsIgnoreCase("MYSQL"))))
                    {
                        m_model.setHostName(destTokenizer.nextToken());
                        //m_portLabel, "Port:"
                        m_model.setPort(destTokenizer.nextToken());
                    }
                }
            }
        }
    }

    /**
     * Copies the current widget values into the model. updateModel calls it after parsing any
     * connect string, so in parameters mode the field values win, while in connect string mode
     * host, port and name stay as parsed.
     */
    private void updatedModelWithInput()
    {
        m_model.setDatabaseType(getDatabaseType((String) m_databaseType
                .getSelectedItem()));
        m_model.setUsername(m_username.getText());
        m_model.setPassword(m_password.getPassword());

        m_model.setRole((String) m_role.getSelectedItem());

        //Since connection string is not available, update host, db
        if (!m_connectDescriptorStringRadioBtn.isSelected())
        {
            m_model.setHostName(m_hostName.getText());
            m_model.setPort(m_port.getText());
            // "ORACLE" and "EBR" store the shared text field as a service name. All other types,
            // including an unmapped null type, store it as a database name.
            if (!"ORACLE".equals(getDatabaseType((String) m_databaseType
                    .getSelectedItem()))
                    && (!"EBR".equals(getDatabaseType((String) m_databaseType
                            .getSelectedItem()))))
            {
                m_model.setDatabaseName(m_serviceField.getText());
            }
            else
            {
                m_model.setServiceName(m_serviceField.getText());
            }
        }

        //UNICODE support for SQLSERVER
        final String YES_VALUE = RCUResource.getMessage("VALUE_YES");
        // The choice is stored for every type, even while the Unicode combo is hidden. The
        // selection is compared with the localized yes value, ignoring case.
        if (YES_VALUE.equalsIgnoreCase((String) m_sqlServerUnicodeSupport
                .getSelectedItem()))
        {
            m_model.setUnicodeSupport(true);
        }
        else
        {
            //value : No
            m_model.setUnicodeSupport(false);
        }
    }

    /** @see javax.swing.event.DocumentListener#insertUpdate */
    public void insertUpdate(DocumentEvent e)
    {
        // The page registers this listener only on the user name document, and the source is
        // checked again here.
        Object source = e.getDocument();

        if (source == m_username.getDocument())
        {
            String name = m_username.getText();

            // Example: typing "sys" selects "SYSDBA". Adding a letter to make "sys1" switches back
            // to "Normal" and overrides any role picked by hand.
            if (name.equalsIgnoreCase("SYS"))
                m_role.setSelectedItem("SYSDBA");
            else
                m_role.setSelectedItem("Normal");
        }
    }

    /** @see javax.swing.event.DocumentListener#removeUpdate */
    public void removeUpdate(DocumentEvent e)
    {
        // Deletions follow the same rule, so erasing back to "SYS" selects "SYSDBA" again.
        insertUpdate(e);
    }

    /** @see javax.swing.event.DocumentListener#changedUpdate */
    public void changedUpdate(DocumentEvent e)
    {
    }

    // Helper methods ----------------------------------------------------------

    /* This function maps the NLS name of a database type to the database type (eg. SQLSERVER) */
    private String getDatabaseType(String nlsType)
    {
        // Compares against each localized resource message in turn. An unknown name returns null,
        // which actionPerformed handles with its default service-name layout.
        if (nlsType.equals(RCUResource.getMessage("DB_TYPE_ORACLE")))
        {
            return "ORACLE";
        }
        else if (nlsType.equals(RCUResource.getMessage("DB_TYPE_EBR")))
        {
            return "EBR";
        }
        else if (nlsType.equals(RCUResource.getMessage("DB_TYPE_MS")))
        {
            return "SQLSERVER";
        }
        else if (nlsType.equals(RCUResource.getMessage("DB_TYPE_IBM")))
        {
            return "IBMDB2";
        }
        else if (nlsType.equals(RCUResource.getMessage("DB_TYPE_MYSQL")))
        {
            return "MYSQL";
        }
        else if (nlsType.equals(RCUResource.getMessage("DB_TYPE_JAVADB")))
        {
            return "JAVADB";
        }
        else
            return null;
    }

    /* This function translate the given databaseType (eg. SQLSERVER)
     * into NLS language (eg. Microsoft SQL Server)
     */
    private String getNLSDatabaseType(String dbType)
    {
        // Inverse of getDatabaseType, used to select the saved type in the localized combo. An
        // unknown code returns null.
        if (dbType.equals("ORACLE"))
        {
            return RCUResource.getMessage("DB_TYPE_ORACLE");
        }
        else if (dbType.equals("EBR"))
        {
            return RCUResource.getMessage("DB_TYPE_EBR");
        }
        else if (dbType.equals("SQLSERVER"))
        {
            return RCUResource.getMessage("DB_TYPE_MS");
        }
        else if (dbType.equals("IBMDB2"))
        {
            return RCUResource.getMessage("DB_TYPE_IBM");
        }
        else if (dbType.equals("MYSQL"))
        {
            return RCUResource.getMessage("DB_TYPE_MYSQL");
        }
        else if (dbType.equals("JAVADB"))
        {
            return RCUResource.getMessage("DB_TYPE_JAVADB");
        }
        else
            return null;
    }

    /**
     * Show the DBA connection dialog.
     */
    private boolean runDialog() throws SQLFatalErrorException,
            InterruptedException
    {
        // Shows the DBA connection dialog owned by the wizard window. It returns true only when
        // that dialog's runDialog reports success.
        DBAConnectionDialog dialog = null;

        // Create the dialog with the wizard window as owner.
        Window owner = getNavigator().getWizard().getWizardWindow();

        // The owner's concrete type picks the constructor: a WizardFrame owner uses the frame
        // form, and any other window is cast to WizardDialog.
        if (owner instanceof WizardFrame)
            dialog = new DBAConnectionDialog((WizardFrame) owner,
                    RCUResource.getMessage("DBA_CONN_DIALOG_TITLE"), this);

        else
        {
            dialog = new DBAConnectionDialog((WizardDialog) owner, RCUResource
                    .getMessage("DBA_CONN_DIALOG_TITLE"), this);
        }

        // Sized to its contents before it is shown.
        dialog.pack();

        if (dialog.runDialog())
        {
            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
                    "DB Dialog finished.");
            return true;
        }

        return false;
    }

    // Accessors ---------------------------------------------------------------

    /**
     * Returns the ConnectionModel behind this page.
     */
    public ConnectionModel getConnectionModel()
    {
        // Null until initializePage has run.
        return m_model;
    }

    /**
     * Returns the StepValidator corresponding to this page.
     */
    public StepValidator getValidator()
    {
        // Null until initializePage has run.
        return m_validator;
    }

    /**
     * Is SYSDBA selected.
     */
    public boolean isSYSDBA()
    {
        // Case-sensitive comparison against the role last copied from the combo by
        // updatedModelWithInput, or restored from the model.
        return m_model.getRole().equals("SYSDBA");
    }

    /**
     * Cancels the wizard.
     */
    public void disposeWizard()
    {
        getWizard().doCancel();
    }

    /**
     * Implementation of ActionListener.actionPerformed()
     */
    public void actionPerformed(ActionEvent evt) //call-back for radio buttons and combo boxes
    {
        // Shared handler for both radio buttons and the type, Unicode and role combos. Combo
        // events carry a command that matches neither radio command, so they run only the
        // type-based layout below.
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Entering.");

        // Any event re-enables Next and the roadmap, even when the page is not selected.
        getWizard().enableNextAndRoadMap();

        // The rest runs only while this page is the selected one.
        if (isSelected())
        {
            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
                    "Action event " + evt.getActionCommand());
            // Parameters mode: the host, port and service fields become editable and the connect
            // string field is disabled.
            if (evt.getActionCommand().equals(_CONNECTION_PARAMETERS_SELECTED))
            {
                m_connectStringParametersRadioBtn.requestFocus();
                m_connectDescriptorString.setEnabled(false);
                m_hostName.setEnabled(true);
                m_port.setEnabled(true);
                m_serviceField.setEnabled(true);
            }
            // condition to check for Connection String selected
            else if (evt.getActionCommand().equals(
                    _CONNECTION_STRING_SELECTED))
            {
                m_hostName.setEnabled(false);
                m_port.setEnabled(false);
                m_serviceField.setEnabled(false);
                m_connectDescriptorString.setEnabled(true);
                String accTxt;
                String dbType = getDatabaseType((String) m_databaseType
                        .getSelectedItem());
                // The connect string field's accessible name includes format help that differs
                // between the "ORACLE" and "EBR" types and all others.
                if ("ORACLE".equals(dbType) || "EBR".equals(dbType))
                {
                    accTxt = buildAccessiblityText("CONNECT_STRING_LABEL",
                            "CONNECTION_STRING_ORACLE_HELP");
                }
                else
                {
                    accTxt = buildAccessiblityText("CONNECT_STRING_LABEL",
                            "CONNECTION_STRING_NON_ORACLE_HELP");
                }

                m_connectDescriptorString.getAccessibleContext()
                        .setAccessibleName(accTxt);
                m_connectDescriptorStringRadioBtn.requestFocus();
            }

            // The sequence index set below takes effect only in load mode, where rechooseSequence
            // is called at the end.
            DynamicSequencer dSequencer = RCUWizardNavigator
                    .getDynamicSequencer(6);

            // Accessible names are refreshed on every event, before the label texts and visibility
            // change.
            setAccessiblityText(getDatabaseType((String) m_databaseType
                    .getSelectedItem())); //Set Accessiblity Lables based on DB-Type Selection

            //For SQLSERVER, "Service Name" lable is "Database Name:"
            if ("SQLSERVER".equals(getDatabaseType((String) m_databaseType
                    .getSelectedItem())))
            {
                // "SQLSERVER" shows a database name label instead of a service name, a server
                // label for the host, no role, and the Unicode choice.
                m_serviceField.setVisible(true);
                m_serviceNameLabel.setVisible(true);
                m_roleLabel.setVisible(false);
                m_role.setVisible(false);
                UIUtils.setMnemonic(m_serviceNameLabel, RCUResource
                        .getString("DATABASE_NAME_LABEL"));
                UIUtils.setMnemonic(m_hostNameLabel, RCUResource
                        .getString("SERVERNAME_LABEL"));

                //show UNICODE SUPPORT seleciton
                m_unicodeSupportLabel.setVisible(true);
                m_sqlServerUnicodeSupport.setVisible(true);

                if (getBean().getLoadSelected())
                {
                    dSequencer.setSequenceIndex(1);
                }

            }
            else if ("IBMDB2".equals(getDatabaseType((String) m_databaseType
                    .getSelectedItem())))
            {
                // "IBMDB2" matches "SQLSERVER" except that the Unicode choice stays hidden and
                // load mode uses sequence index 0.
                m_serviceField.setVisible(true);
                m_serviceNameLabel.setVisible(true);
                m_roleLabel.setVisible(false);
                m_role.setVisible(false);
                UIUtils.setMnemonic(m_serviceNameLabel, RCUResource
                        .getString("DATABASE_NAME_LABEL"));
                UIUtils.setMnemonic(m_hostNameLabel, RCUResource
                        .getString("SERVERNAME_LABEL"));

                //no UnicodeSupport
                m_unicodeSupportLabel.setVisible(false);
                m_sqlServerUnicodeSupport.setVisible(false);

                if (getBean().getLoadSelected())
                {
                    dSequencer.setSequenceIndex(0);
                }
            }
            else if ("MYSQL".equals(getDatabaseType((String) m_databaseType
                    .getSelectedItem())))
            {
                // "MYSQL" keeps the host label, relabels the name field as a database name and
                // hides the role.
                m_serviceNameLabel.setVisible(true);
                m_serviceField.setVisible(true);
                m_roleLabel.setVisible(false);
                m_role.setVisible(false);
                UIUtils.setMnemonic(m_hostNameLabel, RCUResource
                        .getString("HOSTNAME_LABEL"));
                UIUtils.setMnemonic(m_serviceNameLabel, RCUResource
                        .getString("DATABASE_NAME_LABEL"));

                //no UnicodeSupport
                m_unicodeSupportLabel.setVisible(false);
                m_sqlServerUnicodeSupport.setVisible(false);

                if (getBean().getLoadSelected())
                {
                    dSequencer.setSequenceIndex(1);
                }

            }
            else if ("JAVADB".equals(getDatabaseType((String) m_databaseType
                    .getSelectedItem())))
            {
                // "JAVADB" keeps the role visible while still showing a database name label.
                m_serviceNameLabel.setVisible(true);
                m_serviceField.setVisible(true);
                m_roleLabel.setVisible(true);
                m_role.setVisible(true);
                UIUtils.setMnemonic(m_hostNameLabel, RCUResource
                        .getString("HOSTNAME_LABEL"));
                UIUtils.setMnemonic(m_serviceNameLabel, RCUResource
                        .getString("DATABASE_NAME_LABEL"));

                //no UnicodeSupport
                m_unicodeSupportLabel.setVisible(false);
                m_sqlServerUnicodeSupport.setVisible(false);

                if (getBean().getLoadSelected())
                {
                    dSequencer.setSequenceIndex(1);
                }
            }
            else
            {
                // "ORACLE", "EBR" and an unmapped type restore the service name layout with the
                // role shown.
                m_serviceNameLabel.setVisible(true);
                m_serviceField.setVisible(true);
                m_roleLabel.setVisible(true);
                m_role.setVisible(true);
                UIUtils.setMnemonic(m_hostNameLabel, RCUResource
                        .getString("HOSTNAME_LABEL"));
                UIUtils.setMnemonic(m_serviceNameLabel, RCUResource
                        .getString("CONNECT_USING_SERVICE"));
                //no UnicodeSupport
                m_unicodeSupportLabel.setVisible(false);
                m_sqlServerUnicodeSupport.setVisible(false);

                if (!getBean().getLoadSelected()
                        && !getBean().getDropSelected())
                {
                    m_dummy.setVisible(false);
                }
                else
                {
                    m_dummy.setVisible(true);
                }

                if (getBean().getLoadSelected())
                {
                    dSequencer.setSequenceIndex(0);
                }

            }

            //Rechoose Sequence when any changes has been made
            if (getBean().getLoadSelected())
            {
                // Rebuilds the page sequence from the index just chosen. This is done only in load
                // mode, which is also the only mode where the index is set.
                dSequencer.rechooseSequence();
            }
        }

        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Entering.");
    }

    /**
     * Return the help id for the page
     */
    @Override
    protected String getHelpID()
    {
        return "db_connection_page";
    }

    /**
     * Sets the accessible names of the fields for the given database type.
     * @param dbType
     */
    private void setAccessiblityText(String dbType)
    {
        String accTxt = null;

        // Sets accessible names for the fields whose labels depend on the type. Null or any
        // unlisted code, such as the null passed from onCreatePage, takes the default branch.
        if ("SQLSERVER".equals(dbType))
        {
            accTxt = buildAccessiblityText("SERVERNAME_LABEL", "SQL_SERVER_HELP");
            m_hostName.getAccessibleContext().setAccessibleName(accTxt);

            accTxt = buildAccessiblityText("DATABASE_NAME_LABEL",
                    "SQL_SERVER_DATABASE_NAME_HELP");
            m_serviceField.getAccessibleContext().setAccessibleName(accTxt);

            accTxt = buildAccessiblityText("UNICODE_SUPPORT", null);
            m_sqlServerUnicodeSupport.getAccessibleContext().setAccessibleName(
                    accTxt);
        }
        else if ("IBMDB2".equals(dbType))
        {
            accTxt = buildAccessiblityText("SERVERNAME_LABEL", "IBM_SERVER_LABEL");
            m_hostName.getAccessibleContext().setAccessibleName(accTxt);

            accTxt = buildAccessiblityText("DATABASE_NAME_LABEL", null);
            m_serviceField.getAccessibleContext().setAccessibleName(accTxt);

        }
        else if ("MYSQL".equals(dbType))
        {
            accTxt = buildAccessiblityText("HOSTNAME_LABEL", "HOSTNAME_HELP");
            m_hostName.getAccessibleContext().setAccessibleName(accTxt);

            accTxt = buildAccessiblityText("DATABASE_NAME_LABEL",
                    "SQL_SERVER_DATABASE_NAME_HELP");
            m_serviceField.getAccessibleContext().setAccessibleName(accTxt);
        }
        else
        {
            accTxt = buildAccessiblityText("USERNAME", "USERNAME_HELP");
            m_username.getAccessibleContext().setAccessibleName(accTxt);
            accTxt = buildAccessiblityText("HOSTNAME_LABEL", "HOSTNAME_HELP");
            m_hostName.getAccessibleContext().setAccessibleName(accTxt);
            accTxt = buildAccessiblityText("CONNECT_USING_SERVICE", null);
            m_serviceField.getAccessibleContext().setAccessibleName(accTxt);
        }

        //All common elements
        accTxt = buildAccessiblityText("DB_TYPE", null);
        // Type, role, port and password get their names for every type, after the type-specific
        // ones.
        m_databaseType.getAccessibleContext().setAccessibleName(accTxt);
        accTxt = buildAccessiblityText("ROLE", "ROLE_HELP");
        m_role.getAccessibleContext().setAccessibleName(accTxt);
        accTxt = buildAccessiblityText("PORT_LABEL", "ACCB_ONLY_NUMERIC_VALUE");
        m_port.getAccessibleContext().setAccessibleName(accTxt);
        accTxt = buildAccessiblityText("PASSWORD", null);
        m_password.getAccessibleContext().setAccessibleName(accTxt);

    }

    /**
     * Builds accessibility Text for a field label resource ID and an optional
     * help resource ID.
     * @param fieldID, contains the field/element label resource ID
     * @param helpId, help resource ID, may be null
     * @return accessibility text
     */
    private String buildAccessiblityText(String fieldID, String helpId)
    {
        // A null helpId is passed through to UIUtils unchanged.
        return UIUtils.buildAccessiblityText(fieldID, helpId);

    }

    /* (non-Javadoc)
     * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent) 
     */
    public void keyTyped(KeyEvent e)
    {
        //Enable next- for UserName/password/role/hostname/port/service name is entered.
        getWizard().enableNextAndRoadMap();
    }

    /* (non-Javadoc)
     * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent) 
     */
    public void keyPressed(KeyEvent e)
    {
        try
        {//added for Arrow Navigation
            // An arrow key on either radio button moves focus to the other button and enables that
            // button's field set, mirroring the click handling in actionPerformed. Other keys and
            // components are ignored.
            switch (e.getKeyCode())
            {
                case KeyEvent.VK_UP:
                case KeyEvent.VK_DOWN:
                case KeyEvent.VK_LEFT:
                case KeyEvent.VK_RIGHT:
                    // Arrow from the parameters button: focus moves to the string button and only
                    // the connect string field is enabled.
                    if (((e.getComponent()).equals(m_connectStringParametersRadioBtn)))
                    {
                        /*  Connect Parametes */
                        m_connectDescriptorStringRadioBtn.requestFocus();
                        m_hostName.setEnabled(false);
                        m_port.setEnabled(false);
                        m_serviceField.setEnabled(false);
                        m_connectDescriptorString.setEnabled(true);
                    }
                    else if (((e.getComponent())
                            .equals(m_connectDescriptorStringRadioBtn)))
                    {
                        // Arrow from the string button: focus moves back and the host, port and
                        // service fields are enabled.
                        m_connectStringParametersRadioBtn.requestFocus();
                        m_connectDescriptorString.setEnabled(false);
                        m_hostName.setEnabled(true);
                        m_port.setEnabled(true);
                        m_serviceField.setEnabled(true);
                    }
                    break;
            }
        }
        catch (Exception e1)
        {
        }
    }

    /* (non-Javadoc)
     * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
     */
    public void keyReleased(KeyEvent e)
    {
        //Do Nothing
    }

    /**
      * Asks the user to confirm a connect string that failed format validation.
      * @param validationErrMsgCode, message code of the validation error
      * @return true if the user confirmed
      */
    private boolean showWarningDialog(String validationErrMsgCode)
    {
        // A handler with no parent component, titled with the connection string format label,
        // shows the localized validation message.
        UIMessageHandler messageHandler = new UIMessageHandler(null,
                RCUResource.getString("CONNECTION_STRING_FORMAT_LABEL"));
        int choice = messageHandler.showMessage(RCUResource
                .getMessage(validationErrMsgCode),
                1, 0,
                0);

        // Only a result of 0 counts as the user accepting the string; any other result rejects it.
        if (choice == 0)
        {
            return true;
        }
        return false;
    }

    @Override
    public void focusGained(FocusEvent e)
    {

        // The help text depends on the field and the selected type; focusLost clears it again.
        if (e.getSource().equals(m_connectDescriptorString))
        {
            String dbType = getDatabaseType((String) m_databaseType
                    .getSelectedItem());
            if ("ORACLE".equalsIgnoreCase(dbType)
                    || "EBR".equalsIgnoreCase(dbType))
            {
                getModel().getMessageHandler().showMessage(
                        RCUResource.getString("CONNECTION_STRING_ORACLE_HELP"),
                        0);
            }
            else
            {
                getModel().getMessageHandler().showMessage(
                        RCUResource
                                .getString("CONNECTION_STRING_NON_ORACLE_HELP"),
                        0);
            }
        }
        else if (e.getSource().equals(m_role))
        {
            // Role and user name help appear only in load and drop modes.
            if (getBean().getLoadSelected() || getBean().getDropSelected())
            {
                getModel().getMessageHandler()
                        .showMessage(RCUResource.getString("ROLE_HELP"),
                                0);
            }
        }
        else if (e.getSource().equals(m_username))
        {
            if (getBean().getLoadSelected() || getBean().getDropSelected())
            {
                getModel().getMessageHandler().showMessage(
                        RCUResource.getString("USERNAME_HELP"),
                        0);
            }
        }
        else if (e.getSource().equals(m_serviceField))
        {
            String dbType = getDatabaseType((String) m_databaseType
                    .getSelectedItem());
            // Database name help is shown for "SQLSERVER", "MYSQL" and "JAVADB"; the other types
            // get no message for this field.
            if ("SQLSERVER".equalsIgnoreCase(dbType)
                    || "MYSQL".equalsIgnoreCase(dbType)
                    || "JAVADB".equalsIgnoreCase(dbType))
            {
                getModel().getMessageHandler().showMessage(
                        RCUResource
                                .getString("SQL_SERVER_DATABASE_NAME_HELP"),
                        0);
            }

        }

        // A separate if rather than else-if, but the host field cannot match the earlier sources,
        // so one focus event shows at most one message.
        if (e.getSource().equals(m_hostName))
        {
            String dbType = getDatabaseType((String) m_databaseType
                    .getSelectedItem());
            if ("IBMDB2".equalsIgnoreCase(dbType))
            {
                getModel().getMessageHandler().showMessage(
                        RCUResource.getString("IBM_SERVER_LABEL"),
                        0);
            }
            else if ("SQLSERVER".equalsIgnoreCase(dbType))
            {
                getModel().getMessageHandler().showMessage(
                        RCUResource.getString("SQL_SERVER_HELP"),
                        0);
            }
            else
            {
                getModel().getMessageHandler().showMessage(
                        RCUResource.getString("HOSTNAME_HELP"),
                        0);
            }
        }
    }

    @Override
    public void focusLost(FocusEvent e)
    {
        // Any focus loss replaces the help message with an empty one.
        getModel().getMessageHandler().showMessage("",
                0);
    }
}
