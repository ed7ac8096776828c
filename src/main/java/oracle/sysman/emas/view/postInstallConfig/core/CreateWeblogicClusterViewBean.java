/*
 * Starts creation of a WebLogic cluster from the view-scoped CreateWeblogicClusterModel. The
 * action handler first checks that the model and its cluster info exist. It then refuses to
 * continue while any server selected in the emT:clusterFolderTree table is running. After that it
 * registers a MessageStore entry, builds the progress parameters and queues a WorkWrapper that
 * calls the model's createCluster in the background, then shows the progress popup. Validation
 * problems become page messages with a null outcome, while unexpected exceptions are logged and
 * rethrown; the cancel action only returns a navigation outcome.
 */
package oracle.sysman.emas.view.postInstallConfig.core;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.management.MBeanServerConnection;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressRegionParam;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkWrapper;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.view.ProgressRegionView;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionFactory;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.postInstallConfig.ASComponentInfo;
import oracle.sysman.emas.model.postInstallConfig.InstalledASComponentsModel;
import oracle.sysman.emas.model.postInstallConfig.core.CreateWeblogicClusterModel;
import oracle.sysman.emas.model.postInstallConfig.core.WeblogicClusterInfo;
import oracle.sysman.emas.rsc.postInstallConfig.PicMsg;

import org.apache.myfaces.trinidad.context.RequestContext;

public class CreateWeblogicClusterViewBean extends EMASObject {

    private static final Logger s_log = 
        Logger.getLogger("oracle.sysman.emas.postInstallConfig", 
                         "oracle.sysman.emas.rsc.postInstallConfig.PicMsg4Log");
    private ResourceBundle m_bundle = ResourceBundle.getBundle(
                                                PicMsg.class.getName(), 
                                                getLocale());

    public String createWeblogicCluster() throws Exception {
        try {
            CreateWeblogicClusterModel model = 
                (CreateWeblogicClusterModel) EMObjectUtil.getEMObject("viewScope.emas_model_postInstallConfig_core_CreateWeblogicClusterModel");

            // A missing model or missing cluster info yields the CreateFail message and a null
            // outcome before anything is registered or queued.
            if(null == model || null == model.getInfo()) {
                EMASConnectionFactory.logFine("can't find model");
                
                String msg = MessageFormat.format(
                        m_bundle.getString("INSTALLED_AS_COMPONENTS_PAGE_CreateFail"), 
                        null);
                    FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                                                            msg, 
                                                            msg);
                    FacesContext.getCurrentInstance().addMessage(null, message);
                    return null;
            }

            String clusterName = model.getInfo().getName();
            // The cluster name fills the {0} of the progress title built further down.
            Object[] args = { clusterName };

            FacesContext context = FacesContext.getCurrentInstance();
            String component = "emT:clusterFolderTree";
            UIComponent table = context.getViewRoot().findComponent(component);
            List<ASComponentInfo> selectedComps = 
                (List<ASComponentInfo>) TableUtilBean.getSelectedRowData(table);
            // With no selection the status check is skipped and creation still goes ahead, passing
            // the null or empty list on to createCluster.
            if (null != selectedComps && selectedComps.size() >= 1) {
                for (Iterator<ASComponentInfo> iterator = 
                        selectedComps.iterator(); iterator.hasNext();) {
                    ASComponentInfo server = iterator.next();
                    String name = server.getComponentName();
                    // Servers are queried one at a time over the MAS connection; the first running
                    // one stops the action with an error naming it, so later servers are not
                    // checked.
                    int status = InstalledASComponentsModel.getServerStatus(getMasConn(), name);
                    // status 1: the server is running
                    if (status == 1) {
                        String msg = MessageFormat.format(
                            m_bundle.getString("createASInstance_ServerRunningError"),
                            name);
                        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                                                                msg, 
                                                                msg);
                        FacesContext.getCurrentInstance().addMessage(null, message);
                        return null;
                    }
                }
            }


            EMSecurityContext securityContext = 
                EMSecurityContext.getSecurityContext();

            String userName = securityContext.getEMUser();

            // The returned id is set on the progress parameters and is also the worker's last
            // argument, which links the popup to this task's messages.
            String messageStoreId = 
                MessageStore.getInstance().register("createWeblogicCluster", 
                                                    userName);

            ProgressRegionParam param = new ProgressRegionParam();
            String taskName = 
                MessageFormat.format(m_bundle.getString("INSTALLED_AS_COMPONENTS_PAGE_CreatingTitle"), 
                                     args);
            param.setTaskName(taskName);
            param.setCancelButtonVisible(false);
            // Polls at 1000, against 15000 in the instance-creation flow, shows every progress
            // text and leaves the success action empty.
            param.setPollInterval(1000);
            param.setMessageStoreId(messageStoreId);
            param.setDisplayAllProgressTexts(true);
            param.setSuccessAction("");


            WorkWrapper wrapper = new WorkWrapper();
            wrapper.setProcessingObject(model);
            wrapper.setMethod("createCluster");
            // Five types and five values in matching order: cluster info, selected servers, edit
            // MBean connection, progress parameters and message store id.
            wrapper.setArgTypes(new Class[]{WeblogicClusterInfo.class, List.class, MBeanServerConnection.class, 
                                            ProgressRegionParam.class, String.class});
            wrapper.setArgs(new Object[]{model.getInfo(), selectedComps, getEditMBeanConnection(), param, 
                                         messageStoreId});

            

            // The view is reset to not complete and the parameters are stored under
            // progressRegionParam before the work is queued, so the popup reads this task's
            // settings.
            ProgressRegionView view = 
                (ProgressRegionView) AdfUtil.resolveVariable("emas_view_sdk_progress_ProgressRegionView");
            view.setTaskComplete(false);
            RequestContext.getCurrentInstance().getPageFlowScope().put("progressRegionParam", 
                                                                       param);

            WorkManager.getInstance().addWork(wrapper);
            ProgressRegionView.showProgressRegionPopup();

            return "";
        } catch (Exception ex) {
            // Exceptions are logged and rethrown to the JSF framework rather than shown as page
            // messages like the validation errors above.
            EMASConnectionFactory.logThrowable(ex);
            throw ex;
        } 

    }

    /**
     * Returns the navigation outcome goto_refreshInstalledASComponents; the model is neither
     * changed nor read.
     */
    public String cancelCreateWeblogicCluster() throws Exception {
        return "goto_refreshInstalledASComponents";
    }

}
