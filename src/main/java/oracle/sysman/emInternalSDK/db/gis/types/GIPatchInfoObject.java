/*
 * Reads one patch record from a struct into five strings by position and passes them to the
 * constructor in the order version, patch, bug, description, type; the class has no path back to a
 * struct.
 */
package oracle.sysman.emInternalSDK.db.gis.types;

import java.sql.SQLException;

import oracle.sql.STRUCT;

/**
 * Patch of a gold image version, a row of DB_GI_PATCH_INFO_OBJ: version, patch, bug, its
 * description and the patch type.
 */
public class GIPatchInfoObject
{
  private String mVersionId;
  private String mPatchId;
  private String mBugNumber;
  private String mBugDescription;
  private String mPatchType;

  public GIPatchInfoObject(String versionId, String patchId, String bugNumber, String bugDescription, String patchType)
  {
    mVersionId = versionId;
    mPatchId = patchId;
    mBugNumber = bugNumber;
    mBugDescription = bugDescription;
    mPatchType = patchType;
  }

  public static GIPatchInfoObject toObject(STRUCT s) throws SQLException
  {
    Object cols[] = s.getAttributes();
    String[] v = new String[5];
    // Bounded by both lengths, so missing attributes stay null and extra ones are ignored rather
    // than throwing.
    for (int j = 0; j < v.length && j < cols.length; j++)
      v[j] = cols[j] == null ? null : cols[j].toString();
    return new GIPatchInfoObject(v[0], v[1], v[2], v[3], v[4]);
  }

  /**
   * The version id has no getter; these four accessors expose the other fields.
   */
  public String getMPatchId() { return mPatchId; }
  public String getMBugNumber() { return mBugNumber; }
  public String getMBugDescription() { return mBugDescription; }
  public String getMPatchType() { return mPatchType; }
}
