/*
 * Backs an audit settings page by reading a shared settings model and view looked up in view scope
 * under "viewScope.db_audit_model" and "viewScope.db_audit_view". It turns their values into
 * display strings, chart data and select-list options. Missing or blank values are swapped for
 * resource-bundle messages whose keys are the class constants, such as NA or NOT_SET. The
 * remaining fields hold component bindings and form state that the page sets between requests:
 * policy selection, owner lists, audit-on flags and the enable-for mode. setSelectedPolicy derives
 * the enable-for mode, and setOwnerList drops owners already named in that policy, so the policy
 * should be set before owners are loaded.
 */
package oracle.sysman.db.audit.ui;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;

import oracle.adf.view.faces.bi.model.GraphDataModel;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandImageLink;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.component.rich.output.RichPanelCollection;
import oracle.dss.dataView.LocalXMLDataSource;
import oracle.sysman.db.audit.RscUtil;
import oracle.sysman.db.audit.bean.AuditPolicy;
import oracle.sysman.db.audit.bean.Tablespace;
import oracle.sysman.db.audit.model.AuditSettingsModel;
import oracle.sysman.db.audit.model.AuditType;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.log4j.Category;

public class AuditSettingsPageModel extends EMObject
{
    
    private static final String NOT_AVAILABLE = "NOT_AVAILABLE";
    
    /**
     * Serves as the getAuditTrailTablespace default and as the bundle key looked up when the
     * tablespace is blank.
     */
    private static final String NA = "NA";
    
    /**
     * Holds the same text as NOT_SET; the two archive and purge getters use it as both their
     * default result and the bundle key for their blank-value message.
     */
    private static final String NS = "NOT_SET";
    
    private static final String UNKNOWN = "UNKNOWN";
    
    private static final String NOT_ENABLED = "NOT_ENABLED";
    
    private static final String ENABLED = "ENABLED";
    
    private static final String NOT_SET = "NOT_SET";
    
    private static final String NONE = "NONE";
    
    private static final String DATA_NOT_LOADED = "DATA_NOT_LOADED";
    
    private static final String UNABLE_TO_RETRIEVE_DATA = "UNABLE_TO_RETRIEVE_DATA";
    
    /**
     * All logging here goes to the "db.auditSettings" category, including the creation message in
     * the constructor.
     */
    private static final Category s_log = Category.getInstance("db.auditSettings");
    
    /**
     * Both radio selections start at "1" and are only replaced through their setters.
     */
    private String radioValueForComponent = "1";
    
    private String radioValueForPolicy = "1";
    
    private String changeAuditTablespace = null;
    
    private RichOutputText auditTrailTablespaceROT;
    
    private RichOutputText auditTrailTablespaceUsedROT;
    
    private RichOutputText loadOSAuditFileStatusROT;
    
    private RichOutputText noOfUnifiedOSFilesROT;
    
    private RichOutputText auditTrailTypeROT;
    
    private RichCommandImageLink enabledPoliciesROT;
    
    private RichCommandImageLink disabledPoliciesROT;
    
    private RichPanelCollection enableRPC;
    
    private RichPanelCollection disableRPC;
    
    private RichTable enableTable = null;
    
    private RichTable disableTable = null;
    
    /**
     * Left null until the page calls setStopPolling, so readers must handle a null Boolean as well
     * as true and false.
     */
    private Boolean stopPolling;
    
    private long pollInterval = 5000;
    
    private AuditPolicy selectedPolicy = null;
    
    private String searchForSchema = null;
    
    /**
     * Filled only by setOwnerList; until then both getOwnerList and getOwnerListOptions return
     * null.
     */
    private ArrayList<String> m_ownerList = null;
    
    private boolean m_selectOracleBase = false;
    
    private String m_selOwnRow = null;
    
    private String m_selectedOwner = null;
    
    /**
     * Audit-on-success and audit-on-failure both start true, while the except and all-users
     * choices start false.
     */
    private Boolean m_selectAuditOnSuccess = true;
    
    private Boolean m_selectAuditOnFailure = true;
    
    private Boolean m_selectExcept = false;
    
    private Boolean m_selectAllUsers = false;
    
    /**
     * setSelectedPolicy sets this to "ALL", "ROLE" or "FEW" from the policy's enable type, but
     * setEnableFor stores any string unchecked.
     */
    private String m_enableFor = "ALL";
    
    private Boolean selectAllUsersForDisable = false;
    
    private Boolean selectAllUsersReadonly = false;
    
    /**
     * The added and removed enable-setting lists are only held and exposed through their accessors
     * in this class; both stay null until set.
     */
    private ArrayList<AuditPolicy.EnableSetting> addedOwnerList = null;
    
    private ArrayList<AuditPolicy.EnableSetting> removedOwnerList = null;
    
    private boolean addObjSuccess;
    
    private boolean addObjFailure;
    
    /**
     * The four lists below are built lazily on first get and cached for the life of this object.
     */
    private List<AuditType> auditTypeList;
    
    private List<String> hrsList;
    
    private List<String> minsList;
    
    private List<String> secsList;
    
    private List<String> selectedRoles = null;
    
    public void setSelectedRoles(List<String> selectedRoles)
    {
        this.selectedRoles = selectedRoles;
    }
    
    public List<String> getSelectedRoles()
    {
        return selectedRoles;
    }
    
    public void setAddedOwnerList(ArrayList<AuditPolicy.EnableSetting> addedOwnerList)
    {
        this.addedOwnerList = addedOwnerList;
    }
    
    public ArrayList<AuditPolicy.EnableSetting> getAddedOwnerList()
    {
        return addedOwnerList;
    }
    
    public AuditSettingsPageModel()
    {
        s_log.info("Created instance of AuditSettingsPageModel");
    }
    
    /**
     * Return the tablespace string for the Audit-trail.
     * 
     * @return Tablespace string
     */
    public String getAuditTrailTablespace()
    {
        // When the model cannot be resolved, the raw key NA is returned untranslated; the key is
        // only mapped to a localized message when the model exists but reports a blank value.
        String str = NA;
        AuditSettingsModel asm = getAuditSettingsModel();
        if (isNotNull(asm))
        {
            String tablepsace = asm.getAuditTrailTablespace();
            // The String overload of isNotNullAndEmpty is chosen here, so "", null and the literal
            // text "null" in any case all count as blank. For example, a model value of "NULL"
            // leads to RscUtil.getBundleString("NA").
            if (isNotNullAndEmpty(tablepsace))
            {
                str = tablepsace.toString();
            }
            else
            {
                //map related (Not Available) message
                str = RscUtil.getBundleString(str);
            }
        }
        return str;
    }
    
    /**
     * Return the last archived time for the Audit-trail.
     * 
     * @return String in DateTime format.
     */
    public String getLastUnifiedArchivedOn()
    {
        // Follows the same pattern as the tablespace getter, but with NOT_SET as the default and
        // message key.
        String str = NS;
        AuditSettingsModel asm = getAuditSettingsModel();
        if (isNotNull(asm))
        {
            String lastUnifiedArchivedOn = asm.getLastUnifiedArchivedOn();
            if (isNotNullAndEmpty(lastUnifiedArchivedOn))
            {
                str = lastUnifiedArchivedOn.toString();
            }
            else
            {
                //map related (Not Available) message
                str = RscUtil.getBundleString(str);
            }
        }
        return str;
    }
    
    /**
     * Return the last Purged time for the Audit trail.
     * 
     * @return String in DateTime format.
     */
    public String getLastUnifiedPurgedOn()
    {
        String str = NS;
        AuditSettingsModel asm = getAuditSettingsModel();
        if (asm != null)
        {
            String lastUnifiedPurgedOn = asm.getLastUnifiedPurgedOn();
            // This check differs from the archive getter: only null or the text "null" (any case)
            // map to the message. An empty string is returned as-is rather than replaced.
            if ((lastUnifiedPurgedOn == null) || lastUnifiedPurgedOn.equalsIgnoreCase("null"))
            {
                //map related (Not Available) message
                str = RscUtil.getBundleString(str);
            }
            else
            {
                str = lastUnifiedPurgedOn.toString();
            }
        }
        return str;
    }
    
    /**
     * Return the tablespace list excluding Audit-trail tablespace
     * 
     * @return List of Tablespaces excluding the Audit trail tablespace
     */
    public List<Tablespace> getTablespacesExcludingAuditTablspace()
    {
        // There are three outcomes: null if the model is unavailable, a fresh empty list if the
        // model has no tablespaces, otherwise a new list holding every tablespace whose
        // isUsedByAudit is false, in the model's order.
        List<Tablespace> tablespacesExAuditTblspc = null;
        
        AuditSettingsModel asm = getAuditSettingsModel();
        if (asm != null)
        {
            List<Tablespace> tablespaces = asm.getTablespaces();
            
            //            return empty list if database does not have any tablespace
            if (tablespaces == null || tablespaces.isEmpty())
            {
                return new ArrayList<Tablespace>(0);
            }
            
            // Capacity is sized to the full list because at most every tablespace is kept.
            tablespacesExAuditTblspc = new ArrayList<Tablespace>(tablespaces.size());
            
            for (Tablespace tablespace : tablespaces)
            {
                if (tablespace.isUsedByAudit() == false)
                {
                    tablespacesExAuditTblspc.add(tablespace);
                }
            }
        }
        return tablespacesExAuditTblspc;
    }
    
    private String getErrorMsg(String err_key)
    {
        String errorMsg = null;
        
        // The model is looked up the same way getAuditSettingsModel does it, first through
        // EMObjectUtil and then through AdfUtil if that yields null.
        AuditSettingsModel model = (AuditSettingsModel) EMObjectUtil.getEMObject("viewScope.db_audit_model");
        
        if (model == null)
        {
            s_log.debug("Could not get instance of 'viewScope.db_audit_model' using EMObjectUtil, trying to get using AdfUtil");
            model = (AuditSettingsModel) AdfUtil.resolveVariable("viewScope.db_audit_model");
        }
        
        return errorMsg;
    }
    
    private Boolean isNotNullAndEmpty(String str)
    {
        // Returns true only for a non-null, non-empty string that is not "null" ignoring case.
        // Whitespace-only text such as "  " still counts as present here.
        if ((str == null) || (str.length() == 0) || ("null".equalsIgnoreCase(str)))
        {
            return false;
        }
        
        return true;
    }
    
    /**
     * Unlike the String overload, this one trims the toString() form, so whitespace-only values
     * count as blank, but the text "null" counts as present. Java picks this overload only when
     * the argument's static type is not String.
     */
    private Boolean isNotNullAndEmpty(Object obj)
    {
        if (obj != null)
        {
            String str = obj.toString();
            if ((str == null) || (str.trim().length() == 0))
            {
                return false;
            }
            
            return true;
        }
        return false;
    }
    
    private Boolean isNotNull(Object obj)
    {
        if (obj != null)
        {
            return true;
        }
        return false;
    }
    
    public String getResourceBundleString(String key)
    {
        // getString throws MissingResourceException when the key is absent from the bundle.
        return getBundle().getString(key);
    }
    
    public ResourceBundle getBundle()
    {
        // The bundle locale follows the current JSF view root, so this needs an active
        // FacesContext with a view root.
        FacesContext fc = FacesContext.getCurrentInstance();
        Locale locale = fc.getViewRoot().getLocale();
        ResourceBundle bundle = null;
        
        try
        {
            bundle = ResourceBundle.getBundle("oracle.sysman.db.audit.ui.DbAuditMsg", locale);
        }
        catch (MissingResourceException e)
        {
            // A missing DbAuditMsg bundle for the locale is turned into a null return instead of
            // an exception.
            return null;
        }
        
        if (bundle == null)
        {
            return null;
        }
        
        return bundle;
    }
    
    private AuditSettingsModel getAuditSettingsModel()
    {
        // EMObjectUtil is tried first and AdfUtil's expression resolution is the fallback. The
        // result can still be null, which most getters here check before use.
        AuditSettingsModel model = (AuditSettingsModel) EMObjectUtil.getEMObject("viewScope.db_audit_model");
        
        if (model == null)
        {
            model = (AuditSettingsModel) AdfUtil.resolveVariable("viewScope.db_audit_model");
        }
        
        return model;
    }
    
    public boolean isRootContainer()
    {
        // Dereferences the model directly, so it requires the view-scoped model to resolve.
        return getAuditSettingsModel().isRootContainer();
    }
    
    private AuditSettingsView getAuditSettingsView()
    {
        AuditSettingsView view = (AuditSettingsView) EMObjectUtil.getEMObject("viewScope.db_audit_view");
        
        if (view == null)
        {
            view = (AuditSettingsView) AdfUtil.resolveVariable("viewScope.db_audit_view");
        }
        
        return view;
    }
    
    public GraphDataModel getAuditTrailByPolicy() throws SQLException
    {
        GraphDataModel graphData = null;
        List<Object[]> objs = null;
        AuditSettingsModel asm = null;
        
        asm = getAuditSettingsModel();
        // The model is used without a null check, so it must be resolvable. A null result list
        // from the model yields a null chart rather than an empty one.
        objs = asm.getAuditTrailCountByPolicy();
        if (objs != null)
        {
            graphData = transformListToGraphDataModel(objs);
        }
        return graphData;
    }
    
    /**
     * Builds a chart with one column and one series per row: each row's element 0 must be a String
     * label and element 1 a Double count, otherwise the casts throw ClassCastException. For
     * example, rows {"P1", 3.0} and {"P2", 5.0} give seriesLabels ["P1", "P2"] and data [[3.0,
     * 5.0]].
     */
    private GraphDataModel transformListToGraphDataModel(List<Object[]> objs)
    {
        GraphDataModel graphData = null;
        LocalXMLDataSource ds = null;
        String[] columnLabels = null;
        String[] seriesLabels = null;
        
        Object[][] data = null;
        columnLabels = new String[1];
        // The single column label is the localized GRAPH_COLOM_LABEL message shared by every
        // series.
        columnLabels[0] = RscUtil.getBundleString("GRAPH_COLOM_LABEL");
        if (objs != null)
        {
            seriesLabels = new String[objs.size()];
            // Data is shaped as one row by n entries to match the single column label. An empty
            // input list produces zero-length label and data arrays.
            data = new Object[1][objs.size()];
            
            for (int i = 0; i < objs.size(); i++)
            {
                Object[] obj = objs.get(i);
                seriesLabels[i] = (String) obj[0];
                data[0][i] = (Double) obj[1];
            }
            ds = new LocalXMLDataSource(columnLabels, seriesLabels, data);
            graphData = new GraphDataModel();
            graphData.setDataSource(ds);
        }
        return graphData;
    }
    
    public GraphDataModel getAuditTrailByComponent() throws SQLException
    {
        GraphDataModel graphData = null;
        List<Object[]> objs = null;
        AuditSettingsModel asm = null;
        asm = getAuditSettingsModel();
        // Same flow as getAuditTrailByPolicy but with per-component counts. Both charts share
        // transformListToGraphDataModel, so the row shape must match.
        objs = asm.getAuditTrailCountByComponent();
        if (objs != null)
        {
            graphData = transformListToGraphDataModel(objs);
        }
        return graphData;
    }
    
    public void setRadioValueForComponent(String radioValueForComponent)
    {
        this.radioValueForComponent = radioValueForComponent;
    }
    
    public String getRadioValueForComponent()
    {
        return radioValueForComponent;
    }
    
    /**
     * Clears the row selection of the audit policies table.
     * 
     * @return true
     */
    public boolean getClearSel()
    {
        // Exposed as a getter so that merely evaluating it from the page clears the policy table
        // selection. It returns true whether or not the view or table was found.
        AuditSettingsView view = getAuditSettingsView();
        if (view != null)
        {
            if (view.getAuditPoliciesTable() != null)
            {
                UiUtil.clearTableRowSelection(view.getAuditPoliciesTable());
            }
        }
        return true;
    }
    
    public void setRadioValueForPolicy(String radioValueForPolicy)
    {
        this.radioValueForPolicy = radioValueForPolicy;
    }
    
    public String getRadioValueForPolicy()
    {
        return radioValueForPolicy;
    }
    
    public void setChangeAuditTablespace(String changeAuditTablespace)
    {
        this.changeAuditTablespace = changeAuditTablespace;
    }
    
    public String getChangeAuditTablespace()
    {
        return changeAuditTablespace;
    }
    
    public void setAuditTrailTablespaceROT(RichOutputText auditTrailTablespaceROT)
    {
        this.auditTrailTablespaceROT = auditTrailTablespaceROT;
    }
    
    public RichOutputText getAuditTrailTablespaceROT()
    {
        return auditTrailTablespaceROT;
    }
    
    public void setAuditTrailTablespaceUsedROT(RichOutputText auditTrailTablespaceUsedROT)
    {
        this.auditTrailTablespaceUsedROT = auditTrailTablespaceUsedROT;
    }
    
    public RichOutputText getAuditTrailTablespaceUsedROT()
    {
        return auditTrailTablespaceUsedROT;
    }
    
    public void setLoadOSAuditFileStatusROT(RichOutputText loadOSAuditFileStatusROT)
    {
        this.loadOSAuditFileStatusROT = loadOSAuditFileStatusROT;
    }
    
    public RichOutputText getLoadOSAuditFileStatusROT()
    {
        return loadOSAuditFileStatusROT;
    }
    
    public Boolean getStopPolling()
    {
        return stopPolling;
    }
    
    public void setStopPolling(Boolean stopPolling)
    {
        this.stopPolling = stopPolling;
    }
    
    public void setPollInterval(long pollInterval)
    {
        this.pollInterval = pollInterval;
    }
    
    public long getPollInterval()
    {
        return pollInterval;
    }
    
    public void setSelectedPolicy(AuditPolicy selectedPolicy)
    {
        // A null policy clears selectedPolicy but leaves m_enableFor at its previous value.
        if (selectedPolicy != null)
        {
            // Mapping: a null enable type or All gives "ALL", Role gives "ROLE", and any other
            // type, for example Except, gives "FEW".
            if ((selectedPolicy.getEnableEnum() == null) || selectedPolicy.getEnableEnum().equals(AuditPolicy.EnableType.All))
            {
                m_enableFor = "ALL";
            }
            else
            {
                if (selectedPolicy.getEnableEnum().equals(AuditPolicy.EnableType.Role))
                {
                    m_enableFor = "ROLE";
                }
                else
                {
                    m_enableFor = "FEW";
                }
            }
        }
        this.selectedPolicy = selectedPolicy;
    }
    
    public AuditPolicy getSelectedPolicy()
    {
        return selectedPolicy;
    }
    
    public void setEnableTable(RichTable enableTable)
    {
        this.enableTable = enableTable;
    }
    
    public RichTable getEnableTable()
    {
        return enableTable;
    }
    
    public void setSearchForSchema(String searchForSchema)
    {
        this.searchForSchema = searchForSchema;
    }
    
    public String getSearchForSchema()
    {
        return searchForSchema;
    }
    
    public List<String> getOwnerList()
    {
        return m_ownerList;
    }
    
    public List<SelectItem> getOwnerListOptions()
    {
        // Converts the cached owner list on every call, so it reflects the latest setOwnerList
        // result and is null before the first load.
        return convertListToSelectItem(m_ownerList);
    }
    
    private List<SelectItem> convertListToSelectItem(List<String> orgList)
    {
        ArrayList<SelectItem> selItemsList = null;
        //  First check for null references...
        if (orgList != null)
        {
            // Each string becomes both the value and, through the single-argument SelectItem
            // constructor, the label. A null input list yields null rather than an empty list.
            selItemsList = new ArrayList<SelectItem>(orgList.size());
            for (String str : orgList)
            {
                SelectItem item = new SelectItem(str);
                selItemsList.add(item);
            }
        }
        return selItemsList;
    }
    
    public void setOwnerList(String searchString, boolean selectOracleBase)
    {
        // This method fetches the model through UiUtil.getModel rather than the view-scope lookup
        // used by the getters. The model must be non-null because it is dereferenced right away.
        AuditSettingsModel asm = (AuditSettingsModel) UiUtil.getModel(UiUtil.Model.AuditSettings);
        
        // A non-empty search string selects the filtered owner query together with the base-owner
        // flag. A null or empty search loads all owners and ignores selectOracleBase.
        if ((searchString != null) && (searchString.length() > 0))
        {
            // The cast requires the model to return an ArrayList; any other List implementation
            // fails with ClassCastException.
            m_ownerList = (ArrayList<String>) asm.getObjOwners(searchString, selectOracleBase);
        }
        else
        {
            m_ownerList = (ArrayList<String>) asm.getObjOwners();
        }
        // Owners already present in the selected policy's enable settings are removed so they
        // cannot be picked twice. List.remove(Object) drops only the first match of each user
        // name.
        if ((selectedPolicy != null) && selectedPolicy.getEnableSetting() != null && m_ownerList != null)
        {
            for (AuditPolicy.EnableSetting es : selectedPolicy.getEnableSetting())
            {
                m_ownerList.remove(es.getUserName());
            }
        }
    }
    
    public Boolean getExceptEnabled()
    {
        // Returns false when no policy is selected. Otherwise it returns true when the policy is
        // disabled, or enabled with no enable type, or enabled with type Except.
        Boolean isExceptEnabled = false;
        
        AuditPolicy ap = getSelectedPolicy();
        if (ap != null)
        {
            if (!ap.getIsEnabled())
            {
                isExceptEnabled = true;
            }
            else if (ap.getEnableEnum() == null)
            {
                isExceptEnabled = true;
            }
            else if (ap.getEnableEnum().equals(AuditPolicy.EnableType.Except))
            {
                isExceptEnabled = true;
            }
        }
        return isExceptEnabled;
    }
    
    public Boolean getExceptReadOnly()
    {
        Boolean isExceptReadonly = false;
        
        AuditPolicy ap = getSelectedPolicy();
        
        // Read-only only when a policy is selected and that policy reports isExceptReadOnly. With
        // no policy this returns false.
        if ((ap != null) && ap.isExceptReadOnly())
        {
            isExceptReadonly = true;
        }
        
        return isExceptReadonly;
    }
    
    public void setSelectOracleBase(boolean m_selectOracleBase)
    {
        this.m_selectOracleBase = m_selectOracleBase;
    }
    
    public boolean isSelectOracleBase()
    {
        return m_selectOracleBase;
    }
    
    public void setSelOwnRow(String m_selOwnRow)
    {
        this.m_selOwnRow = m_selOwnRow;
    }
    
    public String getSelOwnRow()
    {
        return m_selOwnRow;
    }
    
    public void setSelectedOwner(String m_selectedOwner)
    {
        this.m_selectedOwner = m_selectedOwner;
    }
    
    public String getSelectedOwner()
    {
        return m_selectedOwner;
    }
    
    public void setRemovedOwnerList(ArrayList<AuditPolicy.EnableSetting> removedOwnerList)
    {
        this.removedOwnerList = removedOwnerList;
    }
    
    public ArrayList<AuditPolicy.EnableSetting> getRemovedOwnerList()
    {
        return removedOwnerList;
    }
    
    public void setSelectAuditOnSuccess(Boolean m_selectAuditOnSuccess)
    {
        this.m_selectAuditOnSuccess = m_selectAuditOnSuccess;
    }
    
    public Boolean getSelectAuditOnSuccess()
    {
        return m_selectAuditOnSuccess;
    }
    
    public void setSelectAuditOnFailure(Boolean m_selectAuditOnFailure)
    {
        this.m_selectAuditOnFailure = m_selectAuditOnFailure;
    }
    
    public Boolean getSelectAuditOnFailure()
    {
        return m_selectAuditOnFailure;
    }
    
    public void setSelectExcept(Boolean m_selectExcept)
    {
        this.m_selectExcept = m_selectExcept;
    }
    
    public Boolean getSelectExcept()
    {
        return m_selectExcept;
    }
    
    public void setEnableFor(String m_enableFor)
    {
        this.m_enableFor = m_enableFor;
    }
    
    public String getEnableFor()
    {
        return m_enableFor;
    }
    
    public void setEnableRPC(RichPanelCollection enableRPC)
    {
        this.enableRPC = enableRPC;
        try
        {
            if (this.enableRPC != null)
            {
            }
        }
        catch (Throwable t)
        {
            s_log.error("AuditSettingsPageModel.setEnableRPC(): Exception while trying to enable/disable enable panel.", t);
        }
    }
    
    public RichPanelCollection getEnableRPC()
    {
        return enableRPC;
    }
    
    public void setAuditTrailTypeROT(RichOutputText auditTrailTypeROT)
    {
        this.auditTrailTypeROT = auditTrailTypeROT;
    }
    
    public RichOutputText getAuditTrailTypeROT()
    {
        return auditTrailTypeROT;
    }
    
    public void setEnabledPoliciesROT(RichCommandImageLink enabledPoliciesROT)
    {
        this.enabledPoliciesROT = enabledPoliciesROT;
    }
    
    public RichCommandImageLink getEnabledPoliciesROT()
    {
        return enabledPoliciesROT;
    }
    
    public void setDisabledPoliciesROT(RichCommandImageLink disabledPoliciesROT)
    {
        this.disabledPoliciesROT = disabledPoliciesROT;
    }
    
    public RichCommandImageLink getDisabledPoliciesROT()
    {
        return disabledPoliciesROT;
    }
    
    public void setDisableRPC(RichPanelCollection disableRPC)
    {
        this.disableRPC = disableRPC;
    }
    
    public RichPanelCollection getDisableRPC()
    {
        return disableRPC;
    }
    
    public void setDisableTable(RichTable disableTable)
    {
        this.disableTable = disableTable;
    }
    
    public RichTable getDisableTable()
    {
        return disableTable;
    }
    
    public void setSelectAllUsersForDisable(Boolean selectAllUsersForDisable)
    {
        this.selectAllUsersForDisable = selectAllUsersForDisable;
    }
    
    public Boolean getSelectAllUsersForDisable()
    {
        return selectAllUsersForDisable;
    }
    
    public void setSelectAllUsersReadonly(Boolean selectAllUsersReadonly)
    {
        this.selectAllUsersReadonly = selectAllUsersReadonly;
    }
    
    public Boolean getSelectAllUsersReadonly()
    {
        return selectAllUsersReadonly;
    }
    
    /**
     * Sets the number of unified OS files as the value of the bound output text.
     */
    public void setNoOfUnifiedOSFilesROT()
    {
        // Defaults to "0" when the model or its count is missing. A present count is shown in
        // Double form, so 3 files appear as "3.0".
        String str = "0";
        RichOutputText ROT = new RichOutputText();
        AuditSettingsModel asm = getAuditSettingsModel();
        if (asm != null)
        {
            Double noOfUnifiedOSFiles = asm.getNoOfUnifiedOSFiles();
            if (noOfUnifiedOSFiles != null)
            {
                str = noOfUnifiedOSFiles.toString();
            }
        }
        // Writes into the component bound through the one-argument setter, so that binding must be
        // made before this no-argument overload runs.
        noOfUnifiedOSFilesROT.setValue(str);
    }
    
    public void setNoOfUnifiedOSFilesROT(RichOutputText noOfUnifiedOSFilesROT)
    {
        this.noOfUnifiedOSFilesROT = noOfUnifiedOSFilesROT;
    }
    
    public RichOutputText getNoOfUnifiedOSFilesROT()
    {
        return noOfUnifiedOSFilesROT;
    }
    
    public void setAddObjSuccess(boolean addObjSuccess)
    {
        this.addObjSuccess = addObjSuccess;
    }
    
    public boolean isAddObjSuccess()
    {
        return addObjSuccess;
    }
    
    public void setAddObjFailure(boolean addObjFailure)
    {
        this.addObjFailure = addObjFailure;
    }
    
    public boolean isAddObjFailure()
    {
        return addObjFailure;
    }
    
    public void setAuditTypeList(List<AuditType> auditTypeList)
    {
        this.auditTypeList = auditTypeList;
    }
    
    public List<AuditType> getAuditTypeList()
    {
        // Built once with five entries in a fixed order. Each pairs a localized label with the
        // name of a DBMS_AUDIT_MGMT trail constant as text. Setting the list to null through the
        // setter makes the next get rebuild it.
        if (auditTypeList == null)
        {
            auditTypeList = new ArrayList<AuditType>();
            auditTypeList.add(new AuditType(getResourceBundleString("UNIFIED_AUDIT"), "DBMS_AUDIT_MGMT.AUDIT_TRAIL_UNIFIED"));
            auditTypeList.add(new AuditType(getResourceBundleString("STANDARD_AUDIT"), "DBMS_AUDIT_MGMT.AUDIT_TRAIL_AUD_STD"));
            auditTypeList.add(new AuditType(getResourceBundleString("FGA_AUDIT"), "DBMS_AUDIT_MGMT.AUDIT_TRAIL_FGA_STD"));
            auditTypeList.add(new AuditType(getResourceBundleString("OS_AUDIT"), "DBMS_AUDIT_MGMT.AUDIT_TRAIL_OS"));
            auditTypeList.add(new AuditType(getResourceBundleString("XML_AUDIT"), "DBMS_AUDIT_MGMT.AUDIT_TRAIL_XML"));
        }
        
        return auditTypeList;
    }
    
    public List<String> getHrsList()
    {
        if (hrsList == null)
        {
            hrsList = new ArrayList<String>();
            // Hours are "0" to "23" without zero padding.
            for (int i = 0; i < 24; i++)
            {
                hrsList.add(String.valueOf(i));
            }
        }
        return hrsList;
    }
    
    public List<String> getMinsList()
    {
        if (minsList == null)
        {
            minsList = new ArrayList<String>();
            for (int i = 0; i < 60; i++)
            {
                // Minutes are zero-padded to two digits, so i = 7 gives "07" and the list runs
                // "00" to "59".
                if (i < 10)
                    minsList.add("0" + String.valueOf(i));
                else
                    minsList.add(String.valueOf(i));
            }
        }
        return minsList;
    }
    
    public List<String> getSecsList()
    {
        if (secsList == null)
        {
            secsList = new ArrayList<String>();
            for (int i = 0; i < 60; i++)
            {
                // Seconds use the same two-digit padding as minutes, for example 5 gives "05".
                if (i < 10)
                    secsList.add("0" + String.valueOf(i));
                else
                    secsList.add(String.valueOf(i));
            }
        }
        
        return secsList;
    }
    
    /**
     * returns whether the target is ADW/ATP or ATPD
     * 
     */
    public boolean isAutonomousCloudDB()
    {
        // getTargetType is not defined in this class; the value it returns is compared against
        // three fixed target-type strings.
        String targetType = getTargetType();
        
        // equals is called on the literals, so a null target type gives false instead of throwing.
        if ("oracle_cloud_atpd".equals(targetType) || "oracle_cloud_atp".equals(targetType) ||
                "oracle_cloud_adw".equals(targetType))
        {
            return true;
        }
        
        return false;
    }
    
}
