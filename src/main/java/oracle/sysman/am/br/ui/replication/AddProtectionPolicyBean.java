/*
 * Backing state and actions for a dialog that adds a downstream protection policy to a replication
 * setup. Most property accessors read and write a shared ReplicationDrillDownRowBean, or the
 * downstream ProtectionPolicyDrillDownRowBean nested inside it, so setReplicationDrillDownRowBean
 * must run before any of them. Selecting a row in the policy table loads that policy through
 * ProtectionPolicyTargetDbDAO, converts it to a drill-down bean and stores it on the replication
 * bean. The bean also builds the host list for a remote file browser, removes chosen databases
 * from the add-database table, and creates the credential import beans on demand.
 */
package oracle.sysman.am.br.ui.replication;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.layout.RichPanelLabelAndMessage;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.jbo.Row;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.am.br.adapter.EntityToBeanConverter;
import oracle.sysman.am.br.facade.ProtectionPolicyDrillDownRowBean;
import oracle.sysman.am.br.facade.replication.ReplicationDrillDownRowBean;
import oracle.sysman.am.br.pojo.dao.ProtectionPolicyTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.entity.ProtectionPolicyTargetDbEntityRow;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.ui.protectedDb.AmDbTargetSelectorTarget;
import oracle.sysman.am.br.ui.protectedDb.ProtectedDbCredentialBean;
import oracle.sysman.am.br.ui.protectionPolicy.ComboxLovDataBean;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.component.UIXInput;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Keeps page state across requests. Fields named with an "m" or "m_" prefix are either UI
 * component bindings or plain values; model values go through the replication row bean instead.
 */
public class AddProtectionPolicyBean {
    private final double maximumNumber = 24000.0; 

    /**
     * Initial replication backup types. BACKUP_ALL's value, "ALL", is the same text
     * setReplicationDrillDownRowBean writes when the row bean has no initial replication value.
     */
    public static final String BACKUP_ALL = "ALL";
    
    public static final String BACKUP_ALL_FULL = "ALL FULL";
    
    public static final String BACKUP_LAST_FULL = "LAST FULL";
    
    public static final String BACKUP_ALL_INCR = "ALL INCR";
    
    public static final String BACKUP_INCLUDE_ARCH = "ALL ARCH";
    
    private boolean m_includeArchivelog;
    /**
     * Rebuilt each time setReplicationDrillDownRowBean runs, from the row bean's initial
     * replication value or from "ALL".
     */
    private StringBuffer m_backupType;
    private boolean m_disableBackupAllFull;
    /**
     * Set only by setDownStreamTargetName. It is separate from the row bean's downstream target
     * and is copied into the import credential bean on every getImportCredentialBean call.
     */
    private String m_downstreamTarget;
    
    /**
     * Target of most delegating accessors. It stays null until setReplicationDrillDownRowBean
     * runs, and those accessors throw NullPointerException if called before then.
     */
    private ReplicationDrillDownRowBean mReplicationDrillDownRowBean;
    
    private RichTable mProtectionPolicyTable;
    
    private ImportCredentialBean mImportCredentialBean;
    private ImportVPCCredentialBean mImportVPCCredentialBean;
    private EMCredsSegmentBean mZdlraCredentialSegmentBean;
    private RichTable mStorageLocationTable;

    private String mDownStreamPolicyName;
    
    /**
     * Held as the text "false" or "true", not as a boolean.
     */
    private String mImportPdb = "false"; 
    
    private Logger mLogger = Logger.getLogger(AddProtectionPolicyBean.class);

    /**
     * Loaded once per bean instance, using the client locale in effect when the bean is built.
     */
    private ResourceBundle mResourceBundle =
        ResourceBundle.getBundle("oracle.sysman.am.br.ui.rsc.AmBrUiMsg", NLSUtil.getClientLocale());

    /**
     * Created in the constructor and replaceable through setDataBean.
     * setReplicationDrillDownRowBean gives it the downstream policy bean.
     */
    private ComboxLovDataBean comboxLovDataBean;
    
    private RichPopup m_popup;
    
    /**
     * Starts true, so the Next button is disabled until something calls
     * setDisabledNextButton(false).
     */
    private boolean mDisabledNextButton = true;
    
    private RichCommandButton mNextButton;
    
    private RichCommandButton mAddOKButton;
    
    private RichPanelGroupLayout mDsPanel;
    
    private boolean m_dsCredential = false;

    private boolean m_showDsCredential = false;
    
    private boolean m_showDropdownCredential = false;
    
    private boolean mDevelopmentMachine;
    
    private Connection mDownStreamConn;
    
    /**
     * Starts as an empty bean and is replaced only when a policy table selection loads and
     * converts a policy without error.
     */
    private ProtectionPolicyDrillDownRowBean mDownStreamProtectionPolicyDrillDownRowBean =
        new ProtectionPolicyDrillDownRowBean();
    
    private HashMap<String, Boolean> map;
    
    private String mAssociatedDbName;
    
    private RichTable mAddDatabaseTable;
    /**
     * Filled by the constructor with three target types: oracle_database, rac_database and
     * composite.
     */
    private List<String> mTargetTypes = new ArrayList<String>();
    
    /**
     * Backing rows of the add-database table. remove deletes the selected entries from this list.
     */
    private List<AmDbTargetSelectorTarget> mTargets = new ArrayList<AmDbTargetSelectorTarget>();

    protected String mReservedSpace;
    /**
     * Defaults to "G". The reserved-space minimum and total below both start at 0.0.
     */
    protected String mSizeUnit = "G";
    protected Double mMinReservedSpace = 0.0;
    protected Double mTotalReservedSpace = 0.0;

    // Storage Location specified by the user
    protected SLInfo mSLInfo;

    // Number of Databases selected for the given storage location
    protected int mNoOfDb = 1;
    
    
    /**
     * Created eagerly, unlike the import credential beans, which are created on first use.
     */
    protected ProtectedDbCredentialBean mProtectedDbCredentialBean = new ProtectedDbCredentialBean();
    
    // Selected DB target GUIDs
    protected List<String> mSelectedTargetGuids = new ArrayList<String>();
    
    private static final String VERSION = "Version";
    private static final String DBNAME = "DBName";
    private static final String METRICSCOPE = "MetricScope";
    
    private String mDownStreamUser;
    private String mDownStreamDBServiceName;
    private String mDownStreamDBHostName;
    private String mDownStreamDBPort;
    private String mDownStreamDBSid;
    private String mDownStreamDBCredGuid;
    
    /**
     * Credentials keyed by string. getCredList copies its values; the map starts empty, so that
     * list is empty unless entries are added.
     */
    private Map<String, EMCredentialInfo> emCredMap = new HashMap<String,EMCredentialInfo>(); 
    private EMCredentialService cs;
    private EMSecurityContext sc;
    private String mCredProfile;
    private RichSelectOneChoice mCredentialChoice;
    
    /**
     * Same pattern as emCredMap, for the VPC credential list returned by getCredVPCList.
     */
    private Map<String, EMCredentialInfo> emCredVPCMap = new HashMap<String,EMCredentialInfo>(); 
    
    private String mCredVPCProfile;
    private RichSelectOneChoice mCredentialVPCChoice;
    private String mVPCGuid;
    
    private String mDownStreamDbTargetName;
    
    private RichOutputText mOutPutTextBinding;
    private RichPanelLabelAndMessage mPanelLabelMessageBinding;
   

    private RichOutputText mVpcCententialTextBinding;

    public void setVpcCententialTextBinding(RichOutputText mVpcCententialTextBinding) {
        this.mVpcCententialTextBinding = mVpcCententialTextBinding;
    }

    public RichOutputText getVpcCententialTextBinding() {
        return mVpcCententialTextBinding;
    }

    


    /**
     * Builds the combo data bean and the three target types, and takes the security context and
     * credential service from EMSecurityContext up front.
     */
    public AddProtectionPolicyBean() {
        super();

        comboxLovDataBean = new ComboxLovDataBean();
        
        this.map = new HashMap<String, Boolean>();
            
        this.mTargetTypes.add("oracle_database");
        this.mTargetTypes.add("rac_database");
        this.mTargetTypes.add("composite");

        this.sc = EMSecurityContext.getSecurityContext ();
        this.cs = EMSecurityContext.getCredentialService();

    }

    // Update the Protection Policy & Downstream Target attributes
    public void onProtectionPolicyTableSelection(SelectionEvent selectionEvent) {
        // Makes the ADF iterator's current row match the clicked row before the selected row data
        // is read, so the binding and the table agree.
        AdfUtil.invokeEL("#{bindings.protectionPolicyListExcepts.collectionModel.makeCurrent}",
                         new Class[] { SelectionEvent.class }, new Object[] { selectionEvent });

        // Assumes the event source is a RichTable whose row data is a JUCtrlHierNodeBinding; any
        // other type throws ClassCastException.
        RichTable tableObject = (RichTable)selectionEvent.getSource();
        Object data = tableObject.getSelectedRowData();
        JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)data;
        Row row = rowData.getRow();
        
        // setProtectionPolicyName writes both the policy name and the downstream policy name. Both
        // names, and the associated DB name, are updated before the load below, so they keep the
        // new selection even if the load fails.
        setProtectionPolicyName((String)row.getAttribute("name"));
        setAssociatedDbName((String)row.getAttribute("associatedDbName"));
        
        try {
            Connection con = SessionConnectionInfoUtils.getTargetDbConnection();
            ProtectionPolicyTargetDbDAO ppTargetDao = new ProtectionPolicyTargetDbDAO();
            // Looks up the policy by the name just stored, using the session's target database
            // connection.
            ProtectionPolicyTargetDbEntityRow targetDbProtectionPolicy =
                ppTargetDao.getProtectionPolicy(con, getProtectionPolicyName());
            mDownStreamProtectionPolicyDrillDownRowBean =
                    EntityToBeanConverter.getProtectionPolicyDrillDownRowBean(targetDbProtectionPolicy);
        } catch (Exception e) {
            // Send Error to error log
            mLogger.severe(e.getMessage(), e);

            // Popup dialog if an error occurs
            String msg = e.getLocalizedMessage();
            // Shows the localized error in a dialog. Returning here leaves the replication bean
            // holding its previous downstream policy bean.
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, "");
            return;
        }
        
        // Reached only after a successful load, so the replication bean receives a freshly
        // converted policy bean.
        getReplicationDrillDownRowBean().setDownStreamProtectionPolicyDrillDownRowBean(mDownStreamProtectionPolicyDrillDownRowBean);
    }
    
    public void setIncludeArchivelog(boolean includeArchivelog) {
        this.m_includeArchivelog = includeArchivelog;
    }

    public boolean isIncludeArchivelog() {
        return m_includeArchivelog;
    }
    
    public void setDisableBackupAllFull(boolean disableBackupAllFull) {
        this.m_disableBackupAllFull = disableBackupAllFull;
    }

    public boolean isDisableBackupAllFull() {
        return m_disableBackupAllFull;
    }

    public void setReplicationServerName(String mReplicationServerName) {
        this.mReplicationDrillDownRowBean.setReplicationServerName(mReplicationServerName);
    }

    public String getReplicationServerName() {
        return mReplicationDrillDownRowBean.getReplicationServerName();
    }

    /**
     * Writing one value to both names keeps the downstream policy name equal to the chosen policy
     * until setDownStreamPolicyName changes it.
     */
    public void setProtectionPolicyName(String mProtectionPolicyName) {
        this.mReplicationDrillDownRowBean.setProtectionPolicyName(mProtectionPolicyName);
        this.mReplicationDrillDownRowBean.setDownStreamPolicyName(mProtectionPolicyName);
    }

    public String getProtectionPolicyName() {
        return mReplicationDrillDownRowBean.getProtectionPolicyName();
    }

    public void setInitalRepliaction(String mInitalRepliaction) {
        this.mReplicationDrillDownRowBean.setInitalReplication(mInitalRepliaction);
    }

    public String getInitalRepliaction() {
        return mReplicationDrillDownRowBean.getInitalReplication();
    }

    /**
     * Must run before the delegating accessors. If the incoming bean has initial replication "LAST
     * FULL", m_backupType becomes "LAST FULL"; if it has null, both m_backupType and the bean get
     * "ALL", so getInitalRepliaction returns "ALL" afterwards.
     */
    public void setReplicationDrillDownRowBean(ReplicationDrillDownRowBean mReplicationDrillDownRowBean) {
        this.mReplicationDrillDownRowBean = mReplicationDrillDownRowBean;
        // Reads the nested downstream bean at this moment. A later replacement of that nested bean
        // by table selection is not passed to the combo data bean here.
        comboxLovDataBean.setProtectionPolicyDrillDownRowBean(mReplicationDrillDownRowBean.getDownStreamProtectionPolicyDrillDownRowBean());
        //Also the value of intitalReplication must be set
        if(mReplicationDrillDownRowBean.getInitalReplication()!=null)
            m_backupType= new StringBuffer(mReplicationDrillDownRowBean.getInitalReplication());
        else
        {
            m_backupType= new StringBuffer("ALL");
            mReplicationDrillDownRowBean.setInitalReplication("ALL");
        }
    }

    public ReplicationDrillDownRowBean getReplicationDrillDownRowBean() {
        return mReplicationDrillDownRowBean;
    }
 
    public void setProtectionPolicyTable(RichTable ProtectionPolicyTable) {
        this.mProtectionPolicyTable = ProtectionPolicyTable;
    }

    public RichTable getProtectionPolicyTable() {
        return mProtectionPolicyTable;
    }

    public void setProtectionPolicyList(String mProtectionPolicyList) {
        this.mReplicationDrillDownRowBean.setProtectionPolicyList(mProtectionPolicyList);
    }

    public String getProtectionPolicyList() {
        return mReplicationDrillDownRowBean.getProtectionPolicyList();
    }

    public void setDownStreamTarget(String mDownStreamTarget) {
        this.mReplicationDrillDownRowBean.setDownStreamTarget(mDownStreamTarget);
    }

    public String getDownStreamTarget() {
        return mReplicationDrillDownRowBean.getDownStreamTarget();
    }

    public void setDownStreamTargetType(String mDownStreamTargetType) {
        this.mReplicationDrillDownRowBean.setDownStreamTargetType(mDownStreamTargetType);
    }

    public String getDownStreamTargetType() {
        return mReplicationDrillDownRowBean.getDownStreamTargetType();
    }

    public void setStorageLocationTable(RichTable mStorageLocationTable) {
        this.mStorageLocationTable = mStorageLocationTable;
    }

    public RichTable getStorageLocationTable() {
        return mStorageLocationTable;
    }

    /**
     * Unlike setProtectionPolicyName, this also writes the name into the nested downstream policy
     * bean, so the two stay in step.
     */
    public void setDownStreamPolicyName(String mDownStreamPolicyName) {
        this.mReplicationDrillDownRowBean.setDownStreamPolicyName(mDownStreamPolicyName);
        mReplicationDrillDownRowBean.getDownStreamProtectionPolicyDrillDownRowBean().setPolicyName(mDownStreamPolicyName);
    }

    public String getDownStreamPolicyName() {
        return mReplicationDrillDownRowBean.getDownStreamPolicyName();
    }

    /**
     * These polling, frequency and delete-input accessors read and write the nested downstream
     * policy bean, which must be non-null.
     */
    public void setPollingLocation(String mPollingLocation) {
        mReplicationDrillDownRowBean.getDownStreamProtectionPolicyDrillDownRowBean().setPollingLocation(mPollingLocation);
    }

    public String getPollingLocation() {
        return mReplicationDrillDownRowBean.getDownStreamProtectionPolicyDrillDownRowBean().getPollingLocation();
    }
    
    public void setFrequency(String mFrequency) {
        mReplicationDrillDownRowBean.getDownStreamProtectionPolicyDrillDownRowBean().setFrequency(mFrequency);
    }

    public String getFrequency() {
        return mReplicationDrillDownRowBean.getDownStreamProtectionPolicyDrillDownRowBean().getFrequency();
    }
    
    public void setFrequencyUnit(String mFrequencyUnit) {
        mReplicationDrillDownRowBean.getDownStreamProtectionPolicyDrillDownRowBean().setFrequencyUnit(mFrequencyUnit);
    }

    public String getFrequencyUnit() {
        return mReplicationDrillDownRowBean.getDownStreamProtectionPolicyDrillDownRowBean().getFrequencyUnit();
    }
    
    public void setFrequencyWithoutUnit(String mFrequencyWithoutUnit) {
        mReplicationDrillDownRowBean.getDownStreamProtectionPolicyDrillDownRowBean().setFrequencyWithoutUnit(mFrequencyWithoutUnit);
    }

    public String getFrequencyWithoutUnit() {
        return mReplicationDrillDownRowBean.getDownStreamProtectionPolicyDrillDownRowBean().getFrequencyWithoutUnit();
    }
    
    /**
     * Boolean and String forms of delete-input are stored separately on the nested bean; how they
     * relate is up to that bean.
     */
    public void setDeleteInputBoolean(Boolean mDeleteInput) {
        mReplicationDrillDownRowBean.getDownStreamProtectionPolicyDrillDownRowBean().setDeleteInputBoolean(mDeleteInput);
    }

    public Boolean getDeleteInputBoolean() {
        return mReplicationDrillDownRowBean.getDownStreamProtectionPolicyDrillDownRowBean().getDeleteInputBoolean();
    }
    
    public void setDeleteInput(String mDeleteInput) {
        mReplicationDrillDownRowBean.getDownStreamProtectionPolicyDrillDownRowBean().setDeleteInput(mDeleteInput);
    }

    public String getDeleteInput() {
        return mReplicationDrillDownRowBean.getDownStreamProtectionPolicyDrillDownRowBean().getDeleteInput();
    }
    
    /**
     * The setter and getter names differ (setDataBean / getComboxLovDataBean), so EL sees no
     * single writable property for this field.
     */
    public void setDataBean(ComboxLovDataBean comboxLovDataBean) {
        this.comboxLovDataBean = comboxLovDataBean;
    }

    public ComboxLovDataBean getComboxLovDataBean() {
        return comboxLovDataBean;
    }
    
    /**
     * A plain local value, not delegated, unlike getPollingLocation, which reads the nested policy
     * bean.
     */
    private String _pollingLocation1;
    
    
    public void setPollingLocation1(String pollingLocation1) {
        _pollingLocation1 = pollingLocation1;
    }

    public String getPollingLocation1() {
        return _pollingLocation1;
    }

    public UIXInput getFileSelectionInputField() {
        return m_fileSelectionInput;
    }

    public UIXInput getFileSelectionInputField1() {
        return m_fileSelectionInput1;
    }
    
    public void setFileSelectionInputField(UIXInput input) {
        m_fileSelectionInput = input;
    }
    
    public void setFileSelectionInputField1(UIXInput input) {
        m_fileSelectionInput1 = input;
    }
    
    
    public void setHostInputField(UIXInput hostInputField) {
        m_hostInputField = hostInputField;
    }

    public UIXInput getHostInputField() {
        return m_hostInputField;
    }

    /**
     * Settings for a remote file browser. None of them has a setter here, so their getters return
     * these initial values: selection "single", display "RFS_ALL", tree hidden, starting path and
     * return value null.
     */
    private UIXInput m_fileSelectionInput;
    private UIXInput m_fileSelectionInput1;
    private UIXInput m_hostInputField;
    private String m_hosts = null;
    private String m_defaulthost = null;
    private String m_selectionType = "single";
    private String m_displayType = "RFS_ALL";
    private boolean m_showTree = false;
    private String m_startingPath = null;
    private HashMap m_returnValue = null;
    private RfbHostBean objBean = null;

    /**
     * Resolves hosts once, from the downstream target looked up as type "oracle_dblra", then
     * caches them. A later change of downstream target does not refresh the cache.
     */
    public String getHosts() {
        if (m_hosts == null) {

            m_hosts =
                    AmBrUtil.getTargetHost(this.mReplicationDrillDownRowBean.getDownStreamTarget(),
                                           "oracle_dblra");
        }
        return m_hosts;
    }

    /**
     * Splits the comma-separated host string and trims each part. For example, "hostA, hostB"
     * yields two RfbHostBeans named "hostA" and "hostB", each with the current starting path.
     */
    public ArrayList getHostList() {
        String hosts = getHosts();
        String[] arrTargetNames = hosts.split(",");
        ArrayList listTargets = new ArrayList();
        for (int i = 0; i < arrTargetNames.length; i++) {

            // objBean is a field, so after the loop it holds the last host's bean.
            objBean = new RfbHostBean(arrTargetNames[i].trim());
            objBean.setStartingPath(getStartingPath());
            listTargets.add(objBean);

        }


        return listTargets;

    }

    public String getSelectionType() {
        return m_selectionType;
    }

    public String getDisplayType() {
        return m_displayType;
    }

    public boolean isShowTree() {
        return m_showTree;
    }

    public HashMap getReturnValue() {
        return m_returnValue;
    }

    public String getStartingPath() {
        return m_startingPath;
    }
    
    
    /**
     * Set popup
     * @param m_popup
     */
    public void setPopup(RichPopup m_popup) {
        this.m_popup = m_popup;
    }

    /**
     * Get popup
     * @return
     */
    public RichPopup getPopup() {
        return m_popup;
    }
    
    /**
     * Read by the Next button's disabled attribute; starts true.
     */
    public void setDisabledNextButton(boolean mDisabledNextButton) {
        this.mDisabledNextButton = mDisabledNextButton;
    }

    public boolean isDisabledNextButton() {
        return mDisabledNextButton;
    }
    
    public void setNextButton(RichCommandButton mNextButton) {
        this.mNextButton = mNextButton;
    }

    public RichCommandButton getNextButton() {
        return mNextButton;
    }

    public void setAddOKButton(RichCommandButton mAddOKButton) {
        this.mAddOKButton = mAddOKButton;
    }
    
    public RichCommandButton getAddOKButton() {
        return mAddOKButton;
    }
    
    /**
     * Named without a "set" prefix, so JavaBeans and EL treat dsCredential as read-only through
     * isDsCredential; only direct calls change it.
     */
    public void dsCredential(boolean m_dsCredential) {
        this.m_dsCredential = m_dsCredential;
    }

    /**
     * Is DS Credential
     * @return
     */
    public boolean isDsCredential() {
        return m_dsCredential;
    }
    
    
    public void setDsPanel(RichPanelGroupLayout mDsPanel) {
        this.mDsPanel = mDsPanel;
    }

    public RichPanelGroupLayout getDsPanel() {
        return mDsPanel;
    }
    
    public void setImportCredentialBean(ImportCredentialBean mImportCredentialBean) {
        this.mImportCredentialBean = mImportCredentialBean;
    }
    
    /**
     * Writes a local field, not the row bean's downstream target; getImportCredentialBean passes
     * this value on.
     */
    public void setDownStreamTargetName(String target){       
         m_downstreamTarget=target;
    }
    
    /**
     * Creates the bean on first access. The target is reassigned on every access, so the latest
     * setDownStreamTargetName value always reaches it.
     */
    public ImportCredentialBean getImportCredentialBean() {
        if(mImportCredentialBean == null)
        {
            mImportCredentialBean = new ImportCredentialBean();
        }
        mImportCredentialBean.setTarget(m_downstreamTarget);
        return mImportCredentialBean;
    }
    
    public void setDevelopmentMachine(boolean mDevelopmentMachine) {
        this.mDevelopmentMachine = mDevelopmentMachine;
    }

    public boolean isDevelopmentMachine() {
        return mDevelopmentMachine;
    }
    
    public void setDownStreamConn(Connection mDownStreamConn) {
        this.mDownStreamConn = mDownStreamConn;
    }

    public Connection getDownStreamConn() {
        return mDownStreamConn;
    }
    
    /**
     * Gathers the selected rows first and removes them by object afterwards. If indexes were
     * removed one at a time, the positions would shift. For example, with rows [A, B, C] and keys
     * 0 and 2 selected, selectedArray is [A, C] and mTargets ends as [B].
     */
    public void remove(ActionEvent ae)
    {
        RowKeySet rowKeySet = mAddDatabaseTable.getSelectedRowKeys();
        AmDbTargetSelectorTarget[] selectedArray = new AmDbTargetSelectorTarget[rowKeySet.size()];
        List<AmDbTargetSelectorTarget> fullList = 
          (List<AmDbTargetSelectorTarget>)mAddDatabaseTable.getValue();
        int i = 0;
        for (Object facesTreeRowKey: rowKeySet)
        {
          // Treats each row key's string form as an integer index into the table's value list; a
          // non-numeric key throws NumberFormatException.
          int index = Integer.valueOf(String.valueOf(facesTreeRowKey));
          selectedArray[i] = fullList.get(index);
          // Drops the table's cached copy of the row, so the removed data is not rendered again
          // from cache.
          mAddDatabaseTable.clearCachedRow(index);   
          ++i;
        }
        for (AmDbTargetSelectorTarget data : selectedArray)
        {
          // List.remove uses equals, so it deletes the first matching entry in mTargets.
          mTargets.remove(data);
        }
        // Resets multiple-row selection, then adds the table and the Next button as partial
        // targets so both re-render in the same request.
        mAddDatabaseTable.setRowSelection("multiple");
        AdfUtil.addPartialTarget(mAddDatabaseTable);
        AdfUtil.addPartialTarget(mNextButton);
    }
    
    public void setImportVPCCredentialBean(ImportVPCCredentialBean mImportVPCCredentialBean) {
        this.mImportVPCCredentialBean = mImportVPCCredentialBean;
    }

    /**
     * Returns null until the VPC popup launch listener or the setter supplies a bean.
     */
    public ImportVPCCredentialBean getImportVPCCredentialBean() {
        return mImportVPCCredentialBean;
    }
    
    public void setImportPdb(String mImportPdb) {
        this.mImportPdb = mImportPdb;
    }

    public String getImportPdb() {
        
        return mImportPdb;
    }
    
    public void setAssociatedDbName(String massociatedDbName) {
        this.mAssociatedDbName=massociatedDbName;
    }
    
    public String getAssociatedDbName(){
        return mAssociatedDbName;
    }
    
    /**
     * The downstream connection details below are stored on this bean only and are not written to
     * the row bean.
     */
    public void setDownStreamUser(String mDownStreamUser) {
        this.mDownStreamUser = mDownStreamUser;
    }

    public String getDownStreamUser() {
        return mDownStreamUser;
    }
    
    public void setDownStreamDBServiceName(String mDownStreamDBServiceName) {
        this.mDownStreamDBServiceName = mDownStreamDBServiceName;
    }

    public String getDownStreamDBServiceName() {
        return mDownStreamDBServiceName;
    }
    
    public void setDownStreamDBHostName(String mDownStreamDBHostName) {
        this.mDownStreamDBHostName = mDownStreamDBHostName;
    }

    public String getDownStreamDBHostName() {
        return mDownStreamDBHostName;
    }
    
    public void setDownStreamDBPort(String mDownStreamDBPort) {
        this.mDownStreamDBPort = mDownStreamDBPort;
    }

    public String getDownStreamDBPort() {
        return mDownStreamDBPort;
    }
    
    public void setDownStreamDBSid(String mDownStreamDBSid) {
        this.mDownStreamDBSid = mDownStreamDBSid;
    }

    public String getDownStreamDBSid() {
        return mDownStreamDBSid;
    }
    
    public void setDownStreamDBCredGuid(String mDownStreamDBCredGuid) {
        this.mDownStreamDBCredGuid = mDownStreamDBCredGuid;
    }

    public String getDownStreamDBCredGuid() {
        return mDownStreamDBCredGuid;
    }



    
    public void setZdlraCredentialSegmentBean(EMCredsSegmentBean mZdlraCredentialSegmentBean) {
        this.mZdlraCredentialSegmentBean = mZdlraCredentialSegmentBean;
    }   
    
    public EMCredsSegmentBean getZdlraCredentialSegmentBean() {
        return mZdlraCredentialSegmentBean;
    }
    
    public void setCredProfile(String mCredProfile) {
        this.mCredProfile = mCredProfile;
    }

    public String getCredProfile() {
        return mCredProfile;
    }
    
    public void setShowDropdownCredential(boolean m_showDropdownCredential) {
        this.m_showDropdownCredential = m_showDropdownCredential;
    }

    public boolean isShowDropdownCredential() {
        return m_showDropdownCredential;
    }
    
    public void setCredentialChoice(RichSelectOneChoice mCredentialChoice) {
        this.mCredentialChoice = mCredentialChoice;
    }

    public RichSelectOneChoice getCredentialChoice() {
        return mCredentialChoice;
    }
    
    public void setCredentialVPCChoice(RichSelectOneChoice mCredentialVPCChoice) {
        this.mCredentialVPCChoice = mCredentialVPCChoice;
    }

    public RichSelectOneChoice getCredentialVPCChoice() {
        return mCredentialVPCChoice;
    }
    
    public void setCredVPCProfile(String mCredVPCProfile) {
        this.mCredVPCProfile = mCredVPCProfile;
    }

    public String getCredVPCProfile() {
        return mCredVPCProfile;
    }
    
    public void setVPCGuid(String mVPCGuid) {
        this.mVPCGuid = mVPCGuid;
    }

    public String getVPCGuid() {
        return mVPCGuid;
    }
    
    public void setDownStreamDbTargetName(String mDownStreamDbTargetName) {
        this.mDownStreamDbTargetName = mDownStreamDbTargetName;
    }

    public String getDownStreamDbTargetName() {
        return mDownStreamDbTargetName;
    }


    public void setOutPutTextBinding(RichOutputText mOutPutTextBinding) {
        this.mOutPutTextBinding = mOutPutTextBinding;
    }

    public RichOutputText getOutPutTextBinding() {
        return mOutPutTextBinding;
    }


    public void setPanelLabelMessageBinding(RichPanelLabelAndMessage mPanelLabelMessageBinding) {
        this.mPanelLabelMessageBinding = mPanelLabelMessageBinding;
    }

    public RichPanelLabelAndMessage getPanelLabelMessageBinding() {
        return mPanelLabelMessageBinding;
    }
    
    /**
     * Describes one storage location. All sizes are kept as strings, exactly as passed in.
     */
    protected class SLInfo{
        protected String name;
        protected String freeSpace;
        protected String totalSpace;
        protected String reservedSpace;
        protected String systemPurgingSpace;
        
        /**
         * Short form: the second argument becomes freeSpace, and totalSpace, reservedSpace and
         * systemPurgingSpace stay null.
         */
        public SLInfo(String name, String tSpace){
            this.name = name;
            this.freeSpace = tSpace;
        }
        
        public SLInfo(String name, String total, String free,
                      String reserved, String systemPurgingSpace) {
            this.name = name;
            this.totalSpace = total;
            this.freeSpace = free;
            this.reservedSpace = reserved;
            this.systemPurgingSpace = systemPurgingSpace;
        }
    }

    public void setAddDatabaseTable(RichTable databaseTable) {
        this.mAddDatabaseTable = databaseTable;
    }

    public RichTable getAddDatabaseTable() {
        return mAddDatabaseTable;
    }

    /**
     * Returns the live list, so callers that change it change the table's rows.
     */
    public List<AmDbTargetSelectorTarget> getTargets() {
        return mTargets;
    }

    public void setTargets(List<AmDbTargetSelectorTarget> targets) {
        this.mTargets = targets;
    }
    
    public void setReservedSpace(String space) {
        this.mReservedSpace = space;
    }

    public String getReservedSpace() {
        return mReservedSpace;
    }
    
    public void setSizeUnit(String sizeUnit) {
        this.mSizeUnit = sizeUnit;
    }

    public String getSizeUnit() {
        return mSizeUnit;
    }
    
    /**
     * Builds a new list from the map's values on each call, so changing the returned list does not
     * change emCredMap.
     */
    public List<EMCredentialInfo> getCredList() {
        List<EMCredentialInfo> credList = null;

        if (null != this.emCredMap) {
            credList = new ArrayList<EMCredentialInfo> (this.emCredMap.values());
        }

        return credList;
    }

    /**
     * Runs when the VPC popup fetches content, so the VPC credential bean matches the current
     * downstream target each time the popup opens.
     */
    public void popupLaunchListenerVPC(PopupFetchEvent popupFetchEvent) {
        updateCredsSegBean2();
    }
    
    /**
     * The first call constructs the bean for the downstream target. Later calls reinitialize the
     * existing bean with its own properties and the current target, so a changed target is picked
     * up without losing those properties.
     */
    private void updateCredsSegBean2() {
        if(mImportVPCCredentialBean==null)
            mImportVPCCredentialBean = new ImportVPCCredentialBean(this.mReplicationDrillDownRowBean.getDownStreamTarget());
        else
        {
            mImportVPCCredentialBean.initializeDBCredentialBean2(mImportVPCCredentialBean.getProperties(), this.mReplicationDrillDownRowBean.getDownStreamTarget());
            
        }
    }
    
    /**
     * Same copying as getCredList, taken from emCredVPCMap.
     */
    public List<EMCredentialInfo> getCredVPCList() {
        List<EMCredentialInfo> credList = null;

        if (null != this.emCredVPCMap) {
            credList = new ArrayList<EMCredentialInfo> (this.emCredVPCMap.values());
        }

        return credList;
    }
}
