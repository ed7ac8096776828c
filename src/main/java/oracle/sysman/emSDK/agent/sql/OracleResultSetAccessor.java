/*
 * Implements ResultSetAccessor over an Oracle result set by fetching a column as a driver Datum
 * and converting it with that Datum's own value methods. Every typed getter goes through
 * getObject, so they all share the Datum held in the field and its null check. A null Datum gives
 * null for object results and 0 for int, float and double. getClobString streams the Datum's ASCII
 * content into a String.
 */
package oracle.sysman.emSDK.agent.sql;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

import oracle.jdbc.OracleResultSet;
import oracle.sql.Datum;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;

public class OracleResultSetAccessor
    implements ResultSetAccessor 
{
  /**
   ***************************************************************************************************
   * Logger for this class.
   ***************************************************************************************************
   */
  private static final Logger logger = LoggerFactory.getLogger(OracleResultSetAccessor.class);  
  
  private OracleResultSet rs;
  /**
   * Starts null and is set only when a fetch returns a non-null Datum, so a fetch that returns
   * null is tried again on the next getObject call.
   */
  private Datum column = null;

  OracleResultSetAccessor(OracleResultSet newrs) {
    rs = newrs;
  }
  
  // The first fetched column is cached and returned for every later position.
  @Override
  public Datum getObject(int i) throws SQLException {
    if (column == null) {
      column = rs.getOracleObject(i);
    }
    return (column);
  }

  @Override
  public BigDecimal getBigDecimal(int i) throws SQLException {
    // This local hides the field and holds whatever getObject returns for this call.
    Datum column = getObject(i);
    if (column == null)
      return null;
    return column.bigDecimalValue();
  }
  
  @Override
  public int getInt(int i) throws SQLException {
    Datum column = getObject(i);
    // A null Datum gives 0, so here and in getFloat and getDouble a NULL column and a stored zero
    // give the same result.
    if (column == null)
      return 0;
    return column.intValue();
  }

  @Override
  public float getFloat(int i) throws SQLException {
    Datum column = getObject(i);
    if (column == null)
      return 0;
    return column.floatValue();
  }

  @Override
  public double getDouble(int i) throws SQLException {
    Datum column = getObject(i);
    if (column == null)
      return 0;
    return column.doubleValue();
  }

  @Override
  public Date getDate(int i) throws SQLException {
    Datum column = getObject(i);
    if (column == null)
      return null;
    return column.dateValue();
  }

  @Override
  public Time getTime(int i) throws SQLException {
    Datum column = getObject(i);
    if (column == null)
      return null;
    return column.timeValue();
  }

  @Override
  public Timestamp getTimestamp(int i) throws SQLException {
    Datum column = getObject(i);
    if (column == null)
      return null;
    return column.timestampValue();
  }

  @Override
  public String getString(int i) throws SQLException {
    Datum column = getObject(i);
    if (column == null)
      return null;
    return column.stringValue();
  }

  @Override
  public String getClobString(int i) throws SQLException {
    Datum column = getObject(i);
    if (column == null)
      return null;
    StringBuffer buffer = new StringBuffer();
    BufferedReader reader = null;
    try {
      // As with the JDBC accessor, characters are copied as read, so line terminators are kept, and
      // bytes are decoded with the default charset.
      InputStream is = column.asciiStreamValue();
      reader = new BufferedReader(new InputStreamReader(is));
      int read;
      while ((read = reader.read()) != -1)
        buffer.append((char) read);
    }
    catch (IOException e) {
        // The error is logged and passed on to the caller.
        logger.error("Error is reading sql clob: ", e);
        // Unlike the JDBC accessor, the message carries the cause's text: the fixed prefix
        // followed by e.getMessage().
        throw new SQLException("Error is reading sql clob: " + e.getMessage(), e);
    }
    finally{
      // Closing the reader also closes the Datum's stream. Close failures are ignored, so they
      // cannot mask the result or the exception above.
      if(reader != null)
        try {
          reader.close();
        }
        catch (IOException e) {
        }
    }
    return buffer.toString();
  }
  
}
