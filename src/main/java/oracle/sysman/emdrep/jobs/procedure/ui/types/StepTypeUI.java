package oracle.sysman.emdrep.jobs.procedure.ui.types;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.job.procedure.ContainerElement;
import oracle.sysman.emSDK.core.job.procedure.Step;
import oracle.sysman.emSDK.core.job.procedure.StepType;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;

import org.apache.log4j.Category;

/**
 * This class contains static helper methods to translate a "stepType" String to
 * something more user friendly. It contains "isPhase()" etc methods, where
 * the stepType is one of the STEPTYPE_* strings below.
 */
public class StepTypeUI
{

    private static final Category LOGGER = Category.getInstance(StepTypeUI.class);

    /**
     * This corresponds to StepType.ROLLING_PHASE_STEP.
     */
    public final static String STEPTYPE_ROLLINGPHASE        = "rolling";

    public final static String STEPTYPE_PARALLELPHASE       = "parallel";

    public final static String STEPTYPE_DYNAMICPHASE        = "dynamic";

    public final static String STEPTYPE_DIRECTIVE           = "directive";

    public final static String STEPTYPE_COMPONENT           = "genericComponent";

    public final static String STEPTYPE_MANUAL              = "manual";

    public final static String STEPTYPE_FT                  = "fileTransfer";

    public final static String STEPTYPE_HOSTCOMMAND         = "hostCommand";

    public final static String STEPTYPE_JOB                 = "job";

    public final static String STEPTYPE_COMPUTATIONAL         = "computational";

    public final static String STEPTYPE_DYNAMIC_PROC         = "dynamicProcedure";

    public final static String STEPTYPE_REST                = "rest";


    /**
     * Only the three phase kinds count; null or any unknown string is not a phase.
     */
    public static boolean isPhase(String stepType)
    {
        return(STEPTYPE_ROLLINGPHASE.equals(stepType) || STEPTYPE_PARALLELPHASE.equals(stepType) || STEPTYPE_DYNAMICPHASE.equals(stepType));
    }

    /**
     * Anything that is not a phase counts as a step, including null and unknown strings.
     */
    public static boolean isStep(String stepType)
    {
        return !isPhase(stepType);
    }

    /**
     * @return boolean true if the specified stepType has any relevant type specific properties,
     * i.e., the Edit/Create Tabbed properties window 2nd tab should be rendered.
     */
    public static boolean hasJobTypeProperties(String stepType)
    {
        return STEPTYPE_JOB.equals(stepType);
    }

    /**
     * @return boolean true if the specified stepType has any relevant type specific properties,
     * i.e., the Edit/Create Tabbed properties window 2nd tab should be rendered.
     */
    public static boolean hasComponentProperties(String stepType)
    {
        return STEPTYPE_COMPONENT.equals(stepType);
    }

    /**
     * @return boolean true if the specified stepType has any relevant type specific properties,
     * i.e., the Edit/Create Tabbed properties window 2nd tab should be rendered.
     */
    public static boolean hasDirectiveProperties(String stepType)
    {
        // Directive properties also cover component steps, because hasDirective accepts both
        // strings.
        return hasDirective(stepType);
    }

    /**
     * @return boolean true if the specified stepType is a JobStep.
     * Note, this is the same check as hasJobTypeProperties().
     */
    public static boolean hasJobType(String stepType)
    {
        return STEPTYPE_JOB.equals(stepType);
    }

    /**
     * @return boolean true if the specified stepType is a GenericComponentStep.
     */
    public static boolean hasComponent(String stepType)
    {
        return STEPTYPE_COMPONENT.equals(stepType);
    }

    /**
     * @return boolean true if the specified stepType is a GenericComponentStep or Directive (which extends GenericComponentStep).
     */
    public static boolean hasDirective(String stepType)
    {
        // Also true for a plain component step, so this is wider than hasComponent.
        return STEPTYPE_COMPONENT.equals(stepType) || STEPTYPE_DIRECTIVE.equals(stepType);
    }

    /**
     * @return boolean true if the specified stepType is a ManualStep.
     */
    public static boolean hasManualInstruction(String stepType)
    {
        return STEPTYPE_MANUAL.equals(stepType);
    }

    /**
     * @return boolean true if the specified stepType is a HostCommandStep.
     */
    public static boolean hasHostCommand(String stepType)
    {
        return STEPTYPE_HOSTCOMMAND.equals(stepType);
    }

    /**
     * @return boolean true if the specified stepType is a FileTransferStep.
     */
    public static boolean hasFileTransferStep(String stepType)
    {
        return STEPTYPE_FT.equals(stepType);
    }

    /**
     * @return boolean true if the specified stepType is a Phase which has a targetList,
     * note, a Step does't have a targetList.
     */
    public static boolean hasTargetList(String stepType)
    {
        // Same check as isPhase: only phases carry a target list.
        return isPhase(stepType);
    }


    /**
     * @return true if the step is considered a container element meaning the step is considered to be
     * a container for other steps. (Which means both Phases and Groups)
     */
    public static boolean canContainSteps(Step step)
    {
        // This is decided by the runtime class of the step, not by a type string; groups count as
        // well as phases.
        return step instanceof ContainerElement;
    }

    /**
     * @return boolean true if the specified stepType has a "Run As" variable attribute.
     * (HostCommandStep, DirectiveStep, GenericComponentStep, JobStep).
     */
    public static boolean canHaveSudoAttribute(String stepType)
    {
        // Manual, file transfer, computational and phase types get no Run As attribute.
        return STEPTYPE_DIRECTIVE.equals(stepType)
            || STEPTYPE_COMPONENT.equals(stepType)
            || STEPTYPE_HOSTCOMMAND.equals(stepType)
            || STEPTYPE_JOB.equals(stepType);
    }

    /**
     * @return String the resource key of the localized name for the stepType
     */
    public static String getLocalizedNameKey(String stepTypeInternal)
    {
        String key = null;
        if (STEPTYPE_FT.equals(stepTypeInternal))
        {
            key = "PA_STEP_TYPE_FILE_TRANSFER";
        }
        else if (STEPTYPE_COMPONENT.equals(stepTypeInternal))
        {
            key = "PA_STEP_TYPE_GENERIC_COMPONENT";
        }
        else if (STEPTYPE_COMPUTATIONAL.equals(stepTypeInternal))
        {
            key = "PA_STEP_TYPE_COMPUTATIONAL";
        }
        else if (STEPTYPE_DIRECTIVE.equals(stepTypeInternal))
        {
            key = "PA_STEP_TYPE_DIRECTIVE";
        }
        else if (STEPTYPE_HOSTCOMMAND.equals(stepTypeInternal))
        {
            key = "PA_STEP_TYPE_HOST_COMMAND";
        }
        else if (STEPTYPE_JOB.equals(stepTypeInternal))
        {
            key = "PA_STEP_TYPE_JOB";
        }
        else if (STEPTYPE_MANUAL.equals(stepTypeInternal))
        {
            key = "PA_STEP_TYPE_MANUAL";
        }
        else if (STEPTYPE_PARALLELPHASE.equals(stepTypeInternal))
        {
            key = "PA_STEP_TYPE_PARALLEL_PHASE";
        }
        else if (STEPTYPE_ROLLINGPHASE.equals(stepTypeInternal))
        {
            key = "PA_STEP_TYPE_ROLLING_PHASE";
        }
        else if (STEPTYPE_DYNAMICPHASE.equals(stepTypeInternal))
        {
            key = "PA_STEP_TYPE_DYNAMIC_PHASE";
        }
        else if (STEPTYPE_DYNAMIC_PROC.equals(stepTypeInternal))
        {
            key = "PA_STEP_TYPE_DYNAMIC_PROC";
        }
        else if (STEPTYPE_REST.equals(stepTypeInternal))
        {
            key = "PA_STEP_TYPE_REST";
        }
        else
        {
            LOGGER.warn("Unexpected enum value: "+stepTypeInternal);
            key="PA_UNEXPECTED_ENUM_VALUE";
        }
        return key;
    }

    /**
     * @return String the resource key of the localized name for the StepType
     */
    public static String getLocalizedNameKey(StepType stepType)
    {
        String key = null;
        // StepType values are compared by reference, so each branch matches only that exact
        // constant.
        if (stepType == StepType.FILE_TRANSFER_STEP)
        {
            key = "PA_STEP_TYPE_FILE_TRANSFER";
        }
        else if (stepType == StepType.GENERIC_COMPONENT_STEP)
        {
            key = "PA_STEP_TYPE_GENERIC_COMPONENT";
        }
        else if (stepType == StepType.COMPUTATIONAL_STEP)
        {
            key = "PA_STEP_TYPE_COMPUTATIONAL";
        }
        else if (stepType == StepType.DIRECTIVE_STEP)
        {
            key = "PA_STEP_TYPE_DIRECTIVE";
        }
        else if (stepType == StepType.HOST_COMMAND_STEP)
        {
            key = "PA_STEP_TYPE_HOST_COMMAND";
        }
        else if (stepType == StepType.REGISTERED_COMPONENT_STEP)
        {
            key = "PA_STEP_TYPE_REGISTERED_COMPONENT";
        }
        else if (stepType == StepType.JOB_STEP)
        {
            key = "PA_STEP_TYPE_JOB";
        }
        else if (stepType == StepType.MANUAL_STEP)
        {
            key = "PA_STEP_TYPE_MANUAL";
        }
        else if (stepType == StepType.PARALLEL_PHASE_STEP)
        {
            key = "PA_STEP_TYPE_PARALLEL_PHASE";
        }
        else if (stepType == StepType.ROLLING_PHASE_STEP)
        {
            key = "PA_STEP_TYPE_ROLLING_PHASE";
        }
        else if (stepType == StepType.DYNAMIC_PHASE_STEP)
        {
            key = "PA_STEP_TYPE_DYNAMIC_PHASE";
        }
        else if (stepType == StepType.GROUP_STEP)
        {
            key = "PA_STEP_TYPE_GROUP";
        }
        else if (stepType == StepType.PROC_STEP)
        {
            key = "PA_STEP_TYPE_PROC";
        }
        else if (stepType == StepType.DYNAMIC_PROC_STEP)
        {
            key = "PA_STEP_TYPE_DYNAMIC_PROC";
        }
        else if (stepType == StepType.REST_STEP)
        {
            key = "PA_STEP_TYPE_REST";
        }
        else
        {
            LOGGER.warn("Unexpected enum value: "+stepType.toString());
            key="PA_UNEXPECTED_ENUM_VALUE";
        }
        return key;
    }

    /**
     * @return String the localized name for stepTypeInternal
     */
    public static String getLocalizedTypeName(HttpServletRequest request, String stepTypeInternal)
    {
        String key = getLocalizedNameKey(stepTypeInternal);
        return PAUtil.getPAResourceString(request, key);
    }
}
