package oracle.sysman.gcagent.common.comm;

/**
 * A request parameter of an agent protocol message; a status parameter may be missing.
 */
public class ProtocolParameter
{
  private final String name;
  private final boolean status;

  public ProtocolParameter(String name)
  {
    this(name, false);
  }

  public ProtocolParameter(String name, boolean status)
  {
    this.name = name;
    this.status = status;
  }

  public String getName()
  {
    return name;
  }

  public boolean isStatus()
  {
    return status;
  }

  public String toString()
  {
    return name;
  }
}
