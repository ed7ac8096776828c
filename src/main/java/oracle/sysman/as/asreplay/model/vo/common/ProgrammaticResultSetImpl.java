package oracle.sysman.as.asreplay.model.vo.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Main class for managing the persistence of Data for
 * ProgrammaticViewObjects.  This class, and ProgrammaticResultSet, are the
 * main difference between ProgrammaticViewObjects and regular ADF
 * ViewObjects.
 */
public class ProgrammaticResultSetImpl implements ProgrammaticResultSet 
{
  /**
   * Each row is a map from attribute name to value, and rows are addressed by their position
   * starting at 0.
   */
  private List<Map<String, Object>> _rows;

  public ProgrammaticResultSetImpl() 
  {
    _rows = new ArrayList<Map<String, Object>>();
  }
  
  /**
   * Get the number of rows managed by this ResultSet
   * 
   * @return int for the number of rows managed by this ResultSet
   */
  public int getRowCount() 
  {
    return _rows.size();
  }
  
  /**
   * Get a row for the ResultSet
   * 
   * @param rowNumber the row number to retrieve starting at 0
   * @return the map of values for that row
   */
  public Map<String, Object> getRow(int rowNumber) 
  {
    return _rows.get(rowNumber);
  }
  
  /**
   * Helper method to retrieve a value for a row and key
   * 
   * @param rowNumber the row number to retrieve
   * @param key the mapping key for the attribute
   * @return the value for the row and key
   */
  public Object get(int rowNumber, String key) 
  {
    // An index past the last row yields null instead of throwing, but a negative index still
    // reaches the list and throws.
    if (rowNumber < _rows.size()) 
    {
      return _rows.get(rowNumber).get(key);
    } 
    else 
    {
      return null;
    }
  }
  
  /**
   * Add a value to a row for key
   * 
   * @param rowNumber which row number do you want to add the key to
   * @param key the key to assign. Keys should match View Object Attribute names
   * @param value the value to associate with rowNumber and key
   */
  public Object put(int rowNumber, String key, Object value) 
  {
    // Grows the list with empty rows up to rowNumber, so writing row 5 into an empty set creates
    // rows 0 through 5, with rows 0 to 4 left empty.
    resize(rowNumber);
    _rows.get(rowNumber).put(key, value);
    return value;
  }
  
  /**
   * Make sure the list is large enough to accomodate the row
   * 
   * @param rowNumber which row number we will be inserting data for
   */
  private void resize(int rowNumber) 
  {
    // Adds one empty map per missing slot; a rowNumber already below the size adds nothing.
    while (_rows.size() <= rowNumber) 
    {
      _rows.add(new HashMap<String, Object>());
    }
  }
  
  /**
   * Concatenate two ResultSets together.  All rows from the second ResultSet are
   * added after the last row in the first.  It is not currently possible to
   * prepend or insert the second ResultSet into the first.
   * 
   * @param newRows second ResultSet whose rows should be concatenated to the
   * rows we have already stored in this instance
   */
  public void putAll(ProgrammaticResultSet newRows) 
  {
    for (int ii = 0; ii < newRows.getRowCount(); ii++) 
    {
      Map<String, Object> newRow = newRows.getRow(ii);
      // Taken once per source row, before any put, so every key of that row lands in the same new
      // row; a source row with no keys still adds an empty row.
      int currentRow = getRowCount();
      resize(currentRow);
      for (String key : newRow.keySet()) 
      {
        put(currentRow, key, newRow.get(key));
      }
    }
  }
}
