/*
 * Wraps an entity DN as an entity whose identity is that DN alone, so infos of this class or any
 * subclass with equal DNs are equal and hash alike.
 */
package oracle.sysman.emai.model.sca.share.common;

import java.util.Objects;

import oracle.sysman.emai.model.sca.share.blocks.SCAEntity;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;

public class SCAEntityInfo implements SCAEntity
{
  public SCAEntityInfo(SCAEntityDN dn)
  {
    _dn = dn;
  }

  public SCAEntityDN getDN()
  {
    return _dn;
  }

  public boolean equals(Object comp)
  {
    if (comp instanceof SCAEntityInfo)
    {
      if (_dn.equals(((SCAEntityInfo)comp)._dn))
      {
        return true;
      }
    }
    return false;
  }

  public int hashCode()
  {
    // Objects.hashCode gives 0 for a null DN.
    return Objects.hashCode(_dn);
  }

  private SCAEntityDN _dn;
}
