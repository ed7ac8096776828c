/*
 * Holds one rule selection row of name, type and lifecycle state, each with a display label for
 * type and state. It can copy another row, reset to an "all" row, and compare the three value
 * fields.
 */
package oracle.sysman.core.gccompliance.view.eventRegions;

import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class RuleTableRow {
    private String ruleName;
    private String ruleType;
    private String ruleTypeLabel;
    private String ruleLifecycleState;
    private String ruleLifecycleStateLabel ;
    
    /**
     * Copies all five fields from value, labels included. value must not be null.
     */
    public void copy(RuleTableRow value) {
        this.ruleName=value.ruleName;
        this.ruleLifecycleState=value.ruleLifecycleState;
        this.ruleLifecycleStateLabel = value.ruleLifecycleStateLabel;
        this.ruleType=value.ruleType;
        this.ruleTypeLabel=value.ruleTypeLabel;
    }
    
    /**
     * Needs a current FacesContext whose external request is an HttpServletRequest. The bundle is
     * chosen for that request.
     */
    public void reset() {
		FacesContext context = FacesContext.getCurrentInstance();
	    HttpServletRequest request =(HttpServletRequest)context.getExternalContext().getRequest();
	    String resourceClass="oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg";
	    ResourceBundle rsBndl = NLSUtil.getBundle(resourceClass,request);  
		String label = rsBndl.getString("ALL_OPTION");
        // Name, type and state become "%". Both labels become the same localized "ALL_OPTION"
        // string.
        setValue("%", "%", "%", label,label);
    }

    /**
     * The type label comes before the lifecycle label, so callers must keep that order.
     */
    public void setValue(String rName, String rType, String rLifecycleState, String ruleTypeLabel, String ruleLifecycleStateLabel) {
        setRuleName(rName);
        setRuleType(rType);
        setRuleLifecycleState(rLifecycleState);
        setRuleLifecycleStateLabel(ruleLifecycleStateLabel);
        setRuleTypeLabel(ruleTypeLabel);
    }
    
    /**
     * An overload, not an override of Object.equals, so collections will not use it. Labels are
     * ignored. row's name, type and state must be non-null, or a NullPointerException follows. A
     * null field on this object gives false.
     */
    public boolean equals(RuleTableRow row) {
        if (row.getRuleName().equals(this.ruleName) && row.getRuleType().equals(this.ruleType) && row.getRuleLifecycleState().equals(this.ruleLifecycleState) )
            return true;
        return false;
    }
    
    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleType(String ruleType) {
        this.ruleType = ruleType;
    }

    public String getRuleType() {
        return ruleType;
    }

    public void setRuleLifecycleState(String ruleLifecycleState) {
        this.ruleLifecycleState = ruleLifecycleState;
    }

    public String getRuleLifecycleState() {
        return ruleLifecycleState;
    }

	public void setRuleTypeLabel(String ruleTypeLabel) {
		this.ruleTypeLabel = ruleTypeLabel;
	}

	public String getRuleTypeLabel() {
		return ruleTypeLabel;
	}

	public void setRuleLifecycleStateLabel(String ruleLifecycleStateLabel) {
		this.ruleLifecycleStateLabel = ruleLifecycleStateLabel;
	}

	public String getRuleLifecycleStateLabel() {
		return ruleLifecycleStateLabel;
	}
}
