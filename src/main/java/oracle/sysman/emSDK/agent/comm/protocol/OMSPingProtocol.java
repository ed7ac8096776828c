package oracle.sysman.emSDK.agent.comm.protocol;

import oracle.sysman.gcagent.common.comm.ProtocolHeader;
import oracle.sysman.gcagent.common.comm.ProtocolParameter;
import oracle.sysman.gcagent.common.comm.http.HTTPMethod;
import oracle.sysman.gcagent.common.comm.http.HTTPProtocol;

/**
 * The HTTP Protocol for communication with the OMS for the ping OMS call.
 */
public class OMSPingProtocol extends HTTPProtocol
{

  /*--------------------------------------------------------------------------*
   * Constant Declarations
   *--------------------------------------------------------------------------*/

  /**
   * Gets the request method used by this protocol.
   *
   * @return the request method, expected to be an HTTP method.
   */
  @Override
  public HTTPMethod getRequestMethod()
  {
    // Ping requests are sent as GET, which fits hasRequestContent returning false.
    return HTTPMethod.GET;
  }

  /**
   * HTTP Header Name for the AGENT_URL request header
   */
  public static final String AGENTURL = "X-ORCL-EMUR";

  /**
   * HTTP Header Name for the LAST_AGENT_URL response header
   */
  public static final String LAST_AGENTURL = "X-ORCL-EMLU";
  /**
   * HTTP Header Name for the lastknown agent timezone
   */
  public static final String LAST_AGENTTZ = "X-ORCL-EMLZ";

  /**
   * HTTP Header Name for the key used for request signing
   */
  public static final String AGENTKEY = "X-ORCL-EMAK";

  /**
   * HTTP HWM for agent data
   */
  public static final String HWM_AGENTDATA = "X-ORCL-EMHW";

  /*--------------------------------------------------------------------------*
   * Protocol Obligations
   *--------------------------------------------------------------------------*/

  /**
   * Gets the headers supported by this protocol for a request.
   *
   * @return the headers supported, empty array if none.
   */
  public ProtocolHeader[] getRequestHeaders()
  {
    // HWM_AGENTDATA_HEADER is declared below but is not in this list, so it is never sent as a
    // request header here. A new array is made on each call, so subclasses may copy it and add to
    // it.
    return new ProtocolHeader[]{AGENTURL_HEADER,
                                LAST_AGENTURL_HEADER,
                                LAST_AGENTTZ_HEADER,
                                AGENTKEY_HEADER};
  }

  /**
   * Request name for the AGENTURL header.
   */
  public static final ProtocolHeader AGENTURL_HEADER = new ProtocolHeader(
      AGENTURL);

  /**
   * Request name for the LAST_AGENT_URL header.
   */
  public static final ProtocolHeader LAST_AGENTURL_HEADER = new ProtocolHeader(
      LAST_AGENTURL, true /* status */);

  /**
   * Request name for the LAST_AGENT_TZ header.
   */
  public static final ProtocolHeader LAST_AGENTTZ_HEADER = new ProtocolHeader(
      LAST_AGENTTZ, true /* status */);

  /**
   * Request name for the AGENT_KEY header, sent as a parameter.
   */
  public static final ProtocolHeader AGENTKEY_HEADER = new ProtocolHeader(
      AGENTKEY, false /* status */, true /*asParam */);

  /**
   * HTTP Header Name for the AGENT_DATA HWM
   */
  public static final ProtocolHeader HWM_AGENTDATA_HEADER = new ProtocolHeader(
      HWM_AGENTDATA, true /* status */);

  /*--------------------------------------------------------------------------*
   * Protocol Obligations
   *--------------------------------------------------------------------------*/

  /**
   * Gets the parameters supported by this protocol for a request.
   *
   * @return the parameters supported
   */
  public ProtocolParameter[] getRequestParameters()
  {
    // Parameters are listed in this order and subclasses add theirs after it.
    // OLDEST_AVAILABILITY_PARAMETER is declared below but is not in this list. The three version
    // entries use header-style names even though they are sent as parameters.
    return new ProtocolParameter[]{SERVERVERSION_PARAMETER,
                                   CLIENTVERSION_PARAMETER,
                                   OPERVERSION_PARAMETER,
                                   AGENT_ERRORS_PARAMETER,
                                   INSTALL_TYPE_PARAMETER,
                                   OLDEST_COLL_TIME_PARAMETER,
                                   EMD_UPTIME_PARAMETER,
                                   OUTSTANDING_SEVS_PARAMETER,
                                   HEARTBEAT_TIME_PARAMETER,
                                   EMD_URL_PARAMETER,
                                   ACTION_PARAMETER};
  }

  /*--------------------------------------------------------------------------*
   * Protocol Obligations
   *--------------------------------------------------------------------------*/

  /**
   * Gets whether this protocol has a request content as part of the request.
   *
   * @return false, this protocol has no request content.
   */
  public boolean hasRequestContent()
  {
    // No body is sent; all data travels in headers and parameters.
    return false;
  }

  /**
   * Constant for ACTION parameter.
   */
  public static final String ACTION = "ACTION";

  /**
   * Constant for EMD_URL parameter.
   */
  public static final String EMD_URL = "EMD_URL";

  /**
   * Constant for HEARTBEAT_TIME parameter.
   */
  public static final String HEARTBEAT_TIME = "HEARTBEAT_TIME";

  /**
   * Constant for the HEARTBEAT_TIME parameter.
   */
  public static final ProtocolParameter HEARTBEAT_TIME_PARAMETER = new ProtocolParameter(
      HEARTBEAT_TIME);

  /**
   * Constant for OUTSTANDING_SEVS parameter.
   */
  public static final String OUTSTANDING_SEVS = "OUTSTANDING_SEVS";

  /**
   * Constant for the OUTSTANDING_SEVS parameter.
   */
  public static final ProtocolParameter OUTSTANDING_SEVS_PARAMETER = new ProtocolParameter(
      OUTSTANDING_SEVS);

  /**
   * Constant for OLDEST_AVAILABILITY
   */
  public static final String OLDEST_AVAILABILITY = "OLDEST_AVAILABILITY";

  /**
   * Constant for the OLDEST_AVAILABILITY parameter.
   */
  public static final ProtocolParameter OLDEST_AVAILABILITY_PARAMETER = new ProtocolParameter(
      OLDEST_AVAILABILITY, true /* status */);

  /**
   * Constant for EMD_UPTIME parameter.
   */
  public static final String EMD_UPTIME = "EMD_UPTIME";

  /**
   * Constant for the EMD_UPTIME parameter.
   */
  public static final ProtocolParameter EMD_UPTIME_PARAMETER = new ProtocolParameter(
      EMD_UPTIME);

  /**
   * Constant for OLDEST_COLL_TIME parameter.
   */
  public static final String OLDEST_COLL_TIME = "OLDEST_COLL_TIME";

  /**
   * Constant for the OLDEST_COLL_TIME parameter.
   */
  public static final ProtocolParameter OLDEST_COLL_TIME_PARAMETER = new ProtocolParameter(
      OLDEST_COLL_TIME);

  /**
   * Constant for the install type
   */
  public static final String INSTALL_TYPE  = "INSTALL_TYPE";

  /**
   * Constant for the INSTALL TYPE parameter.
   */
  public static final ProtocolParameter INSTALL_TYPE_PARAMETER  = new ProtocolParameter(
      INSTALL_TYPE);

  /**
   * Constant for AGENT_ERRORS parameter.
   */
  public static final String AGENT_ERRORS = "AGENT_ERRORS";

  /**
   * Constant for the AGENT_ERRORS parameter.
   */
  public static final ProtocolParameter AGENT_ERRORS_PARAMETER = new ProtocolParameter(
      AGENT_ERRORS, true /* status */);

  /**
   * Constant for the ACTION parameter.
   */
  public static final ProtocolParameter ACTION_PARAMETER = new ProtocolParameter(
      ACTION);

  /**
   * Constant for the EMD_URL parameter.
   */
  public static final ProtocolParameter EMD_URL_PARAMETER = new ProtocolParameter(
      EMD_URL);

  /**
   * Constant for the OPERATING VERSION parameter. Header in case
   * of ping
   */
  public static final String OPERVERSION = "X-ORCL-EMOV";

  /**
   * Constant for the OPERVERSION parameter.
   */
  public static final ProtocolParameter OPERVERSION_PARAMETER = new ProtocolParameter(
      OPERVERSION);

  /**
   * Constant for the CLIENT_VERSION  header. Header in case
   * of ping
   */
  public static final String CLIENTVERSION = "X-ORCL-EMCV";

  /**
   * Constant for the CLIENTVERSION parameter.
   */
  public static final ProtocolParameter CLIENTVERSION_PARAMETER = new ProtocolParameter(
      CLIENTVERSION);

  /**
   * Constant for the SERVER_VERSION parameter. Header in case
   * of ping
   */
  public static final String SERVERVERSION = "X-ORCL-EMSV";

  /**
   * Constant for the SERVERVERSION parameter.
   */
  public static final ProtocolParameter SERVERVERSION_PARAMETER = new ProtocolParameter(
      SERVERVERSION);

  /*--------------------------------------------------------------------------*
   * Protocol Obligations
   *--------------------------------------------------------------------------*/

  /**
   * Gets the headers supported by this protocol for a response.
   *
   * @return the headers supported.
   */
  public ProtocolHeader[] getResponseHeaders()
  {
    // The response headers the ping reply is read for; a header defined in this class but missing
    // from this list is not part of the response set.
    return new ProtocolHeader[]{REPOS_ID_HEADER,
                                REPOS_RESPONSESTATUS_HEADER,
                                REPOS_MODE_HEADER,
                                OMS_AVAILABLE_HEADER,
                                SERVERVERSION_HEADER,
                                SERVERCHARSET_HEADER,
                                NOTIFICATION_HEADER,
                                FAILUREREASON_HEADER,
                                REPOS_PROCESSING_TIME_HEADER,
                                EMS_URL_HEADER,
                                PING_RELEASE_MUTED_CHANNELS_HEADER,
                                PING_POOL_MASTER_CHANGED_HEADER};
  }

  /**
   * HTTP Header Name for the REPOS_ID response header
   */
  public static final String REPOS_ID = "X-ORCL-EMID";

  /**
   * Response name for the REPOS_ID header.
   */
  public static final ProtocolHeader REPOS_ID_HEADER = new ProtocolHeader(
      REPOS_ID);

  /**
   * HTTP Header Name for the REPOS_RESPONSESTATUS response header
   */
  public static final String REPOS_RESPONSESTATUS = "X-ORCL-EMRS";

  /**
   * Response name for the REPOS_RESPONSESTATUS header.
   */
  public static final ProtocolHeader REPOS_RESPONSESTATUS_HEADER = new ProtocolHeader(
      REPOS_RESPONSESTATUS, true /* status */);

  /**
   * Response status value signalling that the agent is blocked.
   */
  public static final String RESPONSESTATUS_AGENTBLOCK = "AGENT-BLOCK";

  /**
   * HTTP Header Name for the REPOS_MODE response header
   */
  public static final String REPOS_MODE = "X-ORCL-EMIR";

  /**
   * Response name for the REPOS_MODE header
   */
  public static final ProtocolHeader REPOS_MODE_HEADER = new ProtocolHeader(
      REPOS_MODE, true /* status */);

  /**
   * HTTP Header Name for the OMS Available response header
   */
  public static final String OMS_AVAILABLE = "X-ORCL-EMOA";

  /**
   * Response name for the OMS_AVAILABLE header.
   */
  public static final ProtocolHeader OMS_AVAILABLE_HEADER = new ProtocolHeader(
      OMS_AVAILABLE, true /* status */);

  /**
   * Response name for the SERVERVERSION header.
   */
  public static final ProtocolHeader SERVERVERSION_HEADER = new ProtocolHeader(
      SERVERVERSION);

  /**
   * Response name for the SERVERCHARSET header.
   */
  public static final String SERVERCHARSET = "REPO_NLS_LANG";

  /**
   * Response name for the SERVERCHARSET header.
   */
  public static final ProtocolHeader SERVERCHARSET_HEADER = new ProtocolHeader(
      SERVERCHARSET,true);

  /**
   * Response name for the NOTIFICATION header.
   */
  public static final String NOTIFICATION = "EM_PING_NOTIF_RESPONSE";

  /**
   * Response name for the NOTIFICATION header.
  */
  public static final ProtocolHeader NOTIFICATION_HEADER = new ProtocolHeader(
     NOTIFICATION, true);

  /**
   * Response name for the FAILUREREASON header.
   */
  public static final String FAILUREREASON = "FAILURE_REASON";
  /**
   * Response name for the FAILUREREASON header.
  */
  public static final ProtocolHeader FAILUREREASON_HEADER = new ProtocolHeader(
      FAILUREREASON, true);

  /**
   * Response name for the REPOS_TIME header
   */
  public static final String REPOS_TIME_HEADER = "EM_PROCESSING_TIME";

  /**
   * Respose name for the REPOS_PROCESSING_TIME header
   */
  public static final  ProtocolHeader REPOS_PROCESSING_TIME_HEADER = new ProtocolHeader(
      REPOS_TIME_HEADER, true /* status */);

  /**
   * Response header name for EMS_URL.
   */
  public static final String EMS_URL = "EMS_URL";

  /**
   * Response header for EMS_URL from OMS.
   */
  public static final ProtocolHeader EMS_URL_HEADER = new ProtocolHeader(
      EMS_URL, true /* status */);

  /**
   * HTTP Header Name for the RELEASE_MUTED_CHANNELS response header
   */
  public static final String RELEASE_MUTED_CHANNELS = "RELEASE_MUTED_CHANNELS";

  /**
   * Response name for the RELEASE_MUTED_CHANNELS response header.
   */
  public static final ProtocolHeader PING_RELEASE_MUTED_CHANNELS_HEADER = new ProtocolHeader(
      RELEASE_MUTED_CHANNELS, true);

  /**
   * HTTP Header Name for the POOL_MASTER_CHANGED response header
   */
  public static final String POOL_MASTER_CHANGED = "POOL_MASTER_CHANGED";

  /**
   * Response name for the POOL_MASTER_CHANGED response header.
   */
  public static final ProtocolHeader PING_POOL_MASTER_CHANGED_HEADER = new ProtocolHeader(
      POOL_MASTER_CHANGED, true);

  /**
   * Gets whether this protocol has a request content as part of the response.
   *
   * @return false, this protocol has no response content.
   */
  public boolean hasResponseContent()
  {
    // The ping reply has no body; its results come back only through the response headers listed
    // above.
    return false;
  }
}
