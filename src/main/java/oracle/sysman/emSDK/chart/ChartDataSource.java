package oracle.sysman.emSDK.chart;

import java.awt.Color;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Category;

/**
 * An abstract superclass representing access to data to be used in a
 * chart. Such data can be in the form of a row-based data structure,
 * where some columns can be used to define a chart key, or a time series
 * of that structure.
 */
public abstract class ChartDataSource
{
  private static final org.apache.log4j.Category s_log =
    Category.getInstance(ChartDataSource.class);

  /**
   * Initializes the source.
   */
  protected void init()
  {
    // Clears the cache, key and time column and replaces the column maps with new, empty ones.
    // Column indices assigned afterwards start again at 0.
    m_cachedData = null;
    m_key = null;
    m_timeColumn = null;
    m_columns = new Hashtable();
    m_indexedColumns = new HashMap();
  }

  /**
   * Sets the <code>ChartTarget</code> that is associated with this
   * source.
   *
   * @param target A <code>ChartTarget</code> instance.
   */
  public void setTarget(ChartTarget target)
  {
    m_target = target;
  }

  /**
   * Gets the <code>ChartTarget</code> that is associated with this
   * source.
   *
   * @return A <code>ChartTarget</code> instance.
   */
  public ChartTarget getTarget()
  {
    return m_target;
  }

  /**
   * Gets a <code>Double</code>-based multi-dimensional <code>Array</code>
   * representing the data, by column, and then object; data objects
   * are specified as <code>ChartDataByKey</code> objects. A column indicates
   * the type of data in the object row (Example: AvgVal, MinVal, etc. for
   * a particular metric).
   *
   * @return The multi-dimensional <code>Double</code> <code>Array</code>.
   */
  public Double[][] getDataByObjectsColumn(Vector dataByKey)
  {
    // Rows come from the column count, so every key's data array must not be longer than the
    // number of defined columns. A longer one throws ArrayIndexOutOfBoundsException. Values that
    // cannot be converted stay null.
    Double[][] dataByCol = new Double[getColumnTable().size()][dataByKey.size()];
    for (int i = 0; i < dataByKey.size(); i++)
    {
      ChartDataByKey dbk = (ChartDataByKey)dataByKey.elementAt(i);
      Object[] data = dbk.getData();
      for (int j = 0; j < data.length; j++)
      {
        dataByCol[j][i] = getDouble(data[j]);
      }
    }
   return dataByCol;
  }


  /**
   * Gets a <code>Double</code>-based multi-dimensional <code>Array</code>
   * representing the data, by column, and then object; data objects
   * are specified as <code>ChartTimeRow</code> objects. A column indicates
   * the type of data in the object row (Example: AvgVal, MinVal, etc. for
   * a particular metric at a specific target or set of targets).
   *
   * @return The multi-dimensional <code>Double</code> <code>Array</code>.
   */
  public Double [][] getDataObjectsByColumn(ArrayList timeRows, boolean time)
  {
    // The time flag is not read. Rows are sized by the column count, so a time row whose data
    // spans several keys (as built by get2DTimeSeries) overflows unless that many columns are
    // defined.
    Double[][] dataByCol = new Double[getColumnTable().size()][timeRows.size()];
    for (int i = 0; i < timeRows.size(); i++)
    {
      ChartTimeRow dbk = (ChartTimeRow)timeRows.get(i);
      Object[] data = dbk.getData();
      for (int j = 0; j < data.length; j++)
      {
        dataByCol[j][i] = getDouble(data[j]);
      }
    }
   return dataByCol;
  }

  /**
   * Gets a <code>double</code>-based multi-dimensional <code>Array</code>
   * representing the data, by column, and then object; data objects
   * are specified as <code>ChartDataByKey</code> objects. A column indicates
   * the type of data in the object row (Example: AvgVal, MinVal, etc. for
   * a particular metric).
   *
   * @return The multi-dimensional <code>double</code> <code>Array</code>.
   */
  protected double[][] getDataByColumn(Vector dataByKey)
  {
    // Primitive variant: values that cannot be converted become 0 rather than null. Compare
    // getDataObjectsByColumn.
    double[][] dataByCol = new double[getColumnTable().size()][dataByKey.size()];
    for (int i = 0; i < dataByKey.size(); i++)
    {
      ChartDataByKey dbk = (ChartDataByKey)dataByKey.elementAt(i);
      Object[] data = dbk.getData();
      for (int j = 0; j < data.length; j++)
      {
        dataByCol[j][i] = toDouble(data[j]);
      }
    }

    return dataByCol;
  }

  /**
   * Gets a <code>Double</code>-based multi-dimensional <code>Array</code>
   * representing the data, by column, and then object; data objects
   * are specified as <code>ChartDataByKey</code> objects. A column indicates
   * the type of data in the object row (Example: AvgVal, MinVal, etc. for
   * a particular metric).
   *
   * @return The multi-dimensional <code>Double</code> <code>Array</code>.
   */
  protected Double[][] getDataObjectsByColumn(Vector dataByKey)
  {
    Double[][] dataByCol = new Double[getColumnTable().size()][dataByKey.size()];

    for (int i = 0; i < dataByKey.size(); i++)
    {
      ChartDataByKey dbk = (ChartDataByKey)dataByKey.elementAt(i);
      Object[] data = dbk.getData();

      for (int j = 0; j < data.length; j++)
      {
        dataByCol[j][i] = getDouble(data[j]);
      }
    }

    return dataByCol;
  }

  /**
   * Gets a <code>double</code>-based multi-dimensional <code>Array</code>
   * representing the data, by column, and then object; data objects
   * are specified as <code>ChartTimeRow</code> objects. A column indicates
   * the type of data in the object row (Example: AvgVal, MinVal, etc. for
   * a particular metric at a specific target or set of targets).
   *
   * @return The multi-dimensional <code>double</code> <code>Array</code>.
   */
  protected double[][] getDataByColumn(Vector timeRows, boolean time)
  {
    // Same conversion as the ChartDataByKey variant, but reads ChartTimeRow elements. The time
    // flag only tells the overloads apart.
    double[][] dataByCol = new double[getColumnTable().size()][timeRows.size()];
    for (int i = 0; i < timeRows.size(); i++)
    {
      ChartTimeRow dbk = (ChartTimeRow)timeRows.elementAt(i);
      Object[] data = dbk.getData();
      for (int j = 0; j < data.length; j++)
      {
        dataByCol[j][i] = toDouble(data[j]);
      }
    }

    return dataByCol;
  }

  /**
   * Returns null for null, blank or non-numeric strings and for types that are not Number or
   * String. Doubles are returned unchanged and other Numbers are widened. Example: Integer 5 gives
   * 5.0, and "abc" gives null.
   */
  private Double getDouble(Object data)
  {
    if (data != null && !(data instanceof Double))
    {
      if (data instanceof Number)
      {
        return new Double(((Number)data).doubleValue());
      }
      else
      {
        if (data instanceof String)
        {
          String strData = (String)data;
          // A blank or all-whitespace string counts as missing data rather than as a parse
          // failure.
          if (strData.trim().length() == 0)
          {
            return null;
          }
          Double dbl = null;
          try
          {
            dbl = new Double(strData);
            return dbl;
          }
          catch (NumberFormatException e)
          {
            s_log.debug("ChartDataSource.getDouble: unable to convert "
              + "String to Double: " + e.toString(), e);
            return null;
          }
        }
        else
        {
          s_log.debug("ChartDataSource.getDouble: data is not "
                              + "Number or String!");
          return null;
        }
      }
    }
    else
    {
      return (Double)data;
    }
  }


  /**
   * Merges the time rows of each <code>ChartDataByKey</code> object into a
   * single, time-ordered list of <code>ChartTimeRow</code> objects, where
   * the columns of each key are placed side by side, in the order of the keys.
   *
   * @param dataByKey A <code>Vector</code> of row-based data presented
   *                  by <code>ChartDataByKey</code> objects.
   *
   * @return A <code>ArrayList</code> of <code>ChartTimeRow</code> objects,
   *         or <code>null</code> if there is no data.
   */
  public ArrayList get2DTimeSeries(Vector dataByKey)
  {
    if ( (dataByKey == null) || (dataByKey.size() == 0) )
      return null;

    ArrayList data = new ArrayList();
    // The merged row width is columns per key times number of keys. Example: 3 columns and 4 keys
    // give 12 slots per row, with key k filling slots 3k to 3k+2.
    int nColumnsPerKey = getColumnTable().size();
    int nColumns = nColumnsPerKey * dataByKey.size();

    ChartDataByKey dbk = (ChartDataByKey)dataByKey.elementAt(0);
    // Capacity is sized from the first key's row count only. Later keys can add more distinct
    // times.
    if ( (dbk.getTimeRows() != null) && (dbk.getTimeRows().size() > 0) )
    {
      data.ensureCapacity(dbk.getTimeRows().size()); // this is only a close estimate
    }

    // Each key's rows are merged into the shared list in time order. A time already present reuses
    // that row, and a new time inserts a fresh row whose slots for other keys stay null.
    for (int k = 0; k < dataByKey.size(); k++)
    {
      dbk = (ChartDataByKey)dataByKey.elementAt(k);
      ArrayList timeRows = dbk.getTimeRows();

      // A key with no time rows leaves its slots null in every merged row.
      if (timeRows != null)
      {
        int pos = 0;
        int lastPos = 0;

        // This assumes each key's rows are in ascending time order. The scan resumes at lastPos,
        // so a row earlier than the previous one from the same key gets inserted at or after
        // lastPos and breaks the ordering.
        for (int i = 0; i < timeRows.size(); i++)
        {
          // Place this time row at the correct location in the data
          ChartTimeRow row = (ChartTimeRow)timeRows.get(i);
          ChartTimeRow dataRow = null;

          // Optimization: Remember the last position and start from there since entries should be in order

          boolean foundPos = false;

          // The scan stops at the first row that is later (insert before it), equal (reuse it) or
          // the last one (append). An empty list skips the loop, so pos stays at lastPos, which is
          // 0.
          for (pos = lastPos; pos < data.size(); pos++)
          {
            dataRow = (ChartTimeRow) data.get(pos);

            int comp = dataRow.getTime().compareTo(row.getTime());

            if (comp > 0)
            {
              // The existing row is later, the time row is inserted before it
              dataRow = null;
              break;
            }
            else if (comp == 0)
            {
              // We found the correct row to modify
              break;
            }
            // pos == data.size() - 1 if processing the last item in the data
            else if (pos == data.size() - 1)
            {
              // We need to add a row item to the end of the data and increment the position so that
              // the item is appended after the last one
              dataRow = null;
              // Moves pos past the last element so that data.add(pos, ...) appends. lastPos then
              // points at the new row.
              pos++;
              break;
            }
          }

          lastPos = pos;

          if (dataRow == null)
          {
            // This is a new item, setup the row
            dataRow = new ChartTimeRow(row.getTime());
            // The array is sized for every key's columns, so the slots of keys not yet merged
            // start as null.
            dataRow.setData(new Object[nColumns]);

            // Insert this row at the correct location in the data (modify loop guards if this logic changes)
            data.add(pos, dataRow);
          }

          // Fill in the data at the correct location
          int insertPos = k * nColumnsPerKey;
          Object[] rowData = row.getData();
          Object[] dat = dataRow.getData();

          // Copies the key's columns into its block. If a row carries more than nColumnsPerKey
          // values, it spills into the next key's block or overflows the array.
          for (int d = 0; d < rowData.length; d++)
          {
            dat[insertPos] = rowData[d];
            insertPos++;
          }
        }
      }
    }

    return data;
  }

  /**
   * Extracts the <code>Date</code> objects from an <code>ArrayList</code> of
   * <code>ChartTimeRow</code> objects.
   *
   * @param timeRows A <code>ArrayList</code> of <code>ChartTimeRow</code> objects.
   *
   * @return A <code>Date[]</code> instance.
   */
  public Date[] getTimes(ArrayList timeRows)
  {
    // Times follow list order. Applied to get2DTimeSeries output they come out ascending. A null
    // list throws NullPointerException.
    Date[] times = new Date[timeRows.size()];
    for (int i = 0; i < times.length; i++)
    {
      ChartTimeRow row = (ChartTimeRow)timeRows.get(i);
      times[i] = row.getTime();
    }

    return times;
  }

  /**
   * Gets the data for the chart, and links the applicable columns, if
   * necessary.
   *
   * @param useCache        Whether or not the caller wants to use a cached
   *                        <code>Vector</code> if possible (the subclass
   *                        implementation will produce the cache).
   *
   * @param context         A servlet context, if relevant.
   * @param request         A servlet request, if relevant.
   *
   * @return A <code>Vector</code> containing a row-based data representation.
   */
  protected abstract Vector getData(boolean useCache, ServletContext context,
                                          HttpServletRequest request)
    throws Exception;

  /**
   * Gets the data for the chart, linking the applicable columns, if
   * necessary.
   *
   * @return A <code>Vector</code> containing a row-based data representation.
   */
  public Vector getData()
    throws Exception
  {
    // Always bypasses the cache and passes no servlet context or request.
    return getData(false, null, null);
  }

  /**
   * Gets the data for the chart, linking the applicable columns, if
   * necessary.
   *
   * @param context         A servlet context, if relevant.
   * @param request         A servlet request, if relevant.
   *
   * @return A <code>Vector</code> containing a row-based data representation.
   */
  protected Vector getData(ServletContext context,
                                     HttpServletRequest request)
    throws Exception
  {
    return getData(false, context, request);
  }

  /**
   * Gets the in-memory version of the cached data.
   *
   * @return A <code>Vector</code> containing the cached data.
   */
  protected Vector getCachedData()
  {
    return m_cachedData;
  }

  /**
   * Sets the in-memory version of the cached data, e.g., when new data is
   * obtained from querying a data source.
   *
   * @param data The <code>Vector</code> containing the cached data.
   */
  protected void setCachedData(Vector data)
  {
    m_cachedData = data;
  }

  /**
   * Gets the <code>ChartDataByKey</code> object for a key. If the series is
   * time-based, an existing object with the same key is reused; otherwise,
   * or if none is found, a new object is created and added.
   *
   * @param key The key value for the row.
   * @param dataByKey The current collection of row-based data where
   *                  the row is to be added.
   *
   * @return A <code>ChartDataByKey</code> object.
   */
  protected ChartDataByKey getDataForKey(Object key, Vector dataByKey)
  {
    ChartDataByKey dbk = null;

    if (isTimeSeries())
    {
      for (int i = 0; i < dataByKey.size(); i++)
      {
        ChartDataByKey d = (ChartDataByKey)dataByKey.elementAt(i);
        // Time-series keys must be Strings, or the casts throw ClassCastException. Reusing a
        // matching entry merges several rows with the same key into one object. Lookup is linear
        // in the number of keys.
        if (((String)d.getKey()).compareTo((String)key) == 0)
        {
          dbk = d;
          break;
        }
      }
    }

    // Outside time series, every call appends a new entry even when the key repeats.
    if (dbk == null)
    {
      dbk = new ChartDataByKey(key);
      dataByKey.addElement(dbk);
    }

    return dbk;
  }

  /**
   * Identifies which, if any, of the columns represent a time-based
   * series, and sets the type and format of that date.
   *
   * @param sourceColIndex An <code>int</code> indicating the source query index from which
   *                  the column data is obtained.
   * @param name The name to give the column into which the data is put.
   * @param type The type of the column.
   * @param dateFormat The format of the date meant by the column.
   */
  public void setTimeSeriesColumn(int sourceColIndex, String name, String type, DateFormat dateFormat)
  {
    // Index -1 keeps the time column out of the chart's indexed data columns.
    ChartColumn column = new ChartColumn(-1, sourceColIndex, name, type, false);
    setTimeSeriesColumn(column, dateFormat);
  }

  /**
   * Identifies which, if any, of the columns represent a time-based
   * series, and sets the type and format of that date.
   *
   * @param sourceColumnName A <code>String</code> indicating the query column name from which
   *                  the column data is obtained.
   * @param name The name to give the column into which the data is put.
   * @param type The type of the column.
   * @param dateFormat The format of the date meant by the column.
   */
  public void setTimeSeriesColumn(String sourceColumnName, String name, String type, DateFormat dateFormat)
  {
    ChartColumn column = new ChartColumn(-1, sourceColumnName, name, type, false);
    setTimeSeriesColumn(column, dateFormat);
  }

  /**
   * Identifies which, if any, of the columns represent a time-based
   * series, and sets the type and format of that date.
   *
   * @param column A <code>ChartColumn</code> instance.
   * @param dateFormat The format of the date meant by the column.
   */
  public void setTimeSeriesColumn(ChartColumn column, DateFormat dateFormat)
  {
    m_timeColumn = column;
    m_timeColumnFormat = dateFormat;
  }

  /**
   * Gets the column marked as time-based.
   *
   * @return A <code>ChartColumn</code> object.
   */
  public ChartColumn getTimeSeriesColumn()
  {
    return m_timeColumn;
  }

  /**
   * Gets the defined format of the time-based series data.
   *
   * @return A <code>DateFormat</code> object.
   */
  public DateFormat getTimeSeriesFormat()
  {
    return m_timeColumnFormat;
  }

  /**
   * Whether or not the data is considered time-series.
   */
  public boolean isTimeSeries()
  {
    // The presence of a time column is the only thing that makes a source a time series.
    return (m_timeColumn != null);
  }

  /**
   * Gets the first date.
   *
   * @return A <code>Date</code> object.
   */
  public Date getFirstDate()
  {
    return m_firstDate;
  }

  /**
   * Gets the last date.
   *
   * @return A <code>Date</code> object.
   */
  public Date getLastDate()
  {
    return m_lastDate;
  }

  /**
   * Sets the first date instance.
   *
   * @param t A <code>Date</code> object containing the first time value.
   */
  public void setFirstDate(Date t)
  {
    m_firstDate = t;
  }

  /**
   * Sets the last date instance.
   *
   * @param t A <code>Date</code> object containing the last time value.
   */
  public void setLastDate(Date t)
  {
    m_lastDate = t;
  }

  /**
   * Updates the highest and lowest Y-axis values with a candidate value.
   * Values that are not numbers are ignored.
   *
   * @param strVal A <code>String</code> representing a candidate
   *               Y-axis value.
   */
  public void setYAxisValue(String strVal)
  {
    // Null and non-numeric strings leave the running min/max unchanged. The first valid value sets
    // both.
    if (strVal == null)
    {
      return;
    }

    try
    {
      Double dbl = new Double(strVal);

      if (m_maxYAxisValue == null)
      {
        m_maxYAxisValue = dbl;
      }
      else
      {
        // Comparison is done at float precision, so Doubles that differ only beyond float
        // precision do not replace the current max. The same applies to the min.
        if (dbl.floatValue() > m_maxYAxisValue.floatValue())
        {
          m_maxYAxisValue = dbl;
        }
      }

      if (m_minYAxisValue == null)
      {
        m_minYAxisValue = dbl;
      }
      else
      {
        if (dbl.floatValue() < m_minYAxisValue.floatValue())
        {
          m_minYAxisValue = dbl;
        }
      }
    }
    catch (NumberFormatException e)
    {
    }
  }

  /**
   * Gets the current minimum Y-axis value.
   *
   * @return An <code>Double</code> representing the minimum values found
   *         thus far.
   */
  public Double getMinYAxisValue()
  {
    return m_minYAxisValue;
  }

  /**
   * Gets the current maximum Y-axis value.
   *
   * @return An <code>Double</code> representing the maximum values found
   *         thus far.
   */
  public Double getMaxYAxisValue()
  {
    return m_maxYAxisValue;
  }


  //***** Protected Methods *****

  /**
   * Converts a <code>String</code> or <code>Number</code> value
   * to a <code>double</code>.
   *
   * @param data  The value to convert.
   *
   * @return A <code>double</code> representation of the data, or 0 if it
   *         cannot be converted.
   */
  protected static double toDouble(Object data)
  {
    // Unconvertible input yields 0, so missing data looks like a real zero. getDouble returns null
    // in the same cases.
    double dbl = 0;

    if (data instanceof Number)
    {
      dbl = ((Number)data).doubleValue();
    }
    else if (data instanceof String)
    {
      try
      {
        dbl = new Double((String)data);
      }
      catch (NumberFormatException e)
      {
        s_log.debug("ChartDataSource.toDouble: unable to convert "
          + "String to Double: " + e.toString(), e);
        return dbl;
      }
    }
    else
    {
      s_log.debug("ChartDataSource.toDouble: data is not "
        + "Number or String!");
    }

    return dbl;
  }

  /**
   * Converts <code>String</code> or <code>Number</code> values
   * to <code>double</code> values.
   *
   * @param data An <code>Object[]</code> instance.
   *
   * @return A <code>double[]</code> representation of the data.
   */
  public static double[] toDouble(Object[] data)
  {
    // Null or empty input gives null rather than an empty array.
    if (data == null || data.length == 0)
    {
      return null;
    }

    double[] dbls = new double[data.length];

    for (int i = 0; i < data.length; i++)
    {
      dbls[i] = toDouble(data[i]);
    }

    return dbls;
  }

  /**
   * Converts the data to a <code>String[]</code>, if the first element
   * is a <code>String</code>.
   *
   * @param data An <code>Object[]</code> instance.
   *
   * @return A <code>String[]</code> representation of the data.
   */
  public static String[] toStrings(Object[] data)
  {
    // Only the first element's type is checked. A later element that is not a String throws
    // ClassCastException in the loop.
    if (data == null || data.length == 0 ||
      !(data[0] instanceof String))
    {
      s_log.debug("ChartDataSource.toStrings: data is "
        + "NOT instanceof String: " + data);
      return null;
    }

    String[] strs = new String[data.length];

    for (int i = 0; i < data.length; i++)
    {
      strs[i] = (String)data[i];
    }

    return strs;
  }

  /**
   * Gets an <code>Object[]</code> array containing all of the data specified
   * on the column index.
   *
   * @param data     An <code>Object[][]]</code> instance.
   * @param colIndex An <code>int</code> indicating the column
   *                 at which to get the data.
   *
   * @return A <code>Object[]</code> containing all of the data in that
   *         column, or <code>null</code> if none is found.
   */
  public static Object[] getColumnData(Object[][] data, int colIndex)
  {
    if (data == null || data.length == 0)
    {
      return null;
    }

    Object[] colData = new Object[data.length];

    for (int i = 0; i < data.length; i++)
    {
      // Every row must have more than colIndex elements, or this throws
      // ArrayIndexOutOfBoundsException.
      colData[i] = data[i][colIndex];
    }

    return colData;
  }

  /**
   * Adds a column to the data.
   *
   * @param sourceColIndex An <code>int</code> indicating the source query index from which
   *                  the column data is obtained.
   * @param name The name to give the column into which the data is put.
   * @param type The type of the column.
   *
   * @return A <code>ChartColumn</code> instance
   *         containing the column just added.
   */
  public ChartColumn addColumn(int sourceColIndex, String name, String type)
  {
    // The new column's index is the current column count, so indices run 0, 1, 2 in add order.
    // Adding a name that already exists replaces the name entry without growing the count, and the
    // next column then reuses an existing index.
    ChartColumn column = new ChartColumn(getColumnTable().size(), sourceColIndex, name, type, false);
    return addColumn(column);
  }

  /**
   * Adds a column to the data.
   *
   * @param sourceColumnName A <code>String</code> indicating the query column name from which
   *                  the column data is obtained.
   * @param name The name to give the column into which the data is put.
   * @param type The type of the column.
   *
   * @return A <code>ChartColumn</code> instance
   *         containing the column just added.
   */
  public ChartColumn addColumn(String sourceColumnName, String name, String type)
  {
    ChartColumn column = new ChartColumn(getColumnTable().size(), sourceColumnName, name, type, false);
    return addColumn(column);
  }

  /**
   * Adds a column to the data.
   *
   * @param sourceColIndex An <code>int</code> indicating the source query index from which
   *                  the column data is obtained.
   * @param name The name to give the column into which the data is put.
   * @param type The type of the column.
   * @param color A custom color to use with the column data.
   *
   * @return A <code>ChartColumn</code> instance
   *         containing the column just added.
   */
  public ChartColumn addColumn(int sourceColIndex, String name, String type, Color color)
  {
    ChartColumn column = new ChartColumn(getColumnTable().size(), sourceColIndex, name, type, color);
    return addColumn(column);
  }

  /**
   * Adds a column to the data.
   *
   * @param sourceColumnName A <code>String</code> indicating the query column name from which
   *                  the column data is obtained.
   * @param name The name to give the column into which the data is put.
   * @param type The type of the column.
   * @param color A custom color to use with the column data.
   *
   * @return A <code>ChartColumn</code> instance
   *         containing the column just added.
   */
  public ChartColumn addColumn(String sourceColumnName, String name, String type, Color color)
  {
    ChartColumn column = new ChartColumn(getColumnTable().size(), sourceColumnName, name, type, color);
    return addColumn(column);
  }

  /**
   * Adds a column to the data.
   *
   * @param sourceMetricName A <code>String</code> indicating the metric
   *                  name of this column value.
   * @param sourceColumnName A <code>String</code> indicating the query column name from which
   *                  the column data is obtained.
   * @param name The name to give the column into which the data is put.
   * @param type The type of the column.
   * @param color A custom color to use with the column data.
   *
   * @return A <code>ChartColumn</code> instance
   *         containing the column just added.
   */
  public ChartColumn addColumn(String sourceMetricName, String sourceColumnName, String name, String type, Color color)
  {
    ChartColumn column = new ChartColumn(getColumnTable().size(), sourceMetricName, sourceColumnName, name, type, color);
    return addColumn(column);
  }

  /**
   * Adds a column to the data.
   *
   * @param sourceMetricName A <code>String</code> indicating the metric
   *                  name of this column value.
   * @param sourceColumnName A <code>String</code> indicating the query column name from which
   *                  the column data is obtained.
   * @param sourceTargetType A <code>String</code> representing the target
   *                  type of the metric.
   * @param name The name to give the column into which the data is put.
   * @param type The type of the column.
   * @param color A custom color to use with the column data.
   *
   * @return A <code>ChartColumn</code> instance
   *         containing the column just added.
   */
  public ChartColumn addColumn(String sourceMetricName, String sourceColumnName,
                      String sourceTargetType,
                      String name, String type, Color color)
  {
    ChartColumn column = new ChartColumn(getColumnTable().size(), sourceMetricName,
                                         sourceColumnName, sourceTargetType,
                                         name, type, color);

    return addColumn(column);
  }

  /**
   * Adds a column to the data based on a specified <code>ChartColumn</code>
   * instance.
   *
   * @param column A <code>ChartColumn</code> object.
   *
   * @return A <code>ChartColumn</code> object.
   */
  public ChartColumn addColumn(ChartColumn column)
  {
    // Registers the column by name and by index. A duplicate name or index overwrites the earlier
    // entry in that map only, and the two maps can then disagree.
    m_columns.put(column.getName(), column);
    m_indexedColumns.put(new Integer(column.getChartColumnIndex()), column);

    if (s_log.isDebugEnabled())
    {
      s_log.debug("ChartDataSource.addColumn: " + column.toString());
    }

    return column;
  }

  /**
   * Sets the column to be used as a key for a
   * two-dimensional time-series chart definition.
   *
   * @param sourceColIndex An <code>int</code> indicating the source query index from which
   *                  the column data is obtained.
   * @param name The name to give the column into which the data is put.
   * @param type The type of the column.
   *
   * @return A <code>ChartColumn</code> instance.
   */
   public ChartColumn setKey(int sourceColIndex, String name, String type)
   {
     // A key column gets index -1 and the key flag, and is stored separately rather than added to
     // the column table.
     ChartColumn key = new ChartColumn(-1, sourceColIndex, name, type, true);
     return setKey(key);
   }

   /**
    * Sets the column to be used as a key for a
    * two-dimensional time-series chart definition.
    *
    * @param sourceColumnName A <code>String</code> indicating the query column name from which
    *                  the column data is obtained.
    * @param name The name to give the column into which the data is put.
    * @param type The type of the column.
    *
    * @return A <code>ChartColumn</code> instance.
    */
  public ChartColumn setKey(String sourceColumnName, String name, String type)
  {
     ChartColumn key = new ChartColumn(-1, sourceColumnName, name, type, true);
     return setKey(key);
  }

  /**
   * Sets a key built from a list of source columns.
   */
  public ChartColumn setKey(ArrayList sourceColumnList, String name, String type)
  {
    ChartColumn key = new ChartColumn(sourceColumnList, name, type, true);
    return setKey(key);
  }

  /**
   * Sets or updates the <code>ChartColumn</code> instance that is used
   * as the key in a two-dimensional time-series chart.
   */
  public ChartColumn setKey(ChartColumn key)
  {
    if (s_log.isDebugEnabled())
    {
      // Null keys throw NullPointerException only while debug logging is on. Otherwise null is
      // stored and clears the key.
      s_log.debug("ChartDataSource.setKey: " + key.toString());
    }

    m_key = key;

    return m_key;
  }

  /**
   * Gets the <code>ChartColumn</code> instance associated with the two-dimensional
   * chart's key.
   *
   * @return A <code>ChartColumn</code> instance.
   */
  public ChartColumn getKey()
  {
    return m_key;
  }

  /**
   * Gets the <code>Hashtable</code> containing the <code>ChartColumn</code>
   * instances, associated by name.
   *
   * @return A <code>Hashtable</code> instance.
   */
  public Hashtable getColumnTable()
  {
    return m_columns;
  }

  /**
   * Gets the <code>ChartColumn</code> instance for the supplied index.
   *
   * @return A <code>ChartColumn</code> instance.
   */
  public ChartColumn getColumn(int index)
  {
    return (ChartColumn)m_indexedColumns.get(new Integer(index));
  }

  /**
   * Gets the <code>ChartColumn</code> instance for the supplied name.
   *
   * @return A <code>ChartColumn</code> instance.
   */
  public ChartColumn getColumn(String name)
  {
    return (ChartColumn)m_columns.get(name);
  }

  /**
   * Gets the number of columns.
   *
   * @return An <code>int</code> representing the number of
   *         columns.
   */
  public int getColumnCount()
  {
    // Counts distinct names. The data-array sizing above relies on this value.
    return m_columns.size();
  }


  //***** Class Members *****
  private Vector m_cachedData;
  private ChartTarget m_target;
  private Hashtable m_columns = new Hashtable();
  private HashMap m_indexedColumns = new HashMap();
  private ChartColumn m_key;
  private Double m_minYAxisValue = null;
  private Double m_maxYAxisValue = null;

  // time-series-related :
  private ChartColumn m_timeColumn;
  private DateFormat m_timeColumnFormat;
  private Date m_firstDate;
  private Date m_lastDate;
  private boolean m_defaultKey = false;
}
