package oracle.sysman.emSDK.agent;

/**
 * An element that belongs to one target, such as a metric or a collection.
 */
public interface TargetSubelement
{
  public String getTargetName();

  public String getTargetType();

  public String getSubelementName();
}
