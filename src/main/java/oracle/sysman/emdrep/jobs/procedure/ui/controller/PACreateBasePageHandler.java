/*
 * Base controller for the pages of a multi-page wizard that creates or edits one step or phase of
 * a procedure, with the wizard's position held in a CreateTrainBean in the HTTP session.
 * prepareData checks that the session holds a procedure and a step, and that the requested page is
 * the train's selected page, forwarding elsewhere when they don't match. It then lets the subclass
 * prepare its own data and sets up the train and breadcrumb for rendering. handleEvent routes
 * train navigation, cancel confirmation and finish; finish saves the step into the procedure and
 * drops the wizard's session beans. Subclasses supply the page-specific prepare, event and
 * required-field logic.
 */
package oracle.sysman.emdrep.jobs.procedure.ui.controller;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.beans.message.MessageBoxBean;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.impl.StepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ExecutionContextImpl;
import oracle.sysman.emdrep.jobs.procedure.ui.CreateTrainBean;
import oracle.sysman.emdrep.jobs.procedure.ui.ProcedureBean;
import oracle.sysman.emdrep.jobs.procedure.ui.StepBean;
import oracle.sysman.emdrep.jobs.procedure.ui.resource.PAResourceBundle;
import oracle.sysman.emdrep.jobs.procedure.ui.types.PropertyBindingUI;
import oracle.sysman.emdrep.jobs.procedure.ui.types.StepTypeUI;
import oracle.sysman.emdrep.jobs.procedure.ui.util.LocalizableString;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;
import oracle.sysman.emdrep.jobs.procedure.util.SWLibContext;

public abstract class PACreateBasePageHandler
  extends ProvisioningAdvisorBasePageHandler
{
  private static final Logger LOGGER = Logger.getLogger(PACreateBasePageHandler.class);

  /**
   * Subclass hook called only after the train position checks pass; a non-null forward is returned
   * as is and skips the shared train and breadcrumb setup below.
   */
  protected abstract PageForward individualPagePrepareData(PageInfo paramPageInfo) throws ServletException, IOException;

  /**
   * Tells whether the current page's required inputs are filled in; the goto handler consults it
   * before moving the train.
   */
  protected abstract boolean checkRequiredFields(PageInfo paramPageInfo);

  /**
   * Final so that every create page runs the same guards before its own preparation.
   */
  protected final PageForward prepareData(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();

    CreateTrainBean createTrainBean = PAUtil.getCreateTrainBean(session);
    ProcedureBean procedureBean = PAUtil.getProcedureBean(session);
    StepBean stepBean = createTrainBean.getCurrentStep();

    // CreateController skips these two checks; every other subclass needs both a procedure bean
    // and a current step in the session.
    if (!(this instanceof CreateController))
    {
      // A missing procedure sends the user to the advisor's start page, and a missing step sends
      // them to the step list, each with a localized error.
      if (procedureBean == null)
      {
        if (LOGGER.isFineEnabled()) {
          LOGGER.fine("Attempting to prepareData for a create page with no procedureBean");
        }
        showErrorMessage(request, new LocalizableString.Resource("PA_ERROR_NO_PROCEDURE_SPECIFIED"));
        return PAUtil.forwardPage(request, "paf/provisioningAdvisor");
      }

      if (stepBean == null)
      {
        if (LOGGER.isFineEnabled()) {
          LOGGER.fine("Attempting to prepareData for a create page with no stepBean");
        }
        showErrorMessage(request, new LocalizableString.Resource("PA_ERROR_NO_STEP_SPECIFIED"));
        return PAUtil.forwardPage(request, "paf/procedureSteps");
      }
    }

    String curPage = pageInfo.getFileName();
    int curPageIndex = createTrainBean.getPageIndex(curPage);
    // A page the train doesn't know (index below zero) resets the train to page 1 and forwards
    // there.
    if (curPageIndex < 0)
    {
      createTrainBean.gotoPage(1);
      return PAUtil.forwardPage(request, createTrainBean.getCurrentPageURL());
    }
    // A known page that isn't the selected one, for example page 3 requested while the train sits
    // on page 2, is replaced by the train's current page, so the page shown always matches the
    // train position.
    if (curPageIndex != ((Integer)createTrainBean.getSelectedIndex()).intValue())
    {
      String curTrainPage = createTrainBean.getCurrentPageURL();
      return PAUtil.forwardPage(request, curTrainPage);
    }

    PageForward pageForward = individualPagePrepareData(pageInfo);

    if (pageForward != null) {
      return pageForward;
    }
    request.setAttribute("trainBean", createTrainBean);

    String breadCrumbName = PAUtil.getPAResourceString(request, "PA_CREATE_BC");
    setBreadCrumb(request, breadCrumbName, "create", pageInfo.getQueryParams());

    // The breadcrumb is recorded but hidden on create pages.
    request.setAttribute("breadCrumbsRendered", Boolean.FALSE);

    return super.prepareData(pageInfo);
  }

  /**
   * Page-specific event hook; for goto, cancelCreate, finish and any other owned event it runs
   * before the shared handling.
   */
  protected abstract PageForward individualPageHandleEvent(PageInfo paramPageInfo)
    throws IOException, ServletException;

  protected PageForward handleEvent(PageInfo pageInfo)
    throws IOException, ServletException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = pageInfo.getPath();
    HttpSession session = request.getSession();

    PageForward pageForward = null;

    // Target-selection events go straight to the subclass, with no event-name parsing or
    // controller check.
    if ((request.getParameter("event") != null) && ((request.getParameter("event").startsWith("initializeTargetSelection")) || (request.getParameter("event").startsWith("processSelectedTargets"))))
    {
      return individualPageHandleEvent(pageInfo);
    }

    String eventName;
    boolean isPropController;
    // Cancel-confirmation answers are read directly from the event parameter and accepted whatever
    // the controller; other events are parsed by PAUtil and must belong to this controller class.
    if ((request.getParameter("event") != null) && ((request.getParameter("event").equals("CONFIRM_CANCEL_CREATE_YES")) || (request.getParameter("event").equals("CONFIRM_CANCEL_CREATE_NO")) || (request.getParameter("event").startsWith("initializeTargetSelection")) || (request.getParameter("event").startsWith("processSelectedTargets"))))
    {
      eventName = request.getParameter("event");
      isPropController = true;
    } else {
      eventName = PAUtil.getEventName(pageInfo);
      isPropController = PAUtil.isProperController(getClass(), pageInfo);
    }

    // Events with no name, or owned by another controller, fall through to the parent handler.
    if ((eventName == null) || (!isPropController))
    {
      return super.handleEvent(pageInfo);
    }

    String source = PAUtil.getProperty(pageInfo, "source");

    // Clicks on the train navigation bar carry the target page number in the value property.
    if ((eventName.equals("goto")) && (source != null) && (source.equals("createNavBar")))
    {
      pageForward = individualPageHandleEvent(pageInfo);
      // The handledGoto request attribute lets the move happen once per request; a repeat entry in
      // the same request skips to the parent handler at the end.
      if (!"true".equals(request.getAttribute("handledGoto")))
      {
        request.setAttribute("handledGoto", "true");

        CreateTrainBean bean = PAUtil.getCreateTrainBean(session);
        String value = PAUtil.getProperty(pageInfo, "value");

        int nextPageIndex = 0;
        try {
          // A missing or non-numeric value makes parseInt throw, and the target falls back to page
          // 1.
          nextPageIndex = Integer.parseInt(value);
        } catch (Exception e) {
          if (LOGGER.isFineEnabled()) {
            LOGGER.fine("Unexpected value for goto event=" + value, e);
          }
          nextPageIndex = 1;
        }

        // Staying on the same page is only logged; the move still goes ahead.
        if ((nextPageIndex == bean.getNavBarValue()) && 
          (LOGGER.isFineEnabled())) {
          LOGGER.fine("NavBarValue was the same as the current page=" + nextPageIndex);
        }

        // Moving forward is blocked while required fields are missing
        if (!checkRequiredFields(pageInfo))
        {
          // With a field missing, a move to a page at or after the current nav value returns null;
          // only going back is let through. Example: on page 3 with a field empty, value 2
          // proceeds and value 4 returns null.
          if (checkRequiredFields(pageInfo) || bean.getNavBarValue() <= nextPageIndex)
          {
            return null;
          }
        }

        // Old messages are cleared and the displayWarning hook runs before the train moves, so a
        // warning belongs to the page being entered.
        clearMessage(request);

        displayWarning(pageInfo);

        bean.gotoPage(nextPageIndex);

        String forwardURL = bean.getCurrentPageURL();
        return PAUtil.forwardPage(request, forwardURL);
      }

    }
    else if (eventName.equals("CONFIRM_CANCEL_CREATE_NO"))
    {
      // The saved value is the selected index that cancelCreate passed to the confirmation page; 1
      // is added, so a saved 2 calls gotoPage(3), and a missing or unparseable value goes to 1.
      String[] strPageIndex = getSavedDataFromCP(request);
      CreateTrainBean bean = PAUtil.getCreateTrainBean(session);

      int nextPageIndex = 1;
      if ((strPageIndex != null) && (strPageIndex[0] != null)) {
        try {
          nextPageIndex = Integer.parseInt(strPageIndex[0]) + 1;
        } catch (Exception e) {
          if (LOGGER.isFineEnabled()) {
            LOGGER.fine("Unexpected value for goto event=" + strPageIndex[0], e);
          }
          nextPageIndex = 1;
        }
      }

      clearMessage(request);

      bean.gotoPage(nextPageIndex);

      String forwardURL = bean.getCurrentPageURL();

      // A redirect, not a forward, returns the user from the confirmation page to the wizard.
      return PAUtil.redirectPage(request, forwardURL);
    } else if (eventName.equals("cancelCreate"))
    {
      // Builds the cancel question: "phase" or "step" label, the step's translated name when it
      // has one, and create wording for the insert action or edit wording otherwise.
      pageForward = individualPageHandleEvent(pageInfo);
      CreateTrainBean bean = PAUtil.getCreateTrainBean(session);
      String strToInsert = "";
      String stepName = "";
      String questionText = "";

      String actionText = "";

      Integer iSelectedIndex = null;

      if (bean != null)
      {
        if ((bean.getSelectedIndex() instanceof Integer))
        {
          iSelectedIndex = (Integer)bean.getSelectedIndex();
        }

        StepBean step = bean.getCurrentStep();
        if (step != null) {
          if (step.getType().equals("phase"))
            strToInsert = PAUtil.getPAResourceString(request, "PA_PHASE_OPTION");
          else {
            strToInsert = PAUtil.getPAResourceString(request, "PA_STEP_OPTION");
          }

          if ((step.getName() != null) && (!step.getName().equals(""))) {
            stepName = step.getTranslatedName(request);

            if ((bean.getAction() != null) && (bean.getAction().equals("insert")))
            {
              questionText = PAUtil.getPAResourceString(request, "PA_CONFIRM_CANCEL_CREATE_WITH_NAME", strToInsert + ": " + stepName);
            }
            else
            {
              questionText = PAUtil.getPAResourceString(request, "PA_CONFIRM_CANCEL_EDIT_WITH_NAME", strToInsert + ": " + stepName);

            }

          }
          else if ((bean.getAction() != null) && (bean.getAction().equals("insert")))
          {
            questionText = PAUtil.getPAResourceString(request, "PA_CONFIRM_CANCEL_CREATE", strToInsert);
          }
          else
          {
            questionText = PAUtil.getPAResourceString(request, "PA_CONFIRM_CANCEL_EDIT", strToInsert);
          }

        }

      }

      // The confirmation page posts back to this page with the yes/no event names below.
      String postQuestionText = "";

      String returnURL = "/em/console/" + pageName;
      String yesEventName = "CONFIRM_CANCEL_CREATE_YES";
      String noEventName = "CONFIRM_CANCEL_CREATE_NO";
      String selectedGlobalTabOrButton = "functions";
      String selectedGlobalHeader = "Provisioning Advisor";
      String helpTopic = "paf_cs_confirmation_page";


      // The train's selected index is the only saved parameter; CONFIRM_CANCEL_CREATE_NO reads it
      // back to restore the position.
      String[] paramNameValuePairs = {iSelectedIndex.toString()};
      return getConfirmationPage(questionText, postQuestionText, returnURL, yesEventName, noEventName, selectedGlobalTabOrButton, selectedGlobalHeader, helpTopic, request, paramNameValuePairs);
    } else if (eventName.equals("CONFIRM_CANCEL_CREATE_YES"))
    {
      MessageManager.peekMessage(request);
      // Yes abandons the wizard: the train and both component table beans are removed from the
      // session so the next create starts empty.
      session.setAttribute("trainBean", null);
      request.setAttribute("trainBean", null);

      session.setAttribute("COMP_Component_componentsTableBean", null);
      session.setAttribute("COMP_Directives_componentsTableBean", null);

      String editDest = "paf/procedureSteps";

      return PAUtil.redirectPage(request, "paf/procedureSteps");
    } else if (eventName.equals("finish"))
    {
      // Finish saves only when the current step has all required fields; otherwise the
      // required-field error is shown and null is returned.
      pageForward = individualPageHandleEvent(pageInfo);
      CreateTrainBean bean = PAUtil.getCreateTrainBean(session);
      if (bean.getCurrentStep().hasAllRequiredFields())
      {
        try
        {
          // The step bean is converted to a StepImpl; the procedure is marked changed for any
          // action, but only insert adds the step to the steps table at the selected step and
          // position.
          StepImpl currentStep = bean.getCurrentStep().saveToStepObject();
          ProcedureBean procedure = PAUtil.getProcedureBean(session);

          procedure.setIsChanged();

          if (bean.getAction().equals("insert"))
            procedure.getStepsTableBean().insertNewStep(bean.getSelectedStep(), bean.getPositionToInsert(), currentStep);
        }
        catch (Exception e)
        {
          // Any failure during saving shows ERROR_SAVING_STEP and returns null with the train
          // still in the session.
          if (LOGGER.isFinestEnabled()) {
            LOGGER.finest("Failed to save the step", e);
          }

          String errorMessage = PAUtil.getResourceString(request, PAResourceBundle.class.getName(), "ERROR_SAVING_STEP");
          showErrorMessageDirect(request, errorMessage);
          return null;
        }

        // The wizard's session state is dropped only after a successful save.
        session.setAttribute("trainBean", null);
        request.setAttribute("trainBean", null);

        session.setAttribute("COMP_Component_componentsTableBean", null);
        session.setAttribute("COMP_Directives_componentsTableBean", null);

        // Insert shows a confirmation on this request and also builds a message box; edit only
        // builds the box.
        MessageBoxBean msgBoxBean = null;
        if (bean.getAction().equals("insert"))
        {
          String headerText = PAUtil.PATranslate(request, "PA_CREATE_STEP_CONF_MSG_HDR");
          String messageText = PAUtil.PATranslate(request, "PA_CREATE_STEP_CONF_MSG", bean.getCurrentStep().getTranslatedName(request));

          bean.getCurrentStep();
          showConfirmationMessageDirect(request, headerText, messageText);

          msgBoxBean = prepareConfirmationMessageBox(request, "confirmation", headerText, messageText);
        }
        else if (bean.getAction().equals("edit"))
        {
          String headerText = PAUtil.PATranslate(request, "PA_EDIT_STEP_CONF_MSG_HDR");
          String messageText = PAUtil.PATranslate(request, "PA_EDIT_STEP_CONF_MSG", bean.getCurrentStep().getTranslatedName(request));

          bean.getCurrentStep();
          msgBoxBean = prepareConfirmationMessageBox(request, "confirmation", headerText, messageText);
        }
        // The message box is turned into an inter-page message and appended to the step list URL
        // so it survives the redirect.
        InterPageMessage ipmBean = PAUtil.getIpmBean(msgBoxBean);
        String url = PAUtil.appendIpmDataToUrl(ipmBean, "paf/procedureSteps", request);

        return PAUtil.redirectPage(request, url);
      }

      showErrorMessage(request, "PA_EMPTY_REQUIRED_FIELD_ERR_MSG_HDR", "PA_EMPTY_REQUIRED_FIELD_ERR_MSG");

      return null;
    } else
    {
      // Other owned events go to the subclass and then to the parent handler.
      pageForward = individualPageHandleEvent(pageInfo);
    }

    return super.handleEvent(pageInfo);
  }

  /**
   * Empty default hook, called on a train move just before the page changes; subclasses override
   * it to add a warning.
   */
  protected void displayWarning(PageInfo pageInfo)
  {
  }

  /**
   * For each property, four form fields are read, named prefix + field + the property's index;
   * with prefix "P" and index 3 the value comes from PVALUE3. Read-only properties are left
   * unchanged, and a property with a target type also takes the value as its selected target name.
   */
  protected void saveProperties(PageInfo pageInfo, Vector properties, String propertyTypePrefix)
  {
    for (int i = 0; i < properties.size(); i++)
    {
      PropertyBindingUI prop = (PropertyBindingUI)properties.get(i);
      String bindType = PAUtil.getProperty(pageInfo, propertyTypePrefix + "BINDING_TYPE" + prop.getIndex());
      String description = PAUtil.getProperty(pageInfo, propertyTypePrefix + "DESCRIPTION" + prop.getIndex());
      String displayName = PAUtil.getProperty(pageInfo, propertyTypePrefix + "OVERRIDE_NAME" + prop.getIndex());
      String value = PAUtil.getProperty(pageInfo, propertyTypePrefix + "VALUE" + prop.getIndex());
      if (!prop.getIsReadOnly())
      {
        prop.setBindingTypeAndValueFromForm(bindType, value);
        prop.setDescription(description);
        prop.setUserOverrideName(displayName);
        if (prop.getTargetType() != null) {
          prop.setSelectedTargetName(value);
        }
      }
    }
  }

  /**
   * Reuses the mainMessageBoxNode request attribute when present, so one box per request is shared
   * and a later call overwrites its type, header and message.
   */
  protected MessageBoxBean prepareConfirmationMessageBox(HttpServletRequest request, String type, String header, String message)
  {
    MessageBoxBean messageBox = (MessageBoxBean)request.getAttribute("mainMessageBoxNode");

    if (messageBox == null)
    {
      messageBox = new MessageBoxBean();
      request.setAttribute("mainMessageBoxNode", messageBox);
    }

    messageBox.setMessageType(type);
    messageBox.setText(header);
    messageBox.setMessage(message);
    return messageBox;
  }

  /**
   * The localized step type is wrapped in a create or edit header for a step or a phase; any other
   * action or type keeps the bare type name, which is then inserted into the page header resource.
   */
  protected String getHeaderTextForStep(HttpServletRequest request, String action, StepBean bean, String pageHeaderTextID)
  {
    String localizedTypeName = StepTypeUI.getLocalizedTypeName(request, bean.getStepType());
    String typeHeader = localizedTypeName;
    if ("insert".equals(action))
    {
      if ("step".equals(bean.getType()))
        typeHeader = PAUtil.getPAResourceString(request, "PA_CREATE_STEPTYPE_HDR", localizedTypeName);
      else if ("phase".equals(bean.getType()))
        typeHeader = PAUtil.getPAResourceString(request, "PA_CREATE_PHASETYPE_HDR", localizedTypeName);
    }
    else if ("edit".equals(action))
    {
      if ("step".equals(bean.getType()))
        typeHeader = PAUtil.getPAResourceString(request, "PA_EDIT_STEPTYPE_HDR", localizedTypeName);
      else if ("phase".equals(bean.getType()))
        typeHeader = PAUtil.getPAResourceString(request, "PA_EDIT_PHASETYPE_HDR", localizedTypeName);
    }
    return PAUtil.getPAResourceString(request, pageHeaderTextID, typeHeader);
  }
    /**
     * Sets the software library context, then asks the component manager for the URN of one fixed
     * directive path. It returns false only when the lookup returns null; on a lookup exception it
     * shows an error and still returns true.
     */
    protected boolean isDirectiveUploaded(HttpServletRequest request)
  {
    boolean toRet = true;
    try {
      setContext(new ExecutionContextImpl());
      ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
      URN aURN = compMgr.getURNForPath("Directives/Oracle Directives/NetApp Cloning/10.2.0.3.0/Unix/New Volume Mounting");
      if (aURN == null)
        toRet = false;
    } catch (SQLException sqlEx) {
      String msg = "Error getting URN for path: Directives/Oracle Directives/NetApp Cloning/10.2.0.3.0/Unix/New Volume Mounting";
      if (LOGGER.isFinestEnabled()) {
        LOGGER.finest(msg, sqlEx);
      }
      String errorMessage = PAUtil.getPAResourceString(request, "ERROR_GETTING_URN_FOR_PATH", "Directives/Oracle Directives/NetApp Cloning/10.2.0.3.0/Unix/New Volume Mounting");
      showErrorMessageDirect(request, errorMessage);
    } catch (PAFException pe) {
      String msg = "Error getting URN for path: Directives/Oracle Directives/NetApp Cloning/10.2.0.3.0/Unix/New Volume Mounting";
      if (LOGGER.isFinestEnabled()) {
        LOGGER.finest(msg, pe);
      }
      String errorMessage = PAUtil.getPAResourceString(request, "ERROR_GETTING_URN_FOR_PATH", "Directives/Oracle Directives/NetApp Cloning/10.2.0.3.0/Unix/New Volume Mounting");
      showErrorMessageDirect(request, errorMessage);
    } catch (ComponentException ce) {
      String msg = "Error getting URN for path: Directives/Oracle Directives/NetApp Cloning/10.2.0.3.0/Unix/New Volume Mounting";
      if (LOGGER.isFinestEnabled()) {
        LOGGER.finest(msg, ce);
      }
      String errorMessage = PAUtil.getPAResourceString(request, "ERROR_GETTING_URN_FOR_PATH", "Directives/Oracle Directives/NetApp Cloning/10.2.0.3.0/Unix/New Volume Mounting");
      showErrorMessageDirect(request, errorMessage);
    }
    return toRet;
  }

  /**
   * Builds a software library context from the execution context's connection and user name and
   * installs it on ProvisioningRequest; isDirectiveUploaded calls this before the component
   * manager lookup.
   */
  private static void setContext(ExecutionContextImpl eCtxt)
    throws PAFException, SQLException
  {
    ProvisioningRequest.setContext(new SWLibContext(eCtxt.getConnection(), eCtxt.getUserName()));
  }
}
