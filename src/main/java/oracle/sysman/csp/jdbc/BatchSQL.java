/*
 * Turns Oracle query results into XML strings and supports ROWNUM paging of a query. The caller
 * wraps its SQL with applyRange, binds its own parameters, then calls bindRange to bind the window
 * after them. The paged resultSetToXML and wrapXMLResultSet read that window, stopping one row
 * past the expected count to set the more attribute. The limits MAX_ROWS_ALLOWED and
 * DEFAULT_FETCH_SIZE are read from system properties once when the class loads and are shared by
 * every method.
 */
package oracle.sysman.csp.jdbc;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.OPAQUE;
import oracle.sysman.csp.common.CommUtils;
import oracle.xdb.XMLType;

/**
 * All members are static, so the limits below apply to every caller in the process.
 */
public class BatchSQL
{
  /**
   * BEFORE and AFTER wrap a query for ROWNUM paging; the two placeholders in AFTER are the last
   * row bound, then the first row, bound by bindRange after the caller's own binds.
   */
  private static final String BEFORE =
    "select * from ( select /*+ FIRST_ROWS(n) */ a.*, ROWNUM \"row\" from ( \n";
  private static final String AFTER =
    " ) a where ROWNUM <= ?) where \"row\"  >= ?";
  /**
   * Used whenever jdbc.max_rows is absent or is not an integer.
   */
  private static int MAX_ROWS_ALLOWED_DEFAULT = 2000;
  /**
   * Used as the last row whenever a caller passes no positive lastRow, e.g. jdbc.max_rows=500 ends
   * an open page at row 500.
   */
  protected static int MAX_ROWS_ALLOWED = MAX_ROWS_ALLOWED_DEFAULT;
  private static String MAX_ROWS_ALLOWED_PROP = "jdbc.max_rows";
  /**
   * Caps the span of any page whatever MAX_ROWS_ALLOWED is set to.
   */
  private static int MAX_BATCH_SIZE = 5000;
  
  /**
   * Returned by bindRange only when its computed batch size is not positive.
   */
  private static int DEFAULT_FETCH_SIZE_DEFAULT = 100;
  private static int DEFAULT_FETCH_SIZE         = DEFAULT_FETCH_SIZE_DEFAULT;
  private static String DEFAULT_FETCH_SIZE_PROP = "jdbc.fetch_size";
  
  // -------------------------------------------------------------------------
  // static init()
  // -------------------------------------------------------------------------
  static
  {
    // Runs once at class load, so a property set later has no effect.
    String value = System.getProperty(MAX_ROWS_ALLOWED_PROP);
    
    if (value != null)
    {
      try
      {
        // No range check is made, so a zero or negative property value is kept as given.
        MAX_ROWS_ALLOWED = Integer.valueOf(value);
      }
      catch (NumberFormatException nfe)
      {
        MAX_ROWS_ALLOWED = MAX_ROWS_ALLOWED_DEFAULT;
      }
    }
    
    value = System.getProperty(DEFAULT_FETCH_SIZE_PROP);
    
    if (value != null)
    {
      try
      {
        DEFAULT_FETCH_SIZE = Integer.valueOf(value);
      }
      catch (NumberFormatException nfe)
      {
        DEFAULT_FETCH_SIZE = DEFAULT_FETCH_SIZE_DEFAULT;
      }
    }
  }
  // -------------------------------------------------------------------------
  // applyRange()
  // -------------------------------------------------------------------------
  public static String applyRange(String sql)
  {
    // The caller's SQL becomes the innermost subquery, so the two added placeholders come after
    // all of its binds, e.g. a query with two binds gets placeholders 3 and 4.
    StringBuffer sb = new StringBuffer(BEFORE);
    
    sb.append(sql);
    sb.append(AFTER);
    
    return (sb.toString());
  }

  // -------------------------------------------------------------------------
  // bindRange()
  // -------------------------------------------------------------------------
  public static int bindRange(OraclePreparedStatement ps, int nBinds, int firstRow, int lastRow)
           throws SQLException
  {
    // Zero or negative firstRow starts at row 1.
    int first = (firstRow <= 0 ? 1 : firstRow);
    int last  = MAX_ROWS_ALLOWED;
    
    // The bound is one past the requested last row, so the query returns one extra row for the
    // readers to detect more, e.g. firstRow 11 and lastRow 20 fetch rows 11 to 21.
    if (lastRow  <= 0)
      last  = MAX_ROWS_ALLOWED + 1;
    else
     last  = lastRow + 1;

    if (last < first) last = first;
    // Caps the span at MAX_BATCH_SIZE, e.g. first 1 with no lastRow and the default 2000 becomes
    // 2001, but first 1 and lastRow 9999 becomes 5001.
    if (last - first > MAX_BATCH_SIZE) last = first + MAX_BATCH_SIZE;

    // Swapping these two binds would return nothing whenever last exceeds first.
    ps.setInt(nBinds + 1, last);
    ps.setInt(nBinds + 2, first);
    
    // Example: rows 11 to 21 give 11, and the open default page 1 to 2001 gives 2001, which is
    // capped at 100.
    int batchSize = last - first + 1;
    if (batchSize <= 0)
      return (DEFAULT_FETCH_SIZE);
    else if (batchSize > 100)
      return (100);
    else
      return batchSize;
  }

  /**
   * Writes every row of the result set; with bColsAreAttributes each column is an attribute of an
   * empty row element, otherwise a child element. Column labels and types are read once from the
   * first row.
   */
  public static String resultSetToXML(OracleResultSet rs, String rowsetTag, String rowTag, boolean bColsAreAttributes) throws SQLException
  {
    // The metadata is read once and reused for every row.
    ResultSetMetaData metaData = rs.getMetaData();
    int numCols = metaData.getColumnCount();
    String rowStartTag = null;
    String rowEndTag   = null;
    
    // In attribute form the start tag is left open so each column is appended as name="value", and
    // "/>" closes the row.
    if (bColsAreAttributes)
    {
      rowStartTag = "<" + rowTag;
      rowEndTag   = "/>";
    }
    else
    {
      rowStartTag = "<" + rowTag + ">";
      rowEndTag   = "</" + rowTag + ">";
    }

    // Rows are gathered apart so the rowset element can wrap them once reading ends.
    StringBuffer rows = new StringBuffer(5000);
    String[] cols = new String[numCols];
    boolean[] colsMakeSafe = new boolean[numCols];
    // Cleared after the first row so column labels and types are looked up only once.
    boolean bStoreColNames = true;
    // This overload reads the result set to its end with no row limit, and an empty result yields
    // just an empty rowset element.
    while(rs.next())
    {
      rows.append(rowStartTag);
      
      for (int i = 1; i <= numCols; i++)
      {
        if (bStoreColNames)
        {
          String  colName = metaData.getColumnLabel(i);
          int     colType = metaData.getColumnType(i);
          // Only character column values are escaped; other values are written as returned, and a
          // null value is passed as null to the escape or the append.
          boolean makeSafe = (colType == Types.VARCHAR      ||
                              colType == Types.NVARCHAR     ||
                              colType == Types.NCHAR        ||
                              colType == Types.LONGNVARCHAR ||
                              colType == Types.CHAR         ||
                              colType == Types.LONGVARCHAR);
          
          cols[i - 1] = colName;
          colsMakeSafe[i - 1] = makeSafe;
        }
        
        if (bColsAreAttributes)
        {
          rows.append(" ");
          rows.append(cols[i - 1]);
          rows.append("=\"");
          rows.append( (colsMakeSafe[i - 1] ? CommUtils.makeStringHtmlSafe(rs.getString(i)) : rs.getString(i)));
          rows.append("\"");
        }
        else
        {
          rows.append("<");
          rows.append(cols[i - 1]);
          rows.append(">");
          rows.append( (colsMakeSafe[i - 1] ? CommUtils.makeStringHtmlSafe(rs.getString(i)) : rs.getString(i)));
          rows.append("</");
          rows.append(cols[i - 1]);
          rows.append(">");
        }
      }
      rows.append(rowEndTag);
      bStoreColNames = false;
    }
    
    // rowsetTag, rowTag and the column labels are inserted as given, without escaping.
    StringBuffer xml = new StringBuffer(5000);
    xml.append("<");
    xml.append(rowsetTag);
    xml.append(">");
    xml.append(rows.toString());
    xml.append("</" + rowsetTag + ">");
    return (xml.toString());
  }
  // -------------------------------------------------------------------------
  // resultSetToXML()
  // -------------------------------------------------------------------------
  public static String resultSetToXML(OracleResultSet rs, String rowsetTag, String rowTag, boolean bColsAreAttributes,
                                       int firstRow, int lastRow)
                      throws SQLException
  {
    // Passing -1 as totalRows omits the totalRows attribute.
    return resultSetToXML(rs, rowsetTag, rowTag, bColsAreAttributes, firstRow, lastRow, -1);
  }
  // -------------------------------------------------------------------------
  // resultSetToXML()
  // -------------------------------------------------------------------------
  public static String resultSetToXML(OracleResultSet rs, String rowsetTag, String rowTag, boolean bColsAreAttributes,
                                       int firstRow, int lastRow, int totalRows)
                      throws SQLException
  {
    ResultSetMetaData metaData = rs.getMetaData();
    int numCols = metaData.getColumnCount();
    XMLType xmlType = null;
    String rowStartTag = null;
    String rowEndTag   = null;
    
    if (bColsAreAttributes)
    {
      rowStartTag = "<" + rowTag;
      rowEndTag   = "/>";
    }
    else
    {
      rowStartTag = "<" + rowTag + ">";
      rowEndTag   = "</" + rowTag + ">";
    }

    StringBuffer rows = new StringBuffer(5000);

    // Example: firstRow 0 and lastRow 0 give rows 1 to MAX_ROWS_ALLOWED, which is 2000 by default.
    int first = (firstRow <= 0 ? 1 : firstRow);
    int last  = (lastRow  > 0  ? lastRow : MAX_ROWS_ALLOWED);
    
    if (last < first) last = first;
    // Here the cap keeps exactly MAX_BATCH_SIZE rows, e.g. first 1 and lastRow 9999 yields 5000
    // rows, one fewer than bindRange allows so the extra row can set more.
    if (last - first > MAX_BATCH_SIZE) last = first + MAX_BATCH_SIZE - 1;

    // Rows are not skipped to reach first, so the result set must already start at row first, as
    // the applyRange query does.
    int numRows = 0;
    int expected = last - first + 1;
    boolean bMoreData = false;
    
    String[] cols = new String[numCols];
    boolean[] colsMakeSafe = new boolean[numCols];
    // Column types are kept because each later row's value is read by type.
    int[] colsType = new int[numCols];
    boolean bStoreColNames = true;
    
    try
    {
      while(rs.next())
      {
        // Reading one row beyond the expected count is how more="true" is detected; that row is
        // not written.
        if (numRows == expected)
        {
          bMoreData = true;
          break;
        }
        numRows++;
        rows.append(rowStartTag);
      
        for (int i = 1; i <= numCols; i++)
        {
          if (bStoreColNames)
          {
            String  colName = metaData.getColumnLabel(i);
            int     colType = metaData.getColumnType(i);
            // This overload escapes the same character types as the unpaged one.
            boolean makeSafe = (colType == Types.VARCHAR      ||
                                colType == Types.NVARCHAR     ||
                                colType == Types.NCHAR        ||
                                colType == Types.LONGNVARCHAR ||
                                colType == Types.CHAR        ||
                                colType == Types.LONGVARCHAR);
          
            cols[i - 1] = colName;
            colsMakeSafe[i - 1] = makeSafe;
            colsType[i - 1] = colType;
          }
        
          // Reset for each column so a null value never carries over from the previous one.
          String colValue = null;
          
          // 2007 is the Oracle OPAQUE type used for XMLType columns
          if (colsType[i - 1] == 2007)
          {
            // a null value leaves colValue null
            OPAQUE tmp = rs.getOPAQUE(i);
            if (tmp != null)
            {
              // Each XMLType is closed as soon as its text is taken, and the variable is cleared
              // so the finally block closes only one left open by an exception.
              xmlType = oracle.xdb.XMLType.createXML(tmp);
              // The XML text is trimmed before it is written.
              colValue = xmlType.getStringVal().trim();
              xmlType.close();
              xmlType = null;
            }

          }
          else
            colValue = rs.getString(i);
          
          if (bColsAreAttributes)
          {
            rows.append(" ");
            rows.append(cols[i - 1]);
            rows.append("=\"");
            rows.append( (colsMakeSafe[i - 1] ? CommUtils.makeStringHtmlSafe(colValue) : colValue));
            rows.append("\"");
          }
          else
          {
            rows.append("<");
            rows.append(cols[i - 1]);
            rows.append(">");
            rows.append( (colsMakeSafe[i - 1] ? CommUtils.makeStringHtmlSafe(colValue) : colValue));
            rows.append("</");
            rows.append(cols[i - 1]);
            rows.append(">");
          }
        }
        rows.append(rowEndTag);
        bStoreColNames = false;
      }
    }
    finally
    {
      if (xmlType != null)
        xmlType.close();
    }
    
    StringBuffer xml = new StringBuffer(5000);
    xml.append("<");
    xml.append(rowsetTag);
    
    // A negative totalRows omits the attribute.
    if (totalRows >= 0)
    {
      xml.append(" totalRows=\"");
      xml.append(totalRows);
      xml.append("\" ");
    }
    xml.append(" firstRow=\"");
    xml.append(first);
    xml.append("\" lastRow=\"");
    // With no rows lastRow is first-1, e.g. firstRow 1 gives lastRow 0.
    xml.append(first + numRows - 1);
    xml.append("\" more=\"");
    xml.append((bMoreData? "true" : "false"));
    xml.append("\">");
    
    xml.append(rows.toString());
    xml.append("</" + rowsetTag + ">");
    return (xml.toString());
  }
  // ------------------------------------------------------------------------
  // wrapXMLResultSet()
  // ------------------------------------------------------------------------
  public static String wrapXMLResultSet(OracleResultSet rs, String rowsetTag, int totalRows)
                       throws SQLException
  {
    // Reads rows 1 to MAX_ROWS_ALLOWED, capped by MAX_BATCH_SIZE.
    return wrapXMLResultSet(rs, rowsetTag, 1, MAX_ROWS_ALLOWED, totalRows);
  }
  // ------------------------------------------------------------------------
  // wrapXMLResultSet()
  // ------------------------------------------------------------------------
  public static String wrapXMLResultSet(OracleResultSet rs, String rowsetTag)
                       throws SQLException
  {
    // Same default range as the overload above, without a totalRows attribute.
    return wrapXMLResultSet(rs, rowsetTag, 1, MAX_ROWS_ALLOWED, -1);
  }
  
  public static String wrapXMLResultSet(OracleResultSet rs, String rowsetTag, int firstRow, int lastRow)
                       throws SQLException
  {
    // A negative totalRows leaves out the attribute.
    return wrapXMLResultSet(rs, rowsetTag, firstRow, lastRow, -1);
  }
  
  /**
   * Expects each row to hold one XMLType in column 1 and concatenates their text; paging and
   * attributes follow the same rules as resultSetToXML. A null column 1 value is passed straight
   * to createXML.
   */
  public static String wrapXMLResultSet(OracleResultSet rs, String rowsetTag, int firstRow, int lastRow, int totalRows)
                       throws SQLException
  {
    // Held outside the loop so the finally block can close a value left open by an exception.
    XMLType        xmlType = null;
    StringBuffer rows = new StringBuffer(5000);
    StringBuffer xml  = new StringBuffer(5000);
    // The opening bracket is written before the try, and the rowset name is appended only after
    // all rows are read.
    xml.append("<");

    try
    {
      // The range rules match the paged resultSetToXML, e.g. firstRow 1 and lastRow 9999 keep 5000
      // rows.
      int first = (firstRow <= 0 ? 1 : firstRow);
      int last  = (lastRow  > 0  ? lastRow : MAX_ROWS_ALLOWED);
      
      if (last < first) last = first;
      if (last - first > MAX_BATCH_SIZE) last = first + MAX_BATCH_SIZE - 1;
      
      int numRows = 0;
      int expected = last - first + 1;
      boolean bMoreData = false;

      while(rs.next())
      {
        if (numRows == expected)
        {
          bMoreData = true;
          break;
        }
        numRows++;
        
        // Only column 1 is read, and each value's text is appended with no row element and no
        // escaping.
        xmlType = oracle.xdb.XMLType.createXML(rs.getOPAQUE(1));
        rows.append(xmlType.getStringVal().trim());
        xmlType.close();
        xmlType = null;
      }
      
      xml.append(rowsetTag);
      
      if (totalRows >= 0)
      {
        xml.append(" totalRows=\"");
        xml.append(totalRows);
        xml.append("\" ");
      }
      xml.append(" firstRow=\"");
      xml.append(first);
      xml.append("\" lastRow=\"");
      // With no rows this is first - 1, e.g. firstRow 1 gives lastRow 0.
      xml.append(first + numRows - 1);
      xml.append("\" more=\"");
      xml.append((bMoreData? "true" : "false"));
      xml.append("\">");
    
      xml.append(rows.toString());
      xml.append("</" + rowsetTag + ">");
    }
    finally
    {
      if (xmlType != null)
        xmlType.close();
    }
    return (xml.toString());
  }


}
