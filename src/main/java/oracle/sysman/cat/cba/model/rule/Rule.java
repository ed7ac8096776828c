/*
 * JAXB-mapped root of a rule tree: a plan id, a description and a list of RuleGroup, each of which
 * holds RuleItem entries.
 */
package oracle.sysman.cat.cba.model.rule;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class Rule {

    private int planId;
    private String description;
    /**
     * Starts as an empty list, so getRuleGroups returns null only after null is set.
     */
    private List<RuleGroup> ruleGroups = new ArrayList<RuleGroup>();

    /**
     * JAXB reads the mapping from these setter annotations. The groups are written as one
     * RuleGroups element that wraps a RuleGroup element for each entry.
     */
    @XmlElementWrapper(name = "RuleGroups")
    @XmlElement(name = "RuleGroup")
    public void setRuleGroups(List<RuleGroup> ruleGroups) {
        // Keeps the caller's list reference itself, so later changes the caller makes to that list
        // show here.
        this.ruleGroups = ruleGroups;
    }

    public List<RuleGroup> getRuleGroups() {
        return ruleGroups;
    }

    @XmlElement(name = "PlanId")
    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public int getPlanId() {
        return planId;
    }

    @XmlElement(name = "RuleDescription")
    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

}
