/*
 * Subclasses EMViewDefImpl without adding behavior; one constructor passes its name to the
 * superclass, the other takes no arguments.
 */
package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

public class PopupEventsByTargetInRuleVODefImpl extends EMViewDefImpl {
	public PopupEventsByTargetInRuleVODefImpl(String name){
		super(name);
	}
	/**This is the default constructor.
	 */
	public PopupEventsByTargetInRuleVODefImpl(){}

}
