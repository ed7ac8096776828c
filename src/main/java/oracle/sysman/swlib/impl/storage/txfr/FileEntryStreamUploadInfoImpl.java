/*
 * Describes one file entry whose content comes from an already open InputStream, together with its
 * entry path, size, digest and content type. Values are fixed at construction; only the content
 * type getter applies a default.
 */
package oracle.sysman.swlib.impl.storage.txfr;

import java.io.InputStream;

import oracle.sysman.emSDK.swlib.storage.txfr.FileEntryStreamUploadInfo;

public class FileEntryStreamUploadInfoImpl implements FileEntryStreamUploadInfo
{
  private String m_fePath;
  private InputStream m_is;
  private long m_size;
  private byte[] m_digest;
  private String m_contentType;
  
  public FileEntryStreamUploadInfoImpl(String fePath, InputStream is, long size, byte[] digest, String contentType)
  {
    m_fePath = fePath;
    m_is = is;
    m_size = size;
    m_digest = digest;
    m_contentType = contentType;
  }
  
  /**
   * Hands back the same stream object the constructor received, so whoever reads it consumes it
   * for every other holder of this object.
   */
  public InputStream getInputStream()
  {
    return m_is;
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
    // A null content type falls back to the generic binary type, whereas the location and URL
    // entry variants return null as given.
    if (m_contentType == null) {
      return "application/octet-stream";	
    }
    
    return m_contentType;
  }

}
