package oracle.sysman.emSDK.agent.comm.protocol;

import java.util.ArrayList;

import oracle.sysman.gcagent.common.comm.ProtocolHeader;
import oracle.sysman.gcagent.common.comm.ProtocolParameter;

/**
 * The HTTP Protocol for communication with the OMS for the initial ping OMS call.
 */
public class InitialOMSPingProtocol extends OMSPingProtocol
{

  /*--------------------------------------------------------------------------*
   * Public Constant Declarations
   *--------------------------------------------------------------------------*/

  /**
   * HTTP Header Name for the Warmboot version request header
   */
  public static final String PROTOCOL_VERSION = "X-ORCL-EMPV";

  /**
   * HTTP Header Name for the Plugin Version request header
   */
  public static final String AGENT_PLUGIN_INV = "X-ORCL-EMPI";

  /**
   * HTTP Header Name for the Discovery Plugin Version  request header
   */
  public static final String DISCOVERY_PLUGIN_INV = "X-ORCL-EMDI";

  /**
   * HTTP Header Name for the auto update plugin inventory request protocol header
   */
  public static final String UPDATE_PLUGIN_INV = "X-ORCL-EMUI";

  /**
   * HTTP Header Name for the patched type list request protocol header
   */
  public static final String PATCHED_TYPEVERSIONS = "X-ORCL-EMTV";

  /**
   * Protocol request name for the AGENT_TIMEZONE property.
   */
  public static final String AGENT_TZ = "AGENT_TZ";

  /**
   * Protocol initial ping request additional parameter name for the bounce counter.
   */
  public static final String BOUNCE_CTR = "BOUNCE_CTR";

  /**
   * Protocol initial ping request additional parameter name for the pool name
   */
  public static final String POOL_NAME = "POOL_NAME";

  /*--------------------------------------------------------------------------*
   * Public Protocol Obligations
   *--------------------------------------------------------------------------*/

  /**
   * Gets the headers supported by this protocol for a request.
   *
   * @return the headers supported.
   */
  @Override
  public ProtocolHeader[] getRequestHeaders()
  {
    // The list is static and shared across instances, so filling it is locked to stop two threads
    // from each adding the headers twice.
    synchronized (s_headers)
    {
      // Filled only on the first call; after that the same cached contents are returned. An empty
      // parent header set would still be followed by the five headers added below.
      if (s_headers.isEmpty())
      {
        // Inherited ping headers come first, then the initial-ping additions, so the array starts
        // with the parent's order.
        ProtocolHeader[] headers = super.getRequestHeaders();
        for (ProtocolHeader header : headers)
        {
          s_headers.add(header);
        }
        s_headers.add(PROTOCOL_VERSION_HEADER);
        s_headers.add(UPDATE_PLUGIN_INV_HEADER);
        s_headers.add(AGENT_PLUGIN_INV_HEADER);
        s_headers.add(DISCOVERY_PLUGIN_INV_HEADER);
        s_headers.add(PATCHED_TYPEVERSIONS_HEADER);
      }
    }

    // A fresh array is built on every call, so callers cannot change the cached list through it.
    // This line is outside the lock and reads the list without holding it.
    return (ProtocolHeader[]) s_headers.toArray(new ProtocolHeader[s_headers
        .size()]);
  }

  /*--------------------------------------------------------------------------*
   * Public Constant Parameter Declarations
   *--------------------------------------------------------------------------*/

  /**
   * Request name for the AGENT_TIMEZONE parameter.
   */
  public static final ProtocolParameter AGENT_TZ_PARAMETER = new ProtocolParameter(
      AGENT_TZ);

  /**
   * Request parameter for the bounce counter.
   */
  public static final ProtocolParameter BOUNCE_CTR_PARAMETER = new ProtocolParameter(
      BOUNCE_CTR);

  /**Request parameter for the owning pool name.
   *
   */
  public static final ProtocolParameter POOL_NAME_PARAMETER = new ProtocolParameter(
      POOL_NAME);

  /*--------------------------------------------------------------------------*
   * Public Protocol Obligations
   *--------------------------------------------------------------------------*/

  /**
   * Gets the parameters supported by this protocol for a request.
   *
   * @return The parameters supported.
   */
  @Override
  public ProtocolParameter[] getRequestParameters()
  {
    // Same lazy, locked, one-time fill as the headers, against a separate static list.
    synchronized (s_parameters)
    {
      if (s_parameters.isEmpty())
      {
        // Parent parameters come first, then the time zone, bounce counter and pool name.
        ProtocolParameter[] parameters = super.getRequestParameters();
        for (ProtocolParameter parameter : parameters)
        {
          s_parameters.add(parameter);
        }
        s_parameters.add(AGENT_TZ_PARAMETER);
        s_parameters.add(BOUNCE_CTR_PARAMETER);
        s_parameters.add(POOL_NAME_PARAMETER);
      }
    }

    // Builds a new array on each call from the cached list, reading it outside the lock.
    return (ProtocolParameter[]) s_parameters
        .toArray(new ProtocolParameter[s_parameters.size()]);
  }

  /*--------------------------------------------------------------------------*
   * Public Constant Header Declarations
   *--------------------------------------------------------------------------*/

  /**
   * Request header for the warmboot version header.
   */
  public static final ProtocolHeader PROTOCOL_VERSION_HEADER = new ProtocolHeader(
      PROTOCOL_VERSION);

  /**
   * Request header for the Plugin Inventory header.
   */
  public static final ProtocolHeader AGENT_PLUGIN_INV_HEADER = new ProtocolHeader(
      AGENT_PLUGIN_INV);

  /**
   * Request header for the Discover Plugin Inventory header.
   */
  public static final ProtocolHeader DISCOVERY_PLUGIN_INV_HEADER = new ProtocolHeader(
      DISCOVERY_PLUGIN_INV);

  /**
   * Request header for the Auto Update Plugin Inventory header.
   */
  public static final ProtocolHeader UPDATE_PLUGIN_INV_HEADER = new ProtocolHeader(
      UPDATE_PLUGIN_INV, true);

  /**
   * Request header for the Patched Type List.
   */
  public static final ProtocolHeader PATCHED_TYPEVERSIONS_HEADER = new ProtocolHeader(
      PATCHED_TYPEVERSIONS, true);
  /**
   * Declared after the header constants, so those constants are already set when a getter first
   * fills this list, since getters run only after class initialisation ends.
   */
  private static final ArrayList<ProtocolHeader> s_headers = new ArrayList<ProtocolHeader>();
  /**
   * Shared by all instances and filled only once; see getRequestParameters.
   */
  private static final ArrayList<ProtocolParameter> s_parameters = new ArrayList<ProtocolParameter>();

}
