package oracle.sysman.core.goldagentimage.metadata;

import java.util.ArrayList;
import java.util.List;

/**
 * A gold agent image version as the repository's self-update inventory holds it: the archives of
 * its entity, in the entity's order.
 */
public class GoldAgentImage
{
  private final List<GoldImageArchives> archives = new ArrayList<GoldImageArchives>();

  public GoldAgentImage(List<String> archiveFileNames)
  {
    for (String fileName : archiveFileNames)
      archives.add(new GoldImageArchives(fileName));
  }

  public List<GoldImageArchives> getArchives()
  {
    return archives;
  }
}
