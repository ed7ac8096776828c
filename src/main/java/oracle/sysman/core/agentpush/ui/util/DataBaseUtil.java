package oracle.sysman.core.agentpush.ui.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.sql.CLOB;
import oracle.sysman.core.agentpush.ui.logger.Logger;
import oracle.sysman.emSDK.svc.conn.ConnectionService;

/**
 * Utility methods to permit interaction with the database.
 */
public class DataBaseUtil
{
  // Connection object to be used across the methods.
  Connection conn = null;

  /**
   * Get a new private connection from the connection service.
   * 
   * @return
   * @throws SQLException
   */
  public Connection getConnection() throws SQLException
  {
    // Stores the new connection in the instance field as well, so a failed attempt leaves the
    // field null instead of holding the previous connection.
    ConnectionService cs = ConnectionService.getInstance();
    try
    {
      conn = cs.getPrivateConnection();
    } 
    catch (SQLException e)
    {
      conn = null;
      throw e;
    }
    return conn;
  }

  /**
   * Execute query specified
   * 
   * @param stmt
   *          PrepredStatement on which the query is to be run
   * @return Count of the rows updated
   */
  public int executeUpdateQuery(PreparedStatement stmt)
  {
    // Returns 0 both when no row changed and when the update threw, so callers cannot tell the two
    // apart.
    int count = 0;
    try 
    {      
      count = stmt.executeUpdate();
    }
    catch(Exception e)
    {
      Logger.logS("Exception : "+e.getMessage());
      e.printStackTrace();
    }
    finally
    {
      // The statement is always closed here, so callers must not reuse it after this call.
      DataBaseUtil.close(stmt);
    }
    return count;
  }

  /**
   * Execute SQL procedure specified
   * 
   * @param conn
   *          Connection object on which the Procedure call is to be run
   * @param procedureName
   *          SQL Procedure name
   * @return Count of the rows updated
   */
  public int executeSqlProcedure(Connection conn, String procedureName)
  {
    int no_rows_affected = 0;
   
    // Construct the SQL procedure call statement
    String procedureCall = "{ call " + procedureName + "( ";
    procedureCall += ") }";

    // Prepare the callable stmt and execute the same
    CallableStatement cstmt = null;
    try 
    {
      cstmt = conn.prepareCall(procedureCall);
      // Errors are logged and reported as 0 rows.
      no_rows_affected = cstmt.executeUpdate();
    }
    catch(Exception e)
    {
      Logger.logS("Exception : "+e.getMessage());
      e.printStackTrace();
    }
    finally
    {
      DataBaseUtil.close(cstmt);
    }
    return no_rows_affected;
  }

  /**
   * Close the Connection object if open.
   * 
   * @param c
   *          Connection object to be closed
   */
  public static final void close(Connection c)
  {
    if (c != null)
    {
      try
      {
        // Commits before closing, so any pending work on the connection is saved; a failed commit
        // is logged and the close still goes ahead.
        c.commit();
      } 
      catch (SQLException sqe)
      {
        Logger.logS("Exception : "+sqe.getMessage());
        sqe.printStackTrace();
      }

      try
      {
        c.close();
      } 
      catch (Exception e)
      {
        Logger.logS("Exception : "+e.getMessage());
        e.printStackTrace();
      }
    }
  }

  /**
   * Close the Statement object if open.
   * 
   * @param s
   *          Statement object to be closed
   */
  public static final void close(Statement s)
  {
    if (s != null)
    {
      try
      {
        s.close();
      } 
      catch (Exception e)
      {
        Logger.logS("Exception : "+e.getMessage());
        e.printStackTrace();
      }
    }
  }

  /**
   * Close the PreparedStatement object if open.
   * 
   * @param s
   *          PreparedStatement object to be closed
   */
  public static final void close(PreparedStatement s)
  {
    if (s != null)
    {
      try
      {
        s.close();
      } 
      catch (Exception e)
      {
        Logger.logS("Exception : "+e.getMessage());
        e.printStackTrace();
      }
    }
  }

  /**
   * Close the ResultSet object if open.
   * 
   * @param r
   *          ResultSet object to be closed
   */
  public static final void close(ResultSet r)
  {
    if (r != null)
    {
      try
      {
        r.close();
      } 
      catch (Exception e)
      {
        Logger.logS("Exception : "+e.getMessage());
        e.printStackTrace();
      }
    }
  }

  /**
   * Close the ResultSet and Statement objects if open.
   * 
   * @param r
   *          ResultSet object to be closed
   * @param s
   *          Statement object to be closed
   */
  public static final void close(ResultSet r, Statement s)
  {
    close(r);
    close(s);
  }
  
  public static final void close(ResultSet r, PreparedStatement pstmt)
  {
    close(r);
    close(pstmt);
  }
  
  /**
   * Close the CallableStatement object if open.
   * 
   * @param c
   *          CallableStatement object to be closed
   */
  public static final void close(CallableStatement c)
  {
    if (c != null)
    {
      try
      {
        c.close();
      } 
      catch (Exception e)
      {
        Logger.logS("Exception : "+e.getMessage());
        e.printStackTrace();
      }
    }
  }

  public static CLOB getCLOB(Connection conn, InputStream is)  throws SQLException, IOException {
	         CLOB clob = null;
	         // The temporary CLOB lasts for the session, so it remains usable after the close
	         // below until the session ends.
	         clob = CLOB.createTemporary(conn, true, CLOB.DURATION_SESSION);
	         clob.open(CLOB.MODE_READWRITE);
	         // Reads the bytes with the platform default charset.
	         InputStreamReader reader = new InputStreamReader(is);
	         Writer writer = clob.setCharacterStream(0L);
	         char[] buffer = new char[clob.getChunkSize()];
	         
	         int charsRead = reader.read(buffer);
	         // read returns -1 only at end of stream; a read of 0 characters is written and the
	         // loop goes on.
	         while(charsRead > -1) {                
	               writer.write(buffer, 0, charsRead);
	               charsRead= reader.read(buffer);
	         }
	         writer.flush();        
	         writer.close();
	         clob.close();
	         return clob;
	   }
  
  // create a file from a blob
  public static  void convertBlobToFile(Blob blob, String filename) throws SQLException, IOException {
    InputStream binaryStream = null;
    binaryStream = blob.getBinaryStream();
    try {
    FileOutputStream out = new FileOutputStream(filename, false);
    try {
    byte buf[]=new byte[4096];
    int read=0;        
    // Stops at the first read that returns 0 or less; both streams are closed afterwards.
    while ((read=binaryStream.read(buf))>0) {
        out.write(buf, 0, read);
        }
    } finally {
      out.close();
    }
    } finally {
      binaryStream.close();
    }
  }
  // create a file from a clob
  public static void convertClobToFile(Clob clob, String filename) throws SQLException, IOException {                
    InputStream asciiStream = clob.getAsciiStream();
    try {
    FileOutputStream out = new FileOutputStream(filename, false);
    try {
    byte buf[]=new byte[4096];
    int read=0;
    while ((read=asciiStream.read(buf))>0) {
        out.write(buf, 0, read);
    }
    } finally {
      out.close();
    }
    } finally {
      asciiStream.close();
    }
}  
}
