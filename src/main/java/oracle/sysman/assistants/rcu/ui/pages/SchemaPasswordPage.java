/*
 * Builds and drives a Swing wizard page where the user sets passwords for the database schemas of
 * the selected components, either as one shared password or per schema in a four-column table
 * (component, schema user, password, confirm). Three radio buttons choose the mode, and
 * actionPerformed switches visibility and calls initializePage, which sizes the table with
 * TableSize and fills it through NumberOfRows and populateData. updateModel checks the entries,
 * writes accepted passwords into each ComponentInfoBean and, for IBMDB2 with a load selected,
 * tries a connection per schema. Row layout depends on whether the aux radio is selected, so that
 * selection must be set before any row computation runs.
 */
package oracle.sysman.assistants.rcu.ui.pages;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultCellEditor;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.border.LineBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.table.TableEvent;
import oracle.bali.ewt.table.TableResizeListener;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.sysman.assistants.common.dbutil.SQLFatalErrorException;
import oracle.sysman.assistants.common.dbutil.jdbc.JDBCEngine;
import oracle.sysman.assistants.common.util.Layout;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.util.StringUtil;
import oracle.sysman.assistants.common.util.UIMessageHandler;
import oracle.sysman.assistants.common.util.UIUtils;
import oracle.sysman.assistants.rcu.Rcu;
import oracle.sysman.assistants.rcu.backend.models.ConnectionModel;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ComponentInfoBean;
import oracle.sysman.assistants.rcu.ui.RCUWizardPage;
import oracle.sysman.assistants.rcu.util.PropertyManager;
import oracle.sysman.assistants.rcu.util.RCUResource;

/**
 * The page is its own listener for radio actions, key and focus events, table model changes and
 * table component and resize events. Row layout lives in the table model plus the two flags below,
 * while accepted passwords are written into the component beans reached through getBean().
 */
public class SchemaPasswordPage extends RCUWizardPage implements ActionListener, ComponentListener, TableResizeListener, KeyListener, FocusListener,
    TableModelListener
{

  private MultiLineLabel instructionLabel;

  private MultiLineLabel m_passwordInstruction;

  private JLabel m_passwordLabel;

  private JLabel m_confirm_passwordLabel;

  private JPasswordField m_password;

  private JPasswordField m_confirm_password;

  /**
   * Columns are component name, schema user, password and confirm password; columns 0 and 1 are
   * read-only, and columns 2 and 3 use the masking renderer and a password editor.
   */
  private static final int _NUM_COLUMNS = 4;

  /**
   * Preferred column widths in pixels, 160 + 160 + 116 + 116 = 552 in total;
   * UIUtils.autoResizeTable may change them once rows are filled.
   */
  private static final int _FIRST_COLUMN_WIDTH = 160;

  private static final int _SECOND_COLUMN_WIDTH = 160;

  private static final int _THIRD_COLUMN_WIDTH = 116;

  private static final int _FOURTH_COLUMN_WIDTH = 116;

  private JTable m_table;

  private EWTScrollPane m_scrollPane;

  private ConnectionModel m_connectionModel;

  /**
   * Holds the last isPasswordSet result from populateData; true means the row's password cell
   * differs from the bean's stored password, so the pair gets blanked.
   */
  private boolean flag = true;

  /**
   * When true, populateData blanks the password cells instead of restoring bean passwords. It is
   * set at the end of each populateData and by radio actions, and cleared at the start of
   * updateModel, so a restore can happen only on the first populate after updateModel.
   */
  private boolean clearTableFlag = false;

  /**
   * The three mode radios are not in a ButtonGroup; actionPerformed keeps them mutually exclusive
   * by hand. m_auxSchemas also decides whether auxiliary-schema rows exist in the table at all.
   */
  private JRadioButton m_auxSchemas = null;

  private JRadioButton m_allSchemas = null;

  private JRadioButton m_Schemas = null;

  /**
   * Upper bound on password length, checked against the shared password as typed and against
   * trimmed table passwords, and inserted into the per-schema length error message.
   */
  private static final int PASSWORD_MAX_LENGTH = 30;

  /**
   * One renderer instance serves both password columns and carries the list of rows that failed
   * the last validation.
   */
  private PasswordRenderer passwordRenderer;

  /**
   * Action commands that tell actionPerformed which radio fired.
   */
  private static final String _AUX_SELECTED = "AUX_SELECTED";

  private static final String _ALL_SELECTED = "ALL_SELECTED";

  private static final String _NO_SELECTED = "NO_SELECTED";

  // Error codes for schema password validation exceptions
  private static final int PASSWORD_ERROR_CODE_EMPTY = 1;

  /**
   * validatePassword returns one of these codes, or -1 when every check passes; the codes key
   * errorCodeRowMap and pick the message text in buildErrorMessage.
   */
  private static final int PASSWORD_ERROR_CODE_MAX_LENGTH = 2;

  private static final int PASSWORD_ERROR_CODE_INVALID_CHARS = 3;

  private static final int PASSWORD_ERROR_CODE_NOT_MATCHING = 4;

  /**
   * Constructor
   */
  public SchemaPasswordPage()
  {
    // The renderer must exist before onCreatePage installs it on the password columns.
    passwordRenderer = new PasswordRenderer();
    setLabel(RCUResource.getString("SCHEMA_PASSWORD_PAGE_TITLE"));
    // Set the client wizard page title.
    setPageTitle(RCUResource.getString("RCU_TITLE"));
    super.setAccessibleDescription(RCUResource.getString("SCHEMA_PASSWORD_PAGE_TITLE"));
  }

  /**
   * Called to create controls on the content panel.
   */
  @Override
  @SuppressWarnings("serial")
  protected void onCreatePage()
  {
    m_connectionModel = getBean().getConnectionModel();

    final JPanel contentPanel = (JPanel) getInteractiveArea();

    final GridBagLayout gbl = new GridBagLayout();
    final GridBagConstraints gbc = new GridBagConstraints();
    contentPanel.setLayout(gbl);

    instructionLabel = new MultiLineLabel(WordWrapper.getTextWrapper(),
        RCUResource.getString("SCHEMA_PASSWORD_PAGE_INSTRUCTION"));
    final Dimension d = new Dimension();
    // The preferred height is the label's current height plus 20 pixels of spacing.
    d.setSize(instructionLabel.getWidth(), instructionLabel.getHeight() + 20);
    instructionLabel.setPreferredSize(d);

    // create password input
    m_passwordLabel = new JLabel();
    UIUtils.setMnemonic(m_passwordLabel, RCUResource.getString("PASSWORD_LABEL"));
    m_password = new JPasswordField(15);
    m_passwordLabel.setLabelFor(m_password);
    m_password.addKeyListener(this);

    m_passwordInstruction = new MultiLineLabel(WordWrapper.getTextWrapper(),
        RCUResource.getString("SCHEMA_PASSWORD_INSTRUCTION"));
    m_passwordInstruction.setForeground(Color.GRAY);
    m_passwordInstruction.getFontMetrics(m_passwordInstruction.getFont()).getHeight();
    final Dimension d1 = new Dimension();
    // Reserves two text lines of the current font plus 20 pixels; with a 15-pixel line height that
    // is 15 * 2 + 20 = 50.
    d1.setSize(m_passwordInstruction.getWidth(), m_passwordInstruction.getFontMetrics(m_passwordInstruction.getFont())
        .getHeight() * 2 + 20);
    m_passwordInstruction.setPreferredSize(d1);

    // The accessible name combines the label text and the instruction text, so screen readers
    // announce both for the field.
    m_password.getAccessibleContext().setAccessibleName(
        UIUtils.buildAccessiblityText("PASSWORD_LABEL", "SCHEMA_PASSWORD_INSTRUCTION"));
    // create confirm password input
    m_confirm_passwordLabel = new JLabel();
    UIUtils.setMnemonic(m_confirm_passwordLabel, RCUResource.getString("CONFIRM_PASSWORD_LABEL"));
    m_confirm_password = new JPasswordField(15);
    m_confirm_passwordLabel.setLabelFor(m_confirm_password);
    m_confirm_password.addKeyListener(this);

    // The radios must be created before TableSize is called further down, because it reads
    // m_auxSchemas.isSelected().
    m_auxSchemas = new JRadioButton();
    m_allSchemas = new JRadioButton();
    m_Schemas = new JRadioButton();
    UIUtils.setMnemonic(m_auxSchemas, RCUResource.getString("SELECT_AUX_SCHEMAS"));
    UIUtils.setMnemonic(m_allSchemas, RCUResource.getString("SELECT_ALL_SCHEMAS"));
    UIUtils.setMnemonic(m_Schemas, RCUResource.getString("SELECT_NO_SCHEMAS"));
    m_auxSchemas.setActionCommand(_AUX_SELECTED);
    m_auxSchemas.addActionListener(this);
    m_auxSchemas.addKeyListener(this);
    m_auxSchemas.addFocusListener(this);
    m_allSchemas.setActionCommand(_ALL_SELECTED);
    m_allSchemas.addActionListener(this);
    // All-schemas mode is preselected, which matches the hidden, disabled table set up below.
    m_allSchemas.setSelected(true);
    m_allSchemas.addKeyListener(this);
    m_allSchemas.addFocusListener(this);
    m_Schemas.setActionCommand(_NO_SELECTED);
    m_Schemas.addActionListener(this);
    m_Schemas.addKeyListener(this);
    m_Schemas.addFocusListener(this);

    getWizard().getAccessibleContext().setAccessibleName(instructionLabel.getText());
    // This is set by individual compinfo beans and obtained from bean resources file,
    // based on selections made on Select Components Page.
    String[] selectedComps;
    // In consolidate mode only schema base components get rows; their sub-components receive the
    // base password at the end of updateModel.
    if (Rcu.IS_CONSOLIDATE_MODE)
    {
      selectedComps = getBean().getCompSelectionModel().getSelectedSchemaBaseCompIds();
    } else
    {
      selectedComps = getBean().getCompSelectionModel().getSelectedComponentIds();
    }
    // One row per selected component plus one per auxiliary schema user; aux mode is not selected
    // yet, so TableSize counts those users. Example: components with 2, 0 and 1 auxiliary users
    // give 3 + 3 = 6 rows.
    final int num_rows = selectedComps.length + TableSize();
    m_table = new JTable(num_rows, _NUM_COLUMNS)
    {
      // Only the password and confirm columns accept edits; the Tab action below relies on this to
      // find the cells it stops on.
      @Override
      public boolean isCellEditable(final int row, final int column)
      {
        if ((column == 0) || (column == 1))
        {
          return false;
        } else
        {
          return true;
        }
      }
    };

    final TableColumnModel columnModel = m_table.getColumnModel();
    final int columnCount = columnModel.getColumnCount();

    // Only the two password columns get the masking renderer; name and user columns keep the
    // default renderer.
    for (int columnIndex = 0; columnIndex < columnCount; columnIndex++)
    {
      if ((columnIndex == 2) || (columnIndex == 3))
      {
        final TableColumn column = columnModel.getColumn(columnIndex);
        column.setCellRenderer(passwordRenderer);
      }
    }

    // Replaces the table's Tab behavior with a wrapper that first runs the original action, then
    // moves on to the next editable cell and, on the Tab after the bottom-right cell, moves focus
    // out of the table.
    final InputMap im = m_table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    final KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
    final Action oldTabAction = m_table.getActionMap().get(im.get(tab));
    Action tabAction = new AbstractAction()
    {
      // Set when the last move landed on the bottom-right cell, so the following Tab leaves the
      // table.
      private boolean reachedLastCell = false;

      // Counts Tab presses since the last exit, so leaving requires at least one press handled
      // inside the table.
      private int traverseCount = 0;

      @Override
      public void actionPerformed(ActionEvent e)
      {
        // The default move runs first, so the selection read below is the cell after the previous
        // one.
        oldTabAction.actionPerformed(e);
        if (reachedLastCell && (traverseCount > 0))
        {
          reachedLastCell = false;
          traverseCount = 0;
          // Focus moves to the next component and the state is reset, so entering the table again
          // starts counting from zero.
          KeyboardFocusManager.getCurrentKeyboardFocusManager().focusNextComponent();
          return;
        }

        JTable table = (JTable) e.getSource();
        int rowCount = table.getRowCount();
        int columnCount = table.getColumnCount();
        int row = table.getSelectedRow();
        int column = table.getSelectedColumn();

        traverseCount++;

        // Go to the next editable cell.

        while (!table.isCellEditable(row, column))
        {
          if (++column == columnCount)
          {
            column = 0;
            row++;
          }

          if (row == rowCount)
          {
            row = 0;
          }

          // Stops once the walk returns to the starting cell, so a table without editable cells
          // cannot loop forever.
          if ((row == table.getSelectedRow()) && (column == table.getSelectedColumn()))
          {
            break;
          }

        }

        // Only the cell in the last row and last column arms the exit on the next Tab.
        if ((row == rowCount - 1) && (column == columnCount - 1))
        {
          reachedLastCell = true;
        } else
        {
          reachedLastCell = false;
        }

        table.changeSelection(row, column, false, false);
      }
    };
    // The wrapper is stored under the same action key the Tab keystroke already maps to, so the
    // key binding itself stays untouched.
    m_table.getActionMap().put(im.get(tab), tabAction);

    // Sets each column's preferred width and localized header text by index.
    for (int i = 0; i < _NUM_COLUMNS; i++)
    {
      final TableColumn col = m_table.getColumnModel().getColumn(i);
      if (i == 0)
      {
        col.setPreferredWidth(_FIRST_COLUMN_WIDTH);
        col.setHeaderValue(RCUResource.getString("COMPONENT"));
      }
      if (i == 1)
      {
        col.setPreferredWidth(_SECOND_COLUMN_WIDTH);
        col.setHeaderValue(RCUResource.getString("SCHEMA_USER"));
      }
      if (i == 2)
      {
        col.setPreferredWidth(_THIRD_COLUMN_WIDTH);
        col.setHeaderValue(RCUResource.getString("SCHEMA_PASSWORD"));
      }
      if (i == 3)
      {
        col.setPreferredWidth(_FOURTH_COLUMN_WIDTH);
        col.setHeaderValue(RCUResource.getString("CONFIRM_SCHEMA_PASSWORD"));
      }
    }

    m_scrollPane = new EWTScrollPane(m_table);

    // Any cell edit reaches tableChanged, which re-enables Next and the roadmap.
    m_table.getModel().addTableModelListener(this);
    m_table.addComponentListener(this);
    // The table starts disabled, hidden and painted like the panel because all-schemas mode is
    // preselected; the table branches of actionPerformed undo each of these settings.
    m_table.setEnabled(false);
    m_table.setShowGrid(true);
    m_table.setRowSelectionAllowed(false);
    m_table.getTableHeader().setBackground(Color.lightGray);

    m_table.setGridColor(Color.gray);
    m_table.setBackground(contentPanel.getBackground());

    m_table.setVisible(false);
    m_table.getTableHeader().setVisible(false);

    // Components are added top to bottom in call order; the empty JLabels with a 10-pixel top
    // inset act as spacers between the groups, and the scroll pane is added last.
    Layout.addComponent(instructionLabel, contentPanel, gbl, gbc, 2, 18,
        -1, -1, 0, 1, 1.0, 0.0, new Insets(0, 0, 0, 0));
    Layout.addComponent(new JLabel(""), contentPanel, gbl, gbc, 1, 18, -1,
        -1, 0, 1, 1.0, 0.0, new Insets(10, 0, 0, 0));
    Layout.addComponent(m_allSchemas, contentPanel, gbl, gbc, 1, 18, -1,
        -1, 0, 1, 1.0, 0.0, new Insets(0, 0, 0, 0));
    Layout.addComponent(m_passwordLabel, contentPanel, gbl, gbc, 1, 18, -1,
        -1, 1, 1, 0.0, 0.0, new Insets(10, 20, 0, 0));
    Layout.addComponent(m_password, contentPanel, gbl, gbc, 1, 18, -1, -1,
        0, 1, 0.0, 0.0, new Insets(10, 10, 0, 240));
    Layout.addComponent(m_passwordInstruction, contentPanel, gbl, gbc, 1, 18,
        -1, -1, 0, 1, 0.0, 0.0, new Insets(0, 130, 0, 10));
    Layout.addComponent(m_confirm_passwordLabel, contentPanel, gbl, gbc, 1, 18,
        -1, -1, 1, 1, 0.0, 0.0, new Insets(10, 20, 0, 0));
    Layout.addComponent(m_confirm_password, contentPanel, gbl, gbc, 1, 18, -1,
        -1, 0, 1, 0.0, 0.0, new Insets(10, 10, 0, 240));
    Layout.addComponent(new JLabel(""), contentPanel, gbl, gbc, 1, 18, -1,
        -1, 0, 1, 1.0, 0.0, new Insets(10, 0, 0, 0));
    Layout.addComponent(m_auxSchemas, contentPanel, gbl, gbc, 1, 18, -1, -1,
        0, 1, 1.0, 0.0, new Insets(0, 0, 0, 0));
    Layout.addComponent(new JLabel(""), contentPanel, gbl, gbc, 1, 18, -1,
        -1, 0, 1, 1.0, 0.0, new Insets(10, 0, 0, 0));
    Layout.addComponent(m_Schemas, contentPanel, gbl, gbc, 1, 18, -1, -1,
        0, 1, 1.0, 0.0, new Insets(0, 0, 0, 0));
    Layout.addComponent(m_scrollPane, contentPanel, gbl, gbc, 1, 18, -1, -1,
        0, 1, 1.0, 1.0, new Insets(10, 0, 0, 0));
  }

  /**
   * Called to initialize controls' to their default values.
   */
  @Override
  protected void initializePage()
  {
    // The selection is read again each time because the component selection behind it can change
    // between visits to this page.
    String[] selectedComps;
    String[] selectedSchemas;
    if (Rcu.IS_CONSOLIDATE_MODE)
    {
      selectedComps = getBean().getCompSelectionModel().getSelectedSchemaBaseCompIds();
      selectedSchemas = getBean().getCompSelectionModel().getSelectedSchemaBaseUserNames();
    } else
    {
      selectedComps = getBean().getCompSelectionModel().getSelectedComponentIds();
      selectedSchemas = getBean().getCompSelectionModel().getSelectedComponentSchemas();
    }
    // Focus starts in the shared password field.
    setInitialFocus(m_password);
    final DefaultTableModel tableModel = (DefaultTableModel) m_table.getModel();
    // The model is resized to the current row count before any cell is written; DefaultTableModel
    // appends empty rows or drops trailing ones.
    tableModel.setRowCount(selectedComps.length + TableSize());

    // Rows are filled first; the shared password editors are installed afterward by initTwoDModel.
    populateData(selectedComps, selectedSchemas);

    initTwoDModel();

    // Resize the form columns to fit the new text
    UIUtils.autoResizeTable(m_table);
  }

  /**
   * Writes each component's name and schema user into its main row and, unless aux mode is on, an
   * auxiliary-schema label and user into each following row, then fills or blanks the password
   * pair. Main rows sit at NumberOfRows(j), which is 0 for j = 0, so both branches address the
   * same layout.
   */
  private void populateData(String[] selectedComps, String[] selectedSchemas)
  {
    String add_user;
    final int size = selectedComps.length;
    int num = 0;
    // i is a fixed column offset: i holds the name, i + 1 the user, and i + 2 and i + 3 the
    // password pair.
    final int i = 0;

    for (int j = 0; j < size; j++)
    {
      if (j <= 0)
      {
        m_table.setValueAt(getCompNlsName(selectedComps[j]), j, i);
        m_table.setValueAt(selectedSchemas[j], j, i + 1);

        // Auxiliary rows are written only outside aux mode, matching the rows TableSize adds.
        if (!m_auxSchemas.isSelected())
        {
          num = getBean().getCompSelectionModel().getComponentInfoBean(selectedComps[j]).getNumAdditionalSchemaUsers();
          for (int m = 0; m < num; m++)
          {
            add_user = getBean().getCompSelectionModel().getComponentInfoBean(selectedComps[j]).getAdditionalSchemaUser(m);
            m_table.setValueAt(RCUResource.getString("AUXILIARY SCHEMA"), j + m + 1, i);
            m_table.setValueAt(add_user, j + m + 1, i + 1);
          }
        }
        // isPasswordSet may resize the model to the expected row count, so it runs before any
        // password cell is written.
        flag = isPasswordSet(selectedComps[j], j);
        // Bean passwords are copied back only when the cell already equals the bean's password and
        // clearTableFlag is still false since updateModel; otherwise the pair and its auxiliary
        // rows are blanked.
        if ((!flag) && (!clearTableFlag))
        {
          if (getBean().getCompSelectionModel().getComponentInfoBean(selectedComps[j]).getSchemaPassword() != null)
          {
            m_table.setValueAt(getBean().getCompSelectionModel().getComponentInfoBean(selectedComps[j]).getSchemaPassword(), j,
                i + 2);
            m_table.setValueAt(getBean().getCompSelectionModel().getComponentInfoBean(selectedComps[j]).getSchemaPassword(), j,
                i + 3);
            if (!m_auxSchemas.isSelected())
            {
              for (int m = 0; m < num; m++)
              {
                // A null auxiliary password leaves that row's cells as they are.
                if (getBean().getCompSelectionModel().getComponentInfoBean(selectedComps[j]).getAdditionalSchemaPassword(m) != null){
                  m_table.setValueAt(getBean().getCompSelectionModel().getComponentInfoBean(selectedComps[j])
                      .getAdditionalSchemaPassword(m), j + m + 1, i + 2);
                  m_table.setValueAt(getBean().getCompSelectionModel().getComponentInfoBean(selectedComps[j])
                      .getAdditionalSchemaPassword(m), j + m + 1, i + 3);
                }
              }
            }
          }
        } else
        {
          m_table.setValueAt("", j, i + 2);
          m_table.setValueAt("", j, i + 3);
          for (int m = 0; m < num; m++)
          {
            m_table.setValueAt("", j + m + 1, i + 2);
            m_table.setValueAt("", j + m + 1, i + 3);
          }
        }

      } else
      {
        // Later components start below all rows used by earlier ones; with 2, 0 and 1 auxiliary
        // users, components 1 and 2 start at rows 3 and 4.
        m_table.setValueAt(getCompNlsName(selectedComps[j]), NumberOfRows(j), i);
        m_table.setValueAt(selectedSchemas[j], NumberOfRows(j), i + 1);

        if (!m_auxSchemas.isSelected())
        {
          num = getBean().getCompSelectionModel().getComponentInfoBean(selectedComps[j]).getNumAdditionalSchemaUsers();
          for (int m = 0; m < num; m++)
          {
            add_user = getBean().getCompSelectionModel().getComponentInfoBean(selectedComps[j]).getAdditionalSchemaUser(m);
            m_table.setValueAt(RCUResource.getString("AUXILIARY SCHEMA"), NumberOfRows(j) + m + 1, i);
            m_table.setValueAt(add_user, NumberOfRows(j) + m + 1, i + 1);
          }
        }

        // The check is made against the component's main row, not against the loop index j.
        flag = isPasswordSet(selectedComps[j], NumberOfRows(j));
        if ((!flag) && (!clearTableFlag))
        {
          if (getBean().getCompSelectionModel().getComponentInfoBean(selectedComps[j]).getSchemaPassword() != null){
            m_table.setValueAt(getBean().getCompSelectionModel().getComponentInfoBean(selectedComps[j]).getSchemaPassword(),
                NumberOfRows(j), i + 2);
            m_table.setValueAt(getBean().getCompSelectionModel().getComponentInfoBean(selectedComps[j]).getSchemaPassword(),
                NumberOfRows(j), i + 3);
    
            if (!m_auxSchemas.isSelected())
            {
              for (int m = 0; m < num; m++)
              {
                if (getBean().getCompSelectionModel().getComponentInfoBean(selectedComps[j]).getAdditionalSchemaPassword(m) != null){
                  m_table.setValueAt(getBean().getCompSelectionModel().getComponentInfoBean(selectedComps[j])
                      .getAdditionalSchemaPassword(m), NumberOfRows(j) + m + 1, i + 2);
                  m_table.setValueAt(getBean().getCompSelectionModel().getComponentInfoBean(selectedComps[j])
                      .getAdditionalSchemaPassword(m), NumberOfRows(j) + m + 1, i + 3);
                }
              }
            }
          }
        } else
        {
          m_table.setValueAt("", NumberOfRows(j), i + 2);
          m_table.setValueAt("", NumberOfRows(j), i + 3);
          for (int m = 0; m < num; m++)
          {
            m_table.setValueAt("", NumberOfRows(j) + m + 1, i + 2);
            m_table.setValueAt("", NumberOfRows(j) + m + 1, i + 3);
          }
        }
      }

    }
    // set clearflag to true once the table has been populated
    clearTableFlag = true;
  }

  /**
   * This routine determines whether table is to be cleared or not to reset the password.
   * 
   * @return true, if successful
   */
  private boolean isPasswordSet(String SelectedComp, int num)
  {
    String[] selectedComps_new;
    if (Rcu.IS_CONSOLIDATE_MODE)
    {
      selectedComps_new = getBean().getCompSelectionModel().getSelectedSchemaBaseCompIds();
    } else
    {
      selectedComps_new = getBean().getCompSelectionModel().getSelectedComponentIds();
    }
    final int num_rows_new = selectedComps_new.length + TableSize();
    int rows = 0;
    rows = m_table.getRowCount();
    // Resizes the model when the current selection implies a different row count than the table
    // has.
    if (rows != num_rows_new)
    {
      DefaultTableModel tableModel = (DefaultTableModel) m_table.getModel();
      tableModel.setRowCount(num_rows_new);
    }
    String schemaPassword = (String) m_table.getValueAt(num, 2);
    String passwd = getBean().getCompSelectionModel().getComponentInfoBean(SelectedComp).getSchemaPassword();
    if (schemaPassword != null)
    {
      if (schemaPassword.equals(passwd))
      {
        return false;
      } else
      {
        return true;
      }
    } else
    {
      return true;
    }
  }

  /**
   * init tableModel
   */
  private void initTwoDModel()
  {
    // Installs one JPasswordField-based editor for both password columns, so typed text stays
    // masked while editing. If the component and schema arrays differ in length, it logs an
    // internal error and leaves the editors as they were.
    String[] validComps;
    String[] validSchemas;
    if (Rcu.IS_CONSOLIDATE_MODE)
    {
      validComps = getBean().getCompSelectionModel().getSelectedSchemaBaseCompIds();
      validSchemas = getBean().getCompSelectionModel().getSelectedSchemaBaseUserNames();
    } else
    {
      validComps = getBean().getCompSelectionModel().getSelectedComponentIds();
      validSchemas = getBean().getCompSelectionModel().getSelectedComponentSchemas();
    }
    if (validComps.length != validSchemas.length)
    {
      LoggingManager.getLogger().log(LoggingManager.LEVEL_INTERNAL_ERROR, "Inconsistent array length: validComps vs validSchemas");
      return;
    }
    final JPasswordField password = new JPasswordField();
    password.setBorder(new LineBorder(Color.BLACK));
    // The same editor instance serves columns 2 and 3; only one cell is edited at a time.
    final TableCellEditor editor = new DefaultCellEditor(password);
    m_table.getColumnModel().getColumn(2).setCellEditor(editor);
    m_table.getColumnModel().getColumn(3).setCellEditor(editor);
  }

  /**
   * Called to update the backend component with the values the user has entered. If the model should not be updated for some
   * reason, <code>false</code> should be returned. <br>
   * 
   * @return boolean - whether or not the model was successfully updated.
   */
  @Override
  protected boolean updateModel()
  {
    // Commits an in-progress cell edit, so getValueAt below sees the typed text rather than the
    // earlier value.
    if (m_table.isEditing())
    {

      m_table.getCellEditor().stopCellEditing();
    }
    UIMessageHandler.clearValidationMessage();
    setValid(true);
    boolean result = true;

    // Cleared so the next populateData may restore the stored passwords.
    clearTableFlag = false;

    String[] selectedComps;

    if (Rcu.IS_CONSOLIDATE_MODE)
    {
      selectedComps = getBean().getCompSelectionModel().getSelectedSchemaBaseCompIds();
    } else
    {
      selectedComps = getBean().getCompSelectionModel().getSelectedComponentIds();
    }

    String dbType = null;
    String connString = null;
    String role = null;
    dbType = getBean().getConnectionModel().getDatabaseType();
    connString = getBean().getConnectionModel().getConnectString();
    role = getBean().getConnectionModel().getRole();
    // Strict rule: a letter followed by up to 30 letters, digits, $, # or _, so 1 to 31
    // characters; "ab$1" passes and "1abc" fails.
    String expr = "[a-zA-Z][a-zA-Z0-9$#_]{0,30}";
    String invalidPwdMsgPerComponent = "PASSWORD_NOT_CORRECT";
    String invalidPwdMsg = "PASSWORD_INCORRECT";

    // When relaxSchemaPasswordCheck equals "true" in any case, a leading digit is also allowed, so
    // "1abc" passes, and the _TMP message keys are used instead.
    if ("true".equalsIgnoreCase(PropertyManager.getProperty("relaxSchemaPasswordCheck")))
    {
      expr = "[a-zA-Z0-9][a-zA-Z0-9$#_]{0,30}";
      invalidPwdMsgPerComponent = "PASSWORD_NOT_CORRECT_TMP";
      invalidPwdMsg = "PASSWORD_INCORRECT_TMP";
    }

    // Check if all schemas option was selected then validate password.
    if (m_allSchemas.isSelected())
    {
      final String password = m_password.getText();
      final String confirm_password = m_confirm_password.getText();
      StringBuffer errMsg;
      // Checks run in the order length, characters, emptiness: a 31-character password fails on
      // length before the pattern is tried, and an empty one skips the pattern and fails the
      // emptiness check.
      if ((password != null) && (password.length() > PASSWORD_MAX_LENGTH))
      {
        errMsg = new StringBuffer(RCUResource.getMessage("PASSWORD_LENGTH_ERROR"));
        this.getModel().getMessageHandler().showMessage(errMsg.toString(), 2);
        return false;
      } else if ((password != null) && (password.length() > 0) && (!password.matches(expr)))
      {
        this.getModel().getMessageHandler().showMessage(RCUResource.getMessage(invalidPwdMsg), 2);
        return false;
      } else if ((password == null) || (confirm_password == null) || (password.length() <= 0))
      {
        errMsg = new StringBuffer(RCUResource.getMessage("PASSWORD_NULL_ERROR"));
        this.getModel().getMessageHandler().showMessage(errMsg.toString(), 2);
        return false;
      }
      // The confirm mismatch is tested inside the loop, so it fails on the first component before
      // any bean is written; when the fields match, each component and each of its auxiliary users
      // gets the same password.
      for (int i = 0; i < selectedComps.length; i++)
      {
        final ComponentInfoBean bean_new = getBean().getCompSelectionModel().getComponentInfoBean(selectedComps[i]);
        if (!password.equals(confirm_password))
        {
          errMsg = new StringBuffer(RCUResource.getMessage("PASSWORD_MATCH_ERROR"));
          this.getModel().getMessageHandler().showMessage(errMsg.toString(), 2);
          return false;
        } else
        {
          bean_new.setSchemaPassword(password);
          final int num = getBean().getCompSelectionModel().getComponentInfoBean(selectedComps[i]).getNumAdditionalSchemaUsers();
          if (num > 0)
          {
            // The auxiliary list is rebuilt from empty, so it ends with exactly num copies of the
            // shared password.
            bean_new.clearAdditionalSchemaPassword();
            for (int m = 0; m < num; m++)
            {
              bean_new.addAdditionalSchemaPassword(password);
            }
          }
        }
      }
      this.getModel().getCommandLineParser().setUseSamePasswordForAllSchemaUsers(true);
    }
    // Validate the passwords entered per schema in the table.
    if (!m_allSchemas.isSelected())
    {
      this.getModel().getCommandLineParser().setUseSamePasswordForAllSchemaUsers(false);
      // Failing table rows are collected for the renderer; errorCodeRowMap groups component ids
      // and auxiliary user ids by error code, so one message is built per code.
      List<Integer> passwordMismatchRowsList = new ArrayList<Integer>();
      Map<Integer, List<String>> errorCodeRowMap = new HashMap<Integer, List<String>>();

      // The loop index is the component index, not the table row; the validators convert it with
      // NumberOfRows.
      for (int rowIndex = 0; rowIndex < selectedComps.length; rowIndex++)
      {
        int returnValueInt = validateSchemaPassword(rowIndex, selectedComps, invalidPwdMsgPerComponent, expr);
        if (returnValueInt != -1)
        {
          passwordMismatchRowsList.add(rowIndex);
          List<String> rowList = errorCodeRowMap.get(returnValueInt);
          if (rowList == null)
          {
            rowList = new ArrayList<String>();
          }
          rowList.add(selectedComps[rowIndex]);
          errorCodeRowMap.put(returnValueInt, rowList);
        }
        // add validation for Additional User
        validateAdditionalSchemaPassword(rowIndex, selectedComps, invalidPwdMsgPerComponent, expr, passwordMismatchRowsList,
            errorCodeRowMap);
      }
      // The message is built before the check and is an empty string when nothing failed.
      String errorMessage = buildErrorMessage(errorCodeRowMap, invalidPwdMsgPerComponent);

      // if passwordMismatchRowsList is not empty then its case of password validation error.
      if (!passwordMismatchRowsList.isEmpty())
      {
        // The failing row indices go to the renderer and the table is repainted so the cells
        // redraw.
        passwordRenderer.setPasswordMismatchRowsList(passwordMismatchRowsList);
        m_table.repaint();
        // show error.
        getModel().getMessageHandler().showMessage(errorMessage, 2);
        return false;
      } else
      {
        // its valid case or no need to verify the password.
        passwordRenderer.setPasswordMismatchRowsList(new ArrayList<Integer>());
        m_table.repaint();
      }
    }
    // Validate the security constants of the schemas if loading data.
    // Determine which components are going to be acted upon and their username.
    if ((dbType.equals("IBMDB2")
        && ((getModel().getOptionsModel().getLoadSelected()) || (getModel().getOptionsModel().getDataLoadSelected())))
        || (dbType.equals("ORACLE")
        && ((getModel().getOptionsModel().getLoadSelected()) || (getModel().getOptionsModel().getDataLoadSelected()))))
    {
      // This block is reached only for IBMDB2 or ORACLE when a load or data load is selected. One
      // JDBCEngine is reused for every schema; the Oracle driver name is the default and DB2
      // replaces it.
      JDBCEngine m_engine = null;
      String params = "";
      String driver = "oracle.jdbc.OracleDriver";
      if (dbType.equals("IBMDB2"))
      {
        driver = "weblogic.jdbc.db2.DB2Driver";
      }
      m_engine = new JDBCEngine(driver, connString);
      for (int i = 0; i < selectedComps.length; i++)
      {
        String password_new;
        String username;

        // Component 0 reads row 0 directly and later ones read row NumberOfRows(i); in all-schemas
        // mode the password comes from the shared field instead of the table.
        if (i <= 0)
        {
          if (m_allSchemas.isSelected())
          {
            password_new = String.valueOf(m_password.getPassword());
          } else
          {
            password_new = (String) m_table.getValueAt(i, 2);
          }

          username = (String) m_table.getValueAt(i, 1);
        } else
        {
          if (m_allSchemas.isSelected())
          {
            password_new = String.valueOf(m_password.getPassword());
          } else
          {
            password_new = (String) m_table.getValueAt(NumberOfRows(i), 2);
          }
          username = (String) m_table.getValueAt(NumberOfRows(i), 1);
        }
        // Note: since there is no default password on the page we should fail here
        // if password is bad
        try
        {
          // A connection is attempted only for IBMDB2; for ORACLE the try block does nothing and
          // no name is added.
          if (dbType.equals("IBMDB2"))
          {
            m_engine.connect(username, password_new, role);
            m_engine.done();
          }

        } catch (SQLFatalErrorException e)
        {
          // Each failure appends the user name and a comma, building a list such as "A,B,".
          params += username + ",";
        } catch (InterruptedException e)
        {
          params += username + ",";
        } catch (IOException e)
        {
          params += username + ",";
        }
        // Auxiliary users are tested with the passwords stored in the bean earlier in this method.
        ComponentInfoBean bean = getBean().getCompSelectionModel().getComponentInfoBean(selectedComps[i]);
        int numAdditionalSchemas = bean.getNumAdditionalSchemaUsers();
        for (int curSchema = 0; curSchema < numAdditionalSchemas; curSchema++)
        {
          String user_add = bean.getAdditionalSchemaUser(curSchema);
          String password_add = bean.getAdditionalSchemaPassword(curSchema);

          try
          {
            if (dbType.equals("IBMDB2"))
            {
              m_engine.connect(user_add, password_add, role);
              m_engine.done();
            }

          } catch (SQLFatalErrorException e)
          {
            params += user_add + ",";
          } catch (InterruptedException e)
          {
            params += user_add + ",";
          } catch (IOException e)
          {
            params += user_add + ",";
          }
        }
      }
      // The trailing comma is dropped, so "A,B," becomes "A,B", and the whole list is reported in
      // one message.
      if (params.length() > 1)
      {
        params = params.substring(0, params.lastIndexOf(","));
        StringBuffer errMsg = new StringBuffer(RCUResource.getMessage("DB_CONNECTION_FAILED", params));
        getModel().getMessageHandler().showMessage(errMsg.toString(), 2);
        return false;
      }
    }
    // get schema password for sub components in consolidation mode
    if (Rcu.IS_CONSOLIDATE_MODE)
    {
      // Sub-components have no rows of their own. Each takes its base component's password as both
      // its schema password and its single auxiliary password, provided the base password is
      // non-null and differs, ignoring case, from the base schema user.
      final ComponentInfoBean[] beans = getBean().getCompSelectionModel().getSelectedComponentInfoBeans();
      if (beans != null && beans.length > 0)
      {
        for (ComponentInfoBean bean : beans)
        {
          if (!bean.isSubComponent())
          {
            continue;
          }
          String baseCompId = bean.getSchemaBaseComponentId();
          if (baseCompId != null)
          {
            ComponentInfoBean baseComp = getBean().getCompSelectionModel().getComponentInfoBean(baseCompId);
            if ((baseComp.getSchemaPassword() != null) && (!baseComp.getSchemaPassword().equalsIgnoreCase(baseComp.getSchemaUser())))
            {
              bean.setSchemaPassword(baseComp.getSchemaPassword());
              bean.clearAdditionalSchemaPassword();
              bean.addAdditionalSchemaPassword(baseComp.getSchemaPassword());
            }
          }

        }
      }
    }
    // Each failing path returns false earlier, so reaching here returns true.
    return result;
  }

  /**
   * @param rowIndex
   * @param selectedComps
   * @param invalidPwdMsgPerComponent
   * @param expr
   * @param passwordMismatchRowsList
   * @param errorCodeRowMap
   */
  private int validateAdditionalSchemaPassword(int rowIndex, String[] selectedComps, String invalidPwdMsgPerComponent,
      String expr, List<Integer> passwordMismatchRowsList, Map<Integer, List<String>> errorCodeRowMap)
  {
    // Handles the auxiliary rows after component rowIndex's main row. In aux mode those rows do
    // not exist, so each auxiliary user gets the main row's password; otherwise each row is
    // validated and failures are added to the caller's list and map. Returns the last failing
    // code, or -1.
    ComponentInfoBean bean = getBean().getCompSelectionModel().getComponentInfoBean(selectedComps[rowIndex]);
    // table row holding this component's main schema
    int baseRow = NumberOfRows(rowIndex);
    String schemaPassword = (String) m_table.getValueAt(baseRow, 2);
    String add_user;
    String add_schemaPassword;
    String add_confirm_schemaPassword;
    int result = -1;
    int num = getBean().getCompSelectionModel().getComponentInfoBean(selectedComps[rowIndex]).getNumAdditionalSchemaUsers();
    if (num > 0)
    {
      // The bean's list is emptied first and refilled in order: one entry per auxiliary user in
      // aux mode, otherwise one for each row that passes.
      bean.clearAdditionalSchemaPassword();
      for (int m = 0; m < num; m++)
      {
        // This method runs only when all-schemas mode is off, so the test is decided by the aux
        // radio alone.
        if ((m_auxSchemas.isSelected()) && (!m_allSchemas.isSelected()))
        {
          bean.addAdditionalSchemaPassword(schemaPassword);
        } else
        {
          add_user =
              getBean().getCompSelectionModel().getComponentInfoBean(selectedComps[rowIndex]).getAdditionalSchemaUserCompId(m);
          // Auxiliary user m sits m + 1 rows below the main row; main row 0 puts user 0 at row 1.
          add_schemaPassword = (String) m_table.getValueAt(baseRow + m + 1, 2);
          add_confirm_schemaPassword = (String) m_table.getValueAt(baseRow + m + 1, 3);
          int returnValue =
              (validatePassword(add_schemaPassword, add_confirm_schemaPassword, baseRow + m + 1, add_user, expr,
                  invalidPwdMsgPerComponent));
          if (returnValue != -1)
          {
            passwordMismatchRowsList.add(baseRow + m + 1);
            List<String> rowList = errorCodeRowMap.get(returnValue);
            if (rowList == null)
            {
              rowList = new ArrayList<String>();
            }
            rowList.add(add_user);
            errorCodeRowMap.put(returnValue, rowList);
            result = returnValue;
          } else
          {
            bean.addAdditionalSchemaPassword(add_schemaPassword);
          }
        }
      }
    }
    return result;
  }

  /**
   * @param rowIndex
   * @param selectedComps
   * @param invalidPwdMsgPerComponent
   * @param expr
   * @return
   */
  private int validateSchemaPassword(int rowIndex, String[] selectedComps, String invalidPwdMsgPerComponent, String expr)
  {
    // Validates the pair in component rowIndex's main row and stores the password on the bean only
    // when every check passes; returns the code from validatePassword.
    ComponentInfoBean bean = getBean().getCompSelectionModel().getComponentInfoBean(selectedComps[rowIndex]);
    // table row holding this component's main schema
    int tableRow = NumberOfRows(rowIndex);
    String schemaPassword = (String) m_table.getValueAt(tableRow, 2);
    String confirm_schemaPassword = (String) m_table.getValueAt(tableRow, 3);

    int returnValue =
        (validatePassword(schemaPassword, confirm_schemaPassword, tableRow, selectedComps[rowIndex], expr,
            invalidPwdMsgPerComponent));
    if (returnValue == -1)
    {
      bean.setSchemaPassword(schemaPassword);
    }
    return returnValue;
  }

  /**
   * Method to validate the schema password entered by user, returns and error code if any validation fails else returns -1 if
   * all checks succeed.
   * 
   * @param schemaPassword
   * @param confirm_schemaPassword
   * @param rowIndex
   * @param schemaOrUser
   * @param expr
   * @param invalidPwdMsgPerComponent
   * @return integer
   */
  private int validatePassword(String schemaPassword, String confirm_schemaPassword, int rowIndex, String schemaOrUser,
      String expr, String invalidPwdMsgPerComponent)
  {
    // Checks run in a fixed order and the first failure decides the code, so an empty, mismatched
    // pair reports only the empty code.
    if (!checkForEmptyPassword(schemaPassword, confirm_schemaPassword))
    {
      return PASSWORD_ERROR_CODE_EMPTY;
    }
    if (!checkForPassworLength(schemaPassword, confirm_schemaPassword))
    {
      return PASSWORD_ERROR_CODE_MAX_LENGTH;
    }
    if (!checkForPasswordCharacters(schemaPassword, confirm_schemaPassword, expr))
    {
      return PASSWORD_ERROR_CODE_INVALID_CHARS;
    }
    // Runs last, after the emptiness check has already turned away empty values.
    if (!checkForPasswordMatch(schemaPassword, confirm_schemaPassword))
    {
      return PASSWORD_ERROR_CODE_NOT_MATCHING;
    }
    return -1;
  }

  /**
   * @param errorCodeRowMap
   * @param invalidPwdMsgPerComponent
   */
  private String buildErrorMessage(Map<Integer, List<String>> errorCodeRowMap, String invalidPwdMsgPerComponent)
  {
    // Appends one message per error code, each followed by a blank line; the order of codes
    // follows HashMap iteration. Id lists are formatted by List.toString, for example "[A, B]".
    StringBuilder errorMessage = new StringBuilder();
    for (Map.Entry<Integer, List<String>> entry : errorCodeRowMap.entrySet())
    {
      int errorCode = entry.getKey();
      List<String> schemas = entry.getValue();

      if (errorCode == PASSWORD_ERROR_CODE_EMPTY)
      {
        errorMessage.append(RCUResource.getMessage("SCHEMA_PASSWORD_NULL_ERROR", schemas.toString()));
      } else if (errorCode == PASSWORD_ERROR_CODE_MAX_LENGTH)
      {
        // The length message takes two arguments: the maximum length, then the list of ids.
        errorMessage.append(RCUResource.getMessage("SCHEMA_PASSWORD_LENGTH_ERROR",
            new String[]{String.valueOf(PASSWORD_MAX_LENGTH), schemas.toString()}));
      } else if (errorCode == PASSWORD_ERROR_CODE_INVALID_CHARS)
      {
        errorMessage.append(RCUResource.getMessage(invalidPwdMsgPerComponent, schemas.toString()));
      } else if (errorCode == PASSWORD_ERROR_CODE_NOT_MATCHING)
      {
        errorMessage.append(RCUResource.getMessage("SCHEMA_PASSWORD_MATCH_ERROR", schemas.toString()));
      }
      errorMessage.append("\n\n");
    }
    return errorMessage.toString();
  }

  /**
   * @param password
   * @param confirmPassword
   * @return
   */
  private boolean checkForEmptyPassword(String password, String confirmPassword)
  {
    // Returns false when either field is empty as judged by StringUtil.isEmpty.
    boolean returnValue = true;
    if (StringUtil.isEmpty(password) || StringUtil.isEmpty(confirmPassword))
    {
      returnValue = false;
    }
    return returnValue;
  }

  /**
   * Method to check whether entered password exceeds max length or not.
   * 
   * @param password
   * @param confirmPassword
   * @return
   */
  private boolean checkForPassworLength(String password, String confirmPassword)
  {
    // Trimmed lengths are compared, so surrounding whitespace does not count toward the limit; "
    // abc " counts as 3.
    boolean returnValue = true;
    if ((password != null && password.trim().length() > PASSWORD_MAX_LENGTH)
        || (confirmPassword != null && confirmPassword.trim().length() > PASSWORD_MAX_LENGTH))
    {
      returnValue = false;
    }
    return returnValue;
  }

  /**
   * Method to check whether entered password contains un-allowed characters or not.
   * 
   * @param password
   * @param confirmPassword
   * @param expr
   * @return
   */
  private boolean checkForPasswordCharacters(String password, String confirmPassword, String expr)
  {
    // Only the password is matched against the pattern; a differing confirm value is caught by the
    // match check that follows.
    boolean returnValue = true;
    if ((password != null) && (!password.matches(expr)))
    {
      returnValue = false;
    }
    return returnValue;
  }

  /**
   * Method to check whether entered password matches with confirmation password.
   * 
   * @param password
   * @param confirmPassword
   * @return
   */
  private boolean checkForPasswordMatch(String password, String confirmPassword)
  {
    boolean returnValue = true;
    // The comparison is exact and case-sensitive, so "Abc1" and "abc1" do not match.
    if (!password.equals(confirmPassword))
    {
      returnValue = false;
    }
    return returnValue;
  }

  /**
   * Action performed.
   * 
   * @param evt
   *          the evt
   */
  @Override
  public void actionPerformed(final ActionEvent evt)
  {
    // Switches the page between its three modes. Each branch sets the radios by hand before
    // calling initializePage, because TableSize and NumberOfRows read m_auxSchemas while the rows
    // are rebuilt.
    final JPanel contentPanel = (JPanel) getInteractiveArea();
    
    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Entering.");
    // The event is handled only when isSelected() returns true.
    if (isSelected())
    {
      // Makes populateData blank the password cells, so entries typed in the previous mode are not
      // carried into the new layout.
      clearTableFlag = true;
      LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Action event: " + evt.getActionCommand());
      if (evt.getActionCommand().equals(_ALL_SELECTED))
      {
        // All-schemas mode hides and disables the table and shows the shared password fields.
        m_table.setVisible(false);
        m_table.getTableHeader().setVisible(false);
        m_table.setEnabled(false);
        m_table.setBackground(contentPanel.getBackground());
        m_auxSchemas.setSelected(false);
        m_Schemas.setSelected(false);
        m_password.setVisible(true);
        m_confirm_password.setVisible(true);
        m_passwordLabel.setVisible(true);
        m_passwordInstruction.setVisible(true);
        m_confirm_passwordLabel.setVisible(true);
        initializePage();
        getWizard().enableNextAndRoadMap();
      } else if (evt.getActionCommand().equals(_AUX_SELECTED))
      {
        // Aux mode shows the table with main rows only; the auxiliary users later take their main
        // row's password in validateAdditionalSchemaPassword.
        m_table.setVisible(true);
        m_table.getTableHeader().setVisible(true);
        m_table.setEnabled(true);
        m_table.setBackground(Color.WHITE);
        m_allSchemas.setSelected(false);
        m_auxSchemas.setSelected(true);
        m_Schemas.setSelected(false);
        m_password.setVisible(false);
        m_passwordInstruction.setVisible(false);
        m_confirm_password.setVisible(false);
        m_passwordLabel.setVisible(false);
        m_confirm_passwordLabel.setVisible(false);
        initializePage();
        getWizard().enableNextAndRoadMap();
      } else
      {
        // Any other command, which is _NO_SELECTED, shows the full table with a row for each
        // auxiliary user.
        m_table.setVisible(true);
        m_table.getTableHeader().setVisible(true);
        m_table.setBackground(Color.WHITE);
        m_table.setEnabled(true);
        m_auxSchemas.setSelected(false);
        m_allSchemas.setSelected(false);
        m_Schemas.setSelected(true);
        m_password.setVisible(false);
        m_passwordInstruction.setVisible(false);
        m_confirm_password.setVisible(false);
        m_passwordLabel.setVisible(false);
        m_confirm_passwordLabel.setVisible(false);
        initializePage();
        getWizard().enableNextAndRoadMap();
      }

    }

  }

  /**
   * Table size.
   * 
   * @return the int
   */
  public int TableSize()
  {
    // Counts auxiliary schema users over all selected components, or returns 0 in aux mode; the
    // table has this many rows beyond one per component.
    String[] selectedComps;
    if (Rcu.IS_CONSOLIDATE_MODE)
    {
      selectedComps = getBean().getCompSelectionModel().getSelectedSchemaBaseCompIds();
    } else
    {
      selectedComps = getBean().getCompSelectionModel().getSelectedComponentIds();
    }
    int rows = 0;
    for (int i = 0; i < selectedComps.length; i++)
    {
      final ComponentInfoBean bean_comp = getBean().getCompSelectionModel().getComponentInfoBean(selectedComps[i]);
      if (!m_auxSchemas.isSelected())
      {
        rows = rows + bean_comp.getNumAdditionalSchemaUsers();
      }
    }
    return rows;
  }

  /**
   * Number of rows.
   * 
   * @param NumberOfComps
   *          the number of comps
   * 
   * @return the int
   */
  public int NumberOfRows(int NumberOfComps)
  {
    // Returns the row of component NumberOfComps's main row by adding up the rows used by each
    // earlier component: 1 plus its auxiliary users, or 1 in aux mode. Example: 2, 0 and 1
    // auxiliary users give rows 0, 3 and 4.
    int rows = 0;
    String[] selectedComps;
    if (Rcu.IS_CONSOLIDATE_MODE)
    {
      selectedComps = getBean().getCompSelectionModel().getSelectedSchemaBaseCompIds();
    } else
    {
      selectedComps = getBean().getCompSelectionModel().getSelectedComponentIds();
    }
    for (int i = 0; i < NumberOfComps; i++)
    {
      final ComponentInfoBean bean_comp = getBean().getCompSelectionModel().getComponentInfoBean(selectedComps[i]);

      if (!m_auxSchemas.isSelected())
      {
        if (bean_comp.getNumAdditionalSchemaUsers() > 0)
        {
          rows = rows + bean_comp.getNumAdditionalSchemaUsers() + 1;
        } else
        {
          rows = rows + 1;
        }
      } else
      {
        rows = rows + 1;
      }
    }
    return rows;
  }

  /**
   * Is init needed.
   * 
   * @return true, if is inits the needed
   */
  @Override
  public boolean isInitNeeded()
  {
    return true;
  }

  /**
   * Gets the component nls name.
   * 
   * @param compID
   *          the comp id
   * 
   * @return the comp nls name
   */
  public String getCompNlsName(String compID)
  {
    // Reads the component's display name from its info bean, for column 0.
    return getBean().getCompSelectionModel().getComponentInfoBean(compID).getNLSDisplay();
  }

  @Override
  protected String getHelpID()
  {
    // Help topic id for this page.
    return "schema_passwords_page";
  }

  /**
   * The table is registered as a component listener, but resize, move, show and hide need no
   * handling.
   */
  @Override
  public void componentResized(final ComponentEvent e)
  {
  }

  @Override
  public void componentMoved(ComponentEvent componentEvent)
  {
  }

  @Override
  public void componentShown(ComponentEvent componentEvent)
  {
  }

  @Override
  public void componentHidden(ComponentEvent componentEvent)
  {
  }

  /**
   * Table resize callbacks are empty.
   */
  public void columnResizing(TableEvent tableEvent)
  {
  }

  public void columnResized(TableEvent tableEvent)
  {
  }

  public void rowResizing(TableEvent tableEvent)
  {
  }

  public void rowResized(TableEvent tableEvent)
  {
  }

  /**
   * Masks password cells and holds the row indices that failed the last validation.
   */
  static class PasswordRenderer extends DefaultTableCellRenderer
  {

    /**
     * Starts empty and is replaced as a whole through the setter after each validation.
     */
    List<Integer> passwordMismatchRowsList = new ArrayList<Integer>();

    @Override
    protected void setValue(Object value)
    {
      // Null or empty values show blank; any other value shows eight asterisks whatever its
      // length, so neither content nor length is displayed.
      if (value == null || value.equals(""))
      {
        setText("");
      }
      else 
      {
        setText("********");
      }
    }

    /**
     * @param passwordMismatchRowsList
     *          the passwordMismatchRowsList to set
     */
    public void setPasswordMismatchRowsList(List<Integer> passwordMismatchRowsList)
    {
      // Keeps the caller's list reference instead of copying its entries.
      this.passwordMismatchRowsList = passwordMismatchRowsList;
    }

    /**
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean,
     *      boolean, int, int)
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
        int column)
    {
      // The default renderer sets the text through setValue, plus colors and focus state; the
      // component's enabled state then mirrors the renderer's own.
      Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      comp.setEnabled(isEnabled());
      if (comp instanceof JComponent)
      {
        JComponent jcomp = (JComponent) comp;
        // Password columns get no border whether or not the row appears in the mismatch list.
        if ((column == 2) || (column == 3))
        {
          if (!passwordMismatchRowsList.isEmpty() && passwordMismatchRowsList.contains(row))
          {
            jcomp.setBorder(null);
          } else
          {
            jcomp.setBorder(null);
          }
        }
      }
      return comp;
    }
  }

  @Override
  public void keyTyped(KeyEvent e)
  {
    // Typing in the password fields or on a radio re-enables Next and the roadmap.
    getWizard().enableNextAndRoadMap();
  }

  @Override
  public void keyPressed(KeyEvent e)
  {
    // Any exception thrown while moving focus is caught and ignored, so it does not leave this key
    // handler.
    try
    {
      // Arrow keys cycle focus among the radios: Down goes all, aux, none, back to all, and Up
      // goes the reverse way.
      switch (e.getKeyCode())
      {
        case KeyEvent.VK_UP:
          // logic for up key
          if (e.getComponent().equals(m_allSchemas))
          {
            m_Schemas.requestFocus();
          } else if (e.getComponent().equals(m_auxSchemas))
          {
            m_allSchemas.requestFocus();
          } else if (e.getComponent().equals(m_Schemas))
          {
            m_auxSchemas.requestFocus();
          }
          break;

        case KeyEvent.VK_DOWN:
          // logic for down key
          if (e.getComponent().equals(m_allSchemas))
          {
            m_auxSchemas.requestFocus();
          } else if (e.getComponent().equals(m_auxSchemas))
          {
            m_Schemas.requestFocus();
          } else if (e.getComponent().equals(m_Schemas))
          {
            m_allSchemas.requestFocus();
          }
          break;

        default:
          break;
      }
    } catch (Exception e1)
    {
    }
  }

  @Override
  public void keyReleased(KeyEvent e)
  {
  }

  @Override
  public void focusGained(FocusEvent e)
  {
    // Focus on a radio shows that mode's hint at message level 0.
    if (e.getSource().equals(m_allSchemas))
    {
      getModel().getMessageHandler().showMessage(RCUResource.getString("SAME_PASSWORD_FOR_ALL"),
          0);
    } else if (e.getSource().equals(m_auxSchemas))
    {
      getModel().getMessageHandler().showMessage(RCUResource.getString("SAME_PASSWORD_FOR_AUX_SCHEMAS"),
          0);
    }else if (e.getSource().equals(m_Schemas))
    {
      getModel().getMessageHandler().showMessage(RCUResource.getString("DIFFERENT_PASSWORD_FOR_ALL"),
          0);
    }
  }

  @Override
  public void focusLost(FocusEvent e)
  {
    // Leaving any of the focus-listened components clears the hint with an empty message.
    getModel().getMessageHandler().showMessage("",
        0);
  }

  @Override
  public void tableChanged(TableModelEvent e)
  {
    // Any model change, including a committed cell edit, re-enables Next and the roadmap.
    getWizard().enableNextAndRoadMap();
  }
}
