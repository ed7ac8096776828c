/*
 * View object for rule expression values that adds no behavior beyond its superclass.
 */
package oracle.sysman.core.event.rules.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class EmRuleExpressionValuesVOImpl extends EMViewObjectImpl {

    public EmRuleExpressionValuesVOImpl() {
    }
}
