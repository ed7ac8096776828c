/*
 * Names the messages of the response file utility. Each constant pairs the facility with a key
 * spelled exactly like the constant's own name. Exceptions and commands in this package pass one
 * of these constants to MessageBundle.getMessage to get the text they print or throw. The
 * constants are created once, when the class is initialized, and are package-private, so only this
 * package uses them. Nothing here checks a key against the message texts, so renaming a key means
 * changing both this class and the texts.
 */
package oracle.sysman.ccr.collector.install;

import oracle.sysman.ccr.common.ResourceID;

/**
 * Message identifiers of the response file utility; the texts are in
 * resources.oracle.sysman.ccr.collector.install.ConfigResponseMsg.
 */
class ConfigResponseMsgID
{
  /**
   * Same string as the bundle name that ConfigCommandException and ConfigResponseCommand load, so
   * every identifier below resolves in the bundle those classes read. As a compile-time constant
   * it is inlined into each initializer below.
   */
  static final String FACILITY = "oracle.sysman.ccr.collector.install.ConfigResponse";

  static final ResourceID OCM_RESPONSE_BANNER = new ResourceID(FACILITY, "OCM_RESPONSE_BANNER");
  /**
   * Eighteen separate usage keys, one constant each. Nothing here counts or loops over them, so
   * adding a usage text needs both a new constant and a matching key in the texts.
   */
  static final ResourceID USAGE_01 = new ResourceID(FACILITY, "USAGE_01");
  static final ResourceID USAGE_02 = new ResourceID(FACILITY, "USAGE_02");
  static final ResourceID USAGE_03 = new ResourceID(FACILITY, "USAGE_03");
  static final ResourceID USAGE_04 = new ResourceID(FACILITY, "USAGE_04");
  static final ResourceID USAGE_05 = new ResourceID(FACILITY, "USAGE_05");
  static final ResourceID USAGE_06 = new ResourceID(FACILITY, "USAGE_06");
  static final ResourceID USAGE_07 = new ResourceID(FACILITY, "USAGE_07");
  static final ResourceID USAGE_08 = new ResourceID(FACILITY, "USAGE_08");
  static final ResourceID USAGE_09 = new ResourceID(FACILITY, "USAGE_09");
  static final ResourceID USAGE_10 = new ResourceID(FACILITY, "USAGE_10");
  static final ResourceID USAGE_11 = new ResourceID(FACILITY, "USAGE_11");
  static final ResourceID USAGE_12 = new ResourceID(FACILITY, "USAGE_12");
  static final ResourceID USAGE_13 = new ResourceID(FACILITY, "USAGE_13");
  static final ResourceID USAGE_14 = new ResourceID(FACILITY, "USAGE_14");
  static final ResourceID USAGE_15 = new ResourceID(FACILITY, "USAGE_15");
  static final ResourceID USAGE_16 = new ResourceID(FACILITY, "USAGE_16");
  static final ResourceID USAGE_17 = new ResourceID(FACILITY, "USAGE_17");
  static final ResourceID USAGE_18 = new ResourceID(FACILITY, "USAGE_18");
  /**
   * Error texts for the command line and for reading or writing the settings and the response
   * file.
   */
  static final ResourceID OCM_SYNTAX_ERR = new ResourceID(FACILITY, "OCM_SYNTAX_ERR");
  static final ResourceID OCM_CONFLICTING_QUALIFIERS = new ResourceID(FACILITY, "OCM_CONFLICTING_QUALIFIERS");
  static final ResourceID OCM_MISSING_ARG_VALUE = new ResourceID(FACILITY, "OCM_MISSING_ARG_VALUE");
  static final ResourceID OCM_INVALID_ARG_VALUE = new ResourceID(FACILITY, "OCM_INVALID_ARG_VALUE");
  static final ResourceID OCM_RESPONSE_NOT_FOUND = new ResourceID(FACILITY, "OCM_RESPONSE_NOT_FOUND");
  /**
   * ConfigReadException passes this identifier with one argument, its reason, and exit code 5.
   * Example: new ConfigReadException("disk full") formats this text with {"disk full"} without the
   * flag set, and exitCode() then returns 5.
   */
  static final ResourceID OCM_CONFIG_READ_ERR = new ResourceID(FACILITY, "OCM_CONFIG_READ_ERR");
  static final ResourceID OCM_CONFIG_WRITE_ERR = new ResourceID(FACILITY, "OCM_CONFIG_WRITE_ERR");
  static final ResourceID OCM_RESPONSE_NONWRITEABLE = new ResourceID(FACILITY, "OCM_RESPONSE_NONWRITEABLE");
  static final ResourceID OCM_RESPONSE_FILE_CREATED = new ResourceID(FACILITY, "OCM_RESPONSE_FILE_CREATED");
  static final ResourceID OCM_LICENSE_PROMPT = new ResourceID(FACILITY, "OCM_LICENSE_PROMPT");
  static final ResourceID ERR_LICENSE_AGREEMENT_NOT_FOUND = new ResourceID(FACILITY, "ERR_LICENSE_AGREEMENT_NOT_FOUND");
  /**
   * Prompts and preamble for the support account user name and password, followed by the prompts
   * used when the user name has to be asked for again.
   */
  static final ResourceID OCM_METALINK_USERNAME_PMT = new ResourceID(FACILITY, "OCM_METALINK_USERNAME_PMT");
  static final ResourceID OCM_METALINK_PASSWORD_PREAMBLE = new ResourceID(FACILITY, "OCM_METALINK_PASSWORD_PREAMBLE");
  static final ResourceID OCM_METALINK_PASSWORD_PMT = new ResourceID(FACILITY, "OCM_METALINK_PASSWORD_PMT");
  static final ResourceID OCM_WARN_NOEMAIL = new ResourceID(FACILITY, "OCM_WARN_NOEMAIL");
  static final ResourceID OCM_NOEMAIL_RECONFIG_ERR = new ResourceID(FACILITY, "OCM_NOEMAIL_RECONFIG_ERR");
  static final ResourceID OCM_REPROMPT_USERNAME_PMT_INPUT_YES = new ResourceID(FACILITY, "OCM_REPROMPT_USERNAME_PMT_INPUT_YES");
  static final ResourceID OCM_REPROMPT_USERNAME_PMT_INPUT_NO = new ResourceID(FACILITY, "OCM_REPROMPT_USERNAME_PMT_INPUT_NO");
  static final ResourceID OCM_REPROMPT_USERNAME_PMT = new ResourceID(FACILITY, "OCM_REPROMPT_USERNAME_PMT");
  static final ResourceID INVALID_EMAIL_ADDR = new ResourceID(FACILITY, "INVALID_EMAIL_ADDR");
  static final ResourceID CSI_PROMPT_INTRO = new ResourceID(FACILITY, "CSI_PROMPT_INTRO");
  static final ResourceID CSI_PROMPT = new ResourceID(FACILITY, "CSI_PROMPT");
  static final ResourceID CSI_MLID_PROMPT = new ResourceID(FACILITY, "CSI_MLID_PROMPT");
  static final ResourceID ERR_MISSING_MLID = new ResourceID(FACILITY, "ERR_MISSING_MLID");
  static final ResourceID ERR_MAX_MLUSERCSI_PROMPT_EXCEEDED = new ResourceID(FACILITY, "ERR_MAX_MLUSERCSI_PROMPT_EXCEEDED");
  static final ResourceID ERR_MAX_MLUSERPWD_PROMPT_EXCEEDED = new ResourceID(FACILITY, "ERR_MAX_MLUSERPWD_PROMPT_EXCEEDED");
  /**
   * Texts for the network setup: the repeater address, proxy questions and proxy prompts, and the
   * checks of a proxy port, a proxy specification, a repeater or an endpoint address.
   */
  static final ResourceID OCM_NO_NETWORK_CONNECTION = new ResourceID(FACILITY, "OCM_NO_NETWORK_CONNECTION");
  static final ResourceID OCM_REPEATER_URL_PROMPT = new ResourceID(FACILITY, "OCM_REPEATER_URL_PROMPT");
  static final ResourceID OCM_ASK_FOR_LOCAL_PROXY = new ResourceID(FACILITY, "OCM_ASK_FOR_LOCAL_PROXY");
  static final ResourceID OCM_ASK_FOR_INTERNET_PROXY = new ResourceID(FACILITY, "OCM_ASK_FOR_INTERNET_PROXY");
  static final ResourceID OCM_PROXY_PROMPT = new ResourceID(FACILITY, "OCM_PROXY_PROMPT");
  static final ResourceID OCM_PROXY_PWD_PROMPT = new ResourceID(FACILITY, "OCM_PROXY_PWD_PROMPT");
  static final ResourceID OCM_PROXY_CONFIG_CONFIRMED = new ResourceID(FACILITY, "OCM_PROXY_CONFIG_CONFIRMED");
  static final ResourceID INVALID_PROXY_PORT = new ResourceID(FACILITY, "INVALID_PROXY_PORT");
  static final ResourceID INVALID_PROXY_SPECIFICATION = new ResourceID(FACILITY, "INVALID_PROXY_SPECIFICATION");
  static final ResourceID INVALID_REPEATER_ADDRESS = new ResourceID(FACILITY, "INVALID_REPEATER_ADDRESS");
  static final ResourceID NO_REPEATER_SPECIFIED_AT_CMD_LINE = new ResourceID(FACILITY, "NO_REPEATER_SPECIFIED_AT_CMD_LINE");
  static final ResourceID INVALID_ENDPOINT_URL = new ResourceID(FACILITY, "INVALID_ENDPOINT_URL");
  static final ResourceID UNRECOVERABLE_NETWORK_ERR = new ResourceID(FACILITY, "UNRECOVERABLE_NETWORK_ERR");
  static final ResourceID ERR_UNKNOWN_HOST = new ResourceID(FACILITY, "ERR_UNKNOWN_HOST");
  static final ResourceID CONNECTION_ERR = new ResourceID(FACILITY, "CONNECTION_ERR");
  static final ResourceID PROXY_AUTH_REQUIRED = new ResourceID(FACILITY, "PROXY_AUTH_REQUIRED");
  /**
   * Labels for a verbose listing of a response file's contents: creation details, license state,
   * network settings and registration type with its values.
   */
  static final ResourceID VERBOSE_CREATION_DATE = new ResourceID(FACILITY, "VERBOSE_CREATION_DATE");
  static final ResourceID VERBOSE_CREATOR = new ResourceID(FACILITY, "VERBOSE_CREATOR");
  static final ResourceID VERBOSE_LICENSE_STATE = new ResourceID(FACILITY, "VERBOSE_LICENSE_STATE");
  static final ResourceID VERBOSE_LICENSE_ACCEPTED = new ResourceID(FACILITY, "VERBOSE_LICENSE_ACCEPTED");
  static final ResourceID VERBOSE_LICENSE_DECLINED = new ResourceID(FACILITY, "VERBOSE_LICENSE_DECLINED");
  static final ResourceID VERBOSE_NET_DISCONNECTED = new ResourceID(FACILITY, "VERBOSE_NET_DISCONNECTED");
  static final ResourceID VERBOSE_NET_ENDPOINT = new ResourceID(FACILITY, "VERBOSE_NET_ENDPOINT");
  static final ResourceID VERBOSE_NET_PROXY = new ResourceID(FACILITY, "VERBOSE_NET_PROXY");
  static final ResourceID VERBOSE_REG_TYPE = new ResourceID(FACILITY, "VERBOSE_REG_TYPE");
  static final ResourceID VERBOSE_REG_TYPE_ANON = new ResourceID(FACILITY, "VERBOSE_REG_TYPE_ANON");
  static final ResourceID VERBOSE_REG_TYPE_CSI = new ResourceID(FACILITY, "VERBOSE_REG_TYPE_CSI");
  static final ResourceID VERBOSE_REG_TYPE_MLID = new ResourceID(FACILITY, "VERBOSE_REG_TYPE_MLID");
  static final ResourceID VERBOSE_REG_CSI_VALUES = new ResourceID(FACILITY, "VERBOSE_REG_CSI_VALUES");
  static final ResourceID VERBOSE_REG_MLID_VALUES = new ResourceID(FACILITY, "VERBOSE_REG_MLID_VALUES");
  /**
   * Texts reporting the outcome of verifying a configuration.
   */
  static final ResourceID VERIFY_LICENSE_DECLINED = new ResourceID(FACILITY, "VERIFY_LICENSE_DECLINED");
  static final ResourceID VERIFY_UNEXPECTED_FAILURE = new ResourceID(FACILITY, "VERIFY_UNEXPECTED_FAILURE");
  static final ResourceID VERIFY_DISCONNECTED_MODE = new ResourceID(FACILITY, "VERIFY_DISCONNECTED_MODE");
  static final ResourceID VERIFY_CONNECT_FAILURE = new ResourceID(FACILITY, "VERIFY_CONNECT_FAILURE");
  static final ResourceID VERIFY_CONNECTIVITY_SUCCESS = new ResourceID(FACILITY, "VERIFY_CONNECTIVITY_SUCCESS");
}
