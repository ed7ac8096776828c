/*
 * Mutable holder of strings, each null until its setter runs, describing one target considered for
 * rollback: its identity and host, its current home (source) and the earlier home recorded for it
 * (destination).
 */
package oracle.sysman.emInternalSDK.db.gis.types;

/**
 * A database target of a fleet rollback: the home it goes back to (source) from the one it runs on (destination).
 */
public class RollbackTarget
{
  private String mTargetGuid;
  private String mTargetName;
  private String mTargetType;
  private String mHostName;
  /**
   * Filled from the target's OracleHome property; for GIMR purposes it can be replaced by the GIMR
   * home location.
   */
  private String mSourceHomeLocation;
  private String mSourceHomeVersion;
  /**
   * Key for the lookups that fill the destination location and version; while it is null, both
   * stay null.
   */
  private String mDestHomeGuid;
  /**
   * A null value, or one equal to the source location ignoring case, marks the target ineligible
   * for rollback.
   */
  private String mDestHomeLocation;
  private String mDestHomeVersion;

  public void setTargetGuid(String value)
  {
    mTargetGuid = value;
  }

  public String getTargetName()
  {
    return mTargetName;
  }

  public void setTargetName(String value)
  {
    mTargetName = value;
  }

  public String getTargetType()
  {
    return mTargetType;
  }

  public void setTargetType(String value)
  {
    mTargetType = value;
  }

  public String getHostName()
  {
    return mHostName;
  }

  public void setHostName(String value)
  {
    mHostName = value;
  }

  public String getSourceHomeLocation()
  {
    return mSourceHomeLocation;
  }

  public void setSourceHomeLocation(String value)
  {
    mSourceHomeLocation = value;
  }

  public String getSourceHomeVersion()
  {
    return mSourceHomeVersion;
  }

  public void setSourceHomeVersion(String value)
  {
    mSourceHomeVersion = value;
  }

  public String getDestHomeGuid()
  {
    return mDestHomeGuid;
  }

  public void setDestHomeGuid(String value)
  {
    mDestHomeGuid = value;
  }

  public String getDestHomeLocation()
  {
    return mDestHomeLocation;
  }

  public String getDestHomeVersion()
  {
    return mDestHomeVersion;
  }

  public void setDestHomeLocation(String value)
  {
    mDestHomeLocation = value;
  }

  public void setDestHomeVersion(String value)
  {
    mDestHomeVersion = value;
  }
}
