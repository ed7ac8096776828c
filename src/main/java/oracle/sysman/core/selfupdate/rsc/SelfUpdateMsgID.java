/*
 * Collects string constants that serve as keys for localized self-update text: job type labels,
 * job warnings and create-job texts, event class and attribute labels, privilege names and
 * descriptions, update status labels, error messages and command-line listing headings. Almost
 * every value repeats its constant's name. The exceptions are one key with a leading space and a
 * block of retired names that all share one value. Each field is a compile-time constant String,
 * so the compiler copies its value into each class that uses it, and a changed value only reaches
 * those classes once they are recompiled.
 */
package oracle.sysman.core.selfupdate.rsc;

/**
 * Constants here are message keys: each value is the resource key looked up for localized text, so
 * renaming a value breaks that lookup even if the constant name stays.
 */
public final class SelfUpdateMsgID
{
  /**
   * A single key used as a general label. It has no description pair, unlike the event and
   * privilege keys further down.
   */
  public static final String LABEL_ALL                                          = "LABEL_ALL";
  /**
   * The job keys come in families, one per kind of job: a type display label, a delete warning and
   * a create-job text. This first family belongs to the refresh job, whose warning key is the
   * misspelled one just below.
   */
  public static final String SU_JOB_TYPE_DISPLAY                                = "SU_JOB_TYPE_DISPLAY";
  /**
   * The value spells DETELE; it must match the key in the resource bundle exactly, so leave the
   * spelling as it is.
   */
  public static final String REFRESH_FROM_EM_STORE_DETELE_JOB_WARNING           = "REFRESH_FROM_EM_STORE_DETELE_JOB_WARNING";
  /**
   * Completes the refresh family with its create-job text. Its spelling follows the usual pattern,
   * unlike the warning key above it.
   */
  public static final String REFRESH_FROM_EM_STORE_CREATE_JOB_TEXT              = "REFRESH_FROM_EM_STORE_CREATE_JOB_TEXT";
  /**
   * The download family uses the same three parts as the refresh family, with DELETE spelled
   * correctly in its warning key.
   */
  public static final String SU_DOWNLOAD_JOB_TYPE_DISPLAY                       = "SU_DOWNLOAD_JOB_TYPE_DISPLAY";
  public static final String DOWNLOAD_EM_UPDATE_JOB_DELETE_WARNING              = "DOWNLOAD_EM_UPDATE_JOB_DELETE_WARNING";
  public static final String DOWNLOAD_EM_UPDATE_CREATE_JOB_TEXT                 = "DOWNLOAD_EM_UPDATE_CREATE_JOB_TEXT";
  /**
   * The apply family has one extra member. Besides its own type label, warning and create-job
   * text, it carries a resynch type label on the next line, which has no warning or create text of
   * its own.
   */
  public static final String SU_APPLY_JOB_TYPE_DISPLAY                          = "SU_APPLY_JOB_TYPE_DISPLAY";
  public static final String SU_RESYNCH_JOB_TYPE_DISPLAY                        = "SU_RESYNCH_JOB_TYPE_DISPLAY";
  public static final String APPLY_EM_UPDATE_JOB_DELETE_WARNING                 = "APPLY_EM_UPDATE_JOB_DELETE_WARNING";
  public static final String APPLY_EM_UPDATE_CREATE_JOB_TEXT                    = "APPLY_EM_UPDATE_CREATE_JOB_TEXT";
  /**
   * The delete family closes the job keys. Its warning key repeats DELETE, once for the job kind
   * and once for the warning itself.
   */
  public static final String SU_DELETE_JOB_TYPE_DISPLAY                         = "SU_DELETE_JOB_TYPE_DISPLAY";
  public static final String DELETE_EM_UPDATE_JOB_DELETE_WARNING                = "DELETE_EM_UPDATE_JOB_DELETE_WARNING";
  public static final String DELETE_EM_UPDATE_CREATE_JOB_TEXT                   = "DELETE_EM_UPDATE_CREATE_JOB_TEXT";
  /**
   * These two values use mixed case. Resource bundle keys match case-sensitively, so the case must
   * be kept exactly as written, along with the rest of each string. The tabs in the spacing sit
   * outside the literals and do not affect the values.
   */
  public static final String SUB_SelfUpdate						                          = "SUB_SelfUpdate";
  public static final String SUB_SelfUpdate_Desc								                    = "SUB_SelfUpdate_Desc";
  /**
   * From here the event definition keys follow. Each name key has a matching _DESC key, which
   * gives the event class, its source label and five attributes a name and a description.
   */
  public static final String SELFUPDATE_EVT_CLASS								                    = "SELFUPDATE_EVT_CLASS";
  public static final String SELFUPDATE_EVT_CLASS_DESC							                = "SELFUPDATE_EVT_CLASS_DESC";
  /**
   * The five event attributes (entity id, entity type, description, version and status) each
   * appear as an EVT_ATTR_ name key followed directly by its _DESC key.
   */
  public static final String EVT_ATTR_ENTITY_ID							                        = "EVT_ATTR_ENTITY_ID";
  public static final String EVT_ATTR_ENTITY_ID_DESC					                    	= "EVT_ATTR_ENTITY_ID_DESC";
  public static final String EVT_ATTR_ENTITY_TYPE						                        = "EVT_ATTR_ENTITY_TYPE";
  public static final String EVT_ATTR_ENTITY_TYPE_DESC					                    = "EVT_ATTR_ENTITY_TYPE_DESC";
  public static final String EVT_ATTR_DESCRIPTION						                        = "EVT_ATTR_DESCRIPTION";
  public static final String EVT_ATTR_DESCRIPTION_DESC					                    = "EVT_ATTR_DESCRIPTION_DESC";
  public static final String EVT_ATTR_VERSION							                          = "EVT_ATTR_VERSION";
  public static final String EVT_ATTR_VERSION_DESC						                        = "EVT_ATTR_VERSION_DESC";
  public static final String EVT_ATTR_STATUS							                          = "EVT_ATTR_STATUS";
  public static final String EVT_ATTR_STATUS_DESC						                        = "EVT_ATTR_STATUS_DESC";
  public static final String SELFUPDATE_EVT_SRC_LABEL					                      = "SELFUPDATE_EVT_SRC_LABEL";
  /**
   * The security class display and description keys. The name key here ends in _DISP rather than
   * having no suffix, unlike the event keys.
   */
  public static final String SELFUPDATE_SEC_CLASS_DISP					                     	= "SELFUPDATE_SEC_CLASS_DISP";
  public static final String SELFUPDATE_SEC_CLASS_DESC					                      = "SELFUPDATE_SEC_CLASS_DESC";
  /**
   * Privilege keys are also name and description pairs. The refresh-from-store privilege is named
   * without the SELFUPDATE_PRIV_ prefix that the other privileges use.
   */
  public static final String VIEW_ANY_REFRESHFROMEMSTORE                        = "VIEW_ANY_REFRESHFROMEMSTORE";
  public static final String VIEW_ANY_REFRESHFROMEMSTORE_DESC                   = "VIEW_ANY_REFRESHFROMEMSTORE_DESC";
  public static final String SELFUPDATE_PRIV_VIEW_ANY                           = "SELFUPDATE_PRIV_VIEW_ANY";
  public static final String SELFUPDATE_PRIV_VIEW_ANY_DESC                      = "SELFUPDATE_PRIV_VIEW_ANY_DESC";
  public static final String SELFUPDATE_PRIV_MANAGE_ANY                         = "SELFUPDATE_PRIV_MANAGE_ANY";
  public static final String SELFUPDATE_PRIV_MANAGE_ANY_DESC                    = "SELFUPDATE_PRIV_MANAGE_ANY_DESC";
  /**
   * The event message text. It stands alone, without a _DESC partner.
   */
  public static final String SELFUPDATE_EVT_MESSAGE                             = "SELFUPDATE_EVT_MESSAGE";
  /**
   * The status keys follow a pattern for each operation: a done state, then in-progress, failed
   * and scheduled. Download also has a cancelled state. Delete has no scheduled key, and available
   * is a single state.
   */
  public static final String STATUS_AVAILABLE                                   = "STATUS_AVAILABLE";
  public static final String STATUS_DOWNLOADED                                  = "STATUS_DOWNLOADED";
  public static final String STATUS_DOWNLOAD_INPROGRESS                         = "STATUS_DOWNLOAD_INPROGRESS";
  public static final String STATUS_DOWNLOAD_CANCELLED                          = "STATUS_DOWNLOAD_CANCELLED";
  public static final String STATUS_DOWNLOAD_FAILED                             = "STATUS_DOWNLOAD_FAILED";
  public static final String STATUS_DOWNLOAD_SCHEDULED                          = "STATUS_DOWNLOAD_SCHEDULED";
  public static final String STATUS_APPLIED                                     = "STATUS_APPLIED";
  public static final String STATUS_APPLY_INPROGRESS                            = "STATUS_APPLY_INPROGRESS";
  public static final String STATUS_APPLY_FAILED                                = "STATUS_APPLY_FAILED";
  public static final String STATUS_APPLY_SCHEDULED                             = "STATUS_APPLY_SCHEDULED";
  /**
   * The remove statuses form their own set, separate from the delete statuses that follow. REMOVED
   * and DELETED look up different entries.
   */
  public static final String STATUS_REMOVED                                     = "STATUS_REMOVED";
  public static final String STATUS_REMOVE_INPROGRESS                           = "STATUS_REMOVE_INPROGRESS";
  public static final String STATUS_REMOVE_FAILED                               = "STATUS_REMOVE_FAILED";
  public static final String STATUS_REMOVE_SCHEDULED                            = "STATUS_REMOVE_SCHEDULED";
  /**
   * The delete set has only three states: deleted, in progress and failed.
   */
  public static final String STATUS_DELETED                                     = "STATUS_DELETED";
  public static final String STATUS_DELETE_INPROGRESS                           = "STATUS_DELETE_INPROGRESS";
  /**
   * This holds its own key, distinct from STATUS_DELETE_INPROGRESS, so a lookup through it returns
   * the delete-failed message.
   */
  public static final String STATUS_DELETE_FAILED                               = "STATUS_DELETE_FAILED";
  /**
   * A standalone key for the connection message, with no paired description.
   */
  public static final String EM_CONNECT                                         = "EM_CONNECT";
  /**
   * The three refresh job outcomes: already running, submitted and error.
   */
  public static final String REFRESH_JOB_IN_PROGRESS                            = "REFRESH_JOB_IN_PROGRESS";
  public static final String REFRESH_JOB_SUBMITTED                              = "REFRESH_JOB_SUBMITTED";
  public static final String REFRESH_JOB_ERR                                    = "REFRESH_JOB_ERR";
  /**
   * The setup preconditions that can block work each have their own error key: missing support
   * credentials, an unconfigured software library and an unconfigured stage location.
   */
  public static final String MOS_CREDS_NOT_SET                                  = "MOS_CREDS_NOT_SET";
  public static final String SW_LIB_NOT_CONFIGURED                              = "SW_LIB_NOT_CONFIGURED";
  public static final String STAGE_NOT_CONFIGURED                               = "STAGE_NOT_CONFIGURED";
  /**
   * A heading key, followed by the value keys for the mode it labels: online, offline and error.
   */
  public static final String CONNECTION_MODE                                    = "CONNECTION_MODE";
  public static final String ONLINE                                             = "ONLINE";
  public static final String OFFLINE                                            = "OFFLINE";
  public static final String ERROR                                              = "ERROR";
  /**
   * Shown in place of a refresh result when none exists.
   */
  public static final String NOT_REFRESHED                                      = "NOT_REFRESHED";
  /**
   * The ruleset keys end in _NLSID, while the rule keys that follow use NEW_RULENAME and
   * NEW_RULEDESC. Both pairs are used as written.
   */
  public static final String EM_UPDATE_RULESET_NLSID                            = "EM_UPDATE_RULESET_NLSID";
  public static final String EM_UPDATE_RULESET_DESC_NLSID                       = "EM_UPDATE_RULESET_DESC_NLSID";
  public static final String EM_UPDATE_NEW_RULENAME                             = "EM_UPDATE_NEW_RULENAME";
  public static final String EM_UPDATE_NEW_RULEDESC                             = "EM_UPDATE_NEW_RULEDESC";
  /**
   * The next seven unprefixed keys name general states. SUCCEEDED, FAILED and the others are
   * distinct from the STATUS_ prefixed keys above, so for example FAILED and STATUS_APPLY_FAILED
   * resolve to separate entries.
   */
  public static final String CONFIGURATION                                      = "CONFIGURATION";
  public static final String SUCCEEDED                                          = "SUCCEEDED";
  public static final String FAILED                                             = "FAILED";
  public static final String IN_PROGRESS                                        = "IN_PROGRESS";
  public static final String INVALID                                            = "INVALID";
  public static final String SCHEDULED                                          = "SCHEDULED";
  public static final String CANCELLED                                          = "CANCELLED";
  public static final String AVAILABLE                                          = "AVAILABLE";
  /**
   * Bare operation names. Each one matches an operation that has its own status keys above.
   */
  public static final String DOWNLOAD                                           = "DOWNLOAD";
  public static final String APPLY                                              = "APPLY";
  public static final String REMOVE                                             = "REMOVE";
  public static final String DELETE                                             = "DELETE";
  /**
   * The message for a missing privilege. It is separate from the privilege names and descriptions
   * defined earlier.
   */
  public static final String PRIV_ERR                                           = "PRIV_ERR";
  public static final String EXTENSIBILITY                                      = "EXTENSIBILITY";
  /**
   * These eight _UPDATE action names add subscribe, unsubscribe, insert and refresh to the four
   * operations already listed.
   */
  public static final String SUBSCRIBE_UPDATE                                   = "SUBSCRIBE_UPDATE";
  public static final String UNSUBSCRIBE_UPDATE                                 = "UNSUBSCRIBE_UPDATE";
  public static final String DOWNLOAD_UPDATE                                    = "DOWNLOAD_UPDATE";
  public static final String APPLY_UPDATE                                       = "APPLY_UPDATE";
  public static final String REMOVE_UPDATE                                      = "REMOVE_UPDATE";
  public static final String DELETE_UPDATE                                      = "DELETE_UPDATE";
  public static final String INSERT_UPDATE                                      = "INSERT_UPDATE";
  public static final String REFRESH_UPDATE                                     = "REFRESH_UPDATE";
  /**
   * Only one key here refers to informational entries. It is named for marking them read.
   */
  public static final String MARK_INFORMATIONAL_READ                            = "MARK_INFORMATIONAL_READ";
  /**
   * The failure messages for an update: a concurrent change, a status that does not allow the
   * action, an internal error that points to the log, and an update id with no match.
   */
  public static final String CONCURRENT_MOD_ERR                                 = "CONCURRENT_MOD_ERR";
  public static final String INVALID_STATUS_ERR                                 = "INVALID_STATUS_ERR";
  public static final String INTERNAL_ERR_CHK_LOG                               = "INTERNAL_ERR_CHK_LOG";
  public static final String UPDATE_DOES_NOT_EXIST                              = "UPDATE_DOES_NOT_EXIST";
  /**
   * The core information keys include a name and a description, plus two attribute keys for id and
   * date. The attribute keys have no _DESC partners.
   */
  public static final String CORE_INFO_UPDATE                                   = "CORE_INFO_UPDATE";
  public static final String CORE_INFO_UPDATE_DESC                              = "CORE_INFO_UPDATE_DESC";
  public static final String CORE_INFO_UPDATE_ATTR_ID                           = "CORE_INFO_UPDATE_ATTR_ID";
  public static final String CORE_INFO_UPDATE_ATTR_DATE                         = "CORE_INFO_UPDATE_ATTR_DATE";
  /**
   * NEW and NEWS_FEED are short, unprefixed keys, like the general state words.
   */
  public static final String NEW                                                = "NEW";
  public static final String NEWS_FEED                                          = "NEWS_FEED";
  /**
   * The admin privilege's description key is declared before its name key, the reverse of the
   * order used by the other privilege pairs.
   */
  public static final String SELFUPDATE_PRIV_ADMIN_DESC                         = "SELFUPDATE_PRIV_ADMIN_DESC";
  public static final String SELFUPDATE_PRIV_ADMIN                              = "SELFUPDATE_PRIV_ADMIN";
  /**
   * Labels for the parts that identify an update: version, revision and operating system platform.
   */
  public static final String VERSION                                            = "VERSION";
  public static final String REVISION                                           = "REVISION";
  public static final String OSPLATFORM                                         = "OSPLATFORM";
  /**
   * Despite its name, this holds a message key and not a count. Any retry limit has to come from
   * somewhere else.
   */
  public static final String DOWNLOAD_MAX_RETRIES                               = "DOWNLOAD_MAX_RETRIES";
  /**
   * Another message key that reads like a setting name. Like the entry above, it holds only the
   * lookup string.
   */
  public static final String PROCESS_FUTURE_VERSIONS                            = "PROCESS_FUTURE_VERSIONS";
  /**
   * The EMCLI_LIST_ keys are the labels for a command-line listing: column headings for resource
   * group, status, vendor, version, computed size and update id.
   */
  public static final String EMCLI_LIST_RESOURCE_GROUP						              = "EMCLI_LIST_RESOURCE_GROUP";
  public static final String EMCLI_LIST_STATUS								                  = "EMCLI_LIST_STATUS";
  public static final String EMCLI_LIST_VENDOR								                  = "EMCLI_LIST_VENDOR";
  public static final String EMCLI_LIST_VERSION								                  = "EMCLI_LIST_VERSION";
  public static final String EMCLI_LIST_COMPUTED_SIZE			       					      = "EMCLI_LIST_COMPUTED_SIZE";
  public static final String EMCLI_LIST_UPDATE_ID							                      = "EMCLI_LIST_UPDATE_ID";
  /**
   * The extra help text for the listing command. It sits among the column headings but is not one
   * itself.
   */
  public static final String EMCLI_LIST_ADDL_HELP_MSG                			        = "EMCLI_LIST_ADDL_HELP_MSG";
  /**
   * The value begins with a space, and a lookup uses the string exactly as written.
   */
  public static final String EMCLI_LIST_ENTITY_TYPE                      					= " EMCLI_LIST_ENTITY_TYPE";
  /**
   * The listing headings for each stage of an update: available, downloaded and applied.
   */
  public static final String EMCLI_LIST_AVAILABLE_UPDATES                      			= "EMCLI_LIST_AVAILABLE_UPDATES";
  public static final String EMCLI_LIST_DOWNLOADED_UPDATES                       			= "EMCLI_LIST_DOWNLOADED_UPDATES";
  public static final String EMCLI_LIST_APPLIED_UPDATES                      				= "EMCLI_LIST_APPLIED_UPDATES";
  /**
   * Plain and per-type description labels for listing results. RES_UPDATE_TYP_DESC and
   * RES_UPDATE_DESC are separate keys.
   */
  public static final String EMCLI_LIST_DESCRIPTION                      				    = "EMCLI_LIST_DESCRIPTION";
  public static final String EMCLI_LIST_RES_UPDATE_TYP_DESC                      			= "EMCLI_LIST_RES_UPDATE_TYP_DESC";
  public static final String EMCLI_LIST_RES_UPDATE_DESC                      				= "EMCLI_LIST_RES_UPDATE_DESC";
  /**
   * The last live key, named for SSL during downloads. It is still only the key string, not a flag
   * or setting.
   */
  public static final String EM_UPDATE_DOWNLOAD_SSL_ENABLED                     			= "EM_UPDATE_DOWNLOAD_SSL_ENABLED";


  /**
   * Obsolete message IDs
   */
  public static final String LABEL_EQUALS_LATEST                                = "OBSOLETE";
  /**
   * All obsolete IDs share one key, so any of them yields the same message.
   */
  public static final String LATEST_VERSION                                     = "OBSOLETE";
  /**
   * These values are identical literals, which Java interns. Any two of them are therefore equal
   * under both equals and ==, so code cannot tell these constants apart by value.
   */
  public static final String LABEL_ALL_VERSIONS                                 = "OBSOLETE";
  public static final String SUPD_TEST                                          = "OBSOLETE";
  public static final String TEST_UPDATE                                        = "OBSOLETE";
  /**
   * Like the rest of this block, it points to the shared OBSOLETE entry. Callers still compile but
   * all receive the same text.
   */
  public static final String LABEL_EQUALS_LATEST_DOWNLOADED                     = "OBSOLETE";
  public static final String SUPD_TEST_UPDATES                                  = "OBSOLETE";


  /**
   * Holds constants only and has no instances.
   */
  private SelfUpdateMsgID()
  {
    // Prevent instantiation of this class
  }

}
