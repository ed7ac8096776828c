package oracle.sysman.core.goldagentimage.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * Constructor class for: UpdateActivitiesVOImpl
 */
public class UpdateActivitiesVOImpl extends EMViewObjectImpl {

	/**
	 * This is the default constructor (do not remove).
	 */
	public UpdateActivitiesVOImpl() {
	}
}
