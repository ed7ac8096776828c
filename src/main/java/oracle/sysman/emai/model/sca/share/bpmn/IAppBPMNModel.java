/*
 * Contract for a BPMN application model: its DN, recovery validation and an admin-role check.
 */
package oracle.sysman.emai.model.sca.share.bpmn;

import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;

public interface IAppBPMNModel {
  public SCAEntityDN getDN();
  
  public String validateRecovery();
  public boolean isUserInAdminRole();
}
