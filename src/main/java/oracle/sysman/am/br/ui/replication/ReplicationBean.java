/*
 * Backs an ADF replication page for one oracle_dblra target. It copies the selected tree row into
 * shared row beans and derives the add, delete, pause and resume button flags from it. It also
 * opens the dialogs and turns the create or edit dialog into a submitted AmConfigReplicationServer
 * job procedure. setTargetName has to be called first, because it runs the one-time init that
 * builds the credential segment beans and hands them to ConfigRepServerBean and
 * AddProtectionPolicyBean, which also share this bean's ReplicationDrillDownRowBean. Selection
 * handlers go through createReplicationBeanWithRow, while dialog handlers set mActionType and call
 * submitProcedure, which verifies credentials into the m_credRef fields and m_dsJdbc before the
 * ConfigData builders read them back. The button getters lazily load the first replication server
 * on first use, and pause or resume confirmations come back through refreshPauseAction,
 * gotoPressed and matchFound to reselect the row.
 */
package oracle.sysman.am.br.ui.replication;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.application.Application;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.am.br.DataControlException;
import oracle.sysman.am.br.facade.replication.ProtectionPolicyForReplicationFacade;
import oracle.sysman.am.br.facade.replication.ProtectionPolicyForReplicationRowBean;
import oracle.sysman.am.br.facade.replication.ProtectionPolicyStatusDrillDownRowBean;
import oracle.sysman.am.br.facade.replication.ReplicationDrillDownFacade;
import oracle.sysman.am.br.facade.replication.ReplicationDrillDownRowBean;
import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.RecoveryCatalogTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.ReplicationTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.TargetDAO;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSource;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSourceFactory;
import oracle.sysman.am.br.pojo.dao.session.JdbcConnectionInfo;
import oracle.sysman.am.br.pojo.dao.session.JdbcConnectionInfoFactory;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.am.br.pojo.util.AmBrTargetData;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.CredentialUtils;
import oracle.sysman.am.br.pojo.util.EmGenericUtils;
import oracle.sysman.am.br.pojo.util.JdbcUtils;
import oracle.sysman.am.br.pojo.util.RaUserRoles;
import oracle.sysman.am.br.pojo.util.TargetData;
import oracle.sysman.am.br.ui.AdfUiUtils;
import oracle.sysman.am.br.ui.AmCredentialBean;
import oracle.sysman.am.br.ui.AmSessionBean;
import oracle.sysman.am.br.ui.DrillDownPage;
import oracle.sysman.am.br.ui.converter.ObjectNameConverter;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredsContext;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.uifwk.pojo.util.SDKUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class ReplicationBean {

    /**
     * Holds the connection info that verifyUser builds for the DOWNSTREAM_DB check.
     * addAMDownStreamDbTargetinDP reads its target name and RAC flag, and submitProcedure passes
     * its host name to buildServerUrl, so it stays null until that verification has run.
     */
    private JdbcConnectionInfo m_dsJdbc = null;
    /**
     * submitProcedure copies this constant into walletPath through setWalletPath just before
     * buildWalletPath, so any walletPath set earlier through the setter is overwritten on each
     * submission.
     */
    public static final String WALLETPATH = "/dbfs_repdbfs/REPLICATION";
    protected static String tnsAddressSID = "SID";
    protected static String tnsAddressHost = "HostName";
    protected static String tnsAddressPort = "Port";
    protected static String tnsAddressServiceName = "ServiceName";

    public static final String CREATE_REPLICATION_SERVER = "create replication server";

    /**
     * These prefixes go to AmBrUtil.generateProcedureName as the first argument; submitProcedure
     * picks the create or edit prefix from mActionType when it names the submitted job.
     */
    public static final String CREATE_DP_NAME_PREFIX = "CREATE_REPLICATION";
    public static final String EDIT_DP_NAME_PREFIX = "EDIT_REPLICATION";
    public static final int MAX_DP_NAME_LENGTH = 256;

    /**
     * submitProcedure passes this as the procName argument of handleProcedureSubmissionFail; the
     * failure message text itself is formatted only from the error string.
     */
    public static final String PROCDURE_NAME = "AmConfigReplicationServer: ";

    public static final String VERSION = "Version";
    
    /**
     * Binds the target name first and the target type second; getOracleHomeFromDBName reads only
     * column 1 of the first row returned.
     */
    private static final String GET_ORACLE_HOME_SQL = "SELECT property_value FROM mgmt$target_properties WHERE property_name = 'OracleHome' AND target_name = ? AND target_type = ?";
    /**
     * Binds the target type first and the target name second, the reverse of GET_ORACLE_HOME_SQL;
     * getHostForRA reads column 2, host_name, from the first row.
     */
    private static final String GET_HOST_SQL = "select target_name, host_name from mgmt$target where target_type=? and target_name = ?";

    /**
     * Placeholder {0} takes the host, {1} the port and {2} the SID, filled by getTNSDescriptor in
     * that order.
     */
    private static final String TNS_DESC =
        "(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST={0})(PORT={1})))(CONNECT_DATA=(SID={2})(SERVER=DEDICATED)))";

    /**
     * Both collections are re-evaluated for this target after a replication server is deleted in
     * handleDeleteConfirmation.
     */
    private static final String[] s_replicationMetricCollectionNamesList =  {"dblra_summary", 
                                                                                "dblra_replication_status_collection"};

    /**
     * The upstream oracle_dblra target. It is set only through setTargetName, which also drives
     * init, and it is read by the procedure builders, the host lookup and the server-name
     * derivation.
     */
    private String mTargetName;

    /**
     * Mutually exclusive selection modes: createReplicationBeanWithRow sets mDeleteServer for a
     * server row and mDeletePolicy for a policy row. showPopupConfirmation and
     * handleDeleteConfirmation branch on them, checking the server flag first, and the dialog
     * handlers reset both to false.
     */
    private boolean mDeletePolicy = false;
    private boolean mDeleteServer = false;

    /**
     * These values are stored both in m_action, which getTitle reads, and in mActionType, which
     * decides the verification steps, the server naming and the job-name prefix in
     * submitProcedure.
     */
    public static final String CREATE = "create";
    public static final String EDIT = "edit";

    /**
     * m_popup is the create/edit server dialog whose client id the dialog handlers use to hide it
     * by script; m_popup2 opens only when a policy remains that the selected server does not
     * already have.
     */
    private RichPopup m_popup;
    private RichPopup m_popup2;
    private RichPopup m_popup3;

    private String walletPath;
    private String walletAlias;

    /**
     * submitProcedure fills this from the upstream database's OracleHome property and writes it as
     * ORACLE_HOME into both procedure database targets.
     */
    private String mOracleHome;
    /**
     * submitProcedure fills this from the downstream database, and it is written only into the
     * downstream target's DOWNSTREAM_ORACLE_HOME property.
     */
    private String m_downstreamOracleHome;
    private String mTargetType;
    private String mPPSectionName;
    /**
     * The upstream DB user name taken from the session credential in init; buildCatalogUser
     * upper-cases it with the client locale before writing it to the procedure.
     */
    private String mCatalogUser;
    /**
     * The downstream administrative user name, upper-cased. addAMDownStreamDbTargetinDP sets it
     * and buildCatalogUser sends it as catalogUserNameDs, so the downstream database builder has
     * to run before buildCatalogUser, which is the order submitProcedure uses.
     */
    private String m_catalogUserDs;
    /**
     * Copies mTargetName at construction time, when it is still null; setTargetName does not
     * update this field.
     */
    private String mCurTargetName = mTargetName;
    private String mUniqueDBName = null;
    private String mDownStreamUniqueDBName = null;
    /**
     * enableCreateAction and enableEditAction set this to CREATE or EDIT; getTitle treats null and
     * any value other than EDIT as create.
     */
    private String m_action;
    private boolean m_activateRegion = false;
    /**
     * Two bundles are loaded from the same base name and client locale, and the code uses both for
     * message lookups.
     */
    private ResourceBundle m_resourceBundle =
        ResourceBundle.getBundle("oracle.sysman.am.br.ui.rsc.AmBrUiMsg", NLSUtil.getClientLocale());
    /**
     * Hold the most recently selected policy row and replication-server row. The server row bean
     * is the same instance the constructor hands to ConfigRepServerBean and
     * AddProtectionPolicyBean, so their dialogs read and write it directly; replacing it through
     * the setter does not update those child beans.
     */
    private ProtectionPolicyStatusDrillDownRowBean mProtectionPolicyStatusDrillDownRowBean =
        new ProtectionPolicyStatusDrillDownRowBean();
    private ReplicationDrillDownRowBean mReplicationDrillDownRowBean = new ReplicationDrillDownRowBean();

    /**
     * Built with a null downstream target. enableEditAction re-initialises its DB credential bean
     * for the selected downstream target, and submitProcedure retargets its DB segment bean to the
     * downstream RA before any verification.
     */
    private ReplicationCredentialBean mReplicationCredentialBean = new ReplicationCredentialBean(null);
    private ImportVPCCredentialBean mImportVPCCredentialBean = new ImportVPCCredentialBean(null);
    /**
     * All four stay null until init runs; the host bean also serves as init's run-once guard.
     */
    private EMCredsSegmentBean mHostCredentialSegmentBean = null;
    private EMCredsSegmentBean m_hostDsCredentialSegmentBean = null;
    private EMCredsSegmentBean m_dsRaCredentialSegmentBean = null;
    private EMCredsSegmentBean mZdlraCredentialSegmentBean = null;

    private AmBrTargetData amBrTargetData = null;

    /**
     * Session connection info captured in init; its target name and RAC flag give the upstream
     * database name and type.
     */
    private JdbcConnectionInfo mTargetJdbcConnectionInfo;
    /**
     * Button flags that start out true. initBoolean on first read, createReplicationBeanWithRow,
     * onTreeSelect and matchFound recompute them from the selected row.
     */
    private boolean mAddPolicyBoolean = true;
    private boolean mDeleteBoolean = true;
    private boolean mPauseBoolean = true;
    private boolean mResumeBoolean = true;

    /**
     * Holds the last repository connection opened by getAmAssociatedDatabase; within this class
     * only the getter reads it back.
     */
    private Connection mOMSConnection;
    /**
     * CREATE or EDIT, set by returnFromCreateReplicationServerDialog or handleEditDialog before
     * submitProcedure. Only create runs the downstream admin, upstream DB and downstream host
     * checks and the VPC uniqueness check, subject to the backup-anywhere and two-way options, and
     * only create derives new server names.
     */
    private String mActionType;

    private boolean mHasPolicyList = true;
    /**
     * Component binding for the replication tree. enableAddPolicy, updateTable and the first-row
     * helpers read its selection and rows, and listTaskListener and refreshPauseAction check it
     * for null first.
     */
    private RichTreeTable mTreeTable1;

    private Logger mLogger = Logger.getLogger(ReplicationBean.class);
    private ResourceBundle mResourceBundle =
        ResourceBundle.getBundle("oracle.sysman.am.br.ui.rsc.AmBrUiMsg", NLSUtil.getClientLocale());

    private String mUpperStreamHostName = null;
    private String m_downStreamHostName = null;

    /**
     * True when getProtectionPolicyListExcepts returned an empty list for the selected server's
     * policy list. createReplicationBeanWithRow or initPPFacade computes it, and showPopup2 reads
     * it.
     */
    private boolean mPPExceptEmpty = false;
    /**
     * Created lazily by createReplicationBeanWithRow or initPPFacade; isPPExceptEmpty treats a
     * null value as the signal to run initPPFacade.
     */
    private ProtectionPolicyForReplicationFacade mPPFacade = null;
    /**
     * The first name in the excepts list, which handleAddProtectionPolicyNew uses when no policy
     * was chosen; it is overwritten only when that list is non-empty.
     */
    private String mDefaulPolicy = null;
    /**
     * Null until initBoolean runs. The four button getters use its nullness to trigger that lazy
     * load, so a non-null value set through the setter prevents the load.
     */
    private ReplicationDrillDownFacade m_replicationFacade = null;
    /**
     * Read in gotoPressed's loop condition and reset to null by matchFound for each row tested.
     */
    private Key key;

    /**
     * refreshPauseAction registers these as partial targets so their state re-renders; either may
     * be null if the page binds no such button.
     */
    RichCommandToolbarButton mPauseButton;
    RichCommandToolbarButton mResumeButton;

    /**
     * showPopupConfirmation, enablePauseAction and enableResumeAction fill these before the
     * matching confirmation popup shows.
     */
    private String mDeleteConfirmMsg;
    private String mPauseConfirmMsg;
    private String mResumeConfirmMsg;
    private RichPopup m_popupConfirmation;
    private RichPopup m_popupConfirmation3;
    private RichPopup m_popupConfirmation4;
    protected String vpcGuid;
    private boolean mExecBoolean = false;

    /**
     * verifyUser sets these for the downstream DB, upstream DB and downstream admin checks, in
     * that order. The procedure builders and verifyUniqueRaDbUserName read them afterwards, so
     * each is only meaningful once its verification has run in the current submission.
     */
    private EMCredentialReference m_credRefDs;
    private EMCredentialReference m_credRefUs;
    private EMCredentialReference m_credRefAdmin;

    /**
     * Child beans created in the constructor and wired to the shared row and credential beans;
     * setTargetName later passes them the credential segment beans.
     */
    private ConfigRepServerBean mConfigRepServerBean;
    private AddProtectionPolicyBean mAddProtectionPolicyBean;

    /**
     * enablePauseAction or enableResumeAction sets these, and matchFound and handleConfirmation
     * read them. handleConfirmation's finally block clears both after refreshPauseAction.
     */
    private boolean mPauseActionFlag  = false;
    private boolean mResumeActionFlag = false;

    /**
     * Computed once in the constructor, so a role change is not seen by a bean that already
     * exists.
     */
    private boolean m_isRAOperationPermitted = false;

    /**
     * init sets this from the session's DB machine or the first associated oracle_dbmachine. In
     * submitProcedure it selects oracle_database over rac_database for the upstream type and
     * selects server naming from target names.
     */
    protected boolean m_developmentMachine;

    /**
     * init fills this only when the session credential is a named credential; it stays null for
     * credential-set references.
     */
    private String m_upstreamRaCredGuid = null;

    public String getUpstreamRaCredGuid() {
        return m_upstreamRaCredGuid;
    }

    private String m_upstreamRaCredName = null;

    public String getUpstreamRaCredName() {
        return m_upstreamRaCredName;
    }

    /**
     * init fills this for credential-set references, or with "AMCredsNormal" for any other
     * non-named reference kind; it stays null for named credentials.
     */
    private String m_upstreamRaCredSetName = null;
    /**
     * Derived in init from the session connection: the target name, and rac_database or
     * oracle_database from the RAC flag.
     */
    private String m_upstreamDatabaseTargetName;
    private String m_upstreamDatabaseTargetType;
    /**
     * Resolved through getDatabaseTargetName whenever a server row is selected or matched; null
     * when backup-anywhere is unsupported.
     */
    private String m_downstreamDatabaseTargetName;
    /**
     * Comma list of the selected server's policies from
     * getPoliciesAlreadyAddedToSelectedReplicationServer, for example "P1,P2"; an empty string
     * when it has none.
     */
    private String m_upstreamExistingPolicies;
    public String getUpstreamRaCredSetName() {
        return m_upstreamRaCredSetName;
    }
    
    public String getUpstreamDatabaseTargetName() {
        return m_upstreamDatabaseTargetName;
    }
    
    public String getUpstreamDatabaseTargetType() {
        return m_upstreamDatabaseTargetType;
    }
    
    public String getDownstreamDatabaseTargetName() {
        return m_downstreamDatabaseTargetName;
    }
    
    public String getUpstreamExistingPolicies() {
        return m_upstreamExistingPolicies;
    }

    /**
     * Caches keyed by downstream RA name and by replication server name; they live as long as the
     * bean.
     */
    private Map<String, String> m_downstreamDatabaseNameMap = new HashMap<String, String>();
    private Map<String, String> m_existingPoliciesMap =new HashMap<String, String>();

    /**
     * The same row bean and credential beans are handed to both child beans, so edits made in
     * their dialogs are visible here without copying.
     */
    public ReplicationBean() {
        mConfigRepServerBean = new ConfigRepServerBean();
        mConfigRepServerBean.setReplicationDrillDownRowBean(mReplicationDrillDownRowBean);
        mConfigRepServerBean.setReplicationCredentialBean(mReplicationCredentialBean);
        mAddProtectionPolicyBean = new AddProtectionPolicyBean();
        mAddProtectionPolicyBean.setReplicationDrillDownRowBean(mReplicationDrillDownRowBean);
        mAddProtectionPolicyBean.setImportVPCCredentialBean(mImportVPCCredentialBean);
        mExecBoolean = false;

        m_isRAOperationPermitted =
                AmBrUtil.isRAOperationPermitted(RaUserRoles.ra_operation_types.replication);
    }

    public boolean isRAOperationPermitted() {
        return m_isRAOperationPermitted;
    }

    /**
     * Runs once per bean: the non-null host segment bean acts as the guard. Builds the four
     * credential segment beans and records the upstream credential identity and
     * development-machine flag. On any failure the error is shown and the remaining beans stay
     * null.
     */
    private void init() {
        // the credential segment beans are populated only once
        if (mHostCredentialSegmentBean != null) {
            return;
        }

        try {
            // If the session holds no connection info this throws, and the catch below shows the
            // error. When a failure comes before the host bean is assigned, that bean stays null
            // and the next setTargetName retries init.
            mTargetJdbcConnectionInfo = SessionConnectionInfoUtils.retrieveHttpSessionJdbcConnectionInfo();

            // populate upstream database target name/type
            m_upstreamDatabaseTargetName = mTargetJdbcConnectionInfo.getTargetName();
            m_upstreamDatabaseTargetType =
                    (mTargetJdbcConnectionInfo.isRac() ? "rac_database" : "oracle_database");

            EMCredentialReference credentialRef = mTargetJdbcConnectionInfo.getAmCredential().getCredentialReference();
            // Named credentials record GUID and name; set references record the set name. Any
            // other kind falls back to the "AMCredsNormal" set.
            if (credentialRef != null) {
                    if (credentialRef.getCredReferenceType() ==
                        EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME) {
                        m_upstreamRaCredGuid=
                                mTargetJdbcConnectionInfo.getAmCredential().getCredentialGuid();
                        m_upstreamRaCredName =
                                ((EMCredentialReferenceForCredName)credentialRef).getCredentialInfo().getCredName();
                    } else if (credentialRef.getCredReferenceType() ==
                        EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
                        m_upstreamRaCredSetName =
                                ((EMCredentialReferenceForCredSet)credentialRef).getCredSetName();
                    } else {
                       m_upstreamRaCredSetName ="AMCredsNormal";
                    }
            }

            // Each segment bean below is configured through its setters, and applyInputSettings is
            // called after the last setter of each block.
            mHostCredentialSegmentBean =
                    EMCredentialObjectFactory.createCredsSegmentBean("Replication");
            mHostCredentialSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
            mHostCredentialSegmentBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
            mHostCredentialSegmentBean.setStripeName("TARGETS");
            mHostCredentialSegmentBean.setTitle("");
            mHostCredentialSegmentBean.setInstruction(mResourceBundle.getString("HOST_CRED_BEAN_INSTRUCTION"));
            mHostCredentialSegmentBean.setNewCredAllowed(true);
            // setTargetName assigns mTargetName before it calls init, so this host lookup sees the
            // new upstream RA name.
            setUpperStreamHostName(getHostForRA(mTargetName, mLogger));
            mHostCredentialSegmentBean.setTarget(getUpperStreamHostName(), "host");
            mHostCredentialSegmentBean.setPasswordVerificationAllowed(true);
            mHostCredentialSegmentBean.setAlwaysSaveNewCred(true);
            mHostCredentialSegmentBean.setAuthenticatingTargetType("host");
            mHostCredentialSegmentBean.setSupportedCredTypes(new String[]{"HostCreds", "HostSSHCreds"});
            mHostCredentialSegmentBean.setSearchByCredSet(false);

            // A fresh default activity and an empty extra-info map are used to create the
            // credential-set reference that is shared by the beans below.
            EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
            EMCredsExtraInfo extraInfo=
                EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap<>());

            // The same DB-host credential-set reference is the starting selection for the host and
            // downstream RA segment beans.
            EMCredentialReferenceForCredSet credRefForCredSet =
                EMCredentialObjectFactory.createCredentialReferenceUsingSetName("oracle_database",
                                                                                "DBHostCreds", extraInfo,
                                                                                activity);
            mHostCredentialSegmentBean.setCredentialReference(credRefForCredSet,
                                                              EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
            mHostCredentialSegmentBean.applyInputSettings();

            // host creds for downstream RA
            m_hostDsCredentialSegmentBean =
                    EMCredentialObjectFactory.createCredsSegmentBean("Replication");
            m_hostDsCredentialSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
            m_hostDsCredentialSegmentBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
            m_hostDsCredentialSegmentBean.setStripeName("TARGETS");
            m_hostDsCredentialSegmentBean.setTitle("");
            m_hostDsCredentialSegmentBean.setInstruction(mResourceBundle.getString("DOWNSTREAM_HOST_CRED_BEAN_INSTRUCTION"));
            m_hostDsCredentialSegmentBean.setNewCredAllowed(true);
      
            // the downstream target may not be chosen yet; the target of this
            // segment bean is updated again when the procedure is submitted
            String dsTgtName = getConfigRepServerBean().getDownStreamTarget();
            m_downStreamHostName = getHostForRA(dsTgtName, mLogger);
            m_hostDsCredentialSegmentBean.setTarget(m_downStreamHostName, "host");
            m_hostDsCredentialSegmentBean.setPasswordVerificationAllowed(true);
            m_hostDsCredentialSegmentBean.setAlwaysSaveNewCred(true);
            m_hostDsCredentialSegmentBean.setAuthenticatingTargetType("host");
            m_hostDsCredentialSegmentBean.setSupportedCredTypes(new String[]{"HostCreds", "HostSSHCreds"});
            m_hostDsCredentialSegmentBean.setSearchByCredSet(false);
            m_hostDsCredentialSegmentBean.setCredentialReference(credRefForCredSet,
                                                              EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
            m_hostDsCredentialSegmentBean.applyInputSettings();

            // DB creds for downstream RA
            m_dsRaCredentialSegmentBean =
                    EMCredentialObjectFactory.createCredsSegmentBean("Replication");
            m_dsRaCredentialSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
            m_dsRaCredentialSegmentBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
            m_dsRaCredentialSegmentBean.setStripeName("TARGETS");
            m_dsRaCredentialSegmentBean.setTitle("");
            m_dsRaCredentialSegmentBean.setInstruction(mResourceBundle.getString("DOWNSTREAM_AVAILABILITY_MACHINE_USER_CRED_IMPORT_TEXT"));
            // Only the DB credential bean gets this config option and the AMCreds type, and it
            // authenticates against oracle_dblra instead of host.
            m_dsRaCredentialSegmentBean.addConfigOption("dbcreds.force_normal_role", "true");
            m_dsRaCredentialSegmentBean.setNewCredAllowed(true);

            m_dsRaCredentialSegmentBean.setPasswordVerificationAllowed(true);
            m_dsRaCredentialSegmentBean.setAlwaysSaveNewCred(true);
            m_dsRaCredentialSegmentBean.setAuthenticatingTargetType("oracle_dblra");
            m_dsRaCredentialSegmentBean.setSupportedCredTypes(new String[]{"AMCreds"});
            m_dsRaCredentialSegmentBean.setSearchByCredSet(false);
            m_dsRaCredentialSegmentBean.setCredentialReference(credRefForCredSet,
                                                              EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
            m_dsRaCredentialSegmentBean.applyInputSettings();
            
            // host creds for ZDLRA machine
            mZdlraCredentialSegmentBean =
                    EMCredentialObjectFactory.createCredsSegmentBean("downstreamZdlra");
            mZdlraCredentialSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
            mZdlraCredentialSegmentBean.setStripeName("TARGETS");
            mZdlraCredentialSegmentBean.setTitle(null);
            mZdlraCredentialSegmentBean.setInstruction(null);
            mZdlraCredentialSegmentBean.setNewCredAllowed(true);
            mZdlraCredentialSegmentBean.setSearchByCredName(true);
            mZdlraCredentialSegmentBean.setSearchByCredSet(true);
            mZdlraCredentialSegmentBean.setTarget("", "host");
            mZdlraCredentialSegmentBean.setAlwaysSaveNewCred(true);
            mZdlraCredentialSegmentBean.setAuthenticatingTargetType("host");
            mZdlraCredentialSegmentBean.setSupportedCredSets(new String[]{"HostCreds","HostSSHCreds","HostCredsPriv"});
            mZdlraCredentialSegmentBean.applyInputSettings();

            // The session credential is read again here; its DBUserName becomes the catalog user,
            // which stays null when the session has no credential reference.
            EMCredentialReference credRef =
                SessionConnectionInfoUtils.retrieveHttpSessionJdbcConnectionInfo().getAmCredential().getCredentialReference();
            if (credRef != null) {
                String upStreamLoginUserName =
                    CredentialUtils.getAttributeValueFromCredRef(credRef, "DBUserName");
                setCatalogUser(upStreamLoginUserName);
            }

            // determine whether the upstream AM runs on a development machine
            ArrayList ar = null;
            // The machine name stored in the session is preferred over the association lookup
            // below.
            String dbMachine = SessionConnectionInfoUtils.getDbMachineName();
            AmBrTargetData amTargetData = new AmBrTargetData();

            // Without a session DB machine name, the first dbmachine associated with this RA
            // target is used; it may still be null.
            if (dbMachine == null) {
                ar = amTargetData.getAmAssociatedTargetsByType(getTargetName(), "oracle_dblra", "oracle_dbmachine");
                
                if (!AmBrUtil.isEmpty(ar)) {
                    dbMachine = (String)ar.get(0);
                }
            }
            m_developmentMachine = AmBrUtil.isDevelopmentView(dbMachine, "oracle_dbmachine");
            // AddProtectionPolicyBean receives the same development-machine flag as this bean.
            mAddProtectionPolicyBean.setDevelopmentMachine(m_developmentMachine);
        } catch (Exception e) {
            mLogger.severe(e.getMessage(), e);
            String msg = e.getLocalizedMessage();
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, "");
            return;
        }
    }

    /**
     * Adds a global info message (null client id) and returns null so JSF navigation stays on the
     * current view. showMessage2, showMessage3 and showMessage4 follow the same pattern with other
     * keys and severities.
     */
    public String showMessage() {
        String messageText = mResourceBundle.getString("NO_PROTECTION_POLICY_INFO");
        FacesMessage fm = new FacesMessage(messageText);
        fm.setSeverity(FacesMessage.SEVERITY_INFO);
        FacesContext context = FacesContext.getCurrentInstance();
        context.addMessage(null, fm);
        return null;
    }
    
    public String showMessage4(){
        String messageText = mResourceBundle.getString("INV_SOFTWARE_LIBRARY");
        FacesMessage fm = new FacesMessage(messageText);
        fm.setSeverity(FacesMessage.SEVERITY_INFO);
        FacesContext context = FacesContext.getCurrentInstance();
        context.addMessage(null, fm);
        return null;    
    }

    public void showPopup(ActionEvent actionEvent) {
        // Both server dialogs require configured software library directories; otherwise an info
        // message appears instead of the popup.
        if(!AmBrUtil.isSoftwareLibraryDirectoriesConfigured()){
            showMessage4();
        }else{
            m_popup.show(new RichPopup.PopupHints());
        }
    }

    public void showPopup2(ActionEvent actionEvent) throws DAOException {
        // Reading isPPExceptEmpty may run initPPFacade first; when no policy is left to add, an
        // info message appears instead of the dialog.
        if (isPPExceptEmpty()) {
            showMessage();
        } else {
            m_activateRegion = true;
            m_popup2.show(new RichPopup.PopupHints());
        }
    }

    public void showPopup3(ActionEvent actionEvent) {
        if(!AmBrUtil.isSoftwareLibraryDirectoriesConfigured()){
            showMessage4();
        }else{
            m_popup3.show(new RichPopup.PopupHints());
        }
    }

    public void handleCreateReplicationServerDialogCancel(ActionEvent event) {
        // The button path reuses the popup-cancel handler and passes a null event, which the
        // handler does not read.
        onCancelCreateReplicationServerPopup(null);
    }
    
    public void onCancelCreateReplicationServerPopup(PopupCanceledEvent popupCanceledEvent) {
        // enableCreateAction or enableEditAction disabled auto refresh, and it is restored before
        // the popup closes. refreshRegion then gets the current time so the session flag differs
        // from its last value.
        AdfUiUtils.restoreAutoRefresh();
        m_popup.cancel();
        refreshRegion(String.valueOf(System.currentTimeMillis()));
    }

    public void onCancelPopup2(PopupCanceledEvent popupCanceledEvent) {
        AdfUiUtils.restoreAutoRefresh();
        m_popup2.cancel();
        // Unlike the other cancel handlers, this one also refreshes the ConfigureReplication
        // drill-down page.
        AdfUiUtils.refreshCurrentPage(DrillDownPage.ConfigureReplication.toString());
        refreshRegion(String.valueOf(System.currentTimeMillis()));
    }

    public void onCancelPopup3(PopupCanceledEvent popupCanceledEvent) {
        AdfUiUtils.restoreAutoRefresh();
        m_popup3.cancel();
        refreshRegion(String.valueOf(System.currentTimeMillis()));
    }


    public void setPopup(RichPopup popup) {
        m_popup = popup;
    }

    public RichPopup getPopup() {
        return m_popup;
    }

    public void setPopup2(RichPopup popup) {
        m_popup2 = popup;
    }

    public RichPopup getPopup2() {
        return m_popup2;
    }

    public void setPopup3(RichPopup popup) {
        m_popup3 = popup;
    }

    public RichPopup getPopup3() {
        return m_popup3;
    }

    public void setAction(String action) {
        m_action = action;
    }

    public String getAction() {
        return m_action;
    }

    public void setActivateRegion(boolean activateRegion) {
        m_activateRegion = activateRegion;
    }

    public boolean isActivateRegion() {
        return m_activateRegion;
    }

    /**
     * Resets the row beans' content and the policy-list flag after a dialog completes; callers
     * reset the delete mode flags separately.
     */
    public void cleanup() {
        mHasPolicyList = true;
        mReplicationDrillDownRowBean.cleanUp();
        mProtectionPolicyStatusDrillDownRowBean.cleanUp();

    }

    /**
     * Builds a comma list of the selected server's policy names, for example "P1,P2". It writes
     * the list into the row and reloads the bean from it, so the add dialog can exclude existing
     * policies. Errors here are swallowed.
     */
    public String enableAddPolicy() {

        // Auto refresh stays off while the add dialog is open; handleAddProtectionPolicyNew
        // restores it on success.
        AdfUiUtils.disableAutoRefresh();

        // The add bean is given the downstream target of the currently captured server before the
        // selection is read again.
        mAddProtectionPolicyBean.setDownStreamTargetName(mReplicationDrillDownRowBean.getDownStreamTarget());
        mLogger.fine("enableAddPolicy called");
        CollectionModel treeModel = (CollectionModel) mTreeTable1.getValue();
        JUCtrlHierBinding treeBinding = (JUCtrlHierBinding) treeModel.getWrappedData();
        RowKeySet rowKeys = mTreeTable1.getSelectedRowKeys();

        Iterator selection = rowKeys.iterator();

        // Only the first selected key is used.
        if (selection.hasNext()) {
            List key = (List) selection.next();

            JUCtrlHierNodeBinding nodeBinding = treeBinding.findNodeByKeyPath(key);
            Row row = nodeBinding.getRow();

            StringBuilder ppStr = new StringBuilder();

            try {
                List<ProtectionPolicyStatusDrillDownRowBean> ppList =
                    mReplicationDrillDownRowBean.getProtectionPolicyStatusList();
                if (ppList != null) {
                    for (ProtectionPolicyStatusDrillDownRowBean ppBean : ppList) {
                        String policyName = ppBean.getPolicyName();
                        if (!AmBrUtil.isEmpty(policyName)) {
                            if (ppStr.length() > 0) {
                                ppStr.append(",");
                            }
                            ppStr.append(ppBean.getPolicyName());
                        }
                    }

                    if (ppStr.length() > 0) {
                        // Writing the list into the ADF row lets createReplicationBeanWithRow read
                        // it back and recompute mPPExceptEmpty and mDefaulPolicy against exactly
                        // these policies. With no named policy, the row and the beans are left
                        // unchanged.
                        row.setAttribute("protectionPolicyList", ppStr.toString());
                        createReplicationBeanWithRow(row);
                    }
                }
            } catch (Exception e) {
            }
        }

        return null;
    }

    public String enableCreateAction() {
        AdfUiUtils.disableAutoRefresh();
        // m_action selects the dialog title, and the server name and downstream target are cleared
        // so the create dialog starts empty.
        m_action = CREATE;
        if(mReplicationDrillDownRowBean != null){
            mReplicationDrillDownRowBean.setReplicationServerName(null);
        }

        if(getConfigRepServerBean().getDownStreamTarget() != null){
            getConfigRepServerBean().setDownStreamTarget(null);
        }
        
        // A create starts with no delete mode selected.
        mDeletePolicy = false;
        mDeleteServer = false;
        setActivateRegion(true);
        mLogger.fine("enableCreateAction called");
        return null;
    }

    public String enableEditAction() {
        AdfUiUtils.disableAutoRefresh();
        m_action = EDIT;
        // Both values come from the last captured server row; either one being null triggers the
        // first-row fallback.
        String repName = mReplicationDrillDownRowBean.getReplicationServerName();
        String maxStream = mReplicationDrillDownRowBean.getMaxStreams();

        // If no server row has been captured yet, the first tree row is loaded so the edit dialog
        // has data.
        if(repName == null || maxStream == null){
            populateFirstRowData();
        }

        if (mReplicationCredentialBean == null) {
            // This branch runs only if a null bean was set through the setter; otherwise the
            // existing bean's properties are reused for the current downstream target.
            mReplicationCredentialBean = new ReplicationCredentialBean(mReplicationDrillDownRowBean.getDownStreamTarget());
        } else {
            mReplicationCredentialBean.initializeDBCredentialBean2(mReplicationCredentialBean.getProperties(), mReplicationDrillDownRowBean.getDownStreamTarget());
        }

        setActivateRegion(true);
        return null;
    }

    private void populateFirstRowData(){
        // getRowData(0) reads the first row of the tree model; when the tree is empty nothing is
        // copied.
        if(mTreeTable1.getRowData(0) != null){
            JUCtrlHierNodeBinding data = (JUCtrlHierNodeBinding) mTreeTable1.getRowData(0);
            Row row = data.getRow();
            createReplicationBeanWithRow(row);
        }    

    }
    
    private void updateTable(RichTreeTable myTree) {
        CollectionModel treeModel = (CollectionModel) myTree.getValue();
        JUCtrlHierBinding treeBinding = (JUCtrlHierBinding) treeModel.getWrappedData();
        RowKeySet rowKeys = myTree.getSelectedRowKeys();
        Iterator selection = rowKeys.iterator();

        // Every selected key is copied in turn, so with several rows selected the last one
        // processed sets the bean contents and button flags.
        while (selection.hasNext()) {
            List key = (List) selection.next();

            JUCtrlHierNodeBinding nodeBinding = treeBinding.findNodeByKeyPath(key);
            Row row = nodeBinding.getRow();
            createReplicationBeanWithRow(row);
        }

    }

    public String getTitle() {

        // A null action and any value other than EDIT both give the create title.
        if (m_action == null) {
            return m_resourceBundle.getString("CREATE_REPLICATION_SERVER_TITLE");
        }

        if (m_action.equals(EDIT)) {
            return m_resourceBundle.getString("EDIT_REPLICATION_SERVER_TITLE");
        }

        return m_resourceBundle.getString("CREATE_REPLICATION_SERVER_TITLE");

    }

    /**
     * Delegates to the binding's makeCurrent listener first, so the ADF current row moves with the
     * selection, then copies each newly added row into the beans.
     */
    public void onTreeSelect(SelectionEvent selectionEvent) {
        // the "standard" adfSelectionListenerValue
        String adfSelectionListener = "#{bindings.replications.treeModel.makeCurrent}";


        FacesContext fctx = FacesContext.getCurrentInstance();
        Application application = fctx.getApplication();
        ELContext elCtx = fctx.getELContext();
        ExpressionFactory exprFactory = application.getExpressionFactory();
        MethodExpression me = null;
        // The method expression takes one SelectionEvent argument, and its return value is
        // ignored.
        me =
                exprFactory.createMethodExpression(elCtx, adfSelectionListener, Object.class, new Class[]{
                                                       SelectionEvent.class
                                                   });
        me.invoke(elCtx, new Object[]{
                      selectionEvent
                  });


        // now handle the rows added to the selection
        RichTreeTable tree = (RichTreeTable) selectionEvent.getSource();

        // Only rows newly added to the selection are processed; rows that stay selected are not
        // copied again.
        RowKeySet rowKeySet = selectionEvent.getAddedSet();
        Iterator rksIterator = rowKeySet.iterator();

        while (rksIterator.hasNext()) {
            List key = (List) rksIterator.next();

            JUCtrlHierBinding treeBinding = null;
            CollectionModel collectionModel = (CollectionModel) tree.getValue();

            treeBinding = (JUCtrlHierBinding) collectionModel.getWrappedData();
            JUCtrlHierNodeBinding nodeBinding = null;
            nodeBinding = treeBinding.findNodeByKeyPath(key);

            Row rw = nodeBinding.getRow();
            createReplicationBeanWithRow(rw);
        }

        // mDeleteBoolean appears to be a disable flag: delete stays disabled for a policy-mode
        // selection with no policy name.
        if (mDeletePolicy && (mProtectionPolicyStatusDrillDownRowBean.getPolicyName() == null)) {
            mDeleteBoolean = true;
        } else {
            mDeleteBoolean = false;
        }
    }
    
    /**
     * Returns null when backup-anywhere is unsupported. Lookups are cached per RA name; a failed
     * lookup is logged and retried on the next call.
     */
    private String getDatabaseTargetName(String raTargetName, String raDatabaseType) {
        if (!mConfigRepServerBean.getBackupAnywhereSupported()) {
            return null;
        }

        // Example: the first call for RA "ds1" queries the association and caches the result, and
        // a second call returns the cached name without a query.
        String dbTgtName = m_downstreamDatabaseNameMap.get(raTargetName);

        if (dbTgtName == null) {
            try {
                dbTgtName =
                        TargetDAO.getDbFromDBLRAAssociation(EMExecutionContext.getExecutionContext().getConnection(),
                                                            raTargetName, raDatabaseType);
                // A null result is cached as null, which the lookup above cannot tell apart from a
                // missing key, so an RA without an association is queried again on each call.
                m_downstreamDatabaseNameMap.put(raTargetName, dbTgtName);
            } catch (Exception e) {
                mLogger.severe(e.getMessage(), e);
            }
        }

        return dbTgtName;
    }

    /**
     * Cached per server name for the bean's lifetime, so policies added later are not reflected
     * until a new bean is created.
     */
    private String getPoliciesAlreadyAddedToSelectedReplicationServer() {
        if (!mConfigRepServerBean.getBackupAnywhereSupported()) {
            return null;
        }

        // The server name may be null; HashMap accepts a null key, so the no-selection case gets
        // its own cache entry.
        String selectedRepServer = mReplicationDrillDownRowBean.getReplicationServerName();
        String existingPolicies = m_existingPoliciesMap.get(selectedRepServer);

        if(existingPolicies == null) {
            StringBuilder ppStr = new StringBuilder();

            try {
                List<ProtectionPolicyStatusDrillDownRowBean> ppList =
                    mReplicationDrillDownRowBean.getProtectionPolicyStatusList();
                if (ppList != null) {
                    for (ProtectionPolicyStatusDrillDownRowBean ppBean : ppList) {
                        String policyName = ppBean.getPolicyName();
                        if (!AmBrUtil.isEmpty(policyName)) {
                            if (ppStr.length() > 0) {
                                ppStr.append(",");
                            }
                            ppStr.append(ppBean.getPolicyName());
                        }
                    }
                }
            } catch (Exception e) {
            }
            // An empty string is cached for a server with no named policies, and because it is not
            // null, that server is not queried again.
            existingPolicies = ppStr.toString();
            m_existingPoliciesMap.put(selectedRepServer, existingPolicies);
        }

        return existingPolicies;
    }

    /**
     * Copies the selected tree row into the matching row bean by its view-def name. A
     * replication-server row enables delete-server and pause/resume; a policy row enables
     * delete-policy and disables both pause and resume.
     */
    private void createReplicationBeanWithRow(Row row) {
        // The row kind is recognised by a substring of the view definition name; rows of any other
        // definition reach the final branch and only log.
        String rowType = row.getStructureDef().getDefName();
        if (rowType.contains("ViewDefReplicationDrillDownRowBean")) {
            mReplicationDrillDownRowBean.setReplicationServerName((String) row.getAttribute("replicationServerName"));
            mReplicationDrillDownRowBean.setProtectionPolicyList((String) row.getAttribute("protectionPolicyList"));
            try {
                // Creating the facade here also satisfies isPPExceptEmpty's null check, so
                // initPPFacade no longer runs afterwards.
                if (mPPFacade == null) {
                    mPPFacade = new ProtectionPolicyForReplicationFacade();
                }
                List<ProtectionPolicyForReplicationRowBean> mPPBean =
                    mPPFacade.getProtectionPolicyListExcepts(mReplicationDrillDownRowBean.getProtectionPolicyList());
                // An empty list of policies not yet added means there is nothing to add;
                // showPopup2 then shows an info message. Otherwise the first remaining policy
                // becomes the default.
                if (mPPBean.size() == 0) {
                    mPPExceptEmpty = true;
                } else {
                    mPPExceptEmpty = false;
                    mDefaulPolicy = mPPBean.get(0).getName();
                }
            } catch (Exception e) {
                mLogger.severe(e.getMessage(), e);
                String msg = e.getLocalizedMessage();
                AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, "");
                // Returns early on error, so the remaining row attributes and button flags keep
                // their previous values.
                return;
            }
            mReplicationDrillDownRowBean.setSbtLibraryName((String) row.getAttribute("sbtLibraryName"));
            mReplicationDrillDownRowBean.setLibraryStatus((String) row.getAttribute("libraryStatus"));

            mReplicationDrillDownRowBean.setMaxStreams((String) row.getAttribute("maxStreams"));
            mReplicationDrillDownRowBean.setWalletAlias((String) row.getAttribute("walletAlias"));
            mReplicationDrillDownRowBean.setWalletPath((String) row.getAttribute("walletPath"));
            // The catalog user comes from the session credential captured in init, not from the
            // row.
            mReplicationDrillDownRowBean.setCatalogUserName(getCatalogUser());
            mReplicationDrillDownRowBean.setDownStreamTarget((String) row.getAttribute("downStreamTarget"));
            // Every server row records its downstream target with type oracle_dblra.
            mReplicationDrillDownRowBean.setDownStreamTargetType("oracle_dblra");

            // populate the downstream database target name
            // convert the downstream RA target name to database name
            String dsRaTgtName = (String) row.getAttribute("downStreamTarget");
            // The upstream database type is passed as the association type for the downstream RA,
            // so both sides are looked up with the same database kind.
            m_downstreamDatabaseTargetName = getDatabaseTargetName(dsRaTgtName, m_upstreamDatabaseTargetType);
            m_upstreamExistingPolicies = getPoliciesAlreadyAddedToSelectedReplicationServer();

            // A server row selects delete-server mode and clears mAddPolicyBoolean, which policy
            // rows set to true.
            mDeleteServer = true;
            mDeletePolicy = false;
            mAddPolicyBoolean = false;
            if (mReplicationDrillDownRowBean != null &&
                mReplicationDrillDownRowBean.getLibraryStatus() != null) {
                // READY means the library is running: pause is enabled (false = not disabled) and
                // resume disabled. Any other status gives the reverse.
                if (mReplicationDrillDownRowBean.getLibraryStatus().equalsIgnoreCase("READY")) {
                    mPauseBoolean = false;
                    mResumeBoolean = true;
                } else {
                    mPauseBoolean = true;
                    mResumeBoolean = false;
                }
            } else {
                mLogger.fine("replicationBean is null");
            }
            mLogger.fine("createReplicationBeanWithRow got called. protectionpolicy list  name is: " +
                         mReplicationDrillDownRowBean.getProtectionPolicyList());
        } else if (rowType.contains("ViewDefProtectionPolicyStatusDrillDownRowBean")) {
                mProtectionPolicyStatusDrillDownRowBean.setAssociatedReplicationServerName((String)row.getAttribute("associatedReplicationServerName"));
                mProtectionPolicyStatusDrillDownRowBean.setPolicyName((String)row.getAttribute("policyName"));
                mProtectionPolicyStatusDrillDownRowBean.setJobName((String)row.getAttribute("jobName"));
                mProtectionPolicyStatusDrillDownRowBean.setRunningJobName((String)row.getAttribute("runningJobName"));
                mProtectionPolicyStatusDrillDownRowBean.setCompletedJobName((String)row.getAttribute("completedJobName"));
                mProtectionPolicyStatusDrillDownRowBean.setAssociatedReplicationServerName((String)row.getAttribute("associatedReplicationServerName"));
                
                // A policy row switches to delete-policy mode and sets the add, pause and resume
                // flags to true.
                mDeletePolicy = true;
                mDeleteServer = false;
                mAddPolicyBoolean = true;
                mPauseBoolean = true;
                mResumeBoolean = true;      
                mLogger.fine("createReplicationBeanWithRow got called. policy name is: " +
                         mProtectionPolicyStatusDrillDownRowBean.getPolicyName());
        }
        else {
            mLogger.severe("row type nothing match.", new Object[0]);
        }

    }

    /**
     * Reads the tree selection again only when no queued job name is captured yet; the running and
     * completed listeners do the same with their own job names.
     */
    public void listTaskListener(ActionEvent actionEvent) {
        if(mTreeTable1 != null && mProtectionPolicyStatusDrillDownRowBean.getJobName() == null){
            updateTable(mTreeTable1);
        }
    }

    public void listRunningTaskListener(ActionEvent actionEvent) {
        if(mTreeTable1 != null && mProtectionPolicyStatusDrillDownRowBean.getRunningJobName() == null){
            updateTable(mTreeTable1);
        }
    }
    
    public void listCompletedTaskListener(ActionEvent actionEvent) {
        if(mTreeTable1 != null && mProtectionPolicyStatusDrillDownRowBean.getCompletedJobName() == null){
            updateTable(mTreeTable1);
        }
        mLogger.fine("completed jobname at bean "+ mProtectionPolicyStatusDrillDownRowBean.getCompletedJobName());
    }
    
    public String getQueueTaskTitle(){
       // In each task title, {0} is the associated server name and {1} the policy name.
       return MessageFormat.format(m_resourceBundle.getString("REPLICATION_QUEUED_TASK_DETAIL"), mProtectionPolicyStatusDrillDownRowBean.getAssociatedReplicationServerName(), mProtectionPolicyStatusDrillDownRowBean.getPolicyName());
    }
    
    public String getRunningTaskTitle(){
       return MessageFormat.format(m_resourceBundle.getString("REPLICATION_RUNNING_TASK_DETAIL"), mProtectionPolicyStatusDrillDownRowBean.getAssociatedReplicationServerName(), mProtectionPolicyStatusDrillDownRowBean.getPolicyName());

    }
    
    public String getCompletedTaskTitle(){
       return MessageFormat.format(m_resourceBundle.getString("REPLICATION_COMPLETED_TASK_DETAIL"), mProtectionPolicyStatusDrillDownRowBean.getAssociatedReplicationServerName(), mProtectionPolicyStatusDrillDownRowBean.getPolicyName());

    }

    /**
     * Re-queries the replications iterator, reselects the current server and refreshes the table
     * and buttons.
     */
    public void refreshPauseAction() {
        DCBindingContainer dcBindings =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding iterBind =
            (DCIteratorBinding)dcBindings.get("replicationsIterator");
        // Re-executing the query gives matchFound a fresh row set, and gotoPressed then restores
        // the selection and the pause and resume flags.
        iterBind.executeQuery();
        iterBind.refresh(-1);
        gotoPressed(null);
        // Each component is added as a partial target only when it is bound, so pages without the
        // buttons still refresh.
        if (mTreeTable1 != null) {
            AdfFacesContext.getCurrentInstance().addPartialTarget(mTreeTable1);
        }
        if (mPauseButton != null) {
            AdfFacesContext.getCurrentInstance().addPartialTarget(mPauseButton);
        }
        if (mResumeButton != null) {
            AdfFacesContext.getCurrentInstance().addPartialTarget(mResumeButton);
        }
    }

    /**
     * Reselects the captured replication server in the re-queried iterator; when the iterator has
     * no rows, nothing is selected and the flags keep their values.
     */
    public void gotoPressed(RowKeySet oldSelection) {
        DCBindingContainer dcBindings =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding it = (DCIteratorBinding)dcBindings.get("replicationsIterator");
        RowSetIterator rsi = it.getRowSetIterator();
        if (rsi.first() != null) {
            // Walks rows from the first until a match sets the selection or the rows run out.
            // getKey() is never set non-null by matchFound itself, so only a match or the end of
            // the rows stops the loop.
            for (Row r = rsi.first();
                 (r != null && getKey() == null && !matchFound(r, oldSelection)); r = rsi.next()) {
                ;
            }
        }
    }

    /**
     * Compares the row's server name, after ObjectNameConverter, with the selected server name. On
     * a match it writes the pending pause or resume status into the row, reselects that row in the
     * tree and recomputes the pause/resume button flags.
     */
    private boolean matchFound(Row r, RowKeySet oldSelection) {
        // Clears the key on every row tested, so gotoPressed's loop condition depends only on the
        // match result.
        setKey(null);
        ArrayList lst = new ArrayList(1);
        RowKeySetImpl newSelection = new RowKeySetImpl();
        Key key = null;
        String rowValue = (String)r.getAttribute("replicationServerName");
        ObjectNameConverter conv = new ObjectNameConverter();
        rowValue = (String)conv.getAsString(null, null, rowValue);
        // Example: a row named "REP1" after conversion matches when the captured server name is
        // "REP1", and that first match ends gotoPressed's walk.
        if (rowValue.equals(mReplicationDrillDownRowBean.getReplicationServerName())) {
            // Pause takes precedence when both action flags are set; the flags are cleared only
            // after handleConfirmation finishes.
            if (mPauseActionFlag) {
                // The requested state is written into the row itself, so the re-queried row shows
                // PAUSE or READY and the flags below follow it.
                r.setAttribute("libraryStatus", "PAUSE");
            } else if (mResumeActionFlag) {
                r.setAttribute("libraryStatus", "READY");
            }
            key = r.getKey();
            lst.add(key);

            // find the downstream database target name and
            // protection policies associated with the selected
            // upstream RA target
            m_downstreamDatabaseTargetName =
                    getDatabaseTargetName(mReplicationDrillDownRowBean.getDownStreamTarget(),
                                          m_upstreamDatabaseTargetType);
            m_upstreamExistingPolicies = getPoliciesAlreadyAddedToSelectedReplicationServer();
            newSelection.add(lst);
            if (mTreeTable1 != null) {
                mTreeTable1.setSelectedRowKeys(newSelection);
            }
            // The status is read back from the row after the write above. Example: a pending pause
            // stores PAUSE, which sets mPauseBoolean true and mResumeBoolean false.
            mReplicationDrillDownRowBean.setLibraryStatus((String)r.getAttribute("libraryStatus"));
            if (mReplicationDrillDownRowBean.getLibraryStatus().equalsIgnoreCase("READY")) {
                mPauseBoolean = false;
                mResumeBoolean = true;
            } else {
                mPauseBoolean = true;
                mResumeBoolean = false;
            }
            return true;
        }
        else {
            return false;
        }
    }

    public void setKey(Key key) {
        this.key = key;
    }

    public Key getKey() {
        return key;
    }

    public void setPauseButton(RichCommandToolbarButton mPauseButton) {
        this.mPauseButton = mPauseButton;
    }

    public RichCommandToolbarButton getPauseButton() {
        return mPauseButton;
    }

    public void setResumeButton(RichCommandToolbarButton mResumeButton) {
        this.mResumeButton = mResumeButton;
    }

    public RichCommandToolbarButton getResumeButton() {
        return mResumeButton;
    }


    /**
     * Checks the required credentials in order and shows only the first missing one. The two-way
     * option adds the upstream DB and downstream host credentials.
     */
    public void returnFromCreateReplicationServerDialog(ActionEvent dialogEvent) {
        try {
            // The action type is set before validation, so submitProcedure runs its create-only
            // checks and naming.
            setActionType(CREATE);
            String errorMsg = null;
                
            // null downstream target
            if (mReplicationDrillDownRowBean.getDownStreamTarget() == null) {
                // Example: with a downstream target and DB credential given, but backup-anywhere
                // on and no admin credential, the admin-credential error is the one shown.
                errorMsg = mResourceBundle.getString("NO_DOWNSTREAM_AM_GIVEN");
            } else if (mConfigRepServerBean.getDownstreamDbCredName() == null) {
                errorMsg = mResourceBundle.getString("ERR_DOWNSTREAM_RA_DB_CRED_REQUIRED");
            } else if (mConfigRepServerBean.getBackupAnywhereSupported() &&
                       (mConfigRepServerBean.getDownstreamRaCredName() == null)) {
                errorMsg = mResourceBundle.getString("ERR_DOWNSTREAM_RA_ADMIN_CRED_REQUIRED");
            } else if (mConfigRepServerBean.getUpstreamHostCredName() == null) {
                errorMsg = mResourceBundle.getString("ERR_UPSTREAM_RA_HOST_CRED_REQUIRED");  
            } else if (mConfigRepServerBean.getTwoWayOption()) {
                if (mConfigRepServerBean.getUpstreamDbCredName() == null) {
                    errorMsg =  mResourceBundle.getString("ERR_UPSTREAM_RA_DB_CRED_REQUIRED");
                } else if (mConfigRepServerBean.getDownstreamHostCredName() == null) {
                    errorMsg = mResourceBundle.getString("ERR_DOWNSTREAM_RA_HOST_CRED_REQUIRED");
                }
            } 

            if (errorMsg != null) {
               // The error is queued as a global message and the dialog stays open, because the
               // hide script is never added.
               showErrorMessage(errorMsg);
               return;
            }

            // Verification failures inside submitProcedure propagate here as exceptions and reach
            // the catch below; failures after the procedure is built are reported by
            // handleProcedureSubmissionFail instead.
            submitProcedure();
            FacesContext context = FacesContext.getCurrentInstance();
            String popupId = m_popup.getClientId(context);
            StringBuilder script = new StringBuilder();
            // Hides the popup on the client only if it is still visible.
            script.append("var popup = AdfPage.PAGE.findComponent('").append(popupId).append("'); ").append("if (popup.isPopupVisible()) { ").append("popup.hide();}");

            // The hide script is added to the response through the Trinidad
            // ExtendedRenderKitService.
            ExtendedRenderKitService erks =
                (ExtendedRenderKitService)Service.getService(context.getRenderKit(),
                                                             ExtendedRenderKitService.class);
            erks.addScript(context, script.toString());
            // After a successful submit the row beans are cleared and no delete mode remains.
            cleanup();
            mDeletePolicy = false;
            mDeleteServer = false;

            // Reached only when no exception was thrown; after an error the auto-refresh state is
            // left as it was.
            AdfUiUtils.restoreAutoRefresh();

        } catch (Exception e) {
            mLogger.severe(e.getMessage(), e);
            String msg = AmBrUtil.getSingleLineExceptionMessage(e);
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, "");
        }
    }

    /**
     * Updates the server in place when no credential update is requested, or resubmits the
     * configuration procedure under EDIT when one is. Auto refresh is restored only after the try
     * block finishes without an exception.
     */
    public void handleEditDialog(DialogEvent dialogEvent) {
        mLogger.finest(dialogEvent.toString());
        try {
            // no credential update requested: update the server settings directly
            if (mReplicationDrillDownRowBean != null &&
                (mReplicationDrillDownRowBean.getUpdateCredential() == null ||
                 !mReplicationDrillDownRowBean.getUpdateCredential().equalsIgnoreCase("TRUE"))) {
                // a ready library is paused during the update and resumed afterwards
                if (mReplicationDrillDownRowBean.getLibraryStatus() != null &&
                    mReplicationDrillDownRowBean.getLibraryStatus().equalsIgnoreCase("READY")) {
                    // The pause and resume wrap the update in try/finally, so the library is
                    // resumed even when the update throws; that exception then reaches the outer
                    // catch.
                    mReplicationDrillDownRowBean.pauseMediaLibrary();
                    try {
                        mReplicationDrillDownRowBean.updateReplicationServer();
                    } finally {
                        mReplicationDrillDownRowBean.resumeMediaLibrary();
                    }
                } else {
                    // A library that is not READY is updated without being paused or resumed.
                    mReplicationDrillDownRowBean.updateReplicationServer();
                }
                refreshRegion(String.valueOf(System.currentTimeMillis()));
                AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                          mResourceBundle.getString("REPLICATION_SERVER_UPDATED"), "");
            } else {
                // A credential update resubmits the configuration procedure in edit mode.
                setActionType(EDIT);
                // An edit without a captured server name shows the no-downstream message and
                // submits nothing.
                if (mReplicationDrillDownRowBean.getReplicationServerName() == null) {
                    showMessage3();
                    return;
                }

                // This is the same submit-and-hide sequence as the create dialog, but EDIT is set,
                // so submitProcedure skips its create-only checks.
                submitProcedure();
                FacesContext context = FacesContext.getCurrentInstance();
                String popupId = m_popup.getClientId(context);
                StringBuilder script = new StringBuilder();
                script.append("var popup = AdfPage.PAGE.findComponent('").append(popupId).append("'); ").append("if (popup.isPopupVisible()) { ").append("popup.hide();}");

                ExtendedRenderKitService erks =
                    (ExtendedRenderKitService)Service.getService(context.getRenderKit(),
                                                                 ExtendedRenderKitService.class);
                erks.addScript(context, script.toString());
                cleanup();
                mDeletePolicy = false;
                mDeleteServer = false;
            }
        } catch (Exception e) {
            mLogger.severe(e.getMessage(), e);
            String msg = AmBrUtil.getSingleLineExceptionMessage(e);
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, "");
            return;
        }
        AdfUiUtils.restoreAutoRefresh();
    }

    /**
     * Each kind chooses a segment bean, stores its reference in a different m_credRef field and
     * uses its own error key in verifyUser.
     */
    private enum VerifyUserCredType { DOWNSTREAM_DB, UPSTREAM_DB, DOWNSTREAM_RA};

    /**
     * Opens a connection to the database behind the chosen credential and checks it. For the DB
     * credential types it also rejects a base catalog user and a VPC user without grants, then
     * saves the credential against the downstream RA. The DOWNSTREAM_RA type only proves that the
     * connection opens. The connection is always closed.
     */
    private boolean verifyUser(VerifyUserCredType credType, String databaseType) throws Exception {
        boolean retValue = false;
        Connection conn = null;
        EmDataSource targetDataSource = null;
        String credName = null;
        String errMsgId = null;
        
        try {
            ArrayList ar = null;
            AmBrTargetData amTargetData = new AmBrTargetData();
            
            String databaseName = null;
            // The upstream DB name comes straight from the credential bean. The other types look
            // up the first database of databaseType associated with the RA.
            if (credType == VerifyUserCredType.UPSTREAM_DB) {
                databaseName = mReplicationCredentialBean.getDbTargetName();
            } else { 
                // get the database associated with the downstream RA
                ar =
                        amTargetData.getAmAssociatedTargetsByType(mReplicationCredentialBean.getAmTargetName(),
                                                                  mReplicationCredentialBean.getAmTargetType(),
                                                                  databaseType);
                // When the RA has no associated database of that type, databaseName stays null and
                // is passed on unchanged.
                if (!AmBrUtil.isEmpty(ar)) {
                    databaseName = (String)ar.get(0);                     
                }
            }
            
            EMCredentialReference credRef = null;
            EMCredsSegmentBean credSegBean = null;

            // Every case writes its reference into a field, so the verified reference is still
            // available to the procedure builders later.
            switch (credType) {
             case DOWNSTREAM_DB:
                    credSegBean = mReplicationCredentialBean.getAmDbCredentialSegmentBean();
                    m_credRefDs = mReplicationCredentialBean.getAmDbCredentialReference();
                    credRef = m_credRefDs;
                    errMsgId = "ERR_DS_DB_CRED";
                    break;

             case UPSTREAM_DB:
                    credSegBean = mReplicationCredentialBean.getAmDbUsCredentialSegmentBean();
                    m_credRefUs = mReplicationCredentialBean.getAmDbUsCredentialReference();
                    credRef = m_credRefUs;
                    errMsgId = "ERR_US_DB_CRED";
                    break;
                
                default:
                    credSegBean = m_dsRaCredentialSegmentBean;
                    m_credRefAdmin = m_dsRaCredentialSegmentBean.getCredentialReference();
                    credRef = m_credRefAdmin;
                    errMsgId = "ERR_DS_ADMIN_CRED";
                    break;
            }
          
            // Non-new references are assumed to be named credentials; the cast fails for any other
            // kind.
            boolean isNewCred = (credRef instanceof EMCredentialReferenceForNewCred);
            
            if (isNewCred) {
                credName = ((EMCredentialReferenceForNewCred)credRef).getCredentialInfo().getCredName();
            } else {
                credName = ((EMCredentialReferenceForCredName)credRef).getCredentialInfo().getCredName();
            }
            
            // The segment bean is retargeted to the database before the connection info is built.
            credSegBean.setTarget(databaseName, databaseType);

            if (credType == VerifyUserCredType.DOWNSTREAM_DB) {
                // Only the downstream DB check keeps its connection info, in m_dsJdbc, for the
                // later builders.
                m_dsJdbc = JdbcConnectionInfoFactory.createConnectionInfo(databaseName, databaseType, credRef, "EM ZDLRA Admin Connection");
                targetDataSource = EmDataSourceFactory.createTargetDataSource(m_dsJdbc);
            } else {
                JdbcConnectionInfo jdbc = JdbcConnectionInfoFactory.createConnectionInfo(databaseName, databaseType, credRef, "EM ZDLRA Admin Connection");
                targetDataSource = EmDataSourceFactory.createTargetDataSource(jdbc);
            }
            conn = targetDataSource.getConnection();
            if (conn != null) {
               // The DOWNSTREAM_RA kind stops once the connection opens; the catalog checks and
               // the credential save run only for the two DB kinds.
               if (credType != VerifyUserCredType.DOWNSTREAM_RA) {
                    RecoveryCatalogTargetDbDAO recCatTargetDao = new RecoveryCatalogTargetDbDAO();
                    // a base catalog user cannot be used for replication
                    boolean isBaseRecCatUser = recCatTargetDao.isBaseCatalogUser(conn);
                    if (isBaseRecCatUser) {
                        String msg = mResourceBundle.getString("INVALID_BASE_CAT_USER_REPLICATION");
                        throw new Exception(msg);
                    }
                    
                    // the VPC user must have been granted the required privileges
                    boolean isVpcUserGranted = recCatTargetDao.isVpcUserGranted(conn);
                    if (!isVpcUserGranted) {
                        String msg = mResourceBundle.getString("VPC_USER_NOT_GRANTED");
                        throw new Exception(msg);
                    }

                    // save the verified DB credential
                    CredentialUtils.saveCredential(credRef, mReplicationCredentialBean.getAmTargetName(), "oracle_dblra");
                }
                retValue = true;
            } else {
                // A null connection gives false without an exception, and submitProcedure turns
                // that into CATALOG_USER_VERIFIER_FAILED.
                retValue = false;
            }
        } catch (Exception e) {
            mLogger.severe("user verify exception: " + e.getMessage(), e);
            // Once a credential name is known, the error is rewrapped with the resource-bundle
            // text so the credential name appears in it.
            if (credName != null && errMsgId != null) {
                // {0} takes the original message and {1} the credential name.
                String errMsg = MessageFormat.format(m_resourceBundle.getString(errMsgId), 
                                                     e.getMessage(), credName);
                throw new Exception(errMsg);
            }
           // Without a credential name, only the message is rethrown in a plain Exception, and the
           // original exception type is not kept.
           throw new Exception(e.getMessage());
        } finally {
            // The connection is closed in the finally block, on success and on every exception
            // path.
            JDBCUtil.close(conn);
        }

        return retValue;
    }

    /**
     * Prefers a RAC database; otherwise uses the last single-instance database in the list.
     * Returns null when neither is present.
     */
    private String getDBTargetName(ArrayList<TargetData> inList) {
        // Example: [oracle_database A, oracle_database B] returns "B", and [oracle_database A,
        // rac_database R, oracle_database C] returns "R". A null list throws NullPointerException
        // in the loop.
        String retStr = null;
        for (TargetData d : inList) {
            if ("rac_database".equalsIgnoreCase(d.getTargetType())) {
                retStr = d.getTargetName();
                break;
            } else if ("oracle_database".equalsIgnoreCase(d.getTargetType())) {
                retStr = d.getTargetName();
            }
        }
        return retStr;
    }

    /**
     * Same preference order as getDBTargetName, but returns the DB unique name. The repository
     * connection opened here is stored, not closed.
     */
    private String getAmAssociatedDatabase(ArrayList<TargetData> inList) throws Exception {
        String retStr = null;

        // A null list is logged and returns null before any connection is opened.
        if (inList == null) {
            mLogger.severe("Target list is null", new Object[0]);
            return retStr;
        }

        EmDataSource repoDataSource = null;
        Connection conn = null;
        repoDataSource = EmDataSourceFactory.createRepoDataSource();
        conn = repoDataSource.getConnection();

        setOMSConnection(conn);

        // Example: [oracle_database A, rac_database R] queries A's unique name, then R's, and
        // returns R's; each single-instance entry is queried even when a later RAC entry wins.
        for (TargetData d : inList) {
            if ("rac_database".equalsIgnoreCase(d.getTargetType())) {
                retStr = JdbcUtils.getDBUniqueName(conn, d.getTargetName(), "rac_database");
                break;
            } else if ("oracle_database".equalsIgnoreCase(d.getTargetType())) {
                retStr = JdbcUtils.getDBUniqueName(conn, d.getTargetName(), "oracle_database");
            }
        }
        return retStr;
    }

    /**
     * Returns the OracleHome property for the given target name and type, or null when no row is
     * found or the query fails; a failure is also shown in an error dialog.
     */
    private String getOracleHomeFromDBName(String dbName, String dbType) {
        String retStr = null;
        EmDataSource repoDataSource = null;
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        try {
            repoDataSource = EmDataSourceFactory.createRepoDataSource();
            conn = repoDataSource.getConnection();
            pstmt = conn.prepareStatement(GET_ORACLE_HOME_SQL);
            pstmt.setString(1, dbName);
            pstmt.setString(2, dbType);
            rset = pstmt.executeQuery();
            // Only the first row is read.
            if (rset.next()) {
                retStr = rset.getString(1);
            }
        } catch (Exception e) {
            mLogger.severe(e.getMessage(), e);
            String msg = e.getLocalizedMessage();
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, "");
            return null;
        } finally {
            JDBCUtil.close(pstmt, rset);
        }
        return retStr;
    }
    
    /**
     * Looks up the host of an oracle_dblra target from the repository. Returns null for an empty
     * name, no row, or an error; an error is also shown in a dialog.
     */
    static String getHostForRA(String targetName, Logger logger) {
        // A null or empty name returns before any connection is opened.
        if (SDKUtil.isEmpty(targetName)) {
            return null;
        }

        String retStr = null;
        EmDataSource repoDataSource = null;
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        try {
            repoDataSource = EmDataSourceFactory.createRepoDataSource();
            conn = repoDataSource.getConnection();
            pstmt = conn.prepareStatement(GET_HOST_SQL);
            pstmt.setString(1, "oracle_dblra");
            pstmt.setString(2, targetName);
            rset = pstmt.executeQuery();
            if (rset.next()) {
                retStr = rset.getString(2);
            }
        } catch (Exception e) {
            logger.severe(e.getMessage(), e);
            String msg = e.getLocalizedMessage();
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, "");
            return null;
        } finally {
            JDBCUtil.close(pstmt, rset);
        }
        return retStr;
    }

    /**
     * Queues a global error-severity message for the current view.
     */
    private void showErrorMessage(String errorText) {
        FacesMessage fm = new FacesMessage(errorText);
        fm.setSeverity(FacesMessage.SEVERITY_ERROR);
        FacesContext context = FacesContext.getCurrentInstance();
        context.addMessage(null, fm);
    }

    /**
     * handleEditDialog calls this when no server name is captured; it uses the same message key
     * that the create dialog uses for a missing downstream target.
     */
    public String showMessage3() {
        String messageText = mResourceBundle.getString("NO_DOWNSTREAM_AM_GIVEN");
        FacesMessage fm = new FacesMessage(messageText);
        fm.setSeverity(FacesMessage.SEVERITY_ERROR);
        FacesContext context = FacesContext.getCurrentInstance();
        context.addMessage(null, fm);
        return null;
    }

    /**
     * Rejects a VPC user name that the downstream RA already maps to another upstream RA database.
     * The name is upper-cased with the client locale before comparison, so a match ignores case.
     */
    private void verifyUniqueRaDbUserName(Connection repConn, VerifyUserCredType credType) 
    throws Exception {
        String credUserName = null;

        // Reads the reference stored by verifyUser, so verifyUser must have run for this kind
        // earlier in the same submission.
        if (credType == VerifyUserCredType.DOWNSTREAM_DB) {
            credUserName = CredentialUtils.getAttributeValueFromCredRef(m_credRefDs, "DBUserName");
        } else {
            credUserName = CredentialUtils.getAttributeValueFromCredRef(m_credRefUs, "DBUserName");
        }
        
        if (credUserName != null) {
            credUserName = credUserName.toUpperCase(NLSUtil.getClientLocale());

            Connection dsConn = null;
            Connection usConn = null;

            // the AmCredentialBean opens the connection to the
            // downstream availability machine
            AmCredentialBean dsAmCredBean = mAddProtectionPolicyBean.getImportCredentialBean();
            String dsTgtNameName = mReplicationDrillDownRowBean.getDownStreamTarget();
            dsAmCredBean.getAmDbCredentialSegmentBean().setTarget(dsTgtNameName, "oracle_dblra");
            dsAmCredBean.setAmTargetName(dsTgtNameName);
            dsAmCredBean.setAmTargetType("oracle_dblra");

            // The downstream check uses the downstream RA connection as the side holding user
            // mappings and the session target as the upstream. UPSTREAM_DB swaps the two roles.
            if (credType == VerifyUserCredType.DOWNSTREAM_DB) {
                dsConn = dsAmCredBean.validateDBCredential(m_credRefAdmin, true, dsTgtNameName); 
                usConn = SessionConnectionInfoUtils.getTargetDbConnection();
            } else {
                dsConn = SessionConnectionInfoUtils.getTargetDbConnection();
                usConn = dsAmCredBean.validateDBCredential(m_credRefAdmin, true, dsTgtNameName); 
            }
            // Either connection may be null if validation fails; both are required for the lookups
            // below.
            if (dsConn == null || usConn == null) {
                throw new Exception(mResourceBundle.getString("EXCEPTION_ERROR"));
            }
            
            // Reads the upstream side's RA database id and name under the keys "dbId" and
            // "dbName".
            Map<String, Object> usRaDbNameIdMap = ReplicationTargetDbDAO.getRaDbIdAndName(usConn);
            Long usRaDbId = (Long)usRaDbNameIdMap.get("dbId");
            String usRaDbName = (String)usRaDbNameIdMap.get("dbName");
            
            Map<String, String> dsUserNamesInUse = ReplicationTargetDbDAO.getDsUserNamesInUse(dsConn,
                                                                                       usRaDbId, usRaDbName);
            // Example: the credential user "vpc1" is compared as "VPC1"; a map of {"DBX": "VPC1"}
            // holds that value, so the name counts as in use and "DBX" is found by the loop below.
            boolean userNameNotUnique = dsUserNamesInUse.containsValue(credUserName);
            
            if (userNameNotUnique) {
                String credName = null;
                String errMsg = null;
                String raDbUniqueName = null;
            
                // Finds the RA DB unique name that maps to the clashing user, so the message can
                // name the owning RA target when one is found.
                for (Iterator it = dsUserNamesInUse.entrySet().iterator(); it.hasNext(); ) {
                     Map.Entry pairs = (Map.Entry)it.next();
                     String val = (String)pairs.getValue();
                    
                     // The first entry whose value equals the user name wins.
                     if (credUserName.equals(val)) {
                         raDbUniqueName = (String)pairs.getKey();
                        break;
                     }
                }
                
                String usRaTgtName = null;
                if (!AmBrUtil.isEmpty(raDbUniqueName)) {
                    // The unique name is looked up through the repository connection so the
                    // message can name the owning RA target.
                    usRaTgtName = TargetDAO.getRaTargetNameForDbUniqueName(repConn, raDbUniqueName);
                }

                if (credType == VerifyUserCredType.DOWNSTREAM_DB) {
                    EMCredentialReference credRef = mReplicationCredentialBean.getAmDbCredentialSegmentBean().getCredentialReference();
                    // The credential name comes from the segment bean's current reference, which
                    // is cast as a named credential.
                    credName = ((EMCredentialReferenceForCredName)credRef).getCredentialInfo().getCredName();

                    if (!AmBrUtil.isEmpty(usRaTgtName)) {
                        errMsg = MessageFormat.format(m_resourceBundle.getString("ERR_DS_VPC_USER_IN_USE_WITH_RA_NAME"),
                                                        credUserName, credName, usRaTgtName, mReplicationDrillDownRowBean.getDownStreamTarget());
                    } else {
                        errMsg = MessageFormat.format(m_resourceBundle.getString("ERR_DS_VPC_USER_IN_USE"),
                                                     credUserName, credName, mReplicationDrillDownRowBean.getDownStreamTarget());
                    }
                } else {
                EMCredentialReference credRef = mReplicationCredentialBean.getAmDbUsCredentialSegmentBean().getCredentialReference();
                credName = ((EMCredentialReferenceForCredName)credRef).getCredentialInfo().getCredName();

                if (!AmBrUtil.isEmpty(usRaTgtName)) {
                    errMsg = MessageFormat.format(m_resourceBundle.getString("ERR_US_VPC_USER_IN_USE_WITH_RA_NAME"),
                                                    credUserName, credName, usRaTgtName, mTargetName);
                } else {
                    errMsg = MessageFormat.format(m_resourceBundle.getString("ERR_US_VPC_USER_IN_USE"),
                                                     credUserName, credName, mTargetName);
                }
                }
                
                // Each branch ends in this throw, so a clash stops submitProcedure before the
                // procedure is built.
                throw new Exception(errMsg);
            }
        }
    }

    /**
     * Runs in two phases. First it checks, in order, the downstream DB credential, the downstream
     * admin credential, the upstream DB credential, the upstream and downstream host credentials
     * and VPC user uniqueness; some of these checks apply only to create, backup-anywhere or
     * two-way mode, and any failure throws to the calling dialog handler. Then it resolves
     * database names and Oracle homes, fills the AmConfigReplicationServer configuration variables
     * and submits the job, and errors in this second phase are reported through
     * handleProcedureSubmissionFail instead of being thrown.
     */
    public void submitProcedure() throws Exception {
        String procName     = PROCDURE_NAME;

        // sets target info in the global segment bean
        // which gets later associated with credRef
        mReplicationCredentialBean.getAmDbCredentialSegmentBean().setTarget(mReplicationDrillDownRowBean.getDownStreamTarget(), "oracle_dblra");
        mReplicationCredentialBean.setAmTargetName(mReplicationDrillDownRowBean.getDownStreamTarget());
        mReplicationCredentialBean.setAmTargetType("oracle_dblra");
        
        AmBrTargetData amTargetData =  new AmBrTargetData();
        // The dbmachine lookup uses ConfigRepServerBean's downstream target, while the credential
        // bean above uses the row bean's downstream target.
        String dsRaTgt = mConfigRepServerBean.getDownStreamTarget();
        List ar = amTargetData.getAmAssociatedTargetsByType(dsRaTgt,
                                                            "oracle_dblra",
                                                            "oracle_dbmachine");
        String dsDbMachineTgt = null;

        if (!AmBrUtil.isEmpty(ar)) {
            dsDbMachineTgt = (String)ar.get(0);     
        }

        // Example: a downstream RA whose first associated dbmachine is a development view gives
        // dsDatabaseType "oracle_database"; with no dbmachine, the flag comes from
        // isDevelopmentView with a null name.
        boolean isDsDevView = AmBrUtil.isDevelopmentView(dsDbMachineTgt, "oracle_dbmachine");
        // A development-view machine uses a single-instance database type, otherwise RAC. The
        // upstream type follows the same rule through m_developmentMachine, which init() sets.
        String dsDatabaseType = isDsDevView ? "oracle_database" : "rac_database";
        String usDatabaseType = isDevelopmentMachine() ? "oracle_database" : "rac_database";

        try {
            // verify the VPC user name for the downstream AM 
            boolean cre = verifyUser(VerifyUserCredType.DOWNSTREAM_DB, dsDatabaseType);
            if (!cre) {
                String msg = m_resourceBundle.getString("CATALOG_USER_VERIFIER_FAILED");
                throw new DataControlException(msg);
            }
        } catch (Exception e) {
            mLogger.severe(e.getMessage(), e);
            String msg2 = e.getLocalizedMessage();
            throw new Exception(msg2);
        }

        // verify the administrative user for the downstream ZDLRA-RA. This is part
        // of the BA support (if applicable)
        if (CREATE.equals(mActionType) && 
            mConfigRepServerBean.getBackupAnywhereSupported()) {
           
            try {
                boolean cre = verifyUser(VerifyUserCredType.DOWNSTREAM_RA, dsDatabaseType);
    
                if (!cre) {
                    String msg = m_resourceBundle.getString("CATALOG_USER_VERIFIER_FAILED");
                    throw new DataControlException(msg);
                }
            } catch (Exception e) {
                mLogger.severe(e.getMessage(), e);
                String msg2 = e.getLocalizedMessage();
                throw new Exception(msg2);
            }
        } 

        // Sets m_credRefUs, which verifyUniqueRaDbUserName(UPSTREAM_DB) and "dbCredsListUs" use
        // only in two-way mode.
        if (CREATE.equals(mActionType) &&
            mConfigRepServerBean.getTwoWayOption()) {
            // verify the VPC user name for the upstream AM 
            try {
                boolean cre = verifyUser(VerifyUserCredType.UPSTREAM_DB, usDatabaseType);
                if (!cre) {
                    String msg = m_resourceBundle.getString("CATALOG_USER_VERIFIER_FAILED");
                    throw new DataControlException(msg);
                }
           } catch (Exception e) {
               mLogger.severe(e.getMessage(), e);
               String msg2 = e.getLocalizedMessage();
               throw new Exception(msg2);
            }
        }

        // verify the host credential for the upstream availability machine
        boolean usHostCre = false;
        // Unlike the two-way checks, the upstream host check runs for both create and edit.
        EMCredentialReference credRef = mHostCredentialSegmentBean.getCredentialReference();
        String usHostCredName = null;
        // Any reference that is not a new credential is cast as a named credential. A
        // credential-set reference would fail the cast here.
        boolean isNewCred = (credRef instanceof EMCredentialReferenceForNewCred);

        if (isNewCred) {
            usHostCredName = ((EMCredentialReferenceForNewCred)credRef).getCredentialInfo().getCredName();
        } else {
            usHostCredName = ((EMCredentialReferenceForCredName)credRef).getCredentialInfo().getCredName();
        }

        try {
            // The reference is tested against the upstream RA host that init resolved.
            usHostCre = validateHostCredential(getUpperStreamHostName(), "host", mHostCredentialSegmentBean.getCredentialReference());
        } catch (EMCredentialException e) {
            mLogger.severe(e.getMessage(), e);
            String msg2 = e.getLocalizedMessage();
            throw new Exception(msg2);
        }

        if (!usHostCre) {
            mLogger.severe("host credential verifier failed.", new Object[0]);
            // With a credential name, the failure message names it; otherwise a generic
            // host-credential message is used.
            if (usHostCredName == null) {
               throw new Exception(mResourceBundle.getString("HOST_CREDENTIAL_FAILED"));
            } else {
                String errMsg = MessageFormat.format(m_resourceBundle.getString("US_HOST_CREDENTIAL_FAILED_WITH_NAME"),
                                                     usHostCredName);
                throw new Exception(errMsg);
            }
        } 

        if (CREATE.equals(mActionType) && mConfigRepServerBean.getTwoWayOption()) {
            // verify the host credential for the downstream availability machine
            boolean dsHostCre = false;
            // The name is read before validation, and the reference must be a named credential for
            // this cast.
            String dsHostCredName = ((EMCredentialReferenceForCredName)m_hostDsCredentialSegmentBean.getCredentialReference()).getCredentialInfo().getCredName(); 

            try {
                // update the global segment bean with the selected target for
                // the validation. 
                String dsRaName =  mReplicationDrillDownRowBean.getDownStreamTarget();
                // Re-resolves the downstream host now, because init() may have run before a
                // downstream target was chosen.
                m_downStreamHostName = getHostForRA(dsRaName, mLogger);
                // With no host found, dsHostCre stays false and the named-failure message is
                // raised.
                if (!SDKUtil.isEmpty(m_downStreamHostName)) {
                    m_hostDsCredentialSegmentBean.setTarget(m_downStreamHostName, "host");
                    dsHostCre = validateHostCredential(m_downStreamHostName, "host", m_hostDsCredentialSegmentBean.getCredentialReference());
                }
            } catch (EMCredentialException e) {
               mLogger.severe(e.getMessage(), e);
               String msg2 = e.getLocalizedMessage();
               throw new Exception(msg2);
            }

            if (!dsHostCre) {
                mLogger.severe("host credential verifier failed.", new Object[0]);
                if (dsHostCredName == null) {
                    throw new Exception(mResourceBundle.getString("HOST_CREDENTIAL_FAILED"));
                } else {
                    String errMsg = MessageFormat.format(m_resourceBundle.getString("DS_HOST_CREDENTIAL_FAILED_WITH_NAME"),
                                                         dsHostCredName);
                    throw new Exception(errMsg);
                }
            }
        }

        EMExecutionContext exeContext = EMExecutionContext.getExecutionContext();
        // The repository connection from the execution context serves both the uniqueness lookups
        // and the procedure manager.
        Connection repConn = exeContext.getConnection();

        // the downstream/upstream RA VPC user must be unique per AM
        if (CREATE.equals(mActionType) &&
            mConfigRepServerBean.getBackupAnywhereSupported()) {
            // The downstream uniqueness check runs first, and the upstream check runs only in
            // two-way mode, matching the references verifyUser stored.
            verifyUniqueRaDbUserName(repConn,
                                     VerifyUserCredType.DOWNSTREAM_DB);

            if (mConfigRepServerBean.getTwoWayOption()) {
                verifyUniqueRaDbUserName(repConn,
                                         VerifyUserCredType.UPSTREAM_DB);
            }
        }
        
        try {
            amBrTargetData = new AmBrTargetData();

            mLogger.fine("setDownStreamUniqueDBName:mReplicationCredentialBean.getAmTargetName(): " + mReplicationCredentialBean.getAmTargetName());
            mLogger.fine("setDownStreamUniqueDBName:mReplicationCredentialBean.getAmTargetType(): " + mReplicationCredentialBean.getAmTargetType());
                      
            // The downstream DB unique name feeds the replication server name. Note that
            // getAmAssociatedDatabase leaves its repository connection stored in mOMSConnection.
            setDownStreamUniqueDBName(getAmAssociatedDatabase(amBrTargetData.getAmAssociatedTargets(mReplicationCredentialBean.getAmTargetName(),
                                                                                                    mReplicationCredentialBean.getAmTargetType())));
            mLogger.fine("getDownStreamUniqueDBName(): " + getDownStreamUniqueDBName());

            // Despite the setter name, mUniqueDBName receives a target name from getDBTargetName,
            // and getOracleHomeFromDBName then uses it as target_name.
            setUniqueDBName(getDBTargetName(amBrTargetData.getAmAssociatedTargets(getTargetName(), mReplicationCredentialBean.getAmTargetType())));
            
            setOracleHome(getOracleHomeFromDBName(getUniqueDBName(), usDatabaseType));

            // The downstream home is looked up for the downstream RA's associated database, using
            // the downstream database type.
            String dsOh = getOracleHomeFromDBName(getDBTargetName(amBrTargetData.getAmAssociatedTargets(mConfigRepServerBean.getDownStreamTarget(), "oracle_dblra")), dsDatabaseType);
            setDownstreamOracleHome(dsOh);

            ProcedureManager pm = ProcedureManagerFactory.instance(repConn).getManager();
            // The latest AmConfigReplicationServer procedure is looked up by name.
            Procedure p = pm.getLatestProcedureByName("AmConfigReplicationServer");
            
            if (p == null) {
                mLogger.severe("replicationBean:submitProcedure() procedure not found: AmConfigReplicationServer", new Object[0]);
            }
            mLogger.fine("submitProcedure() and create the procedure configuration for AmConfigReplicationServer");
            // If p is null the lookup failure is only logged, and this call receives a null
            // procedure.
            ProcedureConfiguration pc = pm.createProcedureConfiguration("createReplication", p);

            // The variables below are written into this ConfigData. Each build method throws
            // IllegalArgumentException on a missing required value, and the catch turns that into
            // a submission failure message.
            ConfigData cd = pc.getConfigData();

            //Build RA targets first.
            buildRaTargets(cd);

            // Build upstream database target for both one/two way
            // replication
            buildAmDatabase(cd);

            // Build downstream database
            buildDownStreamDatabase(cd);

            // A create needs the downstream unique DB name, because the production server name is
            // derived from it.
            if (getActionType().equals(CREATE)) {
                // Example: a downstream RA with no associated database gives a null unique name,
                // and a create stops here with CREATE_REP_SERVER_ERROR_DS_ZDRLA_DBUN_NULL.
                if (getDownStreamUniqueDBName() == null || getDownStreamUniqueDBName().isEmpty()) {
                    mLogger.severe("DownStreamUniqueDBName is null or empty: " +
                                   getDownStreamUniqueDBName(), new Object[0]);
                    String msg2 = mResourceBundle.getString("CREATE_REP_SERVER_ERROR_DS_ZDRLA_DBUN_NULL");
                    throw new Exception(msg2);
                }
                          
                String  repServerNameDs = null;
               // build replication server name
               if (isDevelopmentMachine()) {
                   // Spaces become underscores. Example: upstream "ra one" and downstream "ra two"
                   // give "ra_one_ra_two_REP", and in two-way mode also "ra_two_ra_one_REP".
                   String usTgtNm = mTargetName.replace(" ", "_");
                   String dsTgtNm = getConfigRepServerBean().getDownStreamTarget().replace(" ", "_");

                   String repServerName = usTgtNm + "_" + dsTgtNm + "_REP";

                   if (mConfigRepServerBean.getTwoWayOption()) {
                       // build another configuration for replication server name
                       repServerNameDs = dsTgtNm + "_" + usTgtNm + "_REP";
                   }

                   buildReplicationServerName(cd, repServerName, repServerNameDs);
               } else {
                   // Example: downstream unique name "DBX" gives "DBX_REP". In two-way mode the
                   // upstream unique name "DBY" gives "DBY_REP" for the reverse direction.
                   String repServerName = getDownStreamUniqueDBName() + "_REP";

                   if (mConfigRepServerBean.getTwoWayOption()) {
                       String usUniqueDbName = 
                               getAmAssociatedDatabase(amBrTargetData.getAmAssociatedTargets(mTargetName, "oracle_dblra"));
                       // The reverse name uses the upstream RA's unique DB name; this call opens
                       // another repository connection and stores it in mOMSConnection.
                       repServerNameDs = usUniqueDbName + "_REP";
                   }

                   buildReplicationServerName(cd, repServerName, repServerNameDs);
               }
            } else {
                // Edit keeps the existing server name, with no reverse-direction name.
                buildReplicationServerName(cd, mReplicationDrillDownRowBean.getReplicationServerName(), null);   
            }

            buildTargetName(cd, mTargetName);
            // buildMaxStreams accepts a null value, so an unset stream count is passed through as
            // null.
            buildMaxStreams(cd, mReplicationDrillDownRowBean.getMaxStreams());
            // getCatalogUser() must be non-null here. It is set in init() only when the session
            // credential reference exists.
            buildCatalogUser(cd, getCatalogUser().toUpperCase(NLSUtil.getClientLocale()));

            //build sbtSoName 
            buildSbtSoName(cd, "libra.so");
            //build wallet path
            setWalletPath(WALLETPATH);
            buildWalletPath(cd, getWalletPath());
            //build serverURL
            buildServerUrl(cd, m_dsJdbc.getHostName());

            buildActionType(cd, getActionType());
            // Library name and status are sent only on edit, and buildLibraryName and
            // buildLibraryStatus throw if either is null.
            if (getActionType().equals(EDIT)) {
                //set Library name
                buildLibraryName(cd, mReplicationDrillDownRowBean.getSbtLibraryName());
                //set Library Status
                buildLibraryStatus(cd, mReplicationDrillDownRowBean.getLibraryStatus());
            }

            String submissionID;
            // generateProcedureName receives the prefix, null, and this RA target name.
            String newTargetName = getTargetName();
            if (getActionType().equals(CREATE)) {
                submissionID =
                        pm.submitProcedure(pc,
                                           AmBrUtil.generateProcedureName(CREATE_DP_NAME_PREFIX, 
                                                                          null, 
                                                                          newTargetName));
            } else {
                submissionID =
                        pm.submitProcedure(pc,
                                           AmBrUtil.generateProcedureName(EDIT_DP_NAME_PREFIX,
                                                                          null, 
                                                                          newTargetName));
            }

            if (submissionID != null) {
                ArrayList<ProcedureExecutionInfo> execInfo =
                    (ArrayList<ProcedureExecutionInfo>)pm.getExecutionInfosBySubmissionID(submissionID);
                // Only the first execution of the submission is reported.
                if (!AmBrUtil.isEmpty(execInfo)) {
                    String executionId = execInfo.get(0).getGUID();
                    String dpName = execInfo.get(0).getName();
                    mLogger.fine("replicationBean:submitProcedure() procedure submitted with submissionID=" +
                                 submissionID + ",executionId=" + executionId + " for DP name: " + dpName);
                    // The job's display name and execution GUID feed the success message and its
                    // link.
                    handleProcedureSubmissionSuccess(dpName, executionId);
                }

            } else {
                // A null submission id is treated as a failure, with its own message key.
                handleProcedureSubmissionFail(procName,
                                              mResourceBundle.getString("PROC_SUBMIT_FAILED_NULL_ID"));

            }

        } catch (Exception e) {
            mLogger.severe(e.getMessage(), e);
            // Any exception from naming, building or submitting is reported here rather than
            // rethrown, so the calling dialog handler still hides its popup.
            handleProcedureSubmissionFail(procName, e.getLocalizedMessage());
        }
    }

    /**
     * A null reference counts as a failed test. Any non-zero exit code from the basic password
     * test means failure.
     */
    private boolean validateHostCredential(String targetName, String targetType,
                                           EMCredentialReference hostCredReference) 
                                         throws EMCredentialException {
        TestHostCredential hostTestCred = new TestHostCredential();
        if(hostCredReference == null){return false ;}
        EMCredential hostCred = null;

        hostCred = hostCredReference.getCredential();
        TestHostCredsContext testContext = new TestHostCredsContext("basic", "pwd");
        EMTestResult result = hostTestCred.testCredential(targetName, targetType, hostCred, testContext);
        // An exit code of zero from the credential test counts as success.
        if (result.getExitCode() != 0) {
            return false;
        }
        return true;
    }


    /**
     * Formats PROC_SUBMIT_SUCCESS with the view-procedure URL as {0} and the job name as {1},
     * converts it with getMessageUrl, passes it as an information message and refreshes the
     * ConfigureReplication page; a failure here is logged and shown in a dialog.
     */
    protected void handleProcedureSubmissionSuccess(String procName, String execId) {

        String message = null;
        Object[] args = new Object[3];
        try {
            args[0] = AdfUiUtils.getViewProcedureUrl(execId);
            args[1] = procName;
            message = MessageFormat.format(mResourceBundle.getString("PROC_SUBMIT_SUCCESS"), args);
            mLogger.fine("replicationBean:submitProcedure() handle success");
            message = AmBrUtil.getMessageUrl(message);
            AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, message, null, true);
            AdfUiUtils.refreshCurrentPage(DrillDownPage.ConfigureReplication.toString());
        } catch (Exception e) {
            mLogger.severe(e.getMessage(), e);
            String msg = e.getLocalizedMessage();
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, "");
        }
    }

    /**
     * A null componentId makes the message global; summary and detail are set separately.
     */
    public void addMessage(String componentId, FacesMessage.Severity severity, String errSummaryMsg,
                           String errMsgDesc) {

        FacesMessage fm = new FacesMessage();
        fm.setSeverity(severity);
        fm.setDetail(errMsgDesc);
        fm.setSummary(errSummaryMsg);
        FacesContext.getCurrentInstance().addMessage(componentId, fm);

    }

    /**
     * Only errorMsg is inserted, as {0}, and procName does not appear in the text; the page is
     * refreshed as on success.
     */
    protected void handleProcedureSubmissionFail(String procName, String errorMsg) {
        String message = null;
        Object[] args = new Object[1];
        args[0] = errorMsg;
        message = MessageFormat.format(mResourceBundle.getString("PROC_SUBMIT_FAILED_WITH_ERROR"), args);
        AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, message, null, true);
        AdfUiUtils.refreshCurrentPage(DrillDownPage.ConfigureReplication.toString());
    }

    /**
     * Adds one upstream RA (this target) and one downstream RA to their procedure target lists.
     */
    private void buildRaTargets(ConfigData cd) throws LockedVariableException,
                                                          CredentialException,
                                                          EMCredentialException, SQLException {
        if (cd == null) {
            mLogger.severe("ReplicationBean.buildRaTargets - ConfigData is null", new Object[0]);
            throw new IllegalArgumentException(mResourceBundle.getString("EXCEPTION_ERROR"));
        }

        // upstream targets
        Variable<TargetList> usRaList = cd.getVar("upstreamRaTargets");
        TargetList usRaTargetList = usRaList.getValue();
        Target raTargetItem = usRaTargetList.createTarget();
        raTargetItem.setName(mTargetName);
        raTargetItem.setType("oracle_dblra");

        // add target into the procedure parameter
        usRaTargetList.add(raTargetItem);

        // downstream target
        Variable<TargetList> dsRaList = cd.getVar("downstreamRaTargets");
        TargetList dsRaTargetList = dsRaList.getValue();
        // The same Target variable is reused for the downstream entry after the upstream entry was
        // added.
        raTargetItem = dsRaTargetList.createTarget();
        raTargetItem.setName(mConfigRepServerBean.getDownStreamTarget());
        raTargetItem.setType("oracle_dblra");

        // add target into the procedure parameter
        dsRaTargetList.add(raTargetItem);
    }

    /**
     * Adds the single upstream host target that carries the upstream database properties.
     */
    protected void buildAmDatabase(ConfigData cd) throws LockedVariableException,
                                                          CredentialException,
                                                          EMCredentialException, SQLException {

        if (cd == null) {
            mLogger.severe("ConfigData: " + cd, new Object[0]);
            throw new IllegalArgumentException(mResourceBundle.getString("EXCEPTION_ERROR"));
        }

        //add am to target
        Variable<TargetList> amDbList = cd.getVar("amDatabase");
        TargetList amDbTargetList = amDbList.getValue();
        addAMDbTargetinDP(amDbTargetList);
    }

    /**
     * Writes the two-way option as "true" or "false" into isTwoWayReplication, then adds the
     * downstream host target.
     */
    protected void buildDownStreamDatabase(ConfigData cd) throws LockedVariableException,
                                                          CredentialException,
                                                          EMCredentialException, SQLException {

        if (cd == null) {
            mLogger.severe("ConfigData: " + cd, new Object[0]);
            throw new IllegalArgumentException(mResourceBundle.getString("EXCEPTION_ERROR"));
        }
        
        // pass the two-way option to the procedure
        String twoWayOptionStr = Boolean.toString(mConfigRepServerBean.getTwoWayOption());
        Variable<ScalarValue> ppVar = cd.getVar("isTwoWayReplication");
        ScalarValue ppValue = ppVar.getValue();           
        ppValue.setActualValue(twoWayOptionStr);

        Variable<TargetList> amDownStreamDbList = cd.getVar("downstreamDatabase");
        TargetList amDownStreamDbTargetList = amDownStreamDbList.getValue();
        addAMDownStreamDbTargetinDP(amDownStreamDbTargetList);
    }

    /**
     * Process the database target for the procedure parameter
     * 
     * @param dbTargetList
     *                     - List of database targets
     * @throws LockedVariableException
     * @throws CredentialException
     * @throws EMCredentialException
     * @throws SQLException
     */
    protected void addAMDbTargetinDP(TargetList dbTargetList) throws LockedVariableException,
                                                                         CredentialException,
                                                                         EMCredentialException,
                                                                         SQLException {
        Target dbTargetItem = dbTargetList.createTarget();

        //Set host name/type
        dbTargetItem.setName(getUpperStreamHostName());
        dbTargetItem.setType("host");

        // save the credential if the selection is by "new" credential  
        EMCredentialReference hostCredRef =
            CredentialUtils.saveCredential(mHostCredentialSegmentBean);

        if (hostCredRef == null) {
            mLogger.severe("null host credential", new Object[0]);
        }
        
        // The upstream DB credential comes from the HTTP session connection info, not from a
        // segment bean.
        dbTargetItem.addCredential("dbCredsList",
                                   SessionConnectionInfoUtils.retrieveHttpSessionJdbcConnectionInfo().getAmCredential().getCredentialReference());
        dbTargetItem.addCredential("dbHostCreds", hostCredRef);

        ((ScalarValue)dbTargetItem.getProperty("DB_NAME")).setActualValue(SessionConnectionInfoUtils.retrieveHttpSessionJdbcConnectionInfo().getTargetName());

        // The session's RAC flag chooses the DB_TYPE value, the same way init derives
        // m_upstreamDatabaseTargetType.
        if (SessionConnectionInfoUtils.retrieveHttpSessionJdbcConnectionInfo().isRac()) {
            ((ScalarValue)dbTargetItem.getProperty("DB_TYPE")).setActualValue("rac_database");
        } else {
            ((ScalarValue)dbTargetItem.getProperty("DB_TYPE")).setActualValue("oracle_database");
        }

        ((ScalarValue)dbTargetItem.getProperty("ORACLE_HOME")).setActualValue(getOracleHome());
        ((ScalarValue)dbTargetItem.getProperty("TARGET_NAME")).setActualValue(getTargetName());
        
        ((ScalarValue)dbTargetItem.getProperty("OMS_PERL_HOME")).setActualValue(AdfUiUtils.getOMSPerlPath());
        ((ScalarValue)dbTargetItem.getProperty("DOWNSTREAM_TARGET_NAME")).setActualValue(mReplicationDrillDownRowBean.getDownStreamTarget());

        ((ScalarValue)dbTargetItem.getProperty("ACTION_TYPE")).setActualValue(getActionType());
        dbTargetList.add(dbTargetItem);
    }

    /**
     * Process the database target for the procedure parameter
     * 
     * @param dbTargetList
     *                     - List of database targets
     * @throws LockedVariableException
     * @throws CredentialException
     * @throws EMCredentialException
     * @throws SQLException
     */
    protected void addAMDownStreamDbTargetinDP(TargetList dbTargetList) throws LockedVariableException,
                                                                         CredentialException,
                                                                         EMCredentialException,
                                                                         SQLException {
        Target dbTargetItem = dbTargetList.createTarget();

        //Set host name/type
        m_downStreamHostName = getHostForRA(mReplicationDrillDownRowBean.getDownStreamTarget(), mLogger);
        dbTargetItem.setName(m_downStreamHostName);
        dbTargetItem.setType("host");
        // save the credential for the downstream availability machine
        dbTargetItem.addCredential("dbCredsList", m_credRefDs);
        
        // save the credential for the downstream availability machine's administrative
        // user if the action is 'create' with backup anywhere enabled
        if (CREATE.equals(mActionType) && mConfigRepServerBean.getBackupAnywhereSupported()) {
            // Only a create with backup-anywhere attaches the admin credential and derives the
            // downstream catalog user from it.
            dbTargetItem.addCredential("dbCredsListAdmin", m_credRefAdmin);
            // Example: an admin credential whose DBUserName is "raadmin" gives m_catalogUserDs
            // "RAADMIN" after the upper-casing below.
            m_catalogUserDs  = CredentialUtils.getAttributeValueFromCredRef(m_credRefAdmin,
                                                                       "DBUserName");  
            
            if (m_catalogUserDs != null) {
                m_catalogUserDs =
                        m_catalogUserDs.toUpperCase(NLSUtil.getClientLocale());
            }
        }
        
        // save the credential for the upstream availability machine
        if (mConfigRepServerBean.getTwoWayOption()) {
            // In two-way mode, the upstream DB reference stored by verifyUser(UPSTREAM_DB) is
            // attached as well.
            dbTargetItem.addCredential("dbCredsListUs", m_credRefUs);
        }

        // save the host credential for the downstream availability machine
        EMCredentialReference hostCredRef =
           CredentialUtils.saveCredential(m_hostDsCredentialSegmentBean);
        // The downstream host credential is saved the same way as the upstream one and attached as
        // dbHostCreds.
        dbTargetItem.addCredential("dbHostCreds", hostCredRef);

        // A null m_dsJdbc is only logged; the next line then fails. It is set by
        // verifyUser(DOWNSTREAM_DB).
        if (m_dsJdbc == null) {
            mLogger.severe("downstream database parameter not set yet.", new Object[0]);
        }

        ((ScalarValue)dbTargetItem.getProperty("DB_NAME")).setActualValue(m_dsJdbc.getTargetName());

        // The downstream DB_TYPE follows m_dsJdbc's RAC flag, not dsDatabaseType from
        // submitProcedure.
        if (m_dsJdbc.isRac()) {
            ((ScalarValue)dbTargetItem.getProperty("DB_TYPE")).setActualValue("rac_database");
        } else {
            ((ScalarValue)dbTargetItem.getProperty("DB_TYPE")).setActualValue("oracle_database");
        }

        ((ScalarValue)dbTargetItem.getProperty("ORACLE_HOME")).setActualValue(getOracleHome());
        ((ScalarValue)dbTargetItem.getProperty("DOWNSTREAM_ORACLE_HOME")).setActualValue(getDownstreamOracleHome());
        ((ScalarValue)dbTargetItem.getProperty("DOWNSTREAM_TARGET_NAME")).setActualValue(mReplicationDrillDownRowBean.getDownStreamTarget());
        ((ScalarValue)dbTargetItem.getProperty("TARGET_NAME")).setActualValue(getTargetName());

        ((ScalarValue)dbTargetItem.getProperty("OMS_PERL_HOME")).setActualValue(AdfUiUtils.getOMSPerlPath());
        ((ScalarValue)dbTargetItem.getProperty("ACTION_TYPE")).setActualValue(getActionType());

        dbTargetList.add(dbTargetItem);
    }


    /**
     * Requires both a ConfigData and a catalog user. The upstream name goes to catalogUserName
     * and, with backup-anywhere, m_catalogUserDs goes to catalogUserNameDs.
     */
    protected void buildCatalogUser(ConfigData cd,
                                    String catalogUserName) throws LockedVariableException {

        if (cd == null || catalogUserName == null) {
            mLogger.severe("ConfigData: " + cd + "catalogUserName: " + catalogUserName, new Object[0]);
            throw new IllegalArgumentException(mResourceBundle.getString("EXCEPTION_ERROR"));
        }

        Variable<ScalarValue> ppVar = cd.getVar("catalogUserName");
        ScalarValue ppValue = ppVar.getValue();
        ppValue.setActualValue(catalogUserName);
        
        // Downstream catalog user is set from m_catalogUserDs, which addAMDownStreamDbTargetinDP
        // fills only for create with backup-anywhere. On edit it stays null or keeps the value
        // from an earlier create.
        if (mConfigRepServerBean.getBackupAnywhereSupported()) {
           Variable<ScalarValue> ppVar2 = cd.getVar("catalogUserNameDs");
           ScalarValue ppValue2 = ppVar2.getValue();
           ppValue2.setActualValue(m_catalogUserDs);
        }
    }

    protected void buildReplicationServerName(ConfigData cd,
                                              String replicationServerName, String replicationServerNameDs) throws LockedVariableException { 

        // Both null checks log the values and throw IllegalArgumentException with the
        // EXCEPTION_ERROR text.
        if (cd == null || replicationServerName == null) {
            mLogger.severe("ConfigData: " + cd + "replicationServerName: " + replicationServerName,
                           new Object[0]);
            throw new IllegalArgumentException(mResourceBundle.getString("EXCEPTION_ERROR"));
        }

        // generate the procedure input parameter for the 'upstream' name
        Variable<ScalarValue> ppVar = cd.getVar("replicationServerName");
        ScalarValue ppValue = ppVar.getValue();
        ppValue.setActualValue(replicationServerName);
        
        // generate the procedure input parameter for the 'downstream' name
        if (mConfigRepServerBean.getTwoWayOption() && replicationServerNameDs != null) {
           Variable<ScalarValue> ppVar2 = cd.getVar("replicationServerNameDs");
           ScalarValue ppValue2 = ppVar2.getValue();
           ppValue2.setActualValue(replicationServerNameDs);
        }
    }

    /**
     * Like the other build helpers here, this logs and rejects a null ConfigData or value with
     * IllegalArgumentException, then writes the value into the scalar variable of that name.
     */
    protected void buildTargetName(ConfigData cd, String targetName) throws LockedVariableException {

        if (cd == null || targetName == null) {
            mLogger.severe("ConfigData: " + cd + "targetName: " + targetName, new Object[0]);
            throw new IllegalArgumentException(mResourceBundle.getString("EXCEPTION_ERROR"));
        }

        Variable<ScalarValue> ppVar = cd.getVar("targetName");
        ScalarValue ppValue = ppVar.getValue();
        ppValue.setActualValue(targetName);


    }

    protected void buildSbtSoName(ConfigData cd, String sbtSoName) throws LockedVariableException {

        if (cd == null || sbtSoName == null) {
            mLogger.severe("ConfigData: " + cd + "sbtSoName: " + sbtSoName, new Object[0]);
            throw new IllegalArgumentException(mResourceBundle.getString("EXCEPTION_ERROR"));
        }

        Variable<ScalarValue> ppVar = cd.getVar("sbtSoName");
        ScalarValue ppValue = ppVar.getValue();
        ppValue.setActualValue(sbtSoName);
    }

    protected void buildServerUrl(ConfigData cd, String serverUrl) throws LockedVariableException {

        if (cd == null || serverUrl == null) {
            mLogger.severe("ConfigData: " + cd + "serverUrl: " + serverUrl, new Object[0]);
            throw new IllegalArgumentException(mResourceBundle.getString("EXCEPTION_ERROR"));
        }

        Variable<ScalarValue> ppVar = cd.getVar("serverUrl");
        ScalarValue ppValue = ppVar.getValue();
        ppValue.setActualValue(serverUrl);
    }

    /**
     * Only a null ConfigData is rejected; a null maxStreams is written as it is.
     */
    protected void buildMaxStreams(ConfigData cd, String maxStreams) throws LockedVariableException {
        if (cd == null) {
            mLogger.severe("ConfigData: " + cd, new Object[0]);
            throw new IllegalArgumentException(mResourceBundle.getString("EXCEPTION_ERROR"));
        }

        Variable<ScalarValue> ppVar = cd.getVar("maxStreams");
        ScalarValue ppValue = ppVar.getValue();
        ppValue.setActualValue(maxStreams);

    }

    protected void buildWalletPath(ConfigData cd, String walletPath) throws LockedVariableException {

        if (cd == null || walletPath == null) {
            mLogger.severe("ConfigData: " + cd + "walletPath: " + walletPath, new Object[0]);
            throw new IllegalArgumentException(mResourceBundle.getString("EXCEPTION_ERROR"));
        }

        Variable<ScalarValue> ppVar = cd.getVar("walletPath");
        ScalarValue ppValue = ppVar.getValue();
        ppValue.setActualValue(walletPath);
    }

    protected void buildActionType(ConfigData cd, String actionType) throws LockedVariableException {
        if (cd == null || actionType == null) {
            mLogger.severe("ConfigData: " + cd + "actionType: " + actionType, new Object[0]);
            throw new IllegalArgumentException(mResourceBundle.getString("EXCEPTION_ERROR"));
        }

        Variable<ScalarValue> ppVar = cd.getVar("actionType");
        ScalarValue ppValue = ppVar.getValue();
        ppValue.setActualValue(actionType);


    }

    //only with edit mode
    protected void buildLibraryName(ConfigData cd, String libraryName) throws LockedVariableException {
        if (cd == null || libraryName == null) {
            mLogger.severe("ConfigData: " + cd + "libraryName: " + libraryName, new Object[0]);
            throw new IllegalArgumentException(mResourceBundle.getString("EXCEPTION_ERROR"));
        }

        // The library name is written to the variable sbtLibName.
        Variable<ScalarValue> ppVar = cd.getVar("sbtLibName");
        ScalarValue ppValue = ppVar.getValue();
        ppValue.setActualValue(libraryName);

    }

    //only with edit mode
    protected void buildLibraryStatus(ConfigData cd,
                                      String libraryStatus) throws LockedVariableException {
        if (cd == null || libraryStatus == null) {
            mLogger.severe("ConfigData: " + cd + "libraryStatus: " + libraryStatus, new Object[0]);
            throw new IllegalArgumentException(mResourceBundle.getString("EXCEPTION_ERROR"));
        }

        Variable<ScalarValue> ppVar = cd.getVar("libraryStatus");
        ScalarValue ppValue = ppVar.getValue();
        ppValue.setActualValue(libraryStatus);

    }


    /**
     * The session bean is resolved by the EL name am_br_sessionBean; callers pass the current time
     * in milliseconds, so the flag value changes on each call.
     */
    private void refreshRegion(String flag) {
        AmSessionBean sessionBean = (AmSessionBean)AdfUtil.resolveVariable("am_br_sessionBean");
        sessionBean.setReplicationTFRefreshFlag(flag);

    }

    /**
     * Setting the target triggers one-time init and hands the resulting segment beans to the child
     * beans. init() must run first, or null beans are passed.
     */
    public void setTargetName(String TargetName) {
        mTargetName = TargetName;
        // The target name reaches ConfigRepServerBean before init, and init's host lookup reads
        // mTargetName, so this order matters.
        mConfigRepServerBean.setTargetName(mTargetName);
        init();
        // These hand-offs run on every call; because init builds the beans only once, later calls
        // pass the same instances again.
        mConfigRepServerBean.setHostCredentialSegmentBean(mHostCredentialSegmentBean);
        mConfigRepServerBean.setHostDsCredentialSegmentBean(m_hostDsCredentialSegmentBean);
        mConfigRepServerBean.setDsRaCredentialSegmentBean(m_dsRaCredentialSegmentBean);
        // host creds for ZDLRA
        mAddProtectionPolicyBean.setZdlraCredentialSegmentBean(mZdlraCredentialSegmentBean);                                                                         
    }


    public String getTargetName() {
        return mTargetName;
    }

    public void setCurTargetName(String CurTargetName) {
        mCurTargetName = CurTargetName;
    }

    public String getCurTargetName() {
        return mCurTargetName;
    }


    public void setTreeTable1(RichTreeTable treeTable1) {
        this.mTreeTable1 = treeTable1;
    }

    public RichTreeTable getTreeTable1() {
        return mTreeTable1;
    }

    public void setDeleteBoolean(boolean deleteBoolean) {
        mDeleteBoolean = deleteBoolean;
    }

    /**
     * The first read lazily loads the first server's state via initBoolean.
     */
    public boolean isDeleteBoolean() {
        if (m_replicationFacade == null)
            initBoolean();
        return mDeleteBoolean;
    }

    public void setProtectionPolicyStatusDrillDownRowBean(ProtectionPolicyStatusDrillDownRowBean mProtectionPolicyStatusDrillDownRowBean) {
        this.mProtectionPolicyStatusDrillDownRowBean = mProtectionPolicyStatusDrillDownRowBean;
    }

    public ProtectionPolicyStatusDrillDownRowBean getProtectionPolicyStatusDrillDownRowBean() {
        return mProtectionPolicyStatusDrillDownRowBean;
    }

    public void setReplicationDrillDownRowBean(ReplicationDrillDownRowBean mReplicationDrillDownRowBean) {
        this.mReplicationDrillDownRowBean = mReplicationDrillDownRowBean;
    }

    public ReplicationDrillDownRowBean getReplicationDrillDownRowBean() {
        return mReplicationDrillDownRowBean;
    }

    public void setReplicationCredentialBean(ReplicationCredentialBean mReplicationCredentialBean) {
        this.mReplicationCredentialBean = mReplicationCredentialBean;
    }

    public ReplicationCredentialBean getReplicationCredentialBean() {
        return mReplicationCredentialBean;
    }

    public void setCatalogUser(String mCatalogUser) {
        this.mCatalogUser = mCatalogUser;
    }

    public String getCatalogUser() {
        return mCatalogUser;
    }

    public void setWalletPath(String walletPath) {
        this.walletPath = walletPath;
    }

    public String getWalletPath() {
        return walletPath;
    }

    public void setWalletAlias(String walletAlias) {
        this.walletAlias = walletAlias;
    }

    public String getWalletAlias() {
        return walletAlias;
    }

    public void setOracleHome(String mOracleHome) {
        this.mOracleHome = mOracleHome;
    }

    public String getOracleHome() {
        return mOracleHome;
    }
    
    public void setDownstreamOracleHome(String oracleHome) {
        m_downstreamOracleHome = oracleHome;
    }
    
    public String getDownstreamOracleHome() {
        return m_downstreamOracleHome;
    }

    public void setHostCredentialSegmentBean(EMCredsSegmentBean mHostCredentialSegmentBean) {
        this.mHostCredentialSegmentBean = mHostCredentialSegmentBean;
    }

    public EMCredsSegmentBean getHostCredentialSegmentBean() {
        return mHostCredentialSegmentBean;
    }

    public void setHostDsCredentialSegmentBean(EMCredsSegmentBean hostDsCredentialSegmentBean) {
        m_hostDsCredentialSegmentBean = hostDsCredentialSegmentBean;
    }

    public EMCredsSegmentBean getHostDsCredentialSegmentBean() {
        return m_hostDsCredentialSegmentBean;
    }

    public void setUniqueDBName(String mUniqueDBName) {
        this.mUniqueDBName = mUniqueDBName;
    }

    public String getUniqueDBName() {
        return mUniqueDBName;
    }

    public void setUpperStreamHostName(String mUpperStreamHostName) {
        this.mUpperStreamHostName = mUpperStreamHostName;
    }

    public String getUpperStreamHostName() {
        return mUpperStreamHostName;
    }

    public void setPauseBoolean(boolean mPauseBoolean) {
        this.mPauseBoolean = mPauseBoolean;
    }

    public boolean isPauseBoolean() {
        if (m_replicationFacade == null)
            initBoolean();
        return mPauseBoolean;
    }

    public void setResumeBoolean(boolean mResumeBoolean) {
        this.mResumeBoolean = mResumeBoolean;
    }

    public boolean isResumeBoolean() {
        if (m_replicationFacade == null)
            initBoolean();
        return mResumeBoolean;
    }

    public void setAddPolicyBoolean(boolean mAddPolicyBoolean) {
        this.mAddPolicyBoolean = mAddPolicyBoolean;
    }

    /**
     * Runs the first time any button-state getter is called (triggered by m_replicationFacade
     * being null). Loads the first replication server of this target into the row bean and derives
     * the button flags from it.
     */
    private void initBoolean() {
        // The facade is assigned before the query, so a failed load is not retried by the next
        // getter call.
        m_replicationFacade = new ReplicationDrillDownFacade(mTargetName);
        try {
            List<ReplicationDrillDownRowBean> mReplications = m_replicationFacade.getReplications();
            // Only the first replication server returned is used; a target with several servers
            // shows the first one's state until another row is selected.
            if (mReplications.size() > 0) {
                mReplicationDrillDownRowBean.setReplicationServerName(mReplications.get(0).getReplicationServerName());
                mReplicationDrillDownRowBean.setSbtLibraryName(mReplications.get(0).getSbtLibraryName());
                mReplicationDrillDownRowBean.setProtectionPolicyList(mReplications.get(0).getProtectionPolicyList());
                mReplicationDrillDownRowBean.setDownStreamTarget(mReplications.get(0).getDownStreamTarget());
                mReplicationDrillDownRowBean.setDownStreamTargetType("oracle_dblra");
                mAddPolicyBoolean = false;
                mDeleteBoolean = false;
                mDeleteServer = true;
                mDeletePolicy = false;
                // The policy-list flag follows whether that first server lists any policies.
                if (mReplications.get(0).getProtectionPolicyList() != null)
                    mHasPolicyList = true;
                else
                    mHasPolicyList = false;
                mReplicationDrillDownRowBean.setLibraryStatus(mReplications.get(0).getLibraryStatus());

                // Throws if the first server has no library status; the exception is caught and
                // only logged.
                if (mReplicationDrillDownRowBean.getLibraryStatus().equalsIgnoreCase("READY")) {
                    mPauseBoolean = false;
                    mResumeBoolean = true;
                } else {
                    mPauseBoolean = true;
                    mResumeBoolean = false;
                }
            } else {
                // With no servers, the add and delete flags become true, while pause and resume
                // keep their earlier values.
                mAddPolicyBoolean = true;
                mDeleteBoolean = true;
            }
            // The re-query and gotoPressed reselect that first server in the tree, which also
            // recomputes pause and resume from the row.
            refreshPauseAction();
        } catch (Exception e) {
            mLogger.severe(e.getMessage(), e);
        }

    }

    public boolean isAddPolicyBoolean() {
        if (m_replicationFacade == null)
            initBoolean();
        return mAddPolicyBoolean;
    }

    public void setDownStreamUniqueDBName(String mDownStreamUniqueDBName) {
        this.mDownStreamUniqueDBName = mDownStreamUniqueDBName;
    }

    public String getDownStreamUniqueDBName() {
        return mDownStreamUniqueDBName;
    }


    public void setReplicationFacade(ReplicationDrillDownFacade m_replicationFacade) {
        this.m_replicationFacade = m_replicationFacade;
    }

    public ReplicationDrillDownFacade getReplicationFacade() {
        return m_replicationFacade;
    }

    public void setHasPolicyList(boolean mHasPolicyList) {
        this.mHasPolicyList = mHasPolicyList;
    }

    public boolean isHasPolicyList() {
        return mHasPolicyList;
    }

    public void setPPExceptEmpty(boolean mPPExceptEmpty) {
        this.mPPExceptEmpty = mPPExceptEmpty;
    }

    public boolean isPPExceptEmpty() {
        if (mPPFacade == null)
            initPPFacade();
        return mPPExceptEmpty;
    }

    public void setPPFacade(ProtectionPolicyForReplicationFacade mPPFacade) {
        this.mPPFacade = mPPFacade;
    }

    public ProtectionPolicyForReplicationFacade getPPFacade() {
        return mPPFacade;
    }

    /**
     * Runs once per bean (guard: mPPFacade is null). It computes mPPExceptEmpty from the first
     * tree row. When the tree has no rows it leaves mPPExceptEmpty at false.
     */
    private void initPPFacade() {
        // Assigned before the try block, so the null guard no longer holds even when the first-row
        // lookup fails.
        mPPFacade = new ProtectionPolicyForReplicationFacade();
        try {
            if (mTreeTable1 != null && mTreeTable1.getRowData(0) != null) {
                JUCtrlHierNodeBinding data = (JUCtrlHierNodeBinding) mTreeTable1.getRowData(0);
                Row row = data.getRow();
                // The first tree row's policy list is stored in the shared row bean before the
                // except list is computed from it.
                mReplicationDrillDownRowBean.setProtectionPolicyList((String) row.getAttribute("protectionPolicyList"));
                List<ProtectionPolicyForReplicationRowBean> mPPBean =
                    mPPFacade.getProtectionPolicyListExcepts(mReplicationDrillDownRowBean.getProtectionPolicyList());
                if (mPPBean.size() == 0) {
                    mPPExceptEmpty = true;
                } else {
                    mPPExceptEmpty = false;
                    mDefaulPolicy = mPPBean.get(0).getName();
                }
            }
        } catch (Exception e) {
            mLogger.severe(e.getMessage(), e);
            String msg = e.getLocalizedMessage();
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, "");
            return;
        }

    }

    public void stPPSectionName(String mSectionName) {
        mPPSectionName = mSectionName;
    }

    /**
     * Always returns "ProtectionPolicies", whatever was set before.
     */
    public String getPPSectionName() {
        mPPSectionName = "ProtectionPolicies";
        return mPPSectionName;
    }

    public void setTargetType(String mTargetType) {
        this.mTargetType = mTargetType;
    }

    /**
     * Always returns "oracle_dblra", whatever was set before.
     */
    public String getTargetType() {
        mTargetType = "oracle_dblra";
        return mTargetType;
    }

    /**
     * Example: ("h1", "1521", "ORCL") fills host, port and SID into TNS_DESC. The port is a
     * string, so MessageFormat adds no digit grouping.
     */
    public static String getTNSDescriptor(String host, String port, String sid) {
        Object[] args = { host, port, sid };
        return MessageFormat.format(TNS_DESC, args);
    }

    /**
     * Redirects to the ProtectionPolicies drill-down region.
     */
    public void protectionPolicyCommandLinkListener(ActionEvent actionEvent) {
        AdfUiUtils.redirectToDrillDownRegion(DrillDownPage.ProtectionPolicies);
    }

    public void setDevelopmentMachine(boolean val) {
        m_developmentMachine = val;
    }

    public boolean isDevelopmentMachine() {
        return m_developmentMachine;
    }

    public void setConfigRepServerBean(ConfigRepServerBean mConfigRepServerBean) {
        this.mConfigRepServerBean = mConfigRepServerBean;
    }

    public ConfigRepServerBean getConfigRepServerBean() {
        return mConfigRepServerBean;
    }

    public void setAddProtectionPolicyBean(AddProtectionPolicyBean mAddProtectionPolicyBean) {
        this.mAddProtectionPolicyBean = mAddProtectionPolicyBean;
    }

    public AddProtectionPolicyBean getAddProtectionPolicyBean() {
        return mAddProtectionPolicyBean;
    }

    public void setPauseActionFlag(boolean mPauseActionFlag) {
        this.mPauseActionFlag = mPauseActionFlag;
    }

    public boolean isPauseActionFlag() {
        return mPauseActionFlag;
    }

    public void setResumeActionFlag(boolean mResumeActionFlag) {
        this.mResumeActionFlag = mResumeActionFlag;
    }

    public boolean isResumeActionFlag() {
        return mResumeActionFlag;
    }

    public void setOMSConnection(Connection mOMSConnection) {
        this.mOMSConnection = mOMSConnection;
    }

    public Connection getOMSConnection() {
        return mOMSConnection;
    }

    public void setActionType(String mActionType) {
        this.mActionType = mActionType;
    }

    public String getActionType() {
        return mActionType;
    }

    public void setImportVPCCredentialBean(ImportVPCCredentialBean mImportVPCCredentialBean) {
        this.mImportVPCCredentialBean = mImportVPCCredentialBean;
    }

    public ImportVPCCredentialBean getImportVPCCredentialBean() {
        return mImportVPCCredentialBean;
    }

    public void setZdlraCredentialSegmentBean(EMCredsSegmentBean mZdlraCredentialSegmentBean) {
        this.mZdlraCredentialSegmentBean = mZdlraCredentialSegmentBean;
    }

    public EMCredsSegmentBean getZdlraCredentialSegmentBean() {
        return mZdlraCredentialSegmentBean;
    }

    public void setPopupConfirmation(RichPopup m_popupConfirmation) {
        this.m_popupConfirmation = m_popupConfirmation;
    }

    public RichPopup getPopupConfirmation() {
        return m_popupConfirmation;
    }

    public void setDeleteConfirmMsg(String mDeleteConfirmMsg) {
        this.mDeleteConfirmMsg = mDeleteConfirmMsg;
    }

    public String getDeleteConfirmMsg() {
        return mDeleteConfirmMsg;
    }

    public void setPauseConfirmMsg(String mPauseConfirmMsg) {
        this.mPauseConfirmMsg = mPauseConfirmMsg;
    }

    public String getPauseConfirmMsg() {
        return mPauseConfirmMsg;
    }

    public void setResumeConfirmMsg(String mResumeConfirmMsg) {
        this.mResumeConfirmMsg = mResumeConfirmMsg;
    }

    public String getResumeConfirmMsg() {
        return mResumeConfirmMsg;
    }

    public void setPopupConfirmation3(RichPopup m_popupConfirmation3) {
        this.m_popupConfirmation3 = m_popupConfirmation3;
    }

    public RichPopup getPopupConfirmation3() {
        return m_popupConfirmation3;
    }

    public void setPopupConfirmation4(RichPopup m_popupConfirmation4) {
        this.m_popupConfirmation4 = m_popupConfirmation4;
    }

    public RichPopup getPopupConfirmation4() {
        return m_popupConfirmation4;
    }

    /**
     * Falls back to the first tree row when no library name is captured, so the confirm message
     * names a server.
     */
    public String enablePauseAction() {
        if (mReplicationDrillDownRowBean.getSbtLibraryName() == null ||
            mReplicationDrillDownRowBean.getSbtLibraryName().length() == 0) {
            selectFirstRowInRepTree();
        }
        // This flag makes matchFound write PAUSE into the row on the next refresh, and makes
        // handleConfirmation pause rather than resume.
        mPauseActionFlag = true;
        String key = mResourceBundle.getString("PAUSE_REP_ML_MSG_DET");
        // {0} is the captured server name.
        String msg = MessageFormat.format(key, mReplicationDrillDownRowBean.getReplicationServerName());
        setPauseConfirmMsg(msg);
        return null;
    }

    public String enableResumeAction() {
        if (mReplicationDrillDownRowBean.getSbtLibraryName() == null ||
            mReplicationDrillDownRowBean.getSbtLibraryName().length() == 0) {
            selectFirstRowInRepTree();
        }
        // The resume flag is set without clearing the pause flag; matchFound and
        // handleConfirmation check pause first, and both flags are cleared after the confirmation.
        mResumeActionFlag = true;
        String key = mResourceBundle.getString("RESUME_REP_ML_MSG_DET");
        String msg = MessageFormat.format(key, mReplicationDrillDownRowBean.getReplicationServerName());
        setResumeConfirmMsg(msg);
        return null;
    }

    private void selectFirstRowInRepTree() {
        // Copies only the server and library names from the first row; the other row-bean fields
        // keep their previous values.
        if (mTreeTable1.getRowData(0) != null) {
            JUCtrlHierNodeBinding data = (JUCtrlHierNodeBinding) mTreeTable1.getRowData(0);
            Row row = data.getRow();
            mReplicationDrillDownRowBean.setReplicationServerName((String) row.getAttribute("replicationServerName"));
            mReplicationDrillDownRowBean.setSbtLibraryName((String) row.getAttribute("sbtLibraryName"));


        }
    }

    public String showMessage2() {
        String messageText = mResourceBundle.getString("NO_PROTECTION_POLICY_CHOSEN");
        FacesMessage fm = new FacesMessage(messageText);
        fm.setSeverity(FacesMessage.SEVERITY_ERROR);
        FacesContext context = FacesContext.getCurrentInstance();
        context.addMessage(null, fm);
        return null;
    }

    /**
     * Adds the chosen policy to the captured replication server through addReplicationServer, then
     * resets the beans and refreshes the page and region; errors are shown in a dialog.
     */
    public void handleAddProtectionPolicyNew(DialogEvent event) {

        try {
            // When no policy is picked, the default computed from the remaining policies is used
            // for both directions. If there is no default, the user is asked to choose one.
            if (mReplicationDrillDownRowBean.getProtectionPolicyName() == null) {
                mLogger.fine("null policy name using protection list: " + mDefaulPolicy);
                if (mDefaulPolicy == null) {
                    showMessage2();
                    return;
                }
                mReplicationDrillDownRowBean.setProtectionPolicyName(mDefaulPolicy);
                mReplicationDrillDownRowBean.getDownStreamProtectionPolicyDrillDownRowBean().setPolicyName(mDefaulPolicy);
            }
            ObjectNameConverter conv = new ObjectNameConverter();
            // The name is trimmed and then passed through ObjectNameConverter before the add call.
            mReplicationDrillDownRowBean.setProtectionPolicyName((String)conv.getAsString(null, null, mReplicationDrillDownRowBean.getProtectionPolicyName().trim()));
            mReplicationDrillDownRowBean.addReplicationServer();
            cleanup();
            mDeletePolicy = false;
            mDeleteServer = false;
            AdfUiUtils.refreshCurrentPage(DrillDownPage.ConfigureReplication.toString());
            refreshRegion(String.valueOf(System.currentTimeMillis()));
        } catch (Exception e) {
            mLogger.severe(e.getMessage(), e);
            String msg = AmBrUtil.getSingleLineExceptionMessage(e);
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, "");
            return;
        }
        AdfUiUtils.restoreAutoRefresh();
    }

    
    public void handleDeleteConfirmation(DialogEvent event) {
        // Only a yes outcome acts; any other outcome is just logged.
        if (event.getOutcome().equals(DialogEvent.Outcome.yes)) {
            // do yes operation
            try {
                // Delete-server takes precedence over delete-policy. Names pass through
                // ObjectNameConverter before the delete calls.
                if (mDeleteServer) {
                    ObjectNameConverter conv = new ObjectNameConverter();
                    mReplicationDrillDownRowBean.setReplicationServerName((String)conv.getAsString(null, null, mReplicationDrillDownRowBean.getReplicationServerName()));
                    mReplicationDrillDownRowBean.deleteReplicationServer();

                    // After a server delete, both replication metric collections are re-evaluated
                    // for this target.
                    EmGenericUtils.reevaluateMetrics(s_replicationMetricCollectionNamesList, mTargetName,
                                                     "oracle_dblra");
                } else if (mDeletePolicy) {
                    ObjectNameConverter conv = new ObjectNameConverter();
                        String policyName = mProtectionPolicyStatusDrillDownRowBean.getPolicyName();
                        // A policy row without a name removes nothing.
                        if (policyName != null) {
                            mProtectionPolicyStatusDrillDownRowBean.setPolicyName((String)conv.getAsString(null, null, policyName));
                            ObjectNameConverter conv2 = new ObjectNameConverter();
                            mProtectionPolicyStatusDrillDownRowBean.setAssociatedReplicationServerName((String)conv2.getAsString(null, null, mProtectionPolicyStatusDrillDownRowBean.getAssociatedReplicationServerName()));
                            mProtectionPolicyStatusDrillDownRowBean.removePolicyFromReplicationServer();
                        }
                   }
            } catch (Exception e) {
                mLogger.severe(e.getMessage(), e);
                String msg = e.getLocalizedMessage();
                AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, "");
                // The finally block still runs after this return, so the mode flags are cleared
                // and the page is refreshed on errors too.
                return;
            } finally {
                mDeletePolicy = false;
                mDeleteServer = false;
                AdfUiUtils.refreshCurrentPage(DrillDownPage.ConfigureReplication.toString());
                refreshRegion(String.valueOf(System.currentTimeMillis()));
            }
        } else {
            // do no operation
            mLogger.fine("Delete replication server canceled by user for :" + mReplicationDrillDownRowBean.getReplicationServerName());
        }
    }
    
    /**
     * On a yes outcome, pauses or resumes the captured server and requests an asynchronous
     * re-evaluation of the replication status metric.
     */
    public void handleConfirmation(DialogEvent event) {
        if (event.getOutcome().equals(DialogEvent.Outcome.yes)) {
            // do yes operation
            try {
                if (mPauseActionFlag) {
                    ObjectNameConverter conv = new ObjectNameConverter();
                    mReplicationDrillDownRowBean.setReplicationServerName((String)conv.getAsString(null, null, mReplicationDrillDownRowBean.getReplicationServerName()));
                    mReplicationDrillDownRowBean.pauseMediaLibrary();
                    EmGenericUtils.reevaluateMetricAsync("dblra_replication_status_collection", getTargetName(), "oracle_dblra");

                } else if (mResumeActionFlag) {
                    ObjectNameConverter conv = new ObjectNameConverter();
                    mReplicationDrillDownRowBean.setReplicationServerName((String)conv.getAsString(null, null, mReplicationDrillDownRowBean.getReplicationServerName()));
                    mReplicationDrillDownRowBean.resumeMediaLibrary();
                    EmGenericUtils.reevaluateMetricAsync("dblra_replication_status_collection", getTargetName(), "oracle_dblra");
                }
            } catch (Exception e) {
                mLogger.severe(e.getMessage(), e);
                String msg = e.getLocalizedMessage();
                AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, "");
                return;            
            } finally {
                // refreshPauseAction runs before the flags are cleared, so matchFound still sees
                // the pending action and writes PAUSE or READY into the re-queried row; after an
                // error this happens once the error dialog is shown.
                refreshPauseAction();
                mPauseActionFlag  = false;
                mResumeActionFlag = false;
            }
        } else {
            // do no operation
            mLogger.fine("Delete replication server canceled by user for :" + mReplicationDrillDownRowBean.getReplicationServerName());         
        }
    }

    public void showPopupConfirmation(ActionEvent actionEvent) {
        String msg = null;
      
        // A server that still lists a named policy cannot be deleted. Errors while reading the
        // list count as no policies.
        if (mDeleteServer) { 
           // verify that all policies are already deleted from the Replication Server if
           // operation is 'delete-server'
           boolean hasPolicies = false;
           try {
               List<ProtectionPolicyStatusDrillDownRowBean> policies = 
                          mReplicationDrillDownRowBean.getProtectionPolicyStatusList();
              // Only the first entry is checked. Example: a list whose first entry has a null
              // policy name counts as empty, and the delete goes on to confirmation.
              if (!AmBrUtil.isEmpty(policies) && policies.get(0).getPolicyName() != null) {
                      hasPolicies = true;              
               }
           } catch (Exception e) {
               // ignore
           }
           
           if (hasPolicies) {
               String errMsg = MessageFormat.format(mResourceBundle.getString("ERR_DELETE_REPSERVER_WITH_POLICIES"),
                                                    mReplicationDrillDownRowBean.getReplicationServerName());
               AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg, null);
           } else {
                if (mReplicationDrillDownRowBean.getReplicationServerName() == null ||
                mReplicationDrillDownRowBean.getReplicationServerName().length() == 0) {
                    selectFirstRowInRepTree();
                    mLogger.fine("firstInRepTree called." + mReplicationDrillDownRowBean.getReplicationServerName());
                }

                String key = mResourceBundle.getString("DELETE_EMPTY_REP_MSG_DET");
                msg = MessageFormat.format(key, mReplicationDrillDownRowBean.getReplicationServerName());
            } 
        } else if (mDeletePolicy) {
            String key = mResourceBundle.getString("REMOVE_REP_POLICY_MSG_DET");
            msg =
                MessageFormat.format(key, mProtectionPolicyStatusDrillDownRowBean.getPolicyName(),
                                     mProtectionPolicyStatusDrillDownRowBean.getAssociatedReplicationServerName());
        } else {
           mLogger.fine("deletion choice not right.");
           String key = mResourceBundle.getString("REMOVE_REP_POLICY_MSG_DET");
           msg =
               MessageFormat.format(key, new Object[]{null});
        }
        
        setDeleteConfirmMsg(msg);
      
        // This message is non-null on every path except a server with policies, so the popup is
        // skipped only in that case.
        if (mDeleteConfirmMsg != null) {        
            m_popupConfirmation.show(new RichPopup.PopupHints());
        }
    }

    /**
     * Shown directly; no mode or message is prepared here.
     */
    public void showPopupConfirmation3(ActionEvent actionEvent) {
        m_popupConfirmation3.show(new RichPopup.PopupHints());
    }

    public void showPopupConfirmation4(ActionEvent actionEvent) {
        m_popupConfirmation4.show(new RichPopup.PopupHints());
    }

    public void setVpcGuid(String vpcGuid) {
        this.vpcGuid = vpcGuid;
    }

    public String getVpcGuid() {
        return vpcGuid;
    }
    // get oneDecimalFormat, twoDecimalFormat, and fourDecimalFormat
    public String getOneDecimalFormat() {
        return AmBrUtil.getOneDecimalFormat();
    }
    public String getTwoDecimalFormat() {
        return AmBrUtil.getTwoDecimalFormat();
    }
    public String getFourDecimalFormat() {
        return AmBrUtil.getFourDecimalFormat();
    }
}
