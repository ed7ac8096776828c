/*
 * Mutable bean filled field by field through setters. The source fields (GUID, name, type)
 * describe the container the pluggable database returns to, and the destination fields (name,
 * type) describe the one it is in now; no destination GUID is held.
 */
package oracle.sysman.emInternalSDK.db.gis.types;

/**
 * A pluggable database of a fleet rollback: the container it goes back to (source) from the one it is in (destination).
 */
public class RollbackPDBTarget
{
  /**
   * All fields start null and are set independently; nothing here checks that source and
   * destination differ.
   */
  private String mPdbTargetGuid;
  private String mPdbTargetName;
  private String mHostName;
  private String mSrcCdbGuid;
  private String mSrcCdbName;
  private String mSrcCdbType;
  private String mDestCdbName;
  private String mDestCdbType;

  /**
   * The PDB GUID has a setter but no getter in this class.
   */
  public void setPdbTargetGuid(String value)
  {
    mPdbTargetGuid = value;
  }

  public String getPdbTargetName()
  {
    return mPdbTargetName;
  }

  public void setPdbTargetName(String value)
  {
    mPdbTargetName = value;
  }

  public String getHostName()
  {
    return mHostName;
  }

  public void setHostName(String value)
  {
    mHostName = value;
  }

  public String getSrcCdbGuid()
  {
    return mSrcCdbGuid;
  }

  public void setSrcCdbGuid(String value)
  {
    mSrcCdbGuid = value;
  }

  public String getSrcCdbName()
  {
    return mSrcCdbName;
  }

  public void setSrcCdbName(String value)
  {
    mSrcCdbName = value;
  }

  public String getSrcCdbType()
  {
    return mSrcCdbType;
  }

  public void setSrcCdbType(String value)
  {
    mSrcCdbType = value;
  }

  public String getDestCdbName()
  {
    return mDestCdbName;
  }

  public void setDestCdbName(String value)
  {
    mDestCdbName = value;
  }

  public String getDestCdbType()
  {
    return mDestCdbType;
  }

  public void setDestCdbType(String value)
  {
    mDestCdbType = value;
  }
}
