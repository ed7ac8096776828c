/*
 * Adds no behavior of its own; every method comes from the base view object class.
 */
package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class PopupCritViolsByTargetInCSVOImpl extends EMViewObjectImpl {
}
