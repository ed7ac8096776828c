/*
 * Prepares and processes the page where the current step of a procedure being created chooses its
 * directive, working on the StepBean that the session's CreateTrainBean returns as its current
 * step. On prepare, it sets the header, builds the software-library variable choices and, if the
 * step holds no directive option yet, picks a default option and info message from the step's
 * display flags. It then puts the search filter option lists in the request and reselects the
 * chosen row of the shared "COMP_Directives" table. On an event, it records the chosen radio
 * option or variable, or copies the filter inputs into that table and passes the event on.
 * checkRequiredFields then blocks leaving the page while a required selection is missing.
 */
package oracle.sysman.emdrep.jobs.procedure.ui.controller;

import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.ui.CreateTrainBean;
import oracle.sysman.emdrep.jobs.procedure.ui.PAComponentTableBean;
import oracle.sysman.emdrep.jobs.procedure.ui.StepBean;
import oracle.sysman.emdrep.jobs.procedure.ui.resource.AnyType;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;

/**
 * Page handler for choosing the directive of a step.
 *
 */
public class CreateDirectiveController extends PACreateBasePageHandler
{

  /**
   * Written to only in checkRequiredFields, and each trace there is guarded by isFineEnabled.
   */
  private static final Logger LOGGER =
                              Logger.getLogger(CreateDirectiveController.class);

  /* (non-Javadoc)
   * @see oracle.sysman.emdrep.jobs.procedure.ui.controller.PACreateBasePageHandler#individualPagePrepareData(oracle.sysman.emSDK.svlt.PageInfo)
   */
  @Override
  protected PageForward individualPagePrepareData(PageInfo pageInfo)
    throws ServletException, IOException
  {
    pageInfo.getServletContext();
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();

    CreateTrainBean ptBean = PAUtil.getCreateTrainBean(session);
    StepBean stepBean = ptBean.getCurrentStep();

    PAUtil.setHeaderTextDirectly(request,
                                 getHeaderTextForStep(request,
                                                      ptBean.getAction(),
                                                      ptBean.getCurrentStep(),
                                                      "PA_CREATE_DIRECTIVE_HDR"));
    // Runs on every prepare, before the default option is chosen below.
    stepBean.initSWLibVariableChoices();

    // A default is chosen only when none of the five selection states is set, so an option the
    // step already holds is kept on later prepares.
    if (!stepBean.isRetainDirective() && !stepBean.isRetainDirectiveVar() && !stepBean.isSelectNewDirective() && !stepBean.isSelectNewDirectiveVar() && !stepBean.isSelectNewDirectiveVarProp())
    {
      // With no variable-based option displayed, only RETAIN and SELECT_NEW remain:
      // displayRetainDirective true gives RETAIN with the GETURNFROMPATH message, false gives
      // SELECT_NEW with the plain message.
      if (!stepBean.isDisplayRetainDirectiveVar() && !stepBean.isDisplayNewDirectiveVar() && !stepBean.isDisplayNewDirectiveVarProp())
      {
        if (stepBean.isDisplayRetainDirective())
        {
          PAUtil.setInfoMsgTextResourceKey(request,
                                           "PA_CREATE_DIRECTIVE_GETURNFROMPATH_INFO_MSG");
          stepBean.setDirectiveButtonState(StepBean.DIR_COMP_STATE.RETAIN);
        }
        else
        {
          PAUtil.setInfoMsgTextResourceKey(request,
                                           "PA_CREATE_DIRECTIVE_INFO_MSG");
          stepBean.setDirectiveButtonState(StepBean.DIR_COMP_STATE.SELECT_NEW);
        }
      }
      else
      {
        // When a variable option is displayed, the order of preference is RETAIN_VAR, then RETAIN,
        // then SELECT_NEW, and each uses its own "WITH_VAR" message key.
        if (stepBean.isDisplayRetainDirectiveVar())
        {
          PAUtil.setInfoMsgTextResourceKey(request,
                                           "PA_CREATE_DIRECTIVE_INFO_WITH_VAR_SET_MSG");
          stepBean.setDirectiveButtonState(StepBean.DIR_COMP_STATE.RETAIN_VAR);
        }
        else
        {
          if (stepBean.isDisplayRetainDirective())
          {
            PAUtil.setInfoMsgTextResourceKey(request,
                                             "PA_CREATE_DIRECTIVE_GETURNFROMPATH_INFO_WITH_VAR_MSG");
            stepBean.setDirectiveButtonState(StepBean.DIR_COMP_STATE.RETAIN);
          }
          else
          {
            PAUtil.setInfoMsgTextResourceKey(request,
                                             "PA_CREATE_DIRECTIVE_INFO_WITH_VAR_MSG");
            stepBean.setDirectiveButtonState(StepBean.DIR_COMP_STATE.SELECT_NEW);
          }
        }
      }
    }

    // Request attributes last for a single request only, so the option lists are rebuilt on every
    // prepare.
    request.setAttribute("revisionOptions",
                         ProcedureLibraryUtil.initializeRevisionOptions());
    request.setAttribute("typeOptions",
                         ProcedureLibraryUtil.initializeTypeOptions(request.getLocale()));
    request.setAttribute("subTypeOptions",
                         ProcedureLibraryUtil.initializeSubTypeOptions(request.getLocale()));
    request.setAttribute("maturityOptions",
                         ProcedureLibraryUtil.initializeMaturityOptions(request.getLocale()));
    request.setAttribute("statusOptions",
                         ProcedureLibraryUtil.initializeStatusOptions(request.getLocale()));
    // do not show the subtype choice
    request.setAttribute("subTypeRendered", Boolean.FALSE);

    // The filter default is filled in only when nothing earlier in this request set a value, so an
    // existing value is kept.
    if (request.getAttribute("maturity") == null)
    {
      // set to the any choice
      request.setAttribute("maturity",
                           AnyType.getAny().getKey().toString());
    }

    if (request.getAttribute("status") == null)
    {
      // set to the any choice
      request.setAttribute("status",
                           AnyType.getAny().getKey().toString());
    }

    // In either select-new state, the directive chosen earlier is marked again in the table, and
    // the displayed rows are moved only when the table asks for it after the reselect.
    if (stepBean.isSelectNewDirective() || stepBean.isSelectNewDirectiveVarProp())
    {
      PAComponentTableBean table =
        CreateComponentController.getComponentTableBean(request, "COMP_Directives");
      CreateComponentController.reselectDirective(request);
      if (table.isAdjustDisplayedRowsAfterReselect())
      {
        table.adjustDisplayedRows();
      }
    }

    return null; // continue
  }

  /* (non-Javadoc)
   * @see oracle.sysman.emdrep.jobs.procedure.ui.controller.PACreateBasePageHandler#individualPageHandleEvent(oracle.sysman.emSDK.svlt.PageInfo)
   */
  @Override
  protected PageForward individualPageHandleEvent(PageInfo pageInfo)
    throws IOException, ServletException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String path = pageInfo.getPath();
    HttpSession session = request.getSession();
    PageForward pForward = null;

    CreateTrainBean ptBean = PAUtil.getCreateTrainBean(session);
    StepBean stepBean = ptBean.getCurrentStep();

    // getProperty can return null (see the check on the checkbox below), and a null event would
    // throw NullPointerException at the first equals.
    String event = PAUtil.getProperty(pageInfo, "event");
    // These first five events change only the step's state and do not touch the directive table.
    if (event.equals("selectedVariableChange"))
    {
      String selectedVar =
        PAUtil.getProperty(pageInfo, "directiveVariable");
      stepBean.setSelectedDirectiveVariable(selectedVar);
    }
    else if (event.equals("selRetainDirOption"))
    {
      stepBean.setDirectiveButtonState(StepBean.DIR_COMP_STATE.RETAIN);
    }
    else if (event.equals("selRetainDirVarOption"))
    {
      stepBean.setDirectiveButtonState(StepBean.DIR_COMP_STATE.RETAIN_VAR);
    }
    else if (event.equals("selRetainCompOption"))
    {
      // Unlike selRetainDirOption, this event clears the always-use-latest flag before switching
      // to RETAIN.
      stepBean.setDirectiveAlwaysUseLatestRevision(false);
      stepBean.setDirectiveButtonState(StepBean.DIR_COMP_STATE.RETAIN);
    }
    else if (event.equals("selSelectNewDirVarOption"))
    {
      stepBean.setDirectiveButtonState(StepBean.DIR_COMP_STATE.SELECT_NEW_VAR);
    }
    else
    {
      // Each remaining event first copies every filter input into the shared table bean, so the
      // search and table actions below run with the filters the user just entered.
      PAComponentTableBean table =
        CreateComponentController.getComponentTableBean(request, "COMP_Directives");

      table.setType("COMP_Directives");
      table.setReferenceName(PAUtil.getProperty(pageInfo,  "referenceNameInput"));
      table.setRevision(PAUtil.getProperty(pageInfo, "revisionChoice"));
      table.setSubType(PAUtil.getProperty(pageInfo, "compSubTypeChoice"));
      table.setFilename(PAUtil.getProperty(pageInfo, "filenameInput"));
      table.setMaturity(PAUtil.getProperty(pageInfo, "maturityChoice"));
      table.setStatus(PAUtil.getProperty(pageInfo, "compStatusChoice"));
      table.setAuthor(PAUtil.getProperty(pageInfo, "authorInput"));
      table.setProductName(PAUtil.getProperty(pageInfo, "productNameInput"));
      // do not add the empty choice row
      table.setAddEmptyChoice(false);

      if (event.equals("selSelectNewDirOption"))
      {
        stepBean.setDirectiveButtonState(StepBean.DIR_COMP_STATE.SELECT_NEW);
      }
      else if (event.equals("selSelectNewDirVarPropOption"))
      {
        stepBean.setDirectiveButtonState(StepBean.DIR_COMP_STATE.SELECT_NEW_VAR_PROP);
      }
      else if (event.equals("compSearch"))
      {
        // The search runs on the filters copied into the table just above.
        CreateComponentController.doSearch(pageInfo, "COMP_Directives");
      }
      else
      {

        // The checkbox is read only in the SELECT_NEW state. A missing or empty value means
        // unchecked, and any other value enables the flag only if it is "on", which browsers send
        // for a checked box that has no value attribute.
        if (stepBean.isSelectNewDirective())
        {
          String useLatest =
            PAUtil.getProperty(pageInfo,
                               "alwaysUseLatestRevisionCheck");
          if (useLatest == null || useLatest.length() == 0)
          {
            stepBean.setDirectiveAlwaysUseLatestRevision(false);
          }
          else
          {
            stepBean.setDirectiveAlwaysUseLatestRevision(useLatest.equals("on"));
          }
        }

        // When table.handleEvent returns false and the step is in any of the three select-new
        // states, the currently selected directive is kept.
        if (!table.handleEvent(pageInfo))
        {
          if (stepBean.isSelectNewDirective() ||
              stepBean.isSelectNewDirectiveVar() ||
              stepBean.isSelectNewDirectiveVarProp())
          {
            CreateComponentController.retainSelectedDirective(request);
          }
        }
      }
    }

    // pForward is never assigned, so every event returns null.
    return pForward;
  }

  /**
   * Checks stop at the first failure, which shows an error message and returns false. In
   * SELECT_NEW a directive row must be selected, and it must be the latest revision when
   * always-use-latest is on. The two variable states each need a selected variable with a
   * non-empty "name".
   */
  @Override
  protected boolean checkRequiredFields(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();
    CreateTrainBean ptBean = PAUtil.getCreateTrainBean(session);
    StepBean stepBean = ptBean.getCurrentStep();

    Map selComp =
      CreateComponentController.getSelectedComponent(request, "COMP_Directives");
    if (stepBean.isSelectNewDirective() && selComp == null)
    {
      if (LOGGER.isFineEnabled())
      {
        LOGGER.fine("No directive selected.");
      }
      showErrorMessage(request,
                       "PA_REQUIRED_FIELD_SELECTION_MSG_HDR",
                       "PA_REQUIRED_FIELD_DIRECTIVE_ERR_MSG");
      return false;
    }
    else if (stepBean.isSelectNewDirective() && !stepBean.isSelectedDirectiveLatest() && stepBean.getDirectiveAlwaysUseLatestRevision())
    {
      if (LOGGER.isFineEnabled())
      {
        LOGGER.fine("Selected directive is not the latest revision.");
      }
      showErrorMessage(request,
                       "PA_REQUIRED_FIELD_SELECTION_MSG_HDR",
                       "PA_REQUIRED_FIELD_DIRECTIVE_LATEST_REVISION_ERR_MSG");
      return false;
    }
    
    // Both variable states apply the same test, and both reuse the directive-required error
    // message.
    if (stepBean.isSelectNewDirectiveVar())
    {
      Map<String, String> selectedVar = stepBean.getSelectedDirectiveVariable();
      if (selectedVar == null || selectedVar.get("name") == null ||
          selectedVar.get("name").length() == 0)
      {
        if (LOGGER.isFineEnabled())
        {
          LOGGER.fine("No directive selected.");
        }
        showErrorMessage(request,
                         "PA_REQUIRED_FIELD_SELECTION_MSG_HDR",
                         "PA_REQUIRED_FIELD_DIRECTIVE_ERR_MSG");
        return false;
      }
    }
    else if (stepBean.isSelectNewDirectiveVarProp())
    {
      Map<String, String> selectedVar = stepBean.getSelectedDirectiveVariable();
      if (selectedVar == null || selectedVar.get("name") == null ||
          selectedVar.get("name").length() == 0)
      {
        if (LOGGER.isFineEnabled())
        {
          LOGGER.fine("No directive selected.");
        }
        showErrorMessage(request,
                         "PA_REQUIRED_FIELD_SELECTION_MSG_HDR",
                         "PA_REQUIRED_FIELD_DIRECTIVE_ERR_MSG");
        return false;
      }
    }
    
    return true;

  }

  /**
   * The help topic is chosen by step type, and a step type other than the two named here sets no
   * topic on this page.
   */
  @Override
  protected void initializeHelpTopicLink(HttpServletRequest request)
  {
    HttpSession session = request.getSession();
    CreateTrainBean ptBean = PAUtil.getCreateTrainBean(session);
    StepBean stepBean = ptBean.getCurrentStep();

    if ("genericComponent".equals(stepBean.getStepType()))
    {
      setHelpTopic(request, "paf_cs_gc_choose_directive");
    }
    else if ("directive".equals(stepBean.getStepType()))
    {
      setHelpTopic(request, "paf_cs_directive_choose_directive");
    }
  }
}
