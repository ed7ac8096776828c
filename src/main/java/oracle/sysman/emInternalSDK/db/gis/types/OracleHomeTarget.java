package oracle.sysman.emInternalSDK.db.gis.types;

import java.util.LinkedList;

/**
 * An oracle_home target as the fleet cleanup reads it from the repository: its GUID, target
 * name, host, install location, and the GUIDs of the targets that run from it.
 */
public class OracleHomeTarget
{
  private String ohGuid;
  private String ohTargetName;
  private String hostName;
  private String path;
  private LinkedList<String> associatedTargetGuid;

  public void setOhGuid(String ohGuid)
  {
    this.ohGuid = ohGuid;
  }

  public String getOhGuid()
  {
    return ohGuid;
  }

  public void setOhTargetName(String ohTargetName)
  {
    this.ohTargetName = ohTargetName;
  }

  public String getOhTargetName()
  {
    return ohTargetName;
  }

  public void setHostName(String hostName)
  {
    this.hostName = hostName;
  }

  public String getHostName()
  {
    return hostName;
  }

  public void setPath(String path)
  {
    this.path = path;
  }

  public String getPath()
  {
    return path;
  }

  public void setAssociatedTargetGuid(LinkedList<String> associatedTargetGuid)
  {
    this.associatedTargetGuid = associatedTargetGuid;
  }

  public LinkedList<String> getAssociatedTargetGuid()
  {
    return associatedTargetGuid;
  }
}
