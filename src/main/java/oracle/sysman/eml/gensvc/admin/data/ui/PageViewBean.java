/*
 * Base for page view beans, which hand a page its state as one map of flags and values keyed by
 * the constants declared here. setMode turns a page mode into a matching group of entries.
 * prepareTableData clamps a table's paging start and publishes its paging values. Subclasses
 * supply validate and prepareData. Entries are written only through put, which ignores null
 * values.
 */
package oracle.sysman.eml.gensvc.admin.data.ui;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.eml.gensvc.GenSvcException;
import oracle.sysman.eml.mntr.util.GenDataObjectList;

public abstract class PageViewBean
{
  /**
   * Pages read this through getProperties or get. Since put skips nulls, a key that has been set
   * keeps a non-null value until it is overwritten.
   */
  protected HashMap properties = new HashMap();

  public static final String PAGE_MODE_KEY = "pageMode";
  public static final String CREATE_MODE = "createMode";
  public static final String EDIT_MODE = "editMode";
  public static final String VIEW_MODE = "viewMode";
  public static final String HIDDEN_MODE = "hiddenMode";

  public static final String SHOW_TIP_KEY = "showTip";
  public static final String READ_ONLY_KEY = "readOnly";
  public static final String REQUIRED_KEY = "required";
  public static final String READ_ONLY_AND_REQUIRED_KEY =
    "readOnlyAndRequired";
  public static final String READ_ONLY_TEXT_STYLE_KEY =
    "readOnlyTextStyle";
    
  public static final String BLOCK_SIZE_KEY = "blockSize";
  public static final String MAX_KEY = "max";
  public static final String MIN_KEY = "min";
  public static final String START_KEY = "start";
  
  public static final String TABLE_DATA_KEY = "tableData"; 
  public static final String COLUMN_DATA_KEY = "columnData"; 
  public static final String COLUMN_HEADER_DATA_KEY = "columnHeaderData"; 
  public static final String COLUMN_FORMATS_DATA_KEY = "columnFormatsData"; 

  public static final String ERROR_KEY = "error";
  public static final String SHOW_ERROR_KEY = "showError";
  public static final String SHOW_INFO_KEY = "showInfo";
  public static final String INFO_KEY = "info";

  public static final String NOT_VIEW_MODE = "notViewMode";
  public static final String NOT_CREATE_MODE = "notCreateMode";
  public static final String NOT_EDIT_MODE = "notEditMode";

  public static final String IS_VIEW_MODE = "isViewMode";
  public static final String IS_CREATE_MODE = "isCreateMode";
  public static final String IS_EDIT_MODE = "isEditMode";
  
  public static final String SHOW_PAGE_TEXT_KEY = "showPageText";
  public static final String PAGE_TEXT_KEY = "pageText";

  protected static final String DATA_KEY = "data";

  /**
   * Starts as create mode, but the map holds no mode flags until setMode is called.
   */
  private String mode = CREATE_MODE;

  private boolean onReviewPage = false;

  public PageViewBean()
  {
  }

  public void setOnReviewPage(boolean onReviewPage) {
    this.onReviewPage = onReviewPage;
  }

  public boolean getOnReviewPage() {
    return this.onReviewPage;
  }

  public String getMode()
  {
    return mode;
  }

  public void setMode(String mode)
  {
    // Modes are compared with ==, so only the mode constants themselves are recognised. Any other
    // value leaves both mode and the map unchanged.
    if (mode == CREATE_MODE || mode == EDIT_MODE || mode == VIEW_MODE ||
        mode == HIDDEN_MODE)
    {
      this.mode = mode;
    }
    if (mode == CREATE_MODE)
    {
      // Create, edit and view each write the full set, so every IS_ flag is the opposite of its
      // NOT_ flag. Hidden mode writes only the page mode, tip and read-only entries and leaves the
      // rest from any earlier mode.
      put(PAGE_MODE_KEY, CREATE_MODE);
      put(REQUIRED_KEY, "yes");
      put(READ_ONLY_AND_REQUIRED_KEY, Boolean.FALSE);
      put(READ_ONLY_TEXT_STYLE_KEY, "OraFieldText");
      put(IS_CREATE_MODE, Boolean.TRUE);
      put(IS_EDIT_MODE, Boolean.FALSE);
      put(IS_VIEW_MODE, Boolean.FALSE);
      
      put(NOT_CREATE_MODE, Boolean.FALSE);
      put(NOT_EDIT_MODE, Boolean.TRUE);
      put(NOT_VIEW_MODE, Boolean.TRUE);

      // Create and edit show tips with fields editable; view hides tips and makes fields
      // read-only.
      setShowTip(true);
      setReadOnly(false);
    }
    else if (mode == EDIT_MODE)
    {
      put(PAGE_MODE_KEY, EDIT_MODE);
      put(REQUIRED_KEY, "no");
      put(READ_ONLY_AND_REQUIRED_KEY, Boolean.TRUE);
      put(READ_ONLY_TEXT_STYLE_KEY, "OraDataText");
      put(IS_CREATE_MODE, Boolean.FALSE);
      put(IS_EDIT_MODE, Boolean.TRUE);
      put(IS_VIEW_MODE, Boolean.FALSE);
      
      put(NOT_CREATE_MODE, Boolean.TRUE);
      put(NOT_EDIT_MODE, Boolean.FALSE);
      put(NOT_VIEW_MODE, Boolean.TRUE);
      
      setShowTip(true);
      setReadOnly(false);
    }
    else if (mode == VIEW_MODE)
    {
      put(PAGE_MODE_KEY, VIEW_MODE);
      put(REQUIRED_KEY, "no");
      put(READ_ONLY_AND_REQUIRED_KEY, Boolean.TRUE);
      put(READ_ONLY_TEXT_STYLE_KEY, "OraDataText");
      put(IS_CREATE_MODE, Boolean.FALSE);
      put(IS_EDIT_MODE, Boolean.FALSE);
      put(IS_VIEW_MODE, Boolean.TRUE);
      
      put(NOT_CREATE_MODE, Boolean.TRUE);
      put(NOT_EDIT_MODE, Boolean.TRUE);
      put(NOT_VIEW_MODE, Boolean.FALSE);

      setShowTip(false);
      setReadOnly(true);
    }
    else if (mode == HIDDEN_MODE)
    {
      put(PAGE_MODE_KEY, HIDDEN_MODE);
      setShowTip(false);
      setReadOnly(false);
    }
  }

  public Object getProperties()
  {
    return properties;
  }

  /**
   * A null value is dropped instead of stored, so it never clears an existing entry.
   */
  protected void put(Object key, Object value)
  {
    if (value != null)
      properties.put(key, value);
  }

  public Object get(Object key)
  {
    return properties.get(key);
  }

  public abstract void validate(HttpServletRequest request)
      throws GenSvcException;

  public void setReadOnly(boolean value)
  {
    put(READ_ONLY_KEY, value ? Boolean.TRUE : Boolean.FALSE);
  }

  public void setShowTip(boolean value)
  {
    put(SHOW_TIP_KEY, value ? Boolean.TRUE : Boolean.FALSE);
  }

  public abstract void prepareData(HttpServletRequest request)
      throws GenSvcException;

  protected void prepareTableData(GenDataObjectList tableData)
  {
    if (tableData == null)
      return;
    // Uses a block size of 10 rows.
    prepareTableData(tableData, 10);
  }
  
  protected void prepareTableData(GenDataObjectList tableData, int blockSize)
  {
    // Nothing is changed or published for a null list or for a block size of zero or less.
    if (tableData == null || blockSize <= 0)
      return;
    
    tableData.setBlockSize(blockSize); 
    int start = tableData.getStart();
    int max = tableData.getMax();
    int min = tableData.getMin();
      
    // A start at or past max moves back toward the last block. For example, max 25, block 10 and
    // start 30 give (24 / 10) * 10 - 1 = 19. With max 0 the result is -1, which the next check
    // raises to min when min is greater.
    if (start >= max) 
      start = ((max - 1) / blockSize) * blockSize - 1;
    
    if (start < min) 
      start = min;
    
    tableData.setStart(start);

    put(BLOCK_SIZE_KEY, new Integer(blockSize));
    // The published start is one-based, so a stored start of 19 is shown as 20.
    put(START_KEY, new Integer(start+1));
    put(MAX_KEY, new Integer(max));
    put(COLUMN_HEADER_DATA_KEY, tableData.getColumnData()); 
  }    
}
