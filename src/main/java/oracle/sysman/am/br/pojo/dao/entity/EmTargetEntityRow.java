/*
 * Holds one target record that is filled only through one of four constructors and has no setters,
 * so each instance carries only the fields its constructor sets. The six-argument form sets the
 * unique name, type version, host and guid. The five-argument form sets the mode and the standby
 * and zdlra flags. The other two forms set the name and type, plus the guid in one of them. Any
 * String field a constructor skips stays null, and either boolean it skips stays false.
 */
package oracle.sysman.am.br.pojo.dao.entity;

public class EmTargetEntityRow
{

  public EmTargetEntityRow(String dbUniq, String targetName, String targetType, String typeVersion, String hostName, String targetGuid)
  {
    mDbUniqueName = dbUniq;
    mTargetName = targetName;
    mTargetType = targetType;
    mTypeVersion = typeVersion;
    mHostName = hostName;
    mTargetGuid = targetGuid;
  }

  /**
   * Leaves the unique name, type version, host and guid null, so their getters return null for
   * rows built this way.
   */
  public EmTargetEntityRow(String targetName, String targetType, String dbMode, boolean standby, boolean zdlra)
  {
    mTargetName = targetName;
    mTargetType = targetType;
    mDbMode = dbMode;
    mStandby = standby;
    mZdlra = zdlra;
  }

  public EmTargetEntityRow(String targetName, String targetType)
  {
    mTargetName = targetName;
    mTargetType = targetType;
  }

  /**
   * The guid comes first here but last in the six-argument form. All parameters are Strings, so
   * swapping them still compiles and silently stores values in the wrong fields.
   */
  public EmTargetEntityRow(String targetGuid, String targetName, String targetType)
  {
    this(targetName, targetType);
    mTargetGuid = targetGuid;
  }
  
  public String getTargetName()
  {
    return mTargetName;
  }

  public String getTypeVersion()
  {
    return mTypeVersion;
  }

  public String getHostName()
  {
    return mHostName;
  }

  public String getTargetType()
  {
    return mTargetType;
  }

  public String getTargetGuid()
  {
    return mTargetGuid;
  }

  public String getDbUniqueName()
  {
    return mDbUniqueName;
  }

  public String getDbMode()
  {
    return mDbMode;
  }

  /**
   * Returns false for any row not built with the five-argument constructor, because the field
   * keeps its default.
   */
  public boolean isStandBy()
  {
    return mStandby;
  }

  public boolean isZdlra()
  {
    return mZdlra;
  }

  private String mDbUniqueName;

  private String mTargetName;

  private String mTargetType;

  private String mTypeVersion;

  private String mHostName;

  private String mTargetGuid;

  private String mDbMode;

  private boolean mStandby;

  private boolean mZdlra;

}
