/*
 * Holds chart definitions and fixed sample series for a mediator page. getCharts builds, on its
 * first call, one line chart whose three metric entries pair a single metric name with the
 * minimum, maximum and average processing-time columns, tags it with the five key fields and the
 * inherited target type and name, and caches the list in m_charts until initializeSCAData clears
 * it. The keys and target must therefore be set before that first call, because later setter calls
 * do not reach a chart already built. getPerformanceMetrics and getProcessStates build a fresh
 * list of rows (date, series label, value) on every call from hard-coded points parsed by getDate.
 */
package oracle.sysman.emai.model.sca.composite;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.SCAObject;

/**
 * Model class that holds the chart definitions and sample chart data
 * for a mediator.
 */

public class MediatorChartModel extends SCAObject
{
  private static final LoggerWrapper s_log = LoggerWrapper.getLogger(MediatorChartModel.class);
  
  public static String BEAN_NAME = "emPageScope.emas_model_mediator_ChartModel";
  
	/**
	 * A null value means no chart has been built yet; getCharts fills this on demand and returns
	 * the same list on later calls, and initializeSCAData sets it back to null to force a rebuild.
	 */
	private List<Map<String,Object>> m_charts = null;
	private String m_pageId = null;
	/**
	 * The five keys are copied into each chart map when addChart runs, so changing a key
	 * afterwards does not alter a chart that is already in m_charts.
	 */
	private String m_key1 = null;
	private String m_key2 = null;
	private String m_key3 = null;
	private String m_key4 = null;
	private String m_key5 = null;
	private int m_processingTimeSLA = 24;
	
  @Override
  public void initializeSCAData()
  {
    // Clearing the cached charts makes the next getCharts call rebuild them from the current keys,
    // target type and target name.
    m_charts = null;
		System.out.println("Mediator PerformanceModel initialized");
  }
      
  /**
   * Set the page id; it is appended to the chart lookup key.
   * @param pageId the page id
   */
  public void setPageId(String pageId)
	{
	  m_pageId = pageId;
	}
	
  public String getPageId()
	{
	  return m_pageId;
	}

	public void setKey1(String key1)
	{
    m_key1 = key1;
	}
	
	public String getKey1()
	{
	  return m_key1;
	}
	
  public void setKey2(String key2)
	{
    m_key2 = key2;
	}
	
	public String getKey2()
	{
	  return m_key2;
	}

  public void setKey3(String key3)
	{
    m_key3 = key3;
	}
	
	public String getKey3()
	{
	  return m_key3;
	}

  public void setKey4(String key4)
	{
    m_key4 = key4;
	}
	
	public String getKey4()
	{
	  return m_key4;
	}

  public void setKey5(String key5)
	{
    m_key5 = key5;
	}
	
	public String getKey5()
	{
	  return m_key5;
	}

	/**
	 * Adds a chart definition to the list of charts.
	 * @param chartType the chart type
	 * @param targetType the target type of the target for which the metrics are generated
	 * @param target the target name for which the metrics are generated
	 * @param metrics a List of metric names
	 * @param metricColumns a List of metric column names, one per metric name
	 */
	private void addChart(
	  String chartType,
		String targetType,
		String target,
    List<String> metrics,
		List<String> metricColumns)
	{
		// Lazy instantiation
	  if (m_charts == null)
			m_charts = new ArrayList<Map<String, Object>>();

		//
		// Map the supplied parameters into a Map
		//
		Map<String, Object> map = new HashMap<String, Object>();
		// Each chart is a flat map of chart type, target type, target name and the five keys, plus
		// a "metrics" entry holding a list of name/column maps.
		map.put("chartType" , chartType);
		map.put("targetType", targetType);
		map.put("target"    , target);
		map.put("key1"      , m_key1);
		map.put("key2"      , m_key2);
		map.put("key3"      , m_key3);
		map.put("key4"      , m_key4);
		map.put("key5"      , m_key5);

		// 
		// Create a list of maps for the metrics
		//
		List<Map<String, String>> metricsList = new ArrayList<Map<String, String>>();
		// The loop is driven by the size of metrics and reads metricColumns at the same index, so
		// metricColumns needs at least as many entries as metrics or get throws
		// IndexOutOfBoundsException, and any extra columns are ignored. With three names and three
		// columns, as getCharts passes, three {name, column} maps are produced in list order.
		for(int i = 0; i < metrics.size(); i++)
		{
		  Map<String, String> metricMap = new HashMap<String, String>();
			metricMap.put("name", metrics.get(i));
			metricMap.put("column", metricColumns.get(i));
			metricsList.add(metricMap);
		}
		map.put("metrics", metricsList);

		//
		// Add the map to the list
		//
		m_charts.add(map);	
	}



	/**
	 * @return charts a List of maps of the data required for charting
	 */
	public List<Map<String, Object>> getCharts()
	{
    // m_charts is filled by addChart()
		if (m_charts != null)
			return m_charts;

    String key = getTargetType() + ".charts";
    if (m_pageId != null)
			key += "."+m_pageId;

		// One metric name is added per column name, so addChart reads the min, max and average
		// processing time columns into the chart.
		List<String> metricNames = new ArrayList<String>();
    List<String> metricColumns = new ArrayList<String>();

		String chartType = null;

    // The same metric name is added once per column, so the chart's three series share that name
    // and differ only by column, in the order minimum, maximum, average.
    metricNames.add("MeasurementTime"); // The metric
		metricColumns.add("MinProcessingTime");

		metricNames.add("MeasurementTime");
		metricColumns.add("MaxProcessingTime");
		metricNames.add("MeasurementTime");
		metricColumns.add("AveProcessingTime");

    chartType = "line";

		// addChart creates m_charts if needed and appends one map, so after this call the early
		// return above applies and repeated calls neither rebuild nor add a duplicate chart.
		addChart(
      chartType, 
      getTargetType(), 
      getTargetName(),
      metricNames,
			metricColumns);

		// On the first build the returned list holds exactly one chart map.
		return m_charts;
	}

  /**
	 * Returns sample performance metric rows (date, label, value).
	 */
	public ArrayList<Object[]> getPerformanceMetrics()
	{
	  // A new list is built on every call, and nothing is cached. It holds 26 rows, two per hourly
	  // point across 13 points, each row being {Date, label, Double}. Within one timestamp the
	  // faulted and successful rows do not come in a fixed order, so consumers should match rows
	  // by label.
	  ArrayList<Object[]> relRows = new ArrayList<Object[]>();

		relRows.add(new Object[]{getDate("2006-05-05 14:00"), "Successfully Processed Messages (hrs)", Double.valueOf(8)});
    relRows.add(new Object[]{getDate("2006-05-05 14:00"), "Faulted Messages (hrs)", Double.valueOf(10)});
		relRows.add(new Object[]{getDate("2006-05-05 15:00"), "Faulted Messages (hrs)", Double.valueOf(10)});
    relRows.add(new Object[]{getDate("2006-05-05 15:00"), "Successfully Processed Messages (hrs)", Double.valueOf(6)});
    relRows.add(new Object[]{getDate("2006-05-05 16:00"), "Faulted Messages (hrs)", Double.valueOf(22)});
		relRows.add(new Object[]{getDate("2006-05-05 16:00"), "Successfully Processed Messages (hrs)", Double.valueOf(6)});
    relRows.add(new Object[]{getDate("2006-05-05 17:00"), "Faulted Messages (hrs)", Double.valueOf(22)});
		relRows.add(new Object[]{getDate("2006-05-05 17:00"), "Successfully Processed Messages (hrs)", Double.valueOf(6)});
    relRows.add(new Object[]{getDate("2006-05-05 18:00"), "Faulted Messages (hrs)", Double.valueOf(25)});
		relRows.add(new Object[]{getDate("2006-05-05 18:00"), "Successfully Processed Messages (hrs)", Double.valueOf(6)});
    relRows.add(new Object[]{getDate("2006-05-05 19:00"), "Faulted Messages (hrs)", Double.valueOf(22)});
		relRows.add(new Object[]{getDate("2006-05-05 19:00"), "Successfully Processed Messages (hrs)", Double.valueOf(7)});
		relRows.add(new Object[]{getDate("2006-05-05 20:00"), "Faulted Messages (hrs)", Double.valueOf(15)});
    relRows.add(new Object[]{getDate("2006-05-05 20:00"), "Successfully Processed Messages (hrs)", Double.valueOf(6)});
		relRows.add(new Object[]{getDate("2006-05-05 21:00"), "Faulted Messages (hrs)", Double.valueOf(15)});
    relRows.add(new Object[]{getDate("2006-05-05 21:00"), "Successfully Processed Messages (hrs)", Double.valueOf(2)});
		relRows.add(new Object[]{getDate("2006-05-05 22:00"), "Faulted Messages (hrs)", Double.valueOf(18)});
		relRows.add(new Object[]{getDate("2006-05-05 22:00"), "Successfully Processed Messages (hrs)", Double.valueOf(2)});
    relRows.add(new Object[]{getDate("2006-05-05 23:00"), "Faulted Messages (hrs)", Double.valueOf(14)});
    relRows.add(new Object[]{getDate("2006-05-05 23:00"), "Successfully Processed Messages (hrs)", Double.valueOf(2)});
		relRows.add(new Object[]{getDate("2006-05-05 24:00"), "Faulted Messages (hrs)", Double.valueOf(20)});
		relRows.add(new Object[]{getDate("2006-05-05 24:00"), "Successfully Processed Messages (hrs)", Double.valueOf(8)});
    relRows.add(new Object[]{getDate("2006-05-06 01:00"), "Faulted Messages (hrs)", Double.valueOf(21)});
		relRows.add(new Object[]{getDate("2006-05-06 01:00"), "Successfully Processed Messages (hrs)", Double.valueOf(10)});
		relRows.add(new Object[]{getDate("2006-05-06 02:00"), "Faulted Messages (hrs)", Double.valueOf(20)});
		relRows.add(new Object[]{getDate("2006-05-06 02:00"), "Successfully Processed Messages (hrs)", Double.valueOf(9)});

		return relRows;
	}


  public ArrayList<Object[]> getProcessStates()
	{
	  // A new list is built on each call, with 39 rows: three per hourly point across 13 points,
	  // always in the order successfully processed, faults, errors, each value being a Double.
	  ArrayList<Object[]> relRows = new ArrayList<Object[]>();

		relRows.add(new Object[]{getDate("2006-05-05 14:00"), "Successfully Processed", Double.valueOf(0)});
		relRows.add(new Object[]{getDate("2006-05-05 14:00"), "Faults", Double.valueOf(0)});
		relRows.add(new Object[]{getDate("2006-05-05 14:00"), "Errors", Double.valueOf(0)});
		
		relRows.add(new Object[]{getDate("2006-05-05 15:00"), "Successfully Processed", Double.valueOf(0)});
		relRows.add(new Object[]{getDate("2006-05-05 15:00"), "Faults", Double.valueOf(0)});
		relRows.add(new Object[]{getDate("2006-05-05 15:00"), "Errors", Double.valueOf(0)});
		
		relRows.add(new Object[]{getDate("2006-05-05 16:00"), "Successfully Processed", Double.valueOf(1)});
		relRows.add(new Object[]{getDate("2006-05-05 16:00"), "Faults", Double.valueOf(0)});
		relRows.add(new Object[]{getDate("2006-05-05 16:00"), "Errors", Double.valueOf(0)});
		
		relRows.add(new Object[]{getDate("2006-05-05 17:00"), "Successfully Processed", Double.valueOf(1)});
		relRows.add(new Object[]{getDate("2006-05-05 17:00"), "Faults", Double.valueOf(2)});
		relRows.add(new Object[]{getDate("2006-05-05 17:00"), "Errors", Double.valueOf(1)});
		
		relRows.add(new Object[]{getDate("2006-05-05 18:00"), "Successfully Processed", Double.valueOf(1)});
		relRows.add(new Object[]{getDate("2006-05-05 18:00"), "Faults", Double.valueOf(2)});
		relRows.add(new Object[]{getDate("2006-05-05 18:00"), "Errors", Double.valueOf(1)});
		
		relRows.add(new Object[]{getDate("2006-05-05 19:00"), "Successfully Processed", Double.valueOf(1)});
		relRows.add(new Object[]{getDate("2006-05-05 19:00"), "Faults", Double.valueOf(1)});
		relRows.add(new Object[]{getDate("2006-05-05 19:00"), "Errors", Double.valueOf(1)});
		
		relRows.add(new Object[]{getDate("2006-05-05 20:00"), "Successfully Processed", Double.valueOf(1)});
		relRows.add(new Object[]{getDate("2006-05-05 20:00"), "Faults", Double.valueOf(0)});
		relRows.add(new Object[]{getDate("2006-05-05 20:00"), "Errors", Double.valueOf(1)});
		
		relRows.add(new Object[]{getDate("2006-05-05 21:00"), "Successfully Processed", Double.valueOf(1)});
		relRows.add(new Object[]{getDate("2006-05-05 21:00"), "Faults", Double.valueOf(3)});
		relRows.add(new Object[]{getDate("2006-05-05 21:00"), "Errors", Double.valueOf(2)});
		
		relRows.add(new Object[]{getDate("2006-05-05 22:00"), "Successfully Processed", Double.valueOf(1)});
		relRows.add(new Object[]{getDate("2006-05-05 22:00"), "Faults", Double.valueOf(1)});
		relRows.add(new Object[]{getDate("2006-05-05 22:00"), "Errors", Double.valueOf(3)});
		
		relRows.add(new Object[]{getDate("2006-05-05 23:00"), "Successfully Processed", Double.valueOf(1)});
		relRows.add(new Object[]{getDate("2006-05-05 23:00"), "Faults", Double.valueOf(1)});
		relRows.add(new Object[]{getDate("2006-05-05 23:00"), "Errors", Double.valueOf(2)});
		
		relRows.add(new Object[]{getDate("2006-05-05 24:00"), "Successfully Processed", Double.valueOf(5)});
		relRows.add(new Object[]{getDate("2006-05-05 24:00"), "Faults", Double.valueOf(3)});
		relRows.add(new Object[]{getDate("2006-05-05 24:00"), "Errors", Double.valueOf(2)});
		
		relRows.add(new Object[]{getDate("2006-05-06 01:00"), "Successfully Processed", Double.valueOf(1)});
		relRows.add(new Object[]{getDate("2006-05-06 01:00"), "Faults", Double.valueOf(4)});
		relRows.add(new Object[]{getDate("2006-05-06 01:00"), "Errors", Double.valueOf(1)});
		
		relRows.add(new Object[]{getDate("2006-05-06 02:00"), "Successfully Processed", Double.valueOf(2)});
		relRows.add(new Object[]{getDate("2006-05-06 02:00"), "Faults", Double.valueOf(3)});
		relRows.add(new Object[]{getDate("2006-05-06 02:00"), "Errors", Double.valueOf(1)});

		return relRows;
	}
	
	/**
	 * Parses a "yyyy-MM-dd HH:mm" string into a Date in the default time zone. A new
	 * SimpleDateFormat is made on each call because instances of that class are not safe to share
	 * between threads. Its default lenient mode accepts an hour of 24 and rolls it over to 00:00
	 * of the following day.
	 */
	private Date getDate(String dateString)
	{
		// 2006-05-05 14:00
	  SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try
		{
			return df.parse(dateString);
		}
		catch(Exception e)
		{
		}
		// Any parse failure is swallowed and yields null, so the date cell of that row would be
		// null instead of the call throwing.
		return null;
	}


	/**
	 * m_processingTimeSLA is private and has no setter in this class, so this always returns its
	 * initial value of 24.
	 */
	public int getProcessingTimeSLA()
	{
	  return m_processingTimeSLA;
	}

}
