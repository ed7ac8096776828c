package oracle.sysman.emdrep.jobs.procedure.ui.controller;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.core.job.Displayable;
import oracle.sysman.emSDK.core.job.procedure.ProcedureType;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentSearchCriteria;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.StepImpl;
import oracle.sysman.emdrep.jobs.procedure.ui.CreateTrainBean;
import oracle.sysman.emdrep.jobs.procedure.ui.ProcedureBean;
import oracle.sysman.emdrep.jobs.procedure.ui.StepBean;
import oracle.sysman.emdrep.jobs.procedure.ui.exception.PAFDataNotAvailableException;
import oracle.sysman.emdrep.jobs.procedure.ui.types.StepTypeUI;
import oracle.sysman.emdrep.jobs.procedure.ui.util.LocalizableString;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;
import oracle.sysman.emdrep.jobs.procedure.util.ProvisioningUtil;

public class CreateController extends PACreateBasePageHandler
{
  /**
   * Logger for this class.
   */
  private static final Logger LOGGER = Logger.getLogger(CreateController.class);

  /**
   * Handles prerequisite data manipulation before the JSP pages containing step introductory information are
   * displayed to the user.
   */
  @Override
  protected PageForward individualPagePrepareData(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();

    Object ipmData = PAUtil.getDataFromIpmBean(pageInfo);
    if (ipmData != null && ipmData instanceof Object[])
    {
      Object[] requestAttributes = (Object[]) ipmData;
      // Both entries are needed: the step or procedure goes first, the action second. A shorter
      // array is ignored, so a single element does not overwrite either attribute.
      if (requestAttributes.length > 1)
      {
        request.setAttribute("selectedStep", requestAttributes[0]);
        request.setAttribute("action", requestAttributes[1]);
      }
    }

    // Check to see if we were passed a step GUID -- if so we need to put the step using that GUID
    // into edit mode in the wizard
    CreateTrainBean trainBean = PAUtil.getCreateTrainBean(session);
    String stepGUID = PAUtil.getProperty(pageInfo, "stepGUID");
    if (stepGUID != null)
    {
      ProcedureBean procedureBean = PAUtil.getProcedureBean(session);
      if (procedureBean == null)
      {
        showErrorMessage(request, new LocalizableString.Resource("PA_ERROR_NO_PROCEDURE_SPECIFIED"));
        return PAUtil.forwardPage(request, "paf/provisioningAdvisor");
      }

      ProcedureImpl procedure = procedureBean.getProcedure();
      try
      {
        StepImpl stepImpl = ProcedureLibraryUtil.getStep(procedure, stepGUID);

        // The train is reset before the GUID's step is selected, so state left from an earlier
        // wizard session does not carry over into this edit.
        trainBean.reset();
        trainBean.setSelectedStep(stepImpl, procedureBean);
      }
      catch (PAFDataNotAvailableException e)
      {
        if (LOGGER.isFinestEnabled())
        {
          LOGGER.finest("Unable to get step for editing.", e);
        }
        showErrorMessage(request, e.getLocalizableString());
        return PAUtil.forwardPage(request, "paf/procedureEdit");
      }

      // A step loaded by GUID is always opened for editing.
      request.setAttribute("action","edit");
    }
    else
    {
      // The previous page passes the step as "selectedStep"
      Object selectedStep = request.getAttribute("selectedStep");
      if (selectedStep instanceof StepImpl)
      {
        trainBean.setSelectedStep((StepImpl) selectedStep, PAUtil.getProcedureBean(session));
      }
      else if (selectedStep instanceof ProcedureImpl)
      {
        // A procedure was passed, so no step is selected and everything goes at top level:
        trainBean.setSelectedStep(null, PAUtil.getProcedureBean(session));
        trainBean.setProcedure((ProcedureImpl)selectedStep);
      }
      else if ((trainBean.getSelectedStep() == null) && (trainBean.getProcedure() == null))
      {
        if (LOGGER.isFineEnabled())
        {
          LOGGER.fine("No step found selected in the Bean.");
        }
        showErrorMessage(request, new LocalizableString.Resource("PA_ERROR_NO_STEP_SPECIFIED"));
        return PAUtil.forwardPage(request, "paf/provisioningAdvisor");
      }
    }

    // Determine the action of the wizard; without one, "edit" is assumed.

    if (trainBean.getAction() == null)
    {
      String action = PAUtil.getProperty(pageInfo, "action");
      if (action == null)
      {
        if (LOGGER.isFineEnabled())
        {
          LOGGER.fine("Expected an action property, but it was not defined; assuming edit.");
        }
        action = "edit";
      }
      trainBean.setAction(action, PAUtil.getProcedureBean(session));
    }
    // Switch to the passed action if it differs from the one already set.
    else
    {
      // No action parameter passed, then we don't change from the one set already.
      String action = PAUtil.getProperty(pageInfo, "action");
      // A missing or unchanged action keeps the current one, because calling setAction again would
      // rebuild the train state for no reason.
      if (action != null && !action.equals(trainBean.getAction()))
      {
        trainBean.setAction(action, PAUtil.getProcedureBean(session));
      }
    }
    // Now, we have a valid action value, no matter what.

    trainBean.initializeTrainList();

    // Logic to initialize object depending on past and current context
    StepBean currStep = trainBean.getCurrentStep();
    currStep.setRequestObject(request);

    String headerResourceKey, infoMsgResourceKey;
    if ("edit".equals(trainBean.getAction()))
    {
      headerResourceKey = "PA_EDIT_STEP_HDR";
      infoMsgResourceKey = "PA_EDIT_STEP_INFO_MSG";
    }
    else
    {
      headerResourceKey = "PA_CREATE_HDR";
      infoMsgResourceKey = "PA_CREATE_INFO_MSG";
    }

    PAUtil.setHeaderTextResourceKey(request, headerResourceKey);
    PAUtil.setInfoMsgTextResourceKey(request, infoMsgResourceKey);

    initializeChoiceTypes(pageInfo, trainBean);
    initializeInsertPlaceOptions(pageInfo);

    request.setAttribute("errorHandlingChoices", trainBean.getErrorHandlingChoices());

    // Manual steps have no error handling mode, so that control is hidden for them.
    if (currStep.getStepType() != null && currStep.getStepType().equals("manual"))
    {
      request.setAttribute("errorModeRendered", Boolean.FALSE);
    }

    return null;
  }

  /**
   * Handles prerequisite data manipulation prior to the triggering of an event on any JSP page containing step
   * introductory information.
   */
  @Override
  protected PageForward individualPageHandleEvent(PageInfo pageInfo) throws IOException, ServletException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    pageInfo.getPath();
    HttpSession session = request.getSession();
    CreateTrainBean bean = PAUtil.getCreateTrainBean(session);
    StepBean step = bean.getCurrentStep();

    String eventName = PAUtil.getEventName(pageInfo);
    PageForward pageForward = null;

    if (eventName.equals("typeChange"))
    {
      // User input is only saved for "edit" and "insert"; in "view" mode the fields are read-only.
      if (bean.getAction().equals("edit") || bean.getAction().equals("insert"))
      {
        saveUserInputs(pageInfo);
        // Switching a step to a phase drops the step's timeout settings, which phases do not use.
        if (bean != null && "phase".equals(step.getType()))
        {
          step.clearTimeoutProperties();
        }
      }
    }
    else if (eventName.equals("stepPhaseChoiceChange"))
    {
      if (bean.getAction().equals("edit") || bean.getAction().equals("insert"))
      {
        saveUserInputs(pageInfo);
        // The reverse case: switching to a plain step drops the timeout settings left over from
        // the phase.
        if (bean != null && "step".equals(step.getType()))
        {
          step.clearTimeoutProperties();
        }
      }
    }
    else if (eventName.equals("insertPlaceChange"))
    {
      if (bean.getAction().equals("edit") || bean.getAction().equals("insert"))
      {
        saveUserInputs(pageInfo);
        step.setRequestObject(request);

        if (step != null)
        {
          // A new insert position can change the parent, so the job-type properties are rebuilt
          // for that context.
          step.reInitializeJobTypeProperties();
        }
      }
    }
    else if (eventName.equals("goto"))
    {
      // Save the user inputs before moving within the train.
      if (bean.getAction().equals("edit") || bean.getAction().equals("insert"))
      {
        saveUserInputs(pageInfo);
      }

      bean.initializeTrainList();
    }
    else if (eventName.equals("cancelCreate"))
    {
      // Inputs are saved even on cancel, whatever the action, so the bean still holds what was
      // typed if the user comes back.
      saveUserInputs(pageInfo);
    }

    return pageForward;
  }

  /**
   * Checks for properties whose values are required by certain actions.
   *
   * @return boolean Returns true if required properties have values, false otherwise.
   */
  @Override
  protected boolean checkRequiredFields(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String name = PAUtil.getProperty(pageInfo, "nameInput");

    // A name made only of whitespace counts as empty.
    if (name == null || name.trim().length() == 0 || name.trim().equals(""))
    {
      if (LOGGER.isFineEnabled())
      {
        LOGGER.fine("Name field is required but it is empty.");
      }
      showErrorMessage(request, "PA_REQUIRED_FIELD_VALUE_MSG_HDR",
                       "PA_REQUIRED_FIELD_NAME_ERR_MSG");
      return false;
    }
    return true;
  }

  /**
   * Saves the user inputs to the appropriate fields in the StepBean
   */
  private void saveUserInputs(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();
    CreateTrainBean bean = PAUtil.getCreateTrainBean(session);

    if (bean != null)
    {
      if (bean.getAction().equals("insert"))
      {
        String position = PAUtil.getProperty(pageInfo, "insertPlaceChoice");
        try
        {
          // A missing or non-numeric position leaves the earlier insert position unchanged: a null
          // string also throws NumberFormatException here.
          bean.setPositionToInsert(new Integer(position));
        }
        catch (NumberFormatException nfe)
        {
          if (LOGGER.isFinestEnabled())
          {
            LOGGER.finest("Value from INSERT_PLACE_CHOICE is not a valid Integer.", nfe);
          }
        }
      }

      StepBean step = bean.getCurrentStep();
      step.setRequestObject(request);

      if (step != null)
      {
        step.setName(PAUtil.getProperty(pageInfo, "nameInput"));
        step.setDescription(PAUtil.getProperty(pageInfo, "descInput"));

        String condition = PAUtil.getProperty(pageInfo, "conditionInput");
        // An empty condition is stored as null, so "no condition" has only one form.
        if (condition != null && condition.length() > 0)
          step.setCondition(condition);
        else
          step.setCondition(null);

        step.setErrorMode(PAUtil.getProperty(pageInfo, "errorHandlingChoice"));

        // Type and step type are only taken from the form on insert. When editing, only a phase
        // may change its step type, because an existing step's kind is fixed.
        if (bean.getAction().equals("insert"))
        {
          step.setStepType(PAUtil.getProperty(pageInfo, "typeChoice"));
          step.setType(PAUtil.getProperty(pageInfo, "stepPhaseChoice"));
          // Credentials are bound against the parent that the new step will sit under, so the
          // parent must be settled by the insert position saved above.
          step.loadCredsForBindingWithNewStep(bean.getCurrentStepParent(), step.getStepType());
          // In case the steptype is file transfer, we have to get the basic filetransferbean required for step
          // creation
          step.loadFileTransferBean(step.getStepType(), request);
        }
        else if (bean.getAction().equals("edit") && step.getType().equals("phase"))
        {
          step.setStepType(PAUtil.getProperty(pageInfo, "typeChoice"));
        }
      }
    }

  }

  /**
   * Initializes the choice types based on the existing step type. These choices are later used to repopulate the
   * sub steps.
   */
  static Vector initializeChoiceTypes(PageInfo pageInfo, CreateTrainBean bean)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Vector choiceTypes = new Vector();
    String typeChoice = null;
    if (bean.getCurrentStep() != null)
    {
      typeChoice = bean.getCurrentStep().getType();
    }
    // A current step with no type is treated as a phase, so a fresh wizard offers the rolling and
    // parallel phase kinds.
    if (typeChoice == null || typeChoice.equals("phase"))
    {
      addChoiceType(choiceTypes, "PA_ROLLING_PHASE_OPTION_TEXT", "rolling");
      addChoiceType(choiceTypes, "PA_PARALLEL_PHASE_OPTION_TEXT", "parallel");
    }
    else if (typeChoice.equals("step"))
    {
      // Only job, manual and computational steps are offered here
      if ((bean.getSelectedStep() == null)
          || (bean.isSelectedStepTopLevel() && bean.getPositionToInsert() != 0)
          || (bean.getPositionToInsert() != 0 && bean.getSelectedStep().getParentPhase() == null))
      {
        addChoiceType(choiceTypes, "PA_JOB_STEP_OPTION_TEXT", "job");
        addChoiceType(choiceTypes, "PA_MANUAL_STEP_OPTION_TEXT", "manual");

        // Computational steps can only be shown or edited here, never created, so they are offered
        // just for "edit" and "view".
        if (bean.getAction().equals("edit") || bean.getAction().equals("view"))
        {
          addChoiceType(choiceTypes, "PA_COMPUTATIONAL_STEP_OPTION_TEXT", "computational");
        }
      }
      else
      {
        if (allowCompStep("COMP_Directives"))
          addChoiceType(choiceTypes, "PA_DIRECTIVE_STEP_OPTION_TEXT", "directive");
        if (allowCompStep("COMP_Component"))
          addChoiceType(choiceTypes, "PA_COMPONENT_STEP_OPTION_TEXT", "genericComponent");
        addChoiceType(choiceTypes, "PA_JOB_STEP_OPTION_TEXT", "job");
        addChoiceType(choiceTypes, "PA_MANUAL_STEP_OPTION_TEXT", "manual");
        addChoiceType(choiceTypes, "PA_FT_STEP_OPTION_TEXT", "fileTransfer");
        addChoiceType(choiceTypes, "PA_HOST_COMMAND_STEP_OPTION_TEXT", "hostCommand");
        if (bean.getAction().equals("edit") || bean.getAction().equals("view"))
        {
          addChoiceType(choiceTypes, "PA_COMPUTATIONAL_STEP_OPTION_TEXT", "computational");
        }
      }
    }
    request.setAttribute("choiceTypes", choiceTypes);
    return (choiceTypes);
  }

  /**
   * Adds a new choice to the end of the list of choice types.
   */
  private static void addChoiceType(Vector options, String textID, String value)
  {
    Map option = new HashMap();
    option.put("textKey", textID);
    option.put("value", value);
    options.addElement(option);
  }

  /**
   * Initializes the list of possible insert places.
   */
  private void initializeInsertPlaceOptions(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();
    Vector options = new Vector();
    // This reads the train bean straight from the "trainBean" session attribute rather than
    // through PAUtil. It assumes individualPagePrepareData has already made sure a bean exists.
    CreateTrainBean bean = (CreateTrainBean) session.getAttribute("trainBean");
    if (bean.getSelectedStep() == null)
    {
      addInsertPlaceOption(options, request, bean, "PA_INSERT_INTO_OPTION_TEXT", 0);
    }
    else
    {
      addInsertPlaceOption(options, request, bean, "PA_INSERT_BEFORE_OPTION_TEXT", -1);

      // Only offer the "into" choice if the selected step can contain steps
      if (StepTypeUI.canContainSteps(bean.getSelectedStep()))
        addInsertPlaceOption(options, request, bean, "PA_INSERT_INTO_OPTION_TEXT", 0);

      addInsertPlaceOption(options, request, bean, "PA_INSERT_AFTER_OPTION_TEXT", 1);
    }
    request.setAttribute("insertPlaceOptions", options);
  }

  /**
   * Adds a new option to the list of possible insert locations.
   */
  private static void addInsertPlaceOption(Vector options, HttpServletRequest request, CreateTrainBean currentBean,
                                        String textID, int value)
  {
    Map option = new HashMap();
    HttpSession session = request.getSession();
    ProcedureBean pBean = PAUtil.getProcedureBean(session);
    Locale locale = NLSUtil.getClientLocale(request);

    Displayable selectedStep;
    if (currentBean.getSelectedStep() == null)
      selectedStep = currentBean.getProcedure();
    else
      selectedStep = currentBean.getSelectedStep();

    // With no step selected, the procedure itself is the insert anchor. Its display name goes into
    // the option text, as in "Insert into <name>".
    String defName = selectedStep.getDisplayName().getString(locale);

    // Translate the name if it refers to a resource.
    String translatedName = defName;
    // A name that carries a resource reference is translated from its own bundle. Otherwise the
    // plain name is looked up as a key in the procedure type's bundle, and it stays as it is when
    // there is no procedure bean or type.
    if (PAUtil.getIsTranslateable(defName))
    {
      String resourceID = PAUtil.getResourceID(defName);
      String resourceBundle = PAUtil.getResourceBundle(defName);
      translatedName = PAUtil.translate(request, resourceBundle, resourceID);
    }
    else
    {
      // Otherwise translate it with the resource bundle of the procedure type.
      if (pBean != null)
      {
        ProcedureType pType = pBean.getType();
        if (pType != null)
        {
          translatedName = PAUtil.translate(request, pType.getResourceBundleClass(),
                                            translatedName);
        }
      }
    }

    String text = PAUtil.getPAResourceString(request, textID, translatedName);

    // Value 0 is the "into" option. It is indented with two non-breaking spaces because a plain
    // space would be collapsed when the page is rendered. The values -1 and 1 stand for before and
    // after.
    if (value == 0)
    {
      // indent the "into" option
      String textNew = "\u00a0\u00a0" + text;
      option.put("text", textNew);
    }
    else
      option.put("text", text);

    option.put("value", Integer.toString(value));
    options.addElement(option);
  }

  /**
   * Initialize the help topic link for this page.
   */
  @Override
  protected void initializeHelpTopicLink(HttpServletRequest request)
  {
    setHelpTopic(request, "paf_cs_create_edit_step_phase");
  }

/**
 * Offers a component-based step type only when the software library holds at least one component
 * of the given type. A ComponentException leaves the result true, so a failed search still offers
 * the choice; only a successful search that returns null or nothing hides it.
 */
protected static boolean allowCompStep(String type)
{
  boolean ret = true;
  ComponentSearchCriteria criteria = new ComponentSearchCriteria();
  criteria.setType(type);
  ComponentSummary componentsFetched[];

  try
  {
    componentsFetched = ProvisioningUtil.getComponentManager().findComponents(true,
                                                                              criteria);
    if (componentsFetched == null || componentsFetched.length == 0)
    {
      ret = false;
    }
  }
  catch (ComponentException e)
  {
    if (LOGGER.isFinestEnabled())
    {
      LOGGER.finest("Error while searching for components.", e);
    }
  }
  return ret;
}
}
