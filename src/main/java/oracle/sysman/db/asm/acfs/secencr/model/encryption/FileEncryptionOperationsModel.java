/*
 * Holds the parameters of an encryption operation on a set of realm file objects: algorithm and
 * key length as strings, a recursive flag and the target files. After the inherited
 * initialization, initializeData sets AES, 128 and a new empty file list; the recursive flag is
 * not touched and starts false.
 */
package oracle.sysman.db.asm.acfs.secencr.model.encryption;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.asm.acfs.secencr.model.SecEncrModel;
import oracle.sysman.db.asm.acfs.secencr.model.realms.RealmFileModel;

public class FileEncryptionOperationsModel extends SecEncrModel
{

  private String m_algorithm;
  private String m_keyLength;
  private boolean m_recursive;

  /**
   * Null until initializeData or setFileObjects runs; the setter stores the caller's list itself,
   * so changes made through either reference show in both.
   */
  protected List<RealmFileModel> m_fileObjects;
  

  @Override
  public void initializeData()
  {
    super.initializeData();
    m_algorithm = "AES";
    m_keyLength = "128";
    m_fileObjects = new ArrayList<RealmFileModel>();
  }

  public void setAlgorithm(String algorithm)
  {
    m_algorithm = algorithm;
  }

  public String getAlgorithm()
  {
    return m_algorithm;
  }

  
  public void setKeyLength(String keyLength)
  {
    m_keyLength = keyLength;
  }

  public String getKeyLength()
  {
    return m_keyLength;
  }

  
  public void setFileObjects(List<RealmFileModel> fileObjects)
  {
    m_fileObjects = fileObjects;
  }

  public List<RealmFileModel> getFileObjects()
  {
    return m_fileObjects;
  }

  
  public void setRecursive(boolean recursive)
  {
    m_recursive = recursive;
  }

  public boolean isRecursive()
  {
    return m_recursive;
  }

}
