package oracle.sysman.gcagent.common.comm;

/**
 * A header of an agent protocol message. A status header reports state and may be missing; an
 * "as parameter" header may also travel as a request parameter.
 */
public class ProtocolHeader
{
  private final String name;
  private final boolean status;
  private final boolean asParam;

  public ProtocolHeader(String name)
  {
    this(name, false, false);
  }

  public ProtocolHeader(String name, boolean status)
  {
    this(name, status, false);
  }

  public ProtocolHeader(String name, boolean status, boolean asParam)
  {
    this.name = name;
    this.status = status;
    this.asParam = asParam;
  }

  public String getName()
  {
    return name;
  }

  public boolean isStatus()
  {
    return status;
  }

  public boolean isAsParam()
  {
    return asParam;
  }

  public String toString()
  {
    return name;
  }
}
