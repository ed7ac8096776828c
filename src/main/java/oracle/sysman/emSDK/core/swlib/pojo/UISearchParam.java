/*
 * Carries the settings a search region is built from: a basic and an advanced search context fixed
 * at construction, which view opens first, an optional event listener, and the row and column
 * limits for laying out fields.
 */
package oracle.sysman.emSDK.core.swlib.pojo;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;

/** This class helps to provite the needed parameters to generate the UI. */
public class UISearchParam
{
  /** basic search context */
  private BasicSearchContext m_basicSearchContext    = null;
  /** advanced search context */
  private AdvanceSearchContext m_advancedSearchContext = null;

  /**
   * Starts in basic mode; setAdvancedAsDefaultView only ever clears it, so once switched there is
   * no way back to basic.
   */
  private boolean m_isBasicMode = true;
  
  /** listener */
  private SearchEventListener m_listener = null;
  
  /**
   * Grid defaults to 3 rows by 2 columns until setRowsColumns replaces both values.
   */
  private int m_rows = 3;
  private int m_cols = 2;

  /** Specialized constructor */
  public UISearchParam(BasicSearchContext basicSearchContext, AdvanceSearchContext advancedSearchContext)
  {
    // Only the case of both contexts being null is rejected, so either getter may still return
    // null.
    if (basicSearchContext == null && advancedSearchContext ==null)
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("An error was encountered during the load of this region."), new LocalizedMessage("At least one of the search context must be not null."));
  
    this.m_basicSearchContext   = basicSearchContext;
    this.m_advancedSearchContext  = advancedSearchContext;

  }

  /** Returns the basic search context */
  public BasicSearchContext getBasicSearchContext()
  {
    return m_basicSearchContext;
  }

  /** Returns the advanced search context */
  public AdvanceSearchContext getAdvancedSearchContext()
  {
    return m_advancedSearchContext;
  }
  
  public void setAdvancedAsDefaultView()
  {
    m_isBasicMode = false;
  }
  
  public boolean isBasicMode()
  {
    return m_isBasicMode;
  }
  
  public void setListener(SearchEventListener listener)
  {
    m_listener = listener;
  }
  
  public SearchEventListener getListener()
  {
    return m_listener;
  }
  
  /**
   * Values are stored as given, with no check, so zero or negative limits pass through unchanged.
   */
  public void setRowsColumns(int maxRows, int maxCols)
  {
    m_rows = maxRows;
    m_cols = maxCols;
  }
  
  public int getRows()
  {
    return m_rows;
  }
  
  public int getMaxColumns()
  {
    return m_cols;
  }
}
