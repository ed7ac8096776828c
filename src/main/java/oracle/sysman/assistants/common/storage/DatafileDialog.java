/*
 * Builds a Swing dialog that shows, adds or edits one datafile described by a StorageDatafileBean,
 * and writes the user's entries back into that bean when OK is accepted. The constructor first
 * calls onCreatePage, which builds the widgets and the storage-type choices the DAO allows. It
 * then calls initializePage, which copies the bean's current values into those widgets. While the
 * dialog is open, itemStateChanged keeps field visibility and enablement in step with the storage
 * type, autoextend and max-size choices. OK runs actionPerformed, which calls validatePage and
 * then copies the fields into the bean and closes the dialog. The storage-type, disk-group,
 * autoextend and max-size widgets are built only when the DAO reports database type ORACLE or EBR.
 */
package oracle.sysman.assistants.common.storage;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import oracle.bali.ewt.border.TitledPane;
import oracle.bali.ewt.button.PushButton;
import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.text.NumberTextField;
import oracle.sysman.assistants.common.util.Layout;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.util.StorageResource;
import oracle.sysman.assistants.common.util.StringUtil;
import oracle.sysman.assistants.common.util.UIMessageHandler;
import oracle.sysman.assistants.common.util.UIUtils;
import oracle.sysman.assistants.rcu.util.PropertyManager;

/**
 * The dialog listens to its own OK button through ActionListener and to its combo box, checkbox
 * and radio buttons through ItemListener, so one instance handles all of its events.
 */
public class DatafileDialog extends JEWTDialog implements ActionListener, ItemListener
{

    private static final long serialVersionUID = -768345829455970725L;

    private JCheckBox         m_autoExtend     = new JCheckBox();

    private NumberTextField     m_increment    = new NumberTextField(5);

    private NumberTextField     m_maxSize      = new NumberTextField(5);

    private JTextField          m_name         = new JTextField();

    private JTextField          m_directory    = new JTextField();

    private NumberTextField     m_size         = new NumberTextField(10);

    private JComboBox           m_maxSizeUnit;

    private JComboBox           m_incrementUnit;

    private JRadioButton        m_unlimited;

    private JRadioButton        m_value;

    /**
     * Holds the datafile being shown; for new datafiles, actionPerformed writes the accepted
     * values back into this same object.
     */
    private StorageDatafileBean m_bean;

    private StorageTablespaceBean m_tablespaceBean;

    private JComboBox           m_sizeUnit;

    private JComboBox           m_storageType;

    private JComboBox           m_diskGroups;

    private JLabel              m_diskGroupLabel;

    private JLabel              m_storageTypeLabel;

    private JLabel              m_nameLabel;

    private JLabel              m_directoryLabel;

    private StorageDAO          m_dao;

    private PushButton          m_OKButton;

    /**
     * True when the dialog adds a datafile; it only chooses the Add title over the View or Edit
     * title.
     */
    private boolean m_addDatafileMode = false;

    /**
     * Action command set on the OK button and checked in actionPerformed to recognise its events.
     */
    private static String       OK_ACTION        = "OK";

    private static int          FILE_SYSTEM_INDEX = 0;

    /**
     * Position of the ASM entry in the storage-type combo box; it starts at -1 so no selected
     * index matches it unless onCreatePage adds an ASM entry and stores its position here.
     */
    private static int          ASM_INDEX        = -1;

    /**
     * Position of the raw-device entry in the storage-type combo box; it follows the same -1 rule
     * as ASM_INDEX and is set only when the DAO reports raw storage as feasible.
     */
    private static int          RAW_INDEX        = -1;

    /**
     * Byte multipliers used by validatePage to bring size, increment and max size to one scale;
     * since they are long, an int count times one of them is computed in long arithmetic.
     */
    private final long          KB               = 1024;

    private final long          MB               = 1024 * KB;

    private final long          GB               = 1024 * MB;

    /**
     * The four fields are assigned before onCreatePage runs because that method already reads
     * m_dao and m_bean to choose storage types, visibility and the title.
     */
    public DatafileDialog(StorageDatafileBean bean, StorageTablespaceBean tablespaceBean, StorageDAO dao, boolean addMode)
    {
        m_bean = bean;
        m_tablespaceBean = tablespaceBean;
        m_dao = dao;
        m_addDatafileMode = addMode;
        // Widgets must exist before initializePage fills them, so this order cannot be swapped.
        onCreatePage();
        initializePage();
    }

    /**
     * Called when the storage-type selection changes. ASM shows the disk-group chooser in place of
     * the name. Raw shows the name field, relabelled as a raw device, and hides the directory.
     * File system shows both the name and the directory.
     */
    private void showHideASMFields()
    {
        // With options file system, ASM and raw, the indexes are 0, 1 and 2; picking index 1 makes
        // bASM true and bRAW false.
        boolean bASM = (m_storageType.getSelectedIndex() == ASM_INDEX);

        boolean bRAW = (m_storageType.getSelectedIndex() == RAW_INDEX);
        
        m_diskGroups.setVisible(bASM);
        m_diskGroupLabel.setVisible(bASM);
        m_nameLabel.setVisible(!bASM);
        m_name.setVisible(!bASM);
        // The directory applies only to file-system files, so it is hidden for both ASM and raw
        // storage.
        m_directoryLabel.setVisible(!bASM && !bRAW);
        m_directory.setVisible(!bASM && !bRAW);
        if (bRAW) {
          UIUtils.setMnemonic(m_nameLabel, StorageResource.getString("RAW_DEVICE_LABEL"));
        } else {
          UIUtils.setMnemonic(m_nameLabel, StorageResource.getString("FILE_NAME_LABEL"));
        }
    }

    /**
     * Sets up the name, directory and disk-group fields from the bean. An existing datafile is
     * shown read-only by its name alone, while a new one preselects its storage type and fills in
     * its location.
     */
    private void initializeNameFields()
    {
        // Existing datafiles cannot change location, so only their name is shown, and it cannot be
        // edited.
        if (m_bean.isExisting())
        {
            m_diskGroups.setVisible(false);
            m_diskGroupLabel.setVisible(false);
            m_directoryLabel.setVisible(false);
            m_directory.setVisible(false);
            UIUtils.setMnemonic(m_nameLabel, StorageResource.getString("NAME_LABEL"));
            m_name.setText(m_bean.getName());
            m_name.setEditable(false);
        }
        else
        {
            // Setting the combo index fires itemStateChanged, which runs showHideASMFields, so the
            // visible fields follow the bean's storage type.
            if (m_bean.isStorageTypeASM())
            {
                m_storageType.setSelectedIndex(ASM_INDEX);
                if (m_bean.getDiskgroup() != null)
                {
                    m_diskGroups.setSelectedItem(m_bean.getDiskgroup());
                }
                else if (m_dao.getDefaultDatafileLocation().startsWith("+"))
                {
                    // When the DAO's default location is an ASM path such as "+DATA", the leading
                    // '+' is dropped to get the disk-group name "DATA" to preselect.
                    m_diskGroups.setSelectedItem(m_dao.getDefaultDatafileLocation().substring(1));
                }
            } else if (m_bean.isStorageTypeRAW()) {
                m_storageType.setSelectedIndex(RAW_INDEX);
            }

            // File-system files keep the file name and the directory apart. A missing directory
            // falls back to the DAO's default datafile location.
            if ((!m_bean.isStorageTypeASM()) && (!m_bean.isStorageTypeRAW()))
            {
                if (m_bean.getFileName() != null)
                {
                    m_name.setText(m_bean.getFileName());
                }
                if (m_bean.getDirectory() != null)
                {
                    m_directory.setText(m_bean.getDirectory());
                }
                else
                {
                    m_directory.setText(m_dao.getDefaultDatafileLocation());
                }
            }
            else
            {
                // For ASM and raw storage the bean's full name goes into the single name field.
                m_name.setText(m_bean.getName());
                
            }
        }
    }

    /**
     * Copies the bean's autoextend, increment and max-size settings into the widgets, then sets
     * which of them may be edited.
     */
    private void initializeAutoExtendFields()
    {
        m_autoExtend.setSelected(m_bean.isAutoExtend());
        
        // When the bean reports its autoextend setting as fixed by the environment, the checkbox
        // is disabled so the user cannot change it; otherwise it stays enabled.
        if(m_bean.isAutoExtendEnv())
            m_autoExtend.setEnabled(!(m_bean.isAutoExtendEnv()));
        
        m_increment.setNumber(new Integer(m_bean.getIncrement()));
        m_incrementUnit.setSelectedItem(m_bean.getIncrementUnit());
        // A max size of -1 in the bean means unlimited; actionPerformed stores -1 on the same rule
        // when Unlimited is chosen.
        if (m_bean.getMaxSize() != -1)
        {
            m_value.setSelected(true);
            m_maxSize.setNumber(new Integer(m_bean.getMaxSize()));
            m_maxSizeUnit.setSelectedItem(m_bean.getMaxSizeUnit());
        }
        else
        {
            m_unlimited.setSelected(true);
        }

        // The checkbox was set above without checking enablement, so the dependent fields are
        // synced here explicitly.
        enableDisableAutoExtendFields();
    }

    /**
     * Increment and the max-size radios are editable only while autoextend is checked. The radios
     * also stay disabled when the bean reports the unlimited setting as fixed by the environment.
     */
    private void enableDisableAutoExtendFields()
    {
        if (m_autoExtend.isSelected())
        {
            m_increment.setEnabled(true);
            m_incrementUnit.setEnabled(true);
            m_value.setEnabled(!(m_bean.isUnlimitedEnv()));
            m_unlimited.setEnabled(!(m_bean.isUnlimitedEnv()));
        }
        else
        {
            m_increment.setEnabled(false);
            m_incrementUnit.setEnabled(false);
            m_value.setEnabled(false);
            m_unlimited.setEnabled(false);
        }
        // The max-size value field depends on both the checkbox and the Value radio, so its state
        // is worked out last.
        enableDisableMaxSizeFields();
    }

    /**
     * Enables the max-size number and unit only when autoextend is on and the Value radio is
     * chosen; any other combination disables both.
     */
    private void enableDisableMaxSizeFields()
    {
        boolean enable = false;
        if (m_autoExtend.isSelected() && m_value.isSelected())
        {
            enable = true;
        }
        m_maxSize.setEnabled(enable);
        m_maxSizeUnit.setEnabled(enable);
    }

    /**
     * Fills the dialog from the bean after onCreatePage has built it. The name fields are set
     * first, then the size.
     */
    private void initializePage()
    {
        initializeNameFields();
        m_size.setNumber(new Integer(m_bean.getSize()));
        m_sizeUnit.setSelectedItem(m_bean.getSizeUnit());
        // The autoextend widgets exist only for ORACLE and EBR, so they are filled only for those
        // database types.
        if( ( m_dao.getDatabaseType().equals("ORACLE")) || (m_dao.getDatabaseType().equals("EBR")))
        {
          initializeAutoExtendFields();
        }

    }

    /**
     * Builds every widget and lays them out. The storage-type list always starts with file system
     * at index 0; ASM and raw are appended only when the DAO supports them, and each one's
     * position is recorded.
     */
    protected void onCreatePage()
    {
        String[] units = { "KB", "MB", "GB" };
        java.util.ArrayList<String> storageTypes = new java.util.ArrayList<String>();
        storageTypes.add(StorageResource.getString("FILE_SYSTEM"));
        // Each index is taken from the list size just before adding. With ASM and raw both
        // available, ASM_INDEX becomes 1 and RAW_INDEX becomes 2; with only raw available,
        // RAW_INDEX becomes 1.
        if (m_dao.isDBUsingASM())
        {
            ASM_INDEX = storageTypes.size();
            storageTypes.add(StorageResource.getString("ASM"));
        }
        if(m_dao.isRawFeasible()) {
          RAW_INDEX = storageTypes.size();
          storageTypes.add(StorageResource.getString("RAW"));
        }
        m_incrementUnit = new JComboBox(units);
        m_maxSizeUnit = new JComboBox(units);
        m_sizeUnit = new JComboBox(units);
        // Created for every database type, because validatePage and actionPerformed query it, but
        // it is added to the panel and shown only in the ORACLE/EBR branch.
        m_storageType = new JComboBox(storageTypes.toArray());
        // One GridBagLayout instance is reused for several panels below; it keeps constraints per
        // component, so the panels do not interfere.
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        JPanel contentPanel = new JPanel();
        contentPanel.setLayout(gbl);

        if( ( m_dao.getDatabaseType().equals("ORACLE")) || (m_dao.getDatabaseType().equals("EBR")))
        {
          m_storageTypeLabel = new JLabel();

          UIUtils.setMnemonic(m_storageTypeLabel, StorageResource.getString("STORAGE_TYPE_LABEL"));
          Layout.addComponent(m_storageTypeLabel, contentPanel, gbl, gbc, GridBagConstraints.HORIZONTAL,
              GridBagConstraints.NORTHWEST, -1, -1, 1, 1, 0.0, 0.0, new Insets(5, 10, 0, 0));

          m_storageTypeLabel.setLabelFor(m_storageType);
          Layout.addComponent(m_storageType, contentPanel, gbl, gbc, GridBagConstraints.HORIZONTAL,
              GridBagConstraints.NORTHWEST, -1, -1, 0, 1, 1.0, 0.0, new Insets(5, 10, 0, 10));

          // The storage-type chooser is worth showing only when there is a real choice and the
          // datafile is new. While it is hidden, validatePage and actionPerformed treat the file
          // as file-system storage.
          m_storageType.setVisible(storageTypes.size() > 1 && !m_bean.isExisting());
          m_storageTypeLabel.setVisible(storageTypes.size() > 1 && !m_bean.isExisting());
          m_storageType.addItemListener(this);

          m_diskGroupLabel = new JLabel();
          UIUtils.setMnemonic(m_diskGroupLabel, StorageResource.getString("DISKGROUP_LABEL"));
          Layout.addComponent(m_diskGroupLabel, contentPanel, gbl, gbc, GridBagConstraints.HORIZONTAL,
              GridBagConstraints.NORTHWEST, -1, -1, 1, 1, 0.0, 0.0, new Insets(5, 10, 0, 0));
          // The DAO's disk-group list may be null, and then the combo box is left empty;
          // validatePage reports an error if ASM is chosen with no disk groups.
          if (m_dao.getASMDiskgroups() != null)
          {
              m_diskGroups = new JComboBox(m_dao.getASMDiskgroups());
          }
          else
          {
              m_diskGroups = new JComboBox();
          }
          m_diskGroupLabel.setLabelFor(m_diskGroups);
          Layout.addComponent(m_diskGroups, contentPanel, gbl, gbc, GridBagConstraints.HORIZONTAL,
              GridBagConstraints.NORTHWEST, -1, -1, 0, 1, 1.0, 0.0, new Insets(5, 10, 0, 10));
          // Hidden at first; showHideASMFields reveals it only when ASM is selected.
          m_diskGroups.setVisible(false);
          m_diskGroupLabel.setVisible(false);
        }

        m_nameLabel = new JLabel();
        UIUtils.setMnemonic(m_nameLabel, StorageResource.getString("FILE_NAME_LABEL"));
        Layout.addComponent(m_nameLabel, contentPanel, gbl, gbc, GridBagConstraints.HORIZONTAL,
            GridBagConstraints.NORTHWEST, -1, -1, 1, 1, 0.0, 0.0, new Insets(5, 10, 0, 0));
        m_nameLabel.setLabelFor(m_name);
        Layout.addComponent(m_name, contentPanel, gbl, gbc, GridBagConstraints.HORIZONTAL,
            GridBagConstraints.NORTHWEST, -1, -1, 0, 1, 1.0, 0.0, new Insets(5, 10, 0, 10));

        m_directoryLabel = new JLabel();
        UIUtils.setMnemonic(m_directoryLabel, StorageResource.getString("FILE_DIRECTORY_LABEL"));
        Layout.addComponent(m_directoryLabel, contentPanel, gbl, gbc, GridBagConstraints.HORIZONTAL,
            GridBagConstraints.NORTHWEST, -1, -1, 1, 1, 0.0, 0.0, new Insets(5, 10, 0, 0));
        m_directoryLabel.setLabelFor(m_directory);
        Layout.addComponent(m_directory, contentPanel, gbl, gbc, GridBagConstraints.HORIZONTAL,
            GridBagConstraints.NORTHWEST, -1, -1, 0, 1, 1.0, 0.0, new Insets(5, 10, 0, 10));

        JLabel sizeLabel = new JLabel();
        UIUtils.setMnemonic(sizeLabel, StorageResource.getString("SIZE_LABEL"));
        Layout.addComponent(sizeLabel, contentPanel, gbl, gbc, GridBagConstraints.HORIZONTAL,
            GridBagConstraints.NORTHWEST, -1, -1, 1, 1, 0.0, 0.0, new Insets(5, 10, 0, 0));
        sizeLabel.setLabelFor(m_size);
        Layout.addComponent(m_size, contentPanel, gbl, gbc, GridBagConstraints.HORIZONTAL,
            GridBagConstraints.NORTHWEST, -1, -1, 1, 1, 1.0, 0.0, new Insets(5, 10, 0, 0));
        Layout.addComponent(m_sizeUnit, contentPanel, gbl, gbc, GridBagConstraints.NONE,
            GridBagConstraints.NORTHWEST, -1, -1, 0, 1, 2.0, 0.0, new Insets(5, 10, 0, 10));

        // The autoextend section is a titled pane headed by the checkbox. It holds the increment
        // row and a bordered max-size group with the Unlimited and Value radio buttons.
        if( ( m_dao.getDatabaseType().equals("ORACLE")) || (m_dao.getDatabaseType().equals("EBR")))
        {
          JPanel autoExtendPanel = new JPanel();
          Border grayline = BorderFactory.createLineBorder(Color.gray);
          TitledBorder autoExtendBorder = BorderFactory.createTitledBorder(grayline, StorageResource.getString("MAXIMUM_SIZE"));
          autoExtendPanel.setLayout(gbl);

          JLabel incrementLabel = new JLabel();
          UIUtils.setMnemonic(incrementLabel, StorageResource.getString("INCREMENT"));
          Layout.addComponent(incrementLabel, autoExtendPanel, gbl, gbc, GridBagConstraints.HORIZONTAL,
              GridBagConstraints.NORTHWEST, -1, -1, 1, 1, 0.0, 0.0, new Insets(5, 5, 0, 0));

          incrementLabel.setLabelFor(m_increment);

          Layout.addComponent(m_increment, autoExtendPanel, gbl, gbc, GridBagConstraints.HORIZONTAL,
              GridBagConstraints.NORTHWEST, -1, -1, 1, 1, 1.0, 0.0, new Insets(5, 5, 0, 5));
          Layout.addComponent(m_incrementUnit, autoExtendPanel, gbl, gbc,
              GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, -1, -1, 0, 1, 5.0, 0.0,
              new Insets(5, 5, 0, 10));

          JPanel maxSizePanel = new JPanel();
          maxSizePanel.setLayout(gbl);
          maxSizePanel.setBorder(autoExtendBorder);

          m_unlimited = new JRadioButton();
          UIUtils.setMnemonic(m_unlimited, StorageResource.getString("UNLIMITED"));
          m_unlimited.addItemListener(this);
          m_value = new JRadioButton();
          UIUtils.setMnemonic(m_value, StorageResource.getString("VALUE"));
          m_value.addItemListener(this);
          ButtonGroup buttonGroup = new ButtonGroup();

          buttonGroup.add(m_unlimited);
          buttonGroup.add(m_value);
          Layout.addComponent(m_unlimited, maxSizePanel, gbl, gbc, GridBagConstraints.NONE,
              GridBagConstraints.NORTHWEST, -1, -1, 0, 1, 0.0, 0.0, new Insets(5, 5, 0, 0));
          Layout.addComponent(new JLabel(""), maxSizePanel, gbl, gbc, GridBagConstraints.HORIZONTAL,
              GridBagConstraints.NORTHWEST, -1, -1, 0, 1, 1.0, 0.0, new Insets(0, 0, 0, 0));
          Layout.addComponent(m_value, maxSizePanel, gbl, gbc, GridBagConstraints.NONE,
              GridBagConstraints.NORTHWEST, -1, -1, 1, 1, 0.0, 0.0, new Insets(5, 5, 0, 0));
          Layout.addComponent(m_maxSize, maxSizePanel, gbl, gbc, GridBagConstraints.HORIZONTAL,
              GridBagConstraints.NORTHWEST, -1, -1, 1, 1, 1.0, 0.0, new Insets(5, 5, 0, 0));
          Layout.addComponent(m_maxSizeUnit, maxSizePanel, gbl, gbc, GridBagConstraints.NONE,
              GridBagConstraints.NORTHWEST, -1, -1, 0, 1, 5.0, 0.0, new Insets(5, 5, 0, 0));
          Layout.addComponent(maxSizePanel, autoExtendPanel, gbl, gbc, GridBagConstraints.HORIZONTAL,
              GridBagConstraints.NORTHWEST, -1, -1, 0, 1, 1.0, 0.0, new Insets(5, 5, 0, 0));

          UIUtils.setMnemonic(m_autoExtend, StorageResource.getString("AUTOEXTEND_ON"));
          m_autoExtend.addItemListener(this);
          TitledPane titledPane = new TitledPane(m_autoExtend, autoExtendPanel);
          Layout.addComponent(titledPane, contentPanel, gbl, gbc, GridBagConstraints.HORIZONTAL,
              GridBagConstraints.NORTHWEST, -1, -1, 0, 1, 0.0, 1.0, new Insets(0, 0, 0, 0));

          // Size, increment and max size accept only unsigned whole numbers, and the dependent
          // fields start disabled until initializeAutoExtendFields syncs them.
          m_maxSize.setDecimal(false);
          m_maxSize.setSigned(false);
          m_size.setDecimal(false);
          m_size.setSigned(false);
          m_increment.setSigned(false);
          m_increment.setDecimal(false);
          m_increment.setEnabled(false);
          m_maxSize.setEnabled(false);
          m_incrementUnit.setEnabled(false);
          m_maxSizeUnit.setEnabled(false);
        }

        m_OKButton = new PushButton();

        UIUtils.setMnemonic(m_OKButton, StorageResource.getString("OK_BUTTON"));
        m_OKButton.setActionCommand(OK_ACTION);
        m_OKButton.addActionListener(this);
        addCustomButton(m_OKButton);
        setButtonMask(2);        
        setCancelButtonText(StorageResource.getString("CANCEL_BUTTON"));
        getContentPane().setLayout(gbl);
        setContent(contentPanel);
        // Title choice: Add in add mode, View for an existing datafile, Edit otherwise. Each has a
        // datafile form for ORACLE/EBR and a container form for other database types.
        if (m_addDatafileMode)
        {
           if((m_dao.getDatabaseType().equals("ORACLE")) || (m_dao.getDatabaseType().equals("EBR")))
           {
             this.setTitle(StorageResource.getString("ADD_DATAFILE_DIALOG_TITLE"));
           }
           else
           {
            this.setTitle(StorageResource.getString("ADD_CONTAINER_DIALOG_TITLE"));
           }
        }
        else
        {
            if (m_bean.isExisting())
            {
               if((m_dao.getDatabaseType().equals("ORACLE")) || (m_dao.getDatabaseType().equals("EBR")))
                {
                  this.setTitle(StorageResource.getString("VIEW_DATAFILE_DIALOG_TITLE"));
                }
                else
               {
                 this.setTitle(StorageResource.getString("VIEW_CONTAINER_DIALOG_TITLE"));
               }
            }
            else
             {
                if((m_dao.getDatabaseType().equals("ORACLE")) || (m_dao.getDatabaseType().equals("EBR")))
                {
                  this.setTitle(StorageResource.getString("EDIT_DATAFILE_DIALOG_TITLE"));
                }
                else
               {
                 this.setTitle(StorageResource.getString("EDIT_CONTAINER_DIALOG_TITLE"));
               }
             }
        }

    }

    /**
     * Checks the entries of a new datafile, gathers every error message into one string, shows
     * them together and returns false if any was found. An existing datafile skips every check, so
     * it always returns true.
     */
    public boolean validatePage()
    {

        StringBuffer errString = new StringBuffer();
      
        // The default pattern allows an optional leading '+', then a letter or underscore, then up
        // to 29 letters, digits, underscores, dots or hyphens. For example, "users_01.dbf" passes
        // and "1users.dbf" fails.
        String rcuDataFileNameRegEx = "[+]{0,1}[_a-zA-Z][_a-zA-Z0-9\\.-]{0,29}"; // Default reg ex
        String rcuPropertyDataFileRegEx = null;
        // The checks follow the chosen storage: ASM needs at least one disk group, raw needs a
        // device name, and file system needs a valid name and a directory.
        if (!m_bean.isExisting())
        {
          // The combo index counts only while the chooser is visible; a hidden chooser always
          // leads to the file-system checks.
          if ((m_storageType.isVisible() && (m_storageType.getSelectedIndex() == ASM_INDEX)))
            {

                if (m_diskGroups.getItemCount() == 0)
                {
                    errString.append(StorageResource.getMessage("NO_DISKGROUP_ERROR"));
                }

            } 
          else if ((m_storageType.isVisible() && (m_storageType.getSelectedIndex() == RAW_INDEX))) 
          {
            // A raw device name made only of blanks is treated as missing.
            if(m_name.getText() == null || m_name.getText().trim().equals(""))
              errString.append(StorageResource.getMessage("RAW_DEVICE_ERROR"));
          }
            else
            {
                boolean directoryExists = (new File(m_directory.getText())).exists();
                String filename = null;
                if ((m_name.getText() != null || !m_name.getText().trim().equals("")) && (m_directory.getText() != null || !m_directory.getText().trim().equals("")))
                {
                    filename = m_directory.getText().trim() + File.separator + m_name.getText();
                }
                boolean fileExists = (new File(filename)).exists();
            
            /**
             * Read the regex for the data file name from the RCU properties.
             * 
             * If RCU_DATAFILENAME_REGEX is not set, the default regex above is used.
             */
          
            rcuPropertyDataFileRegEx = PropertyManager.getProperty("RCU_DATAFILENAME_REGEX");
          
            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "RCU_DATAFILENAME_REGEX property value -> " + rcuPropertyDataFileRegEx);
            
            // A non-empty RCU_DATAFILENAME_REGEX property replaces the default pattern; a null or
            // empty one leaves the default in place.
            if(StringUtil.isNotEmpty(rcuPropertyDataFileRegEx))
              rcuDataFileNameRegEx =  rcuPropertyDataFileRegEx;
          
            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "RCU_DATAFILENAME_REGEX   value -> " + rcuDataFileNameRegEx);
          
           // Names over 30 characters fail before the pattern is tried. A name that fails the
           // pattern gets FILE_NAME_ERROR; a valid name with a blank directory gets
           // DIRECTORY_ERROR.
           if(m_name.getText() != null && m_name.getText().length() > 30)
              errString.append(StorageResource.getMessage("DATAFILE_LENGTH_ERROR"));
           else if(!StringUtil.isEmpty(m_name.getText()) && m_name.getText().matches(rcuDataFileNameRegEx))
           {
            // The directory is checked only once the file name is valid
            if (m_directory.getText() == null || m_directory.getText().trim().equals(""))
            {
                errString.append(StorageResource.getMessage("DIRECTORY_ERROR"));
            }
           }
           else
              errString.append(StorageResource.getMessage("FILE_NAME_ERROR"));
          }
            // The size must be present and above zero for every storage type. Increment and max
            // size are required only when autoextend is on, and max size only with the Value
            // radio.
            if (m_size.getNumber() == null || m_size.getNumber().intValue() <= 0)
            {
                errString.append(StorageResource.getMessage("SIZE_ERROR"));
            }
            if (m_autoExtend.isSelected())
            {
                if (m_increment.getNumber() == null)
                {
                    errString.append(StorageResource.getMessage("INCREMENT_ERROR"));
                }
                if (m_value.isSelected() && m_maxSize.getNumber() == null)
                {
                   errString.append(StorageResource.getMessage("MAX_SIZE_ERROR")); 
                }

            }
        }

        // Cross-checks run in bytes. For example, size 100 MB is 104857600, increment 10 MB is
        // 10485760 and max 50 MB is 52428800; max is below size, so INVALID_MAX_ERROR is added.
        if (!m_bean.isExisting() && m_size.getNumber() != null)
        {
            int size = (m_size.getNumber()).intValue();
            String sizeUnit = (String) m_sizeUnit.getSelectedItem();
            long sizeUnitMapper = 0;
            // Any unit other than KB or MB is counted as GB, which matches the three choices
            // offered in the unit combo boxes.
            if (sizeUnit.equals("KB"))
                sizeUnitMapper = size * KB;
            else if (sizeUnit.equals("MB"))
                sizeUnitMapper = size * MB;
            else
                sizeUnitMapper = size * GB;
          
            // Increment is compared only when autoextend is on, and max size only when Value is
            // chosen; Unlimited skips both comparisons.
            if (m_autoExtend.isSelected() && m_increment.getNumber() != null)
            {
                int increment = (m_increment.getNumber()).intValue();
                String incUnit = (String) m_incrementUnit.getSelectedItem();
                long incUnitMapper = 0;
                if (incUnit.equals("KB"))
                    incUnitMapper = increment * KB;
                else if (incUnit.equals("MB"))
                    incUnitMapper = increment * MB;
                else
                    incUnitMapper = increment * GB;
              
                if (m_value.isSelected() && m_maxSize.getNumber() != null)
                {
                    int maxSize = (m_maxSize.getNumber()).intValue();
                    String maxUnit = (String) m_maxSizeUnit.getSelectedItem();
                    long maxUnitMapper = 0;
                    if (maxUnit.equals("KB"))
                        maxUnitMapper = maxSize * KB;
                    else if (maxUnit.equals("MB"))
                        maxUnitMapper = maxSize * MB;
                    else
                        maxUnitMapper = maxSize * GB;
                    // A max size smaller than one increment step is rejected; a newline separates
                    // this message from the max-size message that may follow.
                    if (maxUnitMapper < incUnitMapper)
                    {
                        errString.append(StorageResource.getMessage("INVALID_INC_ERROR"));
                        errString.append("\n");
                    }
                  
                    if (maxUnitMapper < sizeUnitMapper)
                    {
                        errString.append(StorageResource.getMessage("INVALID_MAX_ERROR"));
                    }
                }
            }
        }
        // The message box title follows the same Add/View/Edit and datafile/container rules that
        // onCreatePage used for the dialog title.
        String title = "";
        if (errString.length() != 0)
        {
               if (m_addDatafileMode)
                {
                  if((m_dao.getDatabaseType().equals("ORACLE")) || (m_dao.getDatabaseType().equals("EBR")))
                 {
                  title = StorageResource.getString("ADD_DATAFILE_DIALOG_TITLE");
                  }
                else
                {
                 title = StorageResource.getString("ADD_CONTAINER_DIALOG_TITLE");
                }
              }
             else
              {
                if (m_bean.isExisting())
                 {
                   if((m_dao.getDatabaseType().equals("ORACLE")) || (m_dao.getDatabaseType().equals("EBR")))
                   {
                     title = StorageResource.getString("VIEW_DATAFILE_DIALOG_TITLE");
                   }
                  else
                  {
                    title = StorageResource.getString("VIEW_CONTAINER_DIALOG_TITLE");
                  }
                }
              else
               {
                 if((m_dao.getDatabaseType().equals("ORACLE")) || (m_dao.getDatabaseType().equals("EBR")))
                 {
                   title = StorageResource.getString("EDIT_DATAFILE_DIALOG_TITLE");
                 }
                 else
                {
                  title = StorageResource.getString("EDIT_CONTAINER_DIALOG_TITLE");
                }
              }
            }

            // No parent component is passed here; the title is the only context given for the
            // message box.
            UIMessageHandler handler = new UIMessageHandler(null, title);
            handler.showMessage(errString.toString(), 2);
            return false;
       }
       return true;
    }

    /**
     * OK closes an existing datafile at once without changes. For a new one, it closes only after
     * validatePage succeeds, and then copies the entries into the bean first.
     */
    public void actionPerformed(ActionEvent evt)
    {
        // The two conditions below exclude each other through isExisting, so at most one branch
        // runs per event.
        if (evt.getActionCommand().equals(OK_ACTION) && m_bean.isExisting())
        {
            dispose();
        }
        // validatePage is evaluated last, so it runs only for new datafiles; on failure it has
        // already shown its errors and the dialog stays open.
        if (evt.getActionCommand().equals(OK_ACTION) && !m_bean.isExisting() && validatePage())
        {
            m_bean.setSize(m_size.getNumber().intValue());
            m_bean.setSizeUnit((String) m_sizeUnit.getSelectedItem());
            m_bean.setAutoExtend(m_autoExtend.isSelected());
            // With autoextend off, the bean's increment and max-size values are left as they were;
            // only the flag is cleared.
            if (m_autoExtend.isSelected())
            {
                m_bean.setIncrement(m_increment.getNumber().intValue());
                m_bean.setIncrementUnit((String) m_incrementUnit.getSelectedItem());
                // Unlimited is saved as max size -1, the same sentinel initializeAutoExtendFields
                // reads; the max-size unit is then not updated.
                if (m_unlimited.isSelected())
                {
                    m_bean.setMaxSize(-1);
                }
                else
                {
                    m_bean.setMaxSize(m_maxSize.getNumber().intValue());
                    m_bean.setMaxSizeUnit((String) m_maxSizeUnit.getSelectedItem());
                }
            }
            
            // As in validatePage, the storage type counts only when the chooser is visible. ASM
            // saves the chosen disk group, raw saves the device name and sets reuse, and anything
            // else is saved as file system with name and directory.
            if ((m_storageType.isVisible() && (m_storageType.getSelectedIndex() == ASM_INDEX)))
            {
                m_bean.setStorageType("ASM");
                m_bean.setDiskgroup((String) m_diskGroups.getSelectedItem());
            } else if ((m_storageType.isVisible() && (m_storageType.getSelectedIndex() == RAW_INDEX))) 
            {
              m_bean.setStorageType("RAW");
              m_bean.setName(m_name.getText());
              m_bean.setReuse(true);
            }
            else
            {
                // The two-argument setter receives the file name and the directory separately, not
                // a joined path.
                m_bean.setName(m_name.getText(), m_directory.getText());
                m_bean.setStorageType("FILE_SYSTEM");
            }

            dispose();
        }
    }

    /**
     * Routes item events by source. A storage-type change updates field visibility, a radio change
     * enables or disables the max-size inputs, and the checkbox re-runs the full autoextend
     * enablement.
     */
    public void itemStateChanged(ItemEvent e)
    {
        if (e.getSource() == m_storageType)
        {
            showHideASMFields();
        }
        else if ((e.getSource() == m_value) || (e.getSource() == m_unlimited))
        {
            // Both radios report here, since selecting one deselects the other; each event reads
            // m_value's current state, so the fields end up matching the final selection.
            m_maxSize.setEnabled(m_value.isSelected());
            m_maxSizeUnit.setEnabled(m_value.isSelected());
        }
        else if (e.getSource() == m_autoExtend)
        {
            // Unchecking autoextend disables the increment and radio fields and, through
            // enableDisableMaxSizeFields, the max-size fields as well.
            enableDisableAutoExtendFields();
        }
        else if (e.getSource() == m_value)
        {
            enableDisableMaxSizeFields();
        }

    }

}
