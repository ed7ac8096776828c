/*
 * Backs the page that shows and edits one compliance standard's hierarchy of rule folders, rules
 * and included standards, along with its keywords, lifecycle state and target property filters.
 * Each edit starts with processSelection or a launch method that stores the selected tree path in
 * currentRowKey, newRowKey, rowKey and key. The dialog handler that follows (createRuleFolder,
 * createRule, includeCS, handleDeleteNode) reads those fields to find the parent row, inserts or
 * removes hierarchy rows, reselects a node and repaints the tree. Duplicate checks use four hash
 * sets that initializeHash fills once from the database, and nodeCount, adjusted on every add and
 * remove, decides whether Save is enabled. Removals, and additions made in EDIT, are appended to
 * operationNodes, which doCommit passes to the application module with the operation type, the
 * standard guid and whether the target property filters changed.
 */
package oracle.sysman.core.gccompliance.view.library.standard;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.faces.validator.ValidatorException;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.controller.ControllerContext;
import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTree;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.layout.RichPanelHeader;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.jbo.ApplicationModule;
import oracle.jbo.JboException;
import oracle.jbo.Key;
import oracle.jbo.NameClashException;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.RowMatch;
import oracle.jbo.RowSet;
import oracle.jbo.RowSetIterator;
import oracle.jbo.SQLStmtException;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.DBTransaction;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.core.gccompliance.model.backend.api.PostUpdate.EmCsHierAddNode;
import oracle.sysman.core.gccompliance.model.backend.api.PostUpdate.EmCsHierRemNode;
import oracle.sysman.core.gccompliance.model.backend.api.PostUpdate.EmCsHierarchyOp;
import oracle.sysman.core.gccompliance.model.library.applicationModule.ComplianceLibraryAMImpl;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view.ConfigurationTemplatesVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view.ConfigurationTemplatesVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleLibraryVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleLibraryVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleTargetPropFilterVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleTargetPropFilterVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.entity.MgmtCsConfigStandardEOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.entity.MgmtCsHierarchyEOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.entity.MgmtCsRulefolderEOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.CsKeywordMapVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.IncludeStandardVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.IncludeStandardVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.MgmtCsConfigStandardDetailVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.MgmtCsConfigStandardDetailVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.MgmtCsConfigStandardLibraryVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.MgmtCsConfigStandardLibraryVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.MgmtCsHierarchyVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.MgmtCsHierarchyVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.MgmtCsRuleFolderVOImpl;
import oracle.sysman.core.gccompliance.model.util.CSRUtil;
import oracle.sysman.core.gccompliance.utils.ADFUtils;
import oracle.sysman.core.gccompliance.utils.CCCUIUtil;
import oracle.sysman.core.gccompliance.utils.GCComplianceUtil;
import oracle.sysman.core.gccompliance.view.library.rule.SuperRuleTrainBean;
import oracle.sysman.emSDK.adfext.adfv.EMActionOutcome;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.component.UIXCommand;
import org.apache.myfaces.trinidad.component.UIXSwitcher;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.RowDisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.TreeModel;
import org.apache.myfaces.trinidad.util.ComponentReference;

/**
 * Extends SuperRuleTrainBean and replaces its data-control lookup, rule-type accessors, target
 * property filter accessors, keyword handling and submit/cancel hooks with versions that work on a
 * compliance standard.
 */
public class ComplianceStandardHierarchyView extends SuperRuleTrainBean {

    /**
     * The message bundle is loaded for the request locale and used later by doCommit,
     * processCancel, processSubmit and the rule uniqueness check. The result string starts as
     * "success"; in this class only exceptionHandler turns it into "failure".
     */
    public ComplianceStandardHierarchyView() {

        this.discloseRowKeys = new RowKeySetTreeImpl();

        ExternalContext ectx = FacesContext.getCurrentInstance().getExternalContext();
        HttpServletRequest request = (HttpServletRequest) ectx.getRequest();

        this.complianceRscBundle =
                ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                        request.getLocale());
        setResultString("success");
    }

    /** RichToolbar: SaveCancelToolbaar */
    private RichToolbar saveCancelToolbaar;

    private static Logger logger = Logger.getLogger(ComplianceStandardHierarchyView.class);

    /**
     * Either "success" or "failure"; processSubmit picks the confirmation or the error message
     * from it, and any other value posts nothing.
     */
    private String resultString = null;

    /** RichPanelHeader: RichPanelHeader */
    private RichPanelHeader richPanelHeader;

    /** RichTree: Hierarchy Tree */
    private ComponentReference<RichTree> hierarchyTree = null;

    /** Type of the selected node: Compliance Standard(1), Rule Folder(2), Rule(3), Included Compliance Standard(4) **/
    private int NodeType = 1; // default

    /** Current Tree Object Name. Represents the name of a Tree Node */
    private String objname;

    /** List of Keys*/
    private List<Object> currentRowKey = new ArrayList<Object>();

    /** List of Keys*/
    private List<Object> newRowKey = new ArrayList<Object>();

    /** Rowset of a Tree node */
    private RowKeySet rks;

    /** Rowkey*/
    private Key key;

    /** Rowkey of a Tree Node*/
    private Object rowKey;

    /** RichPanelGroupLayout Object*/
    private RichPanelGroupLayout pgl;

    /** RichTable: ruleTable */
    private RichTable ruleTable;

    /** RichTable: csTable */
    private RichTable csTable;

    /** The label/name of the current tree node*/
    private String nodeLabel = null;

    /**Rowkeys for the disclosed Tree nodes*/
    private RowKeySet discloseRowKeys = null;

    /**Focused row key of the tree*/
    private Object focusRowKey = null;

    /** Ordered List of operations performed on the Compliance standard Hierarchy */
    private List<EmCsHierarchyOp> operationNodes = new ArrayList<EmCsHierarchyOp>();

    /**Condition to enable the "remove" menu option in the context menu for a rule Folder node*/
    private boolean removeRuleFolderDisabled = true;

    /**Condition to enable the "remove" menu option in the context menu for a rule node*/
    private boolean removeIncludedRuleDisabled = true;

    /**Condition to enable the "remove" menu option in the context menu for a TreeNode Object node*/
    private boolean removeIcsDisabled = true;

    /**Condition to enable the "Add Rule" menu option in the context menu in the  Compliance Standard Operations Page*/
    private boolean addRuleDisabled = false;

    /**Condition to enable the "Add Included CS" menu option in the context menu in the  Compliance Standard Operations Page*/
    private boolean addIcsDisabled = false;

    /**Condition to enable the "Add Rule Folder" menu option in the context menu in the  Compliance Standard Operations Page*/
    private boolean addFolderDisabled = false;

    /**Delete Node Message to be displayed*/
    private String deleteNodeMsg = null;

    /** Raw Array to hold the deleted Entry details*/
    private Raw[] deletedEntry = new Raw[2]; // 0 for Parent 1 for Child

    /** Raw Object of the Compliance Standard Guid*/
    private Raw csGuid = null;

    /** Kept for value change SelectEvent of Target Property Filter*/
    private String propertyName = null;

    /** Kept for value change SelectEvent of Target Property Filter*/
    private String targetType = null;

    /**hash table to store the rule guids of the rules in the hierarchy tree*/
    private HashSet<String> ruleGuidHash;

    /**hash table to store the compliance standard guids of the CS in the hierarchy tree*/
    private HashSet<String> csGuidHash;

    /**hash table to store the names of the rule folders in the hierarchy tree*/
    private HashSet<String> ruleFolderNameHash;

    /**hash table to store the ics guids of the ICS in the hierarchy tree*/
    private HashSet<String> icsGuidHash;

    /**Raw Object of the original Compliance Standard Guid in case of create like*/
    private Raw originalCsGuid = null;

    /** String containing the original Target Type in case of CREATELIKE */
    private String originalTargetType = null;

    /** The root Compliance Standard Guid */
    private Raw rootCsGuid = null;

    /** Initialize hash entries  boolean variable */
    private boolean initHash = false;

    /** Lifecycle State Information (development or production) */private int lifeCycleState;

    /** Compliance Standard Type */
    private String csType = null;

    /** Flag to enable or disable the Save Toolbar */
    private boolean saveDisabled = false;

    /** Count to keep track of the number of nodes inclusive of the rules and compliance standards included . */ 
    private int nodeCount = 1;

    /** Flag to mark if the tree node count initialization has been done */
    private boolean nodeCountInitialized = false;

    /** Node guid */
    private String selectedNodeGuidStr = null;

    /** Compliance Rsc Bundle to get localized strings*/
    private ResourceBundle complianceRscBundle = null;

    /** Constant to specify the Application Module DataControl*/
    public static final String DATA_CONTROLLER = "ComplianceLibraryAMDataControl";

    /** get the data control **/
    @Override
    public ComplianceLibraryAMImpl getDataControl() {
        // Looks up ComplianceLibraryAMDataControl in the current binding container. When the
        // binding container or the data control is missing, the NullPointerException is logged and
        // null is returned, so callers get null rather than an exception from here.
        DCBindingContainer bc = null;
        ApplicationModule am = null;
        try {
            bc = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();

            am = bc.findDataControl(DATA_CONTROLLER).getApplicationModule();
        } catch (NullPointerException npe) {
            logger.severe("Not able to Find AomplianceLibraryAM from binding controller." + npe.getMessage(),
                    npe);
        }
        return (ComplianceLibraryAMImpl) am;
    }

    /** QUERY_CS_TARGET_ASSOC */
    private static String QUERY_CS_TARGET_ASSOC =
            "select 1 from em_cs_tgt_assoc_txf_req where cs_guid = ? and rownum < 2";

    /**
     * Counts targets mapped to the standard; isCsAssociatedWithTarget uses it when csType is 7 or
     * 8, while other types use the query above, which returns 1 when at least one association
     * request row exists. Either result above zero means associated.
     */
    private static String QUERY_DRIFT_CS_TARGET_ASSOC = "select count(target_guid) from EM_CS_CMP_TARGET_MAP where cs_guid = ?";

    /**
     * Finds at most one standard (rownum < 2) whose association row for the bound rule has
     * object_type 1 and that standard as root; getReferringCsName reads the display name and the
     * guid from it.
     */
    private static String GET_REFERRING_CS_NAME =
            "select cs.cs_dname, cs.cs_guid from em_csr_target_assoc assoc,"
                    + " mgmt_cs_config_standard cs where assoc.rule_guid=" + " ?"
                    + " and assoc.object_type =1 and " + "assoc.root_cs_guid = cs.cs_guid and rownum < 2";

    /**
     * Used by doCommit to name the rule in the duplicate-reference message when a copied standard
     * holds exactly one rule.
     */
    private static String GET_RULE_DNAME = "SELECT rule_dname FROM em_rule WHERE rule_guid = ?";

    /** SINGLE_ROW_SELECTION */
    private static String SINGLE_ROW_SELECTION = "single";

    /** MULTIPLE_ROW_SELECTION */
    private static String MULTIPLE_ROW_SELECTION = "multiple";
    /** Raw object for holding the rule guid when a rule is selected to view details*/
    private Raw standardRuleGuid = null;

    /** Flag for TargetPropertyFilterInitialization used for showDetailsPage*/
    private boolean isTPFInitialized = false;

    /**RichSwitcher Object*/
    private ComponentReference<UIXSwitcher> ruleSwitcher = null;

    /**Rule type of the selected rule*/
    private int ruleType = 1;

    /** List of compare templates*/
    private List<SelectItem> compareTemplateList = null;

    /** Compare Templateid */
    private long compareTemplateId;

    /** Flag to differentiate between scap and non-scap compliance standard */
    private boolean scapStandard = false;

    private boolean exachkStandard = false;
    
    /** Flag to differentiate between dbsat and non-dbsat compliance standard */
    private boolean dbsatStandard = false;

    /**Initialize all fields here*/
    public String initializeVariables() {
        // Runs when the page flow enters. Fresh duplicate-check sets, the operation type, the
        // original and root standard guids and csType are read from pageFlowScope before the
        // filter snapshot is taken, because the snapshot getters depend on the operation type and
        // the standard guid. Returns "continue" as the flow outcome.
        ruleGuidHash = new HashSet<String>();
        csGuidHash = new HashSet<String>();
        icsGuidHash = new HashSet<String>();
        ruleFolderNameHash = new HashSet<String>();

        Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();

        // A missing operationType is treated as READONLY, which makes getReadOnlyProperties report
        // true.
        String op = (String) pfs.get("operationType");
        setOperationType(op == null ? "READONLY" : op);

        // get the original Target Type in case of create like
        originalCsGuid = (Raw) pfs.get("originalCsGuid");
        originalTargetType = (String) pfs.get("originalTargetType");

        // rootCsGuid is the standard that the duplicate-check sets and the template id are loaded
        // from; in CREATE, initializeHash replaces it with getCsGuid.
        rootCsGuid = (Raw) pfs.get("csGuid");
        csType = (String) pfs.get("csType");
        // When the caller passed no csType it is read from the database for the root standard and
        // kept as its String.valueOf text; menuPopup, launchRuleDlg, createRule and
        // getSelectionType later parse it with Integer.parseInt.
        if (csType == null) {
            csType = String.valueOf(CSRUtil.getCsType(rootCsGuid, getDataControl().getDBTransaction()));
        }
        // String.valueOf(7) is "7", so this matches csType "7" or "8" and then loads the compare
        // template id of the rule already in the standard.
        if (csType != null
                && (csType.equals(String.valueOf(7)) || csType
                        .equals(String.valueOf(8)))) {
            initializeTemplateId();
        }
        logger.info(getOperationType(), new Object[0]);
        // Called last, so the snapshot used by isTargetPropertyFilterValuesModified reflects the
        // filter values as they stand when the flow starts.
        initializeTargetPropertyFilterValues(rootCsGuid);
        return "continue";
    }

    /** Whether the standard is associated to a target */
    private boolean associatedToTarget = false;

    /** editComplianceStandard determines standard edit from create standard */
    private boolean editComplianceStandard = false;

    /**
     * Set by hierarchyChanged at the end of every tree edit handler.
     */
    private boolean hierarchyEdited = false;

    /**
     * Set by importanceChanged when an importance value is edited.
     */
    private boolean importanceEdited = false;

    /** Flag showing target property filter edited */
    private boolean targetPropertyFilterEdited = false;

    /** Hashset to store initial os target property filter values */
    private Set<String> osTpfValues = new HashSet<String>();

    /**
     * Like osTpfValues, these hold the starting lifecycle, platform and version filter values that
     * isTargetPropertyFilterValuesModified compares with the current ones.
     */
    private Set<String> lcsTpfValues = new HashSet<String>();

    private Set<String> platformTpfValues = new HashSet<String>();

    private Set<String> versionTpfValues = new HashSet<String>();

    /**
     * Checked by the no-argument value getters together with a READONLY operation type to return
     * the snapshot instead of querying; it is a separate field from isTPFInitialized, which
     * initializeTargetPropertyFilterValues sets.
     */
    private boolean isTpfInitialized;

    /**
     * Initialize the fields to store the initial values of TPF
     * @param rootCsGuid 
     */
    private void initializeTargetPropertyFilterValues(Raw rootCsGuid) {
        // Copies each current value list into a set, so order and repeats are dropped; for example
        // an OS list [Linux, Linux, AIX] is stored as {Linux, AIX}.
        this.osTpfValues = new HashSet(getOsValues());
        this.lcsTpfValues = new HashSet(getLcsValues());
        this.platformTpfValues = new HashSet(getPlatformValues());
        this.versionTpfValues = new HashSet(getVersionValues());
        if (!this.isIsTPFInitialized()) {
            this.setIsTPFInitialized(true);
        }
    }

    /**
     * Splits the ';'-joined text that TargetPropertyCSFilterUtil returns for one property into a
     * set. A null result gives an empty set, and "A;B;A" gives {A, B}.
     */
    private Set<String> getValues(String type, Raw csguid) {
        DCBindingContainer bc =
            (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        TargetPropertyCSFilterUtil utility = new TargetPropertyCSFilterUtil();
        String v =  TargetPropertyCSFilterUtil.processTargetPropertyFilter_Select(type, csguid, bc);
        Set<String> values = new HashSet<String>();
        if(v != null) {
          values.addAll(Arrays.asList(v.split(";")));
        }
        return values;
    }

    /**
     * Reports a change when any of the four current filter lists differs from the snapshot taken
     * at flow start, ignoring order and repeats; for example snapshot {Linux} and current [Linux,
     * AIX] for OS returns true. doCommit uses this to flag a critical edit and to tell the
     * application module that filters changed.
     */
    @Override
    public boolean isTargetPropertyFilterValuesModified() {
        Set<String> _osTpfValues = new HashSet(getOsValues());
        Set<String> _lcsTpfValues = new HashSet(getLcsValues());
        Set<String> _platformTpfValues = new HashSet(getPlatformValues());
        Set<String> _versionTpfValues = new HashSet(getVersionValues());

        if (isTPFSetEqual(osTpfValues, _osTpfValues) && isTPFSetEqual(lcsTpfValues, _lcsTpfValues)
                && isTPFSetEqual(platformTpfValues, _platformTpfValues)
                && isTPFSetEqual(versionTpfValues, _versionTpfValues)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Compares two TPF value sets regardless of order.
     * @param initial
     * @param current
     */
    private boolean isTPFSetEqual(Set<String> initial, Set<String> current) {
        // if TPF values null
        if (initial == null && current == null) {
            return true;
        }
        // one of the TPF values null
        if (initial == null || current == null) {
            // Both sets are non-null past this point; the two containsAll checks make {A, B} equal
            // to {B, A} but not to {A}.
            return false;
        }
        // values present, further checks
        return (initial.containsAll(current) && current.containsAll(initial));
    }

    /**
     * Only records that an importance level was edited; the event's values are not read.
     */
    public void importanceChanged(ValueChangeEvent valueChangeEvent) {
        importanceEdited = true;
    }

    /**
     * Called after each folder, rule, included-standard or delete operation on the tree.
     */
    public void hierarchyChanged() {
        hierarchyEdited = true;
    }

    public String exceptionHandler() {
        //Reset the hash sets
        ruleGuidHash = new HashSet<String>();
        // The rule, standard and folder duplicate-check sets are replaced with empty ones;
        // icsGuidHash and initHash are left as they are.
        csGuidHash = new HashSet<String>();
        ruleFolderNameHash = new HashSet<String>();

        // The failure result makes processSubmit post the generic error message in addition to any
        // dialog shown below.
        this.setResultString("failure");
        ControllerContext cctx = ControllerContext.getInstance();
        // The exception captured for the current view port; its message is read directly, so it
        // has to be non-null here.
        Exception exception = cctx.getCurrentViewPort().getExceptionData();
        System.out.println(exception.getMessage());
        logger.warning("exceptionHandler >> " + exception, new Object[0]);
        // A JboException is reported as a duplicate standard, an EMSystemException with its own
        // detail text, and SQL error 20759 as a lock. The result string is set to failure in
        // every case so processSubmit reports it.
        if (exception instanceof JboException) {
            FacesContext context = FacesContext.getCurrentInstance();
            HttpServletRequest request =
                (HttpServletRequest) context.getExternalContext().getRequest();

            Locale locale = NLSUtil.getClientLocale(request);
            ResourceBundle rb =
                ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                         locale);
            // The JboException branch always shows the duplicate-standard text, whatever the
            // exception's own message says.
            String errMsg = rb.getString("ERRMSG_DUPLICATE_CS");
            String errHdr = rb.getString("ERRHDR_DUPLICATE_CS");
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg);
        } else if (exception instanceof EMSystemException) {
            EMSystemException e = (EMSystemException) exception;
            FacesContext context = FacesContext.getCurrentInstance();
            HttpServletRequest request =
                (HttpServletRequest) context.getExternalContext().getRequest();

            Locale locale = NLSUtil.getClientLocale(request);
            ResourceBundle rb =
                ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                         locale);
            String errMsg = rb.getString("ERROR_CS");
            // For EMSystemException the dialog header is the exception's localized detail message
            // and the body is the generic ERROR_CS text.
            String errHdr = e.getDetailMessage().getLocalizedMessage();
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg);
        } else if (exception instanceof SQLException &&
                   (((SQLException) exception).getErrorCode() == 20759)) {
            FacesContext context = FacesContext.getCurrentInstance();
            HttpServletRequest request =
                (HttpServletRequest) context.getExternalContext().getRequest();

            Locale locale = NLSUtil.getClientLocale(request);
            ResourceBundle rb =
                ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                         locale);
            // Only this one database error code gets the lock message; any other SQLException,
            // like any other exception type, shows no dialog but still leaves the failure result.
            String errMsg = rb.getString("ERROR_LOCK_CS");
            String errHdr = rb.getString("ERROR_CS_HDR");
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg);
        }
        return "chk"; // go back to the same page
    }

    /**
     * Makes the rows selected in the rule table current in the
     * RuleReferenceVO1 collection model.
     */
    private void makeSelectionCurrentRow() {
        // Re-fires the rule table's current selection through the RuleReferenceVO1 collection
        // model's makeCurrent, so ADF row currency matches what the user checked in the rule
        // dialog before createRule reads the rows.
        RichTable table = getRuleTable();
        RowKeySet rowKeySet = table.getSelectedRowKeys();
        // The event carries an empty set as the unselected keys and the table's selection as the
        // newly selected keys.
        SelectionEvent selectionEvent =
            new SelectionEvent(table, new RowKeySetImpl(), rowKeySet);
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elctx = fc.getELContext();
        ExpressionFactory elFactory =
            fc.getApplication().getExpressionFactory();
        MethodExpression methodExpr =
            elFactory.createMethodExpression(elctx,
                                             "#{bindings.RuleReferenceVO1.collectionModel.makeCurrent}",
                                             Object.class,
                                             new Class[] { selectionEvent.getClass() });
        // The method expression is resolved at call time, so the page must define the
        // RuleReferenceVO1 binding.
        methodExpr.invoke(elctx, new Object[] { selectionEvent });
    }

    /**
     * Makes the rows selected in the included standards table current in the
     * IncludeStandardVO1 collection model.
     */
    private void makeSelectionCurrentRowCS() {
        // Same as makeSelectionCurrentRow, for the included-standards table and the
        // IncludeStandardVO1 binding that includeCS reads.
        RichTable table = getCsTable();
        RowKeySet rowKeySet = table.getSelectedRowKeys();
        SelectionEvent selectionEvent =
            new SelectionEvent(table, new RowKeySetImpl(), rowKeySet);
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elctx = fc.getELContext();
        ExpressionFactory elFactory =
            fc.getApplication().getExpressionFactory();
        MethodExpression methodExpr =
            elFactory.createMethodExpression(elctx,
                                             "#{bindings.IncludeStandardVO1.collectionModel.makeCurrent}",
                                             Object.class,
                                             new Class[] { selectionEvent.getClass() });
        methodExpr.invoke(elctx, new Object[] { selectionEvent });
    }


    /**
     * Handles the selection of a node in the compliance standard tree:
     * remembers the node label, type and key, and loads the details of the
     * selected standard or rule.
     * @param se Selection Event object corresponding to the menu/button selected by the user
     */
    public void processSelection(SelectionEvent se) {

        // Loads the duplicate-check sets on first use, because overrideDefaultMenuPopupSelections,
        // run when the context menu opens, tests the selected node against them.
        initializeHash();

        DCBindingContainer bindingImpl =
            (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        ComplianceLibraryAMImpl am = getDataControl();

        RichPanelGroupLayout pgl1 = getPgl();
        RichPanelHeader richPanel = getRichPanelHeader();

        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elctx = fc.getELContext();
        ExpressionFactory elFactory =
            fc.getApplication().getExpressionFactory();
        MethodExpression methodExpr = null;
        methodExpr =
                elFactory.createMethodExpression(elctx, "#{bindings.MgmtCsHierarchyVO1.treeModel.makeCurrent}",
                                                 Object.class, new Class[] { se.getClass() });

        // deleteAllChildNodes, getHierarchy and verifyRFUrlIt leave the child-rows criteria and a
        // parent bind on MgmtCsHierarchyVO2; removing the criteria and re-executing restores the
        // unfiltered view before the selection is processed.
        MgmtCsHierarchyVOImpl csHierarchyvo2 = am.getMgmtCsHierarchyVO2();
        csHierarchyvo2.removeApplyViewCriteriaName("MgmtCsHierarchyVOCriteriaChildRows");
        csHierarchyvo2.executeQuery();

        // Makes the selected tree node current in the MgmtCsHierarchyVO1 tree binding, as the
        // tree's own selection listener would.
        methodExpr.invoke(elctx, new Object[] { se });

        RichTree tree = getHierarchyTree();

        // setRowKey below moves the tree's current row in order to read node data; the original
        // key is restored in the finally block so rendering continues from where it was.
        Object oldKey = tree.getRowKey();
        Raw selectedNodeGuid = null;
        try {
            rks = tree.getSelectedRowKeys();
            // We know that only one object will be present in the set

            Iterator rksIterator = rks.iterator();

            // Only the first selected key is used; the tree is expected to allow a single
            // selection.
            if (rksIterator.hasNext()) {
                tree.setRowKey(rksIterator.next());
                JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) tree.getRowData();
                Row row1 = rowData.getCurrentRow();
                if (row1 instanceof MgmtCsHierarchyVORowImpl) {
                    MgmtCsHierarchyVORowImpl row = (MgmtCsHierarchyVORowImpl) row1;
                    Raw r = row.getParentGuid();
                    nodeLabel = row.getLabel();
                    this.NodeType = row.getChildType();
                    // selectedNodeGuidStr drives the remove-item checks in
                    // overrideDefaultMenuPopupSelections.
                    selectedNodeGuid = row.getChildGuid();
                    selectedNodeGuidStr = selectedNodeGuid.stringValue();

                    if (this.NodeType == 1) {

                        // Standard rows are stored with child type 1 whether they are the edited
                        // standard or an included one. A parent guid equal to this constant string
                        // keeps type 1 and makes the row's guid csGuid; any other parent marks the
                        // node as an included standard (type 4).
                        if (r.toString().equals("00000000000000000000000000000000")) {
                            this.NodeType = 1;
                            this.csGuid = row.getChildGuid();
                        } else
                            this.NodeType = 4;

                        //Populate the features of the selected standard
                        MgmtCsConfigStandardLibraryVOImpl cslvo =
                            getDataControl().getMgmtCsConfigStandardLibraryVO2();

                        // Filters the second standard library view to the selected standard so its
                        // properties panel shows that standard.
                        cslvo.setApplyViewCriteriaName("MgmtCsConfigStandardLibraryVOCriteriaCsGuid");
                        cslvo.setcsguid(selectedNodeGuid);
                        cslvo.executeQuery();


                    } else if (this.NodeType == 3) {
                        // For a rule node the guid is published to pageFlowScope, to the
                        // InterPageMessageBean and to standardRuleGuid, which the rule
                        // target-property getters read.
                        Raw rGuid = row.getChildGuid();
                        Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
                        pfs.put("standardRuleGuid", rGuid);
                        setStandardRuleGuid(rGuid);

                        // pass the guid to the view details functionality
                        InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
                        
                        // A new InterPageMessageBean is created when none exists yet; its params
                        // are set either way.
                        if(ipmBean == null)
                          {
                            ipmBean = new InterPageMessageBean();
                          }
                        
                        Map showDetailsMap = new HashMap();
                        showDetailsMap.put("standardRuleGuid", rGuid);
                        ipmBean.setParams(showDetailsMap);

                        RuleLibraryVOImpl ruleLib = getDataControl().getRuleLibraryVO1();
                        // Closing the default iterator and emptying the row set before applying
                        // the guid criteria makes the next executeQuery return only the selected
                        // rule.
                        ruleLib.closeRowSetIterator();
                        ruleLib.executeEmptyRowSet();
                        ruleLib.setApplyViewCriteriaName("RuleLibraryVOCriteriaGuid");
                        ruleLib.setruleGuid(rGuid);
                        ruleLib.executeQuery();

                        RowSetIterator ruleRowIterator = null;
                        try {
                            ruleRowIterator = ruleLib.createRowSetIterator("first1");
                        } catch (NameClashException nce) {
                            // A row set iterator named "first1" may survive from an earlier
                            // selection; closing the row set releases the name so the iterator can
                            // be created again.
                            ruleLib.closeRowSet();
                            ruleRowIterator = ruleLib.createRowSetIterator("first1");
                        }

                        // With the guid criteria at most one row is expected; the loop keeps the
                        // key of the last row it sees.
                        while (ruleRowIterator.hasNext()) {
                            RuleLibraryVORowImpl ruleRow = (RuleLibraryVORowImpl) ruleRowIterator.next();
                            this.key = ruleRow.getKey();
                        }
                        ruleRowIterator.closeRowSetIterator();
                        DCBindingContainer bindings =
                            (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
                        DCIteratorBinding dcIter =
                            bindings.findIteratorBinding("RuleLibraryVO1Iterator");

                        RowSetIterator rsi = dcIter.getRowSetIterator();
                        // The key is looked up in the iterator binding the page uses, and that row
                        // is made current there so the rule detail region shows it.
                        Row rowToSet = rsi.findByKey(this.key, 1)[0];

                        rsi.setCurrentRow(rowToSet);
                        rowToSet = rsi.getCurrentRow();
                        // The rule type is read from em_rule and written both to this bean's field
                        // and to the base class, because this class overrides setRuleType with its
                        // own storage; the switcher is then repainted to show the region for that
                        // type.
                        setRuleType(getRuleTypeFromGuid(rGuid));
                        super.setRuleType(getRuleType());
                        AdfFacesContext.getCurrentInstance().addPartialTarget(getRuleSwitcher());
                    }
                } else {
                    // Rows that are not hierarchy rows are treated as the standard itself.
                    this.NodeType = 1;
                }

                // This is to store the current rowkey in the local list currentRowKey that will be required when deleting the selected node

                this.newRowKey = new ArrayList<Object>();
                // The tree's row key is the key path from the top node to the selected one, e.g.
                // [kRoot, kFolder, kRule]. A copy goes into newRowKey and its last element (kRule)
                // becomes key, which the add and delete handlers look up among the node's
                // siblings.
                this.currentRowKey = (List) tree.getRowKey();
                for (int i = 0; i < currentRowKey.size(); i++) {
                    this.newRowKey.add(currentRowKey.get(i));
                }
                this.key = (Key) newRowKey.get(currentRowKey.size() - 1);
            }
        } finally {
            tree.setRowKey(oldKey);
        }
        AdfFacesContext.getCurrentInstance().addPartialTarget(pgl1);
        AdfFacesContext.getCurrentInstance().addPartialTarget(richPanel);
    }

    /**
     * Returns the rule_type column for the rule, or 1 when no row matches; a SQLException is
     * rethrown as a RuntimeException after the statement and result set are closed.
     */
    public int getRuleTypeFromGuid(Raw ruleGuid) {
        ComplianceLibraryAMImpl am = getDataControl();

        String str = "select rule_type from em_rule where rule_guid = ? ";

        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;
        int rType = 1;
        try {
            stmt =
                    (OraclePreparedStatement)am.getDBTransaction().createPreparedStatement(str,1);
            stmt.setRAW(1, ruleGuid);
            rs = (OracleResultSet)stmt.executeQuery();
            if (rs.next()) {
                rType = rs.getInt("RULE_TYPE");
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        } finally {
            JDBCUtil.close(stmt);
            JDBCUtil.close(rs);
        }
        return rType;
    }

    /**
     * This function overrides the default popup menu settings based on the
     * selected node and on the kind of the standard (SCAP, Exachk, DBSAT).
     */
    public void overrideDefaultMenuPopupSelections() {
        // Runs after menuPopup has set the defaults, and does nothing until processSelection or an
        // add handler has stored a node guid.
        if (selectedNodeGuidStr != null) {
            if (this.NodeType == 1)
            {
                this.setRemoveRuleFolderDisabled(true);
                this.setRemoveIncludedRuleDisabled(true);
                this.setRemoveIcsDisabled(true);
            }
            else if (this.NodeType == 2)
            {
                // A folder can be removed only if its label is in ruleFolderNameHash, which holds
                // the folder names loaded for the standard plus those created in this session;
                // otherwise every remove item stays disabled.
                if (ruleFolderNameHash.contains(nodeLabel))
                {
                    this.setRemoveRuleFolderDisabled(false);
                    this.setRemoveIncludedRuleDisabled(true);
                    this.setRemoveIcsDisabled(true);
                } else
                {
                    this.setRemoveRuleFolderDisabled(true);
                    this.setRemoveIncludedRuleDisabled(true);
                    this.setRemoveIcsDisabled(true);
                }
            }
            else if (this.NodeType == 3)
            {
                // Rules are matched by guid against ruleGuidHash, the rules loaded from the
                // standard's own associations plus those added in this session.
                if (ruleGuidHash.contains(selectedNodeGuidStr))
                {
                    this.setRemoveIncludedRuleDisabled(false);
                    this.setRemoveRuleFolderDisabled(true);
                    this.setRemoveIcsDisabled(true);
                } else
                {
                    this.setRemoveIncludedRuleDisabled(true);
                    this.setRemoveRuleFolderDisabled(true);
                    this.setRemoveIcsDisabled(true);
                }
            }
            else if (this.NodeType == 4)
            {
                // Included standards are matched against icsGuidHash, which populateIcs and
                // includeCS fill.
                if (icsGuidHash.contains(selectedNodeGuidStr))
                {
                    this.setRemoveIcsDisabled(false);
                    this.setRemoveRuleFolderDisabled(true);
                    this.setRemoveIncludedRuleDisabled(true);
                } else
                {
                    this.setRemoveIcsDisabled(true);
                    this.setRemoveRuleFolderDisabled(true);
                    this.setRemoveIncludedRuleDisabled(true);
                }
            }
            // Standards whose keywords contain SCAP, COMPLIANCEEXACHK, AHF or DBSAT get every add
            // and remove item disabled whatever the node type; the three checks are passed
            // getCsGuid, not the selected node's guid.
            if (isSCAPCS(getCsGuid()) || isExachkCS(getCsGuid()) || isDBSATCS(getCsGuid())) {
                this.setAddFolderDisabled(true);
                this.setAddIcsDisabled(true);
                this.setAddRuleDisabled(true);
                this.setRemoveIcsDisabled(true);
                this.setRemoveRuleFolderDisabled(true);
                this.setRemoveIncludedRuleDisabled(true);
                
            }
        }
    }

    /**
     * Launches the Delete Node Confirmation Page
     * @param ae corresponding the the menu Item selected by the User.
     */
    public void launchDeleteNodeDialog(ActionEvent ae) {
        // Captures the selection for handleDeleteNode: rowKey holds the full key path and key its
        // last element. Both lists are rebuilt first so nothing from an earlier selection remains.
        currentRowKey = new ArrayList<Object>();
        newRowKey = new ArrayList<Object>();
        RichTree richTree = getHierarchyTree();
        Object oldKey = null;
        try {
            RowKeySet currentRowKey3 = richTree.getSelectedRowKeys();

            // With no selection currentRowKey stays empty, key keeps its previous value and the
            // tree row key is not moved.
            if (currentRowKey3 != null &&
                !currentRowKey3.isEmpty() &&
                currentRowKey3.iterator().hasNext()) {
                this.currentRowKey = (List) currentRowKey3.iterator().next();
            }
            this.rowKey = currentRowKey;


            for (int i = 0; i < currentRowKey.size(); i++) {
                newRowKey.add(currentRowKey.get(i));
            }
            if (currentRowKey.size() > 0) {
                this.key = (Key) newRowKey.get(currentRowKey.size() - 1);
                richTree.setRowKey(this.rowKey);
            }
            // The finally block sets the tree's row key to this path, leaving the tree positioned
            // on the selected node.
            oldKey = this.rowKey;

            String delMsg = null;
            // The confirmation text uses the node label saved by processSelection; a type 1 node
            // matches no case and leaves the message null.
            switch (NodeType) {
                case 2:
                    delMsg =
                            MessageFormat.format(CCCUIUtil.getResourceBundle().getString("DELETE_CONFIRMATION_CS_HIER_RULEFOLDER"),
                                                 this.nodeLabel);
                    break;
                case 3:
                    delMsg =
                            MessageFormat.format(CCCUIUtil.getResourceBundle().getString("DELETE_CONFIRMATION_CS_HIER_RULE"),
                                                 this.nodeLabel);
                    break;
                case 4:
                    delMsg =
                            MessageFormat.format(CCCUIUtil.getResourceBundle().getString("DELETE_CONFIRMATION_CS_HIER_ICS"),
                                                 this.nodeLabel);
                    break;
            }
            setDeleteNodeMsg(delMsg);
        }
        finally
        {
          richTree.setRowKey(oldKey);

        }
        // The dialog is opened through client script once the message has been set.
        addScript("showDeleteNodeDialog();");
    }
    /**
     *The function is called from DeleteNodeDilog on  clicking the Yes" or OK button
     * @param ae ActionEvent corresponding to the Delete Node Button clicked
     */
    public void handleDeleteNode(ActionEvent ae) {

        // Deletes the node captured by launchDeleteNodeDialog: a folder's descendants first, then
        // the node itself; afterwards the parent is selected and the tree, panels and toolbar are
        // repainted.
        initializeHash();

        RichPanelGroupLayout pgl1 = getPgl();
        RichTree richTree = getHierarchyTree();
        RichPanelHeader richPanel = getRichPanelHeader();

        DCBindingContainer bindingImpl =
            (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        ComplianceLibraryAMImpl am = getDataControl();

        // The tree's own row key is restored in the finally block after the handler repositions
        // it.
        Object oldKey = richTree.getRowKey();
        try {
            rks = richTree.getSelectedRowKeys();
            // Selection is cleared while rows are removed and set to the parent path afterwards.
            richTree.setSelectedRowKeys(null);
            richTree.setRowKey(this.rowKey);


            // For a folder every descendant is removed first through deleteAllChildNodes, which
            // deletes the hierarchy entities directly and records one remove operation per node.
            switch (NodeType) {
                case 2:
                    JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) richTree.getRowData();
                    RowIterator treeIterator = (RowIterator) rowData.getRowIterator();
                    Row[] selectedRows = treeIterator.findByKey(this.key, 1);
                    if (selectedRows != null && selectedRows.length == 1) {
                        Row foundRow = selectedRows[0];
                        MgmtCsHierarchyVORowImpl row = (MgmtCsHierarchyVORowImpl) selectedRows[0];
                        Raw parent = row.getParentGuid();
                        deleteAllChildNodes(row.getChildGuid());

                    }
                    break;
                default:
            }
            // The row data at rowKey is the selected node's binding; its row iterator holds the
            // node and its siblings, so findByKey(key) returns the selected row.
            JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) richTree.getRowData();
            RowIterator treeIterator = (RowIterator) rowData.getRowIterator();
            Row[] selectedRows = treeIterator.findByKey(this.key, 1);
            String selecteGuid = null;
            if (selectedRows != null && selectedRows.length == 1) {
                Row foundRow = selectedRows[0];
                MgmtCsHierarchyVORowImpl row = (MgmtCsHierarchyVORowImpl) selectedRows[0];
                int nodeType = row.getChildType();

                // A remove operation is recorded for every deleted node regardless of the
                // operation type, carrying the node's stored type and its parent guid.
                EmCsHierRemNode op =
                    new EmCsHierRemNode(row.getChildGuid().toString(), nodeType, 1,
                                        row.getParentGuid().toString());
                selecteGuid = row.getChildGuid().toString();
                // The guid, and for a folder its name and rule folder entity, leave the
                // duplicate-check sets, so the same item can be added again.
                this.deleteDuplicateHashCheck(row.getChildGuid(), nodeType);
                this.operationNodes.add(op);
                treeIterator.setCurrentRow(foundRow);
                treeIterator.removeCurrentRow();
                // An included standard takes its whole subtree out of nodeCount as
                // populateNodeCount counts it in the database; e.g. a standard with one folder
                // holding three rules counts 5 and lowers nodeCount by 5. Other nodes lower it by
                // one, and a folder's children were already counted off in deleteNode.
                if (NodeType == 4) {
                    int removedTreeNodeCount = populateNodeCount(selecteGuid);
                    this.nodeCount -= removedTreeNodeCount;
                } else {
                    this.nodeCount--;
                }
            }

            // deleteAllChildNodes left the child-rows criteria on MgmtCsHierarchyVO2; this
            // restores the unfiltered query.
            MgmtCsHierarchyVOImpl csHierarchyvo2 = am.getMgmtCsHierarchyVO2();
            csHierarchyvo2.removeApplyViewCriteriaName("MgmtCsHierarchyVOCriteriaChildRows");
            csHierarchyvo2.executeQuery();

            // Dropping the deleted key from the path selects the parent: [kRoot, kFolder, kRule]
            // becomes [kRoot, kFolder].
            newRowKey.remove(this.key);
            rks.removeAll();
            rks.add(newRowKey);
            richTree.setRowKey(newRowKey);
            SelectionEvent selectionEvent =
                new SelectionEvent(richTree, new RowKeySetImpl(), rks);
            FacesContext fc = FacesContext.getCurrentInstance();
            ELContext elctx = fc.getELContext();
            ExpressionFactory elFactory =
                fc.getApplication().getExpressionFactory();
            MethodExpression methodExpr =
                elFactory.createMethodExpression(elctx,
                                                 "#{bindings.MgmtCsHierarchyVO1.treeModel.makeCurrent}",
                                                 Object.class, new Class[] { selectionEvent.getClass() });
            // The parent is made current in the tree binding and then selected in the component.
            methodExpr.invoke(elctx, new Object[] { selectionEvent });
            richTree.setSelectedRowKeys(rks);
            Iterator rksIterator = rks.iterator();
            if (rksIterator.hasNext()) {
                richTree.setRowKey(rksIterator.next());
                JUCtrlHierNodeBinding rowDataTree =
                    (JUCtrlHierNodeBinding) richTree.getRowData();
                Row row1 = rowDataTree.getCurrentRow();
                if (row1 instanceof MgmtCsHierarchyVORowImpl) {
                    MgmtCsHierarchyVORowImpl row = (MgmtCsHierarchyVORowImpl) rowDataTree.getCurrentRow();
                    Raw r = row.getParentGuid();
                    this.nodeLabel = row.getLabel();
                    // The label and type shown in the details header now describe the parent; a
                    // parent that is an included standard reads back here as type 1, since stored
                    // rows use 1 for standards.
                    this.NodeType = row.getChildType();
                }
            }

        }
        finally 
            {
                richTree.setRowKey(oldKey);
            }
        // Closes the confirmation dialog and repaints the tree, the detail panels and the
        // Save/Cancel toolbar, whose enabled state depends on nodeCount.
        addScript("closeDeleteNodeDialog();");
        AdfFacesContext.getCurrentInstance().addPartialTarget(richTree);
        AdfFacesContext.getCurrentInstance().addPartialTarget(pgl1);
        AdfFacesContext.getCurrentInstance().addPartialTarget(richPanel);
        AdfFacesContext.getCurrentInstance().addPartialTarget(getSaveCancelToolbaar());
        hierarchyChanged();
    }

    /**
     * Removes a deleted node from the duplicate check hashes; for rule folders
     * the rule folder entity is removed as well.
     * @param childGuid
     * @param nodeType
     */
    public void deleteDuplicateHashCheck(Raw childGuid, int nodeType) {
        // Removes the guid from the rule and standard sets whatever the node type; icsGuidHash is
        // cleared along with csGuidHash only when csGuidHash is non-null.
        DCBindingContainer bindingImpl =
            (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        ComplianceLibraryAMImpl am = getDataControl();

        if (ruleGuidHash != null) {
            ruleGuidHash.remove(childGuid.toString());
        }
        if (csGuidHash != null) {
            csGuidHash.remove(childGuid.toString());
            icsGuidHash.remove(childGuid.toString());
        }
        // For a folder, the rule folder entity with that guid is found in the transaction, its
        // display name is freed in ruleFolderNameHash and the entity is removed along with the
        // hierarchy row.
        if (nodeType == 2) {
            Key ruleKey = MgmtCsRulefolderEOImpl.createPrimaryKey(childGuid);
            EntityDefImpl ruleDef = MgmtCsRulefolderEOImpl.getDefinitionObject();
            MgmtCsRulefolderEOImpl subRuleEO =
                (MgmtCsRulefolderEOImpl) ruleDef.findByPrimaryKey(am.getDBTransaction(),
                                                                  ruleKey);
            if (subRuleEO != null) {
                if (ruleFolderNameHash != null) {
                    ruleFolderNameHash.remove(subRuleEO.getRulefolderDname());
                }
                subRuleEO.remove();
            }
        }

    }

    /**
     *Function to delete Node and update the node Count in case of TreeNode
     * @param deletedKey
     */
    private void deleteNode(Key deletedKey) {
        // Removes one hierarchy entity by its composite key (parent guid, child guid), clearing
        // its duplicate-check entries and recording a remove operation first; nodeCount drops by
        // one even when no entity is found.
        DCBindingContainer bindingImpl =
            (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        ComplianceLibraryAMImpl am = getDataControl();

        am.getMgmtCsHierarchyVO2();
        EntityDefImpl hierarchyDef = MgmtCsHierarchyEOImpl.getDefinitionObject();
        MgmtCsHierarchyEOImpl hierarchyEO =
            (MgmtCsHierarchyEOImpl) hierarchyDef.findByPrimaryKey(am.getDBTransaction(),
                                                                  deletedKey);
        if (hierarchyEO != null) {
            int nodeType = hierarchyEO.getChildType();

            this.deleteDuplicateHashCheck(hierarchyEO.getChildGuid(), nodeType);

            EmCsHierRemNode op =
                new EmCsHierRemNode(hierarchyEO.getChildGuid().toString(), nodeType, 1,
                                    hierarchyEO.getParentGuid().toString());
            operationNodes.add(op);

            hierarchyEO.remove();

        }
        this.nodeCount--;
    }
    /**
     * Function to delete ALL child nodes
     * @param parentGuid : Guid of the parent node
     */
    private void deleteAllChildNodes(Raw parentGuid) {
        // Recursively deletes every node under parentGuid; folders are emptied before their own
        // row is removed, while rules and included standards are removed without descending
        // further.
        DCBindingContainer bindingImpl =
            (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        ComplianceLibraryAMImpl am = getDataControl();

        HashMap childGuids = new HashMap();

        MgmtCsHierarchyVOImpl csHierarchyvo = am.getMgmtCsHierarchyVO2();

        // Add the bind Variable
        csHierarchyvo.setparentGuid(parentGuid);
        csHierarchyvo.setApplyViewCriteriaName("MgmtCsHierarchyVOCriteriaChildRows");
        csHierarchyvo.executeQuery();

        // The iterator name includes the parent guid so nested calls on the same view use distinct
        // names. Children are copied out and the iterator closed before any recursion, because the
        // recursive call re-executes MgmtCsHierarchyVO2 with a different parent.
        RowSetIterator csHierarchyVOIter = csHierarchyvo.createRowSetIterator("second" + parentGuid);
        while (csHierarchyVOIter.hasNext()) {
            MgmtCsHierarchyVORowImpl csHierarchyVORow =
                (MgmtCsHierarchyVORowImpl) csHierarchyVOIter.next();
            // Keyed by child guid, so a child listed twice under the same parent is processed
            // once.
            childGuids.put(csHierarchyVORow.getChildGuid().toString(), csHierarchyVORow.getChildType());
        }
        csHierarchyVOIter.closeRowSetIterator();

        Set set = childGuids.entrySet();

        // Get an iterator
        Iterator hashMapIter = set.iterator();
        while (hashMapIter.hasNext()) {
            Map.Entry entry = (Map.Entry) hashMapIter.next();
            Raw childGuid = null;
            try {
                // If the stored text cannot be parsed back into a Raw, childGuid stays null and
                // the delete key is built with null.
                childGuid = new Raw(entry.getKey().toString());
            } catch (SQLException e) {
            }

            // Child types other than 1, 2 and 3 are skipped.
            switch (Integer.parseInt(entry.getValue().toString())) {
                case 2:
                    Key deleteKey =
                        MgmtCsHierarchyEOImpl.createPrimaryKey(parentGuid, childGuid);
                    // A folder's own contents are deleted before the folder row, depth first.
                    deleteAllChildNodes(childGuid);
                    deleteNode(deleteKey);
                    break;
                case 1:
                case 3:
                    deleteKey = MgmtCsHierarchyEOImpl.createPrimaryKey(parentGuid, childGuid);
                    deleteNode(deleteKey);
                    break;
            }
        }
    }

    /**
     *This is the function invoked from Add Rule Folder item option from the Tree context menu.
     * It brings up the Rule Folder creation dialog for the user to input the name of the RuleFolder and create it.
     * @param ae corresponding to the menu item clicked.
     */
    public void launchRuleFolderDlg(ActionEvent ae) {
        // Captures the selection for createRuleFolder in the same way as launchDeleteNodeDialog,
        // then clears objname so the dialog's name field starts empty.
        currentRowKey = new ArrayList<Object>();
        newRowKey = new ArrayList<Object>();

        RichTree richTree = getHierarchyTree();
        RowKeySet currentRowKey3 = richTree.getSelectedRowKeys();

        if (currentRowKey3 != null && !currentRowKey3.isEmpty() &&
            currentRowKey3.iterator().hasNext()) {
            this.currentRowKey = (List) currentRowKey3.iterator().next();
        }
        this.rowKey = currentRowKey;
        for (int i = 0; i < currentRowKey.size(); i++) {
            newRowKey.add(currentRowKey.get(i));
        }
        if (currentRowKey.size() > 0) {
            this.key = (Key) newRowKey.get(currentRowKey.size() - 1);
        }
        Object oldKey = this.rowKey;

        setObjname(null);
        richTree.setRowKey(oldKey);
        addScript("showCreateFolderDialog();");
    }

    /** Function to display duplicate error dialog
     *@param header: NLS String for header
     *@param msg: NLS String for detailed msg
     */
    private void displayDuplicateErrDialog(String header, String msg) {
        // header and msg are keys in the client-locale CoreGccomplianceUiMsg bundle, not display
        // text.
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request =
            (HttpServletRequest) context.getExternalContext().getRequest();

        Locale locale = NLSUtil.getClientLocale(request);
        ResourceBundle rb =
            ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                     locale);
        String errMsg = rb.getString(msg);
        String errHdr = rb.getString(header);
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
    }

    /**
     * Creates a rule folder under the selected tree node with the name entered
     * in the Create Rule Folder dialog. Rule folder names are unique within the
     * compliance standard.
     * @param de
     */
    public void createRuleFolder(DialogEvent de) {
        // Inserts a folder named objname, as entered in the dialog, under the node captured by
        // launchRuleFolderDlg, creates its rule folder row with the same new guid, selects the new
        // node and, in EDIT, records an add operation.
        RichPanelGroupLayout pgl1 = getPgl();
        RichTree richTree = getHierarchyTree();
        RichPanelHeader richPanel = getRichPanelHeader();

        // The current selection is kept in rks for reselecting after a duplicate or after the
        // insert.
        rks = richTree.getSelectedRowKeys();
        richTree.setSelectedRowKeys(null);
        RowSet parents = null;

        Object oldKey = richTree.getRowKey();
        DCBindingContainer bindingImpl =
            (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        ComplianceLibraryAMImpl am = getDataControl();
        try {
            richTree.setRowKey(this.rowKey);
            JUCtrlHierNodeBinding rowData = null;
            Iterator rksIterator = rks.iterator();
            // The selected node's binding is found from the selected key path through the tree's
            // wrapped JUCtrlHierBinding.
            if (rksIterator.hasNext()) {
                List selkey = (List) rksIterator.next();
                JUCtrlHierBinding treeTableBinding = null;
                treeTableBinding =
                        (JUCtrlHierBinding) ((CollectionModel) richTree.getValue()).getWrappedData();
                rowData = treeTableBinding.findNodeByKeyPath(selkey);

            }
            RowIterator treeIterator = null;
            // With no selection rowData is null; the NullPointerException falls back to the row
            // data at rowKey.
            try {
                treeIterator = (RowIterator) rowData.getRowIterator();
            } catch (NullPointerException npe) {
                rowData = (JUCtrlHierNodeBinding) richTree.getRowData();
                treeIterator = (RowIterator) rowData.getRowIterator();
            }

            // The selected row is found by its own key among its siblings; its MgmtCsHierarchy_2
            // accessor is the row set of its children, where the new folder row is inserted.
            Row[] selectedRows = treeIterator.findByKey(this.key, 1);
            if (selectedRows != null && selectedRows.length == 1) {
                Row foundRow = selectedRows[0];
                parents = (RowSet) foundRow.getAttribute("MgmtCsHierarchy_2");

            }
            // The selected node becomes the parent: its child guid and child type are the new
            // row's ParentGuid and ParentType.
            MgmtCsHierarchyVORowImpl row = (MgmtCsHierarchyVORowImpl) selectedRows[0];
            Raw parentGuid = row.getChildGuid();
            int parentType = row.getChildType();

            initializeHash();

            // Folder names are unique across the standard: a name already in ruleFolderNameHash
            // shows an error, reselects the old nodes and returns before anything is inserted.
            if (this.ruleFolderNameHash.contains(this.getObjname())) {
                displayDuplicateErrDialog("ERRHDR_DUPLICATE_RULE_FOLDER_NAME",
                                          "ERRMSG_DUPLICATE_RULE_FOLDER_NAME");
                // Reselect the earlier selected nodes
                richTree.setSelectedRowKeys(rks);

                return;
            }

            this.ruleFolderNameHash.add(this.getObjname());

            // One new guid ties the hierarchy row (ChildGuid) to the rule folder row
            // (RulefolderGuid).
            Raw raw = am.getGuid();

            NameValuePairs nvp = new NameValuePairs();
            nvp.setAttribute("NodeLabel", this.getObjname());
            nvp.setAttribute("ParentGuid", parentGuid);
            nvp.setAttribute("ChildGuid", raw);
            nvp.setAttribute("ChildType", 2);
            nvp.setAttribute("ChildPosition", 1);
            nvp.setAttribute("ParentType", parentType);
            nvp.setAttribute("ImportanceLevel", 2);

            // The new row starts with child type 2 and the position and importance values set in
            // nvp.
            Row row3 = parents.createAndInitRow(nvp);
            parents.insertRow(row3);
            
            setNodeLabel(this.getObjname());

            Object key = row3.getKey();

            // Highlight the newly inserted row
            this.newRowKey.add(key);
            // The new row's key is appended to the parent path, so with parent path [kRoot] the
            // selection becomes [kRoot, kNew].
            rks.removeAll();
            rks.add(newRowKey);
            richTree.setRowKey(newRowKey);
            SelectionEvent selectionEvent =
                new SelectionEvent(richTree, new RowKeySetImpl(), rks);
            FacesContext fc = FacesContext.getCurrentInstance();
            ELContext elctx = fc.getELContext();
            ExpressionFactory elFactory =
                fc.getApplication().getExpressionFactory();
            MethodExpression methodExpr =
                elFactory.createMethodExpression(elctx,
                                                 "#{bindings.MgmtCsHierarchyVO1.treeModel.makeCurrent}",
                                                 Object.class, new Class[] { selectionEvent.getClass() });
            // Making the new node current in the tree binding keeps ADF currency in step with the
            // visible selection.
            methodExpr.invoke(elctx, new Object[] { selectionEvent });
            richTree.setSelectedRowKeys(rks);

            MgmtCsRuleFolderVOImpl rf = am.getMgmtCsRuleFolderVO1();

            NameValuePairs nvp1 = new NameValuePairs();
            nvp1.setAttribute("RulefolderDname", this.getObjname());
            nvp1.setAttribute("RulefolderIname", this.getObjname());
            nvp1.setAttribute("CsGuid", getCsGuid());
            nvp1.setAttribute("RulefolderGuid", raw);

            // The rule folder row uses the entered text as both display and internal name and
            // belongs to getCsGuid.
            Row row2 = rf.createAndInitRow(nvp1);
            rf.insertRow(row2);

            // Only EDIT records an add operation; in other operation types the new folder exists
            // only as inserted rows.
            if (this.getOperationType().equals("EDIT")) {
                EmCsHierAddNode op =
                    new EmCsHierAddNode(raw.toString(), 2, 1, parentGuid.toString(),
                                        parentType);
                operationNodes.add(op);
            }
        } finally {
            richTree.setRowKey(oldKey);

        }
        AdfFacesContext.getCurrentInstance().addPartialTarget(richTree);

        // NodeType and nodeCount now reflect the new folder; nodeCount includes folders, which
        // isSaveDisabled offsets by subtracting ruleFolderNameHash.size().
        this.NodeType = 2;
        AdfFacesContext.getCurrentInstance().addPartialTarget(pgl1);
        AdfFacesContext.getCurrentInstance().addPartialTarget(richPanel);

        this.nodeCount++;
        AdfFacesContext.getCurrentInstance().addPartialTarget(getSaveCancelToolbaar());
        addScript("folderListener();");
        hierarchyChanged();
    }
    /**Initialize the hashmap only once*/
    private void initializeHash() {
        // The body runs once per bean, until setInitHash(false); each set is loaded only when it
        // is still null or empty.
        if (!initHash) {

            //If the operationtype is CREATE we would store the csGuid in the rootCsGuid as it is not set because initializeVariables function is not yet called before
            if (this.getOperationType().equals("CREATE")) {
                // In CREATE, rootCsGuid is taken from the current standard detail row.
                this.rootCsGuid = getCsGuid();
            }
            if (this.ruleFolderNameHash == null || this.ruleFolderNameHash.isEmpty())
            {
                // CREATELIKE loads folder names, rule guids and standard guids from the original
                // standard, so the copy rejects items the original already holds; other operation
                // types load from the root standard.
                if (this.getOperationType().equals("CREATELIKE")) {
                    this.ruleFolderNameHash =
                            populateRuleFolderNameHash(this.originalCsGuid.toString());
                }

                else
                    this.ruleFolderNameHash = populateRuleFolderNameHash(this.rootCsGuid.toString());
            }

            if (this.ruleGuidHash == null || this.ruleGuidHash.isEmpty())
            {
                if (this.getOperationType().equals("CREATELIKE")) {
                    this.ruleGuidHash = populateRuleGuidHash(this.originalCsGuid.toString());
                }

                else
                    this.ruleGuidHash = populateRuleGuidHash(this.rootCsGuid.toString());
            }

            if (this.csGuidHash == null || this.csGuidHash.isEmpty())
            {
                if (this.getOperationType().equals("CREATELIKE")) {
                    this.csGuidHash = populateCsGuidHash(this.originalCsGuid.toString());
                }

                else
                    this.csGuidHash = populateCsGuidHash(this.rootCsGuid.toString());
            }
            if (this.icsGuidHash == null || this.icsGuidHash.isEmpty())
            {
                if (this.getOperationType().equals("CREATELIKE")) {
                    this.icsGuidHash = populateIcs(this.originalCsGuid.toString());
                }

                else
                    this.icsGuidHash = populateIcs(this.rootCsGuid.toString());
            }


            // Set even when the loads returned empty sets, so they are not retried.
            this.initHash = true;
        }
    }
    /**
     * Returns the guids of the standards directly included in the given root standard.
     * @param guid the root csguid
     * @return mySet - Set of included standard guids
     */

    public HashSet populateIcs(String guid) {
        // Returns guids, as text, of type 1 children listed directly under the root, where
        // parent_rqs_guid equals the root; SQL errors are logged and whatever was read so far is
        // returned.
        HashSet mySet = new HashSet();
        PreparedStatement st = null;
        ResultSet rs = null;
        try {
            DCBindingContainer bindingImpl =
                (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
            ComplianceLibraryAMImpl am = getDataControl();
            st =
                    am.getDBTransaction().createPreparedStatement("select child_guid from mgmt_cs_rqs_hierarchy where root_cs_guid = ? and parent_rqs_guid =" +
                                                          " hextoraw(?) and child_type =1",1);

            // The same guid is bound twice: as root_cs_guid and as the parent_rqs_guid compared
            // through hextoraw.
            st.setString(1, guid);
            st.setString(2, guid);

            rs = st.executeQuery();

            while (rs.next()) {
                String val = rs.getString(1);
                mySet.add(val);
            }
        } catch (SQLException e) {
            logger.severe("SQL error in populateRuleFolderNameHash", e);
        } finally {
            JDBCUtil.close(rs);
            JDBCUtil.close(st);
        }
        return mySet;
    }
    /**
     * Opens the dialog to add rules to the compliance standard and loads the
     * rules that can be included, filtered by lifecycle state, standard type
     * and target type.
     * @param ae
     */
    public void launchRuleDlg(ActionEvent ae) {
        // Captures the selection for createRule, moves the tree row key to it and loads the rules
        // that may be added into RuleReferenceVO1.
        currentRowKey = new ArrayList<Object>();
        newRowKey = new ArrayList<Object>();

        RichTree richTree = getHierarchyTree();

        RowKeySet currentRowKey3 = richTree.getSelectedRowKeys();

        if (currentRowKey3 != null && !currentRowKey3.isEmpty() &&
            currentRowKey3.iterator().hasNext()) {
            this.currentRowKey = (List) currentRowKey3.iterator().next();
        }
        this.rowKey = currentRowKey;
        for (int i = 0; i < currentRowKey.size(); i++) {
            newRowKey.add(currentRowKey.get(i));
        }
        richTree.setRowKey(currentRowKey);
        if (currentRowKey.size() > 0) {
            this.key = (Key) newRowKey.get(currentRowKey.size() - 1);
        }
        DCBindingContainer bindingImpl =
            (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        ComplianceLibraryAMImpl am = getDataControl();

        RuleLibraryVOImpl refVO = am.getRuleReferenceVO1();
        // Any value other than 1 or 2 is refreshed from the detail row.
        if (lifeCycleState != 1 && lifeCycleState != 2) {
            lifeCycleState = getLifeCycleState();
        }

        // In lifecycle state 1 any rule not in state 3 is offered; otherwise only rules whose
        // state equals the bound lifeCycleState (2). Both row matches also require the standard's
        // rule type and a target type equal to the standard's, ignoring case.
        if (lifeCycleState == 1) {
            refVO.executeQuery();
            refVO.setTarget(this.getTargetType());
            refVO.setlifeCycleState(1);
            refVO.setcsType(Integer.parseInt(csType));

            // Standards of csType 1 or 4 also accept rule types 5 and 6; e.g. csType 4 offers
            // RuleType 4, 5 or 6, while csType 7 offers only RuleType 7.
            if (Integer.parseInt(csType) != 1 &&
                Integer.parseInt(csType) != 4)
                refVO.setRowMatch(new RowMatch("((LifecycleState <> 3) AND (RuleType = :csType) AND (UPPER(TargetType) = UPPER(:Target)))"));
            else
                refVO.setRowMatch(new RowMatch("((LifecycleState <> 3) AND ((RuleType = :csType) OR (RuleType = 5) OR (RuleType = 6)) AND (UPPER(TargetType) = UPPER(:Target)))"));

            refVO.executeQuery();

        } else {
            refVO.executeQuery();
            refVO.setTarget(this.getTargetType());
            refVO.setlifeCycleState(2);
            refVO.setcsType(Integer.parseInt(csType));

            if (Integer.parseInt(csType) != 1 &&
                Integer.parseInt(csType) != 4)
                refVO.setRowMatch(new RowMatch("((LifecycleState = :lifeCycleState) AND (RuleType = :csType) AND (UPPER(TargetType) = UPPER(:Target)))"));
            else
                refVO.setRowMatch(new RowMatch("((LifecycleState = :lifeCycleState) AND ((RuleType = :csType) OR (RuleType = 5) OR (RuleType = 6)) AND (UPPER(TargetType) = UPPER(:Target)))"));

            refVO.executeQuery();
        }
        // Clearing the rule table selection leaves isOkDisabled true until the user picks a rule.
        RichTable rt = getRuleTable();
        if (rt != null && rt.getSelectedRowKeys() != null) {
            getRuleTable().setSelectedRowKeys(null);
        }
        addScript("showRuleDialog();");
    }

    public void createRule(DialogEvent se) {
        // Dialog-listener entry point; the ActionEvent variant below also runs a client script.
        createRule();
    }

    public void createRule() {
        DCBindingContainer bindingImpl =
            (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        ComplianceLibraryAMImpl am = getDataControl();
        // Row currency in RuleReferenceVO1 is synced with the table selection before the selected
        // rows are read.
        makeSelectionCurrentRow();
        RichTable ruleTable = getRuleTable();

        // For csType 7 or 8 every selected rule is checked for being referenced by another
        // standard; the first one found shows a message and stops before any insert.
        if (Integer.parseInt(csType) == 7 ||
            Integer.parseInt(csType) == 8) {
            Iterator it = (ruleTable.getSelectedRowKeys()).iterator();

            while (it.hasNext()) {
                ruleTable.setRowKey(it.next());
                Object o = ruleTable.getRowData();
                JUCtrlHierNodeBinding rowDataTable = (JUCtrlHierNodeBinding) o;
                RuleLibraryVORowImpl r1 = (RuleLibraryVORowImpl) (rowDataTable.getRow());
                Raw rGuid = r1.getRuleGuid();
                String ruleDname = r1.getRuleDname();
                if (!validateRuleUniqueReferenceForDriftOrConsistencyCS(ruleDname, rGuid)) {
                    return;
                }
            }
        }

        RichPanelHeader richPanel = getRichPanelHeader();
        RichPanelGroupLayout pgl1 = getPgl();
        RichTree richTree = getHierarchyTree();

        Object oldKey = richTree.getRowKey();
        Object keyHighLight = null;
        try {

            Row foundRow;

            Raw ruleGuid = null;
            // The parent lookup follows the same steps as createRuleFolder.
            rks = richTree.getSelectedRowKeys();
            richTree.setRowKey(this.rowKey);
            richTree.setSelectedRowKeys(null);
            RowSet parents = null;
            JUCtrlHierNodeBinding rowData = null;
            Iterator rksIterator = rks.iterator();
            if (rksIterator.hasNext()) {
                List selkey = (List) rksIterator.next();
                JUCtrlHierBinding treeTableBinding = null;
                treeTableBinding =
                        (JUCtrlHierBinding) ((CollectionModel) richTree.getValue()).getWrappedData();
                rowData = treeTableBinding.findNodeByKeyPath(selkey);

            }
            RowIterator row1 = null;
            try {
                row1 = (RowIterator) rowData.getRowIterator();
            } catch (NullPointerException npe) {
                rowData = (JUCtrlHierNodeBinding) richTree.getRowData();
                row1 = (RowIterator) rowData.getRowIterator();
            }
            Row[] selectedRows = row1.findByKey(this.key, 1);
            if (selectedRows != null && selectedRows.length == 1) {
                foundRow = selectedRows[0];
                parents = (RowSet) foundRow.getAttribute("MgmtCsHierarchy_2");

            }
            MgmtCsHierarchyVORowImpl row = (MgmtCsHierarchyVORowImpl) selectedRows[0];
            Raw parentGuid = row.getChildGuid();
            int parentType = row.getChildType();

            Iterator it1 = (ruleTable.getSelectedRowKeys()).iterator();

            while (it1.hasNext()) {
                ruleTable.setRowKey(it1.next());
                Object o = ruleTable.getRowData();
                JUCtrlHierNodeBinding rowDataTable = (JUCtrlHierNodeBinding) o;
                RuleLibraryVORowImpl r1 = (RuleLibraryVORowImpl) (rowDataTable.getRow());

                // Only the first call in the bean's lifetime loads the sets; later calls return at
                // once.
                initializeHash();

                // A rule already in the standard shows an error and returns; rules inserted
                // earlier in this same loop stay in the tree.
                if (this.ruleGuidHash.contains(r1.getRuleGuid().toString())) {
                    displayDuplicateErrDialog("ERRHDR_DUPLICATE_RULE_REF",
                                              "ERRMSG_DUPLICATE_RULE_REF");
                    // Reselect the earlier selected nodes
                    richTree.setSelectedRowKeys(rks);
                    return;
                }
                this.ruleGuidHash.add(r1.getRuleGuid().toString());

                ruleGuid = r1.getRuleGuid();

                setObjname(r1.getRuleDname());

                // The added rule's type is stored both in this bean and in the base class.
                setRuleType(r1.getRuleType().intValue());
                super.setRuleType(r1.getRuleType().intValue());
                NameValuePairs nvp = new NameValuePairs();
                nvp.setAttribute("NodeLabel", this.getObjname());
                nvp.setAttribute("ParentGuid", parentGuid);
                nvp.setAttribute("ChildGuid", ruleGuid);
                nvp.setAttribute("ChildType", 3);
                nvp.setAttribute("ChildPosition", 1);
                nvp.setAttribute("ParentType", parentType);
                nvp.setAttribute("ImportanceLevel", 2);
                // Records the latest added rule as the selected node for the context-menu checks.
                this.selectedNodeGuidStr = ruleGuid.toString();
                Row row3 = parents.createAndInitRow(nvp);
                parents.insertRow(row3);

                // Each added rule raises nodeCount by one.
                nodeCount++;

                setNodeLabel(this.getObjname());


                // Only the key of the last inserted rule is kept; it becomes the selected node.
                keyHighLight = row3.getKey();

                // As with folders, only EDIT records an add operation for the rule.
                if (this.getOperationType().equals("EDIT")) {
                    EmCsHierAddNode op =
                        new EmCsHierAddNode(ruleGuid.toString(), 3, 1, parentGuid.toString(),
                                            parentType);
                    operationNodes.add(op);
                }
                //put the rule guid into pageFlowScope
                Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
                // The rule guid is published as in processSelection, so the rule details and its
                // target property filter getters show the new rule.
                pfs.put("standardRuleGuid", ruleGuid);
                setStandardRuleGuid(ruleGuid);

                // pass the guid to the view details functionality
                InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();

                if(ipmBean == null)
                  {
                    ipmBean = new InterPageMessageBean();
                  }
                
                Map showDetailsMap = new HashMap();
                showDetailsMap.put("standardRuleGuid", ruleGuid);
                ipmBean.setParams(showDetailsMap);
            }
            // Highlight the newly inserted row
            newRowKey.add(keyHighLight);
            // The parent path plus the last new key becomes the single selection.
            this.rks.removeAll();
            this.rks.add(newRowKey);
            richTree.setRowKey(newRowKey);
            SelectionEvent selectionEvent =
                new SelectionEvent(richTree, new RowKeySetImpl(), this.rks);
            FacesContext fc = FacesContext.getCurrentInstance();
            ELContext elctx = fc.getELContext();
            ExpressionFactory elFactory =
                fc.getApplication().getExpressionFactory();
            MethodExpression methodExpr =
                elFactory.createMethodExpression(elctx,
                                                 "#{bindings.MgmtCsHierarchyVO1.treeModel.makeCurrent}",
                                                 Object.class, new Class[] { selectionEvent.getClass() });
            methodExpr.invoke(elctx, new Object[] { selectionEvent });
            richTree.setSelectedRowKeys(this.rks);
            // Selection in the dialog table is cleared for its next use.
            clearRowSelection(ruleTable);
        } finally {
            richTree.setRowKey(oldKey);
        }
        AdfFacesContext.getCurrentInstance().addPartialTarget(richTree);

        // NodeType 3 tells the menu and the header that a rule is selected.
        this.NodeType = 3;
        AdfFacesContext.getCurrentInstance().addPartialTarget(pgl1);
        AdfFacesContext.getCurrentInstance().addPartialTarget(richPanel);

        AdfFacesContext.getCurrentInstance().addPartialTarget(getSaveCancelToolbaar());
        hierarchyChanged();
    }

    public void createRule(ActionEvent ae) {
        // Runs the folderRuleListener client script after the rows are added.
        createRule();
        addScript("folderRuleListener();");
    }

    public void launchIcsDlg(ActionEvent ae) {
        // Captures the selection for includeCS and loads the standards that may be included into
        // IncludeStandardVO1.
        currentRowKey = new ArrayList<Object>();
        newRowKey = new ArrayList<Object>();

        RichTree richTree = getHierarchyTree();
        RowKeySet currentRowKey3 = richTree.getSelectedRowKeys();

        if (currentRowKey3 != null && !currentRowKey3.isEmpty() &&
            currentRowKey3.iterator().hasNext()) {
            this.currentRowKey = (List) currentRowKey3.iterator().next();
        }
        this.rowKey = currentRowKey;
        for (int i = 0; i < currentRowKey.size(); i++) {
            newRowKey.add(currentRowKey.get(i));
        }
        if (currentRowKey.size() > 0) {
            this.key = (Key) newRowKey.get(currentRowKey.size() - 1);

        }

        // Clearing the dialog table leaves isOkCSDisabled true until a standard is chosen.
        clearRowSelection(this.csTable);
        DCBindingContainer bindingImpl =
            (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        ComplianceLibraryAMImpl am = getDataControl();
        IncludeStandardVOImpl refVO = am.getIncludeStandardVO1();

        if (lifeCycleState != 1 && lifeCycleState != 2) {
            lifeCycleState = getLifeCycleState();
        }

        // In lifecycle state 2 the IncludeStandardVOCriteria and the lifecycle bind are applied;
        // in any other state that criteria is removed. Both paths bind the target type, csType and
        // this standard's guid.
        if (lifeCycleState == 2) {

            refVO.settargetType(this.getTargetType());
            refVO.setcsType(Integer.parseInt(csType));
            refVO.setlifecycleState(2);
            refVO.setcsGuid(getCsGuid().stringValue());
            refVO.setApplyViewCriteriaName("IncludeStandardVOCriteria");
            refVO.executeQuery();


        } else {
            refVO.removeApplyViewCriteriaName("IncludeStandardVOCriteria");
            refVO.settargetType(this.getTargetType());
            refVO.setcsType(Integer.parseInt(csType));
            refVO.setcsGuid(getCsGuid().stringValue());
            refVO.executeQuery();

        }

        addScript("showIcsDialog();");
    }

    public void includeCS() {

        // Includes each standard selected in the dialog under the captured node; the parent lookup
        // matches createRuleFolder.
        makeSelectionCurrentRowCS();
        RichTable csTable = getCsTable();

        RichPanelHeader richPanel = getRichPanelHeader();
        RichPanelGroupLayout pgl1 = getPgl();
        RichTree richTree = getHierarchyTree();
        Object oldKey = richTree.getRowKey();
        Object keyHighLight = null;
        DCBindingContainer bindingImpl =
            (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        ComplianceLibraryAMImpl am = getDataControl();
        try {


            rks = richTree.getSelectedRowKeys();
            richTree.setRowKey(this.rowKey);
            richTree.setSelectedRowKeys(null);
            RowSet parents = null;
            JUCtrlHierNodeBinding rowData = null;
            Iterator rksIterator = rks.iterator();
            if (rksIterator.hasNext()) {
                List selkey = (List) rksIterator.next();
                JUCtrlHierBinding treeTableBinding = null;
                treeTableBinding =
                        (JUCtrlHierBinding) ((CollectionModel) richTree.getValue()).getWrappedData();
                rowData = treeTableBinding.findNodeByKeyPath(selkey);

            }
            RowIterator row1 = null;
            try {
                row1 = (RowIterator) rowData.getRowIterator();
            } catch (NullPointerException npe) {
                rowData = (JUCtrlHierNodeBinding) richTree.getRowData();
                row1 = (RowIterator) rowData.getRowIterator();
            }
            Row[] selectedRows = row1.findByKey(this.key, 1);

            if (selectedRows != null && selectedRows.length == 1) {
                Row foundRow = selectedRows[0];
                parents = (RowSet) foundRow.getAttribute("MgmtCsHierarchy_2");
            }
            MgmtCsHierarchyVORowImpl row = (MgmtCsHierarchyVORowImpl) selectedRows[0];
            Raw parentGuid = row.getChildGuid();
            int parentType = row.getChildType();


            Iterator it1 = (csTable.getSelectedRowKeys()).iterator();
            Raw csGuid = null;

            while (it1.hasNext()) {

                csTable.setRowKey(it1.next());
                Object o = csTable.getRowData();
                JUCtrlHierNodeBinding rowDataTable = (JUCtrlHierNodeBinding) o;
                IncludeStandardVORowImpl r1 =
                    (IncludeStandardVORowImpl) (rowDataTable.getRow());

                csGuid = r1.getCsGuid();

                initializeHash();

                String parent = parentGuid.toString();
                String current = r1.getCsGuid().toString();

                // A standard already in csGuidHash, or the same standard as the parent node, shows
                // an error and returns; standards inserted earlier in the loop remain.
                if (this.csGuidHash.contains(r1.getCsGuid().toString()) ||
                    (parent != null) && (parent.equals(current))) {
                    displayDuplicateErrDialog("ERRHDR_DUPLICATE_CS_REF", "ERRMSG_DUPLICATE_CS_REF");
                    // Reselect the earlier selected nodes
                    richTree.setSelectedRowKeys(rks);

                    return;
                }
                // Added to both sets: csGuidHash for duplicate checks, icsGuidHash for enabling
                // its remove item.
                this.csGuidHash.add(r1.getCsGuid().toString());
                this.icsGuidHash.add(r1.getCsGuid().toString());

                setObjname(r1.getCsDname());

                NameValuePairs nvp = new NameValuePairs();

                nvp.setAttribute("NodeLabel", this.getObjname());
                nvp.setAttribute("ParentGuid", parentGuid);
                nvp.setAttribute("ChildGuid", csGuid);
                nvp.setAttribute("ChildType", 1);
                nvp.setAttribute("ChildPosition", 1);
                nvp.setAttribute("ParentType", parentType);
                nvp.setAttribute("ImportanceLevel", 2);

                this.selectedNodeGuidStr = csGuid.toString();

                Row row3 = parents.createAndInitRow(nvp);
                parents.insertRow(row3);

                // nodeCount grows by the included standard's whole subtree as counted in the
                // database, e.g. 5 for a standard with one folder and three rules;
                // handleDeleteNode subtracts the same count.
                int addedTreeNodeCount = populateNodeCount(this.selectedNodeGuidStr);
                this.nodeCount += addedTreeNodeCount;
                setNodeLabel(this.getObjname());
                keyHighLight = row3.getKey();

                // The row is stored with child type 1; only NodeType below uses 4.
                if (this.getOperationType().equals("EDIT")) {
                    EmCsHierAddNode op =
                        new EmCsHierAddNode(csGuid.toString(), 1, 1, parentGuid.toString(),
                                            parentType);
                    operationNodes.add(op);
                }

            }
            // Highlight the newly inserted row
            newRowKey.add(keyHighLight);
            rks.removeAll();
            rks.add(newRowKey);
            richTree.setRowKey(newRowKey);
            SelectionEvent selectionEvent =
                new SelectionEvent(richTree, new RowKeySetImpl(), rks);
            FacesContext fc = FacesContext.getCurrentInstance();
            ELContext elctx = fc.getELContext();
            ExpressionFactory elFactory =
                fc.getApplication().getExpressionFactory();
            MethodExpression methodExpr =
                elFactory.createMethodExpression(elctx,
                                                 "#{bindings.MgmtCsHierarchyVO1.treeModel.makeCurrent}",
                                                 Object.class, new Class[] { selectionEvent.getClass() });
            methodExpr.invoke(elctx, new Object[] { selectionEvent });
            richTree.setSelectedRowKeys(rks);
            clearRowSelection(csTable);
        } finally {
            richTree.setRowKey(oldKey);

        }
        AdfFacesContext.getCurrentInstance().addPartialTarget(richTree);
        // NodeType 4 marks the selected node as an included standard for menuPopup.
        this.NodeType = 4;
        AdfFacesContext.getCurrentInstance().addPartialTarget(pgl1);
        AdfFacesContext.getCurrentInstance().addPartialTarget(richPanel);
        AdfFacesContext.getCurrentInstance().addPartialTarget(getSaveCancelToolbaar());
        hierarchyChanged();


    }

    /**
     * Includes the standards selected in the Include Compliance Standard dialog.
     * @param se
     */
    public void includeCS(DialogEvent se) {
        includeCS();
    }

    public void includeCS(ActionEvent ae) {
        // Runs the folderBtnListener client script after inclusion.
        includeCS();
        addScript("folderBtnListener();");
    }

    /**
     *Invoked when user clicks on the "Save & Publish button to save all the changes made to the
     * compliance standard being created/edited.
     * @return Result "String"
     */
    public String doCommit() {
        // Validates reference URLs and, for a CREATELIKE copy of csType 7 or 8, the rule's
        // uniqueness; any failure shows a dialog and returns null so the page stays. Otherwise it
        // writes filter changes, sets the critical-edit flag, hands the operations to the
        // application module and resets the library views.
        String csReferUrl = null;
        DCBindingContainer dcBindings = (DCBindingContainer) ADFUtils.getBindingContainer();
        DCIteratorBinding iterfacetBind =
            (DCIteratorBinding) dcBindings.get("MgmtCsConfigStandardDetailVO1Iterator");

        // The reference URL comes from the current detail row; with no row it stays null and is
        // passed to the validator as is.
        Row rw = iterfacetBind.getCurrentRow();
        if (rw != null) {
            csReferUrl = (String) rw.getAttribute("ReferenceUrl");
        }

        if (!GCComplianceUtil.isValidWebURL(csReferUrl)) {

            String errMsg = complianceRscBundle.getString("ERRMSG_INVALID_REF_URL");
            String errHdr = complianceRscBundle.getString("ERRHDR_INVALID_REF_URL");

            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false,
                                      null);
            return null;

        } else if (!verifyRFUrlIt((Raw) rw.getAttribute("CsGuid"))) {

            // Reached when any rule folder below the standard has an invalid reference URL; the
            // same message as for the standard's own URL is shown.
            String errMsg = complianceRscBundle.getString("ERRMSG_INVALID_REF_URL");
            String errHdr = complianceRscBundle.getString("ERRHDR_INVALID_REF_URL");

            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false,
                                      null);
            return null;
        } else if ("CREATELIKE".equals(this.getOperationType()) &&
                   (Integer.parseInt(csType) == 7 ||
                    Integer.parseInt(csType) == 8)) {
            boolean ruleAlreadyReferred = false;
            initializeHash();
            // The check runs only when the copied standard holds exactly one rule; the loop picks
            // that single entry.
            if (this.ruleGuidHash != null && this.ruleGuidHash.size() == 1) {
                String ruleGuidString = null;
                for (String o : this.ruleGuidHash) {
                    ruleGuidString = o;
                }
                Raw ruleGuid = null;
                try {
                    ruleGuid = new Raw(ruleGuidString);
                } catch (SQLException e) {
                    // An unparsable guid skips the uniqueness check.
                    ruleGuid = null;
                }
                if (ruleGuid != null) {
                    PreparedStatement stmt = null;
                    ResultSet rs = null;
                    String ruleDname = null;
                    try {
                        stmt =
                                getDataControl().getDBTransaction().createPreparedStatement(GET_RULE_DNAME, 1);
                        stmt.setString(1, ruleGuid.toString());
                        rs = stmt.executeQuery();

                        if (rs.next()) {
                            ruleDname = rs.getString(1);
                        }
                    } catch (SQLException e) {
                        // the rule name stays unknown
                    } finally {
                        JDBCUtil.close(rs);
                        JDBCUtil.close(stmt);
                    }
                    // An unknown rule name is shown as an empty string in the message.
                    if (ruleDname == null) {
                        ruleDname = "";
                    }
                    if (!validateRuleUniqueReferenceForDriftOrConsistencyCS(ruleDname, ruleGuid)) {
                        ruleAlreadyReferred = true;
                    }
                }
            }
            if (ruleAlreadyReferred) {
                return null;
            }
        }
        ComplianceLibraryAMImpl am = getDataControl();
        // Entity caches are cleared when the transaction commits.
        am.getDBTransaction().setClearCacheOnCommit(true);

        // Filter values are written for the standard before the operation list is handed over.
        processTargetPropertyFilterModifications(getCsGuid(), getOperationType());

        Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
        pfs.put("csGuid", getCsGuid());
        Key csKey = MgmtCsConfigStandardEOImpl.createPrimaryKey(getCsGuid());
        EntityDefImpl csdef = MgmtCsConfigStandardEOImpl.getDefinitionObject();
        MgmtCsConfigStandardEOImpl csEO =
            (MgmtCsConfigStandardEOImpl) csdef.findByPrimaryKey(am.getDBTransaction(), csKey);

        // In EDIT, changed filters or any recorded hierarchy operation make this a critical edit
        // (1); everything else stores 0.
        if (this.getOperationType().equals("EDIT") &&
            (isTargetPropertyFilterValuesModified() || this.operationNodes.size() > 0))
            csEO.setis_critical_edit(1);
        else
            csEO.setis_critical_edit(0);
        setDname(csEO.getCsDname());

        // The application module receives the operation list, the operation type, the standard
        // guid and the filter-modified flag (1 or 0).
        am.setOperationNodes(this.operationNodes);
        am.setCsOperationType(this.getOperationType());
        am.setCsGuid(getCsGuid().toString());
        setResultString("success");
        am.setCsGuid(getCsGuid().toString());
        if (isTargetPropertyFilterValuesModified())
            am.setCsTPFModified(1);
        else
            am.setCsTPFModified(0);
        // reset the view objects
        doReturn(null);
        // doReturn(null) removes the guid criteria from the keyword, rule and standard library
        // views; the outcome string is "success".
        return "success";
    }

    public void resultSet(){
        // Posts the create, edit or error message for the current result string.
        processSubmit(null);
    }

    /**
     * Processes Cancellation of the Compliance Standard operation.
     */
    @Override
    public void processCancel(ActionEvent actionEvent) {

        // The cancel message names the standard by dname, which doCancel sets from the detail row.
        String dname = getDname();

        String msgCancelCreate = complianceRscBundle.getString("MSGCSCANCELCREATE");
        String msgCancel = complianceRscBundle.getString("MSGCANCEL");
        String msgEdit = MessageFormat.format(complianceRscBundle.getString("MSGCSCANCELEDIT"), dname);

        // CREATE and CREATELIKE share one message; every other operation type gets the edit
        // message with the name.
        if (this.getOperationType().equals("CREATE") || this.getOperationType().equals("CREATELIKE")) {
            addMessage(FacesMessage.SEVERITY_INFO, msgCancel, msgCancelCreate);
        } else {
            addMessage(FacesMessage.SEVERITY_INFO, msgCancel, msgEdit);
        }
        doReturn(actionEvent);

    }

    /**
     * Processes Submission of the Compliance Standard operation.
     */
    @Override
    public void processSubmit(ActionEvent actionEvent) {
        // Both messages are formatted with dname before the result string is checked.
        String dname = getDname();
        
        String msgCreate =  MessageFormat.format(complianceRscBundle.getString("MSGCSCREATE"), dname);
        String msgEdit = MessageFormat.format(complianceRscBundle.getString("MSGCSEDIT"), dname);

        if ("success".equals(getResultString())) {
            if (this.getOperationType().equals("CREATE") || this.getOperationType().equals("CREATELIKE")) {
                addMessage(FacesMessage.SEVERITY_INFO, null, msgCreate);
            } else {
                addMessage(FacesMessage.SEVERITY_INFO, null, msgEdit);
            }
        } else {
            // Any result other than "success" or "failure" posts no message.
            if ("failure".equals(getResultString())) {
                addMessage(FacesMessage.SEVERITY_ERROR, null, 
                           complianceRscBundle.getString("ERROR_CS_OPERATION"));
            }
        }
    }
    /**
     *@Return the String which is needed for the navigation
     */
    @Override
    public String doCancel() {
        // Reads the standard's display name, asks the transaction to clear caches on rollback,
        // re-queries the library, hierarchy and detail views without the detail criteria, posts
        // the cancel message and returns "cancel".
        DCBindingContainer bindings =
            (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        ComplianceLibraryAMImpl am = getDataControl();
        DCIteratorBinding dcIterrule1 =
            (DCIteratorBinding) bindings.findIteratorBinding("MgmtCsConfigStandardDetailVO1Iterator");
        String dname = "";

        // With no iterator binding or no current row the name stays an empty string.
        if (dcIterrule1 != null) {
            MgmtCsConfigStandardDetailVORowImpl row =
                (MgmtCsConfigStandardDetailVORowImpl) dcIterrule1.getCurrentRow();
            if (row != null) {
                dname = row.getCsDname();
            }
        }
        setDname(dname);
        am.getDBTransaction().setClearCacheOnRollback(true);
        MgmtCsConfigStandardLibraryVOImpl csvo = am.getMgmtCsConfigStandardLibraryVO1();
        csvo.executeQuery();
        MgmtCsHierarchyVOImpl csHierarchyvo = am.getMgmtCsHierarchyVO1();

        MgmtCsHierarchyVOImpl csHierarchyvo2 = am.getMgmtCsHierarchyVO2();
        csHierarchyvo.executeQuery();

        MgmtCsConfigStandardDetailVOImpl csvofinal = am.getMgmtCsConfigStandardDetailVO1();
        csvofinal.removeApplyViewCriteriaName("MgmtCsConfigStandardDetailVOCriteria");
        csvofinal.executeQuery();

        csHierarchyvo2.executeQuery();
        // processCancel reads dname, so setDname has to run first.
        processCancel(null);
        return "cancel";
    }
    /**
     * Removes the view criteria applied on the keyword, rule library and
     * standard library view objects and returns to the library.
     */
    public String doReturn(ActionEvent actionEvent) {


        //Requery the keyword mapping table without the guid criteria
        CsKeywordMapVOImpl csKeyTable = getDataControl().getCsKeywordMap1();
        csKeyTable.removeApplyViewCriteriaName("CsKeywordMapVOGuidCriteria");
        csKeyTable.executeQuery();

        // Requery the rule library without the guid criteria
        RuleLibraryVOImpl ruleLib = getDataControl().getRuleLibraryVO1();
        ruleLib.removeApplyViewCriteriaName("RuleLibraryVOCriteriaGuid");
        ruleLib.executeQuery();
        MgmtCsConfigStandardLibraryVOImpl cslvo = getDataControl().getMgmtCsConfigStandardLibraryVO2();
        cslvo.removeApplyViewCriteriaName("MgmtCsConfigStandardLibraryVOCriteriaCsGuid");
        cslvo.executeQuery();

        // When called from a command, its action is replaced so the click navigates with
        // returnToLibrary; doCommit passes null and relies on its own returned string.
        if (actionEvent != null) {
          UIXCommand command = (UIXCommand)actionEvent.getSource();
          command.setAction(new EMActionOutcome("returnToLibrary"));
        }

        return "returnToLibrary";
    }

    /**
     * @param hierarchyTree The hierarchyTree to set.
     */
    public void setHierarchyTree(RichTree hierarchyTree) {
        // Keeps a ComponentReference instead of the component itself; getHierarchyTree resolves it
        // on each call and returns null when none was set.
        this.hierarchyTree =
                ComponentReference.<RichTree>newUIComponentReference(hierarchyTree);
    }

    /**
     * @return Returns the hierarchyTree.
     */
    public RichTree getHierarchyTree() {
        return this.hierarchyTree == null ? null : this.hierarchyTree.getComponent();
    }

    /**
     * @param nodeType The nodeType to set.
     */
    public void setNodeType(int nodeType) {
        this.NodeType = nodeType;
    }

    /**
     * @return Returns the nodeType.
     */
    public int getNodeType() {
        return NodeType;
    }

    /**
     * @param objname The objname to set.
     */
    public void setObjname(String objname) {
        this.objname = objname;
    }

    /**
     * @return Returns the objname.
     */
    public String getObjname() {
        return objname;
    }

    /**
     * @param pgl The pgl to set.
     */
    public void setPgl(RichPanelGroupLayout pgl) {
        this.pgl = pgl;
    }

    /**
     * @return Returns the pgl.
     */
    public RichPanelGroupLayout getPgl() {
        return pgl;
    }

    /**
     * @param ruleTable The ruleTable to set.
     */
    public void setRuleTable(RichTable ruleTable) {
        this.ruleTable = ruleTable;
    }

    /**
     * @return Returns the ruleTable.
     */
    public RichTable getRuleTable() {
        return ruleTable;
    }

    /**
     * @param nodeLabel The nodeLabel to set.
     */
    public void setNodeLabel(String nodeLabel) {
        this.nodeLabel = nodeLabel;
    }

    /**
     * @return Returns the nodeLabel.
     */
    public String getNodeLabel() {
        // An empty label is filled from the first top-level tree row and then cached until another
        // label is set.
        if (nodeLabel == null || nodeLabel.equals("")) {
            RichTree tree = getHierarchyTree();
            JUCtrlHierNodeBinding data = (JUCtrlHierNodeBinding) tree.getRowData(0);
            if (data != null)
            {
                Row row = data.getCurrentRow();
                if ((row != null) && (row instanceof MgmtCsHierarchyVORowImpl))
                {
                    MgmtCsHierarchyVORowImpl currentRow =
                        (MgmtCsHierarchyVORowImpl) data.getCurrentRow();
                    nodeLabel = currentRow.getLabel();
                    logger.warning("getNodeLabel >> " + nodeLabel, new Object[0]);
                }
            }
        }
        return nodeLabel;
    }


    public String getNodeLabelDescribed() {
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();

        Locale locale = NLSUtil.getClientLocale(request);
        ResourceBundle rb =
            ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                     locale);

        // Types 1 and 4 use CS_NODE, 2 uses RULE_FOLDER_NODE and 3 uses RULE_NODE; type 0 and any
        // other value return the bare label.
        String _nodeLabel = getNodeLabel();
        String nodeLabelDescribed = _nodeLabel;

        switch (getNodeType()) {
        case 0:
            break;
        case 1:
        case 4:
            nodeLabelDescribed = MessageFormat.format(rb.getString("CS_NODE"), _nodeLabel);
            break;
        case 2:
            nodeLabelDescribed = MessageFormat.format(rb.getString("RULE_FOLDER_NODE"), _nodeLabel);
            break;
        case 3:
            nodeLabelDescribed = MessageFormat.format(rb.getString("RULE_NODE"), _nodeLabel);
            break;
        }
        return nodeLabelDescribed;
    }

    /**
     * @param csTable The csTable to set.
     */
    public void setCsTable(RichTable csTable) {
        this.csTable = csTable;
    }

    /**
     * @return Returns the csTable.
     */
    public RichTable getCsTable() {
        return csTable;
    }

    /**
     * @param operationNodes The operationNodes to set.
     */
    public void setOperationNodes(List<EmCsHierarchyOp> operationNodes) {
        this.operationNodes = operationNodes;
    }

    /**
     * @return Returns the operationNodes.
     */
    public List<EmCsHierarchyOp> getOperationNodes() {
        return operationNodes;
    }

    /**
     * @param removeRuleFolderDisabled The removeRuleFolderDisabled to set.
     */
    public void setRemoveRuleFolderDisabled(boolean removeRuleFolderDisabled) {
        this.removeRuleFolderDisabled = removeRuleFolderDisabled;
    }

    /**
     * @return Returns the removeRuleFolderDisabled.
     */
    public boolean isRemoveRuleFolderDisabled() {
        return removeRuleFolderDisabled;
    }
    /**
     * @param removeIncludedRuleDisabled The removeIncludedRuleDisabled to set.
     */
    public void setRemoveIncludedRuleDisabled(boolean removeIncludedRuleDisabled) {
        this.removeIncludedRuleDisabled = removeIncludedRuleDisabled;
    }

    /**
     * @return Returns the removeIncludedRuleDisabled.
     */
    public boolean isRemoveIncludedRuleDisabled() {
        return removeIncludedRuleDisabled;
    }

    /**
     * @param removeIcsDisabled The removeIcsDisabled to set.
     */
    public void setRemoveIcsDisabled(boolean removeIcsDisabled) {
        this.removeIcsDisabled = removeIcsDisabled;
    }

    /**
     * @return Returns the removeIcsDisabled.
     */
    public boolean isRemoveIcsDisabled() {
        return removeIcsDisabled;
    }

    /**
     * @param deleteNodeMsg The deleteNodeMsg to set.
     */
    public void setDeleteNodeMsg(String deleteNodeMsg) {
        this.deleteNodeMsg = deleteNodeMsg;
    }

    /**
     * @return Returns the deleteNodeMsg.
     */
    public String getDeleteNodeMsg() {
        return deleteNodeMsg;
    }

    /** Function that is invoked when a context menu popup is triggered. */
    public void menuPopup(PopupFetchEvent popupFetchEvent) {
        // Sets the default enabled state of each add and remove item for the selected node type,
        // then narrows it with overrideDefaultMenuPopupSelections.
        switch (NodeType) {

        case 1:
            this.setRemoveIcsDisabled(true);
            this.setRemoveIncludedRuleDisabled(true);
            this.setRemoveRuleFolderDisabled(true);

            // Standards of csType 7 or 8 allow no folders or included standards, and allow adding
            // a rule only while ruleGuidHash is empty.
            if (Integer.parseInt(csType) == 7 ||
                Integer.parseInt(csType) == 8) {
                this.setAddFolderDisabled(true);
                this.setAddIcsDisabled(true);
                if (ruleGuidHash != null && !ruleGuidHash.isEmpty())
                    this.setAddRuleDisabled(true);
                else
                    this.setAddRuleDisabled(false);

            } else {
                this.setAddFolderDisabled(false);
                this.setAddIcsDisabled(false);
                this.setAddRuleDisabled(false);
            }

            break;

        // A folder accepts new folders and rules but no included standards.
        case 2:
            this.setRemoveRuleFolderDisabled(false);
            this.setRemoveIcsDisabled(true);
            this.setRemoveIncludedRuleDisabled(true);

            this.setAddIcsDisabled(true);
            this.setAddFolderDisabled(false);
            this.setAddRuleDisabled(false);

            break;

        // Rules and included standards take no children; only removal is offered.
        case 3:
            this.setRemoveIcsDisabled(true);
            this.setRemoveIncludedRuleDisabled(false);
            this.setRemoveRuleFolderDisabled(true);

            this.setAddFolderDisabled(true);
            this.setAddIcsDisabled(true);
            this.setAddRuleDisabled(true);

            break;

        case 4:
            this.setRemoveIcsDisabled(false);
            this.setRemoveIncludedRuleDisabled(true);
            this.setRemoveRuleFolderDisabled(true);

            this.setAddFolderDisabled(true);
            this.setAddIcsDisabled(true);
            this.setAddRuleDisabled(true);

            break;

        }
        overrideDefaultMenuPopupSelections();
    }

    /**
     * @param richPanelHeader The richPanelHeader to set.
     */
    public void setRichPanelHeader(RichPanelHeader richPanelHeader) {
        this.richPanelHeader = richPanelHeader;
    }

    /**
     * @return Returns the richPanelHeader.
     */
    public RichPanelHeader getRichPanelHeader() {
        return richPanelHeader;
    }

    /**
     * Sets the keyword table of the standard into the base class.
     *
     * @param cskeyword The cskeyword to set.
     */
    public void setCskeyword(RichTable cskeyword) {
        // Use the base class so that we can set the table into the base class param as well
        super.setRulekeyword(cskeyword);
    }

    /**
     * @return Returns the cskeyword.
     */
    public RichTable getCskeyword() {
        // Use the base class
        return super.getRulekeyword();
    }

    public void setCsGuid(Raw csGuid) {
        this.csGuid = csGuid;
    }

    /**
     * @return csGuid, read from the current standard detail row when not yet set
     */
    public Raw getCsGuid() {
        // Resolved from the current detail row and then cached; it remains null when there is no
        // current row and is tried again on the next call.
        if (csGuid == null) {
            DCBindingContainer bc =
                (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
            ComplianceLibraryAMImpl am = getDataControl();
            DCIteratorBinding dcIterrule1 =
                (DCIteratorBinding) bc.findIteratorBinding("MgmtCsConfigStandardDetailVO1Iterator");
            MgmtCsConfigStandardDetailVORowImpl csRow =
                (MgmtCsConfigStandardDetailVORowImpl) dcIterrule1.getCurrentRow();
            if (csRow != null)
                this.csGuid = csRow.getCsGuid();
        }
        return csGuid;
    }


    @Override
    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    /**
     * @return propertyName
     */
    @Override
    public String getPropertyName() {
        return propertyName;
    }

    @Override
    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    /**
     * @return targetType
     */
    @Override
    public String getTargetType() {
        // Cached on first read from the current detail row.
        if (targetType == null) {
            DCBindingContainer bc =
                (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
            ComplianceLibraryAMImpl am = getDataControl();
            DCIteratorBinding dcIterrule1 =
                (DCIteratorBinding) bc.findIteratorBinding("MgmtCsConfigStandardDetailVO1Iterator");
            MgmtCsConfigStandardDetailVORowImpl csRow =
                (MgmtCsConfigStandardDetailVORowImpl) dcIterrule1.getCurrentRow();

            targetType = csRow.getTargetType();
        }
        return targetType;
    }

    /**
     * Returns the guids of the rules included in the given standard.
     * @param guid
     * @return set of rule guids
     */

    public HashSet populateRuleGuidHash(String guid) {
        // Returns rule guids, as text, associated where both root_cs_guid and rqs_guid equal the
        // given guid and object_type is 1; SQL errors are logged and the rows read so far are
        // returned.
        HashSet mySet = new HashSet();
        PreparedStatement st = null;
        ResultSet rs = null;
        try {
            DCBindingContainer bindingImpl =
                (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
            ComplianceLibraryAMImpl am = getDataControl();
            st =
                    am.getDBTransaction().createPreparedStatement("select rule_guid from em_csr_target_assoc where root_cs_guid = hextoraw(?) and rqs_guid =" +
                                                          "hextoraw (?) and object_type = 1",1);

            st.setString(1, guid);
            st.setString(2, guid);

            rs = st.executeQuery();

            while (rs.next()) {
                String val = rs.getString(1);
                mySet.add(val);
            }
        } catch (SQLException e) {
            logger.severe("SQL error in populateRuleGuidHash", e);
        } finally {
            JDBCUtil.close(rs);
            JDBCUtil.close(st);
        }
        return mySet;
    }

    /***
       Function to get the node Count for the rules and Tree Nodes.
       @param guid: Root Guid from which the Nodes should be populated.
       @return number of hierarchy nodes below and including the given guid.
    */
    public int populateNodeCount(String guid) {
        // Counts the start row (parent_guid equal to the constant string and child_guid equal to
        // guid) and every row reached below it by CONNECT BY. For a standard with two folders each
        // holding two rules the count is 1 + 2 + 4 = 7. Returns 0 when the query fails or no start
        // row exists.
        PreparedStatement st = null;
        ResultSet rs = null;
        int val = 0;
        try {
            DCBindingContainer bindingImpl =
                (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();

            ComplianceLibraryAMImpl am = getDataControl();
            st =
                    am.getDBTransaction().createPreparedStatement("SELECT count(*) FROM mgmt_cs_hierarchy " +
                                                          "START WITH parent_guid = '00000000000000000000000000000000' and child_guid = hextoraw(?)  " +
                                                          "CONNECT BY PRIOR child_guid = parent_guid",1);

            st.setString(1, guid);
            rs = st.executeQuery();

            // count(*) yields one row, so the loop reads a single value.
            while (rs.next()) {
                val = rs.getInt(1);
            }
        } catch (SQLException e) {
            logger.severe("SQL error in populateNodeCount", e);
        } finally {
            JDBCUtil.close(rs);
            JDBCUtil.close(st);
        }
        return val;
    }

    /**
     *function to populate cs guid hash. Function returns all the child Ics guids for the root Guid.
     * @param guid
     * @return HashSet
     */

    public HashSet populateCsGuidHash(String guid) {
        // Queries type 1 children under the given root, but keeps a guid only when the operation
        // type is CREATELIKE and the guid differs from the given one; for any other operation type
        // the returned set is empty.
        HashSet mySet = new HashSet();
        PreparedStatement st = null;
        ResultSet rs = null;
        try {
            DCBindingContainer bindingImpl =
                (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
            ComplianceLibraryAMImpl am = getDataControl();
            st =
                    am.getDBTransaction().createPreparedStatement("select child_guid from mgmt_cs_rqs_hierarchy where root_cs_guid = ? and child_type = 1",1);

            st.setString(1, guid);
            rs = st.executeQuery();

            while (rs.next()) {
                final String val = rs.getString(1);
                if (getOperationType().equals("CREATELIKE") && val != null &&
                    guid != null && !val.equals(guid))
                    mySet.add(val);

            }
        } catch (SQLException e) {
            logger.severe("SQL error in populateCsGuidHash", e);
        } finally {
            JDBCUtil.close(rs);
            JDBCUtil.close(st);
        }
        return mySet;
    }

    /**
     * populate the ruleFolderNameHash
     * @param guid
     * @return ruleFolderNameHash hashset.
     */

    public HashSet populateRuleFolderNameHash(String guid) {
        // Collects rule folder display names under the standard by walking the hierarchy down from
        // the root with CONNECT BY on both the guid and the rqs guid, so folders nested inside
        // folders are included.
        HashSet mySet = new HashSet();
        PreparedStatement st = null;
        ResultSet rs = null;

        ExternalContext ectx = FacesContext.getCurrentInstance().getExternalContext();
        HttpServletRequest request = (HttpServletRequest) ectx.getRequest();
        // Stored folder names may carry an NLSID resolved against ComplianceProxyMsg in the
        // request locale, so the duplicate check compares the name the user sees.
        ResourceBundle complianceNlsidRscBundle =
            ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
                                     request.getLocale());
        try {
            DCBindingContainer bindingImpl =
                (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
            ComplianceLibraryAMImpl am = getDataControl();
            st =
                    am.getDBTransaction().createPreparedStatement("SELECT RULEFOLDER_DNAME,RULEFOLDER_DNAME_NLSID FROM mgmt_cs_rqs_hierarchy, mgmt_cs_rulefolder " +
                                                          "           WHERE child_type = 2 " + "                  and  mgmt_cs_rqs_hierarchy.child_guid = mgmt_cs_rulefolder.rulefolder_guid " +
                                                          "            START WITH parent_guid = hextoraw(?) and  parent_rqs_guid = hextoraw(?) " +
                                                          "             CONNECT BY PRIOR child_guid = parent_guid and child_rqs_guid = parent_rqs_guid",1);

            st.setString(1, guid);
            st.setString(2, guid);

            rs = st.executeQuery();

            while (rs.next()) {
                String val = rs.getString(1);

                //use the translated folder name when an NLSID is present
                String nlsid = rs.getString(2);
                // A non-empty NLSID replaces the stored name with its translation; a missing key
                // is logged and the stored name is kept.
                try {
                    if (nlsid != null && !("").equals(nlsid))
                        val = complianceNlsidRscBundle.getString(nlsid);
                } catch (MissingResourceException e) {
                    logger.severe("MissingResourceException for NLSID : " + nlsid, new Object[0]);
                }
                mySet.add(val);
            }
        } catch (SQLException e) {
            logger.severe("SQL error in populateRuleFolderNameHash", e);
        } finally {
            JDBCUtil.close(rs);
            JDBCUtil.close(st);
        }
        return mySet;

    }

    /**
     * @param addRuleDisabled The addRuleDisabled to set.
     */
    public void setAddRuleDisabled(boolean addRuleDisabled) {
        this.addRuleDisabled = addRuleDisabled;
    }

    /**
     * @return Returns the addRuleDisabled.
     */
    public boolean isAddRuleDisabled() {
        return addRuleDisabled;
    }

    /**
     * @param addIcsDisabled The addIcsDisabled to set.
     */
    public void setAddIcsDisabled(boolean addIcsDisabled) {
        this.addIcsDisabled = addIcsDisabled;
    }

    /**
     * @return Returns the addIcsDisabled.
     */
    public boolean isAddIcsDisabled() {
        return addIcsDisabled;
    }

    /**
     * @param addFolderDisabled The addFolderDisabled to set.
     */
    public void setAddFolderDisabled(boolean addFolderDisabled) {
        this.addFolderDisabled = addFolderDisabled;
    }

    /**
     * @return Returns the addFolderDisabled.
     */
    public boolean isAddFolderDisabled() {
        return addFolderDisabled;
    }

    /**
     *@param initHash The initHash to set.
     */
    public void setInitHash(boolean initHash) {
        this.initHash = initHash;
    }

    /**
     * @return Returns the initHash.
     */
    public boolean isInitHash() {
        return initHash;
    }

    public void handleRowDisclosure(RowDisclosureEvent rowDisclosureEvent) {

        // When exactly one node is expanded, each child of it with no children of its own has its
        // key path added to the tree's disclosed keys; a collapse or a multi-key event does
        // nothing.
        RichTree richTree = (RichTree) rowDisclosureEvent.getSource();
        RowKeySet rks = rowDisclosureEvent.getAddedSet(); // since it contains one key ( the one that is expande) or empty if colapsed.
        if ((rks != null) && (rks.size() == 1)) {
            Object rowKey = rks.iterator().next();
            richTree.setRowKey(rowKey);

            JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) richTree.getRowData();
            if ((rowData != null) && (rowData.getChildren() != null)) {
                for (Object child : rowData.getChildren()) {
                    JUCtrlHierNodeBinding childNode = (JUCtrlHierNodeBinding) child;
                    if ((childNode.getChildren() == null) ||
                        (childNode.getChildren().size() == 0)) {
                        richTree.getDisclosedRowKeys().add(childNode.getKeyPath());
                    }
                }
            }
        }
    }

    /**
     * Clear row selection.
     * @param table
     */
    private void clearRowSelection(RichTable table) {
        // An empty key set clears the selection, and the table is repainted so the dialog's OK
        // button state follows.
        final RowKeySet rks = new RowKeySetImpl();
        table.setSelectedRowKeys(rks);
        AdfFacesContext.getCurrentInstance().addPartialTarget(table);
    }

    /**
     *  @param lifeCycleState The compliance standard 's lifecycle state to set.
     */
    public void setLifeCycleState(int lifeCycleState) {
        this.lifeCycleState = lifeCycleState;
    }

    /**
     *  @return lifeCycleState
     */
    public int getLifeCycleState() {
        // Always re-reads the lifecycle status from the current detail row and stores it, so a
        // value given to setLifeCycleState holds only until the next call.
        DCBindingContainer bc =
            (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        ComplianceLibraryAMImpl am = getDataControl();
        DCIteratorBinding dcIterrule1 =
            (DCIteratorBinding) bc.findIteratorBinding("MgmtCsConfigStandardDetailVO1Iterator");
        MgmtCsConfigStandardDetailVORowImpl csRow =
            (MgmtCsConfigStandardDetailVORowImpl) dcIterrule1.getCurrentRow();
        lifeCycleState = csRow.getLifecycleStatus();
        return lifeCycleState;
    }

    /**
     *  @return isValid - boolean to denote whether lifecycle is valid or not
     *  1. Gets the Hierarchy Details for the Parent
     * 	2. Checks if lifecycle state is valid.
     * 	3. isValid is updated accordingly
     */
    private boolean validateHierarchyLifeCycle() {
        // Collects every non-folder node below the standard and checks each standard (1) and rule
        // (3) until one in lifecycle state 1 is found; an empty hierarchy is valid.
        boolean isValid = true; // marks if the lifecycle state is valid or not

        HashMap childGuids = new HashMap();

        getHierarchy(getCsGuid(), childGuids);

        Set set = childGuids.entrySet();

        // Get an iterator
        Iterator hashMapIter = set.iterator();
        try {

            while (hashMapIter.hasNext() && isValid) {
                Map.Entry entry = (Map.Entry) hashMapIter.next();

                // Map values are stored child types; types other than 1 and 3 are ignored.
                switch (Integer.parseInt(entry.getValue().toString())) {
                case 1:
                    isValid = validateStandardLifecycle(new Raw(entry.getKey().toString()));
                    break;
                case 3:
                    isValid = validateRuleLifecycle(new Raw(entry.getKey().toString()));
                    break;
                }
            }
        } catch (SQLException e) {
            // A guid that cannot be converted to Raw ends the check with the validity found so
            // far.
            logger.severe(e.getMessage(), new Object[0]);
        }
        return isValid;
    }

    /**
     *  @param guid - Guid of the Compliance Standard to get the hierarchy for
     *  @param childGuids - Hashset to get hierarchy details
     *  Updates the hierarchy for the CS by doing the following,
     * 	1. Gets the Hierarchy Details for the CS
     * 	2. Check if the hierarchy value is Rule Folder
     * 	3. If yes recursively calls the function to perform look up,
     * 	   if No adds the hierarchy child to the childGuids Hashmap
     */

    private void getHierarchy(Raw guid, HashMap childGuids) {


        DCBindingContainer bindingImpl =
            (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        ComplianceLibraryAMImpl am = getDataControl();

        // Reads the direct children of guid through MgmtCsHierarchyVO2 with the child-rows
        // criteria; folders are recursed into, other children are recorded by guid with their
        // type, and the contents of included standards are not visited.
        MgmtCsHierarchyVOImpl csHierarchyvo = am.getMgmtCsHierarchyVO2();

        csHierarchyvo.setparentGuid(guid);
        csHierarchyvo.setApplyViewCriteriaName("MgmtCsHierarchyVOCriteriaChildRows");

        logger.info(csHierarchyvo.getQuery(), new Object[0]);
        logger.info("BINDVARIABLE " + csHierarchyvo.getparentGuid(), new Object[0]);
        csHierarchyvo.executeQuery();

        // The folders are collected and the iterator is closed before recursing, because the
        // recursive call re-executes the same view.
        List<Raw> folderGuids = new ArrayList<Raw>();
        // The time-based name keeps iterator names distinct between the nested calls.
        RowSetIterator csHierarchyVOIter = csHierarchyvo.createRowSetIterator("second" + (System.currentTimeMillis()));
        while (csHierarchyVOIter.hasNext()) {
            MgmtCsHierarchyVORowImpl csHierarchyVORow =
                (MgmtCsHierarchyVORowImpl) csHierarchyVOIter.next();


            int childType = Integer.parseInt(csHierarchyVORow.getChildType().toString());

            if (childType == 2)
            {
                folderGuids.add(csHierarchyVORow.getChildGuid());
            }
            else
                childGuids.put(csHierarchyVORow.getChildGuid().toString(), csHierarchyVORow.getChildType());
            logger.info("EXITING", new Object[0]);
        }
        csHierarchyVOIter.closeRowSetIterator();
        for (Raw folderGuid : folderGuids) {
            getHierarchy(folderGuid, childGuids); // A Recursive call to the same function
        }
    }

    /**
     *  @param guid - Guid of the included Compliance Standard to check the lifecycle state of
     *  @return isValid - boolean based on whether lifecycle satate is valid for the included CS or not
     *  1. Gets the Lifecycle State for the CS
     * 	2. Checks if the lifecycle state is production or development
     * 	3. Returns corresponding boolean value as to whether development is valid or not.
     */
    private boolean validateStandardLifecycle(Raw guid) {
        // Lifecycle 1 makes the standard invalid and 2 valid; any other value or no row keeps the
        // default true, and a SQL error also returns true.
        boolean isValid = true; // flag to mark whether valid or not
        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;
        DCBindingContainer bc =
            (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        ComplianceLibraryAMImpl am = getDataControl();
        try {
            stmt =
                    (OraclePreparedStatement)am.getDBTransaction().createPreparedStatement("select LIFECYCLE_STATUS from mgmt_cs_config_standard where cs_guid = ?",0);
            stmt.setRAW(1, guid);
            rs = (OracleResultSet) stmt.executeQuery();
            while (rs.next()) {
                int lifeCycle = rs.getNUMBER("LIFECYCLE_STATUS").intValue();
                switch (lifeCycle) {
                case 1:
                    isValid = false;
                    break;
                case 2:
                    isValid = true;
                    break;
                }
            }
        } catch (SQLException e) {
            logger.severe(e.getMessage(), new Object[0]);
            return isValid;
        } finally {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
        return isValid;
    }

    /**
     *  @param guid - Guid of the included Rule to check the lifecycle state of
     *  @return isValid - boolean based on whether lifecycle satate is valid for the included rule or not
     *  1. Gets the Lifecycle State for the Rule
     * 	2. Checks if the lifecycle state is production or development
     * 	3. Returns corresponding boolean value as to whether development is valid or not.
     */
    private boolean validateRuleLifecycle(Raw guid) {
        // Same rule as validateStandardLifecycle, read from em_rule for a rule.
        boolean isValid = true; // flag to mark whether valid or not
        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;

        DCBindingContainer bc =
            (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        ComplianceLibraryAMImpl am = getDataControl();

        try {
            stmt =
                    (OraclePreparedStatement)am.getDBTransaction().createPreparedStatement("select LIFECYCLE_STATE from em_rule where rule_guid = ?",0);

            stmt.setRAW(1, guid);
            rs = (OracleResultSet) stmt.executeQuery();
            while (rs.next()) {
                int lifeCycle = rs.getNUMBER("LIFECYCLE_STATE").intValue();
                switch (lifeCycle) {
                case 1:
                    isValid = false;
                    break;
                case 2:
                    isValid = true;
                    break;
                }
            }
        } catch (SQLException e) {
            logger.severe(e.getMessage(), new Object[0]);
            return isValid;
        } finally {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
        return isValid;
    }

    /**
     * Validates that a standard moved to production includes no development
     * rules or standards.
     * @param facesContext
     * @param uIComponent
     * @param object
     */
    public void lifeCycleValidate(FacesContext facesContext, UIComponent uIComponent, Object object) {
        // The submitted value is parsed as an int, so non-numeric input throws
        // NumberFormatException; only state 2 triggers the hierarchy check.
        this.lifeCycleState = Integer.parseInt(object.toString());


        DCBindingContainer bc =
            (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();

        DCIteratorBinding dcIterrule1 =
            (DCIteratorBinding) bc.findIteratorBinding("MgmtCsConfigStandardDetailVO1Iterator");
        MgmtCsConfigStandardDetailVORowImpl csRow =
            (MgmtCsConfigStandardDetailVORowImpl) dcIterrule1.getCurrentRow();

        if (this.lifeCycleState == 2) {
            if (!validateHierarchyLifeCycle()) {
                HttpServletRequest request =
                    (HttpServletRequest) facesContext.getExternalContext().getRequest();
                Locale locale = NLSUtil.getClientLocale(request);
                ResourceBundle rb =
                    ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                             locale);

                String errMsg = rb.getString("ERRMSG_DEVELOPMENT_ENTITIES_INCLUDED");
                String errHdr = rb.getString("ERRHDR_DEVELOPMENT_ENTITIES_INCLUDED");

                FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, errMsg);
                // Throwing ValidatorException makes JSF mark the field invalid and skip applying
                // the value.
                throw new ValidatorException(msg);
            }
            // On success the status is written straight to the detail row; other states are only
            // stored in the field.
            csRow.setLifecycleStatus(this.lifeCycleState);
        }
    }


    /**
     * @param csType The csType(kind of standard like Best Practices, Security Standards, etc) to set.
     */
    public void setCsType(String csType) {
        this.csType = csType;
    }

    /**
     * @return csType(kind of standard like Best Practices, Security Standards, etc)
     */
    public String getCsType() {
        return csType;
    }

    /**
     * @return The selectionType(single or multiple) of the Rules/Keyword tables in the Rule and Keyword dialog.
     */
    public String getSelectionType() {
        // csType 7 or 8 allows one row at a time in the rule and keyword dialogs, other types
        // several; a null csType makes Integer.parseInt throw NumberFormatException.
        return  ((Integer.parseInt(csType) == 7) ||
                (Integer.parseInt(csType) == 8)) ? 
                        SINGLE_ROW_SELECTION : MULTIPLE_ROW_SELECTION;
    }
    /**
     * Whether Ok button for the rule includes dialog should be disabled or not.
     */
    private boolean okDisabled = true;

    public boolean isOkDisabled() {
        // Computed from the rule table's current selection on each call; the okDisabled field is
        // not consulted.
        RichTable oTable = getRuleTable();
        return isDisabled(oTable);
    }

   public void setOkDisabled(boolean okDisabled) {
       this.okDisabled = okDisabled;
   }

    /**
     * Whether Ok button for the cs includes dialog should be disabled or not.
     */
    private boolean okCSDisabled = true;

    public boolean isOkCSDisabled() {
        RichTable oTable = getCsTable();
        return isDisabled(oTable);
    }

    public void setOkCSDisabled(boolean okCSDisabled) {
        this.okCSDisabled = okCSDisabled;
    }
    
    private boolean isDisabled(RichTable oTable){
        // Disabled when the table is absent or nothing is selected.
        if (oTable != null) {
            RowKeySet rowKeySet = oTable.getSelectedRowKeys();
            if (rowKeySet != null && rowKeySet.size() > 0) {
                return false;
            }
        }
        return true;
    }
    /* Override methods for target Property filter update via DynamicProperties */
    public List<String> getOsValues() {
        // In READONLY mode once the snapshot flag is set, a copy of the snapshot is returned;
        // otherwise values are read through the three-argument overload for getCsGuid, or an empty
        // list comes back when there is no standard guid.
        if(isTpfInitialized && "READONLY".equals(getOperationType()))
          {
            return new ArrayList<String>(osTpfValues);
          }
      
        DCBindingContainer bc =
            (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();

        List<String> ls = new ArrayList();
        Raw value = this.getCsGuid();

        if (value == null) {
            return ls;
        }

        ls = this.getOsValues(bc, value, getOperationType());
        return ls;

    }

    public List<String> getLcsValues() {

      // Same rules as getOsValues, for lifecycle values.
      if(isTpfInitialized && "READONLY".equals(getOperationType()))
        {
          return new ArrayList<String>(lcsTpfValues);
        }
      
        DCBindingContainer bc =
            (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();

        List<String> ls = new ArrayList();
        Raw value = this.getCsGuid();

        if (value == null) {
            return ls;
        }
        
        ls = this.getLcsValues(bc, value, getOperationType());
        return ls;
    }

    public List<String> getPlatformValues() {

        if(isTpfInitialized && "READONLY".equals(getOperationType()))
          {
            return new ArrayList<String>(platformTpfValues);
          }
      
        DCBindingContainer bc =
            (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();

        List<String> ls = new ArrayList();
        Raw value = this.getCsGuid();

        if (value == null) {
            return ls;
        }
        ls = this.getPlatformValues(bc, value, getOperationType());
        return ls;


    }

    public List<String> getVersionValues() {
        
        if(isTpfInitialized && "READONLY".equals(getOperationType()))
          {
            return new ArrayList<String>(versionTpfValues);
          }
      
        DCBindingContainer bc =
            (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();

        List<String> ls = new ArrayList();
        Raw value = this.getCsGuid();

        if (value == null) {
            return ls;
        }

        ls = this.getVersionValues(bc, value, getOperationType());
        return ls;

    }

    @Override
    public void processTargetPropertyFilter(Raw csid, String op) {
        // Builds the list of filter property names that have values and a map from each name to
        // its value list, then adds them for the standard through TargetPropertyCSFilterUtil;
        // properties without values are left out.
        DCBindingContainer bc =
            (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();

        List propertyNames = new ArrayList();
        Map propertyValues = new HashMap();

        TargetPropertyCSFilterUtil utility = new TargetPropertyCSFilterUtil();

        List<String> lcsTpf = getLcsValues(bc, csid, op);
        List<String> osTpf = getOsValues(bc, csid, op);
        List<String> platformTpf = getPlatformValues(bc, csid, op);
        List<String> versionTpf = getVersionValues(bc, csid, op);

        if (lcsTpf != null && !lcsTpf.isEmpty()) {
            propertyNames.add("orcl_gtp_lifecycle_status");
            propertyValues.put("orcl_gtp_lifecycle_status", lcsTpf);
        }

        if (osTpf != null && !osTpf.isEmpty()) {
            propertyNames.add("orcl_gtp_operating_system");
            propertyValues.put("orcl_gtp_operating_system", osTpf);
        }

        if (platformTpf != null && !platformTpf.isEmpty()) {
            propertyNames.add("orcl_gtp_platform");
            propertyValues.put("orcl_gtp_platform", platformTpf);
        }

        if (versionTpf != null && !versionTpf.isEmpty()) {
            propertyNames.add("orcl_gtp_target_version");
            propertyValues.put("orcl_gtp_target_version", versionTpf);
        }
        TargetPropertyCSFilterUtil.processTargetPropertyFilter_Add(propertyNames, csid, bc,
                                                                   propertyValues, getTargetType());
    }

    @Override
    public void processTargetPropertyFilterModifications(Raw csid, String op) {
        DCBindingContainer bc =
            (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();

        List propertyNames = new ArrayList();
        Map propertyValues = new HashMap();

        TargetPropertyCSFilterUtil utility = new TargetPropertyCSFilterUtil();
        // Collects values as processTargetPropertyFilter does, but each property with values also
        // resets its changed flag in the base class before the values are applied as a
        // modification.
        List<String> lcsTpf = getLcsValues(bc, csid, op);
        List<String> osTpf = getOsValues(bc, csid, op);
        List<String> platformTpf = getPlatformValues(bc, csid, op);
        List<String> versionTpf = getVersionValues(bc, csid, op);

        if (lcsTpf != null && !lcsTpf.isEmpty()) {
            propertyNames.add("orcl_gtp_lifecycle_status");
            propertyValues.put("orcl_gtp_lifecycle_status", lcsTpf);
            this.setLcsTpfChanged(false);
        }

        if (osTpf != null && !osTpf.isEmpty()) {
            propertyNames.add("orcl_gtp_operating_system");
            propertyValues.put("orcl_gtp_operating_system", osTpf);
            this.setOsTpfChanged(false);
        }

        if (platformTpf != null && !platformTpf.isEmpty()) {
            propertyNames.add("orcl_gtp_platform");
            propertyValues.put("orcl_gtp_platform", platformTpf);
            this.setPlatformTpfChanged(false);
        }

        if (versionTpf != null && !versionTpf.isEmpty()) {
            propertyNames.add("orcl_gtp_target_version");
            propertyValues.put("orcl_gtp_target_version", versionTpf);
            this.setVersionTpfChanged(false);
        }
        TargetPropertyCSFilterUtil.processTargetPropertyFilter_Modify(propertyNames, csid, bc,
                                                                      propertyValues, getTargetType());
    }

    /**
     * Removes the given target property filter from the standard.
     * @param pname
     * @param csid
     */
    public void processTargetPropertyFilterRemove(String pname, Raw csid) {
        DCBindingContainer bc =
            (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        // Removes one stored filter property for the standard and resets the matching changed
        // flag; an unknown name resets nothing but is still passed on.
        List propertyNames = new ArrayList();
        propertyNames.add(pname);

        TargetPropertyCSFilterUtil utility = new TargetPropertyCSFilterUtil();

        if (pname.equals("orcl_gtp_lifecycle_status"))
            this.setLcsTpfChanged(false);
        else if (pname.equals("orcl_gtp_operating_system"))
            this.setOsTpfChanged(false);
        else if (pname.equals("orcl_gtp_platform"))
            this.setPlatformTpfChanged(false);
        else if (pname.equals("orcl_gtp_target_version"))
            this.setVersionTpfChanged(false);

        TargetPropertyCSFilterUtil.processTargetPropertyFilter_Remove(propertyNames, csid, bc);
    }


    @Override
    public List<String> getOsValues(DCBindingContainer bc, Raw csid, String op) {

        // By Java precedence this reads (empty and EDIT) or CREATELIKE or READONLY: EDIT loads
        // stored values only into an empty list, the other two load on every call, and CREATE
        // never loads. The text is split on ';' and only absent values are appended, so repeated
        // loads do not duplicate; e.g. stored "Linux;AIX" with list [Linux] gives [Linux, AIX].
        if (osValues.size() == 0 && op.equals("EDIT") || op.equals("CREATELIKE") ||
            op.equals("READONLY")) {
            TargetPropertyCSFilterUtil utility = new TargetPropertyCSFilterUtil();
            String os =  TargetPropertyCSFilterUtil.processTargetPropertyFilter_Select("orcl_gtp_operating_system", csid, bc);
            if (os != null && !os.equals("")) {
                String[] values = os.split(";");
                for (String value : values) {
                    if (!osValues.contains(value)) {
                        osValues.add(value);
                    }
                }
            }
        }
        // The inherited list itself is returned, not a copy.
        return osValues;
    }

    @Override
    public List<String> getLcsValues(DCBindingContainer bc, Raw csid, String op) {
        // Same loading rule and merge as getOsValues.
        if (lcsValues.size() == 0 && op.equals("EDIT") || op.equals("CREATELIKE") ||
            op.equals("READONLY")) {

            TargetPropertyCSFilterUtil utility = new TargetPropertyCSFilterUtil();
            String lcs = TargetPropertyCSFilterUtil.processTargetPropertyFilter_Select("orcl_gtp_lifecycle_status", csid, bc);

            if (lcs != null && !lcs.equals("")) {
                String[] values = lcs.split(";");
                for (String value : values) {
                    if (!lcsValues.contains(value)) {
                        lcsValues.add(value);
                    }
                }
            }
        }
        return lcsValues;
    }

    @Override
    public List<String> getPlatformValues(DCBindingContainer bc, Raw csid, String op) {
        if (platformValues.size() == 0 && op.equals("EDIT") || op.equals("CREATELIKE") ||
            op.equals("READONLY")) {

            TargetPropertyCSFilterUtil utility = new TargetPropertyCSFilterUtil();
            String platform =  TargetPropertyCSFilterUtil.processTargetPropertyFilter_Select("orcl_gtp_platform", csid, bc);

            if (platform != null && !platform.equals("")) {
                String[] values = platform.split(";");
                for (String value : values) {
                    if (!platformValues.contains(value)) {
                        platformValues.add(value);
                    }
                }
            }
        }
        return platformValues;
    }

    @Override
    public List<String> getVersionValues(DCBindingContainer bc, Raw csid, String op) {
        if (versionValues.size() == 0 && op.equals("EDIT") || op.equals("CREATELIKE") ||
            op.equals("READONLY")) {

            TargetPropertyCSFilterUtil utility = new TargetPropertyCSFilterUtil();
            String version =  TargetPropertyCSFilterUtil.processTargetPropertyFilter_Select("orcl_gtp_target_version",csid, bc);

            if (version != null && !version.equals("")) {
                String[] values = version.split(";");
                for (String value : values) {
                    if (!versionValues.contains(value)) {
                        versionValues.add(value);
                    }
                }
            }
        }
        return versionValues;
    }

    @Override
    public void setOsValues(List<String> osv) {
        // A list counts as filled when it has more than one entry or a single non-blank entry; ["
        // "] or [] clears the values instead of storing them.
        if ((osv.size() > 1)||((osv.size() == 1) && (osv.get(0).trim().length() > 0)))
        super.setOsValues(osv);
        else
        super.clearOsValues();
    }

    @Override
    public void setLcsValues(List<String> lcsv) {
        // Same rule as setOsValues.
        if ((lcsv.size() > 1)||((lcsv.size() == 1) && (lcsv.get(0).trim().length() > 0)))
            super.setLcsValues(lcsv);
        else
            super.clearLcsValues();
    }
    @Override
    public void setPlatformValues(List<String> pv) {
        if ((pv.size() > 1)||((pv.size() == 1) && (pv.get(0).trim().length() > 0)))
            super.setPlatformValues(pv);
        else
            super.clearPlatformValues();
    }

    @Override
    public void setVersionValues(List<String> vv) {
        if ((vv.size() > 1)||((vv.size() == 1) && (vv.get(0).trim().length() > 0)))
            super.setVersionValues(vv);
        else
            super.clearVersionValues();
    }

    @Override
    public void handleRemoveLCS(ActionEvent ae) {
        // The size is taken before the base class removes the values; only when something was
        // there and the operation is CREATELIKE or EDIT is the stored filter removed at once.
        int currSize = getLcsValues().size();
        super.handleRemoveLCS(ae);

        if (currSize > 0 && (getOperationType().equals("CREATELIKE") || getOperationType().equals("EDIT")))
            this.processTargetPropertyFilterRemove("orcl_gtp_lifecycle_status", getCsGuid());
    }

    @Override
    public void handleRemoveOS(ActionEvent ae) {
        int currSize = getOsValues().size();
        super.handleRemoveOS(ae);
        if (currSize > 0 && (getOperationType().equals("CREATELIKE") || getOperationType().equals("EDIT")))
            this.processTargetPropertyFilterRemove("orcl_gtp_operating_system", getCsGuid());
    }

    @Override
    public void handleRemovePLATFORM(ActionEvent ae) {
        // Same order as handleRemoveLCS: size first, then removal, then the stored platform
        // filter.
        int currSize = getPlatformValues().size();
        super.handleRemovePLATFORM(ae);
        if (currSize > 0 && (getOperationType().equals("CREATELIKE") || getOperationType().equals("EDIT")))
            this.processTargetPropertyFilterRemove("orcl_gtp_platform", getCsGuid());
    }

    @Override
    public void handleRemoveVERSION(ActionEvent ae) {
        int currSize = getVersionValues().size();
        super.handleRemoveVERSION(ae);
        if (currSize > 0 && (getOperationType().equals("CREATELIKE") || getOperationType().equals("EDIT")))
            this.processTargetPropertyFilterRemove("orcl_gtp_target_version", getCsGuid());
    }

    @Override
    public String getReadOnlyProperties() {

      /* For Create/Create Like operations, allow TPF to be edited. For 'EDIT' operation
       * restrict TPF updates if CS is associated with a target*/
        boolean readOnly =
            (getOperationType().equals("READONLY") || (getOperationType().equals("EDIT") &&
                                                     (isCsAssociatedWithTarget(getCsGuid()))));
        // Returned as the text "true" or "false" for the page.
        return readOnly ? "true" : "false";
    }

    @Override
    public boolean getTableRender() {
        // The filter table is always rendered for standards.
        return true;
    }

    @Override
    public void handleOK(ActionEvent de) {
        // Adds each keyword selected in the keyword dialog to the standard's keyword map.
        RichTable oTable = this.getKeyword();
        RichTable oTable1 = this.getCskeyword();

        RowKeySet rowKeySet = oTable.getSelectedRowKeys();
        ArrayList selectedObj = new ArrayList();
        DCBindingContainer bindingImpl =
            (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();

        DCIteratorBinding keywordIterator =
            bindingImpl.findIteratorBinding("EmKeywordVO1Iterator");
        RowSetIterator keywordRowSetIterator =
            keywordIterator.getRowSetIterator();
        Iterator it = rowKeySet.iterator();
        String keywordName;

        if (oTable != null) {

            Object key = oTable.getRowKey();

            while (it.hasNext()) {
                // Each selected key is a path whose first element is the row key in
                // EmKeywordVO1Iterator; the keyword name is read from that row.
                Key rowKey = (Key) ((List) it.next()).get(0);
                Row currentRow = keywordRowSetIterator.getRow(rowKey);
                keywordName = (String) currentRow.getAttribute("KeywordName");
                selectedObj.add(keywordName);
            }
            oTable.setRowKey(key);
            ComplianceLibraryAMImpl am = getDataControl();
            CsKeywordMapVOImpl csKeyTableVO = am.getCsKeywordMap1();

            for (int i = 0; i < selectedObj.size(); i++) {

                NameValuePairs nvp = new NameValuePairs();
                nvp.setAttribute("CsGuid", this.getCsGuid());
                nvp.setAttribute("KeywordName", selectedObj.get(i));

                // A JboException from the insert, such as an existing mapping, shows the
                // duplicate-keyword dialog and the loop continues with the next name.
                try {
                    Row row1 = csKeyTableVO.createAndInitRow(nvp);
                    csKeyTableVO.insertRow(row1);
                } catch (JboException e) {

                    FacesContext context = FacesContext.getCurrentInstance();
                    HttpServletRequest request =
                        (HttpServletRequest) context.getExternalContext().getRequest();

                    Locale locale = NLSUtil.getClientLocale(request);
                    ResourceBundle rb =
                        ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                                 locale);
                    String errMsg = rb.getString("ERRMSG_DUPLICATE_KEYWORD");
                    String errHdr = rb.getString("ERRHDR_DUPLICATE_KEYWORD");
                    AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg,
                                              false, null);
                }finally{
                  // The close script is queued once per keyword and once more after the loop.
                  addScript("closeKeywordDialog();");
                }
            }
            AdfFacesContext.getCurrentInstance().addPartialTarget(oTable1);
        }
        // Selection is cleared so the dialog reopens with nothing checked.
        oTable.getSelectedRowKeys().clear();
        addScript("closeKeywordDialog();");
    }

    /**
     * Removes the selected keyword from the standard.
     */
    @Override
    public void doDeleteKey(ActionEvent ae) {
        RichTable oTable1 = this.getCskeyword();
        // Removes the row selected in the standard's keyword table, if any, and repaints the
        // table.
        Object rowData = getCskeyword().getSelectedRowData();
        JUCtrlHierNodeBinding rwData = (JUCtrlHierNodeBinding) rowData;

        if (rwData != null) {
            Row rw = rwData.getRow();
            rw.remove();
        }
        oTable1.getSelectedRowKeys().clear();
        AdfFacesContext.getCurrentInstance().addPartialTarget(oTable1);
    }

    /**
     * Gets the title for view details page title
     * @return view details page title
     */
    public String getShowDetailsPageTitle() {
        // Builds the page title from the standard's display name: the operation title for CREATE,
        // CREATELIKE and EDIT, the details title otherwise.
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request =
            (HttpServletRequest) context.getExternalContext().getRequest();

        Locale locale = NLSUtil.getClientLocale(request);
        ResourceBundle rb =
            ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                     locale);
        DCBindingContainer bc =
            (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();

        DCIteratorBinding dcIter =
            (DCIteratorBinding) bc.findIteratorBinding("MgmtCsConfigStandardLibraryVO1Iterator");
        MgmtCsConfigStandardLibraryVORowImpl row = null;

        // Uses the current row of the library iterator when that binding exists, else looks the
        // standard up by the csGuid field; no current row leaves the name empty.
        if(dcIter != null)
          {
            row =
                (MgmtCsConfigStandardLibraryVORowImpl)dcIter.getCurrentRow();
          }
      else
          {
            MgmtCsConfigStandardLibraryVOImpl cslvo = getDataControl().getMgmtCsConfigStandardLibraryVO1();
            Key pkey = MgmtCsConfigStandardEOImpl.createPrimaryKey(csGuid);
            row = (MgmtCsConfigStandardLibraryVORowImpl)cslvo.findByKey(pkey,1)[0];
          }

        String name = "";
        if (row != null)
            name = row.getCsDname();

        String title = null;
        if (this.getOperationType().equals("CREATE") || this.getOperationType().equals("CREATELIKE") ||
            this.getOperationType().equals("EDIT")) {
            title = MessageFormat.format(rb.getString("CS_OP_PAGE_TITLE"), name);
        } else {
            title = MessageFormat.format(rb.getString("CS_SHOW_DETAILS_PAGE_TITLE"), name);
        }

        return title;
    }

    /**
     * @param saveDisabled
     */
    public void setSaveDisabled(boolean saveDisabled) {
        this.saveDisabled = saveDisabled;
    }

    /**
     * @return Returns the saveDisabled.
     */
    public boolean isSaveDisabled() {
        // Save is enabled when the node count minus the number of folder names is above 1. E.g.
        // nodeCount 4 with 2 folder names gives 2, enabled; nodeCount 3 with 2 folders gives 1,
        // disabled. With a null name set the count alone must exceed 1.
        boolean status = true;
        // The first call loads nodeCount from the database.
        if (this.nodeCountInitialized == false) {
            initializeNodeCount();
            this.nodeCountInitialized = true;
        }

        if (this.ruleFolderNameHash != null) {
            if ((this.nodeCount - this.ruleFolderNameHash.size()) > 1)
                status = false;
            else
                status = true;
        } else if ((this.ruleFolderNameHash == null) && (this.nodeCount > 1))
            status = false;
        else
            status = true;
        return status;
    }

    public void initializeNodeCount() {
        // EDIT counts the standard's own tree and CREATELIKE the original's; CREATE keeps the
        // starting value 1.
        if (getOperationType().equals("EDIT")) {
            this.nodeCount = populateNodeCount(getCsGuid().toString());
        } else if (getOperationType().equals("CREATELIKE")) {
            this.nodeCount = populateNodeCount(this.originalCsGuid.toString());
        }
    }

    /**
     * @param saveCancelToolbaar
     */
    public void setSaveCancelToolbaar(RichToolbar saveCancelToolbaar) {
        this.saveCancelToolbaar = saveCancelToolbaar;
    }

    /**
     * @return saveCancelToolbaar
     */
    public RichToolbar getSaveCancelToolbaar() {
        return this.saveCancelToolbaar;
    }
    public void setResultString(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
    private String dname = "";

    public String getDname()     {
        return dname;
    }
    
    public void setDname(String name)     {
        dname = name;
    }
    /**
     * check if given cs guid is present in target CS association table 
     * @param rootCsGuid to be checked
     * @return true if csGuid present, false otherwise
     */
    
    private boolean isCsAssociatedWithTarget(Raw rootCsGuid) {
        PreparedStatement st = null;
        Connection conn = null;
        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;
        
        int tgtCount = 0;
        boolean associated = false;
        
        // Returns false without a guid; otherwise reports whether the standard has target
        // associations, which makes the filters read-only in EDIT.
        if (rootCsGuid == null) {
            return false;
        }
        try {
            ComplianceLibraryAMImpl am = getDataControl();
            // A statement is created on the transaction only to reach its JDBC connection; its
            // text is prepared but not executed here, and the statement is closed in finally.
            st = am.getDBTransaction().createPreparedStatement("commit",1);
            conn = st.getConnection();
            // csType 7 or 8 reads a mapping count; other types read 1 when an association request
            // row exists.
            if(csType != null && (Integer.parseInt(csType) == 7 || Integer.parseInt(csType) == 8)) {
                stmt =
                        (OraclePreparedStatement)conn.prepareStatement(QUERY_DRIFT_CS_TARGET_ASSOC);
                
            } else {
                stmt =
                        (OraclePreparedStatement)conn.prepareStatement(QUERY_CS_TARGET_ASSOC);   
            }
                // -2 is java.sql.Types.BINARY, so the Raw guid is bound as binary.
                stmt.setObject(1, rootCsGuid, -2);
                rs = (OracleResultSet)stmt.executeQuery();
                if (rs.next()) {
                    tgtCount = rs.getInt(1);
                }
                
                if (tgtCount > 0 )
                    associated = true;
                else
                    associated= false;
            }
        catch (SQLException e) {
            // SQL errors surface as RuntimeException after the resources are closed.
            throw new RuntimeException(e);
        }finally{
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
            JDBCUtil.close(st);
            
        }
        return associated;
        
    }

    public void setStandardRuleGuid(Raw standardRuleGuid) {
        this.standardRuleGuid = standardRuleGuid;
    }

    public Raw getStandardRuleGuid() {
        return this.standardRuleGuid;
    }

    public void setRuleSwitcher(UIXSwitcher ruleSwitcher) {
        // Held as a ComponentReference like the tree; getRuleSwitcher returns null when none was
        // set.
        this.ruleSwitcher =
                ComponentReference.<UIXSwitcher>newUIComponentReference(ruleSwitcher);
    }

    public UIXSwitcher getRuleSwitcher() {
        return this.ruleSwitcher == null ? null : this.ruleSwitcher.getComponent();
    }

    /**
     * Returns the values of the given target property filter of a rule, separated by ';', or
     * null when the query fails.
     * @param propertyName
     * @param ruleGuid
     * @return
     */
    public String processTargetPropertyFilter_Select(String propertyName, Raw ruleGuid) {
        // Reads one filter property of a rule through RuleTargetPropFilterVO2 and joins the values
        // with ';', e.g. rows Linux and AIX give "Linux;AIX"; no rows give an empty string.
        String propertyValues = "";
        ComplianceLibraryAMImpl am = getDataControl();
        RuleTargetPropFilterVOImpl tpf = am.getRuleTargetPropFilterVO2();
        tpf.setruleGuid(ruleGuid);
        tpf.setpropertyName(propertyName);
        tpf.setApplyViewCriteriaName("RuleTargetPropFilterVOCriteriaDelete");
        try {
            tpf.executeQuery();
            RowSetIterator tpfRowIterator = tpf.createRowSetIterator("first");
            while (tpfRowIterator.hasNext()) {
                RuleTargetPropFilterVORowImpl tpfRow =
                    (RuleTargetPropFilterVORowImpl) tpfRowIterator.next();
                propertyValues = propertyValues + tpfRow.getValue();
                if (tpfRowIterator.hasNext())
                    propertyValues = propertyValues + ";";
            }
            tpfRowIterator.closeRowSetIterator();

            // The criteria is removed and the view re-executed, so later readers of
            // RuleTargetPropFilterVO2 see it unfiltered.
            tpf.removeApplyViewCriteriaName("RuleTargetPropFilterVOCriteriaDelete");
            tpf.executeQuery();

        } catch (SQLStmtException sqle) {
            if (logger.isLoggable(Level.INFO)) {
               logger.info("Exception while fetching TPF for rule details" + sqle.getMessage(),new Object[0]); 
            }
            // On a statement error the criteria is still removed and null is returned.
            tpf.removeApplyViewCriteriaName("RuleTargetPropFilterVOCriteriaDelete");
            return null;
        }
      return propertyValues;
    }

    public List<String> getRuleTPFOsValues()
    {
      List<String> temp = new ArrayList<String>();
      String os = processTargetPropertyFilter_Select("orcl_gtp_operating_system", getStandardRuleGuid());

      if(os != null)
        {
          // An empty result splits to a single empty entry, so a rule with no OS filter yields
          // [""], while a null result yields an empty list.
          temp = new ArrayList<String>(Arrays.asList(os.split(";")));
        }
      return temp;
    }
    
    public List<String> getRuleTPFLcsValues()
    {
      List<String> temp = new ArrayList<String>();
      String lcs = processTargetPropertyFilter_Select("orcl_gtp_lifecycle_status", getStandardRuleGuid());

      if(lcs != null)
        {
          temp = new ArrayList<String>(Arrays.asList(lcs.split(";")));
        }
      return temp;
    }
    
    public List<String> getRuleTPFPlatformValues()
    {
      List<String> temp = new ArrayList<String>();
      String pltfrm = processTargetPropertyFilter_Select("orcl_gtp_platform", getStandardRuleGuid());
      
      if(pltfrm != null)
        {
          temp = new ArrayList<String>(Arrays.asList(pltfrm.split(";")));
        }
      return temp;
    }
    
    public List<String> getRuleTPFVersionValues()
    {
      List<String> temp = new ArrayList<String>();
      String ver = processTargetPropertyFilter_Select("orcl_gtp_target_version", getStandardRuleGuid());
      
      if(ver != null)
        {
          temp = new ArrayList<String>(Arrays.asList(ver.split(";")));
        }
      return temp;
    }

    public void setIsTPFInitialized(boolean isTPFInitialized) {
        this.isTPFInitialized = isTPFInitialized;
    }

    public boolean isIsTPFInitialized() {
      return isTPFInitialized;
    }

    @Override
    public void setRuleType(int ruleType) {
        // Stored in this bean's own field; callers that need the base class's copy set it
        // separately.
        this.ruleType = ruleType;
    }

    @Override
    public int getRuleType() {
        return this.ruleType;
    }
    
    /**
     * Checks recursively that the reference URLs of all rule folders below the
     * given node are valid web URLs.
     */
    private boolean verifyRFUrlIt(Raw parentGuid) {
        // Checks the ReferenceUrl of every rule folder row linked to each folder child of
        // parentGuid, then recurses into those folders level by level; a null guid counts as
        // valid.
        RowIterator rfIt = null; 
        String rfReferUrl = null;
        MgmtCsHierarchyVOImpl csHierarchyVO = null;
        RowSetIterator csHKey = null;
        MgmtCsHierarchyVORowImpl csHVORowImpl = null;
        List<Raw> childGuidsRF = new ArrayList<Raw>();
        
        if ( parentGuid == null ) {
            return true;
        }
        ComplianceLibraryAMImpl am = getDataControl();
        csHierarchyVO = am.getMgmtCsHierarchyVO2();
        // Uses MgmtCsHierarchyVO2 with the child-rows criteria, which stays applied afterwards.
        csHierarchyVO.setparentGuid(parentGuid);
        csHierarchyVO.setApplyViewCriteriaName("MgmtCsHierarchyVOCriteriaChildRows");
        csHierarchyVO.executeQuery();
        csHKey = csHierarchyVO.createRowSetIterator("first"+parentGuid.toString());
        
        while(csHKey.hasNext()) {
            csHVORowImpl = (MgmtCsHierarchyVORowImpl)csHKey.next();
            if (csHVORowImpl.getChildType().intValue() == 2) {
                // Each folder guid is recorded once for the recursion below.
                if (!childGuidsRF.contains(csHVORowImpl.getChildGuid())) {
                    childGuidsRF.add(csHVORowImpl.getChildGuid());
                }
                rfIt = csHVORowImpl.getMgmtCsRuleFolder();
    
                while (rfIt.hasNext()) {
                    Row rfRow = (Row)rfIt.next();
                    
                    if ( rfRow != null ) {
                        rfReferUrl = (String) rfRow.getAttribute("ReferenceUrl");
                    }
                    
                    // The first invalid URL closes the iterator and ends the whole check with
                    // false.
                    if ( !GCComplianceUtil.isValidWebURL(rfReferUrl) ) {
                        csHKey.closeRowSetIterator();
                        return false;
                    }
                }
            }
        }
        csHKey.closeRowSetIterator();
        
        // Recursion happens after the iterator is closed because each call re-executes the same
        // view.
        for (int i=0; i < childGuidsRF.size(); i++) {
            if(!verifyRFUrlIt(childGuidsRF.get(i))) {
                return false;
            }
        }
        return true;
    }
    
    private String getReferringCsName(Raw ruleGuid) {
        PreparedStatement stmt = null;
        ResultSet rs = null;

        // Returns the name of a standard that already uses the rule as a root-level reference, or
        // null when none exists or it is this standard (compared with csGuid, ignoring case); a
        // SQL error also yields null.
        String referringCsName = null;
        String cs_guid = null;
        try {
            stmt = getDataControl().getDBTransaction().createPreparedStatement(GET_REFERRING_CS_NAME,1);
            stmt.setString(1,ruleGuid.toString());
            rs = stmt.executeQuery();
            if (rs.next()) {
                referringCsName = rs.getString(1);
                cs_guid = rs.getString(2);
            }
        } catch (SQLException e) {
        } finally {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
        if (cs_guid != null && cs_guid.equalsIgnoreCase(csGuid.toString()))
            return null;
        
        return referringCsName;
    }
    
    
    /**
     * @return List<SelectItem> of the configuration templates of the target type.
     */
    public List<SelectItem> getCompareTemplateList() {
        // Built once per bean from the configuration templates of targetType: each item's value is
        // the template id as a long and its label the template name; later calls return the cached
        // list.
        if (compareTemplateList == null) {
            compareTemplateList = new ArrayList<SelectItem>();
        
            ConfigurationTemplatesVOImpl configTempVO = getDataControl().getConfigurationTemplates1();
            configTempVO.setApplyViewCriteriaName("ConfigTemplatesTargetTypeViewCriteria");
            configTempVO.settargetType(targetType);
            configTempVO.executeQuery();
            RowSetIterator itr = configTempVO.createRowSetIterator(null);
            while(itr.hasNext()) {
                ConfigurationTemplatesVORowImpl row = (ConfigurationTemplatesVORowImpl)itr.next();
                compareTemplateList.add(new SelectItem(row.getTemplateId().longValue(),row.getTemplateName()));   
            }
            // The target-type criteria is removed after the rows are read.
            configTempVO.removeApplyViewCriteriaName("ConfigTemplatesTargetTypeViewCriteria");
        }
        return compareTemplateList;
    }
    
    /**
     * Loads the compare template id of the rule included in the root standard.
     */
    private void initializeTemplateId() {
        // Loads the template id of the first compare definition mapped to a rule in the root
        // standard; with no row the id keeps its previous value.
        String qry = "select template_id from em_csr_target_assoc a, em_cs_rule_cmp_def_map b where a.root_cs_guid=? and b.rule_guid = a.rule_guid";
    
        PreparedStatement st = null;
        Connection conn = null;
        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;
    
        StringBuilder query1 = new StringBuilder();
    
        try {
                DBTransaction txn = getDataControl().getDBTransaction();
                // As in isCsAssociatedWithTarget, a prepared statement only supplies the
                // connection.
                st = txn.createPreparedStatement("commit",1);
                conn = st.getConnection();
                stmt = (OraclePreparedStatement)conn.prepareStatement(qry);
                // rootCsGuid must already be set, so initializeVariables calls this after reading
                // it.
                stmt.setObject(1, rootCsGuid, -2);
                rs = (OracleResultSet)stmt.executeQuery();
                if (rs.next()) {
                    compareTemplateId = rs.getLong(1);
                }
            } catch (SQLException e) {
            throw new RuntimeException(e);
        }finally{
            oracle.sysman.util.jdbc.JDBCUtil.close(rs);
            oracle.sysman.util.jdbc.JDBCUtil.close(stmt);
            oracle.sysman.util.jdbc.JDBCUtil.close(st);
        }
    }
    
    public void setCompareTemplateId(long compareTemplateId) {
        this.compareTemplateId = compareTemplateId;
    }

    public long getCompareTemplateId() {
        return this.compareTemplateId;
    }


    /**
     * Built lazily by getDisclosedRowKeys; it is a separate set from discloseRowKeys, which the
     * constructor creates.
     */
    private RowKeySet disclosedRowKeys;

    public void setDisclosedRowKeys(RowKeySet disclosedRowKeys) {
        this.disclosedRowKeys = disclosedRowKeys;
    }

    public RowKeySet getDisclosedRowKeys() {
        // Created on first access: if the tree model has rows and its first top-level row has
        // children, that row's key is disclosed so it opens expanded.
        if (disclosedRowKeys == null) {
            // this is the simple way to display a tree with all its root nodes disclosed:
            disclosedRowKeys = new RowKeySetImpl();
            TreeModel model = 
                (TreeModel)AdfUtil.evaluateExpression("#{bindings.MgmtCsHierarchyVO1.treeModel}", Object.class);
            if (model != null){
              Object oldRowKey = model.getRowKey();
              if (model.getRowCount()>0){
                model.setRowIndex(0);
                if (model.isContainer()){
                  Object rowKeyToExpand  = model.getRowKey();
                  disclosedRowKeys.add(rowKeyToExpand);
                }
              }
              // The model's row key is restored so the lookup does not move the tree's currency.
              model.setRowKey(oldRowKey);
            }
        }
        return disclosedRowKeys;
    }
    @Override
    protected EMViewObjectImpl getKeywordMappingVOImpl(){
        // Supplies the standard's keyword map view to the base class keyword handling.
        ComplianceLibraryAMImpl am = this.getDataControl();
        return am.getCsKeywordMap1();
    }
    /**
     *The function does the following
     * 1. Finds if the ruleguid to be inserted is already a refferred node for another standard or not.
     * 2. If it is found to be an refferred node in another standard, then an error message is popped up with the details of the other refferred standard
     * @return true if rule guid doesn't already have a refferrrd node for the said compliance standard
     */
    
    private boolean validateRuleUniqueReferenceForDriftOrConsistencyCS(String ruleDname, Raw ruleGuid) {
        // Returns false and shows an error naming the rule and the other standard when
        // getReferringCsName finds one; the message is attached to the rule dialog's table.
        boolean valid = true;
        
        String referringCsName = getReferringCsName(ruleGuid);
        if (referringCsName != null){
            valid = false;
            String importMsg =
                MessageFormat.format(complianceRscBundle.getString("RULE_ALREADY_INCLUDED_ERR_MSG"),
                                     ruleDname, referringCsName);
                AdfUtil.showMessageDialog("emT:ruleDialog:t1", AdfUtil.MESSAGE_TYPE.ERROR,
                                          importMsg, importMsg, false, null);

        }
        return valid;
    }
    /**
     * This method is used to test the csGuid and return if it is part of 'SCAP' or not
     * @param csGuid
     * @return isSCAP
     */
    public boolean isSCAPCS(Raw csGuid) {
    	boolean isSCAP = false;
    	// Reads the keyword list of the current library iterator row when that binding exists,
    	// ignoring csGuid; otherwise the standard is found by csGuid. The test is a case-sensitive
    	// substring match, so keywords "SCAP;Security" match.
    	DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        ComplianceLibraryAMImpl am = getDataControl();
        MgmtCsConfigStandardLibraryVORowImpl row = null;
        DCIteratorBinding dcIter =
            (DCIteratorBinding) bc.findIteratorBinding("MgmtCsConfigStandardLibraryVO1Iterator");
        if(dcIter != null) {
            row = (MgmtCsConfigStandardLibraryVORowImpl)dcIter.getCurrentRow();
        } else {
            MgmtCsConfigStandardLibraryVOImpl cslvo = getDataControl().getMgmtCsConfigStandardLibraryVO1();
            Key pkey = MgmtCsConfigStandardEOImpl.createPrimaryKey(csGuid);
            row = (MgmtCsConfigStandardLibraryVORowImpl)cslvo.findByKey(pkey,1)[0];
        }
        String key = row.getKeywords();
    	if (key.contains("SCAP")) {
    		isSCAP = true;
    	}

    	return isSCAP;
    }
    
    /**
     * This method is used to test the csGuid and return if it is part of 'EXA/AHF' or not
     * @param csGuid
     * @return isExachk
     */
    public boolean isExachkCS(Raw csGuid) {
        // Same lookup as isSCAPCS; matches when the keywords contain COMPLIANCEEXACHK or AHF.
        logger.info("inside ExachkCS",new Object[0]);
        boolean isExachk = false;
    	DCBindingContainer bc =            (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        ComplianceLibraryAMImpl am = getDataControl();
        MgmtCsConfigStandardLibraryVORowImpl row = null;
        DCIteratorBinding dcIter = (DCIteratorBinding) bc.findIteratorBinding("MgmtCsConfigStandardLibraryVO1Iterator");
        if(dcIter != null) {
            row = (MgmtCsConfigStandardLibraryVORowImpl)dcIter.getCurrentRow();
        } else {
                    MgmtCsConfigStandardLibraryVOImpl cslvo = getDataControl().getMgmtCsConfigStandardLibraryVO1();
                    Key pkey = MgmtCsConfigStandardEOImpl.createPrimaryKey(csGuid);
            row = (MgmtCsConfigStandardLibraryVORowImpl)cslvo.findByKey(pkey,1)[0];
        }
        String key = row.getKeywords();
        if (key.contains("COMPLIANCEEXACHK") || key.contains("AHF")) {
          isExachk = true;
        }
        return isExachk;
    }
    
    /**
     * This method is used to test the csGuid and return if it is part of 'DBSAT' or not
     * @param csGuid
     * @return isDbsat 
     */
    public boolean isDBSATCS(Raw csGuid) {
        // Same lookup as isSCAPCS; matches when the keywords contain DBSAT.
        logger.info("inside DBSATCS",new Object[0]);
        boolean isDbsat = false;
    	DCBindingContainer bc =            (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        ComplianceLibraryAMImpl am = getDataControl();
        MgmtCsConfigStandardLibraryVORowImpl row = null;
        DCIteratorBinding dcIter = (DCIteratorBinding) bc.findIteratorBinding("MgmtCsConfigStandardLibraryVO1Iterator");
        if(dcIter != null) {
            row = (MgmtCsConfigStandardLibraryVORowImpl)dcIter.getCurrentRow();
        } else {
            MgmtCsConfigStandardLibraryVOImpl cslvo = getDataControl().getMgmtCsConfigStandardLibraryVO1();
                    Key pkey = MgmtCsConfigStandardEOImpl.createPrimaryKey(csGuid);
            row = (MgmtCsConfigStandardLibraryVORowImpl)cslvo.findByKey(pkey,1)[0];
        }
        String key = row.getKeywords();
        if (key.contains("DBSAT")) {
          isDbsat = true;
        }
        return isDbsat;
    }

    public void setScapStandard(boolean scapStandard) {
        this.scapStandard = scapStandard;
    }

    public boolean isScapStandard() {
        // Computed from the standard's keywords on every call through isSCAPCS.
        return this.isSCAPCS(this.getCsGuid());
    }

    public void setExachkStandard(boolean exachkStandard) {
        this.exachkStandard = exachkStandard;
    }

    public boolean isExachkStandard() {
        // Computed from the standard's keywords on every call through isExachkCS.
        return this.isExachkCS(this.getCsGuid());
    }
    
    public void setDbsatStandard(boolean dbsatStandard) {
        this.dbsatStandard = dbsatStandard;
    }

    public boolean isDbsatStandard() {
        // Computed from the standard's keywords on every call through isDBSATCS.
        return this.isDBSATCS(this.getCsGuid());
    }

}
