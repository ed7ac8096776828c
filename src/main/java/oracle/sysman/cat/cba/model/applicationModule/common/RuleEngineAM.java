/*
 * Declares an ADF application module interface that edits a plan's rules by rule id, reporting
 * booleans. It loads them as a Rule tree by plan id.
 */
package oracle.sysman.cat.cba.model.applicationModule.common;

import oracle.jbo.ApplicationModule;
import oracle.sysman.cat.cba.model.rule.Rule;

public interface RuleEngineAM extends ApplicationModule {
    public boolean removeRule(int ruleId);

    public boolean moveUpRule(int ruleId);

    public boolean moveDownRule(int ruleId);

    /**
     * Its String parameters line up with RuleItem's condition, item, operator, value and
     * displayValue properties.
     */
    boolean addRule(String ruleCondition, int ruleId, String ruleItem, String ruleOperator,
            String ruleValue, String displayValue);

    boolean editRule(String ruleCondition, int itemPosition, String ruleItem, String ruleOperator,
            String ruleValue, String displayValue, int itemId);

    public Rule getRule(int planId);

}
