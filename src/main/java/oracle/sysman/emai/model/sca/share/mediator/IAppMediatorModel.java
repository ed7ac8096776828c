/*
 * Declares the admin-role check, entity DN and recovery validation that a mediator application
 * model supplies.
 */
package oracle.sysman.emai.model.sca.share.mediator;

import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;

public interface IAppMediatorModel {

  boolean isUserInAdminRole();

  SCAEntityDN getDN();

  String validateRecovery();
}
