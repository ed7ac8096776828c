/*
 * Mutable summary of one rule set: its name, its rules and its evaluation option, each held as a
 * plain string. Values come from the three-argument constructor or the setters, with no checking.
 */
package oracle.sysman.db.asm.acfs.secencr.model;

public class RuleSetSummaryModel 
{

    private String ruleSetName;
    private String rules;
    private String evaluationOption;

    public RuleSetSummaryModel()
    {
        super();
    }

    /**
     * Arguments are stored in order as name, rules and evaluation option; nulls are kept as given.
     */
    public RuleSetSummaryModel(String pRuleSetName, String pRules, String pEvaloptions)
    {
        ruleSetName = pRuleSetName;
        rules = pRules;
        evaluationOption = pEvaloptions;
    }

    public void setRuleSetName(String ruleSetName)
    {
        this.ruleSetName = ruleSetName;
    }

    public String getRuleSetName()
    {
        return ruleSetName;
    }

    public void setRules(String rules)
    {
        this.rules = rules;
    }

    public String getRules()
    {
        return rules;
    }

    public void setEvaluationOption(String evaluationOption)
    {
        this.evaluationOption = evaluationOption;
    }

    public String getEvaluationOption()
    {
        return evaluationOption;
    }

}
