package oracle.sysman.csp.util.crypt;

/**
 * Hands out a byte array 8 bytes at a time and takes each block back, transformed, in the same
 * place.
 */
public class DataHolder
{
  private final byte[] m_data;
  private int m_get = 0;
  private int m_put = 0;

  public DataHolder(byte[] data)
  {
    m_data = data.clone();
  }

  /** A copy of the next 8 bytes. */
  public byte[] getSet()
  {
    byte[] set = new byte[8];
    System.arraycopy(m_data, m_get, set, 0, 8);
    m_get += 8;
    return set;
  }

  /** Puts the block back where the next block taken back belongs. */
  public void putSet(byte[] set)
  {
    System.arraycopy(set, 0, m_data, m_put, 8);
    m_put += 8;
  }

  /** The data with the blocks put back. */
  public byte[] getResult()
  {
    return m_data;
  }
}
