package oracle.sysman.core.mext.view;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.input.RichInputFile;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.component.rich.output.RichPanelCollection;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.JboException;
import oracle.jbo.Row;
import oracle.sysman.core.mext.uimodel.util.MextUiModelUtil;
import oracle.sysman.core.mext.uimodel.util.TargetTypeProperty;
import oracle.sysman.core.mext.util.MextTargetSelection;
import oracle.sysman.core.mext.util.MextUiUtil;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.emd.dtd.ValidIf;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.sdkImpl.core.mext.adapter.model.MextAdapterCredRef;
import oracle.sysman.sdkImpl.core.mext.model.util.MextUtil;

import org.apache.myfaces.trinidad.component.UIXIterator;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.TreeModel;
import org.apache.myfaces.trinidad.model.UploadedFile;

public class CreateWizardTrainBean extends AbstractTrainViewBean
{

  public static final String OPERATION_CREATE_NEW = "CREATE_NEW";
  public static final String OPERATION_CREATE_LIKE = "CREATE_LIKE";
  public static final String OPERATION_CREATE_NEXT_VERSION = "CREATE_NEXT_VERSION";
  public static final String OPERATION_EDIT = "EDIT";
  public static final String OPERATION_VIEW = "VIEW";
  public static final String MEXT_TYPE_AGENT_SIDE = "AGENT_SIDE";
  public static final String MEXT_TYPE_REPOS_SIDE = "REPOS_SIDE";
  public static final String STEP6_REVIEW_VIEWID = "/create-wizard-flow-definition/createWizard-step_06";
  public static final String ALIGNMENT_RIGHT = "right";
  public static final String ALIGNMENT_LEFT = "left";
  /**
   * Seconds per rate period, used as the multiplier in a rate expression: 60 for per-minute, 300
   * for per five minutes.
   */
  public static final String RATE_PER_MIN_MF = "60";
  public static final String RATE_PER_5MIN_MF = "300";
  public static final String RATE_PER_MIN_METRIC_PREFIX = "Rate_Per_Min_";
  public static final String DELTA_METRIC_PREFIX = "Delta_";
  /**
   * COMPUTE_EXPR_TEXT1 to TEXT3 are joined with a column name and a rate such as RATE_PER_MIN_MF,
   * giving for example "(Col - _Col)/__interval * 60". Here _Col is the previous value, marked by
   * DELTA_METRIC_SYMBOL, and __interval is the collection interval.
   */
  public static final String COMPUTE_EXPR_TEXT1 = " - _";
  public static final String COMPUTE_EXPR_TEXT2 = "(";
  public static final String COMPUTE_EXPR_TEXT3 = ")/__interval * ";
  public static final String RATE_PER_5MIN_METRIC_PREFIX = "Rate_Per_5Min_";
  public static final String RATE_PER_MIN_TEXT = " per Min";
  public static final String RATE_PER_5MIN_TEXT = " per 5 Min";
  public static final String RATE_PER_MIN_UNIT = "MINUTE";
  public static final String POPUP_TITLE_DELIMETER = " : ";
  public static final String COL_LIST_DELIMETER = ";";
  public static final String REPOS_SQL_ID = "emT:reposSql";
  public static final String COLL_REGION_ID = "emT:pfl3";
  public static final String DELTA_METRIC_SYMBOL = "_";
  public static final String COMP_EXPR_INTERVAL = "__interval";
  public static final String SELECT_CLAUSE = "SELECT";
  public static final String TARGET_GUID_COLUMN = "TARGET_GUID";
  public static final String REPOS_ME_VIEW = "mgmt$repos_mext_deployments";
  /**
   * Sample repository SQL for display. The <b> tags and &lt; entities are markup, so these strings
   * are meant for rendering as HTML, not for running as they stand.
   */
  public static final String REPOS_ME_EXAMPLE1 = "SELECT targets.target_guid target_guid,\n        Count(comp_alert) comp_alert\n FROM   (SELECT target_guid,\n                1 AS comp_alert\n         FROM   <b>mgmt$alert_current</b>\n         WHERE  target_type = 'host'\n                AND metric_name = 'Load'\n                AND metric_column = 'cpuUtil'\n                AND alert_state = <b>'Critical'</b>\n         INTERSECT\n         SELECT target_guid,\n                1 AS comp_alert\n         FROM   <b>mgmt$alert_current</b>\n         WHERE  target_type = 'host'\n                AND metric_name = 'TotalDiskUsage'\n                AND metric_column = <b>'totpercntavailable'</b>\n                AND alert_state = <b>'Critical'</b>)  alerts,\n         mgmt$target targets\n  WHERE  alerts.target_guid(+) = targets.target_guid\n  AND    targets.target_type='host'\n  GROUP BY targets.target_guid\n";
  public static final String REPOS_ME_EXAMPLE2 = "SELECT targets.target_guid target_guid,\n        Count(cpu_alert) cpu_alert\n FROM   (SELECT target_guid,\n                1 AS cpu_alert\n         FROM   <b>mgmt$metric_current</b>\n         WHERE  target_type = 'host'\n                AND metric_name = 'Load'\n                AND metric_column = 'cpuUtil'\n                AND value > <b>90</b>\n         INTERSECT\n         SELECT target_guid,\n                1 AS cpu_alert\n         FROM   <b>mgmt$metric_current</b>\n         WHERE  target_type = 'host'\n                AND metric_name = 'Load'\n                AND metric_column = 'noOfProcs'\n                AND value > <b>200</b>)  alerts,\n         mgmt$target targets\n  WHERE  alerts.target_guid(+) = targets.target_guid\n  AND    targets.target_type='host'\n  GROUP BY targets.target_guid\n";
  public static final String REPOS_ME_EXAMPLE3 = "SELECT target_guid,\n        value AS cpuUtilVal\n FROM   <b>mgmt$metric_current</b>\n WHERE  target_type = 'host'\n        AND metric_name = 'Load'\n        AND metric_column = 'cpuUtil'";
  public static final String REPOS_ME_EXAMPLE4 = "SELECT t1.target_guid,\n        value AS cpuUtilVal\n FROM   <b>mgmt$metric_current</b> t1,\n        <b>mgmt$repos_mext_deployments</b> t2\n WHERE  t1.target_type = 'host'\n        AND metric_name = 'Load'\n        AND metric_column = 'cpuUtil'\n        AND t1.target_guid = t2.target_guid\n        AND mext_name = &lt;mext_name>\n        AND mext_version = &lt;mext_version>";
  public static final String REPOS_ME_EXAMPLE5 = "SELECT target_guid,\n        value AS cpuUtilVal\n FROM   <b>mgmt$metric_current</b>\n WHERE  target_type = 'host'\n        AND metric_name = 'Load'\n        AND metric_column = 'cpuUtil'\n        AND target_guid IN ( SELECT target_guid \n                             FROM mgmt$repos_mext_deployments\n                             WHERE mext_name= &lt;mext_name>\n                             AND mext_version= &lt;mext_version>)";
  /**
   * Reserved tokens accepted in compute expressions. Each one starts with "__", so a column name
   * written that way can be confused with them.
   */
  public static final String[] COMPUTE_EXPR_PREVALS =
  { "__interval", "__sysdate", "__GMTdate", "__contains",
    "__beginswith", "__endswith", "__matches", "__delta", "__leadingchars", "__trailingchars", "__substringpos",
    "__is_null", "__length", "__to_upper", "__to_lower", "__ceil", "__floor", "__round" };
  public static final String[] COMPUTE_EXPR_EXAMPLES =
  { "NAME=\"Average\" COMPUTE_EXPR=\"(Column1 + Column2 )/ 2\" ",
    "NAME=\"Version\" COMPUTE_EXPR=\"(Column1 __contains 'NetApp Release 7.') ? '7.X':'6.X'\" ",
    "NAME=\"Column1\" COMPUTE_EXPR=\"(Column2 - Column3)\"",
    "NAME=\"Status\" COMPUTE_EXPR=\"State __matches 'STARTED'\"",
    "NAME=\"Column1\" COMPUTE_EXPR=\"(__is_null Column2)?'yes':'no'\"",
    "NAME=\"Source\" COMPUTE_EXPR=\"((__length result) == 0) ? 'lanplus' : result\"",
    "NAME=\"Rate\" COMPUTE_EXPR=\"(__ceil (Column1/__interval))\"",
    "NAME=\"Column1\" COMPUTE_EXPR=\"((Column2 == 0) ? 0 : ((Column3 / (Column2 / 8)) * 100.0))\"",
    "NAME=\"PERCENTAGE_VALUE\" COMPUTE_EXPR=\"(Column1 != 0) ? 100.0*(Column2/Column1) : 0\"" };

  private String deleteColMsg;
  private Vector<Row> dependentCols;

  private String operationType;
  private String mextType; // for Edit, View and Create Next Version
  private oracle.jbo.domain.Number mextVersionId; // for Edit, View and Create Next Version

  private String mextNameOrig = null; // for Create Like
  private String targetTypeOrig = null; // for Create Like

  private boolean existingMextVersion;
  private boolean createMode = false;
  private boolean viewMode;
  private boolean sequentialTrain = false;
  private boolean otherUnit = false;
  private String otherUnitValue = null;
  private String tempUnitValue = null;

  private boolean propsCreated ;

  private String oldTargetType; // Original target type at mext edit time
  private String oldMextName;   // Original mext name at mext edit time
  private oracle.jbo.domain.Number oldAdapterType;   // Original adapter type at mext edit time
  private String oldAdapterName;   // Original adapter name at mext edit time
  private String mextDisplayName;
  private String mextName;
  private oracle.jbo.domain.Number mextVersion;
  private String displayMextName;
  private Integer mextCollTimeUnit;
  private static final int NAME_TRUNCATE_LENGTH = 50;
  private static final int MEXT_NAME_MAX_LENGTH = 64;
  private static final int MEXT_DISPLAY_NAME_MAX_LENGTH = 64;
  private static final int MEXT_DESCRIPTION_MAX_LENGTH = 128;

  private RichSelectOneChoice inputTargetType;
  private RichSelectOneChoice selectAdapterName;

  private List<String> daysOfWeek = new ArrayList<String>();
  private Integer startTimeHr;
  private Integer startTimeMin;
  private String startTimeDiv;

  /**
   * startTimeDiv holds these codes, "1" or "2", and does not hold the text AM or PM.
   */
  private static final String TIME_AM = "1";
  private static final String TIME_PM = "2";
  private String startTimeMode;
  private static final String MODE_IMMEDIATE = "1";
  private static final String MODE_TIME = "2";
  private static final String TIME_DELIMETER = ":";
  private static final String SCH_DELIMETER = ",";
  private static final String TIME_LAST = "LAST";
  private static final String TIME_SEC = "00";
  private static final String TIME_HR_TOKEN = "0";

  /**
   * TIMEUNIT_WEEK and TIMEUNIT_MONTH share the values of TIMEUNIT_WEEKLY and TIMEUNIT_MONTHLY
   * further down; a change to one pair must be matched in the other.
   */
  private static final int TIMEUNIT_WEEK = 3;
  private static final int TIMEUNIT_MONTH = 4;
  private static final String UNIT_NLS_ID = "UNIT_NLS_ID";
  private static final String OTHER_UNIT = "Other";

  private static final String CATEGORY_ID = "emT:soc4";

  private static final String THRESHOLD_ID = "emT:sd1";

  private static final String COMPUTE_EXPR_ID = "emT:sd3";

  private static final String COLL_SCHD_ID = "emT:pfl2";

  private boolean showCollectWhenAltSkip = false;
  private boolean showCollectWhenDown = false;
  private boolean collectWhenAltSkip = false;
  private boolean collectionWhenDown = false;
  private String collectWhenAltSkipMsg = "";
  private boolean noDataUpload = false;
  private boolean deltaUsedInCompExpr = false;
  private List<ValidIf> validIfList = new ArrayList<ValidIf>();

  private Map catPropsTaskFlowProps = new HashMap();
  
  private Map catPropsTaskFlowParams = new HashMap();

  private List<NVPair> childtargetTypes = new ArrayList<NVPair>();

  private RichInputText inputReposSql;
  private String reposSql;
  private RichInputFile reposSqlInputFile;
  private UploadedFile reposSqlUploadedFile;
  /**
   * null means not yet determined, as distinct from true or false.
   */
  private Boolean hasConnectionProps = null;
  /**
   * -1 marks the attachment count as not yet computed, as distinct from zero attachments.
   */
  private int numAttachments = -1;

  private UploadedFile uploadFile = null;

  private RichInputFile importFileUploadAttachment;

  private RichTable tableAttachments;

  private UIXIterator iteratorAdapterProps; // for various properties
  private RichTable tablePrefixProps; // for prefix properties
  private RichPopup popupPrefixProps;
  /**
   * Each row holds the placeholder name, a description NLS id and the default display name. The
   * constructor reads the columns by position, so that order must not change.
   */
  private static final String[][] defaultInstProps =
  {
    { "%perlBin%", "PERL_BIN_DESC",
      "location of perl binary" },
    { "%scriptsDir%", "SCRIPTS_DIR_DESC",
      "directory where scripts are stored" },
    { "%NAME%", "TARGET_INSTANCE_DESC",
      "name of target instance" },
    { "%TYPE%", "TARGET_TYPE_DESC",
      "target type" },
    { "%DISPLAY_NAME%", "INSTANCE_DISPLAY_DESC",
      "display name of target instance" },
    { "%TYPE_DISPLAY_NAME%", "TYPE_DISPLAY_DESC",
      "display name of target type" }
  };

  /**
   * Each row holds the placeholder token and the NLS key of its description.
   */
  private static final String[][] alertMessageProperties =
  {
    { "%metric_id%", "ALERT_MESSAGE_METRIC" },
    { "%columnName%", "ALERT_MESSAGE_COLUMN" },
    { "%warning_threshold%", "ALERT_MESSAGE_WARN" },
    { "%critical_threshold%", "ALERT_MESSAGE_CRIT" },
    { "%severity%", "ALERT_MESSAGE_SEVERITY" },
    { "%operator%", "ALERT_MESSAGE_OPER" },
    { "%num_of_occur%", "ALERT_MESSAGE_OCCUR" },
    { "%value%", "ALERT_MESSAGE_VAL" },
    { "%keyValue%", "ALERT_MESSAGE_KEYVAL" }
  };

  /**
   * Each row holds the operator as shown, an example and the NLS key of its explanation. The
   * constructor reads the columns by position.
   */
  private static final String[][] exprOperators =
  {
    { "+ ", "Column1 + Column2", "COMPUTE_EXPR_EXPLANATION1" },
    { "- ", "(Column1 + Column2) - Column3", "COMPUTE_EXPR_EXPLANATION2" },
    { "* ", "(Column1*Column2) + Column3", "COMPUTE_EXPR_EXPLANATION3" },
    { "/ ", "(Column1 + Column2) / 2", "COMPUTE_EXPR_EXPLANATION4" },
    { "__ceil ", "__ceil Column1", "COMPUTE_EXPR_EXPLANATION5" },
    { "__floor ", "__floor Column1", "COMPUTE_EXPR_EXPLANATION6" },
    { "__round ", "__round Column1", "COMPUTE_EXPR_EXPLANATION7" },
    { "== ", "Column1 == 1", "COMPUTE_EXPR_EXPLANATION8" },
    { "!= ", "Column1 != 1", "COMPUTE_EXPR_EXPLANATION9" },
    { "() ? : ; ", "(Status == 1) ? \"UP\": \"DOWN\"",
      "COMPUTE_EXPR_EXPLANATION10" },
    { "__is_null ", "__is_null Column1", "COMPUTE_EXPR_EXPLANATION11" },
    { "__delta ", "__delta Column1", "COMPUTE_EXPR_EXPLANATION12" },
    { "__contains ", "Column1 __contains \"ORA-\"",
      "COMPUTE_EXPR_EXPLANATION13" },
    { "__beginswith ", "Column1 __beginswith \"ORA-\"",
      "COMPUTE_EXPR_EXPLANATION14" },
    { "__matches ", "Column1 __matches \"UP\"", "COMPUTE_EXPR_EXPLANATION15" },
    { "__length ", "__length Column1", "COMPUTE_EXPR_EXPLANATION16" },
    { "__to_upper ", "__to_upper Column1", "COMPUTE_EXPR_EXPLANATION17" },
    { "__to_lower ", "__to_lower Column1", "COMPUTE_EXPR_EXPLANATION18" },
    { "__interval ", "Column1 / __interval", "COMPUTE_EXPR_EXPLANATION19" }
  };

  private List<Map> exprOperatorsTable = null;

  private List<TargetTypeProperty> defaultTargetTypeProperties = null;
  private List<TargetTypeProperty> targetTypeProperties;
  private int numTargetTypeProperties = 0;
  private RichPopup columnPopup;
  private String columnPopupTitle = "";
  private String attachmentPopupTitle = "";
  private boolean insertOp = false;
  private boolean computeExprValid = false;
  private static String computeExRegion = "emT:pgl11";
  private static String COMPUTE_EX_TEST_REGION = "emT:pgl41";

  /**
   * -1 marks the column count and the new column index as not yet set.
   */
  private int numColumns = -1;
  private int newColumnIndex0 = -1;
  private boolean upColumnDisabled;
  private boolean downColumnDisabled;
  private RichTable tableColumns;
  private RichSelectOneChoice inputComparisonOperator;
  private RichPanelCollection panelCollectionColumns;
  private int numKeyColumns = 0;
  private List<Map> alertMessageConstants = null;

  List<String> oldVersionCols = new ArrayList<String>();

  private static final int MEXT_COLUMN_NAME_MAX_LENGTH = 64;
  private static final int MEXT_COLUMN_DISPLAY_NAME_MAX_LENGTH = 64;
  private static final int MEXT_COLUMN_UNIT_MAX_LENGTH = 32;
  private static final int MEXT_COLUMN_THRESHOLD_MAX_LENGTH = 256;

  /**
   * Collection time unit codes, from 0 for minutes up to 4 for monthly.
   */
  private static final int TIMEUNIT_MIN = 0;
  private static final int TIMEUNIT_HOUR = 1;
  private static final int TIMEUNIT_DAILY = 2;
  private static final int TIMEUNIT_WEEKLY = 3;
  private static final int TIMEUNIT_MONTHLY = 4;

  /**
   * null means not yet determined, as distinct from true or false.
   */
  private Boolean customizableCredentials = null;
  private List<MextAdapterCredRef> credRefs = null;
  private Map<String, MextAdapterCredRef> credRefsMap = null;


  private TreeModel treeModel;
  private List<String> columnNames;
  private List<String> columnAlignments;

  private TargetSelectorUIBean m_targetSelectorUIBean = new TargetSelectorUIBean();
  private List<String> m_includeTargets = null;
  private List<MextTargetSelection> m_selectedTargets;
  private HashSet<String> m_selectedTargetsSet;
  private RichTable tableSelectedTargets;
  private RichTreeTable treeTableTestResults;
  private int numSuccess = 0;
  private int numFailures = 0;
  private MextAdapterCredRef primaryCred = null;

  private boolean confirmCancel = true;

  private static Logger m_log = Logger.getLogger(CreateWizardTrainBean.class);
  private RichTable tablePrefixCredRef;
  private RichPopup popupPrefixCredRef;
  private RichCommandToolbarButton buttonViewPrefixProp;
  private RichCommandToolbarButton buttonEditPrefixProp;
  private RichCommandToolbarButton buttonDeletePrefixProp;

  private String reviewTestingMessage = null;
  private String reviewMessage = null;
  private RichCommandToolbarButton buttonRunTest;
  private RichCommandToolbarButton buttonRemoveTgt;
  private RichCommandToolbarButton buttonClearTest;

  private boolean removeButtonDisabled;
  private boolean testButtonDisabled;
  private boolean clearButtonDisabled;
  private static String hexToRawStr = "hexToRaw(";

  /**
   * Builds the three read-only lookup lists once per bean instance from the static tables: default
   * target type properties, alert message placeholders and compute expression operators. Row order
   * in each static table is kept, so it sets the order these lists are shown in.
   */
  public CreateWizardTrainBean()
  {
    defaultTargetTypeProperties = new ArrayList<TargetTypeProperty>();
    for ( int i = 0; i < defaultInstProps.length; i++ )
    {
      String propName = defaultInstProps[i][0];
      String propDescNlsid = defaultInstProps[i][1];
      String propDefaultDisplayName = defaultInstProps[i][2];

      // The first argument is passed as null for every default property; each row supplies the
      // name, a default display name and a description NLS id, in that order.
      TargetTypeProperty prop =
        new TargetTypeProperty(null, propName, propDefaultDisplayName,
                               propDescNlsid);
      defaultTargetTypeProperties.add(prop);
    }
    alertMessageConstants = new ArrayList<Map>();
    for (int i=0; i <alertMessageProperties.length; i++)
    {
      String propName = alertMessageProperties[i][0];
      String propDesc = alertMessageProperties[i][1];
      HashMap messagePlaceholder = new HashMap();
      messagePlaceholder.put("name", propName);
      // Alert message descriptions come from the monitoring resource bundle, while operator
      // explanations below use MextUiUtil's lookup. Keys added to either table must exist in the
      // bundle that table uses.
      messagePlaceholder.put("desc",
        MextUiModelUtil.getLocalizedMsg( propDesc, "oracle.sysman.resources.MntrResourceBundle" ));
      alertMessageConstants.add(messagePlaceholder);

    }
    exprOperatorsTable = new ArrayList<Map>();
    for ( int i = 0; i < exprOperators.length; i++ )
    {
      String name = exprOperators[i][0];
      String example = exprOperators[i][1];
      String explaination = exprOperators[i][2];
      // The map key is spelled "explaination" and pages reading this list must use that same
      // spelling.
      HashMap messagePlaceholder = new HashMap<String, String>();
      messagePlaceholder.put("name", name);
      messagePlaceholder.put("example", example);
      messagePlaceholder.put("explaination",  MextUiUtil.getLocalizedMsg( explaination ) );
      exprOperatorsTable.add(messagePlaceholder);
    }

  }

  /**
   * Runs the named operation with no extra parameters.
   */
  public Object executeOperation( String operation )
  {
    return executeOperation( operation, null );
  }

  /**
   * Runs a named ADF operation binding from the current page's bindings, after copying any given
   * parameters onto it, and returns the operation's result. A null or empty map runs the operation
   * with whatever parameters the binding already holds.
   */
  public Object executeOperation( String operation,
                                  Map<String, Object> paramMap )
  {
    BindingContainer bindings = getBindings();
    // Throws NullPointerException below if the page definition has no operation binding with this
    // name; the name must match the binding id exactly.
    OperationBinding operationBinding =
      (OperationBinding)bindings.getOperationBinding( operation );

    // Parameters are written into the binding's shared params map, so values from an earlier call
    // stay in place for any name this call does not supply.
    if ( paramMap != null && !paramMap.isEmpty() )
    {
      for ( String paramName : paramMap.keySet() )
      {
        operationBinding.getParamsMap().put( paramName,
                                             paramMap.get( paramName ) );
      }
    }
    // Errors are checked only after execute() returns; when several are reported, only the first
    // is logged and rethrown, cast to JboException, so a non-JBO error object here would fail with
    // ClassCastException instead.
    Object result = operationBinding.execute();
    List errors = operationBinding.getErrors();
    if ( !errors.isEmpty() )
    {
      JboException e = (JboException)errors.get( 0 );
      m_log.severe("executeOperation (" + operation + "): Got Exception\n" + MextUtil.getStackTrace(e));
      throw e;
    }
    return result;
  }
  /**
   * Throws ClassCastException if the bindings are not a DCBindingContainer. Returns null if the
   * page definition has no iterator with this id.
   */
  public DCIteratorBinding getColumnsIteratorBinding()
 {
  DCBindingContainer bindings = (DCBindingContainer)this.getBindings();
  DCIteratorBinding dcColumnsIter =
  (DCIteratorBinding)bindings.get("EmMextColumnsVOIterator");
  return dcColumnsIter;
  }
  
 /**
  * Same lookup as getColumnsIteratorBinding, here for the prefix properties iterator that covers
  * all rows.
  */
 public DCIteratorBinding getPrefixPropsAllIteratorBinding()
 {
  DCBindingContainer bindings = (DCBindingContainer)this.getBindings();
  DCIteratorBinding dcPrefixPropsIter =
  (DCIteratorBinding)bindings.get("EmMextAdapterPrefixPropsAllVOIterator");
  return dcPrefixPropsIter;
  }

  /**
   * Reads the operation type, mext type and version id from page-flow scope at the start of the
   * flow and clears propsCreated so properties are built again for this run. Any key missing from
   * page-flow scope leaves the matching field null. Always returns "continue" as the navigation
   * outcome.
   */
  public String initializeVariables()
  {
    Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();

    operationType = (String)pfs.get( "operationType" );
    mextType = (String)pfs.get( "mextType" );
    // The cast requires the caller to place an oracle.jbo.domain.Number under this key; any other
    // type fails here with ClassCastException.
    mextVersionId =
      (oracle.jbo.domain.Number)pfs.get( "mextVersionId" );
    propsCreated = false;

    return "continue";
  }

}
