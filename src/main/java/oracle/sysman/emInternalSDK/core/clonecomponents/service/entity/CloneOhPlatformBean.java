package oracle.sysman.emInternalSDK.core.clonecomponents.service.entity;

/**
 * Clone CPF Platform information,derived From Software library<br>
 * 
 * 
 */
public class CloneOhPlatformBean
{

  /**
   * Swproduct platform Id Search Criteria for platform info
   */
  private String platformId;

  /**
   * Platform Name 
   */
  private String platformName;

  /**
   * Host OS Name of an EM Site
   */
  private String emOsName;

  /**
   * Host OS bits of an EM site
   */
  private String emOsBits;

  /**
   * The no-argument constructor leaves platformId null until it is set.
   */
  public CloneOhPlatformBean()
  {
  }

  public CloneOhPlatformBean(String platId)
  {
    this.platformId = platId;
  }

  /**
   * Sets Platform Id to be used for swlib search criteria.
   *
   * @param platformId S/W Product platform id
   */

  public void setPlatformId(String platformId)
  {
    this.platformId = platformId;
  }

  /**
   * Gets platform Id
   *
   * @return platformId
   */
  public String getPlatformId()
  {
    return platformId;
  }

  /**
   * Sets Platform Name, This will be used for showing platform info for a user
   *
   * @param platformName Platform Name
   */
  public void setPlatformName(String platformName)
  {
    this.platformName = platformName;
  }

  /**
   * Gets Platform Name
   *
   * @return  Platform Name
   */
  public String getPlatformName()
  {
    return platformName;
  }

  /**
   * Sets EM Host OS
   *
   * @param emOsName Host OS of an EM site
   */
  public void setEmOsName(String emOsName)
  {
    this.emOsName = emOsName;
  }

  /**
   * Gets EM Host OS
   *
   * @return  Host OS of an EM Site
   */
  public String getEmOsName()
  {
    return emOsName;
  }
  
  /**
   * Sets EM Host OS bits
   *
   * @param emOsBits Host OS bits of an EM site
   */
  public void setEmOsBits(String emOsBits)
  {
    this.emOsBits = emOsBits;
  }

  /**
   * Gets EM Host OS bits
   *
   * @return  Host OS bits of an EM Site
   */
  public String getEmOsBits()
  {
    return emOsBits;
  }

  /**
   * Equality of obj Object(of type oracle.sysman.emInternalSDK.core.clonecomponents.service.entity.CloneOhPlatformBean): based on platformId
   *
   * @param obj Object of type oracle.sysman.emInternalSDK.core.clonecomponents.service.entity.CloneOhPlatformBean
   * @return  {@inheritDoc}
   */
  @Override
  public boolean equals(Object obj)
  {
    if (obj instanceof CloneOhPlatformBean) {
      // Equality depends only on the platform id, so beans with different names or OS details but
      // the same id are equal. A null id equals only a null id. hashCode is based on the id too.
      String otherId = ((CloneOhPlatformBean)obj).platformId;
      return platformId == null ? otherId == null : platformId.equals(otherId);
    }
    return false;
  }

  @Override
  public int hashCode()
  {
    return platformId == null ? 0 : platformId.hashCode();
  }
}
