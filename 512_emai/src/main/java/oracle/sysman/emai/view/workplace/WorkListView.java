/*
 * Backs the work list configuration page by giving the base bean the bean names, edit parameter,
 * table selector, navigation outcomes and message keys it needs. It also builds the delete
 * confirmation detail from the selected work list's services and tests a work list connection. The
 * connection test first finds three popups in the component tree and caches their client IDs in
 * static fields. It then probes the worklist application URL and, if that fails, the bare host and
 * port, and the results decide which popup to show. A policy URI change is written straight into
 * the model's configuration object and the response is rendered at once.
 */
package oracle.sysman.emai.view.workplace;

import java.net.URL;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.sysman.emai.model.workplace.WorkList;
import oracle.sysman.emai.model.workplace.WorkListModel;
import oracle.sysman.emai.model.workplace.WorkplaceJMXUtil;

public class WorkListView extends ServiceConfigViewBaseBean<WorkListModel, WorkList>
{
    /**
     * Value expression naming this view bean; getServiceConfigViewBeanName hands it to the base
     * bean.
     */
    public static final String BEAN_NAME = "viewScope.workplace_worklist_config_view";
    
    private static final String EDIT_WORKLIST_PARAM_NAME = "edit_worklist";
    private static final String SPACE = " ";
    private static final String COMMA = ",";
    
    public WorkListView()
    {
    }

    @Override
    public String createUpdateConnection()
    {
        // Delegates unchanged to the base bean's create or update logic.
        return super.createUpdateConnection();
    }

    
    @Override
    protected String getDeleteConfirmationSummaryKey()
    {
        return "WORKLIST_PROMPT_DELETE_CONFIRMATION";
    }

    
    @Override
    protected String getDeleteConfirmationDetailKey()
    {
        return "WORKLIST_PROMPT_DELETE_CONFIRMATION_DETAILS";
    }

    @Override
    protected String getServiceConfigViewBeanName()
    {
        return WorkListView.BEAN_NAME;
    }

    @Override
    protected String getServiceConfigModelBeanName()
    {
        return "viewScope.workplace_worklist_config_model";
    }

    @Override
    protected String getEditParamIdentifier()
    {
        return WorkListView.EDIT_WORKLIST_PARAM_NAME;
    }

    @Override
    protected String getServiceConfigSelector()
    {
        return "WORKLISTS_ID";
    }

    @Override
    protected String getServiceEditPageNavigationCase()
    {
        return "goto_edit_work_list";
    }

    @Override
    protected String getServiceAddPageNavigationCase()
    {
        return "goto_new_work_list";
    }
    
    @Override
    protected String getDeleteConfirmationDetailMsg()
    {
        // The detail text comes from the table's selected row. The result is null when no row is
        // selected, or when services are selected but neither the tasks flag nor the WebCenter
        // flag is set.
        WorkList configObj = (WorkList) getServiceConfigTable().getSelectedRowData();
        String msg = null;
        if(configObj != null) 
        {
          boolean taskSelected = configObj.isTasksSelected();
          boolean wcAppSelected = configObj.isWebCenterSelected();
          
          List<String> servicesSelected = configObj.getServicesSelected();
          // An empty service list falls back to the generic detail message with no arguments.
          if(servicesSelected.isEmpty()) 
          {
            msg = WorkplaceJMXUtil.getTranslatedMessage(null, 
                                                        "WORKLIST_PROMPT_DELETE_CONFIRMATION_DETAILS", 
                                                        null, 
                                                        null);
          } else if(taskSelected || wcAppSelected) 
          {
            StringBuilder args = new StringBuilder("");
            // Each service except the one equal to the translated task service name is appended as
            // a space, the name and a comma, so entries Mail and Calendar give " Mail, Calendar,".
            for(String service:servicesSelected)
            {
              if(service.equals(WorkplaceJMXUtil.getTranslatedMessage("TASK_SERVICE_NAME")))
              {
                continue;
              }
              args.append(SPACE).append(service).append(COMMA);
            }
            //Remove last comma
            if (args.length() > 0)
            {
              // The length guard matters when the task service was the only entry: the builder is
              // then empty, and deleteCharAt(-1) would throw.
              args = args.deleteCharAt(args.length() - 1);
            }
            // The trimmed list, leading space included, becomes the single argument of the detail
            // message.
            msg = WorkplaceJMXUtil.getTranslatedMessage(null, 
                                                        "WORKLIST_DELETE_CONFIRMATION_DETAIL_MSG", 
                                                        new Object[]{ args },
                                                        null);
          }
        }
        return msg;
    }
    
    private static final String _SUCCESS_POPUP = "testSuccessPopup";

    /**
     * Static, so a client ID resolved by one request is reused by every instance of this view.
     */
    private static String _SUCCESS_POPUP_ID;

    private static final String _FAILED_POPUP = "testFailedPopup";

    private static String _FAILED_POPUP_ID;

    private static final String _ERROR_POPUP = "testErrorPopup";

    private static String _ERROR_POPUP_ID;
    
    public void testConnection(ActionEvent event)
      {
        // Each popup is looked up relative to the event's component only while its ID is still
        // null, so the first lookup that succeeds sticks and a popup not found is retried on the
        // next call.
        if (_SUCCESS_POPUP_ID == null)
          {
          UIComponent succPopup = event.getComponent().findComponent(_SUCCESS_POPUP);
          if (succPopup != null)
              _SUCCESS_POPUP_ID = succPopup.getClientId(FacesContext.getCurrentInstance());
            }

        if (_FAILED_POPUP_ID == null)
          {
          UIComponent failPopup = event.getComponent().findComponent(_FAILED_POPUP);
          if (failPopup != null)
              _FAILED_POPUP_ID = failPopup.getClientId(FacesContext.getCurrentInstance());
            }

        if (_ERROR_POPUP_ID == null)
          {
          UIComponent errorPopup = event.getComponent().findComponent(_ERROR_POPUP);
          if (errorPopup != null)
              _ERROR_POPUP_ID = errorPopup.getClientId(FacesContext.getCurrentInstance());
            }

        String worklistUrl = getModel().getConfigObj().getBpelSOAPURL();
        // With no BPEL SOAP URL configured, nothing is probed and no popup is shown.
        if (worklistUrl != null)
          {

            try
              {
                // The worklist application path is appended to the SOAP URL before the model
                // probes it, and a true result shows the success popup.
                worklistUrl = worklistUrl + "/integration/worklistapp";
                boolean result = getModel().testConnection(worklistUrl);
                if (result)
                  {
                    ServiceViewHelper.showOrHidePopup(_SUCCESS_POPUP_ID, "\').show();");
                  }
                else
                  {
                    try
                      {
                        // Connecting to the soap url failed. This can mean either there is a problem with the soap url
                        // or the host is not accessible. To check this, obtain host and port from the soap url
                        // and check whether that host and port can be reached.
                        if (worklistUrl != null)
                          {
                            try
                              {
                                URL url = new URL(worklistUrl);
                                String host = url.getHost();
                                int port = url.getPort();
                                if (port == -1)
                                  {
                                    String protocol = url.getProtocol();
                                    if (protocol.equalsIgnoreCase("http"))
                                        port = 80;
                                    else if (protocol.equalsIgnoreCase("https"))
                                        port = 443;
                                    else
                                        port = url.getDefaultPort();
                                  }
                                result = getModel().testConnection(host, port);
                                // A reachable host shows the error popup, and an unreachable one
                                // shows the failed popup.
                                if (result)
                                    ServiceViewHelper.showOrHidePopup(_ERROR_POPUP_ID, "\').show();");
                                else
                                    ServiceViewHelper.showOrHidePopup(_FAILED_POPUP_ID, "\').show();");
                              }
                            catch (Exception ex)
                              {
                                // A malformed URL or an exception from the host probe is reported
                                // as a failed connection.
                                ServiceViewHelper.showOrHidePopup(_FAILED_POPUP_ID, "\').show();");
                              }
                          }
                      }
                    catch (Exception ex)
                      {
                      }
                  }
              }
            catch (Exception ex)
              {
                // Any exception from the first probe likewise shows the failed popup.
                ServiceViewHelper.showOrHidePopup(_FAILED_POPUP_ID, "\').show();");
              }
          }
      }
    
   	/**
   	 * renderResponse makes JSF skip the remaining lifecycle phases and render straight away, after
   	 * the new URI is stored on the model's work list.
   	 */
   	public void policyURIValueChanged(ValueChangeEvent event) {   		
   		String policyURI = (String)event.getNewValue();
   		((WorkList)getModel().getConfigObj()).setPolicyURI(policyURI);   		
   		FacesContext.getCurrentInstance().renderResponse();
   	}
}
