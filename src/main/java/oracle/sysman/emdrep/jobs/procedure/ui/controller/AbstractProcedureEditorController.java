package oracle.sysman.emdrep.jobs.procedure.ui.controller;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.framework.validation.ValidationException;
import oracle.sysman.emdrep.jobs.procedure.ui.BreadCrumbBean;
import oracle.sysman.emdrep.jobs.procedure.ui.ProcedureBean;
import oracle.sysman.emdrep.jobs.procedure.ui.resource.ValidationMsg;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;
import oracle.sysman.emdrep.jobs.procedure.ui.util.ProcedureDetailsUtil;

/**
 * Super class for all controllers that will produce the tabbed pages for editing procedures.
 */
public abstract class AbstractProcedureEditorController extends ProvisioningAdvisorBasePageHandler
{
  // The currently selected subtab and a map of all the subtabs for the current tabbed page
  private SubtabLink m_selectedSubtab;
  /**
   * Filled by prepareSubtabs on every request; keys are the tab constants, so a subtab name from
   * the request maps straight to its SubtabLink.
   */
  private Map<String, SubtabLink> m_subtabs = new HashMap<String, SubtabLink>();

  // The different tabs for the tabbed page
  protected SubtabLink generalSubtab;
  protected SubtabLink variablesSubtab;
  protected SubtabLink targetListsSubtab;
  protected SubtabLink stepsSubtab;

  private static final String GENERAL_TAB = "generalTab";
  private static final String VARIABLE_TAB = "variablesTab";
  private static final String TARGET_LISTS_TAB = "targetListsTab";
  private static final String STEPS_TAB = "stepsTab";

  private static final String SUBTAB_NAME = "subtabName";
  private static final String SELECTED_TAB_INDEX = "selectedTabIndex";
  private static final String PROCEDURE_SAVED = "procedureSaved";

  private static final Logger LOGGER = Logger.getLogger(AbstractProcedureEditorController.class);

  protected void prepareTemplateElements(PageInfo pageInfo) throws ServletException, IOException
  {
    // Initialize the ProcedureBean.  This will pull it from the session, if it exists, and
    //   create one if it does not.
    ProcedureDetailsUtil.initializeProcedureBean(pageInfo, false);

    // Initialize all the buttons in the UI to not rendered
    initializePageButtons(pageInfo.getServletRequest());
  }

  // Saves the user input of the current tab; returns false if the input could not be saved
  protected abstract boolean _saveTabInputs(PageInfo pageInfo);

  protected String eventName = null;
  
  /**
   * A global event is one shared by every editor tab (cancel, save, run, subtab switch and the
   * cancel confirmation answers), as opposed to events a single tab handles.
   */
  protected boolean isGlobalEvent(String event) {
    return (("cancel".equals(event))||("CONFIRM_CANCEL_EDIT_PROCEDURE_NO".equals(event))||("CONFIRM_CANCEL_EDIT_PROCEDURE_YES".equals(event))||("CONFIRM_CANCEL_CREATE_LIKE_PROCEDURE_NO".equals(event))||("CONFIRM_CANCEL_CREATE_LIKE_PROCEDURE_YES".equals(event))||("save".equals(event))|| ("saveAndClose".equals(event))||("runProcedure".equals(event))||("procEditorSubtabEvent".equals(event)));
            
   }
 
  @Override
  protected PageForward handleEvent(PageInfo pageInfo) throws IOException, ServletException
  {
  	HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = pageInfo.getPath();
    HttpSession session = request.getSession();
    prepareSubtabs(pageInfo);
    PageForward pForward = null;
    
    ProcedureBean procedureBean = PAUtil.getProcedureBean(session);
    
    // Confirmation answers and subtab switches arrive as the raw "event" parameter and are taken
    // as they are; any other request has its event resolved by PAUtil for this controller class.
    String event = request.getParameter("event");
    // Get the event that is being handled
    if ((event != null) && ((event.equals("CONFIRM_DELETE_STEP_YES") || (event.equals("CONFIRM_DELETE_STEP_NO")) || 
            (event.equals("CONFIRM_CANCEL_EDIT_PROCEDURE_YES")) || (event.equals("CONFIRM_CANCEL_EDIT_PROCEDURE_NO")) ||
            (event.equals("CONFIRM_CANCEL_CREATE_LIKE_PROCEDURE_NO")) ||
            (event.equals("CONFIRM_CANCEL_CREATE_LIKE_PROCEDURE_YES")) ||
            (event.equals("procEditorSubtabEvent"))) ))
      this.eventName = event;
    else
    this.eventName = PAUtil.getEventToHandle(pageInfo, this.getClass());
     
    // A null event falls through and returns a null forward, so the current page is shown again.
    if (eventName != null)
    {
      if ((eventName.equals("cancel")))
      {
        // Save any user input for the current tab.  This is necessary because the "cancel" event will not be
        //   handled if there is a validation problem.  Also, the go back icon should not go to the next page
        //   until the user has fixed problems on the current page.
        boolean saved = _saveTabInputs(pageInfo);
        // A null forward here keeps the user on the current tab so the validation messages can be
        // seen.
        if (!saved) return null; 
        
        // Construct the string to show for the confirmation
        String questionText = null;
        String postQuestionText = null;
        String yesEventName = null;
        String noEventName = null;
        
        // Need to get the procedure bean from the session in case we are doing a create like operation.		
		ProcedureBean procedureBean1 = ProcedureDetailsUtil.initializeProcedureBean(pageInfo,false);
        
        // Need to display a different message if doing a createLike operation
        if (procedureBean1.getProcedureAction().equals("createLike"))
        {
        	// The procedure name comes from the session bean fetched earlier, not from
        	// procedureBean1, so both must refer to the same procedure for the message to be
        	// right.
        	questionText = PAUtil.getPAResourceString(request, "PA_CONFIRM_CANCEL_CREATE_LIKE_PROCEDURE", procedureBean.getTranslatedName());        			        			        
        	postQuestionText = "";
        	yesEventName = "CONFIRM_CANCEL_CREATE_LIKE_PROCEDURE_YES";
        	noEventName = "CONFIRM_CANCEL_CREATE_LIKE_PROCEDURE_NO";
        }
        else
        {  
          // If there have been no changes to the bean, the page can be redirected
          if (!procedureBean.isChanged())
          {
            // An unchanged procedure needs no confirmation and leaves at once, as if "yes" had
            // been chosen.
            return handleConfirmCancelEvent(pageInfo);
          }

        	    // Construct the confirmation message for the confirmation page
        questionText = PAUtil.getPAResourceString(request, "PA_CONFIRM_EDIT_PROCEDURE", procedureBean.getTranslatedName());        			        			        
        postQuestionText = "";
        yesEventName = "CONFIRM_CANCEL_EDIT_PROCEDURE_YES";
        noEventName = "CONFIRM_CANCEL_EDIT_PROCEDURE_NO";
        }
        
        String selectedGlobalTabOrButton = "functions";
        // The confirmation page sends the chosen yes or no event back to this URL, so those events
        // return to this same editor page.
        String returnURL = "/" + "em" + "/" + "console" + "/" + pageName;
        String selectedGlobalHeader = "Provisioning Advisor";
        String helpTopic = "paf_cs_confirmation_page";

        return getConfirmationPage(
            questionText,
            postQuestionText,
            returnURL,
            yesEventName,
            noEventName,
            selectedGlobalTabOrButton,
            selectedGlobalHeader,
            helpTopic, request);

      } 
      else if (eventName.equals("CONFIRM_CANCEL_EDIT_PROCEDURE_NO") ||
               eventName.equals("CONFIRM_CANCEL_CREATE_LIKE_PROCEDURE_NO"))
      {
        // Consume the message as it may contain information confirmation page data that is no longer needed
        MessageManager.consumeMessage(request);
      }
      else if (eventName.equals("CONFIRM_CANCEL_EDIT_PROCEDURE_YES") ||
               eventName.equals("CONFIRM_CANCEL_CREATE_LIKE_PROCEDURE_YES"))
      {
        // Consume the message as it may contain information confirmation page data that is no longer needed
        MessageManager.consumeMessage(request);

        // Leaves the editor, so nothing after this branch runs for a confirmed cancel.
        return handleConfirmCancelEvent(pageInfo);
      }
      else if (eventName.equals("save"))
      {   
    	// Save the input for the current tab before saving to the db.
        boolean saved = _saveTabInputs(pageInfo);
        // Tab input that fails to save blocks the database save; the page is shown again with its
        // errors.
        if (!saved) return null;
        
        // Attempt to save to the db
        saveProcedure(procedureBean, request);
      }      
      else if (eventName.equals("saveAndClose"))
      {
    	// Save the input for the current tab before saving to the db.
        boolean saved = _saveTabInputs(pageInfo);
        // If the tab input fails, the procedure is not saved and the session bean is kept.
        if (!saved) return null;
        
        // Attempt to save to the db
        saveProcedure(procedureBean, request);
        // If the db save fails, stay on the page with the error and keep the session bean.
        if (!Boolean.TRUE.equals(request.getAttribute(PROCEDURE_SAVED))) return null;
        
        // Set the ProcedureBean in the session to null.
        PAUtil.setProcedureBean(request.getSession(), null);
        
        // The bean was cleared from the session above, but the local reference still gives the
        // GUID.
        pForward=PAUtil.forwardPage(request,"paf/provisioningAdvisor");
        pForward.setForwardQueryParam("procedureGUID", procedureBean.getGUID());
      }
      else if (eventName.equals("runProcedure"))
      {
    	// Need to validate that the user has saved any changes before launching the proc activity page
        if (procedureBean.isChanged())
        {
          // A run only starts from the saved procedure, so unsaved edits yield a warning and no
          // forward.
          showWarningMessage(request, "PA_SAVE_ERR_MSG_HDR", "PA_RUN_CHANGED_PROCEDURE_ERR_MSG");
        }
        else
        {
	      // Call the runProcedure() method that's defined in the provisioningAdvisor page controller
          pForward=ProvisioningAdvisorController.runProcedure(request, procedureBean.getGUID());
        }
      }
      else if (eventName.equals("procEditorSubtabEvent"))
      {
        // Save the input for the current tab before switching to the next one.
        boolean saved = _saveTabInputs(pageInfo);
        // The current tab's input must be stored before the switch, or it is lost when the other
        // tab's page loads.
        if (!saved) return null;
        
        // Get the name of the subtab that is being displayed.
        String destinationTab = PAUtil.getProperty(pageInfo, SUBTAB_NAME);

        // Get the page that corresponds to the subtab name.
        pForward = PAUtil.redirectPage(request, m_subtabs.get(destinationTab).getPageName());
      }

    } // if(eventName != null)
    return pForward;
  }

  // Method to save the procedure
  private void saveProcedure(ProcedureBean procedureBean, HttpServletRequest request)
  {
    try{
      // Then save the info to the db.
      procedureBean.saveProcedure();
      request.setAttribute(PROCEDURE_SAVED, Boolean.TRUE);
      String header = PAUtil.PATranslate(request, "PA_SAVE_MSG_HDR");
      String message = PAUtil.PATranslate(request, "PA_SAVE_PROCEDURE_MSG",
                                          procedureBean.getTranslatedName(NLSUtil.getClientLocale(request)));
      showConfirmationMessageDirect(request, header, message);
     
    } catch (SQLException sqle){
      // Get the error code to determine the procedure name is too long or is not unique or is something else
      String exceptionCause = sqle.getMessage();
      // SQL error 12899 on PROCEDURE_DISPLAY_NAME means the name is too long and error 1 means a
      // unique key clash; both are swapped for a resource key. Any other error shows the raw
      // database message.
      if (sqle.getErrorCode() == 12899 && exceptionCause.contains("PROCEDURE_DISPLAY_NAME"))
        exceptionCause = "PA_PROCEDURE_NAME_TOO_LONG_ERR_MSG";
      else if (sqle.getErrorCode() == 1)
        exceptionCause = "PA_PROCEDURE_NAME_NOT_UNIQUE_ERR_MSG";
      String exceptionMsg = PAUtil.getPAResourceString(request, "PA_FAILED_TO_SAVE_PROCEDURE", exceptionCause);
      if (LOGGER.isFinestEnabled())
      {
        String msg = "An error occurred while saving the procedure";
        LOGGER.finest(msg, sqle);
      }
      showErrorMessageDirect(request, exceptionMsg);
    } catch (ValidationException validationEx){
      // Catch the case where the validation exception is thrown.  This will happen if the
      //   procedure cannot be saved to the db.  The resource string in ValidationMsg.java
      //   translates the error msg
      String exceptionMsg = PAUtil.getPAResourceString(request, "PA_FAILED_TO_SAVE_PROCEDURE", 
          PAUtil.translate(request, ValidationMsg.class.getName(), validationEx.getLocalizedMessage(request.getLocale())));
      String msg = "An error occurred while saving the procedure";
      if (LOGGER.isFinestEnabled())
      {
        LOGGER.finest(msg, validationEx);
      }
      showErrorMessageDirect(request, exceptionMsg);
    }

  }
  
  // Returns the subtab object to mark as the currently selected tab
  protected abstract SubtabLink initializeSelectedTab();

  /**
   * Goes back to the page recorded in the breadcrumb, or to the Provisioning Advisor page when
   * there is none, and always drops the procedure from the session so the next edit starts afresh.
   */
  protected PageForward handleConfirmCancelEvent(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();
    PageForward pForward = null;

    // get the previous page url from breadcrumb bean
    BreadCrumbBean bcBean = (BreadCrumbBean)session.getAttribute("breadcrumb");
    String url = null;
    if (bcBean != null)
      url = bcBean.getPreviousPageURL();
    if (url != null)
      pForward = PAUtil.redirectPage(request, "paf/" + url);
    else
      pForward = PAUtil.redirectPage(request, "paf/provisioningAdvisor");

    // clear procedureBean
	PAUtil.setProcedureBean(session, null);

    return pForward;
  }

  private void prepareSubtabs(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Create the subtabs with respective labels (defined in the resource string)
    // and add to request
    generalSubtab = new SubtabLink(GENERAL_TAB, request, "PA_PROC_GEN_INFO", "paf/procedureEdit");
    variablesSubtab = new SubtabLink(VARIABLE_TAB, request, "PA_PROC_VARS", "paf/procedureVariables");
    targetListsSubtab = new SubtabLink(TARGET_LISTS_TAB, request, "PA_PROC_TARGET_LISTS", "paf/procedureTargetLists");
    stepsSubtab = new SubtabLink(STEPS_TAB, request, "PA_PROC_STEPS", "paf/procedureSteps");

    // Add the subtabs to the map of subtabs
    m_subtabs.put(GENERAL_TAB, generalSubtab);
    m_subtabs.put(TARGET_LISTS_TAB, targetListsSubtab);
    m_subtabs.put(VARIABLE_TAB, variablesSubtab);
    m_subtabs.put(STEPS_TAB, stepsSubtab);
    
    request.setAttribute(GENERAL_TAB, generalSubtab);
    request.setAttribute(TARGET_LISTS_TAB, targetListsSubtab);
    request.setAttribute(VARIABLE_TAB, variablesSubtab);
    request.setAttribute(STEPS_TAB, stepsSubtab);
    
    // Subclasses must return one of the four SubtabLinks just created, as they are rebuilt on
    // every request; a null return fails at setSelected.
    m_selectedSubtab = initializeSelectedTab();
    m_selectedSubtab.setSelected(Boolean.TRUE);

    // The index follows tab display order (general 0, target lists 1, variables 2, steps 3), not
    // creation order. If no tab matches, no index is set.
    if (generalSubtab.equals(m_selectedSubtab))
    {
      request.setAttribute(SELECTED_TAB_INDEX, new Integer(0));
    }
    else if (targetListsSubtab.equals(m_selectedSubtab))
    {
      request.setAttribute(SELECTED_TAB_INDEX, new Integer(1));
    }
    else if (variablesSubtab.equals(m_selectedSubtab))
    {
      request.setAttribute(SELECTED_TAB_INDEX, new Integer(2));
    }
    else if (stepsSubtab.equals(m_selectedSubtab))
    {
      request.setAttribute(SELECTED_TAB_INDEX, new Integer(3));
    }
  }

  // Initialize all the buttons in the UI to false so that they are not
  //   rendered if they should not be.
  private void initializePageButtons(HttpServletRequest request)
  {
    // initialize all to not rendered
    request.setAttribute("viewBtnRendered", Boolean.FALSE);
    // Every button starts hidden, and each page turns on only the ones it needs.
    request.setAttribute("editBtnRendered", Boolean.FALSE);
    request.setAttribute("createLikeBtnRendered", Boolean.FALSE);
    request.setAttribute("runBtnRendered", Boolean.FALSE);
    request.setAttribute("revertBtnRendered", Boolean.FALSE);
    request.setAttribute("stopBtnRendered", Boolean.FALSE);
    request.setAttribute("abortBtnRendered", Boolean.FALSE);
    request.setAttribute("pauseBtnRendered", Boolean.FALSE);
    request.setAttribute("resumeBtnRendered", Boolean.FALSE);
    request.setAttribute("retryBtnRendered", Boolean.FALSE);
    request.setAttribute("deployBtnRendered", Boolean.FALSE);
    request.setAttribute("doneBtnRendered", Boolean.FALSE);
    request.setAttribute("deleteBtnRendered", Boolean.FALSE);
  }
}
