package oracle.sysman.eml.metrics.template;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.CollationKey;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.style.CSSStyle;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.DataScopeBean;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.TableLayoutBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.beans.table.ColumnBean;
import oracle.cabo.ui.beans.table.ColumnGroupBean;
import oracle.cabo.ui.beans.table.SortableHeaderBean;
import oracle.cabo.ui.beans.table.TableBean;
import oracle.cabo.ui.beans.table.TableStyle;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jbo.domain.Raw;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.mext.model.util.MextManager;
import oracle.sysman.emSDK.core.mext.model.util.MextManagerFactory;
import oracle.sysman.emSDK.core.mext.model.util.MextTargetAssoc;
import oracle.sysman.emSDK.core.mext.model.util.MextTargetID;
import oracle.sysman.emSDK.core.mext.model.util.MextTemplateAssoc;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.ecm.ccs.CCSUtil;
import oracle.sysman.eml.ecm.policy.util.PolicyJspMsg;
import oracle.sysman.eml.metrics.target.CollectionDiff;
import oracle.sysman.eml.metrics.target.MonitoringSettings;
import oracle.sysman.eml.metrics.target.MonitoringSettingsDiff;
import oracle.sysman.eml.metrics.target.MonitoringSettingsUtil;
import oracle.sysman.eml.metrics.target.Policy;
import oracle.sysman.eml.metrics.target.PolicyConfig;
import oracle.sysman.eml.metrics.target.PolicyConfigDiff;
import oracle.sysman.eml.metrics.target.PolicyConfigParamDiff;
import oracle.sysman.eml.metrics.target.PolicyDiff;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.resources.CommonResourceBundle;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class CompareSettingsUIBean extends PageHandler {

    /**
     * Class-wide log4j category. The debug messages here are wrapped in isDebugEnabled checks, so
     * their long string concatenations are skipped when debugging is off.
     */
    private static final Category m_log = Category.getInstance(CompareSettingsUIBean.class);

    //following variables will be used for all data instances
    private String m_templateName = "";
    // Templates Display Name
    private String m_templateDisplayName = "";
    /**
     * Target type shared by both compared objects. It is used for the factory calls, for every
     * GUID lookup, for display-name resolution and for the metric extension lookup of the
     * destination target.
     */
    private String m_templateTargetType = "";
    /**
     * Only stored and returned through the getter and setter; getDataToStore and setDataFromStore
     * carry it across requests under the key TEMPLATE_OWNER.
     */
    private String m_templateOwner = "";
    private String m_localizedTemplateType = "";
    /**
     * Set through setPageHeader and returned by getPageHeader. Nothing in this class reads it
     * while building tables.
     */
    private String m_pageHeader = "";
    private String m_returnURL = "";
    /**
     * Besides labelling the destination column group, this name is the target name in the metric
     * extension lookup (MextTargetID) and in UDM links. initJob overwrites it with the destination
     * object name.
     */
    private String m_target = ""; //will display the name of the target
    /**
     * Filled by init or initJob through getObjectGuid. It is "" for a context other than 0 or 1
     * and null when the lookup fails. The source GUID is wrapped in a Raw for the template metric
     * extension lookup; the destination GUID goes to compareTo, equals and getTargetProps.
     */
    private String m_sourceGuid = "";
    private String m_destGuid = "";
    /**
     * Compared only against "metrics". Any other value takes the policy branch in setShowLink and
     * makes init skip building the tables.
     */
    private String m_showMetrics = ""; //determines whether metrics or policies should be shown
    private String m_showMetricLabel = ""; //text for toggle link (metrics or policies, depending on which we are showing)
    private String m_showCurrentLabel = "";
    private String m_showLink = ""; //link to toggle between metrics and policies view
    private String m_tipText = "";
    private String m_applyButtonText = "";
    private String m_cancelButtonText = "";
    private String m_pageContext = "";
    /**
     * The fields from here on hold the row now being built. setPolicyAttributes writes them,
     * populateRowData copies them into the row and setColor compares each source value with its
     * destination twin. Callers reset most of them before each row, so rows must be built one at a
     * time.
     */
    private String m_sourceWarnThreshStr = "";
    private String m_sourceCritThreshStr = "";
    private String m_sourceConditonOperator = "";
    private String m_sourceAdvSetting = "";
    /**
     * Written from whichever side setPolicyAttributes read last. When true, setColor marks the
     * advanced-setting cell as different even if the two text values match.
     */
    private boolean isBaselineDifferent = false;
    private String m_sourceCollSched = "";
    private String m_destWarnThreshStr = "";
    private String m_destCritThreshStr = "";
    private String m_destConditonOperator = "";
    private String m_destAdvSetting = "";
    private String m_destCollSched = "";
    /**
     * "allMetrics" shows every row; any other value, such as the "diffMetrics" choice from
     * getViewModes, shows only rows flagged different. The comparison is made again in each row
     * builder, so the mode must be set before init.
     */
    private String m_currentViewMode = "";
    private String m_allChoices = "";
    private String m_choicePrompt = "";
    private String m_sourceIsEnabled = "";
    private String m_destIsEnabled = "";
    private String m_applyOptionMsg = "";
    private String m_sourceMessage = "";
    private String m_destMessage = "";
    private int m_destCtx = 0; //Target or Template (0,1)
    private int m_sourceCtx = 0; //Target or Template (0,1)
    /**
     * How many entries getTargetsList reads from targetsList. It must not exceed the array length
     * set through setDestinationTargets.
     */
    private int m_numberOfDestinationTargets = 0;
    private int m_destPreventOverride = 0;
    private int m_destNumOcc = 0;
    private int m_destUploadFreq = 0;
    /**
     * Copied from the source policy's delete flag by the row overload of getUDMDefinition and
     * reset to 0 before each single-row metric.
     */
    private int m_isUDMDeleteInSource = 0;
    private int m_sourcePreventOverride = 0;
    private int m_sourceNumOcc = 0;
    private int m_sourceUploadFreq = 0;
    /**
     * Default 1. It is passed to compareTo and equals, picks the message in setShowApplyOption,
     * and only the value 0 lets printRow show the "Miss" flag. initJob replaces it with 2 when its
     * string argument does not parse.
     */
    private int m_applyOption = 1;
    private boolean m_UDMTypeMismatch = false;
    private boolean m_preventOverrideFlag = false;
    /**
     * When true, a differing UDM definition is not counted as a mismatch, and setColor does not
     * color the collection schedule or upload interval. The row builders reset it to false before
     * single rows.
     */
    private boolean m_overrideFlag = false;
    /**
     * Set to true at the start of each row walk. When false, printRow clears all four flags, so
     * the row appears only in the "allMetrics" view.
     */
    private boolean m_isMetricApplicable = true;
    private boolean m_UDMDefnMismatch = false;
    /**
     * Once any transposed UDM row is built this stays true for the rest of the bean's life.
     * setShowTip then publishes the UDM definition tip.
     */
    private boolean m_isTransposed = false;
    private boolean m_diffCheckRequired = false;
    private boolean m_showApplyOption = false;
    private boolean keysReq = true;
    private boolean m_isKeyThresholds = false;
    private boolean m_UDMMsgFormatMismatch = false;
    private boolean m_deletePrevented = false;
    private MonitoringSettings m_destMntrObj = null; //will instantiate monitoring settings for the destination context
    private MonitoringSettings m_sourceMntrObj = null; //will instantiate monitoring settings for the source context
    private CollationKey[] m_metricLabels = null; //array to hold the set of metric names
    /**
     * Destination target names as collation keys; getTargetsList reads their source strings in
     * array order.
     */
    private CollationKey[] targetsList = null;
    private Map m_sourceMetricObjectMap = null;
    private Map m_destMetricObjectMap = null;
    private Map m_sourcePolicyObjectMap = null;
    private Map m_destPolicyObjectMap = null;
    /**
     * Collection maps filled as a side effect of getTemplateProperties and getTargetProperties,
     * which store the collection map of the object passed in.
     */
    private Map m_destCollConfigMap = null;
    private Map m_sourceCollConfigMap = null;
    /**
     * Rebuilt on each getTargetProps call. It holds type_meta_ver and category_prop_1 to
     * category_prop_5 of the destination target, and it stays empty when the context is not 0 or
     * the query fails before the first row.
     */
    private HashMap m_targetPropsMap = null;
    private HashMap m_finalDestTargetsMap = null;
    private DataObject m_tableData = null;
    /**
     * Built by getTargetsList and carried across requests by getDataToStore and setDataFromStore
     * under the key TARGETS_LIST.
     */
    private GenDataObjectList m_targetsList = null;
    /**
     * Row model of the main metric table. A null value is what makes createMetricsTable build the
     * rows, so later calls on the same instance reuse the existing rows even if the view mode has
     * changed.
     */
    private GenDataObjectList tableData = null; //data model for all data instances
    private GenDataObjectList m_choiceList = null;
    private HttpServletRequest m_request = null;
    private ServletContext m_context = null;
    private TableBean m_compareSettingsTable = null;
    private TableLayoutBean m_tableLayout = null;
    private ResourceBundle m_mntrBundle = null, m_sdkBundle = null, m_templBundle = null, m_commonBundle;
    private static int NUM_COLUMN_GRPS = 2;
    /**
     * Static column count read by setTableData in its flat mode, where it emits columns 1 to
     * NUM_PARENT_COLS-1. The policy and metric extension builders rewrite it just before their
     * setTableData calls; being static, its last written value is shared by all instances.
     */
    private static int NUM_PARENT_COLS = 0;
    /**
     * SPECIAL_DELIMITER1 separates a target name from its type and SPECIAL_DELIMITER2 separates
     * name-type pairs. Both are passed to Pattern.compile, and their characters have no special
     * regex meaning, so they split literally.
     */
    private static String SPECIAL_DELIMITER1 = "~@~~@~~@~~@~~@~~@~~@~~@~~@~~@~~@~~@~~@~~@~~@~";
    private static String SPECIAL_DELIMITER2 = "#############################################";
    /**
     * Result of compareTo, taken from init or from the session cache. Its policy list drives
     * createMetricsTable and setShowApplyOption.
     */
    MonitoringSettingsDiff msDiff = null;
    //following variables for Mext Version
    private GenDataObjectList mextverTableData = null; //data model for all data instances
    private DataObject m_mextverTableData = null;
    private TableBean m_mextverTable = null;
    /**
     * Rows for metric-type-3 and other collection items. These rows carry only collection
     * schedule, upload interval and enabled values.
     */
    private GenDataObjectList ntmTableData = null; //data model for all non transposed table data instances
    private DataObject m_ntmTableData = null;
    private TableBean m_ntmTable = null;
    /**
     * Localized metric group labels keyed by metric GUID, so that getDisplayNameWithGroup resolves
     * each label only once per bean.
     */
    private Map<String, String> metricGroupDisplayNameMap = new HashMap();
    /**
     * CONDITION_OPERATOR and ADV_SETTING spell the column keys that setTableData prefixes with
     * "template" or "target". The *_KEY constants spell the resulting row keys that
     * populateRowData writes.
     */
    public static final String CONDITION_OPERATOR = "ConditionOperator";
    public static final String TEMPLATE_CONDITION_OPERATOR_KEY = "templateConditionOperator";
    public static final String TARGET_CONDITION_OPERATOR_KEY = "targetConditionOperator";
    public static final String ADV_SETTING = "AdvSetting";
    public static final String TEMPLATE_ADV_SETTING_KEY = "templateAdvSetting";
    public static final String TARGET_ADV_SETTING_KEY = "targetAdvSetting";

    /**
     * Create an instance of the CompareSettingsUIBean with no parameters. This instance should _only_
     * be used to call the init() method with important parameters (for the most part, most of the APIs
     * in the bean presuppose that the init() method has been called
     */
    public CompareSettingsUIBean() {
    }

    /**
     * Create an instance of the CompareSettingsUIBean that will set its m_request to the parameter request.
     * If the p_request param is null then the results of this invocation are undefined.
     * 
     * @param p_request
     *            HttpServletRequest
     */
    public CompareSettingsUIBean(HttpServletRequest p_request) {
        // Only the request is stored; m_context stays null with this constructor, yet setShowLink
        // and getUDMURL pass m_context to EMServletUtil when building links.
        m_request = p_request;

        // The four bundles are looked up per request through NLSUtil. Every label, header and
        // message in this class comes from them, so methods that produce text need one of the
        // constructors that take a request.
        m_mntrBundle = NLSUtil.getBundle(MntrResourceBundle.class.getName(), m_request);
        m_sdkBundle = NLSUtil.getBundle(SDKUIMsg.class.getName(), m_request);
        m_templBundle = NLSUtil.getBundle(TemplateMsg.class.getName(), m_request);
        m_commonBundle = NLSUtil.getBundle(CommonResourceBundle.class.getName(), m_request);
    }

    /**
     * Create an instance of this CompareSettingsUIBean based on the given context and request.
     * 
     * @param p_context
     *            ServletContext
     * @param p_request
     *            HttpServletRequest
     * @param p_templateName
     *            String
     * @param p_templateTargetType
     *            String
     */
    public CompareSettingsUIBean(ServletContext p_context, HttpServletRequest p_request, String p_templateName,
            String p_templateTargetType) {
        // Template name and type are stored first because the GUID lookups and table headers in
        // init read them.
        m_templateName = p_templateName;
        m_templateTargetType = p_templateTargetType;
        m_request = p_request;
        m_context = p_context;
        m_mntrBundle = NLSUtil.getBundle(MntrResourceBundle.class.getName(), m_request);
        m_sdkBundle = NLSUtil.getBundle(SDKUIMsg.class.getName(), m_request);
        m_templBundle = NLSUtil.getBundle(TemplateMsg.class.getName(), m_request);
        m_commonBundle = NLSUtil.getBundle(CommonResourceBundle.class.getName(), m_request);
    }

    /**
     * Create an instance of this CompareSettingsUIBean based on the values in the PageInfo parameter.
     * 
     * @param p_pageInfo
     *            PageInfo
     * @param p_templateName
     *            String
     * @param p_templateTargetType
     *            String
     */
    public CompareSettingsUIBean(PageInfo p_pageInfo, String p_templateName, String p_templateTargetType) {
        m_templateName = p_templateName;
        m_templateTargetType = p_templateTargetType;
        // Request and context both come from the PageInfo, so later connection, cache and URL
        // calls all refer to this page's servlet.
        m_request = p_pageInfo.getServletRequest();
        m_context = p_pageInfo.getServletContext();

        m_mntrBundle = NLSUtil.getBundle(MntrResourceBundle.class.getName(), m_request);
        m_sdkBundle = NLSUtil.getBundle(SDKUIMsg.class.getName(), m_request);
        m_templBundle = NLSUtil.getBundle(TemplateMsg.class.getName(), m_request);
        m_commonBundle = NLSUtil.getBundle(CommonResourceBundle.class.getName(), m_request);
    }

    /**
     * Create an instance of this CompareSettingsUIBean with only the template name and target type.
     * 
     * @param p_templateName
     *            String
     * @param p_templateTargetType
     *            String
     */
    public CompareSettingsUIBean(String p_templateName, String p_templateTargetType) {
        // Request, context and bundles stay null here. initJob still works because its path
        // receives its connection, context and language as arguments.
        m_templateName = p_templateName;
        m_templateTargetType = p_templateTargetType;
    }

    /**
     * set the templateOwner p_templateOwner the templateOwner you want to set
     */
    public void setTemplateOwner(String p_templateOwner) {
        m_templateOwner = p_templateOwner;
    }

    /**
     * set the localizedTemplateType
     * 
     * @param p_localizedTemplateType
     *            String
     */
    public void setLocalizedTemplateType(String p_localizedTemplateType) {
        m_localizedTemplateType = p_localizedTemplateType;
    }

    /**
     * setDestinationTargets specifies the list of targets to be displayed
     * 
     * @param p_destinationTargets
     *            CollationKey[]
     */
    public void setDestinationTargets(CollationKey[] p_destinationTargets) {
        // Pair this call with setNumDestinationTargets; getTargetsList reads that many entries
        // from this array.
        targetsList = p_destinationTargets;
    }

    /**
     * setPageHeader will set the page header text
     * 
     * @param p_pageHeader
     *            String
     */
    public void setPageHeader(String p_pageHeader) {
        m_pageHeader = p_pageHeader;
    }

    /**
     * setNumDestinationTargets will specify the number of destination targets
     * 
     * @param p_numberOfDestinationTargets
     *            int
     */
    public void setNumDestinationTargets(int p_numberOfDestinationTargets) {
        m_numberOfDestinationTargets = p_numberOfDestinationTargets;
    }

    /**
     * getTemplateOwner
     * 
     * @return String
     */
    public String getTemplateOwner() {
        return m_templateOwner;
    }

    /**
     * getLocalizedTemplateType returns the template type localized for the current locale
     * 
     * @return String
     */
    public String getLocalizedTemplateType() {
        return m_localizedTemplateType;
    }

    /**
     * getTemplateName will return the name of the template for which this form is being used
     * 
     * @return String
     */
    public String getTemplateName() {
        return m_templateName;
    }

    /**
     * Returns the page header.
     * 
     * @return String
     */

    public String getPageHeader() {
        return m_pageHeader;
    }

    /**
     * getPromptString
     * 
     * @return String
     */
    public String getPromptString() {
        // Needs m_templBundle, so the bean must have been built with a request.
        return m_templBundle.getString("COMPARE_MNTR_SETTINGS_DESC_1");
    }

    /**
     * getApplyButton
     * 
     * @return String
     */
    public String getApplyButton() {
        return m_applyButtonText;
    }

    /**
     * getCancelButton
     * 
     * @return String
     */
    public String getCancelButton() {
        return m_cancelButtonText;
    }

    /**
     * getShowApplyThresholdOption
     * 
     * @return boolean
     */
    public boolean getShowApplyThresholdOption() {
        return m_showApplyOption;
    }

    /**
     * getApplyOptionMsg
     * 
     * @return String
     */
    public String getApplyOptionMsg() {
        return m_applyOptionMsg;
    }

    /**
     * setApplyOption
     * 
     * @param p_applyOption
     *            int
     */
    public void setApplyOption(int p_applyOption) {
        m_applyOption = p_applyOption;
    }

    /**
     * getTargetsList will return the list of the page's destination targets
     * 
     * @return GenDataObjectList
     */
    public GenDataObjectList getTargetsList() {
        // Rebuilds the list on every call, one row per destination target, with the name under the
        // key "text". For example, a count of 2 over the keys db1, db2, db3 yields rows for db1
        // and db2; a count above the array length throws ArrayIndexOutOfBoundsException.
        m_targetsList = new GenDataObjectList(false);
        DictionaryData row = new DictionaryData();
        for (int i = 0, count = m_numberOfDestinationTargets; i < count; i++) {
            row = new DictionaryData();
            row.put("text", targetsList[i].getSourceString());
            m_targetsList.addItem(row);
        }
        return m_targetsList;
    }

    /**
     * setViewModes
     * 
     * @param p_allChoices
     *            String
     * @param p_choicePrompt
     *            String
     */
    private void setViewModes(String p_allChoices, String p_choicePrompt) {
        m_allChoices = p_allChoices;
        m_choicePrompt = p_choicePrompt;
    }

    /**
     * getViewModes
     * 
     * @return GenDataObjectList
     */
    public GenDataObjectList getViewModes() {
        // The texts come from setShowLink through setViewModes and stay "" until it has run. The
        // values "allMetrics" and "diffMetrics" are what the page sends back through
        // setCurrentViewMode, and only "allMetrics" is tested elsewhere.
        m_choiceList = new GenDataObjectList(false);
        DictionaryData row = new DictionaryData();
        row = new DictionaryData();
        row.put("text", m_allChoices);
        row.put("value", "allMetrics");
        m_choiceList.addItem(row);
        row = new DictionaryData();
        row.put("text", m_choicePrompt);
        row.put("value", "diffMetrics");
        m_choiceList.addItem(row);
        return m_choiceList;
    }

    /**
     * getCurrentViewMode
     * 
     * @return String
     */
    public String getCurrentViewMode() {
        return m_currentViewMode;
    }

    /**
     * setCurrentViewMode
     * 
     * @param p_currentViewMode
     *            String
     */
    public void setCurrentViewMode(String p_currentViewMode) {
        m_currentViewMode = p_currentViewMode;
    }

    /**
     * setTarget will set the name of the target
     * 
     * @param p_target
     *            String
     */
    public void setTarget(String p_target) {
        m_target = p_target;
    }

    /**
     * setSourceContext
     * 
     * @param p_sourceCtx
     *            int
     */
    public void setSourceContext(int p_sourceCtx) {
        m_sourceCtx = p_sourceCtx;
    }

    /**
     * getSourceContext
     * 
     * @return int
     */
    public int getSourceContext() {
        return m_sourceCtx;
    }

    /**
     * setDestContext will set the destination context of the data instances in the result set. If this is not explicitly
     * set, it will default to 0
     * 
     * @param p_destCtx
     *            int
     */
    public void setDestContext(int p_destCtx) {
        m_destCtx = p_destCtx;
    }

    /**
     * getDestContext
     * 
     * @return int
     */
    public int getDestContext() {
        return m_destCtx;
    }

    /**
     * setFinalDestTargetsMap
     * 
     * @param p_finalDestTargetsMap
     *            HashMap
     */
    public void setFinalDestTargetsMap(HashMap p_finalDestTargetsMap) {
        m_finalDestTargetsMap = p_finalDestTargetsMap;
    }

    /**
     * setShowMetrics
     * 
     * @param p_showMetrics
     *            String
     */
    public void setShowMetrics(String p_showMetrics) {
        m_showMetrics = p_showMetrics;
    }

    /**
     * setting page context(applytemplatepage or common screen) and setting cancelbutton and applybutton
     * 
     * @param p_pageContext
     *            String
     */
    public void setPageContext(String p_pageContext) {
        // The apply-template general page gets the CONTINUE label for its apply button; any other
        // context gets APPLY_TEMPLATE. Both branches use the same cancel label, and both need the
        // bundles from a constructor that takes a request.
        m_pageContext = p_pageContext;
        if ("ApplyTemplateGeneralPage".equals(p_pageContext)) {
            m_applyButtonText = m_commonBundle.getString("CONTINUE");
            m_cancelButtonText = m_commonBundle.getString("CANCEL_BUTTON");
        } else {
            m_applyButtonText = m_templBundle.getString("APPLY_TEMPLATE");
            m_cancelButtonText = m_commonBundle.getString("CANCEL_BUTTON");
        }

    }

    /**
     * getShowCurrentLabel
     * 
     * @return String
     */
    public String getShowCurrentLabel() {
        return m_showCurrentLabel;
    }

    /**
     * getShowLabel will return the label that should be displayed next to the "toggle metrics/policies view" link
     * 
     * @return String
     */
    public String getShowLabel() {
        return m_showMetricLabel;
    }

    /**
     * setReturnURL
     * 
     * @param p_returnURL
     *            String
     */
    public void setReturnURL(String p_returnURL) {
        m_returnURL = p_returnURL;
    }

    /**
     * getShowLink
     * 
     * @return String
     */
    public String getShowLink() {
        return m_showLink;
    }

    /**
     * getCompareSettingsTable
     * 
     * @return TableBean
     */
    public TableBean getCompareSettingsTable() {
        return m_compareSettingsTable;
    }

    /**
     * setCompareSettingsTable
     * 
     * @param p_tableBean
     *            TableBean
     */
    public void setCompareSettingsTable(TableBean p_tableBean) {
        m_compareSettingsTable = p_tableBean;
    }

    /**
     * getTarget() returns the name of the target
     * 
     * @return String
     */
    public String getTarget() {
        return m_target;
    }

    /**
     * getLegendTable
     * 
     * @return TableLayoutBean
     */
    public TableLayoutBean getLegendTable() {
        return m_tableLayout;
    }

    /**
     * setLegendTable
     * 
     * @param p_table
     *            TableLayoutBean
     */
    public void setLegendTable(TableLayoutBean p_table) {
        m_tableLayout = p_table;
    }

    /**
     * getUdmTipText
     * 
     * @return String
     */
    public String getUdmTipText() {
        return m_tipText;
    }

    /**
     * getMextverTable
     * 
     * @return TableBean
     */
    public TableBean getMextverTable() {
        return m_mextverTable;
    }

    /**
     * setMextverTable
     * 
     * @param p_tableBean
     *            TableBean
     */
    public void setMextverTable(TableBean p_tableBean) {
        m_mextverTable = p_tableBean;
    }

    /**
     * setDataFromStore will revive the CompareSettingsUIBean based on the Object passed to it
     * 
     * @param p_obj
     *            Object
     */
    public void setDataFromStore(Object p_obj) {
        // Restores only what getDataToStore saved, so the keys in both methods must match. A
        // non-HashMap argument, null included, is ignored and leaves every field as it was.
        if (p_obj instanceof HashMap) {
            HashMap hm = (HashMap) p_obj;
            m_targetsList = (GenDataObjectList) hm.get("TARGETS_LIST");
            m_templateOwner = (String) hm.get("TEMPLATE_OWNER");
            m_localizedTemplateType = (String) hm.get("LOCALIZED_TEMPLATE");
            m_templateName = (String) hm.get("SELECTED_TEMPLATE");
            m_target = (String) hm.get("SELECTED_TARGET");
            m_compareSettingsTable = (TableBean) hm.get("SETTINGS_TABLE");
            m_tableLayout = (TableLayoutBean) hm.get("LEGEND_TABLE");
            m_mextverTable = (TableBean) hm.get("MEXTVER_TABLE");
            m_ntmTable = (TableBean) hm.get("COMPARE_UI_NMM_TABLE");
        }
    }

    /**
     * getDataToStore
     * 
     * @return Serializable
     */
    public Serializable getDataToStore() {
        // Saves the already built table beans, names and target list so the page can redisplay
        // without a rebuild. Scratch row fields, msDiff and the monitoring settings objects are
        // not saved.
        HashMap hm = new HashMap();
        hm.put("TARGETS_LIST", m_targetsList);
        hm.put("TEMPLATE_OWNER", m_templateOwner);
        hm.put("LOCALIZED_TEMPLATE", m_localizedTemplateType);
        hm.put("SELECTED_TEMPLATE", m_templateName);
        hm.put("SELECTED_TARGET", m_target);
        hm.put("SETTINGS_TABLE", m_compareSettingsTable);
        hm.put("LEGEND_TABLE", m_tableLayout);
        hm.put("MEXTVER_TABLE", m_mextverTable);
        hm.put("COMPARE_UI_NMM_TABLE", m_ntmTable);
        return hm;
    }

    /**
     * getFinalTargetsList validates the selected targets and returns the valid ones as a delimited string
     * 
     * @param p_context
     *            ServletContext
     * @param p_request
     *            HttpServletRequest
     * @param p_templateTargetType
     *            String
     * @param p_selectedTargets
     *            String
     * @return String
     */
    public String getFinalTargetsList(ServletContext p_context, HttpServletRequest p_request, String p_templateTargetType,
                                      String p_selectedTargets) {
        // Turns the page's delimited selection into a [name, type] array, asks the repository
        // which targets are valid, and joins the valid ones back with the same delimiters. When
        // the input is null or "", membersArray stays null.
        String[][] membersArray = null;
        if (p_selectedTargets != null && !"".equals(p_selectedTargets)) {
            String targetNameType = "";
            Pattern p = Pattern.compile(SPECIAL_DELIMITER2);
            // For example, "db1"+D1+"oracle_database"+D2+"h1"+D1+"host" splits on D2 into two
            // entries. The D1 split below then fills membersArray with {"db1","oracle_database"}
            // and {"h1","host"}.
            String[] result = p.split(p_selectedTargets);
            int lengthStr = result.length;
            membersArray = new String[lengthStr][2];
            for (int x = 0; x < lengthStr; x++) {
                DictionaryData row = new DictionaryData();
                targetNameType = result[x];
                if (m_log.isDebugEnabled()) {
                    m_log.debug("CompareSettingsUIBean:getFinalTargetsList targetNameType = " + targetNameType);
                }
                Pattern pattern = Pattern.compile(SPECIAL_DELIMITER1);
                String[] resultTargetNameType = pattern.split(targetNameType);
                // Each entry must hold a name, SPECIAL_DELIMITER1 and a type. This loop runs
                // outside the try block, so an entry without the delimiter throws to the caller.
                String targetName = resultTargetNameType[0];
                String targetType = resultTargetNameType[1];

                membersArray[x][0] = targetName;
                membersArray[x][1] = targetType;
            }

        }

        // The connection service comes from the request's session context; p_context is not used
        // for it.
        ServletContext svltCtx = p_request.getSession().getServletContext();
        ConnectionService connSrv1 = (ConnectionService) ServiceUtil.getService(svltCtx, ConnectionService.class.getName());
        OracleCallableStatement stmt1 = null;
        OracleConnection conn1 = null;
        ARRAY validTargets = null;
        String retconvertedString = "";
        // Validate the selected targets and join the valid ones back into a delimited string
        try {
            // Argument 1 is the template target type, 2 the candidate array and 3 the constant
            // "1". Four array out-parameters are registered, and the result is built only from
            // parameter 4.
            final String PROPERTY_QUERY = "begin mgmt_template.get_targets_info(?,?,?,?,?,?,?); end;";

            conn1 = (OracleConnection) connSrv1.getConnection(p_request);
            stmt1 = (OracleCallableStatement) conn1.prepareCall(PROPERTY_QUERY);

            ArrayDescriptor destinationTargetsArrayDesc = ArrayDescriptor.createDescriptor("MGMT_TARGET_ARRAY", conn1);
            // Each membersArray row becomes one MGMT_TARGET_ARRAY element whose attributes are
            // name and type, matching how the valid STRUCTs are read back below.
            ARRAY destinationTargetsArray = new ARRAY(destinationTargetsArrayDesc, conn1, membersArray);

            stmt1.setString(1, p_templateTargetType);
            stmt1.setArray(2, destinationTargetsArray);
            stmt1.setString(3, "1");

            stmt1.registerOutParameter(4, OracleTypes.ARRAY, "MGMT_TARGET_ARRAY");
            stmt1.registerOutParameter(5, OracleTypes.ARRAY, "MGMT_TARGET_ARRAY");
            stmt1.registerOutParameter(6, OracleTypes.ARRAY, "MGMT_TARGET_ARRAY");
            stmt1.registerOutParameter(7, OracleTypes.ARRAY, "MGMT_TARGET_ARRAY");

            stmt1.execute();

            // Attribute 0 of each returned STRUCT is the target name and attribute 1 its type. A
            // null array leaves the result as "".
            validTargets = stmt1.getARRAY(4);
            if (validTargets != null) {
                Object[] validElements = (Object[]) validTargets.getArray();
                int validElementsLength = validElements.length;
                for (int i = 0; i < validElementsLength; i++) {
                    STRUCT validStruct = (STRUCT) validElements[i];
                    Object validFields[] = validStruct.getAttributes();
                    String targetName = (String) validFields[0];
                    String targetType = (String) validFields[1];
                    // The first valid pair is written without a leading SPECIAL_DELIMITER2; each
                    // later pair is appended after one. Two valid targets therefore give
                    // "db1"+D1+"oracle_database"+D2+"h1"+D1+"host".
                    if (retconvertedString.equals("")) {
                        StringBuffer sb = new StringBuffer();
                        sb.append(targetName);
                        sb.append(SPECIAL_DELIMITER1);
                        sb.append(targetType);
                        retconvertedString = sb.toString();
                    } else {
                        StringBuffer sb = new StringBuffer();
                        sb.append(retconvertedString);
                        sb.append(SPECIAL_DELIMITER2);
                        sb.append(targetName);
                        sb.append(SPECIAL_DELIMITER1);
                        sb.append(targetType);
                        retconvertedString = sb.toString();

                    }

                }

                if (m_log.isDebugEnabled()) {
                    m_log.debug("CompareSettingsUIBean:getFinalTargetsList:retconvertedString " + retconvertedString);
                }
            }

        } catch (Exception e) {
            // Errors are only logged at debug level. The method then returns what was joined so
            // far, which may be "" or a partial list.
            validTargets = null;
            if (m_log.isDebugEnabled()) {
                m_log.debug("CompareSettingsUIBean:getFinalTargetsList:exception " + e);
            }

        } finally {
            // Connection and statement are both closed because this method obtained the connection
            // itself.
            JDBCUtil.close(conn1, stmt1);
        }

        return retconvertedString;
    }

    /**
     * validateTemplate
     * 
     * @param p_request
     *            HttpServletRequest
     * @param p_templateName
     *            String
     * @param p_templateTargetType
     *            String
     * @return boolean
     */
    public boolean validateTemplate(HttpServletRequest p_request, String p_templateName, String p_templateTargetType) {
        // p_request is not used; the lookup goes through m_request, so the bean must have been
        // built with a request. A null GUID, from a SQL error or a null function result, counts as
        // invalid.
        boolean isTemplateValid = true;
        String templateGuid = getTemplateGuid(p_templateName, p_templateTargetType);
        if (templateGuid == null) {
            isTemplateValid = false;
        }
        return isTemplateValid;
    }

    /**
     * validateTarget
     * 
     * @param p_request
     *            HttpServletRequest
     * @param p_targetName
     *            String
     * @param p_templateTargetType
     *            String
     * @return boolean
     */
    public boolean validateTarget(HttpServletRequest p_request, String p_targetName, String p_templateTargetType) {
        // As with validateTemplate, the lookup uses m_request rather than p_request, and a null
        // GUID means the target is invalid.
        boolean isTargetValid = true;
        String targetGuid = getTargetGuid(p_targetName, p_templateTargetType);
        if (targetGuid == null) {
            isTargetValid = false;
        }
        return isTargetValid;
    }

    /**
     * Method setShowLink() will set the link used to toggle between metric and policy view
     * 
     * @param p_context
     *            ServletContext
     * @param p_request
     *            HttpServletRequest
     */

    public void setShowLink(ServletContext p_context, HttpServletRequest p_request) {
        // Builds the toggle link and the view-mode texts for the current view. It must run before
        // getViewModes, getShowLabel and getShowCurrentLabel return anything but "".
        String newURL = "";
        String allChoices = "";
        String choicePrompt = "";
        HashMap prop = new HashMap();
        // The current filter goes into a request attribute so the page can preselect it in the
        // view-mode choice.
        p_request.setAttribute("currentViewModeFilter", m_currentViewMode);
        prop.put("targetName", m_target);

        // The link always carries the opposite view. With "metrics" the URL gets
        // showMetrics=policies, the toggle label reads COMPARE_POLICY_SETTINGS and the current
        // label reads COMPARE_METRIC_SETTINGS; any other value reverses all three.
        if ("metrics".equals(m_showMetrics)) {
            allChoices = m_templBundle.getString("ALL_METRICS_CHOICE");
            choicePrompt = m_templBundle.getString("DIFF_METRICS");
            prop.put("showMetrics", "policies");
            m_showMetricLabel = m_templBundle.getString("COMPARE_POLICY_SETTINGS");
            m_showCurrentLabel = m_templBundle.getString("COMPARE_METRIC_SETTINGS");
        } else {
            allChoices = m_templBundle.getString("ALL_POLICIES");
            choicePrompt = m_templBundle.getString("DIFF_POLICIES");
            prop.put("showMetrics", "metrics");
            m_showMetricLabel = m_templBundle.getString("COMPARE_METRIC_SETTINGS");
            m_showCurrentLabel = m_templBundle.getString("COMPARE_POLICY_SETTINGS");
        }
        prop.put("templateName", m_templateName);
        prop.put("templateTargetType", m_templateTargetType);
        prop.put("event", "fromMetricPolicy");
        // Get the request parameter for the "reportID" 
        String reportId = p_request.getParameter("reportID");
        // When the page is running inside a report, the link goes back through the report renderer
        // with action=generate and the same reportID; otherwise it reloads the compare settings
        // page.
        if (reportId != null) {
            //IF already we are in Generate report
            prop.put("action", "generate");
            prop.put("reportID", reportId);
            newURL = URLUtil.getURL(EMServletUtil.getConsoleServletPath(m_context) + "/" + "reports/render", prop);

        } else {
            newURL =
                    URLUtil.getURL(EMServletUtil.getConsoleServletPath(m_context) + "/" + "metrics/template/compareSettingsUI",
                            prop);
        }

        // Stores the two choice texts that getViewModes pairs with the values "allMetrics" and
        // "diffMetrics".
        setViewModes(allChoices, choicePrompt);
        m_showLink = newURL;
    }

    /**
     * initJob
     * 
     * @param p_context
     *            ServletContext
     * @param p_userCountry
     *            String
     * @param p_userLang
     *            String
     * @param p_datapoolContextPath
     *            String
     * @param p_datapoolConn
     *            Connection
     * @param p_sourceObjectName
     *            String
     * @param p_theSourceContext
     *            int
     * @param p_destObjectName
     *            String
     * @param p_theDestContext
     *            int
     * @param p_applyOption
     *            String
     * @return String[]
     */
    public String[] initJob(ServletContext p_context, String p_userCountry, String p_userLang, String p_datapoolContextPath,
                            Connection p_datapoolConn, String p_sourceObjectName, int p_theSourceContext,
                            String p_destObjectName, int p_theDestContext, String p_applyOption) {
        // A null or non-numeric option falls back to 2, while a bean that never goes through here
        // keeps the field default of 1.
        try {
            m_applyOption = Integer.parseInt(p_applyOption);
        } catch (Exception e) {
            // if applyOption is not passed or exception, set default
            m_applyOption = 2;
        }

        if (m_log.isDebugEnabled()) {
            m_log.debug("CompareSettingsUIBean:initJob:m_applyOption=<" + m_applyOption + ">;availableCountry=<" + p_userCountry
                    + ">;availableLang=<" + p_userLang + ">;sourceObjectName=<" + p_sourceObjectName
                    + ">;theSourceContext=<" + p_theSourceContext + ">;destObjectName=<" + p_destObjectName
                    + ">;theDestContext=<" + p_theDestContext + ">");
        }

        // The source is loaded with the mode "" and the destination with "view", the same pairing
        // that init uses.
        m_sourceMntrObj =
                MonitoringSettingsFactory.getInstance(p_context, p_userCountry, p_userLang, p_datapoolConn, p_datapoolContextPath,
                        p_sourceObjectName, m_templateTargetType, "", p_theSourceContext); //"" is used since this is the source
        //instantiation
        // Get the template Display name
        setTemplateDisplayName(m_sourceMntrObj.getDisplayLabel());
        // If m_templateDisplayName is NULL make it same as 
        // templateName
        if(getTemplateDisplayName() == null) {
          setTemplateDisplayName(p_sourceObjectName);
        }

        m_destMntrObj =
                MonitoringSettingsFactory.getInstance(p_context, p_userCountry, p_userLang, p_datapoolConn, p_datapoolContextPath,
                        p_destObjectName, m_templateTargetType, "view", p_theDestContext);
        // Context 1 resolves a template GUID and context 0 a target GUID, both over the pooled
        // connection; any other context gives "".
        m_sourceGuid = getObjectGuid(p_sourceObjectName, m_templateTargetType, p_theSourceContext, p_datapoolConn);
        m_destGuid = getObjectGuid(p_destObjectName, m_templateTargetType, p_theDestContext, p_datapoolConn);
        // m_target must be set before showConsolidatedResults, because checkMextverDiff looks up
        // the target's metric extensions by this name.
        m_target = p_destObjectName;
        String[] retVar = showConsolidatedResults(p_datapoolConn);

        return retVar;
    }

    /**
     * Method init() will store the proper values in the data instance list for the CompareSettings table and the fields for
     * the source and destination object
     * 
     * @param p_context
     *            ServletContext
     * @param p_request
     *            HttpServletRequest
     * @param p_sourceObjectName
     *            String
     * @param p_theSourceContext
     *            int
     * @param p_destObjectName
     *            String
     * @param p_theDestContext
     *            int
     */
    public void init(ServletContext p_context, HttpServletRequest p_request, String p_sourceObjectName, int p_theSourceContext,
                     String p_destObjectName, int p_theDestContext) {
        boolean isDifferent = false;
        // The session cache holds the loaded objects and their diff, so repeated requests on the
        // page skip the costly load and compare.
        HashMap cacheMap = getCache(p_context, p_request);

        // Cache miss: load both settings objects, diff them and cache all three.
        if (cacheMap == null) {
            m_destMntrObj = null;
            m_sourceMntrObj = null;

            m_sourceMntrObj =
                    MonitoringSettingsFactory.getInstance(p_context, p_request, p_sourceObjectName, m_templateTargetType, "",
                            p_theSourceContext); //"" is used since this is the source instantiation

            // Get the template Display name and make it same as template name
            if (m_sourceMntrObj != null) {
                setTemplateDisplayName(m_sourceMntrObj.getDisplayLabel());
                // If m_templateDisplayName is NULL make it same as 
                // templateName
                if(getTemplateDisplayName() == null) {
                  setTemplateDisplayName(p_sourceObjectName);
                }
            }
            m_destMntrObj =
                    MonitoringSettingsFactory.getInstance(p_context, p_request, p_destObjectName, m_templateTargetType, "view",
                            p_theDestContext);

            // GUIDs are looked up before compareTo because the destination GUID is one of its
            // arguments.
            m_sourceGuid = getObjectGuid(p_sourceObjectName, m_templateTargetType, p_theSourceContext);
            m_destGuid = getObjectGuid(p_destObjectName, m_templateTargetType, p_theDestContext);
            // The diff is computed only on a cache miss. Later requests in the session reuse it
            // together with the apply option that was current at that time.
            msDiff =
                    m_sourceMntrObj.compareTo(m_request, null, m_destMntrObj, m_templateTargetType, m_destGuid, m_applyOption,
                            false);

            // The cache map holds the entries destMntrObj, sourceMntrObj and diffMntrObj, which
            // the else branch reads back under the same keys.
            cacheMap = new HashMap();
            cacheMap.put("destMntrObj", m_destMntrObj);
            cacheMap.put("sourceMntrObj", m_sourceMntrObj);
            cacheMap.put("diffMntrObj", msDiff);
            setCache(p_context, p_request, cacheMap);
        } else {
            // Cache hit: the cached objects are reused without checking that they were built for
            // the names passed in now, while the GUIDs are still looked up again on every call.
            m_sourceMntrObj = (MonitoringSettings) cacheMap.get("sourceMntrObj");
            if (m_sourceMntrObj != null) {
                setTemplateDisplayName(m_sourceMntrObj.getDisplayLabel());
                // If m_templateDisplayName is NULL make it same as 
                // templateName
                if(getTemplateDisplayName() == null) {
                  setTemplateDisplayName(p_sourceObjectName);
                }
            }

            m_destMntrObj = (MonitoringSettings) cacheMap.get("destMntrObj");
            msDiff = (MonitoringSettingsDiff) cacheMap.get("diffMntrObj");
            m_sourceGuid = getObjectGuid(p_sourceObjectName, m_templateTargetType, p_theSourceContext);
            m_destGuid = getObjectGuid(p_destObjectName, m_templateTargetType, p_theDestContext);
        }

        if (m_log.isDebugEnabled()) {
            m_log.debug("CompareSettingsUIBean:init:sourceObjectName=<" + p_sourceObjectName + ">;theSourceContext=<"
                    + p_theSourceContext + ">;destObjectName=<" + p_destObjectName + ">;theDestContext=<" + p_theDestContext
                    + ">;m_sourceGuid=<" + m_sourceGuid + ">;m_destGuid=<" + m_destGuid + ">;m_templateTargetType=<"
                    + m_templateTargetType + ">");
        }

        // Tables, legend and metric extension table are built only for the metrics view; the
        // policy view leaves them as they were.
        if ("metrics".equals(m_showMetrics)) {
            createMetricsTable(p_theSourceContext, p_theDestContext);
        }
        // setShowTip must run after createMetricsTable, because m_isTransposed is set only while
        // rows are being built.
        setShowTip(p_request);
        // msDiff must be non-null here, whether it came from compareTo or from the cache.
        setShowApplyOption(msDiff.getPolicyList());

    }

    /**
     * Reports whether the two settings differ, without building any rows. A metric extension
     * version difference alone is enough for "diff"; the second element is always "metrics". For
     * example, equal settings plus one template extension missing on the target give
     * {"diff","metrics"}.
     */
    private String[] showConsolidatedResults(Connection p_datapoolConn) {
        String[] retVar = new String[2];
        boolean isDifferent = false;

        // equals receives the pooled connection and a null request, unlike compareTo in init, so
        // the batch path needs no servlet request.
        isDifferent = !m_sourceMntrObj.equals(null, p_datapoolConn, m_destMntrObj, m_templateTargetType, m_destGuid, m_applyOption);
        // Metric extension version differences also count as a difference
        boolean isMextverDifferent = checkMextverDiff();
        if (!isDifferent && !isMextverDifferent) {
            retVar[0] = "same";
            retVar[1] = "metrics";
        } else {
            retVar[0] = "diff";
            retVar[1] = "metrics";
        }
        if (m_log.isDebugEnabled()) {
            m_log.debug("CompareSettingsUIBean:showConsolidatedResults:retVar[0]=<" + retVar[0] + ">;retVar[1]=<" + retVar[1]
                    + ">;isDifferent=<" + isDifferent + ">");
        }
        return retVar;
    }

    private void setShowTip(HttpServletRequest p_request) {
        // Publishes a Boolean request attribute for the page, and loads the tip text only when a
        // transposed UDM row was seen.
        if (m_isTransposed) {
            p_request.setAttribute("displayTip", Boolean.TRUE);
            m_tipText = m_templBundle.getString("UDM_DEFINITION_TIP_TEXT");
        } else {
            p_request.setAttribute("displayTip", Boolean.FALSE);
        }

    }

    /**
     * setColumnHeaderInformation will both set the header text for a particular column, as well as set the "key" attribute,
     * which
     * will identify the column's location within the result set
     * 
     * @param p_rowData
     *            DictionaryData
     * @param p_columnHeader
     *            String
     * @param p_columnKey
     *            String
     * @param p_columnFormat
     *            String
     * @param p_columnwidth
     *            String
     * @param p_placeHolder
     *            int
     */
    private void setColumnHeaderInformation(DictionaryData p_rowData, String p_columnHeader, String p_columnKey,
                                            String p_columnFormat, String p_columnwidth, int p_placeHolder) {
        // Each column is stored under numbered keys. For example, placeholder 2 with key
        // "IsEnabled" writes HEADER2, KEY2, WIDTH2 and FORMAT2, which the getColumn* methods read
        // back by the same number.
        p_rowData.put("HEADER" + p_placeHolder, p_columnHeader);
        p_rowData.put("KEY" + p_placeHolder, p_columnKey);
        p_rowData.put("WIDTH" + p_placeHolder, p_columnwidth);
        p_rowData.put("FORMAT" + p_placeHolder, p_columnFormat);
    }

    /**
     * private setTableHeader sets the table column headers
     * 
     * @param p_rowData
     *            DictionaryData
     */
    private void setTableHeader(DictionaryData p_rowData) {
        // The "template" and "target" entries are the column-group headers. setTableData uses the
        // same words as lookup key and as row-key prefix, so these two key names must not change
        // on their own. A null display name falls back to the template name.
        p_rowData.put("template", m_templBundle.getString("TEMPLATE") + " (" + (null == m_templateDisplayName ? m_templateName : m_templateDisplayName)+ ")");
        
        p_rowData.put("target", m_localizedTemplateType + " (" + m_target + ")");
        
    }

    /**
     * getTableHeader will retrieve the settings table header corresponding to the p_placeHolder passed in
     * 
     * @param p_rowData
     *            DictionaryData
     * @param p_placeHolder
     *            String
     * @return String
     */
    private String getTableHeader(DictionaryData p_rowData, String p_placeHolder) {
        // Returns null when no header was stored under the placeholder.
        return (String) p_rowData.selectValue(null, p_placeHolder);
    }

    /**
     * getColumnHeader will retrieve the settings data instance header corresponding to the p_placeHolder passed in
     * 
     * @param p_rowData
     *            DictionaryData
     * @param p_placeHolder
     *            int
     * @return String
     */
    private String getColumnHeader(DictionaryData p_rowData, int p_placeHolder) {
        return (String) p_rowData.selectValue(null, "HEADER" + p_placeHolder);
    }

    /**
     * getColumnKey will retrieve the settings data instance key corresponding to the p_placeHolder passed in
     * 
     * @param p_rowData
     *            DictionaryData
     * @param p_placeHolder
     *            int
     * @return String
     */
    private String getColumnKey(DictionaryData p_rowData, int p_placeHolder) {
        return (String) p_rowData.selectValue(null, "KEY" + p_placeHolder);
    }

    /**
     * getColumnWidth will retrieve the settings data instance width corresponding to the p_placeHolder passed in
     * 
     * @param p_rowData
     *            DictionaryData
     * @param p_placeHolder
     *            int
     * @return String
     */
    private String getColumnWidth(DictionaryData p_rowData, int p_placeHolder) {
        return (String) p_rowData.selectValue(null, "WIDTH" + p_placeHolder);
    }

    /**
     * getColumnFormat will retrieve the settings data instance format corresponding to the p_placeHolder passed
     * in
     * 
     * @param p_rowData
     *            DictionaryData
     * @param p_placeHolder
     *            int
     * @return String
     */
    private String getColumnFormat(DictionaryData p_rowData, int p_placeHolder) {
        return (String) p_rowData.selectValue(null, "FORMAT" + p_placeHolder);
    }

    /**
     * @param p_rowData
     *            DictionaryData
     * @param p_numSubCols
     *            int
     * @param p_placeHolder
     *            int
     */
    private void setNumColumnGrps(DictionaryData p_rowData, int p_numSubCols, int p_placeHolder) {
        p_rowData.put("GRPS" + p_placeHolder, Integer.toString(p_numSubCols));
    }

    /**
     * @param p_rowData
     *            DictionaryData
     * @param p_placeHolder
     *            int
     * @return int
     */
    private int getNumColumnGrps(DictionaryData p_rowData, int p_placeHolder) {
        // Throws NumberFormatException when setNumColumnGrps was not called for this group index,
        // so every group used by setTableData needs its count stored first.
        int numColumnGrp = Integer.parseInt((String) p_rowData.selectValue(null, "GRPS" + p_placeHolder));
        return numColumnGrp;
    }

    /**
     * @param p_rowData
     *            DictionaryData
     * @param p_columnGroupName
     *            String
     * @param p_placeHolder
     *            int
     */
    private void setColumnGrpName(DictionaryData p_rowData, String p_columnGroupName, int p_placeHolder) {
        p_rowData.put("COL_GRP_NAME" + p_placeHolder, p_columnGroupName);
    }

    /**
     * @param p_rowData
     *            DictionaryData
     * @param p_placeHolder
     *            int
     * @return String
     */
    private String getColumnGrpName(DictionaryData p_rowData, int p_placeHolder) {
        return (String) p_rowData.selectValue(null, "COL_GRP_NAME" + p_placeHolder);
    }

    /**
     * getTemplateProperties will return the monitoring settings' policy map
     * 
     * @param p_mntrStngsObj
     *            MonitoringSettings
     * @return Map
     */
    private Map getTemplateProperties(MonitoringSettings p_mntrStngsObj) {
        // Returns the policy map and, as a side effect, keeps the object's collection map as the
        // source collection map.
        Map policyMap = p_mntrStngsObj.getPolicyMap();
        m_sourceCollConfigMap = p_mntrStngsObj.getCollectionMap();
        return policyMap;
    }

    /**
     * getTargetProperties will return the monitoring settings' policy map
     * 
     * @param p_mntrStngsObj
     *            MonitoringSettings
     * @param p_theContext
     *            int
     * @param p_datapoolConn
     *            Connection
     * @return Map
     */
    private Map getTargetProperties(MonitoringSettings p_mntrStngsObj, int p_theContext, Connection p_datapoolConn) {
        // Like getTemplateProperties, but stores the destination collection map and also reloads
        // the target properties for the given context.
        Map policyMap = p_mntrStngsObj.getPolicyMap();
        m_destCollConfigMap = p_mntrStngsObj.getCollectionMap();
        getTargetProps(p_theContext, p_datapoolConn);
        return policyMap;
    }

    private String getSummary(HttpServletRequest p_request) {
        // The table summary is looked up from the request passed in, not from m_templBundle.
        ResourceBundle templMsg = NLSUtil.getBundle(TemplateMsg.class.getName(), p_request);
        String summary = templMsg.getString("COMPARE_SETTINGS_UI_HEADER");
        return summary;
    }

    private UINode getPolicyTableUINode(HttpServletRequest p_request, GenDataObjectList p_tableData) {
        // Builds the policy view table: rule label, a difference icon and, for each side,
        // collection schedule and enabled columns. It reads the policy bundle through m_request.
        ResourceBundle policyBundle = NLSUtil.getBundle(PolicyJspMsg.class.getName(), m_request);

        p_request.getSession().getServletContext();
        p_request.getSession();
        DictionaryData rowData = new DictionaryData();

        //setColumnHeaderInformation for PARENT COLUMNS

        setColumnHeaderInformation(rowData, policyBundle.getString("LBL_POLICYEVAL"), "IsEnabled", "textFormat", "15%", 2);
        // Placeholder 1 is the collection schedule and placeholder 2 the evaluation state. With
        // NUM_PARENT_COLS set to 3, setTableData emits them in that order as
        // templateCollectionSchedule and templateIsEnabled, then the same for target.
        setColumnHeaderInformation(rowData, m_mntrBundle.getString("COLLECTION_SCHEDULE"), "CollectionSchedule", "textFormat",
                "15%", 1);

        setTableHeader(rowData);

        TableBean newTable = null;
        // The table name and ID are the same string, so the page can find the table by its ID.
        newTable = new TableBean("COMPARE_UI_POLICY_TABLE", p_tableData);
        newTable.setSummary(getSummary(p_request));
        newTable.setID("COMPARE_UI_POLICY_TABLE"); //sets the ID of the table, to allow it to be searched for
        newTable.setAlternateText(m_mntrBundle.getString("NO_DATA_STR"));
        newTable.setFormSubmitted(true);
        newTable.setTableFormat(TableStyle.getRowBandingFormat());
        newTable.setPartialRenderMode("self");

        SortableHeaderBean header = new SortableHeaderBean();
        header.setTextBinding("text");
        header.setSortableBinding("sortable");
        newTable.setColumnHeaderStamp(header);

        //Create Metrics Label Column

        ColumnBean cb = new ColumnBean();
        DataScopeBean dataScope = new DataScopeBean();
        StyledTextBean styledText = new StyledTextBean();
        styledText.setTextBinding("metricLabel");
        dataScope.addIndexedChild(styledText);
        cb.addIndexedChild(dataScope);
        DictionaryData column = new DictionaryData();
        column.put("columnDataFormat", "textFormat");
        column.put("width", "37%");

        header = new SortableHeaderBean();
        header.setText(policyBundle.getString("LBL_POLICYRULE"));

        cb.setColumnHeader(header);
        cb.setColumnFormat(column);

        newTable.addIndexedChild(cb);

        //Create diff column

        ImageBean image = null;
        dataScope = new DataScopeBean();
        cb = new ColumnBean();
        image = new ImageBean();

        image = new ImageBean();
        // Each icon is shown only when the row's Boolean under "Diff" or "Add" is true.
        image.setAttributeValue(UIConstants.RENDERED_ATTR, new DataBoundValue("Diff"));
        image.setSource("/em/ecm/images/compare/different_status.gif");
        image.setShortDesc(m_templBundle.getString("DIFF_SETTINGS_DESC"));
        dataScope.addIndexedChild(image);

        image = new ImageBean();
        image.setAttributeValue(UIConstants.RENDERED_ATTR, new DataBoundValue("Add"));
        image.setSource("/em/images/addedMetricStatus.gif");
        image.setShortDesc(m_templBundle.getString("METRIC_ADDITIONAL_KEYS_DESC"));
        dataScope.addIndexedChild(image);
        cb.addIndexedChild(dataScope);
        column = new DictionaryData();
        column.put("columnDataFormat", "iconButtonFormat");
        column.put("width", "3%");

        column.put("cellNoWrapFormat", Boolean.TRUE);

        header = new SortableHeaderBean();

        header.setText(m_templBundle.getString("COMPARE_DIFF_COLUMN"));

        cb.setColumnHeader(header);
        cb.setColumnFormat(column);

        newTable.addIndexedChild(cb);

        //Create the inner columns corresponding to the settings values

        NUM_PARENT_COLS = 3;

        // NUM_PARENT_COLS was just set to 3, and flat mode emits columns 1 to NUM_PARENT_COLS-1,
        // so each side gets exactly the two columns stored above.
        setTableData(newTable, rowData, "template", 0, 0, false);
        setTableData(newTable, rowData, "target", 0, 0, false);

        newTable.setWidth("100%");
        return newTable;
    }

    /**
     * Method createMetricsTable() populates the metrics table for the compareSettings page
     * 
     * @param p_theSourceContext
     *            int
     * @param p_theDestContext
     *            int
     */
    private void createMetricsTable(int p_theSourceContext, int p_theDestContext) {
        // tableData is populated only once
        if (tableData == null) {
            // Splits the diff's policies between two tables. Configuration and other collection
            // items go to the non-threshold table, and every other policy goes to the threshold
            // table.
            tableData = new GenDataObjectList(false);
            ntmTableData = new GenDataObjectList(false);
            List policyList = msDiff.getPolicyList();
            List configMetricsList = new ArrayList();
            String metricGroupDisplayName = null;
            for (Iterator i = policyList.iterator(); i.hasNext();) {
                PolicyDiff pDiff = (PolicyDiff) i.next();
                metricGroupDisplayName = pDiff.getMetricName();
                int metricType = pDiff.getMetricType();
                // Metric type 3 and other collection items carry no thresholds, so they are sent
                // to getNMMetricsRowData instead of the threshold rows.
                if (pDiff.getMetricType() == 3 || pDiff.isOtherCollItem()) {
                    // Only the first PolicyDiff seen for each metric GUID is passed on, so a
                    // metric with several policies gives at most one row in this table.
                    if (!configMetricsList.contains(pDiff.getMetricGuid())) {
                        configMetricsList.add(pDiff.getMetricGuid());
                        metricGroupDisplayName =
                                getDisplayNameWithGroup(m_request, m_templateTargetType, pDiff.getMetricGuid(),
                                        pDiff.getMetricName(), pDiff.getMetricGroupNlsId(), pDiff.getStorageTablename());
                        boolean isME = pDiff.getIsMetricExtension();
                        int meType = pDiff.getMeType();
                        // For a metric extension of type 1 whose metric name is a CCS metric, the
                        // label comes from MonitoringSettingsUtil instead of the group lookup.
                        if (isME && meType == 1) {
                            if (CCSUtil.isCCSMetric(pDiff.getMetricName())) {
                                metricGroupDisplayName =
                                        MonitoringSettingsUtil.getCCSDisplayName(m_request, pDiff.getMetricName(),
                                                m_templateTargetType);
                            }
                        }
                        getNMMetricsRowData(pDiff, metricGroupDisplayName);
                    }
                } else {
                    // Regular metrics get a "group display name" prefix that getMetricsRowData
                    // joins with the policy name using ":".
                    metricGroupDisplayName =
                            getDisplayNameWithGroup(m_request, m_templateTargetType, pDiff.getMetricGuid(), pDiff.getMetricName(),
                                    pDiff.getMetricGroupNlsId(), pDiff.getStorageTablename());
                    getMetricsRowData(pDiff, metricGroupDisplayName);
                }
            }

        }

        // Rows are wrapped under the key "tableDataKey" each call, even when they were built on an
        // earlier call.
        m_tableData = new DictionaryData("tableDataKey", tableData);
        m_ntmTableData = new DictionaryData("tableDataKey", ntmTableData);
        // The non-threshold table is built before the main table, and both reuse rows already in
        // place when this method runs again.
        setCompareSettingsNMMTable((TableBean) getNMMetricTableUINode(m_request, ntmTableData));

        setCompareSettingsTable((TableBean) getMetricTableUINode(m_request, tableData));
        // Metric extension rows are built once; getMextverRowData appends to this list and adds
        // nothing when the template has no extensions.
        if (mextverTableData == null) {
            mextverTableData = new GenDataObjectList(false);
            getMextverRowData();

        }
        m_mextverTableData = new DictionaryData("tableDataKey", mextverTableData);
        setMextverTable((TableBean) getMextverTableUINode(m_request, mextverTableData));

        // The legend explains the four row icons used by the tables.
        setLegendTable((TableLayoutBean) getMetricLegendsUINode(m_request));
    }

    /**
     * Fills the UDM link and the definition-mismatch flags for a row. It acts only when the source
     * side is present, presence 0 or 1.
     */
    private void getUDMDefinition(PolicyDiff p_pDiff, DictionaryData p_rowData) {
        String destMetricName = "";
        String sourceMetricName = "";
        String sourceMetricColumn = "";
        String destMetricColumn = "";
        String sourcePropValue = "";
        String destPropValue = "";
        Policy sourcePolicyObj = null;
        Policy destPolicyObj = null;
        String collectionName = p_pDiff.getCollName();

        if (p_pDiff.getPresence() == 0 || p_pDiff.getPresence() == 1) {

            sourcePolicyObj = p_pDiff.getSrc();

            sourcePropValue = getUDMDefinition(p_pDiff, true);
            if (sourcePropValue == null) {
                sourcePropValue = "";
            }

            sourceMetricName = sourcePolicyObj.getMetricName();
            sourceMetricColumn = sourcePolicyObj.getPolicyName();
            // Because this check sits inside the presence 0-or-1 branch, only presence 0 reads the
            // destination. For presence 1 the destination metric name and column stay "" in the
            // link, and m_UDMDefnMismatch keeps its earlier value.
            if (p_pDiff.getPresence() == 0 || p_pDiff.getPresence() == 2) {
                m_UDMTypeMismatch = p_pDiff.getUdmTypeMismatch();
                destPolicyObj = p_pDiff.getDest();
                destMetricName = destPolicyObj.getMetricName();
                destMetricColumn = destPolicyObj.getPolicyName();
                destPropValue = getUDMDefinition(p_pDiff, false);
                if (destPropValue == null) {
                    destPropValue = "";
                }
                // A mismatch is recorded only when the command texts differ and m_overrideFlag is
                // false; null commands were already turned into "" so they compare as equal to an
                // empty command.
                if (!destPropValue.equals(sourcePropValue) && !m_overrideFlag) {
                    m_UDMDefnMismatch = true;
                } else {
                    m_UDMDefnMismatch = false;
                }
            }
            // The row's "destination" entry is the link that the metric label column binds to.
            putData(p_rowData, "destination",
                    getUDMURL(sourceMetricName, sourceMetricColumn, destMetricName, destMetricColumn, collectionName));
            m_isUDMDeleteInSource = sourcePolicyObj.getToDelete();

            if (m_log.isDebugEnabled()) {
                m_log.debug("CompareSettingsUIBean:getUDMDefinition:collectionName=<" + collectionName + ">;m_UDMTypeMismatch=<"
                        + m_UDMTypeMismatch + ">;destMetricName=<" + destMetricName + ">;sourceMetricName=<" + sourceMetricName
                        + ">;sourceMetricColumn=<" + sourceMetricColumn + ">;destMetricColumn=<" + destMetricColumn
                        + ">;sourcePropValue=<" + sourcePropValue + ">;destPropValue=<" + destPropValue + ">;m_UDMDefnMismatch=<"
                        + m_UDMDefnMismatch + ">;m_overrideFlag=<" + m_overrideFlag + ">;m_isUDMDeleteInSource=<"
                        + m_isUDMDeleteInSource + ">");
            }
        }

    }

    /**
     * Returns the source or destination command text of the collection diff, or "" when the policy
     * has no collection diff.
     */
    private String getUDMDefinition(PolicyDiff p_pDiff, boolean p_src) {
        CollectionDiff cDiff = p_pDiff.getCollectionDiff();
        String propValue = "";

        if (cDiff == null) {
            return propValue;
        }
        if (p_src) {
            String commandType = cDiff.getValuetype().getSrc();
            propValue = cDiff.getCommand().getSrc();

        } else {
            String commandType = cDiff.getValuetype().getDest();
            propValue = cDiff.getCommand().getDest();

        }
        if (m_log.isDebugEnabled()) {
            m_log.debug("CompareSettingsUIBean:getUDMDefinition:propValue=<" + propValue + ">");
        }

        return propValue;
    }

    /**
     * setPolicyAttributes
     * 
     * @param p_pcDiff
     *            PolicyConfigDiff
     */
    private void setPolicyAttributes(PolicyConfigDiff p_pcDiff) {
        // Thresholds are read from the parameter keyed by a single space. When there is none, the
        // threshold, operator and advanced-setting fields keep whatever they held before.
        PolicyConfigParamDiff paramDiff = p_pcDiff.getParam(" ");
        PolicyDiff pDiff = p_pcDiff.getPolicyDiff();
        CollectionDiff collDiff = pDiff.getCollectionDiff();
        // Presence 0 or 1 fills the source fields and presence 0 or 2 the destination fields, so
        // presence 0 fills both.
        if (p_pcDiff.getPresence() == 0 || p_pcDiff.getPresence() == 1) {

            if (paramDiff != null) {
                m_sourceWarnThreshStr = paramDiff.getWarnThreshold().getSrc();
                m_sourceCritThreshStr = paramDiff.getCritThreshold().getSrc();
                m_sourceConditonOperator = paramDiff.getConditionOperator().getSrc();
                m_sourceAdvSetting = paramDiff.getAdvancedSettings().getSrc();
                isBaselineDifferent = paramDiff.isBaselineDiff();
            }
            // The source prevent-override value is always 0; only the destination reads the real
            // value from the config diff.
            m_sourcePreventOverride = 0;
            try {
                // A missing or non-numeric count becomes 0, which populateRowData then shows as a
                // blank cell.
                m_sourceNumOcc = Integer.parseInt(p_pcDiff.getNumOccurrences().getSrc());
            } catch (Exception e) {
                m_sourceNumOcc = 0;
            }
            // Only the text "0" reads as DISABLED; any other value, null included, reads as
            // ENABLED.
            m_sourceIsEnabled =
                    "0".equals(pDiff.getIsEnabled().getSrc()) ? m_mntrBundle.getString("DISABLED") : m_mntrBundle
                            .getString("ENABLED");
            m_sourceMessage = p_pcDiff.getMessage().getSrc();
            if (collDiff != null) {
                // Without a collection diff the schedule and upload frequency keep their previous
                // values, so callers clear them before each row.
                m_sourceCollSched = collDiff.getCollSchedule(m_request).getSrc();
                try {
                    m_sourceUploadFreq = Integer.parseInt(collDiff.getUploadFrequency().getSrc());
                } catch (Exception e) {
                    m_sourceUploadFreq = 0;
                }
            }
            if (m_log.isDebugEnabled()) {
                m_log.debug("CompareSettingsUIBean:setPolicyAttributes:sourcePolicyName=<" + pDiff.getPolicyName()
                        + ">;sourcePolicyLabel=<" + pDiff.getPolicyLabel() + ">;sourceCollectionName=<" + pDiff.getCollName()
                        + ">;m_sourceWarnThreshStr=<" + m_sourceWarnThreshStr + ">;m_sourceCritThreshStr=<" + m_sourceCritThreshStr
                        + ">;m_sourcePreventOverride=<" + m_sourcePreventOverride + ">;m_sourceNumOcc=<" + m_sourceNumOcc
                        + ">;m_sourceCollSched=<" + m_sourceCollSched + ">;m_sourceUploadFreq=<" + m_sourceUploadFreq
                        + ">;m_sourceIsEnabled=<" + m_sourceIsEnabled + ">");
            }
        }
        if (p_pcDiff.getPresence() == 0 || p_pcDiff.getPresence() == 2) {

            if (paramDiff != null) {
                m_destWarnThreshStr = paramDiff.getWarnThreshold().getDest();
                m_destCritThreshStr = paramDiff.getCritThreshold().getDest();
                m_destConditonOperator = paramDiff.getConditionOperator().getDest();
                m_destAdvSetting = paramDiff.getAdvancedSettings().getDest();
                isBaselineDifferent = paramDiff.isBaselineDiff();
            }
            // The destination keeps the prevent-override value of the config diff, unlike the
            // source side, which is always 0.
            m_destPreventOverride = p_pcDiff.getPreventOverride();
            try {
                m_destNumOcc = Integer.parseInt(p_pcDiff.getNumOccurrences().getDest());
            } catch (Exception e) {
                m_destNumOcc = 0;
            }
            m_destIsEnabled =
                    "0".equals(pDiff.getIsEnabled().getDest()) ? m_mntrBundle.getString("DISABLED") : m_mntrBundle
                            .getString("ENABLED");
            m_destMessage = p_pcDiff.getMessage().getDest();
            if (collDiff != null) {
                m_destCollSched = collDiff.getCollSchedule(m_request).getDest();
                try {
                    m_destUploadFreq = Integer.parseInt(collDiff.getUploadFrequency().getDest());
                } catch (Exception e) {
                    m_destUploadFreq = 0;
                }
            }
            if (m_log.isDebugEnabled()) {
                m_log.debug("CompareSettingsUIBean:setPolicyAttributes:destPolicyName=<" + pDiff.getPolicyName()
                        + ">;destPolicyLabel=<" + pDiff.getPolicyLabel() + ">;destCollectionName=<" + pDiff.getCollName()
                        + ">;m_destWarnThreshStr=<" + m_destWarnThreshStr + ">;m_destCritThreshStr=<" + m_destCritThreshStr
                        + ">;m_destPreventOverride=<" + m_destPreventOverride + ">;m_destNumOcc=<" + m_destNumOcc
                        + ">;m_destCollSched=<" + m_destCollSched + ">;m_destUploadFreq=<" + m_destUploadFreq
                        + ">;m_destIsEnabled=<" + m_destIsEnabled + ">");
            }
        }
    }

    /**
     * setPolicyAttributes
     * 
     * @param p_pDiff
     *            PolicyDiff
     */
    private void setPolicyAttributes(PolicyDiff p_pDiff) {
        // Variant for policies with no config list. There are no per-key thresholds here, so
        // threshold strings, counts and messages are blanked, and only the enabled state and
        // collection schedule are read.
        CollectionDiff collDiff = p_pDiff.getCollectionDiff();
        if (p_pDiff.getPresence() == 0 || p_pDiff.getPresence() == 1) {

            m_destWarnThreshStr = "";
            m_destCritThreshStr = "";
            m_sourcePreventOverride = 0;
            m_sourceNumOcc = 0;
            m_sourceIsEnabled =
                    "0".equals(p_pDiff.getIsEnabled().getSrc()) ? m_mntrBundle.getString("DISABLED") : m_mntrBundle
                            .getString("ENABLED");
            m_sourceMessage = "";
            if (collDiff != null) {
                m_sourceCollSched = collDiff.getCollSchedule(m_request).getSrc();
                try {
                    m_sourceUploadFreq = Integer.parseInt(collDiff.getUploadFrequency().getSrc());
                } catch (Exception e) {
                    m_sourceUploadFreq = 0;
                }
            }
            if (m_log.isDebugEnabled()) {
                m_log.debug("CompareSettingsUIBean:setPolicyAttributes:sourcePolicyName=<" + p_pDiff.getPolicyName()
                        + ">;sourcePolicyLabel=<" + p_pDiff.getPolicyLabel() + ">;sourceCollectionName=<" + p_pDiff.getCollName()
                        + ">;m_sourceWarnThreshStr=<" + m_sourceWarnThreshStr + ">;m_sourceCritThreshStr=<" + m_sourceCritThreshStr
                        + ">;m_sourcePreventOverride=<" + m_sourcePreventOverride + ">;m_sourceNumOcc=<" + m_sourceNumOcc
                        + ">;m_sourceCollSched=<" + m_sourceCollSched + ">;m_sourceUploadFreq=<" + m_sourceUploadFreq
                        + ">;m_sourceIsEnabled=<" + m_sourceIsEnabled + ">");
            }
        }
        if (p_pDiff.getPresence() == 0 || p_pDiff.getPresence() == 2) {

            m_destWarnThreshStr = "";
            m_destCritThreshStr = "";
            m_destPreventOverride = 0;
            m_destNumOcc = 0;
            m_destIsEnabled =
                    "0".equals(p_pDiff.getIsEnabled().getDest()) ? m_mntrBundle.getString("DISABLED") : m_mntrBundle
                            .getString("ENABLED");
            m_destMessage = "";
            if (collDiff != null) {
                m_destCollSched = collDiff.getCollSchedule(m_request).getDest();
                try {
                    m_destUploadFreq = Integer.parseInt(collDiff.getUploadFrequency().getDest());
                } catch (Exception e) {
                    m_destUploadFreq = 0;
                }
            }
            if (m_log.isDebugEnabled()) {
                m_log.debug("CompareSettingsUIBean:setPolicyAttributes:destPolicyName=<" + p_pDiff.getPolicyName()
                        + ">;destPolicyLabel=<" + p_pDiff.getPolicyLabel() + ">;destCollectionName=<" + p_pDiff.getCollName()
                        + ">;m_destWarnThreshStr=<" + m_destWarnThreshStr + ">;m_destCritThreshStr=<" + m_destCritThreshStr
                        + ">;m_destPreventOverride=<" + m_destPreventOverride + ">;m_destNumOcc=<" + m_destNumOcc
                        + ">;m_destCollSched=<" + m_destCollSched + ">;m_destUploadFreq=<" + m_destUploadFreq
                        + ">;m_destIsEnabled=<" + m_destIsEnabled + ">");
            }
        }
    }

    /**
     * private method populateRowData(metricName) adds a new row to the metrics table.
     * 
     * @param p_metricName
     *            String
     * @param p_policyName
     *            String
     * @param p_rowData
     *            DictionaryData
     */

    private void populateRowData(String p_metricName, String p_policyName, DictionaryData p_rowData) {
        // For the Response metric's Status column the critical cell shows the AVAIL_DOWN label on
        // both sides and the warning cell is blank, replacing whatever setPolicyAttributes read.
        if (p_metricName.equals("Response") && p_policyName.equals("Status")) {
            m_sourceWarnThreshStr = "";
            m_sourceCritThreshStr = m_sdkBundle.getString("AVAIL_DOWN");
            m_destWarnThreshStr = "";
            m_destCritThreshStr = m_sdkBundle.getString("AVAIL_DOWN");
        }

        // Copies the scratch fields into the row under "template…" and "target…" keys; these names
        // must match the bindings that setTableData builds from the column keys.
        putData(p_rowData, "isKeyMetric", "false");
        putData(p_rowData, "metricName", p_metricName);
        putData(p_rowData, "metricColumn", p_policyName);

        putData(p_rowData, "templateWarningThreshold", m_sourceWarnThreshStr);
        putData(p_rowData, "templateCriticalThreshold", m_sourceCritThreshStr);
        putData(p_rowData, "templateConditionOperator", m_sourceConditonOperator);
        putData(p_rowData, "templateAdvSetting", m_sourceAdvSetting);
        putData(p_rowData, "targetWarningThreshold", m_destWarnThreshStr);
        putData(p_rowData, "targetCriticalThreshold", m_destCritThreshStr);
        putData(p_rowData, "targetConditionOperator", m_destConditonOperator);
        putData(p_rowData, "targetAdvSetting", m_destAdvSetting);
        // Counts of 0 or less are shown as blank. For example, 3 becomes "3" and a count that
        // failed to parse (stored as 0) becomes "".
        putData(p_rowData, "templateNumOccurances", m_sourceNumOcc > 0 ? String.valueOf(m_sourceNumOcc) : "");
        putData(p_rowData, "targetNumOccurances", m_destNumOcc > 0 ? String.valueOf(m_destNumOcc) : "");
        putData(p_rowData, "templateCollectionSchedule", m_sourceCollSched);
        putData(p_rowData, "targetCollectionSchedule", m_destCollSched);
        putData(p_rowData, "templateCollFreq", m_sourceUploadFreq > 0 ? String.valueOf(m_sourceUploadFreq) : "");
        putData(p_rowData, "targetCollFreq", m_destUploadFreq > 0 ? String.valueOf(m_destUploadFreq) : "");

        putData(p_rowData, "templateIsEnabled", m_sourceIsEnabled);
        putData(p_rowData, "targetIsEnabled", m_destIsEnabled);

        // The "Diff" entry must already hold a Boolean, as printRow ensures; a missing entry would
        // fail when unboxed. Only rows flagged different get the per-cell color styles.
        Boolean isDifferent = (Boolean) p_rowData.selectValue(null, "Diff");

        if (isDifferent)
            setColor(p_rowData);

        // Rows are appended in call order, which is the order the table shows them.
        tableData.addItem(p_rowData);
    }

    void putData(DictionaryData p_data, String p_key, Object p_value) {
        // Null data or a null key is ignored, and a null value is stored as "" so that text
        // bindings never see null.
        if (p_data == null || p_key == null)
            return;
        if (p_value == null) {
            p_data.put(p_key, "");
        } else {
            p_data.put(p_key, p_value);
        }
    }

    private UINode getMetricLegendsUINode(HttpServletRequest p_request) {
        // Builds the legend with one icon-and-text row each for different, added, missing and
        // marked-for-delete, in that order. Every row reuses the bundle text as both the icon
        // description and the visible label.
        TableLayoutBean table = new TableLayoutBean();
        RowLayoutBean row = null;
        ImageBean image = null;
        DataScopeBean dataScope = null;
        StyledTextBean styledText = null;
        SpacerBean spacer = null;

        image = new ImageBean();
        row = new RowLayoutBean();
        dataScope = new DataScopeBean();
        spacer = new SpacerBean();

        image.setSource("/em/ecm/images/compare/different_status.gif");
        image.setShortDesc(m_templBundle.getString("DIFF_SETTINGS_DESC"));
        dataScope.addIndexedChild(image);

        spacer.setWidth("8");
        dataScope.addIndexedChild(spacer);

        styledText = new StyledTextBean();
        styledText.setText(m_templBundle.getString("DIFF_SETTINGS_DESC"));
        styledText.setStyleClass("OraInstructionText");

        dataScope.addIndexedChild(styledText);

        row.addIndexedChild(dataScope);

        table.addRowLayout(row);

        image = new ImageBean();
        row = new RowLayoutBean();
        dataScope = new DataScopeBean();
        spacer = new SpacerBean();

        image.setSource("/em/images/addedMetricStatus.gif");
        image.setShortDesc(m_templBundle.getString("METRIC_ADDITIONAL_KEYS_DESC"));
        dataScope.addIndexedChild(image);

        spacer.setWidth("8");
        dataScope.addIndexedChild(spacer);

        styledText = new StyledTextBean();
        styledText.setText(m_templBundle.getString("METRIC_ADDITIONAL_KEYS_DESC"));
        styledText.setStyleClass("OraInstructionText");

        dataScope.addIndexedChild(styledText);

        row.addIndexedChild(dataScope);

        table.addRowLayout(row);

        image = new ImageBean();
        row = new RowLayoutBean();
        dataScope = new DataScopeBean();
        spacer = new SpacerBean();

        image.setSource("/em/images/missingMetricStatus.gif");
        image.setShortDesc(m_templBundle.getString("METRIC_MISSING_KEYS_DESC"));
        dataScope.addIndexedChild(image);

        spacer.setWidth("8");
        dataScope.addIndexedChild(spacer);

        styledText = new StyledTextBean();
        styledText.setText(m_templBundle.getString("METRIC_MISSING_KEYS_DESC"));
        styledText.setStyleClass("OraInstructionText");

        dataScope.addIndexedChild(styledText);

        row.addIndexedChild(dataScope);

        table.addRowLayout(row);

        image = new ImageBean();
        row = new RowLayoutBean();
        dataScope = new DataScopeBean();
        spacer = new SpacerBean();

        image.setSource("/em/images/markedForDeleteStatus.gif");
        image.setShortDesc(m_templBundle.getString("UDM_MARKED_FOR_DELETE_DESC"));
        dataScope.addIndexedChild(image);

        spacer.setWidth("8");
        dataScope.addIndexedChild(spacer);

        styledText = new StyledTextBean();
        styledText.setText(m_templBundle.getString("UDM_MARKED_FOR_DELETE_DESC"));
        styledText.setStyleClass("OraInstructionText");

        dataScope.addIndexedChild(styledText);

        row.addIndexedChild(dataScope);

        table.addRowLayout(row);

        return table;
    }

    private UINode getPolicyLegendsUINode(HttpServletRequest p_request) {
        // Shorter legend with only the "different" entry.
        TableLayoutBean table = new TableLayoutBean();
        RowLayoutBean row = new RowLayoutBean();
        ImageBean image = new ImageBean();
        StyledTextBean styledText = new StyledTextBean();
        DataScopeBean dataScope = new DataScopeBean();
        SpacerBean spacer = new SpacerBean();

        image.setSource("/em/ecm/images/compare/different_status.gif");
        image.setShortDesc(m_templBundle.getString("DIFF_SETTINGS_DESC"));
        dataScope.addIndexedChild(image);

        spacer.setWidth("8");
        dataScope.addIndexedChild(spacer);

        styledText.setText(m_templBundle.getString("DIFF_SETTINGS_DESC"));
        styledText.setStyleClass("OraInstructionText");

        dataScope.addIndexedChild(styledText);

        row.addIndexedChild(dataScope);

        table.addRowLayout(row);

        return table;
    }

    private UINode getMetricTableUINode(HttpServletRequest p_request, GenDataObjectList p_tableData) {
        // Builds the threshold table: a metric link column, an icon column, and for each side five
        // threshold columns plus two collection columns under two nested groups.
        p_request.getSession().getServletContext();
        p_request.getSession();
        DictionaryData rowData = new DictionaryData();

        //setColumnHeaderInformation for PARENT COLUMNS

        int cnt = 1;

        // Column numbers 1 to 7 must keep this order, because setInlineStyleBinding maps the same
        // numbers to the diff style keys written by setColor.
        setColumnHeaderInformation(rowData, m_mntrBundle.getString("OPERATOR"), "ConditionOperator", "numberFormat", "5%", cnt++);
        setColumnHeaderInformation(rowData, m_mntrBundle.getString("WARNING"), "WarningThreshold", "numberFormat", "5%", cnt++);
        setColumnHeaderInformation(rowData, m_mntrBundle.getString("CRITICAL"), "CriticalThreshold", "numberFormat", "5%", cnt++);
        setColumnHeaderInformation(rowData, m_mntrBundle.getString("NUMBER_OF_OCCURRENCES"), "NumOccurances", "numberFormat",
                "5%", cnt++);
        setColumnHeaderInformation(rowData, m_mntrBundle.getString("ADV_SETTING"), "AdvSetting", "numberFormat", "5%", cnt++);
        setColumnHeaderInformation(rowData, m_mntrBundle.getString("COLLECTION_FREQUENCY"), "CollectionSchedule", "numberFormat",
                "10%", cnt++);
        setColumnHeaderInformation(rowData, m_mntrBundle.getString("UPLOAD_INTERVAL"), "CollFreq", "numberFormat", "5%", cnt++);

        // Group 1 spans the five threshold columns and group 2 the two collection columns;
        // setTableData walks the columns in that order.
        setNumColumnGrps(rowData, 5, 1);
        setNumColumnGrps(rowData, 2, 2);

        setColumnGrpName(rowData, m_mntrBundle.getString("THRESHOLDS"), 1);
        setColumnGrpName(rowData, m_mntrBundle.getString("COLLECTION_SCHEDULE"), 2);

        setTableHeader(rowData);

        TableBean newTable = null;
        newTable = new TableBean("COMPARE_UI_METRICS_TABLE", p_tableData);
        newTable.setSummary(getSummary(p_request));
        newTable.setID("COMPARE_UI_METRICS_TABLE"); //sets the ID of the table, to allow it to be searched for
        newTable.setAlternateText(m_mntrBundle.getString("NO_DATA_STR"));

        newTable.setFormSubmitted(true);
        newTable.setTableFormat(TableStyle.getRowBandingFormat());
        newTable.setPartialRenderMode("self");

        SortableHeaderBean header = new SortableHeaderBean();
        header.setTextBinding("text");
        header.setSortableBinding("sortable");
        newTable.setColumnHeaderStamp(header);

        ColumnBean cb = null;
        DataScopeBean dataScope = null;
        DataScopeBean dataScopeMain = null;
        SpacerBean spacer = new SpacerBean();
        StyledTextBean styledText1 = null;
        StyledTextBean styledText = null;
        ColumnGroupBean cgb = null;

        //Create Metrics Label Column

        dataScope = new DataScopeBean();
        cb = new ColumnBean();
        spacer = new SpacerBean();
        // The 20-pixel spacer shows only on rows with offsetMetricLabel true, which indents
        // per-key rows under their metric header row.
        spacer.setWidth(20);
        spacer.setAttributeValue(UIConstants.RENDERED_ATTR, new DataBoundValue("offsetMetricLabel"));
        dataScope.addIndexedChild(spacer);
        LinkBean metricLabelLink = new LinkBean();

        // Only rows that went through the row overload of getUDMDefinition carry a "destination"
        // entry for this link.
        metricLabelLink.setTextBinding("metricLabel");
        metricLabelLink.setDestinationBinding("destination");
        dataScope.addIndexedChild(metricLabelLink);
        cb.addIndexedChild(dataScope);
        DictionaryData column = new DictionaryData();
        column.put("columnDataFormat", "textFormat");
        column.put("width", "27%");
        column.put("cellNoWrapFormat", Boolean.TRUE);
        header = new SortableHeaderBean();
        header.setText(m_mntrBundle.getString("METRIC"));
        cb.setColumnHeader(header);
        cb.setColumnFormat(column);

        newTable.addIndexedChild(cb);

        //Create diff column

        ImageBean image = null;
        dataScope = new DataScopeBean();
        cb = new ColumnBean();
        image = new ImageBean();

        // All four icons share one cell, and each is shown only when its Boolean entry in the row
        // is true.
        image.setAttributeValue(UIConstants.RENDERED_ATTR, new DataBoundValue("UDMDelete"));
        image.setSource("/em/images/markedForDeleteStatus.gif");
        image.setShortDesc(m_templBundle.getString("UDM_MARKED_FOR_DELETE_DESC"));
        dataScope.addIndexedChild(image);

        image = new ImageBean();
        image.setAttributeValue(UIConstants.RENDERED_ATTR, new DataBoundValue("Diff"));
        image.setSource("/em/ecm/images/compare/different_status.gif");
        image.setShortDesc(m_templBundle.getString("DIFF_SETTINGS_DESC"));
        dataScope.addIndexedChild(image);

        image = new ImageBean();
        image.setAttributeValue(UIConstants.RENDERED_ATTR, new DataBoundValue("Miss"));
        image.setSource("/em/images/missingMetricStatus.gif");
        image.setShortDesc(m_templBundle.getString("METRIC_MISSING_KEYS_DESC"));
        dataScope.addIndexedChild(image);

        image = new ImageBean();
        image.setAttributeValue(UIConstants.RENDERED_ATTR, new DataBoundValue("Add"));
        image.setSource("/em/images/addedMetricStatus.gif");
        image.setShortDesc(m_templBundle.getString("METRIC_ADDITIONAL_KEYS_DESC"));
        dataScope.addIndexedChild(image);
        cb.addIndexedChild(dataScope);
        column = new DictionaryData();
        column.put("columnDataFormat", "iconButtonFormat");
        column.put("width", "3%");
        column.put("cellNoWrapFormat", Boolean.TRUE);

        header = new SortableHeaderBean();

        header.setText(m_templBundle.getString("COMPARE_DIFF_COLUMN"));

        cb.setColumnHeader(header);
        cb.setColumnFormat(column);

        newTable.addIndexedChild(cb);

        // Grouped mode with two groups: group 1 yields columns 1 to 5 and group 2 columns 6 to 7,
        // for the template side and then the target side.
        setTableData(newTable, rowData, "template", 1, 2, false);
        setTableData(newTable, rowData, "target", 1, 2, false);

        newTable.setWidth("100%");
        return newTable;

    }

    private UINode getMextverTableUINode(HttpServletRequest p_request, GenDataObjectList p_tableData) {
        // Builds the metric extension version table: name, icon column, and one version column for
        // each side.
        p_request.getSession().getServletContext();
        p_request.getSession();
        DictionaryData rowData = new DictionaryData();

        //setColumnHeaderInformation for PARENT COLUMNS

        setColumnHeaderInformation(rowData, m_templBundle.getString("MEXT_VERSION"), "MextVersion", "numberFormat", "30%", 1);

        setTableHeader(rowData);

        TableBean newTable = null;
        newTable = new TableBean("COMPARE_UI_MEXTVER_TABLE", p_tableData);
        newTable.setSummary(getSummary(p_request));
        newTable.setID("COMPARE_UI_MEXTVER_TABLE"); //sets the ID of the table, to allow it to be searched for
        newTable.setAlternateText(m_mntrBundle.getString("NO_DATA_STR"));

        newTable.setFormSubmitted(true);
        newTable.setTableFormat(TableStyle.getRowBandingFormat());
        newTable.setPartialRenderMode("self");

        SortableHeaderBean header = new SortableHeaderBean();
        header.setTextBinding("text");
        header.setSortableBinding("sortable");
        newTable.setColumnHeaderStamp(header);

        //Create Metrics Label Column

        ColumnBean cb = new ColumnBean();
        DataScopeBean dataScope = new DataScopeBean();
        StyledTextBean styledText = new StyledTextBean();
        styledText.setTextBinding("metricLabel");
        dataScope.addIndexedChild(styledText);
        cb.addIndexedChild(dataScope);
        DictionaryData column = new DictionaryData();
        column.put("columnDataFormat", "textFormat");
        column.put("width", "27%");

        column.put("cellNoWrapFormat", Boolean.TRUE);
        header = new SortableHeaderBean();
        header.setText(m_templBundle.getString("MEXT_NAME"));
        cb.setColumnHeader(header);
        cb.setColumnFormat(column);

        newTable.addIndexedChild(cb);

        //Create diff column

        ImageBean image = null;
        dataScope = new DataScopeBean();
        cb = new ColumnBean();
        image = new ImageBean();
        image.setAttributeValue(UIConstants.RENDERED_ATTR, new DataBoundValue("UDMDelete"));
        image.setSource("/em/images/markedForDeleteStatus.gif");
        image.setShortDesc(m_templBundle.getString("UDM_MARKED_FOR_DELETE_DESC"));
        dataScope.addIndexedChild(image);
        image = new ImageBean();
        image.setAttributeValue(UIConstants.RENDERED_ATTR, new DataBoundValue("Diff"));
        image.setSource("/em/ecm/images/compare/different_status.gif");
        image.setShortDesc(m_templBundle.getString("DIFF_SETTINGS_DESC"));
        dataScope.addIndexedChild(image);

        image = new ImageBean();
        image.setAttributeValue(UIConstants.RENDERED_ATTR, new DataBoundValue("Miss"));
        image.setSource("/em/images/missingMetricStatus.gif");
        image.setShortDesc(m_templBundle.getString("METRIC_MISSING_KEYS_DESC"));
        dataScope.addIndexedChild(image);

        image = new ImageBean();
        image.setAttributeValue(UIConstants.RENDERED_ATTR, new DataBoundValue("Add"));
        image.setSource("/em/images/addedMetricStatus.gif");
        image.setShortDesc(m_templBundle.getString("METRIC_ADDITIONAL_KEYS_DESC"));
        dataScope.addIndexedChild(image);
        cb.addIndexedChild(dataScope);
        column = new DictionaryData();
        column.put("columnDataFormat", "iconButtonFormat");
        column.put("width", "3%");
        column.put("cellNoWrapFormat", Boolean.TRUE);

        header = new SortableHeaderBean();

        header.setText(m_templBundle.getString("COMPARE_DIFF_COLUMN"));

        cb.setColumnHeader(header);
        cb.setColumnFormat(column);

        newTable.addIndexedChild(cb);

        //Create the inner columns corresponding to the settings values

        NUM_PARENT_COLS = 2;

        // NUM_PARENT_COLS was just set to 2, so flat mode emits only column 1, bound as
        // templateMextVersion and targetMextVersion, which are the keys printRowMextver writes.
        setTableData(newTable, rowData, "template", 0, 0, false);
        setTableData(newTable, rowData, "target", 0, 0, false);

        newTable.setWidth("100%");
        return newTable;
    }

    private String getUDMDefnShortDesc() {
        // Formats the mismatch or no-mismatch message with the template and target labels; either
        // UDM flag being true selects the mismatch text.
        String shortDesc = "";
        if (!m_UDMDefnMismatch && !m_UDMTypeMismatch)
            shortDesc =
                    MessageFormat.format(m_templBundle.getString("UDM_DEFN_NO_MISMATCH"), m_templBundle
                            .getString("TEMPLATE"), m_templBundle.getString("SELECT_TARGET_LOV_FIELD_LABEL"));
        else
            shortDesc =
                    MessageFormat.format(m_templBundle.getString("UDM_DEFN_MISMATCH"), m_templBundle.getString("TEMPLATE"),
                            m_templBundle.getString("SELECT_TARGET_LOV_FIELD_LABEL"));
        return shortDesc;
    }

    private void setTableData(TableBean p_newTable, DictionaryData p_rowData, String p_placeHolder,
                              int p_isInnerGrpColsReq, int p_numColGrps, boolean p_configMetTab) {

        // Adds one column group for a side, named by p_placeHolder. Each leaf column binds to
        // p_placeHolder plus its column key, for example "target"+"CollFreq" = "targetCollFreq".
        DictionaryData column;
        SortableHeaderBean header;
        DataScopeBean dataScopeMain;
        SpacerBean spacer = new SpacerBean();
        StyledTextBean styledText1 = null;
        ColumnGroupBean cgbInner = null;

        ColumnGroupBean cgb = new ColumnGroupBean();
        ColumnBean cb = null;
        ImageBean image = null;

        // The group ID embeds the side name, so the template and target groups have distinct IDs.
        cgb.setID("ColGrp" + p_placeHolder);
        StyledTextBean styledTextHeader = new StyledTextBean();
        styledTextHeader.setText(getTableHeader(p_rowData, p_placeHolder));
        cgb.setColumnHeader(styledTextHeader);
        // prevI is the first column of the next inner group and i carries the last column already
        // emitted, so column numbers run on from one group into the next.
        int prevI = 1, i = 0;
        int iStart = 1, iEnd = NUM_PARENT_COLS;
        int k = 0;

        // Grouped mode: each inner group j takes the next getNumColumnGrps(j) columns.
        if (p_isInnerGrpColsReq == 1) {

            for (int j = 1; j <= p_numColGrps; j++) {

                cgbInner = new ColumnGroupBean();
                cgbInner.setID("COL_GRP_HEADER" + p_placeHolder + j);
                styledTextHeader = new StyledTextBean();
                styledTextHeader.setText(getColumnGrpName(p_rowData, j));
                cgbInner.setColumnHeader(styledTextHeader);
                // k is the last column of this group. With counts 5 and 2, group 1 gives k=5 and
                // group 2 gives k=2+5=7.
                k = getNumColumnGrps(p_rowData, j) + i;

                for (i = prevI; i <= k; i++) {
                    cb = new ColumnBean();
                    dataScopeMain = new DataScopeBean();
                    styledText1 = new StyledTextBean();
                    // The binding is the side name plus the column key, so the row keys written by
                    // populateRowData must follow the same pattern.
                    styledText1.setTextBinding(p_placeHolder + getColumnKey(p_rowData, i));
                    styledText1.setStyleClass("OraInstructionText");
                    // Grouped columns also bind their inline style to the per-cell diff color that
                    // setColor puts in the row.
                    setInlineStyleBinding(styledText1, i, p_configMetTab);
                    dataScopeMain.addIndexedChild(styledText1);
                    cb.addIndexedChild(dataScopeMain);

                    column = new DictionaryData();
                    column.put("columnDataFormat", getColumnFormat(p_rowData, i));
                    column.put("width", getColumnWidth(p_rowData, i));
                    column.put("cellNoWrapFormat", Boolean.FALSE);
                    header = new SortableHeaderBean();
                    header.setText(getColumnHeader(p_rowData, i));
                    cb.setColumnHeader(header);
                    cb.setColumnFormat(column);
                    cgbInner.addIndexedChild(cb);

                }
                cgb.addIndexedChild(cgbInner);
                // The loop exits with i at k+1; stepping back to k lets the next group's end be
                // computed as count+k.
                i--;
                prevI = k + 1;
            }
            // Zeroing both bounds makes the flat loop below emit nothing once grouped mode has
            // run.
            iStart = 0;
            iEnd = 0;
        }
        // Flat mode emits columns 1 to NUM_PARENT_COLS-1, without inline style bindings.
        for (i = iStart; i < iEnd; i++) {
            cb = new ColumnBean();
            dataScopeMain = new DataScopeBean();
            styledText1 = new StyledTextBean();
            styledText1.setTextBinding(p_placeHolder + getColumnKey(p_rowData, i));
            styledText1.setStyleClass("OraInstructionText");
            dataScopeMain.addIndexedChild(styledText1);
            cb.addIndexedChild(dataScopeMain);
            column = new DictionaryData();
            column.put("columnDataFormat", getColumnFormat(p_rowData, i));
            column.put("width", getColumnWidth(p_rowData, i));
            column.put("cellNoWrapFormat", Boolean.FALSE);
            header = new SortableHeaderBean();
            header.setText(getColumnHeader(p_rowData, i));
            cb.setColumnHeader(header);
            cb.setColumnFormat(column);
            cgb.addIndexedChild(cb);
        }

        p_newTable.addIndexedChild(cgb);

    }

    private void setInlineStyleBinding(StyledTextBean p_styledText, int p_column, boolean p_configMetric) /* 
             metric table columns:
             1, "ConditionOperator" 
             2, "WarningThreshold" 
             3, "CriticalThreshold" 
             4, "NumOccurances" 
             5, "AdvSetting" 
             6, "CollectionSchedule" 
             7, "CollFreq" 
             configuration metric table columns:
             1, "CollectionSchedule" 
             2, "CollFreq" 
             */
    {
        // Maps a column number to the row key holding its diff color. Numbers not listed bind to
        // "", which no row sets.
        String boundValue = "";
        if (!p_configMetric) {
            switch (p_column) {
            case 1: {
                boundValue = "diffOperator";
                break;
            }
            case 2: {
                boundValue = "diffWarning";
                break;
            }
            case 3: {
                boundValue = "diffCritical";
                break;
            }
            case 4: {
                boundValue = "diffOccurrences";
                break;
            }
            case 5: {
                boundValue = "diffAdvSetting";
                break;
            }
            case 6: {
                boundValue = "diffCollectionFreq";
                break;
            }
            case 7: {
                boundValue = "diffUploadInterval";
                break;
            }
            } //switch
        } else {
            switch (p_column) {
            case 1: {
                boundValue = "diffCollectionFreq";
                break;
            }
            case 2: {
                boundValue = "diffUploadInterval";
                break;
            }
            } //switch
        }
        // The inline style attribute is data-bound, so each row's own CSSStyle from setColor is
        // used.
        p_styledText.setAttributeValue(UIConstants.INLINE_STYLE_ATTR, new DataBoundValue(boundValue));
    }

    private String getUDMURL(String p_templateMetricName, String p_templateMetricColumn, String p_targetMetricName,
                             String p_targetMetricColumn, String p_collectionName) {
        // Builds the link to the UDM compare page. Without a request it returns "", which leaves
        // the metric label link empty.
        String returnURL = "";
        String newURL = "";
        if (m_request != null) {
            HashMap prop = new HashMap();

            String reportID = null;
            // Get the request parameter for the "reportID" 
            reportID = m_request.getParameter("reportID");
            // The return URL goes back to the report renderer when running inside a report, and to
            // this compare page otherwise; both carry event=fromUDMDefn.
            if (reportID != null) {
                // Create return URL
                prop.put("action", "generate");
                prop.put("reportID", reportID);
                prop.put("event", "fromUDMDefn");
                returnURL = URLUtil.getURL(EMServletUtil.getConsoleServletPath(m_context) + "/" + "reports/render", prop);
                prop = new HashMap();
            } else {
                prop.put("templateName", m_templateName);
                prop.put("templateTargetType", m_templateTargetType);
                prop.put("event", "fromUDMDefn");

                returnURL =
                        URLUtil.getURL(EMServletUtil.getConsoleServletPath(m_context) + "/" + "metrics/template/compareSettingsUI",
                                prop);
                prop = new HashMap();
            }

            // The UDM page gets both metric names and columns, so it can compare the two
            // definitions side by side.
            prop.put("returnURL", returnURL);
            prop.put("templateName", m_templateName);
            prop.put("templateTargetType", m_templateTargetType);
            prop.put("localizedTargetType", m_localizedTemplateType);
            prop.put("targetName", m_target);
            prop.put("templateMetricName", p_templateMetricName);
            prop.put("targetMetricName", p_targetMetricName);
            prop.put("templateMetricColumn", p_templateMetricColumn);
            prop.put("targetMetricColumn", p_targetMetricColumn);
            prop.put("collectionName", p_collectionName);
            newURL =
                    URLUtil.getURL(EMServletUtil.getConsoleServletPath(m_context) + "/" + "metrics/template/UDMCompareSettingsPage",
                            prop);
        }
        return newURL;
    }

    private String getObjectGuid(String p_objectName, String p_objectType, int p_theContext) {
        // Context 1 resolves a template GUID and context 0 a target GUID through the request-bound
        // lookups; any other context gives "" and no query is run.
        String objectGuid = "";

        if (p_theContext == 1) {
            objectGuid = getTemplateGuid(p_objectName, p_objectType);
        } else if (p_theContext == 0) {
            objectGuid = getTargetGuid(p_objectName, p_objectType);
        }
        return objectGuid;
    } //getObjectGuid

    private String getObjectGuid(String p_objectName, String p_objectType, int p_theContext, Connection p_datapoolConn) {
        // Same choice as the overload above, but over the caller's pooled connection.
        String objectGuid = "";

        if (p_theContext == 1) {
            objectGuid = getTemplateGuid(p_objectName, p_objectType, p_datapoolConn);
        } else if (p_theContext == 0) {
            objectGuid = getTargetGuid(p_objectName, p_objectType, p_datapoolConn);
        }
        return objectGuid;
    } //getObjectGuid

    /**
     * getTargetGuid
     * 
     * @param p_targetName
     *            String
     * @param p_targetType
     *            String
     * @param p_datapoolConn
     *            Connection
     * @return String
     */
    public static String getTargetGuid(String p_targetName, String p_targetType, Connection p_datapoolConn) {

        // Calls the repository function with name then type and returns its RAW result as a
        // string, or null on a SQL error or a null result.
        OracleCallableStatement stmt1 = null;

        String targetGuid = null;
        try {
            final String PROPERTY_QUERY = "begin ? := mgmt_target.get_target_guid(?,?); end;";

            stmt1 = (OracleCallableStatement) p_datapoolConn.prepareCall(PROPERTY_QUERY);
            stmt1.registerOutParameter(1, OracleTypes.RAW);
            stmt1.setString(2, p_targetName);
            stmt1.setString(3, p_targetType);

            stmt1.execute();
            if (stmt1.getString(1) != null) {
                targetGuid = stmt1.getString(1);
            }
        } catch (SQLException e) {
            if (m_log.isDebugEnabled()) {
                m_log.debug("CompareSettingsUIBean:getTargetGuid:exception " + e);
            }
            targetGuid = null;
        } finally {

            // Only the statement is closed; the connection belongs to the caller and stays open.
            JDBCUtil.close(stmt1);

        }

        return targetGuid;
    }

    /**
     * getTargetGuid
     * 
     * @param p_targetName
     *            String
     * @param p_targetType
     *            String
     * @return String
     */
    public String getTargetGuid(String p_targetName, String p_targetType) {
        // Request-bound variant: needs m_request and takes a connection from the session's
        // connection service, closing both the connection and the statement in finally.
        ServletContext svltCtx = m_request.getSession().getServletContext();
        ConnectionService connSrv1 = (ConnectionService) ServiceUtil.getService(svltCtx, ConnectionService.class.getName());
        OracleCallableStatement stmt1 = null;
        OracleConnection conn1 = null;
        String targetGuid = null;
        try {
            final String PROPERTY_QUERY = "begin ? := mgmt_target.get_target_guid(?,?); end;";

            conn1 = (OracleConnection) connSrv1.getConnection(m_request);
            stmt1 = (OracleCallableStatement) conn1.prepareCall(PROPERTY_QUERY);
            stmt1.registerOutParameter(1, OracleTypes.RAW);
            stmt1.setString(2, p_targetName);
            stmt1.setString(3, p_targetType);

            stmt1.execute();
            if (stmt1.getString(1) != null) {
                targetGuid = stmt1.getString(1);
            }
        } catch (SQLException e) {
            if (m_log.isDebugEnabled()) {
                m_log.debug("CompareSettingsUIBean:getTargetGuid:exception " + e);
            }
            targetGuid = null;
        } finally {

            JDBCUtil.close(conn1, stmt1);

        }
        return targetGuid;
    }

    private String getTemplateGuid(String p_templateName, String p_templateTargetType, Connection p_datapoolConn) {
        OracleCallableStatement stmt1 = null;

        String templateGuid = null;
        try {
            // The function takes the target type as argument 2 and the template name as argument
            // 3, the reverse of the target lookup; the order of the setString calls does not
            // matter.
            final String PROPERTY_QUERY = "begin ? := mgmt_template.get_template_guid(?,?); end;";

            stmt1 = (OracleCallableStatement) p_datapoolConn.prepareCall(PROPERTY_QUERY);
            stmt1.registerOutParameter(1, OracleTypes.RAW);
            stmt1.setString(3, p_templateName);
            stmt1.setString(2, p_templateTargetType);
            stmt1.execute();
            if (stmt1.getString(1) != null) {
                templateGuid = stmt1.getString(1);
            }
        } catch (SQLException e) {
            if (m_log.isDebugEnabled()) {
                m_log.debug("CompareSettingsUIBean:getTemplateGuid:exception " + e);
            }
            templateGuid = null;
        } finally {

            // As in the static target lookup, the caller's connection is left open.
            JDBCUtil.close(stmt1);
        }

        return templateGuid;
    }

    /**
     * getTemplateGuid
     * 
     * @param p_templateName
     *            String
     * @param p_templateTargetType
     *            String
     * @return String
     */
    private String getTemplateGuid(String p_templateName, String p_templateTargetType) {
        // Request-bound variant that obtains and then closes its own connection; it needs
        // m_request.
        ServletContext svltCtx = m_request.getSession().getServletContext();
        ConnectionService connSrv1 = (ConnectionService) ServiceUtil.getService(svltCtx, ConnectionService.class.getName());
        OracleCallableStatement stmt1 = null;
        OracleConnection conn1 = null;
        String templateGuid = null;
        try {
            final String PROPERTY_QUERY = "begin ? := mgmt_template.get_template_guid(?,?); end;";

            conn1 = (OracleConnection) connSrv1.getConnection(m_request);
            stmt1 = (OracleCallableStatement) conn1.prepareCall(PROPERTY_QUERY);
            stmt1.registerOutParameter(1, OracleTypes.RAW);
            stmt1.setString(3, p_templateName);
            stmt1.setString(2, p_templateTargetType);
            stmt1.execute();
            if (stmt1.getString(1) != null) {
                templateGuid = stmt1.getString(1);
            }
        } catch (SQLException e) {
            if (m_log.isDebugEnabled()) {
                m_log.debug("CompareSettingsUIBean:getTemplateGuid:exception " + e);
            }
            templateGuid = null;
        } finally {

            JDBCUtil.close(conn1, stmt1);
        }
        return templateGuid;
    }

    /**
     * Method getTargetProps() populates targetPropMap with the target properties retrieved from
     * MGMT_TARGETS. Target
     * properties would be TypeMetaVer and category properties 1 to 5.
     * 
     * @param p_theContext
     *            int
     * @param p_datapoolConn
     *            Connection
     */
    private void getTargetProps(int p_theContext, Connection p_datapoolConn) {

        // Loads the destination target's metadata version and category properties. It runs only
        // for context 0, over a service connection when a request exists and over the pooled
        // connection otherwise.
        final String PROPERTY_QUERY =
                "SELECT type_meta_ver,category_prop_1,category_prop_2,category_prop_3,category_prop_4,category_prop_5  FROM mgmt_targets WHERE target_guid =HEXTORAW(?)";
        ResultSet resultSet = null;
        OracleCallableStatement stmt = null;
        // The map is replaced on each call, so an early return leaves it empty or partly filled.
        m_targetPropsMap = new HashMap();
        if (m_request != null) {
            if (p_theContext == 0) {
                ServletContext svltCtx = m_request.getSession().getServletContext();
                ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(svltCtx, ConnectionService.class.getName());
                OracleConnection conn = null;

                try {
                    conn = (OracleConnection) connSrv.getConnection(m_request);
                    stmt = (OracleCallableStatement) conn.prepareCall(PROPERTY_QUERY);
                    stmt.clearParameters();
                    // m_destGuid must already be set; it is passed as hex text to HEXTORAW.
                    stmt.setString(1, m_destGuid);
                    // Execute the query
                    resultSet = stmt.executeQuery();

                    // Each row overwrites the same six keys, so if several rows came back the last
                    // one would win.
                    while (resultSet != null && resultSet.next()) {

                        m_targetPropsMap.put("type_meta_ver", resultSet.getString(1));
                        m_targetPropsMap.put("category_prop_1", resultSet.getString(2));
                        m_targetPropsMap.put("category_prop_2", resultSet.getString(3));
                        m_targetPropsMap.put("category_prop_3", resultSet.getString(4));
                        m_targetPropsMap.put("category_prop_4", resultSet.getString(5));
                        m_targetPropsMap.put("category_prop_5", resultSet.getString(6));

                    } //while
                } catch (SQLException e) {
                    if (m_log.isDebugEnabled()) {
                        m_log.debug("CompareSettingsUIBean:getTargetProps:exception " + e);
                    }
                    // On a SQL error the method returns after logging at debug level, and finally
                    // still closes the result set, statement and connection.
                    return;
                } finally {
                    JDBCUtil.close(resultSet);
                    JDBCUtil.close(conn, stmt);
                }

            }
        } else {
            // The pooled path also requires a non-null connection, and it closes only what it
            // opened, not the connection.
            if ((p_theContext == 0) && (p_datapoolConn != null)) {
                try {
                    stmt =
                            (OracleCallableStatement) p_datapoolConn.prepareCall("SELECT type_meta_ver,category_prop_1,category_prop_2,category_prop_3,category_prop_4,category_prop_5  FROM mgmt_targets WHERE target_guid =HEXTORAW(?)");
                    stmt.clearParameters();
                    stmt.setString(1, m_destGuid);
                    // Execute the query
                    resultSet = stmt.executeQuery();
                    while (resultSet != null && resultSet.next()) {

                        m_targetPropsMap.put("type_meta_ver", resultSet.getString(1));
                        m_targetPropsMap.put("category_prop_1", resultSet.getString(2));
                        m_targetPropsMap.put("category_prop_2", resultSet.getString(3));
                        m_targetPropsMap.put("category_prop_3", resultSet.getString(4));
                        m_targetPropsMap.put("category_prop_4", resultSet.getString(5));
                        m_targetPropsMap.put("category_prop_5", resultSet.getString(6));

                    }

                } catch (SQLException e) {
                    if (m_log.isDebugEnabled()) {
                        m_log.debug("CompareSettingsUIBean:getTargetProps:exception " + e);
                    }
                    return;
                } finally {
                    JDBCUtil.close(resultSet);
                    JDBCUtil.close(stmt);
                }
            } //if
        }
    } //getTargetProps

    /**
     * private setCache stores the HashMap in the session cache
     * 
     * @param p_context
     *            ServletContext
     * @param p_request
     *            HttpServletRequest
     * @param p_cacheMap
     *            HashMap
     */
    private void setCache(ServletContext p_context, HttpServletRequest p_request, HashMap p_cacheMap) {
        // Stores the map in the session under the fixed name "UDMCACHE", so each session holds one
        // compare result at a time, and a new miss in init replaces it.
        CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(p_context, CacheManager.class.getName());

        String cacheName = "UDMCACHE";
        cacheMgr.setCachedObject(p_request.getSession(), cacheName, p_cacheMap, Long.MAX_VALUE);
    }

    /**
     * private getCache retrieves the HashMap stored in the session
     * 
     * @param p_context
     *            ServletContext
     * @param p_request
     *            HttpServletRequest
     * @return HashMap
     */

    private HashMap getCache(ServletContext p_context, HttpServletRequest p_request) {
        // Returns whatever map is cached under "UDMCACHE" for this session, or whatever the cache
        // manager returns when nothing is stored.
        CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(p_context, CacheManager.class.getName());

        String cacheName = "UDMCACHE";
        return (HashMap) cacheMgr.getCachedObject(p_request.getSession(), cacheName);
    }

    private void getMetricsRowData(PolicyDiff p_pDiff, String p_metricGroupDisplayName) {
        // Builds threshold rows for one policy: either a single row, or a metric header row
        // followed by one indented row per key value.
        DictionaryData rowData = null;
        Iterator policyConfigIterator = null;
        String templateKeyValue = "";
        String targetKeyValue = "";
        String collectionName = p_pDiff.getCollName();
        String policyLabel = p_pDiff.getPolicyLabel();
        String policyGuid = p_pDiff.getPolicyGuid();
        String templateMetricGuid = "";
        int[] keycolumns = p_pDiff.getKeyColumnRenderPart();
        int numKeyColumns = p_pDiff.getNumKeyColumns();
        int isTransposed = p_pDiff.getIsTransposed();
        String rowID = "";
        String metricName = p_pDiff.getMetricName();
        String policyName = p_pDiff.getPolicyName();
        String keyValueLabel = null;
        PolicyConfig sourcePolicyConfig = null;
        PolicyConfig destPolicyConfig = null;
        // Flags left from the previous policy are cleared first, because the UDM lookup and
        // printRow below read them.
        m_UDMTypeMismatch = false;
        m_preventOverrideFlag = false;
        m_isMetricApplicable = true;
        m_UDMMsgFormatMismatch = false;
        // A delete-prevented policy never shows the Add, Miss or Diff flag on its rows.
        m_deletePrevented = p_pDiff.getDeletePrevented();
        Boolean udmDelete = Boolean.FALSE;
        Boolean additional = Boolean.FALSE;
        Boolean missing = Boolean.FALSE;
        Boolean different = Boolean.FALSE;
        List policyConfigs = null;

        m_isKeyThresholds = false;
        /* A metric without key values is shown as a single row; a metric with key values
         * is shown as a header row followed by one row per key value.
         */
        policyConfigs = p_pDiff.getPolicyConfigList();
        int size = policyConfigs.size();
        // Single-row path: at most one config, unless that one config has a real key value (not "
        // ") on a non-transposed metric, or on a transposed UDM metric with more than one key
        // column. For example, one config with key "/u01" on a non-transposed metric takes the
        // key-value path instead.
        if (size <= 1
                && !(size == 1 && isTransposed == 0 && !((PolicyConfigDiff) policyConfigs.get(0)).getKeyValue().equals(" "))
                && !(size == 1 && isTransposed == 1 && p_pDiff.getNumKeyColumns() > 1
                        && !((PolicyConfigDiff) policyConfigs.get(0)).getKeyValue().equals(" ")
                        && p_pDiff.getMetricName().indexOf("UDM") >= 0)) {
            // An empty config list falls through without a row.
            if (size == 1) {
                // A source-only, non-transposed policy that is marked for delete gets no row.
                if (p_pDiff.getPresence() == 1 && p_pDiff.getIsTransposed() == 0 && p_pDiff.getToDelete() == 1) {
                    return;
                }
                rowData = new DictionaryData();
                p_pDiff.getDisplayName();
                m_isKeyThresholds = false;
                m_preventOverrideFlag = false;
                m_overrideFlag = false;
                m_sourceWarnThreshStr = "";
                m_sourceCritThreshStr = "";
                m_sourceIsEnabled = "";
                m_sourcePreventOverride = 0;
                m_sourceMessage = "";
                m_sourceCollSched = "";
                m_sourceNumOcc = 0;
                m_sourceUploadFreq = 0;
                m_destWarnThreshStr = "";
                m_destCritThreshStr = "";
                m_destIsEnabled = "";
                m_destPreventOverride = 0;
                m_destMessage = "";
                m_destCollSched = "";
                m_destNumOcc = 0;
                m_destUploadFreq = 0;
                m_isUDMDeleteInSource = 0;
                m_UDMTypeMismatch = false;
                // The row uses the one config entry for thresholds and for its presence flags.
                PolicyConfigDiff pcDiff = (PolicyConfigDiff) p_pDiff.getPolicyConfigList().get(0);
                // The row is built only when the policy differs or every row is requested.
                if (p_pDiff.getIsDiff() || "allMetrics".equals(m_currentViewMode)) {
                    // Transposed UDM metrics get the definition link; this may set
                    // m_UDMTypeMismatch, which the delete flag below reads.
                    if (p_pDiff.getIsTransposed() != 0 && p_pDiff.getMetricName().indexOf("UDM") >= 0) {
                        getUDMDefinition(p_pDiff, rowData);
                        m_isTransposed = true;
                    }
                    setPolicyAttributes(pcDiff);
                    // Delete flag: marked for delete without a type mismatch. Add: config only in
                    // the source, applicable, not delete-prevented. Miss: only in the destination.
                    // Diff: the policy differs. The last three are off for delete-prevented
                    // policies.
                    printRow(rowData, Boolean.FALSE, p_metricGroupDisplayName + ":" + p_pDiff.getDisplayName(m_request),
                            p_pDiff.getMetricName(), p_pDiff.getPolicyName(),
                            new Boolean(p_pDiff.getToDelete() == 1 && !m_UDMTypeMismatch),
                            new Boolean(pcDiff.getPresence() == 1 && !m_deletePrevented && p_pDiff.getIsApplicable()),
                            new Boolean(pcDiff.getPresence() == 2 && !m_deletePrevented),
                            new Boolean(p_pDiff.getIsDiff() && !m_deletePrevented));
                }
            }
        } else if (p_pDiff.getIsDiff() || "allMetrics".equals(m_currentViewMode)) {
            // FOR TRANSPOSED, FOR NON_TRANSPOSED , SPECIFIED A VALUE FOR ALL KEYS VALUES
            rowData = new DictionaryData();
            // Key-value path: a header row with blank settings comes first, then the per-key rows.
            if (p_pDiff.getIsTransposed() != 0 && p_pDiff.getMetricName().indexOf("UDM") >= 0) {
                getUDMDefinition(p_pDiff, rowData);
                m_isTransposed = true;
            }

            // The header row shows a difference only for a transposed UDM whose message differs
            // and which is neither marked for delete nor prevent-override.
            boolean showMCDiff =
                    (p_pDiff.getIsTransposed() == 1) && (p_pDiff.getMetricName().indexOf("UDM") >= 0)
                            && p_pDiff.getMessage().getIsDiff() && ((p_pDiff.getToDelete() != 1))
                            && ((p_pDiff.getPreventOverride() != 1));
            putData(rowData, "rowID", rowID);
            putData(rowData, "isTransposed", Integer.toString(p_pDiff.getIsTransposed()));
            putData(rowData, "offsetMetricLabel", Boolean.FALSE);
            putData(rowData, "metricName", metricName);
            putData(rowData, "metricColumn", p_pDiff.getPolicyName());
            putData(rowData, "isKeyMetric", "true");
            putData(rowData, "isKeyValue", "false");
            putData(rowData, "metricLabel", p_metricGroupDisplayName + ":" + p_pDiff.getDisplayName(m_request));
            putData(rowData, "areThresholdsReadOnly", Boolean.TRUE);
            putData(rowData, "comparisonOperator", "");
            putData(rowData, "templateWarningThreshold", "");
            putData(rowData, "templateCriticalThreshold", "");
            putData(rowData, "targetWarningThreshold", "");
            putData(rowData, "targetCriticalThreshold", "");
            putData(rowData, "templateNumOccurances", "");
            putData(rowData, "targetNumOccurances", "");
            putData(rowData, "targetCollectionSchedule", "");
            putData(rowData, "templateCollectionSchedule", "");
            putData(rowData, "templateCollFreq", "");
            putData(rowData, "targetCollFreq", "");
            putData(rowData, "templateConditionOperator", "");
            putData(rowData, "targetConditionOperator", "");
            putData(rowData, "templateAdvSetting", "");
            putData(rowData, "targetAdvSetting", "");
            putData(rowData, "rowID", rowID);
            // The header shows the delete icon for a policy marked for delete unless it exists
            // only in the source or has a UDM type mismatch.
            putData(rowData, "UDMDelete",
                    new Boolean((p_pDiff.getToDelete() == 1) && (p_pDiff.getPresence() != 1)
                            && (!m_UDMTypeMismatch)));
            putData(rowData, "Miss", Boolean.FALSE); //metric key or Key Rendering Absence
            putData(rowData, "Diff", new Boolean(showMCDiff)); //metric key difference
            putData(rowData, "Add",
                    new Boolean((p_pDiff.getPresence() == 1) && (p_pDiff.getToDelete() != 1)
                            && (p_pDiff.getIsApplicable()) ? true : false)); //only source has keys
            // The header row is added directly, not through printRow, so it gets no cell colors
            // and is added whatever the view mode.
            tableData.addItem(rowData);
            //print out the per-key thresholds
            if (p_pDiff.getPresence() == 0
                    || ((p_pDiff.getPresence() == 1) && (p_pDiff.getToDelete() == 1))) {
                // Per-key rows are listed only when both sides have the policy, or when a
                // source-only policy is marked for delete.
                for (Iterator j = policyConfigs.iterator(); j.hasNext();) {
                    PolicyConfigDiff pcDiff = (PolicyConfigDiff) j.next();
                    // Hidden configs are skipped, so they neither show nor count.
                    if (pcDiff.isHidden()) {
                        continue;
                    }
                    PolicyConfigParamDiff paramDiff = pcDiff.getParam(" ");
                    // Each key row starts from cleared scratch fields, so no value carries over
                    // from the previous key.
                    m_sourceWarnThreshStr = "";
                    m_sourceCritThreshStr = "";
                    m_sourceIsEnabled = "";
                    m_sourceMessage = "";
                    m_sourcePreventOverride = 0;
                    m_sourceCollSched = "";
                    m_sourceNumOcc = 0;
                    m_sourceUploadFreq = 0;
                    m_destWarnThreshStr = "";
                    m_destCritThreshStr = "";
                    m_destIsEnabled = "";
                    m_destPreventOverride = 0;
                    m_destCollSched = "";
                    m_destMessage = "";
                    m_destNumOcc = 0;
                    m_destUploadFreq = 0;

                    m_preventOverrideFlag = false;
                    rowData = new DictionaryData();
                    setPolicyAttributes(pcDiff);
                    // Key rows are indented and labelled with the key's display name; Add and Miss
                    // also require the policy not to be marked for delete and the key to be
                    // applicable.
                    printRow(rowData, Boolean.TRUE, pcDiff.getDisplayName(m_request), p_pDiff.getMetricName(), p_pDiff
                            .getPolicyName(), Boolean.FALSE, new Boolean((pcDiff.getPresence() == 1)
                            && (p_pDiff.getToDelete() == 0) && (!m_deletePrevented) && (p_pDiff.getIsApplicable())
                            && (pcDiff.getIsApplicable()) ? true : false), new Boolean(
                            (pcDiff.getPresence() == 2) && (p_pDiff.getToDelete() == 0)
                                    && (!m_deletePrevented) && (pcDiff.getIsApplicable()) ? true : false), new Boolean(pcDiff
                                    .getIsDiff() && (!m_deletePrevented) && (pcDiff.getIsApplicable())));

                }
            }//if presence in both

        }

    }

    /**
     * getMextverRowData fills the metric extension version table data
     */
    private void getMextverRowData() {
        // Builds the metric extension version rows by comparing the template's extensions with the
        // target's. The target's own extensions are never listed.
        if(m_log.isDebugEnabled()) {
        m_log.debug("IN getMextverRowData()");
        }
        DictionaryData rowData = null;
        MextManager mextMgr = null;
        List<MextTemplateAssoc> templateMexts = null;
        List<MextTargetAssoc> targetMexts = null;
        boolean hasMextVersionDiff = false;
        boolean templateHasMext = false;
        boolean targetHasMext = false;
        String mextName = "";
        int templateMextVersion = -1;
        int targetMextVersion = -1;
        String templateMextName = null;
        String targetMextName = null;
        boolean mextMarkForDeleteInTemplate = false;
        boolean mextMatchFound = false;
        try {
            // The manager is created per call and released in finally, even when the lookups
            // throw.
            mextMgr = MextManagerFactory.createMextAM();

            // GetTemplate Mext List and TargetMext List
            templateMexts =
                    mextMgr.getMextsForTemplate(MextTemplateAssoc.TemplateType.TEMPLATE, new Raw(m_sourceGuid), Boolean.FALSE);

            // Target extensions are found by template target type and m_target, so m_target must
            // name the destination target.
            targetMexts = mextMgr.getMextsForTarget(new MextTargetID(m_templateTargetType, m_target), Boolean.FALSE);

            if (templateMexts.size() > 0)
                templateHasMext = true;
            if (targetMexts.size() > 0)
                targetHasMext = true;
            if (m_log.isDebugEnabled()) {
                m_log.debug("templateHasMext=" + templateHasMext + "::targetHasMext=" + targetHasMext + " <>");
            }
            // No template extensions means no rows, whatever the target has.
            if (!templateHasMext && !targetHasMext) {
                if (m_log.isDebugEnabled()) {
                    m_log.debug("No mextst just return Case1 No data for meversion table");
                }
                return;
            } else if (!templateHasMext && targetHasMext) {

                /*
                    *   Do nothing, the target mext does not have to be shown 
                    */
                if (m_log.isDebugEnabled()) {
                    m_log
                            .debug("Template does not have mextst and only target has just return Case2 No data for meversion table");
                }
                return;
            } else if (templateHasMext && !targetHasMext) {
                if (m_log.isDebugEnabled()) {
                    m_log
                            .debug("Only template has mextst Case 2a just add mexts target in table and mark diff t");
                }
                //iterate and add the template mexts as pure addition
                for (MextTemplateAssoc templAssoc : templateMexts) {
                    mextName = templAssoc.getMext().getName();
                    templateMextVersion = templAssoc.getMext().getVersion().intValue();
                    mextMarkForDeleteInTemplate = templAssoc.getMarkForDelete();
                    if (m_log.isDebugEnabled()) {
                        m_log.debug("RowData <<mextName=" + mextName + ":: templateMextVersion=" + templateMextVersion
                                + ":: targetMextVersion=" + targetMextVersion + ":: mextMarkForDeleteInTemplate="
                                + mextMarkForDeleteInTemplate + "::>>");
                    }

                    // With no target extensions, each template extension not marked for delete is
                    // an addition row, and its target version of -1 shows as blank.
                    if (!mextMarkForDeleteInTemplate) {
                        // Addition row
                        printRowMextver(new DictionaryData(), Boolean.FALSE, mextName, templateMextVersion, targetMextVersion, true,
                                Boolean.FALSE, Boolean.TRUE, Boolean.FALSE, Boolean.FALSE);

                    }
                } //for template mexts just add them.
                return;

            } else if (templateHasMext && targetHasMext) {

                //Mexts are matched by name. A template mext without a matching target mext is
                //shown as an addition.
                for (MextTemplateAssoc templAssoc : templateMexts) {
                    if (m_log.isDebugEnabled()) {
                        m_log
                                .debug(" Both teplate and  target has mextst Case 3 Need to compare and add rows accordingly");
                    }

                    templateMextName = templAssoc.getMext().getName();
                    templateMextVersion = templAssoc.getMext().getVersion().intValue();
                    mextMarkForDeleteInTemplate = templAssoc.getMarkForDelete();

                    mextName = templateMextName; // by default
                    mextMatchFound = false;
                    // Extensions are matched by name against the first target extension of that
                    // name.
                    for (MextTargetAssoc tgtAssoc : targetMexts) {
                        targetMextName = tgtAssoc.getMext().getName();
                        targetMextVersion = tgtAssoc.getMext().getVersion().intValue();
                        if (templateMextName.equals(targetMextName)) {
                            mextMatchFound = true;
                            // A marked-for-delete match shows the delete icon. A higher template
                            // version shows Diff, for example template 3 against target 2. An
                            // equal or lower template version appears only in "allMetrics", with
                            // no flag.
                            if (mextMarkForDeleteInTemplate) {
                                //ROW DIFFERENT AND MARK FOR DELETE
                                printRowMextver(new DictionaryData(), Boolean.FALSE, mextName, templateMextVersion,
                                    targetMextVersion, true, Boolean.TRUE, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE);

                            } else if (templateMextVersion > targetMextVersion) {
                                //ROW NOT EQUAL MEXT VERSION
                                printRowMextver(new DictionaryData(), Boolean.FALSE, mextName, templateMextVersion,
                                    targetMextVersion, true, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE, Boolean.TRUE);

                            } else if ("allMetrics".equals(m_currentViewMode)) {
                                //SAME ROW, SHOWN ONLY WHEN ALL ROWS ARE DISPLAYED
                                printRowMextver(new DictionaryData(), Boolean.FALSE, mextName, templateMextVersion,
                                    targetMextVersion, false, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE);
                            }
                            break; //SINCE WE FOUND A MATCH MEXT BREAK FROM ALL TARGET MEXTS.
                        }

                    } //TARGET MEXT

                    // IF CURRENT TEMPLATE MEXT IS NOT FOUND 
                    if (!mextMatchFound) {
                        // No target extension of this name: an addition row, unless the template
                        // marks it for delete.
                        targetMextVersion = -1;
                        if (!mextMarkForDeleteInTemplate) {
                            //MEXT MISSING ON TARGET, SHOWN AS ADDITION
                            printRowMextver(new DictionaryData(), Boolean.FALSE, mextName, templateMextVersion,
                                    targetMextVersion, true, Boolean.FALSE, Boolean.TRUE, Boolean.FALSE, Boolean.FALSE);

                        }
                    } //target mext not found.
                } //for all template mexts   


            } // both template and target have mexts

        } catch (Exception ex) {
            // Errors are logged; any rows already added stay in the table.
            m_log.error("Exception During Mext Version Table rendering " + ex, ex);
        } finally {
            if (mextMgr != null) {
                MextManagerFactory.releaseMextAM(mextMgr);
            }
        }
        if(m_log.isDebugEnabled()) { 
        m_log.debug("Exit getMextverRowData");
        }
    }

    private void printRowMextver(DictionaryData p_rowData, Boolean offSetSpace, String metricLabel, int templateMextversion,
            int targetMextVersion, boolean p_isDifferent, Boolean mextDelete, Boolean additional, Boolean missing,
            Boolean different) {

        // Set default for the Diff,Miss,Add,MarkForDel
        putData(p_rowData, "UDMDelete", Boolean.FALSE);
        // Every flag starts false, so the table's icon bindings always find a Boolean.
        putData(p_rowData, "Add", Boolean.FALSE);
        putData(p_rowData, "Miss", Boolean.FALSE); //metric key or Key Rendering Absence
        putData(p_rowData, "Diff", Boolean.FALSE); //metric key difference

        // Flags are copied only for rows passed as different.
        if (p_isDifferent) {
            if (mextDelete)
                putData(p_rowData, "UDMDelete", mextDelete);
            if (additional)
                putData(p_rowData, "Add", additional);
            if (different)
                putData(p_rowData, "Diff", different);
        }

        // Non-different rows are added only in the "allMetrics" view.
        if (p_isDifferent || "allMetrics".equals(m_currentViewMode)) {
            putData(p_rowData, "metricLabel", metricLabel);
            putData(p_rowData, "offsetMetricLabel", offSetSpace);
            // Versions of 0 or less show as blank, so the -1 marker for a missing target extension
            // becomes "".
            putData(p_rowData, "templateMextVersion", templateMextversion > 0 ? String.valueOf(templateMextversion) : "");
            putData(p_rowData, "targetMextVersion", targetMextVersion > 0 ? String.valueOf(targetMextVersion) : "");

            mextverTableData.addItem(p_rowData);
        }
    }

    /**
     * Applies the same rules as getMextverRowData but only returns whether any row would be
     * flagged, stopping at the first difference.
     */
    private boolean checkMextverDiff() {
        if (m_log.isDebugEnabled()) {
        m_log.debug("IN checkMextverDiff");
        }
        MextManager mextMgr = null;
        List<MextTemplateAssoc> templateMexts = null;
        List<MextTargetAssoc> targetMexts = null;
        boolean hasMextVersionDiff = false;
        boolean templateHasMext = false;
        boolean targetHasMext = false;
        String mextName = "";
        int templateMextVersion = -1;
        int targetMextVersion = -1;
        String templateMextName = null;
        String targetMextName = null;
        boolean mextMarkForDeleteInTemplate = false;
        boolean mextMatchFound = false;
        try {
            mextMgr = MextManagerFactory.createMextAM();

            // GetTemplate Mext List and TargetMext List
            templateMexts =
                    mextMgr.getMextsForTemplate(MextTemplateAssoc.TemplateType.TEMPLATE, new Raw(m_sourceGuid), Boolean.FALSE);

            targetMexts = mextMgr.getMextsForTarget(new MextTargetID(m_templateTargetType, m_target), Boolean.FALSE);

            if (templateMexts.size() > 0)
                templateHasMext = true;
            if (targetMexts.size() > 0)
                targetHasMext = true;
            if (m_log.isDebugEnabled()) {
                m_log.debug("templateHasMext=" + templateHasMext + "::targetHasMext=" + targetHasMext + " <>");
            }
            if (!templateHasMext && !targetHasMext) {
                if (m_log.isDebugEnabled()) {
                    m_log.debug("No mextst just return Case1 No DIFF");
                }
                return hasMextVersionDiff;
            } else if (!templateHasMext && targetHasMext) {

                /*
                    *   Do nothing, the target mext does not have to be shown 
                    */
                if (m_log.isDebugEnabled()) {
                    m_log.debug("Only target has mextst Case 2 ");
                }
                return hasMextVersionDiff;

            } else if (templateHasMext && !targetHasMext) {
                if (m_log.isDebugEnabled()) {
                    m_log
                            .debug("Only template has mextst Case 2a just add mexts target in table and mark diff if not mark for delete");
                }
                //any template mext that is not marked for delete is a difference
                for (MextTemplateAssoc templAssoc : templateMexts) {
                    // With no target extensions, one template extension not marked for delete is
                    // enough for a difference.
                    mextName = templAssoc.getMext().getName();
                    mextMarkForDeleteInTemplate = templAssoc.getMarkForDelete();
                    if (!mextMarkForDeleteInTemplate) {
                        hasMextVersionDiff = true;
                        break;
                    }
                }
                return hasMextVersionDiff;

            } else if (templateHasMext && targetHasMext) {

                //Mexts are matched by name. A template mext without a matching target mext
                //counts as a difference.
                for (MextTemplateAssoc templAssoc : templateMexts) {
                    if (m_log.isDebugEnabled()) {
                        m_log
                                .debug(" Both template and  target has mextst Case 3 Need to compare and Check for Diffs");
                    }

                    templateMextName = templAssoc.getMext().getName();
                    templateMextVersion = templAssoc.getMext().getVersion().intValue();
                    mextMarkForDeleteInTemplate = templAssoc.getMarkForDelete();

                    mextName = templateMextName; // by default
                    mextMatchFound = false;
                    // Stops at the start of the next template extension once a difference is
                    // known.
                    if (hasMextVersionDiff) {
                        break;
                    }
                    for (MextTargetAssoc tgtAssoc : targetMexts) {

                        targetMextName = tgtAssoc.getMext().getName();
                        targetMextVersion = tgtAssoc.getMext().getVersion().intValue();
                        if (templateMextName.equals(targetMextName)) {
                            mextMatchFound = true;
                            // Marked for delete, or a higher template version, counts as a
                            // difference. A lower template version does not; for example template
                            // 2 against target 3 is no difference.
                            if (mextMarkForDeleteInTemplate) {
                                //ROW DIFFERENT AND MARK FOR DELETE
                                hasMextVersionDiff = true;
                            } else if (templateMextVersion > targetMextVersion) {
                                //ROW NOT EQUAL MEXT VERSION
                                hasMextVersionDiff = true;
                            }

                            break; //SINCE WE FOUND A MATCH MEXT BREAK FROM ALL TARGET MEXTS.
                        }

                    } //TARGET MEXT

                    // IF CURRENT TEMPLATE MEXT IS NOT FOUND 
                    if (!mextMatchFound) {
                        // A template extension missing on the target is a difference even when it
                        // is marked for delete, unlike getMextverRowData, which lists no row for
                        // it.
                        hasMextVersionDiff = true;

                    } //target mext not found.
                } //for all template mexts   


            } // both template and target have mexts

        } catch (Exception ex) {
            // On error the method logs and returns the flag as found so far, which is false if
            // nothing was seen yet.
            m_log.error("Exception During Mext Version Diff Check " + ex, ex);
        } finally {
            if (mextMgr != null) {
                MextManagerFactory.releaseMextAM(mextMgr);
            }
        }
        if (m_log.isDebugEnabled()) {
            m_log.debug("OUT checkMextverDiff");
        }
        return hasMextVersionDiff;
    }

    /**
     * Gives each comparable cell a CSS color: black when the two sides match and rgb(250, 50, 0)
     * when they differ, stored under the keys that setInlineStyleBinding binds.
     */
    private void setColor(DictionaryData p_rowData) {

        CSSStyle inlineStyle = null;

        inlineStyle = new CSSStyle();
        // Null strings are turned into "" in the fields themselves before comparing, and spaces at
        // either end are ignored, so "80 " and "80" count as equal.
        inlineStyle.setProperty("color", "rgb(0, 0, 0)");

        if (m_destWarnThreshStr == null) {
            m_destWarnThreshStr = "";
        }
        if (m_sourceWarnThreshStr == null) {
            m_sourceWarnThreshStr = "";
        }
        if (!(m_destWarnThreshStr.trim()).equals(m_sourceWarnThreshStr.trim())) {
            inlineStyle.setProperty("color", "rgb(250, 50, 0)");
        }

        putData(p_rowData, "diffWarning", inlineStyle);

        inlineStyle = new CSSStyle();
        inlineStyle.setProperty("color", "#000000");
        if (m_destCritThreshStr == null) {
            m_destCritThreshStr = "";
        }
        if (m_sourceCritThreshStr == null) {
            m_sourceCritThreshStr = "";
        }
        if (!(m_destCritThreshStr.trim()).equals(m_sourceCritThreshStr.trim())) {
            inlineStyle.setProperty("color", "rgb(250, 50, 0)");
        }
        putData(p_rowData, "diffCritical", inlineStyle);

        inlineStyle = new CSSStyle();
        inlineStyle.setProperty("color", "#000000");
        if (m_destNumOcc != m_sourceNumOcc) {
            inlineStyle.setProperty("color", "rgb(250, 50, 0)");
        }
        putData(p_rowData, "diffOccurrences", inlineStyle);

        inlineStyle = new CSSStyle();
        inlineStyle.setProperty("color", "#000000");
        // Operators are compared null-safely; both null counts as equal.
        if (m_sourceConditonOperator == null ? m_destConditonOperator != null
                : !m_sourceConditonOperator.equals(m_destConditonOperator)) {
            inlineStyle.setProperty("color", "rgb(250, 50, 0)");
        }
        putData(p_rowData, "diffOperator", inlineStyle);

        inlineStyle = new CSSStyle();
        inlineStyle.setProperty("color", "#000000");
        // The advanced setting is also marked when the baseline differs, even if the texts are
        // equal.
        if (isBaselineDifferent || (m_sourceAdvSetting == null ? m_destAdvSetting != null
                : !m_sourceAdvSetting.equals(m_destAdvSetting))) {
            inlineStyle.setProperty("color", "rgb(250, 50, 0)");
        }
        putData(p_rowData, "diffAdvSetting", inlineStyle);

        inlineStyle = new CSSStyle();
        inlineStyle.setProperty("color", "#000000");

        if (m_destCollSched == null) {
            m_destCollSched = "";
        }
        if (m_sourceCollSched == null) {
            m_sourceCollSched = "";
        }
        // Collection schedule and upload interval are not marked while m_overrideFlag is true.
        if (!(m_destCollSched.trim()).equals(m_sourceCollSched.trim()) && !m_overrideFlag) {
            inlineStyle.setProperty("color", "rgb(250, 50, 0)");
        }
        putData(p_rowData, "diffCollectionFreq", inlineStyle);

        inlineStyle = new CSSStyle();
        inlineStyle.setProperty("color", "#000000");
        if ((m_destUploadFreq != m_sourceUploadFreq) && (!m_overrideFlag)) {
            inlineStyle.setProperty("color", "rgb(250, 50, 0)");
        }
        putData(p_rowData, "diffUploadInterval", inlineStyle);

        inlineStyle = new CSSStyle();
        inlineStyle.setProperty("color", "#000000");
        if (!(m_destIsEnabled.trim()).equals(m_sourceIsEnabled.trim())) {
        }

    }

    private void printRow(DictionaryData p_rowData, Boolean offSetSpace, String metricLabel, String metricName,
            String policyName, Boolean udmDelete, Boolean additional, Boolean missing, Boolean different) {
        // Sets the four icon flags and then adds the row only when it differs or every row is
        // requested.
        boolean difference = false;
        if (m_isMetricApplicable) {

            // A row that is both added and marked for delete shows neither icon, since the
            // deletion cancels the addition.
            if (additional && udmDelete) {
                //Treat Additional UDM as not different. since we are deleting it.
                putData(p_rowData, "UDMDelete", Boolean.FALSE);
                putData(p_rowData, "Add", Boolean.FALSE);
            } else {
                putData(p_rowData, "UDMDelete", udmDelete);
                putData(p_rowData, "Add", additional);
            }

            // The missing flag shows only with apply option 0; any other option clears it, and the
            // Diff test below then sees it as false.
            if (m_applyOption != 0) {
                putData(p_rowData, "Miss", Boolean.FALSE);
                missing = Boolean.FALSE;
            } else {
                putData(p_rowData, "Miss", missing);
            }
            // Diff is shown only when none of added, missing or deleting applies, tested with the
            // arguments before the clearing above.
            if (!(additional.booleanValue() || missing.booleanValue() || udmDelete.booleanValue()))
                putData(p_rowData, "Diff", different);
            else
                putData(p_rowData, "Diff", Boolean.FALSE);
            
        // Visibility follows the "different" argument even when the Diff icon was suppressed.
        difference = different;
        } else {
            //metric not applicable
            putData(p_rowData, "UDMDelete", Boolean.FALSE);
            putData(p_rowData, "Add", Boolean.FALSE);
            putData(p_rowData, "Miss", Boolean.FALSE);
            putData(p_rowData, "Diff", Boolean.FALSE);

        }

        // Inapplicable or unchanged rows appear only in the "allMetrics" view.
        if (difference || "allMetrics".equals(m_currentViewMode)) {
            putData(p_rowData, "metricLabel", metricLabel);
            putData(p_rowData, "offsetMetricLabel", offSetSpace);
            populateRowData(metricName, policyName, p_rowData);
        }
    }

    private void setShowApplyOption(List p_policyList) {

        // The apply-option prompt is shown only in the metrics view and only when some policy has
        // key values.
        m_showApplyOption = false;

        if ("metrics".equals(m_showMetrics)) {
            if (hasKeyValueMetrics(p_policyList)) {
                m_showApplyOption = true;
                // Option 1 selects the compare-common text, 0 the replace-all text and 2 the
                // compare-fully text; any other value keeps the previous message.
                if (m_applyOption == 1) {
                    m_applyOptionMsg = m_templBundle.getString("COMPARE_COMMON_RADIO_NEW");
                } else if (m_applyOption == 0) {
                    m_applyOptionMsg = m_templBundle.getString("REPLACE_ALL_RADIO_NEW");
                } else if (m_applyOption == 2) {
                    m_applyOptionMsg = m_templBundle.getString("COMPARE_FULLY_RADIO_NEW");
                }
            }
        }
    }

    private boolean hasKeyValueMetrics(List p_policyList) {
        // True as soon as one policy has key values.
        Iterator iterator = p_policyList.iterator();
        boolean hasKeyValueMetrics = false;
        while (iterator.hasNext()) {
            PolicyDiff policy = (PolicyDiff) iterator.next();
            int numberOfKeyColumns = policy.getNumKeyColumns();
            int transposed = policy.getIsTransposed();

            // transposed > 0 means transposed, 0 means non-transposed
            if (((transposed > 0) && (numberOfKeyColumns > 1)) || ((transposed == 0) && (numberOfKeyColumns > 0))) {
                // A transposed policy needs more than one key column and a non-transposed one at
                // least one. For example, transposed with one key column does not count.
                hasKeyValueMetrics = true;
                break; //Found one, break
            }
        }

        return hasKeyValueMetrics;
    }
    
    
    /**
     * This method returns display name with metric group name prefix(if present)
     * @param p_request Servlet Request
     * @param p_targetType Target Type
     * @param p_metricGuid Metric Guid
     * @param p_DisplayName Metric Name
     * @param p_metricGroupNlsId Metric Group NLS ID
     * @param p_storageName Storage Table Name
     * @return DisplayName
     */
    public String getDisplayNameWithGroup(HttpServletRequest p_request, String p_targetType, String p_metricGuid, String p_DisplayName, String p_metricGroupNlsId, String p_storageName ) {
        // Returns the localized group label for a metric GUID, resolving each GUID once and then
        // serving it from the map.
        String metricGroupDisplayName = p_DisplayName;
        
        // A null map is recreated, and on that call the plain name is returned uncached.
        if(metricGroupDisplayNameMap == null) {
            metricGroupDisplayNameMap = new HashMap() ;
        } else if (metricGroupDisplayNameMap.get(p_metricGuid) != null ) {
            // The cache key is only the GUID, so later calls reuse the first label even with
            // different names.
            metricGroupDisplayName = metricGroupDisplayNameMap.get(p_metricGuid);
        } else {
            // Misses are resolved through TargetMetricUtil and stored for the next call.
            metricGroupDisplayName = TargetMetricUtil.getLocalizedLabelAllMetrics(p_request, p_targetType, p_DisplayName, p_metricGroupNlsId, p_storageName);
            metricGroupDisplayNameMap.put(p_metricGuid, metricGroupDisplayName);
        }        
        
        return metricGroupDisplayName;
        
        
    }
    
    private void printNMMRow(DictionaryData p_rowData, Boolean offSetSpace, String metricLabel, String metricName,
            String policyName, Boolean udmDelete, Boolean additional, Boolean missing, Boolean different) {
        // Same flag rules as printRow, but visible rows go to the non-threshold table.
        boolean difference = false;
        if (m_isMetricApplicable) {

            if ((boolean)additional && (boolean)udmDelete) {
                //Treat Additional UDM as not different. since we are deleting it.
                putData(p_rowData, "UDMDelete", Boolean.FALSE);
                putData(p_rowData, "Add", Boolean.FALSE);
            } else {
                putData(p_rowData, "UDMDelete", udmDelete);
                putData(p_rowData, "Add", additional);
            }

            if (m_applyOption != 0) {
                putData(p_rowData, "Miss", Boolean.FALSE);
                missing = Boolean.FALSE;
            } else {
                putData(p_rowData, "Miss", missing);
            }
            if (!(additional.booleanValue() || missing.booleanValue() || udmDelete.booleanValue()))
                putData(p_rowData, "Diff", different);
            else
                putData(p_rowData, "Diff", Boolean.FALSE);
            
        difference = different;
        } else {
            //metric not applicable
            putData(p_rowData, "UDMDelete", Boolean.FALSE);
            putData(p_rowData, "Add", Boolean.FALSE);
            putData(p_rowData, "Miss", Boolean.FALSE);
            putData(p_rowData, "Diff", Boolean.FALSE);

        }

        if (difference || "allMetrics".equals(m_currentViewMode)) {
            putData(p_rowData, "metricLabel", metricLabel);
            putData(p_rowData, "offsetMetricLabel", offSetSpace);
            populateNMMRowData(metricName, policyName, p_rowData);
        }
    }    
    
    
    private void getNMMetricsRowData(PolicyDiff p_pDiff, String metricGroupDisplayName) {
        // Builds at most one row for a configuration or other collection item, and only when it
        // has no config entries.
        DictionaryData rowData = null;
        Iterator policyConfigIterator = null;
        String templateKeyValue = "";
        String targetKeyValue = "";
        String collectionName = p_pDiff.getCollName();
        String policyLabel = p_pDiff.getPolicyLabel();
        String policyGuid = p_pDiff.getPolicyGuid();
        String templateMetricGuid = "";
        int[] keycolumns = p_pDiff.getKeyColumnRenderPart();
        int numKeyColumns = p_pDiff.getNumKeyColumns();
        int isTransposed = p_pDiff.getIsTransposed();
        String rowID = "";
        String metricName = p_pDiff.getMetricName();
        String policyName = p_pDiff.getPolicyName();
        String keyValueLabel = null;
        PolicyConfig sourcePolicyConfig = null;
        PolicyConfig destPolicyConfig = null;
        m_UDMTypeMismatch = false;
        m_preventOverrideFlag = false;
        m_isMetricApplicable = true;
        m_UDMMsgFormatMismatch = false;
        m_deletePrevented = p_pDiff.getDeletePrevented();
        Boolean udmDelete = Boolean.FALSE;
        Boolean additional = Boolean.FALSE;
        Boolean missing = Boolean.FALSE;
        Boolean different = Boolean.FALSE;
        List policyConfigs = null;

        m_isKeyThresholds = false;
        /* Configuration and other collection items without policy configurations
         * are shown as a single row with their collection settings.
         */
        policyConfigs = p_pDiff.getPolicyConfigList();
        int size = policyConfigs.size();
        // Items with configs, or of other kinds, give no row here.
        if (size == 0 && (p_pDiff.getMetricType() == 3 || p_pDiff.isOtherCollItem())) {
            rowData = new DictionaryData();
            String metricLabel = metricGroupDisplayName;
            m_isKeyThresholds = false;
            m_preventOverrideFlag = false;
            m_overrideFlag = false;
            m_sourceWarnThreshStr = "";
            m_sourceCritThreshStr = "";
            m_sourceIsEnabled = "";
            m_sourceMessage = "";
            m_sourcePreventOverride = 0;
            m_sourceCollSched = "";
            m_sourceNumOcc = 0;
            m_sourceUploadFreq = 0;
            m_destWarnThreshStr = "";
            m_destCritThreshStr = "";
            m_destIsEnabled = "";
            m_destPreventOverride = 0;
            m_destCollSched = "";
            m_destMessage = "";
            m_destNumOcc = 0;
            m_destUploadFreq = 0;
            m_isUDMDeleteInSource = 0;
            m_UDMTypeMismatch = false;
            // Rows are built when the item differs or every row is requested; the label is just
            // the group display name.
            if (p_pDiff.getIsDiff() || "allMetrics".equals(m_currentViewMode)) {
            
                rowData = new DictionaryData();                            

                setPolicyAttributes(p_pDiff);

                // Only the Diff flag can be set; Add, Miss and delete are always false for these
                // rows.
                printNMMRow(rowData, Boolean.FALSE, metricGroupDisplayName, p_pDiff.getMetricName(), p_pDiff
                        .getPolicyName(), Boolean.FALSE,  Boolean.FALSE, Boolean.FALSE, new Boolean(p_pDiff
                        .getIsDiff()));
            }    
        }    
    }
    
    private void populateNMMRowData(String p_metricName, String p_policyName, DictionaryData p_rowData) {

        // Writes only collection and enabled values, which the non-threshold table binds.
        putData(p_rowData, "isKeyMetric", "false");
        putData(p_rowData, "metricName", p_metricName);
        putData(p_rowData, "metricColumn", p_policyName);
        putData(p_rowData, "templateCollectionSchedule", m_sourceCollSched);
        putData(p_rowData, "targetCollectionSchedule", m_destCollSched);
        putData(p_rowData, "templateCollFreq", m_sourceUploadFreq > 0 ? String.valueOf(m_sourceUploadFreq) : "");
        putData(p_rowData, "targetCollFreq", m_destUploadFreq > 0 ? String.valueOf(m_destUploadFreq) : "");

        putData(p_rowData, "templateIsEnabled", m_sourceIsEnabled);
        putData(p_rowData, "targetIsEnabled", m_destIsEnabled);

        // Color styles are computed only for differing rows; the thresholds were cleared, so only
        // the collection cells can turn colored.
        Boolean isDifferent = (Boolean) p_rowData.selectValue(null, "Diff");

        if (isDifferent)
            setColor(p_rowData);

        // Rows go to the non-threshold list, not to tableData.
        ntmTableData.addItem(p_rowData);
    }

    private UINode getNMMetricTableUINode(HttpServletRequest p_request, GenDataObjectList p_tableData) {
        // Builds the non-threshold table: metric link, icon column and, for each side, one group
        // of two collection columns.
        p_request.getSession().getServletContext();
        p_request.getSession();
        DictionaryData rowData = new DictionaryData();

        //setColumnHeaderInformation for PARENT COLUMNS

        setColumnHeaderInformation(rowData, m_mntrBundle.getString("COLLECTION_FREQUENCY"), "CollectionSchedule", "numberFormat",
                "10%", 1);
        // Columns 1 and 2 map to the collection frequency and upload interval styles through the
        // config variant of setInlineStyleBinding.
        setColumnHeaderInformation(rowData, m_mntrBundle.getString("UPLOAD_INTERVAL"), "CollFreq", "numberFormat", "5%", 2);

        // One inner group spans both columns.
        setNumColumnGrps(rowData, 2, 1);

        setColumnGrpName(rowData, m_mntrBundle.getString("COLLECTION_SCHEDULE"), 1);

        setTableHeader(rowData);

        TableBean newTable = null;
        newTable = new TableBean("COMPARE_UI_NMM_TABLE", p_tableData);
        newTable.setSummary(getSummary(p_request));
        newTable.setID("COMPARE_UI_NMM_TABLE"); //sets the ID of the table, to allow it to be searched for
        newTable.setAlternateText(m_mntrBundle.getString("NO_DATA_STR"));

        newTable.setFormSubmitted(true);
        newTable.setTableFormat(TableStyle.getRowBandingFormat());
        newTable.setPartialRenderMode("self");

        SortableHeaderBean header = new SortableHeaderBean();
        header.setTextBinding("text");
        header.setSortableBinding("sortable");
        newTable.setColumnHeaderStamp(header);

        ColumnBean cb = null;
        DataScopeBean dataScope = null;
        DataScopeBean dataScopeMain = null;
        SpacerBean spacer = new SpacerBean();
        StyledTextBean styledText1 = null;
        StyledTextBean styledText = null;
        ColumnGroupBean cgb = null;

        //Create Metrics Label Column

        dataScope = new DataScopeBean();
        cb = new ColumnBean();
        spacer = new SpacerBean();
        spacer.setWidth(20); 
        spacer.setAttributeValue(UIConstants.RENDERED_ATTR, new DataBoundValue("offsetMetricLabel"));
        dataScope.addIndexedChild(spacer);
        LinkBean metricLabelLink = new LinkBean();

        metricLabelLink.setTextBinding("metricLabel");
        metricLabelLink.setDestinationBinding("destination");
        dataScope.addIndexedChild(metricLabelLink);
        cb.addIndexedChild(dataScope);
        DictionaryData column = new DictionaryData();
        column.put("columnDataFormat", "textFormat");
        column.put("width", "10%"); 
        column.put("cellNoWrapFormat", Boolean.TRUE);
        header = new SortableHeaderBean();
        header.setText(m_mntrBundle.getString("METRIC"));
        cb.setColumnHeader(header);
        cb.setColumnFormat(column);

        newTable.addIndexedChild(cb);

        //Create diff column

        ImageBean image = null;
        dataScope = new DataScopeBean();
        cb = new ColumnBean();
        image = new ImageBean();

        image.setAttributeValue(UIConstants.RENDERED_ATTR, new DataBoundValue("UDMDelete"));
        image.setSource("/em/images/markedForDeleteStatus.gif");
        image.setShortDesc(m_templBundle.getString("UDM_MARKED_FOR_DELETE_DESC"));
        dataScope.addIndexedChild(image);

        image = new ImageBean();
        image.setAttributeValue(UIConstants.RENDERED_ATTR, new DataBoundValue("Diff"));
        image.setSource("/em/ecm/images/compare/different_status.gif");
        image.setShortDesc(m_templBundle.getString("DIFF_SETTINGS_DESC"));
        dataScope.addIndexedChild(image);

        image = new ImageBean();
        image.setAttributeValue(UIConstants.RENDERED_ATTR, new DataBoundValue("Miss"));
        image.setSource("/em/images/missingMetricStatus.gif");
        image.setShortDesc(m_templBundle.getString("METRIC_MISSING_KEYS_DESC"));
        dataScope.addIndexedChild(image);

        image = new ImageBean();
        image.setAttributeValue(UIConstants.RENDERED_ATTR, new DataBoundValue("Add"));
        image.setSource("/em/images/addedMetricStatus.gif");
        image.setShortDesc(m_templBundle.getString("METRIC_ADDITIONAL_KEYS_DESC"));
        dataScope.addIndexedChild(image);
        cb.addIndexedChild(dataScope);
        column = new DictionaryData();
        column.put("columnDataFormat", "iconButtonFormat");
        column.put("width", "3%");
        column.put("cellNoWrapFormat", Boolean.TRUE);

        header = new SortableHeaderBean();

        header.setText(m_templBundle.getString("COMPARE_DIFF_COLUMN"));

        cb.setColumnHeader(header);
        cb.setColumnFormat(column);

        newTable.addIndexedChild(cb);

        // The config-table flag makes columns 1 and 2 bind to the collection and upload diff
        // colors rather than the operator and warning colors.
        setTableData(newTable, rowData, "template", 1, 1, true);
        setTableData(newTable, rowData, "target", 1, 1, true);

        newTable.setWidth("100%");
        return newTable;

    }
    
    /**
     * @return the m_ntmTable
     */
    public TableBean getCompareSettingsNMMTable() {
        return m_ntmTable;
    }

    /**
     * @param p_tableBean the m_ntmTable to set
     */
    public void setCompareSettingsNMMTable(TableBean p_tableBean) {
        this.m_ntmTable = p_tableBean;
    }    

     /**
     * set Template Display name     
     * @param p_templateDisplayName
     */
    public void setTemplateDisplayName(String p_templateDisplayName) {
        // A null display name makes setTableHeader fall back to the template name.
        m_templateDisplayName = p_templateDisplayName;
    }

    /**
     * get Template Display name
     * @return template display name
     */
    public String getTemplateDisplayName() {
        return m_templateDisplayName;
    }
    
}
