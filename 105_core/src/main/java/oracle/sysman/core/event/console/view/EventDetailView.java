/*
 * Backing bean for the event detail page, reacting to dialog, popup, disclosure, selection and
 * return events by driving the shared EventDetail model that ConsoleUtil supplies. Most handlers
 * fetch that model, call one method on it or on the console application module, and then refresh
 * the event list, annotations or corrective action history. Owner selection runs in two steps:
 * prepareUserSelector configures the selector before it opens, and returnFromUserSelector copies
 * the chosen user back. Corrective action flows also come in pairs: prepareCADialog fills the
 * inherited caMessageBean before the dialog opens, and returnFromCADialog records what was
 * submitted.
 */
package oracle.sysman.core.event.console.view;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.jbo.Row;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.event.console.model.EventDetail;
import oracle.sysman.core.event.console.uimodel.am.IncMgrAMImpl;
import oracle.sysman.core.event.rules.ui.view.util.RulesUtil;
import oracle.sysman.core.events.EventManagerException;
import oracle.sysman.core.events.EventUpdateManager;
import oracle.sysman.emInternalSDK.core.job.ui.CAMessageBean;
import oracle.sysman.emInternalSDK.core.job.ui.CAMessageTypes;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleObjectFactory;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleService;
import oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorBean;
import oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorUtils;
import oracle.sysman.emSDK.job.model.CAData;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;

public class EventDetailView extends DetailView
{
  /**
   * Id of the general tab, repainted after the corrective action history is requeried.
   */
  private static final String EVENT_DETAIL_GENERAL_TAB="sdiEventDetailGeneral";

  public EventDetailView()
  {
  }

  /**
   * Runs when the comment popup fetches its content, so each opening starts with an empty comment
   * field rather than the last one typed.
   */
  public void handleOpenCommentPopup(PopupFetchEvent popupFetchEvent)
  {
    EventDetail evtDet = ConsoleUtil.getEventDetail();
    evtDet.setUserComment("");
  }

  @Override
  public void handleIssueEditDialog(DialogEvent de)
  {
    if(de == null)
    {
      return;
    }

    // Any other outcome, such as cancel, does nothing at all.
    if((de.getOutcome() == DialogEvent.Outcome.ok) ||
       (de.getOutcome() == DialogEvent.Outcome.yes))
    {
      // Perform inline validations for the popups in this page
      RichInputText inputIncOwner = (RichInputText)ConsoleUtil.findComponentInRoot("createIncOwner");
      // The owner field exists only on some popups; when it is present and fails validation, the
      // handler stops before any command runs.
      if(inputIncOwner != null)
      {
        validateUser(FacesContext.getCurrentInstance(), inputIncOwner, inputIncOwner.getValue());
        if(!inputIncOwner.isValid())
        {
          return;
        }
      }

      UIXComponent actionItem = (UIXComponent)de.getSource();
      Map attribs = actionItem.getAttributes();
      String commandName = (String)attribs.get("action");

      // The reported date is copied to page flow scope before the command name is checked, so it
      // is kept even when the dialog carries no action.
      Object objDate = attribs.get("eventReportedDate");
      if (objDate!= null)
      {
        String eventReportedDate = (String) objDate;
        Map pageFlowScopeMap = (Map)AdfUtil.resolveVariable("pageFlowScope");
        pageFlowScopeMap.put("eventReportedDate", eventReportedDate);
      }

      if(commandName == null)
      {
        return;
      }

      // Association with an incident only prepares data here; errors are shown as page messages
      // instead of being thrown, and no refresh follows.
      if(commandName.equals("VERIFY_ASSOC_INC"))
      {
        FacesContext context = FacesContext.getCurrentInstance();
        UIComponent source = (UIComponent)de.getSource();
        String clientSource = source.getClientId(context);
        UIComponent uicomp = ((UIComponent)de.getSource()).getParent().findComponent("verifyAssocIncPopup");
        if(uicomp != null)
        {
          RichPopup popup = (RichPopup)uicomp;
          EventDetail evtDet = ConsoleUtil.getEventDetail();
          try
          {
            // A NumberFormatException from this call is reported as an invalid incident id.
            evtDet.prepareDataForAssocToInc();
          }
          catch(NumberFormatException nfe)
          {
            ConsoleUtil.showErrorMessage("Invalid incident id.");
          }
          catch(EventManagerException eme)
          {
            ConsoleUtil.showErrorMessage(eme.getLocalizedMessage());
          }
        }
      }
      else
      {
        // Every other command goes to the base class, then the event list is reloaded without
        // reselecting a row and the annotations are repopulated so the new state appears.
        super.handleIssueEditDialog(de);

        doRefresh(false);        
        refreshAnnotations();
      }
    }
  }

  public void hidePopupActionListener(ActionEvent event)
  {
    RichPopup popup = (RichPopup)getVerifyAssocIncPopup();
  }

  public void cancelPopupActionListener(ActionEvent event)
  {
    RichPopup popup = (RichPopup)getVerifyAssocIncPopup();
  }

  /**
   * Looks up the popup under a first client id prefix and, when nothing is found there, tries a
   * second prefix; it returns null if neither matches.
   */
  public UIComponent getVerifyAssocIncPopup()
  {
    FacesContext facesContext = FacesContext.getCurrentInstance();
    String prefix="emT:lrmd1:tbmd1:r1:1:";
    String popupName = "verifyAssocIncPopup";

    UIComponent popup = facesContext.getViewRoot().findComponent(prefix +
                                                               popupName);
    if (popup == null)
    {
      prefix="emT:lrmd1:tbmd1:r1:2:";
      popup =
        facesContext.getViewRoot().findComponent(prefix + popupName);
    }
    return popup;
  }

  /**
   * Unlike handleIssueEditDialog, no validation or command check happens here; after the base
   * handling, the page scope issue id is reset before the list reloads.
   */
  public void handleClearDialog(DialogEvent de)
  {
    super.handleIssueEditDialog(de);
    ConsoleUtil.resetPageScopeIssueID();
    doRefresh(false);
  }

  public String getAvailRCAUrl()
  {
    return ConsoleUtil.getRCAUrl();
  }

  public String getSeverityGuid()
  {
    return ConsoleUtil.getSeverityGuid();
  }

  public String getTargetName()
  {
    return ConsoleUtil.getEvtTgtName();
  }

  public String getTargetType()
  {
    return ConsoleUtil.getEvtTgtType();
  }

  /**
   * True if target(s) associated with the event are services
   */
  public boolean isServiceTarget()
  {
    EventDetail model = ConsoleUtil.getEventDetail();
    return model.isServiceTarget();
  }

  /**
   * The false argument used in this class reloads the event list view object without refreshing
   * the selection.
   */
  private void doRefresh(boolean refreshSelection)
  {
    ConsoleUtil.refreshEventListVO(refreshSelection);
  }

  /**
   * Notifications are loaded only when the section is expanded, keyed by the event's sequence id;
   * collapsing does nothing.
   */
  public void handleNotifications(DisclosureEvent dl)
  {
    if(dl.isExpanded())
    {
      String sequenceId = ConsoleUtil.getEventDetail().getDetail().getSequenceID();
      IncMgrAMImpl am = (IncMgrAMImpl)ConsoleUtil.getConsoleAM();
      am.populateNotifications(sequenceId);
    }
  }

  public void handleAnnotations(DisclosureEvent dl)
  {
    if(dl.isExpanded())
    {
      refreshAnnotations();
    }
  }

  public void handleEventHistory(DisclosureEvent dl)
  {
    // The signature is read even when the section is collapsing, but history is only loaded on
    // expand.
    String signature = ConsoleUtil.getEventDetail().getDetail().getSignatureID();
    if(dl.isExpanded())
    {
      IncMgrAMImpl am = (IncMgrAMImpl)ConsoleUtil.getConsoleAM();
      am.populateEventHistory(signature);
    }
  }

  /**
   * The following tab handlers only set refresh flags or reload on expand and never clear them on
   * collapse.
   */
  public void handleMOSTab(DisclosureEvent dl)
  {
    boolean loadMOS = dl.isExpanded();
    if(loadMOS)
    {
      EventDetail model = ConsoleUtil.getEventDetail();
      model.setRefreshMOSTab(loadMOS);
    }
  }

  public void handleRelEvtTab(DisclosureEvent dl)
  {
    boolean loadRelEvt = dl.isExpanded();
    if(loadRelEvt)
    {
      EventDetail model = ConsoleUtil.getEventDetail();
      model.setRefreshRelEvtTab(loadRelEvt);
    }
  }

  public void handleRelatedMetricsTab(DisclosureEvent dl)
  {
    boolean loadRelatedMetrics = dl.isExpanded();
    if(loadRelatedMetrics)
    {
      EventDetail model = ConsoleUtil.getEventDetail();
      model.refreshRelatedMetrics();
    }
  }

  /**
   * This event is triggered always even if the focus stays on the selected item. Hence no checks are made
   * here.
   */
  public void onEventCASelect(SelectionEvent selectionEvent)
  {
    //Make current row in table binding
    RulesUtil.resloveMethodExpression("#{bindings.CAAnnotations.treeModel.makeCurrent}",
                                      null,
                                      new Class[] { SelectionEvent.class },
                                      new Object[] { selectionEvent });

    //Determine selected row and set selection in event bean.
    DCBindingContainer bc =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    // Read after makeCurrent above, so the iterator's current row is the row just selected.
    DCIteratorBinding iter = bc.findIteratorBinding("CAAnnotationsIterator");
    Row rw = iter.getCurrentRow();
    String caExecID = rw.getAttribute("CAExecutionIdStr").toString();

    EventDetail evtModel = ConsoleUtil.getEventDetail();
    evtModel.setSelectedCAExecutionID(caExecID);
  }

  @Override
  public void prepareUserSelector(ActionEvent ae)
  {
    // Get event detail from console
    EventDetail det = ConsoleUtil.getEventDetail();
    // Without an event detail model, the selector is left unconfigured.
    if(det == null)
    {
      return;
    }
    // Prepare user selector bean
    det.setSkipClientSideOwnerValidation(false);
    UserRoleSelectorBean userSelector = EMUserRoleObjectFactory.getUserSelectorBeanInstance();
    userSelector.setSelectionMode(UserRoleSelectorBean.SelectionMode.SINGLE);
    // The selector limits users to those holding VIEW_EVENT on this event's sequence id, and the
    // search is pre-filled with the current assignee.
    userSelector.setResourceId(det.getEventSequenceID()); //It is used to check privileges.
    userSelector.setPrivName("VIEW_EVENT");
    userSelector.setRenderMode(EMUserRoleService.EMPrincipalTypeFilter.USER);
    String ownerSearchText = det.getIncidentCreatedAssignedTo();
    userSelector.setSearchPrincipalName(ownerSearchText);
    UserRoleSelectorUtils.setUserSelectorParameters(userSelector);
  }

  @Override
  public void returnFromUserSelector(ReturnEvent re)
  {
    // Get event detail from console
    EventDetail det = ConsoleUtil.getEventDetail();
    if(det == null)
    {
      return;
    }
    // Validation is skipped from here on, even when no user comes back.
    det.setSkipClientSideOwnerValidation(true);

    UserRoleSelectorBean bean = (UserRoleSelectorBean)re.getReturnValue();
    if(bean == null)
    {
      return;
    }
    List<EMUserRolePrincipal> principals = bean.getSelectedPrincipals();
    if(principals == null || principals.size() == 0)
    {
      return;
    }

    // The selector runs in single selection mode, so only the first principal is used; the assign
    // button is then repainted to show the new name.
    EMUserRolePrincipal cUser = principals.get(0);
    det.setIncidentCreatedAssignedTo(cUser.getPrincipalName());
    updateUIComponent("assignToBtn");
  }

  private void refreshAnnotations()
  {
    String sequenceId = ConsoleUtil.getEventDetail().getDetail().getSequenceID();
    IncMgrAMImpl am = (IncMgrAMImpl)ConsoleUtil.getConsoleAM();
    am.populateEventAnnotations(sequenceId);
  }

  /**
   * Return listener variant that rebuilds the model and repaints the page, unlike the private
   * boolean overload, which reloads only the event list.
   */
  public void doRefresh(ReturnEvent returnEvent)
  {
    refreshModel();
    refreshPage();
  }

  public void prepareCADialog(ActionEvent actionEvent)
  {
    // An empty or missing jobId leaves the bean's job id untouched, so the dialog submits a new
    // job rather than one tied to a given job.
    String jobId = (String)actionEvent.getComponent().getAttributes().get("jobId");
    EventDetail evtModel = ConsoleUtil.getEventDetail();
    List<String> evttypes = new ArrayList<String>();
    // The event type list always holds exactly one entry, the current event's class.
    evttypes.add(evtModel.getDetail().getEventClass());
    caMessageBean.setEventType(evttypes);
    caMessageBean.setTargetType(evtModel.getTargetType());
    caMessageBean.setAction(CAMessageTypes.Action.SUBMIT);
    caMessageBean.setPageType(CAMessageTypes.PageType.ADF_2_DIALOG_REGION);
    caMessageBean.setEventId(evtModel.getDetail().getEventID());
    caMessageBean.setAllowCredSelection(true);
    if (null!=jobId && !jobId.equals(""))
    {
      caMessageBean.setJobId(jobId);
    }
  }

  public void prepareSuggestedCA(ActionEvent actionEvent)
  {
    UIXComponent actionItem = (UIXComponent)actionEvent.getSource();
    Map attribs = actionItem.getAttributes();
    String caID = (String)attribs.get("caID");
    ConsoleUtil.getEventDetail().setSuggestedCAID(caID);
  }

  /**
   * A null return value means the dialog closed without submitting, and nothing changes.
   */
  public void returnFromCADialog(ReturnEvent returnEvent)
  {
    List<CAData> caSubmitted = null;
    CAMessageBean caMessageBeanOut = (CAMessageBean)returnEvent.getReturnValue();
    if (caMessageBeanOut != null)
    {
      caSubmitted = caMessageBeanOut.getSelectedCA();
      ConsoleUtil.getEventDetail().setCAJobAvailable(true);

      // Build a comma separated list of the submitted corrective action names
      String caSelected = "";
      // Joins the names with comma and space; for names A, B and C the result is "A, B, C", and a
      // single name A gives just "A".
      for (int i=0; i < caSubmitted.size(); i++ )
      {
        if (i==caSubmitted.size()-1)
        {
          caSelected += caSubmitted.get(i).getCAName();
        }
        else
        {
          caSelected += caSubmitted.get(i).getCAName() + ", ";
        }
      }
      
      EventDetail evtModel = ConsoleUtil.getEventDetail();
      try
      {
        // A failure to record the annotation is shown as a message, but the history refresh and
        // the popup still run.
        evtModel.addManualCAAnnotation(caSelected);
      }
      catch(EventManagerException e)
      {
        ConsoleUtil.showErrorMessage(e.getMessage());
      }
      refreshCAHistoryTable();
      // The first submitted action becomes the model's manual execution before the popCAMs popup
      // is shown.
      evtModel.setCAManualExec(caSubmitted.get(0));

      RulesUtil.showPopup(null, "popCAMs");
    }
  }

  /**
   * Reloads the event list, requeries the corrective action iterator and, when the general tab is
   * found, adds it as a partial target so the new history row is drawn.
   */
  private void refreshCAHistoryTable()
  {

    doRefresh(false);
    DCBindingContainer bc =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding iter = bc.findIteratorBinding("CAAnnotationsIterator");
    iter.executeQuery();

    UIComponent table = ConsoleUtil.findComponentInRoot(EVENT_DETAIL_GENERAL_TAB);
    if (null!=table)
    {
      AdfUtil.addPartialTarget(table);
    }
  }

  public void handleSuggestedCALaunch(DialogEvent de)
  {
    EventDetail evt = ConsoleUtil.getEventDetail();
    Connection conn = null;
    CallableStatement stmt = null;
    String executionID = null;
    try
    {
      EventUpdateManager updMgr = EventUpdateManager.getInstance();
      // Submits the suggested corrective action for this event using the current user and
      // connection from the execution context.
      updMgr.submitCAForEvent(evt.getSuggestedCAID(), evt.getDetail().getEventID(), evt.getDetail().getSequenceID(), 
                              EMExecutionContext.getExecutionContext().getEMUser(), EMExecutionContext.getExecutionContext().getConnection());
     
    }
    catch (Exception se)
    {
   
      // Any exception from the submission is shown and ends the method, so no success message
      // appears.
      ConsoleUtil.showErrorMessage(se.getMessage());
      return;
    }

    String[] params = { ConsoleUtil.getEventDetail().getSuggestedCAName() };
    // The localized text takes the action name as its one parameter; the English string is the
    // fallback used when no localized text is found.
    String msg =
      EventMessageUtil.getLocalizedLabel(locale, "CA_SUBMIT_SUCCESS",
                                              "oracle.sysman.core.event.ui.CoreEventUiMsg",
                                              params,
                                              "Corrective action " + ConsoleUtil.getEventDetail().getSuggestedCAName() +
                                              " submitted Successfully.");
    ConsoleUtil.showMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, null);

  }
 
  public void recomendedCAInfo(ActionEvent actionEvent)
  {
    UIComponent source = (UIComponent)actionEvent.getSource();
    // The jobId attribute of the clicked component becomes the id whose details the popup shows.
    String param = (String)actionEvent.getComponent().getAttributes().get("jobId");
    ConsoleUtil.getEventDetail().setRecommendedCAInfoId(param);
    RichPopup popup = getRecommendedCAPopup(); 
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    // The popup is anchored to the clicked component and opens aligned after its end.
    hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, source)
         .add(RichPopup.PopupHints.HintTypes.HINT_LAUNCH_ID, source)
         .add(RichPopup.PopupHints.HintTypes.HINT_ALIGN, 
              RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_END);
    popup.show(hints);  
  }
  
  /**
   * Fetch listener that fills the attribute table before the popup content is rendered.
   */
  public void populateCAAttributes(PopupFetchEvent popupFetchEvent)
  {
    ConsoleUtil.getEventDetail().populateCAAttributesTable();
  }
}
