/*
 * Describes one container database as a mutable bean: the identifying strings plus the list of
 * names of the pluggable databases it holds, each set and read separately.
 */
package oracle.sysman.emInternalSDK.db.gis.types;

/**
 * A container database of the homes' lineage: its name, GUID, host and home path, and the pluggable databases it holds.
 */
public class CdbTarget
{
  private String cdbTargetName;
  private String cdbTargetGuid;
  private String hostName;
  private String path;
  /**
   * The setter stores the caller's list itself and does not copy it, so later changes to that list
   * show through getAssociatedPdbTarget.
   */
  private java.util.LinkedList<String> associatedPdbTarget;

  public String getCdbTargetName()
  {
    return cdbTargetName;
  }

  public void setCdbTargetName(String cdbTargetName)
  {
    this.cdbTargetName = cdbTargetName;
  }

  public String getCdbTargetGuid()
  {
    return cdbTargetGuid;
  }

  public void setCdbTargetGuid(String cdbTargetGuid)
  {
    this.cdbTargetGuid = cdbTargetGuid;
  }

  public String getHostName()
  {
    return hostName;
  }

  public void setHostName(String hostName)
  {
    this.hostName = hostName;
  }

  public String getPath()
  {
    return path;
  }

  public void setPath(String path)
  {
    this.path = path;
  }

  public java.util.LinkedList<String> getAssociatedPdbTarget()
  {
    return associatedPdbTarget;
  }

  public void setAssociatedPdbTarget(java.util.LinkedList<String> associatedPdbTarget)
  {
    this.associatedPdbTarget = associatedPdbTarget;
  }
}
