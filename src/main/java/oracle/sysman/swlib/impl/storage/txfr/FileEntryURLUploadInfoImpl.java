/*
 * Describes one file entry whose content is fetched from a URL, holding the URL with the entry
 * path, size, digest and content type. Every value is stored by the constructor and returned as
 * is, so a null content type stays null here.
 */
package oracle.sysman.swlib.impl.storage.txfr;

import java.net.URL;

import oracle.sysman.emSDK.swlib.storage.txfr.FileEntryURLUploadInfo;

public class FileEntryURLUploadInfoImpl implements FileEntryURLUploadInfo
{
  private String m_fePath;
  private URL m_url;
  private long m_size;
  private byte[] m_digest;
  private String m_contentType;
  
  public FileEntryURLUploadInfoImpl(String fePath, URL url, long size, byte[] digest, String contentType)
  {
    m_fePath = fePath;
    m_url = url;
    m_size = size;
    m_digest = digest;
    m_contentType = contentType;
  }
  
  /**
   * Returns the URL object itself; FileSetURLUploadInfoImpl calls toString on it to build its list
   * of source URLs.
   */
  public URL getFileURL()
  {
    return m_url;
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
