/*
 * Holds a path of KMNode entries plus a flag for whether more children exist.
 */
package oracle.sysman.emInternalSDK.core.mos.model.data.km;

import java.util.ArrayList;
import java.util.List;

public class KMFacetPath
{
  private boolean moreChildren;
  private List<KMNode> pathNodes;

  public KMFacetPath()
  {
  }

  public void setMoreChildren(boolean moreChildren)
  {
    this.moreChildren = moreChildren;
  }

  public boolean isMoreChildren()
  {
    return moreChildren;
  }

  public List<KMNode> getPathNodes()
  {
    // With no setter, callers fill the path by adding to this list, which is created on first call
    // and never returned as null.
    if (pathNodes == null)
    {
      pathNodes = new ArrayList<KMNode>();
    }
    return pathNodes;
  }
}
