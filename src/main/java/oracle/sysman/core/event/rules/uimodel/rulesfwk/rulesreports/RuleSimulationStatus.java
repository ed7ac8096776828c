/*
 * Carries the result of storing test events for a rule simulation back to its caller. The class is
 * a plain mutable bean: each setter stores the reference it is given and each getter returns that
 * same reference, with no copying or checks. A caller that edits a returned map or list therefore
 * edits the status itself. All four fields start as null, and each getter returns null until its
 * setter has run.
 */
package oracle.sysman.core.event.rules.uimodel.rulesfwk.rulesreports;

import java.util.List;
import java.util.Map;

import oracle.sysman.core.common.events.rulefwk.store.RuleSimulationContext;

/*
    DESCRIPTION
    This class is a container for the return status while trying to store the events to be
    tested on a rule. It will have the error codes of parsing and simulation.
 */
public class RuleSimulationStatus {

    /**
     * Callers should refer to these codes through the constants, not their text, because for some
     * of them the string value differs from the field name.
     */
    public static final String RULE_SIMULATION_REPORT_EVENTSET_ALREADY_EXISTS ="RULESET_SIMULATION_EVENTSET_ALREADY_EXISTS";
    public static final String RULE_SIMULATION_REPORT_PARSING_ERROR ="RULE_SIMULATION_REPORT_PARSING_ERROR";
    public static final String RULES_REPORTS_SIMULATION_FAILED ="RULE_SIMULATION_REPORT_RULES_REPORTS_SIMULATION_FAILED";
    public static final String RULE_SIMULATION_REPORT_ERROR_IN_POPULATING_EVENT_CLASS_ATTRIBUTE ="RULE_SIMULATION_REPORT_ERROR_IN_POPULATING_EVENT_CLASS_ATTRIBUTE";
    public static final String RULE_SIMULATION_REPORT_ERROR_IN_GETTING_TARGET_TYPE_NAME = "RULE_SIMULATION_REPORT_ERROR_IN_GETTING_TARGET_TYPE_NAME";
    public static final String RULE_SIMULATION_REPORT_ERROR_IN_POPULATING_PRIV = "RULE_SIMULATION_REPORT_ERROR_IN_POPULATING_PRIV";

    public static final String RULE_SIMULATION_REPORT_INCORRECT_EVENT_CLASS = "RULE_SIMULATION_REPORT_INCORRECT_EVENT_CLASS";
    public static final String RULE_SIMULATION_REPORT_MISSING_EVENT_CLASS = "RULE_SIMULATION_REPORT_MISSING_EVENT_CLASS";
    public static final String RULE_SIMULATION_REPORT_INCORRECT_SEVERITY_CODE ="RULE_SIMULATION_REPORT_INCORRECT_SEVERITY_CODE";
    public static final String RULE_SIMULATION_REPORT_INCORRECT_TARGET_NAME_TYPE = "RULE_SIMULATION_REPORT_INCORRECT_TARGET_NAME_TYPE";
    public static final String RULE_SIMULATION_REPORT_MISSING_EVENT_SEVERITY_CODE = "RULE_SIMULATION_REPORT_MISSING_EVENT_SEVERITY_CODE";
    public static final String RULE_SIMULATION_REPORT_PARSING_ERROR_CLASS_ATTRIBS_MISSING="RULE_SIMULATION_REPORT_PARSING_ERROR_CLASS_ATTRIBS_MISSING";
    public static final String RULE_SIMULATION_REPORT_PARSING_ATTRIB_VALUE_MISSING="RULE_SIMULATION_REPORT_PARSING_ATTRIB_VALUE_MISSING";

    /**
     * Boxed, so an unset ID (null) can be told apart from any stored value, including zero.
     */
    Long returnID;
    /**
     * Short keys limit this map to keys from -32768 to 32767; each value holds the list of error
     * strings for that key.
     */
    Map<Short,EventCSVRowErrorDetails> parsingErrors;
    /**
     * Unlike parsingErrors, these errors form one flat list with no grouping by key.
     */
    List<String> simulationErrors;
    RuleSimulationContext ruleSimulationContext;

    public void setReturnID(Long returnID) {
        this.returnID = returnID;
    }
    public Long getReturnID() {
        return returnID;
    }
    public void setParsingErrors(Map<Short, EventCSVRowErrorDetails> parsingErrors) {
        this.parsingErrors = parsingErrors;
    }
    public Map<Short, EventCSVRowErrorDetails> getParsingErrors() {
        return parsingErrors;
    }
    public void setSimulationErrors(List<String> simulationErrors) {
        this.simulationErrors = simulationErrors;
    }
    public List<String> getSimulationErrors() {
        return simulationErrors;
    }
    public void setRuleSimulationContext(RuleSimulationContext ruleSimulationContext) {
        this.ruleSimulationContext = ruleSimulationContext;
    }
    public RuleSimulationContext getRuleSimulationContext() {
        return ruleSimulationContext;
    }
}
