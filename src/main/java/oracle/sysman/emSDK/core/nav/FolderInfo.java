/*
 * Immutable holder for a folder name, display order and RAW target GUID, set once by the
 * constructor and read through getters.
 */
package oracle.sysman.emSDK.core.nav;

import oracle.sql.RAW;

class FolderInfo
{

  private String folderName;
  private int displayOrder;
  private RAW targetGUID;
  
  public FolderInfo(String folderName, int displayOrder, RAW targetGUID){
    this.folderName = folderName;
    this.displayOrder = displayOrder;
    this.targetGUID = targetGUID;
  }
  
  public String getFolderName() {
    return folderName;
  }
  
  public int getDisplayOrder() {
    return displayOrder;
  }
  
  public RAW getTargetGUID() {
    return targetGUID;
  }
}
