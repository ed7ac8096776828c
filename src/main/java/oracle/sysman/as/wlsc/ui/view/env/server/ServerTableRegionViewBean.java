/*
 * Backs a server table region: it supplies filter choice lists, selection-based permission checks,
 * lifecycle confirmation texts, lifecycle actions and pie-chart data, and hands each of these to
 * ServerTableRegionModelBean obtained through getModel(). A lifecycle action starts in a
 * confirmation getter, which builds the dialog message and stores the dialog type, icon and button
 * labels in bean fields for the page to read. It then passes through a go...Confirmed listener
 * into a do... method and _doControlTask. That method runs the model task on the selected rows,
 * refreshes those rows and re-renders the main table area. The listener turns the returned lists
 * into one success dialog and one error dialog per message. Pie-slice click handlers map a clicked
 * slice to a label and write it into the table's filter criteria before re-running the table
 * filter.
 */
package oracle.sysman.as.wlsc.ui.view.env.server;

import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.adf.view.faces.bi.event.ClickEvent;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.util.ComponentInfo;
import oracle.dss.util.DataComponentInfo;
import oracle.dss.util.SeriesComponentInfo;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.env.server.ServerTableRegionModelBean;
import oracle.sysman.as.wlsc.model.env.utils.ServerTaskHandler;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.as.wlsc.ui.view.TableUIBean;
import oracle.sysman.as.wlsc.ui.view.env.utils.EnvUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.view.as.WLFarmHomeView;

import org.apache.myfaces.trinidad.event.RowDisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * View bean for the server table region. It wires the table, the three pie charts (health, status,
 * state) and the lifecycle dialogs to ServerTableRegionModelBean, and keeps the dialog's type,
 * icon and button labels as bean state.
 */
public class ServerTableRegionViewBean extends BaseTableViewBean {
    /**
     * Logger tied to the server message bundle. In this class it is used only for the severe log
     * in _doControlTask and the warning in getWLSCHoppingLinkText.
     */
    private static final Logger LOG =
        Logger.getLogger(ServerTableRegionViewBean.class, "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");

    /**
     * Public constant built from the package and class name with dots replaced by underscores. It
     * is a plain lookup name for this bean, and no method in this class reads it.
     */
    public static final String  BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_server_ServerTableRegionViewBean";
    /**
     * Values stored in dialogType: okCancel for a confirm dialog, cancel for an information-only
     * dialog with a single close button.
     */
    private String dialogTypeOkCancel="okCancel";
    private String dialogTypeCancel="cancel";

    /**
     * Binding of the main table area. It is passed to renderUIComponent after every lifecycle task
     * and after every pie-slice click, so the table redraws with refreshed rows or the new filter.
     * If the page never sets it, the renders receive null.
     */
    private UIComponent _mainTableAreaUIComponent;
    /**
     * Binding of the chart area. This class only stores and returns it and never renders it
     * itself.
     */
    private UIComponent _chartAreaUIComponent;
    /**
     * Popup that goForceStopConfirmed opens when the selection includes the admin server. It is
     * shown only if the bound component is a RichPopup.
     */
    private UIComponent _adminServerForceShutdownPopup;
    /**
     * Popup that goStopConfirmed opens when the selection includes the admin server. Like the
     * force variant, it must be a RichPopup or nothing is shown.
     */
    private UIComponent _adminServerShutdownPopup;
    /**
     * Bindings for the health, status and state pie charts. The page supplies them through the
     * setters, and this class only stores them for the page to read back.
     */
    private UIComponent _healthPieChartUIComponent;
    private UIComponent _statusPieChartUIComponent;
    private UIComponent _statePieChartUIComponent;
    
    /**
     * Dialog state shared between the confirmation getters, which write it, and the page's dialog,
     * which reads it through the accessors at the end of the class. All four fields are null until
     * the first confirmation getter that sets them has run.
     */
    private String dialogType;
    private String okText;
    private String cancelText;
    private String iconSource;
    
    /**
     * Fixed scope key for this region's table model. Each region bean has its own key, so table
     * models of different regions do not collide in scope.
     */
    public String getTableModelScopeParameter() {
        return "view_key_ServerTableRegionModelBean_table_model";
    }

    @Override
    public String getModelBeanName() {
        // Names a bean in pageFlowScope. Every getModel() result in this class is cast to
        // ServerTableRegionModelBean, so the model in use must be of that type or the first cast
        // throws ClassCastException.
        return "pageFlowScope.oracle_sysman_as_wlsc_model_env_server_ServerTableRegionModelBean";
    }

    @Override
    public String getMsgResourceClassName() {
        // Bundle base name reported for this bean's messages. The message-building methods below
        // still pass an explicit bundle name to every MessageUtils call, so they do not depend on
        // this value.
        return "oracle.sysman.as.wlsc.model.rsc.core";
    }

    /**
     * Choice lists for the table's filter fields. Each getter delegates to EnvUtils, and nothing
     * is cached in the view bean.
     */
    public List<SelectItem> getState() {
        return EnvUtils.getState();
    }

    public List<SelectItem> getHealth() {
        return EnvUtils.getHealth();
    }

    /**
     * getsslEnabled, getiiopEnabled and gethttpEnabled all return the same EnvUtils checkbox list,
     * so the three flag columns offer identical filter choices.
     */
    public List<SelectItem> getsslEnabled() {
        return EnvUtils.getCheckboxList();
    }

    public List<SelectItem> getiiopEnabled() {
        return EnvUtils.getCheckboxList();
    }

    public List<SelectItem> gethttpEnabled() {
        return EnvUtils.getCheckboxList();
    }

    public List<SelectItem> getStatus() {
        return EnvUtils.getStatus();
    }

    public List<SelectItem> getServerType() {
        return EnvUtils.getServerType();
    }

    /**
     * @return the "context" attribute from ServerTableRegionModelBean.getContext()
     */
    public boolean getContext() {
        // The three rendering flags below are read from the model on every call, so a page
        // expression always reflects the model's current value rather than a copy held here.
        final ServerTableRegionModelBean model = (ServerTableRegionModelBean)getModel();
        return model.getContext();
    }

    /**
     * @return the "control" attribute from ServerTableRegionModelBean.getControlRender()
     */
    public boolean getControlRender() {
        final ServerTableRegionModelBean model = (ServerTableRegionModelBean)getModel();
        return model.getControlRender();
    }

    /**
     * @return the "env" attribute from ServerTableRegionModelBean.getEnvRender()
     */
    public boolean getEnvRender() {
        final ServerTableRegionModelBean model = (ServerTableRegionModelBean)getModel();
        return model.getEnvRender();
    }

    /**
     * Passes the row selection on to the table bean.
     *
     * @param selectionEvent Select Row event.
     */
    public void goRowSelected(SelectionEvent selectionEvent) {
        // getTable() may return null before the table exists. In that case the selection event is
        // dropped, which keeps this listener from throwing during early page phases.
        TableUIBean table = getTable();
        if (table != null) {
            table.goRowSelected(selectionEvent);
        }
    }

    /**
     * The action is allowed only for a non-null selection, and the model decides on the rows.
     * getTable() is dereferenced without a check, so the table must already exist.
     */
    public boolean isStartAllowed() {
        final ServerTableRegionModelBean model = (ServerTableRegionModelBean)getModel();
        // The selection is read again from the table on every call, so the enabled state of the
        // start action follows the current selection and not an earlier one.
        List<ConsoleValueObject> rows = getTable().getSelectedRows();
        if (rows != null) {
            return model.isStartAllowed(rows);
        }
        return false;
    }

    /**
     * Same pattern as isStartAllowed. A null selection gives false; otherwise the model's resume
     * rule is applied to the selected rows.
     */
    public boolean isResumeAllowed() {
        final ServerTableRegionModelBean model = (ServerTableRegionModelBean)getModel();
        List<ConsoleValueObject> rows = getTable().getSelectedRows();
        if (rows != null) {
            return model.isResumeAllowed(rows);
        }
        return false;
    }

    /**
     * Same pattern as isStartAllowed, using the model's suspend rule on the current selection.
     */
    public boolean isSuspendAllowed() {
        final ServerTableRegionModelBean model = (ServerTableRegionModelBean)getModel();
        List<ConsoleValueObject> rows = getTable().getSelectedRows();
        if (rows != null) {
            return model.isSuspendAllowed(rows);
        }
        return false;
    }

    /**
     * Shut-down availability is decided by the model's force-stop rule, not a separate stop rule.
     */
    public boolean isShutDownAllowed() {
        final ServerTableRegionModelBean model = (ServerTableRegionModelBean)getModel();
        List<ConsoleValueObject> rows = getTable().getSelectedRows();
        if (rows != null) {        
            return model.isForceStopAllowed(rows);
        }
        return false;
    }

    /**
     * Same pattern as isStartAllowed, using the model's restart-SSL rule on the current selection.
     */
    public boolean isRestartSSLAllowed() {
        final ServerTableRegionModelBean model = (ServerTableRegionModelBean)getModel();
        List<ConsoleValueObject> rows = getTable().getSelectedRows();
        if (rows != null) {
            return model.isRestartSSLAllowed(rows);
        }
        return false;
    }

    /**
     * This getter has side effects. Besides returning the message it sets dialog type, icon and
     * button labels, so it must be evaluated before the dialog reads getDialogType, getIconSource,
     * getOkText or getCancelText.
     */
    public String getStopServerListConfirmation() {
        final ServerTableRegionModelBean model = (ServerTableRegionModelBean)getModel();
        final List<ConsoleValueObject> rows = getTable().getSelectedRows();
        // stopConfirm splits the selected rows into two strings. Every branch below calls length()
        // on both entries, so the model must return an array of at least two non-null strings. A
        // null entry would throw here, before any dialog field is set.
        String[] ret = model.stopConfirm(rows);
        
        // The admin server gets an extra shutdown notice
        boolean adminServer = model.isAdminServer();
        // ret[0] holds the servers the stop applies to and ret[1] those excluded from it; the four
        // empty/non-empty combinations choose the dialog. When both are empty the method returns
        // "" and leaves the dialog fields as the previous call set them.
        if (ret[0].length()>0 && ret[1].length()>0) {
            // Confirm dialog for a mixed selection without the admin server: okCancel type,
            // confirmation icon, Cancel from the global bundle, and an OK label taken from the
            // shutdown step title.
            if (adminServer==false) {
                setDialogType(dialogTypeOkCancel);
                setIconSource("sdk_EmImageMap.commonIcons.confirmationIcon");
                setCancelText(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global",
                                                               "button.cancel.label"));
                setOkText(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                           "core.server.lifecycle.shutdown.step1.title"));
                      
                // Example: with ret[0] "A" and ret[1] "B" the result is "<html> " + excludedlist
                // text + " <UL> B</UL>  </br> " + shutdown introduction + " : A </html>". The
                // excluded servers come first, followed by the servers that will stop.
                return "<html> " + MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                                    "core.server.lifecycle.excludedlist") + " <UL> " +
                        ret[1] + "</UL>  </br> " +
                        MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg",
                                                         "server.lifecycle.shutdown.step1.introduction") + " : " +
                        ret[0] + " </html>";
            } else {
                // The dialog fields are set exactly as in the non-admin branch above, so only the
                // returned message differs between the two.
                setDialogType(dialogTypeOkCancel);
                setIconSource("sdk_EmImageMap.commonIcons.confirmationIcon");
                setCancelText(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global",
                                                               "button.cancel.label"));
                setOkText(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                           "core.server.lifecycle.shutdown.step1.title"));
                      
                // Same text as the non-admin branch, with the admin server shutdown notice
                // appended as an extra paragraph.
                return "<html> " + MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                                    "core.server.lifecycle.excludedlist") + " <UL> " +
                        ret[1] + "</UL>  </br> " + MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg",
                                                         "server.lifecycle.shutdown.step1.introduction") + " : " +
                        ret[0] + " </br>  <p> " +  MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg",
                                                                                    "server.lifecycle.adminservershutdown") + " </p>  </html>";
            }
        } else if (ret[0].length()==0 && ret[1].length()>0) {
            // Nothing can be stopped here, so the dialog shrinks to a single close button with a
            // warning icon. okText is not set and keeps whatever an earlier call stored.
            setDialogType(dialogTypeCancel);
            setIconSource("sdk_EmImageMap.commonIcons.warningIcon");
            setCancelText(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.app.deployment.AppDeploymentMsg",
                                                           "BUTTON_CLOSE_LABEL"));
            // Example: with ret[0] "" and ret[1] "B" the result is "<html>" + excludedlist text +
            // " <UL> B</UL> </html>". It is shown with a warning icon and a single Close button
            // from the deployment bundle.
            return "<html>"+MessageUtils.getLocalizedMessage(
                                                    "oracle.sysman.as.wlsc.model.rsc.core","core.server.lifecycle.excludedlist")+
                            " <UL> "+
                                ret[1]+"</UL> </html>";         
        } else if (ret[0].length()>0 && ret[1].length()==0) { 
            // Every selected server can be stopped and none is excluded. The admin flag again
            // decides whether the shutdown notice paragraph is added.
            if (adminServer==false) {
                setDialogType(dialogTypeOkCancel);
                setIconSource("sdk_EmImageMap.commonIcons.confirmationIcon");
                setCancelText(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global",
                                                               "button.cancel.label"));
                setOkText(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                           "core.server.lifecycle.shutdown.step1.title"));
                          
                // With no excluded servers the message is plain text, not wrapped in html, because
                // there is no list to render.
                return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg",
                                                        "server.lifecycle.shutdown.step1.introduction") + " : " +
                    ret[0];          
            } else {
                setDialogType(dialogTypeOkCancel);
                setIconSource("sdk_EmImageMap.commonIcons.confirmationIcon");
                setCancelText(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global",
                                                           "button.cancel.label"));
                setOkText(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", 
                                                           "core.server.lifecycle.shutdown.step1.title"));

                // Html wrapping comes back in this branch because the admin notice is rendered as
                // its own paragraph. Example: ret[0] "A" gives "<html> " + introduction + " : A
                // </br>  <p> " + notice + " </p>  </html>".
                return "<html> " + MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg",
                                                                    "server.lifecycle.shutdown.step1.introduction") + " : " + ret[0] + 
                                    " </br>  <p> " +  MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg","server.lifecycle.adminservershutdown") + " </p>  </html>";
            }
        }
        return "";
    }
  

    /**
     * Force-stop counterpart of getStopServerListConfirmation. It has the same ret[0]/ret[1]
     * meaning, the same side effects on dialog state, and the same "" result when both parts are
     * empty.
     */
    public String getForceStopServerListConfirmation() {
        final ServerTableRegionModelBean model = (ServerTableRegionModelBean)getModel();
        final List<ConsoleValueObject> rows = getTable().getSelectedRows();
        // forceStopConfirm must return the same two-string shape as stopConfirm, because length()
        // is called on both entries before any branch is chosen.
        String[] ret = model.forceStopConfirm(rows);

        // The admin server gets an extra shutdown notice
        boolean adminServer = model.isAdminServer();
        if (ret[0].length()>0 && ret[1].length()>0) {
            if (adminServer==false) {
                setDialogType(dialogTypeOkCancel);
                setIconSource("sdk_EmImageMap.commonIcons.confirmationIcon");
                setCancelText(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global",
                                                               "button.cancel.label"));
                // In every confirm branch of this method the OK label uses the force-shutdown step
                // title instead of the shutdown title, so the button names the forced action.
                setOkText(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                           "core.server.lifecycle.forceshutdown.step1.title"));
                          
                // Example: ret[0] "A" and ret[1] "B" give "<html>" + excludedlist text + " <UL> B
                // </UL>  </br> " + force-shutdown introduction + " : A </html>".
                return "<html>"+MessageUtils.getLocalizedMessage(
                        "oracle.sysman.as.wlsc.model.rsc.core","core.server.lifecycle.excludedlist")+
                    " <UL> "+
                    ret[1] +
                    " </UL>  </br> "+
                    MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg",
                                                     "server.lifecycle.forceshutdown.step1.introduction")+
                    " : "+
                    ret[0]+
                    " </html>";
            } else { 
                // The dialog fields match the non-admin branch. The message adds the same admin
                // shutdown notice paragraph that the stop variant uses.
                setDialogType(dialogTypeOkCancel);
                setIconSource("sdk_EmImageMap.commonIcons.confirmationIcon");
                setCancelText(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global",
                                                               "button.cancel.label"));
                setOkText(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                           "core.server.lifecycle.forceshutdown.step1.title"));

                return "<html>"+MessageUtils.getLocalizedMessage(
                        "oracle.sysman.as.wlsc.model.rsc.core","core.server.lifecycle.excludedlist")+
                    " <UL> "+ret[1]+" </UL>  </br> "+ MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg","server.lifecycle.forceshutdown.step1.introduction")+" : "+ret[0]+" </br>  <p> "+  MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg","server.lifecycle.adminservershutdown")+" </p>  </html>";
            }
      } else if (ret[0].length()==0 && ret[1].length()>0) {
          // Only excluded servers: there is a close button only, and okText is left unchanged.
          setDialogType(dialogTypeCancel);
          setIconSource("sdk_EmImageMap.commonIcons.warningIcon");
          setCancelText(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.app.deployment.AppDeploymentMsg",
                                                         "BUTTON_CLOSE_LABEL"));
          return "<html>"+MessageUtils.getLocalizedMessage(
                          "oracle.sysman.as.wlsc.model.rsc.core","core.server.lifecycle.excludedlist")+
                          " <UL> "+
                          ret[1]+"</UL> </html>"; 
                                  
        } else if (ret[0].length()>0 && ret[1].length()==0) {
            // Nothing is excluded. Non-admin selections get plain text, and admin selections get
            // html with the notice paragraph, as in the stop variant.
            if (adminServer==false) {
                setDialogType(dialogTypeOkCancel);
                setIconSource("sdk_EmImageMap.commonIcons.confirmationIcon");
                setCancelText(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global",
                                                           "button.cancel.label"));
                setOkText(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                           "core.server.lifecycle.forceshutdown.step1.title"));
                   
                return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg",
                                                        "server.lifecycle.forceshutdown.step1.introduction") + " : " + ret[0];      
            } else {
                setDialogType(dialogTypeOkCancel);
                setIconSource("sdk_EmImageMap.commonIcons.confirmationIcon");
                setCancelText(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global",
                                                           "button.cancel.label"));
                setOkText(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                           "core.server.lifecycle.forceshutdown.step1.title"));

                return "<html> "+MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg",
                                                                  "server.lifecycle.forceshutdown.step1.introduction")+" : "+ret[0]+" </br>  <p>"+MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg","server.lifecycle.adminservershutdown")+" </p>  </html>";
            }      
      }
      return "";
    }
    
    /**
     * Suspend confirmation text. It has no admin server notice, otherwise the same branching and
     * dialog state side effects as the stop variant.
     */
    public String getSuspendServerListConfirmation() {
        final ServerTableRegionModelBean model = (ServerTableRegionModelBean)getModel();
        final List<ConsoleValueObject> rows = getTable().getSelectedRows();
        // suspendConfirm must return two non-null strings, as the stop variant does. There is no
        // admin check in this method, so no branch appends the admin server shutdown notice.
        String[] ret = model.suspendConfirm(rows);
        if (ret[0].length()>0 && ret[1].length()>0) {
            setDialogType(dialogTypeOkCancel);
            setIconSource("sdk_EmImageMap.commonIcons.confirmationIcon");
            setCancelText(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global",
                                                           "button.cancel.label"));
            // The OK label is the suspend step title, and the message uses the suspend
            // introduction from the server message bundle.
            setOkText(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                       "core.server.lifecycle.suspend.step1.title"));
              
            return "<html>"+MessageUtils.getLocalizedMessage(
                    "oracle.sysman.as.wlsc.model.rsc.core","core.server.lifecycle.excludedlist")+
                " <UL> "+ret[1]+" </UL>  </br> "+ MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg","server.lifecycle.suspend.step1.introduction")+" : "+ret[0]+" </html>";
        } else if (ret[0].length()==0 && ret[1].length()>0) {
            // Only excluded servers are selected. The dialog becomes close-only with a warning
            // icon, and okText keeps whatever value an earlier getter stored.
            setDialogType(dialogTypeCancel);
            setIconSource("sdk_EmImageMap.commonIcons.warningIcon");
            setCancelText(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.app.deployment.AppDeploymentMsg",
                                                           "BUTTON_CLOSE_LABEL"));
            return "<html>"+MessageUtils.getLocalizedMessage(
                            "oracle.sysman.as.wlsc.model.rsc.core","core.server.lifecycle.excludedlist")+
                            " <UL> "+
                            ret[1]+"</UL> </html>";           
        } else if (ret[0].length()>0 && ret[1].length()==0) {
            setDialogType(dialogTypeOkCancel);
            setIconSource("sdk_EmImageMap.commonIcons.confirmationIcon");
            setCancelText(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global",
                                                           "button.cancel.label"));
            setOkText(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                       "core.server.lifecycle.suspend.step1.title"));
            
            // Example: ret[0] "A" with nothing excluded gives plain text: suspend introduction + "
            // : A".
            return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg",
                                                    "server.lifecycle.suspend.step1.introduction")+" : "+ret[0];          
        } 
        return "";
    }

    /**
     * Force-suspend confirmation text, built the same way as getSuspendServerListConfirmation.
     */
    public String getForceSuspendServerListConfirmation() {
        final ServerTableRegionModelBean model = (ServerTableRegionModelBean)getModel();
        final List<ConsoleValueObject> rows = getTable().getSelectedRows();
        // forceSuspendConfirm supplies the two strings tested below. The labels and messages use
        // the forcesuspend keys of the core and server bundles.
        String[] ret = model.forceSuspendConfirm(rows);
        if (ret[0].length()>0 && ret[1].length()>0) { 
            setDialogType(dialogTypeOkCancel);
            setIconSource("sdk_EmImageMap.commonIcons.confirmationIcon");
            setCancelText(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global",
                                                           "button.cancel.label"));
            setOkText(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                       "core.server.lifecycle.forcesuspend.step1.title"));
          
            // Example: ret[0] "A" and ret[1] "B" give "<html>" + excludedlist text + "<UL>B </UL>
            // </br> " + force-suspend introduction + " : A</html>".
            return  "<html>"+MessageUtils.getLocalizedMessage(
                    "oracle.sysman.as.wlsc.model.rsc.core","core.server.lifecycle.excludedlist")+
                    "<UL>"+
                    ret[1]+" </UL>  </br> "+
                MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg","server.lifecycle.forcesuspend.step1.introduction")+
                " : "+ret[0]+"</html>";

        } else if (ret[0].length()==0 && ret[1].length()>0) {
            // Only excluded servers are selected. The dialog becomes close-only with a warning
            // icon, and okText is not changed.
            setDialogType(dialogTypeCancel);
            setIconSource("sdk_EmImageMap.commonIcons.warningIcon");
            setCancelText(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.app.deployment.AppDeploymentMsg",
                                                           "BUTTON_CLOSE_LABEL"));

            return  "<html>"+MessageUtils.getLocalizedMessage(
                            "oracle.sysman.as.wlsc.model.rsc.core","core.server.lifecycle.excludedlist")+
                            "<UL>"+
                            ret[1]+"</UL> </html>";
            
        } else if (ret[0].length()>0 && ret[1].length()==0) {
            // All selected servers can be force-suspended. The dialog is okCancel and the message
            // is plain text without html.
            setDialogType(dialogTypeOkCancel);
            setIconSource("sdk_EmImageMap.commonIcons.confirmationIcon");
            setCancelText(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global",
                                                           "button.cancel.label"));
            setOkText(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                       "core.server.lifecycle.forcesuspend.step1.title"));

            return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg",
                                                    "server.lifecycle.forcesuspend.step1.introduction") + 
                                                    " : "+ret[0];          
        }
        return "";
    }

    /**
     * Unlike the other confirmations, this one sets no dialog type, icon or button labels. The
     * dialog keeps the values left by whichever confirmation getter ran last.
     */
    public String getRestartServerListConfirmation() {
        final ServerTableRegionModelBean model = (ServerTableRegionModelBean)getModel();
        final List<ConsoleValueObject> rows = getTable().getSelectedRows();
        // restartSSLConfirm must return two non-null strings. Both the introduction and the
        // excluded-list texts for this action come from the core bundle, not the server message
        // bundle.
        String[] ret = model.restartSSLConfirm(rows);
        if (ret[0].length()>0 && ret[1].length()>0) {         
          return "<html> "+MessageUtils.getLocalizedMessage(
                  "oracle.sysman.as.wlsc.model.rsc.core","core.server.lifecycle.excludedlist")+
              " <UL> "+
                      ret[1]+"</UL>  </br> " +
                      MessageUtils.getLocalizedMessage(
                                      "oracle.sysman.as.wlsc.model.rsc.core",
                                      "core.server.lifecycle.restartsslchannels.step1.introduction")+
                      " : "+
                      ret[0]+
                      " </html>";
        } else if (ret[0].length()==0 && ret[1].length()>0) {
            return "<html>"+MessageUtils.getLocalizedMessage(
                            "oracle.sysman.as.wlsc.model.rsc.core","core.server.lifecycle.excludedlist")+
                            " <UL> "+
                            ret[1]+
                            "</UL> </html>";
        } else if (ret[0].length()>0 && ret[1].length()==0) {
            // Nothing is excluded, so the result is plain text: the restart introduction + " : " +
            // ret[0].
            return MessageUtils.getLocalizedMessage(
                            "oracle.sysman.as.wlsc.model.rsc.core",
                            "core.server.lifecycle.restartsslchannels.step1.introduction")+
                            " : "+
                            ret[0];          
        }
        return "";
    }


    /**
     * Row disclosure listener; only reads the event data.
     *
     * @param event Row Disclosure event.
     */
    public void goRowDisclosed(RowDisclosureEvent event) {
        RowKeySet set = event.getAddedSet();
        set = event.getAddedSet();
        UIComponent comp = event.getComponent();
        Object srcComp = event.getSource();
    }

    /**
     * Each do... method passes one ServerTaskHandler.ControlCommands value to _doControlTask and
     * returns its result unchanged, including the empty array produced on failure.
     */
    public List[] doStart() {
        return _doControlTask(ServerTaskHandler.ControlCommands.start);
    }

    public List[] doStop() {
        return _doControlTask(ServerTaskHandler.ControlCommands.stop);
    }

    public List[] doForcedStop() {
        return _doControlTask(ServerTaskHandler.ControlCommands.forceStop);
    }

    public List[] doSuspend() {
        return _doControlTask(ServerTaskHandler.ControlCommands.suspend);
    }

    public List[] doForcedSuspend() {
        return _doControlTask(ServerTaskHandler.ControlCommands.forceSuspend);
    }

    public List[] doResume() {
        return _doControlTask(ServerTaskHandler.ControlCommands.resume);
    }

    public List[] doRestartSSL() {
        return _doControlTask(ServerTaskHandler.ControlCommands.restartSSL);
    }

    /**
     * Perform the Tasks such as Start, Stop, Suspend, Resume, ForcedStop etc based on the cmd
     * @param cmd Task - start, stop, suspend, resume, forcedstop etc.
     */
    private List[] _doControlTask(ServerTaskHandler.ControlCommands cmd) {  
        // Any exception is logged, shown as an error message and turns into an empty array.
        // Callers test length > 0, so they report nothing further for a failure.
        try {
            final ServerTableRegionModelBean model = (ServerTableRegionModelBean)getModel();

            // Do Task
            ServerTaskHandler taskHandler = new ServerTaskHandler();  
            // rows is captured once for doTask. The refresh below calls getSelectedRows() again,
            // so it gets whatever the table reports after the task has run.
            List<ConsoleValueObject> rows = getTable().getSelectedRows();
            // The command is handed to the model unchanged, and the model's List[] is returned to
            // the caller without any inspection here.
            List[] s = model.doTask(rows, cmd);

            // Refresh only the selected rows
            model.refreshSelectedApps(getTable().getSelectedRows());

            // Refresh the table region
            this.renderUIComponent(getMainTableAreaUIComponent());

            // From the callers' use, s[1] holds error messages shown one per dialog, and the whole
            // array is passed to listAsArray, whose element 0 names the succeeded servers.
            return s;
        } catch (Exception e) {
            LOG.severe("Exception occurs while performing the task " + cmd, e);
            // Some exceptions carry no message. In that case the exception's toString() is used,
            // so the error dialog never receives null text.
            String err = (e.getMessage() != null) ? e.getMessage() : e.toString();
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, err, err, true, "emT:inlineMsgParentLayout");
        }
        return new List[]{};
    }

    public UIComponent getChartAreaUIComponent() {
        return _chartAreaUIComponent;
    }

    public void setChartAreaUIComponent(UIComponent data) {
        this._chartAreaUIComponent = data;
    }
 
    public UIComponent getMainTableAreaUIComponent() {
        return _mainTableAreaUIComponent;
    }

    public void setMainTableAreaUIComponent(UIComponent data) {
        this._mainTableAreaUIComponent = data;
    }

    /**
     * Bound to an action rather than a dialog, so there is no outcome check and start runs
     * immediately.
     */
    public void goStartConfirmed(ActionEvent event) {
        List[] list = doStart();
        String msg = null;
        if (list.length>0) {
            ServerTaskHandler taskHandler = new ServerTaskHandler();
            // listAsArray turns the task lists into display strings. Only ret[0] is used here, and
            // the error messages are read directly from list[1].
            String ret[] = taskHandler.listAsArray(list);
            // The success dialog appears only if at least one server succeeded; errors are
            // reported independently below.
            if (ret[0].length()>0) {
                // Example: ret[0] "A, B" yields the localized startinstandby success text + " : A,
                // B" in a single confirmation dialog.
                msg =
                        MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", 
                                                         "core.server.lifecycle.startinstandby.success")+
                        " : "+ret[0];
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg,
                                          msg, true, "emT:inlineMsgParentLayout");
            }
            // list[1] is indexed directly whenever the array is non-empty, so doTask must return
            // at least two lists. Each entry becomes its own error dialog through toString(), so
            // three errors give three dialogs.
            if (list[1].size()>0) {
                for(Object s : list[1]) {
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                              s.toString(),
                                              s.toString(), true, "emT:inlineMsgParentLayout");
                }      
            }
        }
       
    }

    public void goStopConfirmed(DialogEvent event) {
        // Any outcome other than "no" proceeds, so closing the dialog another way still runs the
        // stop.
        if (!event.getOutcome().equals(DialogEvent.Outcome.no)) {
            // The stop is issued before the admin check, so the task also runs for a selection
            // that includes the admin server. Only the reporting afterwards differs.
            List[] list = doStop();
            final ServerTableRegionModelBean model = (ServerTableRegionModelBean)getModel();
            
            // The admin server shows its own shutdown popup
            boolean adminServer = model.isAdminServer();
            // For the admin server the stop result is not reported. The shutdown popup replaces
            // the messages, because the console itself goes down with that server.
            if (adminServer == true) {
                    UIComponent comp = getAdminServerShutdownPopup();
                    // If the popup binding is missing or not a RichPopup, the method ends without
                    // showing anything for the admin server.
                    if(comp != null && RichPopup.class.isAssignableFrom(comp.getClass())) {
                        // The hints object is created empty and passed as is, so the popup opens
                        // with no alignment or launch settings added.
                        RichPopup.PopupHints hints = new RichPopup.PopupHints();
                        ((RichPopup)comp).show(hints);
                        return;
                    }
            } else {
                String msg = null;
                // For a non-admin stop, an empty array from a failed task skips all reporting
                // here, because _doControlTask already showed the error dialog.
                if (list.length>0) {
                    ServerTaskHandler taskHandler = new ServerTaskHandler();  
                    String[] ret = taskHandler.listAsArray(list);
                    // Example: ret[0] "A" gives the localized shutdown success text + " : A".
                    // Errors in list[1] are reported even when nothing succeeded.
                    if (ret[0].length()>0) {
                        msg =  MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                                       "core.server.lifecycle.shutdown.success") +
                                                                       " : "+
                                                                       ret[0];
                        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, 
                                                  msg, true,"emT:inlineMsgParentLayout");
                    }
                    if (list[1].size()>0) {
                        for(Object s : list[1]) {
                            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                                      s.toString(),
                                                      s.toString(), true, "emT:inlineMsgParentLayout");
                        }          
                    }
                } 
            }
        }  
    }


    public UIComponent getAdminServerShutdownPopup() {
        return _adminServerShutdownPopup;
    }

    public void setAdminServerShutdownPopup(UIComponent data) {
        this._adminServerShutdownPopup = data;
    }

    /**
     * Text for the admin shutdown popups. It is looked up in the global bundle on every call, not
     * stored.
     */
    public String getAdminServerShutdownMsg() {
        return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global", 
                                                "admin.server.shutdown");
    }

    public UIComponent getAdminServerForceShutdownPopup() {
        return _adminServerForceShutdownPopup;
    }

    public void setAdminServerForceShutdownPopup(UIComponent data) {
        this._adminServerForceShutdownPopup = data;
    }
    
  
  public void goForceStopConfirmed(DialogEvent event) {
      if (!event.getOutcome().equals(DialogEvent.Outcome.no)) {
          // The force stop runs before the admin check, so the popup is chosen only after the task
          // has already been issued.
          List[] list = doForcedStop();
          final ServerTableRegionModelBean model = (ServerTableRegionModelBean)getModel();
          
          // The admin server shows its own shutdown popup
          boolean adminServer = model.isAdminServer();
          // Same admin server handling as goStopConfirmed, using the force-shutdown popup.
          if (adminServer == true) {
              UIComponent comp = getAdminServerForceShutdownPopup();
              if(comp != null && RichPopup.class.isAssignableFrom(comp.getClass())) {
                  RichPopup.PopupHints hints = new RichPopup.PopupHints();
                  ((RichPopup)comp).show(hints);
                  return;
              }
          } else {
              String msg = null;
              // The non-admin reporting matches goStopConfirmed, using the force-shutdown success
              // key.
              if (list.length>0) {
                  ServerTaskHandler taskHandler = new ServerTaskHandler();
                  String[] ret = taskHandler.listAsArray(list);
                  if (ret[0].length()>0) {
                      msg = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                                    "core.server.lifecycle.forceshutdown.success") +
                                                                    " : "+
                                                                    ret[0];
                      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg,msg, true,"emT:inlineMsgParentLayout");
                  } 
                  if (list[1].size()>0) {
                      for(Object s : list[1]) {
                          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                                    s.toString(),
                                                    s.toString(), true, "emT:inlineMsgParentLayout");
                      }          
                  }
              }
          }
      }  
  }


    /**
     * Suspend runs unless the outcome is "no"; success and errors are reported as for the other
     * lifecycle actions.
     */
    public void goSuspendConfirmed(DialogEvent event) {
        if (!event.getOutcome().equals(DialogEvent.Outcome.no)) {
            // A dialog outcome of "no" skips the task entirely. Otherwise the task runs and an
            // empty result array suppresses all reporting.
            List[] list = doSuspend();
            String msg = null;
            if (list.length>0) {
                ServerTaskHandler taskHandler = new ServerTaskHandler();
                String[] ret = taskHandler.listAsArray(list);
                // Example: ret[0] "A" gives the localized suspend success text + " : A".
                if (ret[0].length()>0) {
                    msg = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                                   "core.server.lifecycle.suspend.success") +
                                                                   " : "+
                                                                   ret[0];
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg,msg, 
                                              true,"emT:inlineMsgParentLayout");
                }
                if (list[1].size()>0) {
                    for(Object s : list[1]) {
                        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                                  s.toString(),
                                                  s.toString(), true, "emT:inlineMsgParentLayout");
                    }          
                }
            }
          
        }  
    }

    public void goForceSuspendConfirmed(DialogEvent event) {
        // Same flow as goSuspendConfirmed with the force-suspend command and success text. There
        // is no admin server branch for either suspend action.
        if (!event.getOutcome().equals(DialogEvent.Outcome.no)) {
            List[] list = doForcedSuspend();
            String msg = null;
            if (list.length>0) {
                ServerTaskHandler taskHandler = new ServerTaskHandler();
                String[] ret = taskHandler.listAsArray(list);
                if (ret[0].length()>0) {
                    msg = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                                   "core.server.lifecycle.forcesuspend.success") +
                                                                   " : "+
                                                                   ret[0];
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg,msg, 
                                              true,"emT:inlineMsgParentLayout");
                }
                if (list[1].size()>0) {
                    for(Object s : list[1]) {
                        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                                  s.toString(),
                                                  s.toString(), true, "emT:inlineMsgParentLayout");
                    }          
                }
            }
          
        }  
    }
  

    /**
     * Action listener, so resume has no confirmation outcome to check.
     */
    public void goResumeConfirmed(ActionEvent event) {
        List[] list = doResume();
        String msg = null;
        if (list.length>0) {
            ServerTaskHandler taskHandler = new ServerTaskHandler();
            String ret[] = taskHandler.listAsArray(list);
            // Example: ret[0] "A" gives the localized resume success text + " : A". Each entry in
            // list[1] then opens its own error dialog.
            if (ret[0].length()>0) {
                msg = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                               "core.server.lifecycle.resume.success") +
                                                               " : "+
                                                               ret[0];
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg,msg, 
                                          true,"emT:inlineMsgParentLayout");
            }
            if (list[1].size()>0) {
                for(Object s : list[1]) {
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                              s.toString(),
                                              s.toString(), true, "emT:inlineMsgParentLayout");
                }          
            }
        }
      
    }

    /**
     * The dialog outcome is not checked here, so restart SSL runs on any dialog event.
     */
    public void goRestartConfirmed(DialogEvent event) {
        List[] list = doRestartSSL();
        String msg = null;
        if (list.length>0) {
            ServerTaskHandler taskHandler = new ServerTaskHandler();
            // The result is reported like the other actions: one confirmation for the succeeded
            // servers in ret[0] and one error dialog per list[1] entry.
            String[] ret = taskHandler.listAsArray(list);
            if (ret[0].length()>0) {
                msg = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                               "core.server.lifecycle.restartsslchannels.success") +
                                                               " : "+
                                                               ret[0];        
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg,msg, true,"emT:inlineMsgParentLayout");
            }
            if (list[1].size()>0) {
                for(Object s : list[1]) {
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                              s.toString(),
                                              s.toString(), true, "emT:inlineMsgParentLayout");
                }          
            }
        }
      
    }
    
    public void setHealthPieChartUIComponent(UIComponent _healthPieChartUIComponent) {
        this._healthPieChartUIComponent = _healthPieChartUIComponent;
    }

    public UIComponent getHealthPieChartUIComponent() {
        return _healthPieChartUIComponent;
    }

    /**
     * Clicking a health slice filters the table to that health value. The slice's row index is
     * mapped back to its label by the model.
     */
    public void doPieSliceHealthClicked(ClickEvent event) {
        // A value of -1 means the click hit neither a data item nor a series, so the method
        // filters nothing and renders nothing.
        int rowIndex = getClickedPieSliceRowIndex(event);
        if(rowIndex != -1) {
            final ServerTableRegionModelBean model =
                (ServerTableRegionModelBean)getModel();
            // The index returned for the slice is the only link between the chart and the filter
            // value. The model converts it into the health label that the table filter compares
            // against.
            String serverHealth =
               model.getHealthStringByRowIndex(rowIndex);
            
            TableUIBean tBean = getTable();
            if(tBean != null && tBean.getTableUIComponent() != null && 
               tBean.getQueryDescriptor() != null) {
                // The criterion is put into the descriptor's own filter map, so it replaces any
                // earlier health filter and keeps the other columns' filters. The QueryEvent then
                // re-applies the whole descriptor.
                Map<String, Object> criteria =
                 (((FilterableQueryDescriptor)tBean.getQueryDescriptor()).getFilterCriteria());
                // Example: a health click whose label the model returns as "X" sets health=X. A
                // later status click adds status to the same map and keeps health=X, so the
                // filters combine.
                criteria.put("health", serverHealth);
                // Sending a QueryEvent built from the table and its own descriptor to
                // processTableFilter reuses the table's normal filter path instead of filtering
                // rows here.
                QueryEvent qEvent = new QueryEvent(tBean.getTableUIComponent(),tBean.getQueryDescriptor());
                tBean.processTableFilter(qEvent);
            }
            // The table area is re-rendered even when the filter could not be applied because the
            // table or descriptor was missing.
            this.renderUIComponent(getMainTableAreaUIComponent());
        }
    }

    /**
     * Returns the data row for a data-item click or the series index for a series (legend) click,
     * and -1 for anything else or when there is no component info. Callers ignore -1.
     */
    private int getClickedPieSliceRowIndex(ClickEvent event) {
        int rowIndex = -1;
        ComponentHandle handle = event.getComponentHandle();
        // The click event must carry a component handle, because it is dereferenced directly. Only
        // the info it returns is checked for null.
        ComponentInfo info = handle.getComponentInfo();
          if (info != null && DataComponentInfo.class.isAssignableFrom(info.getClass())){
            int column = ((DataComponentInfo)info).getColumn();
            int row = ((DataComponentInfo)info).getRow();
            // For a data-item click the row of the clicked item is returned. The column is read
            // but does not affect the result.
            rowIndex = row;
          } else if (info != null &&
          SeriesComponentInfo.class.isAssignableFrom(info.getClass())) {
              int series = ((SeriesComponentInfo)info).getSeries();
              int edge = ((SeriesComponentInfo)info).getEdge();
              // For a series click the series number is returned as the index, so the model
              // performs the same label lookup for both kinds of click.
              rowIndex = series;
          }
        return rowIndex;
    }

  public void setStatusPieChartUIComponent(UIComponent _statusPieChartUIComponent) {
      this._statusPieChartUIComponent = _statusPieChartUIComponent;
  }

  public UIComponent getStatusPieChartUIComponent() {
      return _statusPieChartUIComponent;
  }

    /**
     * Chart data is fetched from the model on every request, so the pie reflects the model's
     * current counts rather than a copy kept here.
     */
    public List<Object[]> getStatusPieData() {
        final ServerTableRegionModelBean model = (ServerTableRegionModelBean)getModel();
        return model.getStatusPieData();
    }

    /**
     * Builds the status pie series map from the model's colour list, so slice colours follow the
     * model's ordering.
     */
    public Map<Integer, Series> getStatusPieSeriesList() {
        final ServerTableRegionModelBean model =(ServerTableRegionModelBean)getModel();
        // WLFarmHomeView.getSeriesMap turns the model's colour list into the Integer-keyed series
        // map the chart expects.
        Map<Integer, Series> map = WLFarmHomeView.getSeriesMap(model.getStatusPieColor());

        return map;
    }

    public List<Object[]> getHealthPieData() {
        final ServerTableRegionModelBean model = (ServerTableRegionModelBean)getModel();
        return model.getHealthPieData();
    }

    public Map<Integer, Series> getHealthPieSeriesList() {
        // Same construction as the status series, using the model's health colour list.
        final ServerTableRegionModelBean model = (ServerTableRegionModelBean)getModel();
        Map<Integer, Series> map = WLFarmHomeView.getSeriesMap(model.getHealthPieColor());

        return map;
    }

    /**
     * Status counterpart of doPieSliceHealthClicked; it sets the "status" filter criterion.
     */
    public void doPieSliceStatusClicked(ClickEvent event) {
        int rowIndex = getClickedPieSliceRowIndex(event);
        if(rowIndex != -1) {
            final ServerTableRegionModelBean model = (ServerTableRegionModelBean)getModel();
            String serverStatus = model.getStatusStringByRowIndex(rowIndex);
            TableUIBean tBean = getTable();
            if(tBean != null && tBean.getTableUIComponent() != null && tBean.getQueryDescriptor() != null) {
                Map<String, Object> criteria =
                    (((FilterableQueryDescriptor)tBean.getQueryDescriptor()).getFilterCriteria());
                // A status click adds or replaces only the status key. Health and state criteria
                // set by earlier slice clicks stay in the descriptor.
                criteria.put("status", serverStatus);
                QueryEvent qEvent = new QueryEvent(tBean.getTableUIComponent(),tBean.getQueryDescriptor());
                tBean.processTableFilter(qEvent);
            }
            this.renderUIComponent(getMainTableAreaUIComponent());
        }
    }

  public void setStatePieChartUIComponent(UIComponent _statePieChartUIComponent) {
      this._statePieChartUIComponent = _statePieChartUIComponent;
  }

  public UIComponent getStatePieChartUIComponent() {
      return _statePieChartUIComponent;
  }

    public List<Object[]> getStatePieData() {
        final ServerTableRegionModelBean model =(ServerTableRegionModelBean)getModel();
        return model.getStatePieData();
    }

    public Map<Integer, Series> getStatePieSeriesList() {
        // Same construction as the status series, using the model's state colour list.
        final ServerTableRegionModelBean model = (ServerTableRegionModelBean)getModel();
        Map<Integer, Series> map = WLFarmHomeView.getSeriesMap(model.getStatePieColor());

        return map;
    }

    /**
     * State counterpart of doPieSliceHealthClicked; it sets the "state" filter criterion.
     */
    public void doPieSliceStateClicked(ClickEvent event) {
        int rowIndex = getClickedPieSliceRowIndex(event);
        if(rowIndex != -1) {
            final ServerTableRegionModelBean model = (ServerTableRegionModelBean)getModel();
            String serverState = model.getStateStringByRowIndex(rowIndex);
            TableUIBean tBean = getTable();
            if(tBean != null && tBean.getTableUIComponent() != null && tBean.getQueryDescriptor() != null) {
                Map<String, Object> criteria =(((FilterableQueryDescriptor)tBean.getQueryDescriptor()).getFilterCriteria());
                // A state click adds or replaces only the state key in the shared filter map, then
                // re-runs the filter and re-renders the table area as the health handler does.
                criteria.put("state", serverState);
                QueryEvent qEvent = new QueryEvent(tBean.getTableUIComponent(),tBean.getQueryDescriptor());
                tBean.processTableFilter(qEvent);
            }
            this.renderUIComponent(getMainTableAreaUIComponent());
        }
    }
    
    /**
     * Never throws. A model failure is logged as a warning and the link text falls back to "".
     */
    public String getWLSCHoppingLinkText() {
       String result="";
       try {
            result = ((ServerTableRegionModelBean)getModel()).getWLSCHoppingLinkText();
        } catch (Exception e) {
            // Only the exception message is logged, without the stack trace, and the result stays
            // "".
            LOG.warning("Error in getWLSCHoppingLinkText : " + e.getMessage());
        }
        return result;
    }
    
    /**
     * Dialog state is written by the confirmation getters and read by the page; it persists
     * between calls until overwritten.
     */
    public void setDialogType(String dialogType) {
        this.dialogType=dialogType;
    }
  
    public String getDialogType() {
        return dialogType;
    }
  
    /**
     * okText holds the step-title label of the most recent confirm branch. The close-only branches
     * do not write it.
     */
    public void setOkText(String okText) {
        this.okText=okText;
    }

    public String getOkText() {
        return okText;
    }

    /**
     * cancelText holds either the global Cancel label or the deployment bundle's Close label,
     * depending on the last branch a confirmation getter took.
     */
    public void setCancelText(String cancelText) {
        this.cancelText=cancelText;
    }
  
    public String getCancelText() {
        return cancelText;
    }

    /**
     * iconSource holds one of two image-map keys, for the confirmation or the warning icon, set by
     * the confirmation getters.
     */
    public void setIconSource(String iconSource) {
        this.iconSource=iconSource;
    }
  
    public String getIconSource() {
        return iconSource;
    }
}
