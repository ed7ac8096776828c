/*
 * Stores a byte payload in one MGMT_PAF_TEXTUAL_DATA row. The payload is compressed,
 * Base64-encoded and split across sixteen 4000-character columns, DATA0 to DATA15, so the encoded
 * text may be at most 64000 characters. The public insert and update calls first refresh the
 * shared capture flag and then try a statement with numbered binds. When that fails with either of
 * two specific Oracle error codes, they optionally save the raw payload to a capture file and
 * retry with a variant that binds a prepared string array through "?" placeholders. The static
 * capture directory and flag are shared by all instances, and commit and rollback happen here only
 * when the caller passes commit = true.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFDepot;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ConfigDataImpl;
import oracle.sysman.emdrep.jobs.procedure.util.Base64;
import oracle.sysman.emdrep.jobs.procedure.util.ZipUtil;
import oracle.sysman.emdrep.jobs.procedure.xml.DataJaxbAdapter;

public class SaveTextualData extends DataAccessObject
{
  private static Logger s_log = Logger.getLogger(SaveTextualData.class);
  /**
   * Largest number of characters put in one DATA column; 16 columns of this size give the
   * 64000-character cap checked before each write.
   */
  private static final int MAX_LEN = 4000;
  /**
   * Number of DATA columns in a row, DATA0 to DATA15; every write binds exactly this many, using
   * SQL NULL for the unused ones.
   */
  private static final int MAX_ROWS = 16;
  
  /**
   * Shared by every instance; it stays null until the first constructor runs, so
   * getCaptureDirectory returns null before then.
   */
  private static File s_captureDir;
  /**
   * Set by initCapture on each public insert or update call; it is true only while finest logging
   * is on and preparing the directory did not throw.
   */
  private static boolean s_capture;
  
  public SaveTextualData()
  {
    // Each construction overwrites the static directory with INSTANCE_HOME/sysman/log/pafLogs,
    // where INSTANCE_HOME is a system property; if it is unset, File treats the null parent as
    // absent and the path becomes relative to the working directory.
    s_captureDir = new File(new File(new File(System.getProperty("INSTANCE_HOME"), "sysman"), "log"), "pafLogs");
  }

  public static File getCaptureDirectory()
  {
    return s_captureDir;
  }
  
  /**
   * Re-reads the finest log level on every call, so capture follows the current logging setting,
   * and creates the directory when capture is on; any exception turns capture off instead of
   * failing the write.
   */
  protected void initCapture()
  {
    try
    {
      s_capture = s_log.isFinestEnabled();
      if (s_capture)
      {
        if (!s_captureDir.exists())
        {
          s_captureDir.mkdirs();
        }
      }
    }
    catch (Exception e)
    {
      PAFDepot.instance().debug(e.toString(), e);
      s_capture = false;
    }
  }
  
  /**
   * Writes an encrypted, marshalled copy of rData to a capture file and returns its path. encrypt
   * replaces the secret values before marshalling, and the finally block calls setSecretDataBack
   * so rData regains its secrets even when marshalling throws.
   */
  public String capture(String guid, ConfigDataImpl rData) throws Exception
  {
    try
    {
      rData.encrypt(guid);
      ByteArrayOutputStream bout = new ByteArrayOutputStream();
      DataJaxbAdapter.instance().marshallData(rData, bout, guid);
      bout.flush();
      return capture(guid, bout.toByteArray());
    }
    finally
    {
      rData.setSecretDataBack();
    }
  }

  /**
   * Writes b to <guid>_<current millis>.dat in the capture directory and returns the absolute
   * path. A failed write is only logged at fine level, and the path is returned either way, so the
   * result does not show whether the file exists.
   */
  protected String capture(String guid, byte[] b)
  {
    String fileName = guid + "_" + System.currentTimeMillis() + ".dat";
    try
    {
      FileOutputStream fout = new FileOutputStream(new File(s_captureDir, fileName));
      try
      {
        fout.write(b);
        fout.flush();
      }
      finally
      {
        // Closed in finally so the file handle is released even if write or flush throws.
        fout.close();
      }
    }
    catch (Exception e)
    {
      if (s_log.isFineEnabled())
      {        
        s_log.fine("Cannot enable execution data capture.", e);
      }      
    }
    
    fileName = s_captureDir.getAbsolutePath() + File.separator + fileName;
    return fileName;
  }
  
  /**
   * Overwrites the row whose data_guid is guid. Only the two checked error codes lead to the retry
   * through _updateTextualData2, and every other SQL error propagates unchanged. With capture on,
   * the raw, unencoded payload is written to a file before the retry.
   */
  public void updateTextualData(Connection conn, String guid, byte[] b, boolean commit) throws SQLException, IOException
  {
    try
    {
      initCapture();
      _updateTextualData(conn, guid, b, commit);
    }
    catch (SQLException e)
    {
      if (e.getErrorCode() == 1483 || e.getErrorCode() == 1461)
      {
        if (s_capture)
        {
          PAFDepot.instance().debug(e);
          capture(guid, b);
        }
        _updateTextualData2(conn, guid, b, commit);
      }
      else
      {
        throw e;
      }
    }
  }
  /**
   * Inserts the payload and returns the GUID of the new row, which differs from guid when that
   * GUID is already stored; the error handling and retry follow updateTextualData.
   */
  public String insertTextualData(Connection conn, byte[] b, boolean commit, String guid) throws SQLException
  {
    String ret = null;
    
    try
    {
      initCapture();
      ret = _insertTextualData(conn, b, commit, guid);
    }
    catch (SQLException e)
    {
      if (e.getErrorCode() == 1483 || e.getErrorCode() == 1461)
      {
        if (s_capture)
        {
          PAFDepot.instance().debug(e);
          capture(guid, b);
        }
        ret = _insertTextualData2(conn, b, commit, guid);
      }
      else
      {
        throw e;
      }
    }

    return ret;
  }
  /**
   * Binds the 16 chunk columns as :1 to :16 through setData, the size as :17 and the GUID as :18.
   * DATA_SIZE records the length of the encoded text, not of b, and this update does not set the
   * ENCODING column.
   */
  public void _updateTextualData(Connection conn, String guid, byte[] b, boolean commit) throws SQLException, IOException
  {
    PreparedStatement updateData = null;

    try
    {
      byte[] data = encodeData(b);
      // 64000 equals MAX_ROWS * MAX_LEN, the most that setData can spread over the columns.
      if (data.length > 64000)
      {
        throw new DALException("data too large");
      }
      
      updateData = conn.prepareStatement(
          " update MGMT_PAF_TEXTUAL_DATA "
          + " set DATA0 = :1,  DATA1 = :2, DATA2 = :3, DATA3 = :4, DATA4 = :5, DATA5 = :6, DATA6 = :7, DATA7 = :8, DATA8 = :9, DATA9 = :10,"
          + " DATA10 = :11, DATA11 = :12, DATA12 = :13, DATA13 = :14, DATA14 = :15, DATA15 = :16, DATA_SIZE = :17"
          + " where data_guid = :18"
      );
      updateData.clearParameters();

      updateData.setInt(17, data.length);
      setRawParam(updateData, 18, guid);
      setData(updateData, data);
      updateData.executeUpdate();
      if (commit)
      {
        conn.commit();
      }
    }
    catch (SQLException e)
    {
      // Rolls back only when this method owns the commit; otherwise the caller's transaction
      // decides what happens to partial work.
      if (commit)
      {
        conn.rollback();
      }
      throw e;
    }
    catch (IOException e)
    {
      if (commit)
      {
        conn.rollback();
      }
      // An IOException from encoding is wrapped in DALException after the rollback.
      throw new DALException(e);
    }
    finally
    {
      closeStatement(updateData);
    }
  }

  /**
   * Passes no requested GUID, so a fresh one is always taken from PAFDataSource.
   */
  public String insertTextualData(Connection conn, byte[] b, boolean commit) throws SQLException
  {
    return insertTextualData(conn, b, commit, null);
  }
  
  public String _insertTextualData(Connection conn, byte[] b, boolean commit, String guid) throws SQLException
  {
    // Figure out the GUID to use
    String data_guid = null;

    PreparedStatement pStmt = null;
    ResultSet rSet = null;

    // A requested GUID is used only if no row has it yet; if one exists, a new GUID is generated
    // instead of inserting a duplicate. Example: inserting with guid G while G is stored returns a
    // different GUID, and callers must use the returned one.
    if (guid != null)
    {
      try
      {
        String sql = "select data_guid from mgmt_paf_textual_data where data_guid = :1";
        pStmt = conn.prepareStatement(sql);
        setRawParam(pStmt, 1, guid);
        rSet = pStmt.executeQuery();

        if (rSet.next())
        {
          data_guid = PAFDataSource.instance().getGUID();
        }
        else
        {
          data_guid = guid;
        }
      }
      finally
      {
        closeStatement(pStmt);
        closeResultSet(rSet);
      }
    }
    else
    {
      data_guid = PAFDataSource.instance().getGUID();
    }
    
    PreparedStatement insertData = null;

    try
    {
      try
      {
        byte[] data = encodeData(b);
        if (data.length > 64000)
        {
          throw new DALException("data too large");
        }
        insertData = conn.prepareStatement( 
            "insert into MGMT_PAF_TEXTUAL_DATA ( DATA0,"
                            + " DATA1,"
                            + " DATA2,"
                            + " DATA3,"
                            + " DATA4,"
                            + " DATA5,"
                            + " DATA6,"
                            + " DATA7,"
                            + " DATA8,"
                            + " DATA9,"
                            + "DATA10,"
                            + " DATA11,"
                            + " DATA12,"
                            + " DATA13,"
                            + " DATA14,"
                            + " DATA15,"
                            + " DATA_GUID , DATA_SIZE , ENCODING )"
                            + " values ( :1, :2, :3, :4, :5, :6, :7, :8, :9, :10, :11, :12, :13, :14, :15, :16, :17, :18, :19 )"
        );
        insertData.clearParameters();
        
        // Positions 17 to 19 follow the column list: DATA_GUID, DATA_SIZE, then ENCODING fixed to
        // "Base64" to match encodeData.
        setRawParam(insertData, 17, data_guid);
        insertData.setInt(18, data.length);      
        insertData.setString(19, "Base64");
        setData(insertData, data);
        insertData.executeUpdate();
        
        if (commit)
        {
          conn.commit();
        }
        
        // The GUID actually written, which may have been newly generated.
        return data_guid;
      }
      catch (SQLException e)
      {
        if (commit)
        {
          conn.rollback();
        }
        throw e;
      }
      catch (IOException e)
      {
        if (commit)
        {
          conn.rollback();
        }
        throw new DALException(e);
      }
    }
    finally
    {
      closeStatement(insertData);
    }
  }

  /**
   * Splits data into MAX_LEN pieces bound to parameters 1 onward and binds SQL NULL to the rest,
   * up to MAX_ROWS. Example: 9000 bytes give 3 chunks of 4000, 4000 and 1000, with 4 to 16 set to
   * NULL; 8000 bytes give 2 full chunks because the remainder is 0; empty data gives 16 NULLs.
   */
  public void setData(PreparedStatement stmt, byte[] data) throws SQLException, IOException
  {
    int chunk = (data.length / MAX_LEN);
    if (data.length % MAX_LEN != 0)
    {
      chunk++;
    }

    int size = 0;
    String value = null;

    for (int i = 0; i < chunk; i++)
    {
      if (i != chunk - 1)
      {
        size = MAX_LEN;
      }
      else
      {
        int rem = data.length % MAX_LEN;
        size = (rem == 0) ? MAX_LEN : rem;
      }
      
      // Converts bytes to characters with the platform charset; Base64 output is ASCII, so each
      // byte becomes one character and the chunk lengths hold.
      value = new String(data, i * MAX_LEN, size);
      stmt.setString(i + 1, value);
    }

    // Set null for any remaining cols
    for (int i = chunk; i < MAX_ROWS; i++)
    {
      stmt.setNull(i + 1, Types.VARCHAR);
    }

  }
  
  /**
   * Compresses b with ZipUtil and then Base64-encodes the compressed bytes; the ASCII result is
   * what gets chunked, and its length is what DATA_SIZE stores. Reading the data back means
   * decoding and then decompressing.
   */
  public byte[] encodeData(byte[] b) throws IOException
  {
    ByteArrayOutputStream bout64 = new ByteArrayOutputStream();
    new Base64();
    Base64.encode(new ByteArrayInputStream(ZipUtil.compress(b)), bout64);
    bout64.flush();
    return bout64.toByteArray();
  }
  
  /**
   * Same chunking as setData, but each chunk is returned as a string and unused slots are
   * null; the array always has MAX_ROWS entries.
   */
  public String[] getData(byte[] data) throws SQLException, IOException
  {
    String[] retData = new String[MAX_ROWS];
    
    int chunk = (data.length / MAX_LEN);
    if (data.length % MAX_LEN != 0)
    {
      chunk++;
    }

    int size = 0;

    for (int i = 0; i < chunk; i++)
    {
      if (i != chunk - 1)
      {
        size = MAX_LEN;
      }
      else
      {
        int rem = data.length % MAX_LEN;
        size = (rem == 0) ? MAX_LEN : rem;
      }
      
      // Example: 4001 bytes give retData[0] of 4000 characters, retData[1] of 1 character, and
      // null in entries 2 to 15.
      retData[i] =  new String(data, i * MAX_LEN, size);
    }

    // Set null for any remaining cols
    for (int i = chunk; i < MAX_ROWS; i++)
    {
      retData[i] = null;
    }

    return retData;
  }
  /**
   * Retry form of the update. It builds "DATA0= ?, ... DATA15=?" for the 16 entries from getData
   * and binds a string or null to each by position, then DATA_SIZE and the GUID. On failure, the
   * DALException message carries the length, the GUID and the full encoded text, with the original
   * exception as its cause.
   */
  public void _updateTextualData2(Connection conn, String guid, byte[] b, boolean commit) throws SQLException, IOException
  {
    PreparedStatement updateData = null;

    byte[] data = encodeData(b);
    // This check sits before the try, so an oversize payload is thrown without a rollback and
    // without the detailed message built below.
    if (data.length > 64000)
    {
      throw new DALException("data too large");
    }
    try
    {

      String[] strData = getData(data);      
      
      StringBuffer placeholder = new StringBuffer();
      int i = 0;
      for (i = 0; i < strData.length - 1; i++)
      {
        placeholder.append("DATA").append(i).append("= ?,");
      }
      placeholder.append("DATA").append(i).append("=?");
      
      String sql =    " update MGMT_PAF_TEXTUAL_DATA "
          + " set " + placeholder.toString() + ", DATA_SIZE = ? "
          + " where data_guid =? ";
      
      updateData = conn.prepareStatement(sql);
      for (i = 0; i < strData.length; i++)
      {
        updateData.setString(i+1, strData[i]);
      }
      // After the loop i is 16, so these increments give 17 for DATA_SIZE and 18 for the GUID.
      i++;
      updateData.setInt(i, data.length);
      i++;
      setRawParam(updateData, i, guid);

      updateData.executeUpdate();
      if (commit)
      {
        conn.commit();
      }
    }
    catch (SQLException e)
    {
      DALException de = new DALException("Error saving data of length: " + data.length 
          + " guid: " + guid + " data:" + new String(data) + ":");
      de.initCause(e);
      if (commit)
      {
        conn.rollback();
      }
      throw de;
    }
    catch (IOException e)
    {
      DALException de = new DALException("Error saving data of length: " + data.length 
          + " guid: " + guid + " data:" + new String(data) + ":");
      de.initCause(e);
      if (commit)
      {
        conn.rollback();
      }
      throw de;
    }
    finally
    {
      closeStatement(updateData);
    }
  }

  /**
   * Retry form of the insert, with the same GUID selection as _insertTextualData. It builds 16 "?"
   * markers for the chunk columns plus three for GUID, size and encoding, 19 in total.
   */
  public String _insertTextualData2(Connection conn, byte[] b, boolean commit, String guid) throws SQLException
  {
    // Figure out the GUID to use
    String data_guid = null;

    PreparedStatement pStmt = null;
    ResultSet rSet = null;

    if (guid != null)
    {
      try
      {
        String sql = "select data_guid from mgmt_paf_textual_data where data_guid = :1";
        pStmt = conn.prepareStatement(sql);
        setRawParam(pStmt, 1, guid);
        rSet = pStmt.executeQuery();

        if (rSet.next())
        {
          data_guid = PAFDataSource.instance().getGUID();
        }
        else
        {
          data_guid = guid;
        }
      }
      finally
      {
        closeStatement(pStmt);
        closeResultSet(rSet);
      }
    }
    else
    {
      data_guid = PAFDataSource.instance().getGUID();
    }
    
    PreparedStatement insertData = null;

    // Starts as the raw payload so the error messages below have a value to print even if
    // encodeData throws.
    byte[] data = b;
    try
    {
      data = encodeData(b);
      if (data.length > 64000)
      {
        throw new DALException("data too large");
      }
      
      String[] strData = getData(data);

      StringBuffer placeholder = new StringBuffer();
      int i = 0;
      for (i = 0; i < strData.length - 1; i++)
      {
        placeholder.append("?,");
      }
      placeholder.append("?");
      String sql = "insert into MGMT_PAF_TEXTUAL_DATA ( DATA0,"
          + " DATA1,"
          + " DATA2,"
          + " DATA3,"
          + " DATA4,"
          + " DATA5,"
          + " DATA6,"
          + " DATA7,"
          + " DATA8,"
          + " DATA9,"
          + "DATA10,"
          + " DATA11,"
          + " DATA12,"
          + " DATA13,"
          + " DATA14,"
          + " DATA15,"
          + " DATA_GUID , DATA_SIZE , ENCODING )"
          + " values ( "
          + placeholder.toString()
          + ", ?, ?, ? )";
      insertData = conn.prepareStatement(sql);
      
      for (i = 0; i < strData.length; i++)
      {
        insertData.setString(i + 1,  strData[i]);
      }
      // i is 16 after the loop; positions 17 to 19 take the GUID, the encoded length and the
      // encoding name.
      i++;
      setRawParam(insertData, i, data_guid);
      i++;
      insertData.setInt(i, data.length);      
      i++;
      insertData.setString(i, "Base64");
      insertData.executeUpdate();
      
      if (commit)
      {
        conn.commit();
      }
      
      return data_guid;
    }
    catch (SQLException e)
    {
      DALException de = new DALException("Error saving data of length: " + data.length 
          + " guid: " + guid + " data:" + new String(data) + ":");
      de.initCause(e);
      if (commit)
      {
        conn.rollback();
      }
      throw de;
    }
    catch (IOException e)
    {
      DALException de = new DALException("Error saving data of length: " + data.length 
          + " guid: " + guid + " data:" + new String(data) + ":");
      de.initCause(e);
      if (commit)
      {
        conn.rollback();
      }
      throw de;
    }
    finally
    {
      closeStatement(insertData);
    }
  }

}
