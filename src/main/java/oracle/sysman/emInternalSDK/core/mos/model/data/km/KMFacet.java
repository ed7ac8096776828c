package oracle.sysman.emInternalSDK.core.mos.model.data.km;

/**
 * One facet of a knowledge search: its name and its hit count.
 */
public class KMFacet
{
  private String name;
  private int hitCount;

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setHitCount(int hitCount)
  {
    this.hitCount = hitCount;
  }

  public int getHitCount()
  {
    return hitCount;
  }
}
