package oracle.sysman.emSDK.core.job.procedure;

import java.util.List;

import oracle.sysman.emSDK.core.job.Displayable;
import oracle.sysman.emSDK.core.job.cred.CredentialBindingDef;

/**
 * This interface represents a Job Step.
 */
public interface Step extends BaseElement, CustomAttributeOwner, Displayable
{
   /**
    * Get the parent owner for this step.
    * @return The parent
    */
   public Phase getParent();

   /**
    * Get the type of step
    * @return The type
    */
   public StepType getStepType();

   /**
    * Get the list of credentialBindingDefs.
    * @return The list
    */
   public List<CredentialBindingDef> getCredentialBindingDefs();

   /**
    * Sometime the implementation of a step requires it to have a group to which it
    * must belong. If this is the case (e.g. for JobSteps), then the step can
    * return the group it that it must belong to here.
    *
    * If there is no particular group requirement for THIS step, then return null.
    *
    * @return A group
    */
   public Group getGroup();

   /**
    * Get a GUID which can be used to identify the step as a target or dependent step.
    * @return The guid
    */
   public String getGUID();

   /**
    * Determines if a failure of the step should be ignored.
    * @return true if a failure of this step should be ignored
    */
   public boolean isIgnoreFailure();

   /**
    * Determines if the step should not disassociate from Agent.
    *
    * @return true if this step should not be disassociated
    */
   public boolean isPinned();

   /**
    * Return the condition script that can cause the step to be skipped.
    * @return the condition script that can cause the step to be skipped.
    */
   public String getCondition();

   /**
    * Returns a description of the purpose of the step.
    * @return the description of the purpose of the step
    */
   public String getPurpose();

   /**
    * Returns if the step is enabled or not
    * @return true if the step is enabled
    */
   public boolean isEnabled();
}
