/*
 * Backs a search form for outgoing human-workflow notifications and the row-to-trace navigation
 * that follows it. The constructor defines six query attributes (channel, date_from, recipient,
 * status, date_to, not_count) with localized labels and choice lists, then registers them through
 * init. processQuery turns the submitted criteria into a NotificationFilter and passes it to the
 * page model's fetchOutgoingNotifications. On the way, localized channel and status labels become
 * internal codes through channelMap and statusMap. rowClick records the picked row's instance id
 * and status text and enables the trace button only when an id exists. navigationAction then sends
 * that id, plus the target name and type, to the instance tracing page.
 */
package oracle.sysman.emai.view.soa.regions;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.NavigationHandler;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.search.SearchUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.soa.common.SOAConstants;
import oracle.sysman.emai.model.soa.common.SOADataUtil;
import oracle.sysman.emai.model.soa.common.humannotification.NotificationFilter;
import oracle.sysman.emai.pagemodel.soa.regions.HumanNotificationPageModel;
import oracle.sysman.emai.view.soa.util.GenericQueryModel;
import oracle.sysman.emai.view.soa.util.QueryDefinition;
import oracle.sysman.emai.view.soa.util.QueryValidationUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class OutgoingNotificationView extends GenericQueryModel{
  
  public static final String BEAN_NAME = "viewScope" +  "." + "emai_view_soa_regions_HumanNotificationView";
  
  private RichPanelGroupLayout pglBinding;
  
  /**
   * Starts true, so the trace button stays disabled until rowClick sees a row with an instance id;
   * every processQuery call sets it back to true.
   */
  private Boolean disableTrace = true;
  
  private RichCommandButton cbbBinding;

  /**
   * Written by rowClick and read by navigationAction, which passes it as either flowId or instId.
   */
  private String selectedInstanceID;
  /**
   * Maps a localized status label to its internal code, for example the label from the NEW key
   * maps to "NEW"; keys come from the bundle loaded for the client locale at construction.
   */
  private Map statusMap=new HashMap();
  /**
   * Maps a localized channel label to the lowercase code the filter takes, for example the label
   * from the EMAIL key maps to "email".
   */
  private Map channelMap=new HashMap();
  private ResourceBundle rb;
  private String statusDesc;
  private RichPopup errMsgPopup;

  public void setErrMsgPopup(RichPopup errMsgPopup) {
    this.errMsgPopup = errMsgPopup;
  }

  public RichPopup getErrMsgPopup() {
    return errMsgPopup;
  }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

  public OutgoingNotificationView() {
        QueryDefinition qryDef = new QueryDefinition();
      rb =
              ResourceBundle.getBundle(SOAConstants.SOA_BUNDLE_NAME, NLSUtil.getClientLocale());
    channelMap.put(rb.getString("EMAIL"), "email");
    channelMap.put(rb.getString("VOICE"),"voice");
    channelMap.put(rb.getString("SMS"),"sms");
    channelMap.put(rb.getString("IM"), "im");
    channelMap.put(rb.getString("URI"),"uri");
    
    statusMap.put(rb.getString("NEW"),"NEW");
    // The ERROR code is keyed by the TASK_VERSION_REASON_ERROR label, the same string offered in
    // the status choice list, so selecting it resolves to "ERROR".
    statusMap.put(rb.getString("TASK_VERSION_REASON_ERROR"),"ERROR");
    statusMap.put(rb.getString("SENT"),"SENT");
    statusMap.put(rb.getString("RETRY"),"RETRY");
  
    // The All label is the default for both choice lists, and processQuery treats it as "do not
    // set this field on the filter".
    String defaultValue= rb.getString("RECOVERY_STATE_ALL");
    List channel = new ArrayList();
    channel.add(rb.getString("EMAIL"));
    channel.add(rb.getString("VOICE"));
    channel.add(rb.getString("SMS"));
    channel.add(rb.getString("IM"));
    channel.add(rb.getString("URI"));
    // All is appended as the last choice, so it is offered alongside the five real channels.
    channel.add(rb.getString("RECOVERY_STATE_ALL")); 
    List status = new ArrayList();
    status.add(rb.getString("NEW"));
    status.add(rb.getString("SENT"));
    status.add(rb.getString("TASK_VERSION_REASON_ERROR"));
    status.add(rb.getString("RETRY"));
    status.add(rb.getString("RECOVERY_STATE_ALL"));
    
    // Channel is a single-choice list defaulting to All, whose values are the localized labels
    // that channelMap translates.
    qryDef.addAttributeDefinition("channel", rb.getString("CHANNEL"), null,
                                      String.class, AttributeDescriptor.ComponentType.selectOneChoice,defaultValue, 
                                      true, channel.toArray(), false, true, true);
    
        qryDef.addAttributeDefinition("date_from", rb.getString("DATE_FROM"),
                                      Date.class,
                                      AttributeDescriptor.ComponentType.inputDate,
                                      "", false, null);
        qryDef.addAttributeDefinition("recipient", rb.getString("RECIPIENT"),
                                      String.class,
                                      AttributeDescriptor.ComponentType.inputText,
                                      "", false, null);
        
    qryDef.addAttributeDefinition("status", rb.getString("STATUS"), null,
                                      String.class, AttributeDescriptor.ComponentType.selectOneChoice,defaultValue, 
                                      true, status.toArray(), false, true, true); 
        qryDef.addAttributeDefinition("date_to", rb.getString("DATE_TO"),
                                      Date.class,
                                      AttributeDescriptor.ComponentType.inputDate,
                                      "", false, null);
        // The notification count is a numeric text field defaulting to 10;
        // validateBasicFilterCriteria accepts only 1 up to the search row limit.
        qryDef.addAttributeDefinition("not_count", rb.getString("NOT_COUNT"),rb.getString("NOT_COUNT"),
                                      Number.class, AttributeDescriptor.ComponentType.inputText,
                                      10, false, null, true, true, true);
        // Runs after all six attributes are defined, so the query model is built with the full
        // set.
        init(qryDef);
    }

    @Override
    public void processQuery(QueryEvent qe) {
      // Reset before searching, so a previous row selection cannot leave tracing enabled against a
      // new result set.
      disableTrace = true;
      super.processQuery(qe);
        // The All label is compared against this freshly loaded bundle, while the map keys came
        // from the bundle loaded in the constructor.
        ResourceBundle rb =
                ResourceBundle.getBundle(SOAConstants.SOA_BUNDLE_NAME,
                                         NLSUtil.getClientLocale());
      List<Map>filterCriteriaList =  getFilterCriteriaList();  
      
      NotificationFilter notFilter = new NotificationFilter();
      
    
    // Only valid criteria build a filter and trigger a fetch; otherwise nothing is fetched and
    // neither component is refreshed.
    if(validateFilterCriteria(qe)){
      for(Map filterCriteriaMap : filterCriteriaList){
        String name = (String)filterCriteriaMap.get("name");
        if(name.equals("channel")){
          String value = (String)filterCriteriaMap.get("value");
          // A null value or the All label, compared case-insensitively, leaves the channel unset;
          // a label not in channelMap sets a null channel.
          if(value != null && !(value.equalsIgnoreCase(rb.getString("RECOVERY_STATE_ALL")))){
            notFilter.setChannel((String)channelMap.get(value));
          }
        }
        else if(name.equals("status")){
          String value = (String)filterCriteriaMap.get("value");
          if(value != null && !(value.equalsIgnoreCase(rb.getString("RECOVERY_STATE_ALL")))){
            notFilter.setStatus((String)statusMap.get(value));
          }
            
        }
        else if(name.equals("recipient")){
          String value =  (String)filterCriteriaMap.get("value");
          // Only null is skipped, so an empty recipient string is passed to the filter as is.
          if(value != null){
            notFilter.setRecipient(value);
          }
        }
        else if(name.equals("date_from")){
          Date value =  (Date)filterCriteriaMap.get("value");
          if(value != null){
            notFilter.setFromDate(value);
          }
        }
        else if(name.equals("date_to")){
          Date value =  (Date)filterCriteriaMap.get("value");
          if(value != null){
            notFilter.setToDate(value);
          }
        }
        else if(name.equals("not_count")){
          // The value is cast to Integer, so the form must deliver the count as an Integer at
          // runtime.
          Integer value =  (Integer)filterCriteriaMap.get("value");
         
          if(value != null){
            notFilter.setNotificationCount(value);
          }
          
        }
      }
      // Set after the loop regardless of the criteria, marking every filter built here as
      // outgoing.
      notFilter.setOutgoingNotification(true);
      
      // The page model is looked up in pageFlowScope on each query rather than held in a field.
      HumanNotificationPageModel pageModel =
                  (HumanNotificationPageModel)AdfUtil.resolveVariable("pageFlowScope.emai_pagemodel_soa_regions_HumanNotificationPageModel");
      
     pageModel.fetchOutgoingNotifications(notFilter);
      
     
      // Refreshes the trace button, now disabled, and the panel group so both redraw after the
      // fetch.
      AdfFacesContext.getCurrentInstance().addPartialTarget(getCbbBinding());
      AdfFacesContext.getCurrentInstance().addPartialTarget(getPglBinding());
    } 

  }

    /**
     * Validates the date range and the notification count of the filter criteria.
     * @param filterCriteriaMap
     * @return
     */
    @Override
    protected boolean validateBasicFilterCriteria(List<Map> filterCriteriaMap) {
        if (filterCriteriaMap != null) {
            Date startFromDate = null;
            Date endToDate = null;
            Boolean validCount = true;
          // Upper bound for the notification count; for example, with a limit of 100, counts 0 and
          // 101 fail while 1 and 100 pass.
          int maxCount = SearchUtil.getMaxNumRows();
            
            //fetch date from and To date from filterCriteria
            for (Map map : filterCriteriaMap) {
                String name = (String)map.get("name");
                Object value = ((Map)map).get("value");

                // Unset fields are skipped, so an empty date leaves its bound null and an empty
                // count is never checked.
                if (value != null) {
                  if (name.equals("date_from")) {
                        startFromDate = (Date)value;
                  } else if (name.equals("date_to")) {
                        endToDate = (Date)value;
                    }
                  else if (name.equals("not_count")) {
                    Integer notification_count = (Integer)value;
                    if(notification_count <= 0 || notification_count > maxCount){
                      validCount = false;
                    }
                  }
                  
                }
            }
                       
            // The date range is checked only when at least one date is set, and before the count.
            // A bad range returns false without the count dialog, even if the count is also out of
            // range.
            if ((startFromDate != null || endToDate != null) &&
                !QueryValidationUtil.validateStartDates(startFromDate,
                                                            endToDate)) {
              return false;
              } else if(!validCount) {
                //show only for a notification count outside 1..max
                String msg = SOADataUtil.getMessage("POSITIVE_INST_TEXT",
                                                  new Object[]{maxCount});
                // Shows the error in the inline message layout, titled with the constructor's
                // bundle, and names the limit through the POSITIVE_INST_TEXT message.
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                        rb.getString("ERROR_MSG_LABEL"),
                                        msg, false,
                                        "emT:inlineMsgParentLayout");
                return false;
            }
        }
        // A null criteria list, or one with no failing values, passes.
        return true;
    }
  

  public void setPglBinding(RichPanelGroupLayout pglBinding) {
    this.pglBinding = pglBinding;
  }

  public RichPanelGroupLayout getPglBinding() {
    return pglBinding;
  }
  
  public void rowClick(SelectionEvent selectionEvent){
   // Only the first selected row is used, and only when it is an OutgoingNotification.
   List <OutgoingNotification> outNot = TableUtilBean.getSelectedRowData(selectionEvent);
   if(outNot != null && outNot.size() > 0){
     if(outNot.get(0) instanceof OutgoingNotification){
       statusDesc = outNot.get(0).getStatusDesc();
         selectedInstanceID = outNot.get(0).getInstanceId();
         // A row without an instance id keeps tracing disabled, because navigationAction has
         // nothing to pass.
         if(selectedInstanceID != null){
           disableTrace = false;
         }else{
           disableTrace = true;
         }
           // Redraws the trace button so its enabled state follows the new selection.
           AdfFacesContext.getCurrentInstance().addPartialTarget(getCbbBinding());
     }
   }
  }



  public void navigationAction(ActionEvent e) {
    HumanNotificationPageModel pageModel =
      (HumanNotificationPageModel)AdfUtil.resolveVariable("pageFlowScope.emai_pagemodel_soa_regions_HumanNotificationPageModel");
    // Selects the parameter name for the instance: flowId when the page model reports isTarget12,
    // otherwise instId.
    boolean target12 = pageModel.getModel().isTarget12();
    //Navigate to instancePage. 
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    // The tracing page receives the target name and type through the inter-page message bean,
    // along with the selected id.
    ipmBean.getParams().put("target", pageModel.getModel().getTargetName());
    ipmBean.getParams().put("type", pageModel.getModel().getTargetType());
    if(target12){
      ipmBean.getParams().put("flowId", selectedInstanceID);
    }else{
      ipmBean.getParams().put("instId", selectedInstanceID);
    }
    FacesContext facesContext = FacesContext.getCurrentInstance();
    NavigationHandler navHandler =
    facesContext.getApplication().getNavigationHandler();
    // Navigates by the goto_instanceTracing outcome with a null from-action.
    navHandler.handleNavigation(facesContext, null, "goto_instanceTracing");
  }

  public void setDisableTrace(Boolean disableTrace) {
    this.disableTrace = disableTrace;
  }

  public Boolean getDisableTrace() {
    return disableTrace;
  }

  public void setSelectedInstanceID(String selectedInstanceID) {
    this.selectedInstanceID = selectedInstanceID;
  }

  public String getSelectedInstanceID() {
    return selectedInstanceID;
  }

  public void setCbbBinding(RichCommandButton cbbBinding) {
    this.cbbBinding = cbbBinding;
  }

  public RichCommandButton getCbbBinding() {
    return cbbBinding;
  }
  /**
   * Needs the errMsgPopup binding to be set. It opens the popup with default hints and returns
   * null, so JSF stays on the current page.
   */
  public String errorMessage(){
    RichPopup popup= this.getErrMsgPopup();
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    popup.show(hints);
    return null;
  }
}
