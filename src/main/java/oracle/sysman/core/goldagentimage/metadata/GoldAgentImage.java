package oracle.sysman.core.goldagentimage.metadata;

import java.util.ArrayList;
import java.util.List;

/**
 * A gold agent image version as the repository's self-update inventory holds it: the archives of
 * its entity, in the entity's order; or, as the image lists give it, its series, name, platform,
 * agent version and revision.
 */
public class GoldAgentImage
{
  private final List<GoldImageArchives> archives = new ArrayList<GoldImageArchives>();
  private String seriesName;
  private String imageName;
  private String platformName;
  private String version;
  private String revision;

  public GoldAgentImage(List<String> archiveFileNames)
  {
    for (String fileName : archiveFileNames)
      archives.add(new GoldImageArchives(fileName));
  }

  public GoldAgentImage(String seriesName, String imageName, String platformName, String version, String revision)
  {
    this.seriesName = seriesName;
    this.imageName = imageName;
    this.platformName = platformName;
    this.version = version;
    this.revision = revision;
  }

  public String getSeriesName()
  {
    return seriesName;
  }

  public String getImageName()
  {
    return imageName;
  }

  public String getPlatformName()
  {
    return platformName;
  }

  public String getVersion()
  {
    return version;
  }

  public String getRevision()
  {
    return revision;
  }

  public List<GoldImageArchives> getArchives()
  {
    return archives;
  }
}
