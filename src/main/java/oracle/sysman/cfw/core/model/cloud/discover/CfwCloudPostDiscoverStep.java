/*
 * Performs no post-discovery work and always reports success by returning true.
 */
package oracle.sysman.cfw.core.model.cloud.discover;

public class CfwCloudPostDiscoverStep  extends CfwCloudAbstractCommand{

	@Override
	public Object execute(Object[] arg) {
	    return true;
	}

}
