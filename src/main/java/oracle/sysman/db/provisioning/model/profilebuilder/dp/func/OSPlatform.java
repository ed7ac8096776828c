package oracle.sysman.db.provisioning.model.profilebuilder.dp.func;

/**
 * The platform of a gold image, as its patch XML description names it.
 */
public class OSPlatform
{
  private String platformId;
  private String platformName;

  public String getPlatformId()
  {
    return platformId;
  }

  public void setPlatformId(String platformId)
  {
    this.platformId = platformId;
  }

  public String getPlatformName()
  {
    return platformName;
  }

  public void setPlatformName(String platformName)
  {
    this.platformName = platformName;
  }
}
