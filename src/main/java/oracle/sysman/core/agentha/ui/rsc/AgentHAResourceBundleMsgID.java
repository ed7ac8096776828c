/*
 * Declares the string keys under which AgentHAResourceBundleMsg stores each message. Code passes
 * these constants to AgentHAUtil.getStringFromResource, or to the bundle returned by
 * getResourceBundle, to fetch localized text. Fields of an interface are implicitly public, static
 * and final, so each one is a compile-time constant shared by every implementer.
 */
package oracle.sysman.core.agentha.ui.rsc;

/**
 * Implemented by the bundle class so that its contents table can name these keys unqualified.
 */
public interface AgentHAResourceBundleMsgID 
{

  static final String REMOVE_ERROR           = "REMOVE_ERROR";
  static final String NO_AGENT_SELECTED      = "NO_AGENT_SELECTED";
  static final String NOTE                   = "NOTE";
  static final String NOTE_SHORTDESC             = "NOTE_SHORTDESC";
  static final String HA_NOTE = "HA_NOTE";
  static final String POOLNAME_ERROR = "POOLNAME_ERROR";
  static final String CREATE_POOL = "CREATE_POOL";
  static final String UPDATE_POOL = "UPDATE_POOL";
  static final String POOL_ACTIVITY_MESSAGE = "POOL_ACTIVITY_MESSAGE";
  /**
   * Its value is CREATING_AGENT_POOL, not its own name. A key typed from the constant's name would
   * miss, and getString would throw MissingResourceException.
   */
  static final String CREATE_AGENT_POOL = "CREATING_AGENT_POOL";
  static final String UPDATE_AGENT_POOL = "UPDATE_AGENT_POOL";
  static final String CREATE_POOL_STARTED ="CREATE_POOL_STARTED";
  static final String UPDATE_POOL_STARTED ="UPDATE_POOL_STARTED";
  static final String POOL_OPERATION_ERROR = "POOL_OPERATION_ERROR";
  static final String POOL_OPERATION_WARN = "POOL_OPERATION_WARN";
  
  static final String WARNING = "WARNING";
  static final String WARNING_MSG = "WARNING_MSG";
  static final String ERROR = "ERROR";
  static final String WARN_ONEPRIMARY_MSG = "WARN_ONEPRIMARY_MSG";
  static final String ERROR_LISTCONTAINS_PRIMARY_MSG = "ERROR_LISTCONTAINS_PRIMARY_MSG";
  /**
   * POPUP_TYPE_YESNO and POPUP_TYPE_CANCEL map to the bundle tokens yesNo and cancel, which read
   * as popup type identifiers rather than display text.
   */
  static final String POPUP_TYPE_YESNO = "POPUP_TYPE_YESNO";
  static final String POPUP_TYPE_CANCEL = "POPUP_TYPE_CANCEL";
  static final String ERROR_TWOAGENT_CONTAIN_REMOTETARGET =  "ERROR_TWOAGENT_CONTAIN_REMOTETARGET";
  static final String DESCRIPTION_ERROR = "DESCRIPTION_ERROR";
  
  /**
   * Holds the text shown for an over-length entry; the limit of 25 is written into the English
   * message itself.
   */
  static final String MAXLEN_LIMIT = "MAXLEN_LIMIT";
 
  
  static final String POOLNAME_VAL_ERROR = "POOLNAME_VAL_ERROR";
  static final String POOLNAME = "POOLNAME";
  static final String POOLDESC = "POOLDESC";
  static final String NEXT = "NEXT";
  static final String HASERIES = "HASERIES";
  static final String HATITLE = "HATITLE";
  static final String AGENTPOOL = "AGENTPOOL";
  static final String LISTPOOL = "LISTPOOL";
  static final String MANGOLD = "MANGOLD";
  static final String CREATEPOOL = "CREATEPOOL";
  static final String EDITPOOL = "EDITPOOL";
  static final String CREATEHAPOOL = "CREATEHAPOOL";
  static final String REMOTEAGENT = "REMOTEAGENT";
  static final String SELAGT = "SELAGT";
  static final String ADDAGENT = "ADDAGENT";
  static final String REMOVEAGENT = "REMOVEAGENT";
  static final String REMOVE = "REMOVE";
  static final String REMSUMM = "REMSUMM";
  static final String REMEMPTY = "REMEMPTY";
  static final String REMAGT_TITLE = "REMAGT_TITLE";
  static final String AGENTNAME = "AGENTNAME";
  static final String REMOTETARGETS = "REMOTETARGETS";
  static final String STATUS = "STATUS";
  static final String ROLE = "ROLE";
  static final String SEARCH = "SEARCH";
  static final String NODATA ="NODATA";
  static final String ACCDENIED ="ACCDENIED";
  /**
   * Maps to the same yesNo token as POPUP_TYPE_YESNO, but under a separate key.
   */
  static final String YESNO ="YESNO";
  static final String POOLNAME_DELIM = "POOLNAME_DELIM";
  static final String POOLDESC_DELIM = "POOLDESC_DELIM";
  static final String REVIEWPOOL = "REVIEWPOOL";
  static final String SUBMIT = "SUBMIT";
  static final String NOTE_SHORTDESC_REM = "NOTE_SHORTDESC_REM";
  static final String ADDPOOL_NOTE = "ADDPOOL_NOTE";
  static final String ADD = "ADD";
  static final String EDIT = "EDIT";
  /**
   * geterrorResults appends this text after the ERR or WARN prefix to end every failure message.
   */
  static final String REASON = "REASON";
  static final String WARN ="WARN";
  static final String ERR = "ERR";
  /**
   * geterrorResults joins REASONHDR and DELIM after each agent name, giving a line such as
   * agentA:Reason is followed by that agent's first error.
   */
  static final String REASONHDR = "REASONHDR";
  static final String DELIM = "DELIM";
  static final String SHORTDESC_PNAME = "SHORTDESC_PNAME";
  static final String SHORTDESC_PMEMBER = "SHORTDESC_PMEMBER";
  static final String PUNIQUE = "PUNIQUE";
  static final String EDITPOOLTITLE = "EDITPOOLTITLE";
  static final String CREATEPOOLTITLE = "CREATEPOOLTITLE";
  static final String SHORTDESC_ADDAGT = "SHORTDESC_ADDAGT";
  static final String SHORTDESC_REMAGT = "SHORTDESC_REMAGT";
  static final String SHORTDESC_REMOVE = "SHORTDESC_REMOVE";
  
  static final String SUMMARY_AGENTPOOL_TGT = "SUMMARY_AGENTPOOL_TGT";
  static final String SUMMARY_REMOTE_AGT = "SUMMARY_REMOTE_AGT";
  static final String SUMMARY_EDIT_POOL = "SUMMARY_EDIT_POOL";
  
  
 
}
