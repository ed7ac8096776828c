/*
 * Backs the ILM policies home page: it keeps the search filter (tablespace, schema, object,
 * partition, subpartition), loads policy, execution, evaluation and job data through
 * DbILMPolicyService, and exposes it through bean getters and setters. Most lists and counters
 * load lazily: empty lists, a null chart, and counts at -999 or -1 mean "not loaded", and the
 * matching getter or init method queries on first use. Popup data is keyed by the policy or task
 * last loaded, so reopening the same popup skips the query. doTablespaceSearch and reinit reset
 * these caches, and action methods return the POLICY_* status codes.
 */
package oracle.sysman.db.stgilmhome.ui.beans;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.sysman.db.stgilmhome.model.DbILMPolicyService;
import oracle.sysman.db.stgilmhome.model.policy.ExecutionTableRow;
import oracle.sysman.db.stgilmhome.model.policy.ObjectTableRow;
import oracle.sysman.db.stgilmhome.model.policy.PolicyTableRow;
import oracle.sysman.db.stgilmhome.model.policy.TaskTableRow;
import oracle.sysman.db.stgilmhome.ui.util.DbILMHomeuiUtil;
import oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.pagemodel.lov.EMLovTableModel;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * DbILMPoliciesModelBean
 * 
 * Models the ILM Home Page.
 */
public class DbILMPoliciesModelBean {
	/**
	 * Each catch block in this class logs the exception here at severe level and then calls
	 * DbILMHomeuiUtil.showError with its own message key, so failures reach the user as messages
	 * instead of exceptions.
	 */
	private static final Logger s_log = Logger.getLogger(DbILMPoliciesModelBean.class);

	/** Policy configuration update status values. */
	public static final int POLICY_OPERATION_FAILURE = 0;
	public static final int POLICY_OPERATION_SUCCESS = 1;
	/**
	 * Returned when there was nothing to do: applyConfigureSettings with no changed setting, or
	 * executePolicy/executeTask when the popup's object list is empty.
	 */
	public static final int POLICY_OPERATION_NOOP = 2;
	/**
	 * This and the other *_NOT_EXIST codes are returned by doTablespaceSearch when a filter value
	 * is usable but the service reports no such item.
	 */
	public static final int POLICY_TABLESPACE_NOT_EXIST = 3;
	public static final int POLICY_OBJECT_NOT_EXIST = 4;
	public static final int POLICY_BAD_TBSFREE = 5;
	public static final int POLICY_BAD_TBSUSED = 6;
	/**
	 * Returned by the init* list switchers when the user moves to a different last-24-hours table,
	 * so the page knows the previous row selection no longer applies.
	 */
	public static final int POLICY_CLEAR_SELECTION = 7;
	/**
	 * Returned by applyConfigureSettings before any other check when either selected tablespace
	 * threshold is above 100.
	 */
	public static final int POLICY_BAD_TBS_GT_100 = 8;
	public static final int POLICY_SCHEMA_NOT_EXIST = 9;
	public static final int POLICY_PARTITION_NOT_EXIST = 10;
	public static final int POLICY_SUBPARTITION_NOT_EXIST = 11;

	/** Expression Language lookups for the target key attributes. */
	private static final String GROOVY_GET_PARAM_TARGET_NAME = "#{viewScope.keyAttrs.target}"; //$NON-NLS-1$
	/**
	 * Both expressions are read from the view scope on first use by getTarget and getType, and the
	 * result is then cached in m_target or m_type.
	 */
	private static final String GROOVY_GET_PARAM_TARGET_TYPE = "#{viewScope.keyAttrs.type}"; //$NON-NLS-1$

	/** Target name. */
	private String m_target = ""; //$NON-NLS-1$
	/** Target type. */
	private String m_type = ""; //$NON-NLS-1$

	/** Policy data list. */
	private List<PolicyTableRow> m_policyList = Collections.emptyList();

	/** Policy details object data list. */
	private List<ObjectTableRow> m_objectList = Collections.emptyList();

	/** Policy details execution data list. */
	private List<ExecutionTableRow> m_executionList = Collections.emptyList();

	/** Policy execution jobs (completed successfully) data list - last 24 hours. */
	private List<ExecutionTableRow> m_jobListSLast24 = Collections.emptyList();

	/** Policy execution jobs (failed) data list - last 24 hours. */
	private List<ExecutionTableRow> m_jobListFLast24 = Collections.emptyList();

	/** Policy execute object data list. */
	private List<ObjectTableRow> m_execObjectList = Collections.emptyList();

	/** Policy execution policies (completed successfully) data list - last 24 hours. */
	private List<PolicyTableRow> m_policyListSLast24 = Collections.emptyList();

	/** Policy execution policies (failed) data list - last 24 hours. */
	private List<PolicyTableRow> m_policyListFLast24 = Collections.emptyList();

	/** Policy data list - objects compressed - last 24 hours. */
	private List<ObjectTableRow> m_objectsCompressedLast24 = Collections.emptyList();

	/** Policy data list - objects moved - last 24 hours. */
	private List<ObjectTableRow> m_objectsMovedLast24 = Collections.emptyList();

	/** Policy data list - objects set in-memory - last 24 hours. */
	private List<ObjectTableRow> m_objectsSetInMemoryLast24 = Collections.emptyList();

	/** Policy data list - objects modify in-memory - last 24 hours. */
	private List<ObjectTableRow> m_objectsModifyInMemoryLast24 = Collections.emptyList();

	/** Policy data list - objects no in-memory - last 24 hours. */
	private List<ObjectTableRow> m_objectsNoInMemoryLast24 = Collections.emptyList();

	/** Evaluated data list. */
	private List<TaskTableRow> m_evaluationList = Collections.emptyList();

	/** Evaluation details object data list. */
	private List<ObjectTableRow> m_evalObjectList = Collections.emptyList();

	/** Evaluation execute object data list. */
	private List<ObjectTableRow> m_evalExecObjectList = Collections.emptyList();

	/** Active job data list. */
	private List<TaskTableRow> m_activeJobList = Collections.emptyList();

	/** Objects with policies data list. */
	private List<ObjectTableRow> m_withPoliciesList = Collections.emptyList();

	/** Objects without policies data list. */
	private List<ObjectTableRow> m_withoutPoliciesList = Collections.emptyList();

	/** Policies defined for the object. */
	private List<PolicyTableRow> m_policiesDefinedList = Collections.emptyList();

	/** parameter control */
	private static final String S_ENABLED = "ENABLED"; //$NON-NLS-1$
	/**
	 * Parameter names matched against the name/value pairs from getExecSettings; S_ENABLED also
	 * appears in the getPolicyCounts pairs and as the selected status value checked by
	 * applyConfigureSettings.
	 */
	private static final String S_JOB_LIMIT = "JOB LIMIT"; //$NON-NLS-1$
	private static final String S_EXEC_MODE = "EXECUTION MODE"; //$NON-NLS-1$
	private static final String S_EXEC_INTERVAL = "EXECUTION INTERVAL"; //$NON-NLS-1$
	private static final String S_EXEC_TS_USED = "TBS PERCENT USED"; //$NON-NLS-1$
	private static final String S_EXEC_TS_FREE = "TBS PERCENT FREE"; //$NON-NLS-1$
	private static final String S_EXEC_DEG_PARALLEL = "DEGREE OF PARALLELISM"; //$NON-NLS-1$
	private static final String S_EXEC_PURGE_INTERVAL = "PURGE INTERVAL"; //$NON-NLS-1$
	private static final String S_EXEC_RETENTION_TIME = "RETENTION TIME"; //$NON-NLS-1$
	/**
	 * Level names compared with element 0 of the getPolicyObjectInfo result to decide which of the
	 * owner, name, partition and subpartition elements apply.
	 */
	private static final String S_TABLESPACE = "TABLESPACE";
	private static final String S_TABLE = "TABLE";
	private static final String S_TABLE_PARTITION = "TABLE PARTITION";
	private static final String S_TABLE_SUBPARTITION = "TABLE SUBPARTITION";

	/** Policy details table column indices. */
	private static final int S_ACTION_TYPE_COL = 0;
	private static final int S_SCOPE_COL = 1;
	private static final int S_COMPRESSION_LIMIT_COL = 2;
	private static final int S_TIER_TABLESPACE_COL = 3;
	private static final int S_CONDITION_TYPE_COL = 4;
	private static final int S_CONDITION_DAYS_COL = 5;
	private static final int S_CUSTOM_FUNCTION_COL = 6;
	private static final int S_STATUS_COL = 7;
	/**
	 * Minimum number of values initializePolicyDetails needs; a shorter list leaves the popup
	 * fields unchanged.
	 */
	private static final int S_POLICY_DETAILS_NUM_COLUMNS = 8;
	/**
	 * Same index as the column count, so the action clause exists only as an optional ninth value,
	 * read when the list has more than 8 elements.
	 */
	private static final int S_ACTION_CLAUSE_COL = 8;

	/** Configuration -- Execution Settings tab. */
	/** current status on database. */
	private String m_execStatus = ""; //$NON-NLS-1$
	/** dropdown status when the page is rendered. */
	private String m_execStatusSel = ""; //$NON-NLS-1$
	/** status original value when the page is rendered. */
	private String m_execStatusOrig = ""; //$NON-NLS-1$
	/** dropdown status is set to disabled. */
	private boolean m_bExecStatusDisabled = false;

	/** current job limit on database. */
	private int m_execJobLimit = -999;
	/** dropdown job limit when the page is rendered. */
	private int m_execJobLimitSel = -999;

	/** current execution mode on database. */
	private String m_execMode = ""; //$NON-NLS-1$
	/** dropdown execution mode when the page is rendered. */
	private String m_execModeSel = ""; //$NON-NLS-1$
	/** execution mode original value when the page is rendered. */
	private String m_execModeOrig = ""; //$NON-NLS-1$

	/** current execution interval on database. */
	private int m_execInterval = -999;
	/** dropdown execution interval when the page is rendered. */
	private int m_execIntervalSel = -999;

	/** current tablespace used threshold on database. */
	private int m_execTablespaceUsed = -999;
	/** dropdown tablespace used threshold when the page is rendered. */
	private int m_execTablespaceUsedSel = -999;

	/** current tablespace free threshold on database. */
	private int m_execTablespaceFree = -999;
	/** dropdown tablespace free threshold when the page is rendered. */
	private int m_execTablespaceFreeSel = -999;

	/** current degree of parallelism on database. */
	private int m_execDegParallel = -999;
	/** dropdown degree of parallelism when the page is rendered. */
	private int m_execDegParallelSel = -999;

	/** current purge interval on database. */
	private int m_execPurgeInterval = -999;
	/** dropdown purge interval when the page is rendered. */
	private int m_execPurgeIntervalSel = -999;

	/**
	 * Selected status value that applyConfigureSettings sends alone, as a single element, when the
	 * user disables execution.
	 */
	private static final String S_DISABLED = "DISABLED"; //$NON-NLS-1$
	/**
	 * Marks the start of a three-element group in the settings list: PARAM, parameter id, new
	 * value.
	 */
	private static final String S_PARAM = "PARAM"; //$NON-NLS-1$
	/**
	 * These three mode names live in m_execModeSel and m_execModeOrig; initializeExecSettings maps
	 * values "3", "2" and "1" to them and applyConfigureSettings maps them back.
	 */
	private static final String S_DEFAULT = "DEFAULT"; //$NON-NLS-1$
	private static final String S_ONLINE = "ONLINE"; //$NON-NLS-1$
	private static final String S_OFFLINE = "OFFLINE"; //$NON-NLS-1$

	/** Execution Jobs display. */
	/** Completed successfully data list. */
	private static final String S_JOB_SUCCESS = "COMPLETED SUCCESSFULLY"; //$NON-NLS-1$
	/** Completed Failed data list. */
	private static final String S_JOB_FAILURE = "FAILED"; //$NON-NLS-1$

	/**
	 * Chooses which of the paired last-24-hours job lists, row selections and toolbar flags the
	 * job getters and setters use; initJobSuccess sets it true and initJobFailure false.
	 */
	private boolean bJobSuccess = true;
	/**
	 * Same switch for the last-24-hours policy lists, flipped by initPolicySuccess and
	 * initPolicyFailure.
	 */
	private boolean bPolicySuccess = true;

	/**
	 * Keys in the getPolicyCounts pairs whose values are the enabled and disabled object counts.
	 */
	private static final String S_YES = "YES";
	private static final String S_NO = "NO";

	/** Enabled objects policies count. */
	private int m_objEnabledCount = -999;

	/** Disabled objects policies count. */
	private int m_objDisabledCount = -999;

	/** Compression policy count. */
	private static final String S_COMPRESSION_TYPE = "COMPRESSION";

	/** Move policy count. */
	private static final String S_STORAGE_TYPE = "STORAGE";

	/** Evaluation count. */
	private static final String S_EVAL_TYPE = "EVAL";

	/** No in-memory policy count. */
	private static final String S_NO_INMEMORY_TYPE = "EVICT";

	/** Set in-memory policy count. */
	private static final String S_SET_INMEMORY_TYPE = "ANNOTATE";

	/** Modify in-memory policy count. */
	private static final String S_MODIFY_INMEMORY_TYPE = "MODIFY_INMEMORY";

	/** In-memory policy count. */
	private static final String S_INMEMORY_TYPE = "INMEMORY";

	/**
	 * -999 marks "not loaded"; getCompressionCount and getStorageCount call
	 * initializePolicySummary while the value is negative.
	 */
	private int m_compressionCount = -999;
	private int m_storageCount = -999;
	/**
	 * Picks the Comp or Move selection and toolbar flag; true for compression and for all three
	 * in-memory types, false only after initObjMoved.
	 */
	private boolean bCompressed = true;
	/**
	 * Action type whose last-24-hours object table is shown; while it is empty or STORAGE,
	 * getObjectDataLast24 and getObjLast24Desc fall through to the moved-objects branch.
	 */
	private String m_sActionType = "";

	/** Jobs count - last 24 hours */
	private static final String S_JSUCCESS = "JSUCCESS"; //$NON-NLS-1$
	/**
	 * Keys in the getExecutionCounts pairs that carry the job success, failure and active counts.
	 */
	private static final String S_JFAILURE = "JFAILED"; //$NON-NLS-1$
	private static final String S_JACTIVE = "JACTIVE"; //$NON-NLS-1$

	/**
	 * -999 sentinels; the job count getters call initializeExecSummary while these are negative.
	 */
	private int m_jobSuccessCount = -999;
	private int m_jobFailedCount = -999;

	/** Policies count - last 24 hours. */
	private static final String S_PSUCCESS = "PSUCCESS"; //$NON-NLS-1$
	private static final String S_PFAILURE = "PFAILED"; //$NON-NLS-1$

	/**
	 * Filled by initializeExecSummary from the PSUCCESS and PFAILED pairs; -999 until then.
	 */
	private int m_policySuccessCount = -999;
	private int m_policyFailedCount = -999;

	/** Objects count - last 24 hours. */
	private int m_objCompressedCount = -999;
	/**
	 * Together with m_objCompressedCount, filled from the COMPRESSION and STORAGE pairs of
	 * getExecutionCounts.
	 */
	private int m_objMovedCount = -999;

	/** Evaluation count. */
	private int m_evalCount = -999;

	/** Active jobs count. */
	private int m_activeJobCount = -999;

	// Popup data holders
	private String m_popupPolicy = ""; //$NON-NLS-1$
	/**
	 * Popup detail fields, filled by initializePolicyDetails from the fixed-order details list for
	 * m_popupPolicy.
	 */
	private String m_popupStatus = ""; //$NON-NLS-1$
	private String m_popupScope = ""; //$NON-NLS-1$
	private String m_popupActionType = ""; //$NON-NLS-1$
	private String m_popupCompressionLevel = ""; //$NON-NLS-1$
	private String m_popupTierTablespace = ""; //$NON-NLS-1$
	private String m_popupConditionType = ""; //$NON-NLS-1$
	private String m_popupConditionDays = ""; //$NON-NLS-1$
	private String m_popupCustomFunction = ""; //$NON-NLS-1$

	// can be null if no clause has to be displayed
	private String m_popupActionClause = null;

	// previous popup data holders
	private String m_lastObjectsPopupPolicy = ""; //$NON-NLS-1$
	/**
	 * Each last*Popup key holds the policy or task id whose popup data was last loaded; a setter
	 * compares the new id with it to skip a reload, and resetting it to "" forces the next open to
	 * query again.
	 */
	private String m_lastDetailsPopupPolicy = ""; //$NON-NLS-1$
	private String m_lastExecPopupPolicy = ""; //$NON-NLS-1$
	private String m_lastExecObjectsPopupPolicy = ""; //$NON-NLS-1$
	private String m_lastEvalObjectsPopupTaskID = ""; //$NON-NLS-1$
	private String m_lastEvalExecObjectsPopupTaskID = ""; //$NON-NLS-1$

	// selected policy
	private String m_selectedPolicy = ""; //$NON-NLS-1$
	private String m_selectedActionType = ""; //$NON-NLS-1$
	private String m_selectedStatus = ""; //$NON-NLS-1$

	// Enable/Disable and Execute button control.
	private boolean m_bDisableToolbar = true;
	/**
	 * Toolbar flags, true meaning disabled; each table's saveTableSelection* call sets its own
	 * flag, and doTablespaceSearch sets most of them back to true.
	 */
	private boolean m_bDisableToolbarJobSucc = true;
	private boolean m_bDisableToolbarJobFail = true;
	private boolean m_bDisableToolbarActive = true;
	private boolean m_bDisableToolbarPolSucc = true;
	private boolean m_bDisableToolbarPolFail = true;
	private boolean m_bDisableToolbarObjComp = true;
	private boolean m_bDisableToolbarObjMove = true;
	private boolean m_bDisableToolbarEval = true;
	private boolean m_bDisableToolbarEvalDetails = true;
	private boolean m_bDisableToolbarEvalExec = true;
	private boolean m_bDisableToolbarWithoutPolicy = true;
	private boolean m_bDisableToolbarPoliciesDefined = true;

	/**
	 * Separate selections for the success and failure tables, so switching between them keeps each
	 * table's selected row; the setters and getters route by bJobSuccess, bPolicySuccess or
	 * bCompressed.
	 */
	private String m_selectedPolicyJobLast24Succ = ""; //$NON-NLS-1$
	private String m_selectedPolicyJobLast24Fail = ""; //$NON-NLS-1$

	private String m_selectedPolicyPolLast24Succ = ""; //$NON-NLS-1$
	private String m_selectedPolicyPolLast24Fail = ""; //$NON-NLS-1$

	private String m_selectedPolicyObjLast24Comp = ""; //$NON-NLS-1$
	private String m_selectedPolicyObjLast24Move = ""; //$NON-NLS-1$

	private String m_selectedPolicyEvalExec = ""; //$NON-NLS-1$

	private String m_selectedPolicyPoliciesDefined = ""; //$NON-NLS-1$

	/** Display SQL for policy and task execution. */
	String m_executeSQL = null;
	/**
	 * Cached display SQL; null means "fetch again", and it is set back to null when a different
	 * policy or task is loaded into the execute popup.
	 */
	String m_evalExecuteSQL = null;

	/** Evaluation data. */

	// selected task
	private String m_selectedTaskIDActive = ""; //$NON-NLS-1$
	/**
	 * Task used by the evaluation popups, executeTask, getEvalExecuteShowSQL and the add/remove
	 * object actions.
	 */
	private String m_selectedTaskID = ""; //$NON-NLS-1$
	/**
	 * Compared with m_currentUser; when they differ the evaluation execute, add and remove buttons
	 * are disabled.
	 */
	private String m_selectedTaskOwner = ""; //$NON-NLS-1$

	/**
	 * submitEvaluation looks only at m_bEvalScopeDb: true evaluates with a null schema, false with
	 * the current user's schema.
	 */
	private boolean m_bEvalScopeDb = true;
	private boolean m_bEvalScopeSchema = false;

	private String m_selectedObjectOwner = ""; //$NON-NLS-1$
	private String m_selectedObjectName = ""; //$NON-NLS-1$
	private String m_selectedSubobjectName = ""; //$NON-NLS-1$

	private String m_selectedWithoutPolicyTablespace = ""; //$NON-NLS-1$
	private String m_selectedWithoutPolicyObjectOwner = ""; //$NON-NLS-1$
	private String m_selectedWithoutPolicyObjectName = ""; //$NON-NLS-1$
	private String m_selectedWithoutPolicyPartName = ""; //$NON-NLS-1$
	private String m_selectedWithoutPolicySubName = ""; //$NON-NLS-1$

	private static final String S_CURRENT_USER = "CURRENT_USER"; //$NON-NLS-1$

	/** HEATMAP instance setting. */
	private static final String S_HEATMAP = "HEATMAP"; //$NON-NLS-1$
	/**
	 * Set true when the HEATMAP pair from getPolicyCounts is "OFF"; it disables policy execute,
	 * evaluation execute/add/remove and the active job toolbar.
	 */
	private boolean m_bHeatmapDisabled = false;

	/** Connected database user. */
	private String m_currentUser = ""; //$NON-NLS-1$

	/** search resulted in an empty object search list. */
	private boolean m_bEmptySearch = false;

	/** Ado in-memory support flag. */
	private int m_iAdoInMemorySupport = -1;

	/** In-memory counters for the ILM Policies page. */
	private int m_iNoInMemoryCount = -1;
	/**
	 * -1 marks "not loaded"; the in-memory getters call initializePolicySummary while negative,
	 * and doTablespaceSearch sets them to 0.
	 */
	private int m_iSetInMemoryCount = -1;
	private int m_iModifyInMemoryCount = -1;

	/** In-memory object counters for the last 24 hours. */
	private int m_iObjNoInMemoryCount = -1;
	private int m_iObjSetInMemoryCount = -1;
	private int m_iObjModifyInMemoryCount = -1;

	/** Policy chart data for the tablespace search. */
	private Object[][] m_policyChartData = null;

	/**
	 * Coverage totals derived in initializePolicyChartData from the first chart row; both feed
	 * getPolicyCoverage.
	 */
	private int m_withPoliciesCount = 0;

	private int m_withoutPoliciesCount = 0;
	/**
	 * Tablespace of the selected policy, set only when getPolicyObjectInfo reports TABLESPACE
	 * level, and passed to getPoliciesDefinedList.
	 */
	private String m_policyTablespace = "";
	private String m_popupFullObjectName = "";

	/** Schema owner of the selected policy. */
	private String m_policyObjectOwner = "";
	/** Name of the table. */
	private String m_policyObjectName = "";
	/** Partition name of the table object. */
	private String m_policyPartName = "";
	/** Subpartition name of the table object. */
	private String m_policySubName = "";
	/** Level of the table object {TABLESPACE, TABLE, TABLE PARTITION, TABLE SUBPARTITION} */
	private String m_policyLevel = "";

	/** max rows message display. */
	private boolean m_bDisplayMaxRowMsg = false;
	/**
	 * Set when a list was cut at the row limit; each initializer clears its own flag before
	 * loading so the message reflects only the latest load.
	 */
	private boolean m_bDisplayExecMaxRowMsg = false;
	private boolean m_bDisplayObjMaxRowMsg = false;
	private boolean m_bDisplayExecObjMaxRowMsg = false;
	private boolean m_bDisplayEvalMaxRowMsg = false;
	private boolean m_bDisplayEvalExecMaxRowMsg = false;
	private boolean m_bDisplayCompMovedMaxRowMsg = false;
	/** Action types whose last-24-hours object list was truncated at the row limit. */
	private List<String> m_compMovedMaxRowTypes = new ArrayList<String>();

	/** List of value of tablespace data. */
	private ListOfValuesModel m_tablespaceLOVModel = null;
	/**
	 * Filter LOV models built on first get; changing a parent selection sets the child models to
	 * null so they are rebuilt with the new parent values.
	 */
	private ListOfValuesModel m_objectLOVModel = null;
	private ListOfValuesModel m_schemaLOVModel = null;
	private ListOfValuesModel m_partitionLOVModel = null;
	private ListOfValuesModel m_subpartitionLOVModel = null;

	/**
	 * Current search filter; any of these may be null after a setter receives null, which
	 * validSearchValue treats as "no filter".
	 */
	private String m_selectedTablespace = "";
	private String m_selectedSchema = "";
	private String m_selectedObject = "";
	private String m_selectedPartition = "";
	private String m_selectedSubpartition = "";

	/**
	 * LOV models for adding an object to an evaluation task, built from getPolicySchemas and
	 * getPolicyObjects rather than the search filter.
	 */
	private ListOfValuesModel m_addSchemaLOVModel = null;
	private ListOfValuesModel m_addObjectLOVModel = null;
	private ListOfValuesModel m_addPartitionLOVModel = null;
	private ListOfValuesModel m_addSubpartitionLOVModel = null;

	private String m_selectedAddSchema = "";
	private String m_selectedAddObject = "";
	private String m_selectedAddPartition = "";
	private String m_selectedAddSubpartition = "";

	/**
	 * Search kinds passed to getPolicyObjects to pick object, partition or subpartition rows for
	 * the add LOVs.
	 */
	private static int S_OBJECT_SEARCH = 1;
	private static int S_PARTITION_SEARCH = 2;
	private static int S_SUBPARTITION_SEARCH = 3;

    /**
     * Resolves the target name from the view scope only while the cached value is ""; a null
     * result is also kept, because "".equals(null) is false, so it is not re-evaluated.
     */
    public String getTarget() {
        if ("".equals(m_target)) {
            m_target = (String)AdfUtil.evaluateExpression(GROOVY_GET_PARAM_TARGET_NAME, String.class);
        }
        return m_target;
    }

    /**
     * Same lazy lookup as getTarget, for the target type.
     */
    public String getType() {
        if ("".equals(m_type)) {
            m_type = (String)AdfUtil.evaluateExpression(GROOVY_GET_PARAM_TARGET_TYPE, String.class);
        }
        return m_type;
    }

	/*
	 * Validate the search field value.
	 * NULL, empty, or wildcard are not valid search values.
	 */
	private static boolean validSearchValue(String searchValue) {
		if (searchValue == null) {
			return false;
		}
		// Wildcards are turned into spaces so a value made only of % and blanks counts as empty;
		// for example "%" gives false while "EMP%" becomes "EMP " and is valid.
		searchValue = searchValue.replace('%', ' '); // Clear wildcards, space

		if ("".equals(searchValue.trim())) {
			return false;
		}
		return true;
	} // validSearchValue

	/**
	 * Loads the filtered policy table with the configured row limit; called lazily by
	 * getPolicyData and getRenderInfoMaxRows and directly by doTablespaceSearch and reinit.
	 */
	private void initializePolicyData() {
		try {
			// A limit of zero or less turns off trimming below.
			int rowLimit = DbILMHomeuiUtil.getMaxRowLimit();
			m_bDisplayMaxRowMsg = false;
			m_policyList = DbILMPolicyService.getPolicyData(getTarget(), getType(), m_selectedTablespace,
					m_selectedSchema, m_selectedObject, m_selectedPartition, m_selectedSubpartition, rowLimit);

			// An empty result sets m_bEmptySearch, which stops getPolicyData from querying again
			// on every render; this method never sets it back to false.
			if (m_policyList.size() == 0) {
				m_bEmptySearch = true;
			} else if ((rowLimit > 0) && (m_policyList.size() > rowLimit)) {
				// More rows than the limit means the result was cut: for a limit of 500 and 501
				// rows, the 501st is dropped and the max-rows message is shown.
				m_policyList.remove(m_policyList.size() - 1);
				m_bDisplayMaxRowMsg = true;
			}
		} catch (SQLException sqle) {
			s_log.severe(sqle.getMessage(), sqle);
			DbILMHomeuiUtil.showError("POLICY_DATA_SQL_EXCEP", sqle.getMessage());
		} catch (Exception exc) {
			s_log.severe(exc.getMessage(), exc);
			DbILMHomeuiUtil.showError("POLICY_DATA_OTHER_EXCEP", exc.getMessage());
		} // catch
	} // initializePolicyData()

	/**
	 * Loads the chart matrix for the current filter and derives the with/without policy totals
	 * from its first row; the column count decides the layout.
	 */
	private void initializePolicyChartData() {
		try {
			m_policyChartData = DbILMPolicyService.getPolicyChartData(getTarget(), getType(), m_selectedTablespace,
					m_selectedSchema, m_selectedObject, m_selectedPartition, m_selectedSubpartition);
			// More than four counters in row 0 means the seven-column layout, for example
			// [2,3,1,0,0,1,4] gives 7 with policies and 4 without; otherwise [2,3,1,4] gives 6 and
			// 4.
			if (m_policyChartData[0].length > 4) {
				// six counters with policies, the seventh without
				m_withPoliciesCount = ((Integer) m_policyChartData[0][0]).intValue()
						+ ((Integer) m_policyChartData[0][1]).intValue()
						+ ((Integer) m_policyChartData[0][2]).intValue()
						+ ((Integer) m_policyChartData[0][3]).intValue()
						+ ((Integer) m_policyChartData[0][4]).intValue()
						+ ((Integer) m_policyChartData[0][5]).intValue();
				// Index 6 is the count without policies in the seven-column layout.
				m_withoutPoliciesCount = ((Integer) m_policyChartData[0][6]).intValue();
			} else {
				// three counters with policies, the fourth without
				m_withPoliciesCount = ((Integer) m_policyChartData[0][0]).intValue()
						+ ((Integer) m_policyChartData[0][1]).intValue()
						+ ((Integer) m_policyChartData[0][2]).intValue();
				// Index 3 is the count without policies in the four-column layout.
				m_withoutPoliciesCount = ((Integer) m_policyChartData[0][3]).intValue();
			}
		} catch (SQLException sqle) {
			s_log.severe(sqle.getMessage(), sqle);
			DbILMHomeuiUtil.showError("POLICY_CHART_SQL_EXCEP", sqle.getMessage());
		} catch (Exception exc) {
			s_log.severe(exc.getMessage(), exc);
			DbILMHomeuiUtil.showError("POLICY_CHART_OTHER_EXCEP", exc.getMessage());
		} // catch
	} // initializePolicyChartData()

	public int getWithPoliciesCount() {
		return m_withPoliciesCount;
	}

	public int getWithoutPoliciesCount() {
		return m_withoutPoliciesCount;
	}

	/**
	 * Returns the fraction of items covered, e.g. 3 with and 1 without gives 3 / 4 = 0.75.
	 */
	public float getPolicyCoverage() {
		float total = (float) (m_withPoliciesCount + m_withoutPoliciesCount);

		// A zero total returns 0 instead of dividing by zero, which would give NaN.
		if (total == 0) {
			return total;
		} else {
			return ((float) m_withPoliciesCount / total);
		}
	}

	/**
	 * Reads the execution settings as a flat name, value, name, value list and sets both the
	 * current value and the dropdown value for each recognized name; unknown names are skipped.
	 */
	public void initializeExecSettings() {
		List<String> paramList = null;

		try {
			paramList = DbILMPolicyService.getExecSettings(getTarget(), getType());

			String name = null;
			String value = null;

			// Steps two at a time, so index always points at a name and index + 1 at its value; if
			// a recognized name is the last element, get(index + 1) throws and the generic catch
			// reports it.
			for (int index = 0; index < paramList.size(); ++index, ++index) {
				name = paramList.get(index);

				if (S_ENABLED.equals(name)) {
					value = paramList.get(index + 1);

					// "1" means enabled and "2" disabled; any other value leaves the status fields
					// as they were.
					if ("1".equals(value)) {
						setExecStatus(DbILMHomeuiUtil.getMessage("POLICY_ENABLED"));
						setSelectedExecStatus(S_ENABLED);
						// The original value is kept apart from the dropdown value so
						// applyConfigureSettings can tell whether the user changed it.
						m_execStatusOrig = S_ENABLED;

						m_bExecStatusDisabled = false;
					} else if ("2".equals(value)) {
						setExecStatus(DbILMHomeuiUtil.getMessage("POLICY_DISABLED"));
						setSelectedExecStatus(S_DISABLED);
						m_execStatusOrig = S_DISABLED;

						m_bExecStatusDisabled = true;
					}
				} else if (S_JOB_LIMIT.equals(name)) {
					value = paramList.get(index + 1);

					// A value that is not an integer throws NumberFormatException, caught by the
					// generic catch; settings already read before it stay applied.
					setExecJobLimit(Integer.valueOf(value).intValue());
					setSelectedExecJobLimit(Integer.valueOf(value).intValue());
				} else if (S_EXEC_MODE.equals(name)) {
					value = paramList.get(index + 1);

					// Maps "1" to OFFLINE, "2" to ONLINE and "3" to DEFAULT, storing the localized
					// label for display and the name for the dropdown and change check.
					if ("1".equals(value)) {
						setExecMode(DbILMHomeuiUtil.getMessage("POLICY_OFFLINE"));
						setSelectedExecMode(S_OFFLINE);
						m_execModeOrig = S_OFFLINE;
					} else if ("2".equals(value)) {
						setExecMode(DbILMHomeuiUtil.getMessage("POLICY_ONLINE"));
						setSelectedExecMode(S_ONLINE);
						m_execModeOrig = S_ONLINE;
					} else if ("3".equals(value)) {
						setExecMode(DbILMHomeuiUtil.getMessage("POLICY_DEFAULT"));
						setSelectedExecMode(S_DEFAULT);
						m_execModeOrig = S_DEFAULT;
					}
				} else if (S_EXEC_INTERVAL.equals(name)) {
					value = paramList.get(index + 1);

					setExecInterval(Integer.valueOf(value).intValue());
					setSelectedExecInterval(Integer.valueOf(value).intValue());
				} else if (S_EXEC_TS_USED.equals(name)) {
					value = paramList.get(index + 1);

					setExecTablespaceUsed(Integer.valueOf(value).intValue());
					setSelectedExecTablespaceUsed(Integer.valueOf(value).intValue());
				} else if (S_EXEC_TS_FREE.equals(name)) {
					value = paramList.get(index + 1);

					setExecTablespaceFree(Integer.valueOf(value).intValue());
					setSelectedExecTablespaceFree(Integer.valueOf(value).intValue());
				} else if (S_EXEC_DEG_PARALLEL.equals(name)) {
					value = paramList.get(index + 1);

					setExecDegParallel(Integer.valueOf(value).intValue());
					setSelectedExecDegParallel(Integer.valueOf(value).intValue());
				} else if (S_EXEC_PURGE_INTERVAL.equals(name) || S_EXEC_RETENTION_TIME.equals(name)) {
					value = paramList.get(index + 1);

					setExecPurgeInterval(Integer.valueOf(value).intValue());
					setSelectedExecPurgeInterval(Integer.valueOf(value).intValue());
				}

			} // for parameters
		} catch (SQLException sqle) {
			s_log.severe(sqle.getMessage(), sqle);
			DbILMHomeuiUtil.showError("POLICY_EXEC_SETTINGS_SQL_EXCEP", sqle.getMessage());
		} catch (Exception exc) {
			s_log.severe(exc.getMessage(), exc);
			DbILMHomeuiUtil.showError("POLICY_EXEC_SETTINGS_OTHER_EXCEP", exc.getMessage());
		} // catch()
	} // initializeExecSettings()

	/**
	 * Despite its name this returns nothing: it loads the level and object names of
	 * m_selectedPolicy into the policy* fields, and getPolicyLevel(true) calls it.
	 */
	public void getPolicyObjectInfo() {
		List<String> objInfoList = null;

		try {
			objInfoList = DbILMPolicyService.getPolicyObjectInfo(getTarget(), getType(), m_selectedPolicy);

			String level = null;

			// Only a five-element result is used (level, owner, name, partition, subpartition);
			// any other size leaves every policy* field unchanged.
			if (objInfoList.size() == 5) {
				level = objInfoList.get(0);
				setPolicyLevel(level);
				if (S_TABLESPACE.equals(level)) {
					// For TABLESPACE level the tablespace name comes from index 2, the slot that
					// holds the object name at the other levels.
					setPolicyTablespace(objInfoList.get(2));
				} else if (S_TABLE.equals(level)) {
					setPolicyObjectOwner(objInfoList.get(1));
					setPolicyObjectName(objInfoList.get(2));
				} else if (S_TABLE_PARTITION.equals(level)) {
					setPolicyObjectOwner(objInfoList.get(1));
					setPolicyObjectName(objInfoList.get(2));
					setPolicyPartName(objInfoList.get(3));
				} else if (S_TABLE_SUBPARTITION.equals(level)) {
					setPolicyObjectOwner(objInfoList.get(1));
					setPolicyObjectName(objInfoList.get(2));
					setPolicyPartName(objInfoList.get(3));
					setPolicySubName(objInfoList.get(4));
				}
			}
		} catch (SQLException sqle) {
			s_log.severe(sqle.getMessage(), sqle);
			DbILMHomeuiUtil.showError("POLICY_OBJECT_INFO_SQL_EXCEP", sqle.getMessage());
		} catch (Exception exc) {
			s_log.severe(exc.getMessage(), exc);
			DbILMHomeuiUtil.showError("POLICY_OBJECT_INFO_OTHER_EXCEP", exc.getMessage());
		} // catch()
	} // getPolicyObjectInfo()

	/**
	 * Loads the policy summary pairs for the current filter: object enabled/disabled counts,
	 * per-type policy counts, execution status, heat map state and the connected user.
	 */
	private void initializePolicySummary() {
		List<String> paramList = null;

		try {
			paramList = DbILMPolicyService.getPolicyCounts(getTarget(), getType(), m_selectedTablespace,
					m_selectedSchema, m_selectedObject, m_selectedPartition, m_selectedSubpartition);
			String name = null;
			String value = null;

			// Initialize counts.
			setObjEnabled(0);
			setObjDisabled(0);
			setCompressionCount(0);
			setStorageCount(0);
			setEvalCount(0);

			setNoInMemoryCount(0);
			setSetInMemoryCount(0);
			setModifyInMemoryCount(0);

			// Same two-at-a-time pair walk as initializeExecSettings.
			for (int index = 0; index < paramList.size(); ++index, ++index) {
				name = paramList.get(index);

				if (S_YES.equals(name)) {
					value = paramList.get(index + 1);
					setObjEnabled(Integer.valueOf(value).intValue());
				} else if (S_NO.equals(name)) {
					value = paramList.get(index + 1);

					setObjDisabled(Integer.valueOf(value).intValue());
				} else if (S_COMPRESSION_TYPE.equals(name)) {
					value = paramList.get(index + 1);

					setCompressionCount(Integer.valueOf(value).intValue());
				} else if (S_STORAGE_TYPE.equals(name)) {
					value = paramList.get(index + 1);

					setStorageCount(Integer.valueOf(value).intValue());
				} else if (S_NO_INMEMORY_TYPE.equals(name)) {
					value = paramList.get(index + 1);

					setNoInMemoryCount(Integer.valueOf(value));
				} else if (S_SET_INMEMORY_TYPE.equals(name)) {
					value = paramList.get(index + 1);

					setSetInMemoryCount(Integer.valueOf(value));
				} else if (S_MODIFY_INMEMORY_TYPE.equals(name)) {
					value = paramList.get(index + 1);

					setModifyInMemoryCount(Integer.valueOf(value));
				} else if (S_EVAL_TYPE.equals(name)) {
					value = paramList.get(index + 1);

					setEvalCount(Integer.valueOf(value).intValue());
				} else if (S_ENABLED.equals(name)) {
					value = paramList.get(index + 1);

					// Here only "2" marks execution disabled; any other value enables, so the
					// config warning follows the database state.
					if ("2".equals(value)) {
						m_bExecStatusDisabled = true;
					} else {
						m_bExecStatusDisabled = false;
					}
				} else if (S_HEATMAP.equals(name)) {
					value = paramList.get(index + 1);

					// Only the exact value "OFF" disables; any other value leaves heat map actions
					// enabled.
					if ("OFF".equals(value)) {
						m_bHeatmapDisabled = true;
					} else {
						m_bHeatmapDisabled = false;
					}
				} else if (S_CURRENT_USER.equals(name)) {
					// Stored for the task owner checks and as the schema in a schema-scope
					// evaluation.
					m_currentUser = paramList.get(index + 1);
				}
			} // for
		} catch (SQLException sqle) {
			s_log.severe(sqle.getMessage(), sqle);
			DbILMHomeuiUtil.showError("POLICY_SUMMARY_SQL_EXCEP", sqle.getMessage());
		} catch (Exception exc) {
			s_log.severe(exc.getMessage(), exc);
			DbILMHomeuiUtil.showError("POLICY_SUMMARY_OTHER_EXCEP", exc.getMessage());
		} // catch
	} // initializePolicySummary()

	/**
	 * Loads the last-24-hours execution pairs for the current filter into the job, policy, object
	 * and active job counters.
	 */
	private void initializeExecSummary() {
		List<String> paramList = null;

		try {
			paramList = DbILMPolicyService.getExecutionCounts(getTarget(), getType(), m_selectedTablespace,
					m_selectedSchema, m_selectedObject, m_selectedPartition, m_selectedSubpartition);
			String name = null;
			String value = null;

			// Initialize counts.
			setJobSuccessCount(0);
			setJobFailureCount(0);
			setPolicySuccessCount(0);
			setPolicyFailureCount(0);
			setObjCompressedCount(0);
			setObjMovedCount(0);
			setActiveJobCount(0);

			setObjNoInMemoryCount(0);
			setObjSetInMemoryCount(0);
			setObjModifyInMemoryCount(0);

			// COMPRESSION and STORAGE keys mean object counts here, not policy counts as in
			// initializePolicySummary.
			for (int index = 0; index < paramList.size(); ++index, ++index) {
				name = paramList.get(index);

				if (S_JSUCCESS.equals(name)) {
					value = paramList.get(index + 1);
					setJobSuccessCount(Integer.valueOf(value).intValue());
				} else if (S_JFAILURE.equals(name)) {
					value = paramList.get(index + 1);
					setJobFailureCount(Integer.valueOf(value).intValue());
				} else if (S_PSUCCESS.equals(name)) {
					value = paramList.get(index + 1);
					setPolicySuccessCount(Integer.valueOf(value).intValue());
				} else if (S_PFAILURE.equals(name)) {
					value = paramList.get(index + 1);
					setPolicyFailureCount(Integer.valueOf(value).intValue());
				} else if (S_COMPRESSION_TYPE.equals(name)) {
					value = paramList.get(index + 1);
					setObjCompressedCount(Integer.valueOf(value).intValue());
				} else if (S_STORAGE_TYPE.equals(name)) {
					value = paramList.get(index + 1);
					setObjMovedCount(Integer.valueOf(value).intValue());
				} else if (S_NO_INMEMORY_TYPE.equals(name)) {
					value = paramList.get(index + 1);
					setObjNoInMemoryCount(Integer.valueOf(value).intValue());
				} else if (S_SET_INMEMORY_TYPE.equals(name)) {
					value = paramList.get(index + 1);
					setObjSetInMemoryCount(Integer.valueOf(value).intValue());
				} else if (S_MODIFY_INMEMORY_TYPE.equals(name)) {
					value = paramList.get(index + 1);
					setObjModifyInMemoryCount(Integer.valueOf(value).intValue());
				} else if (S_JACTIVE.equals(name)) {
					value = paramList.get(index + 1);
					setActiveJobCount(Integer.valueOf(value).intValue());
				}
			} // for
		} catch (SQLException sqle) {
			s_log.severe(sqle.getMessage(), sqle);
			DbILMHomeuiUtil.showError("POLICY_EXEC_SUMMARY_SQL_EXCEP", sqle.getMessage());
		} catch (Exception exc) {
			s_log.severe(exc.getMessage(), exc);
			DbILMHomeuiUtil.showError("POLICY_EXEC_SUMMARY_OTHER_EXCEP", exc.getMessage());
		} // catch
	} // initializeExecSummary()

	/**
	 * Loads the object list for m_popupPolicy with the row limit; called only through
	 * setPopupPolicyObjects.
	 */
	private void initializeObjectData() {
		try {
			int rowLimit = DbILMHomeuiUtil.getMaxRowLimit();
			m_bDisplayObjMaxRowMsg = false;
			// Passes false; initializeExecObjectData makes the same call with true and fills a
			// separate list.
			m_objectList = DbILMPolicyService.getObjectData(getTarget(), getType(), m_popupPolicy, false, rowLimit);

			// Trimmed as in initializePolicyData, but only its own message flag is set.
			if ((rowLimit > 0) && (m_objectList.size() > rowLimit)) {
				m_objectList.remove(m_objectList.size() - 1);
				m_bDisplayObjMaxRowMsg = true;
			}
		} catch (SQLException sqle) {
			s_log.severe(sqle.getMessage(), sqle);
			DbILMHomeuiUtil.showError("OBJECT_DATA_SQL_EXCEP", sqle.getMessage());
		} catch (Exception exc) {
			s_log.severe(exc.getMessage(), exc);
			DbILMHomeuiUtil.showError("OBJECT_DATA_OTHER_EXCEP", exc.getMessage());
		} // catch
	} // initializeObjectData()

	private void initializeExecObjectData() {
		try {
			int rowLimit = DbILMHomeuiUtil.getMaxRowLimit();
			m_bDisplayExecObjMaxRowMsg = false;
			// The list loaded here decides both whether executePolicy runs and whether the
			// show-SQL link renders.
			m_execObjectList = DbILMPolicyService.getObjectData(getTarget(), getType(), m_popupPolicy, true, rowLimit);

			if ((rowLimit > 0) && (m_execObjectList.size() > rowLimit)) {
				m_execObjectList.remove(m_execObjectList.size() - 1);
				m_bDisplayExecObjMaxRowMsg = true;
			}
		} catch (SQLException sqle) {
			s_log.severe(sqle.getMessage(), sqle);
			DbILMHomeuiUtil.showError("OBJECT_DATA_SQL_EXCEP", sqle.getMessage());
		} catch (Exception exc) {
			s_log.severe(exc.getMessage(), exc);
			DbILMHomeuiUtil.showError("OBJECT_DATA_OTHER_EXCEP", exc.getMessage());
		} // catch
	} // initializeExecObjectData()

	/**
	 * Fills the popup detail fields from a list whose positions follow the S_*_COL constants.
	 */
	private void initializePolicyDetails() {
		try {
			List<String> valueList = DbILMPolicyService.getPolicyDetails(getTarget(), getType(), m_popupPolicy);

			// Early return keeps the previous popup's values; setPopupPolicyDetails still records
			// the new policy as loaded.
			if (valueList.size() < S_POLICY_DETAILS_NUM_COLUMNS) {
				return;
			}

			// populate widget field values from information containing
			// in valueList, consistently with columns data definition order
			setPopupActionType(valueList.get(S_ACTION_TYPE_COL));
			setPopupScope(valueList.get(S_SCOPE_COL));
			setPopupCompressionLevel(valueList.get(S_COMPRESSION_LIMIT_COL));
			setPopupTierTablespace(valueList.get(S_TIER_TABLESPACE_COL));
			setPopupConditionType(valueList.get(S_CONDITION_TYPE_COL));
			setPopupConditionDays(valueList.get(S_CONDITION_DAYS_COL));
			setPopupCustomFunction(valueList.get(S_CUSTOM_FUNCTION_COL));
			setPopupStatus(valueList.get(S_STATUS_COL));

			// obtain action clause if needed
			if (valueList.size() > S_POLICY_DETAILS_NUM_COLUMNS) {
				// A ninth value is stored as the clause, with null turned into "" so the clause
				// area still renders.
				setPopupActionClause(valueList.get(S_ACTION_CLAUSE_COL));
			} else {
				// With exactly 8 values the clause is set to null, which hides it through
				// getRenderActionClause.
				resetPopupActionClause();
			}
		} // try
		catch (SQLException sqle) {
			s_log.severe(sqle.getMessage(), sqle);
			DbILMHomeuiUtil.showError("POLICY_DETAILS_SQL_EXCEP", sqle.getMessage());
		} catch (Exception exc) {
			s_log.severe(exc.getMessage(), exc);
			DbILMHomeuiUtil.showError("POLICY_DETAILS_OTHER_EXCEP", exc.getMessage());
		} // catch
	} // initializePolicyDetails()

	/**
	 * Loads the execution history table for m_popupPolicy, trimmed at the row limit like the other
	 * popup lists.
	 */
	private void initializeExecutionData() {
		try {
			int rowLimit = DbILMHomeuiUtil.getMaxRowLimit();
			m_bDisplayExecMaxRowMsg = false;
			m_executionList = DbILMPolicyService.getExecutionHistory(getTarget(), getType(), m_popupPolicy, rowLimit);

			if ((rowLimit > 0) && (m_executionList.size() > rowLimit)) {
				m_executionList.remove(m_executionList.size() - 1);
				m_bDisplayExecMaxRowMsg = true;
			}
		} catch (SQLException sqle) {
			s_log.severe(sqle.getMessage(), sqle);
			DbILMHomeuiUtil.showError("EXECUTION_DATA_SQL_EXCEP", sqle.getMessage());
		} catch (Exception exc) {
			s_log.severe(exc.getMessage(), exc);
			DbILMHomeuiUtil.showError("EXECUTION_DATA_OTHER_EXCEP", exc.getMessage());
		} // catch
	} // initializeExecutionData()

	// Job last 24 hours.
	private void initializeExecutionDataJobLast24(String jobStatus) {
		try {
			// Any status other than S_JOB_SUCCESS loads the failed-jobs list.
			if (S_JOB_SUCCESS.equals(jobStatus)) {
				m_jobListSLast24 = DbILMPolicyService.getExecutionHistoryLast24(getTarget(), getType(),
						m_selectedTablespace, m_selectedSchema, m_selectedObject, m_selectedPartition,
						m_selectedSubpartition, true);
			} else {
				m_jobListFLast24 = DbILMPolicyService.getExecutionHistoryLast24(getTarget(), getType(),
						m_selectedTablespace, m_selectedSchema, m_selectedObject, m_selectedPartition,
						m_selectedSubpartition, false);
			}
		} catch (SQLException sqle) {
			s_log.severe(sqle.getMessage(), sqle);
			DbILMHomeuiUtil.showError("EXECUTION_DATA_LAST24_SQL_EXCEP", sqle.getMessage());
		} catch (Exception exc) {
			s_log.severe(exc.getMessage(), exc);
			DbILMHomeuiUtil.showError("EXECUTION_DATA_LAST24_OTHER_EXCEP", exc.getMessage());
		} // catch
	} // initializeExecutionDataJobLast24()

	// Policies last 24 hours.
	private void initializePolicyDataLast24(String jobStatus) {
		try {
			// As with the job lists, every status other than S_JOB_SUCCESS fills the failed list.
			if (S_JOB_SUCCESS.equals(jobStatus)) {
				m_policyListSLast24 = DbILMPolicyService.getPoliciesLast24(getTarget(), getType(), m_selectedTablespace,
						m_selectedSchema, m_selectedObject, m_selectedPartition, m_selectedSubpartition, true);
			} else {
				m_policyListFLast24 = DbILMPolicyService.getPoliciesLast24(getTarget(), getType(), m_selectedTablespace,
						m_selectedSchema, m_selectedObject, m_selectedPartition, m_selectedSubpartition, false);
			}
		} catch (SQLException sqle) {
			s_log.severe(sqle.getMessage(), sqle);
			DbILMHomeuiUtil.showError("POLICY_DATA_LAST24_SQL_EXCEP", sqle.getMessage());
		} catch (Exception exc) {
			s_log.severe(exc.getMessage(), exc);
			DbILMHomeuiUtil.showError("POLICY_DATA_LAST24_OTHER_EXCEP", exc.getMessage());
		} // catch
	} // initializePolicyDataLast24()

	// Policies objects last 24 hours.
	private void initializeObjectsLast24(String actionType) {
		try {
			int rowLimit = DbILMHomeuiUtil.getMaxRowLimit();
			m_bDisplayCompMovedMaxRowMsg = false;
			// The type is dropped from the truncated set before reloading, and added back below
			// only if this load was cut, so the message shows only for types whose latest load hit
			// the limit.
			m_compMovedMaxRowTypes.remove(actionType);
			if (S_COMPRESSION_TYPE.equals(actionType)) {
				m_objectsCompressedLast24 = DbILMPolicyService.getCompressedMovedLast24(getTarget(), getType(),
						m_selectedTablespace, m_selectedSchema, m_selectedObject, m_selectedPartition,
						m_selectedSubpartition, actionType, rowLimit);
				if ((rowLimit > 0) && (m_objectsCompressedLast24.size() > rowLimit)) {
					m_objectsCompressedLast24.remove(m_objectsCompressedLast24.size() - 1);
					m_bDisplayCompMovedMaxRowMsg = true;
				}
			} else if (S_SET_INMEMORY_TYPE.equals(actionType)) {
				m_objectsSetInMemoryLast24 = DbILMPolicyService.getCompressedMovedLast24(getTarget(), getType(),
						m_selectedTablespace, m_selectedSchema, m_selectedObject, m_selectedPartition,
						m_selectedSubpartition, actionType, rowLimit);
				if ((rowLimit > 0) && (m_objectsSetInMemoryLast24.size() > rowLimit)) {
					m_objectsSetInMemoryLast24.remove(m_objectsSetInMemoryLast24.size() - 1);
					m_bDisplayCompMovedMaxRowMsg = true;
				}
			} else if (S_MODIFY_INMEMORY_TYPE.equals(actionType)) {
				m_objectsModifyInMemoryLast24 = DbILMPolicyService.getCompressedMovedLast24(getTarget(), getType(),
						m_selectedTablespace, m_selectedSchema, m_selectedObject, m_selectedPartition,
						m_selectedSubpartition, actionType, rowLimit);
				if ((rowLimit > 0) && (m_objectsModifyInMemoryLast24.size() > rowLimit)) {
					m_objectsModifyInMemoryLast24.remove(m_objectsModifyInMemoryLast24.size() - 1);
					m_bDisplayCompMovedMaxRowMsg = true;
				}
			} else if (S_NO_INMEMORY_TYPE.equals(actionType)) {
				m_objectsNoInMemoryLast24 = DbILMPolicyService.getCompressedMovedLast24(getTarget(), getType(),
						m_selectedTablespace, m_selectedSchema, m_selectedObject, m_selectedPartition,
						m_selectedSubpartition, actionType, rowLimit);
				if ((rowLimit > 0) && (m_objectsNoInMemoryLast24.size() > rowLimit)) {
					m_objectsNoInMemoryLast24.remove(m_objectsNoInMemoryLast24.size() - 1);
					m_bDisplayCompMovedMaxRowMsg = true;
				}
			} else {
				// Any type not matched above, including STORAGE, fills the moved-objects list.
				m_objectsMovedLast24 = DbILMPolicyService.getCompressedMovedLast24(getTarget(), getType(),
						m_selectedTablespace, m_selectedSchema, m_selectedObject, m_selectedPartition,
						m_selectedSubpartition, actionType, rowLimit);
				if ((rowLimit > 0) && (m_objectsMovedLast24.size() > rowLimit)) {
					m_objectsMovedLast24.remove(m_objectsMovedLast24.size() - 1);
					m_bDisplayCompMovedMaxRowMsg = true;
				}
			}
			// The shared flag is reset for each call, while m_compMovedMaxRowTypes keeps the
			// result per type for getRenderInfoCompMovedMaxRows.
			if (m_bDisplayCompMovedMaxRowMsg) {
				m_compMovedMaxRowTypes.add(actionType);
			}
		} catch (SQLException sqle) {
			s_log.severe(sqle.getMessage(), sqle);
			DbILMHomeuiUtil.showError("OBJECT_DATA_LAST24_SQL_EXCEP", sqle.getMessage());
		} catch (Exception exc) {
			s_log.severe(exc.getMessage(), exc);
			DbILMHomeuiUtil.showError("OBJECT_DATA_LAST24_OTHER_EXCEP", exc.getMessage());
		} // catch
	} // initializeObjectsLast24()

	/**
	 * Loads the evaluation task list for the current filter, with no row limit.
	 */
	private void initializeEvaluationData() {
		try {
			m_evaluationList = DbILMPolicyService.getEvaluationsData(getTarget(), getType(), m_selectedTablespace,
					m_selectedSchema, m_selectedObject, m_selectedPartition, m_selectedSubpartition);
		} catch (SQLException sqle) {
			s_log.severe(sqle.getMessage(), sqle);
			DbILMHomeuiUtil.showError("EVAL_DATA_SQL_EXCEP", sqle.getMessage());
		} catch (Exception exc) {
			s_log.severe(exc.getMessage(), exc);
			DbILMHomeuiUtil.showError("EVAL_DATA_OTHER_EXCEP", exc.getMessage());
		} // catch
	} // initializeEvaluationData()

	/**
	 * Loads the objects of m_selectedTaskID only when a different task than last time is selected.
	 */
	public void initializeEvalObjectData() {
		// only retrieve details if not already retrieved
		if (!m_lastEvalObjectsPopupTaskID.equals(m_selectedTaskID)) {
			try {
				int rowLimit = DbILMHomeuiUtil.getMaxRowLimit();
				m_bDisplayEvalMaxRowMsg = false;
				m_evalObjectList = DbILMPolicyService.getEvalObjectData(getTarget(), getType(), m_selectedTaskID,
						rowLimit);
				// The task id is recorded right after a successful query; if the service throws,
				// the id is not recorded and the next call tries again.
				m_lastEvalObjectsPopupTaskID = m_selectedTaskID;

				if ((rowLimit > 0) && (m_evalObjectList.size() > rowLimit)) {
					m_evalObjectList.remove(m_evalObjectList.size() - 1);
					m_bDisplayEvalMaxRowMsg = true;
				}
			} catch (SQLException sqle) {
				s_log.severe(sqle.getMessage(), sqle);
				DbILMHomeuiUtil.showError("EVAL_DETAILS_SQL_EXCEP", sqle.getMessage());
			} catch (Exception exc) {
				s_log.severe(exc.getMessage(), exc);
				DbILMHomeuiUtil.showError("EVAL_DETAILS_OTHER_EXCEP", exc.getMessage());
			} // catch
		} // if
	} // initializeEvalObjectData()

	/**
	 * Loads the objects an execution of m_selectedTaskID would process, again skipped when the
	 * task is the one last loaded.
	 */
	public void initializeEvalExecObjectData() {
		// only retrieve details if not already retrieved
		if (!m_lastEvalExecObjectsPopupTaskID.equals(m_selectedTaskID)) {
			try {
				int rowLimit = DbILMHomeuiUtil.getMaxRowLimit();
				m_bDisplayEvalExecMaxRowMsg = false;
				m_evalExecObjectList = DbILMPolicyService.getEvalExecObjectData(getTarget(), getType(),
						m_selectedTaskID, rowLimit);
				m_lastEvalExecObjectsPopupTaskID = m_selectedTaskID;
				// Cleared so getEvalExecuteShowSQL builds the SQL for the newly loaded task.
				m_evalExecuteSQL = null;

				if ((rowLimit > 0) && (m_evalExecObjectList.size() > rowLimit)) {
					m_evalExecObjectList.remove(m_evalExecObjectList.size() - 1);
					m_bDisplayEvalExecMaxRowMsg = true;
				}
			} catch (SQLException sqle) {
				s_log.severe(sqle.getMessage(), sqle);
				DbILMHomeuiUtil.showError("EVAL_EXEC_DATA_SQL_EXCEP", sqle.getMessage());
			} catch (Exception exc) {
				s_log.severe(exc.getMessage(), exc);
				DbILMHomeuiUtil.showError("EVAL_EXEC_DATA_OTHER_EXCEP", exc.getMessage());
			} // catch
		} // if
	} // initializeEvalExecObjectData()

	/**
	 * Loads running jobs for the current filter; doStopTask also calls it to refresh after a stop.
	 */
	private void initializeActiveJobs() {
		try {
			m_activeJobList = DbILMPolicyService.getActiveJobs(getTarget(), getType(), m_selectedTablespace,
					m_selectedSchema, m_selectedObject, m_selectedPartition, m_selectedSubpartition);
		} catch (SQLException sqle) {
			s_log.severe(sqle.getMessage(), sqle);
			DbILMHomeuiUtil.showError("ACTIVE_JOB_DATA_SQL_EXCEP", sqle.getMessage());
		} catch (Exception exc) {
			s_log.severe(exc.getMessage(), exc);
			DbILMHomeuiUtil.showError("ACTIVE_JOB_DATA_OTHER_EXCEP", exc.getMessage());
		} // catch
	} // initializeActiveJobs()

	/**
	 * Fills the with-policies table for the current filter; initWithPolicies calls it only while
	 * that list is empty.
	 */
	private void initializeWithPoliciesData() {
		try {
			m_withPoliciesList = DbILMPolicyService.getItemsWithPolicies(getTarget(), getType(), m_selectedTablespace,
					m_selectedSchema, m_selectedObject, m_selectedPartition, m_selectedSubpartition);
			// render the object with policies info
		} catch (SQLException sqle) {
			s_log.severe(sqle.getMessage(), sqle);
			DbILMHomeuiUtil.showError("WITH_POLICIES_SQL_EXCEP", sqle.getMessage());
		} catch (Exception exc) {
			s_log.severe(exc.getMessage(), exc);
			DbILMHomeuiUtil.showError("WITH_POLICIES_OTHER_EXCEP", exc.getMessage());
		} // catch
	} // initializeWithPoliciesData()

	/**
	 * Fills the without-policies table for the current filter; initWithoutPolicies calls it only
	 * while that list is empty.
	 */
	private void initializeWithoutPoliciesData() {
		// render the object without policies info
		try {
			m_withoutPoliciesList = DbILMPolicyService.getItemsWithoutPolicies(getTarget(), getType(),
					m_selectedTablespace, m_selectedSchema, m_selectedObject, m_selectedPartition,
					m_selectedSubpartition);
		} catch (SQLException sqle) {
			s_log.severe(sqle.getMessage(), sqle);
			DbILMHomeuiUtil.showError("WITHOUT_POLICIES_SQL_EXCEP", sqle.getMessage());
		} catch (Exception exc) {
			s_log.severe(exc.getMessage(), exc);
			DbILMHomeuiUtil.showError("WITHOUT_POLICIES_OTHER_EXCEP", exc.getMessage());
		} // catch
	} // initializeWithoutPoliciesData()

	/**
	 * The toolbar is disabled before loading because the list is replaced and any selected row is
	 * gone.
	 */
	private void initializePoliciesDefinedList() {
		m_bDisableToolbarPoliciesDefined = true;
		try {

			// Uses the policy* fields of the selected policy, not the search filter, so those must
			// be set before this runs.
			m_policiesDefinedList = DbILMPolicyService.getPoliciesDefinedList(getTarget(), getType(),
					m_policyTablespace, m_policyObjectOwner, m_policyObjectName, m_policyPartName, m_policySubName);
		} catch (SQLException sqle) {
			s_log.severe(sqle.getMessage(), sqle);
			DbILMHomeuiUtil.showError("WITH_POLICIES_SQL_EXCEP", sqle.getMessage());
		} catch (Exception exc) {
			s_log.severe(exc.getMessage(), exc);
			DbILMHomeuiUtil.showError("WITH_POLICIES_OTHER_EXCEP", exc.getMessage());
		} // catch
	} // initializePoliciesDefinedList()

	/**
	 * Loads lazily, but not after a search that is known to be empty, which would otherwise
	 * re-query on every render.
	 */
	public List<PolicyTableRow> getPolicyData() {
		if ((m_policyList.size() == 0) && (m_bEmptySearch == false)) {
			initializePolicyData();
		}

		return m_policyList;
	}

	/**
	 * A null matrix means not loaded; doTablespaceSearch sets it to null to force a reload.
	 */
	public Object[][] getPolicyChartData() {
		if (m_policyChartData == null) {
			initializePolicyChartData();
		}

		return m_policyChartData;
	}

	/** Configuration -- Execution Settings public methods. */

	public void setExecStatus(String status) {
		m_execStatus = status;
	}

	public String getExecStatus() {
		return m_execStatus;
	}

	public void setExecJobLimit(int jobLimit) {
		m_execJobLimit = jobLimit;
	}

	public int getExecJobLimit() {
		return m_execJobLimit;
	}

	public void setExecMode(String mode) {
		m_execMode = mode;
	}

	public String getExecMode() {
		return m_execMode;
	}

	public void setExecInterval(int interval) {
		m_execInterval = interval;
	}

	public int getExecInterval() {
		return m_execInterval;
	}

	public void setExecTablespaceUsed(int percent) {
		m_execTablespaceUsed = percent;
	}

	public int getExecTablespaceUsed() {
		return m_execTablespaceUsed;
	}

	public void setExecTablespaceFree(int percent) {
		m_execTablespaceFree = percent;
	}

	public int getExecTablespaceFree() {
		return m_execTablespaceFree;
	}

	public void setExecDegParallel(int degree) {
		m_execDegParallel = degree;
	}

	public int getExecDegParallel() {
		return m_execDegParallel;
	}

	/**
	 * -999 means the setting never came back from getExecSettings, so the field is hidden.
	 */
	public boolean getDisplayDegParallel() {
		// only display if set
		return (m_execDegParallel != -999);
	}

	public void setExecPurgeInterval(int interval) {
		m_execPurgeInterval = interval;
	}

	public int getExecPurgeInterval() {
		return m_execPurgeInterval;
	}

	/**
	 * Same rule as getDisplayDegParallel for the purge interval.
	 */
	public boolean getDisplayPurgeInterval() {
		// only display if set
		return (m_execPurgeInterval != -999);
	}

	public void setObjEnabled(int count) {
		m_objEnabledCount = count;
	}

	/**
	 * One initializePolicySummary call sets all the summary counts, so the first negative getter
	 * loads them for the rest.
	 */
	public int getObjEnabled() {
		if (m_objEnabledCount < 0) {
			initializePolicySummary();
		}

		return m_objEnabledCount;
	}

	public void setObjDisabled(int count) {
		m_objDisabledCount = count;
	}

	public int getObjDisabled() {
		if (m_objDisabledCount < 0) {
			initializePolicySummary();
		}

		return m_objDisabledCount;
	}

	public void setCompressionCount(int count) {
		m_compressionCount = count;
	}

	public int getCompressionCount() {
		if (m_compressionCount < 0) {
			initializePolicySummary();
		}

		return m_compressionCount;
	}

	public void setStorageCount(int count) {
		m_storageCount = count;
	}

	public int getStorageCount() {
		if (m_storageCount < 0) {
			initializePolicySummary();
		}

		return m_storageCount;
	}

	public void setJobSuccessCount(int count) {
		m_jobSuccessCount = count;
	}

	public int getJobSuccessCount() {
		if (m_jobSuccessCount < 0) {
			initializeExecSummary();
		}

		return m_jobSuccessCount;
	}

	public void setJobFailureCount(int count) {
		m_jobFailedCount = count;
	}

	public int getJobFailureCount() {
		if (m_jobFailedCount < 0) {
			initializeExecSummary();
		}

		return m_jobFailedCount;
	}

	public void setPolicySuccessCount(int count) {
		m_policySuccessCount = count;
	}

	public int getPolicySuccessCount() {
		if (m_policySuccessCount < 0) {
			initializeExecSummary();
		}

		return m_policySuccessCount;
	}

	public void setPolicyFailureCount(int count) {
		m_policyFailedCount = count;
	}

	public int getPolicyFailureCount() {
		if (m_policyFailedCount < 0) {
			initializeExecSummary();
		}

		return m_policyFailedCount;
	}

	public void setObjCompressedCount(int count) {
		m_objCompressedCount = count;
	}

	public int getObjCompressedCount() {
		if (m_objCompressedCount < 0) {
			initializeExecSummary();
		}

		return m_objCompressedCount;
	}

	public void setObjMovedCount(int count) {
		m_objMovedCount = count;
	}

	public int getObjMovedCount() {
		if (m_objMovedCount < 0) {
			initializeExecSummary();
		}

		return m_objMovedCount;
	}

	public void setPopupPolicyObjects(String policy) {
		m_popupPolicy = policy;

		// only retrieve details if not already retrieved
		if (!m_lastObjectsPopupPolicy.equals(m_popupPolicy)) {
			// m_popupPolicy is shared by the four popup setters, but each popup keeps its own
			// last-loaded key.
			initializeObjectData();
			m_lastObjectsPopupPolicy = m_popupPolicy;
		}
	}

	public void setPopupPolicyExecObjects(String policy) {
		m_popupPolicy = policy;

		// only retrieve details if not already retrieved
		if (!m_lastExecObjectsPopupPolicy.equals(m_popupPolicy)) {
			initializeExecObjectData();
			m_lastExecObjectsPopupPolicy = m_popupPolicy;
			// Cleared so the show-SQL text is fetched again for the new policy.
			m_executeSQL = null;
		}
	}

	/**
	 * Loads the details popup only when the policy differs from the last one shown.
	 */
	public void setPopupPolicyDetails(String policy) {
		m_popupPolicy = policy;

		// only retrieve details if not already retrieved
		if (!m_lastDetailsPopupPolicy.equals(m_popupPolicy)) {
			initializePolicyDetails();
			m_lastDetailsPopupPolicy = m_popupPolicy;
		}
	}

	/**
	 * Loads the execution history popup only for a new policy; executePolicy resets the key so
	 * history reloads after a run.
	 */
	public void setPopupPolicyExec(String policy) {
		m_popupPolicy = policy;

		// only retrieve details if not already retrieved
		if (!m_lastExecPopupPolicy.equals(m_popupPolicy)) {
			initializeExecutionData();
			m_lastExecPopupPolicy = m_popupPolicy;
		}
	}

	public String getPopupPolicy() {
		return m_popupPolicy;
	}

	public void setPopupStatus(String status) {
		m_popupStatus = status;
	}

	public String getPopupStatus() {
		return m_popupStatus;
	}

	public List<ObjectTableRow> getObjectData() {
		return m_objectList;
	}

	public List<ObjectTableRow> getExecObjectData() {
		return m_execObjectList;
	}

	public void setPopupScope(String scope) {
		m_popupScope = scope;
	}

	public String getPopupScope() {
		return m_popupScope;
	}

	public void setPopupActionType(String actionType) {
		m_popupActionType = actionType;
	}

	public String getPopupActionType() {
		return m_popupActionType;
	}

	public void setPopupCompressionLevel(String level) {
		m_popupCompressionLevel = level;
	}

	public String getPopupCompressionLevel() {
		return m_popupCompressionLevel;
	}

	public void setPopupTierTablespace(String tablespace) {
		m_popupTierTablespace = tablespace;
	}

	public String getPopupTierTablespace() {
		return m_popupTierTablespace;
	}

	public void setPopupConditionType(String conditionType) {
		m_popupConditionType = conditionType;
	}

	public String getPopupConditionType() {
		return m_popupConditionType;
	}

	public void setPopupConditionDays(String conditionDays) {
		m_popupConditionDays = conditionDays;
	}

	public String getPopupConditionDays() {
		return m_popupConditionDays;
	}

	public void setPopupCustomFunction(String customFunction) {
		m_popupCustomFunction = customFunction;
	}

	public String getPopupCustomFunction() {
		return m_popupCustomFunction;
	}

	public List<ExecutionTableRow> getExecutionData() {
		return m_executionList;
	}

	/**
	 * Returns the success or failure list depending on which table initJobSuccess/initJobFailure
	 * made current.
	 */
	public List<ExecutionTableRow> getJobDataLast24() {
		if (bJobSuccess) {
			return m_jobListSLast24;
		} else {
			return m_jobListFLast24;
		}
	}

	public List<PolicyTableRow> getPolicyDataLast24() {
		if (bPolicySuccess) {
			return m_policyListSLast24;
		} else {
			return m_policyListFLast24;
		}
	}

	/**
	 * Returns the list for m_sActionType, set by the initObj* methods.
	 */
	public List<ObjectTableRow> getObjectDataLast24() {
		if (S_COMPRESSION_TYPE.equals(m_sActionType)) {
			return m_objectsCompressedLast24;
		} else if (S_SET_INMEMORY_TYPE.equals(m_sActionType)) {
			return m_objectsSetInMemoryLast24;
		} else if (S_MODIFY_INMEMORY_TYPE.equals(m_sActionType)) {
			return m_objectsModifyInMemoryLast24;
		} else if (S_NO_INMEMORY_TYPE.equals(m_sActionType)) {
			return m_objectsNoInMemoryLast24;
		} else {
			// Covers STORAGE and the initial empty action type.
			return m_objectsMovedLast24;
		}
	}

	public void setEvalCount(int count) {
		m_evalCount = count;
	}

	/**
	 * Evaluation count also comes from initializePolicySummary; submitEvaluation and executeTask
	 * adjust it locally after success.
	 */
	public int getEvalCount() {
		if (m_evalCount < 0) {
			initializePolicySummary();
		}

		return m_evalCount;
	}

	public List<TaskTableRow> getEvaluationData() {
		return m_evaluationList;
	}

	public List<ObjectTableRow> getEvalObjectData() {
		return m_evalObjectList;
	}

	public List<ObjectTableRow> getEvalExecObjectData() {
		return m_evalExecObjectList;
	}

	public void setActiveJobCount(int count) {
		m_activeJobCount = count;
	}

	public int getActiveJobCount() {
		if (m_activeJobCount < 0) {
			initializeExecSummary();
		}

		return m_activeJobCount;
	}

	public List<TaskTableRow> getActiveJobs() {
		return m_activeJobList;
	}

	public List<ObjectTableRow> getWithPolicyData() {
		return m_withPoliciesList;
	}

	public List<ObjectTableRow> getWithoutPolicyData() {
		return m_withoutPoliciesList;
	}

	public void setPolicyTablespace(String tablespace) {
		m_policyTablespace = tablespace;
	}

	public String getPolicyTablespace() {
		return m_policyTablespace;
	}

	public void setPopupFullObjectName(String objectName) {
		m_popupFullObjectName = objectName;
	}

	public String getPopupFullObjectName() {
		return m_popupFullObjectName;
	}

	public void setPolicyObjectOwner(String objectOwner) {
		m_policyObjectOwner = objectOwner;
	}

	public String getPolicyObjectOwner() {
		return m_policyObjectOwner;
	}

	public void setPolicyObjectName(String objectName) {
		m_policyObjectName = objectName;
	}

	public String getPolicyObjectName() {
		return m_policyObjectName;
	}

	public void setPolicyPartName(String partName) {
		m_policyPartName = partName;
	}

	public String getPolicyPartName() {
		return m_policyPartName;
	}

	public void setPolicySubName(String subName) {
		m_policySubName = subName;
		// Setting the subpartition is the trigger that loads the policies-defined list, and only
		// while it is empty, so the other policy* setters must run first, as
		// saveTableSelectionPoliciesDefined does.
		if (m_policiesDefinedList.size() == 0) {
			initializePoliciesDefinedList();
		}
	}

	public String getPolicySubName() {
		return m_policySubName;
	}

	public void resetPopupActionClause() {
		m_popupActionClause = null;
	}

	public void setPopupActionClause(String actionClause) {
		// Null becomes "" so a clause passed as null still renders; call resetPopupActionClause to
		// hide it.
		m_popupActionClause = (actionClause != null) ? actionClause : "";
	}

	public String getPopupActionClause() {
		return (m_popupActionClause != null) ? m_popupActionClause : "";
	}

	/**
	 * True whenever a clause string, even an empty one, has been set.
	 */
	public boolean getRenderActionClause() {
		return (m_popupActionClause != null);
	}

	public List<PolicyTableRow> getPoliciesDefinedList() {
		return m_policiesDefinedList;
	}

	/**
	 * Records the main table's selected row; the toolbar flag comes from the caller.
	 */
	public void saveTableSelection(String policy, String actionType, String status, boolean bDisableToolbar) {
		setSelectedPolicy(policy);
		setSelectedActionType(actionType);
		setSelectedStatus(status);
		m_bDisableToolbar = bDisableToolbar;
	}

	/**
	 * Stores into the success or failure selection and flag depending on the table currently
	 * shown.
	 */
	public void saveTableSelectionJobLast24(String policy, boolean bDisableToolbar) {
		setSelectedPolicyJobLast24(policy);
		if (bJobSuccess) {
			m_bDisableToolbarJobSucc = bDisableToolbar;
		} else {
			m_bDisableToolbarJobFail = bDisableToolbar;
		}
	}

	public void saveTableSelectionPolLast24(String policy, boolean bDisableToolbar) {
		setSelectedPolicyPolLast24(policy);
		if (bPolicySuccess) {
			m_bDisableToolbarPolSucc = bDisableToolbar;
		} else {
			m_bDisableToolbarPolFail = bDisableToolbar;
		}
	}

	/**
	 * Every in-memory type keeps bCompressed true, so they share the compressed-table selection
	 * and toolbar flag.
	 */
	public void saveTableSelectionObjLast24(String policy, boolean bDisableToolbar) {
		setSelectedPolicyObjLast24(policy);
		if (bCompressed) {
			m_bDisableToolbarObjComp = bDisableToolbar;
		} else {
			m_bDisableToolbarObjMove = bDisableToolbar;
		}
	}

	public void saveTableSelectionEvalExec(String policy, boolean bDisableToolbar) {
		setSelectedPolicyEvalExec(policy);
		m_bDisableToolbarEvalExec = bDisableToolbar;
	}

	/**
	 * Selecting a task sets m_selectedTaskID, which the evaluation popups compare with their
	 * last-loaded id.
	 */
	public void saveTableSelectionEval(String taskID, String taskOwner, boolean bDisableToolbar) {
		setSelectedTaskID(taskID);
		setSelectedTaskOwner(taskOwner);
		m_bDisableToolbarEval = bDisableToolbar;
	}

	public void saveTableSelectionEvalDetails(String owner, String name, String subName, boolean bDisableToolbar) {
		setSelectedObjectOwner(owner);
		setSelectedObjectName(name);
		setSelectedSubobjectName(subName);
		m_bDisableToolbarEvalDetails = bDisableToolbar;
	}

	public void saveTableSelectionActive(String taskID, boolean bDisableToolbar) {
		setSelectedTaskIDActive(taskID);
		m_bDisableToolbarActive = bDisableToolbar;
	}

	public void saveTableSelectionWithoutPolicy(String tablespace, String owner, String name, String partName,
			String subName, boolean bDisableToolbar) {
		setSelectedWithoutPolicyTablespace(tablespace);
		setSelectedWithoutPolicyObjectOwner(owner);
		setSelectedWithoutPolicyObjectName(name);
		setSelectedWithoutPolicyPartName(partName);
		setSelectedWithoutPolicySubName(subName);
		m_bDisableToolbarWithoutPolicy = bDisableToolbar;
	}

	public void saveTableSelectionPoliciesDefined(String policy, String policyLevel, String objectOwner, String name,
			String partName, String subName, boolean bDisableToolbar) {
		setSelectedPolicyPoliciesDefined(policy);
		setPolicyLevel(policyLevel);
		setPolicyObjectOwner(objectOwner);
		setPolicyObjectName(name);
		setPolicyPartName(partName);
		// Called last because setPolicySubName loads the policies-defined list from the fields set
		// above.
		setPolicySubName(subName);
		m_bDisableToolbarPoliciesDefined = bDisableToolbar;
	}

	public void setSelectedPolicy(String policy) {
		m_selectedPolicy = policy;
	}

	public String getSelectedPolicy() {
		return m_selectedPolicy;
	}

	public void setPolicyLevel(String policyLevel) {
		m_policyLevel = policyLevel;
	}

	/**
	 * With true the level is read fresh from the database for m_selectedPolicy; with false the
	 * cached level is returned.
	 */
	public String getPolicyLevel(boolean bEditPolicyMain) {
		if (bEditPolicyMain == true) {
			getPolicyObjectInfo();
		}
		return m_policyLevel;
	}

	public void setSelectedActionType(String actionType) {
		m_selectedActionType = actionType;
	}

	public String getSelectedActionType() {
		return m_selectedActionType;
	}

	public void setSelectedStatus(String status) {
		m_selectedStatus = status;
	}

	public String getSelectedStatus() {
		return m_selectedStatus;
	}

	public boolean getDisableToolbar() {
		return m_bDisableToolbar;
	}

	public boolean getDisableExecuteButton() {
		// Execute is disabled when no row is selected, when the selected status differs from the
		// localized enabled label, or when heat map is off; the status is compared as displayed
		// text.
		return (m_bDisableToolbar || !DbILMHomeuiUtil.getMessage("POLICY_ENABLED").equals(getSelectedStatus())
				|| m_bHeatmapDisabled);
	}

	public boolean getHeatmapDisabled() {
		return m_bHeatmapDisabled;
	}

	public boolean getRenderStatusWarning() {
		// The warning shows whenever the popup status is not the localized enabled label.
		return !DbILMHomeuiUtil.getMessage("POLICY_ENABLED").equals(getPopupStatus());
	}

	public boolean getRenderConfigStatusWarning() {
		// m_compressionCount is used as the marker that the summary has been loaded, since the
		// disabled flag has no sentinel of its own.
		if (m_compressionCount < 0) {
			initializePolicySummary();
		}

		return m_bExecStatusDisabled;
	}

	public String getInfoMaxRowsMsg() {
		return DbILMHomeuiUtil.getRowLimitInstr();
	}

	public boolean getRenderInfoMaxRows() {
		// Loads the policy list first so the flag reflects a real load, even if this getter
		// renders before the table.
		if ((m_policyList.size() == 0) && (m_bEmptySearch == false)) {
			initializePolicyData();
		}
		return m_bDisplayMaxRowMsg;
	}

	public boolean getRenderInfoExecMaxRows() {
		return m_bDisplayExecMaxRowMsg;
	}

	public boolean getRenderInfoObjMaxRows() {
		return m_bDisplayObjMaxRowMsg;
	}

	public boolean getRenderInfoExecObjMaxRows() {
		return m_bDisplayExecObjMaxRowMsg;
	}

	public boolean getRenderInfoEvalMaxRows() {
		return m_bDisplayEvalMaxRowMsg;
	}

	public boolean getRenderInfoEvalExecMaxRows() {
		return m_bDisplayEvalExecMaxRowMsg;
	}

	public boolean getRenderInfoCompMovedMaxRows() {
		// The message shows only if the current action type's latest load was cut at the row
		// limit.
		return m_compMovedMaxRowTypes.contains(m_sActionType);
	}

	public boolean getRenderShowSQL() {
		// Same condition executePolicy uses, so the SQL link and the run action agree.
		return (m_execObjectList.size() > 0);
	}

	public String getExecuteShowSQL() {
		// On failure the SQL stays null, so the next call tries again.
		if (m_executeSQL == null) {
			try {
				m_executeSQL = DbILMPolicyService.getExecutePolicyDisplaySQL(getTarget(), getType(), m_popupPolicy);
			} catch (SQLException sqle) {
				s_log.severe(sqle.getMessage(), sqle);
				DbILMHomeuiUtil.showError("EXEC_PLSQL_SQL_EXCEP", sqle.getMessage());
			} catch (Exception exc) {
				s_log.severe(exc.getMessage(), exc);
				DbILMHomeuiUtil.showError("EXEC_PLSQL_OTHER_EXCEP", exc.getMessage());
			} // catch
		}

		return m_executeSQL;
	}

	public boolean getRenderEvalShowSQL() {
		return (m_evalExecObjectList.size() > 0);
	}

	public String getEvalExecuteShowSQL() {
		if (m_evalExecuteSQL == null) {
			// Built from the task id only, with no target or type.
			m_evalExecuteSQL = DbILMPolicyService.getExecuteTaskDisplaySQL(m_selectedTaskID);
		}

		return m_evalExecuteSQL;
	}

	public boolean getDisableToolbarJobLast24() {
		if (bJobSuccess) {
			return m_bDisableToolbarJobSucc;
		} else {
			return m_bDisableToolbarJobFail;
		}
	}

	public boolean getDisableToolbarPolLast24() {
		if (bPolicySuccess) {
			return m_bDisableToolbarPolSucc;
		} else {
			return m_bDisableToolbarPolFail;
		}
	}

	public boolean getDisableToolbarObjLast24() {
		if (bCompressed) {
			return m_bDisableToolbarObjComp;
		} else {
			return m_bDisableToolbarObjMove;
		}
	}

	public boolean getDisableToolbarEvalExec() {
		return m_bDisableToolbarEvalExec;
	}

	public boolean getDisableToolbarEval() {
		return m_bDisableToolbarEval;
	}

	public boolean getDisableEvalExecButton() {
		// Running an evaluation task needs a selected row, heat map on, and the task owned by the
		// connected user.
		return (m_bDisableToolbarEval || m_bHeatmapDisabled || !m_selectedTaskOwner.equals(m_currentUser));
	}

	public boolean getDisableToolbarActive() {
		return (m_bDisableToolbarActive || m_bHeatmapDisabled);
	}

	public boolean getDisableToolbarWithoutPolicy() {
		return m_bDisableToolbarWithoutPolicy;
	}

	public boolean getDisableToolbarPoliciesDefined() {
		return m_bDisableToolbarPoliciesDefined;
	}

	public boolean getEvalScopeDb() {
		return m_bEvalScopeDb;
	}

	public void setEvalScopeDb(boolean bEvalScopeDb) {
		this.m_bEvalScopeDb = bEvalScopeDb;
	}

	public boolean getEvalScopeSchema() {
		return m_bEvalScopeSchema;
	}

	public void setEvalScopeSchema(boolean bEvalScopeSchema) {
		this.m_bEvalScopeSchema = bEvalScopeSchema;
	}

	public boolean getDisableToolbarEvalRemove() {
		// Remove also needs a selected object in the task details table.
		return (m_bDisableToolbarEvalDetails || m_bHeatmapDisabled || !m_selectedTaskOwner.equals(m_currentUser));
	}

	public boolean getDisableToolbarEvalAdd() {
		// Adding does not need a selected row, only heat map on and task ownership.
		return (m_bHeatmapDisabled || !m_selectedTaskOwner.equals(m_currentUser));
	}

	public boolean getNotTaskOwner() {
		return !m_selectedTaskOwner.equals(m_currentUser);
	}

	/** Configuration -- Execution Settings public selected methods. */

	public void setSelectedExecStatus(String status) {
		m_execStatusSel = status;
	}

	public String getSelectedExecStatus() {
		return m_execStatusSel;
	}

	public void setSelectedExecJobLimit(int jobLimit) {
		m_execJobLimitSel = jobLimit;
	}

	public int getSelectedExecJobLimit() {
		return m_execJobLimitSel;
	}

	public void setSelectedExecMode(String mode) {
		m_execModeSel = mode;
	}

	public String getSelectedExecMode() {
		return m_execModeSel;
	}

	public void setSelectedExecInterval(int interval) {
		m_execIntervalSel = interval;
	}

	public int getSelectedExecInterval() {
		return m_execIntervalSel;
	}

	public void setSelectedExecTablespaceUsed(int percent) {
		m_execTablespaceUsedSel = percent;
	}

	public int getSelectedExecTablespaceUsed() {
		return m_execTablespaceUsedSel;
	}

	public void setSelectedExecTablespaceFree(int percent) {
		m_execTablespaceFreeSel = percent;
	}

	public int getSelectedExecTablespaceFree() {
		return m_execTablespaceFreeSel;
	}

	public void setSelectedExecDegParallel(int degree) {
		m_execDegParallelSel = degree;
	}

	public int getSelectedExecDegParallel() {
		return m_execDegParallelSel;
	}

	public void setSelectedExecPurgeInterval(int interval) {
		m_execPurgeIntervalSel = interval;
	}

	public int getSelectedExecPurgeInterval() {
		return m_execPurgeIntervalSel;
	}

	public void setSelectedTaskIDActive(String m_selectedTaskIDActive) {
		this.m_selectedTaskIDActive = m_selectedTaskIDActive;
	}

	public String getSelectedTaskIDActive() {
		return m_selectedTaskIDActive;
	}

	public void setSelectedTaskID(String m_selectedTaskID) {
		this.m_selectedTaskID = m_selectedTaskID;
	}

	public String getSelectedTaskID() {
		return m_selectedTaskID;
	}

	public void setSelectedTaskOwner(String m_selectedTaskOwner) {
		this.m_selectedTaskOwner = m_selectedTaskOwner;
	}

	public String getSelectedTaskOwner() {
		return m_selectedTaskOwner;
	}

	public void setSelectedObjectOwner(String m_selectedObjectOwner) {
		this.m_selectedObjectOwner = m_selectedObjectOwner;
	}

	public String getSelectedObjectOwner() {
		return m_selectedObjectOwner;
	}

	public void setSelectedObjectName(String m_selectedObjectName) {
		this.m_selectedObjectName = m_selectedObjectName;
	}

	public String getSelectedObjectName() {
		return m_selectedObjectName;
	}

	public void setSelectedSubobjectName(String m_selectedSubobjectName) {
		this.m_selectedSubobjectName = m_selectedSubobjectName;
	}

	public String getSelectedSubobjectName() {
		return m_selectedSubobjectName;
	}

	public void setSelectedWithoutPolicyTablespace(String m_selectedWithoutPolicyTablespace) {
		this.m_selectedWithoutPolicyTablespace = m_selectedWithoutPolicyTablespace;
	}

	public String getSelectedWithoutPolicyTablespace() {
		return m_selectedWithoutPolicyTablespace;
	}

	public void setSelectedWithoutPolicyObjectOwner(String m_withoutPolicyObjectOwner) {
		this.m_selectedWithoutPolicyObjectOwner = m_withoutPolicyObjectOwner;
	}

	public String getSelectedWithoutPolicyObjectOwner() {
		return m_selectedWithoutPolicyObjectOwner;
	}

	public void setSelectedWithoutPolicyObjectName(String m_withoutPolicyObjectName) {
		this.m_selectedWithoutPolicyObjectName = m_withoutPolicyObjectName;
	}

	public String getSelectedWithoutPolicyObjectName() {
		return m_selectedWithoutPolicyObjectName;
	}

	public void setSelectedWithoutPolicyPartName(String m_withoutPolicyPartName) {
		this.m_selectedWithoutPolicyPartName = m_withoutPolicyPartName;
	}

	public String getSelectedWithoutPolicyPartName() {
		return m_selectedWithoutPolicyPartName;
	}

	public void setSelectedWithoutPolicySubName(String m_withoutPolicySubName) {
		this.m_selectedWithoutPolicySubName = m_withoutPolicySubName;
	}

	public String getSelectedWithoutPolicySubName() {
		return m_selectedWithoutPolicySubName;
	}

	/**
	 * Apply the configured settings.
	 * 
	 * @return status of the operation.
	 */
	public int applyConfigureSettings() {
		List<String> paramList = new ArrayList<String>();
		int retStatus = POLICY_OPERATION_NOOP;
		boolean bEnabled = false;
		boolean bDisabled = false;
		// True means the used threshold is sent before the free threshold.
		boolean bSetTbsUsedFirst = true;

		// Either threshold above 100 stops the method before anything is sent.
		if ((m_execTablespaceUsedSel > 100) || (m_execTablespaceFreeSel > 100)) {
			return POLICY_BAD_TBS_GT_100;
		}

		// A changed used threshold must be at least 100 minus the free threshold: used 60 with
		// free 25 gives 60 < 75 and returns POLICY_BAD_TBSUSED, while used 80 passes.
		if ((m_execTablespaceUsed != m_execTablespaceUsedSel)
				&& (m_execTablespaceUsedSel < (100 - m_execTablespaceFreeSel))) {
			return POLICY_BAD_TBSUSED;
		}

		// Mirror check for a changed free threshold: free 10 with used 80 gives 10 < 20 and
		// returns POLICY_BAD_TBSFREE.
		if ((m_execTablespaceFree != m_execTablespaceFreeSel)
				&& (m_execTablespaceFreeSel < (100 - m_execTablespaceUsedSel))) {
			return POLICY_BAD_TBSFREE;
		}

		// apply threshold updates in an order that won't cause contradictions
		// if possible.
		if (m_execTablespaceFreeSel > m_execTablespaceUsedSel) {
			// For example free 70 and used 20 sends free first; equal values keep used first.
			bSetTbsUsedFirst = false;
		}

		// add the execution settings that have changed
		if (!m_execStatusOrig.equals(m_execStatusSel)) {
			// A status change is added as a single element, not as a PARAM triple.
			if (S_ENABLED.equals(m_execStatusSel)) {
				paramList.add(S_ENABLED);
				bEnabled = true;
			} else {
				paramList.add(S_DISABLED);
				bDisabled = true;
			}
		}

		// Each changed numeric setting adds PARAM, its id and the new value; unchanged settings
		// add nothing.
		if (m_execJobLimit != m_execJobLimitSel) {
			paramList.add(S_PARAM);
			paramList.add("5"); //$NON-NLS-1$
			paramList.add(String.valueOf(m_execJobLimitSel)); //$NON-NLS-1$
		}

		// Compares names, not labels, so a change between the localized displays is detected
		// reliably.
		if (!m_execModeOrig.equals(m_execModeSel)) {
			paramList.add(S_PARAM);
			paramList.add("4"); //$NON-NLS-1$

			// Maps the names back to the same codes initializeExecSettings reads; a name outside
			// the three would leave a two-element group.
			if (S_DEFAULT.equals(m_execModeSel)) {
				paramList.add("3"); //$NON-NLS-1$
			} else if (S_ONLINE.equals(m_execModeSel)) {
				paramList.add("2"); //$NON-NLS-1$
			} else if (S_OFFLINE.equals(m_execModeSel)) {
				paramList.add("1"); //$NON-NLS-1$
			}
		}

		if (m_execInterval != m_execIntervalSel) {
			paramList.add(S_PARAM);
			paramList.add("1"); //$NON-NLS-1$
			paramList.add(String.valueOf(m_execIntervalSel)); //$NON-NLS-1$
		}

		// Used threshold goes here when bSetTbsUsedFirst is true; the same triple is added after
		// free when it is false.
		if (bSetTbsUsedFirst && (m_execTablespaceUsed != m_execTablespaceUsedSel)) {
			paramList.add(S_PARAM);
			paramList.add("8"); //$NON-NLS-1$
			paramList.add(String.valueOf(m_execTablespaceUsedSel)); //$NON-NLS-1$
		}

		if (m_execTablespaceFree != m_execTablespaceFreeSel) {
			paramList.add(S_PARAM);
			paramList.add("9"); //$NON-NLS-1$
			paramList.add(String.valueOf(m_execTablespaceFreeSel)); //$NON-NLS-1$
		}

		// Second slot for the used threshold, reached only when free must be sent first.
		if (!bSetTbsUsedFirst && (m_execTablespaceUsed != m_execTablespaceUsedSel)) {
			paramList.add(S_PARAM);
			paramList.add("8"); //$NON-NLS-1$
			paramList.add(String.valueOf(m_execTablespaceUsedSel)); //$NON-NLS-1$
		}

		// Degree of parallelism is sent only when the dropdown differs from the value read from
		// the database.
		if (m_execDegParallel != m_execDegParallelSel) {
			paramList.add(S_PARAM);
			paramList.add("10"); //$NON-NLS-1$
			paramList.add(String.valueOf(m_execDegParallelSel)); //$NON-NLS-1$
		}

		// Purge interval follows the same change check and goes last in the list.
		if (m_execPurgeInterval != m_execPurgeIntervalSel) {
			paramList.add(S_PARAM);
			paramList.add("2"); //$NON-NLS-1$
			paramList.add(String.valueOf(m_execPurgeIntervalSel)); //$NON-NLS-1$
		}

		// Nothing changed means no service call and POLICY_OPERATION_NOOP.
		if (paramList.size() > 0) {
			try {
				DbILMPolicyService.setExecutionSettings(getTarget(), getType(), paramList);

				// After a successful call the disabled flag follows the new status, so the config
				// warning updates without a reload.
				if (bDisabled == true) {
					m_bExecStatusDisabled = true;
				}

				else if (bEnabled == true) {
					m_bExecStatusDisabled = false;
				}
				retStatus = POLICY_OPERATION_SUCCESS;
			} catch (SQLException sqle) {
				s_log.severe(sqle.getMessage(), sqle);
				DbILMHomeuiUtil.showError("MOD_EXEC_SETTINGS_SQL_EXCEP", sqle.getMessage());
				retStatus = POLICY_OPERATION_FAILURE;
			} catch (Exception exc) {
				s_log.severe(exc.getMessage(), exc);
				DbILMHomeuiUtil.showError("MOD_EXEC_SETTINGS_OTHER_EXCEP", exc.getMessage());
				retStatus = POLICY_OPERATION_FAILURE;
			} // catch
		} // if

		return retStatus;
	} // applyConfigureSettings()

	/**
	 * Execute selected policy.
	 * 
	 * @return status of the operation.
	 */
	public int executePolicy() {
		int retStatus = POLICY_OPERATION_NOOP;

		// do not execute if no qualifying objects open
		if (m_execObjectList.size() > 0) {
			// Runs only when the exec objects popup found objects for m_popupPolicy, which
			// setPopupPolicyExecObjects must have loaded.
			try {
				DbILMPolicyService.executePolicy(getTarget(), getType(), m_popupPolicy);
				retStatus = POLICY_OPERATION_SUCCESS;
			} catch (SQLException sqle) {
				s_log.severe(sqle.getMessage(), sqle);
				DbILMHomeuiUtil.showError("EXEC_POLICY_SQL_EXCEP", sqle.getMessage());
				retStatus = POLICY_OPERATION_FAILURE;
			} catch (Exception exc) {
				s_log.severe(exc.getMessage(), exc);
				DbILMHomeuiUtil.showError("EXEC_POLICY_OTHER_EXCEP", exc.getMessage());
				retStatus = POLICY_OPERATION_FAILURE;
			} finally {
				// clear execution view data
				m_lastExecPopupPolicy = "";

				// Cleared in finally, even on failure, so the last-24-hours tables reload the next
				// time they are shown.
				m_jobListSLast24.clear();
				m_jobListFLast24.clear();

				m_policyListSLast24.clear();
				m_policyListFLast24.clear();

				m_objectsCompressedLast24.clear();
				m_objectsMovedLast24.clear();

				m_objectsSetInMemoryLast24.clear();
				m_objectsModifyInMemoryLast24.clear();
				m_objectsNoInMemoryLast24.clear();
			} // finally
		} // if

		return retStatus;
	} // executePolicy()

	/**
	 * Execute selected task.
	 * 
	 * @return status of the operation.
	 */
	public int executeTask() {
		int retStatus = POLICY_OPERATION_NOOP;

		// do not execute if no qualifying objects open
		if (m_evalExecObjectList.size() > 0) {
			try {
				// Runs only when the popup listed objects for m_selectedTaskID, loaded by
				// initializeEvalExecObjectData.
				DbILMPolicyService.executeTask(getTarget(), getType(), m_selectedTaskID);
				retStatus = POLICY_OPERATION_SUCCESS;
			} catch (SQLException sqle) {
				s_log.severe(sqle.getMessage(), sqle);
				DbILMHomeuiUtil.showError("EXEC_TASK_SQL_EXCEP", sqle.getMessage());
				retStatus = POLICY_OPERATION_FAILURE;
			} catch (Exception exc) {
				s_log.severe(exc.getMessage(), exc);
				DbILMHomeuiUtil.showError("EXEC_TASK_OTHER_EXCEP", exc.getMessage());
				retStatus = POLICY_OPERATION_FAILURE;
			} finally {
				// clear execution view data
				// insure re-initialization of summary, etc.
				if (retStatus == POLICY_OPERATION_SUCCESS) {
					// Unlike executePolicy, caches are refreshed only after success; the execution
					// counts are reloaded at once.
					m_lastExecPopupPolicy = "";
					initializeExecSummary();
					// The count is lowered by one but never below 0.
					if (m_evalCount > 0) {
						--m_evalCount;
					}
					// Emptied so initEvaluations reloads the task list.
					m_evaluationList.clear();
				} // if
			} // finally
		} // if

		return retStatus;
	} // executeTask()

	/**
	 * Submit an evaluation request.
	 * 
	 * @return status of the operation.
	 */
	public int submitEvaluation() {
		int retStatus = POLICY_OPERATION_NOOP;

		try {
			// Database scope passes null as the schema; otherwise the connected user's schema is
			// used.
			if (m_bEvalScopeDb == true) {
				DbILMPolicyService.evaluatePolicies(getTarget(), getType(), null);
				retStatus = POLICY_OPERATION_SUCCESS;
			} else {
				DbILMPolicyService.evaluatePolicies(getTarget(), getType(), m_currentUser);
				retStatus = POLICY_OPERATION_SUCCESS;
			}
		} catch (SQLException sqle) {
			s_log.severe(sqle.getMessage(), sqle);
			DbILMHomeuiUtil.showError("EVAL_POLICIES_SQL_EXCEP", sqle.getMessage());
			retStatus = POLICY_OPERATION_FAILURE;
		} catch (Exception exc) {
			s_log.severe(exc.getMessage(), exc);
			DbILMHomeuiUtil.showError("EVAL_POLICIES_OTHER_EXCEP", exc.getMessage());
			retStatus = POLICY_OPERATION_FAILURE;
		} finally {
			if (retStatus == POLICY_OPERATION_SUCCESS) {
				// After success the count goes up by one and the list is emptied so
				// initEvaluations reloads it.
				++m_evalCount;
				m_evaluationList.clear();
			} // if
		} // finally

		return retStatus;
	} // submitEvaluation()

	/**
	 * Switch to the successful job data list, loading the data only if it is not already loaded.
	 * 
	 * @return POLICY_CLEAR_SELECTION when switching from the failed list, otherwise success.
	 */
	public int initJobSuccess() {
		int retStatus = POLICY_OPERATION_SUCCESS;

		// Coming from the failed table means the old selection belongs to another list, so the
		// caller is told to clear it and this table's toolbar starts disabled.
		if (!bJobSuccess) {
			retStatus = POLICY_CLEAR_SELECTION;
			m_bDisableToolbarJobSucc = true;
		}

		bJobSuccess = true;

		// retrieve the data only if it is not already included
		if (m_jobListSLast24.size() == 0) {
			// An empty result is indistinguishable from "not loaded", so a table with no rows is
			// queried again each time it is shown.
			initializeExecutionDataJobLast24(S_JOB_SUCCESS);
		}

		return retStatus;
	} // initJobSuccess()

	/**
	 * Initialize/clear the failed job data list. For details see initJobSuccess().
	 * 
	 * @return status of the operation.
	 */
	public int initJobFailure() {
		// Mirror of initJobSuccess for the failed-jobs table.
		int retStatus = POLICY_OPERATION_SUCCESS;

		if (bJobSuccess) {
			retStatus = POLICY_CLEAR_SELECTION;
			m_bDisableToolbarJobFail = true;
		}

		bJobSuccess = false;

		// retrieve the data only if it is not already included
		if (m_jobListFLast24.size() == 0) {
			initializeExecutionDataJobLast24(S_JOB_FAILURE);
		}

		return retStatus;
	} // initJobFailure()

	/**
	 * Table description follows the table currently selected by bJobSuccess.
	 */
	public String getJobLast24Desc() {
		if (bJobSuccess) {
			return DbILMHomeuiUtil.getMessage("POLICY_EXEC_JOBS_S24_TABLE_DESC");
		} else {
			return DbILMHomeuiUtil.getMessage("POLICY_EXEC_JOBS_F24_TABLE_DESC");
		}
	}

	/**
	 * Initialize/clear the successful policy data list. This operates the same as does initJobSuccess. See that method
	 * for details.
	 * 
	 * @return status of the operation.
	 */
	public int initPolicySuccess() {
		// Same switching and lazy loading as initJobSuccess, for the policy tables.
		int retStatus = POLICY_OPERATION_SUCCESS;

		if (!bPolicySuccess) {
			retStatus = POLICY_CLEAR_SELECTION;
			m_bDisableToolbarPolSucc = true;
		}

		bPolicySuccess = true;

		// retrieve the data only if it is not already included
		if (m_policyListSLast24.size() == 0) {
			initializePolicyDataLast24(S_JOB_SUCCESS);
		}

		return retStatus;
	} // initPolicySuccess()

	/**
	 * Initialize/clear the failed policy data list. For details see initPolicySuccess().
	 * 
	 * @return status of the operation.
	 */
	public int initPolicyFailure() {
		int retStatus = POLICY_OPERATION_SUCCESS;

		if (bPolicySuccess) {
			retStatus = POLICY_CLEAR_SELECTION;
			m_bDisableToolbarPolFail = true;
		}

		bPolicySuccess = false;

		// retrieve the data only if it is not already included
		if (m_policyListFLast24.size() == 0) {
			initializePolicyDataLast24(S_JOB_FAILURE);
		}

		return retStatus;
	} // initPolicyFailure()

	/**
	 * Table description follows bPolicySuccess.
	 */
	public String getPolicyLast24Desc() {
		if (bPolicySuccess) {
			return DbILMHomeuiUtil.getMessage("POLICIES_S24_TABLE_DESC");
		} else {
			return DbILMHomeuiUtil.getMessage("POLICIES_F24_TABLE_DESC");
		}
	}

	/**
	 * Initialize/clear the compressed objects data list. This operates the same as does initJobSuccess. See that method
	 * for details.
	 * 
	 * @return status of the operation.
	 */
	public int initObjCompressed() {
		int retStatus = POLICY_OPERATION_SUCCESS;

		// Any change of action type, including from the initial empty value, returns
		// POLICY_CLEAR_SELECTION.
		if (!S_COMPRESSION_TYPE.equals(m_sActionType)) {
			retStatus = POLICY_CLEAR_SELECTION;
			m_bDisableToolbarObjComp = true;
		}

		m_sActionType = S_COMPRESSION_TYPE;
		// Keeps the compressed selection and toolbar flag active for this table.
		bCompressed = true;

		// retrieve the data only if it is not already included
		if (m_objectsCompressedLast24.size() == 0) {
			initializeObjectsLast24(S_COMPRESSION_TYPE);
		}

		return retStatus;
	} // initObjCompressed()

	/**
	 * Initialize/clear the moved objects data list. This operates the same as does initJobSuccess. See that method for
	 * details.
	 * 
	 * @return status of the operation.
	 */
	public int initObjMoved() {
		int retStatus = POLICY_OPERATION_SUCCESS;

		if (!S_STORAGE_TYPE.equals(m_sActionType)) {
			retStatus = POLICY_CLEAR_SELECTION;
			m_bDisableToolbarObjMove = true;
		}

		m_sActionType = S_STORAGE_TYPE;
		// The only init that selects the moved selection and toolbar flag.
		bCompressed = false;

		// retrieve the data only if it is not already included
		if (m_objectsMovedLast24.size() == 0) {
			initializeObjectsLast24(S_STORAGE_TYPE);
		}

		return retStatus;
	} // initObjMoved()

	/**
	 * Initialize/clear the in-memory (set) objects data list. This operates the same as does initJobSuccess. See that
	 * method for details.
	 * 
	 * @return status of the operation.
	 */
	public int initObjSetInMemory() {
		int retStatus = POLICY_OPERATION_SUCCESS;

		if (!S_SET_INMEMORY_TYPE.equals(m_sActionType)) {
			retStatus = POLICY_CLEAR_SELECTION;
			// In-memory tables share the compressed toolbar flag because bCompressed stays true
			// for them.
			m_bDisableToolbarObjComp = true;
		}

		m_sActionType = S_SET_INMEMORY_TYPE;
		// Routes selections for this table to the compressed selection field.
		bCompressed = true;

		// retrieve the data only if it is not already included
		if (m_objectsSetInMemoryLast24.size() == 0) {
			initializeObjectsLast24(S_SET_INMEMORY_TYPE);
		}

		return retStatus;
	} // initObjSetInMemory()

	/**
	 * Initialize/clear the in-memory (modify) objects data list. This operates the same as does initJobSuccess. See
	 * that method for details.
	 * 
	 * @return status of the operation.
	 */
	public int initObjModifyInMemory() {
		int retStatus = POLICY_OPERATION_SUCCESS;

		if (!S_MODIFY_INMEMORY_TYPE.equals(m_sActionType)) {
			retStatus = POLICY_CLEAR_SELECTION;
			m_bDisableToolbarObjComp = true;
		}

		m_sActionType = S_MODIFY_INMEMORY_TYPE;
		bCompressed = true;

		// retrieve the data only if it is not already included
		if (m_objectsModifyInMemoryLast24.size() == 0) {
			initializeObjectsLast24(S_MODIFY_INMEMORY_TYPE);
		}

		return retStatus;
	} // initObjModifyInMemory()

	/**
	 * Initialize/clear the in-memory (none) objects data list. This operates the same as does initJobSuccess. See that
	 * method for details.
	 * 
	 * @return status of the operation.
	 */
	public int initObjNoInMemory() {
		int retStatus = POLICY_OPERATION_SUCCESS;

		if (!S_NO_INMEMORY_TYPE.equals(m_sActionType)) {
			retStatus = POLICY_CLEAR_SELECTION;
			m_bDisableToolbarObjComp = true;
		}

		m_sActionType = S_NO_INMEMORY_TYPE;
		bCompressed = true;

		// retrieve the data only if it is not already included
		if (m_objectsNoInMemoryLast24.size() == 0) {
			initializeObjectsLast24(S_NO_INMEMORY_TYPE);
		}

		return retStatus;
	} // initObjNoInMemory()

	/**
	 * Description chosen by the same action type checks as getObjectDataLast24, with the moved
	 * text as fallback.
	 */
	public String getObjLast24Desc() {
		if (S_COMPRESSION_TYPE.equals(m_sActionType)) {
			return DbILMHomeuiUtil.getMessage("OBJECTS_COMPRESSED_LAST24_TABLE_DESC");
		} else if (S_SET_INMEMORY_TYPE.equals(m_sActionType)) {
			return DbILMHomeuiUtil.getMessage("OBJECTS_SET_IN_MEMORY_LAST24_TABLE_DESC");
		} else if (S_MODIFY_INMEMORY_TYPE.equals(m_sActionType)) {
			return DbILMHomeuiUtil.getMessage("OBJECTS_MODIFIED_IN_MEMORY_LAST24_TABLE_DESC");
		} else if (S_NO_INMEMORY_TYPE.equals(m_sActionType)) {
			return DbILMHomeuiUtil.getMessage("OBJECTS_NO_IN_MEMORY_LAST24_TABLE_DESC");
		} else {
			return DbILMHomeuiUtil.getMessage("OBJECTS_MOVED_LAST24_TABLE_DESC");
		}
	}

	/**
	 * Initialize the evaluation data if not already loaded.
	 */
	public void initEvaluations() {
		// Loads only while empty; submitEvaluation and executeTask empty the list to force a
		// reload.
		if (m_evaluationList.size() == 0) {
			initializeEvaluationData();
		}
	} // initEvaluations()

	/**
	 * Initialize the active job data if not already loaded.
	 */
	public void initJobActive() {
		// Loads only while empty; doStopTask reloads directly instead.
		if (m_activeJobList.size() == 0) {
			initializeActiveJobs();
		}
	} // initJobActive()

	/**
	 * Initialize the with policies data if not already loaded.
	 */
	public void initWithPolicies() {
		// Lazy load guard like the other init methods; an empty result is queried again.
		if (m_withPoliciesList.size() == 0) {
			initializeWithPoliciesData();
		}
	} // initWithPolicies()

	/**
	 * Initialize the without policies data if not already loaded.
	 */
	public void initWithoutPolicies() {
		// Lazy load guard for the without-policies table.
		if (m_withoutPoliciesList.size() == 0) {
			initializeWithoutPoliciesData();
		}
	} // initWithoutPolicies()

	/**
	 * Re-initialize the page.
	 */
	public void reinit() {
		// Reloads the main table, both summaries and the chart for the unchanged filter, then
		// clears the popup keys and secondary lists so they reload on demand.
		initializePolicyData();
		initializePolicySummary();
		initializeExecSummary();
		initializePolicyChartData();

		// Empty keys never match a real id, so each popup queries again on its next open.
		m_lastObjectsPopupPolicy = "";
		m_lastDetailsPopupPolicy = "";
		m_lastExecPopupPolicy = "";
		m_lastExecObjectsPopupPolicy = "";
		m_lastEvalObjectsPopupTaskID = "";
		m_lastEvalExecObjectsPopupTaskID = "";

		// Emptied lists make each init method or toggle query again the next time its table is
		// shown.
		m_jobListSLast24.clear();
		m_jobListFLast24.clear();

		m_policyListSLast24.clear();
		m_policyListFLast24.clear();

		m_objectsCompressedLast24.clear();
		m_objectsMovedLast24.clear();

		m_objectsSetInMemoryLast24.clear();
		m_objectsModifyInMemoryLast24.clear();
		m_objectsNoInMemoryLast24.clear();

		// The evaluation, active job, with/without policy and policies-defined lists are emptied
		// too, so initEvaluations and the other init methods reload them.
		m_evaluationList.clear();

		m_activeJobList.clear();

		m_withPoliciesList.clear();

		m_withoutPoliciesList.clear();

		m_policiesDefinedList.clear();
	}

	/**
	 * Execute the tablespace search.
	 * 
	 * @return status of the operation.
	 */
	public int doTablespaceSearch() {
		// Initialize counts
		m_compressionCount = 0;
		// Counts are set to 0, not -999, so the getters show 0 instead of querying if validation
		// below stops the search.
		m_storageCount = 0;

		m_objEnabledCount = 0;
		m_objDisabledCount = 0;

		m_jobSuccessCount = 0;
		m_jobFailedCount = 0;

		m_policySuccessCount = 0;
		m_policyFailedCount = 0;

		m_objCompressedCount = 0;
		m_objMovedCount = 0;

		m_evalCount = 0;
		m_activeJobCount = 0;

		// In-memory counters are zeroed the same way so a failed validation shows 0 rather than
		// loading.
		m_iNoInMemoryCount = 0;
		m_iSetInMemoryCount = 0;
		m_iModifyInMemoryCount = 0;
		m_iObjNoInMemoryCount = 0;
		m_iObjSetInMemoryCount = 0;
		m_iObjModifyInMemoryCount = 0;

		// clear previous popup values
		m_lastObjectsPopupPolicy = "";
		// All popup keys are cleared so popups reload for the new filter.
		m_lastDetailsPopupPolicy = "";
		m_lastExecPopupPolicy = "";
		m_lastExecObjectsPopupPolicy = "";
		m_lastEvalObjectsPopupTaskID = "";
		m_lastEvalExecObjectsPopupTaskID = "";

		// Every cached list is emptied here; the lists for the new filter load after validation or
		// lazily later.
		m_policyList.clear();
		m_jobListSLast24.clear();
		m_jobListFLast24.clear();

		m_policyListSLast24.clear();
		m_policyListFLast24.clear();

		m_objectsCompressedLast24.clear();
		m_objectsMovedLast24.clear();

		m_objectsSetInMemoryLast24.clear();
		m_objectsModifyInMemoryLast24.clear();
		m_objectsNoInMemoryLast24.clear();

		m_evaluationList.clear();
		m_activeJobList.clear();
		// Null chart forces initializePolicyChartData to run again.
		m_policyChartData = null;
		m_withPoliciesCount = 0;
		m_withoutPoliciesCount = 0;
		m_withPoliciesList.clear();
		m_withPoliciesList.clear();
		m_withoutPoliciesList.clear();
		m_policiesDefinedList.clear();

		// make sure these are disabled when the search toolbars refresh
		m_bDisableToolbar = true;
		// Each table's toolbar starts disabled because its rows are about to be replaced.
		m_bDisableToolbarJobSucc = true;
		m_bDisableToolbarJobFail = true;
		m_bDisableToolbarActive = true;
		m_bDisableToolbarPolSucc = true;
		m_bDisableToolbarPolFail = true;
		m_bDisableToolbarObjComp = true;
		m_bDisableToolbarObjMove = true;
		m_bDisableToolbarEval = true;
		m_bDisableToolbarEvalDetails = true;
		m_bDisableToolbarEvalExec = true;
		m_bDisableToolbarWithoutPolicy = true;

		// Cleared because initializePolicyData may not run if validation fails.
		m_bDisplayMaxRowMsg = false;

		// validate the search criteria
		if (validSearchValue(m_selectedTablespace)
				&& !DbILMPolicyService.tablespaceExists(getTarget(), getType(), m_selectedTablespace)) {

			// Marking the search empty stops getPolicyData from querying for a filter known not to
			// exist.
			m_bEmptySearch = true;

			return POLICY_TABLESPACE_NOT_EXIST;
		}

		// Each level is checked only when its value is usable; wildcard-only or empty values skip
		// the existence check.
		if (validSearchValue(m_selectedSchema)
				&& !DbILMPolicyService.schemaExists(getTarget(), getType(), m_selectedSchema)) {

			m_bEmptySearch = true;

			return POLICY_SCHEMA_NOT_EXIST;
		}

		if (validSearchValue(m_selectedObject)
				&& !DbILMPolicyService.objectExists(getTarget(), getType(), m_selectedObject)) {

			m_bEmptySearch = true;

			return POLICY_OBJECT_NOT_EXIST;
		}

		if (validSearchValue(m_selectedPartition)
				&& !DbILMPolicyService.partitionExists(getTarget(), getType(), m_selectedPartition)) {

			m_bEmptySearch = true;

			return POLICY_PARTITION_NOT_EXIST;
		}

		if (validSearchValue(m_selectedSubpartition)
				&& !DbILMPolicyService.subpartitionExists(getTarget(), getType(), m_selectedSubpartition)) {

			m_bEmptySearch = true;

			return POLICY_SUBPARTITION_NOT_EXIST;
		}

		// Set false before loading so initializePolicyData can mark it true again if nothing is
		// found.
		m_bEmptySearch = false;

		// repopulate based on the search criteria
		initializePolicySummary();
		// Counts are reloaded before the policy list and chart.
		initializeExecSummary();
		initializePolicyData();

		initializePolicyChartData();

		// Redundant with initializePolicyData's own check, but keeps the flag set when the list
		// was already empty.
		if (m_policyList.size() == 0) {
			m_bEmptySearch = true;
		}

		return POLICY_OPERATION_SUCCESS;
	} // doTablespaceSearch()

	/**
	 * Attempt to stop the entered active job.
	 * 
	 * @return status of the operation.
	 */
	public int doStopTask() {
		// Starts as failure, so any exception returns POLICY_OPERATION_FAILURE.
		int retStatus = POLICY_OPERATION_FAILURE;

		try {
			// m_selectedTaskIDActive comes from saveTableSelectionActive on the active jobs table.
			DbILMPolicyService.stopTask(getTarget(), getType(), m_selectedTaskIDActive);
			retStatus = POLICY_OPERATION_SUCCESS;
			// The active list is reloaded and the count taken from its size, instead of reloading
			// the whole execution summary.
			initializeActiveJobs();
			m_activeJobCount = m_activeJobList.size();
		} catch (SQLException sqle) {
			s_log.severe(sqle.getMessage(), sqle);
			DbILMHomeuiUtil.showError("STOP_TASK_SQL_EXCEP", sqle.getMessage());
		} catch (Exception exc) {
			s_log.severe(exc.getMessage(), exc);
			DbILMHomeuiUtil.showError("STOP_TASK_OTHER_EXCEP", exc.getMessage());
		} // catch

		return retStatus;
	} // doStopTask()

	/**
	 * Remove the selected object from the selected task.
	 * 
	 * @return status of the operation.
	 */
	public int doRemoveEvalObject() {
		// Failure is the default; success is set only after the service call returns.
		int retStatus = POLICY_OPERATION_FAILURE;

		// disable toolbar after process so status not visible
		m_bDisableToolbarEvalDetails = true;

		// m_bDisableToolbarEvalDetails is already true at this point, so the remove button stays
		// disabled even when the service throws.
		try {
			DbILMPolicyService.removeEvalObject(getTarget(), getType(), m_selectedTaskID, m_selectedObjectOwner,
					m_selectedObjectName, m_selectedSubobjectName);
			// Success is set before the refresh; a failing refresh only shows its own error.
			retStatus = POLICY_OPERATION_SUCCESS;

			// re-initialize the object list for the existing task
			m_lastEvalObjectsPopupTaskID = "";
			// The exec-objects key is cleared too so that popup reloads for the changed task.
			m_lastEvalExecObjectsPopupTaskID = "";
			// Reloads the details list at once, because the cleared key cannot match
			// m_selectedTaskID.
			initializeEvalObjectData();
		} catch (SQLException sqle) {
			s_log.severe(sqle.getMessage(), sqle);
			DbILMHomeuiUtil.showError("EVAL_REMOVE_SQL_EXCEP", sqle.getMessage());
		} catch (Exception exc) {
			s_log.severe(exc.getMessage(), exc);
			DbILMHomeuiUtil.showError("EVAL_REMOVE_OTHER_EXCEP", exc.getMessage());
		} // catch

		return retStatus;
	} // doRemoveEvalObject()

	/**
	 * Add the selected object to the selected task.
	 * 
	 * @return status of the operation.
	 */
	public int doAddEvalObject() {
		int retStatus = POLICY_OPERATION_FAILURE;

		// disable toolbar after process so status is not visible
		m_bDisableToolbarEvalDetails = true;

		try {
			// A usable subpartition takes precedence; otherwise the partition is passed, which may
			// be empty for a whole table.
			if (validSearchValue(m_selectedAddSubpartition)) {
				DbILMPolicyService.addEvalObject(getTarget(), getType(), m_selectedTaskID, m_selectedAddSchema,
						m_selectedAddObject, m_selectedAddSubpartition);
			} else {
				DbILMPolicyService.addEvalObject(getTarget(), getType(), m_selectedTaskID, m_selectedAddSchema,
						m_selectedAddObject, m_selectedAddPartition);
			}
			// Same refresh as doRemoveEvalObject after a successful add.
			retStatus = POLICY_OPERATION_SUCCESS;

			// re-initialize the object list for the existing task
			m_lastEvalObjectsPopupTaskID = "";
			m_lastEvalExecObjectsPopupTaskID = "";
			initializeEvalObjectData();
		} catch (SQLException sqle) {
			s_log.severe(sqle.getMessage(), sqle);
			DbILMHomeuiUtil.showError("EVAL_ADD_SQL_EXCEP", sqle.getMessage());
		} catch (Exception exc) {
			s_log.severe(exc.getMessage(), exc);
			DbILMHomeuiUtil.showError("EVAL_ADD_OTHER_EXCEP", exc.getMessage());
		} // catch

		return retStatus;
	} // doAddEvalObject()

	public String getSchemaScopeDesc() {
		// Fills the schema-scope label with the connected user's name.
		return DbILMHomeuiUtil.getMessage("EVAL_SCOPE_SCHEMA2", m_currentUser);
	}

	public void setSelectedPolicyEvalExec(String sPolicy) {
		m_selectedPolicyEvalExec = sPolicy;
	}

	public String getSelectedPolicyEvalExec() {
		return m_selectedPolicyEvalExec;
	}

	public void setSelectedPolicyJobLast24(String sPolicy) {
		// Saves into the success or failure slot of the table currently shown.
		if (bJobSuccess) {
			m_selectedPolicyJobLast24Succ = sPolicy;
		} else {
			m_selectedPolicyJobLast24Fail = sPolicy;
		}
	}

	public String getSelectedPolicyJobLast24() {
		if (bJobSuccess) {
			return m_selectedPolicyJobLast24Succ;
		} else {
			return m_selectedPolicyJobLast24Fail;
		}
	}

	public void setSelectedPolicyPolLast24(String sPolicy) {
		// Routes by bPolicySuccess like the job selection.
		if (bPolicySuccess) {
			m_selectedPolicyPolLast24Succ = sPolicy;
		} else {
			m_selectedPolicyPolLast24Fail = sPolicy;
		}
	}

	public String getSelectedPolicyPolLast24() {
		if (bPolicySuccess) {
			return m_selectedPolicyPolLast24Succ;
		} else {
			return m_selectedPolicyPolLast24Fail;
		}
	}

	public void setSelectedPolicyObjLast24(String sPolicy) {
		// Routes by bCompressed, so all in-memory tables share the compressed slot.
		if (bCompressed) {
			m_selectedPolicyObjLast24Comp = sPolicy;
		} else {
			m_selectedPolicyObjLast24Move = sPolicy;
		}
	}

	public String getSelectedPolicyObjLast24() {
		if (bCompressed) {
			return m_selectedPolicyObjLast24Comp;
		} else {
			return m_selectedPolicyObjLast24Move;
		}
	}

	public void setSelectedPolicyPoliciesDefined(String sPolicy) {
		m_selectedPolicyPoliciesDefined = sPolicy;
	}

	public String getSelectedPolicyPoliciesDefined() {
		return m_selectedPolicyPoliciesDefined;
	}

	public String getPolicyChartHeader() {
		// Most specific filter wins: subpartition, then partition, then schema or object, then
		// tablespace only.
		if (validSearchValue(m_selectedSubpartition)) {
			return DbILMHomeuiUtil.getMessage("POLICY_CHART_HEADER_SUB");
		} else if (validSearchValue(m_selectedPartition)) {
			return DbILMHomeuiUtil.getMessage("POLICY_CHART_HEADER_PART");
		} else if (validSearchValue(m_selectedSchema) || validSearchValue(m_selectedObject)) {
			return DbILMHomeuiUtil.getMessage("POLICY_CHART_HEADER_OBJECT");
		} else {
			return DbILMHomeuiUtil.getMessage("POLICY_CHART_HEADER_TABLESPACE");
		}
	}

	public String getPolicyChartDesc() {
		if (validSearchValue(m_selectedSubpartition)) {
			return DbILMHomeuiUtil.getMessage("POLICY_CHART_SUB_DESC");
		} else if (validSearchValue(m_selectedPartition)) {
			return DbILMHomeuiUtil.getMessage("POLICY_CHART_PART_DESC");
		} else if (validSearchValue(m_selectedSchema) || validSearchValue(m_selectedObject)) {
			return DbILMHomeuiUtil.getMessage("POLICY_CHART_OBJ_DESC");
		} else {
			return DbILMHomeuiUtil.getMessage("POLICY_CHART_TS_DESC");
		}
	}

	public boolean getRenderAddTablespacePolicy() {
		// True only when no filter below tablespace is set; getDisplayObjectData returns the
		// opposite.
		if (!validSearchValue(m_selectedSubpartition) && !validSearchValue(m_selectedPartition)
				&& !validSearchValue(m_selectedSchema) && !validSearchValue(m_selectedObject)) {
			return true;
		} else {
			return false;
		}
	}

	public boolean getDisplayObjectData() {
		// Complement of getRenderAddTablespacePolicy.
		if (!validSearchValue(m_selectedSubpartition) && !validSearchValue(m_selectedPartition)
				&& !validSearchValue(m_selectedSchema) && !validSearchValue(m_selectedObject)) {
			return false;
		} else {
			return true;
		}
	}

	public boolean getRenderAddPartPolicy() {
		// Shown for a partition or subpartition filter.
		if (!validSearchValue(m_selectedSubpartition) && !validSearchValue(m_selectedPartition)) {
			return false;
		} else {
			return true;
		}
	}

	public boolean getRenderAddSubPolicy() {
		// Shown only for a subpartition filter.
		if (validSearchValue(m_selectedSubpartition)) {
			return true;
		} else {
			return false;
		}
	}

	public String getWithPoliciesTitle() {
		if (validSearchValue(m_selectedSubpartition)) {
			return DbILMHomeuiUtil.getMessage("SUB_WITH_POLICIES");
		} else if (validSearchValue(m_selectedPartition)) {
			return DbILMHomeuiUtil.getMessage("PART_WITH_POLICIES");
		} else if (validSearchValue(m_selectedSchema) || validSearchValue(m_selectedObject)) {
			return DbILMHomeuiUtil.getMessage("OBJ_WITH_POLICIES");
		} else {
			return DbILMHomeuiUtil.getMessage("TS_WITH_POLICIES");
		}
	}

	public String getWithoutPoliciesTitle() {
		if (validSearchValue(m_selectedSubpartition)) {
			return DbILMHomeuiUtil.getMessage("SUB_WITHOUT_POLICIES");
		} else if (validSearchValue(m_selectedPartition)) {
			return DbILMHomeuiUtil.getMessage("PART_WITHOUT_POLICIES");
		} else if (validSearchValue(m_selectedSchema) || validSearchValue(m_selectedObject)) {
			return DbILMHomeuiUtil.getMessage("OBJ_WITHOUT_POLICIES");
		} else {
			return DbILMHomeuiUtil.getMessage("TS_WITHOUT_POLICIES");
		}
	}

	public String getWithPoliciesDesc() {
		if (validSearchValue(m_selectedSubpartition)) {
			return DbILMHomeuiUtil.getMessage("SUB_WITH_POLICIES_DESC");
		} else if (validSearchValue(m_selectedPartition)) {
			return DbILMHomeuiUtil.getMessage("PART_WITH_POLICIES_DESC");
		} else if (validSearchValue(m_selectedSchema) || validSearchValue(m_selectedObject)) {
			return DbILMHomeuiUtil.getMessage("OBJ_WITH_POLICIES_DESC");
		} else {
			return DbILMHomeuiUtil.getMessage("TS_WITH_POLICIES_DESC");
		}
	}

	public String getWithoutPoliciesDesc() {
		if (validSearchValue(m_selectedSubpartition)) {
			return DbILMHomeuiUtil.getMessage("SUB_WITHOUT_POLICIES_DESC");
		} else if (validSearchValue(m_selectedPartition)) {
			return DbILMHomeuiUtil.getMessage("PART_WITHOUT_POLICIES_DESC");
		} else if (validSearchValue(m_selectedSchema) || validSearchValue(m_selectedObject)) {
			return DbILMHomeuiUtil.getMessage("OBJ_WITHOUT_POLICIES_DESC");
		} else {
			return DbILMHomeuiUtil.getMessage("TS_WITHOUT_POLICIES_DESC");
		}
	}

	public String getPolicyChartObjectType() {
		// Schema or object filters fall through to the table type, as does a tablespace-only
		// filter.
		if (validSearchValue(m_selectedSubpartition)) {
			return DbILMHomeuiUtil.getMessage("TABLE_SUBPARTITION_TYPE");
		} else if (validSearchValue(m_selectedPartition)) {
			return DbILMHomeuiUtil.getMessage("TABLE_PARTITION_TYPE");
		} else {
			return DbILMHomeuiUtil.getMessage("TABLE_TYPE");
		}
	}

	public String getWithPoliciesLinkDesc() {
		// Same precedence as getPolicyChartHeader, returning the link description for the
		// with-policies chart entry.
		if (validSearchValue(m_selectedSubpartition)) {
			return DbILMHomeuiUtil.getMessage("SUB_WITH_POLICIES_LINK_DESC");
		} else if (validSearchValue(m_selectedPartition)) {
			return DbILMHomeuiUtil.getMessage("PART_WITH_POLICIES_LINK_DESC");
		} else if (validSearchValue(m_selectedSchema) || validSearchValue(m_selectedObject)) {
			return DbILMHomeuiUtil.getMessage("OBJ_WITH_POLICIES_LINK_DESC");
		} else {
			return DbILMHomeuiUtil.getMessage("TS_WITH_POLICIES_LINK_DESC");
		}
	}

	public String getWithoutPoliciesLinkDesc() {
		if (validSearchValue(m_selectedSubpartition)) {
			return DbILMHomeuiUtil.getMessage("SUB_WITHOUT_POLICIES_LINK_DESC");
		} else if (validSearchValue(m_selectedPartition)) {
			return DbILMHomeuiUtil.getMessage("PART_WITHOUT_POLICIES_LINK_DESC");
		} else if (validSearchValue(m_selectedSchema) || validSearchValue(m_selectedObject)) {
			return DbILMHomeuiUtil.getMessage("OBJ_WITHOUT_POLICIES_LINK_DESC");
		} else {
			return DbILMHomeuiUtil.getMessage("TS_WITHOUT_POLICIES_LINK_DESC");
		}
	}

	/** Tablespace LOV handler. */
	public ListOfValuesModel getTablespaceLOVModel() {
		// Built on first use; it is never cleared, so the tablespace list stays for the bean's
		// lifetime.
		if (m_tablespaceLOVModel == null) {
			initializeTablespaceLOV();
		}

		return m_tablespaceLOVModel;
	}

	private void initializeTablespaceLOV() {
		List<ColumnDescriptor> tablespaceCol = new ArrayList<ColumnDescriptor>();
		// The single column id used by every LOV in this class.
		String ID_COLUMN = "name";

		tablespaceCol.add(new EMLovColumnDescriptor("left", DbILMHomeuiUtil.getMessage("POLICY_TABLESPACES"), ID_COLUMN)); //$NON-NLS-1$

		try {
			// On failure the model stays null, so the next get tries again.
			m_tablespaceLOVModel = new EMLovModel(new EMLovTableModel(DbILMPolicyService.getFilterTablespaces(
					getTarget(), getType()), tablespaceCol));
		} catch (Exception e) {
			s_log.severe(e.getMessage(), e);
			DbILMHomeuiUtil.showError("LOV_INIT", e.getMessage());
		}
	} // initializeTablespaceLOV()

	public void setSelectedTablespace(String tablespaceId) {
		// Null passes through unchanged and counts as no filter.
		if (tablespaceId != null) {
			tablespaceId = tablespaceId.trim();
			if (tablespaceId.length() > 0) {
				// convert to uppercase everything but double quoted
				if ((tablespaceId.charAt(0) != '"') || (tablespaceId.charAt(tablespaceId.length() - 1) != '"')) {
					// Unless the value is wrapped in double quotes it is uppercased, e.g. users
					// becomes USERS while "MyTbs" keeps its case; "abc with only a leading quote
					// is uppercased.
					tablespaceId = tablespaceId.toUpperCase(NLSUtil.getClientLocale());
				}
			}
		}

		m_selectedTablespace = tablespaceId;
		// A usable tablespace clears the lower filters, since they may not exist in it; a
		// wildcard-only value keeps them.
		if (validSearchValue(m_selectedTablespace)) {
			m_selectedSchema = "";
			m_selectedObject = "";
			m_selectedPartition = "";
			m_selectedSubpartition = "";
		} // if

		// Child LOVs are always dropped so they rebuild with the new tablespace.
		m_schemaLOVModel = null;
		m_objectLOVModel = null;
		m_partitionLOVModel = null;
		m_subpartitionLOVModel = null;
	} // setSelectedTablespace()

	public String getSelectedTablespace() {
		return m_selectedTablespace;
	}

	/** Schema LOV handler. */
	public ListOfValuesModel getSchemaLOVModel() {
		if (m_schemaLOVModel == null) {
			initializeSchemaLOV();
		}

		return m_schemaLOVModel;
	}

	private void initializeSchemaLOV() {
		List<ColumnDescriptor> schemaCol = new ArrayList<ColumnDescriptor>();
		String ID_COLUMN = "name";

		schemaCol.add(new EMLovColumnDescriptor("left", DbILMHomeuiUtil.getMessage("POLICY_SCHEMA_LOV"), ID_COLUMN)); //$NON-NLS-1$

		try {
			// The schema list is filtered by the selected tablespace.
			m_schemaLOVModel = new EMLovModel(new EMLovTableModel(DbILMPolicyService.getFilterSchemas(getTarget(),
					getType(), m_selectedTablespace), schemaCol));
		} catch (Exception e) {
			s_log.severe(e.getMessage(), e);
			DbILMHomeuiUtil.showError("LOV_INIT", e.getMessage());
		}
	} // initializeSchemaLOV()

	public void setSelectedSchema(String schemaId) {
		if (schemaId != null) {
			schemaId = schemaId.trim();
			if (schemaId.length() > 0) {
				// convert to uppercase everything but double quoted
				if ((schemaId.charAt(0) != '"') || (schemaId.charAt(schemaId.length() - 1) != '"')) {
					schemaId = schemaId.toUpperCase(NLSUtil.getClientLocale());
				}
			}
		}

		m_selectedSchema = schemaId;
		// Same rule as the tablespace setter: a usable schema clears object, partition and
		// subpartition.
		if (validSearchValue(m_selectedSchema)) {
			m_selectedObject = "";
			m_selectedPartition = "";
			m_selectedSubpartition = "";
		} // if

		// Dropped even when the schema value is not usable.
		m_objectLOVModel = null;
		m_partitionLOVModel = null;
		m_subpartitionLOVModel = null;
	} // setSelectedSchema()

	public String getSelectedSchema() {
		return m_selectedSchema;
	}

	/** Object LOV handler. */
	public ListOfValuesModel getObjectLOVModel() {
		if (m_objectLOVModel == null) {
			initializeObjectLOV();
		}

		return m_objectLOVModel;
	}

	private void initializeObjectLOV() {
		List<ColumnDescriptor> objectCol = new ArrayList<ColumnDescriptor>();
		String ID_COLUMN = "name";

		objectCol.add(new EMLovColumnDescriptor("left", DbILMHomeuiUtil.getMessage("POLICY_OBJECT_LOV"), ID_COLUMN)); //$NON-NLS-1$

		try {
			// Filtered by both tablespace and schema.
			m_objectLOVModel = new EMLovModel(new EMLovTableModel(DbILMPolicyService.getFilterObjects(getTarget(),
					getType(), m_selectedTablespace, m_selectedSchema), objectCol));
		} catch (Exception e) {
			s_log.severe(e.getMessage(), e);
			DbILMHomeuiUtil.showError("LOV_INIT", e.getMessage());
		}
	} // initializeObjectLOV()

	public void setSelectedObject(String objectId) {
		if (objectId != null) {
			objectId = objectId.trim();
			if (objectId.length() > 0) {
				// convert to uppercase everything but double quoted
				if ((objectId.charAt(0) != '"') || (objectId.charAt(objectId.length() - 1) != '"')) {
					objectId = objectId.toUpperCase(NLSUtil.getClientLocale());
				}
			}
		}

		// Same trim and case rule as the other filter setters.
		m_selectedObject = objectId;
		if (validSearchValue(m_selectedObject)) {
			m_selectedPartition = "";
			m_selectedSubpartition = "";
		} // if

		// A usable object clears partition and subpartition above; the two LOVs below are always
		// rebuilt.
		m_partitionLOVModel = null;
		m_subpartitionLOVModel = null;
	} // setSelectedObject()

	public String getSelectedObject() {
		return m_selectedObject;
	}

	/** Partition LOV handler. */
	public ListOfValuesModel getPartitionLOVModel() {
		if (m_partitionLOVModel == null) {
			initializePartitionLOV();
		}

		return m_partitionLOVModel;
	}

	private void initializePartitionLOV() {
		List<ColumnDescriptor> partitionCol = new ArrayList<ColumnDescriptor>();
		String ID_COLUMN = "name";

		partitionCol
				.add(new EMLovColumnDescriptor("left", DbILMHomeuiUtil.getMessage("POLICY_PARTITION_LOV"), ID_COLUMN)); //$NON-NLS-1$

		try {
			// Filtered by tablespace, schema and object.
			m_partitionLOVModel = new EMLovModel(new EMLovTableModel(DbILMPolicyService.getFilterPartitions(getTarget(),
					getType(), m_selectedTablespace, m_selectedSchema, m_selectedObject), partitionCol));
		} catch (Exception e) {
			s_log.severe(e.getMessage(), e);
			DbILMHomeuiUtil.showError("LOV_INIT", e.getMessage());
		}
	} // initializePartitionLOV()

	public void setSelectedPartition(String partitionId) {
		if (partitionId != null) {
			partitionId = partitionId.trim();
			if (partitionId.length() > 0) {
				// convert to uppercase everything but double quoted
				if ((partitionId.charAt(0) != '"') || (partitionId.charAt(partitionId.length() - 1) != '"')) {
					partitionId = partitionId.toUpperCase(NLSUtil.getClientLocale());
				}
			}
		}

		m_selectedPartition = partitionId;
		if (validSearchValue(m_selectedPartition)) {
			m_selectedSubpartition = "";
		} // if

		// Only the subpartition LOV depends on the partition.
		m_subpartitionLOVModel = null;
	} // setSelectedPartition()

	public String getSelectedPartition() {
		return m_selectedPartition;
	}

	/** Subpartition LOV handler. */
	public ListOfValuesModel getSubpartitionLOVModel() {
		if (m_subpartitionLOVModel == null) {
			initializeSubpartitionLOV();
		}

		return m_subpartitionLOVModel;
	}

	private void initializeSubpartitionLOV() {
		List<ColumnDescriptor> subpartitionCol = new ArrayList<ColumnDescriptor>();
		String ID_COLUMN = "name";

		subpartitionCol.add(new EMLovColumnDescriptor("left", DbILMHomeuiUtil.getMessage("POLICY_SUBPARTITION_LOV"),
				ID_COLUMN)); //$NON-NLS-1$

		try {
			// Filtered by all four parent selections.
			m_subpartitionLOVModel = new EMLovModel(new EMLovTableModel(DbILMPolicyService.getFilterSubpartitions(
					getTarget(), getType(), m_selectedTablespace, m_selectedSchema, m_selectedObject,
					m_selectedPartition), subpartitionCol));
		} catch (Exception e) {
			s_log.severe(e.getMessage(), e);
			DbILMHomeuiUtil.showError("LOV_INIT", e.getMessage());
		}
	} // initializeSubpartitionLOV()

	public void setSelectedSubpartition(String subpartitionId) {
		if (subpartitionId != null) {
			subpartitionId = subpartitionId.trim();
			if (subpartitionId.length() > 0) {
				// convert to uppercase everything but double quoted
				if ((subpartitionId.charAt(0) != '"') || (subpartitionId.charAt(subpartitionId.length() - 1) != '"')) {
					subpartitionId = subpartitionId.toUpperCase(NLSUtil.getClientLocale());
				}
			}
		}

		// No lower level to clear.
		m_selectedSubpartition = subpartitionId;
	} // setSelectedSubpartition()

	public String getSelectedSubpartition() {
		return m_selectedSubpartition;
	}

	/** Add Schema LOV handler. */
	public ListOfValuesModel getAddSchemaLOVModel() {
		if (m_addSchemaLOVModel == null) {
			initializeAddSchemaLOV();
		}

		return m_addSchemaLOVModel;
	}

	private void initializeAddSchemaLOV() {
		List<ColumnDescriptor> schemaCol = new ArrayList<ColumnDescriptor>();
		String ID_COLUMN = "name";

		schemaCol.add(new EMLovColumnDescriptor("left", DbILMHomeuiUtil.getMessage("POLICY_SCHEMA_LOV"), ID_COLUMN)); //$NON-NLS-1$

		try {
			// Schemas come from getPolicySchemas with no tablespace filter.
			m_addSchemaLOVModel = new EMLovModel(new EMLovTableModel(DbILMPolicyService.getPolicySchemas(getTarget(),
					getType()), schemaCol));
		} catch (Exception e) {
			s_log.severe(e.getMessage(), e);
			DbILMHomeuiUtil.showError("LOV_INIT", e.getMessage());
		}
	} // initializeAddSchemaLOV()

	public void setSelectedAddSchema(String addSchemaId) {
		if (addSchemaId != null) {
			addSchemaId = addSchemaId.trim();
			if (addSchemaId.length() > 0) {
				// convert to uppercase everything but double quoted
				if ((addSchemaId.charAt(0) != '"') || (addSchemaId.charAt(addSchemaId.length() - 1) != '"')) {
					addSchemaId = addSchemaId.toUpperCase(NLSUtil.getClientLocale());
				}
			}
		}

		// Reset all object types
		m_selectedAddSchema = addSchemaId;
		// Unlike the search setters, the children are reset even when the new schema is empty or a
		// wildcard.
		m_selectedAddObject = "";
		m_selectedAddPartition = "";
		m_selectedAddSubpartition = "";

		m_addObjectLOVModel = null;
		m_addPartitionLOVModel = null;
		m_addSubpartitionLOVModel = null;
	} // setSelectedAddSchema()

	public String getSelectedAddSchema() {
		return m_selectedAddSchema;
	}

	/** Add Object LOV handler. */
	public ListOfValuesModel getAddObjectLOVModel() {
		if (m_addObjectLOVModel == null) {
			initializeAddObjectLOV();
		}

		return m_addObjectLOVModel;
	}

	private void initializeAddObjectLOV() {
		List<ColumnDescriptor> objectCol = new ArrayList<ColumnDescriptor>();
		String ID_COLUMN = "name";

		objectCol.add(new EMLovColumnDescriptor("left", DbILMHomeuiUtil.getMessage("POLICY_OBJECT_LOV"), ID_COLUMN)); //$NON-NLS-1$

		try {
			// Null object with S_OBJECT_SEARCH lists the tables of the selected schema.
			m_addObjectLOVModel = new EMLovModel(new EMLovTableModel(DbILMPolicyService.getPolicyObjects(getTarget(),
					getType(), m_selectedAddSchema, null, S_OBJECT_SEARCH), objectCol));
		} catch (Exception e) {
			s_log.severe(e.getMessage(), e);
			DbILMHomeuiUtil.showError("LOV_INIT", e.getMessage());
		}
	} // initializeAddObjectLOV()

	public void setSelectedAddObject(String objectId) {
		if (objectId != null) {
			objectId = objectId.trim();
			if (objectId.length() > 0) {
				// convert to uppercase everything but double quoted
				if ((objectId.charAt(0) != '"') || (objectId.charAt(objectId.length() - 1) != '"')) {
					objectId = objectId.toUpperCase(NLSUtil.getClientLocale());
				}
			}
		}

		m_selectedAddObject = objectId;
		m_selectedAddPartition = "";
		m_selectedAddSubpartition = "";

		// Both lower LOVs are rebuilt for the new object.
		m_addPartitionLOVModel = null;
		m_addSubpartitionLOVModel = null;
	} // setSelectedAddObject()

	public String getSelectedAddObject() {
		return m_selectedAddObject;
	}

	/** Add Partition LOV handler. */
	public ListOfValuesModel getAddPartitionLOVModel() {
		if (m_addPartitionLOVModel == null) {
			initializeAddPartitionLOV();
		}

		return m_addPartitionLOVModel;
	}

	private void initializeAddPartitionLOV() {
		List<ColumnDescriptor> objectCol = new ArrayList<ColumnDescriptor>();
		String ID_COLUMN = "name";

		objectCol.add(new EMLovColumnDescriptor("left", DbILMHomeuiUtil.getMessage("POLICY_PARTITION_LOV"), ID_COLUMN)); //$NON-NLS-1$

		try {
			// Partition rows for the selected schema and object.
			m_addPartitionLOVModel = new EMLovModel(new EMLovTableModel(DbILMPolicyService.getPolicyObjects(getTarget(),
					getType(), m_selectedAddSchema, m_selectedAddObject, S_PARTITION_SEARCH), objectCol));
		} catch (Exception e) {
			s_log.severe(e.getMessage(), e);
			DbILMHomeuiUtil.showError("LOV_INIT", e.getMessage());
		}
	} // initializeAddPartitionLOV()

	public void setSelectedAddPartition(String partitionId) {
		if (partitionId != null) {
			partitionId = partitionId.trim();
			if (partitionId.length() > 0) {
				// convert to uppercase everything but double quoted
				if ((partitionId.charAt(0) != '"') || (partitionId.charAt(partitionId.length() - 1) != '"')) {
					partitionId = partitionId.toUpperCase(NLSUtil.getClientLocale());
				}
			}
		}

		m_selectedAddPartition = partitionId;
		// Whichever of the partition and subpartition setters runs last keeps its value and
		// empties the other.
		m_selectedAddSubpartition = "";
	} // setSelectedAddPartition()

	public String getSelectedAddPartition() {
		return m_selectedAddPartition;
	}

	/** Add Subpartition LOV handler. */
	public ListOfValuesModel getAddSubpartitionLOVModel() {
		if (m_addSubpartitionLOVModel == null) {
			initializeAddSubpartitionLOV();
		}

		return m_addSubpartitionLOVModel;
	}

	private void initializeAddSubpartitionLOV() {
		List<ColumnDescriptor> objectCol = new ArrayList<ColumnDescriptor>();
		String ID_COLUMN = "name";

		objectCol.add(new EMLovColumnDescriptor("left", DbILMHomeuiUtil.getMessage("POLICY_SUBPARTITION_LOV"),
				ID_COLUMN)); //$NON-NLS-1$

		try {
			// Subpartition rows for the same schema and object.
			m_addSubpartitionLOVModel = new EMLovModel(new EMLovTableModel(DbILMPolicyService.getPolicyObjects(
					getTarget(), getType(), m_selectedAddSchema, m_selectedAddObject, S_SUBPARTITION_SEARCH),
					objectCol));
		} catch (Exception e) {
			s_log.severe(e.getMessage(), e);
			DbILMHomeuiUtil.showError("LOV_INIT", e.getMessage());
		}
	} // initializeAddSubpartitionLOV()

	public void setSelectedAddSubpartition(String subpartitionId) {
		if (subpartitionId != null) {
			subpartitionId = subpartitionId.trim();
			if (subpartitionId.length() > 0) {
				// convert to uppercase everything but double quoted
				if ((subpartitionId.charAt(0) != '"') || (subpartitionId.charAt(subpartitionId.length() - 1) != '"')) {
					subpartitionId = subpartitionId.toUpperCase(NLSUtil.getClientLocale());
				}
			}
		}

		m_selectedAddSubpartition = subpartitionId;
		// Clearing the partition leaves the subpartition as the only target doAddEvalObject sends.
		m_selectedAddPartition = "";
	} // setSelectedAddSubpartition()

	public String getSelectedAddSubpartition() {
		return m_selectedAddSubpartition;
	}

	public String getObjectCompression() {
		// Label depends on whether the database supports in-memory ADO.
		return DbILMHomeuiUtil.getMessage((getRenderAdoInMemory() ? "POLICY_COMPRESSION" : "POLICY_COMPRESSED"));
	}

	public String getObjectStorage() {
		// Same switch as getObjectCompression, for the storage label.
		return DbILMHomeuiUtil.getMessage((getRenderAdoInMemory() ? "POLICY_STORAGE" : "POLICY_MOVED"));
	}

	/**
	 * Retrieve the ADO in-memory support
	 * 
	 * @return Ado setting.
	 */
	public boolean getRenderAdoInMemory() {
		// -1 means not asked yet; the answer is cached as 1 or 0 so the service is called once.
		if (m_iAdoInMemorySupport < 0) {
			m_iAdoInMemorySupport = (DbILMPolicyService.isSupportingAdoInMemory(getTarget(), getType()) ? 1 : 0);
		}
		return m_iAdoInMemorySupport > 0;
	}

	public void setNoInMemoryCount(int count) {
		m_iNoInMemoryCount = count;
	}

	public int getNoInMemoryCount() {
		// While -1, the first read loads the whole policy summary.
		if (m_iNoInMemoryCount < 0) {
			initializePolicySummary();
		}

		return m_iNoInMemoryCount;
	}

	public void setSetInMemoryCount(int count) {
		m_iSetInMemoryCount = count;
	}

	public int getSetInMemoryCount() {
		// Same lazy load as getNoInMemoryCount.
		if (m_iSetInMemoryCount < 0) {
			initializePolicySummary();
		}

		return m_iSetInMemoryCount;
	}

	public void setModifyInMemoryCount(int count) {
		m_iModifyInMemoryCount = count;
	}

	public int getModifyInMemoryCount() {
		// Filled from the MODIFY_INMEMORY pair of the policy summary.
		if (m_iModifyInMemoryCount < 0) {
			initializePolicySummary();
		}

		return m_iModifyInMemoryCount;
	}

	public void setObjNoInMemoryCount(int count) {
		m_iObjNoInMemoryCount = count;
	}

	public int getObjNoInMemoryCount() {
		// Object-level in-memory counts come from initializeExecSummary, not the policy summary.
		if (m_iObjNoInMemoryCount < 0) {
			initializeExecSummary();
		}

		return m_iObjNoInMemoryCount;
	}

	public void setObjSetInMemoryCount(int count) {
		m_iObjSetInMemoryCount = count;
	}

	public int getObjSetInMemoryCount() {
		if (m_iObjSetInMemoryCount < 0) {
			initializeExecSummary();
		}

		return m_iObjSetInMemoryCount;
	}

	public void setObjModifyInMemoryCount(int count) {
		m_iObjModifyInMemoryCount = count;
	}

	public int getObjModifyInMemoryCount() {
		if (m_iObjModifyInMemoryCount < 0) {
			initializeExecSummary();
		}

		return m_iObjModifyInMemoryCount;
	}
} // DbILMPoliciesModelBean
