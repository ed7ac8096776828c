package oracle.sysman.as.coherence.model.bo;

import java.util.Comparator;

import oracle.sysman.as.coherence.model.common.TopChartTarget;

// Define a comparator for all the nodes below
class AscComp implements Comparator<TopChartTarget> {
  /**
   * Never returns 0, so equal metric values are treated as unequal. For ascending order, 5.0 vs
   * 3.0 gives 1 and 3.0 vs 5.0 gives -1.
   */
  @Override
  public int compare(TopChartTarget e1, TopChartTarget e2) {
      if (e1.getMetricValue() > e2.getMetricValue()) {
          return 1;
      } else {
          return -1;
      }
  }
  }
