/*
 * Carries one SAR file's name, checksum text, size and open input stream in mutable fields set by
 * the constructor or setters, with no checks. LocalStoreManager.storeArchive reads the name, size
 * and stream to build one upload entry per file, wrapping the stream so a SHA1 digest is computed
 * as it is read.
 */
package oracle.sysman.core.selfupdate.localstore;

import java.io.InputStream;

/**
 * POJO that contains information about a sar file. Contains name 
 * plus the corresponding input stream.
 */
public class SARInputStream
{
  private InputStream m_inputStream;
  private String m_fileName;
  private String m_checksumValue = null;
  private long m_fileSize;
  
  /**
   * Arguments come in name, checksum, size, stream order, which differs from the field order.
   */
  public SARInputStream(String fileName, String checkSumValue, long fileSize, 
                            InputStream inputStream)
  {
    m_fileName = fileName;
    m_checksumValue = checkSumValue;
    m_fileSize = fileSize;
    m_inputStream = inputStream;
  }

  public void setInputStream (InputStream m_inputStream)
  {
    this.m_inputStream = m_inputStream;
  }

  public InputStream getInputStream()
  {
    return m_inputStream;
  }
  
  public void setFileName(String m_fileName)
  {
    this.m_fileName = m_fileName;
  }

  public String getFileName()
  {
    return m_fileName;
  }

  public void setChecksumValue(String m_checksumValue)
  {
    this.m_checksumValue = m_checksumValue;
  }

  public String getChecksumValue()
  {
    return m_checksumValue;
  }

  public void setFileSize(long m_fileSize)
  {
    this.m_fileSize = m_fileSize;
  }

  public long getFileSize()
  {
    return m_fileSize;
  }
}
