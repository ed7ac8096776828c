/*
 * Extends CfwCloudAbstractCommand with an execute that ignores its arguments, does no work and
 * always returns Boolean true.
 */
package oracle.sysman.cfw.core.model.cloud.opc.xaas;

import oracle.sysman.cfw.core.model.cloud.discover.CfwCloudAbstractCommand;
import oracle.sysman.emSDK.util.logging.Logger;

public class CloudServiceDiscoverInit extends CfwCloudAbstractCommand {

	static Logger logger = Logger.getLogger(CloudServiceDiscoverInit.class);

	@Override
	public Object execute(Object[] arg) {
		
		return true;
	}

}
