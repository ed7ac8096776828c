package oracle.sysman.core.infiniband.uimodel.admin.pojo;

/**
 * One port of an InfiniBand target: its display name, the GUID of the adapter or switch that has
 * it (null where there is none) and the value that a command takes for it.
 */
public class PortProperty
{
  private final String displayName;
  private final String guid;
  private final String value;

  public PortProperty(String displayName, String guid, String value)
  {
    this.displayName = displayName;
    this.guid = guid;
    this.value = value;
  }

  /** The value that a command takes for this port. */
  public String getValue()
  {
    return value;
  }

  public String getGuid()
  {
    return guid;
  }
}
