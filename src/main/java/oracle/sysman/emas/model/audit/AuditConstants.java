/*
 * Gathers the string constants shared by the audit model: a resource bundle name, outcome and
 * repository labels, managed bean names, pieces for building filter expressions and error
 * messages, method and operation names, configuration data keys, attribute names, target types and
 * page navigation outcomes. It has no state and no methods, so each value is a compile-time
 * constant that other classes read directly, as AuditEventInfo.isOutCome does with OUTCOME. Where
 * a value is compared with String.equals, as in isOutCome, changing a literal here changes what
 * that comparison matches.
 */
package oracle.sysman.emas.model.audit;

public class AuditConstants
{
  // RESOURCE BUNDLE
  public static final String BUNDLE = "oracle.sysman.emas.rsc.audit.AuditMsg";

  /**
   * The upper-case and mixed-case forms of each outcome are separate constants because
   * String.equals is case-sensitive, so FAILURE_UPPER_CASE and FAILURE_LOWER_CASE never match each
   * other.
   */
  public static final String FAILURE_UPPER_CASE = "FAILURE";
  public static final String SUCCESS_UPPER_CASE = "SUCCESS";
  public static final String FAILURE_LOWER_CASE = "Failure";
  public static final String SUCCESS_LOWER_CASE = "Success";
  public static final String DB_REPOSITORY = "Db";
  public static final String FILE_REPOSITORY = "File";
  public static final String REPO_TYPE_KEY = "RepositoryType";
  public static final String ALL = "All";
  public static final String CUSTOM = "Custom";
  /**
   * CATEGORY, EVENT and OUTCOME are upper-case type tags; AuditEventInfo.isOutCome compares its
   * type field against OUTCOME exactly, so a mixed-case type would not count as an outcome.
   */
  public static final String CATEGORY = "CATEGORY";
  public static final String EVENT = "EVENT";
  public static final String OUTCOME = "OUTCOME";

  /**
   * The page-model and model bean names start with a viewScope. prefix while the view bean names
   * do not, so the two groups are different strings and each must be kept exactly as written.
   */
  public static final String FILTER_PAGEMODEL_BEAN_NAME = "viewScope.emas_pagemodel_audit_AuditFilterPageModel";
  public static final String FILTER_MODEL_BEAN_NAME = "viewScope.emas_model_audit_AuditFilterModel";
  public static final String FILTER_CRITERIA_VIEW_BEAN_NAME = "emas_view_audit_AuditFilterCriteriaView";

  public static final String REPOSITORY_PAGEMODEL_BEAN_NAME = "viewScope.emas_pagemodel_audit_AuditRepositoryPageModel";
  public static final String REPOSITORY_VIEW_BEAN_NAME = "emas_view_audit_AuditRepositoryView";
  public static final String REPOSITORY_MODEL_BEAN_NAME = "viewScope.emas_model_audit_AuditRepositoryModel";

  // USED TO BUILD FILTER/HANDLE ERROR MESSAGE
  public static final String EMPTY_STRING = "";
  /**
   * The operator pieces end in a space, so appending one directly before the next operand keeps
   * them apart, e.g. "a " + "-or " + "b" gives "a -or b".
   */
  public static final String OPEN_PARENTHESIS = "(";
  public static final String CLOSE_PARENTHESIS = ")";
  public static final String ADD_TEXT = "add";
  public static final String CONDITION_OR = "-or ";
  public static final String OR_TEXT = "or";
  public static final String CONDITION_AND = "-and ";
  public static final String AND_TEXT = "and";
  public static final String CLOSE_BRACE_TEXT = "closeBrace";
  public static final String OPEN_BRACE_TEXT = "openBrace";
  /**
   * BACK_ARROW has a space on each side; SPACE_BACK_SLASH is a space followed by a double-quote
   * character and BACK_SLASH_SPACE is a double quote followed by a space, so a value placed
   * between them comes out as space, quote, value, quote, space.
   */
  public static final String BACK_ARROW = " <- ";
  public static final String SPACE_BACK_SLASH = " \"";
  public static final String BACK_SLASH_SPACE = "\" ";
  public static final String SPACE_STRING = " ";
  public static final String FORWARD_SLASH = "/";
  public static final String COLON = ":";

  // METHOD NAME
  public static final String GET_COMPONENT_EVENTS = "getComponentEvents";
  public static final String LOAD = "load";
  public static final String SAVE = "save";
  public static final String PERSIST = "persist";
  public static final String VALIDATEEXPRESSION = "validateExpression";
  /**
   * CANONICALPATH starts with a capital letter, unlike the other method-name strings in this
   * group.
   */
  public static final String CANONICALPATH = "CanonicalPath";

  // CONFIGURATION DATA KEY
  //Auditing Service
  public final static String CDKEY_INTERVAL = "interval";
  /**
   * The configuration data keys are lower camel case, e.g. jdbcString, unlike the ATTR_ names
   * below, all of which except ATTR_JNDINAME start with a capital letter.
   */
  public final static String CDKEY_TIMEZONE = "timezone";
  public final static String CDKEY_JNDI = "jndi";
  public final static String CDKEY_USERNAME = "username";
  public final static String CDKEY_JDBCSTRING = "jdbcString";
  /**
   * CDKEY_REPOSITORY is repositoryType, which differs from REPO_TYPE_KEY only in the case of its
   * first letter, so the two keys never match each other under equals.
   */
  public final static String CDKEY_REPOSITORY = "repositoryType";
  public final static String CDKEY_FILTERPRESET = "filterPreset";
  public final static String CDKEY_SPECIALUSERS = "specialUsers";
  public final static String CDKEY_CUSTOMEVENTS = "customEvents";
  public final static String CDKEY_COMPONENTTYPE = "componentType";
  public final static String CDKEY_DISPLAYNAME = "displayName";
  public final static String CDKEY_EMTARGETTYPE = "emTargetType";
  public final static String CDKEY_CATEGORIES = "categories";
  public final static String CDKEY_NAME = "name";
  public final static String CDKEY_HELPTEXT = "helpText";
  public final static String CDKEY_EVENTS = "events";
  public final static String CDKEY_ATTRIBUTES = "attributes";
  /**
   * CDKEY_FILTERPRESETS differs from CDKEY_FILTERPRESET only by the trailing s, so picking the
   * wrong one selects a different key.
   */
  public final static String CDKEY_FILTERPRESETS = "filterPresets";
  public final static String CDKEY_INFILTEREXPR = "inFilterExpr";
  public final static String CDKEY_TYPE = "type";

  //ATTRIBUTE NAME
  public final static String ATTR_SERVERNAME = "ServerName";
  public final static String ATTR_NAME = "Name";
  public final static String ATTR_VALUE = "Value";
  public final static String ATTR_URL = "Url";

  public final static String ATTR_JDBCRESOURCE = "JDBCResource";
  public final static String ATTR_JDBCDATASOURCEPARAMS = "JDBCDataSourceParams";
  public final static String ATTR_JNDINAMES = "JNDINames";
  /**
   * ATTR_JNDINAME and ATTR_JBOSS_JNDINAME differ only in the case of their first letter, so each
   * must be used where its exact spelling is expected.
   */
  public final static String ATTR_JNDINAME = "jndiName";
  public final static String ATTR_JBOSS_JNDINAME = "JndiName";
  public final static String ATTR_JDBCDRIVERPARAMS = "JDBCDriverParams";
  public final static String ATTR_PROPERTIES = "Properties";

  public final static String ATTR_AUDITLOADERCONFIGURATION = "AuditLoaderConfiguration";
  public final static String ATTR_AUDITCONFIGURATION = "AuditConfiguration";

  public final static String ATTR_FILTERPRESET = "FilterPreset";
  public final static String ATTR_SPECIALUSERS = "SpecialUsers";
  public final static String ATTR_CUSTOMEVENTS = "CustomEvents";

  public final static String ATTR_AUDITMBEANNAME = "AuditMBeanName";
  public final static String ATTR_DATASOURCE_LIST = "DataSourceList";


  //TARGET TYPE
  public final static String DOMAIN = "weblogic_domain";
  /**
   * DOMAIN, WEBSPHERE and JBOSS are target type strings; DOMAIN_TYPE below is a target category
   * and a different value, not a synonym of DOMAIN.
   */
  public final static String WEBSPHERE = "websphere_cell";
  public final static String JBOSS = "jboss_domain";


  //TARGET CATEGORY
  public final static String DOMAIN_TYPE = "Domain";

  //Actions
  public final static String IMPORTAUDITCONFIG = "importAuditConfig";
  public final static String EXPORTAUDITCONFIG = "exportAuditConfig";
  /**
   * EXPORT_FILENAME is a bare file name with a .txt extension and no directory part.
   */
  public final static String EXPORT_FILENAME = "AuditConfiguration.txt";
  public final static String VALIDATEAUDITDATASOURCES = "validateAuditDataSources";

  public final static String ORACLE_OVD_TARGET_TYPE = "oracle_ovd";

  public final static String DEFAULTCELLNODE = "DefaultCellDepMgrNode";

  // PAGE NAVIGATION RULES
  public final static String GOTO_AUDIT_REPOSITORY_PAGE = "goto_as_audit_auditRepository";
  public final static String GOTO_AUDIT_FILTER_PAGE = "goto_as_audit_auditFilter";
  public final static String GOTO_AUDIT_FILTER_COMP_PAGE = "goto_as_audit_auditFilter_comp";

  public final static String GOTO_AUDIT_SVC_CONFIG_PAGE  = "go_audSvcConfig";

  //Operation names
  public static final String UPDATEAUDITPOLICY = "updateAuditPolicy";
  /**
   * IMPORTAUDITCONFIGURATION and EXPORTAUDITCONFIGURATION are different strings from the shorter
   * IMPORTAUDITCONFIG and EXPORTAUDITCONFIG action names above.
   */
  public static final String IMPORTAUDITCONFIGURATION = "importAuditConfiguration";
  public static final String EXPORTAUDITCONFIGURATION = "exportAuditConfiguration";
  public static final String GET_AUDITCONFIGURATION = "getAuditConfiguration";


  /**
   * The audit. keys are dotted names, unlike the CDKEY_ keys; the success and failure keys that
   * follow go back to the CDKEY_ camel-case form.
   */
  public final static String AUDIT_FILTERPRESET = "audit.filterPreset";
  public final static String AUDIT_SPECIALUSERS = "audit.specialUsers";
  public final static String AUDIT_CUSTOMEVENTS = "audit.customEvents";
  public final static String AUDIT_MAXFILESIZE = "audit.maxFileSize";
  public final static String AUDIT_MAXDIRSIZE = "audit.maxDirSize";
  public final static String CDKEY_SUCCESSENABLED = "successEnabled";
  public final static String CDKEY_FAILUREENABLED = "failureEnabled";
  public final static String CDKEY_SUCCESSCRITERIA = "successCriteria";
  public final static String CDKEY_FAILUREECRITERIA = "failureCriteria";
}
