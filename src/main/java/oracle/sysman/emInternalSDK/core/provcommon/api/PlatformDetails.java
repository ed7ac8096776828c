package oracle.sysman.emInternalSDK.core.provcommon.api;

/**
 * Plain holder for one platform's identifiers; every field may stay null until set.
 */
public class PlatformDetails
{
  /*
   * ARU identifier of the platform
   */
  private String aruID;

  /*
   * Name of the Platform example : "Solaris(Sparc)"
   */
  private String platformName;

  /*
   * The OS name as shown in the Management Repository for eg :"sparc"
   */
  private String emOSName;

  /*
   * The OS Bit Length i.e "32" or "64"
   */
  private String emOSBitLength;

  public String getAruID()
  {
    return aruID;
  }

  public void setAruID(String aruID)
  {
    this.aruID = aruID;
  }

  public String getPlatformName()
  {
    return platformName;
  }

  public void setPlatformName(String platformName)
  {
    this.platformName = platformName;
  }

  public String getEmOSName()
  {
    return emOSName;
  }

  public void setEmOSName(String emOSName)
  {
    this.emOSName = emOSName;
  }

  public String getEmOSBitLength()
  {
    return emOSBitLength;
  }

  /**
   * Stored as a string, such as "32" or "64", not as a number.
   */
  public void setEmOSBitLength(String emOSBitLength)
  {
    this.emOSBitLength = emOSBitLength;
  }
}
