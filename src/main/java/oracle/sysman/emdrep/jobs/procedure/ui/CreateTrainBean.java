package oracle.sysman.emdrep.jobs.procedure.ui;

import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.ErrorMode;
import oracle.sysman.emSDK.core.paf.ui.TrainBean;
import oracle.sysman.emdrep.jobs.procedure.impl.BaseElementImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.PhaseImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.StepImpl;
import oracle.sysman.emdrep.jobs.procedure.ui.types.ErrorHandlingModeUI;
import oracle.sysman.emdrep.jobs.procedure.ui.types.StepTypeUI;
import oracle.sysman.emdrep.jobs.procedure.util.JCLUtil;

import org.apache.log4j.Category;

/**
 * Builds the wizard train for creating, editing or inserting a procedure step. The pages always
 * run from the create or edit page, through the pages for the step type, to the review page.
 */
public class CreateTrainBean extends TrainBean
{
   private static final Category LOGGER = Category.getInstance(CreateTrainBean.class);
   private int m_iPositionToInsert;
   private StepImpl m_oSelectedStep;
   private ProcedureImpl m_oProcedureImpl;
   private StepBean m_oCurrentStep;
   private String m_sAction;

   public CreateTrainBean()
   {
   }


   public void initializeTrainList()
   {
      // The list is rebuilt from scratch so repeated calls do not add duplicate pages.
      getTrainList().clear();

      if (m_sAction != null && m_sAction.equals("edit"))
      {
         addToTrainList ("PA_EDIT_TRAIN", "paf/create");
      }
      else
      {
         addToTrainList ("PA_CREATE_TRAIN", "paf/create");
      }

      //add the train pages for the specific step type

      if (m_oCurrentStep != null)
      {
         String stepType = m_oCurrentStep.getStepType();

         if (JCLUtil.stringEquals ("directive", stepType))
         {
            addToTrainList ("PA_DIRECTIVE_TRAIN", "paf/createDirective");
            addToTrainList ("PA_PROPERTIES_TRAIN", "paf/createMapProperties");
         }
         else if (JCLUtil.stringEquals ("genericComponent", stepType))
         {
            addToTrainList ("PA_COMPONENT_TRAIN", "paf/createComponent");
            addToTrainList ("PA_DIRECTIVE_TRAIN", "paf/createDirective");
            addToTrainList ("PA_PROPERTIES_TRAIN", "paf/createMapProperties");
         }
         else if (JCLUtil.stringEquals ("job", stepType))
         {
            addToTrainList ("PA_JOB_STEP_TRAIN", "paf/createJobStep");
            addToTrainList ("PA_PARAMETERS_TRAIN", "paf/createMapProperties");
         }
         else if (JCLUtil.stringEquals ("manual", stepType))
         {
            addToTrainList ("PA_MANUAL_TRAIN", "paf/createManual");
         }
         else if (JCLUtil.stringEquals ("hostCommand", stepType))
         {
            addToTrainList ("PA_HOST_COMMAND_TRAIN", "paf/createHostCommand");
         }
         else if (JCLUtil.stringEquals ("fileTransfer", stepType))
         {
            addToTrainList ("PA_FILE_TRANSFER_TRAIN", "paf/mapFileTransferProperties");
         }
         else if (JCLUtil.stringEquals ("rolling", stepType) || JCLUtil.stringEquals ("parallel", stepType))
         {
            addToTrainList ("PA_TARGET_LIST_TRAIN", "paf/createSelectTargetList");
         }
         else
         {
            LOGGER.error ("Unexpected step type=" + stepType);

            // just add a blank details page so they don't get lost.

            addToTrainList ("PA_DETAILS_TRAIN", "");
         }
      }
      else
      {
         // just add a blank details page so they don't get lost.
         addToTrainList ("PA_DETAILS_TRAIN", "");
      }

      addToTrainList ("PA_REVIEW_TRAIN", "paf/createReview");
   }

   /**
    * Setting the current step can also move the insert position to 1 (after) when the selected
    * step cannot contain children. This refreshes the new step's parent and error mode.
    */
   private void setCurrentStep(StepBean stepBean)
   {
      m_oCurrentStep = stepBean;

      // a selected step that can't contain other steps gets the new step inserted after it

      if (m_oSelectedStep != null)
         if (StepTypeUI.canContainSteps(m_oSelectedStep) == false)
            setPositionToInsert(1);
   }

   /**
     * Returns the step that the page flow is acting on. May be null.
     *
     * @return the step that the page flow is acting on. May be null.
     */
   public StepImpl getSelectedStep()
   {
      return m_oSelectedStep;
   }

   public void setSelectedStep(StepImpl selectedStep, ProcedureBean procedureBean)
   {
      m_oSelectedStep = selectedStep;
      
      // Any action other than edit or insert leaves the current step unchanged here.
      if (m_sAction != null && m_sAction.equals("edit"))
      {
         setCurrentStep(new StepBean(m_oSelectedStep, procedureBean));
      }
     else if ((m_sAction != null && m_sAction.equals("insert")))
     {
        setCurrentStep(new StepBean(procedureBean));
     }
   }

   public String getSelectedStepName()
   {
      // With no selected step, the procedure's name stands in, so the procedure must be set first.
      if (m_oSelectedStep == null)
      {
         return m_oProcedureImpl.getName();
      }
      return m_oSelectedStep.getName();
   }


   public Map[] getErrorHandlingChoices()
   {
      return ErrorHandlingModeUI.getChoices(getCurrentStepParentErrorMode());
   }


   /**
     * Determines the parent's error mode for the selected step.  This is the error mode that the task should be allowed (even mandated) to inherit.
     *
     * @return the parent's error mode for the selected step.  This is the error mode that the task should be allowed (even mandated) to inherit.
     */
   public ErrorMode getCurrentStepParentErrorMode()
   {
      // The order matters here. With no selection, the procedure's mode applies. A step inserted
      // into the selection inherits the selection's own mode. Otherwise it inherits the mode of
      // the selection's parent.
      if (getSelectedStep() == null)
      {
         return m_oProcedureImpl.getErrorMode();
      }
      else if (isCurrentStepWithinSelectedStep())
      {
         return getSelectedStep().getRunTimeErrorMode();
      }
      else
      {
         return getSelectedStep().getParentRunTimeErrorMode();
      }
   }


   public void setProcedure(ProcedureImpl which)
   {
      m_oProcedureImpl = which;
   }


   public ProcedureImpl getProcedure()
   {
      return m_oProcedureImpl;
   }


   /**
    * When the new step does not go inside the selection, getSelectedStep must not be null, or this
    * throws.
    */
   public BaseElementImpl getCurrentStepParent()
   {
      if (isCurrentStepWithinSelectedStep())
      {
         return getSelectedStep();
      }
      else
      {
         // we're inserting alongside the selected step, either BEFORE or AFTER.

         return getSelectedStep().getParentPhaseOrProcedure();
      }
   }

   /**
    * Returns true if we're inserting a new step in the new procedure/step wizard.  Returns false if we're editing an existing step.
    */
   public boolean isInserting()
   {
      return "insert".equals(m_sAction);
   }



   /**
     * Returns true if there is no selected step or the selected step has no parent.
     *
     * @return true if there is no selected step or the selected step has no parent.
     */
   public boolean isSelectedStepTopLevel()
   {
      return ((m_oSelectedStep == null) || (m_oSelectedStep.getParent() == null));
   }



   public String getAction()
   {
      return m_sAction;
   }


   /**
    * action must not be null. Both edit and view wrap the selected step, so setSelectedStep should
    * be called before this for those actions. Every other action starts a new, empty StepBean.
    */
   public void setAction(String action, ProcedureBean procedureBean)
   {
      m_sAction = action;

      if (m_sAction.equals("edit") || m_sAction.equals("view"))
      {
         // when we're doing an edit, this doesn't account for insert position:

         setCurrentStep(new StepBean(m_oSelectedStep, procedureBean));
      }
      else
         setCurrentStep(new StepBean(procedureBean));
    }
      
   public StepBean getCurrentStep()
   {
      return m_oCurrentStep;
   }


   /**
     * Returns true if the current wizard is operating on a new step to be inserted as the child of the selected step.
     *
     * @return true if the current wizard is operating on a new step to be inserted as the child of the selected step.
     */
   public boolean isCurrentStepWithinSelectedStep()
   {
      // Position 0 counts as "into" only while inserting. For edit, the default 0 does not mean
      // nesting.
      return (m_iPositionToInsert == 0) && isInserting();
   }



   /**
    * The position of the new step relative to the selected step.
    * <ul>
    * <li>-1 = Before the selected step.</li>
    * <li>0 = Into the selected step.</li>
    * <li>+1 = After the selected step.</li>
    * </ul>
    */
   public int getPositionToInsert()
   {
      return m_iPositionToInsert;
   }


   public String getPositionToInsertString()
   {
      return new Integer(m_iPositionToInsert).toString();
   }


   /**
    * The current step's parent and error mode are derived from the position. They are recomputed
    * only when a current step exists, so setAction or setSelectedStep must come first.
    */
   public void setPositionToInsert(int which)
   {
      m_iPositionToInsert = which;

      // now also set up the Current Step so it'll be ready for the review page:

      if (m_oCurrentStep == null)
      {
         LOGGER.error("method should not be called before the current step has been set");
      }
      else
      {
         getCurrentStep().setParent(getCurrentStepParent());
         getCurrentStep().setParentErrorMode(getCurrentStepParentErrorMode());
      }
   }


   /**
    * Return true if the current step represents a new step to be inserted into the flat 'step' array within a procedure.
    *
    * @return true if the current step represents a new step to be inserted into the flat 'step' array within a procedure.  Otherwise, false.
    */
   public boolean isCurrentStepATopLevelStep()
   {
      // getCurrentStep must not be null here.
      return (m_iPositionToInsert != 0) && (isSelectedStepTopLevel()) && ("step".equals(getCurrentStep().getType()));
   }

   public boolean getRenderInsertPlace() 
   {
      // if action is insert return true;
      return "insert".equals(m_sAction);
    }
   
   public boolean getTypeChoiceReadOnly()
   {
       return getIsNotInserting();
   }
   
   public boolean getPhaseTargetListReadOnly()
   {
 	  // When not inserting, m_oSelectedStep must be set, or this throws.
 	  if (getIsNotInserting() && !(m_oSelectedStep.getProcedure ().isUDDProcedure()))
 	  {
 		  return true;
 	  }
 	   return false;
   }
   
   public boolean getStepTypeChoiceReadOnly()
   {
       if (m_oSelectedStep instanceof PhaseImpl) {
           // the step type choice stays editable when a phase is selected
           return false;
       }
       return getIsNotInserting();
   }
   
   public boolean getIsNotInserting()
   {
       return !getIsInserting();
   }
   
   public boolean getIsInserting()
   {
       return isInserting();
   }

   
   public String getTypeChoiceTipTextKey()
   {
       if (isCurrentStepATopLevelStep() && "insert".equals(getAction())) {
           return "PA_TYPE_CHOICE_TOP_LEVEL_TIP";
       }    
       return null;

   }
   
   public String getInsertPlaceChoiceTipTextKey()
   {
       if ("insert".equals(getAction()) && getPositionToInsert() == -1) {
           return "PA_INSERT_BEFORE_TIP";
       }
       if ("insert".equals(getAction()) && getPositionToInsert() == 1) {
           return "PA_INSERT_AFTER_TIP";
       }
       if ("insert".equals(getAction()) && getPositionToInsert() == 0) {
           return "PA_INSERT_INTO_TIP";
       }
       return null;
   }
   
   
   public boolean getDisabledInfoTextRendered()
   {
       return (getIsNotInserting() && m_oSelectedStep != null && !m_oSelectedStep.isEnabled());
   }
}
