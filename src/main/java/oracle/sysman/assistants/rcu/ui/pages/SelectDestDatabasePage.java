package oracle.sysman.assistants.rcu.ui.pages;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.bali.ewt.graphics.Appearance;
import oracle.bali.ewt.grid.ComplexAppearanceManager;
import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.GridDataToolTipManager;
import oracle.bali.ewt.grid.RadioPainter;
import oracle.bali.ewt.model.NullOneDModel;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.selection.TwoDSelection;
import oracle.bali.ewt.table.SpreadTable;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.sysman.assistants.common.util.Layout;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.util.SingleSelectionInputHandler;
import oracle.sysman.assistants.rcu.backend.models.ExistingDatabaseModel;
import oracle.sysman.assistants.rcu.ui.RCUWizardPage;
import oracle.sysman.assistants.rcu.util.RCUResource;

/**
 * This class defines a page based on the JEWT wizard which prompts
 * the user to select a destination database.
 */
public class SelectDestDatabasePage extends RCUWizardPage implements ActionListener
{
  // ---------------------------------
  // Private Constants
  // ---------------------------------
  /**
   * The numbers of columns in the spread table
   */
  private static final int NUM_COLUMNS = 3;

  // ---------------------------------
  // Private Variables
  // ---------------------------------
  /**
   * The destination database data model
   */
  private SelectDestDatabaseModel m_model;
  
  /**
   * The spread table
   */
  private SpreadTable m_table;
  
  /**
   * Constructor
   */
  public SelectDestDatabasePage()
  {
    setLabel(RCUResource.getString("SELECT_DESTINATION_DATABASE_TITLE"));
  }

  /**
   * Creates the GUI elements for the page.
   */
  protected void onCreatePage()
  {
    JPanel contentPanel = (JPanel) getInteractiveArea();
    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    contentPanel.setLayout(gbl);

    // Create the instruction label
    MultiLineLabel instructionLabel = new MultiLineLabel(WordWrapper
      .getTextWrapper(), RCUResource.getString(
      "SELECT_DESTINATION_DATABASE_INSTRUCTION"));
    
    // Create the table and scroll pane
    createTable();
    // createTable must run first so m_table exists before it is wrapped.
    EWTScrollPane scrollPane = new EWTScrollPane(m_table);

    // Add the instruction label
    Layout.addComponent(instructionLabel, contentPanel, 
      gbl, gbc, GridBagConstraints.HORIZONTAL,
      GridBagConstraints.NORTHWEST, GridBagConstraints.RELATIVE, 
      GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 
      1, 1.0, 0., new Insets(0, 0, 0, 0));

    // Add the table
    Layout.addComponent(scrollPane, contentPanel, 
      gbl, gbc, GridBagConstraints.BOTH,
      GridBagConstraints.NORTHWEST, GridBagConstraints.RELATIVE, 
      GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 
      1, 0.0, 0.0, new Insets(10, 20, 0, 0));

    // Add an empty label as a filler
    Layout.addComponent(new JLabel(""), contentPanel, 
      gbl, gbc, GridBagConstraints.BOTH,
      GridBagConstraints.NORTHWEST, GridBagConstraints.RELATIVE, 
      GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 
      1, 0., 1., new Insets(0, 0, 0, 0));
  }

  /**
   * Creates the database table and its model.
   */
  private void createTable()
  {
    // Get the data from the model
    ExistingDatabaseModel dbModel = new ExistingDatabaseModel();
    // Database data must be initialized before it is copied into the table model.
    dbModel.initData();
    // The row header model is sized with the column count, which matches the three table columns.
    m_model = new SelectDestDatabaseModel(new NullOneDModel(NUM_COLUMNS));
    m_model.loadData(dbModel);
    
    // Create the table
    m_table = new SpreadTable(m_model, m_model, null);
    // Tool tips show cell data, useful for long Oracle home paths cut off by the fixed widths.
    m_table.getGrid().setToolTipManager(new GridDataToolTipManager());        
    
    // Set the selection
    m_table.getGrid().setGridSelectionManager(
    		new GeneralGridSelectionManager(0, 0, 0));
    
   
    // Set the column size
    m_table.setColumnWidth(SelectDestDatabaseModel.DATABASE_SELECTION, 60);
    // Widths in pixels: 60 for the radio column, 210 each for name and home.
    m_table.setColumnWidth(SelectDestDatabaseModel.DATABASE_NAME, 210);
    m_table.setColumnWidth(SelectDestDatabaseModel.DATABASE_HOME, 210);

    // Set radio button
    Grid grid = m_table.getGrid();
    // The selection column is drawn as radio buttons with a single-selection input handler, so
    // only one database can be chosen at a time.
    grid.setColumnPainter(SelectDestDatabaseModel.DATABASE_SELECTION, RadioPainter.getPainter());
    grid.setColumnCellInputHandler(SelectDestDatabaseModel.DATABASE_SELECTION, 
      SingleSelectionInputHandler.getCellInputHandler());

    // Set the appearence
    ComplexAppearanceManager am = new ComplexAppearanceManager();
    m_table.getGrid().setAppearanceManager(am);
    Appearance appearance = am.getColumnAppearance(SelectDestDatabaseModel.DATABASE_NAME);
    // Justify value 3 is passed to the EWT appearance as given.
    appearance.setHorizontalJustify(3);
    am.setColumnAppearance(SelectDestDatabaseModel.DATABASE_NAME, appearance);
    
    // Select the first row
    TwoDSelection defaultSel = new TwoDSelection(0, true);
    // A failure to set the default grid selection is only logged; the model selection below is
    // still set.
    try
    {
      ((GeneralGridSelectionManager)m_table.getGrid().getGridSelectionManager()).setSelection(defaultSel);
    }
    catch (Exception e)
    {      
      LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "Exception", e);
    }
    // Marks row 0 as selected in the model when at least one database exists.
    if (m_model.getRowCount() > 0)
      m_model.setData(SelectDestDatabaseModel.DATABASE_SELECTION, 0, new Boolean(true));
  }
  
  /**
   * Initializes the page.
   */
  protected void initializePage()
  {
  }

  /**
   * Nothing to update.
   *
   * @return always true
   */
  protected boolean updateModel()
  {
    // Nothing is stored from this page, so leaving it never fails.
    return true;
  }

  /**
   * Handles the action events
   *
   * @param e  the event
   */
  public void actionPerformed(ActionEvent e)
  {
  }

  /**
   * This method is to fetch the HelpID for the page
   */
  protected String getHelpID()
  {
    return ("select_dest_db_page");
  }
}
