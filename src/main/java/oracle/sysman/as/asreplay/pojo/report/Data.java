package oracle.sysman.as.asreplay.pojo.report;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Holds the rows and column names of one report view. When key columns are set, rows can also be
 * found by their key.
 */
public class Data {

  private static Logger m_log = Logger.getLogger(Data.class);

  private DataView.ViewName dataName;
  private int trialId;
  private boolean isWorkload;
  private String columns[];
  private String keyColumns[];
  private List<Object[]> dataRows;
  private Map<String, Object[]> fastMap;
  private Map<String, Integer> columnIdxMap;

  private String app;
  private String page;
  private String trialPath;

  public Data() {

  }

  public void setDataName(DataView.ViewName dataName) {
    this.dataName = dataName;
  }

  public DataView.ViewName getDataName() {
    return dataName;
  }

  public void setTrialId(int trialId) {
    this.trialId = trialId;
  }

  public int getTrialId() {
    return trialId;
  }

  public void setIsWorkload(boolean isWorkload) {
    this.isWorkload = isWorkload;
  }

  public boolean isIsWorkload() {
    return isWorkload;
  }

  public void setColumns(String[] columns) {
    this.columns = columns;
  }

  public String[] getColumns() {
    return columns;
  }

  /**
   * setColumns and setKeyColumns must be called before the first row if keyed lookup is wanted;
   * rows added earlier are not entered in fastMap.
   */
  public void addDataRows(Object[] dataRow) {
    if (dataRows == null)
      dataRows = new ArrayList<Object[]>();

    if (keyColumns != null && fastMap == null) {
      fastMap = new HashMap<String, Object[]>();
    }
    dataRows.add(dataRow);
    String key = null;
    if (keyColumns != null) {
      key = getKey(dataRow);
      // A key that repeats replaces the earlier row in fastMap, while dataRows keeps both.
      fastMap.put(key, dataRow);
    }

  }

  /**
   * Quick seek based on the primary key (or trial specified key columns/logical
   * key)
   * 
   * @param keyValues
   * @return
   */
  public Object[] seek(String[] keyValues) {
    if (keyValues == null || keyValues.length != keyColumns.length)
      throw new IllegalArgumentException("Invalid key value passed in. Expecting " + keyColumns.length
          + " key values");
    // The key is built the same way as in getKey, by joining the values each prefixed with its
    // length, so {"ab","c"} and {"a","bc"} give different keys.
    String ret = "";
    for (String keyCol : keyValues) {
      String v = String.valueOf(keyCol);
      ret += v.length() + ":" + v;
    }
    return fastMap.get(ret);
  }

  /**
   * get the cache key for a datarow (helper private method)
   * 
   * @param dataRow
   * @return
   */
  private String getKey(Object[] dataRow) {
    String res = "";
    for (String keyColumnName : keyColumns) {
      // An unknown column gives index -2, and reading that index throws
      // ArrayIndexOutOfBoundsException.
      String v = String.valueOf(dataRow[getColumnIdx(keyColumnName)]);
      res += v.length() + ":" + v;
    }

    return res;

  }

  /**
   * Method to get an array of seek column values for a given datarow which can
   * be used to seek model and call getData
   * 
   * @param dataRow
   * @return
   */
  public String[] getSeekKeyArray(Object[] dataRow) {
    if (getKeyColumns() == null)
      return new String[0];
    String[] res = new String[getKeyColumns().length];
    int i = 0;
    for (String keyCol : getKeyColumns()) {
      // The cast throws ClassCastException if a key column holds a non-String value such as an
      // Integer.
      res[i] = (String) getData(dataRow, keyCol);
      i++;
    }
    return res;
  }

  /**
   * Get the column order for a column name
   * 
   * @param colName
   * @return
   */
  private int getColumnIdx(String colName) {
    // Each index is cached per name, so calling setColumns again after a lookup can leave stale
    // indexes in the cache.
    if (columnIdxMap == null)
      columnIdxMap = new HashMap<String, Integer>();

    if (columnIdxMap.containsKey(colName)) {
      return columnIdxMap.get(colName);
    }

    int res = 0;

    for (String col : columns) {
      if (colName.equals(col))
        break;
      res++;

    }

    // unknown column name
    if (res >= columns.length) {
      // -2 marks a name that is not in columns; it is cached like a real index.
      res = -2;
    }
    columnIdxMap.put(colName, res);
    return res;
  }

  /**
   * Method to get the data for a given column name (and row)
   * 
   * @param dataRow
   * @param colName
   * @return
   */
  public Object getData(Object[] dataRow, String colName) {

    // Rows must be exactly as wide as the column names, even when the column asked for comes
    // first.
    if (dataRow.length != getColumns().length)
      throw new IllegalArgumentException(
          "The passed in dataRow has a different length than the columns for this Data object");
    int idx = -1;
    idx = getColumnIdx(colName);
    // getColumnIdx returns -2 and never -1 for a missing name, so an unknown name reaches the
    // branch below.
    if (idx == -1)
      throw new IllegalArgumentException("colName is " + colName
          + " is not found in the columns of this Data object");
    // An unknown column reads as 0 instead of failing.
    if (idx == -2)
      return 0;

    return dataRow[idx];

  }

  public List<Object[]> getDataRows() {
    if (dataRows == null)
      dataRows = new ArrayList<Object[]>();
    return dataRows;
  }

  public void setKeyColumns(String[] keyColumns) {
    this.keyColumns = keyColumns;
  }

  public String[] getKeyColumns() {
    return keyColumns;
  }

  /**
   * Whether a column name is a key column in it's "KeyColumns"
   * 
   * @param toCheck
   * @return
   */
  public boolean isKeyColumn(String toCheck) {
    if (keyColumns == null) {
      return false;
    }

    for (String col : getKeyColumns()) {
      if (col.equals(toCheck))
        return true;
    }
    return false;
  }

  public void setApp(String app) {
    this.app = app;
  }

  public String getApp() {
    return app;
  }

  public void setPage(String page) {
    this.page = page;
  }

  public String getPage() {
    return page;
  }

  public void setTrialPath(String trialPath) {
    this.trialPath = trialPath;
  }

  public String getTrialPath() {
    return trialPath;
  }

}
