/*
 * Holds a source PDB name and a target GUID for a delete page as plain settable properties;
 * initializeData loads nothing.
 */
package oracle.sysman.db.cloudhomepage.ui.regions;

import oracle.sysman.emSDK.model.EMObject;

public class DeletePDBPageModel extends EMObject {
  private String sourcePDB;
  private String targetGuid;

  public DeletePDBPageModel() {
    super();
  }

  /**
   * Left empty; both values arrive only through the setters.
   */
  @Override
  public void initializeData() {
  }

  public void setSourcePDB(String sourcePDB) {
    this.sourcePDB = sourcePDB;
  }

  public String getSourcePDB() {
    return sourcePDB;
  }

  public void setTargetGuid(String targetGuid) {
    this.targetGuid = targetGuid;
  }

  public String getTargetGuid() {
    return targetGuid;
  }
}
