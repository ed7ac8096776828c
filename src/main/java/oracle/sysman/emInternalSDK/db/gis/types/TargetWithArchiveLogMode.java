/*
 * A plain holder pairing a target id with its archive log mode text and an FRA setup flag; it
 * performs no validation.
 */
package oracle.sysman.emInternalSDK.db.gis.types;

public class TargetWithArchiveLogMode
{
  private String targetId;
  private String archiveLogMode;
  /**
   * Stays false until setIsFRASetup is called.
   */
  private boolean isFRASetup;
  
  public void setTargetId(String targetId)
  {
    this.targetId = targetId;
  }

  public String getTargetId()
  {
    return targetId;
  }

  public void setArchiveLogMode(String archiveLogMode)
  {
    this.archiveLogMode = archiveLogMode;
  }

  public String getArchiveLogMode()
  {
    return archiveLogMode;
  }

  public void setIsFRASetup(boolean isFRASetup)
  {
    this.isFRASetup = isFRASetup;
  }

  public boolean isIsFRASetup()
  {
    return isFRASetup;
  }
}
