/*
 * Stand-in for the database driver's oracle.sql.CLOB: a character large object. It hands
 * on to the plain JDBC java.sql.Clob that the connection makes or a statement returns.
 * Written from the callers.
 */
package oracle.sql;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.SQLException;

public class CLOB extends Datum implements Clob
{
  public static final int DURATION_SESSION = 10;
  public static final int DURATION_CALL = 12;
  public static final int MODE_READONLY = 0;
  public static final int MODE_READWRITE = 1;

  /** The chunk in characters that the callers read and write at a time. */
  private static final int BUFFER_SIZE = 32768;

  protected final Clob m_clob;
  private boolean m_temporary;

  public CLOB(Clob clob)
  {
    m_clob = clob;
  }

  /** A new empty CLOB of the connection, held for the duration given. */
  public static CLOB createTemporary(Connection conn, boolean cache, int duration) throws SQLException
  {
    CLOB clob = new CLOB(conn.createClob());
    clob.setTemporary();
    return clob;
  }

  void setTemporary()
  {
    m_temporary = true;
  }

  public boolean isTemporary()
  {
    return m_temporary;
  }

  public void freeTemporary() throws SQLException
  {
    free();
  }

  public int getBufferSize() throws SQLException
  {
    return BUFFER_SIZE;
  }

  /** The size of the pieces in which the value is best read or written. */
  public int getChunkSize()
  {
    return BUFFER_SIZE;
  }

  /** Plain JDBC LOBs need no opening or closing around their changes. */
  public void open(int mode) throws SQLException
  {
  }

  public void close() throws SQLException
  {
  }

  /** Reads up to length characters from the 1-based position into buffer; returns how many were read. */
  public int getChars(long pos, int length, char[] buffer) throws SQLException
  {
    String part = getSubString(pos, (int) Math.min(length, Math.max(0L, length() - pos + 1)));
    part.getChars(0, part.length(), buffer, 0);
    return part.length();
  }

  public int putString(long pos, String str) throws SQLException
  {
    return setString(pos, str);
  }

  public Writer getCharacterOutputStream() throws SQLException
  {
    return setCharacterStream(1);
  }

  public Object toJdbc()
  {
    return m_clob;
  }

  public String stringValue() throws SQLException
  {
    return getSubString(1, (int)length());
  }

  public long length() throws SQLException { return m_clob.length(); }

  /** The length in characters, as length() gives it; a driver failure comes as an unchecked exception. */
  public long getLength()
  {
    try
    {
      return length();
    }
    catch (SQLException e)
    {
      throw new IllegalStateException(e);
    }
  }

  public String getSubString(long pos, int length) throws SQLException { return m_clob.getSubString(pos, length); }

  public Reader getCharacterStream() throws SQLException { return m_clob.getCharacterStream(); }

  public Reader getCharacterStream(long pos, long length) throws SQLException { return m_clob.getCharacterStream(pos, length); }

  public InputStream getAsciiStream() throws SQLException { return m_clob.getAsciiStream(); }

  public long position(String searchstr, long start) throws SQLException { return m_clob.position(searchstr, start); }

  public long position(Clob searchstr, long start) throws SQLException { return m_clob.position(searchstr, start); }

  public int setString(long pos, String str) throws SQLException { return m_clob.setString(pos, str); }

  public int setString(long pos, String str, int offset, int len) throws SQLException { return m_clob.setString(pos, str, offset, len); }

  public OutputStream setAsciiStream(long pos) throws SQLException { return m_clob.setAsciiStream(pos); }

  public Writer setCharacterStream(long pos) throws SQLException { return m_clob.setCharacterStream(pos); }

  public void truncate(long len) throws SQLException { m_clob.truncate(len); }

  public void free() throws SQLException { m_clob.free(); }
}
