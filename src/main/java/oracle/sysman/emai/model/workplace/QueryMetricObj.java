package oracle.sysman.emai.model.workplace;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * QueyrMetricObj to define Value Object for a single Metric, 
 * This will have List of Columns and their types. 
 * List of Float Columns, List of String Columns.
 */
public class QueryMetricObj  {
  private String mMetricName;
  private List<String> mFloatCols;
  private List<String> mStringCols;
  /**
   * A LinkedHashMap keeps key columns in insertion order, so iteration follows the order in which
   * they were added.
   */
  private LinkedHashMap<String, String> mKeyCols;

  /**
   * Creates an object with empty column lists.
   */
  public QueryMetricObj() {
    // These collections start empty, never null, so the add and array-based setters can append at
    // once.
    mFloatCols = new ArrayList<String>();
    mStringCols = new ArrayList<String>();
    mKeyCols    = new LinkedHashMap<String, String>();
  }

  /**
   * @param metricName
   * @param floatCols
   * @param stringCols
   * @param keyCols
   */
  public QueryMetricObj(String metricName, List<String> floatCols,
                        List<String> stringCols, LinkedHashMap<String, String> keyCols) {
    mMetricName = metricName;
    // Stores the given lists and map as passed. Later changes made through this object or by the
    // caller are seen by both, and a null here makes the add and remove methods throw.
    mFloatCols = floatCols;
    mStringCols = stringCols;
    mKeyCols    = keyCols;
  }

  /**
   * @param metricName
   * @param floatCols
   * @param stringCols
   * @param keyCols
   */
  public QueryMetricObj(String metricName, String[] floatCols,
                        String[] stringCols, String[] keyCols) {
    // this() must run first so the array-based setters have collections to append to. A null array
    // throws NullPointerException.
    this();
    mMetricName = metricName;
    setFloatCols(floatCols);
    setStringCols(stringCols);
    setKeyCols(keyCols);
  }

  /**
   * Setter for property mMetricName.
   * @param mMetricName New value of property mMetricName.
   */
  public void setMetricName(String mMetricName) {
    this.mMetricName = mMetricName;
  }

  /**
   * Getter for property mMetricName.
   * @return Value of property mMetricName.
   */
  public String getMetricName() {
    return mMetricName;
  }


  /**
   * Setter for property mFloatCols.
   * @param floatCols New value of property mFloatCols.
   */
  public void setFloatCols(List<String> floatCols) {
    mFloatCols = floatCols;
  }

  /**
   * Adds the given columns to mFloatCols.
   * @param floatCols columns to add.
   */
  public void setFloatCols(String[] floatCols) {
    // Appends to the current list rather than replacing it, and does not skip duplicates, unlike
    // addFloatCol. A null array throws.
    for (String floatCol : floatCols) {
      mFloatCols.add(floatCol);
    }
  }

  /**
   * Adds a float column if it is not already present.
   * @param colName column to add.
   */
  public void addFloatCol(String colName) {
    if (!mFloatCols.contains(colName)) {
      mFloatCols.add(colName);
    }
  }

  /**
   * Removes a float column.
   * @param colName column to remove.
   */
  public void removeFloatCol(String colName) {
    // Removes only the first matching entry, so a name added twice through the array setter stays
    // present once.
    if (mFloatCols.contains(colName)) {
      mFloatCols.remove(colName);
    }
  }

  /**
   * Getter for property mFloatCols.
   * @return Value of property mFloatCols.
   */
  public List<String> getFloatCols() {
    return mFloatCols;
  }

  /**
   * Setter for property mStringCols.
   * @param stringCols New value of property mStringCols.
   */
  public void setStringCols(List<String> stringCols) {
    mStringCols = stringCols;
  }

  /**
   * Adds the given columns to mStringCols.
   * @param stringCols columns to add.
   */
  public void setStringCols(String[] stringCols) {
    // Appends to the current list rather than replacing it, and does not skip duplicates.
    for (String strCol : stringCols) {
      mStringCols.add(strCol);
    }

  }

  /**
   * Adds a string column if it is not already present.
   * @param colName column to add.
   */
  public void addStringCol(String colName) {
    if (!mStringCols.contains(colName)) {
      mStringCols.add(colName);
    }
  }

  /**
   * Removes a string column.
   * @param colName column to remove.
   */
  public void removeStringCol(String colName) {
    // Removes only the first matching entry.
    if (mStringCols.contains(colName)) {
      mStringCols.remove(colName);
    }
  }

  /**
   * Getter for property mStringCols.
   * @return Value of property mStringCols.
   */
  public List<String> getStringCols() {
    return mStringCols;
  }

  /**
   * List of the float and string column names in a single list.
   * @return List of All Column Names
   */
  public List<String> getAllColumnNames() {
    // A new list holding float columns first, then string columns. For floats [a,b] and strings
    // [c] it returns [a,b,c]. Changing it does not change this object.
    List<String> allCols = new ArrayList<String>();
    allCols.addAll(mFloatCols);
    allCols.addAll(mStringCols);
    return allCols;
  }


  /**
   * Setter for property mKeyCols.
   * @param mKeyCols New value of property mKeyCols.
   */
  public void setKeyCols(LinkedHashMap<String, String> mKeyCols) {
    this.mKeyCols = mKeyCols;
  }
  
  /**
   * Adds the given key columns without values.
   * @param keyCols key columns to add.
   */
  private void setKeyCols(String[] keyCols) {
    for (String keyCol : keyCols) {
      // Each key column starts with a null value. A repeated name keeps its first position and
      // stays mapped to null.
      mKeyCols.put(keyCol, null);
    }
  }

  /**
   * Adds a key coumn value
   * @param key key column name.
   * @param value key column value.
   */
  private void addKeyColumnValue(String key, String value) {
    // An existing key keeps its place in the order, and a new key goes last.
    mKeyCols.put(key, value);
  }

  /**
   * removes a key column
   * @param key key column name.
   */
  private void removeKeyCol(String key) {
    mKeyCols.remove(key);
  }

  /**
   * Getter for property mKeyCols.
   * @return Value of property mKeyCols.
   */
  public LinkedHashMap<String, String> getKeyCols() {
    return mKeyCols;
  }

}
