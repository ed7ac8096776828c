/*
 * Defines the network facility's message identifiers as public constants. Each one pairs FACILITY
 * with a key spelled exactly like its field name. Callers pass these to a message bundle or to the
 * logger to get localized text.
 */
package oracle.sysman.ccr.common.network;

import oracle.sysman.ccr.common.ResourceID;

/**
 * Message identifiers of the collector's network facility; the texts are in
 * resources.oracle.sysman.ccr.common.network.NetMgrMsg.
 */
public class NetMgrMsgID
{
  /**
   * Every identifier below uses this facility. The collector's MessageBundle turns it into the
   * bundle name resources.<facility>Msg, so changing this string changes which bundle must exist
   * on the class path.
   */
  public static final String FACILITY = "oracle.sysman.ccr.common.network.NetMgr";

  /**
   * The quoted key is what the bundle is searched for. A field can be renamed freely, but changing
   * its string needs a matching change to the bundle entry.
   */
  public static final ResourceID URL_FORMAT_ERR = new ResourceID(FACILITY, "URL_FORMAT_ERR");
  public static final ResourceID PROTOCOL_TYPE_UNK = new ResourceID(FACILITY, "PROTOCOL_TYPE_UNK");
  public static final ResourceID CONNECT_ERROR = new ResourceID(FACILITY, "CONNECT_ERROR");
  public static final ResourceID CCR_ENDPOINT_CONFIG = new ResourceID(FACILITY, "CCR_ENDPOINT_CONFIG");
  public static final ResourceID CCR_PROXY_CONFIG = new ResourceID(FACILITY, "CCR_PROXY_CONFIG");
  public static final ResourceID UNKNOWN_HOST = new ResourceID(FACILITY, "UNKNOWN_HOST");
  public static final ResourceID UNKNOWN_HOST_UNCATEGORIZED = new ResourceID(FACILITY, "UNKNOWN_HOST_UNCATEGORIZED");
  public static final ResourceID INVALID_PORT = new ResourceID(FACILITY, "INVALID_PORT");
  public static final ResourceID ILLEGAL_CONNECT_INFO = new ResourceID(FACILITY, "ILLEGAL_CONNECT_INFO");
  public static final ResourceID PROXY_CONFIG = new ResourceID(FACILITY, "PROXY_CONFIG");
  /**
   * All fields are static final and are created once when the class first loads. The class has no
   * instance state, and the order of the fields has no effect on lookup.
   */
  public static final ResourceID INVENTORY_SEND_FAILURE = new ResourceID(FACILITY, "INVENTORY_SEND_FAILURE");
  public static final ResourceID HTTP_FAILURE = new ResourceID(FACILITY, "HTTP_FAILURE");
  public static final ResourceID HANDSHAKE_FAILED = new ResourceID(FACILITY, "HANDSHAKE_FAILED");
  public static final ResourceID INVALID_RESPONSE = new ResourceID(FACILITY, "INVALID_RESPONSE");
  public static final ResourceID KIT_NOTFOUND = new ResourceID(FACILITY, "KIT_NOTFOUND");
  public static final ResourceID KIT_DOWNLOAD_ERR = new ResourceID(FACILITY, "KIT_DOWNLOAD_ERR");
  public static final ResourceID KIT_DOWNLOAD_IERR = new ResourceID(FACILITY, "KIT_DOWNLOAD_IERR");
  public static final ResourceID INV_REGISTRATION_CREDS = new ResourceID(FACILITY, "INV_REGISTRATION_CREDS");
  public static final ResourceID REGISTRATION_SQLERR = new ResourceID(FACILITY, "REGISTRATION_SQLERR");
  public static final ResourceID DUP_REG_ID = new ResourceID(FACILITY, "DUP_REG_ID");
  public static final ResourceID BAD_REGISTRATION_PARAMS = new ResourceID(FACILITY, "BAD_REGISTRATION_PARAMS");
  public static final ResourceID REGISTRATION_INVALID_CIPHER = new ResourceID(FACILITY, "REGISTRATION_INVALID_CIPHER");
  public static final ResourceID INV_REGISTRATION_DOC = new ResourceID(FACILITY, "INV_REGISTRATION_DOC");
  public static final ResourceID UNKNOWN_ERR = new ResourceID(FACILITY, "UNKNOWN_ERR");
  public static final ResourceID REGISTRATION_COMMS_ERR = new ResourceID(FACILITY, "REGISTRATION_COMMS_ERR");
  public static final ResourceID REGISTRATION_PROXYAUTH_FAILURE = new ResourceID(FACILITY, "REGISTRATION_PROXYAUTH_FAILURE");
  public static final ResourceID REGISTRATION_COMMS = new ResourceID(FACILITY, "REGISTRATION_COMMS");
  public static final ResourceID LINK_ERR = new ResourceID(FACILITY, "LINK_ERR");
  public static final ResourceID REGISTRATION_RESPONSE_ERR = new ResourceID(FACILITY, "REGISTRATION_RESPONSE_ERR");
  public static final ResourceID ERROR_SENDING = new ResourceID(FACILITY, "ERROR_SENDING");
  public static final ResourceID REGISTRATION_AUTH_ATTACK = new ResourceID(FACILITY, "REGISTRATION_AUTH_ATTACK");
  public static final ResourceID REPEATER_UNAVAILABLE_ERR = new ResourceID(FACILITY, "REPEATER_UNAVAILABLE_ERR");
}
