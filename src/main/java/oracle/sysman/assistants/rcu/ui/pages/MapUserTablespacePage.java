/*
 * Builds a wizard page that shows one table row per selected component, with its display name,
 * schema user, permanent tablespace and temporary tablespace, and lets the user pick each
 * tablespace from drop-downs filled from a StorageDAO. Tablespaces the DAO holds but reports as
 * not yet existing are shown with a leading asterisk; when the page is left, the asterisk is
 * stripped, the names are written back to the component selection model, and the asterisk sets a
 * flag that triggers a creation confirmation. onCreatePage builds the widgets, initializePage
 * rebuilds the DAO and the table rows, and updateModel runs the store and confirmation, the
 * system-tablespace warning and step validation in that order. The Manage Tablespace button opens
 * an editor over the same DAO and carries renamed tablespaces into the model. In consolidate mode
 * a hidden column links rows to a schema-base parent, so edits on a parent row spread to its child
 * rows.
 */
package oracle.sysman.assistants.rcu.ui.pages;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;

import oracle.bali.ewt.grid.ComboBoxInputHandler;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.GridDataToolTipManager;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.table.SpreadTable;
import oracle.bali.ewt.table.TableEditListener;
import oracle.bali.ewt.table.TableEvent;
import oracle.bali.ewt.table.TableResizeListener;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.ewt.util.WindowUtils;
import oracle.bali.ewt.wizard.WizardDialog;
import oracle.bali.ewt.wizard.WizardFrame;
import oracle.sysman.assistants.common.storage.StorageDAO;
import oracle.sysman.assistants.common.storage.StoragePage;
import oracle.sysman.assistants.common.storage.StorageTablespaceBean;
import oracle.sysman.assistants.common.util.Layout;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.util.StorageResource;
import oracle.sysman.assistants.common.util.StringUtil;
import oracle.sysman.assistants.common.util.UIMessageHandler;
import oracle.sysman.assistants.common.util.UIUtils;
import oracle.sysman.assistants.rcu.Rcu;
import oracle.sysman.assistants.rcu.backend.models.ConnectionModel;
import oracle.sysman.assistants.rcu.backend.models.RCUStorageDAOImpl;
import oracle.sysman.assistants.rcu.backend.validation.StepValidator;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ComponentInfoBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.TablespaceBean;
import oracle.sysman.assistants.rcu.ui.RCUWizardPage;
import oracle.sysman.assistants.rcu.util.RCUResource;

/**
 * This wizard page lets the user
 *  view the permanent and temporary tablespaces
 *  that are used by the selected components
 *  OR
 *  select existing tablespaces instead.
 *
 *   Existing tablespaces are read through StorageDAO,
 * which is also used to create and edit tablespaces.
 */
public class MapUserTablespacePage extends RCUWizardPage
    implements ActionListener, ComponentListener,TableResizeListener, TableEditListener {
  //In consolidate mode a fifth, hidden column holds the schema-base name
  private static final int _NUM_COLUMNS = Rcu.IS_CONSOLIDATE_MODE ? 5 : 4;

  //Width properties
  private static final int _FIRST_COLUMN_WIDTH = 140;
  /**
   * Starting widths of the four visible columns; componentResized and columnResized pass the same
   * values again, while the hidden fifth column gets none.
   */
  private static final int _SECOND_COLUMN_WIDTH = 130;
  private static final int _THIRD_COLUMN_WIDTH = 148;
  private static final int _FOURTH_COLUMN_WIDTH = 150;

  //If in consolidate mode, we are going to hide the schema-base column from the user
  private static final int _SCHEMA_BASE_NAME_COLUMN_INDEX = 4;

  /**
   * The prefix ends with the separator, so splitting a flag such as "PARENT:ABC" on it yields the
   * component id "ABC" at index 1, which cellEdited uses as the lookup key.
   */
  private static final String PARENT_FLAG_SEPARATOR = ":";
  private static final String PARENT_FLAG_PREFIX = "PARENT:";

  // components
  private SpreadTable m_table;
  private MultiLineLabel m_defaultTbsLabel;
  /**
   * Both instruction labels get the same text; initializePage shows exactly one of them, depending
   * on whether any selected component has an additional tablespace.
   */
  private MultiLineLabel instructionLabel;
  private MultiLineLabel instructionLabel1;
  /**
   * Visible only when at least one selected component has an additional tablespace; pressing it
   * opens the AdditionalTbsDialog through runDialog.
   */
  private JButton m_additionalTablespace;
  private JButton m_createTablespace;
  /**
   * Visible only when the step validator reports TDE enabled in the database; otherwise it is
   * hidden and forced unselected, and its state is written to the command-line parser at the start
   * of updateModel.
   */
  private JCheckBox m_encryptTablespace;

  // models
  private StorageDAO m_storageDAO;
  /**
   * Table data addressed as (column, row): column 0 is the component display name, 1 the schema, 2
   * the permanent tablespace, 3 the temporary tablespace, and in consolidate mode 4 the hidden
   * schema-base link; row i belongs to the i-th selected component id.
   */
  private ArrayTwoDModel m_model;
  private ConnectionModel m_connectionModel;
  /**
   * Set to true by convertTbsName whenever a stored cell value carried the asterisk marker, and
   * reset at the start of selectionSet and selectAddTbs, so it reflects only the latest store
   * pass.
   */
  private boolean m_newTbs;

  /**
   * Guards the one-time copy of the command-line encrypt choice into the checkbox; whichever of
   * onCreatePage or initializePage first sees TDE enabled clears it, so later visits keep the
   * checkbox state the user left.
   */
  private boolean firstTime = true;

  //Value of the cell before it was edited. It is used to find rows of the same
  //schema-base that still hold this value so they can be changed as well
  private String m_currentCellValue = null;

  /**
   * modifies: this
   * effects: create this wizard page and initialize it to the default state
   */
  public MapUserTablespacePage() {
    setLabel(RCUResource.getString("MAP_USER_TBS_TITLE"));
    setPageTitle(RCUResource.getString("RCU_TITLE"));
    //this is the accessible description of the page
    super.setAccessibleDescription(RCUResource.getString("MAP_USER_TBS_TITLE"));

  }

  /**
   * overrides: RCUWizardPage.onCreatePage
   * modifies: this
   * effects: Creates the GUI for this page.
   */
  @Override
  protected void onCreatePage() {

    m_connectionModel = getBean().getConnectionModel();

    // Get the interactive area of the wizard page and specify
    // GridBagLayout layout for it
    JPanel contentPanel = (JPanel)getInteractiveArea();
    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    contentPanel.setLayout(gbl);

    instructionLabel = new MultiLineLabel(WordWrapper.getTextWrapper(), RCUResource.getString("MAP_USER_ADD_TBS_INSTRUCTION"));
    Dimension d1 = new Dimension();

    // Reserves room for two text lines plus 20, e.g. a font line height of 16 gives 16*2+20 = 52.
    d1.setSize(instructionLabel.getWidth(), instructionLabel.getFontMetrics(instructionLabel.getFont()).getHeight() * 2 + 20);
    instructionLabel.setPreferredSize(d1);

    instructionLabel1 = new MultiLineLabel(WordWrapper.getTextWrapper(), RCUResource.getString("MAP_USER_ADD_TBS_INSTRUCTION"));
    Dimension d2 = new Dimension();

    d2.setSize(instructionLabel1.getWidth(), instructionLabel1.getFontMetrics(instructionLabel1.getFont()).getHeight() * 2 + 20);
    instructionLabel1.setPreferredSize(d2);

    // The initial row count comes from the selection at creation time; initializePage later
    // removes and re-adds rows so the count follows the current selection.
    String[] selectedComps = getBean().getCompSelectionModel().getSelectedComponentIds();
    int num_rows = selectedComps.length;
    // The model is given the column count first and the row count second, the same column-then-row
    // order used by every getData and setData call in this class.
    m_model = new ArrayTwoDModel(_NUM_COLUMNS, num_rows);
    // Only the first four headers are set; in consolidate mode the fifth header is left unset
    // because that column is hidden.
    ArrayOneDModel column_model = new ArrayOneDModel(_NUM_COLUMNS);
    column_model.setData(0, RCUResource.getString("COMPONENT"));
    column_model.setData(1, RCUResource.getString("SCHEMA_USER"));
    column_model.setData(2, RCUResource.getString("TABLESPACE"));
    column_model.setData(3, RCUResource.getString("TEMP_TABLESPACE"));
    m_table = new SpreadTable(m_model,column_model,null);

    m_table.setColumnWidth(0, _FIRST_COLUMN_WIDTH);
    m_table.setColumnWidth(1, _SECOND_COLUMN_WIDTH);
    m_table.setColumnWidth(2, _THIRD_COLUMN_WIDTH);
    m_table.setColumnWidth(3, _FOURTH_COLUMN_WIDTH);

    if(Rcu.IS_CONSOLIDATE_MODE) {
      //Hide the schema-base name column
      //If in consolidate mode we are going to hide the schema-base names from the user
      m_table.setColumnVisible(_SCHEMA_BASE_NAME_COLUMN_INDEX, false);
    }

    m_table.getGrid().setToolTipManager( new GridDataToolTipManager() );
    m_table.addComponentListener(this);
    m_table.addResizeListener(this);
    // With automatic resizing off, column widths are reapplied by componentResized and
    // columnResized instead.
    m_table.setAutoResize(false);
    m_table.addEditListener(this);

    m_defaultTbsLabel = new MultiLineLabel(WordWrapper.getTextWrapper(), RCUResource.getString("XML_DEFAULT_TBS"));
    Dimension d3 = new Dimension();

    // Unlike the instruction labels, this uses the label's current height plus 20 rather than a
    // two-line font height.
    d3.setSize(m_defaultTbsLabel.getWidth(), m_defaultTbsLabel.getHeight() + 20);
    m_defaultTbsLabel.setPreferredSize(d3);

    m_additionalTablespace = new JButton();
    UIUtils.setMnemonic(m_additionalTablespace,RCUResource.getString("ADDITIONAL_TABLESPACE"));
    m_additionalTablespace.addActionListener(this);

    m_createTablespace = new JButton();
    UIUtils.setMnemonic(m_createTablespace,StorageResource.getString("MANAGE_TABLESPACE"));
    m_createTablespace.addActionListener(this);

    m_encryptTablespace = new JCheckBox();
    UIUtils.setMnemonic(m_encryptTablespace, RCUResource.getString("ENCRYPT_TBS"));
    m_encryptTablespace.setToolTipText(RCUResource.getString("ENCRYPT_TBS_TOOLTIP"));

    // Create scrollpane for the table
    EWTScrollPane scrollPane = new EWTScrollPane(m_table);
    // With no horizontal scrolling, the columns have to fit the visible width; the resize handlers
    // reapply the widths as the table changes size.
    scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

    Layout.addComponent(instructionLabel, contentPanel, gbl, gbc, 2, 18, -1, -1, 0, 1, 1.0, 0.0, new Insets(0, 0, 0, 0));
    Layout.addComponent(instructionLabel1, contentPanel, gbl, gbc, 2, 18, -1, -1, 0, 1, 1.0, 0.0, new Insets(0, 0, 0, 0));
    Layout.addComponent(m_createTablespace,contentPanel, gbl, gbc, 0, 14,    -1, -1, 0, 1,0.0,0.0,new Insets(10, 20, 10, 0) );
    Layout.addComponent(scrollPane,contentPanel, gbl, gbc, 1, 18,   -1, -1, 0, 1,1.0,
                        1.0,new Insets(10, 0, 0, 0) );
    Layout.addComponent(m_defaultTbsLabel, contentPanel, gbl, gbc, 1, 18, -1, -1, 0, 1, 0.0, 0.0, new Insets(0, 0, 0, 0));
    Layout.addComponent(m_additionalTablespace, contentPanel, gbl, gbc, 0, 14,     -1, -1, 1, 1,1.0,0.0,new Insets(10, 20, 10, 0) );
    Layout.addComponent(m_encryptTablespace, contentPanel, gbl, gbc, 2, 18, -1, -1, 0, 1, 0.0, 0.0, new Insets(0, 0, 0, 0));

    // Same TDE check as at the end of initializePage; firstTime makes the command-line encrypt
    // choice apply only once across both places.
    if(getModel().getStepValidator().isTDEEnabledInDatabase()) {
      if(firstTime) {
        m_encryptTablespace.setSelected(getModel().getCommandLineParser().isEncryptTablespaceSelected());
        firstTime = false;
      }
      m_encryptTablespace.setVisible(true);
    }
    else {
      m_encryptTablespace.setVisible(false);
      m_encryptTablespace.setSelected(false);
    }
  }

    /**
     * returns the page initialization flag.
     *
     * @return boolean - true, meaning the page is always initialized again
     */
    @Override
    public boolean isInitNeeded()
    {
      return true;
    }

  /**
   * modifies: this
   * effects: populate the model used by this page
   */
  @Override
  protected void initializePage() {

    // The DAO is replaced on every initialization; every lookup below, including the drop-down
    // contents and the asterisk markers, goes through this new instance.
    m_storageDAO = new RCUStorageDAOImpl(getModel());


      // isAnyAddtionalTbs walks all selected components; it is called twice, once for the button
      // and once to choose the visible instruction label, whose text becomes the wizard's
      // accessible name.
      m_additionalTablespace.setVisible(isAnyAddtionalTbs());
      StringBuffer accbTxt = new StringBuffer();
      if(isAnyAddtionalTbs()) {
          instructionLabel.setVisible(true);
          instructionLabel1.setVisible(false);
          accbTxt.append(instructionLabel.getText());
      }
      else {
          instructionLabel.setVisible(false);
          instructionLabel1.setVisible(true);
          accbTxt.append(instructionLabel1.getText());
      }
    m_table.getAccessibleContext().setAccessibleName(RCUResource.getString("ACCB_NOTE")+m_defaultTbsLabel.getText());
    getWizard().getAccessibleContext().setAccessibleName(accbTxt.toString());



    String[] selectedComps = getBean().getCompSelectionModel().getSelectedComponentIds();
    String[] selectedSchemas = getBean().getCompSelectionModel().getSelectedComponentSchemas();
    // Clearing and re-adding rows makes the row count match the current selection, which may
    // differ from the one seen in onCreatePage; populateDataForOracle then fills the new rows.
    m_model.removeRows(0,m_model.getRowCount());
    m_model.addRows(0,selectedComps.length);

      populateDataForOracle(selectedComps, selectedSchemas);

      if(getModel().getStepValidator().isTDEEnabledInDatabase())
      {
          if(firstTime) {
              m_encryptTablespace.setSelected(getModel().getCommandLineParser().isEncryptTablespaceSelected());
              firstTime = false;
          }
          m_encryptTablespace.setVisible(true);
      }
      else {
          m_encryptTablespace.setVisible(false);
          m_encryptTablespace.setSelected(false);
      }
  }

  /**
   * Installs fresh combo-box editors on the tablespace columns, fills them, then writes one row
   * per selected component. Defaults come from the selection model; a command-line tablespace
   * replaces a default only if it is non-empty, differs ignoring case, and appears exactly,
   * case-sensitively, in the DAO's name list. A name the DAO does not know, or knows but reports
   * as not existing, gets a leading asterisk so it matches the drop-down entries built by
   * loadTablespaceDropDowns.
   */
  private void populateDataForOracle(String[] selectedComps, String[] selectedSchemas)
  {
    Grid grid = m_table.getGrid();
    // The handlers must be installed before loadTablespaceDropDowns, which casts the column 2 and
    // 3 handlers to ComboBoxInputHandler and fills them.
    ComboBoxInputHandler comboBox = new ComboBoxInputHandler(false);
    grid.setColumnCellInputHandler(2, comboBox);
    comboBox = new ComboBoxInputHandler(false);
    grid.setColumnCellInputHandler(3, comboBox);

    // Any row whose cell value is not in the new lists is reset to the database defaults here; the
    // loop below then overwrites columns 2 and 3 of every row.
    loadTablespaceDropDowns();

    for (int i=0 ; i<selectedComps.length ; i++)
    {
      ComponentInfoBean bean = getBean().getCompSelectionModel().getComponentInfoBean(selectedComps[i]);

      // if it is consolidate mode and  the component tablespace override property is set to true
      // and component tablespace reuse_custom is set to false
      if (Rcu.IS_CONSOLIDATE_MODE && bean.isTbsOverride() && !bean.isTbsUseCustom())
      {
        // Gives the component its own TablespaceBean copies before its default and temporary
        // tablespaces are read below.
        copyTableSpaceInfo(bean);
      }
      m_model.setData(0, i, getCompNlsName(selectedComps[i]));
      m_model.setData(1, i, selectedSchemas[i]);

      String defaultTbs = getBean().getCompSelectionModel().getDefaultTablespaceOfComponent(selectedComps[i]);
      String tempTbs = getBean().getCompSelectionModel().getTempTablespaceOfComponent(selectedComps[i]);

      //If tablespace names are passed in as command line argument
      String defaultTbsFromCLI = getModel().getCommandLineParser().getTablespaceName(selectedComps[i]);
      String tempTbsFromCLI = getModel().getCommandLineParser().getTempTablespaceName(selectedComps[i]);
      // Example: a default of "X_TBS" and a command-line value "x_tbs" match ignoring case, so the
      // default stays; a command-line "OTHER" is taken only if the DAO lists "OTHER" exactly.
      if (StringUtil.isNotEmpty(defaultTbsFromCLI) && !(defaultTbsFromCLI.equalsIgnoreCase(defaultTbs))
          && Arrays.asList(m_storageDAO.getTablespaceNames()).contains(defaultTbsFromCLI) )
      {
        defaultTbs = defaultTbsFromCLI;
      }
      if (StringUtil.isNotEmpty(tempTbsFromCLI) && !(tempTbsFromCLI.equalsIgnoreCase(tempTbs))
          && Arrays.asList(m_storageDAO.getTablespaceNames()).contains(tempTbsFromCLI))
      {
        tempTbs = tempTbsFromCLI;
      }

      LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"For Component : "+ selectedComps[i] + " defaultTbs = "+defaultTbs+": tempTbs = "+tempTbs);
      // The null check has to come first because isExisting is called on the lookup result.
      // Example: a default "A" unknown to the DAO is stored in the cell as "*A".
      if ( m_storageDAO.getTablespace(defaultTbs) == null ||
         ! m_storageDAO.getTablespace(defaultTbs).isExisting())
      {
        defaultTbs = "*"+defaultTbs;
      }
      if ( m_storageDAO.getTablespace(tempTbs) == null ||
         ! m_storageDAO.getTablespace(tempTbs).isExisting())
      {
        tempTbs = "*"+tempTbs;
      }
      m_model.setData(2, i, defaultTbs);
      m_model.setData(3, i, tempTbs);

        // The hidden column holds "PARENT:" plus the component id for a parent row, or the
        // parent's component id for other rows; cellEdited and updateTablespaceValue match on
        // these values to spread edits.
        if(Rcu.IS_CONSOLIDATE_MODE) {
            if(bean.isSchemaBaseParent()) {
                //This is a schema-base parent store it in a flag form
                m_model.setData(_SCHEMA_BASE_NAME_COLUMN_INDEX, i, PARENT_FLAG_PREFIX+bean.getComponentId());
            } else {
                //Set to schema-base component-id.
                m_model.setData(_SCHEMA_BASE_NAME_COLUMN_INDEX, i, bean.getSchemaBaseComponentId());
            }

            //If a subcomponent then enable the tablespaces only if tbs_override=true
            //else disable
            if(bean.isSubComponent()) {
                grid.setCellEnabled(bean.isTbsOverride(), 2, i);
                grid.setCellEnabled(bean.isTbsOverride(), 3, i);
            }

        }

    }
  }

  /**
   * modifies: this
   * effects: lookup active values and populate the drop-downs
   *
   */
  private void loadTablespaceDropDowns()
  {
    // Each DAO tablespace goes into exactly one list by its temporary flag, with an asterisk when
    // it does not exist yet, so list entries compare directly with the marked table cells.
    ArrayList defaultTbsList = new ArrayList ();
    ArrayList tempTbsList = new ArrayList ();

    String[] tablespaceNames  = m_storageDAO.getTablespaceNames();

    for (int i=0 ; i<tablespaceNames.length ; i++)
    {
      StorageTablespaceBean tbsBean = m_storageDAO.getTablespace(tablespaceNames[i]);
      // tbsBean is used without a null check, so every name returned by getTablespaceNames has to
      // resolve through getTablespace.
      if (tbsBean.isTemporary())
      {
        if ( ! tbsBean.isExisting())
        {
          tempTbsList.add("*"+tablespaceNames[i]);
        }
        else
        {
          tempTbsList.add(tablespaceNames[i]);
        }
      }
      else
      {
        if ( ! tbsBean.isExisting())
        {
          defaultTbsList.add("*"+tablespaceNames[i]);
        }
        else
        {
          defaultTbsList.add(tablespaceNames[i]);
        }
      }
    }

      
    Grid grid = m_table.getGrid();

    // These casts need ComboBoxInputHandler on columns 2 and 3, as installed by
    // populateDataForOracle.
    ComboBoxInputHandler comboBox = (ComboBoxInputHandler)grid.getColumnCellInputHandler(2);
    comboBox.setItems(defaultTbsList.toArray());
    comboBox = (ComboBoxInputHandler)grid.getColumnCellInputHandler(3);
    comboBox.setItems(tempTbsList.toArray());

    // A cell whose value is no longer offered, for example after the DAO's list changed, falls
    // back to the database's default permanent or temporary tablespace, written without an
    // asterisk.
    String[] selectedComps = getBean().getCompSelectionModel().getSelectedComponentIds();
    for (int i=0 ; i<selectedComps.length ; i++)
    {
      String currentSelection = (String) m_model.getData(2, i);

      if (!defaultTbsList.contains(currentSelection))
      {
        m_model.setData(2, i,
                        getModel().getOptionsModel().getDatabaseModel().getDefaultPermanentTablespace());
      }
      currentSelection = (String) m_model.getData(3, i);
      if (!tempTbsList.contains(currentSelection))
      {
        m_model.setData(3, i,
                        getModel().getOptionsModel().getDatabaseModel().getDefaultTempTablespace());
      }
    }
  }

  /**
   * @param    bean   <code>ComponentInfoBean</code> the componet info bean.
   * modifies:  this
   *
   *
   * This method replaces the TablespaceBeans of the component with copies
   * that belong to this component.
   */
  private void copyTableSpaceInfo(ComponentInfoBean bean)
  {
    // Only component id, NLS id, prompt name, tablespace name and type are carried into each copy,
    // and the component id is this bean's rather than the source bean's. A bean with no tablespace
    // list is left untouched.
    ArrayList<TablespaceBean> tsBeans = new ArrayList<TablespaceBean> ();
    if (bean.getTablespaces() != null)
    {
      TablespaceBean tsBeanCopy = null;
      for (TablespaceBean tsBean: bean.getTablespaces())
      {
        tsBeanCopy = new TablespaceBean();
        tsBeanCopy.setComponentId(bean.getComponentId());
        tsBeanCopy.setNlsId(tsBean.getNlsId());
        tsBeanCopy.setPromptName(tsBean.getPromptName());
        tsBeanCopy.setTablespaceName(tsBean.getTablespaceName());
        tsBeanCopy.setTablespaceType(tsBean.getTablespaceType());
        tsBeans.add(tsBeanCopy);
      }
      bean.setTablespaces(tsBeans);
    }
  }

  /**
   * The returned bean is dereferenced directly, so compID has to be known to the selection model.
   */
  public String getCompNlsName(String compID)
  {
    return getBean().getCompSelectionModel().getComponentInfoBean(compID).getNLSDisplay();
  }

  /**
   * type is a slot key such as "ADDITIONAL_TABLESPACE1"; callers treat a null result as an empty
   * slot.
   */
  private String getAdditionalTbs(String compID, String type)
  {
    return getBean().getCompSelectionModel().getTablespaceOfComponent(compID, type);
  }

  /**
   * Returns null when the selection model has no bean for the slot.
   */
  private String getAdditionalTbsNlsPromptName(String compID, String type)
  {
    TablespaceBean tbsBean =  getBean().getCompSelectionModel().getTablespaceBeanOfComponent(compID, type);
    if ( tbsBean != null)
    {
      return tbsBean.getNLSPromptName();
    }
    return null;
  }

  /**
   * Each row holds five strings: component id, the slot key "ADDITIONAL_TABLESPACE" plus a 1-based
   * index, tablespace name, component display name, and prompt name (possibly null). Only the
   * length of the component's additional array is used; names come from the slot lookup, and empty
   * slots are skipped. Example: an array of length 2 yields the keys ADDITIONAL_TABLESPACE1 and
   * ADDITIONAL_TABLESPACE2, and at most two rows.
   */
  public ArrayList<String[]> getDataSourceForAdditionalTbs()
  {
    ArrayList<String[]> compIdTbsType = new ArrayList<String[]>();

    String[] selectedComps = getBean().getCompSelectionModel().getSelectedComponentIds();

    for (int i=0 ; i<selectedComps.length ; i++)
    {
      String[] additionalTbs = getBean().getCompSelectionModel().getAdditionalTablespacesOfComponent(selectedComps[i]);
      if (additionalTbs  != null)
      {
        for (int j=0;j< additionalTbs.length;j++)
        {
          String tbs = getAdditionalTbs(selectedComps[i], "ADDITIONAL_TABLESPACE"+(j+1));
          if ( tbs != null )
          {
            String[] row = new String[5];
            row[0] = selectedComps[i];
            row[1] = "ADDITIONAL_TABLESPACE"+(j+1);
            row[2] = tbs;
            row[3] = getCompNlsName(selectedComps[i]);
            row[4] = getAdditionalTbsNlsPromptName(selectedComps[i], "ADDITIONAL_TABLESPACE"+(j+1));
            compIdTbsType.add(row);
          }
        }
      }
    }
    return compIdTbsType;
  }

  /**
   * Applies the same rule as the permanent drop-down in loadTablespaceDropDowns: non-temporary DAO
   * tablespaces, with an asterisk when they do not exist yet.
   */
  public String[] getAvailableTbsForAdditionalTbs()
  {
    String[] tablespaceNames  = m_storageDAO.getTablespaceNames();
    ArrayList<String> nonTempTbsList = new ArrayList<String>();
    for (int i=0 ; i<tablespaceNames.length ; i++)
    {
      StorageTablespaceBean tbsBean = m_storageDAO.getTablespace(tablespaceNames[i]);
      if (!tbsBean.isTemporary())
      {
        if ( ! tbsBean.isExisting())
        {
          nonTempTbsList.add("*"+tablespaceNames[i]);
        }
        else
        {
          nonTempTbsList.add(tablespaceNames[i]);
        }
      }
    }

    return nonTempTbsList.toArray(new String[nonTempTbsList.size()]);
  }

  /**
   * Returns false both when the DAO does not know the name and when it knows it as not yet
   * existing.
   */
  public boolean isTbsExisting(String tbs)
  {
    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"tbs: "+tbs);
    if (m_storageDAO.getTablespace(tbs) != null)
    {
      return m_storageDAO.getTablespace(tbs).isExisting();
    }
    else
    {
     return false;
    }
  }

  /**
   * Writes tbs to the selection model as given; no asterisk is stripped here, unlike in
   * convertTbsName.
   */
  public void setAdditionalTbs(String compID, String type, String tbs)
  {
    getBean().getCompSelectionModel().setTablespaceOfComponent(compID, type, tbs);
  }

  /**
   * Walks the same slots as isAnyAddtionalTbs but returns true only for a filled slot whose
   * tablespace isTbsExisting reports as not existing; selectionSet uses this to decide on the
   * creation confirmation.
   */
  private boolean isAnyNewAddtionalTbs()
  {
    String[] selectedComps = getBean().getCompSelectionModel().getSelectedComponentIds();

    for (int i=0 ; i<selectedComps.length ; i++)
    {
      String[] additionalTbs = getBean().getCompSelectionModel().getAdditionalTablespacesOfComponent(selectedComps[i]);
      if (additionalTbs  != null)
      {
        for (int j=0;j< additionalTbs.length;j++)
        {
          String tbs = getAdditionalTbs(selectedComps[i], "ADDITIONAL_TABLESPACE"+(j+1));
          if ( tbs != null && !isTbsExisting(tbs))
          {
            return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * Returns true at the first filled slot found; false when nothing is selected or no slot is
   * filled.
   */
  private boolean isAnyAddtionalTbs()
  {
    String[] selectedComps = getBean().getCompSelectionModel().getSelectedComponentIds();

    for (int i=0 ; i<selectedComps.length ; i++)
    {
      String[] additionalTbs = getBean().getCompSelectionModel().getAdditionalTablespacesOfComponent(selectedComps[i]);
      if (additionalTbs  != null)
      {
        for (int j=0;j< additionalTbs.length;j++)
        {
          String tbs = getAdditionalTbs(selectedComps[i], "ADDITIONAL_TABLESPACE"+(j+1));
          if ( tbs != null)
          {
            return true;
          }
        }
      }
    }
    return false;
  }



  /**
   * @return Whether the updateModel is successful or not
   * overrides: RCUWizardPage.updateModel
   * modifies: this
   * effects:  update the permanent tablespace and temporary tablespace
   *           for the selected components based on their current
   *           selection.
   */
  @Override
  protected boolean updateModel() {

      // clear the current validation error message
      UIMessageHandler.clearValidationMessage();
      // The encrypt choice is stored before any check, so it is saved even when this method later
      // returns false.
      getModel().getCommandLineParser().setEncryptTablespace(Boolean.toString(m_encryptTablespace.isSelected()));

      // The page is marked valid first; each later check returns false rather than clearing this
      // flag.
      setValid(true);
      // selectionSet writes the table choices into the selection model, so creationWarning and the
      // validator below see the stored plain names.
      boolean b = selectionSet();
      if (b==false )
      {
          // if selection is not set then return false
          return false;
      }

      // With generate-script selected, selectionSet has already skipped its confirmation, and the
      // system-tablespace warning and validation are skipped too.
      boolean isGenerateScriptOnlySelected = getModel().getOptionsModel().getGenerateScriptSelected();
      if (isGenerateScriptOnlySelected) {
          // if generate script option is chosen then
          // no need to perform following valiations
          return true;
      }
      boolean warning = creationWarning();
      if (warning==false )
      {
          // if user selects no for the warning message  then return false
          return false;
      }

    // If everything is selected ..then do the tablespace validation
      StepValidator validator = getModel().getStepValidator();

      // Validation runs only after the store and both dialogs have passed; when the model has a
      // task error message, it is appended after RCU-6093 on its own line.
      if (!validator.isMapSchemaTablespaceStepValidated()) {

            // build an error message
            StringBuffer errMsg = new StringBuffer(
                RCUResource.getMessage("RCU-6093"));
            if (getModel().getTaskErrorMsg() != null) {
                errMsg.append("\n").append( getModel().getTaskErrorMsg());
            }
            // display the error message
            getModel().getMessageHandler().showMessage(
                errMsg.toString(), 2);

            return false;
      }

   return true;

  }

  /**
   * modifies: this
   * effects: store the tablespaces selected in the table for the selected components
   * and apply renamed additional tablespaces
   *
   */
  public void selectAddTbs()
  {
    // Commits an open cell edit so the typed value is in m_model before it is read. The rest
    // repeats the store and rename pass at the start of selectionSet without its confirmation
    // dialog; m_newTbs is updated but not read here.
    m_table.getGrid().commitCellEdit();

    String[] selectedComps = getBean().getCompSelectionModel().getSelectedComponentIds();
    String defaultTbs = null;
    String tempTbs = null;
    m_newTbs = false;

    for (int i=0 ; i<selectedComps.length ; i++)
    {
      defaultTbs = (String) m_model.getData(2, i);
      tempTbs = (String) m_model.getData(3, i);
      // convertTbsName strips the asterisk and sets m_newTbs, so a marked cell is stored under its
      // plain name.
      getBean().getCompSelectionModel().setDefaultTablespaceOfComponent(selectedComps[i], convertTbsName(defaultTbs));
      getBean().getCompSelectionModel().setTempTablespaceOfComponent(selectedComps[i], convertTbsName(tempTbs));
      String[] additionalTbs = getBean().getCompSelectionModel().getAdditionalTablespacesOfComponent(selectedComps[i]);
      if (additionalTbs  != null)
      {
        for (int j=0;j< additionalTbs.length;j++)
        {
          // The DAO maps an old name to a new one; the slot is updated only when the new name
          // differs ignoring case and the DAO has a tablespace under it.
          String newName = m_storageDAO.getNewTablespaceName(additionalTbs[j]);
          LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"oldTablespaceName: "+additionalTbs[j] + ", newTablespaceName: "+newName);

          String tbsType = "ADDITIONAL_TABLESPACE"+(j+1);
          if (newName != null && ! newName.equalsIgnoreCase(additionalTbs[j]))
          {
            StorageTablespaceBean tbsBean = m_storageDAO.getTablespace(newName);
            if (tbsBean!= null)
            {
              getBean().getCompSelectionModel().setTablespaceOfComponent(selectedComps[i], tbsType, newName);
            }
          }
        }
      }
    }
  }

  /**
   * modifies: this
   * effects: warn about the components that use the SYS, SYSAUX or SYSTEM tablespace
   *
   */
  private boolean creationWarning()
  {
    String[] selectedComps = getBean().getCompSelectionModel().getSelectedComponentIds();

    // Collects the ids of components whose default, temporary or any additional tablespace is SYS,
    // SYSAUX or SYSTEM; List.contains makes this an exact, case-sensitive match.
    List<String> list1 = new ArrayList<String>();

    for (int i=0 ; i<selectedComps.length ; i++)
    {
      List list = new ArrayList<String>();
      String defaultTbs_new = getBean().getCompSelectionModel().getDefaultTablespaceOfComponent(selectedComps[i]);
      String tempTbs_new = getBean().getCompSelectionModel().getTempTablespaceOfComponent(selectedComps[i]);
      String[] addTbs_new = getBean().getCompSelectionModel().getAdditionalTablespacesOfComponent(selectedComps[i]);

      list.add(defaultTbs_new);
      list.add(tempTbs_new);
      if (addTbs_new  != null)
      {
        for (int j=0;j< addTbs_new.length;j++)
        {
          list.add(addTbs_new[j]);
        }
      }
      if (list.contains("SYS") || list.contains("SYSAUX") || list.contains("SYSTEM"))
      {
        list1.add(selectedComps[i]);
      }
    }

       // if any component uses a system tablespace
       if (list1.size() > 0)
       {
         String[] params = new String[list1.size()];
         params = list1.toArray(params);

         // Joins the ids with commas and cuts at the last comma: ids A and B give "A,B," and then
         // "A,B". list1 is non-empty here, so a comma is always found.
         String paramString = "";
         for(int i=0;i<params.length;i++)
         {
            paramString+=params[i]+",";
         }
         paramString=paramString.substring(0,paramString.lastIndexOf(","));


           // A return of 0 means the user continues; any other choice shows the same text again in
           // a second dialog and returns false.
           int choice = getModel().getMessageHandler().
               showMessage(RCUResource.getMessage("TBS_CREATION_WARNING",paramString),
                           3,
                           0,
                           0);

           // User chose to continue
           if (choice == 0)
           {
             return true;
           }
           else { // User chose not to continue
               getModel().getMessageHandler().
                   showMessage(RCUResource.getMessage("TBS_CREATION_WARNING",paramString),
                               1);
               return false;
           }

       }
    return true;
  }

  /**
   * modifies: this
   * effects: store the tablespaces selected in the table for the selected components,
   * apply renamed additional tablespaces and ask for confirmation if new tablespaces will be created
   *
   */
  private boolean selectionSet()
  {

      // Commits an open cell edit so the final typed value is read from m_model.
      m_table.getGrid().commitCellEdit();

      String[] selectedComps = getBean().getCompSelectionModel().getSelectedComponentIds();
      String defaultTbs = null;
      String tempTbs = null;
      m_newTbs = false;

      for (int i=0 ; i<selectedComps.length ; i++)
      {
        defaultTbs = (String) m_model.getData(2, i);
        tempTbs = (String) m_model.getData(3, i);
        getBean().getCompSelectionModel().setDefaultTablespaceOfComponent(selectedComps[i], convertTbsName(defaultTbs));
        getBean().getCompSelectionModel().setTempTablespaceOfComponent(selectedComps[i], convertTbsName(tempTbs));
        String[] additionalTbs = getBean().getCompSelectionModel().getAdditionalTablespacesOfComponent(selectedComps[i]);
        if (additionalTbs  != null)
        {
          for (int j=0;j< additionalTbs.length;j++)
          {
            // The rename rule here matches selectAddTbs: the slot is updated only when the new
            // name differs ignoring case and the DAO has a tablespace under it.
            String newName = m_storageDAO.getNewTablespaceName(additionalTbs[j]);
            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"oldTablespaceName: "+additionalTbs[j] + ", newTablespaceName: "+newName);
            String tbsType = "ADDITIONAL_TABLESPACE"+(j+1);
            if (newName != null && ! newName.equalsIgnoreCase(additionalTbs[j]))
            {
              StorageTablespaceBean tbsBean = m_storageDAO.getTablespace(newName);
              if (tbsBean!= null)
              {
                getBean().getCompSelectionModel().setTablespaceOfComponent(selectedComps[i], tbsType, newName);
              }
            }
          }
        }
      }

    // The confirmation appears only when a new tablespace is involved, either a marked permanent
    // or temporary cell seen through m_newTbs or an additional tablespace that does not exist yet;
    // declining shows RCU-6093 and returns false.
    boolean isGenerateScriptOnlySelected =
      getModel().getOptionsModel().getGenerateScriptSelected();

    //only show warning message when 1. new tablespace created and 2. GENERATE SCRIPT is not selected
    if (!isGenerateScriptOnlySelected && (m_newTbs == true || isAnyNewAddtionalTbs() == true))
    {
      int choice = getModel().getMessageHandler().
          showMessage(RCUResource.getMessage("TBS_CREATION_CONFIRMATION"),
                      3,
                      0,
                      0);

      // User chose to create the tablespaces
      if (choice == 0)
      {
        return true;
      }
      else { // User choose not to create tablespace
          getModel().getMessageHandler().
              showMessage(RCUResource.getMessage("RCU-6093"),
                          1);
          return false;
      }

    }

    return true;
  }


  /**
   * Example: "*NEW_TBS" returns "NEW_TBS" and sets m_newTbs; "USERS" and null are returned
   * unchanged and leave the flag as it was.
   */
  private String convertTbsName(String name)
  {
    if (name != null && name.startsWith("*"))
    {
      m_newTbs = true;
      return name.substring(1);
    }
    return name;
  }

  /** modifies: this
   * effects: open the dialog to let user add additional tablespaces
   */
  private void runDialog()
  {
    AdditionalTbsDialog dialog = null;
    // A wizard window that is not a WizardFrame is cast to WizardDialog; the dialog is created
    // with that owner and this page, packed and centered before running.
    Window owner = getNavigator().getWizard().getWizardWindow();
    if (owner instanceof WizardFrame)
    {
      dialog = new AdditionalTbsDialog((WizardFrame)owner, RCUResource.getString("ADDITIONAL_TABLESPACE_DIALOG_TITLE"), this);
    }
    else
    {
      dialog = new AdditionalTbsDialog((WizardDialog)owner, RCUResource.getString("ADDITIONAL_TABLESPACE_DIALOG_TITLE"), this);
    }
    dialog.pack();
    WindowUtils.centerWindow(dialog);
    // The dialog is disposed only when runDialog returns true.
    if (dialog.runDialog())
    {
      dialog.dispose();
    }
  }

    /**
     * required by ActionListener
     * <p>
     * modifies: this
     * effects: handle actions
     */
  @Override
  public void actionPerformed(ActionEvent e) {
    // Next and the roadmap are re-enabled on every button press, before the action is handled.
    getWizard().enableNextAndRoadMap();
    if (e.getSource() == m_createTablespace)
    {
        Window owner = getNavigator().getWizard().getWizardWindow();
        StoragePage storage = null;
        if (owner instanceof WizardFrame)
        {
          storage = new StoragePage((WizardFrame)owner, m_storageDAO);
        }
        else
        {
          storage = new StoragePage((WizardDialog)owner, m_storageDAO);
        }
        storage.setPreferredSize(700, 450);

        storage.pack();
        WindowUtils.centerWindow(storage);
        // On OK the drop-downs are refilled from the DAO; on cancel, unfinished tablespaces are
        // cleaned up and the DAO model is updated before the refill.
        if (storage.runDialog())
        {
          loadTablespaceDropDowns();
        }
        else
        {
          storage.cleanupUnfinishedTbs();
          m_storageDAO.updateModel();
          loadTablespaceDropDowns();
        }

        // populate those tablespace with real name
        String type =null;
        TablespaceBean tbsBean =null;
        String name=null;

        String[] selectedComps = getBean().getCompSelectionModel().getSelectedComponentIds();
        String[] tablespaceNames  = m_storageDAO.getTablespaceNames();
        boolean tbsModified = false;

        // For each DAO tablespace that has an old name, each selected component's tablespace entry
        // whose name equals that old name exactly is switched to the new name. Example: DAO entry
        // "B" with old name "A" turns a component's "A" slot into "B".
        for (int i=0 ; i<tablespaceNames.length ; i++)
        {
          String oldTbs = m_storageDAO.getOldTablespaceName(tablespaceNames[i]);
          if (oldTbs !=null)
          {
            for (int j=0;j<selectedComps.length;j++)
            {
               ArrayList<TablespaceBean> tbs = getBean().getCompSelectionModel().getTablespacesOfComponent(selectedComps[j]);
               for (int k=0;k<tbs.size();k++)
               {
                 tbsBean = tbs.get(k);
                 type = tbsBean.getTablespaceType();
                 name = tbsBean.getTablespaceName();
                 if (name.equals(oldTbs))
                 {
                   tbsModified = true;
                   getBean().getCompSelectionModel().setTablespaceOfComponent(selectedComps[j], type, tablespaceNames[i]);
                 }
               }
            }
          }
        }

        // The table is rebuilt only after a rename; the asterisk is added again for names the DAO
        // does not know or reports as not existing, so cells match the drop-down entries.
        if (tbsModified)
        {
          for (int i=0 ; i<selectedComps.length ; i++)
          {
            String defaultTbs = getBean().getCompSelectionModel().getDefaultTablespaceOfComponent(selectedComps[i]);
            String tempTbs = getBean().getCompSelectionModel().getTempTablespaceOfComponent(selectedComps[i]);
            if ( m_storageDAO.getTablespace(defaultTbs) == null ||
               ! m_storageDAO.getTablespace(defaultTbs).isExisting())
            {
              defaultTbs = "*"+defaultTbs;
            }
            if (  m_storageDAO.getTablespace(tempTbs) == null ||
               !  m_storageDAO.getTablespace(tempTbs).isExisting())
            {
              tempTbs = "*"+tempTbs;
            }
            m_model.setData(2, i, defaultTbs);
            m_model.setData(3, i, tempTbs);
          }
        }

    }
    else if(e.getSource() == m_additionalTablespace)
    {
        runDialog();
    }
  }

  @Override
  public void componentResized(ComponentEvent e)
  {
    // Only resize events from the table itself are handled; the four visible columns get the same
    // base widths as in onCreatePage.
    if (e.getComponent() == m_table)
    {
       Layout.resizeColumnToFitTable(m_table, 0, _FIRST_COLUMN_WIDTH);
       Layout.resizeColumnToFitTable(m_table, 1, _SECOND_COLUMN_WIDTH);
       Layout.resizeColumnToFitTable(m_table, 2, _THIRD_COLUMN_WIDTH);
       Layout.resizeColumnToFitTable(m_table, 3, _FOURTH_COLUMN_WIDTH);
    }
  }

  @Override
  public void componentMoved(ComponentEvent e)
  {
  }

  @Override
  public void componentShown(ComponentEvent e)
  {
  }

  @Override
  public void componentHidden(ComponentEvent e)
  {
  }

  public void columnResizing(TableEvent e) {
  }

  public void columnResized(TableEvent e)
  {
    // The table is resized first, with 150 passed to the shared helper, and the four column widths
    // are then reapplied.
    Layout.resizeSpreadTable(m_table, 150);
    Layout.resizeColumnToFitTable(m_table, 0, _FIRST_COLUMN_WIDTH);
    Layout.resizeColumnToFitTable(m_table, 1, _SECOND_COLUMN_WIDTH);
    Layout.resizeColumnToFitTable(m_table, 2, _THIRD_COLUMN_WIDTH);
    Layout.resizeColumnToFitTable(m_table, 3, _FOURTH_COLUMN_WIDTH);
  }

  public void rowResizing(TableEvent e) {
  }

  public void rowResized(TableEvent e) {
  }

  @Override
  protected String getHelpID()
  {
    return "map_user_tablespace_page";
  }

    /**
     * Go to the previous wizard page.
     *
     * @return true
     */
    @Override
    public boolean doPrevious()
    {
        super.doPrevious();
        // Going back clears the stored encrypt choice; the checkbox keeps its state and firstTime
        // stays false, so the next updateModel writes the checkbox value again.
        getModel().getCommandLineParser().setEncryptTablespace("false");
        return true;
    }

    /**
     * Called when cell editing is starting. Stores the current value of the edited cell.
     * @param te
     */
    public void cellEditing(TableEvent te) {
        // The pre-edit value is saved only in consolidate mode, where cellEdited compares against
        // it; the cast means cells are expected to hold a String or null.
        if(Rcu.IS_CONSOLIDATE_MODE) {
            //we are going to store the current value of the cell
            m_currentCellValue = (String) m_model.getData(te.getColumn(), te.getRow());
        }
        getWizard().enableNextAndRoadMap();
    }


    /**
     * Called when cell editing is finished. If the edited row is a schema-base parent,
     * the new value is copied to the rows of the same schema-base that held the old value.
     */
    public void cellEdited(TableEvent te) {
        getWizard().enableNextAndRoadMap();
        if(Rcu.IS_CONSOLIDATE_MODE) {
            //See if this row carries the parent flag
            String schemaBaseFlag = (String) m_model.getData(_SCHEMA_BASE_NAME_COLUMN_INDEX, te.getRow());
            // Only rows whose hidden value starts with the prefix, which populateDataForOracle
            // writes for parent rows, spread their edits.
            if(schemaBaseFlag != null && schemaBaseFlag.startsWith(PARENT_FLAG_PREFIX)) {
                String newValue = (String) m_model.getData(te.getColumn(), te.getRow());
                //See if the new Value is different than old
                if(newValue != null && !newValue.equals(m_currentCellValue)) {
                    // Example: "PARENT:ABC" splits into "PARENT" and "ABC", and rows whose hidden
                    // value equals "ABC" ignoring case become candidates.
                    String lookupSchemaBaseName = schemaBaseFlag.split(PARENT_FLAG_SEPARATOR)[1];
                    updateTablespaceValue(te.getRow(), te.getColumn(), lookupSchemaBaseName, newValue);

                }
            }
        }

    }

    /**
     * Changes another row's cell only when it still equals the parent's pre-edit value, so a child
     * already set to something else keeps its own choice. Example: the parent changes column 2
     * from "A_TBS" to "B_TBS"; a child holding "A_TBS" becomes "B_TBS", one holding "C_TBS" stays.
     * The parent row never matches, because its hidden value carries the prefix.
     */
    private void updateTablespaceValue(int row, int column, String lookupSchemaBaseName, String newValue) {
        for(int rowIndex=0; rowIndex< m_model.getRowCount(); rowIndex++) {
            if(rowIndex == row) {
                continue;
            }
            String schemaBaseName = (String) m_model.getData(_SCHEMA_BASE_NAME_COLUMN_INDEX, rowIndex);
            if(schemaBaseName != null && schemaBaseName.equalsIgnoreCase(lookupSchemaBaseName)) {
                String currentValue = (String) m_model.getData(column, rowIndex);
                if(currentValue != null && currentValue.equals(m_currentCellValue)) {
                    m_model.setData(column, rowIndex, newValue);
                }
            }

        }
    }
}
