package oracle.sysman.assistants.rcu.ui.pages;

import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.model.NullOneDModel;
import oracle.sysman.assistants.common.util.SpreadTableModel;
import oracle.sysman.assistants.rcu.backend.models.ExistingDatabaseModel;
import oracle.sysman.assistants.rcu.util.RCUResource;

/**
 * This class manages the table model of the SelectDestDatabasePage.
 * It displays information about the databases on a given machine.
 *
 * @see SelectDestDatabasePage
 */
public class SelectDestDatabaseModel extends SpreadTableModel
{
  // ---------------------------------
  // Public Constants
  // ---------------------------------
  /**
   * Represents the Selected Database column.
   */
  public static final int DATABASE_SELECTION = 0;

  /**
   * Represents the Database Name column.
   */
  public static final int DATABASE_NAME = 1;

  /**
   * Represents the Oracle Home column.
   */
  public static final int DATABASE_HOME = 2;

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
   * The column headers
   */
  private ArrayOneDModel m_colHeaders;

  /**
   * The databases
   */
  private ArrayTwoDModel m_databases;

  /**
   * Stores the selection state of each row
   */
  private boolean[] m_selection;

  /**
   * Constructs a SelectDestDatabaseModel
   *
   * @param rowModel it stores the row
   */
  public SelectDestDatabaseModel(NullOneDModel rowModel)
  {
    // Headers and data are not filled here; loadData must run before row count or cell reads, or
    // m_databases is null.
    super(rowModel);
  }

  /**
   * Creates the array that contains the column headers
   */
  protected void createHeaderArray()
  {
    // Indices 0 to 2 match the DATABASE_SELECTION, DATABASE_NAME and DATABASE_HOME column
    // constants.
    m_colHeaders = new ArrayOneDModel(NUM_COLUMNS);
    m_colHeaders.setData(DATABASE_SELECTION, RCUResource
      .getMessage("SELECT"));
    m_colHeaders.setData(DATABASE_NAME, RCUResource
      .getString("DB_NAME_COL"));
    m_colHeaders.setData(DATABASE_HOME, RCUResource
      .getString("ORACLE_HOME_COL"));
  }

  /*
   * Returns the number of columns.
   */
  public int getColumnCount()
  {
    return m_colHeaders.getItemCount();
  }

  /*
   * Returns the number of databases.
   */
  public int getRowCount()
  {
    return m_databases.getRowCount();
  }

  /*
   * Returns the cell data; the selection column holds the row's selection state.
   */
  public Object getData(int columnIndex, int rowIndex)
  {
    // For the selection column the underlying value is read and then replaced by the row's flag
    // from m_selection.
    Object data = m_databases.getData(columnIndex, rowIndex);
    if (columnIndex == DATABASE_SELECTION)
      data = new Boolean(m_selection[rowIndex]);
    return data;
  }

  /*
   * Only the selection column can be changed.
   */
  public void setData(int columnIndex, int rowIndex, Object data)
  {
    // Values that are not Boolean, or in other columns, are silently ignored.
    if (columnIndex == DATABASE_SELECTION && data instanceof Boolean)
      m_selection[rowIndex] = ((Boolean) data).booleanValue();
 
  }

  /*
   * Returns the number of column headers.
   */
  public int getItemCount()
  {
    return getColumnCount();
  }

  /*
   * Returns the column header, or an empty string for an unknown index.
   */
  public Object getData(int index)
  {
    Object data;
    try
    {
      data = m_colHeaders.getData(index);
    }
    catch (ArrayIndexOutOfBoundsException e)
    {
      // Unknown header indices yield an empty label rather than an exception.
      data = new String("");
    }
    return data;
  }

  /*
   * Column headers are not editable.
   */
  public void setData(int index, Object data)
  {
  }

  /**
   * Load the existing database data and convert them to the selected
   * database model
   *
   * @param data	the existing database model
   */
  public void loadData(ExistingDatabaseModel data)
  {
    // Assumes the existing database model supplies an Object[][]; any other type throws
    // ClassCastException.
    m_databases = new ArrayTwoDModel((Object[][])data.getData());
    // One unselected flag per row; reloading replaces all earlier selections.
    m_selection = new boolean[m_databases.getRowCount()];
  }

  /*
   * Returns the help ID.
   */
  protected String getHelpID()
  {
    return "select_dest_db_model_page";
  }
}
