package oracle.sysman.emSDK.core.topology.ui.adfintg;

import java.util.HashMap;

/**
 * The backing bean of a topology view: a view hands the topology viewer its own page parameters
 * by overriding getPageParameters.
 */
public class ViewImpl
{
  /** The parameters that the view hands the topology viewer; none by default. */
  public HashMap<String, Object> getPageParameters()
  {
    return new HashMap<String, Object>();
  }
}
