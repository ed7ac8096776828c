/*
 * Backing bean for a ruleset page that holds bound ADF components and handles its dialog, popup
 * and value-change events. The ruleset model, ruleset page model and rule page model are looked up
 * from pageFlowScope on every call rather than kept in fields. When the rules-associated dialog
 * closes with OK, names picked in the shuttle are matched against all available rules and appended
 * to the model's existing rule list, skipping rules already present. The rule expression popup's
 * fetch listener decides which label panel and editor parts are visible, and its OK return copies
 * the built expression back onto the current rule. The remaining listeners mostly queue partial
 * refreshes of the popup text area and related fields.
 */
package oracle.sysman.db.dv.ui.view.rulesets;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectManyShuttle;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichPanelBox;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.component.rich.output.RichOutputFormatted;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.dv.model.rules.RuleModel;
import oracle.sysman.db.dv.model.rulesets.RulesetModel;
import oracle.sysman.db.dv.ui.pagemodel.rules.RulePageModel;
import oracle.sysman.db.dv.ui.pagemodel.rulesets.RulesetPageModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class RulesAssociatedDialogListener
{
	private static final Log4jLogger s_log = Log4jLogger.getInstance(RulesAssociatedDialogListener.class);
	private RichSelectManyShuttle rulesAssociatedShuttle;
	
	private String rule;
	private RichInputText ruleExpressionText = null;
	private UIComponent popupPolicyTextArea = null;
	private UIComponent dbEnvVarval  = null;
	private UIComponent apexAppVarval = null;
	private UIComponent olsPolicylabelval = null;

	private List<SelectItem> andOrItemList;
	
	public static final String CONJUNCTION_AND = "AND";
	public static final String CONJUNCTION_OR  = "OR";
	public static final String CONJUNCTION_GROUP = "( )";
	private RichSelectOneChoice andOrSelectror;
	private RichSelectOneChoice policyLabelSelector;
	private RichOutputFormatted outputBox;
	private RichPanelBox panelBox;
	private RichCommandToolbarButton andOrButton;
        /**
         * These three IDs are also the values of the policy label selector, and each one is paired
         * with the panel group of the same name when the popup is fetched.
         */
        private final String firstLabelSelectorId1 = "pgl10";
	private final String secondLabelSelectorId1 = "pgl12";
	private final String thirdLabelSelectorId1 = "pgl14" ;
	private RichPanelGroupLayout pgl12;
	private RichPanelGroupLayout pgl14;
	private RichPanelGroupLayout pgl10;
	private RichCommandButton validatorButton;

	public RulesetModel getModel()
	{
		RulesetModel rulesetModel = (RulesetModel) AdfUtil.evaluateExpression(
				"#{pageFlowScope.db_dv_ruleset_model}", RulesetModel.class);
		// The debug message strings are built before debug is called, so getEMConnection on the
		// model runs even when debug logging is off.
		s_log.debug("getting rulesetModel in RulesetViewBean - " + rulesetModel);
		s_log.debug("connection is rulesetModel is - "
				+ rulesetModel.getEMConnection(rulesetModel.getTargetName(), rulesetModel.getTargetType()));
		return rulesetModel;
	}

	public RulesetPageModel getPageModel()
	{
		RulesetPageModel rulesetPageModel = (RulesetPageModel) AdfUtil.evaluateExpression(
				"#{pageFlowScope.db_dv_ruleset_pagemodel}", RulesetPageModel.class);
		s_log.debug("getting rulesetModel in RulesetViewBean - " + rulesetPageModel);
		return rulesetPageModel;
	}
	
	public RulePageModel getRulePageModel()
	{
		RulePageModel rulePageModel = (RulePageModel) AdfUtil.evaluateExpression("#{pageFlowScope.db_dv_ruleset_rule_pagemodel}", RulePageModel.class);
		// The model bean name and the APEX-installed flag are set again on every lookup, so
		// callers always see the flag as the ruleset model currently reports it.
		rulePageModel.setModelBeanName("#{pageFlowScope.db_dv_ruleset_rule_model}");
	    
	    RulesetModel rulesetModel = getModel();
	    rulePageModel.setApexInstalled(rulesetModel.isApexInstalled());
		return rulePageModel;
	}
	
	public void rules_associated_dialog_listener(DialogEvent dialogEvent) {
		// Only the OK outcome changes anything, so cancelling leaves both the rule list and the
		// shuttle state as they were.
		if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
			List<RuleModel> rules = getPageModel().getAllAvailableRules();

			List<RuleModel> existingRules = getModel().getExistingListOfRules();

			// With no bound shuttle or no selection, nothing is added, but the shuttle reset below
			// still runs.
			if ((getRulesAssociatedShuttle() != null) && (getRulesAssociatedShuttle().getValue() != null)) {
				String[] values = (String[]) getRulesAssociatedShuttle().getValue();

				// Each selected name is compared with every available rule, so all available rules
				// sharing that name are considered, not just the first.
				for (String s : values) {
					s_log.debug("Selected values is " + s);
					Iterator itr = rules.iterator();

					while (itr.hasNext()) {
						RuleModel rule = (RuleModel) itr.next();

						if (rule.getName().equals(s)) {
							// Membership is checked by RuleModel.equals against a fresh read of
							// the model's list; for example, picking R1 when the existing list
							// already holds the R1 model skips it.
							if (!isPresentInExistingList(rule)) {
								s_log.debug("adding '" + s + "'into the model list");
								existingRules.add(rule);
							}
						}
					}
				}
			}

			// Clearing the selection and restoring the full available list makes the shuttle start
			// from a clean state the next time the dialog opens.
			getPageModel().setSelectedRules(null);
			getPageModel().setAvailableRules(getPageModel().getAllAvailableRules());
		}
	}

	public void setRulesAssociatedShuttle(RichSelectManyShuttle rulesAssociatedShuttle) {
		this.rulesAssociatedShuttle = rulesAssociatedShuttle;
	}

	public RichSelectManyShuttle getRulesAssociatedShuttle() {
		return rulesAssociatedShuttle;
	}

	/**
	 * Linear scan using RuleModel.equals; an empty existing list returns false, so the rule is
	 * treated as new.
	 */
	private boolean isPresentInExistingList(RuleModel rule) {
		List<RuleModel> existingRules = getModel().getExistingListOfRules();

		for (int i = 0; i < existingRules.size(); i++) {
			if (rule.equals(existingRules.get(i))) {
				return true;
			}
		}

		return false;
	}
	
	public void setRuleExpressionText(RichInputText ruleExpressionText)
    {
        this.ruleExpressionText = ruleExpressionText;
    }
	
    public RichInputText getRuleExpressionText()
    {
        return ruleExpressionText;
    }
    
    public void setPopupPolicyTextArea(UIComponent popupPolicyTextArea)
    {
        this.popupPolicyTextArea = popupPolicyTextArea;
    }

    public UIComponent getPopupPolicyTextArea()
    {
        return popupPolicyTextArea;
    }
    
    public void setDbEnvVarval(UIComponent dbEnvVarval)
    {
        this.dbEnvVarval = dbEnvVarval;
    }

    public UIComponent getDbEnvVarval()
    {
        return dbEnvVarval;
    }
    
    public void setApexAppVarval(UIComponent apexAppVarval)
    {
        this.apexAppVarval = apexAppVarval;
    }

    public UIComponent getApexAppVarval()
    {
        return apexAppVarval;
    }
    
    public void setOlsPolicylabelval(UIComponent olsPolicylabelval)
    {
        this.olsPolicylabelval = olsPolicylabelval;
    }

    public UIComponent getOlsPolicylabelval()
    {
        return olsPolicylabelval;
    }
    
    /**
     * A policy expression change re-enables both conjunction controls, which the popup fetch may
     * have disabled, and queues them and the text area for partial refresh.
     */
    public void refreshpolicyExp(ValueChangeEvent ve)
    {
    	getAndOrButton().setDisabled(false);
    	getAndOrSelectror().setDisabled(false);
    	AdfUtil.addPartialTarget(andOrButton);
        AdfUtil.addPartialTarget(andOrSelectror);
        AdfUtil.addPartialTarget(popupPolicyTextArea);
    }
    
    public void ruleExpPopupFetchListner(PopupFetchEvent popupFetchEvent) 
    {
    	RulePageModel rulePageModel = getRulePageModel();
		// The builder is reset before anything else so state from a previous popup session does
		// not carry into this one.
		rulePageModel.resetRuleExpBuilder();
		
		// All three label panels are hidden first so that at most one is shown after the checks
		// below.
		if (getPgl10() != null){
			getPgl10().setVisible(false);
		}
		if (getPgl12() != null) {
			getPgl12().setVisible(false);
		}
		if(getPgl14() != null) {
			getPgl14().setVisible(false);
		}
		// With no label chosen yet, the selector defaults to the first panel ID and that panel is
		// shown.
		if (getPolicyLabelSelector().getValue() == null) {
			getPolicyLabelSelector().setValue(firstLabelSelectorId1);
			if (getPgl10() != null){	
			getPgl10().setVisible(true);
			}	
		} else {
			// The value is compared case-insensitively with each panel ID; a value matching none
			// of them leaves all three panels hidden.
			String temp = (String)getPolicyLabelSelector().getValue();
		if (temp.equalsIgnoreCase(firstLabelSelectorId1)) {
			if(getPgl10() != null){
				getPgl10().setVisible(true);
		    }
		}
			if (temp.equalsIgnoreCase(secondLabelSelectorId1) ) {
				if(getPgl12() != null) {  
					getPgl12().setVisible(true);
			}
		}
		
			if (temp.equalsIgnoreCase(thirdLabelSelectorId1)) {
				if(getPgl14() != null) {
					getPgl14().setVisible(true);
				}
			}
		}
		
		RulesetModel rulesetModel = getModel();
		
		// The popup works on a copy of the current rule's expression; the rule itself changes only
		// when the popup returns with OK.
		rulePageModel.setsPopupRuleExp(rulesetModel.getCurrentRule().getRuleExpr());
		
		// A null, blank or "1=1" expression is treated as no expression. The editor stays hidden,
		// the conjunction choice is disabled, and the output is cleared.
		if ((rulePageModel.getsPopupRuleExp() == null) || (rulePageModel.getsPopupRuleExp().trim().length() == 0) 
			|| (rulePageModel.getsPopupRuleExp().equals("1=1"))) {
			((RichInputText)getPopupPolicyTextArea()).setVisible(false);
		  
			getAndOrButton().setDisabled(true);
            getAndOrSelectror().setDisabled(true);
            								
			getOutputBox().setValue(null);
		} else {
            // An existing expression opens in edit mode: the label selector, conjunction controls
            // and panel box are locked or hidden, and the text area and output show the
            // expression.
            rulePageModel.setEditpolicyExpSel(true);
            getPolicyLabelSelector().setDisabled(true);
            getAndOrButton().setDisabled(true);
            getAndOrSelectror().setDisabled(true);
            getPanelBox().setVisible(false);
            
             ((RichInputText)getPopupPolicyTextArea()).setVisible(true);
			getOutputBox().setValue(rulePageModel.getsPopupRuleExp()); 
			
        }}
    
    public void ruleExpSelectionPopupReturn(DialogEvent ev) {
		String componentId = ev.getComponent().getId();
		
		RulesetModel rulesetModel = getModel();
		
		// Only OK writes back; a null popup expression leaves the rule's expression unchanged,
		// while an empty string would still be written.
		if (ev.getOutcome().equals(DialogEvent.Outcome.ok)){ 
		RulePageModel rulePageModel = getRulePageModel();	
		
		String sPopupRuleExp = rulePageModel.getsPopupRuleExp();
		if (sPopupRuleExp != null) {
			rulesetModel.getCurrentRule().setRuleExpr(sPopupRuleExp);	
		}
		// Refreshes the rule expression field on the page so the copied expression appears without
		// a full page reload.
		AdfUtil.addPartialTarget(ruleExpressionText);
	   }
	}
    
    public void refreshRuleExp(ValueChangeEvent ve)
    {
        AdfUtil.addPartialTarget(popupPolicyTextArea);
    }
    
    /**
     * Refreshes both the variable value field and the popup text area so the expression shown
     * there picks up the new variable.
     */
    public void dbEnvVarChangeListner(ValueChangeEvent ve)
    {
        AdfUtil.addPartialTarget(dbEnvVarval);
        AdfUtil.addPartialTarget(popupPolicyTextArea);
    }
    
    public void apexAppvarChangeListner(ValueChangeEvent ve)
    {
        AdfUtil.addPartialTarget(apexAppVarval);
        AdfUtil.addPartialTarget(popupPolicyTextArea);
    }
    
    public void olsPolicyLabelChangeListner(ValueChangeEvent ve)
    {
       AdfUtil.addPartialTarget(popupPolicyTextArea);
    }
    
	public void setAndOrItemList(List<SelectItem> andOrItemList)
	{
		this.andOrItemList = andOrItemList;
	}
	
	/**
	 * The three conjunction options AND, OR and "( )" are built lazily on first access; a list
	 * given through the setter is returned as is.
	 */
	public List<SelectItem> getAndOrItemList()
	{
		if (andOrItemList == null)
		{
			andOrItemList = new ArrayList<SelectItem>();
			andOrItemList.add(new SelectItem(CONJUNCTION_AND));
			andOrItemList.add(new SelectItem(CONJUNCTION_OR));
			andOrItemList.add(new SelectItem(CONJUNCTION_GROUP));
		}
		return andOrItemList;
	}
	
	public void setAndOrSelectror(RichSelectOneChoice andOrSelectror)
	{
		this.andOrSelectror = andOrSelectror;
	}

	public RichSelectOneChoice getAndOrSelectror()
	{
		return andOrSelectror;
	}
	
	public void setOutputBox(RichOutputFormatted outputBox)
	{
		this.outputBox = outputBox;
	}

	public RichOutputFormatted getOutputBox()
	{
		return outputBox;
	}
        
    public void setPanelBox(RichPanelBox panelBox)
	{
		this.panelBox = panelBox;
	}

    public RichPanelBox getPanelBox()
	{
		return panelBox;
	}
	
	public void setAndOrButton(RichCommandToolbarButton andOrButton)
	{
		this.andOrButton = andOrButton;
	}

	public RichCommandToolbarButton getAndOrButton()
	{
		return andOrButton;
	}
	
	public void setPolicyLabelSelector(RichSelectOneChoice policyLabelSelector)
	{
		this.policyLabelSelector = policyLabelSelector;
	}

	public RichSelectOneChoice getPolicyLabelSelector()
	{
		return policyLabelSelector;
	}
	
	public void setPgl12(RichPanelGroupLayout pgl12)
	{
	this.pgl12 = pgl12;
	 }
	
	public RichPanelGroupLayout getPgl12()
	{
	return pgl12;
	}
	
	public void setPgl14(RichPanelGroupLayout pgl14)
	{
	this.pgl14 = pgl14;
	 }
	
	public RichPanelGroupLayout getPgl14()
	{
	return pgl14;
	}
	
	public void setPgl10(RichPanelGroupLayout pgl10)
	{
	this.pgl10 = pgl10;
	}
	
	public RichPanelGroupLayout getPgl10()
	{
	return pgl10;
	}		
	

}
