package oracle.sysman.emdrep.jobs.procedure.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A tar archive of the given entries, read as a stream: for each entry its 512-byte header
 * (see {@link TarEntry#writeTarHeader}), its content and the zeros that fill its last block, then
 * the two zero blocks that end the archive. Each entry's stream is opened when it is reached and
 * closed when it has been read. With a security token, every header carries it in place of the
 * ustar marker, so that the receiving side can tell the archive is the one it waits for.
 */
public class TarInputStream extends AbstractCatInputStream
{
  private static final int BLOCK = TarEntry.TAR_HEADER_LENGTH;

  private final TarEntry[] m_entries;

  /** The entry being read (-1 before the first, m_entries.length for the end blocks). */
  private int m_entry = -1;

  /** 0: the header, 1: the content, 2: the fill, of the current entry. */
  private int m_part = 2;

  private InputStream m_current = new ByteArrayInputStream(new byte[0]);
  private boolean m_closed = false;

  public TarInputStream(TarEntry[] entries)
  {
    this(entries, null);
  }

  public TarInputStream(TarEntry[] entries, String securityToken)
  {
    m_entries = (entries == null) ? new TarEntry[0] : entries;
    if (securityToken != null)
      for (TarEntry entry : m_entries)
        entry.setSecurityToken(securityToken);
  }

  protected InputStream getCurrentStream()
  {
    return m_current;
  }

  protected boolean isClosed()
  {
    return m_closed;
  }

  protected void nextStream() throws IOException
  {
    if (m_closed)
      return;
    m_current.close();
    if (m_entry >= m_entries.length)
    {
      m_closed = true;
      return;
    }
    if (m_part == 2)
    {
      m_entry++;
      m_part = 0;
      if (m_entry == m_entries.length)
      {
        m_current = new ByteArrayInputStream(new byte[2 * BLOCK]);
        return;
      }
      byte[] header = new byte[BLOCK];
      m_entries[m_entry].writeTarHeader(header);
      m_current = new ByteArrayInputStream(header);
    }
    else if (m_part == 0)
    {
      m_part = 1;
      m_current = m_entries[m_entry].getInputStream();
    }
    else
    {
      m_part = 2;
      m_current = new ByteArrayInputStream(new byte[fill(m_entries[m_entry].getSize())]);
    }
  }

  /** The number of bytes of the archive: the headers, contents and fills of all entries, and the end blocks. */
  public long size() throws IOException
  {
    long size = 2 * BLOCK;
    for (TarEntry entry : m_entries)
      size += BLOCK + entry.getSize() + fill(entry.getSize());
    return size;
  }

  private static int fill(long size)
  {
    return (int) ((BLOCK - size % BLOCK) % BLOCK);
  }
}
