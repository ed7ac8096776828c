/*
 * Adds a composite name to the inherited fault criteria, which SOAInfraFaultModel copies onto the
 * management fault filter.
 */
package oracle.sysman.emai.model.sca.share.composite.infra;

import oracle.sysman.emai.model.sca.share.composite.CompositeFaultFilter;

public final class SOAInfraFaultFilter extends CompositeFaultFilter
{
  public void setCompositeName(String compName)
  {
     _compName = compName;
  }
  public String getCompositeName()
  {
     return _compName;
  }
  private String _compName ;
}
