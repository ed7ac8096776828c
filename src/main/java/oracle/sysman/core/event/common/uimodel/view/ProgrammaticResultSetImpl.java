package oracle.sysman.core.event.common.uimodel.view;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * **********************************************************************************************************************************
 * ProgrammaticResultSetImpl
 *
 * This is the core implementaion of the ProgrammaticResultSet OBject. This object contains the implementation logic via
 * List<Map<String,Object>> rows
 * ***********************************************************************************************************************************
 */

public class ProgrammaticResultSetImpl implements ProgrammaticResultSet
{

  //These are the underlying datastructures
  private List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();

  /**
   * getRowCount
   *
   * This method returns the number of rows in this ProgrammaticResultSet Object.
   * 
   * @return int
   */
  public int getRowCount()
  {
    return rows.size();
  }

  /**
   * getRow
   *
   * This is the accessor method used to get a row by returning a Map that references the attributes and their values.
   * 
   * @param rowNumber int
   * @return Map containing the attribute name as the key and the value as the value.
   */

  public Map<String, Object> getRow(int rowNumber)
  {
    return rows.get(rowNumber);
  }

  /**
   * get
   *
   * THis is a simple accessor method that returns the value of the 'Attribute' indicated by the passed in key.
   * 
   * @param rowNumber int
   * @param key String
   * @return Object
   */
  public Object get(int rowNumber, String key)
  {
    // Any row number at or past the size returns null instead of throwing; a negative number still
    // throws.
    if (rowNumber < rows.size())
      return rows.get(rowNumber).get(key);
    else
    return null;
  }

  /**
   * put
   *
   * This is a puts a key value pair into a row in this resulset. There are no validations inplace for this function.
   * @param rowNumber int 
   * @param key String
   * @param value Object
   * @return Object
   */
  public Object put(int rowNumber, String key, Object value)
  {
    // Grows the list so rowNumber exists; put(5, ...) on an empty set adds six empty rows, 0
    // through 5.
    resize(rowNumber);

    rows.get(rowNumber).put(key, value);
    return value;
  }

  /**
   * resize
   *
   * This is a private method used to resize the underlying rows object.
   * 
   * @param rowNumber int
   */
  private void resize(int rowNumber)
  {
    // Adds empty maps until size is rowNumber + 1; rows in between stay empty.
    while (rows.size() <= rowNumber)
    {
      rows.add(new HashMap<String, Object>());
    }

  }

  /**
   * putAll
   *
   * This puts all key value elements into this object by reference
   * 
   * @param newRows ProgrammaticResultSet
   */
  public void putAll(ProgrammaticResultSet newRows)
  {
    for (int ii = 0; ii < newRows.getRowCount(); ii++)
    {
      Map<String, Object> newRow = newRows.getRow(ii);
      // Each incoming row is appended after the current last row, so existing rows are never
      // overwritten; a row with no keys still adds an empty row.
      int currentRow = getRowCount();
      resize(currentRow);
      for (String key : newRow.keySet())
      {
        put(currentRow, key, newRow.get(key));
      }
    }

  }
}
