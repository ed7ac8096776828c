/*
 * Orders Policy objects case-insensitively for display, grouping them by metric. Policies with the
 * same metric name are ordered by policy label. Otherwise they are ordered by metric label, and
 * ties in the label fall back to the metric name.
 */
package oracle.sysman.eml.metrics.target;

import java.util.Comparator;

public class PolicyOrderComparator implements Comparator
{

  public PolicyOrderComparator()
  {

  }



   public int compare(Object o1,Object o2)
   {
      Policy pol1 = (Policy)o1;
      Policy pol2 = (Policy)o2;

      String metricGroupLabel1 = pol1.getMetricNameLabel();
      String metricGroupLabel2 = pol2.getMetricNameLabel();

      String metricGroupName1 = pol1.getMetricName();
      String metricGroupName2 = pol2.getMetricName();

      // Metric names are compared exactly here; labels are ordered ignoring case.
      if(metricGroupName1.equals(metricGroupName2))
      {
          String policyLabel1 = pol1.getPolicyLabel();
          String policyLabel2 = pol2.getPolicyLabel();

          return policyLabel1.compareToIgnoreCase(policyLabel2);
      }
      else
      {
          if(metricGroupLabel1.equals(metricGroupLabel2))
          {
              return metricGroupName1.compareToIgnoreCase(metricGroupName2);
          }
          else
          {
              return metricGroupLabel1.compareToIgnoreCase(metricGroupLabel2);
          }
      }

   }
 }
