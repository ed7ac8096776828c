/*
 * Decides whether an action is allowed for a step by scanning a list of policy entries, each
 * holding a step type, a step name and an allowed flag. Entries are read in list order, and the
 * last one that matches wins. With no match, the answer defaults to true. A DYNAMIC_PHASE_STEP
 * entry covers rolling, parallel and dynamic phase steps alike.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.policy;

import java.util.List;

import oracle.sysman.emSDK.core.job.procedure.StepType;
import oracle.sysman.emdrep.jobs.procedure.impl.StepImpl;

public class ActionPolicy
{
   public static final String ALL_STEP_TYPES = "all";

   private StepType m_stepType;
   private String   m_stepName;
   private boolean   m_allowed;

   public ActionPolicy(StepType stepType, String stepName, boolean allowed)
   {
      m_stepType = stepType;
      m_stepName = stepName;
      m_allowed = allowed;
   }

   public StepType getStepType()
   {
      return m_stepType;
   }

   public String getStepName()
   {
      return m_stepName;
   }

   public boolean isAllowed()
   {
      return m_allowed;
   }

   /**
    * Returns true if any StepType constant is allowed. An empty policy list therefore gives true
    * whenever StepType has a constant, since each type defaults to allowed.
    */
   public static boolean isAllowed(List<ActionPolicy> policies)
   {
      for (StepType stepType : StepType.values())
      {
         if (isAllowed(policies, stepType))
         {
            return true;
         }
      }

      return false;
   }

   public static boolean isAllowed(List<ActionPolicy> policies, StepType sType)
   {
      // This is the default when no entry matches. Example: entries [PARALLEL_PHASE_STEP denied,
      // DYNAMIC_PHASE_STEP allowed] checked for a parallel step give true, because the second
      // entry also matches and overrides the first.
      boolean allowed = true;

      for (ActionPolicy policy : policies)
      {
         boolean match = false;

         StepType stepType = policy.getStepType();

         if (stepType != null && stepType.equals(StepType.DYNAMIC_PHASE_STEP))
         {
            if (sType.equals(StepType.ROLLING_PHASE_STEP) ||
                  sType.equals(StepType.PARALLEL_PHASE_STEP) ||
                  sType.equals(StepType.DYNAMIC_PHASE_STEP))
            {
               match = true;
            }
         }
         else if (stepType != null && stepType.equals(sType))
         {
            match = true;

         }

         if (match)
         {
            allowed = policy.isAllowed();
         }

      }

      return allowed;
   }

   public static boolean isAllowed(List<ActionPolicy> policies, StepImpl step)
   {
      boolean allowed = true;

      for (ActionPolicy policy : policies)
      {
         boolean match = false;

         StepType sType = step.getStepType();
         StepType stepType = policy.getStepType();
         // The name is compared only when the type check fails, so an entry whose type differs
         // from the step's can still match by step name.
         String stepName = policy.getStepName();

         if (stepType != null && stepType.equals(StepType.DYNAMIC_PHASE_STEP))
         {
            if (sType.equals(StepType.ROLLING_PHASE_STEP) ||
                  sType.equals(StepType.PARALLEL_PHASE_STEP) ||
                  sType.equals(StepType.DYNAMIC_PHASE_STEP))
            {
               match = true;
            }
         }
         else if (stepType != null && stepType.equals(step.getStepType()))
         {
            match = true;
         }
         else if (stepName != null && stepName.equals(step.getName()))
         {
            match = true;
         }

         if (match)
         {
            allowed = policy.isAllowed();
         }

      }

      return allowed;
   }
}
