/*
 * Declares only an empty constructor, so all behavior comes from EmRuleExpressionsVOImpl.
 */
package oracle.sysman.core.event.rules.uimodel.view;

public class EmExpressionsForCondActsVOImpl extends EmRuleExpressionsVOImpl {
    public EmExpressionsForCondActsVOImpl() {
    }
}
