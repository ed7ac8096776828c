/*
 * Declares the metric access a mediator model supplies: clearing metrics, per-reference metric
 * rows and routing statistics.
 */
package oracle.sysman.emai.model.sca.share.mediator;

import java.util.ArrayList;
import java.util.Map;

public interface IMediatorComponentMetrics {

  void clearMetrics();

  ArrayList<Map<String , Object>> getReferenceMetrics();

  RoutingStatistics getRoutingStatistics();
}
