/*
 * Runs the create/edit rule wizard train, checking each step's page-flow-scoped UI bean before the
 * train may move on. doNext and processTrainListener both go through processSteps, which
 * dispatches on the current step number. A null outcome sets the stop flag and holds the train
 * where it is; an empty string lets it advance. Step 1 uses SelectEvtUIBean for event rules and
 * SelectIncUIBean for incident or problem rules, and step 2 uses ActionsUIBean. On submit it
 * stamps the current rule row with the update date and user, audits the operation and shows a
 * confirmation, all worded by whether the mode is "edit".
 */
package oracle.sysman.core.event.rules.ui.view;

import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.Date;
import oracle.sysman.core.common.events.rulefwk.model.RuleType;
import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;
import oracle.sysman.core.event.rules.ui.view.util.RulesUtil;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.EventSelection;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesModelUtil;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleSetsVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRulesVOImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRulesVORowImpl;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriSet;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriterion;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;

public class RuleTrainBean extends AbstractTrainViewBean
{
  
  
  /**
   * Only stored and returned through its getter and setter; nothing else in this class reads it.
   */
  private boolean sequentialTrain = false;


  public RuleTrainBean()
  {
    super();
    this.setEnablePlusOne(true);
  }

  /**
   * Falls back to an empty string when the rules view has no current row, so titles and messages
   * can still be built.
   */
  private String getCurrentRuleName()
  {
    RowIterator rules = RulesUtil.getRulesVO();
    Row cRule = rules.getCurrentRow();
    if (cRule != null)
    {
      return (String) cRule.getAttribute("RuleName");
    }
    return "";
  }

  public Object getResult()
  {
    return null;
  }

  public String getProcessName()
  {
    String mode = RulesUtil.getMode();
    // Calling equalsIgnoreCase on the literal means a null mode counts as create, as does any
    // value other than "edit".
    boolean isEdit = "edit".equalsIgnoreCase(mode);
    if (!isEdit)
    {
      return RulesUtil.getLocalizedMsg("CREATE_RULE");
    }
    else
    {
      return RulesUtil.getLocalizedMsg("EDIT_RULE") + " - " + getCurrentRuleName();
    }

  }

  public void processCancel(ActionEvent actionEvent)
  {

  }

  /**
   * Both audit columns are written to the current rule row before the ruleset owner is read for
   * the audit record.
   */
  public void processSubmit(ActionEvent actionEvent)
  {
    // set update date and user for rule

    setLastUpdatedDate();
    setLastUpdatedBy();

    String mode = RulesUtil.getMode();
    boolean isEdit = mode.equalsIgnoreCase("edit");
    String ruleName = getCurrentRuleName();
    EmRulesVOImpl view = (EmRulesVOImpl) RulesUtil.getRulesVO();

    view.clearBrokenFlag();
    EmRulesVORowImpl rule = (EmRulesVORowImpl) view.getCurrentRow();
    // The owner of the rule's parent ruleset goes into the audit entry alongside the rule name.
    EmRuleSetsVORowImpl ruleset = (EmRuleSetsVORowImpl) rule.getEmRuleSets();

    String rulesetOwner = ruleset.getOwner();

    String operation = (isEdit) ? "EDIT_RULE" : "CREATE_RULE";
    // The operation name follows the mode and is logged with a success flag of true.
    RulesUtil.auditOperation("RULE", operation, true, ruleName, rulesetOwner);

    // The confirmation key follows the mode, and the rule name is substituted into the message.
    String key = isEdit ? "RULE_EDITED_CONFIRM" : "RULE_ADDED_CONFIRM";
    RulesUtil.showMsgWithParam(key, FacesMessage.SEVERITY_INFO, null, FacesContext
        .getCurrentInstance(), ruleName);

  }
  


  /**
   * Returns null to keep the train on step 1 and "" to let it advance. The event branch and the
   * incident/problem branch are separate ifs, and each one returns null early on failure.
   */
  private String processStep1()
  {
    if (this.isEventRule())
    {

      // Process Step1 For Event
      SelectEvtUIBean evtBean = (SelectEvtUIBean) RulesUtil
          .resolveExpression("#{pageFlowScope.selectEvtUIBean}");
      EventSelection eventSelection = evtBean.getEventSelection();
      List<AttrCriSet> allSelections = eventSelection.getAllSelections();
      
      // The semantic cross-check runs only until the user chooses to ignore the warning; doPrev
      // resets that choice, so the check runs again after stepping back.
      if(!evtBean.isIgnoreWarningClicked())
      {
        // Get severities selected in specific section
        Set<String> allSeveritiesListFromSpecificSection = new TreeSet<String>();
        List<String> selectedSeveritiesFromSpecificSection = null;
        
        // Get types selected in specific section
        Set<String> allTargetTypesFromSpecificSection = new TreeSet<String>();
        List<String> selectedTargetTypesFromSpecificSection = null;
        
        // Gathers the union of sys_severity and sys_target_type values over every non-null
        // criterion set of the specific section; the TreeSets drop duplicates.
        for (AttrCriSet acs : allSelections)
        {
          if (acs != null)
          {
            AttrCriterion attrCriterion = acs.getCriteria("sys_severity");
            if(attrCriterion != null)
            {
              selectedSeveritiesFromSpecificSection = attrCriterion.getValues();
              if(selectedSeveritiesFromSpecificSection != null && selectedSeveritiesFromSpecificSection.size() > 0)
                allSeveritiesListFromSpecificSection.addAll(selectedSeveritiesFromSpecificSection);
            }
            attrCriterion = acs.getCriteria("sys_target_type");
            if(attrCriterion != null)
            {
              selectedTargetTypesFromSpecificSection = attrCriterion.getValues();
              if(selectedTargetTypesFromSpecificSection != null && selectedTargetTypesFromSpecificSection.size() > 0)
                allTargetTypesFromSpecificSection.addAll(selectedTargetTypesFromSpecificSection);
            }
          }
        }
        
        // Advanced criteria are keyed by numeric attribute id, so the two system attribute names
        // are resolved to ids here for matching.
        long SEV_ATTR_ID = MetadataUtil.getSystemAttributeId("sys_severity");
        long TGT_TYPE_ATTR_ID = MetadataUtil.getSystemAttributeId("sys_target_type");
        
        // Get severities in the advanced section
        Set<String> allSevritiesFromAdvancedSection = new TreeSet<String>();
        // Get types in the advanced section
        List<HashMap<String, Object>> mCriteriaList = evtBean.getCriteriaList();
        Set<String> allTargetTypesFromAdvancedSection = new TreeSet<String>();
        
        for(HashMap<String, Object> criteria : mCriteriaList)
        {
          // A criterion map with no "attrId" is skipped for both checks.
          Long attrId = (Long)criteria.get("attrId");
          if(attrId != null && attrId.longValue() == SEV_ATTR_ID)
          {
            Set<String> selectedSeveritiesFromAdvancedSection = new TreeSet<String>((List<String>)criteria.get("attrValue"));
            allSevritiesFromAdvancedSection.addAll(selectedSeveritiesFromAdvancedSection);
          }
          if(attrId != null && attrId.longValue() == TGT_TYPE_ATTR_ID)
          {
            Set<String> selectedTargetTypesFromAdvancedSection = new TreeSet<String>((List<String>)criteria.get("attrValue"));
            allTargetTypesFromAdvancedSection.addAll(selectedTargetTypesFromAdvancedSection);
          }
        }
        boolean showSemanticValidationError = false;
        // The warning fires only when both sections name severities and the advanced one holds a
        // value the specific one lacks. Example: specific {A}, advanced {A, B} leaves {B} after
        // removeAll, so the error is set; advanced {A} leaves nothing, so the error is cleared.
        if(allSevritiesFromAdvancedSection.size() > 0 && allSeveritiesListFromSpecificSection.size() > 0) 
        {
          allSevritiesFromAdvancedSection.removeAll(allSeveritiesListFromSpecificSection);
          if (allSevritiesFromAdvancedSection.size() > 0)
          {
            evtBean.setIsSeverityValidationError(true);
            evtBean.setSeverityValidationError(RulesUtil.getLocalizedMsg("SEVERITY_SEMANTIC_VALIDATION_MESSAGE"));
            showSemanticValidationError = true;
          }
          else
          {
            evtBean.clearSeverityValidationError();
          }
        }
        else
        {
          evtBean.clearSeverityValidationError();
        }
        
        
        // The same rule applies to target types, and it is checked independently of the severity
        // result.
        if(allTargetTypesFromAdvancedSection.size() > 0 && allTargetTypesFromSpecificSection.size() > 0) 
        {
          allTargetTypesFromAdvancedSection.removeAll(allTargetTypesFromSpecificSection);
          if (allTargetTypesFromAdvancedSection.size() > 0)
          {
            evtBean.setIsTargetTypeValidationError(true);
            evtBean.setTargetTypeValidationError(RulesUtil.getLocalizedMsg("TARGET_TYPE_SEMANTIC_VALIDATION_MESSAGE"));
            showSemanticValidationError = true;
          }
          else
          {
            evtBean.clearTargetTypeValidationError();
          }
        }
        else
        {
          evtBean.clearTargetTypeValidationError();
        }
         
        // Both checks have already run, so the popup can report both errors at once. Returning
        // null keeps the user on step 1.
        if(showSemanticValidationError)
        {
          RulesUtil.showPopup(null, "evtValPop");
          return null;
        }
      }
      // Criteria validation runs only once the semantic check passes or has been ignored. onNext
      // is reached only when validation succeeds.
      if (!evtBean.validateCriteria())
      {
        return null;
      }
      evtBean.onNext(null);

    }

    // Incident and problem rules share one selection bean; its validation failure blocks the step
    // just as in the event branch.
    if (this.isIncidentRule() || this.isProblemRule())
    {

      // Process step 1 for issue
      SelectIncUIBean incBean = (SelectIncUIBean) RulesUtil
          .resolveExpression("#{pageFlowScope.selectIncUIBean}");
      if (!incBean.validateCriteria())
      {
        return null;
      }
      incBean.onNext(null);
    }
    return "";
  }

  /**
   * Both action checks must pass, and the first failure returns null to stop the train.
   */
  private String processStep2()
  {
    ActionsUIBean actBean = (ActionsUIBean) RulesUtil
        .resolveExpression("#{pageFlowScope.allActsUIBean}");
    if (!actBean.validateActions())
      return null;

    if (!actBean.validate())
    {
      return null;
    }
    return "";
  }
  
  /**
   * For event rules this clears the ignore-warning choice on any backward move, so the step 1
   * semantic warning can appear again.
   */
  public String doPrev()
  {
    if (this.isEventRule())
    {
      SelectEvtUIBean evtBean = (SelectEvtUIBean) RulesUtil
      .resolveExpression("#{pageFlowScope.selectEvtUIBean}");
      evtBean.setIgnoreWarningClicked(false);
    }
    return super.doPrev();
  }

  /**
   * On a null outcome the base doNext is never called, so the step does not change.
   */
  public String doNext()
  {
    String outcome = processSteps();
    if (outcome == null)
    {
      // cancel next
      setStopTrain(true);
      return null;
    }
    return super.doNext();
  }
  
  /**
   * Steps 3 and 4 need no checks. Any other step number leaves the outcome null, which both
   * callers treat as a stop; step 5, for example, would stop the train.
   */
  private String processSteps()
  {
    String outcome = null;
    
    int step = this.getCurrentStep();
    switch (step)
    {
      case 1:
        outcome = processStep1();        
        break;
      case 2:
        outcome = processStep2();
        break;
      case 3:
      case 4:
        outcome = "";
        break;
      default:
        break;
    }
    return outcome;
  }


  /**
   * The base listener runs first, then the same step checks as doNext. Here a failure only sets
   * the stop flag and returns nothing.
   */
  public void processTrainListener(boolean componentValidationInvoked)
  {
    super.processTrainListener(componentValidationInvoked);
    String outcome = null;
    outcome = processSteps();
    if (outcome == null)
    {
      // cancel next
      setStopTrain(true);
    }  
  }

  public boolean isEventRule()
  {
    return RulesUtil.isEventRule();
  }

  public boolean isIncidentRule()
  {
    return RulesUtil.isIncidentRule();
  }

  public boolean isProblemRule()
  {
    return RulesUtil.isProblemRule();
  }

  public String getSelectEvtStepName()
  {
    return RulesUtil.getLocalizedMsg("SELECT_EVENTS");
  }

  public String getAddActionsStepName()
  {
    return RulesUtil.getLocalizedMsg("ADD_ACTIONS");
  }

  public String getNameAndDescStepName()
  {
    return RulesUtil.getLocalizedMsg("SPECIFY_NAME_DESC");
  }

  public String getReviewStepName()
  {
    return RulesUtil.getLocalizedMsg("REVIEW");
  }

  public String getSelectIncStepName()
  {
    // Any rule type other than the incident value is titled as a problem selection.
    if (RulesUtil.getRuleType() == RuleType.INCIDENT.getInternalValue())
    {
      return RulesUtil.getLocalizedMsg("SELECT_INCIDENTS");
    }
    else
    {
      return RulesUtil.getLocalizedMsg("SELECT_PROBLEMS");
    }
  }

  public String getSelectProStepName()
  {
    return RulesUtil.getLocalizedMsg("SELECT_PROBLEMS");
  }

  private void setLastUpdatedDate()
  {
    // Requires a current rule row; the converted current date is written to its LastUpdatedDate
    // attribute.
    Date dbDate = RulesModelUtil.getConvertedCurrentDate();
    RowIterator rules = RulesUtil.getRulesVO();
    Row cRule = rules.getCurrentRow();
    cRule.setAttribute("LastUpdatedDate", dbDate);

  }

  private void setLastUpdatedBy()
  {
    String user = RulesModelUtil.getCurrentUser();
    RowIterator rules = RulesUtil.getRulesVO();
    Row cRule = rules.getCurrentRow();
    cRule.setAttribute("LastUpdatedBy", user);
  }

  public void setSequentialTrain(boolean sequentialTrain)
  {
    this.sequentialTrain = sequentialTrain;
  }

  public boolean isSequentialTrain()
  {
    return sequentialTrain;
  }


  

}
