/*
 * Adds a display name to entity info; the name plays no part in equals or hashCode, which still
 * compare the DN alone.
 */
package oracle.sysman.emai.model.sca.share.common;

import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.blocks.SCANamedEntity;

public class SCANamedEntityInfo extends SCAEntityInfo implements SCANamedEntity
{
  public SCANamedEntityInfo(SCAEntityDN dn, String name)
  {
    super(dn);

    _name = name;
  }

  public String getName()
  {
    return _name;
  }

  private String _name;
}
