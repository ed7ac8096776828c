/*
 * Defines a holder of public static final String constants with no methods, so no code here runs
 * and there is no call order to keep. Above the obsolete block at the end, each field's value is
 * spelled exactly like the field's own name. The sixteen obsolete fields instead all hold one
 * shared value, so they cannot be told apart by value. Fields are grouped by name prefixes such as
 * RESCTR_, GENERAL_, TESTCONTENT_, DESKTOP_INST_ and TRANSLATION_, with a few unprefixed names
 * placed among them.
 */
package oracle.sysman.emai.rsc.irm;

/**
 * All fields are static and final with literal initializers, which makes each a constant
 * expression under the Java language rules. Other classes take the value in when they are
 * compiled, so a changed value reaches them only after they are compiled again.
 */
public class IRMResourcesID
{
  /**
   * The value copies the field name character for character, as every field above the obsolete
   * block does. Renaming the field without changing the string leaves the old text in the value,
   * so edit both together to keep the name and value matched.
   */
  public static final String NAV_TREE_IRM_FOLDER                  = "NAV_TREE_IRM_FOLDER";
  /**
   * Shares the NAV_TREE_ prefix and _FOLDER suffix with the field above and with
   * NAV_TREE_CONTENT_MANAGEMENT_FOLDER, which sits further down under the home page heading rather
   * than next to these two.
   */
  public static final String NAV_TREE_CONTENT_DB_FOLDER           = "NAV_TREE_CONTENT_DB_FOLDER";

  //--- Resource Center ---------------------------
  public static final String RESOURCE_CENTER                  = "RESOURCE_CENTER";
  /**
   * The RESCTR_ prefix runs from here through RESCTR_IRM_TECH_NETWORK. RESOURCE_CENTER sits under
   * the same section comment but lacks the prefix, so a search on RESCTR_ misses it.
   */
  public static final String RESCTR_MANAGING_IRM_NODES        = "RESCTR_MANAGING_IRM_NODES";
  public static final String RESCTR_MONITORING_IRM_NODES      = "RESCTR_MONITORING_IRM_NODES";
  public static final String RESCTR_OTHERHELP_IRM             = "RESCTR_OTHERHELP_IRM";
  /**
   * From here the names continue with IRM_ after RESCTR_, while the three fields above follow
   * RESCTR_ directly with the rest of the name. A match on RESCTR_IRM_ therefore finds this group
   * but not the three before it.
   */
  public static final String RESCTR_IRM_ORACLE_IRM_INTRO      = "RESCTR_IRM_ORACLE_IRM_INTRO";
  /**
   * ABT_ follows RESCTR_IRM_ in six consecutive fields, from this one through
   * RESCTR_IRM_ABT_REPORTS.
   */
  public static final String RESCTR_IRM_ABT_DOMAINS_ADMINISTRATORS = "RESCTR_IRM_ABT_DOMAINS_ADMINISTRATORS";
  public static final String RESCTR_IRM_ABT_ROLES             = "RESCTR_IRM_ABT_ROLES";
  /**
   * RESCTR_IRM_ABT_CONTEXT is common to this value and the next one. Only the next value,
   * RESCTR_IRM_ABT_CONTEXTS, is a prefix of this one, so a startsWith test on
   * RESCTR_IRM_ABT_CONTEXTS also matches this value. Use equals to tell the two apart.
   */
  public static final String RESCTR_IRM_ABT_CONTEXTTEMPLATES  = "RESCTR_IRM_ABT_CONTEXTTEMPLATES";
  public static final String RESCTR_IRM_ABT_CONTEXTS          = "RESCTR_IRM_ABT_CONTEXTS";
  public static final String RESCTR_IRM_ABT_RIGHTS            = "RESCTR_IRM_ABT_RIGHTS";
  public static final String RESCTR_IRM_ABT_REPORTS           = "RESCTR_IRM_ABT_REPORTS";
  public static final String RESCTR_IRM_CONFIGURING           = "RESCTR_IRM_CONFIGURING";
  public static final String RESCTR_IRM_SETTING_TESTCONTENT   = "RESCTR_IRM_SETTING_TESTCONTENT";
  public static final String RESCTR_IRM_SETTING_TRANSLATIONS  = "RESCTR_IRM_SETTING_TRANSLATIONS";
  public static final String RESCTR_IRM_DESKTOP_INSTALLERS    = "RESCTR_IRM_DESKTOP_INSTALLERS";
  public static final String RESCTR_IRM_TECH_NETWORK          = "RESCTR_IRM_TECH_NETWORK";


//--------------------------------------------
//IRM HomePage
  public static final String NAV_TREE_CONTENT_MANAGEMENT_FOLDER    = "NAV_TREE_CONTENT_MANAGEMENT_FOLDER";

  /**
   * SUMMARY carries no group prefix. GENERAL_SYNCTABLE_SUMMARY, GENERAL_REFRESH_PERIOD_SUMMARY and
   * the TESTCONTENT_, DESKTOP_INST_ and TRANSLATION_ table summary fields all end with this text,
   * so an endsWith test on it matches all of them and only equals singles it out.
   */
  public static final String SUMMARY = "SUMMARY";

  public static final String GENERAL_SETTINGS_HEADER                              = "GENERAL_SETTINGS_HEADER";
  public static final String GENERAL_SEALED_CONTENT_HEADER                        = "GENERAL_SEALED_CONTENT_HEADER";
  public static final String GENERAL_SEALED_CONTENT_INSTTEXT                      = "GENERAL_SEALED_CONTENT_INSTTEXT";
  /**
   * Differs from GENERAL_SEALED_CONTENT_INSTTEXT above only by the inserted FIPS_, so the two
   * values are distinct even though they sit side by side.
   */
  public static final String GENERAL_SEALED_CONTENT_FIPS_INSTTEXT                 = "GENERAL_SEALED_CONTENT_FIPS_INSTTEXT";
  /**
   * Four plain strength values, STANDARD, STRONGER, STRONGEST and TRIPLEDES, come first. The same
   * four follow with _FIPS appended, in the same order. For example,
   * GENERAL_SEALED_CONTENT_STANDARD is exactly the first 31 characters of the 36-character
   * GENERAL_SEALED_CONTENT_STANDARD_FIPS, so startsWith on a plain value also matches its FIPS
   * partner.
   */
  public static final String GENERAL_SEALED_CONTENT_STANDARD                      = "GENERAL_SEALED_CONTENT_STANDARD";
  public static final String GENERAL_SEALED_CONTENT_STRONGER                      = "GENERAL_SEALED_CONTENT_STRONGER";
  public static final String GENERAL_SEALED_CONTENT_STRONGEST                     = "GENERAL_SEALED_CONTENT_STRONGEST";
  public static final String GENERAL_SEALED_CONTENT_TRIPLEDES                     = "GENERAL_SEALED_CONTENT_TRIPLEDES";
  /**
   * Begins the _FIPS variants, listed in the same order as the four plain fields just above. Each
   * value here is its plain partner plus the five characters _FIPS.
   */
  public static final String GENERAL_SEALED_CONTENT_STANDARD_FIPS                 = "GENERAL_SEALED_CONTENT_STANDARD_FIPS";
  public static final String GENERAL_SEALED_CONTENT_STRONGER_FIPS                 = "GENERAL_SEALED_CONTENT_STRONGER_FIPS";
  public static final String GENERAL_SEALED_CONTENT_STRONGEST_FIPS                = "GENERAL_SEALED_CONTENT_STRONGEST_FIPS";
  public static final String GENERAL_SEALED_CONTENT_TRIPLEDES_FIPS                = "GENERAL_SEALED_CONTENT_TRIPLEDES_FIPS";
  /**
   * Server URL, privacy URL, status page and keystore settings each come as a header field, an
   * instruction-text field and one or more value fields sharing the same stem. The server URL trio
   * starts here.
   */
  public static final String GENERAL_SERVER_URL_HEADER                            = "GENERAL_SERVER_URL_HEADER";
  public static final String GENERAL_SERVER_URL_INSTTEXT                          = "GENERAL_SERVER_URL_INSTTEXT";
  public static final String GENERAL_SERVER_URL                                   = "GENERAL_SERVER_URL";
  public static final String GENERAL_PRIVACY_URL_HEADER                           = "GENERAL_PRIVACY_URL_HEADER";
  public static final String GENERAL_PRIVACY_URL_INSTTEXT                         = "GENERAL_PRIVACY_URL_INSTTEXT";
  public static final String GENERAL_PRIVACY_URL                                  = "GENERAL_PRIVACY_URL";
  public static final String GENERAL_DEVICE_COUNT_HEADER                          = "GENERAL_DEVICE_COUNT_HEADER";
  public static final String GENERAL_DEVICE_COUNT_INSTTEXT                        = "GENERAL_DEVICE_COUNT_INSTTEXT";
  /**
   * Unlike the header and instruction-text fields just above, this name does not carry the
   * DEVICE_COUNT stem, so a search on GENERAL_DEVICE_COUNT_ finds only two of the three device
   * count fields.
   */
  public static final String GENERAL_SELECTED_COUNT                               = "GENERAL_SELECTED_COUNT";
  public static final String GENERAL_LICENSE_CLEANUP_HEADER                       = "GENERAL_LICENSE_CLEANUP_HEADER";
  public static final String GENERAL_LICENSE_CLEANUP_INSTTEXT                     = "GENERAL_LICENSE_CLEANUP_INSTTEXT";
  /**
   * Ends the license cleanup trio with _EVERY rather than a plain value name. The matching unit
   * field, GENERAL_LICENSE_UNIT_ACCS, is placed far below among the _ACCS fields.
   */
  public static final String GENERAL_LICENSE_CLEANUP_EVERY                        = "GENERAL_LICENSE_CLEANUP_EVERY";
  public static final String GENERAL_JOURNAL_RECORD_HEADER                        = "GENERAL_JOURNAL_RECORD_HEADER";
  public static final String GENERAL_JOURNAL_RECORD_INSTTEXT                      = "GENERAL_JOURNAL_RECORD_INSTTEXT";
  /**
   * DELETETXT and RETAINTXT pair with GENERAL_JOURNAL_RECORD_DELETE_UNIT_ACCS and
   * GENERAL_JOURNAL_RECORD_RETAIN_UNIT_ACCS further down. Note the order differs: delete comes
   * first here, but retain comes first there.
   */
  public static final String GENERAL_JOURNAL_RECORD_DELETETXT                     = "GENERAL_JOURNAL_RECORD_DELETETXT";
  public static final String GENERAL_JOURNAL_RECORD_RETAINTXT                     = "GENERAL_JOURNAL_RECORD_RETAINTXT";
  public static final String GENERAL_DESKTOP_SYNC_HEADER                          = "GENERAL_DESKTOP_SYNC_HEADER";
  public static final String GENERAL_DESKTOP_SYNC_INSTTEXT                        = "GENERAL_DESKTOP_SYNC_INSTTEXT";
  /**
   * Add and remove each appear twice, once plain and once with _ACCS appended. Because the plain
   * value is a prefix of its _ACCS partner, only equals separates them. The same four-field
   * pattern repeats below under GENERAL_REFRESH_.
   */
  public static final String GENERAL_SYNC_ADD                                     = "GENERAL_SYNC_ADD";
  public static final String GENERAL_SYNC_ADD_ACCS                                = "GENERAL_SYNC_ADD_ACCS";
  public static final String GENERAL_SYNC_REMOVE                                  = "GENERAL_SYNC_REMOVE";
  public static final String GENERAL_SYNC_REMOVE_ACCS                             = "GENERAL_SYNC_REMOVE_ACCS";
  /**
   * The only name in the class that begins with TABLE_. It sits inside the GENERAL_ run without
   * that prefix.
   */
  public static final String TABLE_NO_ROWS                                        = "TABLE_NO_ROWS";
  public static final String GENERAL_SYNCTABLE_SUMMARY                            = "GENERAL_SYNCTABLE_SUMMARY";
  /**
   * The sync table has three column header names: day, start hour and end hour. Their
   * accessibility partners, GENERAL_SYNCTABLE_DAY_ACCS, GENERAL_SYNCTABLE_STARTTIME_ACCS and
   * GENERAL_SYNCTABLE_ENDTIME_ACCS, say STARTTIME and ENDTIME rather than START_HOUR and END_HOUR.
   */
  public static final String GENERAL_SYNCTABLE_COLHEADER_DAY                      = "GENERAL_SYNCTABLE_COLHEADER_DAY";
  public static final String GENERAL_SYNCTABLE_COLHEADER_START_HOUR               = "GENERAL_SYNCTABLE_COLHEADER_START_HOUR";
  public static final String GENERAL_SYNCTABLE_COLHEADER_END_HOUR                 = "GENERAL_SYNCTABLE_COLHEADER_END_HOUR";
  public static final String GENERAL_REFRESH_PERIOD_HEADER                        = "GENERAL_REFRESH_PERIOD_HEADER";
  public static final String GENERAL_REFRESH_PERIOD_INSTTEXT                      = "GENERAL_REFRESH_PERIOD_INSTTEXT";
  public static final String GENERAL_REFRESH_PERIOD_SUMMARY                       = "GENERAL_REFRESH_PERIOD_SUMMARY";
  /**
   * The refresh period table has two columns, amount and units. They pair with
   * GENERAL_REFRESH_PERIOD_AMOUNT_ACCS and GENERAL_REFRESH_PERIOD_UNITS_ACCS below, which drop the
   * TABLE_COLHEADER part.
   */
  public static final String GENERAL_REFRESH_PERIODTABLE_COLHEADER_AMOUNT         = "GENERAL_REFRESH_PERIODTABLE_COLHEADER_AMOUNT";
  public static final String GENERAL_REFRESH_PERIODTABLE_COLHEADER_UNITS          = "GENERAL_REFRESH_PERIODTABLE_COLHEADER_UNITS";
  public static final String GENERAL_REFRESH_ADD                                  = "GENERAL_REFRESH_ADD";
  public static final String GENERAL_REFRESH_ADD_ACCS                             = "GENERAL_REFRESH_ADD_ACCS";
  public static final String GENERAL_REFRESH_REMOVE                               = "GENERAL_REFRESH_REMOVE";
  public static final String GENERAL_REFRESH_REMOVE_ACCS                          = "GENERAL_REFRESH_REMOVE_ACCS";
  /**
   * Confirm and popup-header fields come in pairs, desktop sync first and refresh period second.
   * DELETE sits at the front in the confirm names but near the end in the popup-header names, so
   * no single prefix covers both members of a pair.
   */
  public static final String GENERAL_DELETE_DESKTOP_SYNC_CONFIRM                  = "GENERAL_DELETE_DESKTOP_SYNC_CONFIRM";
  public static final String GENERAL_DESKTOP_SYNC_DELETE_POPUP_HEADER             = "GENERAL_DESKTOP_SYNC_DELETE_POPUP_HEADER";
  public static final String GENERAL_DELETE_REFRESH_PERIOD_CONFIRM                = "GENERAL_DELETE_REFRESH_PERIOD_CONFIRM";
  public static final String GENERAL_REFRESH_PERIOD_DELETE_POPUP_HEADER           = "GENERAL_REFRESH_PERIOD_DELETE_POPUP_HEADER";
  public static final String GENERAL_KEYSTORE_SETTINGS_HEADER                     = "GENERAL_KEYSTORE_SETTINGS_HEADER";
  public static final String GENERAL_KEYSTORE_SETTINGS_INSTTEXT                   = "GENERAL_KEYSTORE_SETTINGS_INSTTEXT";
  public static final String GENERAL_KEYSTORE_TYPE                                = "GENERAL_KEYSTORE_TYPE";
  public static final String GENERAL_KEYSTORE_PATH                                = "GENERAL_KEYSTORE_PATH";
  public static final String GENERAL_STATUSPAGE_SETTINGS_HEADER                   = "GENERAL_STATUSPAGE_SETTINGS_HEADER";
  public static final String GENERAL_STATUSPAGE_SETTINGS_INSTTEXT                 = "GENERAL_STATUSPAGE_SETTINGS_INSTTEXT";
  public static final String GENERAL_STATUSPAGE_URL                               = "GENERAL_STATUSPAGE_URL";
  public static final String GENERAL_STATUSPAGE_METHOD                            = "GENERAL_STATUSPAGE_METHOD";
  /**
   * Uses the GENERAL_SETTINGS_ prefix, shared with GENERAL_SETTINGS_HEADER and the validation
   * fields further down. It does not use the GENERAL_STATUSPAGE_ stem of the three fields above,
   * so a search on that stem misses it.
   */
  public static final String GENERAL_SETTINGS_STATUSPAGE_METHOD_REQUIRED          = "GENERAL_SETTINGS_STATUSPAGE_METHOD_REQUIRED";
  /**
   * Five time unit values follow, ordered from smallest to largest. No other value in the class
   * equals any of these five words, so each stays distinct.
   */
  public static final String MINUTES                                              = "MINUTES";
  public static final String HOURS                                                = "HOURS";
  public static final String DAYS                                                 = "DAYS";
  public static final String MONTHS                                               = "MONTHS";
  public static final String YEARS                                                = "YEARS";
  /**
   * Seven day fields follow in Monday-first order. Each value is the upper-case English day name,
   * the same text as the field.
   */
  public static final String MONDAY                                               = "MONDAY";
  public static final String TUESDAY                                              = "TUESDAY";
  public static final String WEDNESDAY                                            = "WEDNESDAY";
  public static final String THURSDAY                                             = "THURSDAY";
  public static final String FRIDAY                                               = "FRIDAY";
  public static final String SATURDAY                                             = "SATURDAY";
  public static final String SUNDAY                                               = "SUNDAY";
  /**
   * The value is the full text HTTPMETHOD_GET, not the bare word GET. A comparison against the
   * plain method word will not match this field, and the same holds for HTTPMETHOD_POST.
   */
  public static final String HTTPMETHOD_GET                                       = "HTTPMETHOD_GET";
  public static final String HTTPMETHOD_POST                                      = "HTTPMETHOD_POST";
  /**
   * The TESTCONTENT_ run starts here and ends at TESTCONTENT_DELETE_SUCCESS. OK_BUTTON_TOOLTIP,
   * OK_BUTTON_ACCS, CANCEL_BUTTON_ACCS and UNSELECT_LABEL are placed inside it without the prefix.
   */
  public static final String TESTCONTENT_SETTINGS_HEADER                          = "TESTCONTENT_SETTINGS_HEADER";
  public static final String TESTCONTENT_INSTTEXT                                 = "TESTCONTENT_INSTTEXT";
  /**
   * The accessibility partners of these three actions, TESTCONTENT_ADD_ACSS,
   * TESTCONTENT_DELETE_ACSS and TESTCONTENT_EDIT_ACSS, are spelled with ACSS, while the GENERAL_
   * group spells ACCS. Since every value copies its name, a caller must use the exact spelling
   * shown for each field.
   */
  public static final String TESTCONTENT_ADD                                      = "TESTCONTENT_ADD";
  public static final String TESTCONTENT_DELETE                                   = "TESTCONTENT_DELETE";
  public static final String TESTCONTENT_EDIT                                     = "TESTCONTENT_EDIT";
  public static final String TESTCONTENT_EDIT_POPUP_HEADER                        = "TESTCONTENT_EDIT_POPUP_HEADER";
  public static final String TESTCONTENT_DELETE_POPUP_HEADER                      = "TESTCONTENT_DELETE_POPUP_HEADER";
  public static final String TESTCONTENT_DELETE_CONTENT_CONFIRM                   = "TESTCONTENT_DELETE_CONTENT_CONFIRM";
  public static final String TESTCONTENT_ADD_POPUP_HEADER                         = "TESTCONTENT_ADD_POPUP_HEADER";
  /**
   * TESTCONTENT_CONTENT_ is a prefix of this value and of the three TESTCONTENT_CONTENT_TABLE_
   * fields below. Match on the whole string to pick out this one.
   */
  public static final String TESTCONTENT_CONTENT_URI                              = "TESTCONTENT_CONTENT_URI";
  public static final String TESTCONTENT_ADD_LANGUAGE_BUTTON                      = "TESTCONTENT_ADD_LANGUAGE_BUTTON";
  public static final String TESTCONTENT_DELETE_LANGUAGE_BUTTON                   = "TESTCONTENT_DELETE_LANGUAGE_BUTTON";
  /**
   * Three tables each get a summary and column header fields: NEWCONTENT, EDITCONTENT and CONTENT.
   * NEWCONTENT lists LANGUAGES before LABEL, EDITCONTENT lists LABEL before LANGUAGES, and CONTENT
   * uses the plural LABELS together with a CONTURI column.
   */
  public static final String TESTCONTENT_NEWCONTENT_TABLE_SUMMARY                 = "TESTCONTENT_NEWCONTENT_TABLE_SUMMARY";
  public static final String TESTCONTENT_NEWCONTENT_TABLE_COLHEADER_LANGUAGES     = "TESTCONTENT_NEWCONTENT_TABLE_COLHEADER_LANGUAGES";
  public static final String TESTCONTENT_NEWCONTENT_TABLE_COLHEADER_LABEL         = "TESTCONTENT_NEWCONTENT_TABLE_COLHEADER_LABEL";
  public static final String OK_BUTTON_TOOLTIP                                    = "OK_BUTTON_TOOLTIP";
  public static final String OK_BUTTON_ACCS                                       = "OK_BUTTON_ACCS";
  public static final String CANCEL_BUTTON_ACCS                                   = "CANCEL_BUTTON_ACCS";
  public static final String TESTCONTENT_EDITCONTENT_TABLE_SUMMARY                = "TESTCONTENT_EDITCONTENT_TABLE_SUMMARY";
  public static final String TESTCONTENT_EDITCONTENT_TABLE_COLHEADER_LABEL        = "TESTCONTENT_EDITCONTENT_TABLE_COLHEADER_LABEL";
  public static final String TESTCONTENT_EDITCONTENT_TABLE_COLHEADER_LANGUAGES    = "TESTCONTENT_EDITCONTENT_TABLE_COLHEADER_LANGUAGES";
  public static final String TESTCONTENT_CONTENT_TABLE_SUMMARY                    = "TESTCONTENT_CONTENT_TABLE_SUMMARY";
  public static final String TESTCONTENT_CONTENT_TABLE_COLHEADER_CONTURI          = "TESTCONTENT_CONTENT_TABLE_COLHEADER_CONTURI";
  public static final String TESTCONTENT_CONTENT_TABLE_COLHEADER_LANGUAGES        = "TESTCONTENT_CONTENT_TABLE_COLHEADER_LANGUAGES";
  public static final String TESTCONTENT_CONTENT_TABLE_COLHEADER_LABELS           = "TESTCONTENT_CONTENT_TABLE_COLHEADER_LABELS";
  public static final String UNSELECT_LABEL                                       = "UNSELECT_LABEL";
  public static final String TESTCONTENT_ADD_LANGUAGE_ACSS                        = "TESTCONTENT_ADD_LANGUAGE_ACSS";
  public static final String TESTCONTENT_DELETE_LANGUAGE_ACSS                     = "TESTCONTENT_DELETE_LANGUAGE_ACSS";
  public static final String TESTCONTENT_ADD_ACSS                                 = "TESTCONTENT_ADD_ACSS";
  public static final String TESTCONTENT_DELETE_ACSS                              = "TESTCONTENT_DELETE_ACSS";
  public static final String TESTCONTENT_EDIT_ACSS                                = "TESTCONTENT_EDIT_ACSS";
  /**
   * Four validation message fields follow: two for the content URI, required and invalid, and two
   * for the label, required and special characters.
   */
  public static final String TESTCONTENT_URI_REQUIRED_VALUE                       = "TESTCONTENT_URI_REQUIRED_VALUE";
  public static final String TESTCONTENT_CONTENTURI_IS_INVALID                    = "TESTCONTENT_CONTENTURI_IS_INVALID";
  public static final String TESTCONTENT_LABEL_REQUIRED_VALUE                     = "TESTCONTENT_LABEL_REQUIRED_VALUE";
  public static final String TESTCONTENT_LABEL_SPECIALCHAR_INVALID                = "TESTCONTENT_LABEL_SPECIALCHAR_INVALID";
  /**
   * This value is a prefix of both TESTCONTENT_ADD_LANGUAGE_BUTTON and
   * TESTCONTENT_ADD_LANGUAGE_ACSS. For example, startsWith on it returns true for all three
   * fields, so only equals identifies this one.
   */
  public static final String TESTCONTENT_ADD_LANGUAGE                             = "TESTCONTENT_ADD_LANGUAGE";
  /**
   * The outcome fields run ADD, UPDATE, DELETE, with all three FAILED fields before the three
   * SUCCESS fields. The DESKTOP_INST_ group below orders them DELETE, ADD, UPDATE and puts SUCCESS
   * first, so position in the two lists does not line up.
   */
  public static final String TESTCONTENT_ADD_FAILED                               = "TESTCONTENT_ADD_FAILED";
  public static final String TESTCONTENT_UPDATE_FAILED                            = "TESTCONTENT_UPDATE_FAILED";
  public static final String TESTCONTENT_DELETE_FAILED                            = "TESTCONTENT_DELETE_FAILED";
  public static final String TESTCONTENT_ADD_SUCCESS                              = "TESTCONTENT_ADD_SUCCESS";
  public static final String TESTCONTENT_UPDATE_SUCCESS                           = "TESTCONTENT_UPDATE_SUCCESS";
  public static final String TESTCONTENT_DELETE_SUCCESS                           = "TESTCONTENT_DELETE_SUCCESS";
  /**
   * The DESKTOP_INST_ run starts here and ends at DESKTOP_INST_EDIT. Further DESKTOP_INST_ names
   * appear again in the obsolete block at the end, but with a different value.
   */
  public static final String DESKTOP_INST_SETTINGS_HEADER                         = "DESKTOP_INST_SETTINGS_HEADER";
  public static final String DESKTOP_INST_INSTTEXT                                = "DESKTOP_INST_INSTTEXT";
  public static final String DESKTOP_INST_TABLE_COLHEADER_ENABLE                  = "DESKTOP_INST_TABLE_COLHEADER_ENABLE";
  public static final String DESKTOP_INST_TABLE_COLHEADER_LANG_NAME               = "DESKTOP_INST_TABLE_COLHEADER_LANG_NAME";
  /**
   * This field and the next spell INSTLLER. Since the value copies the name, any match on the text
   * must use that spelling. The obsolete DESKTOP_INST_INSTALLER_LABEL and
   * DESKTOP_INST_INSTALLER_URL below spell INSTALLER and hold a different value.
   */
  public static final String DESKTOP_INST_TABLE_COLHEADER_INSTLLER_LABEL          = "DESKTOP_INST_TABLE_COLHEADER_INSTLLER_LABEL";
  public static final String DESKTOP_INST_TABLE_COLHEADER_INSTLLER_URI            = "DESKTOP_INST_TABLE_COLHEADER_INSTLLER_URI";
  public static final String DESKTOP_INST_TABLE_COLHEADER_PRODUCT_VERSION         = "DESKTOP_INST_TABLE_COLHEADER_PRODUCT_VERSION";
  public static final String DESKTOP_INST_TABLE_SUMMARY                           = "DESKTOP_INST_TABLE_SUMMARY";
  public static final String DESKTOP_INST_PRODUCT_VERSION_IS_INVALID              = "DESKTOP_INST_PRODUCT_VERSION_IS_INVALID";
  public static final String DESKTOP_INST_URL_IS_INVALID                          = "DESKTOP_INST_URL_IS_INVALID";
  public static final String DESKTOP_INST_DELETE_SUCCESS                          = "DESKTOP_INST_DELETE_SUCCESS";
  public static final String DESKTOP_INST_ADD_SUCCESS                             = "DESKTOP_INST_ADD_SUCCESS";
  public static final String DESKTOP_INST_UPDATE_SUCCESS                          = "DESKTOP_INST_UPDATE_SUCCESS";
  public static final String DESKTOP_INST_DELETE_FAILED                           = "DESKTOP_INST_DELETE_FAILED";
  public static final String DESKTOP_INST_ADD_FAILED                              = "DESKTOP_INST_ADD_FAILED";
  public static final String DESKTOP_INST_UPDATE_FAILED                           = "DESKTOP_INST_UPDATE_FAILED";
  public static final String DESKTOP_INST_NEWPOPUP_ADD_TITLE                      = "DESKTOP_INST_NEWPOPUP_ADD_TITLE";
  public static final String DESKTOP_INST_LANGNAME                                = "DESKTOP_INST_LANGNAME";
  public static final String DESKTOP_INST_DELETEPOPUP_TITLE                       = "DESKTOP_INST_DELETEPOPUP_TITLE";
  public static final String DESKTOP_INST_DELETE_CONFIRM                          = "DESKTOP_INST_DELETE_CONFIRM";
  public static final String DESKTOP_INST_EDIT_POPUP_TITLE                        = "DESKTOP_INST_EDIT_POPUP_TITLE";
  public static final String DESKTOP_INST_ADD_ACSS                                = "DESKTOP_INST_ADD_ACSS";
  public static final String DESKTOP_INST_DELETE_ACSS                             = "DESKTOP_INST_DELETE_ACSS";
  public static final String DESKTOP_INST_EDIT_ACSS                               = "DESKTOP_INST_EDIT_ACSS";
  /**
   * DESKTOP_INST_ADD is a prefix of DESKTOP_INST_ADD_SUCCESS, DESKTOP_INST_ADD_FAILED and
   * DESKTOP_INST_ADD_ACSS. DELETE and EDIT below overlap their own longer names the same way, so
   * compare with equals.
   */
  public static final String DESKTOP_INST_ADD                                     = "DESKTOP_INST_ADD";
  public static final String DESKTOP_INST_DELETE                                  = "DESKTOP_INST_DELETE";
  public static final String DESKTOP_INST_EDIT                                    = "DESKTOP_INST_EDIT";
  /**
   * The singular TRANSLATION_ prefix covers the header, instruction text, table, enable and
   * mark-default fields. The error fields use the plural TRANSLATIONS_, so a startsWith test on
   * TRANSLATION_, with its underscore, does not match them.
   */
  public static final String TRANSLATION_SETTINGS_HEADER                          = "TRANSLATION_SETTINGS_HEADER";
  public static final String TRANSLATION_INSTTEXT                                 = "TRANSLATION_INSTTEXT";
  public static final String TRANSLATION_TABLE_SUMMARY                            = "TRANSLATION_TABLE_SUMMARY";
  public static final String TRANSLATION_TABLE_COLHEADER_ENABLE                   = "TRANSLATION_TABLE_COLHEADER_ENABLE";
  public static final String TRANSLATION_TABLE_COLHEADER_LANG_NAME                = "TRANSLATION_TABLE_COLHEADER_LANG_NAME";
  public static final String TRANSLATION_TABLE_COLHEADER_DEFAULT                  = "TRANSLATION_TABLE_COLHEADER_DEFAULT";
  public static final String TRANSLATIONS_COMMON_ERROR                            = "TRANSLATIONS_COMMON_ERROR";
  public static final String TRANSLATIONS_SELECT_LANGUAGE_ERROR                   = "TRANSLATIONS_SELECT_LANGUAGE_ERROR";
  public static final String TRANSLATIONS_SELECT_DEFAULT_LOCALE_ERROR             = "TRANSLATIONS_SELECT_DEFAULT_LOCALE_ERROR";
  /**
   * The error fields from here down end in _ERROR rather than sharing a prefix.
   * TRANSLATIONS_COMMON_ERROR and the two translation errors above also end that way, so a suffix
   * match on _ERROR picks up nine fields in all.
   */
  public static final String ERROR_DURING_INITIALIZATION                          = "ERROR_DURING_INITIALIZATION";
  public static final String UPDATE_GENERAL_SETTINGS_ERROR                        = "UPDATE_GENERAL_SETTINGS_ERROR";
  public static final String UPDATE_TESTCONTENT_ERROR                             = "UPDATE_TESTCONTENT_ERROR";
  public static final String INVALID_OBJECT_NAME_ERROR                            = "INVALID_OBJECT_NAME_ERROR";
  public static final String UPDATE_DESKTOP_INSTALLER_ERROR                       = "UPDATE_DESKTOP_INSTALLER_ERROR";
  public static final String UPDATE_TRANSLATIONS_ERROR                            = "UPDATE_TRANSLATIONS_ERROR";
  /**
   * Three success message fields, each ending _SUCCESS_MSG: general settings, translation settings
   * and test content settings.
   */
  public static final String GENERAL_SETTINGS_SUCCESS_MSG                         = "GENERAL_SETTINGS_SUCCESS_MSG";
  public static final String TRANSLATION_SETTINGS_SUCCESS_MSG                     = "TRANSLATION_SETTINGS_SUCCESS_MSG";
  public static final String TESTCONTENT_SETTINGS_SUCCESS_MSG                     = "TESTCONTENT_SETTINGS_SUCCESS_MSG";
  /**
   * GENERAL_SETTINGS_ validation fields run from here through
   * GENERAL_SETTINGS_STATUSPAGE_URL_INVALID. GENERAL_SETTINGS_INVALID_DURATION is a prefix of the
   * _RANGE field that follows it.
   */
  public static final String GENERAL_SETTINGS_INVALID_HOURS                       = "GENERAL_SETTINGS_INVALID_HOURS";
  public static final String GENERAL_SETTINGS_INVALID_MINS                        = "GENERAL_SETTINGS_INVALID_MINS";
  public static final String GENERAL_SETTINGS_INVALID_DURATION                    = "GENERAL_SETTINGS_INVALID_DURATION";
  public static final String GENERAL_SETTINGS_INVALID_DURATION_RANGE              = "GENERAL_SETTINGS_INVALID_DURATION_RANGE";
  public static final String GENERAL_SETTINGS_SERVERURL_INVALID                   = "GENERAL_SETTINGS_SERVERURL_INVALID";
  public static final String GENERAL_SETTINGS_PRIVACYURL_INVALID                  = "GENERAL_SETTINGS_PRIVACYURL_INVALID";
  public static final String GENERAL_SETTINGS_STATUSPAGE_URL_INVALID              = "GENERAL_SETTINGS_STATUSPAGE_URL_INVALID";
  /**
   * The only two names in the class beginning IRM_; both end in _HEADER.
   */
  public static final String IRM_HOMEPAGE_HEADER                                  = "IRM_HOMEPAGE_HEADER";
  public static final String IRM_ADMINPAGE_HEADER                                 = "IRM_ADMINPAGE_HEADER";
  /**
   * The accessibility fields from here to the end of the live block all end in _ACCS. Each one
   * extends or renames a stem used earlier in the class rather than starting a new group.
   */
  public static final String GENERAL_LICENSE_UNIT_ACCS                            = "GENERAL_LICENSE_UNIT_ACCS";
  public static final String GENERAL_JOURNAL_RECORD_RETAIN_UNIT_ACCS              = "GENERAL_JOURNAL_RECORD_RETAIN_UNIT_ACCS";
  public static final String GENERAL_JOURNAL_RECORD_DELETE_UNIT_ACCS              = "GENERAL_JOURNAL_RECORD_DELETE_UNIT_ACCS";
  public static final String GENERAL_SYNCTABLE_DAY_ACCS                           = "GENERAL_SYNCTABLE_DAY_ACCS";
  public static final String GENERAL_SYNCTABLE_STARTTIME_ACCS                     = "GENERAL_SYNCTABLE_STARTTIME_ACCS";
  public static final String GENERAL_SYNCTABLE_ENDTIME_ACCS                       = "GENERAL_SYNCTABLE_ENDTIME_ACCS";
  public static final String GENERAL_REFRESH_PERIOD_AMOUNT_ACCS                   = "GENERAL_REFRESH_PERIOD_AMOUNT_ACCS";
  public static final String GENERAL_REFRESH_PERIOD_UNITS_ACCS                    = "GENERAL_REFRESH_PERIOD_UNITS_ACCS";
  public static final String TESTCONTENT_LANGUAGES_CHOICE_ACCS                    = "TESTCONTENT_LANGUAGES_CHOICE_ACCS";
  public static final String TESTCONTENT_LABEL_ACCS                               = "TESTCONTENT_LABEL_ACCS";
  public static final String TRANSLATION_ENABLE_ACCS                              = "TRANSLATION_ENABLE_ACCS";
  public static final String TRANSLATION_MARKDEFAULT_ACCS                         = "TRANSLATION_MARKDEFAULT_ACCS";

  //Obsolete
  public final static String DESKTOP_INST_VALUE                                   = "OBSOLETE";
  /**
   * This field and every other one in the block, sixteen in all, hold the same value. Identical
   * string literals are interned by the Java language, so == between any two of them is true. For
   * example, DESKTOP_INST_VALUE == DESKTOP_INST_PROD_VERSION holds. A map keyed by them keeps a
   * single entry, and no two of them can be case labels in one switch statement.
   */
  public final static String DESKTOP_INST_LABEL_FOR_LANGUAGE                      = "OBSOLETE";
  public final static String DESKTOP_INST_URI_FOR_LANGUAGE                        = "OBSOLETE";
  public final static String DESKTOP_INST_PRODUCTVER_FOR_LANGUAGE                 = "OBSOLETE";
  public final static String DESKTOP_INST_REQUIRED_VALUE                          = "OBSOLETE";
  /**
   * The name resembles DESKTOP_INST_URL_IS_INVALID and DESKTOP_INST_PRODUCT_VERSION_IS_INVALID,
   * but this value is OBSOLETE, so it never equals either of those.
   */
  public final static String DESKTOP_INST_IS_INVALID                              = "OBSOLETE";
  public final static String DESKTOP_INST_SELECT_ROW                              = "OBSOLETE";
  /**
   * The modifier order switches here to static final. Java gives both orders the same meaning, so
   * these remain constant expressions like the fields above.
   */
  public static final String DESKTOP_INST_VERSION_ERROR_IN_PARTS                  = "OBSOLETE";
  public static final String DESKTOP_INST_VERSION_EMPTY_ERROR                     = "OBSOLETE";
  public static final String DESKTOP_INST_VERSION_PARTS_INVALID_RANGE             = "OBSOLETE";
  public static final String DESKTOP_INST_LABEL_REQUIRED_VALUE                    = "OBSOLETE";
  public static final String DESKTOP_INST_URL_REQUIRED_VALUE                      = "OBSOLETE";
  public static final String DESKTOP_INST_PROD_VERSION_REQUIRED_VALUE             = "OBSOLETE";
  public static final String DESKTOP_INST_INSTALLER_LABEL                         = "OBSOLETE";
  public static final String DESKTOP_INST_INSTALLER_URL                           = "OBSOLETE";
  /**
   * Like DESKTOP_INST_INSTALLER_LABEL and DESKTOP_INST_INSTALLER_URL, this keeps the plain
   * INSTALLER and PROD spellings. An equals test against any obsolete field returns true for all
   * fifteen others as well.
   */
  public static final String DESKTOP_INST_PROD_VERSION                            = "OBSOLETE";
}
