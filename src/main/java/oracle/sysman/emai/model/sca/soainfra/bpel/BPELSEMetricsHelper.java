/*
 * Queries metric rows for a BPEL component through MetricUtil and turns the matching rows into
 * lists of ActivityMetrics or ProcessMetrics. Each read method builds arrays of value columns and
 * key columns, fetches rows as maps keyed by column name, logs them, keeps only the rows whose
 * identifying columns match the component, and copies numeric values into one new model object per
 * row. Failures are logged and the list built so far is returned, so callers get a possibly
 * partial or empty list instead of an exception.
 */
package oracle.sysman.emai.model.sca.soainfra.bpel;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.bpel.EMBPELComponent;
import oracle.sysman.emai.model.sca.util.MetricUtils;

public class BPELSEMetricsHelper {

	static PrintWriter pw = null;

	static {
		try {
			pw = new PrintWriter(new FileOutputStream(
					"/scratch/exampleuser/t.log"), true);
		} catch (Exception e) {

		}
	}

	private static final LoggerWrapper _sLog = LoggerWrapper
			.getLogger(BPELSEMetricsHelper.class);




	/**
	 * Read activity time distribution in bpel process
	 * 
	 * @param component bpel component to read the metric for
	 * @return List of activity time distribution
	 */
	public static List readActivityTimeDistributionMetric(EMBPELComponent component) {

		_sLog.debug("BPELSEMetricsHelper::readProcessMetrics :  Target name: "
				+ component.getTargetName() + " Target type: "
				+ component.getTargetType());

		// Numeric columns fetched for each row; the loop reads both back as Number, the completed
		// count through intValue and the average through doubleValue.
		String[] metricCols = new String[] { "executionTime.averageTime",
				"executionTime.completed" };

		// Key columns are paired by position with metricKeyColVals, so both arrays must keep the
		// same order: component, composite revision, composite, domain.
		String[] metricKeyCols = new String[] { "soainfra_component", "soainfra_composite_revision",
				"soainfra_composite", "soainfra_domain" };

		// String columns returned in each row map: Name carries the activity name, and the others
		// are the identifiers checked in the loop.
		String[] stringMetricColNames = new String[] { "Name",
				"soainfra_component", "soainfra_composite_revision", "soainfra_composite",
				"soainfra_domain" };

		String[] metricKeyColVals = new String[] { component.getComponentName(),
				component.getCompositeVersion(), component.getCompositeName(),
				component.getDomainName() };

		List processList = new ArrayList();

		try {
			// The metric name is the component's target type and a fixed suffix joined by a colon;
			// each row comes back as a Map keyed by the column names above.
			List memberMetrics = MetricUtil.getMetrics(component, component
					.getTargetType()
					+ ":bpel_activity_time_distribution_delta_rollup_by_revision",
					metricCols, stringMetricColNames, metricKeyCols, metricKeyColVals);

			MetricUtils.printMetricsData(memberMetrics);

			String parent = null;
			String[] tokens = null;
			String type = null;
			String componentDN = null;
			 
			for (Iterator it = memberMetrics.iterator(); it.hasNext();) {
				Map memberMetric = (Map) it.next();

				String componentName = (String) memberMetric.get("soainfra_component");
				String compositeRev = (String) memberMetric.get("soainfra_composite_revision");
				String compositeName = (String) memberMetric.get("soainfra_composite");
				String domainName = (String) memberMetric.get("soainfra_domain");
				
				_sLog.debug("BPELMetricHeloper getbpel activity distribution"
						+ componentName+","+ compositeRev+","+compositeName +"," +domainName);

				// Each row is checked again on all four identifiers with case-sensitive equals. A
				// row missing any identifier throws a NullPointerException here, which ends the
				// loop through the catch and leaves only the rows already added.
				if (componentName.equals(component.getComponentName())
						&& compositeRev.equals(component.getCompositeVersion())
						&& compositeName.equals(component.getCompositeName())
						&& domainName.equals(component.getDomainName())) {
					ActivityMetrics processMetrics = new ActivityMetrics();
		
					_sLog.debug("memberMetric======" + memberMetric);
					_sLog.debug("memberMetric.get(Name)"
							+ memberMetric.get("Name"));
		
					processMetrics.setActivityName((String) memberMetric.get("Name"));
					// A missing or non-numeric value in either numeric column throws and aborts
					// the whole loop, not just this row.
					processMetrics.setActivityCount(((Number) memberMetric
							.get("executionTime.completed")).intValue());
					processMetrics.setMinActivityTime(((Number) memberMetric
							.get("executionTime.averageTime")).doubleValue());
					// The locator is the activity name with a leading slash, so an activity named
					// Receive1 becomes /Receive1.
					processMetrics.setActivityDN("/" + processMetrics.getActivityName());
		
					processList.add(processMetrics);
				}
			}

			return processList;
		} catch (Exception ex) {
			
			_sLog.error(ex);
			ex.printStackTrace();
		}
		// Reached only after a failure; returns whatever rows were collected before the exception.
		return processList;
	}
	/**
	 * Reads the processing time metrics of the given bpel component.
	 * @param component bpel component to read the metrics for
	 * @return List of process metrics
	 */
	public static List readProcessSpecificMetrics(EMBPELComponent component) {
		_sLog.debug("BPELSEMetricsHelper::readProcessMetrics :  Target name: "
				+ component.getTargetName() + " Target type: "
				+ component.getTargetType());

		// Successful and faulted instances each supply a count, minimum, maximum and average, and
		// instantiated.count gives the number of new instances.
		String[] metricCols = new String[] { "instantiated.count",
				"successfulInstanceProcessingTime.avg",
				"successfulInstanceProcessingTime.minTime",
				"successfulInstanceProcessingTime.maxTime",
				"successfulInstanced.count",
				"faultedInstanceProcessingTime.completed",
				"faultedInstanceProcessingTime.minTime",
				"faultedInstanceProcessingTime.maxTime",
				"faultedInstanceProcessingTime.avg"

		};

		String[] metricKeyCols = new String[] { "Name", "Parent" };

		// No key values are supplied, so rows are narrowed by name and parent in the loop below.
		String[] metricKeyColVals = new String[] {};

		List processList = new ArrayList();

		try {
			List memberMetrics = MetricUtil.getMetrics(component, component
					.getTargetType()
					+ ":bpel_processig_time",
					metricCols, metricKeyCols, metricKeyColVals);

			MetricUtils.printMetricsData(memberMetrics);

			ProcessMetrics processMetrics = null;

			String parent = null;
			String[] tokens = null;
			String type = null;
			String compositeDN = null;

			for (Iterator it = memberMetrics.iterator(); it.hasNext();) {
				Map memberMetric = (Map) it.next();
				// Parent is a slash-separated path: the last segment is the type and the one
				// before it is logged as the composite DN, so a/MyComposite/bpel gives type bpel
				// and compositeDN MyComposite. A Parent with no slash yields a single token, and
				// indexing the token before it throws.
				parent = (String) memberMetric.get("Parent");

				tokens = parent.split("/");
				type = tokens[tokens.length - 1];
				compositeDN = tokens[tokens.length - 2];

				_sLog.debug("Type : " + type + " compositeDN: " + compositeDN);
				_sLog.debug("COMPONENT NAME:" + component.getComponentName());
				_sLog.debug("COMPONENT - composite DN in Locatory Format: "
						+ component.getCompositeDN().getLocatorFormat());


				_sLog.debug("COMPONENT - memberMetric Parent"
						+ memberMetric.get("Parent"));
				_sLog.debug("COMOPNENT - memberMetric Name "
						+ memberMetric.get("Name"));

				// A row is kept only when its type segment is bpel, its Name equals the component
				// name and its full Parent equals the composite DN locator, all compared ignoring
				// case.
				if ("bpel".equalsIgnoreCase(type)
						&& component.getComponentName().equalsIgnoreCase(
								(String) memberMetric.get("Name"))
								&& component.getCompositeDN().getLocatorFormat()
								.equalsIgnoreCase(
										(String) memberMetric.get("Parent"))) {
					processMetrics = new ProcessMetrics();

					// Both counts must be present as Numbers; together they decide which timing
					// columns feed the minimum, maximum and average.
					int faultedCount = ((Number) memberMetric
							.get("faultedInstanceProcessingTime.completed"))
							.intValue();
					int successfulCount = ((Number) memberMetric
							.get("successfulInstanced.count")).intValue();

					// When neither count is positive, the three processing times stay at their
					// default of 0.0.
					if (faultedCount > 0 || successfulCount > 0) {

						if (faultedCount <= 0) {
							// Only successful instances finished, so all three times are copied
							// straight from the successful columns.
							processMetrics
							.setMinProcessingTime(((Number) memberMetric
									.get("successfulInstanceProcessingTime.minTime"))
									.doubleValue());
							processMetrics
							.setMaxProcessingTime(((Number) memberMetric
									.get("successfulInstanceProcessingTime.maxTime"))
									.doubleValue());
							processMetrics
							.setAvgProcessingTime(((Number) memberMetric
									.get("successfulInstanceProcessingTime.avg"))
									.doubleValue());
						} else if (successfulCount <= 0) {
							// Only faulted instances finished, so all three times come from the
							// faulted columns.
							processMetrics
							.setMinProcessingTime(((Number) memberMetric
									.get("faultedInstanceProcessingTime.minTime"))
									.doubleValue());
							processMetrics
							.setMaxProcessingTime(((Number) memberMetric
									.get("faultedInstanceProcessingTime.maxTime"))
									.doubleValue());
							processMetrics
							.setAvgProcessingTime(((Number) memberMetric
									.get("faultedInstanceProcessingTime.avg"))
									.doubleValue());
						} else {
							// Both kinds finished: the minimum is the smaller of the two minimums
							// and the maximum the larger of the two maximums.
							double faultedMinProcessingTime = ((Number) memberMetric
									.get("faultedInstanceProcessingTime.minTime"))
									.doubleValue();
							double successfulMinProcessingTime = ((Number) memberMetric
									.get("successfulInstanceProcessingTime.minTime"))
									.doubleValue();
							double successfulMaxProcessingTime = ((Number) memberMetric
									.get("successfulInstanceProcessingTime.maxTime"))
									.doubleValue();
							double faultedMaxProcessingTime = ((Number) memberMetric
									.get("faultedInstanceProcessingTime.maxTime"))
									.doubleValue();
							// This is the mean of the two averages, weighted by count. For
							// example, successful avg 10 over 99 instances and faulted avg 30 over
							// 1 instance gives 10.2.
							double avg = (((Number) memberMetric
									.get("successfulInstanceProcessingTime.avg"))
									.doubleValue() * successfulCount + ((Number) memberMetric
											.get("faultedInstanceProcessingTime.avg"))
											.doubleValue() * faultedCount)
									/ (double) (successfulCount + faultedCount);

							// For example, a faulted minimum of 2 and a successful minimum of 5
							// give 2; on a tie the successful value is used, which is the same
							// number.
							if (faultedMinProcessingTime < successfulMinProcessingTime) {
								processMetrics
								.setMinProcessingTime(new Double(
										faultedMinProcessingTime));
							} else {
								processMetrics
								.setMinProcessingTime(new Double(
										successfulMinProcessingTime));
							}

							// For example, a faulted maximum of 40 and a successful maximum of 25
							// give 40.
							if (faultedMaxProcessingTime > successfulMaxProcessingTime) {
								processMetrics
								.setMaxProcessingTime(new Double(
										faultedMaxProcessingTime));
							} else {
								processMetrics
								.setMaxProcessingTime(new Double(
										successfulMaxProcessingTime));
							}

							processMetrics.setAvgProcessingTime(new Double(avg));
						}
					}

					// Zero or negative instance counts are never stored, so the field keeps its
					// default 0 in those cases.
					int newInstanceCount = ((Number) memberMetric
							.get("instantiated.count")).intValue();
					if (newInstanceCount > 0) {
						processMetrics.setNewInstanceCnt(new Integer(
								newInstanceCount));
					}

					// Faulted and completed counts are set only when positive, which matches the
					// checks that chose the timing columns above.
					if (faultedCount > 0)
						processMetrics
						.setFaultedInstanceCnt(((Number) memberMetric
								.get("faultedInstanceProcessingTime.completed"))
								.intValue());
					if (successfulCount > 0)
						processMetrics
						.setCompletedInstanceCnt(((Number) memberMetric
								.get("successfulInstanced.count")).intValue());

					// Stores the row's Name, which matched the component name above, as the facade
					// string; the CompositeDN object itself is left unset.
					processMetrics.setCompositeDNFromFacade((String) memberMetric
							.get("Name"));
					processList.add(processMetrics);
				}
			}

			return processList;
		} 
		catch (Throwable ex) {
			
			// Catching Throwable means any failure, such as a ClassCastException on a non-Number
			// column or a short Parent path, ends the loop, is logged, and leaves the partial list
			// to be returned.
			_sLog.error(ex);
			ex.printStackTrace();
		}
		return processList;
	}

	/**
	 * @param component bpel component
	 * @return an empty map
	 */
	public static Map<String, Object> getBPELComponentProcessingTime(EMBPELComponent component) {

		Map<String, Object> relRows = new HashMap<String, Object>();

		return relRows;

	}

	private static Double _toMin(final Object obj) {

		if (obj == null) {
			return new Double(0);
		}

		final Float src = (Float) obj;

		return new Double(src.floatValue());
	}
}
