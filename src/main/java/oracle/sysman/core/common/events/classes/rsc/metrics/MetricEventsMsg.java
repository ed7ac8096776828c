package oracle.sysman.core.common.events.classes.rsc.metrics;

import java.util.ListResourceBundle;

/**
 * Resource bundle of the metric events: the recommendation on a metric collection error
 * ({0}: the target name, {1}: its type, {2}: the metric).
 */
public class MetricEventsMsg extends ListResourceBundle
{
  static final Object[][] contents = new Object[][]
  {
    { "METRIC_ERROR_REEVAL", "Once the underlying issue is resolved for the metric collections error, reevaluate the metric using the EM CLI \"collect_metric\" verb. For example, emcli collect_metric -target_name=''{0}'' -target_type=''{1}'' -metric_name=''{2}''" },
  };

  protected Object[][] getContents()
  {
    return contents;
  }
}
