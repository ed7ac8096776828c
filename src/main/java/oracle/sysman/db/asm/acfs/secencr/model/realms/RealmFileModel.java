/*
 * Describes one file or directory in a realm by path and name. getFullName joins the two with the
 * separator SecEncrUtil picks for the inherited OS type, and equals, hashCode and toString all
 * build on that full name, so they agree with one another in sets and maps.
 */
package oracle.sysman.db.asm.acfs.secencr.model.realms;

import oracle.sysman.db.asm.acfs.secencr.model.SecEncrModel;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrUtil;

/**
 * A file object of a realm.
 * 
 */
public class RealmFileModel extends SecEncrModel
{
  private String m_fileName;
  private String m_filePath;
  private boolean m_directory;
  private String m_realmMemberships;

  public String getDoubleQuotedFullName()
  {
    return SecEncrUtil.enquoteDouble(getFullName());
  }

  public String getFullName()
  {
    // A separator is added only when the path is non-null and lacks a trailing one; with "/" as
    // separator, path "/mnt/fs" and name "a.txt" give "/mnt/fs/a.txt", and "/mnt/fs/" gives the
    // same.
    String filePath = m_filePath;
    String slash = SecEncrUtil.getFilePathSeparator(getOsType());
    if (filePath != null && !filePath.endsWith(slash))
      filePath += slash;
    return filePath + m_fileName;
  }

  public RealmFileModel copy()
  {
    // Name, path and directory flag are carried over, so the copy has the same full name and
    // equals the source.
    RealmFileModel xerox = new RealmFileModel();
    xerox.setCommonData(getCommonData());
    xerox.setFileName(getFileName());
    xerox.setFilePath(getFilePath());
    xerox.setDirectory(isDirectory());
    return xerox;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (obj instanceof RealmFileModel && obj != null) {
      RealmFileModel realmObj = (RealmFileModel) obj;
      return getFullName().equals(realmObj.getFullName());
    }
    return false;
  }

  @Override
  public int hashCode()
  {
    return getFullName().hashCode();
  }

  @Override
  public String toString()
  {
    return getDoubleQuotedFullName();
  }

  public void setFileName(String fileName)
  {
    m_fileName = fileName;
  }

  public String getFileName()
  {
    return m_fileName;
  }

  
  public void setFilePath(String filePath)
  {
    m_filePath = filePath;
  }

  public String getFilePath()
  {
    return m_filePath;
  }

  
  public void setDirectory(boolean directory)
  {
    m_directory = directory;
  }

  public boolean isDirectory()
  {
    return m_directory;
  }

  public boolean getDirectory()
  {
    return isDirectory();
  }

  
  public void setRealmMemberships(String realmMemberships)
  {
    m_realmMemberships = realmMemberships;
  }

  public String getRealmMemberships()
  {
    return m_realmMemberships;
  }

}
