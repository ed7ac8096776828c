package oracle.sysman.as.asreplay.model.vo.common;

import java.util.Map;

/**
 * The <code>ProgrammaticResultSet</code> interface provides accessor methods
 * for a result set that is the result of a programmatic query (populated by a
 * class that is not a View Object).
 */
public interface ProgrammaticResultSet
{
  /**
   * Return the number of rows in the result set.
   * @return The row count.
   */
  int getRowCount();
  
  /**
   * Return the row at given row index.
   * @param row index.
   * @return The row at given row index.
   */
  Map<String, Object> getRow(int row);
  
  /**
   * Return the object at given row index and column name.
   * @param row index.
   * @param name column name.
   * @return The object at given row index and column name.
   */
  Object get(int row, String name);
  
  /**
   * Set an object at given row index and column name.
   * @param row index.
   * @param name column name.
   * @param value the object to set.
   */
  Object put(int row, String name, Object value);

  /**
   * Updates the data of this result set to be same as given result set.
   * @param copyFrom the result set to copy from.
   */
  public void putAll(ProgrammaticResultSet copyFrom);
}
