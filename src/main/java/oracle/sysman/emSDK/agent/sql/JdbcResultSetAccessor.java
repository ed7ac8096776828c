/*
 * Exposes a JDBC ResultSet through ResultSetAccessor, reading one column of the current row per
 * call by its 1-based position. Each typed getter passes the index straight to the matching
 * ResultSet method, so SQL NULL handling and type conversion follow the driver. getClobString
 * instead streams a CLOB into a String. The caller owns the ResultSet and must position it on a
 * row before any getter is called.
 */
package oracle.sysman.emSDK.agent.sql;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.sql.Clob;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;

public class JdbcResultSetAccessor
    implements ResultSetAccessor 
{
  /**
   ***************************************************************************************************
   * Logger for this class.
   ***************************************************************************************************
   */
  private static final Logger logger = LoggerFactory.getLogger(JdbcResultSetAccessor.class);  

  /**
   * The wrapped result set is never advanced or closed here, so cursor movement and closing stay
   * with the caller.
   */
  private ResultSet rs;
  
  JdbcResultSetAccessor(ResultSet newrs) {
    rs = newrs;
  }
  
  @Override
  public Object getObject(int i) throws SQLException {
    return rs.getObject(i);
  }

  @Override
  public BigDecimal getBigDecimal(int i) throws SQLException {
    return rs.getBigDecimal(i);
  }
  
  @Override
  public int getInt(int i) throws SQLException {
    // Per JDBC, a SQL NULL reads as 0 here, so a NULL column cannot be told apart from a stored
    // zero by this call alone.
    return rs.getInt(i);
  }

  @Override
  public float getFloat(int i) throws SQLException {
    return rs.getFloat(i);
  }

  @Override
  public double getDouble(int i) throws SQLException {
    return rs.getDouble(i);
  }

  @Override
  public Date getDate(int i) throws SQLException {
    return rs.getDate(i);
  }

  @Override
  public Time getTime(int i) throws SQLException {
    return rs.getTime(i);
  }

  @Override
  public Timestamp getTimestamp(int i) throws SQLException {
    return rs.getTimestamp(i);
  }

  @Override
  public String getString(int i) throws SQLException {
    return rs.getString(i);
  }

  @Override
  public String getClobString(int i) throws SQLException {

    // A SQL NULL column gives a null Clob, which is returned as null.
    Clob clobObj = rs.getClob(i);
    if (clobObj == null)
      return null;
    StringBuffer buffer = new StringBuffer();
    BufferedReader reader = null;
    try {
      // The ASCII stream is decoded with the platform default charset, and each read returns one
      // char, or -1 at the end.
      InputStream is = clobObj.getAsciiStream();
      reader = new BufferedReader(new InputStreamReader(is));
      int read;
      // Characters are copied as read, so line terminators are kept.
      while ((read = reader.read()) != -1)
        buffer.append((char) read);
    }
    catch (IOException e) {
        // A read error is logged and passed on to the caller as a SQLException.
        logger.error("Error is reading sql clob: ", e);
        throw new SQLException("Error reading sql clob", e);
    }
    finally{
      // Closing the reader also closes the CLOB stream. A close failure is ignored, so it cannot
      // replace the result or an exception already thrown.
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
