package oracle.sysman.as.wlsc.model.cvo.deployment;

/**
 * One configuration property of a resource adapter's outbound connection group, with the value that
 * applies to the group: the group's override, else the adapter's default override, else the value
 * of the adapter's descriptor.
 */
public interface ConfigPropInfo
{
  String getName();

  String getType();

  String getValue();

  boolean isDynamicUpdatable();
}
