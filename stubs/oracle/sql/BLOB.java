/*
 * Stand-in for the database driver's oracle.sql.BLOB: a binary large object. It hands on
 * to the plain JDBC java.sql.Blob that a statement returns. Written from the callers.
 */
package oracle.sql;

import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.SQLException;

public class BLOB extends Datum implements Blob
{
  public static final int DURATION_SESSION = 10;

  /** The chunk in bytes that the callers read and write at a time. */
  private static final int BUFFER_SIZE = 32768;

  private final Blob m_blob;

  public BLOB(Blob blob)
  {
    m_blob = blob;
  }

  /** A new empty BLOB of the connection, held for the duration given. */
  public static BLOB createTemporary(Connection conn, boolean cache, int duration) throws SQLException
  {
    return new BLOB(conn.createBlob());
  }

  public int getBufferSize()
  {
    return BUFFER_SIZE;
  }

  /** Plain JDBC LOBs need no opening or closing around their changes. */
  public void close() throws SQLException
  {
  }

  public InputStream binaryStreamValue() throws SQLException
  {
    return getBinaryStream();
  }

  public Object toJdbc()
  {
    return m_blob;
  }

  public long length() throws SQLException { return m_blob.length(); }

  public byte[] getBytes(long pos, int length) throws SQLException { return m_blob.getBytes(pos, length); }

  public InputStream getBinaryStream() throws SQLException { return m_blob.getBinaryStream(); }

  public InputStream getBinaryStream(long pos, long length) throws SQLException { return m_blob.getBinaryStream(pos, length); }

  public long position(byte[] pattern, long start) throws SQLException { return m_blob.position(pattern, start); }

  public long position(Blob pattern, long start) throws SQLException { return m_blob.position(pattern, start); }

  public int setBytes(long pos, byte[] bytes) throws SQLException { return m_blob.setBytes(pos, bytes); }

  public int setBytes(long pos, byte[] bytes, int offset, int len) throws SQLException { return m_blob.setBytes(pos, bytes, offset, len); }

  public OutputStream setBinaryStream(long pos) throws SQLException { return m_blob.setBinaryStream(pos); }

  /** A stream that writes the object from its start. */
  public OutputStream getBinaryOutputStream() throws SQLException { return m_blob.setBinaryStream(1); }

  public void truncate(long len) throws SQLException { m_blob.truncate(len); }

  public void free() throws SQLException { m_blob.free(); }
}
