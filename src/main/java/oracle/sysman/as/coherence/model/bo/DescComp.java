/*
 * Sorts TopChartTarget entries by metric value from largest to smallest; a smaller e1 returns 1,
 * and anything else, including equal values, returns -1.
 */
package oracle.sysman.as.coherence.model.bo;

import java.util.Comparator;

import oracle.sysman.as.coherence.model.common.TopChartTarget;

/**
 * Orders targets by descending metric value.
 */

class DescComp implements Comparator<TopChartTarget>{

  @Override
  public int compare(TopChartTarget e1, TopChartTarget e2){

        if (e1.getMetricValue() < e2.getMetricValue()) {
            return 1;
        } else  {
           return -1;    // e1 >= e2
        }
  }

}
