/*
 * Holds one packaged file's package ID, file ID, full path, size and time. getName and getPath are
 * not stored; each call derives them from the full path through PathUtil, so setFullPath is the
 * only way to change them.
 */
package oracle.sysman.emSDK.swb;

import java.util.Date;

import oracle.sysman.eml.swb.framework.util.PathUtil;

public abstract class BasePkgFile implements IDiagPkgFile
{
  private long m_packageId;
  private long m_fileId;
  private String m_fullPath;
  private long m_size;
  private Date m_time;

  public long getPackageId()
  {
    return m_packageId;
  }

  public void setPackageId(final long packageId)
  {
    m_packageId = packageId;
  }

  public long getFileId()
  {
    return m_fileId;
  }

  public void setFileId(final long fileId)
  {
    m_fileId = fileId;
  }

  public String getFullPath()
  {
    return m_fullPath;
  }

  /**
   * Recomputed from m_fullPath on every call, so it tracks the latest setFullPath.
   */
  public String getName()
  {
    return PathUtil.getFileName(m_fullPath);
  }

  public String getPath()
  {
    return PathUtil.getFilePath(m_fullPath);
  }

  public void setFullPath(final String fullPath)
  {
    m_fullPath = fullPath;
  }

  public long getSize()
  {
    return m_size;
  }

  public void setSize(final long size)
  {
    m_size = size;
  }

  public Date getTime()
  {
    return m_time;
  }

  public void setTime(final Date time)
  {
    m_time = time;
  }

}
