/*
 * Subclasses EMViewObjectImpl with no added fields or methods, so all view object behavior is
 * inherited.
 */
package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class PopupEventsByTargetInICSVOImpl extends EMViewObjectImpl {
	/**This is the default constructor.
	 */
	public PopupEventsByTargetInICSVOImpl() {
	}

}
