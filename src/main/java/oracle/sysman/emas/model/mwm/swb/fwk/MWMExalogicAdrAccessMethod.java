/*
 * Sets up remote ADR access for an Exalogic target: the driver context is set first, then
 * UIDRV_HOME is taken from the OIC_LOCATION property and the ADR base and home from AdrBase and
 * AdrHome of the target instance.
 */
package oracle.sysman.emas.model.mwm.swb.fwk;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.swb.DiagDriverContext;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.drivers.core.BaseRemoteOpAdrAccessMethod;

public class MWMExalogicAdrAccessMethod extends BaseRemoteOpAdrAccessMethod {

	public MWMExalogicAdrAccessMethod(DiagDriverContext driverContext) throws DiagException
	{
		setContext(driverContext);
		TargetInstance targetInstance = this.getTargetInstance();

		setProperty("UIDRV_HOME", targetInstance.getProperty("OIC_LOCATION"));
		setAdrBase(targetInstance.getProperty("AdrBase"));
		setAdrHome(targetInstance.getProperty("AdrHome"));

	}
}
