/*
 * Offers a single method that hands back the incident type list it is given.
 */
package oracle.sysman.core.swb.uimodel.collection;

import java.util.List;

import oracle.sysman.emSDK.util.logging.Logger;

public class CollectionHelper
{

  /**
   * Returns the same list reference it receives, unchanged.
   */
  public List<IncidentType> getIncidenTypes(List<IncidentType> IncidentType)
  {

    return IncidentType;
  }


  private static Logger logger = Logger.getLogger(CollectionHelper.class);
}
