/*
 * Maps an item's source data type to its service: metric, config and property each get their own
 * service sharing the given context, and any other value yields null.
 */
package oracle.sysman.cat.cba.emcli.verb.chargeitem;

public class CustomItemServiceFactory
{
  public static CustomItemService getServiceInstance(Item item, CustomItemServiceContext ctx)
  {
    String sourceDataType = item.getSourceDataType();

    if (sourceDataType.equals(Constants.METRIC_TYPE))
      return new MetricCustomItemService(ctx);
    else if (sourceDataType.equals(Constants.CONFIG_TYPE))
      return new ConfigCustomItemService(ctx);
    else if (sourceDataType.equals(Constants.PROPERTY_TYPE))
      return new PropertyCustomItemService(ctx);

    return null;
  }
}
