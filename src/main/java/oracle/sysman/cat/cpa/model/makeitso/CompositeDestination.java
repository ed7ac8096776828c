/*
 * Destination made of member destinations, whose names are listed in nodeList for Data Guard and
 * RMAN clone.
 */
package oracle.sysman.cat.cpa.model.makeitso;

import java.util.List;

public interface CompositeDestination extends Destination
{
  public List<Destination> getDestinations();
}
