/*
 * Subclasses EMViewObjectImpl and adds nothing, so every view object operation comes from the
 * inherited implementation.
 */
package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class PopupEventsByTargetInRuleVOImpl extends EMViewObjectImpl {
	/**This is the default constructor.
	 */
	public PopupEventsByTargetInRuleVOImpl() {
	}

}
