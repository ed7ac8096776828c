/*
 * Holds descriptive and connection details for a primary or standby database target as public
 * fields, with a nested instance entry, a read-only test based on the open mode and a
 * comma-separated text form.
 */
package oracle.sysman.db.dg.util;

/**
 * Class to contain Information about Standby and Primary Target
 */
public class StandbyTargetInfo
{
  public String targetName;
  public String targetType;
  public String displayName;
  public String typeDisplayName;

  public String instanceName;

  public String SID;
  public String hostName;
  public String machineName;
  public String port;
  /**
   * Defaults to TCP unless a caller assigns another protocol.
   */
  public String protocol = "TCP";
  public String oHome;
  public String Platform;
  public String OS;
  public String Version;
  public String OS_patchlevel;
  public String OS_version;
  public String ClusterName;
  public String DBUniqueName;
  public String DBDomain;
  public String OpenMode;
  public boolean targetUp;

  public String targetGuid;
  public StandbyTargetInfo instInfo;
  
  public String startupMode;
  public String searchDatabase;


  public StandbyTargetInfo(final String _name, final String _type, final String _displayname, final String _displaytype)
  {
    this.targetName = _name;
    this.targetType = _type;
    this.displayName =_displayname;
    this.typeDisplayName = _displaytype;
  }

  public StandbyTargetInfo()
  {
  }

  public String getTargetName()
  {
    return targetName;
  }

  public String getTargetType()
  {
    return targetType;
  }

  /**
   * Case-insensitive prefix test: an open mode of read only with apply gives true, while READ
   * WRITE or an empty value gives false.
   */
  public boolean isReadOnly()
  {
    if (!StandbyUtil.checkEmpty(OpenMode) && OpenMode.toUpperCase().startsWith("READ ONLY"))
    {
      return true;
    }
    return false;
  }

  @Override
  public String toString()
  {
    // Covers only some of the fields, and null ones print as null.
    return targetName + ", " + targetType + ", " + instanceName + ", " + SID + ", " + hostName + ", " + machineName
        + ", " + port + ", " + oHome + ", " + Platform + ", " + OS + ", " + Version + ", " + targetGuid;
  }

}
