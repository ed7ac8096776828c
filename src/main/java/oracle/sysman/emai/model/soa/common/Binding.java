package oracle.sysman.emai.model.soa.common;

/**
 * The binding metrics of a SOA composite: the metric of its service bindings and of its
 * reference bindings, the columns read of them, and their key columns with the default value of
 * each (null for any value).
 */
public class Binding
{
  public static final String METRIC_NAME = "service_binding_rollup_by_revision_tc";

  public static final String REFERENCE_METRIC_NAME = "reference_binding_rollup_by_revision_tc";

  public static final String[] METRIC_LIST =
  {
    "processIncomingMessagesEvents.count.delta", "processIncomingMessagesEvents.throughput.min",
    "processIncomingMessages.averageTime.ms", "processOutboundMessagesEvents.count.delta",
    "processOutboundMessagesEvents.throughput.min", "processOutboundMessages.averageTime.ms"
  };

  /** The binding's name and its kind, the two keys of the binding metrics. */
  public static final String[][] KEY_METRICS = { { "key1", null }, { "key2", null } };

  private Binding()
  {
  }
}
