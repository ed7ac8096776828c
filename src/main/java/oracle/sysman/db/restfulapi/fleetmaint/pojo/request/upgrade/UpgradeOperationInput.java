/*
 * Extends the update request body with one extra part, the AutoUpgrade-specific input, which it
 * only stores and returns.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.request.upgrade;

import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.autoupgrade.AutoUpgradeAdditionalInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.update.UpdateOperationInput;

/** This POJO class represents request body for any fleet upgrade operation.
 * 
 */

public class UpgradeOperationInput extends UpdateOperationInput{

	/**
	 * Autoupgrade specific input.
	 */
	
	private AutoUpgradeAdditionalInput   autoUpgradeAdditionalInput   =   null;

	/**
	 * Passing null puts the object back in its starting state, since the field is initialised to
	 * null.
	 */
	public void setAutoUpgradeAdditionalInput(
			AutoUpgradeAdditionalInput autoUpgradeAdditionalInput) {
		this.autoUpgradeAdditionalInput =  autoUpgradeAdditionalInput;
	}
	public AutoUpgradeAdditionalInput getAutoUpgradeAdditionalInput() {
		return autoUpgradeAdditionalInput;
	}
}
