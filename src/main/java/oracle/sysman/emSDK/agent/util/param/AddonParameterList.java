package oracle.sysman.emSDK.agent.util.param;

import java.util.ArrayList;

/**
 * The parameters that an add-on reads from its request.
 */
public class AddonParameterList extends ArrayList<AddonParameter>
{
  /**
   * The parameter of the name, or null.
   */
  public AddonParameter get(String name)
  {
    for (AddonParameter p : this)
    {
      if (p.getName().equals(name))
        return p;
    }
    return null;
  }
}
