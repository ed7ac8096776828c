/*
 * Subclasses EMViewDefImpl without adding behavior; the String constructor hands its name straight
 * to the superclass constructor.
 */
package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

public class PopupEventsByTargetInICSVODefImpl extends EMViewDefImpl {
	public PopupEventsByTargetInICSVODefImpl(String name){
		super(name);
	}
	/**This is the default constructor.
	 */
	public PopupEventsByTargetInICSVODefImpl(){}
}
