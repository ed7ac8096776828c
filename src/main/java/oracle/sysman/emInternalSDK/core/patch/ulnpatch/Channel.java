/*
 * Holds one channel's name, type, owning RPM server, repository and channel URLs, and its package,
 * advisory and group counts. Fields are set only in the constructors and there are no setters, so
 * a channel's values are fixed once it is built.
 */
package oracle.sysman.emInternalSDK.core.patch.ulnpatch;

public class Channel
{
  private String channelName;
  private String channelType;
  private String rpmServerName;
  private String rpmRepositoryURL;
  private int packagesNumber;
  private int advisoriesNumber;
  private int groupsNumber;
  private String channelURL;

  /**
   * The package, advisory and group counts start at zero with this constructor.
   */
  public Channel(String channelName, String channelType, String rpmServerName, String rpmRepositoryURL, String channelURL)
  {
    this.channelName = channelName;
    this.channelType = channelType;
    this.rpmServerName = rpmServerName;
    this.rpmRepositoryURL = rpmRepositoryURL;
    this.channelURL = channelURL;
    packagesNumber = 0;
    advisoriesNumber = 0;
    groupsNumber = 0;
  }

  /**
   * Sets all eight fields, including the three counts that the five-argument constructor leaves at
   * zero. Only rpmServerName and advisoriesNumber share their field's name, so only those two need
   * the this. prefix.
   */
  public Channel(String name, String type, String rpmServerName, String rpmRepostioryURL, String url, int packageNumber, int advisoriesNumber, int groupNumber)
  {
    channelName = name;
    channelType = type;
    this.rpmServerName = rpmServerName;
    rpmRepositoryURL = rpmRepostioryURL;
    channelURL = url;
    packagesNumber = packageNumber;
    this.advisoriesNumber = advisoriesNumber;
    groupsNumber = groupNumber;
  }

  public String getChannelName()
  {
    return channelName;
  }

  public String getChannelType()
  {
    return channelType;
  }

  public String getRPMServerName()
  {
    return rpmServerName;
  }

  public int getPackagesNumber()
  {
    return packagesNumber;
  }

  public int getAdvisoriesNumber()
  {
    return advisoriesNumber;
  }

  public int getGroupsNumber()
  {
    return groupsNumber;
  }

  public String getChannelURL()
  {
    return channelURL;
  }

  public String getRPMRepositoryURL()
  {
    return rpmRepositoryURL;
  }
}
