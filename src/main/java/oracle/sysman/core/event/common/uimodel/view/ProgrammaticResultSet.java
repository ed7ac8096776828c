package oracle.sysman.core.event.common.uimodel.view;

import java.util.Map;

/**
 * **********************************************************************************************************************************
 * ProgrammaticResultSet
 *
 * This Interface contains the bare minimum methods desired to implement a ProgrammaticResultSet object.
 * ***********************************************************************************************************************************
 */

public interface ProgrammaticResultSet
{
  /**
   * getRowCount
   *
   * This method returns the number of rows in this ProgrammaticResultSet Object.
   * 
   * @return int
   */
  public int getRowCount();
  
  /**
   * getRow
   *
   * This is the accessor method used to get a row by returning a Map that references the attributes and their values.
   * 
   * @param rowNumber int
   * @return Map containing the attribute name as the key and the value as the value.
   */
  public Map<String, Object> getRow(int rowNumber);

  /**
   * get
   *
   * THis is a simple accessor method that returns the value of the 'Attribute' indicated by the passed in key.
   * @param rowNumber int
   * @param key String
   * @return Object
   */
  public Object get(int rowNumber, String key);

  /**
   * put
   *
   * This is a puts a key value pair into a row in this resulset. There are no validations inplace for this function.
   * @param rowNumber int 
   * @param key String
   * @param value Object
   * @return Object
   */
  public Object put(int rowNumber, String key, Object value);

  /**
   * putAll
   *
   * This puts all key value elements into this object by reference
   * 
   * @param row ProgrammaticResultSet
   */
  public void putAll(ProgrammaticResultSet row);
  
  
}
