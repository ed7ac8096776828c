package oracle.sysman.emInternalSDK.db.gis.beans;

/**
 * One patch that fixes a bug: the patch number, its unique patch identifier (may be null) and
 * the bug's description.
 */
public class BugInfo
{
  public String mPatchID;
  public String mPatchUPI;
  public String mBugDescription;

  public BugInfo(String patchID, String patchUPI, String bugDescription)
  {
    mPatchID = patchID;
    mPatchUPI = patchUPI;
    mBugDescription = bugDescription;
  }
}
