/*
 * Backs the incident/problem selection step of the rule train. It keeps three mode flags
 * (specific, all, new) and a list of criterion maps, each holding a Long "attrId", an "opCode" and
 * a List of String under "attrValue". The constructor reads that list from a binding; in edit mode
 * it derives the flags from the stored criteria, then records whether the rule is broken.
 * RuleTrainBean calls validateCriteria and then onNext, which writes the criteria into rule
 * expression rows and passes the selected ids to RulesUtil.removeOldCriteria.
 */
package oracle.sysman.core.event.rules.ui.view;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.event.rules.ui.view.util.RulesUtil;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.CriterionMetadata;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesMetadataUtil;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.ExpImpUtils;
import oracle.sysman.core.event.rules.uimodel.view.EmRulesVORowImpl;
import oracle.sysman.emInternalSDK.core.common.events.metadata.Operator;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class SelectIncUIBean
{
  List<HashMap<String, Object>> mCriteriaList = null;

  /**
   * Id of the sys_processing_status attribute, resolved once per bean. It is used to recognise an
   * existing "new issues" condition and to add one.
   */
  long processing_cri_id = RulesMetadataUtil.getMedadata("sys_processing_status").getId();

  private final String CORE_UI_RSC = "oracle.sysman.core.event.ui.CoreEventUiMsg";

  /**
   * Compared against the RuleType binding; any other value is labelled as a problem rule.
   */
  private final Number RULE_TYPE_INCIDENT = new Number(2);

  /**
   * These defaults apply in create mode: the specific selection is on and the other two modes are
   * off.
   */
  boolean isSpInc = true;
  boolean isAllInc = false;
  boolean isNewInc = false;
  
  boolean ruleBroken = false;
  String brokenMessage = null;
  
  boolean isEdit = false;
  
  public void setIsSpInc(boolean isSpInc)
  {
    this.isSpInc = isSpInc;
  }

  public boolean isIsSpInc()
  {
    return this.isSpInc;
  }

  public void setIsAllInc(boolean isAllInc)
  {
    this.isAllInc = isAllInc;
  }

  public boolean isIsAllInc()
  {
    return isAllInc;
  }

  public SelectIncUIBean()
  {
    // May be null, which edit mode treats the same as an empty list.
    mCriteriaList = (List<HashMap<String,Object>>)AdfUtil.resolveVariable("bindings.GenericCriteriaList.inputValue");
    String mode = RulesUtil.getMode();
    if ("edit".equalsIgnoreCase(mode))
    {
      isEdit = true;
    }
    if(isEdit)
    {
      if(mCriteriaList==null || mCriteriaList.size()==0){
        isAllInc = true;
        isNewInc = false;
        RowIterator rulesVO = RulesUtil.getRulesVO();
        EmRulesVORowImpl rule = (EmRulesVORowImpl) rulesVO.getCurrentRow();
        boolean isOwnerAttrBroken = ExpImpUtils.isOwnerAttributeRemovedFromImportedRule(rule);
        // specific selection only when the owner attribute was removed from an imported rule
        isSpInc = isOwnerAttrBroken;
      }else if(mCriteriaList!=null && mCriteriaList.size()==1 && mCriteriaList.get(0).get("attrId").equals(processing_cri_id))
      {
        isAllInc = false;
        isNewInc = true;
        isSpInc = false;
      }else
      {
        isAllInc = false;
        isNewInc = false;
        isSpInc = true;
      }
    }
    // Runs only after the flags are set; in create mode it returns at once.
    initCriteiraData();

  }

  public String getViewIssueRuleLabel()
  {
    String label = null;
    String ruleName = (String) AdfUtil.resolveVariable("bindings.RuleName.inputValue");
    String[] params =
    { ruleName };
    String nlsId = null;
    // Assumes the RuleType binding is non-null.
    Number issueType = (Number) AdfUtil.resolveVariable("bindings.RuleType.inputValue");
    if (issueType.equals(RULE_TYPE_INCIDENT))
    {
      nlsId = "VIEW_INCIDENT_RULE";
    }
    else
    {
      nlsId = "VIEW_PROBLEM_RULE";
    }
    // The rule name is passed as the message parameter and also as the last argument.
    label = EventMessageUtil.getLocalizedLabel(RulesUtil.getClientLocale(), nlsId,
        CORE_UI_RSC, params, ruleName);
    return label;
  }

  /**
   * In "all" or "new" mode the current list is dropped and rebuilt, and "new" mode then adds a
   * single processing-status condition. Each criterion is written under expression group -1, and
   * its id is appended to a delimited string; ids 5 and 9 give ";5;9;". That string goes to
   * removeOldCriteria, so "all" mode passes just ";".
   */
  public void onNext(ActionEvent actionEvent)
  {
    RowIterator rowIter = RulesUtil.getRuleExpsVO();
    int expGrpId = -1;
    String newSelectedAttrs = ";";
    if (isIsAllInc() || isIsNewInc())
    {
      mCriteriaList = new ArrayList<HashMap<String, Object>>();
    }
    if (isIsNewInc())
    {
      addProcessingNew();
    }
    // Add or modify additional criteria to EmRuleExprsVO
    for (HashMap<String, Object> h : mCriteriaList)
    {
      int attrId = ((Long) h.get("attrId")).intValue();
      newSelectedAttrs = newSelectedAttrs + attrId + ";";

      RulesUtil.addOneCriteriaFromHashMap(rowIter, h, expGrpId, 2);
    }
    RulesUtil.clearBroknMessageForRule();
        
    RulesUtil.removeOldCriteria(rowIter, newSelectedAttrs, expGrpId);

  }
  
  private void addProcessingNew()
  {
    // Adds nothing when the list is null; otherwise it appends an EQUAL condition on processing
    // status with the single value RulesUtil.PS_ISSUE_NEW.
    if (mCriteriaList != null)
    {
      for (HashMap<String, Object> h : mCriteriaList)
      {
        if( ( (Long) h.get("attrId")).longValue() == processing_cri_id) 
        {  return; } // user might have brought rule with sys_processing_status condition so skip checking and adding again
      }
      
      HashMap<String, Object> h = new HashMap<String, Object>();
      h.put("attrId", processing_cri_id);
      h.put("opCode", Operator.EQUAL.getInternalCode());
      List<String> values = new ArrayList<String>();
      values.add(RulesUtil.PS_ISSUE_NEW);
      h.put("attrValue", values);
      mCriteriaList.add(h);
    }
  }
  
  /**
   * Requires a current rule row with a non-null IsBroken. reset() makes the scan start at the
   * first broken-reason row, and when several USER_IN_RULE_DELETED rows exist the message from the
   * last one is kept.
   */
  private void initCriteiraData()
  {
    // Not in Edit mode? do nothing.
    if (!isEdit)
    {
      return;
    }

    RowIterator rules = RulesUtil.getRulesVO();
    Number isBroken = (Number) rules.getCurrentRow().getAttribute("IsBroken");
    
    if (isBroken.intValue() == 1)
    {
      ruleBroken = true;
      // Rule Broken. Let's see why...
      RowIterator reasons = RulesUtil.getRuleBrokenDetailsVO();
      reasons.reset();
      while (reasons.hasNext())
      {
        Row reason = reasons.next();
        String reasonCode = (String) reason.getAttribute("BrokenReason");
        
        if (reasonCode.equals("USER_IN_RULE_DELETED"))
        {
          this.ruleBroken = true;
          this.brokenMessage = (String)reason.getAttribute("Message");      
        }
        
      }
    }
  }
  
  
  public boolean isIsIncRule()
  {
    return RulesUtil.isIncidentRule();
  }
  
  public boolean isRuleBroken()
  {
    return this.ruleBroken;
  }
  
  public String getBrokenMessage()
  {
    return this.brokenMessage;
  }

  public void setCriteriaList(List<HashMap<String, Object>> mCriteriaList)
  {
    this.mCriteriaList = mCriteriaList;
  }

  public List<HashMap<String, Object>> getCriteriaList()
  {
    return mCriteriaList;
  }

  /**
   * True when at least one criterion has a non-empty value list. Criteria with null or empty
   * values do not count.
   */
  private boolean hasCriteria()
  {
    if (mCriteriaList != null && mCriteriaList.size() > 0)
    {
      // check if user has selected values also..
      for (HashMap<String, Object> h : mCriteriaList)
      {
        List values = (List) h.get("attrValue");
        if (values != null && values.size() > 0)
        {
          return true; // OK
        }
      }
    }
    return false;
  }

  /**
   * A sys_owner criterion with no values fails in every mode, showing its own error and returning
   * before the generic no-criteria message. Otherwise the step is valid in "all" or "new" mode, or
   * when hasCriteria finds values.
   */
  public boolean validateCriteria()
  {
    boolean valid = false;
    if (this.isIsAllInc() || this.isIsNewInc() || hasCriteria())
    {
      valid = true;
    }

    //Check for owner attribute
    if (mCriteriaList != null && mCriteriaList.size() > 0)
    {
      for (HashMap<String, Object> h : mCriteriaList)
      {
        long attrId = ((Long) h.get("attrId")).longValue();
        CriterionMetadata cri = RulesMetadataUtil.getCriteriaForId(attrId);
        List<String> values = (List<String>) h.get("attrValue");
        if(cri.getName().equals("sys_owner") && (values == null || values.size() == 0))
        {
          RulesUtil.showMsg("RULE_BRK_ERR_OWNER", FacesMessage.SEVERITY_ERROR, null, FacesContext.getCurrentInstance());
          return false;
        }
      }
    }
    
    if (!valid)
    {
      String key = "";
      // The no-criteria message key follows whether the current rule is an incident rule.
      if (this.isIsIncRule())
        key = "SPINC_NO_CRITERIA";
      else
        key = "SPPRO_NO_CRITERIA";
      RulesUtil.showMsg(key, FacesMessage.SEVERITY_ERROR, null, FacesContext
          .getCurrentInstance());
    }
    return valid;

  }

  public void setIsNewInc(boolean isNewInc)
  {
    this.isNewInc = isNewInc;
  }

  public boolean isIsNewInc()
  {
    return isNewInc;
  }

}
