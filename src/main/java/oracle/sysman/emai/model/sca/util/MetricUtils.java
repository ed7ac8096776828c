/*
 * Debug helpers for metrics: one prints every key/value pair of each metric map to standard
 * output, the other turns a millisecond count into an hours, minutes and seconds phrase.
 */
package oracle.sysman.emai.model.sca.util;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class MetricUtils
{
  public static void printMetricsData(List<Map<String, Object>> aMemberMetricsList)
  {
    System.out.println("=============== Metrics Data begin ==============");    
    for (Map<String, Object> memberMetrics : aMemberMetricsList)
    {
      Iterator<String> iterator = memberMetrics.keySet().iterator();
      
      while (iterator.hasNext())
      {
        String key = iterator.next();
        // Pairs are written with print rather than println, so they run together on one line.
        System.out.print("[ " + key + ", " + memberMetrics.get(key) + "]");
      }
    }
    System.out.println("=============== Metrics Data end ==============");
  }
  
  public static String convertMilliSecsToHMS(Float a_milliseconds)
  {
    System.out.println("=============== conversion to HH:mm:ss begins ==============");    
    // Fractions of a millisecond are dropped; for example 3725500 ms gives 3725 s, then 1 hour
    // with 125 s left, then 2 minutes and 5 seconds.
    int timeInMilliseconds = a_milliseconds.intValue();    
    int timeInSeconds = timeInMilliseconds/1000;
    int hours, minutes, seconds;
    
    hours = timeInSeconds / 3600;
    timeInSeconds = timeInSeconds - (hours * 3600);
    minutes = timeInSeconds / 60;
    timeInSeconds = timeInSeconds - (minutes * 60);
    seconds = timeInSeconds;

    String timeInHMS = hours + " hour(s) " + minutes + " minute(s) " + seconds + " second(s)";

    System.out.println("timeInHMS = " + timeInHMS);
    System.out.println("=============== conversion to HH:mm:ss ends ==============");    
    
    return timeInHMS;
  }
}
