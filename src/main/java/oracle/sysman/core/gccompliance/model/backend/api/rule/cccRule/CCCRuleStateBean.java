/*
 * Records which parts of a compliance rule changed during one edit and turns those flags into
 * lists of integer codes from CCCUtil. Callers set the Boolean flags through the setters, and
 * record facet changes through addFacetInCCCRule and removeFacetFromCCCRule. They then read
 * getCCCRulePostList or getCCCRuleCritPostList to learn which change codes apply. reset clears the
 * operation type and the flags but leaves both facet lists as they are.
 */
package oracle.sysman.core.gccompliance.model.backend.api.rule.cccRule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import oracle.jbo.domain.Number;
import oracle.sysman.core.gccompliance.model.util.CCCUtil;

public class CCCRuleStateBean implements Serializable
{
  public static final String CCCRULE_BEAN_NAME = "CCCRULESTATEBEAN";
  
  private String      operationType = null;
  /**
   * Each flag starts FALSE and must stay non-null, because getCCCRulePostList unboxes the flags in
   * its if tests; a null passed to a setter makes that method throw NullPointerException.
   */
  private Boolean     cccRuleTargetPropChged = Boolean.FALSE;
  private Boolean     cccRuleCMCreated = Boolean.FALSE;
  private Boolean     cccRuleCMUpdated = Boolean.FALSE;
  private Boolean     cccRuleCMDeleted = Boolean.FALSE;
  private Boolean     cccRuleObsGrpChged = Boolean.FALSE;
  private Boolean     cccRuleFacetRefChged = Boolean.FALSE;
  private Boolean     cccRuleObsTypeChged = Boolean.FALSE;
  private Boolean     cccRuleEtypeOptChged = Boolean.FALSE;
  /**
   * Both facet id lists stay null until the first add or remove call creates them, so their
   * getters may return null.
   */
  private List<Number> addedFacets = null;
  private List<Number> deletedFacets = null;
	
	public CCCRuleStateBean() 
	{
	}
	
	public void setOperationType(String operationType)
  {
    this.operationType = operationType;
  }

  public String getOperationType()
  {
    return operationType;
  }
  
	public void setCccRuleTargetPropChged(Boolean cccRuleTargetPropChged)
  {
    this.cccRuleTargetPropChged = cccRuleTargetPropChged;
  }

  public Boolean getCccRuleTargetPropChged()
  {
    return cccRuleTargetPropChged;
  }

  public void setCccRuleCMCreated(Boolean cccRuleCMCreated)
  {
    this.cccRuleCMCreated = cccRuleCMCreated;
  }

  public Boolean getCccRuleCMCreated()
  {
    return cccRuleCMCreated;
  }

  public void setCccRuleCMUpdated(Boolean cccRuleCMUpdated)
  {
    this.cccRuleCMUpdated = cccRuleCMUpdated;
  }

  public Boolean getCccRuleCMUpdated()
  {
    return cccRuleCMUpdated;
  }

  public void setCccRuleCMDeleted(Boolean cccRuleCMDeleted)
  {
    this.cccRuleCMDeleted = cccRuleCMDeleted;
  }

  public Boolean getCccRuleCMDeleted()
  {
    return cccRuleCMDeleted;
  }

  public void setCccRuleObsGrpChged(Boolean cccRuleObsGrpChged)
  {
    this.cccRuleObsGrpChged = cccRuleObsGrpChged;
  }

  public Boolean getCccRuleObsGrpChged()
  {
    return cccRuleObsGrpChged;
  }
  
	public void setCccRuleFacetRefChged(Boolean cccRuleFacetRefChged)
	{
		this.cccRuleFacetRefChged = cccRuleFacetRefChged;
	}

	public Boolean getCccRuleFacetRefChged()
	{
		return cccRuleFacetRefChged;
	}	
	
  public void setCccRuleObsTypeChged(Boolean cccRuleObsTypeChged)
  {
    this.cccRuleObsTypeChged = cccRuleObsTypeChged;
  }

  public Boolean getCccRuleObsTypeChged()
  {
    return cccRuleObsTypeChged;
  }
  
  public void setCccRuleEtypeOptChged(Boolean cccRuleEtypeOptChged)
  {
    this.cccRuleEtypeOptChged = cccRuleEtypeOptChged;
  }

  public Boolean getCccRuleEtypeOptChged()
  {
    return cccRuleEtypeOptChged;
  }  

  /**
   * Restores the operation type and the flags to their initial values; addedFacets and
   * deletedFacets are not cleared.
   */
  public void reset()
  {
    operationType = null;
    cccRuleTargetPropChged = Boolean.FALSE;
    cccRuleCMCreated = Boolean.FALSE;
    cccRuleCMUpdated = Boolean.FALSE;
    cccRuleCMDeleted = Boolean.FALSE;
    cccRuleObsGrpChged = Boolean.FALSE;
    cccRuleFacetRefChged = Boolean.FALSE;
    cccRuleObsTypeChged = Boolean.FALSE;
    cccRuleEtypeOptChged = Boolean.FALSE;
  }
  
  /**
   * Builds a new list with one code per changed area, in a fixed order, and merges the three CM
   * flags into a single CCCRULE_CM_CHGED entry. Example: created and deleted both TRUE with no
   * other flags gives a one-element list holding CCCRULE_CM_CHGED.
   */
  public List<Integer> getCCCRulePostList()
  {
    List<Integer> cccRulePostList = new ArrayList<Integer>();

    if(cccRuleTargetPropChged)
      cccRulePostList.add(CCCUtil.CCCRULE_TARGET_PROP_CHGED);
      
    if(cccRuleCMCreated || cccRuleCMUpdated || cccRuleCMDeleted)
      cccRulePostList.add(CCCUtil.CCCRULE_CM_CHGED);
    
    if(cccRuleObsGrpChged)
      cccRulePostList.add(CCCUtil.CCCRULE_OBSGRP_CHGED);
    
    if(cccRuleFacetRefChged)
      cccRulePostList.add(CCCUtil.CCCRULE_FACET_REF_CHGED);
  
    if(cccRuleObsTypeChged)
      cccRulePostList.add(CCCUtil.CCCRULE_OBSTYPE_CHGED);
  
    if(cccRuleEtypeOptChged)
      cccRulePostList.add(CCCUtil.CCCRULE_ETYPE_OPT_CHGED);
  
    return cccRulePostList;
  } 
  
  /**
   * Returns GLA_CRITICAL_RULE_EDIT as the only element when any change other than a CM change is
   * present, and otherwise an empty list. Example: if only cccRuleCMUpdated is TRUE, the post list
   * is [CCCRULE_CM_CHGED], so the result is empty.
   */
  public List<Integer> getCCCRuleCritPostList()
  {
    List<Integer> cccRulePostList = null;
    List<Integer> critPostList = new ArrayList<Integer>();
    
    cccRulePostList = getCCCRulePostList();
    
    if (cccRulePostList != null && !cccRulePostList.isEmpty() &&
        (cccRulePostList.contains(CCCUtil.CCCRULE_TARGET_PROP_CHGED) ||
         cccRulePostList.contains(CCCUtil.CCCRULE_OBSGRP_CHGED) ||
         cccRulePostList.contains(CCCUtil.CCCRULE_FACET_REF_CHGED) ||
         cccRulePostList.contains(CCCUtil.CCCRULE_OBSTYPE_CHGED) ||
         cccRulePostList.contains(CCCUtil.CCCRULE_ETYPE_OPT_CHGED)))
    {
      critPostList.add(CCCUtil.GLA_CRITICAL_RULE_EDIT);
      
    }
      
    return critPostList;
  } 
  
  public void setAddedFacets(List<Number> addedFacets)
  {
    this.addedFacets = addedFacets;
  }

  public List<Number> getAddedFacets()
  {
    return addedFacets;
  }

  public void setDeletedFacets(List<Number> deletedFacets)
  {
    this.deletedFacets = deletedFacets;
  }

  public List<Number> getDeletedFacets()
  {
    return deletedFacets;
  }
  
  /**
   * A pending deletion of the same id is cancelled first, then the id is appended. It is appended
   * even if already present, so repeated adds leave duplicates.
   */
  public void addFacetInCCCRule(Number facetId)
  {
    if(addedFacets == null)
      addedFacets = new ArrayList<Number>();
      
    if(deletedFacets != null && deletedFacets.contains(facetId))
      deletedFacets.remove(facetId);
      
    addedFacets.add(facetId);
  }
  
  /**
   * Removing an id that is in addedFacets only undoes one occurrence of that add; only ids not in
   * addedFacets are recorded as deletions. Example: add 7 then remove 7 leaves both lists empty,
   * while remove 7 then add 7 leaves 7 in addedFacets and deletedFacets empty.
   */
  public void removeFacetFromCCCRule(Number facetId)
  {
    if(deletedFacets == null)
      deletedFacets = new ArrayList<Number>();
      
    if(addedFacets != null && addedFacets.contains(facetId))
      addedFacets.remove(facetId);
    else
      deletedFacets.add(facetId);       
  }
}
