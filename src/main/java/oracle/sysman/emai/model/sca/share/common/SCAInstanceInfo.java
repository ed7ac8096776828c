/*
 * Entity info for an instance, whose id and parent both come from its InstanceDN.
 */
package oracle.sysman.emai.model.sca.share.common;

import oracle.sysman.emai.model.sca.share.blocks.Instance;
import oracle.sysman.emai.model.sca.share.blocks.InstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;

public class SCAInstanceInfo extends SCAEntityInfo implements Instance
{
  public SCAInstanceInfo(InstanceDN dn)
  {
    super(dn);
  }

  /**
   * The cast holds because the only constructor takes an InstanceDN, which becomes the stored DN.
   */
  public String getId()
  {
    return ((InstanceDN)getDN()).getId();
  }

  public SCAEntityDN getParentDN()
  {
    return ((InstanceDN)getDN()).getParent();
  }
}
