package oracle.sysman.core.goldagentimage.metadata;

/**
 * An archive of a gold agent image version: the file, in the image's software library entity,
 * that holds the image.
 */
public class GoldImageArchives
{
  private final String fileName;

  public GoldImageArchives(String fileName)
  {
    this.fileName = fileName;
  }

  public String getFileName()
  {
    return fileName;
  }
}
