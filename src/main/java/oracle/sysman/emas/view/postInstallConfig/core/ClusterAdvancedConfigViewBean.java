/*
 * Moves an application server component between two lists held in the view-scoped
 * ClusterAdvancedConfigModel. AddToCluster takes the first row selected in the emT:folderTree_2
 * table out of the standalone servers and appends it to the cluster servers. RemoveFromCluster
 * does the reverse, using the emT:folderTree table. Both post an error and return null when
 * nothing is selected, and any exception is logged and shown as a page error rather than
 * propagated.
 */
package oracle.sysman.emas.view.postInstallConfig.core;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionFactory;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emas.model.postInstallConfig.ASComponentInfo;
import oracle.sysman.emas.model.postInstallConfig.core.ClusterAdvancedConfigModel;
import oracle.sysman.emas.rsc.postInstallConfig.PicMsg;

public class ClusterAdvancedConfigViewBean extends EMASObject {
    /**
     * Messages for both actions, resolved once per bean with getLocale().
     */
    private ResourceBundle m_bundle = ResourceBundle.getBundle(
                                                PicMsg.class.getName(), 
                                                getLocale());

    public String AddToCluster() throws Exception {
        try {
            FacesContext context = FacesContext.getCurrentInstance();
            String component = "emT:folderTree_2";
            UIComponent table = context.getViewRoot().findComponent(component);
            // Only the first selected row is moved; any further selected rows are ignored.
            List<ASComponentInfo> selectedComps = (List<ASComponentInfo>) TableUtilBean.getSelectedRowData(table);
            if (selectedComps == null || selectedComps.size() < 1) {
                String msg = m_bundle.getString("INSTALLED_AS_COMPONENTS_PAGE_SelectCompFisrt");
                // Formatting with no arguments still applies MessageFormat quoting, so a doubled
                // apostrophe in the bundle text becomes a single one, and any {n} placeholder is
                // printed as written.
                msg = MessageFormat.format(msg, null);
                FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                                                        msg, 
                                                        msg);
                FacesContext.getCurrentInstance().addMessage(null, message);
                return null;
            }
            ClusterAdvancedConfigModel model = 
                (ClusterAdvancedConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_postInstallConfig_core_ClusterAdvancedConfigModel");
            List<ASComponentInfo> standaloneServers = 
                model.getStandaloneServers();
            // A null list is replaced with an empty one and written back through the setter, so
            // after the move the model holds real lists on both sides.
            if (standaloneServers == null) {
                standaloneServers = new ArrayList<ASComponentInfo>();
            }
            // remove matches by ASComponentInfo.equals; when the component is not in the
            // standalone list, that list stays unchanged, yet the component is still appended to
            // the cluster list below.
            standaloneServers.remove(selectedComps.get(0));
            model.setStandaloneServers(standaloneServers);
            List<ASComponentInfo> clusterServers = 
                model.getClusterServers();
            if (clusterServers == null) {
                clusterServers = new ArrayList<ASComponentInfo>();
            }
            clusterServers.add(selectedComps.get(0));
            model.setClusterServers(clusterServers);
            return null;
        } catch (Exception ex) {
            EMASConnectionFactory.logThrowable(ex);
            String msg = ex.getLocalizedMessage();
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                                                    msg, 
                                                    msg);
            FacesContext.getCurrentInstance().addMessage(null, message);
            return null;
        }
    }

    public String RemoveFromCluster() throws Exception {
        try {
            FacesContext context = FacesContext.getCurrentInstance();
            // Same steps as AddToCluster with the two lists swapped; the selection is read from
            // the cluster table.
            String component = "emT:folderTree";
            UIComponent table = context.getViewRoot().findComponent(component);
            List<ASComponentInfo> selectedComps = (List<ASComponentInfo>) TableUtilBean.getSelectedRowData(table);
            if (selectedComps == null || selectedComps.size() < 1) {
                String msg = m_bundle.getString("INSTALLED_AS_COMPONENTS_PAGE_SelectCompFisrt");
                msg = MessageFormat.format(msg, null);
                FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                                                        msg, 
                                                        msg);
                FacesContext.getCurrentInstance().addMessage(null, message);
                return null;
            }
            ClusterAdvancedConfigModel model = 
                (ClusterAdvancedConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_postInstallConfig_core_ClusterAdvancedConfigModel");
            List<ASComponentInfo> clusterServers = model.getClusterServers();
            if (clusterServers == null) {
                clusterServers = new ArrayList<ASComponentInfo>();
            }
            clusterServers.remove(selectedComps.get(0));
            model.setClusterServers(clusterServers);
            List<ASComponentInfo> standaloneServers = 
                model.getStandaloneServers();
            if (standaloneServers == null) {
                standaloneServers = new ArrayList<ASComponentInfo>();
            }
            standaloneServers.add(selectedComps.get(0));
            model.setStandaloneServers(standaloneServers);
            return null;
        } catch (Exception ex) {
            EMASConnectionFactory.logThrowable(ex);
            String msg = ex.getLocalizedMessage();
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                                                    msg, 
                                                    msg);
            FacesContext.getCurrentInstance().addMessage(null, message);
            return null;
        }
    }
}
