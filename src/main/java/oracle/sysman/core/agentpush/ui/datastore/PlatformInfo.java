/*
 * Describes one agent platform: display name, directory name, integer code, agent image location
 * and version, gold image, and local host. Each constructor fills a longer run of these fields
 * than the one before. Fields not passed stay null, and the code stays -1 with the no-argument
 * form. equals and hashCode rest on the code alone, while compareTo orders by display name, so the
 * two disagree whenever codes and names do not line up.
 */
package oracle.sysman.core.agentpush.ui.datastore;

import oracle.sysman.core.agentpush.ui.logger.Logger;

/**
 *This vo is used to store information about a platform.
 */

public class PlatformInfo
  implements Comparable
{
  //platform display name
  private String platformDisplayName = null;
  //this is the directory on which the goldimages are there.
  private String platformDirName = null;
  //platform code
  private int platformCode = -1;
    private String agentImageLocation = null;
    private String agentImageVersion = null;
  private String goldAgentImage = null;
    
    private String localHost = null;

  /**
   * Leaves every field null and the code at -1, which hashCode treats as the unset value.
   */
  public PlatformInfo()
  {
  }

  /**
   * The image location, image version, gold image and local host stay null with this constructor.
   */
  public PlatformInfo(final String platFormDisplayName, final String platformDirName,
                      final int platformCode)
  {
    this.platformDisplayName = platFormDisplayName;
    this.platformDirName = platformDirName;
    this.platformCode = platformCode;
  }


    public PlatformInfo(final String platFormDisplayName, final String platformDirName,
                        final int platformCode, final String agentImageLocation,
                        final String agentImageVersion)
    {
        this.platformDisplayName = platFormDisplayName;
        this.platformDirName = platformDirName;
        this.platformCode = platformCode;
        this.agentImageLocation = agentImageLocation;
        this.agentImageVersion = agentImageVersion;

    }

    public PlatformInfo(final String platFormDisplayName, final String platformDirName,
                        final int platformCode, final String agentImageLocation,
                        final String agentImageVersion, final String goldAgentImage)
    {
        this.platformDisplayName = platFormDisplayName;
        this.platformDirName = platformDirName;
        this.platformCode = platformCode;
        this.agentImageLocation = agentImageLocation;
        this.agentImageVersion = agentImageVersion;
        this.goldAgentImage = goldAgentImage;

    }

    /**
     * The only constructor that sets every field.
     */
    public PlatformInfo(final String platFormDisplayName, final String platformDirName,
                        final int platformCode, final String agentImageLocation,
                        final String agentImageVersion, final String goldAgentImage,
                        final String localHost)
    {
        this.platformDisplayName = platFormDisplayName;
        this.platformDirName = platformDirName;
        this.platformCode = platformCode;
        this.agentImageLocation = agentImageLocation;
        this.agentImageVersion = agentImageVersion;
        this.goldAgentImage = goldAgentImage;
        this.localHost = localHost;

    }

  /**
   * @param platformDisplayName the platformDisplayName to set
   */
  public void setPlatformDisplayName(final String platformDisplayName)
  {
    this.platformDisplayName = platformDisplayName;
  }

  /**
   * @return the platformDisplayName
   */
  public String getPlatformDisplayName()
  {
    return platformDisplayName;
  }

  /**
   * @param platformDirName the platformDirName to set
   */
  public void setPlatformDirName(final String platformDirName)
  {
    this.platformDirName = platformDirName;
  }


    /**
     * @param localHost the localhost to set
     */
    public void setLocalHost(final String localHost)
    {
      this.localHost = localHost;
    }

    /**
     * @return the localHost
     */
    public String getLocalHost()
    {
        return localHost;
    }

    /**
   * @return the platformDirName
   */
  public String getPlatformDirName()
  {
    return platformDirName;
  }




    /**
     * @param platformCode the platformCode to set
     */
  public void setPlatformCode(final int platformCode)
  {
    this.platformCode = platformCode;
  }

  /**
   * @return the platformCode
   */
  public int getPlatformCode()
  {
    return platformCode;
  }

  /**
   * @return the goldAgentImage
   */
  public String getGoldAgentImage()
  {
    return goldAgentImage;
  }

  
    /**
     * @param goldAgentImage the goldAgentImage to set
     */
  public void setGoldAgentImage(final String goldAgentImage)
  {
    this.goldAgentImage = goldAgentImage;
  }


  public int compareTo(final Object object)
  {
    // Logs on every call, so a sort logs once for each comparison.
    Logger.logS("PlatformInfo:compareTo called");
    // Compares the argument's name to this one's, which sorts names in descending order. With this
    // named A and the argument named B, B.compareTo(A) is positive, so A sorts after B. A
    // non-PlatformInfo argument gives -1, and a null display name on either side throws
    // NullPointerException.
    if (object instanceof PlatformInfo)
      return ((PlatformInfo)object).getPlatformDisplayName().compareTo(getPlatformDisplayName());
    else
      return -1;
  }

  public boolean equals(final Object obj)
  {
    if (obj instanceof PlatformInfo)
    {
      final PlatformInfo plat = (PlatformInfo)obj;
      // Only the code is compared, so two platforms with the same code but different names are
      // equal. A TreeSet or a sort goes through compareTo and looks at the names instead.
      return (plat.getPlatformCode() == getPlatformCode());
    }
    else
      return false;
  }

  

  public int hashCode()
  {
    // Like compareTo, this logs on every call, including each lookup in a hash-based collection.
    Logger.logS("PlatformInfo:hashCode called");
    // Any code other than -1 maps to 7 * code + 23; for example, code 5 gives 58. The unset code
    // -1 hashes to -1.
    if (getPlatformCode() != -1)
      return 7 * getPlatformCode() + 23;
    else
      return -1;

  }

  public String toString()
  {
    final StringBuffer sb = new StringBuffer();

    // Labels and values are joined with no separators. For example, code 3 and name X give
    // "platform code 3platform display name Xplatform dirname" followed directly by the directory
    // name.
    sb.append("platform code ").append(getPlatformCode())
    .append("platform display name ").append(getPlatformDisplayName())
    .append("platform dirname").append(getPlatformDirName());

    return sb.toString();
  }

    /**
     * @param agentImageLocation the agentImageLocation to set
     */
    public void setAgentImageLocation(final String agentImageLocation)
    {
        this.agentImageLocation = agentImageLocation;
    }

    /**
     * @return the agentImageLocation
     */
    public String getAgentImageLocation()
    {
        return agentImageLocation;
    }

    /**
     * @param agentImageVersion the agentImageVersion to set
     */
    public void setAgentImageVersion(final String agentImageVersion)
    {
        this.agentImageVersion = agentImageVersion;
    }

    /**
     * @return the agentImageVersion
     */
    public String getAgentImageVersion()
    {
        return agentImageVersion;
    }
}
