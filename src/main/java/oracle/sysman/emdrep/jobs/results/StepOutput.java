package oracle.sysman.emdrep.jobs.results;

import java.io.BufferedReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.CLOB;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.ConfigManagerHelper;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Reads the output of a job step, stored as a CLOB in the repository.
 */
public class StepOutput
{
  private static final String LOGGER_NAME = StepOutput.class.getPackage().getName();
  private final static Logger s_log = Logger.getLogger(LOGGER_NAME);

  private static final String GET_OUTPUT_CLOB =
      "SELECT " +
      "    OUTPUT " +
      "FROM " +
      "    MGMT_JOB_OUTPUT " +
      "WHERE " +
      "    OUTPUT_ID = HEXTORAW( ? ) ";

  private static final String GET_PARAM_VALUE =
      "SELECT " +
      "    PARAMETER_VALUE " +
      "FROM " +
      "    MGMT_PARAMETERS " +
      "WHERE " +
      "    PARAMETER_NAME = ? ";

  /**
   * Maximum number of characters returned in a single "read" call. 1048576 = 1024 * 1024 (1M)
   */
  public final static long MAX_CHUNK_READ_SIZE = 1048576;

  private String m_clobId = null;

  private Connection m_connection = null;

  private long m_maxChunkSize = MAX_CHUNK_READ_SIZE;

  private CLOB m_clob = null;

  private long m_length = 0, m_currentOffset = 1, m_currentSizeRead = 0;

  /**
   * Construct StepOuput with given connection and clob id.
   *
   * @param conn
   *          Connection Connection to be used.
   * @param outputId
   *          String Clob Id of Step Output.
   */
  public StepOutput(Connection conn, String outputId)
  {
    m_connection = conn;
    m_clobId = outputId;
  }

  /**
   * Construct StepOuput with given connection and clob id.
   *
   * @param conn
   *          Connection Connection to be used.
   * @param outputId
   *          String Clob Id of Step Output.
   * @param maxChunkSize
   *          - maximum characters that can be returned in a single call.
   */
  public StepOutput(Connection conn, String outputId, long maxChunkSize)
  {
    m_connection = conn;
    m_clobId = outputId;
    if (maxChunkSize > 0)
    {
      m_maxChunkSize = maxChunkSize;
    }
  }

  /**
   * Get Id of Output Object.
   *
   * @return String Output clob Id.
   */
  public String getOutputId()
  {
    return m_clobId;
  }

  /**
   * Return Current Offset of character stream for reading.
   *
   * @return long offset of the current character
   */
  public long getCurrentOffset()
  {
    return m_currentOffset;
  }

  /**
   * @return long total length of the output stream
   */
  public long getOutputLength()
  {
    return m_length;
  }

  /**
   * @return long size of chunk read by last read() call.
   */
  public long getCurrentSizeRead()
  {
    return m_currentSizeRead;
  }

  /**
   * @return long Maximum number of chunk size, a single read call will read.
   */
  public long getMaxChunkReadSize()
  {
    return m_maxChunkSize;
  }

  /**
   * Returns if Current offset it last chunk of the stream.
   *
   * @return boolean Indicates if current offset is last chunk or not.
   */
  public boolean isLastChunk()
  {
    // True when the chunk last read at the current offset reaches the end of the output, including
    // a short final chunk.
    return (m_currentOffset + m_currentSizeRead > m_length);
  }

  /**
   * Loads Output Stream for reading this output, also set property m_length to number of characters in this output.
   *
   * @throws SQLException
   *           in case preparing or executing the query or reading the CLOB fails.
   * @throws IOException
   *           in case id of the clob is missing.
   */
  public void loadOutput() throws SQLException, IOException
  {
    // A null or blank id is rejected before any database work.
    if (m_clobId == null || m_clobId.trim().equals(""))
    {
      throw new IOException();
    }
  
    // Runs before the query, so the configured limit (default 10M characters) replaces whatever
    // chunk size the constructor was given, including one passed explicitly.
    getMaxChunkSizeValue();
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    String sql = GET_OUTPUT_CLOB;
  
    try
    {
      stmt = (OraclePreparedStatement) m_connection.prepareStatement(sql);
      stmt.setString(1, m_clobId);
      rs = (OracleResultSet) stmt.executeQuery();
      // If no row matches, or the OUTPUT column is null, m_clob stays null and m_length stays 0.
      // read() then catches the null failure, leaves m_currentSizeRead at 0 and returns null.
      if (rs != null && rs.next())
      {
        m_clob = rs.getCLOB(1);
        if (m_clob != null)
        {
          m_length = m_clob.length();
        }
      }
    }
    finally
    {
      // Closes the statement and result set in every case; the CLOB locator held in m_clob is
      // still used afterwards by read() and readOutput().
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Read size amount of characters from given offset of the step output.
   *
   * @param offset
   *          long offset position from where the characters will be read, + ve , default is first char of stream, if offset is higher than total length it
   *          should not read anything
   * @param size
   *          long specified total size of chunck to be read. The size to be read is determined after considering available limits. If total size is less
   *          than 1 it returns null.
   * @return String chunk of output beginning at "offset" offset and size equal to "size" or fraction of "size" whatever is available.
   */
  public String read(long offset, long size)
  {
    String buffer = null;
    // CLOB offsets are 1-based, so an offset of 0 is rejected along with any non-positive size.
    if (offset < 1 || size < 1)
    {
      return buffer;
    }

    if (size > this.m_maxChunkSize)
    {
      size = this.m_maxChunkSize;
    }

    // Clips the read to the text that remains. For example, with length 100, offset 91 and size
    // 20, the size becomes 100 - 91 + 1 = 10, covering characters 91 to 100.
    if (offset + size > m_length)
    {
      size = m_length - offset + 1;
    }

    m_currentOffset = offset;

    try
    {
      // The cast to int matches the getSubString signature. This only holds because size was
      // already capped at the chunk size.
      buffer = m_clob.getSubString(m_currentOffset, (int) size);
      if (buffer != null)
      {
        m_currentSizeRead = buffer.length();
      }
    }
    catch (Exception e)
    {
      // Any read failure is reported as a null buffer with zero characters read, not as an
      // exception.
      m_currentSizeRead = 0;
    }

    return buffer;
  }

  /**
   * Reads output from end of the step. There are possibilities that due to some limit set for the amount of data a step can write, most of the data can
   * getlost, and what can be read is only from end of the step, another case can be when last few statements output of a step are required.
   *
   * @param size
   *           long Size of last section which should be read, if the size is more than what is available then complete output would be returned, care
   *           should be taken to send size which is less than max specified size to be returned.
   * @return String Last chunck set, as specified by size parameter.
   */
  public String readFromEnd(long size)
  {
    long offset = 0;
    if (size <= 0)
    {
      return null;
    }

    // Asking for more than the whole output reads everything from character 1.
    if ((m_length - size) < 0)
    {
      size = m_length;
    }

    // For example, with length 100 and size 30, the offset is 71, which yields the last 30
    // characters (71 to 100).
    offset = m_length - size + 1;

    return read(offset, size);
  }

  /**
   * @return List with output , read line by line
   */
  public List<String> readOutput()
  {
    // Returns null when loadOutput has not found a CLOB, and an empty list when the CLOB is empty.
    List<String> output = null;
    if (m_clob != null)
    {
      output = new ArrayList<String>();
      try (BufferedReader reader = new BufferedReader(m_clob.getCharacterStream()))
      {
        String line = null;
        // The reader is closed when this block exits.
        while ((line = reader.readLine()) != null)
        {
          output.add(line);
        }
      }
      catch (SQLException|IOException e)
      {
        // the lines read so far are returned
      }
    }
    return output;
  }

  /**
   * Gets the Configured Max Chunk size parameter from the config manager.
   *
   */
  private void getMaxChunkSizeValue()
  {
    // Reads the limit from configuration with a default of 10 * 1024 * 1024 = 10485760 characters.
    // This default, not MAX_CHUNK_READ_SIZE, applies after loadOutput.
    m_maxChunkSize = ConfigManagerHelper.getLongPropertyFromConfigManager("oracle.sysman.core.jobs.agentOutputSizeLimit", 1024 * 1024 * 10);
  }
}
