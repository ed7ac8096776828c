/*
 * Declares a view object class whose behavior all comes from EMViewObjectImpl, with nothing added.
 */
package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class PopupCritViolsByTargetInRFVOImpl extends EMViewObjectImpl {
}
