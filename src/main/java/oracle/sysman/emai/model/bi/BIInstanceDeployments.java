package oracle.sysman.emai.model.bi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An ordered list of deployments: items keep the order they were added in, and duplicates and
 * nulls are kept.
 */
public class BIInstanceDeployments
{
  // ---------------------------------------------------------------------
  // Member Variables
  // ---------------------------------------------------------------------
  /** The deployments */

  private List<BIInstanceDeployment> deployments       =
    new ArrayList<BIInstanceDeployment>();

  // ---------------------------------------------------------------------
  // Member Methods
  // ---------------------------------------------------------------------
  
  /**
   * Adds a BIInstanceDeployment.
   */
  public void add(BIInstanceDeployment deployment)
  {
    // No check is done, so adding the same deployment twice lists it twice.
    deployments.add(deployment);
  }

  /**
   * Returns an iterator over the BIInstanceDeployments
   * in this list in proper sequence.
   */
  public Iterator<BIInstanceDeployment> iterator()
  {
    // The iterator is backed by the live list, so adding items while iterating makes it throw
    // ConcurrentModificationException.
    return deployments.iterator();
  }

  /*
     * Returns the size of this list.
     */

  public int size()
  {
    return deployments.size();
  }
}
