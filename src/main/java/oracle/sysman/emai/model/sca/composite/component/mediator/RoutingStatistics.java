/*
 * Serves routing metrics for one selected source at a time. They come from a map keyed by source
 * name, whose values map metric keys such as "no_messages" to numbers. setCurrentSource picks the
 * source, and each metric getter looks up that source's map and converts the value. A getter falls
 * back to 0, an empty string or an empty list when the source has no entry. The constructor
 * selects the first source by default.
 */
package oracle.sysman.emai.model.sca.composite.component.mediator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RoutingStatistics
{
	private  ArrayList sourceList = new ArrayList();
	/**
	 * Each value must be a HashMap, since the getters cast it; a value of another type throws
	 * ClassCastException.
	 */
	private  HashMap metricsList = new HashMap();
	private String current= "";
	
	
	
	/**
	 * Constructor
	 * @param sources
	 * @param metrics
	 */
	public RoutingStatistics( ArrayList sources,  HashMap metrics)
	{

		// A null or empty list keeps the default empty list and leaves current as an empty string,
		// so lookups use the empty name until a source is set.
		if(sources != null && !sources.isEmpty())
		{
			sourceList = sources;
			// The cast requires the sources to be strings; the list itself is kept, not copied.
			current =  (String)sources.get(0);
		}
		if(metrics != null)
		{
			metricsList = metrics;
		}
		
	}
	
	public List getSources()
	{
		return sourceList;
	}

	public String getCurrentSource()
	{
		return current;

	}

	public void setCurrentSource(String val)
	{
		System.out.println("setCurrentSource "+val);
		// Any value is accepted; a name with no metrics entry makes the getters return their
		// fallbacks.
		current = val;
		
	}

	public int getTotalMessages()
	{
		int data = 0;
		System.out.println("current="+current);
		
		HashMap metrics = (HashMap)metricsList.get(current);
		if(metrics != null)
		{
			System.out.println("====>>>>>> getTotalMessages="+metrics.get("no_messages"));
			data = getInt(metrics.get("no_messages"));
		}

		return data;
	}
	

	public int getTotalFailedCriteria()
	{
		int data = 0;
		HashMap metrics = (HashMap)metricsList.get(current);
		if(metrics != null)
		{
			System.out.println("====>>>>>> getTotalFailedCriteria="+metrics.get("no_failed_criteria"));
			data =  getInt(metrics.get("no_failed_criteria"));
		}
		
		return data;
	}
	

	public int getTotalFaults()
	{
		int data = 0;
		HashMap metrics = (HashMap)metricsList.get(current);
		if(metrics != null)
		{
			System.out.println("====>>>>>> getTotalFaults="+metrics.get("no_faults"));

			data =  getInt(metrics.get("no_faults"));
		}
		return data;
	}
	

	public int getTotalErrors()
	{
		int data = 0;
		HashMap metrics = (HashMap)metricsList.get(current);
		if(metrics != null)
		{
			System.out.println("====>>>>>> getTotalErrors="+metrics.get("no_errors"));
			data =  getInt(metrics.get("no_errors"));
		}
		return data;
	}
	
	
	public double getAverageResponseTime()
	{
		double data = 0;
		HashMap metrics = (HashMap)metricsList.get(current);
		if(metrics != null)
		{
			System.out.println("====>>>>>> getAverageResponseTime="+metrics.get("avg_resp_time"));
			data =  getDbl(metrics.get("avg_resp_time"));
		}
		return data;
	}
	

	public double getAverageFaultedResponseTime()
	{
		double data = 0;
		HashMap metrics = (HashMap)metricsList.get(current);
		if(metrics != null)
		{
			System.out.println("====>>>>>> getAverageFaultedResponseTime="+metrics.get("avg_failed_resp_time"));
			data =  getDbl(metrics.get("avg_failed_resp_time"));
		}
		return data;
	}
	

	public int getTotalSuccessfulMessages()
	{
		int data = 0;
		HashMap metrics = (HashMap)metricsList.get(current);
		if(metrics != null)
		{
			System.out.println("====>>>>>> getTotalSuccessfulMessages="+metrics.get("no_successful_messages"));
			data =  getInt(metrics.get("no_successful_messages"));
		}
		return data;
	}
	

	public List getTargetMetrics()
	{
		List targetMetrics = new  ArrayList();
		HashMap metrics = (HashMap)metricsList.get(current);
		if(metrics != null)
		{
			System.out.println("====>>>>>> getTargetMetrics="+metrics.get("target_metrics"));
			if(metrics.get("target_metrics") != null)
			{
				// Returns the stored list itself, so changes made by the caller show in later
				// calls.
				targetMetrics = (List)metrics.get("target_metrics");
			}
		}
		return targetMetrics;
	}
	

	public String getSourceType()
	{
		String data = "";
		HashMap metrics = (HashMap)metricsList.get(current);
		if(metrics != null)
		{
			System.out.println("====>>>>>> getSourceType="+metrics.get("source_type"));
			// If the source has metrics but no "source_type" key, this yields null rather than the
			// empty-string fallback.
			data = (String)metrics.get("source_type");
		}
		return data;
	}
	

	public String getSourceType(String source)
	{
		String data = "";
		// Uses the given source instead of current and does not change the selection.
		HashMap metrics = (HashMap)metricsList.get(source);
		if(metrics != null)
		{
			System.out.println("====>>>>>> getSourceType="+metrics.get("source_type"));
			data = (String)metrics.get("source_type");
		}
		return data;
	}
	
	
	// -1 marks a missing value and maps to 0
	private static int getInt(Object obj)
	{
		Number num = (Number)obj;
		// Values go through intValue, so a double such as 2.7 becomes 2, while null, -1 and 0 all
		// give 0.
		return (num != null && num.doubleValue() != -1 && num.intValue() != 0) ? num.intValue() : 0;
	}

	private static double getDbl(Object obj)
	{
		Number num = (Number)obj;
		// The same rule in double form: 12.5 stays 12.5, while null or -1 gives 0.0.
		return (num != null && num.doubleValue() != -1 ) ? num.doubleValue() : 0;
	}
	
	private static String getString(String val)
	{
		return  (val != null && !val.trim().equals("null")) ? val : "";
	}
}
