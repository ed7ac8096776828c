package oracle.sysman.db.dbmachine.ui.vmProvision;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;
import java.util.regex.PatternSyntaxException;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.controller.TaskFlowId;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningClusterBean;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningHostCredentialsBean;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningInitialDatabaseBean;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningOSUsersGroupsBean;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningOtherCredentialsBean;
import oracle.sysman.emInternalSDK.db.provapp.beans.ValidateProvisioningData;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.MapValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.ui.ProcedureUIManager;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.TargetFilterBindVariable;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.xa.provisioning.ProvisionTargetsCredSegmentBean;

import org.apache.myfaces.trinidad.event.ReturnEvent;

public class VmProvisionTrainBean extends AbstractTrainViewBean implements ValidateProvisioningData{
    
    private ResourceBundle msgBundle;
    private static Logger mLog = Logger.getLogger(VmProvisionTrainBean.class);

    private String dbmName;
    private String clusterName = null;
    private boolean displayDBMSelector = true;
    
    private RichInputText dbmInput;
    private RichInputText cluInput;

    private TargetSelectorUIBean tgtSelUIBean;
    private TargetSelectorUIBean cluSelUIBean;
    
    private int vmNumTotal;


    private List<Server> selectedServers;
    private List<Cell> selectedCells;
    
    private VmCommonConfig vmCommonConfig = new VmCommonConfig();
    private String setCredType = "all";
    private ProvisionTargetsCredSegmentBean serverCredsSegmentBean;
    private ProvisionTargetsCredSegmentBean cellCredsSegmentBean;
    private ProvisionTargetsCredSegmentBean agentCredsSegmentBean;
    
    private String dns1;
    private String dns2;
    private String dns3;
    private String ntp1;
    private String ntp2;
    private String ntp3;
    
    // db version is at least 12
    private boolean dbVersion12 = false;

    private String softwareLanguage = "en";
    private String defaultGateway = "client";
    private String customGateway;
    private String clientDomain;
    private String adminDomain;
    private String privateDomain;
    private String clusterNetDomain;
    private String storageNetDomain;
    private List<SelectItem> subnetMaskList;
    
    /**
     * Cleared whenever a new database machine or cluster is chosen.
     */
    private boolean keepInput = false;
    
    /**
     * Default IDs for the cluster, initial database and OS users and groups task flows that the
     * train embeds. Each can be replaced through its setter.
     */
    private String taskFlowId1 = "/WEB-INF/db/provisioning/common/gi/db-prov-cluster-task-flow-definition.xml#db-prov-cluster-task-flow-definition";
    private String taskFlowId2 = "/WEB-INF/db/provisioning/common/gi/db-prov-initialdb-task-flow-definition.xml#db-prov-initialdb-task-flow-definition";
    private String taskFlowId3 = "/WEB-INF/db/provisioning/common/osgroups/db-prov-os-task-flow-definition.xml#db-prov-os-task-flow-definition";
    
    private DbProvisioningOSUsersGroupsBean osInputBean = new DbProvisioningOSUsersGroupsBean();
    private DbProvisioningClusterBean clusterInputBean = new DbProvisioningClusterBean();
    private DbProvisioningInitialDatabaseBean initialDbInputBean = new DbProvisioningInitialDatabaseBean();
    private DbProvisioningHostCredentialsBean hostCredentialInput = new DbProvisioningHostCredentialsBean();
    private DbProvisioningOtherCredentialsBean asmAndDBCredentialInput = new DbProvisioningOtherCredentialsBean();


    
    
    /**
     * Reacts to a new database version choice. It derives the Oracle base and home paths and
     * stores them in the shared VM config. It also refreshes the 12-and-above flag and the
     * 21-and-above flag the initial database step reads. A null new value throws on the first
     * substring call.
     */
    public void dbHomeValueChangeListener(ValueChangeEvent ve) {
        String version = (String) ve.getNewValue();
        String dbBase = "/u01/app/oracle";
        String dbHome = dbBase + "/product/" + version.substring(0, version.lastIndexOf('.')) + "/dbhome_1";
        
        vmCommonConfig.setDbBase(dbBase);
        vmCommonConfig.setDbHome(dbHome);
        
        if (VersionUtil.compareVersion(version.substring(0, version.lastIndexOf('.')), "12.0.0.1") == 1) {
            dbVersion12 = true;
        }
        else {
            dbVersion12 = false;
        }
        // Unlike the check above, this compares the full, untruncated version string. Any version
        // at or above "21.0.0.0.0" turns on the CDB option in the initial database bean.
        if (VersionUtil.compareVersion(version, "21.0.0.0.0") >= 0) 
        {
        mLog.info("Enabling CDB option for db version 21 and above,current db version is", new Object[]{version});
        initialDbInputBean.setIsdbversionabove21(true);  
        }else {
        mLog.info("Disabling CDB option for db version less than 21,current db version is", new Object[]{version});
        initialDbInputBean.setIsdbversionabove21(false);
               }
        
    }
    
    public void agentBaseValueChangeListener(ValueChangeEvent ve) {
        String agentBase = (String) ve.getNewValue();
        vmCommonConfig.setAgentBase(agentBase);
    }
    public void agentPortValueChangeListener(ValueChangeEvent ve){
        String agentPort = (String) ve.getNewValue();
        vmCommonConfig.setAgentPort(agentPort);
    }
    
    private static HttpServletRequest getRequest()
    {
      FacesContext context = FacesContext.getCurrentInstance();
      HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
      return request;
    }

    private ServletContext getServletContext()
    {
      return getRequest().getSession().getServletContext();
    }
    /**
     * The result of getSecurityContext is discarded. The connection is then taken from the static
     * EMSecurityContext and handed to the procedure manager factory.
     */
    private ProcedureManagerFactory getProcedureManagerFactory() throws SQLException 
    {
        Connection conn = null;
        EMSecurityContext.getSecurityContext();
        conn = EMSecurityContext.getConnection();
        return ProcedureManagerFactory.instance(conn);   
    }


    private ProcedureUIManager getUIManager() throws SQLException {
        ProcedureUIManager uiMgr = getProcedureManagerFactory().getUIManager();
        return uiMgr;
    }

    /**
     * Wraps a string in a scalar value and stores it under propName in the map. A
     * LockedVariableException is logged and swallowed, so on a locked variable the map keeps its
     * old property and the caller is not told.
     */
    private static void setMapScalarProperty(ProcedureConfigurationManager pcm, MapValue map, String propName, String value)
    {
        try
        {
            ScalarValue valObj = pcm.createScalarValue(value);
            map.setProperty(propName, valObj);
        }
        catch (LockedVariableException ex)
        {
            mLog.severe(ex.getMessage(), ex);
        }
    }

    /**
     * Returns the part of a host name before the first dot, so "db01.example.com" gives "db01". A
     * null host name gives "". A name that starts with a dot also gives "", since the first split
     * element is empty.
     */
    private static String getShortHostname(String hostname)
    {
        String shortName = "";
        if (hostname != null) {
            try {
                String[] names = hostname.split("\\.");
                if (names.length > 0) {
                    shortName = names[0];
                }
            } catch (PatternSyntaxException ex) {
               mLog.severe(ex.getMessage(), ex);
            }
        }

        return shortName;
    }
    
    public void setSoftwareLanguage(String softwareLanguage) {
        this.softwareLanguage = softwareLanguage;
    }

    public String getSoftwareLanguage() {
        return softwareLanguage;
    }

    public void setClientDomain(String clientDomain) {
        this.clientDomain = clientDomain;
    }

    public String getClientDomain() {
        return clientDomain;
    }

    public void setAdminDomain(String adminDomain) {
        this.adminDomain = adminDomain;
    }

    public String getAdminDomain() {
        return adminDomain;
    }

    public void setPrivateDomain(String privateDomain) {
        this.privateDomain = privateDomain;
    }

    public String getPrivateDomain() {
        return privateDomain;
    }

    public void setClusterNetDomain(String clusterNetDomain) {
        this.clusterNetDomain = clusterNetDomain;
    }

    public String getClusterNetDomain() {
        return clusterNetDomain;
    }

    public void setStorageNetDomain(String storageNetDomain) {
        this.storageNetDomain = storageNetDomain;
    }

    public String getStorageNetDomain() {
        return storageNetDomain;
    }

    public void setDefaultGateway(String defaultGateway) {
        this.defaultGateway = defaultGateway;
    }

    public String getDefaultGateway() {
        return defaultGateway;
    }

    public void setOmGateway(String customGateway) {
        this.customGateway = customGateway;
    }

    public String getOmGateway() {
        return customGateway;
    }
    
    public void setVmCommonConfig(VmCommonConfig vmCommonConfig) {
        this.vmCommonConfig = vmCommonConfig;
    }

    public VmCommonConfig getVmCommonConfig() {
        return vmCommonConfig;
    }

    public void setDisplayDBMSelector(boolean displayDBMSelector) {
        this.displayDBMSelector = displayDBMSelector;
    }

    public boolean isDisplayDBMSelector() {
        return displayDBMSelector;
    }

    public void setServerCredsSegmentBean(ProvisionTargetsCredSegmentBean serverCredsSegmentBean) {
        this.serverCredsSegmentBean = serverCredsSegmentBean;
    }

    public ProvisionTargetsCredSegmentBean getServerCredsSegmentBean() {
        return serverCredsSegmentBean;
    }

    public void setCellCredsSegmentBean(ProvisionTargetsCredSegmentBean cellCredsSegmentBean) {
        this.cellCredsSegmentBean = cellCredsSegmentBean;
    }

    public ProvisionTargetsCredSegmentBean getCellCredsSegmentBean() {
        return cellCredsSegmentBean;
    }

    public void setAgentCredsSegmentBean(ProvisionTargetsCredSegmentBean agentCredsSegmentBean) {
        this.agentCredsSegmentBean = agentCredsSegmentBean;
    }

    public ProvisionTargetsCredSegmentBean getAgentCredsSegmentBean() {
        return agentCredsSegmentBean;
    }
    
    public void setSubnetMaskList(List<SelectItem> subnetMaskList) {
        this.subnetMaskList = subnetMaskList;
    }

    public List<SelectItem> getSubnetMaskList() {
        return subnetMaskList;
    }
    
    public void setVmNumTotal(int vmNumTotal) {
        this.vmNumTotal = vmNumTotal;
    }

    public int getVmNumTotal() {
        return vmNumTotal;
    }
    
    public void setDbVersion12(boolean dbVersion12) {
        this.dbVersion12 = dbVersion12;
    }

    public boolean isDbVersion12() {
        return dbVersion12;
    }

    
    private AbstractTargetSelectorColumn createColumnFromProperty(TargetSelectorUIBean.TABLE_COLUMN col) {
        return new TargetSelectorColumn(col.getDisplayName(), col);
    }

    /**
     * Builds a single-select target selector that lists only database machines. The hidden SQL
     * filter keeps only machines that contain at least one virtual platform or virtual platform
     * map member. msgBundle must be set before this runs, or the header lookup throws.
     */
    public void prepareTargetSelector(ActionEvent actionEvent) {

        tgtSelUIBean = new TargetSelectorUIBean();
        tgtSelUIBean.setSingleSelect(true);
        tgtSelUIBean.setSimpleSearchFilters(1);
        String pageHeader = msgBundle.getString("SEARCH_SELECT_DBM");
        tgtSelUIBean.setPageHeader(pageHeader);
        
        List<AbstractTargetSelectorColumn> columns = Arrays.asList(
                createColumnFromProperty(TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME),
                createColumnFromProperty(TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS));
        
        tgtSelUIBean.setColumns(columns);

        
        TargetSelectorSearchBean searchBean = new TargetSelectorSearchBean();
         ArrayList<String> types = new ArrayList<String>();
        types.add("oracle_dbmachine");
        searchBean.setTargetTypes(types);
        searchBean.setIncludeSimpleSearch(true);
        searchBean.setTargetTypesToChooseFrom(types);
        SQLTargetFilter tf  = new SQLTargetFilter();
        tf.setSql("select distinct(AGGREGATE_TARGET_GUID) from mgmt$target_flat_members where AGGREGATE_TARGET_TYPE = 'oracle_dbmachine' and MEMBER_TARGET_TYPE IN ('oracle_si_virtual_platform','oracle_si_virtual_platform_map')");
        searchBean.getHiddenFilters().add(tf);
        
        tgtSelUIBean.setSearchBean(searchBean);
        
        TargetSelectorUtils.setTargetSelectorParameters(tgtSelUIBean);
    }
    /**
     * Builds a single-select selector that lists clusters sharing at least one host member with
     * the database machine named by dbmName. The machine name is bound to :1 rather than
     * concatenated into the SQL. If no machine is chosen yet, the filter is bound to a null name.
     */
    public void prepareClusterSelector(ActionEvent ae) {

        cluSelUIBean = new TargetSelectorUIBean();
        cluSelUIBean.setSingleSelect(true);
        cluSelUIBean.setSimpleSearchFilters(1);
        String pageHeader = msgBundle.getString("SEARCH_SELECT_CLUSTER");
        cluSelUIBean.setPageHeader(pageHeader);
        
        List<AbstractTargetSelectorColumn> columns = Arrays.asList(
                createColumnFromProperty(TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME),
                createColumnFromProperty(TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS));
        
        cluSelUIBean.setColumns(columns);

        
        TargetSelectorSearchBean searchBean = new TargetSelectorSearchBean();
         ArrayList<String> types = new ArrayList<String>();
        types.add("cluster");
        searchBean.setTargetTypes(types);
        searchBean.setIncludeSimpleSearch(true);
        searchBean.setTargetTypesToChooseFrom(types);
        SQLTargetFilter tf  = new SQLTargetFilter();
        tf.setSql("select distinct(m2.AGGREGATE_TARGET_GUID) from MGMT$TARGET_FLAT_MEMBERS m1, MGMT$TARGET_FLAT_MEMBERS m2 where m1.AGGREGATE_TARGET_NAME =:1 and m1.AGGREGATE_TARGET_TYPE = 'oracle_dbmachine' and m2.AGGREGATE_TARGET_TYPE = 'cluster' and m1.MEMBER_TARGET_TYPE = 'host' and m1.MEMBER_TARGET_GUID = m2.MEMBER_TARGET_GUID");
        
        List<TargetFilterBindVariable> bindVariables = new ArrayList<TargetFilterBindVariable>();
        // This is the only bind variable, and it matches the single :1 placeholder in the filter
        // SQL above.
        TargetFilterBindVariable bv = new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, dbmName);
        bindVariables.add(bv);
        tf.setBindVariables(bindVariables);
        
        searchBean.getHiddenFilters().add(tf);
        
        cluSelUIBean.setSearchBean(searchBean);
        
        TargetSelectorUtils.setTargetSelectorParameters(cluSelUIBean);
    }
    
    /**
     * Handles the return from the database machine selector. A null return value means the dialog
     * was closed without a choice. Only the first selected target is used, which matches the
     * single-select setting.
     */
    public void returnFromTargetSelector(ReturnEvent returnEvent)
    {
        
        TargetSelectorUIBean bean = (TargetSelectorUIBean) returnEvent.getReturnValue();
        if (bean == null) {
            return;
        }

        List<TargetSelectorTarget> targets = bean.getSelectedTargets();
        if (targets != null && targets.size() > 0) {
            TargetSelectorTarget target = targets.get(0);
            dbmName = target.getTargetName();
            // The component is reset before the new value is set, so that any stale submitted
            // value does not override dbmName on the next render.
            dbmInput.resetValue();
            dbmInput.setValue(dbmName);
            keepInput = false;
            // The cluster list, servers and cells all depend on the new machine name, so each is
            // reloaded before the page regions are repainted.
            populateDBMClusterList();
            populateAvailableServers();
            populateAvailableCells();
            AdfUtil.addPartialTarget(dbmInput);
            AdfUtil.addPartialTarget("emT:ph2");
            AdfUtil.addPartialTarget("emT:ph3");
            AdfUtil.addPartialTarget("emT:ph1");
            
                  
        }
    }
    
    /**
     * Handles the return from the cluster selector. Choosing a cluster invalidates any credentials
     * already entered or tested, so stored host credentials are cleared and every test status is
     * set back to "not_validate". The server list is then reloaded for the new cluster.
     */
    public void returnFromClusterSelector(ReturnEvent re) {
        
        TargetSelectorUIBean bean = (TargetSelectorUIBean) re.getReturnValue();
        if (bean == null) {
            return;
        }

        List<TargetSelectorTarget> targets = bean.getSelectedTargets();
        
        
        if (targets != null && targets.size() > 0) {
            TargetSelectorTarget target = targets.get(0);
            clusterName = target.getTargetName();
            cluInput.resetValue();
            cluInput.setValue(clusterName);
            keepInput = false;
            // The null check guards the clear call, yet the two setters below run without it. A
            // null hostCredentialInput would still throw at that point.
            if (hostCredentialInput != null && hostCredentialInput.getCredsList() != null) {
            	hostCredentialInput.getCredsList().clear();
            	hostCredentialInput.setCredsList(null);
            }
            hostCredentialInput.setSetSearchOrNot(true);
            asmAndDBCredentialInput.setSetSearchOrNot(true);
            hostCredentialInput.setTestHostCredentials("not_validate");
            hostCredentialInput.setTestRootCredentials("not_validate");
            asmAndDBCredentialInput.setAsmCredsTestStatus("not_validate");
            asmAndDBCredentialInput.setDbCredsTestStatus("not_validate");
            populateAvailableServers();
            AdfUtil.addPartialTarget("emT:ph4");
            AdfUtil.addPartialTarget("emT:ph2");
                  
        }       
    }

    public void setDbmInput(RichInputText dbmInput) {
        this.dbmInput = dbmInput;
    }

    public RichInputText getDbmInput() {
        return dbmInput;
    }

    public void setCluInput(RichInputText cluInput) {
        this.cluInput = cluInput;
    }

    public RichInputText getCluInput() {
        return cluInput;
    }

    /**
     * Joins the selected server names with commas, for example "s1,s2,s3". An empty list gives "".
     * selectedServers must be non-null before this getter is called.
     */
    public String getSelectedServerName() {
        String output="";
        if (selectedServers.size() > 0) {
            output = selectedServers.get(0).getServerName();
            for (int i = 1; i < selectedServers.size(); i++) {
                output += "," + selectedServers.get(i).getServerName();
            }
        }
        return output;
    }
    
    /**
     * Joins the selected cell names with commas in list order. An empty list gives "".
     * selectedCells must be non-null before this getter is called.
     */
    public String getSelectedCellName() {
        String output="";
        if (selectedCells.size() > 0) {
            output = selectedCells.get(0).getCellName();
            for (int i = 1; i < selectedCells.size(); i++) {
                output += "," + selectedCells.get(i).getCellName();
            }
        }
        return output;
    }
    
    
    public String getAllDNS() {
        String allDns = dns1;
        if (!isNullOrEmpty(dns2)) {
            allDns += "," + dns2;
        }
        if (!isNullOrEmpty(dns3)) {
            allDns += "," + dns3;
        }
        return allDns;
    }
    
    /**
     * Same joining rule as getAllDNS. The first NTP server is taken as is, and the second and
     * third are appended with commas only when non-empty.
     */
    public String getAllNTP() {
        String allNtp = ntp1;
        if (!isNullOrEmpty(ntp2)) {
            allNtp += "," + ntp2;
        }
        if (!isNullOrEmpty(ntp3)) {
            allNtp += "," + ntp3;
        }
        return allNtp;
    }

    public void setSetCredType(String setCredType) {
        this.setCredType = setCredType;
    }

    public String getSetCredType() {
        return setCredType;
    }

    public void setAsmAndDBCredentialInput(DbProvisioningOtherCredentialsBean asmAndDBCredentialInput) {
        this.asmAndDBCredentialInput = asmAndDBCredentialInput;
    }

    public DbProvisioningOtherCredentialsBean getAsmAndDBCredentialInput() {
        return asmAndDBCredentialInput;
    }

    public void setHostCredentialInput(DbProvisioningHostCredentialsBean hostCredentialInput) {
        this.hostCredentialInput = hostCredentialInput;
    }

    public DbProvisioningHostCredentialsBean getHostCredentialInput() {
        return hostCredentialInput;
    }

    public void setInitialDbInputBean(DbProvisioningInitialDatabaseBean initialDbInputBean) {
        this.initialDbInputBean = initialDbInputBean;
    }

    public DbProvisioningInitialDatabaseBean getInitialDbInputBean() {
        return initialDbInputBean;
    }

    public void setClusterInputBean(DbProvisioningClusterBean clusterInputBean) {
        this.clusterInputBean = clusterInputBean;
    }

    public DbProvisioningClusterBean getClusterInputBean() {
        return clusterInputBean;
    }

    public void setOsInputBean(DbProvisioningOSUsersGroupsBean osInputBean) {
        this.osInputBean = osInputBean;
    }

    public DbProvisioningOSUsersGroupsBean getOsInputBean() {
        return osInputBean;
    }
    
    public void setDynamicTaskFlowIdCluster(String taskFlowId) {
            this.taskFlowId1 = taskFlowId;
        }

    /**
     * The stored ID string is parsed on every call, in the form "document path#task flow name". A
     * string without that form fails in TaskFlowId.parse at render time rather than in the setter.
     */
    public TaskFlowId getDynamicTaskFlowIdCluster() {
            return TaskFlowId.parse(taskFlowId1);
        }
    public void setDynamicTaskFlowIdInitdb(String taskFlowId) {
            this.taskFlowId2 = taskFlowId;
        }
  
    public TaskFlowId getDynamicTaskFlowIdInitdb() {
            return TaskFlowId.parse(taskFlowId2);
        }
    
    public void setDynamicTaskFlowId3(String taskFlowId) {
            this.taskFlowId3 = taskFlowId;
        }
    
    public TaskFlowId getDynamicTaskFlowId3() {
            return TaskFlowId.parse(taskFlowId3);
        }
}
