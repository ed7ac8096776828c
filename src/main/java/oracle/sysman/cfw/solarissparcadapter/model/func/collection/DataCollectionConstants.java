/*
 * Declares no members of its own, so anything it offers is inherited from
 * SolarisSparcCommonConstants.
 */
package oracle.sysman.cfw.solarissparcadapter.model.func.collection;

import oracle.sysman.cfw.solarissparcadapter.model.SolarisSparcCommonConstants;

public class DataCollectionConstants extends SolarisSparcCommonConstants {
	
}
