/*
 * Backs a Java EE provisioning page: it lets the user pick WebLogic domains through a target
 * selector dialog, choose credentials, pick a deploy, undeploy or redeploy mode, edit an ordered
 * list of application archives, remove targets and lock sections of the page. Almost all working
 * state lives in the DeploymentManager returned by getDeploymentManager(). Domains,
 * deployed-application models and applications are read from it, flagged as selected, reordered or
 * removed, so every handler acts on the same shared lists. The current credential-table selection
 * is kept in page-flow scope under "SELECTED_DOMAINS_FOR_CREDS". selectedCredsListener writes it,
 * and the enable getters, the message getter and setCredentialsOnSelectedDomains read it back.
 * Most handlers end by naming component ids for partial refresh, so only those regions re-render.
 */
package oracle.sysman.emas.view.javaeeprov;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanRadio;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.javaeeprov.ApplicationInfo;
import oracle.sysman.emas.model.javaeeprov.CredentialsTreeModel;
import oracle.sysman.emas.model.javaeeprov.DeployedApplicationsModel;
import oracle.sysman.emas.model.javaeeprov.DeploymentManager;
import oracle.sysman.emas.model.javaeeprov.TargetInfo;
import oracle.sysman.emas.view.browser.PageUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;

public class TargetSelectionView extends BaseView 
{
    public static final String BEAN_NAME = "emas_view_javaeeprov_targetSelectionView";
    /**
     * Overwritten with the dialog's return value in returnFromDomainSelector, and it can become
     * null there when the dialog returns nothing.
     */
    private TargetSelectorUIBean domainSelectorUIBean = new TargetSelectorUIBean();
    /**
     * Read and written only through its getter and setter in this class.
     */
    private String selectedDomainName;
    /**
     * Target property key fetched with every selector search, next to DOMAIN_HOME and
     * WebLogicHome.
     */
    private static final String STATUS = "IS_ACTIVE";
    /**
     * Maps internal start-mode codes to display labels; stagingModeStrMap below does the same for
     * staging modes.
     */
    private static final Map<String, String> startModeStrMap = new HashMap<String, String>();
    private static final Map<String, String> stagingModeStrMap;
    
    static {
        // Labels are resolved once, when the class loads, and are then shared by every instance of
        // the view.
        startModeStrMap.put("full", getResource("START_FULL"));
        startModeStrMap.put("admin", getResource("START_ADMIN"));
        startModeStrMap.put("distribute", getResource("DO_NOT_START"));
        stagingModeStrMap = new HashMap<String, String>();
        stagingModeStrMap.put("DEFAULT", getResource("DEFAULT"));
        stagingModeStrMap.put("stage", getResource("STAGE"));
        stagingModeStrMap.put("nostage", getResource("NO_STAGE"));
    }
    /**
     * A proc_guid request parameter is passed on only when it is non-blank. For example, "  "
     * trims to length 0 and is skipped, so an absent or blank parameter leaves the manager's
     * existing GUID unchanged.
     */
    public TargetSelectionView() {
        String procGuid = getRequest().getParameter("proc_guid");
        DeploymentManager deplMngr = getDeploymentManager();
        if(deplMngr != null && procGuid != null && procGuid.trim().length() > 0) {
            deplMngr.setProcGUID(procGuid);
        }
  
    }
    
    /**
     * Returns the shared static map itself, so a caller that changes it changes it for every
     * instance.
     */
    public Map<String, String> getStartModeStrMap(){
        return startModeStrMap;
    }
    public Map<String, String> getStagingModeStrMap(){
        return stagingModeStrMap;
    }
    /**
     * Builds a new selector bean on each call. It turns on simple search, sets single or multi
     * select, fetches three target properties and limits the target types when a list is given.
     * When isTargetUpCriteria is true it also adds a hidden filter that keeps only targets whose
     * current status equals 1.
     */
    public static TargetSelectorUIBean setTargetSrchCriteria(
              List<String> targetTypes, String pageHeader,
              boolean singleSelect,
              List<AbstractTargetSelectorColumn> colList,
              boolean isTargetUpCriteria) {

        TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
        TargetSelectorSearchBean tgtSrchBean = targetSelectorUIBean.getSearchBean();
        targetSelectorUIBean.setPageHeader(pageHeader);
        targetSelectorUIBean.setSingleSelect(singleSelect);
        tgtSrchBean.setIncludeSimpleSearch(true);
        // These properties are fetched so that returnFromDomainSelector can read DOMAIN_HOME and
        // WebLogicHome from each selected target.
        tgtSrchBean.setPropertiesToFetch(Arrays.asList("DOMAIN_HOME", "WebLogicHome", STATUS));
        // Earlier selections are not kept, so each launch of the dialog starts with nothing
        // selected.
        targetSelectorUIBean.setKeepPreviousSelection(false);
        // A null list leaves both the searched types and the choosable types at the bean's
        // defaults.
        if (targetTypes != null) {
            tgtSrchBean.setTargetTypes(targetTypes);
            tgtSrchBean.setTargetTypesToChooseFrom(targetTypes);
        }
        targetSelectorUIBean.setColumns(colList);
        // A non-null default filter list is swapped for a fresh empty one, so the status filter
        // below goes into a list made by this call and no default filters remain.
        if (targetSelectorUIBean.getSearchBean().getHiddenFilters() != null) {
            List<AbstractTargetFilter> hiddenFilter = new ArrayList<AbstractTargetFilter>();
            targetSelectorUIBean.getSearchBean().setHiddenFilters(hiddenFilter);
        } 
        if(isTargetUpCriteria) {
            // Only accept targets whose current status is up
            AbstractJavaTargetFilter upFilter= new AbstractJavaTargetFilter() {
                public boolean accept(TargetSelectorTarget target) {
                    if (target.getCurrentStatus() == 1) {
                        return true;
                    }
                    return false;
                }
            };
            // The raw List cast lets the anonymous filter be added without a compile-time check
            // against the list's declared element type.
            List<AbstractTargetFilter> hiddenFilter = targetSelectorUIBean.getSearchBean().getHiddenFilters();
            ((List) hiddenFilter).add(upFilter);
        }
        return targetSelectorUIBean;
    }
    /**
     * Opens the selector for weblogic_domain targets only, with multiple selection and no status
     * filter, using the four columns from getDestTgtCols. returnFromDomainSelector casts the
     * dialog's return value back to a TargetSelectorUIBean.
     */
    public void launchDomainSelector(ActionEvent ae) {
        TargetSelectorUIBean targetSelectorUIBean = null;
        List<String> targetTypes = new ArrayList<String>();
        targetTypes.add("weblogic_domain");
        String pageHeader = getResource("TARGET_SELECTOR");
        targetSelectorUIBean = setTargetSrchCriteria(targetTypes, pageHeader,false, getDestTgtCols(), false);
        TargetSelectorUtils.setTargetSelectorParameters((targetSelectorUIBean));
    }
    /**
     * Builds a new four-column list on each call, in display order: display name, host, target
     * name, type.
     */
    public List<AbstractTargetSelectorColumn> getDestTgtCols()
    {
        List<AbstractTargetSelectorColumn> colList = new ArrayList<AbstractTargetSelectorColumn>();
        TargetSelectorColumn tgtColumn = null;
        // Column 1 - DOMAIN
        tgtColumn = new TargetSelectorColumn(getResource("TARGET_SELECTOR_DOMAIN"), TargetSelectorUIBean.TABLE_COLUMN.DISPLAY_NAME);
        colList.add(tgtColumn);
        // Column 2 - HOST
        tgtColumn = new TargetSelectorColumn(getResource("TARGET_SELECTOR_HOST"), TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME);
        colList.add(tgtColumn);
        // Column 3 - TARGET_NAME
        tgtColumn = new TargetSelectorColumn(getResource("TARGET_SELECTOR_TARGET_NAME"), TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME);
        colList.add(tgtColumn);
        // Column 4 - TYPE
        tgtColumn = new TargetSelectorColumn(getResource("TARGET_SELECTOR_TYPE"), TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE);
        colList.add(tgtColumn);
        return colList;
    }
    /**
     * A null bean or an empty selection is treated as a cancelled dialog and nothing is sent to
     * the manager, but the tree-table region is still refreshed at the end.
     */
    public void returnFromDomainSelector(ReturnEvent re) {
        DeploymentManager deplMngr = getDeploymentManager();
        domainSelectorUIBean = (TargetSelectorUIBean)re.getReturnValue();
        if (domainSelectorUIBean == null || domainSelectorUIBean.getSelectedTargets() == null
        || domainSelectorUIBean.getSelectedTargets().size() == 0) {
            //This means that the dialog selection was cancelled
        }else {
            List<TargetInfo> domainInfoList = new ArrayList<TargetInfo>();
            Iterator<TargetSelectorTarget> itr = domainSelectorUIBean.getSelectedTargets().iterator();
            while (itr.hasNext()) {
                TargetSelectorTarget target = itr.next();
                // Each selected target becomes a TargetInfo named after the target. A missing
                // DOMAIN_HOME or WebLogicHome property leaves that field unset and does not drop
                // the target.
                TargetInfo domainInfo = new TargetInfo(target.getTargetName());
                TargetProperty domainHomeProp = (TargetProperty)target.getTargetProperties().get("DOMAIN_HOME");
                if(domainHomeProp != null){
                    domainInfo.setDomainHome(domainHomeProp.getValue());
                }
                TargetProperty weblogicHomeProp = (TargetProperty)target.getTargetProperties().get("WebLogicHome");
                if(weblogicHomeProp != null){
                    domainInfo.setWeblogicHome(weblogicHomeProp.getValue());
                }
                domainInfoList.add(domainInfo);
            }
            if(deplMngr != null) {
                try {
                    // Domains that are already present only trigger a warning that lists their
                    // names. initAllDomains below still receives the whole list, including those
                    // duplicates.
                    List<TargetInfo> existingList = deplMngr.domainExists(domainInfoList);
                    if(existingList != null && existingList.size() > 0) {
                        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, null, getResource("DOMAIN_ALREADY_ADDED", getDomainNameArray(existingList)));
                    }
                    // A true result shows the CONFIG_LOCK_ERROR warning after the call has already
                    // run; nothing here undoes it.
                    boolean configLockExists = deplMngr.initAllDomains(domainInfoList, getEMUser());
                    if(configLockExists) {
                        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, null, BaseView.getResource("CONFIG_LOCK_ERROR"));
                    }
                }catch(Exception ex) {
                    // An exception from either manager call is logged, shown in an error dialog
                    // with its message and printed. The refresh after this block still runs.
                    s_log.severe("Could not initialize domains", ex);
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, ex.getMessage());
                    ex.printStackTrace();
                }    
            }    
        }
        // Runs on every path, including cancel and failure, so the domain tree table always
        // re-renders.
        AdfUtil.addPartialTarget("emT:treeTableLayoutID");
    }
    /**
     * Joins the domain names with a comma and two spaces into a one-element array used as the
     * message argument. For example, names dA and dB give {"dA,  dB"}.
     */
    private String[] getDomainNameArray(List<TargetInfo> domainList) 
    {
        String[] nameArray = new String[1];
        boolean comma = false;
        StringBuffer buffer = new StringBuffer();
        Iterator<TargetInfo> itr = domainList.iterator();
        while(itr.hasNext())
        {
            TargetInfo domain = itr.next();
            if(comma)
                buffer.append(",  ");
            buffer.append(domain.getName());
            comma = true;
        }
        nameArray[0] = buffer.toString();
        return nameArray;
    }
    /**
     * Stores the selection in page-flow scope before any check, so a null or empty selection also
     * replaces the previous one and disables the dependent buttons and regions. A non-empty
     * selection of a single kind refreshes the credential region for that kind, and a mixed
     * selection shows an error instead.
     */
    public void selectedCredsListener(SelectionEvent event) throws Exception {
        List<CredentialsTreeModel> selectedItems = TableUtilBean.getSelectedRowData(event);
        AdfFacesContext.getCurrentInstance().getPageFlowScope().put("SELECTED_DOMAINS_FOR_CREDS", selectedItems);
        if(selectedItems != null && selectedItems.size() > 0){
            String type = getSelectedCredType(selectedItems);
            if(type != null) 
                getDeploymentManager().refreshCredentialRegion(selectedItems, type);
            else 
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, BaseView.getResource("DIFF_CREDS_SELECTED"));
        }
        AdfUtil.addPartialTarget("emT:credsPG");
    }
    /**
     * Only the size of the stored list is read, so the element type named in the cast plays no
     * part.
     */
    public boolean getEnableSetCredentialsButton(){
        List<TargetInfo> selectedItems = (List<TargetInfo>)PageUtil.getPageFlowScopeParam("SELECTED_DOMAINS_FOR_CREDS");
        return selectedItems != null && selectedItems.size() > 0;       
    }
    // Returns null when domain and host entries are mixed in the selection
    private String getSelectedCredType(List<CredentialsTreeModel> selectedItems) {
        // An empty list leaves type null. Any type other than "WebLogic Domain" counts as "Host".
        // For example, ["Host", "Agent"] returns "Host", while ["WebLogic Domain", "Host"] returns
        // null at the second item, because type is already "WebLogic Domain".
        String type = null;
        Iterator<CredentialsTreeModel> itr = selectedItems.iterator();
        while(itr.hasNext()) {
            CredentialsTreeModel credTreeModel = itr.next();
            if(credTreeModel.getType().equals("WebLogic Domain")) {
                 if(type != null && "Host".equals(type))
                     return null;
                 type ="WebLogic Domain";
            } else {
                 if(type != null && "WebLogic Domain".equals(type))
                     return null;
                 type ="Host";
            }
        }
        return type; 
    }
    /**
     * True only for a non-empty selection whose items all count as hosts; a mixed selection gives
     * null and therefore false.
     */
    public boolean getEnableHostCredsRegion() {
        List<CredentialsTreeModel> selectedItems = (List<CredentialsTreeModel>)PageUtil.getPageFlowScopeParam("SELECTED_DOMAINS_FOR_CREDS");
        if(selectedItems != null && selectedItems.size() != 0) {
            String type = getSelectedCredType(selectedItems);
            if(type != null && !type.equals("WebLogic Domain"))
                return true;
            else 
                return false;
        }
        return false;
    }
    /**
     * True only when every stored item has type "WebLogic Domain".
     */
    public boolean getEnableDomainCredsRegion() {
        List<CredentialsTreeModel> selectedItems = (List<CredentialsTreeModel>)PageUtil.getPageFlowScopeParam("SELECTED_DOMAINS_FOR_CREDS");
        if(selectedItems != null && selectedItems.size() != 0) {
            String type = getSelectedCredType(selectedItems);
            if(type != null && type.equals("WebLogic Domain"))
                return true;
            else 
                return false;
        }
        return false;
    }
    /**
     * Any non-empty selection that does not enable the domain region, mixed selections included,
     * gets the host message. With no selection the text is empty.
     */
    public String getCredsDetailMsg(){
        List<CredentialsTreeModel> selectedItems = (List<CredentialsTreeModel>)PageUtil.getPageFlowScopeParam("SELECTED_DOMAINS_FOR_CREDS");
        if(selectedItems != null && selectedItems.size() != 0) {
            String detailMsg;
            if(getEnableDomainCredsRegion()) {
                detailMsg = getResource("SET_DOMAIN_CREDENTIALS_DETAIL_MSG");
            }else {
                detailMsg = getResource("SET_HOST_CREDENTIALS_DETAIL_MSG");
            }
            return detailMsg;
        }
        return "";    
    }
    
    /**
     * The type passed to the manager comes from the stored selection and is null when domain and
     * host entries are mixed.
     */
    public void setCredentialsOnSelectedDomains() {
        List<CredentialsTreeModel> selectedItems = (List<CredentialsTreeModel>)PageUtil.getPageFlowScopeParam("SELECTED_DOMAINS_FOR_CREDS");
        try {
            String type = getSelectedCredType(selectedItems);
            getDeploymentManager().setCredentialsOnSelectedTargets(selectedItems, type);
            // On success, the tree-table selection is cleared and the stored list is reset to an
            // empty one, which disables the Set Credentials button. On an exception, both are left
            // as they were.
            unselectTreeTableRows("emT:tt1");
            PageUtil.setPageFlowScopeParam("SELECTED_DOMAINS_FOR_CREDS", new ArrayList<TargetInfo>());
        }catch(Exception exception) {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, exception.getMessage());
        }
        AdfUtil.addPartialTarget("emT:domainTblPG"); 
    } 
    /**
     * Switching the deploy checkbox stores the new flag, then discards every application in the
     * list and generates a new job name.
     */
    public void deployModeSelected(ValueChangeEvent event) {
        DeploymentManager mngr = getDeploymentManager();
        mngr.setDeployModeSelected((Boolean)event.getNewValue());
        mngr.deleteAllApplications(); 
        mngr.generateJobName();
        AdfUtil.addPartialTarget("emT:targetsPGID");
        AdfUtil.addPartialTarget("emT:treeTableLayoutID");
    }
    /**
     * The same as deployModeSelected for the undeploy flag, except that the applications are
     * deleted before the flag is set.
     */
    public void undeployModeSelected(ValueChangeEvent event) {
        DeploymentManager mngr = getDeploymentManager();
        mngr.deleteAllApplications();
        mngr.setUndeployModeSelected((Boolean)event.getNewValue());
        mngr.generateJobName();
        AdfUtil.addPartialTarget("emT:targetsPGID");
        AdfUtil.addPartialTarget("emT:treeTableLayoutID");
    }
    /**
     * The same sequence for the redeploy flag: delete the applications, set the flag, then
     * generate a new job name.
     */
    public void redeployModeSelected(ValueChangeEvent event) {
        DeploymentManager mngr = getDeploymentManager();
        mngr.deleteAllApplications();
        mngr.setRedeployModeSelected((Boolean)event.getNewValue());
        mngr.generateJobName();
        AdfUtil.addPartialTarget("emT:targetsPGID");
        AdfUtil.addPartialTarget("emT:treeTableLayoutID");
    }
    /**
     * Clears the selected flag on every domain held by the manager, then sets it on the selected
     * rows. A null selection leaves every domain cleared. The flags set here reach the manager's
     * list only if the row data are the same TargetInfo instances that the list holds.
     */
    public void targetSelectionListener(SelectionEvent event) {
        List<TargetInfo> selectedTargets = (List<TargetInfo>)TableUtilBean.getSelectedRowData(event);
        List<TargetInfo> allTargets = getDeploymentManager().getDomainInfoList();
        Iterator<TargetInfo> itr1 = allTargets.iterator();
        while(itr1.hasNext())
        {
            TargetInfo targetInfo = itr1.next();
            targetInfo.setSelected(false);
        }
        if(selectedTargets == null)
          return;
        Iterator<TargetInfo> itr = selectedTargets.iterator();
        while(itr.hasNext())
        {
            TargetInfo targetInfo = itr.next();
            targetInfo.setSelected(true);
        }
    }
    /**
     * The event is not read; the selection comes from the archivesTable component. Only the first
     * selected index is used, as a direct index into the manager's list. For example, rows {2, 4}
     * select only appList.get(2), so the table's row order must match the list order.
     */
    public void archivesSelectionListener(SelectionEvent event) {
        int[] rowIndex = getSelectedRows("emT:archivesTable");
        DeploymentManager deploymentManager = getDeploymentManager();
        List<ApplicationInfo> appList = deploymentManager.getApplicationList();
        for(ApplicationInfo app : appList)
            app.setSelected(false);
        if(rowIndex != null && rowIndex.length > 0 && rowIndex[0] != -1)
            appList.get(rowIndex[0]).setSelected(true);
        AdfUtil.addPartialTarget("emT:archivesMainPanelHeader");
    }
    /**
     * The temporary application must exist before the dialog opens; the script only asks the
     * client to show the dialog.
     */
    public void launchAddApplication(ActionEvent ae) {
        DeploymentManager deploymentManager = getDeploymentManager();
        deploymentManager.createTmpApplicationInfo();
        deploymentManager.setApplicationMode("ADD_APP");
        deploymentManager.searchComponents("", true);
        AdfUtil.addScript("showApplicationDialog();");
    }

    /**
     * If no application is selected, setTmpApplication leaves the temporary application null when
     * the edit dialog opens.
     */
    public void launchEditApplication(ActionEvent ae) throws Exception{
        DeploymentManager deploymentManager = getDeploymentManager();
        setTmpApplication();
        deploymentManager.setApplicationMode("EDIT_APP");
        deploymentManager.searchComponents("", true);
        AdfUtil.addScript("showApplicationDialog();");
    }
    
    /**
     * The temporary application is cleared first, so when nothing is selected it stays null. When
     * several applications are selected, the last one in the list wins. What is stored is the
     * result of getObjectCopy, not the list entry itself.
     */
    private void setTmpApplication()throws Exception {
        DeploymentManager deploymentManager = getDeploymentManager();
        deploymentManager.setTmpApplication(null);
        List<ApplicationInfo> appList = deploymentManager.getApplicationList();
        if(appList == null)
            return;
        Iterator<ApplicationInfo> itr = appList.iterator();
        while(itr.hasNext())
        {
            ApplicationInfo appInfo = itr.next();
            if(appInfo.isSelected())
                deploymentManager.setTmpApplication(appInfo.getObjectCopy());
        }
    }

    /**
     * True only when a temporary application exists and carries a non-null version.
     */
    public boolean isArchiveVersioned() {
        DeploymentManager deploymentManager = getDeploymentManager();
        ApplicationInfo appInfo = deploymentManager.getTmpApplicationInfo();
        return (appInfo != null && appInfo.getApplicationVersion() != null);    
    }

    /**
     * Only refreshes the toolbar and the tree table; the new value is not read here.
     */
    public void domainToggled(ValueChangeEvent event) {
        AdfUtil.addPartialTarget("emT:domainToolBar");
        AdfUtil.addPartialTarget("emT:treeTableLayoutID");
    }
    /**
     * The checkbox value is pushed into the model at once because a value-change event fires
     * before JSF's model-update phase, and the loop below must see the new state. In deploy mode,
     * every unselected "Domain Partition" child has all of its resource-group children deselected.
     * For example, unchecking partition P with RG1 and RG2 checked clears both.
     */
    public void partitionToggled(ValueChangeEvent event) {
RichSelectBooleanCheckbox partitionCb = (RichSelectBooleanCheckbox)event.getComponent();
        partitionCb.updateModel(FacesContext.getCurrentInstance());
        DeploymentManager deploymentManager = getDeploymentManager();
        if(deploymentManager.getDeployModeSelected()) {
            List<TargetInfo> domainList = deploymentManager.getDomainInfoList();
            for(TargetInfo eachDomain: domainList) {
                List<TargetInfo> domainChildren = eachDomain.getTargetList();
                for(TargetInfo eachChildren: domainChildren){
                    if(eachChildren.getDisplayType().equals("Domain Partition") && !eachChildren.getSelected()){
                        List<TargetInfo> rgList = eachChildren.getTargetList(); 
                        for(TargetInfo eachRG: rgList) {
                            eachRG.setSelected(false);
                        }
                    }
                }
            }
        }
        AdfUtil.addPartialTarget("emT:treeTableLayoutID");
    }
    public void rgToggled(ValueChangeEvent event) {
        // The radio value is pushed into the model first, for the same reason as in
        // partitionToggled.
        RichSelectBooleanRadio rgRadio = (RichSelectBooleanRadio)event.getComponent();
        rgRadio.updateModel(FacesContext.getCurrentInstance());
        DeploymentManager deploymentManager = getDeploymentManager();
        if(deploymentManager.getDeployModeSelected()) {
            List<TargetInfo> domainList = deploymentManager.getDomainInfoList();
            for(TargetInfo eachDomain: domainList){
                List<TargetInfo> domainChildren = eachDomain.getTargetList();
                for(TargetInfo eachChildren: domainChildren){
                    if(eachChildren.getDisplayType().equals("Domain Partition")){
                        // In deploy mode, each partition's flag is recomputed from its resource
                        // groups. For example, RG1 false and RG2 true give true for the partition,
                        // and all false give false, which also unchecks a partition the user had
                        // checked.
                        boolean anyRgSelected = false;
                        List<TargetInfo> rgList = eachChildren.getTargetList(); 
                        for(TargetInfo eachRG: rgList){
                            if(eachRG.getSelected())
                                anyRgSelected = true;
                        }
                        eachChildren.setSelected(anyRgSelected);
                    }   
                }   
            }   
        }   
        AdfUtil.addPartialTarget("emT:treeTableLayoutID");
    }   

    /**
     * The abort-on-failure checkbox only matters when there are at least two applications. The
     * same test decides the move-up and move-down icons.
     */
    public boolean getRenderAbortOnFailureCheckBox() {
        List<ApplicationInfo> appInfoList = getDeploymentManager().getApplicationList();
        return appInfoList != null && appInfoList.size() > 1;
    } 
    /**
     * Editing is disabled until at least one application in the list is flagged as selected.
     */
    public boolean getDisableEditButton() {
        return !isArchivesSelected();
    }
    
    public String getEditIcon() {
        return getEditIcon(isArchivesSelected());
    }
    /**
     * The delete icon follows the application selection, while getDomainDeleteIcon below follows
     * the domain selection for the current mode.
     */
    public String getDeleteIcon() {
        return getDeletionIcon(isArchivesSelected());
    }
    public String getDomainDeleteIcon() {
        return getDeletionIcon(isDomainsSelected());
    }

    /**
     * setTmpApplication runs first so the manager holds a copy of the selected application before
     * it moves. The table highlight is then reset from the manager's new row index.
     */
    public void moveUp() throws Exception {
        setTmpApplication();
        getDeploymentManager().moveUp();
        highLightRow();
        AdfUtil.addPartialTarget("emT:archiveTablePG");
    }

    public void moveDown() throws Exception {
        setTmpApplication();
        getDeploymentManager().moveDown();
        highLightRow();
        AdfUtil.addPartialTarget("emT:archiveTablePG");
    }

    /**
     * An index of -1 clears the archivesTable selection; any other index selects exactly that one
     * row.
     */
    private void highLightRow() {
        int index = getDeploymentManager().getSelectedRowIndex();
        if(index == -1)
            unSelectRows("emT:archivesTable");
        else
            selectRows("emT:archivesTable", new int[] {index});
    }

    /**
     * The move icons depend only on how many applications there are, not on whether one is
     * selected.
     */
    public String getMoveUpIcon() {
        return getMoveUpIcon(getRenderAbortOnFailureCheckBox());
    }
    public String getMoveDownIcon() {
        return getMoveDownIcon(getRenderAbortOnFailureCheckBox());
    }
    /**
     * The selected application is copied into the temporary slot before deletion, and the table
     * selection is cleared afterwards.
     */
    public void deleteApplication() throws Exception {
        setTmpApplication();
        getDeploymentManager().deleteApplication();
        unSelectRows("emT:archivesTable");
        AdfUtil.addPartialTarget("emT:archivesMainPanelHeader");
    }
    /**
     * A null list counts as nothing selected. Otherwise the method returns true at the first
     * selected application.
     */
    private boolean isArchivesSelected() {
        DeploymentManager deploymentManager = getDeploymentManager();
        List<ApplicationInfo> appList = deploymentManager.getApplicationList();
        if(appList == null)
            return false;
        Iterator<ApplicationInfo> itr = appList.iterator();
        while(itr.hasNext())
        {
            ApplicationInfo appInfo = itr.next();
            if(appInfo.isSelected())
                return true;
        }
        return false;
    }

    /**
     * Removal depends on the mode. In deploy mode, selected domains are removed, and so are
     * deployed-application models tied to those domains, in addition to the selected models. In
     * undeploy or redeploy mode, the selected models are removed along with their domains and any
     * selected domains. With no mode set, nothing is removed, but the tables are still reset and
     * refreshed.
     */
    public void deleteDomain(ActionEvent ae) {
        DeploymentManager deploymentManager = getDeploymentManager(); 
        List<TargetInfo> domainList = deploymentManager.getDomainInfoList();
        if(domainList == null) {
            return;
        }
        List<DeployedApplicationsModel> deployedAppModelList = deploymentManager.getDeployedApplicationsModel();
        // Both removal lists are computed before the mode check and are used by whichever branch
        // runs.
        List<TargetInfo> removeList = getSelectedDomains(domainList);
        List<DeployedApplicationsModel> removeUndeployList = getSelectedUndeployDomains(deploymentManager);
        if(deploymentManager.getDeployModeSelected()) {
            Iterator<TargetInfo> removeItr = removeList.iterator();
            while(removeItr.hasNext()) {
                TargetInfo removeTarget = removeItr.next();
                domainList.remove(removeTarget);
                // A null deployed list gives an empty iterator, so no models are matched.
                Iterator<DeployedApplicationsModel> deplAppItr = deployedAppModelList == null ? new ArrayList<DeployedApplicationsModel>().iterator() : deployedAppModelList.iterator();
                while(deplAppItr.hasNext()) {
                    DeployedApplicationsModel deplAppModel = deplAppItr.next();
                    if(deplAppModel.getDomainInfo().equals(removeTarget)) {
                        removeUndeployList.add(deplAppModel);
                    }
                }
            }
            // When the deployed list is null, this list is empty, because
            // getSelectedUndeployDomains returns an empty list and nothing was matched above, so
            // the removal loop never runs.
            Iterator<DeployedApplicationsModel> removeUndeployItr = removeUndeployList.iterator();
            while(removeUndeployItr.hasNext()) {
                DeployedApplicationsModel deplModel = removeUndeployItr.next();
                deployedAppModelList.remove(deplModel);
            }
        }else if(deploymentManager.getUndeployModeSelected() || deploymentManager.getRedeployModeSelected()) {
            Iterator<DeployedApplicationsModel> removeUndeployItr = removeUndeployList.iterator();
            while(removeUndeployItr.hasNext()) {
                DeployedApplicationsModel deplModel = removeUndeployItr.next();
                deployedAppModelList.remove(deplModel);
                // Each removed model queues its domain. A domain queued twice removes up to two
                // occurrences from the domain list.
                removeList.add(deplModel.getDomainInfo());
            }
            Iterator<TargetInfo> removeItr = removeList.iterator();
            while(removeItr.hasNext()) {
                TargetInfo removeTarget = removeItr.next();
                domainList.remove(removeTarget);
            }
        }
        if(domainList.size() == 0)
            domainList = null;
        if(deployedAppModelList != null && deployedAppModelList.size() == 0)
            deployedAppModelList = null;
        // Stored row keys and disclosure state of both tree tables are cleared after rows are
        // removed from their lists.
        removeRowKeysNDisclosedKeys("emT:domainT");
        removeRowKeysNDisclosedKeys("emT:depAppT");
        AdfUtil.addPartialTarget("emT:treeTableLayoutMainID");
    }
    /**
     * Only selected entries with a non-null domain home are picked; entries without one are never
     * removed through this list.
     */
    private List<TargetInfo> getSelectedDomains(List<TargetInfo> domainList) {
        List<TargetInfo> removeList = new ArrayList<TargetInfo>();
        Iterator<TargetInfo> itr = domainList.iterator();
        while(itr.hasNext())
        {
            TargetInfo targetInfo = itr.next();
            if(targetInfo.getDomainHome() != null && targetInfo.getSelected())
                removeList.add(targetInfo);
        }
        return removeList;
    }
    /**
     * Picks selected models that have a non-null admin server target. A null deployed list returns
     * an empty list, never null, so callers can iterate it without a check.
     */
    private List<DeployedApplicationsModel> getSelectedUndeployDomains(DeploymentManager deplMngr) {
        List<DeployedApplicationsModel> removeList = new ArrayList<DeployedApplicationsModel>();
        List<DeployedApplicationsModel> deployedAppModelList = deplMngr.getDeployedApplicationsModel();
        if(deployedAppModelList == null) {
            return removeList;
        }
        Iterator<DeployedApplicationsModel> itr = deployedAppModelList.iterator();
        while(itr.hasNext())
        {
            DeployedApplicationsModel deployedAppModel = itr.next();
            if(deployedAppModel.getAdminServerTarget() != null && deployedAppModel.isSelected())
                removeList.add(deployedAppModel);
        }
        return removeList;
    }
    
    public void setSelectedDomainName(String selectedDomainName) {
        this.selectedDomainName = selectedDomainName;
    }

    public String getSelectedDomainName() {
        return selectedDomainName;
    }

    /**
     * In deploy mode, a domain counts when it is selected and has a domain home. In undeploy or
     * redeploy mode, a deployed-application model counts when it is selected and has an admin
     * server target. With no mode set, the result is false.
     */
    public boolean isDomainsSelected() {
        boolean returnFlag = false;
        DeploymentManager deploymentManager = getDeploymentManager();
        if(deploymentManager.getDeployModeSelected()) {
            List<TargetInfo> domainList = deploymentManager.getDomainInfoList();
            if(domainList == null)
                return false;
            Iterator<TargetInfo> itr = domainList.iterator();
            while(itr.hasNext())
            {
                TargetInfo targetInfo = itr.next();
                if(targetInfo.getDomainHome() != null && targetInfo.getSelected())
                    returnFlag = true;
            }
        }else if(deploymentManager.getUndeployModeSelected() || deploymentManager.getRedeployModeSelected()) {
            List<DeployedApplicationsModel> deployedAppModelList = deploymentManager.getDeployedApplicationsModel();
            if(deployedAppModelList == null){
                return false;
            }
            Iterator<DeployedApplicationsModel> itr = deployedAppModelList.iterator();
            while(itr.hasNext()) {
                DeployedApplicationsModel deployedAppModel = itr.next();
                if(deployedAppModel.getAdminServerTarget() != null && deployedAppModel.isSelected()){
                    return true;
                }
            }
        }
        return returnFlag;
    }
    /**
     * Flips the operation lock with no preconditions.
     */
    public void toggleLockForOperation(ActionEvent ae) {
        DeploymentManager dm = getDeploymentManager(); 
        dm.setLockOperation(!dm.getLockOperation());
    }
    /**
     * Locking requires a non-empty list for the mode: the domain list in deploy mode, otherwise
     * the deployed-application list, even when no mode is set. Unlocking while credentials are
     * locked shows a notice and unlocks the credentials too, since toggleLockForCredentialTable
     * allows a credentials lock only while targets are locked.
     */
    public void toggleLockForTargets(ActionEvent ae) {
        DeploymentManager dm = getDeploymentManager();
        if(!dm.getLockTargets()) {
            if(dm.getDeployModeSelected()) {
                if(dm.getDomainInfoList() == null || dm.getDomainInfoList().size() == 0){
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, getResource("LOCK_TARGETS_ERROR")); 
                    return;    
                }
            }else {
                if(dm.getDeployedApplicationsModel() == null || dm.getDeployedApplicationsModel().size() == 0) {
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, getResource("LOCK_TARGETS_ERROR")); 
                    return;    
                }    
            }
        }else{
            if(dm.getLockCredentials()){
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, null, getResource("UNLOCK_CREDS_FIRST_ERROR"));
                dm.setLockCredentials(false);
            }    
        }
        dm.setLockTargets(!dm.getLockTargets());
        AdfUtil.addPartialTarget("emT:treeTableLayoutID"); 
    }
     
    /**
     * Locking requires at least one application, while unlocking is always allowed.
     */
    public void toggleLockForAppsTable(ActionEvent ae) {
        DeploymentManager dm = getDeploymentManager();
        if(!dm.getLockAppsTable()) {
            List<ApplicationInfo> list = dm.getApplicationList();
            if(list == null || list.size() == 0) {
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, getResource("LOCK_APPLICATIONS_ERROR")); 
                return;
            }
        }
        dm.setLockAppsTable(!dm.getLockAppsTable());  
    }

    /**
     * Credentials can be locked only while targets are locked. For example, with both unlocked the
     * error is shown and nothing changes, while a credentials lock can always be removed.
     */
    public void toggleLockForCredentialTable(ActionEvent ae) {
        DeploymentManager dm = getDeploymentManager();
        if(!dm.getLockCredentials() && !dm.getLockTargets()) {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, getResource("LOCK_TARGETS_FIRST_ERROR")); 
            return;
        }
        dm.setLockCredentials(!dm.getLockCredentials());
        AdfUtil.addPartialTarget("emT:credsPG"); 
    }
}
