package oracle.sysman.db.asm.acfs.secencr.model.security;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.asm.acfs.secencr.model.SecEncrModel;
import oracle.sysman.db.asm.acfs.secencr.model.realms.RealmFileModel;

/**
 * This class is to store the selected files and their information
 **/
public class SecEncrFileInformation extends SecEncrModel
{
   protected List<RealmFileModel> m_selectedFiles;
   protected List<RealmFileModel> m_selectedFileInformation;
   
  public SecEncrFileInformation()
  {
  }
  @Override
  public void initializeData()
  {
    super.initializeData();
    
    // Fresh empty lists here mean the getters return empty, not null, after initialization; this
    // runs after the superclass setup.
    m_selectedFiles = new ArrayList<RealmFileModel>();
    m_selectedFileInformation = new ArrayList<RealmFileModel>();
  }
 
  /**
   * set the selected files.
   *
   * @param selectedFileList 
   */
  public void setSelectedFiles(List<RealmFileModel> selectedFileList)
  { 
    // Keeps the caller's list itself, so later changes to it show through the getter, and null is
    // stored as given.
    m_selectedFiles = selectedFileList;
  }

  /**
   * Returns the list of selected files
   *
   */
  public List<RealmFileModel> getSelectedFiles()
  {
    // Returns the held list, not a copy, so callers that edit it change this model.
    return m_selectedFiles;
  }
  /**
   * Sets the selected file information
   *
   *@param fileInformation
   */
 
  public void setSelectedFileInformation(List<RealmFileModel> fileInformation)
  {
    // Same as the selected files: the reference is stored as passed and may be null.
    m_selectedFileInformation = fileInformation;
  }

  /**
   * Returns the selected file information
   * 
   */
 
  public List<RealmFileModel> getSelectedFileInformation()
  {
    return m_selectedFileInformation;
  }

}
