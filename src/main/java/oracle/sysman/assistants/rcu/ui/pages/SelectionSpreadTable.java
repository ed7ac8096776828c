package oracle.sysman.assistants.rcu.ui.pages;

import javax.swing.JComboBox;
import javax.swing.JRadioButton;

import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.model.OneDModel;
import oracle.bali.ewt.model.TwoDModel;
import oracle.bali.ewt.table.SpreadTable;
import oracle.sysman.assistants.common.util.ctree.CompTreeTwoDModel;
import oracle.sysman.assistants.rcu.backend.models.CompSelectionModel;
import oracle.sysman.assistants.rcu.backend.models.PrefixModel;

/**
 * This class manages the selected component table
 *
 */
class SelectionSpreadTable extends SpreadTable
{
   /**
    * Helps to support serialization between objects
    */
   private static final long serialVersionUID = 6139974887209147024L;

   /**
   * Reference to the existing radio button
   */
  JRadioButton m_existingPrefix;

  /**
   * Reference the prefix combo box
   */
  JComboBox m_prefix2;

  /**
   * The component selection data model
   */
  CompSelectionModel m_selectionModel2;

  /**
   * The table data model
   */
  CompTreeTwoDModel m_model2;

  /**
   * The prefix model
   */
  PrefixModel m_prefixModel2;

  /**
   * Indicates create mode
   */
  boolean m_create2;

  /**
   * Keeps references to the page's prefix controls and models; this class only stores them.
   */
  public SelectionSpreadTable(TwoDModel twoDModel, OneDModel oneDModel,
      OneDModel oneDModel2, JRadioButton existingPrefix, JComboBox prefix,
      CompSelectionModel selectionModel, PrefixModel prefixModel,
      boolean create)
  {
    super(twoDModel, oneDModel, oneDModel2);
    m_existingPrefix = existingPrefix;
    m_prefix2 = prefix;
    m_selectionModel2 = selectionModel;
    // The data model must be a CompTreeTwoDModel or construction throws ClassCastException.
    m_model2 = (CompTreeTwoDModel) twoDModel;
    m_prefixModel2 = prefixModel;
    m_create2 = create;
  }
  
  /*
   * Creates the grid of this table.
   */
  protected Grid createGrid(TwoDModel ds)
  {
    // create the grid
    Grid grid = new DisableRowGrid(ds);

    // Disable selection
    grid.setGridSelectionManager(GeneralGridSelectionManager
        .getNullGridSelectionManager());

    // Disable the focus
    grid.setDrawSelectionBorder(false);
    // Together with the null selection manager this stops the grid showing any selected or focused
    // cell.
    grid.setAlwaysDrawFocusCellHighlite(false);

    // Called by the SpreadTable base class to create its grid, so subclass fields may still be
    // unset when it runs.
    return grid;
  }

  /**
   * Grid used by this table
   */
  private class DisableRowGrid extends Grid
  {
    /**
     * Helps to support serialization between objects
     */
    private static final long serialVersionUID = -2468093378081759331L;
     
    /**
     * Adds no behavior beyond Grid; it only names the grid type this table uses.
     */
    public DisableRowGrid(TwoDModel ds)
    {
      super(ds);
    }
  }
  
}
