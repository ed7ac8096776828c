/*
 * Wraps two String bind variables of this view object, the target name criteria and the target
 * name exclusion criteria, in typed getters and setters that read and write them by name through
 * the variable manager.
 */
package oracle.sysman.core.jobs.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * UI Model Layer - View Object for management targets.
 */
public class MgmtTargetsVOImpl extends EMViewObjectImpl  {

  /**
   * This is the default constructor (do not remove).
   */
  public MgmtTargetsVOImpl() {
  }
  public String getTargetNameCriteria() {
    return (String)ensureVariableManager().getVariableValue("TargetNameCriteria");
  }
  
  public void setTargetNameCriteria( String value ) {
    ensureVariableManager().setVariableValue("TargetNameCriteria", value);
  }
  
  /**
   * The exclusion criteria lives in its own bind variable, so it is read and set apart from the
   * name criteria.
   */
  public String getTargetNameExclusionCriteria() {
    return (String)ensureVariableManager().getVariableValue("TargetNameExclusionCriteria");
  }
  
  public void setTargetNameExclusionCriteria( String value ) {
    ensureVariableManager().setVariableValue("TargetNameExclusionCriteria", value);
  }
  
}
