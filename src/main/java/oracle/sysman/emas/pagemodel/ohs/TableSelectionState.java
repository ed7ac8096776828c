package oracle.sysman.emas.pagemodel.ohs;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

/**
 * Holds the table's row-key selection in its own bean so a page model can fetch and share one
 * selection object instead of creating its own.
 */
public class TableSelectionState extends EMASObject
{
  private static final Logger m_log = Logger.getLogger(TableSelectionState.class);

  /**
   * BEAN name constant for the data bean
   */
  public static final String BEAN_NAME = "emas_pagemodel_ohs_TableSelectionState";

  /**
   * Selection bean for Table
   */
  private RowKeySet rowSelection;

  /**
   * Constructor
   */
  public TableSelectionState()
  {
  }


  /**
   * Creates an empty row selection if none is set yet.
   */
  @Override
  public void initializeData()
  {
    // Keeps any selection already set, so calling this again does not discard the current keys.
    if (rowSelection == null)
    {
      rowSelection = new RowKeySetImpl();
    }
  }

  public void setRowSelection(RowKeySet rowSelection)
  {
    this.rowSelection = rowSelection;
  }

  public RowKeySet getRowSelection()
  {
    return rowSelection;
  }
}
