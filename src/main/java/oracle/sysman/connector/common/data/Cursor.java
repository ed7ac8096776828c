package oracle.sysman.connector.common.data;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * Result objects for the DAO functions that need to return a cursor from the
 * database.
 */
public class Cursor 
{
  protected ResultSet mRS = null;
  private CallableStatement mCstmt = null;
  private Connection mConn = null;
  
  /**
   * Provide the cursor with a resultset. The resultset and it's
   * statement and connection must be kept open as long as the resultset is in
   * use. To dispose, call close() on this object and it will free all the
   * underlying data layer resources.
   *
   * @param rs result set
   * @param cstmt is the Callable statement that was used 
   * to create the result set
   * @param conn the connection object used to obtain the above statement object
   */
  protected Cursor(ResultSet rs, CallableStatement cstmt, Connection conn)
  {
    // The cursor takes ownership of all three objects; close() releases them, so callers must not
    // close them separately.
    mRS = rs;
    mCstmt = cstmt;
    mConn = conn;
  }

  /**
   * Clean up.
   *
   * @throws Throwable
   */
  protected void finalize() throws Throwable
  {
    try
    {
      // Last-resort release if the caller never called close(); it runs only when the collector
      // finalizes this object, which may be late or never.
      close();
    }
    finally
    {
      super.finalize();
    }
  }

  /**
   * Returns true if the next row is available.
   *
   * @return true if the next row is available.
   */
  public boolean next() throws Exception
  {
    // Advances the result set; the get methods read columns of the row reached by the latest
    // next() that returned true.
    return mRS.next();
  }

  public int getInt(String attr) throws Exception
  {
    return mRS.getInt(attr);
  }

  public String getString(String attr) throws Exception
  {
    return mRS.getString(attr);
  }

  public Timestamp getTimestamp(String attr) throws Exception
  {
    return mRS.getTimestamp(attr);
  }

  /**
   * This should be called as soon as this object is no longer needed to
   * ensure that the database and JDBC objects it utilizes are freed for use
   * by others.
   *
   */
  public void close() throws Exception
  {
    // Closed in dependency order: result set, then statement, then connection.
    try
    {
      try
      {
        mRS.close();
      }
      finally
      {
        try
        {
          mCstmt.close();
        }
        finally
        {
          mConn.close();
        }
      }
    }
    catch (SQLException e)
    {
      // A SQLException from a close is printed; the later closes still run, so the statement
      // and connection are closed even when the result set fails to close.
      e.printStackTrace();
    }
  }
}
