/*
 * Describes one file entry to be uploaded from a path on a source host. It holds the entry's path
 * in the file set, the source file path, the size, the digest and the content type. All five
 * values are set once in the constructor and returned unchanged, with no defaulting or validation.
 */
package oracle.sysman.swlib.impl.storage.txfr;

import oracle.sysman.emSDK.swlib.storage.txfr.FileEntryLocationUploadInfo;

public class FileEntryLocationUploadInfoImpl implements FileEntryLocationUploadInfo
{
  private String m_fePath;
  private String m_srcFilePath;
  private long m_size;
  private byte[] m_digest;
  private String m_contentType;
  
  public FileEntryLocationUploadInfoImpl(String fePath, String srcFilePath, long size, byte[] digest, String contentType)
  {
    m_fePath = fePath;
    m_srcFilePath = srcFilePath;
    m_size = size;
    m_digest = digest;
    m_contentType = contentType;
  }
  
  /**
   * Returns the source file path given to the constructor, not the entry's path inside the set,
   * which getFileEntryPath returns.
   */
  public String getFilePath()
  {
    return m_srcFilePath;
  }
  
  public String getFilePath(String fepath) {
	  return null;
  }

  public byte[] getDigest()
  {
    return m_digest;
  }
  
  public String getFileEntryPath()
  {
    return m_fePath;
  }
  
  public long getSize()
  {
    return m_size;
  }
  
  public String getContentType()
  {
    return m_contentType;
  }

}
