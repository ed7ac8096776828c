package oracle.sysman.core.jobs.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View layer class that represents a list of job runs.
 */
public class EMJobRunsVOImpl extends EMViewObjectImpl {

   /**
    * @return Returns the TargetNameCriteria.
    */
   public String getTargetNameCriteria() {
      // Values live in the variable manager, not the where clause, so setting one does not re-run
      // the query by itself.
      return (String) ensureVariableManager().getVariableValue("TargetNameCriteria");
   }

   /**
    * @param targetNameCriteria The TargetNameCriteria to set.
    */
   public void setTargetNameCriteria(String targetNameCriteria) {
      ensureVariableManager().setVariableValue("TargetNameCriteria", targetNameCriteria);
   }

   /**
    * @return Returns the TargetNameExclusionCriteria.
    */
   public String getTargetNameExclusionCriteria() {
      return (String) ensureVariableManager().getVariableValue("TargetNameExclusionCriteria");
   }

   /**
    * @param targetNameExclusionCriteria The TargetNameExclusionCriteria to set.
    */
   public void setTargetNameExclusionCriteria(String targetNameExclusionCriteria) {
      // Stored under its own name, separate from the inclusion criteria, so both can be set at
      // once.
      ensureVariableManager().setVariableValue("TargetNameExclusionCriteria",
            targetNameExclusionCriteria);
   }

   /**
    * @return Returns the HiddenCriteriaValue.
    */
   public Integer getHiddenCriteriaValue() {
      // The cast assumes the variable holds an Integer; any other stored type throws
      // ClassCastException.
      return (Integer) ensureVariableManager().getVariableValue("HiddenCriteriaValue");
   }

   /**
    * @param hiddenCriteriaValue The HiddenCriteriaValue to set.
    */
   public void setHiddenCriteriaValue(Integer hiddenCriteriaValue) {
      ensureVariableManager().setVariableValue("HiddenCriteriaValue", hiddenCriteriaValue);
   }
}
