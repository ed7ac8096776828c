package oracle.sysman.am.br.ui.protectionPolicy;

import oracle.sysman.am.br.facade.ProtectionPolicyDrillDownRowBean;

/**
 * Data of the combo box lists of values of the protection policy pages: the drill down row of the
 * protection policy whose values the lists show.
 */
public class ComboxLovDataBean
{
  private ProtectionPolicyDrillDownRowBean protectionPolicyDrillDownRowBean;

  public void setProtectionPolicyDrillDownRowBean(ProtectionPolicyDrillDownRowBean protectionPolicyDrillDownRowBean)
  {
    this.protectionPolicyDrillDownRowBean = protectionPolicyDrillDownRowBean;
  }

  public ProtectionPolicyDrillDownRowBean getProtectionPolicyDrillDownRowBean()
  {
    return this.protectionPolicyDrillDownRowBean;
  }
}
