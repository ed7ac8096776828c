/*
 * Backs a WebLogic group members page. It builds a tree of domains, clusters and servers for a
 * tree table, and drives configuration, start and stop actions on the server selected in that
 * table. The model, page model and message bundle are each looked up lazily and cached in fields.
 * The selection listener stores the enable flags in the page model, and the isXxxEnable getters
 * also return false whenever the table has no selection. Configuration and start actions leave
 * parameters in the inter-page message bean and return a navigation outcome. Stop opens a
 * confirmation dialog instead, and filterServers narrows the server table through the model.
 */
package oracle.sysman.emas.view.weblogicGroup;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pctl.ProcessControlHelper;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.weblogicGroup.WebLogicDomainInfo;
import oracle.sysman.emas.model.weblogicGroup.WebLogicGroupMembersModel;
import oracle.sysman.emas.model.weblogicGroup.WebLogicGroupUtil;
import oracle.sysman.emas.model.weblogicGroup.WebLogicServerInfo;
import oracle.sysman.emas.pagemodel.weblogicGroup.WebLogicGroupMembersPageModel;
import oracle.sysman.emas.sdk.pcs.util.PCSUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

public class WebLogicGroupMembersView {
    private TreeModel m_treeModel;
    private WebLogicGroupMembersModel m_weblogicGroupMembersModel;
    private WebLogicGroupMembersPageModel m_weblogicGroupMembersPageModel;
    private ResourceBundle m_bundle;


    /**
     * Loaded once with the model's locale at first use; a later locale change does not reload it.
     */
    private ResourceBundle getResourceBundle() {
        if (m_bundle == null) {
            m_bundle =
                    ResourceBundle.getBundle("oracle.sysman.emas.rsc.weblogicGroup.WebLogicGroupMsg",
                                             getWeblogicGroupMembersModel().getLocale());
        }
        return m_bundle;
    }

    private WebLogicGroupMembersModel getWeblogicGroupMembersModel() {
        if (m_weblogicGroupMembersModel == null) {
            m_weblogicGroupMembersModel = (WebLogicGroupMembersModel)EMObjectUtil.getEMObject("viewScope.emas_model_weblogicGroup_WebLogicGroupMembersModel");
        }
        return m_weblogicGroupMembersModel;
    }

    private WebLogicGroupMembersPageModel getWeblogicGroupMembersPageModel() {
        if (m_weblogicGroupMembersPageModel == null) {
            m_weblogicGroupMembersPageModel =
                (WebLogicGroupMembersPageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_weblogicGroup_WebLogicGroupMembersPageModel");
        }
        return m_weblogicGroupMembersPageModel;
    }

    /**
     * Each domain map is expanded into its members. For the four listed target types, the domain
     * becomes a root node holding those members; for any other type, the members themselves become
     * top-level nodes. For example, a domain with cluster C (servers s1, s2) and server s3 gives
     * domain → [C → [s1, s2], s3] under composite, but top-level C and s3 otherwise. A null domain
     * list gives an empty tree.
     */
    private TreeModel createTreeModel() {
        List<HashMap> weblogicDomains = getWeblogicGroupMembersModel().getWeblogicDomainInfo();
        List<WebLogicDomainInfo> nodeList = new ArrayList<WebLogicDomainInfo>();
        HashMap domainMap = null;
        if (weblogicDomains != null) {
            WebLogicDomainInfo root = null;
            for (int itr0 = 0; itr0 < weblogicDomains.size(); itr0++) {
                domainMap = weblogicDomains.get(itr0);
                ArrayList<WebLogicDomainInfo> childNodeList = createChildNodeTree(domainMap);

                // The page model's target type is read for every domain and must not be null here.
                if (getWeblogicGroupMembersPageModel().getTargetType().equals("exalogic_system") ||
                    getWeblogicGroupMembersPageModel().getTargetType().equals("opcm_system") ||
                    getWeblogicGroupMembersPageModel().getTargetType().equals("composite") ||
                    getWeblogicGroupMembersPageModel().getTargetType().equals("fusion_apps_instance")) {
                    root = new WebLogicDomainInfo(domainMap);
                    root.setChildren(childNodeList);

                    nodeList.add(root);
                } else if (childNodeList != null) {
                    for (WebLogicDomainInfo domainInfo : childNodeList) {
                        nodeList.add(domainInfo);
                    }
                }

            }

        }
        // The tree model reaches each node's children through the "children" bean property that
        // setChildren fills.
        ChildPropertyTreeModel treeModel = new ChildPropertyTreeModel(nodeList, "children");

        return treeModel;
    }

    /**
     * Cluster members are expanded one level into their servers; every other member becomes a
     * leaf. Both the member list and each member's targetTypeData must be non-null.
     */
    private ArrayList<WebLogicDomainInfo> createChildNodeTree(HashMap domainMap) {
        ArrayList<WebLogicDomainInfo> childNodeList = new ArrayList<WebLogicDomainInfo>();
        ArrayList<HashMap> domainMembers =
            getWeblogicGroupMembersModel().getWebLogicDomainMembersInfo(domainMap);
        Iterator it = domainMembers.iterator();
        while (it.hasNext()) {
            HashMap memberMap = (HashMap)it.next();
            WebLogicDomainInfo child = null;
            if (memberMap.get("targetTypeData").equals("weblogic_cluster")) {
                WebLogicDomainInfo clusterRoot = createClusterTree(memberMap);
                childNodeList.add(clusterRoot);
            } else {
                child = new WebLogicDomainInfo(memberMap);
                childNodeList.add(child);
            }
        }
        return childNodeList;
    }

    /**
     * Builds a two-level subtree: the cluster node with one leaf per server returned by the model.
     */
    private WebLogicDomainInfo createClusterTree(HashMap clusterMap) {
        WebLogicDomainInfo clusterRoot = new WebLogicDomainInfo(clusterMap);
        ArrayList<WebLogicDomainInfo> clusterChildNodeList = new ArrayList<WebLogicDomainInfo>();
        WebLogicDomainInfo child;
        ArrayList<HashMap> servers =
            getWeblogicGroupMembersModel().getWebLogicServerInfo(clusterMap);
        for (int itr = 0; itr < servers.size(); itr++) {
            HashMap serverMap = servers.get(itr);
            child = new WebLogicDomainInfo(serverMap);
            clusterChildNodeList.add(child);
        }
        clusterRoot.setChildren(clusterChildNodeList);

        return clusterRoot;
    }

    public void setTreeModel(TreeModel treeModel) {
        this.m_treeModel = treeModel;
    }

    /**
     * Built on first access and kept until setTreeModel replaces it.
     */
    public TreeModel getTreeModel() {
        if (null != m_treeModel) {
            return m_treeModel;
        }
        m_treeModel = createTreeModel();

        return m_treeModel;
    }


    public String viewConfig() {
        return getConfigPageURL("goto_core-ecm-browser-instancebrowser");
    }

    public String compareConfig() {
        return getConfigPageURL("goto_adhoc-config-compare-flow-page");
    }

    /**
     * Only the first selected row is used. A selection that is not a weblogic_j2eeserver, or an
     * empty selection, adds an error message and returns an empty outcome instead of activityType.
     */
    private String getConfigPageURL(String activityType) {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        RichTreeTable memTable =
            (RichTreeTable)facesContext.getViewRoot().findComponent("emT:intgpanelCol1:membersTable");
        List memList = TableUtilBean.getSelectedRowData(memTable);
        if (memList != null && !memList.isEmpty()) {

            WebLogicDomainInfo server = (WebLogicDomainInfo)memList.get(0);

            String targetName = server.getName();
            String targetType = server.getType();
            if (!"weblogic_j2eeserver".equals(targetType)) {
                facesContext.addMessage(null,
                                        new FacesMessage(FacesMessage.SEVERITY_ERROR, null,
                                                         getResourceBundle().getString("WRONG_TGT_SELECTED")));
                return "";

            }

            InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
            Map ipmbMap = ipmb.getParams();
            // The selected server goes to the target page, and the group's own name and type are
            // passed so that cancelling there can return to this group.
            ipmbMap.put("target", targetName);
            ipmbMap.put("type", targetType);
            ipmbMap.put("cancelReturnsToTargetName",
                        getWeblogicGroupMembersPageModel().getTargetName());
            ipmbMap.put("cancelReturnsToTargetType",
                        getWeblogicGroupMembersPageModel().getTargetType());

            return activityType;
        } else {
            facesContext.addMessage(null,
                                    new FacesMessage(FacesMessage.SEVERITY_ERROR, null,
                                                     getResourceBundle().getString("NO_WL_SRVR_SELECTED")));
            return "";
        }
    }


    /* Method to start the WebLogic Server
     *
     */
    public String startWebLogicServer() {
        String returnActivity = "";
        FacesContext facesContext = FacesContext.getCurrentInstance();
        RichTreeTable memTable =
            (RichTreeTable)facesContext.getViewRoot().findComponent("emT:intgpanelCol1:membersTable");
        List memList = TableUtilBean.getSelectedRowData(memTable);
        // isOperationValid has already posted the error message when it returns false.
        if (!isOperationValid(facesContext, memList, "start"))
            return returnActivity;

        WebLogicDomainInfo server = (WebLogicDomainInfo)memList.get(0);
        String targetName = server.getName();
        String targetType = server.getType();

        // The map is stored whole under PCSMap and also merged into the bean params, so target and
        // type are written twice with the same values.
        Map<String, String> map = new HashMap<String, String>();
        map.put("target", targetName);
        map.put("type", targetType);
        map.put("action", "start");
        map.put("j2eeapp", "false");
        map.put("actionId", "start");
        // Outcome that sends the process-control flow back to this members page when it finishes.
        map.put("returnOutcome", "goto_as/weblogicGroup/wlGroupMembers");
        map.put("returnTargetName", getWeblogicGroupMembersPageModel().getTargetName());
        map.put("returnTargetType", getWeblogicGroupMembersPageModel().getTargetType());
        try {
            // Checked before any parameter is placed in the message bean; on EMSystemException the
            // error is handed to PCSUtil and no navigation happens.
            PCSUtil.validatePCTLOperationOnTarget("start", targetName, targetType);
        } catch (EMSystemException e) {
            PCSUtil.processEMSystemException(e);
            return returnActivity;
        }
        InterPageMessageBean ipmBean =
            (InterPageMessageBean)AdfUtil.resolveVariable("sdk_ipmbean");
        Map params = ipmBean.getParams();
        params.put("PCSMap", map);
        params.put("target", targetName);
        params.put("type", targetType);
        params.putAll(map);
        // The outcome leads to the process-control input page, which reads the parameters placed
        // in the bean just above.
        returnActivity = ProcessControlHelper.getPctlInputPageControl();
        return returnActivity;
    }

    /**
     * Stop does not navigate directly: it places the action and return details in page-flow scope
     * and opens a confirmation dialog handled by the named listener bean.
     */
    public void stopWebLogicServer() {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        RichTreeTable memTable =
            (RichTreeTable)facesContext.getViewRoot().findComponent("emT:intgpanelCol1:membersTable");
        List memList = TableUtilBean.getSelectedRowData(memTable);
        if (!isOperationValid(facesContext, memList, "stop"))
            return;

        WebLogicDomainInfo server = (WebLogicDomainInfo)memList.get(0);

        String targetName = server.getName();
        String targetType = server.getType();
        String resourceBundleName = "oracle.sysman.emas.sdk.pcs.rsc.PCSMsg";
        String questionKey = "SHUTDOWN_QUES_ID";
        String postQuestionKey = "SHUTDOWN_POST_QUES_ID";
        ConfirmationData data =
            new ConfirmationData(resourceBundleName, questionKey, postQuestionKey,
                                 getWeblogicGroupMembersModel().getLocale());
        String lsnrManagedBean = "emas_sdk_pcs_PCSConfirmationController";
        customizeConfirmationData(data, targetName, targetType);
        // These entries must be in page-flow scope before the dialog is shown, so the listener can
        // act on them after the user confirms.
        RequestContext.getCurrentInstance().getPageFlowScope().put("actionId", "shutdown");
        RequestContext.getCurrentInstance().getPageFlowScope().put("returnTargetName",
                                                                   getWeblogicGroupMembersPageModel().getTargetName());
        RequestContext.getCurrentInstance().getPageFlowScope().put("returnTargetType",
                                                                   getWeblogicGroupMembersPageModel().getTargetType());
        RequestContext.getCurrentInstance().getPageFlowScope().put("returnOutcome",
                                                                   "goto_as/weblogicGroup/wlGroupMembers");
        ConfirmationDlgUtil.showConfirmationDlg(data, lsnrManagedBean);

    }

    /**
     * Replaces the dialog's question with the SHUTDOWN_QUES_ID text formatted with the target name
     * as argument {0}, and attaches the target name and type as user data for the confirmation
     * listener.
     */
    private void customizeConfirmationData(ConfirmationData data, String targetName,
                                           String targetType) {
        String resourceBundle = "oracle.sysman.emas.sdk.pcs.rsc.PCSMsg";
        String target = targetName;
        Locale locale = getWeblogicGroupMembersModel().getLocale();
        ResourceBundle rb = ResourceBundle.getBundle(resourceBundle, locale);
        String question = null;
        question = rb.getString("SHUTDOWN_QUES_ID");
        question = MessageFormat.format(question, target);
        data.setQuestionText(question);
        Map<String, Object> userData = new HashMap<String, Object>();
        userData.put("target", targetName);
        userData.put("type", targetType);
        data.setUserData(userData);
    }

    /**
     * Every flag is first cleared, so a non-server row or an empty selection leaves all three
     * disabled.
     */
    public void tableSelectionListener(SelectionEvent event) {
        /*
         * Reset all buttons to false
         */
        getWeblogicGroupMembersPageModel().setConfigMenuEnable(false);
        getWeblogicGroupMembersPageModel().setStartButtonEnable(false);
        getWeblogicGroupMembersPageModel().setStopButtonEnable(false);
        List selectedData = TableUtilBean.getSelectedRowData(event);
        if (WebLogicGroupUtil.isListEmpty(selectedData)) {
            return;
        }

        WebLogicDomainInfo member = (WebLogicDomainInfo)selectedData.get(0);
        String targetType = member.getType();
        if (!"weblogic_j2eeserver".equals(targetType)) {
            return;
        }

        //enable the config menu
        getWeblogicGroupMembersPageModel().setConfigMenuEnable(true);
        // Status "1" enables only stop, "0" enables only start, any other non-null value enables
        // both, and null enables neither, while the config menu stays enabled.
        String status = member.getStatus();
        if (status != null) {
            if ("1".equals(status)) {
                getWeblogicGroupMembersPageModel().setStopButtonEnable(true);
            } else if ("0".equals(status)) {
                getWeblogicGroupMembersPageModel().setStartButtonEnable(true);
            } else {
                getWeblogicGroupMembersPageModel().setStartButtonEnable(true);
                getWeblogicGroupMembersPageModel().setStopButtonEnable(true);
            }
        }

    }


    /**
     * True only when the list is non-empty and its first row is a weblogic_j2eeserver. Otherwise
     * an error message is added; for an empty selection the operation word, such as "start" or
     * "stop", is formatted into that message.
     */
    private boolean isOperationValid(FacesContext facesContext, List memList, String operation) {
        if (memList != null && !memList.isEmpty()) {
            WebLogicDomainInfo server = (WebLogicDomainInfo)memList.get(0);
            String targetType = server.getType();
            if (!"weblogic_j2eeserver".equals(targetType)) {
                facesContext.addMessage(null,
                                        new FacesMessage(FacesMessage.SEVERITY_ERROR, null,
                                                         getResourceBundle().getString("WRONG_TGT_SELECTED")));

                return false;
            }
        } else {
            String mssg = getResourceBundle().getString("NO_WLSRVR_SELECTED");
            mssg = MessageFormat.format(mssg, operation);
            facesContext.addMessage(null,
                                    new FacesMessage(FacesMessage.SEVERITY_ERROR, null, mssg));
            return false;
        }
        return true;
    }

    /**
     * Rechecking the live selection keeps a flag set by an earlier selection from enabling the
     * button after the rows are deselected.
     */
    public boolean isStartButtonEnable() {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        RichTreeTable memTable =
            (RichTreeTable)facesContext.getViewRoot().findComponent("emT:intgpanelCol1:membersTable");
        List selectedData = TableUtilBean.getSelectedRowData(memTable);
        if (selectedData == null || selectedData.size() == 0)
            return false;
        return getWeblogicGroupMembersPageModel().isStartButtonEnable();
    }

    public boolean isStopButtonEnable() {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        RichTreeTable memTable =
            (RichTreeTable)facesContext.getViewRoot().findComponent("emT:intgpanelCol1:membersTable");
        List selectedData = TableUtilBean.getSelectedRowData(memTable);
        if (selectedData == null || selectedData.size() == 0)
            return false;
        return getWeblogicGroupMembersPageModel().isStopButtonEnable();
    }

    public boolean isConfigMenuEnable() {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        RichTreeTable memTable =
            (RichTreeTable)facesContext.getViewRoot().findComponent("emT:intgpanelCol1:membersTable");
        List selectedData = TableUtilBean.getSelectedRowData(memTable);
        if (selectedData == null || selectedData.size() == 0)
            return false;
        return getWeblogicGroupMembersPageModel().isConfigMenuEnable();
    }

    public String getMemoryMetricCol() {
        return "heapUsed.value";
    }

    public String getCpuMetricCol() {
        return "cpuUsage.percentage";
    }

    public String getJvmMetric() {
        return "jvm";
    }

    // Returns the list of WebLogic servers
    public List<WebLogicServerInfo> getWlServers() {
        return getWeblogicGroupMembersModel().getWeblogicServerList();
    }

    /**
     * Counts the model's server list on every call, so that list must not be null.
     */
    public int getWlServersCount() {
        return getWlServers().size();
    }

    public QueryDescriptor getQueryDescriptor() {
        return getWeblogicGroupMembersModel().getTableDescriptor();
    }
    
    /**
     * Reads up to five known filter keys; unknown keys are ignored and absent ones are passed to
     * the model as empty strings. Each filter value is cast to String.
     */
    public void filterServers(QueryEvent event) {
        FilterableQueryDescriptor descriptor = 
            (FilterableQueryDescriptor)event.getDescriptor();
        Map<String, Object> filterCriteria =
            descriptor.getFilterCriteria();
        String serverName = "";
        String domainName = "";
        String status = "";
        String host = "";
        String clusterName = "";
        if (filterCriteria != null && !filterCriteria.isEmpty()) {
            Set<String> keySet = filterCriteria.keySet();
            for (String key : keySet) {
                Object filterValue = filterCriteria.get(key);
                if (key.equals("domainName")) {
                    domainName = (String) filterValue;
                } else if (key.equals("serverName")) {
                    serverName = (String) filterValue;
                }  else if (key.equals("status")) {
                    status = (String)filterValue;
                } else if (key.equals("hostName")) {
                    host = (String)filterValue;
                } else if (key.equals("cluster")) {
                    clusterName = (String)filterValue;
                }
            }
        }
        getWeblogicGroupMembersModel().filterServers(serverName, domainName, clusterName, status, host);
        // Re-renders the first component found with id wlServerTable, so at least one such
        // component must exist in the view.
        AdfUtil.addPartialTarget(WebLogicGroupUtil.findComponent(FacesContext.getCurrentInstance().getViewRoot(),"wlServerTable").get(0));
    }

}
