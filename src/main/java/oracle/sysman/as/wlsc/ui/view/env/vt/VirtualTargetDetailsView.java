/*
 * Backs the details page of one virtual target and reads and writes it through the
 * VirtualTargetDetailsModel that getModel() returns. The page edits state kept here before saving:
 * a host-name row list built lazily from the bean's hosts, a server-or-cluster target choice, and
 * an explicit-port or port-offset choice. doSave validates the current tab and copies the edited
 * hosts or the chosen target into the bean. It then checks that the virtual target is unique and
 * hands off to the base save. doRevert resets the cached state of the current tab before the base
 * revert, and each flag pair reloads itself from the model when both of its flags are false.
 */
package oracle.sysman.as.wlsc.ui.view.env.vt;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;
import javax.management.ObjectName;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.as.wlsc.model.cvo.env.vt.VirtualTargetBean;
import oracle.sysman.as.wlsc.model.env.vt.VirtualTargetDetailsModel;
import oracle.sysman.as.wlsc.model.env.vt.VirtualTargetUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.env.rt.ResGroupTemplateDetailsViewBeanBase;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.trinidad.event.DisclosureEvent;

/**
 * This is a view bean class for Virtual Target details page.
 */
public class VirtualTargetDetailsView extends ResGroupTemplateDetailsViewBeanBase
{
    private static final Logger LOG = Logger.getLogger(VirtualTargetDetailsView.class);

    /**
     * Client id passed to AdfUtil.findComponent to reach the hosts table and read its selected
     * row, so it must match the table's id on the page.
     */
    private static final String HOSTS_TABLE_ID = "emT:pcl1:t1";
    private UIComponent hostNameTableComp;
    /**
     * Editable host rows; null means not loaded yet, which makes getHostNames rebuild them from
     * the bean, and doRevert sets it back to null to force that rebuild.
     */
    private List<HostNameInfo> m_hostNames = null;
    private String m_selectedHostName = null;
    /**
     * Server and cluster picks held separately; doSave uses the server one when m_useServerTgt is
     * true and the cluster one in every other case.
     */
    private ObjectName m_selectedServerObjName = null;
    private ObjectName m_selectedClusterObjName = null;
    /**
     * Mutually exclusive pair; both false is read as "not initialized" by the getters, which then
     * call initUsePortSettings.
     */
    private boolean m_useExplicitPort = false;
    private boolean m_usePortOffset = false;
    /**
     * Mutually exclusive pair; both false makes the getters call initUseTgtSettings.
     */
    private boolean m_useServerTgt = false;
    private boolean m_useClusterTgt = false;
    /**
     * Written only as a side effect of getClusters, so isClustersEnabled returns false until
     * getClusters has run.
     */
    private boolean m_domainHasClusters;
    /**
     * Dropdown lists built on first access and then cached for the life of this bean.
     */
    List<SelectItem> m_servers = null;
    List<SelectItem> m_clusters = null;
    private Map<String, String> helpIdMap;

    @Override
    public Map<String, String> getHelpIdMap() {

        // Built once, mapping a tab key to a help page reference id; the empty key maps to the
        // same id as VT_G.
        if (helpIdMap == null) {
            helpIdMap = new HashMap<String, String>();
            helpIdMap.put("", "Corecorevirtualtargetvirtualtargetconfiggeneraltitle"); // default
            helpIdMap.put("VT_G", "Corecorevirtualtargetvirtualtargetconfiggeneraltitle");
            helpIdMap.put("VT_TGT", "Corecorevirtualtargetvirtualtargettargetdeploytitle");
            helpIdMap.put("VT_NOT", "Corecorevirtualtargetvirtualtargetnotestitle");

        }

        return helpIdMap;
    }

   
    @Override
    public String getModelBeanName()
    {
        return "viewScope.as_wlsc_model_env_vt_VirtualTargetDetailsModel";
    }

    @Override
    public String getMsgResourceClassName()
    {
        return "oracle.sysman.as.wlsc.model.rsc.env.vt.VirtualTargetMsg";
    }

    /**
     * Returns the Virtual Target metadata to the jsf page.
     * 
     * @return virtualTargetBean the virtual target bean object
     */
    public VirtualTargetBean getVtBean()
    {
        VirtualTargetDetailsModel model = (VirtualTargetDetailsModel) (super.getModel());
        return model.getVirtualTargetBean();
    }


    @Override
    public String getDefaultSelectedTabs()
    {
        return "VT_G";
    }


    @Override
    public String getPageHeader()
    {
        VirtualTargetDetailsModel vtDetailsModel = (VirtualTargetDetailsModel) (super.getModel());
        if(vtDetailsModel != null){
            if(!vtDetailsModel.isHasPageReferenceIdSet()){
                // The page reference is set only when the model has none yet; a tab key missing
                // from the map yields null.
                vtDetailsModel.setPageReference(getHelpIdMap().get(getSelectedTabString()));
            }
            return vtDetailsModel.getPageHeader();
        }
        return "";// this is to avoid NullPointerException in setting page header which may cause page render problem
    }


    @Override
    public void goTabSelected(DisclosureEvent event)
    {

        super.goTabSelected(event);
        // Only expansion events record the tab, stored as breadcrumb parameter "selectedTab";
        // collapse events leave it unchanged.
        if(event.isExpanded()) {
            
            String selectedTabString = constrcutSelectedTabString();
            
            VirtualTargetDetailsModel model = (VirtualTargetDetailsModel) (super.getModel());
            if(model != null) {
                model.setBreadcrumbParam("selectedTab", selectedTabString);
            }
                        
        }
    }


    /* Host Config Tab stuff */
    public void setSelectedHostName(String m_selectedHostName)
    {
        this.m_selectedHostName = m_selectedHostName;
    }

    public String getSelectedHostName()
    {
        return m_selectedHostName;
    }

    public void setHostNameTableComp(UIComponent hostNameTableComp)
    {
        this.hostNameTableComp = hostNameTableComp;
    }

    public UIComponent getHostNameTableComp()
    {
        return hostNameTableComp;
    }

    public void setHostNames(List<HostNameInfo> m_hostNames)
    {
        this.m_hostNames = m_hostNames;
    }

    public List<HostNameInfo> getHostNames()
    {
        // Built on first call from the bean's hosts, one row per host, so ["a","b"] gives two
        // rows; if the model is missing or the hosts are null or empty, the field stays null and
        // the build is retried next call.
        if (m_hostNames == null) {
            VirtualTargetDetailsModel model = (VirtualTargetDetailsModel) (super.getModel());
            if (model != null) {
                List<String> hosts = model.getVirtualTargetBean().getHosts();
                if (hosts != null && !(hosts.isEmpty())) {
                    m_hostNames = new ArrayList<HostNameInfo>();
                    for (String h : hosts) {
                        HostNameInfo hn = new HostNameInfo(h);
                        m_hostNames.add(hn);
                    }
                }

            }
        }
        return m_hostNames;
    }

    private String getSelectedHostNameFromTable()
    {
        RichTable hostTable = (RichTable) AdfUtil.findComponent(HOSTS_TABLE_ID);
        if (hostTable != null) {
            // With no selected row, the previous m_selectedHostName is returned unchanged.
            Object selRow = hostTable.getSelectedRowData();
            if (selRow != null) {
                HostNameInfo hni = (HostNameInfo) selRow;
                m_selectedHostName = hni.getName();
            }
        }
        return m_selectedHostName;
    }

    public void addHostName(ActionEvent event)
    {
        if (m_hostNames == null) {
            m_hostNames = new ArrayList<HostNameInfo>();
        }

        // Adds a blank row for the user to fill in, then marks the table for partial re-render so
        // it appears.
        m_hostNames.add(new HostNameInfo(""));
        AdfUtil.addPartialTarget(hostNameTableComp);
    }

    public void deleteHostName(ActionEvent event)
    {
        if (m_hostNames == null) {
            return;
        }

        // Removes only the first row whose name equals the selection, so with duplicate names one
        // row is left; a null selection matches nothing.
        m_selectedHostName = getSelectedHostNameFromTable();
        for (int i = 0; i < m_hostNames.size(); i++) {

            HostNameInfo h = m_hostNames.get(i);
            if (h.getName().equals(m_selectedHostName)) {
                m_hostNames.remove(h);
                break;
            }
        }

        AdfUtil.addPartialTarget(hostNameTableComp);
    }
    
    /**
     * Returns null if the rows were never loaded; otherwise it returns the non-blank names, which
     * drops rows added by addHostName and left empty, so ["a", "", " "] gives ["a"].
     */
    private List<String> getHostNamesList () {
        List<String> names = null;
        if(m_hostNames != null) {
            names = new ArrayList<String>();
            for (int i =0; i < m_hostNames.size(); i++) {
                HostNameInfo h = m_hostNames.get(i);
                if(!StringUtils.isBlank(h.getName())) {
                	names.add(h.getName());
                }
            }
        }
        
        return names;
    }

    @Override
    public void doSave(ActionEvent event)
    {
        VirtualTargetDetailsModel model = (VirtualTargetDetailsModel) super.getModel();
        if (model == null) {
            LOG.warning("Unexpected error. Not able to get reference to page model.", new Object[0]);
            return;
        }

        String selectedTabString = constrcutSelectedTabString();
        VirtualTargetBean vtBean = model.getVirtualTargetBean();
        // The tab is stored on the model before validation, so it is recorded even when the save
        // is aborted.
        model.setSelectedTab(selectedTabString);
        if (selectedTabString.equals("VT_G")) { // Config/General tab
            
            String uriPrefix = model.getVirtualTargetBean().getUriPrefix();
            // A non-empty URI prefix must start with "/": "app" is rejected and "/app" passes,
            // while null or empty passes.
            if (uriPrefix != null && uriPrefix.length()>0 && !"/".equals(uriPrefix.substring(0,1))) {
                String msg =
                        getLocalizedMessage("URI_VALIDATION");

                GeneralViewUtils.addFaceMessage(null, msg, null, FacesMessage.SEVERITY_ERROR);
                return;
            }
            
            List<String> hostNamesList = getHostNamesList();
            // If the host rows were never loaded in this bean, the bean's hosts are set to an
            // empty list.
            if( hostNamesList == null) {
                hostNamesList = new ArrayList<String>();
            }
            
            model.getVirtualTargetBean().setHosts(hostNamesList);
            
        } else if (selectedTabString.equals("VT_TGT")) { // Targets tab

            try {
                ObjectName targetObjName = null;
                // The cluster pick is used whenever the server flag is false, whatever
                // m_useClusterTgt holds.
                if (m_useServerTgt) {
                    targetObjName = m_selectedServerObjName;
                } else {
                    targetObjName = m_selectedClusterObjName;
                }

                // With no target chosen, an error is shown and nothing is saved.
                if (targetObjName == null) {
                    String msg =
                            getLocalizedMessage("TARGETS_VALIDATION");
                    GeneralViewUtils.showErrorMessage(msg, null, null);
                    return;
                }

                model.getVirtualTargetBean().setTargetObjName(targetObjName);
            } catch (Exception e) {
                // Any exception here is only logged at fine level and the save continues.
                LOG.fine("error getting the selected target", e);
            }
        }

        // Runs for every tab; a non-null result is the name of the clashing virtual target and
        // fills {0} of the message.
        String dupVT = VirtualTargetUtils.validateUniqueness(model.getDomainMBean(), vtBean);
        if(dupVT != null) {
            String msg = MessageFormat.format(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.vt.VirtualTargetMsg",
            "DUP_VT_VALIDATION"), dupVT);
            GeneralViewUtils.addFaceMessage(null, msg, null, FacesMessage.SEVERITY_ERROR);
            return;
        }

        // Reached only after every check above has passed.
        super.doSave(event);

    }

    @Override
    public void doRevert(ActionEvent event)
    {
        String selectedTabString = constrcutSelectedTabString();
        // Initialize configuration UI groups status.

        if (selectedTabString.equals("VT_G")) {
            // Clearing the rows makes the next getHostNames call rebuild them from the bean, and
            // the port mode is re-read from the bean's explicit port.
            m_hostNames = null;
            initUsePortSettings();
        } else if (selectedTabString.equals("VT_TGT")) {
            initUseTgtSettings();
        }

        super.doRevert(event);
    }

    /**
     * For use in the select pull down to create the list of servers the
     * VirtualTarget can be created on.
     */
    public List<SelectItem> getServers()
    {
        // Converts the model's standalone-server name-to-ObjectName map into select items.
        if (m_servers == null) {
            VirtualTargetDetailsModel model = (VirtualTargetDetailsModel) (super.getModel());
            if (model != null) {
                Map<String, ObjectName> serversMap = model.getStandaloneServers();
                m_servers = VirtualTargetUtils.getSelectItemListFromMap(serversMap);
            }
        }
        return m_servers;
    }

    /**
     * For use in the select pull down to create the list of clusters the
     * VirtualTarget can be created on.
     */
    public List<SelectItem> getClusters()
    {
        if (m_clusters == null) {
            VirtualTargetDetailsModel model = (VirtualTargetDetailsModel) (super.getModel());
            if (model != null) {
                Map<String, ObjectName> clustersMap = model.getClusters();
                m_clusters = VirtualTargetUtils.getSelectItemListFromMap(clustersMap);

            }
        }
        // At least one cluster enables the cluster option; an empty or null list disables it.
        if (m_clusters != null && m_clusters.size() >= 1) {
            m_domainHasClusters = true;
        } else {
            m_domainHasClusters = false;
        }
        return m_clusters;
    }

    public void setSelectedServerObjName(ObjectName m_selectedServerObjName)
    {
        this.m_selectedServerObjName = m_selectedServerObjName;
    }

    public ObjectName getSelectedServerObjName()
    {
        VirtualTargetDetailsModel model = (VirtualTargetDetailsModel) (super.getModel());
        if (model != null) {
            // Overwrites the field from the bean's target on each call, so this getter and
            // getSelectedClusterObjName return the same bean target.
            m_selectedServerObjName = model.getVirtualTargetBean().getTargetObjName();
        }
        return m_selectedServerObjName;
    }

    public void setSelectedClusterObjName(ObjectName m_selectedClusterObjName)
    {
        this.m_selectedClusterObjName = m_selectedClusterObjName;
    }

    public ObjectName getSelectedClusterObjName()
    {
        VirtualTargetDetailsModel model = (VirtualTargetDetailsModel) (super.getModel());
        if (model != null) {
            m_selectedClusterObjName = model.getVirtualTargetBean().getTargetObjName();
        }
        return m_selectedClusterObjName;
    }

    /* Explicit Port and Offset related properties */
    public void setUseExplicitPort(boolean m_useExplicitPort)
    {
        this.m_useExplicitPort = m_useExplicitPort;
        VirtualTargetDetailsModel model = (VirtualTargetDetailsModel) (super.getModel());
        // Choosing explicit port resets the bean's port offset to 0; the model is not null-checked
        // here.
        model.getVirtualTargetBean().setPortOffset(0);
    }

    public boolean isUseExplicitPort()
    {
        // Both false counts as first access, so after a setter leaves both false the next read
        // reloads them from the model.
        if (!m_useExplicitPort && !m_usePortOffset) { // set only on 1st call.
            initUsePortSettings();
        }

        return m_useExplicitPort;
    }

    public void setUsePortOffset(boolean m_usePortOffset)
    {
        this.m_usePortOffset = m_usePortOffset;
        VirtualTargetDetailsModel model = (VirtualTargetDetailsModel) (super.getModel());
        // Choosing port offset resets the bean's explicit port to 0.
        model.getVirtualTargetBean().setExplicitPort(0);
    }

    public boolean isUsePortOffset()
    {
        if (!m_useExplicitPort && !m_usePortOffset) { // set only on 1st call.
            initUsePortSettings();
        }

        return m_usePortOffset;
    }

    /* Server OR Cluster related properties */
    public void setUseServerTgt(boolean m_useServerTgt)
    {
        this.m_useServerTgt = m_useServerTgt;
    }

    public boolean isUseServerTgt()
    {
        // set only on 1st call.
        if (!m_useServerTgt && !m_useClusterTgt) {
            initUseTgtSettings();
        }

        return m_useServerTgt;
    }

    public boolean isClustersEnabled()
    {
        return m_domainHasClusters;
    }

    public void setUseClusterTgt(boolean m_useClusterTgt)
    {
        this.m_useClusterTgt = m_useClusterTgt;
    }

    public boolean isUseClusterTgt()
    {
        // set only on 1st call.
        if (!m_useServerTgt && !m_useClusterTgt) {
            initUseTgtSettings();
        }

        return m_useClusterTgt;
    }

    // Set default server or cluster target selection.
    private void initUseTgtSettings()
    {
        VirtualTargetDetailsModel model = (VirtualTargetDetailsModel) (super.getModel());
        if (model != null) {
            // Target type "Server" selects server; any other value, including null, selects
            // cluster.
            if ("Server".equals(model.getVtTargetType())) {
                m_useServerTgt = true;
                m_useClusterTgt = false;
            } else {
                m_useServerTgt = false;
                m_useClusterTgt = true;
            }
        }
    }

    // Set default m_useExplicitPort and m_usePortOffset
    private void initUsePortSettings()
    {
        VirtualTargetDetailsModel model = (VirtualTargetDetailsModel) (super.getModel());
        if (model != null) {
            Integer explicitPort = model.getVirtualTargetBean().getExplicitPort();
            // A positive explicit port selects explicit mode (7001 gives explicit); null, 0 or a
            // negative value selects offset mode.
            if (explicitPort != null && explicitPort.intValue() > 0) {
                m_useExplicitPort = true;
                m_usePortOffset = false;
            } else {
                m_useExplicitPort = false;
                m_usePortOffset = true;
            }
        }
    }

    // use to hold the UIComponent of the targets region
    private UIComponent m_targetsRegionUIComponent = null;

    /**
     * Get the type from page. return "type" of selectedTab
     * 
     * @return type
     */
    public String getType()
    {
        VirtualTargetDetailsModel model = (VirtualTargetDetailsModel) (super.getModel());
        // Returns the tab that doSave stored on the model; the model is not null-checked.
        return model.getSelectedTab();
    }

    /**
     * Check selectedTab is disclosed or not
     * 
     */
    public boolean getIsGenDisclosed()
    {
        VirtualTargetDetailsModel model = (VirtualTargetDetailsModel) (super.getModel());

        // Case-insensitive match on "General"; when it matches, the call also sets the model's
        // page reference.
        if ("General".equalsIgnoreCase(getType())) {
            model.setPageReference("Corecorevirtualtargettabletitle");
            return true;
        }
        return false;
    }

    public boolean getIsTargetDisclosed()
    {
        VirtualTargetDetailsModel model = (VirtualTargetDetailsModel) (super.getModel());

        // Case-insensitive match on "Targets", setting the targets help reference when it matches.
        if ("Targets".equalsIgnoreCase(getType())) {
            model.setPageReference("Corecorevirtualtargetvirtualtargettargetdeploytitle");
            return true;
        }
        return false;
    }

}
