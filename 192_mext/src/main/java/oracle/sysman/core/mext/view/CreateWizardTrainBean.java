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
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import oracle.adf.view.rich.component.rich.input.RichSelectManyChoice;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSetIterator;
import oracle.sysman.core.mext.uimodel.adapter.MextAdapterCredRefImpl;
import oracle.sysman.core.mext.uimodel.adapter.MextAdapterSettingImpl;
import oracle.sysman.core.mext.uimodel.view.EmMextAdapterCredRefVORowImpl;
import oracle.sysman.core.mext.uimodel.view.EmMextColumnsVORowImpl;
import oracle.sysman.core.mext.uimodel.view.EmMextLibraryVORowImpl;
import oracle.sysman.emInternalSDK.core.mext.adapter.model.MextAdapterSetting;
import oracle.sysman.emSDK.core.mext.model.util.MextID;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.view.util.AdfUtil;
import java.sql.Timestamp;
import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.jbo.domain.Date;
import oracle.sysman.core.mext.uimodel.applicationModule.MextUiAMImpl;
import oracle.sysman.core.mext.uimodel.view.EmMextLibraryGroupsVORowImpl;
import oracle.sysman.core.mext.util.MextMetricResult;
import oracle.sysman.emSDK.app.EMExecutionContext;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;
import java.util.StringTokenizer;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import oracle.jbo.domain.Number;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import java.sql.Connection;
import java.util.Set;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.emSDK.agent.expr.ComputeExpressionParse;
import oracle.sysman.emSDK.agent.expr.javacc.ParseException;
import oracle.sysman.emSDK.core.mext.model.util.CollectionsSettingUpdate;
import oracle.sysman.util.jdbc.JDBCUtil;
import java.util.Iterator;
import oracle.sysman.emSDK.core.mext.model.util.MextException;
import java.sql.SQLException;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Locale;
import oracle.jbo.domain.ClobDomain;
import oracle.sysman.core.mext.uimodel.view.EmMextCollSkipVORowImpl;
import oracle.sysman.sdkImpl.core.mext.adapter.model.MextAdapterPrefixCredRef;
import java.util.Collection;
import javax.faces.model.SelectItem;
import oracle.adf.view.rich.component.rich.layout.RichPanelBox;
import oracle.sysman.emInternalSDK.core.mext.adapter.model.MextAdapterPropertySelection;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLFragmentTargetFilter;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.xml.DelegatingHandler;
import oracle.sysman.sdkImpl.core.mext.model.view.EmMextVersionsVORowImpl;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.xml.sax.InputSource;
import oracle.jbo.domain.BlobDomain;
import oracle.sysman.core.common.activity.ActivityManager;
import oracle.sysman.emSDK.agent.MetricID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMCollectionResult;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.eml.metrics.target.TargetAgentInfo;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.core.mext.model.util.MetricExtension;
import oracle.sysman.emSDK.core.mext.model.util.MextService;
import oracle.sysman.emSDK.core.mext.model.util.MextServiceFactory;
import oracle.sysman.eml.metrics.target.CollectionUtil;
import java.io.UnsupportedEncodingException;
import oracle.adf.view.rich.component.rich.layout.RichShowDetail;
import oracle.sysman.core.mext.util.TargetTestResult;
import oracle.sysman.emSDK.agent.datacollection.CollectionRow;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionValue;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;

/**
 * Extends AbstractTrainViewBean, which supplies getCurrentStep, setEnablePlusOne and the default
 * doNext that this class calls after its own per-step checks. The EL strings used here refer to
 * the bean as pageFlowScope.trainBean, so its fields live for the whole wizard flow rather than a
 * single request.
 */
public class CreateWizardTrainBean extends AbstractTrainViewBean
{

  /**
   * The five operation types read from page-flow scope into operationType. The methods compare
   * operationType against the same literal strings instead of these constants, so renaming a value
   * means changing both places.
   */
  public static final String OPERATION_CREATE_NEW = "CREATE_NEW";
  public static final String OPERATION_CREATE_LIKE = "CREATE_LIKE";
  public static final String OPERATION_CREATE_NEXT_VERSION = "CREATE_NEXT_VERSION";
  public static final String OPERATION_EDIT = "EDIT";
  public static final String OPERATION_VIEW = "VIEW";
  /**
   * Values of mextType; isReposME tests for the repository-side value, and every branch that skips
   * adapters or credentials depends on that test.
   */
  public static final String MEXT_TYPE_AGENT_SIDE = "AGENT_SIDE";
  public static final String MEXT_TYPE_REPOS_SIDE = "REPOS_SIDE";
  /**
   * View id of the review step in the wizard's task flow.
   */
  public static final String STEP6_REVIEW_VIEWID = "/create-wizard-flow-definition/createWizard-step_06";
  public static final String ALIGNMENT_RIGHT = "right";
  public static final String ALIGNMENT_LEFT = "left";
  /**
   * Multipliers used in rate expressions: a per-second difference times 60 gives a per-minute rate
   * and times 300 a per-five-minute rate, as in "(Load - _Load)/__interval * 60".
   */
  public static final String RATE_PER_MIN_MF = "60";
  public static final String RATE_PER_5MIN_MF = "300";
  /**
   * Name prefixes of derived columns; removeColumn, isComputeExprDisabled, isShowComputeExpr and
   * onEditPopupFetch recognise derived columns only by these prefixes, so a column named e.g.
   * Delta_Load is tied to the base column Load by name alone.
   */
  public static final String RATE_PER_MIN_METRIC_PREFIX = "Rate_Per_Min_";
  public static final String DELTA_METRIC_PREFIX = "Delta_";
  /**
   * Pieces of a rate expression: "(" + name + " - _" + name + ")/__interval * " + multiplier. The
   * create methods build the same text from literals.
   */
  public static final String COMPUTE_EXPR_TEXT1 = " - _";
  public static final String COMPUTE_EXPR_TEXT2 = "(";
  public static final String COMPUTE_EXPR_TEXT3 = ")/__interval * ";
  /**
   * Prefix of the five-minute rate column, checked after the one-minute prefix wherever both are
   * tested.
   */
  public static final String RATE_PER_5MIN_METRIC_PREFIX = "Rate_Per_5Min_";
  /**
   * Suffixes and unit for the rate columns; createRatePerMinMetricColumn and
   * createRatePerFiveMinMetricColumn both give the new column the MINUTE unit when the source
   * column has a unit.
   */
  public static final String RATE_PER_MIN_TEXT = " per Min";
  public static final String RATE_PER_5MIN_TEXT = " per 5 Min";
  public static final String RATE_PER_MIN_UNIT = "MINUTE";
  /**
   * Separators: the first joins a popup title to its detail text, the second joins dependent
   * column names in the delete warning.
   */
  public static final String POPUP_TITLE_DELIMETER = " : ";
  public static final String COL_LIST_DELIMETER = ";";
  /**
   * Client ids of the repository SQL input and the collection schedule region, refreshed with
   * partial targets after uploads and time-unit changes.
   */
  public static final String REPOS_SQL_ID = "emT:reposSql";
  public static final String COLL_REGION_ID = "emT:pfl3";
  /**
   * Marker put in front of a column name in a compute expression to name the previous value;
   * checkDeltaUsedInCompExpr looks for "_" + column name.
   */
  public static final String DELTA_METRIC_SYMBOL = "_";
  public static final String COMP_EXPR_INTERVAL = "__interval";
  /**
   * Keyword searched (upper-cased with Locale.US) by validateReposSql, and the name of the column
   * that must come first in repository SQL results.
   */
  public static final String SELECT_CLAUSE = "SELECT";
  public static final String TARGET_GUID_COLUMN = "TARGET_GUID";
  /**
   * Name of the repository view whose presence in the SQL makes onTestAction import a temporary
   * metric extension before testing.
   */
  public static final String REPOS_ME_VIEW = "mgmt$repos_mext_deployments";
  /**
   * Sample repository SQL for display. The <b> tags and &lt; entities are markup, so these strings
   * are meant for rendering as HTML, not for running as they stand.
   */
  public static final String REPOS_ME_EXAMPLE1 = "SELECT targets.target_guid target_guid,\n        Count(comp_alert) comp_alert\n FROM   (SELECT target_guid,\n                1 AS comp_alert\n         FROM   <b>mgmt$alert_current</b>\n         WHERE  target_type = 'host'\n                AND metric_name = 'Load'\n                AND metric_column = 'cpuUtil'\n                AND alert_state = <b>'Critical'</b>\n         INTERSECT\n         SELECT target_guid,\n                1 AS comp_alert\n         FROM   <b>mgmt$alert_current</b>\n         WHERE  target_type = 'host'\n                AND metric_name = 'TotalDiskUsage'\n                AND metric_column = <b>'totpercntavailable'</b>\n                AND alert_state = <b>'Critical'</b>)  alerts,\n         mgmt$target targets\n  WHERE  alerts.target_guid(+) = targets.target_guid\n  AND    targets.target_type='host'\n  GROUP BY targets.target_guid\n";
  /**
   * Second example query, shown as HTML like the first; getReposSqlExample2 builds the same text
   * inline and passes it to the EXAMPLE_SQL2 message.
   */
  public static final String REPOS_ME_EXAMPLE2 = "SELECT targets.target_guid target_guid,\n        Count(cpu_alert) cpu_alert\n FROM   (SELECT target_guid,\n                1 AS cpu_alert\n         FROM   <b>mgmt$metric_current</b>\n         WHERE  target_type = 'host'\n                AND metric_name = 'Load'\n                AND metric_column = 'cpuUtil'\n                AND value > <b>90</b>\n         INTERSECT\n         SELECT target_guid,\n                1 AS cpu_alert\n         FROM   <b>mgmt$metric_current</b>\n         WHERE  target_type = 'host'\n                AND metric_name = 'Load'\n                AND metric_column = 'noOfProcs'\n                AND value > <b>200</b>)  alerts,\n         mgmt$target targets\n  WHERE  alerts.target_guid(+) = targets.target_guid\n  AND    targets.target_type='host'\n  GROUP BY targets.target_guid\n";
  public static final String REPOS_ME_EXAMPLE3 = "SELECT target_guid,\n        value AS cpuUtilVal\n FROM   <b>mgmt$metric_current</b>\n WHERE  target_type = 'host'\n        AND metric_name = 'Load'\n        AND metric_column = 'cpuUtil'";
  public static final String REPOS_ME_EXAMPLE4 = "SELECT t1.target_guid,\n        value AS cpuUtilVal\n FROM   <b>mgmt$metric_current</b> t1,\n        <b>mgmt$repos_mext_deployments</b> t2\n WHERE  t1.target_type = 'host'\n        AND metric_name = 'Load'\n        AND metric_column = 'cpuUtil'\n        AND t1.target_guid = t2.target_guid\n        AND mext_name = &lt;mext_name>\n        AND mext_version = &lt;mext_version>";
  public static final String REPOS_ME_EXAMPLE5 = "SELECT target_guid,\n        value AS cpuUtilVal\n FROM   <b>mgmt$metric_current</b>\n WHERE  target_type = 'host'\n        AND metric_name = 'Load'\n        AND metric_column = 'cpuUtil'\n        AND target_guid IN ( SELECT target_guid \n                             FROM mgmt$repos_mext_deployments\n                             WHERE mext_name= &lt;mext_name>\n                             AND mext_version= &lt;mext_version>)";
  /**
   * The 18 reserved words listed in the compute-expression help; getComputeExprHelp copies them
   * into message parameters 0 through 17, so the count must stay at 18 unless that method changes
   * too.
   */
  public static final String[] COMPUTE_EXPR_PREVALS =
  { "__interval", "__sysdate", "__GMTdate", "__contains",
    "__beginswith", "__endswith", "__matches", "__delta", "__leadingchars", "__trailingchars", "__substringpos",
    "__is_null", "__length", "__to_upper", "__to_lower", "__ceil", "__floor", "__round" };
  /**
   * Nine example definitions placed into message parameters 18 through 26 of COMPUTE_EXPR_HELP;
   * together with the 18 reserved words they fill the 27-slot parameter array exactly.
   */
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

  /**
   * Warning text shown in the delete-column popup and the rows it would delete; removeColumn fills
   * both and onDeleteCol consumes dependentCols when the user confirms.
   */
  private String deleteColMsg;
  private Vector<Row> dependentCols;

  /**
   * Wizard mode fields loaded by initializeVariables from page-flow scope; operationType drives
   * almost every branch, and mextVersionId names the source version for copy, next-version, edit
   * and view.
   */
  private String operationType;
  private String mextType; // for Edit, View and Create Next Version
  private oracle.jbo.domain.Number mextVersionId; // for Edit, View and Create Next Version

  /**
   * Name and target type captured when an edit starts, before the user can change the bound
   * values.
   */
  private String mextNameOrig = null; // for Create Like
  private String targetTypeOrig = null; // for Create Like

  /**
   * False for new extensions and for edits of version 1; stepMethod1 passes the negation to the
   * adapter setting as its create-new mode.
   */
  private boolean existingMextVersion;
  /**
   * Mode flags set per operation by stepMethod0 and read by the pages and by
   * getAdapterRegionParamMap.
   */
  private boolean createMode = false;
  private boolean viewMode;
  private boolean sequentialTrain = false;
  /**
   * State for a free-text column unit: otherUnit marks that "Other" is selected, otherUnitValue
   * holds the typed unit and tempUnitValue holds what the unit selector shows while the popup is
   * open.
   */
  private boolean otherUnit = false;
  private String otherUnitValue = null;
  private String tempUnitValue = null;

  /**
   * Whether adapter properties already exist for the current row; false only for a brand-new
   * extension, so stepMethod1 creates them on its first visit.
   */
  private boolean propsCreated ;

  /**
   * Snapshot of target type, name, adapter type and adapter name, set by saveState and
   * stepMethod1; comparing the live bindings with it tells whether adapter properties must be
   * rebuilt rather than refreshed.
   */
  private String oldTargetType; // Original target type at mext edit time
  private String oldMextName;   // Original mext name at mext edit time
  private oracle.jbo.domain.Number oldAdapterType;   // Original adapter type at mext edit time
  private String oldAdapterName;   // Original adapter name at mext edit time
  /**
   * Name fields used in page titles; displayMextName is the HEADER_ME_NAME text built from the
   * display name, name and version.
   */
  private String mextDisplayName;
  private String mextName;
  private oracle.jbo.domain.Number mextVersion;
  private String displayMextName;
  /**
   * Collection time unit chosen on the first step (0 minutes through 4 monthly), set by doNext and
   * read by isComputeDisabled to block rate and delta columns on weekly or monthly schedules.
   */
  private Integer mextCollTimeUnit;
  /**
   * Size limits; the validators and truncateString use the same numbers as literals, with lengths
   * counted in UTF-8 bytes by getByteCount.
   */
  private static final int NAME_TRUNCATE_LENGTH = 50;
  private static final int MEXT_NAME_MAX_LENGTH = 64;
  private static final int MEXT_DISPLAY_NAME_MAX_LENGTH = 64;
  private static final int MEXT_DESCRIPTION_MAX_LENGTH = 128;

  /**
   * Component bindings for the target type and adapter selectors, used to mark them invalid in
   * doNext and to refresh the adapter list.
   */
  private RichSelectOneChoice inputTargetType;
  private RichSelectOneChoice selectAdapterName;

  /**
   * Schedule fields behind the first page: the weekday list mirrors the row's Week attribute, and
   * hour, minute and AM/PM are combined by setStartTime into the row's start time.
   */
  private List<String> daysOfWeek = new ArrayList<String>();
  private Integer startTimeHr;
  private Integer startTimeMin;
  private String startTimeDiv;

  /**
   * AM/PM and start-mode codes; setStartTime and getStartTime use the literals "1" and "2" with
   * the same meaning.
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
   * Weekly and monthly time-unit codes, matching the literal 3 and 4 used in doNext,
   * isComputeDisabled and onCollectionTimeUnitChanged.
   */
  private static final int TIMEUNIT_WEEK = 3;
  private static final int TIMEUNIT_MONTH = 4;
  private static final String UNIT_NLS_ID = "UNIT_NLS_ID";
  private static final String OTHER_UNIT = "Other";

  /**
   * Client ids of the metric category selector, the threshold section, the compute-expression
   * section and the collection schedule region, refreshed after changes that alter them.
   */
  private static final String CATEGORY_ID = "emT:soc4";

  private static final String THRESHOLD_ID = "emT:sd1";

  private static final String COMPUTE_EXPR_ID = "emT:sd3";

  private static final String COLL_SCHD_ID = "emT:pfl2";

  /**
   * Collection option flags: the show* fields decide whether the checkboxes appear and the others
   * hold their values; getCollectionAttributes loads them from the row's bitmask and
   * setCollectionAttributes writes them back.
   */
  private boolean showCollectWhenAltSkip = false;
  private boolean showCollectWhenDown = false;
  private boolean collectWhenAltSkip = false;
  private boolean collectionWhenDown = false;
  private String collectWhenAltSkipMsg = "";
  private boolean noDataUpload = false;
  /**
   * Set by onTestAction through checkDeltaUsedInCompExpr when any compute expression needs a
   * previous value or the interval.
   */
  private boolean deltaUsedInCompExpr = false;
  /**
   * ValidIf clauses parsed from the row's metadata definition; the category-properties task flow
   * edits them and saveValidIfList writes them back.
   */
  private List<ValidIf> validIfList = new ArrayList<ValidIf>();

  /**
   * Parameters for the category-properties region; the key mextHasCategoryProps holds 0 or 1 and
   * is unboxed by prepareTargetSelector and returnFromTargetSelector, so it must be set before
   * either runs.
   */
  private Map catPropsTaskFlowProps = new HashMap();
  
  private Map catPropsTaskFlowParams = new HashMap();

  /**
   * Agent-side child target types offered for a composite target type; empty when the type has
   * none, which hides the selector.
   */
  private List<NVPair> childtargetTypes = new ArrayList<NVPair>();

  /**
   * Repository SQL state: reposSql caches the text read from the row or the input component, and
   * the file fields hold an uploaded SQL file.
   */
  private RichInputText inputReposSql;
  private String reposSql;
  private RichInputFile reposSqlInputFile;
  private UploadedFile reposSqlUploadedFile;
  private Boolean hasConnectionProps = null;
  /**
   * Attachment count, -1 meaning not yet counted.
   */
  private int numAttachments = -1;

  private UploadedFile uploadFile = null;

  private RichInputFile importFileUploadAttachment;

  private RichTable tableAttachments;

  /**
   * Component bindings for adapter properties and their prefix-property table and popup.
   */
  private UIXIterator iteratorAdapterProps; // for various properties
  private RichTable tablePrefixProps; // for prefix properties
  private RichPopup popupPrefixProps;
  /**
   * Default target properties offered for every target type, each row being placeholder,
   * description message id and fallback display text; the constructor turns each row into a
   * TargetTypeProperty and stepMethod1 lists them before the type's own properties.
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
   * Placeholders that may appear in alert messages, each paired with a message id; the constructor
   * resolves the ids against MntrResourceBundle for the help table.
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
   * Help table for compute expressions: operator text, an example and the message id of its
   * explanation, localized in the constructor into exprOperatorsTable.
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

  /**
   * Localized operator rows built once in the constructor.
   */
  private List<Map> exprOperatorsTable = null;

  /**
   * defaultTargetTypeProperties is the fixed list from defaultInstProps; targetTypeProperties is
   * rebuilt by stepMethod1 as defaults plus the target type's own properties, and
   * numTargetTypeProperties is its size.
   */
  private List<TargetTypeProperty> defaultTargetTypeProperties = null;
  private List<TargetTypeProperty> targetTypeProperties;
  private int numTargetTypeProperties = 0;
  /**
   * Column popup and its title, plus insertOp telling onEditPopupCancel whether the popup added a
   * row to delete or edited one to restore.
   */
  private RichPopup columnPopup;
  private String columnPopupTitle = "";
  private String attachmentPopupTitle = "";
  private boolean insertOp = false;
  /**
   * Set by a successful validateComputeExpr and cleared when the expression changes or a popup
   * opens, so it reflects only the text last checked.
   */
  private boolean computeExprValid = false;
  /**
   * Client ids of the compute-expression region and its test-result region, refreshed after
   * validation and after results are published.
   */
  private static String computeExRegion = "emT:pgl11";
  private static String COMPUTE_EX_TEST_REGION = "emT:pgl41";

  /**
   * Cached count of column rows, -1 until first counted; the create methods use it as the
   * insertion index and the next column index.
   */
  private int numColumns = -1;
  /**
   * Lowest column index that may be moved up or down, set by stepMethod2 to one more than the
   * number of existing columns; -1 until computed.
   */
  private int newColumnIndex0 = -1;
  private boolean upColumnDisabled;
  private boolean downColumnDisabled;
  /**
   * Columns table and its panel; the panel is refreshed after every add, move and delete.
   */
  private RichTable tableColumns;
  private RichSelectOneChoice inputComparisonOperator;
  private RichPanelCollection panelCollectionColumns;
  /**
   * Number of key columns, recomputed after deletes and in onEditDialog; doNext refuses a column
   * step where every column is a key.
   */
  private int numKeyColumns = 0;
  /**
   * Localized placeholder rows built by the constructor from alertMessageProperties.
   */
  private List<Map> alertMessageConstants = null;

  /**
   * Column names of the version a next version starts from, filled by stepMethod1 for repository
   * extensions; validateReposSql requires each to remain in the new SQL.
   */
  List<String> oldVersionCols = new ArrayList<String>();

  /**
   * Byte limits for column name, display name, unit and threshold; the validators use the same
   * values as literals.
   */
  private static final int MEXT_COLUMN_NAME_MAX_LENGTH = 64;
  private static final int MEXT_COLUMN_DISPLAY_NAME_MAX_LENGTH = 64;
  private static final int MEXT_COLUMN_UNIT_MAX_LENGTH = 32;
  private static final int MEXT_COLUMN_THRESHOLD_MAX_LENGTH = 256;

  /**
   * Time-unit codes 0 to 4, matching the values of the CollectionTimeUnit binding.
   */
  private static final int TIMEUNIT_MIN = 0;
  private static final int TIMEUNIT_HOUR = 1;
  private static final int TIMEUNIT_DAILY = 2;
  private static final int TIMEUNIT_WEEKLY = 3;
  private static final int TIMEUNIT_MONTHLY = 4;

  /**
   * Credential state: customizableCredentials caches whether the adapter has credential
   * references, credRefs is the list from stepMethod3 and credRefsMap indexes it by name for the
   * row-copy loops and popups.
   */
  private Boolean customizableCredentials = null;
  private List<MextAdapterCredRef> credRefs = null;
  private Map<String, MextAdapterCredRef> credRefsMap = null;


  /**
   * Test result display: a tree model of target rows and their collected rows, with column display
   * names and alignments from mapColumnsToDisplayNames.
   */
  private TreeModel treeModel;
  private List<String> columnNames;
  private List<String> columnAlignments;

  /**
   * Target selection for testing; the set holds target GUIDs so the same target is not added
   * twice, and primaryCred is the first credential reference with usage 1.
   */
  private TargetSelectorUIBean m_targetSelectorUIBean = new TargetSelectorUIBean();
  private List<String> m_includeTargets = null;
  private List<MextTargetSelection> m_selectedTargets;
  private HashSet<String> m_selectedTargetsSet;
  private RichTable tableSelectedTargets;
  private RichTreeTable treeTableTestResults;
  private int numSuccess = 0;
  private int numFailures = 0;
  private MextAdapterCredRef primaryCred = null;

  /**
   * Whether cancel asks for confirmation.
   */
  private boolean confirmCancel = true;

  private static Logger m_log = Logger.getLogger(CreateWizardTrainBean.class);
  /**
   * Prefix credential table, popup and toolbar buttons.
   */
  private RichTable tablePrefixCredRef;
  private RichPopup popupPrefixCredRef;
  private RichCommandToolbarButton buttonViewPrefixProp;
  private RichCommandToolbarButton buttonEditPrefixProp;
  private RichCommandToolbarButton buttonDeletePrefixProp;

  /**
   * reviewTestingMessage stays null until a test publishes, so getReviewTestingMessage falls back
   * to the default text.
   */
  private String reviewTestingMessage = null;
  private String reviewMessage = null;
  private RichCommandToolbarButton buttonRunTest;
  private RichCommandToolbarButton buttonRemoveTgt;
  private RichCommandToolbarButton buttonClearTest;

  /**
   * Stored button states; the test and remove getters derive their value from the selected targets
   * instead of these fields.
   */
  private boolean removeButtonDisabled;
  private boolean testButtonDisabled;
  private boolean clearButtonDisabled;
  /**
   * Function prefix wrapped around each target GUID when onTestAction builds the SQL GUID list,
   * giving items like hexToRaw('ABCD').
   */
  private static String hexToRawStr = "hexToRaw(";

  /**
   * Builds the three fixed help lists once per bean; the lists do not depend on the wizard mode.
   */
  public CreateWizardTrainBean()
  {
    defaultTargetTypeProperties = new ArrayList<TargetTypeProperty>();
    // One TargetTypeProperty per defaultInstProps row, with a null first argument and the row's
    // name, fallback text and description id.
    for ( int i = 0; i < defaultInstProps.length; i++ )
    {
      String propName = defaultInstProps[i][0];
      String propDescNlsid = defaultInstProps[i][1];
      String propDefaultDisplayName = defaultInstProps[i][2];

      TargetTypeProperty prop =
        new TargetTypeProperty(null, propName, propDefaultDisplayName,
                               propDescNlsid);
      defaultTargetTypeProperties.add(prop);
    }
    // Each alert placeholder becomes a map with "name" and a localized "desc", the shape the help
    // table expects.
    alertMessageConstants = new ArrayList<Map>();
    for (int i=0; i <alertMessageProperties.length; i++)
    {
      String propName = alertMessageProperties[i][0];
      String propDesc = alertMessageProperties[i][1];
      HashMap messagePlaceholder = new HashMap();
      messagePlaceholder.put("name", propName);
      messagePlaceholder.put("desc",
        MextUiModelUtil.getLocalizedMsg( propDesc, "oracle.sysman.resources.MntrResourceBundle" ));
      alertMessageConstants.add(messagePlaceholder);

    }
    // Each operator row becomes a map with name, example and the localized explanation under the
    // key "explaination", spelled as the page reads it.
    exprOperatorsTable = new ArrayList<Map>();
    for ( int i = 0; i < exprOperators.length; i++ )
    {
      String name = exprOperators[i][0];
      String example = exprOperators[i][1];
      String explaination = exprOperators[i][2];
      HashMap messagePlaceholder = new HashMap<String, String>();
      messagePlaceholder.put("name", name);
      messagePlaceholder.put("example", example);
      messagePlaceholder.put("explaination",  MextUiUtil.getLocalizedMsg( explaination ) );
      exprOperatorsTable.add(messagePlaceholder);
    }

  }

  /**
   * Runs a named operation binding with no parameters.
   */
  public Object executeOperation( String operation )
  {
    return executeOperation( operation, null );
  }

  /**
   * Runs an operation binding from the current binding container, copying each entry of paramMap
   * into its parameter map first. If the binding reports errors, the first one is logged with its
   * stack trace and rethrown as a JboException, so callers see failures as exceptions rather than
   * as a null result. Example: executeOperation("createLike", {mextVersionId: 42}) sets the
   * mextVersionId parameter before executing.
   */
  public Object executeOperation( String operation,
                                  Map<String, Object> paramMap )
  {
    BindingContainer bindings = getBindings();
    OperationBinding operationBinding =
      (OperationBinding)bindings.getOperationBinding( operation );

    // A null or empty map leaves whatever parameters the binding already holds.
    if ( paramMap != null && !paramMap.isEmpty() )
    {
      for ( String paramName : paramMap.keySet() )
      {
        operationBinding.getParamsMap().put( paramName,
                                             paramMap.get( paramName ) );
      }
    }
    Object result = operationBinding.execute();
    List errors = operationBinding.getErrors();
    if ( !errors.isEmpty() )
    {
      // Only the first error is rethrown; the cast assumes the binding reports JboException
      // instances.
      JboException e = (JboException)errors.get( 0 );
      m_log.severe("executeOperation (" + operation + "): Got Exception\n" + MextUtil.getStackTrace(e));
      throw e;
    }
    return result;
  }
  /**
   * Iterator over the column rows of the current extension; all column add, move, delete and
   * validation logic works through its current row.
   */
  public DCIteratorBinding getColumnsIteratorBinding()
 {
  DCBindingContainer bindings = (DCBindingContainer)this.getBindings();
  DCIteratorBinding dcColumnsIter =
  (DCIteratorBinding)bindings.get("EmMextColumnsVOIterator");
  return dcColumnsIter;
  }
  
 /**
  * Iterator over all adapter prefix properties.
  */
 public DCIteratorBinding getPrefixPropsAllIteratorBinding()
 {
  DCBindingContainer bindings = (DCBindingContainer)this.getBindings();
  DCIteratorBinding dcPrefixPropsIter =
  (DCIteratorBinding)bindings.get("EmMextAdapterPrefixPropsAllVOIterator");
  return dcPrefixPropsIter;
  }

  /**
   * Reads the wizard's inputs from page-flow scope and resets propsCreated; isReposME also calls
   * it lazily when mextType is still null. Returns "continue" so it can serve as a task-flow
   * method outcome.
   */
  public String initializeVariables()
  {
    Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();

    operationType = (String)pfs.get( "operationType" );
    mextType = (String)pfs.get( "mextType" );
    mextVersionId =
      (oracle.jbo.domain.Number)pfs.get( "mextVersionId" );
    propsCreated = false;

    return "continue";
  }






      

  /**
   * ADF Number zero used for flags such as IsKey, ValueType and NewColumn.
   */
  public static final oracle.jbo.domain.Number NUMBER_FALSE = new oracle.jbo.domain.Number(0);

  /**
   * Adapter region and setting: adapterSetting is the plain object the adapter region edits; the
   * three flags record when it must be reloaded, when credentials must be reloaded, and when its
   * values must still be copied into the library row.
   */
  private String adapterRegionID = null;
  private MextAdapterSetting adapterSetting = null;
  private boolean adapterSettingRefreshNeeded = false;
  private boolean adapterCredsRefreshNeeded = false;
  private boolean adapterPojoToBCRefreshNeeded = false;

  /**
   * Entry method of the wizard. For each operation it sets the mode flags and creates or loads the
   * library row: CREATE_NEW inserts a blank row, CREATE_LIKE copies the given version,
   * CREATE_NEXT_VERSION builds the next version and records its number, VIEW and EDIT only read
   * the bound values. Any other operation returns "cancel". Afterwards it loads collection flags,
   * category-property parameters, child target types and ValidIf clauses for the chosen target
   * type.
   */
  public String stepMethod0()
  {
    // operationType and mextType must be loaded first; the branches below compare them directly.
    initializeVariables();
    if (operationType.equals("CREATE_NEW"))
    {
      setExistingMextVersion(false);
      setCreateMode(true);
      setViewMode(false);
      setEnablePlusOne(true);
      // A new extension has no adapter properties yet, so stepMethod1 will create them on its
      // first visit.
      propsCreated = false;
      executeOperation("CreateInsert");
      // The inserted row starts as an agent-side row; a repository extension must mark
      // IsRepository 1 so isMextReposSide and the saved record agree with mextType.
      if (mextType.equals("REPOS_SIDE"))
      {
        DCBindingContainer bindings = (DCBindingContainer) getBindings();
        DCIteratorBinding dcLibraryIter = (DCIteratorBinding) bindings.get("EmMextLibraryVOIterator");
        RowSetIterator mextIter = dcLibraryIter.getRowSetIterator();
        EmMextLibraryVORowImpl curRow = (EmMextLibraryVORowImpl) mextIter.getCurrentRow();
        if (curRow != null) {
          curRow.setIsRepository(new oracle.jbo.domain.Number(1));  // initialize mext type for current MEXT row
        }
      }
    }
    else if (operationType.equals("CREATE_LIKE"))
    {
      setExistingMextVersion(false);
      setCreateMode(true);
      setViewMode(false);
      setEnablePlusOne(true);
      // The copied row already has adapter properties, so stepMethod1 only refreshes them unless
      // the target type or adapter changes.
      propsCreated = true;
      setCustomizableCredentials();
      HashMap<String,Object> params = new HashMap<String,Object>();
      params.put("mextVersionId", mextVersionId);
      executeOperation("createLike", params);
      if (mextType.equals("REPOS_SIDE"))
      {
        DCBindingContainer bindings = (DCBindingContainer) getBindings();
        DCIteratorBinding dcLibraryIter = (DCIteratorBinding) bindings.get("EmMextLibraryVOIterator");
        RowSetIterator mextIter = dcLibraryIter.getRowSetIterator();
        EmMextLibraryVORowImpl curRow = (EmMextLibraryVORowImpl) mextIter.getCurrentRow();
        if (curRow != null) {
          curRow.setIsRepository(new oracle.jbo.domain.Number(1));  // initialize mext type for current MEXT row
        }

      }
    }
    else if (operationType.equals("CREATE_NEXT_VERSION"))
    {
      setExistingMextVersion(true);
      setCreateMode(false);
      setViewMode(false);
      setEnablePlusOne(true);
      propsCreated = true;
      // Name, version and display name are read before createNextVersion runs, so displayMextName
      // shows the original display name with the new version from the returned MextID.
      mextName = (String)evalEL("#{bindings.Name.inputValue}", String.class);
      mextVersion = (oracle.jbo.domain.Number) evalEL("#{bindings.Version.inputValue}", oracle.jbo.domain.Number.class);
      mextDisplayName = truncateString((String)evalEL("#{bindings.DisplayName.inputValue}", String.class));
      setCustomizableCredentials();
      HashMap<String,Object> params = new HashMap<String,Object>();
      params.put("mextVersionId", mextVersionId);
      MextID baseMext = (MextID) executeOperation("createNextVersion", params);
      // The version shown in titles is the one createNextVersion returned, not the version that
      // was bound before the copy.
      mextVersion = baseMext.getVersion();
      // HEADER_ME_NAME receives display name, name and version, in that order, in every branch
      // that builds it.
      displayMextName = MextUiUtil.resolveString(true, "HEADER_ME_NAME", new Object[]{mextDisplayName, baseMext.getName(), baseMext.getVersion()});
      if (mextType.equals("REPOS_SIDE"))
      {
        DCBindingContainer bindings = (DCBindingContainer) getBindings();
        DCIteratorBinding dcLibraryIter = (DCIteratorBinding) bindings.get("EmMextLibraryVOIterator");
        RowSetIterator mextIter = dcLibraryIter.getRowSetIterator();
        EmMextLibraryVORowImpl curRow = (EmMextLibraryVORowImpl) mextIter.getCurrentRow();
        if (curRow != null) {
          curRow.setIsRepository(new oracle.jbo.domain.Number(1));  // initialize mext type for current MEXT row
        }

      }
    }
    else if (operationType.equals("VIEW"))
    {
      setExistingMextVersion(true);
      setCreateMode(false);
      setViewMode(true);
      propsCreated = true;
      setCustomizableCredentials();
      mextName = (String)evalEL("#{bindings.Name.inputValue}", String.class);
      mextVersion = (oracle.jbo.domain.Number) evalEL("#{bindings.Version.inputValue}", oracle.jbo.domain.Number.class);
      mextDisplayName = truncateString((String)evalEL("#{bindings.DisplayName.inputValue}", String.class));
      displayMextName = MextUiUtil.resolveString(true, "HEADER_ME_NAME", new Object[]{mextDisplayName, mextName, mextVersion});
    }
    else if (operationType.equals("EDIT"))
    {
      // Edit mode normally counts as an existing version, which puts the adapter setting out of
      // create-new mode in stepMethod1.
      setExistingMextVersion(true);
      setCreateMode(false);
      oracle.jbo.domain.Number version = (oracle.jbo.domain.Number)AdfUtil.evaluateExpression("#{bindings.Version.inputValue}", oracle.jbo.domain.Number.class);
      // Editing version 1 is treated like a new extension: isExistingMextVersion becomes false, so
      // the adapter setting is created in create-new mode.
      if (version != null && version.equals(new oracle.jbo.domain.Number(1))) { 
       setExistingMextVersion(false);
      }
      setViewMode(false);
      setEnablePlusOne(true);
      propsCreated = true;
      setCustomizableCredentials();
      String targetType = (String)evalEL("#{bindings.TargetType.inputValue}", String.class);
      mextName = (String)evalEL("#{bindings.Name.inputValue}", String.class);
      mextVersion = (oracle.jbo.domain.Number) evalEL("#{bindings.Version.inputValue}", oracle.jbo.domain.Number.class);
      mextDisplayName = truncateString((String)evalEL("#{bindings.DisplayName.inputValue}", String.class));
      displayMextName = MextUiUtil.resolveString(true, "HEADER_ME_NAME", new Object[]{mextDisplayName, mextName, mextVersion});
      // Name and target type at the start of the edit are kept before the user can change them on
      // the first page.
      mextNameOrig = mextName;
      targetTypeOrig = targetType;
    }
    else
    {
      return "cancel";
    }
    // Makes the next stepMethod2 copy the adapter setting into the library row.
    adapterPojoToBCRefreshNeeded = true;
    getCollectionAttributes();
    // Create default properties for target type
    String targetType = (String)evalEL("#{bindings.TargetType.inputValue}", String.class);
    catPropsTaskFlowProps = MextUiModelUtil.getCatPropsTaskFlowProps(targetType);
    catPropsTaskFlowParams.put("targetType",targetType);
    populateChildTargetTypes(targetType, false);
    populateValidIfList();
    return "continue";
  }

  // Returns first 50 chars of the passed string
  private String truncateString(String fullString)
  {
    return fullString.substring(0, Math.min(fullString.length(), 50));    
  }

  /**
   * Evaluates an EL expression against the current FacesContext and coerces it to returnClass; a
   * new ValueExpression is created on each call.
   */
  public Object evalEL(String elExpr, Class returnClass) 
  {
    FacesContext ctx = FacesContext.getCurrentInstance();
    ExpressionFactory ef = ctx.getApplication().getExpressionFactory();
    ValueExpression ve = ef.createValueExpression(ctx.getELContext(),
                                                  elExpr, returnClass);
    Object ret = ve.getValue(ctx.getELContext());
    return ret;
  }

 /**
  * 
  * @return Always returns "continue"
  */
  public String saveState() 
  {
    // Snapshots the four values stepMethod1 and isTargetTypeOrAdapterChanged compare against, so
    // changing any of them on the first page later causes adapter properties to be recreated.
    oldTargetType = (String)evalEL("#{bindings.TargetType.inputValue}", String.class);
    oldMextName = (String)evalEL("#{bindings.Name.inputValue}", String.class);
    oldAdapterType = (oracle.jbo.domain.Number)evalEL("#{bindings.AdapterType.inputValue}", oracle.jbo.domain.Number.class);
    oldAdapterName = (String)evalEL("#{bindings.AdapterName.inputValue}", String.class);
    if (m_log.isLoggable(Level.INFO)) {
      m_log.info("saveState: oldTargetType="+oldTargetType);
      m_log.info("saveState: oldMextName="+oldMextName);
      m_log.info("saveState: oldAdapterType="+oldAdapterType);
      m_log.info("saveState: oldAdapterName="+oldAdapterName);
    }
    return "continue";  // --- Always proceed with page transition
  }

  /**
   * Validates the user input of the current wizard step before moving to the next one.
   *
   * @return String Navigation action. Returns null to prevent navigating to the next specified page.
   */
  @Override
  public String doNext()
  { 
    // First step: target type, schedule days and adapter name are checked here, and each failure
    // posts a message on its component, marks it invalid and returns null so the train stays on
    // this step.
    if (getCurrentStep() == 1) 
    {
      // Validate user input on the first step
      FacesContext context = FacesContext.getCurrentInstance();
      // Target Type
      String targetType = (String)AdfUtil.resolveVariable("bindings.TargetType1.inputValue");
      // Uses the TargetType1 binding, which the first page edits, rather than TargetType.
      if (targetType == null || targetType.isEmpty())
      {
        FacesMessage message = new FacesMessage(
          FacesMessage.SEVERITY_ERROR,
          MextUiUtil.getLocalizedMsg("VALUE_REQUIRED"),
          MextUiUtil.getLocalizedMsg("TARGET_TYPE_EMPTY"));
        context.addMessage("emT:socTargetType", message);
        getInputTargetType().setValid(false);
        return null;
      }
      // Collection schedule
      Integer collTimeUnit = (Integer)AdfUtil.resolveVariable("bindings.CollectionTimeUnit.inputValue");
      // The chosen unit is kept so isComputeDisabled can later block rate and delta columns on
      // weekly or monthly schedules.
      setMextCollTimeUnit(collTimeUnit);
      // Weekly schedules (3) need at least one weekday; the list is read back through the bean
      // property, which rebuilds it from the row's Week attribute.
      if (collTimeUnit == 3)
      {
        // Shadows the field with the value read through the page-flow bean property.
        List<String> daysOfWeek = (List<String>)AdfUtil.resolveVariable("pageFlowScope.trainBean.daysOfWeek");
        if (daysOfWeek == null || daysOfWeek.isEmpty())
        {
          UIComponent component = AdfUtil.findComponent("emT:daysOfWeek");
          FacesMessage message = new FacesMessage(
            FacesMessage.SEVERITY_ERROR,
            MextUiUtil.resolveString(true, "SCHEDULE_EMPTY", null),
            MextUiUtil.resolveString(true, "WEEKLY_TIP", null));
          // The message is attached to the weekday selector's client id, which marks that selector
          // in the page.
          context.addMessage(component.getClientId(context), message);
          ((RichSelectManyChoice)component).setValid(false);
          return null;
        }
      }
      else if (collTimeUnit == 4)
      {
        // Monthly schedules (4) need a day list in the Month attribute; validateMonth checks its
        // format separately.
        String daysOfMonth = (String)AdfUtil.resolveVariable("bindings.Month.inputValue");
        if (daysOfMonth == null || daysOfMonth.isEmpty())
        {
          UIComponent component = AdfUtil.findComponent("emT:it5");
          FacesMessage message = new FacesMessage(
            FacesMessage.SEVERITY_ERROR,
            MextUiUtil.getLocalizedMsg("SCHEDULE_EMPTY"),
            MextUiUtil.getLocalizedMsg("MONTHLY_TIP"));
          context.addMessage(component.getClientId(context), message);
          ((RichInputText)component).setValid(false);
          return null;
        }
      }
      // Adapter Name
      String adapterName = (String)AdfUtil.resolveVariable("bindings.AdapterName1.inputValue");
      // Repository-side extensions may have no adapter, so an empty adapter name is accepted only
      // for them.
      if ((adapterName == null || adapterName.isEmpty()) && !isReposME())   // Repository side MEs could have no adapter
      {
        FacesMessage message = new FacesMessage(
          FacesMessage.SEVERITY_ERROR,
          MextUiUtil.getLocalizedMsg("VALUE_REQUIRED"),
          MextUiUtil.getLocalizedMsg("ADAPTER_NAME_EMPTY"));
        context.addMessage("emT:socAdapterName", message);
        getSelectAdapterName().setValid(false);
        return null;
      }
      // Writes the collection checkbox values back into the version row's bitmask before leaving
      // the page.
      setCollectionAttributes();
      // ValidIf clauses are saved only for operations that may change them; next-version and view
      // leave the metadata definition as loaded.
      if (operationType.equals("CREATE_NEW") || operationType.equals("CREATE_LIKE") || operationType.equals("EDIT"))
      {
        saveValidIfList();
      }
    }
    else if (getCurrentStep() == 2 && !operationType.equals("VIEW") && isReposME())
    {
      // Validate user input on the second page
      if (!validateReposSql())
      {
        // Second step of a repository extension: invalid SQL keeps the train on the SQL page, and
        // validateReposSql has already posted the reason.
        return null;
      }
    }
    else if (getCurrentStep() == 3)
    {
      // Third step: a metric made only of key columns is refused, e.g. 2 columns both marked as
      // keys; zero columns are let through here.
      if ((numKeyColumns == numColumns) && (numColumns > 0))
      {
       MextUiUtil.displayErrorMsg(FacesMessage.SEVERITY_ERROR, true, "ONLY_KEY_COLS_ERR");
       return null;
      }
    }
  
    // Passes control to the base class's default navigation once all checks pass.
    return super.doNext();
  }

  /**
   * Runs on entering the second step. For a repository extension it only refreshes the title and,
   * for a next version, records the current column names, then returns null. For an agent
   * extension it creates or refreshes adapter properties, rebuilds the target property list,
   * reloads the adapter setting when needed and writes the collection flags back.
   */
  public String stepMethod1()
  {
    if (m_log.isLoggable(Level.INFO)) {
      m_log.info("stepMethod1: Entering");
    }
    String targetType = (String)evalEL("#{bindings.TargetType.inputValue}", String.class);
    oracle.jbo.domain.Number adapterType = (oracle.jbo.domain.Number)evalEL("#{bindings.AdapterType.inputValue}", oracle.jbo.domain.Number.class);
    String adapterName = (String)evalEL("#{bindings.AdapterName.inputValue}", String.class);
    // Repository extensions have no adapter work, so only titles and next-version column names are
    // prepared.
    if (isReposME()) 
    {
      if (operationType.equals("CREATE_NEW") || operationType.equals("CREATE_LIKE"))
      {
        mextName = (String)evalEL("#{bindings.Name.inputValue}", String.class);
        mextDisplayName = truncateString((String)evalEL("#{bindings.DisplayName.inputValue}", String.class));
        String reviewMextName = mextName;
        // The title shows the name as it will be saved: a typed name "CPU" becomes "ME$CPU", while
        // "ME$CPU" is left as is, with version "1".
        if (!reviewMextName.startsWith("ME$")) { reviewMextName = "ME$" + reviewMextName; } 
        displayMextName = MextUiUtil.resolveString(true, "HEADER_ME_NAME", new Object[]{mextDisplayName, reviewMextName, "1"});
      }
      if (!targetType.equals(oldTargetType))
      {
        oldTargetType = targetType;
      }
      // Keeps the old version's columns so validateReposSql can require that the new SQL still
      // returns each of them.
      if (operationType.equals("CREATE_NEXT_VERSION"))
      { 
        DCIteratorBinding dcColumnsIter = getColumnsIteratorBinding();
        RowSetIterator colIter = dcColumnsIter.getRowSetIterator();
        oldVersionCols.clear();
        // getAllRowsInRange covers only the iterator's current range.
        for (Row row : colIter.getAllRowsInRange())
        {
          oldVersionCols.add(((EmMextColumnsVORowImpl)row).getColumnName());
        }
      }
      return null;  // Repository side MEs don't have adapters
    }
    if (!operationType.equals("VIEW"))
    {
      // Adapter properties are recreated when none exist yet or when the target type, adapter type
      // or adapter name differs from the snapshot, e.g. switching adapter name from one adapter to
      // another; otherwise they are only refreshed, keeping the user's values.
      if (!propsCreated
            || !targetType.equals(oldTargetType)
            || !adapterType.equals(oldAdapterType)
            || !adapterName.equals(oldAdapterName))
       {       
          m_log.info("stepMethod1: recreating adapter props");
          executeOperation("callCreateAdapterProps");  // Adapter or target type has been changed, re-create props
          // The snapshot is moved forward so a second visit with the same choices refreshes
          // instead of recreating.
          oldTargetType = targetType;
          oldAdapterType = adapterType;
          oldAdapterName = adapterName;
          propsCreated = true;
          // Clearing the setting and raising both flags forces the reload below and a credential
          // reload in stepMethod3.
          adapterSetting = null;
          adapterSettingRefreshNeeded = true;
          adapterCredsRefreshNeeded = true;
       }       
       else 
       {
          m_log.info("stepMethod1: refreshing adapter props");
          executeOperation("callRefreshAdapterProps");  // Refresh adapter props
       }
       // Either way the setting's values still have to be copied into the library row by
       // stepMethod2.
       adapterPojoToBCRefreshNeeded = true;
     }
     setCustomizableCredentials();
     mextName = (String)evalEL("#{bindings.Name.inputValue}", String.class);
     mextDisplayName = truncateString((String)evalEL("#{bindings.DisplayName.inputValue}", String.class));
     // Title text uses mextVersion as set by stepMethod0.
     displayMextName = MextUiUtil.resolveString(true, "HEADER_ME_NAME", new Object[]{mextDisplayName, mextName, mextVersion});
  
     // Populate target type properties
     HashMap<String,Object> params = new HashMap<String,Object>();
     // The six default properties come first, then the target type's own properties, e.g. 6 + 4
     // gives numTargetTypeProperties 10.
     params.put("targetType",targetType);
     List<TargetTypeProperty> instProps = (List<TargetTypeProperty>) MextUiUtil.executeOperation("getTargetTypeProperties", params);
     this.targetTypeProperties = new ArrayList<TargetTypeProperty>();
     this.targetTypeProperties.addAll(defaultTargetTypeProperties);
     this.targetTypeProperties.addAll(instProps);
     this.numTargetTypeProperties = targetTypeProperties.size();

     // Retrieve adapter setting
     if (adapterSetting == null || adapterSettingRefreshNeeded) 
     {
       if (m_log.isLoggable(Level.FINE)) {
         m_log.fine("stepMethod1: retrieving adapter settings");
       }
       adapterSetting = (MextAdapterSetting) executeOperation("getMextAdapterSetting");
       adapterRegionID = "/WEB-INF/core/mext/adapter/adapter-generic-region.xml#adapter-generic-region";
       ((MextAdapterSettingImpl) adapterSetting).setCreateNewMode(!isExistingMextVersion());
       String customRegion = (String)AdfUtil.resolveVariable("bindings.AdapterRegion.inputValue");
       if (customRegion != null && !customRegion.isEmpty())
       {
         adapterRegionID = customRegion;
       }
       adapterSettingRefreshNeeded = false;
     }
     // Writes the collection flags back again, since this step can be reached with flags changed
     // on the first page.
     setCollectionAttributes();
     return "continue";
  }

  /**
   * Size of the last list built by stepMethod1, 0 before then.
   */
  public int getNumTargetTypeProperties()
  {
    return numTargetTypeProperties;
  } 

  /**
   * Runs on entering the columns step. It computes newColumnIndex0 once, copies the adapter
   * setting into the library row when a copy is pending, and for a repository extension rebuilds
   * the column rows from the SQL's result columns.
   */
  public String stepMethod2()
  {
    // Counting happens once per wizard: rows with NewColumn 0 are existing columns that must keep
    // their position, so with 3 such rows newColumnIndex0 becomes 4 and only columns 4 and later
    // can be moved.
    if (newColumnIndex0 == -1) 
    {
      int oldCols = 0;
      DCIteratorBinding  dcColumnsIter = getColumnsIteratorBinding();
      // A secondary iterator is used so the binding's current row is not moved; it is closed after
      // counting.
      RowSetIterator colIter = dcColumnsIter.getRowSetIterator().getRowSet().createRowSetIterator(null);
      while (colIter.hasNext())
      {
        EmMextColumnsVORowImpl colRow = (EmMextColumnsVORowImpl)colIter.next();
        if (colRow.getNewColumn().equals(NUMBER_FALSE))
        {
          oldCols++;
        }
      }
      colIter.closeRowSetIterator();
      newColumnIndex0 = oldCols + 1;
    }
    // Pending adapter values are copied into the current library row; if the setting rejects them,
    // a warning is posted and null keeps the train on the adapter step.
    if (!operationType.equals("VIEW") && adapterPojoToBCRefreshNeeded && !isReposME())
    {
      // Copy the adapter settings into the current MEXT row
      DCBindingContainer bindings = (DCBindingContainer) getBindings();
      DCIteratorBinding dcLibraryIter = (DCIteratorBinding) bindings.get("EmMextLibraryVOIterator");
      RowSetIterator mextIter = dcLibraryIter.getRowSetIterator();
      EmMextLibraryVORowImpl curRow = (EmMextLibraryVORowImpl) mextIter.getCurrentRow();
      try {
        ((MextAdapterSettingImpl) adapterSetting).getValues(curRow);
      } catch (Exception e) {
        FacesContext fc = FacesContext.getCurrentInstance();
        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_WARN, MextUiUtil.getLocalizedMsg("INVALID_ADAPTER_PROPERTIES"), e.getMessage());
        fc.addMessage(null, message);
        return null;
      }
      // After copying, the next stepMethod1 reloads the setting from the row so both views stay in
      // step.
      adapterSettingRefreshNeeded = true;
    }
    if (!operationType.equals("VIEW") && isReposME())
    {
      // Columns of a repository extension follow the SQL: missing ones are removed and new ones
      // appended by createReposMEColumns.
      createReposMEColumns();
    }
    return "continue";
  }

  /**
   * Loads all credential references, indexes them by name in credRefsMap and takes the first
   * reference with usage 1 as the primary credential used by the test step. It also clears both
   * refresh flags, since the credential objects now match the row.
   */
  public String stepMethod3()
  {
    if (m_log.isLoggable(Level.FINE)) {
      m_log.fine("stepMethod3: retrieving adapter credential settings");
    }
    credRefs = (List<MextAdapterCredRef>) executeOperation("getAllAdapterCredRefs");
    credRefsMap = new HashMap<String, MextAdapterCredRef>();
    primaryCred = null;   
    for (MextAdapterCredRef credRef: (List<MextAdapterCredRef>) credRefs)
    {
      credRefsMap.put(credRef.getName(), credRef);
      // Only the first usage-1 reference becomes primary; later ones are ignored.
      if (primaryCred == null && credRef.getCredUsage() == 1) 
      {
        primaryCred = credRef;
      }
    }
    adapterCredsRefreshNeeded = false;
    adapterPojoToBCRefreshNeeded = false;
    return "continue";
  }
  
  /**
   * Runs on leaving the credentials step. Outside view mode it copies each credential object into
   * the credential row with the same name; rows without a matching object are left alone. Then it
   * drops test targets picked for a different target type and refreshes the credential status of
   * the rest.
   */
  public String stepMethod4()
  {
    DCBindingContainer bindings = (DCBindingContainer) getBindings();
    DCIteratorBinding dcLibraryIter = (DCIteratorBinding) bindings.get("EmMextLibraryVOIterator");
    RowSetIterator mextIter = dcLibraryIter.getRowSetIterator();
    EmMextLibraryVORowImpl curRow = (EmMextLibraryVORowImpl) mextIter.getCurrentRow();
    if (!operationType.equals("VIEW"))
    {
      // Copy the credential reference settings into the credential rows
      RowIterator credsIter = curRow.getEmMextAdapterCredRef();
      credsIter.reset();
      while (credsIter.hasNext())
      {
        EmMextAdapterCredRefVORowImpl credsVo = (EmMextAdapterCredRefVORowImpl) credsIter.next();
        String credName = credsVo.getCredrefName();
        MextAdapterCredRef cred = credRefsMap.get(credName);
        if (cred != null) 
        {
          ((MextAdapterCredRefImpl) cred).getValues(credsVo);
        }
      }
    }
    // Drop test targets of another target type, then check test targets for the primary credential
    if (m_selectedTargets != null && m_selectedTargets.size() > 0)
    {
      String testTargetType = m_selectedTargets.get(0).getTargetType();
      // oldTargetType was last set by saveState or stepMethod1, so it holds the type the wizard
      // currently uses.
      if (!oldTargetType.equals(testTargetType))
      {
        m_selectedTargets.clear();
        treeModel = null;
        columnNames = null;
      }
      // Remaining targets get the current primary credential's names and refresh their credential
      // status.
      checkTestTargetsConfiguredForPrimaryCred();
    }
    adapterPojoToBCRefreshNeeded = false;
    return "continue";
  }

    /**
     * Result being filled by the test thread; each operation replaces it and adds it to results
     * when the target's work is done.
     */
    private MextMetricResult result;

    /* Handler for Next on this step: updates the credentials, commits the metric extension and continues the train */
    public String stepMethod6() {

        // The application module is needed for commit, rollback and cache clearing, which the
        // binding container does not expose here.
        MextUiAMImpl am = (MextUiAMImpl) AdfUtil.resolveVariable("data.MextUiAMDataControl.dataProvider");

        try {
            DCBindingContainer bindings        = (DCBindingContainer) getBindings();
            DCIteratorBinding dcLibraryIter    = (DCIteratorBinding) bindings.get("EmMextLibraryVOIterator");
            RowSetIterator mextIter            = dcLibraryIter.getRowSetIterator();
            EmMextLibraryVORowImpl curRow      = (EmMextLibraryVORowImpl) mextIter.getCurrentRow();

            /* update the creds */
            if (!operationType.equals("VIEW")) {
                RowIterator credsIter = curRow.getEmMextAdapterCredRef();
                credsIter.reset();
                while (credsIter.hasNext()) {
                    EmMextAdapterCredRefVORowImpl credsVo = (EmMextAdapterCredRefVORowImpl) credsIter.next();

                    String credName = (String) credsVo.getCredrefName();

                    MextAdapterCredRef cred = (MextAdapterCredRef)credRefsMap.get(credName);
                    if (cred != null) {
                        ((MextAdapterCredRefImpl) cred).getValues(credsVo);
                    }
                }
            }

            // New and copied extensions get their ME$ name prefix from setNamePrefix, which
            // returns the final MextID; a group record is then created for that target type and
            // name before committing.
            if (operationType.equals("CREATE_NEW") || operationType.equals("CREATE_LIKE")) {

                Object result = executeOperation("setNamePrefix");
                MextID mextID = (MextID) result;
                String mextDisplayName = (String) this.evalEL("#{bindings.DisplayName.inputValue}", java.lang.String.class);

                HashMap <String, Object> params = new HashMap<String,Object>();
                params.put("targetType", mextID.getTargetType());
                params.put("mextName", mextID.getName());
                executeOperation("createMextGroup", params);

                /* copy the child target type from the mext row to its group row */
                if (curRow != null) {
                    EmMextLibraryGroupsVORowImpl groupVO = (EmMextLibraryGroupsVORowImpl) curRow.getEmMextLibraryGroupsVO();
                    groupVO.setChildTargetType(curRow.getChildTargetType());
                }

                // Commit happens only after the group row exists, so a failure before this point
                // leaves nothing committed.
                am.getDBTransaction().commit();

                AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                        "Confirmation",
                        MextUiUtil.resolveString(true, "MEXT_CREATE_SUCCESS",
                                new Object[] {mextDisplayName, "1", mextID.getName()}), true);

                // Cached view rows are cleared after the commit so later lists show the new
                // extension.
                am.clearVOCaches(null, true);

            }
            else if (operationType.equals("EDIT")) {
                // Edits record the time and the current user before the commit.
                if(curRow != null){
                    Date currTime = new Date(new java.sql.Timestamp(System.currentTimeMillis()));
                    curRow.setEditDate(currTime);
                    curRow.setLastEditedBy(EMExecutionContext.getExecutionContext().getEMUser());
                }

                String targetType = (String) evalEL("#{bindings.TargetType.inputValue}", java.lang.String.class);
                String mextName = (String) evalEL("#{bindings.Name.inputValue}", java.lang.String.class);
                oracle.jbo.domain.Number mextVersion = (oracle.jbo.domain.Number) evalEL("#{bindings.Version.inputValue}", oracle.jbo.domain.Number.class);
                String mextDisplayName = (String) evalEL("#{bindings.DisplayName.inputValue}", java.lang.String.class);

                am.getDBTransaction().commit();

                AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                        "Confirmation",
                        MextUiUtil.resolveString(true, "MEXT_EDIT_SUCCESS",
                                new Object[] {mextDisplayName, mextVersion, mextName}), true);
            }
            else if (operationType.equals("CREATE_NEXT_VERSION")) {
                String mextName = (String) evalEL("#{bindings.Name.inputValue}", java.lang.String.class);
                String mextDisplayName = (String) evalEL("#{bindings.DisplayName.inputValue}", java.lang.String.class);

                am.getDBTransaction().commit();

                // The version is read after the commit, so the message shows the version as saved.
                oracle.jbo.domain.Number mextVersion = (oracle.jbo.domain.Number) evalEL("#{bindings.Version.inputValue}", oracle.jbo.domain.Number.class);
                AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                        "Confirmation",
                        MextUiUtil.resolveString(true, "MEXT_CREATE_SUCCESS",
                                new Object[] {mextDisplayName, mextVersion, mextName}), true);
            }

            // "continue" moves the train on; the catch below returns null to stay.
            return "continue";
        } catch (Exception e) {
            // Any failure rolls back the whole transaction and shows the exception message as an
            // error, keeping the user on the step.
            m_log.warning("Exception in stepMethod6.", e);

            FacesContext fc = FacesContext.getCurrentInstance();
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, e.getMessage());
            fc.addMessage(null, message);

            am.getDBTransaction().rollback();

            return null;
        }
    }

    /**
     * Current binding container of the page being processed; every iterator and operation lookup
     * goes through it.
     */
    public BindingContainer getBindings()
    {
        return BindingContext.getCurrent().getCurrentBindingsEntry();
    }

    /**
     * ADF Number one used for flags such as IsKey, ValueType and NewColumn.
     */
    public static final oracle.jbo.domain.Number NUMBER_TRUE = new oracle.jbo.domain.Number(1);

    /* create a columns row */
    public String createColumn() {
        // Appends a blank, non-key number column at the end and makes it current. With 5 rows it
        // gets column index 6 and range index 5.
        DCIteratorBinding dcColumnsIter    = getColumnsIteratorBinding();
        RowSetIterator    colIter          = dcColumnsIter.getRowSetIterator();

        EmMextColumnsVORowImpl colRow = (EmMextColumnsVORowImpl)colIter.createRow();

        // The count is taken lazily the first time any column is added.
        if (numColumns == -1)
            numColumns = (int) colIter.getRowCount();

        colRow.setIsKey(NUMBER_FALSE);
        colRow.setValueType(NUMBER_FALSE);
        // Indexes are 1-based, so the new column's index is the current count plus one.
        colRow.setColumnIndex(new oracle.jbo.domain.Number(numColumns + 1));

        // initializeRow must run after the index and flags are set and before the row is inserted.
        colRow.initializeRow();

        /* now insert the row at the end of list */
        colIter.insertRowAtRangeIndex((int)numColumns, colRow);
        colIter.setCurrentRow(colRow);
        // The cached count is taken from the iterator again rather than incremented.
        numColumns = colIter.getRowCount();

        return null;
    }

    /**
     * Adds a column holding the change of the current column since the last collection: for a
     * column Load it creates Delta_Load with expression "Load - _Load" and the same unit. The
     * current column must exist, since its name and unit are read before anything else.
     */
    public String createDeltaMetricColumn() {
        DCIteratorBinding dcColumnsIter    = getColumnsIteratorBinding();
        Row curCol                         = dcColumnsIter.getRowSetIterator().getCurrentRow();
        String deltaExpr                   = null;
        String deltaColName                = null;

        RowSetIterator    colIter          = dcColumnsIter.getRowSetIterator();

        EmMextColumnsVORowImpl colRow = (EmMextColumnsVORowImpl)colIter.createRow();

        String existColName               = (String)curCol.getAttribute(EmMextColumnsVORowImpl.COLUMNNAME);
        String existColUnit               = (String)curCol.getAttribute(EmMextColumnsVORowImpl.COLUMNUNIT);

        // "_Load" names the previous value of Load, so the expression is the difference between
        // two collections.
        deltaExpr = existColName + " - " + "_" + existColName;
        deltaColName = "Delta" + "_" + existColName;

        if (numColumns == -1)
            numColumns = (int) colIter.getRowCount();

        colRow.setColumnName(deltaColName);
        colRow.setColumnUnit(existColUnit);

        // The unit's message id is set only when the unit lookup finds one; other units keep the
        // free text alone.
        String columnNlsID = getColumnUnitNldId(existColUnit);

        if (columnNlsID != null && columnNlsID.trim().length() > 0) {
            colRow.setColumnUnitNlsid(columnNlsID);
        }

        colRow.setIsKey(NUMBER_FALSE);
        colRow.setValueType(NUMBER_FALSE);
        colRow.setColumnIndex(new oracle.jbo.domain.Number(numColumns + 1));
        colRow.setComputeExpr(deltaExpr);

        colRow.initializeRow();

        /* now insert the row at the end of list */
        colIter.insertRowAtRangeIndex((int)numColumns, colRow);
        colIter.setCurrentRow(colRow);
        numColumns = colIter.getRowCount();
        // The compute-expression section is opened so the generated expression is visible in the
        // popup.
        setComputeExpDisclosed();

        return null;
    }

    /**
     * Adds a per-minute rate of the current column: for Load it creates Rate_Per_Min_Load with
     * "(Load - _Load)/__interval * 60". A change of 120 over a 60-second interval gives 120/60*60
     * = 120 per minute.
     */
    public String createRatePerMinMetricColumn() {
        DCIteratorBinding dcColumnsIter    = getColumnsIteratorBinding();
        Row curCol                         = dcColumnsIter.getRowSetIterator().getCurrentRow();
        String deltaExpr                   = null;
        String deltaColName                = null;

        RowSetIterator    colIter          = dcColumnsIter.getRowSetIterator();

        EmMextColumnsVORowImpl colRow = (EmMextColumnsVORowImpl)colIter.createRow();

        String existColName               = (String)curCol.getAttribute(EmMextColumnsVORowImpl.COLUMNNAME);
        String existColUnit               = (String)curCol.getAttribute(EmMextColumnsVORowImpl.COLUMNUNIT);

        deltaExpr = "(" + existColName + " - " + "_" + existColName + ")/__interval * " + "60";
        deltaColName = "Rate_Per_Min" + "_" + existColName;

        if (numColumns == -1)
            numColumns = (int) colIter.getRowCount();

        colRow.setColumnName(deltaColName);

        // The MINUTE unit and its message id are set only when the source column has a unit; a
        // unitless source gives a unitless rate.
        if (existColUnit != null && existColUnit.trim().length() != 0) {
            colRow.setColumnUnit("MINUTE");

               String columnNlsID = getColumnUnitNldId("MINUTE");

               if (columnNlsID != null && columnNlsID.trim().length() > 0) {
                   colRow.setColumnUnitNlsid(columnNlsID);
               }
        }
        colRow.setIsKey(NUMBER_FALSE);
        colRow.setValueType(NUMBER_FALSE);
        colRow.setColumnIndex(new oracle.jbo.domain.Number(numColumns + 1));
        colRow.setComputeExpr(deltaExpr);

        colRow.initializeRow();

        /* now insert the row at the end of list */
        colIter.insertRowAtRangeIndex((int)numColumns, colRow);
        colIter.setCurrentRow(colRow);
        numColumns = colIter.getRowCount();
        setComputeExpDisclosed();

        return null;
    }

    /**
     * Same as the per-minute rate with a multiplier of 300: for Load it creates Rate_Per_5Min_Load
     * with "(Load - _Load)/__interval * 300", so a change of 120 over 60 seconds gives 600.
     */
    public String createRatePerFiveMinMetricColumn() {
        DCIteratorBinding dcColumnsIter    = getColumnsIteratorBinding();
        Row curCol                         = dcColumnsIter.getRowSetIterator().getCurrentRow();
        String deltaExpr                   = null;
        String deltaColName                = null;

        RowSetIterator    colIter          = dcColumnsIter.getRowSetIterator();

        EmMextColumnsVORowImpl colRow = (EmMextColumnsVORowImpl)colIter.createRow();

        String existColName               = (String)curCol.getAttribute(EmMextColumnsVORowImpl.COLUMNNAME);
        String existColUnit               = (String)curCol.getAttribute(EmMextColumnsVORowImpl.COLUMNUNIT);

        deltaExpr = "(" + existColName + " - " + "_" + existColName + ")/__interval * " + "300";
        deltaColName = "Rate_Per_5Min" + "_" + existColName;

        if (numColumns == -1)
            numColumns = (int) colIter.getRowCount();

        colRow.setColumnName(deltaColName);

        // As for the per-minute rate, the unit is set to MINUTE only when the source has one.
        if (existColUnit != null && existColUnit.trim().length() != 0) {
            colRow.setColumnUnit("MINUTE");

            String columnNlsID = getColumnUnitNldId("MINUTE");

            if (columnNlsID != null && columnNlsID.trim().length() > 0) {
                colRow.setColumnUnitNlsid(columnNlsID);
            }
        }
        colRow.setIsKey(NUMBER_FALSE);
        colRow.setValueType(NUMBER_FALSE);
        colRow.setColumnIndex(new oracle.jbo.domain.Number(numColumns + 1));
        colRow.setComputeExpr(deltaExpr);

        colRow.initializeRow();

        /* now insert the row at the end of list */
        colIter.insertRowAtRangeIndex((int)numColumns, colRow);
        colIter.setCurrentRow(colRow);
        numColumns = colIter.getRowCount();
        setComputeExpDisclosed();

        return null;
    }

    /* delete a columns row */
    public String removeColumn() {
        // Deletes the current column. If other columns were derived from it by name prefix, it
        // only records them and opens a confirmation popup; onDeleteCol then deletes the column
        // and its dependents together.
        DCBindingContainer bindings        = (DCBindingContainer) getBindings();
        DCIteratorBinding dcColumnsIter    = (DCIteratorBinding) bindings.get("EmMextColumnsVOIterator");
        EmMextColumnsVORowImpl curRow      = (EmMextColumnsVORowImpl)dcColumnsIter.getCurrentRow();

        // Nothing is selected, nothing to delete.
        if (curRow == null)
            return null;

        String cname = curRow.getColumnName();
        String cDisplayName = curRow.getColumnDisplayName();

        if (m_log.isLoggable(Level.INFO))
        {
            m_log.info("removeColumn: Removing column " + curRow.getColumnName());
        }

        /* now set the columnIndex of the other columns that come after the deleted column */
        RowSetIterator colIter = dcColumnsIter.getRowSetIterator();

        // Dependents are searched only for named columns; a blank new row is removed directly.
        if (cname != null && cname.trim().length() != 0) {
            Row[] allRows = colIter.getAllRowsInRange();
            boolean dependentColsExist = false;
            dependentCols = new Vector<Row>();
            // The column itself is first in the list, so a confirmed delete removes it along with
            // its dependents.
            dependentCols.add((Row)curRow);

            for (Row row : allRows)
            {
                EmMextColumnsVORowImpl colRow = (EmMextColumnsVORowImpl)row;

                String colName = colRow.getColumnName();

                if (colName.equals(cname))
                    continue;

                String computeEx = colRow.getComputeExpr();

                // Only rows with a compute expression can be derived columns.
                if (computeEx == null || computeEx.trim().length() == 0)
                    continue;

                // A column depends on cname when its name is a derived prefix plus cname, e.g.
                // Delta_Load, Rate_Per_Min_Load and Rate_Per_5Min_Load all depend on Load.
                if (colName.startsWith("Delta_")) {
                    String baseColName = colName.substring("Delta_".length());

                    if (baseColName.equals(cname)) {
                        dependentColsExist = true;
                        dependentCols.add((Row)colRow);
                    }
                } else if (colName.startsWith("Rate_Per_Min_")) {
                    String baseColName = colName.substring("Rate_Per_Min_".length());

                    if (baseColName.equals(cname)) {
                        dependentColsExist = true;
                        dependentCols.add((Row)colRow);
                    }
                } else if (colName.startsWith("Rate_Per_5Min_")){
                	String baseColName = colName.substring("Rate_Per_5Min_".length());

                    if (baseColName.equals(cname)) {
                        dependentColsExist = true;
                        dependentCols.add((Row)colRow);
                    }
                }
            }

            // The warning lists the dependents' display names joined by ";" with the last
            // separator removed, e.g. "Load Delta;Load Rate".
            if (dependentColsExist) {
                StringBuffer dependentColNames = new StringBuffer();

                for (Row row : dependentCols) {
                    String colDisplayName = ((EmMextColumnsVORowImpl)row).getColumnDisplayName();

                    // The deleted column is skipped by comparing display names.
                    if (colDisplayName.equals(cDisplayName))
                        continue;

                    dependentColNames.append(colDisplayName);
                    dependentColNames.append(";");
                }
                dependentColNames.deleteCharAt(dependentColNames.length()-1);

                String msg = MextUiUtil.resolveString(true, "DELETE_COLUMN_WARNING",
                        new Object[] {dependentColNames});
                setDeleteColMsg(msg);

                FacesContext context = FacesContext.getCurrentInstance();
                ExtendedRenderKitService extRenderKitSrvc =
                    Service.getRenderKitService(context, ExtendedRenderKitService.class);
                // The popup is opened from the client side; the actual delete waits for
                // onDeleteCol.
                extRenderKitSrvc.addScript(context, "showPopup();");

                return null;
            }
        }

        // Walking on from the current row renumbers only the columns after it, and only new
        // columns (NewColumn 1); existing columns keep their index. Deleting index 5 of 7 turns 6
        // and 7 into 5 and 6.
        int newColIter = 0;
        while (colIter.hasNext()) {
            EmMextColumnsVORowImpl colRow = (EmMextColumnsVORowImpl)colIter.next();

            oracle.jbo.domain.Number oldcolIndex = colRow.getColumnIndex();

            if (colRow.getNewColumn().equals(NUMBER_TRUE)) {
                oracle.jbo.domain.Number colIndex = new oracle.jbo.domain.Number(oldcolIndex.intValue() - 1);
                colRow.setColumnIndex(colIndex);
            }
        }
        // Key and column counts are recomputed after the row is gone.
        curRow.remove();
        numKeyColumns = getNumKeyColumns();
        numColumns = (int)colIter.getRowCount();

        // The panel is refreshed so the table shows the new order.
        AdfFacesContext.getCurrentInstance().addPartialTarget(getPanelCollectionColumns());

        return null;
    }

    /**
     * Handles the delete-confirmation popup: on yes each recorded row is removed, the column
     * itself first and then its dependents; on any outcome the popup is hidden.
     */
    public void onDeleteCol(DialogEvent dialogEvent)
    {
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes)) {
            for (Row row : dependentCols) {
                removeColumn(row);
            }
        }

        RichPopup popup = (RichPopup)dialogEvent.getComponent().getParent();
        popup.hide();
    }

    /**
     * Removes one given row, renumbering the new columns after it as removeColumn does, and
     * updates the key and column counts.
     */
    public void removeColumn(Row row) {
        DCBindingContainer bindings        = (DCBindingContainer) getBindings();
        DCIteratorBinding dcColumnsIter    = (DCIteratorBinding) bindings.get("EmMextColumnsVOIterator");

        if (m_log.isLoggable(Level.INFO))
        {
            m_log.info("removeColumn: Removing column " + ((EmMextColumnsVORowImpl)row).getColumnName());
        }

        /* now set the columnIndex of the other columns that come after the deleted column */
        RowSetIterator colIter = dcColumnsIter.getRowSetIterator();
        // The iterator is positioned on the row first, so the loop below walks only the rows after
        // it.
        colIter.setCurrentRow(row);

        while (colIter.hasNext()) {
            EmMextColumnsVORowImpl colRow = (EmMextColumnsVORowImpl)colIter.next();

            oracle.jbo.domain.Number oldcolIndex = colRow.getColumnIndex();

            if (colRow.getNewColumn().equals(NUMBER_TRUE)) {
                oracle.jbo.domain.Number colIndex = new oracle.jbo.domain.Number(oldcolIndex.intValue() - 1);
                colRow.setColumnIndex(colIndex);
            }
        }
        row.remove();
        numKeyColumns = getNumKeyColumns();
        numColumns = (int)colIter.getRowCount();

        AdfFacesContext.getCurrentInstance().addPartialTarget(getPanelCollectionColumns());

    }

    /**
     * Warning text shown in the delete-confirmation popup.
     */
    public void setDeleteColMsg(String deleteColMsg)
    {
        this.deleteColMsg = deleteColMsg;
    }

    public String getDeleteColMsg()
    {
        return deleteColMsg;
    }

    /* move a column up */
    public String upColumn() {
        // Swaps the current column with the one above it, both in column index and in row order.
        // It only acts when the index is above newColumnIndex0, e.g. with newColumnIndex0 4 a
        // column at 6 moves to 5, but one at 4 stays.
        DCIteratorBinding dcColumnsIter = getColumnsIteratorBinding();
        EmMextColumnsVORowImpl colRow =
            (EmMextColumnsVORowImpl)dcColumnsIter.getCurrentRow();

        if (colRow == null)
            return null;

        oracle.jbo.domain.Number colIndex = colRow.getColumnIndex();

        if (colIndex.compareTo(newColumnIndex0) > 0) {

            RowSetIterator colIter = dcColumnsIter.getRowSetIterator();
            // previous() moves the iterator to the row above, so insertRow then puts the retained
            // row back at that position.
            EmMextColumnsVORowImpl prevColRow = (EmMextColumnsVORowImpl)colIter.previous();

            oracle.jbo.domain.Number prevColIndex = prevColRow.getColumnIndex();
            prevColRow.setColumnIndex(colIndex);
            colRow.setColumnIndex(prevColIndex);


            // removeAndRetain takes the row out without deleting it, so it can be inserted again
            // at its new position.
            colRow.removeAndRetain();
            colIter.insertRow(colRow);
        }
        AdfFacesContext.getCurrentInstance().addPartialTarget(getPanelCollectionColumns());
        return null;
    }

    /* move a column down */
    public String downColumn() {
        // Swaps the current column with the one below it. Allowed when its index is at least
        // newColumnIndex0 and below the column count, e.g. with 6 columns a column at 6 cannot
        // move down.
        DCIteratorBinding dcColumnsIter = getColumnsIteratorBinding();
        EmMextColumnsVORowImpl colRow =
            (EmMextColumnsVORowImpl)dcColumnsIter.getCurrentRow();

        if (colRow == null)
            return null;

        RowSetIterator colIter = dcColumnsIter.getRowSetIterator();
        // The count is refreshed because rows may have been added or removed since it was cached.
        numColumns = colIter.getRowCount();

        oracle.jbo.domain.Number colIndex = colRow.getColumnIndex();

        if (colIndex.compareTo(newColumnIndex0) >= 0 &&
            colIndex.compareTo(numColumns) < 0 ) {

            // next() moves the iterator onto the row below, whose index the current row takes.
            EmMextColumnsVORowImpl nextColRow = (EmMextColumnsVORowImpl)colIter.next();

            oracle.jbo.domain.Number nextColIndex = nextColRow.getColumnIndex();
            nextColRow.setColumnIndex(colIndex);
            colRow.setColumnIndex(nextColIndex);

            colRow.removeAndRetain();
            // The row was removed, so its new range index is one less than nextColIndex.

            colIter.insertRowAtRangeIndex(nextColIndex.intValue()-1, colRow);
            // The moved row is made current again so repeated clicks keep moving the same column.
            colIter.setCurrentRow(colRow);
        }
        AdfFacesContext.getCurrentInstance().addPartialTarget(getPanelCollectionColumns());
        return null;
    }







  /**
   * Set by the threshold validators when both thresholds parsed as numbers; onEditDialog runs the
   * warning/critical comparison only when both are true, and several handlers reset them.
   */
  private boolean warnThresholdComparable = false;
  private boolean critThresholdComparable = false;

  /**
   * Title of the wizard, chosen by extension kind and operation. Creating a repository extension
   * shows the display name once stepMethod1 has built one; creating an agent extension uses a
   * title without a name. Returns null for an unknown operation.
   */
  public String getProcessName()
  {
    if (isReposME()) {
      if (operationType.equals("CREATE_NEW") || operationType.equals("CREATE_LIKE"))
      {
        if (displayMextName != null && !displayMextName.trim().isEmpty())
          return MextUiUtil.resolveString(true, "TITLE_CREATE_MODE_REPOSME2", new Object[]{displayMextName});
        else
          return MextUiUtil.resolveString(true, "TITLE_CREATE_MODE_REPOSME", null);
      }
      else if (operationType.equals("CREATE_NEXT_VERSION"))
        return MextUiUtil.resolveString(true, "TITLE_CREATE_NEXT_MODE_REPOSME", new Object[]{displayMextName});
      else if (operationType.equals("VIEW"))
        return MextUiUtil.resolveString(true, "TITLE_VIEW_MODE_REPOSME", new Object[]{displayMextName});
      else if (operationType.equals("EDIT"))
        return MextUiUtil.resolveString(true, "TITLE_EDIT_MODE_REPOSME", new Object[]{displayMextName});
    }
    else { // AgentMe
      if (operationType.equals("CREATE_NEW") || operationType.equals("CREATE_LIKE"))
        return MextUiUtil.resolveString(true, "TITLE_CREATE_MODE", null);
      else if (operationType.equals("CREATE_NEXT_VERSION"))
        return MextUiUtil.resolveString(true, "TITLE_CREATE_NEXT_MODE", new Object[]{displayMextName});
      else if (operationType.equals("VIEW"))
        return MextUiUtil.resolveString(true, "TITLE_VIEW_MODE", new Object[]{displayMextName});
      else if (operationType.equals("EDIT"))
        return MextUiUtil.resolveString(true, "TITLE_EDIT_MODE", new Object[]{displayMextName});
    }
    return null;
  }

  /**
   * Summary text for the review step, built from the extension kind, the ME$-prefixed name and the
   * target type's label. Create operations use a default message; the other operations add a
   * version taken from displayMextName.
   */
  public String getReviewMessage()
  {
    boolean isRepos = isMextReposSide();
    String mextType = null;
    if (isRepos) {
      mextType = MextUiUtil.getLocalizedMsg("REPOSME_TEXT");
    }
    else {
      mextType = MextUiUtil.getLocalizedMsg("AGENTME_TEXT");
    }

    // The target type label is localized from the TargetType1 binding.
    String reviewTargetType = (String) evalEL("#{bindings.TargetType1.inputValue}", String.class);
    String reviewTargetTypeDisplayLabel = TargetMetricUtil.getLocalizedTargetTypeLabel(reviewTargetType);

    String reviewMextName = (String) evalEL("#{bindings.Name.inputValue}", String.class);
    String reviewDisplayName = displayMextName;
    // New names are shown with the ME$ prefix they will get when saved, e.g. "CPU" as "ME$CPU".
    if (operationType.equals("CREATE_NEW") || operationType.equals("CREATE_LIKE")) {
      if (!reviewMextName.startsWith("ME$")) {
        reviewMextName = "ME$"+reviewMextName;
      }
      return MextUiUtil.resolveString(true, "REVIEW_CREATE_DEFAULT_MESSAGE", new Object[]{reviewMextName, mextType, reviewTargetTypeDisplayLabel});
    }
    else if (operationType.equals("CREATE_NEXT_VERSION"))
    {
      // The version is the last token left after splitting displayMextName on the space and 'v'
      // characters, or "1" when there is no token.
      StringTokenizer meTokenizer = new StringTokenizer(reviewDisplayName, " v");
      String reviewMextVersion = "1";
      while (meTokenizer.hasMoreTokens()) {
        reviewMextVersion = meTokenizer.nextToken();
      }
      if (!reviewMextName.startsWith("ME$")) {
        reviewMextName = "ME$"+reviewMextName;
      }
      return MextUiUtil.resolveString(true, "REVIEW_CREATE_CUSTOM_MESSAGE", new Object[]{reviewMextVersion, reviewMextName, mextType, reviewTargetTypeDisplayLabel});
    }
    else if (operationType.equals("VIEW"))
    {
      StringTokenizer meTokenizer = new StringTokenizer(reviewDisplayName, " v");
      String reviewMextVersion = "1";
      while (meTokenizer.hasMoreTokens()) {
        reviewMextVersion = meTokenizer.nextToken();
      }
      if (!reviewMextName.startsWith("ME$")) {
        reviewMextName = "ME$"+reviewMextName;
      }
      return MextUiUtil.resolveString(true, "REVIEW_VIEW_CUSTOM_MESSAGE", new Object[]{reviewMextVersion, reviewMextName, mextType, reviewTargetTypeDisplayLabel});
    }
    else if (operationType.equals("EDIT"))
    {
      StringTokenizer meTokenizer = new StringTokenizer(reviewDisplayName, " v");
      String reviewMextVersion = "1";
      while (meTokenizer.hasMoreTokens()) {
        reviewMextVersion = meTokenizer.nextToken();
      }
      if (!reviewMextName.startsWith("ME$")) {
        reviewMextName = "ME$"+reviewMextName;
      }
      return MextUiUtil.resolveString(true, "REVIEW_EDIT_CUSTOM_MESSAGE", new Object[]{reviewMextVersion, reviewMextName, mextType, reviewTargetTypeDisplayLabel});
    }
    else
      return MextUiUtil.resolveString(true, "REVIEW_INVALID_OPERATION", null);
  }

  /**
   * Reads IsRepository from the binding; any non-zero value means a repository-side extension.
   * Unlike isReposME it reads the row, not mextType.
   */
  private boolean isMextReposSide()
  {
    Number isRepos = (Number) evalEL("#{bindings.IsRepository.inputValue}", Number.class);
    if (isRepos.booleanValue())     return true;
    else     return false;
  }

  public String getStep1DisplayName()
  {
    return MextUiUtil.getLocalizedMsg("TITLE_GENERAL");
  }

  /**
   * The second step is the SQL page for repository extensions and the adapter page otherwise.
   */
  public String getStep2DisplayName()
  {
    if (isReposME()) {
      return MextUiUtil.getLocalizedMsg("TITLE_REPOS_SQL");
    }
    else {
      return MextUiUtil.getLocalizedMsg("TITLE_ADAPTER"); 
    }
  }

  public String getStep3DisplayName()
  {
    return MextUiUtil.getLocalizedMsg("TITLE_COLUMNS");
  }

  public String getStep4DisplayName()
  {
    return MextUiUtil.getLocalizedMsg("TITLE_CREDENTIALS");
  }

  public String getStep5DisplayName()
  {
    return MextUiUtil.getLocalizedMsg("TITLE_TEST");
  }
  
  public String getStep6DisplayName()
  {
    return MextUiUtil.getLocalizedMsg("TITLE_REVIEW");
  }

  /**
   * The wizard produces no result object.
   */
  public Object getResult()
  {
    return null;
  }

  public void processCancel(ActionEvent actionEvent)
  {
  }

  public void processSubmit(ActionEvent actionEvent)
  {
  }

  /**
   * Cancelling rolls back all pending changes of the flow before leaving.
   */
  public String doCancel()
  {
    executeOperation("Rollback");
    return "cancel";
  }

  /**
   * Same change test stepMethod1 uses to decide between recreating and refreshing adapter
   * properties, read from the TargetType1 binding; true also when props were never created.
   */
  public boolean isTargetTypeOrAdapterChanged()
  {
    String targetType = (String) evalEL("#{bindings.TargetType1.inputValue}", String.class);
    Number adapterType = (Number) evalEL("#{bindings.AdapterType.inputValue}", Number.class);
    String adapterName = (String) evalEL("#{bindings.AdapterName.inputValue}", String.class);
    if (propsCreated &&
        targetType.equals(oldTargetType) &&
        adapterType.equals(oldAdapterType) &&
        adapterName.equals(oldAdapterName))
    {
      if (m_log.isLoggable(Level.INFO))   m_log.info("isTargetTypeOrAdapterChanged: false");    	  	  
      return false;
    }
    if (m_log.isLoggable(Level.INFO))   m_log.info("isTargetTypeOrAdapterChanged: true");
    return true;
  }

  /**
   * In view mode there is nothing to submit, so the flow leaves through its cancel outcome.
   */
  public String doSubmit()
  {
    if (operationType.equals("VIEW")) {
      return "cancel";
    }
    else {
      return "finish";
    }
  }

  /* to determine availability for Up/Down button - begin */
  /* Up button is disabled unless the index of the current column is greater than newColumnIndex0 */
  /* Down button is disabled unless the index of the current column is at least newColumnIndex0 and smaller than the number of columns */
  public void setNewColumnIndex0(int newColumnIndex0) {
    // Normally set once by stepMethod2.
    this.newColumnIndex0 = newColumnIndex0;
  }

  public int getNewColumnIndex0() {
    return newColumnIndex0;
  }

  public void setUpColumnDisabled(boolean upColumnDisabled) {
    this.upColumnDisabled = upColumnDisabled;
  }

  /**
   * Up is disabled when the table is empty, no column is current, or the column is at or above the
   * first movable position, e.g. with newColumnIndex0 4 a column at 4 cannot move up but one at 5
   * can.
   */
  public boolean isUpColumnDisabled() {
    if (!isColumnTableRowSel())    return true;
    DCIteratorBinding dcColumnsIter = getColumnsIteratorBinding();
    EmMextColumnsVORowImpl colRow = (EmMextColumnsVORowImpl) dcColumnsIter.getCurrentRow();
    if (colRow != null) {
      Number colIndex = colRow.getColumnIndex();
      return (colIndex.compareTo(newColumnIndex0) <= 0);
    }
    return true;
  }

  public void setDownColumnDisabled(boolean downColumnDisabled) {
    this.downColumnDisabled = downColumnDisabled;
  }

  /**
   * Down is disabled when the table is empty, no column is current, or the column is before the
   * first movable position or already last, e.g. with 6 columns and newColumnIndex0 4 only indexes
   * 4 and 5 can move down. Refreshes numColumns as a side effect.
   */
  public boolean isDownColumnDisabled() {
    if (!isColumnTableRowSel())    return true;
    DCIteratorBinding dcColumnsIter = getColumnsIteratorBinding();
    EmMextColumnsVORowImpl colRow = (EmMextColumnsVORowImpl) dcColumnsIter.getCurrentRow();
    RowSetIterator colIter = dcColumnsIter.getRowSetIterator();
    numColumns = colIter.getRowCount();
    if (colRow != null) {
      Number colIndex = colRow.getColumnIndex();
      return (colIndex.compareTo(newColumnIndex0) < 0 || colIndex.compareTo(numColumns) >= 0);
    }
    return true;
  }

  /**
   * The compute expression cannot be edited on derived columns, whose expressions are generated,
   * or on key columns.
   */
  public boolean isComputeExprDisabled() {
    if (!isColumnTableRowSel())    return true;

    DCIteratorBinding dcColumnsIter = getColumnsIteratorBinding();

    Row curCol = dcColumnsIter.getRowSetIterator().getCurrentRow();
    String cname1 = (String)curCol.getAttribute(EmMextColumnsVORowImpl.COLUMNNAME);
    if (cname1 != null && 
        (cname1.startsWith("Delta_") ||
            cname1.startsWith("Rate_Per_Min_") ||
            cname1.startsWith("Rate_Per_5Min_"))) {
      return true;
    } else {

      Number isKeyCol = (Number)curCol.getAttribute(EmMextColumnsVORowImpl.ISKEY);
      if (isKeyCol.equals(NUMBER_TRUE)) {
        return true;
      }
    }

    return false;
  }

  /**
   * Decides whether delta and rate columns can be made from the current column: they cannot for a
   * blank name, a key column, a string column (value type 1), an already derived column, or when
   * the schedule is weekly (3) or monthly (4).
   */
  public boolean isComputeDisabled() {
    if (!isColumnTableRowSel())    return true;

    DCIteratorBinding dcColumnsIter = getColumnsIteratorBinding();

    Row curCol = dcColumnsIter.getRowSetIterator().getCurrentRow();
    String cname1 = (String)curCol.getAttribute(EmMextColumnsVORowImpl.COLUMNNAME);
    if (cname1 == null || cname1.trim().length() == 0) {
      return true;
    } else {
      Number isKeyCol = (Number)curCol.getAttribute(EmMextColumnsVORowImpl.ISKEY);
      if (isKeyCol.equals(NUMBER_TRUE)) {
        return true;
      } else {
        Number valueType = (Number)curCol.getAttribute(EmMextColumnsVORowImpl.VALUETYPE);
        if (valueType.equals(NUMBER_TRUE)) {
          return true;
        } else if (cname1 != null &&
            (cname1.startsWith("Delta_") ||
                cname1.startsWith("Rate_Per_Min_") ||
                cname1.startsWith("Rate_Per_5Min_"))) 
          return true;
        
        DCBindingContainer bindings = (DCBindingContainer) getBindings();
        DCIteratorBinding dcLibraryIter = (DCIteratorBinding) bindings.get("EmMextLibraryVOIterator");
        RowSetIterator mextIter = dcLibraryIter.getRowSetIterator();
        EmMextLibraryVORowImpl curRow = (EmMextLibraryVORowImpl)mextIter.getCurrentRow();
        // The unit is the one doNext stored from the first page; null means the first step has not
        // been left yet and does not block.
        Integer collFreq = getMextCollTimeUnit();
        if (collFreq != null && (collFreq.intValue() == 3 || collFreq.intValue() == 4))
          return true;
      }
    }
    return false;
  }

  /**
   * Also disabled once a column with a compute expression named Delta_ plus the current name
   * exists, so each base column gets at most one delta.
   */
  public boolean isDeltaDisabled() {
    if (isComputeDisabled()) return true;

    DCIteratorBinding dcColumnsIter = getColumnsIteratorBinding();

    Row curCol = dcColumnsIter.getRowSetIterator().getCurrentRow();
    String cname1 = (String)curCol.getAttribute(EmMextColumnsVORowImpl.COLUMNNAME);

    Row[] allRows = dcColumnsIter.getRowSetIterator().getAllRowsInRange();
    for (Row row : allRows) {
      EmMextColumnsVORowImpl colRow = (EmMextColumnsVORowImpl) row;
      String colName = colRow.getColumnName();
      if (!colName.equals(cname1)) {
        String computeEx = colRow.getComputeExpr();
        if (computeEx != null && computeEx.trim().length() != 0) {
          // compute expression is not empty, check for delta
          if (colName.startsWith("Delta_")) {
            String baseColName = colName.substring("Delta_".length());
            if (baseColName.equals(cname1))
              return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * Also disabled once a Rate_Per_Min_ column for the current column exists.
   */
  public boolean isRate1Disabled() {
    if (isComputeDisabled()) return true;

    DCIteratorBinding dcColumnsIter = getColumnsIteratorBinding();

    Row curCol = dcColumnsIter.getRowSetIterator().getCurrentRow();
    String cname1 = (String)curCol.getAttribute(EmMextColumnsVORowImpl.COLUMNNAME);

    Row[] allRows = dcColumnsIter.getRowSetIterator().getAllRowsInRange();
    for (Row row : allRows) {
      EmMextColumnsVORowImpl colRow = (EmMextColumnsVORowImpl) row;
      String colName = colRow.getColumnName();
      if (!colName.equals(cname1)) {
        String computeEx = colRow.getComputeExpr();
        if (computeEx != null && computeEx.trim().length() != 0) {
          // compute expression is not empty, check for rate per minute
          if (colName.startsWith("Rate_Per_Min_")) {
            String baseColName = colName.substring("Rate_Per_Min_".length());
            if (baseColName.equals(cname1))
              return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * Also disabled once a Rate_Per_5Min_ column for the current column exists.
   */
  public boolean isRate2Disabled() {
    if (isComputeDisabled()) return true;

    DCIteratorBinding dcColumnsIter = getColumnsIteratorBinding();

    Row curCol = dcColumnsIter.getRowSetIterator().getCurrentRow();
    String cname1 = (String)curCol.getAttribute(EmMextColumnsVORowImpl.COLUMNNAME);

    Row[] allRows = dcColumnsIter.getRowSetIterator().getAllRowsInRange();
    for (Row row : allRows) {
      EmMextColumnsVORowImpl colRow = (EmMextColumnsVORowImpl) row;
      String colName = colRow.getColumnName();
      if (!colName.equals(cname1)) {
        String computeEx = colRow.getComputeExpr();
        if (computeEx != null && computeEx.trim().length() != 0) {
          // compute expression is not empty, check for rate per five minutes
          if (colName.startsWith("Rate_Per_5Min_")) {
            if (computeEx != null    &&    computeEx.trim().length() != 0) {
              String baseColName = colName.substring("Rate_Per_5Min_".length());
              if (baseColName.equals(cname1))
                return true;
            }
          }
        }
      }
    }
    return false;
  }

  /**
   * True when the current column is a derived one, whose generated expression is shown read-only.
   */
  public boolean isShowComputeExpr() {
    DCBindingContainer bindings = (DCBindingContainer) getBindings();
    DCIteratorBinding dcColumnsIter = (DCIteratorBinding) bindings.get("EmMextColumnsVOIterator");
    EmMextColumnsVORowImpl curRow = (EmMextColumnsVORowImpl)dcColumnsIter.getCurrentRow();
    if (curRow == null)    return false;

    String colName = curRow.getColumnName();

    if (colName != null && 
        (colName.startsWith("Delta_") ||
            colName.startsWith("Rate_Per_Min_") ||
            colName.startsWith("Rate_Per_5Min_")))
    {
      return true;
    }
    return false;
  }

  /**
   * Title for a delta column of the current column, or an empty string when no named column is
   * current. The two methods below do the same for rate columns.
   */
  public String getDeltaTitle() {
    String title = "";
    DCBindingContainer bindings = (DCBindingContainer) getBindings();
    DCIteratorBinding dcColumnsIter = (DCIteratorBinding) bindings.get("EmMextColumnsVOIterator");
    EmMextColumnsVORowImpl curRow = (EmMextColumnsVORowImpl)dcColumnsIter.getCurrentRow();
    if (curRow == null)    return title;

    String cname = curRow.getColumnName();
    if (cname == null || cname.trim().length() == 0) {
      return title;
    } else {
      title = MextUiUtil.resolveString(true, "TITLE_DELTA_COLUMN", new Object[]{cname});
      return title;
    }
  }

  public String getRatePerMinTitle() {
    String title = "";
    DCBindingContainer bindings = (DCBindingContainer) getBindings();
    DCIteratorBinding dcColumnsIter = (DCIteratorBinding) bindings.get("EmMextColumnsVOIterator");
    EmMextColumnsVORowImpl curRow = (EmMextColumnsVORowImpl)dcColumnsIter.getCurrentRow();
    if (curRow == null)    return title;

    String cname = curRow.getColumnName();
    if (cname == null || cname.trim().length() == 0) {
      return title;
    } else {
      title = MextUiUtil.resolveString(true, "TITLE_RATE_PER_MIN_COLUMN", new Object[]{cname});
      return title;
    }
  }

  public String getRatePerFiveMinTitle() {
    String title = "";
    DCBindingContainer bindings = (DCBindingContainer) getBindings();
    DCIteratorBinding dcColumnsIter = (DCIteratorBinding) bindings.get("EmMextColumnsVOIterator");
    EmMextColumnsVORowImpl curRow = (EmMextColumnsVORowImpl)dcColumnsIter.getCurrentRow();
    if (curRow == null)    return title;

    String cname = curRow.getColumnName();
    if (cname == null || cname.trim().length() == 0) {
      return title;
    } else {
      title = MextUiUtil.resolveString(true, "TITLE_RATE_PER_5MIN_COLUMN", new Object[]{cname});
      return title;
    }
  }

  /* to determine availability for Up/Down button - end */
  public void setMextCollTimeUnit(Integer mextCollTimeUnit)
  {
    // Set by doNext from the CollectionTimeUnit binding.
    this.mextCollTimeUnit = mextCollTimeUnit;
  }

  public Integer getMextCollTimeUnit()
  {
    return mextCollTimeUnit;
  }

  /**
   * Runs when the key flag changes. The model operation updateMsgAndClrMsg receives old and new
   * values; when the column becomes a key (new value 1), its operator and thresholds are cleared
   * and the threshold section is refreshed, since key columns carry no thresholds.
   */
  public void onIsKeyValueChange(ValueChangeEvent valueChangeEvent)
  {
    Integer oldVal = (Integer)valueChangeEvent.getOldValue();
    Integer newVal = (Integer)valueChangeEvent.getNewValue();
    HashMap<String, Object> params = new HashMap<String, Object>();
    params.put("oldVal", oldVal);
    params.put("newVal", newVal);
    this.executeOperation("updateMsgAndClrMsg", params);

    DCIteratorBinding dcColumnsIter = getColumnsIteratorBinding();
    RowSetIterator colIter = dcColumnsIter.getRowSetIterator();
    EmMextColumnsVORowImpl currColRow = (EmMextColumnsVORowImpl) colIter.getCurrentRow();
    m_log.warning("onIsKeyValueChange oldVal=" + oldVal + ", newVal=" + newVal);
    // Unboxes the new value, so the event must carry a non-null Integer.
    if (newVal == 1) {
      currColRow.setComparisonOperator( null );
      inputComparisonOperator = null;
      currColRow.setWarningThreshold(null);
      currColRow.setCriticalThreshold(null);
      warnThresholdComparable = false;
      critThresholdComparable = false;
      // processUpdates pushes the component's new value into the model before the section is
      // redrawn.
      valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
      UIComponent uIComponent1 = AdfUtil.findComponent( "emT:sd1" );
      AdfFacesContext.getCurrentInstance().addPartialTarget( uIComponent1 ); 
    }
  }



  
  

  /** Column List Popup Window title */
  
  /** Attachment Popup Window title */
  
  /** User clicks an Add button*/
  


  //Booleans to help warning/crit threshold validation
  private String comparisonTestString = "";

  
  /**
   * Per-key thresholds parsed by the by-key validators, key string to threshold string;
   * onEditPopupFetch allocates them, so the popup must be opened before those validators run.
   */
  HashMap<String, String> warningThresholdsByKeyMap = null;
  HashMap<String, String> criticalThresholdsByKeyMap = null;

  /**
   * Method called when a popupFetchEvent event occurs
   */
  public void onEditPopupFetch(PopupFetchEvent popupFetchEvent) 
  {
    // Prepares the column popup. The launching button decides the mode: ctbAdd adds a blank
    // column, addDelta, addRate1 and addRate2 add derived columns of the current column, and
    // anything else edits the current column after saveColumn snapshots it. Validation state is
    // reset at the end.
    DCIteratorBinding dcColumnsIter = getColumnsIteratorBinding();    
    
    // The current column is read before any row is added, so existColName names the source column
    // of a derived column.
    Row curCol = dcColumnsIter.getRowSetIterator().getCurrentRow();

    String existColName = null;
    if (curCol != null)
    {
      existColName = (String)curCol.getAttribute(EmMextColumnsVORowImpl.COLUMNNAME);
    }    
  
    if (popupFetchEvent.getLaunchSourceClientId().contains("ctbAdd")) 
    {      
      if(m_log.isLoggable(Level.INFO))
        m_log.info("onEditPopupFetch ctbAdd", new Object[0]);

      // insertOp tells onEditPopupCancel to delete the added row rather than restore values.
      insertOp = true;
      
      //Insert row into Columns VO
      createColumn();
    
      //Set popup title
      columnPopupTitle = MextUiUtil.getLocalizedMsg("TITLE_ADD_COLUMN");  
      // A blank column starts with no unit selection and outside "Other" mode.
      setTempUnitValue(null);
      setOtherUnitValue(null);
      setOtherUnit(false);
    }
    else if (popupFetchEvent.getLaunchSourceClientId().contains("addDelta")) 
    {      
      if(m_log.isLoggable(Level.INFO))
        m_log.info("onEditPopupFetch addDelta", new Object[0]);

      insertOp = true;
      
      //Insert row into Columns VO
      createDeltaMetricColumn();
      
      //Set popup title
      columnPopupTitle = MextUiUtil.getLocalizedMsg("TITLE_ADD_COLUMN");
      // The title names the source column, e.g. "Add Column : Delta of Load" in the target
      // language's wording.
      if (existColName != null && existColName.trim().length()!=0)
      {
        columnPopupTitle = columnPopupTitle + " : " + 
           MextUiUtil.resolveString(true, "TITLE_DELTA_COLUMN", new Object[] {existColName});
      }      
    }
    else if (popupFetchEvent.getLaunchSourceClientId().contains("addRate1")) 
    {      
      if(m_log.isLoggable(Level.INFO))
        m_log.info("onEditPopupFetch addRate", new Object[0]);

      insertOp = true;
      
      //Insert row into Columns VO
      createRatePerMinMetricColumn();
      
      //Set popup title
      columnPopupTitle = MextUiUtil.getLocalizedMsg("TITLE_ADD_COLUMN");
      if (existColName != null && existColName.trim().length()!=0)
      {
        columnPopupTitle = columnPopupTitle + " : " + 
           MextUiUtil.resolveString(true, "TITLE_RATE_PER_MIN_COLUMN", new Object[] {existColName});
      }      
    }
    else if (popupFetchEvent.getLaunchSourceClientId().contains("addRate2")) 
    {      
      if(m_log.isLoggable(Level.INFO))
        m_log.info("onEditPopupFetch addRate", new Object[0]);

      insertOp = true;
      
      //Insert row into Columns VO
      createRatePerFiveMinMetricColumn();
      
      //Set popup title
      columnPopupTitle = MextUiUtil.getLocalizedMsg("TITLE_ADD_COLUMN");
      if (existColName != null && existColName.trim().length()!=0)
      {
        columnPopupTitle = columnPopupTitle + " : " + 
           MextUiUtil.resolveString(true, "TITLE_RATE_PER_5MIN_COLUMN", new Object[] {existColName});
      }      
    }
    else
    {
      if(m_log.isLoggable(Level.INFO))
        m_log.info("onEditPopupFetch ctbEdit", new Object[0]);

      // Editing: the popup's cancel handler restores the snapshot saveColumn takes here.
      insertOp = false;
      
      //Save data if user hits cancel - we need to retrieve this data
      saveColumn();

      columnPopupTitle = MextUiUtil.getLocalizedMsg("TITLE_EDIT_COLUMN");
      if (existColName != null && existColName.trim().length()!=0)
      {
        // The title names the base column by stripping the derived prefix, e.g. Rate_Per_Min_Load
        // gives Load. The per-minute prefix is tested before the five-minute one.
        if (existColName.contains("Rate_Per_Min_"))
        {
          String baseColName = existColName.substring("Rate_Per_Min_".length());
          columnPopupTitle = columnPopupTitle + " : " + 
           MextUiUtil.resolveString(true, "TITLE_RATE_PER_MIN_COLUMN", new Object[] {baseColName});
        }
        else if (existColName.contains("Rate_Per_5Min_"))
        {
          String baseColName = existColName.substring("Rate_Per_5Min_".length());
          columnPopupTitle = columnPopupTitle + " : " + 
             MextUiUtil.resolveString(true, "TITLE_RATE_PER_5MIN_COLUMN", new Object[] {baseColName});
        }
        else if (existColName.contains("Delta_"))
        {
          String baseColName = existColName.substring("Delta_".length());
          columnPopupTitle = columnPopupTitle + " : " + 
            MextUiUtil.resolveString(true, "TITLE_DELTA_COLUMN", new Object[] {baseColName});
        }
      }      
    }

    // Each popup starts with no parsed thresholds, empty per-key maps and an unchecked expression.
    warnThresholdComparable = false;
    critThresholdComparable = false;
    warningThresholdsByKeyMap = new HashMap<>();
    criticalThresholdsByKeyMap = new HashMap<>();
    computeExprValid = false;
  }
  
  /**
   * Title set by onEditPopupFetch for the current popup.
   */
  public String getColumnPopupTitle()
  {
    return columnPopupTitle;
  }
  
  public String getAttachmentPopupTitle()
  {
    return attachmentPopupTitle;
  }
  
  /**
   * Method called when a popupCanceledEvent event occurs
   */
  public void onEditPopupCancel(PopupCanceledEvent popupCanceledEvent) 
  {
    // A cancelled add deletes the row the popup created; a cancelled edit puts back the saved
    // values.
    if (insertOp)
    {
      if(m_log.isLoggable(Level.INFO))
        m_log.info("popupCanceledEvent ctbAdd", new Object[0]);
      
      //Remove row from Columns VO
      removeColumn();
    }
    else
    {
      if(m_log.isLoggable(Level.INFO))
        m_log.info("popupCanceledEvent ctbEdit", new Object[0]);
      
      //Restore saved data
      restoreColumn();
    }
  }

  //Variables used to store edits
  //User will have the option to cancel what they've done
 
  private String tempColumnName                    = null; 
  /**
   * Snapshot of the edited column taken by saveColumn and written back by restoreColumn.
   */
  private String tempColumnDisplayName             = null;
  private oracle.jbo.domain.Number tempIsKey                      = null;
  private oracle.jbo.domain.Number tempValueType                     = null;
  private oracle.jbo.domain.Number tempComparisonOperator         = null;
  private String tempWarningThreshold              = null;
  private String tempCriticalThreshold             = null;
  private String tempComputeExpr                   = null;
  private oracle.jbo.domain.Number tempTransient                  = null;  
  private oracle.jbo.domain.Number tempManuallyClear              = null;
  private oracle.jbo.domain.Number tempNumOccurances              = null;
  private String tempMessage                       = null;
  private String tempClearMessage                  = null;
  private String tempMetricCategory                = null;

  /**
   * Save value of variables incase user goes cancel
   */
  public void saveColumn()
  {
    DCIteratorBinding dcColumnsIter = getColumnsIteratorBinding();
    RowSetIterator colIter = dcColumnsIter.getRowSetIterator();

    EmMextColumnsVORowImpl currColRow = (EmMextColumnsVORowImpl)(EmMextColumnsVORowImpl)colIter.getCurrentRow();

    // Copies every editable attribute of the current column so a cancelled edit can be undone;
    // Number values are copied into new objects.
    tempColumnName = currColRow.getColumnName();
    tempColumnDisplayName = currColRow.getColumnDisplayName();
    tempIsKey = new oracle.jbo.domain.Number(currColRow.getIsKey());
    tempValueType = new oracle.jbo.domain.Number(currColRow.getValueType());
    
    if (currColRow.getComparisonOperator() != null)
      tempComparisonOperator  = new oracle.jbo.domain.Number(currColRow.getComparisonOperator());
    else
      tempComparisonOperator = null;
    
    tempWarningThreshold  = currColRow.getWarningThreshold();
    tempCriticalThreshold = currColRow.getCriticalThreshold();

    tempComputeExpr = currColRow.getComputeExpr();
    // A column with an expression opens the compute-expression section when the popup appears.
    if (tempComputeExpr != null && tempComputeExpr.trim().length() > 0)
    {
      setComputeExpDisclosed();
    }
    
    tempTransient = currColRow.getTransient11();
    
    // A missing ManuallyClear is saved as 0, so restoring writes 0 rather than null.
    if ( currColRow.getManuallyClear() != null)
      tempManuallyClear = new oracle.jbo.domain.Number(currColRow.getManuallyClear());
    else
      tempManuallyClear = new oracle.jbo.domain.Number(0);
    
    if (currColRow.getNumOccurances() != null)
      tempNumOccurances = new oracle.jbo.domain.Number(currColRow.getNumOccurances());
    else
      tempNumOccurances = null;
    
    tempMessage = currColRow.getMessage();
    tempClearMessage = currColRow.getClearMessage();
    tempMetricCategory = currColRow.getMetricCategory();
    
    // Unit handling: the NLS id is cleared, then a unit without an NLS id is treated as a
    // free-text unit. Example: unit "widgets" with no id becomes ColumnUnit "OTHER", with
    // "widgets" kept in otherUnitValue and held in ColumnUnitNlsid while the popup is open.
    currColRow.setColumnUnitNlsid(null);
    setOtherUnitValue(null);
    setOtherUnit(false);
    setTempUnitValue(currColRow.getColumnUnit());
    
    if (currColRow.getColumnUnit() != null && currColRow.getColumnUnit().trim().length() > 0)
    {
      // Units known to the unit lookup keep their value and get no "Other" handling.
      String columnUnitNlsID = getColumnUnitNldId(currColRow.getColumnUnit());
    
      if (columnUnitNlsID == null || columnUnitNlsID.trim().length() == 0)
      {
        setOtherUnitValue(currColRow.getColumnUnit());
        currColRow.setColumnUnitNlsid(currColRow.getColumnUnit());
        currColRow.setColumnUnit("Other".toUpperCase());
        setTempUnitValue("Other");
        setOtherUnit(true);
      }    
    } 
  }
  
  /**
   * Restore value of variables incase user goes cancel
   */
  public void restoreColumn()
  {
    // Writes the snapshot back into the current column row, undoing the popup's edits.
    DCIteratorBinding dcColumnsIter = getColumnsIteratorBinding();

    RowSetIterator colIter = dcColumnsIter.getRowSetIterator();

    EmMextColumnsVORowImpl currColRow = (EmMextColumnsVORowImpl)(EmMextColumnsVORowImpl)colIter.getCurrentRow();

    currColRow.setColumnName(tempColumnName);
    currColRow.setColumnDisplayName(tempColumnDisplayName);
    currColRow.setIsKey(tempIsKey);
    currColRow.setValueType(tempValueType);
    currColRow.setComparisonOperator(tempComparisonOperator);
    currColRow.setWarningThreshold(tempWarningThreshold);
    currColRow.setCriticalThreshold(tempCriticalThreshold);
    currColRow.setComputeExpr(tempComputeExpr);
    currColRow.setTransient11(tempTransient);
    currColRow.setManuallyClear(tempManuallyClear);
    currColRow.setNumOccurances(tempNumOccurances);
    currColRow.setMessage(tempMessage);
    currColRow.setClearMessage(tempClearMessage);
    currColRow.setMetricCategory(tempMetricCategory);
    // A free-text unit is put back as the unit itself, with no NLS id.
    if (isOtherUnit() && getOtherUnitValue() != null)
    {
      currColRow.setColumnUnit(getOtherUnitValue());
      currColRow.setColumnUnitNlsid(null);
    } 
    // A column without a unit must not keep a stale NLS id.
    if (currColRow.getColumnUnit() == null)
    {
      currColRow.setColumnUnitNlsid(null);
    }
    
  }
  
  /*
   * Get Number of key columns in DCIteratorBinding
   */
  private int getNumKeyColumns()
  {
    // Counts rows in the iterator's range whose IsKey is 1.
    DCIteratorBinding dcColumnsIter = getColumnsIteratorBinding();
    
    Row[] rows = dcColumnsIter.getAllRowsInRange();
    int numKeys = 0;
    for (Row row : rows)
    {
      oracle.jbo.domain.Number isKey = ((EmMextColumnsVORowImpl)row).getIsKey();
      if (isKey.intValue() == 1)
        numKeys++;
    }
    
    return numKeys;    
  }

  /**
   * Method called when a dialog event occurs in Edit Column popup Window
   * @param dialogEvent 
   */
  public void onEditDialog(DialogEvent dialogEvent) 
  {
    // Final checks when the column dialog closes: warning and critical are compared for the chosen
    // operator when both parsed as numbers, key and column counts are checked against 7 and 20,
    // the expression is validated, and a free-text unit is moved back into ColumnUnit. Problems
    // are posted as messages.
    Integer comparisonOperator = (Integer) AdfUtil.resolveVariable("bindings.ComparisonOperator.inputValue");


    // The comparison uses warningThreshold and criticalThreshold left by the two validators; it is
    // skipped when either threshold was empty, non-numeric or for a string column.
    if((warnThresholdComparable && critThresholdComparable) && !comparisonTest(comparisonOperator))
    {
      //comparisonTest failed
      FacesContext fc = FacesContext.getCurrentInstance();
      UIComponent component = AdfUtil.findComponent("emT:it12");
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, comparisonTestString );
      fc.addMessage(component.getClientId(fc), message);
    }
    
    // Flags are reset so the next dialog starts fresh.
    warnThresholdComparable = false;
    critThresholdComparable = false;
    
    numKeyColumns = getNumKeyColumns();
    // More than 7 key columns or more than 20 columns post an error.
    if (numKeyColumns > 7)
    {
      MextUiUtil.displayErrorMsg(FacesMessage.SEVERITY_ERROR, true, "TOTAL_NUM_KEY_COLS_ERR");
    }

    if (numColumns > 20)
    {
      MextUiUtil.displayErrorMsg(FacesMessage.SEVERITY_ERROR, true, "TOTAL_NUM_COLS_ERR");
    }
 
    validateComputeExpr();

    DCIteratorBinding dcColumnsIter = getColumnsIteratorBinding();
    RowSetIterator colIter = dcColumnsIter.getRowSetIterator();

    EmMextColumnsVORowImpl currColRow = (EmMextColumnsVORowImpl)(EmMextColumnsVORowImpl)colIter.getCurrentRow();
    // In "Other" mode the typed unit replaces the OTHER placeholder and the temporary NLS id is
    // cleared.
    if (isOtherUnit() && getOtherUnitValue() != null)
    {
      currColRow.setColumnUnit(getOtherUnitValue());
      currColRow.setColumnUnitNlsid(null);
    } 
    if (currColRow.getColumnUnit() == null)
    {
      currColRow.setColumnUnitNlsid(null);
    }  
        
  }

  /**
   * Button handler for checking the expression: 0 (empty) posts an error, 1 posts a success note;
   * for -1 validateComputeExpr has already posted the parse error.
   */
  public void validateComputeExpr(ActionEvent dialogEvent) 
  {
    int success = validateComputeExpr();
    String errorMsg = null;
    FacesContext fc = FacesContext.getCurrentInstance();
    UIComponent uIComponent = AdfUtil.findComponent("emT:compExp");
    
    if (success == 0)
    {
      errorMsg = MextUiUtil.getLocalizedMsg("EXPR_VALIDATE_EMPTY_MSG");
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, errorMsg);
      fc.addMessage(uIComponent.getClientId(fc), message);
      ((RichInputText)uIComponent).setValid(false);
      return;
    }
    else if (success == 1)
    {
      String successMsg = MextUiUtil.getLocalizedMsg("EXPR_VALIDATE_SUCCESS_MSG");
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO, null, successMsg);
      fc.addMessage(uIComponent.getClientId(fc), message);
      ((RichInputText)uIComponent).setValid(true);
      return;
    }    
  }
  

  /**
   * Test compute expression
   */
  public int validateComputeExpr() 
  {
    // Retrieve value of Compute expression
    String computeExpr = (String) AdfUtil.resolveVariable("bindings.ComputeExpr.inputValue");
    // The edited column's name marks where the allowed columns end.
    String existColName = (String) AdfUtil.resolveVariable("bindings.ColumnName.inputValue");
    

    // 0 means there is no expression to check.
    if (computeExpr == null || computeExpr.trim().length() == 0)
    {
      return 0; 
    }
    
    computeExpr = computeExpr.trim();      
  
    // Only columns before the edited one may be referenced: with columns A, B, C and C being
    // edited, the allowed set is {A, B}. The loop stops at the edited column's name.
    Set<String> columns = new HashSet<String>();
    
    DCIteratorBinding dcColumnsIter = getColumnsIteratorBinding();
    RowSetIterator colIter = dcColumnsIter.getRowSetIterator();  
    for (Row row: colIter.getAllRowsInRange())
    {
      String colName = ((EmMextColumnsVORowImpl)row).getColumnName();
      
      if (colName.equals(existColName)) 
        break;
  
      columns.add(((EmMextColumnsVORowImpl)row).getColumnName());
    }

    String errorMsg = null;
    FacesContext fc = FacesContext.getCurrentInstance();
    UIComponent uIComponent = AdfUtil.findComponent("emT:compExp");
    FacesMessage message = null;
    
    try
    {
      // testParse checks the expression against the allowed column names and throws ParseException
      // on error.
      ComputeExpressionParse.testParse(computeExpr, columns);
    }
    catch (ParseException e)
    {
      // The parser's message is embedded in the error shown on the expression field; -1 reports
      // the failure to callers.
      errorMsg = MextUiUtil.resolveString(true, "EXPR_VALIDATE_ERROR_MSG", new Object[] {e.getMessage()});
      message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, errorMsg);
      fc.addMessage(uIComponent.getClientId(fc), message);
      ((RichInputText)uIComponent).setValid(false);
      return -1;
    }
      
    // Marks the current text as checked and refreshes the region so the page can reflect it.
    computeExprValid = true;
    
    AdfUtil.addPartialTarget(computeExRegion);    

    return 1;
  }

  
  /**
   * Any edit makes the last check stale.
   */
  public void onComputeExprChange(ValueChangeEvent valueChangeEvent)
  { 
    computeExprValid = false;
    AdfUtil.addPartialTarget(computeExRegion);    
  }
  
  
  /**
   * Fills the 27 help parameters: reserved words into slots 0 to 17 and examples into slots 18 to
   * 26.
   */
  public String getComputeExprHelp()
  {
    Object[] params = new Object[27];
    int i = 0;
    while (i <= 17)
    {
      params[i] = COMPUTE_EXPR_PREVALS[i];
      i ++;
    }
    
    int t = 0;
    while ( i <= 26)
    {
      params[i] = COMPUTE_EXPR_EXAMPLES[t];
      i ++;
      t ++;
    }
    
    return MextUiUtil.resolveString(true, "COMPUTE_EXPR_HELP", params);
  }
  
  /**
   * Runs when the target type changes. The category region is first reset to an empty task flow
   * id; for agent extensions the adapter and child type are cleared, the new type is pushed into
   * the row, and category parameters, collection flags and child types are reloaded for it before
   * the adapter list is redrawn.
   */
  public void onTargetTypeChange(ValueChangeEvent valueChangeEvent)
  {
    catPropsTaskFlowProps = new HashMap();
    catPropsTaskFlowProps.put("taskFlowID", "");
    
    if (isReposME())
      return;
      
    DCBindingContainer bindings = (DCBindingContainer)getBindings();
    DCIteratorBinding dcLibraryIter = (DCIteratorBinding)bindings.get("EmMextLibraryVOIterator");

    RowSetIterator mextIter = dcLibraryIter.getRowSetIterator();
    EmMextLibraryVORowImpl curRow = (EmMextLibraryVORowImpl)mextIter.getCurrentRow();

    if (curRow != null)
    {
      curRow.setAdapterType(null);
      curRow.setAdapterName(null);   
      curRow.setChildTargetType(null);   

      // processUpdates pushes the new target type into the row before it is read back below.
      valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance()); 
      String targetType = curRow.getTargetType();
      
      catPropsTaskFlowProps = MextUiModelUtil.getCatPropsTaskFlowProps(targetType);  
      
      catPropsTaskFlowParams.put("targetType", targetType);
      
      getCollectionAttributes();
      
      // true resets the child type selection to the first type offered for the new target type.
      populateChildTargetTypes(targetType, true);
      //Update adapter list
      (AdfFacesContext.getCurrentInstance()).addPartialTarget(getSelectAdapterName());
    }  
  }

  /** 
   * Value change listener for the child target type selection.
   */
  public void onChildTargetTypeChange(ValueChangeEvent valueChangeEvent)
  {
    // Repository extensions have no adapters or child types.
    if (isReposME())
    {
      return;
    }

    DCBindingContainer bindings = (DCBindingContainer)getBindings();
    DCIteratorBinding dcLibraryIter = (DCIteratorBinding)bindings.get("EmMextLibraryVOIterator");
    RowSetIterator mextIter = dcLibraryIter.getRowSetIterator();

    EmMextLibraryVORowImpl curRow = (EmMextLibraryVORowImpl)mextIter.getCurrentRow();

    if (curRow != null)
    {
      // A different child type means a different adapter list, so the chosen adapter is cleared
      // before the list is redrawn.
      curRow.setAdapterType(null);
      curRow.setAdapterName(null);   
        
      valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());    

      //Update adapter list
      (AdfFacesContext.getCurrentInstance()).addPartialTarget(getSelectAdapterName());
    }      
  }

  /**
   * Loads agent-side target types for a target type from the repository. When the list is
   * non-empty and its first entry differs from the target type itself, each entry becomes a
   * label/value pair for the selector, and the row's child type is set to the first entry when
   * resetSelection is true or none is set. Otherwise the list stays empty.
   */
  private void populateChildTargetTypes(String targetType, boolean resetSelection)
  {
    if (isReposME())
    {
      return;
    }    

    childtargetTypes = new ArrayList<NVPair>();
    
    String childTypeLabel = "";

    NVPair nvPair = null;
    
    Connection newConn = null;
    try
    {
      // The connection is closed in finally; errors are only logged, leaving the list as built so
      // far.
      newConn = EMExecutionContext.getExecutionContext().getConnection();

      List<String> agentSideTargetTypes = CollectionsSettingUpdate.getAgentSideTargetTypes(newConn, targetType);

      if (agentSideTargetTypes != null && agentSideTargetTypes.size() > 0 && !(agentSideTargetTypes.get(0).equals(targetType)))
      {
        for (String childType : agentSideTargetTypes)
        {
          childTypeLabel = TargetMetricUtil.getLocalizedTargetTypeLabel(childType);
          // Falls back to the raw type name when no localized label exists.
          childTypeLabel = childTypeLabel != null ? childTypeLabel : childType;

          nvPair = new NVPair(childTypeLabel, childType); 
          childtargetTypes.add(nvPair);
         }

        DCBindingContainer bindings = (DCBindingContainer)getBindings();
        DCIteratorBinding dcLibraryIter = (DCIteratorBinding)bindings.get("EmMextLibraryVOIterator");

        RowSetIterator mextIter = dcLibraryIter.getRowSetIterator();
        EmMextLibraryVORowImpl curRow = (EmMextLibraryVORowImpl)mextIter.getCurrentRow();
  
        if (curRow != null)
        {
          
          childTypeLabel = curRow.getChildTargetType();
      
          if (resetSelection || childTypeLabel == null)
             curRow.setChildTargetType(agentSideTargetTypes.get(0));
      
        }
      }
    }
    catch (Exception e) 
    {
      m_log.severe("populatedChildTargetTypes : Got Exception\n" + 
      MextUtil.getStackTrace(e), new Object[0]);
    }
    finally 
    {
      JDBCUtil.close(newConn);
    }  
  }

  /**
   * The child type selector is shown only when populateChildTargetTypes found agent-side types.
   */
  public boolean isShowChildTargetTypes()
  {
    return (childtargetTypes.size() > 0);
  }
 




  /**
   * Checks a new extension name on create and copy. The name is checked with the ME$ prefix added,
   * so a 61-byte name gives 64 bytes and passes while 62 bytes fails. A name already used for the
   * target type is refused, and the result is kept in groupExist.
   */
  public void validateMextName (FacesContext fc, UIComponent uIComponent, Object object)
  {
    if (m_log.isLoggable(Level.INFO))
    {
      m_log.info("validateMextID: Entering", new Object[]{});
    }
    if (operationType.equals("CREATE_NEW") ||
      operationType.equals("CREATE_LIKE"))
    {
      if (m_log.isLoggable(Level.INFO))
      {
        m_log.info("validateMextID: validating...", new Object[]{});
      }
      String newTargetType = (String) evalEL("#{bindings.TargetType1.inputValue}", String.class);

      String newMextName = getMextNamePrefix() +
                                                           (String) object;
      if (m_log.isLoggable(Level.INFO))
      {

        m_log.info("validateMextID: newTargetType=" + newTargetType, new Object[]{});
        m_log.info("validateMextID: newMextName=" + newMextName, new Object[]{});
      }
      // check for the max name length
      if (getByteCount(newMextName) > 64)
      {
        FacesMessage message =
          new FacesMessage(FacesMessage.SEVERITY_ERROR,
                           MextUiUtil.resolveString(true, "CREATE_INVALID_MEXT_LEN", null),
                           MextUiUtil.resolveString(true, "CREATE_INVALID_MEXT_LEN_RECOMMENDATION", null));
        fc.addMessage(uIComponent.getClientId(fc), message);
        ((RichInputText) uIComponent).setValid(false);
        return;

      }


      BindingContainer bindings = getBindings();

      OperationBinding operationBinding = bindings.getOperationBinding("doesMextGroupExist");
      operationBinding.getParamsMap().put("targetType", newTargetType);
      operationBinding.getParamsMap().put("mextName", newMextName);
      // Runs the lookup directly on the binding; the result is unboxed as a Boolean.
      Object result = operationBinding.execute();
      boolean mextGroupExist = (Boolean) result;
      if(m_log.isLoggable(Level.INFO))
      {
        m_log.info("callDoesMextGroupExist: mextGroupExist=" + mextGroupExist,new Object[]{});
      }

      setGroupExist(mextGroupExist);

      if (mextGroupExist)
      {
        FacesMessage message =
          new FacesMessage(FacesMessage.SEVERITY_ERROR,
                           MextUiUtil.resolveString(true, "CREATE_INVALID_MEXT_NAME",
                                                    new Object[]{newTargetType, newMextName}),
                           MextUiUtil.resolveString(true, "CREATE_INVALID_MEXT_NAME_RECOMMENDATION", null));
        fc.addMessage(uIComponent.getClientId(fc), message);
        ((RichInputText) uIComponent).setValid(false);
      }

    }

  }

  /**
   * Display names may be at most 64 UTF-8 bytes, e.g. 22 characters of 3 bytes each (66 bytes) are
   * refused.
   */
  public void validateMextDisplayName (FacesContext fc, UIComponent uIComponent, Object object)
  {

    if (!operationType.equals("VIEW"))
    {
      if (m_log.isLoggable(Level.INFO))
      {
        m_log.info("validateMextDisplayName: validating...", new Object[]{});
      }
      String newMextDisplayName = (String) object;
      // check for the max name length
      if (getByteCount(newMextDisplayName) > 64)
      {
        FacesMessage message =
          new FacesMessage(FacesMessage.SEVERITY_ERROR,
                           MextUiUtil.resolveString(true, "CREATE_INVALID_MEXT_LEN", null),
                           MextUiUtil.resolveString(true, "CREATE_INVALID_MEXT_LEN_RECOMMENDATION", null));
        fc.addMessage(uIComponent.getClientId(fc), message);
        ((RichInputText) uIComponent).setValid(false);
      }

    }

  }

  /**
   * Descriptions may be at most 128 UTF-8 bytes; an empty description is allowed.
   */
  public void validateMextDescription (FacesContext fc, UIComponent uIComponent, Object object)
  {
    if (!operationType.equals("VIEW"))
    {
      if (m_log.isLoggable(Level.INFO))
      {
        m_log.info("validateMextDescription: validating...", new Object[]{});
      }
      String newMextDescription = (String) object;
      // check for the max descriptionlength
      if (newMextDescription != null && getByteCount(newMextDescription) > 128)
      {
        FacesMessage message =
          new FacesMessage(FacesMessage.SEVERITY_ERROR,
                           MextUiUtil.resolveString(true, "CREATE_INVALID_MEXT_DESCRIPTION_LEN", null),
                           MextUiUtil.resolveString(true, "CREATE_INVALID_MEXT_DESCRIPTION_LEN_RECOMMENDATION",
                                                    null));
        fc.addMessage(uIComponent.getClientId(fc), message);
        ((RichInputText) uIComponent).setValid(false);
      }

    }

  }

  /**
   * Column names may be at most 64 UTF-8 bytes and must differ from every other column's name; the
   * current row is skipped by identity so keeping its own name is allowed.
   */
  public void validateColumnName (FacesContext fc, UIComponent uIComponent, Object object)
  {
    String newColName = (String) object;
    if (m_log.isLoggable(Level.INFO))
    {
      m_log.info("validateColumnName: newColName=" + newColName, new Object[]{});
    }
    // check for the max name length
    if (getByteCount(newColName) > 64)
    {
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_ERROR,
                         MextUiUtil.resolveString(true, "CREATE_INVALID_MEXT_LEN", null),
                         MextUiUtil.resolveString(true, "CREATE_INVALID_MEXT_LEN_RECOMMENDATION", null));
      fc.addMessage(uIComponent.getClientId(fc), message);
      ((RichInputText) uIComponent).setValid(false);
      return;
    }
    DCBindingContainer bindings = (DCBindingContainer) getBindings();

    DCIteratorBinding dcColsIter = (DCIteratorBinding) bindings.get("EmMextColumnsVOIterator");
    Row curCol = dcColsIter.getRowSetIterator().getCurrentRow();
    // A secondary iterator leaves the binding's current row unchanged and is closed after the
    // search.
    RowSetIterator colIter = dcColsIter.getRowSetIterator().getRowSet().createRowSetIterator(null);
    boolean colExist = false;
    while (colIter.hasNext())
    {
      EmMextColumnsVORowImpl colRow = (EmMextColumnsVORowImpl) colIter.next();
      if (colRow == curCol)
      {
        continue;
      }
      String colName = colRow.getColumnName();
      if (colName != null && colName.equals(newColName))
      {
        colExist = true;
        break;
      }

    }
    colIter.closeRowSetIterator();

    if (colExist)
    {
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_ERROR,
                         MextUiUtil.resolveString(true, "DUP_COL_NAME", new Object[]{newColName}),
                         MextUiUtil.resolveString(true, "DUP_COL_NAME_RECOMMENDATION", null));
      fc.addMessage(uIComponent.getClientId(fc), message);

      ((RichInputText) uIComponent).setValid(false);
      return;
    }
  }

  /**
   * Display names follow the same rules as column names; the error names the column that already
   * uses the display name.
   */
  public void validateColumnDispName (FacesContext fc, UIComponent uIComponent, Object object)
  {
    String newColDispName = (String) object;
    if (m_log.isLoggable(Level.INFO))
    {
      m_log.info("validateColumnDispName: newColDispName=" + newColDispName, new Object[]{});
    }
    // check for the max name length
    if (getByteCount(newColDispName) > 64)
    {
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_ERROR,
                         MextUiUtil.resolveString(true, "CREATE_INVALID_MEXT_LEN", null),
                         MextUiUtil.resolveString(true, "CREATE_INVALID_MEXT_LEN_RECOMMENDATION", null));
      fc.addMessage(uIComponent.getClientId(fc), message);
      ((RichInputText) uIComponent).setValid(false);
      return;
    }
    DCBindingContainer bindings = (DCBindingContainer) getBindings();

    DCIteratorBinding dcColsIter = (DCIteratorBinding) bindings.get("EmMextColumnsVOIterator");
    Row curCol = dcColsIter.getRowSetIterator().getCurrentRow();
    RowSetIterator colIter = dcColsIter.getRowSetIterator().getRowSet().createRowSetIterator(null);
    boolean colExist = false;
    String existColName = null;
    while (colIter.hasNext())
    {
      EmMextColumnsVORowImpl colRow = (EmMextColumnsVORowImpl) colIter.next();
      if (colRow == curCol)
      {
        continue;
      }
      String colDispName = colRow.getColumnDisplayName();
      String colName = colRow.getColumnName();
      if (colDispName != null && colDispName.equals(newColDispName))
      {
        colExist = true;
        existColName = colName;
        break;
      }

    }
    colIter.closeRowSetIterator();

    if (colExist)
    {
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_ERROR,
                         MextUiUtil.resolveString(true, "DUP_COLDISP_NAME",
                                                  new Object[]{newColDispName, existColName}),
                         MextUiUtil.resolveString(true, "DUP_COLDISP_NAME_RECOMMENDATION", null));
      fc.addMessage(uIComponent.getClientId(fc), message);
      ((RichInputText) uIComponent).setValid(false);
    }
  }

  /**
   * Units may be at most 32 UTF-8 bytes; empty is allowed.
   */
  public void validateColumnUnit (FacesContext fc, UIComponent uIComponent, Object object)
  {
    if (!operationType.equals("VIEW"))
    {
      if (m_log.isLoggable(Level.INFO))
      {
        m_log.info("validateColumnUnit: validating...", new Object[]{});
      }
      String newMextColumnUnit = (String) object;
      // check for the max unit length
      if (newMextColumnUnit != null && getByteCount(newMextColumnUnit) > 32)
      {
        FacesMessage message =
          new FacesMessage(FacesMessage.SEVERITY_ERROR,
                           MextUiUtil.resolveString(true, "CREATE_INVALID_MEXT_COLUMN_UNIT_LEN", null),
                           MextUiUtil.resolveString(true,
                                                    "CREATE_INVALID_MEXT_COLUMN_UNIT_LEN_RECOMMENDATION", null));
        fc.addMessage(uIComponent.getClientId(fc), message);
        ((RichInputText) uIComponent).setValid(false);
      }

    }
  }

  /**
   * Last parsed thresholds, shared between the validators and comparisonTest.
   */
  private double warningThreshold;
  private double criticalThreshold;

  /**
   * Value type codes (0 number, 1 string) and comparison operator codes 1 to 6 as stored in the
   * column row.
   */
  private static final int STRING_COLUMN = 1;
  private static final int NUMBER_COLUMN = 0;
  private static final int GT = 1;
  private static final int EQ = 2;
  private static final int LT = 3;
  private static final int LE = 4;
  private static final int GE = 5;
  private static final int NE = 6;



  /**
   * Checks the warning threshold's length and, for number columns, that it parses as a double,
   * storing it in warningThreshold. warnThresholdComparable stays true only when a number was
   * parsed; empty or string thresholds clear it.
   */
  public void validateWarningThreshold (FacesContext fc, UIComponent uIComponent, Object object)
  {
    String threshold = (String) object;
    warnThresholdComparable = true;
    if (m_log.isLoggable(Level.INFO))
    {
      m_log.info("validateWarningThreshold: threshold=" + threshold, new Object[]{});
    }

    // check for the max threshold length
    if (getByteCount(threshold) > 256)
    {
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_ERROR,
                         MextUiUtil.resolveString(true, "CREATE_INVALID_MEXT_THRESHOLD_LEN", null),
                         MextUiUtil.resolveString(true, "CREATE_INVALID_MEXT_THRESHOLD_LEN_RECOMMENDATION",
                                                  null));
      fc.addMessage(uIComponent.getClientId(fc), message);
      ((RichInputText) uIComponent).setValid(false);
      return;
    }
    // The value type comes from the binding, which holds the value from the current request's
    // model.
    Integer valueType = (Integer) AdfUtil.resolveVariable("bindings.ValueType.inputValue");

    try
    {
      // If the valueType is NUMBER
      if (valueType.intValue() == NUMBER_COLUMN)
      {
        if((null != threshold) && (threshold.trim().length() > 0))
					{
						// e.g. "80" gives 80.0; "high" throws and is reported below.
						warningThreshold = Double.parseDouble(threshold);
					}
					else{
						warnThresholdComparable = false;
					}
      }
      else
      {
        warnThresholdComparable = false;
      }
      
    } catch (NumberFormatException e)
    {
      warnThresholdComparable = false;
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_ERROR,
                         MextUiUtil.resolveString(true, "INVALID_THRESHOLD", new Object[]{threshold}),
                         MextUiUtil.resolveString(true, "THRESHOLD_RECOMMENDATION", null));
      fc.addMessage(uIComponent.getClientId(fc), message);
      ((RichInputText) uIComponent).setValid(false);
    }
  }
  /**
   * Same checks as for the warning threshold, storing criticalThreshold. With no operator chosen
   * it logs and returns before parsing.
   */
  public void validateCriticalThreshold (FacesContext fc, UIComponent uIComponent, Object object)
  {
    String threshold = (String) object;
    critThresholdComparable = true;

    if (m_log.isLoggable(Level.INFO))
    {
      m_log.info("validateCriticalThreshold: threshold=" + threshold, new Object[]{});
    }

    // check for the max threshold length
    if (getByteCount(threshold) > 256)
    {
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_ERROR,
                         MextUiUtil.resolveString(true, "CREATE_INVALID_MEXT_THRESHOLD_LEN", null),
                         MextUiUtil.resolveString(true, "CREATE_INVALID_MEXT_THRESHOLD_LEN_RECOMMENDATION",
                                                  null));
      fc.addMessage(uIComponent.getClientId(fc), message);
      ((RichInputText) uIComponent).setValid(false);
      return;
    }

    Integer comparisonOperator = (Integer) AdfUtil.resolveVariable("bindings.ComparisonOperator.inputValue");
    Integer valueType = (Integer) AdfUtil.resolveVariable("bindings.ValueType.inputValue");
    
    if (null == comparisonOperator)
    {
      m_log.info("validateCriticalThreshold : Comparison Operator is null", new Object[]{});
      return;
    }
    m_log.info("validateCriticalThreshold : " + comparisonOperator.intValue() + ":"+ valueType.intValue() , new Object[]{});  
    try
    {
      // If the valueType is NUMBER
      if (valueType.intValue() == NUMBER_COLUMN)
      {
        if((null != threshold) && (threshold.trim().length() > 0))
          {
            criticalThreshold = Double.parseDouble(threshold);
          }
          else
          {
            critThresholdComparable = false;
          }
      }
      else
      {
        critThresholdComparable = false;
      }
    } catch (NumberFormatException e)
    {
      critThresholdComparable = false;
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_ERROR,
                         MextUiUtil.resolveString(true, "INVALID_THRESHOLD", new Object[]{threshold}),
                         MextUiUtil.resolveString(true, "THRESHOLD_RECOMMENDATION", null));
      fc.addMessage(uIComponent.getClientId(fc), message);
      ((RichInputText) uIComponent).setValid(false);
    }    
  }
  /**
   * Checks that critical lies beyond warning for the operator: for > and >= critical must be
   * greater (warning 80, critical 90 passes; critical 70 fails), for < and <= it must be smaller,
   * and for = and != the two must differ. On failure comparisonTestString holds the message to
   * show; unknown operators pass.
   */
  private boolean comparisonTest (Integer comparisonOperator)
  {
    // The Integer is unboxed, so callers must pass a non-null operator.
    switch (comparisonOperator)
    {
    case GT:
      if (criticalThreshold <= warningThreshold)
      {
        comparisonTestString =
            MextUiUtil.resolveString(true, "THRESHOLD_RECOMMENDATION_WARN_1", null);
        return (false);
      }
      break;
    case EQ:
      if (criticalThreshold == warningThreshold)
      {
        comparisonTestString =
            MextUiUtil.resolveString(true, "THRESHOLD_RECOMMENDATION_WARN_2", null);
        return (false);
      }
      break;
    case LT:
      if (criticalThreshold >= warningThreshold)
      {
        comparisonTestString =
            MextUiUtil.resolveString(true, "THRESHOLD_RECOMMENDATION_WARN_3", null);
        return (false);
      }
      break;
    case LE:
      if (criticalThreshold >= warningThreshold)
      {
        comparisonTestString =
            MextUiUtil.resolveString(true, "THRESHOLD_RECOMMENDATION_WARN_3", null);
        return (false);
      }
      break;
    case GE:
      if (criticalThreshold <= warningThreshold)
      {
        comparisonTestString =
            MextUiUtil.resolveString(true, "THRESHOLD_RECOMMENDATION_WARN_1", null);
        return (false);
      }
      break;
    case NE:
      if (criticalThreshold == warningThreshold)
      {
        comparisonTestString =
            MextUiUtil.resolveString(true, "THRESHOLD_RECOMMENDATION_WARN_2", null);
        return (false);
      }
      break;
    default:
      comparisonTestString="";
      break;
    }

    return (true);
  }



  /**
   * Result of the last name lookup by validateMextName or callDoesMextGroupExist.
   */
  private boolean groupExist;
  
  /**
   * Checks warning thresholds given per key as "key=value;key=value", e.g. "db1=80;db2=90". For
   * number columns each pair must have a non-empty key and value, keys may not repeat or overlap,
   * and values must parse as doubles; accepted pairs are kept in warningThresholdsByKeyMap for the
   * critical validator.
   */
  public void validateWarningKeyThreshold (FacesContext fc, UIComponent uIComponent, Object object)
  {
    String warningThresholdByKey = (String) object;

    // check for the max threshold length
    if (getByteCount(warningThresholdByKey) > 256)
    {
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_ERROR,
                         MextUiUtil.resolveString(true, "CREATE_INVALID_MEXT_THRESHOLD_LEN", null),
                         MextUiUtil.resolveString(true, "CREATE_INVALID_MEXT_THRESHOLD_LEN_RECOMMENDATION",
                                                  null));
      fc.addMessage(uIComponent.getClientId(fc), message);
      ((RichInputText) uIComponent).setValid(false);
      return;
    }

    Integer valueType = (Integer) AdfUtil.resolveVariable("bindings.ValueType.inputValue");
    // The map is rebuilt from scratch for each check.
    warningThresholdsByKeyMap.clear();

    try
    {
      // only NUMBER thresholds are checked
      if (valueType.intValue() != NUMBER_COLUMN)
      {
        // String columns have no numeric per-key thresholds.
        return;
      }

      //verify the format of input here:
      if (warningThresholdByKey == null || warningThresholdByKey.isEmpty())
      {
        return;
      }

      warnThresholdComparable = true;
      // Empty pieces are skipped, so a trailing ";" is accepted.
      String[] pairs = warningThresholdByKey.split(";");
      for (String pair : pairs)
      {
        if (pair.isEmpty())
        {
          continue;
        }

        // "a=b=c" splits into three parts and is refused, as is "a=" or "=5".
        String[] elems = pair.split("=");
        if (elems.length != 2 || elems[0].isEmpty() || elems[1].isEmpty())
        {
          throw new MextException("INVALID_COLLECTION",
                                  MextUiUtil.resolveString(true, "INVALID_WARNING_THRESHOLD_BY_KEY", new Object[]{warningThresholdByKey}) +
                                  MextUiUtil.resolveString(true, "WARNING_THRESHOLD_BY_KEY_TIP", null));
        }

        //check for duplicates
        if (warningThresholdsByKeyMap.containsKey(elems[0]))
        {
          throw new MextException("INVALID_COLLECTION",
                                  MextUiUtil.resolveString(true,
                                                           "INVALID_WARNING_THRESHOLD_DUPLICATE",
                                                           new Object[]{elems[0]}));
        }
        // reject keys that overlap an earlier key on a comma-separated prefix
        Iterator prevKeyVals = warningThresholdsByKeyMap.keySet().iterator();
        while (prevKeyVals.hasNext())
        {
          String prevKey = (String)prevKeyVals.next();
          int prevKeyLen = prevKey.length();
          int keyLen = elems[0].length();
          // Keys may name several key values joined by commas. Two keys overlap when they are
          // equal or one continues the other after a comma: "db1" and "db1,tbs" overlap, while
          // "db1" and "db10" do not because the next character is not a comma.
          if (elems[0].regionMatches(0, prevKey, 0, (prevKeyLen < keyLen ? prevKeyLen: keyLen)) &&
              ((prevKeyLen == keyLen) ||
               (prevKeyLen < keyLen && elems[0].charAt(prevKeyLen) == ',') ||
               (prevKeyLen > keyLen && prevKey.charAt(keyLen) == ',')) )
          {
            throw new MextException("INVALID_COLLECTION",
                   MextUiUtil.resolveString(true, "INVALID_KEY_VALUES_OVERLAP", new Object[]{prevKey, elems[0]}));
          }
        }
          
        warningThresholdsByKeyMap.put(elems[0], elems[1]);
        // Parsing after the put still reports a bad number, since the catch clears the map.
        Double.parseDouble(elems[1]);
      }
      
    } 
    catch (MextException e)
    {
      // Any format error marks the field invalid, clears the flag and empties the map so later
      // comparisons use nothing stale.
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_ERROR,
                         MextUiUtil.resolveString(true, "INVALID_THRESHOLD", new Object[]{warningThresholdByKey}),
                         e.getBaseMessage());
      fc.addMessage(uIComponent.getClientId(fc), message);
      ((RichInputText) uIComponent).setValid(false);
      warnThresholdComparable = false;
      warningThresholdsByKeyMap.clear();
    } 
    catch (NumberFormatException e)
    {
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_ERROR,
                         MextUiUtil.resolveString(true, "INVALID_THRESHOLD", new Object[]{warningThresholdByKey}),
                         MextUiUtil.resolveString(true, "THRESHOLD_RECOMMENDATION", null));
      fc.addMessage(uIComponent.getClientId(fc), message);
      ((RichInputText) uIComponent).setValid(false);
      warnThresholdComparable = false;
      warningThresholdsByKeyMap.clear();
    }

  }



  //for thresholds by key validation
  
  
  
  public void validateCriticalKeyThreshold(FacesContext fc, UIComponent uIComponent, Object object)
  {
    //the whole string (not each line) is checked for its byte count
    String criticalThresholdByKey = (String) object;      
    
    // The length limit is 256 UTF-8 bytes for the whole string.
    if (getByteCount(criticalThresholdByKey) > 256) {
        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,
                MextUiUtil.resolveString(true, "CREATE_INVALID_MEXT_THRESHOLD_LEN", null),
                MextUiUtil.resolveString(true, "CREATE_INVALID_MEXT_THRESHOLD_LEN_RECOMMENDATION", null));
        fc.addMessage(uIComponent.getClientId(fc), message);
        ((RichInputText)uIComponent).setValid(false);
        return;
    }
    
    // With no operator chosen the critical values are not checked.
    Integer comparisonOperator = (Integer) AdfUtil.resolveVariable("bindings.ComparisonOperator.inputValue");
    Integer valueType = (Integer) AdfUtil.resolveVariable("bindings.ValueType.inputValue");

    if(comparisonOperator == null) {
        m_log.info("validateCriticalThreshold : Comparison Operator is null", new Object[0]);
        return;
    }
    
    //if we are here, then check the critical threshold
    if ((criticalThresholdByKey != null) && (criticalThresholdByKey.trim().equals("") == false))
    {
        criticalThresholdsByKeyMap.clear();
        
        try
        {
          // String columns (value type not 0) return without parsing.
          if (valueType.intValue() != 0)
          {
            return;
          }
          
          if ((criticalThresholdByKey != null) && (criticalThresholdByKey.isEmpty() == false))
          {
            critThresholdComparable = true;
            
            // Parsed with the same rules as the warning string: "key=value" pairs, no repeats, no
            // comma-prefix overlaps, numeric values.
            String[] pairs = (criticalThresholdByKey.split(";"));

            for (String pair : pairs)
            {
                if (pair.isEmpty() == false)
                {
                    String[] elems = pair.split("=");

                    //validate the thresholds by key string
                    if ((elems.length != 2) || elems[0].isEmpty() || elems[1].isEmpty())
                    {
                        throw (new MextException("INVALID_COLLECTION", MextUiUtil.resolveString(true, "INVALID_CRITICAL_THRESHOLD_BY_KEY", new Object[] { criticalThresholdByKey }) + MextUiUtil.resolveString(true, "CRITICAL_THRESHOLD_BY_KEY_TIP", null)));
                    }
                    
                    //check for duplicate in critical thresholds
                    if (criticalThresholdsByKeyMap.containsKey(elems[0]))
                    {
                        throw (new MextException("INVALID_COLLECTION", MextUiUtil.resolveString(true, "INVALID_CRITICAL_THRESHOLD_DUPLICATE", new Object[] { elems[0] })));
                    }

                    //check for overlaps in critical thresholds
                    //compare each key in map to current key
                    Iterator prevKeyVals = criticalThresholdsByKeyMap.keySet().iterator();              
                    while(prevKeyVals.hasNext())
                    {
                        String prevKey = (String)prevKeyVals.next();
                        
                        int prevKeyLen = prevKey.length();
                        int keyLen     = elems[0].length();
                        if (elems[0].regionMatches(0,prevKey,0, ( (prevKeyLen < keyLen) ? prevKeyLen : keyLen )) )
                        {
                            //ok so next check for a comma as the next delimiter otherwise this is an overlap
                            if ((prevKeyLen == keyLen)                                                 ||             //if same length AND regionMatched - then overlap exists
                                ((prevKeyLen < keyLen) && (elems[0].charAt(prevKeyLen) == ',')) ||             //if ex key is substr of new 1 AND new key continues comman separated values - then overlap exists  
                                ((prevKeyLen > keyLen) && (prevKey.charAt(keyLen) == ','))                        ) //if new key is substr of ex key AND ex key continues comman separated values - then overlap exists  
                            {
                                throw (new MextException("INVALID_COLLECTION", MextUiUtil.resolveString(true, "INVALID_KEY_VALUES_OVERLAP", new Object[] { prevKey,elems[0] })));
                            }
                        }
                    }

                    criticalThresholdsByKeyMap.put(elems[0], elems[1]);
                    
                    //throws NumberFormatException if the value is not numeric
                    Double.parseDouble(elems[1]);
                }
            }
          }
        }
        catch (MextException ne)
        {
            // On error the field is marked invalid and the critical map is emptied so no
            // comparison runs on it.
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, MextUiUtil.resolveString(true, "INVALID_THRESHOLD", new Object[] { criticalThresholdByKey }), ne.getBaseMessage());
            fc.addMessage(uIComponent.getClientId(fc), message);    
            ((RichInputText)uIComponent).setValid(false);
            critThresholdComparable = false;
            criticalThresholdsByKeyMap.clear();        
        }
        catch (NumberFormatException ne)
        {
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, MextUiUtil.resolveString(true, "INVALID_THRESHOLD", new Object[] { criticalThresholdByKey }), MextUiUtil.resolveString(true, "THRESHOLD_RECOMMENDATION", null));
            fc.addMessage(uIComponent.getClientId(fc), message);    
            ((RichInputText)uIComponent).setValid(false);
            critThresholdComparable = false;
            criticalThresholdsByKeyMap.clear();        
        }

        // Keys present in both maps are compared with the operator, e.g. with > a warning "db1=80"
        // and a critical "db1=70" fail for db1. The warning map holds whatever the warning
        // validator last stored.
        if (warnThresholdComparable && critThresholdComparable)
        {
            Iterator warningKeys = warningThresholdsByKeyMap.keySet().iterator();
            while (warningKeys.hasNext())
            {
              String warningKey = (String)warningKeys.next();
              
              if (criticalThresholdsByKeyMap.get(warningKey) != null)
              {
                  warningThreshold  = Double.parseDouble(warningThresholdsByKeyMap.get(warningKey));
                  criticalThreshold = Double.parseDouble(criticalThresholdsByKeyMap.get(warningKey));

                  if (comparisonTest(comparisonOperator) == false)
                  {
                    FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, comparisonTestString);
                    fc.addMessage(uIComponent.getClientId(fc), message);
                    ((RichInputText)uIComponent).setValid(false);            
                  }
              }            
            }
        }

        //clean up
        warnThresholdComparable = false;
        critThresholdComparable = false;
        warningThresholdsByKeyMap.clear();
        criticalThresholdsByKeyMap.clear();        
    }
  }
  
  /**
   * Action form of the name lookup: combines the ME$ prefix with the bound name and target type,
   * stores the result in groupExist and returns null to stay on the page. Binding errors are
   * logged and leave groupExist unchanged.
   */
  public String callDoesMextGroupExist()
  {
    BindingContainer bindings = getBindings();
    OperationBinding operationBinding = bindings.getOperationBinding("doesMextGroupExist");
    String newTargetType = (String)evalEL("#{bindings.TargetType1.inputValue}", String.class);
    String newMextName = getMextNamePrefix()+(String)evalEL("#{bindings.Name.inputValue}", String.class);
    
    if(m_log.isLoggable(Level.INFO))
    {
      m_log.info("callDoesMextGroupExist: newTargetType="+newTargetType, new Object[0]);
      m_log.info("callDoesMextGroupExist: newMextName="+newMextName, new Object[0]);    
    }
    
    operationBinding.getParamsMap().put("targetType", newTargetType);
    operationBinding.getParamsMap().put("mextName", newMextName);
    Object result = operationBinding.execute();
    
    List errors = operationBinding.getErrors();
    
    if (!errors.isEmpty())
    {
      JboException e = (JboException)errors.get(0);
      m_log.severe("callDoesMextGroupExist: Got Exception\n"+MextUtil.getStackTrace(e), new Object[0]);    
      return null;
    }    
    
    if(m_log.isLoggable(Level.INFO))
      m_log.info("callDoesMextGroupExist: result="+(Boolean)result, new Object[0]);
   
    setGroupExist((Boolean)result);
    
    return null;    
  }
  
  
  /**
   * A new adapter may or may not have credential references, so the flag is recomputed.
   */
  public void onAdapterNameChanged(ValueChangeEvent valueChangeEvent) 
  {
    setCustomizableCredentials();
  }  
  
  /**
   * Asks the model whether the current adapter has credential references; a null answer counts as
   * false.
   */
  public void setCustomizableCredentials()
  {
    Object opResult =  executeOperation("getAdapterHasCredRefs", null);
    Boolean result = (Boolean)opResult;
    customizableCredentials =  (result != null? result.booleanValue() : false);
    
    return;
  }
  
  /**
   * Computed on first use when no step has set it yet.
   */
  public boolean isCustomizableCredentials()
  {
    if (customizableCredentials == null)
        setCustomizableCredentials();
    
    return customizableCredentials;
  }
  
  //Ignore the Credentials Step for a repository ME
  public boolean isIgnoreCredentialsStep()
  {
    if(isReposME())
    {
      return true;
    }
    
    return false;
  }

  /**
   * Asks the model whether the adapter has connection properties; a null answer counts as false.
   * The getter below asks again on every call.
   */
  public void setHasConnectionProps()
  {
    Object opResult =  executeOperation("getHasConnectionProps", null);
    Boolean result = (Boolean)opResult;
    hasConnectionProps =  (result != null? result.booleanValue() : false);

    return;
    
  }

  public boolean getHasConnectionProps()
  {
    setHasConnectionProps();
    return hasConnectionProps;
  }
  
  public void setInputComparisonOperator(RichSelectOneChoice inputComparisonOperator)
  {
    this.inputComparisonOperator = inputComparisonOperator;
  }

  public RichSelectOneChoice getInputComparisonOperator()
  {
    return inputComparisonOperator;
  }

  public void setOperationType(String operationType)
  {
    this.operationType = operationType;
  }

  public String getOperationType()
  {
    return operationType;
  }

  public void setMextVersionId(oracle.jbo.domain.Number mextVersionId)
  {
    this.mextVersionId = mextVersionId;
  }

  /**
   * String form used by page parameters; a value that is not a number is rethrown as a
   * JboException.
   */
  public void setMextVersionId(String mextVersionIdStr)
  {
     try
     {
       oracle.jbo.domain.Number mextVersionId = new oracle.jbo.domain.Number(mextVersionIdStr);
       setMextVersionId(mextVersionId);
       
       return;       
     }
     catch (SQLException e)
     {
       throw new JboException(e);
     }
  }

  public oracle.jbo.domain.Number getMextVersionId()
  {
    return mextVersionId;
  }
  
  public void setGroupExist(boolean groupExist)
  {
    this.groupExist = groupExist;
  }

  public boolean isGroupExist()
  {
    return groupExist;
  }
  

  /**
   * Prefix added to new extension names when they are saved.
   */
  public String getMextNamePrefix()
  {
    return "ME$";
  }

  /**
   * Prefix to show before the name field: only create and copy add it; existing names already
   * carry it.
   */
  public String getMextNamePrefixAsNeeded()
  {
    if(operationType.equals("CREATE_NEW") || operationType.equals("CREATE_LIKE"))
      return getMextNamePrefix();

    return "";  
  }  

  /**
   * Label suffix " ME$" for create and copy, empty otherwise.
   */
  public String getNameLabelSuffix()
  {
    if(operationType.equals("CREATE_NEW") || operationType.equals("CREATE_LIKE"))
      return " "+getMextNamePrefix();

    return "";  
  }  
    
  public void setSelectAdapterName(RichSelectOneChoice selectAdapterName)
  {
    this.selectAdapterName = selectAdapterName;
  }

  public RichSelectOneChoice getSelectAdapterName()
  {
    return selectAdapterName;
  }

  public void setPanelCollectionColumns(RichPanelCollection panelCollectionColumns)
  {
    this.panelCollectionColumns = panelCollectionColumns;
  }

  public RichPanelCollection getPanelCollectionColumns()
  {
    return panelCollectionColumns;
  }

  public void setInputTargetType(RichSelectOneChoice inputTargetType)
  {
    this.inputTargetType = inputTargetType;
  }

  public RichSelectOneChoice getInputTargetType()
  {
    return inputTargetType;
  }

  public void setExistingMextVersion(boolean existingMextVersion)
  {
    this.existingMextVersion = existingMextVersion;
  }

  public boolean isExistingMextVersion()
  {
    return existingMextVersion;
  }

  public void setCreateMode(boolean createMode)
  {
    this.createMode = createMode;
  }

  public boolean isCreateMode()
  {
    return createMode;
  }
  
  public void setViewMode(boolean viewMode)
  {
    this.viewMode = viewMode;
  }

  public boolean isViewMode()
  {
    return viewMode;
  }

  public void setOtherUnit(boolean otherUnit)
  {
    this.otherUnit = otherUnit;
  }

  public boolean isOtherUnit()
  {
    return otherUnit;
  }

  public void setOtherUnitValue(String otherUnitValue)
  {
    this.otherUnitValue = otherUnitValue;
  }

  public String getOtherUnitValue()
  {
    return otherUnitValue;
  }

  public void setTempUnitValue(String tempUnitValue)
  {
    this.tempUnitValue = tempUnitValue;
  }

  public String getTempUnitValue()
  {
    return tempUnitValue;
  }

  public void setTableColumns(RichTable tableColumns)
  {
    this.tableColumns = tableColumns;
  }

  public RichTable getTableColumns()
  {
    return tableColumns;
  }

  /**
   * True when the columns table has at least one row; the up, down and compute buttons use it
   * before looking at the current row.
   */
  public boolean isColumnTableRowSel()
  {
    if ( tableColumns != null ) 
    {
      return tableColumns.getRowCount()>0;
    }
    return false;
  }

  public void setSequentialTrain(boolean sequentialTrain)
  {
    this.sequentialTrain = sequentialTrain;
  }

  public boolean isSequentialTrain()
  {
    return sequentialTrain;
  }

  /**
   * Stores the chosen weekdays and writes them to the row's Week attribute joined by commas, e.g.
   * [MON, WED] becomes "MON,WED".
   */
  public void setDaysOfWeek(List<String> daysOfWeek)
  {
    this.daysOfWeek = daysOfWeek;
    StringBuffer sch = new StringBuffer();
    for (String day:daysOfWeek)
    {
        if (sch.length()==0)
        {
            sch.append(day);
        }   
        else
        {
            sch.append(",").append(day);
        }
    }
    DCBindingContainer bindings = (DCBindingContainer)getBindings();
    DCIteratorBinding dcLibraryIter = (DCIteratorBinding)bindings.get("EmMextLibraryVOIterator");
    RowSetIterator mextIter = dcLibraryIter.getRowSetIterator();
    EmMextLibraryVORowImpl curRow = (EmMextLibraryVORowImpl)mextIter.getCurrentRow();
    if (curRow!=null)
    {
       curRow.setWeek(sch.toString());
    }
  }

  /**
   * Rebuilds the list from the row's Week attribute on every call, so the row is the only source
   * of truth; an unset Week gives an empty list.
   */
  public List<String> getDaysOfWeek()
  {
    daysOfWeek = new ArrayList<String>();
    DCBindingContainer bindings = (DCBindingContainer)getBindings();
    DCIteratorBinding dcLibraryIter = (DCIteratorBinding)bindings.get("EmMextLibraryVOIterator");
    RowSetIterator mextIter = dcLibraryIter.getRowSetIterator();
    EmMextLibraryVORowImpl curRow = (EmMextLibraryVORowImpl)mextIter.getCurrentRow();
    if ((curRow!=null)&&(curRow.getWeek()!=null))
    {
       String[] days = curRow.getWeek().split(",");
       for (String day: days)
       {
          daysOfWeek.add(day);              
       }
    }
    return daysOfWeek;
  }


  //clears the schedule fields that the new time unit does not use
  public void onCollectionTimeUnitChanged(ValueChangeEvent valueChangeEvent)
  {
    // The new unit decides which schedule attributes remain meaningful.
    Integer collTimeUnit = (Integer) valueChangeEvent.getNewValue();
    
    DCBindingContainer bindings = (DCBindingContainer)getBindings();
    DCIteratorBinding dcLibraryIter = (DCIteratorBinding)bindings.get("EmMextLibraryVOIterator");
    RowSetIterator mextIter = dcLibraryIter.getRowSetIterator();
    EmMextLibraryVORowImpl curRow = (EmMextLibraryVORowImpl)mextIter.getCurrentRow();
    if (curRow!=null)
    {
        // Minute (0) and hour (1) schedules have no start time; only weekly keeps Week and only
        // monthly keeps Month.
        if ((collTimeUnit == 0) || (collTimeUnit == 1))
        {
            curRow.setStartTime(null);
        }
        if (collTimeUnit != 3)
        {
            curRow.setWeek(null);
        }
        if (collTimeUnit != 4)
        {
            curRow.setMonth(null);
        }
    }
    // The schedule region is redrawn to show or hide the fields for the new unit.
    AdfUtil.addPartialTarget("emT:pfl3");
  }

  /**
   * Combines hour, minute and AM/PM into a 24-hour "HH:MM:00" start time on the row. Examples:
   * 12:05 AM gives "00:05:00", 9:30 AM "09:30:00", 12:15 PM "12:15:00" and 3:07 PM "15:07:00". All
   * three fields must be set.
   */
  public void setStartTime()
  {
    StringBuffer startTime = new StringBuffer();
    if (startTimeDiv.equals("1"))
    {
        //am
        if (startTimeHr==12)
        {
            startTime.append("00").append(":");
        }   
        else
        {
            if (startTimeHr<10)
            {
                startTime.append("0").append(startTimeHr).append(":");
            }
            else
            {
                startTime.append(startTimeHr).append(":");
            }
        }
    }
    else
    {
        //pm
        if (startTimeHr==12)
        {
            startTime.append(startTimeHr).append(":");
        }   
        else
        {
            startTime.append(startTimeHr+12).append(":");
        }
    }
    // Minutes are padded to two digits.
    if (startTimeMin<10)
    {
        startTime.append("0").append(startTimeMin).append(":");
    }
    else
    {
        startTime.append(startTimeMin).append(":");
    }
    startTime.append("00");
    DCBindingContainer bindings = (DCBindingContainer)getBindings();
    DCIteratorBinding dcLibraryIter = (DCIteratorBinding)bindings.get("EmMextLibraryVOIterator");
    RowSetIterator mextIter = dcLibraryIter.getRowSetIterator();
    EmMextLibraryVORowImpl curRow = (EmMextLibraryVORowImpl)mextIter.getCurrentRow();
    if (curRow!=null)
    {
       curRow.setStartTime(startTime.toString());
    }
    
  }

  /**
   * Splits the row's start time back into 12-hour fields. No start time means the default 12:00 AM
   * in immediate mode ("1"); a stored time sets mode "2". Examples: "00:30:00" gives 12:30 AM,
   * "12:10:00" 12:10 PM and "15:07:00" 3:07 PM.
   */
  public void getStartTime()
  {
    DCBindingContainer bindings = (DCBindingContainer)getBindings();
    DCIteratorBinding dcLibraryIter = (DCIteratorBinding)bindings.get("EmMextLibraryVOIterator");
    RowSetIterator mextIter = dcLibraryIter.getRowSetIterator();
    EmMextLibraryVORowImpl curRow = (EmMextLibraryVORowImpl)mextIter.getCurrentRow();
    if (curRow!=null)
    {
        if (curRow.getStartTime()==null)
        {
            startTimeHr=12;
            startTimeMin=0;
            startTimeDiv="1";
            startTimeMode="1";
        }
        else
        {   
           startTimeMode = "2";
           String[] times = curRow.getStartTime().split(":");
           startTimeHr = Integer.parseInt(times[0]);
           startTimeMin = Integer.parseInt(times[1]);
           if (startTimeHr == 0)
           {
               startTimeDiv = "1";
               startTimeHr = 12;
           } 
           else if (startTimeHr == 12)
           {
               startTimeDiv ="2";
               startTimeHr = 12;
           } 
           else if (startTimeHr>11)
           {
               startTimeDiv = "2";
               startTimeHr = startTimeHr-12;
           }
           else
           {
               startTimeDiv = "1";
           }
        }
    }
  }

  /**
   * Each setter writes the combined time to the row at once, and each getter loads the fields from
   * the row the first time it is read.
   */
  public void setStartTimeHr(Integer startTimeHr)
  {
    this.startTimeHr = startTimeHr;
    setStartTime();
  }

  public Integer getStartTimeHr()
  {
    if (startTimeHr == null)
    {
        getStartTime();
    }
    return startTimeHr;
  }

  public void setStartTimeMin(Integer startTimeMin)
  {
    this.startTimeMin = startTimeMin;
    setStartTime();
  }

  public Integer getStartTimeMin()
  {
    if (startTimeMin == null)
    {
        getStartTime();
    }
    return startTimeMin;
  }

  public void setStartTimeDiv(String startTimeDiv)
  {
    this.startTimeDiv = startTimeDiv;
    setStartTime();
  }

  public String getStartTimeDiv()
  {
    if (startTimeDiv == null)
    {
        getStartTime();
    }
    return startTimeDiv;
  }

  public void setStartTimeMode(String startTimeMode)
  {
    this.startTimeMode = startTimeMode;
  }

  public String getStartTimeMode()
  {
      if (startTimeMode == null)
      {
            getStartTime();
      }
      return startTimeMode;
  }

  //Change the tip based on whether it is a repository ME or not
  
  public String getStartTimeTip()
  {
     // Repository extensions show a different start-time tip.
     if(isReposME())
     {
       return MextUiUtil.resolveString(true, "START_TIME_TIP_REPOS_ME", null);  
     }
    
     return MextUiUtil.resolveString(true, "START_TIME_TIP", null); 
  }

  /**
   * Checks a monthly schedule: comma-separated days from 1 to 31 or LAST in any case, e.g.
   * "1,15,LAST". "0", "32" or "x" are refused; spaces are not trimmed, so "1, 15" fails on " 15".
   * The first bad entry posts the error.
   */
  public void validateMonth(FacesContext fc, UIComponent uIComponent, Object object)
  {
      String newMonthSch = (String) object;
      if (newMonthSch!=null)
      {
          String[] days = newMonthSch.split(",");
          Integer dayOfMonth = null;
          for (String day : days)
          {
               if (!day.equalsIgnoreCase("LAST"))
               {
                    try
                    {
                        dayOfMonth = Integer.parseInt(day);
                        if (dayOfMonth.intValue() <1 || dayOfMonth.intValue() > 31) 
                        {
                            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                                                                    MextUiUtil.resolveString(true, "SCHEDULE_ERROR",null), 
                                                                    MextUiUtil.resolveString(true, "MONTHLY_TIP",null));      
                             fc.addMessage(uIComponent.getClientId(fc), message);              
                             ((RichInputText)uIComponent).setValid(false);
                             return;
                        }
                    }
                    catch (NumberFormatException e)
                    {
                        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                                                                MextUiUtil.resolveString(true, "SCHEDULE_ERROR",null), 
                                                                MextUiUtil.resolveString(true, "MONTHLY_TIP",null));      
                        fc.addMessage(uIComponent.getClientId(fc), message);              
                        ((RichInputText)uIComponent).setValid(false);
                        return;
                    }
               }
          }
      }
  }

  /**
   * Alternate-skip note built by getCollectionAttributes.
   */
  public String getCollectWhenAltSkipMsg()
  {
    return collectWhenAltSkipMsg;
  }

  public void setCollectWhenAltSkip(boolean collectWhenAltSkip)
  {
    this.collectWhenAltSkip = collectWhenAltSkip;
  }

  public boolean isCollectWhenAltSkip()
  {
      return collectWhenAltSkip;
  }

  public void setCollectionWhenDown(boolean collectionWhenDown)
  {
    this.collectionWhenDown = collectionWhenDown;
  }

  public boolean isCollectionWhenDown()
  {
    return collectionWhenDown;
  }

  public boolean isShowCollectWhenAltSkip()
  {
    return showCollectWhenAltSkip;
  }

  public boolean isShowCollectWhenDown()
  {
     return showCollectWhenDown;
  }


    
    // No data For MExt
    

    // this file input is used for selecting an sql file to upload the repos metric query

    // this holds the metric query file contents

    // this holds properties/versions/timeout for all target types in the library MEXT

    

    // credential references

    /**
     * This method handles all collection attribute initialization
     */
    private void getCollectionAttributes()
    {
        // Loads the collection options of the current row. Flags are reset first; the
        // collect-when-down checkbox is offered for target types other than those in host and
        // oemAgt, unless the type's response metric is repository based, and the alternate-skip
        // checkbox is offered when the row has skip rules. The checkbox values come from the
        // version row's bitmask.
        DCBindingContainer bindings = (DCBindingContainer)getBindings();
        DCIteratorBinding dcLibraryIter =
            (DCIteratorBinding)bindings.get("EmMextLibraryVOIterator");

        final RowSetIterator mextIter = dcLibraryIter.getRowSetIterator();
      
        final EmMextLibraryVORowImpl curRow = (EmMextLibraryVORowImpl)mextIter.getCurrentRow();
      
        collectWhenAltSkip = false;
        collectionWhenDown = false;
        showCollectWhenAltSkip = false;
        showCollectWhenDown = false;
        noDataUpload = false;
        
        if(curRow != null)
        {
            final String host = "host";
            final String oemAgt = "oracle_emd";

            // Don't show the COLLECT_WHEN_ALT_SKIP checkbox for HOST and EMAGENT
            // Show the COLLECT_WHEN_DOWN check box
            
            if(!curRow.getTargetType().equals(host) && !curRow.getTargetType().equals(oemAgt))
            {
                // Shown unless the response metric is repository based, in which case it is hidden
                // again below.
                showCollectWhenDown = true;
                
                int isRepository = MextUiModelUtil.isResponseMetricRepositoryBased(curRow.getTargetType());
                
                if(isRepository == 1) 
                  showCollectWhenDown = false;
                
                // Each skip rule row sets the checkbox visible; METRIC, COLUMN and ASSOC_TARGET
                // values are picked up, the last row of each kind winning.
                RowIterator rowIter = curRow.getEmMextCollSkip();

                String metricName = "";
                String columnName = "";

                String tagName = "";
                String attributeName = "" ;
                String attributeValue = "";
                String assocTarget = "";
  
                while(rowIter.hasNext())
                {
                    EmMextCollSkipVORowImpl collSkipRow = (EmMextCollSkipVORowImpl)rowIter.next();
                    collSkipRow.getTargetType();
                    collSkipRow.getTypeMetaVer();
                    tagName = collSkipRow.getTagName();
                    attributeName = collSkipRow.getAttributeName();
                    attributeValue = collSkipRow.getAttributeValue();
                    
                    showCollectWhenAltSkip = true;
                    
                    if(attributeName.equals("METRIC"))
                        metricName = attributeValue;
                    if(attributeName.equals("COLUMN"))
                        columnName = attributeValue;
                    if(attributeName.equals("ASSOC_TARGET"))
                      assocTarget = attributeValue;
                }
            
                if(showCollectWhenAltSkip)
                {
                    // The note names the metric as "metric:column", with a different wording when
                    // an associated target is given.
                    metricName = metricName + ":" + columnName;
                    
                    if(assocTarget.equals("")) 
                      collectWhenAltSkipMsg = 
                          TargetMetricUtil.getLocalizedDisplayLabel(curRow.getTargetType(), 
                         MextUiUtil.resolveString(true,
                                                     "COLLECT_WHEN_ALT_SKIP_MSG", 
                                                     new Object[]{ metricName }), 
                                                   "COLLECT_WHEN_ALT_SKIP_MSG"); 
                    else
                    {
                      collectWhenAltSkipMsg = 
                          TargetMetricUtil.getLocalizedDisplayLabel(curRow.getTargetType(), 
                         MextUiUtil.resolveString(true,
                                                     "COLLECT_WHEN_ALT_SKIP_MSG_ASSOC_TARGET", 
                                                     new Object[]{ metricName }), 
                                                   "COLLECT_WHEN_ALT_SKIP_MSG");
                    }                           
                }
            }       

            // Bits of the version's collection attributes: 1 collect when alternate skip, 2
            // collect when down, 4 no data upload. Example: 5 sets the first and third flags.
            final oracle.jbo.domain.Number collectionAttributes = curRow.getEmMextVersions().getCollectionAttributes();
            final int collectionAttrs = collectionAttributes.intValue();

            final int firstBit = 1;
            final int secondBit = 2;
            final int thirdBit = 4;

            if ((collectionAttrs & firstBit) == firstBit)
                collectWhenAltSkip = true;
            if ((collectionAttrs & secondBit) == secondBit)
                collectionWhenDown = true;
            if ((collectionAttrs & thirdBit) == thirdBit)
                noDataUpload = true;
        }
    }
    
    /**
     * This method calculates the collection attributes value from the collect-when-alternate-skip,
     * collect-when-down and no-data-upload flags and sets it on the current row.
     */
    private void setCollectionAttributes()
    {
        DCBindingContainer bindings = (DCBindingContainer)getBindings();
        DCIteratorBinding dcLibraryIter =
            (DCIteratorBinding)bindings.get("EmMextLibraryVOIterator");

        final RowSetIterator mextIter = dcLibraryIter.getRowSetIterator();
       
        final EmMextLibraryVORowImpl curRow = (EmMextLibraryVORowImpl)mextIter.getCurrentRow();
        
        if(curRow != null)
        {
            // Inverse of the bit reading above: alternate skip and collect when down with uploads
            // on give 1 | 2 = 3.
            int collectionAttributes = 0;
            final int firstBit = 1;
            final int secondBit = 2;
            final int thirdBit = 4;
            
            if(collectWhenAltSkip)
                collectionAttributes |= firstBit;
            
            if(collectionWhenDown)
                collectionAttributes |= secondBit;
            
            if(this.noDataUpload) {
            	collectionAttributes |= thirdBit;
            }
            
            curRow.getEmMextVersions().setCollectionAttributes(new oracle.jbo.domain.Number(collectionAttributes));
        }
    }

    /**
     * Populate columns for mext upload based on the repository sql entered.
     */
    public void createReposMEColumns()
    {

        // Rebuilds the columns of a repository extension from its SQL. Columns the query no longer
        // returns are removed, the rest are renumbered 1 to n, and each new result column other
        // than TARGET_GUID is appended as a non-key number column named after itself. Example:
        // existing CPU and query columns TARGET_GUID, CPU, MEM keep CPU as 1 and add MEM as 2.
        // Errors are posted as one message.
        String                  repoSql             = getReposSql();
        DCIteratorBinding       dcColumnsIter       = getColumnsIteratorBinding();
        RowSetIterator          colIter             = dcColumnsIter.getRowSetIterator();
        EmMextColumnsVORowImpl  colRow              = null;

        if (this.numColumns == -1)
            this.numColumns = colIter.getRowCount();
        HashMap metadataDetails = null;
        List<String> newCols = null;
        List<String> oldCols = new ArrayList<String>();
        List<String> colsAlreadyPresent = new ArrayList<String>();
        try
        {
            // Column metadata comes from running the SQL's description through the model utility;
            // columnCount is the number of result columns.
            metadataDetails = MextUiModelUtil.getReposMetadataDetails(repoSql);
            int columnCount =
                (Integer)metadataDetails.get("columnCount");
            newCols = (List<String>)metadataDetails.get("columns");
            
            for (Row row : colIter.getAllRowsInRange())
            {
                oldCols.add(((EmMextColumnsVORowImpl)row).getColumnName()); 
            }

            // remove columns not present in the new uploaded query
            for (Row row : colIter.getAllRowsInRange())
            {
                // Columns still returned keep their settings; others are removed and the counts
                // updated.
                String colName = ((EmMextColumnsVORowImpl)row).getColumnName();
                if (newCols.contains(colName))
                {
                    colsAlreadyPresent.add(colName); //  note down the common cols
                }
                else // new uploaded query does not have this col
                {
                    row.remove();
                    numKeyColumns = getNumKeyColumns();
                    numColumns    = colIter.getRowCount();
                }
            }
            
            // Renumbering closes the gaps the removals left.
            int remainingIndex = 1;
            for (Row remaining : colIter.getAllRowsInRange())
            {
                ((EmMextColumnsVORowImpl)remaining).setColumnIndex(new oracle.jbo.domain.Number(remainingIndex++));
            }

            // TARGET_GUID identifies the target and is not stored as a metric column.
            for (int col = 0; col < columnCount; col++)
            {
                String colName = newCols.get(col);
                // new columns are appended at the end of the table;
                // the column index is 1 + the current number of columns.
                if (!colsAlreadyPresent.contains(colName) && !colName.equalsIgnoreCase("TARGET_GUID"))
                {
                    colRow = (EmMextColumnsVORowImpl)colIter.createRow();
                    colRow.initializeRow();
                    colRow.setColumnName(colName);
                    colRow.setColumnDisplayName(colName);
                    colRow.setValueType(NUMBER_FALSE);
                    colRow.setIsKey(NUMBER_FALSE);
                    colRow.setColumnIndex(new oracle.jbo.domain.Number(this.numColumns + 1));
                    
                    colRow.initializeRow();
                    // New rows go at the end, and numColumns is taken again after each insert so
                    // the next one follows it.
                    colIter.insertRowAtRangeIndex(numColumns, colRow);
                    colIter.setCurrentRow(colRow);
                    this.numColumns = colIter.getRowCount();
                }
            }
        } catch (Exception ex)
        {
            FacesContext fc = FacesContext.getCurrentInstance();
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                    MextUiUtil.getLocalizedMsg("SQL_COLUMN_ERROR"),
                                                    ex.getMessage());
            fc.addMessage(null, message);
        }
    }

    /**
     * Validate a repository based query 
     * for null and empty strings
     * error will be populated only for the 1st error
     * 
     */
    public boolean validateReposSql() {
      // Checks repository SQL and posts the first problem found: it must be non-empty, contain
      // SELECT (in any case) or a ";", describe without SQL error, have no unaliased expression
      // columns, return TARGET_GUID first, keep every column of the old version when making a next
      // version, and pass the model's final check.
      String repoSql = getReposSql();

      String errorMsg = null;
      FacesContext fc = FacesContext.getCurrentInstance();
      FacesMessage message;

      //The sql should be non-null and non-empty string
      if (repoSql == null || repoSql.trim().isEmpty()) {
        errorMsg = MextUiUtil.getLocalizedMsg("SQL_VALIDATE_ERROR_MSG4");
        message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, errorMsg);
        fc.addMessage(null, message);
        return false;
      }
        repoSql = repoSql.trim();
        
        //checks if the repoSQL is a valid SELECT query 
        //                OR
        //a call to a procedure ending with ";"
        // 
      if (!repoSql.toUpperCase(Locale.US).contains("SELECT") && !repoSql.contains(";")) {
        // A query is recognised by the word SELECT anywhere, a procedure call by a ";".
        errorMsg = MextUiUtil.getLocalizedMsg("SQL_VALIDATE_ERROR_MSG1");
        message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, errorMsg);
        fc.addMessage(null, message);
        return false;
      }

      List<String> newCols = null;
      boolean success = false;
      HashMap metadataDetails = null;

      try {
        try {
          // A SQLException while reading the column metadata posts the SQL error message.
          metadataDetails = MextUiModelUtil.getReposMetadataDetails(repoSql);
          newCols = (List<String>) metadataDetails.get("columns");
          if (newCols!= null && newCols.size() > 0) {
            String colName;
            for (Iterator iterator = newCols.iterator(); iterator.hasNext(); ) {
               colName = (String) iterator.next();
               // Column names with an opening bracket after the first character and a closing
               // bracket, such as COUNT(X), are refused so expressions carry an alias.
               if((colName.indexOf("(") > 0) && ((colName.indexOf(")")) > 0)) {
                 errorMsg = MextUiUtil.resolveString(true, "SQL_VALIDATE_ERROR_MSG7", new Object[]{ colName });
                 message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, errorMsg);
                 fc.addMessage(null, message);
                 return false;
               }
            } 
          }
        } catch (SQLException e) {
          errorMsg = MextUiUtil.getLocalizedMsg("SQL_VALIDATE_ERROR_MSG5");
          message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, errorMsg);
          fc.addMessage(null, message);
          return false;
        }

        // 1st column of the result has to be target_guid.
        if (newCols != null && newCols.size() > 0 &&
            !"TARGET_GUID".equalsIgnoreCase(newCols.get(0))) {
          // The first result column must be TARGET_GUID, compared without case.
          errorMsg = MextUiUtil.getLocalizedMsg("SQL_VALIDATE_ERROR_MSG2");
          message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, errorMsg);
          fc.addMessage(null, message);
          return false;
        }

        // a next version has to keep all columns of the old version
        if (this.operationType.equals("CREATE_NEXT_VERSION")) {
          // Every column of the previous version must still be returned, e.g. dropping CPU from a
          // next version's SQL is refused.
          String colName;
          for (Iterator iterator = this.oldVersionCols.iterator();
               iterator.hasNext(); ) {
            colName = (String)iterator.next();
            if (!newCols.contains(colName)) {
              errorMsg = MextUiUtil.resolveString(true, "SQL_VALIDATE_ERROR_MSG6", new Object[]{ colName });
              message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, errorMsg);
              fc.addMessage(null, message);
              return false;
            }
          }
        }

        // The final check and any unexpected exception both lead to the generic invalid-SQL
        // message below.
        success = MextUiModelUtil.validateReposSql(repoSql, newCols);
      } catch (Exception e) {
        success = false;
      }

      if (success) {         // SQL is valid
        return true;
      } else {
        errorMsg = MextUiUtil.getLocalizedMsg("SQL_VALIDATE_ERROR_MSG3");
        message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, errorMsg);
        fc.addMessage(null, message);
        return false;
      }
    }

    /**
     * Button handler: validateReposSql has already posted any error, so only a success note is
     * added here.
     */
    public void onValidateSql(ActionEvent actionEvent) {
        FacesContext fc = FacesContext.getCurrentInstance();
        FacesMessage message;
        boolean isValid = validateReposSql();
        if (isValid) {
          String successMsg = MextUiUtil.getLocalizedMsg("SQL_VALIDATE_SUCCESS_MSG");
          message = new FacesMessage(FacesMessage.SEVERITY_INFO, null,
                                     successMsg);
          fc.addMessage(null, message);
        }
    }

    /**
     * Repository-side test on mextType, loading it from page-flow scope when the bean has not been
     * initialized yet.
     */
    public boolean isReposME()
    {
        if(mextType == null)
            this.initializeVariables();
        
        if(mextType.equals("REPOS_SIDE"))
            return true;
        else
            return false;
    }

    /**
     * Returns the repository sql of the current library mext.
     * 
     * @return
     */
    public String getReposSql()
    {
        // Once read, the cached text is returned; the row is consulted only while the cache is
        // null.
        if (reposSql != null)
            return reposSql;
        DCBindingContainer bindings = (DCBindingContainer)getBindings();
        DCIteratorBinding dcLibraryIter =
            (DCIteratorBinding)bindings.get("EmMextLibraryVOIterator");
        // Without the library iterator there is no row to read.
        if (dcLibraryIter == null && reposSql != null)
        {
            return reposSql;
        } else if (dcLibraryIter == null)
        {
            return null;
        }

        RowSetIterator mextIter = dcLibraryIter.getRowSetIterator();

        EmMextLibraryVORowImpl curRow =
            (EmMextLibraryVORowImpl)mextIter.getCurrentRow();
        if (curRow != null)
        {            
            if (curRow.getReposSql() != null)
                reposSql = curRow.getReposSql().toString();
        }
        return reposSql;
    }

    /**
     * Sets the repository sql material
     *
     * @param inputReposSql
     */
    public void setInputReposSql(RichInputText inputReposSql)
    {
        // Stores the component's current value as the SQL text; the component itself is not kept.
        if (inputReposSql.getValue() != null)
        {
            reposSql = inputReposSql.getValue().toString();
        }
    }

    /**
     * Returns the repository sql inputtext box
     * @return
     */
    public RichInputText getInputReposSql()
    {
        return inputReposSql;
    }

    /**
     * Each opening of the upload popup clears the chosen file.
     */
    public void onUploadReposSqlPopupFetch(PopupFetchEvent popupFetchEvent)
    {
        if(reposSqlInputFile != null)
        {
            reposSqlInputFile.resetValue();
            reposSqlUploadedFile = null;
        }
    }

    /**
     * On OK, reads the uploaded stream into a CLOB and stores it as the row's repository SQL, then
     * redraws the SQL field. With no file chosen, or when reading fails, a warning is posted and
     * the row is left unchanged.
     */
    public void onUploadReposSqlDialog(DialogEvent dialogEvent)
    {
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
        {

            if (reposSqlUploadedFile == null)
            {
                FacesContext context = FacesContext.getCurrentInstance();
                FacesMessage msg =
                    new FacesMessage(FacesMessage.SEVERITY_WARN,
                                     null,
                                     MextUiUtil.getLocalizedMsg("MEXT_NO_FILE_SELECTED"));
                context.addMessage(null, msg);
                return;
            }

            ByteArrayOutputStream sos    = new ByteArrayOutputStream();
            ClobDomain            reposClob = null;
            try
            {
                try
                {
                    // mextIs was opened when the file was uploaded; it is closed after copying.
                    MextUtil.copyInputToOutputStream(mextIs, sos);
                } finally
                {
                    mextIs.close();
                }
                // The bytes are turned into text with the platform's default charset.
                reposClob = new ClobDomain(sos.toString());
            } catch (Exception e)
            {
                FacesContext context = FacesContext.getCurrentInstance();
                FacesMessage msg =
                    new FacesMessage(FacesMessage.SEVERITY_WARN,
                                     null,
                                     MextUiUtil.getLocalizedMsg("UPLOAD_REPOS_SQL_ERROR") +
                                     "\n" + e.getMessage());
                context.addMessage(null, msg);
                return;
            }

            // copy metric query to business domain.
            DCBindingContainer bindings = (DCBindingContainer)getBindings();
            DCIteratorBinding dcLibraryIter =
                (DCIteratorBinding)bindings.get("EmMextLibraryVOIterator");

            final RowSetIterator mextIter = dcLibraryIter.getRowSetIterator();
                        
            final EmMextLibraryVORowImpl curRow =
                (EmMextLibraryVORowImpl)mextIter.getCurrentRow();
            if (curRow != null)
                curRow.setReposSql(reposClob);

            AdfUtil.addPartialTarget("emT:reposSql");
        }
    }

    /**
     * Help text naming the repository deployment view.
     */
    public String getReposSqlHelp()
    {

        return MextUiUtil.resolveString(true,
                                        "HELP_CONTENTS",
                                        new Object[]{ "mgmt$repos_mext_deployments" });
    }

    /**
     * Example SQL strings embedded in help messages; the HTML tags in them are for display.
     */
    public String getReposSqlExample1()
    {
        return MextUiUtil.resolveString(true,
                                        "EXAMPLE_SQL1",
                                        new Object[] { "SELECT targets.target_guid target_guid,\n" +
                                                       "        Count(comp_alert) comp_alert\n" +
                                                       " FROM   (SELECT target_guid,\n" +
                                                       "                1 AS comp_alert\n" +
                                                       "         FROM   <b>mgmt$alert_current</b>\n" +
                                                       "         WHERE  target_type = 'host'\n" +
                                                       "                AND metric_name = 'Load'\n" +
                                                       "                AND metric_column = 'cpuUtil'\n" +
                                                       "                AND alert_state = <b>'Critical'</b>\n" +
                                                       "         INTERSECT\n" +
                                                       "         SELECT target_guid,\n" +
                                                       "                1 AS comp_alert\n" +
                                                       "         FROM   <b>mgmt$alert_current</b>\n" +
                                                       "         WHERE  target_type = 'host'\n" +
                                                       "                AND metric_name = 'TotalDiskUsage'\n" +
                                                       "                AND metric_column = <b>'totpercntavailable'</b>\n" +
                                                       "                AND alert_state = <b>'Critical'</b>)  alerts,\n" +
                                                       "         mgmt$target targets\n" +
                                                       "  WHERE  alerts.target_guid(+) = targets.target_guid\n" +
                                                       "  AND    targets.target_type='host'\n" +
                                                       "  GROUP BY targets.target_guid\n" + "" });
    }

    public String getReposSqlExample2()
    {
        return MextUiUtil.resolveString(true,
                                        "EXAMPLE_SQL2",
                                        new Object[]{ "SELECT targets.target_guid target_guid,\n" +
                                                      "        Count(cpu_alert) cpu_alert\n" +
                                                      " FROM   (SELECT target_guid,\n" +
                                                      "                1 AS cpu_alert\n" +
                                                      "         FROM   <b>mgmt$metric_current</b>\n" +
                                                      "         WHERE  target_type = 'host'\n" +
                                                      "                AND metric_name = 'Load'\n" +
                                                      "                AND metric_column = 'cpuUtil'\n" +
                                                      "                AND value > <b>90</b>\n" +
                                                      "         INTERSECT\n" +
                                                      "         SELECT target_guid,\n" +
                                                      "                1 AS cpu_alert\n" +
                                                      "         FROM   <b>mgmt$metric_current</b>\n" +
                                                      "         WHERE  target_type = 'host'\n" +
                                                      "                AND metric_name = 'Load'\n" +
                                                      "                AND metric_column = 'noOfProcs'\n" +
                                                      "                AND value > <b>200</b>)  alerts,\n" +
                                                      "         mgmt$target targets\n" +
                                                      "  WHERE  alerts.target_guid(+) = targets.target_guid\n" +
                                                      "  AND    targets.target_type='host'\n" +
                                                      "  GROUP BY targets.target_guid\n" });
    }

    public String getReposSqlExample3()
    {
        return MextUiUtil.resolveString(true,
                                        "EXAMPLE_SQL3",
                                        new Object[] { "SELECT target_guid,\n" +
                                                       "        value AS cpuUtilVal\n" +
                                                       " FROM   <b>mgmt$metric_current</b>\n" +
                                                       " WHERE  target_type = 'host'\n" +
                                                       "        AND metric_name = 'Load'\n" +
                                                       "        AND metric_column = 'cpuUtil'" });
    }

    /**
     * Passes two example queries to one message: a join with the deployment view and a subquery
     * form.
     */
    public String getReposSqlExample4()
    {
        return MextUiUtil.resolveString(true,
                                        "EXAMPLE_SQL4",
                                        new Object[]{ "SELECT t1.target_guid,\n" + "        value AS cpuUtilVal\n" + " FROM   <b>mgmt$metric_current</b> t1,\n" + "        <b>mgmt$repos_mext_deployments</b> t2\n" + " WHERE  t1.target_type = 'host'\n" + "        AND metric_name = 'Load'\n" + "        AND metric_column = 'cpuUtil'\n" + "        AND t1.target_guid = t2.target_guid\n" + "        AND mext_name = &lt;mext_name>\n" + "        AND mext_version = &lt;mext_version>", "SELECT target_guid,\n" + "        value AS cpuUtilVal\n" + " FROM   <b>mgmt$metric_current</b>\n" + " WHERE  target_type = 'host'\n" + "        AND metric_name = 'Load'\n" + "        AND metric_column = 'cpuUtil'\n" + "        AND target_guid IN ( SELECT target_guid \n" + "                             FROM mgmt$repos_mext_deployments\n" + "                             WHERE mext_name= &lt;mext_name>\n" + "                             AND mext_version= &lt;mext_version>)"  });
    }

    public String getReposSqlExample4Help()
    {
        return MextUiUtil.resolveString(true, "EXAMPLE_SQL4_HELP", new Object[]{"mgmt$repos_mext_deployments"});
    }

    private void initializeAdvancedCollectionProperties()
    {

    }

    /**
     * List built by stepMethod1; null before that step runs.
     */
    public List<TargetTypeProperty> getTargetTypeProperties()
    {
        return targetTypeProperties;
    }

    /**
     * Credential popup state: curCred is the reference whose prefix credentials are open,
     * curPrefixCred the entry being edited, and the two flags let the cancel handler remove an
     * added entry that was never confirmed.
     */
    private MextAdapterCredRef curCred = null;

    private MextAdapterPrefixCredRef curPrefixCred = null;

    private boolean newPrefixCred = false;

    private boolean prefixCredOK = false;

    /**
     * Credential references loaded by stepMethod3.
     */
    public List<MextAdapterCredRef> getCredRefs()
    {
        return credRefs;
    }


    /**
     * Stream holding uploaded SQL; the test thread also uses this field for archive streams while
     * deploying.
     */
    private InputStream mextIs;

    /**
     * Removing and testing need at least one selected target; the stored field is not consulted.
     */
    public boolean isRemoveButtonDisabled() {
        if (m_selectedTargets != null && m_selectedTargets.size() != 0)
            return false;        
        return true;
    }

    public void setRemoveButtonDisabled(boolean removeButtonDisabled) {
        this.removeButtonDisabled = removeButtonDisabled;
    }

    public boolean isTestButtonDisabled() {
        if (m_selectedTargets != null && m_selectedTargets.size() != 0)
            return false;        
        return true;
    }

    public void setTestButtonDisabled(boolean testButtonDisabled) {
        this.testButtonDisabled = testButtonDisabled;
    }


    /**
     * Stored state of the clear button.
     */
    public boolean isClearButtonDisabled() {
        return clearButtonDisabled;
    }

    public void setClearButtonDisabled(boolean clearButtonDisabled) {
        this.clearButtonDisabled = clearButtonDisabled;
    }

    // selected targets

    public void setReposSqlInputFile(RichInputFile reposSqlInputFile) {
        this.reposSqlInputFile = reposSqlInputFile;
    }

    public RichInputFile getReposSqlInputFile() {
        return reposSqlInputFile;
    }  





  /**
   * Opens the upload's stream right away; onUploadReposSqlDialog reads it later. Failures are only
   * logged.
   */
  public void setReposSqlUploadedFile(UploadedFile reposSqlUploadedFile) {
    this.reposSqlUploadedFile = reposSqlUploadedFile;
    try {
      mextIs = reposSqlUploadedFile.getInputStream();
    }
    catch(Exception e) {
      m_log.severe("setReposSqlUploadedFile exception: "+ e.getMessage(), new Object[0]);
    }
  }

  public UploadedFile getReposSqlUploadedFile() {
    return reposSqlUploadedFile;
  }
   
  /**
   * Loads ValidIf clauses from the row's metadata definition and sets mextHasCategoryProps to 1
   * when there are any, 0 otherwise. A definition that fails to parse is logged and treated as
   * absent.
   */
  private void populateValidIfList() {
      validIfList = new ArrayList<ValidIf>();
      catPropsTaskFlowProps.put("mextHasCategoryProps", 0);
      
      DCBindingContainer bindings = (DCBindingContainer)getBindings();
      DCIteratorBinding dcLibraryIter = (DCIteratorBinding)bindings.get("EmMextLibraryVOIterator");
      RowSetIterator  mextIter = dcLibraryIter.getRowSetIterator();
      
      //Get the current metric's metadata definition
      EmMextLibraryVORowImpl curRow = (EmMextLibraryVORowImpl)mextIter.getCurrentRow();
      // The current library row must exist here.
      ClobDomain metricMetadata = curRow.getMetadataDefinition();
      
      if (metricMetadata != null) {
          /* Get the metric from ClobDomain */
          Metric metricDefination = new Metric();
          try {
              InputSource metricDefinationIs = new InputSource(metricMetadata.getCharacterStream());
              // The XML in the CLOB is parsed into the Metric object.
              DelegatingHandler.parseObj(metricDefinationIs, metricDefination);    
          } catch(Exception ex) {
              m_log.severe("Error while reading the Metric from clob",ex);          
              metricDefination = null;
          }    
          if (metricDefination != null ) {
              if(metricDefination.getValidIfs() != null && metricDefination.getValidIfs().size() > 0) {
                  validIfList.addAll(metricDefination.getValidIfs());
                  catPropsTaskFlowProps.put("mextHasCategoryProps", 1);
              }
          }
      }        
  }
    
  /**
   * Writes the ValidIf clauses back into the version row: an empty list removes the metadata
   * definition, otherwise a Metric named after the extension is built with every clause that has
   * category properties and stored as XML in a CLOB. Sets mextHasCategoryProps to match.
   */
  private void saveValidIfList()
  {
      DCBindingContainer bindings = (DCBindingContainer)getBindings();
      DCIteratorBinding dcLibraryIter = (DCIteratorBinding)bindings.get("EmMextLibraryVOIterator");
      RowSetIterator  mextIter = dcLibraryIter.getRowSetIterator();
        
      //Get the current metric's metadata definition
      EmMextLibraryVORowImpl curRow = (EmMextLibraryVORowImpl)mextIter.getCurrentRow();

      if(validIfList.size() == 0)
      {
          //If validIf clause is removed we also need to remove the definition from metric metadata
          curRow.getEmMextVersions().setMetadataDefinition(null);
          catPropsTaskFlowProps.put("mextHasCategoryProps", 0);
      }
      else  
      {
          catPropsTaskFlowProps.put("mextHasCategoryProps", 1);
          //Save the metric with validIf clause in metadata defination    
          String mextName = (String) evalEL("#{bindings.Name.inputValue}", String.class);
          // The second argument is passed to the Metric constructor unchanged.
          Metric metric = new Metric(mextName,2);
          /* Add valid causes to metric */
          Iterator<ValidIf> it = validIfList.iterator();
          while(it.hasNext()) {
              ValidIf vIf = (ValidIf)it.next();
              // Clauses without category properties are left out of the saved metric.
              if (vIf.getCategoryProps() != null && vIf.getCategoryProps().size() > 0) {
                  metric.addValidIf(vIf);
              }
          }    
          /* Converting Metric Definition to ClobDomain */
          ClobDomain metricMetadata = new ClobDomain();
          EmMextVersionsVORowImpl.writeObjectToClob(metricMetadata, metric);  
          /* Updating the MetadataDefination in EMMextVeersions VO */
          (curRow.getEmMextVersions()).setMetadataDefinition(metricMetadata);            
      }
  }

  public Map getCatPropsTaskFlowProps() {
      return catPropsTaskFlowProps;
  }
  
  /**
   * The region edits the clauses on create, copy and edit except on step 5, and is read-only
   * otherwise.
   */
  public Map getCatPropsTaskFlowParams() {
    String userMode = "view";
    if (getCurrentStep() != 5 && (operationType.equals("CREATE_NEW") || operationType.equals("CREATE_LIKE") || operationType.equals("EDIT")))
      userMode = "edit";
    catPropsTaskFlowParams.put("userMode", userMode);
    catPropsTaskFlowParams.put("validIf", validIfList);
    return catPropsTaskFlowParams;
    
  }
  
  /**
   * A non-empty list from the task flow replaces the clauses; null or an empty list leaves the
   * previous ones.
   */
  public void handleReturnFromCatPropsTaskFlow(ReturnEvent returnEvent) {
    List<ValidIf> retValidIf = (List)returnEvent.getReturnValue();
    if (retValidIf != null && retValidIf.size() > 0) {
        validIfList = new ArrayList<ValidIf>();
        validIfList.addAll(retValidIf);
    }
  }

  /*
     * Returns a list of alert message constants.
     */
  public List<Map> getAlertMessageConstants() {
    // Help rows for alert message placeholders built in the constructor.
    return alertMessageConstants;
  }
  
  public int getNumAlertMessageConstants() {
    return alertMessageConstants.size();
  }
  
  /**
   * Help rows for expression operators built in the constructor.
   */
  public List<Map> getExprOperatorsTable() {
    return exprOperatorsTable;    
  }
  
  
  public int getNumExprOperators() {
   return exprOperatorsTable.size();
  }

  public void setColumnPopup(RichPopup columnPopup) {
    this.columnPopup = columnPopup;
  }

  public RichPopup getColumnPopup() {
    return columnPopup;
  }

  public boolean isComputeExprValid1() {
    return computeExprValid;
  }

  public List<NVPair> getChildtargetTypes() { 
    return childtargetTypes;
  }

  /**
   * Map shell for EL lookups such as credSetSelections[credRef]: only get does work, with an
   * object key, and the other methods return empty values and change nothing.
   */
  public abstract class DummyMap implements Map{
    public Collection values() {
      return null;
    }

    public Object put(Object key, Object value) {
      return null;
    }

    public Set keySet() {
      return null;
    }

    public boolean isEmpty() {
      return false;
    }

    public int size() {
      return 0;
    }

    public void putAll(Map arg0) {
    }

    public void clear() {  
    }

    public boolean containsValue(Object arg0) {
      return false;
    }

    public Object remove(Object key) {
     return null;
    }

    public boolean containsKey(Object key) {
      return false;
    }

    public Set entrySet() {
     return null;
    }

    public abstract Object get(Object key);
  };

  /**
   * Gives the credential set choices of a credential reference as SelectItems. For usage-1
   * references that are not prefix references, the default credential set is left out.
   * Non-reference keys give null.
   */
  public class CredSetSelectionsMap extends DummyMap implements Map{

    public Object get(Object key) {
      if (!(key instanceof MextAdapterCredRef))
        return null;

      MextAdapterCredRef credref = (MextAdapterCredRef)key;
      List<MextAdapterPropertySelection> selections = credref.getCredSetNameSelections();
      List<SelectItem> items = new ArrayList<SelectItem>();
      for (MextAdapterPropertySelection sel : selections) {
        // skip the default credential set selection for user credential refs.
        if (credref.getCredUsage() == 1 &&
            !credref.isPrefixCredRef() &&
            credref.getDefaultCredSetName() != null &&
            credref.getDefaultCredSetName().equals(sel.getValue()))
            continue;
        
        SelectItem item = new SelectItem(sel.getValue(), sel.getLabel(), sel.getDescription());
        items.add(item);
      }
      return items;
    }

  };
  
  /**
   * Counts the same choices as CredSetSelectionsMap with the same filter; the two filters must
   * stay identical so the count matches the list.
   */
  public class CredSetSelectionsSizeMap extends DummyMap implements Map{

    public Object get(Object key) {
      if (!(key instanceof MextAdapterCredRef))
        return null;
      int count = 0;
      MextAdapterCredRef credref = (MextAdapterCredRef)key;
      List<MextAdapterPropertySelection> selections = credref.getCredSetNameSelections();
      for (MextAdapterPropertySelection sel : selections) {
        // skip the default credential set selection for user credential refs.
        if (credref.getCredUsage() == 1 &&
            !credref.isPrefixCredRef() &&
            credref.getDefaultCredSetName() != null &&
            credref.getDefaultCredSetName().equals(sel.getValue()))
            continue;
        count++;
      }
      return count;
    }

  };
  
  /**
   * Public so EL can reach the maps both through the fields and the getters.
   */
  public CredSetSelectionsMap credSetSelections = new CredSetSelectionsMap();
  public CredSetSelectionsSizeMap credSetSelectionsSize = new CredSetSelectionsSizeMap();
  /**
   * Test state: results collected by the thread, the monitor used to wake cancelProgressDialog,
   * and two parallel lists giving the target and operation code of each test step.
   */
  private List<MextMetricResult> results;
  private Object notifyFlag;
  private List testOperationsList;
  private List testOperationsType;

  public CredSetSelectionsMap getCredSetSelections() {
    return credSetSelections;
  }
  
  public CredSetSelectionsSizeMap getCredSetSelectionsSize() {
    return credSetSelectionsSize;
  }
  
  /**
   * Finds the first number, as a string, that the reference does not use as a prefix credential
   * name. Example: with "1" and "2" taken the loop checks "1", "1", "2" and then returns "3"; with
   * none taken it returns "1".
   */
  private String getUniquePrefixCredName(MextAdapterCredRef credref) {
    if (credref == null)
      return null;
    int count = 1;
    String uniquePrefixCredName;
    // Do these first so we have 1 not 0 index.
    uniquePrefixCredName = Integer.toString(count);
    while (credref.containsPrefixCredRef(uniquePrefixCredName)) {
      uniquePrefixCredName = Integer.toString(count++);
    }
    return uniquePrefixCredName;
  }
  
  /**
   * The prefix credential of the clicked row, named by the EL variable
   * source.attributes.prefixCredRefName.
   */
  private MextAdapterPrefixCredRef getCurrentPrefixCredRow(MextAdapterCredRef credref) {
    if (credref == null)
      return null;
        
    // Get the prefix credential ref name from current iterator's row.
    String prefixCredRefName = (String)AdfUtil.resolveVariable("source.attributes.prefixCredRefName");
    MextAdapterPrefixCredRef prefixCred = credref.getPrefixCredRef(prefixCredRefName);
    return prefixCred;
  }
  
  /**
   * The credential reference of the clicked row, named by source.attributes.credRefName and looked
   * up in credRefsMap.
   */
  private MextAdapterCredRef getCurrentCredRefRow() {
    // Get the credential ref name from current iterator's row.
    String credRefName = (String)AdfUtil.resolveVariable("source.attributes.credRefName");
    MextAdapterCredRef credref = credRefsMap.get(credRefName); 
    
    return credref;
  }

  /**
   * These accessors work on the entry chosen by onPrefixCredRefPopupFetch, which must have run
   * first.
   */
  public String getCredDisplayName() {
    return curCred.getDisplayName();
  }
  
  public void setCurPrefixCredName(String curPrefixCredName) {
    curPrefixCred.setName(curPrefixCredName);
  }

  public String getCurPrefixCredName() {
    return curPrefixCred.getName();
  }

  public void setCurPrefixCredValue(String curPrefixCredValue) {
    curPrefixCred.setCredSetName(curPrefixCredValue);
  }

  public String getCurPrefixCredValue() {
    return curPrefixCred.getCredSetName();
  }
  
  /**
   * Choices for the open prefix credential, filtered like the reference's own list.
   */
  public List<SelectItem> getCurPrefixCredSelections() {
    if (curCred != null)
      return (List<SelectItem>)credSetSelections.get(curCred);
    else
      return null;
  }
  
  /**
   * Opens the prefix credential popup for the clicked reference. The add button creates an entry
   * with the first unused number as its name and marks it new; other launches edit the clicked
   * entry. No reference or entry raises an error.
   */
  public void onPrefixCredRefPopupFetch(PopupFetchEvent popupFetchEvent) {
    // Get the credential row.
    MextAdapterCredRef currentCred = getCurrentCredRefRow();
    if (currentCred == null) {
      String errMsg = MextUiUtil.getLocalizedMsg("NO_CREDENTIAL_REF_SELETED");
      throw new MextException("UNEXPECTED_ERROR", errMsg);
    }
    curCred = currentCred;
    
    // Create a new prefix credential ref when launched from the add button.
    if (popupFetchEvent.getLaunchSourceClientId().contains("ctbPrefixCredAdd")) {
      curCred.getPrefixCredRefs();
      String newPrefixCredName = getUniquePrefixCredName(curCred);
      MextAdapterPrefixCredRef prefixRow = curCred.createPrefixCredRef(newPrefixCredName);
      curCred.getPrefixCredRefs();
      curPrefixCred = prefixRow;
      newPrefixCred = true;
    }
    else {
      MextAdapterPrefixCredRef prefixRow = getCurrentPrefixCredRow(curCred);
      if (prefixRow == null) {
        String errMsg = MextUtil.getLocalizedMsg("NO_CREDENTIAL_REF_SELETED");
        throw new MextException("UNEXPECTED_ERROR", errMsg);
      }
      curPrefixCred = prefixRow;
      newPrefixCred = false;
    }
    // Cleared so the cancel handler removes a new entry unless the dialog confirms it.
    prefixCredOK = false;
  }

  /**
   * A new entry that was never confirmed is removed, and the surrounding panel box is redrawn.
   */
  public void onPrefixCredRefPopupCancel(PopupCanceledEvent popupCanceledEvent) {
    if (newPrefixCred && !prefixCredOK && curPrefixCred != null) {
      curPrefixCred.remove();
      UIComponent popup = popupCanceledEvent.getComponent();
      RichPanelBox box = (RichPanelBox)popup.getParent();
      AdfUtil.addPartialTarget(box);
    }    
  }

  /**
   * OK confirms the entry; the panel two levels above the dialog is redrawn either way.
   */
  public void onPrefixCredRefDialog(DialogEvent dialogEvent) {
    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
      prefixCredOK = true;
    }
    UIComponent dialog = dialogEvent.getComponent();
    UIComponent popup = dialog.getParent();
    UIComponent box = popup.getParent();
    AdfUtil.addPartialTarget(box);    
  }

  /**
   * Names of prefix credentials must be unique within their reference; keeping the current name is
   * allowed. An entry with no current name raises an error.
   */
  public void validatePrefixCredNameUnique(FacesContext fc, UIComponent uIComponent, Object object) {
    String oldName = curPrefixCred.getName();
    String newName = (String)object;
    if (oldName == null || oldName.isEmpty()) {
      String errMsg = MextUiUtil.getLocalizedMsg("PREFIX_CREDENTIAL_REF_NAME_EMPTY");
      throw new MextException("UNEXPECTED_ERROR", errMsg);
    }
    
    if (!oldName.equals(newName) && curCred.containsPrefixCredRef(newName)) {      
      // Create a FacesMessage instance that contains our validation error message:
      String credRefName = curCred.getDisplayName();
      String title = MextUiUtil.resolveString(true, "PREFIX_CREDENTIAL_REF_NAME_UNIQUE_TITLE", new Object[] {credRefName, newName});
      String msg = MextUiUtil.resolveString(true, "PREFIX_CREDENTIAL_REF_NAME_UNIQUE_MSG", new Object[] {credRefName});

      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, title, msg);
      fc.addMessage(uIComponent.getClientId(fc), message);
      ((RichInputText)uIComponent).setValid(false);
    }
  }

  /**
   * Deletes a prefix credential named by the component's credRefName and prefixCredRefName
   * attributes, then redraws the table two levels above the link. Unknown names raise an error.
   */
  public void onDeletePrefixCredRef(ActionEvent actionEvent) {
    // Get the credential ref name from EL Attributes.
    String credRefName = (String)actionEvent.getComponent().getAttributes().get("credRefName");
    // Get the prefix credential ref name from EL Attributes.
    String prefixCredRefName = (String)actionEvent.getComponent().getAttributes().get("prefixCredRefName");
    
    // Get the credential row.
    MextAdapterCredRef credref = credRefsMap.get(credRefName);
    if (credref == null) {
      String errMsg = MextUiUtil.getLocalizedMsg("NO_CREDENTIAL_REF_SELETED");
      throw new MextException("UNEXPECTED_ERROR", errMsg);
    }
    
    // Get the prefix credential row.
    MextAdapterPrefixCredRef prefixCred = credref.getPrefixCredRef(prefixCredRefName);
    if (prefixCred == null) {
      String errMsg = MextUtil.getLocalizedMsg("NO_CREDENTIAL_REF_SELETED");
      throw new MextException("UNEXPECTED_ERROR", errMsg);
    }
    
    // Delete the prefix credential ref value.
    prefixCred.remove();
    UIComponent deleteLink = actionEvent.getComponent();
    UIComponent column = deleteLink.getParent();
    UIComponent table = column.getParent();
    AdfUtil.addPartialTarget(table);
  }
  
  public List<MextTargetSelection> getSelectedTargets() {
    return m_selectedTargets;
  }

  public void setTableSelectedTargets(RichTable tableSelectedTargets) {
    this.tableSelectedTargets = tableSelectedTargets;    
  }
  
  public RichTable getTableSelectedTargets() {
    return tableSelectedTargets;
  }

  /**
   * Display name of the primary credential from stepMethod3, or null.
   */
  public String getPrimaryCredDisplayName() {
    if (primaryCred != null)
      return primaryCred.getDisplayName();
    else
      return null;
  }

  /**
   * True when a primary credential exists and has a credential set chosen.
   */
  public boolean isPrimaryCredSetSelected() {
    if (primaryCred == null)
      return false;
    if (primaryCred.getCredSetName() != null)
      return true;
    else
      return false;
  }

  /**
   * Copies the primary credential's names into each selected target and refreshes its credential
   * status; nothing happens without a chosen credential set.
   */
  public void checkTestTargetsConfiguredForPrimaryCred() {
    if (m_selectedTargets != null &&
        m_selectedTargets.size() > 0 &&
        isPrimaryCredSetSelected()) {
      for (MextTargetSelection sel : m_selectedTargets) {
        sel.setPrimaryCredRefDisplayName(primaryCred.getDisplayName());
        sel.setPrimaryCredSetName(primaryCred.getCredSetName());
        sel.setPrimaryCredSetDisplayName(primaryCred.getCredSetDisplayName());
        sel.refreshCredStatus();
      }
    }
  }
  
  /**
   * Sets up the target selector before it opens: only the extension's target type is offered, the
   * targets are limited to a list from the model, switched to targets of the child type when one
   * is chosen, and the user needs the metric management privilege. When the extension has category
   * properties their definitions are fetched with each target.
   */
  public void prepareTargetSelector(ActionEvent actionEvent) {
    String mextTargetType = (String) evalEL("#{bindings.TargetType.inputValue}", String.class);
    String childTargetType = (String) evalEL("#{bindings.ChildTargetType.inputValue}", String.class);
    List<String> targetTypesList = new ArrayList<String>();
    targetTypesList.add(mextTargetType);

    Map<String, Object> params = new HashMap<String, Object>();
     
    /* Extend the metric's targets to its include targets, with user privilege check */
    params.put("targetType", mextTargetType);
    m_includeTargets = (List<String>)MextUiUtil.executeOperation("getFlatTargetListWithType", params);
    List<AbstractTargetFilter> targetFilter = new ArrayList<AbstractTargetFilter>();
    
    try {
      if (childTargetType != null && !(childTargetType.trim().equals(""))) {
          m_includeTargets =  MextUtil.getTargetsWithChildTargetType(childTargetType);
      }
      // The SQL filter restricts the selector to the listed targets; if building it fails the
      // selector opens without that filter.
      SQLFragmentTargetFilter includeTargetsFilter = MextUtil.getListSQLIncludeTargetFilter(m_includeTargets);
      targetFilter.add(includeTargetsFilter);
    }
    catch (SQLException e) {
      m_log.severe("Got SQL Exception during initialize : " + MextUtil.getStackTrace(e), new Object[0]);
    }
    
    m_targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(targetTypesList);
    m_targetSelectorUIBean.getSearchBean().setTargetTypes(targetTypesList);
    m_targetSelectorUIBean.getSearchBean().setTargetPrivilege("MGMT_USER.MANAGE_TARGET_METRICS");
    m_targetSelectorUIBean.setInstructionalText(MextUiUtil.getLocalizedMsg("TARGET_SELECTOR_TIP"));

    /* Filter the metric's targets to its include targets */
      
    m_targetSelectorUIBean.getSearchBean().setHiddenFilters(targetFilter);
        
    /* Populate properties to be used in target dropdown from category props */
        
    int mextHasCategoryProps = (Integer)catPropsTaskFlowProps.get("mextHasCategoryProps");
    // Unboxes the flag set by populateValidIfList or saveValidIfList.
    if(mextHasCategoryProps == 1) {
        List<String> categoryPropsDef = MextUtil.getTargetTypeCategoryPropsDef(mextTargetType);
        m_targetSelectorUIBean.getSearchBean().setPropertiesToFetch(categoryPropsDef);
    } 
          
    TargetSelectorUtils.setTargetSelectorParameters(m_targetSelectorUIBean);
    }

	
	/**
	 * Test run state shared with ProgressThread: setupDone marks the first loop pass, abortDone a
	 * cancel request, abortCleanup that the undeploy after a cancel ran; archives are kept per
	 * component type and clients per agent URL.
	 */
	private boolean setupDone = false;
	private boolean abortDone = false;
	private boolean abortCleanup = false;
	private Map<String,BlobDomain> mextBlobs;
	private Map<String,TMClient> testClients;
	
	private String      mextTargetType;  
	private String      testMextName;
	private String      testMextVersionStr;
	/**
	 * Targets grouped by agent URL, filled by onTestAction.
	 */
	private HashMap<String, ArrayList<TargetAgentInfo>> sortedTargets;	
	
	/**
	 * Columns iterator captured when a test starts, used by mapColumnsToDisplayNames when results
	 * are published.
	 */
	private DCIteratorBinding m_dcColumnsIter = null;  	
	
	/**
	 * Messages added by the test thread and drained by progressDialogStep; a Vector so both
	 * threads can add and remove.
	 */
	private Vector progressMsgList = null;
	
	private ProgressHandler ph = null;
	
	// Returning from Target Selector dialog, add the new selections
	public void returnFromTargetSelector(ReturnEvent returnEvent) {
		// The returned bean is kept so the next launch starts from its state.
		TargetSelectorUIBean bean = (TargetSelectorUIBean)returnEvent.getReturnValue();
		if (bean != null) m_targetSelectorUIBean=bean;
		if(bean == null) {
			return;
		}

		// The selection list and GUID set are created together on first use.
		if (null == m_selectedTargets) {
			m_selectedTargets = new ArrayList<MextTargetSelection>();
			m_selectedTargetsSet = new HashSet<String>();
		}
		
		List<TargetSelectorTarget> newTargets = bean.getSelectedTargets();
		if (newTargets == null)
			return;

		List<String> invalidTargets = new ArrayList<String>();
		boolean categoryPropsMatched = false;
        int mextHasCategoryProps = ((Integer)catPropsTaskFlowProps.get("mextHasCategoryProps")).intValue();

		Map<String, TargetProperty> tgtPropertyMap;
		tgtPropertyMap = new HashMap<String, TargetProperty>();
        for (int i = 0; i < newTargets.size(); i++) {
            TargetSelectorTarget tgt = newTargets.get(i);
            // Targets are identified by GUID, so a target already chosen is not added again.
            if (!m_selectedTargetsSet.contains(tgt.getTargetGUID())) {
            	tgt.setTypeDisplayName(TargetMetricUtil.getLocalizedTargetTypeLabel(tgt.getTargetType()));
            	MextTargetSelection sTgt = new MextTargetSelection(tgt);
            	// New targets get the primary credential's names right away when one is chosen.
            	if (isPrimaryCredSetSelected()) {
            		sTgt.setPrimaryCredRefDisplayName(primaryCred.getDisplayName());
                	sTgt.setPrimaryCredSetName(primaryCred.getCredSetName());
                	sTgt.setPrimaryCredSetDisplayName(primaryCred.getCredSetDisplayName());
                	sTgt.refreshCredStatus();
            	}
            	
               	// Without category properties every target is accepted; otherwise its properties
               	// must match the ValidIf clauses, and non-matching targets are reported.
               	if (mextHasCategoryProps == 0) {
                	m_selectedTargets.add(sTgt);
                	m_selectedTargetsSet.add(tgt.getTargetGUID());
               	} else {
               		//the metric category has properties: accept the target only if its
               		//properties match them.
               		tgtPropertyMap = sTgt.getTarget().getTargetProperties();
               		categoryPropsMatched = MextUiModelUtil.matchTargetMetricCategoryProps(validIfList,tgtPropertyMap);
               			
               		if (categoryPropsMatched) {
               			m_selectedTargets.add(sTgt);
               			m_selectedTargetsSet.add(tgt.getTargetGUID());
               		} else {
               			invalidTargets.add(tgt.getTargetName());
               		}
               	}  
            }
        }
        // Builds the name list "A", "A & B" or "A , B & C": the first name is taken as is, the
        // last gets " & ", the others " , ".
        int size = invalidTargets.size();
        if (size > 0) {
        	int invalidTargetCount = 0;
        	String invalidTargetNames="";
        	for (String invalidTargetName : invalidTargets) {
        		++invalidTargetCount;
        		if (invalidTargetCount == 1) {
        			invalidTargetNames += invalidTargetName;
        		} else if (invalidTargetCount == size) {
        			invalidTargetNames += " & " + invalidTargetName;
        		} else if (invalidTargetCount > 1) {
        			invalidTargetNames += " , " + invalidTargetName;
        		} else {
        			invalidTargetNames += invalidTargetName;
        		}
        	}
        	String errMsg = MextUiUtil.resolveString(true, "CAT_PROP_MISMATCHED", new Object[] { invalidTargetNames });
        	AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, errMsg, errMsg);
        }
        
        // Run and remove buttons follow whether any target is selected.
        getButtonRunTest().setDisabled(m_selectedTargets.size()==0);
		getButtonRemoveTgt().setDisabled(m_selectedTargets.size()==0);
		
		AdfUtil.addPartialTarget(getButtonRunTest());
		AdfUtil.addPartialTarget(getButtonRemoveTgt());
		AdfUtil.addPartialTarget(getTableSelectedTargets());		
	}
	
	
	/**
	 * Removes the table's selected targets. Rows are collected first and removed afterwards, so
	 * the selection is read before the list changes; row keys are Integer positions.
	 */
	public void onRmTgts(ActionEvent actionEvent) {
		RichTable table = (RichTable)getTableSelectedTargets();
		Iterator selection = table.getSelectedRowKeys().iterator();
		boolean refresh = false;
		List<MextTargetSelection> rmList = new ArrayList<MextTargetSelection>();
		while (selection.hasNext()) {
			refresh = true;
			Integer rowKey = (Integer)selection.next();
			table.setRowKey(rowKey);
			MextTargetSelection row = (MextTargetSelection)table.getRowData();
			rmList.add(row);
		}
		for(MextTargetSelection row : rmList) {
			// Both the list and the GUID set lose the target, so it can be selected again later.
			m_selectedTargetsSet.remove(row.getTargetGUID()); 
			m_selectedTargets.remove(row);
		}
		if (refresh) {
			getButtonRunTest().setDisabled(m_selectedTargets.size()==0);
			getButtonRemoveTgt().setDisabled(m_selectedTargets.size()==0);
			AdfUtil.addPartialTarget(getButtonRunTest());
			AdfUtil.addPartialTarget(getButtonRemoveTgt());
			AdfUtil.addPartialTarget(getTableSelectedTargets());
		}
	}
	
	
	public TreeModel getTestResultTreeModel() {
		return treeModel;
	}
	
	
	/**
	 * One less than the number of result columns, or -1 when there are none; e.g. 4 names give 3.
	 */
	public int getTestResultNumColumns() {
		if (columnNames == null || columnNames.isEmpty()) 
			return -1;
		else
			return columnNames.size()-1;
	}
	
	
	public List<String> getTestResultColumnNames() {
		return columnNames;
	}
	
	
	public List<String> getTestResultColumnAlignments() {
		return columnAlignments;
	}
	
	
	public void setButtonRunTest(RichCommandToolbarButton buttonRunTest) {
		this.buttonRunTest = buttonRunTest;
	}

	public RichCommandToolbarButton getButtonRunTest() {
		return buttonRunTest;
	}

	
	public void setButtonRemoveTgt(RichCommandToolbarButton buttonRemoveTarget) {
		this.buttonRemoveTgt = buttonRemoveTarget;
	}

	public RichCommandToolbarButton getButtonRemoveTgt() {
		return buttonRemoveTgt;
	}

	
	public void setButtonClearTest(RichCommandToolbarButton buttonClearTest) {
		this.buttonClearTest = buttonClearTest;
	}

	public RichCommandToolbarButton getButtonClearTest() {
		return buttonClearTest;
	}
	

    /**
     * Maps result column names to display names and alignments from the extension's column rows:
     * number columns align right, string columns left. With no names given, every column row is
     * used in order. A name with no matching row keeps itself as display name and aligns left.
     * Returns the display names followed by the alignments.
     */
    private List<List<String>> mapColumnsToDisplayNames(ArrayList<String> colNames) {
    	HashMap<String, String> namesToDisplayNames = new HashMap<String, String>();
    	HashMap<String, String> namesToAlignments = new HashMap<String, String>();    	    	
    
    	DCIteratorBinding dcColumnsIter = m_dcColumnsIter;
		// A secondary iterator on the captured binding leaves its current row alone and is closed
		// after reading.
		RowSetIterator colIter = dcColumnsIter.getRowSetIterator().getRowSet().createRowSetIterator(null);

    	ArrayList<String> metColNames = null;
    	if (colNames == null) {
    		metColNames = new ArrayList<String>();
    	}
		while (colIter.hasNext()) {
			EmMextColumnsVORowImpl colRow = (EmMextColumnsVORowImpl)colIter.next();
			String colName = (String)colRow.getColumnName();
			String colDisplayName = (String)colRow.getColumnDisplayName();
			int colValueType = colRow.getValueType().intValue();
			
			namesToDisplayNames.put(colName, colDisplayName);
			namesToAlignments.put(colName, colValueType == 0 ? "right" : "left");
			
			if (metColNames != null) {
				metColNames.add(colName);
			}
		}
		colIter.closeRowSetIterator();
		
    	ArrayList<String> dispNames = new ArrayList<String>();
    	ArrayList<String> alignments = new ArrayList<String>();
    	if (colNames == null) {
    		colNames = metColNames;
    	}
    	
    	for(String colName : colNames) {
    		String colDispName = namesToDisplayNames.get(colName);
    		if (colDispName == null) {
    			colDispName = colName;
    		}
    		dispNames.add(colDispName);
    		
    		String colAlignment = namesToAlignments.get(colName);
    		if (colAlignment == null) {
    			colAlignment = "left";
    		}
    		alignments.add(colAlignment);
    	}

    	List<List<String>> results = new ArrayList<List<String>>();
    	results.add(dispNames);
    	results.add(alignments);
        
    	return results;	
    }
    
	
    
	/**
	 * Adds the thread's error message, if any, then a completion note once the handler reaches its
	 * maximum, or else a success note for the operation at the handler's current position. Codes 0
	 * to 3 are deploy, attach, detach and undeploy; other codes get an invalid note.
	 */
	public void setProgressMessage(String errMsg, Locale locale) 
	{
		int curValue = (int)ph.getValue();
		
		if ( (errMsg != null) && (!errMsg.equals("")) ) {
			progressMsgList.add(errMsg);
		}
		
		if (curValue >= ph.getMaximum()) {
			progressMsgList.add(MextUiUtil.getLocalizedMsg("TEST_ME_COMPLETE", locale));
			return;
		}
			
		Integer currOperation = (Integer)testOperationsType.get(curValue);
		TargetAgentInfo target = (TargetAgentInfo)testOperationsList.get(curValue);
		
		switch (currOperation) {
			case 0: // deploy
				String emdUrl = target.getEmdUrl();
				progressMsgList.add(MextUiUtil.resolveString(true, "SUCCESS_DEPLOY_TEST_ME", new Object[] {emdUrl}, locale));			
				break;
		
			case 1: // attach
				String targetType = target.getTargetType();
				String targetName = target.getTargetName();
				progressMsgList.add(MextUiUtil.resolveString(true, "SUCCESS_ATTACH_TEST_ME", new Object[] {targetName}, locale));			
				break;

			case 2: // detach
				targetType = target.getTargetType();
				targetName = target.getTargetName();
				progressMsgList.add(MextUiUtil.resolveString(true, "SUCCESS_DETACH_TEST_ME", new Object[] {targetName}, locale));			
				break;

			case 3: // undeploy
				emdUrl = target.getEmdUrl();
				progressMsgList.add(MextUiUtil.resolveString(true, "SUCCESS_UNDEPLOY_TEST_ME", new Object[] {emdUrl}, locale));			
				break;
		
			default:
				progressMsgList.add(MextUiUtil.getLocalizedMsg("TEST_ME_INVALID", locale));			
				break;
		}
	}
	
	
	/**
	 * Runs the planned test steps in order off the request thread. The handler's value is the
	 * index into the operation lists; each pass runs one step and advances it, and deploy or
	 * attach failures jump ahead. At the end it wakes any thread waiting in cancelProgressDialog.
	 */
	private class ProgressThread implements Runnable {

		private CreateWizardTrainBean cwbean = null;
		private Locale locale = null;

		public ProgressThread(CreateWizardTrainBean CWbean){
			this.cwbean = CWbean;			
		}

		@Override
		public void run() {	
			// The run is registered as an activity for the duration of the test.
			ActivityManager.setActivity("MetricExtension", new String[] {"TestMetric", cwbean.mextTargetType, cwbean.testMextName});
			ActivityManager.onActivityStart();
			
			// Runs until the handler reaches the number of planned steps.
			while (cwbean.ph.getValue() < cwbean.ph.getMaximum()) {
				int counter = 0;
				boolean foundNextOp = false;
				String progressDialogErrMsg = "";
				Integer currOperation = (Integer)cwbean.testOperationsType.get((int)cwbean.ph.getValue());
				TargetAgentInfo target = (TargetAgentInfo)cwbean.testOperationsList.get((int)ph.getValue());
				// Each step uses the client created for its agent URL.
				TMClient client = cwbean.testClients.get(target.getEmdUrl());
				String emdUrl = target.getEmdUrl();
				
				switch (currOperation) {
					case 0: // deploy
						
						// The first pass only sets setupDone: deploy and collect steps skip while
						// it is false, and the value is not advanced. The first planned step is
						// always a deploy or a collect.
						if( false == cwbean.setupDone ) {
							break;
						}
							
						if( cwbean.abortDone ) {
							break;
						}
						
						// All targets on this agent, used to record a failure for each when
						// deploying fails.
						ArrayList<TargetAgentInfo> targetList = cwbean.sortedTargets.get(emdUrl); 					
				    	
						try {
							// Each component type has its own archive; the stream is reset before
							// it is sent.
							cwbean.mextIs = cwbean.mextBlobs.get(target.getComponentType()).getBinaryStream();
							cwbean.mextIs.reset();
							client.deployMetricExtension(target.getComponentType(), cwbean.testMextVersionStr, cwbean.mextIs, cwbean.testMextName);
						} catch(Throwable e) {
					
							/* Handling Deploy errors */
							progressDialogErrMsg = MextUiUtil.resolveString(true, "ERROR_DEPLOY_TEST_ME", new Object[] {emdUrl}, getLocale());
				
							// A failed deploy records an error result for every target on the
							// agent, since none can be tested there.
							for(TargetAgentInfo targetInfo :targetList) {
								String targetType = targetInfo.getTargetType();
								String targetName = targetInfo.getTargetName();

								Integer numCols = new Integer(1);
								String errStr = progressDialogErrMsg + ": " + e.getLocalizedMessage();			

								cwbean.result = new MextMetricResult();
								cwbean.result.setTargetType(targetType);
								cwbean.result.setTargetName(targetName);
								cwbean.result.setNumColumns(numCols);
								cwbean.result.setErrorMsg(errStr);
			
								m_log.warning(errStr, e);
								
								cwbean.results.add(cwbean.result);
							}
				
							/* Skip ahead to the next undeploy operation */
							for (counter = (int)cwbean.ph.getValue() + 1; counter < cwbean.testOperationsType.size() && !foundNextOp; counter++) {
								if (((Integer)cwbean.testOperationsType.get(counter)).intValue() == 3) {
									foundNextOp = true;
									cwbean.ph.setValue(counter);
								}
							}
				
							// With no undeploy left, the run is marked complete.
							if (foundNextOp == false) {
								cwbean.ph.setStatus(ProgressHandler.Status.COMPLETED);
								cwbean.ph.setValue(cwbean.ph.getMaximum());
							}
				
						}
				 
						break;
					
					case 1: // attach
						if( cwbean.abortDone ) {			
							break;
						}
						
						String targetType = target.getTargetType();
						String targetName = target.getTargetName();
						
						// The agent identifies a target by component type and name.
						TargetID tmTargetID = TargetID.generateID(target.getComponentType(), target.getComponentName());
				        
						cwbean.result = new MextMetricResult();
						cwbean.result.setTargetType(targetType);
						cwbean.result.setTargetName(targetName);
				 
						/* Attach Metric Extension */
						try {
							// Attaches the temporary test extension to the target.
							client.attachMetricExtension(cwbean.testMextName,cwbean.testMextVersionStr, tmTargetID, false);
						} catch(Exception e) {

							/* Handling Attach errors */
							progressDialogErrMsg = MextUiUtil.resolveString(true, "ERROR_ATTACH_TEST_ME", new Object[] {targetName}, getLocale());
								
							String errStr = progressDialogErrMsg + ": " + e.getLocalizedMessage();
							cwbean.result.setNumColumns(new Integer(1));
							cwbean.result.setErrorMsg(errStr);
							cwbean.results.add(cwbean.result);
							m_log.warning(errStr, e);
							// A failed attach records its error and steps one further, so together
							// with the end-of-pass increment the paired detach is skipped.
							cwbean.ph.setValue(cwbean.ph.getValue() + 1);
							break;
						}
	
						try { 
							/* Collect the Metric Collection Result */
							collectMetric(tmTargetID, cwbean.testMextName, client);
						} catch(Exception e) {
		 
							/* Handling the suitable error code */
							String errStr = MextUiUtil.getLocalizedMsg("ERROR_GET_TEST_ME_RESULT", getLocale()) + ": " + e.getLocalizedMessage();

							cwbean.result.setNumColumns(new Integer(1));
							cwbean.result.setErrorMsg(errStr);
							m_log.warning(errStr, e);
							progressDialogErrMsg = MextUiUtil.getLocalizedMsg("ERROR_GET_TEST_ME_RESULT", getLocale());
						}

						break;
		
					case 2: // detach
						// Detach is skipped only after a cancel whose cleanup undeploy already
						// ran.
						if( cwbean.abortDone && cwbean.abortCleanup ) 							
							break;
												
						targetType = target.getTargetType();				
						targetName = target.getTargetName();
						
						tmTargetID = TargetID.generateID(target.getComponentType(), target.getComponentName());
			        
						/* Detach Metric Extension */
						try {
							client.detachMetricExtension(cwbean.testMextName,tmTargetID);
						} catch(Exception e) {
							/* Handling the suitable error code */
							
							String errStr = MextUiUtil.getLocalizedMsg("ERROR_DETACH_TEST_ME", getLocale()) + ": " + e.getLocalizedMessage();
							cwbean.result.setNumColumns(new Integer(1));
							cwbean.result.setErrorMsg(errStr);	
							m_log.warning(errStr, e);
						
							progressDialogErrMsg = MextUiUtil.resolveString(true, "ERROR_DETACH_TEST_ME", new Object[] {targetName}, getLocale());
						}

						// The result of the attach and collect for this target is recorded here.
						cwbean.results.add(cwbean.result);
						
						// After a cancel, jumps to one before the next undeploy so the end-of-pass
						// increment lands on it and the extension is removed from the agent.
						if( cwbean.abortDone && !cwbean.abortCleanup) {
							/* Skip ahead so that the next undeploy operation runs next */
							for (counter = (int) ph.getValue() + 1; counter < cwbean.testOperationsType.size() && !foundNextOp; counter++) {
								if (((Integer)cwbean.testOperationsType.get(counter)).intValue() == 3) {
									foundNextOp = true;
									cwbean.ph.setValue(counter-1);
								}
							}

							if (foundNextOp == false) {
								cwbean.ph.setStatus(ProgressHandler.Status.COMPLETED);
								cwbean.ph.setValue(cwbean.ph.getMaximum());
							}
						}

						break;
			
					case 3: // undeploy
						// After cleanup, further undeploys are skipped.
						if( cwbean.abortDone && cwbean.abortCleanup ) 
							break; 
						try {
							client.undeployMetricExtension(target.getComponentType(),cwbean.testMextName,cwbean.testMextVersionStr);
						} catch(Exception e) {
							/* Handling the suitable error code */
							String errStr;

							errStr = MextUiUtil.getLocalizedMsg("ERROR_UNDEPLOY_TEST_ME", getLocale()) + ": " + e.getLocalizedMessage();
							m_log.warning(errStr, e);
							
							progressDialogErrMsg = MextUiUtil.resolveString(true, "ERROR_UNDEPLOY_TEST_ME", new Object[] {emdUrl}, getLocale());
						}
						
						// The first undeploy after a cancel marks cleanup as done.
						if( cwbean.abortDone && !cwbean.abortCleanup) {
							cwbean.abortCleanup = true;
						}
						break;
		
					case 4: // collect
						// Collect-only steps read results of the extension already attached in
						// view mode, using its real name rather than the test name.
						if( false == cwbean.setupDone ) {
							break;
						}
						
						if( cwbean.abortDone ) {						
							break;						
						}
						
						targetType = target.getTargetType();
						targetName = target.getTargetName();
						
						tmTargetID = TargetID.generateID(target.getComponentType(), target.getComponentName());
					
						/* Collect the Metric Collection Result */
						cwbean.result = new MextMetricResult();
						cwbean.result.setTargetType(targetType);
						cwbean.result.setTargetName(targetName);
				 
						try {
							collectMetric(tmTargetID, cwbean.mextName, client);
						} catch(Exception e) {
							/* Handling the suitable error code */

							String errStr = MextUiUtil.getLocalizedMsg("ERROR_GET_TEST_ME_RESULT", getLocale()) + ": " + e.getLocalizedMessage();
							cwbean.result.setNumColumns(new Integer(1));
							cwbean.result.setErrorMsg(errStr);
							m_log.warning(errStr, e);

							progressDialogErrMsg = MextUiUtil.getLocalizedMsg("ERROR_GET_TEST_ME_RESULT", getLocale());	
						}
			
						cwbean.results.add(cwbean.result);
			
						break;
		
					default:
						break;
				}
				// setupDone is set on the first pass instead of advancing.
				if( cwbean.setupDone ) {
					cwbean.ph.setValue(cwbean.ph.getValue() + 1);
				} else {
					cwbean.setupDone = true;
				}
				// A message is added after each pass, with any error text from that pass.
				cwbean.setProgressMessage(progressDialogErrMsg, getLocale());	
				
				if (cwbean.ph.getValue() >= (cwbean.ph.getMaximum())) {
					cwbean.ph.setStatus(ProgressHandler.Status.COMPLETED);
				}
			}
			// Waiters in cancelProgressDialog are woken once the loop ends.
			synchronized(cwbean.notifyFlag) {
				cwbean.notifyFlag.notify();
			}			
			ActivityManager.onActivityEnd();
		}
	
		// Collects the metric extension's result for the given target into the current result
		private void collectMetric(TargetID tmTargetID, String meName, TMClient client) throws Exception {

			// Asks the agent for the metric's collection result with a timeout of 300 and stores
			// it with its column count in the current result.
			MetricID metricID = MetricID.generateID(tmTargetID, meName);
			int timeout = 300;
			TMMetricInput metricInput = new TMMetricInput(timeout);
			TMCollectionResult collResult = client.getMetricCollectionResult(metricID, metricInput, false);

			cwbean.result.setCollResult(collResult);
			cwbean.result.setNumColumns(collResult.getColumnMetadata().size());
		}

		public void setLocale(Locale locale) {
			this.locale = locale;
		}

		public Locale getLocale() {
			return this.locale;
		}
	}



  /**
   * Called on each step of the progress dialog: starts the test thread on the first call
   * and shows the progress messages collected since the previous step.
   */
  public void progressDialogStep() {
    // Called repeatedly by the progress dialog. The first call starts the test thread with the
    // user's locale; every call waits 500 ms and then moves all queued messages into the dialog,
    // one per line.
    final String cM = "progressDialogStep ";
    try {
      if (t == null) { // first step, start the worker thread
        pt = new ProgressThread(this);
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        pt.setLocale(locale);
        t = new Thread(pt);
        t.start();
      }
      // The pause lets the thread make progress between dialog refreshes.
      Thread.sleep(500L);
      String progressMsg = "";
      // Messages are taken from the head of the list until it is empty, with a newline between
      // them.
      while (progressMsgList.size() > 0) {
        progressMsg = progressMsg + (String)progressMsgList.get(0);
        if (progressMsgList.size() != 1)
          progressMsg = progressMsg + "\n";
        progressMsgList.remove(0);
      } // while
      ph.setCurrentMessage(progressMsg);
    } // try
    catch (Exception e) {
      m_log.severe(cM + "exception: " + e.getMessage(), new Object[0]);
    } // catch
  } // progressDialogStep()

  public void cancelProgressDialog() {
    // Cancels a running test: the dialog shows which step is being stopped, the current agent
    // request is aborted, and the call waits until the thread has finished. Before the first pass
    // nothing is cancelled.
    final String cM = "cancelProgressDialog ";
    int currentValue = (int)(ph.getValue());
    Integer currOperation;
    // Past the last step the value itself is used as the code, which normally falls to the default
    // completed message.
    if (currentValue < testOperationsType.size()) // need to cancel op
        currOperation = (Integer)testOperationsType.get(currentValue);
    else // need to cancel all the pending ops
      currOperation = new Integer(currentValue);
    TargetAgentInfo target = (TargetAgentInfo)testOperationsList.get(currentValue);
    String targetName;
    String emdUrl = target.getEmdUrl();
    if (!setupDone) {
        return;
    }
    try {
        // The thread reads this flag and skips to cleanup steps.
        abortDone = true;
        switch (currOperation.intValue()) {
          case DEPLOY_OP:
              ph.setCurrentMessage(MextUiUtil.resolveString(true, "CANCEL_DEPLOY_TEST_ME", new Object[]{emdUrl}));
              break;
          case ATTACH_OP:
              targetName = target.getTargetName();
              ph.setCurrentMessage(MextUiUtil.resolveString(true, "CANCEL_ATTACH_TEST_ME", new Object[]{targetName}));
              break;
          case DETACH_OP:
              targetName = target.getTargetName();
              ph.setCurrentMessage(MextUiUtil.resolveString(true, "CANCEL_DETACH_TEST_ME", new Object[]{targetName}));
              break;
          case UNDEPLOY_OP:
              ph.setCurrentMessage(MextUiUtil.resolveString(true, "CANCEL_UNDEPLOY_TEST_ME", new Object[]{emdUrl}));
              break;
          default:
              ph.setCurrentMessage(MextUiUtil.resolveString(true, "CANCEL_COMPLETED", new Object[]{null}));
        }
        TMClient client = testClients.get(emdUrl);
       
      // Aborts whatever request the agent client is running, so a long deploy or collect returns
      // early.
      client.abortOperation(client.getCurrentRequestTask());
       
      // Waits until the thread reaches the maximum; the loop rechecks after each wake-up.
      synchronized(notifyFlag) {
        while (ph.getValue() < ph.getMaximum()) {
          notifyFlag.wait();
        }
      } // synchronized
      
    } // try
    catch (Exception e) {
      m_log.severe(cM + "exception: " + e.getMessage(), new Object[0]);
    } // catch
  } // cancelProgressDialog()


  
/**
 * Version and agent list of the current test run.
 */
private oracle.jbo.domain.Number testMextVersion;
private List<String> agents;

/**
 * Operation codes stored in testOperationsType and read by ProgressThread and setProgressMessage.
 */
private static final int DEPLOY_OP = 0;
private static final int ATTACH_OP = 1;
private static final int DETACH_OP = 2;
private static final int UNDEPLOY_OP = 3;
private static final int COLLECT_ONLY_OP = 4;

/**
 * Test thread and its runnable; launchProgress clears t so the next progressDialogStep starts a
 * new thread.
 */
private ProgressThread pt = null;
private Thread t = null;

  /**
    * onTestAction event handler
    * @param actionEvent Event object
    */
  public void onTestAction(ActionEvent actionEvent) {
    // Starts a test of the extension on the selected targets. Repository extensions run their SQL
    // for the target GUIDs and publish results at once; agent extensions are grouped by agent, a
    // test archive is built per component type, the step list is planned and the progress dialog
    // runs it.
    final String cM = "onTestAction : ";
    Connection newConn;
    int currTask = 0;
    String emdUrl;
    // All state from an earlier run is reset before anything is checked.
    ph = null;
    results = new ArrayList<MextMetricResult>();
    testOperationsList = new ArrayList<TargetAgentInfo>();
    testOperationsType = new ArrayList<Integer>();
    mextBlobs = new HashMap<String,BlobDomain>();
    testClients = new HashMap<String,TMClient>();
    setupDone= false;
    abortDone= false;
    abortCleanup= false;
    notifyFlag = new Object();
    m_dcColumnsIter = getColumnsIteratorBinding();
    progressMsgList = new Vector<String>();
    treeModel = null;
    // Old results are cleared from the page even when no test runs.
    columnNames = null;
    // Always clear up the old table data.
    AdfUtil.addPartialTarget(getTreeTableTestResults());
    // Check if any targets are selected
    if ((m_selectedTargets == null) || m_selectedTargets.isEmpty()) {
      return;
    }
    else if (m_selectedTargets.size() > 5){
      // At most 5 targets may be tested at once.
      String errMsg = MextUiUtil.resolveString(true, "TEST_TARGETS_LIMIT_MSG", null);
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, null, errMsg,
             false, "emT:inlineMsgParentLayout");
      return;
    }
    checkDeltaUsedInCompExpr();
    // The timestamp makes each test name distinct, e.g. "TEST_CPU_CHECK_" followed by the
    // yyyy_MM_dd_HH_mm_ss pattern.
    DateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US);
    java.util.Date date = new java.util.Date();
    String dateStr = dateFormat.format(date);
    boolean isRepos = isReposME();
    mextTargetType = (String)evalEL("#{bindings.TargetType.inputValue}", String.class);
    String mextName = (String)evalEL("#{bindings.Name.inputValue}", String.class);
    String childTargetType = (String)evalEL("#{bindings.ChildTargetType.inputValue}", String.class);
    // The ME$ prefix is dropped and the rest upper-cased after being cut to 24 characters;
    // sqlMextName keeps the full unprefixed name for SQL substitution.
    if (mextName.startsWith("ME$"))
          mextName= mextName.substring(3);
    String sqlMextName = mextName;
    if (mextName.length() > 24)
          mextName= mextName.substring(0,24);
    testMextName = "TEST_" + mextName.toUpperCase(Locale.US) + "_" + dateStr;
    testMextVersion = new oracle.jbo.domain.Number(1);
    testMextVersionStr = "1";
    if (isRepos) {
      ArrayList<String> targetGuids = new ArrayList<String>();
      ArrayList<String> targetNames = new ArrayList<String>();
      Map<String, String> targetsMap = new HashMap<String, String>();
      StringBuffer tgtGuids = new StringBuffer();
      // Builds the GUID list for the SQL as hexToRaw('guid') items joined by commas, with single
      // quotes doubled; targets without a GUID are skipped.
      for (MextTargetSelection target : m_selectedTargets) {
        String tgtGuid = target.getTargetGUID();
        String tgtName = target.getTargetName();
        if (tgtGuid != null) {
          targetGuids.add(tgtGuid);
          tgtGuids.append(hexToRawStr).append('\'').append(tgtGuid.replace("'", "''")).append('\'').append(")").append(',');
          targetNames.add(tgtName);
          targetsMap.put(tgtGuid, tgtName);
        } // if (tgtGuid != null)
      } // for
      // Removes the trailing comma.
      tgtGuids.deleteCharAt(tgtGuids.length() - 1);
      HashMap reposMextTestDetails = null;
      newConn = null;
      try {
          newConn = EMExecutionContext.getExecutionContext().getConnection();
            String finalRepoSql = getReposSql();
            // SQL that reads the deployment view needs a deployed extension, so a temporary copy
            // is imported under the test name and tested. The connection is rolled back in
            // finally, so the import is not kept.
            if (finalRepoSql.contains("mgmt$repos_mext_deployments")) {
                // import this as a temporary mext and test it; the import is rolled back afterwards.
                String testMeName = testMextName;
                if( testMextName != null && testMextName.length() > 0 )
                    testMextName = "ME$" + testMextName;

                oracle.jbo.domain.Number testVersion = null;
                // A next version is tested with the following version number, other operations
                // with the current one or 1.
                if (operationType.equals("CREATE_NEXT_VERSION"))
                    testVersion = mextVersion.add(1);
                else
                    testVersion = (mextVersion == null)?new oracle.jbo.domain.Number(1):mextVersion;
                String testVersionStr = String.valueOf(testVersion);

                Map<String,Object> params = new HashMap<String,Object>();
                params.put("overideMextName", testMextName);
                params.put("overideMextVersion", testVersion);
                params.put("overideMextTargetType", null);
                params.put("saveToRepos", false);

                // The archive is generated without saving it to the repository.
                Object opResult = executeOperation("generateMextArchive", params);
                BlobDomain mextArchive = (BlobDomain)opResult;
                MextService mextService = MextServiceFactory.getService();

                MetricExtension mextObj = new MetricExtension(testMextName, mextTargetType, testVersionStr,
                                                              null, testMextName, null, "TRUE");
                InputStream stream = mextArchive.getBinaryStream();
                mextObj = mextService.importMext(newConn, mextObj, stream, false, false, "SYSTEM", false);
                // Now substitute the testmeName in the repossql
                String newRepoSql = finalRepoSql.replace(sqlMextName, testMeName);
                String tgtGuidStr = tgtGuids.toString();
                reposMextTestDetails =
                    MextUiModelUtil.testReposMext(mextObj, newRepoSql, tgtGuidStr, targetsMap, newConn);
            } // if (finalRepoSql.contains("mgmt$repos_mext_deployments"))
            else {
                // Other SQL is run as is for the listed targets.
                reposMextTestDetails = MextUiModelUtil.getReposMextTestResults(finalRepoSql, tgtGuids.toString(), 
                                                                               targetsMap, newConn);
            } // else
            publishReposMETestResults(reposMextTestDetails, targetsMap);
      } catch (Exception e) {
            m_log.severe(cM+ "Got Exception\n" + "ME name: " + this.mextName + " ; ME ver: " +
                    mextVersion + " ;\n Target type: " + mextTargetType + " ;\n " + MextUtil.getStackTrace(e),
                    new Object[0]);
      } finally {
          if (newConn != null) {
              try {
                // Rolled back in every case, undoing the temporary import.
                newConn.rollback();
              } catch (Exception e) {
                  m_log.severe(cM+ "Got Exception\n" + "ME name: " + this.mextName + " ; ME ver: " +
                          mextVersion + " ;\n Target type: " + mextTargetType + " ;\n " + MextUtil.getStackTrace(e),
                          new Object[0]);
              }
              JDBCUtil.close(newConn);
          } /* if (newConn != null) */
      } // finally
    } // if (isRepos)
        else { // Agent ME.
      // Agent path: finds the agent monitoring each target and groups targets by agent URL,
      // keeping agents in first-seen order.
      sortedTargets= new HashMap<String,ArrayList<TargetAgentInfo>>();
      agents= new ArrayList<String>();
      newConn = null;
      
      try {
          newConn = EMExecutionContext.getExecutionContext().getConnection();
        List<TargetAgentInfo> targetAgentsInfo = null;
        TargetAgentInfo targetAgentInfo = null;
        for (MextTargetSelection target : m_selectedTargets) {
          targetAgentsInfo = CollectionUtil.getTargetAgentsInfo(newConn, target.getTargetName(),
                                                                target.getTargetType(), false);
          // A target no agent monitors stops the test with an error dialog.
          if (targetAgentsInfo == null || targetAgentsInfo.size() == 0) {
            String errMsg = MextUtil.resolveString(true, "AGENT_NOT_MONITORING",
                                            new Object[] { target.getTargetName(), target.getTargetType() });
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, null, errMsg,
                                      false, "emT:inlineMsgParentLayout");
            return;
          }
          // With a child type, the agent entry for that component type is used; without one, the
          // first entry.
          if (childTargetType != null && !childTargetType.trim().equals("")) {
            // Find the targetAgentInfo for this type in the list returned
            targetAgentInfo = null;
            for (TargetAgentInfo tAgentInfo : targetAgentsInfo) {
              if (tAgentInfo.getComponentType().equals(childTargetType)) {
                targetAgentInfo = tAgentInfo;
                break;
              }
            }
            if (targetAgentInfo == null) { // Agent for this childTargetType not found
              String errMsg = MextUtil.resolveString(true, "AGENT_NOT_MONITORING",
                                              new Object[] { target.getTargetName(), target.getTargetType() });
              AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, null, errMsg,
                                        false, "emT:inlineMsgParentLayout");
              return;
            } // if (targetAgentInfo == null)
          } // if (childTargetType != null && !childTargetType.trim().equals("")) {
          else { // childTargetType == null || childTargetType.trim().equals("")
            targetAgentInfo = targetAgentsInfo.get(0);
          } // else
          emdUrl = targetAgentInfo.getEmdUrl();
          ArrayList<TargetAgentInfo> targetList = sortedTargets.get(emdUrl);
          if (targetList == null) {
            targetList = new ArrayList<TargetAgentInfo>();
            sortedTargets.put(emdUrl, targetList);
            agents.add(emdUrl);
          } // if (targetList == null) {
          targetList.add(targetAgentInfo);
        } // for (MextTargetSelection target : m_selectedTargets)
      } // try
      catch (Exception e) {
        m_log.severe(cM+ "Got Exception\n" + "ME name: " + this.mextName + " ; ME ver: " +
                mextVersion + " ;\n Target type: " + mextTargetType + " ;\n " + MextUtil.getStackTrace(e),
                new Object[0]);
      } finally {
        JDBCUtil.close(newConn);
      }
  
      TMClient client = null;
      for (Iterator<String> agentIt = agents.iterator(); agentIt.hasNext();) {
        emdUrl = agentIt.next();
        boolean deployOnAgentRequired = true;
        ArrayList<TargetAgentInfo> targetList = sortedTargets.get(emdUrl);
        HashSet<String> alreadyAttachedTargetList = new HashSet<String>();
        HashSet<String> agentSideTargetTypes = new HashSet<String>();
        ArrayList<TargetAgentInfo> agentTargetList = new ArrayList<TargetAgentInfo>();
  
        String targetKey;
        String targetName;
        String targetType;
        try {
          // The client factory is loaded with the remote client implementation on first use.
          if (TMClientFactory.getDefaultTMClientFactory() == null){
            TMClientFactory.loadImplementation(TMClientFactory.Implementation.REMOTE_CLIENT);
          }
          client = TMClientFactory.getDefaultTMClientFactory().createTMClient(emdUrl);
          testClients.put(emdUrl, client);
        } // try
        catch (Exception e) {
          m_log.severe(cM+ "Got Exception\n" + "ME name: " + this.mextName + " ; ME ver: Agent Url:" + emdUrl +
              " ;\n " + MextUtil.getStackTrace(e), new Object[0]);
        } // catch
        
        for (TargetAgentInfo target : targetList) { // determine agentTargetList and the mextBlobs, one per component type, which may be fewer than targetList for composite targets.
          if (!agentSideTargetTypes.contains(target.getComponentType())) {
            agentSideTargetTypes.add(target.getComponentType());
            agentTargetList.add(target);
            // An archive is generated once per component type and shared by all agents.
            if (!mextBlobs.containsKey(target.getComponentType())) {
              Map<String,Object> params = new HashMap<String,Object>();
              params.put("overideMextName", testMextName);
              params.put("overideMextVersion", testMextVersion);
              params.put("overideMextTargetType", target.getComponentType());
              params.put("saveToRepos", false);
              Object opResult = executeOperation("generateMextArchive", params);
              BlobDomain mextArchive = (BlobDomain)opResult;
              mextBlobs.put(target.getComponentType(), mextArchive);
            } // if (!mextBlobs.containsKey(target.getComponentType()))
          } // if (!agentSideTargetTypes.contains(target.getComponentType()))
          // In view mode, targets that already have the real extension attached are only
          // collected, keyed by "name : type".
          if (operationType.equals("VIEW")) {
            targetType = target.getTargetType();
            targetName = target.getTargetName();
            String mextVer = mextVersion.toString();
            TargetID tmTargetID= TargetID.generateID(target.getComponentType(), target.getComponentName());
            try {
              if (client.isMetricExtensionAttached(this.mextName, mextVer, tmTargetID)) {
                targetKey = targetName + " : " + targetType;
                alreadyAttachedTargetList.add(targetKey);
              } // if (client.isMetricExtensionAttached(this.mextName, mextVer, tmTargetID))
            } // try
            catch (Exception e) {
              m_log.severe(cM+ "Got Exception\n" + "ME name: " + this.mextName + " ; ME ver: " + mextVer +
                  " ;\n Target name:" +  targetName + " ; Target type: " + 
                  targetType + " ;\n Agent Url:" + emdUrl + " ;\n " + MextUtil.getStackTrace(e), new Object[0]);
            } // catch
          } // if
        } // for (TargetAgentInfo target : targetList)
        // Deploy and undeploy are skipped only when every target on the agent already has the
        // extension attached.
        if (targetList.size() == alreadyAttachedTargetList.size())
          deployOnAgentRequired = false;
        if (deployOnAgentRequired) {
          // Plan per agent: one deploy per component type, then attach and detach per target (or
          // collect only), then one undeploy per component type. Two targets of one type, neither
          // attached, give deploy, attach, detach, attach, detach, undeploy: six steps.
          for (TargetAgentInfo target : agentTargetList) {
            testOperationsList.add(currTask, target);
            testOperationsType.add(currTask, new Integer(DEPLOY_OP));
            ++currTask;
          } // for (TargetAgentInfo target : agentTargetList)
        } // if (deployOnAgentRequired)
        for (TargetAgentInfo target : targetList) {
          targetKey = target.getTargetName() + " : " + target.getTargetType();
          if (alreadyAttachedTargetList.contains(targetKey)) {
            testOperationsList.add(currTask, target);
            testOperationsType.add(currTask, new Integer(COLLECT_ONLY_OP));
            ++currTask;
          } // if (alreadyAttachedTargetList.contains(targetKey))
          else {
            testOperationsList.add(currTask, target);
            testOperationsType.add(currTask, new Integer(ATTACH_OP));
            ++currTask;
            testOperationsList.add(currTask, target);
            testOperationsType.add(currTask, new Integer(DETACH_OP));
            ++currTask;
          }
        }
        if (deployOnAgentRequired) {
          for (TargetAgentInfo target : agentTargetList) {
            testOperationsList.add(currTask, target);
            testOperationsType.add(currTask, new Integer(UNDEPLOY_OP));
            ++currTask;
          } // for (TargetAgentInfo target : agentTargetList)
        } // if (deployOnAgentRequired)
      } // for
      // The dialog runs from step 0 to the planned number of steps.
      launchProgress(actionEvent, 0, currTask); // launch progress dialog
    } // else
    return;
  } // onTestAction

  /**
   * Checks whether any compute expression uses __interval or refers to a column
   * by its _-prefixed name, and records the result with setDeltaUsedInCompExpr.
   */
  private void checkDeltaUsedInCompExpr() {
    // Columns are collected first so each expression can be checked against every name; "Load -
    // _Load" contains "_Load" and sets the flag.
    boolean colUsed = false;

    DCIteratorBinding dcColumnsIter = getColumnsIteratorBinding();
    RowSetIterator colIter = dcColumnsIter.getRowSetIterator();
    List<String> colList = new ArrayList<String>();
    for (Row row : colIter.getAllRowsInRange()) {
      String curColName = (String)((EmMextColumnsVORowImpl)row).getColumnName();
      colList.add(curColName);
    } // for
    for (Row row : colIter.getAllRowsInRange()) {
      String comExpr =  (String)((EmMextColumnsVORowImpl)row).getComputeExpr();
      if ((comExpr != null) && (comExpr.length() > 0)) {
        if (comExpr.contains("__interval")) {
          colUsed = true;
          break;
        } //
        for (String curColName : colList) {
          if (comExpr.contains("_" + curColName)) { // prefix column names with _ so they dont get confused with subsets
            colUsed = true;
            break;
          } //
        } // for
      } // if ((comExpr != null) && (comExpr.length() > 0))
      if (colUsed)
        break;
    } // for
    setDeltaUsedInCompExpr(colUsed);
  } // checkDeltaUsedInCompExpr











	/**
	 * Writes the test state lists to the log at warning level for diagnosis.
	 */
	private void printLists(String Message) {
		int i = 0;
		m_log
				.warning(Message + "\n",
						new Object[] {});
		if (agents != null) {
			m_log
					.warning("agents list size is " + agents.size() + "\n",
							new Object[] {});
			for (i = 0; i < agents.size(); i++) {
				m_log.warning("agent: " + agents.get(i) + "\n", new Object[] {});
			}
		} else {
			m_log
					.warning("agents list size is 0 \n", new Object[] {});
		}
		if (testOperationsList != null) {
			m_log
					.warning("testOperationsList list size is "
							+ testOperationsList.size() + "\n", new Object[] {});
		} else {
			m_log
					.warning("testOperationsList list size is 0 \n",
							new Object[] {});
		}
		if (testOperationsType != null) {
			m_log
					.warning("testOperationsType list size is "
							+ testOperationsType.size() + "\n", new Object[] {});
			for (i = 0; i < testOperationsType.size(); i++) {
				m_log.warning("testOperationsType: "
						+ ((Integer) testOperationsType.get(i)).intValue()
						+ "\n", new Object[] {});
			}
		} else {
			m_log
					.warning("testOperationsType list size is 0 \n",
							new Object[] {});
		}
		if (sortedTargets != null) {
			m_log
					.warning("sortedTargets list size is "
							+ sortedTargets.size() + "\n", new Object[] {});
			for (String emdUrl : sortedTargets.keySet()) {
				m_log.warning("sortedTargets: Agent is" + emdUrl + "\n",
						new Object[] {});
				ArrayList<TargetAgentInfo> targetList = sortedTargets
						.get(emdUrl);
				for (TargetAgentInfo target : targetList) {
					m_log.warning("target is: " + target.getTargetName() + "\n",
							new Object[] {});
				}
			}
		} else {
			m_log
					.warning("sortedTargets list size is 0 \n",
							new Object[] {});
		}
		if (results != null) {
			m_log
					.warning("results list size is " + results.size() + "\n",
							new Object[] {});
			for (i = 0; i < results.size(); i++) {
				MextMetricResult result = results.get(i);
				m_log.warning("target is: " + result.getTargetName() + "\n",
						new Object[] {});
				m_log.warning("Error Message is: " + result.getErrorMsg()
						+ "\n", new Object[] {});
				m_log.warning("Num Columns is: " + result.getNumColumns()
						+ "\n", new Object[] {});
			}
		} else {
			m_log
					.warning("results list size is 0 \n", new Object[] {});
		}
	}

	/**
	 * Builds the result tree after the progress dialog closes: a root node, one node per result
	 * with its error or collected rows, and counts of successes and failures. Repository
	 * extensions publish their results elsewhere.
	 */
	public void publishResults() {
		if (isReposME())
			return;
		numSuccess = 0;
		numFailures = 0;
		if (results == null)
			return;
		int pNumColumns = -1;
		ArrayList<String> pColumnNames = null;
		// The root's label is localized; its cells are blank placeholders.
		TargetTestResult gramps = new TargetTestResult(MextUiUtil
				.getLocalizedMsg("TARGET_LIST_TEXT"), true);

		// determine total number of columns, should be greatest from all
		// collResults
		for (MextMetricResult result : results) {
			// The width is the largest column count of any result.
			if (pNumColumns < result.getNumColumns()) {
				pNumColumns = result.getNumColumns();
			}
		}

		for (MextMetricResult result : results) {
			TMCollectionResult collresult = result.getCollResult();
			// Column names come from the first result that has collected data.
			if (pColumnNames == null && collresult != null) {
				pColumnNames = new ArrayList<String>();
				List<TMCollectionResult.ColumnMetadata> columnMetas = collresult
						.getColumnMetadata();
				for (TMCollectionResult.ColumnMetadata meta : columnMetas) {
					pColumnNames.add(meta.getName());
				}
				for (int i = 0; i < pNumColumns; i++) {
					gramps.addColumnValue("");
				}
			}

			TargetTestResult parent = new TargetTestResult(result
					.getTargetName(), true);
			for (int i = 0; i < pNumColumns; i++) {
				parent.addColumnValue("");
			}
			String errMsg = result.getErrorMsg();
			// A result with an error counts as a failure and shows no rows.
			if (errMsg != null) {
				parent.setErrorMessage(result.getErrorMsg());
				numFailures++;
			} else {
				// Success with no rows shows a single "no data" row.
				if (collresult != null && collresult.getRowSize() == 0) {
					TargetTestResult child = new TargetTestResult("", false);
					child
							.addColumnValue(MextUiModelUtil.getLocalizedMsg(
									"NO_DATA",
									"oracle.sysman.resources.MntrResourceBundle"));
					parent.addResult(child);
				}

				for (int i = 0; collresult != null
						&& i < collresult.getRowSize(); i++) {
					CollectionRow collRow = collresult.getRow(i);
					TargetTestResult child = new TargetTestResult("", false);
					// Every row must have exactly the common column count.
					if (collRow.getColumnCount() != pNumColumns)
						throw new RuntimeException(
								"Bad results: mismatched # of columns");
					for (int j = 0; j < collRow.getColumnCount(); j++) {
						CollectionValue collValue = collRow
								.getCollectionValueIdx(j);
						String valStr = "";
						if (collValue != null) {
							valStr = collValue.toString();
						}
						child.addColumnValue(valStr);
					}
					parent.addResult(child);
				}
				numSuccess++;
			}
			gramps.addResult(parent);
		}
		// The tree reads its children from each node's "results" property.
		treeModel = new ChildPropertyTreeModel(gramps, "results");

		List<List<String>> columnMetadata = mapColumnsToDisplayNames(pColumnNames);
		columnNames = columnMetadata.get(0);
		columnAlignments = columnMetadata.get(1);

		if (gramps != null && gramps.getResults() != null) {
			getButtonClearTest().setDisabled(false);
			AdfUtil.addPartialTarget(getButtonClearTest());
		}
		AdfUtil.addPartialTarget(COMPUTE_EX_TEST_REGION);

		setReviewTestingMessage(numSuccess, numFailures);
		AdfUtil.addPartialTarget(getTreeTableTestResults());
	}

	/**
	 * Builds the result tree for a repository test. The results map each target name to its values
	 * in one flat list; column 0 of the query is TARGET_GUID, so only columns 1 and later are
	 * shown. Targets the query did not return get a "no data" row, and every target counts as a
	 * success.
	 */
	public void publishReposMETestResults(HashMap reposMextTestDetails,
			Map<String, String> targetsMap) throws Exception {
		numSuccess = 0;
		numFailures = 0;

		Map<String, List<Object>> reposMETestResults = (Map<String, List<Object>>) reposMextTestDetails
				.get("reposMETestResults");
		Integer numColumns = (Integer) reposMextTestDetails.get("numColumns");
		List<String> columns = (List<String>) reposMextTestDetails
				.get("columns");

		if (reposMETestResults == null || numColumns == null)
			return;

		ArrayList<String> pColumnNames = null;
		TargetTestResult gramps = new TargetTestResult(MextUiUtil
				.getLocalizedMsg("TARGET_LIST_TEXT"), true);

		try {
			reposMETestResults.size();
			Set<String> targetNames = reposMETestResults.keySet();
			Collection<String> testTargetNamesSet = targetsMap.values();
			for (String target : testTargetNamesSet) {
				if (!targetNames.contains(target)) {
					if (pColumnNames == null) {
						pColumnNames = new ArrayList<String>();
						// Column names skip the first result column.
						for (int i = 1; i < numColumns; i++) {
							pColumnNames.add(columns.get(i));
							gramps.addColumnValue("");
						}
					}

					TargetTestResult parent = new TargetTestResult(target,
							true);
					for (int i = 1; i < numColumns; i++) {
						parent.addColumnValue("");
					}

					TargetTestResult child = null;
					child = new TargetTestResult("", false);
					child
							.addColumnValue(MextUiModelUtil.getLocalizedMsg(
									"NO_DATA",
									"oracle.sysman.resources.MntrResourceBundle"));
					parent.addResult(child);
					gramps.addResult(parent);

					numSuccess++;

				} else {
					List<Object> row = reposMETestResults.get(target);
					int rowSize = row.size();
					if (pColumnNames == null && row != null) {
						pColumnNames = new ArrayList<String>();
						for (int i = 1; i < numColumns; i++) {
							pColumnNames.add(columns.get(i));
							gramps.addColumnValue("");
						}
					}
					TargetTestResult parent = new TargetTestResult(target, true);
					for (int i = 1; i < numColumns; i++) {
						parent.addColumnValue("");
					}
					TargetTestResult child = null;
					int x = 0;
					// The flat list is split into rows of numColumns - 1 values: with columns
					// TARGET_GUID, A, B the list [a1, b1, a2, b2] gives two rows.
					while (x < rowSize) {

						child = new TargetTestResult("", false);
						for (int j = 1; j < numColumns; j++) {
							Object collValue = row.get(x++);
							String valStr = "";
							if (collValue != null) {
								valStr = collValue.toString();
							}
							child.addColumnValue(valStr);
						}
						parent.addResult(child);
					}
					gramps.addResult(parent);
					numSuccess++;
				}
			}
		} catch (Exception e) {
			throw e;
		}
		treeModel = new ChildPropertyTreeModel(gramps, "results");

		List<List<String>> columnMetadata = mapColumnsToDisplayNames(pColumnNames);
		columnNames = columnMetadata.get(0);
		columnAlignments = columnMetadata.get(1);

		if (gramps != null && gramps.getResults() != null) {
			getButtonClearTest().setDisabled(false);
			AdfUtil.addPartialTarget(getButtonClearTest());
		}
		AdfUtil.addPartialTarget(COMPUTE_EX_TEST_REGION);

		setReviewTestingMessage(numSuccess, numFailures);
		AdfUtil.addPartialTarget(getTreeTableTestResults());
	}

	/**
	 * Creates and opens the progress dialog for steps startValue to maxValue, wiring its step,
	 * cancel and close callbacks to this bean; t is cleared so the first step starts a new thread.
	 */
	public String launchProgress(ActionEvent actionEvent, long startValue,
			long maxValue) {
		t = null;
		ph = new ProgressHandler();
		ph
				.setMethod("#{pageFlowScope.trainBean.progressDialogStep}");
		ph.setValue(startValue);
		ph.setMaximum(maxValue);
		ph.setDisplayAllProgressTexts(true);
		ph.setTaskName(MextUiUtil.getLocalizedMsg("TEST_RESULTS"));
		ph.setCancelButtonVisible(true);
		ph.setOnCancelMethod("#{pageFlowScope.trainBean.cancelProgressDialog}");
		ph
				.setOnDlgCloseMethod("#{pageFlowScope.trainBean.publishResults}");
		// The dialog closes by itself when the run completes, which triggers publishResults.
		ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
		ph.launchProgress();
		return null;
	}

	/**
	 * Clears shown results and redraws the tree table.
	 */
	public void onTestClearResults(ActionEvent actionEvent) {
		treeModel = null;
		columnNames = null;
		AdfUtil.addPartialTarget(getTreeTableTestResults());
	}

	public void setTreeTableTestResults(RichTreeTable treeTableTestResults) {
		this.treeTableTestResults = treeTableTestResults;
	}

	public RichTreeTable getTreeTableTestResults() {
		return treeTableTestResults;
	}

	public void setTablePrefixCredRef(RichTable tablePrefixCredRef) {
		this.tablePrefixCredRef = tablePrefixCredRef;
	}

	public RichTable getTablePrefixCredRef() {
		return tablePrefixCredRef;
	}

	public void setPopupPrefixCredRef(RichPopup popupPrefixCredRef) {
		this.popupPrefixCredRef = popupPrefixCredRef;
	}

	public RichPopup getPopupPrefixCredRef() {
		return popupPrefixCredRef;
	}

	/**
	 * Returns null so the page stays where it is.
	 */
	public String doNotCancel() {
		return null;
	}

	/**
	 * The message reports the total number of targets and the number that failed.
	 */
	private void setReviewTestingMessage(int numSuccess, int numFailures) {
		reviewTestingMessage = MextUiUtil
				.resolveString(
						true,
						"TESTING_CUSTOM_MESSAGE",
						new Object[] { Integer.valueOf((numSuccess + numFailures)),
								Integer.valueOf(numFailures) });
	}

	/**
	 * Default text until a test has run.
	 */
	public String getReviewTestingMessage() {
		if (reviewTestingMessage == null) {
			return MextUiUtil.resolveString(true,
					"TESTING_DEFAULT_MESSAGE", null);
		}
		return reviewTestingMessage;
	}

	private static final String GENERIC_ADAPTER_REGION_ID = "/WEB-INF/core/mext/adapter/adapter-generic-region.xml#adapter-generic-region";
	private Map<String, Object> adapterRegionParamMap = new HashMap<String, Object>();

	public String getAdapterRegionTaskflowID() {
		return adapterRegionID;
	}

	/**
	 * The adapter region gets view or edit mode and the current adapter setting.
	 */
	public Map getAdapterRegionParamMap() {
		if (isViewMode()) {
			adapterRegionParamMap.put("actionMode", "view");
		} else {
			adapterRegionParamMap.put("actionMode", "edit");
		}
		adapterRegionParamMap.put("adapterSetting", adapterSetting);
		return adapterRegionParamMap;
	}
	
	/**
	 * Length of a string in UTF-8 bytes, e.g. "é" counts 2; this is the measure all length limits
	 * use.
	 */
	private int getByteCount(String input) {
        int byteCount = 0;
        try {
            byteCount = input.getBytes("UTF-8").length;
        } catch (UnsupportedEncodingException e) {
            m_log.severe("getByteCount exception: " + e.getMessage(),
					new Object[] {});
        }
        return byteCount;
    }

	/**
	 * Runs when the unit selector changes. Choosing "Other" either restores the typed unit kept
	 * from before or enters "Other" mode; choosing a known unit sets its NLS id and leaves "Other"
	 * mode.
	 */
	public void onColumnUnitChange(ValueChangeEvent valueChangeEvent) {
		DCIteratorBinding dcColumnsIter = getColumnsIteratorBinding();
		RowSetIterator colIter = dcColumnsIter.getRowSetIterator();
		EmMextColumnsVORowImpl currColRow = (EmMextColumnsVORowImpl) colIter
				.getCurrentRow();
		String columnNlsID = null;
		String columnUnit = null;
		if (currColRow != null) {
			// The new unit is pushed into the row before it is read.
			valueChangeEvent.getComponent().processUpdates(
					FacesContext.getCurrentInstance());
			columnUnit = currColRow.getColumnUnit();
			if (columnUnit != null && columnUnit.equalsIgnoreCase("Other")) {
				if (isOtherUnit()) {
					currColRow.setColumnUnitNlsid(null);
					currColRow.setColumnUnit(getOtherUnitValue());
					valueChangeEvent.getComponent().processUpdates(
							FacesContext.getCurrentInstance());
				} else {
					tempUnitValue = "Other";
					setOtherUnit(true);
				}
			} else {
				columnNlsID = getColumnUnitNldId(columnUnit);
				if (columnNlsID != null && columnNlsID.trim().length() > 0) {
					currColRow.setColumnUnitNlsid(columnNlsID);
				}
				if (isOtherUnit()) {
					setOtherUnit(false);
					setTempUnitValue(null);
					setOtherUnitValue(null);
				}
			}
		}
	}

	// Looks up the NLS id of a column unit; null when none is defined
	private String getColumnUnitNldId(String columnUnit) {
		// Asks the unit lookup for UNIT_NLS_ID; a blank id or a lookup error gives null.
		String columnNlsID = null;
		try {
			Map<String, String> unitDetails = MextUtil
					.getColumnUnitDetails(columnUnit);
			columnNlsID = unitDetails.get("UNIT_NLS_ID");
			if (columnNlsID == null || columnNlsID.trim().length() == 0) {
				columnNlsID = null;
			}
		} catch (Exception e) {
			m_log.severe("getColumnUnitNldId : Got Exception\nME name: "
					+ mextName + " ; ME ver: " + mextVersion
					+ " ;\n Target type: " + mextTargetType + " ;\n "
					+ MextUtil.getStackTrace(e), new Object[] {});
		}
		return columnNlsID;
	}

	/**
	 * Changing the transient flag clears the operator, category and thresholds, then redraws the
	 * category selector and threshold section.
	 */
	public void onTransientValueChange(ValueChangeEvent valueChangeEvent) {
		Integer oldVal = (Integer) valueChangeEvent.getOldValue();
		Integer newVal = (Integer) valueChangeEvent.getNewValue();
		DCIteratorBinding dcColumnsIter = getColumnsIteratorBinding();
		RowSetIterator colIter = dcColumnsIter.getRowSetIterator();
		EmMextColumnsVORowImpl currColRow = (EmMextColumnsVORowImpl) colIter
				.getCurrentRow();
		m_log.warning("onTransientValueChange oldVal=" + oldVal + ", newVal="
				+ newVal, new Object[] {});
		currColRow.setComparisonOperator(null);
		inputComparisonOperator = null;
		currColRow.setMetricCategory(null);
		tempMetricCategory = null;
		currColRow.setWarningThreshold(null);
		currColRow.setCriticalThreshold(null);
		warnThresholdComparable = false;
		critThresholdComparable = false;
		valueChangeEvent.getComponent().processUpdates(
				FacesContext.getCurrentInstance());
		UIComponent uIComponent = AdfUtil.findComponent("emT:soc4");
		AdfFacesContext.getCurrentInstance().addPartialTarget(uIComponent);
		UIComponent uIComponent1 = AdfUtil.findComponent("emT:sd1");
		AdfFacesContext.getCurrentInstance().addPartialTarget(uIComponent1);
	}

	/**
	 * Opens the compute-expression section of the column popup.
	 */
	private void setComputeExpDisclosed() {
		FacesContext.getCurrentInstance();
		UIComponent uIComponent = AdfUtil.findComponent("emT:sd3");
		((RichShowDetail) uIComponent).setDisclosed(true);
	}

	/**
	 * Stores the trimmed free-text unit in the row and in otherUnitValue; blank input is ignored.
	 */
	public void onOtherUnitChange(ValueChangeEvent valueChangeEvent) {
		DCIteratorBinding dcColumnsIter = getColumnsIteratorBinding();
		RowSetIterator colIter = dcColumnsIter.getRowSetIterator();
		EmMextColumnsVORowImpl currColRow = (EmMextColumnsVORowImpl) colIter
				.getCurrentRow();
		String newVal = (String) valueChangeEvent.getNewValue();
		if (newVal != null && newVal.trim().length() > 0) {
			currColRow.setColumnUnit(newVal.trim());
			valueChangeEvent.getComponent().processUpdates(
					FacesContext.getCurrentInstance());
			setOtherUnitValue(currColRow.getColumnUnit());
		}
	}

	/**
	 * A new value type makes the old thresholds meaningless, so both are cleared and the threshold
	 * section redrawn.
	 */
	public void onValueTypeChange(ValueChangeEvent valueChangeEvent) {
		Integer oldVal = (Integer) valueChangeEvent.getOldValue();
		Integer newVal = (Integer) valueChangeEvent.getNewValue();
		DCIteratorBinding dcColumnsIter = getColumnsIteratorBinding();
		RowSetIterator colIter = dcColumnsIter.getRowSetIterator();
		EmMextColumnsVORowImpl currColRow = (EmMextColumnsVORowImpl) colIter
				.getCurrentRow();
		m_log.warning("onValueTypeChange oldVal=" + oldVal + ", newVal="
				+ newVal, new Object[] {});
		currColRow.setWarningThreshold(null);
		currColRow.setCriticalThreshold(null);
		warnThresholdComparable = false;
		critThresholdComparable = false;
		valueChangeEvent.getComponent().processUpdates(
				FacesContext.getCurrentInstance());
		UIComponent uIComponent1 = AdfUtil.findComponent("emT:sd1");
		AdfFacesContext.getCurrentInstance().addPartialTarget(uIComponent1);
	}

	public void setNoDataUpload(boolean noDataUpload) {
		this.noDataUpload = noDataUpload;
	}

	public boolean isNoDataUpload() {
		return noDataUpload;
	}

	public String getDataUploadVal() {
		// noDataUpload false => 1 => YES
		// noDataUpload true  => 0 => NO
		return noDataUpload ? "0" : "1";
	}

	/**
	 * "0" means no upload; any other value turns uploads on.
	 */
	public void setDataUploadVal(String dataUploadVal) {
		noDataUpload = dataUploadVal.equals("0");
	}

	/**
	 * The schedule region is redrawn after the choice.
	 */
	public void onDataUploadValueChange(ValueChangeEvent valueChangeEvent) {
		String dataUploadNewVal = (String) valueChangeEvent.getNewValue();
		// New value selected 'YES' => 1 => noDataUpload false
		// New value selected 'NO'  => 0 => noDataUpload true
		noDataUpload = dataUploadNewVal.equals("0");
		AdfUtil.addPartialTarget("emT:pfl2");
	}

	/**
	 * Set by checkDeltaUsedInCompExpr at the start of each test.
	 */
	public void setDeltaUsedInCompExpr(boolean deltaUsedInCompExpr) {
		this.deltaUsedInCompExpr = deltaUsedInCompExpr;
	}

	public boolean isDeltaUsedInCompExpr() {
		return deltaUsedInCompExpr;
	}

}
