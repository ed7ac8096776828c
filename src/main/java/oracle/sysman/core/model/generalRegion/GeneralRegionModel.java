package oracle.sysman.core.model.generalRegion;

/**
 * The model of a target home page's general region (the target's summary); the console's kinds of
 * home pages extend it. The target is kept under two pairs of names, as the pages read it.
 */
public class GeneralRegionModel
{
  private String targetName;
  private String targetType;
  private String tgtName;
  private String tgtType;

  public String getTargetName()
  {
    return targetName;
  }

  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  public String getTargetType()
  {
    return targetType;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getTgtName()
  {
    return tgtName;
  }

  public void setTgtName(String tgtName)
  {
    this.tgtName = tgtName;
  }

  public String getTgtType()
  {
    return tgtType;
  }

  public void setTgtType(String tgtType)
  {
    this.tgtType = tgtType;
  }
}
