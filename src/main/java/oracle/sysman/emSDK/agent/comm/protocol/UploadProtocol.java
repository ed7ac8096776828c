package oracle.sysman.emSDK.agent.comm.protocol;

/**
 * The names that an agent's uploads to the server's receiver use: the request parameters that
 * the agent sends, the response headers that the receiver answers with, and the values of the
 * header that tells the agent to back off.
 */
public class UploadProtocol
{
  /** A request parameter of an upload. */
  public static class Parameter
  {
    private final String m_name;

    Parameter(String name)
    {
      m_name = name;
    }

    public String getParameterName()
    {
      return m_name;
    }
  }

  /** A response header of the receiver. */
  public static class Header
  {
    private final String m_name;

    Header(String name)
    {
      m_name = name;
    }

    public String getHeaderName()
    {
      return m_name;
    }
  }

  /** The release of the agent that uploads. */
  public static final Parameter AGENT_VERSION_PARAM = new Parameter("AGENT_VERSION");

  /** The targets whose configuration the receiver could not load, for the agent to report. */
  public static final Header UPLOAD_NOTIF_CONFIG_ERRORS = new Header("X-ORCL-UPLOAD-CONFIG-ERRORS");

  /** Why the receiver asks the agent to wait before it uploads again. */
  public enum BackOffHeaderValue
  {
    /** No loader resource was free for the upload. */
    NO_RESOURCE_AVAILABLE,
    /** The server ran out of memory while loading. */
    OUT_OF_MEMORY,
    /** The upload failed for a reason that a retry will not mend. */
    FATAL_ERROR
  }
}
