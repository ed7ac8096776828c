/*
 * Holds string keys for the policy pages as public static final String constants, grouped by page
 * or purpose under line comments. In almost every constant the value is the field's own name,
 * spelled the same way. The class has no state and no behavior: it is final and its one
 * constructor is private, so callers only read the fields statically. Each field is a compile-time
 * constant set from a literal, so the Java compiler copies its value into every class that refers
 * to it, and a changed value reaches callers only when they are recompiled.
 */
package oracle.sysman.eml.ecm.policy.util;

/**
*
* Short Description: Message keys for jsp files.
**/
public final class PolicyJspMsgID {
  /**
   * Declaring this constructor stops the compiler from adding a public default one, and the final
   * class cannot be subclassed. Only code inside this class could call it, and nothing here does.
   */
  private PolicyJspMsgID () {} /* Prevents this class from ever getting instantiated. */
  /**
   * These two names are lower case, unlike the rest of the file, and each value keeps the field's
   * exact case. Java String comparison is case-sensitive, so an upper-case spelling of this key
   * would be a different string.
   */
  public static final String compliance_content = "compliance_content";
  /**
   * The _desc suffix makes this a separate key from compliance_content. Both exist side by side,
   * so editing one value does not change the other.
   */
  public static final String compliance_content_desc = "compliance_content_desc";

  // Create Policy
  public static final String HDR_CREATE_POLICY = "HDR_CREATE_POLICY";
  /**
   * The create and edit headers are separate keys, so each can carry its own text. The step keys
   * that follow have only a CREATE_ prefix and no EDIT_ counterparts here.
   */
  public static final String HDR_EDIT_POLICY = "HDR_EDIT_POLICY";
  /**
   * Six step keys run from CREATE_DETAILS to CREATE_REVIEW. Several reappear with an MSG_ prefix
   * below (DETAILS, SQLQUERY, TEST, REVIEW), but no MSG_ key exists for VIOLATIONCONDITION or
   * EVALUATIONSCHEDULE.
   */
  public static final String CREATE_DETAILS = "CREATE_DETAILS";
  public static final String CREATE_SQLQUERY = "CREATE_SQLQUERY";
  public static final String CREATE_VIOLATIONCONDITION = "CREATE_VIOLATIONCONDITION";
  public static final String CREATE_TEST = "CREATE_TEST";
  public static final String CREATE_EVALUATIONSCHEDULE = "CREATE_EVALUATIONSCHEDULE";
  public static final String CREATE_REVIEW = "CREATE_REVIEW";

  public static final String MSG_DETAILS = "MSG_DETAILS";
  public static final String MSG_SQLQUERY = "MSG_SQLQUERY";
  public static final String MSG_TEST = "MSG_TEST";
  /**
   * The unsuffixed MSG_SCHEDINTERVAL and the 1, 2 and 3 variants are four distinct keys. The plain
   * one is not an alias for the first numbered one, so each must be supplied on its own.
   */
  public static final String MSG_SCHEDINTERVAL = "MSG_SCHEDINTERVAL";
  public static final String MSG_SCHEDINTERVAL1 = "MSG_SCHEDINTERVAL1";
  public static final String MSG_SCHEDINTERVAL2 = "MSG_SCHEDINTERVAL2";
  public static final String MSG_SCHEDINTERVAL3 = "MSG_SCHEDINTERVAL3";
  public static final String MSG_REVIEW = "MSG_REVIEW";
  /**
   * MSG_TESTPOLICY and MSG_TESTPOLICYSKIP differ only by the SKIP suffix. They are separate keys,
   * so choosing between them is up to the caller.
   */
  public static final String MSG_TESTPOLICY = "MSG_TESTPOLICY";
  public static final String MSG_TESTPOLICYSKIP = "MSG_TESTPOLICYSKIP";
  /**
   * The submitted and failed job messages form a pair. A caller that reports a job outcome picks
   * one of the two keys.
   */
  public static final String MSG_JOBSUBMITTED = "MSG_JOBSUBMITTED";
  public static final String MSG_JOBFAILED = "MSG_JOBFAILED";


  // Import Page
  public static final String PAGE_TITLE_IMPORT     = "PAGE_TITLE_IMPORT";
  /**
   * The PAGE_TITLE_ keys here (import, VIOL, ASSOC, RULELIBRARY, ERRORS, CONFIRMATION) match in
   * name the INSTR_SEARCH_ and TAB_ groups further down, which name the same violations,
   * associations, library and errors areas.
   */
  public static final String PAGE_TITLE_VIOL               = "PAGE_TITLE_VIOL";
  public static final String PAGE_TITLE_ASSOC        = "PAGE_TITLE_ASSOC";
  public static final String PAGE_TITLE_RULELIBRARY  = "PAGE_TITLE_RULELIBRARY";
  public static final String PAGE_TITLE_ERRORS            = "PAGE_TITLE_ERRORS";
  public static final String PAGE_TITLE_CONFIRMATION  = "PAGE_TITLE_CONFIRMATION";

  // Title for View Settings page.
  public static final String POLICY_VIEWSETTINGS_TITLE  = "POLICY_VIEWSETTINGS_TITLE";

  // Title for View Rule Page
  public static final String POLICY_VIEWRULE_TITLE  = "POLICY_VIEWRULE_TITLE";

  // Title for View Violation Details Page
  public static final String POLICY_VIOLDETAILS_TITLE  = "POLICY_VIOLDETAILS_TITLE";

  // Title for Edit Settings page.
  public static final String PAGE_TITLE_EDITSETTINGS  = "PAGE_TITLE_EDITSETTINGS";

  // Title for Add Policy page.
  public static final String PAGE_TITLE_ADDPOLICIES = "PAGE_TITLE_ADDPOLICIES";

  // Title for Remove Policy page.
  public static final String PAGE_TITLE_REMOVEPOLICIES = "PAGE_TITLE_REMOVEPOLICIES";

  // Title for rule exemption page
  public static final String PAGE_TITLE_ADDEXEMPTION = "PAGE_TITLE_ADDEXEMPTION";
  /**
   * LBL_EXEMPTUNTIL has no underscore between EXEMPT and UNTIL, and EXEMPT_UNTIL further down is a
   * different key. Code that mixes the two spellings gets two unrelated strings.
   */
  public static final String LBL_EXEMPTUNTIL = "LBL_EXEMPTUNTIL";

  // Title for add comment page.
  public static final String PAGE_TITLE_ADDCOMMENT = "PAGE_TITLE_ADDCOMMENT";

  //main page header
  public static final String PAGE_HEADER = "PAGE_HEADER";
  /**
   * OH_HOMEPAGE_HEADER and PAGE_HEADER are separate keys with different values, so one cannot
   * stand in for the other.
   */
  public static final String OH_HOMEPAGE_HEADER = "OH_HOMEPAGE_HEADER";
  // Title for view comment page.
  public static final String PAGE_TITLE_VIEWCOMMENT = "PAGE_TITLE_VIEWCOMMENT";

  // Title for Monitoring Mode Editing page.
  public static final String PAGE_TITLE_MONITORINGSETTINGS = "PAGE_TITLE_MONITORINGSETTINGS";

  // Title for EditMode Page
  public static final String PAGE_TITLE_MODEEDIT = "PAGE_TITLE_MODEEDIT";

  // Title for Create Mode Page
  public static final String PAGE_TITLE_MODECREATE = "PAGE_TITLE_MODECREATE";

  // Title for ManageMonitoringTemplate
  public static final String PAGE_TITLE_MONITORINGTEMPLATE = "PAGE_TITLE_MONITORINGTEMPLATE";

  // Content for static text
  public static final String INSTR_SEARCH_VIOL          = "INSTR_SEARCH_VIOL";
  /**
   * Each INSTR_SEARCH_ key pairs by name with a PAGE_TITLE_ key above and a TAB_ key at the end of
   * the class: VIOL, ASSOC, RULELIBRARY and ERRORS. INSTR_EVAL_SNAPSHOT is the one entry here
   * outside that pattern.
   */
  public static final String INSTR_SEARCH_ASSOC       = "INSTR_SEARCH_ASSOC";
  /**
   * TIP_SEARCH_ASSOC is the only TIP_ key in this search group. The other three search areas have
   * an instruction key but no tip key.
   */
  public static final String TIP_SEARCH_ASSOC             = "TIP_SEARCH_ASSOC";
  public static final String INSTR_SEARCH_RULELIBRARY = "INSTR_SEARCH_RULELIBRARY";
  public static final String INSTR_SEARCH_ERRORS          = "INSTR_SEARCH_ERRORS";
  /**
   * INSTR_EVAL_SNAPSHOT matches LBL_EVAL_SNAPSHOT in the test type group by name. The two are
   * distinct strings.
   */
  public static final String INSTR_EVAL_SNAPSHOT               = "INSTR_EVAL_SNAPSHOT";
  //Title for one of the hyperlinks
  public static final String INFO_GOTOMONITORINGSETTINGS   = "INFO_GOTOMONITITORINGSETTINGS";

  //Custom UI instructions to handle multiple targets.
  public static final String INSTR_POLICIESTARGET = "INSTR_POLICIESTARGET";
  public static final String INSTR_POLICIESTEMPLATE = "INSTR_POLICIESTEMPLATE";
  /**
   * The four INSTR_POLICIES keys cover each mix of TARGET or TEMPLATE with or without a VIEW
   * suffix. The caller picks the key for its case; nothing here links the variants.
   */
  public static final String INSTR_POLICIESTARGETVIEW = "INSTR_POLICIESTARGETVIEW";
  public static final String INSTR_POLICIESTEMPLATEVIEW = "INSTR_POLICIESTEMPLATEVIEW";

  // Field labels
  public static final String EXCLUDED_OBJECTS_TIP = "EXCLUDED_OBJECTS_TIP";

  // Button labels
  public static final String BTN_RUNTEST                 = "BTN_RUNTEST";
  /**
   * BTN_IMPORT and BTN_IMPORTXML are separate keys, as are BTN_EXPORT further down and SD_IMPORT
   * and SD_EXPORT in the short description group.
   */
  public static final String BTN_IMPORT                      = "BTN_IMPORT";
  public static final String BTN_IMPORTXML                = "BTN_IMPORTXML";
  public static final String BTN_CANCEL                    = "BTN_CANCEL";
  public static final String BTN_OK                            = "BTN_OK";
  public static final String BTN_APPLY                     = "BTN_APPLY";
  public static final String BTN_RETURN                  = "BTN_RETURN";
  public static final String BTN_SIMPLE                   = "BTN_SIMPLE";
  public static final String BTN_ADVANCED               = "BTN_ADVANCED";
  public static final String BTN_ADDCOMMENT       = "BTN_ADDCOMMENT";
  public static final String BTN_EXEMPTVIOLATION  = "BTN_EXEMPTVIOLATION";
  /**
   * The exempt and remove-exemption buttons match by name the MSG_EXEMPT_ADDITION_ and
   * MSG_EXEMPT_REMOVAL_ title and text keys near the end of the class.
   */
  public static final String BTN_REMOVEEXEMPTION  = "BTN_REMOVEEXEMPTION";
  public static final String BTN_REFRESH                = "BTN_REFRESH";
  /**
   * BTN_REMOVE, BTN_DELETE and BTN_REMOVE_FROM_TEMPLATE are three distinct keys. Reusing one in
   * place of another changes which string is passed on.
   */
  public static final String BTN_REMOVE                  = "BTN_REMOVE";
  public static final String BTN_DELETE                  = "BTN_DELETE";
  public static final String BTN_REMOVE_FROM_TEMPLATE = "BTN_REMOVE_FROM_TEMPLATE";
  public static final String BTN_CONTINUE          = "BTN_CONTINUE";
  public static final String BTN_ADDROW                = "BTN_ADDROW";
  public static final String BTN_ADDOBJECT         = "BTN_ADDOBJECT";
  /**
   * BTN_NO and BTN_YES are separate from LBL_NO and LBL_YES in the label group. The prefix is part
   * of the value, so a button key never equals a label key.
   */
  public static final String BTN_NO                         = "BTN_NO";
  public static final String BTN_YES                        = "BTN_YES";
  public static final String BTN_MANAGESETTINGS = "BTN_MANAGESETTINGS";
  public static final String BTN_EDIT                                = "BTN_EDIT";
  public static final String BTN_GO                       = "BTN_GO";
  public static final String BTN_TEST                        = "BTN_TEST";
  public static final String BTN_EXPORT                    = "BTN_EXPORT";
  public static final String BTN_CREATE                    = "BTN_CREATE";
  /**
   * BTN_VALIDATESQL and BTN_VALIDATEWHERE match by name the INFOMSG_VALIDSQL and
   * INFOMSG_VALIDSQLWHERE keys. The deprecated BTN_VALIDATE at the end of the class holds
   * "OBSOLETE" rather than its own name.
   */
  public static final String BTN_VALIDATESQL           = "BTN_VALIDATESQL";
  public static final String BTN_VALIDATEWHERE       = "BTN_VALIDATEWHERE";

  // Miscellaneous messages
  public static final String UNKNOWN = "UNKNOWN";
  /**
   * SQL_STATEMENT and SQL_ERROR are plain keys with no LBL_ or ERRMSG_ prefix, although other SQL
   * keys in this class carry those prefixes.
   */
  public static final String SQL_STATEMENT = "SQL_STATEMENT";
  public static final String SQL_ERROR = "SQL_ERROR";
  public static final String NO_ACTION_CONFIG = "NO_ACTION_CONFIG";
  public static final String COMMENTS = "COMMENTS";

  // Severity and Risk.
  public static final String RISK_HIGH                = "RISK_HIGH";
  /**
   * Three RISK_ keys (HIGH, NORMAL, LOW) sit apart from the five SEV_ keys below. The two scales
   * share no key.
   */
  public static final String RISK_NORMAL              = "RISK_NORMAL";
  public static final String RISK_LOW                 = "RISK_LOW";
  /**
   * The five SEV_ keys are CRITICAL, WARNING, INFORMATIONAL, CLEAR and UNKNOWN. OP_CRITICAL to
   * OP_UNKNOWN further down repeat these five and add OP_ALL. LBL_CRITICAL, LBL_WARNING and
   * LBL_INFORMATIONAL have no CLEAR or UNKNOWN counterpart.
   */
  public static final String SEV_CRITICAL                = "SEV_CRITICAL";
  public static final String SEV_WARNING             = "SEV_WARNING";
  public static final String SEV_INFORMATIONAL          = "SEV_INFORMATIONAL";
  public static final String SEV_CLEAR                = "SEV_CLEAR";
  public static final String SEV_UNKNOWN              = "SEV_UNKNOWN";

  // Events for updates (errors, comments).
  public static final String ERROR                    = "ERROR";
  /**
   * These four event keys have no prefix. ERROR and COMMENT are distinct from COMMENTS in the
   * miscellaneous group, which differs by a trailing S.
   */
  public static final String NA                       = "NA";
  public static final String COMMENT                  = "COMMENT";
  public static final String NOTIFICATION             = "NOTIFICATION";

  // Labels
  public static final String LBL_RESULTS = "LBL_RESULTS";
  /**
   * Most keys from here down to the SQL query labels use the LBL_ prefix, but the group also holds
   * MSG_, TIP_ and BTN_ keys. The prefix in the value, not the group comment, tells the keys
   * apart.
   */
  public static final String LBL_FILE = "LBL_FILE";
  public static final String LBL_SEARCH_CRITERIA = "LBL_SEARCH_CRITERIA";
  public static final String LBL_YES = "LBL_YES";
  public static final String LBL_NO = "LBL_NO";
  public static final String LBL_POLICYRULE = "LBL_POLICYRULE";
  /**
   * Each _DISPLAY key is separate from its base key. LBL_POLICYRULE and LBL_POLICYRULE_DISPLAY,
   * and likewise the two category keys, are four distinct strings.
   */
  public static final String LBL_POLICYRULE_DISPLAY = "LBL_POLICYRULE_DISPLAY";
  public static final String LBL_SEVERITY = "LBL_SEVERITY";
  public static final String LBL_CATEGORY = "LBL_CATEGORY";
  public static final String LBL_CATEGORY_DISPLAY = "LBL_CATEGORY_DISPLAY";
  public static final String LBL_DESCRIPTION = "LBL_DESCRIPTION";
  public static final String LBL_IMPACT = "LBL_IMPACT";
  public static final String LBL_RECOMMENDATION = "LBL_RECOMMENDATION";
  public static final String LBL_CORRECTIVE_ACTION = "LBL_CORRECTIVE_ACTION";
  public static final String LBL_COMPLIANCESCORE = "LBL_COMPLIANCESCORE";
  /**
   * The abbreviated OBJW keys and the spelled-out OBJWITH keys below are six distinct values,
   * three of each, covering violations, exempted violations and the without case. A lookup with
   * one spelling never matches the other.
   */
  public static final String LBL_OBJWVIOLATIONS = "LBL_OBJWVIOLATIONS";
  public static final String LBL_OBJWEXEMPTEDVIOLATIONS = "LBL_OBJWEXEMPTEDVIOLATIONS";
  public static final String LBL_OBJWOVIOLATIONS = "LBL_OBJWOVIOLATIONS";
  public static final String LBL_OBJWITHVIOLATIONS = "LBL_OBJWITHVIOLATIONS";
  public static final String LBL_OBJWITHEXEMPTEDVIOLATIONS = "LBL_OBJWITHEXEMPTEDVIOLATIONS";
  public static final String LBL_OBJWITHOUTVIOLATIONS = "LBL_OBJWITHOUTVIOLATIONS";
  public static final String LBL_RECENTVIOLATION = "LBL_RECENTVIOLATION";
  public static final String LBL_TARGET = "LBL_TARGET";
  public static final String LBL_TARGETPROPERTY = "LBL_TARGETPROPERTY";
  public static final String LBL_TYPE = "LBL_TYPE";
  public static final String LBL_VALUE = "LBL_VALUE";
  public static final String LBL_VIOLATIONCOUNT = "LBL_VIOLATIONCOUNT";
  public static final String LBL_EVALRESULTS = "LBL_EVALRESULTS";
  public static final String LBL_OBJECTS = "LBL_OBJECTS";
  public static final String LBL_OBJECT = "LBL_OBJECT";
  public static final String LBL_LASTEVAL = "LBL_LASTEVAL";
  /**
   * LBL_NONCOMPLIANTSINCE and LBL_NONCOMPLIANTFOR, further down, are separate keys with different
   * endings.
   */
  public static final String LBL_NONCOMPLIANTSINCE = "LBL_NONCOMPLIANTSINCE";
  public static final String LBL_DATETESTED = "LBL_DATETESTED";
  public static final String LBL_DETAILS = "LBL_DETAILS";
  public static final String LBL_EXEMPTCOUNT = "LBL_EXEMPTCOUNT";
  public static final String LBL_POLICYEVAL = "LBL_POLICYEVAL";
  /**
   * MSG_EVALDISABLED and TIP_DISABLE sit inside the label group with other prefixes. TIP_DISABLE
   * reads DISABLE, not DISABLED.
   */
  public static final String MSG_EVALDISABLED = "MSG_EVALDISABLED";
  public static final String TIP_DISABLE = "TIP_DISABLE";
  /**
   * The override keys are spread over several groups: LBL_PREVENTOVERRIDE and LBL_TEMPLATEOVERRIDE
   * here, plus HDR_TEMPLATE_OVERRIDE, INSTR_TEMPLATEOVERRIDE, INSTR_TEMPLATEOVERRIDEVIEW,
   * LBL_PREVENTED and LBL_ALLOWED in the output region group. Only the header key has an
   * underscore before OVERRIDE.
   */
  public static final String LBL_PREVENTOVERRIDE = "LBL_PREVENTOVERRIDE";
  public static final String LBL_TEMPLATEOVERRIDE = "LBL_TEMPLATEOVERRIDE";
  public static final String LBL_UNDEFINED   = "LBL_UNDEFINED";
  public static final String LBL_NAME = "LBL_NAME";
  public static final String LBL_OPERATOR = "LBL_OPERATOR";
  /**
   * LBL_DEFAULTVALUE and LBL_CUSTOMVALUE are a pair. LBL_VALUE above and LBL_THRESHOLDVALUE in the
   * test group are further separate value keys.
   */
  public static final String LBL_DEFAULTVALUE = "LBL_DEFAULTVALUE";
  public static final String LBL_CUSTOMVALUE = "LBL_CUSTOMVALUE";
  public static final String LBL_SCHEDULE = "LBL_SCHEDULE";
  /**
   * LBL_ENABLED, LBL_DISABLED and LBL_INCLUDEDISABLED are three separate keys. The third is not
   * built from the second.
   */
  public static final String LBL_ENABLED = "LBL_ENABLED";
  public static final String LBL_DISABLED = "LBL_DISABLED";
  public static final String LBL_INCLUDEDISABLED = "LBL_INCLUDEDISABLED";
  /**
   * LBL_IMPORTANCE and TIP_IMPORTANCE follow a label-and-tip pairing seen again with
   * TIP_TARGETTYPE, TIP_SQLQUERY, TIP_KEYCOLUMNS and TIP_DETAILSLINK, which each have an LBL_ key
   * of the same stem.
   */
  public static final String LBL_IMPORTANCE = "LBL_IMPORTANCE";
  public static final String TIP_IMPORTANCE = "TIP_IMPORTANCE";
  public static final String LBL_METRIC = "LBL_METRIC";
  public static final String LBL_TIMESTAMP = "LBL_TIMESTAMP";
  public static final String LBL_ERRORTYPE = "LBL_ERRORTYPE";
  public static final String LBL_MESSAGE = "LBL_MESSAGE";
  /**
   * LBL_LIST_TARGETS, LBL_LIST_GROUPS and LBL_LIST_POLICIES share a stem, but LBL_LIST_POLICIES
   * sits after the author and keyword labels.
   */
  public static final String LBL_LIST_TARGETS  = "LBL_LIST_TARGETS";
  public static final String LBL_LIST_GROUPS   = "LBL_LIST_GROUPS";

  public static final String LBL_AUTHOR        = "LBL_AUTHOR";
  public static final String LBL_KWORDS        = "LBL_KWORDS";
  public static final String LBL_LIST_POLICIES = "LBL_LIST_POLICIES";

  public static final String LBL_TARGETNAME = "LBL_TARGETNAME";
  public static final String LBL_BLANK =  "LBL_BLANK";
  public static final String LBL_LIBRARY = "LBL_LIBRARY";
  public static final String LBL_ADDPOLICIES = "LBL_ADDPOLICIES";
  /**
   * Adding policies has several keys: LBL_ADDPOLICIES, BTN_ADDPOLICIES,
   * BTN_ADDPOLICIES_TO_TEMPLATE, PAGE_TITLE_ADDPOLICIES and INSTR_ADDPOLICIES. Each is a separate
   * string.
   */
  public static final String BTN_ADDPOLICIES = "BTN_ADDPOLICIES";
  public static final String BTN_ADDPOLICIES_TO_TEMPLATE = "BTN_ADDPOLICIES_TO_TEMPLATE";
  public static final String LBL_FROM = "LBL_FROM";
  /**
   * LBL_SHOW and LBL_HIDE form a pair, and a toggle must reference both keys.
   */
  public static final String LBL_SHOW = "LBL_SHOW";
  public static final String LBL_HIDE = "LBL_HIDE";
  public static final String LBL_EDITSETTINGS = "LBL_EDITSETTINGS";
  /**
   * LBL_EVALUATE and LBL_EVALUATE_TARGET are distinct. The _TARGET suffix is part of the value.
   */
  public static final String LBL_EVALUATE   = "LBL_EVALUATE";
  public static final String LBL_EVALUATE_TARGET = "LBL_EVALUATE_TARGET";

  public static final String LBL_TARGETTYPE = "LBL_TARGETTYPE";
  /**
   * Unlike most fields, LBL_GROUPNAME's value is not its own name. It holds the same string as the
   * field on the next line, so both yield one key, and because identical Java string literals are
   * interned the two fields even refer to the same String object. Changing either literal
   * separates them.
   */
  public static final String LBL_GROUPNAME = "LBL_TARGETNAME$LBL_TARGETTYPE";
  /**
   * Java allows $ in identifiers, so this field name joins two label names with $. Its value
   * spells that name exactly, $ included.
   */
  public static final String LBL_TARGETNAME$LBL_TARGETTYPE = "LBL_TARGETNAME$LBL_TARGETTYPE";
  public static final String LBL_IGNOREEXEMPT = "LBL_IGNOREEXEMPT";
  public static final String LBL_VIOLATIONDETAILS = "LBL_VIOLATIONDETAILS";
  public static final String LBL_MOSTRECENTWITHIN = "LBL_MOSTRECENTWITHIN";
  public static final String LBL_NONCOMPLIANTFOR = "LBL_NONCOMPLIANTFOR";
  public static final String LBL_USEDINTEMPLATES = "LBL_USEDINTEMPLATES";
  public static final String LBL_USEDBYTARGETS = "LBL_USEDBYTARGETS";
  public static final String LBL_OWNER = "LBL_OWNER";
  /**
   * Each TIP_ key from here to TIP_DETAILSLINK has an LBL_ key with the same stem, except
   * TIP_SQLWHERE. The nearest label for it is LBL_TESTWHERE in the test page group.
   */
  public static final String TIP_TARGETTYPE = "TIP_TARGETTYPE";
  public static final String TIP_SQLQUERY = "TIP_SQLQUERY";
  public static final String TIP_SQLWHERE = "TIP_SQLWHERE";
  public static final String TIP_KEYCOLUMNS = "TIP_KEYCOLUMNS";
  public static final String TIP_DETAILSLINK = "TIP_DETAILSLINK";
  /**
   * LBL_CLEARED, LBL_NEW, three severity labels and LBL_TOTAL make up one set of count labels.
   * None of them equals a SEV_ or OP_ key.
   */
  public static final String LBL_CLEARED = "LBL_CLEARED";
  public static final String LBL_NEW = "LBL_NEW";
  public static final String LBL_CRITICAL = "LBL_CRITICAL";
  public static final String LBL_WARNING = "LBL_WARNING";
  public static final String LBL_INFORMATIONAL = "LBL_INFORMATIONAL";
  public static final String LBL_TOTAL = "LBL_TOTAL";
  /**
   * LBL_CURRENT_POLICY_VIOLATION and LBL_CURRENT_POLICY_VIOLATED differ only in their last word
   * and are separate keys.
   */
  public static final String LBL_CURRENT_POLICY_VIOLATION = "LBL_CURRENT_POLICY_VIOLATION";
  public static final String LBL_CURRENT_POLICY_VIOLATED = "LBL_CURRENT_POLICY_VIOLATED";
  /**
   * The three period keys IN_DAYS, IN_HRS and CUSTOM use the same days, hours and custom split as
   * the HDR_NEW_VIOL_BY_ and HDR_TREND_OVERVIEW_ headers and the MSG_NO_NEW_VIOL_ messages. HRS is
   * spelled short in all of them.
   */
  public static final String LBL_TIME_PERIOD_IN_DAYS = "LBL_TIME_PERIOD_IN_DAYS";
  public static final String LBL_TIME_PERIOD_IN_HRS = "LBL_TIME_PERIOD_IN_HRS";
  public static final String LBL_TIME_PERIOD_CUSTOM = "LBL_TIME_PERIOD_CUSTOM";
  public static final String LBL_EVALSTATUS = "LBL_EVALSTATUS";
  public static final String LBL_VIEWDATA = "LBL_VIEWDATA";
  public static final String LBL_MEMBERTARGETTYPE = "LBL_MEMBERTARGETTYPE";
  public static final String LBL_RULES_VIOLATED = "LBL_RULES_VIOLATED";
  public static final String LBL_TEMPLATE = "LBL_TEMPLATE";
  public static final String LBL_USER_NAME = "LBL_USER_NAME";
  public static final String LBL_RATIONALE = "LBL_RATIONALE";

  // Labels for SQL Query Page
  public static final String LBL_DETAILSLINK        = "LBL_DETAILSLINK";
  /**
   * The SQL query page labels LBL_DETAILSLINK, LBL_SQLQUERY and LBL_KEYCOLUMNS each have a TIP_
   * key of the same stem in the label group. The two message labels have none.
   */
  public static final String LBL_SQLQUERY           = "LBL_SQLQUERY";
  public static final String LBL_NONCOMPLIANTMSG    = "LBL_NONCOMPLIANTMSG";
  public static final String LBL_COMPLIANTMSG       = "LBL_COMPLIANTMSG";
  public static final String LBL_KEYCOLUMNS         = "LBL_KEYCOLUMNS";

  // Labels for Test Type
  public static final String LBL_TESTTYPE             = "LBL_TESTTYPE";
  /**
   * LBL_TESTTYPE and HDR_TESTTYPE are separate keys for one concept. AUDIT_LBL_TEST_TYPE further
   * down is a third, spelled with an extra underscore.
   */
  public static final String HDR_TESTTYPE             = "HDR_TESTTYPE";
  public static final String LBL_SQL                  = "LBL_SQL";
  /**
   * Threshold keys span several groups: LBL_THRESHOLD here, LBL_THRESHOLDTEST, MSG_THRESHOLDTEST
   * and LBL_THRESHOLDVALUE in the test page group, and TBLSUM_THRESHOLD and ERRMSG_THRESHOLDNAN
   * further down.
   */
  public static final String LBL_THRESHOLD            = "LBL_THRESHOLD";
  public static final String LBL_EVAL_DEF_COLL        = "LBL_EVAL_DEF_COLL";
  public static final String LBL_EVAL_SNAPSHOT        = "LBL_EVAL_SNAPSHOT";
  // MSG for parameters label
  public static final String LBL_PARAMETERS           = "LBL_PARAMETERS";
  /**
   * Parameter keys include LBL_PARAMETERS and MSG_PARAMETERS here, HDR_PARAMETERS and
   * DESC_PARAMETERS in the output regions, TBLSUM_PARAMETERS and NO_PARAMETERS_FOUND for the
   * table, and MISSINGPARAMS. All of them are distinct.
   */
  public static final String MSG_PARAMETERS           = "MSG_PARAMETERS";

  // Labels for Test Page
  public static final String LBL_TEST          = "LBL_TEST";
  public static final String LBL_VIOLATIONTESTCONDITION  = "LBL_VIOLATIONTESTCONDITION";
  public static final String LBL_TESTCONDITION = "LBL_TESTCONDITION";
  /**
   * LBL_TESTCONDITION and MSG_TESTCONDITION are a pair, separate from LBL_VIOLATIONTESTCONDITION
   * just above.
   */
  public static final String MSG_TESTCONDITION = "MSG_TESTCONDITION";
  public static final String LBL_OVERWRITEIMPORT = "LBL_OVERWRITEIMPORT";
  /**
   * MSG_SQLTEST and TIP_SQLTEST share the SQLTEST stem and differ only in their prefix.
   */
  public static final String MSG_SQLTEST  = "MSG_SQLTEST";
  public static final String TIP_SQLTEST  = "TIP_SQLTEST";
  public static final String LBL_TESTWHERE = "LBL_TESTWHERE";
  public static final String LBL_THRESHOLDTEST = "LBL_THRESHOLDTEST";
  public static final String MSG_THRESHOLDTEST = "MSG_THRESHOLDTEST";
  public static final String LBL_COLUMNNAME = "LBL_COLUMNNAME";
  public static final String LBL_DATATYPE = "LBL_DATATYPE";
  public static final String LBL_THRESHOLDVALUE = "LBL_THRESHOLDVALUE";
  public static final String LBL_RESET = "LBL_RESET";
  public static final String LBL_EVALTYPE = "LBL_EVALTYPE";
  // Labels for Evaluation Schedule Page
  public static final String LBL_EVALUATIONSCHEDULE  = "LBL_EVALUATIONSCHEDULE";
  /**
   * LBL_COLLECTIONNAME has TIP_COLLECTIONNAME in this group, and HDR_COLLECTIONINFORMATION is
   * paired with MSG_COLLECTIONINFORMATION.
   */
  public static final String LBL_COLLECTIONUPLOAD     = "LBL_COLLECTIONUPLOAD";
  public static final String LBL_COLLECTIONNAME       = "LBL_COLLECTIONNAME";
  public static final String MSG_FREQUENCY            = "MSG_FREQUENCY";
  public static final String HDR_COLLECTIONINFORMATION = "HDR_COLLECTIONINFORMATION";
  public static final String MSG_COLLECTIONINFORMATION = "MSG_COLLECTIONINFORMATION";
  public static final String TIP_COLLECTIONNAME = "TIP_COLLECTIONNAME";

  public static final String MSG_COMPLIANT = "MSG_COMPLIANT";
  /**
   * MSG_COMPLIANT and MSG_NONCOMPLIANT are distinct from LBL_COMPLIANTMSG and LBL_NONCOMPLIANTMSG
   * in the SQL query group.
   */
  public static final String MSG_NONCOMPLIANT = "MSG_NONCOMPLIANT";
  public static final String LBL_POLICYTYPE = "LBL_POLICYTYPE";

  // Labels for Parameter Datatypes
  public static final String LBL_NUMBER = "LBL_NUMBER";
  /**
   * LBL_NUMBER and LBL_STRING are separate from OP_NUMBER and OP_STRING further down. Each pair
   * lists the same two data types under a different prefix.
   */
  public static final String LBL_STRING = "LBL_STRING";

  // Table Row Naming
  public static final String LBL = "LBL";
  /**
   * These two values are bare prefixes with nothing after them, so they equal the start of many
   * other keys here but not any whole key.
   */
  public static final String TXT = "TXT";

  //short Descriptions
  public static final String SD_IMPORT = "SD_IMPORT";
  /**
   * SD_IMPORT, SD_EXPORT, SD_CREATE and SD_DELETE share the SD_ prefix with SD_NCMSG and SD_CMSG
   * further down.
   */
  public static final String SD_EXPORT = "SD_EXPORT";
  public static final String SD_CREATE = "SD_CREATE";
  public static final String SD_DELETE = "SD_DELETE";
  /**
   * Five level keys, LEV1 to LEV5, hold the compliance score labels. SHORTDESC_LEV1_COMPSCORE to
   * SHORTDESC_LEV5_COMPSCORE below repeat the same five levels, so adding a sixth level means
   * adding keys in both places.
   */
  public static final String LBL_LEV1_COMPSCORE = "LBL_LEV1_COMPSCORE";
  public static final String LBL_LEV2_COMPSCORE = "LBL_LEV2_COMPSCORE";
  public static final String LBL_LEV3_COMPSCORE = "LBL_LEV3_COMPSCORE";
  public static final String LBL_LEV4_COMPSCORE = "LBL_LEV4_COMPSCORE";
  public static final String LBL_LEV5_COMPSCORE = "LBL_LEV5_COMPSCORE";


  //short descriptions for Target Main table icons
  public static final String SHORTDESC_CRITICAL_VIOL = "SHORTDESC_CRITICAL_VIOL";
  public static final String SHORTDESC_WARNING_VIOL = "SHORTDESC_WARNING_VIOL";
  public static final String SHORTDESC_INFORMATIONAL_VIOL = "SHORTDESC_INFORMATIONAL_VIOL";
  public static final String SHORTDESC_LEV1_COMPSCORE = "SHORTDESC_LEV1_COMPSCORE";
  public static final String SHORTDESC_LEV2_COMPSCORE = "SHORTDESC_LEV2_COMPSCORE";
  public static final String SHORTDESC_LEV3_COMPSCORE = "SHORTDESC_LEV3_COMPSCORE";
  public static final String SHORTDESC_LEV4_COMPSCORE = "SHORTDESC_LEV4_COMPSCORE";
  public static final String SHORTDESC_LEV5_COMPSCORE = "SHORTDESC_LEV5_COMPSCORE";
  /**
   * SHORTDESC_COMPSCORE has no level number and sits beside the five numbered ones as a separate
   * key.
   */
  public static final String SHORTDESC_COMPSCORE = "SHORTDESC_COMPSCORE";

  public static final String LBL_NO_OF_TARGETS = "LBL_NO_OF_TARGETS";

  //Import Policy Rule Page
  public static final String HDR_IMPORTPOLICYRULE="HDR_IMPORTPOLICYRULE";

  //output regions
  public static final String HDR_GENERAL  = "HDR_GENERAL";
  public static final String HDR_OBJWITHVIOLATIONS = "HDR_OBJWITHVIOLATIONS";
  public static final String HDR_TEST = "HDR_TEST";
  /**
   * The five HDR_ and DESC_ pairs from here to CORRECTIVEACTION share a stem, while HDR_GENERAL,
   * HDR_OBJWITHVIOLATIONS and HDR_TEST above have no DESC_ partner in this group.
   */
  public static final String HDR_VIOLATIONSETTING = "HDR_VIOLATIONSETTING";
  public static final String DESC_VIOLATIONSETTING = "DESC_VIOLATIONSETTING";
  public static final String HDR_PARAMETERS = "HDR_PARAMETERS";
  public static final String DESC_PARAMETERS = "DESC_PARAMETERS";
  public static final String HDR_EXCEPTIONS = "HDR_EXCEPTIONS";
  public static final String DESC_EXCEPTIONS = "DESC_EXCEPTIONS";
  /**
   * Excluded-object keys also include EXCLUDED_OBJECTS_TIP, TBLSUM_EXCLUSIONS, NO_EXCLUSIONS_FOUND
   * and an ERRHDR_ and ERRMSG_ missing-data pair. Some of them say EXCLUSIONS rather than
   * EXCLUDEDOBJECTS.
   */
  public static final String HDR_EXCLUDEDOBJECTS = "HDR_EXCLUDEDOBJECTS";
  public static final String DESC_EXCLUDEDOBJECTS = "DESC_EXCLUDEDOBJECTS";
  public static final String HDR_CORRECTIVEACTION = "HDR_CORRECTIVEACTION";
  public static final String DESC_CORRECTIVEACTION = "DESC_CORRECTIVEACTION";
  public static final String HDR_TEMPLATE_OVERRIDE = "HDR_TEMPLATE_OVERRIDE";
  public static final String LBL_PREVENTMULTIPLECA = "LBL_PREVENTMULTIPLECA";
  public static final String LBL_MULTIPLECA = "LBL_MULTIPLECA";
  public static final String INSTR_TEMPLATEOVERRIDE = "INSTR_TEMPLATEOVERRIDE";
  public static final String INSTR_TEMPLATEOVERRIDEVIEW = "INSTR_TEMPLATEOVERRIDEVIEW";
  public static final String LBL_PREVENTED = "LBL_PREVENTED";
  public static final String LBL_ALLOWED = "LBL_ALLOWED";

  public static final String HDR_VIOLATIONS = "HDR_VIOLATIONS";
  public static final String DESC_VIOLPIECHART = "DESC_VIOLPIECHART";
  public static final String DESC_VIOL_DETAILS = "DESC_VIOL_DETAILS";

  // Policy viol trend region messages
  public static final String HDR_VIOL_TRENDOVERVIEW = "HDR_VIOL_TRENDOVERVIEW";
  /**
   * The NEW_VIOL_BY headers cover CATEGORY and TARGET for each of HRS, DAYS and CUSTOM, six keys
   * in all. HDR_TREND_OVERVIEW_ gives the same three periods in the order DAYS, HRS, CUSTOM.
   */
  public static final String HDR_NEW_VIOL_BY_CATEGORY_HRS = "HDR_NEW_VIOL_BY_CATEGORY_HRS";
  public static final String HDR_NEW_VIOL_BY_TARGET_HRS = "HDR_NEW_VIOL_BY_TARGET_HRS";
  public static final String HDR_NEW_VIOL_BY_CATEGORY_DAYS = "HDR_NEW_VIOL_BY_CATEGORY_DAYS";
  public static final String HDR_NEW_VIOL_BY_TARGET_DAYS = "HDR_NEW_VIOL_BY_TARGET_DAYS";
  public static final String HDR_NEW_VIOL_BY_CATEGORY_CUSTOM = "HDR_NEW_VIOL_BY_CATEGORY_CUSTOM";
  public static final String HDR_NEW_VIOL_BY_TARGET_CUSTOM = "HDR_NEW_VIOL_BY_TARGET_CUSTOM";
  public static final String HDR_TREND_OVERVIEW_DAYS = "HDR_TREND_OVERVIEW_DAYS";
  public static final String HDR_TREND_OVERVIEW_HRS = "HDR_TREND_OVERVIEW_HRS";
  public static final String HDR_TREND_OVERVIEW_CUSTOM = "HDR_TREND_OVERVIEW_CUSTOM";
  /**
   * HDR_DATA_COLLECTED_CUSTOM, HDR_LATEST_DATA_COLLECTED and HDR_NO_DATA_AVAILABLE are three
   * separate header keys.
   */
  public static final String HDR_DATA_COLLECTED_CUSTOM= "HDR_DATA_COLLECTED_CUSTOM";
  public static final String HDR_LATEST_DATA_COLLECTED = "HDR_LATEST_DATA_COLLECTED";
  public static final String HDR_NO_DATA_AVAILABLE = "HDR_NO_DATA_AVAILABLE";
  public static final String HDR_START_END_DATE = "HDR_START_END_DATE";
  public static final String HDR_STATISTICS = "HDR_STATISTICS";
  public static final String HDR_VIOL_COUNT_BY_SEVERITY = "HDR_VIOL_COUNT_BY_SEVERITY";
  // End of Policy viol trend region messages

  public static final String HDR_POLICY_HEADLINES = "HDR_POLICY_HEADLINES";
  public static final String HDR_MEMBER_TARGETS = "HDR_MEMBER_TARGETS";
  /**
   * HDR_MEMBER_TARGETS and HDR_COMPLIANT_MEMBER_TARGETS are distinct, and LBL_MEMBERTARGETTYPE is
   * spelled without underscores.
   */
  public static final String HDR_COMPLIANT_MEMBER_TARGETS = "HDR_COMPLIANT_MEMBER_TARGETS";

  public static final String HDR_TARGETS_BY_COMPSCORE  = "HDR_TARGETS_BY_COMPSCORE";

  //Headers for Delete/Import Policy Confirmation Page
  public static final String HDR_CONFIRMATION = "HDR_CONFIRMATION";
  public static final String HDR_POLICIES = "HDR_POLICIES";
  public static final String HDR_POLICY_VIOLATIONS = "HDR_POLICY_VIOLATIONS";

  //Header for View Comments Page
  public static final String HDR_VIEW_COMMENT = "HDR_VIEW_COMMENT";

  //Header for Custom Time period duration setup page
  public static final String HDR_CUSTOM_PERIOD_SETUP = "HDR_CUSTOM_PERIOD_SETUP";
  /**
   * The start, end and combined start-and-end descriptions are three independent keys. The
   * combined one is its own string, not a join of the first two.
   */
  public static final String DESC_AVAILABLE_DATA_START_TIME = "DESC_AVAILABLE_DATA_START_TIME";
  public static final String DESC_AVAILABLE_DATA_END_TIME = "DESC_AVAILABLE_DATA_END_TIME";
  public static final String DESC_AVAILABLE_DATA_START_END_TIME = "DESC_AVAILABLE_DATA_START_END_TIME";

  //Table Headers
  public static final String HDR_COLLECTIONFREQUENCY    = "HDR_COLLECTIONFREQUENCY";

  // Intervals for "Collect Every"
  public static final String EVERY_INTERVAL_SECOND = "EVERY_INTERVAL_SECOND";
  /**
   * The five units SECOND, MINUTE, HOUR, DAY and WEEK each have a singular and a plural key, ten
   * in all. The caller chooses singular or plural. For a count of 1 and the unit HOUR, for
   * example, it would pick EVERY_INTERVAL_HOUR.
   */
  public static final String EVERY_INTERVAL_SECONDS = "EVERY_INTERVAL_SECONDS";
  public static final String EVERY_INTERVAL_MINUTE = "EVERY_INTERVAL_MINUTE";
  public static final String EVERY_INTERVAL_MINUTES = "EVERY_INTERVAL_MINUTES";
  public static final String EVERY_INTERVAL_HOUR = "EVERY_INTERVAL_HOUR";
  public static final String EVERY_INTERVAL_HOURS = "EVERY_INTERVAL_HOURS";
  public static final String EVERY_INTERVAL_DAY = "EVERY_INTERVAL_DAY";
  public static final String EVERY_INTERVAL_DAYS = "EVERY_INTERVAL_DAYS";
  public static final String EVERY_INTERVAL_WEEK = "EVERY_INTERVAL_WEEK";
  public static final String EVERY_INTERVAL_WEEKS = "EVERY_INTERVAL_WEEKS";

  // Descriptions for Policy Reports
  public static final String SUPPRESSED_VIOL_ENTERPRISE_REP_DESC = "SUPPRESSED_VIOL_ENTERPRISE_REP_DESC";
  /**
   * The six report descriptions cover SUPPRESSED_VIOL and DISABLED_POLICIES, each in the
   * ENTERPRISE, BY_TARGET and BY_GROUP forms.
   */
  public static final String SUPPRESSED_VIOL_BY_TARGET_REP_DESC = "SUPPRESSED_VIOL_BY_TARGET_REP_DESC";
  public static final String SUPPRESSED_VIOL_BY_GROUP_REP_DESC = "SUPPRESSED_VIOL_BY_GROUP_REP_DESC";
  public static final String DISABLED_POLICIES_ENTERPRISE_REP_DESC = "DISABLED_POLICIES_ENTERPRISE_REP_DESC";
  public static final String DISABLED_POLICIES_BY_TARGET_REP_DESC = "DISABLED_POLICIES_BY_TARGET_REP_DESC";
  public static final String DISABLED_POLICIES_BY_GROUP_REP_DESC = "DISABLED_POLICIES_BY_GROUP_REP_DESC";

  // No Results Table Messages
  public static final String NO_RESULTS_FOUND = "NO_RESULTS_FOUND";
  /**
   * These no-result keys are separate from MSG_NORESULTS and MSG_NO_ITEMS_FOUND elsewhere in the
   * class.
   */
  public static final String NO_SEARCH_CONDUCTED = "NO_SEARCH_CONDUCTED";
  public static final String NO_VIOLATIONS_FOUND = "NO_VIOLATIONS_FOUND";
  public static final String NO_COMMENTS_FOUND = "NO_COMMENTS_FOUND";
  public static final String NO_PARAMETERS_FOUND = "NO_PARAMETERS_FOUND";

  // Table summary
  // Results Table
  public static final String TBLSUM_RESULTSTABLE = "TBLSUM_RESULTSTABLE";
  // Existing Parameters Table
  public static final String TBLSUM_PARAMETERS = "TBLSUM_PARAMETERS";
  // Excluded Objects
  public static final String TBLSUM_EXCLUSIONS = "TBLSUM_EXCLUSIONS";
  // Results Table multiselect
  public static final String MLTSEL_RESULTSTABLE = "MLTSEL_RESULTSTABLE";
  // Violation Summary Table
  public static final String TBLSUM_VIOLSUMMARYTABLE = "TBLSUM_VIOLSUMMARYTABLE";
  // View Comments Table
  public static final String TBLSUM_VIEWCOMMENTSTABLE = "TBLSUM_VIEWCOMMENTSTABLE";
  // Single Select  policy rule - Library
  public static final String SGLSEL_LIBRARYTABLE = "SGLSEL_LIBRARYTABLE";
  //Evaluation at Target Snapshot Table
  public static final String TBLSUM_THRESHOLD = "TBLSUM_THRESHOLD";

  // Instructions for HoverOver of Result Row Selection Icon
  public static final String SHORTDESC_SINGLE_SELECT = "SHORTDESC_SINGLE_SELECT";

  public static final String OP_ALL = "OP_ALL";
  /**
   * The OP_ severity choices put OP_ALL first, then the same five levels as the SEV_ keys under
   * the OP_ prefix.
   */
  public static final String OP_CRITICAL = "OP_CRITICAL";
  public static final String OP_WARNING = "OP_WARNING";
  public static final String OP_INFORMATIONAL = "OP_INFORMATIONAL";
  public static final String OP_CLEAR = "OP_CLEAR";
  public static final String OP_UNKNOWN = "OP_UNKNOWN";

  /**
   * OP_DAYS, OP_HOURS and OP_MINS offer three time units. The EVERY_INTERVAL_ keys also cover
   * seconds and weeks, and spell the minute and hour units in full.
   */
  public static final String OP_DAYS = "OP_DAYS";
  public static final String OP_HOURS = "OP_HOURS";
  public static final String OP_MINS = "OP_MINS";

  /**
   * OP_UDP and OP_SDP are the two choices of this group. Their values equal their names.
   */
  public static final String OP_UDP = "OP_UDP";
  public static final String OP_SDP = "OP_SDP";

  public static final String OP_NUMBER = "OP_NUMBER";
  public static final String OP_STRING = "OP_STRING";

  /**
   * Nine comparison choices run from OP_LT to OP_DOESNOTMATCH. Related operator keys are
   * LBL_OPERATOR, AUDIT_LBL_THR_OPERATOR, ERRMSG_THRESHOLDOPERATOR and ERRHDR_INVALIDOPERATOR.
   */
  public static final String OP_LT = "OP_LT";
  public static final String OP_LTE = "OP_LTE";
  public static final String OP_GT  = "OP_GT";
  public static final String OP_GTE = "OP_GTE";
  public static final String OP_EQ = "OP_EQ";
  public static final String OP_NE = "OP_NE";
  public static final String OP_CONTAINS = "OP_CONTAINS";
  public static final String OP_MATCHES = "OP_MATCHES";
  public static final String OP_DOESNOTMATCH = "OP_DOESNOTMATCH";
  public static final String VIEW = "VIEW";
  /**
   * VIOLATIONS, VIOLATION, MANY_VIOLATIONS and VIOLATIONS_INCLUDEEXEMPTED are four separate keys.
   * The caller picks one by count or by whether exempted violations are included.
   */
  public static final String VIOLATIONS = "VIOLATIONS";
  public static final String VIOLATION = "VIOLATION";
  public static final String MANY_VIOLATIONS = "MANY_VIOLATIONS";
  public static final String VIOLATIONS_INCLUDEEXEMPTED = "VIOLATIONS_INCLUDEEXEMPTED";
  /**
   * Six keys share the EXEMPT stem: plain EXEMPT, then BY, UNTIL, MANUAL, NEXTEVAL and DATE.
   */
  public static final String EXEMPT = "EXEMPT";
  public static final String EXEMPT_BY = "EXEMPT_BY";
  public static final String EXEMPT_UNTIL = "EXEMPT_UNTIL";
  public static final String EXEMPT_MANUAL = "EXEMPT_MANUAL";
  public static final String EXEMPT_NEXTEVAL = "EXEMPT_NEXTEVAL";
  public static final String EXEMPT_DATE = "EXEMPT_DATE";
  public static final String RELATED_LINKS = "RELATED_LINKS";
  public static final String RELATED_LINK = "RELATED_LINK";

  public static final String EDIT_POLICY_SETTINGS = "EDIT_POLICY_SETTINGS";
  /**
   * The four FILE_ messages cover a file that is too large, a load exception, a file not specified
   * and an empty file. BROWSER_FILE and MSG_FILEBROWSER are further separate keys.
   */
  public static final String FILE_TOO_LARGE = "FILE_TOO_LARGE";
  public static final String FILE_LOAD_EXCEPTION = "FILE_LOAD_EXCEPTION";
  public static final String FILE_MUST_BE_SPECIFIED = "FILE_MUST_BE_SPECIFIED";
  public static final String FILE_IS_EMPTY = "FILE_IS_EMPTY";
  public static final String BROWSER_FILE = "BROWSER_FILE";


  /**
   * PAGE_EXPIRED and CACHE_EXPIRE_MESSAGE are distinct keys for expiry.
   */
  public static final String PAGE_EXPIRED = "PAGE_EXPIRED";
  // Error Messages
  public static final String ERRMSG_NO_TARGET = "ERRMSG_NO_TARGET";
  public static final String UNEXPECTED_ERROR = "UNEXPECTED_ERROR";
  /**
   * ERR_INVALID_POLICY, ERRMSG_INVALID_POLICY and ERRMSG_NULL_POLICY are three separate keys. The
   * ERR_ and ERRMSG_ prefixes do not alias each other.
   */
  public static final String ERR_INVALID_POLICY = "ERR_INVALID_POLICY";
  public static final String ERRMSG_GETFAILED = "ERRMSG_GETFAILED";
  public static final String ERRMSG_INVALID_POLICY = "ERRMSG_INVALID_POLICY";
  /**
   * Number-validation keys come in several distinct spellings: ERR_NUMBER_VALIDATION, its _ARG
   * form, ERRMSG_NUMBER_VALIDATION, ERRMSG_INVALID_NUMBER, ERRMSG_NUM_INVALID and
   * ERRMSG_NUMBER_INVALID. Each is its own string.
   */
  public static final String ERR_NUMBER_VALIDATION = "ERR_NUMBER_VALIDATION";
  public static final String ERR_NUMBER_VALIDATION_ARG = "ERR_NUMBER_VALIDATION_ARG";
  public static final String ERRMSG_NUMBER_VALIDATION = "ERRMSG_NUMBER_VALIDATION";
  public static final String COLLECTION_FAILURE = "COLLECTION_FAILURE";
  public static final String COLLECTION_PROBLEM = "COLLECTION_PROBLEM";
  public static final String EVALUATION_FAILURE = "EVALUATION_FAILURE";
  /**
   * The date and comment mandatory keys sit beside the invalid-date key, and CUSTOM_DATE_INVALID
   * and START_DATE_INVALID further down are more date keys without the ERRMSG_ prefix.
   */
  public static final String ERRMSG_DATE_MANDATORY = "ERRMSG_DATE_MANDATORY";
  public static final String ERRMSG_DATE_INVALID = "ERRMSG_DATE_INVALID";
  public static final String ERRMSG_COMMENT_MANDATORY = "ERRMSG_COMMENT_MANDATORY";
  public static final String ERRMSG_ADD_EXEMPT = "ERRMSG_ADD_EXEMPT";
  public static final String ERRMSG_REMOVE_EXEMPT = "ERRMSG_REMOVE_EXEMPT";
  public static final String ERRMSG_ADD_COMMENT = "ERRMSG_ADD_COMMENT";
  public static final String ERRMSG_NULL_POLICY = "ERRMSG_NULL_POLICY";
  public static final String ERRMSG_INVALID_NUMBER = "ERRMSG_INVALID_NUMBER";
  /**
   * REMOVE, EXPORT, EDIT and EVALUATE each have an ERRHDR_CANT and an ERRMSG_CANT key, four header
   * and message pairs.
   */
  public static final String ERRHDR_CANTREMOVE = "ERRHDR_CANTREMOVE";
  public static final String ERRMSG_CANTREMOVE = "ERRMSG_CANTREMOVE";
  public static final String ERRHDR_CANTEXPORT = "ERRHDR_CANTEXPORT";
  public static final String ERRHDR_CANTEDIT = "ERRHDR_CANTEDIT";
  public static final String ERRHDR_CANTEVALUATE = "ERRHDR_CANTEVALUATE";
  public static final String ERRMSG_CANTEXPORT = "ERRMSG_CANTEXPORT";
  public static final String ERRMSG_CANTEDIT = "ERRMSG_CANTEDIT";
  public static final String ERRMSG_CANTEVALUATE = "ERRMSG_CANTEVALUATE";
  public static final String POLICY_RULELIBRARY_PRIVTIP = "POLICY_RULELIBRARY_PRIVTIP";
  public static final String POLICY_RULELIBRARY_TIP = "POLICY_RULELIBRARY_TIP";
  public static final String SINGLE_EDIT_EVALUATE = "SINGLE_EDIT_EVALUATE";
  public static final String ERRMSG_NUM_INVALID = "ERRMSG_NUM_INVALID";
  public static final String ERRMSG_NUMBER_INVALID= "ERRMSG_NUMBER_INVALID";

  /**
   * The generic ERR_NO_SELECTION and ERR_MULTIPLE_SELECTION sit beside per-action keys. The
   * no-selection form exists for DELETE, REMOVE, EXPORT, EDIT, EVALUATE, ADD and MANAGE, the
   * multiple-selection form just for EDIT and EVALUATE.
   */
  public static final String ERR_NO_SELECTION = "ERR_NO_SELECTION";
  public static final String ERR_MULTIPLE_SELECTION = "ERR_MULTIPLE_SELECTION";
  public static final String ERRMSG_NO_SELECTION_DELETE = "ERRMSG_NO_SELECTION_DELETE";
  public static final String ERRMSG_NO_SELECTION_REMOVE = "ERRMSG_NO_SELECTION_REMOVE";
  public static final String ERRMSG_NO_SELECTION_EXPORT = "ERRMSG_NO_SELECTION_EXPORT";
  public static final String ERRMSG_NO_SELECTION_EDIT = "ERRMSG_NO_SELECTION_EDIT";
  public static final String ERRMSG_NO_SELECTION_EVALUATE = "ERRMSG_NO_SELECTION_EVALUATE";
  public static final String ERRMSG_MULTIPLE_SELECTION_EDIT = "ERRMSG_MULTIPLE_SELECTION_EDIT";
  public static final String ERRMSG_MULTIPLE_SELECTION_EVALUATE ="ERRMSG_MULTIPLE_SELECTION_EVALUATE";
  public static final String ERRMSG_NO_SELECTION_ADD = "ERRMSG_NO_SELECTION_ADD";
  public static final String ERRMSG_NO_SELECTION_MANAGE = "ERRMSG_NO_SELECTION_MANAGE";
  public static final String CACHE_EXPIRE_MESSAGE = "CACHE_EXPIRE_MESSAGE";

  public static final String MISSINGPARAMS = "MISSINGPARAMS";
  public static final String TITLE_PROGRESS_ERROR = "TITLE_PROGRESS_ERROR";
  public static final String ERRHDR_MISSING_DATA_EXCLUDEDOBJECTS = "ERRHDR_MISSING_DATA_EXCLUDEDOBJECTS";
  public static final String ERRMSG_MISSING_DATA_EXCLUDEDOBJECTS = "ERRMSG_MISSING_DATA_EXCLUDEDOBJECTS";
  public static final String ERRHDR_MISSING_DATA_PARAMETERS = "ERRHDR_MISSING_DATA_PARAMETERS";
  public static final String ERRMSG_MISSING_DATA_PARAMETERS = "ERRMSG_MISSING_DATA_PARAMETERS";
  public static final String ERR_DURING_IMPORT = "ERR_DURING_IMPORT";
  public static final String ERRMSG_THRESHOLDOPERATOR = "ERRMSG_THRESHOLDOPERATOR";

  /**
   * ERRHDR_NAN is a header with no ERRMSG_NAN, and the two NaN message keys in the next group are
   * ERRMSG_THRESHOLDNAN and ERRMSG_PARAMETERNAN.
   */
  public static final String ERRHDR_NAN = "ERRHDR_NAN";
  public static final String ERRHDR_DUPLICATEPARAM = "ERRHDR_DUPLICATEPARAM";
  public static final String ERRHDR_DUPLICATEPOLICY = "ERRHDR_DUPLICATEPOLICY";
  public static final String ERRHDR_MISSINGDATA = "ERRHDR_MISSINGDATA";

  public static final String ERRMSG_TESTMISSINGTARGET = "ERRMSG_TESTMISSINGTARGET";
  public static final String ERRMSG_THRESHOLDNAN = "ERRMSG_THRESHOLDNAN";
  public static final String ERRHDR_INVALIDOPERATOR = "ERRHDR_INVALIDOPERATOR";
  public static final String ERRMSG_THRESHOLDMISSINGVALUE = "ERRMSG_THRESHOLDMISSINGVALUE";
  public static final String ERRMSG_PARAMETERNAN = "ERRMSG_PARAMETERNAN";
  public static final String ERRMSG_DUPLICATEPARAM = "ERRMSG_DUPLICATEPARAM";
  public static final String ERRMSG_DUPLICATEPOLICY = "ERRMSG_DUPLICATEPOLICY";
  public static final String ERRMSG_PARAMETERMISSINGNAME = "ERRMSG_PARAMETERMISSINGNAME";
  public static final String ERRMSG_PARAMETERMISSINGVALUE = "ERRMSG_PARAMETERMISSINGVALUE";
  /**
   * ERRMSG_FREQUENCYMISSINGVALUE sits in a set of missing-value messages that also covers
   * parameter name and value, details name, SQL query and WHERE, and two message texts.
   */
  public static final String ERRMSG_FREQUENCYMISSINGVALUE = "ERRMSG_FREQUENCYMISSINGVALUE";
  public static final String ERRMSG_DETAILSMISSINGNAME = "ERRMSG_DETAILSMISSINGNAME";
  public static final String ERRMSG_SQLMISSINGQUERY = "ERRMSG_SQLMISSINGQUERY";
  public static final String ERRMSG_SQLMISSINGWHERE = "ERRMSG_SQLMISSINGWHERE";
  public static final String ERRMSG_MISSINGNCMSG = "ERRMSG_MISSINGNCMSG";
  public static final String ERRMSG_MISSINGCMSG = "ERRMSG_MISSINGCMSG";

  public static final String SD_NCMSG = "SD_NCMSG";
  public static final String SD_CMSG = "SD_CMSG";

  /**
   * ERRHDR_INVALIDSQL has ERRMSG_INVALIDSQL as its message key. ERRHDR_RUNTIME and
   * ERRMSG_SQLSECURITY have no partner of the same stem.
   */
  public static final String ERRHDR_INVALIDSQL = "ERRHDR_INVALIDSQL";
  public static final String ERRHDR_RUNTIME = "ERRHDR_RUNTIME";
  public static final String ERRMSG_INVALIDSQL = "ERRMSG_INVALIDSQL";
  public static final String ERRMSG_SQLSECURITY = "ERRMSG_SQLSECURITY";
  public static final String ERRMSG_REPEATMISSING = "ERRMSG_REPEATMISSING";
  public static final String ERRMSG_COLLECTIONMISSING = "ERRMSG_COLLECTIONMISSING";
  /**
   * INFOHDR_ and INFOMSG_ mirror the ERRHDR_ and ERRMSG_ naming for the success case. One header
   * key, INFOHDR_VALIDSQL, goes with two message keys, one for SQL and one for WHERE.
   */
  public static final String INFOHDR_VALIDSQL = "INFOHDR_VALIDSQL";
  public static final String INFOMSG_VALIDSQL = "INFOMSG_VALIDSQL";
  public static final String INFOMSG_VALIDSQLWHERE = "INFOMSG_VALIDSQLWHERE";
  public static final String ERRHDR_INVALIDTARGET = "ERRHDR_INVALIDTARGET";
  public static final String ERRMSG_INVALIDTARGET = "ERRMSG_INVALIDTARGET";
  /**
   * ERRMSG_WRONGTARGETTYPE and ERRMSG_INVALID_TARGET_TYPE further down are separate keys with
   * differently placed underscores.
   */
  public static final String ERRMSG_WRONGTARGETTYPE = "ERRMSG_WRONGTARGETTYPE";
  public static final String ERRHDR_INVALIDURL = "ERRHDR_INVALIDURL";
  public static final String ERRMSG_INVALIDURL = "ERRMSG_INVALIDURL";
  public static final String TITLE_POLICY_INFO = "TITLE_POLICY_INFO";
  /**
   * Export and import messages are numbered: ERRMSG_EXPORT, EXPORT1 and EXPORT2, ERRHDR_EXPORT and
   * EXPORT1, and MSG_IMPORT1 through MSG_IMPORT6. Each number is part of its key's value.
   */
  public static final String ERRHDR_EXPORT = "ERRHDR_EXPORT";
  public static final String ERRMSG_EXPORT = "ERRMSG_EXPORT";
  public static final String ERRMSG_EXPORT1 = "ERRMSG_EXPORT1";
  public static final String ERRHDR_EXPORT1 = "ERRHDR_EXPORT1";
  public static final String MSG_IMPORT1 = "MSG_IMPORT1";
  public static final String ERRMSG_EXPORT2 = "ERRMSG_EXPORT2";
  public static final String MSG_IMPORT2 = "MSG_IMPORT2";
  public static final String MSG_IMPORT3 = "MSG_IMPORT3";
  public static final String MSG_IMPORT4 = "MSG_IMPORT4";
  public static final String MSG_IMPORT5 = "MSG_IMPORT5";
  public static final String MSG_IMPORT6 = "MSG_IMPORT6";

  // Import Error Message
  public static final String ERR_MAIN_IMPORT = "ERR_MAIN_IMPORT";
  /**
   * SUC_MAIN_IMPORT, SUC_MAIN_IMPORT_1 and SUC_MAIN_IMPORT_MANY are three keys, so a caller can
   * choose one by import count. SUC_TXT_IMPORT is a fourth.
   */
  public static final String SUC_MAIN_IMPORT = "SUC_MAIN_IMPORT";
  public static final String SUC_MAIN_IMPORT_1 = "SUC_MAIN_IMPORT_1";
  public static final String SUC_MAIN_IMPORT_MANY = "SUC_MAIN_IMPORT_MANY";
  public static final String SUC_TXT_IMPORT = "SUC_TXT_IMPORT";


  //Transactional Error
  public static final String CREATE_POLICY_ERR_CODE_0 = "CREATE_POLICY_ERR_CODE_0";
  /**
   * The transactional error keys run from CREATE_POLICY_ERR_CODE_0 to _20 plus _13_1, twenty-two
   * in all. Nothing in this class maps a numeric error code to its key, so the caller must build
   * or choose the matching name.
   */
  public static final String CREATE_POLICY_ERR_CODE_1 = "CREATE_POLICY_ERR_CODE_1";
  public static final String CREATE_POLICY_ERR_CODE_2 = "CREATE_POLICY_ERR_CODE_2";
  public static final String CREATE_POLICY_ERR_CODE_3 = "CREATE_POLICY_ERR_CODE_3";
  public static final String CREATE_POLICY_ERR_CODE_4 = "CREATE_POLICY_ERR_CODE_4";
  public static final String CREATE_POLICY_ERR_CODE_5 = "CREATE_POLICY_ERR_CODE_5";
  public static final String CREATE_POLICY_ERR_CODE_6 = "CREATE_POLICY_ERR_CODE_6";
  public static final String CREATE_POLICY_ERR_CODE_7 = "CREATE_POLICY_ERR_CODE_7";
  public static final String CREATE_POLICY_ERR_CODE_8 = "CREATE_POLICY_ERR_CODE_8";
  public static final String CREATE_POLICY_ERR_CODE_9 = "CREATE_POLICY_ERR_CODE_9";
  public static final String CREATE_POLICY_ERR_CODE_10 = "CREATE_POLICY_ERR_CODE_10";
  public static final String CREATE_POLICY_ERR_CODE_11 = "CREATE_POLICY_ERR_CODE_11";
  public static final String CREATE_POLICY_ERR_CODE_12 = "CREATE_POLICY_ERR_CODE_12";
  public static final String CREATE_POLICY_ERR_CODE_13 = "CREATE_POLICY_ERR_CODE_13";
  public static final String CREATE_POLICY_ERR_CODE_13_1 = "CREATE_POLICY_ERR_CODE_13_1";
  public static final String CREATE_POLICY_ERR_CODE_14 = "CREATE_POLICY_ERR_CODE_14";
  public static final String CREATE_POLICY_ERR_CODE_15 = "CREATE_POLICY_ERR_CODE_15";
  public static final String CREATE_POLICY_ERR_CODE_16 = "CREATE_POLICY_ERR_CODE_16";
  public static final String CREATE_POLICY_ERR_CODE_17 = "CREATE_POLICY_ERR_CODE_17";
  public static final String CREATE_POLICY_ERR_CODE_18 = "CREATE_POLICY_ERR_CODE_18";
  public static final String CREATE_POLICY_ERR_CODE_19 = "CREATE_POLICY_ERR_CODE_19";
  public static final String CREATE_POLICY_ERR_CODE_20 = "CREATE_POLICY_ERR_CODE_20";

  /**
   * The LOCKED keys come in singular and plural forms for delete and import (POLICY and POLICIES),
   * but edit has only a singular form.
   */
  public static final String DEL_POLICY_ERR_LOCKED = "DEL_POLICY_ERR_LOCKED";
  public static final String DEL_POLICIES_ERR_LOCKED = "DEL_POLICIES_ERR_LOCKED";
  public static final String EDIT_POLICY_ERR_LOCKED = "EDIT_POLICY_ERR_LOCKED";
  public static final String IMPORT_POLICY_ERR_LOCKED = "IMPORT_POLICY_ERR_LOCKED";
  public static final String IMPORT_POLICIES_ERR_LOCKED = "IMPORT_POLICIES_ERR_LOCKED";

  public static final String UPDATE_ERR_POLICY = "UPDATE_ERR_POLICY";

  // Invalid target type message
  public static final String ERRMSG_INVALID_TARGET_TYPE = "ERRMSG_INVALID_TARGET_TYPE";

  // Labels for Error Access Page
  public static final String LBL_ERRORS_ON = "LBL_ERRORS_ON";

  // Confirmation Messages
  public static final String MSG_DEL_P1_CS1 = "MSG_DEL_P1_CS1";
  /**
   * The four MSG_DEL_ keys cover each mix of 1 and MANY in the two slots of the name. For one P
   * and many CS, for example, the key is MSG_DEL_P1_CS_MANY.
   */
  public static final String MSG_DEL_P1_CS_MANY = "MSG_DEL_P1_CS_MANY";
  public static final String MSG_DEL_P_MANY_CS1 = "MSG_DEL_P_MANY_CS1";
  public static final String MSG_DEL_P_MANY_CS_MANY = "MSG_DEL_P_MANY_CS_MANY";
  /**
   * MSG_DEL_POLICY and MSG_DEL_POLICY_MANY, and MSG_EDIT_CS1 and MSG_EDIT_CS_MANY, again split
   * singular from many, each pair being two keys.
   */
  public static final String MSG_DEL_POLICY = "MSG_DEL_POLICY";
  public static final String MSG_DEL_POLICY_MANY = "MSG_DEL_POLICY_MANY";
  public static final String MSG_EDIT_CS1 = "MSG_EDIT_CS1";
  public static final String MSG_EDIT_CS_MANY = "MSG_EDIT_CS_MANY";
  public static final String ADDQUERY = "ADDQUERY";
  public static final String MSG_IMPORTPOLICY = "MSG_IMPORTPOLICY";

  //Import Policy Browser
  public static final String MSG_FILEBROWSER = "MSG_FILEBROWSER";
  public static final String MSG_SEARCH_CANCELED = "MSG_SEARCH_CANCELED";
  public static final String MSG_SEARCH_ASSOC_CANCELED = "MSG_SEARCH_ASSOC_CANCELED";

 // Confirmation Pages
  public static final String TITLE_UPDATE_APPLIED = "TITLE_UPDATE_APPLIED";
  /**
   * The three PROGRESS_ keys are separate strings, and TITLE_PROGRESS_ERROR among the error keys
   * is another.
   */
  public static final String PROGRESS_INPROGRESS  = "PROGRESS_INPROGRESS";
  public static final String PROGRESS_PLEASEWAIT = "PROGRESS_PLEASEWAIT";
  public static final String PROGRESS_EXECUTINGSQL = "PROGRESS_EXECUTINGSQL";
  /**
   * The TITLE_ and MSG_ confirmation pairs share their stems: UPDATE_APPLIED, POLICY_ADDED,
   * POLICY_REMOVED and NOEDITPRIVS. MSG_POLICY_UPDATED has no TITLE_ partner.
   */
  public static final String MSG_POLICY_UPDATED = "MSG_POLICY_UPDATED";
  public static final String MSG_UPDATE_APPLIED = "MSG_UPDATE_APPLIED";
  public static final String TITLE_POLICY_ADDED = "TITLE_POLICY_ADDED";
  public static final String MSG_POLICY_ADDED = "MSG_POLICY_ADDED";
  public static final String TITLE_POLICY_REMOVED = "TITLE_POLICY_REMOVED";
  public static final String MSG_POLICY_REMOVED = "MSG_POLICY_REMOVED";
  public static final String MSG_CONFIRMREMOVEPOLICY = "MSG_CONFIRMREMOVEPOLICY";
  public static final String MSG_CONFIRMADDPOLICY = "MSG_CONFIRMADDPOLICY";
  public static final String TITLE_NOEDITPRIVS = "TITLE_NOEDITPRIVS";
  public static final String MSG_NOEDITPRIVS = "MSG_NOEDITPRIVS";
  /**
   * CONTEXT_TEMPLATE and CONTEXT_TARGET are two values a caller can choose between, and the same
   * template-or-target split runs through the INSTR_POLICIES and INSTR_ settings keys.
   */
  public static final String CONTEXT_TEMPLATE = "CONTEXT_TEMPLATE";
  public static final String CONTEXT_TARGET = "CONTEXT_TARGET";
  public static final String INSTR_CONFIRMADDPOLICY="INSTR_CONFIRMADDPOLICY";
  public static final String INSTR_ADDPOLICIES="INSTR_ADDPOLICIES";
  public static final String INSTR_SHOWSETTINGSTEMPLATE="INSTR_SHOWSETTINGSTEMPLATE";
  public static final String INSTR_SHOWSETTINGSTARGET="INSTR_EDITSETTINGSTARGET";
  public static final String INSTR_EDITSETTINGSTEMPLATE="INSTR_EDITSETTINGSTEMPLATE";
  public static final String INSTR_EDITSETTINGSTARGET="INSTR_SHOWSETTINGSTARGET";
  public static final String INSTR_SHOWRULE="INSTR_SHOWRULE";
  public static final String INSTR_ADDCOMMENT="INSTR_ADDCOMMENT";
  public static final String INSTR_EXEMPTVIOLATION="INSTR_EXEMPTVIOLATION";
  public static final String INSTR_EXEMPTHELP="INSTR_EXEMPTHELP";
  public static final String INSTR_VIOLDETAILS="INSTR_VIOLDETAILS";
  public static final String LBL_SETUPMONITORINGTEMPLATES = "LBL_SETUPMONITORINGTEMPLATES";
  public static final String MONITORINGSETTINGS = "MONITORINGSETTINGS";
  public static final String MONITORINGTEMPLATE = "MONITORINGTEMPLATE";
  /**
   * MAX_ROWS holds the string "MAX_ROWS", not a number, so any row limit has to come from
   * somewhere other than this constant.
   */
  public static final String MAX_ROWS = "MAX_ROWS";
  // Alert Messages to display the result of some operation
  public static final String MSG_EXEMPT_REMOVAL_SUCCESS_TITLE = "MSG_EXEMPT_REMOVAL_SUCCESS_TITLE";
  /**
   * Exemption removal, exemption addition and comment addition each have a TITLE and a TEXT key,
   * three pairs.
   */
  public static final String MSG_EXEMPT_REMOVAL_SUCCESS_TEXT = "MSG_EXEMPT_REMOVAL_SUCCESS_TEXT";
  public static final String MSG_EXEMPT_ADDITION_SUCCESS_TITLE = "MSG_EXEMPT_ADDITION_SUCCESS_TITLE";
  public static final String MSG_EXEMPT_ADDITION_SUCCESS_TEXT = "MSG_EXEMPT_ADDITION_SUCCESS_TEXT";
  public static final String MSG_COMMENT_ADDITION_SUCCESS_TITLE = "MSG_COMMENT_ADDITION_SUCCESS_TITLE";
  public static final String MSG_COMMENT_ADDITION_SUCCESS_TEXT = "MSG_COMMENT_ADDITION_SUCCESS_TEXT";
  public static final String MSG_VIEW_COMMENT_ICON_TEXT = "MSG_VIEW_COMMENT_ICON_TEXT";
  public static final String EXEMPTION_ADDED_COMMENT = "EXEMPTION_ADDED_COMMENT";
  public static final String MSG_NO_NEW_VIOL_HRS = "MSG_NO_NEW_VIOL_HRS";
  public static final String MSG_NO_NEW_VIOL_DAYS = "MSG_NO_NEW_VIOL_DAYS";
  public static final String MSG_NO_NEW_VIOL_CUSTOM = "MSG_NO_NEW_VIOL_CUSTOM";
  public static final String MESSAGESELECTCHOICE = "MESSAGESELECTCHOICE";
  public static final String TITLE_SEARCH = "TITLE_SEARCH";
  public static final String MSG_NORESULTS = "MSG_NORESULTS";
  public static final String MSG_NOTARGETNAME = "MSG_NOTARGETNAME";
  /**
   * TIP_MULTISELCOUNT and MLTSEL_RESULTSTABLE use different short forms of the same multiselect
   * idea and are unrelated strings.
   */
  public static final String TIP_MULTISELCOUNT = "TIP_MULTISELCOUNT";
  public static final String TYPE_POLICIES = "TYPE_POLICIES";
  public static final String TYPE_VIOLATIONS = "TYPE_VIOLATIONS";
  public static final String CUSTOM_DATE_INVALID = "CUSTOM_DATE_INVALID";
  public static final String START_DATE_INVALID = "START_DATE_INVALID";
  public static final String TIP_TARGETNAMEREQ = "TIP_TARGETNAMEREQ";

  /**
   * MSG_POLICYCREATED and MSG_POLICYMODIFIED are singular, while MSG_POLICIESDELETED and
   * MSG_POLICIESIMPORTED are plural.
   */
  public static final String MSG_POLICYCREATED = "MSG_POLICYCREATED";
  public static final String MSG_POLICYMODIFIED = "MSG_POLICYMODIFIED";
  public static final String MSG_POLICIESDELETED = "MSG_POLICIESDELETED";
  public static final String MSG_POLICIESIMPORTED = "MSG_POLICIESIMPORTED";
  public static final String TIP_POLICY_ASSOC="TIP_POLICY_ASSOC";

  /**
   * The VIOL_COUNT keys here cover critical, warning, info and broken items. The VIOLRULES_COUNT
   * keys below have only the three severity forms and write INFO rather than INFORMATIONAL.
   */
  public static final String SHORTDESC_CRITICAL_VIOL_COUNT="SHORTDESC_CRITICAL_VIOL_COUNT";
  public static final String SHORTDESC_WARNING_VIOL_COUNT="SHORTDESC_WARNING_VIOL_COUNT";
  public static final String SHORTDESC_INFO_VIOL_COUNT="SHORTDESC_INFO_VIOL_COUNT";
  public static final String SHORTDESC_BROKEN_CA_COUNT="SHORTDESC_BROKEN_CA_COUNT";

  public static final String SHORTDESC_CRITICAL_VIOLRULES_COUNT="SHORTDESC_CRITICAL_VIOLRULES_COUNT";
  public static final String SHORTDESC_WARNING_VIOLRULES_COUNT="SHORTDESC_WARNING_VIOLRULES_COUNT";
  public static final String SHORTDESC_INFO_VIOLRULES_COUNT="SHORTDESC_INFO_VIOLRULES_COUNT";


  public static final String SHORTDESC_HELPICON = "SHORTDESC_HELPICON";
  public static final String SHORTDESC_EVALICON = "SHORTDESC_EVALICON";

  public static final String SHORTDESC_POLICYDISABLED="SHORTDESC_POLICYDISABLED";
  public static final String SHORTDESC_EDITSETTINGS="SHORTDESC_EDITSETTINGS";
  public static final String SHORTDESC_VIEWDETAILS="SHORTDESC_VIEWDETAILS";

  // Audit Messages
  // UDP - Create
  public static final String AUDIT_UDP_CREATE_SUCCESS = "AUDIT_UDP_CREATE_SUCCESS";
  /**
   * Each audited operation has a SUCCESS and a FAILURE key, and every EDIT operation adds ADD,
   * REMOVE and MODIFY keys. UDP covers create, edit, delete, evaluate and import, while UDPG
   * covers create, edit and delete.
   */
  public static final String AUDIT_UDP_CREATE_FAILURE = "AUDIT_UDP_CREATE_FAILURE";

  // UDP - Edit
  public static final String AUDIT_UDP_EDIT_SUCCESS = "AUDIT_UDP_EDIT_SUCCESS";
  public static final String AUDIT_UDP_EDIT_FAILURE = "AUDIT_UDP_EDIT_FAILURE";
  public static final String AUDIT_UDP_EDIT_ADD = "AUDIT_UDP_EDIT_ADD";
  public static final String AUDIT_UDP_EDIT_REMOVE = "AUDIT_UDP_EDIT_REMOVE";
  public static final String AUDIT_UDP_EDIT_MODIFY = "AUDIT_UDP_EDIT_MODIFY";

  // UDP - Delete
  public static final String AUDIT_UDP_DELETE_SUCCESS = "AUDIT_UDP_DELETE_SUCCESS";
  public static final String AUDIT_UDP_DELETE_FAILURE = "AUDIT_UDP_DELETE_FAILURE";

  // UDP - Evaluate
  public static final String AUDIT_UDP_EVALUATE_SUCCESS ="AUDIT_UDP_EVALUATE_SUCCESS";
  public static final String AUDIT_UDP_EVALUATE_FAILURE = "AUDIT_UDP_EVALUATE_FAILURE";

  // UDP - Import/Import Overwrite
  public static final String AUDIT_UDP_IMPORT_OP_SUCCESS = "AUDIT_UDP_IMPORT_OP_SUCCESS";
  /**
   * IMPORT_OP_SUCCESS and IMPORT_OP_FAILURE are a separate pair from IMPORT_SUCCESS and
   * IMPORT_FAILURE. The _OP part keeps the values distinct.
   */
  public static final String AUDIT_UDP_IMPORT_OP_FAILURE = "AUDIT_UDP_IMPORT_OP_FAILURE";
  public static final String AUDIT_UDP_IMPORT_SUCCESS = "AUDIT_UDP_IMPORT_SUCCESS";
  public static final String AUDIT_UDP_IMPORT_FAILURE = "AUDIT_UDP_IMPORT_FAILURE";


  // UDPG - Create
  public static final String AUDIT_UDPG_CREATE_SUCCESS = "AUDIT_UDPG_CREATE_SUCCESS";
  public static final String AUDIT_UDPG_CREATE_FAILURE = "AUDIT_UDPG_CREATE_FAILURE";

  // UDPG - Edit
  public static final String AUDIT_UDPG_EDIT_SUCCESS = "AUDIT_UDPG_EDIT_SUCCESS";
  public static final String AUDIT_UDPG_EDIT_FAILURE = "AUDIT_UDPG_EDIT_FAILURE";
  public static final String AUDIT_UDPG_EDIT_ADD = "AUDIT_UDPG_EDIT_ADD";
  public static final String AUDIT_UDPG_EDIT_REMOVE = "AUDIT_UDPG_EDIT_REMOVE";
  public static final String AUDIT_UDPG_EDIT_MODIFY = "AUDIT_UDPG_EDIT_MODIFY";

  // UDPG - Delete
  public static final String AUDIT_UDPG_DELETE_SUCCESS = "AUDIT_UDPG_DELETE_SUCCESS";
  public static final String AUDIT_UDPG_DELETE_FAILURE = "AUDIT_UDPG_DELETE_FAILURE";

  // PG-Eval-Delete
  public static final String AUDIT_PG_DELETE_EVAL_SUCCESS = "AUDIT_PG_DELETE_EVAL_SUCCESS";
  /**
   * AUDIT_PG_DELETE_EVAL_ and AUDIT_PG_EVAL_DELETE_ hold the same words in a different order, so
   * they are four distinct keys.
   */
  public static final String AUDIT_PG_DELETE_EVAL_FAILURE = "AUDIT_PG_DELETE_EVAL_FAILURE";

  // PGEVAL-Delete
  public static final String AUDIT_PG_EVAL_DELETE_SUCCESS = "AUDIT_PG_EVAL_DELETE_SUCCESS";
  public static final String AUDIT_PG_EVAL_DELETE_FAILURE = "AUDIT_PG_EVAL_DELETE_FAILURE";

  // PGEVAL - Create
  public static final String AUDIT_PG_EVAL_CREATE_SUCCESS = "AUDIT_PG_EVAL_CREATE_SUCCESS";
  public static final String AUDIT_PG_EVAL_CREATE_FAILURE = "AUDIT_PG_EVAL_CREATE_FAILURE";

  // PGEVAL - Edit
  public static final String AUDIT_PG_EVAL_EDIT_SUCCESS = "AUDIT_PG_EVAL_EDIT_SUCCESS";
  public static final String AUDIT_PG_EVAL_EDIT_FAILURE = "AUDIT_PG_EVAL_EDIT_FAILURE";
  /**
   * The PG_EVAL edit group lists MODIFY before ADD and REMOVE, unlike the UDP and UDPG edit
   * groups, but holds the same three kinds.
   */
  public static final String AUDIT_PG_EVAL_EDIT_MODIFY = "AUDIT_PG_EVAL_EDIT_MODIFY";
  public static final String AUDIT_PG_EVAL_EDIT_ADD = "AUDIT_PG_EVAL_EDIT_ADD";
  public static final String AUDIT_PG_EVAL_EDIT_REMOVE = "AUDIT_PG_EVAL_EDIT_REMOVE";


  /**
   * The AUDIT_LBL_ keys name the fields an audit entry can describe: test type, schedule type,
   * threshold column and operator, WHERE, and parameter datatype, value and name.
   */
  public static final String AUDIT_LBL_TEST_TYPE = "AUDIT_LBL_TEST_TYPE";
  public static final String AUDIT_LBL_SCHEDULE_TYPE = "AUDIT_LBL_SCHEDULE_TYPE";
  public static final String AUDIT_LBL_THR_COLUMNNAME = "AUDIT_LBL_THR_COLUMNNAME";
  public static final String AUDIT_LBL_THR_OPERATOR = "AUDIT_LBL_THR_OPERATOR";
  public static final String AUDIT_LBL_WHERE = "AUDIT_LBL_WHERE";
  public static final String AUDIT_LBL_PARAM_DATATYPE = "AUDIT_LBL_PARAM_DATATYPE";
  public static final String AUDIT_LBL_PARAM_VALUE = "AUDIT_LBL_PARAM_VALUE";
  public static final String AUDIT_LBL_PARAM = "AUDIT_LBL_PARAM";

  /**
   * The ten OP_ choices from DATABASE to STORAGE share the OP_ prefix with the severity, time,
   * type and comparison choices above, so the prefix alone does not show which list a key belongs
   * to.
   */
  public static final String OP_DATABASE = "OP_DATABASE";
  public static final String OP_HOST = "OP_HOST";
  public static final String OP_HTTPSERVER = "OP_HTTPSERVER";
  public static final String OP_LISTENER = "OP_LISTENER";
  public static final String OP_WEBCACHE = "OP_WEBCACHE";
  public static final String OP_CONFIG = "OP_CONFIG";
  public static final String OP_INSTALL = "OP_INSTALL";
  public static final String OP_OBJECTS  =  "OP_OBJECTS";
  public static final String OP_SECURITY = "OP_SECURITY";
  public static final String OP_STORAGE = "OP_STORAGE";
  public static final String MSG_NO_ITEMS_FOUND = "MSG_NO_ITEMS_FOUND";
  public static final String NO_EXCLUSIONS_FOUND = "NO_EXCLUSIONS_FOUND";


  /**
   * LBL_TARGET_NAME and LBL_TARGET_TYPE have underscores that LBL_TARGETNAME and LBL_TARGETTYPE
   * lack, so the four are distinct keys.
   */
  public static final String LBL_TARGET_NAME = "LBL_TARGET_NAME";
  public static final String LBL_TARGET_TYPE = "LBL_TARGET_TYPE";

  // Tab names
  public static final String TAB_VIOLATIONS = "TAB_VIOLATIONS";
  /**
   * The four TAB_ keys match by name the violations, library, associations and errors areas that
   * also have PAGE_TITLE_ and INSTR_SEARCH_ keys.
   */
  public static final String TAB_LIBRARY = "TAB_LIBRARY";
  public static final String TAB_ASSOCIATIONS = "TAB_ASSOCIATIONS";
  public static final String TAB_ERRORS = "TAB_ERRORS";

  /**
   * @deprecated
   */
  public static final String CREATE_SCHEDINTERVAL = "OBSOLETE";

  /**
  * @deprecated
  */
  public static final String BTN_VALIDATE = "OBSOLETE";

}
