/*
 * Empty subclass of EMViewObjectImpl, so all its behavior comes from the superclass.
 */
package oracle.sysman.core.event.rules.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class MetricColumnsNoKeyColVOImpl extends EMViewObjectImpl {


}
